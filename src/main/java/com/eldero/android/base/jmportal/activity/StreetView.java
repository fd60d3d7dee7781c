/*
 * Activity that shows a panorama view: onCreate hands this activity, as both context and callback,
 * and a fixed GeoPoint to b_2.a().a(...), and onDestroy calls b_2.a().e(). Callbacks that touch
 * views go to the main thread through the StreetView runnables, and a() supplies viewController,
 * the StreetOverlay built in onCreate.
 */
package com.eldero.android.base.jmportal.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.eldero.android.base.jmportal.activity.helper.StreetOverlay;
import com.eldero.zjws.activity.R;
import com.tencent.street.b_2;
import com.tencent.street.map.basemap.GeoPoint;

/**
 * 
 * @desc 全景式展示
 */
public class StreetView extends Activity implements com.tencent.street.a_2 {
	ViewGroup layout;
	ImageView image;
	StreetOverlay viewController;
	private Handler handler;
	View overlay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.streetview);
		layout = (RelativeLayout) findViewById(R.id.layout);
		image = (ImageView) findViewById(R.id.image);
		// viewController is built before the call below so that a() has a non-null value to return
		// once this activity is registered.
		handler = new StreetViewHandler(this);
		viewController = new StreetOverlay();
		Intent intent=getIntent();
		double latitude=intent.getDoubleExtra("latitude", 39.984622);
		double longitude=intent.getDoubleExtra("longitude", 116.307766);
		System.out.println("latitude======>"+latitude+";longitude========>"+longitude);
		// 使用固定坐标，不使用传入的经纬度
		GeoPoint point = new GeoPoint(39984622, 116307766);
		b_2.a().a(this, point, 100, this, -170, 0, "YOUR_STREET_VIEW_KEY");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		b_2.a().e();
	}

	@Override
	public void onViewReturn(View view) {
		// runOnUiThread runs the runnable at once on the main thread or posts it there from any
		// other thread, so view changes stay on the main thread.
		runOnUiThread(new StreetViewReturnRunnable(this, view));
	}

	@Override
	public com.tencent.street.c.a_2 a() {
		return viewController;
	}

	@Override
	public void b() {

	}

	@Override
	public void c() {

	}

	@Override
	public void d() {
		runOnUiThread(new StreetViewUpdateRunnable(this));

	}

	@Override
	public void e() {

	}

}
