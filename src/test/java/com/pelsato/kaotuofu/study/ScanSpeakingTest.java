/*
 * Drives the scanned speaking task through its real screens under Robolectric: the home scan
 * button opens the scanner, whose typed result is TASK, then the intro, the question and recording
 * screen, and the result screen. scan() and listenAndRecord() are shared steps. The first returns
 * once the intro shows its content after the download. The second moves the main looper past the
 * playback, ends the recording timer by reflection, and writes an asset MP3 where the recording
 * would be. Both tests log in and set every new MediaPlayer to emulate invalid-state errors before
 * scanning.
 */
package com.pelsato.kaotuofu.study;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.pelsato.kaotuofu.MainActivity;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.activity.speak.SpeakScanRecordActivity;
import com.pelsato.kaotuofu.activity.speak.SpeakScanSuccessActivity;
import com.pelsato.kaotuofu.activity.speak.SpeakScanTextActivity;
import com.pelsato.kaotuofu.utils.Configs;
import com.pelsato.kaotuofu.zxing.MipcaActivityCapture;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;

/** The scanned speaking task: scan, download, listen, record, upload to the teacher. */
public class ScanSpeakingTest extends StudyTestBase {

	/**
	 * The qid 3683 is the folder name the test later checks under shuoshuo, and user_name "demo"
	 * is the name the result screen greets.
	 */
	static final String TASK = "{\"qid\":\"3683\",\"source\":\"1\",\"uid\":\"10001\",\"task_id\":\"t7\",\"exam_unique\":\"e7\","
			+ "\"sheet_id\":\"s7\",\"ticket\":\"k7\",\"mode\":\"speaking\",\"user_name\":\"demo\"}";

	/** Scans the task from the home's scan button (typed into the stand-in scanner) and waits for its question to be downloaded. */
	static SpeakScanRecordActivity scan() {
		// setup() runs the activity through create, start and resume, so its views are attached
		// and their click listeners answer.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.scan).performClick();
		MipcaActivityCapture scanner = next(MipcaActivityCapture.class);
		((EditText) scanner.findViewById(R.id.edit_scan_result)).setText(TASK);
		scanner.findViewById(R.id.button_scan_ok).performClick();
		SpeakScanRecordActivity intro = next(SpeakScanRecordActivity.class);
		// The intro's content becomes visible only after the question download, so this wait is
		// what lets callers use the downloaded files.
		waitUntil(() -> intro.findViewById(R.id.record_content).getVisibility() == View.VISIBLE);
		return intro;
	}

	/**
	 * Plays the question and the prompt, then records. The recording's timer runs on the wall
	 * clock (45 s), so the test ends its time; the microphone is a device, so the test writes
	 * what it would have recorded.
	 */
	static SpeakScanSuccessActivity listenAndRecord(SpeakScanTextActivity text) throws Exception {
		// Two separate 4 s steps of the paused main looper's clock: a callback that one playback's
		// end schedules can fall past the first step and is reached by the second.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		// rl_time showing means the recorder has started, so zeroing the timer before this would
		// be too early.
		waitUntil(() -> text.findViewById(R.id.rl_time).getVisibility() == View.VISIBLE);
		// Without this the test would wait the full wall-clock recording time.
		endRecordingTime(text);
		// The result screen is taken as an Intent rather than opened, so its recordFilename extra
		// can name the file to write before the screen reads it.
		Intent done = nextStartedActivity();
		assertEquals(SpeakScanSuccessActivity.class.getName(), done.getComponent().getClassName());
		try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("tpo-speaking-speak.mp3")) {
			Files.write(new File(Configs.tuofushuo_recordpath, done.getStringExtra("recordFilename")).toPath(), in.readAllBytes());
		}
		return open(done);
	}

	static void endRecordingTime(SpeakScanTextActivity text) throws Exception {
		// getDeclaredField throws NoSuchFieldException if the private field recordTime is renamed.
		// Setting it to 0 lets the screen's own countdown reach its end on its next tick.
		Field recordTime = SpeakScanTextActivity.class.getDeclaredField("recordTime");
		recordTime.setAccessible(true);
		recordTime.setInt(text, 0);
	}

	@Test
	public void scanRecordAndUploadTheAnswer() throws Exception {
		logIn();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(InvalidStateBehavior.EMULATE)); // a player refuses calls out of turn, as on a device
		SpeakScanRecordActivity intro = scan();
		assertTrue(visibleTexts(intro).contains("Q1 题型介绍"));
		// The scan has both downloaded and unpacked the question: its database sits under
		// local_path/shuoshuo/3683.
		assertTrue(new File(Configs.local_path + "/shuoshuo/3683/3683.sqlite").exists());
		intro.findViewById(R.id.record_start).performClick();
		SpeakScanTextActivity text = next(SpeakScanTextActivity.class);
		assertTrue(visibleTexts(text).contains("Describe a book that has been important to you."));
		SpeakScanSuccessActivity success = listenAndRecord(text);
		assertTrue(visibleTexts(success).contains("demo,你好"));
		String name = success.getIntent().getStringExtra("recordFilename");
		View take = success.findViewById(R.id.record_success_rl);
		// The label holds the take's length while idle; the clicks play, stop, then play again.
		// While the take plays, the label shows "0''", and stopping restores the saved length.
		String length = text(success, R.id.tv_recordTime);
		take.performClick();
		waitUntil(() -> text(success, R.id.tv_recordTime).equals("0''"));
		take.performClick();
		waitUntil(() -> text(success, R.id.tv_recordTime).equals(length));
		take.performClick();
		waitUntil(() -> text(success, R.id.tv_recordTime).equals("0''"));

		success.findViewById(R.id.record_success_up).performClick();
		// record_up_success showing marks the end of the upload.
		waitUntil(() -> success.findViewById(R.id.record_up_success).getVisibility() == View.VISIBLE);
		// Reading the uploaded file back from the media host and comparing its bytes with the
		// local file shows the whole take arrived unchanged.
		try (InputStream in = new URL("http://media.example/" + name).openStream()) {
			assertArrayEquals(Files.readAllBytes(new File(Configs.tuofushuo_recordpath, name).toPath()), in.readAllBytes());
		}
		// After an upload, back finishes the screen with no dialog answered, unlike the unsaved
		// take in the other test.
		pressBack(success);
		assertTrue(success.isFinishing());
	}

	/**
	 * Back while recording stops the recording (no result screen follows); on the result screen,
	 * back asks before the recording is dropped, and recording again drops it and starts over.
	 */
	@Test
	public void leavingStopsOrAsksAndAgainStartsOver() throws Exception {
		logIn();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(InvalidStateBehavior.EMULATE)); // a player refuses calls out of turn, as on a device
		scan().findViewById(R.id.record_start).performClick();
		SpeakScanTextActivity opened = next(SpeakScanTextActivity.class);
		// Back while the prompt is still playing, before recording starts. The 1 s idle lets the
		// closing callbacks run.
		pressBack(opened);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(opened.isFinishing());
		scan().findViewById(R.id.record_start).performClick();
		SpeakScanTextActivity text = next(SpeakScanTextActivity.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		waitUntil(() -> text.findViewById(R.id.rl_time).getVisibility() == View.VISIBLE);
		// Back while the recorder runs; the timer is zeroed only afterwards, to show its expiry no
		// longer leads anywhere.
		pressBack(text);
		assertTrue(text.isFinishing());
		endRecordingTime(text);
		// 200_000_000 ns is 200 ms of wall-clock time, for the timer's own thread to tick past
		// zero.
		long tick = System.nanoTime() + 200_000_000L;
		waitUntil(() -> System.nanoTime() > tick);
		// A null next intent means the expired timer did not start the result screen.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		scan().findViewById(R.id.record_start).performClick();
		SpeakScanSuccessActivity success = listenAndRecord(next(SpeakScanTextActivity.class));
		File recording = new File(Configs.tuofushuo_recordpath, success.getIntent().getStringExtra("recordFilename"));
		pressBack(success);
		// Back on an unsaved take opens a confirmation instead of finishing. Answering no keeps
		// both the screen and the file.
		assertFalse(success.isFinishing());
		answerDialog(false);
		assertTrue(recording.exists());
		pressBack(success);
		answerDialog(true);
		assertTrue(success.isFinishing());
		assertFalse(recording.exists());

		scan().findViewById(R.id.record_start).performClick();
		success = listenAndRecord(next(SpeakScanTextActivity.class));
		recording = new File(Configs.tuofushuo_recordpath, success.getIntent().getStringExtra("recordFilename"));
		// Recording again deletes the current take and reopens the intro with isDowloadTag "-1".
		// The intro still shows its content, as the wait below checks.
		success.findViewById(R.id.record_success_again).performClick();
		Intent again = nextStartedActivity();
		assertEquals("-1", again.getStringExtra("isDowloadTag"));
		assertFalse(recording.exists());
		SpeakScanRecordActivity intro = open(again);
		waitUntil(() -> intro.findViewById(R.id.record_content).getVisibility() == View.VISIBLE);
	}
}
