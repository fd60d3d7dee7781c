/*
 * More button in the list footer. It replaces the footer text with a progress indicator and asks
 * LeaderMailboxList for the next page.
 */
package com.eldero.android.base.jmportal.activity;

import android.view.View;

/**
 * LeaderMailboxList.java更多按钮事件
 */
class LeaderMailboxListMoreListener implements View.OnClickListener {
    final LeaderMailboxList list;

    LeaderMailboxListMoreListener(LeaderMailboxList leaderMailboxList) {
        this.list = leaderMailboxList;
    }

    @Override
    public void onClick(View v) {
        this.list.footText.setVisibility(View.GONE);
        this.list.footProgress.setVisibility(View.VISIBLE);
        // The list handler resets the footer views once the page arrives.
        this.list.loadNextPage();
    }
}
