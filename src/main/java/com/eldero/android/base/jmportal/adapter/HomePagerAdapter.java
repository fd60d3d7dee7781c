/*
 * Splits the home modules into pages of six for a ViewPager; each page is a GridView backed by its
 * own HomeGridAdapter and HomeItemClickListener. The constructor builds all page lists up front
 * and appends a blank HomeEntity after the last module to act as the add tile. instantiateItem
 * inflates a page's grid and adds it to the pager, and destroyItem removes it. The package-private
 * fields hold state shared with HomeItemClickListener and HomeInfoHandler.
 */
package com.eldero.android.base.jmportal.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.eldero.model.blf.InfoListService;
import com.eldero.model.entity.HomeEntity;
import com.eldero.zjws.activity.R;

import java.util.ArrayList;

public class HomePagerAdapter extends PagerAdapter {

    Activity activity;

    int pageCount;
    private Handler callbackHandler;
    ArrayList<HomeEntity> entities;
    private ArrayList<ArrayList<HomeEntity>> pages;
    private ArrayList<String> shownPics;
    private ArrayList<HomeEntity> currentPage;

    /**
     * 点击事件需要的变量
     */
    String selectedId;
    InfoListService infoService;
    Handler handler;
    SharedPreferences preferences;
    public HomePagerAdapter(ArrayList<HomeEntity> entities, Activity activity,
            int pageCount, ArrayList<String> shownPics, Handler callbackHandler) {

        this.entities = entities;
        this.pages = new ArrayList<ArrayList<HomeEntity>>();
        this.activity = activity;
        this.shownPics = shownPics;
        this.callbackHandler = callbackHandler;
        // pageCount comes from the caller; pages past the last module come out empty, because the
        // inner loop stops once the index passes the list size.
        this.pageCount = pageCount;
        // 每页6个模块，列表末尾补一个空模块作为添加按钮
        for (int i = 0; i < this.pageCount; i++) {
            currentPage = new ArrayList<HomeEntity>();
            // The loop runs up to and including index size, so one slot past the last module is
            // filled. Example: 6 modules and pageCount 2 give page 0 the modules 0 to 5, and page
            // 1 one blank entity at index 6.
            for (int j = 0; j < 6
                    && i * 6 + j <= this.entities.size(); j++) {
                if (i * 6 + j == this.entities.size()) {
                    currentPage.add(new HomeEntity());
                } else {
                    currentPage.add(this.entities.get(i
                            * 6 + j));
                }
            }
            pages.add(currentPage);
        }
        // The click listener writes the ImageLock values here, under a different file from the
        // "jmportal_setting" preferences that HomeGridAdapter reads.
        preferences =  activity.getSharedPreferences("Weimenhui", 
                Context.MODE_PRIVATE);

    }

    @Override
    public int getCount() {
        return pageCount;

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the GridView itself as the page key, so comparing by identity
        // finds the page view.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        GridView gridView = (GridView) LayoutInflater.from(activity).inflate(
                R.layout.home_gridview, null);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // The full module list is passed as the count source, so with no modules at all each
        // page's grid reports zero tiles.
        HomeGridAdapter adapter = new HomeGridAdapter(activity,
                pages.get(position), entities, shownPics);
        gridView.setAdapter(adapter);
        ((ViewPager) container).addView(gridView);
        gridView.setOnItemClickListener(new HomeItemClickListener(this,
                position));
        return gridView;
    }

    /**
     * 注销一个view
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }
    @Override
    public void setPrimaryItem(View container, int position, Object object) {

    }
}
