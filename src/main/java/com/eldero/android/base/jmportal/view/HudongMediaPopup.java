/*
 * Shows a bottom PopupWindow with two text rows that open a media picker or a capture or recording
 * screen, and the type string given to the constructor picks both the row labels and the launched
 * action. Call init first: it inflates the popup content, finds the anchor layout in the activity
 * and registers this object as the click listener. Each toggle call then either shows or dismisses
 * the window. onClick starts an activity for result with one of the public request codes, and the
 * cancel row closes the popup through dismiss. For a type other than "two", "three" or "four", the
 * rows keep their inflated labels and clicking them does nothing.
 */
package com.eldero.android.base.jmportal.view;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.base.jmportal.activity.util.AppInstallChecker;
import com.eldero.zjws.activity.R;

/**
 * 互动平台中选择或拍摄媒体的底部弹出PopupWindow
 */
public class HudongMediaPopup implements View.OnClickListener {

	/**
	 * Request codes passed to startActivityForResult, so the hosting activity gets each result in
	 * onActivityResult under the same value; code 4 is never passed by this class.
	 */
	public static int REQUEST_PICK_IMAGE = 0;
	public static int REQUEST_IMAGE_CAPTURE = 1;
	public static int REQUEST_PICK_VIDEO = 2;
	public static int REQUEST_VIDEO_CAPTURE = 3;
	public static int REQUEST_UNUSED = 4;
	public static int REQUEST_RECORD_AUDIO = 5;

	private Activity activity;
	private String type;
	private View contentView;
	private TextView openLocationText, openSystemText;
	private LinearLayout bottomLayout;
	private PopupWindow popupWindow;
	private RelativeLayout locationRow, cancelRow;

	public HudongMediaPopup(Activity activity, String type) {
		this.activity = activity;
		this.type = type;
	}

	/**
	 * Must run before toggle, because toggle shows contentView anchored to bottomLayout and both
	 * are assigned only here.
	 */
	public void init() {
		contentView = activity.getLayoutInflater().inflate(R.layout.hudong_plat_bottom_popwin, null);
		// The anchor is looked up in the activity's own layout, not in the popup, so the
		// activity's content must contain revelation_bottom as a LinearLayout.
		bottomLayout = (LinearLayout) activity.findViewById(R.id.revelation_bottom);
		openLocationText = (TextView) contentView.findViewById(R.id.open_location);
		openSystemText = (TextView) contentView.findViewById(R.id.open_system);
		locationRow = (RelativeLayout) contentView.findViewById(R.id.location);
		cancelRow = (RelativeLayout) contentView.findViewById(R.id.cancle);
		// For "two" the location row is hidden, so only the recording action can be chosen.
		if ("two".equals(type)) {
			locationRow.setVisibility(View.GONE);
			openSystemText.setText("录音");
		} else if ("three".equals(type)) {
			openLocationText.setText("在相册中选择");
			openSystemText.setText("拍照");
		} else if ("four".equals(type)) {
			openLocationText.setText("在视频库中选择");
			openSystemText.setText("拍视频");
		}
		openLocationText.setOnClickListener(this);
		openSystemText.setOnClickListener(this);
		cancelRow.setOnClickListener(this);
	}

	public void toggle() {
		if (popupWindow == null) {
			// Anchored to the screen bottom with no offset. Both dismiss() and the dismiss branch
			// here clear the reference so the next toggle builds a new window.
			popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			popupWindow.showAtLocation(bottomLayout, Gravity.LEFT | Gravity.BOTTOM, 0, 0);
		} else {
			popupWindow.dismiss();
			popupWindow = null;
		}
	}

	/**
	 * Acts only while the window is showing; a window that exists but is hidden keeps its
	 * reference, so the next toggle dismisses it instead of showing a new one.
	 */
	public void dismiss() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			popupWindow = null;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The popup stays open after an action is launched; only the cancel row or toggle closes
		// it.
		case R.id.open_location:
			if ("three".equals(type)) {
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("image/*");
				activity.startActivityForResult(intent, REQUEST_PICK_IMAGE);
			} else if ("four".equals(type)) {
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("video/*");
				// The chooser has a null title and lets the user pick which app supplies the
				// video.
				Intent chooser = Intent.createChooser(intent, null);
				activity.startActivityForResult(chooser, REQUEST_PICK_VIDEO);
			}
			break;
		case R.id.open_system:
			if ("two".equals(type)) {
				AppInstallChecker appInstallChecker = new AppInstallChecker();
				// The recorder is checked by package name first because the intent below names its
				// activity class explicitly; without it the user only sees a toast.
				boolean isInstall = appInstallChecker.isAppInstalled(activity, "com.android.soundrecorder");
				if (isInstall) {
					Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
					intent.setType("audio/amr");
					intent.setClassName("com.android.soundrecorder", "com.android.soundrecorder.SoundRecorder");
					activity.startActivityForResult(intent, REQUEST_RECORD_AUDIO);
				} else {
					Toast.makeText(activity, "未检测到录音设备", Toast.LENGTH_SHORT).show();
				}
			} else if ("three".equals(type)) {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				activity.startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);
			} else if ("four".equals(type)) {
				Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
				// Quality 1 asks for high quality; the size limit is 750 * 1024 = 768000 bytes and
				// the duration limit is 45 seconds.
				intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
				intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 750 * 1024);
				intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 45);
				activity.startActivityForResult(intent, REQUEST_VIDEO_CAPTURE);
			}
			break;
		case R.id.cancle:
			dismiss();
			break;
		}
	}
}
