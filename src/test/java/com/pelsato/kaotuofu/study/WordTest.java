/*
 * Checks the word detail screen, the favourites list and the favourite-word sync against both the
 * app's collect_word table and the server's list. Each test registers a fresh user, so its
 * favourites start empty on both sides. A test opens words through word(), taps the collect icon
 * to toggle a favourite, and takes the activity through pause, stop and destroy. It then waits
 * until the local rows read uploadStatus 1 and compares them with what serverWords fetches.
 */
package com.pelsato.kaotuofu.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.activity.WordCollectDeleteActivity;
import com.pelsato.kaotuofu.activity.WordDetailActivity;
import com.pelsato.kaotuofu.utils.Configs;
import com.pelsato.kaotuofu.utils.SdcardUtil;
import com.pelsato.kaotuofu.utils.ShareUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

/** A word's dictionary entry, pronunciation and favourite; removing favourites; the favourite sync. */
public class WordTest extends StudyTestBase {

	/** The offline dictionary, as the dictionary download (OffLineWordActivity) leaves it. */
	@Before
	public void dictionary() throws Exception {
		// The target folder is made before unzipping. If it already exists from an earlier test,
		// mkdirs returns false and that is ignored.
		new File(Configs.local_path + "/kaomanfendacidian").mkdirs();
		SdcardUtil.upZipFile(new File("stubs/server/data/files/toefldatabase/worddictionary.zip"), Configs.local_path + "/kaomanfendacidian");
	}

	/** Opens word wordId as the dictation screens do (article and sentence of the word). */
	private static ActivityController<WordDetailActivity> word(int wordId) {
		Intent in = new Intent(RuntimeEnvironment.getApplication(), WordDetailActivity.class);
		in.putExtra("wordId", wordId);
		// The favourite keeps this articleId: the row's qid and the server's article_id both come
		// back as "7".
		in.putExtra("articleId", "7");
		in.putExtra("jid", "1000721");
		return Robolectric.buildActivity(WordDetailActivity.class, in).setup();
	}

	private static List<Map<String, String>> favourites(int uid) {
		// Ordering by wordContent keeps the indexes stable: with decay and journal saved, index 0
		// is decay and index 1 is journal. The uid goes in as a string because rawQuery binds only
		// string args.
		return rows("select * from collect_word where userId=? order by wordContent", "" + uid);
	}

	/** The user's favourite words on the server, as another device would fetch them. */
	private static JSONArray serverWords(int uid) {
		// Both change lists are empty and syncTime is 0, so the request carries no words of its
		// own and its answer is read as the server's full list for that user.
		return post("http://sync.example/iphone/ajaxappopfavwordsv3", "uid", "" + uid, "favWords", "[]", "unFavWords", "[]",
				"syncTime", "0", "sourcePort", "android").getJSONArray("result");
	}

	@Test
	public void wordEntryPronunciationAndFavourite() throws Exception {
		int uid = logInAsNewUser();
		ActivityController<WordDetailActivity> decay = word(4);
		String shown = visibleTexts(decay.get());
		assertTrue(shown.contains("decay"));
		assertTrue(shown.contains("/dɪˈkeɪ/"));
		decay.get().findViewById(R.id.iv_voice).performClick();
		// mediaPlayer is private, so it is read by reflection; Robolectric's shadow records the
		// data source that the tap set.
		Field player = WordDetailActivity.class.getDeclaredField("mediaPlayer");
		player.setAccessible(true);
		assertEquals(DataSource.toDataSource("http://media.example/toefl/dict/decay/decay_uk.mp3"),
				shadowOf((MediaPlayer) player.get(decay.get())).getDataSource());

		decay.get().findViewById(R.id.iv_collect).performClick();
		Map<String, String> row = favourites(uid).get(0);
		assertEquals("decay", row.get("wordContent"));
		// The fields are joined as "collectionStatus,uploadStatus,qid": 1 marks the favourite, 0
		// means not yet uploaded (the test later waits for 1), and 7 is the articleId extra.
		assertEquals("1,0,7", row.get("collectionStatus") + "," + row.get("uploadStatus") + "," + row.get("qid"));
		decay.pause().stop().destroy();

		// leaving a word that is not a favourite sends what changed
		ActivityController<WordDetailActivity> crystal = word(5);
		// Tapping twice favourites and then unfavourites the word, so crystal leaves the screen as
		// no favourite.
		crystal.get().findViewById(R.id.iv_collect).performClick();
		crystal.get().findViewById(R.id.iv_collect).performClick();
		crystal.pause().stop().destroy();
		// Size 1 means no crystal row is left and only decay remains. Its uploadStatus of 1 shows
		// the sync has run, so the server is read only after that.
		waitUntil(() -> favourites(uid).size() == 1 && "1".equals(favourites(uid).get(0).get("uploadStatus")));
		JSONArray server = serverWords(uid);
		assertEquals(1, server.size());
		assertEquals("decay", server.getJSONObject(0).getString("word"));
		assertEquals("7", server.getJSONObject(0).getString("article_id"));
	}

	@Test
	public void removeFavouritesFromTheList() {
		int uid = logInAsNewUser();
		for (int id : new int[] { 4, 5 }) {
			ActivityController<WordDetailActivity> w = word(id);
			w.get().findViewById(R.id.iv_collect).performClick();
			w.pause().stop().destroy();
		}
		Intent in = new Intent(RuntimeEnvironment.getApplication(), WordCollectDeleteActivity.class).putExtra("sortWay", 1);
		ActivityController<WordCollectDeleteActivity> delete = Robolectric.buildActivity(WordCollectDeleteActivity.class, in).setup();
		ListView list = delete.get().findViewById(R.id.list);
		assertTrue(visibleTexts(row(list, 0)).contains("crystal"));
		// Tapping the row's content selects it, and the delete button counts the selection: one
		// row gives "(1)".
		row(list, 0).findViewById(R.id.rl_content).performClick();
		assertEquals("取消收藏(1)", text(delete.get(), R.id.btn_delete));
		delete.get().findViewById(R.id.btn_delete).performClick();
		// The delete button asks first; confirming the dialog is what removes crystal from the
		// list.
		answerDialog(true);
		assertEquals(1, list.getAdapter().getCount());
		assertTrue(visibleTexts(row(list, 0)).contains("decay"));
		delete.pause().stop().destroy();
		waitUntil(() -> favourites(uid).size() == 1 && "1".equals(favourites(uid).get(0).get("uploadStatus")));
		JSONArray server = serverWords(uid);
		assertEquals(1, server.size());
		assertEquals("decay", server.getJSONObject(0).getString("word"));
	}

	/**
	 * A sync sends the changed favourites and merges the server's: a word favourited on another
	 * device arrives (as uploaded, with its article), one favourited on both is kept once, and an
	 * un-favourited word goes from both sides.
	 */
	@Test
	public void syncMergesBothWays() {
		int uid = logInAsNewUser();
		// Seeds the server as another device would, with journal under article 15 and decay under
		// article 22, before this device has any favourite.
		post("http://sync.example/iphone/ajaxappopfavwordsv3", "uid", "" + uid, "unFavWords", "[]", "syncTime", "0", "sourcePort", "android",
				"favWords", "[{\"word\":\"journal\",\"createTime\":\"2016-01-02 10:00:00\",\"lastmodifyTime\":\"2016-01-02 10:00:00\",\"article_id\":\"15\"},"
						+ "{\"word\":\"decay\",\"createTime\":\"2016-01-02 10:00:00\",\"lastmodifyTime\":\"2016-01-02 10:00:00\",\"article_id\":\"22\"}]");
		ActivityController<WordDetailActivity> decay = word(4);
		decay.get().findViewById(R.id.iv_collect).performClick();
		decay.pause().stop().destroy();
		ActivityController<WordDetailActivity> library = word(1);
		library.get().findViewById(R.id.iv_collect).performClick();
		library.get().findViewById(R.id.iv_collect).performClick();
		library.pause().stop().destroy();

		// The wait ends once journal, which only the server had, is merged in as the second row.
		waitUntil(() -> favourites(uid).size() == 2 && favourites(uid).get(1).get("wordContent").equals("journal"));
		List<Map<String, String>> mine = favourites(uid);
		// decay was favourited on both sides, yet it appears once, marked as favourite and
		// uploaded.
		assertEquals("decay,1,1", mine.get(0).get("wordContent") + "," + mine.get(0).get("collectionStatus") + "," + mine.get(0).get("uploadStatus"));
		assertEquals("journal,1,1,15", mine.get(1).get("wordContent") + "," + mine.get(1).get("collectionStatus") + ","
				+ mine.get(1).get("uploadStatus") + "," + mine.get(1).get("qid"));
		assertEquals(2, serverWords(uid).size());
		// A number of at least two digits with no leading zero has replaced the default "0", so
		// the stored last sync time has moved on.
		assertTrue(ShareUtils.getInstance(RuntimeEnvironment.getApplication()).getString("lastSyncWordTime" + uid, "0").matches("[1-9]\\d+"));
	}
}
