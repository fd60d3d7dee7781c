/*
 * Serializable bean of six strings: four have getters and setters, while returnInfo and submitCode
 * have getters only.
 */
package com.eldero.model.entity;

import java.io.Serializable;

/** Result of a leader mailbox submission, also a saved submission record. */
public class HudongPlatformSubmitEntity implements Serializable {

	private String submitResult;
	private String submitTransactno;
	private String submitQuerycode;
	private String submitMessage;
	/**
	 * No setter is declared and nothing in this class assigns it, so it stays null unless filled
	 * by reflection, as a JSON mapper such as Gson does with private fields.
	 */
	private String returnInfo;
	/**
	 * Like returnInfo, readable through a getter but settable only by reflection.
	 */
	private String submitCode;

	public String getSubmitResult() {
		return submitResult;
	}

	public void setSubmitResult(String submitResult) {
		this.submitResult = submitResult;
	}

	public String getSubmitTransactno() {
		return submitTransactno;
	}

	public void setSubmitTransactno(String submitTransactno) {
		this.submitTransactno = submitTransactno;
	}

	public String getSubmitQuerycode() {
		return submitQuerycode;
	}

	public void setSubmitQuerycode(String submitQuerycode) {
		this.submitQuerycode = submitQuerycode;
	}

	public String getSubmitMessage() {
		return submitMessage;
	}

	public void setSubmitMessage(String submitMessage) {
		this.submitMessage = submitMessage;
	}

	public String getReturnInfo() {
		return returnInfo;
	}

	public String getSubmitCode() {
		return submitCode;
	}

}
