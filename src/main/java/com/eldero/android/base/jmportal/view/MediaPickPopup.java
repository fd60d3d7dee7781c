/*
 * Shows a bottom PopupWindow whose two text rows start a media picker or a capture or recording
 * screen, with labels and actions chosen by the type string given to the constructor. init must be
 * called before toggle: it inflates the popup layout, finds the anchor layout in the activity,
 * relabels the rows and registers this object as the click listener. toggle alternately shows and
 * dismisses the window. A click starts an activity for result with one of the public request
 * codes, and the result then comes back to the hosting activity.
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
 * 选择或拍摄媒体的底部弹出PopupWindow
 * 
 */
public class MediaPickPopup implements View.OnClickListener {

	/**
	 * Request codes handed to startActivityForResult and returned with the result to the
	 * activity's onActivityResult; code 4 is not used by this class.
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
	private RelativeLayout locationRow;

	public MediaPickPopup(Activity activity, String type) {
		this.activity = activity;
		this.type = type;
	}

	/**
	 * Only the two action rows get listeners, so the window is closed only by calling toggle
	 * again.
	 */
	public void init() {
		contentView = activity.getLayoutInflater().inflate(R.layout.bottom_popwin, null);
		bottomLayout = (LinearLayout) activity.findViewById(R.id.revelation_bottom);
		openLocationText = (TextView) contentView.findViewById(R.id.open_location);
		openSystemText = (TextView) contentView.findViewById(R.id.open_system);
		locationRow = (RelativeLayout) contentView.findViewById(R.id.location);
		// "two" hides the location row and leaves only the recording action.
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
	}

	public void toggle() {
		// Calls alternate: one builds and shows the window, the next dismisses it and clears the
		// reference.
		if (popupWindow == null) {
			popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			// With BOTTOM gravity a positive y offset raises the window, so its bottom edge sits
			// the anchor's height above the screen bottom; an anchor 120 px tall lifts it 120 px.
			// Before layout getHeight returns 0 and the window sits at the bottom.
			popupWindow.showAtLocation(bottomLayout, Gravity.LEFT | Gravity.BOTTOM, 0, bottomLayout.getHeight());
		} else {
			popupWindow.dismiss();
			popupWindow = null;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Launching an action does not dismiss the popup.
		case R.id.open_location:
			if ("three".equals(type)) {
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("image/*");
				activity.startActivityForResult(intent, REQUEST_PICK_IMAGE);
			} else if ("four".equals(type)) {
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("video/*");
				// The chooser has a null title, so the user picks the supplying app from an
				// untitled list.
				Intent chooser = Intent.createChooser(intent, null);
				activity.startActivityForResult(chooser, REQUEST_PICK_VIDEO);
			}
			break;
		case R.id.open_system:
			if ("two".equals(type)) {
				AppInstallChecker appInstallChecker = new AppInstallChecker();
				// The recorder is launched by explicit class name, so its package is checked first
				// and a toast is shown when it is absent.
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
				intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
				// Size limit is 768000 bytes (750 * 1024), and the duration limit is 45 seconds.
				intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 750 * 1024);
				intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 45);
				activity.startActivityForResult(intent, REQUEST_VIDEO_CAPTURE);
			}
			break;
		}
	}
}
