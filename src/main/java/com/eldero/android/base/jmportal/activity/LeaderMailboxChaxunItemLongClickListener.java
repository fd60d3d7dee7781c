/*
 * A long press on a saved query record asks for confirmation before deleting it. The confirm
 * listener receives this listener and the pressed position; the cancel listener does nothing.
 */
package com.eldero.android.base.jmportal.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

/**
 * LeaderMailboxChaxun.java查询记录ListItem长按删除事件
 */
class LeaderMailboxChaxunItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final LeaderMailboxChaxun chaxun;

    LeaderMailboxChaxunItemLongClickListener(LeaderMailboxChaxun leaderMailboxChaxun) {
        this.chaxun = leaderMailboxChaxun;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        new AlertDialog.Builder(this.chaxun).setTitle("提示").setMessage("是否删除该条记录？").setNegativeButton("取消", new DeleteCancelListener(this)).setPositiveButton("确定", new DeleteConfirmListener(this, position)).show();
        // Returning false leaves the long press unconsumed, so the normal item click may also fire
        // and fill the inputs.
        return false;
    }
}
