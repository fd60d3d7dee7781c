/*
 * Serializable bean of seven strings describing one letter and its reply, each exposed through an
 * unvalidated getter and setter. Times and status are kept as raw text, so nothing here parses,
 * compares or maps them.
 */
package com.eldero.model.entity;

import java.io.Serializable;

/** One letter of a leader mailbox list. */
public class HuDongPlatformFileEntity implements Serializable {

	/**
	 * Kept as a String, so ids compare as text, not as numbers.
	 */
	private String fileId;
	private String fileCode;
	private String fileTitle;
	private String fileTime;
	private String fileStatus;
	/**
	 * replyContent and replyTime are independent fields; setting one neither sets nor clears the
	 * other.
	 */
	private String replyContent;
	private String replyTime;

	public String getFileId() {
		return fileId;
	}

	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

	public String getFileCode() {
		return fileCode;
	}

	public void setFileCode(String fileCode) {
		this.fileCode = fileCode;
	}

	public String getFileTitle() {
		return fileTitle;
	}

	public void setFileTitle(String fileTitle) {
		this.fileTitle = fileTitle;
	}

	public String getFileTime() {
		return fileTime;
	}

	public void setFileTime(String fileTime) {
		this.fileTime = fileTime;
	}

	public String getFileStatus() {
		return fileStatus;
	}

	public void setFileStatus(String fileStatus) {
		this.fileStatus = fileStatus;
	}

	public String getReplyContent() {
		return replyContent;
	}

	public void setReplyContent(String replyContent) {
		this.replyContent = replyContent;
	}

	public String getReplyTime() {
		return replyTime;
	}

	public void setReplyTime(String replyTime) {
		this.replyTime = replyTime;
	}

}
