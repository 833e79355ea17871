/*
 * Shows nine category tiles for Chinese-to-English translation practice. Tapping a tile loads that
 * category's items from DBManager and opens TopInEnglishListActivity with the tile's label and the
 * loaded list. The first two tiles query by "cate_type" with values 1 and 2, and the other seven
 * query by "cate_topic" with values 3 to 9.
 */
package com.pelsato.kaotuofu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsato.kaotuofu.BaseActivityTwo;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.db.DBManager;
import com.pelsato.kaotuofu.entity.InEnglishBean;
import com.pelsato.kaotuofu.myview.MyTextView;
import com.pelsato.kaotuofu.utils.ShareUtils;

import java.util.ArrayList;

public class TopInEnglishActivity extends BaseActivityTwo {
	private ShareUtils shareUtils;
	private ImageView iv_back;
	private TextView tv_title;
	/**
	 * layoutIds, txt_showIds and textview_txt are parallel arrays indexed 0-8; the loop in
	 * initViews hard-codes 9, so all three must keep that length.
	 */
	private int[] layoutIds = { R.id.top_fram0, R.id.top_fram1, R.id.top_fram2,
			R.id.top_fram3, R.id.top_fram4, R.id.top_fram5, R.id.top_fram6,
			R.id.top_fram7, R.id.top_fram8 };
	private int[] txt_showIds = { R.id.txt_show0, R.id.txt_show1,
			R.id.txt_show2, R.id.txt_show3, R.id.txt_show4, R.id.txt_show5,
			R.id.txt_show6, R.id.txt_show7, R.id.txt_show8 };
	private DBManager databasemanager;
	private RelativeLayout layouts[] = new RelativeLayout[9];
	private MyTextView[] txt_shows = new MyTextView[9];
	private String[] textview_txt = new String[] { "Agree & Disagree","Preference","学校 & 教育", "家庭 & 社会",
			"经济 & 商业", "生活 & 想法", "文化 & 休闲", "健康 & 环境", "科学 & 技术" };
	private ArrayList<InEnglishBean> dataList = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.top_english_activity);

		initViews();
		initData();
	}

	@Override
	public void initViews() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("中翻英练习");
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		for (int i = 0; i < 9; i++) {
			layouts[i] = (RelativeLayout) findViewById(layoutIds[i]);
			txt_shows[i] = (MyTextView) findViewById(txt_showIds[i]);
			layouts[i].setOnClickListener(this);
			// The tag stores the tile's index so onClick can find its label without a second
			// lookup table.
			layouts[i].setTag(i);
			txt_shows[i].setText(textview_txt[i]);
		}
	}

	@Override
	public void initData() {
		databasemanager = DBManager.getInstance(context);
		shareUtils = new ShareUtils(context);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iv_back) {
			finish();
		} else {
			// Only iv_back and the nine tiles get this listener, so every view reaching this
			// switch matches one of the cases.
			switch (v.getId()) {
			case R.id.top_fram0:
				dataList = databasemanager.getTranslatesheet(context,
						"cate_type", 1);
				break;
			case R.id.top_fram1:
				dataList = databasemanager.getTranslatesheet(context,
						"cate_type", 2);
				break;
			case R.id.top_fram2:
				dataList = databasemanager.getTranslatesheet(context,
						"cate_topic", 3);
				break;
			case R.id.top_fram3:
				dataList = databasemanager.getTranslatesheet(context,
						"cate_topic", 4);
				break;
			case R.id.top_fram4:
				dataList = databasemanager.getTranslatesheet(context,
						"cate_topic", 5);
				break;
			case R.id.top_fram5:
				dataList = databasemanager.getTranslatesheet(context,
						"cate_topic", 6);
				break;
			case R.id.top_fram6:
				dataList = databasemanager.getTranslatesheet(context,
						"cate_topic", 7);
				break;
			case R.id.top_fram7:
				dataList = databasemanager.getTranslatesheet(context,
						"cate_topic", 8);
				break;
			case R.id.top_fram8:
				dataList = databasemanager.getTranslatesheet(context,
						"cate_topic", 9);
				break;
			}
			Intent intent = new Intent(context, TopInEnglishListActivity.class);
			// The tag picks the title; for example tapping top_fram3 (tag 3) sends textview_txt[3]
			// as the list screen's title.
			intent.putExtra("title", textview_txt[(Integer) v.getTag()]);
			// The ArrayList goes through the Serializable extra overload, and the list screen
			// reads it back with getSerializableExtra("bean").
			intent.putExtra("bean", dataList);
			startActivity(intent);
		}
	}
}
