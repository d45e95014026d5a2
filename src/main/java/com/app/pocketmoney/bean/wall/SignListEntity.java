/*
 * Groups the SignEntity records for one app under its source, icon URL and name; list holds the
 * entries and is null until set.
 */
package com.app.pocketmoney.bean.wall;

import java.util.List;

public class SignListEntity {
	/**
	 * 任务程序安装包
	 */
	public Object app;
	/**
	 * 源ID
	 */
	public String appSource;
	/**
	 * 签到信息
	 */
	public List<SignEntity> list;
	/**
	 * 签到图标地址
	 */
	public String iconUrl;
	
	/**
	 * 签到任务
	 */
	public String name;

	/**
	 * The only constructor; it leaves every field null for later setters.
	 */
	public SignListEntity() {

	}

	public Object getApp() {
		return app;
	}

	public String getAppSource() {
		return appSource;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public List<SignEntity> getList() {
		return list;
	}

	public String getName() {
		return name;
	}

	public void setApp(Object app) {
		this.app = app;
	}

	public void setAppSource(String appSource) {
		this.appSource = appSource;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	/**
	 * Stores the list reference as given, without copying it.
	 */
	public void setList(List<SignEntity> list) {
		this.list = list;
	}

	public void setName(String name) {
		this.name = name;
	}
}
