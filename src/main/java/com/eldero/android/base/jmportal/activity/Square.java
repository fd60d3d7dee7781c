/*
 * Web page screen built on SimpleHtmlActivity. It hides the left button, gives page scripts a
 * JsMethods object named methods and reloads the page, while the right button and the back key
 * open MenuDialog.
 */
package com.eldero.android.base.jmportal.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.eldero.android.base.jmportal.activity.support.JsMethods;
import com.eldero.android.base.jmportal.activity.support.MenuDialog;

public class Square extends SimpleHtmlActivity {

	@Override
	public void right_btn_onClick(View v) {
		new MenuDialog(this).showShare();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// INVISIBLE keeps the button's space in the header, unlike GONE.
		this.leftBtn.setVisibility(View.INVISIBLE);
		
		JsMethods methods = new JsMethods(this);
		// Page scripts can call this object because the parent's onCreate already enabled
		// JavaScript.
		contentWebView.addJavascriptInterface(methods, "methods");
		// The object reaches pages loaded after it is added, so the first page is loaded again.
		contentWebView.reload();
		contentWebView.setBackgroundColor(0);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK) 
		{
			MenuDialog dialog = new MenuDialog(this);
			dialog.show();
		}
		return false;
	}
}
