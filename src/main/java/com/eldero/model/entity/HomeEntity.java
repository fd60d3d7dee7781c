/*
 * Serializable bean carrying one home-grid entry. Every field has a plain getter and setter with
 * no validation. Int fields read as 0 and String fields as null until set, which matters when a
 * caller reads an entry that was only partly filled.
 */
package com.eldero.model.entity;

import java.io.Serializable;

/** One module of the home grid: a channel (vc_flag "c") or a resource (vc_flag "r"). */
public class HomeEntity implements Serializable {

	private int i_id;
	private String vc_name;
	private String vc_info;
	private String vc_pic;
	/**
	 * Stored as given: nothing in this class limits it to the two values named above, so any
	 * string, or null, can be held.
	 */
	private String vc_flag;
	private String vc_url;
	/**
	 * haveNew and isTry are Strings, not booleans, so their meaning depends on the text callers
	 * store; an unset value reads as null, not false.
	 */
	private String haveNew;
	private String isTry;
	/**
	 * These int codes default to 0, so a value of 0 cannot be told apart from one that was never
	 * set.
	 */
	private int channelType;
	private int restype;
	private int hudongtype;
	/**
	 * A plain int with no ordering logic in this class; any sorting by it is done by the code that
	 * holds these entries.
	 */
	private int i_orderid;
	private String showtype;
	private String infotype;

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

	public String getVc_info() {
		return vc_info;
	}

	public void setVc_info(String vc_info) {
		this.vc_info = vc_info;
	}

	public String getVc_pic() {
		return vc_pic;
	}

	public void setVc_pic(String vc_pic) {
		this.vc_pic = vc_pic;
	}

	public String getVc_flag() {
		return vc_flag;
	}

	public void setVc_flag(String vc_flag) {
		this.vc_flag = vc_flag;
	}

	public String getVc_url() {
		return vc_url;
	}

	public void setVc_url(String vc_url) {
		this.vc_url = vc_url;
	}

	public String getHaveNew() {
		return haveNew;
	}

	public void setHaveNew(String haveNew) {
		this.haveNew = haveNew;
	}

	public String getIsTry() {
		return isTry;
	}

	public void setIsTry(String isTry) {
		this.isTry = isTry;
	}

	public int getChannelType() {
		return channelType;
	}

	public void setChannelType(int channelType) {
		this.channelType = channelType;
	}

	public int getRestype() {
		return restype;
	}

	public void setRestype(int restype) {
		this.restype = restype;
	}

	public int getHudongtype() {
		return hudongtype;
	}

	public void setHudongtype(int hudongtype) {
		this.hudongtype = hudongtype;
	}

	public int getI_orderid() {
		return i_orderid;
	}

	public void setI_orderid(int i_orderid) {
		this.i_orderid = i_orderid;
	}

	public String getShowtype() {
		return showtype;
	}

	public void setShowtype(String showtype) {
		this.showtype = showtype;
	}

	public String getInfotype() {
		return infotype;
	}

	public void setInfotype(String infotype) {
		this.infotype = infotype;
	}

}
