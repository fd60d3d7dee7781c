/*
 * Screen for offline downloads: it lists the resources already downloaded and starts downloading
 * the resources chosen for it. Each onResume calls refreshList, which reloads resDownloads from
 * OfflineDownloadService and shows an empty-state image and hints when none exist. selectedList
 * starts from the service's download list and is replaced, then saved through OfflinedownloadData,
 * when a screen returns "prepareok". startDownload passes selectedList to OfflineStartDownload, or
 * shows a dialog when it is empty.
 */
package com.eldero.android.base.jmportal.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.base.jmportal.adapter.OfflineDownloadAdapter;
import com.eldero.model.blf.OfflineDownloadSelectService;
import com.eldero.model.blf.OfflineDownloadService;
import com.eldero.model.dao.OfflinedownloadData;
import com.eldero.model.entity.OfflineSelectEntity;
import com.eldero.zjws.activity.R;

import java.util.ArrayList;
import java.util.Timer;

public class OfflineDownload extends Activity {
	Timer refreshTimer;
	RelativeLayout popWindow;
	private Button backButton; // 返回按钮
	private Button settingButton; // 设置按钮
	private Button startButton; // 开始下载按钮
	private RelativeLayout clearLayout;
	private RelativeLayout settingLayout;
	Boolean wifiSetting; // wifi设置
	private SharedPreferences prefs;

	private ListView downloadList;
	private OfflineDownloadAdapter downloadAdapter;
	/**
	 * Reloaded from the service on every refreshList and used as the list adapter's data.
	 */
	ArrayList<OfflineSelectEntity> resDownloads; // 保存已选定下载的资源

	/**
	 * The list startDownload hands on; filled in initListeners and replaced in onActivityResult.
	 */
	ArrayList<OfflineSelectEntity> selectedList = new ArrayList<OfflineSelectEntity>(); // 保存新选定的资源

	ProgressDialog progressDialog;
	/**
	 * Set to 50 on every refreshList.
	 */
	int maxDownload;
	Handler handler;

	private OfflineDownloadSelectService selectService;

	private ImageView bgImage;
	private TextView hintView;
	private TextView hintSubView;

	private View.OnClickListener startClickListener = new DownloadClickListener(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.offdownload);

		initViews();

		initListeners();
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshList();

		// Hiding popWindow on each resume closes a panel that was left open before leaving.
		popWindow.setVisibility(View.GONE);
	}

	private void initViews() {
		prefs = this.getSharedPreferences("Weimenhui", MODE_PRIVATE);
		wifiSetting = prefs.getBoolean("issetting_wifi", false);
		backButton = (Button) findViewById(R.id.offdownload_back);
		settingButton = (Button) findViewById(R.id.offdownload_setting);
		downloadList = (ListView) findViewById(R.id.offdownload_list);
		startButton = (Button) findViewById(R.id.offdownload_startdownload);
		clearLayout = (RelativeLayout) findViewById(R.id.download_clear);
		settingLayout = (RelativeLayout) findViewById(R.id.download_setting);
		popWindow = (RelativeLayout) findViewById(R.id.popwin);
		bgImage = (ImageView) findViewById(R.id.offdownload_bg);
		hintView = (TextView) findViewById(R.id.offdownload_text2);
		hintSubView = (TextView) findViewById(R.id.offdownload_text3);
		downloadService = new OfflineDownloadService(this);
	}

	OfflineDownloadService downloadService;

	private void initListeners() {

		handler = new DownloadCountdownHandler(this);
		selectService = new OfflineDownloadSelectService(this); // 引入
																// OfflineDownloadSelectService

		selectService.getofflinelist();

		// Loaded once at creation; later changes arrive only through onActivityResult.
		selectedList = downloadService.getDownLoadList(this);

		backButton.setOnClickListener(new CloseClickListener(this));

		settingButton.setOnClickListener(new ToggleVisibilityClickListener(this));

		startButton.setOnClickListener(startClickListener);

		clearLayout.setOnClickListener(new StartDownloadClickListener(this));
		settingLayout.setOnClickListener(new SelectClickListener(this));

		downloadList.setOnItemClickListener(itemClickListener);
	}

	private AdapterView.OnItemClickListener itemClickListener = new OfflineItemClickListener(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// data must be non-null here; "prepareok" is the result OfflineDownloadSelect sets on
		// back, together with its chosen list.
		if ("prepareok".equals(data.getStringExtra("result"))) {
			selectedList = (ArrayList<OfflineSelectEntity>) data.getSerializableExtra("resultList");
			OfflinedownloadData downloadData = new OfflinedownloadData(this);
			// Saving at once keeps the new selection stored even if the activity is recreated.
			downloadData.addDownloadList(selectedList);// 将 选定的source 保存
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	// 刷新列表
	final void refreshList() {
		// Runs from onResume, so returning from any screen rebuilds the list from stored data.
		maxDownload = 50;

		resDownloads = downloadService.getResDownLoad();

		// A null list is treated the same as an empty one and shows the default background and
		// both hint texts.
		if (resDownloads==null || resDownloads.size() == 0) {
			bgImage.setVisibility(View.VISIBLE);
			hintView.setVisibility(View.VISIBLE);
			hintSubView.setVisibility(View.VISIBLE);
			bgImage.setBackgroundResource(R.drawable.offlinedefault);

		} else {
			bgImage.setVisibility(View.GONE);
			hintView.setVisibility(View.GONE);
			hintSubView.setVisibility(View.GONE);

		}

		// A new adapter is built on each refresh, so no stale entries remain from the earlier
		// list.
		downloadAdapter = new OfflineDownloadAdapter(resDownloads, this);

		downloadList.setAdapter(downloadAdapter);
		downloadAdapter.notifyDataSetChanged();

	}

	final void startDownload() {
		// With no chosen resources, the dialog's negative button, handled by SelectDialogListener,
		// offers to open settings right away.
		if (selectedList != null && selectedList.size() > 0) {
			Intent intent = new Intent();
			intent.putExtra("resultList", selectedList);
			intent.setClass(this, OfflineStartDownload.class);
			startActivity(intent);
		} else {
			new AlertDialog.Builder(this)
					.setPositiveButton(R.string.cancle, null)
					.setNegativeButton("立即设置", new SelectDialogListener(this))
					.setMessage("您尚未打开任何内容源的离线下载功能。现在就去设置吗？").show();
		}
	}
}
