/*
 * Shows the account page of the main screen. It switches between a logged-in and a logged-out
 * layout based on the stored user id, opens other activities from its rows, and keeps server data
 * in step with local preferences. Exam plan, countdown and sign-in count live in ShareUtils under
 * keys prefixed with the user id. getExamPlanHttpClientPost and syncDataFromServer post to the
 * server, save the replies into those keys, then post a message to handler, which redraws the
 * labels from the saved values. onResume and onHiddenChanged rely on onActivityCreated having set
 * su and the view fields.
 */
package com.pelsato.kaotuofu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.activity_course.CoursePublicStatisActivity;
import com.pelsato.kaotuofu.entity.AdvertEntity;
import com.pelsato.kaotuofu.entity.AdvertItemEntity;
import com.pelsato.kaotuofu.entity.ResultStatus;
import com.pelsato.kaotuofu.setting.ExamPlanActivity;
import com.pelsato.kaotuofu.setting.SettingActivity;
import com.pelsato.kaotuofu.setting.SignActivity;
import com.pelsato.kaotuofu.utils.ShareUtils;
import com.pelsato.kaotuofu.utils.Utils;
import com.pelsato.kaotuofu.zxing.MipcaActivityCapture;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import materialView.widget.Button;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener itself so one onClick switch serves every clickable view registered
 * in onActivityCreated.
 */
public class Fragment_MyTingTing extends Fragment implements View.OnClickListener{
private ImageView scan;
private ImageView mySearch;
private ImageView iv_head_portrait;
private LinearLayout have_login_layout;
private LinearLayout no_login_layout;
private Button no_login_bt;
private Button no_register_bt;
private ImageView tpo_hear_advert_iv;
/**
 * Rows of the logged-in menu; each is given this fragment as click listener in onActivityCreated.
 */
private LinearLayout ll_setplan,ll_totalsign,ll_exam_plan,ll_sign,ll_learningcollect,ll_offline,ll_moresetting,ll_publicclass_statis;
/**
 * tv_have_login_time_layout shows the day count or "--"; the two sibling labels are visible only
 * while a count exists; usetime shows either the exam month and day or a prompt.
 */
private TextView tv_have_login_time_layout,tv_have_login_time_layout2,tv_have_login_time_layout0,have_login_name,usetime;
private ImageView have_login_time_layout;
/**
 * Preferences wrapper; every user-scoped key is the integer user id followed by a suffix, so user
 * 42's countdown is stored under "42score".
 */
ShareUtils su;
/**
 * Shows the cached total sign-in count, refreshed from onResume, onHiddenChanged and handler
 * message 1.
 */
private TextView main_total_signcount;
@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState) {
	// Passes false so the view is not attached here; the fragment manager adds the returned view
	// to container itself.
	return inflater.inflate(R.layout.fragment_tingting, container, false);
}
@Override
public void onActivityCreated(Bundle savedInstanceState) {
	super.onActivityCreated(savedInstanceState);
	mycalendar=Calendar.getInstance(Locale.CHINA); //获取当前日期 
    Date mydate = new Date(); 
    mycalendar.setTime(mydate);
	// su must exist before onResume or onHiddenChanged run, since both read it straight away.
	su = new ShareUtils(getActivity());
	ll_publicclass_statis=(LinearLayout) getView().findViewById(R.id.ll_publicclass_statis);
	have_login_layout=(LinearLayout) getView().findViewById(R.id.have_login_layout);
	no_login_layout=(LinearLayout) getView().findViewById(R.id.no_login_layout);
	iv_head_portrait=(ImageView) getView().findViewById(R.id.iv_head_portrait);
	ll_setplan=(LinearLayout) getView().findViewById(R.id.ll_setplan);
	ll_totalsign=(LinearLayout) getView().findViewById(R.id.ll_totalsign);
	tv_have_login_time_layout0=(TextView) getView().findViewById(R.id.tv_have_login_time_layout0);
	tv_have_login_time_layout2=(TextView) getView().findViewById(R.id.tv_have_login_time_layout2);
	tv_have_login_time_layout=(TextView) getView().findViewById(R.id.tv_have_login_time_layout);
	usetime=(TextView) getView().findViewById(R.id.usetime);
	ll_exam_plan=(LinearLayout) getView().findViewById(R.id.ll_exam_plan);
	ll_sign=(LinearLayout) getView().findViewById(R.id.ll_sign);
	ll_learningcollect=(LinearLayout) getView().findViewById(R.id.ll_learningcollect);
	ll_offline=(LinearLayout) getView().findViewById(R.id.ll_offline);
	ll_moresetting=(LinearLayout) getView().findViewById(R.id.ll_moresetting);
	no_login_bt=(Button) getView().findViewById(R.id.no_login_bt);
	have_login_name=(TextView) getView().findViewById(R.id.have_login_name);
	main_total_signcount=(TextView) getView().findViewById(R.id.main_total_signcount);
	no_register_bt=(Button) getView().findViewById(R.id.no_register_bt);
	// Bound to the bottom advert image id; getAdvertEntityHttpClientPost shows, hides and wires
	// it.
	tpo_hear_advert_iv=(ImageView) getView().findViewById(R.id.im_bottom_advert_iv);
	// These three rows only need click handling, so their views are not kept in fields.
	getView().findViewById(R.id.ll_learningrecord).setOnClickListener(this);
	getView().findViewById(R.id.ll_select_school).setOnClickListener(this);
	getView().findViewById(R.id.ll_massge_center).setOnClickListener(this);
	mySearch=(ImageView) getView().findViewById(R.id.my_search);
	scan=(ImageView) getView().findViewById(R.id.scan);
	mySearch.setOnClickListener(this);
	scan.setOnClickListener(this);
	no_login_bt.setOnClickListener(this);
	no_register_bt.setOnClickListener(this);
	ll_exam_plan.setOnClickListener(this);
	ll_sign.setOnClickListener(this);
	ll_learningcollect.setOnClickListener(this);
	ll_offline.setOnClickListener(this);
	ll_moresetting.setOnClickListener(this);
	ll_setplan.setOnClickListener(this);
	ll_totalsign.setOnClickListener(this);
	ll_publicclass_statis.setOnClickListener(this);
	
	// Requests the bottom advert once per view creation; a missing passport id falls back to 0 and
	// is sent as the string "0".
	getAdvertEntityHttpClientPost("toeflandroid_my_toefl_bottom", ""+new ShareUtils(getActivity()).getInt("passport_id", 0));
}

@Override
public void onHiddenChanged(boolean hidden) {
	super.onHiddenChanged(hidden);
	if (hidden==false) {
		// A stored user id of 0, the default, means nobody is logged in.
		if (su.getInt("userid", 0)!=0) {
			no_login_layout.setVisibility(View.GONE);
			have_login_layout.setVisibility(View.VISIBLE);
			have_login_name.setText(su.getString("username", "托福学习助手"));
			// The "score" key holds the days left before the exam, written by
			// getExamPlanHttpClientPost; an empty value means no future exam date is known, so the
			// countdown labels are hidden and a prompt shown.
			if (su.getString((su.getInt("userid", 0))+"score", "").equals("")) {
				tv_have_login_time_layout2.setVisibility(View.GONE);
				tv_have_login_time_layout0.setVisibility(View.GONE);
				tv_have_login_time_layout.setText("--");
				usetime.setText("填写考试时间");
			}else{
			tv_have_login_time_layout2.setVisibility(View.VISIBLE);
			tv_have_login_time_layout0.setVisibility(View.VISIBLE);
			tv_have_login_time_layout.setText(su.getString((su.getInt("userid", 0))+"score", ""));
			}
			// Starts the two network syncs; their replies arrive later and redraw through handler,
			// so the values set above are only the cached ones.
			getExamPlanHttpClientPost();
			main_total_signcount.setText(""+su.getInt((su.getInt("userid", 0))+"userSign_total_count", 0));
			syncDataFromServer();
			String url =su.getString("Pic_url", "");                   //从服务器加载头像
			Utils.showHttpImage(url, iv_head_portrait);
		}else{
			no_login_layout.setVisibility(View.VISIBLE);
        	have_login_layout.setVisibility(View.GONE);
        	// On the logged-out path the stored username is cleared and the default name shown.
        	su.saveString("username","");
        	have_login_name.setText("托福学习助手");
		}
	}
}
@Override
public void onResume() {
	// Same refresh as onHiddenChanged, except here the avatar is loaded first and super.onResume()
	// runs at the end.
	if (su.getInt("userid", 0)!=0) {
		String url =su.getString("Pic_url", "");                   //从服务器加载头像
		Utils.showHttpImage(url, iv_head_portrait);
		no_login_layout.setVisibility(View.GONE);
		have_login_layout.setVisibility(View.VISIBLE);
		have_login_name.setText(su.getString("username", "托福学习助手"));
		if (su.getString((su.getInt("userid", 0))+"score", "").equals("")) {
			tv_have_login_time_layout2.setVisibility(View.GONE);
			tv_have_login_time_layout0.setVisibility(View.GONE);
			tv_have_login_time_layout.setText("--");
			usetime.setText("填写考试时间");
		}else{
		tv_have_login_time_layout2.setVisibility(View.VISIBLE);
		tv_have_login_time_layout0.setVisibility(View.VISIBLE);
		tv_have_login_time_layout.setText(su.getString((su.getInt("userid", 0))+"score", ""));
		}
		getExamPlanHttpClientPost();
		main_total_signcount.setText(""+su.getInt((su.getInt("userid", 0))+"userSign_total_count", 0));
		syncDataFromServer();
		
	}else{
		no_login_layout.setVisibility(View.VISIBLE);
    	have_login_layout.setVisibility(View.GONE);
    	su.saveString("username","");
    	have_login_name.setText("托福学习助手");
	}
	super.onResume();
}
@Override
public void onClick(View v) {
	// Each case starts one activity; ll_setplan and ll_exam_plan both open ExamPlanActivity, and
	// ll_totalsign and ll_sign both open SignActivity.
	switch (v.getId()) {
	case R.id.no_login_bt:
		Intent intent=new Intent(getActivity(),LoginActivity.class);
		startActivity(intent);
		break;
	case R.id.no_register_bt:
		Intent intent2=new Intent(getActivity(),RegisterActivity.class);
		startActivity(intent2);
		break;
	case R.id.scan:
		Intent intent3=new Intent(getActivity(),MipcaActivityCapture.class);
		startActivity(intent3);
		break;
	case R.id.my_search:
		Intent intent1=new Intent(getActivity(),MySearchActivity.class);
		startActivity(intent1);
		break;
	case R.id.ll_totalsign:
		Intent intent10=new Intent(getActivity(),SignActivity.class);
		startActivity(intent10);
		break;
	case R.id.ll_setplan:
		Intent intent9=new Intent(getActivity(),ExamPlanActivity.class);
		startActivity(intent9);
		break;
	case R.id.ll_exam_plan:
		Intent intent4=new Intent(getActivity(),ExamPlanActivity.class);
		startActivity(intent4);
		break;
	case R.id.ll_sign:
		Intent intent5=new Intent(getActivity(),SignActivity.class);
		startActivity(intent5);
		break;
	case R.id.ll_publicclass_statis:
		Intent intent7=new Intent(getActivity(),CoursePublicStatisActivity.class);
		startActivity(intent7);
		break;
	case R.id.ll_massge_center:
		Intent intent13=new Intent(getActivity(),NoticeMessageActivity.class);
		startActivity(intent13);
		break;
	case R.id.ll_learningrecord:
		Intent intent27=new Intent(getActivity(),LearningRecordActivity.class);
		startActivity(intent27);
		break;
	case R.id.ll_learningcollect:
		Intent intent6=new Intent(getActivity(),CollectMainFragment.class);
		startActivity(intent6);
		break;
	case R.id.ll_offline:
		Intent intent8=new Intent(getActivity(),OffLineActivity.class);
		startActivity(intent8);
		break;
	case R.id.ll_moresetting:
		Intent intent11=new Intent(getActivity(),SettingActivity.class);
		startActivity(intent11);
		break;
	case R.id.ll_select_school:
		Intent intent12=new Intent(getActivity(),StudyAbroadActivity.class);
		startActivity(intent12);
		break;

	default:
		break;
	}
}
/*
 * 同步考试时间和目标分数
 */
public void getExamPlanHttpClientPost() {
	// 创建http client对象
	AsyncHttpClient client = new AsyncHttpClient();
	// 需要请求的url
	String url = "http://exam-app.example/iphone/asynexamtimeandscore";
	// Sends the locally stored plan for the current user, each value defaulting to "0" when never
	// saved, together with the last syncTime and modifyTime.
	RequestParams params = new RequestParams();
	params.put("uid", su.getInt("userid", 0));
	params.put("read_score", su.getString((su.getInt("userid", 0))+"examPlan_read_score", "0"));
	params.put("listen_score", su.getString((su.getInt("userid", 0))+"examPlan_listen_score", "0"));
	params.put("speak_score", su.getString((su.getInt("userid", 0))+"examPlan_speak_score", "0"));
	params.put("write_score", su.getString((su.getInt("userid", 0))+"examPlan_write_score", "0"));
	params.put("exam_time", su.getString((su.getInt("userid", 0))+"examPlan_exam_time", "0"));
	params.put("sourcePort", "android");
	params.put("total_score", su.getString((su.getInt("userid", 0))+"examPlan_total_score", "0"));
	params.put("syncTime", su.getString((su.getInt("userid", 0))+"examPlan_syncTime", "0"));
	params.put("modifyTime", su.getString((su.getInt("userid", 0))+"examPlan_modifyTime", "0"));
	client.post(url, params, new AsyncHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
			// Changes are applied only for a 200 reply with status 1 and a non-empty result; any
			// other reply goes straight to the redraw at the end, which uses the countdown cached
			// before.
			if (statusCode == 200) {
				try {
					JSONObject jsonObjResult = new JSONObject(new String(
							responseBody));
					if (jsonObjResult.getInt("status") == 1) {
						String s = jsonObjResult.optString("result");
						if (!TextUtils.isEmpty(s)) {
							JSONObject jsonObj = new JSONObject(s);
							// A non-empty targetExam overwrites the stored plan: the four section
							// scores come from first_score to fourth_score, and the exam date is
							// stored both as year, month and day parts and as a yyyyMMdd string.
							if (jsonObj.getJSONObject("targetExam")!=null&&jsonObj.getJSONObject("targetExam").length()>0) {
								JSONObject targetExam = jsonObj.getJSONObject("targetExam");
								su.saveString((su.getInt("userid", 0))+"examPlan_total_score", targetExam.getString("total_score"));//总分
								su.saveString((su.getInt("userid", 0))+"examPlan_read_score", targetExam.getString("first_score"));//阅读
								su.saveString((su.getInt("userid", 0))+"examPlan_listen_score", targetExam.getString("second_score"));//听力
								su.saveString((su.getInt("userid", 0))+"examPlan_speak_score", targetExam.getString("third_score"));//口语
								su.saveString((su.getInt("userid", 0))+"examPlan_write_score", targetExam.getString("fourth_score"));//写作
								su.saveString((su.getInt("userid", 0))+"year", targetExam.getString("exam_time_year"));//年
								su.saveString((su.getInt("userid", 0))+"month", targetExam.getString("exam_time_month"));//月
								su.saveString((su.getInt("userid", 0))+"day", targetExam.getString("exam_time_day"));//日
								SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd"); 
								// exam_time arrives in seconds since the epoch, so it is
								// multiplied by 1000 to get the milliseconds SimpleDateFormat
								// formats.
								String d = format.format(Long.parseLong(targetExam.getString("exam_time"))*1000);
								su.saveString((su.getInt("userid", 0))+"examPlan_exam_time",d);
								SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
								// The countdown is recomputed only when all three stored date
								// parts are non-empty.
								if (!"".equals(su.getString(su.getInt("userid", 0)+"year", ""))&&!""
										.equals(su.getString(su.getInt("userid", 0)+"month", ""))&&!""
										.equals(su.getString(su.getInt("userid", 0)+"day", ""))) {
									Date date1;
									try {
										date1 = df.parse((su.getString(su.getInt("userid", 0)+"year", "")+"-"+su.getString(su.getInt("userid", 0)+"month", "")+"-"+
									su.getString(su.getInt("userid", 0)+"day", "")));
										Date dd = new Date();  
									    // Today is formatted and parsed again through the same
									    // yyyy-MM-dd pattern to drop the time of day, so both
									    // dates fall at midnight and their difference is a whole
									    // number of days.
									    Date date2 = df.parse(df.format(dd));  
									    long quot = date1.getTime() - date2.getTime();  
									    // 距离考试的天数
									    quot = quot / 1000 / 60 / 60 / 24;  
									    // Only a future exam keeps a count; today or a past date
									    // stores the empty string, which the rest of the fragment
									    // treats as no exam set.
									    if (quot>0) {
									    	su.saveString((su.getInt("userid", 0))+"score", quot+"");
										}else{
											su.saveString((su.getInt("userid", 0))+"score", "");
									    }
									} catch (ParseException e) {
										e.printStackTrace();
									}
								 }
								
							} 	
							else{
								// An empty targetExam leaves the stored plan as it was and queues
								// the placeholder; the check after the try may then queue 100 if a
								// count was cached, and the later message wins.
								handler.sendEmptyMessage(101);
							}
							
							// The server's syncTime is stored whenever a result was parsed, even
							// with an empty targetExam, and is sent back on the next call.
							su.saveString(su.getInt("userid", 0) + "examPlan_syncTime", jsonObj.getString("syncTime"));
						}	
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			
			}
			// Whatever happened above, the countdown is redrawn from the stored value: empty sends
			// 101, anything else 100.
			if (su.getString((su.getInt("userid", 0))+"score", "").equals("")) {
				handler.sendEmptyMessage(101);
			}else{
				handler.sendEmptyMessage(100);
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			error.printStackTrace();
			// On failure the cached countdown is still drawn, so the labels show the last known
			// state.
			if (su.getString((su.getInt("userid", 0))+"score", "").equals("")) {
				handler.sendEmptyMessage(101);
			}else{
				handler.sendEmptyMessage(100);
			}
		}
	});

}
/**
 * Receives redraw requests from the network callbacks; only the what code travels in the message,
 * and all text is read from su when it is handled. 100 draws the day count and the exam month and
 * day, 101 the placeholder, 1 the sign-in total.
 */
private Handler handler = new Handler() {
	
	public void handleMessage(android.os.Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 100:
			tv_have_login_time_layout2.setVisibility(View.VISIBLE);
			tv_have_login_time_layout0.setVisibility(View.VISIBLE);
			tv_have_login_time_layout.setText(su.getString((su.getInt("userid", 0))+"score", ""));
			// Builds the label from the month and day parts saved alongside the countdown.
			usetime.setText("离"+su.getString((su.getInt("userid", 0))+"month", "")+"月"+su.getString((su.getInt("userid", 0))+"day", "")+"日考试");
			break;
		case 101:
			tv_have_login_time_layout2.setVisibility(View.GONE);
			tv_have_login_time_layout0.setVisibility(View.GONE);
			tv_have_login_time_layout.setText("--");
			usetime.setText("填写考试时间");
			break;
		case 1:
			main_total_signcount.setText(""+su.getInt((su.getInt("userid", 0))+"userSign_total_count", 0));
			break;
		}
	};
};
/**
 * 广告
 * @param as 广告位
 * @param passport_id  用户id
 */
public void getAdvertEntityHttpClientPost(final String as,String passport_id){
	//创建http client对象
  	 AsyncHttpClient client = new AsyncHttpClient();
  	 //访问的url
  	 String url ="http://ads.example/da/do";
  
  	 /*
  	  *参数
  	  *as：广告位
  	  *pd：用户id
  	  *sourcePort：平台
  	  *product_line：产品线
  	  */
  	 RequestParams params =new RequestParams();
  	 // as names the advert slot and is also the key under result that holds that slot's advert
  	 // object.
  	 params.put("as",as );
  	 params.put("pd",passport_id);
  	 params.put("sourcePort", "android");
  	 params.put("product_line", "toefl-tingting");
  	 client.post(url, params, new AsyncHttpResponseHandler() {
  				
  				@Override
				public void onSuccess(int statusCode, Header[] headers,
						byte[] responseBody) {	
  					 final AdvertEntity advertEntity=new AdvertEntity();
  				    if (statusCode == 200) {
  				    	try {
  				    		JSONObject jsonObj = new JSONObject(new String(responseBody));
  				    		if (jsonObj.getInt("status") == 1) {
  				    			// A resultSize of 0 or less leaves the image view as the layout
  				    			// set it.
  				    			advertEntity.resultSize = jsonObj.getInt("resultSize");
  				    			if(advertEntity.resultSize>0){
	  				    			JSONObject jsonObj3 = jsonObj.getJSONObject("result");
	    				    		JSONObject jsonObj1=jsonObj3.getJSONObject(as);
	    				    		advertEntity.id=jsonObj1.getString("id");
	    				    		advertEntity.link_method=jsonObj1.getString("link_method");
	    				    		advertEntity.closable=jsonObj1.getString("closable");
	    				    		advertEntity.linkUrl=jsonObj1.getString("linkUrl");
      			    		     	// Each content_arr item becomes an AdvertItemEntity; only
      			    		     	// items whose t equals "1" have their s value loaded as an
      			    		     	// image, and each pass makes the view visible and sets a click
      			    		     	// listener opening linkUrl in WebVedioActivity.
      			    		     	JSONArray jsonArray = jsonObj1.getJSONArray("content_arr");
  							    	     	//将数据封装到集合 aieList中去
  								           for (int i = 0; i < jsonArray.length(); i++){  			    	    
  								             AdvertItemEntity aie=new AdvertItemEntity();
  								             JSONObject jsonObj2 = (JSONObject) jsonArray.get(i);
  								             aie.t=jsonObj2.getString("t");
  								             aie.w=jsonObj2.getString("w");
  								             aie.h=jsonObj2.getString("h");
  								             aie.s=jsonObj2.getString("s");
  								             advertEntity.aieList.add(aie);
  								             tpo_hear_advert_iv.setVisibility(View.VISIBLE);
  								             Log.i("ssss", "aie.s:"+aie.s);
  								             if (aie.t.equals("1")) {
  								            Utils.showHttpImage(aie.s, tpo_hear_advert_iv);}
  								             tpo_hear_advert_iv.setOnClickListener(new View.OnClickListener() {
													
													@Override
													public void onClick(View v) {
														Intent intent =new Intent(getActivity(),WebVedioActivity.class);
														// linkUrl is read when the image is tapped, from the
														// advertEntity filled above.
														intent.putExtra("vedioUrl", advertEntity.linkUrl);
														getActivity().startActivity(intent);
													}
												});
  								        }
  				    			}
  				      	}
  				    }catch (JSONException e) {
  				    	// A malformed reply hides the advert image; a failed request in onFailure
  				    	// only logs, leaving the view unchanged.
  				    	tpo_hear_advert_iv.setVisibility(View.GONE);
						e.printStackTrace();
					}
  				}
  				}
  				@Override
				public void onFailure(int statusCode, Header[] headers,
						byte[] responseBody, Throwable error) {
					error.printStackTrace();
				}
  			});
}
 /**
  * Set to the current time in onActivityCreated.
  */
 Calendar mycalendar;
int year;
int month;
int day;
/**
 * 同步打卡信息
 */
public void syncDataFromServer(){
	AsyncHttpClient client = new AsyncHttpClient();
	String url = "http://exam-app.example/iphone/appgetuserclockinfo";
	RequestParams params = new RequestParams();
	// Only the user id is sent; the reply's total_count and continue_count replace the stored
	// values, and optInt gives 0 when a field is missing.
	params.put("uid", su.getInt("userid", 0));
	client.post(url, params, new AsyncHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
			if (statusCode == 200) {
				String json = new String(bytes);
				try {
						JSONObject object = new JSONObject(json);
						ResultStatus resultStatus = new ResultStatus();
						resultStatus.setStatus(object.getInt("status"));
						// A non-200 reply, a status other than 1 or a missing result changes
						// nothing and sends no redraw.
						if (resultStatus.getStatus() == 1) {
							JSONObject result = object.optJSONObject("result");
							if(result != null){
								su.saveInt((su.getInt("userid", 0) + "userSign_total_count"),result.optInt("total_count"));
								//连续打卡天数
								su.saveInt((su.getInt("userid", 0) + "userSign_continue_count"), result.optInt("continue_count"));
								// Message 1 redraws the total count label from the value just
								// saved.
								handler.sendEmptyMessage(1);
							}
							
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
			
			}
		}

		@Override
		public void onFailure(int i, Header[] headers, byte[] bytes,
				Throwable throwable) {
			// On failure the label is redrawn from the cached count, so it still shows without a
			// network result.
			handler.sendEmptyMessage(1);
		}
	});
}
}
