/*
 * Checks where the new home's login, register and settings entries lead, for a logged-out user and
 * for a logged-in one. Each click is checked only by the class name of the activity it starts,
 * without opening that activity.
 */
package com.pelsato.kaotuofu.account;

import static org.junit.Assert.assertEquals;

import com.pelsato.kaotuofu.MainActivity;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.activity.LoginActivity;
import com.pelsato.kaotuofu.activity.RegisterActivity;
import com.pelsato.kaotuofu.setting.AccountActivity;

import org.junit.Test;

/** The new home's ways to the login and register screens ("my" page, topic hub, login screen). */
public class EntryTest extends AccountTestBase {

	@Test
	public void loggedOutHomeLeadsToLoginAndRegister() {
		// With no user stored, both the settings entry and the explicit login button lead to the
		// login screen.
		MainActivity main = start(MainActivity.class);
		click(main, R.id.no_login_bt);
		assertEquals(LoginActivity.class.getName(), started());
		click(main, R.id.no_register_bt);
		assertEquals(RegisterActivity.class.getName(), started());
		click(main, R.id.main_user_set);
		assertEquals(LoginActivity.class.getName(), started());
		LoginActivity login = start(LoginActivity.class);
		click(login, R.id.tv_register);
		assertEquals(RegisterActivity.class.getName(), started());
	}

	@Test
	public void loggedInTopicHubLeadsToTheAccount() {
		// A stored user switches the same main_user_set entry from the login screen to the account
		// screen.
		logIn(newUser(newName(), "secret1", newPhone()), "secret1");
		MainActivity main = start(MainActivity.class);
		click(main, R.id.main_user_set);
		assertEquals(AccountActivity.class.getName(), started());
	}
}
