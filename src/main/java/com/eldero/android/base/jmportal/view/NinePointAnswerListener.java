package com.eldero.android.base.jmportal.view;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.eldero.zjws.activity.R;

/**
 * The "forgot" dialog: it shows the stored security question; the right answer clears the pattern,
 * so that the next two entries set a new one.
 */
class NinePointAnswerListener implements DialogInterface.OnClickListener {
	final NinePointLineView view;

	NinePointAnswerListener(NinePointLineView view) {
		this.view = view;
		EditText question = (EditText) view.dialogView.findViewById(R.id.np_question);
		question.setText(view.toolsPrefs.getString("np_question", ""));
		question.setEnabled(false);
		view.answerEdit = (EditText) view.dialogView.findViewById(R.id.np_answer);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (view.answerEdit.getText().toString().equals(view.toolsPrefs.getString("np_answer", ""))) {
			new GesturePasswordStore(view.context).clearAll();
			view.hintText = "请设定新密码";
			view.resetGesture();
		} else {
			Toast.makeText(view.context, "答案错误", Toast.LENGTH_SHORT).show();
		}
	}
}
