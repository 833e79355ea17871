/*
 * Robolectric tests of the course detail screens, the consult screens, the web and video screens
 * and the speaking sample page, run against CourseTestBase helpers. Each test builds a screen from
 * an intent carrying a course id, URL or sample list, clicks its buttons and checks the texts it
 * shows, the intents it starts or the address its WebView loaded. The sample test first unpacks a
 * zip of recordings into local storage so the fragment can play one, and the player is read by
 * reflection.
 */
package com.pelsato.kaotuofu.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.widget.TextView;

import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.activity.LoAdvisoryActivity;
import com.pelsato.kaotuofu.activity.LoCourseAccountsBuyActivity2;
import com.pelsato.kaotuofu.activity.LoCourseAdvisoryActivity;
import com.pelsato.kaotuofu.activity.LoCourseDetailsActivity;
import com.pelsato.kaotuofu.activity.LoCourseDetaisActivity1;
import com.pelsato.kaotuofu.activity.LoLoadURLWebActivity;
import com.pelsato.kaotuofu.activity.LoWebVedioActivity;
import com.pelsato.kaotuofu.activity.LoadURLWebActivity;
import com.pelsato.kaotuofu.activity.WebVedioActivity;
import com.pelsato.kaotuofu.activity.SampleDetailFragment;
import com.pelsato.kaotuofu.entity.CourseDetailsEntity;
import com.pelsato.kaotuofu.utils.Configs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** Course detail, consult, the speaking model answers page. */
public class CourseDetailTest extends CourseTestBase {

	private static Intent intent(Class<?> cls) {
		return new Intent(RuntimeEnvironment.getApplication(), cls);
	}

	@Test
	public void speakingCourseShowsItsIntroSyllabusAndClasses() {
		// Built with the controller, not open, so the same screen can be recreated below. No user
		// is logged in.
		ActivityController<LoCourseDetailsActivity> screen = Robolectric.buildActivity(LoCourseDetailsActivity.class,
				intent(LoCourseDetailsActivity.class).putExtra("cid", "45")).setup();
		LoCourseDetailsActivity detail = screen.get();
		assertEquals("TOELF All in One 口语班", ((TextView) detail.findViewById(R.id.lo_course_de_title)).getText().toString());
		// the speaking course's own intro, not the writing course's
		find(detail, "14天课程=5次10小时名师互动讲练+9次口语题型分类精讲");
		detail.findViewById(R.id.play_vedio_bt).performClick();
		Intent video = nextStartedActivity();
		assertEquals(LoWebVedioActivity.class.getName(), video.getComponent().getClassName());
		assertTrue(video.getStringExtra("vedioUrl").startsWith("http://p.bokecc.com/qrplay.bo?"));
		// learning_button2 shows the syllabus, learning_button3 the classes, and learning_button1
		// brings back the intro.
		detail.findViewById(R.id.learning_button2).performClick();
		find(detail, "直播互动：托福口语导学课");
		detail.findViewById(R.id.learning_button3).performClick();
		find(detail, "第二期");
		// 4501 has 30 of 30 places taken
		find(detail, "课程已满");
		detail.findViewById(R.id.lo_course_sign_up_bt).performClick();
		toast("请您先登录");
		// a rotation rebuilds the screen and its pages from saved state, still for this course
		screen.recreate();
		find(screen.get(), "第二期");
		screen.get().findViewById(R.id.learning_button1).performClick();
		find(screen.get(), "14天课程=5次10小时名师互动讲练+9次口语题型分类精讲");
	}

	@Test
	public void writingCourseFromTheMenuOpensTheOrderScreen() {
		// Logged in, so signing up starts the order screen instead of the login toast.
		logInDemo();
		LoCourseDetaisActivity1 detail = open(intent(LoCourseDetaisActivity1.class).putExtra("cid", "43"));
		find(detail, "TOEFL All in One 写作班");
		find(detail, "￥1000");
		find(detail, "16天课程=5次10小时名师互动讲练+11次考试技巧及知识点精析");
		detail.findViewById(R.id.lo_course_sign_up_bt).performClick();
		Intent buy = nextStartedActivity();
		assertEquals(LoCourseAccountsBuyActivity2.class.getName(), buy.getComponent().getClassName());
		CourseDetailsEntity course = (CourseDetailsEntity) buy.getSerializableExtra("mCourseDetailsEntity");
		// The course is passed as a Serializable extra, and its first class is 4301.
		assertEquals("4301", course.getItemList().get(0).getId());
	}

	@Test
	public void consultScreensOpenTheGroupChatAndPhone() {
		LoCourseAdvisoryActivity consult = open(intent(LoCourseAdvisoryActivity.class).putExtra("cid", "44"));
		find(consult, "示例课程咨询群:100000001");
		consult.findViewById(R.id.lo_advisory_into_bt).performClick();
		Intent group = nextStartedActivity();
		// Joining the group is a VIEW intent on a link. The other option is a CALL intent to the
		// phone number.
		assertEquals(Intent.ACTION_VIEW, group.getAction());
		assertTrue(group.getDataString().startsWith("http://shang.qq.com/wpa/qunwpa?idkey="));
		consult.findViewById(R.id.advisory_other_layout).performClick();
		Intent call = nextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:10000000000", call.getDataString());
		LoAdvisoryActivity faq = open(LoAdvisoryActivity.class);
		find(faq, "为什么要填写QQ号？");
	}

	@Test
	public void webScreensShowTheAddressTheyAreGiven() {
		String page = "http://course.example/classroom/work?id=4402-1v1";
		// Both web screens read the "url" extra and share the load_url_webview id. The video
		// screens below read "vedioUrl" instead, and their back button finishes the activity.
		for (Class<? extends Activity> screen : Arrays.asList(LoLoadURLWebActivity.class, LoadURLWebActivity.class)) {
			Activity web = open(intent(screen).putExtra("url", page));
			assertEquals(page, shadowOf((WebView) web.findViewById(R.id.load_url_webview)).getLastLoadedUrl());
		}
		String video = "http://p.bokecc.com/qrplay.bo?uid=YOUR_BOKECC_UID&vid=1781A91106BDE63C9C33DC5901307461";
		for (Class<? extends Activity> screen : Arrays.asList(LoWebVedioActivity.class, WebVedioActivity.class)) {
			Activity web = open(intent(screen).putExtra("vedioUrl", video));
			assertEquals(video, shadowOf((WebView) web.findViewById(R.id.load_url_webview)).getLastLoadedUrl());
			web.findViewById(R.id.back_button).performClick();
			assertTrue(web.isFinishing());
		}
	}

	@Test
	public void modelAnswersListTheSamplesAndPlayTheirRecording() throws Exception {
		// Sample recordings for qid 3683 must be in local_path/shuoshuo/3683. Each zip entry is
		// written under its own name directly in that folder, so the zip must hold plain files at
		// its top level. transferTo needs Java 9 or later.
		File dir = new File(Configs.local_path + "/shuoshuo/3683");
		dir.mkdirs();
		try (InputStream zip = new java.io.FileInputStream("stubs/server/data/files/toefl/zip/speaking/v2/3683.zip");
				ZipInputStream in = new ZipInputStream(zip)) {
			for (ZipEntry e; (e = in.getNextEntry()) != null;) {
				try (FileOutputStream out = new FileOutputStream(new File(dir, e.getName()))) {
					in.transferTo(out);
				}
			}
		}
		// The fragment is added without arguments, so it takes the samples, their ids, the title
		// and the qid from the host activity's intent.
		Intent host = intent(FragmentActivity.class)
				.putStringArrayListExtra("sample_list", new ArrayList<>(Arrays.asList("A book that matters a lot to me.")))
				.putIntegerArrayListExtra("sample_id_list", new ArrayList<>(Arrays.asList(36832))).putExtra("title", "Question 1")
				.putExtra("qid", "3683");
		FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class, host).setup().get();
		SampleDetailFragment samples = new SampleDetailFragment();
		a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, samples).commitNow();
		// Samples are numbered from 1, and the duration label for this sample reads 3".
		find(a, "Sample # 1");
		find(a, "时长3\"");
		a.findViewById(R.id.relative_audio).performClick();
		java.lang.reflect.Field f = SampleDetailFragment.class.getDeclaredField("mMediaPlayer");
		f.setAccessible(true);
		android.media.MediaPlayer player = (android.media.MediaPlayer) f.get(samples);
		// The click starts playback at once, from 3683-sample1.mp3 among the unpacked files.
		assertTrue(player.isPlaying());
		assertEquals(DataSource.toDataSource(dir + "/3683-sample1.mp3"), shadowOf(player).getDataSource());
	}
}
