/*
 * Lets the user bind or change the phone number or email on their account, with the form chosen by
 * the "bind_type" extra (1 for phone, 2 for email). The email path sends BindTask directly. The
 * phone path runs GetPhoneIDCodeTask to send a code, which opens step two and starts the 60-second
 * TimeCount. The user then enters the code for CheckPhoneIDCodeTask, whose success posts message 0
 * to the handler. The handler picks boundmobile or BindTask from the stored phone and whether the
 * password row is shown. On success these tasks update the cached User file and ShareUtils, then
 * broadcast "fresh_bind"; the fields phoneNumber and pw carry the click-time input into these
 * later steps.
 */
package com.pelsato.kaotuofu.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsato.kaotuofu.BaseActivity;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.UserBusiness.UserBusiness;
import com.pelsato.kaotuofu.entity.User;
import com.pelsato.kaotuofu.utils.Configs;
import com.pelsato.kaotuofu.utils.ShareUtils;
import com.pelsato.kaotuofu.utils.Utils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class BindPhoneOrEmailAct extends BaseActivity {

	private Button button_phone, button_email, button_bind;
	private EditText edit_phoneNumber, edit_email, edit_code, edit_pw;
	private LinearLayout linear_phone, linear_email, ll_step_2;
	private RelativeLayout linear_password;
	private TextView textview_title, tv_phoneNumber, tv_code_time;
	private ImageButton back_button;
	/**
	 * Both default to 0 when the intent has no extras, in which case neither layout branch in
	 * onCreate runs; uid is sent as the first parameter of BindTask.
	 */
	int bind_type, uid;
	ShareUtils su;
	private TimeCount time; //计时器
	/**
	 * phoneNumber is captured when button_phone is clicked and reused by the code check, the
	 * resend label and the handler; pw is only assigned when the password row is visible.
	 */
	String phoneNumber, code, pw;
	private ImageView iv_show_pw;
	/**
	 * True while the password is masked, so the first tap on iv_show_pw reveals it.
	 */
	boolean show_pw_flag = true;
	/**
	 * Only CheckPhoneIDCodeTask sends message 0, after the server accepts the code, so binding
	 * never starts before verification.
	 */
	Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				// The password row is visible only when no phone and no email are stored, so this
				// branch binds with the passport_id and the password typed in step one.
				if(linear_password.getVisibility() == View.VISIBLE){
					if(phoneNumber.length() == 11){
						new boundmobile().execute("" + su.getInt("passport_id", 0), edit_phoneNumber.getText().toString(), pw);
					}
				}else{
					if(phoneNumber.length() == 11){
						// A stored phone of "" or the literal text "null" means a first binding
						// through BindTask with an empty email; otherwise the number is changed
						// through boundmobile with an empty password.
						if("".equals(su.getString("phone", "")) || "null".equals(su.getString("phone", ""))){
							new BindTask().execute("" + uid, "", edit_phoneNumber.getText().toString(), "" + bind_type);
						}else{
							new boundmobile().execute("" + su.getInt("passport_id", 0), edit_phoneNumber.getText().toString(), "");
						}
					}
				}
				break;
			default:
				break;
			}
		}
		
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add);
		
		su = new ShareUtils(this);
		// Without extras bind_type stays 0, leaving the title and visibilities as the layout
		// defines them.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			bind_type = bundle.getInt("bind_type");
			uid = bundle.getInt("uid");
		}
		back_button = (ImageButton)findViewById(R.id.back_button);
		textview_title = (TextView)findViewById(R.id.textview_title);
		linear_phone = (LinearLayout)findViewById(R.id.linear_phone);
		linear_email = (LinearLayout)findViewById(R.id.linear_email);
		linear_password = (RelativeLayout)findViewById(R.id.linear_password);
		ll_step_2 = (LinearLayout)findViewById(R.id.ll_step_2);
		edit_phoneNumber = (EditText)findViewById(R.id.edit_phoneNumber);
		button_phone = (Button)findViewById(R.id.button_phone);
		edit_email = (EditText)findViewById(R.id.edit_email);
		button_email = (Button)findViewById(R.id.button_email);
		tv_phoneNumber = (TextView)findViewById(R.id.tv_phoneNumber);
		edit_code = (EditText)findViewById(R.id.edit_code);
		tv_code_time = (TextView)findViewById(R.id.tv_code_time);
		button_bind = (Button) findViewById(R.id.button_bind);
		iv_show_pw = (ImageView) findViewById(R.id.iv_show_pw);
		edit_pw = (EditText) findViewById(R.id.edit_pw);
		if(bind_type == 1){
			if("".equals(su.getString("phone", "")) || "null".equals(su.getString("phone", ""))){
				textview_title.setText("绑定手机");
			}else{
				textview_title.setText("更换绑定手机号");
			}
			linear_phone.setVisibility(View.VISIBLE);
			linear_email.setVisibility(View.GONE);
			// Password row rule: shown only when both email and phone are unset; for example a
			// stored email hides it whatever the phone value is.
			if("".equals(su.getString("email", "")) || "null".equals(su.getString("email", ""))){
				if("".equals(su.getString("phone", "")) || "null".equals(su.getString("phone", ""))){
					linear_password.setVisibility(View.VISIBLE);
				}else{
					linear_password.setVisibility(View.GONE);
				}
			}else{
				linear_password.setVisibility(View.GONE);
			}
		}if(bind_type == 2){
			textview_title.setText("绑定邮箱");
			linear_phone.setVisibility(View.GONE);
			linear_email.setVisibility(View.VISIBLE);
		}
		button_phone.setOnClickListener(clickListener);
		button_email.setOnClickListener(clickListener);
		button_bind.setOnClickListener(clickListener);
		tv_code_time.setOnClickListener(clickListener);
		back_button.setOnClickListener(clickListener);
		iv_show_pw.setOnClickListener(clickListener);
		// 60000 ms in total with a tick every 1000 ms, so the label counts down once per second
		// for a minute.
		time = new TimeCount(60000, 1000);
		
	}
	
	@Override
	protected void onDestroy() {
		// Cancelling stops pending ticks from updating views after the activity is gone.
		time.cancel();
		super.onDestroy();
	}
	
	/**
	 * One listener serves all six clickable views, matched by identity; each view matches just one
	 * of the independent checks.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			
			if (v == back_button) {
				finish();
			}
			
			if (v == button_phone) {
				phoneNumber = edit_phoneNumber.getText().toString();
				// Password rules apply only when the row is visible: any space is rejected, and
				// Utils.isPw returning true triggers the Chinese-character message.
				if(linear_password.getVisibility() == View.VISIBLE){
					pw = edit_pw.getText().toString();
					if(pw.contains(" ")){
						Toast.makeText(BindPhoneOrEmailAct.this, "密码中不允许有空格字符", Toast.LENGTH_LONG).show();
						return;
					}
					if(Utils.isPw(pw)){
						Toast.makeText(BindPhoneOrEmailAct.this, "密码中不允许有中文字符", Toast.LENGTH_LONG).show();
						return;
					}
				}
				// Only the length is checked; a 10-character entry such as "1380013800" shows the
				// toast and sends nothing.
				if(phoneNumber.length() == 11){
					new GetPhoneIDCodeTask().execute(phoneNumber);
				}else{
					Toast.makeText(getApplication(), "请检查手机号", Toast.LENGTH_SHORT).show();
				}
			}
			
			if (v == button_email) {
				// The trimmed-empty branch is reached only when the text is exactly empty, so
				// whitespace-only input goes to Utils.isEmail instead.
				if (!"".equals(edit_email.getText().toString())) {
					if (Utils.isEmail(edit_email.getText().toString())) {
						new BindTask().execute("" + uid, edit_email.getText().toString(), "", "" + bind_type);
					} else {
						Toast.makeText(BindPhoneOrEmailAct.this, "邮箱格式不正确，请检查", Toast.LENGTH_LONG).show();
					}
				} else if ("".equals(edit_email.getText().toString().trim())) {
					Toast.makeText(BindPhoneOrEmailAct.this, "邮箱不能为空！", Toast.LENGTH_LONG).show();
				}
			}
			
			if(v == button_bind){
				// The code is checked together with the phoneNumber stored at the send step, not
				// the current text of the field.
				code = edit_code.getText().toString();
				if (code.equals("")) {
					Toast.makeText(BindPhoneOrEmailAct.this, "请先输入验证码", Toast.LENGTH_LONG).show();
					return;
				}
				new CheckPhoneIDCodeTask().execute(phoneNumber, code);
			}
			
			if(v == tv_code_time){
				// Resending reuses the stored phoneNumber without the 11-digit check.
				new GetPhoneIDCodeTask().execute(phoneNumber);
			}
			
			if(v == iv_show_pw){
				if(show_pw_flag){
					edit_pw.setTransformationMethod(HideReturnsTransformationMethod.getInstance()); //显示密码
					iv_show_pw.setBackgroundResource(R.drawable.icon_show_pw);
					show_pw_flag = false;
				}else{
					edit_pw.setTransformationMethod(PasswordTransformationMethod.getInstance()); //隐藏密码
					iv_show_pw.setBackgroundResource(R.drawable.icon_cancle_pw);
					show_pw_flag = true;
				}
			}

		}
	};
	
	/**
	 * Drives the resend label: disabled with the remaining whole seconds during the count,
	 * re-enabled at the end; for example 45300 ms left shows 45.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			tv_code_time.setText("重新发送");
			tv_code_time.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			tv_code_time.setClickable(false);
			tv_code_time.setText(millisUntilFinished / 1000 + "s后重新发送");
		}
	}
	
	/**
	 * params[0] is the phone number, URL-encoded as UTF-8 before getPhoneIDCode is called with 0
	 * as the second argument; an encoding failure returns null.
	 */
	public class GetPhoneIDCodeTask extends AsyncTask<String, String, User> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected User doInBackground(String... params) {
			String numberPhone = params[0];
			UserBusiness login = new UserBusiness(BindPhoneOrEmailAct.this);
			User Query_result = null;
			try {
				numberPhone = URLEncoder.encode(numberPhone, "utf-8");
				Query_result = login.getPhoneIDCode(numberPhone, 0);
				if (Query_result == null) {
					Query_result = null;
				}

			} catch (UnsupportedEncodingException e) {
			}
			return Query_result;
		}

		@Override
		protected void onPostExecute(User result) {
			super.onPostExecute(result);
			// On success step one is hidden, step two shows the number and the countdown starts; a
			// null result returns with no message to the user.
			if (result != null && result.getResultStatus().getStatus() == 1) {
				linear_phone.setVisibility(View.GONE);
				ll_step_2.setVisibility(View.VISIBLE);
				tv_phoneNumber.setText(phoneNumber);
				time.start();
			}else {
				if (result == null) {
					return;
				}
				ArrayList<Integer> error_list = result.getResultStatus().getErrorList();
				String errorMessage = "";
				// only the first error code is evaluated
				int i = 0;
				// Only the first error code is mapped (-1045 and -1015 get their own texts, any
				// other a generic one); an empty list shows the dialog with an empty message.
				if (i < error_list.size()) {
					if (error_list.get(i) == -1045) {
						errorMessage = "手机已经被注册~";
					} else if (error_list.get(i) == -1015) {
						errorMessage = "手机号码未被注册~";
					} else {
						errorMessage += "系统错误~";
					}
				}
				Utils.listenerSetting_Dialog(BindPhoneOrEmailAct.this,errorMessage);
			}
		}
	}
	
	/**
	 * Takes the phone number and the code; only the number is URL-encoded before checkPhoneIDCode.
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
			UserBusiness login = new UserBusiness(BindPhoneOrEmailAct.this);
			User Query_result = null;
			try {
				numberPhone = URLEncoder.encode(numberPhone, "utf-8");
				Query_result = login.checkPhoneIDCode(numberPhone, idcode);
				if (Query_result == null) {
					Query_result = null;
				}

			} catch (UnsupportedEncodingException e) {
			}
			return Query_result;
		}

		@Override
		protected void onPostExecute(User result) {
			super.onPostExecute(result);
			if (result != null
					&& result.getResultStatus().getStatus() == 1) {
				// Success hands off to the handler, which decides which binding call to make.
				handler.sendEmptyMessage(0);
			} else {
				if (result == null) {
					return;
				}
				ArrayList<Integer> error_list = result.getResultStatus().getErrorList();
				String errorMessage = "";
				// only the first error code is evaluated
				int i = 0;
				if (i < error_list.size()) {
					
					// Both -1047 and -1046 map to the expired-code message.
					if (error_list.get(i) == -1047 || error_list.get(i) == -1046) {
						errorMessage = "手机验证码过期~";
					} else if (error_list.get(i) == -1004) {
						errorMessage = "参数错误~";
					} else if (error_list.get(i) == -1049) {
						errorMessage += "手机验证码错误~";
					}else {
						errorMessage += "验证失败~";
					}
				}
				Utils.listenerSetting_Dialog(BindPhoneOrEmailAct.this,errorMessage);
			}
		}
	}
	
	/**
	 * Parameters are passport_id, phone number and password ("" when changing an existing number);
	 * any exception yields null and the user sees nothing.
	 */
	public class boundmobile extends AsyncTask<String, String, User> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected User doInBackground(String... params) {
			UserBusiness login = new UserBusiness(BindPhoneOrEmailAct.this);
			User Query_result = null;
			try {
				Query_result = login.boundmobile(params[0], params[1], params[2]);
				if (Query_result == null) {
					Query_result = null;
				}

			} catch (Exception e) {
			}
			return Query_result;
		}

		@Override
		protected void onPostExecute(User result) {
			super.onPostExecute(result);
			if (result != null
					&& result.getResultStatus().getStatus() == 1) {
				Toast.makeText(getApplication(), "绑定成功！", Toast.LENGTH_SHORT).show();
				// finish() only schedules closing, so the cache update and broadcast below still
				// run.
				finish();
				if(bind_type == 1){
					try {
						// Rewrites the serialized User at Configs.local_path/userinfo with the new
						// number so later reads of the cached profile match the server.
						User user = (User) Utils.readObject(new File(
								Configs.local_path + "/" + "userinfo"));
						user.setPhoneNumber(edit_phoneNumber.getText().toString());
						Utils.writeObject(user, "userinfo");
					} catch (Exception e) {
						e.printStackTrace();
					}
					su.saveString("phone", phoneNumber);
				}
				// The "fresh_bind" broadcast lets other screens reload the bound contact details.
				Intent in = new Intent("fresh_bind");
				sendBroadcast(in);
			}else {
				if (result == null) {
					return;
				}
				ArrayList<Integer> error_list = result.getResultStatus().getErrorList();
				String errorMessage = "";
				// The loop stops at the first recognised code and skips unknown ones; if none
				// match the toast text is empty.
				for (int i = 0; i < error_list.size(); i++) {
					if(error_list.get(i) == -1004){
						errorMessage = "参数错误";
						break;
					}
					if(error_list.get(i) == -1008){
						errorMessage += "密码不合格";
						break;
					}
					if(error_list.get(i) == -1015){
						errorMessage += "用户不存在";
						break;
					}
					if(error_list.get(i) == -1027){
						errorMessage += "手机号不合法";
						break;
					}
					if(error_list.get(i) == -1025){
						errorMessage += "不是第三方网站登录的临时用户";
						break;
					}
				}
				Toast.makeText(getApplication(), errorMessage, Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * Parameters are uid, email, phone and bind_type; the caller leaves email empty for phone
	 * binding and phone empty for email binding.
	 */
	public class BindTask extends AsyncTask<String, String, User> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected User doInBackground(String... params) {
			UserBusiness login = new UserBusiness(BindPhoneOrEmailAct.this);
			User Query_result = null;
			try {
				Query_result = login.bindPhoneOrEmail(params[0], params[1],
						params[2], params[3]);
				if (Query_result == null) {
					Query_result = null;
				}

			} catch (Exception e) {
			}
			return Query_result;
		}

		@Override
		protected void onPostExecute(User result) {
			super.onPostExecute(result);
			if (result != null
					&& result.getResultStatus().getStatus() == 1) {
				Toast.makeText(getApplication(), "绑定成功！", Toast.LENGTH_SHORT).show();
				finish();
				// bind_type 1 stores the phone in the cached User and preferences; any other value
				// stores the email typed in edit_email.
				if(bind_type == 1){
					try {
						User user = (User) Utils.readObject(new File(
								Configs.local_path + "/" + "userinfo"));
						user.setPhoneNumber(edit_phoneNumber.getText().toString());
						Utils.writeObject(user, "userinfo");
					} catch (Exception e) {
						e.printStackTrace();
					}
					su.saveString("phone", phoneNumber);
				}else{
					try {
						User user = (User) Utils.readObject(new File(
								Configs.local_path + "/" + "userinfo"));
						user.setEmail(edit_email.getText().toString());
						Utils.writeObject(user, "userinfo");
					} catch (Exception e) {
						e.printStackTrace();
					}
					su.saveString("email", edit_email.getText().toString());
				}
				Intent in = new Intent("fresh_bind");
				sendBroadcast(in);
			}else {
				if (result == null) {
					return;
				}
				ArrayList<Integer> error_list = result.getResultStatus().getErrorList();
				String errorMessage = "";
				// Same first-match rule as boundmobile: -1001, -1010 and -1045 each set one
				// message and end the loop.
				for (int i = 0; i < error_list.size(); i++) {
					if(error_list.get(i) == -1001){
						errorMessage = "用户名已经被注册~";
						break;
					}
					if(error_list.get(i) == -1010){
						errorMessage += "邮箱已经被注册~";
						break;
					}
					if(error_list.get(i) == -1045){
						errorMessage += "手机已经被注册~";
						break;
					}
				}
				Toast.makeText(getApplication(), errorMessage, Toast.LENGTH_SHORT).show();
			}
		}
	}

}
