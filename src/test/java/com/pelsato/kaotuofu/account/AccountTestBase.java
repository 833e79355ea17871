package com.pelsato.kaotuofu.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelsato.kaotuofu.AppTestBase;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.UserBusiness.UserBusiness;
import com.pelsato.kaotuofu.entity.User;
import com.pelsato.kaotuofu.utils.ShareUtils;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicLong;

/** What the account tests share: fresh users on the stand-in, SMS codes, typing, clicking, toasts and error dialogs. */
abstract class AccountTestBase extends AppTestBase {

	/** Numbers not used before in this run (the stand-in keeps its users for the whole JVM). */
	private static final AtomicLong SEQ = new AtomicLong(System.currentTimeMillis() % 10_000_000L);

	/** A phone's external storage is mounted; Robolectric's reports otherwise unless told. */
	@Before
	public void mounted() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	static ShareUtils su() {
		return ShareUtils.getInstance(app());
	}

	static String newPhone() {
		return String.format("139%08d", SEQ.incrementAndGet());
	}

	static String newName() {
		return "u" + SEQ.incrementAndGet();
	}

	/** The SMS code the stand-in sent to phone, read as the user reads the message. */
	static String smsCode(String phone) {
		String[] code = new String[1];
		waitUntil(() -> (code[0] = stubs.server.Accounts.code(phone)) != null);
		return code[0];
	}

	/** A new account with a phone, made through the calls RegisterActivity makes. */
	static User newUser(String name, String password, String phone) {
		UserBusiness ub = new UserBusiness(app());
		assertEquals(1, ub.getPhoneIDCode(phone, 0).getResultStatus().getStatus());
		assertEquals(1, ub.checkPhoneIDCode(phone, smsCode(phone)).getResultStatus().getStatus());
		User u = ub.RegisterBusiness(name, "", password, phone, "", "", "0");
		assertEquals(1, u.getResultStatus().getStatus());
		u.setPhoneNumber(phone);
		return u;
	}

	/** A new account (a name and a password, no phone), logged in. */
	static User logInNewUser() {
		User u = new UserBusiness(app()).RegisterBusiness(newName(), "", "secret1", "", "", "", "0");
		assertEquals(1, u.getResultStatus().getStatus());
		logIn(u, "secret1");
		return u;
	}

	/** Stores the user as LoginActivity does after a right password. */
	static void logIn(User u, String password) {
		su().saveInt("passport_id", u.getPassport_id());
		su().saveInt("userid", u.getUserid());
		su().saveString("username", u.getUsername());
		su().saveString("password", password);
		su().saveString("phone", u.getPhoneNumber());
		su().saveString("email", u.getEmail());
	}

	/** Whether the stand-in accepts name and password now. */
	static boolean canLogIn(String name, String password) {
		User u = new UserBusiness(app()).getLoginResult(name, password);
		return u.getResultStatus() != null && u.getResultStatus().getStatus() == 1;
	}

	static <T extends Activity> T start(Class<T> cls) {
		return Robolectric.buildActivity(cls).setup().get();
	}

	static <T extends Activity> T start(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent.setClass(app(), cls)).setup().get();
	}

	/** Waits for the next screen the app starts, checks its class and opens it with that intent. */
	static <T extends Activity> T next(Class<T> expected) {
		Intent intent = nextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	static String started() {
		return nextStartedActivity().getComponent().getClassName();
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Clicks view and waits for a new toast; returns its text. */
	static String toastAfter(View view) {
		ShadowToast.reset();
		view.performClick();
		waitUntil(() -> ShadowToast.getLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	/** Clicks view and waits for a new dialog; returns the dialog. */
	static Dialog dialogAfter(View view) {
		Dialog before = ShadowDialog.getLatestDialog();
		view.performClick();
		Dialog[] d = new Dialog[1];
		waitUntil(() -> (d[0] = ShadowDialog.getLatestDialog()) != null && d[0] != before && d[0].isShowing());
		return d[0];
	}

	/** Clicks view and waits for the app's error dialog (error_dialog layout); returns its message. */
	static String errorAfter(View view) {
		Dialog before = ShadowDialog.getLatestDialog();
		view.performClick();
		TextView[] content = new TextView[1];
		waitUntil(() -> {
			Dialog d = ShadowDialog.getLatestDialog();
			return d != null && d != before && d.isShowing() && (content[0] = d.findViewById(R.id.tv_error_content)) != null;
		});
		return content[0].getText().toString();
	}

	/** Clicks view and waits for the app's message box (Utils.listenerSetting_Dialog); returns its message. */
	static String alertAfter(View view) {
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		view.performClick();
		AlertDialog[] d = new AlertDialog[1];
		waitUntil(() -> (d[0] = ShadowAlertDialog.getLatestAlertDialog()) != null && d[0] != before
				&& !(d[0] instanceof ProgressDialog));
		return shadowOf(d[0]).getMessage().toString();
	}
}
