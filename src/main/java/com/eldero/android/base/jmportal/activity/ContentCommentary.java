/*
 * Comment form for an article title. submit trims the text, rejects empty input, signs with the
 * stored user name or "网友", and posts through ContentService.submitComment in the background. Only
 * success sets RESULT_OK and closes the form, which tells the comment list to reload.
 */
package com.eldero.android.base.jmportal.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.model.blf.ContentService;
import com.eldero.model.blf.UserService;
import com.eldero.zjws.activity.R;

/**
 * 为文章（infotitle）写评论，未登录时以"网友"署名。
 */
public class ContentCommentary extends Activity {

	EditText commentEdit;
	String infoTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment);
		infoTitle = getIntent().getStringExtra("infotitle");
		((TextView) findViewById(R.id.title)).setText(infoTitle);
		commentEdit = (EditText) findViewById(R.id.comment_edit);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.comment_send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
	}

	final void submit() {
		final String text = commentEdit.getText().toString().trim();
		// After trim, input made only of spaces counts as empty and nothing is sent.
		if (text.length() == 0) {
			Toast.makeText(this, "评论内容不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		String name = new UserService(this).getUserName();
		final String userName = TextUtils.isEmpty(name) ? "网友" : name;
		new AsyncTask<Void, Void, Boolean>() {
			@Override
			protected Boolean doInBackground(Void... params) {
				return new ContentService().submitComment(infoTitle, "", text, userName);
			}

			@Override
			protected void onPostExecute(Boolean ok) {
				Toast.makeText(ContentCommentary.this, ok ? "评论成功" : "评论失败", Toast.LENGTH_SHORT).show();
				// On failure the form stays open, keeping the text for another try.
				if (ok) {
					setResult(RESULT_OK);
					finish();
				}
			}
		}.execute();
	}
}
