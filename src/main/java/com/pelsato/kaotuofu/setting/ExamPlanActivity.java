/*
 * Shows the signed-in user's exam plan: target total and section scores, exam date and days left.
 * All of these are read from ShareUtils preferences whose keys are the stored user id followed by
 * a field name. Each onResume posts the locally stored plan to the sync endpoint, then fills the
 * views from those same preferences. When the response carries a targetExam object, the callback
 * overwrites the preferences and recomputes days left under the "score" key. The callback then
 * messages the Handler to update the date text: 100 shows the stored date and 101 shows a
 * placeholder.
 */
package com.pelsato.kaotuofu.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelsato.kaotuofu.BaseAppCompatActivity;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.utils.ShareUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.net.HttpURLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ExamPlanActivity extends BaseAppCompatActivity {
	private TextView tv_totalcount;
	private TextView tv_lastday;
	private TextView tv_time;
	private TextView tv_count1;
	private TextView tv_count2;
	private TextView tv_count3;
	private TextView tv_count4;
	private ImageView iv_back;
	private Button setexamplanscore;
	/**
	 * Preference store shared by every method here. Each key is the stored userid (0 when absent)
	 * plus a suffix, so user 42's total score lives under "42examPlan_total_score".
	 */
	ShareUtils su;
	private ArrayAdapter<String> adapter;
	/**
	 * Built with the no-argument constructor on the main thread, so messages from the network
	 * callback run where tv_time can be changed.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 100:
				// Joins the stored year, month and day with 年, 月, 日. A missing part becomes an
				// empty string, leaving only the suffix.
				tv_time.setText(su.getString(su.getInt("userid", 0) + "year", "") + "年"
						+ su.getString(su.getInt("userid", 0) + "month", "") + "月"
						+ su.getString(su.getInt("userid", 0) + "day", "")+"日");
				break;
			case 101:
				tv_time.setText("年月日");
				break;
			default:

				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.l_examplan);
		su = new ShareUtils(ExamPlanActivity.this);

		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The post is asynchronous, so initData below runs first and shows values saved before
		// this sync. Only tv_time is refreshed when the response arrives.
		getExamPlanHttpClientPost();
		initData();
	}

	private void initView() {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		setexamplanscore = (Button) findViewById(R.id.setexamplanscore);
		tv_totalcount = (TextView) findViewById(R.id.tv_totalcount);
		tv_lastday = (TextView) findViewById(R.id.tv_lastday);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_count1 = (TextView) findViewById(R.id.tv_count1);
		tv_count2 = (TextView) findViewById(R.id.tv_count2);
		tv_count3 = (TextView) findViewById(R.id.tv_count3);
		tv_count4 = (TextView) findViewById(R.id.tv_count4);
		iv_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ExamPlanActivity.this.finish();
			}
		});
		setexamplanscore.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ExamPlanActivity.this,
						ExamPlanScoreActivity.class);
				startActivity(intent);
			}
		});

	}

	private void initData() {
		// "score" holds the days left until the exam, written by the sync callback. An empty or
		// missing value (default "0") shows "--".
		if(!su.getString(su.getInt("userid", 0) + "score", "0").equals("")&&!su.getString(su.getInt("userid", 0) + "score", "0").equals("0")){
			tv_lastday.setText(su.getString(su.getInt("userid", 0) + "score", "0"));
		}else{
			tv_lastday.setText("--");
		}
		if(!su.getString(su.getInt("userid", 0)
				+ "examPlan_total_score", "0").equals("")&&!su.getString(su.getInt("userid", 0)
						+ "examPlan_total_score", "0").equals("0")){
			tv_totalcount.setText(su.getString(su.getInt("userid", 0)
					+ "examPlan_total_score", "0"));
		}else{
			tv_totalcount.setText("--");
		}
		
		// Section scores are shown as stored, showing "0" when missing rather than "--".
		tv_count1.setText(su.getString(su.getInt("userid", 0) + "examPlan_read_score",
				"0"));
		tv_count2.setText(su.getString(su.getInt("userid", 0)
				+ "examPlan_listen_score", "0"));
		tv_count3.setText(su.getString(su.getInt("userid", 0)
				+ "examPlan_speak_score", "0"));
		tv_count4.setText(su.getString(su.getInt("userid", 0)
				+ "examPlan_write_score", "0"));
	}

	/**
	 * 同步目标分数和考试时间 /iphone/asynexamtimeandscore
	 * */
	public void getExamPlanHttpClientPost() {
		// A new client is created on every resume, so each return to this screen sends another
		// request.
		AsyncHttpClient client = new AsyncHttpClient();
		String url = "http://api.example/iphone/asynexamtimeandscore";
		RequestParams params = new RequestParams();
		// Sends the local copy of every plan field, with "0" for any missing key, so the server
		// can compare syncTime and modifyTime.
		params.put("uid", su.getInt("userid", 0));
		params.put("read_score",
				su.getString(su.getInt("userid", 0) + "examPlan_read_score", "0"));
		params.put("listen_score", su.getString(
				su.getInt("userid", 0) + "examPlan_listen_score", "0"));
		params.put("speak_score", su.getString(
				su.getInt("userid", 0) + "examPlan_speak_score", "0"));
		params.put("write_score", su.getString(
				su.getInt("userid", 0) + "examPlan_write_score", "0"));
		params.put("exam_time",
				su.getString(su.getInt("userid", 0) + "examPlan_exam_time", "0"));
		params.put("sourcePort", "android");
		params.put("total_score",
				su.getString(su.getInt("userid", 0) + "examPlan_total_score", "0"));
		params.put("syncTime",
				su.getString(su.getInt("userid", 0) + "examPlan_syncTime", "0"));
		params.put("modifyTime",
				su.getString(su.getInt("userid", 0) + "examPlan_modifyTime", "0"));

		client.post(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				// Other success codes skip parsing but still reach the dispatch to the handler at
				// the end.
				if (statusCode == HttpURLConnection.HTTP_OK) {
					try {
						JSONObject jsonObjResult = new JSONObject(new String(
								responseBody));
						// A missing status throws JSONException, which is caught below and also
						// skips saving syncTime.
						if (jsonObjResult.getInt("status") == 1) {
							String s = jsonObjResult.optString("result");
							if (!TextUtils.isEmpty(s)) {
								JSONObject jsonObj = new JSONObject(s);
								// An empty targetExam object takes the else branch and posts the
								// placeholder message.
								if (jsonObj.getJSONObject("targetExam") != null
										&& jsonObj.getJSONObject("targetExam")
												.length() > 0) {
									JSONObject targetExam = jsonObj
											.getJSONObject("targetExam");
									// first to fourth scores map to read, listen, speak and write,
									// the same order the request sends them in.
									su.saveString(su.getInt("userid", 0)
											+ "examPlan_total_score",
											targetExam.getString("total_score"));
									su.saveString(su.getInt("userid", 0)
											+ "examPlan_read_score",
											targetExam.getString("first_score"));
									su.saveString(
											su.getInt("userid", 0)
													+ "examPlan_listen_score",
											targetExam.getString("second_score"));
									su.saveString(
											su.getInt("userid", 0)
													+ "examPlan_speak_score",
											targetExam.getString("third_score"));
									su.saveString(
											su.getInt("userid", 0)
													+ "examPlan_write_score",
											targetExam.getString("fourth_score"));
									su.saveString(
											su.getInt("userid", 0) + "year",
											targetExam
													.getString("exam_time_year"));
									su.saveString(
											su.getInt("userid", 0) + "month",
											targetExam
													.getString("exam_time_month"));
									su.saveString(
											su.getInt("userid", 0) + "day",
											targetExam.getString("exam_time_day"));
									// exam_time is read as seconds since the epoch. Multiplying by
									// 1000 gives milliseconds, stored as yyyyMMdd in the device's
									// default time zone.
									SimpleDateFormat format = new SimpleDateFormat(
											"yyyyMMdd");
									String d = format.format(new Date(Long
											.parseLong(targetExam
													.getString("exam_time")) * 1000));
									su.saveString(
											su.getInt("userid", 0)
													+ "examPlan_exam_time", d);
									SimpleDateFormat df = new SimpleDateFormat(
											"yyyy-MM-dd");
									// Days left are computed only when the year, month and day
									// just saved are all non-empty.
									if (!"".equals(su.getString(
											su.getInt("userid", 0) + "year", ""))
											&& !""
													.equals(su
															.getString(
																	su.getInt("userid",
																			0)
																			+ "month",
																	""))
											&& !""
													.equals(su
															.getString(
																	su.getInt("userid",
																			0)
																			+ "day",
																	""))) {
										Date date1;
										try {
											date1 = df.parse(su.getString(
													su.getInt("userid", 0)+ "year", "")
													+ "-"
													+ su.getString(
															su.getInt("userid",0) + "month", "")+ "-"
													+ su.getString(
															su.getInt("userid",0) + "day",""));
											Date now = new Date();
											// Formatting now and parsing it back drops the time of
											// day, so both dates are local midnight. For an exam
											// three days ahead, the difference is 259200000 ms,
											// which divides down to 3.
											Date date2 = df.parse(df.format(now));
											// 距离考试的天数
											long quot = (date1.getTime() - date2.getTime()) / 1000 / 60 / 60 / 24;
											// A result of zero or less, meaning the exam is today
											// or past, stores an empty string. initData then shows
											// that as "--", and the code below posts 101.
											if (quot > 0) {
												su.saveString(
														su.getInt("userid", 0)
																+ "score", quot
																+ "");
											} else {
												su.saveString(
														su.getInt("userid", 0)
																+ "score", "");
											}
										} catch (ParseException e) {
											e.printStackTrace();
										}

									}
								} else {
									handler.sendEmptyMessage(101);
								}
								// Saved whenever result parses, with or without a target exam.
								// getString throws into the catch if syncTime is absent.
								su.saveString(
										su.getInt("userid", 0)
												+ "examPlan_syncTime",
										jsonObj.getString("syncTime"));
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// Runs for every success callback, even after a failed parse, so tv_time follows
				// whatever "score" now holds.
				if (su.getString(su.getInt("userid", 0) + "score", "").equals("")) {
					handler.sendEmptyMessage(101);
				} else {
					handler.sendEmptyMessage(100);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				error.printStackTrace();
				// Failure shows the stored date without checking "score", so with nothing stored
				// the text is just the three suffixes.
				handler.sendEmptyMessage(100);
			}
		});
	}

}
