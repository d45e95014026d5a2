/*
 * Groups an invitation reward prompt, the list of Task entries, a taskOrder number and the
 * CoefficientConfig; getters and setters only store and return them.
 */
package com.app.pocketmoney.bean.task;

import java.util.List;

public class TasksEntity {
	/**
	 * 邀请码提示语句
	 */
	public String invitationReward;
	/**
	 * Null until set; each Task's data becomes Data only when its getData is called.
	 */
	public List<Task> task;
	public int taskOrder;
	public CoefficientConfig coefficientConfig;

	public CoefficientConfig getCoefficientConfig() {
		return coefficientConfig;
	}

	public String getInvitationReward() {
		return invitationReward;
	}

	public List<Task> getTask() {
		return task;
	}

	public int getTaskOrder() {
		return taskOrder;
	}

	public void setCoefficientConfig(CoefficientConfig coefficientConfig) {
		this.coefficientConfig = coefficientConfig;
	}

	public void setInvitationReward(String invitationReward) {
		this.invitationReward = invitationReward;
	}

	public void setTask(List<Task> task) {
		this.task = task;
	}

	public void setTaskOrder(int taskOrder) {
		this.taskOrder = taskOrder;
	}
}
