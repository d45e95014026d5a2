/*
 * Pairs an AppEntity with an int state; the only constructor takes both, and setters can replace
 * either later.
 */
package com.app.pocketmoney.bean.wall;

public class TaskAppEntity {
	public AppEntity app;
	public int state;

	public TaskAppEntity(int state, AppEntity app) {
		super();
		this.state = state;
		this.app = app;
	}

	public AppEntity getApp() {
		return app;
	}

	public int getState() {
		return state;
	}

	public void setApp(AppEntity app) {
		this.app = app;
	}

	public void setState(int state) {
		this.state = state;
	}
}
