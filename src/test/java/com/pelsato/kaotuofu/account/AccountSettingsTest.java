/*
 * Checks the account screen and the bind-phone-or-email screen against the test server. Each test
 * makes its own user through the UserBusiness calls in AccountTestBase, then stores it in
 * ShareUtils as a login would, so no test depends on another's accounts. Actions go through
 * clicks, dialogs and toasts. Each result is then checked up to three times: on the screen, in the
 * ShareUtils preferences, and in the server's own record read back through UserBusiness. Names and
 * phones come from one shared counter, because the server keeps every user for the whole JVM.
 */
package com.pelsato.kaotuofu.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;

import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.UserBusiness.UserBusiness;
import com.pelsato.kaotuofu.activity.BindPhoneOrEmailAct;
import com.pelsato.kaotuofu.activity.LoginActivity;
import com.pelsato.kaotuofu.activity.StartMainLogoActivity;
import com.pelsato.kaotuofu.entity.User;
import com.pelsato.kaotuofu.setting.AccountActivity;
import com.pelsato.kaotuofu.utils.Configs;
import com.pelsato.kaotuofu.utils.Utils;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** Account settings (info, third-party bindings, log out, avatar) and binding a phone or an email. */
public class AccountSettingsTest extends AccountTestBase {

	/** A user of its own, logged in, with the account screen open and filled from the server. */
	private static AccountActivity openAccount(User u, String password) {
		// The preferences must hold the user before the activity is built. The wait on tv_1 runs
		// the main looper until the server's answer has filled the screen, so later assertions
		// never see the empty layout.
		logIn(u, password);
		AccountActivity a = start(AccountActivity.class);
		waitUntil(() -> text(a, R.id.tv_1).equals(u.getUsername()));
		return a;
	}

	/**
	 * Calls UserBusiness directly, as the account screen does after QQ sign-in, so no SDK is
	 * needed. A status of 1 is the server's success, the same check newUser uses.
	 */
	private static void bindQQ(User u, String openid) {
		// what the account screen sends once the QQ SDK has signed the user in
		User r = new UserBusiness(app()).getAddbindingTaskResult(u.getPassport_id() + "", openid, "qq", "");
		assertEquals(1, r.getResultStatus().getStatus());
	}

	/**
	 * Each third-party row reacts on its own: one shows a not-available toast, and the WeChat row
	 * needs the static api that StartMainLogoActivity normally sets. The QQ row, unbound here,
	 * offers nothing.
	 */
	@Test
	public void accountShowsTheUserAndTheSdksAreNotAvailable() {
		String name = newName(), phone = newPhone();
		AccountActivity a = openAccount(newUser(name, "secret1", phone), "secret1");
		assertEquals(phone, text(a, R.id.tv_2));
		assertEquals("未绑定", text(a, R.id.tv_3));
		assertEquals("点击绑定", text(a, R.id.tv_4));
		assertEquals("点击绑定", text(a, R.id.tv_5));
		assertEquals("点击绑定", text(a, R.id.tv_6));
		assertEquals(View.VISIBLE, a.findViewById(R.id.rl_change_password).getVisibility());
		assertEquals("微博授权不可用", toastAfter(a.findViewById(R.id.rl_4)));
		StartMainLogoActivity.api = WXAPIFactory.createWXAPI(a, "YOUR_WEIXIN_APP_ID"); // as the app's start does
		assertEquals("请您先安装微信客户端!", toastAfter(a.findViewById(R.id.rl_5)));
		Dialog before = ShadowDialog.getLatestDialog();
		click(a, R.id.rl_6);
		// A condition that is already true still idles the main looper once, so a dialog posted by
		// the click would be showing before the comparison.
		waitUntil(() -> true);
		assertSame(before, ShadowDialog.getLatestDialog());
		assertEquals("点击绑定", text(a, R.id.tv_6));
		// a closed account screen lets go of its bind-refresh receiver; the open one keeps its own
		Robolectric.buildActivity(AccountActivity.class).setup().pause().stop().destroy();
		// Exactly one receiver means the second screen unregistered its own on destroy, while the
		// first, still open, kept its registration.
		assertEquals(1, shadowOf(app()).getReceiversForIntent(new Intent("fresh_bind")).size());
	}

	/**
	 * Binding happens before the screen opens, so the screen must read the bound state from the
	 * server. Confirming the dialog with tv_quit unbinds QQ on the screen, in the preferences and
	 * on the server, without logging the user out.
	 */
	@Test
	public void qqIsUnbound() {
		String openid = "qq" + newName();
		User u = newUser(newName(), "secret1", newPhone());
		bindQQ(u, openid);
		AccountActivity a = openAccount(u, "secret1");
		assertEquals("已绑定", text(a, R.id.tv_6));
		assertEquals(openid, su().getString("qq_id", ""));
		Dialog d = dialogAfter(a.findViewById(R.id.rl_6));
		assertEquals("取消对qq的绑定", ((android.widget.TextView) d.findViewById(R.id.tv_content)).getText().toString());
		d.findViewById(R.id.tv_quit).performClick();
		waitUntil(() -> text(a, R.id.tv_6).equals("点击绑定"));
		// The default "x" makes the test fail if the key were removed instead of set to an empty
		// string.
		assertEquals("", su().getString("qq_id", "x"));
		assertEquals("", new UserBusiness(app()).getUserInfoByPasspordId(u.getPassport_id() + "").getQq_id());
		assertEquals(u.getUserid(), su().getInt("userid", 0));
	}

	/**
	 * The unbind call is made on the server first, so the click later asks to remove a binding
	 * that no longer exists and gets a failure toast. The preferences and the phone row must stay
	 * as they were.
	 */
	@Test
	public void unbindRules() {
		// refused by the server (QQ was unbound meanwhile elsewhere): the user stays logged in
		String openid = "qq" + newName();
		User u = newUser(newName(), "secret1", newPhone());
		bindQQ(u, openid);
		AccountActivity a = openAccount(u, "secret1");
		new UserBusiness(app()).unBindingTask(u.getPassport_id() + "", openid, "qq");
		Dialog d = dialogAfter(a.findViewById(R.id.rl_6));
		assertEquals("获取信息失败", toastAfter(d.findViewById(R.id.tv_quit)));
		assertEquals(u.getUserid(), su().getInt("userid", 0));
		assertEquals(u.getUsername(), su().getString("username", ""));
		assertEquals(u.getPhoneNumber(), text(a, R.id.tv_2));

		// a QQ-only account cannot drop its only way in: no dialog is offered
		int passport = 31_000_000 + (int) (System.nanoTime() % 1_000_000);
		// The passport id falls between 31,000,000 and 31,999,999 when nanoTime is non-negative: a
		// nanoTime ending in 123456789 gives 31,456,789. This range is kept apart from the 32
		// million range that the other third-party test uses.
		String qqOnly = "qq" + newName();
		new UserBusiness(app()).getQQorSinaLoginResult(passport + "", qqOnly, "qq");
		User named = new UserBusiness(app()).boundname(passport + "", newName());
		AccountActivity b = openAccount(named, "third_login_pw");
		assertEquals("已绑定", text(b, R.id.tv_6));
		// A third-party account has no password row, and clicking its only binding opens no
		// dialog, so the latest dialog stays the same object.
		assertEquals(View.GONE, b.findViewById(R.id.rl_change_password).getVisibility());
		Dialog last = ShadowDialog.getLatestDialog();
		click(b, R.id.rl_6);
		assertSame(last, ShadowDialog.getLatestDialog());
	}

	/**
	 * Confirming the log-out dialog must open the login screen and finish the account screen. It
	 * must also reset the stored ids and name, and write a user with id 0 to the userinfo file.
	 */
	@Test
	public void logOutClearsTheUser() throws Exception {
		AccountActivity a = openAccount(newUser(newName(), "secret1", newPhone()), "secret1");
		Dialog d = dialogAfter(a.findViewById(R.id.rl_7));
		d.findViewById(R.id.dialog_confirm).performClick();
		Intent login = nextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertTrue(a.isFinishing());
		// The defaults of -1 and "x" tell a value reset to 0 or "" apart from a key that was
		// removed.
		assertEquals(0, su().getInt("userid", -1));
		assertEquals(0, su().getInt("passport_id", -1));
		assertEquals("", su().getString("username", "x"));
		assertEquals(0, ((User) Utils.readObject(new File(Configs.local_path + "/userinfo"))).getUserid());
	}

	/**
	 * The camera option's capture intent is answered by hand with an 8 by 8 bitmap in the "data"
	 * extra. The screen must then write a non-empty head.jpg.
	 */
	@Test
	public void avatarFromTheCameraIsSaved() {
		AccountActivity a = openAccount(newUser(newName(), "secret1", newPhone()), "secret1");
		Dialog d = dialogAfter(a.findViewById(R.id.rl_8));
		d.findViewById(R.id.tv_head_camera).performClick();
		Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
		shadowOf(a).receiveResult(camera, Activity.RESULT_OK, photo);
		assertTrue(new File(Configs.local_path + "/head/head.jpg").length() > 0);
	}

	/**
	 * The email is tried three ways in turn: a bad format is refused on the phone, an address the
	 * server already holds is refused by the server, and a unique address built from the username
	 * succeeds. Success finishes the bind screen and updates the preferences, the account screen
	 * and the server.
	 */
	@Test
	public void emailIsBound() {
		User u = newUser(newName(), "secret1", newPhone());
		AccountActivity a = openAccount(u, "secret1");
		click(a, R.id.tv_3);
		BindPhoneOrEmailAct bind = next(BindPhoneOrEmailAct.class);
		assertEquals("绑定邮箱", text(bind, R.id.textview_title));
		type(bind, R.id.edit_email, "not-an-email");
		assertEquals("邮箱格式不正确，请检查", toastAfter(bind.findViewById(R.id.button_email)));
		type(bind, R.id.edit_email, "demo@mail.example");
		assertEquals("邮箱已经被注册~", toastAfter(bind.findViewById(R.id.button_email)));
		String email = u.getUsername() + "@mail.example";
		type(bind, R.id.edit_email, email);
		assertEquals("绑定成功！", toastAfter(bind.findViewById(R.id.button_email)));
		assertTrue(bind.isFinishing());
		assertEquals(email, su().getString("email", ""));
		waitUntil(() -> text(a, R.id.tv_3).equals(email));
		assertEquals(email, new UserBusiness(app()).getUserInfoByPasspordId(u.getPassport_id() + "").getEmail());
	}

	/**
	 * The user is made with one new phone and moved to another new phone. The password row stays
	 * hidden because this account already has a password.
	 */
	@Test
	public void phoneIsChanged() {
		String name = newName(), phone = newPhone();
		AccountActivity a = openAccount(newUser(name, "secret1", newPhone()), "secret1");
		click(a, R.id.tv_2);
		BindPhoneOrEmailAct bind = next(BindPhoneOrEmailAct.class);
		assertEquals("更换绑定手机号", text(bind, R.id.textview_title));
		assertEquals(View.GONE, bind.findViewById(R.id.linear_password).getVisibility());
		type(bind, R.id.edit_phoneNumber, "13800138000");
		// The server treats this number as taken, and the app reports that in its message box, not
		// in a toast.
		assertEquals("手机已经被注册~", alertAfter(bind.findViewById(R.id.button_phone)));
		type(bind, R.id.edit_phoneNumber, phone);
		click(bind, R.id.button_phone);
		waitUntil(() -> bind.findViewById(R.id.ll_step_2).getVisibility() == View.VISIBLE);
		String code = smsCode(phone);
		// Whatever code the server sent, the code typed here differs from it: a real code of
		// 000000 yields 000001, any other yields 000000.
		type(bind, R.id.edit_code, code.equals("000000") ? "000001" : "000000");
		assertEquals("手机验证码过期~", alertAfter(bind.findViewById(R.id.button_bind)));
		type(bind, R.id.edit_code, code);
		assertEquals("绑定成功！", toastAfter(bind.findViewById(R.id.button_bind)));
		assertEquals(phone, su().getString("phone", ""));
		waitUntil(() -> text(a, R.id.tv_2).equals(phone));
		// Logging in with the new phone proves the change reached the server, not just the
		// preferences.
		assertTrue(canLogIn(phone, "secret1"));
	}

	/**
	 * A QQ-only account gets a phone and a password through bind_type 1. The password row is
	 * visible and must hold no Chinese characters. Afterwards the new phone and password log in.
	 */
	@Test
	public void phoneAndPasswordGiveAThirdPartyUserAWayIn() {
		int passport = 32_000_000 + (int) (System.nanoTime() % 1_000_000);
		new UserBusiness(app()).getQQorSinaLoginResult(passport + "", "qq" + newName(), "qq");
		User named = new UserBusiness(app()).boundname(passport + "", newName());
		logIn(named, "third_login_pw");
		String phone = newPhone();
		BindPhoneOrEmailAct bind = start(BindPhoneOrEmailAct.class,
				new Intent().putExtra("uid", named.getUserid()).putExtra("bind_type", 1));
		assertEquals("绑定手机", text(bind, R.id.textview_title));
		assertEquals(View.VISIBLE, bind.findViewById(R.id.linear_password).getVisibility());
		type(bind, R.id.edit_phoneNumber, phone);
		type(bind, R.id.edit_pw, "密码123456");
		assertEquals("密码中不允许有中文字符", toastAfter(bind.findViewById(R.id.button_phone)));
		type(bind, R.id.edit_pw, "secret1");
		click(bind, R.id.button_phone);
		waitUntil(() -> bind.findViewById(R.id.ll_step_2).getVisibility() == View.VISIBLE);
		type(bind, R.id.edit_code, smsCode(phone));
		assertEquals("绑定成功！", toastAfter(bind.findViewById(R.id.button_bind)));
		assertEquals(phone, su().getString("phone", ""));
		assertTrue(canLogIn(phone, "secret1"));
	}
}
