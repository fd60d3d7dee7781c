/*
 * Clears the app's cached picture and article directories on a background task and reports
 * completion through a Handler. It also shows a single-choice font size dialog whose choice is
 * kept under font_pos in the weimenhu preferences.
 */
package com.eldero.model.blf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;

import com.eldero.update.AppConfig;

import java.io.File;

/**
 * 设置业务：清空缓存、字号选择。
 */
public class SettingService {

	/**
	 * Receives message 789 when ClearCache ends; only the one-argument constructor sets it.
	 */
	private Handler handler;

	public SettingService() {
	}

	public SettingService(Handler handler) {
		this.handler = handler;
	}

	/** 清空首页图片、文章和资源图片缓存目录，完成后发送消息789 */
	public class ClearCache extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			// Runs on the AsyncTask worker thread; the three directories are emptied one after
			// another, and each directory itself is kept.
			clearDir(new File(AppConfig.homePicDir));
			clearDir(new File(AppConfig.articleDir));
			clearDir(new File(AppConfig.respPicDir));
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Runs on the UI thread after doInBackground returns.
			handler.sendEmptyMessage(789);
		}
	}

	private static void clearDir(File dir) {
		// listFiles gives null for a plain file or a missing path, which ends the recursion;
		// inside a directory each child is emptied depth-first before it is deleted.
		File[] children = dir.listFiles();
		if (children == null) {
			return;
		}
		for (File child : children) {
			clearDir(child);
			child.delete();
		}
	}

	/** 字号选择对话框：选中项保存为"font_pos"后交给listener */
	public void showFontSizeDialog(Activity activity, final DialogInterface.OnClickListener listener) {
		final SharedPreferences prefs = activity.getSharedPreferences("weimenhu", Context.MODE_PRIVATE);
		String[] sizes = { "超大字体", "大字体", "普通字体", "小字体" };
		new AlertDialog.Builder(activity).setTitle("字号设置")
				.setSingleChoiceItems(sizes, prefs.getInt("font_pos", 2), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The choice is committed before the listener runs, so the listener
						// already reads the new font_pos.
						prefs.edit().putInt("font_pos", which).commit();
						listener.onClick(dialog, which);
						dialog.dismiss();
					}
				}).show();
	}
}
