/*
 * Runs the inherited QQ login screen with Weibo as the provider. authorize() overrides the
 * parent's hook: it sets the title, builds the Weibo auth info and starts web authorization.
 * AuthListener then either passes the uid to the inherited QQLoginTask or shows a toast and closes
 * the screen. sina_activity points at the running instance from authorize() until onDestroy.
 */
package com.pelsato.kaotuofu.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;

/**
 * 微博登录：微博授权得到 uid，再向服务器换取本站账号（与QQ登录相同的后续流程）。
 */
public class SinaAuthorizeActivity extends QQAuthorizeActivity {

	AuthInfo mAuthInfo;
	private SsoHandler mSsoHandler;

	public static Activity sina_activity;

	@Override
	protected void authorize() {
		// Static, so other code can reach the running screen without an instance; it is cleared in
		// onDestroy.
		sina_activity = this;
		textview_title.setText("微博登录");
		mAuthInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html", "all");
		mSsoHandler = new SsoHandler(SinaAuthorizeActivity.this, mAuthInfo);
		mSsoHandler.authorizeWeb(new AuthListener());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleared only when it still points at this instance, so destroying an older screen does
		// not drop a newer one's reference.
		if (sina_activity == this) {
			sina_activity = null;
		}
	}

	private class AuthListener implements WeiboAuthListener {
		@Override
		public void onComplete(Bundle values) {
			Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(values);
			// A null token or an expired session counts as a failed authorization.
			if (accessToken != null && accessToken.isSessionValid()) {
				tv_authorize_state.setText("授权成功，正在登录…");
				// Arguments are the stored passport_id as a string ("0" when none is saved), the
				// Weibo uid, and the source tag "sinaweibo".
				new QQLoginTask().execute(su.getInt("passport_id", 0) + "", accessToken.getUid(), "sinaweibo");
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
}
