/*
 * Registers a new account by phone in two steps. Step one validates the agreement box, nickname,
 * password and an 11-character phone number, then GetPhoneIDCodeTask requests a verification code.
 * On success it swaps ll_step_1 for ll_step_2 and starts a 60-second resend countdown. Step two
 * sends the typed code through CheckPhoneIDCodeTask; a status of 1 posts message 0 to the handler,
 * which runs RegisterTask with the saved form values. A successful registration stores the user in
 * the file "userinfo" and in ShareUtils, opens MainActivity and closes this and the login screen.
 * Server error codes become Chinese messages shown in a dialog through handler message 11.
 */
package com.pelsato.kaotuofu.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsato.kaotuofu.BaseActivity;
import com.pelsato.kaotuofu.MainActivity;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.UserBusiness.UserBusiness;
import com.pelsato.kaotuofu.entity.User;
import com.pelsato.kaotuofu.utils.ShareUtils;
import com.pelsato.kaotuofu.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class RegisterActivity extends BaseActivity {
	private ImageButton back_button;
	private TextView textview_title;
	// 阅读服务条款
	private LinearLayout ll_statement;
	// 选框
	private ImageView iv_agree;
	// 发送验证码
	private Button button_sendCode;
	private EditText edit_phoneNumber;
	private EditText edit_nick;
	private EditText edit_pw;
	// 提交注册
	private Button button_register;

	private LinearLayout ll_step_1;

	private LinearLayout ll_step_2;

	private TextView tv_phoneNumber;

	private TextView tv_code_time;

	private EditText edit_code;

	private TimeCount time;// 倒计时类

	/**
	 * Starts checked; iv_agree toggles it, and sending a code is refused while it is false.
	 */
	boolean agree_flag = true;
	/**
	 * Captured when the send-code button is clicked and reused later for resending, verifying,
	 * registering and saving the user.
	 */
	String phoneNumber;
	String pw;
	String nick;

	String code;

	Dialog toastDialog;

	ShareUtils su;

	/**
	 * Static handle to the live instance so other screens can finish it. onDestroy clears it only
	 * if it still points here, so a newer instance's reference is kept.
	 */
	public static Activity register;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.l_register);
		register = this;
		su = new ShareUtils(this);
		back_button = (ImageButton) findViewById(R.id.back_button);
		textview_title = (TextView) findViewById(R.id.textview_title);
		textview_title.setText("注册");

		ll_step_1 = (LinearLayout) findViewById(R.id.ll_step_1);
		ll_step_2 = (LinearLayout) findViewById(R.id.ll_step_2);

		edit_phoneNumber = (EditText) findViewById(R.id.edit_phoneNumber);
		edit_nick = (EditText) findViewById(R.id.edit_nick);
		edit_pw = (EditText) findViewById(R.id.edit_pw);
		button_sendCode = (Button) findViewById(R.id.button_sendCode);
		iv_agree = (ImageView) findViewById(R.id.iv_agree);
		ll_statement = (LinearLayout) findViewById(R.id.ll_statement);

		tv_phoneNumber = (TextView) findViewById(R.id.tv_phoneNumber);
		tv_code_time = (TextView) findViewById(R.id.tv_code_time);
		edit_code = (EditText) findViewById(R.id.edit_code);
		button_register = (Button) findViewById(R.id.button_register);

		back_button.setOnClickListener(registerClickListener);
		button_sendCode.setOnClickListener(registerClickListener);
		button_register.setOnClickListener(registerClickListener);
		iv_agree.setOnClickListener(registerClickListener);
		ll_statement.setOnClickListener(registerClickListener);
		tv_code_time.setOnClickListener(registerClickListener);
		// Total of 60000 ms with a tick every 1000 ms, so the resend label counts down about once
		// per second for one minute.
		time = new TimeCount(60000, 1000);
	}

	@Override
	protected void onDestroy() {
		// Stopping the timer keeps onTick and onFinish from touching views after destruction.
		time.cancel();
		super.onDestroy();
		if (register == this) {
			register = null;
		}
	}

	/**
	 * Passed unchanged as the second argument of getPhoneIDCode; nothing in this class changes it
	 * from 0.
	 */
	private int flag = 0;

	private View.OnClickListener registerClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Views are matched by identity, and only one branch matches a given click.
			if (v == ll_statement) {
				Intent in = new Intent(RegisterActivity.this, StatementActivity.class);
				startActivity(in);
			}
			if (v == back_button) {
				finish();
			}
			if (v == iv_agree) {
				if (agree_flag) {
					iv_agree.setBackgroundResource(R.drawable.icon_unagree);
					agree_flag = false;
				} else {
					iv_agree.setBackgroundResource(R.drawable.icon_agree);
					agree_flag = true;
				}

			}
			if (v == button_sendCode) {
				phoneNumber = edit_phoneNumber.getText().toString();
				pw = edit_pw.getText().toString();
				nick = edit_nick.getText().toString();
				// Checks run in order: agreement, spaces, nickname length, Utils.isPw, phone
				// length. The first failure shows a toast and returns. For example, the nickname
				// "a" fails the length check because 1 < 2.
				if (!agree_flag) {
					Toast.makeText(RegisterActivity.this, "请先勾选考满分的服务条款", Toast.LENGTH_LONG).show();
					return;
				}
				if (nick.contains(" ") || pw.contains(" ")) {
					Toast.makeText(RegisterActivity.this, "昵称或者密码中不允许有空格字符", Toast.LENGTH_LONG).show();
					return;
				}
				if (nick.length() < 2 || nick.length() > 16) {
					Toast.makeText(RegisterActivity.this, "昵称长度应为2-16", Toast.LENGTH_LONG).show();
					return;
				}
				// A true result from Utils.isPw rejects the password.
				if (Utils.isPw(pw)) {
					Toast.makeText(RegisterActivity.this, "密码中不允许有中文字符", Toast.LENGTH_LONG).show();
					return;
				}
				// Only the length is checked, not whether the characters are digits.
				if (phoneNumber.length() == 11) {
					new GetPhoneIDCodeTask().execute(phoneNumber);
				} else {
					Toast.makeText(getApplication(), "请检查手机号", Toast.LENGTH_SHORT).show();
				}

			}
			// Resends to the phoneNumber captured at the first send. TimeCount keeps this label
			// unclickable until the countdown finishes.
			if (v == tv_code_time) {
				new GetPhoneIDCodeTask().execute(phoneNumber);
			}
			if (v == button_register) {
				code = edit_code.getText().toString();
				if (code.equals("")) {
					Toast.makeText(RegisterActivity.this, "请先输入验证码", Toast.LENGTH_LONG).show();
				} else {
					new CheckPhoneIDCodeTask().execute(phoneNumber, code);
				}
			}

		}
	};

	/**
	 * Created on the UI thread, so handleMessage runs there and can show dialogs. what 11 shows
	 * the "str" text from the bundle; what 0 starts registration.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 11:
				try {
					listenerSetting_Dialog(msg.getData().getString("str"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 0:
				// Arguments map positionally to params[0..6] of RegisterBusiness: nickname, empty,
				// password, phone, empty, empty, "0".
				new RegisterTask().execute(nick, "", pw, phoneNumber, "", "", "0");
				break;
			default:
				break;
			}

		}
	};

	/**
	 * 设置 错误dialog
	 * */
	private void listenerSetting_Dialog(String str) {
		// Builds a new dialog on each call and replaces toastDialog; the cancel button dismisses
		// whichever dialog toastDialog holds at click time.
		View toast_view = View.inflate(this, R.layout.error_dialog, null);
		TextView tv_error_content = (TextView) toast_view.findViewById(R.id.tv_error_content);
		tv_error_content.setText(str);
		TextView tv_cancle = (TextView) toast_view.findViewById(R.id.tv_cancle);

		tv_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toastDialog.dismiss();
			}
		});
		toastDialog = new Dialog(this, R.style.choose_dialog);
		toastDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		toastDialog.setContentView(toast_view);
		toastDialog.setCanceledOnTouchOutside(true);
		Window window = toastDialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		window.setGravity(Gravity.CENTER);
		getWindowManager().getDefaultDisplay();
		window.setAttributes(lp);
		toastDialog.show();
	}

	/**
	 * 注册
	 */
	public class RegisterTask extends AsyncTask<String, String, User> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected User doInBackground(String... params) {
			// Runs off the UI thread. Any exception leaves user null, and onPostExecute then
			// reports "注册失败".
			UserBusiness login = new UserBusiness(RegisterActivity.this);
			User user = null;
			try {
				user = login.RegisterBusiness(params[0], params[1], params[2], params[3], params[4], params[5], params[6]);
				if (user == null) {
					user = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return user;
		}

		@Override
		protected void onPostExecute(User result) {
			super.onPostExecute(result);
			if (result != null) {
				// A status other than 1 appends one message per known error code. For example,
				// [-1001, -1008] gives "用户名已经被注册~密码长度应为6-16个字符~". An unknown code appends "系统错误~"
				// and stops the loop.
				if (result.getResultStatus().getStatus() != 1) {
					ArrayList<Integer> errorList = result.getResultStatus().getErrorList();
					String str = "";
					for (int i = 0; i < errorList.size(); i++) {
						if (errorList.get(i) == -1001) {
							str += "用户名已经被注册~";
						} else if (errorList.get(i) == -1005 || errorList.get(i) == -1010) {
							str += "邮箱已经被注册~";
						} else if (errorList.get(i) == -1006) {
							str += "用户名不合法~";
						} else if (errorList.get(i) == -1008) {
							str += "密码长度应为6-16个字符~";
						} else if (errorList.get(i) == -1009) {
							str += "邮箱名不合法~";
						} else if (errorList.get(i) == -1038) {
							str += "昵称少于2个字符~";
						} else if (errorList.get(i) == -1037) {
							str += "昵称大于16个字符~";
						} else if (errorList.get(i) == -1048) {
							str += "昵称不能以数字开头~";
						} else {
							str += "系统错误~";
							break;
						}
					}
					Message message = new Message();
					Bundle b = new Bundle();
					b.putString("str", str);
					message.setData(b);
					handler.sendMessage(message);
					message.what = 11;
				} else {
					Toast.makeText(RegisterActivity.this, "注册成功~", Toast.LENGTH_LONG).show();
					// Password and phone are set on the result from the form values before it is
					// serialized.
					result.setUserpassword(pw);
					result.setPhoneNumber(phoneNumber);
					try {
						Utils.writeObject(result, "userinfo");
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					// "userid" is the key RecordSpokenFragmentList reads to query this user's
					// records.
					su.saveInt("passport_id", result.getPassport_id());
					su.saveInt("userid", result.getUserid());
					su.saveString("username", result.getUsername());
					su.saveString("password", pw);
					su.saveString("phone",phoneNumber);
					su.saveString("email", result.getEmail());
					
					Intent in = new Intent(RegisterActivity.this, MainActivity.class);
					startActivity(in);
					finish();
					// The login screen is closed through its static reference, so going back does
					// not return to it.
					if (LoginActivity.login != null) {
						LoginActivity.login.finish();
					}
					
				}
			} else {
				Message message = new Message();
				Bundle b = new Bundle();
				b.putString("str", "注册失败");
				message.setData(b);
				handler.sendMessage(message);
				message.what = 11;
			}
		}
	}

	/**
	 * 获取验证码
	 */
	public class GetPhoneIDCodeTask extends AsyncTask<String, String, User> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected User doInBackground(String... params) {
			String numberPhone = params[0];

			UserBusiness login = new UserBusiness(RegisterActivity.this);
			User user = null;
			try {
				// The phone number is URL-encoded as UTF-8. An encoding failure leaves user null,
				// and onPostExecute then does nothing.
				String encodedPhone = URLEncoder.encode(numberPhone, "utf-8");
				user = login.getPhoneIDCode(encodedPhone, flag);
				if (user == null) {
					user = null;
				}
			} catch (UnsupportedEncodingException e) {

			}
			return user;
		}

		@Override
		protected void onPostExecute(User result) {
			super.onPostExecute(result);
			if (result != null) {
				if (result.getResultStatus().getStatus() != 1) {
					ArrayList<Integer> errorList = result.getResultStatus().getErrorList();
					String str = "";
					for (int i = 0; i < errorList.size(); i++) {
						// Known codes assign rather than append, so a later known code replaces
						// earlier text. For example, [-1045, -1015] ends as "手机号码未被注册~". An
						// unknown code appends "系统错误~" and stops.
						if (errorList.get(i) == -1045) {
							str = "手机已经被注册~";
						} else if (errorList.get(i) == -1015) {
							str = "手机号码未被注册~";
						} else {
							str += "系统错误~";
							break;
						}
					}

					Message message = new Message();
					Bundle b = new Bundle();
					b.putString("str", str);
					message.setData(b);
					handler.sendMessage(message);
					message.what = 11;
				} else {
					// The code was sent: show the code-entry step with the number and start the
					// resend countdown.
					ll_step_1.setVisibility(View.GONE);
					ll_step_2.setVisibility(View.VISIBLE);
					
					tv_phoneNumber.setText(phoneNumber);					
					time.start();
				}
			}
		}
	}

	/**
	 * 验证验证码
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
			UserBusiness login = new UserBusiness(RegisterActivity.this);
			User user = null;
			try {
				String encodedPhone = URLEncoder.encode(numberPhone, "utf-8");
				user = login.checkPhoneIDCode(encodedPhone, idcode);
				if (user == null) {
					user = null;
				}
			} catch (UnsupportedEncodingException e) {

			}
			return user;
		}

		@Override
		protected void onPostExecute(User result) {
			super.onPostExecute(result);
			// A null result is ignored. Status 1 hands off to the handler's message 0, which runs
			// RegisterTask.
			if (result != null)
				if (result.getResultStatus().getStatus() == 1) {

					handler.sendEmptyMessage(0);
				} else {
					ArrayList<Integer> errorList = result.getResultStatus().getErrorList();
					String str = "";
					// only the first error code is reported
					int i = 0;
					// An empty error list leaves str as "", so the dialog shows no text.
					if (i < errorList.size()) {
						if (errorList.get(i) == -1047 || errorList.get(i) == -1046) {
							str = "手机验证码过期~";
						} else if (errorList.get(i) == -1004) {
							str = "参数错误~";
						} else if (errorList.get(i) == -1049) {
							str += "手机验证码错误~";
						} else {
							str += "验证失败~";
						}
					}
					Message message = new Message();
					Bundle b = new Bundle();
					b.putString("str", str);
					message.setData(b);
					handler.sendMessage(message);
					message.what = 11;
				}
		}
	}

	/* 定义一个倒计时的内部类 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			tv_code_time.setText("重新发送");
			// 重新发送
			tv_code_time.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			tv_code_time.setClickable(false);
			tv_code_time.setText(millisUntilFinished / 1000 + "s后重新发送");
		}
	}

}
