/*
 * Fills the query form from a tapped saved record. The row's transaction number goes into
 * startNumInput and its query code into endNumInput, ready for the search button.
 */
package com.eldero.android.base.jmportal.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * LeaderMailboxChaxun.java查询记录ListItem点击
 */
class LeaderMailboxChaxunItemClickListener implements AdapterView.OnItemClickListener {
    final LeaderMailboxChaxun chaxun;

    LeaderMailboxChaxunItemClickListener(LeaderMailboxChaxun leaderMailboxChaxun) {
        this.chaxun = leaderMailboxChaxun;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // position is used directly as the index into submitList, with no offset.
        this.chaxun.startNumInput.setText(this.chaxun.submitList.get(position).getSubmitTransactno());
        this.chaxun.endNumInput.setText(this.chaxun.submitList.get(position).getSubmitQuerycode());
    }
}
