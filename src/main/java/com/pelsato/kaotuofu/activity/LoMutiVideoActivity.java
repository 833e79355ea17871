/*
 * Runs a live course room screen: it turns the serialized course entity from the launching intent
 * into an InitParam, asks RtComp for a join parameter, then hands that parameter to RtSdk,
 * registers this activity for every SDK callback and joins the room. Room callbacks either keep
 * the joined user in self and reveal the document view, or release the SDK and finish the screen.
 * Chat callbacks store messages in the shared PublicChatManager and PrivateChatManager singletons
 * and post to mHandler, which refreshes the chat adapter on the main thread. Two nested fragments
 * show the chat list and the course text by reading this activity's fields directly. The
 * full-screen button releases the room, and a RESULT_OK return from the full-screen activity joins
 * it again through enterTheStudio.
 */
package com.pelsato.kaotuofu.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gensee.callback.IAsCallBack;
import com.gensee.callback.IAudioCallBack;
import com.gensee.callback.IChatCallBack;
import com.gensee.callback.ILodCallBack;
import com.gensee.callback.IQACallback;
import com.gensee.callback.IRoomCallBack;
import com.gensee.callback.IVideoCallBack;
import com.gensee.common.ServiceType;
import com.gensee.entity.InitParam;
import com.gensee.net.RtComp;
import com.gensee.pdu.GSDocView;
import com.gensee.qa.QaAnswer;
import com.gensee.qa.QaQuestion;
import com.gensee.room.RTRoom;
import com.gensee.room.RtSdk;
import com.gensee.routine.LiveodItem;
import com.gensee.routine.State;
import com.gensee.routine.UserInfo;
import com.gensee.taskret.OnTaskRet;
import com.gensee.utils.GenseeLog;
import com.gensee.utils.RTLog;
import com.gensee.view.GSVideoView;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.adapter.OnChatAdapter;
import com.pelsato.kaotuofu.adapter.PagerTabFragmentAdapter;
import com.pelsato.kaotuofu.entity.MutiVidoEntity;
import com.pelsato.kaotuofu.entity.PrivateChatManager;
import com.pelsato.kaotuofu.entity.PrivateChatMessage;
import com.pelsato.kaotuofu.entity.PublicChatManager;
import com.pelsato.kaotuofu.entity.PublicChatMessage;
import com.pelsato.kaotuofu.utils.StringUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * @Description: 视频直播室
 */
public class LoMutiVideoActivity extends AppCompatActivity implements
		RtComp.Callback, IRoomCallBack, IAudioCallBack, IChatCallBack,
		IAsCallBack, IVideoCallBack, ILodCallBack, IQACallback,
		View.OnClickListener, View.OnTouchListener, OnTaskRet {
	private static final String TAG = "LoMutiVideoActivity";

	/**
	 * Copied into InitParam by enterTheStudio; it is the service type RtComp actually uses to
	 * resolve the room.
	 */
	private ServiceType serviceType = ServiceType.ST_CASTLINE;

	private Button mutivideo_back_bt, mutivideo_center_bt,
			mutivideo_full_screen_bt;
	private GSDocView docView;
	private ImageView docImageView;
	private TextView flag1_tv_value1;
	private TextView nutivideo_today_tv;
	private TextView flag1_tv_value2;
	/**
	 * Chooses the conversation the chat adapter shows on each refresh; onChatWithPublic refreshes
	 * only while it is -1000, and onChatWithPersion refreshes only when it equals the sender's id.
	 */
	private long mUserID = -1000;
	private MutiVidoEntity mMutiVidoEntity;
	private String lo_course_value1 = "";
	private String teacher_name = "";
	private String lo_course_title = "";
	private OnChatAdapter mOnChatAdapter;
	private TabLayout mPagerSlidingTabStrip;
	private ViewPager viewPager;
	private PagerTabFragmentAdapter mPagerAdapter;
	private LinearLayout advisory_suggest_layout, advisory_other_layout;
	private ListView mContextListView;
	private String qq_consult = "";
	private String qq_group = "";
	private RelativeLayout item3_lay1, item4_lay1,flag1_main_layout1,flag1_main_layout2,
	flag1_main_layout3,flag1_main_layout4;
	private RelativeLayout docLayout;
	private ArrayList<Fragment> viewList;
	/**
	 * Tracks whether the back button and full_Layout are shown; the centre button flips it on each
	 * tap.
	 */
	private boolean is_visible = true;
	private View layout_main;
	private View layout_item1, layout_item2, layout_item3, layout_item4;
	private RelativeLayout full_Layout;

	/**
	 * Join parameter from onInited, kept so onJoin can re-initialise after a failed join;
	 * onRoomLeave clears it, which stops that retry.
	 */
	private String rtParam;
	private RtSdk rtSdk;
	/**
	 * Non-null only between a successful onRoomJoin and the next release; onBackPressed uses it to
	 * decide between leaving the room and releasing directly.
	 */
	private UserInfo self;
	/**
	 * Request code for the full-screen activity; onActivityResult re-enters the room only for this
	 * code together with RESULT_OK.
	 */
	public static final int REQUSET = 1;
	private int full_screen = 0;

	private GSVideoView videoViewLod;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lo_course_mutivideo);
		// Keeps the soft keyboard hidden when the screen opens; a failure here is printed and does
		// not stop creation.
		try {
			getWindow()
					.setSoftInputMode(
							WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Intent i = getIntent();
		lo_course_value1 = i.getStringExtra("lo_course_value1");
		teacher_name = i.getStringExtra("teacher_name");
		qq_consult = i.getStringExtra("qq_consult");
		qq_group = i.getStringExtra("qq_group");
		lo_course_title = i.getStringExtra("lo_course_title");
		mMutiVidoEntity = (MutiVidoEntity) i.getSerializableExtra("mve");
		rtSdk = new RtSdk();
		// docView, docImageView and the centre button are looked up before enterTheStudio because
		// onInit and onRoomJoin use them once the SDK calls back.
		docView = (GSDocView) findViewById(R.id.docView);
		docImageView = (ImageView) findViewById(R.id.docImageView);
		mutivideo_center_bt = (Button) findViewById(R.id.mutivideo_center_bt);
		mOnChatAdapter = new OnChatAdapter(this);
		// Without the "mve" extra no room is entered, but the tabs and buttons below are still set
		// up.
		if (mMutiVidoEntity != null) {
			/**进入直播间*/
			enterTheStudio();
		}
		initViewPager();
		initView();

	}
	/**
	 * @Description: 进入直播间
	 */
	private void enterTheStudio() {
		// Login account, login password and join password are sent as empty strings; only domain,
		// number, nickname and the parsed uid come from the entity.
		String domain = mMutiVidoEntity.getDomain();
		String number = mMutiVidoEntity.getNumber();
		String loginAccount = "";
		String loginPwd = "";
		String nickName = mMutiVidoEntity.getName();
		String joinPwd = "";
		String uid = mMutiVidoEntity.getUid();
		// RtComp reports back to this activity through onInited with a join parameter or onErr
		// with a code.
		RtComp rtComp = new RtComp(this, this);
		InitParam initParam = new InitParam();
		initParam.setDomain(domain);
		initParam.setNumber(number);
		initParam.setLoginAccount(loginAccount);
		initParam.setLoginPwd(loginPwd);
		initParam.setNickName(nickName);
		initParam.setJoinPwd(joinPwd);
		initParam.setServiceType(serviceType);
		// The uid string is turned into a long by StringUtil before it becomes the user id.
		initParam.setUserId(StringUtil.getLongFromString(uid));
		rtComp.initWithGensee(initParam);
	}
	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * @Description: 界面初始化并未相应按钮的初始点击事件
	 */
	private void initView() {
		// Every layout and button found here shares one click listener; only the suggest layout
		// and the three buttons have cases in onClick, so taps on the other views fall to its
		// default branch.
		layout_main = findViewById(R.id.layout_main);
		layout_item1 = findViewById(R.id.layout_item1);
		layout_item2 = findViewById(R.id.layout_item2);
		layout_item3 = findViewById(R.id.layout_item3);
		layout_item4 = findViewById(R.id.layout_item4);
		advisory_suggest_layout = (LinearLayout) findViewById(R.id.advisory_suggest_layout);
		advisory_other_layout = (LinearLayout) findViewById(R.id.advisory_other_layout);
		full_Layout = (RelativeLayout) findViewById(R.id.full_Layout);
		flag1_main_layout1=(RelativeLayout)findViewById(R.id.flag1_main_layout1);
		flag1_main_layout2=(RelativeLayout)findViewById(R.id.flag1_main_layout2);
		flag1_main_layout3=(RelativeLayout)findViewById(R.id.flag1_main_layout3);
		flag1_main_layout4=(RelativeLayout)findViewById(R.id.flag1_main_layout4);
		item3_lay1 = (RelativeLayout) findViewById(R.id.item3_lay1);
		item4_lay1 = (RelativeLayout) findViewById(R.id.item4_lay1);
		docLayout = (RelativeLayout) findViewById(R.id.docLayout);
		flag1_tv_value1 = (TextView) findViewById(R.id.flag1_tv_value1);
		flag1_tv_value2 = (TextView) findViewById(R.id.flag1_tv_value2);
		nutivideo_today_tv = (TextView) findViewById(R.id.nutivideo_today_tv);
		mutivideo_back_bt = (Button) findViewById(R.id.mutivideo_back_bt);
		mutivideo_full_screen_bt = (Button) findViewById(R.id.mutivideo_full_screen_bt);
		docLayout.setOnClickListener(this);
		advisory_other_layout.setOnClickListener(this);
		advisory_suggest_layout.setOnClickListener(this);
		flag1_main_layout1.setOnClickListener(this);
		flag1_main_layout2.setOnClickListener(this);
		flag1_main_layout3.setOnClickListener(this);
		flag1_main_layout4.setOnClickListener(this);
		item3_lay1.setOnClickListener(this);
		item4_lay1.setOnClickListener(this);
		mutivideo_back_bt.setOnClickListener(this);
		mutivideo_center_bt.setOnClickListener(this);
		mutivideo_full_screen_bt.setOnClickListener(this);
	}

	/**
	 * @Description: 初始化ViewPager并为其添加相应事件
	 */
	private void initViewPager() {
		// Fragment order in viewList must match TITLES: index 0 is the chat fragment and index 1
		// is the course-info fragment.
		viewPager = (ViewPager) findViewById(R.id.course_viewpager);
		mPagerSlidingTabStrip = (TabLayout) findViewById(R.id.course_tabs);
		viewList = new ArrayList<Fragment>();
		LoMutiVideoFragment1 mFragment1 = new LoMutiVideoFragment1();
		LoMutiVideoFragment2 mFragment2 = new LoMutiVideoFragment2();
		viewList.add(mFragment1);
		viewList.add(mFragment2);
		String[] TITLES = { "直播讨论", "课程信息" };
		mPagerAdapter = new PagerTabFragmentAdapter(getSupportFragmentManager(),
				TITLES, viewList);
		viewPager.setAdapter(mPagerAdapter);
		mPagerSlidingTabStrip.setupWithViewPager(viewPager);
		mPagerSlidingTabStrip.setTabsFromPagerAdapter(mPagerAdapter);
	}

	@Override
	public void onInited(String param) {
		// The parameter is stored before use so that onJoin can replay initWithParam with it
		// later.
		rtParam = param;
		rtSdk.initWithParam("", param, LoMutiVideoActivity.this);

	}

	@Override
	public void onErr(int error) {
		RTLog.d(TAG, "onErr = " + error);
		// Each known RtComp code shows its own toast; any other code, such as -105, shows the
		// generic message with the number appended.
		switch (error) {
		case -107:
			toast("initParam 不正确");
			break;
		case -106:
			toast("请选择正确服务类型（webcast meeting training）");
			break;
		case -104:
			toast("请检查网络");
			break;
		case -100:
			toast("domain不正确");
			break;
		case -101:
			toast("连接超时，请重试");
			break;
		case 0:
			toast("直播间不存在");
			break;
		case 4:
			toast("口令错误");
			break;
		default:
			toast("初始化错误，错误码：" + error + ",请查对");
			break;
		}
	}

	@Override
	public void onInit(boolean isOk) {
		// When isOk is false nothing is shown and the room is not joined.
		RTLog.d(TAG, "OnInit = " + isOk);
		if (isOk) {
			// The document view and all callbacks are registered before join so that no early
			// room, video or chat event is missed.
			rtSdk.setDocView(docView);
			rtSdk.setVideoCallBack(this);
			rtSdk.setAudioCallback(this);
			rtSdk.setLodCallBack(this);
			rtSdk.setChatCallback(this);
			rtSdk.setAsCallBack(this);
			rtSdk.setQACallback(this);
			rtSdk.join(new OnTaskRet() {

				@Override
				public void onTaskRet(boolean isOk, int arg1, String arg2) {
					RTLog.i("join ret = " + isOk);
					if (!isOk) {
						toast("加入失败");
					}
				}
			});
		}
	}

	@Override
	public void onRoomJoin(int error, UserInfo userInfo) {
		RTLog.d(TAG, "onRoomJoin = " + error + " self " + userInfo);
		// Code 0 is the only success; each other code, including ones without a toast such as 1,
		// falls through to release below, which then finishes the screen.
		switch (error) {
		case -1:
			toast("加入参数错误");
			break;
		case 2:
			toast("直播间（课堂）被锁定");
			break;
		case 4:
			toast("人数已满");
			break;
		case 5:
			toast("音频编码不匹配");
			break;
		case 0:
			self = userInfo;
			// View changes are posted to the UI thread in the same way toast posts its Toast.
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					docImageView.setVisibility(View.GONE);
					mutivideo_center_bt.setText("");
				}
			});

			toast("加入成功");
			break;
		case 3:
			toast("组织者已经加入（老师已经加入）");
			break;
		default:
			break;
		}
		if (error != 0) {
			release();
		}
	}

	@Override
	public void onRoomLeave(int error) {
		// Any leave code, known or not, ends in release and so in finish.
		RTLog.d(TAG, "onRoomLeave = " + error);
		rtParam = null;
		switch (error) {
		case 1:
			toast("被踢出直播（课堂）");
			break;
		case 2:
			toast("超时，直播(课堂已过期)");
			break;
		case 3:
			toast("直播（课堂）已经关闭");
			break;
		default:
			break;
		}

		release();
	}

	/**
	 * @Description: 释放资源后关闭界面
	 */
	private void release() {
		// self is cleared before releasing so a later back press takes the direct release path
		// instead of leaving again.
		self = null;
		release(new OnTaskRet() {

			@Override
			public void onTaskRet(boolean isOk, int arg1, String arg2) {
				// finish is posted to the UI thread once the SDK reports that release is done,
				// whatever isOk says.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						finish();
					}
				});
			}
		});
	}

	@Override
	public void onRoomReconnecting() {
		toast("正在重连中");
	}

	/**
	 * The room events from here through onRoomHanddown are accepted and ignored.
	 */
	@Override
	public void onRoomLock(boolean isLock) {
	}

	@Override
	public void onRoomUserJoin(UserInfo userInfo) {
	}

	@Override
	public void onRoomUserUpdate(UserInfo userInfo) {
	}

	@Override
	public void onRoomUserLeave(UserInfo userInfo) {
	}

	@Override
	public void onRoomPublish(State state) {
	}

	@Override
	public void onRoomRecord(State record) {

	}

	@Override
	public void onRoomData(String dataType, long value) {

	}

	@Override
	public void onRoomBroadcastMsg(String msg) {
	}

	@Override
	public void onRoomRollcall(int timeout) {

	}

	@Override
	public void onRoomRollcallAck(long userId) {

	}

	@Override
	public void onRoomHandup(long userId, String data) {

	}

	@Override
	public void onRoomHanddown(long userId) {

	}

	@Override
	public Context onGetContext() {
		// Gives the SDK this activity as its Android context.
		return this;
	}

	@Override
	public void onAudioJoinConfirm(boolean isOk) {

	}

	@Override
	public void onAudioMicOpened() {

	}

	@Override
	public void onAudioMicClosed() {

	}

	@Override
	public void onAudioSpeakerOpened() {

	}

	@Override
	public void onAudioSpeakerClosed() {

	}

	@Override
	public void onAudioMicAvailable(boolean isMicAvailable) {

	}

	@Override
	public void onAudioLevel(int level, long speakerId) {

	}

	@Override
	public void onAsJoinConfirm(boolean isOk) {

	}

	@Override
	public void onAsBegin(final long uid) {
	}

	@Override
	public void onAsEnd() {

	}

	@Override
	public void onAsData(byte[] rgbData, int width, int height) {
	}

	/**
	 * @Description: 离开直播间
	 */
	private void leaveCast() {
		// Leaving makes the SDK call onRoomLeave, which releases the SDK and finishes the
		// activity.
		rtSdk.leave(false, null);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Called after super.onDestroy, so the room is left whichever way the activity is closing.
		leaveCast();
	}

	@Override
	public ServiceType getServiceType() {
		return null;
	}

	@Override
	public void onLodFailed(String error) {
	}

	@Override
	public void onLodStart(LiveodItem liveodItem) {
	}

	@Override
	public void onLodSkip(LiveodItem liveodItem) {

	}

	@Override
	public void onLodPause(LiveodItem liveodItem) {
	}

	@Override
	public void onLodStop(LiveodItem liveodItem) {
	}

	@Override
	public void onLodPlaying(LiveodItem liveodItem) {
	}

	@Override
	public void onLodAdd(LiveodItem liveodItem) {

	}

	@Override
	public void onLodRemove(String flvName) {

	}

	@Override
	public void onVideoJoinConfirm(boolean isOk) {

	}

	@Override
	public void onVideoCameraAvailiable(boolean cameraAvailiable) {

	}

	@Override
	public void onVideoCameraOpened() {

	}

	@Override
	public void onVideoCameraClosed() {

	}

	@Override
	public void onVideoJoin(UserInfo userInfo) {
		// A user's video is displayed only when the id equals the fixed constant; video from any
		// other joining user is not requested here.
		if (userInfo != null) {
			long id = userInfo.getId();
			if (9151314442816847872L == id) {
				rtSdk.displayVideo(id, null);
			}
		}
	}

	@Override
	public void onVideoLeave(long userId) {
		// Mirrors onVideoJoin: only the same fixed id is undisplayed when its owner leaves.
		if (9151314442816847872L == userId) {
			rtSdk.unDisplayVideo(userId, null);
		}
	}

	@Override
	public void onVideoActived(UserInfo userInfo, boolean isActived) {
		// Unlike onVideoJoin, activation applies to any user id, with no fixed-id filter.
		if (userInfo != null) {
			long id = userInfo.getId();
			if (isActived) {// 激活的时候需要请求视频数据
				rtSdk.displayVideo(id, null);
			} else {
				rtSdk.unDisplayVideo(id, null);
			}
		}

	}

	@Override
	public void onVideoDisplay(UserInfo userInfo) {
	}

	@Override
	public void onVideoUndisplay(long userId) {
	}

	@Override
	public void onVideoDataRender(long userId, int videoWidth, int videoHeight,
			int videoRotation, float yuvAspectRatio, byte[] datas) {
	}

	@Override
	public void onJoin(boolean isOk) {
		// 加入失败时释放，并用已保存的参数重新初始化
		if (!isOk) {
			release(new OnTaskRet() {

				@Override
				public void onTaskRet(boolean isOk, int arg1, String arg2) {
					// rtParam is null once onRoomLeave has run, in which case the released SDK
					// stays released.
					if (rtParam != null) {
						rtSdk.initWithParam("", rtParam, LoMutiVideoActivity.this);
					}
				}
			});
		}
	}

	/**
	 * @Description: 释放资源
	 */
	private void release(OnTaskRet callback) {
		// The callback may be null, as with the full-screen button, when nothing has to follow the
		// release.
		rtSdk.release(callback);
	}

	@Override
	public void OnUpgradeNotify(String s) {
	}

	public void onChatMode(boolean allowChat) {
	}

	@Override
	public void onFreeMode(boolean isfreeMode) {
	}

	/**
	 * @Description: 显示短提示
	 * @param msg
	 *            提示内容
	 */
	private void toast(final String msg) {

		// Posted to the UI thread so SDK callbacks on other threads can call this.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT)
						.show();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.advisory_suggest_layout:
			// qq_consult is opened as a URI with ACTION_VIEW; when no app can handle it, the
			// exception is swallowed and the tap does nothing.
			Uri uri = Uri.parse(qq_consult);
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			try {
				startActivity(it);
			} catch (ActivityNotFoundException e) {
			}
			break;
		case R.id.mutivideo_back_bt:
			finish();
			break;
		case R.id.mutivideo_center_bt:
			// Example: the first tap hides the back button and full_Layout and sets is_visible to
			// false; the second tap shows both again.
			if (is_visible) {
				mutivideo_back_bt.setVisibility(View.GONE);
				full_Layout.setVisibility(View.GONE);
				is_visible = false;

			} else {
				is_visible = true;
				mutivideo_back_bt.setVisibility(View.VISIBLE);
				full_Layout.setVisibility(View.VISIBLE);
			}

			break;
		case R.id.mutivideo_full_screen_bt:// 窗口切换监听
			// Release the room (leaving it would end in onRoomLeave, which closes this screen)
			// before handing the same entity and extras to the full-screen activity. Re-entry
			// happens in onActivityResult.
			self = null;
			release(null);
			Intent intent = new Intent(this, LoMutiFullVideoActivity.class);
			intent.putExtra("mve", mMutiVidoEntity);
			intent.putExtra("lo_course_value1", lo_course_value1);
			intent.putExtra("teacher_name", teacher_name);
			intent.putExtra("qq_consult", qq_consult);
			intent.putExtra("qq_group", qq_group);
			intent.putExtra("lo_course_title", lo_course_title);
			intent.putExtra("coursepublicID", "");
			// A result other than RESULT_OK leaves the room released, because onActivityResult
			// then does not call enterTheStudio.
			startActivityForResult(intent, REQUSET);
			break;
		default:
			break;
		}
	}

	/**
	 * @Description: 窗口淡入淡出效果
	 * @param inView
	 *            淡入窗口
	 * @param outView
	 *            隐藏窗口
	 */
	private void intOutAnimation(View inView, View outView) {
		// Starts the enter animation on inView and the exit animation on outView at the same
		// moment; visibility is not changed here.
		Animation in = AnimationUtils.loadAnimation(this,
				R.anim.activity_enter);
		Animation out = AnimationUtils.loadAnimation(this,
				R.anim.activity_exit);
		inView.startAnimation(in);
		outView.startAnimation(out);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Both orientation branches are empty, so a configuration change only reaches the
		// superclass.
		super.onConfigurationChanged(newConfig);
		int ori = newConfig.orientation;
		switch (ori) {
		case Configuration.ORIENTATION_LANDSCAPE:

			break;

		case Configuration.ORIENTATION_PORTRAIT:
			break;
		}
	}

	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		// Returning false leaves every touch unconsumed, so normal handling continues.
		return false;
	}

	@Override
	public void onBackPressed() {
		// Without a joined user the SDK is released and the default back action runs; the release
		// callback may also call finish.
		if (self == null) {
			release();
			super.onBackPressed();
		} else {
			// While joined, the back press is consumed; leaving the room leads through onRoomLeave
			// to release and finish.
			leaveCast();
		}
	}

	/*
	 * 问答回调接口－－开始 ↓
	 */
	@Override
	public void onQaJoinConfirm(int arg0) {
	}

	@Override
	public void onQaSettingUpdate(boolean bAutoDispatchQuestion,
			boolean bAutoPublishQuestion, boolean bQAEnable) {
		// Question-and-answer settings are only logged.
		GenseeLog.d(TAG, "onQaSettingUpdate isAutoDispatchQuestion = "
				+ bAutoDispatchQuestion + " isAutoPublishQuestion = "
				+ bAutoPublishQuestion + " isQAEnable = " + bQAEnable);
	}

	@Override
	public void onQaQuestion(QaQuestion qaQuestion, int updateType) {
		GenseeLog.d(TAG, "onQaQuestion " + updateType);
		// Only update types 0 and 1 are formatted; other types are logged above and otherwise
		// ignored.
		if (1 == updateType || updateType == 0) {

			// Example: a question "A" with one answer "B" from owner "T" produces the header, then
			// a 问 line with A, then a 答 line of the form T-B, each ending in a newline.
			StringBuilder builder = new StringBuilder("问答：\n");
			qaQuestion.getStrQuestionId();
			builder.append("问：")
					.append(qaQuestion.getStrQuestionContent())
					.append('\n');
			qaQuestion.getStrQuestionOwnerName();
			qaQuestion.getStrTaggedUserName();
			qaQuestion.getDwQuestionTime();
			List<QaAnswer> listAnswer = qaQuestion.getQaAnswerList();
			// Null answer lists and null answer entries are skipped.
			if (null != listAnswer) {
				for (QaAnswer aListAnswer : listAnswer) {
					if (null != aListAnswer) {
						// 答案信息
						aListAnswer.getStrAnswerId();
						String strAnswerContent = aListAnswer
								.getStrAnswerContent();
						builder.append("答：")
								.append(aListAnswer.getStrAnswerOwnerName())
								.append('-').append(strAnswerContent)
								.append('\n');
						aListAnswer.getLlAnswerOwnerId();
						aListAnswer.getDwAnswerTime();
					}
				}
			}
		}
	}

	public void closeVote() {
	}

	@Override
	public void onRoomSubject(String subject) {
	}

	@Override
	public String onSettingAppPlatform() {
		// Reports an empty platform string to the SDK.
		return "";
	}

	@Override
	public void onLottery(byte type, String id) {
	}

	@Override
	public void onChatMode(int chatMode) {
	}

	@Override
	public void onChatJoinConfirm(boolean bRet) {
	}

	@Override
	public void onChatWithPersion(UserInfo userInfo, String msg, String rich) {
		// An incoming private message is stored under the sender's id, so each conversation is
		// keyed by the other user.
		PrivateChatMessage mPrivateChatMessage = new PrivateChatMessage();
		mPrivateChatMessage.setMsg(msg);
		mPrivateChatMessage.setTime(Calendar.getInstance().getTimeInMillis());
		mPrivateChatMessage.setmSendID(userInfo.getId());
		mPrivateChatMessage.setRich(rich);
		mPrivateChatMessage.setmSendName(userInfo.getName());
		PrivateChatManager.getIns().addMsg(userInfo.getId(),
				mPrivateChatMessage);
		// The chat list is refreshed only when that sender's conversation is the one being shown.
		if (mUserID == userInfo.getId()) {
			mHandler.sendEmptyMessage(0);
		}
	}

	@Override
	public void onChatWithPublic(UserInfo userInfo, String msg, String rich) {
		// Public messages go into one shared list with no sender id, only the sender's name.
		PublicChatMessage mPublicChatMessage = new PublicChatMessage();
		mPublicChatMessage.setMsg(msg);
		mPublicChatMessage.setRich(rich);
		mPublicChatMessage.setmSendName(userInfo.getName());
		mPublicChatMessage.setTime(Calendar.getInstance().getTimeInMillis());
		PublicChatManager.getIns().addMsg(mPublicChatMessage);
		if (mUserID == -1000) {
			mHandler.sendEmptyMessage(0);
		}
	}

	/**
	 * A private message this user sent is stored under the receiver's id, with this user as
	 * sender, so it appears in the same conversation as the replies.
	 */
	@Override
	public void onChatToPersion(long receiveUserId, String msg, String rich) {
		PrivateChatMessage mPrivateChatMessage = new PrivateChatMessage();
		mPrivateChatMessage.setMsg(msg);
		mPrivateChatMessage.setTime(Calendar.getInstance().getTimeInMillis());
		mPrivateChatMessage.setmSendID(RTRoom.getIns().getUserId());
		mPrivateChatMessage.setRich(rich);
		mPrivateChatMessage.setReceiveUserId(receiveUserId);
		mPrivateChatMessage.setmSendName(rtSdk.getSelfUserInfo().getName());
		PrivateChatManager.getIns().addMsg(receiveUserId, mPrivateChatMessage);
		// Refreshes without checking mUserID, unlike the two incoming-chat callbacks.
		mHandler.sendEmptyMessage(0);
	}

	@Override
	public void onChatEnable(boolean bEnable) {

	}

	public void selectAvatar(String sAvatar, int avatarID) {
	}

	/**
	 * @Description: 刷新聊天列表
	 */
	public Handler mHandler = new Handler() {

		// The handler is built with the activity on the main thread, so this runs there; every
		// message, whatever its what value, rebuilds the adapter for mUserID.
		@Override
		public void handleMessage(Message msg) {
			mOnChatAdapter.init(mUserID);
		}

	};

	@Override
	public void onTaskRet(boolean isOk, int errId, String desc) {
		// The activity is passed as the task callback to chatWithPublic by the chat fragment, so
		// each send result refreshes the chat list.
		mHandler.sendEmptyMessage(0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a RESULT_OK return from the full-screen activity joins the room again, reusing the
		// same entity.
		if (requestCode == REQUSET && resultCode == RESULT_OK) {
			/**进入直播间*/
			enterTheStudio();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * @Description: 直播讨论
	 */
	@SuppressLint("ValidFragment")
	public static class LoMutiVideoFragment1 extends Fragment implements
			View.OnClickListener {
		/**
		 * Chat tab; it hosts the message list and input box, and it needs LoMutiVideoActivity as
		 * its host because it casts getActivity to reach the adapter and rtSdk.
		 */
		private View view;
		private EditText mChatEditText;
		private Button mSendmsgButton;
		private ListView mContextListView;

		private String cid = "";

		public LoMutiVideoFragment1() {
			super();
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
								 final Bundle savedInstanceState) {
			view = inflater.inflate(R.layout.lo_course_mutivideo_item2,
					container, false);
			initView(view);
			return view;
		}

		private void initView(View view) {
			mContextListView = (ListView) view
					.findViewById(R.id.chat_context_listview);
			((LoMutiVideoActivity) getActivity()).mContextListView = mContextListView;
			// Before this, the list view is handed to the activity's field, and it is bound to the
			// activity's shared chat adapter below.
			mSendmsgButton = (Button) view.findViewById(R.id.chat_sendmsg);
			mChatEditText = (EditText) view.findViewById(R.id.chat_edittext);

			mContextListView.setAdapter(((LoMutiVideoActivity) getActivity()).mOnChatAdapter);
			mSendmsgButton.setOnClickListener(this);

		}

		@Override
		public void onPause() {
			super.onPause();
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.chat_sendmsg:
				String mStringText = mChatEditText.getText().toString();
				// Text that is empty or only whitespace is not sent; the hint is replaced with a
				// warning and the typed text stays.
				if (!"".equals(mStringText.trim())) {
					((LoMutiVideoActivity) getActivity()).rtSdk.chatWithPublic(mStringText, (LoMutiVideoActivity) getActivity());
					mChatEditText.setText("");
					try {
						// Scrolls to the last public message; with 5 stored messages this selects
						// position 4.
						mContextListView.setSelection(PublicChatManager.getIns()
								.getMsgList().size() - 1);
						((InputMethodManager) getActivity().getSystemService(INPUT_METHOD_SERVICE))
								.toggleSoftInput(0,
										InputMethodManager.HIDE_NOT_ALWAYS);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					mChatEditText.setHint("内容不能为空!");
				}
				break;
			default:
				break;
			}
		}

	}

	/**
	 * @Description: 课程信息
	 */
	@SuppressLint("ValidFragment")
	public static class LoMutiVideoFragment2 extends Fragment implements View.OnClickListener {
		/**
		 * Course-info tab; its text comes from the activity's intent extras, so it also requires
		 * LoMutiVideoActivity as host.
		 */
		private View view;
		private TextView flag1_tv_key1,flag1_tv_value1,flag1_tv_value2;
		
		public LoMutiVideoFragment2() {
			super();
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			view = inflater.inflate(R.layout.lo_course_mutivideo_item1,
					container, false);
			initView(view);
			return view;
		}

		private void initView(View view) {
			flag1_tv_key1 = (TextView) view.findViewById(R.id.flag1_tv_key1);
			flag1_tv_value1 = (TextView) view.findViewById(R.id.flag1_tv_value1);
			flag1_tv_value2 = (TextView) view.findViewById(R.id.flag1_tv_value2);
			LoMutiVideoActivity activity = (LoMutiVideoActivity) getActivity();
			flag1_tv_key1.setText(activity.lo_course_title);
			flag1_tv_value1.setText(activity.lo_course_value1);
			// The value2 line combines teacher_name and qq_group into one sentence; a missing
			// extra appears as the text null.
			flag1_tv_value2.setText("参与疑难问题讨论,请于课前加入" + activity.teacher_name
					+ "老师的托友群:" + activity.qq_group);
		}

		@Override
		public void onResume() {
			super.onResume();
		}

		@Override
		public void onPause() {
			super.onPause();
		}

		@Override
		public void onClick(View v) {
			// No view in this fragment is registered with this listener, and every id falls to the
			// empty default.
			switch (v.getId()) {
			default:
				break;
			}
		}

	}
}
