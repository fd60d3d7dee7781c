/*
 * Switches the Register screen's password field between readable and masked text each time the
 * bound check box changes state.
 */
package com.eldero.android.base.jmportal.activity;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

/**
 * 选中时以明文显示密码，取消时隐藏。
 */
class AgreeCheckListener implements CompoundButton.OnCheckedChangeListener {
	final Register owner;

	AgreeCheckListener(Register register) {
		owner = register;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			owner.passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		} else {
			owner.passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
		// Puts the cursor after the last character again, so after the switch the user keeps
		// typing at the end of the password.
		owner.passwordInput.setSelection(owner.passwordInput.length());
	}
}
