/*
 * Checks the mailbox form on LeaderMailboxWrite and sends it on. Field values are copied into the
 * activity first. They are then checked in a fixed order: title, name and content are required;
 * phone and email are checked only when filled in; the network must be available. The first
 * failure shows a toast and stops. A form that passes becomes a Bundle. With a userId the Bundle
 * is submitted at once through HuDongPlatformService; otherwise it is passed to
 * Leadermailboxyanzheng inside an Intent.
 */
package com.eldero.android.base.jmportal.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.eldero.model.blf.HuDongPlatformService;
import com.eldero.platform.util.NetworkUtil;
import com.eldero.zjws.activity.R;

/**
 * 写页面 提交按钮点击事件
 */
class LeaderMailboxWriteSubmitListener implements View.OnClickListener {

	final LeaderMailboxWrite activity;

	LeaderMailboxWriteSubmitListener(LeaderMailboxWrite activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 获取各输入框的信息
		activity.titleValue = activity.titleEdit.getText().toString();
		activity.nameValue = activity.nameEdit.getText().toString();
		activity.phoneValue = activity.phoneEdit.getText().toString();
		activity.mailValue = activity.mailEdit.getText().toString();
		activity.contentValue = activity.contentEdit.getText().toString();
		// Phone and email are optional, so only these three fields are required; text made only of
		// spaces counts as filled in.
		if ("".equals(activity.titleValue) || "".equals(activity.nameValue) || "".equals(activity.contentValue)) {
			Toast.makeText(activity, "输入信息不全，无法提交", Toast.LENGTH_SHORT).show();
		} else {
			// 若填写了手机号，对号码进行正则验证
			if (!"".equals(activity.phoneValue) && !activity.isValidPhone(activity.phoneValue)) {
				Toast.makeText(activity, "请输入正确的手机号码!", Toast.LENGTH_SHORT).show();
			} else {
				// 若填写了邮箱，对邮箱进行正则验证
				if (!"".equals(activity.mailValue) && !activity.isValidEmail(activity.mailValue)) {
					Toast.makeText(activity, "请输入正确的邮箱!", Toast.LENGTH_SHORT).show();
				} else {
					if (!NetworkUtil.isNetworkAvailable(activity)) {
						Toast.makeText(activity, activity.getString(R.string.bad_net_warning), Toast.LENGTH_SHORT).show();
					} else {
						// 数据都输入正确
						// 将各输入框的信息放入bundle
						Bundle bundle = new Bundle();
						// sysid is always sent as "1", and code is always sent empty from here;
						// ispublic is "0" once the second (not public) button is chosen.
						bundle.putString("sysid", "1");
						bundle.putString("ispublic", activity.publicButtonTwo.isClickable() ? "1" : "0");
						bundle.putString("title", activity.titleValue);
						bundle.putString("name", activity.nameValue);
						bundle.putString("mphone", activity.phoneValue);
						bundle.putString("email", activity.mailValue);
						bundle.putString("content", activity.contentValue);
						bundle.putString("code", "");
						bundle.putString("groupid", activity.groupId);
						bundle.putString("userid", activity.userId);
						// messageBuffer holds the upload results appended by ResponseParseThread,
						// each followed by a comma, and is sent in its string form.
						bundle.putString("filepath", String.valueOf(activity.messageBuffer));
						// 判断用户是否已注册
						if (activity.userId != null && !"".equals(activity.userId)) {
							// 已注册，直接提交
							HuDongPlatformService submitService = new HuDongPlatformService(activity, activity.handler);
							// The dialog is kept on the activity and cannot be cancelled, so the
							// user cannot dismiss it while the submission runs.
							activity.progressDialog = ProgressDialog.show(activity, "", "正在提交，请稍候...", true, false);
							// 发送bundle
							submitService.submitFile(bundle);
						} else {
							// 未注册就跳转到验证码页面
							Intent intent = new Intent(activity, Leadermailboxyanzheng.class);
							// 将bundle放入intent
							intent.putExtra("bundle", bundle);
							activity.startActivity(intent);
						}
					}
				}
			}
		}

	}

}
