/*
 * Robolectric tests that put learning records, favourites and files in place through the app's own
 * database classes and Configs paths, then build the record, favourites, chart and speaking
 * screens and check the rows they show. They also check the activities that clicks start and
 * player or chart fields read by reflection. Sign-in, question data and visibleTexts come from
 * SignedIn, and date strings and idling come from CollectTest. The helpers work together:
 * downloaded writes a file where a downloaded item is found, listOf walks the fragment tree to a
 * list, and open clicks a row and returns the activity that click started.
 */
package com.pelsato.kaotuofu.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.activity.CollectFragmentQuestion;
import com.pelsato.kaotuofu.activity.FavoriteActivity;
import com.pelsato.kaotuofu.activity.KouyuActivity;
import com.pelsato.kaotuofu.activity.LearningCLoudActivity;
import com.pelsato.kaotuofu.activity.LearningRecordActivity;
import com.pelsato.kaotuofu.activity.LearningRecordCalendarFragment;
import com.pelsato.kaotuofu.activity.LearningRecord_Fragment1;
import com.pelsato.kaotuofu.activity.ReadyPageActivity;
import com.pelsato.kaotuofu.activity.RecordHearingFragmentList;
import com.pelsato.kaotuofu.activity.RecordReadFragmentList;
import com.pelsato.kaotuofu.activity.RecordSpokenFragmentList;
import com.pelsato.kaotuofu.activity.read.ReadingPageActivity;
import com.pelsato.kaotuofu.db.MyDBManager;
import com.pelsato.kaotuofu.db.ReadDataBase;
import com.pelsato.kaotuofu.db.UserDataBase;
import com.pelsato.kaotuofu.entity.CollectEntity;
import com.pelsato.kaotuofu.home.SignedIn;
import com.pelsato.kaotuofu.myview.XListView;
import com.pelsato.kaotuofu.utils.Configs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.Arrays;

/** The learning record, the older favourites, question favourites and charts. */
public class RecordTest extends SignedIn {

	/**
	 * Computed once at class load. Later code takes its first 10 characters as the day and its
	 * first 17 characters as a prefix for question times.
	 */
	private static final String TODAY = CollectTest.daysAgo(0);

	/** A file in the item's folder, as its download leaves it. */
	private static void downloaded(String folder, String qid) throws Exception {
		// Layout is folder/qid/qid.sqlite, for example downloaded("dictation", "7") gives
		// local_path/dictation/7/7.sqlite. mkdirs makes the parent folders so the write does not
		// fail, and the single byte leaves the file non-empty.
		File f = new File(Configs.local_path + "/" + folder + "/" + qid + "/" + qid + ".sqlite");
		f.getParentFile().mkdirs();
		java.nio.file.Files.write(f.toPath(), new byte[] { 1 });
	}

	/**
	 * The row view is built afresh (convertView null), so each call clicks a new view.
	 * Robolectric's getNextStartedActivity removes the intent it returns, so successive calls each
	 * see only the activity started by their own click, or null if none was started.
	 */
	private static Intent open(ListView list, int row) {
		list.getAdapter().getView(row, null, list).findViewById(R.id.view_item_fram).performClick();
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/**
	 * Throws an AssertionError naming the fragment class, so a missing fragment fails with that
	 * message instead of a NullPointerException later.
	 */
	static <T extends Fragment> ListView listOf(FragmentActivity host, Class<T> type) {
		ListView list = listOf(host.getSupportFragmentManager(), type);
		if (list == null) {
			throw new AssertionError("no " + type);
		}
		return list;
	}

	/**
	 * Depth-first search: every fragment of this manager is checked, then its child fragments, and
	 * the first isInstance match wins, so subclasses match too. The calendar fragment keeps its
	 * list under calendar_record_list and every other type under record_list. Returns null when
	 * nothing at this level or below matches.
	 */
	private static <T extends Fragment> ListView listOf(FragmentManager manager, Class<T> type) {
		for (Fragment f : manager.getFragments()) {
			if (type.isInstance(f)) {
				return (ListView) f.getView().findViewById(type == LearningRecordCalendarFragment.class ? R.id.calendar_record_list : R.id.record_list);
			}
			ListView list = listOf(f.getChildFragmentManager(), type);
			if (list != null) {
				return list;
			}
		}
		return null;
	}

	@Test
	public void learningRecordListsEachKindAndOpensItsItem() throws Exception {
		// Five records are seeded: a dictation record today, a question record yesterday, an audio
		// record today and a reading record today through ReadDataBase. downloaded then writes
		// files for the dictation ids 7 and 1 and the speaking id 3683.
		int uid = signIn();
		String me = "" + uid;
		unpackQuestionData();
		MyDBManager db = new MyDBManager(RuntimeEnvironment.getApplication());
		db.add_dictation(Arrays.asList("Rose Frantzen", "画家弗兰森", "TPO-01-L1"), TODAY, "7", "1", "5/5", "2", "0", me, "");
		db.add_questionZT(Arrays.asList("Find articles in the library", "在图书馆找文献资料", "TPO-01-C1"), CollectTest.daysAgo(1), "1", "3/4", me, "", "0", "u1");
		db.add_audio("3683", me, "TPO 01 Question 1", "The important book", "对你重要的书", "", 3, 2, 3, "45", "rec1", TODAY, "", "");
		new ReadDataBase(RuntimeEnvironment.getApplication()).downInsertRecordTwo(uid, TODAY, "8001", "TPO 01 Passage 1", 1, "[]", 300, "9/13", "u2");
		downloaded("dictation", "7");
		downloaded("dictation", "1");
		downloaded("shuoshuo", "3683");

		LearningRecordActivity records = Robolectric.buildActivity(LearningRecordActivity.class).setup().get();
		ListView listening = listOf(records, RecordHearingFragmentList.class);
		assertEquals(2, listening.getAdapter().getCount());
		// Row 0 is today's dictation record, and its visible texts run as code, title, time and
		// then the count shown as "X 2".
		assertTrue(visibleTexts(listening.getAdapter().getView(0, null, listening)).startsWith("TPO-01-L1\nRose Frantzen\n" + TODAY + "\nX 2"));
		Intent dictation = open(listening, 0);
		assertEquals(ReadyPageActivity.class.getName(), dictation.getComponent().getClassName());
		// The three extras are joined into one string so a single assertion checks them all. The
		// int extra defaults to -1, so a missing flag cannot pass as 0.
		assertEquals("7 1 0", dictation.getStringExtra("qid") + " " + dictation.getStringExtra("dictation_type") + " " + dictation.getIntExtra("flag", -1));
		assertEquals("1", open(listening, 1).getStringExtra("qid"));

		ViewPager pager = (ViewPager) records.findViewById(R.id.vPager);
		// Moving the pager to page 2 and idling lets that page's fragment be created and laid out
		// before listOf searches for the speaking and reading lists.
		pager.setCurrentItem(2);
		CollectTest.idle();
		ListView speaking = listOf(records, RecordSpokenFragmentList.class);
		Intent kouyu = open(speaking, 0);
		assertEquals(KouyuActivity.class.getName(), kouyu.getComponent().getClassName());
		// The extra key is literally "list.get(i)". Its value is semicolon-separated, beginning
		// with the qid, 1, the question title without its "TPO 01 " part, then the Chinese and
		// English titles.
		assertTrue(kouyu.getStringExtra("list.get(i)").startsWith("3683;1;Question 1;对你重要的书;The important book;"));
		assertEquals("3683", kouyu.getStringExtra("qid"));
		Intent reading = open(listOf(records, RecordReadFragmentList.class), 0);
		assertEquals(ReadingPageActivity.class.getName(), reading.getComponent().getClassName());
		assertEquals("8001 Passage 1 1", reading.getStringExtra("id") + " " + reading.getStringExtra("section") + " " + reading.getStringExtra("order_index"));

		// The clock-in button shows the calendar fragment for today. Four records were seeded and
		// the question record is a day old, so the header and the list both count 3.
		records.findViewById(R.id.clock_in_btn).performClick();
		CollectTest.idle();
		ListView day = listOf(records, LearningRecordCalendarFragment.class);
		assertTrue(visibleTexts(records).contains(TODAY.substring(0, 10) + "  共3条学习记录"));
		assertEquals(3, day.getAdapter().getCount());
		records.findViewById(R.id.syn_btn).performClick();
		// This activity is read from the LearningRecordActivity's own shadow, not the
		// application's as in open.
		assertEquals(LearningCLoudActivity.class.getName(), shadowOf(records).getNextStartedActivity().getComponent().getClassName());
	}

	/** Many records made in the same second are listed newest first (the sort's comparator keeps its contract). */
	@Test
	public void manyRecordsOfTheSameSecondAreListed() throws Exception {
		String me = "" + signIn();
		MyDBManager db = new MyDBManager(RuntimeEnvironment.getApplication());
		// Each digit picks the time of one record: '0' means two days ago, '1' yesterday and '2'
		// today. For example, i = 2 reads '1' and so gets yesterday's time. There are 32 digits,
		// so many records share the same second and the sort has to handle equal times.
		String days = "01102121111110012002221222120211";
		String[] times = { CollectTest.daysAgo(2), CollectTest.daysAgo(1), CollectTest.daysAgo(0) };
		for (int i = 0; i < days.length(); i++) {
			// qid is the loop index, so every record is distinct even when its time repeats.
			db.add_dictation(Arrays.asList("t", "t", "TPO-01-L1"), times[days.charAt(i) - '0'], "" + i, "1", "1/1", "1", "0", me, "");
		}
		LearningRecordActivity records = Robolectric.buildActivity(LearningRecordActivity.class).setup().get();
		ListView list = listOf(records, RecordHearingFragmentList.class);
		// All 32 records are listed: row 0 carries today's time and row 31, the last, carries the
		// time from two days ago.
		assertEquals(32, list.getAdapter().getCount());
		assertTrue(visibleTexts(list.getAdapter().getView(0, null, list)).contains(times[2]));
		assertTrue(visibleTexts(list.getAdapter().getView(31, null, list)).contains(times[0]));
	}

	static CollectEntity question(int uid, int i) {
		// The time keeps TODAY's first 17 characters and appends i padded to two digits, for
		// example i = 3 ends in "03". A higher i therefore sorts later, and jid is 100 + i, so i =
		// 11 gives jid 111.
		CollectEntity e = sentence(uid, "" + (100 + i), "1", "TPO-01-C1", CollectTest.daysAgo(0).substring(0, 17) + String.format("%02d", i));
		e.setType("1");
		e.setTitle_2("Q" + i);
		e.setQuestion_type("101");
		e.setQuestion_title("Why does the student go to the library? " + i);
		e.setQuestion_option("[\"A. To return a book\",\"B. To find articles\"]");
		// The part before "|" is shown as the correct answer and the part after it as the chosen
		// one.
		e.setAnswer("B|A");
		return e;
	}

	private static ListAdapter rows(XListView list) {
		// XListView wraps its data adapter in a HeaderViewListAdapter for header and footer views.
		// Unwrapping it counts only the data rows.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	@Test
	public void questionFavouritesArePagedAndRemoved() throws Exception {
		int uid = signIn();
		MyDBManager db = new MyDBManager(RuntimeEnvironment.getApplication());
		for (int i = 0; i < 12; i++) {
			db.add_collect(question(uid, i));
		}
		ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
		// commitNow attaches the fragment and creates its view at once, so findViewById finds
		// R.id.list on the next line.
		host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CollectFragmentQuestion()).commitNow();
		XListView list = (XListView) host.get().findViewById(R.id.list);
		// Twelve favourites exist but a page holds 10. onLoadMore then brings the remaining 2,
		// giving 12.
		assertEquals(10, rows(list).getCount());
		CollectFragmentQuestion page = (CollectFragmentQuestion) host.get().getSupportFragmentManager().getFragments().get(0);
		page.onLoadMore();
		assertEquals(12, rows(list).getCount());
		View first = rows(list).getView(0, null, list);
		// Newest first, so row 0 is question 11 (jid 111).
		assertTrue(visibleTexts(first).contains("Why does the student go to the library? 11\n"));
		assertTrue(visibleTexts(first).contains("正确答案：B\n我选择了：A"));
		first.findViewById(R.id.iv_fav_item).performClick();
		CollectTest.idle();
		assertEquals(11, rows(list).getCount());
		// For a question, removal keeps the row in user_label_jj and sets is_favorite to "0".
		assertEquals("0", db.query_collect("select * from user_label_jj where jid='111'").get(0).getIs_favorite());
		host.pause().resume();
		// 11 favourites remain, and the reload after resume shows only the first page of 10.
		assertEquals("a return starts again at the first page", 10, rows(list).getCount());
		rows(list).getView(0, null, list).findViewById(R.id.iv_fav_item).performClick();
		CollectTest.idle();
		page.onLoadMore();
		// The removal leaves 10 favourites and 9 rows shown. Loading more from an offset of 9 (the
		// rows shown) adds the one remaining row, giving 10. An offset of 10 (the page size) would
		// skip it and leave 9.
		assertEquals("the next page starts after the rows shown", 10, rows(list).getCount());
	}
	/** The older favourites page: its two tabs; a sentence taken off the favourites loses its mp3 when the page closes, and only then. */
	@Test
	public void olderFavouritesShowBothKindsAndDropTheMp3OfARemovedSentence() throws Exception {
		int uid = signIn();
		unpackQuestionData();
		MyDBManager db = new MyDBManager(RuntimeEnvironment.getApplication());
		db.add_collect(question(uid, 1));
		db.add_collect(sentence(uid, "1000121", "1", "TPO-01-C1", TODAY));
		// An empty file is enough, since only its existence is checked.
		File mp3 = new File(Configs.local_path + "/collect/1000121.mp3");
		mp3.getParentFile().mkdirs();
		mp3.createNewFile();

		ActivityController<FavoriteActivity> shown = Robolectric.buildActivity(FavoriteActivity.class).setup();
		FavoriteActivity favourites = shown.get();
		ListView questions = (ListView) favourites.findViewById(R.id.fav_list_1);
		assertTrue(visibleTexts(questions.getAdapter().getView(0, null, questions)).contains("Why does the student go to the library? 1"));
		favourites.findViewById(R.id.fav_title_2).performClick();
		ListView sentences = (ListView) favourites.findViewById(R.id.fav_list_2);
		View row = sentences.getAdapter().getView(0, null, sentences);
		assertTrue(visibleTexts(row).contains("sentence 1000121"));
		row.findViewById(R.id.iv_fav_item_2).performClick();
		// For a sentence, removal deletes the row itself, unlike the question favourite that only
		// had its flag changed.
		assertTrue(db.query_collect("select * from user_label_jj where jid='1000121'").isEmpty());
		// The file still exists until the activity is destroyed. The check runs only after the
		// whole pause, stop and destroy sequence.
		shown.pause().stop().destroy();
		assertFalse(mp3.exists());

		db.add_collect(sentence(uid, "1000121", "1", "TPO-01-C1", TODAY));
		mp3.createNewFile();
		// This time nothing is removed while the page is open, so closing it must leave the file
		// in place.
		Robolectric.buildActivity(FavoriteActivity.class).setup().pause().stop().destroy();
		assertTrue("a favourite again keeps its mp3", mp3.exists());
	}

	/** The seven-day charts count the old home's intensive listening and question records of each day. */
	@Test
	public void chartsCountTheRecordsOfEachDay() throws Exception {
		// Starting this activity fills useAboutMessage.sqlite in external storage. The test waits
		// until the file has content before UserDataBase opens it.
		Robolectric.buildActivity(com.pelsato.kaotuofu.activity.StartMainLogoActivity.class).setup();
		File old = new File(android.os.Environment.getExternalStorageDirectory(), "kaotuofu/useAboutMessage.sqlite");
		waitUntil(() -> old.length() > 0);
		UserDataBase records = new UserDataBase(RuntimeEnvironment.getApplication());
		String today = TODAY.substring(0, 10), yesterday = CollectTest.daysAgo(1).substring(0, 10);
		// Two intensive listening records, one today and one yesterday, and below them a single
		// question record dated today.
		records.insertIntensiveListeningResultData("1", "7", "u1", "1000700", "1", "1", today, "1", "");
		records.insertIntensiveListeningResultData("1", "7", "u2", "1000700", "1", "1", yesterday, "1", "");
		records.insertDoQuestionResultData("1", today, "7", "[{}]", "", "1", "u3", "1", "1");

		ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
		host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new LearningRecord_Fragment1()).commitNow();
		// PathView keeps its seven daily counts in a private int[] read by reflection. Records
		// exist only for the last two days, so only the final two entries are non-zero: yesterday,
		// then today.
		java.lang.reflect.Field values = com.pelsato.kaotuofu.myview.PathView.class.getDeclaredField("values");
		values.setAccessible(true);
		assertEquals("[0, 0, 0, 0, 0, 1, 2]", Arrays.toString((int[]) values.get(host.get().findViewById(R.id.pv1))));
		assertEquals("[0, 0, 0, 0, 0, 1, 3]", Arrays.toString((int[]) values.get(host.get().findViewById(R.id.pv2))));
	}
	/** The old speaking record plays a recording from its file (the record's file name already ends in .mp3). */
	@Test
	public void oldSpeakingRecordPlaysTheRecording() throws Exception {
		String me = "" + signIn();
		MyDBManager db = new MyDBManager(RuntimeEnvironment.getApplication());
		// The recording name is given as rec1 in the record, and the file below is written as
		// rec1.mp3 in tuofushuo_recordpath.
		db.add_audio("3683", me, "TPO 01 Question 1", "The important book", "对你重要的书", "Describe a book", 3, 2, 3, "45", "rec1", TODAY, "", "");
		File recording = new File(Configs.tuofushuo_recordpath, "rec1.mp3");
		recording.getParentFile().mkdirs();
		recording.createNewFile();
		com.pelsato.kaotuofu.activity.SpeakRecordActivity speaking = Robolectric.buildActivity(com.pelsato.kaotuofu.activity.SpeakRecordActivity.class).setup().get();
		ListView list = (ListView) speaking.findViewById(R.id.list_hearrecord);
		View row = list.getAdapter().getView(0, null, list);
		// The row's summary counts the one recording seeded above.
		assertTrue(visibleTexts(row).contains("共1条录音"));
		((android.view.ViewGroup) row.findViewById(R.id.linear_audioView)).getChildAt(0).performClick();
		// getDeclaredField looks only at fields declared by the adapter's own runtime class, not
		// at those of its superclasses.
		java.lang.reflect.Field player = list.getAdapter().getClass().getDeclaredField("mMediaPlayer");
		player.setAccessible(true);
		assertEquals(org.robolectric.shadows.util.DataSource.toDataSource(recording.getPath()),
				shadowOf((android.media.MediaPlayer) player.get(list.getAdapter())).getDataSource());
		((android.media.MediaPlayer) player.get(list.getAdapter())).stop();
	}
}
