/*
 * Reply form for a microblog post. It reads the platform type and the target post id from the
 * intent. Sending is left to CommentSubmitListener, which works from this activity's commentEdit,
 * weiboType and commentId.
 */
package com.eldero.android.base.jmportal.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eldero.zjws.activity.R;

/**
 * 回复微博：weibotype 1为新浪微博，2为腾讯微博，comment_id为所回复的微博。
 */
public class Comment extends Activity {

	EditText commentEdit;
	int weiboType;
	String commentId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment);
		// A missing extra defaults to 1, the Sina platform.
		weiboType = getIntent().getIntExtra("weibotype", 1);
		commentId = getIntent().getStringExtra("comment_id");
		((TextView) findViewById(R.id.title)).setText(R.string.info_comment);
		commentEdit = (EditText) findViewById(R.id.comment_edit);
		findViewById(R.id.comment_send).setOnClickListener(new CommentSubmitListener(this));
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
