/*
 * Toggles push notifications on the Setting screen: flips pushOn, swaps the button image, persists
 * the flag under PushOrNo and calls into JPushInterface, with the button unclickable during the
 * switch to block repeated taps.
 */
package com.eldero.android.base.jmportal.activity;

import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.eldero.zjws.activity.R;

class PushToggleListener implements View.OnClickListener{
	final Setting owner;
	
	PushToggleListener(Setting setting){
		owner=setting;
	}
	
	@Override
	public void onClick(View v) {
		v.setClickable(false);
		// 如果推送为开，则关闭
		if (owner.pushOn) {
			// 设置推送通知组件图片设为关闭
			owner.pushBtn.setBackgroundResource(R.drawable.pushclose);
			// 关闭推送
			owner.pushOn = false;
			// commit writes synchronously, so the stored flag matches pushOn before the push
			// library is called.
			owner.prefs.edit().putBoolean("PushOrNo", owner.pushOn).commit();
			JPushInterface.c(owner.getApplicationContext());
		} else {
			 JPushInterface.setDebugMode(false);
			JPushInterface.b(owner.getApplicationContext());
			// 设置推送通知组件图片设为开
			owner.pushBtn.setBackgroundResource(R.drawable.pushopen);
			// 打开推送
			owner.pushOn = true;
			owner.prefs.edit().putBoolean("PushOrNo", owner.pushOn).commit();
		}
		v.setClickable(true);

	}
}
