/*
 * Drives the topic-train hub's listening lists under Robolectric, following each started intent
 * instead of a real navigation stack. Each test logs in, puts the shipped list databases under
 * local_path (through the hub, or by hand), opens a list, and checks the extras handed to
 * ReadyPageActivity. downloadAndOpen taps a row, waits until every expected folder holds its
 * sqlite and the row hides its download strip, then taps again to get the ready page's intent.
 * categoryTab steps the pager frame by frame so the category tab's labels are on screen before
 * they are touched. Downloads made earlier in a test stay in local_path, so a category row can
 * open without downloading again.
 */
package com.pelsato.kaotuofu.listening;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelsato.kaotuofu.MainActivity;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.activity.ReadyPageActivity;
import com.pelsato.kaotuofu.activity.hearing.TopHearingActivity;
import com.pelsato.kaotuofu.activity.hearing.TopHearingPageActivity;
import com.pelsato.kaotuofu.activity.hearing.TopHearingUsaActivity;
import com.pelsato.kaotuofu.activity.hearing.TopHearingUsaPageActivity;
import com.pelsato.kaotuofu.activity.hearing.TopOldTHearingPageActivity;
import com.pelsato.kaotuofu.activity.hearing.TopOldToeflHearingActivity;
import com.pelsato.kaotuofu.db.DBManager;
import com.pelsato.kaotuofu.entity.SSSListEntity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.io.File;
import java.time.Duration;

/** The topic-train hub's listening entries, the TPO, Part C and Scientific American lists (a tall screen shows every cell). */
@Config(qualifiers = "w360dp-h2400dp")
public class ListsTest extends ListeningTestBase {

	/** Touches the 分类 tab; the pager scrolls to it as its frames are drawn (here, by computeScroll). */
	private static void categoryTab(Activity hub) {
		touchText(hub, "分类");
		ViewPager pager = hub.findViewById(R.id.vPager);
		// The loop ends once scrollX reaches one page width, where the second page begins; at most
		// 100 steps of 16 ms, 1.6 seconds of looper time, so a pager that never gets there ends
		// the loop instead of spinning.
		for (int i = 0; i < 100 && pager.getScrollX() < pager.getWidth(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			pager.computeScroll();
		}
	}

	/** Taps row position of a download list until its zips are in, then once more: the ready page's intent. */
	private static Intent downloadAndOpen(Activity page, int position, File... folders) {
		// getChildAt only returns rows after the list is measured and laid out; without laidOut,
		// getChildAt(position) would be null.
		ListView list = laidOut((ListView) page.findViewById(R.id.tpo_date));
		list.getChildAt(position).findViewById(R.id.view_item_fram).performClick();
		// Each folder must hold a file named after itself, such as topictrain/15/15.sqlite, and
		// all of them must be present, since one row can fill more than one folder.
		waitUntil(() -> {
			for (File f : folders) {
				if (!new File(f, f.getName() + ".sqlite").isFile()) {
					return false;
				}
			}
			return true;
		});
		// The files alone are not enough: the second tap must wait until the row's download strip
		// is GONE, the row's own sign that the download is finished.
		waitUntil(() -> list.getChildAt(position).findViewById(R.id.item_linear_download).getVisibility() == View.GONE);
		list.getChildAt(position).findViewById(R.id.view_item_fram).performClick();
		// nextStartedActivity removes the intent from the queue, so a later call returns the
		// activity started after it.
		Intent ready = nextStartedActivity();
		assertEquals(ReadyPageActivity.class.getName(), ready.getComponent().getClassName());
		return ready;
	}

	@Test
	public void hubUnpacksTheListsBeforeItOpensThem() {
		logIn();
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		home.findViewById(R.id.listening_tpo).performClick();
		assertEquals(TopHearingActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
		// The hub has unpacked toeflapp.zip by the time it starts the TPO list, so the database is
		// already non-empty when this is checked.
		assertTrue(localPath("toeflapp.sqlite").length() > 0);
		home.findViewById(R.id.listening_partc).performClick();
		assertEquals(TopOldToeflHearingActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
		home.findViewById(R.id.listening_science).performClick();
		Intent sss = nextStartedActivity();
		assertEquals(TopHearingUsaActivity.class.getName(), sss.getComponent().getClassName());
		assertEquals("3", sss.getStringExtra("twopage_type"));
		// The science entry likewise unpacks ssslist.zip before it opens its list.
		assertTrue(localPath("ssslist.sqlite").length() > 0);
	}

	@Test
	public void tpoByTestAndByCategoryDownloadsBothZipsAndOpensTheReadyPage() throws Exception {
		logIn();
		// The hub is skipped here, so the list database is unpacked as the hub would do it.
		unpackAsset("toeflapp.zip");
		Activity hub = open(intent(TopHearingActivity.class));
		touchText(hub, "01");
		Activity page = next();
		assertEquals(TopHearingPageActivity.class, page.getClass());
		String texts = visibleTexts(page);
		assertTrue(texts, texts.contains("TPO 01 听力真题") && texts.contains("总共: 6 题") && texts.contains("Conversation 1"));

		// Position 2 is the third row, the set with qid 15 titled TPO-01-L2; it fills both
		// topictrain/15 and dictation/15.
		Intent ready = downloadAndOpen(page, 2, localPath("topictrain/15"), localPath("dictation/15"));
		assertEquals("TPO-01-L2", ready.getStringExtra("title"));
		assertEquals("15", ready.getStringExtra("qid"));
		assertEquals("自然科学·地质", ready.getStringExtra("fenlei_title"));
		// The three lists differ in these two extras: TPO gives flag 0 and type "1", Part C flag 1
		// and "2", Scientific American flag 2 and "3".
		assertEquals(0, ready.getIntExtra("flag", -1));
		assertEquals("1", ready.getStringExtra("dictation_type"));

		categoryTab(hub);
		touchText(hub, "地质");
		Activity category = next();
		assertEquals(TopHearingPageActivity.class, category.getClass());
		ListView rows = laidOut((ListView) category.findViewById(R.id.tpo_date));
		// The 地质 category holds only this lecture, so its adapter has exactly one row.
		assertEquals(1, rows.getAdapter().getCount());
		// already downloaded from the other tab: opened at once
		assertTrue(visibleTexts(category).contains("TPO-01 Lecture 2"));
		rows.getChildAt(0).findViewById(R.id.view_item_fram).performClick();
		assertEquals("TPO-01-L2", nextStartedActivity().getStringExtra("title"));
	}

	@Test
	public void partCByNumberAndByCategoryDownloadsTheAudioAndOpensTheReadyPage() throws Exception {
		logIn();
		unpackAsset("toeflapp.zip");
		Activity hub = open(intent(TopOldToeflHearingActivity.class));
		touchText(hub, "01-05");
		Activity page = next();
		assertEquals(TopOldTHearingPageActivity.class, page.getClass());
		assertTrue(visibleTexts(page), visibleTexts(page).contains("01 One On One Tutor"));
		// A Part C item fills only its dictation folder, here 2091, with no topictrain folder as a
		// TPO set has.
		Intent ready = downloadAndOpen(page, 0, localPath("dictation/2091"));
		assertEquals("PartC-01", ready.getStringExtra("title"));
		assertEquals(1, ready.getIntExtra("flag", -1));
		assertEquals("2", ready.getStringExtra("dictation_type"));
		assertEquals("校园生活·学习相关", ready.getStringExtra("fenlei_title"));

		categoryTab(hub);
		touchText(hub, "教育/经济/商业");
		Activity category = next();
		assertEquals(TopOldTHearingPageActivity.class, category.getClass());
		assertTrue(visibleTexts(category).contains("Insurance"));
	}

	@Test
	public void scientificAmericanAddsTheNewArticlesAndOpensOneByMonthAndByCategory() throws Exception {
		logIn();
		unpackAsset("toeflapp.zip");
		unpackAsset("ssslist.zip");
		Activity hub = open(intent(TopHearingUsaActivity.class));
		// ajaxsssdata brings the article the shipped list lacks
		waitUntil(() -> {
			for (SSSListEntity e : DBManager.getInstance(app).getSSSList(app)) {
				// Prefixing "" turns the id into a string, so the comparison works whatever type
				// getQuestion_id returns.
				if ("5003".equals("" + e.getQuestion_id())) {
					return true;
				}
			}
			return false;
		});
		touchText(hub, "3月");
		Activity month = next();
		assertEquals(TopHearingUsaPageActivity.class, month.getClass());
		assertEquals("2015年3月", ((TextView) month.findViewById(R.id.tv_title)).getText().toString());
		String texts = visibleTexts(month);
		assertTrue(texts, texts.indexOf("How Ice Floats") < texts.indexOf("Why Batteries Fade in the Cold")
				&& texts.contains("总共: 2 题"));
		// Row 0 of the month is question 5003, the article the fetch added.
		Intent ready = downloadAndOpen(month, 0, localPath("dictation/5003"));
		assertEquals("5003", ready.getStringExtra("qid"));
		assertEquals(2, ready.getIntExtra("flag", -1));
		assertEquals("3", ready.getStringExtra("dictation_type"));
		// For this list fenlei_title carries a date, 20150312, where the TPO and Part C lists
		// carry a category name.
		assertEquals("20150312", ready.getStringExtra("fenlei_title"));

		categoryTab(hub);
		touchText(hub, "Science");
		Activity category = next();
		// Opening the Science category passes type 1 in the intent.
		assertEquals(1, category.getIntent().getIntExtra("type", 0));
		assertTrue(visibleTexts(category).contains("How Ice Floats"));
	}
}
