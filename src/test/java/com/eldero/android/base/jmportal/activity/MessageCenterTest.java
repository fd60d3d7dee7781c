/*
 * Exercises the message center end to end. It covers loading push messages from the server into
 * the list and the local push table, paging, pull-to-refresh, showing stored messages while
 * offline, opening each message type, long-press deletion, a newly arriving push, and the guide
 * dialog. Most tests first call chooseSorts to store categories as start-up does, because without
 * them the list stays empty. open waits until the list holds the given number of rows. The helpers
 * read titles through the adapter and counts from the push table.
 */
package com.eldero.android.base.jmportal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.eldero.android.base.jmportal.activity.dialog.GuideDialog;
import com.eldero.jmportal.urls.UrlBuilder;
import com.eldero.model.blf.MessageCenterService;
import com.eldero.model.dao.DatabaseOpenHelper;
import com.eldero.model.dataparser.ParserPushSorts;
import com.eldero.model.entity.PushListEntity;
import com.eldero.platform.component.activity.PicBrowseActivity;
import com.eldero.platform.util.HttpRequest;
import com.eldero.update.AppConfig;
import com.eldero.update.AppExitState;
import com.eldero.zjws.activity.R;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest extends HomeWait {

	private Application app;

	@Before
	public void freshInstall() throws Exception {
		app = RuntimeEnvironment.getApplication();
		new AppConfig();
		// Each test starts with push not stopped and the guide switched off.
		JPushInterface.stopped = false;
		AppExitState.guideEnabled = false;
	}

	/** The categories as the server gives them (flag 2 chooses ids first), stored as at start-up. */
	private void chooseSorts(String ids) {
		// A null ids uses flag 1, and anything else uses flag 2 with those ids, such as "1,2,3,4".
		// The returned categories are stored through ParserPushSorts.
		String json = HttpRequest.fetch(UrlBuilder.getInstance().getPushClassificationUrl(ids, ids == null ? 1 : 2));
		ParserPushSorts.parserSorts(json, app);
	}

	private MessageCenter open(int rows) {
		MessageCenter center = Robolectric.buildActivity(MessageCenter.class, new Intent(app, MessageCenter.class)).setup().get();
		// Returns only when the list holds exactly rows entries and is VISIBLE, so open(0) returns
		// for an empty list as well.
		until(() -> center.pushList.size() == rows && center.listView.getVisibility() == View.VISIBLE);
		return center;
	}

	private static String rowTitle(MessageCenter center, int row) {
		// Header views sit before the data rows, so the row index is shifted by the header count
		// before the adapter is asked for that view.
		View view = center.listView.getAdapter().getView(row + center.listView.getHeaderViewsCount(), null, center.listView);
		return ((TextView) view.findViewById(R.id.message_item_title)).getText().toString();
	}

	/**
	 * Counts push table rows with this info_id, to check that a message was stored once or
	 * removed.
	 */
	private int storedCount(String infoId) {
		Cursor cursor = DatabaseOpenHelper.getInstance(app).getReadableDatabase()
				.rawQuery("select count(*) from push where info_id=?", new String[] { infoId });
		cursor.moveToFirst();
		int n = cursor.getInt(0);
		cursor.close();
		return n;
	}

	/**
	 * Sends one gesture that drags down from y 10 to y 300, which the tests rely on to trigger a
	 * refresh.
	 */
	private static void pull(MessageCenter center) {
		long t = SystemClock.uptimeMillis();
		center.listView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
		center.listView.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 50, 300, 0));
		center.listView.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 50, 300, 0));
	}

	/**
	 * Joins the HTML last loaded into each WebView the pager currently holds, because the shown
	 * page may be any of its children.
	 */
	private static String shownBody(ViewPager pages) {
		StringBuilder shown = new StringBuilder();
		for (int i = 0; i < pages.getChildCount(); i++) {
			ShadowWebView.LoadDataWithBaseURL load = shadowOf((WebView) pages.getChildAt(i)).getLastLoadDataWithBaseURL();
			shown.append(load == null ? "" : load.data);
		}
		return shown.toString();
	}

	/**
	 * Returns the index of the first message of the given info type, and fails the test if there
	 * is none.
	 */
	private static int rowOf(MessageCenter center, String type) {
		for (int i = 0; i < center.pushList.size(); i++) {
			if (type.equals(center.pushList.get(i).getInfoType())) {
				return i;
			}
		}
		throw new AssertionError("no row of type " + type);
	}

	private static Intent click(MessageCenter center, int row) {
		// Adds the header offset before clicking, and returns the Intent the center started, or
		// null if it started none.
		int position = row + center.listView.getHeaderViewsCount();
		center.listView.performItemClick(null, position, position);
		return shadowOf(center).getNextStartedActivity();
	}

	@Test
	public void firstPageFromServerThenMoreFromTheFoot() throws Exception {
		chooseSorts(null);
		MessageCenter center = open(10);
		// The first page brings 10 messages with 交通出行提示 first and one footer, and message 710 is
		// stored exactly once. The footer then loads the rest, 12 in all, and disappears.
		assertEquals("交通出行提示", rowTitle(center, 0));
		assertEquals(View.GONE, center.loadingView.getVisibility());
		assertEquals(View.GONE, center.noDataText.getVisibility());
		assertEquals(1, center.listView.getFooterViewsCount());
		assertEquals(1, storedCount("710"));

		center.footerView.performClick();
		until(() -> center.pushList.size() == 12);
		assertEquals("重点项目开工", rowTitle(center, 11));
		assertEquals(0, center.listView.getFooterViewsCount());
	}

	@Test
	public void emptyHintUntilCategoriesAreChosenAndTheListIsRefreshed() throws Exception {
		MessageCenter center = open(0);
		// With no categories stored, the empty hint shows. After categories are chosen, a pull
		// refreshes the list to 10 messages.
		assertEquals(View.VISIBLE, center.noDataText.getVisibility());
		assertEquals(View.VISIBLE, center.noDataImage.getVisibility());

		chooseSorts(null);
		pull(center);
		until(() -> center.pushList.size() == 10);
		assertEquals(View.GONE, center.noDataText.getVisibility());
		assertEquals("交通出行提示", rowTitle(center, 0));
	}

	@Test
	public void storedMessagesStayWhenTheServerCannotBeReached() throws Exception {
		chooseSorts(null);
		// The first open stores the messages. The second open runs with socksProxyPort at 1, so
		// the server request is expected to fail, yet it must still show the 10 stored messages
		// after the background attempt ends.
		open(10).finish();
		String port = System.getProperty("socksProxyPort");
		System.setProperty("socksProxyPort", "1");
		try {
			MessageCenter center = open(10);
			Thread.sleep(1000);
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(10, center.pushList.size());
			assertEquals("交通出行提示", rowTitle(center, 0));
			assertEquals(View.GONE, center.noDataText.getVisibility());
		} finally {
			System.setProperty("socksProxyPort", port);
		}
	}

	@Test
	public void eachTypeOpensItsViewer() throws Exception {
		chooseSorts("1,2,3,4");
		MessageCenter center = open(10);

		// Type 1 opens Content with the whole list, the row under the key positon, and the
		// category ids. The reader shows the title as an h3 heading.
		int article = rowOf(center, "1");
		Intent content = click(center, article);
		assertEquals(Content.class.getName(), content.getComponent().getClassName());
		assertEquals("infoPushContent", content.getStringExtra("from"));
		assertEquals(article, content.getIntExtra("positon", -1));
		assertEquals(10, ((ArrayList<?>) content.getSerializableExtra("pushInfolist")).size());
		assertEquals("1,2,3,4", content.getStringExtra("sorts"));
		Content reader = Robolectric.buildActivity(Content.class, content).setup().get();
		ViewPager pages = reader.findViewById(R.id.viewpager);
		until(() -> shownBody(pages).contains("交通出行提示"));
		assertTrue(shownBody(pages).contains("<h3>交通出行提示</h3>"));

		Intent video = click(center, rowOf(center, "2"));
		assertEquals(Intent.ACTION_VIEW, video.getAction());
		assertEquals("video/*", video.getType());
		assertEquals("http://www.portal.example/media/city.mp4", video.getDataString());
		Intent audio = click(center, rowOf(center, "3"));
		assertEquals("audio/*", audio.getType());

		Intent pictures = click(center, rowOf(center, "4"));
		assertEquals(PicBrowseActivity.class.getName(), pictures.getComponent().getClassName());
		PicBrowseActivity browser = Robolectric.buildActivity(PicBrowseActivity.class, pictures).setup().get();
		TextView index = browser.findViewById(R.id.pic_index);
		assertEquals("1/3", index.getText().toString());
		ViewPager pager = browser.findViewById(R.id.pic_pager);
		until(() -> ((ImageView) pager.getChildAt(0)).getDrawable() != null);
		pager.setCurrentItem(2);
		assertEquals("3/3", index.getText().toString());
	}

	@Test
	public void longPressDeletesThePressedMessage() throws Exception {
		chooseSorts(null);
		MessageCenter center = open(10);
		PushListEntity pressed = center.pushList.get(1);
		// The long-press position includes the header offset. The negative button keeps all 10
		// messages. The positive button removes the pressed message from the list and from the
		// push table, and idle runs pending main-thread work before the checks.
		int position = 1 + center.listView.getHeaderViewsCount();
		center.listView.getOnItemLongClickListener().onItemLongClick(center.listView, null, position, position);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertEquals(10, center.pushList.size());

		center.listView.getOnItemLongClickListener().onItemLongClick(center.listView, null, position, position);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(9, center.pushList.size());
		assertFalse(center.pushList.contains(pressed));
		assertEquals("交通出行提示", rowTitle(center, 0));
		assertEquals(0, storedCount(pressed.getInfoId()));
	}

	@Test
	public void arrivingPushIsStoredNotifiedAndShown() throws Exception {
		chooseSorts(null);
		MessageCenter center = open(10);
		// Registers the tags of the stored categories, then delivers a type 1 push in category 2
		// on the first tag. It must appear at the top of the list, be stored, and be notified
		// under the hashCode of its id. Clicking it clears that notification.
		JPushInterface.setAliasAndTags(app, null, new MessageCenterService().getSortHashSet(app));
		String push = "{\"infoId\":\"990\",\"title\":\"临时交通管制\",\"type\":\"1\",\"subtext\":\"今晚起\","
				+ "\"time\":\"" + System.currentTimeMillis() + "\",\"attachment\":[],\"classficationId\":\"2\"}";
		String tag = JPushInterface.tags.iterator().next();

		JPushInterface.deliver(app, tag, "", push);
		until(() -> center.pushList.size() == 11);
		assertEquals("临时交通管制", rowTitle(center, 0));
		assertEquals(1, storedCount("990"));
		NotificationManager manager = (NotificationManager) app.getSystemService("notification");
		assertNotNull(shadowOf(manager).getNotification("990".hashCode()));

		click(center, 0);
		assertNull(shadowOf(manager).getNotification("990".hashCode()));
	}

	@Test
	public void guideShowsOnlyWhileEnabled() throws Exception {
		// With guideEnabled false the guide button shows no dialog. With it true a GuideDialog
		// appears, and a tap on its text closes it.
		MessageCenter center = open(0);
		center.findViewById(R.id.message_guide).performClick();
		assertNull(ShadowDialog.getLatestDialog());

		AppExitState.guideEnabled = true;
		center.findViewById(R.id.message_guide).performClick();
		GuideDialog guide = (GuideDialog) ShadowDialog.getLatestDialog();
		assertTrue(guide.isShowing());
		guide.findViewById(R.id.message_guide_text).performClick();
		assertFalse(guide.isShowing());
	}
}
