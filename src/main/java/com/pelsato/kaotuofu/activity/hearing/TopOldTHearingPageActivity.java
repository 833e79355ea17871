/*
 * Lists the old TPO listening items for one entry from the previous screen. They are loaded from
 * HearingListDBManager either as an index range (type 0) or by type and entry id (otherwise).
 * getData marks each item whose download folder has content and, only for those items, reads the
 * current user's practice total from dictation_log, then writes the practised and total counts
 * into the header. It runs once during initData and again on each later resume, so changes made on
 * another screen show up.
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
import com.pelsato.kaotuofu.entity.TopicBean;
import com.pelsato.kaotuofu.utils.Configs;
import com.pelsato.kaotuofu.utils.FileUtils;
import com.pelsato.kaotuofu.utils.ShareUtils;

import java.io.File;
import java.util.List;

/**
 * TPO 老托听力第二页
 *
 */
public class TopOldTHearingPageActivity extends BaseActivityTwo{
	private ItemTiBean itemTiBean;
	private int type;// 0顺序  1分类
	private TextView tv_title;
	private ListView tpo_date;
	private TextView complete_count;//完成数量
	private TextView all_count;//总数量
	private TpoOldPageAdapter adapter;
	private String title;
	private String dirTopoctrain;
	private List<TopicBean> dataList;
	private HearingListDBManager hearDB;
	private MyDBManager mdb;
	private ShareUtils su;
	private String dirPath;
	private int completeNum=0;
	private int allNum=0;
	/**
	 * Stays false through the resume that follows onCreate, so the data loaded in initData is not
	 * read twice; later resumes call getData.
	 */
	private boolean isFirst=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.top_hearing_page_activity);
		initViews();
		initData();
	}
	@Override
	public void initViews() {
		tv_title=(TextView)findViewById(R.id.tv_title);
		tpo_date=(ListView)findViewById(R.id.tpo_date);
		complete_count=(TextView)findViewById(R.id.complete_count);
		all_count=(TextView)findViewById(R.id.all_count);
		findViewById(R.id.iv_back).setOnClickListener(this);
	}
	@Override
	public void initData() {
		su=new ShareUtils(context);
		hearDB=HearingListDBManager.getInstance(this);
		mdb=MyDBManager.getInstance(this);
		type=getIntent().getIntExtra("type", 0);
		title=getIntent().getStringExtra("title");
		tv_title.setText(title);
		itemTiBean=(ItemTiBean) getIntent().getSerializableExtra("bean");
		
		//顺序
		if(type==0){
			dataList=hearDB.getHearListTwo(context, itemTiBean.getStart_index(), itemTiBean.getFinal_index());
		}else{
			// The double quotes are part of the string passed to getHearList.
			dataList=hearDB.getHearList(context, type, itemTiBean.getId(), "\"Part C\"");
		}
		// dirPath must be set before getData, which builds each item's folder path from it.
		dirPath = Configs.local_path + "/dictation/";
		getData();
		
		// The adapter is created after getData, so its first draw already has the download and
		// practice flags.
		adapter=new TpoOldPageAdapter(context,dataList,tpo_date,type);
		tpo_date.setAdapter(adapter);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if(isFirst){
			getData();
			if(adapter!=null){
				adapter.notifyDataSetChanged();
			}
		}else{
			isFirst=true;
		}
	}
	
	public void getData(){
		// Reset because the loop counts again from scratch on every call.
		completeNum=0;
		for (int i = 0; i < dataList.size(); i++) {
				File file = new File(dirPath, ""+dataList.get(i).getId());

				// Practice records are looked up only for downloaded items, so an item without a
				// non-empty folder is never counted as practised.
				if (file.exists() && file.isDirectory()&& FileUtils.getSize(file) > 0) {
					dataList.get(i).setDictationComplete(true);
					dataList.get(i).setDowningComplete(true);
						List<DictationRecordEntity> drelist_listen = mdb.query_listenRecord("select * from dictation_log where uid=" + su.getInt("userid", 0) + " and qid=" + dataList.get(i).getId());
						if(drelist_listen.size()>0){
							dataList.get(i).setDictation_total(Integer.parseInt(drelist_listen.get(0).getDictation_total()));
							completeNum++;
						}
				}
		}
		ForegroundColorSpan allSpan = new ForegroundColorSpan(Color.parseColor("#212121"));
		String completeStr = "已练习: " + completeNum + " 篇";
		SpannableStringBuilder completeStyle = new SpannableStringBuilder(completeStr);
		// Five-character prefix, so the span covers the digits plus the following space; a count
		// of 7 colours indices 5 and 6.
		completeStyle.setSpan(allSpan, 5, ("" + completeNum).length() + 5 + 1,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		complete_count.setText(completeStyle);
		
		String allStr = "总共: " + dataList.size() + " 题";
		SpannableStringBuilder allStyle = new SpannableStringBuilder(allStr);
		// Four-character prefix 总共: with its space, so the span starts at 4.
		allStyle.setSpan(allSpan, 4, ("" + dataList.size()).length() + 4 + 1,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		all_count.setText(allStyle);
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

}
