/*
 * Serializable bean of five strings describing one selectable category, with unchecked getters and
 * setters.
 */
package com.eldero.model.entity;

import java.io.Serializable;

/** A category that can be chosen for offline download. */
public class OfflineSelectEntity implements Serializable {

	private String cateId;
	private String cateName;
	private String cateImg;
	/**
	 * Stored as text rather than as a boolean; an unset value reads as null, not false.
	 */
	private String isSubed;
	/**
	 * Independent of isSubed; setting one does not change the other.
	 */
	private String resSubscribe;

	public String getCateId() {
		return cateId;
	}

	public void setCateId(String cateId) {
		this.cateId = cateId;
	}

	public String getCateName() {
		return cateName;
	}

	public void setCateName(String cateName) {
		this.cateName = cateName;
	}

	public String getCateImg() {
		return cateImg;
	}

	public void setCateImg(String cateImg) {
		this.cateImg = cateImg;
	}

	public String getIsSubed() {
		return isSubed;
	}

	public void setIsSubed(String isSubed) {
		this.isSubed = isSubed;
	}

	public String getResSubscribe() {
		return resSubscribe;
	}

	public void setResSubscribe(String resSubscribe) {
		this.resSubscribe = resSubscribe;
	}

}
