/*
 * Back button on the query screen. It only finishes LeaderMailboxChaxun and sets no result, so the
 * caller receives the default cancelled result.
 */
package com.eldero.android.base.jmportal.activity;

import android.view.View;

/**
 * LeaderMailboxChaxun.java返回按钮事件
 */
class LeaderMailboxChaxunBackListener implements View.OnClickListener {
    final LeaderMailboxChaxun chaxun;

    LeaderMailboxChaxunBackListener(LeaderMailboxChaxun leaderMailboxChaxun) {
        this.chaxun = leaderMailboxChaxun;
    }

    @Override
    public void onClick(View v) {
        this.chaxun.finish();
    }
}
