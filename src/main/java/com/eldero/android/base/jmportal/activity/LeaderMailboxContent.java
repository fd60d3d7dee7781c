/*
 * Shows one letter's HTML in a WebView. When opened with "from" equal to "chaxun", the HTML
 * arrives in the Intent and is shown at once. Otherwise the screen reads fileList and position,
 * asks HuDongPlatformService.getFileContent for that entry's file id, and a handler either swaps
 * the progress panel for the WebView or keeps the panel, hides the spinner and shows a network
 * toast.
 */
package com.eldero.android.base.jmportal.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.eldero.model.blf.HuDongPlatformService;
import com.eldero.model.entity.HuDongPlatformFileEntity;
import com.eldero.zjws.activity.R;

import java.util.ArrayList;

public class LeaderMailboxContent extends Activity {
	private Button backButton;
	WebView contentView;// 文档详情页面
	private Handler handler;
	
	private ArrayList<HuDongPlatformFileEntity> fileList;// 包含多条数据
	int position;// 选择的某一种数据
	RelativeLayout progressLayout;
	ProgressBar progressBar;
	String content;
	private String from;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.leadermailbox_content);
		findViews();
		loadContent();
	}

	/** 控件初始化 */
	private void findViews() {
		contentView = (WebView) findViewById(R.id.file_content);

		progressLayout = (RelativeLayout) findViewById(R.id.content_proRelLayout);
		progressBar = (ProgressBar) findViewById(R.id.content_progressbarloading);
		// 先隐藏WebView，显示加载进度
		contentView.setVisibility(View.GONE);
		progressLayout.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.VISIBLE);

		// 为返回按钮添加事件监听器
		backButton = (Button) findViewById(R.id.back);
		backButton.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				finish();
			}
		});
	}

	/** 加载信件内容 */
	private void loadContent() {
		Intent intent = getIntent();
		from = intent.getStringExtra("from");
		if ("chaxun".equals(from)) {// 如果是点击提交记录传过来的，加载来自intent的内容。否则，下面一系列代码为加载某一条非公开信箱记录内容
			content = intent.getStringExtra("content");
			// Loaded with an empty base URL as UTF-8 HTML.
			contentView.loadDataWithBaseURL("", content, "text/html", "utf-8",
					"");
			progressLayout.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
			contentView.setVisibility(View.VISIBLE);
		} else {
			// fileList must be present because it is indexed below; position defaults to 0.
			fileList = (ArrayList<HuDongPlatformFileEntity>) intent
					.getSerializableExtra("fileList");
			position = intent.getIntExtra("position", 0);
			handler = new Handler() {
				public void handleMessage(android.os.Message msg) {
					switch (msg.what) {
					case HuDongPlatformService.HUDONGPLATFORM_GET_FILE_CONTENT_SUCCESS:
						content = (String) msg.obj;
						contentView.loadDataWithBaseURL("", content,
								"text/html", "utf-8", "");
						progressLayout.setVisibility(View.GONE);
						progressBar.setVisibility(View.GONE);
						contentView.setVisibility(View.VISIBLE);
						break;
					case HuDongPlatformService.HUDONGPLATFORM_GET_FILE_CONTENT_FAIL:
						contentView.setVisibility(View.GONE);
						progressLayout.setVisibility(View.VISIBLE);
						progressBar.setVisibility(View.GONE);
						Toast.makeText(LeaderMailboxContent.this,
								getString(R.string.bad_net_warning),
								Toast.LENGTH_SHORT).show();
						break;
					}
				};
			};
			// Created after the handler because the constructor takes it.
			HuDongPlatformService service = new HuDongPlatformService(this,
					handler);
			service.getFileContent(
					fileList.get(position).getFileId(), "1");
		}
	}
}
