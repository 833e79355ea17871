/*
 * Shows a bottom-anchored, screen-wide dialog with three contact options for a course: joining the
 * course's QQ group, an online chat page and a phone call. onCreate sets up the window, and
 * initView makes this dialog the click listener for the three rows, so onClick dispatches on the
 * clicked view's id. Only the QQ group option reads the CourseDetailsEntity passed to the
 * constructor.
 */
package com.pelsato.kaotuofu.utils;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.entity.CourseDetailsEntity;

public class DialogLoCourseAdvisory extends Dialog implements android.view.View.OnClickListener {
	
	private CourseDetailsEntity mCourseDetailsEntity = null;
	private Context mContext = null;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, so the title is removed first.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.lo_course_my_details_dialog);
		this.getWindow().setWindowAnimations(R.style.dialogWindowAnim); // 添加动画
		this.getWindow().setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
		WindowManager windowManager = this.getWindow().getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = this.getWindow().getAttributes();
		// Display.getWidth gives the full screen width in pixels, so with BOTTOM gravity the
		// dialog spans the bottom edge.
		lp.width = display.getWidth(); // 设置宽度
		this.getWindow().setAttributes(lp);
		
		initView();
	}
	
	private void initView() {
		this.findViewById(R.id.advisory_into_layout).setOnClickListener(this);
		this.findViewById(R.id.advisory_suggest_layout).setOnClickListener(this);
		this.findViewById(R.id.advisory_other_layout).setOnClickListener(this);
	}
	
	public DialogLoCourseAdvisory(CourseDetailsEntity mCourseDetailsEntity,Context context) {
		super(context);
		this.mCourseDetailsEntity =mCourseDetailsEntity;
		this.mContext = context;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.advisory_into_layout: // 加入QQ群
			// A null or whitespace-only group URL shows a toast instead of launching anything.
			if(null != mCourseDetailsEntity.getQq_group_url() && !"".equals(mCourseDetailsEntity.getQq_group_url().trim())){
				Uri uri1 = Uri.parse(mCourseDetailsEntity.getQq_group_url());
	    		Intent intent1 = new Intent(Intent.ACTION_VIEW, uri1);
	    		// With no app able to handle the URI, startActivity throws
	    		// ActivityNotFoundException; it is caught and the tap does nothing.
	    		try {
	    			mContext.startActivity(intent1);
	    		} catch (ActivityNotFoundException e) {
	    		}
			}else{
				Toast.makeText(mContext, "QQ群尚未创建!", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.advisory_suggest_layout: // 在线咨询  
			// Fixed page for online consulting; a missing handler app is caught the same way as
			// above.
			Uri uri = Uri.parse("http://wpa.b.qq.com/cgi/wpa.php?ln=1&key=YOUR_WPA_KEY");
    		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
    		try {
    			mContext.startActivity(intent);
    		} catch (ActivityNotFoundException e) {
    		}
			break;
		case R.id.advisory_other_layout: // 电话咨询
			 // ACTION_CALL places the call directly instead of opening the dialer; unlike the
			 // other two options, this start is not wrapped in a try.
			 Intent phoneIntent = new Intent("android.intent.action.CALL",  Uri.parse("tel:" + "400-000-0000"));
             mContext.startActivity(phoneIntent);
			break;
		}
	}

}
