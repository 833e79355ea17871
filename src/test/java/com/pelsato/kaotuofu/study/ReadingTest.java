/*
 * Tests of the reading practice flow: the TPO lists, a passage's answer screen, the results
 * screen, local records and uploads. answer opens ReadingDoActivity straight from a passage's
 * stored content, as the reading page would. lastUpload and judged read the server's reading log
 * back to check how each question was judged. Tests that send results log in first, and uploads
 * are awaited because they run in the background. The last test covers the confirm dialog on back.
 */
package com.pelsato.kaotuofu.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelsato.kaotuofu.MainActivity;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.activity.read.ReadDoResultsActivity;
import com.pelsato.kaotuofu.activity.read.ReadTpoOneActivity;
import com.pelsato.kaotuofu.activity.read.ReadTpoTwoActivity;
import com.pelsato.kaotuofu.activity.read.ReadingDoActivity;
import com.pelsato.kaotuofu.activity.read.ReadingPageActivity;
import com.pelsato.kaotuofu.db.DBManager;
import com.pelsato.kaotuofu.utils.Configs;
import com.pelsato.kaotuofu.utils.ShareUtils;
import com.pelsato.kaotuofu.utils.UnzipAssets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.Map;

/** The reading lists, answering a passage, and its results (judging, upload, local records). */
public class ReadingTest extends StudyTestBase {

	/** The questions of passage id as judged in the last reading upload of the seeded user. */
	private static JSONArray lastUpload(String id) {
		// An empty result_list is not sent here; only syncTime 0 is passed, and the whole reading
		// log comes back.
		JSONArray log = post("http://sync.example/iphone/ajaxreadinglearnlog", "userID", "" + UID, "syncTime", "0")
				.getJSONObject("result").getJSONArray("readinglog");
		JSONObject last = null;
		for (int i = 0; i < log.size(); i++) {
			// The loop keeps the last entry with this sheet_id, so a later upload of the same
			// passage wins over earlier ones.
			if (log.getJSONObject(i).getString("sheet_id").equals(id)) {
				last = log.getJSONObject(i);
			}
		}
		// subQuestion is itself a JSON string and is parsed again. With no matching entry an empty
		// array is returned, which keeps judged waiting.
		return last == null ? new JSONArray() : JSONArray.parseArray(last.getString("subQuestion"));
	}

	@Test
	public void readAPassageAnswerAndSeeTheResults() {
		logIn();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Entry from the home screen: the TPO reading list, then a category, then a passage.
		main.findViewById(R.id.reading_tpo_read).performClick();
		ReadTpoOneActivity one = next(ReadTpoOneActivity.class);
		tap(one, "生物/生态学");
		find(next(ReadTpoTwoActivity.class), "Coral Reef Builders");
		// The value stored under the per-user "reading|" key is checked right after the category
		// is chosen.
		assertEquals(2, ShareUtils.getInstance(one).getInt("reading|" + UID));
		tap(one, "01");
		ReadTpoTwoActivity two = next(ReadTpoTwoActivity.class);
		// No passage of TPO 01 has been practised yet.
		assertTrue(visibleTexts(two).contains("已练习：0篇"));
		tap(two, "Coral Reef Builders");
		ReadingPageActivity page = next(ReadingPageActivity.class);
		assertTrue(visibleTexts(page).contains("Without its partners the coral turns white"));
		page.findViewById(R.id.read_do_begin).performClick();

		ReadingDoActivity doing = next(ReadingDoActivity.class);
		assertEquals("正在练习 第1/4题", text(doing, R.id.read_title));
		// Question 1 is answered right, matching the A/A letters on the results.
		tap(doing, "It takes calcium from seawater.");
		doing.findViewById(R.id.read_next).performClick();
		// question 2 asks about paragraph 3 and shows it
		assertTrue(text(doing, R.id.read_question_content_section).startsWith("When the water becomes too warm"));
		// A wrong answer for question 2; the results show A against the right B, and its judge is
		// 0.
		tap(doing, "The coral grows faster.");
		doing.findViewById(R.id.read_next).performClick();
		// Question 3 is an insertion question answered by position.
		tap(doing, "Position 4");
		doing.findViewById(R.id.read_next).performClick();
		// The last question takes three summary choices, and after them the button reads Submit.
		tap(doing, "Coral polyps build");
		tap(doing, "Reefs grow as new");
		tap(doing, "Reef corals depend");
		assertEquals("Submit", text(doing, R.id.read_next));
		doing.findViewById(R.id.read_next).performClick();

		ReadDoResultsActivity results = next(ReadDoResultsActivity.class);
		assertEquals("TPO 1 Passage 1", text(results, R.id.read_result_fenlei));
		assertEquals("A", text(results, R.id.read_result_my_answer_letter));
		assertEquals("A", text(results, R.id.read_result_right_answer_letter));
		results.findViewById(R.id.read_result_parsing).performClick();
		// A one-second idle lets the explanation panel open before its visibility and web content
		// are checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.VISIBLE, results.findViewById(R.id.read_result_parsing_look).getVisibility());
		WebView explain = results.findViewById(R.id.read_result_parsing_wv);
		// The explanation is loaded as HTML data; the shadow records the last data loaded.
		assertTrue(shadowOf(explain).getLastLoadDataWithBaseURL().data.contains("珊瑚虫从海水中获取钙"));
		((ViewPager) results.findViewById(R.id.viewpager)).setCurrentItem(1);
		assertEquals("A", text(results, R.id.read_result_my_answer_letter));
		assertEquals("B", text(results, R.id.read_result_right_answer_letter));
		assertTrue(shadowOf(explain).getLastLoadDataWithBaseURL().data.contains("珊瑚会排出藻类"));
		// Three of four right gives "3/4" for this user and passage.
		List<Map<String, String>> total = rows("select * from userTotalReadingExerciseTabel where uid=? and sheet_id=?", "" + UID, "8001");
		assertEquals("3/4", total.get(0).get("accuracy"));
		assertEquals(4, rows("select * from userReadingExerciseTabel where sheet_id=8001").size());
		// The four question rows exist at once, but isUpload becomes 1 only after the background
		// upload.
		waitUntil(() -> rows("select * from userReadingExerciseTabel where sheet_id=8001 and isUpload=1").size() == 4);
		JSONArray sent = lastUpload("8001");
		assertEquals("[1,0,1,1]", "[" + sent.getJSONObject(0).getIntValue("judge") + "," + sent.getJSONObject(1).getIntValue("judge") + ","
				+ sent.getJSONObject(2).getIntValue("judge") + "," + sent.getJSONObject(3).getIntValue("judge") + "]");

		// the list marks the passage done
		Intent again = new Intent(RuntimeEnvironment.getApplication(), ReadTpoTwoActivity.class);
		// The list is reopened for TPO 01 in order mode, with orderOrClass 0, to check the
		// practised count now reads 1.
		again.putExtra("orderOrClass", 0);
		again.putExtra("title", "TPO 01阅读真题");
		again.putExtra("order_index", "01");
		ReadTpoTwoActivity list = open(again);
		find(list, "Coral Reef Builders");
		assertTrue(visibleTexts(list).contains("已练习：1篇"));
	}

	/** Starts the answer screen as the reading page does, after the passage was read for time_tag seconds. */
	private static ReadingDoActivity answer(String id, String title, int timeTag) throws Exception {
		// The question database is unpacked before the passage's content is read from it.
		UnzipAssets.UnpackZip(RuntimeEnvironment.getApplication(), "toeflquestion.zip", Configs.local_path, null, -1);
		String content = DBManager.getInstance(RuntimeEnvironment.getApplication()).getReadBean(RuntimeEnvironment.getApplication(), id).getContent();
		Intent in = new Intent(RuntimeEnvironment.getApplication(), ReadingDoActivity.class);
		in.putExtra("order_index_pass", "01");
		in.putExtra("section", "Passage");
		in.putExtra("time_tag", timeTag);
		in.putExtra("content_first", content);
		in.putExtra("title", title);
		// The answer screen receives the content twice: raw, and as plain text. In the plain text
		// each [br/] becomes a blank line and every other bracketed tag is dropped, so
		// "a[br/]b[x]c" gives "a\n\nbc". The replace must run before the regex, or [br/] would be
		// dropped too.
		in.putExtra("content", content.replace("[br/]", "\n\n").replaceAll("\\[.*?]", ""));
		in.putExtra("id", id);
		return open(in);
	}

	/** Waits until the last upload of passage id has reached the server, judged as judges. */
	private static void judged(String id, int... judges) {
		waitUntil(() -> {
			JSONArray sent = lastUpload(id);
			for (int i = 0; i < judges.length; i++) {
				// A size mismatch fails every index, so the wait only ends when the upload has
				// exactly as many questions as judges given and each one matches.
				if (sent.size() != judges.length || judges[i] != sent.getJSONObject(i).getIntValue("judge")) {
					return false;
				}
			}
			return true;
		});
	}

	/**
	 * Review and going back through the review grid keep one answer per question (101, 261, 252
	 * all judged right), and the reading and answering time is the cost.
	 */
	@Test
	public void reviewAndJumpingBackKeepOneAnswerPerQuestion() throws Exception {
		logIn();
		// The passage counts as read for 40 seconds, which later appears in the total cost.
		ReadingDoActivity doing = answer("8001", "Coral Reef Builders", 40);
		tap(doing, "It takes calcium from seawater.");
		doing.findViewById(R.id.read_review).performClick();
		// read_review opens the review and read_review_rl1 leaves it, before moving on with next.
		doing.findViewById(R.id.read_review_rl1).performClick();
		doing.findViewById(R.id.read_next).performClick();
		tap(doing, "The coral grows faster.");
		doing.findViewById(R.id.read_next).performClick();
		tap(doing, "Position 4");
		doing.findViewById(R.id.read_next).performClick();
		tap(doing, "Coral polyps build");
		tap(doing, "Reefs grow as new");
		// back to question 2 from the review grid, then forward again
		doing.findViewById(R.id.read_review).performClick();
		GridView grid = doing.findViewById(R.id.read_do_gv);
		// Grid position 1 is question 2, counting from 0, as the title check confirms.
		grid.performItemClick(null, 1, 1);
		assertEquals("正在练习 第2/4题", text(doing, R.id.read_title));
		// Question 2 is now answered right. The check below needs one answer per question, all
		// four right.
		tap(doing, "The coral pushes out its algae");
		doing.findViewById(R.id.read_next).performClick();
		tap(doing, "Position 4");
		doing.findViewById(R.id.read_next).performClick();
		tap(doing, "Reef corals depend");
		doing.findViewById(R.id.read_next).performClick();

		next(ReadDoResultsActivity.class);
		judged("8001", 1, 1, 1, 1);
		Map<String, String> total = rows("select * from userTotalReadingExerciseTabel where sheet_id='8001'").get(0);
		assertEquals("4/4", total.get("accuracy"));
		// The reading time passed in is part of cost_total, so it is at least the 40 seconds
		// given.
		assertTrue(Integer.parseInt(total.get("cost_total")) >= 40);
		for (Map<String, String> q : rows("select * from userReadingExerciseTabel where sheet_id=8001")) {
			assertTrue(Integer.parseInt(q.get("cost")) >= 10);
		}
	}

	/** An unanswered single choice is wrong and shows 无; choose-two (211) needs both right answers. */
	@Test
	public void unansweredIsWrongAndChooseTwoNeedsBoth() throws Exception {
		logIn();
		ReadingDoActivity doing = answer("8002", "Early Pottery", 0);
		// Question 1 is skipped unanswered; it is judged 0 and shows 无.
		doing.findViewById(R.id.read_next).performClick();
		tap(doing, "Food could be cooked in new ways.");
		// Both right options of the choose-two question are picked, so it is judged 1.
		tap(doing, "Stored grain was safe");
		doing.findViewById(R.id.read_next).performClick();
		ReadDoResultsActivity results = next(ReadDoResultsActivity.class);
		assertEquals("无", text(results, R.id.read_result_my_answer_letter));
		judged("8002", 0, 1);
		// The choose-two answer is sent as a list holding one list of the two chosen option ids.
		assertEquals("[[\"80221\",\"80223\"]]", lastUpload("8002").getJSONObject(1).getString("u_answer_submitted"));
		assertEquals("1/2", rows("select * from userTotalReadingExerciseTabel where sheet_id='8002'").get(0).get("accuracy"));
	}

	/** Back on the answer and result screens asks first: cancelling stays, confirming leaves. */
	@Test
	public void backAsksBeforeLeaving() throws Exception {
		// No login here: the dialog is shown whether or not a user is stored.
		ReadingDoActivity doing = answer("8003", "Where the Moon Came From", 0);
		pressBack(doing);
		assertFalse(doing.isFinishing());
		// Cancelling the dialog keeps the screen; only confirming finishes it.
		answerDialog(false);
		assertFalse(doing.isFinishing());
		pressBack(doing);
		answerDialog(true);
		assertTrue(doing.isFinishing());

		doing = answer("8003", "Where the Moon Came From", 0);
		doing.findViewById(R.id.read_next).performClick();
		// Two next clicks pass both questions unanswered and reach the results screen.
		doing.findViewById(R.id.read_next).performClick();
		ReadDoResultsActivity results = next(ReadDoResultsActivity.class);
		pressBack(results);
		assertFalse(results.isFinishing());
		answerDialog(true);
		assertTrue(results.isFinishing());
	}
}
