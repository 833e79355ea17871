/*
 * Shows and toggles reminder settings stored through ShareUtils under the keys openRemind,
 * openLive, openRepeat, openRepeat_20 and toastShow, each read with a default of true. onCreate
 * reads each key to choose a switch_on or switch_off background and to show or hide the linear
 * group of sub-switches. A single clickListener serves every row by comparing the clicked view.
 * Each toggle saves the new value and registers or cancels the matching MyApplication alarm, so
 * the stored flag, switch image and alarm change together. The master row switches all three alarm
 * rows at once.
 */
package com.pelsato.kaotuofu.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsato.kaotuofu.BaseActivity;
import com.pelsato.kaotuofu.MyApplication;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.utils.ShareUtils;

public class RemindActivity extends BaseActivity{
	
	private ImageButton back_button;
	private TextView textview_title;
	private RelativeLayout rl_openRemind,relative_openLive,relative_openRepeat,relative_openRepeat_20,relative_current;
	private LinearLayout linear;
	private ImageView iv_closeRemind,iv_openLive,iv_openRepeat,iv_openRepeat_20,iv_current;
	/**
	 * Created first in onCreate, because every switch state below is read from it.
	 */
	ShareUtils su;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.remind_main);
		
		su = new ShareUtils(RemindActivity.this);
		back_button = (ImageButton) findViewById(R.id.back_button);
		textview_title = (TextView) findViewById(R.id.textview_title);
		rl_openRemind = (RelativeLayout) findViewById(R.id.rl_openRemind);
		relative_openLive = (RelativeLayout) findViewById(R.id.relative_openLive);
		relative_openRepeat = (RelativeLayout) findViewById(R.id.relative_openRepeat);
		relative_openRepeat_20 = (RelativeLayout) findViewById(R.id.relative_openRepeat_20);
		linear = (LinearLayout) findViewById(R.id.linear);
		iv_closeRemind = (ImageView) findViewById(R.id.iv_closeRemind);
		iv_openLive = (ImageView) findViewById(R.id.iv_openLive);
		iv_openRepeat = (ImageView) findViewById(R.id.iv_openRepeat);
		iv_openRepeat_20 = (ImageView) findViewById(R.id.iv_openRepeat_20);
		iv_current = (ImageView) findViewById(R.id.iv_current);
		
		textview_title.setText("开课提醒");
		relative_current = (RelativeLayout) findViewById(R.id.relative_current);
		
		
		back_button.setOnClickListener(clickListener);
		rl_openRemind.setOnClickListener(clickListener);
		relative_openLive.setOnClickListener(clickListener);
		relative_openRepeat.setOnClickListener(clickListener);
		relative_openRepeat_20.setOnClickListener(clickListener);
		relative_current.setOnClickListener(clickListener);
		
		// A missing key counts as on, so on first launch every switch shows on and the sub-switch
		// group is visible.
		if(su.getBoolean("openRemind", true)){
			iv_closeRemind.setBackgroundResource(R.drawable.switch_on);
			linear.setVisibility(View.VISIBLE);
		}else{
			iv_closeRemind.setBackgroundResource(R.drawable.switch_off);
			linear.setVisibility(View.GONE);
		}
		if(su.getBoolean("openLive", true)){
			iv_openLive.setBackgroundResource(R.drawable.switch_on);
		}else{
			iv_openLive.setBackgroundResource(R.drawable.switch_off);
		}
		if(su.getBoolean("openRepeat", true)){
			iv_openRepeat.setBackgroundResource(R.drawable.switch_on);
		}else{
			iv_openRepeat.setBackgroundResource(R.drawable.switch_off);
		}
		if(su.getBoolean("openRepeat_20", true)){
			iv_openRepeat_20.setBackgroundResource(R.drawable.switch_on);
		}else{
			iv_openRepeat_20.setBackgroundResource(R.drawable.switch_off);
		}
		if(su.getBoolean("toastShow", true)){
			iv_current.setBackgroundResource(R.drawable.switch_on);
		}else{
			iv_current.setBackgroundResource(R.drawable.switch_off);
		}
		
	}
	
	/**
	 * The clicked view is matched by reference against each row; only one branch matches per
	 * click, and the back branch falls through the others harmlessly.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(v == back_button){
				finish();
			}
			
			if(v == rl_openRemind){
				// Turning the master switch off cancels alarms 10, 15 and 20 and forces all three
				// sub-flags to false, so turning it back on enables every alarm rather than
				// restoring earlier per-row choices.
				if(su.getBoolean("openRemind", true)){
					iv_closeRemind.setBackgroundResource(R.drawable.switch_off);
					linear.setVisibility(View.GONE);
					su.saveBoolean("openRemind", false);
					//取消所有提醒
					MyApplication.cancleAlarm_10(RemindActivity.this);
					iv_openLive.setBackgroundResource(R.drawable.switch_off);
					su.saveBoolean("openLive", false);
					MyApplication.cancleAlarm_15(RemindActivity.this);
					iv_openRepeat.setBackgroundResource(R.drawable.switch_off);
					su.saveBoolean("openRepeat", false);
					MyApplication.cancleAlarm_20(RemindActivity.this);
					iv_openRepeat_20.setBackgroundResource(R.drawable.switch_off);
					su.saveBoolean("openRepeat_20", false);	
				}else{
					// Registers the same three alarms with the same arguments that the single-row
					// toggles below use.
					iv_closeRemind.setBackgroundResource(R.drawable.switch_on);
					linear.setVisibility(View.VISIBLE);
					su.saveBoolean("openRemind", true);
					//添加所有提醒
					MyApplication.registerAlarm_10(RemindActivity.this, 0, 10);
					iv_openLive.setBackgroundResource(R.drawable.switch_on);
					su.saveBoolean("openLive", true);
					MyApplication.registerAlarm_15(RemindActivity.this, 0, 15);
					iv_openRepeat.setBackgroundResource(R.drawable.switch_on);
					su.saveBoolean("openRepeat", true);
					MyApplication.registerAlarm_20(RemindActivity.this, 0, 20);
					iv_openRepeat_20.setBackgroundResource(R.drawable.switch_on);
					su.saveBoolean("openRepeat_20", true);
				}
			}
			
			
			if(v == relative_openLive){
				// openLive is tied to the _10 alarm, matching the pairing in the master toggle.
				if(su.getBoolean("openLive", true)){
					//取消开课提醒
					MyApplication.cancleAlarm_10(RemindActivity.this);
					iv_openLive.setBackgroundResource(R.drawable.switch_off);
					su.saveBoolean("openLive", false);
				}else{
					//添加开课提醒
					MyApplication.registerAlarm_10(RemindActivity.this, 0, 10);
					iv_openLive.setBackgroundResource(R.drawable.switch_on);
					su.saveBoolean("openLive", true);
				}
			}
			
			if(v == relative_openRepeat){
				// openRepeat is tied to the _15 alarm.
				if(su.getBoolean("openRepeat", true)){
					//取消重复提醒
					MyApplication.cancleAlarm_15(RemindActivity.this);
					iv_openRepeat.setBackgroundResource(R.drawable.switch_off);
					su.saveBoolean("openRepeat", false);
				}else{
					//添加重复提醒
					MyApplication.registerAlarm_15(RemindActivity.this, 0, 15);
					iv_openRepeat.setBackgroundResource(R.drawable.switch_on);
					su.saveBoolean("openRepeat", true);
				}
			}
			
			if(v == relative_openRepeat_20){
				// openRepeat_20 is tied to the _20 alarm.
				if(su.getBoolean("openRepeat_20", true)){
					//取消重复提醒
					MyApplication.cancleAlarm_20(RemindActivity.this);
					iv_openRepeat_20.setBackgroundResource(R.drawable.switch_off);
					su.saveBoolean("openRepeat_20", false);
				}else{
					//添加重复提醒
					MyApplication.registerAlarm_20(RemindActivity.this, 0, 20);
					iv_openRepeat_20.setBackgroundResource(R.drawable.switch_on);
					su.saveBoolean("openRepeat_20", true);
				}
			}
			
			if(v == relative_current){
				// toastShow only flips its stored flag and image: no alarm is touched, and the
				// master toggle never changes it.
				if(su.getBoolean("toastShow", true)){
					iv_current.setBackgroundResource(R.drawable.switch_off);
					
					su.saveBoolean("toastShow", false);
				}else{
					iv_current.setBackgroundResource(R.drawable.switch_on);
					
					su.saveBoolean("toastShow", true);
				}
			}
			
			
		}
	};

}
