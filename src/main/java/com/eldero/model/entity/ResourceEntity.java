/*
 * Serializable bean of one int id and four strings, with plain getters and setters and no checks.
 */
package com.eldero.model.entity;

import java.io.Serializable;

/** One resource of the scene grid. */
public class ResourceEntity implements Serializable {

	/**
	 * An int, unlike the text ids of the article beans, and 0 when never set.
	 */
	private int i_id;
	private String vc_resname;
	private String vc_contenttype;
	private String vc_type;
	/**
	 * Free text here, as in HomeEntity; no set of values is enforced.
	 */
	private String infotype;

	public int getI_id() {
		return i_id;
	}

	public void setI_id(int i_id) {
		this.i_id = i_id;
	}

	public String getVc_resname() {
		return vc_resname;
	}

	public void setVc_resname(String vc_resname) {
		this.vc_resname = vc_resname;
	}

	public String getVc_contenttype() {
		return vc_contenttype;
	}

	public void setVc_contenttype(String vc_contenttype) {
		this.vc_contenttype = vc_contenttype;
	}

	public String getVc_type() {
		return vc_type;
	}

	public void setVc_type(String vc_type) {
		this.vc_type = vc_type;
	}

	public String getInfotype() {
		return infotype;
	}

	public void setInfotype(String infotype) {
		this.infotype = infotype;
	}

}
