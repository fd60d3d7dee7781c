/*
 * Handles a tap on the "load more" footer by swapping its text for a progress indicator and asking
 * the center for the next page. MessageCenterHandler later restores the text or removes the
 * footer.
 */
package com.eldero.android.base.jmportal.activity;

import android.view.View;

class MessageCenterMoreClickListener implements View.OnClickListener {
	final MessageCenter center;

	MessageCenterMoreClickListener(MessageCenter messagecenter) {
		center = messagecenter;
	}

	public void onClick(View view) {
		center.loadMoreText.setVisibility(View.GONE);
		center.loadMoreProgress.setVisibility(View.VISIBLE);
		center.loadMore();
	}
}
