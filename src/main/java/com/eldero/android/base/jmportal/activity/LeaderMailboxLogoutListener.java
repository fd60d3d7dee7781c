/*
 * Dialog button that logs out through the mailbox service and sets the login button's text back to
 * the login label.
 */
package com.eldero.android.base.jmportal.activity;

import android.content.DialogInterface;

class LeaderMailboxLogoutListener implements DialogInterface.OnClickListener {
    final LeaderMailbox mailbox;

    LeaderMailboxLogoutListener(LeaderMailbox leaderMailbox) {
        this.mailbox = leaderMailbox;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.mailbox.service.Logout();
        this.mailbox.loginButton.setText("登  录");
    }
}
