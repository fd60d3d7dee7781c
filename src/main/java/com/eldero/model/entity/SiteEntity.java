/*
 * Serializable bean for one site. siteId and siteName can be read and written, while siteLogoUrl
 * and siteAbout have setters only, so this type offers no way to read them back.
 */
package com.eldero.model.entity;

import java.io.Serializable;

/** A site shown above the resource subscription list. */
public class SiteEntity implements Serializable {

	private int siteId;
	private String siteName;
	private String siteLogoUrl;
	private String siteAbout;

	public int getSiteId() {
		return siteId;
	}

	public void setSiteId(int siteId) {
		this.siteId = siteId;
	}

	public String getSiteName() {
		return siteName;
	}

	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}

	public void setSiteLogoUrl(String siteLogoUrl) {
		this.siteLogoUrl = siteLogoUrl;
	}

	public void setSiteAbout(String siteAbout) {
		this.siteAbout = siteAbout;
	}

}
