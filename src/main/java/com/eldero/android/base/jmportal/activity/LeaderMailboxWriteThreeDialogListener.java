package com.eldero.android.base.jmportal.activity;

import android.view.View;

import com.eldero.android.base.jmportal.view.HudongMediaPopup;

/**
 * LeaderMailboxWrite.java三个选择对话框事件
 */
class LeaderMailboxWriteThreeDialogListener implements View.OnClickListener {
    final LeaderMailboxWrite write;

    LeaderMailboxWriteThreeDialogListener(LeaderMailboxWrite leaderMailboxWrite) {
        this.write = leaderMailboxWrite;
    }

    @Override
    public void onClick(View v) {
        // A new popup is built on every tap and replaces attachmentPicker; init is called for the
        // "three" variant too.
        this.write.attachmentPicker = new HudongMediaPopup(this.write, "three");
        this.write.attachmentPicker.init();
        this.write.attachmentPicker.toggle();
    }
}
