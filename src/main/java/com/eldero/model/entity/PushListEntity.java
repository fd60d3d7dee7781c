package com.eldero.model.entity;

import java.io.Serializable;
import java.util.ArrayList;

/** One pushed message of the message center. */
public class PushListEntity implements Serializable {

	private String infoId;
	private String infoType;
	private ArrayList<String> imgUrls;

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

}
