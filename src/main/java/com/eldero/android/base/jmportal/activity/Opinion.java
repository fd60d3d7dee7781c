/*
 * A feedback screen with two input fields, each with its own text watcher, and a list of past
 * feedback. On start it wires the listeners and schedules a task 500 ms later that shows the
 * keyboard. If the network is up, it loads past entries on a LoadOpinionThread; otherwise it shows
 * a toast. setupAdapter binds the entries in items to the list rows.
 */
package com.eldero.android.base.jmportal.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.platform.component.view.PushRefreshListView;
import com.eldero.platform.util.NetworkUtil;
import com.eldero.zjws.activity.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;

public class Opinion extends Activity {
	/**
	 * Rows for setupAdapter. Each map supplies title, time and content, and SimpleAdapter shows an
	 * empty string for any key that is missing.
	 */
	List<Map<String, String>> items = new ArrayList<Map<String,String>>();
	boolean loaded = false;
	private PushRefreshListView opinionList;
	private Button backButton;
	private Button submitButton;
	EditText opinionInput;
	EditText numberInput;
	Handler handler;
	TextView sizeText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.opinion);
		initViews();
		initListeners();
		// Without a network no thread is started, so items stays empty.
		if (NetworkUtil.isNetworkAvailable(this)) {
			startLoading();
		} else {
			Toast.makeText(this, "网络不通,无法获取反馈痕迹", Toast.LENGTH_SHORT).show();
		}
	}

	private void initViews() {
		opinionList=(PushRefreshListView) findViewById(R.id.infolist);
		opinionList.setCacheColorHint(0);
		backButton = (Button) findViewById(R.id.btn_back);
		submitButton = (Button) findViewById(R.id.btn_submit);
		opinionInput = (EditText) findViewById(R.id.et_opinion);
		numberInput = (EditText) findViewById(R.id.et_number);
		sizeText = (TextView) findViewById(R.id.tv_opinionsize);
		opinionInput.setFocusable(true);
		opinionInput.setFocusableInTouchMode(true);
		opinionInput.requestFocus();
	}

	private void initListeners() {
		opinionInput.addTextChangedListener(opinionWatcher);
		numberInput.addTextChangedListener(numberWatcher);
		// A one-shot timer created locally that fires ShowKeyboardTask once after 500 ms.
		Timer timer = new Timer();
		timer.schedule(new ShowKeyboardTask(this), 500);
		// The handler is assigned here, before onCreate calls startLoading, so the loading thread
		// finds it set.
		handler = new FeedbackHandler(this);
		backButton.setOnClickListener(new CancelClickListener(this));
		submitButton.setOnClickListener(new SubmitClickListener(this));
		
	}

	/**
	 * Field initializers run when the activity is constructed, so both watchers exist before
	 * initListeners attaches them.
	 */
	TextWatcher opinionWatcher = new WordCountTextWatcher(this);
	TextWatcher numberWatcher = new ContactLengthTextWatcher(this);
	/**
	 * Builds a new adapter over the same items list on each call, so rows added to items appear
	 * after the next call.
	 */
	final void setupAdapter() {
		SimpleAdapter adapter=new SimpleAdapter(this, items, R.layout.opinion_list_item,
				new String[] { "title", "time", "content" }, new int[] {
						R.id.opinionlist_item_title, R.id.opinionlist_item_time,
						R.id.opinionlist_item_content });
		opinionList.setAdapter(adapter);
	}

	private void startLoading() {
		new LoadOpinionThread(this).start();
	}
}
