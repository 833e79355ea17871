/*
 * Lists the Scientific American items for one entry chosen on the previous screen, either by month
 * (type 0) or by category (type 1), and shows how many have been practised. It reads the full list
 * from DBManager and keeps the items that match the intent's bean or title. Each kept item is
 * marked as downloaded when its folder under dirPath has content, and takes its practice total
 * from the dictation_log table for the current user. The kept items are sorted by order_index,
 * highest first, before they reach the list adapter. Returning to the screen re-reads only the
 * practice records and redraws the counts.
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
import com.pelsato.kaotuofu.db.DBManager;
import com.pelsato.kaotuofu.db.HearingListDBManager;
import com.pelsato.kaotuofu.db.MyDBManager;
import com.pelsato.kaotuofu.entity.DictationRecordEntity;
import com.pelsato.kaotuofu.entity.ItemTiBean;
import com.pelsato.kaotuofu.entity.SSSListEntity;
import com.pelsato.kaotuofu.utils.Configs;
import com.pelsato.kaotuofu.utils.FileUtils;
import com.pelsato.kaotuofu.utils.ShareUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 这个是用来写听力美国人第二页
 *
 */
public class TopHearingUsaPageActivity extends BaseActivityTwo{
	private ItemTiBean itemTiBean;
	private int type;// 0顺序  1分类
	private TextView tv_title;
	private ListView tpo_date;
	private TextView complete_count;//完成数量
	private TextView all_count;//总数量

	private String title;
	private String dirTopoctrain;
	private List<SSSListEntity> list_qid=new ArrayList<SSSListEntity>();
	/**
	 * Category names indexed by category number minus 2, so category 2 is Technology and 7 is
	 * Space; for type 1 the title passed in must equal one of these to match anything.
	 */
	String[] str_sss_fenlei=new String[]{"Technology","Science","Earth","Health","Mind","Space"};
	List<DictationRecordEntity> drelist_listen;
	private TopHeardingUsaListAdapter adapter;
	private HearingListDBManager hearDB;
	private MyDBManager mdb;
	private ShareUtils su;
	private String dirPath;
	private int completeNum=0;
	private int allNum=0;
	private boolean isFirst=false;
	/**
	 * False until the first onResume, which follows onCreate and only sets it; every later resume
	 * calls refesh.
	 */
	private boolean isRefash=false;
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
		dirPath = Configs.local_path + "/dictation/";
		su=new ShareUtils(context);
		hearDB=HearingListDBManager.getInstance(this);
		mdb=MyDBManager.getInstance(this);
		type=getIntent().getIntExtra("type", 0);
		title=getIntent().getStringExtra("title");
		tv_title.setText(title);
		// The bean is used only for type 0, where its title and order index build the month
		// prefix.
		itemTiBean=(ItemTiBean) getIntent().getSerializableExtra("bean");
		DBManager databasemanager = DBManager.getInstance(this);
	     List<SSSListEntity> ssslist=databasemanager.getSSSList(this);
		//顺序
		if(type==0){
			for (int i = 0; i < ssslist.size(); i++) {
				String month;
				// The order index is padded to two digits, so a title of 2016 with order index 3
				// gives the prefix 201603, which must equal the first six characters of the item's
				// order_index.
				if(itemTiBean.getOrder_index()<10){
					 month="0"+itemTiBean.getOrder_index();
				}else{
					month=""+itemTiBean.getOrder_index();
				}
					// Each item's order_index must be at least six characters long for substring
					// to succeed.
					if (ssslist.get(i).getOrder_index().substring(0, 6).equals(""+itemTiBean.getTitle()+month)) {
						File file = new File(dirPath, ""+ssslist.get(i).getQuestion_id());
						// An item counts as downloaded only if its folder, named by question id,
						// exists, is a directory and FileUtils.getSize reports more than zero.
						if (file.exists() && file.isDirectory()&& FileUtils.getSize(file) > 0) {
							ssslist.get(i).setDowningComplete(true);
						}
						// Any row for this user and question marks the item practised; uid comes
						// from the stored userid, 0 when none is saved, and the first row's
						// dictation_total must parse as an integer.
						List<DictationRecordEntity> drelist_listen = mdb.query_listenRecord("select * from dictation_log where uid=" + su.getInt("userid", 0) + " and qid=" + ssslist.get(i).getQuestion_id());
						if(drelist_listen.size()>0){
							completeNum++;
							ssslist.get(i).setIslisten(Integer.parseInt(drelist_listen.get(0).getDictation_total()));
						}
						list_qid.add(ssslist.get(i));
					}
				}
				
		}else{
			for (int i = 0; i < ssslist.size(); i++) {
				// category must parse to a number from 2 to 7 for this lookup to stay inside the
				// array.
				String typeTable=str_sss_fenlei[Integer.parseInt(ssslist.get(i).getCategory())-2];
					if (typeTable.equals(title)) {
						File file = new File(dirPath, ""+ssslist.get(i).getQuestion_id());
						if (file.exists() && file.isDirectory()&& FileUtils.getSize(file) > 0) {
							ssslist.get(i).setDowningComplete(true);
						}
						List<DictationRecordEntity> drelist_listen = mdb.query_listenRecord("select * from dictation_log where uid=" + su.getInt("userid", 0) + " and qid=" + ssslist.get(i).getQuestion_id());
						if(drelist_listen.size()>0){
							completeNum++;
							ssslist.get(i).setIslisten(Integer.parseInt(drelist_listen.get(0).getDictation_total()));
						}
						list_qid.add(ssslist.get(i));
					}
			}
		}
		// Sorting happens once here; refesh keeps this order and only updates fields on the same
		// items.
		descSort(list_qid);
		adapter=new TopHeardingUsaListAdapter(context,list_qid,tpo_date,type);
		tpo_date.setAdapter(adapter);
		showCounts();
	}
	
	public void showCounts(){
		ForegroundColorSpan allSpan = new ForegroundColorSpan(Color.parseColor("#212121"));
		String completeStr = "已练习: " + completeNum + " 篇";
		SpannableStringBuilder completeStyle = new SpannableStringBuilder(completeStr);
		// The prefix 已练习: with its space is five characters, so the span starts at 5 and ends one
		// past the digits; for 12 it colours indices 5 to 7, the digits and the trailing space.
		completeStyle.setSpan(allSpan, 5, ("" + completeNum).length() + 5 + 1,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		complete_count.setText(completeStyle);
		String allStr = "总共: " + list_qid.size() + " 题";
		SpannableStringBuilder allStyle = new SpannableStringBuilder(allStr);
		// Same pattern with the four-character prefix 总共: and its space; a size of 30 colours
		// indices 4 to 6.
		allStyle.setSpan(allSpan, 4, ("" + list_qid.size()).length() + 4 + 1,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		all_count.setText(allStyle);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if(isRefash){
			refesh();
		}else{
			isRefash=true;
		}
	}
	
	private void refesh(){
		// The count is reset first because the loop adds one again for every practised item.
		completeNum=0;
		for (int i = 0; i < list_qid.size(); i++) {
			List<DictationRecordEntity> drelist_listen = mdb.query_listenRecord("select * from dictation_log where uid=" + su.getInt("userid", 0) + " and qid=" + list_qid.get(i).getQuestion_id());
			if(drelist_listen.size()>0){
				completeNum++;
				list_qid.get(i).setIslisten(Integer.parseInt(drelist_listen.get(0).getDictation_total()));
			}
		}
		// Download flags are not checked again here; only practice totals and the count change.
		adapter.notifyDataSetChanged();
		showCounts();
	}
	
	
	/**
	 * 按order_index降序
	 * @param list
	 */
	  public static void descSort(List<SSSListEntity> list){
		  // Bubble sort: each pass walks from the end towards i, swapping neighbours when the
		  // later order_index is larger, so after pass i the largest remaining value sits at i.
		  // For values 3, 9, 5 the result is 9, 5, 3. Every order_index must parse as an int.
		  for(int i=0;i<list.size();i++)//冒泡排序
		     { 
		       for(int j=list.size()-1;j>i;j--){ 
		            Integer laterIndex=Integer.parseInt(list.get(j).getOrder_index());
		            Integer earlierIndex=Integer.parseInt(list.get(j-1).getOrder_index());
		         if(laterIndex.compareTo(earlierIndex)>0) 
		         {  SSSListEntity temp=list.get(j); 
		        	 list.set(j, list.get(j-1));
		        	 list.set(j-1, temp); 
		                            } 
		       } 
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

}
