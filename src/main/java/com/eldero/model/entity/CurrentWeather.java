/*
 * Serializable holder of one text value, stored and returned unchanged with no parsing.
 */
package com.eldero.model.entity;

import java.io.Serializable;

/** Real-time weather of one city. */
public class CurrentWeather implements Serializable {

	private String temp;

	public String getTemp() {
		return temp;
	}

	public void setTemp(String temp) {
		this.temp = temp;
	}

}
