/*
 * Tip-off screen. onCreate builds the list with its footer and asks for the categories; message
 * 123 fills the radio group, selects the first category and loads its first page, and message 456
 * shows a page. loadingPage holds the page requested and is copied into page only when that page
 * arrives, so a failed load leaves page unchanged. The category id, name and mine mode are static
 * fields, and onCreate resets only inMineMode.
 */
package com.eldero.android.base.jmportal.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.model.blf.RevelationService;
import com.eldero.model.entity.RevelationListEntity;
import com.eldero.model.entity.RevelationSortsEntity;
import com.eldero.platform.util.NetworkUtil;
import com.eldero.zjws.activity.R;

import java.util.ArrayList;

/**
 * 爆料：分类单选按钮、分类下的爆料列表（底部加载更多）、"我的微媒"列表和底部的爆料发布栏。
 */
public class RevelationInfolist extends Activity {
	static int categoryId;
	static String categoryName;
	static boolean inMineMode;

	TextView titleText;
	String title;
	RevelationService.GetRevelationList listTask, refreshTask, moreTask;
	RadioGroup categoryGroup;
	View categoryLine;
	TextView mineButton;
	/**
	 * Category saved for use in mine mode; submit posts under it while inMineMode is set.
	 */
	int lastCategoryId;
	String lastCategoryName;
	TextView footTextView;
	ProgressBar footProgressBar;

	private RevelationService service;
	private ListView listView;
	private View footView;
	private EditText contentInput;
	private final ArrayList<RevelationListEntity> reports = new ArrayList<RevelationListEntity>();
	private final ReportAdapter adapter = new ReportAdapter();
	/**
	 * Last page shown; loadingPage holds the page most recently requested.
	 */
	private int page = 1;
	private int loadingPage = 1;

	private final Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			// Message 123 carries the category list.
			if (msg.what == 123) {
				ArrayList<RevelationSortsEntity> sorts = (ArrayList<RevelationSortsEntity>) msg.obj;
				service.initRadioGroup(categoryGroup, RevelationInfolist.this, sorts);
				categoryGroup.setOnCheckedChangeListener(new CategoryCheckListener(RevelationInfolist.this));
				// With no categories nothing is loaded and the list stays empty.
				if (sorts.size() > 0) {
					categoryId = sorts.get(0).getId();
					categoryName = sorts.get(0).getGroupname();
					reloadList();
				}
			} else if (msg.what == 456) {
				ArrayList<RevelationListEntity> list = (ArrayList<RevelationListEntity>) msg.obj;
				// The arriving page becomes current; page 1 replaces the list and later pages
				// append. After page 2 arrives, page is 2 and the next request asks for 3.
				page = loadingPage;
				if (page == 1) {
					reports.clear();
				}
				reports.addAll(list);
				adapter.notifyDataSetChanged();
				// A full page keeps the footer: on Wi-Fi 15 rows show it and 12 hide it.
				showFooter(list.size() >= pageSize());
			} else {
				Toast.makeText(RevelationInfolist.this, "数据加载失败", Toast.LENGTH_SHORT).show();
				// On failure the footer keeps its visibility, but showFooter resets its text and
				// spinner.
				showFooter(footView.getVisibility() == View.VISIBLE);
			}
		}
	};

	/**
	 * Submit results come through their own handler, so 456 here means a successful post, not a
	 * list page.
	 */
	private final Handler submitHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 456) {
				Toast.makeText(RevelationInfolist.this, "爆料成功", Toast.LENGTH_SHORT).show();
				contentInput.setText("");
				// The refresh goes through service, which posts to handler, and loadingPage 1
				// makes the result replace the list.
				loadingPage = 1;
				refreshTask = service.new GetRevelationList(categoryId, 1);
				refreshTask.execute();
			} else if (msg.what == 111) {
				Toast.makeText(RevelationInfolist.this, "爆料失败", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(RevelationInfolist.this, getString(R.string.bad_net_warning), Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.revelation_infolist);
		// inMineMode is static, so each new screen starts in category mode; categoryId keeps its
		// old value until message 123 arrives.
		inMineMode = false;
		title = getIntent().getStringExtra("title");
		titleText = (TextView) findViewById(R.id.revelation_title);
		titleText.setText(title);
		categoryGroup = (RadioGroup) findViewById(R.id.revelation_group);
		categoryLine = findViewById(R.id.revelation_line);
		mineButton = (TextView) findViewById(R.id.revelation_mine);
		mineButton.setOnClickListener(new ResetModeListener(this));
		findViewById(R.id.revelation_back).setOnClickListener(new ModeToggleListener(this));
		contentInput = (EditText) findViewById(R.id.revelation_content);
		findViewById(R.id.revelation_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});

		// The footer is added before setAdapter, which older Android versions require.
		footView = getLayoutInflater().inflate(R.layout.revelation_footview, null);
		footTextView = (TextView) footView.findViewById(R.id.revelation_foot_text);
		footProgressBar = (ProgressBar) footView.findViewById(R.id.revelation_foot_progress);
		footView.setOnClickListener(new ShowListListener(this));
		listView = (ListView) findViewById(R.id.revelation_list);
		listView.addFooterView(footView);
		listView.setAdapter(adapter);
		// Hidden until a first page shows whether there is more.
		showFooter(false);

		service = new RevelationService(handler);
		if (NetworkUtil.isNetworkAvailable(this)) {
			service.new GetSortList().execute();
		} else {
			Toast.makeText(this, getString(R.string.bad_net_warning), Toast.LENGTH_SHORT).show();
		}
	}

	/** 重新读取当前分类的第一页 */
	void reloadList() {
		// Switching categories would otherwise leave the older request running next to the new
		// one.
		if (listTask != null) {
			listTask.stop();
		}
		loadingPage = 1;
		listTask = service.new GetRevelationList(categoryId, 1);
		listTask.execute();
	}

	void loadNextPage() {
		// Asks for the page after the last one shown; after a failure page has not moved, so the
		// same page is requested again.
		loadingPage = page + 1;
		moreTask = service.new GetRevelationList(categoryId, loadingPage);
		moreTask.execute();
	}

	private void submit() {
		String content = contentInput.getText().toString().trim();
		// Blank or whitespace-only text is refused before any request.
		if (TextUtils.isEmpty(content)) {
			Toast.makeText(this, "请输入爆料内容", Toast.LENGTH_SHORT).show();
			return;
		}
		// In mine mode the post goes to the saved category.
		int infoType = inMineMode ? lastCategoryId : categoryId;
		new RevelationService(submitHandler).new SubmitRevelation(infoType, content).execute();
	}

	private int pageSize() {
		// Wi-Fi pages hold 15 rows and others 10; the same value decides whether the footer shows.
		return NetworkUtil.isWifi(this) ? 15 : 10;
	}

	/**
	 * Resets the footer to its idle look: text shown, spinner hidden.
	 */
	private void showFooter(boolean more) {
		footView.setVisibility(more ? View.VISIBLE : View.GONE);
		footTextView.setVisibility(View.VISIBLE);
		footProgressBar.setVisibility(View.GONE);
	}

	class ReportAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return reports.size();
		}

		@Override
		public Object getItem(int position) {
			return reports.get(position);
		}

		@Override
		public long getItemId(int position) {
			return reports.get(position).getId();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows reuse the view the list passes back when there is one.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.revelation_item, parent, false);
			}
			RevelationListEntity report = reports.get(position);
			((TextView) convertView.findViewById(R.id.revelation_item_content)).setText(report.getContent());
			((TextView) convertView.findViewById(R.id.revelation_item_info))
					.setText(report.getGroupname() + "  " + report.getTime());
			return convertView;
		}
	}
}
