/*
 * Drives the scene module that starts from the home grid. SceneModel shows a grid of scenes
 * fetched from the server, and a cell opens a sub-level, an info list, picture news or a web page.
 * The helpers build the module intent, open the grid and wait for its four cells, read and tap
 * cells, and open the first cell's info list with its first ten articles. The tests cover walking
 * levels with back, a web page opened in WebViewHuDong, a failed connection, list paging and pull
 * refresh, the stored page offline, the SceneModelContent reader with its result, and PictureModel
 * with its video and audio buttons.
 */
package com.eldero.android.base.jmportal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.eldero.model.entity.HomeEntity;
import com.eldero.model.entity.InfoEntity;
import com.eldero.zjws.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Scene grid, scene info list and its reader, picture news, and the web page a scene opens. */
@RunWith(RobolectricTestRunner.class)
public class SceneModelTest extends InfoTestSupport {

	/** The scene module of the home grid (portal.json module 101), as HomeItemClickListener sends it. */
	static Intent sceneModule() {
		// vc_name becomes the grid title that the tests check.
		HomeEntity home = new HomeEntity();
		home.setI_id(101);
		home.setVc_name("办事场景");
		home.setVc_flag("r");
		home.setRestype(1);
		return new Intent(RuntimeEnvironment.getApplication(), SceneModel.class).putExtra("homeEntity", home);
	}

	static SceneModel openScene() throws Exception {
		SceneModel scene = start(SceneModel.class, sceneModule());
		// The grid is filled asynchronously, so its adapter can still be null at first. Four cells
		// mark the top level as loaded.
		until(() -> scene.gridView.getAdapter() != null && scene.gridView.getCount() == 4);
		return scene;
	}

	static String cell(GridView grid, int i) {
		// Reads a cell's label by building its view from the adapter, which works without a layout
		// pass.
		return ((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.scenemodel_in)).getText().toString();
	}

	static View tap(GridView grid, int i) {
		View view = grid.getAdapter().getView(i, null, grid);
		// performItemClick with the built view runs the grid's item listener as a tap would. The
		// view is returned so its progress indicator can be checked.
		grid.performItemClick(view, i, i);
		return view;
	}

	/** The info list of the scene's first cell (出生登记, 11 articles), opened from the grid. */
	static SceneModelInfolist openList() throws Exception {
		SceneModel scene = openScene();
		tap(scene.gridView, 0);
		// The cell starts its list only after a fetch, so until waits for the start request before
		// follow builds the activity.
		until(() -> shadowOf(scene).peekNextStartedActivity() != null);
		SceneModelInfolist list = follow(scene, SceneModelInfolist.class);
		// The list is ready once the first page of ten is in and the refresh flag has cleared.
		until(() -> list.infoList.size() == 10 && !list.refreshing);
		return list;
	}

	@Test
	public void gridOpensSubLevelsAndBackWalksUpThenLeaves() throws Exception {
		SceneModel scene = openScene();
		assertEquals("办事场景", scene.titleText.getText().toString());
		assertEquals("入学", cell(scene.gridView, 1));

		// Cell 1 has a sub-level of two cells, shown in the same activity with the cell's name as
		// the title.
		tap(scene.gridView, 1);
		until(() -> scene.gridView.getCount() == 2);
		assertEquals("入学", scene.titleText.getText().toString());
		assertEquals("初中入学", cell(scene.gridView, 1));

		View back = scene.findViewById(R.id.back);
		// Back walks up one level while a parent level exists. At the top level it finishes the
		// activity.
		back.performClick();
		assertEquals("办事场景", scene.titleText.getText().toString());
		assertEquals(4, scene.gridView.getCount());
		assertTrue(!scene.isFinishing());
		back.performClick();
		assertTrue(scene.isFinishing());
	}

	@Test
	public void webPageResourceOpensItsFirstItemInTheBrowser() throws Exception {
		SceneModel scene = openScene();
		View webCell = tap(scene.gridView, 3);
		// The web cell shows its progress bar while the resource is fetched and hides it once the
		// browser activity has been started.
		assertEquals(View.VISIBLE, webCell.findViewById(R.id.scenemodel_pro).getVisibility());
		until(() -> shadowOf(scene).peekNextStartedActivity() != null);
		Intent web = shadowOf(scene).getNextStartedActivity();
		assertEquals(WebViewHuDong.class.getName(), web.getComponent().getClassName());
		assertEquals(View.GONE, webCell.findViewById(R.id.scenemodel_pro).getVisibility());
		WebViewHuDong page = start(WebViewHuDong.class, web);
		assertEquals("http://www.portal.example/jact/front/front_guide",
				shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
	}

	@Test
	public void unreachableServerWarnsAndClosesTheScene() throws Exception {
		String port = System.getProperty("socksProxyPort");
		// A SOCKS proxy port of 1 makes the scene fetch fail, so the screen warns and closes
		// itself. The property is restored in finally.
		System.setProperty("socksProxyPort", "1");
		try {
			SceneModel scene = start(SceneModel.class, sceneModule());
			until(scene::isFinishing);
			assertEquals(scene.getString(R.string.bad_net_warning), ShadowToast.getTextOfLatestToast());
		} finally {
			System.setProperty("socksProxyPort", port);
		}
	}

	@Test
	public void sceneListLoadsPagesFromTheFootAndRefreshesOnPull() throws Exception {
		SceneModelInfolist list = openList();
		assertEquals("出生登记", ((TextView) list.findViewById(R.id.title)).getText().toString());
		// The footer is present while a further page may exist. The second page brings only the
		// eleventh article, so the footer is removed after it.
		assertEquals(1, list.infoListView.getFooterViewsCount());

		((View) list.footTextView.getParent()).performClick();
		until(() -> list.infoList.size() == 11 && !list.loadingMore);
		assertEquals("出生登记：文化办理指南（11）", list.infoList.get(10).getVc_infotitle());
		assertEquals(0, list.infoListView.getFooterViewsCount());

		// A down at y 10 and an up at y 300 make a downward drag of 290 pixels, which starts a
		// pull refresh. The refresh reloads page one, so the list is back to ten articles with the
		// footer.
		list.infoListView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.infoListView.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 300, 0));
		assertTrue(list.refreshing);
		until(() -> !list.refreshing);
		assertEquals(10, list.infoList.size());
		assertEquals(1, list.infoListView.getFooterViewsCount());
	}

	@Test
	public void withoutNetworkTheStoredPageShowsWithTheWarning() throws Exception {
		SceneModelInfolist first = openList();
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the list is rebuilt from the same intent. It shows the ten
		// stored articles together with the warning toast.
		shadowOf(cm).setActiveNetworkInfo(null);

		SceneModelInfolist again = start(SceneModelInfolist.class, first.getIntent());
		assertEquals(10, again.infoList.size());
		assertEquals(again.getString(R.string.bad_net_warning), ShadowToast.getTextOfLatestToast());
	}

	@SuppressWarnings("unchecked")
	@Test
	public void readerMarksReadLoadsTheNextPageAndReturnsTheList() throws Exception {
		SceneModelInfolist list = openList();
		// List position 10 is the tenth article, so the reader opens at index 9 and marks it read.
		// The reader then loads the next page itself, until it holds eleven articles and
		// loadComplete is set.
		list.infoListView.performItemClick(null, 10, 10);
		SceneModelContent reader = follow(list, SceneModelContent.class);
		assertEquals(9, reader.viewPager.getCurrentItem());
		assertTrue(reader.infoList.get(9).isB_isRead());
		until(() -> reader.infoList.size() == 11 && reader.loadComplete);
		assertEquals(View.GONE, reader.loadingHint.getVisibility());

		// Going back to index 8 marks that article read too. The result carries code 33, count 2,
		// position 8 and the reader's list.
		reader.viewPager.setCurrentItem(8);
		assertTrue(reader.infoList.get(8).isB_isRead());
		reader.findViewById(R.id.content_back).performClick();
		assertTrue(reader.isFinishing());
		assertEquals(33, shadowOf(reader).getResultCode());
		Intent data = shadowOf(reader).getResultIntent();
		assertEquals(2, data.getIntExtra("count", 0));
		assertEquals(8, data.getIntExtra("position", 0));

		// Receiving the result takes the reader's eleven-article list and page 2 into the list, so
		// the footer is gone.
		shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent, 33, data);
		assertEquals(11, list.infoList.size());
		assertEquals(2, list.page);
		assertEquals(0, list.infoListView.getFooterViewsCount());
		assertTrue(((ArrayList<InfoEntity>) data.getSerializableExtra("infolist")).get(8).isB_isRead());
	}

	@Test
	public void pictureNewsShowsItemsWithTheirVideoAndAudioButtons() throws Exception {
		SceneModel scene = openScene();
		tap(scene.gridView, 2);
		until(() -> shadowOf(scene).peekNextStartedActivity() != null);
		PictureModel pictures = follow(scene, PictureModel.class);
		// The wait is for six picture items and at least one built page, because the pager builds
		// its page views lazily.
		until(() -> pictures.infos.size() == 6 && pictures.pager.getChildCount() > 0);
		assertEquals("图说：旅游服务工作进展（1）", pictures.titleText.getText().toString());
		View first = pictures.pager.getChildAt(0);
		assertEquals(View.VISIBLE, first.findViewById(R.id.videopaly).getVisibility());
		assertEquals(View.INVISIBLE, first.findViewById(R.id.audiopaly).getVisibility());
		first.findViewById(R.id.videopaly).performClick();
		Intent play = shadowOf(pictures).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals("http://www.portal.example/media/v1068.mp4", play.getDataString());
		assertEquals("video/*", play.getType());

		pictures.pager.setCurrentItem(1);
		until(() -> pictures.pager.getChildCount() > 1);
		assertEquals("图说：医院建设工作进展（2）", pictures.titleText.getText().toString());
		View second = pictures.pager.getChildAt(1);
		assertEquals(View.INVISIBLE, second.findViewById(R.id.videopaly).getVisibility());
		second.findViewById(R.id.audiopaly).performClick();
		assertEquals("audio/*", shadowOf(pictures).getNextStartedActivity().getType());

		pictures.findViewById(R.id.back).performClick();
		assertTrue(pictures.isFinishing());
	}
}
