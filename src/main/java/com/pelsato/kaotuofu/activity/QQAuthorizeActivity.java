/*
 * Signs a user in through QQ. authorize starts the Tencent login, loginListener stores the
 * returned token and openid, and QQLoginTask sends passport_id, openid and site to the server. A
 * new user is sent to BuChongActivity with uid and site. An existing one goes through
 * GetUserInfoTask, which saves the profile as LoginActivity does and opens MainActivity. The uid
 * field carries the server's user id from the first task to the second.
 */
package com.pelsato.kaotuofu.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * QQ登录：QQ授权得到 openid，再向服务器换取本站账号。
 * 新用户去补充资料（BuChongActivity），老用户取回资料后进入主界面。
 */
public class QQAuthorizeActivity extends BaseActivity {
	private ImageButton back_button;
	TextView textview_title;
	TextView tv_authorize_state;

	Tencent mTencent;
	ShareUtils su;
	AlertProgressDialog progress;
	// 服务器返回的本站用户id
	int uid;

	/**
	 * Set in authorize and cleared in onDestroy only while it still points at this instance, so
	 * destroying an earlier instance leaves a later instance's reference in place.
	 */
	public static Activity qq_activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.authorize_main);
		su = new ShareUtils(this);
		progress = new AlertProgressDialog(this);
		back_button = (ImageButton) findViewById(R.id.back_button);
		textview_title = (TextView) findViewById(R.id.textview_title);
		tv_authorize_state = (TextView) findViewById(R.id.tv_authorize_state);
		back_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		authorize();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (qq_activity == this) {
			qq_activity = null;
		}
	}

	/** Asks the sign-in service for the user's id; SinaAuthorizeActivity asks Weibo instead. */
	protected void authorize() {
		qq_activity = this;
		textview_title.setText("QQ登录");
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
		mTencent.login(this, "all", loginListener);
	}

	IUiListener loginListener = new IUiListener() {
		@Override
		public void onComplete(Object response) {
			// An empty JSON object counts as a failure, the same as null.
			if (null == response || ((JSONObject) response).length() == 0) {
				Toast.makeText(QQAuthorizeActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
				finish();
				return;
			}
			JSONObject values = (JSONObject) response;
			try {
				String token = values.getString("access_token");
				String expires = values.getString("expires_in");
				String openId = values.getString("openid");
				// The token and openid are stored only when all three values are non-empty. A
				// missing key throws and is ignored, and the task below still runs with whatever
				// openid mTencent holds.
				if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires) && !TextUtils.isEmpty(openId)) {
					mTencent.setAccessToken(token, expires);
					mTencent.setOpenId(openId);
				}
			} catch (Exception e) {
			}
			tv_authorize_state.setText("授权成功，正在登录…");
			// passport_id defaults to 0 when none is saved, so it is sent as the string '0'.
			new QQLoginTask().execute(su.getInt("passport_id", 0) + "", mTencent.getOpenId(), "qq");
		}

		@Override
		public void onError(UiError e) {
			Toast.makeText(QQAuthorizeActivity.this, "授权失败：" + e.errorDetail, Toast.LENGTH_SHORT).show();
			finish();
		}

		@Override
		public void onCancel() {
			Toast.makeText(QQAuthorizeActivity.this, "已取消授权", Toast.LENGTH_SHORT).show();
			finish();
		}
	};

	/**
	 * 用QQ的 openid（或微博的 uid）登录；参数：passport_id、openid、site
	 */
	public class QQLoginTask extends AsyncTask<String, String, User> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progress.showProgress();
		}

		String site;

		@Override
		protected User doInBackground(String... params) {
			// Kept so the new-user branch can pass it to BuChongActivity as siteFrom.
			site = params[2];
			UserBusiness login = new UserBusiness(QQAuthorizeActivity.this);
			User user = null;
			try {
				user = login.getQQorSinaLoginResult(params[0], params[1], params[2]);
			} catch (Exception e) {
			}
			return user;
		}

		@Override
		protected void onPostExecute(User result) {
			super.onPostExecute(result);
			progress.dismissProgress();
			// Success needs a non-null result, a non-null status and status 1. An exception in
			// doInBackground leaves result null and so lands in the failure branch.
			if (result != null && result.getResultStatus() != null && result.getResultStatus().getStatus() == 1) {
				uid = result.getUserid();
				// On this branch the activity stays open; only the failure branches and
				// GetUserInfoTask finish it.
				if ("1".equals(result.getNewUser())) {
					// 新用户：补充手机号、昵称和密码
					Intent in = new Intent(QQAuthorizeActivity.this, BuChongActivity.class);
					in.putExtra("uid", uid);
					in.putExtra("siteFrom", site);
					startActivity(in);
				} else {
					User mUser = new User();
					mUser.setUserid(uid);
					new GetUserInfoTask().execute(mUser);
				}
			} else {
				String str = "登录失败";
				// The null checks let a null result fall through to the generic 登录失败 message.
				// Codes other than the three listed also keep that message.
				ArrayList<Integer> errorList = result != null && result.getResultStatus() != null
						? result.getResultStatus().getErrorList() : null;
				// only the first error code is reported
				if (errorList != null && errorList.size() > 0) {
					if (errorList.get(0) == -1004) {
						str = "参数错误";
					} else if (errorList.get(0) == -1015) {
						str = "用户不存在";
					} else if (errorList.get(0) == -9999) {
						str = "系统错误";
					}
				}
				Toast.makeText(QQAuthorizeActivity.this, str, Toast.LENGTH_SHORT).show();
				finish();
			}
		}
	}

	/**
	 * 老用户：取回资料后保存并进入主界面
	 */
	public class GetUserInfoTask extends AsyncTask<User, String, User> {
		@Override
		protected User doInBackground(User... params) {
			UserBusiness login = new UserBusiness(QQAuthorizeActivity.this);
			try {
				// URL-encoding leaves digits unchanged, so an id of 1234 is sent as '1234'.
				String parameter = URLEncoder.encode("" + params[0].getUserid(), "utf-8");
				return login.getUserInfo(parameter);
			} catch (UnsupportedEncodingException e) {
				return null;
			}
		}

		@Override
		protected void onPostExecute(User user) {
			super.onPostExecute(user);
			if (user != null && user.getResultStatus() != null && user.getResultStatus().getStatus() == 1) {
				// getUserInfo 不返回 uid，用登录得到的 uid
				user.setUserid(uid);
				try {
					Utils.writeObject(user, "userinfo");
				} catch (Exception e) {
					e.printStackTrace();
				}
				su.saveInt("passport_id", user.getPassport_id());
				su.saveInt("userid", user.getUserid());
				su.saveString("username", user.getUsername());
				// Third-party sign-ins store this fixed text under the password key; LoginActivity
				// saves no password key at all.
				su.saveString("password", "third_login_pw");
				su.saveString("phone", user.getPhoneNumber());
				su.saveString("email", user.getEmail());
				su.saveString("qq_id", user.getQq_id());
				su.saveString("sina_id", user.getSina_id());
				su.saveString("weixin_id", user.getWeixin_id());

				Toast.makeText(QQAuthorizeActivity.this, "登录成功！", Toast.LENGTH_LONG).show();
				Intent in = new Intent(QQAuthorizeActivity.this, MainActivity.class);
				startActivity(in);
				finish();
				// Closes the login screen that started this flow, through its static reference.
				if (LoginActivity.login != null) {
					LoginActivity.login.finish();
				}
			} else {
				Toast.makeText(QQAuthorizeActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
				finish();
			}
		}
	}
}
