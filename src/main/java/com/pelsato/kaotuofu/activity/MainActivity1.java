/*
 * Main home screen of the app, with a left sliding menu, a daily reminder switch and time, and the
 * logged-in user's summary. onCreate turns on the push and update agents, sets the layout and
 * configures the sliding menu. Each onResume rebuilds the user from SharedPreferences, shows
 * cached database data and fetches fresh info through GetUserMessgeTask. onResume also starts
 * background uploads of locally stored results. When the server answers "1", each upload task
 * marks the rows it was given, using the list field filled when that task was queued. onClick
 * sends every tap to ActivityJumpControl or to the reminder time dialog, and onKeyDown needs a
 * second Back press within three seconds to exit.
 */
package com.pelsato.kaotuofu.activity;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.igexin.sdk.PushManager;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.service.PushService;
import com.pelsato.kaotuofu.SlidingFragmentActivity;
import com.pelsato.kaotuofu.UserBusiness.UserBusiness;
import com.pelsato.kaotuofu.db.UserDataBase;
import com.pelsato.kaotuofu.entity.User;
import com.pelsato.kaotuofu.entity.UserDoQuestionRecordText;
import com.pelsato.kaotuofu.entity.UserIntersiveListeningResult;
import com.pelsato.kaotuofu.jumpcontrol.ActivityJumpControl;
import com.pelsato.kaotuofu.slidingmenu.SlidingMenu;
import com.pelsato.kaotuofu.utils.AlertProgressDialog;
import com.pelsato.kaotuofu.util.SharedPreferencesUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.update.UmengUpdateAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity1 extends SlidingFragmentActivity implements
		View.OnClickListener {
	private final String LIST_ID = "id";
	private final String LIST_TEXT = "text";
	private final String LIST_IMAGEVIEW = "img";
	/**
	 * Shared store for uid, uname, isSavePassword, everyIsChecked, hourOfDay, minute and
	 * passport_id. It is assigned in onCreate, which runs before the first onResume reads it.
	 */
	private SharedPreferences sPreferences;
	/**
	 * 是否登录
	 */
	private boolean is_login = false;

	/**
	 * 登录后显示的信息
	 */
	private TextView username_textview, dictation_number_textview,
			listening_number_textview, finish_number_textview;
	private CheckBox switch_checkbox;
	private LinearLayout layout1;
	private Button top_listen_button, login_register_button;
	private ImageView top_Post;
	private TextView textview_behind_time4;
	/**
	 * Rebuilt from SharedPreferences on every resume, so any earlier instance is dropped.
	 */
	private User mUser = null;
	/**
	 * 是否是跳过登录直接作题
	 */
	private boolean is_jump_login = false;
	/**
	 * 主界面
	 */
	private RelativeLayout home_item_1, home_item_2, home_item_3, home_item_4,
			home_item_5, home_item_6;

	/**
	 * 侧滑菜单
	 */
	private RelativeLayout home_behind_layout1, home_behind_layout2,
			home_behind_layout2_1, home_behind_layout2_2,
			home_behind_layout2_3, home_behind_layout3, home_behind_layout4,
			home_behind_layout5, home_behind_layout6, home_behind_layout8;

	/**
	 * Counts Back presses while the menu is closed. A timer puts it back to 0 three seconds after
	 * the first press.
	 */
	private int keyBackClickCount = 0;
	/**
	 * Read from SharedPreferences in initControl; 0 means no stored user.
	 * GetUserMessgeTask.onPostExecute also reads this field when it chooses between update and
	 * insert.
	 */
	private int uid; // 用户id
	AlertProgressDialog progress;
	/**
	 * Rows queued in the last lyric upload. UploadLyricTask.onPostExecute walks this list to mark
	 * them, so initControl refills it only when no such upload is pending or running.
	 */
	private ArrayList<UserIntersiveListeningResult> mUserIntersiveListeningResultList;
	/**
	 * Question records queued in the last upload, refilled under the same idle rule so
	 * UploadQuestionResultTtsk marks exactly the rows it sent.
	 */
	private ArrayList<UserDoQuestionRecordText> mUserDoQuestionRecordText;
	/**
	 * Kept so initControl can check getStatus() and avoid starting a second lyric upload while one
	 * is still in progress.
	 */
	private UploadLyricTask mUploadLyricTask;
	private UploadQuestionResultTtsk mUploadQuestionResultTask;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Turns on push and runs the update check every time the activity is created, before any
		// layout is set.
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.enable();
		UmengUpdateAgent.update(this);
		PushAgent.getInstance(this).onAppStart();
		PushManager.getInstance().initialize(this.getApplicationContext());
		progress = new AlertProgressDialog(this);
		// requestWindowFeature has to run before setContentView, or Android throws an
		// AndroidRuntimeException.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);

		// The extra defaults to false, so a plain launch takes the saved-password or logged-out
		// branch in onResume.
		is_jump_login = getIntent().getBooleanExtra("is_jump_login", false);
		sPreferences = SharedPreferencesUtil.getInstance(MainActivity1.this);
		// Runs after setContentView so the menu is attached to an activity that already has its
		// main content.
		initSlidingMenu();
	}

	@Override
	protected void onResume() {

		// initControl runs on every resume, not once. Views are looked up again, listeners are
		// reset, and pending local results are queued for upload unless an upload of the same kind
		// is still running.
		initControl();

		// The jump-login branch asks the server without showing database data first. The
		// auto-login branch fills the views from the local database, then asks the server. The
		// last branch only builds mUser and leaves is_login unchanged.
		if (is_jump_login) {
			mUser = new User();
			mUser.setUserid(sPreferences.getInt("uid", 0));
			mUser.setUsername(sPreferences.getString("uname", ""));
			is_login = true;
			new GetUserMessgeTask().execute(mUser);
		} else {
			// 初始化用户数据
			if (sPreferences.getBoolean("isSavePassword", false)) { // 自动登录
				mUser = new User();
				mUser.setUserid(sPreferences.getInt("uid", 0));
				mUser.setUsername(sPreferences.getString("uname", ""));
				is_login = true;
				// Fills the summary from the local database right away, so numbers appear before
				// the network reply replaces them.
				getLocalUserData(sPreferences.getInt("uid", 0));
				new GetUserMessgeTask().execute(mUser);
			} else {
				mUser = new User();
				mUser.setUserid(sPreferences.getInt("uid", 0));
				mUser.setUsername(sPreferences.getString("uname", ""));
			}
		}

		// Paired with MobclickAgent.onPause in onPause, so each resume and pause is reported to
		// analytics.
		MobclickAgent.onResume(this);

		super.onResume();

	}

	/**
	 * 获取用户本地数据
	 */
	protected void getLocalUserData(int uid) {
		// The database lookup takes the id as a string; uid 42 is passed as "42".
		User use = new UserDataBase(MainActivity1.this)
				.checkUserByUseID(uid + "");
		// The logged-in layout is shown even when no local row is found. The text fields are
		// filled only when a row with a non-empty username exists.
		layout1.setVisibility(View.VISIBLE);
		username_textview.setVisibility(View.VISIBLE);
		login_register_button.setVisibility(View.GONE);
		if (use != null && !"".equals(use.getUsername())) {
			try {
				// The account name is checked by substring: a name containing "@qq" is shown as
				// QQ用户, one containing "@sina" as sina微博用户, and any other name as it is.
				if (use.getUsername().contains("@qq")) {
					username_textview.setText("QQ用户");
				} else if (use.getUsername().contains("@sina")) {
					username_textview.setText("sina微博用户");
				} else {
					username_textview.setText(use.getUsername());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			dictation_number_textview.setText(use.getDictation_number());
			listening_number_textview.setText(use.getListening_number());
			finish_number_textview.setText(use.getFinish_number());
		}

	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		super.onPause();
	}

	private void initControl() {
		/**
		 * 主界面的背景
		 */
		home_item_1 = (RelativeLayout) findViewById(R.id.home_item_1);
		home_item_2 = (RelativeLayout) findViewById(R.id.home_item_2);
		home_item_3 = (RelativeLayout) findViewById(R.id.home_item_3);
		home_item_4 = (RelativeLayout) findViewById(R.id.home_item_4);
		home_item_5 = (RelativeLayout) findViewById(R.id.home_item_5);
		home_item_6 = (RelativeLayout) findViewById(R.id.home_item_6);

		home_behind_layout1 = (RelativeLayout) findViewById(R.id.home_behind_layout1);
		home_behind_layout2 = (RelativeLayout) findViewById(R.id.home_behind_layout2);
		home_behind_layout2_1 = (RelativeLayout) findViewById(R.id.home_behind_layout2_1);
		home_behind_layout2_2 = (RelativeLayout) findViewById(R.id.home_behind_layout2_2);
		home_behind_layout2_3 = (RelativeLayout) findViewById(R.id.home_behind_layout2_3);
		home_behind_layout3 = (RelativeLayout) findViewById(R.id.home_behind_layout3);
		home_behind_layout4 = (RelativeLayout) findViewById(R.id.home_behind_layout4);
		home_behind_layout5 = (RelativeLayout) findViewById(R.id.home_behind_layout5);
		home_behind_layout6 = (RelativeLayout) findViewById(R.id.home_behind_layout6);
		home_behind_layout8 = (RelativeLayout) findViewById(R.id.home_behind_layout8);

		// 登录后的界面
		layout1 = (LinearLayout) findViewById(R.id.layout1);
		username_textview = (TextView) findViewById(R.id.username_textview);
		finish_number_textview = (TextView) findViewById(R.id.finish_number_textview);
		dictation_number_textview = (TextView) findViewById(R.id.dictation_number_textview);
		listening_number_textview = (TextView) findViewById(R.id.listening_number_textview);

		login_register_button = (Button) findViewById(R.id.login_register_button);
		top_listen_button = (Button) findViewById(R.id.top_listen_button);
		textview_behind_time4 = (TextView) findViewById(R.id.textview_behind_time4);
		switch_checkbox = (CheckBox) findViewById(R.id.switch_checkbox);
		// 每日提醒：开启时保存并启动提醒服务，关闭时停止服务，再开启时服务与线程重新创建
		switch_checkbox.setChecked(sPreferences.getBoolean("everyIsChecked", false));
		switch_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// commit() writes the preference synchronously before the service is started or
				// stopped.
				sPreferences.edit().putBoolean("everyIsChecked", isChecked).commit();
				if (isChecked) {
					startService(new Intent(MainActivity1.this, PushService.class));
				} else {
					stopService(new Intent(MainActivity1.this, PushService.class));
				}
			}
		});
		// Pads only the minute with a zero: hour 7 and minute 5 show "7:05", minute 30 shows
		// "7:30". With nothing stored, the label is "0:00".
		if (sPreferences.getInt("minute", 0) < 10) {
			textview_behind_time4.setText(String.valueOf(sPreferences.getInt(
					"hourOfDay", 0)) + ":0" + sPreferences.getInt("minute", 0));
		} else {
			textview_behind_time4.setText(String.valueOf(sPreferences.getInt(
					"hourOfDay", 0)) + ":" + sPreferences.getInt("minute", 0));
		}
		ImageView top_right_button = (ImageView) findViewById(R.id.top_right_button);
		top_right_button.setOnClickListener(this);

		ImageView left = (ImageView) findViewById(R.id.go_back_common_btn);
		left.setOnClickListener(this);
		// Looks up top_right_button again, the same view as top_right_button above, with the same
		// listener.
		top_Post = (ImageView) findViewById(R.id.top_right_button);
		top_Post.setOnClickListener(this);

		home_item_1.setOnClickListener(this);
		home_item_2.setOnClickListener(this);
		home_item_3.setOnClickListener(this);
		home_item_4.setOnClickListener(this);
		home_item_5.setOnClickListener(this);
		home_item_6.setOnClickListener(this);

		home_behind_layout1.setOnClickListener(this);
		home_behind_layout2.setOnClickListener(this);
		home_behind_layout2_1.setOnClickListener(this);
		home_behind_layout2_2.setOnClickListener(this);
		home_behind_layout2_3.setOnClickListener(this);
		home_behind_layout3.setOnClickListener(this);
		home_behind_layout4.setOnClickListener(this);
		home_behind_layout5.setOnClickListener(this);
		home_behind_layout6.setOnClickListener(this);
		home_behind_layout8.setOnClickListener(this);
		login_register_button.setOnClickListener(this);
		top_listen_button.setOnClickListener(this);

		// Overwrites the field on every resume, so a login or logout made on another screen
		// changes the visibility of the summary.
		uid = sPreferences.getInt("uid", 0);
		if (uid == 0) {
			layout1.setVisibility(View.GONE);
			username_textview.setVisibility(View.INVISIBLE);
			login_register_button.setVisibility(View.VISIBLE);
		} else {
			layout1.setVisibility(View.VISIBLE);
			username_textview.setVisibility(View.VISIBLE);
			login_register_button.setVisibility(View.GONE);
		}
		
		
		/**
		 * 自动上传本地未上传的精听结果
		 */
		if(uid != 0){
			// The upload counts as idle when it was never started or is FINISHED. A PENDING or
			// RUNNING task is still using the list it will mark.
			boolean lyricIdle = mUploadLyricTask == null
					|| mUploadLyricTask.getStatus() == AsyncTask.Status.FINISHED;
			if(lyricIdle){
			mUserIntersiveListeningResultList = new 
					UserDataBase(MainActivity1.this).getIntensiveListeningResult("0");
			}
			// Builds a JSON array by string concatenation, adding a comma after each element. Two
			// rows give [{"exam_unique":"a","lyric_id":3,"type":1},{...}] once the last comma is
			// cut off. The list is never empty here, so substring always removes a comma.
			if(lyricIdle && mUserIntersiveListeningResultList.size() > 0){
			String inter_result_list = "[";
			for(int i=0;i<mUserIntersiveListeningResultList.size();i++){
				inter_result_list += "{\"exam_unique\":\""
						+mUserIntersiveListeningResultList.get(i).getExam_unique()+"\",\"lyric_id\":"
						+mUserIntersiveListeningResultList.get(i).getLyric_id()+",\"type\":"
						+mUserIntersiveListeningResultList.get(i).getType()+"},";
			}
			inter_result_list = inter_result_list.substring(0,
					inter_result_list.length() - 1);
			inter_result_list += "]";
			mUploadLyricTask = new UploadLyricTask();
			// Parameters are the user id as a string and the JSON array text.
			mUploadLyricTask.execute(uid+"",inter_result_list);
			}
			
			/**
			 * 本地有答题结果自动上传到服务器
			 */
			boolean questionIdle = mUploadQuestionResultTask == null
					|| mUploadQuestionResultTask.getStatus() == AsyncTask.Status.FINISHED;
			if(questionIdle){
			mUserDoQuestionRecordText = new UserDataBase(MainActivity1.this).getUserDoQuestionRecord("0");
			}
			// Each stored getResult_list string is placed into the array unchanged and joined with
			// commas: records A and B give "[A,B]".
			if(questionIdle && mUserDoQuestionRecordText.size() > 0){
				String question_result_list = "[";
				for(int i=0;i<mUserDoQuestionRecordText.size();i++){
					question_result_list += mUserDoQuestionRecordText.get(i).getResult_list()+",";
				}
				question_result_list = question_result_list.substring(0,
						question_result_list.length() - 1);
				question_result_list += "]";
				Log.i("ssss","question_result_list"+question_result_list);
				mUploadQuestionResultTask = new UploadQuestionResultTtsk();
				mUploadQuestionResultTask.execute(uid+"",question_result_list);
			}
			
		}

	}

	/* 初始化侧滑菜单 */
	private void initSlidingMenu() {
		setBehindContentView(R.layout.behind_slidingmenu_1);
		SlidingMenu sm = getSlidingMenu();
		this.getSlidingMenu().setSlidingEnabled(true);
		this.getSlidingMenu().setMode(0); // 左侧菜单
		this.getSlidingMenu().setTouchModeAbove(1); // 全屏可滑动
		sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		sm.setShadowWidthRes(R.dimen.shadow_width);
		sm.setShadowDrawable(R.drawable.slidingmenu_shadow);
		// Moves the menu at a quarter of the content's scroll speed and fades it by a quarter
		// while the menu slides.
		sm.setBehindScrollScale(0.25f);
		sm.setFadeDegree(0.25f);
	}

	@Override
	public void onClick(View v) {

		// Every listener set in initControl lands here. Ids with no case, such as top_right_button
		// and home_behind_layout3, do nothing when tapped.
		switch (v.getId()) {
		case R.id.go_back_common_btn:
			toggle();
			break;
		case R.id.login_register_button:
			ActivityJumpControl.getInstance(MainActivity1.this).gotoLogin();

			break;
		case R.id.top_listen_button: // 精听
			ActivityJumpControl.getInstance(MainActivity1.this)
					.gotoTPOHome();
			break;
		/**
		 * 主页里的所有item
		 */
		case R.id.home_item_1:
			ActivityJumpControl.getInstance(MainActivity1.this)
					.gotoPBTHome();

			break;
		case R.id.home_item_2:
			ActivityJumpControl.getInstance(MainActivity1.this)
					.gotoSSSHome();

			break;
		case R.id.home_item_3:
			ActivityJumpControl.getInstance(MainActivity1.this)
					.gotoTPOHomeDication1Activity();
			break;
		case R.id.home_item_4:
			ActivityJumpControl.getInstance(MainActivity1.this)
					.gotoTPOHomeDication2Activity();
			break;
		case R.id.home_item_5:
			ActivityJumpControl.getInstance(MainActivity1.this)
					.gotoPBTHomeDicationActivity();
			break;
		case R.id.home_item_6:
			ActivityJumpControl.getInstance(MainActivity1.this)
					.gotoSSSHomeDicationActivity();
			break;
		/* 响应侧滑菜单点击事件 */
		case R.id.home_behind_layout1:
			ActivityJumpControl.getInstance(MainActivity1.this)
					.gotoCustomPreference();
			break;
		case R.id.home_behind_layout2_1:
			ActivityJumpControl.getInstance(MainActivity1.this)
					.gotoLoCourseMainActivity();
			break;
		case R.id.home_behind_layout2_2:
			ActivityJumpControl.getInstance(MainActivity1.this)
					.gotoLoCourseAccountsActivity();
			break;
		case R.id.home_behind_layout2:
			ActivityJumpControl.getInstance(MainActivity1.this)
					.gotoLearningRecordActivity();
			break;
		case R.id.home_behind_layout2_3:
			ActivityJumpControl.getInstance(MainActivity1.this)
					.gotoApplicationsRecommendedActivity();
			break;

		case R.id.home_behind_layout4:
			// Opens a 24-hour picker set to the stored time. The chosen time is shown with the
			// same minute padding as initControl and saved to hourOfDay and minute. PushService is
			// not restarted here.
			TimePickerDialog time = new TimePickerDialog(
					MainActivity1.this, new TimePickerDialog.OnTimeSetListener() {
						@Override
						public void onTimeSet(TimePicker view, int hourOfDay,
								int minute) {
							if (minute <= 9) {
								textview_behind_time4.setText(String
										.valueOf(hourOfDay) + ":0" + minute);
							} else {
								textview_behind_time4.setText(String
										.valueOf(hourOfDay) + ":" + minute);
							}
							SharedPreferences.Editor editor = sPreferences.edit();
							editor.putInt("hourOfDay", hourOfDay);
							editor.putInt("minute", minute);
							editor.commit();

						}
					}, sPreferences.getInt("hourOfDay", 0),
					sPreferences.getInt("minute", 0), true);
			time.show();

			break;

		case R.id.home_behind_layout5:
			ActivityJumpControl.getInstance(MainActivity1.this)
					.gotoOpinionFeedbackActivity();
			break;

		case R.id.home_behind_layout6:
			ActivityJumpControl.getInstance(MainActivity1.this)
					.gotoAboutKaosifaActivity();

			break;
		case R.id.home_behind_layout8:
			ActivityJumpControl.getInstance(MainActivity1.this)
					.gotoStatementActivity();
			break;
		}

	}

	/**
	 * Back closes an open sliding menu first. Otherwise the post-increment switch uses the old
	 * count: the first press (0) shows a toast and starts the timer, and a second press (1) within
	 * three seconds exits. Further presses (2 or more) do nothing until the reset. Menu and Search
	 * are consumed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (getSlidingMenu().isMenuShowing()) {
				toggle();
			} else {
				switch (keyBackClickCount++) {
				case 0:
					Toast.makeText(MainActivity1.this, "再按一次退出",
							Toast.LENGTH_SHORT).show();
					// A new Timer is created for each first press and cancels itself after its
					// single run.
					final Timer timer = new Timer();
					timer.schedule(new TimerTask() {
						@Override
						public void run() {
							keyBackClickCount = 0;
							timer.cancel();
						}
					}, 3000);
					break;
				case 1:
					ActivityJumpControl.getInstance(MainActivity1.this)
							.exitApp(MainActivity1.this);
					break;
				}
			}
			handled = true;
			break;
		case KeyEvent.KEYCODE_MENU:
			handled = true;
			break;
		case KeyEvent.KEYCODE_SEARCH:
			handled = true;
			break;
		default:
			handled = super.onKeyDown(keyCode, event);
			break;
		}
		return handled;
	}

	// 获取用户消息异步任务
	public class GetUserMessgeTask extends AsyncTask<User, String, User> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected User doInBackground(User... params) {
			User mUser = params[0];
			UserBusiness login = new UserBusiness(MainActivity1.this);
			User result = null;
			User userInfo = null;
			String uid;
			try {
				// A numeric id encodes unchanged: 42 becomes "42".
				uid = URLEncoder.encode(mUser.getUserid() + "",
						"utf-8");

				userInfo = login.getUserInfo(uid);

				if (userInfo != null) {
					result = userInfo;
				}
			} catch (UnsupportedEncodingException e) {

			}

			return result;
		}

		@Override
		protected void onPostExecute(User result) {
			super.onPostExecute(result);
			// "".equals(null) is false, so a null username still falls through to the second test
			// and is rejected.
			if (result != null && !"".equals(result.getUsername())
					&& result.getUsername() != null) {
				// Keeps the passport id from the server response in SharedPreferences.
				sPreferences.edit()
						.putInt("passport_id", result.getPassport_id())
						.commit();
				layout1.setVisibility(View.VISIBLE);
				username_textview.setVisibility(View.VISIBLE);
				login_register_button.setVisibility(View.GONE);
				try {
                    if(result.getUsername().contains("@qq")){
                        username_textview.setText("QQ用户");
                    }else if(result.getUsername().contains("@sina")){
                    	username_textview.setText("sina微博用户");
                    }else{
                    	username_textview.setText(result.getUsername());
                    }

				} catch (Exception e) {
					e.printStackTrace();
				}
				// Updates the local user row when checkIsUserVersion finds the activity's uid, and
				// inserts one otherwise, so repeated resumes don't add duplicate rows.
				if (new UserDataBase(MainActivity1.this)
						.checkIsUserVersion(uid)) {
					new UserDataBase(MainActivity1.this)
							.UpdateUserInfoData(result);
				} else {
					new UserDataBase(MainActivity1.this).insertData(result);
				}
				dictation_number_textview.setText(result.getDictation_number());
				listening_number_textview.setText(result.getListening_number());
				finish_number_textview.setText(result.getFinish_number());

			}

		}
	}
	
	
	
	
	/**
	 * Sends the lyric JSON for the given user and returns the server's response. Only the response
	 * "1" marks the queued rows, each by exam_unique and lyric_id. Any other response leaves the
	 * rows as they are, so a later resume sends them again.
	 */
	public class UploadLyricTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			UserBusiness login = new UserBusiness(MainActivity1.this);
			Log.i("ssss","result_list"+ params[1]);
			return login.UploadLyricResult(params[0], params[1]);
			
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
		    if(result.equals("1")){
		    	for(int i=0;i<mUserIntersiveListeningResultList.size();i++){
		    	new UserDataBase(MainActivity1.this).UpdateIntensiveListeningResult(
		    			mUserIntersiveListeningResultList.get(i).getExam_unique()
		    			, mUserIntersiveListeningResultList.get(i).getLyric_id());
		    	}
		    }
			
		}
	}
	
	/**
	 * Sends the question-result JSON in the same way. On "1" it marks each queued record by
	 * exam_unique and pid, so the rows selected with "0" on the next resume no longer include it.
	 */
	public class UploadQuestionResultTtsk extends AsyncTask<String, String, String> {
	    String result_list = "";
		@Override
		protected String doInBackground(String... params) {
			UserBusiness login = new UserBusiness(MainActivity1.this);
			result_list = params[1];
			return login.UploadQuestionResult(params[0], params[1]);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
		    if(result.equals("1")){
		    	for(int i=0;i<mUserDoQuestionRecordText.size();i++){
		    		new UserDataBase(MainActivity1.this).UpdateuserDoQuestionResult(mUserDoQuestionRecordText.get(i).getExam_unique(),mUserDoQuestionRecordText.get(i).getPid());
		    	}
		    }
			
		}
	}


}
