/*
 * Lists the departments passed in the launching intent's "buMenEntities" extra, using a
 * MessageCenterGuide adapter. Item clicks go to DepartmentItemClickListener and the back button to
 * LeaderMailboxXuanzebumenCloseListener; both receive this activity.
 */
package com.eldero.android.base.jmportal.activity;

import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.eldero.android.base.jmportal.adapter.MessageCenterGuide;
import com.eldero.model.entity.HuDongPlatformBuMenEntity;
import com.eldero.zjws.activity.R;

import java.util.ArrayList;

/**
 * 选择咨询部门...
 * 
 */
@SuppressWarnings("unchecked")
public class LeaderMailboxXuanzebumen extends BaseActivity {
	@SuppressWarnings("rawtypes")
	ArrayList<HuDongPlatformBuMenEntity> buMenEntities;
	private Button backButton;
	private ListView consultList;

	private AdapterView.OnItemClickListener itemClickListener = new DepartmentItemClickListener(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.leadermailbox_xuanzebumen);
		initViews();
		// initViews must come first, so that consultList exists when initData sets its adapter.
		initData();
	}

	/**
	 * 控件初始化...
	 */
	private void initViews() {
		backButton = (Button) findViewById(R.id.back);
		consultList = (ListView) findViewById(R.id.consult_list);
		backButton.setOnClickListener(new LeaderMailboxXuanzebumenCloseListener(
				this));

	}

	private void initData() {
		// 从上一界面传过来的部门列表
		buMenEntities = (ArrayList<HuDongPlatformBuMenEntity>) getIntent()
				.getSerializableExtra("buMenEntities");

		// The list goes to the adapter as received; the unchecked cast above is silenced by the
		// class-level annotation.
		MessageCenterGuide adapter = new MessageCenterGuide(this, buMenEntities);
		consultList.setAdapter(adapter);
		consultList.setOnItemClickListener(itemClickListener);

	}
}
