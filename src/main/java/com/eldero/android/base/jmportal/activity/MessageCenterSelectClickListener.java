/*
 * Opens the MessageCenterSelect screen from the message center on click, using an explicit intent
 * with no extras. The center is not finished, so it stays below the new screen on the back stack.
 */
package com.eldero.android.base.jmportal.activity;

import android.content.Intent;
import android.view.View;

class MessageCenterSelectClickListener implements View.OnClickListener {
    final MessageCenter center;

    MessageCenterSelectClickListener(MessageCenter messagecenter) {
        center = messagecenter;
    }

    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(center, MessageCenterSelect.class);
        center.startActivity(intent);
    }
}
