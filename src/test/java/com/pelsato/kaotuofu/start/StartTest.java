/*
 * Launcher routing and database seeding. routeOf builds StartMainLogoActivity and reports which
 * activity it starts. A first run goes to the BootLoadActivity guide and creates three SQLite
 * files under the kaotuofu folder of external storage. Once isFirstOpen is false, the route
 * depends on whether a user id is stored, and the guide's last page leads to login.
 */
package com.pelsato.kaotuofu.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.pelsato.kaotuofu.AppTestBase;
import com.pelsato.kaotuofu.MyApplication;
import com.pelsato.kaotuofu.activity.BootLoadActivity;
import com.pelsato.kaotuofu.activity.LoginActivity;
import com.pelsato.kaotuofu.activity.MainActivity1;
import com.pelsato.kaotuofu.activity.StartMainLogoActivity;
import com.pelsato.kaotuofu.utils.ShareUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import android.os.Environment;
import android.support.v4.view.ViewPager;

/** The launcher seeds the databases and routes: first run, logged out, logged in. */
public class StartTest extends AppTestBase {

	/**
	 * Each call builds a new launcher, so one test can route several times, changing the stored
	 * state in between.
	 */
	private static String routeOf() {
		Robolectric.buildActivity(StartMainLogoActivity.class).setup();
		Intent next = nextStartedActivity();
		return next.getComponent().getClassName();
	}

	@Test
	public void firstRunOpensTheGuideAndSeedsTheDatabases() {
		// on a phone that has not granted the phone-state permission the app starts all the same
		Context app = RuntimeEnvironment.getApplication();
		// The phone-state permission is withheld before the application's onCreate runs again, so
		// startup runs without it.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
		((MyApplication) app).onCreate();
		assertEquals(BootLoadActivity.class.getName(), routeOf());
		File dir = new File(Environment.getExternalStorageDirectory(), "kaotuofu");
		// The databases are written in the background; the test waits until each file exists and
		// is not empty.
		waitUntil(() -> new File(dir, "secondLevelConfigTable.sqlite").length() > 0
				&& new File(dir, "useAboutMessage.sqlite").length() > 0
				&& new File(dir, "noticedatabase.sqlite").length() > 0);
	}

	@Test
	public void laterRunsRouteByTheStoredUser() {
		Context app = RuntimeEnvironment.getApplication();
		// isFirstOpen false in the "ceshi" settings marks a later run. commit writes at once, so
		// the launcher built next sees it.
		app.getSharedPreferences("ceshi", Context.MODE_PRIVATE).edit().putBoolean("isFirstOpen", false).commit();
		assertEquals(LoginActivity.class.getName(), routeOf());

		// A stored non-zero user id sends the launcher to MainActivity1 instead of login.
		ShareUtils.getInstance(app).saveInt("userid", 10001);
		assertEquals(MainActivity1.class.getName(), routeOf());
	}

	@Test
	public void guideLeadsToLogin() {
		BootLoadActivity guide = Robolectric.buildActivity(BootLoadActivity.class).setup().get();
		assertTrue(visibleTexts(guide).length() > 0);
		((ViewPager) guide.findViewById(com.pelsato.kaotuofu.R.id.viewpagerLayout)).setCurrentItem(2);
		// The button is looked up again after the wait, since page 3's view may not exist right
		// after setCurrentItem.
		waitUntil(() -> guide.findViewById(com.pelsato.kaotuofu.R.id.gotoHome) != null);
		guide.findViewById(com.pelsato.kaotuofu.R.id.gotoHome).performClick();
		assertEquals(LoginActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
		assertTrue(guide.isFinishing());
	}
}
