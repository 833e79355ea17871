/*
 * Lists the lessons of a course passed in as a serialized entity, with one inflated row per lesson
 * showing its title, date range and status, and lets the user tick one open row. Building the rows
 * also sets each item's is_can_buy mark: "0" for rows that can be picked, "1" for rows already
 * bought or full; row clicks read that mark. The next button checks login, loaded data and a
 * choice, then returns the chosen id and title to the caller with RESULT_OK.
 */
package com.pelsato.kaotuofu.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.entity.CourseDetailsEntity;
import com.pelsato.kaotuofu.utils.DateUtils;
import com.pelsato.kaotuofu.utils.ShareUtils;
import com.pelsato.kaotuofu.utils.StringUtil;

public class LoCourseDetailItemActivity extends Activity implements
		View.OnClickListener {
	private ImageButton go_back_common_btn;
	private LinearLayout coures_time_layout;
	private CourseDetailsEntity mCourseDetailsEntity = null;
	private int flag_statue = 1;
	private int flag_check = 0;
	private int flag_can_buy = 0;
	/**
	 * "0" means no row has been chosen yet; onClick refuses to continue while it holds that value.
	 */
	private String use_check_cid = "0";
	private String use_check_title = "0";
	private String cid = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lo_course_detail_item);
		// initView reads the item list immediately, so this extra must be present.
		mCourseDetailsEntity = (CourseDetailsEntity) getIntent()
				.getSerializableExtra("mCourseDetailsEntity");
		cid = getIntent().getStringExtra("cid");
		initView();
	}

	private void initView() {
		TextView textview_title = (TextView) findViewById(R.id.textview_title);
		Button right_button = (Button) findViewById(R.id.right_button);
		right_button.setVisibility(View.VISIBLE);
		right_button.setText("下一步");
		textview_title.setText("课程详情");
		right_button.setOnClickListener(this);

		findViewById(R.id.back_button).setOnClickListener(this);

		coures_time_layout = (LinearLayout) findViewById(R.id.coures_time_layout);
		for (int i = 0; i < mCourseDetailsEntity.getItemList().size(); i++) {

			if (mCourseDetailsEntity.getItemList().size() == 0) {
				flag_statue = 0;
			}
			// Copies i so the anonymous listener can capture it, since the loop variable itself
			// keeps changing.
			int j = i;

			LinearLayout view1 = (LinearLayout) LayoutInflater.from(this)
					.inflate(R.layout.lo_course_accounts_buy_item, coures_time_layout, false);
			// Rows are added in item order, which the click handler relies on when it fetches row
			// k with getChildAt(k).
			coures_time_layout.addView(view1);
			ImageView coures_statue_iv1 = (ImageView) view1
					.findViewById(R.id.coures_statue_iv1);
			TextView coures_statue_tv1 = (TextView) view1
					.findViewById(R.id.coures_statue_tv1);
			TextView coures_time_tv1 = (TextView) view1
					.findViewById(R.id.coures_time_tv1);
			TextView coures_title_tv1 = (TextView) view1
					.findViewById(R.id.coures_title_tv1);
			// The alias is preferred, and an empty alias falls back to the name.
			if (!"".equals(mCourseDetailsEntity.getItemList().get(i)
					.getAlias())) {
				coures_title_tv1.setText(mCourseDetailsEntity.getItemList()
						.get(i).getAlias());
			} else {
				coures_title_tv1.setText(mCourseDetailsEntity.getItemList()
						.get(i).getName());
			}

			// If either time is empty, the dates show as pending. Otherwise, both strings are
			// converted to longs and formatted by DateUtils.
			if ("".equals(mCourseDetailsEntity.getItemList().get(i)
					.getTask_starttime())
					|| "".equals(mCourseDetailsEntity.getItemList().get(i)
							.getTask_endtime())) {
				coures_time_tv1.setText("待定");
			} else {
				coures_time_tv1.setText(DateUtils.getDateToStringYueRi(StringUtil.getLongFromString(mCourseDetailsEntity.getItemList().get(i).getTask_starttime()))
						+"-"
						+ DateUtils.getDateToStringYueRi(StringUtil.getLongFromString(mCourseDetailsEntity.getItemList().get(i).getTask_endtime())));
			}

			// Access "1" means the lesson is already bought, so the row is labelled as purchased
			// and marked as not pickable.
			if ("1".equals(mCourseDetailsEntity.getItemList().get(i).getAccess())) {
				//已购买
				coures_statue_iv1.setVisibility(View.GONE);
				coures_statue_tv1.setVisibility(View.VISIBLE);
				coures_statue_tv1.setText("课程已购");
				mCourseDetailsEntity.getItemList().get(i).setIs_can_buy("1");
			} else {
				//未购买
				if (mCourseDetailsEntity.getItemList().get(i).getLimit_count() != 0) {
					// Reached only with a nonzero limit, since a limit of 0 goes to the else
					// branch below with no cap. The row stays open while buyed_count is below
					// limit_count: a limit of 30 with 29 bought is open, but with 30 bought it is
					// full.
					if (mCourseDetailsEntity.getItemList().get(i)
							.getLimit_count() > mCourseDetailsEntity
							.getItemList().get(i).getBuyed_count()) {
						//未满
						mCourseDetailsEntity.getItemList().get(i)
								.setIs_can_buy("0");
						coures_statue_iv1.setVisibility(View.GONE);
						coures_statue_tv1.setVisibility(View.GONE);
						flag_can_buy = 1;
					} else {
						coures_statue_tv1.setText("课程已满");
						coures_statue_tv1.setVisibility(View.VISIBLE);
						coures_statue_iv1.setVisibility(View.GONE);
						mCourseDetailsEntity.getItemList().get(i)
								.setIs_can_buy("1");
					}
				} else {
					coures_statue_iv1.setVisibility(View.GONE);
					coures_statue_tv1.setVisibility(View.GONE);
					mCourseDetailsEntity.getItemList().get(i).setIs_can_buy("0");
					flag_can_buy = 1;
				}

			}

			view1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Taps on rows not marked "0" do nothing. A tap on a pickable row shows the
					// tick on that row alone and stores its index, id and display title.
					if ("0".equals(mCourseDetailsEntity.getItemList().get(j)
							.getIs_can_buy())) {
						for (int k = 0; k < mCourseDetailsEntity.getItemList()
								.size(); k++) {
							ImageView coures_statue_iv1 = (ImageView) coures_time_layout
									.getChildAt(k).findViewById(
											R.id.coures_statue_iv1);
							if (j == k) {
								coures_statue_iv1.setVisibility(View.VISIBLE);
							} else {
								coures_statue_iv1.setVisibility(View.GONE);
							}

						}
						flag_check = j;
						use_check_cid = mCourseDetailsEntity.getItemList()
								.get(j).getId();
						use_check_title = mCourseDetailsEntity.getItemList()
								.get(j).getAlias();
						if ("".equals(use_check_title)) {
							use_check_title = mCourseDetailsEntity.getItemList()
									.get(j).getName();
						}
					}

				}
			});

		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back_button) {
			finish();
		} else if (v.getId() == R.id.right_button) {// 下一步
			// A passport_id of 0, the default when none is stored, is treated as not logged in.
			int passport_id = new ShareUtils(this).getInt("passport_id", 0);
			if (passport_id != 0) {// 已经登录
				if (mCourseDetailsEntity != null) {// 数据加载完成
					if (!"0".equals(use_check_cid)) {
						Intent intent = new Intent();
						intent.putExtra("use_check_title", use_check_title);
						intent.putExtra("use_check_cid", use_check_cid);
						// Hands the choice back to whichever activity started this one for a
						// result.
						setResult(RESULT_OK, intent);
						finish();
					} else {// 没有选择选择的课时
						Toast.makeText(this, "请选择要购买的课程!", Toast.LENGTH_SHORT).show();
					}

				} else {// 数据加载失败
					Toast.makeText(this, "正在获取课程信息,稍后重试.", Toast.LENGTH_SHORT).show();
				}

			} else {
				// 没登录
				Toast.makeText(this, "请您先登录", Toast.LENGTH_SHORT).show();
			}

		}

	}

}
