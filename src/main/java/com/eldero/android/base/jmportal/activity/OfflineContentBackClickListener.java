/*
 * Returns from the offline article pager. It hands the list back through the static
 * OffLineInfolist.infoList, then reports the page count and current position with result code 33
 * and result "readok" before finishing.
 */
package com.eldero.android.base.jmportal.activity;

import android.content.Intent;
import android.view.View;

class OfflineContentBackClickListener implements View.OnClickListener {
	final OfflineContent content;

	OfflineContentBackClickListener(OfflineContent offlinecontent) {
		content = offlinecontent;
	}

	public void onClick(View view) {
		Intent intent = new Intent();
		intent.putExtra("result", "readok");
		// The list goes back through a static field rather than the intent, so read and collect
		// flags set in the pager reach the list screen.
		OffLineInfolist.infoList = content.infoList;
		intent.putExtra("count", content.pageNumber);
		intent.putExtra("position", content.startPosition);
		content.setResult(33, intent);
		content.finish();
	}
}
