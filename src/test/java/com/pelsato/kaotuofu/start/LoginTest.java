/*
 * Logs in through LoginActivity and checks what is kept. The right password starts MainActivity
 * and stores the user id, passport id and name in ShareUtils, while the password stays out of both
 * the settings and the stored user file. A wrong password shows an error toast, keeps the screen
 * open and stores no user id.
 */
package com.pelsato.kaotuofu.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.pelsato.kaotuofu.AppTestBase;
import com.pelsato.kaotuofu.MainActivity;
import com.pelsato.kaotuofu.activity.LoginActivity;
import com.pelsato.kaotuofu.utils.Configs;
import com.pelsato.kaotuofu.utils.ShareUtils;
import com.pelsato.kaotuofu.utils.Utils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Log in with the stand-in server's seeded user (demo / 123456). */
public class LoginTest extends AppTestBase {

	@Test
	public void rightPasswordStoresTheUserAndOpensTheHome() throws Exception {
		LoginActivity login = logInAs("demo", "123456");
		assertEquals(MainActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
		ShareUtils su = ShareUtils.getInstance(login);
		assertEquals(10001, su.getInt("userid", 0));
		assertEquals(20001, su.getInt("passport_id", 0));
		assertEquals("demo", su.getString("username", ""));
		// the password is kept neither in the settings nor in the stored user
		assertFalse(su.getString("password", "").contains("123456"));
		// The user object saved in the userinfo file under Configs.local_path must hold no
		// password.
		assertEquals(null, Utils.readUserObject(new File(Configs.local_path, "userinfo")).getUserpassword());
	}

	@Test
	public void wrongPasswordShowsTheErrorAndStays() {
		LoginActivity login = logInAs("demo", "wrong1");
		// The wait passes over a null toast and the success toast, ending at the first other
		// message, which must be the wrong-password error.
		waitUntil(() -> ShadowToast.getTextOfLatestToast() != null && !ShadowToast.getTextOfLatestToast().equals("登录成功~"));
		assertEquals("密码错误~", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		// 0 is the default, so no user id was stored.
		assertEquals(0, ShareUtils.getInstance(login).getInt("userid", 0));
	}
}
