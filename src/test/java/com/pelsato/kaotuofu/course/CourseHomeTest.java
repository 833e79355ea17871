package com.pelsato.kaotuofu.course;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.pelsato.kaotuofu.MainActivity;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.activity.LoCourseDetaisActivity1;
import com.pelsato.kaotuofu.activity.LoCourseMainActivity;
import com.pelsato.kaotuofu.activity.LoCourseMyDetailsActivity;
import com.pelsato.kaotuofu.activity.MainActivity1;

import org.junit.Test;

/** The course home with its three tabs, in the new home's course tab and from the old side menu. */
public class CourseHomeTest extends CourseTestBase {

	@Test
	public void tabsShowPublicClassesTrainingMenuAndMyCourses() {
		logInDemo();
		MainActivity main = open(MainActivity.class);
		main.findViewById(R.id.rbThree).performClick();
		ViewPager pager = main.findViewById(R.id.vPager);
		// 每日公开课: today's live class first
		View row = find(pager, "托福听力：讲座题的结构预判");
		while (row.findViewById(R.id.lo_public_date_iv1) == null) {
			row = (View) row.getParent();
		}
		// its teacher's picture, not the image loader's failure mark
		ImageView teacher = row.findViewById(R.id.lo_public_date_iv1);
		waitUntil(() -> teacher.getDrawable() != null && shadowOf(teacher.getDrawable()).getCreatedFromResId() == -1);
		// 我的课程 of demo, by the go_intent the purchase screen sends
		main.sendBroadcast(new Intent("go_intent").putExtra("record_type", 5));
		waitUntil(() -> ((ViewPager) main.findViewById(R.id.vPager)).getCurrentItem() == 2);
		tap(main, "TOEFL All in One 听力班 第二期");
		Intent my = nextStartedActivity();
		assertEquals(LoCourseMyDetailsActivity.class.getName(), my.getComponent().getClassName());
		assertEquals("4402", my.getStringExtra("cid"));
		// 培训课程: the listening course
		main.sendBroadcast(new Intent("go_intent").putExtra("record_type", 3));
		waitUntil(() -> ((ViewPager) main.findViewById(R.id.vPager)).getCurrentItem() == 1);
		main.findViewById(R.id.lo_course_ting_bt).performClick();
		Intent detail = nextStartedActivity();
		assertEquals(LoCourseDetaisActivity1.class.getName(), detail.getComponent().getClassName());
		assertEquals("44", detail.getStringExtra("cid"));

		// the old home's side menu opens the same home in a screen of its own
		MainActivity1 menu = open(MainActivity1.class);
		menu.findViewById(R.id.home_behind_layout2_1).performClick();
		LoCourseMainActivity home = next(LoCourseMainActivity.class);
		find(home, "托福听力：讲座题的结构预判");
		find(home, "我的课程");
	}
}
