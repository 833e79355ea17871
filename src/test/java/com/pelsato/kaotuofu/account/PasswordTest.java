/*
 * Drives the forgotten-password reset and the logged-in password change through their screens.
 * MobileRegisterActivity serves both reset (flag 2 in the intent) and registration (flag 0).
 * askCode enters a number and waits for either the code field or an error; checkCode submits a
 * code. A verified reset moves on to ModifyPasswordActiviy, while registration moves on to
 * RegisterActivity with the number in the phoneNumber extra. The change flow goes from
 * AccountActivity to modifyPasswordActivity and ends at LoginActivity; success is confirmed by
 * logging in with the new password and failing with the old.
 */
package com.pelsato.kaotuofu.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.activity.LoginActivity;
import com.pelsato.kaotuofu.activity.MobileRegisterActivity;
import com.pelsato.kaotuofu.activity.ModifyPasswordActiviy;
import com.pelsato.kaotuofu.activity.RegisterActivity;
import com.pelsato.kaotuofu.activity.modifyPasswordActivity;
import com.pelsato.kaotuofu.entity.User;
import com.pelsato.kaotuofu.setting.AccountActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Resetting a forgotten password by phone; changing the password while logged in. */
public class PasswordTest extends AccountTestBase {

	/** The phone step: number, then the code; returns the screen showing the code field. */
	private static MobileRegisterActivity askCode(MobileRegisterActivity m, String phone) {
		// Waiting on either view lets one helper serve accepted numbers, which show the code
		// field, and refused ones, which show the error text; callers tell them apart by what they
		// assert next.
		type(m, R.id.phone_number, phone);
		click(m, R.id.define_button);
		waitUntil(() -> m.findViewById(R.id.linear1).getVisibility() == View.VISIBLE
				|| m.findViewById(R.id.error_mobile_textview).getVisibility() == View.VISIBLE);
		return m;
	}

	/**
	 * Submits without waiting: callers expecting a server answer wait themselves, while on-screen
	 * refusals such as a five-digit code can be asserted at once.
	 */
	private static void checkCode(MobileRegisterActivity m, String code) {
		type(m, R.id.captcha_et, code);
		click(m, R.id.define_button);
	}

	@Test
	public void forgottenPasswordIsResetByPhone() {
		String phone = newPhone(), name = newName();
		newUser(name, "old-pw1", phone);
		LoginActivity login = start(LoginActivity.class);
		click(login, R.id.tv_forget_pw);
		// The forget link opens the phone step in reset mode, which its title confirms.
		MobileRegisterActivity m = askCode(next(MobileRegisterActivity.class), phone);
		assertEquals("手机号找回密码", text(m, R.id.textview_title));
		checkCode(m, smsCode(phone));
		ModifyPasswordActiviy reset = next(ModifyPasswordActiviy.class);
		// A correct code opens the new-password screen and finishes the phone step.
		assertTrue(m.isFinishing());
		type(reset, R.id.modify_passwd1, "new-pw1");
		type(reset, R.id.modify_passwd2, "new-pw1");
		assertEquals("密码修改成功,请您重新登录~", toastAfter(reset.findViewById(R.id.modify_button)));
		assertTrue(reset.isFinishing());
		assertTrue(canLogIn(name, "new-pw1"));
		assertFalse(canLogIn(name, "old-pw1"));
	}

	@Test
	public void phoneStepRefusals() {
		// One reset-mode intent is reused for three starts of the screen.
		Intent reset = new Intent().putExtra("flag", 2);
		// a reset needs a registered phone; a registration a free one
		MobileRegisterActivity m = askCode(start(MobileRegisterActivity.class, reset), newPhone());
		assertEquals("手机号码未被注册~", text(m, R.id.error_mobile_textview));
		// In registration mode the already registered number is refused instead.
		m = askCode(start(MobileRegisterActivity.class, new Intent().putExtra("flag", 0)), "13800138000");
		assertEquals("手机已经被注册~", text(m, R.id.error_mobile_textview));
		// ten digits are refused before anything is sent
		m = askCode(start(MobileRegisterActivity.class, reset), "1380013800");
		assertEquals("请检查手机号.", text(m, R.id.error_mobile_textview));
		// a code of five digits is refused on the phone, a wrong one by the server
		String phone = newPhone();
		newUser(newName(), "secret1", phone);
		m = askCode(start(MobileRegisterActivity.class, reset), phone);
		checkCode(m, "12345");
		assertEquals("请检查验证码.", text(m, R.id.error_mobile_textview));
		String code = smsCode(phone);
		// The same cannot-match choice of code as elsewhere; after the server's refusal the screen
		// stays open.
		checkCode(m, code.equals("000000") ? "000001" : "000000");
		// A final copy lets the lambda capture it, since m is reassigned above.
		MobileRegisterActivity shown = m;
		waitUntil(() -> text(shown, R.id.error_mobile_textview).equals("手机验证码错误~"));
		assertFalse(m.isFinishing());
	}

	@Test
	public void registrationModeLeadsToTheRegisterForm() {
		String phone = newPhone();
		MobileRegisterActivity m = askCode(start(MobileRegisterActivity.class, new Intent().putExtra("flag", 0)), phone);
		assertEquals("手机号注册", text(m, R.id.textview_title));
		// the number is changed and the code sent again: the new number is the one that goes on
		phone = newPhone();
		type(m, R.id.phone_number, phone);
		// The code is re-sent for the second number, and the phoneNumber extra on the next intent
		// shows that number replaced the first.
		click(m, R.id.captcha_layout);
		checkCode(m, smsCode(phone));
		Intent register = nextStartedActivity();
		assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
		assertEquals(phone, register.getStringExtra("phoneNumber"));
	}

	@Test
	public void newPasswordsAreCheckedOnThePhone() {
		// Started directly with the extra the phone step would pass; the refusals here are
		// asserted without waiting, so they come from the phone.
		ModifyPasswordActiviy reset = start(ModifyPasswordActiviy.class, new Intent().putExtra("phoneNumber", newPhone()));
		type(reset, R.id.modify_passwd1, "12345");
		type(reset, R.id.modify_passwd2, "12345");
		click(reset, R.id.modify_button);
		assertEquals("密码长度应为6-16个字符~", text(reset, R.id.error_textview));
		// Both entries are now six characters, so only the mismatch can be reported.
		type(reset, R.id.modify_passwd2, "123456");
		type(reset, R.id.modify_passwd1, "654321");
		click(reset, R.id.modify_button);
		assertEquals("两次密码不一样~", text(reset, R.id.error_textview));
	}

	@Test
	public void passwordChangedWhileLoggedInThenLoginAgain() {
		String name = newName();
		User u = newUser(name, "old-pw1", newPhone());
		logIn(u, "old-pw1");
		AccountActivity account = start(AccountActivity.class);
		// Waiting for the name makes sure the account screen has loaded the user before the change
		// row is used.
		waitUntil(() -> text(account, R.id.tv_1).equals(name));
		click(account, R.id.rl_change_password);
		modifyPasswordActivity change = next(modifyPasswordActivity.class);
		type(change, R.id.edit_pw_old, "old-pw1");
		type(change, R.id.edit_pw_new1, "new-pw1");
		type(change, R.id.edit_pw_new2, "new-pw1");
		assertEquals("修改密码成功", toastAfter(change.findViewById(R.id.button_ok_send)));
		Intent login = nextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		// NEW_TASK with CLEAR_TASK clears the back stack, leaving the login screen as the only one
		// after the change.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
		assertTrue(change.isFinishing());
		assertTrue(canLogIn(name, "new-pw1"));
		assertFalse(canLogIn(name, "old-pw1"));
	}

	@Test
	public void passwordChangeRefusals() {
		String name = newName();
		logIn(newUser(name, "old-pw1", newPhone()), "old-pw1");
		modifyPasswordActivity change = start(modifyPasswordActivity.class);
		// Refusals in order: a wrong old password shows an alert; a mismatch, a too-short password
		// and one with Chinese characters show toasts. Each fix leaves the next fault as the only
		// one.
		type(change, R.id.edit_pw_old, "wrong-pw");
		type(change, R.id.edit_pw_new1, "new-pw1");
		type(change, R.id.edit_pw_new2, "new-pw1");
		assertEquals("旧密码错误", alertAfter(change.findViewById(R.id.button_ok_send)));
		type(change, R.id.edit_pw_old, "old-pw1");
		type(change, R.id.edit_pw_new2, "new-pw2");
		assertEquals("两次密码不一样~", toastAfter(change.findViewById(R.id.button_ok_send)));
		type(change, R.id.edit_pw_new1, "short");
		assertEquals("密码长度应为6-16个字符~", toastAfter(change.findViewById(R.id.button_ok_send)));
		type(change, R.id.edit_pw_new1, "新密码123");
		assertEquals("密码中不允许有中文字符", toastAfter(change.findViewById(R.id.button_ok_send)));
		// The old password still works, so no refused attempt changed it; ShadowToast.reset drops
		// the recorded toasts.
		assertTrue(canLogIn(name, "old-pw1"));
		ShadowToast.reset();
	}
}
