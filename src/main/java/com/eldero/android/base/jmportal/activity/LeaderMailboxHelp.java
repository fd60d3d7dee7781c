/*
 * Static help page; onCreate sets LeaderMailbox.canClick back to true after the menu cleared it,
 * and the back button finishes the screen.
 */
package com.eldero.android.base.jmportal.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.eldero.zjws.activity.R;

public class LeaderMailboxHelp extends BaseActivity {
	private Button backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.leadermailbox_help);
		LeaderMailbox.canClick=true;
		backButton=(Button) findViewById(R.id.back);
		backButton.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				finish();
			}
		});
	}
}
