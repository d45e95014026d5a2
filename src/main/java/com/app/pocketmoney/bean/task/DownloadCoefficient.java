/*
 * Holds one double each for YOUMI, CC and DIANJOY as CoefficientConfig's download values; each
 * reads 0.0 until set.
 */
package com.app.pocketmoney.bean.task;

public class DownloadCoefficient {
	public double YOUMI;
	public double CC;
	public double DIANJOY;
	
	public double getCC() {
		return CC;
	}
	
	public double getDIANJOY() {
		return DIANJOY;
	}
	
	public double getYOUMI() {
		return YOUMI;
	}
	
	public void setCC(double cC) {
		CC = cC;
	}
	
	public void setDIANJOY(double dIANJOY) {
		DIANJOY = dIANJOY;
	}
	
	public void setYOUMI(double yOUMI) {
		YOUMI = yOUMI;
	}
}
