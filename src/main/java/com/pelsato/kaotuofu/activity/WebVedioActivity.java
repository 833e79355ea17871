package com.pelsato.kaotuofu.activity;

/**
 * 推广视频/广告网页: plays the page whose address comes in the extra "vedioUrl".
 */
public class WebVedioActivity extends LoadURLWebActivity {

	@Override
	protected String getUrl() {
		return getIntent().getStringExtra("vedioUrl");
	}
}
