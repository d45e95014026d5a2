/*
 * Describes one app offered for download or sign-in, mostly as display strings. Identity comes
 * from toString, which joins appName, appPackageName and appSource, and both equals and hashCode
 * are derived from that text. Description, points, size and user counts therefore never affect
 * equality, and subclasses inherit this identity.
 */
package com.app.pocketmoney.bean.wall;

import java.io.Serializable;

/**
 * app实体类
 *
 */
public class AppEntity implements Serializable {
	/**
	 * app简介
	 */
	public String appDescription;
	/**
	 * app下载路径
	 */
	public String appDownloadUrl;
	/**
	 * app图标
	 */
	public String appIconUrl;
	
	/**
	 * 显示的签到钱币
	 */
	public String signPointsForShow;

	/**
	 * app名字
	 */
	public String appName;
	/**
	 * app包名
	 */
	public String appPackageName;
	/**
	 * app可以获得的钱币
	 */
	public String appPoints;
	/**
	 * app大小
	 */
	public String appSize;
	
	/**
	 * Part of toString, so it is one of the three fields that decide equality.
	 */
	public String appSource;
	/**
	 * 下载可获得的钱币
	 */
	public String downloadPoints;

	/**
	 * app用户量
	 */
	public String userViews;

	/**
	 * Equal when the other object is any AppEntity, subclasses included, whose toString text
	 * matches. Two entities named "A" with package "p.a" from source "s" are equal even if their
	 * points differ; null fields print as "null", so two nulls match.
	 */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof AppEntity)) {
			return false;
		} else {
			return toString().equals(o.toString());
		}
	}

	/**
	 * Hashes the same text that equals compares, keeping the two consistent; changing name,
	 * package or source while the object sits in a hash set or map leaves it under its old hash.
	 */
	@Override
	public int hashCode() {
		return toString().hashCode();
	}

	public String getAppDescription() {
		return appDescription;
	}

	public String getAppDownloadUrl() {
		return appDownloadUrl;
	}

	public String getAppIconUrl() {
		return appIconUrl;
	}
	
	public String getAppName() {
		return appName;
	}

	public String getAppPackageName() {
		return appPackageName;
	}

	public String getAppPoints() {
		return appPoints;
	}

	public String getAppSize() {
		return appSize;
	}

	public String getAppSource() {
		return appSource;
	}

	public String getDownloadPoints() {
		return downloadPoints;
	}

	public String getSignPointsForShow() {
		return signPointsForShow;
	}

	public String getUserViews() {
		return userViews;
	}

	public void setAppDescription(String appDescription) {
		this.appDescription = appDescription;
	}

	public void setAppDownloadUrl(String appDownloadUrl) {
		this.appDownloadUrl = appDownloadUrl;
	}

	public void setAppIconUrl(String appIconUrl) {
		this.appIconUrl = appIconUrl;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setAppPackageName(String appPackageName) {
		this.appPackageName = appPackageName;
	}

	public void setAppPoints(String appPoints) {
		this.appPoints = appPoints;
	}

	public void setAppSize(String appSize) {
		this.appSize = appSize;
	}
	
	public void setAppSource(String appSource) {
		this.appSource = appSource;
	}

	public void setDownloadPoints(String downloadPoints) {
		this.downloadPoints = downloadPoints;
	}

	public void setSignPointsForShow(String signPointsForShow) {
		this.signPointsForShow = signPointsForShow;
	}

	public void setUserViews(String userViews) {
		this.userViews = userViews;
	}

	@Override
	public String toString() {
		return appName+" : "+appPackageName+" @"+appSource;
	}
}
