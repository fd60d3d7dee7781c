/*
 * Menu for the mailbox feature, with entries for the department, public, query, private and help
 * screens plus a login/logout button. The department entry first fetches a list through
 * HuDongPlatformService, then opens either a chooser or the writing screen. The other entries
 * start their screens directly, guarded by the static canClick, so a second tap cannot launch a
 * duplicate. onResume restores clickability and sets the login button text from service.isLogin().
 */
package com.eldero.android.base.jmportal.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.eldero.model.blf.HuDongPlatformService;
import com.eldero.model.entity.HuDongPlatformBuMenEntity;
import com.eldero.platform.utils.Utils;
import com.eldero.zjws.activity.R;

import java.util.ArrayList;

public class LeaderMailbox extends BaseActivity implements View.OnClickListener{
    private Button backButton;//返回
    Button loginButton;//登录注销按钮
    RelativeLayout searchBuMenLayout;//部门信箱
    private RelativeLayout searchPublicLayout;//公开信箱
    private RelativeLayout searchQueryLayout;//办件查询
    private RelativeLayout searchPrivateLayout;//非公开信箱
    private RelativeLayout searchHelpLayout;//使用帮助
     /**
      * Set false when an entry opens its screen, and set true again by onResume and by the
      * onCreate of LeaderMailboxChaxun, LeaderMailboxHelp and LeaderMailboxList.
      */
     public static boolean canClick=true;//判断页面是否可点击,onresume时置为true
    /**
     * Sent as the "sysid" extra to the list and query screens.
     */
    private String sysId;
    private Handler handler;
    HuDongPlatformService service;

    ArrayList<HuDongPlatformBuMenEntity> buMenEntities;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leadermailbox);
        findViews();
        setupListeners();
    }

    private void findViews(){
        backButton=(Button)findViewById(R.id.btn_back);
        loginButton=(Button)findViewById(R.id.btn_login);
        searchBuMenLayout=(RelativeLayout)findViewById(R.id.leadermailbox_search01);
        searchPublicLayout=(RelativeLayout)findViewById(R.id.leadermailbox_search02);
        searchQueryLayout=(RelativeLayout)findViewById(R.id.leadermailbox_search03);
        searchPrivateLayout=(RelativeLayout)findViewById(R.id.leadermailbox_search04);
        searchHelpLayout=(RelativeLayout)findViewById(R.id.leadermailbox_search05);
    }

    private void setupListeners(){
        backButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        searchBuMenLayout.setOnClickListener(this);
        searchPublicLayout.setOnClickListener(this);
        searchQueryLayout.setOnClickListener(this);
        searchHelpLayout.setOnClickListener(this);
        searchPrivateLayout.setOnClickListener(this);
        // Both outcomes make the department entry clickable again. On success the list is read
        // under the key "getbumenlist" and screen 0 is opened; on failure a toast is shown.
        handler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case HuDongPlatformService.HUDONGPLATFORM_GET_BUMEN_SUCCESS://获取部门列表成功
                        searchBuMenLayout.setClickable(true);
                        buMenEntities=service.getListData("getbumenlist");
                        openNextScreen(0);//打开选择部门列表
                        break;
                    case HuDongPlatformService.HUDONGPLATFORM_GET_BUMEN_FAIL://获取部门列表失败
                        searchBuMenLayout.setClickable(true);
                        Toast.makeText(LeaderMailbox.this, "数据请求失败", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        };

        // Created after the handler because the constructor takes it; onResume also relies on
        // service, and it runs only after onCreate has set it.
        service=new HuDongPlatformService(LeaderMailbox.this, handler);
    }


    @Override
    protected void onResume(){
        super.onResume();
        canClick=true;
        searchBuMenLayout.setClickable(true);
        // Rechecked on every resume, so the button reads "logout" after returning from a
        // successful login.
        if (service.isLogin()) {
            loginButton.setText("注  销");
        } else {
            loginButton.setText("登  录");
        }
    }

    /**
     * @param screen 0为部门信箱
     */
    final void openNextScreen(int screen) {
        Intent intent = new Intent();
        switch (screen) {
            case 0:
                //点击部门信箱
                if(buMenEntities!=null&&buMenEntities.size()>0){
                    intent.setClass(LeaderMailbox.this, LeaderMailboxXuanzebumen.class);
                    intent.putExtra("buMenEntities", buMenEntities);
                }else {
                    intent.setClass(LeaderMailbox.this, LeaderMailboxWrite.class);
                }
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent=null;
       switch (v.getId()){
           case R.id.btn_back://点击返回
               finish();
               break;
           case R.id.btn_login://点击登录注销
               // When logged in, a confirm dialog appears and only its positive button logs out
               // and resets the text. Otherwise the login screen opens with no "from" extra.
               if(service.isLogin()){
                   new AlertDialog.Builder(this)
                           .setTitle("提示")
                           .setMessage("注销当前用户")
                           .setPositiveButton("注销",new DialogInterface.OnClickListener() {
                               @Override
                               public void onClick(DialogInterface dialog,int which) {
                                   service.Logout();
                                   loginButton.setText("登  录");
                               }
                           })
                           .setNegativeButton("取消",null)
                           .show();
               }else{
                   intent=new Intent(this,LeaderMailboxLogin.class);
                   startActivity(intent);
               }
               break;
           case R.id.leadermailbox_search01://点击部门信箱
               // Not guarded by canClick: the request starts only when online, and the entry stays
               // unclickable until the handler gets a result.
               if(Utils.checkNetState(this)){
                   service.getBuMenList();
                   searchBuMenLayout.setClickable(false);
               }else{
                   Toast.makeText(LeaderMailbox.this, getString(R.string.bad_net_warning), Toast.LENGTH_SHORT).show();
               }
               break;
           case R.id.leadermailbox_search02:
               // Public and private both open LeaderMailboxList; the "from" extra tells them
               // apart.
               if(canClick){
                   canClick=false;
                   intent=new Intent(this,LeaderMailboxList.class);
                   intent.putExtra("sysid", sysId);/** 系统id*/
                   intent.putExtra("from","public");/** 这是公开信箱与非公开信箱的区别 */
                   startActivity(intent);
               }
               break;
           case R.id.leadermailbox_search03:
               System.out.println("isclick=="+canClick);
               if(canClick){
                   canClick=false;
                   intent=new Intent(this,LeaderMailboxChaxun.class);
                   intent.putExtra("sysid", sysId);/** 系统id*/
                   startActivity(intent);
               }
               break;
           case R.id.leadermailbox_search04://非公开信箱
               // canClick is cleared before the login check on both branches. Logged-in users open
               // the list with the credentials stored in the "user" preferences. Others go to the
               // login screen with "from" set to "private", which that screen passes on to the
               // list after a successful login.
               if(canClick){
                   canClick=false;
                   if(service.isLogin()){
                       SharedPreferences sp = getSharedPreferences("user",MODE_PRIVATE);
                       intent=new Intent(this,LeaderMailboxList.class);
                       intent.putExtra("sysid", sysId);/** 系统id*/
                       intent.putExtra("from","private");/** 这是公开信箱与非公开信箱的区别 */
                       intent.putExtra("logid", sp.getString("userAccount",""));
                       intent.putExtra("logpwd",  sp.getString("userpass",""));
                       startActivity(intent);
                   }else{
                       intent=new Intent(this,LeaderMailboxLogin.class);
                       intent.putExtra("from", "private");
                       startActivity(intent);
                   }
               }
               break;
           case R.id.leadermailbox_search05:
               if(canClick){
                   canClick=false;
                   // LeaderMailboxHelp sets canClick back to true in its onCreate.
                   intent=new Intent(this,LeaderMailboxHelp.class);
                   startActivity(intent);
               }
               break;
           default:
               break;
       }
    }
}
