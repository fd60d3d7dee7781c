/*
 * Back button on the mailbox list. It finishes LeaderMailboxList and returns no result to the
 * screen that opened it.
 */
package com.eldero.android.base.jmportal.activity;

import android.view.View;

/**
 * LeaderMailboxList.java返回按钮事件
 */
class LeaderMailboxListBackListener implements View.OnClickListener {
    final LeaderMailboxList list;

    LeaderMailboxListBackListener(LeaderMailboxList leaderMailboxList) {
        this.list = leaderMailboxList;
    }

    @Override
    public void onClick(View v) {
        this.list.finish();
    }
}
