/*
 * Clear button on the query screen. It empties both the acceptance-number and query-code inputs
 * and leaves the saved record list untouched.
 */
package com.eldero.android.base.jmportal.activity;

import android.view.View;

/**
 * LeaderMailboxChaxun.java清空按钮事件
 */
class LeaderMailboxChaxunClearListener implements View.OnClickListener {
    final LeaderMailboxChaxun chaxun;

    LeaderMailboxChaxunClearListener(LeaderMailboxChaxun leaderMailboxChaxun) {
        this.chaxun = leaderMailboxChaxun;
    }

    @Override
    public void onClick(View v) {
        this.chaxun.startNumInput.setText("");
        this.chaxun.endNumInput.setText("");
    }
}
