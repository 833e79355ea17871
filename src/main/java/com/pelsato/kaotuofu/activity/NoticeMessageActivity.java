/*
 * Lists the notice messages kept in NoticeDataBase and swaps in an empty-state view when there are
 * none. onCreate sets the layout, binds the views in initViews and then loads the rows in
 * initData, so initViews must run first because initData uses the list and the empty view. On each
 * later resume the same list object is reloaded from the database and the adapter is told to
 * redraw, so notices stored while the screen was hidden appear on return. The back icon closes the
 * screen.
 */
package com.pelsato.kaotuofu.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.pelsato.kaotuofu.BaseActivityTwo;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.adapter.NoticeMessageAdapter;
import com.pelsato.kaotuofu.entity.NoticeMessage;
import com.pelsato.kaotuofu.myview.MyTextView;
import com.pelsato.kaotuofu.utils.NoticeDataBase;

import java.util.ArrayList;

public class NoticeMessageActivity extends BaseActivityTwo {
	private LayoutInflater inflater;
	private ListView notice_listview;
	private ArrayList<NoticeMessage> mNoticeList;
	private NoticeMessageAdapter mNoticeMessageAdapter;
	private View no_message_view;
	/**
	 * False until the first onResume, which runs right after onCreate, so the rows are not read
	 * twice on start.
	 */
	private boolean refresh=false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_notice_message);
		initViews();
		initData();
	}

	@Override
	public void initViews() {
		inflater = LayoutInflater.from(context);
		notice_listview=(ListView)findViewById(R.id.notice_listview);
		findViewById(R.id.iv_back).setOnClickListener(this);
		((MyTextView) findViewById(R.id.tv_title)).setText("我的消息");
		no_message_view=findViewById(R.id.no_show_fram);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Skip the first resume, which follows onCreate's initial load
		if(refresh){
			// Refilled in place: the adapter holds this same list
			mNoticeList.clear();
			// mNoticeList is never null here, because initData assigned it during onCreate, before
			// any resume.
			mNoticeList.addAll(new NoticeDataBase(NoticeMessageActivity.this).getAllNoticeMessage());
			if(mNoticeMessageAdapter!=null){
				mNoticeMessageAdapter.notifyDataSetChanged();
			}
			// A reload that returns zero rows hides the list and shows the empty view. One or more
			// rows do the reverse, so a screen that was empty at start can switch back to the
			// list.
			if(mNoticeList.size()<1){
				no_message_view.setVisibility(View.VISIBLE);
				notice_listview.setVisibility(View.GONE);
			}
			else{
				no_message_view.setVisibility(View.GONE);
				notice_listview.setVisibility(View.VISIBLE);
			}
		}
		else{
			refresh=true;
		}
		
	}
	
	@Override
	public void initData() {
		mNoticeList = new NoticeDataBase(NoticeMessageActivity.this).getAllNoticeMessage();
		// The adapter keeps this list reference, which is why onResume refills the list rather
		// than assigning a new one.
		mNoticeMessageAdapter = new NoticeMessageAdapter(NoticeMessageActivity.this, mNoticeList);
		notice_listview.setAdapter(mNoticeMessageAdapter);
		// Only the empty case changes visibility here. With one or more rows the views keep their
		// layout defaults.
		if(mNoticeList.size()<1){
			no_message_view.setVisibility(View.VISIBLE);
			notice_listview.setVisibility(View.GONE);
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
