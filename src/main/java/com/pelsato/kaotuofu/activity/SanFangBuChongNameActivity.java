/*
 * Collects a nickname for an account that arrives from a third-party sign-in, taking uid,
 * passport_id and siteFrom from the launching intent's extras. The next button checks the name,
 * then a background task submits passport_id and the name through UserBusiness.boundname. When the
 * reply has status 1, the returned user is saved to storage and preferences, the main screen
 * opens, and this screen and any QQ, Sina or login screens still referenced are finished.
 * Otherwise the error codes become a message in a centered dialog. The bind link instead forwards
 * uid and siteFrom to SanFangBindOldActivity.
 */
package com.pelsato.kaotuofu.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import com.pelsato.kaotuofu.utils.ShareUtils;
import com.pelsato.kaotuofu.utils.Utils;

import java.util.ArrayList;

public class SanFangBuChongNameActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Sent with the nickname as the first task parameter; stays 0 when the intent carries no
	 * extras.
	 */
	int passport_id;
	int uid;
	String siteFrom;
	private ImageButton back_button;
	private EditText edit_username;
	private TextView tv_bund;
	private Button button_next;
	/**
	 * Created in onCreate; onPostExecute writes the signed-in user's fields through it.
	 */
	ShareUtils  su;
	/**
	 * The cancel listener reads this field when tapped, so it dismisses whichever dialog was built
	 * most recently.
	 */
	Dialog toastDialog;
	String username;
	private TextView tv_right;
	private TextView textview_title;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buchong_name);
		su = new ShareUtils(this);
		Bundle bundle = getIntent().getExtras();
		// Without extras uid and passport_id stay 0 and siteFrom stays null, so a submit sends
		// passport id "0".
		if(bundle != null){
				uid = bundle.getInt("uid");
				passport_id = bundle.getInt("passport_id");
				siteFrom = bundle.getString("siteFrom");	
		}
		tv_right =  (TextView)findViewById(R.id.tv_right);
		tv_right.setVisibility(View.GONE);
		back_button = (ImageButton) findViewById(R.id.back_button);
		button_next = (Button) findViewById(R.id.button_next);
		textview_title = (TextView) findViewById(R.id.textview_title);
		textview_title.setText("完善账户信息");
		
		
		edit_username = (EditText) findViewById(R.id.edit_username);
		tv_bund = (TextView) findViewById(R.id.tv_bund);
		back_button.setOnClickListener(this);
		tv_bund.setOnClickListener(this);
		button_next.setOnClickListener(this);
		
	}
	
	
	/**
	 * Builds a centered dialog from the error_dialog layout with the given text; it closes on an
	 * outside touch or a tap on cancel. Any exception while building is printed and no dialog
	 * appears.
	 */
	private void listenerSetting_Dialog(String content) {	
		  try{
		         View view = View.inflate(this, R.layout.error_dialog, null);
		         TextView tv_error_content = (TextView)view.findViewById(R.id.tv_error_content);
		         tv_error_content.setText(content);
		         TextView tv_cancle = (TextView)view.findViewById(R.id.tv_cancle);
		         tv_cancle.setOnClickListener(new View.OnClickListener() {
		     		@Override
		     		public void onClick(View v) {
		     			toastDialog.dismiss();	     			
		     		}
		     	});			  
			toastDialog = new Dialog(this,R.style.choose_dialog);
			toastDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			toastDialog.setContentView(view);
			toastDialog.setCanceledOnTouchOutside(true);	      
	    	Window window = toastDialog.getWindow();
	    	WindowManager.LayoutParams lp = window.getAttributes();
	    	window.setGravity(Gravity.CENTER);
	    	getWindowManager().getDefaultDisplay();
	    	window.setAttributes(lp);
	    	toastDialog.show();
		  }catch(Exception e){
			   e.printStackTrace();
		  }			 
	  }
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			finish();
			break;
		
		case R.id.button_next:
			
			
			username = edit_username.getText().toString();
			
			// Spaces are rejected before the length check, so "ab c" fails even though its length
			// is 4.
			if(username.contains(" ")){
				Toast.makeText(SanFangBuChongNameActivity.this, "昵称中不允许有空格字符", Toast.LENGTH_LONG).show();
				return;
			}
			
			
			// Length counts UTF-16 chars: "张三" (2) passes, while "a" (1) or a 17-char name shows
			// the length toast.
			if ((username.length() >= 2) && (username.length() <= 16)) {
			
				 // Argument order must match doInBackground, which reads params[0] as passport id
				 // and params[1] as name.
				 new buchongTask().execute(passport_id+"",username); 
			}else {
				
				Toast.makeText(SanFangBuChongNameActivity.this, "昵称长度应为2-16", Toast.LENGTH_LONG).show();
			
			}
			
			
			break;	
		case R.id.tv_bund:
			
			// Only uid and siteFrom are forwarded; this screen stays on the back stack.
			Intent in = new Intent(SanFangBuChongNameActivity.this,SanFangBindOldActivity.class);
			in.putExtra("uid", uid);
			in.putExtra("siteFrom", siteFrom);
			startActivity(in);

			break;	
		}		
	}
	
	
	/**
	 * Runs boundname off the UI thread and hands the resulting User, or null, to onPostExecute on
	 * the UI thread.
	 */
	public class buchongTask extends AsyncTask<String, String, User> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected User doInBackground(String... params) {


			UserBusiness login = new UserBusiness(SanFangBuChongNameActivity.this);
			User user = null;

			try {
				
				// An exception here is printed and leaves user null, which onPostExecute reports
				// as "注册失败".
				user = login.boundname(params[0], params[1]);
				if (user == null)
					user = null;
				
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			return user;
		}

		@Override
		protected void onPostExecute(User result) {
			super.onPostExecute(result);
			
			//有注册结果
			if (result != null) {
				
				
				// Success needs both a status object and status 1; anything else goes to the
				// error-message branch.
				if (result.getResultStatus() != null && result.getResultStatus().getStatus() == 1) {
					
					Toast.makeText(SanFangBuChongNameActivity.this, "登录成功",Toast.LENGTH_LONG).show();
					

					try {
						// A failed write is only printed; the preference values below are still
						// saved.
						Utils.writeObject(result, "userinfo");
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					su.saveInt("passport_id", result.getPassport_id());	
					su.saveInt("userid", result.getUserid());	
					su.saveString("username", result.getUsername());	
					su.saveString("password", result.getUserpassword());	
					su.saveString("phone", result.getPhoneNumber());
					su.saveString("qq_id", result.getQq_id());	
					su.saveString("sina_id", result.getSina_id());	
					su.saveString("weixin_id", result.getWeixin_id());	
					Intent in = new Intent(SanFangBuChongNameActivity.this, MainActivity.class);
					startActivity(in);
					// After starting the main screen, earlier sign-in screens held in static
					// fields are finished so Back does not return to them.
					finish();
					
					if (QQAuthorizeActivity.qq_activity != null) {
						QQAuthorizeActivity.qq_activity.finish();
					}
					if (SinaAuthorizeActivity.sina_activity != null) {
						SinaAuthorizeActivity.sina_activity.finish();
					}
					if (LoginActivity.login != null) {
						LoginActivity.login.finish();
					}
					
					
				}else {
					
					int i = 0;
					String error_string = "";
					// 没有状态信息时按空错误列表处理
					ArrayList<Integer> errorList = result.getResultStatus() != null
							? result.getResultStatus().getErrorList()
							: new ArrayList<Integer>();
					// Each known code appends its text. An unknown code appends and stops the loop.
					// [-1004, -1001] gives "参数错误~用户名已经被注册~". An empty list shows an empty message.
					for (i = 0; i < errorList.size(); i++) {
					if (errorList.get(i) == -1001) {

						error_string += "用户名已经被注册~";
					}else if (errorList.get(i) == -1004) {

						error_string += "参数错误~";
					}else if (errorList.get(i) == -1006) {

						error_string += "用户名不合法~";
					} else if (errorList.get(i) == -1025) {

						error_string += "不是第三方网站登录的临时用户";
					} else {

						error_string += "系统错误~";
						break;
					}
				}
					
				// Shown even when the message is empty, e.g. for an empty error list.
				listenerSetting_Dialog(error_string);
					
					
				}
				
				
			} else {


				// Reached when boundname returned null or threw.
				listenerSetting_Dialog( "注册失败");
			}
		}

	}	
	
}
