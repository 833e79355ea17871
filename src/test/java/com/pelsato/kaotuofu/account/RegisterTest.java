package com.pelsato.kaotuofu.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.pelsato.kaotuofu.MainActivity;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.activity.RegisterActivity;

import org.junit.Test;

/** Registering by phone on RegisterActivity (reached from the "my" page and the login screen). */
public class RegisterTest extends AccountTestBase {

	private static RegisterActivity fill(String phone, String nick, String password) {
		RegisterActivity r = start(RegisterActivity.class);
		type(r, R.id.edit_phoneNumber, phone);
		type(r, R.id.edit_nick, nick);
		type(r, R.id.edit_pw, password);
		return r;
	}

	/** Sends the code and waits for the code step. */
	private static void sendCode(RegisterActivity r) {
		click(r, R.id.button_sendCode);
		waitUntil(() -> r.findViewById(R.id.ll_step_2).getVisibility() == View.VISIBLE);
	}

	@Test
	public void codeCheckedAccountMadeHomeOpened() {
		String phone = newPhone(), nick = newName();
		RegisterActivity r = fill(phone, nick, "secret1");
		sendCode(r);
		assertEquals(phone, text(r, R.id.tv_phoneNumber));
		type(r, R.id.edit_code, smsCode(phone));
		click(r, R.id.button_register);
		assertEquals(MainActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
		assertTrue(r.isFinishing());
		assertTrue(su().getInt("userid", 0) > 10001);
		assertEquals(nick, su().getString("username", ""));
		assertEquals(phone, su().getString("phone", ""));
		assertTrue(canLogIn(phone, "secret1") && canLogIn(nick, "secret1"));
	}

	@Test
	public void formIsCheckedBeforeACodeIsSent() {
		RegisterActivity r = fill(newPhone(), "a", "secret1");
		assertEquals("昵称长度应为2-16", toastAfter(r.findViewById(R.id.button_sendCode)));
		type(r, R.id.edit_nick, "a b");
		assertEquals("昵称或者密码中不允许有空格字符", toastAfter(r.findViewById(R.id.button_sendCode)));
		type(r, R.id.edit_nick, newName());
		type(r, R.id.edit_pw, "密码secret");
		assertEquals("密码中不允许有中文字符", toastAfter(r.findViewById(R.id.button_sendCode)));
		type(r, R.id.edit_pw, "secret1");
		type(r, R.id.edit_phoneNumber, "1390000");
		assertEquals("请检查手机号", toastAfter(r.findViewById(R.id.button_sendCode)));
		click(r, R.id.iv_agree);
		assertEquals("请先勾选考满分的服务条款", toastAfter(r.findViewById(R.id.button_sendCode)));
		assertEquals(View.GONE, r.findViewById(R.id.ll_step_2).getVisibility());
	}

	@Test
	public void serverRefusalsAreShown() {
		// the seeded user's phone is taken: no code is sent
		RegisterActivity r = fill("13800138000", newName(), "secret1");
		assertEquals("手机已经被注册~", errorAfter(r.findViewById(R.id.button_sendCode)));
		assertEquals(View.GONE, r.findViewById(R.id.ll_step_2).getVisibility());

		// a wrong code: the app shows every refused code as expired
		String phone = newPhone();
		r = fill(phone, "demo", "secret1");
		sendCode(r);
		String code = smsCode(phone);
		type(r, R.id.edit_code, code.equals("000000") ? "000001" : "000000");
		assertEquals("手机验证码过期~", errorAfter(r.findViewById(R.id.button_register)));

		// the right code, but the name "demo" is taken: no account is made
		type(r, R.id.edit_code, code);
		assertEquals("用户名已经被注册~", errorAfter(r.findViewById(R.id.button_register)));
		assertFalse(canLogIn(phone, "secret1"));
		assertEquals(0, su().getInt("userid", 0));

		// a name that starts with a digit and a short password: both are reported
		phone = newPhone();
		r = fill(phone, "9" + newName(), "12345");
		sendCode(r);
		type(r, R.id.edit_code, smsCode(phone));
		assertEquals("昵称不能以数字开头~密码长度应为6-16个字符~", errorAfter(r.findViewById(R.id.button_register)));
	}
}
