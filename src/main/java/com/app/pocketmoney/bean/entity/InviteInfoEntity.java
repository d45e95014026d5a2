/*
 * Holds invite totals: an accumulated invite amount as a float, plus two counts for invites and
 * activated invites. Nothing here checks that the activated count stays within the invite count.
 */
package com.app.pocketmoney.bean.entity;

public class InviteInfoEntity{

	public float inviteMoney;
	public int inviteCount;
	public int inviteActivationCount;

	public void setInviteMoney(float inviteMoney){
		this.inviteMoney = inviteMoney;
	}

	public float getInviteMoney(){
		return inviteMoney;
	}

	public void setInviteCount(int inviteCount){
		this.inviteCount = inviteCount;
	}

	public int getInviteCount(){
		return inviteCount;
	}

	public void setInviteActivationCount(int inviteActivationCount){
		this.inviteActivationCount = inviteActivationCount;
	}

	public int getInviteActivationCount(){
		return inviteActivationCount;
	}
}
