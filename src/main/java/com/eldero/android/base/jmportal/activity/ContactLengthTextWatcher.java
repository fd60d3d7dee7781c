/*
 * Caps the contact number field at MAX_LENGTH characters after every edit.
 */
package com.eldero.android.base.jmportal.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 联系电话最多11位，多输入的部分被删去。
 */
class ContactLengthTextWatcher implements TextWatcher {
	static final int MAX_LENGTH = 11;
	final Opinion owner;

	ContactLengthTextWatcher(Opinion opinion) {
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
		if (s.length() > MAX_LENGTH) {
			// Cuts everything after the 11th character, so pasting 13 digits keeps the first 11.
			// The delete fires this watcher again, but the length is then 11 and nothing more
			// changes.
			s.delete(MAX_LENGTH, s.length());
		}
	}
}
