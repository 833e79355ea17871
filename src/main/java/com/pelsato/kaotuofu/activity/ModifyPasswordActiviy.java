/*
 * Lets the user set a new password for the phone number received in the intent extra
 * "phoneNumber". The two password fields are checked locally for length and equality.
 * ModifyPhoneTask then URL-encodes the number and both passwords and sends them in the background.
 * Success shows a toast and closes the screen, while failure turns the server's error codes into
 * text under the fields. Each field's clear button appears only while that field has text, and
 * ModifyUidTask repeats ModifyPhoneTask's request and result handling.
 */
package com.pelsato.kaotuofu.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsato.kaotuofu.BaseActivity;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.UserBusiness.UserBusiness;
import com.pelsato.kaotuofu.entity.User;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class ModifyPasswordActiviy extends BaseActivity implements View.OnClickListener{
	private Button modify_button;
	private TextView error_textView;
	private ImageButton user_delete_ib1,user_delete_ib2,user_delete_ib3;
	EditText modify_passwd1, modify_passwd2,name_passwor_et;
	private LinearLayout name_password_layout;
	private TextView textview_title;
	private ImageView error_imageview;
	/**
	 * The "0" default is replaced in onCreate by the intent extra, and getStringExtra returns null
	 * when that extra is absent.
	 */
	String modifyPasswd1,modifyPasswd2,phoneNumber="0";
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_modifypassword);
		Intent  mIntent = getIntent();
		phoneNumber = mIntent.getStringExtra("phoneNumber");
		initView();
	}

	private void initView() {
		error_textView = (TextView) findViewById(R.id.error_textview);
		textview_title = (TextView) findViewById(R.id.textview_title);
		error_imageview = (ImageView) findViewById(R.id.error_imageview);
		user_delete_ib1 = (ImageButton) findViewById(R.id.user_delete_ib1);
		user_delete_ib2 = (ImageButton) findViewById(R.id.user_delete_ib2);
		user_delete_ib3 = (ImageButton) findViewById(R.id.user_delete_ib3);
		modify_passwd1 = (EditText) findViewById(R.id.modify_passwd1);
		modify_passwd2 = (EditText) findViewById(R.id.modify_passwd2);
		name_passwor_et = (EditText) findViewById(R.id.name_passwor_et);
		name_password_layout = (LinearLayout) findViewById(R.id.name_password_layout);
		modify_button = (Button) findViewById(R.id.modify_button);
		error_textView.setVisibility(View.GONE);
		error_imageview.setVisibility(View.GONE);
		user_delete_ib1.setVisibility(View.GONE);
		user_delete_ib2.setVisibility(View.GONE);
		user_delete_ib3.setVisibility(View.GONE);
		// The row holding name_passwor_et is hidden, and that field's text is never read on
		// submit.
		name_password_layout.setVisibility(View.GONE);
		textview_title.setText("修改密码");
		modify_button.setOnClickListener(this);
		user_delete_ib1.setOnClickListener(this);
		user_delete_ib2.setOnClickListener(this);
		user_delete_ib3.setOnClickListener(this);
		
		// Each of the three watchers pairs one field with its clear button: name_passwor_et with
		// user_delete_ib1, modify_passwd1 with user_delete_ib2 and modify_passwd2 with
		// user_delete_ib3. A button is shown only while its field is non-empty, and onClick clears
		// the same pairs.
		name_passwor_et.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if(s.length() > 0){
					user_delete_ib1.setVisibility(View.VISIBLE);
				}else{
					user_delete_ib1.setVisibility(View.GONE);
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
		modify_passwd1.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if(s.length() > 0){
					user_delete_ib2.setVisibility(View.VISIBLE);
				}else{
					user_delete_ib2.setVisibility(View.GONE);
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
		modify_passwd2.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if(s.length() > 0){
					user_delete_ib3.setVisibility(View.VISIBLE);
				}else{
					user_delete_ib3.setVisibility(View.GONE);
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
		case R.id.user_delete_ib1:
			name_passwor_et.setText("");
			break;
		case R.id.user_delete_ib2:
			modify_passwd1.setText("");
			break;
		case R.id.user_delete_ib3:
			modify_passwd2.setText("");
			break;
		case R.id.modify_button:
			modifyPasswd1 = modify_passwd1.getText().toString();
			modifyPasswd2 = modify_passwd2.getText().toString();
			
			// Both fields must hold 6 to 16 characters inclusive, so "abc12" (5 characters) or a
			// 17-character entry fails here. Equality is checked last, so "abcdef" and "abcdeg"
			// pass the length check but get the mismatch message.
			if(modify_passwd1.length() < 6 ||modify_passwd2.length() < 6
						||modify_passwd1.length() > 16 ||modify_passwd2.length() > 16){
				error_textView.setVisibility(View.VISIBLE);
				error_imageview.setVisibility(View.VISIBLE);
				error_textView.setText("密码长度应为6-16个字符~");
			}else if("".equals(modifyPasswd1) || "".equals(modifyPasswd2)){
				error_textView.setVisibility(View.VISIBLE);
				error_imageview.setVisibility(View.VISIBLE);
				error_textView.setText("密码不能为空~");
			}else if(!modifyPasswd1.equals(modifyPasswd2)){
				error_textView.setVisibility(View.VISIBLE);
				error_imageview.setVisibility(View.VISIBLE);
				error_textView.setText("两次密码不一样~");
			}else{
				// The server receives the confirmation as well as the password, in the order
				// phone, password, confirmation.
				new ModifyPhoneTask().execute(phoneNumber,modifyPasswd1,modifyPasswd2);	
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Changes the password off the main thread. onPostExecute runs on the main thread and either
	 * finishes the activity or shows the error text.
	 */
	public class ModifyPhoneTask extends AsyncTask<String, String, User> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected User doInBackground(String... params) {
			User user = null;
			UserBusiness login = new UserBusiness(ModifyPasswordActiviy.this);
			try {
				String phone = params[0];
				String password = params[1];
				String confirmPassword = params[2];
				// This local phoneNumber shadows the activity field and holds the encoded form. If
				// encoding any of the three values throws, user stays null and the error branch
				// runs.
				String phoneNumber = URLEncoder.encode(phone, "utf-8");
				String pwd1 = URLEncoder.encode(password, "utf-8");
				String pwd2 = URLEncoder.encode(confirmPassword, "utf-8"); 
				user = login.requestMobilePassword(phoneNumber, pwd1, pwd2);
				if(user == null)
					user = null;
			} catch (UnsupportedEncodingException e) {
			}
			return user;
		}

		@Override
		protected void onPostExecute(User result) {
			super.onPostExecute(result);
			// Status 1 counts as success: the toast asks the user to log in again, and finish()
			// closes this screen.
			if (result != null && result.getResultStatus().getStatus() == 1) {
				Toast.makeText(ModifyPasswordActiviy.this, "密码修改成功,请您重新登录~", Toast.LENGTH_LONG).show();
				finish();
			}else{
				error_textView.setVisibility(View.VISIBLE);
				error_imageview.setVisibility(View.VISIBLE);
				
				String waring = "";
				// A null result becomes an empty list, so the error row appears with blank text.
				ArrayList<Integer> errorList = result != null ? result.getResultStatus()
						.getErrorList() : new ArrayList<Integer>();
				// Each known code appends its text. For example, [-1008, -1001] gives
				// "密码不合格~用户名已经被注册~". An unknown code appends "系统错误~" and ends the loop.
				for (int i = 0; i < errorList.size(); i++) {
					if (errorList.get(i) == -1001) {
						waring = waring + "用户名已经被注册~";
					} else if (errorList.get(i) == -1005
							|| errorList.get(i) == -1010) {
						waring = waring + "邮箱已经被注册~";
					} else if (errorList.get(i) == -1006) {
						waring = waring + "用户名不合法~";
					} else if (errorList.get(i) == -1008) {
						waring = waring + "密码不合格~";
					} else if (errorList.get(i) == -1009) {
						waring = waring + "邮箱名不合法~";
					} else {
						waring = waring + "系统错误~";
						break;
					}
				}
				error_textView.setText(waring);
			}
		}

	}
	/**
	 * Has the same body as ModifyPhoneTask: the same three parameters, the same
	 * requestMobilePassword call and the same result handling.
	 */
	public class ModifyUidTask extends AsyncTask<String, String, User> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected User doInBackground(String... params) {
			User user = null;
			UserBusiness login = new UserBusiness(ModifyPasswordActiviy.this);
			try {
				String phone = params[0];
				String password = params[1];
				String confirmPassword = params[2];
				String phoneNumber = URLEncoder.encode(phone, "utf-8");
				String pwd1 = URLEncoder.encode(password, "utf-8");
				String pwd2 = URLEncoder.encode(confirmPassword, "utf-8"); 
				user = login.requestMobilePassword(phoneNumber, pwd1, pwd2);
				if(user == null)
					user = null;
			} catch (UnsupportedEncodingException e) {
			}
			return user;
		}

		@Override
		protected void onPostExecute(User result) {
			super.onPostExecute(result);
			// On status 1 it also shows the re-login toast and finishes. Otherwise it shows errors
			// through the same code-to-text mapping.
			if (result != null && result.getResultStatus().getStatus() == 1) {
				Toast.makeText(ModifyPasswordActiviy.this, "密码修改成功,请您重新登录~", Toast.LENGTH_LONG).show();
				finish();
			}else{
				error_textView.setVisibility(View.VISIBLE);
				error_imageview.setVisibility(View.VISIBLE);
				
				String waring = "";
				ArrayList<Integer> errorList = result != null ? result.getResultStatus()
						.getErrorList() : new ArrayList<Integer>();
				// Same mapping as in ModifyPhoneTask: known codes append, and an unknown code
				// appends "系统错误~" and stops.
				for (int i = 0; i < errorList.size(); i++) {
					if (errorList.get(i) == -1001) {
						waring = waring + "用户名已经被注册~";
					} else if (errorList.get(i) == -1005
							|| errorList.get(i) == -1010) {
						waring = waring + "邮箱已经被注册~";
					} else if (errorList.get(i) == -1006) {
						waring = waring + "用户名不合法~";
					} else if (errorList.get(i) == -1008) {
						waring = waring + "密码不合格~";
					} else if (errorList.get(i) == -1009) {
						waring = waring + "邮箱名不合法~";
					} else {
						waring = waring + "系统错误~";
						break;
					}
				}
				error_textView.setText(waring);
			}
		}

	}
	
}
