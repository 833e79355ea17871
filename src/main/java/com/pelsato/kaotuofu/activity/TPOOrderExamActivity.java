/*
 * Lists the TPO sets "TPO 01" to "TPO 34" using the list built by tpo_list. A tap saves the tapped
 * label as the last click, redraws the rows and opens the dictation screen for that set, passing
 * the id at the same position in Configs.getTPOId(). The static tpooe_act exposes the live
 * instance and is cleared on destroy only if it still refers to it.
 */
package com.pelsato.kaotuofu.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.pelsato.kaotuofu.BaseActivity;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.adapter.TPOOrderExamListAdapter;
import com.pelsato.kaotuofu.utils.Configs;
import com.pelsato.kaotuofu.utils.ShareUtils;

import java.util.ArrayList;
import java.util.List;

public class TPOOrderExamActivity extends BaseActivity {
	private ListView tpo_twopage_listview;
	private ImageButton back_button;
	private TextView textview_title;
	ShareUtils su;
	TPOOrderExamListAdapter tpoAdapter;
	public static Activity tpooe_act;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tpo_twopage_main);
		tpooe_act = this;
		su = new ShareUtils(TPOOrderExamActivity.this);
		tpo_twopage_listview = (ListView) findViewById(R.id.tpo_twopage_listview);
		back_button = (ImageButton) findViewById(R.id.back_button);
		textview_title = (TextView) findViewById(R.id.textview_title);
		tpoAdapter = new TPOOrderExamListAdapter(TPOOrderExamActivity.this,
				tpo_list());
		tpo_twopage_listview.setAdapter(tpoAdapter);
		textview_title.setText("TPO 01-34-真题练习");
		back_button.setOnClickListener(l);
		tpo_twopage_listview.setOnItemClickListener(listener);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (tpooe_act == this) {
			tpooe_act = null;
		}
	}

	private View.OnClickListener l = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v == back_button) {
				TPOOrderExamActivity.this.finish();
			}
		}
	};
	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, final int arg2,
				long arg3) {
			// The list is rebuilt on each call, and the position maps straight to a label. For
			// example, 0 gives "TPO 01" and 33 gives "TPO 34".
			su.saveString("last_click_dictation_tpo", tpo_list().get(arg2));
			tpoAdapter.notifyDataSetChanged();
			Intent in = new Intent(TPOOrderExamActivity.this,
					TPOThreePage_DictationActivity.class);
			// Configs.getTPOId() needs an entry at each of the 34 positions, aligned with the
			// labels.
			in.putExtra("TPOId_list", Configs.getTPOId().get(arg2));
			in.putExtra("topic_title", tpo_list().get(arg2));
			in.putExtra("TPO_order_part", "0");
			startActivity(in);
		}
	};

	/**
	 * Builds labels for i from 1 to 34 and zero-pads single digits. For example, 9 gives "TPO 09"
	 * and 10 gives "TPO 10".
	 */
	private List<String> tpo_list() {
		List<String> list = new ArrayList<String>();
		for (int i = 1; i < 35; i++) {
			if (i < 10) {
				list.add("TPO 0" + i);
			} else {
				list.add("TPO " + i);
			}
		}
		return list;
	}
}
