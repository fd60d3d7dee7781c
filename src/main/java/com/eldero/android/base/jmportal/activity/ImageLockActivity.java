/*
 * Picks a mode for the gesture lock view from the stored gesture and the "flag" extra. The mode is
 * FIRST when no gesture is stored, MODIFY when one is stored and the flag is "MODIFY", and LOGIN
 * otherwise. NinePointLineView is then given the mode and the stored gesture.
 */
package com.eldero.android.base.jmportal.activity;

import android.os.Bundle;

import com.eldero.android.base.jmportal.view.GesturePasswordStore;
import com.eldero.android.base.jmportal.view.NinePointLineView;

/**
 * 手势密码页：未设定密码时设定（FIRST），从设置页修改（flag为MODIFY），否则解锁后打开加锁的页面（LOGIN）。
 */
public class ImageLockActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GesturePasswordStore store = new GesturePasswordStore(this);
		String password = store.getGesturePsw();
		String mode;
		if (password == null) {
			mode = "FIRST";
		} else if ("MODIFY".equals(getIntent().getStringExtra("flag"))) {
			mode = "MODIFY";
			// For MODIFY, the old gesture and the first-entry password are cleared in the store
			// before the view is built, so the view starts from an empty entry.
			store.clearOldGesture();
			store.clearFirstPsw();
		} else {
			mode = "LOGIN";
		}
		setContentView(new NinePointLineView(this, mode, password));
	}
}
