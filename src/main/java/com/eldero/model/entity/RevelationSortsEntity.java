package com.eldero.model.entity;

import java.io.Serializable;

/** A revelation category; field names match the JSON keys read by Gson. */
public class RevelationSortsEntity implements Serializable {

	private int id;
	private String groupname;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getGroupname() {
		return groupname;
	}

	public void setGroupname(String groupname) {
		this.groupname = groupname;
	}

}
