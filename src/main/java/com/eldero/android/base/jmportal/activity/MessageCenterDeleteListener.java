/*
 * Confirms deleting one pushed message. It removes the entry from the center's list, refreshes the
 * adapter, and posts a 123 message so the empty-list hint is checked again. It then deletes the
 * stored record by its info id and closes the dialog.
 */
package com.eldero.android.base.jmportal.activity;

import android.content.DialogInterface;
import android.os.Message;

import com.eldero.model.entity.PushListEntity;

class MessageCenterDeleteListener implements android.content.DialogInterface.OnClickListener {
	final MessageCenter center;
	private final int position;
	private final PushListEntity entity;

	MessageCenterDeleteListener(MessageCenter messagecenter, int position, PushListEntity pushlistentity) {
		center = messagecenter;
		this.position = position;
		entity = pushlistentity;
	}

	public void onClick(DialogInterface dialoginterface, int i) {
		// position must still be the entity's index in pushList. The list changes before the 123
		// message is sent, so the hint check sees the new size.
		center.pushList.remove(position);
		center.adapter.notifyDataSetChanged();
		Message message = new Message();
		message.what = 123;
		center.handler.sendMessage(message);
		center.pushService.deletePushDetails(MessageCenter.context, entity.getInfoId());
		dialoginterface.dismiss();
	}
}
