/*
 * Lists the writing topics of one TPO test. The ItemTiBean passed as "bean" supplies the order
 * index that DBManager uses to load the TopicBean list. The file names under Configs.write_path
 * are read and given with that list and the ListView to TopWritingPageAdapter. getData then shows
 * the topic total with the number in a darker colour.
 */
package com.pelsato.kaotuofu.activity.write;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelsato.kaotuofu.BaseActivityTwo;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.db.DBManager;
import com.pelsato.kaotuofu.entity.ItemTiBean;
import com.pelsato.kaotuofu.entity.TopicBean;
import com.pelsato.kaotuofu.utils.Configs;
import com.pelsato.kaotuofu.utils.ShareUtils;
import com.pelsato.kaotuofu.utils.Utils;

import java.util.List;

// TPO 写作部分
public class TopWritingPageActivity extends BaseActivityTwo {

	private ListView tpo_date;
	private String title;
	private TopWritingPageAdapter hearDB;
	private TextView tv_title;
	private TextView complete_count;// 已做
	private TextView all_count;// 总数
	private int completeNum = 0;
	private int allNum = 0;
	private ItemTiBean itemTiBean;
	private ShareUtils su;
	private TopWritingPageAdapter adapter;
	private boolean isFirst = false;
	private List<String> filelist;
	private String dirPath;
	private String dirTopoctrain;
	private List<TopicBean> dataList;
	private int type;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.top_hearing_page_activity);
		initViews();
		initData();
	}

	@Override
	public void initViews() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		tpo_date = (ListView) findViewById(R.id.tpo_date);
		complete_count = (TextView) findViewById(R.id.complete_count);
		all_count = (TextView) findViewById(R.id.all_count);
		findViewById(R.id.iv_back).setOnClickListener(this);
	}

	@Override
	public void initData() {
		su = new ShareUtils(context);
		type=getIntent().getIntExtra("type", 0);
		title=getIntent().getStringExtra("title");
		// The caller's title is wrapped as "TPO <title> 写作真题".
		tv_title.setText("TPO "+title+" 写作真题");
		itemTiBean=(ItemTiBean) getIntent().getSerializableExtra("bean");
		 
		filelist = Utils.getSDFileName(Configs.write_path + "/");
		DBManager databasemanager = DBManager.getInstance(this);
		// dataList must be loaded here before getData runs, since the total comes from its size.
		dataList=databasemanager.getWriteList(context,itemTiBean.getOrder_index());
		
		adapter= new TopWritingPageAdapter(context, dataList, filelist,tpo_date);
		tpo_date.setAdapter(adapter);
		getData();
	}
	public void getData() {
		ForegroundColorSpan allSpan = new ForegroundColorSpan(
				Color.parseColor("#212121"));
		String allStr = "总共: " + dataList.size() + " 题";
		SpannableStringBuilder allStyle = new SpannableStringBuilder(allStr);
		// The span starts at 4, just after the four characters "总共: ", and ends after the digits
		// plus the following space. For example, 12 topics gives "总共: 12 题", where characters 4 to
		// 6, "12 ", are coloured #212121.
		allStyle.setSpan(
				allSpan,
				4,
				("" + dataList.size()).length() + 4
						+ 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		all_count.setText(allStyle);

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back://返回
			finish();
			break;
		default:
			break;
		}
	}
}
