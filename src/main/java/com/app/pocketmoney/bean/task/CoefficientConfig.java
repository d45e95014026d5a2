/*
 * Holds an int unit for each of cc, dianJoy and youmi, plus a DownloadCoefficient and a
 * SignCoefficient that carry doubles for the same three sources.
 */
package com.app.pocketmoney.bean.task;

public class CoefficientConfig {
	/**
	 * Each unit starts at 0, the value read before any setter runs.
	 */
	public int ccUnit=0;
	public int dianJoyUnit=0;
	public int youmiUnit=0;
	
	/**
	 * Both coefficient objects stay null until set, so check them before reading their values.
	 */
	public DownloadCoefficient downloadCoefficient;
	public SignCoefficient signCoefficient;

	public int getCcUnit() {
		return ccUnit;
	}

	public int getDianJoyUnit() {
		return dianJoyUnit;
	}

	public DownloadCoefficient getDownloadCoefficient() {
		return downloadCoefficient;
	}
	
	public SignCoefficient getSignCoefficient() {
		return signCoefficient;
	}

	public int getYoumiUnit() {
		return youmiUnit;
	}

	public void setCcUnit(int ccUnit) {
		this.ccUnit = ccUnit;
	}

	public void setDianJoyUnit(int dianJoyUnit) {
		this.dianJoyUnit = dianJoyUnit;
	}
	
	public void setDownloadCoefficient(DownloadCoefficient downloadCoefficient) {
		this.downloadCoefficient = downloadCoefficient;
	}
	
	public void setSignCoefficient(SignCoefficient signCoefficient) {
		this.signCoefficient = signCoefficient;
	}

	public void setYoumiUnit(int youmiUnit) {
		this.youmiUnit = youmiUnit;
	}
}
