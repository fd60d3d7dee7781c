package com.eldero.android.base.jmportal.activity;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final LeaderMailboxChaxunItemLongClickListener itemListener;

    DeleteConfirmListener(LeaderMailboxChaxunItemLongClickListener leaderMailboxChaxunItemLongClickListener) {
        this.itemListener = leaderMailboxChaxunItemLongClickListener;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        // Confirm only reloads the record list through loadRecordList; the tapped position does
        // not reach this listener.
        this.itemListener.chaxun.loadRecordList();
    }
}
