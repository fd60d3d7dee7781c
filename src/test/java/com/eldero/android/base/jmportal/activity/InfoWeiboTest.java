/*
 * Covers the two weibo entry points of the info list. The "from" extra chooses the flag: "weibo"
 * gets "r", anything else gets "c". A weibo channel opens its items in Content and routes comments
 * to CommentList. The official list shows weibo resources and shows them again when reopened.
 */
package com.eldero.android.base.jmportal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.eldero.zjws.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InfoWeiboTest extends InfoTestSupport {

	/**
	 * channelType and restype are passed through unchanged. For example, ("weibo", 110, "微博汇", 0,
	 * 4) gives a flag of "r" and a restype of 4.
	 */
	static Intent weibo(String from, int id, String name, int channelType, int restype) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Infolist.class);
		intent.putExtra("from", from);
		intent.putExtra("homeEntity", module(id, name, from.equals("weibo") ? "r" : "c", channelType, restype));
		return intent;
	}

	@Test
	public void weiboChannelOpensAWeiboWithItsComments() throws Exception {
		Infolist list = start(Infolist.class, weibo("weiboChannel", 2, "政务微博", 6, 0));
		until(() -> list.infoList.size() == 6 && !list.refreshing);
		assertEquals("微博：环境建设工作进展（2）", list.infoList.get(1).getVc_infotitle());

		// Position 2 is passed as both position and id. The reader is followed from the list's
		// next started activity and checked to be Content.
		list.listView.performItemClick(null, 2, 2);
		Content reader = follow(list, Content.class);
		// Waits for page 1 to be flagged loaded and for the adapter's WebView to exist, because
		// the HTML is read from that view's last loadDataWithBaseURL call.
		until(() -> reader.loadedFlags.get(1) && reader.pagerAdapter.getWebView() != null);
		String html = shadowOf(reader.pagerAdapter.getWebView()).getLastLoadDataWithBaseURL().data;
		assertTrue(html.contains("环境方面的微博消息，第2条。"));
		// The weibo reader hides its original-text button.
		assertEquals(View.GONE, reader.findViewById(R.id.content_oritext).getVisibility());

		reader.findViewById(R.id.content_comment).performClick();
		Intent comments = shadowOf(reader).getNextStartedActivity();
		assertEquals(CommentList.class.getName(), comments.getComponent().getClassName());
		// The comment intent carries the weibo's id as a string extra.
		assertEquals("1027", comments.getStringExtra("comment_id"));
	}

	@Test
	public void officialWeiboListShowsTheWeiboResourcesAndRefreshes() throws Exception {
		Infolist list = start(Infolist.class, weibo("weibo", 110, "微博汇", 0, 4));
		until(() -> list.infoList.size() == 6 && !list.refreshing);
		assertEquals("部门微博：城市服务工作进展（1）", list.infoList.get(0).getVc_infotitle());

		// A second start of the same list shows the same first item after its refresh ends.
		Infolist again = start(Infolist.class, weibo("weibo", 110, "微博汇", 0, 4));
		until(() -> !again.refreshing);
		assertEquals("部门微博：城市服务工作进展（1）", again.infoList.get(0).getVc_infotitle());
	}
}
