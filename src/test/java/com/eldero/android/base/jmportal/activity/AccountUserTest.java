/*
 * Walks through registration, login and the forced re-login against the server. fill opens a
 * screen, types two fields and presses one button. Each test registers its own address, so no test
 * reuses another's account.
 */
package com.eldero.android.base.jmportal.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.eldero.jmportal.urls.UrlBuilder;
import com.eldero.model.blf.UserService;
import com.eldero.platform.util.HttpRequest;
import com.eldero.zjws.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Register, log in, and the re-login asked for when the password was changed elsewhere. */
@RunWith(RobolectricTestRunner.class)
public class AccountUserTest extends AccountTestBase {

	private static <T extends Activity> T fill(Class<T> screen, int first, String a, int second, String b, int button) {
		T activity = Robolectric.buildActivity(screen).setup().get();
		((EditText) activity.findViewById(first)).setText(a);
		((EditText) activity.findViewById(second)).setText(b);
		activity.findViewById(button).performClick();
		return activity;
	}

	private static Register register(String mail, String password) {
		return fill(Register.class, R.id.register_mail_input, mail, R.id.register_password_input, password,
				R.id.register_btnRegister);
	}

	private static Login login(String name, String password) {
		return fill(Login.class, R.id.userName_et, name, R.id.pwd_et, password, R.id.login_btn);
	}

	@Test
	public void registerStoresTheAccountOnce() {
		// A password of " 12345 " is refused as shorter than 6, so the spaces do not count. A
		// blank address is refused as invalid.
		register("bob@example.org", " 12345 ");
		assertEquals("密码长度不得小于6位", ShadowToast.getTextOfLatestToast());
		register("  ", "secret1");
		assertEquals("输入信息不合法", ShadowToast.getTextOfLatestToast());

		// until receives the isFinishing reference of the returned screen, so it waits for that
		// Register to close after success.
		until(register("ann@example.org", "secret1")::isFinishing);
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		// Registering the same address again is refused, and the screen stays open.
		Register again = register("ann@example.org", "secret2");
		until(() -> "该用户已注册".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(again.isFinishing());
	}

	@Test
	public void loginRefusesAWrongPasswordAndRemembersTheUser() {
		until(register("cat@example.org", "secret1")::isFinishing);
		Login wrong = login("cat@example.org", "secret9");
		until(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(wrong.isFinishing());
		// A failed login leaves no stored password.
		assertNull(new UserService(wrong).getPassword());

		Login right = login("cat@example.org", "secret1");
		until(right::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(right).getResultCode());
		Login next = Robolectric.buildActivity(Login.class).setup().get();
		// After a successful login, the next Login screen is prefilled with the remembered name.
		assertEquals("cat@example.org", text(next.findViewById(R.id.userName_et)));
	}

	@Test
	public void passwordChangedElsewhereAsksToLogInAgain() {
		until(register("dan@example.org", "secret1")::isFinishing);
		until(login("dan@example.org", "secret1")::isFinishing);
		String change = UrlBuilder.getInstance().getChangePasswordUrl("dan@example.org", "secret1", "secret2");
		// The password is changed directly on the server, outside the app, so the password the app
		// stored no longer matches.
		assertTrue(HttpRequest.fetch(change).contains("\"return\":\"true\""));

		Suggestion screen = Robolectric.buildActivity(Suggestion.class).setup().get();
		// Opening Suggestion with the outdated password leads to a dialog, and its positive button
		// starts Login.
		until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("登录密码已修改，请重新登录", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		until(() -> !dialog.isShowing());
		assertEquals(Login.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}
}
