package com.pelsato.kaotuofu.activity;

/**
 * 课程试听视频: the same page as WebVedioActivity, extra "vedioUrl".
 */
public class LoWebVedioActivity extends WebVedioActivity {
}
