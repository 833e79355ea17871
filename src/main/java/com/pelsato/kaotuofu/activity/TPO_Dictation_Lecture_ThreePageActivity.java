/*
 * Shows the sub-topics of one lecture category for the dictation practice and opens the dictation
 * list for the tapped sub-topic. onCreate reads a category number kind and a title from the
 * incoming extras, picks one of four fixed label lists and hands it to the adapter. The item-click
 * listener later picks the matching ID list from Configs by the same kind. It rebuilds that label
 * list to read the tapped title, so each label list and its Configs ID list must keep one order
 * and length.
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
import com.pelsato.kaotuofu.adapter.TPODictationLectureThreePageAdapter;
import com.pelsato.kaotuofu.utils.Configs;
import com.pelsato.kaotuofu.utils.ShareUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 听写的讲座第三页的分类，天文..计算机
 */
public class TPO_Dictation_Lecture_ThreePageActivity extends BaseActivity{

	/**
	 * Set on every onCreate to the most recently created instance of this page, and cleared when
	 * that instance is destroyed.
	 */
	public static Activity tpo_dl_thp_act;
	
	private TextView textview_title;
	private ImageButton back_button;
	private ListView tpo_twopage_listview;
	
	/**传递的参数*/
	String title="";
	
	int kind;//1,2,3,4分别代表自然科学，社会科学，生命科学，文化艺术四个问题分类
	
	TPODictationLectureThreePageAdapter tpoAdapter;
	
	ShareUtils su;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tpo_twopage_main);
		tpo_dl_thp_act=this;
		
		su=new ShareUtils(TPO_Dictation_Lecture_ThreePageActivity.this);
		
		// Without extras, title stays empty and kind stays 0, which the branch below sends to the
		// final else, so the kind 4 list is shown.
		Bundle bundle = this.getIntent().getExtras();
		if(bundle!=null){
			title=bundle.getString("title");
			kind=bundle.getInt("kind");
		}
		
		tpo_twopage_listview=(ListView) findViewById(R.id.tpo_twopage_listview);
		back_button = (ImageButton) findViewById(R.id.back_button);
		textview_title = (TextView) findViewById(R.id.textview_title);
		
		// The same kind test is repeated in the click handler, so adding a category means a new
		// list method and a branch in both places.
		if(kind==1){
			tpoAdapter=new TPODictationLectureThreePageAdapter(TPO_Dictation_Lecture_ThreePageActivity.this, tpo_lecture_list_1(),kind);
		}else if(kind==2){
			tpoAdapter=new TPODictationLectureThreePageAdapter(TPO_Dictation_Lecture_ThreePageActivity.this, tpo_lecture_list_2(),kind);
		}else if(kind==3){
			tpoAdapter=new TPODictationLectureThreePageAdapter(TPO_Dictation_Lecture_ThreePageActivity.this, tpo_lecture_list_3(),kind);
		}else{
			tpoAdapter=new TPODictationLectureThreePageAdapter(TPO_Dictation_Lecture_ThreePageActivity.this, tpo_lecture_list_4(),kind);
		}
			
		tpo_twopage_listview.setAdapter(tpoAdapter);
		
		textview_title.setText(title);
		
		back_button.setOnClickListener(l);
		tpo_twopage_listview.setOnItemClickListener(listener);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The static is cleared only while it still points at this instance, so destroying an
		// older copy does not wipe the reference to a newer one.
		if (tpo_dl_thp_act == this) {
			tpo_dl_thp_act = null;
		}
	}
	
	/**
	 * The clicked view is compared with back_button, so only that button finishes the page and any
	 * other view given this listener does nothing.
	 */
	private View.OnClickListener l = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if(v==back_button){
				finish();
			}
		}
	};
	
	/**自然科学列表*/
	private List<String> tpo_lecture_list_1() {
		List<String> list = new ArrayList<String>();
		// Index 0 is the catch-all entry for the whole category and indices 1 to 5 are single
		// sub-topics; the click handler uses the same index into getTPO_dictation_lecture_Id_1().
		list.add("全部自然科学");
		list.add("天文");
		list.add("环境/生态");
		list.add("地质");
		list.add("化学");
		list.add("计算机");

		return list;
	}
	
	/**社会科学*/
	private List<String> tpo_lecture_list_2() {
		List<String> list = new ArrayList<String>();
		list.add("全部社会科学");
		list.add("考古");
		list.add("历史");
		list.add("经济/商业");
		list.add("心理");
		list.add("人类学");
		list.add("语言学");
		list.add("哲学");
		list.add("社会");

		return list;
	}
	
	/**生命科学*/
	private List<String> tpo_lecture_list_3() {
		List<String> list = new ArrayList<String>();
		list.add("全部生命科学");
		list.add("动物");
		list.add("生物行为");
		list.add("生物原理");
		list.add("植物");

		return list;
	}
	
	/**文化艺术*/
	private List<String> tpo_lecture_list_4() {
		List<String> list = new ArrayList<String>();
		list.add("全部文化艺术");
		list.add("艺术史");
		list.add("音乐");
		list.add("文学");
		list.add("建筑");
		list.add("美术");
		list.add("舞蹈");
		list.add("戏剧");
		list.add("摄影");

		return list;
	}
	/**
	 * 进入对话部分
	 */
	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Position indexes both the Configs ID list and the label list of the current kind:
			// kind 2 with position 3 sends the ID at index 3 of getTPO_dictation_lecture_Id_2()
			// with the title 经济/商业.
			Intent in=new Intent(TPO_Dictation_Lecture_ThreePageActivity.this,TPO_Dictation_Dialogue_FourPageActivity.class);
			if(kind==1){
				// The key includes the kind, so each category records its own last tapped
				// position.
				su.saveInt("last_click_dictation_lecture_3_1",position);
				
				/**传递Id*/
				in.putExtra("TPOId_list", Configs.getTPO_dictation_lecture_Id_1().get(position));
				/**传递topic_title*/
				in.putExtra("topic_title", tpo_lecture_list_1().get(position));
				
			}else if(kind==2){
				su.saveInt("last_click_dictation_lecture_3_2",position);
				
				/**传递Id*/
				in.putExtra("TPOId_list", Configs.getTPO_dictation_lecture_Id_2().get(position));
				/**传递topic_title*/
				in.putExtra("topic_title", tpo_lecture_list_2().get(position));
			}else if(kind==3){
				su.saveInt("last_click_dictation_lecture_3_3",position);
				
				/**传递Id*/
				in.putExtra("TPOId_list", Configs.getTPO_dictation_lecture_Id_3().get(position));
				/**传递topic_title*/
				in.putExtra("topic_title", tpo_lecture_list_3().get(position));
			}else{
				su.saveInt("last_click_dictation_lecture_3_4",position);
				
				/**传递Id*/
				in.putExtra("TPOId_list", Configs.getTPO_dictation_lecture_Id_4().get(position));
				/**传递topic_title*/
				in.putExtra("topic_title", tpo_lecture_list_4().get(position));
			}
			// This page is not finished, so it stays below the next page and returns when that
			// page closes.
			startActivity(in);
		}
	};
}
