/*
 * Finishes list loads for LBSInfolist. What 456 either completes a pull-to-refresh and reloads the
 * list or appends the next page. What 123 only ends a refresh, and what 0 closes the screen. The
 * static canClick flag marks a pending refresh and loadingMore marks a page load; each is cleared
 * once it has been handled.
 */
package com.eldero.android.base.jmportal.activity;

import android.os.Handler;
import android.os.Message;

/**
 * LBSInfolist.java列表消息处理器
 */
class LbsInfolistHandler extends Handler {
    final LBSInfolist infolist;

    LbsInfolistHandler(LBSInfolist lBSInfolist) {
        this.infolist = lBSInfolist;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 456) {
            // A pending refresh takes precedence, and loadingMore is checked only when no refresh
            // is pending.
            if (LBSInfolist.canClick) {
                this.infolist.listView.onRefreshComplete();
                this.infolist.reloadList();
                LBSInfolist.canClick = false;
            } else if (this.infolist.loadingMore) {
                this.infolist.appendList();
                this.infolist.loadingMore = false;
            }
        } else if (msg.what == 123) {
            if (LBSInfolist.canClick) {
                this.infolist.listView.onRefreshComplete();
                LBSInfolist.canClick = false;
            }
        } else if (msg.what == 0) {
            // What 0 goes to the screen's own handler, which tells of the failure, and closes this screen.
            this.infolist.handler.handleMessage(msg);
            this.infolist.finish();
        }
        super.handleMessage(msg);
    }
}
