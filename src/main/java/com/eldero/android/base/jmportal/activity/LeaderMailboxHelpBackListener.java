/*
 * Back button on the help screen. It finishes LeaderMailboxHelp without setting a result or
 * touching any other state.
 */
package com.eldero.android.base.jmportal.activity;

import android.view.View;

/**
 * LeaderMailboxHelp.java 返回按钮事件
 */
class LeaderMailboxHelpBackListener implements View.OnClickListener {
    final LeaderMailboxHelp help;

    LeaderMailboxHelpBackListener(LeaderMailboxHelp leaderMailboxHelp) {
        this.help = leaderMailboxHelp;
    }

    @Override
    public void onClick(View v) {
        this.help.finish();
    }
}
