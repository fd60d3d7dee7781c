/*
 * Retry handler on the content screen. With no network it only shows the bad-network warning;
 * otherwise it calls loadData(false, null) on LBSContent.
 */
package com.eldero.android.base.jmportal.activity;

import android.view.View;
import android.widget.Toast;

import com.eldero.platform.util.NetworkUtil;
import com.eldero.zjws.activity.R;

/**
 * LBSContent.java点击加载监听器
 */
class LbsRetryClickListener implements View.OnClickListener {
    final LBSContent lbsContent;

    LbsRetryClickListener(LBSContent lbsContent) {
        this.lbsContent = lbsContent;
    }

    @Override
    public void onClick(View v) {
        // The network is checked on every tap, so a retry made after reconnecting goes ahead.
        if (!NetworkUtil.isConnected(this.lbsContent)) {
            Toast.makeText(this.lbsContent, this.lbsContent.getString(R.string.bad_net_warning), Toast.LENGTH_SHORT).show();
        } else {
            this.lbsContent.loadData(false, null);
        }
    }
}
