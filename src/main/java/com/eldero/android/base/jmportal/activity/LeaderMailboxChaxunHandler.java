package com.eldero.android.base.jmportal.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * LeaderMailboxChaxun.java查询结果处理器
 */
class LeaderMailboxChaxunHandler extends Handler {
    final LeaderMailboxChaxun chaxun;

    LeaderMailboxChaxunHandler(LeaderMailboxChaxun leaderMailboxChaxun) {
        this.chaxun = leaderMailboxChaxun;
    }

    @Override
    public void handleMessage(Message msg) {
        // Arg1 444 closes the progress dialog opened by the search listener and opens the content
        // screen with the returned text; any other message goes to the screen's own handler.
        if (msg.arg1 == 444) {
            this.chaxun.progressDialog.dismiss();
            String content = (String) msg.obj;
            Intent intent = new Intent(this.chaxun, LeaderMailboxContent.class);
            intent.putExtra("from", "chaxun");
            intent.putExtra("content", content);
            this.chaxun.startActivity(intent);
        } else {
            this.chaxun.handler.handleMessage(msg);
        }
    }
}
