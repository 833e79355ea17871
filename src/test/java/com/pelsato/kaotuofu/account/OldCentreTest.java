/*
 * Exercises the personal centre screen and its email and phone binding screens under Robolectric.
 * Most tests go through centre, which copies the bundled user database to external storage and
 * signs in with a relaunch. Only then does it open CustomPreferenceActivity and wait for the
 * signed-in name to appear. emailRefusals instead opens the email screen directly. Accounts come
 * from newUser, or from userWithoutPhone, which registers through UserBusiness with only a name
 * and password so the phone row starts unbound. Results are checked on screen, in the shared
 * preferences, and by reading the account back or logging in with it.
 */
package com.pelsato.kaotuofu.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Environment;
import android.view.View;

import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.UserBusiness.UserBusiness;
import com.pelsato.kaotuofu.activity.CompleteEmailActivity;
import com.pelsato.kaotuofu.activity.CompleteInfoActivity;
import com.pelsato.kaotuofu.activity.CustomPreferenceActivity;
import com.pelsato.kaotuofu.activity.LoginActivity;
import com.pelsato.kaotuofu.activity.StartMainLogoActivity;
import com.pelsato.kaotuofu.entity.User;
import com.pelsato.kaotuofu.util.SharedPreferencesUtil;
import com.pelsato.kaotuofu.utils.SdcardUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;

/** The old home's personal centre, with binding an email or a phone to the account. */
public class OldCentreTest extends AccountTestBase {

	/**
	 * Gives the app's SharedPreferences through SharedPreferencesUtil; logOutAndClearTheCache
	 * reads uid and isSavePassword from it to see that logout cleared the session.
	 */
	private static SharedPreferences ceshi() {
		return SharedPreferencesUtil.getInstance(app());
	}

	/** The old generation's signed-in user: logged in, then the app launched again, which opens the old home for it. */
	private static void oldLogIn(User u) {
		logInAndRelaunch(u.getUsername(), "secret1");
	}

	/** An account with a name and password only, as the old email registration made them. */
	private static User userWithoutPhone() {
		// Blank arguments leave everything but name and password empty; the test treats result
		// status 1 as success and stops here otherwise, instead of failing later inside the
		// centre.
		User u = new UserBusiness(app()).RegisterBusiness(newName(), "", "secret1", "", "", "", "0");
		assertEquals(1, u.getResultStatus().getStatus());
		return u;
	}

	/** The user database the app's start copies to the SD card. */
	private static void startedBefore() {
		// The folder is created before the copy writes into it, and an IOException becomes an
		// AssertionError so callers need not declare it.
		File dir = new File(Environment.getExternalStorageDirectory(), "kaotuofu");
		dir.mkdirs();
		try {
			SdcardUtil.copyBigDataToSD(app(), dir + "/useAboutMessage.sqlite", "useAboutMessage.sqlite");
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}

	private static CustomPreferenceActivity centre(User u) {
		// The database copy comes before the login relaunch. The wait on the username field means
		// later reads see the loaded user, not the screen's initial text.
		startedBefore();
		oldLogIn(u);
		CustomPreferenceActivity c = start(CustomPreferenceActivity.class);
		waitUntil(() -> text(c, R.id.textview_username).equals(u.getUsername()));
		return c;
	}

	@Test
	public void centreShowsTheUserAndBindsAnEmail() {
		String phone = newPhone();
		User u = newUser(newName(), "secret1", phone);
		CustomPreferenceActivity c = centre(u);
		assertEquals(phone, text(c, R.id.textview_mobile));
		assertEquals("未绑定", text(c, R.id.textview_email));
		assertEquals(View.VISIBLE, c.findViewById(R.id.logoutButton).getVisibility());
		// The email row should open CompleteEmailActivity; the address is built from the test's
		// new username, so each account gets its own.
		click(c, R.id.emailLayout);
		CompleteEmailActivity e = next(CompleteEmailActivity.class);
		String email = u.getUsername() + "@mail.example";
		type(e, R.id.register_emailet, email);
		assertEquals("绑定成功~", toastAfter(e.findViewById(R.id.define_button)));
		assertTrue(e.isFinishing());
		// The bind is checked at the source by loading the account again through UserBusiness by
		// passport id, not only by the toast.
		assertEquals(email, new UserBusiness(app()).getUserInfoByPasspordId(u.getPassport_id() + "").getEmail());
	}

	@Test
	public void emailRefusals() {
		oldLogIn(userWithoutPhone());
		CompleteEmailActivity e = start(CompleteEmailActivity.class);
		type(e, R.id.register_emailet, "no-at-sign");
		click(e, R.id.define_button);
		assertEquals("邮箱名不合法", text(e, R.id.error_mobile_textview));
		type(e, R.id.register_emailet, "a@b");
		click(e, R.id.define_button);
		waitUntil(() -> text(e, R.id.error_mobile_textview).equals("邮箱名不合法~"));
		type(e, R.id.register_emailet, "demo@mail.example");
		click(e, R.id.define_button);
		waitUntil(() -> text(e, R.id.error_mobile_textview).equals("邮箱已经被注册~"));
		assertFalse(e.isFinishing());
	}

	@Test
	public void phoneIsBound() {
		User u = userWithoutPhone();
		CustomPreferenceActivity c = centre(u);
		assertEquals("未绑定", text(c, R.id.textview_mobile));
		click(c, R.id.mobileLayout);
		CompleteInfoActivity info = next(CompleteInfoActivity.class);
		// The already registered number is refused first; a fresh number then makes the code field
		// (linear1) appear.
		type(info, R.id.phone_number, "13800138000");
		click(info, R.id.define_button);
		waitUntil(() -> text(info, R.id.error_mobile_textview).equals("手机已经被注册~"));
		String phone = newPhone();
		type(info, R.id.phone_number, phone);
		click(info, R.id.define_button);
		waitUntil(() -> info.findViewById(R.id.linear1).getVisibility() == View.VISIBLE);
		String code = smsCode(phone);
		// Picks a code that cannot match: 000000, or 000001 when 000000 was the real code, so the
		// wrong-code message is certain.
		type(info, R.id.captcha_et, code.equals("000000") ? "000001" : "000000");
		click(info, R.id.define_button);
		waitUntil(() -> text(info, R.id.error_mobile_textview).equals("手机验证码错误~"));
		// the number is changed and the code sent again: the new number is the one bound
		phone = newPhone();
		type(info, R.id.phone_number, phone);
		// Tapping captcha_layout asks for a code for the changed number; smsCode then reads that
		// code, and the final login by this number shows it was the one bound.
		click(info, R.id.captcha_layout);
		type(info, R.id.captcha_et, smsCode(phone));
		assertEquals("绑定成功~", toastAfter(info.findViewById(R.id.define_button)));
		assertTrue(info.isFinishing());
		assertTrue(canLogIn(phone, "secret1"));
	}

	@Test
	public void logOutAndClearTheCache() {
		CustomPreferenceActivity c = centre(newUser(newName(), "secret1", newPhone()));
		File dir = new File(Environment.getExternalStorageDirectory(), "kaotuofu");
		// A subfolder makes sure the cache folder exists; that the whole folder is gone afterwards
		// shows clearing removes it, not just its contents.
		assertTrue(new File(dir, "1").mkdirs());
		assertEquals("清理缓存文件成功.", toastAfter(c.findViewById(R.id.ClearDataButton)));
		assertFalse(dir.exists());
		Dialog d = dialogAfter(c.findViewById(R.id.logoutButton));
		// After confirming, the defaults -1 and true in the reads below mean the test passes only
		// if logout wrote uid 0 and isSavePassword false.
		d.findViewById(R.id.button_ok).performClick();
		assertEquals(0, ceshi().getInt("uid", -1));
		assertFalse(ceshi().getBoolean("isSavePassword", true));
		assertEquals("未登录", text(c, R.id.textview_username));
		assertEquals(View.GONE, c.findViewById(R.id.logoutButton).getVisibility());
		// the logout lasts: the next launch opens the login screen
		Robolectric.buildActivity(StartMainLogoActivity.class).setup();
		// setup runs the start screen's launch; LoginActivity being the next activity started
		// shows the logged-out state is read on launch.
		assertEquals(LoginActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
	}
}
