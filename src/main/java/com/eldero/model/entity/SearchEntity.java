/*
 * Serializable bean of five strings for one result, each stored and returned as given.
 */
package com.eldero.model.entity;

import java.io.Serializable;

/** One search result. */
public class SearchEntity implements Serializable {

	/**
	 * A text id, compared as a string.
	 */
	private String id;
	private String title;
	private String description;
	/**
	 * Kept as text, so sorting results by date needs the value parsed first.
	 */
	private String pubDate;
	/**
	 * Not checked to be a well-formed URL.
	 */
	private String link;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getPubDate() {
		return pubDate;
	}

	public void setPubDate(String pubDate) {
		this.pubDate = pubDate;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

}
