package com.eldero.model.entity;

import java.io.Serializable;

/** One letter of a leader mailbox list. */
public class HuDongPlatformFileEntity implements Serializable {

	private String fileId;

	public String getFileId() {
		return fileId;
	}

	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

}
