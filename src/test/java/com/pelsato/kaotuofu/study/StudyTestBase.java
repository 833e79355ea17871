package com.pelsato.kaotuofu.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.KeyEvent;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.pelsato.kaotuofu.AppTestBase;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.utils.Configs;
import com.pelsato.kaotuofu.utils.ShareUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/** What the area's tests share: opening the screens the app starts, finding views by text, asking the stand-in. */
abstract class StudyTestBase extends AppTestBase {

	/** The stand-in server's seeded user. */
	static final int UID = 10001;

	static void logIn() {
		ShareUtils su = ShareUtils.getInstance(RuntimeEnvironment.getApplication());
		su.saveInt("userid", UID);
		su.saveInt("passport_id", 20001);
		su.saveString("username", "demo");
	}

	/** Registers a new user with the stand-in and logs in as that user; returns the uid. */
	static int logInAsNewUser() {
		String name = "d" + Long.toString(System.nanoTime(), 36);
		int uid = post("http://listen.example/member/register", "userName", name, "userPassword", "123456")
				.getJSONObject("result").getIntValue("uid");
		ShareUtils su = ShareUtils.getInstance(RuntimeEnvironment.getApplication());
		su.saveInt("userid", uid);
		su.saveString("username", name);
		return uid;
	}

	/** Opens the activity that intent names, as Android would. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T open(Intent intent) {
		try {
			Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(cls, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Waits for the next screen the app starts, checks its class and opens it. */
	static <T extends Activity> T next(Class<T> expected) {
		Intent intent = nextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return open(intent);
	}

	/** The first visible view under root whose text is text, else contains it (list rows laid out first). */
	static View find(View root, String text) {
		View[] found = new View[1];
		waitUntil(() -> (found[0] = search(root, t -> t.equals(text))) != null || (found[0] = search(root, t -> t.contains(text))) != null);
		return found[0];
	}

	static View find(Activity a, String text) {
		return find(a.getWindow().getDecorView(), text);
	}

	private static View search(View v, Predicate<String> text) {
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (v.getWidth() == 0 || v.getHeight() == 0 || v.isLayoutRequested()) {
			// not laid out yet (a list just filled, a page off screen): lay it out as a screen would
			int w = v.getWidth() > 0 ? v.getWidth() : 1080, h = v.getHeight() > 0 ? v.getHeight() : 4000;
			v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
			v.layout(v.getLeft(), v.getTop(), v.getLeft() + w, v.getTop() + h);
		}
		if (v instanceof TextView && text.test(((TextView) v).getText().toString())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				View hit = search(g.getChildAt(i), text);
				if (hit != null) {
					return hit;
				}
			}
		}
		return null;
	}

	/** Taps the view showing text, or the nearest clickable view around it. */
	static void tap(View root, String text) {
		View v = find(root, text);
		if (v instanceof CompoundButton) {
			v.performClick();
			return;
		}
		while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
			v = (View) v.getParent();
		}
		if (!v.performClick()) {
			fail("nothing to tap at " + text);
		}
	}

	static void tap(Activity a, String text) {
		tap(a.getWindow().getDecorView(), text);
	}

	/** The view of row i of list, laid out as on a screen. */
	static View row(AbsListView list, int i) {
		View[] found = new View[1];
		waitUntil(() -> {
			search(list, t -> false);
			return (found[0] = list.getChildAt(i - list.getFirstVisiblePosition())) != null;
		});
		return found[0];
	}

	/** The list under v whose adapter is of class adapter. */
	static ListView listWith(View v, Class<?> adapter) {
		if (v instanceof ListView && adapter.isInstance(((ListView) v).getAdapter())) {
			return (ListView) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				ListView hit = listWith(((ViewGroup) v).getChildAt(i), adapter);
				if (hit != null) {
					return hit;
				}
			}
		}
		return null;
	}

	/** Rows of the app's own database (kaotuofu.db) for sql with args. */
	static List<Map<String, String>> rows(String sql, String... args) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(Configs.local_path + "/kaotuofu.db", null, SQLiteDatabase.OPEN_READONLY);
		List<Map<String, String>> rows = new ArrayList<>();
		try (Cursor c = db.rawQuery(sql, args)) {
			while (c.moveToNext()) {
				Map<String, String> row = new HashMap<>();
				for (int i = 0; i < c.getColumnCount(); i++) {
					row.put(c.getColumnName(i), c.getString(i));
				}
				rows.add(row);
			}
		} finally {
			db.close();
		}
		return rows;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Presses and releases Back on a, as the device's key does. */
	static void pressBack(Activity a) {
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Answers the app's MyDialogView on screen: confirm or cancel. */
	static void answerDialog(boolean confirm) {
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(confirm ? R.id.dialog_confirm : R.id.dialog_cancel).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
