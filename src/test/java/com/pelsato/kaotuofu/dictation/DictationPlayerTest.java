package com.pelsato.kaotuofu.dictation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.activity.DoDictationActivity;
import com.pelsato.kaotuofu.activity.DoDictationCollectActivity;
import com.pelsato.kaotuofu.activity.Fragment_Dictation;
import com.pelsato.kaotuofu.db.MyDBManager;
import com.pelsato.kaotuofu.entity.CollectEntity;
import com.pelsato.kaotuofu.entity.DictationRecordEntity;
import com.pelsato.kaotuofu.setting.OffLineWordActivity;
import com.pelsato.kaotuofu.utils.Configs;
import com.pelsato.kaotuofu.utils.ShareUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/**
 * The dictation tab's lists, their downloads and the dictation player DoDictationActivity
 * (TlPlayerV2 stand-in), with its logs, favourites, word pop-up, notes and DoDictationCollectActivity.
 */
public class DictationPlayerTest extends DictationTestBase {

	/** The dictation tab: no screen of the app hosts Fragment_Dictation, so a plain activity does. */
	private FragmentActivity tab;

	@Before
	public void dictationTab() {
		startNewHome();
		tab = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		tab.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Fragment_Dictation()).commitNow();
	}

	/** Taps a view until it starts an activity (the SSS buttons wait for the tab's list), and opens that. */
	private <T extends Activity> T tap(Activity a, int id) {
		Intent[] next = new Intent[1];
		await(() -> {
			a.findViewById(id).performClick();
			return (next[0] = shadowOf(app).getNextStartedActivity()) != null;
		});
		return DictationTestBase.<T>open(next[0]).get();
	}

	/** Taps row i of a list screen's rows (tpo_threepage_linear): the first tap downloads, the second opens the player. */
	private static Intent downloadAndOpen(Activity list, int i, String qid) {
		View row = ((ViewGroup) list.findViewById(R.id.tpo_threepage_linear)).getChildAt(i).findViewById(R.id.view_item);
		row.performClick();
		await(() -> unzipped("toefl/zip/listenaudiozip/" + qid + ".zip", new File(Configs.local_path, "dictation/" + qid)));
		await(() -> {
			row.performClick();
			return shadowOf(list.getApplication()).peekNextStartedActivity() != null;
		});
		return nextStartedActivity();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private List<DictationRecordEntity> logs(Activity a) {
		return new MyDBManager(a).query_listenRecord("select * from dictation_log where uid=" + uid);
	}

	private static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	@Test
	public void tpoConversationIsHeardThroughLoggedAndCounted() throws Exception {
		Activity order = tap(tab, R.id.ll_dictation_order_part1);
		shadowOf((ListView) order.findViewById(R.id.tpo_twopage_listview)).performItemClick(0);
		Intent tpo01 = nextStartedActivity();
		assertEquals("1|7|15|22|28|1982", tpo01.getStringExtra("TPOId_list"));
		Activity list = open(tpo01).get();
		assertTrue(visibleTexts(list).contains("共6篇，已完成0篇"));
		Intent player = downloadAndOpen(list, 0, "1");
		assertEquals("1", player.getStringExtra("dictation_type"));
		ActivityController<DoDictationActivity> c = open(player);
		DoDictationActivity d = c.get();
		assertEquals("第1/6句", text(d, R.id.tv_current_position));
		assertEquals("00:15", text(d, R.id.tv_endtime));
		// 显示原文 is off: no sentence shows until a finger turns it on
		String sentence = "Excuse me, I'm looking for articles about city gardens for my sociology paper.";
		assertFalse(visibleTexts(d).contains(sentence));
		touch(d.findViewById(R.id.linear_show_text));
		play(100);
		assertTrue(visibleTexts(d).contains(sentence));
		touch(d.findViewById(R.id.linear_show_text));
		assertFalse(visibleTexts(d).contains(sentence));

		// sentence starts 00:00.50, 00:03.02, 00:05.54 ... round to 1, 3, 6 s: the highlight moves
		// on a second before each
		d.findViewById(R.id.iv_play).performClick();
		play(1900);
		assertEquals("第1/6句", text(d, R.id.tv_current_position));
		play(300);
		assertEquals("第2/6句", text(d, R.id.tv_current_position));
		play(3000);
		assertEquals("第3/6句", text(d, R.id.tv_current_position));

		d.findViewById(R.id.iv_speed).performClick();
		assertEquals("x1.2", text(d, R.id.iv_speed));
		assertEquals(1.2f, ShareUtils.getInstance(d).getFloat("speed", 1.0f), 0);

		// at the last sentence the run is uploaded (ajaxlistenlogv4) and logged
		play(9000);
		assertEquals("第6/6句", text(d, R.id.tv_current_position));
		await(() -> logs(d).size() == 1);
		DictationRecordEntity log = logs(d).get(0);
		assertEquals("1", log.getQid());
		assertEquals("1", log.getType());
		assertEquals("6/6", log.getDictation_result());
		JSONObject sent = JSON.parseArray(log.getResult_list()).getJSONObject(0);
		assertEquals("1", sent.getString("q_source"));
		assertEquals("1000100", sent.getString("lyric_id"));
		String server = postForm("http://api.dictation.example/iphone/ajaxlistenlogv4", "userID", String.valueOf(uid),
				"syncTime", "0", "sourcePort", "android", "result_list", "[]");
		assertTrue(server, server.contains("\"qid\":\"1\""));
		c.pause().stop().destroy();

		Activity again = open(tpo01).get();
		assertTrue(visibleTexts(again).contains("共6篇，已完成1篇"));
		View first = ((ViewGroup) again.findViewById(R.id.tpo_threepage_linear)).getChildAt(0);
		assertEquals(View.VISIBLE, first.findViewById(R.id.iv_practice_result_over).getVisibility());
	}

	@Test
	public void partCWordAndNoteAreKeptAndTheWordSynced() throws Exception {
		Activity partC = tap(tab, R.id.ll_dictation_order_part2);
		Intent player = downloadAndOpen(partC, 1, "168");
		assertEquals("2", player.getStringExtra("dictation_type"));
		ActivityController<DoDictationActivity> c = open(player);
		DoDictationActivity d = c.get();
		ListView lines = d.findViewById(R.id.list);
		touch(d.findViewById(R.id.linear_show_text));
		play(100);

		// no dictionary yet: the long press offers the download (OffLineWordActivity)
		View first = lines.getChildAt(1);
		lines.getOnItemLongClickListener().onItemLongClick(lines, first, 1, 1);
		Dialog offer = ShadowDialog.getLatestDialog();
		offer.findViewById(R.id.dialog_confirm).performClick();
		Activity offline = open(nextStartedActivity()).get();
		assertEquals(OffLineWordActivity.class, offline.getClass());
		offline.findViewById(R.id.sure).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
		await(() -> new File(Configs.wordsqlite_local_path).length() > 0);

		// "Insurance is a way of sharing risk among many people.": the first word's entry
		lines.getOnItemLongClickListener().onItemLongClick(lines, lines.getChildAt(1), 1, 1);
		View word = popup().getContentView();
		assertEquals("Insurance", ((TextView) word.findViewById(R.id.tv_word)).getText().toString());
		assertTrue(visibleTexts(word).contains("英 /ɪnˈʃʊrəns/"));
		word.findViewById(R.id.ll_collection).performClick();
		assertEquals("已收藏", ((TextView) word.findViewById(R.id.tv_word_collection)).getText().toString());
		word.findViewById(R.id.tv_close).performClick();

		// a note on the first sentence
		play(100);
		lines.getChildAt(1).findViewById(R.id.iv_note).performClick();
		View note = popup().getContentView();
		((EditText) note.findViewById(R.id.et_note)).setText("share the risk");
		note.findViewById(R.id.tv_sure).performClick();

		d.findViewById(R.id.iv_new_word).performClick();
		Activity collected = open(nextStartedActivity()).get();
		assertEquals(DoDictationCollectActivity.class, collected.getClass());
		play(100);
		String shown = visibleTexts(collected);
		assertTrue(shown, shown.contains("insurance") && shown.contains("share the risk"));

		// leaving the player syncs the word favourites (ajaxappopfavwordsv3)
		c.pause().stop().destroy();
		await(() -> new MyDBManager(d).getUploadCollectionWord(uid).isEmpty());
		JSONArray words = JSON.parseObject(postForm("http://api.dictation.example/iphone/ajaxappopfavwordsv3", "uid",
				String.valueOf(uid), "favWords", "[]", "unFavWords", "[]", "syncTime", "0", "sourcePort", "android"))
				.getJSONArray("result");
		assertTrue(words.toJSONString(), words.toJSONString().contains("\"article_id\":\"168\""));
	}

	@Test
	public void sssSentenceFavouriteAndFillInRunAreKeptAndUploaded() throws Exception {
		Activity months = tap(tab, R.id.ll_dictation_sss_tec);
		shadowOf((ListView) months.findViewById(R.id.tpo_twopage_listview)).performItemClick(0);
		Activity list = open(nextStartedActivity()).get();
		Intent player = downloadAndOpen(list, 0, "5001");
		assertEquals("3", player.getStringExtra("dictation_type"));
		ActivityController<DoDictationActivity> c = open(player);
		DoDictationActivity d = c.get();
		ListView lines = d.findViewById(R.id.list);

		// a double tap on sentence 1 keeps it (user_label_jj type 4, its mp3) and uploads it
		shadowOf(lines).performItemClick(1);
		shadowOf(lines).performItemClick(1);
		play(400);
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		MyDBManager db = new MyDBManager(d);
		await(() -> db.query_collect("select * from user_label_jj where uid=" + uid).size() == 1
				&& new File(Configs.local_path, "collect/1500121.mp3").isFile());
		CollectEntity kept = db.query_collect("select * from user_label_jj where uid=" + uid).get(0);
		assertEquals("4", kept.getType());
		assertEquals("1500121", kept.getJid());
		assertEquals("3", kept.getQ_source());
		assertEquals("0", kept.getUpload_success());
		String favourites = postForm("http://listen.example/iphone/ajaxfavoritelogv3", "userID", String.valueOf(uid),
				"result_list", "[]", "syncTime", "0", "type", "4", "sourcePort", "android");
		JSONObject fav = JSON.parseObject(favourites).getJSONArray("result").getJSONObject(0);
		assertEquals("1500121", fav.getString("jid"));
		assertEquals("1", fav.getString("is_favorite"));
		assertEquals("3", fav.getString("q_source"));

		// fill-in mode: words hidden until tapped, marks shown, no translation unless switched on
		d.findViewById(R.id.linear_dictationType).performClick();
		ViewGroup cells = d.findViewById(R.id.viewgroup_order);
		// "If your phone dies quickly on a winter day , the cold is probably to blame ."
		assertEquals(17, cells.getChildCount());
		TextView ifCell = cells.getChildAt(0).findViewById(R.id.tv_text);
		assertEquals("If", ifCell.getText().toString());
		assertEquals(View.INVISIBLE, ifCell.getVisibility());
		assertEquals(View.VISIBLE, cells.getChildAt(9).findViewById(R.id.tv_text).getVisibility());
		assertEquals(View.GONE, d.findViewById(R.id.tv_tianci_trans).getVisibility());
		cells.getChildAt(0).findViewById(R.id.rl_text_bg).performClick();
		assertEquals(View.VISIBLE, ifCell.getVisibility());

		// sentence 1's own mp3 (2 s) plays to its end and stays on sentence 1, though sentence 2
		// starts at 3 s in the whole recording
		d.findViewById(R.id.iv_play).performClick();
		play(2500);
		assertEquals("第1/4句", text(d, R.id.tv_current_position));
		await(() -> logs(d).size() == 1 && logs(d).get(0).getDictation_result().equals("1/4"));

		// the next sentence's own mp3 plays to its end: a fill-in run (type 2) of SSS (q_source 3)
		d.findViewById(R.id.iv_play_forward).performClick();
		assertEquals("A", ((TextView) cells.getChildAt(0).findViewById(R.id.tv_text)).getText().toString());
		play(2500);
		await(() -> logs(d).size() == 1 && logs(d).get(0).getDictation_result().equals("2/4"));
		DictationRecordEntity log = logs(d).get(0);
		assertEquals("2", log.getType());
		assertEquals("2/4", log.getDictation_result());
		assertEquals("3", JSON.parseArray(log.getResult_list()).getJSONObject(0).getString("q_source"));
		c.pause().stop().destroy();
	}
}
