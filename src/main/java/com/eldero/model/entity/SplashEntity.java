/*
 * Serializable pair of strings, a picture address and a title, stored and returned as given with
 * no checks.
 */
package com.eldero.model.entity;

import java.io.Serializable;

/** One splash picture. */
public class SplashEntity implements Serializable {

	private String infoImg;
	private String infoTitle;

	public String getInfoImg() {
		return infoImg;
	}

	public void setInfoImg(String infoImg) {
		this.infoImg = infoImg;
	}

	public String getInfoTitle() {
		return infoTitle;
	}

	public void setInfoTitle(String infoTitle) {
		this.infoTitle = infoTitle;
	}

}
