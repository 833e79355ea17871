/*
 * Pins down the rules of the utility classes the app's jobs rely on: answer and title conversion,
 * zip unpacking from downloads and assets, opening the seeded databases, JSON for uploads, and
 * form posts. Each test stands alone on Robolectric's application and external storage.
 */
package com.pelsato.kaotuofu.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelsato.kaotuofu.AppTestBase;
import com.pelsato.kaotuofu.db.CreateDB;
import com.pelsato.kaotuofu.entity.Upload_collect_entity;
import com.pelsato.kaotuofu.https.HttpUtils;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The rules of the written utility classes that the jobs rest on, grouped by class. */
public class UtilsTest extends AppTestBase {

	@Test
	public void utilsConvertAnswersAndTitlesAsTheScoringReadsThem() throws Exception {
		// A digit maps to its letter, so 1 becomes A, and a letter is trimmed and upper-cased, so
		// " c " becomes C.
		assertEquals("A", Utils.exChange("1"));
		assertEquals("C", Utils.exChange(" c "));
		Map<Integer, String> answers = new HashMap<Integer, String>();
		answers.put(2, "B");
		answers.put(1, "A");
		answers.put(10, "D");
		// Values come out in key order, with keys compared as numbers: keys put as 2, 1, 10 give
		// A,B,D, whereas string order would put 10 before 2.
		assertEquals("A,B,D", Utils.transMapToString(answers));
		assertEquals(Arrays.asList(Arrays.asList("a", "b"), Arrays.asList("c")), Utils.getListFromString("[[\"a\",\"b\"],[\"c\"]]"));
		// Numbers become strings, and an empty inner array becomes an empty list.
		assertEquals(Arrays.asList(Arrays.asList("1", "2"), new ArrayList<String>()), Utils.getListFromString("[[1, 2],[]]"));
		assertEquals("TPO-01-L2", Utils.getTitle("15", 0, ""));
		// For the same id, the second argument picks the label: 0 gives the TPO code and 1 the
		// subject. An id with no title gives an empty string.
		assertEquals("自然科学·地质", Utils.getTitle("15", 1, ""));
		assertEquals("精选老托 1", Utils.getTitle("2091", 0, ""));
		assertEquals("", Utils.getTitle("999999", 0, ""));
		// The span crosses the end of a February that has a 29th, so it counts three days.
		assertEquals(3, Utils.daysBetween("2016-02-27", "2016-03-01"));
		List<String> list = new ArrayList<String>(Arrays.asList("b", "a", "b", "c", "a"));
		// The list is changed in place: later copies are removed and the first occurrences keep
		// their order, so b a b c a becomes b a c.
		Utils.removeDuplicateWithOrder(list);
		assertEquals(Arrays.asList("b", "a", "c"), list);
	}

	@Test
	public void aDownloadedZipUnpacksWithItsFolders() throws Exception {
		File dir = new File(Environment.getExternalStorageDirectory(), "kaotuofu/15");
		SdcardUtil.upZipFile(new File("stubs/server/data/files/questionzip/15.zip"), dir.getPath());
		assertTrue(new File(dir, "15.sqlite").length() > 0);
		// The unpacked database is opened by folder and file name, and its question table must
		// have rows.
		SQLiteDatabase db = new CreateDB(RuntimeEnvironment.getApplication()).openTPOOffineDatabase(dir.getPath(), "15.sqlite");
		Cursor c = db.rawQuery("select count(*) from question", null);
		assertTrue(c.moveToFirst() && c.getInt(0) > 0);
		c.close();
	}

	@Test
	public void assetZipsSendTheMessageTheirCallerWaitsFor() throws Exception {
		List<Integer> sent = new ArrayList<Integer>();
		// The handler runs on the main looper, so messages are added to sent in the order they
		// were posted.
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				sent.add(msg.what);
			}
		};
		File dir = new File(Environment.getExternalStorageDirectory(), "out");
		UnzipAssets.unZip(RuntimeEnvironment.getApplication(), "ssslist.zip", dir.getPath(), handler);
		UnzipAssets.UnpackZip(RuntimeEnvironment.getApplication(), "toeflapp.zip", dir.getPath(), handler, -1);
		UnzipAssets.UnpackZip(RuntimeEnvironment.getApplication(), "toeflquestion.zip", dir.getPath(), handler, 1);
		// Three unzips run, but only two messages are expected, with what values 1 then 2.
		waitUntil(() -> sent.size() == 2);
		assertEquals(Arrays.asList(1, 2), sent);
		assertTrue(new File(dir, "ssslist.sqlite").exists() && new File(dir, "toeflapp.sqlite").exists()
				&& new File(dir, "toeflquestion.sqlite").exists());
	}

	@Test
	public void createDbOpensTheSeededDatabasesUnderKaotuofu() throws Exception {
		String kaotuofu = FileUtils.createSDDir("kaotuofu").getPath();
		// The two seeded databases are first copied from assets into kaotuofu, which is where
		// CreateDB opens them.
		SdcardUtil.copyBigDataToSD(RuntimeEnvironment.getApplication(), kaotuofu + "/secondLevelConfigTable.sqlite", "secondLevelConfigTable.sqlite");
		SdcardUtil.copyBigDataToSD(RuntimeEnvironment.getApplication(), kaotuofu + "/useAboutMessage.sqlite", "useAboutMessage.sqlite");
		CreateDB createDB = new CreateDB(RuntimeEnvironment.getApplication());
		Cursor c = createDB.openSecondDatabase().rawQuery("select count(*) from class where source='1'", null);
		assertTrue(c.moveToFirst() && c.getInt(0) > 0);
		c.close();
		c = createDB.openUseOffineDatabase().rawQuery("select * from userDoQuestionRecord", null);
		assertEquals(0, c.getCount());
		c.close();
	}

	@Test
	public void uploadsAreJsonArraysOfTheBeansFields() throws Exception {
		Upload_collect_entity e = new Upload_collect_entity();
		e.setUid("7");
		e.setJid("1209221");
		e.setIs_favorite("1");
		// list2json gives JSON text whose objects carry the bean's fields under their own names,
		// here jid and is_favorite.
		JSONArray array = new JSONArray(JSONHelper1.list2json(Arrays.asList(e)));
		assertEquals(1, array.length());
		assertEquals("1209221", array.getJSONObject(0).getString("jid"));
		assertEquals("1", array.getJSONObject(0).getString("is_favorite"));
	}

	@Test
	public void formPostsFailOnAnErrorAnswerAndSendNullsAsEmpty() throws Exception {
		// The password pair has a null value, which the test's name says goes out as empty; the
		// login answer carries status 0.
		String body = HttpUtils.postByHttpClient(RuntimeEnvironment.getApplication(), "https://listen.example/member/login",
				new BasicNameValuePair("userName", "demo"), new BasicNameValuePair("userPassword", null));
		assertTrue(body.contains("\"status\":0"));
		try {
			HttpUtils.postByHttpClient(RuntimeEnvironment.getApplication(), "http://listen.example/no/such/path");
			// A 404 must surface as an IOException with a message, not as a returned body.
			fail("a 404 must throw");
		} catch (IOException expected) {
			assertFalse(expected.getMessage().isEmpty());
		}
	}
}
