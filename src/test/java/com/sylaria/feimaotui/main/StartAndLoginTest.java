/*
 * Checks the start-up and account screens. The welcome screen routes to login or main depending on
 * the saved account, and login and register save the account into prefs. A password reset hands
 * its result back to login. Tests type into the fields and click, then wait for the toast and
 * inspect prefs and the server records. Register and reset start a countdown on the code button,
 * which each test cancels before it ends.
 */
package com.sylaria.feimaotui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.sylaria.feimaotui.R;
import com.sylaria.feimaotui.ScreenTestBase;
import com.sylaria.feimaotui.util.PickerData;

import org.junit.Test;

public class StartAndLoginTest extends ScreenTestBase {

	@Test
	public void freshInstallOpensLogin() {
		// With no saved account, the welcome screen goes straight to LoginA.
		WelcomeA welcome = start(WelcomeA.class, null);
		assertOpens(LoginA.class, nextStarted(welcome));
	}

	@Test
	public void savedAccountLogsInAndLoadsPrices() {
		server.addUser("13900000001", "pw");
		prefs().edit().putString("userid", "13900000001").putString("password", "pw")
				.putBoolean("logstate_flag", true).commit();
		// Clears the static price first, so the wait below ends only once this start has loaded it
		// again.
		PickerData.startPrice = null;
		WelcomeA welcome = start(WelcomeA.class, null);
		assertOpens(MainActivityA.class, nextStarted(welcome));
		waitFor(() -> PickerData.startPrice != null);
		assertEquals("10", PickerData.startPrice);
		assertEquals("2", PickerData.unitPrice);
	}

	@Test
	public void refusedSavedLoginOpensLogin() {
		server.addUser("13900000002", "pw");
		// The saved password no longer matches the server's. The auto-login is refused, and login
		// opens with the network-failure toast.
		prefs().edit().putString("userid", "13900000002").putString("password", "old")
				.putBoolean("logstate_flag", true).commit();
		WelcomeA welcome = start(WelcomeA.class, null);
		assertOpens(LoginA.class, nextStarted(welcome));
		assertEquals("登录失败，检查网络是否连接！", waitForToast());
	}

	private static LoginA logIn(String user, String password) {
		LoginA login = start(LoginA.class, null);
		type(login, R.id.et_account, user);
		type(login, R.id.et_password, password);
		click(login, R.id.bt_login);
		return login;
	}

	@Test
	public void loginWithRightPasswordOpensMainAndSavesAccount() {
		server.addUser("13900000003", "secret");
		LoginA login = logIn("13900000003", "secret");
		assertOpens(MainActivityA.class, nextStarted(login));
		assertEquals("登录成功", waitForToast());
		assertEquals("13900000003", prefs().getString("userid", null));
		assertTrue(prefs().getBoolean("logstate_flag", false));
		// The server record gains a city on login, although this test never set one.
		assertEquals("成都市", server.user("13900000003").get("city"));
	}

	@Test
	public void loginWithWrongPasswordShowsServerMessage() {
		server.addUser("13900000004", "secret");
		LoginA login = logIn("13900000004", "wrong");
		assertEquals("用户名或密码错误", waitForToast());
		// A refused login starts no screen and saves no user id.
		assertNull(shadowOf(login).getNextStartedActivity());
		assertNull(prefs().getString("userid", null));
	}

	/**
	 * Requests a code, then waits for two things: the server recording the code, and the button
	 * showing its countdown text. The button must also be disabled while it counts.
	 */
	private static RegisterA askCode(String phone) {
		RegisterA register = start(RegisterA.class, null);
		type(register, R.id.et_phone, phone);
		click(register, R.id.bt_code);
		waitFor(() -> server.lastCode(phone) != null);
		waitFor(() -> register.codeButton.getText().toString().endsWith("秒获取"));
		assertTrue(!register.codeButton.isEnabled());
		return register;
	}

	@Test
	public void registerWithSentCodeLandsLoggedIn() {
		RegisterA register = askCode("13900000005");
		type(register, R.id.et_code, server.lastCode("13900000005"));
		// The password holds a space, & and #. The server must store it unchanged, so nothing is
		// lost on the way through the request.
		type(register, R.id.et_password, "pw 5&#");
		click(register, R.id.bt_submit);
		assertOpens(MainActivityA.class, nextStarted(register));
		assertEquals("注册成功!", waitForToast());
		assertEquals("13900000005", prefs().getString("userid", null));
		assertEquals("pw 5&#", server.user("13900000005").get("password"));
		register.countdownTimer.cancel(); // its ticks would reach the next test
	}

	@Test
	public void registerWithWrongCodeShowsServerMessage() {
		RegisterA register = askCode("13900000006");
		// Picks a code sure to differ from the one sent: "000000", or "111111" if "000000"
		// happened to be sent.
		type(register, R.id.et_code, "000000".equals(server.lastCode("13900000006")) ? "111111" : "000000");
		type(register, R.id.et_password, "pw6");
		click(register, R.id.bt_submit);
		assertEquals("验证码错误", waitForToast());
		// A wrong code must create no user on the server.
		assertNull(server.user("13900000006"));
		register.countdownTimer.cancel();
	}

	@Test
	public void resetPasswordThenLogInWithTheNewOne() {
		server.addUser("13900000007", "old");
		LoginA login = start(LoginA.class, null);
		click(login, R.id.tv_findPassword);
		Intent open = nextStarted(login);
		assertOpens(FindPasswordA.class, open);

		FindPasswordA find = start(FindPasswordA.class, open);
		type(find, R.id.et_phone, "13900000007");
		click(find, R.id.bt_code);
		waitFor(() -> server.lastCode("13900000007") != null);
		type(find, R.id.et_code, server.lastCode("13900000007"));
		type(find, R.id.et_password, "new&pw 1");
		click(find, R.id.bt_submit);
		// The countdown is cancelled before waiting for the screen to finish, so its ticks cannot
		// outlive the test.
		find.countdownTimer.cancel();
		waitFor(find::isFinishing);
		// Hands FindPasswordA's result to login by hand. Login then shows the success toast.
		shadowOf(login).receiveResult(open, shadowOf(find).getResultCode(), shadowOf(find).getResultIntent());
		assertEquals("新密码申请成功！", waitForToast());

		// The new password, with its space and &, must now log in.
		assertOpens(MainActivityA.class, nextStarted(logIn("13900000007", "new&pw 1")));
	}

	@Test
	public void mainScreenOffersLoginWhenLoggedOut() {
		// With no one logged in, the main screen shows tv_login, and clicking it opens LoginA.
		MainActivityA main = start(MainActivityA.class, null);
		View loginView = main.findViewById(R.id.tv_login);
		assertEquals(View.VISIBLE, loginView.getVisibility());
		loginView.performClick();
		assertOpens(LoginA.class, shadowOf((Activity) main).getNextStartedActivity());
	}
}
