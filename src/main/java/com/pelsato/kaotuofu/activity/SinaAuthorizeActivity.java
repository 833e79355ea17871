package com.pelsato.kaotuofu.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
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
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * 微博登录：微博授权得到 uid，再向服务器换取本站账号。
 * 新用户去补充资料（BuChongActivity），老用户取回资料后进入主界面。
 */
public class SinaAuthorizeActivity extends BaseActivity {
	private ImageButton back_button;
	private TextView textview_title;
	private TextView tv_authorize_state;

	AuthInfo mAuthInfo;
	private SsoHandler mSsoHandler;
	ShareUtils su;
	AlertProgressDialog progress;
	// 服务器返回的本站用户id
	int uid;

	public static Activity sina_activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.authorize_main);
		sina_activity = this;
		su = new ShareUtils(this);
		progress = new AlertProgressDialog(this);
		back_button = (ImageButton) findViewById(R.id.back_button);
		textview_title = (TextView) findViewById(R.id.textview_title);
		textview_title.setText("微博登录");
		tv_authorize_state = (TextView) findViewById(R.id.tv_authorize_state);
		back_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mAuthInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html", "all");
		mSsoHandler = new SsoHandler(SinaAuthorizeActivity.this, mAuthInfo);
		mSsoHandler.authorizeWeb(new AuthListener());
	}

	private class AuthListener implements WeiboAuthListener {
		@Override
		public void onComplete(Bundle values) {
			Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(values);
			if (accessToken != null && accessToken.isSessionValid()) {
				tv_authorize_state.setText("授权成功，正在登录…");
				new SinaLoginTask().execute(su.getInt("passport_id", 0) + "", accessToken.getUid(), "sinaweibo");
			} else {
				Toast.makeText(SinaAuthorizeActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
				finish();
			}
		}

		@Override
		public void onWeiboException(WeiboException e) {
			Toast.makeText(SinaAuthorizeActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
			finish();
		}

		@Override
		public void onCancel() {
			Toast.makeText(SinaAuthorizeActivity.this, "已取消授权", Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	/**
	 * 用微博的 uid 登录
	 */
	public class SinaLoginTask extends AsyncTask<String, String, User> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progress.showProgress();
		}

		@Override
		protected User doInBackground(String... params) {
			UserBusiness login = new UserBusiness(SinaAuthorizeActivity.this);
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
			if (result != null && result.getResultStatus() != null && result.getResultStatus().getStatus() == 1) {
				uid = result.getUserid();
				if ("1".equals(result.getNewUser())) {
					// 新用户：补充手机号、昵称和密码
					Intent in = new Intent(SinaAuthorizeActivity.this, BuChongActivity.class);
					in.putExtra("uid", uid);
					in.putExtra("siteFrom", "sinaweibo");
					startActivity(in);
				} else {
					User mUser = new User();
					mUser.setUserid(uid);
					new GetUserInfoTask().execute(mUser);
				}
			} else {
				String str = "登录失败";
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
				Toast.makeText(SinaAuthorizeActivity.this, str, Toast.LENGTH_SHORT).show();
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
			UserBusiness login = new UserBusiness(SinaAuthorizeActivity.this);
			try {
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
				su.saveString("password", "third_login_pw");
				su.saveString("phone", user.getPhoneNumber());
				su.saveString("email", user.getEmail());
				su.saveString("qq_id", user.getQq_id());
				su.saveString("sina_id", user.getSina_id());
				su.saveString("weixin_id", user.getWeixin_id());

				Toast.makeText(SinaAuthorizeActivity.this, "登录成功！", Toast.LENGTH_LONG).show();
				Intent in = new Intent(SinaAuthorizeActivity.this, MainActivity.class);
				startActivity(in);
				finish();
				if (LoginActivity.login != null) {
					LoginActivity.login.finish();
				}
			} else {
				Toast.makeText(SinaAuthorizeActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
				finish();
			}
		}
	}
}
