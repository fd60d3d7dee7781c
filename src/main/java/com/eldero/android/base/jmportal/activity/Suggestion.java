/*
 * Feedback screen: onCreate inflates the layout, bindViews looks up the views, and setupViews sets
 * the title from the top_text extra and attaches the back and submit listeners, creating handler
 * first.
 */
package com.eldero.android.base.jmportal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.eldero.zjws.activity.R;

/**
 * 
 * @desc 意见反馈页面
 */
public class Suggestion extends BaseActivity {
	
	/**
	 * Package-private, like suggestEdit, so other classes in this package can reach it.
	 */
	Handler handler;
	private TextView titleView;
	String topText;
	EditText suggestEdit;
	private Button ensureButton;
	private ImageButton backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.suggestion);
		bindViews();
		// Must follow bindViews, since setupViews dereferences titleView and both buttons and
		// would throw NullPointerException on unbound fields.
		setupViews();

	}

	private void bindViews() {
		backButton = (ImageButton) findViewById(R.id.btn_back);
		ensureButton = (Button) findViewById(R.id.btn_ensure);
		suggestEdit = (EditText) findViewById(R.id.et_suggest);
		titleView = ((TextView) findViewById(R.id.tv_title));
	}

	private void setupViews() {
		handler = new SuggestionHandler(this);
		Intent i = getIntent();
		titleView.setText(i.getStringExtra("top_text"));
		backButton.setOnClickListener(new SuggestionBackClickListener(this));
		ensureButton.setOnClickListener(new SuggestionSubmitClickListener(this));
	}

}
