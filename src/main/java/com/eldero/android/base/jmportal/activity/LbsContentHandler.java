/*
 * Handles two kinds of message for the LBSContent screen. What 1 marks the current article as
 * collected and shows the pressed icon. What 456 appends the next page of articles and ends the
 * loading state. Every other what goes only to the base Handler.
 */
package com.eldero.android.base.jmportal.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.eldero.zjws.activity.R;

/**
 * LBSContent.java消息处理器
 */
class LbsContentHandler extends Handler {
    final LBSContent lbsContent;

    LbsContentHandler(LBSContent lbsContent) {
        this.lbsContent = lbsContent;
    }

    @Override
    public void handleMessage(Message msg) {
        // What 1 is sent by the collect listener right after insertCollection.
        if (msg.what == 1) {
            this.lbsContent.collectButton.setImageResource(R.drawable.article_collect_press);
            this.lbsContent.articles.get(this.lbsContent.viewPager.getCurrentItem()).setB_isCollect(true);
        } else if (msg.what == 456) {
            // What 456 reads page pageCount of the column resId; a null or
            // empty result leaves the lists unchanged.
            this.lbsContent.newArticles = this.lbsContent.infoService.getInfoList(this.lbsContent.resId, 0, this.lbsContent.pageCount, "r");
            if (!(this.lbsContent.newArticles == null || this.lbsContent.newArticles.size() <= 0)) {
                // One false flag per new article keeps pageLoaded index-aligned with articles,
                // which onPageSelected relies on.
                int i = 0;
                while (i < this.lbsContent.newArticles.size()) {
                    this.lbsContent.pageLoaded.add(false);
                    i++;
                }
                this.lbsContent.articles.addAll(this.lbsContent.newArticles);
                this.lbsContent.pagerAdapter.notifyDataSetChanged();
                // onPageSelected compares against articleCount to decide when to load more, so the
                // count must be updated after the append.
                this.lbsContent.articleCount = this.lbsContent.articles.size();
                this.lbsContent.newCount = this.lbsContent.newArticles.size();
                if (this.lbsContent.newCount == 0) {
                    this.lbsContent.hasMore = false;
                } else {
                    this.lbsContent.hasMore = true;
                }
            }
            // These lines run whether or not any articles arrived. The spinner shown when the last
            // page was reached is therefore always cleared, and loadReady lets the next visit to
            // the last page call loadMore again.
            this.lbsContent.progressBar.setVisibility(View.GONE);
            this.lbsContent.progressLayout.setVisibility(View.GONE);
            this.lbsContent.loadReady = true;
        }
        super.handleMessage(msg);
    }
}
