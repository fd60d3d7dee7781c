/*
 * Close-button handler that sets AppExitState.exitRequested and then finishes the LBSInfolist
 * screen.
 */
package com.eldero.android.base.jmportal.activity;

import android.view.View;

import com.eldero.update.AppExitState;

/**
 * LBSInfolist.java关闭监听器
 */
class LbsInfolistCloseListener implements View.OnClickListener {
    final LBSInfolist infolist;

    LbsInfolistCloseListener(LBSInfolist lBSInfolist) {
        this.infolist = lBSInfolist;
    }

    @Override
    public void onClick(View v) {
        // The flag is set before finish, so it is already true when the screen closes.
        AppExitState.exitRequested = true;
        this.infolist.finish();
    }
}
