/*
 * Exercises the public-class screens. The first test checks today's live list: its two class
 * slots, the join buttons' visibility, and a reservation stored through ShareUtils under
 * public_advance. The second follows the replay list into its web play page, and the third reaches
 * the statistics screen from the home's fourth tab. Each test opens its screen directly or through
 * next, and reads labels by id with text.
 */
package com.pelsato.kaotuofu.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.pelsato.kaotuofu.MainActivity;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.activity_course.CoursePublicLiveActivity;
import com.pelsato.kaotuofu.activity_course.CoursePublicReplayActivity;
import com.pelsato.kaotuofu.activity_course.CoursePublicStatisActivity;
import com.pelsato.kaotuofu.activity_course.PublicReplayWebActivity;
import com.pelsato.kaotuofu.entity.CoursePulicReplyEntity;
import com.pelsato.kaotuofu.utils.ShareUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Today's live classes, the coming ones and the replays; the watching statistics. */
public class PublicClassTest extends CourseTestBase {

	private static String text(android.app.Activity a, int id) {
		// Casts the view to TextView, so an id that belongs to another kind of view fails with a
		// ClassCastException.
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void todaysClassesAreShownAndAComingOneIsReserved() {
		CoursePublicLiveActivity live = open(CoursePublicLiveActivity.class);
		// The first title appearing means the list has loaded; the later fields are then read
		// once, without waiting.
		waitUntil(() -> text(live, R.id.public_today1_title).equals("托福听力：讲座题的结构预判"));
		// the second class of today too
		assertEquals("托福口语：独立题的思路展开", text(live, R.id.public_today2_title));
		assertEquals("直播中...", text(live, R.id.public_tv1));
		assertEquals(View.VISIBLE, live.findViewById(R.id.public_today1_jion_bt).getVisibility());
		// With the first class live, its join button shows, while the second class's button stays
		// gone.
		assertEquals(View.GONE, live.findViewById(R.id.public_today2_jion_bt).getVisibility());
		// the coming days, with a reservation kept on the phone
		find(live, "托福阅读：长难句拆分");
		tap(live, "预约");
		// A successful reservation leaves a non-empty public_advance string on the phone, and the
		// label turns to 已预约.
		assertTrue(ShareUtils.getInstance(live).getString("public_advance", "").length() > 0);
		find(live, "已预约");
		// joining is LiveRoomTest's
	}

	@Test
	public void replaysOpenTheirPlayPage() {
		CoursePublicReplayActivity replays = open(CoursePublicReplayActivity.class);
		find(replays, "236人看过");
		tap(replays, "托福阅读：修辞目的题");
		Intent play = nextStartedActivity();
		assertEquals(PublicReplayWebActivity.class.getName(), play.getComponent().getClassName());
		// The replay entity travels as the mpre extra; the play page shows its course name as the
		// title and loads the play address of its video.
		assertEquals("托福阅读：修辞目的题", ((CoursePulicReplyEntity) play.getSerializableExtra("mpre")).getCourse_name());
		PublicReplayWebActivity page = open(play);
		assertEquals("托福阅读：修辞目的题", text(page, R.id.textview_title));
		assertEquals("http://courses.example/replay/play?vid=990",
				shadowOf((WebView) page.findViewById(R.id.load_url_webview)).getLastLoadedUrl());
	}

	@Test
	public void statisticsShowWhatTheUserWatched() {
		logInDemo();
		MainActivity main = open(MainActivity.class);
		// The home's fourth tab holds the entry to the public-class statistics.
		main.findViewById(R.id.rbFour).performClick();
		main.findViewById(R.id.ll_publicclass_statis).performClick();
		CoursePublicStatisActivity statis = next(CoursePublicStatisActivity.class);
		waitUntil(() -> text(statis, R.id.statis_tv1).equals("3"));
		assertEquals("133", text(statis, R.id.statis_tv2));
		assertEquals("66%", text(statis, R.id.statis_tv3));
		find(statis, "托福写作：独立写作的开头段");
		find(statis, "观看时长：48min");
	}
}
