/*
 * Sends the text typed in comment.commentEdit as a comment on comment.commentId when the submit
 * button is tapped. Type 1 hands the request to WeiboCommentApi and leaves the outcome to
 * CommentRequestListener; any other type calls WeiboClient directly and reports with a toast.
 */
package com.eldero.android.base.jmportal.activity;

import android.view.View;
import android.widget.Toast;

import com.eldero.model.dataparser.ParserGuanFangWeibo;
import com.eldero.platform.weibo.api.WeiboClient;
import com.eldero.platform.weibo.api.WeiboCommentApi;

/**
 * 
 *@desc 评论按钮事件
 */
class CommentSubmitListener implements android.view.View.OnClickListener {
	final Comment comment;

	// 构造方法
	CommentSubmitListener(Comment comment) {
		this.comment = comment;
	}

	// 监听评论按钮，调用评论接口将结果显示
	@Override
	public void onClick(View v) {
		String commentmsg = comment.commentEdit.getText().toString();
		if (comment.weiboType == 1) {
			WeiboCommentApi commentApi = new WeiboCommentApi(
					comment);
			// Long.parseLong throws NumberFormatException, not caught here, if commentId is not a
			// decimal number.
			commentApi.sendComment(commentmsg, Long.parseLong(comment.commentId), false,
					new CommentRequestListener(this));
		} else {
			WeiboClient wservice = new WeiboClient(
					comment);
			try {
				String returnmsg = wservice.sendComment(commentmsg, comment.commentId);
				int code = ParserGuanFangWeibo.getErrorCode(returnmsg);
				// Error code 0 closes the page; any other code or an exception leaves it open with
				// the text still typed, ready for another try.
				if (code == 0) {
					Toast.makeText(comment, "评论成功", Toast.LENGTH_SHORT).show();
					comment.finish();
				} else {
					Toast.makeText(comment, "评论失败", Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(comment, "评论失败", Toast.LENGTH_SHORT).show();
			}
		}
	}

}
