package com.eldero.android.base.jmportal.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.eldero.model.dao.HuDongPlatformData;
import com.eldero.model.entity.HudongPlatformSubmitEntity;

/**
 * 提交结果消息队列数据处理类
 */
class SubmitResultHandler extends Handler {

	final Leadermailboxyanzhengtwo activity;
	
	SubmitResultHandler(Leadermailboxyanzhengtwo activity) {
		this.activity=activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// Only messages with arg1 111 are handled, and obj must then be a
		// HudongPlatformSubmitEntity.
		if (msg.arg1 == 111) {
			activity.submitDialog.dismiss();
			HudongPlatformSubmitEntity submitResultEntity = (HudongPlatformSubmitEntity) msg.obj;
			if ("fail".equals(submitResultEntity.getSubmitResult())) {

			} else {
				// 提交成功后保存留言的受理编号和查询码
				new HuDongPlatformData(activity).insertFileCode(submitResultEntity.getSubmitTransactno(),
						submitResultEntity.getSubmitQuerycode());
				activity.finish();
			}
			// The server message is shown for both success and failure; on failure the page stays, so a wrong code can be typed again.
			Toast.makeText(activity, submitResultEntity.getSubmitMessage(), Toast.LENGTH_LONG).show();
		}

	}

}
