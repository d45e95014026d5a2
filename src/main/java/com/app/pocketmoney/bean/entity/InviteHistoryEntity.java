/*
 * Wraps a list of invite records, each with a date, nickname, login type and avatar as strings
 * plus an int task id.
 */
package com.app.pocketmoney.bean.entity;

import java.util.List;

public class InviteHistoryEntity{

	/**
	 * Null until set. setHistory stores the given list itself, so later changes to that list show
	 * through getHistory.
	 */
	public List<InviteHistory> history;

	public void setHistory(List<InviteHistory> history){
		this.history = history;
	}

	public List<InviteHistory> getHistory(){
		return history;
	}


	/**
	 * Not static, so each InviteHistory keeps a reference to an enclosing InviteHistoryEntity and
	 * needs one to be created.
	 */
	public class InviteHistory {

		public String date;
		public String nickName;
		public int taskId;
		public String loginType;
		public String avatar;

		public void setDate(String date){
			this.date = date;
		}

		public String getDate(){
			return date;
		}

		public void setNickName(String nickName){
			this.nickName = nickName;
		}

		public String getNickName(){
			return nickName;
		}

		public void setTaskId(int taskId){
			this.taskId = taskId;
		}

		public int getTaskId(){
			return taskId;
		}

		public void setLoginType(String loginType){
			this.loginType = loginType;
		}

		public String getLoginType(){
			return loginType;
		}

		public void setAvatar(String avatar){
			this.avatar = avatar;
		}

		public String getAvatar(){
			return avatar;
		}
	}
}
