/*
 * Handles the login reply for LeaderMailboxLogin. On arg1 555 it reads the user entity. A "true"
 * log result closes the screen, first opening LeaderMailboxList when the login came from
 * "private". Any other result shows a failure toast and leaves the screen open.
 */
package com.eldero.android.base.jmportal.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.eldero.model.entity.HudongPlatformUserEntity;

/**
 * LeaderMailboxLogin.java登录消息处理器
 */
class LeaderMailboxLoginHandler extends Handler {
    final LeaderMailboxLogin login;

    LeaderMailboxLoginHandler(LeaderMailboxLogin leaderMailboxLogin) {
        this.login = leaderMailboxLogin;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.arg1 == 555) {
            this.login.userEntity = (HudongPlatformUserEntity) msg.obj;
            if ("true".equals(this.login.userEntity.getLogResult())) {
                Toast.makeText(this.login, "登录成功", Toast.LENGTH_LONG).show();
                // The list receives the account and password from the "user" preferences, or empty
                // strings when they are missing.
                if ("private".equals(this.login.from)) {
                    SharedPreferences sharedPreferences = this.login.getSharedPreferences("user", Context.MODE_PRIVATE);
                    Intent intent = new Intent(this.login, LeaderMailboxList.class);
                    intent.putExtra("from", this.login.from);
                    intent.putExtra("logid", sharedPreferences.getString("userAccount", ""));
                    intent.putExtra("logpwd", sharedPreferences.getString("userpass", ""));
                    this.login.startActivity(intent);
                }
                // finish runs for both origins, and only after the list has been started.
                this.login.finish();
                return;
            }
            Toast.makeText(this.login, "登录失败", Toast.LENGTH_LONG).show();
        }
    }
}
