/*
 * Serializable holder of one result string, kept as raw text; nothing here interprets or checks
 * it.
 */
package com.eldero.model.entity;

import java.io.Serializable;

/** Result of a leader mailbox login. */
public class HudongPlatformUserEntity implements Serializable {

	private String logResult;

	public String getLogResult() {
		return logResult;
	}

	public void setLogResult(String logResult) {
		this.logResult = logResult;
	}

}
