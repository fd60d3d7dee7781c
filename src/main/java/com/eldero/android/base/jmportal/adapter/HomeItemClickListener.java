/*
 * Routes a tap on a home grid tile to the screen for that module. Each listener knows its page, so
 * the tapped module is entities[pageIndex*6 + itemIndex]. The slot one past the last module on the
 * last page is the add tile and switches the parent tab host to tab 1. For any other tile it first
 * stores the module id, a new HomeInfoHandler and an InfoListService on the pager adapter. It then
 * branches on vc_flag, restype, hudongtype and infotype to open an activity, start an async info
 * fetch that the handler turns into a screen, or save preferences first. Most list branches clear
 * the module's new flag and persist it.
 */
package com.eldero.android.base.jmportal.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.eldero.android.base.jmportal.activity.HometabActivity;
import com.eldero.android.base.jmportal.activity.ImageLockActivity;
import com.eldero.android.base.jmportal.activity.Infolist;
import com.eldero.android.base.jmportal.activity.LBSInfolist;
import com.eldero.android.base.jmportal.activity.LeaderMailbox;
import com.eldero.android.base.jmportal.activity.RevelationInfolist;
import com.eldero.android.base.jmportal.activity.SceneModel;
import com.eldero.android.base.jmportal.activity.Suggestion;
import com.eldero.android.base.jmportal.activity.WeatherActivity;
import com.eldero.android.base.jmportal.activity.WebViewHuDong;
import com.eldero.model.blf.InfoListService;
import com.eldero.model.dao.ChannelData;
import com.eldero.model.dao.ResourceData;
import com.eldero.model.entity.HomeEntity;
import com.eldero.platform.util.NetworkUtil;
import com.eldero.zjws.activity.R;

class HomeItemClickListener implements AdapterView.OnItemClickListener {

    final HomePagerAdapter pagerAdapter;
    private final int pageIndex;

    HomeItemClickListener(HomePagerAdapter pagerAdapter, int pageIndex) {
        this.pagerAdapter = pagerAdapter;
        this.pageIndex = pageIndex;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int itemIndex,
            long id) {
        // 最后一页末尾的添加按钮，切换到第二个标签页
        if (pagerAdapter.pageCount - 1 == pageIndex
                    && pageIndex
                    * 6 + itemIndex == pagerAdapter.entities
                    .size()) {
            ((HometabActivity) pagerAdapter.activity.getParent()).getTabHost()
                    .setCurrentTab(1);
        } else {
            // Example: page 1, item 3 selects entities[9].
            final HomeEntity homeEntity = pagerAdapter.entities.get(pageIndex
                    * 6 + itemIndex);
            // These three fields are replaced on every tap and must be set before any GetInfo
            // below runs, because HomeInfoHandler reads them when the fetch finishes.
            pagerAdapter.selectedId = String.valueOf(homeEntity.getI_id());
            pagerAdapter.handler = new HomeInfoHandler(this, homeEntity);
            pagerAdapter.infoService = new InfoListService(pagerAdapter.handler);
            // vc_flag must be non-null, since equals is called on it; a flag other than "c" or "r"
            // only leads to the final transition call.
            String vc_flag = homeEntity.getVc_flag();
            Intent intent = new Intent();
            //频道界面
            if (vc_flag.equals("c") && homeEntity.getChannelType() != 6) {
                intent.setClass(pagerAdapter.activity, Infolist.class);
                intent.putExtra("from", "other");
                intent.putExtra("homeEntity", homeEntity);
                pagerAdapter.activity.startActivity(intent);
                pagerAdapter.activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                // Clearing haveNew on the entity and saving it through ChannelData keeps the new
                // badge off both in memory and in stored data.
                homeEntity.setHaveNew("0");
                new ChannelData(pagerAdapter.activity).updateChannelIsNew(homeEntity);
            } else if (vc_flag.equals("c") && homeEntity.getChannelType() == 6) {
                //微博|微信频道
                intent.setClass(pagerAdapter.activity, Infolist.class);
                intent.putExtra("from", "weiboChannel");
                intent.putExtra("homeEntity", homeEntity);
                pagerAdapter.activity.startActivity(intent);
                homeEntity.setHaveNew("0");
                new ChannelData(pagerAdapter.activity).updateChannelIsNew(homeEntity);

            } else if (vc_flag.equals("r")) {
                // restype 1 and restype 3 need a network connection; without one only a warning
                // toast appears and nothing is saved.
                if (homeEntity.getRestype() == 1) {    //场景开关

                    if (!NetworkUtil.isNetworkAvailable(pagerAdapter.activity)) {
                        Toast.makeText(pagerAdapter.activity, pagerAdapter.activity.getString(R.string.bad_net_warning),
                                Toast.LENGTH_SHORT).show();
                    } else {
                        intent.setClass(pagerAdapter.activity, SceneModel.class);
                        intent.putExtra("homeEntity", homeEntity);
                        pagerAdapter.activity.startActivity(intent);
                        pagerAdapter.activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                        homeEntity.setHaveNew("0");
                        new ResourceData(pagerAdapter.activity).updateResIsNew(homeEntity);
                    }
                } else if (homeEntity.getRestype() == 3) {//互动开关

                    if (!NetworkUtil.isNetworkAvailable(pagerAdapter.activity)) {
                        Toast.makeText(pagerAdapter.activity, pagerAdapter.activity.getString(R.string.bad_net_warning),
                                Toast.LENGTH_SHORT).show();
                    } else {
                        // 天气
                        if (homeEntity.getHudongtype() == 5) {
                            intent.setClass(pagerAdapter.activity,
                                    WeatherActivity.class);
                            pagerAdapter.activity.startActivity(intent);
                        } else if (homeEntity.getHudongtype() == 6) {

                            intent.putExtra("title", homeEntity.getVc_name());
                            intent.setClass(pagerAdapter.activity,
                                    RevelationInfolist.class);
                            pagerAdapter.activity.startActivity(intent);

                        } else if (homeEntity.getHudongtype() == 4) {
                            intent.setClass(pagerAdapter.activity,
                                    Suggestion.class);
                            intent.putExtra("top_text", homeEntity.getVc_name());
                            pagerAdapter.activity.startActivity(intent);
                        } else if (homeEntity.getHudongtype() == 1) {
                            // Only orderid 9, 10 and 11 set a "url" extra. Orderid 11 opens LeaderMailbox;
                            // every other orderid starts WebViewHuDong, without a url unless 9 or 10.
                            if (homeEntity.getI_orderid() == 9) { //在线咨询
                                Log.i("dev01", "执行了按钮在线咨询！！！");
                                intent.putExtra("url", "http://www.portal.example/jact/front/front_main?sysid=2");
                            } else if (homeEntity.getI_orderid() == 10) { //举报投诉
                                Log.i("dev01", "执行了按钮举报投诉！！！");
                                intent.putExtra("url", "http://www.portal.example/jact/front/front_main?sysid=3");
                            } else if (homeEntity.getI_orderid() == 11) { //领导信箱
                                Log.i("dev01", "执行了按钮领导信箱！！！");
                                intent.putExtra("url", "http://www.portal.example/jact/front/front_main?sysid=1");
                            }
                            intent.setClass(pagerAdapter.activity, homeEntity.getI_orderid() == 11 ? LeaderMailbox.class : WebViewHuDong.class);
                            pagerAdapter.activity.startActivity(intent);
                        } else {
                            intent.setClass(pagerAdapter.activity, ImageLockActivity.class);
                            Log.i("dev02", "url==" + homeEntity.getVc_url());
                            Log.i("dev02", "resouceId==" + homeEntity.getI_id());
                            Log.i("dev02", "showtype==" + homeEntity.getShowtype());
                            // The module's id, URL, show type and name go to the "Weimenhui"
                            // preferences instead of intent extras. Each of the four edits is
                            // committed on its own, and commit writes synchronously before the
                            // activity starts.
                            pagerAdapter.preferences.edit()
                                    .putInt("w_resouceId",
                                            homeEntity.getI_id())
                                    .commit();
                            pagerAdapter.preferences.edit()
                                    .putString("w_url", homeEntity.getVc_url())
                                    .commit();
                            pagerAdapter.preferences.edit()
                                    .putString("w_showtype",
                                            homeEntity.getShowtype()).commit();
                            pagerAdapter.preferences.edit()
                                    .putString("w_title", homeEntity.getVc_name())
                                    .commit();

                            pagerAdapter.activity.startActivity(intent);
                        }
                    }

                }  else if (homeEntity.getRestype() != 4 && homeEntity.getRestype() != 6) {
                    if (homeEntity.getRestype() == 7) {//周边开关
                        intent.setClass(pagerAdapter.activity, LBSInfolist.class);
                        intent.putExtra("homeEntity", homeEntity);
                        pagerAdapter.activity.startActivity(intent);
                        pagerAdapter.activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                        homeEntity.setHaveNew("0");
                        new ResourceData(pagerAdapter.activity).updateResIsNew(homeEntity);

                    } else if ("102".equals(homeEntity.getInfotype())) {
                        // execute runs the fetch asynchronously and no screen opens here;
                        // HomeInfoHandler picks the target activity when its message arrives.
                        pagerAdapter.infoService.new GetInfo(pagerAdapter.selectedId, "", "", "", "",
                                0, 10, "r").execute();


                    } else if ("103".equals(homeEntity.getInfotype())) {
                        pagerAdapter.infoService.new GetInfo(pagerAdapter.selectedId, "", "", "", "",
                                0, 10, "r").execute();
                    } else {
                        intent.setClass(pagerAdapter.activity, Infolist.class);
                        intent.putExtra("homeEntity", homeEntity);
                        pagerAdapter.activity.startActivity(intent);
                        pagerAdapter.activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                        homeEntity.setHaveNew("0");
                        new ResourceData(pagerAdapter.activity).updateResIsNew(homeEntity);
                    }
                } else if (homeEntity.getRestype() == 4
                        || homeEntity.getRestype() == 6) {

                    // Both restype 4 and restype 6 open Infolist marked "from"="weibo" and clear
                    // the module's new flag in ResourceData.
                    intent.setClass(pagerAdapter.activity, Infolist.class);
                    intent.putExtra("from", "weibo");
                    intent.putExtra("homeEntity", homeEntity);
                    pagerAdapter.activity.startActivity(intent);
                    pagerAdapter.activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                    homeEntity.setHaveNew("0");
                    new ResourceData(pagerAdapter.activity).updateResIsNew(homeEntity);


                }
            }
            // Runs after every tap except the add tile, including branches that already set this
            // transition or started no activity.
            pagerAdapter.activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        }
    }

}
