/*
 * Shows the sample ids from the "writing" list extra through TopWriteSimpleAdapter, together with
 * the seq from "index". onCreate sets the layout, then initViews finds the views, and then
 * initData builds the adapter. This order matters because the adapter is set on the list view that
 * initViews found.
 */
package com.pelsato.kaotuofu.activity.write;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.pelsato.kaotuofu.BaseActivityTwo;
import com.pelsato.kaotuofu.R;

import java.util.ArrayList;

/**
 * 查看sample: the sample essays of one writing topic. Their ids come in the extra "writing" and
 * the topic's seq in "index".
 */
public class TopWritingSimple extends BaseActivityTwo {

	private ImageView iv_back;
	private ListView simple_listview;
	private TopWriteSimpleAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.top_writing_simple);
		initViews();
		initData();
	}

	@Override
	public void initViews() {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		simple_listview = (ListView) findViewById(R.id.simple_listview);
		// The activity is the click listener; onClick handles the back button by id.
		iv_back.setOnClickListener(this);
	}

	@Override
	public void initData() {
		ArrayList<String> simpleId = getIntent().getStringArrayListExtra("writing");
		// Defaults to 0 when the extra is absent.
		int seq = getIntent().getIntExtra("index", 0);
		// context is the field inherited from BaseActivityTwo.
		adapter = new TopWriteSimpleAdapter(context, simpleId, seq);
		simple_listview.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back://返回
			finish();
			break;
		}
	}
}
