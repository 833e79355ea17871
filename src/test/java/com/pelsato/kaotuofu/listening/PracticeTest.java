/*
 * Robolectric tests that drive the TPO 01 Lecture 2 listening flow end to end: the ready page,
 * answering the six-question set, the finish screen's score and stored log, the review, and the
 * transcript. readyPage unpacks the lecture's archives and builds the launching intent. drag,
 * table and longPress turn touches into the events the custom views expect. doTheSet walks the
 * whole set and returns the finish screen's intent without starting it, so each test either
 * inspects that intent or opens it. Tests share state only through the app's databases, its
 * settings and the server lists read back with post, and each one logs in before opening a screen.
 */
package com.pelsato.kaotuofu.listening;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.activity.DoDictationActivity;
import com.pelsato.kaotuofu.activity.DoQuestionActivity;
import com.pelsato.kaotuofu.activity.DoQuestionReadyActivity;
import com.pelsato.kaotuofu.activity.DoResultActivity;
import com.pelsato.kaotuofu.activity.FullTextActivity;
import com.pelsato.kaotuofu.activity.QuestionFinishActivity;
import com.pelsato.kaotuofu.activity.ReadyPageActivity;
import com.pelsato.kaotuofu.db.MyDBManager;
import com.pelsato.kaotuofu.db.NoteDatabase;
import com.pelsato.kaotuofu.entity.CollectEntity;
import com.pelsato.kaotuofu.entity.NoteEntity;
import com.pelsato.kaotuofu.myview.DragView;
import com.pelsato.kaotuofu.myview.MyDialogView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The ready page, doing a question set, scoring and saving it, reviewing it, the
 * transcript. The set is TPO 01 Lecture 2 (qid 15): 101, 251 (right order B A C), 101, 101, 211
 * (B and C), 216 (Yes, No, Yes).
 */
public class PracticeTest extends ListeningTestBase {

	/** Lecture 2 as TpoHearingPageAdapter opens its ready page, with both zips in place. */
	private Intent readyPage() throws Exception {
		// The shared app archive goes in first, then this lecture's question and audio zips into
		// folders named after qid "15", the same qid the intent passes below.
		unpackAsset("toeflapp.zip");
		unpack("toefl/zip/listenquestionzip/15.zip", localPath("topictrain/15"));
		unpack("toefl/zip/listenaudiozip/15.zip", localPath("dictation/15"));
		// qid must match the folder names above. The title "TPO-01-L2" is what the question-ready
		// screen and the dictation intent are later checked for.
		return intent(ReadyPageActivity.class).putExtra("flag", 0).putExtra("title", "TPO-01-L2")
				.putExtra("en_title", "Uranium-Lead Dating").putExtra("ch_title", "用铀来测定地质年代")
				.putExtra("qid", "15").putExtra("dictation_type", "1").putExtra("cate_level", "51")
				.putExtra("fenlei_title", "自然科学·地质");
	}

	/**
	 * performClick runs the view's click listener directly, with no touch and no hit-testing, so
	 * the view only needs to be in the activity's current layout.
	 */
	private static void tap(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/** Drags row from to the place of row to, as a finger on the ordering list does. */
	private static void drag(DragView list, int from, int to) {
		// Width and child tops are only meaningful after a layout pass, so the list is laid out
		// before any coordinate is read.
		laidOut(list);
		float x = list.getWidth() / 2f;
		// Each y sits 5 px below a row's top so the touch lands inside that row and not on the
		// border above it; drag(list, 1, 0) presses in the second row and releases at the top of
		// the first.
		float y0 = list.getChildAt(from).getTop() + 5, y1 = list.getChildAt(to).getTop() + 5;
		long t = SystemClock.uptimeMillis();
		// Each array entry is an action with its y. Down at the source row, one move straight to
		// the target and up there make the whole gesture.
		for (Object[] e : new Object[][] { { MotionEvent.ACTION_DOWN, y0 }, { MotionEvent.ACTION_MOVE, y1 }, { MotionEvent.ACTION_UP, y1 } }) {
			// All three events share one downTime and eventTime t, and the last argument is a meta
			// state of 0.
			MotionEvent ev = MotionEvent.obtain(t, t, (Integer) e[0], x, (Float) e[1], 0);
			list.dispatchTouchEvent(ev);
			// The event goes back to the pool once dispatched; it is not used again.
			ev.recycle();
		}
	}

	/** Taps, in each row of the 216 table, the option of the given index. */
	private static void table(Activity q, int... picks) {
		// linear_reason holds one child per table row and row i gets picks[i], so there must be no
		// more picks than rows. For example, table(q, 0, 1, 0) taps option 0 in rows 1 and 3 and
		// option 1 in row 2.
		ViewGroup rows = (ViewGroup) q.findViewById(R.id.linear_reason);
		for (int i = 0; i < picks.length; i++) {
			ViewGroup options = (ViewGroup) rows.getChildAt(i).findViewById(R.id.linear_reason_item_option);
			options.getChildAt(picks[i]).findViewById(R.id.tv_little_option).performClick();
		}
	}

	/**
	 * Answers the set from the ready page's 做题 to Submit: every question right except the first,
	 * where the user picks B. Each question's view appears once its recording has played. Returns
	 * the screen the set ends on and the intent of QuestionFinishActivity.
	 */
	private Intent doTheSet(Activity ready, boolean favouriteFirst) {
		tap(ready, R.id.linear_goTo_question);
		// next() yields the activity the ready page just started, which must be the question-ready
		// screen showing the title.
		Activity start = next();
		assertEquals(DoQuestionReadyActivity.class, start.getClass());
		assertTrue(visibleTexts(start).contains("TPO-01-L2"));
		idle(4); // the passage plays to its end, then the set starts
		Activity q = next();
		assertEquals(DoQuestionActivity.class, q.getClass());

		// While question 1's recording plays, its choices stay hidden; they appear only after the
		// idle below.
		assertEquals(View.GONE, q.findViewById(R.id.question_radio).getVisibility());
		// Back asks before leaving the set
		q.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// A full press, down then up, as a real key produces. The checks after it require the
		// activity to stay open with a MyDialogView showing.
		q.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(q.isFinishing());
		assertTrue(ShadowDialog.getLatestDialog() instanceof MyDialogView && ShadowDialog.getLatestDialog().isShowing());
		// Dismissing the dialog cancels the leave, so the same activity q carries on with question
		// 1.
		ShadowDialog.getLatestDialog().dismiss();
		idle(4);
		assertEquals(View.VISIBLE, q.findViewById(R.id.question_radio).getVisibility());
		assertEquals("Question 1 of 6", ((TextView) q.findViewById(R.id.tv_doQuestion_progress)).getText().toString());
		// The answer is given only once the question timer reads 00:01, so the question has a
		// measured start time; the test later expects six of them.
		waitUntil(() -> ((TextView) q.findViewById(R.id.tv_doQuestion_time)).getText().toString().equals("00:01"));
		// B is wrong for question 1, whose right answer is A. This is the one mistake that makes
		// the later score 5/6 and the first judge "0".
		tap(q, R.id.rb_b);
		if (favouriteFirst) {
			tap(q, R.id.linear_fav);
		}
		tap(q, R.id.tv_next);
		idle(4);
		// Question 2 is the ordering one. Moving the second row to the top swaps the first two
		// rows into the right order B A C.
		assertEquals(View.VISIBLE, q.findViewById(R.id.question_sort).getVisibility());
		drag((DragView) q.findViewById(R.id.dragView), 1, 0);
		tap(q, R.id.tv_next);
		idle(4);
		// Questions 3 and 4 get their right answers, A and B.
		tap(q, R.id.rb_a);
		tap(q, R.id.tv_next);
		idle(4);
		tap(q, R.id.rb_b);
		tap(q, R.id.tv_next);
		idle(4);
		assertTrue(visibleTexts(q).contains("Click on 2 answers"));
		// The boxes are checked directly instead of tapped; the children at index 1 and 2 are
		// options B and C, the two right answers.
		ViewGroup choices = (ViewGroup) q.findViewById(R.id.linear_multiple);
		((CheckBox) choices.getChildAt(1).findViewById(R.id.tv_multiple_option)).setChecked(true);
		((CheckBox) choices.getChildAt(2).findViewById(R.id.tv_multiple_option)).setChecked(true);
		tap(q, R.id.tv_next);
		idle(4);
		// On the last question the next button reads Submit.
		assertEquals("Submit", ((TextView) q.findViewById(R.id.tv_next)).getText().toString());
		table(q, 0, 1, 0);
		tap(q, R.id.tv_next);
		// Submit starts QuestionFinishActivity and finishes the question screen. The intent is
		// only recorded, not launched.
		Intent finish = nextStartedActivity();
		assertEquals(QuestionFinishActivity.class.getName(), finish.getComponent().getClassName());
		assertTrue(q.isFinishing());
		return finish;
	}

	/** Holds a finger on word in row of the player's lines until the list takes it as a long press. */
	private static void longPress(ListView lines, int row, String word) {
		TextView t = lines.getChildAt(row).findViewById(R.id.tv_content_en);
		// i is the word's character offset in the row's English text and line is the layout line
		// holding it; the word must occur in the row, and the row must be a laid-out child.
		int i = t.getText().toString().indexOf(word), line = t.getLayout().getLineForOffset(i);
		int[] at = new int[2];
		t.getLocationInWindow(at);
		// The x and y convert a text offset to window coordinates: the view's window position,
		// plus its padding, plus the glyph's layout position. The point lands 2 px right of the
		// word's start and 2 px above its baseline, inside the first letter.
		float x = at[0] + t.getTotalPaddingLeft() + t.getLayout().getPrimaryHorizontal(i) + 2;
		float y = at[1] + t.getTotalPaddingTop() + t.getLayout().getLineBaseline(line) - 2;
		long now = SystemClock.uptimeMillis();
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_CANCEL }) {
			MotionEvent e = MotionEvent.obtain(now, SystemClock.uptimeMillis(), action, x, y, 0);
			// Dispatching through the root view sends the event down the whole hierarchy, list
			// included, as a real finger would.
			t.getRootView().dispatchTouchEvent(e);
			e.recycle();
			// After the down event, advancing the main looper clock 200 ms past the long-press
			// timeout lets the pending long-press check fire while the finger is still down. The
			// cancel then ends the gesture with no click.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
		}
	}

	/** The words long-pressed and collected in the player show on the ready page, each whole beside its dot. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // real text widths: the touch picks its word, the check measures it
	public void readyPageShowsTheWordsCollectedInThePlayerWhole() throws Exception {
		logIn();
		Intent in = readyPage();
		// The word dictionary is unpacked so the player can look up a long-pressed word and show
		// it in its popup.
		unpack("toefldatabase/worddictionary.zip", localPath("kaomanfendacidian"));
		ActivityController<ReadyPageActivity> c = Robolectric.buildActivity(ReadyPageActivity.class, in).setup();
		tap(c.get(), R.id.linear_goTo_listen);
		// Pausing and stopping the ready page, as being covered by the player would, lets restart
		// and resume below make it show the words collected meanwhile.
		c.pause().stop();
		Activity player = next();
		// Touching linear_show_text shows the transcript lines in the list, so rows 2 and 4 exist
		// for the long presses.
		touch(player.findViewById(R.id.linear_show_text));
		ListView lines = player.findViewById(R.id.list);
		for (Object[] w : new Object[][] { { 2, "decay" }, { 4, "crystal" } }) {
			longPress(lines, (Integer) w[0], (String) w[1]);
			View pop = shadowOf(app).getLatestPopupWindow().getContentView();
			assertEquals(w[1], ((TextView) pop.findViewById(R.id.tv_word)).getText().toString());
			// In the popup, ll_collection collects the word and tv_close closes the popup before
			// the next word.
			touch(pop.findViewById(R.id.ll_collection));
			touch(pop.findViewById(R.id.tv_close));
		}
		c.restart().resume();
		ViewGroup words = c.get().findViewById(R.id.viewgroup_order);
		// A short idle lets the posted layout of the word views finish before their sizes are
		// read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(visibleTexts(c.get()), visibleTexts(c.get()).contains("收藏的单词： x2"));
		assertEquals(2, words.getChildCount());
		for (int i = 0; i < 2; i++) {
			TextView word = words.getChildAt(i).findViewById(R.id.tv_record_collect_words);
			float text = word.getPaint().measureText(word.getText().toString());
			// Each word view must be at least as wide as its measured text so the word shows
			// whole. text > 0 keeps an empty measurement from passing.
			assertTrue(word.getText() + " is " + word.getWidth() + " wide", word.getWidth() >= text && text > 0);
			assertTrue(word.getGlobalVisibleRect(new android.graphics.Rect()));
		}
	}

	@Test
	public void readyPageShowsTheRecordsPlaysAndUploadsNotes() throws Exception {
		logIn();
		Intent in = readyPage();
		MyDBManager db = MyDBManager.getInstance(app);
		// One stored dictation record for qid 15 and this uid; the page's count and last-result
		// lines come from records like this one.
		db.add_dictation(Arrays.asList("Uranium-Lead Dating", "用铀来测定地质年代", "TPO-01-L2"), "2016-01-02 10:00:00",
				"15", "1", "3/5", "2", "0", "" + uid, "[]");
		// A local note on this lecture that has not been uploaded yet; the page lists it, and
		// leaving the page must send it.
		NoteEntity note = new NoteEntity();
		note.setUserId(uid);
		note.setLid(15);
		note.setJid(1001522);
		note.setNoteContent("decay: 衰变");
		note.setOriginalSentence("One reliable method is based on the slow decay of uranium into lead.");
		note.setTranslate("");
		note.setTitle("Uranium-Lead Dating");
		note.setTypeTitle("TPO-1-L2");
		note.setCreateTime("1450000000");
		note.setLastmodifyTime("1450000000");
		NoteDatabase.getInstance(app).addNote(note);
		// notes written on another device, on this lecture and on Part C 1
		post("http://notes.sync.example/iphone/appnote", "uid", "" + uid, "notes",
				"[{\"article_id\":15,\"sentence_id\":1001523,\"content\":\"crystal\",\"createTime\":\"1450000001\",\"lastmodifyTime\":\"1450000001\"},"
						+ "{\"article_id\":2091,\"sentence_id\":1209122,\"content\":\"tutor\",\"createTime\":\"1450000001\",\"lastmodifyTime\":\"1450000001\"}]",
				"delnotes", "[]", "syncTime", "0");

		// The page is built only after the record, the note and the server data exist, so it reads
		// all of them when created.
		ActivityController<ReadyPageActivity> c = Robolectric.buildActivity(ReadyPageActivity.class, in).setup();
		ReadyPageActivity ready = c.get();
		String texts = visibleTexts(ready);
		// Only the local note is counted here, as x1. The other device's notes arrive only when
		// the page is left.
		for (String s : new String[] { "TPO-01-L2", "Uranium-Lead Dating", "用铀来测定地质年代", "自然科学·地质",
				"精听次数： x2", "上次做题结果：未练习过", "收藏的笔记： x1", "decay: 衰变", "/00:13" }) {
			assertTrue(s + " in " + texts, texts.contains(s));
		}
		tap(ready, R.id.btn_play);
		// The player is a private field, read by reflection, to check that btn_play really started
		// playback.
		assertTrue(((android.media.MediaPlayer) org.robolectric.util.ReflectionHelpers.getField(ready, "mMediaPlayer")).isPlaying());
		tap(ready, R.id.tv_lookText);
		Intent full = nextStartedActivity();
		assertEquals(FullTextActivity.class.getName(), full.getComponent().getClassName());
		assertEquals("15", full.getStringExtra("qid"));
		tap(ready, R.id.linear_goTo_listen);
		Intent listen = nextStartedActivity();
		assertEquals(DoDictationActivity.class.getName(), listen.getComponent().getClassName());
		assertEquals("TPO-01-L2", listen.getStringExtra("title"));
		assertEquals("1", listen.getStringExtra("dictation_type"));

		// leaving the page sends the note and takes the other device's
		c.pause().stop().destroy();
		// Syncing runs in the background, so the test waits until the upload queue is empty and
		// the Part C note has arrived.
		waitUntil(() -> NoteDatabase.getInstance(app).getUploadNotes().isEmpty()
				&& NoteDatabase.getInstance(app).getNoteBylid("2091").size() == 1);
		// The type title on a fetched note is filled in locally from its article id: Part-C-1 for
		// 2091, TPO-1-L2 for this lecture.
		assertEquals("Part-C-1", NoteDatabase.getInstance(app).getNoteBylid("2091").get(0).getTypeTitle());
		assertEquals("TPO-1-L2", NoteDatabase.getInstance(app).getNoteByJid("1001523").getTypeTitle());
		// Posting an empty list only reads the server's notes: the two seeded ones plus the one
		// uploaded from here make 3.
		JSONArray onServer = post("http://notes.sync.example/iphone/appnote", "uid", "" + uid, "notes", "[]",
				"delnotes", "[]", "syncTime", "0").getJSONArray("result");
		assertEquals(3, onServer.size());
	}

	@Test
	public void doingASetPlaysEachQuestionTimesItAndKeepsAFavourite() throws Exception {
		logIn();
		Activity ready = open(readyPage());
		Intent finish = doTheSet(ready, true);
		// the answers as the finish screen receives them, keyed 1..6
		com.pelsato.kaotuofu.entity.SerializableMap answers = (com.pelsato.kaotuofu.entity.SerializableMap) finish.getSerializableExtra("map_time");
		// The finish screen's answer map is keyed by question number from 1. Question 1 holds the
		// id of the wrong option B.
		assertEquals("20001512", answers.getAnswer_map().get(1));
		// The order in which the two multiple-choice ids are joined is not fixed, so they are
		// sorted before comparing.
		assertEquals("20001553,20001552", sortedDescending(answers.getAnswer_map().get(5)));
		assertEquals(6, answers.getMap_starttime().size());
		// user_sort_answerList keeps the ordering question's options in the order the user left
		// them.
		assertEquals(Arrays.asList("20001522", "20001521", "20001523"), ids(finish.getSerializableExtra("user_sort_answerList")));

		// the favourite of question 1, kept and sent
		waitUntil(() -> !MyDBManager.getInstance(app).query_collect("select * from user_label_jj where jid=?", "2000151").isEmpty());
		CollectEntity fav = MyDBManager.getInstance(app).query_collect("select * from user_label_jj where jid=?", "2000151").get(0);
		assertEquals("1", fav.getType());
		assertEquals("TPO-01-L2", fav.getTitle_1());
		assertEquals("Q1", fav.getTitle_2());
		// A favourite taken while answering keeps only the right answer, "A". The one taken in the
		// review below also keeps the user's choice.
		assertEquals("A", fav.getAnswer());
		assertEquals("0", fav.getUpload_success());
		// An empty result_list only reads the favourites the server already holds; the first one
		// must be this question of qid 15.
		JSONArray onServer = post("http://listen.example/iphone/ajaxfavoritelogv3", "userID", "" + uid, "result_list", "[]",
				"syncTime", "0", "type", "4").getJSONArray("result");
		assertEquals("2000151", onServer.getJSONObject(0).getString("jid"));
		assertEquals("15", onServer.getJSONObject(0).getString("qid"));
	}

	/**
	 * Sorts the comma-separated parts in natural string order and reverses them, so
	 * "20001552,20001553" becomes "20001553,20001552" whatever order the app joined them in.
	 */
	private static String sortedDescending(String csv) {
		List<String> l = new ArrayList<>(Arrays.asList(csv.split(",")));
		l.sort(null);
		java.util.Collections.reverse(l);
		return String.join(",", l);
	}

	@SuppressWarnings("unchecked")
	private static List<String> ids(Object answers) {
		List<String> l = new ArrayList<>();
		for (com.pelsato.kaotuofu.entity.Answer a : (List<com.pelsato.kaotuofu.entity.Answer>) answers) {
			l.add(a.getId());
		}
		return l;
	}

	@Test
	public void finishingScoresUploadsAndSavesTheSetThenTheReviewShowsIt() throws Exception {
		logIn();
		Activity ready = open(readyPage());
		Activity finish = open(doTheSet(ready, false));
		// Five right out of six, the wrong one being question 1.
		assertEquals("5", ((TextView) finish.findViewById(R.id.tv_trueAnswers)).getText().toString());
		assertEquals("/6", ((TextView) finish.findViewById(R.id.tv_totalAnswers)).getText().toString());
		assertTrue(visibleTexts(finish).contains("大神，你的大腿借我抱一抱吧！"));

		// exercisev3 got the set, judged by the app
		waitUntil(() -> !rows("select * from learning_log where qid='15'").isEmpty());
		java.util.Map<String, String> row = rows("select * from learning_log where qid='15'").get(0);
		assertEquals("5/6", row.get("question_result"));
		// The row is stored under the logged-in uid, with upload_success still "0".
		assertEquals("0", row.get("upload_success"));
		assertEquals("" + uid, row.get("uid"));
		assertTrue(row.get("log_time"), row.get("log_time").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		JSONObject detail = JSON.parseArray(row.get("result_list")).getJSONObject(0);
		// Judges are strings, "0" for the wrong first question and "1" for the other five.
		assertEquals(Arrays.asList("0", "1", "1", "1", "1", "1"), judges(detail.getJSONArray("detail")));
		// The server list is keyed by the stored exam_unique, and exactly one set was sent.
		JSONObject practice = exercisesOnServer();
		assertEquals(1, practice.size());
		assertTrue(practice.containsKey(detail.getString("exam_unique")));

		// the review: badges, explanations, and back to the ready page's result
		tap(finish, R.id.tv_to_result);
		Activity review = next();
		assertEquals(DoResultActivity.class, review.getClass());
		String texts = visibleTexts(review);
		assertTrue(texts, texts.contains("Question 1 of 6") && texts.contains("教授介绍的是一种测定岩石年龄的方法。"));
		ViewGroup badges = (ViewGroup) review.findViewById(R.id.result_linear_questionId);
		assertEquals(6, badges.getChildCount());
		// Badge 1 is the ordering question, shown as right.
		assertEquals(R.drawable.image_zt_right_result, shadowOf(badges.getChildAt(1).findViewById(R.id.linear_qid_1).getBackground()).getCreatedFromResId());
		// favouriting the wrongly answered question 1 keeps the right answer and the user's
		ViewGroup pager = (ViewGroup) review.findViewById(R.id.viewpager);
		pager.getChildAt(0).findViewById(R.id.iv_collect).performClick();
		waitUntil(() -> !MyDBManager.getInstance(app).query_collect("select * from user_label_jj where jid=?", "2000151").isEmpty());
		// Favouriting the wrong question from the review stores "A|B": the right answer, then the
		// user's.
		assertEquals("A|B", MyDBManager.getInstance(app).query_collect("select * from user_label_jj where jid=?", "2000151").get(0).getAnswer());
		tap(review, R.id.tv_do_dictation);
		assertEquals(DoDictationActivity.class.getName(), nextStartedActivity().getComponent().getClassName());

		// A fresh ready page reads the stored result and shows 5/6.
		Activity again = open(readyPage());
		assertTrue(visibleTexts(again).contains("上次做题结果：5/6"));
		tap(again, R.id.tv_record_question_look);
		Activity result = next();
		assertEquals(DoResultActivity.class, result.getClass());
		ViewGroup b = (ViewGroup) result.findViewById(R.id.result_linear_questionId);
		// Badge 0 is the selected one, so the checked error drawable marks question 1 as wrong.
		assertEquals(R.drawable.image_zt_error_result_checked, shadowOf(b.getChildAt(0).findViewById(R.id.linear_qid_1_checked).getBackground()).getCreatedFromResId());
		// the ordering comes back in the user's order, right as it was
		assertEquals(R.drawable.image_zt_right_result, shadowOf(b.getChildAt(1).findViewById(R.id.linear_qid_1).getBackground()).getCreatedFromResId());
		// Badge 4, the multiple-choice question, is right as well.
		assertEquals(R.drawable.image_zt_right_result, shadowOf(b.getChildAt(4).findViewById(R.id.linear_qid_1).getBackground()).getCreatedFromResId());
	}

	/**
	 * Returns each entry's "judge" as a string, in detail order. It is package-visible so
	 * ScoringTest can reuse it.
	 */
	static List<String> judges(JSONArray detail) {
		List<String> l = new ArrayList<>();
		for (int i = 0; i < detail.size(); i++) {
			l.add(detail.getJSONObject(i).getString("judge"));
		}
		return l;
	}

	@Test
	public void fullTextShowsTheWholeTranscript() throws Exception {
		logIn();
		// readyPage() is called only to unpack the lecture's files; its intent is unused.
		readyPage();
		Activity full = open(intent(FullTextActivity.class).putExtra("qid", "15"));
		String texts = visibleTexts(full);
		// Transcript sentences are joined with line breaks, starting with the first sentence of
		// the lecture.
		assertTrue(texts, texts.startsWith("Geologists often need to know how old a rock really is.\nOne reliable method"));
		assertTrue(texts, texts.contains("By measuring the ratio of lead to uranium, we can calculate the age of the crystal."));
		tap(full, R.id.iv_back);
		assertTrue(full.isFinishing());
	}
}
