/*
 * Joins a Gensee live classroom as a full-screen viewer and shows its document, video and chat.
 * onCreate reads the course extras; when a MutiVidoEntity is present, enterTheStudio passes an
 * InitParam to RtComp. RtComp answers through onInited or onErr, and onInited passes the returned
 * string to RtSdk.initWithParam. onInit then registers the callbacks and joins, and onRoomJoin
 * either records the user in self or releases the SDK and finishes. Chat callbacks store messages
 * in shared chat managers and post to mHandler, which reloads the chat adapter for mUserID.
 */
package com.pelsato.kaotuofu.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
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
import com.pelsato.kaotuofu.entity.MutiVidoEntity;
import com.pelsato.kaotuofu.entity.PrivateChatManager;
import com.pelsato.kaotuofu.entity.PrivateChatMessage;
import com.pelsato.kaotuofu.entity.PublicChatManager;
import com.pelsato.kaotuofu.entity.PublicChatMessage;
import com.pelsato.kaotuofu.utils.StringUtil;

import java.util.Calendar;
import java.util.List;

/**
 * Receives both the RtComp setup callbacks and the RtSdk room callbacks itself, since this same
 * instance is passed to RtComp, to initWithParam and to each callback setter in onInit.
 */
public class LoMutiFullVideoActivity extends AppCompatActivity implements
		// host service
		RtComp.Callback,
		// sdk
		IRoomCallBack, IAudioCallBack, IChatCallBack, IAsCallBack, IVideoCallBack, ILodCallBack, IQACallback, View.OnClickListener, View.OnTouchListener, OnTaskRet {
	private static final String TAG = "LoMutiVideoActivity";
	private RtSdk rtSdk;
	private ServiceType serviceType = ServiceType.ST_CASTLINE;

	private GSDocView docView;
	private ImageView docImageView;

	private GSVideoView videoViewLod;

	private ListView mContextListView;

	// 缓存加入信息
	private String rtParam;

	/**
	 * Holds the joined user only between a successful onRoomJoin and release(); onBackPressed uses
	 * null here to tell whether the user is still in the room.
	 */
	private UserInfo self;

	private RelativeLayout docLayout;
	private RelativeLayout full_Layout;
	private TextView flag1_tv_value1, flag1_tv_value2;
	private TextView nutivideo_today_tv;
	private Button mutivideo_back_bt;
	private Button mutivideo_center_bt;
	private TextView mutivideo_center_tv;
	private Button mutivideo_full_screen_bt;


	private MutiVidoEntity mMutiVidoEntity;
	/**
	 * -1000 marks the public chat view: public messages refresh the chat list only while this
	 * holds -1000, and private messages only when it equals the sender's id.
	 */
	private long mUserID=-1000;

	private OnChatAdapter mOnChatAdapter;

	private String lo_course_value1 = "";
	private String teacher_name = "";
	private String lo_course_title = "";
	private int full_screen = 0;

	private String qq_consult = "";


	private View layout_main;

	private String qq_group = "";

	private boolean is_visible = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Must run before every findViewById below, since they look up views in this layout.
		setContentView(R.layout.lo_course_muti_full_video);
		try {
			getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);// 强制隐藏键盘
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 获取数据
		Intent intent = getIntent();
		lo_course_value1 = intent.getStringExtra("lo_course_value1");
		teacher_name = intent.getStringExtra("teacher_name");
		qq_consult = intent.getStringExtra("qq_consult");
		qq_group = intent.getStringExtra("qq_group");
		lo_course_title = intent.getStringExtra("lo_course_title");
		// Without the "mve" extra no room entry starts, and the screen only shows its layout.
		mMutiVidoEntity = (MutiVidoEntity) intent.getSerializableExtra("mve");
		rtSdk = new RtSdk();

		docView = (GSDocView) findViewById(R.id.docView);//文档试图
		docImageView = (ImageView) findViewById(R.id.docImageView);//文档图片
		// initView registers a click listener on mutivideo_center_bt and onRoomJoin hides both
		// views, so this lookup must come before initView().
		mutivideo_center_bt=(Button)findViewById(R.id.mutivideo_center_bt);
		mutivideo_center_tv=(TextView)findViewById(R.id.mutivideo_center_tv);

		if (mMutiVidoEntity!=null){
			enterTheStudio();
		}

		// mHandler reads this adapter, so it has to be set before any chat refresh message is
		// handled.
		mOnChatAdapter=new OnChatAdapter(this);

		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	/**
	 * Binds the header views and routes clicks on the doc layout and the back, center and
	 * full-screen buttons to onClick; only back and full-screen have their own branch there.
	 */
	private void initView() {
		layout_main=findViewById(R.id.layout_main);
		full_Layout = (RelativeLayout) this.findViewById(R.id.full_Layout);
		docLayout = (RelativeLayout) this.findViewById(R.id.docLayout);

		flag1_tv_value1 = (TextView) findViewById(R.id.flag1_tv_value1);
		flag1_tv_value2 = (TextView) findViewById(R.id.flag1_tv_value2);
		nutivideo_today_tv = (TextView) findViewById(R.id.nutivideo_today_tv);

		mutivideo_back_bt = (Button) findViewById(R.id.mutivideo_back_bt);

		mutivideo_full_screen_bt = (Button) findViewById(R.id.mutivideo_full_screen_bt);

		docLayout.setOnClickListener(this);
		mutivideo_back_bt.setOnClickListener(this);
		mutivideo_center_bt.setOnClickListener(this);
		mutivideo_full_screen_bt.setOnClickListener(this);
	}
	
	/**
	 * Login account, login password and join password are sent empty; the nickname and numeric
	 * user id come from the entity. The activity is passed to RtComp as both context and callback,
	 * so the outcome arrives in onInited or onErr.
	 */
	private void enterTheStudio() {
		String domain = mMutiVidoEntity.getDomain(); // 域名
		String number = mMutiVidoEntity.getNumber(); // 课程号（课堂号）
		String loginAccount = ""; // 登录帐号 暂时不需要
		String loginPwd = ""; // 登录密码暂时不需要
		String joinName = mMutiVidoEntity.getName(); // 参会人名称
		String joinPwd ="";
		String joinUid = mMutiVidoEntity.getUid();

		RtComp rtComp = new RtComp(LoMutiFullVideoActivity.this,
				LoMutiFullVideoActivity.this);

		InitParam initParam = new InitParam();
		initParam.setDomain(domain);//域名
		initParam.setNumber(number);//课程号
		initParam.setLoginAccount(loginAccount);//登录账号
		initParam.setLoginPwd(loginPwd);//登录密码
		initParam.setNickName(joinName);//用户名称
		initParam.setJoinPwd(joinPwd);//加入密码，非登录密码
		initParam.setServiceType(serviceType);//CASTLINE 直播   MEETING 会议   TRAINING 培训
		initParam.setUserId(StringUtil.getLongFromString(joinUid));//自定义加入ID
		rtComp.initWithGensee(initParam);//初始化initParam，比如域名、课程号、用户等

	}


	@Override
	public void onInited(String param) {
		// Cached so onJoin can repeat initWithParam after a failed join; onRoomLeave clears it,
		// which stops that retry once the room has been left.
		rtParam = param;
		rtSdk.initWithParam("", rtParam, this);
	}

	@Override
	public void onErr(int err) {//初始化错误信息
		RTLog.d(TAG, "onErr = " + err);
		// Maps RtComp setup codes to messages. For example, -101 shows the timeout toast, while an
		// unlisted code such as -5 falls to default and shows the generic text with the code
		// appended. No release happens here.
		switch (err) {

			case 0:
				toast("直播间不存在");
				break;

			case -100:
				toast("domain不正确");
				break;
			case -101:
				toast("连接超时，请重试");
				break;
			case -104:
				toast("请检查网络");
				break;
			case -106:
				toast("请选择正确服务类型（webcast meeting training）");
				break;
			case -107:
				toast("initParam 不正确");
				break;
			case 4:
				toast("口令错误");
				break;
			default:
				toast("初始化错误，错误码：" + err + ",请查对");
				break;
		}
	}



	@Override
	public void onInit(boolean success) {
		RTLog.d(TAG, "OnInit = " + success);
		// The document view and callbacks are attached before join, so the join's events reach
		// this activity; a false result stops the flow with nothing beyond the log.
		if (success){
			rtSdk.setDocView(docView);
			// 设置视频回调
			rtSdk.setVideoCallBack(this);
			// 设置音频回调
			rtSdk.setAudioCallback(this);
			// 设置课程回调
			rtSdk.setLodCallBack(this);
			// 设置聊天回调
			rtSdk.setChatCallback(this);
			// 设置桌面共享回调
			rtSdk.setAsCallBack(this);
			// 设置问答回调
			rtSdk.setQACallback(this);
			// Only a failed join task shows a toast here; the room outcome itself arrives through
			// onRoomJoin.
			rtSdk.join(new OnTaskRet() {
				@Override
				public void onTaskRet(boolean success, int retCode, String desc) {
					RTLog.i("join ret = " + success);
					if (!success) {
						toast("加入失败");
					}
				}});

		}
	}



	@Override
	public void onRoomJoin(int err, UserInfo self) {
		RTLog.d(TAG, "onRoomJoin = " + err + " self " + self);
		
		// Code 0 is the only success: it stores self and hides the placeholder image and center
		// controls on the UI thread. Codes -1 and 2 to 5 show a message and other codes show
		// nothing. Every nonzero code then reaches release(), which finishes the activity.
		switch (err) {
			case -1:
				toast("加入参数错误");
				break;
			case 0:
				this.self = self;
				
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						docImageView.setVisibility(View.GONE);
						mutivideo_center_bt.setVisibility(View.GONE);
						mutivideo_center_tv.setVisibility(View.GONE);
						
					}
				});
				
				toast("加入成功");
				break;
			case 2:
				toast("直播间（课堂）被锁定");
				break;
			
			case 3:
				toast("组织者已经加入（老师已经加入）");
				break;
			case 4:
				toast("人数已满");
				break;

			case 5:
				toast("音频编码不匹配");
				break;


			default:
				break;
		}
		if (err != 0) {
			release();
		}
		
	}
	
	


	@Override
	public void onRoomLeave(int reason) {
		RTLog.d(TAG, "onRoomLeave = " + reason);
		// Clearing the cached param keeps onJoin from re-initialising after this leave.
		rtParam = null;
		// Reasons 1 to 3 each get a message; any reason, listed or not, ends in release() and
		// finish.
		switch (reason) {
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
	
	private void release() {
		// Cleared before the SDK release starts, so from here on onBackPressed treats the user as
		// out of the room.
		self = null;
		release(new OnTaskRet() {
			
			@Override
			public void onTaskRet(boolean ret, int id, String desc) {
				// The SDK reports completion through this callback, and finish() is posted to the
				// UI thread from it; ret is not checked, so the activity finishes whatever the
				// release result.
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
	public void onRoomUserJoin(UserInfo user) {

	}

	@Override
	public void onRoomReconnecting() {
		toast("正在重连中");
	}

	@Override
	public void onRoomUserLeave(UserInfo user) {

	}

	@Override
	public void onRoomLock(boolean ok) {

	}

	@Override
	public void onRoomUserUpdate(UserInfo user) {

	}

	@Override
	public Context onGetContext() {
		return LoMutiFullVideoActivity.this;
	}

	@Override
	public void onAudioJoinConfirm(boolean success) {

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
	public void onAudioMicAvailable(boolean bAvailable) {

	}

	@Override
	public void onAudioLevel(int level, long userId) {

	}

	@Override
	public void onAsJoinConfirm(boolean success) {

	}
	
	@Override
	public void onAsBegin(long userId) {

	}

	@Override
	public void onAsEnd() {

	}

	@Override
	public void onAsData(byte[] argb, int width, int height) {

	}

	private void leaveCast() {
		// Leaves without a completion callback; unlike release(), this does not finish the
		// activity.
		rtSdk.leave(false, null);
	}


	
	@Override
	public void OnUpgradeNotify(final String desc) {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Leaves the room whenever the activity is destroyed, whichever path led here.
		leaveCast();
	}

	@Override
	public ServiceType getServiceType() {
		return null;
	}


	@Override
	public void onRoomPublish(State state) {

	}

	@Override
	public void onRoomRecord(State state) {

	}

	@Override
	public void onRoomData(String data, long sendId) {

	}

	@Override
	public void onRoomBroadcastMsg(String data) {

	}

	@Override
	public void onRoomRollcall(int duration) {

	}

	@Override
	public void onRoomRollcallAck(long usrId) {

	}

	@Override
	public void onRoomHandup(long userId, String nodeId) {

	}

	@Override
	public void onRoomHanddown(long userId) {

	}

	@Override
	public void onLodFailed(String reason) {

	}

	@Override
	public void onLodStart(LiveodItem vod) {

	}

	@Override
	public void onLodSkip(LiveodItem vod) {

	}

	@Override
	public void onLodPause(LiveodItem vod) {

	}

	@Override
	public void onLodStop(LiveodItem vod) {

	}

	@Override
	public void onLodPlaying(LiveodItem vod) {

	}

	@Override
	public void onLodAdd(LiveodItem vod) {

	}

	@Override
	public void onLodRemove(String vodId) {

	}

	@Override
	public void onVideoJoinConfirm(boolean isSuccess) {

	}

	@Override
	public void onVideoCameraAvailiable(boolean bAvailable) {

	}

	@Override
	public void onVideoCameraOpened() {

	}

	@Override
	public void onVideoCameraClosed() {

	}

	@Override
	public void onVideoJoin(UserInfo userInfo) {
		if (userInfo != null) {
			long userId = userInfo.getId();
			// Only the user whose id equals this fixed constant is displayed when video joins, and
			// only that id is undisplayed on leave.
			if (9151314442816847872L == userId) {
				rtSdk.displayVideo(userId, null);
			}
		}

	}

	@Override
	public void onVideoLeave(long userId) {
		if (9151314442816847872L == userId) {
			rtSdk.unDisplayVideo(userId, null);
		}

	}

	@Override
	public void onVideoActived(UserInfo userInfo, boolean isActived) {
		if (userInfo != null) {
			long userId = userInfo.getId();
			// Unlike onVideoJoin, activation shows or hides any user's video with no id check.
			if (isActived) {
				rtSdk.displayVideo(userId, null);
			} else {
				rtSdk.unDisplayVideo(userId, null);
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
	public void onVideoDataRender(long userId, int width, int height, int frameFormat, float displayRatio, byte[] data) {
	}

	@Override
	public void onJoin(boolean success) {
		// On a failed join the SDK is released, and in the release callback it is initialised
		// again with the cached rtParam, which restarts onInit and join. If onRoomLeave has
		// cleared rtParam, nothing restarts.
		if (!success) {
			release(new OnTaskRet() {

				@Override
				public void onTaskRet(boolean ret, int id, String desc) {
					if (rtParam != null){
						rtSdk.initWithParam("", rtParam, LoMutiFullVideoActivity.this);
					}
				}
			});
		}
	}
	
	private void release(OnTaskRet ret) {
		rtSdk.release(ret);
	}

	@Override
	public void onFreeMode(boolean isFreeMode) {

	}
	
	public void onChatMode(boolean isChatMode){};

	/**
	 * Posts to the UI thread so SDK callbacks can call it from any thread; the toast uses the
	 * application context.
	 */
	private void toast(final String msg) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(LoMutiFullVideoActivity.this.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void onClick(View v) {
		// advisory_suggest_layout opens qq_consult as a URI and ignores a missing handler. The
		// full-screen and back buttons share one branch: leave the room, return RESULT_OK with an
		// empty intent and finish, without waiting for the leave to complete. Clicks on docLayout
		// or the center button reach default and do nothing.
		switch (v.getId()) {

			case R.id.advisory_suggest_layout:
				Uri uri=Uri.parse(qq_consult);
				Intent i = new Intent(Intent.ACTION_VIEW, uri);
				try {
					startActivity(i);
				} catch (ActivityNotFoundException e) {
				}
				break;
			case R.id.mutivideo_full_screen_bt:
			case R.id.mutivideo_back_bt:
				leaveCast();
				Intent resultIntent = new Intent();
				setResult(Activity.RESULT_OK, resultIntent);
				finish();
				break;

			default:
				break;
		}
	}


	/**
	 * Starts the enter animation on inview and the exit animation on outview at the same time, so
	 * one view enters as the other leaves.
	 */
	private void intOutAnimation(View inview, View outview) {
		Animation inAnimation = AnimationUtils.loadAnimation(this,
				R.anim.activity_enter);
		Animation outAnimation = AnimationUtils.loadAnimation(this,
				R.anim.activity_exit);
		inview.startAnimation(inAnimation);
		outview.startAnimation(outAnimation);
	}

	


	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);
		// Both orientations are left to the superclass; neither branch changes the layout.
		switch (newConfig.orientation) {
			case Configuration.ORIENTATION_LANDSCAPE:
				break;
			case Configuration.ORIENTATION_PORTRAIT:
				break;
			default:
				break;
		}
	}



	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves the touch unconsumed, so normal view handling continues.
		return false;
	}



	/**
	 * Back returns to the small window, which enters the room again. When self is set, the user is
	 * in the room, and back only leaves; it does not finish here. When self is null, the SDK is
	 * released and the normal back handling also runs.
	 */
	@Override
	public void onBackPressed() {
		// RESULT_OK is set on both paths before deciding how to leave.
		setResult(Activity.RESULT_OK);
		if (self == null) {
			
			release();
			super.onBackPressed();
		} else {
			leaveCast();
		}
	}
	
	@Override
	public void onQaJoinConfirm(int ntype) {

	}

	@Override
	public void onQaSettingUpdate(boolean isAutoDispatchQuestion, boolean isAutoPublishQuestion, boolean isQAEnable) {
		GenseeLog.d(TAG, "onQaSettingUpdate isAutoDispatchQuestion = " + isAutoDispatchQuestion + " isAutoPublishQuestion = " + isAutoPublishQuestion + " isQAEnable = " + isQAEnable);
	}

	@Override
	public void onQaQuestion(QaQuestion qaQuestion, int action) {
		GenseeLog.d(TAG, "onQaQuestion " + action);
		StringBuilder builder = new StringBuilder();// 用来显示问答信息
		// Actions 0 and 1 are formatted as one question followed by its answers, each answer line
		// built as owner name, a dash and content; null answers are skipped, and other actions
		// only log.
		if (1 == action || action == 0) {
			builder.append("问答：");
			builder.append("\n");
			String strQuestionId = qaQuestion.getStrQuestionId();
			builder.append("问：");
			String strQuestionContent = qaQuestion.getStrQuestionContent();
			builder.append(strQuestionContent);
			String strQuestionOwnerName = qaQuestion.getStrQuestionOwnerName();
			String strTaggedUserName = qaQuestion.getStrTaggedUserName();
			qaQuestion.getDwQuestionTime();
			builder.append('\n');
			List<QaAnswer> qaArrayList = qaQuestion.getQaAnswerList();
			if (null != qaArrayList) {
				for (QaAnswer answer : qaArrayList) {
					if (null != answer) {
						String StrAnswerId = answer.getStrAnswerId();
						String StrAnswerContent = answer.getStrAnswerContent();
						String strAnswerOwnerName = answer.getStrAnswerOwnerName();
						long answerOwnerId = answer.getLlAnswerOwnerId();
						answer.getDwAnswerTime();
						builder.append("答：");
						builder.append(strAnswerOwnerName).append('-');
						builder.append(StrAnswerContent);
						builder.append('\n');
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
		return "";
	}

	@Override
	public void onLottery(byte type, String content) {
		
	}
	
	@Override
	public void onChatMode(int mode) {
		
	}

	@Override
	public void onChatJoinConfirm(boolean bRet) {


	}

	@Override
	public void onChatWithPersion(UserInfo userInfo, String msg, String rich) {
		// Stored under the sender's id in the shared private manager with the current time; the
		// list is refreshed only when mUserID equals that sender.
		PrivateChatMessage mPrivateChatMessage = new PrivateChatMessage();
		mPrivateChatMessage.setMsg(msg);
		mPrivateChatMessage.setTime(Calendar.getInstance().getTimeInMillis());
		mPrivateChatMessage.setmSendID(userInfo.getId());
		mPrivateChatMessage.setRich(rich);
		mPrivateChatMessage.setmSendName(userInfo.getName());
		PrivateChatManager.getIns().addMsg(userInfo.getId(), mPrivateChatMessage);
		if (this.mUserID == userInfo.getId()) {
			mHandler.sendEmptyMessage(0);
		}
	}

	@Override
	public void onChatWithPublic(UserInfo userInfo, String msg, String rich) {
		// Public messages go to one shared list; a refresh is posted only while mUserID is -1000,
		// the public view.
		PublicChatMessage mPublicChatMessage = new PublicChatMessage();
		mPublicChatMessage.setMsg(msg);
		mPublicChatMessage.setRich(rich);
		mPublicChatMessage.setmSendName(userInfo.getName());
		mPublicChatMessage.setTime(Calendar.getInstance().getTimeInMillis());
		PublicChatManager.getIns().addMsg(mPublicChatMessage);
		if (this.mUserID == -1000) {
			mHandler.sendEmptyMessage(0);
		}
	}

	@Override
	public void onChatToPersion(long userId, String msg, String rich) {
		// Records a message this user sent: the sender is the room's own user id and name, and the
		// receiver is userId. The refresh is posted unconditionally, unlike the two incoming chat
		// handlers.
		PrivateChatMessage mPrivateChatMessage = new PrivateChatMessage();
		mPrivateChatMessage.setMsg(msg);
		mPrivateChatMessage.setTime(Calendar.getInstance().getTimeInMillis());
		mPrivateChatMessage.setmSendID(RTRoom.getIns().getUserId());
		mPrivateChatMessage.setRich(rich);
		mPrivateChatMessage.setReceiveUserId(userId);
		mPrivateChatMessage.setmSendName(rtSdk.getSelfUserInfo().getName());
		PrivateChatManager.getIns().addMsg(userId, mPrivateChatMessage);
		mHandler.sendEmptyMessage(0);
	}

	@Override
	public void onChatEnable(boolean bEnable) {

	}

	public void selectAvatar(String sAvatar, int state) {
	}

	@Override
	public void onTaskRet(boolean ret, int id, String desc) {
		// Any task result handled by the activity itself triggers a chat list reload through
		// mHandler.
		this.mHandler.sendEmptyMessage(0);

	}
	/**
	 * Built with the no-argument Handler constructor while the activity is constructed, so
	 * messages run on the main looper. Every message, whatever its what value, reloads
	 * mOnChatAdapter for mUserID.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			mOnChatAdapter.init(mUserID);
		}
	};
}
