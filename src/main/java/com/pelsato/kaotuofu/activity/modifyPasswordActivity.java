/*
 * Lets a logged-in user change their password. The button handler checks the old password and the
 * two new entries, then modifypasswordTask sends the user id, old password and new password
 * through UserBusiness off the main thread. On status 1 this screen, the settings screen and the
 * login screen are finished, and LoginActivity starts in a cleared task. On status 0 the first
 * recognised error code is shown in a dialog.
 */
package com.pelsato.kaotuofu.activity;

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
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.UserBusiness.UserBusiness;
import com.pelsato.kaotuofu.entity.User;
import com.pelsato.kaotuofu.setting.SettingActivity;
import com.pelsato.kaotuofu.utils.AlertProgressDialog;
import com.pelsato.kaotuofu.utils.ShareUtils;
import com.pelsato.kaotuofu.utils.Utils;

import java.util.ArrayList;

public class modifyPasswordActivity extends BaseActivity implements View.OnClickListener {

	ImageButton back_button;
	EditText edit_pw_new1,edit_pw_new2,edit_pw_old;
	Button button_ok_send ;
	ShareUtils su;
	/**
	 * Built when the activity is constructed. onPreExecute shows it and onPostExecute dismisses
	 * it.
	 */
	AlertProgressDialog progress = new AlertProgressDialog(this);
	@Override
	protected void  onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_password);
		su = new ShareUtils(this);
		initView();
	}
	private void initView() {
		TextView textview_title = (TextView) findViewById(R.id.textview_title);
		textview_title.setText("修改密码");
		edit_pw_new1 =  (EditText) findViewById(R.id.edit_pw_new1);
		edit_pw_new2 =  (EditText) findViewById(R.id.edit_pw_new2);
		edit_pw_old =  (EditText) findViewById(R.id.edit_pw_old);
		
		button_ok_send =  (Button) findViewById(R.id.button_ok_send);
		back_button =  (ImageButton) findViewById(R.id.back_button);
		button_ok_send.setOnClickListener(this);
		back_button.setOnClickListener(this);

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button://返回
			finish();
			break;
		case R.id.button_ok_send:
			//获取值判断
			String  modifyPasswdOld = edit_pw_old.getText().toString();

			String modifyPasswd1 = edit_pw_new1.getText().toString();
			String modifyPasswd2 = edit_pw_new2.getText().toString();	
			// The checks run in order: spaces, then Utils.isPw on each new password, then length.
			// Each failure toasts and breaks out of the switch, so later checks and the request
			// are skipped. For example, "abc 12345" stops at the space check.
			if (modifyPasswdOld.contains(" ")||modifyPasswdOld.contains(" ")) {
				Toast.makeText(this, "密码不允许有空格字符", Toast.LENGTH_SHORT).show();
				break;
			}
			if (modifyPasswd1.contains(" ")||modifyPasswd2.contains(" ")) {
				Toast.makeText(this, "密码不允许有空格字符", Toast.LENGTH_SHORT).show();
				break;
			}			
			if (Utils.isPw(modifyPasswd1)) {
				Toast.makeText(this, "密码中不允许有中文字符", Toast.LENGTH_SHORT).show();
				break;
			}
			if (Utils.isPw(modifyPasswd2)) {
				Toast.makeText(this, "密码中不允许有中文字符", Toast.LENGTH_SHORT).show();
				break;
			}
			// Both new passwords must be 6 to 16 characters inclusive. Length 5 or 17 is rejected,
			// while 6 and 16 pass.
			if (modifyPasswd1.length()<6||modifyPasswd2.length()<6||modifyPasswd1.length()>16||modifyPasswd2.length()>16) {
				Toast.makeText(getApplication(), "密码长度应为6-16个字符~", Toast.LENGTH_SHORT).show();
				break;
			}
			
			if (!"".equals(modifyPasswd1) && !"".equals(modifyPasswd2) && modifyPasswd1.equals(modifyPasswd2)) {
				// The user id comes from ShareUtils "userid" (default 0) as a string. The argument
				// order matches params[0], params[1] and params[2] in doInBackground.
				new modifypasswordTask().execute(su.getInt("userid",0)+"",modifyPasswdOld,modifyPasswd1);
			}else if(!"".equals(modifyPasswd1) && !"".equals(modifyPasswd2)){
				if (!modifyPasswd1.equals(modifyPasswd2)) {
					Toast.makeText(getApplication(), "两次密码不一样~", Toast.LENGTH_SHORT).show();
				}
			}else{
				Toast.makeText(getApplication(), "密码不能为空~", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
		
	}
	
	public class modifypasswordTask extends AsyncTask<String, String, User> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progress.showProgress();//启动加载进度条动画  
		}
		@Override
		protected User doInBackground(String... params) {

			UserBusiness userBusiness = new UserBusiness(modifyPasswordActivity.this);
			User user = null;
			// Any exception is swallowed and null is returned. onPostExecute then only dismisses
			// the progress dialog.
			try {
				user = userBusiness.getModifypasswordResult(params[0],params[1],params[2]);
				if (user == null) {
					return null;
				}
			} catch (Exception e) {

			}
			return user;
		}

		@Override
		protected void onPostExecute(User result) {
			progress.dismissProgress();
			if (result != null) {
				if (result.getResultStatus().getStatus() == 1) {
					
					Toast.makeText(modifyPasswordActivity.this, "修改密码成功", Toast.LENGTH_SHORT).show();
					
					modifyPasswordActivity.this.finish();
					try {
						// The settings and login screens are reached through static references.
						// Exceptions are caught so the login restart still runs when either
						// reference is unset.
						if(SettingActivity.setting_act!=null) {SettingActivity.setting_act.finish();}
						LoginActivity.login.finish();
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					Intent in = new Intent(modifyPasswordActivity.this,LoginActivity.class);
					try {
						// NEW_TASK with CLEAR_TASK starts login in a fresh task with the old
						// activities cleared, so the user signs in again with the new password.
						in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_CLEAR_TASK);
					} catch (Exception e) {
						e.printStackTrace();
					}
					startActivity(in);
				}
			     else if (result != null&&result.getResultStatus().getStatus() == 0) {
						String str = "";
						ArrayList<Integer> list = result.getResultStatus().getErrorList();
						// The loop stops at the first recognised code. Unrecognised codes are
						// skipped, so str stays empty when none match and the dialog shows an
						// empty message.
						for (int i = 0; i < list.size(); i++) {
							if (list.get(i) == -1004) {
								str = "参数错误";
								break;
							} else if (list.get(i) == -1015) {
								str += "用户不存在";
								break;
							} else if (list.get(i) == -1016) {
								str += "旧密码错误";
								break;
							} else if (list.get(i) == -1020) {
								str += "更新数据库失败";
								break;
							} else if (list.get(i) == -9999) {
								str += "系统错误.";
								break;
							}
						}
						Utils.listenerSetting_Dialog(modifyPasswordActivity.this, str);
					}
				}

			super.onPostExecute(result);
	}

	}

	

}
