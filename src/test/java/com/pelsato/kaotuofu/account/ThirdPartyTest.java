/*
 * Tests the screens that finish a first QQ, Weibo or WeChat sign-in, run under Robolectric. Each
 * test opens the login screen first, because success must close it too. It then asks UserBusiness
 * for a temporary user in the same way the sign-in screen does. Next it starts the completing
 * screen with the "uid" and "siteFrom" extras, plus "passport_id" for WeChat. A pass means
 * MainActivity is the next started activity, the earlier screens are finishing, the saved userid,
 * username, passport_id or weixin_id match, and the server record found by passport id holds the
 * openid. Refusals are read with errorAfter or toastAfter after a click.
 */
package com.pelsato.kaotuofu.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.pelsato.kaotuofu.MainActivity;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.UserBusiness.UserBusiness;
import com.pelsato.kaotuofu.activity.BindOldActivity;
import com.pelsato.kaotuofu.activity.BuChongActivity;
import com.pelsato.kaotuofu.activity.LoginActivity;
import com.pelsato.kaotuofu.activity.QQAuthorizeActivity;
import com.pelsato.kaotuofu.activity.SanFangBindOldActivity;
import com.pelsato.kaotuofu.activity.SanFangBuChongNameActivity;
import com.pelsato.kaotuofu.activity.SinaAuthorizeActivity;
import com.pelsato.kaotuofu.entity.User;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * QQ and Weibo sign-in (their SDKs are stand-ins that report "not available"), then the screens
 * that complete a first third-party sign-in, started as the sign-in screens start them, for a
 * temporary user that the stand-in makes on parsepassportid.
 */
public class ThirdPartyTest extends AccountTestBase {

	/** The user signs in on the login screen, which the completing screens close. */
	private static LoginActivity loginScreen() {
		return start(LoginActivity.class);
	}

	/** What the sign-in screen asks after the SDK gave an openid: a new, temporary user's uid. */
	private static int temporaryUser(String site, String openid, int passport) {
		// The passport id travels as a string; most tests pass 0 and only the WeChat naming test
		// passes a real one.
		User u = new UserBusiness(app()).getQQorSinaLoginResult(passport + "", openid, site);
		// A value of "1" marks a new user, so a reused openid fails here instead of later inside a
		// screen.
		assertEquals("1", u.getNewUser());
		// The completing screens read this uid back from the "uid" extra.
		return u.getUserid();
	}

	/**
	 * The site string must be the same one given to temporaryUser ("qq", "sinaweibo" or "weixin"),
	 * because the completing screen uses it to choose its title and which id to link.
	 */
	private static Intent extras(int uid, String site) {
		return new Intent().putExtra("uid", uid).putExtra("siteFrom", site);
	}

	private static User byPassport(int passport) {
		// This reads the server-side record, so the tests can check which third-party id was
		// stored against that passport.
		return new UserBusiness(app()).getUserInfoByPasspordId(passport + "");
	}

	@Test
	public void qqAndWeiboSignInAreNotAvailable() {
		// The login screen stays open so that each sign-in button can be tapped in turn.
		LoginActivity login = loginScreen();
		click(login, R.id.tv_qq_login);
		QQAuthorizeActivity qq = next(QQAuthorizeActivity.class);
		// The failure toast is read only after the authorize screen has finished itself.
		waitUntil(qq::isFinishing);
		assertEquals("授权失败：QQ登录不可用", ShadowToast.getTextOfLatestToast());
		click(login, R.id.tv_sina_login);
		SinaAuthorizeActivity sina = next(SinaAuthorizeActivity.class);
		waitUntil(sina::isFinishing);
		assertEquals("微博授权不可用", ShadowToast.getTextOfLatestToast());
		// A userid of 0 means neither failed attempt signed anyone in.
		assertEquals(0, su().getInt("userid", 0));
	}

	@Test
	public void newQQUserCompletesTheAccount() {
		LoginActivity login = loginScreen();
		// Fresh values on every run keep the phone number and user name unregistered on the shared
		// server.
		String openid = "qq" + newName(), phone = newPhone(), name = newName();
		int uid = temporaryUser("qq", openid, 0);
		BuChongActivity b = start(BuChongActivity.class, extras(uid, "qq"));
		assertEquals("QQ登录成功，请完善账号信息", text(b, R.id.tv_littleTitle));
		type(b, R.id.edit_phonenum, phone);
		type(b, R.id.edit_username, name);
		type(b, R.id.edit_pw, "secret1");
		click(b, R.id.button_next);
		// Step 2, the code entry, appears only after step 1 has been accepted.
		waitUntil(() -> b.findViewById(R.id.ll_step_2).getVisibility() == View.VISIBLE);
		// smsCode returns the code last sent to this phone.
		type(b, R.id.edit_code, smsCode(phone));
		click(b, R.id.button_finish);
		assertEquals(MainActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
		// Both screens are checked, because finishing the flow must also close the login screen
		// that started it.
		assertTrue(b.isFinishing() && login.isFinishing());
		assertEquals(uid, su().getInt("userid", 0));
		assertEquals(name, su().getString("username", ""));
		assertTrue(canLogIn(phone, "secret1"));
		// The passport saved by the sign-in leads to a record whose QQ id is the openid the flow
		// began with.
		assertEquals(openid, byPassport(su().getInt("passport_id", 0)).getQq_id());
	}

	@Test
	public void completingRefusals() {
		loginScreen();
		String phone = newPhone();
		BuChongActivity b = start(BuChongActivity.class, extras(temporaryUser("qq", "qq" + newName(), 0), "qq"));
		// This number is expected to be registered already, so step 1 is refused with the "phone
		// already registered" message.
		type(b, R.id.edit_phonenum, "13800138000");
		type(b, R.id.edit_username, newName());
		type(b, R.id.edit_pw, "secret1");
		assertEquals("手机已经被注册~", errorAfter(b.findViewById(R.id.button_next)));
		type(b, R.id.edit_phonenum, phone);
		// "demo" is a taken name, yet step 1 still passes; the name is refused only at the finish
		// step.
		type(b, R.id.edit_username, "demo");
		click(b, R.id.button_next);
		waitUntil(() -> b.findViewById(R.id.ll_step_2).getVisibility() == View.VISIBLE);
		// after the countdown the code can be sent again
		String first = smsCode(phone);
		// Advancing the main looper by 61 seconds runs past the resend countdown, so the label
		// changes to its resend text.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertEquals("重新发送", text(b, R.id.tv_code_time));
		click(b, R.id.tv_code_time);
		// Polls until the server holds a new code for the phone, which proves the tap sent another
		// one.
		waitUntil(() -> !first.equals(smsCode(phone)));
		type(b, R.id.edit_code, smsCode(phone));
		assertEquals("用户名已经被注册~", errorAfter(b.findViewById(R.id.button_finish)));
		// After both refusals nothing is signed in.
		assertEquals(0, su().getInt("userid", 0));
	}

	@Test
	public void newWeiboUserBindsAnOldAccount() {
		LoginActivity login = loginScreen();
		String name = newName(), openid = "wb" + newName();
		// An existing account is made with a known name, password and phone for the bind step.
		User old = newUser(name, "old-pw1", newPhone());
		BuChongActivity b = start(BuChongActivity.class, extras(temporaryUser("sinaweibo", openid, 0), "sinaweibo"));
		// tv_right leaves the completing form for the screen that binds an existing account.
		click(b, R.id.tv_right);
		BindOldActivity bind = next(BindOldActivity.class);
		// The field named for a phone number also accepts a user name here.
		type(bind, R.id.edit_phonenum, name);
		type(bind, R.id.edit_pw, "wrong-pw");
		assertEquals("密码错误", errorAfter(bind.findViewById(R.id.button_sure)));
		// An unknown name with the same wrong password gets "user does not exist" instead of
		// "wrong password".
		type(bind, R.id.edit_phonenum, newName());
		assertEquals("用户不存在", errorAfter(bind.findViewById(R.id.button_sure)));
		type(bind, R.id.edit_phonenum, name);
		type(bind, R.id.edit_pw, "old-pw1");
		click(bind, R.id.button_sure);
		assertEquals(MainActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
		// The successful bind closes all three screens: bind, completing and login.
		assertTrue(bind.isFinishing() && b.isFinishing() && login.isFinishing());
		assertEquals(old.getUserid(), su().getInt("userid", 0));
		assertEquals(old.getPassport_id(), su().getInt("passport_id", 0));
		// The Weibo openid is now stored on the old account's record.
		assertEquals(openid, byPassport(old.getPassport_id()).getSina_id());
	}

	@Test
	public void newWeChatUserNamesTheAccount() {
		LoginActivity login = loginScreen();
		// The passport id comes from the clock so separate runs are unlikely to collide; for
		// example, a nanoTime ending in 123456 gives 30123456.
		int passport = 30_000_000 + (int) (System.nanoTime() % 1_000_000);
		String name = newName(), openid = "wx" + newName();
		// The same Intent is reused later to restart the screen for the same, now named, account.
		Intent extras = extras(temporaryUser("weixin", openid, passport), "weixin").putExtra("passport_id", passport);
		SanFangBuChongNameActivity s = start(SanFangBuChongNameActivity.class, extras);
		type(s, R.id.edit_username, "a");
		// A one-letter name breaks the 2 to 16 length rule and is reported as a toast, not as a
		// field error.
		assertEquals("昵称长度应为2-16", toastAfter(s.findViewById(R.id.button_next)));
		type(s, R.id.edit_username, "demo");
		// A taken name is refused by the server.
		assertEquals("用户名已经被注册~", errorAfter(s.findViewById(R.id.button_next)));
		type(s, R.id.edit_username, name);
		click(s, R.id.button_next);
		assertEquals(MainActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
		assertTrue(s.isFinishing() && login.isFinishing());
		assertEquals(passport, su().getInt("passport_id", 0));
		assertEquals(name, su().getString("username", ""));
		// The WeChat openid is saved locally under weixin_id.
		assertEquals(openid, su().getString("weixin_id", ""));
		// named once: the account is no longer temporary
		s = start(SanFangBuChongNameActivity.class, extras);
		type(s, R.id.edit_username, newName());
		// A second naming of the same account is refused with the "not a temporary third-party
		// user" message.
		assertEquals("不是第三方网站登录的临时用户", errorAfter(s.findViewById(R.id.button_next)));
	}

	@Test
	public void newWeChatUserBindsAnOldAccount() {
		LoginActivity login = loginScreen();
		String name = newName(), openid = "wx" + newName();
		User old = newUser(name, "old-pw1", newPhone());
		// Unlike the naming test, this temporary user is made with passport 0 and without a
		// passport_id extra.
		SanFangBuChongNameActivity s = start(SanFangBuChongNameActivity.class, extras(temporaryUser("weixin", openid, 0), "weixin"));
		click(s, R.id.tv_bund);
		SanFangBindOldActivity bind = next(SanFangBindOldActivity.class);
		type(bind, R.id.edit_phonenum, name);
		type(bind, R.id.edit_pw, "wrong-pw");
		// This bind screen's wrong-password message ends in "~", unlike the one on
		// BindOldActivity.
		assertEquals("密码错误~", errorAfter(bind.findViewById(R.id.button_sure)));
		type(bind, R.id.edit_pw, "old-pw1");
		click(bind, R.id.button_sure);
		assertEquals(MainActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
		// Only the bind and login screens are checked here, because the naming screen s is not
		// checked.
		assertTrue(bind.isFinishing() && login.isFinishing());
		assertEquals(old.getUserid(), su().getInt("userid", 0));
		assertEquals(openid, su().getString("weixin_id", ""));
		// The openid is linked to the old account both locally and on the server.
		assertEquals(openid, byPassport(old.getPassport_id()).getWeixin_id());
	}
}
