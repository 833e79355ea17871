/*
 * Central navigation helper for the app's screens. Each goto method builds an explicit Intent from
 * the bound owner activity to one screen, attaches extras under fixed string keys and starts it.
 * Some also add FLAG_ACTIVITY_CLEAR_TOP or finish the owner so Back does not return to it. Two
 * methods write first-launch or login state into the "ceshi" SharedPreferences before leaving. A
 * static list shared by all instances records activities registered through pushActivity, so
 * popAllActivity and exitApp can finish them together, and exitQuestion shows a confirmation
 * dialog over a given page.
 */
package com.pelsato.kaotuofu.jumpcontrol;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.activity.AboutKaotuofuActivity;
import com.pelsato.kaotuofu.activity.ApplicationsRecommendedActivity;
import com.pelsato.kaotuofu.activity.BootLoadActivity;
import com.pelsato.kaotuofu.activity.CompleteEmailActivity;
import com.pelsato.kaotuofu.activity.CompleteInfoActivity;
import com.pelsato.kaotuofu.activity.CustomPreferenceActivity;
import com.pelsato.kaotuofu.activity.DictationListenCoverActivity;
import com.pelsato.kaotuofu.activity.IntensiveListenCoverActivity;
import com.pelsato.kaotuofu.activity.LearningRecordActivity;
import com.pelsato.kaotuofu.activity.LoAdvisoryActivity;
import com.pelsato.kaotuofu.activity.LoCourseAccountsActivity;
import com.pelsato.kaotuofu.activity.LoCourseAccountsBuyActivity;
import com.pelsato.kaotuofu.activity.LoCourseAccountsFundingActivity;
import com.pelsato.kaotuofu.activity.LoCourseDetailsActivity;
import com.pelsato.kaotuofu.activity.LoCourseMainActivity;
import com.pelsato.kaotuofu.activity.LoCourseMyCaDetailsActivity;
import com.pelsato.kaotuofu.activity.LoCourseMyDetailsActivity;
import com.pelsato.kaotuofu.activity.LoCourseMyTradereActivity;
import com.pelsato.kaotuofu.activity.LoLoadURLWebActivity;
import com.pelsato.kaotuofu.activity.LoadURLWebActivity;
import com.pelsato.kaotuofu.activity.LoginActivity;
import com.pelsato.kaotuofu.activity.MainActivity1;
import com.pelsato.kaotuofu.activity.MobileRegisterActivity;
import com.pelsato.kaotuofu.activity.ModifyPasswordActiviy;
import com.pelsato.kaotuofu.activity.OpinionFeedbackActivity;
import com.pelsato.kaotuofu.activity.PBTHomeActivity;
import com.pelsato.kaotuofu.activity.PBTHomeDicationActivity;
import com.pelsato.kaotuofu.activity.QQAuthorizeActivity;
import com.pelsato.kaotuofu.activity.QuestionDetailActivity;
import com.pelsato.kaotuofu.activity.QuestionDetailResultActivity;
import com.pelsato.kaotuofu.activity.RegisterActivity;
import com.pelsato.kaotuofu.activity.SSSHomeActivity;
import com.pelsato.kaotuofu.activity.SSSHomeDicationActivity;
import com.pelsato.kaotuofu.activity.SinaAuthorizeActivity;
import com.pelsato.kaotuofu.activity.StartAnswerActivity;
import com.pelsato.kaotuofu.activity.StatementActivity;
import com.pelsato.kaotuofu.activity.TPOHomeActivity;
import com.pelsato.kaotuofu.activity.TPOHomeDication1Activity;
import com.pelsato.kaotuofu.activity.TPOHomeDication2Activity;
import com.pelsato.kaotuofu.activity.ToneSoundActivity;
import com.pelsato.kaotuofu.entity.CourseCalendarEntity;
import com.pelsato.kaotuofu.entity.CourseDetailsEntity;
import com.pelsato.kaotuofu.entity.QuestionEntity;
import com.pelsato.kaotuofu.entity.SecondClassification;
import com.pelsato.kaotuofu.entity.User;

import java.util.ArrayList;

/**
 * activity 跳转
 *
 */
public class ActivityJumpControl {
	private static ActivityJumpControl mInstance = null;
	/**
	 * The activity every goto method launches from; in the methods that call finish() it is also
	 * the one closed. It is set once in the constructor and never reassigned.
	 */
	private Activity mOwner = null;
	/**
	 * Static, so it outlives each short-lived instance and is shared by all of them; entries stay
	 * in push order and keep a strong reference to each activity until popActivity removes it.
	 */
	private static ArrayList<Activity> mArrayList = new ArrayList<Activity>();

	private ActivityJumpControl(Activity owner) {
		mOwner = owner;
	}

	/**
	 * Every call returns an instance bound to the activity passed in, so no finished activity is
	 * kept by a static field. The list of pushed activities is shared by all instances.
	 */
	public static ActivityJumpControl getInstance(Activity owner) {
		return new ActivityJumpControl(owner);
	}

	/**
	 * 跳转到第一次启动欢迎页
	 */
	public void gotoFirstBootLoad() {
		Intent intent = new Intent(mOwner, BootLoadActivity.class);
		// The "ceshi" file is shared with gotoMainActivity(User).
		SharedPreferences sPreferences = mOwner.getSharedPreferences(
				"ceshi", Context.MODE_PRIVATE);
		// commit() writes synchronously, so isFirstOpen=false is stored before the welcome page
		// starts and before the owner finishes below.
		sPreferences.edit().putBoolean("isFirstOpen", false).commit();
		mOwner.startActivity(intent);
		// Finishing the launching screen removes it from the back stack, so Back from the welcome
		// page leaves the app instead of returning here.
		mOwner.finish();
	}

	/**
	 * 登录界面
	 */
	public void gotoLogin() {
		Intent intent = new Intent(mOwner, LoginActivity.class);
		mOwner.startActivity(intent);
	}

	/**
	 * tpo主页
	 */
	public void gotoTPOHome() {
		Intent intent = new Intent(mOwner, TPOHomeActivity.class);
		mOwner.startActivity(intent);
	}

	/**
	 * tpo听写
	 */
	public void gotoTPOHomeDication1Activity() {
		Intent intent = new Intent(mOwner, TPOHomeDication1Activity.class);
		mOwner.startActivity(intent);
	}

	/**
	 * tpo听写
	 */
	public void gotoTPOHomeDication2Activity() {
		Intent intent = new Intent(mOwner, TPOHomeDication2Activity.class);
		mOwner.startActivity(intent);
	}

	/**
	 * 模考
	 */
	public void gotoSSSHome() {
		Intent intent = new Intent(mOwner, SSSHomeActivity.class);
		mOwner.startActivity(intent);
	}

	public void gotoPBTHome() {
		Intent intent = new Intent(mOwner, PBTHomeActivity.class);
		mOwner.startActivity(intent);
	}

	/**
	 * 主界面
	 */
	public void gotoMainActivity() {
		Intent intent = new Intent(mOwner, MainActivity1.class);
		// If MainActivity1 is already in the task, CLEAR_TOP finishes everything above it and
		// brings it forward, so the main screen is not stacked twice.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mOwner.startActivity(intent);
		// Covers the case where MainActivity1 was not yet in the task: without finish() the owner
		// would stay underneath the new main screen.
		mOwner.finish();
	}

	public void gotoMainActivity(User mUser) {
		Intent intent = new Intent(mOwner, MainActivity1.class);
		SharedPreferences sPreferences = mOwner.getSharedPreferences(
				"ceshi", Context.MODE_PRIVATE);
		// mUser must be non-null, since getUserid() and getUsername() are called on it.
		SharedPreferences.Editor mEditor = sPreferences.edit();
		// uid, is_first=1, uname and isSavePassword=true go out in one commit, so a screen reading
		// "ceshi" after MainActivity1 starts sees all four values or none.
		mEditor.putInt("uid", mUser.getUserid());
		mEditor.putInt("is_first", 1);
		mEditor.putString("uname", mUser.getUsername());
		mEditor.putBoolean("isSavePassword", true);
		mEditor.commit();
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mOwner.startActivity(intent);
		mOwner.finish();
	}
	/**
	 * 跳转到发音界面
	 * 
	 * @param secondTitle
	 *            二级界面标题
	 * @param mSecondClassification
	 *            封装类
	 */
	public void gotoToneSoundActivity(String secondTitle,
			SecondClassification mSecondClassification) {
		Intent intent = new Intent(mOwner, ToneSoundActivity.class);
		intent.putExtra("secondTitle", secondTitle);
		// The keys "secondTitle" and "mSecondClassification" are the same in the start-answer,
		// question, result, dictation and intensive-listening methods. Each receiving screen must
		// read these exact strings.
		intent.putExtra("mSecondClassification", mSecondClassification);
		// The owner is not finished here, so Back from the tone screen returns to it.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mOwner.startActivity(intent);
	}
	/**
	 * 意见反馈
	 */
	public void gotoOpinionFeedbackActivity() {
		Intent intent = new Intent(mOwner, OpinionFeedbackActivity.class);
		mOwner.startActivity(intent);
	}
	/**
	 * 关于考托符
	 */
	public void gotoAboutKaosifaActivity() {
		Intent intent = new Intent(mOwner, AboutKaotuofuActivity.class);
		mOwner.startActivity(intent);
	}

	/**
	 * 课程咨询
	 */
	public void LoAdvisoryActivity() {
		Intent intent = new Intent(mOwner, LoAdvisoryActivity.class);
		mOwner.startActivity(intent);
	}
	
	/**
	 * 内置网页
	 * @param url 地址
	 */
	public void gotoLoadURLWebActivity(String url){
		// The url string is passed as-is under "url" with no check, so a null or empty value
		// reaches LoadURLWebActivity unchanged.
		Intent intent = new Intent(mOwner, LoadURLWebActivity.class);
		intent.putExtra("url", url);
		mOwner.startActivity(intent);
	}
	
	
	public void gotoLoLoadURLWebActivity(String url){
		// Same "url" key as gotoLoadURLWebActivity, but the target is LoLoadURLWebActivity.
		Intent intent = new Intent(mOwner, LoLoadURLWebActivity.class);
		intent.putExtra("url", url);
		mOwner.startActivity(intent);
	}
	
	/**
	 * 免责声明
	 */
	public void gotoStatementActivity(){
		Intent intent = new Intent(mOwner, StatementActivity.class);
		mOwner.startActivity(intent);
	}
	/**
	 * 开始答题界面
	 * 
	 * @param secondTitle
	 *            二级界面标题
	 * @param mSecondClassification
	 *            封装类
	 */
	public void gotoStartAnswerActivity(String secondTitle,
			SecondClassification mSecondClassification) {
		Intent intent = new Intent(mOwner, StartAnswerActivity.class);
		intent.putExtra("secondTitle", secondTitle);
		intent.putExtra("mSecondClassification", mSecondClassification);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mOwner.startActivity(intent);
		// The owner is finished after the start, so the answering flow replaces the classification
		// screen rather than stacking on it.
		mOwner.finish();
	}

	/**
	 * 答题界面
	 * 
	 * @param secondTitle
	 *            二级界面标题
	 * @param mSecondClassification
	 *            封装类
	 */
	public void gotoQuestionDetailActivity(String secondTitle,
			SecondClassification mSecondClassification) {
		Intent intent = new Intent(mOwner, QuestionDetailActivity.class);
		intent.putExtra("secondTitle", secondTitle);
		intent.putExtra("mSecondClassification", mSecondClassification);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mOwner.startActivity(intent);
		// The question page also finishes its caller, so when the flow starts-answer → questions →
		// result runs through these methods, only the latest screen stays on the stack.
		mOwner.finish();
	}

	/**
	 * 成绩详情界面
	 * 
	 * @param secondTitle
	 *            二级界面标题
	 * @param mSecondClassification
	 *            封装类
	 * @param mQuestionList
	 *            答案集合
	 */
	public void gotoQuestionDetailResultActivity(String secondTitle,
			SecondClassification mSecondClassification,
			ArrayList<QuestionEntity> mQuestionList) {
		Intent intent = new Intent(mOwner, QuestionDetailResultActivity.class);
		intent.putExtra("secondTitle", secondTitle);
		intent.putExtra("mSecondClassification", mSecondClassification);
		// The list travels under "infoList", not under its parameter name, so the result screen
		// must read "infoList". As an ArrayList it goes through the Serializable overload, so each
		// QuestionEntity must be serializable when the Intent is sent.
		intent.putExtra("infoList", mQuestionList);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mOwner.startActivity(intent);
		mOwner.finish();
	}

	/**
	 * 听力
	 * 
	 * @param secondTitle
	 *            二级界面标题
	 * @param mSecondClassification
	 *            封装类
	 */
	public void gotoDictationListenActivity(String secondTitle,
			SecondClassification mSecondClassification) {
		Intent intent = new Intent(mOwner, DictationListenCoverActivity.class);
		intent.putExtra("secondTitle", secondTitle);
		intent.putExtra("mSecondClassification", mSecondClassification);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Unlike the answering screens, the owner stays alive here, so Back from the dictation
		// cover returns to it.
		mOwner.startActivity(intent);
	}

	/**
	 * 精听
	 * 
	 * @param secondTitle
	 *            二级界面标题
	 * @param mSecondClassification
	 *            封装类
	 */
	public void IntensiveListenActivity(String secondTitle,
			SecondClassification mSecondClassification) {
		Intent intent = new Intent(mOwner, IntensiveListenCoverActivity.class);
		intent.putExtra("secondTitle", secondTitle);
		intent.putExtra("mSecondClassification", mSecondClassification);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mOwner.startActivity(intent);
	}
	
	/**
	 * 学习记录
	 */
	public void gotoLearningRecordActivity() {
		Intent intent = new Intent(mOwner, LearningRecordActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mOwner.startActivity(intent);
	}
	/**
	 * 选择课程的界面
	 */
	public void gotoLoCourseMainActivity() {
		Intent intent = new Intent(mOwner, LoCourseMainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mOwner.startActivity(intent);
	}
	
	/**
	 * 跳转到订单信息
	 */
	public void gotoLoCourseMyTradereActivity(String price) {
		Intent intent = new Intent(mOwner, LoCourseMyTradereActivity.class);
		// price is sent as a String, so the receiver has to read it with getStringExtra rather
		// than a numeric getter.
		intent.putExtra("price", price);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mOwner.startActivity(intent);
	}
	/**
	 * 跳转到表信息
	 */
	public void gotoLoCourseAccountsActivity() {
		Intent intent = new Intent(mOwner, LoCourseAccountsActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mOwner.startActivity(intent);
	}
	/**
	 * 应用推荐
	 */
	public void gotoApplicationsRecommendedActivity() {
		Intent intent = new Intent(mOwner, ApplicationsRecommendedActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mOwner.startActivity(intent);
	}
	/**
	 * 跳转模考听写
	 * 
	 */
	public void gotoSSSHomeDicationActivity() {
		Intent intent = new Intent(mOwner, SSSHomeDicationActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mOwner.startActivity(intent);
	}
	/**
	 * 跳转PBT听写
	 * 
	 */
	public void gotoPBTHomeDicationActivity() {
		Intent intent = new Intent(mOwner, PBTHomeDicationActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mOwner.startActivity(intent);
	}
	
	/**
	 * QQ登录
	 */
	public void gotoQQLogin() {
		Intent intent = new Intent(mOwner, QQAuthorizeActivity.class);
		mOwner.startActivity(intent);
		mOwner.finish();
	}
	/**
	 * 跳转新浪登录
	 */
	public void gotoSinaLogin() {
		Intent intent = new Intent(mOwner, SinaAuthorizeActivity.class);
		mOwner.startActivity(intent);
		mOwner.finish();
	}
	
	/**
	 * 手机验证
	 * 	 flag 0表示通过手机登录  1表示通过手机注册 2表示通过手机忘记密码 3表示修改手机号
	 */
	public void gotoMobileRegister(int flag){
		Intent intent = new Intent(mOwner,MobileRegisterActivity.class);
		// flag is passed through unchecked; any int value reaches MobileRegisterActivity.
		intent.putExtra("flag", flag);
		mOwner.startActivity(intent);
	}
	/**
	 * 个性化设置
	 */
	public void gotoCustomPreference(){
		Intent intent = new Intent(mOwner,CustomPreferenceActivity.class);
		mOwner.startActivity(intent);
	}
	/**
	 * 完善资料界面
	 */
	public void gotoCompleteInfo(){
		Intent intent = new Intent(mOwner,CompleteInfoActivity.class);
		mOwner.startActivity(intent);
	}
	/**
	 * 完善邮箱
	 */
	public void gotoCompleteEmailInfo(){
		Intent intent = new Intent(mOwner,CompleteEmailActivity.class);
		mOwner.startActivity(intent);
	}
	/**
	 * 课程详情界面
	 */
	public void gotoLoCourseDetailsActivity(String banner,String cid){
		Intent intent = new Intent(mOwner,LoCourseDetailsActivity.class);
		// banner and cid are both Strings under "banner" and "cid"; gotoLoCourseMyDetailsActivity
		// uses the same two keys for its own screen.
		intent.putExtra("banner", banner);
		intent.putExtra("cid", cid);
		mOwner.startActivity(intent);
	}
	
	/**
	 * 我的课程详情界面
	 */
	public void gotoLoCourseMyDetailsActivity(String banner,String cid){
		Intent intent = new Intent(mOwner,LoCourseMyDetailsActivity.class);
		intent.putExtra("banner", banner);
		intent.putExtra("cid", cid);
		mOwner.startActivity(intent);
	}
	
	/**
	 * 我的日历表
	 */
	public void gotoLoCourseMyCaDetailsActivity(ArrayList<CourseCalendarEntity> calendarMap){
		Intent intent = new Intent(mOwner,LoCourseMyCaDetailsActivity.class);
		// The key is "calendarMap" but the value is an ArrayList of CourseCalendarEntity, carried
		// through the Serializable overload.
		intent.putExtra("calendarMap", calendarMap);
		mOwner.startActivity(intent);
	}
	
	/**
	 * 注册
	 */
	public void gotoRegister(String phoneNumber, int flag,String uid,String siteFrom){
		Intent intent = new Intent(mOwner,RegisterActivity.class);
		// All four values go in as extras even when null; the owner is then finished, so Back from
		// registration skips the calling screen.
		intent.putExtra("phoneNumber", phoneNumber);
		intent.putExtra("flag", flag);
		intent.putExtra("uid", uid);
		intent.putExtra("siteFrom", siteFrom);
		mOwner.startActivity(intent);
		mOwner.finish();
	}
	
	/**
	 * 修改密码
	 */
	public void gotoModifyPasswordActiviy(String phoneNumber){
		Intent intent = new Intent(mOwner,ModifyPasswordActiviy.class);
		// The owner is finished after the start, so Back from the password screen does not return
		// to the caller.
		intent.putExtra("phoneNumber", phoneNumber);
		mOwner.startActivity(intent);
		mOwner.finish();
	}
	
	/**
	 * 支付界面
	 */
	public void gotoLoCourseAccountsFundingActivity(){
		Intent intent = new Intent(mOwner,LoCourseAccountsFundingActivity.class);
		mOwner.startActivity(intent);
		mOwner.finish();
	}
	
	/**
	 * 表信息
	 */
	public void gotoLoCourseAccountsBuyActivity(CourseDetailsEntity mCourseDetailsEntity){
		Intent intent = new Intent(mOwner,LoCourseAccountsBuyActivity.class);
		intent.putExtra("mCourseDetailsEntity", mCourseDetailsEntity);
		// use_check_cid is always the String "0" here, not an int, so the receiver must read it
		// with getStringExtra.
		intent.putExtra("use_check_cid", "0");
		mOwner.startActivity(intent);
		mOwner.finish();
	}
	

	/**
	 * 添加一个Activity
	 * 
	 * @param activity
	 */
	public void pushActivity(Activity activity) {
		// Duplicates are not checked. Pushing the same activity twice adds two entries, and a
		// single popActivity leaves one of them behind.
		mArrayList.add(activity);
	}

	/**
	 * 删除一个 Activity
	 * 
	 * @param activity
	 */
	public void popActivity(Activity activity) {
		// ArrayList.remove(Object) drops only the first matching entry and does nothing when the
		// activity is absent.
		mArrayList.remove(activity);
	}

	/**
	 * 删除所有 Activity
	 * 
	 */
	public void popAllActivity() {
		// Each pass takes the last entry, finishes it and removes it, so the size drops by one
		// every time and the loop ends. For example, [A, B, C] is finished in the order C, B, A.
		// If a finished activity later pops itself, the remove finds nothing.
		while (mArrayList.size() > 0) {
			Activity ac = mArrayList.get(mArrayList.size() - 1);
			ac.finish();
			popActivity(ac);
		}
	}

	/**
	 * 退出程序
	 */
	public void exitApp(Activity activity) {
		popAllActivity();
		// After the tracked activities have been asked to finish, System.exit(0) ends the process,
		// so any screen that was never pushed goes down with the process rather than through
		// finish().
		System.exit(0);
	}

	/**
	 * 退出题目页面
	 */
	public void exitQuestion(final Activity activity) {
		final AlertDialog dlg = new AlertDialog.Builder(activity).create();
		dlg.show();
		Window window = dlg.getWindow();
		// The custom layout is set after show(), because show() is what first builds the dialog's
		// own content; set earlier, it would be replaced.
		window.setContentView(R.layout.show_exit_dialog);
		// btn_ok and btn_cancel are looked up in the dialog window, so both ids must exist in
		// show_exit_dialog or findViewById returns null and setOnClickListener throws.
		Button ok = (Button) window.findViewById(R.id.btn_ok);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// btn_ok only closes the dialog; the question page stays open.
				dlg.cancel();
			}
		});
		Button cancel = (Button) window.findViewById(R.id.btn_cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// btn_cancel closes the dialog and finishes the page that asked.
				dlg.dismiss();
				activity.finish();
			}
		});
	}

}
