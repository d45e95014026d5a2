/*
 * Carries a task's available and total download counts and a user count; Task.getData builds it
 * from raw map data.
 */
package com.app.pocketmoney.bean.task;

public class Data {
	public int availableDownload;
	public int totalDownload;
	/**
	 * Kept as text, unlike the two int counts, so no number is parsed from it here.
	 */
	public String userCount;

	public int getAvailableDownload() {
		return availableDownload;
	}

	public int getTotalDownload() {
		return totalDownload;
	}

	public String getUserCount() {
		return userCount;
	}

	public void setAvailableDownload(int availableDownload) {
		this.availableDownload = availableDownload;
	}

	public void setTotalDownload(int totalDownload) {
		this.totalDownload = totalDownload;
	}

	public void setUserCount(String userCount) {
		this.userCount = userCount;
	}
}
