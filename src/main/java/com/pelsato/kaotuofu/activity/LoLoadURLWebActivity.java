package com.pelsato.kaotuofu.activity;

/**
 * 课程内容网页 (直播、视频、回放): the same page as LoadURLWebActivity, extra "url".
 */
public class LoLoadURLWebActivity extends LoadURLWebActivity {
}
