/*
 * Shows a keyword search form whose back and search buttons go to SearchCloseListener and
 * SearchSubmitListener, each given this activity; keyword is package-visible and never set in this
 * class.
 */
package com.eldero.android.base.jmportal.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.eldero.zjws.activity.R;

public class LeaderMailboxlistSearch extends BaseActivity {
	private Button backButton, searchButton;
	EditText searchEdit;
	/** 关键字 */
	String keyword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.leadermailbox_list_search);
		// initViews runs first, so the buttons exist before the listeners are attached.
		initViews();
		setListeners();
	}

	private void initViews() {
		backButton = (Button) findViewById(R.id.back);
		searchButton = (Button) findViewById(R.id.chaxun);
		searchEdit = (EditText) findViewById(R.id.et_searchcontent);

	}

	private void setListeners() {
		backButton.setOnClickListener(new SearchCloseListener(this));
		searchButton.setOnClickListener(new SearchSubmitListener(this));

	}
}
