/*
 * Lists the five top-level lecture groups for the dictation practice, headed by an all-lectures
 * entry, and routes each tap onward. onCreate fills the list from strList() through the shared
 * two-page adapter. The click listener records the tapped position. It then opens the dictation
 * list for all lectures directly, or opens the category page with the position as its kind.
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
import com.pelsato.kaotuofu.adapter.TPODictationDialogTwoPageAdapter;
import com.pelsato.kaotuofu.utils.Configs;
import com.pelsato.kaotuofu.utils.ShareUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * TPO听写的讲座二级目录，包含五个类：全部讲座，自然科学，社会科学，生命科学，文化艺术
 */
public class TPO_Dictation_Lecture_TwoPageActivity extends BaseActivity{

	public static Activity tpo_dl_twop_act;
	
	private TextView textview_title;
	private ImageButton back_button;
	private ListView tpo_twopage_listview;
	
	TPODictationDialogTwoPageAdapter adapter;
	
	ShareUtils su;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tpo_twopage_main);
		// Set on every onCreate to the most recently created instance of this page, and cleared when
		// that instance is destroyed.
		tpo_dl_twop_act=this;
		
		su=new ShareUtils(TPO_Dictation_Lecture_TwoPageActivity.this);
		
		back_button = (ImageButton) findViewById(R.id.back_button);
		textview_title = (TextView) findViewById(R.id.textview_title);
		tpo_twopage_listview=(ListView) findViewById(R.id.tpo_twopage_listview);
		
		textview_title.setText("TPO-讲座");
		
		back_button.setOnClickListener(l);
		
		adapter = new TPODictationDialogTwoPageAdapter(TPO_Dictation_Lecture_TwoPageActivity.this, strList(),"flag_lecture");
		tpo_twopage_listview.setAdapter(adapter);
		
		tpo_twopage_listview.setOnItemClickListener(listener);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The static is cleared only while it still refers to this instance.
		if (tpo_dl_twop_act == this) {
			tpo_dl_twop_act = null;
		}
	}
	
	private View.OnClickListener l = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if(v==back_button){
				finish();
			}
		}
	};
	
	private List<String> strList() {
		List<String> list = new ArrayList<String>();
		list.add("全部讲座");
		list.add("自然科学");
		list.add("社会科学");
		list.add("生命科学");
		list.add("文化艺术");

		return list;
	}
	/**
	 * 第一项直接进入全部讲座，其余进入对应分类的三级目录
	 */
	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Saved before branching, so the all-lectures entry and the category entries are
			// recorded under the one key.
			su.saveInt("last_click_dictation_lecture_2",position);
			Intent in;
			// Position 0 skips the category page and sends the first entry of
			// getTPO_dictation_lecture_Id_0() as the ID data.
			if(position==0){
				in=new Intent(TPO_Dictation_Lecture_TwoPageActivity.this, TPO_Dictation_Dialogue_FourPageActivity.class);
				in.putExtra("TPOId_list", Configs.getTPO_dictation_lecture_Id_0().get(0));
				in.putExtra("topic_title", "全部讲座");
			}else{
				in=new Intent(TPO_Dictation_Lecture_TwoPageActivity.this, TPO_Dictation_Lecture_ThreePageActivity.class);
				// Positions 1 to 4 line up with the kind numbers the category page checks: tapping
				// 社会科学 at position 2 opens it with kind 2 and that title, which selects its
				// social-science list.
				in.putExtra("kind", position);
				in.putExtra("title", strList().get(position));
			}
			startActivity(in);
		}
	};
}
