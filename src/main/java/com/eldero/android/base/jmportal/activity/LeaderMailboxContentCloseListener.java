/*
 * Close button on the mailbox content screen. It returns result code 333 with the current position
 * to the caller, then finishes.
 */
package com.eldero.android.base.jmportal.activity;

import android.content.Intent;
import android.view.View;

class LeaderMailboxContentCloseListener implements View.OnClickListener {
    final LeaderMailboxContent mailboxContent;

    LeaderMailboxContentCloseListener(LeaderMailboxContent leaderMailboxContent) {
        this.mailboxContent = leaderMailboxContent;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("position", this.mailboxContent.position);
        // setResult must come before finish for the caller to receive the result.
        this.mailboxContent.setResult(333, intent);
        this.mailboxContent.finish();
    }
}
