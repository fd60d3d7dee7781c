package com.eldero.model.entity;

import java.io.Serializable;

/** One entry of the resource subscription list: a module for the home grid and how many sub-resources it has. */
public class SubEntity implements Serializable {

	private HomeEntity home;
	private int sonCount;

	public SubEntity(HomeEntity home, int sonCount) {
		this.home = home;
		this.sonCount = sonCount;
	}

	public HomeEntity getHome() {
		return home;
	}

	public int getSonCount() {
		return sonCount;
	}

}
