/*
 * Opens the mailbox content screen for a tapped row, passing the whole fileList, the position and
 * flag 222, unless there is no network connection.
 */
package com.eldero.android.base.jmportal.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.eldero.platform.util.NetworkUtil;
import com.eldero.zjws.activity.R;

/**
 * LeaderMailboxList.java列表项点击事件
 */
class LeaderMailboxListItemClickListener implements AdapterView.OnItemClickListener {
    final LeaderMailboxList list;

    LeaderMailboxListItemClickListener(LeaderMailboxList leaderMailboxList) {
        this.list = leaderMailboxList;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!NetworkUtil.isConnected(this.list)) {
            Toast.makeText(this.list, this.list.getString(R.string.bad_net_warning), Toast.LENGTH_SHORT).show();
            return;
        }
        // position is passed exactly as the list view gives it, with no offset.
        Intent intent = new Intent(this.list, LeaderMailboxContent.class);
        intent.putExtra("flagWho", 222);
        intent.putExtra("fileList", this.list.fileList);
        intent.putExtra("position", position);
        // The content screen's close button answers this request with result code 333 and a
        // position.
        this.list.startActivityForResult(intent, 222);
    }
}
