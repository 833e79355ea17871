/*
 * Runs a two-step phone verification screen, for registration when the intent extra "flag" is 0
 * and for password recovery otherwise. The first confirm press sends an 11-character number to
 * GetPhoneIDCodeTask. When the server answers with status 1, phone_mark drops to 0, the code rows
 * appear and a 60-second resend countdown starts on the main-thread handler. Later presses send
 * the saved phoneNumber and a 6-character code to CheckPhoneIDCodeTask, whose success opens
 * registration or the password-change screen.
 */
package com.pelsato.kaotuofu.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsato.kaotuofu.BaseActivity;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.UserBusiness.UserBusiness;
import com.pelsato.kaotuofu.entity.User;
import com.pelsato.kaotuofu.jumpcontrol.ActivityJumpControl;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class MobileRegisterActivity extends BaseActivity implements View.OnClickListener{//手机注册 
	private LinearLayout layout1,layout2;

	EditText phone_number , captcha_et;
	RelativeLayout captcha_layout;
	TextView captcha_time;
	ImageButton	 define_button;
	private ImageButton back_button,phone_delete_ib;
	/**
	 * Holds the number the last code request went to. Editing the field afterwards does not change
	 * which number is checked, unless the resend row is pressed.
	 */
	String phoneNumber;
	private TextView error_textView,textview_title;
	private ImageView error_imageview;
	/**
	 * phone_mark is 1 while the number is being entered. It becomes 0 only after a code request
	 * succeeds and is never set back to 1 here.
	 */
	private int flag,phone_mark = 1;
	private Button right_button;
	Intent mIntent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_mobile_register);
		mIntent = getIntent();
		// A missing extra reads as 0, so the screen defaults to registration.
		flag = mIntent.getIntExtra("flag", 0);
		initView();
		
	}

	private void initView() {
		phone_number = (EditText) findViewById(R.id.phone_number);
		captcha_et = (EditText) findViewById(R.id.captcha_et);//验证码输入框
		define_button = (ImageButton) findViewById(R.id.define_button);
		back_button = (ImageButton) findViewById(R.id.back_button);
		phone_delete_ib = (ImageButton) findViewById(R.id.phone_delete_ib);
		right_button = (Button) findViewById(R.id.right_button);
		right_button.setText("邮箱注册");
		right_button.setVisibility(View.VISIBLE);
		captcha_time = (TextView) findViewById(R.id.captcha_time);//重新发送验证码
		error_textView = (TextView) findViewById(R.id.error_mobile_textview);
		error_imageview = (ImageView) findViewById(R.id.error_mobile_imageview);
		textview_title = (TextView) findViewById(R.id.textview_title);
		captcha_layout = (RelativeLayout) findViewById(R.id.captcha_layout);
		layout1 = (LinearLayout) findViewById(R.id.linear1);
		layout2 = (LinearLayout) findViewById(R.id.linear2);
		// The code-entry rows stay hidden until a code request succeeds, and the clear button
		// stays hidden until the number field has text.
		layout1.setVisibility(View.GONE);
		layout2.setVisibility(View.GONE);
		phone_delete_ib.setVisibility(View.GONE);
		define_button.setOnClickListener(this);
		captcha_layout.setOnClickListener(this);
		back_button.setOnClickListener(this);
		phone_delete_ib.setOnClickListener(this);
		right_button.setOnClickListener(this);
		
		if(flag == 0){//注册
			textview_title.setText("手机号注册");
		}else{//找回密码
			textview_title.setText("手机号找回密码");
			right_button.setText("邮箱找回");
		}
		
		phone_number.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Clearing the field through the delete button fires this watcher again with
				// length 0, which hides the button.
				if(s.length() > 0){
					phone_delete_ib.setVisibility(View.VISIBLE);
				}else{
					phone_delete_ib.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			this.finish();
			break;
			
		case R.id.right_button://注册的时进行跳转到邮箱注册，找回密码时跳转到密箱找回。
			// flag is passed through, so the email screen opens in the same register-or-recover
			// mode.
			ActivityJumpControl.getInstance(this).gotoRegister("0", flag, "", "");//邮箱注册，邮箱找回
			break;
		
		case R.id.phone_delete_ib:
			phone_number.setText("");
			break;
		case R.id.captcha_layout://重新发送验证码		
			// Resend goes to the number now in the field, which becomes the saved phoneNumber the
			// code is checked against and the screen leaves with.
			phoneNumber = phone_number.getText().toString();
			new GetPhoneIDCodeTask().execute(phoneNumber);
			break;
		case R.id.define_button://点击确定按钮
			String str = "";
			if(phone_mark == 1){
				str = phone_number.getText().toString();
				// Only the length is checked here: a 10-character entry shows the error, while any
				// 11 characters go to the server.
				if(str.length() == 11){
					error_textView.setVisibility(View.GONE);
					error_imageview.setVisibility(View.GONE);
					phoneNumber = str;
					new GetPhoneIDCodeTask().execute(phoneNumber);
				}else{
					error_textView.setVisibility(View.VISIBLE);
					error_imageview.setVisibility(View.VISIBLE);
					error_textView.setText("请检查手机号.");
				}
			}else{
				str = captcha_et.getText().toString();
				// The code must be exactly 6 characters. The check and a successful exit both use
				// the saved phoneNumber.
				if(str == null||"".equals(str)||str.length() != 6){
					error_textView.setVisibility(View.VISIBLE);
					error_imageview.setVisibility(View.VISIBLE);
					error_textView.setText("请检查验证码.");
				}else{
					error_textView.setVisibility(View.GONE);
					error_imageview.setVisibility(View.GONE);
					new CheckPhoneIDCodeTask().execute(phoneNumber , str);
				}
			}
			break;
		default:
				break;
		}
	}

	@Override
	protected void onDestroy() {
		// Drops any pending countdown tick, so the runnable cannot touch captcha_time after the
		// activity is destroyed.
		handler.removeCallbacks(runnable);
		super.onDestroy();
	}

	Handler handler = new Handler();
	/**
	 * Counts the seconds left in the resend countdown. Each tick subtracts one before displaying,
	 * so the label runs from 59 down to 1, then shows the resend text at 0, and time_s resets to
	 * 60.
	 */
	int time_s = 60;
	Runnable runnable = new Runnable() {
		
		@Override
		public void run() {
			time_s -= 1;
			captcha_time.setText("重新发送("+time_s+")");
			if(time_s == 0){
				captcha_time.setText("重新获取验证码");
				handler.removeCallbacks(this);
				time_s = 60;
			}else{
				handler.postDelayed(this, 1000);
			}
		}
	};

	public class GetPhoneIDCodeTask extends AsyncTask<String, String, User> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected User doInBackground(String... params) {
			String numberPhone = params[0];
			User user = null;
			UserBusiness login = new UserBusiness(MobileRegisterActivity.this);
			try {
				// If UTF-8 encoding throws, user stays null and onPostExecute takes the error
				// branch.
				String encodedPhone = URLEncoder.encode(numberPhone, "utf-8");
				user = login.getPhoneIDCode(encodedPhone , flag);
				if(user == null)
					user = null;
			} catch (UnsupportedEncodingException e) {
			}
			return user;

		}

		@Override
		protected void onPostExecute(User result) {
			super.onPostExecute(result);
			if (result != null && result.getResultStatus().getStatus() == 1) {
				// Clearing before reposting keeps only one countdown running when a resend
				// succeeds mid-count, and resetting time_s restarts it from 60.
				handler.removeCallbacks(runnable);
				time_s = 60;
				handler.postDelayed(runnable, 1000);
				phone_mark = 0;
				layout1.setVisibility(View.VISIBLE);
				layout2.setVisibility(View.VISIBLE);
			}else{
				error_textView.setVisibility(View.VISIBLE);
				error_imageview.setVisibility(View.VISIBLE);
				// Known codes replace the text, so the last one wins: [-1045, -1015] shows
				// "手机号码未被注册~". An unknown code appends "系统错误~" and stops, so [-1045, 7] shows
				// "手机已经被注册~系统错误~". A null result gives an empty list, so the error row shows blank
				// text.
				String waring = "";
				ArrayList<Integer> errorList = result != null ? result.getResultStatus()
						.getErrorList() : new ArrayList<Integer>();
				for (int i = 0; i < errorList.size(); i++) {
					if (errorList.get(i) == -1045) {
						waring = "手机已经被注册~";
					} else if(errorList.get(i) == -1015) {// -1015(手机号码未注册)
						waring = "手机号码未被注册~";
					} else{
						waring = waring + "系统错误~";
						break;
					}
				}
				error_textView.setText(waring);
			}
		}

	}// end task

	/**
	 * Only params[0], the number, is URL-encoded. params[1], the code, is sent as typed.
	 */
	public class CheckPhoneIDCodeTask extends AsyncTask<String, String, User> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected User doInBackground(String... params) {
			String numberPhone = params[0];
			String idcode = params[1];
			User user = null;
			UserBusiness login = new UserBusiness(MobileRegisterActivity.this);
			try {
				String encodedPhone = URLEncoder.encode(numberPhone, "utf-8");
				user = login.checkPhoneIDCode(encodedPhone , idcode);
				if(user == null)
					user = null;
			} catch (UnsupportedEncodingException e) {
			}
			return user;

		}

		@Override
		protected void onPostExecute(User result) {
			super.onPostExecute(result);
			if (result != null && result.getResultStatus().getStatus() == 1) {
				// This activity is not finished when it moves on to the next screen.
				if (flag == 0 ) {
					ActivityJumpControl.getInstance(MobileRegisterActivity.this).gotoRegister(phoneNumber,flag,"","");
				}else{
					ActivityJumpControl.getInstance(MobileRegisterActivity.this).gotoModifyPasswordActiviy(phoneNumber);
				}
			}else{
				error_textView.setVisibility(View.VISIBLE);
				error_imageview.setVisibility(View.VISIBLE);
				// -1047 sets the wrong-code text. Any other code appends "验证失败~" and stops, so
				// [-1047, 3] gives "手机验证码错误~验证失败~".
				String waring = "";
				ArrayList<Integer> errorList = result != null ? result.getResultStatus()
						.getErrorList() : new ArrayList<Integer>();
				for (int i = 0; i < errorList.size(); i++) {
					if (errorList.get(i) == -1047) {
						waring = "手机验证码错误~";
					} else{
						waring = waring + "验证失败~";
						break;
					}
				}
				error_textView.setText(waring);
			}
		}

	}// end task
}
