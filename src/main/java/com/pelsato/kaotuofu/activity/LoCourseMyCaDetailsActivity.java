/*
 * Shows one day's course assignments. The list of calendar entries arrives as the serializable
 * intent extra "calendarMap", feeds a list adapter, and the first entry's day value becomes the
 * date heading.
 */
package com.pelsato.kaotuofu.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.pelsato.kaotuofu.BaseActivity;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.adapter.Lo_course_MyCaAdapter;
import com.pelsato.kaotuofu.entity.CourseCalendarEntity;
import com.pelsato.kaotuofu.utils.DateUtils;
import com.pelsato.kaotuofu.utils.StringUtil;

import java.util.ArrayList;

public class LoCourseMyCaDetailsActivity extends BaseActivity implements View.OnClickListener {
	private ImageButton go_back_common_btn;
	private TextView riqi_tv, textview_title;
	TextView price_tv;
	private ListView mListView; 
	ArrayList<CourseCalendarEntity> mCalendarMap = new ArrayList<CourseCalendarEntity>();
	TextView lo_course_de_tea_tv, lo_course_de_time;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lo_course_my_ca_details); 
		// The cast is unchecked: the extra must hold an ArrayList of CourseCalendarEntity. An
		// empty list leaves the date heading unset.
		mCalendarMap = (ArrayList<CourseCalendarEntity>) getIntent().getSerializableExtra("calendarMap");
		initView();
	}

	private void initView() {
		go_back_common_btn = (ImageButton) findViewById(R.id.back_button);
		go_back_common_btn.setOnClickListener(this);

		textview_title = (TextView) findViewById(R.id.textview_title);
		riqi_tv = (TextView) findViewById(R.id.riqi_tv);
		price_tv = (TextView) findViewById(R.id.price_tv);
		
		textview_title.setText("每日作业详情"); 
		mListView = (ListView) findViewById(R.id.locourse_listview);
		mListView.setAdapter(new Lo_course_MyCaAdapter(this, mCalendarMap)); 
		
		// Day is stored in seconds; convert to milliseconds for formatting
		if(mCalendarMap.size() > 0){
			// Only the first entry's day is shown. For example, a stored value of 86400 seconds is
			// formatted from 86400000 milliseconds.
			riqi_tv.setText(DateUtils
					.getDateToStringYueRi(StringUtil.getLongFromString(
							mCalendarMap.get(0).getDay()).longValue() * 1000L));
		}
		
	}
	

	@Override
	public void onClick(View v) {
		// Only the back button is handled; clicks from any other id are ignored.
		switch (v.getId()) {
		case R.id.back_button:
			finish();
			break;
		default:
			break;
		}
	}
}
