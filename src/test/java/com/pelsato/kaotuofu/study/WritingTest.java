/*
 * Walks the writing screens from the main hub the way a user would: each tap starts a screen, and
 * next() checks its class and opens it. Earlier screens stay alive, so they can be tapped again
 * later. One test follows a TPO topic into its task, lecture transcript and samples, then opens a
 * second topic. The other test pages through the 中翻英 drill until the last part's dialog.
 */
package com.pelsato.kaotuofu.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.pelsato.kaotuofu.MainActivity;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.activity.TopInEnglishActivity;
import com.pelsato.kaotuofu.activity.TopInEnglishListActivity;
import com.pelsato.kaotuofu.activity.TopInEnglishViewPageActivity;
import com.pelsato.kaotuofu.activity.write.TopWritingActivity;
import com.pelsato.kaotuofu.activity.write.TopWritingContentActivity;
import com.pelsato.kaotuofu.activity.write.TopWritingListen;
import com.pelsato.kaotuofu.activity.write.TopWritingPageActivity;
import com.pelsato.kaotuofu.activity.write.TopWritingSimple;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Writing (integrated and independent tasks, samples, lecture transcript) and the 中翻英 drill, from the hub. */
public class WritingTest extends StudyTestBase {

	@Test
	public void integratedTaskWithItsLectureAndSamples() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.writing_listen).performClick();
		TopWritingActivity writing = next(TopWritingActivity.class);
		touchText(writing, "01");
		TopWritingPageActivity page = next(TopWritingPageActivity.class);
		ListView topics = page.findViewById(R.id.tpo_date);
		assertTrue(visibleTexts(row(topics, 0)).contains("A four-day school week"));
		row(topics, 0).findViewById(R.id.view_item_fram).performClick();
		TopWritingContentActivity content = next(TopWritingContentActivity.class);
		// The integrated task shows the listening frame. The independent one opened below hides it
		// with GONE, which is how the two are told apart.
		assertEquals(View.VISIBLE, content.findViewById(R.id.listening_fram).getVisibility());
		content.findViewById(R.id.btn_play).performClick();
		content.findViewById(R.id.tv_lookText).performClick();
		TopWritingListen listen = next(TopWritingListen.class);
		find(listen, "Second, the four remaining days get longer");
		// content is still open under the transcript screen, so its samples frame can be tapped
		// without going back.
		content.findViewById(R.id.simple_num_fram).performClick();
		TopWritingSimple samples = next(TopWritingSimple.class);
		find(samples, "The lecturer argues");

		// The topics list of page is reused here: row 1 is the independent task.
		row(topics, 1).findViewById(R.id.view_item_fram).performClick();
		TopWritingContentActivity independent = next(TopWritingContentActivity.class);
		assertTrue(visibleTexts(independent).contains("It is better to study with a group than to study alone."));
		assertEquals(View.GONE, independent.findViewById(R.id.listening_fram).getVisibility());
	}

	@Test
	public void translateDrillRevealsAnswersAndMovesToTheNextPart() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.writing_translate).performClick();
		TopInEnglishActivity drill = next(TopInEnglishActivity.class);
		tap(drill, "Agree & Disagree");
		TopInEnglishListActivity parts = next(TopInEnglishListActivity.class);
		find(parts, "Part 3");
		tap(parts, "Part 1");
		TopInEnglishViewPageActivity pages = next(TopInEnglishViewPageActivity.class);
		// all_txt shows a total after a slash: Part 1 reads /03, and the part reached next reads
		// /02.
		assertEquals("/03", text(pages, R.id.all_txt));
		// The parent of the Chinese sentence is its card. The card shows the hint at first, and
		// tapping content_fram adds the English answer.
		View first = (View) find(pages, "大学应该要求所有学生上体育课。").getParent();
		assertTrue(visibleTexts(first).contains("require / physical education"));
		first.findViewById(R.id.content_fram).performClick();
		assertTrue(visibleTexts(first).contains("Universities should require all students to take physical education classes."));

		ViewPager pager = pages.findViewById(R.id.viewpage_fram);
		// Index 3 lies past the three items counted by /03 and is the page where 下一组 is tapped. In
		// the next part, counted /02, the same page is index 2.
		pager.setCurrentItem(3);
		tap(pages, "下一组");
		assertEquals("Agree & Disagree Part 3", text(pages, R.id.tv_title));
		assertEquals("/02", text(pages, R.id.all_txt));
		find(pages, "父母是孩子最好的老师。");
		pager.setCurrentItem(2);
		tap(pages, "下一组");
		// After the last part, 下一组 opens a dialog instead of a new part, and confirming it
		// finishes the screen.
		assertTrue(visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("已完成最后一个Part"));
		answerDialog(true);
		assertTrue(pages.isFinishing());
	}
}
