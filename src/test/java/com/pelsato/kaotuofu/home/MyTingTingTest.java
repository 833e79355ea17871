/*
 * Tests the my page, the new home's third tab, in three states: signed in with an exam plan and
 * one check-in on the server, set to a uid that cannot be synced, and signed out. myPage builds
 * the new home, presses rbFour and idles the main looper so the tab is shown before any check. The
 * signed-in test writes its data to the server with postForm before opening the page. It then
 * waits for the page to show that data and checks the advert and each link by the activity it
 * starts.
 */
package com.pelsato.kaotuofu.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.pelsato.kaotuofu.MainActivity;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.activity.CollectMainFragment;
import com.pelsato.kaotuofu.activity.LearningRecordActivity;
import com.pelsato.kaotuofu.activity.LoginActivity;
import com.pelsato.kaotuofu.activity.MySearchActivity;
import com.pelsato.kaotuofu.activity.NoticeMessageActivity;
import com.pelsato.kaotuofu.activity.OffLineActivity;
import com.pelsato.kaotuofu.activity.RegisterActivity;
import com.pelsato.kaotuofu.activity.StudyAbroadActivity;
import com.pelsato.kaotuofu.activity.WebVedioActivity;
import com.pelsato.kaotuofu.activity_course.CoursePublicStatisActivity;
import com.pelsato.kaotuofu.setting.ExamPlanActivity;
import com.pelsato.kaotuofu.setting.SettingActivity;
import com.pelsato.kaotuofu.setting.SignActivity;
import com.pelsato.kaotuofu.utils.ShareUtils;
import com.pelsato.kaotuofu.zxing.MipcaActivityCapture;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** The "my" page, the new home's third tab. */
public class MyTingTingTest extends SignedIn {

	/**
	 * Each test calls this, so each gets a fresh activity already on the my tab.
	 */
	private static MainActivity myPage() {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		home.findViewById(R.id.rbFour).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return home;
	}

	private static String text(MainActivity home, int id) {
		return ((TextView) home.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheUsersPlanCheckInsAndAdvert() throws Exception {
		int uid = signIn();
		Calendar exam = Calendar.getInstance();
		// The exam is ten days ahead, so the countdown reads 10 on whatever day the test runs.
		exam.add(Calendar.DAY_OF_MONTH, 10);
		postForm("http://exam-app.example/iphone/asynexamtimeandscore", "uid", "" + uid, "total_score", "100", "read_score", "25",
				"listen_score", "25", "speak_score", "25", "write_score", "25",
				"exam_time", new SimpleDateFormat("yyyyMMdd").format(exam.getTime()), "syncTime", "0", "modifyTime", "1500000000");
		postForm("http://sign.example/iphone/appclockinh5", "uid", "" + uid, "sourcePort", "android");

		MainActivity home = myPage();
		// The countdown, check-in count and advert all appear after the page opens, so the test
		// waits for all three together.
		waitUntil(() -> text(home, R.id.tv_have_login_time_layout).equals("10") && text(home, R.id.main_total_signcount).equals("1")
				&& home.findViewById(R.id.im_bottom_advert_iv).getVisibility() == View.VISIBLE);
		// Calendar months are zero-based, hence the +1 when building the expected month.
		assertTrue(visibleTexts(home).contains("离" + (exam.get(Calendar.MONTH) + 1) + "月" + exam.get(Calendar.DAY_OF_MONTH) + "日考试\n还有\n10\n天"));
		// signIn's usernames start with "e" followed by changing digits, so only the first letter
		// is compared.
		assertEquals("e", text(home, R.id.have_login_name).substring(0, 1));
		assertEquals(View.GONE, home.findViewById(R.id.no_login_layout).getVisibility());

		home.findViewById(R.id.im_bottom_advert_iv).performClick();
		Intent ad = shadowOf(home).getNextStartedActivity();
		assertEquals(WebVedioActivity.class.getName(), ad.getComponent().getClassName());
		// Only the start of the vedioUrl extra is checked.
		assertTrue(ad.getStringExtra("vedioUrl").startsWith("http://ads.example/da/page/"));

		// Some screens are reached from two rows, such as both plan rows opening ExamPlanActivity;
		// a row that starts nothing makes getNextStartedActivity return null and fails the check.
		Object[][] links = { { R.id.ll_exam_plan, ExamPlanActivity.class }, { R.id.ll_setplan, ExamPlanActivity.class },
				{ R.id.ll_sign, SignActivity.class }, { R.id.ll_totalsign, SignActivity.class },
				{ R.id.ll_learningrecord, LearningRecordActivity.class }, { R.id.ll_learningcollect, CollectMainFragment.class },
				{ R.id.ll_offline, OffLineActivity.class }, { R.id.ll_publicclass_statis, CoursePublicStatisActivity.class },
				{ R.id.ll_massge_center, NoticeMessageActivity.class }, { R.id.ll_select_school, StudyAbroadActivity.class },
				{ R.id.ll_moresetting, SettingActivity.class }, { R.id.my_search, MySearchActivity.class },
				{ R.id.scan, MipcaActivityCapture.class } };
		for (Object[] link : links) {
			home.findViewById((Integer) link[0]).performClick();
			assertEquals(((Class<?>) link[1]).getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void checkInCountThatCannotBeSyncedShowsZero() {
		// A uid saved without registering, so the check-in count cannot be synced and the page
		// shows 0.
		ShareUtils.getInstance(RuntimeEnvironment.getApplication()).saveInt("userid", 99999999);
		MainActivity home = myPage();
		assertEquals("0", text(home, R.id.main_total_signcount));
	}

	@Test
	public void signedOutOffersLoginAndRegister() {
		// This test never signs in, so the page shows its signed-out layout and a default title in
		// place of a name.
		MainActivity home = myPage();
		assertEquals(View.VISIBLE, home.findViewById(R.id.no_login_layout).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.have_login_layout).getVisibility());
		assertEquals("托福学习助手", text(home, R.id.have_login_name));
		home.findViewById(R.id.no_login_bt).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		home.findViewById(R.id.no_register_bt).performClick();
		assertEquals(RegisterActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}
}
