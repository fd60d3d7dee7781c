/*
 * Handles taps in the offline info list. The footer row fetches the next page; any other row opens
 * OfflineContent for a result with request code 3.
 */
package com.eldero.android.base.jmportal.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class OffLineInfolistItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final OffLineInfolist infolist;

	OffLineInfolistItemClickListener(OffLineInfolist offlineinfolist) {
		infolist = offlineinfolist;
	}

	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
		// the row after the last item is the "load more" footer
		if (OffLineInfolist.infoList.size() == i - 1) {
			infolist.footText.setVisibility(View.GONE);
			infolist.loadingBar.setVisibility(View.VISIBLE);
			infolist.loadNextPage();
		} else {
			Intent intent = new Intent();
			intent.putExtra("positon", i - 1);
			intent.putExtra("count", infolist.pageNo);
			intent.putExtra("weibotype", infolist.weiboType);
			intent.putExtra("resids", infolist.resId);
			if (infolist.homeEntity != null) {
				// sourceCount is static and only updated when a home entity exists; otherwise it
				// keeps its previous value.
				OffLineInfolist.sourceCount = infolist.homeEntity.getRestype();
			}
			intent.putExtra("from", "offdownload");
			intent.setClass(infolist, OfflineContent.class);
			infolist.startActivityForResult(intent, 3);
		}
		// isLoading is cleared on every tap, including a footer tap that has just started loading.
		infolist.isLoading = false;
	}
}
