package com.pelsato.kaotuofu.dictation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;
import com.pelsato.kaotuofu.AppTestBase;
import com.pelsato.kaotuofu.MainActivity;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.UserBusiness.UserBusiness;
import com.pelsato.kaotuofu.activity.StartMainLogoActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Shared set-up of the dictation tests: a new user of the stand-in logged in on the login screen
 * (the old home's keys follow when startOldHome launches the app again),
 * and three Robolectric-only fixes. The shadow MediaPlayer gets each mp3's real length (the
 * stand-in's mp3 frames are 36 bytes of 36 ms, so the size in bytes is the length in ms), so a
 * player reaches the later sentences; the Choreographer is paused, since its frame callbacks
 * otherwise move the clock seconds ahead during a list's smooth scroll; and LocalActivityManager
 * (the old homes' pagers) needs the SDK-sandbox activity check off, which calls a package-manager
 * method Robolectric does not have.
 */
public abstract class DictationTestBase extends AppTestBase {

	/** Names not used before in this run (the stand-in keeps its users for the whole JVM). */
	private static final AtomicLong SEQ = new AtomicLong(System.currentTimeMillis() % 10_000_000L);
	/** The test's own user, registered on the stand-in and logged in. */
	protected int uid;
	protected final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void dictationSetUp() throws Exception {
		String name = "d" + SEQ.incrementAndGet();
		uid = new UserBusiness(app).RegisterBusiness(name, "", "secret1", "", "", "", "0").getUserid();
		app.getSharedPreferences("ceshi", Context.MODE_PRIVATE).edit().putBoolean("isFirstOpen", false).commit();
		logInAs(name, "secret1");
		nextStartedActivity();
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(
				(int) Math.max(new File(pathOf(ds)).length(), 3000), 0));
		ShadowChoreographer.setPaused(true);
		FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(new FeatureFlagsImpl());
		flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
		featureFlags().set(null, flags);
	}

	@After
	public void sdkSandboxFlagsBack() throws Exception {
		featureFlags().set(null, new FeatureFlagsImpl());
	}

	private static Field featureFlags() throws NoSuchFieldException {
		Field f = Flags.class.getDeclaredField("FEATURE_FLAGS");
		f.setAccessible(true);
		return f;
	}

	private static String pathOf(Object dataSource) {
		try {
			Field f = dataSource.getClass().getDeclaredField("dataSource");
			f.setAccessible(true);
			return (String) f.get(dataSource);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** The launcher seeds the old home's databases under <sd>/kaotuofu and opens MainActivity1. */
	protected static void startOldHome() {
		Robolectric.buildActivity(StartMainLogoActivity.class).setup();
		File dir = new File(Environment.getExternalStorageDirectory(), "kaotuofu");
		await(() -> new File(dir, "secondLevelConfigTable.sqlite").length() > 0
				&& new File(dir, "useAboutMessage.sqlite").length() > 0);
		nextStartedActivity();
	}

	/**
	 * The new home, where the user has opened the TPO listening entry of its first tab once: that
	 * unpacks toeflapp.sqlite (the titles the dictation log takes) into local_path, then opens the
	 * TPO list.
	 */
	protected static void startNewHome() {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		home.findViewById(R.id.listening_tpo).performClick();
		await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null);
	}

	/** Starts the activity an intent names, as Android would, through its resumed state. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> ActivityController<T> open(Intent in) {
		try {
			return Robolectric.buildActivity((Class<T>) Class.forName(in.getComponent().getClassName()), in).setup();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Like waitUntil, but lets time pass on the main looper (10 ms a round): with the Choreographer
	 * paused, some screens go on only after a frame or a delayed message.
	 */
	protected static void await(BooleanSupplier cond) {
		long end = System.nanoTime() + 20_000_000_000L;
		while (System.nanoTime() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			if (cond.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("condition not met in time");
	}

	/** Lets ms of playing time pass on the main looper, in the 49 ms steps of the players' timers. */
	protected static void play(int ms) {
		for (int t = 0; t < ms; t += 49) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(49));
		}
	}

	protected static ListView listIn(View v) {
		if (v instanceof ListView) {
			return (ListView) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				ListView l = listIn(((ViewGroup) v).getChildAt(i));
				if (l != null) {
					return l;
				}
			}
		}
		return null;
	}

	/** Whether every entry of the stand-in's zip (a path under data/files) is unpacked in full into folder. */
	protected static boolean unzipped(String zip, File folder) {
		try (ZipFile z = new ZipFile(new File(System.getProperty("stubs.server.dir", "stubs/server"), "data/files/" + zip))) {
			for (ZipEntry e : Collections.list(z.entries())) {
				if (new File(folder, e.getName()).length() != e.getSize()) {
					return false;
				}
			}
			return true;
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}
}
