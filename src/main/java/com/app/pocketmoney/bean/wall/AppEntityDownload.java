package com.app.pocketmoney.bean.wall;

public class AppEntityDownload extends AppEntity {

	/**
	 * Untyped payload; not part of equality.
	 */
	public Object app;

	public Object getApp() {
		return app;
	}

	/**
	 * Matches as the base entity does, by name, package and source.
	 */
	@Override
	public boolean equals(Object o) {
		return super.equals(o);
	}

	public void setApp(Object app) {
		this.app = app;
	}
}
