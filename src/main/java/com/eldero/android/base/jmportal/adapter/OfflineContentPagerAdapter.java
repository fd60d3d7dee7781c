/*
 * Shows offline articles one per page of a ViewPager, each in its own WebView. instantiateItem
 * sets up a WebView, exposes jsBridge to page scripts as window.methods and starts a
 * LoadContentTask. The task clears that position's entry in the shared loadFlags list and shows
 * the progress and back views if the position is the pager's current item. It then runs
 * loadContent off the UI thread, which builds the HTML according to the "from" value of the Bundle
 * and posts the WebView load to the UI thread. Finally the task sets the flag back to true and
 * hides the views. setPrimaryItem keeps currentWebView pointed at the page in view.
 */
package com.eldero.android.base.jmportal.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.eldero.android.base.jmportal.activity.OfflineContent;
import com.eldero.android.base.jmportal.activity.helper.ContentPageHelper;
import com.eldero.android.base.jmportal.activity.helper.OfflineWebClient;
import com.eldero.model.blf.OffLineContentService;
import com.eldero.model.entity.OffLineInfoEntity;
import com.eldero.util.AppUtils;
import com.eldero.update.NetworkUtil;
import com.eldero.util.OfflineContentFile;
import com.eldero.zjws.activity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OfflineContentPagerAdapter extends PagerAdapter {
  private Activity activity;
  private ArrayList<OffLineInfoEntity> entities;
  private OfflineWebClient webClient;
  private ViewPager viewPager;
  private ContentPageHelper jsBridge;
  /**
   * Shared by every instance of the adapter; when non-empty it replaces each "size:17px" in the
   * built page, so a value such as "20px" yields "size:20px". It is passed to replaceAll as the
   * replacement text, so "$" or "\" in it would be treated specially.
   */
  public static String fontSize = "";
  private SharedPreferences prefs;
  /**
   * One entry per position, owned by the caller; the list must already hold at least getCount()
   * elements, because List.set throws for an index past its end.
   */
  private ArrayList<Boolean> loadFlags;
  private int weiboType;
  private WebView currentWebView;
  /**
   * Chooses the content path in loadContent; it must not be null, since equals is called on it
   * there.
   */
  private String sourceFrom;
  /**
   * Written by loadContent on the background thread of whichever task ran last.
   */
  private String formattedTime;
  private View progressView, backView;

  public ArrayList<OffLineInfoEntity> getEntities() {
		return entities;
	}
  
  public OfflineContentPagerAdapter(ArrayList<OffLineInfoEntity> entities, ViewPager viewPager, Activity activity, ContentPageHelper jsBridge,
      HashMap<String, View> views, ArrayList<Boolean> loadFlags, Bundle data) {
    this.entities = entities;
    this.activity = activity;
    this.viewPager = viewPager;
    this.loadFlags = loadFlags;
    // The caller's map must hold these views under the keys "progress" and "relativeback"; both
    // are toggled only for the page at the pager's current item.
    progressView = views.get("progress");
    backView = views.get("relativeback");
    weiboType = data.getInt("weibotype");
    sourceFrom = data.getString("from");
    this.jsBridge = jsBridge;
    // A single OfflineWebClient serves every page the adapter creates.
    webClient = new OfflineWebClient(this.activity);
  }

  public int getCount() {
    return entities.size();
  }

  public boolean isViewFromObject(View view, Object object) {
    // instantiateItem returns the WebView itself as the page key, so identity comparison is
    // enough.
    return view == object;
  }

  /**
   * 实例化page内容
   * 
   */
  @SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
  public Object instantiateItem(final ViewGroup container, final int position) {
    LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View layout = inflater.inflate(R.layout.contentwebview, null);
    WebView contentView = (WebView) layout.findViewById(R.id.content_webview);
    contentView.setWebViewClient(webClient);
    WebSettings ws = contentView.getSettings();
    // The default of 17 matches the "size:17px" body text in the generated pages, which fontSize
    // rewrites.
    ws.setDefaultFontSize(17);
    ws.setLoadsImagesAutomatically(true);
    contentView.setBackgroundColor(Color.TRANSPARENT);
    contentView.setVerticalScrollBarEnabled(false);
    ws.setJavaScriptEnabled(true);
    contentView.setInitialScale(55);
    contentView.setLongClickable(true);
    // The cast requires the hosting activity to be an OfflineContent; any other activity throws
    // ClassCastException here.
    contentView.setOnTouchListener((OfflineContent) activity);
    // Page scripts reach jsBridge as window.methods, for example window.methods.getUrl(...) and
    // window.methods.isImg(...) in the generated HTML.
    contentView.addJavascriptInterface(jsBridge, "methods");
    // Loading starts before the view is added to the pager; the task fills the WebView later on
    // the UI thread.
    startLoad(position, contentView);
    ((ViewPager) container).addView(contentView);
    return contentView;
  }

  public void destroyItem(View view, int position, Object object) {
    ((ViewPager) view).removeView((View) object);
  }

  public void setPrimaryItem(View view, int position, Object object) {
    // ViewPager calls this for the page in view, so getCurrentWebView follows the user's swipes.
    setCurrentWebView((WebView) object);
  }

  public WebView getCurrentWebView() {
    return currentWebView;
  }

  public void setCurrentWebView(WebView view) {
    currentWebView = view;
  }

  private void startLoad(int position, WebView webView) {
    // A new task is made for every page instantiation, so revisiting a page rebuilds its content
    // from scratch.
    new LoadContentTask(position, webView).execute();
  }

  private class LoadContentTask extends AsyncTask<String, Void, String> {
    private int position;
    private WebView webView;

    public LoadContentTask(int position, WebView webView) {
      this.position = position;
      this.webView = webView;
    }

    @Override
    protected void onPreExecute() {
      // Runs on the UI thread before the background work, marking this position as not loaded.
      loadFlags.set(position, false);
      if (position == viewPager.getCurrentItem()) {
        progressView.setVisibility(View.VISIBLE);
        backView.setVisibility(View.VISIBLE);
      }
      super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {
      // loadContent posts its own WebView calls to the UI thread, so the result is always null.
      loadContent(position, webView);
      return null;
    }

    @Override
    protected void onPostExecute(String result) {
      finishLoad(result);
    }

    /**
     * Runs on the UI thread after doInBackground; the load runnable was posted earlier, so a true
     * flag means the WebView load was issued, not that rendering has finished.
     */
    protected void finishLoad(String result) {
      loadFlags.set(position, true);
      if (position == viewPager.getCurrentItem()) {
        progressView.setVisibility(View.GONE);
        backView.setVisibility(View.GONE);
      }
      super.onPostExecute(result);
    }
  }

  /**
   * Runs on the task's background thread and only builds strings; every call on webView goes
   * through runOnUiThread.
   */
  private void loadContent(int position, final WebView webView) {
    String fileContent = "";
    // The summary is used only by the "offdownload" branch, as the picBrowseNeed value handed to
    // window.methods.getUrl.
    String summary = getItemSummary(position);
    OffLineInfoEntity entity = entities.get(position);
    String resId = entity.getI_inforesourceid() + "";
    String infoId = entity.getI_id() + "";
    SharedPreferences pres = activity.getSharedPreferences("mainSearch", Activity.MODE_PRIVATE);
    // Falls back to 320 when no width was saved in the "mainSearch" preferences.
    int phoneWidth = pres.getInt("phoneWidth", 320);
    String source = entity.getVc_infofrom();
    String source1;
    if (source != null && source.length()==1){
        source1 = "　　" +source+ "　　";	
    }else if (source != null&&source.length()==2){
    	source1 = "　　" +source+ "　　";	
    }else if (source != null&&source.length()==3){
    	source1 = "　" +source+ "　";	
    }else if (source != null&&source.length()==4){
    	source1 = "　" +source+ "　";	
    }else if (source != null &&!source.equals("")){
    }
    // "weibo" and "weiboChannel" both take the weibo content, "infoPushContent" takes push
    // content, and "offdownload" builds the page from a local file; any other value leaves
    // fileContent empty, which shows the timeout page.
    if (sourceFrom.equals("weibo")) {
      fileContent = new OffLineContentService().getWeiboContent(entity, weiboType,phoneWidth);
    } else if (sourceFrom.equals("weiboChannel")) {
        fileContent = new OffLineContentService().getWeiboContent(entity, weiboType,phoneWidth);
    } else if (sourceFrom.equals("infoPushContent")) {
        // vc_infotime must hold a number in text form; otherwise parseLong throws on the
        // background thread.
        formattedTime = AppUtils.formatTime(Long.parseLong(entity.getVc_infotime().toString())); 
      fileContent = new OffLineContentService().getPushContent(Integer.parseInt(resId), infoId,formattedTime,phoneWidth);
    }else if (sourceFrom.equals("offdownload")) {
        formattedTime = AppUtils.formatTime(Long.parseLong(entity.getVc_infotime().toString())); 
        // The file is located from the resource id and info id; missing or empty content leaves
        // fileContent empty, which leads to the timeout page.
        String contentPath = OfflineContentFile.getPath(Integer.parseInt(resId), infoId);
        String vc_infocontent = new OfflineContentFile().readContent(contentPath);
        if (vc_infocontent != null && !"".equals(vc_infocontent)) {
        	// 阅读模式下按网络状态决定图片是否先显示占位图
        	String readflagStr = !NetworkUtil.isWifiConnected(activity) && isReadMode()
        			&& NetworkUtil.isNetworkConnected(activity) ? "1" : "0";
        	// The page holds a header bar with the source label (f1) and the time (f2), then the
        	// title and the body. The source and title are HTML-encoded, but vc_infocontent goes
        	// in as raw HTML so its markup renders.
        	StringBuilder builder = new StringBuilder();
            // These scale values are already the zoom-friendly ones that the later replace chain
            // enforces for pages from the service.
            builder.append("<html><head><meta name='viewport' content='width=device-width, minimum-scale=1, maximum-scale=3, " +
            		"user-scalable=yes??target-densitydpi= device-width'>");
            // The trailing script sets the f1 margin to (a / devicePixelRatio - f1 width - f2
            // width) * 0.8, where a is windowWidth, or 540 when that is 0. For example, a=1080,
            // ratio 3, f1 60px and f2 100px give (360 - 160) * 0.8 = 160px.
            builder.append("<script language=\"javascript\" src=\"./jquery.js\"></script>")
                    .append("<script type=\"text/javascript\">")
                    .append("function geturls() {")
                    .append("var images = document.getElementsByTagName('img');")
                    .append("var list = '';")
                    .append("for ( var i = 0; i < images.length; i++) {")
                    .append("list += images[i].src + \";\";")
                    .append("}")
                    .append("window.methods.getUrl(list);")
                    .append("}")
                    .append("function fun(x, y) {")
                    .append("str = document.elementFromPoint(x, y).tagName;")
                    .append("window.methods.isImg(str, document.elementFromPoint(x, y).src);")
                    .append("}</script>")
                    .append("<style type=\"text/css\">")
                    .append("body {")
                    .append("margin: 0px;")
                    .append("line-height: 30px;")
                    .append("font-family: KannadaSangamMN;")
                    .append("font-color: #383838;")
                    .append("word-wrap: break-word;")
                    .append("overflow: auto;")
                    .append("background-color: transparent; }")
                    .append("img {")
                    .append("padding: 0px;")
                    .append("border: 0px solid #eee;")
                    .append("-moz-box-shadow: 3px 3px 4px #eee;")
                    .append("-webkit-box-shadow: 3px 3px 4px #eee;")
                    .append("background: #fff;")
                    .append("filter: progid : DXImageTransform.Microsoft.Shadow ( Strength = 4,Direction = 135, Color = '#eee' );")
                    .append("max-width: 300px;")// 设定内容的大小
                    .append("}")
                    .append("a {")
                    .append("text-decoration: none;")
                    .append("}")
                    .append("*{-webkit-tap-highlight-color: rgba(0,0,0,0);}")
                    .append("</style></head><body>")
                    .append("<table width='100%' border='0' cellspacing='0' cellpadding='1' height='4' bgcolor='#008fd5'>")
                    .append("<tr id=\"t1\"><td bgcolor='#008fd5' ></td></tr>")
                    .append("</table>")
                    .append("<div style='margin-left:10px; height: 30px;line-height:20px;'>")
                    .append("<font id=\"f1\" style='background-color:#008fd5;padding:5px 10px; margin-left:6px; text-align:center;" +
                    		"font-size: 16px;' color='#fff'>")
                    .append(TextUtils.htmlEncode(String.valueOf(entity.getVc_infofrom()))).append("</font>")
                    .append("</div>")
                    .append("<div style='")
                    .append("position:absolute; ")
                    .append("right:10px;")
                    .append("top:0px ;")
                    .append("width:inherit;")
                    .append("height:30px'>")
                    .append("<font id=\"f2\" style='font-size:12px;color:gray;'>")
                    .append(AppUtils.formatTime(Long.parseLong(entity.getVc_infotime().toString()))).append("</font>").append("</div>")
                    .append("<div align='left' style='font-size: 22px; padding-right: 15px; padding-left: 15px;")
                    .append(" position: relative; ")
                    .append(" width: inherit;'>")
                    .append("<p><b>").append(TextUtils.htmlEncode(String.valueOf(entity.getVc_infotitle()))).append("</b></p>").append("</div>")
                    .append("<div style='font-size:17px; padding-right: 15px; padding-left: 15px; " +
                    		"position: relative;  width: inherit;'><p>")
                    .append(vc_infocontent).append("</p></div>")
                    .append("<div class='' style=' valign:middle; text-align: center; padding-top:2px; ")
                    .append("height:24px; background-color:#DCDCDC;display: none;' >")
                    .append("<a href='#' onclick=\"window.location.href=''\" style='font-size:20px; ")
                    .append("display: none; color: gray;text-decoration:none;font-weight:bold;'>")
                    .append("查看原文")
                    .append("</a>")
                    .append("</div>")
                    .append("<div class='' style='display: none;   text-align: center; padding-top:2px; ")
                    .append("height:24px; background-color: darkgray;'>")
                    .append("<a href='#' onclick=\"window.location.href='{vc_downurl}'\" style='display: none; ")
                    .append("font-size: 20px; color: #FFFFFF;text-decoration:none;font-weight:bold;' >")
                    .append("下载微门户客户端")
                    .append("</a>")
                    .append("</div><br/></html>")
                    .append("<script type=\"text/javascript\">")
                    .append(OffLineContentService.windowWidth == 0 ? "var a = 540;" : "var a ="
                            + OffLineContentService.windowWidth + ";") // 设定页面宽度
                    .append("var b = document.getElementById(\"f1\").offsetWidth;")
                    .append("var c = document.getElementById(\"f2\").offsetWidth;")
                    .append("var d = window.devicePixelRatio;")
                    .append("var d = (a/d - b - c)*0.8;")
                    .append("document.getElementById(\"f1\").style.marginRight = d + \"px\";")
                    .append("</script>")
                    .append("<script type=\"text/javascript\">")
                    .append("var flag = "+readflagStr+";")
                    .append("var picBrowseNeed = '"+escapeJsString(summary)+"';")
                    .append("var list = '';")
                    .append("var images = document.getElementsByTagName(\"img\");")
                    .append("for (var k = 0; k < images.length; k++){")
                    .append("list = list + images[k].src+';';}")
                    .append("if(flag == 1){b();}")
                    .append("if(flag == 0){c();}")
                    .append("function c(){")
                    .append("for (var j = 0; j < images.length; j++){")
                    .append("images[j].onclick = function test() {window.methods.getUrl(list,this.src,picBrowseNeed);}}}")
                    .append("function b(){var src = 'file:///android_asset/pertool_default.png';")
                    .append("for (var i = 0; i < images.length; i++){")
                    .append("images[i].name = images[i].src;")
                    .append("images[i].src = src;")
                    .append("images[i].onclick = function test() {if (this.src.lastIndexOf('pertool_default') == -1) {window.methods.getUrl(list,this.name,picBrowseNeed);}")
                    .append("if (this.src.lastIndexOf('video_default') == -1) {replace(this);}}}}")
                    .append("function replace(obj){obj.src = obj.name;}</script>");
            // With flag 1, b() swaps each image for pertool_default and keeps the real URL in
            // name; the first tap restores the image and later taps open the viewer. With flag 0,
            // c() wires getUrl directly. list is collected before the swap, so it always holds the
            // real URLs.
            fileContent = builder.toString();
        }
        if(!TextUtils.isEmpty(fontSize)){
        	fileContent = fileContent.replaceAll("size:17px", "size:"+fontSize);
        }
    }
    // Applies to pages from every branch; the offdownload branch has already done this replacement
    // above.
    if(!TextUtils.isEmpty(fontSize)){
    	fileContent = fileContent.replaceAll("size:17px", "size:"+fontSize);
    }
    // The page is built here on the task's thread; the WebView is called on the UI thread only.
    if ("outime".equals(fileContent) || "".equals(fileContent)) {
      activity.runOnUiThread(new Runnable() {
        public void run() {
          webView.loadUrl("file:///android_asset/outime.html");
        }
      });
    }
    else {
      // Forces zoom to be allowed on pages from the service and recolors "ca0000" to the app's
      // "008fd5" blue.
      fileContent = fileContent.replace("minimum-scale=0", "minimum-scale=1").replace("maximum-scale=1", "maximum-scale=3")
          .replace("user-scalable=no", "user-scalable=yes").replace("ca0000", "008fd5");
      String html = new OffLineContentService().replace(fileContent);
      // Video elements are swapped after the service's replace pass, so that pass sees the
      // original tags.
      final String page = replaceVideoTags(html);
      // Relative URLs such as ./jquery.js and images resolve inside the article's folder; resource
      // 5 with info 12 gives .../res5/info12/.
      final String baseUrl = "file:///mnt/sdcard/jmp_njgs/res" + entity.getI_inforesourceid() + "/info" + infoId + "/";
      activity.runOnUiThread(new Runnable() {
        public void run() {
          // Clears the previous content so a reused WebView does not briefly show the old page.
          webView.clearView();
          webView.loadDataWithBaseURL(baseUrl, page, "text/html", "utf-8", "");
        }
      });
    }
  }
  

    /**
     * Prepares text for a single-quoted JavaScript literal inside a script element. Null becomes
     * "", and It's becomes It\'s. < and > become \x3c and \x3e, so a "</script>" in the text
     * cannot end the element.
     */
    private static String escapeJsString(String value) {
        if (value == null) {
            return "";
        }
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\"", "\\\"")
                .replace("\n", "\\n").replace("\r", "\\r").replace("<", "\\x3c").replace(">", "\\x3e");
    }

    private boolean isReadMode() {
        // Re-reads the "Weimenhui" preferences on every call, so a change to read mode applies to
        // the next page that loads.
        prefs = activity.getSharedPreferences(
                "Weimenhui", Context.MODE_PRIVATE);
        return prefs.getBoolean("is_read_mode",false);
    }

  /**
   * Returns "summary;title;id;resourceId". A null title becomes "null", because StringBuffer
   * appends null that way.
   */
  public String getItemSummary(int position) {
    StringBuffer sb = new StringBuffer();
    OffLineInfoEntity entity = entities.get(position);
    String title = entity.getVc_infotitle();
    String infoId = entity.getI_id();
    int resId = entity.getI_inforesourceid();
    // Throws NullPointerException when vc_infosubtext is null.
    String summaryText = new String(entity.getVc_infosubtext());
    if (summaryText.length() > 100) {
      String tmp = summaryText.substring(0, 100);
      // Cuts after the last "。" within the first 100 chars; with no "。", lastIndexOf gives -1 and
      // the result is "", which triggers the 70-char fallback.
      summaryText = tmp.substring(0, tmp.lastIndexOf("。") + 1);
      if (summaryText.length() < 30) {//如果截取的字符串小于30字符则截取70字符并判断是否以句号结尾，如果不是则以。。省略号结尾。
        // For example, 150 chars with the first "。" at index 19 give 20 chars, which is under 30,
        // so the first 70 chars are taken instead and "..." is added unless they end in "。", "."
        // or "!".
        summaryText = tmp.substring(0, 70);//如果句子中包含。则截取长度变小，取前70字符。
        if (!summaryText.endsWith("。") && !summaryText.endsWith(".")&&!summaryText.endsWith("!")) {
          summaryText = summaryText + "...";
        }
      	}
        } else {
          // Text of 100 chars or fewer gains a closing "。" unless it is empty or already ends in
          // "。" or ".".
          if (!summaryText.endsWith("。") && !summaryText.endsWith(".") && !TextUtils.isEmpty(summaryText)) {
            summaryText = summaryText + "。";
          }
        }
    sb.append(summaryText).append(";");
    sb.append(title).append(";");
    sb.append(infoId).append(";");
    sb.append(resId);
    return sb.toString();
  }
  
  /**
   * Only the first matching <video> element is replaced, because find runs once. The src must
   * contain no whitespace, and the tag cannot span lines, since . does not match a newline. <video
   * controls src="a.mp4"></video> becomes a link to a.mp4 around the video_default image.
   */
  public static String replaceVideoTags(String matchStr) {
    if (!TextUtils.isEmpty(matchStr)) {
      String regVideoTag = "<video.*?src=\"(\\S*?)\".*?></video>";
      Pattern videoTag = Pattern.compile(regVideoTag);
      Matcher matcher = videoTag.matcher(matchStr);
      if (matcher.find()) {
        String compareStr = matcher.group();
        String videoUrl = matcher.group(1);
        String videoimg = "<br/><a href='" + videoUrl + "'><img src='file:///android_asset/video_default.png'/></a>";
        matchStr = matchStr.replace(compareStr, videoimg);
      }
    }
    return matchStr;
  }
}
