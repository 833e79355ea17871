package com.pelsato.kaotuofu.listening;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Looper;
import android.os.Bundle;

import com.pelsato.kaotuofu.activity.QuestionFinishActivity;
import com.pelsato.kaotuofu.db.DBManager;
import com.pelsato.kaotuofu.entity.Answer;
import com.pelsato.kaotuofu.entity.SerializableMap;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;

import com.alibaba.fastjson.JSONObject;
import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;
import com.pelsato.kaotuofu.AppTestBase;
import com.pelsato.kaotuofu.UserBusiness.UserBusiness;
import com.pelsato.kaotuofu.entity.User;
import com.pelsato.kaotuofu.utils.Configs;
import com.pelsato.kaotuofu.utils.ShareUtils;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Shared set-up of the listening tests: a new account of the stand-in logged in (the way
 * LoginActivity stores it), and the one Robolectric-only fix the old homes need:
 * LocalActivityManager (their pagers of pages) runs an SDK-sandbox check that calls a
 * package-manager method Robolectric does not have, so that check is switched off.
 */
public abstract class ListeningTestBase extends AppTestBase {

	protected final Application app = RuntimeEnvironment.getApplication();
	protected int uid;

	@Before
	public void listeningSetUp() {
		FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(new FeatureFlagsImpl());
		flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
		ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
	}

	/** Registers a new account with the stand-in and stores it as LoginActivity does. */
	protected void logIn() {
		// counted in a system property: each Robolectric sandbox (a test's own graphics mode) loads this class anew
		String seq = String.valueOf(Integer.getInteger("kaotuofu.accounts", 0) + 1);
		System.setProperty("kaotuofu.accounts", seq);
		String name = "lis" + ProcessHandle.current().pid() % 10000 + "x" + seq;
		User u = new UserBusiness(app).RegisterBusiness(name, "", "secret1", "", "", "", "0");
		assertEquals(1, u.getResultStatus().getStatus());
		uid = u.getUserid();
		ShareUtils su = ShareUtils.getInstance(app);
		su.saveInt("userid", uid);
		su.saveInt("passport_id", u.getPassport_id());
		su.saveString("username", name);
	}

	/** Starts the activity an intent names, as Android would, through its resumed state. */
	protected static Activity open(Intent in) {
		try {
			Class<? extends Activity> c = Class.forName(in.getComponent().getClassName()).asSubclass(Activity.class);
			return Robolectric.buildActivity(c, in).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Opens the next screen the app starts. */
	protected static Activity next() {
		return open(nextStartedActivity());
	}

	protected Intent intent(Class<?> screen) {
		return new Intent(app, screen);
	}

	/** Lets seconds pass on the main looper (players reach their end, timers fire). */
	protected static void idle(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/** The view that row position of a list or grid shows, made through its adapter. */
	protected static View row(AbsListView list, int position) {
		ListAdapter a = list.getAdapter();
		return a.getView(position, null, list);
	}

	/** The page an old home's pager shows under id (its LocalActivityManager's id). */
	protected static Activity page(Activity home, String id) {
		LocalActivityManager lam = ReflectionHelpers.getField(home, "manager");
		waitUntil(() -> lam.getActivity(id) != null);
		return lam.getActivity(id);
	}

	/** Lays a list out on a screen of 1000 x 2000 pixels, so that its rows exist as children. */
	protected static <T extends ViewGroup> T laidOut(T v) {
		v.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		v.layout(0, 0, 1000, 2000);
		return v;
	}

	protected static File localPath(String name) {
		return new File(Configs.local_path, name);
	}

	/** Unpacks a zip the stand-in serves (a path under data/files) into folder, as the app's downloads do. */
	protected static void unpack(String zip, File folder) throws Exception {
		folder.mkdirs();
		try (ZipInputStream in = new ZipInputStream(new java.io.FileInputStream(
				new File(System.getProperty("stubs.server.dir", "stubs/server"), "data/files/" + zip)))) {
			for (ZipEntry e; (e = in.getNextEntry()) != null;) {
				try (OutputStream out = new FileOutputStream(new File(folder, e.getName()))) {
					in.transferTo(out);
				}
			}
		}
	}

	/** Unpacks an asset zip of the app (toeflapp.zip, ssslist.zip) into local_path, as the hub does. */
	protected void unpackAsset(String asset) throws Exception {
		localPath("").mkdirs();
		try (ZipInputStream in = new ZipInputStream(app.getAssets().open(asset))) {
			for (ZipEntry e; (e = in.getNextEntry()) != null;) {
				try (OutputStream out = new FileOutputStream(localPath(e.getName()))) {
					in.transferTo(out);
				}
			}
		}
	}

	private static final String[] SORT_TEXT = { "Uranium in the crystal slowly decays into lead.",
			"A crystal forms and takes in uranium but almost no lead.", "Scientists measure the ratio of lead to uranium." };

	/** The ordering answer as DoQuestionActivity hands it on: options in the user's order, each with its letter. */
	protected static ArrayList<Answer> order(int... options) {
		ArrayList<Answer> l = new ArrayList<>();
		for (int o : options) {
			Answer a = new Answer();
			a.setId("2000152" + o);
			a.setContent("ABC".charAt(o - 1) + ": " + SORT_TEXT[o - 1]);
			l.add(a);
		}
		return l;
	}

	/**
	 * Finishes TPO 01 Lecture 2 (qid 15, practice zip in place) with these answers, as DoQuestionActivity does:
	 * sort is the ordering (question 2), answers those of questions 1 and 3-6 as it keeps them.
	 */
	protected Activity finish(ArrayList<Answer> sort, String... answers) {
		SerializableMap m = new SerializableMap();
		Map<Integer, Integer> time = new HashMap<>();
		Map<Integer, String> start = new HashMap<>(), given = new HashMap<>();
		for (int i = 1; i <= 6; i++) {
			time.put(i, 10);
			start.put(i, "1450000000");
			given.put(i, i == 2 ? "" : answers[i < 2 ? 0 : i - 2]);
		}
		m.setMap(time);
		m.setMap_starttime(start);
		m.setAnswer_map(given);
		Bundle b = new Bundle();
		b.putSerializable("map_time", m);
		Intent in = intent(QuestionFinishActivity.class).putExtras(b).putExtra("title", "TPO-01-L2").putExtra("qid", "15")
				.putExtra("id_list", "15").putExtra("q_pos", 6).putExtra("tv_fenlei_title", "自然科学·地质")
				.putExtra("childQuestionlist", (Serializable) new DBManager(app).getChildQuestionTitle(app, "15", "15"))
				.putStringArrayListExtra("mylist", new ArrayList<>(Arrays.asList("Uranium-Lead Dating", "用铀来测定地质年代", "TPO-01-L2")))
				.putExtra("user_sort_answerList", sort);
		return open(in);
	}

	/** The rows of a query on the app's database kaotuofu.db, as column -> value. */
	protected static java.util.List<java.util.Map<String, String>> rows(String sql, String... args) {
		java.util.List<java.util.Map<String, String>> rows = new java.util.ArrayList<>();
		try (android.database.sqlite.SQLiteDatabase db = android.database.sqlite.SQLiteDatabase.openDatabase(
				localPath("kaotuofu.db").getPath(), null, android.database.sqlite.SQLiteDatabase.OPEN_READONLY);
				android.database.Cursor c = db.rawQuery(sql, args)) {
			while (c.moveToNext()) {
				java.util.Map<String, String> row = new java.util.HashMap<>();
				for (int i = 0; i < c.getColumnCount(); i++) {
					row.put(c.getColumnName(i), c.getString(i));
				}
				rows.add(row);
			}
		}
		return rows;
	}

	/** The exercises the stand-in keeps for the user (downexerciselog's practicelog, keyed by exam_unique). */
	protected JSONObject exercisesOnServer() throws Exception {
		return post("http://listen.example/iphone/downexerciselog", "userID", "" + uid)
				.getJSONObject("result").getJSONObject("practicelog");
	}
}
