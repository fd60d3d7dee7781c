/*
 * Shows the push categories stored in the pushsorts table as a multiple-choice list and keeps them
 * in step with the server. onCreate draws the stored state first, then asks for the latest
 * categories with an empty id string and flag 1. Each item click ends in saveSorts, which sends
 * the checked ids with FLAG_SAVE. Both requests report to a MessageCenterSelectCallback holding
 * this activity. refreshSorts rebuilds sortIds and the adapter in one pass, so list row i and
 * sortIds.get(i) name the same category.
 */
package com.eldero.android.base.jmportal.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.jpush.android.api.JPushInterface;

import com.eldero.model.blf.MessageCenterSelectService;
import com.eldero.model.blf.MessageCenterService;
import com.eldero.model.dao.DatabaseOpenHelper;
import com.eldero.zjws.activity.R;

import java.util.ArrayList;

/**
 * 推送订阅：列出pushsorts表中的推送分类及其勾选状态，并向服务器取最新的；勾选改变后发给服务器，
 * 服务器返回的分类存入表中，推送标签随之设置。
 */
public class MessageCenterSelect extends BaseActivity {

	/** 向服务器保存所选分类 */
	static final int FLAG_SAVE = 2;

	ListView sortList;
	/**
	 * Category ids in list row order; refreshSorts fills it and saveSorts reads it to turn checked
	 * rows into ids.
	 */
	ArrayList<String> sortIds = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.messagecenter_select);
		sortList = (ListView) findViewById(R.id.message_select_list);
		sortList.setOnItemClickListener(new MessageCenterSortClickListener(this));
		// The stored categories are drawn before the request, so the list is usable while the
		// server has not answered.
		refreshSorts();
		new MessageCenterSelectService().reqPushSorts("", 1, new MessageCenterSelectCallback(this));
	}

	/** 按表中的分类重画列表，并按勾选的分类设置推送标签 */
	void refreshSorts() {
		sortIds.clear();
		ArrayList<String> names = new ArrayList<String>();
		ArrayList<Boolean> checked = new ArrayList<Boolean>();
		// The cast makes the order numeric: an order_id of "10" sorts after "9", not before "2" as
		// text would.
		Cursor cursor = DatabaseOpenHelper.getInstance(this).getReadableDatabase().rawQuery(
				"select id, name, is_checked from pushsorts order by cast(order_id as integer)", null);
		while (cursor.moveToNext()) {
			sortIds.add(cursor.getString(0));
			names.add(cursor.getString(1));
			// Only the text "1" counts as checked; null or any other value leaves the row
			// unchecked.
			checked.add("1".equals(cursor.getString(2)));
		}
		cursor.close();
		sortList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, names));
		// setAdapter clears the list's check states, so they are restored here after it.
		for (int i = 0; i < checked.size(); i++) {
			sortList.setItemChecked(i, checked.get(i));
		}
		// Tags come from the stored categories, not from the list's current checks.
		JPushInterface.setAliasAndTags(this, null, new MessageCenterService().getSortHashSet(this));
	}

	/** 把列表中勾选的分类发给服务器 */
	void saveSorts() {
		StringBuilder ids = new StringBuilder();
		for (int i = 0; i < sortIds.size(); i++) {
			if (sortList.isItemChecked(i)) {
				// Commas go only between ids: checked rows with ids 3 and 7 give "3,7", and no
				// checked rows give an empty string.
				ids.append(ids.length() > 0 ? "," : "").append(sortIds.get(i));
			}
		}
		new MessageCenterSelectService().reqPushSorts(ids.toString(), FLAG_SAVE, new MessageCenterSelectCallback(this));
	}
}
