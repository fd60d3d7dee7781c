/*
 * Selects the first of two mutually exclusive tab buttons. The chosen button becomes unclickable
 * with the btn1 background, and the other becomes clickable with btn2.
 */
package com.eldero.android.base.jmportal.activity;

import android.view.View;

import com.eldero.zjws.activity.R;

/**
 * LeaderMailboxWrite.java第一个选项按钮事件
 */
class LeaderMailboxWriteFirstTabListener implements View.OnClickListener {
    final LeaderMailboxWrite write;

    LeaderMailboxWriteFirstTabListener(LeaderMailboxWrite leaderMailboxWrite) {
        this.write = leaderMailboxWrite;
    }

    @Override
    public void onClick(View v) {
        // Making the selected button unclickable blocks repeat taps; the second-tab listener sets
        // the mirror-image state.
        this.write.publicButtonOne.setClickable(false);
        this.write.publicButtonTwo.setClickable(true);
        this.write.publicButtonOne.setBackgroundResource(R.drawable.leadermailbox_btn1);
        this.write.publicButtonTwo.setBackgroundResource(R.drawable.leadermailbox_btn2);
    }
}
