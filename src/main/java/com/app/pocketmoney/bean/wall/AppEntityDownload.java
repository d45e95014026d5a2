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
	 * Only another AppEntityDownload can match, and then only by name, package and source.
	 */
	@Override
	public boolean equals(Object o) {
		if (o instanceof AppEntityDownload) {
			return super.equals(o);
		} else {
			return false;
		}
	}

	public void setApp(Object app) {
		this.app = app;
	}
}
