package com.pelsato.kaotuofu.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsato.kaotuofu.BaseActivity;
import com.pelsato.kaotuofu.R;

/**
 * Every row layout and button in this screen is handled by this activity through its own onClick,
 * so that handler has to tell the views apart by their id.
 */
public class DictationListenActivity extends BaseActivity implements View.OnClickListener {

	private TextView lrc_1_textview1, lrc_1_textview2, lrc_1_textview3, lrc_1_textview4, lrc_1_textview5,
			lrc_1_textview6, lrc_1_textview7;

	private RelativeLayout lrc_1_layout1, lrc_1_layout2, lrc_1_layout3, lrc_1_layout4,
			lrc_1_layout5, lrc_1_layout6, lrc_1_layout7;

	private TextView lrc_2_textview1, lrc_2_textview2, lrc_2_textview3, lrc_2_textview4, lrc_2_textview5,
			lrc_2_textview6, lrc_2_textview7;

	private RelativeLayout lrc_2_layout1, lrc_2_layout2, lrc_2_layout3, lrc_2_layout4,
			lrc_2_layout5, lrc_2_layout6, lrc_2_layout7;

	private TextView lrc_3_textview1, lrc_3_textview2, lrc_3_textview3, lrc_3_textview4, lrc_3_textview5,
			lrc_3_textview6, lrc_3_textview7;

	private RelativeLayout lrc_3_layout1, lrc_3_layout2, lrc_3_layout3, lrc_3_layout4,
			lrc_3_layout5, lrc_3_layout6, lrc_3_layout7;

	private TextView lrc_4_textview1, lrc_4_textview2, lrc_4_textview3, lrc_4_textview4, lrc_4_textview5,
			lrc_4_textview6, lrc_4_textview7;

	private RelativeLayout lrc_4_layout1, lrc_4_layout2, lrc_4_layout3, lrc_4_layout4,
			lrc_4_layout5, lrc_4_layout6, lrc_4_layout7;

	private TextView lrc_5_textview1, lrc_5_textview2, lrc_5_textview3, lrc_5_textview4, lrc_5_textview5,
			lrc_5_textview6, lrc_5_textview7;

	private RelativeLayout lrc_5_layout1, lrc_5_layout2, lrc_5_layout3, lrc_5_layout4,
			lrc_5_layout5, lrc_5_layout6, lrc_5_layout7;

	private TextView lrc_6_textview1, lrc_6_textview2, lrc_6_textview3, lrc_6_textview4, lrc_6_textview5,
			lrc_6_textview6, lrc_6_textview7;

	private RelativeLayout lrc_6_layout1, lrc_6_layout2, lrc_6_layout3, lrc_6_layout4,
			lrc_6_layout5, lrc_6_layout6, lrc_6_layout7;

	private TextView lrc_7_textview1, lrc_7_textview2, lrc_7_textview3, lrc_7_textview4, lrc_7_textview5;

	private RelativeLayout lrc_7_layout1, lrc_7_layout2, lrc_7_layout3, lrc_7_layout4,
			lrc_7_layout5, lrc_7_layout6, lrc_7_layout7;

	/**
	 * l2_textview1 shows the order index (or "00"), l2_textview2 the shortened title and
	 * l2_textview3 the second and first class text joined by a space.
	 */
	private TextView l2_textview1, l2_textview2, l2_textview3;

	private Button btnNext, btn_playMusic_replay;
	private ImageView iv_cloud;
	private CheckBox  btn_check_full_text;
	private LinearLayout layout_mylrc1, layout_mylrc2, layout_mylrc3, layout_mylrc4, layout_mylrc5,
			layout_mylrc6, layout_mylrc7,layout_mylrc8,layout_mylrc9;

	/**
	 * Binds every view by id and sets up the header texts. findViewById returns null for an id
	 * that is not in the current content view, and the setOnClickListener calls below would then
	 * throw, so this must run after the layout has been set.
	 */
	private void init() {
		rightButton = (Button) findViewById(R.id.right_button);
		txTitle = (TextView) findViewById(R.id.textview_title);

		// Default shown in l2_textview1. It is kept unless order_index is both non-null and
		// non-empty.
		String tpoNumber = "00";
		iv_cloud = (ImageView) findViewById(R.id.cloud);

		l2_textview1 = (TextView) findViewById(R.id.l2_textview1);
		l2_textview2 = (TextView) findViewById(R.id.l2_textview2);
		l2_textview3 = (TextView) findViewById(R.id.l2_textview3);

		tx_totle_sentence = (TextView) findViewById(R.id.tv_sentenceSize);
		tx_current_sentence = (TextView) findViewById(R.id.tv_sentenceNum);

		lrc_1_layout1 = (RelativeLayout) findViewById(R.id.lrc_1_layout1);
		lrc_1_layout2 = (RelativeLayout) findViewById(R.id.lrc_1_layout2);
		lrc_1_layout3 = (RelativeLayout) findViewById(R.id.lrc_1_layout3);
		lrc_1_layout4 = (RelativeLayout) findViewById(R.id.lrc_1_layout4);
		lrc_1_layout5 = (RelativeLayout) findViewById(R.id.lrc_1_layout5);
		lrc_1_layout6 = (RelativeLayout) findViewById(R.id.lrc_1_layout6);
		lrc_1_layout7 = (RelativeLayout) findViewById(R.id.lrc_1_layout7);
		lrc_2_layout1 = (RelativeLayout) findViewById(R.id.lrc_2_layout1);
		lrc_2_layout2 = (RelativeLayout) findViewById(R.id.lrc_2_layout2);
		lrc_2_layout3 = (RelativeLayout) findViewById(R.id.lrc_2_layout3);
		lrc_2_layout4 = (RelativeLayout) findViewById(R.id.lrc_2_layout4);
		lrc_2_layout5 = (RelativeLayout) findViewById(R.id.lrc_2_layout5);
		lrc_2_layout6 = (RelativeLayout) findViewById(R.id.lrc_2_layout6);
		lrc_2_layout7 = (RelativeLayout) findViewById(R.id.lrc_2_layout7);
		lrc_3_layout1 = (RelativeLayout) findViewById(R.id.lrc_3_layout1);
		lrc_3_layout2 = (RelativeLayout) findViewById(R.id.lrc_3_layout2);
		lrc_3_layout3 = (RelativeLayout) findViewById(R.id.lrc_3_layout3);
		lrc_3_layout4 = (RelativeLayout) findViewById(R.id.lrc_3_layout4);
		lrc_3_layout5 = (RelativeLayout) findViewById(R.id.lrc_3_layout5);
		lrc_3_layout6 = (RelativeLayout) findViewById(R.id.lrc_3_layout6);
		lrc_3_layout7 = (RelativeLayout) findViewById(R.id.lrc_3_layout7);
		lrc_4_layout1 = (RelativeLayout) findViewById(R.id.lrc_4_layout1);
		lrc_4_layout2 = (RelativeLayout) findViewById(R.id.lrc_4_layout2);
		lrc_4_layout3 = (RelativeLayout) findViewById(R.id.lrc_4_layout3);
		lrc_4_layout4 = (RelativeLayout) findViewById(R.id.lrc_4_layout4);
		lrc_4_layout5 = (RelativeLayout) findViewById(R.id.lrc_4_layout5);
		lrc_4_layout6 = (RelativeLayout) findViewById(R.id.lrc_4_layout6);
		lrc_4_layout7 = (RelativeLayout) findViewById(R.id.lrc_4_layout7);
		lrc_5_layout1 = (RelativeLayout) findViewById(R.id.lrc_5_layout1);
		lrc_5_layout2 = (RelativeLayout) findViewById(R.id.lrc_5_layout2);
		lrc_5_layout3 = (RelativeLayout) findViewById(R.id.lrc_5_layout3);
		lrc_5_layout4 = (RelativeLayout) findViewById(R.id.lrc_5_layout4);
		lrc_5_layout5 = (RelativeLayout) findViewById(R.id.lrc_5_layout5);
		lrc_5_layout6 = (RelativeLayout) findViewById(R.id.lrc_5_layout6);
		lrc_5_layout7 = (RelativeLayout) findViewById(R.id.lrc_5_layout7);
		lrc_6_layout1 = (RelativeLayout) findViewById(R.id.lrc_6_layout1);
		lrc_6_layout2 = (RelativeLayout) findViewById(R.id.lrc_6_layout2);
		lrc_6_layout3 = (RelativeLayout) findViewById(R.id.lrc_6_layout3);
		lrc_6_layout4 = (RelativeLayout) findViewById(R.id.lrc_6_layout4);
		lrc_6_layout5 = (RelativeLayout) findViewById(R.id.lrc_6_layout5);
		lrc_6_layout6 = (RelativeLayout) findViewById(R.id.lrc_6_layout6);
		lrc_6_layout7 = (RelativeLayout) findViewById(R.id.lrc_6_layout7);
		lrc_7_layout1 = (RelativeLayout) findViewById(R.id.lrc_7_layout1);
		lrc_7_layout2 = (RelativeLayout) findViewById(R.id.lrc_7_layout2);
		lrc_7_layout3 = (RelativeLayout) findViewById(R.id.lrc_7_layout3);
		lrc_7_layout4 = (RelativeLayout) findViewById(R.id.lrc_7_layout4);
		lrc_7_layout5 = (RelativeLayout) findViewById(R.id.lrc_7_layout5);
		lrc_7_layout6 = (RelativeLayout) findViewById(R.id.lrc_7_layout6);
		lrc_7_layout7 = (RelativeLayout) findViewById(R.id.lrc_7_layout7);

		lrc_8_layout1 = (RelativeLayout) findViewById(R.id.lrc_8_layout1);
		lrc_8_layout2 = (RelativeLayout) findViewById(R.id.lrc_8_layout2);
		lrc_8_layout3 = (RelativeLayout) findViewById(R.id.lrc_8_layout3);
		lrc_8_layout4 = (RelativeLayout) findViewById(R.id.lrc_8_layout4);
		lrc_8_layout5 = (RelativeLayout) findViewById(R.id.lrc_8_layout5);
		lrc_8_layout6 = (RelativeLayout) findViewById(R.id.lrc_8_layout6);
		lrc_8_layout7 = (RelativeLayout) findViewById(R.id.lrc_8_layout7);

		lrc_9_layout1 = (RelativeLayout) findViewById(R.id.lrc_9_layout1);
		lrc_9_layout2 = (RelativeLayout) findViewById(R.id.lrc_9_layout2);
		lrc_9_layout3 = (RelativeLayout) findViewById(R.id.lrc_9_layout3);
		lrc_9_layout4 = (RelativeLayout) findViewById(R.id.lrc_9_layout4);
		lrc_9_layout5 = (RelativeLayout) findViewById(R.id.lrc_9_layout5);
		lrc_9_layout6 = (RelativeLayout) findViewById(R.id.lrc_9_layout6);
		lrc_9_layout7 = (RelativeLayout) findViewById(R.id.lrc_9_layout7);

		layout_mylrc1 = (LinearLayout) findViewById(R.id.mylrc1);
		layout_mylrc2 = (LinearLayout) findViewById(R.id.mylrc2);
		layout_mylrc3 = (LinearLayout) findViewById(R.id.mylrc3);
		layout_mylrc4 = (LinearLayout) findViewById(R.id.mylrc4);
		layout_mylrc5 = (LinearLayout) findViewById(R.id.mylrc5);
		layout_mylrc6 = (LinearLayout) findViewById(R.id.mylrc6);
		layout_mylrc7 = (LinearLayout) findViewById(R.id.mylrc7);
		layout_mylrc8 = (LinearLayout) findViewById(R.id.mylrc8);
		layout_mylrc9 = (LinearLayout) findViewById(R.id.mylrc9);
		lrc_1_textview1 = (TextView) findViewById(R.id.lrc_1_textview1);
		lrc_1_textview2 = (TextView) findViewById(R.id.lrc_1_textview2);
		lrc_1_textview3 = (TextView) findViewById(R.id.lrc_1_textview3);
		lrc_1_textview4 = (TextView) findViewById(R.id.lrc_1_textview4);
		lrc_1_textview5 = (TextView) findViewById(R.id.lrc_1_textview5);
		lrc_1_textview6 = (TextView) findViewById(R.id.lrc_1_textview6);
		lrc_1_textview7 = (TextView) findViewById(R.id.lrc_1_textview7);
		lrc_2_textview1 = (TextView) findViewById(R.id.lrc_2_textview1);
		lrc_2_textview2 = (TextView) findViewById(R.id.lrc_2_textview2);
		lrc_2_textview3 = (TextView) findViewById(R.id.lrc_2_textview3);
		lrc_2_textview4 = (TextView) findViewById(R.id.lrc_2_textview4);
		lrc_2_textview5 = (TextView) findViewById(R.id.lrc_2_textview5);
		lrc_2_textview6 = (TextView) findViewById(R.id.lrc_2_textview6);
		lrc_2_textview7 = (TextView) findViewById(R.id.lrc_2_textview7);
		lrc_3_textview1 = (TextView) findViewById(R.id.lrc_3_textview1);
		lrc_3_textview2 = (TextView) findViewById(R.id.lrc_3_textview2);
		lrc_3_textview3 = (TextView) findViewById(R.id.lrc_3_textview3);
		lrc_3_textview4 = (TextView) findViewById(R.id.lrc_3_textview4);
		lrc_3_textview5 = (TextView) findViewById(R.id.lrc_3_textview5);
		lrc_3_textview6 = (TextView) findViewById(R.id.lrc_3_textview6);
		lrc_3_textview7 = (TextView) findViewById(R.id.lrc_3_textview7);
		lrc_4_textview1 = (TextView) findViewById(R.id.lrc_4_textview1);
		lrc_4_textview2 = (TextView) findViewById(R.id.lrc_4_textview2);
		lrc_4_textview3 = (TextView) findViewById(R.id.lrc_4_textview3);
		lrc_4_textview4 = (TextView) findViewById(R.id.lrc_4_textview4);
		lrc_4_textview5 = (TextView) findViewById(R.id.lrc_4_textview5);
		lrc_4_textview6 = (TextView) findViewById(R.id.lrc_4_textview6);
		lrc_4_textview7 = (TextView) findViewById(R.id.lrc_4_textview7);
		lrc_5_textview1 = (TextView) findViewById(R.id.lrc_5_textview1);
		lrc_5_textview2 = (TextView) findViewById(R.id.lrc_5_textview2);
		lrc_5_textview3 = (TextView) findViewById(R.id.lrc_5_textview3);
		lrc_5_textview4 = (TextView) findViewById(R.id.lrc_5_textview4);
		lrc_5_textview5 = (TextView) findViewById(R.id.lrc_5_textview5);
		lrc_5_textview6 = (TextView) findViewById(R.id.lrc_5_textview6);
		lrc_5_textview7 = (TextView) findViewById(R.id.lrc_5_textview7);
		lrc_6_textview1 = (TextView) findViewById(R.id.lrc_6_textview1);
		lrc_6_textview2 = (TextView) findViewById(R.id.lrc_6_textview2);
		lrc_6_textview3 = (TextView) findViewById(R.id.lrc_6_textview3);
		lrc_6_textview4 = (TextView) findViewById(R.id.lrc_6_textview4);
		lrc_6_textview5 = (TextView) findViewById(R.id.lrc_6_textview5);
		lrc_6_textview6 = (TextView) findViewById(R.id.lrc_6_textview6);
		lrc_6_textview7 = (TextView) findViewById(R.id.lrc_7_textview7);
		lrc_7_textview1 = (TextView) findViewById(R.id.lrc_7_textview1);
		lrc_7_textview2 = (TextView) findViewById(R.id.lrc_7_textview2);
		lrc_7_textview3 = (TextView) findViewById(R.id.lrc_7_textview3);
		lrc_7_textview4 = (TextView) findViewById(R.id.lrc_7_textview4);
		lrc_7_textview5 = (TextView) findViewById(R.id.lrc_7_textview5);
		lrc_7_textview6 = (TextView) findViewById(R.id.lrc_7_textview6);
		lrc_7_textview7 = (TextView) findViewById(R.id.lrc_7_textview7);

		lrc_8_textview1 = (TextView) findViewById(R.id.lrc_8_textview1);
		lrc_8_textview2 = (TextView) findViewById(R.id.lrc_8_textview2);
		lrc_8_textview3 = (TextView) findViewById(R.id.lrc_8_textview3);
		lrc_8_textview4 = (TextView) findViewById(R.id.lrc_8_textview4);
		lrc_8_textview5 = (TextView) findViewById(R.id.lrc_8_textview5);
		lrc_8_textview6 = (TextView) findViewById(R.id.lrc_8_textview6);
		lrc_8_textview7 = (TextView) findViewById(R.id.lrc_8_textview7);

		lrc_9_textview1 = (TextView) findViewById(R.id.lrc_9_textview1);
		lrc_9_textview2 = (TextView) findViewById(R.id.lrc_9_textview2);
		lrc_9_textview3 = (TextView) findViewById(R.id.lrc_9_textview3);
		lrc_9_textview4 = (TextView) findViewById(R.id.lrc_9_textview4);
		lrc_9_textview5 = (TextView) findViewById(R.id.lrc_9_textview5);
		lrc_9_textview6 = (TextView) findViewById(R.id.lrc_9_textview6);
		lrc_9_textview7 = (TextView) findViewById(R.id.lrc_9_textview7);

		// All row layouts share this activity as their listener. A row added to the layout needs
		// both a binding above and a line here, or its taps do nothing.
		lrc_1_layout1.setOnClickListener(this);
		lrc_1_layout2.setOnClickListener(this);
		lrc_1_layout3.setOnClickListener(this);
		lrc_1_layout4.setOnClickListener(this);
		lrc_1_layout5.setOnClickListener(this);
		lrc_1_layout6.setOnClickListener(this);
		lrc_1_layout7.setOnClickListener(this);
		lrc_2_layout1.setOnClickListener(this);
		lrc_2_layout2.setOnClickListener(this);
		lrc_2_layout3.setOnClickListener(this);
		lrc_2_layout4.setOnClickListener(this);
		lrc_2_layout5.setOnClickListener(this);
		lrc_2_layout6.setOnClickListener(this);
		lrc_2_layout7.setOnClickListener(this);
		lrc_3_layout1.setOnClickListener(this);
		lrc_3_layout2.setOnClickListener(this);
		lrc_3_layout3.setOnClickListener(this);
		lrc_3_layout4.setOnClickListener(this);
		lrc_3_layout5.setOnClickListener(this);
		lrc_3_layout6.setOnClickListener(this);
		lrc_3_layout7.setOnClickListener(this);
		lrc_4_layout1.setOnClickListener(this);
		lrc_4_layout2.setOnClickListener(this);
		lrc_4_layout3.setOnClickListener(this);
		lrc_4_layout4.setOnClickListener(this);
		lrc_4_layout5.setOnClickListener(this);
		lrc_4_layout6.setOnClickListener(this);
		lrc_4_layout7.setOnClickListener(this);
		lrc_5_layout1.setOnClickListener(this);
		lrc_5_layout2.setOnClickListener(this);
		lrc_5_layout3.setOnClickListener(this);
		lrc_5_layout4.setOnClickListener(this);
		lrc_5_layout5.setOnClickListener(this);
		lrc_5_layout6.setOnClickListener(this);
		lrc_5_layout7.setOnClickListener(this);
		lrc_6_layout1.setOnClickListener(this);
		lrc_6_layout2.setOnClickListener(this);
		lrc_6_layout3.setOnClickListener(this);
		lrc_6_layout4.setOnClickListener(this);
		lrc_6_layout5.setOnClickListener(this);
		lrc_6_layout6.setOnClickListener(this);
		lrc_6_layout7.setOnClickListener(this);
		lrc_7_layout1.setOnClickListener(this);
		lrc_7_layout2.setOnClickListener(this);
		lrc_7_layout3.setOnClickListener(this);
		lrc_7_layout4.setOnClickListener(this);
		lrc_7_layout5.setOnClickListener(this);
		lrc_7_layout6.setOnClickListener(this);
		lrc_7_layout7.setOnClickListener(this);
		lrc_8_layout1.setOnClickListener(this);
		lrc_8_layout2.setOnClickListener(this);
		lrc_8_layout3.setOnClickListener(this);
		lrc_8_layout4.setOnClickListener(this);
		lrc_8_layout5.setOnClickListener(this);
		lrc_8_layout6.setOnClickListener(this);
		lrc_8_layout7.setOnClickListener(this);
		lrc_9_layout1.setOnClickListener(this);
		lrc_9_layout2.setOnClickListener(this);
		lrc_9_layout3.setOnClickListener(this);
		lrc_9_layout4.setOnClickListener(this);
		lrc_9_layout5.setOnClickListener(this);
		lrc_9_layout6.setOnClickListener(this);
		lrc_9_layout7.setOnClickListener(this);

		btn_check_full_text = (CheckBox) findViewById(R.id.check_full_text);
		btn_playMusic_replay = (Button) findViewById(R.id.btn_playMusic_replay);
		btnNext = (Button) findViewById(R.id.btn_playMusic_next);
		// The listeners are attached right after each lookup. A null from findViewById fails here
		// during init rather than later on a tap.
		btnNext.setOnClickListener(this);
		btn_check_full_text.setOnClickListener(this);
		btn_playMusic_replay.setOnClickListener(this);
		// Called only after the replay, next and full-text controls are bound and have their
		// listeners.
		checkPlayModle();

		// getSource() must not return null, or equals throws a NullPointerException. When the
		// source is "3", the cloud image and l2_textview1 are hidden. l2_textview1 still gets its
		// text just below, so it keeps that value while hidden.
		if (mSecondClassification.getSource().equals("3")) {
			iv_cloud.setVisibility(View.GONE);
			l2_textview1.setVisibility(View.GONE);
		}

		// Only a non-empty order_index replaces the default. For example, null or "" leaves "00"
		// on screen, and "12" shows "12".
		if (mSecondClassification.getOrder_index() != null
				&& !"".equals(mSecondClassification.getOrder_index())) {
			tpoNumber = mSecondClassification.getOrder_index();
		}
		l2_textview1.setText(tpoNumber);
		if (mSecondClassification.getOrder_index() != null) {
			"".equals(mSecondClassification.getOrder_index());
		}
		// getTitle() must not be null, because length() is called on it next.
		strTitle = mSecondClassification.getTitle();
		// Titles longer than 20 characters are cut and end with "..."
		if (strTitle.length() > 20) {
			// substring(0, 20) keeps indices 0 to 19. A 25-character title becomes its first 20
			// characters plus "...", 23 in all. A title of exactly 20 characters is left as it is.
			strTitle = strTitle.substring(0, 20) + "...";
		}
		l2_textview2.setText(strTitle);
		// getStringExtra returns null when the extra is missing, and replace would then throw, so
		// the starting intent must carry "secondClass". Every "-" is removed, so "a-b" becomes
		// "ab". A missing "firstClass" is not checked, and string concatenation turns it into the
		// text "null".
		String secondClass = mIntent.getStringExtra("secondClass").replace("-", "");
		String firstClass = mIntent.getStringExtra("firstClass");
		l2_textview3.setText(secondClass + " " + firstClass);
		// Runs only after every view above is bound and the header texts are set, so the views it
		// may touch already exist.
		inputTextData(currentSenPosition);
		// The right button is wired last. A tap on it can only reach onClick after the first
		// sentence data has been loaded.
		rightButton.setOnClickListener(this);
		// The full-text box always starts unchecked, whatever state it held before. setChecked
		// does not fire the OnClickListener set earlier, so this reset does not run onClick.
		btn_check_full_text.setChecked(false);
	}

}
