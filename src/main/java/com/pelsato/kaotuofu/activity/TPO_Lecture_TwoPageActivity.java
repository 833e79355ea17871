/*
 * Shows the 25 lecture sub-topics and opens the lecture practice page for the tapped one, carrying
 * its ID entry, title and difficulty. onCreate reads a part code string from the extras, sets a
 * heading from it and hands the full topic list plus the code to the adapter. The click handler
 * treats the tapped position as relative to the chosen part and adds that part's start offset into
 * the combined list. So the topic list, Configs.getTPO_lecture_Id() and Configs.lecture_difficult
 * must all keep the same order.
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
import com.pelsato.kaotuofu.adapter.TPOLectureListAdapter;
import com.pelsato.kaotuofu.utils.Configs;
import com.pelsato.kaotuofu.utils.ShareUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * TPO 讲座二级目录页，具体题目，如：天文，环境生态
 */
public class TPO_Lecture_TwoPageActivity extends BaseActivity{

	/**
	 * Set on every onCreate to the most recently created instance of this page, and cleared when
	 * that instance is destroyed.
	 */
	public static Activity tpo_l_twop_act;
	
	private TextView textview_title;
	private ImageButton back_button;
	private ListView tpo_twopage_listview;
	
	/**
	 * Part code held as a string: "0" to "3" select a heading and an offset, and any other value
	 * falls to the culture-and-arts branch.
	 */
	String TPO_lecture_order_part="";
	
	ShareUtils su;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tpo_twopage_main);
		tpo_l_twop_act=this;
		
		su=new ShareUtils(TPO_Lecture_TwoPageActivity.this);
		
		Bundle bundle = this.getIntent().getExtras();
		// Without extras the code stays empty, which the heading test and the click handler both
		// treat like the last part.
		if(bundle!=null){
			TPO_lecture_order_part=bundle.getString("TPO_lecture_order_part");
		}
		
		tpo_twopage_listview=(ListView) findViewById(R.id.tpo_twopage_listview);
		back_button = (ImageButton) findViewById(R.id.back_button);
		textview_title = (TextView) findViewById(R.id.textview_title);
		
		TPOLectureListAdapter tpoAdapter=new TPOLectureListAdapter(TPO_Lecture_TwoPageActivity.this, tpo_lecture_list(),TPO_lecture_order_part);
		tpo_twopage_listview.setAdapter(tpoAdapter);
		
		// Codes "0" and "1" get different headings, but in the click handler both use an offset of
		// 0.
		if(TPO_lecture_order_part.equals("0")){
			textview_title.setText("讲座分类联系");
		}else if(TPO_lecture_order_part.equals("1")){
			textview_title.setText("自然科学");
		}else if(TPO_lecture_order_part.equals("2")){
			textview_title.setText("社会科学");
		}else if(TPO_lecture_order_part.equals("3")){
			textview_title.setText("生命科学");
		}else{
			textview_title.setText("文化艺术");
		}
		
		back_button.setOnClickListener(l);
		tpo_twopage_listview.setOnItemClickListener(listener);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The static is cleared only while it still refers to this instance.
		if (tpo_l_twop_act == this) {
			tpo_l_twop_act = null;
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
	
	
	private List<String> tpo_lecture_list() {
		// Order matters. Five natural-science topics take indices 0 to 4, eight social-science
		// topics 5 to 12, four life-science topics 13 to 16 and eight arts topics 17 to 24. These
		// boundaries are the offsets the click handler adds.
		List<String> list = new ArrayList<String>();
		list.add("天文");
		list.add("环境/生态");
		list.add("地质");
		list.add("化学");
		list.add("计算机");
		list.add("考古");
		list.add("历史");
		list.add("经济/商业");
		list.add("心理");
		list.add("人类学");
		list.add("语言学");
		list.add("哲学");
		list.add("社会");
		list.add("动物");
		list.add("生物行为");
		list.add("生物原理");
		list.add("植物");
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
	 * 进入讲座题目列表，按分类在总列表中的起始位置取对应项
	 */
	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Offsets per part: 0 for "0" and "1", 5 for "2", 13 for "3" and 17 otherwise. Part
			// "3" with position 1 reads index 14, giving 生物行为 with the ID and difficulty at index
			// 14.
			Intent in=new Intent(TPO_Lecture_TwoPageActivity.this, TPO_lecture_ThreePageActivity.class);
			if(TPO_lecture_order_part.equals("0")){
								
				/**传递Id*/
				in.putExtra("TPOId_lecture_list", Configs.getTPO_lecture_Id().get(position));
				/**传递topic_title*/
				in.putExtra("topic_lecture_title", tpo_lecture_list().get(position));
				/**传递难易度*/
				in.putExtra("lecture_difficult",Configs.lecture_difficult[position]);
				// Stores the topic name rather than the position under one key shared by all
				// parts, so the last tap from any part replaces it.
				su.saveString("last_click_topic_lecture",tpo_lecture_list().get(position));//保存所点目录
			}else if(TPO_lecture_order_part.equals("1")){
								
				/**传递Id*/
				in.putExtra("TPOId_lecture_list", Configs.getTPO_lecture_Id().get(position));
				/**传递topic_title*/
				in.putExtra("topic_lecture_title", tpo_lecture_list().get(position));
				/**传递难易度*/
				in.putExtra("lecture_difficult",Configs.lecture_difficult[position]);
				su.saveString("last_click_topic_lecture",tpo_lecture_list().get(position));
			}else if(TPO_lecture_order_part.equals("2")){
								
				/**传递Id*/
				in.putExtra("TPOId_lecture_list", Configs.getTPO_lecture_Id().get(position+5));
				/**传递topic_title*/
				in.putExtra("topic_lecture_title", tpo_lecture_list().get(position+5));
				/**传递难易度*/
				in.putExtra("lecture_difficult",Configs.lecture_difficult[position+5]);
				su.saveString("last_click_topic_lecture",tpo_lecture_list().get(position+5));
			}else if(TPO_lecture_order_part.equals("3")){
				
				/**传递Id*/
				in.putExtra("TPOId_lecture_list", Configs.getTPO_lecture_Id().get(position+13));
				/**传递topic_title*/
				in.putExtra("topic_lecture_title", tpo_lecture_list().get(position+13));
				/**传递难易度*/
				in.putExtra("lecture_difficult",Configs.lecture_difficult[position+13]);
				su.saveString("last_click_topic_lecture",tpo_lecture_list().get(position+13));
			}else{
								
				/**传递Id*/
				in.putExtra("TPOId_lecture_list", Configs.getTPO_lecture_Id().get(position+17));
				/**传递topic_title*/
				in.putExtra("topic_lecture_title", tpo_lecture_list().get(position+17));
				/**传递难易度*/
				in.putExtra("lecture_difficult",Configs.lecture_difficult[position+17]);
				su.saveString("last_click_topic_lecture",tpo_lecture_list().get(position+17));
			}
			
			/**讲座部分*/
			in.putExtra("TPO_lecture_order_part", TPO_lecture_order_part);
					
			startActivity(in);
		}
	};
}
