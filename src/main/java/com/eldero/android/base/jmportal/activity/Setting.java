/*
 * Builds the settings screen. initViews opens the Weimenhui preferences, looks up each row and
 * label, sets the labels to size 16 with fake bold when SplashService.windowWidth exceeds 480, and
 * hides the login and news center rows. bindListeners creates the message handler and wires each
 * row to an ActionClickListener with an action name, to a dedicated listener object, or to this
 * activity's onClick. onResume re-reads the weather switch, starts a background cache size
 * calculation and applies the stored font size to ContentPagerAdapter.fontSize; clearCache reports
 * through the handler, so bindListeners must run before it.
 */
package com.eldero.android.base.jmportal.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.base.jmportal.activity.support.MenuDialog;
import com.eldero.android.base.jmportal.adapter.ContentPagerAdapter;
import com.eldero.android.base.jmportal.listener.ActionClickListener;
import com.eldero.model.blf.SettingService;
import com.eldero.model.blf.SplashService;
import com.eldero.model.blf.UserService;
import com.eldero.zjws.activity.R;

import java.text.DecimalFormat;

public class Setting extends BaseActivity implements OnClickListener {

	/**
	 * Created in bindListeners and passed to the SettingService that clearCache builds.
	 */
	Handler handler;
	Button weatherBtn;
	Button pushBtn;
	/**
	 * Switch states from prefs: weatherOn is read on every resume and pushOn once in initViews,
	 * and both default to true when unset.
	 */
	boolean weatherOn;
	boolean pushOn;
	SharedPreferences prefs;
	ProgressDialog progressDialog;
	double cacheSizeMb;
	String formattedCacheSize;
	TextView cacheSizeText;
	DecimalFormat cacheSizeFormat;
	private TextView titleText;

	private TextView weiboBindText;
	private TextView orderText;
	private TextView clearCacheText;
	private TextView recoverText;
	private TextView versionText;
	private TextView pushText;
	private TextView helpText;
	private TextView weatherText;
	private TextView opinionText;
	private TextView collectionText;
	private TextView sizeText;
	private TextView newsCenterLabel;
	private TextView ninePointText;
	private TextView loginOutText;

	private TextView textSizeLabel;

	private RelativeLayout bindWeiboRow;
	private RelativeLayout orderRow;
	private RelativeLayout clearCacheRow;
	private RelativeLayout recoverRow;
	private RelativeLayout versionRow;
	private RelativeLayout pushRow;
	private RelativeLayout helpRow;
	private RelativeLayout weatherRow;
	private RelativeLayout opinionRow;
	private RelativeLayout collectionRow;
	private RelativeLayout sizeRow;
	private RelativeLayout newsCenterRow;
	private RelativeLayout loginRow;
	private RelativeLayout ninePointRow;
	private RelativeLayout offlineRow;
	private TextView offlineText;

	/**
	 * These listeners are built during field initialisation, before onCreate, and each is given
	 * this activity.
	 */
	private OnClickListener weatherBtnListener = new WeatherPushToggleListener(this);
	private OnClickListener pushBtnListener = new PushToggleListener(this);
	private OnClickListener clearCacheListener = new ClearCacheClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);

		// initViews must come first, because bindListeners reads pushOn and attaches listeners to
		// the views that initViews found.
		initViews();
		bindListeners();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 天气推送开关默认打开
		weatherOn = prefs.getBoolean("isWeather", true);

		// The button background follows the stored value: pushopen when on and pushclose when off,
		// set again on each resume.
		if (weatherOn) {
			weatherBtn.setBackgroundResource(R.drawable.pushopen);
		} else {
			weatherBtn.setBackgroundResource(R.drawable.pushclose);
		}

		calcCacheSize();

		// Position 2 is the fallback when font_pos has never been stored, which gives 17px and the
		// normal-size label.
		applyFontSize(2);
	}

	public void initViews() {
		// Splash opens this same file as firstPrefs; pushOn is read from it here once.
		prefs = getSharedPreferences("Weimenhui", MODE_PRIVATE);

		pushOn = prefs.getBoolean("PushOrNo", true);

		orderText = (TextView) this.findViewById(R.id.order);
		weiboBindText = (TextView) this.findViewById(R.id.weibobind);
		clearCacheText = (TextView) this.findViewById(R.id.clearcache);
		recoverText = (TextView) this.findViewById(R.id.recover);
		versionText = (TextView) this.findViewById(R.id.banbenhao);
		pushText = (TextView) this.findViewById(R.id.push);
		helpText = (TextView) this.findViewById(R.id.help_guid);
		newsCenterRow = (RelativeLayout) this.findViewById(R.id.newscenter);
		ninePointText = (TextView) this.findViewById(R.id.ninepoint);
		loginOutText = (TextView) this.findViewById(R.id.login_out);
		titleText = (TextView) this.findViewById(R.id.setting_top);
		weatherText = (TextView) this.findViewById(R.id.weather);
		opinionText = (TextView) this.findViewById(R.id.opinion);
		collectionText = (TextView) this.findViewById(R.id.collection);
		cacheSizeText = (TextView) this.findViewById(R.id.cache_size);
		sizeText = (TextView) this.findViewById(R.id.size);
		textSizeLabel = (TextView) this.findViewById(R.id.text_size);

		weatherBtn = (Button) this.findViewById(R.id.weather_btn);
		pushBtn = (Button) this.findViewById(R.id.push_btn);

		newsCenterLabel = (TextView) this.findViewById(R.id.text_newscenter);

		offlineText = (TextView) this.findViewById(R.id.offline);

		bindWeiboRow = (RelativeLayout) this.findViewById(R.id.r_weibobind);

		orderRow = (RelativeLayout) this.findViewById(R.id.r_order);
		clearCacheRow = (RelativeLayout) this.findViewById(R.id.r_clearcache);
		recoverRow = (RelativeLayout) this.findViewById(R.id.r_recover);
		pushRow = (RelativeLayout) this.findViewById(R.id.r_push);
		versionRow = (RelativeLayout) this.findViewById(R.id.r_banbenhao);
		weatherRow = (RelativeLayout) this.findViewById(R.id.r_weather);
		opinionRow = (RelativeLayout) this.findViewById(R.id.r_opinion);
		loginRow = (RelativeLayout) this.findViewById(R.id.r_login);
		collectionRow = (RelativeLayout) this.findViewById(R.id.r_collection);
		sizeRow = (RelativeLayout) this.findViewById(R.id.r_size);
		offlineRow = (RelativeLayout) this.findViewById(R.id.r_offline);
		ninePointRow = (RelativeLayout) this.findViewById(R.id.r_ninepoint);
		helpRow = (RelativeLayout) this.findViewById(R.id.r_help);

		// 设置文本字体
		orderText.setTextSize(16);
		// 480 is compared with the width that SplashService recorded; wider screens get fake-bold
		// labels, narrower ones plain text at the same size.
		if (SplashService.windowWidth > 480) {
			orderText.getPaint().setFakeBoldText(true);
		}
		weiboBindText.setTextSize(16);
		if (SplashService.windowWidth > 480) {
			weiboBindText.getPaint().setFakeBoldText(true);
		}
		clearCacheText.setTextSize(16);
		if (SplashService.windowWidth > 480) {
			clearCacheText.getPaint().setFakeBoldText(true);
		}
		recoverText.setTextSize(16);
		if (SplashService.windowWidth > 480) {
			recoverText.getPaint().setFakeBoldText(true);
		}
		versionText.setTextSize(16);
		if (SplashService.windowWidth > 480) {
			versionText.getPaint().setFakeBoldText(true);
		}
		ninePointText.setTextSize(16);
		if (SplashService.windowWidth > 480) {
			ninePointText.getPaint().setFakeBoldText(true);
		}
		pushText.setTextSize(16);
		if (SplashService.windowWidth > 480) {
			pushText.getPaint().setFakeBoldText(true);
		}
		helpText.setTextSize(16);
		if (SplashService.windowWidth > 480) {
			helpText.getPaint().setFakeBoldText(true);
		}
		newsCenterLabel.setTextSize(16);
		if (SplashService.windowWidth > 480) {
			newsCenterLabel.getPaint().setFakeBoldText(true);
		}
		offlineText.setTextSize(16);
		if (SplashService.windowWidth > 480) {
			offlineText.getPaint().setFakeBoldText(true);
		}
		loginOutText.setTextSize(16);
		if (SplashService.windowWidth > 480) {
			loginOutText.getPaint().setFakeBoldText(true);
		}
		weatherText.setTextSize(16);

		opinionText.setTextSize(16);
		if (SplashService.windowWidth > 480) {
			opinionText.getPaint().setFakeBoldText(true);
		}

		collectionText.setTextSize(16);
		if (SplashService.windowWidth > 480) {
			collectionText.getPaint().setFakeBoldText(true);
		}
		sizeText.setTextSize(16);
		if (SplashService.windowWidth > 480) {
			sizeText.getPaint().setFakeBoldText(true);
		}
		// The login and news center rows are hidden, although bindListeners still gives them click
		// handlers.
		loginRow.setVisibility(View.GONE);
		newsCenterRow.setVisibility(View.GONE);

	}

	public void bindListeners() {
		// The handler must exist before clearCache can run, because the SettingService it builds
		// reports through it.
		handler = new SettingMessageHandler(this);

		if (pushOn) {
			pushBtn.setBackgroundResource(R.drawable.pushopen);
		} else {
			pushBtn.setBackgroundResource(R.drawable.pushclose);
		}

		// Each ActionClickListener gets an action name and this activity, and these rows are told
		// apart by that name.
		bindWeiboRow.setOnClickListener(new ActionClickListener("bindweibo", Setting.this, null));
		orderRow.setOnClickListener(new ActionClickListener("settingorder", Setting.this, null));

		versionRow.setOnClickListener(new ActionClickListener("banbenhao", Setting.this, null));
		recoverRow.setOnClickListener(new ActionClickListener("recover", Setting.this, null));
		collectionRow.setOnClickListener(new ActionClickListener("collection", Setting.this, null));
		clearCacheRow.setOnClickListener(clearCacheListener);
		pushBtn.setOnClickListener(pushBtnListener);
		// Rows without a dedicated listener go to onClick, which tells them apart by view id.
		opinionRow.setOnClickListener(this);
		weatherBtn.setOnClickListener(weatherBtnListener);
		sizeRow.setOnClickListener(this);
		loginRow.setOnClickListener(this);
		offlineRow.setOnClickListener(this);
		ninePointRow.setOnClickListener(this);
		helpRow.setOnClickListener(this);
		newsCenterRow.setOnClickListener(this);
	}

	/**
	 * Starts a new thread on every call, including every resume; nothing here waits for it or
	 * stops an earlier one.
	 */
	public void calcCacheSize() {
		new CacheSizeThread(this).start();

	}

	final void clearCache() {
		// A new SettingService with this activity's handler is built for each call, and its inner
		// ClearCache task is started with execute.
		SettingService service = new SettingService(handler);
		service.new ClearCache().execute();
	}

	public void applyFontSize(int defaultPos) {
		// Reads weimenhu, the file Splash keeps as prefsMain, not the Weimenhui file that holds
		// the switches.
		SharedPreferences sharedPreferences = getSharedPreferences("weimenhu", MODE_PRIVATE);
		int position = sharedPreferences.getInt("font_pos", defaultPos);

		// A stored value outside 0 to 3 leaves both ContentPagerAdapter.fontSize and the label
		// unchanged; fontSize is static, so the choice holds for every reader of that field.
		switch (position) {
			case 0:
				ContentPagerAdapter.fontSize = "22px";
				textSizeLabel.setText("超大字体");
				break;
			case 1:
				ContentPagerAdapter.fontSize = "19px";
				textSizeLabel.setText("大字体");
				break;
			case 2:
				ContentPagerAdapter.fontSize = "17px";
				textSizeLabel.setText("普通字体");
				break;
			case 3:
				ContentPagerAdapter.fontSize = "15px";
				textSizeLabel.setText("小字体");
				break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens the MenuDialog instead of leaving; super is never called and false is
		// returned for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			MenuDialog dialog = new MenuDialog(this);
			dialog.show();
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// r_help is tested on its own before the else-if chain; the ids are distinct, so at most
		// one branch acts per click.
		if (id == R.id.r_help) {
			//帮助引导
			Intent intent = new Intent(Setting.this, UserGuid.class);
			startActivity(intent);

		}
		if (id == R.id.r_login) {
			// 退出登录
			new UserService(this).loginOut();
			finish();

		} else if (id == R.id.r_opinion) {
			// 意见反馈
			Intent opin = new Intent(Setting.this, Opinion.class);
			startActivity(opin);

		} else if (id == R.id.r_size) {
			// 字号设置
			DialogChoiceListener listener = new DialogChoiceListener(this);
			SettingService service = new SettingService();
			service.showFontSizeDialog(this, listener);

		} else if (id == R.id.newscenter) {
			// 消息中心
			Intent newsCenter = new Intent(Setting.this, MessageCenter.class);
			startActivity(newsCenter);
		} else if (id == R.id.r_offline) {
			// 离线下载
			Intent intent = new Intent(Setting.this, OfflineDownload.class);
			startActivity(intent);
		} else if (id == R.id.r_ninepoint) {
			Intent intent = new Intent();
			intent.setClass(this, ImageLockActivity.class);
			// ImageLockActivity receives MODIFY as a string extra named flag.
			intent.putExtra("flag", "MODIFY");
			startActivity(intent);
		}
	}
}
