/*
 * Lets the user set a target score for four sections plus a total, and pick a planned exam date.
 * Both are kept in ShareUtils storage under keys prefixed with the numeric user id. onCreate
 * captures today's date and wires the views; every onResume posts the stored plan to the sync
 * endpoint and refills the score fields from storage. The response writes the server's target exam
 * back to storage and sends a message to the Handler, which shows either the stored date or a
 * not-set text. Sure validates and saves scores locally; the date dialog saves the date and days
 * remaining, then syncs again.
 */
package com.pelsato.kaotuofu.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsato.kaotuofu.BaseAppCompatActivity;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.utils.ShareUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.net.HttpURLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

// 修改考试计划-分数
public class ExamPlanScoreActivity extends BaseAppCompatActivity implements View.OnClickListener
{

	/**
	 * Despite the names these are text fields; 1 to 4 hold the read, listen, speak and write
	 * scores, matching the storage keys they load from and save to.
	 */
	private EditText spinner_1 ,spinner_2;
	private EditText spinner_3;
	private EditText spinner_4;
	private EditText spinner_total;
	private TextView tvSetExamTime;
	private TextView textview_title;
	private Button sure;
	/**
	 * Holds the 0-based value from Calendar.MONTH, while the stored "month" key holds month+1.
	 */
	private int month;
	private int day;
	private ImageButton iv_back;
	private String examDate;
	ShareUtils su;
	Calendar mycalendar;
	private RelativeLayout rl_set_exam_time;
	private int year;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.l_examplan_score);
		su = new ShareUtils(this);
		mycalendar = Calendar.getInstance(Locale.CHINA); // 获取当前日期
		Date mydate = new Date();
		mycalendar.setTime(mydate);
		year = mycalendar.get(Calendar.YEAR); // 获取Calendar对象中的年
		month = mycalendar.get(Calendar.MONTH); // 获取Calendar对象中的月
		day = mycalendar.get(Calendar.DAY_OF_MONTH);
		initView();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// The post is asynchronous, so initData on the next line fills the fields from values
		// stored before this sync. Values the response writes reach the fields only on a later
		// onResume.
		getExamPlanHttpClientPost();
		initData();
	}

	private void initView()
	{
		rl_set_exam_time = (RelativeLayout) findViewById(R.id.rl_set_exam_time);
		tvSetExamTime = (TextView) findViewById(R.id.tv_set_exam_time);
		sure = (Button) findViewById(R.id.sure);
		iv_back = (ImageButton) findViewById(R.id.back_button);
		spinner_total = (EditText)findViewById(R.id.spinner_total);
		textview_title = (TextView) findViewById(R.id.textview_title);
		spinner_1 = (EditText)findViewById(R.id.spinner_1);
		spinner_2 = (EditText)findViewById(R.id.spinner_2);
		spinner_3 = (EditText)findViewById(R.id.spinner_3);
		spinner_4 = (EditText)findViewById(R.id.spinner_4);
		
		// One shared listener serves all five fields; each field keeps its own hint in its view
		// tag.
		spinner_1.setOnFocusChangeListener(onFocusAutoClearHintListener);
		spinner_2.setOnFocusChangeListener(onFocusAutoClearHintListener);
		spinner_3.setOnFocusChangeListener(onFocusAutoClearHintListener);
		spinner_4.setOnFocusChangeListener(onFocusAutoClearHintListener);
		spinner_total.setOnFocusChangeListener(onFocusAutoClearHintListener);
		textview_title.setText("填写考试目标");
		
		rl_set_exam_time.setOnClickListener(this);
		iv_back.setOnClickListener(this);
		sure.setOnClickListener(this);
	}
	
	private void initData()
	{
		// Keys are the user id followed by a suffix, e.g. user 7's total lives under
		// "7examPlan_total_score"; a missing key shows "0".
		spinner_total.setText(su.getString(su.getInt("userid", 0) + "examPlan_total_score", "0"));
		spinner_1.setText(su.getString(su.getInt("userid", 0) + "examPlan_read_score", "0"));
		spinner_2.setText(su.getString(su.getInt("userid", 0) + "examPlan_listen_score", "0"));
		spinner_3.setText(su.getString(su.getInt("userid", 0) + "examPlan_speak_score", "0"));
		spinner_4.setText(su.getString(su.getInt("userid", 0) + "examPlan_write_score", "0"));
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.sure:
			// Judge may rewrite empty fields to "0", so those zeros are what gets saved below.
			if(!Judge()) break;
			// 在本地储存
			su.saveString(su.getInt("userid", 0) + "examPlan_total_score", spinner_total.getText().toString());
			su.saveString(su.getInt("userid", 0) + "examPlan_read_score", spinner_1.getText().toString());
			su.saveString(su.getInt("userid", 0) + "examPlan_listen_score", spinner_2.getText().toString());
			su.saveString(su.getInt("userid", 0) + "examPlan_speak_score", spinner_3.getText().toString());
			su.saveString(su.getInt("userid", 0) + "examPlan_write_score", spinner_4.getText().toString());
			// modifyTime is stored in whole seconds, the unit the sync request sends it in.
			su.saveString(su.getInt("userid", 0)+"examPlan_modifyTime", String.valueOf(System.currentTimeMillis() / 1000));
			finish();
			break;
			
		case R.id.back_button:
			finish();
			break;
			
		case R.id.rl_set_exam_time:
			showSelectDateDialog();
			break;
		}

	}
	/**
	 * 数据正确性判断
	 */
	private Boolean Judge() {
		// Blank fields become "0" first, so an empty entry passes as zero. The four section fields
		// are checked before the total, so at most one toast appears: read "31" gives the section
		// message even if the total is also out of range.
		Boolean flag;
		if(spinner_1.getText().toString().equals("")) spinner_1.setText("0");
		if(spinner_2.getText().toString().equals("")) spinner_2.setText("0");
		if(spinner_3.getText().toString().equals("")) spinner_3.setText("0");
		if(spinner_4.getText().toString().equals("")) spinner_4.setText("0");
		if(spinner_total.getText().toString().equals("")) spinner_total.setText("0");
		if(checkString(spinner_1.getText().toString()) && checkString(spinner_2.getText().toString()) && 
				checkString(spinner_3.getText().toString()) && checkString(spinner_4.getText().toString())){
			if(!checkString1(spinner_total.getText().toString())){
				Toast.makeText(this, "总分范围为0-120以内的整数", Toast.LENGTH_SHORT ).show();
				flag = false;
			}
			else flag = true;
		}
		else{
			Toast.makeText(this, "单项分数范围为0-30以内的整数", Toast.LENGTH_SHORT ).show();
			flag = false;
		}
		return flag;
	}
	private boolean checkString(String s) {
		// Accepts 0 to 30 written without leading zeros: "7", "19" and "30" match, while "05" and
		// "31" do not.
		return s.matches("^([0-9]|[1-2][0-9]|30)$");
	}
	private boolean checkString1(String s) {
		// Accepts 0 to 120 without leading zeros: a single digit, 10 to 99, 100 to 119, or exactly
		// 120; "121" and "007" fail.
		return s.matches("^([0-9]|[1-9][0-9]|1[0-1][0-9]|120)$");
	}
	public static View.OnFocusChangeListener onFocusAutoClearHintListener = new View.OnFocusChangeListener()
	{
		@Override
		public void onFocusChange(View v, boolean hasFocus)
		{
			// On focus gain the hint moves into the tag and is cleared; on focus loss it comes
			// back from the tag, so the tag is set only after a gain.
			EditText textView = (EditText) v;
			String hint;
			if (hasFocus)
			{
				hint = textView.getHint().toString();
				textView.setTag(hint);
				textView.setHint("");
			}
			else
			{
				hint = textView.getTag().toString();
				textView.setHint(hint);
			}
		}
	};
	
	/**
	 * Created on the main thread, so the HTTP callback can hand display updates here. 100 shows
	 * the stored year, month and day, and 101 shows the not-set text.
	 */
	Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
			case 100:
				String user_id = su.getInt("userid", 0)+"";
				// The stored month is already 1-based, so it is shown as is.
				tvSetExamTime.setText(su.getString(user_id + "year", "")+"年"+su.getString(user_id + "month", "")+"月"+su.getString(user_id + "day", "")+"日");
				break;

			case 101:
				tvSetExamTime.setText("还未设置考试时间");
				break;
			default:
				break;
			}
		}
	};
	/**
	 * 显示时间选择对话框
	 */
	private void showSelectDateDialog()
	{
		year = mycalendar.get(Calendar.YEAR); // 获取Calendar对象中的年
		month = mycalendar.get(Calendar.MONTH); // 获取Calendar对象中的月
		day = mycalendar.get(Calendar.DAY_OF_MONTH);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		
		LayoutInflater inflater = getLayoutInflater();
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.date_dialog,null);
		
		final DatePicker datePicker = (DatePicker) layout.findViewById(R.id.date_picker);
		datePicker.setCalendarViewShown(false);
		mycalendar.setTimeInMillis(System.currentTimeMillis());
		datePicker.init(mycalendar.get(Calendar.YEAR), mycalendar.get(Calendar.MONTH), mycalendar.get(Calendar.DATE), null);
		
		builder.setView(layout);
		builder.setTitle("计划考试时间");
		builder.setPositiveButton("确  定", new DialogInterface.OnClickListener()
		{

			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				StringBuffer sb = new StringBuffer();
				sb.append(String.format("%d-%02d-%02d", datePicker.getYear(),
						datePicker.getMonth() + 1, datePicker.getDayOfMonth()));
				year = datePicker.getYear();
				month =  datePicker.getMonth();
				day= datePicker.getDayOfMonth();
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
				SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
				try {
					// Both dates are local midnights: date1 comes from the picked parts, and date2
					// from formatting then reparsing now. Their difference is whole days: picking
					// tomorrow gives 86400000 ms, so quot is 1; picking today gives 0 and is
					// rejected.
					Date date1 = df.parse(year+"-"+(month+1)+"-"+day);
					Date now = new Date();
					Date date2 = df.parse(df.format(now));
					// The exam date is stored as yyyyMMdd text, the form sent as exam_time.
					String d = format.format(date1);
					long quot = date1.getTime() - date2.getTime(); // 倒计时剩余总时间
					quot = quot / 1000 / 60 / 60 / 24;
					
					if(quot > 0){
						// 在本地储存
						su.saveString(su.getInt("userid", 0) + "examPlan_exam_time", d);
						su.saveString(su.getInt("userid", 0)+"examPlan_modifyTime", String.valueOf(System.currentTimeMillis() / 1000));
						su.saveString(su.getInt("userid", 0)+"year", year+"");
						su.saveString(su.getInt("userid", 0)+"month", (month+1)+"");
						su.saveString(su.getInt("userid", 0)+"day", day+"");
						// The "score" key holds days remaining; whether it is empty later decides
						// which Handler message is sent.
						su.saveString(su.getInt("userid", 0)+"score", quot+"");
						// Syncing right away sends the new date, and the response refreshes the
						// displayed date.
						getExamPlanHttpClientPost();
						if (dialog != null) {
							dialog.cancel();
						}
					}else{
						Toast.makeText(ExamPlanScoreActivity.this, "选择日期不能小于当前日期", Toast.LENGTH_SHORT).show();
					}
				} catch (ParseException e) {
					e.printStackTrace();
					if (dialog != null) {
						dialog.cancel();
					}
				}
			}
		});
		
		builder.setNegativeButton("取  消", new DialogInterface.OnClickListener()
		{

			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.cancel();
			}
		});
		builder.create().show();
	}


	public void getExamPlanHttpClientPost()
	{
		AsyncHttpClient client = new AsyncHttpClient();
		// Every parameter is read from storage. Unset values default to "0", except total_score,
		// which defaults to "--".
		String url = "http://exam-sync.example/iphone/asynexamtimeandscore";
		RequestParams params = new RequestParams();
		params.put("uid", su.getInt("userid", 0));
		params.put("read_score", su.getString(su.getInt("userid", 0)
				+ "examPlan_read_score", "0"));
		params.put("listen_score", su.getString(su.getInt("userid", 0)
				+ "examPlan_listen_score", "0"));
		params.put("speak_score", su.getString(su.getInt("userid", 0)
				+ "examPlan_speak_score", "0"));
		params.put("write_score", su.getString(su.getInt("userid", 0)
				+ "examPlan_write_score", "0"));
		params.put("exam_time", su.getString(su.getInt("userid", 0)
				+ "examPlan_exam_time", "0"));
		params.put("sourcePort", "android");
		params.put("total_score", su.getString(su.getInt("userid", 0)
				+ "examPlan_total_score", "--"));
		params.put("syncTime", su.getString(su.getInt("userid", 0)
				+ "examPlan_syncTime", "0"));
		params.put("modifyTime", su.getString(su.getInt("userid", 0)
				+ "examPlan_modifyTime", "0"));
		
		client.post(url, params, new AsyncHttpResponseHandler()
		{
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody)
			{
				if (statusCode == HttpURLConnection.HTTP_OK)
				{
					JSONObject jsonObjResult;
					try
					{
						jsonObjResult = new JSONObject(new String(responseBody));
						// Changes are applied only when status is 1 and result is a non-empty
						// string. That string is itself JSON and is parsed a second time.
						int status = jsonObjResult.getInt("status");
						if (status == 1)
						{
							String s = jsonObjResult.optString("result");
							if (!TextUtils.isEmpty(s))
							{
								JSONObject jsonObj = new JSONObject(s);
								if (jsonObj.getJSONObject("targetExam") != null
										&& jsonObj.getJSONObject("targetExam")
												.length() > 0)
								{
									JSONObject targetExam = jsonObj
											.getJSONObject("targetExam");
									// first_score to fourth_score map to read, listen, speak and
									// write, in that order.
									su.saveString(
											su.getInt("userid", 0)
													+ "examPlan_total_score",
											targetExam
													.getString("total_score"));
									su.saveString(su.getInt("userid", 0)
											+ "examPlan_read_score", targetExam
											.getString("first_score"));
									su.saveString(su.getInt("userid", 0)
											+ "examPlan_listen_score",
											targetExam.getString("second_score"));
									su.saveString(su.getInt("userid", 0)
											+ "examPlan_speak_score", targetExam
											.getString("third_score"));
									su.saveString(su.getInt("userid", 0)
											+ "examPlan_write_score", targetExam
											.getString("fourth_score"));
									su.saveString(su.getInt("userid", 0)
											+ "year",
											targetExam.getString("exam_time_year"));
									su.saveString(su.getInt("userid", 0)
											+ "month",
											targetExam.getString("exam_time_month"));
									su.saveString(su.getInt("userid", 0)
											+ "day",
											targetExam.getString("exam_time_day"));
								System.out.println("获取的到日期："+targetExam.getString("exam_time_day"));
									SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
									// exam_time arrives as seconds since the epoch; it is scaled
									// to milliseconds and formatted as yyyyMMdd.
									String d = format.format(new Date(Long.parseLong(targetExam.getString("exam_time"))*1000L));
									su.saveString(su.getInt("userid", 0)
											+ "examPlan_exam_time", d);
									SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
									if(!"".equals(su.getString(su.getInt("userid", 0)
											+ "year",""))&&
											!"".equals(su.getString(su.getInt("userid", 0)
													+ "month",""))&&
													!"".equals(su.getString(su.getInt("userid", 0)
															+ "day",""))){
										try {
											Date date1 = df.parse(su.getString(su.getInt("userid", 0)
													+ "year","")+"-"+su.getString(su.getInt("userid", 0)
													+ "month","")+"-"+
													su.getString(su.getInt("userid", 0)
															+ "day",""));
											Date now = new Date();
											Date date2 = df.parse(df.format(now));
											long quot = date1.getTime() - date2.getTime(); // 倒计时剩余总时间
											quot = quot / 1000 / 60 / 60 / 24;
											if(quot > 0){
												su.saveString(su.getInt("userid", 0)
														+ "score", quot+"");
											}else{
												su.saveString(su.getInt("userid", 0)
														+ "score", "");
											}
										} catch (ParseException e) {
											e.printStackTrace();
										}
									}
								}
								else
								{
									handler.sendEmptyMessage(101);// 未设置考试时间
								}
								
								// Saved so the next request can send it back as syncTime.
								su.saveString(su.getInt("userid", 0)
										+ "examPlan_syncTime",
										jsonObj.getString("syncTime"));
							}
						}
					}
					catch (JSONException e)
					{
						e.printStackTrace();
					}
				}
				// Picks the display from the stored days remaining: an empty value gives the
				// not-set text, otherwise the stored date is shown.
				if(su.getString(su.getInt("userid", 0)
						+ "score", "").equals("")){
					handler.sendEmptyMessage(101);
				}else{
					handler.sendEmptyMessage(100);
				}
				
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error)
			{
				// A failure is only logged; the displayed date is left unchanged.
				error.printStackTrace();
			}
		});
	}
}
