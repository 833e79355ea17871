/*
 * Shows the user's course account screen. It first shows a loading animation, then fetches the
 * account for the stored passport id in a background task, and then reveals the scrolling content
 * with the two balances. Clicks go back, open the trade list with the fetched balance, return to
 * the main screen, or open top-up only when a nonzero passport id is stored. The fetched entity is
 * shared between the task's result handler and the click handler, so the trade-list click does
 * nothing until a fetch has succeeded.
 */
package com.pelsato.kaotuofu.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsato.kaotuofu.BaseActivity;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.UserBusiness.UserBusiness;
import com.pelsato.kaotuofu.entity.CourseAccountsEntity;
import com.pelsato.kaotuofu.myview.GifView;
import com.pelsato.kaotuofu.utils.ActivityJumpControl;
import com.pelsato.kaotuofu.utils.ShareUtils;

/**
 * @Description：课程账户主页
 */
public class LoCourseAccountsActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageButton go_back_common_btn;
	private TextView textview_title;
	private TextView manfenbi_tv;
	private TextView jiangxuejin_tv;
	private TextView instructions_tv;
	private RelativeLayout layout_1;
	private Button singup_bt1;
	private Button singup_bt2;
	/**
	 * Stays null until GetAccountInfoTask returns a non-null result; onClick checks it before
	 * opening the trade list.
	 */
	CourseAccountsEntity mCourseAccountsEntity = null;
	ShareUtils shareUtils;
	ScrollView scrollView1 = null;
	private RelativeLayout rl_loading;
	private GifView loading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.lo_course_accounts);

		shareUtils = new ShareUtils(this);

		initView();
		// With no stored passport id the default 0 is sent as the string "0", so the request still
		// runs while logged out.
		new GetAccountInfoTask().execute("" + shareUtils.getInt("passport_id", 0));
	}

	private void initView() {
		go_back_common_btn = (ImageButton) findViewById(R.id.back_button);
		go_back_common_btn.setOnClickListener(this);
		
		rl_loading = (RelativeLayout) findViewById(R.id.rl_loading);
		loading = (GifView) findViewById(R.id.loading);
		loading.setMovieResource(R.raw.loading);
		// The loading overlay is shown and the content hidden here; onPostExecute swaps them back
		// once the request ends.
		rl_loading.setVisibility(View.VISIBLE);
		scrollView1 = (ScrollView) findViewById(R.id.scrollView1);
		scrollView1.setVisibility(View.GONE);

		textview_title = (TextView) findViewById(R.id.textview_title);
		manfenbi_tv = (TextView) findViewById(R.id.manfenbi_tv);
		jiangxuejin_tv = (TextView) findViewById(R.id.jiangxuejin_tv);
		instructions_tv = (TextView) findViewById(R.id.instructions_tv);

		textview_title.setText("满分币账户");

		layout_1 = (RelativeLayout) findViewById(R.id.layout_1);
		layout_1.setOnClickListener(this);
		singup_bt1 = (Button) findViewById(R.id.singup_bt1);
		singup_bt2 = (Button) findViewById(R.id.singup_bt2);

		singup_bt1.setOnClickListener(this);
		singup_bt2.setOnClickListener(this);

		// 显示富文本格式
		instructions_tv
				.setText(Html
						.fromHtml(
								"<p>   奖学金及满分币使用说明满分币：</n>是示例网购买课程或服务的货币，1RMB = 10满分币。</p>"
										+ "<p>   满分币获得方法：</n>通过示例网充值购买，快速充值满分币。</p>"
										+ "<p> 满分币用途：</n>可以购买示例网站的课程以及其他相关服务。</p>"
										+ "<p> 奖学金：</n>是示例网站内的奖励货币，只能通过站内奖励获得，在购买课程或其他服务时可以使用。1满分币 = 10奖学金。</p>"
										+ "<p>满分币和奖学金的区别：</n>它们都是示例网站的货币，在站内消费时没有任何限制。但是充值的满分币如果没有用完，可以随时退，但是奖学金一旦使用,就不再支持退换。</p>"
										));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			finish();
			break;
		case R.id.layout_1:
			// Before a fetch succeeds, or after a failed one, tapping this row does nothing.
			if (mCourseAccountsEntity != null) {
				ActivityJumpControl.getInstance(this)
						.gotoLoCourseMyTradereActivity(
								mCourseAccountsEntity.getBlance());
			}
			break;
		case R.id.singup_bt1:
			// 返回首页
			ActivityJumpControl.getInstance(this).gotoLoCourseMainActivity();
			// Finishing after the jump removes this screen, so going back from the main screen
			// does not return here.
			finish();
			break;
		case R.id.singup_bt2:
			// A stored id of 0, the default when none is saved, counts as logged out, so top-up is
			// refused with a login prompt.
			if (shareUtils.getInt("passport_id", 0) != 0) {
				// 充值
				ActivityJumpControl.getInstance(this)
						.gotoLoCourseAccountsFundingActivity();
			} else {
				Toast.makeText(this, "请您先登录", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	public class GetAccountInfoTask extends
			AsyncTask<String, String, CourseAccountsEntity> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected CourseAccountsEntity doInBackground(String... str) {
			UserBusiness login = new UserBusiness(LoCourseAccountsActivity.this);
			// Runs off the UI thread. Its result may be null, and onPostExecute handles that case.
			return login.courseAccounts(str[0]);
		}

		@Override
		protected void onPostExecute(CourseAccountsEntity result) {
			super.onPostExecute(result);
			// The loading views are hidden and the content shown on both success and failure, so
			// the screen never stays stuck on the animation.
			loading.setVisibility(View.GONE);
			rl_loading.setVisibility(View.GONE);
			scrollView1.setVisibility(View.VISIBLE);
			// On failure the balance views keep their layout text and the entity stays unset.
			if (result != null) {
				mCourseAccountsEntity = result;
				manfenbi_tv.setText(result.getCharge_remain());
				jiangxuejin_tv.setText(result.getScholarship_remain());
			} else {
				Toast.makeText(LoCourseAccountsActivity.this, "获取账户信息失败!",
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
