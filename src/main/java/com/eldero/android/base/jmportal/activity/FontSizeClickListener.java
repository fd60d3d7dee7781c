/*
 * Shows the font size dialog from SettingService on each click. It always hands the dialog the
 * same FontSizeSelectListener, built with this object, through which the choice reaches the
 * activity's pager.
 */
package com.eldero.android.base.jmportal.activity;

import android.content.DialogInterface;
import android.view.View;

import com.eldero.model.blf.SettingService;

/**
 * 字体设置点击事件
 */
class FontSizeClickListener implements View.OnClickListener {
	
	final MainsearchContent activity;
	
	DialogInterface.OnClickListener fontSizeListener;
	
	FontSizeClickListener(MainsearchContent activity) {
		this.activity=activity;
		this.fontSizeListener=new FontSizeSelectListener(this);
	}

	@Override
	public void onClick(View v) {
			//新建一个SettingService对象
			SettingService settingBlf = new SettingService();
			//显示字体大小设置对话框
			settingBlf.showFontSizeDialog(activity, fontSizeListener);

	}

}
