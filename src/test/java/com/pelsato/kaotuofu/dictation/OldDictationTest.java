/*
 * Tests the older sentence-dictation and intensive-listening screens, reached from PBTHomeActivity
 * and TPOHomeDication1Activity after startOldHome has seeded the databases under external storage.
 * Each test opens an item on a pager's first page twice, once to download it and once to open it,
 * goes through its cover screen to the player, and lets time pass with play(). It then checks word
 * cells, the current sentence, the MediaPlayer's state and the rows in
 * userIntensiveListeningResult. Every MediaPlayer created is collected through ShadowMediaPlayer's
 * create listener, so player() is always the newest one.
 */
package com.pelsato.kaotuofu.dictation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.activity.DictationListenActivity;
import com.pelsato.kaotuofu.activity.DictationListenCoverActivity;
import com.pelsato.kaotuofu.activity.IntensiveListenCoverActivity;
import com.pelsato.kaotuofu.activity.PBTHomeActivity;
import com.pelsato.kaotuofu.activity.TPOHomeDication1Activity;
import com.pelsato.kaotuofu.service.LockService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The old home's sentence dictation and intensive listening (<sd>/kaotuofu, MediaPlayer). */
public class OldDictationTest extends DictationTestBase {

	/**
	 * Every MediaPlayer created during the test, in creation order, filled by the listener set in
	 * keepPlayers.
	 */
	private final List<MediaPlayer> players = new ArrayList<>();

	@Before
	public void keepPlayers() {
		// Registered before each test so that the players created later by the screens are caught.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
	}

	/**
	 * The newest player; with none created yet, get(-1) throws.
	 */
	private MediaPlayer player() {
		return players.get(players.size() - 1);
	}

	/** Taps an item of the first page of an old home twice: the first tap downloads it, the second opens it. */
	private static Intent openItem(Activity home, int pagerId, int position, String fileName) {
		ViewPager pager = home.findViewById(pagerId);
		// The pager's adapter is set after the home has started, so this waits before reading its
		// pages.
		await(() -> pager.getAdapter() != null);
		// getChildAt(0) is the pager's first attached page; listIn searches it depth-first for its
		// ListView.
		ListView list = listIn(pager.getChildAt(0));
		shadowOf(list).performItemClick(position);
		// The zip's name without .zip is its folder under kaotuofu, e.g. 2091.zip unpacks into
		// kaotuofu/2091.
		await(() -> unzipped("questionzip/" + fileName,
				new File(Environment.getExternalStorageDirectory(), "kaotuofu/" + fileName.replace(".zip", ""))));
		// With the files in place, the same click now starts the cover screen, which
		// nextStartedActivity takes.
		shadowOf(list).performItemClick(position);
		return nextStartedActivity();
	}

	private static TextView cell(Activity a, int row, int cell) {
		// Ids are resolved by name at run time, e.g. row 2 cell 6 looks up lrc_2_textview6; an
		// unknown name gives 0 and so no view.
		return a.findViewById(a.getResources().getIdentifier("lrc_" + row + "_textview" + cell, "id", a.getPackageName()));
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The uploaded rows of the old user database: lyric_id type is_upload_ok, one string a row. */
	private List<String> listenResults() {
		List<String> rows = new ArrayList<>();
		// Opened read-only. The try-with-resources closes the cursor and then the database, even
		// when a check fails.
		File db = new File(Environment.getExternalStorageDirectory(), "kaotuofu/useAboutMessage.sqlite");
		try (SQLiteDatabase d = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
				Cursor c = d.rawQuery("SELECT lyric_id, type, is_upload_ok FROM userIntensiveListeningResult WHERE useId=?",
						new String[] { String.valueOf(uid) })) {
			while (c.moveToNext()) {
				// Each row becomes one space-joined string such as "1209121 2 1", so the tests can
				// match it with contains.
				rows.add(c.getString(0) + " " + c.getString(1) + " " + c.getString(2));
			}
		}
		return rows;
	}

	@Test
	public void partCItemIsDictatedSentenceBySentenceAndResumed() {
		startOldHome();
		Activity home = Robolectric.buildActivity(PBTHomeActivity.class).setup().get();
		Intent coverIntent = openItem(home, R.id.pager2, 0, "2091.zip");
		assertEquals(DictationListenCoverActivity.class.getName(), coverIntent.getComponent().getClassName());

		Activity cover = open(coverIntent).get();
		assertTrue(visibleTexts(cover).contains("One On One Tutor"));
		assertEquals("4", text(cover, R.id.tv_testSize));
		cover.findViewById(R.id.btn_start).performClick();
		ActivityController<DictationListenActivity> dictation = open(nextStartedActivity());
		Activity d = dictation.get();
		assertEquals("1", text(d, R.id.tv_sentenceNum));
		// "I've been having trouble with my chemistry homework all semester.": hidden word cells,
		// the full stop shown
		assertEquals("I've", cell(d, 1, 1).getText().toString());
		assertEquals(View.INVISIBLE, cell(d, 1, 1).getVisibility());
		assertEquals(".", cell(d, 2, 6).getText().toString());
		assertEquals(View.VISIBLE, cell(d, 2, 6).getVisibility());
		d.findViewById(R.id.lrc_1_layout1).performClick();
		assertEquals(View.VISIBLE, cell(d, 1, 1).getVisibility());

		// sentence 2 starts at 00:03.02: the player stops just past it and sentence 1 is logged
		play(4000);
		assertFalse(player().isPlaying());
		// Sentence 2 starts at 3020 ms; the upper bound of 3200 allows the stop to come a few 49
		// ms play steps late.
		assertTrue("at " + player().getCurrentPosition(), player().getCurrentPosition() > 3020 && player().getCurrentPosition() < 3200);
		// Waited for rather than asserted, because the row can appear some looper rounds after the
		// stop.
		await(() -> listenResults().contains("1209121 2 1"));

		// Moves on to sentence 2, which plays to its end and stops, then is logged like sentence
		// 1.
		d.findViewById(R.id.btn_playMusic_next).performClick();
		play(2000);
		assertEquals("2", text(d, R.id.tv_sentenceNum));
		assertTrue(player().isPlaying());
		play(2000);
		assertFalse(player().isPlaying());
		await(() -> listenResults().contains("1209122 2 1"));

		dictation.pause().stop().destroy();
		// The cover, reopened after the player is destroyed, offers continuing from sentence 2.
		Activity again = open(coverIntent).get();
		assertEquals(View.VISIBLE, again.findViewById(R.id.btn_continue).getVisibility());
		assertEquals("2", text(again, R.id.tv_testNum));
	}

	@Test
	public void longSentenceFillsNineRowsOfCells() {
		startOldHome();
		Activity home = Robolectric.buildActivity(PBTHomeActivity.class).setup().get();
		Activity cover = open(openItem(home, R.id.pager2, 2, "2092.zip")).get();
		cover.findViewById(R.id.btn_start).performClick();
		Activity d = open(nextStartedActivity()).get();
		// Moves to the second sentence, the long one checked below.
		d.findViewById(R.id.btn_playMusic_next).performClick();

		// "On the Moon you float, one step lifts you high, ...": five hidden words and a shown
		// punctuation mark in each of the nine rows; the seventh cells stay out
		String[] rows = { "On the Moon you float ,", "one step lifts you high ,", "the dust is very sharp ,",
				"it clings to every suit ,", "Mars pulls much more strongly ,", "its air is very thin ,",
				"red dust fills huge storms ,", "so suits must seal well ,", "and walkers must take care ." };
		// Nine rows of six cells: cells 1 to 5 hidden and cell 6, the punctuation mark, shown. The
		// parent of cell 7 is gone.
		for (int r = 1; r <= 9; r++) {
			StringBuilder words = new StringBuilder();
			for (int c = 1; c <= 6; c++) {
				words.append(c == 1 ? "" : " ").append(cell(d, r, c).getText());
				assertEquals("row " + r + " cell " + c, c == 6 ? View.VISIBLE : View.INVISIBLE, cell(d, r, c).getVisibility());
			}
			assertEquals(rows[r - 1], words.toString());
			assertEquals(View.GONE, ((View) cell(d, r, 7).getParent()).getVisibility());
		}

		// Showing the full text makes all seven cells of all nine rows visible.
		d.findViewById(R.id.check_full_text).performClick();
		for (int r = 1; r <= 9; r++) {
			for (int c = 1; c <= 7; c++) {
				assertEquals("row " + r + " cell " + c, View.VISIBLE, cell(d, r, c).getVisibility());
			}
		}
	}

	@Test
	public void lectureIsListenedByFullTextBySentenceAndBySection() {
		startOldHome();
		Activity home = Robolectric.buildActivity(TPOHomeDication1Activity.class).setup().get();
		Intent coverIntent = openItem(home, R.id.pager1, 1, "7.zip");
		assertEquals(IntensiveListenCoverActivity.class.getName(), coverIntent.getComponent().getClassName());
		Activity cover = open(coverIntent).get();
		assertTrue(visibleTexts(cover).contains("Rose Frantzen"));
		// The cover shows the item's length as 0分13秒.
		assertEquals("0分13秒", text(cover, R.id.tv_testSize));
		cover.findViewById(R.id.btn_start).performClick();
		Activity l = open(nextStartedActivity()).get();
		assertEquals("第1句", text(l, R.id.tx_current_sentence));
		assertEquals("共5句", text(l, R.id.tx_totle_sentence));

		// full text: the highlight follows the start times (sentence 2 at 00:03.02)
		l.findViewById(R.id.btn_playMusic_play).performClick();
		Intent lock;
		// Takes started services in start order and skips any until LockService, whose title extra
		// is checked next.
		do {
			lock = shadowOf(app).getNextStartedService();
		} while (!lock.getComponent().getClassName().equals(LockService.class.getName()));
		assertEquals("Rose Frantzen", lock.getStringExtra("title"));
		// 3200 ms passes sentence 2's start at 3020 ms, so both the highlight and the clock show
		// it.
		play(3200);
		assertEquals("第2句", text(l, R.id.tx_current_sentence));
		assertEquals("00:03", text(l, R.id.tx_playMusic_currTime));

		// by sentence: the next sentence (3, from 00:05.54) plays and stops at the start of sentence 4
		l.findViewById(R.id.btn_playMusic_sentence).performClick();
		l.findViewById(R.id.btn_playMusic_next).performClick();
		play(3500);
		assertEquals("第3句", text(l, R.id.tx_current_sentence));
		assertFalse(player().isPlaying());
		assertEquals(View.VISIBLE, l.findViewById(R.id.btn_playMusic_replay_layout).getVisibility());
		await(() -> listenResults().contains("1000723 1 1"));

		// by section: playing on keeps the time and the sentence moving
		l.findViewById(R.id.btn_playMusic_section).performClick();
		l.findViewById(R.id.btn_playMusic_play).performClick();
		assertTrue(player().isPlaying());
		play(1500);
		assertEquals("第4句", text(l, R.id.tx_current_sentence));
		assertEquals("00:09", text(l, R.id.tx_playMusic_currTime));
	}
}
