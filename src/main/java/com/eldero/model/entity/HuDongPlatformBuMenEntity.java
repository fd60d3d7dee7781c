package com.eldero.model.entity;

import java.io.Serializable;

/** A department that a leader mailbox letter can be sent to. */
public class HuDongPlatformBuMenEntity implements Serializable {

	private String groupId;
	private String groupName;

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

}
