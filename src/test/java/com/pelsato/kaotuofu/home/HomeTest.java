/*
 * Tests the two home screens under Robolectric, as a user from SignedIn. The new home
 * (MainActivity) is checked for its three tab fragments, for switching tabs by a click or by a
 * "go_intent" broadcast, for the two-press back exit, and for sending, at its start, the
 * favourites, dictation logs and practice logs still marked pending; what the server received is
 * read back with postForm. The old home (MainActivity1) is reached by logging in and relaunching.
 * It is checked for its tiles and side-menu entries, the daily reminder time and switch with
 * PushService, and the sending of its own pending records. Background work is awaited with
 * waitUntil before each assertion that depends on it.
 */
package com.pelsato.kaotuofu.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pelsato.kaotuofu.MainActivity;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.activity.Fragment_MyTingTing;
import com.pelsato.kaotuofu.activity.Fragment_TopicTrain;
import com.pelsato.kaotuofu.activity.LoCourseMainFragment;
import com.pelsato.kaotuofu.activity.MainActivity1;
import com.pelsato.kaotuofu.db.MyDBManager;
import com.pelsato.kaotuofu.db.UserDataBase;
import com.pelsato.kaotuofu.entity.CollectEntity;
import com.pelsato.kaotuofu.service.PushService;
import com.pelsato.kaotuofu.utils.Configs;
import com.pelsato.kaotuofu.utils.ShareUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Arrays;

/** The new home and the old home. */
public class HomeTest extends SignedIn {

	/**
	 * True only when the view is VISIBLE; INVISIBLE and GONE both count as hidden. An id missing
	 * from the layout makes findViewById return null, and this then throws a NullPointerException.
	 */
	private static boolean shown(MainActivity home, int id) {
		return home.findViewById(id).getVisibility() == View.VISIBLE;
	}

	@Test
	public void newHomeSwitchesTabsAndLeavesOnTheSecondBack() {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		// All three tab fragments are attached at start, so the current tab is told apart only by
		// which container is visible.
		assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fragement_search) instanceof Fragment_TopicTrain);
		assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fragement_course_public) instanceof LoCourseMainFragment);
		assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fragement_main) instanceof Fragment_MyTingTing);
		assertTrue(shown(home, R.id.fragement_search) && !shown(home, R.id.fragement_course_public) && !shown(home, R.id.fragement_main));
		// findViewById returns null for an id that is not in this layout, which is how the absence
		// of the old home's tiles is shown.
		assertNull("the old home's tiles are not on the new home", home.findViewById(R.id.home_item_1));

		home.findViewById(R.id.rbFour).performClick();
		// The click posts work to the main looper; idling it runs that work, so the containers
		// have switched before the asserts.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(!shown(home, R.id.fragement_search) && shown(home, R.id.fragement_main));
		// This test never calls signIn, so the my tab shows its login entry.
		assertTrue(visibleTexts(home).contains("登录"));
		// A go_intent broadcast with record_type 2 moves to the course container without pressing
		// any tab button.
		home.sendBroadcast(new Intent("go_intent").putExtra("record_type", 2));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(shown(home, R.id.fragement_course_public) && !shown(home, R.id.fragement_main));

		// The same ACTION_DOWN event is sent twice: the first only shows the exit toast and leaves
		// the activity running, and the second, sent straight after, finishes it.
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		home.dispatchKeyEvent(back);
		assertEquals("再点击一次退出", ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());
		home.dispatchKeyEvent(back);
		assertTrue(home.isFinishing());
	}

	/** The rows that MainActivity sends at its start, as the players left them: sentence favourites, dictation and practice logs. */
	@Test
	public void newHomeSendsWhatIsPendingAtItsStart() throws Exception {
		// A freshly registered user, so the server's lists for this uid hold only what this test
		// sends, which the exact count of 2 favourites below relies on.
		int uid = signIn();
		unpackQuestionData();
		String me = String.valueOf(uid);
		MyDBManager db = new MyDBManager(RuntimeEnvironment.getApplication());
		// Both rows carry upload_success 1, the pending mark the wait below looks for; 1000121
		// stays a favourite, 1000122 is unfavoured with is_favorite 0.
		db.add_collect(pending(uid, "1000121", "1"));
		db.add_collect(pending(uid, "1000122", "0"));
		// An mp3 named after the unfavoured jid, which must be deleted together with its row once
		// the row is sent.
		File mp3 = new File(Configs.local_path + "/collect/1000122.mp3");
		mp3.getParentFile().mkdirs();
		mp3.createNewFile();
		// A pending dictation log whose detail carries a qid; the server accepts it, unlike the
		// log without a qid that is added near the end.
		db.add_dictation(Arrays.asList("Find articles in the library", "在图书馆找文献资料", "TPO-01-C1"), "2016-03-01 10:00:00", "1",
				"1", "6/6", "1", "1", me, "[{\"completetime\":\"1456800000\",\"lyric_id\":\"1000100\",\"q_source\":\"1\",\"qid\":\"1\"}]");
		// Two practice logs with different exam_unique values, so the server check below can tell
		// that both were sent and not just one.
		for (String exam : new String[] { "u14568000002", "u14568000003" }) {
			db.add_questionZT(Arrays.asList("Find articles in the library", "在图书馆找文献资料", "TPO-01-C1"), "2016-03-01 10:00:00", "1", "1/1", me,
					"[{\"exam_unique\":\"" + exam + "\",\"pid\":1,\"mode\":\"listen\",\"detail\":[{\"qid\":\"11\",\"start_time\":\"1456800000\","
							+ "\"u_answer_submitted\":\"[[\\\"B\\\"]]\",\"judge\":\"1\",\"cost\":\"20\"}]}]", "1", exam);
		}

		// Starting the new home is what sends the rows; the wait ends when none of the three
		// tables still holds a row marked 1.
		Robolectric.buildActivity(MainActivity.class).setup();
		waitUntil(() -> db.query_collect("select * from user_label_jj where upload_success='1'").isEmpty()
				&& db.query_listenRecord("select * from dictation_log where upload_success='1'").isEmpty()
				&& db.query_questionRecord("select * from learning_log where upload_success='1'").isEmpty());
		// Sending drops the unfavoured row from the local table, so 1000121 is the only row left,
		// at index 0.
		assertEquals("the unfavoured sentence is gone with its mp3, the other stays", "1000121",
				db.query_collect("select * from user_label_jj").get(0).getJid());
		assertEquals(1, db.query_collect("select * from user_label_jj").size());
		assertFalse(mp3.exists());

		// The server keeps both favourite entries, including the unfavoured one with is_favorite
		// 0, in the order they were added.
		JSONArray favourites = new JSONObject(postForm("http://sync.example/iphone/ajaxfavoritelogv3", "userID", me, "syncTime", "0"))
				.getJSONArray("result");
		assertEquals(2, favourites.length());
		assertEquals("1000121 1", favourites.getJSONObject(0).getString("jid") + " " + favourites.getJSONObject(0).getString("is_favorite"));
		assertEquals("1000122 0", favourites.getJSONObject(1).getString("jid") + " " + favourites.getJSONObject(1).getString("is_favorite"));
		String practice = postForm("http://sync.example/iphone/ajaxlisteninglearnlog", "userID", me, "syncTime", "0");
		assertTrue("both practice records are sent", practice.contains("u14568000002") && practice.contains("u14568000003"));
		String dictation = postForm("http://sync.example/iphone/ajaxlistenlogv4", "userID", me, "syncTime", "0", "result_list", "");
		assertTrue(dictation, dictation.contains("\"qid\":\"1\"") && dictation.contains("\"completecount\":\"1\""));
		assertEquals("1", favourites.getJSONObject(0).getString("qid"));

		// a log that the server refuses (no qid) stays pending
		db.add_dictation(Arrays.asList("Find articles in the library", "在图书馆找文献资料", "TPO-01-C1"), "2016-03-02 10:00:00", "1",
				"1", "6/6", "1", "1", me, "[{\"completetime\":\"1456900000\",\"lyric_id\":\"1000100\",\"q_source\":\"1\"}]");
		// A second start sends again; the server refuses the log without a qid, so it keeps its
		// mark and exactly one pending row is left.
		Robolectric.buildActivity(MainActivity.class).setup();
		// waitUntil does not fit here because the expected outcome is that nothing changes, so the
		// test waits for the background work to end instead.
		waitForBackground();
		assertEquals(1, db.query_listenRecord("select * from dictation_log where upload_success='1'").size());
	}

	/**
	 * sentence() builds a row already marked as sent (upload_success 0); this turns it pending and
	 * sets the given favourite flag.
	 */
	private static CollectEntity pending(int uid, String jid, String favourite) {
		CollectEntity e = sentence(uid, jid, "1", "TPO-01-C1", "2016-03-01 10:00:00");
		e.setIs_favorite(favourite);
		e.setUpload_success("1");
		return e;
	}

	/** The old home, as the launcher opens it when the app is launched again after a login. */
	@Test
	public void oldHomeOpensItsTilesAndMenuAndSendsWhatIsPending() throws Exception {
		int uid = signIn();
		Context app = RuntimeEnvironment.getApplication();
		String name = ShareUtils.getInstance(app).getString("username", "");
		// The stored username and the password that signIn registered with give a login whose
		// follow-up intent is what the launcher would start.
		Intent route = logInAndRelaunch(name, "123456");
		// With a previous login, the relaunch goes to the old home and not the new one.
		assertEquals(MainActivity1.class.getName(), route.getComponent().getClassName());
		// The old home's database file on external storage is written in the background, so
		// records are inserted only once it has content.
		waitUntil(() -> new File(android.os.Environment.getExternalStorageDirectory(), "kaotuofu/useAboutMessage.sqlite").length() > 0);
		UserDataBase old = new UserDataBase(app);
		// Pending records in the old home's own database; the wait after start ends when both
		// queries with "0" come back empty.
		old.insertIntensiveListeningResultData("" + uid, "7", "u14568000004", "1000700", "1", "0", "2016-03-01", "1", "TPO 01");
		old.insertDoQuestionResultData("" + uid, "2016-03-01", "7", "[{\"exam_unique\":\"u14568000005\",\"pid\":7,\"detail\":[{\"qid\":\"71\","
				+ "\"start_time\":\"1456800000\",\"over_time\":\"1456800030\",\"u_answer_submitted\":\"[[\\\"A\\\"]]\",\"judge\":\"0\"}]}]",
				"", "0", "u14568000005", "0", "1");

		MainActivity1 home = Robolectric.buildActivity(MainActivity1.class, route).setup().get();
		assertTrue(visibleTexts(home).contains("科学美国人精听"));
		// The username label is filled after start, so it is awaited rather than read at once.
		waitUntil(() -> ((TextView) home.findViewById(R.id.username_textview)).getText().toString().equals(name));
		assertEquals(View.VISIBLE, home.findViewById(R.id.layout1).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.login_register_button).getVisibility());
		assertNull("the new home's tabs are not on the old home", home.findViewById(R.id.bottomRg));
		assertTrue(home.getSupportFragmentManager().getFragments().isEmpty());
		waitUntil(() -> old.getIntensiveListeningResult("0").isEmpty() && old.getUserDoQuestionRecord("0").isEmpty());
		// The practice record's exam_unique can be read back from the server by user id, which
		// shows that it was uploaded.
		assertTrue(postForm("http://listen.example/iphone/downexerciselog", "userID", "" + uid).contains("u14568000005"));

		// Each entry pairs a clickable view with the simple name of the activity it should start,
		// or with null for the menu button, which opens the side menu; the home_behind entries
		// come after it because they sit in that menu.
		Object[][] tiles = { { R.id.home_item_1, "PBTHomeActivity" }, { R.id.home_item_2, "SSSHomeActivity" },
				{ R.id.home_item_3, "TPOHomeDication1Activity" }, { R.id.home_item_4, "TPOHomeDication2Activity" },
				{ R.id.home_item_5, "PBTHomeDicationActivity" }, { R.id.home_item_6, "SSSHomeDicationActivity" },
				{ R.id.top_listen_button, "TPOHomeActivity" }, { R.id.go_back_common_btn, null },
				{ R.id.home_behind_layout1, "CustomPreferenceActivity" }, { R.id.home_behind_layout2, "LearningRecordActivity" },
				{ R.id.home_behind_layout2_1, "LoCourseMainActivity" }, { R.id.home_behind_layout2_2, "LoCourseAccountsActivity" },
				{ R.id.home_behind_layout2_3, "ApplicationsRecommendedActivity" }, { R.id.home_behind_layout5, "OpinionFeedbackActivity" },
				{ R.id.home_behind_layout6, "AboutKaotuofuActivity" }, { R.id.home_behind_layout8, "StatementActivity" } };
		for (Object[] tile : tiles) {
			home.findViewById((Integer) tile[0]).performClick();
			if (tile[1] == null) {
				assertTrue("the menu button opens the side menu", home.getSlidingMenu().isMenuShowing());
			} else {
				// getNextStartedActivity consumes the intent it returns, so each click is checked
				// only against its own start.
				assertEquals("com.pelsato.kaotuofu.activity." + tile[1], shadowOf(home).getNextStartedActivity().getComponent().getClassName());
			}
		}
		// The time row opens a TimePickerDialog; confirming 7:05 shows the hour without a leading
		// zero and stores the hour and minute in the ceshi preferences.
		home.findViewById(R.id.home_behind_layout4).performClick();
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateTime(7, 5);
		picker.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
		assertEquals("7:05", ((TextView) home.findViewById(R.id.textview_behind_time4)).getText().toString());
		assertEquals(7, app.getSharedPreferences("ceshi", Context.MODE_PRIVATE).getInt("hourOfDay", 0));
		assertEquals(5, app.getSharedPreferences("ceshi", Context.MODE_PRIVATE).getInt("minute", 0));
		// 每日提醒 on stores the flag and starts the reminder service; off stores false and stops it,
		// so that on again creates the service and its thread anew; the destroyed service's poller ends
		CheckBox daily = home.findViewById(R.id.switch_checkbox);
		// Clearing the earlier starts means the next started service is the reminder's, not one
		// left from the home's launch.
		shadowOf((Application) app).clearStartedServices();
		daily.performClick();
		assertTrue(app.getSharedPreferences("ceshi", Context.MODE_PRIVATE).getBoolean("everyIsChecked", false));
		Intent started = shadowOf((Application) app).getNextStartedService();
		assertEquals(PushService.class.getName(), started.getComponent().getClassName());
		// Robolectric records started services without running them, so the service is built from
		// the started intent to reach its thread.
		ServiceController<PushService> push = Robolectric.buildService(PushService.class, started).create();
		Thread poller = ReflectionHelpers.getField(push.get(), "messageThread");
		daily.performClick();
		assertFalse(app.getSharedPreferences("ceshi", Context.MODE_PRIVATE).getBoolean("everyIsChecked", true));
		assertEquals(PushService.class.getName(), shadowOf((Application) app).getNextStoppedService().getComponent().getClassName());
		push.destroy();
		// join waits at most 5 s, so a thread that keeps running fails the test instead of hanging
		// it.
		poller.join(5000);
		assertFalse("the destroyed service's poller ends, so on again within 50 s leaves one", poller.isAlive());
		daily.performClick();
		assertEquals(PushService.class.getName(), shadowOf((Application) app).getNextStartedService().getComponent().getClassName());
		// The side menu is still open from the clicks above, so the first back closes it and the
		// second shows the exit toast.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse("back first closes the menu", home.getSlidingMenu().isMenuShowing());
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
	}
}
