/*
 * Lets the user choose which categories are subscribed for offline download. initData loads every
 * category from OfflinedownloadData and marks isSubed "1" on those whose cateId matches an entry
 * in the "selectRes" extra. refreshButtons rebuilds chosenEntities from those flags and enables or
 * greys the open-all and close-all buttons. On back, chosenEntities is returned with "prepareok"
 * and RESULT_OK, which OfflineDownload saves.
 */
package com.eldero.android.base.jmportal.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.eldero.android.base.jmportal.adapter.OfflineSelectAdapter;
import com.eldero.model.dao.OfflinedownloadData;
import com.eldero.model.entity.OfflineSelectEntity;
import com.eldero.zjws.activity.R;

import java.util.ArrayList;

public class OfflineDownloadSelect extends Activity {
	private Button sureButton; // 确认按钮
	SharedPreferences prefs;

	private OfflinedownloadData downloadData;
	private ListView selectList;

	OfflineSelectAdapter selectAdapter;
	/**
	 * Every category from local storage; the adapter and the click listeners change isSubed on
	 * these objects.
	 */
	ArrayList<OfflineSelectEntity> allEntities = new ArrayList<OfflineSelectEntity>();

	/**
	 * Rebuilt from scratch by refreshButtons, so it always reflects the current flags.
	 */
	ArrayList<OfflineSelectEntity> chosenEntities = new ArrayList<OfflineSelectEntity>();
	View headView;

	Button openAllButton;
	Button closeAllButton;
	Boolean wifiSetting;
	ImageView wifiImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.offdownload_select);

		initViews();

		initData();
	}

	private void initViews() {
		prefs = this.getSharedPreferences("Weimenhui", MODE_PRIVATE);
		// The header carries the wifi toggle and both bulk buttons and is added in initData before
		// setAdapter.
		headView = getLayoutInflater().inflate(
				R.layout.offdowload_select_headview, null);
		sureButton = (Button) findViewById(R.id.off_select_sure);

		selectList = (ListView) findViewById(R.id.off_select_list);

		wifiImage = (ImageView) headView.findViewById(R.id.setting_wifi);
		openAllButton = (Button) headView.findViewById(R.id.openall);
		closeAllButton = (Button) headView.findViewById(R.id.closeall);
	}

	private void initData() {

		Intent intent = getIntent();
		ArrayList<OfflineSelectEntity> existList = (ArrayList<OfflineSelectEntity>) intent
				.getSerializableExtra("selectRes");

		downloadData = new OfflinedownloadData(this);
		allEntities = downloadData.getList();
		// existList must be non-null. Example: categories A, B and C with B passed in mark only B;
		// entries that don't match keep their stored isSubed value.
		for(int i=0;i<allEntities.size();i++){
			for(int j=0;j<existList.size();j++){
				if(existList.get(j).getCateId().equals(allEntities.get(i).getCateId())){
					allEntities.get(i).setIsSubed("1");
				}
			}
		}

		// The header is added before setAdapter, because older ListView versions reject headers
		// added after an adapter is set.
		selectList.addHeaderView(headView);
		selectAdapter = new OfflineSelectAdapter(allEntities, this);
		selectList.setAdapter(selectAdapter);

		sureButton.setOnClickListener(new ConfirmSelectClickListener(this));
		openAllButton.setOnClickListener(new SelectAllClickListener(this));
		closeAllButton.setOnClickListener(new DeselectAllClickListener(this));
		wifiImage.setOnClickListener(new WifiSwitchClickListener(this));
		selectList.setOnItemClickListener(itemClickListener);
		refreshButtons();
	}

	private AdapterView.OnItemClickListener itemClickListener = new SelectItemClickListener(this);

	/**
	 * Redraws the list first, then counts the chosen entries to pick one of three button states.
	 */
	void refreshButtons() {
		if (selectAdapter != null) {
			selectAdapter.notifyDataSetChanged();
		}

		chosenEntities.clear();
		for (int i = 0; i < allEntities.size(); i++) {
			if ("1".equals(allEntities.get(i).getIsSubed())) {
				chosenEntities.add(allEntities.get(i));
			}
		}

		if (chosenEntities != null && chosenEntities.size() != 0) {
			// Example: 5 of 5 chosen greys open-all and disables it; 2 of 5 leave both buttons
			// active.
			if (chosenEntities.size() == allEntities.size()) {
				closeAllButton
						.setBackgroundResource(R.drawable.offlineallopen);
				openAllButton.setBackgroundResource(R.drawable.offlinenoclick);
				openAllButton.setTextColor(getResources().getColor(
						R.color.related_gray));
				openAllButton.setClickable(false);
				closeAllButton.setTextColor(getResources().getColor(
						R.color.black));
				closeAllButton.setClickable(true);
			} else {
				closeAllButton
						.setBackgroundResource(R.drawable.offlineallopen);
				openAllButton.setBackgroundResource(R.drawable.offlineallopen);
				openAllButton.setTextColor(getResources().getColor(
						R.color.black));
				closeAllButton.setTextColor(getResources().getColor(
						R.color.black));
				openAllButton.setClickable(true);
				closeAllButton.setClickable(true);
			}
		} else {
			// With nothing chosen, close-all is greyed and disabled, and open-all stays active.
			openAllButton.setBackgroundResource(R.drawable.offlineallopen);
			closeAllButton.setBackgroundResource(R.drawable.offlinenoclick);
			closeAllButton.setTextColor(getResources().getColor(
					R.color.related_gray));
			closeAllButton.setClickable(false);
			openAllButton.setTextColor(getResources().getColor(
					R.color.black));
			openAllButton.setClickable(true);
		}
	}

	@Override
	protected void onResume() {
		// Re-reading the preference on each resume keeps the wifi icon in step with changes made
		// elsewhere.
		wifiSetting = prefs.getBoolean("issetting_wifi", false);
		if (wifiSetting) {
			wifiImage.setBackgroundResource(R.drawable.pushopen);
		} else {
			wifiImage.setBackgroundResource(R.drawable.pushclose);
		}
		super.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			Intent intent = getIntent();
			intent.putExtra("result", "prepareok");
			// Returns the list built by the last refreshButtons call, so selections made
			// afterwards are not included.
			intent.putExtra("resultList", chosenEntities);
			setResult(Activity.RESULT_OK, intent);
			this.finish();
		}
		return false;
	}
}
