/*
 * Receives the message sent when a home module's info fetch finishes, then reads the first info
 * entry for the selected module and opens a screen for it. Infotype "102" opens Content, and "103"
 * opens WebViewHuDong with the first item's title URL as "url". Both get the list and
 * "from"="alone", and an empty result shows a "暂无数据" toast. HomeItemClickListener must set
 * selectedId and infoService on the pager adapter before the message arrives.
 */
package com.eldero.android.base.jmportal.adapter;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.eldero.android.base.jmportal.activity.Content;
import com.eldero.android.base.jmportal.activity.WebViewHuDong;
import com.eldero.model.entity.HomeEntity;
import com.eldero.model.entity.InfoEntity;

import java.util.ArrayList;

class HomeInfoHandler extends Handler {

    final HomeItemClickListener clickListener;
    private final HomeEntity entity;

    HomeInfoHandler(HomeItemClickListener listener, HomeEntity entity) {
        clickListener = listener;
        this.entity = entity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Reads through the pager adapter's current selectedId and infoService, not values
        // captured at click time; a later tap replaces both fields and so changes what this reads.
        ArrayList<InfoEntity> infolist = clickListener.pagerAdapter.infoService
                .getInfoList(clickListener.pagerAdapter.selectedId, 0, 1,
                        "r");
        if (infolist != null && infolist.size() > 0) {
            Intent intent = new Intent();
            // The infotype is checked on the entity captured when this handler was made, which is
            // the module tapped with it.
            if ("102".equals(entity.getInfotype())) {
                intent.setClass(clickListener.pagerAdapter.activity,
                        Content.class);
            } else if ("103".equals(entity.getInfotype())) {
                intent.setClass(clickListener.pagerAdapter.activity,
                        WebViewHuDong.class);
                intent.putExtra("url",
                        infolist.get(0).getVc_infotitleurl());
            }
            intent.putExtra("infolist", infolist);
            intent.putExtra("from", "alone");
            clickListener.pagerAdapter.activity.startActivity(intent);

        } else {
            Toast.makeText(clickListener.pagerAdapter.activity, "暂无数据",
                    Toast.LENGTH_SHORT).show();
        }
    }

}
