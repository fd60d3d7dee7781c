/*
 * Applies load results to the message center's list on the UI thread. What 123 only toggles the
 * empty hint. Any other what is a finished load whose message.obj is the list of entries.
 * isLoadingMore decides between appending a page and replacing the whole list after a refresh.
 * ParserPushList.havemore decides whether the "load more" footer stays.
 */
package com.eldero.android.base.jmportal.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.eldero.android.base.jmportal.adapter.MessageListAdapter;
import com.eldero.model.dataparser.ParserPushList;

import java.util.ArrayList;

class MessageCenterHandler extends Handler {
	final MessageCenter center;

	MessageCenterHandler(MessageCenter messagecenter) {
		center = messagecenter;
	}

	public void handleMessage(Message message) {
		// 123 only toggles the "no data" hint
		if (message.what == 123) {
			if (center.pushList.size() > 0) {
				center.noDataImage.setVisibility(View.GONE);
				center.noDataText.setVisibility(View.GONE);
			} else {
				center.noDataImage.setVisibility(View.VISIBLE);
				center.noDataText.setVisibility(View.VISIBLE);
			}
		} else {
			center.loadingView.setVisibility(View.GONE);
			center.loadingText.setVisibility(View.GONE);
			center.listView.setVisibility(View.VISIBLE);
			// When appending, an empty page or a havemore other than 1 removes the footer, so no
			// further page can be requested from it.
			if (center.isLoadingMore) {
				center.isLoadingMore = false;
				// message.obj must be an ArrayList of push entries; the cast is unchecked.
				center.moreList = (ArrayList) message.obj;
				if (center.moreList.size() > 0) {
					center.pushList.addAll(center.moreList);
					center.adapter.notifyDataSetChanged();
					if (ParserPushList.havemore == 1) {
						center.loadMoreText.setVisibility(View.VISIBLE);
						center.loadMoreProgress.setVisibility(View.GONE);
					} else {
						center.listView.removeFooterView(center.footerView);
					}
				} else {
					center.listView.removeFooterView(center.footerView);
				}
			} else {
				center.listView.onRefreshComplete();
				center.pushList = (ArrayList) message.obj;
				center.adapter = new MessageListAdapter(MessageCenter.context, center.pushList);
				// The footer is added before setAdapter and removed right after. This lets the
				// later addFooterView work on ListView versions that only accept footers added
				// before an adapter is set.
				center.listView.addFooterView(center.footerView);
				center.listView.setAdapter(center.adapter);
				center.listView.removeFooterView(center.footerView);
				// Example: havemore 1 with 10 entries shows the footer. An empty list gets none
				// even when havemore is 1.
				if (ParserPushList.havemore == 1 && center.pushList.size() > 0) {
					center.loadMoreText.setVisibility(View.VISIBLE);
					center.loadMoreProgress.setVisibility(View.GONE);
					center.listView.addFooterView(center.footerView);
				}
				// The empty-hint check is posted as a separate 123 message.
				Message msg = new Message();
				msg.what = 123;
				center.handler.sendMessage(msg);
			}
		}
		super.handleMessage(message);
	}
}
