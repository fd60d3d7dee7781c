/*
 * Confirm-button handler for the record-deletion prompt. It keeps the position that was
 * long-pressed when the prompt was built, and acts through the long-press listener's chaxun
 * screen.
 */
package com.eldero.android.base.jmportal.activity;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final LeaderMailboxChaxunItemLongClickListener itemListener;
    /**
     * List position of the long-pressed row, fixed at construction and passed to deleteSubmitFile
     * unchanged.
     */
    final int position;

    DeleteConfirmListener(LeaderMailboxChaxunItemLongClickListener leaderMailboxChaxunItemLongClickListener, int position) {
        this.itemListener = leaderMailboxChaxunItemLongClickListener;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Deletes the long-pressed record, then reloads the record list.
        this.itemListener.chaxun.service.deleteSubmitFile(this.position);
        // The reload starts only after deleteSubmitFile has returned.
        this.itemListener.chaxun.loadRecordList();
    }
}
