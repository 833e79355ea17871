/*
 * Tests the collection hub CollectMainFragment: its word, sentence and note pages, and the edit
 * screens they open. Rows are written straight into MyDBManager and NoteDatabase. Each list row is
 * rendered through its adapter with no recycled view, and its visible texts are compared. The
 * static helpers for times, page switching, the sort menu, row text, dialog confirmation and
 * entity building are also used by CloudSyncTest. The rules checked are that a chosen sort
 * survives pause and resume, that rows are grouped by article, and that deleting a synced row
 * leaves a pending deletion while a never-sent row simply disappears.
 */
package com.pelsato.kaotuofu.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.activity.CollectFragmentNote;
import com.pelsato.kaotuofu.activity.CollectFragmentSentence;
import com.pelsato.kaotuofu.activity.CollectFragmentWord;
import com.pelsato.kaotuofu.activity.CollectMainFragment;
import com.pelsato.kaotuofu.activity.DeleteNoteActivity;
import com.pelsato.kaotuofu.activity.DictationCollectDeleteActivity;
import com.pelsato.kaotuofu.activity.LearningCLoudActivity;
import com.pelsato.kaotuofu.activity.WordCollectDeleteActivity;
import com.pelsato.kaotuofu.activity.WordDetailActivity;
import com.pelsato.kaotuofu.db.MyDBManager;
import com.pelsato.kaotuofu.db.NoteDatabase;
import com.pelsato.kaotuofu.entity.CollectEntity;
import com.pelsato.kaotuofu.entity.CollectionWordEntity;
import com.pelsato.kaotuofu.entity.NoteEntity;
import com.pelsato.kaotuofu.home.SignedIn;
import com.pelsato.kaotuofu.utils.Configs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;

/** The collection hub, word favourites, sentence favourites, notes. */
public class CollectTest extends SignedIn {

	/**
	 * The pattern matches the createTime and lastmodifyTime strings the tables store; its first
	 * ten characters are the date that appears in row labels.
	 */
	static final SimpleDateFormat TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	/**
	 * Moves back by whole calendar days and keeps the time of day, so daysAgo(0) is now and
	 * daysAgo(1) shows under the "yesterday" label.
	 */
	static String daysAgo(int days) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, -days);
		return TIME.format(c.getTime());
	}

	static void idle() {
		// Runs the tasks queued on the main looper, such as fragment transactions and posted list
		// updates.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static <T extends Fragment> T page(CollectMainFragment hub, int position, Class<T> type) {
		((ViewPager) hub.findViewById(R.id.collect_main_vPager)).setCurrentItem(position);
		// The fragments are looked up only after idling, because the pager attaches the chosen
		// page's fragment through queued work.
		idle();
		// The first fragment of the requested class is returned; if none is found the test fails
		// with an AssertionError.
		for (Fragment f : hub.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return type.cast(f);
			}
		}
		throw new AssertionError("no " + type);
	}

	/** Taps an entry of the sort menu that the page's 排序 opens. */
	static void sortBy(Fragment page, int entry) {
		page.getView().findViewById(R.id.tv_sort_collection).performClick();
		// The menu is the latest popup window that Robolectric recorded.
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		menu.getContentView().findViewById(entry).performClick();
		// Choosing an entry must close the menu.
		assertFalse(menu.isShowing());
	}

	static String row(ListView list, int position) {
		// Passing null as the convert view makes the adapter build a fresh row, so the row
		// reflects the current data.
		return visibleTexts(list.getAdapter().getView(position, null, list));
	}

	static String group(ExpandableListView list, int position) {
		return visibleTexts(list.getExpandableListAdapter().getGroupView(position, false, null, list));
	}

	static View child(ExpandableListView list, int group, int child) {
		return list.getExpandableListAdapter().getChildView(group, child, false, null, list);
	}

	static void confirm() {
		Dialog d = ShadowDialog.getLatestDialog();
		// Taps the confirm button of the latest dialog, then idles so the confirmed action has run
		// before the next assert.
		d.findViewById(R.id.dialog_confirm).performClick();
		idle();
	}

	@Test
	public void hubShowsTheThreeTabsAndOpensTheSync() {
		CollectMainFragment hub = Robolectric.buildActivity(CollectMainFragment.class).setup().get();
		TabLayout tabs = (TabLayout) hub.findViewById(R.id.collect_main_tabs);
		assertEquals(3, tabs.getTabCount());
		// The three tab titles are joined into one string.
		assertEquals("单词句子笔记", "" + tabs.getTabAt(0).getText() + tabs.getTabAt(1).getText() + tabs.getTabAt(2).getText());
		assertTrue(page(hub, 0, CollectFragmentWord.class).getView().findViewById(R.id.linear_top).getVisibility() == View.VISIBLE);
		hub.findViewById(R.id.iv_sync).performClick();
		// The sync icon starts the cloud sync screen.
		assertEquals(LearningCLoudActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Builds a word favourite for article "1" and jid 1000124 that has not been sent yet. The US
	 * audio name comes from the UK one, so "library_uk.mp3" gives "library_us.mp3".
	 */
	static CollectionWordEntity word(int uid, int wordId, String word, String uk, String created) {
		CollectionWordEntity w = new CollectionWordEntity();
		w.setWordId(wordId);
		w.setUserId(uid);
		w.setQid("1");
		w.setJid("1000124");
		w.setWordContent(word);
		w.setProperty("n.,图书馆");
		w.setUsPron(uk.replace("_uk", "_us"));
		w.setUkPron(uk);
		w.setCreateTime(created);
		w.setLastmodifyTime(created);
		w.setCollectionStatus(1);
		w.setUploadStatus(0);
		w.setWordType(1);
		return w;
	}

	@Test
	public void wordsSortByLetterOrTimePlayAndOpen() throws Exception {
		int uid = signIn();
		MyDBManager db = new MyDBManager(RuntimeEnvironment.getApplication());
		db.addCollectionWord(word(uid, 2, "journal", "journal_uk.mp3", daysAgo(1)));
		db.addCollectionWord(word(uid, 1, "library", "library_uk.mp3", daysAgo(0)));
		// Created five days ago, so the time sort places it last and labels it with its date.
		db.addCollectionWord(word(uid, 3, "Database", "database_uk.mp3", daysAgo(5)));

		ActivityController<CollectMainFragment> shown = Robolectric.buildActivity(CollectMainFragment.class).setup();
		CollectMainFragment hub = shown.get();
		CollectFragmentWord words = page(hub, 0, CollectFragmentWord.class);
		ListView list = (ListView) words.getView().findViewById(R.id.list);
		sortBy(words, R.id.tv_sort_down);
		// In this order each row shows a letter header, the word and its part of speech.
		assertEquals("D\nDatabase\nn.,图书馆\n", row(list, 0));
		assertEquals("J\njournal\nn.,图书馆\n", row(list, 1));
		// A pause and resume acts like returning to the screen.
		shown.pause().resume();
		assertEquals("a return keeps the chosen order", "D\nDatabase\nn.,图书馆\n", row(list, 0));
		sortBy(words, R.id.tv_sort_collection_time);
		// Newest first: the first row is labelled as today and the second as yesterday.
		assertTrue(row(list, 0).startsWith("今天\nlibrary"));
		assertTrue(row(list, 1).startsWith("昨天\njournal"));
		assertTrue(row(list, 2).startsWith(daysAgo(5).substring(0, 10) + "\nDatabase"));

		list.getAdapter().getView(0, null, list).findViewById(R.id.iv_play).performClick();
		// The adapter's private mediaPlayer field is read by reflection to check which UK audio
		// URL the play button loaded.
		Field player = list.getAdapter().getClass().getDeclaredField("mediaPlayer");
		player.setAccessible(true);
		assertEquals(DataSource.toDataSource("http://media.example/toefl/dict/libra/library_uk.mp3"),
				shadowOf((MediaPlayer) player.get(list.getAdapter())).getDataSource());

		// Position 1 in time order is journal, which has wordId 2.
		list.performItemClick(null, 1, 1);
		Intent detail = shadowOf(hub).getNextStartedActivity();
		assertEquals(WordDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(2, detail.getIntExtra("wordId", 0));
		assertEquals("1", detail.getStringExtra("articleId"));
		assertEquals("1000124", detail.getStringExtra("jid"));
		words.getView().findViewById(R.id.tv_edit_collection).performClick();
		Intent edit = shadowOf(hub).getNextStartedActivity();
		assertEquals(WordCollectDeleteActivity.class.getName(), edit.getComponent().getClassName());
		// The edit screen receives the page's current sort as sortWay, which is 2 after the time
		// sort.
		assertEquals(2, edit.getIntExtra("sortWay", 0));
	}

	/** A word collected again in one article leaves its removal in another article as it was. */
	@Test
	public void aWordCollectedAgainChangesOnlyItsOwnArticle() throws Exception {
		int uid = signIn();
		MyDBManager db = new MyDBManager(RuntimeEnvironment.getApplication());
		CollectionWordEntity removed = word(uid, 2, "journal", "journal_uk.mp3", daysAgo(2));
		removed.setQid("7");
		removed.setCollectionStatus(0);
		// Article 7 holds a removed copy of journal.
		db.addCollectionWord(removed);
		db.addCollectionWord(word(uid, 2, "journal", "journal_uk.mp3", daysAgo(1)));
		// Collecting journal twice more in article 1 must not bring back its removal in article 7.
		db.addCollectionWord(word(uid, 2, "journal", "journal_uk.mp3", daysAgo(0)));

		ActivityController<CollectMainFragment> shown = Robolectric.buildActivity(CollectMainFragment.class).setup();
		CollectFragmentWord words = page(shown.get(), 0, CollectFragmentWord.class);
		ListView list = (ListView) words.getView().findViewById(R.id.list);
		// The list shows a single journal row.
		assertEquals(1, list.getAdapter().getCount());
		assertTrue(row(list, 0), row(list, 0).contains("journal"));
	}

	@Test
	public void sentencesAreGroupedPlayedAfterTheirDownloadAndRemoved() throws Exception {
		int uid = signIn();
		MyDBManager db = new MyDBManager(RuntimeEnvironment.getApplication());
		db.add_collect(sentence(uid, "1000121", "1", "TPO-01-C1", daysAgo(2)));
		db.add_collect(sentence(uid, "1000721", "7", "TPO-01-L1", daysAgo(0)));
		// Two sentences from article 1 and one from article 7 make two groups.
		db.add_collect(sentence(uid, "1000123", "1", "TPO-01-C1", daysAgo(1)));

		ActivityController<CollectMainFragment> shown = Robolectric.buildActivity(CollectMainFragment.class).setup();
		CollectMainFragment hub = shown.get();
		CollectFragmentSentence sentences = page(hub, 1, CollectFragmentSentence.class);
		ExpandableListView list = (ExpandableListView) sentences.getView().findViewById(R.id.list);
		assertEquals(2, list.getExpandableListAdapter().getGroupCount());
		// Each group shows its code, title and the number of sentences in it.
		assertTrue(group(list, 0), group(list, 0).contains("TPO-01-C1\nFind articles in the library\n2"));
		sortBy(sentences, R.id.tv_sort_down);
		// In this order the article-7 group comes first and holds one sentence.
		assertTrue(group(list, 0).contains("TPO-01-L1\nRose Frantzen\n1"));
		sortBy(sentences, R.id.tv_sort_collection_time);
		assertTrue(group(list, 0).contains("TPO-01-L1"));

		// A downloaded sentence audio is stored as local_path/collect/<jid>.mp3.
		File mp3 = new File(Configs.local_path + "/collect/1000721.mp3");
		// The first tap asks whether to download the audio; after confirming, the test waits until
		// the file has content.
		child(list, 0, 0).findViewById(R.id.rl_parent).performClick();
		confirm();
		waitUntil(() -> mp3.length() > 0);
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		// The second tap plays the downloaded file, which the adapter's mMediaPlayer field shows
		// as its data source.
		child(list, 0, 0).findViewById(R.id.rl_parent).performClick();
		Field player = adapter.getClass().getDeclaredField("mMediaPlayer");
		player.setAccessible(true);
		assertEquals(DataSource.toDataSource(mp3.getPath()), shadowOf((MediaPlayer) player.get(adapter)).getDataSource());

		sentences.getView().findViewById(R.id.tv_edit_collection).performClick();
		Intent edit = shadowOf(hub).getNextStartedActivity();
		assertEquals(DictationCollectDeleteActivity.class.getName(), edit.getComponent().getClassName());
		// The sentence page passes sortWay 3 after its time sort.
		assertEquals(3, edit.getIntExtra("sortWay", 0));
		DictationCollectDeleteActivity remove = Robolectric.buildActivity(DictationCollectDeleteActivity.class, edit).setup().get();
		ExpandableListView groups = (ExpandableListView) remove.findViewById(R.id.el_collection);
		// In time order the first child is sentence 1000721, which is the one removed.
		child(groups, 0, 0).findViewById(R.id.rl_parent).performClick();
		remove.findViewById(R.id.btn_delete).performClick();
		confirm();
		assertEquals(1, groups.getExpandableListAdapter().getGroupCount());
		// The removed favourite is kept with is_favorite "0" and upload_success "1", ready for the
		// sync to send.
		CollectEntity removed = db.query_collect("select * from user_label_jj where upload_success='1'").get(0);
		assertEquals("the removed favourite waits to be sent", "1000721 0", removed.getJid() + " " + removed.getIs_favorite());
		// The hub's list refreshes only after a pause and resume.
		shown.pause().resume();
		assertEquals(1, list.getExpandableListAdapter().getGroupCount());
		// Advances the main looper clock by 17 ms so pending list work runs before the group
		// header is clicked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
		list.performItemClick(list.getChildAt(0), 0, 0);
		// Clicking a group header expands that group.
		assertTrue(list.isGroupExpanded(0));
		remove.findViewById(R.id.ll_select_all).performClick();
		remove.findViewById(R.id.btn_delete).performClick();
		confirm();
		shown.pause().resume();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
		// Once every favourite is removed, the list has no rows at all, not even an empty group.
		assertEquals("no rows are left once the last favourite is removed", 0, list.getCount());
	}

	/**
	 * Builds a note with content "note <jid>". A status of 1 marks a note that was already sent,
	 * which the delete test relies on.
	 */
	static NoteEntity note(int uid, int jid, int lid, String title, String typeTitle, String time, int status) {
		NoteEntity n = new NoteEntity();
		n.setUserId(uid);
		n.setJid(jid);
		n.setLid(lid);
		n.setNoteContent("note " + jid);
		n.setOriginalSentence("sentence " + jid);
		n.setTranslate("");
		n.setTitle(title);
		n.setTypeTitle(typeTitle);
		n.setCreateTime(time);
		n.setLastmodifyTime(time);
		n.setUploadStatus(status);
		return n;
	}

	/** One group per article even when its notes are not next to each other; deletion as the sync expects it. */
	@Test
	public void notesAreGroupedByArticleAndDeleted() throws Exception {
		int uid = signIn();
		// A MyDBManager is made before NoteDatabase here and in notesFollowTheSignedInUser; the
		// instance is not kept.
		new MyDBManager(RuntimeEnvironment.getApplication());
		NoteDatabase notes = NoteDatabase.getInstance(RuntimeEnvironment.getApplication());
		notes.addNote(note(uid, 1000121, 1, "Find articles in the library", "TPO-01-C1", daysAgo(3), 1));
		notes.addNote(note(uid, 1000721, 7, "Rose Frantzen", "TPO-01-L1", daysAgo(2), 0));
		// The two article-1 notes are not adjacent in time, because the article-7 note falls
		// between them, yet they must form one group.
		notes.addNote(note(uid, 1000122, 1, "Find articles in the library", "TPO-01-C1", daysAgo(1), 0));

		ActivityController<CollectMainFragment> shown = Robolectric.buildActivity(CollectMainFragment.class).setup();
		CollectMainFragment hub = shown.get();
		CollectFragmentNote page = page(hub, 2, CollectFragmentNote.class);
		ExpandableListView list = (ExpandableListView) page.getView().findViewById(R.id.list);
		assertEquals(2, list.getExpandableListAdapter().getGroupCount());
		// The group count ends in "句", here 2.
		assertTrue(group(list, 0).contains("TPO-01-C1\nFind articles in the library\n2句"));
		sortBy(page, R.id.tv_sort_down);
		assertTrue(group(list, 0).contains("TPO-01-L1\nRose Frantzen\n1句"));
		page.getView().findViewById(R.id.tv_edit_collection).performClick();
		Intent edit = shadowOf(hub).getNextStartedActivity();
		assertEquals(DeleteNoteActivity.class.getName(), edit.getComponent().getClassName());
		assertEquals(2, edit.getIntExtra("sortWay", 0));

		DeleteNoteActivity delete = Robolectric.buildActivity(DeleteNoteActivity.class, edit).setup().get();
		TextView button = (TextView) delete.findViewById(R.id.btn_delete);
		ExpandableListView groups = (ExpandableListView) delete.findViewById(R.id.el_collection);
		// After the sort, group 1 is article 1; tapping its first child selects one note.
		child(groups, 1, 0).findViewById(R.id.rl_parent).performClick();
		assertEquals("取消收藏(1)", button.getText().toString());
		delete.findViewById(R.id.ll_select_all).performClick();
		// Select-all after a partial choice counts each of the three notes once, giving 3 rather
		// than 4.
		assertEquals("select-all after a partial choice selects every note once", "取消收藏(3)", button.getText().toString());
		// A second tap on select-all clears every selection.
		delete.findViewById(R.id.ll_select_all).performClick();
		assertEquals("取消收藏", button.getText().toString());
		child(groups, 1, 0).findViewById(R.id.rl_parent).performClick();
		child(groups, 1, 1).findViewById(R.id.rl_parent).performClick();
		// Both article-1 notes are selected.
		assertEquals("取消收藏(2)", button.getText().toString());
		delete.findViewById(R.id.btn_delete).performClick();
		confirm();
		assertEquals(1, groups.getExpandableListAdapter().getGroupCount());
		assertEquals("取消收藏", button.getText().toString());
		// The never-sent note 1000122 is removed outright, so only the article-7 note remains
		// listed.
		assertEquals("the never-sent note is gone", 1, notes.getAllNotes().size());
		// The previously sent note 1000121 stays only as a pending deletion.
		assertEquals("the synced one waits to be sent as deleted", 1000121, notes.getUploadDeleteNotes().get(0).getJid());
		shown.pause().resume();
		assertEquals(1, list.getExpandableListAdapter().getGroupCount());
		delete.findViewById(R.id.ll_select_all).performClick();
		delete.findViewById(R.id.btn_delete).performClick();
		confirm();
		shown.pause().resume();
		// Deleting the last note leaves no groups on the hub.
		assertEquals("no rows are left once the last note is removed", 0, list.getExpandableListAdapter().getGroupCount());
	}
	/** Notes belong to the user signed in now, also after a change of user in the same run of the app. */
	@Test
	public void notesFollowTheSignedInUser() throws Exception {
		int first = signIn();
		new MyDBManager(RuntimeEnvironment.getApplication());
		NoteDatabase.getInstance(RuntimeEnvironment.getApplication()).addNote(note(first, 1000121, 1, "Find articles in the library", "TPO-01-C1", daysAgo(0), 0));
		// Signing in again switches users within the same run of the app.
		int second = signIn();
		NoteDatabase notes = NoteDatabase.getInstance(RuntimeEnvironment.getApplication());
		// The NoteDatabase instance now shows none of the first user's notes.
		assertTrue(notes.getAllNotes().isEmpty());
		notes.addNote(note(second, 1000721, 7, "Rose Frantzen", "TPO-01-L1", daysAgo(0), 0));
		// The second user's new note is the one waiting to be sent.
		assertEquals(1000721, notes.getUploadNotes().get(0).getJid());
		CollectMainFragment hub = Robolectric.buildActivity(CollectMainFragment.class).setup().get();
		ExpandableListView list = (ExpandableListView) page(hub, 2, CollectFragmentNote.class).getView().findViewById(R.id.list);
		// The hub's note page shows only the second user's single article.
		assertEquals(1, list.getExpandableListAdapter().getGroupCount());
		assertTrue(group(list, 0).contains("TPO-01-L1"));
	}
}
