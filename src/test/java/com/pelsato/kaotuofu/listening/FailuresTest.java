/*
 * Tests what the listening pages do when a download or an upload fails. The list-page tests tap an
 * item that the server does not serve and check that the row is offered for download again, that
 * nothing is unpacked and that no activity is started. The old list is reached through the
 * launcher and the old home. The upload test finishes a practice set with no active network,
 * checks that the learning_log row is kept marked 1, then restores the network and checks that
 * starting the new home sends it.
 */
package com.pelsato.kaotuofu.listening;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelsato.kaotuofu.MainActivity;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.activity.StartMainLogoActivity;
import com.pelsato.kaotuofu.activity.hearing.TopHearingPageActivity;
import com.pelsato.kaotuofu.activity.hearing.TopOldTHearingPageActivity;
import com.pelsato.kaotuofu.entity.ItemTiBean;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.util.Map;

/** Downloads that fail (items the stand-in does not serve) and an upload that fails, grouped. */
public class FailuresTest extends ListeningTestBase {

	/**
	 * The page reads its item range from this bean; it is paired below with titles naming TPO 02
	 * (order 2, range 0 to 0) and items 01-05 (order 0, range 1 to 5).
	 */
	private static ItemTiBean bean(int orderIndex, int start, int end) {
		ItemTiBean b = new ItemTiBean();
		b.setOrder_index(orderIndex);
		b.setStart_index(start);
		b.setFinal_index(end);
		return b;
	}

	/** Taps the only row of a list page whose item is not served, and checks that nothing is kept or opened. */
	private static void tapUnserved(Activity page, String id) {
		// laidOut forces a layout so that getChildAt returns rows; the tapped row is the last one
		// in the adapter.
		ListView list = laidOut((ListView) page.findViewById(R.id.tpo_date));
		list.getChildAt(list.getAdapter().getCount() - 1).findViewById(R.id.view_item_fram).performClick();
		// the 404 comes back, the row is ready for another try and nothing was unpacked or opened
		waitUntil(() -> {
			// Idling inside the wait lets the failed download's main-thread callbacks run between
			// checks.
			idle(1);
			return list.getChildAt(list.getAdapter().getCount() - 1).findViewById(R.id.item_linear_download).getVisibility() == View.VISIBLE;
		});
		idle(1);
		// A folder counts as unpacked only if it exists and has entries, so an empty folder left
		// behind still passes.
		assertFalse(localPath("topictrain/" + id).exists() && localPath("topictrain/" + id).list().length > 0);
		assertFalse(localPath("dictation/" + id).exists() && localPath("dictation/" + id).list().length > 0);
		assertNull(shadowOf(page.getApplication()).getNextStartedActivity());
	}

	@Test
	public void newListsKeepAnItemWhoseDownloadFailsToDownload() throws Exception {
		logIn();
		unpackAsset("toeflapp.zip");
		Activity tpo02 = open(intent(TopHearingPageActivity.class).putExtra("type", 0).putExtra("bean", bean(2, 0, 0))
				.putExtra("title", "TPO 02 听力真题"));
		tapUnserved(tpo02, "41");
		Activity partC = open(intent(TopOldTHearingPageActivity.class).putExtra("type", 0).putExtra("bean", bean(0, 1, 5))
				.putExtra("title", "老托精选 01-05"));
		assertTrue(visibleTexts(partC).contains("Walking On The Moon"));
		tapUnserved(partC, "2092");
	}

	@Test
	public void theOldListKeepsAnItemWhoseDownloadFailsToDownload() {
		logIn();
		// Marks the app as opened before, so the launcher goes on to the old home.
		app.getSharedPreferences("ceshi", Context.MODE_PRIVATE).edit().putBoolean("isFirstOpen", false).commit();
		Robolectric.buildActivity(StartMainLogoActivity.class).setup();
		File kaotuofu = new File(Environment.getExternalStorageDirectory(), "kaotuofu");
		waitUntil(() -> new File(kaotuofu, "secondLevelConfigTable.sqlite").length() > 0);
		Activity home = next();
		home.findViewById(R.id.top_listen_button).performClick();
		Activity tpo02 = page(next(), "2");
		assertTrue(visibleTexts(tpo02).contains("Write up the research project"));
		ListView list = laidOut((ListView) tpo02.findViewById(R.id.tpo_listview));
		// The AsyncTask pool's completed count is noted before the tap; the wait ends once a task
		// has finished after it and none is running.
		java.util.concurrent.ThreadPoolExecutor tasks = (java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR;
		long done = tasks.getCompletedTaskCount();
		shadowOf(list).performItemClick(0);
		// the zip is not served: nothing is unpacked, the row stays to download, a tap tries again
		waitUntil(() -> tasks.getCompletedTaskCount() > done && tasks.getActiveCount() == 0);
		idle(3);
		assertFalse(new File(kaotuofu, "41").exists());
		// The row's progress text stays at 0.
		assertEquals("0", ((TextView) laidOut(list).getChildAt(0).findViewById(R.id.text_proess1)).getText().toString());
		// A second tap starts no activity either.
		shadowOf(list).performItemClick(0);
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void aSetWhoseUploadFailsIsKeptAndTheHomeSendsItLater() throws Exception {
		logIn();
		unpack("toefl/zip/listenquestionzip/15.zip", localPath("topictrain/15"));
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo online = cm.getActiveNetworkInfo();
		// With no active network the finished set cannot be sent, so its row stays marked 1 and
		// the server has no exercises.
		shadowOf(cm).setActiveNetworkInfo(null);
		finish(order(2, 1, 3), "20001511", "20001531", "20001542", "20001553,20001552", "20001561,20001562,20001561");
		Map<String, String> row = rows("select * from learning_log").get(0);
		assertEquals("1", row.get("upload_success"));
		assertEquals("6/6", row.get("question_result"));
		// log_time must have the form yyyy-MM-dd HH:mm:ss.
		assertTrue(row.get("log_time"), row.get("log_time").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		assertTrue(exercisesOnServer().isEmpty());

		shadowOf(cm).setActiveNetworkInfo(online);
		// Starting the new home with the network back sends the row, which then reads 0, and its
		// exam_unique shows up on the server.
		Robolectric.buildActivity(MainActivity.class).setup();
		waitUntil(() -> "0".equals(rows("select * from learning_log").get(0).get("upload_success")));
		assertTrue(exercisesOnServer().containsKey(row.get("exam_unique")));
	}
}
