/*
 * Serializable bean of one pushed message: id, type, title, link, summary, time, a classification
 * id and a list of image URLs. Accessors store and return values as given.
 */
package com.eldero.model.entity;

import java.io.Serializable;
import java.util.ArrayList;

/** One pushed message of the message center. */
public class PushListEntity implements Serializable {

	private String infoId;
	private String infoType;
	/**
	 * getImgUrls returns the stored list itself and setImgUrls keeps the caller's list, so changes
	 * made through either reference show up in this object; unset, it is null rather than empty.
	 */
	private ArrayList<String> imgUrls;
	private String infoTitle;
	private String infoUrl;
	private String subtext;
	/**
	 * Kept as text; nothing here parses it.
	 */
	private String infoTime;
	private String classficationId;

	public String getInfoId() {
		return infoId;
	}

	public void setInfoId(String infoId) {
		this.infoId = infoId;
	}

	public String getInfoType() {
		return infoType;
	}

	public void setInfoType(String infoType) {
		this.infoType = infoType;
	}

	public ArrayList<String> getImgUrls() {
		return imgUrls;
	}

	public void setImgUrls(ArrayList<String> imgUrls) {
		this.imgUrls = imgUrls;
	}

	public String getInfoTitle() {
		return infoTitle;
	}

	public void setInfoTitle(String infoTitle) {
		this.infoTitle = infoTitle;
	}

	public String getInfoUrl() {
		return infoUrl;
	}

	public void setInfoUrl(String infoUrl) {
		this.infoUrl = infoUrl;
	}

	public String getSubtext() {
		return subtext;
	}

	public void setSubtext(String subtext) {
		this.subtext = subtext;
	}

	public String getInfoTime() {
		return infoTime;
	}

	public void setInfoTime(String infoTime) {
		this.infoTime = infoTime;
	}

	public String getClassficationId() {
		return classficationId;
	}

	public void setClassficationId(String classficationId) {
		this.classficationId = classficationId;
	}

}
