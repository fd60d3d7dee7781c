/*
 * Lets the user swipe through images whose URLs come from the starting Intent. A pager adapter
 * builds one ImageView per page and loads it with the shared ImageLoader. A page-change listener,
 * plus one direct call at startup, feeds showIndex to keep the position label current.
 */
package com.eldero.platform.component.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.zjws.activity.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 图片浏览：左右翻看"pics"中的图片，从第"curPos"张开始，底部显示当前第几张。
 */
public class PicBrowseActivity extends Activity {

	/**
	 * Set once in onCreate and read by both showIndex and the adapter, so it has to be filled
	 * before the adapter is attached.
	 */
	ArrayList<String> pics;
	TextView indexText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.picbrowse);
		pics = getIntent().getStringArrayListExtra("pics");
		indexText = (TextView) findViewById(R.id.pic_index);
		ViewPager pager = (ViewPager) findViewById(R.id.pic_pager);
		pager.setAdapter(new PicPagerAdapter());
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showIndex(position);
			}
		});
		int curPos = getIntent().getIntExtra("curPos", 0);
		pager.setCurrentItem(curPos);
		// Selecting the page already shown reports no change, so with curPos 0 the listener never
		// fires; this direct call sets the label in every case.
		showIndex(curPos);
	}

	void showIndex(int position) {
		// Positions are 0-based but the label is 1-based: the third page of five passes 3 and 5 to
		// the format string.
		indexText.setText(getString(R.string.message_pic_index, position + 1, pics.size()));
	}

	private class PicPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return pics.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the view itself as the page key, so an identity check is the
			// match.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView image = new ImageView(PicBrowseActivity.this);
			ImageLoader.getInstance().displayImage(pics.get(position), image);
			container.addView(image);
			return image;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the same view that instantiateItem added, so pages that leave the pager's
			// range do not pile up in the container.
			container.removeView((View) object);
		}
	}
}
