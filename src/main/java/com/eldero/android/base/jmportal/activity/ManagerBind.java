/*
 * Lists the share platforms in PLATFORMS with display names from PLATFORM_NAMES, matched by index.
 * Each row shows bound or not bound from the platform's isValid check, made each time the row is
 * drawn. A row click goes to PlatformItemClickListener. authorize attaches a WeiboBindCallback and
 * starts the SDK authorization, and refresh clears isBinding and redraws the rows so new states
 * appear.
 */
package com.eldero.android.base.jmportal.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.framework.AbstractWeibo;

import com.eldero.zjws.activity.R;

/**
 * 微博绑定：新浪微博、腾讯微博、人人网三个平台及其绑定状态，点击一项进行授权。
 */
public class ManagerBind extends Activity {
	/**
	 * Both arrays must keep the same length and order, since rows are counted from PLATFORMS and
	 * labeled from PLATFORM_NAMES by the same index.
	 */
	static final String[] PLATFORMS = { "SinaWeibo", "TencentWeibo", "Renren" };
	static final String[] PLATFORM_NAMES = { "新浪微博", "腾讯微博", "人人网" };

	/** 绑定完成的消息与刷新列表的消息是同一个 */
	int refreshMsgWhat = 1;
	/**
	 * Copied when the object is built, so it is 1.
	 */
	int bindMessageWhat = refreshMsgWhat;
	Handler handler;
	boolean isBinding;
	BaseAdapter platformAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.manager_bind);
		handler = new ManagerBindRefreshHandler(this);
		platformAdapter = new PlatformAdapter();
		ListView list = (ListView) findViewById(R.id.platform_list);
		list.setAdapter(platformAdapter);
		list.setOnItemClickListener(new PlatformItemClickListener(this));
		findViewById(R.id.close).setOnClickListener(new ManagerBindCloseListener(this));
	}

	/**
	 * The callback gets both the activity and the platform object so the bind result can be
	 * reported back here.
	 */
	void authorize(String platformName) {
		AbstractWeibo weibo = AbstractWeibo.getWeibo(this, platformName);
		weibo.setWeiboActionListener(new WeiboBindCallback(this, weibo, platformName));
		weibo.authorize();
	}

	void refresh() {
		isBinding = false;
		platformAdapter.notifyDataSetChanged();
	}

	class PlatformAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return PLATFORMS.length;
		}

		@Override
		public Object getItem(int position) {
			return PLATFORMS[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.manager_bind_item, parent, false);
			}
			// Asks the SDK for the binding state on every draw, so notifyDataSetChanged is enough
			// to show a new state.
			boolean bound = AbstractWeibo.getWeibo(ManagerBind.this, PLATFORMS[position]).isValid();
			((TextView) convertView.findViewById(R.id.platform_name)).setText(PLATFORM_NAMES[position]);
			((TextView) convertView.findViewById(R.id.platform_state)).setText(bound ? "已绑定" : "未绑定");
			return convertView;
		}
	}
}
