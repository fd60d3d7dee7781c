package com.eldero.android.base.jmportal.activity;

import android.view.View;

import com.eldero.android.base.jmportal.view.HudongMediaPopup;

/**
 * LeaderMailboxWrite.java两个选择对话框事件
 */
class LeaderMailboxWriteTwoDialogListener implements View.OnClickListener {
    final LeaderMailboxWrite write;

    LeaderMailboxWriteTwoDialogListener(LeaderMailboxWrite leaderMailboxWrite) {
        this.write = leaderMailboxWrite;
    }

    @Override
    public void onClick(View v) {
        // A new "two" popup is built on every tap and replaces voicePicker, then init and toggle
        // run on it.
        this.write.voicePicker = new HudongMediaPopup(this.write, "two");
        this.write.voicePicker.init();
        this.write.voicePicker.toggle();
    }
}
