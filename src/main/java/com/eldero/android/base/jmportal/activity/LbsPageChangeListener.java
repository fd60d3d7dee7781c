package com.eldero.android.base.jmportal.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Toast;

import com.eldero.zjws.activity.R;

/**
 * LBSContent.java页面翻页监听器
 */
class LbsPageChangeListener implements ViewPager.OnPageChangeListener {
    /**
     * Activity whose articles, pageLoaded and views this listener drives; all lookups use the page
     * position as an index into its lists.
     */
    final LBSContent lbsContent;
    /**
     * Stays 0 until a scroll callback reports a nonzero offset in the current gesture; reset to 0
     * when the pager goes idle.
     */
    int maxOffsetPixels;

    LbsPageChangeListener(LBSContent lbsContent) {
        this.lbsContent = lbsContent;
        maxOffsetPixels = 0;
    }

    @Override
    public void onPageSelected(int position) {
        // Records the selected article as current and marks it read, both on the entity and
        // through infoService.
        this.lbsContent.currentTitle = this.lbsContent.articles.get(position).getVc_infotitle();
        this.lbsContent.currentIndex = position;
        this.lbsContent.articles.get(position).setB_isRead(true);
        this.lbsContent.infoService.isRead(String.valueOf(this.lbsContent.articles.get(position).getI_id()));
        // pageLoaded must be index-aligned with articles. False shows both views; true
        // hides them but keeps their space.
        if (!this.lbsContent.pageLoaded.get(position)) {
            this.lbsContent.progressBar.setVisibility(View.VISIBLE);
            this.lbsContent.progressLayout.setVisibility(View.VISIBLE);
        }
        if (this.lbsContent.pageLoaded.get(position)) {
            this.lbsContent.progressBar.setVisibility(View.INVISIBLE);
            this.lbsContent.progressLayout.setVisibility(View.INVISIBLE);
        }
        // The collect icon follows the entity's collected flag, so it is right after paging back
        // and forth.
        if (this.lbsContent.articles.get(position).isB_isCollect()) {
            this.lbsContent.collectButton.setImageResource(R.drawable.article_collect_press);
        } else {
            this.lbsContent.collectButton.setClickable(true);
            this.lbsContent.collectButton.setImageResource(R.drawable.article_collect);
        }
        // Reaching the last loaded page while loadReady starts the next load; articleCount must
        // equal articles.size() for this check to fire.
        if (this.lbsContent.loadReady && position == this.lbsContent.articleCount - 1) {
            this.lbsContent.progressBar.setVisibility(View.VISIBLE);
            this.lbsContent.progressLayout.setVisibility(View.VISIBLE);
            this.lbsContent.loadMore();
        }
        // Hides the link button for an empty string and shows it again for a non-empty
        // URL; a null URL leaves its visibility as it was.
        if ("".equals(this.lbsContent.articles.get(position).getVc_infotitleurl())) {
            this.lbsContent.linkButton.setVisibility(View.GONE);
        } else if (this.lbsContent.articles.get(position).getVc_infotitleurl() != null) {
            this.lbsContent.linkButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Max with 0 keeps the first nonzero offset; later callbacks in the same gesture do not
        // change it.
        if (this.maxOffsetPixels == 0) {
            this.maxOffsetPixels = Math.max(this.maxOffsetPixels, positionOffsetPixels);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            // No offset during the whole gesture while on item 0 means the swipe went nowhere, so
            // the user is told they are at the start.
            if (this.maxOffsetPixels == 0 && this.lbsContent.viewPager.getCurrentItem() == 0) {
                if (this.lbsContent.viewPager.getChildCount() == 1) {
                    Toast.makeText(this.lbsContent, "只有一篇文章", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this.lbsContent, "第一页", Toast.LENGTH_SHORT).show();
                }
            }
            // Cleared on every idle so the next gesture starts from 0.
            this.maxOffsetPixels = 0;
        }
    }
}
