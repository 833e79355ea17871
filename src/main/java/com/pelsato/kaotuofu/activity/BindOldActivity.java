/*
 * Links an existing account, entered as account name and password, to the third-party identity
 * passed in through the intent extras uid and siteFrom. The confirm button checks the input and
 * starts BindTask, which calls UserBusiness.BindBusiness off the main thread. A failed status
 * becomes a message shown in a dialog, while success stores the returned user id and posts message
 * 0 to the handler. The handler starts GetUserInfoTask, which fetches the full profile, saves it
 * to a file and to ShareUtils, opens MainActivity and finishes this screen and the earlier login
 * screens.
 */
package com.pelsato.kaotuofu.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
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

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class BindOldActivity extends BaseActivity{
	private ImageButton back_button;
	private TextView textview_title;
	private EditText edit_phonenum,edit_pw;
	private Button button_sure;
	/**
	 * uid and siteFrom come from the launching intent's extras and are forwarded as the third and
	 * fourth BindTask arguments; they stay 0 and null when the intent has no extras.
	 */
	int uid;
	String siteFrom;
	/**
	 * Set by BindTask only on a successful bind, and read afterwards by the handler on the main
	 * thread.
	 */
	private int userid;
	ShareUtils su;
	/**
	 * Holds the latest error dialog so its cancel text can dismiss it; each call to
	 * listenerSetting_Dialog replaces it.
	 */
	Dialog toastDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bind_main);
		
		su = new ShareUtils(this);
		
		Bundle bundle = getIntent().getExtras();
		if(bundle!=null){
			uid = bundle.getInt("uid");
			siteFrom = bundle.getString("siteFrom");
		}
		
		back_button = (ImageButton) findViewById(R.id.back_button);
		textview_title =(TextView) findViewById(R.id.textview_title);
		textview_title.setText("绑定老账号");
		edit_phonenum = (EditText) findViewById(R.id.edit_phonenum);
		edit_pw = (EditText) findViewById(R.id.edit_pw);
		button_sure = (Button) findViewById(R.id.button_sure);
		back_button.setOnClickListener(clickListener);
		button_sure.setOnClickListener(clickListener);
	}
	private OnClickListener clickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v == back_button) {
				finish();
			}
			if (v == button_sure) {
				String account = edit_phonenum.getText().toString();
				String pw = edit_pw.getText().toString();
				// The checks run in order and stop at the first one that fails: a space in either
				// field, then an empty account, then Utils.isPw on the password.
				if((account.contains(" ") || pw.contains(" "))){
					Toast.makeText(BindOldActivity.this, "账号或密码中不能有中文字符", Toast.LENGTH_LONG).show();
					return;
				}
				else if(account.equals("")){
					Toast.makeText(BindOldActivity.this, "账号不能为空", Toast.LENGTH_LONG).show();
					return;
				}
				
				else if ( Utils.isPw(pw)) {
					Toast.makeText(BindOldActivity.this, "密码中不允许有中文字符", Toast.LENGTH_LONG).show();
					return;
				}
				else{
					BindTask bt = new BindTask();
					// uid is turned into a string because the task takes only String parameters,
					// which arrive in the order account, password, uid, siteFrom.
					bt.execute(account,pw,uid + "",siteFrom);
				}
				
			}
		}
	};
	public class BindTask extends AsyncTask<String, String, User> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected User doInBackground(String... params) {
			UserBusiness login = new UserBusiness(BindOldActivity.this);
			User myUser = null;
			try {
				myUser = login.BindBusiness(params[0], params[1], params[2],params[3]);
				if (myUser == null) {
					return null;
				}
			} catch (Exception e) {
				return null;
			}
			return myUser;
		}
		
		@Override
		protected void onPostExecute(User result) {
			super.onPostExecute(result);
			if (result != null) {
				// Status 1 means success. For any other status the message is built by walking the
				// error list and appending one text per known code. An unknown code appends the
				// generic system error text and stops the loop. For example, the list -1016,
				// -9999, -1015 yields the wrong-password text followed by the system error text,
				// and -1015 is never reached.
				if(result.getResultStatus().getStatus() != 1){//注册失败
					ArrayList<Integer> resultList = result.getResultStatus().getErrorList();
					String error = "";
					for(int i = 0;i<resultList.size();i++){
						if(resultList.get(i) == -1001){
							error += "用户名已经被注册~";
						}else if(resultList.get(i) == -1005 || resultList.get(i) == -1010){
							error += "邮箱已经被注册~";
						}else if(resultList.get(i) == -1006){
							error += "用户名不合法~";
						}else if(resultList.get(i) == -1008){
							error += "密码长度应为6-16个字符~";
						}else if(resultList.get(i) == -1009){
							error += "邮箱名不合法~";
						}else if(resultList.get(i) == -1038){
							error += "昵称少于2个字符~";
						}else if(resultList.get(i) == -1037){
							error += "昵称大于16个字符~";
						}else if(resultList.get(i) == -1048){
							error += "昵称不能以数字开头~";
						}else if(resultList.get(i) == -1075){
							error += "该账号已经绑定第三方的别的账号";
						}else if(resultList.get(i) == -1015){
							error += "用户不存在";
						}else if(resultList.get(i) == -1016){
							error += "密码错误";
						}
						else{
							error += "系统错误~";
							break;
						}
					}
					listenerSetting_Dialog(error);
					return;
				}else{//注册成功
					// The bind result is used only for its user id here, and the full profile is
					// loaded by a second task started through the handler.
					userid = result.getUserid();
					handler.sendEmptyMessage(0);
				}
			} else {
				listenerSetting_Dialog("注册失败");
			}
		}
	}
	/**
	 * The handler is created during construction on the main thread, so handleMessage runs there.
	 * Message 0 is the only one it acts on.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				// A User with only the id set is enough, since GetUserInfoTask reads nothing else
				// from its parameter.
				User mUser = new User();
				mUser.setUserid(userid);
				new GetUserInfoTask().execute(mUser);
				break;

			default:
				break;
			}
		}
	};
	public class GetUserInfoTask extends AsyncTask<User, String, User> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
		}
		@Override
		protected User doInBackground(User... params) {
			User loginUser = params[0];
			UserBusiness bus = new UserBusiness(BindOldActivity.this);
			
			User mUser = null;
			try {
				// The id is URL-encoded as UTF-8 before it is passed to getUserInfo; for example,
				// id 42 stays "42".
				String uid = URLEncoder.encode(loginUser.getUserid()+"", "utf-8");
				loginUser = bus.getUserInfo(uid);
				if (loginUser == null) {
					return null;
				}
			} catch (UnsupportedEncodingException e) {
				return null;
			}
			mUser = loginUser;
			return mUser;
		}
		@Override
		protected void onPostExecute(User result) {
			if (result != null) {
				// The password is read from the field when this task finishes, not when the bind
				// started, so an edit made in between changes what is stored.
				result.setUserpassword(edit_pw.getText().toString());// 存密码
				try {
					// A failure to write the object is only printed, and the preference writes and
					// navigation still follow.
					Utils.writeObject(result, "userinfo");
				} catch (Exception e) {
					e.printStackTrace();
				}
				su.saveInt("passport_id", result.getPassport_id());
				su.saveInt("userid", result.getUserid());
				su.saveString("username", result.getUsername());
				// The preference password is a fixed marker string, while the typed password is
				// kept only in the serialized object.
				su.saveString("password", "third_login_pw");
				su.saveString("phone", result.getPhoneNumber());
				su.saveString("email", result.getEmail());
				Toast.makeText(BindOldActivity.this, "登录成功！", Toast.LENGTH_LONG).show();
				Intent in = new Intent(BindOldActivity.this, MainActivity.class);
				startActivity(in);
				finish();
				// Earlier screens of the third-party login flow are closed through their static
				// references when those are set.
				if(BuChongActivity.buchong_activity !=null){
					BuChongActivity.buchong_activity.finish();
				}
				if(QQAuthorizeActivity.qq_activity !=null){
					QQAuthorizeActivity.qq_activity.finish();
				}
				if(SinaAuthorizeActivity.sina_activity !=null){
					SinaAuthorizeActivity.sina_activity.finish();
				}
				LoginActivity.login.finish();
			} else {// 登陆失败
				Toast.makeText(BindOldActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
			}
			super.onPostExecute(result);
		}
	}
	
	/**
	 * Builds a centered dialog with no title from the error_dialog layout, showing content.
	 * Tapping its cancel text or outside the dialog closes it.
	 */
	private void listenerSetting_Dialog(String content) {
		View view = View.inflate(this, R.layout.error_dialog, null);
		TextView tv_error_content =(TextView) view.findViewById(R.id.tv_error_content);
		tv_error_content.setText(content);
		TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
		tv_cancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toastDialog.dismiss();
			}
		});
		toastDialog = new Dialog(this,
				R.style.choose_dialog);
		toastDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		toastDialog.setContentView(view);
		toastDialog.setCanceledOnTouchOutside(true);
		Window window = toastDialog.getWindow();
		// The layout params are read and written back unchanged, so only the gravity set on the
		// window changes its placement.
		WindowManager.LayoutParams lp = window.getAttributes();

		window.setGravity(Gravity.CENTER);
		getWindowManager().getDefaultDisplay();
		window.setAttributes(lp);
		toastDialog.show();
	}
}
