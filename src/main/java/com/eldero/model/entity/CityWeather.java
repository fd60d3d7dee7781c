/*
 * Holds one city's forecast as plain strings and supports Java serialization. It has a name, a
 * date, a weekday and one wind value for today, plus six slots each for temperature, weather text
 * and icon. Slot 1 is today and slots 2 to 6 are the following days. ParserWeather fills it from
 * the keys of a weatherinfo object.
 */
package com.eldero.model.entity;

import java.io.Serializable;

/** Forecast of one city for today and the next five days. */
public class CityWeather implements Serializable {

	/**
	 * City name, from the required city key in ParserWeather.
	 */
	private String c_Name;
	/**
	 * Date text from date_y, kept as received.
	 */
	private String c_Day;
	/**
	 * Weekday text from week.
	 */
	private String c_Week;
	/**
	 * Temperature slots: c_Temp_today holds temp1 and c_Temp_n holds temp n, each a text value as
	 * the server sends it.
	 */
	private String c_Temp_today;
	private String c_Temp_2;
	private String c_Temp_3;
	private String c_Temp_4;
	private String c_Temp_5;
	private String c_Temp_6;
	/**
	 * Icon slots come from the odd keys: c_img_today is img1 and c_img_n is img(2n-1), so c_img_4
	 * is img7.
	 */
	private String c_img_today;
	private String c_img_2;
	private String c_img_3;
	private String c_img_4;
	private String c_img_5;
	private String c_img_6;
	/**
	 * Wind exists only for today, from wind1; the later days carry no wind.
	 */
	private String c_wind_today;
	/**
	 * Weather text slots follow the temperature numbering, from weather1 for today to weather6.
	 */
	private String c_Weather_today;
	private String c_Weather_2;
	private String c_Weather_3;
	private String c_Weather_4;
	private String c_Weather_5;
	private String c_Weather_6;

	/**
	 * The getters and setters below store and return values unchanged, with no parsing or
	 * validation.
	 */
	public String getC_Name() {
		return c_Name;
	}

	public void setC_Name(String c_Name) {
		this.c_Name = c_Name;
	}

	public String getC_Day() {
		return c_Day;
	}

	public void setC_Day(String c_Day) {
		this.c_Day = c_Day;
	}

	public String getC_Week() {
		return c_Week;
	}

	public void setC_Week(String c_Week) {
		this.c_Week = c_Week;
	}

	public String getC_Temp_today() {
		return c_Temp_today;
	}

	public void setC_Temp_today(String c_Temp_today) {
		this.c_Temp_today = c_Temp_today;
	}

	public String getC_Temp_2() {
		return c_Temp_2;
	}

	public void setC_Temp_2(String c_Temp_2) {
		this.c_Temp_2 = c_Temp_2;
	}

	public String getC_Temp_3() {
		return c_Temp_3;
	}

	public void setC_Temp_3(String c_Temp_3) {
		this.c_Temp_3 = c_Temp_3;
	}

	public String getC_Temp_4() {
		return c_Temp_4;
	}

	public void setC_Temp_4(String c_Temp_4) {
		this.c_Temp_4 = c_Temp_4;
	}

	public String getC_Temp_5() {
		return c_Temp_5;
	}

	public void setC_Temp_5(String c_Temp_5) {
		this.c_Temp_5 = c_Temp_5;
	}

	public String getC_Temp_6() {
		return c_Temp_6;
	}

	public void setC_Temp_6(String c_Temp_6) {
		this.c_Temp_6 = c_Temp_6;
	}

	public String getC_img_today() {
		return c_img_today;
	}

	public void setC_img_today(String c_img_today) {
		this.c_img_today = c_img_today;
	}

	public String getC_img_2() {
		return c_img_2;
	}

	public void setC_img_2(String c_img_2) {
		this.c_img_2 = c_img_2;
	}

	public String getC_img_3() {
		return c_img_3;
	}

	public void setC_img_3(String c_img_3) {
		this.c_img_3 = c_img_3;
	}

	public String getC_img_4() {
		return c_img_4;
	}

	public void setC_img_4(String c_img_4) {
		this.c_img_4 = c_img_4;
	}

	public String getC_img_5() {
		return c_img_5;
	}

	public void setC_img_5(String c_img_5) {
		this.c_img_5 = c_img_5;
	}

	public String getC_img_6() {
		return c_img_6;
	}

	public void setC_img_6(String c_img_6) {
		this.c_img_6 = c_img_6;
	}

	public String getC_wind_today() {
		return c_wind_today;
	}

	public void setC_wind_today(String c_wind_today) {
		this.c_wind_today = c_wind_today;
	}

	public String getC_Weather_today() {
		return c_Weather_today;
	}

	public void setC_Weather_today(String c_Weather_today) {
		this.c_Weather_today = c_Weather_today;
	}

	public String getC_Weather_2() {
		return c_Weather_2;
	}

	public void setC_Weather_2(String c_Weather_2) {
		this.c_Weather_2 = c_Weather_2;
	}

	public String getC_Weather_3() {
		return c_Weather_3;
	}

	public void setC_Weather_3(String c_Weather_3) {
		this.c_Weather_3 = c_Weather_3;
	}

	public String getC_Weather_4() {
		return c_Weather_4;
	}

	public void setC_Weather_4(String c_Weather_4) {
		this.c_Weather_4 = c_Weather_4;
	}

	public String getC_Weather_5() {
		return c_Weather_5;
	}

	public void setC_Weather_5(String c_Weather_5) {
		this.c_Weather_5 = c_Weather_5;
	}

	public String getC_Weather_6() {
		return c_Weather_6;
	}

	public void setC_Weather_6(String c_Weather_6) {
		this.c_Weather_6 = c_Weather_6;
	}

}
