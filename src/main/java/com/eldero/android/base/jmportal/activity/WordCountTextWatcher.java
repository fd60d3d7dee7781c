/*
 * After every edit of the feedback text, writes the text's current length into sizeText; the other
 * two callbacks do nothing.
 */
package com.eldero.android.base.jmportal.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 显示反馈内容已输入的字数。
 */
class WordCountTextWatcher implements TextWatcher {
	final Opinion owner;

	WordCountTextWatcher(Opinion opinion) {
		owner = opinion;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// This counts characters, not words: "abc" shows 3.
		owner.sizeText.setText(String.valueOf(s.length()));
	}
}
