/*
 * Joins a Gensee live cast whose connection details come from a serialized MutiVidoEntity in the
 * launching intent, shows its shared document in docView, and runs an AVIM text chat for the
 * course beside it. The cast path is a chain of callbacks: enterTheStudio starts RtComp, onInited
 * hands the returned rtParam to rtSdk, onInit registers this activity for every SDK callback and
 * joins, and onRoomJoin either keeps the user info in self or releases the SDK and finishes. The
 * chat path starts with GetcourseImConverIDTask, which fetches the conversation id, creates
 * mUserIMClient, joins the conversation and loads recent messages into mMessageList. MsgHandler
 * appends incoming texts to that same list, and the IMAdapter renders it. onStop leaves the
 * conversation and onResume rejoins it.
 */
package com.pelsato.kaotuofu.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.AVIMMessageManager;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.AVIMTypedMessageHandler;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.callback.AVIMMessagesQueryCallback;
import com.avos.avoscloud.im.v2.messages.AVIMAudioMessage;
import com.avos.avoscloud.im.v2.messages.AVIMFileMessage;
import com.avos.avoscloud.im.v2.messages.AVIMImageMessage;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.avos.avoscloud.im.v2.messages.AVIMVideoMessage;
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
import com.pelsato.kaotuofu.BaseActivity;
import com.pelsato.kaotuofu.MyApplication;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.UserBusiness.UserBusiness;
import com.pelsato.kaotuofu.adapter.IMMessageAdapter;
import com.pelsato.kaotuofu.adapter.OnChatAdapter;
import com.pelsato.kaotuofu.entity.MutiVidoEntity;
import com.pelsato.kaotuofu.entity.PrivateChatManager;
import com.pelsato.kaotuofu.entity.PrivateChatMessage;
import com.pelsato.kaotuofu.entity.PublicChatManager;
import com.pelsato.kaotuofu.entity.PublicChatMessage;
import com.pelsato.kaotuofu.utils.ActivityJumpControl;
import com.pelsato.kaotuofu.utils.ShareUtils;
import com.pelsato.kaotuofu.utils.StringUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 
 * 描述:有线视频直播和文档的播放
 */
public class LoMutiVideoActivity1 extends BaseActivity implements RtComp.Callback,
		IRoomCallBack, IAudioCallBack, IChatCallBack, IAsCallBack,
		IVideoCallBack, ILodCallBack, IQACallback, View.OnClickListener,
		View.OnTouchListener, OnTaskRet {
	private static final String TAG = "LoMutiVideoActivity";
	private RelativeLayout layout_into_course_1;
	private RelativeLayout layout_into_course_2;
	private RelativeLayout layout_into_course_3;
	private RelativeLayout layout_into_course_4;
	private RelativeLayout item1_lay1;
	private RelativeLayout item2_lay1;
	private RelativeLayout item3_lay1;
	private RelativeLayout item4_lay1;
	private RtSdk rtSdk;
	private GSDocView docView;
	/**
	 * Passed into InitParam in enterTheStudio to choose the cast service type for the join.
	 */
	private ServiceType serviceType = ServiceType.ST_CASTLINE;
	// 房主Id
	private long mUserID = -1000;
	// 报名成功
	private String lo_course_value1 = "";
	// 今日主打
	private String lo_teacher_value2 = "";
	// 直播标题
	private String lo_course_title = "";// 点直播进直播间的直播标题
	// 全屏标记
	private int full_screen = 0;
	// QQ咨询
	private String qq_consult = "";
	// QQ群Url
	private String qq_group_url = "";
	// 成功标记flag1
	private TextView flag1_tv_value1;
	// 独家视频flag1
	private TextView flag1_tv_value2;
	// 课堂
	private LinearLayout advisory_other_layout;
	// 咨询老师
	private LinearLayout advisory_suggest_layout;
	// 全屏按钮
	private Button mutivideo_full_screen_bt;
	// back
	private Button mutivideo_back_bt;
	// 今日主打标题
	private TextView nutivideo_today_tv;
	// 内容布局
	private RelativeLayout docLayout;
	private View layout_main;
	private View layout_item1;
	private View layout_item2;
	private View layout_item3;
	private View layout_item4;
	private RelativeLayout flag1_main_layout1;
	private RelativeLayout flag1_main_layout2;
	private RelativeLayout flag1_main_layout3;
	private RelativeLayout flag1_main_layout4;
	private EditText mChatEditText;
	private ListView mContextListView;
	private Button mSendmsgButton;
	/**
	 * Backs IMAdapter. It is appended to by sendTextMessage, the history query and MsgHandler, and
	 * all of them scroll the list to the last entry afterwards.
	 */
	private ArrayList<AVIMMessage> mMessageList = new ArrayList<AVIMMessage>();
	private IMMessageAdapter IMAdapter = null;
	/**
	 * Set only in GetcourseImConverIDTask.onPostExecute. Sending, leaving and MsgHandler's filter
	 * all read it, so none of them target the course conversation until that task has finished.
	 */
	private String mConverID = "";
	private String coursepublicID = "";
	private ShareUtils su = null;
	private MutiVidoEntity mMutiVidoEntity;
	/**
	 * Kept from onInited so that onJoin can re-run initWithParam after a failed join. onRoomLeave
	 * sets it to null, which stops that retry once the room has been left.
	 */
	private String rtParam;
	/**
	 * Non-null only between a successful onRoomJoin (result 0) and release(). onBackPressed uses
	 * it to choose between leaving the room and closing straight away.
	 */
	private UserInfo self;

	private GSVideoView videoViewLod;
	private OnChatAdapter mOnChatAdapter;

	// 实时通信
	AVIMClient mUserIMClient = null;
	/**
	 * The same instance must be passed to register in onCreate and to unregister in onDestroy, so
	 * it is kept in a field.
	 */
	private MsgHandler msgHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lo_course_mutivideo);
		// su is read later in GetcourseImConverIDTask.onPostExecute to choose the IM identity, so
		// it has to exist before that task is started at the end of this method.
		su = new ShareUtils(this);
		// 获得有线直播入口的传过来的数据
		Intent intent = getIntent();
		lo_course_value1 = intent.getStringExtra("lo_course_value1");
		lo_teacher_value2 = intent.getStringExtra("lo_teacher_value2");
		qq_consult = intent.getStringExtra("qq_consult");
		qq_group_url = intent.getStringExtra("qq_group_url");
		lo_course_title = intent.getStringExtra("lo_course_title");
		coursepublicID = intent.getStringExtra("coursepublicID");
		mMutiVidoEntity = (MutiVidoEntity) intent
				.getSerializableExtra("mve");		
		// rtSdk and docView are both set up before enterTheStudio, because the callbacks it
		// triggers (onInited, then onInit) call rtSdk and pass docView into it.
		rtSdk = new RtSdk();
		docView = (GSDocView) findViewById(R.id.docView);
		// Without an entity the cast is never joined, but the views and the IM chat below are
		// still set up.
		if (mMutiVidoEntity != null) {
			enterTheStudio();
		}
		initView();

		// 注册IM消息处理器
		msgHandler = new MsgHandler();
		// The handler receives every typed message the IM library delivers. It is registered
		// before the task below starts and is removed again in onDestroy.
		AVIMMessageManager.registerMessageHandler(AVIMTypedMessage.class, msgHandler);

		// 4是有线直播的直播ID
		new GetcourseImConverIDTask().execute("4", coursepublicID);
	}

	@Override
	protected void onResume() {
		// mUserIMClient stays null until the conversation-id task has posted its result, so the
		// first resume after onCreate skips this step, and the task joins the conversation itself.
		// Later resumes rejoin the conversation that onStop left.
		super.onResume();
		if (mUserIMClient != null) {
			joinIMConversation(mConverID);
		}
	}

	/**
	 * Binds the views, routes every clickable panel through onClick, and attaches IMAdapter to
	 * mMessageList. This runs inside onCreate, and AsyncTask.onPostExecute runs later on the main
	 * thread, so the adapter always exists before the task uses it.
	 */
	private void initView() {
		layout_main = findViewById(R.id.layout_main);
		layout_item1 = findViewById(R.id.layout_item1);
		layout_item2 = findViewById(R.id.layout_item2);
		layout_item3 = findViewById(R.id.layout_item3);
		layout_item4 = findViewById(R.id.layout_item4);

		advisory_suggest_layout = (LinearLayout) findViewById(R.id.advisory_suggest_layout);
		advisory_other_layout = (LinearLayout) findViewById(R.id.advisory_other_layout);

		flag1_main_layout1 = (RelativeLayout) findViewById(R.id.flag1_main_layout1);
		flag1_main_layout2 = (RelativeLayout) findViewById(R.id.flag1_main_layout2);
		flag1_main_layout3 = (RelativeLayout) findViewById(R.id.flag1_main_layout3);
		flag1_main_layout4 = (RelativeLayout) findViewById(R.id.flag1_main_layout4);

		layout_into_course_1 = (RelativeLayout) findViewById(R.id.layout_into_course_1);
		layout_into_course_2 = (RelativeLayout) findViewById(R.id.layout_into_course_2);
		layout_into_course_3 = (RelativeLayout) findViewById(R.id.layout_into_course_3);
		layout_into_course_4 = (RelativeLayout) findViewById(R.id.layout_into_course_4);
		item1_lay1 = (RelativeLayout) findViewById(R.id.item1_lay1);
		item2_lay1 = (RelativeLayout) findViewById(R.id.item2_lay1);
		item3_lay1 = (RelativeLayout) findViewById(R.id.item3_lay1);
		item4_lay1 = (RelativeLayout) findViewById(R.id.item4_lay1);

		docLayout = (RelativeLayout) findViewById(R.id.docLayout);
		flag1_tv_value1 = (TextView) findViewById(R.id.flag1_tv_value1);
		flag1_tv_value2 = (TextView) findViewById(R.id.flag1_tv_value2);
		nutivideo_today_tv = (TextView) findViewById(R.id.nutivideo_today_tv);
		mutivideo_back_bt = (Button) findViewById(R.id.mutivideo_back_bt);
		mutivideo_full_screen_bt = (Button) findViewById(R.id.mutivideo_full_screen_bt);
		mChatEditText = (EditText) findViewById(R.id.chat_edittext);
		mContextListView = (ListView) findViewById(R.id.chat_context_listview);
		mSendmsgButton = (Button) findViewById(R.id.chat_sendmsg);
		IMAdapter = new IMMessageAdapter(this, mMessageList);
		mContextListView.setAdapter(IMAdapter);
		mSendmsgButton.setOnClickListener(this);
		advisory_other_layout.setOnClickListener(this);
		advisory_suggest_layout.setOnClickListener(this);
		flag1_main_layout1.setOnClickListener(this);
		flag1_main_layout2.setOnClickListener(this);
		flag1_main_layout3.setOnClickListener(this);
		flag1_main_layout4.setOnClickListener(this);
		layout_into_course_1.setOnClickListener(this);
		layout_into_course_2.setOnClickListener(this);
		layout_into_course_3.setOnClickListener(this);
		layout_into_course_4.setOnClickListener(this);
		item1_lay1.setOnClickListener(this);
		item2_lay1.setOnClickListener(this);
		item3_lay1.setOnClickListener(this);
		item4_lay1.setOnClickListener(this);
		mutivideo_back_bt.setOnClickListener(this);
		mutivideo_full_screen_bt.setOnClickListener(this);
		flag1_tv_value1.setText(lo_course_value1);
		flag1_tv_value2.setText(lo_teacher_value2);
		// The title passed in from the live-entry screen is shown after a fixed prefix.
		nutivideo_today_tv.setText("今日直播:" + lo_course_title);
	}

	// 进入直播间
	private void enterTheStudio() {
		// Builds the join parameters from the entity's domain, number, nickname and uid. The login
		// account, login password and join password are left empty. StringUtil.getLongFromString
		// turns the uid string into the numeric user id. The outcome arrives either in onInited or
		// in onErr.
		String domain = mMutiVidoEntity.getDomain();
		String number = mMutiVidoEntity.getNumber();
		String account = "";
		String pwd = "";
		String nickName = mMutiVidoEntity.getName();
		String joinPwd = "";
		String joinUid = mMutiVidoEntity.getUid();

		RtComp rtComp = new RtComp(this, this);
		InitParam initParam = new InitParam();
		initParam.setDomain(domain);
		initParam.setNumber(number);
		initParam.setLoginAccount(account);
		initParam.setLoginPwd(pwd);
		initParam.setNickName(nickName);
		initParam.setJoinPwd(joinPwd);
		initParam.setServiceType(serviceType);
		initParam.setUserId(StringUtil.getLongFromString(joinUid));
		rtComp.initWithGensee(initParam);
	}

	@Override
	public void onInited(String rtParam) {
		// Stored before initWithParam is called, so that onJoin can retry with the same value.
		// initWithParam reports back through onInit.
		this.rtParam = rtParam;
		rtSdk.initWithParam("", rtParam, this);
	}

	@Override
	public void onErr(int errCode) {
		// Turns initialization error codes into toasts, and any code not listed here is shown with
		// its number. Nothing is released and the activity stays open, so the user remains on the
		// screen after a failure.
		RTLog.d(TAG, "onErr = " + errCode);
		switch (errCode) {
		case 0:
			toast("直播间不存在");
			break;
		case 4:
			toast("口令错误");
			break;
		case -101:
			toast("连接超时，请重试");
			break;
		case -100:
			toast("domain不正确");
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
		default:
			toast("初始化错误，错误码：" + errCode + ",请查对");
			break;
		}
	}

	@Override
	public void onInit(boolean result) {
		// Only a true result continues. The doc view and all callbacks are registered before join,
		// so the room and media events that follow the join already reach this activity. A false
		// result does nothing here. The join task only shows a toast on failure, and the room
		// outcome itself arrives in onRoomJoin.
		RTLog.d(TAG, "OnInit = " + result);
		if (result) {
			rtSdk.setDocView(docView);
			rtSdk.setVideoCallBack(this);
			rtSdk.setAudioCallback(this);
			rtSdk.setLodCallBack(this);
			rtSdk.setChatCallback(this);
			rtSdk.setAsCallBack(this);
			rtSdk.setQACallback(this);
			rtSdk.join(new OnTaskRet() {

				@Override
				public void onTaskRet(boolean ret, int id, String desc) {
					RTLog.i("join ret = " + ret);
					if (!ret) {
						toast("加入失败");
					}
				}
			});
		}
	}

	@Override
	public void onRoomJoin(int result, UserInfo self) {
		// Result 0 keeps the user info in self. Every other code, including codes that have no
		// toast, falls through to release(), which closes the activity.
		RTLog.d(TAG, "onRoomJoin = " + result + " self " + self);
		switch (result) {
		case 0:		
			this.self = self;
			toast("加入成功");
			break;
		case -1:
			toast("加入参数错误");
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
		if (result != 0) {
			release();
		}
	}

	@Override
	public void onRoomLeave(int reason) {
		// rtParam is cleared before release so that an onJoin failure arriving afterwards cannot
		// re-initialize the SDK. Every reason, whether or not it is listed, ends in release() and
		// finish.
		RTLog.d(TAG, "onRoomLeave = " + reason);
		rtParam = null;
		switch (reason) {
		case 0:
			toast("已经退出直播（课堂）");
			break;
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
	 * Clears self first, so onBackPressed treats the user as no longer in the room. finish is
	 * posted with runOnUiThread because the release callback is not guaranteed to arrive on the
	 * main thread.
	 */
	private void release() {
		self = null;
		release(new OnTaskRet() {
			@Override
			public void onTaskRet(boolean ret, int id, String desc) {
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
	public void onRoomLock(boolean locked) {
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
	public void onRoomReconnecting() {
		// Goes through toast(), which posts to the UI thread.
		toast("正在重连中");
	}

	@Override
	public Context onGetContext() {
		// Gives the SDK this activity as its context.
		return this;
	}

	@Override
	public void onAudioJoinConfirm(boolean ok) {
	}

	@Override
	public void onAudioMicOpened() {}

	@Override
	public void onAudioMicClosed() {}

	@Override
	public void onAudioSpeakerOpened() {}

	@Override
	public void onAudioSpeakerClosed() {}

	@Override
	public void onAudioMicAvailable(boolean ok) {
	}

	@Override
	public void onAudioLevel(int level, final long userId) {
	}

	@Override
	public void onAsJoinConfirm(boolean ok) {
	}

	@Override
	public void onAsBegin(long userId) {
	}

	@Override
	public void onAsEnd() {
	}

	@Override
	public void onAsData(byte[] data, int width, int height) {
	}

	@Override
	public void onRoomPublish(State state) {
	}

	@Override
	public void onRoomRecord(State state) {
	}

	@Override
	public void onRoomData(String type, long size) {
	}

	@Override
	public void onRoomBroadcastMsg(String msg) {
	}

	@Override
	public void onRoomRollcall(int timeoutSeconds) {
	}

	@Override
	public void onRoomRollcallAck(final long userId) {
	}

	@Override
	public void onRoomHandup(long userId, String nickname) {
	}

	@Override
	public void onRoomHanddown(long userId) {
	}

	@Override
	public void onLodFailed(String errMsg) {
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
	public void onLodRemove(String itemId) {
	}

	/**
	 * Passes no completion callback. Unlike release(), this path does not finish the activity
	 * itself.
	 */
	private void leaveCast() {
		rtSdk.leave(false, null);

	}

	@Override
	protected void onDestroy() {
		// Leaves the cast and unregisters the same MsgHandler that onCreate registered, so the
		// library stops calling into a destroyed activity.
		super.onDestroy();
		leaveCast();
		AVIMMessageManager.unregisterMessageHandler(AVIMTypedMessage.class, msgHandler);

	}

	@Override
	public ServiceType getServiceType() {
		return null;
	}

	@Override
	public void onVideoJoinConfirm(boolean ok) {
	}

	@Override
	public void onVideoCameraAvailiable(boolean ok) {
	}

	@Override
	public void onVideoCameraOpened() {}

	@Override
	public void onVideoCameraClosed() {}

	@Override
	public void onVideoJoin(UserInfo user) {
		if(null != user){
			long userId = user.getId();
			if (9151314442816847872L == userId) {
				rtSdk.displayVideo(userId, null);
			}
		}
	}

	@Override
	public void onVideoLeave(final long userId) {
		// This mirrors onVideoJoin: only the same fixed id is undisplayed.
		if (9151314442816847872L == userId) {
			rtSdk.unDisplayVideo(userId, null);
		}
	}

	@Override
	public void onVideoActived(UserInfo user, boolean bActived) {
		if(null != user){
			long userId = user.getId();
			if (bActived) {
				rtSdk.displayVideo(userId, null);
			} else {
				rtSdk.unDisplayVideo(userId, null);
			}
		}
	}

	@Override
	public void onVideoDisplay(UserInfo user) {
	}

	@Override
	public void onVideoUndisplay(long userId) {
	}

	@Override
	public void onVideoDataRender(long userId, final int width,
			final int height, int frameFormat, float displayRatio,
			final byte[] data) {

	}

	@Override
	public void onJoin(boolean result) {
		if (!result) {
			release(new OnTaskRet() {
				@Override
				public void onTaskRet(boolean ret, int id, String desc) {
					if (rtParam != null) {
						rtSdk.initWithParam("", rtParam, LoMutiVideoActivity1.this);
					}
				}
			});
		}
	}

	private void release(final OnTaskRet ret) {
		// The task callback decides what happens after release: release() finishes the activity,
		// while onJoin re-initializes instead.
		rtSdk.release(ret);
	}

	// IQA回调
	@Override
	public void onQaJoinConfirm(int isOk) {
	}

	@Override
	public void onQaSettingUpdate(boolean isAutoDispatchQuestion,
			boolean isAutoPublishQuestion, boolean isQAEnable) {
		GenseeLog
				.d(TAG, "onQaSettingUpdate isAutoDispatchQuestion = "
						+ isAutoDispatchQuestion + " isAutoPublishQuestion = "
						+ isAutoPublishQuestion + " isQAEnable = "
						+ isQAEnable);
	}

	@Override
	public void onQaQuestion(QaQuestion qaQuestion, int state) {
		GenseeLog.d(TAG, "onQaQuestion " + state);
		if (1 == state || state == 0) {
			StringBuilder sb = new StringBuilder();
			sb.append("问答：\n问：");
			qaQuestion.getStrQuestionId();
			final String questionContent = qaQuestion.getStrQuestionContent();
			qaQuestion.getStrQuestionOwnerName();
			qaQuestion.getStrTaggedUserName();
			qaQuestion.getDwQuestionTime();
			sb.append(questionContent).append('\n');

			List<QaAnswer> answerList = qaQuestion.getQaAnswerList();
			if (answerList != null) {
				for (QaAnswer qa : answerList) {
					if (qa == null) {
						continue;
					}
					qa.getStrAnswerId();
					final String answerContent = qa.getStrAnswerContent();
					final String answerName = qa.getStrAnswerOwnerName();
					qa.getLlAnswerOwnerId();
					qa.getDwAnswerTime();
					sb.append("答：").append(answerName).append('-')
							.append(answerContent).append('\n');
				}
			}
		}
	}

	public void closeVote() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.advisory_suggest_layout:
			// The consult and group links are opened with ACTION_VIEW. If no app can handle them,
			// the ActivityNotFoundException is caught and the tap does nothing.
			Uri uri = Uri.parse(qq_consult);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
			}
			break;
		case R.id.advisory_other_layout:
			Uri uri1 = Uri.parse(qq_group_url);
			Intent intent1 = new Intent(Intent.ACTION_VIEW, uri1);
			try {
				startActivity(intent1);
			} catch (ActivityNotFoundException e) {
			}
			break;
		case R.id.mutivideo_back_bt:
			finish();
			break;
		case R.id.mutivideo_full_screen_bt:// 全屏按钮
			// Toggles full screen. From 0 it goes to 1: the document area fills its parent and the
			// screen locks to landscape. The next tap returns to 0 with a fixed 325-pixel height
			// (a raw pixel value, since LayoutParams sizes are pixels) and locks back to portrait.
			if (full_screen == 0) {
				full_screen = 1;
				docLayout.setLayoutParams(new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			} else {
				full_screen = 0;
				docLayout.setLayoutParams(new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.FILL_PARENT, 325));
				mutivideo_full_screen_bt.setVisibility(View.VISIBLE);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}

			break;
		case R.id.layout_into_course_1:
			// Each of the four entries opens the course details screen with its own fixed id
			// string.
			ActivityJumpControl.getInstance(this).gotoLoCourseDetailsActivity(
					"44");
			break;
		case R.id.layout_into_course_2:
			ActivityJumpControl.getInstance(this).gotoLoCourseDetailsActivity(
					"45");
			break;
		case R.id.layout_into_course_3:
			ActivityJumpControl.getInstance(this).gotoLoCourseDetailsActivity(
					"42");
			break;
		case R.id.layout_into_course_4:
			ActivityJumpControl.getInstance(this).gotoLoCourseDetailsActivity(
					"43");
			break;
		case R.id.item1_lay1:
			// 点击最后的实时问答
			layout_main.setVisibility(View.VISIBLE);
			layout_item4.setVisibility(View.GONE);
			layout_item2.setVisibility(View.GONE);
			layout_item3.setVisibility(View.GONE);
			layout_item1.setVisibility(View.GONE);
			break;
		case R.id.item2_lay1:
			// 点击最后的实时问答
			layout_main.setVisibility(View.VISIBLE);
			layout_item4.setVisibility(View.GONE);
			layout_item2.setVisibility(View.GONE);
			layout_item3.setVisibility(View.GONE);
			layout_item1.setVisibility(View.GONE);
			break;
		case R.id.chat_sendmsg:
			String mStringText = mChatEditText.getText().toString();
			// Empty input only shows a toast. Otherwise the text is handed to sendTextMessage,
			// which does nothing until the IM client exists, and the keyboard is hidden.
			if (mStringText == null || "".equals(mStringText)) {
				Toast.makeText(LoMutiVideoActivity1.this, "请输入内容!",
						Toast.LENGTH_SHORT).show();
			} else {
				sendTextMessage(mStringText);
				// 隐藏软键盘
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
			// The input is cleared in both branches, including after the empty-input toast.
			mChatEditText.setText("");
			break;
		case R.id.item3_lay1:
			// 点击最后的实时问答
			layout_main.setVisibility(View.VISIBLE);
			layout_item4.setVisibility(View.GONE);
			layout_item2.setVisibility(View.GONE);
			layout_item3.setVisibility(View.GONE);
			layout_item1.setVisibility(View.GONE);
			break;
		case R.id.item4_lay1:
			// 点击最后的实时问答
			layout_main.setVisibility(View.VISIBLE);
			layout_item4.setVisibility(View.GONE);
			layout_item2.setVisibility(View.GONE);
			layout_item3.setVisibility(View.GONE);
			layout_item1.setVisibility(View.GONE);
			break;
		case R.id.flag1_main_layout1: // 详情
			// The enter and exit animations start before the visibility switch, so the incoming
			// panel animates in as the main panel is hidden.
			intOutAnimation(layout_item1, layout_main);
			layout_main.setVisibility(View.GONE);
			layout_item1.setVisibility(View.VISIBLE);
			layout_item2.setVisibility(View.GONE);
			layout_item3.setVisibility(View.GONE);
			layout_item4.setVisibility(View.GONE);
			break;
		case R.id.flag1_main_layout2: // 聊天
			intOutAnimation(layout_item2, layout_main);
			layout_main.setVisibility(View.GONE);
			layout_item1.setVisibility(View.GONE);
			layout_item2.setVisibility(View.VISIBLE);
			layout_item3.setVisibility(View.GONE);
			layout_item4.setVisibility(View.GONE);
			break;
		case R.id.flag1_main_layout3:// 答题
			intOutAnimation(layout_item3, layout_main);
			layout_main.setVisibility(View.GONE);
			layout_item3.setVisibility(View.VISIBLE);
			layout_item2.setVisibility(View.GONE);
			layout_item1.setVisibility(View.GONE);
			layout_item4.setVisibility(View.GONE);
			break;
		case R.id.flag1_main_layout4:
			intOutAnimation(layout_item4, layout_main);
			layout_main.setVisibility(View.GONE);
			layout_item4.setVisibility(View.VISIBLE);
			layout_item2.setVisibility(View.GONE);
			layout_item3.setVisibility(View.GONE);
			layout_item1.setVisibility(View.GONE);
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	// IM实时通信

	public void sendTextMessage(final String text_value) {
		// Returns silently until GetcourseImConverIDTask has created the client.
		if (mUserIMClient == null) {
			return;
		}
		// The client is opened again on every send, and the message is built inside the open
		// callback.
		mUserIMClient.open(new AVIMClientCallback() {
			@Override
			public void done(AVIMClient client, AVIMException e) {
				if (e == null) {
					AVIMConversation conv = client.getConversation(mConverID);
					final AVIMTextMessage msg = new AVIMTextMessage();
					msg.setText(text_value);
					// The message is added and shown before sendMessage completes, so it appears
					// at once. A successful send only refreshes the adapter, and a failed send
					// leaves the entry in the list.
					mMessageList.add(msg);
					IMAdapter.dataChanged(mMessageList);
					mContextListView.setSelection(mMessageList.size() - 1);
					conv.sendMessage(msg, new AVIMConversationCallback() {
						@Override
						public void done(AVIMException e) {
							if (e == null) {

								Log.d("Tom & Jerry", "文本发送成功！");
								IMAdapter.notifyDataSetChanged();
							}
						}
					});
				}
			}
		});
	}

	// 加入会话
	public void joinIMConversation(final String converID) {
		// Has no null check, so callers must make sure mUserIMClient is set. onResume tests it,
		// and onPostExecute assigns it just before calling. The client is opened and the
		// conversation is then joined by id.
		mUserIMClient.open(new AVIMClientCallback() {
			@Override
			public void done(AVIMClient client, AVIMException e) {
				if (e == null) {
					// 加入id（conv_id）所对应的会话
					final AVIMConversation conv = client
							.getConversation(converID);
					conv.join(new AVIMConversationCallback() {
						@Override
						public void done(AVIMException e) {
							if (e == null) {
								Log.d("Tom & Jerry", "ldjlfsjl加入use1的会话成功");
							}
						}
					});
				}
			}
		});
	}

	// 退出会话
	public void exitConversion() {
		// Called from onStop. It opens the client, joins the conversation, and quits only after
		// that join succeeds. Each step runs only if the previous callback reported no error.
		mUserIMClient.open(new AVIMClientCallback() {
			@Override
			public void done(AVIMClient client, AVIMException e) {
				if (e == null) {
					final AVIMConversation conv = client.getConversation(mConverID);
					conv.join(new AVIMConversationCallback() {
						@Override
						public void done(AVIMException e) {
							if (e == null) {
								conv.quit(new AVIMConversationCallback() {
									@Override
									public void done(AVIMException e) {
										if (e == null) {
											Log.d("Tom & Jerry", "退出会话成功！");
										}
									}
								});
							}
						}
					});
				}
			}
		});
	}

	// 查找信息
	public void queryMessagesIMConversation(final String converID) {
		// Joins the conversation, then fetches its 10 most recent messages and appends them all to
		// mMessageList. Messages that arrived through MsgHandler before this point stay in front
		// of them.
		mUserIMClient.open(new AVIMClientCallback() {
			@Override
			public void done(AVIMClient client, AVIMException e) {
				if (e == null) {
					// 加入id（conv_id）所对应的会话
					final AVIMConversation conv = client
							.getConversation(converID);
					conv.join(new AVIMConversationCallback() {
						@Override
						public void done(AVIMException e) {
							if (e == null) {
								Log.d("Tom & Jerry", "查询信息加入会话成功");
								// 查询最近10条消息
								conv.queryMessages(10,
										new AVIMMessagesQueryCallback() {
											@Override
											public void done(
													List<AVIMMessage> messageList,
													AVIMException e) {
												if (e == null) {
													mMessageList
															.addAll(messageList);
													IMAdapter
															.dataChanged(mMessageList);
													mContextListView
															.setSelection(mMessageList
																	.size() - 1);
												}
											}
										});
							}
						}
					});
				}
			}
		});
	}

	// imadapter消息处理器
	class MsgHandler extends AVIMTypedMessageHandler<AVIMTypedMessage> {
		/**
		 * Messages from other conversations are ignored. Only text messages are added, and the
		 * list is first trimmed from its oldest end so it never exceeds 30. At 30 entries one is
		 * removed, leaving 29, and the new message brings it back to 30. Image, audio, video and
		 * file messages are not shown.
		 */
		@Override
		public void onMessage(AVIMTypedMessage message,
				AVIMConversation conversation, AVIMClient client) {
			Log.d("Tom & Jerry",
					"message.getMessageType()::" + message.getMessageType());
			if (conversation.getConversationId().equals(mConverID)) {
				if (message instanceof AVIMTextMessage) {
					Log.d("Tom & Jerry", ((AVIMTextMessage) message).getText()
							+ (((AVIMTextMessage) message).getFrom()));
					// 只保留最近的30条消息
					while (mMessageList.size() >= 30) {
						mMessageList.remove(0);
					}
					mMessageList.add(message);
					IMAdapter.dataChanged(mMessageList);
					mContextListView.setSelection(mMessageList.size() - 1);
				} else {
					if (message instanceof AVIMImageMessage
							|| message instanceof AVIMAudioMessage
							|| message instanceof AVIMVideoMessage) {
					} else if (message instanceof AVIMFileMessage) {
					}
				}
			}
			switch (message.getMessageType()) {
			default:
				break;
			}
		}

		@Override
		public void onMessageReceipt(AVIMTypedMessage message,
				AVIMConversation conversation, AVIMClient client) {
		}
	}

	// 获得课程详情的聊天ID
	public class GetcourseImConverIDTask extends
			AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		/**
		 * Runs off the main thread. params[0] is the live-type id ("4" from onCreate) and
		 * params[1] is the course public id, both passed to UserBusiness.courseImConverID.
		 */
		@Override
		protected String doInBackground(String... params) {
			// 课程课程详情页面获取聊天ID
			UserBusiness login = new UserBusiness(LoMutiVideoActivity1.this);
			return login.courseImConverID(params[0], params[1]);
		}

		@Override
		protected void onPostExecute(String result) {
			// 服务端回调
			mConverID = result;
			Log.d("Tom & Jerry", "converID:" + mConverID);
			// 发现自己身份，如果ID为空表示自己身份为游客
			if ("".equals(su.getString("username", ""))) {
				mUserIMClient = AVIMClient.getInstance("Anroid游客"
						+ MyApplication.DEVICE_ID);
			} else {
				mUserIMClient = AVIMClient.getInstance(su.getString(
						"username", ""));
			}

			joinIMConversation(mConverID);
			queryMessagesIMConversation(mConverID);
			super.onPostExecute(result);
		}

	}

	public void selectAvatar(String sAvatar, int resid) {

	}

	/**
	 * view1 plays the enter animation and view2 plays the exit animation, each loaded from the
	 * anim resources on every call.
	 */
	private void intOutAnimation(View view1, View view2) {
		Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(this,
				R.anim.activity_enter);
		Animation hyperspaceJumpAnimation1 = AnimationUtils.loadAnimation(this,
				R.anim.activity_exit);
		view1.startAnimation(hyperspaceJumpAnimation);
		view2.startAnimation(hyperspaceJumpAnimation1);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		switch (newConfig.orientation) {
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		if (self == null) {
			release();
			super.onBackPressed();
			return;
		}
		leaveCast();
	}

	@Override
	public void OnUpgradeNotify(String downloadUrl) {

	}

	@Override
	public void onFreeMode(boolean bFree) {

	}

	public void onChatMode(boolean isAllMode) {

	}

	/**
	 * Posts to the UI thread, so SDK callbacks on other threads can show toasts. The application
	 * context is used for the toast.
	 */
	private void toast(final String msg) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT)
						.show();
			}
		});
	}

	@Override
	public String onSettingAppPlatform() {
		return "";
	}

	// 抽奖提醒出现
	@Override
	public void onLottery(byte code, String jsonString) {
	}

	@Override
	public void onChatMode(int chatMode) {
	}

	@Override
	public void onChatJoinConfirm(boolean bRet) {
		
	}

	/**
	 * Stores the incoming private message under the sender's id in PrivateChatManager. mHandler is
	 * signalled only when the sender's id equals mUserID, which starts at -1000 and is not
	 * reassigned in this class.
	 */
	@Override
	public void onChatWithPersion(UserInfo sender, String textContent,
			String richContent) {
		PrivateChatMessage message = new PrivateChatMessage();
		message.setMsg(textContent);
		message.setTime(Calendar.getInstance().getTimeInMillis());
		message.setmSendID(sender.getId());
		message.setRich(richContent);
		message.setmSendName(sender.getName());
		PrivateChatManager.getIns().addMsg(sender.getId(), message);
		if (mUserID == sender.getId()) {
			mHandler.sendEmptyMessage(0);
		}
	}

	@Override
	public void onChatWithPublic(UserInfo sender, String textContent,
			String richContent) {
		PublicChatMessage mPublicChatMessage = new PublicChatMessage();
		mPublicChatMessage.setMsg(textContent);
		mPublicChatMessage.setRich(richContent);
		mPublicChatMessage.setmSendName(sender.getName());
		mPublicChatMessage.setTime(Calendar.getInstance().getTimeInMillis());
		PublicChatManager.getIns().addMsg(mPublicChatMessage);
		if (mUserID == -1000) {
			mHandler.sendEmptyMessage(0);
		}
		
	}

	@Override
	public void onChatToPersion(long receiveId, String textContent,
			String richContent) {
		PrivateChatMessage message = new PrivateChatMessage();
		message.setMsg(textContent);
		message.setTime(Calendar.getInstance().getTimeInMillis());
		message.setmSendID(RTRoom.getIns().getUserId());
		message.setRich(richContent);
		message.setReceiveUserId(receiveId);
		message.setmSendName(rtSdk.getSelfUserInfo().getName());
		PrivateChatManager.getIns().addMsg(receiveId, message);
		mHandler.sendEmptyMessage(0);
	}
	@Override
	public void onChatEnable(boolean chatEnable) {
	}

	@Override
	public void onTaskRet(boolean ret, int id, String desc) {
		mHandler.sendEmptyMessage(0);
	}

	@Override
	public void onRoomSubject(String subject) {
		
	}
	/**
	 * Created by the field initializer while the activity is being constructed, so it is bound to
	 * the main thread's looper. Its handleMessage has an empty body.
	 */
	public Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
		}
	};

	@Override
	protected void onStop() {
		// The conversation is left on every stop. onResume rejoins it when the activity returns to
		// the foreground. Before the conversation id has arrived there is
		// no client yet, and nothing to leave.
		if (mUserIMClient != null) {
			exitConversion();
		}
		super.onStop();
	}
	

}
