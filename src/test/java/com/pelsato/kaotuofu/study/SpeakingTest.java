package com.pelsato.kaotuofu.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.support.v4.view.ViewPager;

import com.alibaba.fastjson.JSONArray;
import com.pelsato.kaotuofu.MainActivity;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.activity.KouyuActivity;
import com.pelsato.kaotuofu.activity.LoginActivity;
import com.pelsato.kaotuofu.activity.SpeakRecordActivity;
import com.pelsato.kaotuofu.activity.dump.SpeakJJActivity;
import com.pelsato.kaotuofu.activity.speak.SpeakTpoOneActivity;
import com.pelsato.kaotuofu.adapter.Kouyu_RecordAdapter;
import com.pelsato.kaotuofu.adapter.Kouyu_SampleAdapter;
import com.pelsato.kaotuofu.activity.speak.SpeakTpoTwoActivity;
import com.pelsato.kaotuofu.db.MyDBManager;
import com.pelsato.kaotuofu.utils.Configs;
import com.pelsato.kaotuofu.utils.MyRecordUtil;
import com.pelsato.kaotuofu.utils.SdcardUtil;
import com.pelsato.kaotuofu.utils.ShareUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Map;

/** The speaking lists and question download, practising a question (record, rate, save, upload), the 机经 list, my recordings. */
public class SpeakingTest extends StudyTestBase {

	/**
	 * Records an answer: the record button plays the prompt, whose end starts the recorder. The
	 * recording's own timer runs on the wall clock (45 s for Question 1), so the test moves it to
	 * its end. The finished view follows 1.2 s later, so the wait moves the looper clock along
	 * with the wall clock, which the record button's double-tap guard reads. The microphone is a
	 * device, so the test writes the sound it would have recorded.
	 */
	static String record(KouyuActivity kouyu, int button, boolean withSound) throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
		kouyu.findViewById(button).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertTrue(visibleTexts(kouyu).contains("正在录音"));
		Field mrd = KouyuActivity.class.getDeclaredField("mrd");
		mrd.setAccessible(true);
		MyRecordUtil recorder = (MyRecordUtil) mrd.get(kouyu);
		Field progress = MyRecordUtil.class.getDeclaredField("progress");
		progress.setAccessible(true);
		progress.setInt(recorder, 45 * 1000);
		waitUntil(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			return kouyu.findViewById(R.id.linear_record_over).getVisibility() == View.VISIBLE;
		});
		String name = recorder.audioName();
		if (withSound) {
			try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("tpo-speaking-speak.mp3")) {
				Files.write(new File(Configs.tuofushuo_recordpath, name).toPath(), in.readAllBytes());
			}
		}
		return name;
	}

	/** Opens question qid (Question 1) as the list does once its zip is unpacked. */
	static KouyuActivity practise(String qid) throws Exception {
		new File(Configs.local_path + "/shuoshuo/" + qid).mkdirs();
		SdcardUtil.upZipFile(new File("stubs/server/data/files/toefl/zip/speaking/v2/" + qid + ".zip"), Configs.local_path + "/shuoshuo/" + qid);
		Intent in = new Intent(RuntimeEnvironment.getApplication(), KouyuActivity.class);
		in.putExtra("list.get(i)", qid + ";1;Question 1;对你重要的书;The important book;物品");
		in.putExtra("qid", qid);
		in.putExtra("question_type", "Question 1");
		return open(in);
	}

	private static List<Map<String, String>> records() {
		return rows("select * from audio_record where qid='3683'");
	}

	@Test
	public void downloadAQuestionRecordRateSaveAndUpload() throws Exception {
		logIn();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.speaking_tpo).performClick();
		SpeakTpoOneActivity one = next(SpeakTpoOneActivity.class);
		tap(one, "01");
		SpeakTpoTwoActivity two = next(SpeakTpoTwoActivity.class);
		waitUntil(() -> visibleTexts(two).contains("总共：6题"));
		PausedExecutorService downloads = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(downloads);
		ListView questions = two.findViewById(R.id.tpo_date);
		View downloading = row(questions, 0);
		assertTrue(visibleTexts(downloading).contains("对你重要的书"));
		tap(two, "对你重要的书");
		// a scroll hands rows on to other questions; the one downloading keeps its own progress
		View other = questions.getAdapter().getView(1, downloading, questions);
		downloads.runAll();
		ShadowPausedAsyncTask.reset();
		waitUntil(() -> new File(Configs.local_path + "/shuoshuo/3683/3683.sqlite").exists());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, other.findViewById(R.id.item_linear_download).getVisibility());
		assertEquals("3", rows("select * from user_progress where qid='3683'").get(0).get("type"));
		tap(two, "对你重要的书");
		KouyuActivity kouyu = next(KouyuActivity.class);
		assertTrue(visibleTexts(kouyu).contains("Describe a book that has been important to you."));

		String name = record(kouyu, R.id.btn_iv_audio, true);
		((RatingBar) kouyu.findViewById(R.id.ratingbar1)).setRating(4);
		((RatingBar) kouyu.findViewById(R.id.ratingbar2)).setRating(3);
		((RatingBar) kouyu.findViewById(R.id.ratingbar3)).setRating(5);
		kouyu.findViewById(R.id.tv_save).performClick();
		Map<String, String> saved = records().get(0);
		assertEquals(name, saved.get("filename"));
		assertEquals("4,3,5", saved.get("score_1") + "," + saved.get("score_2") + "," + saved.get("score_3"));
		assertEquals("", saved.get("extend_1"));

		row(myRecords(kouyu), 0).findViewById(R.id.iv_upload).performClick();
		waitUntil(() -> "1".equals(records().get(0).get("extend_1")));
		String uploaded = records().get(0).get("filename");
		assertTrue(uploaded.startsWith("qiniu"));
		assertTrue(new File(Configs.tuofushuo_recordpath, uploaded).exists());
		JSONArray log = post("http://sync.example/iphone/ajaxspeakinglearnlog", "userID", "" + UID, "syncTime", "0")
				.getJSONObject("result").getJSONArray("speakinglog");
		assertEquals("4", log.getJSONObject(log.size() - 1).getString("level_one"));
		assertEquals(uploaded, log.getJSONObject(log.size() - 1).getString("u_answer_submitted"));
	}

	/**
	 * Saving needs a login (else the login dialog, nothing stored); cancel and re-record drop the
	 * take; an upload needs the recording's file; a sample stops the user's own recording, and a
	 * second take stops the first's timer (a tall screen, so that two takes show at once).
	 */
	@Test
	@Config(qualifiers = "h1000dp")
	public void saveCancelAgainAndUploadStates() throws Exception {
		KouyuActivity kouyu = practise("3683");
		record(kouyu, R.id.btn_iv_audio, true);
		kouyu.findViewById(R.id.tv_save).performClick();
		answerDialog(true);
		assertEquals(LoginActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
		assertTrue(kouyu.isFinishing());
		assertTrue(records().isEmpty());

		logIn();
		kouyu = practise("3683");
		String dropped = record(kouyu, R.id.btn_iv_audio, true);
		kouyu.findViewById(R.id.tv_back).performClick();
		assertFalse(new File(Configs.tuofushuo_recordpath, dropped).exists());
		dropped = record(kouyu, R.id.btn_iv_audio, true);
		String kept = record(kouyu, R.id.tv_again, false);
		assertFalse(new File(Configs.tuofushuo_recordpath, dropped).exists());
		kouyu.findViewById(R.id.tv_save).performClick();
		assertEquals(kept, records().get(0).get("filename"));

		ListView mine = myRecords(kouyu);
		row(mine, 0).findViewById(R.id.iv_upload).performClick();
		assertEquals("找不到本条记录的音频文件!", ShadowToast.getTextOfLatestToast());
		assertEquals("", records().get(0).get("extend_1"));

		// the user's recording plays until a sample is played
		try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("tpo-speaking-speak.mp3")) {
			Files.write(new File(Configs.tuofushuo_recordpath, kept).toPath(), in.readAllBytes());
		}
		row(mine, 0).findViewById(R.id.relative_audio).performClick();
		assertEquals(View.GONE, row(mine, 0).findViewById(R.id.img_my_record).getVisibility());
		ListView samples = listWith(kouyu.getWindow().getDecorView(), Kouyu_SampleAdapter.class);
		row(samples, 0).findViewById(R.id.relative_audio).performClick();
		assertEquals(View.VISIBLE, row(mine, 0).findViewById(R.id.img_my_record).getVisibility());

		// a second take played while the first plays: the first row's label shows its own length again
		record(kouyu, R.id.btn_iv_audio, true);
		kouyu.findViewById(R.id.tv_save).performClick();
		row(mine, 1).findViewById(R.id.relative_audio).performClick();
		row(mine, 0).findViewById(R.id.relative_audio).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Thread.sleep(200); // the takes' timers tick on their own thread
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(records().get(1).get("recordtime") + "''", ((TextView) row(mine, 1).findViewById(R.id.tv_recordTime_s)).getText().toString());
	}

	/** The newest 机经 set from the hub: its questions download and open in 机经 mode; the list is kept for later. */
	@Test
	public void jijingListDownloadsAndOpensItsQuestions() {
		logIn();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShareUtils su = ShareUtils.getInstance(main);
		waitUntil(() -> !su.getString("jj_last_modify_time", "").isEmpty());
		main.findViewById(R.id.speaking_jijing).performClick();
		Intent in = nextStartedActivity();
		assertEquals("1601", in.getStringExtra("jjId"));
		SpeakJJActivity jj = open(in);
		find(jj, "电视对社会的影响");
		assertTrue(visibleTexts(jj).contains("总结解释材料"));
		tap(jj, "对你重要的书");
		waitUntil(() -> new File(Configs.local_path + "/shuoshuo/3683/3683.sqlite").exists());
		tap(jj, "对你重要的书");
		Intent question = nextStartedActivity();
		assertEquals("jijing", question.getStringExtra("jijing"));
		KouyuActivity kouyu = open(question);
		assertEquals("Question 1", ((TextView) kouyu.findViewById(R.id.tv_title)).getText().toString());
		assertTrue(visibleTexts(kouyu).contains("Describe a book that has been important to you."));

		// a later visit lists the kept set, with no network call
		assertTrue(new File(Configs.local_path, "jijingInfo").exists());
		SpeakJJActivity later = open(new Intent(RuntimeEnvironment.getApplication(), SpeakJJActivity.class).putExtra("jjId", "0"));
		find(later, "电视对社会的影响");
	}

	/** The user's speaking recordings, one entry per question with its takes, which play. */
	@Test
	public void myRecordingsListsTakesPerQuestion() {
		logIn();
		MyDBManager db = new MyDBManager(RuntimeEnvironment.getApplication());
		db.add_audio("3683", "" + UID, "TPO 01 Question 1", "The important book", "对你重要的书", "Describe a book.", 3, 3, 3, "45", "1.mp3",
				"2016-01-05 10:00:00", "", "");
		db.add_audio("3683", "" + UID, "TPO 01 Question 1", "The important book", "对你重要的书", "Describe a book.", 4, 4, 4, "45", "2.mp3",
				"2016-01-05 11:00:00", "", "");
		db.add_audio("3684", "" + UID, "TPO 01 Question 2", "Television", "电视对社会的影响", "Television.", 2, 2, 2, "45", "3.mp3",
				"2016-01-04 09:00:00", "", "");
		SpeakRecordActivity records = open(new Intent(RuntimeEnvironment.getApplication(), SpeakRecordActivity.class));
		ListView list = records.findViewById(R.id.list_hearrecord);
		assertEquals(2, list.getAdapter().getCount());
		View first = row(list, 0);
		assertTrue(visibleTexts(first).contains("共2条录音"));
		LinearLayout takes = first.findViewById(R.id.linear_audioView);
		assertEquals(2, takes.getChildCount());
		takes.getChildAt(0).performClick();
		waitUntil(() -> visibleTexts(takes.getChildAt(0)).contains("0''"));
	}

	/** The "我的录音" tab's list. */
	static ListView myRecords(KouyuActivity kouyu) {
		((ViewPager) kouyu.findViewById(R.id.main_vp)).setCurrentItem(2);
		return listWith(kouyu.getWindow().getDecorView(), Kouyu_RecordAdapter.class);
	}
}
