/*
 * Holds a task id, a flag and an untyped data value that getData turns into Data when asked.
 */
package com.app.pocketmoney.bean.task;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import app.net.params.JsonUtils;

public class Task {
	public Object data;
	public int flag;
	public int taskId;

	/**
	 * A LinkedTreeMap is converted to Data through JSON and stored back into data, so later calls
	 * skip the conversion; null or any other type yields null.
	 */
	public Data getData() {
		if(data instanceof LinkedTreeMap<?, ?>){
			data=new Gson().fromJson(JsonUtils.toJson(data),Data.class);
		}
		if(data instanceof Data){
			return (Data) data;
		}
		return null;
	}

	public int getFlag() {
		return flag;
	}

	public int getTaskId() {
		return taskId;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public void setTaskId(int taskId) {
		this.taskId = taskId;
	}
}
