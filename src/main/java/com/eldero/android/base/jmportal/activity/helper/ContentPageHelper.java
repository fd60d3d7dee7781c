/*
 * Object exposed to page scripts. The three-argument getUrl collects the semicolon-separated image
 * list, drops empty entries and opens PicBrowseActivity by class name at the tapped image, passing
 * summary and from.
 */
package com.eldero.android.base.jmportal.activity.helper;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.webkit.JavascriptInterface;

import java.util.ArrayList;

/**
 * 正文页面的脚本接口（"methods"）：点击图片时打开图片浏览；页面另报告的图片列表（getUrl(list)）和点中的元素（isImg）不用。
 */
public class ContentPageHelper {

	private final Activity activity;
	private final String from;

	public ContentPageHelper(Activity activity, ViewPager viewPager, String from) {
		this.activity = activity;
		this.from = from;
	}

	@JavascriptInterface
	public void getUrl(String list) {
	}

	@JavascriptInterface
	public void getUrl(String list, String current, String summary) {
		ArrayList<String> pics = new ArrayList<String>();
		// "a.jpg;;b.jpg" yields [a.jpg, b.jpg]; the empty piece between the separators is skipped.
		for (String pic : list.split(";")) {
			if (pic.length() > 0) {
				pics.add(pic);
			}
		}
		Intent intent = new Intent();
		intent.setClassName(activity, "com.eldero.platform.component.activity.PicBrowseActivity");
		intent.putStringArrayListExtra("pics", pics);
		// indexOf gives -1 when current is not in the list, and max clamps that to the first
		// image; with current "b.jpg" above, the position is 1.
		intent.putExtra("curPos", Math.max(0, pics.indexOf(current)));
		intent.putExtra("summary", summary);
		intent.putExtra("from", from);
		activity.startActivity(intent);
	}

	@JavascriptInterface
	public void isImg(String tagName, String src) {
	}
}
