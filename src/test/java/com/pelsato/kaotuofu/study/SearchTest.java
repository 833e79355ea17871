/*
 * Tests the title search reached from the home screen's search button: text is typed into
 * search_edit, and the test waits for the result list's adapter count. A reading result opens
 * ReadingPageActivity at once with its id as an extra. A speaking result shows a download marker;
 * the first tap downloads the question and the next opens KouyuActivity. Going offline is
 * simulated by clearing the connectivity manager's active network, and the dictionary page is only
 * checked to open.
 */
package com.pelsato.kaotuofu.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.pelsato.kaotuofu.MainActivity;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.activity.KouyuActivity;
import com.pelsato.kaotuofu.activity.MySearchActivity;
import com.pelsato.kaotuofu.activity.dump.Search_dicActivity;
import com.pelsato.kaotuofu.activity.read.ReadingPageActivity;
import com.pelsato.kaotuofu.utils.Configs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Searching questions by title (reading opens at once, speaking downloads first); the dictionary search page. */
public class SearchTest extends StudyTestBase {

	@Test
	public void findAReadingAndASpeakingQuestionByTitle() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.my_search).performClick();
		MySearchActivity search = next(MySearchActivity.class);
		EditText box = search.findViewById(R.id.search_edit);
		ListView results = search.findViewById(R.id.search_list);
		// No submit click is made, so the search runs as the text changes. The lower-case query
		// still finds the title-case result, so matching ignores case.
		box.setText("coral reef builders");
		waitUntil(() -> results.getAdapter().getCount() == 1);
		assertTrue(visibleTexts(row(results, 0)).contains("Coral Reef Builders"));
		row(results, 0).findViewById(R.id.search_result).performClick();
		Intent reading = nextStartedActivity();
		assertEquals(ReadingPageActivity.class.getName(), reading.getComponent().getClassName());
		assertEquals("8001", reading.getStringExtra("id"));
		ReadingPageActivity page = open(reading);
		assertTrue(visibleTexts(page).contains("Coral Reef Builders"));

		// The Chinese title of question 3683 finds the speaking result.
		box.setText("重要的书");
		waitUntil(() -> results.getAdapter().getCount() == 1);
		View row = row(results, 0);
		// item_download showing marks a question that is not yet downloaded.
		assertEquals(View.VISIBLE, row.findViewById(R.id.item_download).getVisibility());
		row.findViewById(R.id.search_result).performClick();
		// The first tap only downloads. The row is fetched again for the second tap because the
		// list may have rebound its views after the download.
		waitUntil(() -> new File(Configs.local_path + "/shuoshuo/3683/3683.sqlite").exists());
		row(results, 0).findViewById(R.id.search_result).performClick();
		KouyuActivity kouyu = next(KouyuActivity.class);
		assertTrue(visibleTexts(kouyu).contains("Describe a book that has been important to you."));

		box.setText("no such title");
		// Checked right after setText, with no wait, so the empty-result message shows at once.
		assertTrue(visibleTexts(search).contains("没有找到相关题目"));
	}

	/** Offline, tapping a TPO listening result that is not downloaded, twice, only toasts: it records no progress and opens nothing. */
	@Test
	public void anOfflineTapOnAListeningResultNotDownloadedOpensNothing() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.my_search).performClick();
		MySearchActivity search = next(MySearchActivity.class);
		ListView results = search.findViewById(R.id.search_list);
		((EditText) search.findViewById(R.id.search_edit)).setText("rose frantzen");
		waitUntil(() -> results.getAdapter().getCount() == 1);
		ConnectivityManager cm = (ConnectivityManager) search.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the app see no connection.
		shadowOf(cm).setActiveNetworkInfo(null);
		row(results, 0).findViewById(R.id.search_result).performClick();
		// Tapped a second time to show that a repeat tap also only toasts.
		row(results, 0).findViewById(R.id.search_result).performClick();
		assertEquals("暂无网络，请先连接网络！", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		// qid 7 is the listening result tapped above; an empty result shows no progress row was
		// written.
		assertTrue(rows("select * from user_progress where qid='7'").isEmpty());
	}

	@Test
	public void dictionarySearchPageOpens() {
		Search_dicActivity dic = open(new Intent(RuntimeEnvironment.getApplication(), Search_dicActivity.class));
		// Only checks the page is not finishing just after it opens.
		assertTrue(!dic.isFinishing());
	}
}
