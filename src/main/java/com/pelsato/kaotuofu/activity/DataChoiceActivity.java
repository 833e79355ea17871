/*
 * Lets the user pick one of five categories and one of two sort orders, then opens
 * AllDownloadDataAct with both choices as int extras. onCreate finds the rows and their check-mark
 * images and sends every click to one shared listener. That listener shows the tapped row's mark,
 * hides the others in its group, and stores the choice in choice_type or sort_type. The two fields
 * keep their values across taps, so confirm sends the last choice made in each group, or 0 for a
 * group never touched.
 */
package com.pelsato.kaotuofu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsato.kaotuofu.BaseActivity;
import com.pelsato.kaotuofu.MyApplication;
import com.pelsato.kaotuofu.R;

public class DataChoiceActivity extends BaseActivity {

	private ImageButton back_button;
	private TextView textview_title;
	private Button right_button;

	/**
	 * iv_data_1 to iv_data_5 form the category group and iv_data_6 and iv_data_7 the sort group;
	 * each image marks the row with the same number as selected.
	 */
	private ImageView iv_data_1, iv_data_2, iv_data_3, iv_data_4, iv_data_5,
			iv_data_6, iv_data_7;
	private RelativeLayout rl_data_1, rl_data_2, rl_data_3, rl_data_4,
			rl_data_5, rl_data_6, rl_data_7;

	/**
	 * choice_type runs from 0 to 4 for rows 1 to 5, and sort_type is 0 for row 6 and 1 for row 7;
	 * both are read only when confirm is tapped.
	 */
	int choice_type = 0; // 选中的种类，默认是0
	int sort_type = 0; // 选中的排序类型，默认是0

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.datachoice_main);
		right_button = (Button) findViewById(R.id.right_button);
		back_button = (ImageButton) findViewById(R.id.back_button);

		textview_title = (TextView) findViewById(R.id.textview_title);
		textview_title.setText("列表排序");

		// The title bar's right button becomes the confirm action that sends the selection.
		right_button.setVisibility(View.VISIBLE);
		right_button.setText("确认");

		right_button.setTypeface(MyApplication.face_ch);

		rl_data_1 = (RelativeLayout) findViewById(R.id.rl_data_1);
		rl_data_2 = (RelativeLayout) findViewById(R.id.rl_data_2);
		rl_data_3 = (RelativeLayout) findViewById(R.id.rl_data_3);
		rl_data_4 = (RelativeLayout) findViewById(R.id.rl_data_4);
		rl_data_5 = (RelativeLayout) findViewById(R.id.rl_data_5);
		rl_data_6 = (RelativeLayout) findViewById(R.id.rl_data_6);
		rl_data_7 = (RelativeLayout) findViewById(R.id.rl_data_7);

		iv_data_1 = (ImageView) findViewById(R.id.iv_data_1);
		iv_data_2 = (ImageView) findViewById(R.id.iv_data_2);
		iv_data_3 = (ImageView) findViewById(R.id.iv_data_3);
		iv_data_4 = (ImageView) findViewById(R.id.iv_data_4);
		iv_data_5 = (ImageView) findViewById(R.id.iv_data_5);
		iv_data_6 = (ImageView) findViewById(R.id.iv_data_6);
		iv_data_7 = (ImageView) findViewById(R.id.iv_data_7);

		back_button.setOnClickListener(clickListener);
		rl_data_1.setOnClickListener(clickListener);
		rl_data_2.setOnClickListener(clickListener);
		rl_data_3.setOnClickListener(clickListener);
		rl_data_4.setOnClickListener(clickListener);
		rl_data_5.setOnClickListener(clickListener);
		rl_data_6.setOnClickListener(clickListener);
		rl_data_7.setOnClickListener(clickListener);
		right_button.setOnClickListener(clickListener);
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		// Each branch compares the clicked view by identity, so a view matches at most one branch,
		// even though the back branch does not return after finishing.
		public void onClick(View v) {
			if (v == back_button) {
				DataChoiceActivity.this.finish();
			}
			if (v == rl_data_1) {
				// Only the five category marks change here, so the sort group's mark stays as it
				// was; tapping row 3 and then row 1 leaves choice_type at 0 with only iv_data_1
				// shown.
				iv_data_1.setVisibility(View.VISIBLE);
				iv_data_2.setVisibility(View.GONE);
				iv_data_3.setVisibility(View.GONE);
				iv_data_4.setVisibility(View.GONE);
				iv_data_5.setVisibility(View.GONE);
				choice_type = 0;
			}
			if (v == rl_data_2) {
				iv_data_1.setVisibility(View.GONE);
				iv_data_2.setVisibility(View.VISIBLE);
				iv_data_3.setVisibility(View.GONE);
				iv_data_4.setVisibility(View.GONE);
				iv_data_5.setVisibility(View.GONE);

				choice_type = 1;
			}
			if (v == rl_data_3) {
				iv_data_1.setVisibility(View.GONE);
				iv_data_2.setVisibility(View.GONE);
				iv_data_3.setVisibility(View.VISIBLE);
				iv_data_4.setVisibility(View.GONE);
				iv_data_5.setVisibility(View.GONE);
				choice_type = 2;
			}
			if (v == rl_data_4) {
				iv_data_1.setVisibility(View.GONE);
				iv_data_2.setVisibility(View.GONE);
				iv_data_3.setVisibility(View.GONE);
				iv_data_4.setVisibility(View.VISIBLE);
				iv_data_5.setVisibility(View.GONE);
				choice_type = 3;
			}
			if (v == rl_data_5) {
				iv_data_1.setVisibility(View.GONE);
				iv_data_2.setVisibility(View.GONE);
				iv_data_3.setVisibility(View.GONE);
				iv_data_4.setVisibility(View.GONE);
				iv_data_5.setVisibility(View.VISIBLE);
				choice_type = 4;
			}
			if (v == rl_data_6) {
				iv_data_6.setVisibility(View.VISIBLE);
				iv_data_7.setVisibility(View.GONE);
				sort_type = 0;
			}
			if (v == rl_data_7) {
				iv_data_6.setVisibility(View.GONE);
				iv_data_7.setVisibility(View.VISIBLE);
				sort_type = 1;
			}

			// The activity stays open after starting AllDownloadDataAct, so coming back shows the
			// same marks, and a second confirm sends the same values again.
			if (v == right_button) {
				Intent in = new Intent(DataChoiceActivity.this,
						AllDownloadDataAct.class);
				in.putExtra("choice_type", choice_type);
				in.putExtra("sort_type", sort_type);
				startActivity(in);
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
