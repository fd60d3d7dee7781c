/*
 * Handles taps on LBSInfolist rows. The row just past the data starts loading the next page; any
 * other row opens LBSContent with the whole list and the tapped index.
 */
package com.eldero.android.base.jmportal.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * LBSInfolist.java列表项点击监听
 */
class LbsInfolistItemClickListener implements AdapterView.OnItemClickListener {
    final LBSInfolist infolist;

    LbsInfolistItemClickListener(LBSInfolist lBSInfolist) {
        this.infolist = lBSInfolist;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions are offset by one. For example, with 10 items the footer is at position 11 and
        // position 1 maps to index 0.
        if (this.infolist.infoList.size() == position - 1) {
            this.infolist.footText.setVisibility(View.GONE);
            this.infolist.footProgress.setVisibility(View.VISIBLE);
            this.infolist.loadNextPage();
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("infolist", this.infolist.infoList);
        // The key is "positon" as written, and its value is the zero-based index into the infolist
        // extra.
        intent.putExtra("positon", position - 1);
        intent.putExtra("count", this.infolist.pageNum);
        intent.putExtra("resids", this.infolist.homeId);
        intent.putExtra("from", "other");
        intent.setClass(this.infolist, LBSContent.class);
        this.infolist.startActivityForResult(intent, 3);
    }
}
