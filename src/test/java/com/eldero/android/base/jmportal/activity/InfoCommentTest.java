/*
 * Tests writing comments. It covers an article comment through ContentCommentary that raises the
 * reader's count and shows in ContentCommentList, the empty-text check, and replies through
 * Comment for weibotype 1 and 2. Activities are built with start, follow and channel from
 * InfoTestSupport, and each sent comment is read back through ContentService.
 */
package com.eldero.android.base.jmportal.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.eldero.model.blf.ContentService;
import com.eldero.model.entity.CommentEntity;
import com.eldero.zjws.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InfoCommentTest extends InfoTestSupport {

	@Test
	public void articleCommentIsWrittenCountedAndListed() throws Exception {
		Infolist list = start(Infolist.class, channel(1, "要闻", "c"));
		// Waits for the first ten rows and for refreshing to end, so the click hits a loaded list.
		until(() -> list.infoList.size() == 10 && !list.refreshing);
		// List position 4 is article index 3, because rows are offset by one (openReader in
		// InfoContentTest also clicks index + 1). That article's title ends in （4）.
		list.listView.performItemClick(null, 4, 4);
		Content reader = follow(list, Content.class);
		TextView count = (TextView) reader.findViewById(R.id.comment_num);
		// The count view is filled after the reader opens, so this waits for the server's 0.
		until(() -> "0".equals(count.getText().toString()));

		reader.findViewById(R.id.content_comment).performClick();
		Intent write = shadowOf(reader).getNextStartedActivity();
		ContentCommentary commentary = start(ContentCommentary.class, write);
		assertEquals("要闻：社保建设工作进展（4）", commentary.infoTitle);
		((EditText) commentary.findViewById(R.id.comment_edit)).setText("办事很方便");
		commentary.findViewById(R.id.comment_send).performClick();
		// The commentary finishes only after a successful send, so waiting on isFinishing orders
		// the toast check after the reply.
		until(commentary::isFinishing);
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());

		// The result is handed to the reader's shadow by hand, because separately built activities
		// do not pass results to each other. Only then does the count reach 1.
		shadowOf(reader).receiveResult(write, commentary.RESULT_OK, null);
		until(() -> "1".equals(count.getText().toString()));
		reader.findViewById(R.id.content_comment).performClick();
		ContentCommentList comments = follow(reader, ContentCommentList.class);
		until(() -> comments.comments.size() == 1);
		// The row is built through the adapter with no view to reuse, so the text comes from the
		// list's own binding.
		TextView text = (TextView) comments.commentListView.getAdapter().getView(0, null, comments.commentListView).findViewById(R.id.content);
		assertEquals("办事很方便", text.getText().toString());
	}

	@Test
	public void emptyCommentIsNotSent() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentCommentary.class);
		intent.putExtra("infotitle", "要闻：城市服务工作进展（5）");
		ContentCommentary commentary = start(ContentCommentary.class, intent);
		commentary.findViewById(R.id.comment_send).performClick();
		assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
		// A blank send shows a toast and must not reach the server, so the title's count stays
		// "0".
		assertEquals("0", new ContentService().getCommentNum("要闻：城市服务工作进展（5）"));
	}

	@Test
	public void weiboReplyGoesThroughTheChosenWeiboAfterAuthorizing() throws Exception {
		// Type 1 replies to comment 1027 and type 2 to comment 1028, as the id is "102" followed
		// by 6 + type.
		for (int type = 1; type <= 2; type++) {
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentList.class);
			intent.putExtra("weibotype", type);
			intent.putExtra("comment_id", "102" + (6 + type));
			CommentList weiboComments = start(CommentList.class, intent);
			weiboComments.findViewById(R.id.comment_write).performClick();
			// For type 2 the first tap on write starts no activity. A second tap is needed before
			// Comment opens.
			if (type == 2) {
				assertEquals(null, shadowOf(weiboComments).getNextStartedActivity());
				weiboComments.findViewById(R.id.comment_write).performClick();
			}
			Comment reply = follow(weiboComments, Comment.class);
			assertEquals(type, reply.weiboType);
			reply.commentEdit.setText("回复" + type);
			reply.findViewById(R.id.comment_send).performClick();
			until(reply::isFinishing);
			assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
			// The first stored comment for that id must be the reply just sent.
			CommentEntity stored = new ContentService().getWeiboComments("102" + (6 + type), 1).get(0);
			assertEquals("回复" + type, stored.getComment_text());
		}
	}
}
