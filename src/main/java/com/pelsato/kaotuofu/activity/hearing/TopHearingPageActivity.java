/*
 * Shows the items for one order or category chosen on the previous screen, with counts of
 * practised and total items. initData loads the list from HearingListDBManager, and getData marks
 * each item from folders on disk and from learning and dictation records in MyDBManager.
 * TpoHearingPageAdapter then shows the result. onResume reruns getData on each later return to the
 * screen, so the flags and counts stay current.
 */
package com.pelsato.kaotuofu.activity.hearing;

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
import com.pelsato.kaotuofu.db.HearingListDBManager;
import com.pelsato.kaotuofu.db.MyDBManager;
import com.pelsato.kaotuofu.entity.DictationRecordEntity;
import com.pelsato.kaotuofu.entity.ItemTiBean;
import com.pelsato.kaotuofu.entity.QuestionRecordEntity;
import com.pelsato.kaotuofu.entity.TopicBean;
import com.pelsato.kaotuofu.utils.Configs;
import com.pelsato.kaotuofu.utils.FileUtils;
import com.pelsato.kaotuofu.utils.ShareUtils;

import java.io.File;
import java.util.List;

public class TopHearingPageActivity extends BaseActivityTwo{
	
	private ShareUtils su;
	private TextView tv_title;
	private TextView all_count;// 所有的
	private TextView complete_count;// 完成的
	private ListView tpo_date;

	private List<TopicBean> dataList;

	private String dirTopoctrain;// Topoctrain文件根目录
	private String dirPath;// dictation文件根目录
	private TpoHearingPageAdapter adapter;
	private int type;
	private String title;
	private int completeNum = 0;
	private int allNum = 0;
	private HearingListDBManager hearDB;
	private MyDBManager mdb;
	private ItemTiBean itemTiBean;
	
	/**
	 * Stays false until the first onResume, which follows onCreate and would only repeat the
	 * getData already done there.
	 */
	private boolean isFirst = false;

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
		hearDB = HearingListDBManager.getInstance(this);
		mdb = MyDBManager.getInstance(this);
		
		type = getIntent().getIntExtra("type", 0);
		title = getIntent().getStringExtra("title");
		tv_title.setText(title);
		// Must be present, because its order index or id picks which items are loaded.
		itemTiBean = (ItemTiBean)getIntent().getSerializableExtra("bean");
		
		//0:顺序  1:分类
		if(type == 0){
			// Type 0 filters by the bean's order index, and any other type by its id; both pass
			// the literal TPO wrapped in double quotes.
			dataList = hearDB.getHearList(context, type, itemTiBean.getOrder_index(), "\"TPO\"");
		}else{
			dataList = hearDB.getHearList(context, type, itemTiBean.getId(), "\"TPO\"");
		}
		

		dirPath = Configs.local_path + "/dictation/";
		dirTopoctrain = Configs.local_path + "/topictrain/";
		// getData needs dataList and both directory paths, so it runs after they are set. The
		// adapter is built on the same list, so the flags getData sets are what the rows show.
		getData();

		adapter = new TpoHearingPageAdapter(context, dataList,tpo_date,type);
		tpo_date.setAdapter(adapter);

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if(isFirst){
			getData();
			if(adapter != null){
				adapter.notifyDataSetChanged();
			}
		}else{
			isFirst = true;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;

		default:
			break;
		}
	}

	public void getData() {
		completeNum = 0;
		for (int i = 0; i < dataList.size(); i++) {
			File file = new File(dirPath, dataList.get(i).getId() + "");
			// Items without a non-empty dictation folder are skipped entirely: no topic-train
			// check, no record lookup, and they never count as practised.
			if (file.exists() && file.isDirectory() && FileUtils.getSize(file) > 0) {
				dataList.get(i).setDictationComplete(true);
			} else {
				continue;
			}

			File fileToptrain = new File(dirTopoctrain, dataList.get(i).getId() + "");
			if (fileToptrain.exists() && fileToptrain.isDirectory() && FileUtils.getSize(fileToptrain) > 0) {
				dataList.get(i).setTopictrainComplete(true);
				dataList.get(i).setDowningComplete(true);
			}
			
			// Records are filtered by the stored user id (0 if none) and the item id. Learning
			// records are sorted by exam_unique descending, so index 0 holds the highest one.
			List<QuestionRecordEntity> qrelist = mdb.query_questionRecord("select * from learning_log where uid="+su.getInt("userid", 0)+" and qid="+dataList.get(i).getId()+" order by exam_unique desc");
			List<DictationRecordEntity> drelist_listen = mdb.query_listenRecord("select * from dictation_log where uid="+su.getInt("userid", 0)+" and qid="+dataList.get(i).getId());
			if(drelist_listen.size() > 0){
				dataList.get(i).setDictation_total(Integer.parseInt(drelist_listen.get(0).getDictation_total()));
			}
			if(qrelist.size() > 0){
				dataList.get(i).setQuestion_result(qrelist.get(0).getQuestion_result());
			}
			
			// An item counts as practised if it has any dictation or learning record.
			if(drelist_listen.size() > 0 || qrelist.size() > 0){
				completeNum ++;
			}
		}
		
		ForegroundColorSpan allSpan = new ForegroundColorSpan(Color.parseColor("#212121"));
		String completeStr = "已练习: "+completeNum+" 篇";
		SpannableStringBuilder completeStyle = new SpannableStringBuilder(completeStr);
		// The prefix before the number is five characters, so the span starts at 5 and ends one
		// past the number, also covering the following space; with 12 practised it colours
		// characters 5 to 7, "12 ".
		completeStyle.setSpan(allSpan, 5, (""+completeNum).length()+5+1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		complete_count.setText(completeStyle);
		
		
		String allStr = "总共: "+dataList.size()+" 题";
		SpannableStringBuilder allStyle = new SpannableStringBuilder(allStr);
		// Same colouring with a four-character prefix; with 30 items it covers characters 4 to 6.
		allStyle.setSpan(allSpan, 4, (""+dataList.size()).length()+4+1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		all_count.setText(allStyle);

	}
}
