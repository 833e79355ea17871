/*
 * Completes an account for a user who just signed in through QQ, Weibo or WeChat, in two steps on
 * one screen. Step one checks the nickname, password and an 11-digit phone number locally, then
 * GetPhoneIDCodeTask asks the server to send a code. On success the step-one panel is hidden, step
 * two is shown and a 60-second resend countdown starts. Step two runs CheckPhoneIDCodeTask, whose
 * success posts a message to handler, which starts RegisterTask with the values captured in step
 * one. A successful registration saves the returned user, opens MainActivity and closes the
 * sign-in screens.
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
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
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

public class BuChongActivity extends BaseActivity {
	/**
	 * Static handle to the live instance so other screens can reach it; set in onCreate and
	 * cleared in onDestroy.
	 */
	public static Activity buchong_activity;
	private ImageButton back_button;
	private TextView textview_title;
	private TextView tv_right;
	private EditText edit_phonenum;
	private EditText edit_username;
	private EditText edit_pw;
	private ImageView iv_show_pw;
	private Button button_next;
	private Button button_finish;
	private LinearLayout ll_step_1;
	private LinearLayout ll_step_2;
	private TextView tv_code_time;
	private EditText edit_code;
	private TextView tv_phoneNumber;// 验证码显示号码
	private TimeCount time;
	/**
	 * Filled when the next button is pressed and reused by the resend link, the code check and the
	 * registration call, so later steps use the step-one values.
	 */
	String phoneNumber, pw, username, code;
	boolean show_pw_flag = true;// 显示密码 true:不显示 false:显示
	int uid;
	String siteFrom;// qq sinaweibo weixin
	private TextView tv_littleTitle;
	Dialog toastDialog;
	ShareUtils su;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buchong);
		buchong_activity = this;
		su = new ShareUtils(this);
		// uid and siteFrom come from the launching intent; without extras uid stays 0 and siteFrom
		// stays null.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			uid = bundle.getInt("uid");
			siteFrom = bundle.getString("siteFrom");
		}
		tv_right = (TextView) findViewById(R.id.tv_right);
		tv_right.setVisibility(View.VISIBLE);
		back_button = (ImageButton) findViewById(R.id.back_button);
		textview_title = (TextView) findViewById(R.id.textview_title);
		textview_title.setText("补充资料");
		tv_littleTitle = (TextView) findViewById(R.id.tv_littleTitle);
		edit_phonenum = (EditText) findViewById(R.id.edit_phonenum);
		edit_username = (EditText) findViewById(R.id.edit_username);
		edit_pw = (EditText) findViewById(R.id.edit_pw);
		iv_show_pw = (ImageView) findViewById(R.id.iv_show_pw);
		button_next = (Button) findViewById(R.id.button_next);
		ll_step_1 = (LinearLayout) findViewById(R.id.ll_step_1);
		ll_step_2 = (LinearLayout) findViewById(R.id.ll_step_2);
		button_finish = (Button) findViewById(R.id.button_finish);
		tv_code_time = (TextView) findViewById(R.id.tv_code_time);
		edit_code = (EditText) findViewById(R.id.edit_code);
		tv_phoneNumber = (TextView) findViewById(R.id.tv_phoneNumber);
		// Picks the subtitle by login source; any other value leaves the layout's own text.
		if (siteFrom.equals("qq")) {
			tv_littleTitle.setText("QQ登录成功，请完善账号信息");
		} else if (siteFrom.equals("sinaweibo")) {
			tv_littleTitle.setText("微博登录成功，请完善账号信息");
		} else if (siteFrom.equals("weixin")) {
			tv_littleTitle.setText("微信登录成功，请完善账号信息");
		}
		back_button.setOnClickListener(clickListener);
		button_next.setOnClickListener(clickListener);
		button_finish.setOnClickListener(clickListener);
		iv_show_pw.setOnClickListener(clickListener);
		tv_right.setOnClickListener(clickListener);
		tv_code_time.setOnClickListener(clickListener);
		// The password starts masked, which matches the initial true value of show_pw_flag.
		edit_pw.setTransformationMethod(PasswordTransformationMethod
				.getInstance());
		// 60 s in total with 1 s ticks; created here but only started once a code has been sent.
		time = new TimeCount(60000, 1000);
	}

	@Override
	protected void onDestroy() {
		time.cancel();
		super.onDestroy();
		// Clears the static handle only if it still points at this instance, so destroying an
		// older instance does not drop a newer one.
		if (buchong_activity == this) {
			buchong_activity = null;
		}
	}

	/**
	 * One listener serves every clickable view; the checks are independent ifs that compare views
	 * by identity.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v == back_button) {
				finish();
			}
			if (v == tv_right) {
				Intent in = new Intent(BuChongActivity.this,
						BindOldActivity.class);
				in.putExtra("uid", uid);
				in.putExtra("siteFrom", siteFrom);
				startActivity(in);
			}
			if (v == button_next) {
				phoneNumber = edit_phonenum.getText().toString();
				pw = edit_pw.getText().toString();
				username = edit_username.getText().toString();
				// Checks run in order and only the first failure is shown: spaces, then nickname
				// length 2 to 16, then Utils.isPw on the password, then exactly 11 characters for
				// the phone. For example, nickname "a" with a valid phone shows only the length
				// message.
				if (username.contains(" ") || pw.contains(" ")) {
					Toast.makeText(BuChongActivity.this, "昵称或者密码中不允许有空格字符",
							Toast.LENGTH_LONG).show();
				} else if (username.length() < 2 || username.length() > 16) {
					Toast.makeText(BuChongActivity.this, "昵称长度应为2-16",
							Toast.LENGTH_LONG).show();
				} else if (Utils.isPw(pw)) {
					Toast.makeText(BuChongActivity.this, "密码中不允许有中文字符",
							Toast.LENGTH_LONG).show();
				} else if (phoneNumber.length() == 11) {
					new GetPhoneIDCodeTask().execute(phoneNumber);
				} else {
					Toast.makeText(getApplication(), "请检查手机号", Toast.LENGTH_SHORT)
							.show();
				}

			}
			if (v == button_finish) {
				code = edit_code.getText().toString();
				// Only empty input is rejected here; the server decides whether the code is right.
				if (code.equals("")) {
					Toast.makeText(BuChongActivity.this, "请先输入验证码",
							Toast.LENGTH_LONG).show();
				} else {
					new CheckPhoneIDCodeTask().execute(phoneNumber, code);
				}
			}
			if (v == iv_show_pw) {
				// Toggles between visible and masked password and swaps the icon; the flag records
				// which state the next tap applies.
				if (show_pw_flag) {
					edit_pw.setTransformationMethod(HideReturnsTransformationMethod
							.getInstance());
					iv_show_pw.setBackgroundResource(R.drawable.icon_show_pw);
					show_pw_flag = false;
				} else {
					edit_pw.setTransformationMethod(PasswordTransformationMethod
							.getInstance());
					iv_show_pw.setBackgroundResource(R.drawable.icon_cancle_pw);
					show_pw_flag = true;
				}
			}
			if (v == tv_code_time) {
				// Resends to the number stored in step one; the countdown keeps this view
				// unclickable until it finishes.
				new GetPhoneIDCodeTask().execute(phoneNumber);
			}
		}
	};

	/**
	 * Asks the server to send a verification code to the phone; the second argument to
	 * getPhoneIDCode is passed as 0.
	 */
	public class GetPhoneIDCodeTask extends AsyncTask<String, String, User> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected User doInBackground(String... params) {
			String numberPhone = params[0];
			User user = null;
			UserBusiness login = new UserBusiness(BuChongActivity.this);
			try {
				// The phone is URL-encoded as UTF-8 before the request; an encoding failure leaves
				// user null, which shows the system error dialog.
				String encodedPhone = URLEncoder.encode(numberPhone, "utf-8");
				user = login.getPhoneIDCode(encodedPhone, 0);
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
			// A known code replaces the message, while an unknown code appends the generic system
			// error and stops the loop. For example, [-1045, 7] gives the already-registered text
			// followed by the system error text; an empty list shows an empty dialog.
			if (result == null
					|| result.getResultStatus().getStatus() != 1) {
				if (result == null) {
					listenerSetting_Dialog("系统错误~");
					return;
				}
				String errorMessage = "";
				ArrayList<Integer> errorList = result.getResultStatus()
						.getErrorList();
				for (int i = 0; i < errorList.size(); i++) {
					if (errorList.get(i) == -1045) {
						errorMessage = "手机已经被注册~";
					} else if (errorList.get(i) == -1015) {
						errorMessage = "手机号码未被注册~";
					} else {
						errorMessage += "系统错误~";
						break;
					}
				}
				listenerSetting_Dialog(errorMessage);
			} else {
				// Success switches to step two, shows the number the code went to and starts the
				// countdown.
				ll_step_1.setVisibility(View.GONE);
				ll_step_2.setVisibility(View.VISIBLE);
				tv_phoneNumber.setText(phoneNumber);
				time.start();
			}
		}
	}

	/**
	 * Registers the account from seven positional strings and, on success, stores the user locally
	 * and leaves the sign-in flow.
	 */
	public class RegisterTask extends AsyncTask<String, String, User> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected User doInBackground(String... params) {
			User result = null;
			UserBusiness login = new UserBusiness(BuChongActivity.this);
			try {
				// Any exception leaves result null, which onPostExecute reports as a failed
				// registration.
				result = login.RegisterBusiness(params[0], params[1], params[2],
						params[3], params[4], params[5], params[6]);
				if (result == null) {
					result = null;
				}
			} catch (Exception e) {
			}
			return result;
		}

		@Override
		protected void onPostExecute(User result) {
			super.onPostExecute(result);
			if (result == null) {
				listenerSetting_Dialog("注册失败");
			} else {
				// Here each recognised code appends its message, so several problems are listed
				// together; an unknown code adds the system error text and stops the loop.
				if (result.getResultStatus() == null
						|| result.getResultStatus().getStatus() != 1) {
					if (result.getResultStatus() == null) {
						listenerSetting_Dialog("系统错误~");
						return;
					}
					String errorMessage = "";
					ArrayList<Integer> errorList = result.getResultStatus()
							.getErrorList();
					for (int i = 0; i < errorList.size(); i++) {
						if (errorList.get(i) == -1001) {
							errorMessage += "用户名已经被注册~";
						} else if (errorList.get(i) == -1005
								|| errorList.get(i) == -1010) {
							errorMessage += "邮箱已经被注册~";
						} else if (errorList.get(i) == -1006) {
							errorMessage += "用户名不合法~";
						} else if (errorList.get(i) == -1008) {
							errorMessage += "密码长度应为6-16个字符~";
						} else if (errorList.get(i) == -1009) {
							errorMessage += "邮箱名不合法~";
						} else if (errorList.get(i) == -1038) {
							errorMessage += "昵称少于2个字符~";
						} else if (errorList.get(i) == -1037) {
							errorMessage += "昵称大于16个字符~";
						} else if (errorList.get(i) == -1048) {
							errorMessage += "昵称不能以数字开头~";
						} else {
							errorMessage += "系统错误~";
							break;
						}
					}
					listenerSetting_Dialog(errorMessage);
				} else {
					Toast.makeText(BuChongActivity.this, "登录成功~",
							Toast.LENGTH_LONG).show();
					// 保存用户对象
					try {
						// The user object is written under "userinfo"; a failure is only logged
						// and the preference values below are still saved.
						Utils.writeObject(result, "userinfo");
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					su.saveInt("passport_id", result.getPassport_id());
					su.saveInt("userid", result.getUserid());
					su.saveString("username", result.getUsername());
					su.saveString("password", result.getUserpassword());
					su.saveString("phone", result.getPhoneNumber());
					su.saveString("email", result.getEmail());
					// Opens the main screen, then closes this one and any open QQ, Weibo and login
					// screens so Back does not return to them.
					Intent in = new Intent(BuChongActivity.this,
							MainActivity.class);
					startActivity(in);
					BuChongActivity.this.finish();
					if (QQAuthorizeActivity.qq_activity != null) {
						QQAuthorizeActivity.qq_activity.finish();
					}
					if (SinaAuthorizeActivity.sina_activity != null) {
						SinaAuthorizeActivity.sina_activity.finish();
					}
					LoginActivity.login.finish();
				}
			}

		}
	}
	
	/**
	 * Verifies the typed code for the step-one number; the phone is URL-encoded as in
	 * GetPhoneIDCodeTask.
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
			UserBusiness login = new UserBusiness(BuChongActivity.this);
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
			if (result == null
					|| result.getResultStatus().getStatus() != 1) {
				if (result == null) {
					listenerSetting_Dialog("验证失败~");
					return;
				}
				String errorMessage = "";
				ArrayList<Integer> errorList = result.getResultStatus()
						.getErrorList();
				for (int i = 0; i < errorList.size(); i++) {
					// -1047 sets the wrong-code message; any other code appends a generic failure
					// and ends the loop.
					if (errorList.get(i) == -1047) {
						errorMessage = "手机验证码错误~";
					} else {
						errorMessage += "验证失败~";
						break;
					}
				}
				listenerSetting_Dialog(errorMessage);
			} else {
				// Registration is started through handler message 0 rather than directly.
				handler.sendEmptyMessage(0);
			}
		}
	}

	/**
	 * Message 0 starts RegisterTask with username, an empty string, password, phone, uid as text,
	 * siteFrom and "1", in that order.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				RegisterTask task = new RegisterTask();
				task.execute(username, "", pw, phoneNumber, "" + uid, siteFrom,
						"1");
				break;
			}
		}
	};

	/**
	 * Drives the resend link: disabled with a seconds label while counting, re-enabled when the
	 * time is up.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			tv_code_time.setText("重新发送");
			tv_code_time.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			tv_code_time.setClickable(false);
			// Integer division truncates, so 59400 ms left shows 59s.
			tv_code_time.setText(millisUntilFinished / 1000 + "s后重新发送");
		}
	}

	/**
	 * 显示错误对话框
	 * 
	 * @param text
	 *            提示文字
	 */
	private void listenerSetting_Dialog(String text) {
		// Each call builds a new dialog and overwrites toastDialog; the cancel button dismisses
		// whichever dialog that field holds when it is tapped.
		View view = View.inflate(this, R.layout.error_dialog, null);
		TextView tv_error_content = (TextView) view
				.findViewById(R.id.tv_error_content);
		tv_error_content.setText(text);
		TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
		tv_cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				toastDialog.dismiss();

			}
		});
		toastDialog = new Dialog(this, R.style.choose_dialog);
		toastDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		toastDialog.setContentView(view);
		toastDialog.setCanceledOnTouchOutside(true);
		// 获得dialog的window窗口
		Window window = toastDialog.getWindow();
		// 设置dialog在屏幕中间
		WindowManager.LayoutParams lp = window.getAttributes();
		// Centres the dialog on screen; touching outside it also closes it.
		window.setGravity(Gravity.CENTER);
		getWindowManager().getDefaultDisplay();
		window.setAttributes(lp);
		toastDialog.show();
	}
}
