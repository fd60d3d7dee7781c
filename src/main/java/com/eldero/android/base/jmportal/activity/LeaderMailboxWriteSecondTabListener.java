/*
 * Selects the second of two mutually exclusive tab buttons, mirroring the first-tab listener.
 * Button two becomes unclickable with btn1, and button one becomes clickable with btn2.
 */
package com.eldero.android.base.jmportal.activity;

import android.view.View;

import com.eldero.zjws.activity.R;

/**
 * LeaderMailboxWrite.java第二个选项按钮事件
 */
class LeaderMailboxWriteSecondTabListener implements View.OnClickListener {
    final LeaderMailboxWrite write;

    LeaderMailboxWriteSecondTabListener(LeaderMailboxWrite leaderMailboxWrite) {
        this.write = leaderMailboxWrite;
    }

    @Override
    public void onClick(View v) {
        this.write.publicButtonOne.setClickable(true);
        this.write.publicButtonTwo.setClickable(false);
        // The backgrounds are set in a different order from the first listener, but the end state
        // is the exact mirror.
        this.write.publicButtonTwo.setBackgroundResource(R.drawable.leadermailbox_btn1);
        this.write.publicButtonOne.setBackgroundResource(R.drawable.leadermailbox_btn2);
    }
}
