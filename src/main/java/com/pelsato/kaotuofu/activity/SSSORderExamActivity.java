/*
 * Groups a passed-in list of SSS entries by the first six characters of each entry's order_index
 * and lists one row per group with its entry count. Entries are sorted with sortClass before
 * grouping, so the group keys follow that order. A row tap stores the position under a
 * per-category preference key and opens SSSThreePageActivity with that group's entries. The static
 * sss_oea_act lets that next screen close this one.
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
import com.pelsato.kaotuofu.adapter.SSSListAdapter;
import com.pelsato.kaotuofu.db.DBManager;
import com.pelsato.kaotuofu.entity.SSSListEntity;
import com.pelsato.kaotuofu.myview.sortClass;
import com.pelsato.kaotuofu.utils.ShareUtils;
import com.pelsato.kaotuofu.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SSSORderExamActivity extends BaseActivity {
	
	private ListView tpo_twopage_listview;
	private ImageButton back_button;
	private TextView textview_title;
	private DBManager databasemanager;
	private List<SSSListEntity> ssslist;
	private List<String> datelist= new ArrayList<String>();
	ShareUtils su;
	SSSListAdapter tpoAdapter;
	List<Integer> sumlist = new ArrayList<Integer>();
	/**
	 * Set in onCreate and cleared in onDestroy only while it still points at this instance, so a
	 * newer instance's reference survives an older one's teardown.
	 */
	public static Activity sss_oea_act;
	String sss_category;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tpo_twopage_main);
		sss_oea_act = this;
		su = new ShareUtils(SSSORderExamActivity.this);
		databasemanager = DBManager.getInstance(SSSORderExamActivity.this);
		// Both extras must be present. A missing list fails at the sort, and a missing category
		// fails at the first row tap.
		ssslist= (List<SSSListEntity>) getIntent().getSerializableExtra("ssslist");
		sss_category = getIntent().getExtras().getString("sss_category");
		sortClass sort = new sortClass();
	    Collections.sort(ssslist, sort); 
		for (int i = 0; i < ssslist.size(); i++) {
			String str = ssslist.get(i).getOrder_index();
			// Each order_index needs at least six characters, or substring throws. For example,
			// "abcdef12" gives the key "abcdef".
			datelist.add(str.substring(0, 6));
		}
		// The return value is not used, so the grouping below works on datelist as this call
		// leaves it.
		Utils.removeDuplicateWithOrder(datelist);
		// sumlist is filled in datelist's index order, so index j in both lists describes the same
		// row. For example, keys A, A, B that collapse to [A, B] give counts [2, 1].
		for(int j = 0;j<datelist.size();j++){
			int sum = 0;
			for(int n = 0;n<ssslist.size();n++){
				// The match is a prefix test, so one entry counts only toward the group whose
				// key starts its order_index.
				if(ssslist.get(n).getOrder_index().startsWith(datelist.get(j))){
				sum+=1;
				}
			}
			sumlist.add(sum);
		}
		tpo_twopage_listview = (ListView) findViewById(R.id.tpo_twopage_listview);
		back_button = (ImageButton) findViewById(R.id.back_button);
		textview_title = (TextView) findViewById(R.id.textview_title);
		tpoAdapter = new SSSListAdapter(SSSORderExamActivity.this, datelist,sumlist,sss_category,ssslist);
		tpo_twopage_listview.setAdapter(tpoAdapter);
		textview_title.setText("科学美国人SSS");
		back_button.setOnClickListener(l);
		tpo_twopage_listview.setOnItemClickListener(listener);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (sss_oea_act == this) {
			sss_oea_act = null;
		}
	}
	
	
	private View.OnClickListener l = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(v==back_button){
				SSSORderExamActivity.this.finish();
			}
		}
	};
	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, final int arg2,
				long arg3) {
			// Only categories "1" through "7" store the tapped position. Any other category saves
			// nothing but still opens the group.
			if (sss_category.equals("1")) {
				su.saveInt("last_click_dictation_sss_1", arg2);
			} else if (sss_category.equals("2")) {
				su.saveInt("last_click_dictation_sss_2", arg2);
			} else if (sss_category.equals("3")) {
				su.saveInt("last_click_dictation_sss_3", arg2);
			} else if (sss_category.equals("4")) {
				su.saveInt("last_click_dictation_sss_4", arg2);
			} else if (sss_category.equals("5")) {
				su.saveInt("last_click_dictation_sss_5", arg2);
			} else if (sss_category.equals("6")) {
				su.saveInt("last_click_dictation_sss_6", arg2);
			} else if (sss_category.equals("7")) {
				su.saveInt("last_click_dictation_sss_7", arg2);
			}
			// Redraws the rows after the new position is saved.
			tpoAdapter.notifyDataSetChanged();
			List<SSSListEntity> list = new ArrayList<SSSListEntity>();
			for(int n = 0;n<ssslist.size();n++){
				// Uses the same prefix test as the counts, so the opened list has as many
				// entries as the row showed.
				if(ssslist.get(n).getOrder_index().startsWith(datelist.get(arg2))){
					list.add(ssslist.get(n));
				}
			}
			Intent in = new Intent(SSSORderExamActivity.this,
					SSSThreePageActivity.class);
			// The filtered list is an ArrayList, which is why the cast to Serializable holds.
			in.putExtra("sss_threelist", (Serializable) list);
			// The group key doubles as the title shown on the next screen.
			in.putExtra("title", datelist.get(arg2));
			startActivity(in);
		}
	};
}
