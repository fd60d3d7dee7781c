/*
 * Search button on the mailbox list. It opens LeaderMailboxlistSearch with request code 1, so the
 * outcome comes back through this screen's onActivityResult.
 */
package com.eldero.android.base.jmportal.activity;

import android.content.Intent;
import android.view.View;

/**
 * LeaderMailboxList.java查询按钮事件
 */
class LeaderMailboxListSearchListener implements View.OnClickListener {
    final LeaderMailboxList list;

    LeaderMailboxListSearchListener(LeaderMailboxList leaderMailboxList) {
        this.list = leaderMailboxList;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(this.list, LeaderMailboxlistSearch.class);
        this.list.startActivityForResult(intent, 1);
    }
}
