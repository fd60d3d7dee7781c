/*
 * Weather screen for one city. onCreate reads the saved city code from the Weimenhui preferences:
 * "0", the default, means none is saved, so the position is looked up through LocationHelper; any
 * other code starts requestWeather. Without a network the search button is hidden and a warning
 * toast shown. WeatherRequestThread, CityWeatherRequestThread and the handlers built here take
 * this activity, and updateWeatherViews copies cityWeather and currentWeather into the views; a
 * city picked elsewhere comes back through onActivityResult.
 */
package com.eldero.android.base.jmportal.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.base.jmportal.activity.helper.LocationHelper;
import com.eldero.business.cms.CmsService;
import com.eldero.model.dataparser.ParserWeather;
import com.eldero.model.entity.CityWeather;
import com.eldero.model.entity.CurrentWeather;
import com.eldero.platform.util.NetworkUtil;
import com.eldero.zjws.activity.R;

import java.util.HashMap;

/**
 * 
 * @desc 天气页面
 */
public class WeatherActivity extends Activity {
	/**
	 * Public, non-final day indexes counting from today as 0.
	 */
	public static int DAY_TODAY = 0;
	public static int DAY_TOMORROW = 1;
	public static int DAY_THIRD = 2;
	public static int DAY_FOURTH = 3;
	/**
	 * Static, so it outlives this activity and is shared by every instance; it stays empty until
	 * updateWeatherViews has run once.
	 */
	public static String currentCityName = "";
	private TextView cityNameView; // 城市名字
	private TextView dayView; // 日期
	private TextView weekView; // 星期
	private TextView tempTodayView; // 今天气温
	private ImageView weatherIconView; // 天气图标
	private ImageView iconOneView; // 第二天天气图标
	private ImageView iconTwoView; // 第三天天气图标
	private ImageView iconThreeView; // 第四天天气图标
	private ImageView iconFourView; // 第五天天气图标
	private ImageView iconFiveView; // 第六天天气图标

	private TextView windTodayView; // 今天风力
	private TextView weatherTodayView; // 今天天气
	private TextView weekOneView, weekTwoView, weekThreeView, weekFourView,
			weekFiveView; // 第二天开始的星期

	private TextView tempOneView; // 第二天气温
	private TextView tempTwoView; // 第三天气温
	private TextView tempThreeView; // 第四天气温
	private TextView tempFourView; // 第五天气温
	private TextView tempFiveView; // 第六天气温
	private TextView weatherOneView; // 第二天天气
	private TextView weatherTwoView; // 第三天天气
	private TextView weatherThreeView; // 第四天天气
	private TextView weatherFourView; // 第五天天气
	private TextView weatherFiveView; // 第六天天气
	private TextView searchButton; // 搜索按钮
	private Button backButton;// 返回
	private TextView currentTempView;// real-time temperature
	private Handler locationHandler;// 定位接收返回的handler
	LocationHelper locationLoader;// 定位使用的类
	SharedPreferences prefs;
	private String savedCityCode;// 保存城市code
	/**
	 * Drawables img0 to img31, so the number in a weather image code is its index here; codes from
	 * 32 up are skipped in updateWeatherViews.
	 */
	private int[] weatherIcons = { R.drawable.img0, R.drawable.img1,
			R.drawable.img2, R.drawable.img3, R.drawable.img4, R.drawable.img5,
			R.drawable.img6, R.drawable.img7, R.drawable.img8, R.drawable.img9,
			R.drawable.img10, R.drawable.img11, R.drawable.img12,
			R.drawable.img13, R.drawable.img14, R.drawable.img15,
			R.drawable.img16, R.drawable.img17, R.drawable.img18,
			R.drawable.img19, R.drawable.img20, R.drawable.img21,
			R.drawable.img22, R.drawable.img23, R.drawable.img24,
			R.drawable.img25, R.drawable.img26, R.drawable.img27,
			R.drawable.img28, R.drawable.img29, R.drawable.img30,
			R.drawable.img31 };

	ParserWeather parser;
	/**
	 * Package-private, like cityCode, so the request threads and handlers in this package that
	 * receive this activity can reach them.
	 */
	CityWeather cityWeather;
	CurrentWeather currentWeather;
	Handler handler;
	String cityCode;
	String weatherCity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawable(null);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.weather);
		prefs = getSharedPreferences("Weimenhui", MODE_PRIVATE);
		savedCityCode = prefs.getString("cityCode", "0");
		initViews();
		// initListeners runs before any request starts, so handler is already set when a request
		// thread starts.
		initListeners();
		// 只有网络可用的时候才去搜索
		if (NetworkUtil.isNetworkAvailable(this)) {
			if ("0".equals(savedCityCode)) {// 未保存城市时通过定位获取天气
				System.out.println("走了weather 定位请求天气");
				requestLocationWeather();
			} else {
				System.out.println("走了weather 用citycode请求天气");
				cityCode = savedCityCode;
				// requestWeather only starts a WeatherRequestThread, so this outer thread ends
				// right after that.
				new Thread() {// 获取天气
					public void run() {
						requestWeather();
					}
				}.start();
			}
		} else {
			// Stays hidden until updateWeatherViews makes it visible again.
			searchButton.setVisibility(View.INVISIBLE);
			Toast.makeText(this, getString(R.string.bad_net_warning),
					Toast.LENGTH_LONG).show();
		}
	}

	// 监听 back 键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		// super.onKeyDown is never called, so back is handled by finish alone and other keys get
		// none of its handling.
		return false;
	}

	private void initViews() {
		cityNameView = (TextView) findViewById(R.id.c_name);
		dayView = (TextView) findViewById(R.id.c_day);
		searchButton = (TextView) findViewById(R.id.btn_search);
		backButton = (Button) findViewById(R.id.btn_back);
		weekView = (TextView) findViewById(R.id.c_week);
		weekOneView = (TextView) findViewById(R.id.text_week1);
		weekTwoView = (TextView) findViewById(R.id.text_week2);
		weekThreeView = (TextView) findViewById(R.id.text_week3);
		weekFourView = (TextView) findViewById(R.id.text_week4);
		weekFiveView = (TextView) findViewById(R.id.text_week5);

		tempTodayView = (TextView) findViewById(R.id.c_temp_today);
		tempOneView = (TextView) findViewById(R.id.bottom_temp_one);
		tempTwoView = (TextView) findViewById(R.id.bottom_temp_two);
		tempThreeView = (TextView) findViewById(R.id.bottom_temp_three);
		tempFourView = (TextView) findViewById(R.id.bottom_temp_four);
		tempFiveView = (TextView) findViewById(R.id.bottom_temp_five);

		weatherIconView = (ImageView) findViewById(R.id.img_weather);
		iconOneView = (ImageView) findViewById(R.id.img_bottom_one);
		iconTwoView = (ImageView) findViewById(R.id.img_bottom_two);
		iconThreeView = (ImageView) findViewById(R.id.img_bottom_three);
		iconFourView = (ImageView) findViewById(R.id.img_bottom_four);
		iconFiveView = (ImageView) findViewById(R.id.img_bottom_five);

		weatherTodayView = (TextView) findViewById(R.id.c_weather_today);
		weatherOneView = (TextView) findViewById(R.id.bottom_weather_one);
		weatherTwoView = (TextView) findViewById(R.id.bottom_weather_two);
		weatherThreeView = (TextView) findViewById(R.id.bottom_weather_three);
		weatherFourView = (TextView) findViewById(R.id.bottom_weather_four);
		weatherFiveView = (TextView) findViewById(R.id.bottom_weather_five);
		windTodayView = (TextView) findViewById(R.id.c_wind_today);
		currentTempView = (TextView) findViewById(R.id.weather_temp);
	}

	/**
	 * @desc 请求定位天气
	 */
	private void requestLocationWeather() {
		// Both are kept in fields, so the helper stays referenced after this method returns.
		locationHandler = new WeatherLocationHandler(this);
		locationLoader = new LocationHelper(this, locationHandler);
		locationLoader.locate();
	}

	private void initListeners() {
		handler = new WeatherHandler(this);
		// 点击搜索
		searchButton.setOnClickListener(new WeatherSearchClickListener(this));
		// 点击返回
		backButton.setOnClickListener(new WeatherBackClickListener(this));

	}

	// 获取天气
	final void requestWeather() {
		new WeatherRequestThread(this).start();
	}

	// 更换 UI 为 当前 城市天气
	final void updateWeatherViews() {
		// Touches views, so it must run on the main thread, and only after cityWeather and
		// currentWeather are both set; a null one throws NullPointerException at its first getter.
		cityNameView.setText(cityWeather.getC_Name());
		dayView.setText(cityWeather.getC_Day());
		currentCityName = cityWeather.getC_Name();
		currentTempView.setText(currentWeather.getTemp() + "℃");
		weekView.setText(cityWeather.getC_Week());
		// setWeekdays needs the name of today, so it takes the same week string just shown.
		setWeekdays(cityWeather.getC_Week());
		tempTodayView.setText(cityWeather.getC_Temp_today());
		tempOneView.setText(cityWeather.getC_Temp_2());
		tempTwoView.setText(cityWeather.getC_Temp_3());
		tempThreeView.setText(cityWeather.getC_Temp_4());
		tempFourView.setText(cityWeather.getC_Temp_5());
		tempFiveView.setText(cityWeather.getC_Temp_6());
		// Each image code is parsed as an int and used only if it is below weatherIcons.length:
		// "7" shows img7, "40" leaves the icon as it was, null or empty skips it, and non-numeric
		// text throws NumberFormatException.
		String cImgToday = cityWeather.getC_img_today();
		if (cImgToday != null && !"".equals(cImgToday)) {
			int img = Integer.parseInt(cImgToday);
			if (img < weatherIcons.length) {
				weatherIconView.setImageDrawable(getResources().getDrawable(
						weatherIcons[img]));
			}
		}
		// The same rule repeats for the five following days, each into its own icon view.
		if (cityWeather.getC_img_2() != null
				&& !"".equals(cityWeather.getC_img_2())) {
			int img2 = Integer.parseInt(cityWeather.getC_img_2());
			if (img2 < weatherIcons.length) {
				iconOneView.setImageDrawable(getResources().getDrawable(
						weatherIcons[img2]));
			}
		}
		if (cityWeather.getC_img_3() != null
				&& !"".equals(cityWeather.getC_img_3())) {
			int img3 = Integer.parseInt(cityWeather.getC_img_3());
			if (img3 < weatherIcons.length) {
				iconTwoView.setImageDrawable(getResources().getDrawable(
						weatherIcons[img3]));
			}
		}
		if (cityWeather.getC_img_4() != null
				&& !"".equals(cityWeather.getC_img_4())) {
			int img4 = Integer.parseInt(cityWeather.getC_img_4());
			if (img4 < weatherIcons.length) {
				iconThreeView.setImageDrawable(getResources().getDrawable(
						weatherIcons[img4]));
			}
		}
		if (cityWeather.getC_img_5() != null
				&& !"".equals(cityWeather.getC_img_5())) {
			int img5 = Integer.parseInt(cityWeather.getC_img_5());
			if (img5 < weatherIcons.length) {
				iconFourView.setImageDrawable(getResources().getDrawable(
						weatherIcons[img5]));
			}
		}
		if (cityWeather.getC_img_6() != null
				&& !"".equals(cityWeather.getC_img_6())) {
			int img6 = Integer.parseInt(cityWeather.getC_img_6());
			if (img6 < weatherIcons.length) {
				iconFiveView.setImageDrawable(getResources().getDrawable(
						weatherIcons[img6]));
			}
		}
		windTodayView.setText(cityWeather.getC_wind_today());
		weatherTodayView.setText(cityWeather.getC_Weather_today());
		weatherOneView.setText(cityWeather.getC_Weather_2());
		weatherTwoView.setText(cityWeather.getC_Weather_3());
		weatherThreeView.setText(cityWeather.getC_Weather_4());
		weatherFourView.setText(cityWeather.getC_Weather_5());
		weatherFiveView.setText(cityWeather.getC_Weather_6());

		// Restores the search button hidden in onCreate when no network was available.
		searchButton.setVisibility(View.VISIBLE);
	}

	// 设置星期几的控件要显示的星期几
	private void setWeekdays(String weekToday) {
		// Stays 0 when weekToday is not in the map, so the labels become the entries for "1" to
		// "5".
		int dayOfWeek = 0;
		CmsService businessCMS = new CmsService();
		// The map is read both ways: today's name gives a number, then the numbers 1 to 5 days on,
		// wrapped with % 7, give names back. If today maps to "5", the five labels use keys "6",
		// "0", "1", "2" and "3".
		HashMap<String, String> weekdays = businessCMS.getWeekMap();
		if (weekdays.get(weekToday) != null)
			dayOfWeek = Integer.parseInt(weekdays.get(weekToday));

		weekOneView.setText(weekdays.get(String.valueOf((dayOfWeek + 1) % 7)));
		weekTwoView.setText(weekdays.get(String.valueOf((dayOfWeek + 2) % 7)));
		weekThreeView.setText(weekdays
				.get(String.valueOf((dayOfWeek + 3) % 7)));
		weekFourView.setText(weekdays.get(String.valueOf((dayOfWeek + 4) % 7)));
		weekFiveView.setText(weekdays.get(String.valueOf((dayOfWeek + 5) % 7)));

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any request code is accepted; RESULT_OK with data is enough, and a result without
		// cityCode sets it to null. The new city is fetched only when isNetworkConnected, a
		// different check from isNetworkAvailable in onCreate.
		if (resultCode == RESULT_OK && data != null) {
			cityCode = data.getStringExtra("cityCode");
			if (NetworkUtil.isNetworkConnected(this)) {
				new CityWeatherRequestThread(this).start();
			}
		}
	}

}
