package com.pelsato.kaotuofu;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelsato.kaotuofu.activity.LoginActivity;
import com.pelsato.kaotuofu.activity.StartMainLogoActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

/**
 * Runs the app's code under Robolectric with the stand-in server up (stubs/server). Conscrypt is
 * off: as a JVM-wide provider it breaks the JDK's TLS, which the server and the app's https use.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public abstract class AppTestBase {

	@BeforeClass
	public static void startServer() {
		stubs.server.Server.start();
	}

	/**
	 * One external storage folder for every test of the JVM, emptied before each test: the app
	 * keeps paths under it in static finals (Configs.local_path, CreateDB.DB_PATH).
	 */
	private static final File SD = new File(System.getProperty("java.io.tmpdir"), "kaotuofu-sd-" + ProcessHandle.current().pid());

	@Before
	public void externalStorage() {
		delete(SD);
		SD.mkdirs();
		ShadowEnvironment.setExternalStorageDirectory(SD.toPath());
	}

	private static void delete(File f) {
		File[] children = f.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		f.delete();
	}

	/** The app's singletons keep the previous test's Context, preferences and databases: drop them. */
	private static final String[] SINGLETONS = { "utils.ShareUtils", "utils.ActivityJumpControl",
			"jumpcontrol.ActivityJumpControl", "myview.CustomDialog", "db.MyDBManager", "db.LocalDatabase",
			"db.SpeakDataBase", "db.DBManager", "db.RecordDataBase", "db.QueryWordDetailDatabase",
			"db.SearchDataBase", "db.HearingListDBManager", "db.ReadDataBase", "db.NoteDatabase",
			"db.BaseModel", "db.ReadDBManager" };

	@Before
	public void dropSingletons() throws Exception {
		for (String name : SINGLETONS) {
			Class<?> c = Class.forName("com.pelsato.kaotuofu." + name);
			for (Field f : c.getDeclaredFields()) {
				if (Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
					f.setAccessible(true);
					f.set(null, null);
				}
			}
		}
	}

	@Before
	public void mediaInfo() {
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(3000, 0));
	}

	private static final ThreadPoolExecutor BACKGROUND = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;

	/** A test ends when the work it started in the background has ended: no later test inherits a task. */
	@After
	public void backgroundEnds() {
		waitForBackground();
	}

	/** Runs the main looper until no AsyncTask runs or waits. */
	public static void waitForBackground() {
		waitUntil(() -> BACKGROUND.getActiveCount() == 0 && BACKGROUND.getQueue().isEmpty());
	}

	/** Runs the main looper until cond holds, giving background threads (AsyncTask, HTTP) time. */
	public static void waitUntil(BooleanSupplier cond) {
		long end = System.nanoTime() + 20_000_000_000L;
		while (System.nanoTime() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		fail("condition not met in time");
	}

	/** Waits for the next activity the app starts and returns its intent. */
	public static Intent nextStartedActivity() {
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		Intent[] next = new Intent[1];
		waitUntil(() -> (next[0] = app.getNextStartedActivity()) != null);
		return next[0];
	}

	/** Types the name and password on the login screen and taps 登录. */
	public static LoginActivity logInAs(String name, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.edit_username)).setText(name);
		((EditText) login.findViewById(R.id.edit_pw)).setText(password);
		login.findViewById(R.id.button_login).performClick();
		return login;
	}

	/**
	 * Logs in on the login screen (which opens the new home), then launches the app again, not
	 * for the first time; returns the intent of the screen the launcher opens, the old home.
	 */
	public static Intent logInAndRelaunch(String name, String password) {
		logInAs(name, password);
		nextStartedActivity();
		RuntimeEnvironment.getApplication().getSharedPreferences("ceshi", Context.MODE_PRIVATE).edit().putBoolean("isFirstOpen", false).commit();
		Robolectric.buildActivity(StartMainLogoActivity.class).setup();
		Intent home = nextStartedActivity();
		waitForBackground();
		return home;
	}

	/** POSTs the name/value pairs as a form to the stand-in (the hosts file maps every host to it); the answer's text. */
	public static String postForm(String url, String... form) {
		try {
			StringBuilder body = new StringBuilder();
			for (int i = 0; i < form.length; i += 2) {
				body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], StandardCharsets.UTF_8));
			}
			HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream out = c.getOutputStream()) {
				out.write(body.toString().getBytes(StandardCharsets.UTF_8));
			}
			try (InputStream in = c.getInputStream()) {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}

	/** The same POST; its JSON answer. */
	public static JSONObject post(String url, String... form) {
		return JSON.parseObject(postForm(url, form));
	}

	/** A finger's tap on the middle of v, sent to its window: the layout decides which view takes it. */
	public static void touch(View v) {
		if (v.getWidth() == 0) { // not laid out yet: the next frame lays it out
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
		}
		int[] at = new int[2];
		v.getLocationInWindow(at);
		float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
			v.getRootView().dispatchTouchEvent(e);
			e.recycle();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Touches the text view on screen that shows text. */
	public static void touchText(Activity a, String text) {
		TextView t = onScreen(a.getWindow().getDecorView(), text);
		if (t == null) {
			fail("not on screen: " + text + " in\n" + visibleTexts(a));
		}
		touch(t);
	}

	private static TextView onScreen(View v, String text) {
		if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) {
			return null;
		}
		if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
			return (TextView) v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			TextView t = onScreen(((ViewGroup) v).getChildAt(i), text);
			if (t != null) {
				return t;
			}
		}
		return null;
	}

	/** The texts of the visible TextViews (buttons included) under v, in layout order. */
	public static String visibleTexts(View v) {
		StringBuilder sb = new StringBuilder();
		collect(v, sb);
		return sb.toString();
	}

	private static void collect(View v, StringBuilder sb) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			sb.append(((TextView) v).getText()).append('\n');
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), sb);
			}
		}
	}

	public static String visibleTexts(Activity a) {
		return visibleTexts(a.getWindow().getDecorView());
	}
}
