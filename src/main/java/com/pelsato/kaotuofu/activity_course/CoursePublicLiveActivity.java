/*
 * Shows the public-course screen: a header block with up to two of today's sessions and, below it,
 * a list of upcoming sessions that are not today's. onCreate binds the views in initView and then
 * posts the course request. Its success callback stores the parsed entity, fills the list and
 * starts a one-second runnable on the handler made in onCreate. Each tick calls changeTodayView,
 * which asks getLiveFlag which today item is live and stores it in mCurrentItemEntity, and the
 * join buttons read that field in onClick. The app bar's scroll offset separately fades the
 * toolbar title in and out.
 */
package com.pelsato.kaotuofu.activity_course;

import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsato.kaotuofu.BaseAppCompatActivity;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.UserJsonParse;
import com.pelsato.kaotuofu.entity.CoursePulicReplyTime;
import com.pelsato.kaotuofu.entity.CoursepublicEntity;
import com.pelsato.kaotuofu.entity.CoursepublicitemEntity;
import com.pelsato.kaotuofu.utils.ActivityJumpControl;
import com.pelsato.kaotuofu.utils.DateUtils;
import com.pelsato.kaotuofu.utils.StringUtil;
import com.pelsato.kaotuofu.utils.Utils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.apache.http.Header;

public class CoursePublicLiveActivity extends BaseAppCompatActivity implements View.OnClickListener,
		AppBarLayout.OnOffsetChangedListener {

	private ImageButton back_button;
	private ListView public_advance_list;
	private RelativeLayout public_today_no_lay, public_today_lay1,
			public_today_lay2;
	private TextView public_today1_title, public_today1_teacher,
			public_today1_time, public_tv1;
	private ImageView public_today1_teacher_head;

	private Button public_today1_jion_bt, public_today2_jion_bt;

	private TextView public_today2_title, public_today2_teacher,
			public_today2_time, public_tv2;
	private ImageView public_today2_teacher_head;

	/**
	 * Last parsed response. It stays null until the first successful response, and the runnable
	 * skips redrawing while it is null.
	 */
	private CoursepublicEntity mcCoursepublicEntity = null;

	/**
	 * Formatted time of the next start found by getRecenttime, or empty when the response has no
	 * start times at all. getTimeDifference parses it.
	 */
	private String recenttime;
	private Handler handler;
	/**
	 * diff is the milliseconds from now until recenttime, set by getTimeDifference and lowered by
	 * 1000 each tick. The other four fields are its breakdown from that same call.
	 */
	private long diff, days, hours, minutes, seconds;
	private boolean ticking;
	/**
	 * Set in onDestroy so that a response arriving afterwards is ignored instead of touching the
	 * views of a finished activity.
	 */
	private boolean mDestroyed;
	private View public_today1_jion_cv, public_today2_jion_cv;

	CollapsingToolbarLayout collapsingToolbar;

	private TextView tv_title;

	private AppBarLayout mAppBarLayout;
	/**
	 * Remembers the state of the last fade, so handleToolbarTitleVisibility starts an animation
	 * only when the 0.9 threshold is crossed, not on every offset callback.
	 */
	private boolean mIsTheTitleVisible = false;
	private static final int ALPHA_ANIMATIONS_DURATION = 200;
	private static final float PERCENTAGE_TO_SHOW_TITLE_AT_TOOLBAR = 0.9f;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.course_public_live);
		handler = new Handler();
		initView();
		getPublicByAsyncHttpClientPost();
	}

	private void initView() {
		tv_title = (TextView) findViewById(R.id.tv_title);

		mAppBarLayout = (AppBarLayout) findViewById(R.id.appbar);
		// A zero duration hides the title at once, matching mIsTheTitleVisible starting as false.
		startAlphaAnimation(tv_title, 0, View.INVISIBLE);
		mAppBarLayout.addOnOffsetChangedListener(this);

		collapsingToolbar = (CollapsingToolbarLayout) this
				.findViewById(R.id.collapsing_toolbar);
		collapsingToolbar.setTitle("");
		// 不显示标题
		collapsingToolbar.setTitleEnabled(false);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle("");

		public_advance_list = (ListView) findViewById(R.id.public_advance_list);
		back_button = (ImageButton) findViewById(R.id.back_button);
		public_advance_list.setAdapter(null);
		View top = LayoutInflater.from(this).inflate(
				R.layout.course_public_live_top, null);
		// The today block lives in a list header, so every today view below is looked up in top
		// rather than in the activity. The real adapter is only set later, in onSuccess.
		public_advance_list.addHeaderView(top);

		public_today1_jion_bt = (Button) top
				.findViewById(R.id.public_today1_jion_bt);
		public_today1_jion_cv = top.findViewById(R.id.public_today1_jion_cv);
		public_today2_jion_cv = top.findViewById(R.id.public_today2_jion_cv);
		public_today2_jion_bt = (Button) top
				.findViewById(R.id.public_today2_jion_bt);
		public_tv1 = (TextView) top.findViewById(R.id.public_tv1);

		public_today_no_lay = (RelativeLayout) top
				.findViewById(R.id.public_today_no_lay);

		public_today_lay1 = (RelativeLayout) top
				.findViewById(R.id.public_today_lay1);
		public_today1_title = (TextView) top
				.findViewById(R.id.public_today1_title);
		public_today1_teacher = (TextView) top
				.findViewById(R.id.public_today1_teacher);
		public_today1_time = (TextView) top
				.findViewById(R.id.public_today1_time);
		public_today1_teacher_head = (ImageView) top
				.findViewById(R.id.public_today1_teacher_head);

		public_today_lay2 = (RelativeLayout) top
				.findViewById(R.id.public_today_lay2);
		public_today2_title = (TextView) top
				.findViewById(R.id.public_today2_title);
		public_today2_teacher = (TextView) top
				.findViewById(R.id.public_today2_teacher);
		public_today2_time = (TextView) top
				.findViewById(R.id.public_today2_time);
		public_tv2 = (TextView) top.findViewById(R.id.public_tv2);
		public_today2_teacher_head = (ImageView) top
				.findViewById(R.id.public_today2_teacher_head);

		back_button.setOnClickListener(this);
		public_today1_jion_bt.setOnClickListener(this);
		public_today2_jion_bt.setOnClickListener(this);

	}

	public void getPublicByAsyncHttpClientPost() {
		AsyncHttpClient httpclient = new AsyncHttpClient();

		String httpUrl = "http://ke.school.example/appinterface/publiccourse";

		RequestParams params = new RequestParams();
		params.put("ver", "3");
		params.put("sourcePort", "android");
		params.put("product_line", "toefl-tingting");

		httpclient.post(httpUrl, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {

				// A non-200 status or a destroyed activity drops the response and leaves the
				// screen as initView built it.
				if (statusCode == 200 && !mDestroyed) {
					UserJsonParse user = new UserJsonParse(
							CoursePublicLiveActivity.this);

					CoursepublicEntity result = user
							.publiccourseParse(new String(responseBody));

					if (result != null) {

						mcCoursepublicEntity = result;

						recenttime = getRecenttime(mcCoursepublicEntity);
						// getRecenttime returns empty only when it finds no start time at all, so
						// this branch is the empty-schedule case and hides the whole today block.
						if ("".equals(recenttime)) {
							public_today_no_lay.setVisibility(View.VISIBLE);
							public_tv1.setVisibility(View.GONE);

							public_today1_jion_bt.setVisibility(View.GONE);
							public_today2_jion_bt.setVisibility(View.GONE);

							public_today1_jion_cv.setVisibility(View.GONE);
							public_today2_jion_cv.setVisibility(View.GONE);

							public_today_lay1.setVisibility(View.GONE);
							public_today_lay2.setVisibility(View.GONE);
						} else {

							// Only items not flagged as today go to the advance list. The today
							// items are shown by changeTodayView in the header instead.
							ArrayList<CoursepublicitemEntity> ItemList = new ArrayList<CoursepublicitemEntity>();
							for (int i = 0; i < result.getItemList().size(); i++) {
								if (!"1".equals(result.getItemList().get(i)
										.getIs_today())) {
									ItemList.add(result.getItemList().get(i));
								}
							}
							if (ItemList.size() == 0) {
								public_tv2.setVisibility(View.GONE);
							} else {
								public_tv2.setVisibility(View.VISIBLE);
							}
							public_advance_list.setAdapter(new Course_public_advanceAdapter(
									CoursePublicLiveActivity.this, ItemList));
						}
						// The timer starts even for an empty recenttime. The parse then fails
						// inside getTimeDifference, which catches it and leaves diff as it was.
						getTimeDifference(recenttime);
						ticking = true;
						// A zero delay lets the first tick run as soon as the main loop reaches
						// it, so the today block is drawn without waiting a second.
						handler.postDelayed(runnable, 0);
					}

				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				// A failure is only logged. No retry is made and the runnable is never started.
				error.printStackTrace();
			}
		});
	}

	/**
	 * Each tick subtracts one second and redraws the today block, so the live label and join
	 * buttons follow the clock. The ticks go on every second until onDestroy.
	 */
	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			if (ticking) {
				diff = diff - 1000;

				if (mcCoursepublicEntity != null) {
					changeTodayView(mcCoursepublicEntity);
				}

				Log.i("ssss", "diff:" + diff);
				// The runnable reschedules itself only while ticking is true. onDestroy clears the
				// flag and removes the pending post, which ends the chain.
				handler.postDelayed(this, 1000);
			}
		}
	};
	CoursepublicitemEntity mCurrentItemEntity = null;

	public void changeTodayView(CoursepublicEntity result) {

		// This must run before the id comparison below, because getLiveFlag is what sets
		// mCurrentItemEntity. It is reset to null when no item is live.
		if (1 == getLiveFlag(result)) {
			public_tv1.setText("直播中...");
			public_tv1.setTextColor(getResources().getColor(R.color.color_c17));
		} else {
			public_tv1.setText("今日直播");
			public_tv1.setTextColor(getResources().getColor(R.color.color_c12));
		}

		// A today_data of "0" means no sessions today. Any other value, including null, goes on to
		// fill the slots.
		if (!"0".equals(result.getToday_data())) {

			if (result.getItemList().size() > 0) {

				// Only indices 0 and 1 are handled, each into its own slot and only when that item
				// is flagged as today. A today item at index 2 or later is not shown.
				for (int i = 0; i < result.getItemList().size(); i++) {
					if (i == 0) {
						if ("1".equals(result.getItemList().get(i)
								.getIs_today())) {

							public_today1_title.setText(result.getItemList()
									.get(0).getTitle());
							public_today1_teacher.setText("主讲老师:"
									+ result.getItemList().get(0)
											.getTeacher_name());

							// Builds the rerun part of the time line. Each entry ends with " | ",
							// so a start and two reruns read "S | R1 | R2 | ".
							String replaytime = "";
							for (int j = 0; j < result.getItemList().get(0)
									.getReplyTimeList().size(); j++) {
								CoursePulicReplyTime cpt = result.getItemList()
										.get(0).getReplyTimeList().get(j);
								replaytime = replaytime
										+ DateUtils
												.getDateToStringShiFen(StringUtil
														.getLongFromString(cpt
																.getRstime()))
										+ " | ";
							}

							public_today1_time
									.setText(DateUtils
											.getDateToStringShiFen(
													StringUtil
															.getLongFromString(result
																	.getItemList()
																	.get(0)
																	.getStime())
															.longValue())
											+ " | " + replaytime);

							Utils.showHttpImage(result.getItemList().get(i)
									.getTeacher_pic(),
									public_today1_teacher_head);
							try {

								// While no item is live, mCurrentItemEntity is null. The
								// exception is caught and all join controls are hidden.
								if (mCurrentItemEntity.getId().equals(
										result.getItemList().get(i).getId())) {
									// Slot 1 holds the live item, so only its join controls show.
									// Slot 2's controls are hidden here.
									public_today1_jion_bt
											.setVisibility(View.VISIBLE);
									public_today1_jion_cv
											.setVisibility(View.VISIBLE);

									public_today2_jion_cv
											.setVisibility(View.GONE);
									public_today2_jion_bt
											.setVisibility(View.GONE);

								} else {
									// With no match, both slots are hidden. The i == 1 pass runs
									// next and can still show slot 2, so that order decides the
									// final state.
									public_today1_jion_bt
											.setVisibility(View.GONE);
									public_today2_jion_bt
											.setVisibility(View.GONE);

									public_today1_jion_cv
											.setVisibility(View.GONE);
									public_today2_jion_cv
											.setVisibility(View.GONE);
								}
							} catch (Exception e) {
								e.printStackTrace();
								public_today1_jion_bt.setVisibility(View.GONE);
								public_today2_jion_bt.setVisibility(View.GONE);

								public_today1_jion_cv.setVisibility(View.GONE);
								public_today2_jion_cv.setVisibility(View.GONE);
							}
						}

					} else if (i == 1) {

						if ("1".equals(result.getItemList().get(i)
								.getIs_today())) {
							public_today2_title.setText(result.getItemList()
									.get(i).getTitle()); // 今日课程
							public_today2_teacher
									.setText(" :"
											+ result.getItemList().get(i)
													.getTeacher_name());// 老师

							String replaytime = "";
							for (int j = 0; j < result.getItemList().get(i)
									.getReplyTimeList().size(); j++) {
								CoursePulicReplyTime cpt = result.getItemList()
										.get(i).getReplyTimeList().get(j);
								replaytime = replaytime
										+ DateUtils
												.getDateToStringShiFen(StringUtil
														.getLongFromString(cpt
																.getRstime()))
										+ " | ";
							}

							public_today2_time
									.setText(DateUtils
											.getDateToStringShiFen(
													StringUtil
															.getLongFromString(result
																	.getItemList()
																	.get(i)
																	.getStime())
															.longValue())
											+ " | " + replaytime);

							Utils.showHttpImage(result.getItemList().get(i)
									.getTeacher_pic(),
									public_today2_teacher_head);

							try {
								// When item 1 is live, slot 1's controls are hidden as well. When
								// it is not, only slot 2's controls are hidden, and slot 1 keeps
								// what the i == 0 pass set.
								if (mCurrentItemEntity.getId().equals(
										result.getItemList().get(i).getId())) {
									public_today2_jion_bt
											.setVisibility(View.VISIBLE);

									public_today1_jion_bt
											.setVisibility(View.GONE);

									public_today2_jion_cv
											.setVisibility(View.VISIBLE);
									public_today1_jion_cv
											.setVisibility(View.GONE);
								} else {
									public_today2_jion_bt
											.setVisibility(View.GONE);

									public_today2_jion_cv
											.setVisibility(View.GONE);
								}
							} catch (Exception e) {

								public_today1_jion_bt.setVisibility(View.GONE);
								public_today2_jion_bt.setVisibility(View.GONE);

								public_today1_jion_cv.setVisibility(View.GONE);
								public_today2_jion_cv.setVisibility(View.GONE);
								e.printStackTrace();
							}
						}
					}

				}
			}
		} else {

			// Hides both slots and all join controls, leaving only the no-session layout.
			public_today_no_lay.setVisibility(View.VISIBLE);
			public_tv1.setVisibility(View.GONE);

			public_today1_jion_bt.setVisibility(View.GONE);
			public_today2_jion_bt.setVisibility(View.GONE);

			public_today1_jion_cv.setVisibility(View.GONE);
			public_today2_jion_cv.setVisibility(View.GONE);
			public_today_lay1.setVisibility(View.GONE);
			public_today_lay2.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns 1 for the first today item whose main window, or one of whose rerun windows,
	 * contains now. Both bounds are inclusive. As a side effect it sets mCurrentItemEntity, or
	 * clears it when none is live, which the join buttons and onClick use.
	 */
	public int getLiveFlag(CoursepublicEntity cpe) {
		for (int i = 0; i < cpe.getItemList().size(); i++) {
			CoursepublicitemEntity cte = cpe.getItemList().get(i);
			if ("1".equals(cte.getIs_today())) {
				// 今日公开课
				if (StringUtil.getLongFromString(cte.getStime()) <= System
						.currentTimeMillis() / 1000
						&& StringUtil.getLongFromString(cte.getEtime()) >= System
								.currentTimeMillis() / 1000) {
					mCurrentItemEntity = cte;
					return 1;
				} else {
					// Rerun windows, bounded by rstime and retime, are checked only when the main
					// window does not contain now. The first matching window wins.
					for (int j = 0; j < cpe.getItemList().get(i)
							.getReplyTimeList().size(); j++) {
						CoursePulicReplyTime cpt = cpe.getItemList().get(i)
								.getReplyTimeList().get(j);

						if (StringUtil.getLongFromString(cpt.getRstime()) <= System
								.currentTimeMillis() / 1000
								&& StringUtil.getLongFromString(cpt.getRetime()) >= System
										.currentTimeMillis() / 1000) {
							mCurrentItemEntity = cte;
							return 1;
						}
					}
				}
			}
		}
		mCurrentItemEntity = null;
		return 0;
	}

	public String getRecenttime(CoursepublicEntity cpe) {

		String recenttimee = "";

		ArrayList<String> timeList = new ArrayList<String>();
		// Every item's start time is added, but rerun starts are added only for today items, right
		// after their item. The list keeps response order and is never sorted.
		for (int i = 0; i < cpe.getItemList().size(); i++) {
			timeList.add(cpe.getItemList().get(i).getStime());
			if ("1".equals(cpe.getItemList().get(i).getIs_today())) {

				for (int j = 0; j < cpe.getItemList().get(i)
						.getReplyTimeList().size(); j++) {
					CoursePulicReplyTime cpt = cpe.getItemList().get(i)
							.getReplyTimeList().get(j);
					timeList.add(cpt.getRstime());
				}
			}
		}
		// Returns the time after the first adjacent pair that straddles now, with both comparisons
		// strict. With [100, 200, 300] and now 250 it returns 300. With now 50 no pair matches,
		// and reaching the last index returns 100, the first entry.
		for (int i = 0; i < timeList.size(); i++) {
			if (i < timeList.size() - 1) {
				if (StringUtil.getLongFromString(timeList.get(i)) < System
						.currentTimeMillis() / 1000
						&& StringUtil.getLongFromString(timeList.get(i + 1)) > System
								.currentTimeMillis() / 1000) {

					recenttimee = DateUtils.getDateToString(StringUtil
							.getLongFromString(timeList.get(i + 1)));
					return recenttimee;
				}
			} else {
				recenttimee = DateUtils.getDateToString(StringUtil
						.getLongFromString(timeList.get(0)));
				return recenttimee;
			}
		}

		// An empty list yields an empty string, which onSuccess treats as no schedule.
		if (timeList.size() > 0) {
			recenttimee = DateUtils.getDateToString(StringUtil
					.getLongFromString(timeList.get(0)).longValue());
		} else {
			recenttimee = "";
		}
		return recenttimee;
	}

	public void getTimeDifference(String time) {
		SimpleDateFormat df, sDateFormat;
		String date;
		df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Formatting now and parsing it back with the same pattern drops the milliseconds, so diff
		// is a whole number of seconds.
		date = sDateFormat.format(new java.util.Date());
		try {
			java.util.Date d1 = df.parse(time); // 开始时间
			java.util.Date d2 = df.parse(date); // 当前时间

			diff = d1.getTime() - d2.getTime(); // 得到的是毫秒

			// Splits diff into parts: 90,061,000 ms gives 1 day, 1 hour, 1 minute and 1 second.
			// For a past time diff is negative, and the truncating division makes every part zero
			// or negative.
			days = diff / (1000 * 60 * 60 * 24);
			hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
			minutes = (diff - days * (1000 * 60 * 60 * 24) - hours
					* (1000 * 60 * 60))
					/ (1000 * 60);
			seconds = (diff - days * (1000 * 60 * 60 * 24) - hours
					* (1000 * 60 * 60) - minutes * (1000 * 60)) / 1000;

			// Hours are counted as total hours including days, so 1 day and 1 hour give "25". A
			// single digit gets a leading zero, so 5 becomes "05".
			String day_str = (days * 24 + hours) + "";
			String minutes_str = minutes + "";
			String seconds_str = seconds + "";
			if (day_str.length() < 2) {
				day_str = "0" + day_str;
			}
			if (minutes_str.length() < 2) {
				minutes_str = "0" + minutes_str;
			}
			if (seconds_str.length() < 2) {
				seconds_str = "0" + seconds_str;
			}

		} catch (Exception e) {
			// A time that does not match the pattern, including an empty one, lands here and
			// leaves diff and its parts unchanged.
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			this.finish();
			break;
		case R.id.public_today1_jion_bt:
			// Both join buttons open the currently live item, not their own slot's item. A button
			// is shown only for the slot whose id matches that item, so the two agree.
			ActivityJumpControl
					.getInstance(this)
					.gotoLoMutiVideoActivity(
							mCurrentItemEntity.getMutiVidoEntity(),
							mCurrentItemEntity.getContent(),
							mCurrentItemEntity.getTeacher_name(),
							mCurrentItemEntity.getQq_consult(),
							mCurrentItemEntity.getQq_group(),
							mCurrentItemEntity.getTitle());
			break;

		case R.id.public_today2_jion_bt:
			ActivityJumpControl
					.getInstance(this)
					.gotoLoMutiVideoActivity(
							mCurrentItemEntity.getMutiVidoEntity(),
							mCurrentItemEntity.getContent(),
							mCurrentItemEntity.getTeacher_name(),
							mCurrentItemEntity.getQq_consult(),
							mCurrentItemEntity.getQq_group(),
							mCurrentItemEntity.getTitle());
			break;
		}
	}

	@Override
	protected void onDestroy() {

		// The flag stops a late HTTP callback and the tick loop, and removeCallbacks drops the
		// tick that is already posted.
		mDestroyed = true;
		ticking = false;
		handler.removeCallbacks(runnable);
		super.onDestroy();

	}

	@Override
	public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
		int maxScroll = appBarLayout.getTotalScrollRange();
		// Gives the fraction of the collapse. A range of 400 and an offset of -380 give 0.95,
		// which is at or above 0.9, so the title fades in.
		float percentage = (float) Math.abs(offset) / (float) maxScroll;
		handleToolbarTitleVisibility(percentage);
	}

	private void handleToolbarTitleVisibility(float percentage) {
		if (percentage >= PERCENTAGE_TO_SHOW_TITLE_AT_TOOLBAR) {

			if (!mIsTheTitleVisible) {
				startAlphaAnimation(tv_title, ALPHA_ANIMATIONS_DURATION,
						View.VISIBLE);
				mIsTheTitleVisible = true;
			}

		} else {

			if (mIsTheTitleVisible) {
				startAlphaAnimation(tv_title, ALPHA_ANIMATIONS_DURATION,
						View.INVISIBLE);
				mIsTheTitleVisible = false;
			}
		}
	}

	public static void startAlphaAnimation(View v, long duration,
			int visibility) {
		// The visibility argument only picks the fade direction. The view's visibility property is
		// never set, and setFillAfter keeps the view at the final alpha.
		AlphaAnimation alphaAnimation = (visibility == View.VISIBLE) ? new AlphaAnimation(
				0f, 1f) : new AlphaAnimation(1f, 0f);

		alphaAnimation.setDuration(duration);
		alphaAnimation.setFillAfter(true);
		v.startAnimation(alphaAnimation);
	}

}
