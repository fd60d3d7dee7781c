/*
 * Query screen for submitted-letter records. On creation it resets LeaderMailbox.canClick, sets up
 * the service, shows the records from service.getFileCodeList, and wires the buttons. A query
 * validates the two number fields, runs each through Int2String, shows a progress dialog and calls
 * service.searchFile. The local handler dismisses the dialog and either reloads the list or shows
 * a toast. A long press deletes a record after confirmation and reloads the list.
 */
package com.eldero.android.base.jmportal.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.base.jmportal.adapter.SubmitListAdapter;
import com.eldero.model.blf.HuDongPlatformService;
import com.eldero.model.entity.HudongPlatformSubmitEntity;
import com.eldero.platform.utils.Utils;
import com.eldero.zjws.activity.R;

import java.util.ArrayList;

public class LeaderMailboxChaxun extends BaseActivity {
	private Button backButton;  			/**返回 	*/
	private Button resetButton;				/**重置 */
	private Button queryButton;				/**查询*/
	EditText startNumInput;	/**表示文档编号的从*/
	EditText endNumInput;	/**表示文档编号的到*/
	String startNum;	/**文档编号的从*/
	String endNum;		/**文档编号的到*/
	private ListView resultList;			/**查询后办件列表*/
	private TextView startNumLabel,endNumLabel;
	private ImageView divider;

	private String sysId;

	Handler handler;
	HuDongPlatformService service;

	ArrayList<HudongPlatformSubmitEntity> submitList;
	private SubmitListAdapter adapter;
	ProgressDialog progressDialog;




	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.leadermailboxchaxun);
		/** 恢复全局的可点击状态*/
		LeaderMailbox.canClick=true; // 可点击
		findViews();
		// Must run before loadRecordList, which reads from service.
		initService();
		loadRecordList();
		setupListeners();
	}

	private void findViews(){
		backButton=(Button)findViewById(R.id.back);
		resetButton=(Button)findViewById(R.id.chongzhi);
		queryButton=(Button)findViewById(R.id.chaxun);
		startNumInput=(EditText)findViewById(R.id.et_searchnum1);
		endNumInput=(EditText)findViewById(R.id.et_searchnum2);
		resultList=(ListView)findViewById(R.id.leadermailbox_chaxunlist);
		startNumLabel=(TextView)findViewById(R.id.nu1);
		endNumLabel=(TextView)findViewById(R.id.nu2);
		divider=(ImageView)findViewById(R.id.line);
	}

	private void setupListeners(){
		/** 后退按钮监听 */
		backButton.setOnClickListener(new OnClickListener(){
			public void onClick(View view) {
				finish();
			}
		});
		/** 重置按钮监听 */
		resetButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startNumInput.setText("");
				endNumInput.setText("");
			}
		});
		/** 查询按钮监听 */
		queryButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startNum=String.valueOf(startNumInput.getText()).trim();
				endNum=String.valueOf(endNumInput.getText()).trim();
				// The checks run in order: both empty, start empty, end empty, then lengths. Only
				// lengths are compared, so start "100" with end "99" is rejected (3 > 2), while
				// inputs of equal length always go through.
				if(("".equals(startNum)||null==startNum)&&("".equals(endNum)||null==endNum)){
					Toast.makeText(LeaderMailboxChaxun.this, "请输入查询的编号范围", Toast.LENGTH_SHORT).show();
				}else if(("".equals(startNum)||null==startNum)){
					Toast.makeText(LeaderMailboxChaxun.this, "起始编号为空！", Toast.LENGTH_SHORT).show();
				}else if(("".equals(endNum)||null==endNum)){
					Toast.makeText(LeaderMailboxChaxun.this, "结束编号为空！", Toast.LENGTH_SHORT).show();
				}else if(startNum.length()>endNum.length()){
					Toast.makeText(LeaderMailboxChaxun.this, "起始编号过大！", Toast.LENGTH_SHORT).show();
				}else{
					Int2String myint2string=new Int2String();
					startNum= myint2string.int2string(startNum);
					endNum=myint2string.int2string(endNum);
					System.out.println("startnum = " + startNum);
					System.out.println("endnum = " + endNum);
					// The dialog is shown before the network check, so the offline branch has to
					// dismiss it.
					progressDialog=new ProgressDialog(LeaderMailboxChaxun.this);
					progressDialog.setMessage("正在查询,请稍候......");
					progressDialog.show();
					if(Utils.checkNetState(LeaderMailboxChaxun.this)){
						service.searchFile(startNum, endNum, "1");
					}else{
						progressDialog.dismiss();
						Toast.makeText(LeaderMailboxChaxun.this, getString(R.string.bad_net_warning), Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		resultList.setOnItemClickListener(new LeaderMailboxChaxunItemClickListener(this));
		resultList.setOnItemLongClickListener(new LeaderMailboxChaxunItemLongClickListener(this));
	}


	private void initService(){
		sysId=getIntent().getStringExtra("sysid");/** 前一页传过来的系统id*/
		handler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
					// progressDialog exists here only if a query click created it.
					case HuDongPlatformService.HUDONGPLATFORM_ALL_QUERY_SUCCESS://查询文档提交记录成功
						progressDialog.dismiss();
						loadRecordList();
						break;
					case HuDongPlatformService.HUDONGPLATFORM_ALL_QUERY_FAIL://查询文档提交记录失败
						progressDialog.dismiss();
						Toast.makeText(LeaderMailboxChaxun.this, "数据请求失败", Toast.LENGTH_SHORT).show();
						break;
				}
			}
		};
		service=new HuDongPlatformService(this, new LeaderMailboxChaxunHandler(this));
	}

	/**加载提交记录列表*/
	final void loadRecordList(){
		// Each call reads a fresh list and builds a new adapter, so deletions and query results
		// appear without further bookkeeping.
		submitList=service.getFileCodeList();
		System.out.println("==========查找数据库=========>"+submitList.size());
		adapter=new SubmitListAdapter(LeaderMailboxChaxun.this, submitList);
		resultList.setAdapter(adapter);
	}


	/**listView中item的点击事件*/
	private OnItemClickListener itemClickListener=new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
			Intent intent=new Intent(LeaderMailboxChaxun.this,LeaderMailboxContent.class);
			intent.putExtra("from", "chaxun");/**这是提交记录查询到办件状态的详情显示，此处的区别仅仅在于从哪个按钮点击过来查看的办件详情*/
			intent.putExtra("content", submitList.get(position).getReturnInfo());
			intent.putExtra("bianhao", submitList.get(position).getSubmitCode());
			startActivity(intent);
		}
	};

	/**listView中item的长按事件*/
	private OnItemLongClickListener itemLongClickListener=new OnItemLongClickListener() {

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
									   final int position, long id) {
			// Returning true consumes the long press, so the item click does not also fire. The
			// record deleted is the one identified by the adapter's item id at that position, not
			// by the list index.
			new AlertDialog.Builder(LeaderMailboxChaxun.this)
					.setTitle("提示信息")
					.setMessage("确定删除该记录？")
					.setPositiveButton("确定",new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The list is reloaded right after deletion so the removed row
							// disappears.
							service.deleteSubmitFile(resultList.getAdapter().getItemId(position));
							loadRecordList();
						}
					})
					.setNegativeButton("取消", null)
					.show();
			return true;
		}
	};
}
