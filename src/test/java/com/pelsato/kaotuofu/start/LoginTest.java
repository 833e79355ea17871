package com.pelsato.kaotuofu.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.pelsato.kaotuofu.AppTestBase;
import com.pelsato.kaotuofu.MainActivity;
import com.pelsato.kaotuofu.activity.LoginActivity;
import com.pelsato.kaotuofu.utils.ShareUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Log in with the stand-in server's seeded user (demo / 123456). */
public class LoginTest extends AppTestBase {

	@Test
	public void rightPasswordStoresTheUserAndOpensTheHome() {
		LoginActivity login = logInAs("demo", "123456");
		assertEquals(MainActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
		ShareUtils su = ShareUtils.getInstance(login);
		assertEquals(10001, su.getInt("userid", 0));
		assertEquals(20001, su.getInt("passport_id", 0));
		assertEquals("demo", su.getString("username", ""));
	}

	@Test
	public void wrongPasswordShowsTheErrorAndStays() {
		LoginActivity login = logInAs("demo", "wrong1");
		waitUntil(() -> ShadowToast.getTextOfLatestToast() != null && !ShadowToast.getTextOfLatestToast().equals("登录成功~"));
		assertEquals("密码错误~", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		assertEquals(0, ShareUtils.getInstance(login).getInt("userid", 0));
	}
}
