/*
 * Lists the translation items handed over by TopInEnglishActivity. The title and the "bean" list
 * come from intent extras, and the list feeds TopInEnglishAdapter. A count line above the list
 * shows the total with the number coloured.
 */
package com.pelsato.kaotuofu.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelsato.kaotuofu.BaseActivityTwo;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.adapter.TopInEnglishAdapter;
import com.pelsato.kaotuofu.db.DBManager;
import com.pelsato.kaotuofu.entity.InEnglishBean;

import java.util.ArrayList;

public class TopInEnglishListActivity extends BaseActivityTwo {
	private ListView tpo_date;
	private ImageView iv_back;
	private TextView tv_title;
	private DBManager databasemanager;
	private ArrayList<InEnglishBean> dataList;
	private TopInEnglishAdapter adapter;
	private TextView all_count ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.top_hearing_page_activity);

		initViews();
		initData();
	}

	@Override
	public void initViews() {
		all_count = (TextView)findViewById(R.id.all_count);
		tv_title = (TextView) findViewById(R.id.tv_title);
		// initViews runs before initData in onCreate, so the title is set before the adapter reads
		// it from tv_title.
		tv_title.setText(getIntent().getStringExtra("title"));
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tpo_date = (ListView) findViewById(R.id.tpo_date);
		iv_back.setOnClickListener(this);
	}

	@Override
	public void initData() {
		databasemanager = DBManager.getInstance(context);
		// Expects the "bean" extra to be present, since dataList.size() is called below without a
		// null check.
		dataList = (ArrayList<InEnglishBean>) getIntent().getSerializableExtra("bean");
		adapter = new TopInEnglishAdapter(context, dataList,tv_title.getText().toString());
		tpo_date.setAdapter(adapter);
		ForegroundColorSpan allSpan = new ForegroundColorSpan(Color.parseColor("#212121"));
		String allStr = "总共: "+dataList.size()+" 题";
		SpannableStringBuilder allStyle = new SpannableStringBuilder(allStr);
		// The span starts at index 4, right after the four-character prefix. With 25 items the
		// text is the prefix plus "25 题", and the span covers indices 4 to 7, which is the digits
		// and the following space.
		allStyle.setSpan(allSpan, 4, (dataList.size()+"").length()+4+1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		all_count.setText(allStyle);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		}

	}
}
