/*
 * Back button on the write screen. It finishes LeaderMailboxWrite without a result and saves
 * nothing itself.
 */
package com.eldero.android.base.jmportal.activity;

import android.view.View;

/**
 * LeaderMailboxWrite.java返回按钮事件
 */
class LeaderMailboxWriteBackListener implements View.OnClickListener {
    final LeaderMailboxWrite write;

    LeaderMailboxWriteBackListener(LeaderMailboxWrite leaderMailboxWrite) {
        this.write = leaderMailboxWrite;
    }

    @Override
    public void onClick(View v) {
        this.write.finish();
    }
}
