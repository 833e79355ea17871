/*
 * Runs the dictation tab's fragment inside a bare FragmentActivity, taps its buttons and checks
 * the explicit intents they start. It also follows one lecture topic through its list and a
 * download to the player, and checks the listening record before and after practices are posted to
 * the server and synced down. Each test relies on the base class's set-up for app and uid. It uses
 * that class's await, open and nextStartedActivity helpers, which take and start the intents in
 * the order the screens queue them.
 */
package com.pelsato.kaotuofu.dictation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.activity.CloudActivity;
import com.pelsato.kaotuofu.activity.DoDictationActivity;
import com.pelsato.kaotuofu.activity.Fragment_Dictation;
import com.pelsato.kaotuofu.activity.HearRecordActivity;
import com.pelsato.kaotuofu.activity.LearningCLoudActivity;
import com.pelsato.kaotuofu.activity.SSSORderExamActivity;
import com.pelsato.kaotuofu.activity.TPOOrderExamActivity;
import com.pelsato.kaotuofu.activity.TPOPartCExamActivity;
import com.pelsato.kaotuofu.activity.TPO_Dictation_Dialogue_FourPageActivity;
import com.pelsato.kaotuofu.activity.TPO_Dictation_Dialogue_ThreePageActivity;
import com.pelsato.kaotuofu.activity.TPO_Dictation_Dialogue_TwoPageActivity;
import com.pelsato.kaotuofu.activity.TPO_Dictation_Lecture_ThreePageActivity;
import com.pelsato.kaotuofu.activity.TPO_Dictation_Lecture_TwoPageActivity;
import com.pelsato.kaotuofu.entity.SSSListEntity;
import com.pelsato.kaotuofu.entity.SerializableMap;
import com.pelsato.kaotuofu.utils.Configs;
import com.pelsato.kaotuofu.utils.SdcardUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/** The dictation tab's sixteen buttons, the topic chain to the player, the old listening record. */
public class DictationListsTest extends DictationTestBase {

	/** The dictation tab: no screen of the app hosts Fragment_Dictation, so a plain activity does. */
	private static FragmentActivity dictationTab() {
		// setup() takes the activity through create, start and resume, so the fragment is added to
		// a live activity; commitNow attaches it at once, so its buttons can be found as soon as
		// this returns.
		FragmentActivity tab = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		tab.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Fragment_Dictation()).commitNow();
		return tab;
	}

	/** Taps the button (again, until the tab's SSS list is loaded) and returns what it starts. */
	private Intent tap(Activity tab, int id) {
		// A one-slot array, because the lambda cannot assign a local variable; it keeps the intent
		// caught in the round that succeeded.
		Intent[] next = new Intent[1];
		await(() -> {
			tab.findViewById(id).performClick();
			// getNextStartedActivity removes the intent from the shadow application's queue, so
			// the next tap never sees this one. A click that starts nothing just repeats until
			// await gives up.
			return (next[0] = shadowOf(app).getNextStartedActivity()) != null;
		});
		return next[0];
	}

	/**
	 * Only explicit intents have a component; every intent checked here names its target class.
	 */
	private static String name(Intent in) {
		return in.getComponent().getClassName();
	}

	/**
	 * Needed for the cast of the ssslist extra to List<SSSListEntity> further down.
	 */
	@SuppressWarnings("unchecked")
	@Test
	public void tabButtonsOpenTheListsTheyName() {
		FragmentActivity tab = dictationTab();
		assertEquals(TPOOrderExamActivity.class.getName(), name(tap(tab, R.id.ll_dictation_order_part1)));
		assertEquals(TPOPartCExamActivity.class.getName(), name(tap(tab, R.id.ll_dictation_order_part2)));
		assertEquals(TPO_Dictation_Dialogue_TwoPageActivity.class.getName(), name(tap(tab, R.id.ll_dictation_sort_dialogue)));
		assertEquals(TPO_Dictation_Lecture_TwoPageActivity.class.getName(), name(tap(tab, R.id.ll_dictation_sort_lecture)));
		Intent school = tap(tab, R.id.ll_dictation_sort_school);
		assertEquals(TPO_Dictation_Dialogue_ThreePageActivity.class.getName(), name(school));
		// The school button reuses the three-page dialogue screen, told apart only by kind 2; the
		// default of 0 makes a missing extra fail.
		assertEquals(2, school.getIntExtra("kind", 0));
		int[] lectures = { R.id.ll_dictation_sort_nature, R.id.ll_dictation_sort_society, R.id.ll_dictation_sort_life,
				R.id.ll_dictation_sort_culture };
		String[] titles = { "自然科学", "社会科学", "生命科学", "文化艺术" };
		// Button k opens the lecture list with kind k+1 and its own title: for example, k = 0
		// (nature) gives kind 1 and 自然科学.
		for (int k = 0; k < 4; k++) {
			Intent in = tap(tab, lectures[k]);
			assertEquals(TPO_Dictation_Lecture_ThreePageActivity.class.getName(), name(in));
			assertEquals(k + 1, in.getIntExtra("kind", 0));
			assertEquals(titles[k], in.getStringExtra("title"));
		}
		// SSS: all items (5001, 5002 shipped, 5003 from the list update), then one category each
		int[] sss = { R.id.ll_dictation_order_part3, R.id.ll_dictation_sss_tec, R.id.ll_dictation_sss_sci,
				R.id.ll_dictation_sss_ear, R.id.ll_dictation_sss_hea, R.id.ll_dictation_sss_mind, R.id.ll_dictation_sss_spa };
		// Expected ids per button, in order; an empty string means that category's list has no
		// entries, since the join below then adds nothing.
		String[] items = { "5001 5002 5003", "5001", "5003", "", "5002", "", "" };
		for (int k = 0; k < sss.length; k++) {
			Intent in = tap(tab, sss[k]);
			assertEquals(SSSORderExamActivity.class.getName(), name(in));
			// The category is the button's place in sss plus one, as a string: the third button
			// (sss_sci) sends "3" and only 5003.
			assertEquals(String.valueOf(k + 1), in.getStringExtra("sss_category"));
			StringBuilder qids = new StringBuilder();
			for (SSSListEntity e : (List<SSSListEntity>) in.getSerializableExtra("ssslist")) {
				// Joins the ids with single spaces and skips the separator before the first, e.g.
				// "5001 5002 5003".
				qids.append(qids.length() == 0 ? "" : " ").append(e.getQuestion_id());
			}
			assertEquals(items[k], qids.toString());
		}
	}

	@Test
	public void lectureTopicLeadsThroughItsListToThePlayer() {
		FragmentActivity tab = dictationTab();
		Activity nature = open(tap(tab, R.id.ll_dictation_sort_nature)).get();
		// The list fills after the screen is resumed, so this waits for its text before any row is
		// clicked.
		await(() -> visibleTexts(nature).contains("全部自然科学"));
		// Row position 3 is checked against index 3 of the lecture id list below, so the assertion
		// holds only while the rows follow that list's order.
		shadowOf((ListView) nature.findViewById(R.id.tpo_twopage_listview)).performItemClick(3);
		Intent geology = nextStartedActivity();
		assertEquals(TPO_Dictation_Dialogue_FourPageActivity.class.getName(), name(geology));
		assertEquals("地质", geology.getStringExtra("topic_title"));
		assertEquals(Configs.getTPO_dictation_lecture_Id_1().get(3), geology.getStringExtra("TPOId_list"));

		Activity list = open(geology).get();
		ViewGroup rows = list.findViewById(R.id.tpo_threepage_linear);
		// A row's text is its title, its source and a trailing newline, joined as one string.
		assertTrue(visibleTexts(rows).contains("Uranium-Lead Dating\nTPO-01 Lecture 2\n"));
		View first = rows.getChildAt(0).findViewById(R.id.view_item);
		// The first click starts the download of item 15; the player cannot open until every zip
		// entry is unpacked at full size.
		first.performClick();
		await(() -> unzipped("toefl/zip/listenaudiozip/15.zip", new File(Configs.local_path, "dictation/15")));
		// Clicks again until a start is queued, peeking rather than taking, so nextStartedActivity
		// below can remove it.
		await(() -> {
			first.performClick();
			return shadowOf(app).peekNextStartedActivity() != null;
		});
		Intent player = nextStartedActivity();
		assertEquals(DoDictationActivity.class.getName(), name(player));
		assertEquals("15", player.getStringExtra("qid"));
		assertEquals("1", player.getStringExtra("dictation_type"));
		// The player starts on the first of the item's five sentences.
		assertEquals("第1/5句", ((TextView) open(player).get().findViewById(R.id.tv_current_position)).getText());
	}

	@Test
	public void listeningRecordShowsThePracticeRestoredFromTheCloud() throws Exception {
		// A freshly registered user has no practice yet, so the empty-record layout shows.
		Activity record = Robolectric.buildActivity(HearRecordActivity.class).setup().get();
		assertEquals(View.VISIBLE, record.findViewById(R.id.no_record_layout1).getVisibility());

		// a practice of TPO 01 Conversation 1 done on another device (exercisev3), restored here
		postForm("http://listen.example/iphone/exercisev3", "userID", String.valueOf(uid), "result_list",
				"[{\"exam_unique\":\"u1\",\"pid\":\"1\",\"mode\":\"listen\",\"detail\":[{\"qid\":\"2000011\",\"judge\":\"1\","
						+ "\"start_time\":\"1450000000\",\"cost\":\"20\"},{\"qid\":\"2000012\",\"judge\":\"0\","
						+ "\"start_time\":\"1450000030\",\"cost\":\"25\"}]}]");
		// The cloud entry opens CloudActivity, whose start button runs the sync; the toast 同步完成！
		// marks its end.
		record.findViewById(R.id.linear_cloud).performClick();
		Intent cloud = nextStartedActivity();
		assertEquals(CloudActivity.class.getName(), name(cloud));
		Activity sync = open(cloud).get();
		sync.findViewById(R.id.button_start).performClick();
		await(() -> "同步完成！".equals(ShadowToast.getTextOfLatestToast()));

		// Built after the sync, so its list is read with the restored practice in the database.
		Activity again = Robolectric.buildActivity(HearRecordActivity.class).setup().get();
		assertEquals(View.GONE, again.findViewById(R.id.no_record_layout1).getVisibility());
		// Rows are filled after the screen starts, hence the wait instead of a direct check.
		await(() -> visibleTexts(again.findViewById(R.id.list_hearrecord))
				.contains("TPO-01-C1:Find articles in the library-在图书馆找文献资料"));
	}

	/** Touches the record titled title (the list's row takes the click a moment later) and returns the result screen it starts. */
	private Intent openRecord(Activity record, String title) {
		touchText(record, title);
		// Peeks first so that the next line takes the intent and leaves the queue empty for the
		// following openRecord call.
		await(() -> shadowOf(app).peekNextStartedActivity() != null);
		return nextStartedActivity();
	}

	/** Opening one record's result, then another's, hands the second only its own questions' times (a tall screen shows both rows). */
	@Test
	@Config(qualifiers = "w360dp-h2400dp")
	public void listeningRecordOpensEachPracticeWithItsOwnTimes() throws Exception {
		// practices of TPO-01-C1 (3 answers) and 精选老托 1 (2 answers) done on another device, brought down by 同步
		postForm("http://listen.example/iphone/exercisev3", "userID", String.valueOf(uid), "result_list",
				"[{\"exam_unique\":\"u1\",\"pid\":\"1\",\"mode\":\"listen\",\"detail\":["
						+ "{\"qid\":\"2000011\",\"u_answer_submitted\":\"[[\\\"B\\\"]]\",\"judge\":\"1\",\"start_time\":\"1450000000\",\"cost\":\"20\"},"
						+ "{\"qid\":\"2000012\",\"u_answer_submitted\":\"[[\\\"A\\\",\\\"C\\\"]]\",\"judge\":\"0\",\"start_time\":\"1450000030\",\"cost\":\"25\"},"
						+ "{\"qid\":\"2000013\",\"u_answer_submitted\":\"[[\\\"D\\\"]]\",\"judge\":\"1\",\"start_time\":\"1450000060\",\"cost\":\"30\"}]},"
						+ "{\"exam_unique\":\"u2\",\"pid\":\"2091\",\"mode\":\"listen\",\"detail\":["
						+ "{\"qid\":\"2020911\",\"u_answer_submitted\":\"[[\\\"A\\\"]]\",\"judge\":\"1\",\"start_time\":\"1450001000\",\"cost\":\"40\"},"
						+ "{\"qid\":\"2020912\",\"u_answer_submitted\":\"[[\\\"C\\\"]]\",\"judge\":\"1\",\"start_time\":\"1450001040\",\"cost\":\"50\"}]}]");
		LearningCLoudActivity cloud = Robolectric.buildActivity(LearningCLoudActivity.class).setup().get();
		// This cell starts the sync; the completion view turns visible once the practices are
		// written locally.
		cloud.findViewById(R.id.simple_num_fram).performClick();
		await(() -> cloud.findViewById(R.id.synchronous_comple).getVisibility() == View.VISIBLE);
		// both packages downloaded (questions and audio), as the practice pages unpack them
		File zips = new File(System.getProperty("stubs.server.dir", "stubs/server"), "data/files/toefl/zip");
		// Each pid's question zip goes under topictrain and its audio zip under dictation, both in
		// local_path, e.g. pid 2091 to topictrain/2091 and dictation/2091.
		for (String qid : new String[] { "1", "2091" }) {
			SdcardUtil.upZipFile(new File(zips, "listenquestionzip/" + qid + ".zip"), Configs.local_path + "/topictrain/" + qid);
			SdcardUtil.upZipFile(new File(zips, "listenaudiozip/" + qid + ".zip"), Configs.local_path + "/dictation/" + qid);
		}

		Activity record = Robolectric.buildActivity(HearRecordActivity.class).setup().get();
		await(() -> visibleTexts(record).contains("精选老托 1:One On One Tutor-一对一辅导"));
		Intent library = openRecord(record, "TPO-01-C1:Find articles in the library-在图书馆找文献资料");
		// Three entries, one for each detail row of practice u1.
		assertEquals(3, ((SerializableMap) library.getSerializableExtra("map_time")).getMap().size());
		// back on the list, the other record's result gets only its own times, start times and answers
		SerializableMap tutor = (SerializableMap) openRecord(record, "精选老托 1:One On One Tutor-一对一辅导").getSerializableExtra("map_time");
		// Two entries, one per detail row of u2; if the count is wrong, the message prints the
		// whole map.
		assertEquals("costs " + tutor.getMap(), 2, tutor.getMap().size());
		assertEquals(2, tutor.getMap_starttime().size());
		assertEquals(2, tutor.getAnswer_map().size());
	}
}
