/*
 * Opens the older two-page and three-page list activities directly, with the extras their code
 * reads, after appHasRun lays down the files and folders the home would create. tapRow picks a
 * two-page row by its first line; tapText climbs from a shown text to the nearest view with a
 * click listener; items collects every view_item in the window in tree order. downloadAndOpen taps
 * once to download, waits for the item's sqlite and more than two files, then keeps tapping until
 * an activity is started. Folders filled earlier in a test remain, so a later page can open an
 * item without downloading it again.
 */
package com.pelsato.kaotuofu.listening;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.activity.DoDictationActivity;
import com.pelsato.kaotuofu.activity.DoQuestionReadyActivity;
import com.pelsato.kaotuofu.activity.PBT1Activity;
import com.pelsato.kaotuofu.activity.SSSThreePageActivity;
import com.pelsato.kaotuofu.activity.TPOPartCExam_TwoPageActivity;
import com.pelsato.kaotuofu.activity.TPOPartC_ThreePageActivity;
import com.pelsato.kaotuofu.activity.TPOThreePageActivity;
import com.pelsato.kaotuofu.activity.TPOTwoPageActivity;
import com.pelsato.kaotuofu.activity.TPO_Dialogue_ThreePageActivity;
import com.pelsato.kaotuofu.activity.TPO_Dialogue_TwoPageActivity;
import com.pelsato.kaotuofu.activity.TPO_Lecture_TwoPageActivity;
import com.pelsato.kaotuofu.activity.TPO_lecture_ThreePageActivity;
import com.pelsato.kaotuofu.activity.ThreePage_tl_Activity;
import com.pelsato.kaotuofu.activity.TwoPage_tl_Activity;

import org.junit.Test;

import java.io.File;

/**
 * The older list pages, opened as the host opens a declared activity, with the extras their
 * code reads: each lists its items, downloads one and opens it.
 */
public class OlderPagesTest extends ListeningTestBase {

	/** The shown view with this exact text, tapped through its nearest clickable ancestor. */
	private static void tapText(Activity a, String text) {
		// Polled first, since a list can fill its rows after the activity is set up.
		waitUntil(() -> find(a.getWindow().getDecorView(), text) != null);
		View v = find(a.getWindow().getDecorView(), text);
		// Climbs the parents until one has a click listener; the loop ends at the top of the tree,
		// whose parent is not a View, leaving v null.
		while (v != null && !v.hasOnClickListeners()) {
			v = v.getParent() instanceof View ? (View) v.getParent() : null;
		}
		if (v == null) {
			StringBuilder sb = new StringBuilder();
			// On failure, lists the chain from the text up to the top as class:id pairs, with "-"
			// for views without an id, so the message shows where the listeners are missing.
			for (View p = find(a.getWindow().getDecorView(), text); p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) sb.append(p.getClass().getSimpleName()).append(':').append(p.getId() == View.NO_ID ? "-" : a.getResources().getResourceEntryName(p.getId())).append(' ');
			throw new AssertionError("nothing to tap: " + text + " " + sb);
		}
		v.performClick();
	}

	private static View find(View v, String text) {
		// isShown skips texts on hidden views, such as pages not on screen; depth-first order
		// means the first match wins.
		if (v instanceof TextView && ((TextView) v).getText().toString().equals(text) && v.isShown()) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), text);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}

	/** The row of a two-page list whose title is text. */
	private static void tapRow(Activity a, String text) {
		ListView list = laidOut((ListView) a.findViewById(R.id.tpo_twopage_listview));
		for (int i = 0; i < list.getChildCount(); i++) {
			// The trailing newline makes the title the whole first line, so "TPO 01" does not also
			// match a row whose first line is "TPO 010".
			if (visibleTexts(list.getChildAt(i)).startsWith(text + "\n")) {
				// The row view, its position and an id equal to that position are passed, as a
				// touch on the row would pass them.
				list.performItemClick(list.getChildAt(i), i, i);
				return;
			}
		}
		throw new AssertionError("no row " + text);
	}

	/** The rows (view_item) of a three page, in order. */
	private static java.util.List<View> items(Activity a) {
		java.util.List<View> out = new java.util.ArrayList<>();
		collect(a.getWindow().getDecorView(), out);
		return out;
	}

	private static void collect(View v, java.util.List<View> out) {
		// Depth-first collection keeps the rows in the order they appear on the page.
		if (v.getId() == R.id.view_item) {
			out.add(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	/** Taps row i of a three page (downloading its item into folder), then again: what it opens. */
	private static Intent downloadAndOpen(Activity page, int i, File folder) {
		items(page).get(i).performClick();
		// A finished item holds its sqlite plus at least two more files, hence more than two
		// entries.
		waitUntil(() -> new File(folder, folder.getName() + ".sqlite").isFile() && folder.list().length > 2);
		waitUntil(() -> { // the row is ready to open again once its download has been reported
			// Each poll taps once more; the first tap that starts an activity ends the wait. peek
			// leaves the intent queued so nextStartedActivity below can return it.
			items(page).get(i).performClick();
			return shadowOf(page.getApplication()).peekNextStartedActivity() != null;
		});
		return nextStartedActivity();
	}

	/** The app's state once its home has run: the lists unpacked, the download folders made (Fragment_TopicTrain). */
	private void appHasRun() throws Exception {
		logIn();
		unpackAsset("toeflapp.zip");
		unpackAsset("ssslist.zip");
		localPath("topictrain").mkdirs();
		localPath("dictation").mkdirs();
	}

	private static void assertOpens(Class<?> screen, Intent in) {
		assertEquals(screen.getName(), in.getComponent().getClassName());
	}

	@Test
	public void tpoListsByTestAndByTopicDownloadAndOpenTheSet() throws Exception {
		appHasRun();
		// TPO_order_part "0" opens the list by test.
		Activity tests = open(intent(TPOTwoPageActivity.class).putExtra("TPO_order_part", "0"));
		tapRow(tests, "TPO 01");
		Activity tpo01 = next();
		assertEquals(TPOThreePageActivity.class, tpo01.getClass());
		// TPO 01 has six items, and item 0 is qid 1, titled TPO 01 C1.
		assertEquals(6, items(tpo01).size());
		Intent ready = downloadAndOpen(tpo01, 0, localPath("topictrain/1"));
		assertOpens(DoQuestionReadyActivity.class, ready);
		assertEquals("TPO 01 C1", ready.getStringExtra("title"));
		assertEquals("1", ready.getStringExtra("qid"));

		Activity lectures = open(intent(TPO_Lecture_TwoPageActivity.class).putExtra("TPO_lecture_order_part", "0"));
		// The lecture topic 地質 opens a three page whose first item is qid 15, downloaded into
		// topictrain/15.
		tapRow(lectures, "地质");
		Activity geology = next();
		assertEquals(TPO_lecture_ThreePageActivity.class, geology.getClass());
		assertOpens(DoQuestionReadyActivity.class, downloadAndOpen(geology, 0, localPath("topictrain/15")));

		Activity dialogues = open(intent(TPO_Dialogue_TwoPageActivity.class).putExtra("TPO_dialog_order_part", "0"));
		tapRow(dialogues, "图书馆与书店");
		Activity library = next();
		assertEquals(TPO_Dialogue_ThreePageActivity.class, library.getClass());
		// downloaded from the TPO 01 page already
		items(library).get(0).performClick();
		Intent set = nextStartedActivity();
		assertOpens(DoQuestionReadyActivity.class, set);
		assertEquals("1", set.getStringExtra("qid"));
	}

	/** A topic's 下载全部 goes on past an item whose audio was downloaded before, to the next item's audio. */
	@Test
	public void downloadAllOfATopicGoesOnPastAnAudioAlreadyThere() throws Exception {
		appHasRun();
		unpack("toefl/zip/listenaudiozip/15.zip", localPath("dictation/15")); // its audio only, from an old TPO list
		// TPOId_lecture_list names the topic's items joined by |, here qid 15 and qid 28.
		Activity topic = open(intent(TPO_lecture_ThreePageActivity.class).putExtra("TPOId_lecture_list", "15|28")
				.putExtra("topic_lecture_title", "地质"));
		touchText(topic, "下载全部");
		// 下载全部 must fetch both question sets before the next item's audio is checked.
		waitUntil(() -> new File(localPath("topictrain/15"), "15.sqlite").isFile()
				&& new File(localPath("topictrain/28"), "28.sqlite").isFile());
		waitUntil(() -> new File(localPath("dictation/28"), "28.sqlite").isFile()); // the next item's audio
	}

	@Test
	public void partCAndSssListsDownloadAndOpenTheDictation() throws Exception {
		appHasRun();
		Activity partC = open(intent(TPOPartCExam_TwoPageActivity.class).putExtra("TPO_part_c_part", "0"));
		// The Part C topic 学习相关 opens a three page whose first item is One On One Tutor, qid 2091.
		tapRow(partC, "学习相关");
		Activity study = next();
		assertEquals(TPOPartC_ThreePageActivity.class, study.getClass());
		assertTrue(visibleTexts(study).contains("One On One Tutor"));
		Intent dictation = downloadAndOpen(study, 0, localPath("dictation/2091"));
		assertOpens(DoDictationActivity.class, dictation);
		// Part C dictations carry type "2", Scientific American ones "3", as in the newer lists.
		assertEquals("2", dictation.getStringExtra("dictation_type"));

		// the hub of the dump home: a month of Scientific American
		Activity two = open(intent(TwoPage_tl_Activity.class).putExtra("twopage_type", "3"));
		tapText(two, "201503");
		Intent three = nextStartedActivity();
		assertOpens(ThreePage_tl_Activity.class, three);
		// The month row passes threepage_type "4".
		assertEquals("4", three.getStringExtra("threepage_type"));
		// ThreePage_tl_Activity starts SSSThreePageActivity as soon as it opens, so the month page
		// is the next started screen.
		open(three);
		Activity month = next();
		assertEquals(SSSThreePageActivity.class, month.getClass());
		dictation = downloadAndOpen(month, 0, localPath("dictation/5001"));
		assertOpens(DoDictationActivity.class, dictation);
		assertEquals("5001", dictation.getStringExtra("qid"));
		assertEquals("3", dictation.getStringExtra("dictation_type"));

		// and a TPO of it
		Activity tpo = open(intent(TwoPage_tl_Activity.class).putExtra("twopage_type", "0"));
		tapText(tpo, "01");
		// The TPO branch also passes through ThreePage_tl_Activity, which starts
		// TPOThreePageActivity at once.
		open(nextStartedActivity());
		Intent page = nextStartedActivity();
		assertOpens(TPOThreePageActivity.class, page);
		// The six ids are TPO 01's six items, the same six the by-test list showed, with 15 its
		// Lecture 2.
		assertEquals("1|7|15|22|28|1982", page.getStringExtra("TPOId_list"));
	}

	@Test
	public void theDemoListDownloadsItsFiles() {
		new File(Environment.getExternalStorageDirectory(), "kaotuofu").mkdirs(); // made by the launcher
		Activity demo = open(intent(PBT1Activity.class));
		ListView list = laidOut((ListView) demo.findViewById(R.id.tpo_listview));
		// The demo list has four rows.
		assertEquals(4, list.getAdapter().getCount());
		list.getChildAt(0).findViewById(R.id.roundProgressBar1).performClick();
		File saved = new File(Environment.getExternalStorageDirectory(), "kaotuofu/winrar.ZIP");
		// The download is complete when the saved file's length equals the length of the file the
		// server sends.
		long size = new File(System.getProperty("stubs.server.dir", "stubs/server"), "data/files/android/ADT-12.0.0.ZIP").length();
		waitUntil(() -> saved.length() == size);
		// laidOut is applied again so the row read reflects the label after the progress updates.
		waitUntil(() -> ((TextView) laidOut(list).getChildAt(0).findViewById(R.id.text_proess1)).getText().toString().equals("100"));
	}
}
