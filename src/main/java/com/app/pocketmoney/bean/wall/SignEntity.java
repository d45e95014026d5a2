/*
 * Describes one sign-in entry: the app and its source, day and date, a duration, icon, name,
 * points, step and toast text. Every field is public with a plain getter and setter, and nothing
 * is parsed or checked. Points stay a string, and duration, the only int, reads 0 when never set.
 */
package com.app.pocketmoney.bean.wall;

/**
 * 签到实体
 */
public class SignEntity {
	public String accessory;
	/**
	 * 任务程序安装包
	 */
	public Object app;
	/**
	 * 源ID
	 */
	public String appSource;
	/**
	 * day and date are independent strings; neither is derived from or checked against the other.
	 */
	public String day;

	/**
	 * 签到耐久度
	 */
	public int duration;

	/**
	 * 签到图标地址
	 */
	public String iconUrl;

	/**
	 * 签到标题
	 */
	public String name;

	/**
	 * 签到得分
	 */
	public String points;

	/**
	 * 签到步骤
	 */
	public String step;

	/**
	 * 签到描述
	 */
	public String toast;
	/**
	 * 签到时间
	 */
	public String date;

	public String getAccessory() {
		return accessory;
	}

	public Object getApp() {
		return app;
	}

	public String getAppSource() {
		return appSource;
	}

	public String getDate() {
		return date;
	}
	public String getDay() {
		return day;
	}

	public int getDuration() {
		return duration;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public String getName() {
		return name;
	}

	public String getPoints() {
		return points;
	}

	public String getStep() {
		return step;
	}

	public String getToast() {
		return toast;
	}

	public void setAccessory(String accessory) {
		this.accessory = accessory;
	}

	public void setApp(Object app) {
		this.app = app;
	}

	public void setAppSource(String appSource) {
		this.appSource = appSource;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPoints(String points) {
		this.points = points;
	}

	public void setStep(String step) {
		this.step = step;
	}

	public void setToast(String toast) {
		this.toast = toast;
	}
}
