/*
 * Drives ManagerBind under Robolectric. The list shows three platforms, and clicking row 1 is
 * expected to store an oauth_token in the qweibo preferences. Clicking row 0 is expected to store
 * sina_AccessToken. Each bound row then reads 已绑定, and the close button finishes the screen.
 */
package com.eldero.android.base.jmportal.activity;

import static org.junit.Assert.*;

import android.widget.ListView;

import com.eldero.zjws.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Weibo binding: authorise a platform through the sign-in stand-in, tokens stored, list refreshed. */
@RunWith(RobolectricTestRunner.class)
public class AccountBindTest extends AccountTestBase {

	private static String state(ListView list, int row) {
		return text(list.getAdapter().getView(row, null, list).findViewById(R.id.platform_state));
	}

	@Test
	public void bindingStoresTheTokensAndRefreshesTheList() {
		ManagerBind bind = Robolectric.buildActivity(ManagerBind.class).setup().get();
		ListView list = (ListView) bind.findViewById(R.id.platform_list);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("未绑定", state(list, 1));

		list.performItemClick(list.getChildAt(1), 1, 1);
		// Binding runs asynchronously, so the test polls until isBinding clears before it reads
		// the preferences.
		until(() -> !bind.isBinding);
		assertNotNull(bind.getSharedPreferences("qweibo", 0).getString("oauth_token", null));
		assertEquals("已绑定", state(list, 1));

		// Row 0 is checked right after its click, with no wait.
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertNotNull(bind.getSharedPreferences("sina", 0).getString("sina_AccessToken", null));
		assertEquals("已绑定", state(list, 0));
		assertEquals("未绑定", state(list, 2));
		bind.findViewById(R.id.close).performClick();
		assertTrue(bind.isFinishing());
	}
}
