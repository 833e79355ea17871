/*
 * Runs the account settings screen: it shows the user name, phone, email and the bind state of
 * Weibo, WeChat and QQ, and lets the user change the password, bind or unbind those third-party
 * accounts, log out, or pick a head image. On creation it loads the profile through
 * GetUserInfoTask when a network is present, and otherwise fills the labels from the values cached
 * in ShareUtils. The fetch, unbind and add-binding tasks share one success path: they write the
 * returned User under the name userinfo, copy its fields into ShareUtils, then refresh the labels.
 * The mUser field, set when the fetch succeeds, is read by the click handler and both auth
 * listeners to choose between bind and unbind and to supply the passport id, so those flows rely
 * on it being set.
 */
package com.pelsato.kaotuofu.setting;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsato.kaotuofu.BaseActivity;
import com.pelsato.kaotuofu.MainActivity;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.UserBusiness.UserBusiness;
import com.pelsato.kaotuofu.activity.BindPhoneOrEmailAct;
import com.pelsato.kaotuofu.activity.LoginActivity;
import com.pelsato.kaotuofu.activity.StartMainLogoActivity;
import com.pelsato.kaotuofu.activity.modifyPasswordActivity;
import com.pelsato.kaotuofu.entity.User;
import com.pelsato.kaotuofu.https.NetWorkHelper;
import com.pelsato.kaotuofu.myview.MyDialogView;
import com.pelsato.kaotuofu.utils.AlertProgressDialog;
import com.pelsato.kaotuofu.utils.Configs;
import com.pelsato.kaotuofu.utils.ShareUtils;
import com.pelsato.kaotuofu.utils.Utils;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONObject;

//账号设置
@SuppressLint("ResourceAsColor") public class AccountActivity extends BaseActivity {

	private TextView textview_title;
	private ImageButton back_button;
	/**
	 * Shown only when a phone number or an email is bound (or when offline), because both tasks
	 * that refresh the screen hide it when both are unbound.
	 */
	private RelativeLayout rl_change_password;
	/**
	 * Rows 4 to 8 open, in order, the Weibo, WeChat and QQ bind flows, the logout confirmation and
	 * the head image chooser, as dispatched in clickListener.
	 */
	private RelativeLayout rl_4;
	private RelativeLayout rl_5;
	private RelativeLayout rl_6;
	private RelativeLayout rl_7;
	private RelativeLayout rl_8;
	/**
	 * tv_1 shows the user name, tv_2 the phone, tv_3 the email, and tv_4 to tv_6 the Weibo, WeChat
	 * and QQ bind states.
	 */
	private TextView tv_1;
	private TextView tv_2;
	private TextView tv_3;
	private TextView tv_4;
	private TextView tv_5;
	private TextView tv_6;

	/**
	 * Rebuilt on every headImageDialog call; each of its two options dismisses it after starting
	 * the picker.
	 */
	Dialog headDialog;
	/**
	 * Holds the unbind confirmation built by the latest quitBindingDialog call, so both of its
	 * buttons dismiss the current instance.
	 */
	Dialog dialog;
	AuthInfo mAuthInfo;
	private SsoHandler mSsoHandler;

	/**
	 * Error dialog created anew by each listenerSetting_Dialog call.
	 */
	Dialog toastDialog;

	/**
	 * Set to 1 before the phone bind screen opens and to 2 before the email one; the fresh_bind
	 * receiver reads it to choose which label to refresh.
	 */
	int bind_type;

	ShareUtils shareUtils;

	/**
	 * Registered in onCreate and unregistered in onDestroy.
	 */
	BroadcastReceiver mReceiver;

	/**
	 * QQ 登录实例
	 */
	static Tencent mTencent = null;
	/**
	 * Static, like mTencent, so its value is shared by every instance of this screen.
	 */
	private static boolean isServerSideLogin = false;


	String qq_sina_url = "";
	/**
	 * Site key of the bind most recently started: sinaweibo from the Weibo listener, qq from the
	 * QQ listener.
	 */
	String site = "";
	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_main);
		// Weibo auth config with its redirect URL and scope all; the SsoHandler below is tied to
		// this activity and is used only for web authorization in the rl_4 branch.
		mAuthInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html", "all");
		mSsoHandler = new SsoHandler(AccountActivity.this, mAuthInfo);
		// Tencent类是SDK的主要实现类，开发者可通过Tencent类访问腾讯开放的OpenAPI。
		// 第一个参数是分配给第三方应用的appid。

		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);

		// Local key-value cache that mirrors the user fields; the offline branch,
		// judgmentIsCanBind and the unbind dialog read it.
		shareUtils = new ShareUtils(this);
		textview_title = (TextView) findViewById(R.id.textview_title);
		back_button = (ImageButton) findViewById(R.id.back_button);
		rl_change_password = (RelativeLayout) findViewById(R.id.rl_change_password);
		rl_4 = (RelativeLayout) findViewById(R.id.rl_4);
		rl_5 = (RelativeLayout) findViewById(R.id.rl_5);
		rl_6 = (RelativeLayout) findViewById(R.id.rl_6);
		rl_7 = (RelativeLayout) findViewById(R.id.rl_7);
		rl_8 = (RelativeLayout) findViewById(R.id.rl_8);
		tv_1 = (TextView) findViewById(R.id.tv_1);
		tv_2 = (TextView) findViewById(R.id.tv_2);
		tv_3 = (TextView) findViewById(R.id.tv_3);
		tv_4 = (TextView) findViewById(R.id.tv_4);
		tv_5 = (TextView) findViewById(R.id.tv_5);
		tv_6 = (TextView) findViewById(R.id.tv_6);

		// Online: fetch fresh data, and GetUserInfoTask fills every label when it finishes.
		// Offline: show the cached values at once.
		if (NetWorkHelper.isConnect(this) == true) {
			User mUser = new User();
			// Uses 0 when no passport id has been stored.
			mUser.setPassport_id(shareUtils.getInt("passport_id", 0));
			new GetUserInfoTask().execute(mUser);
		} else {
			tv_1.setText(shareUtils.getString("username", ""));
			// The password row is always shown offline, whatever the cached phone and email are.
			rl_change_password.setVisibility(View.VISIBLE);
			if (shareUtils.getString("phone", "").equals("")) {
				tv_2.setText("未绑定");
			} else {
				tv_2.setText(shareUtils.getString("phone", ""));
			}

			// Both an empty string and the literal text null count as not bound here, as they do
			// in every label check below.
			if ("".equals(shareUtils.getString("sina_id", ""))|| shareUtils.getString("sina_id", "").equals("null")) {
				tv_4.setText("点击绑定");
			} else {
				tv_4.setText("已绑定");
			}

			if ("".equals(shareUtils.getString("weixin_id", ""))|| shareUtils.getString("weixin_id", "").equals("null")) {
				tv_5.setText("点击绑定");
			} else {
				tv_5.setText("已绑定");
			}

			if ("".equals(shareUtils.getString("qq_id", ""))|| shareUtils.getString("qq_id", "").equals("null")) {
				tv_6.setText("点击绑定");
			} else {
				tv_6.setText("已绑定");
			}
		}


		textview_title.setText("账号设置");
		back_button.setOnClickListener(clickListener);
		rl_change_password.setOnClickListener(clickListener);
		rl_4.setOnClickListener(clickListener);
		rl_5.setOnClickListener(clickListener);
		rl_6.setOnClickListener(clickListener);
		rl_7.setOnClickListener(clickListener);
		rl_8.setOnClickListener(clickListener);

		tv_2.setOnClickListener(clickListener);
		tv_3.setOnClickListener(clickListener);

		// Fires after a bind screen reports success; the phone or email value is re-read from
		// ShareUtils, so the bind screen must have saved it there before broadcasting.
		mReceiver = new BroadcastReceiver() {
			@Override 
			public void onReceive(Context context, Intent intent) {
				if (bind_type == 1) {
					tv_2.setText(shareUtils.getString("phone", ""));
				} else {
					tv_3.setText(shareUtils.getString("email", ""));
				}
			}
		};
		// Only broadcasts with the action fresh_bind reach the receiver.
		IntentFilter intentFilter = new IntentFilter("fresh_bind");
		registerReceiver(mReceiver, intentFilter);
	}


	/**
	 * Shared by the tasks: GetUserInfoTask and unBindingTask show it themselves, while
	 * addbindingTask only dismisses it, so callers show it before they execute that task.
	 */
	AlertProgressDialog progress = new AlertProgressDialog(this);
	/**
	 * A single listener for every clickable view; it compares v with each field by reference, and
	 * the checks are independent ifs, so only the matching block runs.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override 
		public void onClick(View v) {
			if (v == back_button) {
				finish();
			}

			// Opening the password screen needs a network; offline only a toast is shown.
			if (v == rl_change_password) {
				if (NetWorkHelper.isConnect(AccountActivity.this) == true) {
					Intent in = new Intent(AccountActivity.this,modifyPasswordActivity.class);
					startActivity(in);
				} else {
					Toast.makeText(AccountActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
				}
			}
			if (v == rl_4) {
				if (NetWorkHelper.isConnect(AccountActivity.this) == true) {
					// Whether to bind or unbind is decided from mUser as fetched, but the unbind
					// call takes the ids cached in ShareUtils.
					if ("".equals(mUser.getSina_id())
							|| mUser.getSina_id().equals("null")) {
						mSsoHandler.authorizeWeb(new AuthListener());
					} else {
						// When judgmentIsCanBind returns false, the tap does nothing and no
						// message is shown.
						if (judgmentIsCanBind() == true) {
							quitBindingDialog(shareUtils.getInt("passport_id",0)+ "",shareUtils.getString("sina_id", "")+ "","sinaweibo");
						}
					}
				} else {
					Toast.makeText(AccountActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
				}
			}

			if (v == rl_5) {
				if (NetWorkHelper.isConnect(AccountActivity.this) == true) {
					if ("".equals(mUser.getWeixin_id()) || mUser.getWeixin_id().equals("null")) {
						// The WeChat auth request needs the client installed; otherwise a toast
						// asks the user to install it.
						if (StartMainLogoActivity.api.isWXAppInstalled()) {
							// Sets the shared static flag to 1 before sending the auth request
							// with scope snsapi_userinfo.
							StartMainLogoActivity.WX_FLAG = 1;
							// send oauth request
							final SendAuth.Req req = new SendAuth.Req();
							req.scope = "snsapi_userinfo";
							req.state = "wechat_sdk_demo_test";
							StartMainLogoActivity.api.sendReq(req);
						} else {
							Toast.makeText(AccountActivity.this, "请您先安装微信客户端!", Toast.LENGTH_SHORT).show();
						}
					} else {
						if (judgmentIsCanBind() == true) {
							quitBindingDialog(shareUtils.getInt("passport_id", 0)
									+ "", shareUtils.getString("weixin_id", "")
									+ "", "weixin");
						}
					}
				} else {
					Toast.makeText(AccountActivity.this, "请检查网络",Toast.LENGTH_SHORT).show();
				}
			}

			if (v == rl_6) {
				//QQ
				if (NetWorkHelper.isConnect(AccountActivity.this) == true) {
					// An unbound QQ starts qq_login; the binding itself happens in
					// BaseUiListener.onComplete.
					if ("".equals(mUser.getQq_id()) || mUser.getQq_id().equals("null")) {
						qq_login();
					} else {
						if (judgmentIsCanBind() == true) {
							quitBindingDialog(
									shareUtils.getInt("passport_id", 0) + "",
									shareUtils.getString("qq_id", "") + "", "qq");
						}

					}
				} else {
					Toast.makeText(AccountActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
				}
			}

			if (v == rl_7) {
				// Logout asks for confirmation first; the actual clearing happens in quitDialog.
				quitDialog();
			}

			if (v == rl_8) {
				headImageDialog();
			}
			if (v == tv_2) {
				if (NetWorkHelper.isConnect(AccountActivity.this) == true) {
					// bind_type must be set before the bind screen opens, because the fresh_bind
					// receiver reads it when that screen reports back.
					bind_type = 1;
					Intent in = new Intent(AccountActivity.this,BindPhoneOrEmailAct.class);
					// Passes the cached user id, read through the one-argument getInt.
					in.putExtra("uid", shareUtils.getInt("userid"));
					in.putExtra("bind_type", bind_type);
					startActivity(in);
				} else {
					Toast.makeText(AccountActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
				}
			}

			if (v == tv_3) {
				// The email can only be bound while the label reads not bound; after that, a tap
				// disables the label, so later taps do nothing.
				if (tv_3.getText().equals("未绑定")) {
					bind_type = 2;
					Intent in = new Intent(AccountActivity.this,BindPhoneOrEmailAct.class);
					in.putExtra("uid", shareUtils.getInt("userid"));
					in.putExtra("bind_type", bind_type);
					startActivity(in);
				} else {
					tv_3.setEnabled(false);
				}
			}
		}
	};


	/**
	 * Profile loaded by GetUserInfoTask, or replaced after a successful unbind; it stays null
	 * until the first fetch succeeds.
	 */
	User mUser = null;
	/**
	 * Loads the profile for the passport id of the User it is given and, on status 1, caches it
	 * and refreshes all labels.
	 */
	public class GetUserInfoTask extends AsyncTask<User, String, User> {
		@Override protected void onPreExecute() {
			super.onPreExecute();
			progress.showProgress();
		}

		@Override protected User doInBackground(User... params) {
			// This local shadows the activity's mUser; the field is assigned only in
			// onPostExecute.
			User mUser = null;
			User login = params[0];
			UserBusiness userBusiness = new UserBusiness(AccountActivity.this);
			User LoginUser = null;

			try {

				String parameter;
				// URL-encodes the passport id as a decimal string; an id such as 1234 passes
				// through unchanged.
				parameter = URLEncoder.encode(login.getPassport_id() + "", "utf-8");
				LoginUser = userBusiness.getUserInfoByPasspordId(parameter);

				if (LoginUser != null) {
					mUser = LoginUser;
				}

			} catch (UnsupportedEncodingException e1) {
				// An encoding failure returns null, which leads to the failure toast.
				mUser = null;
			}

			return mUser;
		}

		@Override protected void onPostExecute(User result) {
			progress.dismissProgress();
			// The field takes the result even when the status is not 1, or when it is null.
			mUser = result;
			// Compares the status as text, so only a status that prints as 1 counts as success.
			if (result != null && "1".equals(result.getResultStatus().getStatus() + "")) {
				try {
					// A failed write is only logged; the ShareUtils copy below is still made.
					Utils.writeObject(result, "userinfo");
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				shareUtils.saveInt("passport_id",result.getPassport_id());
				shareUtils.saveInt("userid", result.getUserid());
				shareUtils.saveString("username", result.getUsername());
				shareUtils.saveString("password",result.getUserpassword());
				shareUtils.saveString("phone", result.getPhoneNumber());
				shareUtils.saveString("email", result.getEmail());
				shareUtils.saveString("qq_id", result.getQq_id());
				shareUtils.saveString("sina_id", result.getSina_id());
				shareUtils.saveString("weixin_id", result.getWeixin_id());
				if ("".equals(result.getSina_id()) || result.getSina_id().equals("null")) {
					tv_4.setText("点击绑定");
				} else {
					tv_4.setText("已绑定");
				}

				if ("".equals(result.getWeixin_id()) || result.getWeixin_id().equals("null")) {
					tv_5.setText("点击绑定");
				} else {
					tv_5.setText("已绑定");
				}

				if ("".equals(result.getQq_id())
						|| result.getQq_id().equals("null")) {
					tv_6.setText("点击绑定");
				} else {
					tv_6.setText("已绑定");
				}

				tv_1.setText(shareUtils.getString("username", ""));
				// An empty or null email shows the not-bound label, which the tv_3 click handler
				// then tests for.
				tv_3.setText("".equals(result.getEmail()) || "null".equals(result.getEmail()) ? "未绑定" : result.getEmail());

				// A bound phone is drawn in color_c15 with its number; an unbound one shows the
				// bind prompt in color_c12.
				if (result.getPhoneNumber().equals("") == false&& result.getPhoneNumber().equals("null") == false) {
					tv_2.setTextColor(getResources().getColor(R.color.color_c15));
					tv_2.setText("" + result.getPhoneNumber());
				} else {
					tv_2.setText("点击绑定");
					tv_2.setTextColor(getResources().getColor(R.color.color_c12));
				}


				// The password row is hidden only when both phone and email are empty or null; for
				// example, a QQ-only account gets no password option.
				if ((result.getPhoneNumber().equals("") == true || result.getPhoneNumber().equals("null") == true)
						&& (result.getEmail().equals("") == true || result.getEmail().equals("null") == true)) {
					rl_change_password.setVisibility(View.GONE);
				} else {
					rl_change_password.setVisibility(View.VISIBLE);
				}

				// Closes the login screen through its static reference once the profile is
				// confirmed.
				if (LoginActivity.login != null) {
					LoginActivity.login.finish();
				}
			} else {
				Toast.makeText(AccountActivity.this, "获取信息失败", Toast.LENGTH_SHORT).show();
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Asks the server to remove one third-party binding; its parameters are passport id, open id
	 * and site key, in that order.
	 */
	public class unBindingTask extends AsyncTask<String, String, User> {
		@Override protected void onPreExecute() {
			super.onPreExecute();
			progress.showProgress();
		}

		@Override protected User doInBackground(String... params) {
			User mUser = null;

			UserBusiness userBusiness = new UserBusiness(AccountActivity.this);
			User LoginUser;

			try {
				// Any exception is swallowed and gives null, which shows the failure toast.
				LoginUser = userBusiness.unBindingTask(params[0], params[1], params[2]);
				if (LoginUser != null) {
					mUser = LoginUser;
				}
			} catch (Exception e) {
			}

			return mUser;
		}

		@Override protected void onPostExecute(User result) {
			progress.dismissProgress();
			// A refused unbind keeps the user and the account shown as they were.
			if (result != null && result.getResultStatus().getStatus() == 1) {
				mUser = result;
				try {
					Utils.writeObject(result, "userinfo");
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				shareUtils.saveInt("passport_id", result.getPassport_id());
				shareUtils.saveInt("userid", result.getUserid());
				shareUtils.saveString("username", result.getUsername());
				shareUtils.saveString("password", result.getUserpassword());
				shareUtils.saveString("phone", result.getPhoneNumber());
				shareUtils.saveString("email", result.getEmail());
				shareUtils.saveString("qq_id", result.getQq_id());
				shareUtils.saveString("sina_id", result.getSina_id());
				shareUtils.saveString("weixin_id", result.getWeixin_id());

				if ("".equals(result.getSina_id())
						|| result.getSina_id().equals("null")) {
					tv_4.setText("点击绑定");
				} else {
					tv_4.setText("已绑定");
				}

				if ("".equals(result.getWeixin_id()) || result.getWeixin_id().equals("null")) {
					tv_5.setText("点击绑定");
				} else {
					tv_5.setText("已绑定");
				}

				if ("".equals(result.getQq_id())
						|| result.getQq_id().equals("null")) {
					tv_6.setText("点击绑定");
				} else {
					tv_6.setText("已绑定");
				}
				tv_1.setText(shareUtils.getString("username", ""));

				if (result.getPhoneNumber().equals("") == false&& result.getPhoneNumber().equals("null") == false) {
					tv_2.setTextColor(getResources().getColor(R.color.color_c15));
					tv_2.setText("" + result.getPhoneNumber());
				} else {
					tv_2.setText("点击绑定");
					tv_2.setTextColor(getResources().getColor(R.color.color_c12));
				}


				if ((result.getPhoneNumber().equals("") == true || result.getPhoneNumber().equals("null") == true)
						&& (result.getEmail().equals("") == true || result.getEmail().equals("null") == true)) {
					rl_change_password.setVisibility(View.GONE);
				} else {
					rl_change_password.setVisibility(View.VISIBLE);
				}

				if (LoginActivity.login != null) {
					LoginActivity.login.finish();
				}
			} else {
				Toast.makeText(AccountActivity.this, "获取信息失败",Toast.LENGTH_SHORT).show();
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Weibo auth callback: a valid token starts addbindingTask with the Weibo uid as the open id.
	 */
	private class AuthListener implements WeiboAuthListener {
		@Override public void onComplete(Bundle values) {
			Oauth2AccessToken accessToken = Oauth2AccessToken
					.parseAccessToken(values);
			// A token that is missing or whose session is invalid is ignored with no message.
			if (accessToken != null && accessToken.isSessionValid()) {
				progress.showProgress();
				Log.i("ssss", "sinaopenid:" + accessToken.getUid());
				site = "sinaweibo";
				// Reads the passport id from mUser, which the earlier fetch must have set.
				new addbindingTask()
				.execute(mUser.getPassport_id() + "" ,accessToken.getUid(), site);
			}
		}

		@Override public void onWeiboException(WeiboException e) {
			Toast.makeText(AccountActivity.this, e.getMessage(),Toast.LENGTH_SHORT).show();
		}

		@Override public void onCancel() {
			Toast.makeText(AccountActivity.this, "授权失败", Toast.LENGTH_SHORT)
			.show();
		}
	}

	private AuthListener mLoginListener = new AuthListener();

	/**
	 * With no valid QQ session it starts login; with a valid one it logs out first, then logs in
	 * again in server-side mode.
	 */
	public void qq_login(){
		if (!mTencent.isSessionValid()) {
			mTencent.login(this, "all", loginListener);
			isServerSideLogin = false;
			Log.d("ssss", "FirstLaunch_SDK:" + SystemClock.elapsedRealtime());
		} else {
			if (isServerSideLogin) { // Server-Side 模式的登陆, 先退出，再进行SSO登陆
				mTencent.logout(this);
				mTencent.login(this, "all", loginListener);
				isServerSideLogin = false;
				Log.d("ssss", "FirstLaunch_SDK:" + SystemClock.elapsedRealtime());
				return;
			}
			// A valid session without the server-side flag is only logged out and no login starts,
			// so binding needs a second tap.
			mTencent.logout(this);
		}
	}

	/**
	 * Adds token storage to the shared QQ completion handling by way of doComplete.
	 */
	IUiListener loginListener = new BaseUiListener() {
		@Override protected void doComplete(JSONObject values) {
			Log.d("ssss", "AuthorSwitch_SDK:" + SystemClock.elapsedRealtime());
			initOpenidAndToken(values);
		}
	};

	/**
	 * Handles the QQ login result: a non-empty JSON response starts the binding, then calls
	 * doComplete.
	 */
	private class BaseUiListener implements IUiListener {
		@Override public void onComplete(Object response) {
			// A null response and an empty JSON object are both ignored, with only a log line.
			if (null == response) {
				Log.i("ssss", "返回为空");
				return;
			}
			JSONObject jsonResponse = (JSONObject) response;
			if (null != jsonResponse && jsonResponse.length() == 0) {
				Log.i("ssss", "返回为空");
				return;
			}
			Log.i("ssss", "登录成功" + response.toString());
			progress.showProgress();
			site = "qq";
			Log.i("ssss", "mTencent.getOpenId()" + mTencent.getOpenId());
			// The passport id comes from mUser and the open id from the Tencent instance, with qq
			// as the site key.
			new addbindingTask().execute(mUser.getPassport_id() + "", mTencent.getOpenId(),site);
			doComplete((JSONObject) response);
		}

		protected void doComplete(JSONObject values) {
		}

		@Override public void onError(UiError e) {
			Log.i("ssss", "onError: " + e.errorDetail);
		}

		@Override public void onCancel() {
			Log.i("ssss", "onCancel: ");
		}
	}

	/**
	 * Static because mTencent is static; the token, expiry and open id are stored only when all
	 * three are non-empty, and a missing key throws a JSONException that is caught, leaving the
	 * instance unchanged.
	 */
	public static void initOpenidAndToken(JSONObject jsonObject) {
		try {
			String token = jsonObject.getString("access_token");
			String expires = jsonObject.getString("expires_in");
			String openId = jsonObject.getString("openid");
			if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
					&& !TextUtils.isEmpty(openId)) {
				mTencent.setAccessToken(token, expires);
				mTencent.setOpenId(openId);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Shows a confirmation; the choice is read in its cancel listener through choose().
	 */
	private void quitDialog() {
		final MyDialogView mydialog = new MyDialogView(AccountActivity.this, "确定退出登录？", "");
		mydialog.show();
		mydialog. setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override public void onCancel(DialogInterface arg0) {
				// When choose() is true the user confirmed; otherwise the dialog is only
				// dismissed.
				if (mydialog.choose() == true) {
					mydialog.dismiss();
					// Closes the main and settings screens through their static references so none
					// of them stays under the login screen.
					if(MainActivity.main_act!=null) {MainActivity.main_act.finish();}
					if(SettingActivity.setting_act!=null) {SettingActivity.setting_act.finish();}

					finish();
					Intent in = new Intent(AccountActivity.this,LoginActivity.class);
					// CLEAR_TOP brings up an existing LoginActivity instance if one is already in
					// the task.
					in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(in);

					// Clears every cached user field so later screens see a signed-out user.
					shareUtils.saveInt("passport_id", 0);
					shareUtils.saveInt("userid", 0);
					shareUtils.saveString("username", "");
					shareUtils.saveString("password", "");
					shareUtils.saveString("email", "");
					shareUtils.saveString("phone", "");
					shareUtils.saveString("qq_id", "");
					shareUtils.saveString("sina_id", "");
					shareUtils.saveString("weixin_id", "");
					shareUtils.saveString("Pic_url", "");

					// Reloads the cached User, blanks its ids and names, and writes it back; a
					// read failure is only logged.
					File file = new File(Configs.local_path + "/userinfo");
					User user;
					try {
						user = (User) Utils.readObject(file);
						user.setPassport_id(0);
						user.setUserid(0);
						user.setUsername("");
						user.setUserpassword("");
						user.setPhoneNumber("");
						user.setQq_id("");
						user.setSina_id("");
						user.setWeixin_id("");
						Utils.writeObject(user, "userinfo");
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else {
					mydialog.dismiss();
				}
			}
		});


	}

	/**
	 * Confirms removal of one binding; the text shown depends on the site key (qq, sinaweibo or
	 * weixin), and confirming starts unBindingTask with the three values given.
	 */
	private void quitBindingDialog(final String passport_id,final String open_id,final String site) {
		View view = View.inflate(this, R.layout.quit_dialog, null);
		TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
		tv_content.setTextColor(getResources().getColor(R.color.color_c1));
		if ("qq".equals(site)) {
			tv_content.setText("取消对qq的绑定");
		} else if ("sinaweibo".equals(site)) {
			tv_content.setText("取消对新浪微博的绑定");
		} else if ("weixin".equals(site)) {
			tv_content.setText("取消对微信的绑定");
		}
		TextView tv_quit = (TextView) view.findViewById(R.id.tv_quit);
		TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);

		tv_quit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The task is started before the dialog is dismissed; its result arrives later in
				// onPostExecute.
				new unBindingTask().execute(passport_id, open_id, site);
				dialog.dismiss();
			}
		});

		tv_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});

		// Uses the choose_dialog style with no title, centered, and closable by a touch outside.
		dialog = new Dialog(AccountActivity.this, R.style.choose_dialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		window.setGravity(Gravity.CENTER);
		getWindowManager().getDefaultDisplay();
		window.setAttributes(lp);
		dialog.show();
	}

	/**
	 * Bottom dialog offering the camera (request code 1) or the gallery (request code 2).
	 */
	private void headImageDialog() {
		View view = View.inflate(this, R.layout.head_dialog, null);
		TextView tv_head_camera = (TextView) view.findViewById(R.id.tv_head_camera);
		TextView tv_head_photo = (TextView) view.findViewById(R.id.tv_head_photo);

		tv_head_camera.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// Code 1 is matched in onActivityResult to save the camera image.
				startActivityForResult(intent, 1);
				headDialog.dismiss();
			}
		});

		tv_head_photo.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				Intent i = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				// Code 2 is matched in onActivityResult to resolve the picked image's path.
				startActivityForResult(i, 2);

				headDialog.dismiss();
			}
		});

		headDialog = new Dialog(AccountActivity.this, R.style.choose_dialog);
		headDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		headDialog.setContentView(view);
		headDialog.setCanceledOnTouchOutside(true);
		Window window = headDialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		window.setGravity(Gravity.BOTTOM);
		getWindowManager().getDefaultDisplay();
		window.setAttributes(lp);
		headDialog.show();
	}

	/**
	 * Only results with RESULT_OK and non-null data are handled, branching on the request code set
	 * in headImageDialog.
	 */
	@Override protected void onActivityResult(int requestCode, int resultCode,Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
			String sdStatus = Environment.getExternalStorageState();
			// Returns without saving when external storage is not mounted.
			if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) { // 检测sd是否可用
				return;
			}
			Bundle bundle = data.getExtras();
			// Without an output URI, the camera returns the image in the extras under the key
			// data.
			Bitmap bitmap = (Bitmap) bundle.get("data"); // 获取相机返回的数据，并转换为Bitmap图片格式
			FileOutputStream fout = null;
			File _file = null;
			File file = new File(Configs.local_path + "/head/");
			file.mkdirs();
			// Each capture overwrites the same head.jpg.
			String fileName = Configs.local_path + "/head/head.jpg";
			_file = new File(fileName);

			try {
				fout = new FileOutputStream(_file);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} finally {
				try {
					if (fout != null) {
						// The stream is flushed and closed even when the compress step fails.
						fout.flush();
						fout.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		if (requestCode == 2 && resultCode == RESULT_OK && data != null) {

			Uri selectedImage = data.getData();

			// Asks the media provider for the file path column of the selected image.
			String[] filePathColumn = { MediaStore.Images.Media.DATA };

			Cursor c = getContentResolver().query(selectedImage,filePathColumn, null, null, null);
			// The first row holds the path; the cursor is closed right after reading it.
			c.moveToFirst();

			int columnIndex = c.getColumnIndex(filePathColumn[0]);

			String picturePath = c.getString(columnIndex);

			c.close();

		}
	}



	/**
	 * Shows the given text in a centered error dialog that its cancel button dismisses.
	 */
	private void listenerSetting_Dialog(String content) {
		View view = View.inflate(this, R.layout.error_dialog, null);
		TextView tv_error_content = (TextView) view.findViewById(R.id.tv_error_content);
		tv_error_content.setText(content);
		TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
		tv_cancle.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				toastDialog.dismiss();
			}
		});

		toastDialog = new Dialog(this, R.style.choose_dialog);
		toastDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		toastDialog.setContentView(view);
		toastDialog.setCanceledOnTouchOutside(true);
		Window window = toastDialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		window.setGravity(Gravity.CENTER);
		getWindowManager().getDefaultDisplay();
		window.setAttributes(lp);
		toastDialog.show();
	}

	/**
	 * Unregisters the fresh_bind receiver and clears the field, so a second call does not
	 * unregister it again.
	 */
	@Override protected void onDestroy() {
		if (mReceiver != null) {
			unregisterReceiver(mReceiver);
			mReceiver = null;
		}
		super.onDestroy();
	}

	/**
	 * Sends a new third-party binding; its parameters are passport id, open id and site key, and
	 * it passes an empty fourth argument.
	 */
	public class addbindingTask extends AsyncTask<String, String, User> {
		@Override protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override protected User doInBackground(String... params) {
			User mUser = null;

			UserBusiness userBusiness = new UserBusiness(AccountActivity.this);
			User LoginUser;

			try {
				// Any exception is swallowed and gives null, which onPostExecute ignores apart
				// from dismissing the progress dialog.
				LoginUser = userBusiness.getAddbindingTaskResult(params[0], params[1],params[2], "");
				if (LoginUser != null) {
					mUser = LoginUser;
				}
			} catch (Exception e) {
			}

			return mUser;
		}

		@Override protected void onPostExecute(User result) {
			progress.dismissProgress();
			// A null result shows nothing, and only statuses 1 and 0 are handled.
			if (result != null) {
				if (result.getResultStatus().getStatus() == 1) {
					try {
						Utils.writeObject(result, "userinfo");
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					shareUtils.saveInt("passport_id", result.getPassport_id());
					shareUtils.saveInt("userid", result.getUserid());
					shareUtils.saveString("username", result.getUsername());
					shareUtils.saveString("password", result.getUserpassword());
					shareUtils.saveString("phone", result.getPhoneNumber());
					shareUtils.saveString("email", result.getEmail());
					shareUtils.saveString("qq_id", result.getQq_id());
					shareUtils.saveString("sina_id", result.getSina_id());
					shareUtils.saveString("weixin_id", result.getWeixin_id());
					if ("".equals(result.getSina_id()) || result.getSina_id().equals("null")) {
						tv_4.setText("点击绑定");
					} else {
						tv_4.setText("已绑定");
					}
					if ("".equals(result.getWeixin_id()) || result.getWeixin_id().equals("null")) {
						tv_5.setText("点击绑定");
					} else {
						tv_5.setText("已绑定");
					}
					if ("".equals(result.getQq_id())|| result.getQq_id().equals("null")) {
						tv_6.setText("点击绑定");
					} else {
						tv_6.setText("已绑定");
					}
					if (result.getPhoneNumber().equals("") == false&& result.getPhoneNumber().equals("null") == false) {
						tv_2.setTextColor(getResources().getColor(R.color.color_c15));
						tv_2.setText("" + result.getPhoneNumber());
					} else {
						tv_2.setText("点击绑定");
						tv_2.setTextColor(getResources().getColor(R.color.color_c12));
					}

					if (LoginActivity.login != null) {
						LoginActivity.login.finish();
					}
				} else if (result != null && result.getResultStatus().getStatus() == 0) {
					String message = "";
					ArrayList<Integer> Errorlist = result.getResultStatus().getErrorList();
					// only the first error code is reported
					int i = 0;
					// An empty error list leaves the message as an empty string, so the error
					// dialog opens with no text.
					if (i < Errorlist.size()) {
						// Each known code maps to its own message, and any other code gets the
						// generic failure text.
						if (Errorlist.get(i).intValue() == -1004) {
							message = "参数错误";
						} else if (Errorlist.get(i).intValue() == -1015) {
							message = message + "用户不存在";
						} else if (Errorlist.get(i).intValue() == -1075) {
							message = message + "该账号已经绑定第三方的别的账号";
						} else if (Errorlist.get(i).intValue() == -9999) {
							message = message + "系统错误.";
						} else {
							message = message + "登录失败.";
						}
					}
					listenerSetting_Dialog(message);
				}
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Decides whether a binding may be removed: it returns true when a phone or email is cached,
	 * or when at least two of the QQ, Weibo and WeChat ids are non-empty. With no phone, no email
	 * and only QQ bound it returns false, so the only login method is never removed. Only the
	 * empty string counts as unbound here; a stored null text counts as bound.
	 */
	public boolean judgmentIsCanBind() {
		if ("".equals(shareUtils.getString("phone", ""))) {
			if ("".equals(shareUtils.getString("email", ""))) {
				// This test always holds here, because both outer checks already found phone and
				// email empty.
				if ("".equals(shareUtils.getString("email", ""))&&"".equals(shareUtils.getString("phone", ""))) {
					if (!"".equals(shareUtils.getString("qq_id", ""))) {
						if (!"".equals(shareUtils.getString("sina_id", ""))|| !"".equals(shareUtils.getString("weixin_id",""))) {
							return true;
						} else {
							return false;
						}
					} else if (!"".equals(shareUtils.getString("sina_id", ""))) {
						if (!"".equals(shareUtils.getString("qq_id", ""))|| !"".equals(shareUtils.getString("weixin_id",""))) {
							return true;
						} else {
							return false;
						}
					} else if (!"".equals(shareUtils.getString("weixin_id", ""))) {
						// This branch is reached only with QQ and Weibo both empty, so it returns
						// false.
						if (!"".equals(shareUtils.getString("sina_id", ""))|| !"".equals(shareUtils.getString("qq_id",""))) {
							return true;
						} else {
							return false;
						}
					}
				} else {
					return true;
				}
			} else {
				return true;
			}
		} else {
			return true;
		}
		// Reached when phone, email and all three third-party ids are empty.
		return false;
	}
}
