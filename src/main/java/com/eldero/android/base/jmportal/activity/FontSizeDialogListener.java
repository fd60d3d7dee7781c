/*
 * Applies a font-size choice to the article pager. It sets the shared ContentPagerAdapter.fontSize
 * from the stored or clicked position, then reattaches the pager's adapter and returns to the page
 * that was showing. All the state it touches lives on dialogOwner.content.
 */
package com.eldero.android.base.jmportal.activity;

import android.content.Context;
import android.content.DialogInterface;

import com.eldero.android.base.jmportal.adapter.ContentPagerAdapter;

/**
 * LBSContent.java字体选择对话框监听
 */
class FontSizeDialogListener implements DialogInterface.OnClickListener {
    /**
     * Owner whose content field supplies the activity, its preferences, the pager, the adapter and
     * currentIndex.
     */
    final LbsFontSizeListener dialogOwner;

    FontSizeDialogListener(LbsFontSizeListener dialogOwner) {
        this.dialogOwner = dialogOwner;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        // The stored "font_pos" wins; whichButton is used only when no value is stored. Positions
        // 0–3 give 22px, 19px, 17px, 15px; any other value leaves fontSize as it was.
        switch (this.dialogOwner.content.getSharedPreferences("weimenhu", Context.MODE_PRIVATE).getInt("font_pos", whichButton)) {
            case 0:
                ContentPagerAdapter.fontSize = "22px";
                break;
            case 1:
                ContentPagerAdapter.fontSize = "19px";
                break;
            case 2:
                ContentPagerAdapter.fontSize = "17px";
                break;
            case 3:
                ContentPagerAdapter.fontSize = "15px";
                break;
        }
        // Setting the adapter again makes the pager rebuild its pages with the new fontSize, but
        // it also moves the pager back to the first page, so the next call must follow.
        this.dialogOwner.content.viewPager.setAdapter(this.dialogOwner.content.pagerAdapter);
        this.dialogOwner.content.viewPager.setCurrentItem(this.dialogOwner.content.currentIndex);
        // Reads back the position the pager actually took; for example, a currentIndex past the
        // last page is clamped to the last page.
        this.dialogOwner.content.currentIndex = this.dialogOwner.content.viewPager.getCurrentItem();
    }
}
