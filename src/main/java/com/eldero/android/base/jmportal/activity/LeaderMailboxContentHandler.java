/*
 * Shows loaded mailbox content. On arg1 333 it stores the text in content, renders it in the web
 * view, and replaces the progress views with the web view. Other messages are ignored.
 */
package com.eldero.android.base.jmportal.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * LeaderMailboxContent.java内容加载消息处理
 */
class LeaderMailboxContentHandler extends Handler {
    final LeaderMailboxContent mailboxContent;

    LeaderMailboxContentHandler(LeaderMailboxContent leaderMailboxContent) {
        this.mailboxContent = leaderMailboxContent;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.arg1 == 333) {
            this.mailboxContent.content = (String) msg.obj;
            // The text is rendered as UTF-8 HTML, with empty base and history URLs.
            this.mailboxContent.contentView.loadDataWithBaseURL("", this.mailboxContent.content, "text/html", "utf-8", "");
            this.mailboxContent.progressLayout.setVisibility(View.GONE);
            this.mailboxContent.progressBar.setVisibility(View.GONE);
            this.mailboxContent.contentView.setVisibility(View.VISIBLE);
        }
    }
}
