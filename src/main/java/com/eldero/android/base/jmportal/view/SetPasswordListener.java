package com.eldero.android.base.jmportal.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.eldero.zjws.activity.R;

/**
 * Saves the security question and answer entered after a new pattern was set twice, then closes the
 * lock screen.
 */
class SetPasswordListener implements DialogInterface.OnClickListener {
	final NinePointLineView view;

	SetPasswordListener(NinePointLineView view) {
		this.view = view;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		EditText question = (EditText) view.dialogView.findViewById(R.id.np_question);
		EditText answer = (EditText) view.dialogView.findViewById(R.id.np_answer);
		view.toolsPrefs.edit().putString("np_question", question.getText().toString())
				.putString("np_answer", answer.getText().toString()).commit();
		Toast.makeText(view.context, "手势密码设置成功", Toast.LENGTH_SHORT).show();
		((Activity) view.context).finish();
	}
}
