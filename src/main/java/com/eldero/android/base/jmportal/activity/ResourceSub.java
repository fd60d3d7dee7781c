/*
 * Lists resources page by page, with an optional site list read from a JSON file. onCreate reads
 * preferences, views and intent extras, then the sites. Every onResume resets the scroll position
 * and search text, reloads the sites when that mode is on, and calls loadResources, which requests
 * the first page. loadMore requests later pages and keeps the scroll position, which updateAdapter
 * restores. The Back key restores earlier lists from history before it leaves the screen.
 */
package com.eldero.android.base.jmportal.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.base.jmportal.activity.dialog.ExitDialog;
import com.eldero.android.base.jmportal.adapter.ResSubAdapter;
import com.eldero.android.base.jmportal.listener.BackNavigationListener;
import com.eldero.platform.util.FileHelper;
import com.eldero.platform.util.NetworkUtil;
import com.eldero.update.AppConfig;
import com.eldero.model.blf.ResSubService;
import com.eldero.model.dao.ChannelData;
import com.eldero.model.entity.SiteEntity;
import com.eldero.zjws.activity.R;

import java.util.ArrayList;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResourceSub extends BaseActivity {
	ArrayList<com.eldero.model.entity.SubEntity> subEntities;
	private Handler handler;
	ResSubService resService;
	private ResSubAdapter resAdapter;  
	String filter;
	View footView;
	TextView footText;
	ProgressBar footProgress;
	private String from;
	private int channelId;
	int siteType;
	int channelType;
	/**
	 * First page number sent by loadResources. loadMore counts currentPage up from 1, and pageSize
	 * 10 is sent with every request.
	 */
	int startPage = 1;
	private int currentPage = 1;
	boolean hasMore = true;
	int filterId;
	int pageSize = 10;
	/**
	 * Row of the site list drawn as selected; highlightTab compares each row's position against
	 * it.
	 */
	int selectedIndex = 0;
	/**
	 * Stack of earlier lists. onKeyDown restores the last one and removes it.
	 */
	LinkedList<ArrayList<com.eldero.model.entity.SubEntity>> history = new LinkedList<ArrayList<com.eldero.model.entity.SubEntity>>();
	/**
	 * First visible row, saved by loadMore and applied by updateAdapter. onResume sets it back to
	 * 0 so a fresh load starts at the top.
	 */
	private int scrollPosition;
	private Button voiceButton;
	ArrayList<com.eldero.model.entity.SubEntity> cachedEntities;
	private SharedPreferences voicePrefs;
	private String voiceSetting;
	private ImageView backImage;
	private SharedPreferences sitePrefs;
	private int siteMode;
	private ListView siteList;
	ArrayList<SiteEntity> sites;
	SiteAdapter siteAdapter;
	EditText searchText;
	ListView resourceList;
	ProgressBar loadingBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resourcesub);
		com.eldero.update.RuntimeFlags.resSubOpened=true;
		
		initViews();
		loadSites();
	}

	public void initViews() {
		// The voice button is hidden here whatever the newVoice setting holds.
		voicePrefs = getSharedPreferences("Weimenhui", MODE_PRIVATE);
		voiceSetting = voicePrefs.getString("newVoice", "0");
		resourceList = (ListView) findViewById(R.id.resourcesublist);
		siteList = (ListView) findViewById(R.id.ressort_sortlist);
		searchText = (EditText) findViewById(R.id.ressort_search_text);
		backImage = (ImageView) findViewById(R.id.backimage);
		loadingBar = (ProgressBar) findViewById(R.id.res_pro);
		voiceButton = (Button) findViewById(R.id.search_withvoice_btn);
		voiceButton.setVisibility(View.GONE);
		voiceButton.setOnClickListener(new VoiceSearchClickListener(this));
		initFooter();
		// Runs before onResume's loadResources, which sends siteType and channelType with its
		// request.
		parseIntent();
	}

	private AdapterView.OnItemClickListener siteItemClickListener = new SiteItemClickListener(this);

	/**
	 * Only when the booksites preference is 1, reads the site JSON and fills sites from its "site"
	 * array. Each element must have siteId, siteLogoUrl, siteName and siteAbout. A JSONException
	 * keeps the sites parsed before it and still shows the list. Empty or missing text leaves the
	 * list's visibility as it was.
	 */
	private void loadSites() {
		sitePrefs = getSharedPreferences("Weimenhui", MODE_PRIVATE);
		siteMode = sitePrefs.getInt("booksites", 0);
		if (siteMode == 1) {
			FileHelper flUtil = new FileHelper();
			String json = flUtil.readFile(AppConfig.splashJsonDir + "/json.txt");
			if (json != null && !"".equals(json)) {

				sites = new ArrayList<SiteEntity>();
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(json);

					JSONArray jsonArray = jsonObject.getJSONArray("site");
					if (jsonArray != null && jsonArray.length() > 0) {
						for (int i = 0; i < jsonArray.length(); i++) {
							SiteEntity siteEntity = new SiteEntity();
							// Each array element is turned back into text and parsed again as its
							// own object.
							JSONObject jsonObject1 = new JSONObject(jsonArray
									.get(i).toString());
							siteEntity.setSiteId(jsonObject1.getInt("siteId"));
							siteEntity.setSiteLogoUrl(jsonObject1
									.getString("siteLogoUrl"));
							siteEntity.setSiteName(jsonObject1
									.getString("siteName"));
							siteEntity.setSiteAbout(jsonObject1
									.getString("siteAbout"));
							sites.add(siteEntity);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				siteList.setVisibility(View.VISIBLE);

				siteAdapter = new SiteAdapter(sites);
				siteList.setAdapter(siteAdapter);
				siteList.setOnItemClickListener(siteItemClickListener);
			}
		} else {
			siteList.setVisibility(View.GONE);
		}

	}

	/**
	 * Marks the row at selectedIndex. With selectedIndex 0, row 0 gets father_select and white
	 * text, and every other row gets father_nomal and gray text.
	 */
	private void highlightTab(View view, int i) {
		if (selectedIndex != i) {
			view.setBackgroundResource(R.drawable.father_nomal);
			((TextView) view).setTextColor(Color.GRAY);
		} else {
			view.setBackgroundResource(R.drawable.father_select);
			((TextView) view).setTextColor(Color.WHITE);
		}
	}

	/**
	 * Starts a new load from page 1 with a new handler, service and empty lists. The first
	 * request, with "changSiteId", is sent only when a network is available. updateAdapter runs in
	 * both cases, so without a network the list is empty and the footer is removed.
	 */
	public void loadResources() {
		currentPage = 1;
		handler = new ResourceHandler(this);
		searchText.addTextChangedListener(new SearchTextWatcher(this));
		resourceList.setCacheColorHint(0);
		subEntities = new ArrayList<com.eldero.model.entity.SubEntity>();
		cachedEntities = new ArrayList<com.eldero.model.entity.SubEntity>();

		resService = new ResSubService(handler);
		if (NetworkUtil.isNetworkAvailable(context)) {
			loadingBar.setVisibility(View.VISIBLE);
			resService.new ShowResSub(String.valueOf(siteType), startPage, "",
					pageSize, "changSiteId", "", channelType).execute();
		} else {
			Toast.makeText(this, getString(R.string.bad_net_warning),
					Toast.LENGTH_SHORT).show();
		}

		updateAdapter();
		Bundle bundle = new Bundle();
		bundle.putString("from", from);
		// From the home tab the back image is hidden. From anywhere else it navigates back, with a
		// bundle that carries the from value.
		if ("homeTab".equals(from)) {
			backImage.setVisibility(View.INVISIBLE);
		} else {
			backImage.setOnClickListener(new BackNavigationListener(
					"ressub", this, bundle));
		}

		resourceList.setOnItemClickListener(resourceItemClickListener);

	}
	private AdapterView.OnItemClickListener resourceItemClickListener = new ResourceItemClickListener(this);

	/**
	 * The footer appears only when there are items, and the count check keeps it from being added
	 * twice. setSelection sits in a try block so a stale scrollPosition cannot stop the list from
	 * showing.
	 */
	final void updateAdapter() {
		resAdapter = new ResSubAdapter(this.subEntities, this, this.channelId, this.handler);
		if (subEntities.size() > 0) {
			if (resourceList.getFooterViewsCount() < 1) {
				resourceList.addFooterView(footView);
			}
		} else {
			resourceList.removeFooterView(footView);
		}
		resourceList.setAdapter(resAdapter);
		try {
			resourceList.setSelection(scrollPosition);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void parseIntent() {
		Intent intent = getIntent();
		from = intent.getStringExtra("from");

		// Home sources use HOME_CHANNEL and siteType 0, and channelType stays 0. The intent must
		// carry from, because when it is null the from.equals below throws. For "channel", the
		// extras default to 1 and 2 and siteType becomes 2.
		if ("home".equals(from) || "homeTab".equals(from)) {
			channelId = ChannelData.HOME_CHANNEL;
			siteType = 0;
			return;
		}
		if (from.equals("channel")) {
			channelId = intent.getIntExtra("mChannelId", 1);
			channelType = intent.getIntExtra("channelType", 2);
			siteType = 2;
		} 
	}

	private void initFooter() {
		footView = LayoutInflater.from(this).inflate(R.layout.ressub_footview,
				null);
		footProgress = (ProgressBar) footView
				.findViewById(R.id.foot_progressbarloading);
		footText = (TextView) footView.findViewById(R.id.footTV01);
		footView.setOnClickListener(new FootClickListener(this));
	}

	public class SiteAdapter extends BaseAdapter {
		private ArrayList<SiteEntity> sites;

		public SiteAdapter(ArrayList<SiteEntity> sites) {
			this.sites = sites;
		}

		public int getCount() {
			return sites.size();
		}

		public Object getItem(int position) {
			return sites.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Inflates a new row on every call and styles its name through highlightTab.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			convertView = LayoutInflater.from(ResourceSub.this).inflate(
					R.layout.resourcesub_item_father, null);
			TextView textView = (TextView) convertView
					.findViewById(R.id.site_name);
			textView.setText(sites.get(position).getSiteName());
			highlightTab(textView, position);
			return convertView;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (this.history.size() > 0) {
				this.currentPage = 1;
				this.filter = "";
				if (history.size() > 0) {
					subEntities = history.getLast();
					resAdapter = new ResSubAdapter(
							this.subEntities, this, this.channelId, this.handler);
					history.removeLast();
					resourceList.setAdapter(resAdapter);
				}
			} else {
				if ("homeTab".equals(from)) {
					new ExitDialog(this).show();
				} else {
					finish();
				}
			}
		}
		return true;
	}

	/**
	 * 加载更多;
	 */
	final void loadMore() {
		if (NetworkUtil.isNetworkAvailable(this)) {
			this.currentPage += 1;
			footView.setClickable(false);
			this.scrollPosition = resourceList.getFirstVisiblePosition();
			if ("1".equals(filter)) {
				resService
						.new ShowResSub(String.valueOf(this.siteType), currentPage,
								"", pageSize, "", String.valueOf(filterId),channelType)
						.execute();
			} else {
				resService
						.new ShowResSub(String.valueOf(this.siteType), currentPage,
								"", pageSize, "", "",channelType).execute();
			}

		}
	}

	@Override
	protected void onResume() {
		// Order matters: the search box is cleared and the sites are reloaded before loadResources
		// builds the new request.
		scrollPosition = 0;
		searchText.setText("");
		if (siteMode == 1) {
			// Called before loadSites reads the site file again; only runs when site mode is 1.
			new com.eldero.model.blf.SplashService().getJsonAndToTxt(1);
			loadSites();
		}
		loadResources();
		super.onResume();
	}

}
