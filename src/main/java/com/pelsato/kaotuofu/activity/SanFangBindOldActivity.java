/*
 * Binds a third-party login to an existing account. The user types an account and password, which
 * are checked locally and then sent with the uid and siteFrom extras to UserBusiness.BindBusiness
 * on a background thread through BindTask. On failure, BindTask folds the returned error codes
 * into one message and shows it in a centered dialog. On success, it writes the User to
 * "userinfo", copies its fields into ShareUtils, opens MainActivity, and finishes this activity
 * and any login or authorization activities still held in their static fields. GetUserInfoTask,
 * which the handler starts for message 0 using the userid field, follows a similar fetch, save and
 * navigate path.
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
import com.pelsato.kaotuofu.utils.AlertProgressDialog;
import com.pelsato.kaotuofu.utils.ShareUtils;
import com.pelsato.kaotuofu.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/*
 * 三方绑定界面
 * */
public class SanFangBindOldActivity extends BaseActivity {
	private EditText edit_phonenum;
	private EditText edit_pw;
	private Button button_sure;
	private ImageButton back_button;
	private TextView textview_title;

	/**
	 * One listener serves both buttons, telling them apart by view identity.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		public void onClick(View v) {
			if (v == back_button) {
				finish();
			}
			if (v == button_sure) {
				String account = edit_phonenum.getText().toString();
				String pw = edit_pw.getText().toString();
				// Checks run in order: spaces in either field, then an empty account, then a true
				// result from Utils.isPw; only input that passes all three starts BindTask.
				if(account.contains(" ") || pw.contains(" ")){
					Toast.makeText(SanFangBindOldActivity.this, "账号或密码中不能有中文字符",
							Toast.LENGTH_LONG).show();
				}else{
					if(account.equals("")){
						Toast.makeText(SanFangBindOldActivity.this, "账号不能为空",
								Toast.LENGTH_LONG).show();
					}else{
						if(Utils.isPw(pw)){
							Toast.makeText(SanFangBindOldActivity.this, "密码中不允许有中文字符",
									Toast.LENGTH_LONG).show();
						}else{
							BindTask bindtask = new BindTask();
							// The argument order account, password, uid, siteFrom must match
							// params[0] to params[3] in doInBackground.
							bindtask.execute(account,pw,""+uid,siteFrom);
						}
					}
					
				}
			}
		}
	};
	

	ShareUtils su;
	/**
	 * uid and siteFrom come from the intent extras and stay 0 and null when the intent carries no
	 * extras.
	 */
	int uid;
	String siteFrom;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sanfang_bind_main);
		su = new ShareUtils(this);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			uid = bundle.getInt("uid");
			siteFrom = bundle.getString("siteFrom");
		}
		back_button = (ImageButton) findViewById(R.id.back_button);
		textview_title = (TextView) findViewById(R.id.textview_title);
		textview_title.setText("绑定老账号");
		edit_phonenum = (EditText) findViewById(R.id.edit_phonenum);
		edit_pw = (EditText) findViewById(R.id.edit_pw);
		button_sure = (Button) findViewById(R.id.button_sure);

		back_button.setOnClickListener(clickListener);
		button_sure.setOnClickListener(clickListener);
	}
	
	public class BindTask extends AsyncTask<String, String, User> {
		@Override
		protected void onPreExecute() {
			// The progress indicator is shown before the request and dismissed in onPostExecute
			// whatever the result.
			progress.showProgress();
			super.onPreExecute();
		}

		@Override
		protected User doInBackground(String... params) {
			UserBusiness login = new UserBusiness(SanFangBindOldActivity.this);
			User user = null;
			try {
				user = login.BindBusiness(params[0],params[1],params[2],params[3]);
				if (user == null) {
					return null;
				}
				return user;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(User user) {
			super.onPostExecute(user);
			progress.dismissProgress();
			if (user != null) {
				// Any status other than 1 counts as a failed bind.
				if (user.getResultStatus().getStatus() != 1) {
					ArrayList<Integer> al = user.getResultStatus().getErrorList();
					String str = "";
					// Messages for known codes are appended in list order. The first unknown code
					// appends the generic failure text and breaks out of the loop, so a known code
					// followed by an unknown one yields the known message followed by the generic
					// one, and any later codes are ignored.
					for (int i = 0; i < al.size(); i++) {
						if (al.get(i) == -1001) {
							str += "用户名已经被注册~";
						} else if (al.get(i) == -1015) {
							str += "参数错误";
						} else if (al.get(i) == -1006) {
							str += "用户名不合法~";
						} else if (al.get(i) == -1008) {
							str += "密码长度应为6-16个字符~";
						} else if (al.get(i) == -1016) {
							str += "密码错误~";
						} else if (al.get(i) == -1009) {
							str += "邮箱名不合法~";
						} else if (al.get(i) == -1038) {
							str += "昵称少于2个字符~";
						} else if (al.get(i) == -1037) {
							str += "昵称大于16个字符~";
						} else if (al.get(i) == -1048) {
							str += "昵称不能以数字开头~";
						} else {
							str += "绑定失败~";
							break;
						}
					}
					listenerSetting_Dialog(str);
					
				} else {
					Toast.makeText(SanFangBindOldActivity.this, "登录成功", Toast.LENGTH_LONG).show();
					try {
						// A failure to write the object is only printed; the preferences are still
						// saved and navigation still happens.
						Utils.writeObject(user, "userinfo");
					} catch (Exception e) {
						e.printStackTrace();
					}
					su.saveInt("passport_id", user.getPassport_id());
					su.saveInt("userid", user.getUserid());
					su.saveString("username", user.getUsername());
					su.saveString("password", user.getUserpassword());
					su.saveString("phone", user.getPhoneNumber());
					su.saveString("qq_id", user.getQq_id());//保存qqid
					su.saveString("sina_id", user.getSina_id());//保存sina_id
					su.saveString("weixin_id", user.getWeixin_id());//保存weixin_id
					// MainActivity is started before this activity finishes. Each static activity
					// reference is finished only when it is non-null.
					Intent in = new Intent(SanFangBindOldActivity.this, MainActivity.class);
					startActivity(in);
					finish();
					if(QQAuthorizeActivity.qq_activity != null){
						QQAuthorizeActivity.qq_activity.finish();
					}
					if(SinaAuthorizeActivity.sina_activity != null){
						SinaAuthorizeActivity.sina_activity.finish();
					}
					if(LoginActivity.login != null){
						LoginActivity.login.finish();
					}
				}
			} else {
				listenerSetting_Dialog("注册失败");
			}
		}
	}
	
	/**
	 * Each call to listenerSetting_Dialog creates a new dialog and overwrites this field, so the
	 * cancel button dismisses whichever dialog was stored last.
	 */
	Dialog toastDialog;
	private void listenerSetting_Dialog(String content) {
		final View formView = View.inflate(this, R.layout.error_dialog, null);
		TextView  tv_error_content = (TextView) formView.findViewById(R.id.tv_error_content) ;
		tv_error_content.setText(content) ;
		TextView  tv_cancle = (TextView) formView.findViewById(R.id.tv_cancle) ;
		tv_cancle.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				toastDialog.dismiss();
			}
		});
		
		toastDialog = new Dialog(SanFangBindOldActivity.this,R.style.choose_dialog);
		toastDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		toastDialog.setContentView(formView);
		// Touching outside the dialog also closes it.
		toastDialog.setCanceledOnTouchOutside(true);

		Window window = toastDialog.getWindow();
		// The window's existing attributes are written back unchanged; only the gravity is changed
		// to center.
		WindowManager.LayoutParams lp = window.getAttributes();
		window.setGravity(Gravity.CENTER);
		getWindowManager().getDefaultDisplay();
		window.setAttributes(lp);
		
		toastDialog.show();
	}
	/**
	 * Built at field initialization with this activity as context, and used by BindTask to show
	 * and hide progress.
	 */
	AlertProgressDialog progress = new AlertProgressDialog(this);
	
	public class GetUserInfoTask extends AsyncTask<User, String, User> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected User doInBackground(User... params) {
			User mUser = params[0];
			UserBusiness login = new UserBusiness(SanFangBindOldActivity.this);
			User user = null;
			try {
				// The numeric userid is URL-encoded as UTF-8, so 42 becomes "42"; an encoding
				// failure returns null, which shows the login-failed toast.
				String uid = URLEncoder.encode("" + mUser.getUserid(), "utf-8");
				user = login.getUserInfo(uid);
				if (user == null) {
					return null;
				}
				return user;
			} catch (UnsupportedEncodingException e) {
				return null;
			}
		}

		@Override
		protected void onPostExecute(User user) {
			if (user != null) {
				// The password currently in edit_pw is set on the fetched user before saving, so
				// the stored password is whatever was typed locally.
				user.setUserpassword(edit_pw.getText().toString());//插入密码
				try {
					Utils.writeObject(user, "userinfo");
				} catch (Exception e) {
					e.printStackTrace();
				}
				su.saveInt("passport_id", user.getPassport_id());
				su.saveInt("userid", user.getUserid());
				su.saveString("username", user.getUsername());
				su.saveString("password", user.getUserpassword());
				su.saveString("phone", user.getPhoneNumber());
				// Unlike BindTask, this path also saves the email.
				su.saveString("email", user.getEmail());
				su.saveString("qq_id", user.getQq_id());
				su.saveString("sina_id", user.getSina_id());
				su.saveString("weixin_id", user.getWeixin_id());

				Toast.makeText(SanFangBindOldActivity.this, "登录成功！", Toast.LENGTH_LONG).show();
				Intent in = new Intent(SanFangBindOldActivity.this,MainActivity.class);
				startActivity(in);
				finish();
				// This path also finishes BuChongActivity when its static reference is set.
				if(BuChongActivity.buchong_activity != null){
					BuChongActivity.buchong_activity.finish();
				}
				if(QQAuthorizeActivity.qq_activity != null){
					QQAuthorizeActivity.qq_activity.finish();
				}
				if(SinaAuthorizeActivity.sina_activity != null){
					SinaAuthorizeActivity.sina_activity.finish();
				}
				LoginActivity.login.finish();
			} else {
				Toast.makeText(SanFangBindOldActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
			}
			super.onPostExecute(user);
		}
	}
	

	private int userid;
	/**
	 * Message 0 builds a User that holds only the userid field and fetches full info for it
	 * through GetUserInfoTask; other message codes are ignored.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				User user = new User();
				user.setUserid(userid);
				GetUserInfoTask getTask = new GetUserInfoTask();
				getTask.execute(user);
				break;
			default:
				break;
			}
		}
	};
}
