/*
 * Cancel-button handler for the record-deletion prompt that the long-press listener builds. It
 * holds that listener but never uses it.
 */
package com.eldero.android.base.jmportal.activity;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {
    final LeaderMailboxChaxunItemLongClickListener itemListener;

    DeleteCancelListener(LeaderMailboxChaxunItemLongClickListener leaderMailboxChaxunItemLongClickListener) {
        this.itemListener = leaderMailboxChaxunItemLongClickListener;
    }

    /**
     * The body is empty, so the dialog closes and no record is deleted.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
