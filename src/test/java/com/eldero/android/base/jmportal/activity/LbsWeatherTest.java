/*
 * Covers the weather screen and its city picker. The city code is kept in the "Weimenhui"
 * preferences, and the saveCity and savedCity helpers read and write it around each run. With a
 * real code the screen shows that city's forecast. With "0" it locates the device, saves the
 * nearest city's code, or warns when no provider is enabled. Offline it hides the search button
 * and shows the network warning, and an unknown code warns and leaves the city name empty.
 */
package com.eldero.android.base.jmportal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.eldero.zjws.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LbsWeatherTest extends HomeWait {

	private static void saveCity(String code) {
		// commit() writes synchronously, so the activity started next reads the new code.
		RuntimeEnvironment.getApplication().getSharedPreferences("Weimenhui", Context.MODE_PRIVATE)
				.edit().putString("cityCode", code).commit();
	}

	private static String savedCity() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("Weimenhui", Context.MODE_PRIVATE)
				.getString("cityCode", "0");
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static WeatherActivity open() {
		final WeatherActivity a = Robolectric.buildActivity(WeatherActivity.class).setup().get();
		// The city name is filled only once the weather has loaded, so an empty name means the
		// load is still pending.
		until(() -> !text(a, R.id.c_name).isEmpty());
		return a;
	}

	@Test
	public void savedCityShowsForecastAndCurrentWeather() throws Exception {
		saveCity("101020100");
		WeatherActivity a = open();
		assertEquals("上海", text(a, R.id.c_name));
		assertEquals("18℃", text(a, R.id.weather_temp));
		assertEquals("22℃~15℃", text(a, R.id.c_temp_today));
		assertEquals("小雨", text(a, R.id.c_weather_today));
		assertEquals("东风3-4级", text(a, R.id.c_wind_today));
		assertEquals("26℃~18℃", text(a, R.id.bottom_temp_four));
		assertEquals("阵雨", text(a, R.id.bottom_weather_five));
		String[] week = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
		// The forecast labels are the days after today, wrapping through Sunday. For example, if
		// today is 星期六 (index 6), text_week1 is week[0] 星期日 and text_week5 is week[4] 星期四.
		int today = java.util.Arrays.asList(week).indexOf(text(a, R.id.c_week));
		assertTrue(today >= 0);
		assertEquals(week[(today + 1) % 7], text(a, R.id.text_week1));
		assertEquals(week[(today + 5) % 7], text(a, R.id.text_week5));
		assertEquals(R.drawable.img8, shadowOf(((android.widget.ImageView) a.findViewById(R.id.img_bottom_one))
				.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void firstVisitLocatesNearestCityAndSavesIt() throws Exception {
		saveCity("0");
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		final WeatherActivity a = Robolectric.buildActivity(WeatherActivity.class).setup().get();
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(30.29);
		here.setLongitude(120.12);
		here.setTime(System.currentTimeMillis());
		// The simulated fix is delivered after setup, so the screen is already waiting for a
		// location. It then picks 杭州 and saves that city's code.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
		until(() -> !text(a, R.id.c_name).isEmpty());
		assertEquals("杭州", text(a, R.id.c_name));
		assertEquals("101210101", savedCity());
	}

	@Test
	public void noLocationProviderWarnsAndSavesNothing() {
		saveCity("0");
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		Robolectric.buildActivity(WeatherActivity.class).setup();
		// The failure toast is posted, so the main looper is idled before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(app.getString(R.string.weather_locate_fail), ShadowToast.getTextOfLatestToast());
		assertEquals("0", savedCity());
	}

	@Test
	public void chosenCityIsMarkedSavedAndShown() throws Exception {
		saveCity("101010100");
		final WeatherActivity a = open();
		a.findViewById(R.id.btn_search).performClick();
		Intent chooser = shadowOf(a).getNextStartedActivityForResult().intent;
		WeatherCitySelect select = Robolectric.buildActivity(WeatherCitySelect.class, chooser).setup().get();
		GridView grid = (GridView) select.findViewById(R.id.weather_city_grid);
		// Views 0 and 5 come straight from the adapter. Row 0, the saved city, shows its mark,
		// while row 5 keeps the mark's space but hides it (INVISIBLE).
		View beijing = grid.getAdapter().getView(0, null, grid);
		View nanjing = grid.getAdapter().getView(5, null, grid);
		assertEquals(View.VISIBLE, beijing.findViewById(R.id.hot_city_img).getVisibility());
		assertEquals("南京", ((TextView) nanjing.findViewById(R.id.hot_city_name)).getText().toString());
		assertEquals(View.INVISIBLE, nanjing.findViewById(R.id.hot_city_img).getVisibility());
		grid.performItemClick(nanjing, 5, 5);
		assertTrue(select.isFinishing());
		// The picker's result is passed back by hand. The screen then loads 南京 and saves its code.
		shadowOf(a).receiveResult(chooser, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
		until(() -> "南京".equals(text(a, R.id.c_name)));
		assertEquals("101190101", savedCity());
	}

	@Test
	public void offlineHidesSearchAndWarnsThenBackLeaves() {
		saveCity("101010100");
		Application app = RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		WeatherActivity a = Robolectric.buildActivity(WeatherActivity.class).setup().get();
		// Offline, the search button is made INVISIBLE rather than GONE.
		assertEquals(View.INVISIBLE, a.findViewById(R.id.btn_search).getVisibility());
		assertEquals(app.getString(R.string.bad_net_warning), ShadowToast.getTextOfLatestToast());
		a.findViewById(R.id.btn_back).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void unknownCityWarnsAndShowsNothing() throws Exception {
		saveCity("100000000");
		final WeatherActivity a = Robolectric.buildActivity(WeatherActivity.class).setup().get();
		final Application app = RuntimeEnvironment.getApplication();
		until(() -> app.getString(R.string.weather_load_fail).equals(ShadowToast.getTextOfLatestToast()));
		// After the load-failure toast, the city name is still empty.
		assertEquals("", text(a, R.id.c_name));
	}
}
