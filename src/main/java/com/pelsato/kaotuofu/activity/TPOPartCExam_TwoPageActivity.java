/*
 * Shows the subcategory list for one exam part, chosen by the part code passed in the launching
 * intent. The code picks both the screen title and the row labels. Tapping a row does two things:
 * it stores that position in preferences under a per-part key, then opens the next list screen
 * with the matching id, the label and the part code. A static field exposes the live instance to
 * other code.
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
import com.pelsato.kaotuofu.adapter.TPOPartCTwoPageListAdapter;
import com.pelsato.kaotuofu.utils.Configs;
import com.pelsato.kaotuofu.utils.ShareUtils;

import java.util.ArrayList;
import java.util.List;

public class TPOPartCExam_TwoPageActivity extends BaseActivity {

	/**
	 * Set in onCreate and cleared in onDestroy.
	 */
	public static Activity tpopart_twop_act;

	String TPO_part_c_part = "";
	
	private ListView tpo_twopage_listview;
	private ImageButton back_button;
	private TextView textview_title;

	TPOPartCTwoPageListAdapter tpoAdapter;
	
	ShareUtils su;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tpo_twopage_main);
		tpopart_twop_act = this;
		su = new ShareUtils(this);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// The part code drives every later branch, so it must be read before the adapter and
			// title are set up.
			TPO_part_c_part = bundle.getString("TPO_part_c_part");
		}
		tpo_twopage_listview = (ListView)this.findViewById(R.id.tpo_twopage_listview);
		back_button = (ImageButton)this.findViewById(R.id.back_button);
		textview_title = (TextView)this.findViewById(R.id.textview_title);
		// The adapter gets the list built by tpo_list(), which the click handler rebuilds the same
		// way, so row positions match between the two.
		tpoAdapter = new TPOPartCTwoPageListAdapter(this, tpo_list(), TPO_part_c_part);
		tpo_twopage_listview.setAdapter(tpoAdapter);
		if (TPO_part_c_part.equals("1")) {
			textview_title.setText("自然科学");
		} else if (TPO_part_c_part.equals("2")) {
			textview_title.setText("社会科学");
		} else if (TPO_part_c_part.equals("3")) {
			textview_title.setText("生命科学");
		} else if (TPO_part_c_part.equals("4")) {
			textview_title.setText("文化艺术");
		} else {
			textview_title.setText("校园生活");
		}
		back_button.setOnClickListener(clickListener);
		tpo_twopage_listview.setOnItemClickListener(listener);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only clear the static reference if it still points here, so a newer instance created
		// before this one is destroyed keeps its reference.
		if (tpopart_twop_act == this) {
			tpopart_twop_act = null;
		}
	}
	
	/**
	 * Builds the row labels for the current part, with the "all" entry always first; part 3, for
	 * example, yields four rows, and row 0 covers the whole category.
	 */
	private List<String> tpo_list() {
		List<String> list = new ArrayList<String>();
		if (TPO_part_c_part.equals("1")) {
			list.add("全部自然科学");
			list.add("地质");
			list.add("环境/生态/气象/天文");
		} else if (TPO_part_c_part.equals("2")) {
			list.add("全部社会科学");
			list.add("交通运输");
			list.add("教育/经济/商业");
			list.add("历史");
			list.add("人类/社会");
			list.add("心理/语言");
		} else if (TPO_part_c_part.equals("3")) {
			list.add("全部生命科学");
			list.add("动物/植物");
			list.add("生物行为/生物原理");
			list.add("医学");
		} else if (TPO_part_c_part.equals("4")) {
			list.add("全部文化艺术");
			list.add("建筑");
			list.add("美术/摄影/手工");
			list.add("书刊杂志/文学");
			list.add("舞蹈/艺术史");
		} else {
			list.add("全部校园生活");
			list.add("生活相关");
			list.add("学习相关");
		}
		return list;
	}
	
	private View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if (v == back_button) {
				finish();
			}
		}
	};

	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent,
				View view, int position, long id) {

			// remember the last clicked position for this part
			if (TPO_part_c_part.equals("1")) {
				su.saveInt("last_click_dictation_partc_1", position);
			} else if (TPO_part_c_part.equals("2")) {
				su.saveInt("last_click_dictation_partc_2", position);
			} else if (TPO_part_c_part.equals("3")) {
				su.saveInt("last_click_dictation_partc_3", position);
			} else if (TPO_part_c_part.equals("4")) {
				su.saveInt("last_click_dictation_partc_4", position);
			} else if (TPO_part_c_part.equals("5")) {
				// Codes outside 1 to 5 save nothing but still navigate below.
				su.saveInt("last_click_dictation_partc_5", position);
			}
			
			Intent in = new Intent(TPOPartCExam_TwoPageActivity.this, TPOPartC_ThreePageActivity.class);
			// The same position indexes the Configs id list for this part and a freshly built
			// label list, so both must keep the adapter's row order; tapping row 0 sends the first
			// id with the "all" label.
			in.putExtra("TPOId_part_c_list", Configs.getTPO_PartC_Id(TPO_part_c_part).get(position));
			in.putExtra("topic_part_c_title", tpo_list().get(position));
			in.putExtra("TPO_part_c_part", TPO_part_c_part);
			startActivity(in);
		}
	};
}
