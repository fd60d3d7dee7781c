/*
 * Plain serializable holder of three strings, each with a getter and a setter and no checks, so
 * any value, null included, is stored and returned as given.
 */
package com.eldero.model.entity;

import java.io.Serializable;

/** One comment of an article. */
public class CommentEntity implements Serializable {

	private String comment_name;
	private String comment_text;
	/**
	 * Kept as text; nothing here parses or orders it.
	 */
	private String comment_time;

	public String getComment_name() {
		return comment_name;
	}

	public void setComment_name(String comment_name) {
		this.comment_name = comment_name;
	}

	public String getComment_text() {
		return comment_text;
	}

	public void setComment_text(String comment_text) {
		this.comment_text = comment_text;
	}

	public String getComment_time() {
		return comment_time;
	}

	public void setComment_time(String comment_time) {
		this.comment_time = comment_time;
	}

}
