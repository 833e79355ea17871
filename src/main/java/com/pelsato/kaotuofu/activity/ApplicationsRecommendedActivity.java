/*
 * Lists recommended apps as three tappable rows, and the back button closes the activity. Each row
 * opens a fixed store web page through an ACTION_VIEW intent. initView makes the activity itself
 * the click listener for all four views, so onClick tells them apart by view id.
 */
package com.pelsato.kaotuofu.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsato.kaotuofu.BaseActivity;
import com.pelsato.kaotuofu.R;

public class ApplicationsRecommendedActivity extends BaseActivity implements View.OnClickListener {

	private ImageButton back_button;
	private TextView textview_title;
	
	/**
	 * These are package-private, unlike the other view fields. Each layout is assigned once in
	 * initView and used only as a click target.
	 */
	LinearLayout recom_app_layout1;
	LinearLayout recom_app_layout2;
	LinearLayout recom_app_layout3;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.applications_recommended);
		
		initView();
	}
	
	private void initView(){
		back_button = (ImageButton) findViewById(R.id.back_button);
		back_button.setOnClickListener(this);
		textview_title = (TextView) findViewById(R.id.textview_title);
		textview_title.setText("更多应用");
		recom_app_layout1 = (LinearLayout) findViewById(R.id.recom_app_layout1);
		recom_app_layout2 = (LinearLayout) findViewById(R.id.recom_app_layout2);
		recom_app_layout3 = (LinearLayout) findViewById(R.id.recom_app_layout3);
		
		recom_app_layout1.setOnClickListener(this);
		recom_app_layout2.setOnClickListener(this);
		recom_app_layout3.setOnClickListener(this);
	}

	/**
	 * Rows 1 to 3 map one-to-one to the three store URLs below. The intent setup is otherwise
	 * identical, so changing an app means changing only its Uri.parse string.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.recom_app_layout1:
			
			// startActivity throws ActivityNotFoundException when no installed app handles the
			// link; it is caught and the tap does nothing.
			Intent intent1 = new Intent();        
			intent1.setData(Uri.parse("http://app.mi.com/detail/47955"));
			intent1.setAction(Intent.ACTION_VIEW);
	        try {
	        	this.startActivity(intent1);
	        } catch (ActivityNotFoundException e) {
	        }

			break;
		case R.id.recom_app_layout2:
			
			// Same pattern as the first row: a fresh intent is built on each tap, so no state
			// carries over between taps.
			Intent intent2 = new Intent();        
			intent2.setData(Uri.parse("http://app.mi.com/detail/76246"));
			intent2.setAction(Intent.ACTION_VIEW);
	        try {
	        	this.startActivity(intent2);
	        } catch (ActivityNotFoundException e) {
	        }
			
			break;
		case R.id.recom_app_layout3:
			
			Intent intent3 = new Intent();        
			intent3.setData(Uri.parse("http://app.mi.com/detail/81035"));
			intent3.setAction(Intent.ACTION_VIEW);
	        try {
	        	this.startActivity(intent3);
	        } catch (ActivityNotFoundException e) {
	        }
			
			break;
		// finish returns to whichever activity started this one.
		case R.id.back_button:
			finish();
			break;

		default:
			break;
		}
	}

}
