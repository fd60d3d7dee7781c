package com.eldero.android.base.jmportal.activity;

import android.view.View;
import android.widget.AdapterView;

class MessageCenterItemLongClickListener implements android.widget.AdapterView.OnItemLongClickListener {
	final MessageCenter center;

	MessageCenterItemLongClickListener(MessageCenter messagecenter) {
		center = messagecenter;
	}

	/**
	 * Asks the center to confirm deletion of the item at this position; returning true consumes the
	 * long press, so the release does not also open the item.
	 */
	public boolean onItemLongClick(AdapterView adapterview, View view, int i, long l) {
		// the list has a header row, so positions are shifted by one
		i--;
		center.showDeleteDialog(center.pushList.get(i), i);
		return true;
	}
}
