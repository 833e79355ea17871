/*
 * Covers the settings screen, the reminder switches, the exam plan and the daily check-in under
 * Robolectric. Reminder state is read back in two ways: the boolean keys in su(), and the number
 * of alarms the shadow AlarmManager holds, as counted by alarms(). Per-user values live in su()
 * under the user id followed by a key. The tests use this to seed an exam date and, later, to
 * blank a plan so it is fetched from the server. The exam plan test keeps the plan screen's
 * controller so it can pause that screen while the score screen runs and resume it afterwards.
 */
package com.pelsato.kaotuofu.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.EditText;

import com.pelsato.kaotuofu.MainActivity;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.activity.ApplicationsRecommendedActivity;
import com.pelsato.kaotuofu.activity.LoginActivity;
import com.pelsato.kaotuofu.activity.OpinionFeedbackActivity;
import com.pelsato.kaotuofu.entity.User;
import com.pelsato.kaotuofu.setting.AccountActivity;
import com.pelsato.kaotuofu.setting.ExamPlanActivity;
import com.pelsato.kaotuofu.setting.ExamPlanScoreActivity;
import com.pelsato.kaotuofu.setting.OffLineWordActivity;
import com.pelsato.kaotuofu.setting.RemindActivity;
import com.pelsato.kaotuofu.setting.SettingActivity;
import com.pelsato.kaotuofu.setting.SignActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;

/** Settings and reminders, the exam plan, the daily check-in. */
public class SettingsTest extends AccountTestBase {

	/**
	 * Counts the alarms now scheduled, so switches are checked by totals: 3 with all reminders on,
	 * 2 with the live one off, 0 with reminders off.
	 */
	private static int alarms() {
		return shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().size();
	}

	@Test
	public void settingsShowTheUsersExamDateAndOpenTheirScreens() {
		User u = logInNewUser();
		// The date is seeded as three keys under the user's id; the screen joins them with dashes
		// and no zero padding, giving 2030-3-5.
		su().saveString(u.getUserid() + "year", "2030");
		su().saveString(u.getUserid() + "month", "3");
		su().saveString(u.getUserid() + "day", "5");
		SettingActivity s = start(SettingActivity.class);
		assertEquals("2030-3-5", text(s, R.id.tv_date));
		assertEquals(u.getUsername(), text(s, R.id.tv_name));
		assertEquals("未下载", text(s, R.id.tv_worddatabase));
		// Each row click is checked against the activity it started.
		click(s, R.id.rl_accountSet);
		assertEquals(AccountActivity.class.getName(), started());
		click(s, R.id.rl_examPlan);
		assertEquals(ExamPlanActivity.class.getName(), started());
		click(s, R.id.rl_worddatabase);
		assertEquals(OffLineWordActivity.class.getName(), started());
		click(s, R.id.rl_fankui);
		assertEquals(OpinionFeedbackActivity.class.getName(), started());
		click(s, R.id.rl_other);
		assertEquals(ApplicationsRecommendedActivity.class.getName(), started());
		click(s, R.id.rl_haoping);
		// The rating row opens a store link for the app's package rather than a screen, so the
		// intent's data string is compared.
		assertEquals("market://details?id=com.pelsato.kaotuofu", nextStartedActivity().getDataString());
	}

	@Test
	public void loggedOutAccountRowLeadsToLogin() {
		MainActivity main = start(MainActivity.class);
		click(main, R.id.ll_moresetting);
		SettingActivity s = next(SettingActivity.class);
		click(s, R.id.rl_accountSet);
		// Without a login, the account row leads to LoginActivity and finishes both the settings
		// and main screens.
		assertEquals(LoginActivity.class.getName(), started());
		assertTrue(s.isFinishing() && main.isFinishing());
	}

	@Test
	public void reminderSwitchesSetTheAlarms() {
		SettingActivity s = start(SettingActivity.class);
		// The first click turns reminders off and leaves no alarms; the second schedules all three
		// again.
		click(s, R.id.iv_openOrdown_1);
		assertEquals(0, alarms());
		assertFalse(su().getBoolean("iv_openOrdown_1", true) || su().getBoolean("openLive", true));
		click(s, R.id.iv_openOrdown_1);
		assertEquals(3, alarms());
		click(s, R.id.iv_openOrdown);
		assertFalse(su().getBoolean("iv_openOrdown", true));

		RemindActivity r = start(RemindActivity.class);
		// Turning off the live reminder removes one alarm (3 to 2). The reminder switch then drops
		// the count to 0, and turning it back on gives 3 again.
		click(r, R.id.relative_openLive);
		assertEquals(2, alarms());
		assertFalse(su().getBoolean("openLive", true));
		click(r, R.id.rl_openRemind);
		assertEquals(0, alarms());
		assertFalse(su().getBoolean("openRepeat_20", true));
		click(r, R.id.rl_openRemind);
		assertEquals(3, alarms());
		// The next alarm's PendingIntent carries the go_live action, so the live reminder is the
		// next to fire.
		Intent fired = shadowOf(shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE))
				.getNextScheduledAlarm().operation).getSavedIntent();
		assertEquals("go_live", fired.getAction());
	}

	/** Picks day (days from today) in the exam date dialog and confirms it. */
	private static void pickExamDate(ExamPlanScoreActivity score, int days) {
		click(score, R.id.rl_set_exam_time);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, days);
		((DatePicker) d.findViewById(R.id.date_picker)).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	private static void scores(ExamPlanScoreActivity score, String... values) {
		// The fields are filled in this order, four section scores then the total, so values must
		// list them the same way with at least five entries.
		int[] ids = { R.id.spinner_1, R.id.spinner_2, R.id.spinner_3, R.id.spinner_4, R.id.spinner_total };
		for (int i = 0; i < ids.length; i++) {
			((EditText) score.findViewById(ids[i])).setText(values[i]);
		}
	}

	@Test
	public void examPlanIsSetAndFollowsTheUser() {
		User u = logInNewUser();
		ActivityController<ExamPlanActivity> first = Robolectric.buildActivity(ExamPlanActivity.class).setup();
		ExamPlanActivity plan = first.get();
		// A new user has no plan: the date shows only its unit characters, and days left shows --.
		waitUntil(() -> text(plan, R.id.tv_time).equals("年月日"));
		assertEquals("--", text(plan, R.id.tv_lastday));
		click(plan, R.id.setexamplanscore);
		// Pausing the plan screen while the score screen runs, then resuming it, mimics the return
		// from the score screen.
		first.pause();
		ExamPlanScoreActivity score = next(ExamPlanScoreActivity.class);
		pickExamDate(score, 30);
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, 30);
		// The month is one-based (Calendar's plus 1) and unpadded, matching how the score screen
		// writes the date.
		String day = c.get(Calendar.YEAR) + "年" + (c.get(Calendar.MONTH) + 1) + "月" + c.get(Calendar.DAY_OF_MONTH) + "日";
		waitUntil(() -> text(score, R.id.tv_set_exam_time).equals(day));
		scores(score, "25", "26", "22", "24", "97");
		click(score, R.id.sure);
		assertTrue(score.isFinishing());
		// back on the plan: it shows the scores and sends them
		first.resume();
		assertEquals("97", text(plan, R.id.tv_totalcount));
		// The upload is checked by asking the server for this uid's plan until total_score 97
		// appears, since sending does not block the screen.
		waitUntil(() -> postForm("http://api.example/iphone/asynexamtimeandscore", "uid", "" + u.getUserid()).contains("\"total_score\":\"97\""));

		// the same user on a phone that has no plan yet: the plan comes from the server
		for (String key : new String[] { "examPlan_total_score", "examPlan_read_score", "examPlan_modifyTime", "year", "score" }) {
			// Blanking these keys makes the phone look as if it never had a plan, so the new
			// screen must fetch it.
			su().saveString(u.getUserid() + key, "");
		}
		ActivityController<ExamPlanActivity> again = Robolectric.buildActivity(ExamPlanActivity.class).setup();
		waitUntil(() -> text(again.get(), R.id.tv_time).equals(day));
		// Pause and resume apply the fetched values; days left is 30 because the date was picked
		// 30 days from today.
		again.pause().resume();
		assertEquals("30", text(again.get(), R.id.tv_lastday));
		assertEquals("97", text(again.get(), R.id.tv_totalcount));
		assertEquals("25", text(again.get(), R.id.tv_count1));
		assertEquals("24", text(again.get(), R.id.tv_count4));
		// The fetched date also reaches the settings screen, in its dashed form.
		assertEquals(c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH),
				text(start(SettingActivity.class), R.id.tv_date));
	}

	@Test
	public void examPlanValuesAreChecked() {
		logInNewUser();
		ExamPlanScoreActivity score = start(ExamPlanScoreActivity.class);
		// 31 breaks the 0-30 section range; then 121 breaks the 0-120 total while all sections are
		// valid.
		scores(score, "31", "20", "20", "20", "90");
		assertEquals("单项分数范围为0-30以内的整数", toastAfter(score.findViewById(R.id.sure)));
		scores(score, "30", "30", "30", "30", "121");
		assertEquals("总分范围为0-120以内的整数", toastAfter(score.findViewById(R.id.sure)));
		assertFalse(score.isFinishing());
		// A date one day back is refused, and no exam time is stored under the user's key.
		assertEquals("选择日期不能小于当前日期", toastAfterDate(score, -1));
		assertEquals("", su().getString(su().getInt("userid", 0) + "examPlan_exam_time", ""));
	}

	private static String toastAfterDate(ExamPlanScoreActivity score, int days) {
		// Resetting first means the wait sees only a toast raised by this pick, not an older one.
		org.robolectric.shadows.ShadowToast.reset();
		pickExamDate(score, days);
		waitUntil(() -> org.robolectric.shadows.ShadowToast.getLatestToast() != null);
		return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void checkInIsCounted() {
		User u = logInNewUser();
		SignActivity sign = start(SignActivity.class);
		WebView page = sign.findViewById(R.id.sign_webview);
		// Robolectric's WebView loads nothing: post the page as it would, then report it loaded
		assertTrue(postForm("http://sign.example/iphone/appclockinh5", "uid", "" + u.getUserid(), "sourcePort", "android").contains("签到成功"));
		// Progress 100 through the page's chrome client is the load report the screen waits for;
		// after the one check-in, both counts read 1.
		shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
		waitUntil(() -> text(sign, R.id.tv_1).equals("1"));
		assertEquals("1", text(sign, R.id.tv_2));
		// The check-in total is kept per user, under the user id plus userSign_total_count.
		assertEquals(1, su().getInt(u.getUserid() + "userSign_total_count", 0));
	}
}
