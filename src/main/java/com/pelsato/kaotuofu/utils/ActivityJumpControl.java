/*
 * Starts the app's screens from one owning Activity. Each goto method builds an explicit Intent
 * for one target screen, puts its arguments in as named extras, and launches it through the owner.
 * A caller gets an instance with getInstance(owner) and then calls the method for the screen it
 * wants. Two methods add FLAG_ACTIVITY_CLEAR_TOP, one finishes the owner, and one asks for a
 * result.
 */
package com.pelsato.kaotuofu.utils;

import android.app.Activity;
import android.content.Intent;

import com.pelsato.kaotuofu.activity.LoAdvisoryActivity;
import com.pelsato.kaotuofu.activity.LoCourseAccountsBuyActivity;
import com.pelsato.kaotuofu.activity.LoCourseAccountsBuyActivity2;
import com.pelsato.kaotuofu.activity.LoCourseAccountsFundingActivity;
import com.pelsato.kaotuofu.activity.LoCourseAdvisoryActivity;
import com.pelsato.kaotuofu.activity.LoCourseDetailItemActivity;
import com.pelsato.kaotuofu.activity.LoCourseDetaisActivity1;
import com.pelsato.kaotuofu.activity.LoCourseMainActivity;
import com.pelsato.kaotuofu.activity.LoCourseMyCaDetailsActivity;
import com.pelsato.kaotuofu.activity.LoCourseMyDetailsActivity;
import com.pelsato.kaotuofu.activity.LoCourseMyDetailsItemActivity;
import com.pelsato.kaotuofu.activity.LoCourseMyTradereActivity;
import com.pelsato.kaotuofu.activity.LoLoadURLWebActivity;
import com.pelsato.kaotuofu.activity.LoWebVedioActivity;
import com.pelsato.kaotuofu.activity.LoadURLWebActivity;
import com.pelsato.kaotuofu.activity.QQAuthorizeActivity;
import com.pelsato.kaotuofu.activity.SinaAuthorizeActivity;
import com.pelsato.kaotuofu.activity.LoMutiVideoActivity;
import com.pelsato.kaotuofu.entity.CourseCalendarEntity;
import com.pelsato.kaotuofu.entity.CourseDetailsEntity;
import com.pelsato.kaotuofu.entity.CourseMyDetailsItemEntity;
import com.pelsato.kaotuofu.entity.MutiVidoEntity;

import java.util.ArrayList;

public class ActivityJumpControl
{
	private static ActivityJumpControl mInstance = null;

	private Activity mOwner = null;

	private ArrayList<Activity> mArrayList = new ArrayList<Activity>();

	private ActivityJumpControl(Activity owner)
	{
		mOwner = owner;
	}

	/**
	 * Builds a new object bound to the given owner on every call, so nothing is shared between
	 * callers. The owner must not be null, because every method calls startActivity on it.
	 */
	public static ActivityJumpControl getInstance(Activity owner)
	{
		return new ActivityJumpControl(owner);

	}

	// 跳转播放录播视频
	public void gotoLoWebVedioActivity(String vedioUrl) {
		Intent intent = new Intent(mOwner, LoWebVedioActivity.class);
		// The receiving screen must read each extra back under the same key string; if a key is
		// renamed on one side only, the value arrives as missing.
		intent.putExtra("vedioUrl", vedioUrl);
		mOwner.startActivity(intent);
	}

	// 跳转到在线咨询
	public void LoAdvisoryActivity() {
		Intent intent = new Intent(mOwner, LoAdvisoryActivity.class);
		mOwner.startActivity(intent);
	}

	/**
	 * Both web screens take the page address under the same "url" key and differ only in which
	 * activity class shows it.
	 */
	public void gotoLoadURLWebActivity(String url) {
		Intent intent = new Intent(mOwner, LoadURLWebActivity.class);
		intent.putExtra("url", url);
		mOwner.startActivity(intent);
	}
	public void gotoLoLoadURLWebActivity(String url) {
		Intent intent = new Intent(mOwner, LoLoadURLWebActivity.class);
		intent.putExtra("url", url);
		mOwner.startActivity(intent);
	}
	// 跳转到播放选课短视频
	public void gotoLoMutiVideoActivity(MutiVidoEntity mve, String lo_course_value1, String teacher_name, String qq_consult, String qq_group, String lo_course_title) {
		// The video entity goes in as an object extra, so its class must be Serializable or
		// Parcelable for this putExtra call to compile. The five course and teacher strings follow
		// it.
		Intent intent = new Intent(mOwner, LoMutiVideoActivity.class);
		intent.putExtra("mve", mve);
		intent.putExtra("lo_course_value1", lo_course_value1);
		intent.putExtra("teacher_name", teacher_name);
		intent.putExtra("qq_consult", qq_consult);
		intent.putExtra("qq_group", qq_group);
		intent.putExtra("lo_course_title", lo_course_title);
		mOwner.startActivity(intent);
	}

	public void gotoLoMutiFullVideoActivity(MutiVidoEntity mve, String lo_course_value1, String teacher_name, String qq_consult, String qq_group_url, String lo_course_title,
			String coursepublicID) {
	}

	public void gotoLoCourseMainActivity() {
		Intent intent = new Intent(mOwner, LoCourseMainActivity.class);
		// If the course main screen already exists in the task, CLEAR_TOP finishes every activity
		// above it so that it is back on top.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mOwner.startActivity(intent);
	}

	public void gotoLoCourseMyTradereActivity(String price) {
		Intent intent = new Intent(mOwner, LoCourseMyTradereActivity.class);
		intent.putExtra("price", price);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mOwner.startActivity(intent);
	}

	public void gotoQQLogin() {
		Intent intent = new Intent(mOwner, QQAuthorizeActivity.class);
		// Tags the launch with "qq"; the Sina method sets the same key to "sinaweibo".
		intent.putExtra("siteFrom", "qq");
		mOwner.startActivity(intent);
	}

	public void gotoSinaLogin() {
		Intent intent = new Intent(mOwner, SinaAuthorizeActivity.class);
		intent.putExtra("siteFrom", "sinaweibo");
		mOwner.startActivity(intent);
	}

	public void gotoLoCourseDetailsActivity(String cid) {
		Intent intent = new Intent(mOwner, LoCourseDetaisActivity1.class);
		intent.putExtra("cid", cid);
		mOwner.startActivity(intent);
	}

	public void gotoLoCourseMyDetailsActivity(String banner, String cid) {
		Intent intent = new Intent(mOwner, LoCourseMyDetailsActivity.class);
		intent.putExtra("banner", banner);
		intent.putExtra("cid", cid);
		mOwner.startActivity(intent);
	}

	public void gotoLoCourseMyDetailsItemActivity(CourseMyDetailsItemEntity mCourseMyDetailsItemEntity) {
		Intent intent = new Intent(mOwner, LoCourseMyDetailsItemActivity.class);
		intent.putExtra("mCourseMyDetailsItemEntity", mCourseMyDetailsItemEntity);
		mOwner.startActivity(intent);
	}

	public void gotoLoCourseMyCaDetailsActivity(ArrayList<CourseCalendarEntity> calendarMap) {
		Intent intent = new Intent(mOwner, LoCourseMyCaDetailsActivity.class);
		// ArrayList is Serializable, so the whole list goes in as one Serializable extra, and
		// every element must be serializable at run time.
		intent.putExtra("calendarMap", calendarMap);
		mOwner.startActivity(intent);
	}

	public void gotoLoCourseAccountsFundingActivity() {
		Intent intent = new Intent(mOwner, LoCourseAccountsFundingActivity.class);
		mOwner.startActivity(intent);
		// Finishing the owner right after starting the funding screen removes it from the back
		// stack, so Back from funding does not return here.
		mOwner.finish();
	}

	public void gotoLoCourseDetailItemActivity(CourseDetailsEntity mCourseDetailsEntity, String cid) {
		Intent intent = new Intent(mOwner, LoCourseDetailItemActivity.class);
		intent.putExtra("mCourseDetailsEntity", mCourseDetailsEntity);
		intent.putExtra("cid", cid);
		// Started for a result: when the item screen ends with a result, the owner's
		// onActivityResult receives it under request code ITEMCOURSER from
		// LoCourseAccountsBuyActivity, and the owner must match that code.
		mOwner.startActivityForResult(intent, LoCourseAccountsBuyActivity.ITEMCOURSER);
	}

	public void gotoLoCourseAccountsBuyActivity(CourseDetailsEntity mCourseDetailsEntity, String use_check_cid, String cid) {
		// The target here is LoCourseAccountsBuyActivity2. It gets the course entity and two
		// separate ids, use_check_cid and cid.
		Intent intent = new Intent(mOwner, LoCourseAccountsBuyActivity2.class);
		intent.putExtra("mCourseDetailsEntity", mCourseDetailsEntity);
		intent.putExtra("use_check_cid", use_check_cid);
		intent.putExtra("cid", cid);
		mOwner.startActivity(intent);
	}

	public void gotoLoCourseAdvisoryActivity(String cid) {
		Intent intent = new Intent(mOwner, LoCourseAdvisoryActivity.class);
		intent.putExtra("cid", cid);
		mOwner.startActivity(intent);
	}
}
