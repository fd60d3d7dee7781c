/*
 * Builds request URL strings for the portal's JSP interfaces without making any network call. A
 * lazily created single instance holds the site id and other endpoint roots. Each getter appends a
 * JSP name, fixed query parameters, the device uuid from DeviceParams and the caller's values to
 * the static base URL. Callers then fetch the returned string themselves. Caller values are
 * appended as given unless a getter encodes them.
 */
package com.eldero.update;

import android.os.Build;

import com.eldero.android.base.jmportal.activity.WeimenHuApp;
import com.eldero.model.blf.LoginService;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class InterfaceUrls {
    //可切换参数
    private static InterfaceUrls instance = null;
    private InterfaceUrls(){}
    /**
     * Every getter except getCommentCountUrl builds on this prefix, so changing it moves all of
     * those requests together.
     */
    private static String baseUrl = "http://portal.example/jmportal/jmportal/interfaces/";
    public static String testBaseUrl = "http://192.168.89.247:8080/njgs-f/jmportal/interfaces/";
    String pathPrefix ="";//网站静态资源前缀
    /**
     * Every getter that uses baseUrl sends this value as the siteId parameter.
     */
    private String siteId = "1";//代表站主编号
    String taxQueryUrl ="http://www.revenue.example/sscx/fpyzcx/";//发票验真地址
    String adpUrl ="http://www.revenue.example/adp/";//登陆、注册、绑定的adp
    String osVersion = Build.VERSION.RELEASE;//Android版本
    String appUrl = "http://www.revenue.example/jmportal/app/gs/";//APP
    String jsgsUrl = "http://www.service.example/jact/interface/njgs/";//国税投诉举报
    String jsgsTestUrl = "http://192.168.89.158:8081/jact3.3.7/interface/njgs/";//国税投诉举报测试接口
    String taxUrl12366 = "http://www.revenue.example/12366/gscx/interface/";// 12366纳税人查询
    String applyMatterUrl = "http://www.revenue.example/12366cs/gscx/applymatter/";//办事大厅加载URL

    /**
     * @return 获取单列对象
     * */
    public static InterfaceUrls getInstance(){
        // The instance is created on the first call and the same object is returned on every later
        // call.
        if(instance==null){
            instance = new InterfaceUrls();
        }
        return instance;
    }

    /**
     * 获取ipad版详情页
     * */
    public String getIpadBodyUrl(String titleId) {
        // titleId is concatenated without URL encoding, so it must already be query-safe.
        String url = "obt_ipad_body.jsp?siteId="+siteId+"&clientType=3&version=3.3&uuid="+DeviceParams.uuid+"&titleId="+titleId;
        return baseUrl+url;
    }

    /**
     * 获取栏目更多ipad接口
     * */
    public String getCateMoreIpadUrl(String resourceId, String sinceId, String maxId) {
        // Page size rule: resourceId "27" always gets 8 items. Otherwise it is 15 on Wi-Fi and 10
        // elsewhere, so resourceId "5" on mobile data gives linages=10.
        int linages = "27".equals(resourceId)? 8 : (NetworkUtil.isWifi(WeimenHuApp.context) ? 15 : 10);
        String url = "obt_cate_more_ipad.jsp?siteId="+siteId+"&clientType=3&version=3.3&uuid="+DeviceParams.uuid+"&resourceId="+resourceId+"&needContent=1" +
        		"&needJoin=1&linages="+linages;
        // An empty string leaves since_id out entirely. Any other value, including one without
        // encoding, is appended as is.
        if(!"".equals(sinceId)){
            url +="&since_id="+sinceId;
        }
        if(!"".equals(maxId)){
            url +="&max_id="+maxId;
        }
        return baseUrl+url;
    }

    /**
     * 获取栏目更多Info接口
     * */
    public String getCateMoreInfoUrl(String resourceId, String sinceId, String maxId, String keys,String topId,int needContent,int nowpage) {
        // This uses the same page size rule as getCateMoreIpadUrl, so a change to one usually
        // belongs in both.
        int linages = "27".equals(resourceId)? 8 : (NetworkUtil.isWifi(WeimenHuApp.context) ? 15 : 10);
        // Unlike the ipad variant, since_id and max_id are always sent, even when empty. Only keys
        // is URL-encoded.
        String url = "obt_cate_more_info.jsp?siteId="+siteId+"&clientType=3&uuid="+DeviceParams.uuid+"&version=3.3"
                +"&resourceId="+resourceId+"&since_id="+sinceId+"&max_id="+maxId+"&keys="+LoginService.encode(keys)+"&topId="+topId+"&orderid=1&needContent="+needContent+"&needJoin=1&linages="+linages+"&nowpage="+nowpage;
        return baseUrl+url;
    }

    /**
     * 获取Article、Photo、Editor详情页
     * */
    public String getAppBodyUrl(int origId,String titleId) {
        // The raw colour is the fallback if encoding throws. Encoding turns '#' into "%23", giving
        // color=%23008fd5, so '#' is not read as the start of a URL fragment.
        String fontColor="#008fd5";
        try {
            fontColor = URLEncoder.encode("#008fd5","UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String url = "obt_app_body.jsp?siteId="+siteId+"&clientType=3&version=3.3&uuid="+DeviceParams.uuid
                +"&resourceId="+origId+"&titleId="+titleId+"&color="+fontColor;

        return baseUrl + url;
    }

    /**
     * 获取Article、Photo、Editor详情页
     * 第二种，纯web，ios与Android同一套代码
     * */
    public String getAppBody2Url(String nid,int width) {
        // This uses the same encode-with-raw-fallback step as getAppBodyUrl.
        String fontColor="#008fd5";
        try {
        	fontColor = URLEncoder.encode("#008fd5","UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String url = "obt_app_body2.jsp?siteId="+siteId+"&clientType=3&version=3.3&uuid="+DeviceParams.uuid
                +"&id="+nid+"&width="+width+"&color="+fontColor;
        return baseUrl + url;
    }

    /**
     * 获取Article、Photo、Editor详情页
     * 第二种，根据id推送的，纯web，ios与Android同一套代码
     * */
    public String getPushInfoBodyUrl(String id,int width) {
        // The colour is written already encoded, matching the value the other body getters compute
        // at run time.
        String url = "obt_pushinfo_body.jsp?siteId="+siteId+"&clientType=3&version=3.3&uuid="+DeviceParams.uuid
                +"&id="+id+"&width="+width+"&color=%23008fd5";
        return baseUrl + url;
    }

    /**
     * 获取评论总数url
     * */
    public String getCommentCountUrl(String titleId) {
        // Builds the infotitle value with a fixed webId of 4. For example, titleId "100" yields
        // infotitle=100&webId=4 on a separate host rather than baseUrl.
        String url = titleId+"&webId="+4;
        url = "http://203.0.113.10:9080/jcms/interface/comment.jsp?optype=num&infotitle="+url;
        return url;
    }

    /**
     * 获取离线url
     * */
    public String getOfflineUrl(String cateId) {
        // Only siteId and cateId are sent. Unlike the other baseUrl getters, this one sends no
        // uuid, clientType or version.
        String url = "obt_offline.jsp?siteId="+siteId+"&cateId="+cateId;
        return baseUrl+url;
    }

    /**
     * 获取所有离线信息
     * */
    public String getOfflineListUrl() {
        String url = "obt_offlineList.jsp?siteId="+siteId+"&uuid="+DeviceParams.uuid+"&clientType=3&version="+"3.3";
        return baseUrl+url;
    }



}
