/*
 * Checks the user's own-course screens. The first test opens one course from the course list, then
 * checks a video page and a homework page through their url extras, the intro tab, and both
 * targets of the consult dialog. The second taps sign-up on the older course list and expects that
 * screen to finish and broadcast go_intent with record_type 3. The third fills the day entities by
 * reflection, opens the lesson and homework day pages with them, and checks their date labels and
 * lesson taps.
 */
package com.pelsato.kaotuofu.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.TextView;

import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.activity.LoCourseMyCaDetailsActivity;
import com.pelsato.kaotuofu.activity.LoCourseMyDetailsActivity;
import com.pelsato.kaotuofu.activity.LoCourseMyDetailsItemActivity;
import com.pelsato.kaotuofu.activity.LoLoadURLWebActivity;
import com.pelsato.kaotuofu.activity.LocourseMyActivity;
import com.pelsato.kaotuofu.activity_course.CourseMyActivity;
import com.pelsato.kaotuofu.entity.CourseCalendarEntity;
import com.pelsato.kaotuofu.entity.CourseMyDetailsItemClassItemEntity;
import com.pelsato.kaotuofu.entity.CourseMyDetailsItemEntity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** The user's courses, one course's videos, homework and intro, and the day pages. */
public class MyCourseTest extends CourseTestBase {

	@Test
	public void myCourseOpensItsVideosHomeworkAndConsultDialog() {
		logInDemo();
		CourseMyActivity mine = open(CourseMyActivity.class);
		tap(mine, "TOEFL All in One 听力班 第二期");
		LoCourseMyDetailsActivity course = next(LoCourseMyDetailsActivity.class);
		waitUntil(() -> "TOEFL All in One 听力班 第二期".equals(((TextView) course.findViewById(R.id.textview_title)).getText().toString()));
		// Only the shape is checked: two dates, each a two-digit month and a two-digit day, joined
		// by a dash, for example 03月05日-04月02日.
		assertTrue(((TextView) course.findViewById(R.id.lo_course_de_time)).getText().toString().matches("\\d\\d月\\d\\d日-\\d\\d月\\d\\d日"));
		// 课程视频: day by day; a video opens its page
		find(course, "Day 2");
		// tap climbs from the title text to its clickable row or list item; the page it starts is
		// the in-app web screen, with the lesson's work address as its url extra.
		tap(course, "笔记的符号与缩写");
		Intent page = nextStartedActivity();
		assertEquals(LoLoadURLWebActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("http://course.example/classroom/work?id=4402-2v1", page.getStringExtra("url"));
		// 课程作业
		TabLayout tabs = course.findViewById(R.id.course_tabs);
		// Index 1 holds the homework list and index 2 the intro that shows 适合人群.
		tabs.getTabAt(1).select();
		tap(course, "笔记练习：讲座一");
		assertEquals("http://course.example/classroom/work?id=4402-2p1", nextStartedActivity().getStringExtra("url"));
		tabs.getTabAt(2).select();
		find(course, "适合人群");
		// 咨询: the class's QQ group
		course.findViewById(R.id.right_button).performClick();
		// getLatestDialog gives the most recently shown dialog, which here is the one the right
		// button opened.
		Dialog consult = ShadowDialog.getLatestDialog();
		assertTrue(consult.isShowing());
		consult.findViewById(R.id.advisory_into_layout).performClick();
		assertEquals("http://jq.qq.com/?_wv=1027&k=listening", nextStartedActivity().getDataString());
		consult.findViewById(R.id.advisory_other_layout).performClick();
		// In this dialog advisory_other_layout dials a phone number, whereas in the live room the
		// same id opens the QQ group.
		assertEquals("tel:400-000-0000", nextStartedActivity().getDataString());
	}

	@Test
	public void signUpFromMyCoursesGoesToTheTrainingTab() {
		logInDemo();
		LocourseMyActivity mine = open(LocourseMyActivity.class);
		find(mine, "TOEFL All in One 听力班 第一期");
		mine.findViewById(R.id.lo_course_signup_bt).performClick();
		// Sign-up does not open a screen here: the list finishes, and the broadcast is what should
		// move the home to its training tab.
		assertTrue(mine.isFinishing());
		// Only the first recorded broadcast is read, so go_intent must be the first broadcast sent
		// in this test.
		Intent sent = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
		assertEquals("go_intent", sent.getAction());
		assertEquals(3, sent.getIntExtra("record_type", 0));
	}

	/** Nothing in the app builds the day pages' entities (they come only as extras): fill their fields. */
	private static void set(Object o, String field, Object value) {
		// getDeclaredField searches only the object's own class, so an inherited field is not
		// found and the test fails with an AssertionError.
		try {
			java.lang.reflect.Field f = o.getClass().getDeclaredField(field);
			f.setAccessible(true);
			f.set(o, value);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void dayPagesListTheirLessonsAndDates() {
		// createtime holds epoch seconds as a string, taken at local midnight so the day shown
		// does not shift with the time zone; the lesson page prints it as month and day before the
		// title.
		CourseMyDetailsItemEntity day = new CourseMyDetailsItemEntity();
		set(day, "createtime", "" + java.time.LocalDate.of(2024, 3, 5).atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond());
		set(day, "title", "Day 3");
		// One lesson has type 0 and one has type 1, and the page must show a 【练习】 mark somewhere
		// among them.
		ArrayList<CourseMyDetailsItemClassItemEntity> items = new ArrayList<>();
		CourseMyDetailsItemClassItemEntity live = new CourseMyDetailsItemClassItemEntity();
		set(live, "type", "0");
		set(live, "name", "直播：笔记答疑");
		set(live, "url", "http://course.example/classroom/work?id=4402-3v1");
		CourseMyDetailsItemClassItemEntity practice = new CourseMyDetailsItemClassItemEntity();
		set(practice, "type", "1");
		set(practice, "name", "关键词听记");
		set(practice, "url", "http://course.example/classroom/work?id=4402-3p1");
		items.add(live);
		items.add(practice);
		set(day, "itemList", items);
		LoCourseMyDetailsItemActivity lessons = open(new Intent(RuntimeEnvironment.getApplication(), LoCourseMyDetailsItemActivity.class)
				.putExtra("mCourseMyDetailsItemEntity", day));
		find(lessons, "03月05日Day 3");
		find(lessons, "【练习】");
		tap(lessons, "关键词听记");
		tap(lessons, "直播：笔记答疑");
		// The practice row is tapped first, yet the started page read here must carry the live
		// lesson's url.
		Intent page = nextStartedActivity();
		assertEquals(LoLoadURLWebActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(live.getUrl(), page.getStringExtra("url"));

		ArrayList<CourseCalendarEntity> calendar = new ArrayList<>();
		CourseCalendarEntity d = new CourseCalendarEntity();
		set(d, "day", day.getCreatetime());
		calendar.add(d);
		LoCourseMyCaDetailsActivity homework = open(new Intent(RuntimeEnvironment.getApplication(), LoCourseMyCaDetailsActivity.class)
				.putExtra("calendarMap", calendar));
		assertEquals("03月05日", ((TextView) homework.findViewById(R.id.riqi_tv)).getText().toString());
		find(homework, "每日作业详情");
	}
}
