/*
 * Signs a user in with an account name and password. The click listener checks the input locally,
 * then LoginTask calls UserBusiness off the main thread. On success it writes the User to the
 * "userinfo" file, copies its fields into ShareUtils and opens MainActivity. The same listener
 * also routes to registration, password recovery and the QQ and Weibo sign-in screens, and the
 * static field login lets QQAuthorizeActivity close this screen after its own sign-in succeeds.
 */
package com.pelsato.kaotuofu.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsato.kaotuofu.BaseActivity;
import com.pelsato.kaotuofu.MainActivity;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.UserBusiness.UserBusiness;
import com.pelsato.kaotuofu.entity.User;
import com.pelsato.kaotuofu.jumpcontrol.ActivityJumpControl;
import com.pelsato.kaotuofu.utils.AlertProgressDialog;
import com.pelsato.kaotuofu.utils.ShareUtils;
import com.pelsato.kaotuofu.utils.Utils;

import java.util.ArrayList;

/**
 * 登录：账号密码登录，并可转到注册、找回密码和QQ/微博登录。
 * 登录成功后与注册页一样保存用户（userinfo 文件和 ShareUtils），再打开主界面。
 */
public class LoginActivity extends BaseActivity {
	private ImageButton back_button;
	private TextView textview_title;
	private EditText edit_username;
	private EditText edit_pw;
	private Button button_login;
	// 注册
	private TextView tv_register;
	// 忘记密码
	private TextView tv_forget_pw;
	private TextView tv_qq_login;
	private TextView tv_sina_login;

	String pw;

	ShareUtils su;

	AlertProgressDialog progress;

	/**
	 * Set in onCreate and never cleared here. QQAuthorizeActivity calls finish on it after a
	 * successful third-party sign-in, which removes this screen once MainActivity opens.
	 */
	public static Activity login;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.l_login);
		login = this;
		su = new ShareUtils(this);
		progress = new AlertProgressDialog(this);
		back_button = (ImageButton) findViewById(R.id.back_button);
		textview_title = (TextView) findViewById(R.id.textview_title);
		textview_title.setText("登录");

		edit_username = (EditText) findViewById(R.id.edit_username);
		edit_pw = (EditText) findViewById(R.id.edit_pw);
		button_login = (Button) findViewById(R.id.button_login);
		tv_register = (TextView) findViewById(R.id.tv_register);
		tv_forget_pw = (TextView) findViewById(R.id.tv_forget_pw);
		tv_qq_login = (TextView) findViewById(R.id.tv_qq_login);
		tv_sina_login = (TextView) findViewById(R.id.tv_sina_login);

		back_button.setOnClickListener(loginClickListener);
		button_login.setOnClickListener(loginClickListener);
		tv_register.setOnClickListener(loginClickListener);
		tv_forget_pw.setOnClickListener(loginClickListener);
		tv_qq_login.setOnClickListener(loginClickListener);
		tv_sina_login.setOnClickListener(loginClickListener);
	}

	/**
	 * One listener serves every clickable view. Each view is matched by reference in its own if,
	 * so a click runs only the branch for that view.
	 */
	private View.OnClickListener loginClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v == back_button) {
				finish();
			}
			if (v == button_login) {
				String name = edit_username.getText().toString();
				pw = edit_pw.getText().toString();
				// The checks run in this order and stop at the first failure: empty name, empty
				// password, a space in either, then a password for which Utils.isPw returns true,
				// reported as containing Chinese characters. Only input that passes all four
				// reaches the server.
				if (name.equals("")) {
					Toast.makeText(LoginActivity.this, "账号不能为空", Toast.LENGTH_LONG).show();
					return;
				}
				if (pw.equals("")) {
					Toast.makeText(LoginActivity.this, "密码不能为空", Toast.LENGTH_LONG).show();
					return;
				}
				if (name.contains(" ") || pw.contains(" ")) {
					Toast.makeText(LoginActivity.this, "账号或者密码中不允许有空格字符", Toast.LENGTH_LONG).show();
					return;
				}
				if (Utils.isPw(pw)) {
					Toast.makeText(LoginActivity.this, "密码中不允许有中文字符", Toast.LENGTH_LONG).show();
					return;
				}
				new LoginTask().execute(name, pw);
			}
			if (v == tv_register) {
				Intent in = new Intent(LoginActivity.this, RegisterActivity.class);
				startActivity(in);
			}
			if (v == tv_forget_pw) {
				// 2: 通过手机找回密码
				ActivityJumpControl.getInstance(LoginActivity.this).gotoMobileRegister(2);
			}
			if (v == tv_qq_login) {
				// QQ and Weibo sign-in go through the utils package's ActivityJumpControl, while
				// password recovery above uses the jumpcontrol package's class of the same name.
				com.pelsato.kaotuofu.utils.ActivityJumpControl.getInstance(LoginActivity.this).gotoQQLogin();
			}
			if (v == tv_sina_login) {
				com.pelsato.kaotuofu.utils.ActivityJumpControl.getInstance(LoginActivity.this).gotoSinaLogin();
			}
		}
	};

	/**
	 * 登录
	 */
	public class LoginTask extends AsyncTask<String, String, User> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progress.showProgress();
		}

		@Override
		protected User doInBackground(String... params) {
			UserBusiness login = new UserBusiness(LoginActivity.this);
			User user = null;
			try {
				// Any exception, such as a network or parse failure, leaves user null, and
				// onPostExecute reports that as a failed login.
				user = login.getLoginResult(params[0], params[1]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return user;
		}

		@Override
		protected void onPostExecute(User result) {
			super.onPostExecute(result);
			progress.dismissProgress();
			// 解析失败时没有状态信息，按登录失败处理
			if (result == null || result.getResultStatus() == null) {
				Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_LONG).show();
				return;
			}
			// Status 1 means success. For any other status, the first code in the error list picks
			// the message, and an unknown code, a null list or an empty list all fall back to
			// 登录失败~. For example, an error list of [-1016, -1004] shows 密码错误~.
			if (result.getResultStatus().getStatus() != 1) {
				ArrayList<Integer> errorList = result.getResultStatus().getErrorList();
				String str = "";
				// only the first error code is reported
				int i = 0;
				if (errorList != null && i < errorList.size()) {
					if (errorList.get(i) == -1015) {
						str = "用户不存在~";
					} else if (errorList.get(i) == -1016) {
						str = "密码错误~";
					} else if (errorList.get(i) == -1004) {
						str = "参数错误~";
					} else if (errorList.get(i) == -9999) {
						str = "系统错误~";
					} else {
						str = "登录失败~";
					}
				} else {
					str = "登录失败~";
				}
				Toast.makeText(LoginActivity.this, str, Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(LoginActivity.this, "登录成功~", Toast.LENGTH_LONG).show();
				try {
					// A failed write is only logged; the ShareUtils values below are still saved
					// and MainActivity still opens.
					Utils.writeObject(result, "userinfo");
				} catch (Exception e) {
					e.printStackTrace();
				}

				su.saveInt("passport_id", result.getPassport_id());
				su.saveInt("userid", result.getUserid());
				su.saveString("username", result.getUsername());
				su.saveString("phone", result.getPhoneNumber());
				su.saveString("email", result.getEmail());

				Intent in = new Intent(LoginActivity.this, MainActivity.class);
				startActivity(in);
				// Finishing removes the login screen, so going back from MainActivity doesn't land
				// here.
				finish();
			}
		}
	}
}
