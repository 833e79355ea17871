/*
 * Shows a web page in a WebView: onCreate wires the back button, enables JavaScript and loads the
 * address returned by getUrl, which a subclass may override to take the address from elsewhere;
 * onDestroy then releases the WebView.
 */
package com.pelsato.kaotuofu.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pelsato.kaotuofu.BaseActivity;
import com.pelsato.kaotuofu.R;

/**
 * 内置网页: shows the page whose address comes in the extra "url". Links open inside the page.
 */
public class LoadURLWebActivity extends BaseActivity implements View.OnClickListener {

	private ImageButton back_button;
	protected TextView textview_title;
	private WebView webview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.load_url_web);
		back_button = (ImageButton) findViewById(R.id.back_button);
		textview_title = (TextView) findViewById(R.id.textview_title);
		webview = (WebView) findViewById(R.id.load_url_webview);
		back_button.setOnClickListener(this);

		webview.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient makes clicked links load inside this WebView instead of being
		// handed to an external browser.
		webview.setWebViewClient(new WebViewClient());
		webview.loadUrl(getUrl());
	}

	/**
	 * 要显示的网页地址
	 */
	protected String getUrl() {
		return getIntent().getStringExtra("url");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			finish();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Frees the WebView's resources when the screen closes.
		webview.destroy();
		super.onDestroy();
	}
}
