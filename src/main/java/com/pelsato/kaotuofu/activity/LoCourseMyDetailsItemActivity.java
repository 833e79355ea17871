/*
 * Shows one course item passed in the intent as the serializable extra
 * "mCourseMyDetailsItemEntity". The header shows the item's creation date followed by its title,
 * and an XListView shows the item's list with paging turned off. The back button closes the
 * screen.
 */
package com.pelsato.kaotuofu.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pelsato.kaotuofu.BaseActivity;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.adapter.Lo_course_my_detail_itemAdapter;
import com.pelsato.kaotuofu.entity.CourseMyDetailsItemEntity;
import com.pelsato.kaotuofu.myview.XListView;
import com.pelsato.kaotuofu.utils.DateUtils;
import com.pelsato.kaotuofu.utils.ShareUtils;
import com.pelsato.kaotuofu.utils.StringUtil;

public class LoCourseMyDetailsItemActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageButton go_back_common_btn;
	private CourseMyDetailsItemEntity mCourseMyDetailsItemEntity;
	private XListView mListView;
	private ShareUtils su;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lo_course_my_detail_item);

		// The launching intent must carry this extra, because initView reads the entity's fields
		// straight away.
		mCourseMyDetailsItemEntity = (CourseMyDetailsItemEntity) this
				.getIntent().getSerializableExtra("mCourseMyDetailsItemEntity");
		su = new ShareUtils(this);

		initView();
	}

	private void initView() {
		TextView textview_title;
		go_back_common_btn = (ImageButton) this
				.findViewById(R.id.back_button);
		textview_title = (TextView) findViewById(R.id.textview_title);
		TextView lo_my_detail_title_tv = (TextView) findViewById(R.id.lo_my_detail_title_tv);
		// createtime is parsed to long, formatted by getDateToStringYueRi, and joined straight to
		// the title with no separator.
		lo_my_detail_title_tv
				.setText(DateUtils.getDateToStringYueRi(StringUtil
						.getLongFromString(mCourseMyDetailsItemEntity
								.getCreatetime()))
						+ mCourseMyDetailsItemEntity.getTitle());

		// The activity is its own listener, and onClick dispatches by view id.
		go_back_common_btn.setOnClickListener(this);
		textview_title.setText("课程内容");

		mListView = (XListView) findViewById(R.id.lo_list_my_detail);
		// Both pull gestures are turned off, so the list shows only the items passed in.
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
		mListView.setAdapter(new Lo_course_my_detail_itemAdapter(this,
				mCourseMyDetailsItemEntity.getItemList()));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// back_button is the only view registered with this listener, and other ids fall through
		// to default.
		case R.id.back_button:
			finish();
			break;

		default:
			break;
		}
	}
}
