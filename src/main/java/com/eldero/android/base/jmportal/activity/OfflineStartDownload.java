/*
 * Downloads the offline packages chosen on the previous screen one at a time, saves each as a zip,
 * unzips it and hands its json.txt to OfflineStartDownloadService for parsing. onCreate builds the
 * views, the timer and the service first, and only then reads the package list and starts the
 * first download. A DownloadTask fetches the package at position on a background thread and sends
 * a what=1 message to the handler for each chunk written. When it ends it sends what=2, or shows a
 * toast if the network failed. The fields position, downloadedBytes, cancelled, downloading,
 * skipped and totalLength are shared between the download thread and the UI thread.
 */
package com.eldero.android.base.jmportal.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.base.jmportal.adapter.OfflineStartDownloadAdapter;
import com.eldero.model.blf.OfflineStartDownloadService;
import com.eldero.model.entity.OfflineSelectEntity;
import com.eldero.update.DeviceParams;
import com.eldero.update.FileUtil;
import com.eldero.update.InterfaceUrls;
import com.eldero.zjws.activity.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Timer;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class OfflineStartDownload extends Activity {
	
	ListView listView;
	ProgressBar progressBar;
	TextView startText;
	TextView progressText;
	OfflineStartDownloadAdapter adapter;
	/**
	 * The launching intent must carry a resultList extra, because initData replaces this list with
	 * it. If the extra is absent, the field becomes null and startDownload would throw when it
	 * reads the entry at position.
	 */
	ArrayList<OfflineSelectEntity> resultList = new ArrayList<OfflineSelectEntity>();
	private Handler handler;
	/**
	 * Running byte count for the current package. The download thread resets it when a package
	 * starts and adds to it, and toggleDownload resets it to 0 on cancel.
	 */
	int downloadedBytes;
	Timer timer;
	/**
	 * Index in resultList of the package in progress. startDownload, toggleDownload and
	 * handleDownloadResult all read the entry at this index.
	 */
	int position = 0;
	private OfflineStartDownloadService downloadService;
	/**
	 * Tells toggleDownload whether to start a download or cancel one. handleResult clears it after
	 * a network failure, so the next toggle starts a new download.
	 */
	private boolean  downloading = false;
	DownloadTask downloadTask;
	/**
	 * Volatile because the UI thread sets it and the download loop polls it on the background
	 * thread before writing each chunk.
	 */
	volatile boolean cancelled = false;
	/**
	 * Content-Length of the current package. HttpEntity reports a negative value when the server
	 * sends no length.
	 */
	long totalLength;
	/**
	 * Set to true once handleDownloadResult has read json.txt, whether the file had content or
	 * not.
	 */
	boolean parsed = false;
	/** Set when the server answered the current package with a status other than 200. */
	boolean skipped = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.offstartdownload);
		
		initViews();
		initData();
	}

	@Override
	protected void onDestroy() {
		// Timer.cancel may be called more than once, so cancelling here after handleDownloadResult
		// already did is harmless.
		timer.cancel();
		super.onDestroy();
	}
	private void initViews() {
		timer=new Timer();
		progressBar = (ProgressBar) findViewById(R.id.startdownload_progress);

		listView = (ListView) findViewById(R.id.offdownload_list);
		startText = (TextView) findViewById(R.id.startdownload_text);
		startText.setOnClickListener(new DownloadToggleClickListener(this));
		progressText = (TextView) findViewById(R.id.progress_text);
		
		downloadService = new OfflineStartDownloadService(
				OfflineStartDownload.this);
	}
	private void initData() {
		Intent intent = getIntent();
		resultList =(ArrayList<com.eldero.model.entity.OfflineSelectEntity>) intent.getSerializableExtra("resultList");
		adapter = new OfflineStartDownloadAdapter(resultList, this);
		adapter.notifyDataSetChanged();
		listView.setAdapter(adapter);
		
		// The handler must exist before toggleDownload runs, because the download loop posts
		// messages to it from its first chunk.
		handler = new DownloadProgressHandler(this);
		this.toggleDownload();
		
		
	}
	/**
	 * The first call starts the download at position. A second call sets cancelled, so the loop
	 * stops before its next write, and also interrupts the task if it is running. It then puts the
	 * row status back to the waiting text and refreshes the list.
	 */
	public void toggleDownload() {
		if (!downloading) {
			cancelled = false;
			downloading = true;
			startDownload();
		} else {
			cancelled = true;
			downloadedBytes = 0;
			// Only a RUNNING task is cancelled; a task that is pending or finished is left alone.
			if (downloadTask != null&& downloadTask.getStatus() == AsyncTask.Status.RUNNING) {
				downloadTask.cancel(true);
			}
			this.resultList.get(position).setResSubscribe("准备下载");
			this.adapter.notifyDataSetChanged();
			downloading = false;
		}
	}
	void startDownload() {
		downloading = true;
		// The task keeps the entity that is at position when it is created, so changing position
		// later does not change its target.
		this.downloadTask = new DownloadTask(resultList.get(position));//穿进去数据对象
		this.downloadTask.execute();
	}
	class DownloadTask extends AsyncTask<String, Void, String> {//异步
		private OfflineSelectEntity entity;
		DownloadTask(OfflineSelectEntity entity) {
			super();
			this.entity = entity;
		}
		/**
		 * 在子线程中执行下载
		 */
		protected String doInBackground(String... params) {
			return download(params);
		}

		/**
		 * 执行完doInBackground后调用此方法，操作主界面的元素，显示上面的下载结果
		 */
		
		protected void onPostExecute(String result) {
			handleResult(result);
		}

		/**
		 * 下载文件的函数:主要使用HttpClient客户端类下载文件
		 * 
		 * @param params
		 *            未使用
		 * @return 网络异常时返回"badNet",状态码非200时返回"badStatus",否则返回null
		 */
		protected String download(String... params) {
			// Reset for each package so the progress count starts from zero.
			downloadedBytes = 0;
			HttpClient httpClient = new DefaultHttpClient();
			
			String cateId=String.valueOf(entity.getCateId());
			String urlPath = InterfaceUrls.getInstance().getOfflineUrl(cateId);//下载地址
			
			HttpGet request = new HttpGet(urlPath);  
			HttpParams currParams = httpClient.getParams();
			// The connect timeout is 10 s and the read timeout 30 s. The exceptions for both are
			// IOExceptions, so a timeout ends with "badNet".
			HttpConnectionParams.setConnectionTimeout(currParams, 10000);
			HttpConnectionParams.setSoTimeout(currParams, 30000);
			FileOutputStream fos = null;
			try {
				 HttpResponse response = httpClient.execute(request);
				if(response.getStatusLine().getStatusCode() == 200){
					
					InputStream is = response.getEntity().getContent();
					totalLength = response.getEntity().getContentLength();
					
					
					File fileDir = new File(DeviceParams.downloadDir);
					if (!fileDir.exists()){
						fileDir.mkdirs();
					}
					// The path is built by joining strings, so downloadDir must end with a
					// separator. For cateId 12 the file is downloadDir + "res12.zip".
					// handleDownloadResult builds the same path to unzip it.
					File file = new File(DeviceParams.downloadDir
											+ "res" + this.entity.getCateId()+ ".zip");
					
					fos = new FileOutputStream(file);
					int len = 0;
					byte[] buf = new byte[1024];
					len = is.read(buf);
					
					// Reads 1024 bytes at a time. A 1 MB package takes about 1024 rounds and sends
					// as many what=1 messages. A cancel breaks out and leaves a partial file, and
					// the method still returns null.
					while ((len != -1)){
						if (cancelled){
							break;
						} else{							
							fos.write(buf, 0, len);
							downloadedBytes += len;
							Message msg = handler.obtainMessage();
							msg.what = 1;
							handler.sendMessage(msg);
							len = is.read(buf);
						}
					}
					fos.close();
					
				} else {
					return "badStatus";
				}
			} catch (IOException e) {
				e.printStackTrace();
				return "badNet";
			} finally{
				// Runs on both the success path and the error path. Shutting the connection manager
				// down also releases the response stream.
				try {
					if (fos != null) {
						fos.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				httpClient.getConnectionManager().shutdown();
			}
			
			// Only a 200 answer ends here with null; any other status gives "badStatus".
			return null;
		}
		
		/**
		 * 根据AsyncTask的机制，在执行完下载任务的函数doInBackground后，会自动运行下面的方法，操作界面元素 显示下载结果
		 * 
		 * @param result
		 */
		protected void handleResult(String result) {
			
			// Only "badNet" clears downloading and shows the toast. A null result, which includes
			// a cancelled download, and "badStatus" both send the what=2 message.
			if ("badNet".equals(result)) {
				downloading = false;
				Toast.makeText(
						OfflineStartDownload.this,
						OfflineStartDownload.this.getString(R.string.bad_net_warning),
						Toast.LENGTH_SHORT).show();
			} else {
				// A package the server refused is marked failed and skipped, nothing unpacked.
				skipped = "badStatus".equals(result);
				Message msg = handler.obtainMessage();
				msg.what = 2;
				handler.sendMessage(msg);
				super.onPostExecute(result);
			}
		}
	}
	/**
	 * When position is the last index, sets RESULT_OK and calls finish. finish does not return
	 * early, so the steps below still unzip that last package.
	 */
	public void handleDownloadResult() {//下载解析获取信息列表
		if(this.position==this.resultList.size()-1){
			setResult(RESULT_OK,new Intent());
			finish();
			this.timer.cancel();	
		}
		if (skipped) {
			return;
		}
				
		// Unzips into /mnt/sdcard/jmp_njgs/res<cateId>; for cateId 12 that is .../res12. The
		// json.txt read below is taken from that folder.
		FileUtil.unzip(DeviceParams.downloadDir
				+ "res" + this.resultList.get(position).getCateId()+ ".zip",
				"/mnt/sdcard/jmp_njgs/res" + this.resultList.get(position).getCateId());
		
		String jsonPath = ("/mnt/sdcard/jmp_njgs/res" + this.resultList.get(position).getCateId() + "/json.txt");
		
		FileUtil flUtil = new FileUtil();
		String json = flUtil.readFile(jsonPath);
		
		// Only non-empty text is passed to the parser. If the file is empty or missing, nothing is
		// parsed, but parsed is still set.
		if (json != null && !"".equals(json)) {
			downloadService.Parserdownloadinfo(json);
			parsed = true;

		}else{
			parsed =true;
		}
	}
}
