/*
 * Shows a user's transaction records as a paged list that can be filtered by record kind. Tab and
 * button clicks go through checkType, which sets the type string and resets page to 1, and then
 * start a GetMyTradereTask that asks UserBusiness for that passport id, page and type. The task's
 * onPostExecute builds a new adapter when mLo_course_tradereAdapter is null and otherwise appends
 * to it, so callers null the adapter before a first-page fetch. Scrolling to the end calls
 * onLoadMore, which raises the shared page counter and fetches the next page of the same type.
 */
package com.pelsato.kaotuofu.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsato.kaotuofu.BaseActivity;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.UserBusiness.UserBusiness;
import com.pelsato.kaotuofu.adapter.Lo_course_tradereAdapter;
import com.pelsato.kaotuofu.entity.CourseUsetraderePageEntity;
import com.pelsato.kaotuofu.myview.XListView;
import com.pelsato.kaotuofu.utils.ShareUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LoCourseMyTradereActivity extends BaseActivity implements
		View.OnClickListener, XListView.IXListViewListener {
	private ImageButton go_back_common_btn;// 左边返回按钮
	private TextView textview_title, price_tv;// 标题
	private TextView tra_sort_tv;
	
	private ImageView tra_sort_iv;
	private XListView mListView;
	private RelativeLayout tra_all_layout, tra_sort_layout;
	/**
	 * Selected filter: 0 for all, 1 to 4 for the buttons lo_tra_bt1 to lo_tra_bt4; checkType maps
	 * it to type.
	 */
	private int flag = 0;// 定义标识
	/**
	 * Sent as the third argument to usertraderecord; onPostExecute also compares against it to
	 * drop replies for a filter no longer shown.
	 */
	private String type = "all";// 获取记录的类型
	private LinearLayout lo_lay_check;
	private Button lo_tra_bt1, lo_tra_bt2, lo_tra_bt3, lo_tra_bt4, singup_bt;
	CourseUsetraderePageEntity mCourseUsetraderePageEntity;
	Lo_course_tradereAdapter mLo_course_tradereAdapter = null;
	/**
	 * Last page requested, starting at 1; onLoadMore raises it, checkType resets it, and a failed
	 * load-more lowers it again.
	 */
	int page = 1;
	ShareUtils su;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lo_course_my_traderecord);
		su = new ShareUtils(this);
		initView();
		// The first fetch uses the flag 0 defaults, page 1 and type "all"; passport_id falls back
		// to 0 when it is not stored.
		new GetMyTradereTask().execute(su.getInt("passport_id", 0) + "",
				page + "", type);
	}

	private void initView() {
		mListView = (XListView) findViewById(R.id.lo_list_show);
		// Load-more starts enabled and onPostExecute switches it per reply; pull-to-refresh is
		// off, so onRefresh fires only if this is turned back on.
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(false);
		mListView.setXListViewListener(this);

		go_back_common_btn = (ImageButton) findViewById(R.id.back_button);
		go_back_common_btn.setOnClickListener(this);

		textview_title = (TextView) findViewById(R.id.textview_title);
		price_tv = (TextView) findViewById(R.id.price_tv);
		tra_sort_tv = (TextView) findViewById(R.id.tra_sort_tv);
		tra_sort_iv = (ImageView) findViewById(R.id.tra_sort_iv);
		tra_all_layout = (RelativeLayout) findViewById(R.id.tra_all_layout);
		tra_sort_layout = (RelativeLayout) findViewById(R.id.tra_sort_layout);
		lo_lay_check = (LinearLayout) findViewById(R.id.lo_lay_check);

		textview_title.setText("交易记录");
		// The price text comes from the launching intent's "price" extra.
		price_tv.setText(getIntent().getStringExtra("price"));

		lo_tra_bt1 = (Button) findViewById(R.id.lo_tra_bt1);
		lo_tra_bt2 = (Button) findViewById(R.id.lo_tra_bt2);
		lo_tra_bt3 = (Button) findViewById(R.id.lo_tra_bt3);
		lo_tra_bt4 = (Button) findViewById(R.id.lo_tra_bt4);
		singup_bt = (Button) findViewById(R.id.singup_bt);

		lo_tra_bt1.setOnClickListener(this);
		lo_tra_bt2.setOnClickListener(this);
		lo_tra_bt3.setOnClickListener(this);
		lo_tra_bt4.setOnClickListener(this);
		singup_bt.setOnClickListener(this);
		tra_sort_layout.setOnClickListener(this);
		tra_all_layout.setOnClickListener(this);

		// Applies the tab look for flag 0 before the first reply arrives.
		checkType(flag);

	}

	/**
	 * Only updates the views and the page and type fields; it starts no fetch, so each caller runs
	 * GetMyTradereTask itself afterwards. Values outside 0 to 4 change nothing.
	 */
	private void checkType(int flag) {
		
		switch (flag) {
		case 0:
			tra_all_layout.setBackgroundDrawable(this.getResources()
					.getDrawable(R.drawable.tra_left_press));
			tra_sort_layout.setBackgroundDrawable(this.getResources()
					.getDrawable(R.drawable.tra_right_norma));
			tra_sort_tv.setText("分类");

			page = 1;
			type = "all";
			break;
		case 1:
			tra_sort_layout.setBackgroundDrawable(this.getResources()
					.getDrawable(R.drawable.tra_right_press));
			tra_all_layout.setBackgroundDrawable(this.getResources()
					.getDrawable(R.drawable.tra_left_normal));
			tra_sort_tv.setText("充值记录");

			page = 1;
			type = "charge";
			break;
		case 2:
			tra_sort_layout.setBackgroundDrawable(this.getResources()
					.getDrawable(R.drawable.tra_right_press));
			tra_all_layout.setBackgroundDrawable(this.getResources()
					.getDrawable(R.drawable.tra_left_normal));
			tra_sort_tv.setText("奖励记录");
			page = 1;
			type = "praise";
			break;
		case 3:
			tra_sort_layout.setBackgroundDrawable(this.getResources()
					.getDrawable(R.drawable.tra_right_press));
			tra_all_layout.setBackgroundDrawable(this.getResources()
					.getDrawable(R.drawable.tra_left_normal));
			tra_sort_tv.setText("消费记录");
			page = 1;
			type = "buy";
			break;
		case 4:
			tra_sort_layout.setBackgroundDrawable(this.getResources()
					.getDrawable(R.drawable.tra_right_press));
			tra_all_layout.setBackgroundDrawable(this.getResources()
					.getDrawable(R.drawable.tra_left_normal));
			tra_sort_tv.setText("退款记录");
			page = 1;
			type = "cancel";
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			this.finish();
			break;
		case R.id.singup_bt:
			new SetShortCutShowDialog(this, R.style.myDialogTheme, 2).show();
			break;
		// Going back to all closes the category panel and starts over from page 1 with a new
		// adapter.
		case R.id.tra_all_layout:
			flag = 0;
			lo_lay_check.setVisibility(View.GONE);
			tra_sort_iv.setBackgroundDrawable(this.getResources().getDrawable(
					R.drawable.tra_right_down));
			checkType(flag);
			// Nulling the adapter makes the coming reply replace the list instead of appending to
			// the previous filter's rows.
			mLo_course_tradereAdapter=null;
			new GetMyTradereTask().execute(su.getInt("passport_id", 0) + "",
					page + "", type);
			break;
		// Only opens the category panel and highlights the right tab; flag, type and the list stay
		// as they were until one of the four buttons is picked.
		case R.id.tra_sort_layout:

			lo_lay_check.setVisibility(View.VISIBLE);
			tra_sort_iv.setBackgroundDrawable(this.getResources().getDrawable(
					R.drawable.tra_right_up));
			tra_sort_layout.setBackgroundDrawable(this.getResources()
					.getDrawable(R.drawable.tra_right_press));
			tra_all_layout.setBackgroundDrawable(this.getResources()
					.getDrawable(R.drawable.tra_left_normal));

			break;
		// Each category button repeats the steps of the all tab with its own flag.
		case R.id.lo_tra_bt1:
			flag = 1;
			lo_lay_check.setVisibility(View.GONE);
			tra_sort_iv.setBackgroundDrawable(this.getResources().getDrawable(
					R.drawable.tra_right_down));
			checkType(flag);
			mLo_course_tradereAdapter=null;
			new GetMyTradereTask().execute(su.getInt("passport_id", 0) + "",
					page + "", type);
			break;
		case R.id.lo_tra_bt2:
			flag = 2;
			lo_lay_check.setVisibility(View.GONE);
			tra_sort_iv.setBackgroundDrawable(this.getResources().getDrawable(
					R.drawable.tra_right_down));
			checkType(flag);
			mLo_course_tradereAdapter=null;
			new GetMyTradereTask().execute(su.getInt("passport_id", 0) + "",
					page + "", type);
			break;
		case R.id.lo_tra_bt3:
			flag = 3;
			lo_lay_check.setVisibility(View.GONE);
			tra_sort_iv.setBackgroundDrawable(this.getResources().getDrawable(
					R.drawable.tra_right_down));
			checkType(flag);
			mLo_course_tradereAdapter=null;
			new GetMyTradereTask().execute(su.getInt("passport_id", 0) + "",
					page + "", type);
			break;
		case R.id.lo_tra_bt4:
			flag = 4;
			lo_lay_check.setVisibility(View.GONE);
			tra_sort_iv.setBackgroundDrawable(this.getResources().getDrawable(
					R.drawable.tra_right_down));
			checkType(flag);
			mLo_course_tradereAdapter=null;
			new GetMyTradereTask().execute(su.getInt("passport_id", 0) + "",
					page + "", type);
			break;
		default:
			break;
		}

	}

	/**
	 * Dialog whose two buttons both just dismiss it; it is shown from singup_bt.
	 */
	public class SetShortCutShowDialog extends Dialog {
		public SetShortCutShowDialog(Context context, int theme,
				int defaultChoose) {
			super(context, theme);
			this.setContentView(R.layout.shortcutdialog_refund);
			Button button_cancel = (Button) this
					.findViewById(R.id.button_cancel);
			Button button_ok = (Button) this.findViewById(R.id.button_ok);

			button_ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View w) {
					SetShortCutShowDialog.this.dismiss();
				}
			});
			button_cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View w) {
					SetShortCutShowDialog.this.dismiss();
				}
			});
		}
	}

	public class GetMyTradereTask extends
			AsyncTask<String, String, CourseUsetraderePageEntity> {
		/**
		 * Captured when the task object is created on the UI thread, before execute, so they
		 * record which filter and page this request was for even after the fields move on.
		 */
		private final String mType = type;
		private final int mPage = page;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected CourseUsetraderePageEntity doInBackground(String... params) {
			UserBusiness login = new UserBusiness(
					LoCourseMyTradereActivity.this);
			return login.usertraderecord(params[0], params[1], params[2]);
		}

		@Override
		protected void onPostExecute(CourseUsetraderePageEntity result) {
			
			super.onPostExecute(result);
			// A reply for a filter the user has since left is discarded, so it can neither replace
			// nor extend the current list.
			if (!type.equals(mType)) {
				return;
			}
			// A null result leaves the list and load-more state untouched and steps a failed
			// load-more page back.
			if (result == null && mPage > 1 && mPage == page) {
				// Example: load-more asked for page 3 and got null, so page goes back to 2 and the
				// next load-more asks for 3 again. The mPage == page check skips this when a newer
				// request has already moved page.
				page--;
			}
			if (result != null) {
				mCourseUsetraderePageEntity = result;
				if (mLo_course_tradereAdapter == null) {
					// An empty first page turns load-more off and shows a toast, but an adapter is
					// still built, so the list shows as empty.
					if (result.getUseCourseList().size() == 0) {
						mListView.setPullLoadEnable(false);
						Toast.makeText(LoCourseMyTradereActivity.this, "暂时还没有相关记录",
								Toast.LENGTH_SHORT).show();
					}
					// Assumes ten rows per page. For example, page 2 with a total of 25 gives 20 <
					// 25 and keeps load-more on, while page 3 gives 30 >= 25 and turns it off.
					if ((result.getPage() * 10) >= result.getTotal()) {
						mListView.setPullLoadEnable(false);
					} else {
						mListView.setPullLoadEnable(true);
					}
					mLo_course_tradereAdapter = new Lo_course_tradereAdapter(
							LoCourseMyTradereActivity.this,
							result.getUseCourseList());

					mListView.setAdapter(mLo_course_tradereAdapter);
				} else {
					if ((result.getPage() * 10) >= result.getTotal()) {
						mListView.setPullLoadEnable(false);
					} else {
						mListView.setPullLoadEnable(true);
					}
					// Later pages are appended to the existing adapter, so earlier rows stay in
					// place.
					mLo_course_tradereAdapter.appendList(result
							.getUseCourseList());
				}
			}

		}
	}

	@Override
	public void onRefresh() {
		onLoad();
	}

	@Override
	public void onLoadMore() {
		// Raised before the task is built, so the task's mPage matches the page sent.
		page++;
		new GetMyTradereTask().execute(su.getInt("passport_id", 0) + "",
				page + "", type);
		// The footer is closed right after the request starts, not when the reply arrives.
		mListView.stopRefresh();
		mListView.stopLoadMore();
	}

	private void onLoad() {// 这是刷新时调用的
		mListView.stopRefresh();
		mListView.stopLoadMore();

		Date date = new Date();
		// hh is a 12-hour clock with no AM/PM marker.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd hh:mm");
		try {
			mListView.setRefreshTime(df.format(date));
		} catch (Exception e) {
			// If formatting throws, a fixed label is shown instead of the time.
			mListView.setRefreshTime("刚刚");
		}
	}

}
