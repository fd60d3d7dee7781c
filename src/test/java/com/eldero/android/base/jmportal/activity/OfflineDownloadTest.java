/*
 * Exercises OfflineStartDownload, which downloads, unpacks and stores the chosen category
 * packages. Each test starts it with an intent through the support helpers and polls with until
 * while the work runs asynchronously. The checks cover the status text of each category, the
 * progress bar, the stored article rows read through OffLineInfoListService, the body files on
 * disk and the list of downloaded categories. One test cuts the network through the JVM proxy
 * port, and another pauses the AsyncTask executor to cancel and then restart.
 */
package com.eldero.android.base.jmportal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.eldero.model.blf.OffLineInfoListService;
import com.eldero.model.blf.OfflineDownloadService;
import com.eldero.model.entity.OfflineSelectEntity;
import com.eldero.util.OfflineContentFile;
import com.eldero.zjws.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OfflineDownloadTest extends OfflineTestSupport {

	/**
	 * Collects the category ids recorded as downloaded, in the order getResDownLoad returns them,
	 * so a result can be compared as a string such as [111, 108].
	 */
	private static ArrayList<String> downloaded(Activity a) {
		ArrayList<String> ids = new ArrayList<String>();
		for (OfflineSelectEntity e : new OfflineDownloadService(a).getResDownLoad()) {
			ids.add(e.getCateId());
		}
		return ids;
	}

	@Test
	public void eachChosenPackageIsDownloadedUnpackedAndStored() throws Exception {
		final OfflineStartDownload screen = startDownload(category("111", "通知公告"), category("108", "市情简介"));
		// The screen finishes itself once the packages are done, so isFinishing is the signal that
		// the downloads have ended.
		until(() -> screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertEquals("下载完成", screen.resultList.get(0).getResSubscribe());
		assertEquals("下载完成", screen.resultList.get(1).getResSubscribe());
		assertEquals(100, screen.progressBar.getProgress());

		// Reads category 111's stored articles back from the offline store. Each of the two
		// packages holds six articles, and the row fields come from the package contents.
		ArrayList<com.eldero.model.entity.OffLineInfoEntity> notices = new OffLineInfoListService(null).getInfoList("111", 0, 1, "r", "offdownload");
		assertEquals(6, notices.size());
		assertEquals("公告：图书馆服务工作进展（1）", notices.get(0).getVc_infotitle());
		assertEquals("通知公告", notices.get(0).getVc_infofrom());
		// The body of article 1056 is written to a file, under the path OfflineContentFile builds
		// from the category number and the article id.
		assertTrue(new File(OfflineContentFile.getPath(111, "1056")).isFile());
		assertEquals(6, new OffLineInfoListService(null).getInfoList("108", 0, 1, "r", "offdownload").size());
		assertEquals("[111, 108]", downloaded(screen).toString());
	}

	@Test
	public void withoutNetworkTheWarningShowsAndRetryingSkipsAMissingPackage() throws Exception {
		// Setting the SOCKS proxy port to 1 makes outgoing connections fail. The old value is put
		// back in finally, before the retry below, so the retry and later tests have a network
		// again.
		String proxyPort = System.getProperty("socksProxyPort");
		final OfflineStartDownload screen;
		System.setProperty("socksProxyPort", "1");
		try {
			screen = startDownload(category("999", "无此专题"), category("111", "通知公告"));
			// Category 999 has no package. With the network cut, the failure is reported as a
			// toast and the screen stays open.
			until(() -> ShadowToast.getLatestToast() != null);
		} finally {
			System.setProperty("socksProxyPort", proxyPort);
		}
		assertEquals(screen.getString(R.string.bad_net_warning), ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());

		// Tapping the start text retries with the network back. The missing 999 package is skipped
		// and its row gets the load-fail text, while 111 is still downloaded.
		screen.startText.performClick();
		until(() -> screen.isFinishing());
		assertEquals("[111]", downloaded(screen).toString());
		assertEquals(screen.getString(R.string.infolist_loadfail), screen.resultList.get(0).getResSubscribe());
	}

	@Test
	public void tappingTheStatusCancelsAndRestarts() throws Exception {
		// A paused executor holds background tasks until runAll is called, so the cancel click
		// lands before any download work has run.
		PausedExecutorService background = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(background);
		final OfflineStartDownload screen = startDownload(category("108", "市情简介"));
		TextView status = (TextView) screen.findViewById(R.id.startdownload_text);

		// The first tap cancels the download. The flag is set, the row goes back to its ready
		// text, and the status invites a tap to continue.
		status.performClick();
		assertTrue(screen.cancelled);
		assertEquals("准备下载", screen.resultList.get(0).getResSubscribe());
		assertEquals("已取消：市情简介（点击继续）", status.getText().toString());
		// Running the held task after cancelling must neither finish the screen nor record any
		// download.
		background.runAll();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(screen.isFinishing());
		assertEquals("[]", downloaded(screen).toString());

		// A second tap clears the flag and starts again. This time the task runs through, and 108
		// is recorded.
		status.performClick();
		assertFalse(screen.cancelled);
		background.runAll();
		until(() -> screen.isFinishing());
		assertEquals("[108]", downloaded(screen).toString());
	}
}
