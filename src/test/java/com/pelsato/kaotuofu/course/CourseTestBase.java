package com.pelsato.kaotuofu.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pelsato.kaotuofu.AppTestBase;
import com.pelsato.kaotuofu.utils.ShareUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.UUID;

/** What the course tests share: logging in, opening the screens the app starts, finding views by text, asking the stand-in. */
abstract class CourseTestBase extends AppTestBase {

	static final String COURSE = "http://course.example/appinterface/";

	/** Stores a user the way LoginActivity does. */
	static void logIn(int uid, int passportId, String name) {
		ShareUtils su = ShareUtils.getInstance(RuntimeEnvironment.getApplication());
		su.saveInt("passport_id", passportId);
		su.saveInt("userid", uid);
		su.saveString("username", name);
	}

	/** The stand-in's seeded user (demo). */
	static void logInDemo() {
		logIn(10001, 20001, "demo");
	}

	/** Registers a new user on the stand-in, logs it in and returns its passport id. */
	static int logInNewUser() {
		String name = "fu" + UUID.randomUUID().toString().substring(0, 8);
		JSONObject r = post("http://listen.example/member/register", "userName", name, "userPassword", "secret1",
				"registerType", "0", "userEmail", "", "phoneNumber", "").getJSONObject("result");
		logIn(r.getIntValue("uid"), r.getIntValue("passport_id"), name);
		return r.getIntValue("passport_id");
	}

	/** The user's 满分币 account on the stand-in. */
	static JSONObject account(int passportId) {
		return post(COURSE + "useraccount", "passport_id", "" + passportId).getJSONObject("result");
	}

	@SuppressWarnings("unchecked")
	static <T extends Activity> T open(Intent intent) {
		try {
			Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(cls, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	static <T extends Activity> T open(Class<T> cls) {
		return open(new Intent(RuntimeEnvironment.getApplication(), cls));
	}

	/** Waits for the next screen the app starts, checks its class and opens it. */
	static <T extends Activity> T next(Class<T> expected) {
		Intent intent = nextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return open(intent);
	}

	/** Waits for a toast with exactly text. */
	static void toast(String text) {
		waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The first visible view under root whose text contains text (list rows laid out first). */
	static View find(View root, String text) {
		View[] found = new View[1];
		waitUntil(() -> (found[0] = search(root, text)) != null);
		return found[0];
	}

	static View find(Activity a, String text) {
		return find(a.getWindow().getDecorView(), text);
	}

	static boolean shows(Activity a, String text) {
		return search(a.getWindow().getDecorView(), text) != null;
	}

	private static View search(View v, String text) {
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (v instanceof AbsListView || v.getWidth() == 0) {
			v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.AT_MOST));
			v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
		}
		if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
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

	/** Taps the view showing text, or the nearest clickable view or list row around it. */
	static void tap(View root, String text) {
		View v = find(root, text);
		while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
			if (v.getParent() instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) v.getParent();
				int position = list.getPositionForView(v);
				if (list.performItemClick(v, position, list.getItemIdAtPosition(position))) {
					return;
				}
			}
			v = (View) v.getParent();
		}
		if (!v.performClick()) {
			fail("nothing to tap at " + text);
		}
	}

	static void tap(Activity a, String text) {
		tap(a.getWindow().getDecorView(), text);
	}
}
