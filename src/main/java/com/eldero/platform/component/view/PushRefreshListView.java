/*
 * Tracks a pull gesture in onTouchEvent and shows its state in a non-selectable header row. A
 * gesture counts only if it starts while the first row is visible. Releasing it far enough sets
 * refreshing and calls the listener once. Later pulls are ignored until onRefreshComplete clears
 * the flag.
 */
package com.eldero.platform.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新列表：列表顶部有一行提示（所以条目位置从1开始），在顶部下拉超过一定距离后松开即开始刷新，
 * 刷新结束由调用方以onRefreshComplete通知。
 */
public class PushRefreshListView extends ListView {

	public interface OnRefreshListener {
		void onRefresh();
	}

	/**
	 * Measured in raw touch pixels from getY: a touch down at y 100 and a release at 190 (90
	 * moved) refreshes, while a release at 170 (70 moved) does not.
	 */
	private static final int PULL_DISTANCE = 80;

	private final TextView header;
	private OnRefreshListener refreshListener;
	private boolean refreshing;
	/**
	 * -1 marks a gesture that did not start at the top; every ACTION_UP resets it.
	 */
	private float downY = -1;

	public PushRefreshListView(Context context) {
		this(context, null);
	}

	public PushRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		header.setPadding(0, 16, 0, 16);
		header.setText("下拉刷新");
		addHeaderView(header, null, false);
	}

	public void setonRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	/** 显示正在刷新，不通知listener */
	public void showRefreshing() {
		refreshing = true;
		header.setText("正在刷新...");
	}

	public void startRefreshing() {
		// Same as showRefreshing, so the listener is not called from here either.
		showRefreshing();
	}

	public void onRefreshComplete() {
		refreshing = false;
		header.setText("下拉刷新");
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			if (downY >= 0 && !refreshing) {
				header.setText(ev.getY() - downY > PULL_DISTANCE ? "松开刷新" : "下拉刷新");
			}
			break;
		case MotionEvent.ACTION_UP:
			if (downY >= 0 && !refreshing && ev.getY() - downY > PULL_DISTANCE) {
				showRefreshing();
				if (refreshListener != null) {
					refreshListener.onRefresh();
				}
			}
			downY = -1;
			break;
		}
		// Always passes the event on, so normal scrolling keeps working during a pull.
		return super.onTouchEvent(ev);
	}
}
