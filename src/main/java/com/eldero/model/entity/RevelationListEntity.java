/*
 * Serializable bean of an int id plus content, group name and time strings, each with an unchecked
 * getter and setter.
 */
package com.eldero.model.entity;

import java.io.Serializable;

/** One entry of the revelation list. */
public class RevelationListEntity implements Serializable {

	/**
	 * Reads as 0 until set.
	 */
	private int id;
	private String content;
	private String groupname;
	/**
	 * Raw text; nothing here parses it or orders by it.
	 */
	private String time;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getGroupname() {
		return groupname;
	}

	public void setGroupname(String groupname) {
		this.groupname = groupname;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

}
