/*
 * Receives the department lookup result. When arg1 is 0, obj holds the department list; for any
 * arg1, the search layout is made clickable again and arg1 is passed to openNextScreen.
 */
package com.eldero.android.base.jmportal.activity;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

/**
 * LeaderMailbox.java消息处理器
 */
class LeaderMailboxHandler extends Handler {
    final LeaderMailbox mailbox;

    LeaderMailboxHandler(LeaderMailbox leaderMailbox) {
        this.mailbox = leaderMailbox;
    }

    @Override
    public void handleMessage(Message msg) {
        int num = msg.arg1;
        // For a non-zero arg1, buMenEntities keeps its previous value.
        if (num == 0) {
            this.mailbox.buMenEntities = (ArrayList) msg.obj;
        }
        this.mailbox.searchBuMenLayout.setClickable(true);
        this.mailbox.openNextScreen(num);
    }
}
