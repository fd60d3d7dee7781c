/*
 * Forwards the pull-to-refresh gesture of the push list view to the message center's refresh.
 * MessageCenterHandler ends the refresh when the data arrives.
 */
package com.eldero.android.base.jmportal.activity;

import com.eldero.platform.component.view.PushRefreshListView;

class MessageCenterRefreshListener implements PushRefreshListView.OnRefreshListener {
	final MessageCenter center;

	MessageCenterRefreshListener(MessageCenter messagecenter) {
		center = messagecenter;
	}

	@Override
	public void onRefresh() {
		center.refresh();
	}
}
