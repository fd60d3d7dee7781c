/*
 * Compares the action string with a fixed set of keys and runs the matching step. An action that
 * matches none, including null, does nothing, because each test calls equals on the constant. The
 * constructor's bundle is not kept.
 */
package com.eldero.android.base.jmportal.listener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.eldero.android.base.jmportal.activity.ChannelOrder;
import com.eldero.android.base.jmportal.activity.Infolist;
import com.eldero.android.base.jmportal.activity.ManagerBind;
import com.eldero.android.base.jmportal.activity.support.VersionChecker;
import com.eldero.android.base.jmportal.adapter.ContentPagerAdapter;

/**
 * 按action执行的单击事件：返回、微博绑定、栏目排序、版本检查、恢复默认设置、我的收藏。
 */
public class ActionClickListener implements View.OnClickListener {

	private final String action;
	private final Activity activity;

	public ActionClickListener(String action, Activity activity, Bundle bundle) {
		this.action = action;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if ("backfinsh".equals(action)) {
			activity.finish();
		} else if ("bindweibo".equals(action)) {
			activity.startActivity(new Intent(activity, ManagerBind.class));
		} else if ("settingorder".equals(action)) {
			Intent intent = new Intent(activity, ChannelOrder.class);
			// Both screens opened from here get a "from" extra: "setting" for channel ordering and
			// "collection" for the list.
			intent.putExtra("from", "setting");
			activity.startActivity(intent);
		} else if ("banbenhao".equals(action)) {
			// The new Handler binds to the looper of the thread running onClick, which is the main
			// thread for view clicks.
			new VersionChecker(activity, new Handler()).check();
		} else if ("recover".equals(action)) {
			recover();
		} else if ("collection".equals(action)) {
			Intent intent = new Intent(activity, Infolist.class);
			intent.putExtra("from", "collection");
			activity.startActivity(intent);
		}
	}

	/** 推送、天气推送打开，字号回到普通字体，再重建当前页面显示 */
	private void recover() {
		// Push and weather flags are set in one preference file and the font position is removed
		// from another. commit writes synchronously, so the values are stored before recreate
		// runs.
		activity.getSharedPreferences("Weimenhui", Context.MODE_PRIVATE).edit()
				.putBoolean("PushOrNo", true).putBoolean("isWeather", true).commit();
		activity.getSharedPreferences("weimenhu", Context.MODE_PRIVATE).edit().remove("font_pos").commit();
		// The static font size is also reset in memory, because removing the stored key does not
		// change a value that is already loaded.
		ContentPagerAdapter.fontSize = "17px";
		JPushInterface.b(activity.getApplicationContext());
		Toast.makeText(activity, "已恢复默认设置", Toast.LENGTH_SHORT).show();
		// recreate rebuilds the activity so its views read the restored settings.
		activity.recreate();
	}
}
