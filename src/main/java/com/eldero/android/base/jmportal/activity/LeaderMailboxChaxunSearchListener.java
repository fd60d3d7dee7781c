/*
 * Search button on the query screen. It copies both inputs into startNum and endNum, rejects empty
 * ones, checks the network, then opens a progress dialog and calls searchFile. The query handler
 * dismisses the dialog when the arg1 444 result arrives.
 */
package com.eldero.android.base.jmportal.activity;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.eldero.platform.util.NetworkUtil;
import com.eldero.zjws.activity.R;

/**
 * LeaderMailboxChaxun.java查询按钮事件
 */
class LeaderMailboxChaxunSearchListener implements View.OnClickListener {
    final LeaderMailboxChaxun chaxun;

    LeaderMailboxChaxunSearchListener(LeaderMailboxChaxun leaderMailboxChaxun) {
        this.chaxun = leaderMailboxChaxun;
    }

    @Override
    public void onClick(View v) {
        this.chaxun.startNum = this.chaxun.startNumInput.getText().toString();
        this.chaxun.endNum = this.chaxun.endNumInput.getText().toString();
        // Only the empty string is rejected; input made only of spaces passes.
        if ("".equals(this.chaxun.startNum) || "".equals(this.chaxun.endNum)) {
            Toast.makeText(this.chaxun, "请输入受理编号和查询码！", Toast.LENGTH_SHORT).show();
        } else if (!NetworkUtil.isConnected(this.chaxun)) {
            Toast.makeText(this.chaxun, this.chaxun.getString(R.string.bad_net_warning), Toast.LENGTH_SHORT).show();
        } else {
            // The dialog is indeterminate and cannot be cancelled, so the user waits until the
            // handler dismisses it.
            this.chaxun.progressDialog = ProgressDialog.show(this.chaxun, "", "正在查询，请稍候...", true, false);
            this.chaxun.service.searchFile(this.chaxun.startNum, this.chaxun.endNum, "1");
        }
    }
}
