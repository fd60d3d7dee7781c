/*
 * Opens the pushed message a user taps in the message center, choosing the target by its info
 * type. It first cancels the notification whose id is the hash code of the entry's info id. Type
 * "1" opens Content with the whole list and the tapped index. Types "2" and "3" hand the first URL
 * to any viewer for video or audio. Type "4" opens the picture browser at its first picture. Any
 * other type only cancels the notification.
 */
package com.eldero.android.base.jmportal.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.eldero.model.entity.PushListEntity;
import com.eldero.platform.component.activity.PicBrowseActivity;

class MessageCenterItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final MessageCenter center;

	MessageCenterItemClickListener(MessageCenter messagecenter) {
		center = messagecenter;
	}

	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
		// itemClicked is set first, even for types that open nothing.
		center.itemClicked = true;
		// the list has a header row, so positions are shifted by one
		i--;
		PushListEntity pushlistentity = center.pushList.get(i);
		((NotificationManager) MessageCenter.context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(pushlistentity.getInfoId().hashCode());
		if (pushlistentity.getInfoType().equals("1")) {
			Intent intent = new Intent(center, Content.class);
			intent.putExtra("from", "infoPushContent");
			intent.putExtra("from_flag", "newsList");
			// The whole list and the index go along so Content can page through the other entries.
			// Extras are looked up by these exact key strings, so they must stay as they are.
			intent.putExtra("pushInfolist", center.pushList);
			intent.putExtra("positon", i);
			intent.putExtra("sorts", center.sorts);
			center.startActivity(intent);
		} else if (pushlistentity.getInfoType().equals("2")) {
			Intent intent = new Intent();
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(Intent.ACTION_VIEW);
			// Types 2 and 3 need at least one URL in getImgUrls, since get(0) throws on an empty
			// list.
			intent.setDataAndType(Uri.parse(pushlistentity.getImgUrls().get(0)), "video/*");
			center.startActivity(intent);
		} else if (pushlistentity.getInfoType().equals("3")) {
			Intent intent = new Intent();
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse(pushlistentity.getImgUrls().get(0)), "audio/*");
			center.startActivity(intent);
		} else if (pushlistentity.getInfoType().equals("4")) {
			Intent intent = new Intent(center, PicBrowseActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putStringArrayListExtra("pics", pushlistentity.getImgUrls());
			intent.putExtra("curPos", 0);
			center.startActivity(intent);
		}
	}
}
