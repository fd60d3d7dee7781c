/*
 * Serializable bean for one list article: ids, text, media paths, ordering keys and two per-item
 * flags. Every accessor is a plain get or set with no checks, so an unset String reads as null, an
 * unset int as 0 and an unset flag as false.
 */
package com.eldero.model.entity;

import java.io.Serializable;

/** One article of an info list. */
public class InfoEntity implements Serializable {

	/**
	 * A text id, whereas i_inforesourceid is an int, so comparing the two needs a conversion.
	 */
	private String i_id;
	private int i_inforesourceid;
	/**
	 * Public as well as wrapped by accessors; a direct write and setVc_infotitle have the same
	 * effect on this one field.
	 */
	public String vc_infotitle;
	private String vc_infosubtext;
	private String vc_infotime;
	private String vc_infotitleurl;
	/**
	 * vc_infopic and vc_infobigpic are separate fields; setting one leaves the other untouched.
	 */
	private String vc_infopic;
	private String vc_infobigpic;
	private String vc_infovideopath;
	private String vc_infoaudiopath;
	private String key;
	private String topId;
	/**
	 * Held as text: compared as strings, "10" comes before "9", so numeric ordering needs a parse
	 * first.
	 */
	private String orderid;
	private String title;
	/**
	 * Public, so it can be toggled directly; isB_isCollect and setB_isCollect act on the same
	 * field.
	 */
	public boolean b_isCollect;
	/**
	 * Private, unlike b_isCollect, so it changes only through setB_isRead.
	 */
	private boolean b_isRead;

	public String getI_id() {
		return i_id;
	}

	public void setI_id(String i_id) {
		this.i_id = i_id;
	}

	public int getI_inforesourceid() {
		return i_inforesourceid;
	}

	public void setI_inforesourceid(int i_inforesourceid) {
		this.i_inforesourceid = i_inforesourceid;
	}

	public String getVc_infotitle() {
		return vc_infotitle;
	}

	public void setVc_infotitle(String vc_infotitle) {
		this.vc_infotitle = vc_infotitle;
	}

	public String getVc_infosubtext() {
		return vc_infosubtext;
	}

	public void setVc_infosubtext(String vc_infosubtext) {
		this.vc_infosubtext = vc_infosubtext;
	}

	public String getVc_infotime() {
		return vc_infotime;
	}

	public void setVc_infotime(String vc_infotime) {
		this.vc_infotime = vc_infotime;
	}

	public String getVc_infotitleurl() {
		return vc_infotitleurl;
	}

	public void setVc_infotitleurl(String vc_infotitleurl) {
		this.vc_infotitleurl = vc_infotitleurl;
	}

	public String getVc_infopic() {
		return vc_infopic;
	}

	public void setVc_infopic(String vc_infopic) {
		this.vc_infopic = vc_infopic;
	}

	public String getVc_infobigpic() {
		return vc_infobigpic;
	}

	public void setVc_infobigpic(String vc_infobigpic) {
		this.vc_infobigpic = vc_infobigpic;
	}

	public String getVc_infovideopath() {
		return vc_infovideopath;
	}

	public void setVc_infovideopath(String vc_infovideopath) {
		this.vc_infovideopath = vc_infovideopath;
	}

	public String getVc_infoaudiopath() {
		return vc_infoaudiopath;
	}

	public void setVc_infoaudiopath(String vc_infoaudiopath) {
		this.vc_infoaudiopath = vc_infoaudiopath;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getTopId() {
		return topId;
	}

	public void setTopId(String topId) {
		this.topId = topId;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public boolean isB_isCollect() {
		return b_isCollect;
	}

	public void setB_isCollect(boolean b_isCollect) {
		this.b_isCollect = b_isCollect;
	}

	public boolean isB_isRead() {
		return b_isRead;
	}

	public void setB_isRead(boolean b_isRead) {
		this.b_isRead = b_isRead;
	}

}
