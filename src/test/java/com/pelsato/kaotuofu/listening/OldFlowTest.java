/*
 * Drives the old home MainActivity1 and the lists it opens. oldHome logs in, marks the first run
 * as done, runs the launcher until both databases it writes on external storage are non-empty,
 * then takes the screen the launcher starts. List pages are reached through page(), which waits on
 * the home's LocalActivityManager, and old downloads land in kaotuofu/<id> on external storage.
 * The practice test follows one TPO set through download, the tone check, playback in
 * MediaPlayerService, five answers, the result pages and the upload, then checks the row kept in
 * useAboutMessage.sqlite and the record the server returns through downloadexerciselog. Other
 * tests cover the TPO home's two modes under paused loads, and the PBT and SSS lists.
 */
package com.pelsato.kaotuofu.listening;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.activity.DictationListenCoverActivity;
import com.pelsato.kaotuofu.activity.MainActivity1;
import com.pelsato.kaotuofu.activity.PBTHomeActivity;
import com.pelsato.kaotuofu.activity.QuestionDetailActivity;
import com.pelsato.kaotuofu.activity.QuestionDetailResultActivity;
import com.pelsato.kaotuofu.activity.SSSHomeActivity;
import com.pelsato.kaotuofu.activity.StartAnswerActivity;
import com.pelsato.kaotuofu.activity.StartMainLogoActivity;
import com.pelsato.kaotuofu.activity.TPOHomeActivity;
import com.pelsato.kaotuofu.activity.ToneSoundActivity;
import com.pelsato.kaotuofu.service.MediaPlayerService;
import com.pelsato.kaotuofu.util.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

/** The old TPO practice and the old PBT and SSS lists, from the old home MainActivity1. */
public class OldFlowTest extends ListeningTestBase {

	/**
	 * The old flows keep their files under kaotuofu on external storage, not under the local_path
	 * the newer lists use.
	 */
	private static File sd(String name) {
		return new File(Environment.getExternalStorageDirectory(), "kaotuofu/" + name);
	}

	/** Logged in, the launcher seeds the old home's databases and opens MainActivity1. */
	private Activity oldHome() {
		logIn();
		// commit writes synchronously, so the value is stored before the launcher is built and
		// reads it.
		app.getSharedPreferences("ceshi", Context.MODE_PRIVATE).edit().putBoolean("isFirstOpen", false).commit();
		Robolectric.buildActivity(StartMainLogoActivity.class).setup();
		// Both databases must be non-empty before the home is taken, since the home is only
		// started once the launcher has written them.
		waitUntil(() -> sd("secondLevelConfigTable.sqlite").length() > 0 && sd("useAboutMessage.sqlite").length() > 0);
		Activity home = next();
		assertEquals(MainActivity1.class, home.getClass());
		return home;
	}

	/** Taps row position of an old list page; if its item is not there yet the tap downloads it, then taps again. */
	private static Intent downloadAndOpen(Activity page, int position, File folder) {
		ListView list = laidOut((ListView) page.findViewById(R.id.tpo_listview));
		shadowOf(list).performItemClick(position);
		// More than one entry stands for a finished download; sd("1"), for instance, then holds
		// 1.sqlite and 1.mp3.
		waitUntil(() -> folder.isDirectory() && folder.list().length > 1);
		// The same position is tapped again; with the files present, the tap opens the item
		// instead of downloading it.
		shadowOf(list).performItemClick(position);
		return nextStartedActivity();
	}

	@Test
	public void oldTpoPracticeDownloadsPlaysAsksAndKeepsTheResult() throws Exception {
		Activity home = oldHome();
		home.findViewById(R.id.top_listen_button).performClick();
		Activity tpo = next();
		assertEquals(TPOHomeActivity.class, tpo.getClass());
		// Tab "1" of the TPO home is TPO 1, whose first row is Conversation 1.
		Activity tpo1 = page(tpo, "1");
		assertTrue(visibleTexts(tpo1).contains("Find articles in the library"));

		Intent tone = downloadAndOpen(tpo1, 0, sd("1"));
		assertTrue(new File(sd("1"), "1.sqlite").isFile() && new File(sd("1"), "1.mp3").isFile());
		assertEquals(ToneSoundActivity.class.getName(), tone.getComponent().getClassName());
		assertEquals("TPO-1_Conversation 1", tone.getStringExtra("secondTitle"));
		Activity sound = open(tone);
		sound.findViewById(R.id.tone_sound_bt).performClick();
		assertEquals(10, Constant.currentState);
		sound.findViewById(R.id.start_do_question).performClick();

		Activity answer = next();
		assertEquals(StartAnswerActivity.class, answer.getClass());
		assertTrue(visibleTexts(answer).contains("TPO-1-Conversation 1"));
		assertEquals(sd("1/1.mp3").getPath(), Constant._data);
		// the passage plays in MediaPlayerService; its end opens the questions
		Intent play = shadowOf(app).getNextStartedService();
		assertEquals(MediaPlayerService.class.getName(), play.getComponent().getClassName());
		// Robolectric only records the started service, so it is built and started here with the
		// recorded intent; idle(4) then lets the passage play to its end.
		Robolectric.buildService(MediaPlayerService.class, play).create().startCommand(0, 1);
		idle(4);
		// The question page's intent is taken but opened only after the check that no second one
		// follows.
		Intent first = nextStartedActivity();
		// the countdown ends with the passage: no second question page follows
		idle(300);
		assertNull(shadowOf(app).getNextStartedActivity());
		Activity questions = open(first);
		assertEquals(QuestionDetailActivity.class, questions.getClass());

		// 1 B (right), 2 only A of A and C (wrong), 3 B (right), 4 A (wrong), 5 A (right)
		String[] picks = { "1", "0", "1", "0", "0" };
		// Each pick is an option index. Multiple-choice questions put their CheckBoxes straight in
		// the options layout; single-choice ones put RadioButtons in a group that is its first
		// child. next_button moves on, and after the fifth question it opens the result page.
		for (String pick : picks) {
			ViewGroup options = (ViewGroup) questions.findViewById(R.id.question_option_layout);
			if (options.getChildAt(0) instanceof CheckBox) {
				((CheckBox) options.getChildAt(Integer.parseInt(pick))).setChecked(true);
			} else {
				((RadioButton) ((ViewGroup) options.getChildAt(0)).getChildAt(Integer.parseInt(pick))).setChecked(true);
			}
			questions.findViewById(R.id.next_button).performClick();
		}
		Activity result = next();
		assertEquals(QuestionDetailResultActivity.class, result.getClass());
		String texts = visibleTexts(result);
		// "/5" is part of the score over five questions.
		assertTrue(texts, texts.contains("Why does the student go to the library?") && texts.contains("/5"));
		// one tap on 答案解析 opens the panel of the page the pager shows: the first page's, then the second's
		ViewPager pager = (ViewPager) result.findViewById(R.id.viewpager);
		for (int n = 0; n < 2; n++) {
			for (int i = 0; i < pager.getChildCount(); i++) {
				View page = pager.getChildAt(i);
				// The pager lays its pages side by side one width apart, so the page whose left
				// edge equals current item × width is the one on screen; with current item 1 and
				// width 1000, that is the page at 1000.
				if (page.getLeft() == pager.getCurrentItem() * pager.getWidth()) {
					page.findViewById(R.id.open_answer_layout1).performClick();
					assertEquals("page " + (n + 1), View.VISIBLE, page.findViewById(R.id.open_answer_layout2).getVisibility());
				}
			}
			result.findViewById(R.id.next_button).performClick();
			// One second of looper time lets the pager settle on the next page before the next
			// pass looks for it.
			idle(1);
		}

		// sent to exercisev3 and kept in useAboutMessage.sqlite
		waitUntil(() -> {
			// Polled until the one record has been written; the block below then reads it once.
			try (SQLiteDatabase db = SQLiteDatabase.openDatabase(sd("useAboutMessage.sqlite").getPath(), null, SQLiteDatabase.OPEN_READONLY);
					Cursor c = db.rawQuery("select * from userDoQuestionRecord", null)) {
				return c.getCount() == 1;
			}
		});
		try (SQLiteDatabase db = SQLiteDatabase.openDatabase(sd("useAboutMessage.sqlite").getPath(), null, SQLiteDatabase.OPEN_READONLY);
				Cursor c = db.rawQuery("select * from userDoQuestionRecord", null)) {
			c.moveToFirst();
			assertEquals("" + uid, c.getString(c.getColumnIndex("useid")));
			assertEquals("1", c.getString(c.getColumnIndex("pid")));
			// 3/5 matches the three right picks above: questions 1, 3 and 5.
			assertEquals("3/5", c.getString(c.getColumnIndex("right_number")) + "/" + c.getString(c.getColumnIndex("total_number")));
			// is_upload_ok is "1" once the record has been sent.
			assertEquals("1", c.getString(c.getColumnIndex("is_upload_ok")));
			JSONObject sent = exercisesOnServer();
			// The column is spelled exan_unique in this table; the same value keys the server's
			// practicelog.
			String exam = c.getString(c.getColumnIndex("exan_unique"));
			assertTrue(sent.keySet() + " " + exam, sent.containsKey(exam));
			JSONObject practice = JSON.parseObject(sent.getString(exam));
			// led by the stand-in's summary item, then the app's judges
			assertEquals("0,1,0,1,0,1", String.join(",", PracticeTest.judges(JSON.parseArray(practice.getString("detail")))));
		}
	}

	@Test
	public void tpoHomeOpensTheAskedTabAndSwitchesModesWhileTheListsLoad() {
		// oldHome is needed here for the login and the seeded databases; the home itself is not
		// used.
		oldHome();
		PausedExecutorService loads = new PausedExecutorService();
		// Every AsyncTask now queues its background work on this executor until runAll, so the
		// mode button can be tapped while the lists have not loaded.
		ShadowPausedAsyncTask.overrideExecutor(loads);
		TPOHomeActivity tpo = Robolectric.buildActivity(TPOHomeActivity.class,
				intent(TPOHomeActivity.class).putExtra("onePosition", 5)).setup().get();
		ViewPager sequential = (ViewPager) tpo.findViewById(R.id.pager1);
		ViewPager classified = (ViewPager) tpo.findViewById(R.id.pager2);
		// 分类练习 is tapped while the sequential lists still load: each load builds its own pages
		tpo.findViewById(R.id.right_button).performClick();
		// runAll runs the queued background work; idling the main looper then delivers each result
		// to the screen.
		loads.runAll();
		shadowOf(Looper.getMainLooper()).idle();
		// Four category pages for the classified mode.
		assertEquals(4, classified.getAdapter().getCount());
		assertEquals(View.VISIBLE, classified.getVisibility());
		// A second tap on right_button switches back to the sequential mode.
		tpo.findViewById(R.id.right_button).performClick();
		loads.runAll();
		shadowOf(Looper.getMainLooper()).idle();
		// Thirty-four TPO pages for the sequential mode.
		assertEquals(34, sequential.getAdapter().getCount());
		// onePosition 5 is the fifth tab, TPO 5
		assertEquals(4, sequential.getCurrentItem());
		assertTrue(((RadioButton) tpo.findViewById(R.id.btn5)).isChecked());
	}

	@Test
	public void oldPbtAndSssListsDownloadAndOpenTheDictation() throws Exception {
		Activity home = oldHome();
		home.findViewById(R.id.home_item_1).performClick();
		Activity pbt = next();
		assertEquals(PBTHomeActivity.class, pbt.getClass());
		// Page "b" of the PBT home is the list that shows One On One Tutor.
		Activity selected = page(pbt, "b");
		assertTrue(visibleTexts(selected).contains("One On One Tutor"));
		// The PBT item downloads into sd("2091"), the folder number Part C uses for this title in
		// the other tests.
		Intent cover = downloadAndOpen(selected, 0, sd("2091"));
		assertEquals(DictationListenCoverActivity.class.getName(), cover.getComponent().getClassName());
		assertEquals("PBT-1-听写", cover.getStringExtra("secondTitle"));
		// the progress circle downloads too, into the same folder the rows read
		ListView list = (ListView) selected.findViewById(R.id.tpo_listview);
		// Row 1's progress circle starts its own download, which lands in sd("168").
		list.getChildAt(1).findViewById(R.id.roundProgressBar1).performClick();
		waitUntil(() -> new File(sd("168"), "168.sqlite").isFile());
		// The row's label reads "100" when the download is complete.
		waitUntil(() -> ((TextView) list.getChildAt(1).findViewById(R.id.text_proess1)).getText().toString().equals("100"));

		home.findViewById(R.id.home_item_2).performClick();
		Activity sss = next();
		assertEquals(SSSHomeActivity.class, sss.getClass());
		// Page "b1" of the SSS home is the latest list.
		Activity latest = page(sss, "b1");
		assertTrue(visibleTexts(latest).contains("Why Batteries Fade in the Cold"));
		ListView rows = laidOut((ListView) latest.findViewById(R.id.tpo_listview));
		// The row is found by its title rather than a fixed position; with no match it stays -1,
		// and with several matches the last one wins.
		int row = -1;
		for (int i = 0; i < rows.getChildCount(); i++) {
			if (visibleTexts(rows.getChildAt(i)).contains("Why Batteries Fade in the Cold")) {
				row = i;
			}
		}
		// The SSS item downloads into a folder named 3_20150305_1, not a plain number.
		cover = downloadAndOpen(latest, row, sd("3_20150305_1"));
		assertEquals("SSS-1-听写", cover.getStringExtra("secondTitle"));
	}
}
