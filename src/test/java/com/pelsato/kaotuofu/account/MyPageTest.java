/*
 * Checks the screens reached from the "my" page and those started only by the host, such as
 * services and broadcasts. Each test prepares its state either through UserBusiness uploads or by
 * writing files under Configs.local_path directly. It then opens the screen with the
 * AccountTestBase helpers. Results are read from the screen, from SQLite files, from started
 * intents and from sent broadcasts. Local helpers confirm the app's yes/no dialog, pick items in
 * choice sheets by their text, and count rows per user.
 */
package com.pelsato.kaotuofu.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelsato.kaotuofu.MainActivity;
import com.pelsato.kaotuofu.MyApplication;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.UserBusiness.UserBusiness;
import com.pelsato.kaotuofu.activity.AboutKaotuofuActivity;
import com.pelsato.kaotuofu.activity.AllDownloadDataAct;
import com.pelsato.kaotuofu.activity.ApplicationsRecommendedActivity;
import com.pelsato.kaotuofu.activity.CloudActivity;
import com.pelsato.kaotuofu.activity.CustomLockScreenActivity;
import com.pelsato.kaotuofu.activity.DataChoiceActivity;
import com.pelsato.kaotuofu.activity.DownLoadManageActivity;
import com.pelsato.kaotuofu.activity.InterestItemActivity;
import com.pelsato.kaotuofu.activity.LoadURLWebActivity;
import com.pelsato.kaotuofu.activity.NoticeMessageActivity;
import com.pelsato.kaotuofu.activity.NullActivity;
import com.pelsato.kaotuofu.activity.OffLineActivity;
import com.pelsato.kaotuofu.activity.OpinionFeedbackActivity;
import com.pelsato.kaotuofu.activity.RegisterActivity;
import com.pelsato.kaotuofu.activity.StatementActivity;
import com.pelsato.kaotuofu.activity.StudyAbroadActivity;
import com.pelsato.kaotuofu.entity.InterestEntity;
import com.pelsato.kaotuofu.entity.NoticeMessage;
import com.pelsato.kaotuofu.entity.User;
import com.pelsato.kaotuofu.service.LockService;
import com.pelsato.kaotuofu.setting.MessageNoticeActivity;
import com.pelsato.kaotuofu.setting.OffLineWordActivity;
import com.pelsato.kaotuofu.setting.SettingActivity;
import com.pelsato.kaotuofu.utils.Configs;
import com.pelsato.kaotuofu.utils.ConfigsInterest;
import com.pelsato.kaotuofu.utils.NoticeDataBase;
import com.umeng.fb.FeedbackAgent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

/** The "my" page's other screens, and the screens only the host starts. */
public class MyPageTest extends AccountTestBase {

	/** Confirms the app's yes/no dialog (MyDialogView) that the click opens, if it opens one. */
	private static void confirm(View view) {
		// Nothing is confirmed when the click opens no dialog, or when the newest dialog has no
		// dialog_confirm button. The same helper therefore serves actions that ask first and
		// actions that do not.
		Dialog before = ShadowDialog.getLatestDialog();
		view.performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		if (d != before && d != null && d.findViewById(R.id.dialog_confirm) != null) {
			d.findViewById(R.id.dialog_confirm).performClick();
		}
	}

	private static int rows(String table, String uid) {
		// The table name is joined into the SQL, so only the constant names used below belong
		// there. The uid goes in as a bound argument.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(Configs.local_path + "/kaotuofu.db", null, SQLiteDatabase.OPEN_READONLY);
		try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM " + table + " WHERE uid=?", new String[] { uid })) {
			c.moveToFirst();
			return c.getInt(0);
		} finally {
			db.close();
		}
	}

	/**
	 * The dictionary is downloaded, then deleted, from the same button. Each step waits until the
	 * button's label changes before checking the file.
	 */
	@Test
	public void wordDictionaryIsDownloadedAndDeleted() {
		MainActivity main = start(MainActivity.class);
		click(main, R.id.ll_moresetting);
		SettingActivity settings = next(SettingActivity.class);
		click(settings, R.id.rl_worddatabase);
		OffLineWordActivity w = next(OffLineWordActivity.class);
		assertEquals("下载词库", text(w, R.id.sure));
		confirm(w.findViewById(R.id.sure));
		waitUntil(() -> text(w, R.id.sure).equals("删除离线词库"));
		File dictionary = new File(Configs.wordsqlite_local_path);
		SQLiteDatabase db = SQLiteDatabase.openDatabase(dictionary.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM vocabulary", null)) {
			assertTrue(c.moveToFirst() && c.getInt(0) > 0);
		} finally {
			db.close();
		}
		// Freshly built screens must show the downloaded state too, so that state is read anew
		// when a screen is created.
		assertEquals("已下载", text(start(SettingActivity.class), R.id.tv_worddatabase));
		assertEquals("删除离线词库", text(start(OffLineWordActivity.class), R.id.sure));
		confirm(w.findViewById(R.id.sure));
		waitUntil(() -> text(w, R.id.sure).equals("下载词库"));
		assertFalse(dictionary.exists());
	}

	@Test
	public void offlineCacheSizesAndDeletion() throws Exception {
		// setLength makes files of exactly 2, 1 and 3 MiB without writing data. The screen shows 2
		// MiB, or 2,097,152 bytes, as "2.0MB", so one MB there is 1024 times 1024 bytes.
		for (String[] f : new String[][] { { "topictrain", "2" }, { "shuoshuo", "1" }, { "dictation", "3" } }) {
			new File(Configs.local_path + "/" + f[0] + "/1").mkdirs();
			try (RandomAccessFile r = new RandomAccessFile(Configs.local_path + "/" + f[0] + "/1/a.mp3", "rw")) {
				r.setLength(Integer.parseInt(f[1]) * 1024L * 1024L);
			}
		}
		OffLineActivity o = start(OffLineActivity.class);
		waitUntil(() -> text(o, R.id.zuoti_offline_tv).equals("2.0MB"));
		assertEquals("1.0MB", text(o, R.id.kouyu_offline_tv));
		assertEquals("3.0MB", text(o, R.id.jignting_offline_tv));
		// Deleting the exercise cache removes the whole topictrain folder and shows 0.0MB. The
		// dictation files stay untouched.
		confirm(o.findViewById(R.id.zuoti_delete_layout));
		waitUntil(() -> text(o, R.id.zuoti_offline_tv).equals("0.0MB"));
		assertEquals("3.0MB", text(o, R.id.jignting_offline_tv));
		assertFalse(new File(Configs.local_path + "/topictrain").exists());
		assertTrue(new File(Configs.local_path + "/dictation/1/a.mp3").exists());
	}

	/**
	 * The page starts with two messages. Opening the newest one starts the web page and marks it
	 * as read in NoticeDataBase.
	 */
	@Test
	public void messagesAreListedReadAndRefreshed() {
		ActivityController<NoticeMessageActivity> controller = Robolectric.buildActivity(NoticeMessageActivity.class).setup();
		NoticeMessageActivity n = controller.get();
		ListView list = n.findViewById(R.id.notice_listview);
		assertEquals(2, list.getAdapter().getCount());
		View newest = list.getAdapter().getView(0, null, list);
		assertEquals("本周六晚8点有免费听力公开课，点击查看详情。", ((TextView) newest.findViewById(R.id.tv_notice_content)).getText());
		newest.performClick();
		assertEquals(LoadURLWebActivity.class.getName(), started());
		assertEquals("1", new NoticeDataBase(app()).getAllNoticeMessage().get(0).getIs_check());
		// a message that arrives while the page is away is there on coming back
		NoticeMessage m = new NoticeMessage();
		m.setUrl("");
		m.setType("1");
		m.setDate("2015-03-09 08:00:00");
		m.setContent("新的听力练习已经上线。");
		m.setIs_check("0");
		new NoticeDataBase(app()).insertData(m);
		// Pausing and resuming the same controller must reload the list: the inserted message
		// makes three rows and comes first.
		controller.pause().resume();
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("新的听力练习已经上线。", ((NoticeMessage) list.getAdapter().getItem(0)).getContent());
	}

	/** Picks item, then "确定", in the choice sheet that view opens. */
	private static void choose(View view, String item) {
		// The sheet is found by dialogAfter. A missing item text makes find return null, and the
		// test fails on that click.
		Dialog sheet = dialogAfter(view);
		find(sheet.getWindow().getDecorView(), item).performClick();
		find(sheet.getWindow().getDecorView(), "确定").performClick();
	}

	/**
	 * A depth-first search that returns the first TextView whose whole text matches, visible or
	 * not, or null if none does.
	 */
	private static View find(View v, String text) {
		if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
			return v;
		}
		if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				View f = find(((android.view.ViewGroup) v).getChildAt(i), text);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}

	@Test
	public void studyAbroadEnquiryIsSent() {
		logInNewUser();
		StudyAbroadActivity s = start(StudyAbroadActivity.class);
		choose(s.findViewById(R.id.intention_countries_fram), "加拿大");
		assertEquals("加拿大", text(s, R.id.intention_countries));
		type(s, R.id.input_phoe, newPhone());
		// With only country and phone filled in, submitting shows a warning dialog, not the
		// success toast. The dialog is dismissed so the next choose sees new dialogs.
		Dialog warning = dialogAfter(s.findViewById(R.id.submit_add));
		assertTrue(visibleTexts(warning.getWindow().getDecorView()).contains("请认真填写有关信息"));
		warning.dismiss();
		choose(s.findViewById(R.id.now_grade_fram), "本科");
		choose(s.findViewById(R.id.go_abroad_date_fram), "待定");
		assertEquals("待定", text(s, R.id.go_abroad_date));
		assertEquals("已提交，留学顾问将会在一周内联系您", toastAfter(s.findViewById(R.id.submit_add)));
	}

	@Test
	public void feedbackIsSentWithTheSender() throws Exception {
		User u = logInNewUser();
		OpinionFeedbackActivity f = start(OpinionFeedbackActivity.class);
		type(f, R.id.opinion_txt_Et, "听写页面希望能调整字号");
		type(f, R.id.opinion_Emali_Et, "me@mail.example");
		click(f, R.id.right_button);
		assertTrue(f.isFinishing());
		FeedbackAgent agent = new FeedbackAgent(app());
		assertEquals(u.getUsername(), agent.getUserInfo().getContact().get("plain"));
		assertEquals("me@mail.example", agent.getUserInfo().getContact().get("Email"));
		// The conversation's replies are read through reflection on its private replies field. The
		// last entry must equal the typed text.
		Field replies = agent.getDefaultConversation().getClass().getDeclaredField("replies");
		replies.setAccessible(true);
		List<?> sent = (List<?>) replies.get(agent.getDefaultConversation());
		assertEquals("听写页面希望能调整字号", sent.get(sent.size() - 1));
	}

	@Test
	public void staticPages() {
		RegisterActivity r = start(RegisterActivity.class);
		click(r, R.id.ll_statement);
		assertTrue(visibleTexts(next(StatementActivity.class)).contains("用户使用声明"));
		assertTrue(visibleTexts(start(AboutKaotuofuActivity.class)).contains("逐句精听"));
		// Two AboutKaotuofuActivity classes in different packages must both show the same text.
		assertTrue(visibleTexts(start(com.pelsato.kaotuofu.setting.AboutKaotuofuActivity.class)).contains("逐句精听"));
		assertEquals("消息通知", text(start(MessageNoticeActivity.class), R.id.textview_title));
		ApplicationsRecommendedActivity apps = start(ApplicationsRecommendedActivity.class);
		int[] rows = { R.id.recom_app_layout1, R.id.recom_app_layout2, R.id.recom_app_layout3 };
		String[] ids = { "47955", "76246", "81035" };
		// The three rows and the three app ids pair up by index: row i must open a VIEW intent for
		// the detail page ending in ids[i].
		for (int i = 0; i < rows.length; i++) {
			click(apps, rows[i]);
			Intent view = nextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			assertEquals("http://app.mi.com/detail/" + ids[i], view.getDataString());
		}
	}

	/** One exercise of seconds and one dictation session, uploaded as the homes upload them. */
	private static void upload(User u, int seconds) {
		UserBusiness ub = new UserBusiness(app());
		// The time is in seconds. The e and d prefixes keep the exercise and dictation exam_unique
		// values distinct when both are made in the same second.
		long now = System.currentTimeMillis() / 1000;
		assertEquals("1", ub.UploadQuestionResult(u.getUserid() + "", "[{\"exam_unique\":\"e" + now + "\",\"pid\":\"3\",\"mode\":\"listen\","
				+ "\"detail\":[{\"qid\":\"31\",\"judge\":\"1\",\"cost\":\"" + seconds + "\",\"start_time\":\"" + now + "\"}]}]"));
		assertEquals("1", ub.UploadLyricResult(u.getUserid() + "", "[{\"exam_unique\":\"d" + now + "\",\"lyric_id\":\"12\",\"qid\":\"1\",\"type\":\"1\"}]"));
	}

	/**
	 * 5400 seconds of exercise show as 1.5h, because 5400 divided by 3600 is 1.5. An upload later
	 * the same day leaves the count at 1, since the screen keeps the numbers it already fetched. A
	 * second user's 1800 seconds show as 0.5h, so the kept numbers belong to one user.
	 */
	@Test
	public void studyStatisticsAreCachedForTheDay() {
		User u = logInNewUser();
		upload(u, 5400);
		NullActivity n = start(NullActivity.class);
		waitUntil(() -> text(n, R.id.tv_questionNum).equals("1"));
		assertEquals("1", text(n, R.id.tv_dataNum));
		assertEquals("1.5h", text(n, R.id.tv_timeLong));
		// later the same day: the kept numbers, not the server's
		new UserBusiness(app()).UploadQuestionResult(u.getUserid() + "",
				"[{\"exam_unique\":\"later\",\"pid\":\"4\",\"detail\":[{\"qid\":\"41\",\"judge\":\"0\",\"cost\":\"60\"}]}]");
		NullActivity again = start(NullActivity.class);
		waitUntil(() -> text(again, R.id.tv_questionNum).equals("1"));
		// another user on this phone gets their own numbers
		upload(logInNewUser(), 1800);
		NullActivity other = start(NullActivity.class);
		waitUntil(() -> text(other, R.id.tv_timeLong).equals("0.5h"));
	}

	@Test
	public void recordsAreRestoredFromTheCloud() {
		// The sync needs a stored user. Without one it only shows a toast.
		CloudActivity c = start(CloudActivity.class);
		assertEquals("请先登录", toastAfter(c.findViewById(R.id.button_start)));
		User u = logInNewUser();
		upload(u, 60);
		assertEquals("同步完成！", toastAfter(c.findViewById(R.id.button_start)));
		// After a successful sync, the uploaded exercise and dictation session each appear as one
		// row for this user in the local database, and a refresh_record broadcast has been sent.
		assertEquals(1, rows("dictation_log", u.getUserid() + ""));
		assertEquals(1, rows("learning_log", u.getUserid() + ""));
		assertTrue(shadowOf(app()).getBroadcastIntents().stream().anyMatch(i -> "refresh_record".equals(i.getAction())));
	}

	@Test
	public void interestArticleIsShown() {
		List<InterestEntity> article = ConfigsInterest.getInterest().get(0);
		// The first article's entry list goes in as a Serializable extra. The screen shows the
		// first entry's title and one list row per entry.
		InterestItemActivity a = start(InterestItemActivity.class, new Intent().putExtra("interestlist", (Serializable) article));
		assertEquals(article.get(0).getTitle(), text(a, R.id.tv_title));
		assertEquals(article.size(), ((ListView) a.findViewById(R.id.list_interest)).getAdapter().getCount());
	}

	@Test
	public void lockScreenControlsThePlayer() {
		// as the intensive-listening player starts the service
		LockService service = Robolectric.buildService(LockService.class,
				new Intent().putExtra("title", "TPO 1 Conversation 1").putExtra("currentState", 1)).create().startCommand(0, 1).get();
		// Turning the screen off while the service runs must start the lock screen activity.
		app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		CustomLockScreenActivity lock = next(CustomLockScreenActivity.class);
		assertNotNull(service);
		assertEquals("TPO 1 Conversation 1", text(lock, R.id.lock_title_txt));
		// Each pair holds an order name and a button id, written as a string so both fit one
		// String array.
		for (String[] button : new String[][] { { "next", "" + R.id.btn_playMusic_next }, { "play", "" + R.id.btn_playMusic_play } }) {
			// Broadcasts are cleared before each click, so the first one recorded is the one that
			// click sent.
			shadowOf(app()).clearBroadcastIntents();
			click(lock, Integer.parseInt(button[1]));
			Intent order = shadowOf(app()).getBroadcastIntents().get(0);
			assertEquals("lockService", order.getAction());
			assertEquals(button[0], order.getStringExtra("order"));
		}
		// A complete state sent on iconOnLock swaps the play control for the replay control.
		app().sendBroadcast(new Intent("iconOnLock").putExtra("state", "complete"));
		waitUntil(() -> lock.findViewById(R.id.btn_playMusic_replay_layout).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, lock.findViewById(R.id.btn_playMusic_play_layout).getVisibility());
	}

	@Test
	public void downloadChoicesAndManager() {
		DataChoiceActivity d = start(DataChoiceActivity.class);
		click(d, R.id.rl_data_3);
		click(d, R.id.rl_data_7);
		click(d, R.id.right_button);
		Intent all = nextStartedActivity();
		assertEquals(AllDownloadDataAct.class.getName(), all.getComponent().getClassName());
		// The two picks on the choice screen reach AllDownloadDataAct as a choice_type of 2 and a
		// sort_type of 1.
		assertEquals(2, all.getIntExtra("choice_type", -1));
		assertEquals(1, all.getIntExtra("sort_type", -1));

		DownLoadManageActivity m = start(DownLoadManageActivity.class);
		ListView list = m.findViewById(R.id.tpo_listview);
		assertEquals(4, list.getAdapter().getCount());
		list.performItemClick(list.getChildAt(0), 0, 0);
		MyApplication application = (MyApplication) app();
		// The download is done once MyApplication's file map holds winrar.ZIP with its downloaded
		// size equal to its file size. Waiting on both parts avoids reading an entry that was
		// added but not yet finished.
		waitUntil(() -> application.getFileMap().containsKey("winrar.ZIP")
				&& application.getFileMap().get("winrar.ZIP").getDownloadSize() == application.getFileMap().get("winrar.ZIP").getFileSize());
		assertTrue(new File(android.os.Environment.getExternalStorageDirectory(), "winrar.ZIP").length() > 0);
	}
}
