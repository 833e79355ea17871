/*
 * Hosts the learning record screen in frame_content and switches it between the record list
 * fragment and the check-in calendar fragment. initData adds the list on first start, the clock-in
 * button toggles which fragment is visible, and the sync button opens the cloud screen.
 */
package com.pelsato.kaotuofu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;

import com.pelsato.kaotuofu.BaseActivityTwo;
import com.pelsato.kaotuofu.R;

/** 学习记录activity，可在记录列表与打卡日历之间切换
 *
 */
public class LearningRecordActivity extends BaseActivityTwo {

	private FragmentTransaction fragmentTransaction;
	private LearningRecordFragmentList fragmentList;
	private LearningRecordCalendarFragment calendarFragment;
	private ImageView clock_in_btn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.learning_record_activity);
		initViews();
		initData();
	}



	@Override
	public void initViews() {
		findViewById(R.id.iv_back).setOnClickListener(this);
		clock_in_btn = (ImageView) findViewById(R.id.clock_in_btn);
		findViewById(R.id.syn_btn).setOnClickListener(this);
		clock_in_btn.setOnClickListener(this);
	}
	

	@Override
	public void initData() {
		// Looks fragments up by tag first, so when the activity is recreated the fragments the
		// FragmentManager restored are reused instead of stacking duplicates in the same
		// container.
		fragmentList = (LearningRecordFragmentList) getSupportFragmentManager().findFragmentByTag("list");
		calendarFragment = (LearningRecordCalendarFragment) getSupportFragmentManager().findFragmentByTag("calendar");
		if(fragmentList==null){
			fragmentList = new LearningRecordFragmentList();
			fragmentTransaction = getSupportFragmentManager().beginTransaction();
			fragmentTransaction.add(R.id.frame_content, fragmentList, "list").commit();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			this.finish();
			break;
		case R.id.syn_btn:
			Intent intent = new Intent(context,LearningCLoudActivity.class);
			startActivity(intent);
			break;
		case R.id.clock_in_btn:
			// Toggles on the list's hidden state. When the list is hidden the calendar is showing,
			// so the list comes back. Otherwise the calendar is created and tagged on first use,
			// then shown while the list is hidden. The button icon is swapped on each toggle.
			fragmentTransaction = getSupportFragmentManager().beginTransaction();
			if(fragmentList.isHidden()){
				clock_in_btn.setImageResource(R.drawable.clock_in_selector);
				fragmentTransaction.hide(calendarFragment).show(fragmentList).commit();
			}else{
				clock_in_btn.setImageResource(R.drawable.calendar_in_selector);
				if(calendarFragment==null){
					calendarFragment = new LearningRecordCalendarFragment();
					fragmentTransaction.add(R.id.frame_content, calendarFragment, "calendar")
					.hide(fragmentList).show(calendarFragment).commit();
				}else{
					fragmentTransaction.hide(fragmentList).show(calendarFragment).commit();
				}
			}
			break;
			
		default:
			break;
		}
	}
	

}
