/*
 * Toggles the favourite state of the article on the current pager page. A collected article is
 * removed from the collection service, and its icon and flag are reset at once. An uncollected
 * article is inserted, and a what 1 message asks messageHandler to show the pressed icon. Each
 * step looks the article up again by the pager's current item.
 */
package com.eldero.android.base.jmportal.activity;

import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.eldero.zjws.activity.R;

/**
 * LBSContent.java收藏按钮监听器
 */
class LbsCollectClickListener implements View.OnClickListener {
    final LBSContent lbsContent;

    LbsCollectClickListener(LBSContent lbsContent) {
        this.lbsContent = lbsContent;
    }

    @Override
    public void onClick(View v) {
        if (this.lbsContent.articles.get(this.lbsContent.viewPager.getCurrentItem()).b_isCollect) {
            this.lbsContent.collectionService.delCollection(this.lbsContent.articles.get(this.lbsContent.viewPager.getCurrentItem()).getI_id());
            this.lbsContent.collectButton.setImageResource(R.drawable.article_collect);
            this.lbsContent.articles.get(this.lbsContent.viewPager.getCurrentItem()).setB_isCollect(false);
            Toast.makeText(this.lbsContent, "删除收藏成功", Toast.LENGTH_SHORT).show();
            return;
        }
        this.lbsContent.collectionService.insertCollection(this.lbsContent.articles.get(this.lbsContent.viewPager.getCurrentItem()));
        // Unlike the removal branch, the pressed icon is set through the handler, which also sets
        // the collect flag.
        Message msg = this.lbsContent.messageHandler.obtainMessage();
        msg.what = 1;
        this.lbsContent.messageHandler.sendMessage(msg);
        this.lbsContent.articles.get(this.lbsContent.viewPager.getCurrentItem()).setB_isCollect(true);
        Toast.makeText(this.lbsContent, "收藏成功", Toast.LENGTH_SHORT).show();
    }
}
