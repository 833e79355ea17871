/*
 * Tests the two-way cloud sync started from LearningCLoudActivity. Each test first seeds the
 * server by posting form data for one uid, as other devices would, and fills the local MyDBManager
 * and NoteDatabase tables with rows still waiting to be sent. It then taps sync and waits for the
 * done card. The checks cover both directions: local rows are marked as sent, server rows are
 * merged locally, and a second install of the same uid gets everything back, including the
 * recording file. The dictionary must be installed before each sync, and the removal test checks
 * that local unfavourites and note deletions override the server's copies.
 */
package com.pelsato.kaotuofu.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.activity.CollectFragmentNote;
import com.pelsato.kaotuofu.activity.CollectFragmentSentence;
import com.pelsato.kaotuofu.activity.CollectMainFragment;
import com.pelsato.kaotuofu.activity.LearningCLoudActivity;
import com.pelsato.kaotuofu.activity.LearningRecordActivity;
import com.pelsato.kaotuofu.activity.RecordHearingFragmentList;
import com.pelsato.kaotuofu.activity.RecordReadFragmentList;
import com.pelsato.kaotuofu.activity.RecordSpokenFragmentList;
import com.pelsato.kaotuofu.db.MyDBManager;
import com.pelsato.kaotuofu.db.NoteDatabase;
import com.pelsato.kaotuofu.entity.CollectEntity;
import com.pelsato.kaotuofu.home.SignedIn;
import com.pelsato.kaotuofu.utils.Configs;
import com.pelsato.kaotuofu.utils.SdcardUtil;
import com.pelsato.kaotuofu.utils.ShareUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** The cloud sync: its seven calls up and down, merged into kaotuofu.db. */
public class CloudSyncTest extends SignedIn {

	/**
	 * The posted JSON and the later asserts must use the same exam_unique values and recording
	 * key.
	 */
	private static final String EXAM = "u1456800000101", READING = "u1456800000102", RECORDING = "qinium1test.mp3";

	/** The word dictionary, as the offline-dictionary screen installs it (the word sync needs it). */
	private static void installDictionary() throws Exception {
		File zip = new File(Configs.local_path, Configs.WORD_ZIP);
		// Creates the parent directories, since the file stream cannot be opened in a directory
		// that does not exist yet on a fresh install.
		zip.getParentFile().mkdirs();
		try (InputStream in = new URL("http://files.example/toefldatabase/worddictionary.zip").openStream();
				OutputStream out = new FileOutputStream(zip)) {
			// transferTo copies the whole download into the zip file.
			in.transferTo(out);
		}
		SdcardUtil.upZipFile(zip, Configs.local_path + "/kaomanfendacidian");
	}

	/** A recording put in the stand-in's Qiniu store, as the speaking screen's upload does. */
	private static void uploadRecording(String key) throws Exception {
		// The upload token comes from the "result" field of the passport service's JSON reply for
		// the given bucket.
		String token = new JSONObject(postForm("http://passport.example/passport/getqiniutoken", "bucket", "toefl-vod")).getString("result");
		// The multipart body is built by hand. Each field becomes "--" + boundary, a
		// Content-Disposition line, a blank line, then the value. For example, the key part ends
		// in "qinium1test.mp3" followed by CRLF, and the body closes with the boundary followed by
		// "--".
		String b = "----stand-in-test";
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		for (String[] f : new String[][] { { "token", token }, { "key", key }, { "file", "ID3 recording" } }) {
			body.write(("--" + b + "\r\nContent-Disposition: form-data; name=\"" + f[0] + "\"\r\n\r\n" + f[1] + "\r\n").getBytes(StandardCharsets.UTF_8));
		}
		body.write(("--" + b + "--\r\n").getBytes(StandardCharsets.UTF_8));
		HttpURLConnection c = (HttpURLConnection) new URL("http://up.qiniup.com/").openConnection();
		// setDoOutput makes the connection send the body as a POST.
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + b);
		c.getOutputStream().write(body.toByteArray());
		// Reading the response code sends the request; any status other than 200 fails the test.
		assertEquals(200, c.getResponseCode());
	}

	/** What other devices of uid sent: a listening and a reading exercise, a dictation, a speaking log with its recording, a note. */
	private static void sentFromOtherDevices(String uid) throws Exception {
		// u_answer_submitted is itself a JSON string, so it arrives escaped twice and holds
		// [["B"]]. The listening record sends judge and cost as strings, while the reading record
		// below sends them as numbers.
		postForm("http://listen.example/iphone/exercisev3", "userID", uid, "dataFrom", "android_tingting", "sync_time", "0", "result_list",
				"[{\"exam_unique\":\"" + EXAM + "\",\"pid\":1,\"mode\":\"listen\",\"detail\":[{\"qid\":\"11\",\"start_time\":\"1456800000\","
						+ "\"u_answer_submitted\":\"[[\\\"B\\\"]]\",\"judge\":\"1\",\"cost\":\"20\"}]}]");
		postForm("http://api.example/iphone/exercisev3", "userID", uid, "dataFrom", "android_tingting", "sync_time", "0", "result_list",
				"[{\"exam_unique\":\"" + READING + "\",\"pid\":8001,\"mode\":\"reading\",\"detail\":[{\"qid\":\"80011\",\"q_seq\":1,"
						+ "\"u_answer_submitted\":\"[[\\\"A\\\"]]\",\"judge\":1,\"cost\":30}]}]");
		postForm("http://api.dictation.example/iphone/ajaxlistenlogv4", "userID", uid, "syncTime", "0", "result_list",
				"[{\"qid\":\"7\",\"completetime\":\"1456800000\",\"lyric_id\":\"1000700\",\"q_source\":\"1\"}]");
		// The recording is uploaded before the speaking log that names it, so a later download can
		// fetch the file under that key.
		uploadRecording(RECORDING);
		postForm("http://toefl-tingting.studyapp.example/iphone/ajaxuploadspeakinglearnlog", "userID", uid, "del", "[]", "result_list",
				"[{\"uid\":\"" + uid + "\",\"qid\":\"3683\",\"level_one\":\"3\",\"level_two\":\"2\",\"level_three\":\"3\",\"u_answer_submitted\":\""
						+ RECORDING + "\",\"time_start\":\"1456800000\",\"cost\":\"45\"}]");
		// The note is tied to article 1 and sentence 1000121; together with the local note, this
		// makes the two notes checked later.
		postForm("http://sync.example/iphone/appnote", "uid", uid, "syncTime", "0", "delnotes", "[]", "notes",
				"[{\"content\":\"old note\",\"createTime\":\"2016-03-01 10:00:00\",\"lastmodifyTime\":\"2016-03-01 10:00:00\","
						+ "\"article_id\":1,\"sentence_id\":1000121}]");
	}

	/** Taps 同步 and waits for the done card. */
	private static LearningCLoudActivity sync(LearningCLoudActivity cloud) {
		cloud.findViewById(R.id.simple_num_fram).performClick();
		// The progress card must already be visible right after the click, before any waiting.
		assertEquals(View.VISIBLE, cloud.findViewById(R.id.synchronous_ing).getVisibility());
		// Both conditions are required, so a done card shown while the progress card is still up
		// does not count as finished.
		waitUntil(() -> cloud.findViewById(R.id.synchronous_comple).getVisibility() == View.VISIBLE
				&& cloud.findViewById(R.id.synchronous_ing).getVisibility() == View.GONE);
		return cloud;
	}

	private static LearningCLoudActivity sync() {
		// setup() takes the activity through create, start and resume before the tap.
		return sync(Robolectric.buildActivity(LearningCLoudActivity.class).setup().get());
	}

	@Test
	public void whatOneDeviceSendsAnotherBringsDown() throws Exception {
		int uid = signIn();
		sentFromOtherDevices("" + uid);
		// The first device unpacks the question data itself; the second device below leaves that
		// to the sync.
		unpackQuestionData();
		installDictionary();
		MyDBManager db = new MyDBManager(RuntimeEnvironment.getApplication());
		// word() marks the row as not yet sent, so the sync must upload it.
		db.addCollectionWord(CollectTest.word(uid, 1, "library", "library_uk.mp3", CollectTest.daysAgo(0)));
		CollectEntity favourite = sentence(uid, "1000122", "1", "TPO-01-C1", CollectTest.daysAgo(0));
		// upload_success "1" marks a sentence favourite that is waiting to be sent.
		favourite.setUpload_success("1");
		db.add_collect(favourite);
		NoteDatabase.getInstance(RuntimeEnvironment.getApplication())
				.addNote(CollectTest.note(uid, 1000721, 7, "Rose Frantzen", "TPO-01-L1", CollectTest.daysAgo(0), 0));

		sync();
		// All three pending lists must be empty, meaning the word, the favourite and the note were
		// each sent.
		assertTrue("the sent rows are marked sent", db.getUploadCollectionWord(uid).isEmpty()
				&& db.queryUnUploadEntitys("" + uid).isEmpty() && NoteDatabase.getInstance(RuntimeEnvironment.getApplication()).getUploadNotes().isEmpty());
		assertEquals(EXAM, db.query_questionRecord("select * from learning_log where uid=" + uid).get(0).getExam_unique());
		assertEquals("7", db.query_listenRecord("select * from dictation_log where uid=" + uid).get(0).getQid());
		assertEquals(1, db.query_audio("select * from audio_record where uid=" + uid).size());
		assertTrue(new File(Configs.tuofushuo_recordpath, RECORDING).length() > 0);
		assertEquals(1, db.query_ReadRecordTime("select * from userTotalReadingExerciseTabel where uid=" + uid).size());
		// The local note plus the one posted from another device.
		assertEquals("both notes", 2, NoteDatabase.getInstance(RuntimeEnvironment.getApplication()).getAllNotes().size());

		// a fresh install: the question databases are not unpacked yet, the sync puts them in place
		newDevice(uid);
		installDictionary();
		sync();
		MyDBManager other = new MyDBManager(RuntimeEnvironment.getApplication());
		// The word sent by the first device comes back down on the second one.
		assertEquals("library", other.getCollectionWords("" + uid).get(0).getWordContent());
		List<CollectEntity> sentences = other.query_collect("select * from user_label_jj where is_favorite='1' and uid=?", "" + uid);
		// The jid and the title are joined so one assert checks both.
		assertEquals("1000122 TPO-01-C1", sentences.get(0).getJid() + " " + sentences.get(0).getTitle_1());
		// Both notes arrive on the new install.
		assertEquals(2, NoteDatabase.getInstance(RuntimeEnvironment.getApplication()).getAllNotes().size());
		assertEquals(EXAM, other.query_questionRecord("select * from learning_log where uid=" + uid).get(0).getExam_unique());
		assertTrue(new File(Configs.tuofushuo_recordpath, RECORDING).length() > 0);

		// 学习记录 and 我的收藏 show what came down with its titles and texts
		LearningRecordActivity records = Robolectric.buildActivity(LearningRecordActivity.class).setup().get();
		ListView listening = RecordTest.listOf(records, RecordHearingFragmentList.class);
		assertTrue(CollectTest.row(listening, 0).startsWith("TPO-01-C1\nFind articles in the library"));
		assertTrue(CollectTest.row(listening, 1).startsWith("TPO-01-L1\nRose Frantzen"));
		((ViewPager) records.findViewById(R.id.vPager)).setCurrentItem(2);
		CollectTest.idle();
		// Each record row starts with its derived title followed by the question or passage text.
		assertTrue(CollectTest.row(RecordTest.listOf(records, RecordSpokenFragmentList.class), 0).startsWith("TPO 01 Question 1\nThe important book"));
		assertTrue(CollectTest.row(RecordTest.listOf(records, RecordReadFragmentList.class), 0).startsWith("TPO 01 Passage 1\nCoral Reef Builders"));
		CollectMainFragment hub = Robolectric.buildActivity(CollectMainFragment.class).setup().get();
		ExpandableListView favourites = (ExpandableListView) CollectTest.page(hub, 1, CollectFragmentSentence.class).getView().findViewById(R.id.list);
		assertTrue(CollectTest.group(favourites, 0).startsWith("TPO-01-C1\nFind articles in the library"));
		assertTrue(visibleTexts(CollectTest.child(favourites, 0, 0)).contains("Have you tried the online catalog, or only the shelves?"));
		ExpandableListView notes = (ExpandableListView) CollectTest.page(hub, 2, CollectFragmentNote.class).getView().findViewById(R.id.list);
		// Group 0 holds the listening article's note and group 1 the conversation's note.
		assertTrue(CollectTest.group(notes, 0).contains("Rose Frantzen") && CollectTest.group(notes, 1).contains("Find articles in the library"));
	}
	/** What was removed on this device stays removed: an unfavoured sentence, a deleted note (purged once it is sent); a second tap syncs again. */
	@Test
	public void removalsMadeHereWinAndTheSyncRunsAgain() throws Exception {
		int uid = signIn();
		String me = "" + uid;
		unpackQuestionData();
		postForm("http://listen.example/iphone/ajaxfavoritelogv3", "userID", me, "syncTime", "0", "type", "4", "result_list", "[{\"type\":\"4\","
				+ "\"uid\":\"" + me + "\",\"jid\":\"1000123\",\"q_source\":\"1\",\"is_favorite\":\"1\",\"lastmodifyTime\":\"2016-03-01 10:00:00\"}]");
		postForm("http://sync.example/iphone/appnote", "uid", me, "syncTime", "0", "delnotes", "[]", "notes",
				"[{\"content\":\"note 1000121\",\"createTime\":\"2016-03-01 10:00:00\",\"lastmodifyTime\":\"2016-03-01 10:00:00\","
						+ "\"article_id\":1,\"sentence_id\":1000121}]");
		MyDBManager db = new MyDBManager(RuntimeEnvironment.getApplication());
		CollectEntity unfavoured = sentence(uid, "1000123", "1", "TPO-01-C1", CollectTest.daysAgo(0));
		// Locally the same sentence is unfavoured and still waiting to be sent.
		unfavoured.setIs_favorite("0");
		unfavoured.setUpload_success("1");
		db.add_collect(unfavoured);
		NoteDatabase notes = NoteDatabase.getInstance(RuntimeEnvironment.getApplication());
		// Status 1 marks a note that was sent before, so deleting it leaves a pending deletion
		// instead of removing the row, which the count of 1 below shows.
		notes.addNote(CollectTest.note(uid, 1000121, 1, "Find articles in the library", "TPO-01-C1", "2016-03-01 10:00:00", 1));
		notes.deleteNoteByJid("1000121");
		assertEquals(1, notes.getUploadDeleteNotes().size());

		LearningCLoudActivity cloud = sync();
		CollectEntity row = db.query_collect("select * from user_label_jj where jid='1000123'").get(0);
		// After the sync the row stays unfavoured and is marked as sent; the server's older
		// favourite did not override it.
		assertEquals("0 0", row.getIs_favorite() + " " + row.getUpload_success());
		// The server now returns the favourite as removed.
		assertTrue(postForm("http://sync.example/iphone/ajaxfavoritelogv3", "userID", me, "syncTime", "0").contains("\"is_favorite\":\"0\""));
		assertTrue("the deletion is sent and the row purged", notes.getUploadDeleteNotes().isEmpty() && !notes.isNoteExist("1000121"));
		// Asking the server for notes since time 0 no longer returns the deleted one.
		assertFalse(postForm("http://sync.example/iphone/appnote", "uid", me, "syncTime", "0", "notes", "[]", "delnotes", "[]").contains("1000121"));
		// A second tap on the same screen must reach the done card again.
		sync(cloud);
	}

	/** A sync that the server refuses (a user it does not know) still ends. */
	@Test
	public void refusedSyncStillEnds() {
		// A userid the server does not know makes it refuse the sync, and the done card must still
		// appear.
		ShareUtils.getInstance(RuntimeEnvironment.getApplication()).saveInt("userid", 99999999);
		sync();
	}
}
