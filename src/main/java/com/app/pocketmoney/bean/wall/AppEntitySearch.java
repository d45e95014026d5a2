package com.app.pocketmoney.bean.wall;

import java.io.Serializable;

public class AppEntitySearch extends AppEntity {
	/**
	 * 搜索任务详细内容
	 */
	public Serializable app;
	/**
	 * 安装任务次数
	 */
	public String count;

	/**
	 * 搜索任务关键字
	 */
	public String keyword;

	public String market;
	/**
	 * 搜索任务说明
	 */
	public String notice;
	/**
	 * 安装任务步骤
	 */
	public String steps;

	/**
	 * Matches as the base entity does, by name, package and source. keyword, steps, count and the
	 * other search fields are not compared.
	 */
	@Override
	public boolean equals(Object o) {
		return super.equals(o);
	}

	public Serializable getApp() {
		return app;
	}

	public String getCount() {
		return count;
	}

	public String getKeyword() {
		return keyword;
	}

	public String getMarket() {
		return market;
	}

	public String getNotice() {
		return notice;
	}

	public String getSteps() {
		return steps;
	}

	public void setApp(Serializable app) {
		this.app = app;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public void setMarket(String market) {
		this.market = market;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}

	public void setSteps(String steps) {
		this.steps = steps;
	}
}
