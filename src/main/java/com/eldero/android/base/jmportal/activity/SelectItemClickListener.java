/*
 * Tapping a topic row flips its isSubed flag between "1" and "0", then asks OfflineDownloadSelect
 * to refresh its buttons.
 */
package com.eldero.android.base.jmportal.activity;

import android.view.View;
import android.widget.AdapterView;

import com.eldero.model.entity.OfflineSelectEntity;

/**
 * 点击专题行切换它的选择；位置0是头部。
 */
class SelectItemClickListener implements AdapterView.OnItemClickListener {
	final OfflineDownloadSelect owner;

	SelectItemClickListener(OfflineDownloadSelect owner) {
		this.owner = owner;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position == 0) {
			return;
		}
		// Position 0 is the header row, so list position 3 maps to allEntities index 2.
		OfflineSelectEntity entity = owner.allEntities.get(position - 1);
		// Any value other than "1", including null, becomes "1".
		entity.setIsSubed("1".equals(entity.getIsSubed()) ? "0" : "1");
		owner.refreshButtons();
	}
}
