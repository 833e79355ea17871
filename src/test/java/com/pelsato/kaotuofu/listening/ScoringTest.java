package com.pelsato.kaotuofu.listening;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pelsato.kaotuofu.R;

import org.junit.Test;

import java.util.List;
import java.util.Map;

/**
 * The scoring rules of QuestionFinishActivity (what is stored and sent) and DoResultActivity (the
 * badges), on TPO 01 Lecture 2 (qid 15): 1 single choice (A), 2 ordering (B A C), 3 single (A),
 * 4 single (B), 5 multiple choice (B and C), 6 yes/no table (Yes, No, Yes). A question is right
 * only when fully right; partly right is wrong ("0"); unanswered is "-1".
 */
public class ScoringTest extends ListeningTestBase {

	/** The judges of the newest stored set, and the score shown. */
	private static String judged(Activity finish) {
		List<Map<String, String>> rows = rows("select * from learning_log order by id desc");
		List<String> judges = PracticeTest.judges(JSON.parseArray(rows.get(0).get("result_list")).getJSONObject(0).getJSONArray("detail"));
		return String.join(",", judges) + " " + ((TextView) finish.findViewById(R.id.tv_trueAnswers)).getText() + " "
				+ rows.get(0).get("question_result");
	}

	/** The review's badges: R for right, W for wrong. */
	private static String badges(Activity finish) {
		finish.findViewById(R.id.tv_to_result).performClick();
		Activity review = next();
		ViewGroup row = (ViewGroup) review.findViewById(R.id.result_linear_questionId);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < row.getChildCount(); i++) {
			int bg = shadowOf((i == 0 ? row.getChildAt(i).findViewById(R.id.linear_qid_1_checked)
					: row.getChildAt(i).findViewById(R.id.linear_qid_1)).getBackground()).getCreatedFromResId();
			sb.append(bg == R.drawable.image_zt_right_result || bg == R.drawable.image_zt_right_result_checked ? 'R' : 'W');
		}
		return sb.toString();
	}

	@Test
	public void aQuestionCountsOnlyWhenFullyRightAndAnEmptyOneIsUnanswered() throws Exception {
		unpack("toefl/zip/listenquestionzip/15.zip", localPath("topictrain/15"));
		unpack("toefl/zip/listenaudiozip/15.zip", localPath("dictation/15"));

		Activity right = finish(order(2, 1, 3), "20001511", "20001531", "20001542", "20001553,20001552", "20001561,20001562,20001561");
		assertEquals("1,1,1,1,1,1 6 6/6", judged(right));
		// logged out: kept here only, with its time, for nobody's upload
		Map<String, String> row = rows("select * from learning_log").get(0);
		assertEquals("0 ", row.get("uid") + " " + row.get("upload_success"));
		assertTrue(row.get("log_time"), row.get("log_time").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		assertEquals("RRRRRR", badges(right));

		// partly right: the order with its first two swapped, one of the two answers, two of three rows
		// (the third left unanswered); and a wrong single choice and an unanswered one
		Activity partly = finish(order(1, 2, 3), "", "20001532", "20001542", "20001552", "20001561,20001562,0");
		assertEquals("-1,0,0,1,0,0 1 1/6", judged(partly));
		assertEquals("WWWRWW", badges(partly));

		// wrong: a wrong option among the multiple answers, every row wrong; unanswered single choice
		Activity wrong = finish(order(3, 2, 1), "20001512", "", "20001541", "20001551,20001552", "20001562,20001561,20001562");
		assertEquals("0,0,-1,0,0,0 0 0/6", judged(wrong));
		assertEquals("WWWWWW", badges(wrong));

		// unanswered multiple choice and table
		Activity none = finish(order(2, 1, 3), "20001511", "20001531", "20001542", "", "");
		assertEquals("1,1,1,1,-1,-1 4 4/6", judged(none));
		assertEquals("RRRRWW", badges(none));
		assertTrue(visibleTexts(none).contains("还不错哦，再加把劲就好啦！"));
	}
}
