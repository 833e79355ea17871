/*
 * Shows the consultation screen for one course. The cid extra picks a group label and a join link.
 * The buttons open that link or the suggestion link in whatever app handles the URL, or place a
 * phone call.
 */
package com.pelsato.kaotuofu.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pelsato.kaotuofu.BaseActivity;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.utils.ShareUtils;

/**
 * 课程咨询
 * 
 */
public class LoCourseAdvisoryActivity extends BaseActivity implements
		View.OnClickListener {
	ShareUtils su;
	private ImageButton go_back_common_btn;
	String cid;
	/**
	 * Both links start empty and are filled by initView before any click can use them.
	 */
	String lo_advisory_into = "";
	String advisory_suggest = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lo_course_avison);
		// Read before initView, which chooses the label and links from it.
		cid = getIntent().getStringExtra("cid");
		su = new ShareUtils(this);
		initView();
	}

	private void initView() {
		TextView textview_title = (TextView) findViewById(R.id.textview_title);
		TextView lo_advisory_group_tv = (TextView) findViewById(R.id.lo_advisory_group_tv);
		// cid is matched by string equality, so a null or unlisted cid falls through to the last
		// branch. cids 45 and 43 get the same label and link, and every branch sets the same
		// suggestion link.
		if ("44".equals(cid)) {
			lo_advisory_group_tv.setText("示例课程咨询群:100000001");
			lo_advisory_into = "http://shang.qq.com/wpa/qunwpa?idkey=6c9dbb4925bcabcea441b6a1abd7fc860d4e254d62683ea2ca35409c9d7b8ed8";
			advisory_suggest = "http://wpa.b.qq.com/cgi/wpa.php?ln=1&key=XzkzODAwNDg5MF8zMDE0OTNfNDAwMDUwMDM5MF8yXw";
		} else if ("45".equals(cid)) {
			lo_advisory_group_tv.setText("示例课程咨询群:100000002");
			lo_advisory_into = "http://shang.qq.com/wpa/qunwpa?idkey=e7375a6043f1e5faa5f515a0a63544dd90de0ba8b72e235fef113f94df57c438";
			advisory_suggest = "http://wpa.b.qq.com/cgi/wpa.php?ln=1&key=XzkzODAwNDg5MF8zMDE0OTNfNDAwMDUwMDM5MF8yXw";
		} else if ("42".equals(cid)) {
			lo_advisory_group_tv.setText("示例课程咨询群:100000003");
			lo_advisory_into = "http://shang.qq.com/wpa/qunwpa?idkey=cdf5f2bb089c61c6b07545a0521ee6f0f5f040df61705f38ee7fb90a92f3d7e9";
			advisory_suggest = "http://wpa.b.qq.com/cgi/wpa.php?ln=1&key=XzkzODAwNDg5MF8zMDE0OTNfNDAwMDUwMDM5MF8yXw";
		} else if ("43".equals(cid)) {
			lo_advisory_group_tv.setText("示例课程咨询群:100000002");
			lo_advisory_into = "http://shang.qq.com/wpa/qunwpa?idkey=e7375a6043f1e5faa5f515a0a63544dd90de0ba8b72e235fef113f94df57c438";
			advisory_suggest = "http://wpa.b.qq.com/cgi/wpa.php?ln=1&key=XzkzODAwNDg5MF8zMDE0OTNfNDAwMDUwMDM5MF8yXw";
		} else {
			lo_advisory_group_tv.setText("示例课程咨询群:100000004");
			lo_advisory_into = "http://jq.qq.com/?_wv=1027&k=ca2TzO";
			advisory_suggest = "http://wpa.b.qq.com/cgi/wpa.php?ln=1&key=XzkzODAwNDg5MF8zMDE0OTNfNDAwMDUwMDM5MF8yXw";

		}
		textview_title.setText("咨询课程");
		findViewById(R.id.back_button).setOnClickListener(this);
		findViewById(R.id.lo_advisory_into_bt).setOnClickListener(this);
		findViewById(R.id.advisory_suggest_layout).setOnClickListener(this);
		findViewById(R.id.advisory_other_layout).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			finish();
			break;
		case R.id.lo_advisory_into_bt:
			// startActivity throws ActivityNotFoundException if no app can open the link; it is
			// caught and the tap does nothing.
			Uri uri1 = Uri.parse(lo_advisory_into);
			Intent intent1 = new Intent(Intent.ACTION_VIEW, uri1);
			try {
				startActivity(intent1);
			} catch (ActivityNotFoundException e) {
			}
			break;
		case R.id.advisory_suggest_layout:
			// Handled the same way as the join button: if no app can open the link, the tap has no
			// effect.
			Uri uri = Uri.parse(advisory_suggest);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
			}

			break;
		case R.id.advisory_other_layout:
			// ACTION_CALL dials immediately instead of opening the dialer, and it needs the
			// CALL_PHONE permission granted at run time.
			Intent phoneIntent = new Intent(
					"android.intent.action.CALL", 
					Uri.parse("tel:" + "10000000000")); 
			startActivity(phoneIntent);
			
			
			
			break;

		default:
			break;
		}
	}

}
