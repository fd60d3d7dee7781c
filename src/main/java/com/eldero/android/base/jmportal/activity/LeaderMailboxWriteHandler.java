/*
 * Handles submission and upload messages for LeaderMailboxWrite. Arg1 111 closes the progress
 * dialog and reports the submit result, what 333 shows messageText in the upload view, and what
 * 444 reports an upload failure.
 */
package com.eldero.android.base.jmportal.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.eldero.model.dao.HuDongPlatformData;
import com.eldero.model.entity.HudongPlatformSubmitEntity;

/**
 * LeaderMailboxWrite.java提交消息处理
 */
class LeaderMailboxWriteHandler extends Handler {
    final LeaderMailboxWrite write;

    LeaderMailboxWriteHandler(LeaderMailboxWrite leaderMailboxWrite) {
        this.write = leaderMailboxWrite;
    }

    @Override
    public void handleMessage(Message msg) {
        // arg1 is tested before what, so a message with arg1 111 never reaches the what branches.
        if (msg.arg1 == 111) {
            this.write.progressDialog.dismiss();
            HudongPlatformSubmitEntity submitEntity = (HudongPlatformSubmitEntity) msg.obj;
            // Any result other than "fail" stores the transaction number and query code through
            // HuDongPlatformData.
            if (!"fail".equals(submitEntity.getSubmitResult())) {
                new HuDongPlatformData(this.write).insertFileCode(submitEntity.getSubmitTransactno(),
                        submitEntity.getSubmitQuerycode());
            }
            Toast.makeText(this.write, submitEntity.getSubmitMessage(), Toast.LENGTH_LONG).show();
        } else if (msg.what == 333) {
            this.write.uploadTextView.setText(this.write.messageText);
        } else if (msg.what == 444) {
            Toast.makeText(this.write, "上传失败", Toast.LENGTH_LONG).show();
        }
    }
}
