/*
 * Applies a loaded page to the mailbox list. It hides the progress views, stores arg1 in
 * totalCount, and takes obj as pageData when arg1 is 222 or 223. It then shows the footer only for
 * a full page and passes totalCount to onListLoaded.
 */
package com.eldero.android.base.jmportal.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;

/**
 * LeaderMailboxList.java列表消息处理
 */
class LeaderMailboxListHandler extends Handler {
    final LeaderMailboxList list;

    LeaderMailboxListHandler(LeaderMailboxList leaderMailboxList) {
        this.list = leaderMailboxList;
    }

    @Override
    public void handleMessage(Message msg) {
        this.list.progressLayout.setVisibility(View.GONE);
        this.list.progressBar.setVisibility(View.GONE);
        this.list.listView.setVisibility(View.VISIBLE);
        this.list.totalCount = msg.arg1;
        // For any other arg1, pageData keeps the previous page.
        if (this.list.totalCount == 222) {
            this.list.pageData = (ArrayList) msg.obj;
        } else if (this.list.totalCount == 223) {
            this.list.pageData = (ArrayList) msg.obj;
        }
        // A full page is 15 rows. For example, 15 rows keep the More footer, while 9 rows remove
        // it as the last page.
        if (this.list.pageData.size() != 15) {
            this.list.listView.removeFooterView(this.list.footView);
        } else {
            this.list.footText.setVisibility(View.VISIBLE);
            this.list.footProgress.setVisibility(View.GONE);
            // Removing the footer first stops addFooterView from adding it twice.
            this.list.listView.removeFooterView(this.list.footView);
            this.list.listView.addFooterView(this.list.footView);
        }
        this.list.onListLoaded(this.list.totalCount);
    }
}
