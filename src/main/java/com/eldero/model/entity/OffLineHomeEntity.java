/*
 * Serializable bean for one offline entry with plain accessors. vc_resids and onlyTitle have
 * getters but no setters, so within this class they stay null unless set by reflection.
 */
package com.eldero.model.entity;

import java.io.Serializable;

/** A channel or resource whose articles are read offline. */
public class OffLineHomeEntity implements Serializable {

	private int i_id;
	/**
	 * Public, so direct writes and setVc_name act on the same field.
	 */
	public String vc_name;
	private String vc_flag;
	private String vc_resids;
	private String onlyTitle;
	/**
	 * Reads as 0 until set.
	 */
	private int restype;

	public int getI_id() {
		return i_id;
	}

	public void setI_id(int i_id) {
		this.i_id = i_id;
	}

	public String getVc_name() {
		return vc_name;
	}

	public void setVc_name(String vc_name) {
		this.vc_name = vc_name;
	}

	public String getVc_flag() {
		return vc_flag;
	}

	public void setVc_flag(String vc_flag) {
		this.vc_flag = vc_flag;
	}

	public String getVc_resids() {
		return vc_resids;
	}

	public String getOnlyTitle() {
		return onlyTitle;
	}

	public int getRestype() {
		return restype;
	}

	public void setRestype(int restype) {
		this.restype = restype;
	}

}
