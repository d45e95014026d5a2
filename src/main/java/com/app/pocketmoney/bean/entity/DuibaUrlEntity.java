/*
 * Holds a single duibaUrl string, which is null until set.
 */
package com.app.pocketmoney.bean.entity;

public class DuibaUrlEntity{

	public String duibaUrl;

	public void setDuibaUrl(String duibaUrl){
		this.duibaUrl = duibaUrl;
	}

	public String getDuibaUrl(){
		return duibaUrl;
	}
}
