package com.eldero.android.base.jmportal.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.eldero.model.entity.HomeEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTabHost;

import java.time.Duration;
import java.util.List;

/**
 * The start (README): mvn -B -q test -Dtest=StartApp. Starts the stand-in server, launches the app
 * from the manifest's launcher activity and runs it through start-up to the home screen, printing
 * what each screen shows. The tests start the app the same way.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends HomeWait {

	/** Plays the installer: the app gets a signature, which is not the one Splash expects. */
	static void signApp() {
		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(pkg).signatures =
				new Signature[] { new Signature(new byte[] { 1, 2, 3, 4 }) };
	}

	/** Starts the manifest's launcher activity as Android does. */
	static Splash launch() throws Exception {
		signApp();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
		assertEquals(1, found.size());
		main.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
		Class<? extends Splash> launcher = Class.forName(found.get(0).activityInfo.name).asSubclass(Splash.class);
		return Robolectric.buildActivity(launcher, main).setup().windowFocusChanged(true).get();
	}

	/** A later launch: the guide has been seen. */
	static void notFirstLaunch() {
		RuntimeEnvironment.getApplication().getSharedPreferences("Weimenhui", 0).edit().putBoolean("first", false).commit();
	}

	/** A later launch, skipped to the home screen. */
	public static HometabActivity homeScreen() throws Exception {
		notFirstLaunch();
		Splash splash = launch();
		splash.findViewById(com.eldero.zjws.activity.R.id.splash_filpin).performClick();
		return Robolectric.buildActivity(HometabActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
	}

	/**
	 * Shows a tab of the home screen. Robolectric's TabHost keeps the tab specs but starts no
	 * activity for them, so the content activity is started here the way TabHost starts it on a
	 * device: from the tab's intent, as a child of the tab activity.
	 */
	public static Activity tab(HometabActivity tabs, String tag) throws Exception {
		TabHost host = tabs.getTabHost();
		host.setCurrentTabByTag(tag);
		Intent content = ((ShadowTabHost.ShadowTabSpec) Shadow.extract(shadowOf(host).getSpecByTag(tag))).getContentAsIntent();
		ActivityController<? extends Activity> child = Robolectric.buildActivity(
				Class.forName(content.getComponent().getClassName()).asSubclass(Activity.class), content);
		shadowOf(child.get()).setParent(tabs);
		child.setup();
		shadowOf(tabs).setCurrentActivity(child.get());
		return child.get();
	}

	/** The labels of the home screen's tabs. */
	static String tabs(HometabActivity tabs) {
		String labels = "";
		for (String tag : new String[] { "home", "ressub", "square", "setting" }) {
			labels += (labels.isEmpty() ? "" : " | ")
					+ ((ShadowTabHost.ShadowTabSpec) Shadow.extract(shadowOf(tabs.getTabHost()).getSpecByTag(tag))).getIndicatorLabel();
		}
		return labels;
	}

	@Test
	public void start() throws Exception {
		Splash splash = launch();
		show("Splash", splash);
		until(() -> splash.hasSplashImages);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		show("Splash, 6 s later", splash);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashThread.SPLASH_TIME));
		Intent next = shadowOf(splash).getNextStartedActivity();
		Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
				.setup().get();
		if (screen instanceof UserGuid) {
			show("UserGuid (first launch)", screen);
			screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			next = shadowOf(screen).getNextStartedActivity();
			screen = Robolectric.buildActivity(HometabActivity.class, next).setup().get();
		}
		System.out.println("== HometabActivity\n  tabs: " + tabs((HometabActivity) screen));
		HomeActivity home = (HomeActivity) tab((HometabActivity) screen, "home");
		until(() -> home.pager.getAdapter() != null && home.pager.getAdapter().getCount() > 1);
		show("Home tab", home);
	}

	static void show(String title, Activity activity) {
		System.out.println("== " + title);
		describe(activity.getWindow().getDecorView(), "  ");
		for (Dialog d : activity instanceof Splash ? ShadowDialog.getShownDialogs() : new java.util.ArrayList<Dialog>()) {
			System.out.println("  dialog: " + shadowOf((AlertDialog) d).getTitle() + " / " + shadowOf((AlertDialog) d).getMessage());
		}
	}

	private static void describe(View v, String indent) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof ViewPager && ((ViewPager) v).getAdapter() != null) {
			ViewPager pager = (ViewPager) v;
			System.out.println(indent + "pages: " + pager.getAdapter().getCount() + ", showing " + (pager.getCurrentItem() + 1));
			for (int i = 0; i < pager.getChildCount(); i++) {
				describe(pager.getChildAt(i), indent + "  ");
			}
		} else if (v instanceof GridView) {
			String cells = "";
			for (int i = 0; i < ((GridView) v).getAdapter().getCount(); i++) {
				String name = ((HomeEntity) ((GridView) v).getAdapter().getItem(i)).getVc_name();
				cells += (i == 0 ? "" : " | ") + (name == null ? "+ add" : name);
			}
			System.out.println(indent + "grid: " + cells);
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				describe(((ViewGroup) v).getChildAt(i), indent);
			}
		} else if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println(indent + "text: " + ((TextView) v).getText());
		} else if (v instanceof ImageView && ((ImageView) v).getDrawable() != null) {
			int res = shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
			System.out.println(indent + "picture: " + (res > 0 ? v.getResources().getResourceEntryName(res) : "downloaded"));
		}
	}
}
