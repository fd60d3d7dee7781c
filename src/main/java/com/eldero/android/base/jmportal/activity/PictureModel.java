/*
 * Shows the entries of one resource as pages in a ViewPager, with the title bar set from the first
 * entry. The resource comes from the resEntity intent extra, and its id is read in initViews
 * before setupPager uses it. setupPager fills the adapter from the list that getInfoList returns,
 * then starts a GetInfo task with the same id and paging arguments. Listeners for back, page
 * changes, gestures and touches are wired to helper classes that receive this activity.
 */
package com.eldero.android.base.jmportal.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.base.jmportal.adapter.PictureModelPagerAdapter;
import com.eldero.model.blf.InfoListService;
import com.eldero.model.entity.InfoEntity;
import com.eldero.model.entity.ResourceEntity;
import com.eldero.zjws.activity.R;

import java.util.ArrayList;

public class PictureModel extends BaseActivity {
	ViewPager pager;
	private ResourceEntity resource;
	String resourceId;
	ArrayList<InfoEntity> infos;
	RelativeLayout topBar;
	GestureDetector gestureDetector;
	private Button backButton;
	TextView titleText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.picturemodel);
		initViews();
		setupPager();
	}

	public void initViews() {
		topBar = (RelativeLayout) findViewById(R.id.top);
		backButton = (Button) findViewById(R.id.back);
		titleText = (TextView) findViewById(R.id.title);
		pager = (ViewPager) findViewById(R.id.picviewpager);
		loadResource();
	}

	private void setupPager() {
		// gestureListener is a field initializer further down, but it runs at construction, so it
		// is already set here.
		gestureDetector = new GestureDetector(gestureListener);
		InfoListService mInfoListService = new InfoListService(new PictureModelHandler(this));
		infos = mInfoListService.getInfoList(resourceId, 0, 1, "c");
		PictureModelPagerAdapter pagerAdapter = new PictureModelPagerAdapter(
				this, infos);
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(pageChangeListener);
		backButton.setOnClickListener(backClickListener);
		pager.setOnTouchListener(new PagerTouchListener(this));
		// A list that comes back empty leaves the title unchanged; a null list would throw here.
		if (infos.size()> 0) {
			titleText.setText(infos.get(0).vc_infotitle);
		}
		// Runs after the adapter is attached, using the same id, offset 0, count 1 and type "c" as
		// the getInfoList call above.
		mInfoListService.new GetInfo(resourceId, "", "", "", "", 0, 1, "c").execute();
	}
	private View.OnClickListener backClickListener=new BackClickListener(this);
	private ViewPager.OnPageChangeListener pageChangeListener=new PageChangeListener(this);
	private void loadResource() {
		// The resEntity extra is required. Without it, resource is null and getI_id throws.
		resource = (ResourceEntity) getIntent().getSerializableExtra(
				"resEntity");
		resourceId = String.valueOf(resource.getI_id());
	}

	private GestureDetector.SimpleOnGestureListener gestureListener = new GestureListener(this);
}
