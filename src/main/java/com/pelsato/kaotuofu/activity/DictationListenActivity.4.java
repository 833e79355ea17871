package com.pelsato.kaotuofu.activity;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.pelsato.kaotuofu.BaseActivity;

/**
 * This screen holds its text in a fixed grid of nine rows with seven TextViews each, and reveals
 * that grid row by row according to line. The methods here only change visibility and never set
 * any text.
 */
public class DictationListenActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * line sets how many rows LookAllTextVisibility reveals, counting from row 1. Only values 1 to
	 * 9 have an effect. As an int field it starts at 0, so nothing is revealed until it is
	 * assigned.
	 */
	private int line;// 记录显示到第几条
	/**
	 * Field names read lrc_<row>_textview<column>, with rows 1 to 9 and columns 1 to 7, for 63
	 * views in all. The methods below use every one of them without a null check, so all must be
	 * assigned before either method runs, or a NullPointerException follows.
	 */
	private TextView lrc_1_textview1;
	private TextView lrc_1_textview2;
	private TextView lrc_1_textview3;
	private TextView lrc_1_textview4;
	private TextView lrc_1_textview5;
	private TextView lrc_1_textview6;
	private TextView lrc_1_textview7;
	private TextView lrc_2_textview1;
	private TextView lrc_2_textview2;
	private TextView lrc_2_textview3;
	private TextView lrc_2_textview4;
	private TextView lrc_2_textview5;
	private TextView lrc_2_textview6;
	private TextView lrc_2_textview7;
	private TextView lrc_3_textview1;
	private TextView lrc_3_textview2;
	private TextView lrc_3_textview3;
	private TextView lrc_3_textview4;
	private TextView lrc_3_textview5;
	private TextView lrc_3_textview6;
	private TextView lrc_3_textview7;
	private TextView lrc_4_textview1;
	private TextView lrc_4_textview2;
	private TextView lrc_4_textview3;
	private TextView lrc_4_textview4;
	private TextView lrc_4_textview5;
	private TextView lrc_4_textview6;
	private TextView lrc_4_textview7;
	private TextView lrc_5_textview1;
	private TextView lrc_5_textview2;
	private TextView lrc_5_textview3;
	private TextView lrc_5_textview4;
	private TextView lrc_5_textview5;
	private TextView lrc_5_textview6;
	private TextView lrc_5_textview7;
	private TextView lrc_6_textview1;
	private TextView lrc_6_textview2;
	private TextView lrc_6_textview3;
	private TextView lrc_6_textview4;
	private TextView lrc_6_textview5;
	private TextView lrc_6_textview6;
	private TextView lrc_6_textview7;
	private TextView lrc_7_textview1;
	private TextView lrc_7_textview2;
	private TextView lrc_7_textview3;
	private TextView lrc_7_textview4;
	private TextView lrc_7_textview5;
	private TextView lrc_7_textview6;
	private TextView lrc_7_textview7;
	private TextView lrc_8_textview1;
	private TextView lrc_8_textview2;
	private TextView lrc_8_textview3;
	private TextView lrc_8_textview4;
	private TextView lrc_8_textview5;
	private TextView lrc_8_textview6;
	private TextView lrc_8_textview7;
	private TextView lrc_9_textview1;
	private TextView lrc_9_textview2;
	private TextView lrc_9_textview3;
	private TextView lrc_9_textview4;
	private TextView lrc_9_textview5;
	private TextView lrc_9_textview6;
	private TextView lrc_9_textview7;

	// Shows the view when its text is a lone punctuation mark or a two-character token containing a period.
	private void checkTextViewIsV(String string, TextView lrc_1_textview1) {
		// The second parameter shadows the field of the same name, so this acts on whatever view
		// is passed in, not on row 1, column 1. The log line runs first on the untrimmed value. A
		// null string logs as "String::null" and then throws at trim().
		Log.i("ssss", "String::" + string);
		// Trimming lets padded tokens match. For example, " , " becomes "," and counts as
		// punctuation.
		String string2 = string.trim();
		// This branch needs an exact match with one of these four marks. Any other one-character
		// token falls through to the length check, fails it, and leaves the view as it was.
		if (string2.equals(".") || string2.equals(",") || string2.equals("?")
				|| string2.equals(";")) {
			lrc_1_textview1.setVisibility(View.VISIBLE);
		} else if (string2.length() == 2 && string2.contains(".")) {
			// This matches tokens of exactly two characters with a period anywhere in them, such
			// as "a." or ".)". A token like "..." is three characters long and does not match, and
			// an empty token matches neither branch. No branch hides the view, so a view that is
			// already visible stays visible. To start from a known state, reset it first, for
			// instance with checkTextvisibility.
			lrc_1_textview1.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * This hides all 63 views. INVISIBLE, unlike GONE, keeps each view's space in the layout, so
	 * the grid does not reflow when rows are revealed again. This is the only method here that
	 * hides anything; the other two only set VISIBLE.
	 */
	private void checkTextvisibility() {
		lrc_1_textview1.setVisibility(View.INVISIBLE);
		lrc_1_textview2.setVisibility(View.INVISIBLE);
		lrc_1_textview3.setVisibility(View.INVISIBLE);
		lrc_1_textview4.setVisibility(View.INVISIBLE);
		lrc_1_textview5.setVisibility(View.INVISIBLE);
		lrc_1_textview6.setVisibility(View.INVISIBLE);
		lrc_1_textview7.setVisibility(View.INVISIBLE);
		lrc_2_textview1.setVisibility(View.INVISIBLE);
		lrc_2_textview2.setVisibility(View.INVISIBLE);
		lrc_2_textview3.setVisibility(View.INVISIBLE);
		lrc_2_textview4.setVisibility(View.INVISIBLE);
		lrc_2_textview5.setVisibility(View.INVISIBLE);
		lrc_2_textview6.setVisibility(View.INVISIBLE);
		lrc_2_textview7.setVisibility(View.INVISIBLE);
		lrc_3_textview1.setVisibility(View.INVISIBLE);
		lrc_3_textview2.setVisibility(View.INVISIBLE);
		lrc_3_textview3.setVisibility(View.INVISIBLE);
		lrc_3_textview4.setVisibility(View.INVISIBLE);
		lrc_3_textview5.setVisibility(View.INVISIBLE);
		lrc_3_textview6.setVisibility(View.INVISIBLE);
		lrc_3_textview7.setVisibility(View.INVISIBLE);
		lrc_4_textview1.setVisibility(View.INVISIBLE);
		lrc_4_textview2.setVisibility(View.INVISIBLE);
		lrc_4_textview3.setVisibility(View.INVISIBLE);
		lrc_4_textview4.setVisibility(View.INVISIBLE);
		lrc_4_textview5.setVisibility(View.INVISIBLE);
		lrc_4_textview6.setVisibility(View.INVISIBLE);
		lrc_4_textview7.setVisibility(View.INVISIBLE);
		lrc_5_textview1.setVisibility(View.INVISIBLE);
		lrc_5_textview2.setVisibility(View.INVISIBLE);
		lrc_5_textview3.setVisibility(View.INVISIBLE);
		lrc_5_textview4.setVisibility(View.INVISIBLE);
		lrc_5_textview5.setVisibility(View.INVISIBLE);
		lrc_5_textview6.setVisibility(View.INVISIBLE);
		lrc_5_textview7.setVisibility(View.INVISIBLE);
		lrc_6_textview1.setVisibility(View.INVISIBLE);
		lrc_6_textview2.setVisibility(View.INVISIBLE);
		lrc_6_textview3.setVisibility(View.INVISIBLE);
		lrc_6_textview4.setVisibility(View.INVISIBLE);
		lrc_6_textview5.setVisibility(View.INVISIBLE);
		lrc_6_textview6.setVisibility(View.INVISIBLE);
		lrc_6_textview7.setVisibility(View.INVISIBLE);
		lrc_7_textview1.setVisibility(View.INVISIBLE);
		lrc_7_textview2.setVisibility(View.INVISIBLE);
		lrc_7_textview3.setVisibility(View.INVISIBLE);
		lrc_7_textview4.setVisibility(View.INVISIBLE);
		lrc_7_textview5.setVisibility(View.INVISIBLE);
		lrc_7_textview6.setVisibility(View.INVISIBLE);
		lrc_7_textview7.setVisibility(View.INVISIBLE);
		lrc_8_textview1.setVisibility(View.INVISIBLE);
		lrc_8_textview2.setVisibility(View.INVISIBLE);
		lrc_8_textview3.setVisibility(View.INVISIBLE);
		lrc_8_textview4.setVisibility(View.INVISIBLE);
		lrc_8_textview5.setVisibility(View.INVISIBLE);
		lrc_8_textview6.setVisibility(View.INVISIBLE);
		lrc_8_textview7.setVisibility(View.INVISIBLE);
		lrc_9_textview1.setVisibility(View.INVISIBLE);
		lrc_9_textview2.setVisibility(View.INVISIBLE);
		lrc_9_textview3.setVisibility(View.INVISIBLE);
		lrc_9_textview4.setVisibility(View.INVISIBLE);
		lrc_9_textview5.setVisibility(View.INVISIBLE);
		lrc_9_textview6.setVisibility(View.INVISIBLE);
		lrc_9_textview7.setVisibility(View.INVISIBLE);
	}

	private void LookAllTextVisibility() {
		// A value outside 1 to 9, including the starting 0 or any negative number, matches no case
		// and changes nothing, because the switch has no default branch.
		switch (line) {
		// Each case lists every row of the cases before it instead of falling through. Adding a
		// row therefore needs a new case that also repeats all earlier rows.
		case 1:
			lrc_1_textview1.setVisibility(View.VISIBLE);
			lrc_1_textview2.setVisibility(View.VISIBLE);
			lrc_1_textview3.setVisibility(View.VISIBLE);
			lrc_1_textview4.setVisibility(View.VISIBLE);
			lrc_1_textview5.setVisibility(View.VISIBLE);
			lrc_1_textview6.setVisibility(View.VISIBLE);
			lrc_1_textview7.setVisibility(View.VISIBLE);
			break;
		case 2:
			lrc_1_textview1.setVisibility(View.VISIBLE);
			lrc_1_textview2.setVisibility(View.VISIBLE);
			lrc_1_textview3.setVisibility(View.VISIBLE);
			lrc_1_textview4.setVisibility(View.VISIBLE);
			lrc_1_textview5.setVisibility(View.VISIBLE);
			lrc_1_textview6.setVisibility(View.VISIBLE);
			lrc_1_textview7.setVisibility(View.VISIBLE);
			lrc_2_textview1.setVisibility(View.VISIBLE);
			lrc_2_textview2.setVisibility(View.VISIBLE);
			lrc_2_textview3.setVisibility(View.VISIBLE);
			lrc_2_textview4.setVisibility(View.VISIBLE);
			lrc_2_textview5.setVisibility(View.VISIBLE);
			lrc_2_textview6.setVisibility(View.VISIBLE);
			lrc_2_textview7.setVisibility(View.VISIBLE);
			break;
		case 3:
			lrc_1_textview1.setVisibility(View.VISIBLE);
			lrc_1_textview2.setVisibility(View.VISIBLE);
			lrc_1_textview3.setVisibility(View.VISIBLE);
			lrc_1_textview4.setVisibility(View.VISIBLE);
			lrc_1_textview5.setVisibility(View.VISIBLE);
			lrc_1_textview6.setVisibility(View.VISIBLE);
			lrc_1_textview7.setVisibility(View.VISIBLE);
			lrc_2_textview1.setVisibility(View.VISIBLE);
			lrc_2_textview2.setVisibility(View.VISIBLE);
			lrc_2_textview3.setVisibility(View.VISIBLE);
			lrc_2_textview4.setVisibility(View.VISIBLE);
			lrc_2_textview5.setVisibility(View.VISIBLE);
			lrc_2_textview6.setVisibility(View.VISIBLE);
			lrc_2_textview7.setVisibility(View.VISIBLE);
			lrc_3_textview1.setVisibility(View.VISIBLE);
			lrc_3_textview2.setVisibility(View.VISIBLE);
			lrc_3_textview3.setVisibility(View.VISIBLE);
			lrc_3_textview4.setVisibility(View.VISIBLE);
			lrc_3_textview5.setVisibility(View.VISIBLE);
			lrc_3_textview6.setVisibility(View.VISIBLE);
			lrc_3_textview7.setVisibility(View.VISIBLE);
			break;
		case 4:
			lrc_1_textview1.setVisibility(View.VISIBLE);
			lrc_1_textview2.setVisibility(View.VISIBLE);
			lrc_1_textview3.setVisibility(View.VISIBLE);
			lrc_1_textview4.setVisibility(View.VISIBLE);
			lrc_1_textview5.setVisibility(View.VISIBLE);
			lrc_1_textview6.setVisibility(View.VISIBLE);
			lrc_1_textview7.setVisibility(View.VISIBLE);
			lrc_2_textview1.setVisibility(View.VISIBLE);
			lrc_2_textview2.setVisibility(View.VISIBLE);
			lrc_2_textview3.setVisibility(View.VISIBLE);
			lrc_2_textview4.setVisibility(View.VISIBLE);
			lrc_2_textview5.setVisibility(View.VISIBLE);
			lrc_2_textview6.setVisibility(View.VISIBLE);
			lrc_2_textview7.setVisibility(View.VISIBLE);
			lrc_3_textview1.setVisibility(View.VISIBLE);
			lrc_3_textview2.setVisibility(View.VISIBLE);
			lrc_3_textview3.setVisibility(View.VISIBLE);
			lrc_3_textview4.setVisibility(View.VISIBLE);
			lrc_3_textview5.setVisibility(View.VISIBLE);
			lrc_3_textview6.setVisibility(View.VISIBLE);
			lrc_3_textview7.setVisibility(View.VISIBLE);
			lrc_4_textview1.setVisibility(View.VISIBLE);
			lrc_4_textview2.setVisibility(View.VISIBLE);
			lrc_4_textview3.setVisibility(View.VISIBLE);
			lrc_4_textview4.setVisibility(View.VISIBLE);
			lrc_4_textview5.setVisibility(View.VISIBLE);
			lrc_4_textview6.setVisibility(View.VISIBLE);
			lrc_4_textview7.setVisibility(View.VISIBLE);
			break;
		case 5:
			lrc_1_textview1.setVisibility(View.VISIBLE);
			lrc_1_textview2.setVisibility(View.VISIBLE);
			lrc_1_textview3.setVisibility(View.VISIBLE);
			lrc_1_textview4.setVisibility(View.VISIBLE);
			lrc_1_textview5.setVisibility(View.VISIBLE);
			lrc_1_textview6.setVisibility(View.VISIBLE);
			lrc_1_textview7.setVisibility(View.VISIBLE);
			lrc_2_textview1.setVisibility(View.VISIBLE);
			lrc_2_textview2.setVisibility(View.VISIBLE);
			lrc_2_textview3.setVisibility(View.VISIBLE);
			lrc_2_textview4.setVisibility(View.VISIBLE);
			lrc_2_textview5.setVisibility(View.VISIBLE);
			lrc_2_textview6.setVisibility(View.VISIBLE);
			lrc_2_textview7.setVisibility(View.VISIBLE);
			lrc_3_textview1.setVisibility(View.VISIBLE);
			lrc_3_textview2.setVisibility(View.VISIBLE);
			lrc_3_textview3.setVisibility(View.VISIBLE);
			lrc_3_textview4.setVisibility(View.VISIBLE);
			lrc_3_textview5.setVisibility(View.VISIBLE);
			lrc_3_textview6.setVisibility(View.VISIBLE);
			lrc_3_textview7.setVisibility(View.VISIBLE);
			lrc_4_textview1.setVisibility(View.VISIBLE);
			lrc_4_textview2.setVisibility(View.VISIBLE);
			lrc_4_textview3.setVisibility(View.VISIBLE);
			lrc_4_textview4.setVisibility(View.VISIBLE);
			lrc_4_textview5.setVisibility(View.VISIBLE);
			lrc_4_textview6.setVisibility(View.VISIBLE);
			lrc_4_textview7.setVisibility(View.VISIBLE);
			lrc_5_textview1.setVisibility(View.VISIBLE);
			lrc_5_textview2.setVisibility(View.VISIBLE);
			lrc_5_textview3.setVisibility(View.VISIBLE);
			lrc_5_textview4.setVisibility(View.VISIBLE);
			lrc_5_textview5.setVisibility(View.VISIBLE);
			lrc_5_textview6.setVisibility(View.VISIBLE);
			lrc_5_textview7.setVisibility(View.VISIBLE);
			break;
		case 6:
			lrc_1_textview1.setVisibility(View.VISIBLE);
			lrc_1_textview2.setVisibility(View.VISIBLE);
			lrc_1_textview3.setVisibility(View.VISIBLE);
			lrc_1_textview4.setVisibility(View.VISIBLE);
			lrc_1_textview5.setVisibility(View.VISIBLE);
			lrc_1_textview6.setVisibility(View.VISIBLE);
			lrc_1_textview7.setVisibility(View.VISIBLE);
			lrc_2_textview1.setVisibility(View.VISIBLE);
			lrc_2_textview2.setVisibility(View.VISIBLE);
			lrc_2_textview3.setVisibility(View.VISIBLE);
			lrc_2_textview4.setVisibility(View.VISIBLE);
			lrc_2_textview5.setVisibility(View.VISIBLE);
			lrc_2_textview6.setVisibility(View.VISIBLE);
			lrc_2_textview7.setVisibility(View.VISIBLE);
			lrc_3_textview1.setVisibility(View.VISIBLE);
			lrc_3_textview2.setVisibility(View.VISIBLE);
			lrc_3_textview3.setVisibility(View.VISIBLE);
			lrc_3_textview4.setVisibility(View.VISIBLE);
			lrc_3_textview5.setVisibility(View.VISIBLE);
			lrc_3_textview6.setVisibility(View.VISIBLE);
			lrc_3_textview7.setVisibility(View.VISIBLE);
			lrc_4_textview1.setVisibility(View.VISIBLE);
			lrc_4_textview2.setVisibility(View.VISIBLE);
			lrc_4_textview3.setVisibility(View.VISIBLE);
			lrc_4_textview4.setVisibility(View.VISIBLE);
			lrc_4_textview5.setVisibility(View.VISIBLE);
			lrc_4_textview6.setVisibility(View.VISIBLE);
			lrc_4_textview7.setVisibility(View.VISIBLE);
			lrc_5_textview1.setVisibility(View.VISIBLE);
			lrc_5_textview2.setVisibility(View.VISIBLE);
			lrc_5_textview3.setVisibility(View.VISIBLE);
			lrc_5_textview4.setVisibility(View.VISIBLE);
			lrc_5_textview5.setVisibility(View.VISIBLE);
			lrc_5_textview6.setVisibility(View.VISIBLE);
			lrc_5_textview7.setVisibility(View.VISIBLE);
			lrc_6_textview1.setVisibility(View.VISIBLE);
			lrc_6_textview2.setVisibility(View.VISIBLE);
			lrc_6_textview3.setVisibility(View.VISIBLE);
			lrc_6_textview4.setVisibility(View.VISIBLE);
			lrc_6_textview5.setVisibility(View.VISIBLE);
			lrc_6_textview6.setVisibility(View.VISIBLE);
			lrc_6_textview7.setVisibility(View.VISIBLE);
			break;
		case 7:
			lrc_1_textview1.setVisibility(View.VISIBLE);
			lrc_1_textview2.setVisibility(View.VISIBLE);
			lrc_1_textview3.setVisibility(View.VISIBLE);
			lrc_1_textview4.setVisibility(View.VISIBLE);
			lrc_1_textview5.setVisibility(View.VISIBLE);
			lrc_1_textview6.setVisibility(View.VISIBLE);
			lrc_1_textview7.setVisibility(View.VISIBLE);
			lrc_2_textview1.setVisibility(View.VISIBLE);
			lrc_2_textview2.setVisibility(View.VISIBLE);
			lrc_2_textview3.setVisibility(View.VISIBLE);
			lrc_2_textview4.setVisibility(View.VISIBLE);
			lrc_2_textview5.setVisibility(View.VISIBLE);
			lrc_2_textview6.setVisibility(View.VISIBLE);
			lrc_2_textview7.setVisibility(View.VISIBLE);
			lrc_3_textview1.setVisibility(View.VISIBLE);
			lrc_3_textview2.setVisibility(View.VISIBLE);
			lrc_3_textview3.setVisibility(View.VISIBLE);
			lrc_3_textview4.setVisibility(View.VISIBLE);
			lrc_3_textview5.setVisibility(View.VISIBLE);
			lrc_3_textview6.setVisibility(View.VISIBLE);
			lrc_3_textview7.setVisibility(View.VISIBLE);
			lrc_4_textview1.setVisibility(View.VISIBLE);
			lrc_4_textview2.setVisibility(View.VISIBLE);
			lrc_4_textview3.setVisibility(View.VISIBLE);
			lrc_4_textview4.setVisibility(View.VISIBLE);
			lrc_4_textview5.setVisibility(View.VISIBLE);
			lrc_4_textview6.setVisibility(View.VISIBLE);
			lrc_4_textview7.setVisibility(View.VISIBLE);
			lrc_5_textview1.setVisibility(View.VISIBLE);
			lrc_5_textview2.setVisibility(View.VISIBLE);
			lrc_5_textview3.setVisibility(View.VISIBLE);
			lrc_5_textview4.setVisibility(View.VISIBLE);
			lrc_5_textview5.setVisibility(View.VISIBLE);
			lrc_5_textview6.setVisibility(View.VISIBLE);
			lrc_5_textview7.setVisibility(View.VISIBLE);
			lrc_6_textview1.setVisibility(View.VISIBLE);
			lrc_6_textview2.setVisibility(View.VISIBLE);
			lrc_6_textview3.setVisibility(View.VISIBLE);
			lrc_6_textview4.setVisibility(View.VISIBLE);
			lrc_6_textview5.setVisibility(View.VISIBLE);
			lrc_6_textview6.setVisibility(View.VISIBLE);
			lrc_6_textview7.setVisibility(View.VISIBLE);
			lrc_7_textview1.setVisibility(View.VISIBLE);
			lrc_7_textview2.setVisibility(View.VISIBLE);
			lrc_7_textview3.setVisibility(View.VISIBLE);
			lrc_7_textview4.setVisibility(View.VISIBLE);
			lrc_7_textview5.setVisibility(View.VISIBLE);
			lrc_7_textview6.setVisibility(View.VISIBLE);
			lrc_7_textview7.setVisibility(View.VISIBLE);
			break;
		case 8:
			lrc_1_textview1.setVisibility(View.VISIBLE);
			lrc_1_textview2.setVisibility(View.VISIBLE);
			lrc_1_textview3.setVisibility(View.VISIBLE);
			lrc_1_textview4.setVisibility(View.VISIBLE);
			lrc_1_textview5.setVisibility(View.VISIBLE);
			lrc_1_textview6.setVisibility(View.VISIBLE);
			lrc_1_textview7.setVisibility(View.VISIBLE);
			lrc_2_textview1.setVisibility(View.VISIBLE);
			lrc_2_textview2.setVisibility(View.VISIBLE);
			lrc_2_textview3.setVisibility(View.VISIBLE);
			lrc_2_textview4.setVisibility(View.VISIBLE);
			lrc_2_textview5.setVisibility(View.VISIBLE);
			lrc_2_textview6.setVisibility(View.VISIBLE);
			lrc_2_textview7.setVisibility(View.VISIBLE);
			lrc_3_textview1.setVisibility(View.VISIBLE);
			lrc_3_textview2.setVisibility(View.VISIBLE);
			lrc_3_textview3.setVisibility(View.VISIBLE);
			lrc_3_textview4.setVisibility(View.VISIBLE);
			lrc_3_textview5.setVisibility(View.VISIBLE);
			lrc_3_textview6.setVisibility(View.VISIBLE);
			lrc_3_textview7.setVisibility(View.VISIBLE);
			lrc_4_textview1.setVisibility(View.VISIBLE);
			lrc_4_textview2.setVisibility(View.VISIBLE);
			lrc_4_textview3.setVisibility(View.VISIBLE);
			lrc_4_textview4.setVisibility(View.VISIBLE);
			lrc_4_textview5.setVisibility(View.VISIBLE);
			lrc_4_textview6.setVisibility(View.VISIBLE);
			lrc_4_textview7.setVisibility(View.VISIBLE);
			lrc_5_textview1.setVisibility(View.VISIBLE);
			lrc_5_textview2.setVisibility(View.VISIBLE);
			lrc_5_textview3.setVisibility(View.VISIBLE);
			lrc_5_textview4.setVisibility(View.VISIBLE);
			lrc_5_textview5.setVisibility(View.VISIBLE);
			lrc_5_textview6.setVisibility(View.VISIBLE);
			lrc_5_textview7.setVisibility(View.VISIBLE);
			lrc_6_textview1.setVisibility(View.VISIBLE);
			lrc_6_textview2.setVisibility(View.VISIBLE);
			lrc_6_textview3.setVisibility(View.VISIBLE);
			lrc_6_textview4.setVisibility(View.VISIBLE);
			lrc_6_textview5.setVisibility(View.VISIBLE);
			lrc_6_textview6.setVisibility(View.VISIBLE);
			lrc_6_textview7.setVisibility(View.VISIBLE);
			lrc_7_textview1.setVisibility(View.VISIBLE);
			lrc_7_textview2.setVisibility(View.VISIBLE);
			lrc_7_textview3.setVisibility(View.VISIBLE);
			lrc_7_textview4.setVisibility(View.VISIBLE);
			lrc_7_textview5.setVisibility(View.VISIBLE);
			lrc_7_textview6.setVisibility(View.VISIBLE);
			lrc_7_textview7.setVisibility(View.VISIBLE);
			lrc_8_textview1.setVisibility(View.VISIBLE);
			lrc_8_textview2.setVisibility(View.VISIBLE);
			lrc_8_textview3.setVisibility(View.VISIBLE);
			lrc_8_textview4.setVisibility(View.VISIBLE);
			lrc_8_textview5.setVisibility(View.VISIBLE);
			lrc_8_textview6.setVisibility(View.VISIBLE);
			lrc_8_textview7.setVisibility(View.VISIBLE);
			break;
		// Case 9 is the upper limit, since only nine rows of fields exist. A line of 10 or more
		// matches no case and reveals nothing at all, not even the first nine rows.
		case 9:
			lrc_1_textview1.setVisibility(View.VISIBLE);
			lrc_1_textview2.setVisibility(View.VISIBLE);
			lrc_1_textview3.setVisibility(View.VISIBLE);
			lrc_1_textview4.setVisibility(View.VISIBLE);
			lrc_1_textview5.setVisibility(View.VISIBLE);
			lrc_1_textview6.setVisibility(View.VISIBLE);
			lrc_1_textview7.setVisibility(View.VISIBLE);
			lrc_2_textview1.setVisibility(View.VISIBLE);
			lrc_2_textview2.setVisibility(View.VISIBLE);
			lrc_2_textview3.setVisibility(View.VISIBLE);
			lrc_2_textview4.setVisibility(View.VISIBLE);
			lrc_2_textview5.setVisibility(View.VISIBLE);
			lrc_2_textview6.setVisibility(View.VISIBLE);
			lrc_2_textview7.setVisibility(View.VISIBLE);
			lrc_3_textview1.setVisibility(View.VISIBLE);
			lrc_3_textview2.setVisibility(View.VISIBLE);
			lrc_3_textview3.setVisibility(View.VISIBLE);
			lrc_3_textview4.setVisibility(View.VISIBLE);
			lrc_3_textview5.setVisibility(View.VISIBLE);
			lrc_3_textview6.setVisibility(View.VISIBLE);
			lrc_3_textview7.setVisibility(View.VISIBLE);
			lrc_4_textview1.setVisibility(View.VISIBLE);
			lrc_4_textview2.setVisibility(View.VISIBLE);
			lrc_4_textview3.setVisibility(View.VISIBLE);
			lrc_4_textview4.setVisibility(View.VISIBLE);
			lrc_4_textview5.setVisibility(View.VISIBLE);
			lrc_4_textview6.setVisibility(View.VISIBLE);
			lrc_4_textview7.setVisibility(View.VISIBLE);
			lrc_5_textview1.setVisibility(View.VISIBLE);
			lrc_5_textview2.setVisibility(View.VISIBLE);
			lrc_5_textview3.setVisibility(View.VISIBLE);
			lrc_5_textview4.setVisibility(View.VISIBLE);
			lrc_5_textview5.setVisibility(View.VISIBLE);
			lrc_5_textview6.setVisibility(View.VISIBLE);
			lrc_5_textview7.setVisibility(View.VISIBLE);
			lrc_6_textview1.setVisibility(View.VISIBLE);
			lrc_6_textview2.setVisibility(View.VISIBLE);
			lrc_6_textview3.setVisibility(View.VISIBLE);
			lrc_6_textview4.setVisibility(View.VISIBLE);
			lrc_6_textview5.setVisibility(View.VISIBLE);
			lrc_6_textview6.setVisibility(View.VISIBLE);
			lrc_6_textview7.setVisibility(View.VISIBLE);
			lrc_7_textview1.setVisibility(View.VISIBLE);
			lrc_7_textview2.setVisibility(View.VISIBLE);
			lrc_7_textview3.setVisibility(View.VISIBLE);
			lrc_7_textview4.setVisibility(View.VISIBLE);
			lrc_7_textview5.setVisibility(View.VISIBLE);
			lrc_7_textview6.setVisibility(View.VISIBLE);
			lrc_7_textview7.setVisibility(View.VISIBLE);
			lrc_8_textview1.setVisibility(View.VISIBLE);
			lrc_8_textview2.setVisibility(View.VISIBLE);
			lrc_8_textview3.setVisibility(View.VISIBLE);
			lrc_8_textview4.setVisibility(View.VISIBLE);
			lrc_8_textview5.setVisibility(View.VISIBLE);
			lrc_8_textview6.setVisibility(View.VISIBLE);
			lrc_8_textview7.setVisibility(View.VISIBLE);
			lrc_9_textview1.setVisibility(View.VISIBLE);
			lrc_9_textview2.setVisibility(View.VISIBLE);
			lrc_9_textview3.setVisibility(View.VISIBLE);
			lrc_9_textview4.setVisibility(View.VISIBLE);
			lrc_9_textview5.setVisibility(View.VISIBLE);
			lrc_9_textview6.setVisibility(View.VISIBLE);
			lrc_9_textview7.setVisibility(View.VISIBLE);
			break;
		}
	}
}
