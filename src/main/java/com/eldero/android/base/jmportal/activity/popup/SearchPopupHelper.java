/*
 * init must run before any other method, since each of them uses popup. It builds a popup around a
 * single "全文检索" option that sets MainSearch.searchType to "QWJS" and closes it. handleClick
 * toggles the popup below the anchor; dismiss and handleTouch close it only when showing.
 */
package com.eldero.android.base.jmportal.activity.popup;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.eldero.android.base.jmportal.activity.MainSearch;

/**
 * 检索选项弹窗：点击筛选按钮时在按钮下方显示或收起，选中后设定MainSearch.searchType。
 */
public class SearchPopupHelper {

	private final MainSearch activity;
	private PopupWindow popup;

	public SearchPopupHelper(MainSearch activity) {
		this.activity = activity;
	}

	public void init() {
		TextView option = new TextView(activity);
		option.setText("全文检索");
		option.setPadding(24, 16, 24, 16);
		option.setBackgroundColor(0xFFFFFFFF);
		option.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MainSearch.searchType = "QWJS";
				dismiss();
			}
		});
		// WRAP_CONTENT sizes the popup to the option view, including its 24 and 16 pixel padding.
		popup = new PopupWindow(option, android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public void handleClick(View anchor) {
		if (popup.isShowing()) {
			popup.dismiss();
		} else {
			popup.showAsDropDown(anchor);
		}
	}

	/** 点到弹窗以外时收起 */
	public void handleTouch() {
		dismiss();
	}

	public boolean isShowing() {
		return popup.isShowing();
	}

	public void dismiss() {
		if (popup.isShowing()) {
			popup.dismiss();
		}
	}
}
