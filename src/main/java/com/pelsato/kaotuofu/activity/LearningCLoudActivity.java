/*
 * Runs a cloud sync screen. One tap sends local study data to a sync server and merges the
 * server's records back into local databases and files. onClick fires up to seven separate
 * requests through Controler: word favourites, sentence favourites, listening practice, listening
 * dictation log, speaking recordings, reading log and notes. Each request carries a request code
 * that routes its reply to one branch of onCallback or onFailCallback. As each stream finishes it
 * advances the shared resultCount, and the completed card appears when the count equals
 * UPDATE_ALL. Per-user sync times are stored in ShareUtils under keys built from the user id, read
 * in initData, and sent as syncTime with each request.
 */
package com.pelsato.kaotuofu.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.pelsato.kaotuofu.BaseActivityTwo;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.UserJsonParse;
import com.pelsato.kaotuofu.db.DBManager;
import com.pelsato.kaotuofu.db.MyDBManager;
import com.pelsato.kaotuofu.db.NoteDatabase;
import com.pelsato.kaotuofu.db.QueryWordDetailDatabase;
import com.pelsato.kaotuofu.entity.BaseResult;
import com.pelsato.kaotuofu.entity.BaseWordInfo;
import com.pelsato.kaotuofu.entity.BaseWordProperty;
import com.pelsato.kaotuofu.entity.CloudPracticeEntity;
import com.pelsato.kaotuofu.entity.CloudPracticeItemEntity;
import com.pelsato.kaotuofu.entity.CloudSubQuestion;
import com.pelsato.kaotuofu.entity.CollectionWordEntity;
import com.pelsato.kaotuofu.entity.DictationRecordEntity;
import com.pelsato.kaotuofu.entity.LittleQuestionEntity;
import com.pelsato.kaotuofu.entity.NoteEntity;
import com.pelsato.kaotuofu.entity.QuestionRecordEntity;
import com.pelsato.kaotuofu.entity.RecordEntity;
import com.pelsato.kaotuofu.entity.UploadCollectionWordEntity;
import com.pelsato.kaotuofu.entity.Upload_collect_entity;
import com.pelsato.kaotuofu.json.JsonObjectUtils;
import com.pelsato.kaotuofu.myview.MyTextView;
import com.pelsato.kaotuofu.utils.ActivityCallback;
import com.pelsato.kaotuofu.utils.Configs;
import com.pelsato.kaotuofu.utils.Controler;
import com.pelsato.kaotuofu.utils.FileUtils;
import com.pelsato.kaotuofu.utils.JSONHelper1;
import com.pelsato.kaotuofu.utils.ShareUtils;
import com.pelsato.kaotuofu.utils.UnzipAssets;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is registered as the ICallback for every Controler it creates, so all network
 * replies return to onCallback or onFailCallback on this instance.
 */
public class LearningCLoudActivity extends BaseActivityTwo implements
ActivityCallback.ICallback {

	private MyDBManager mdb;
	private DBManager db;
	private ShareUtils su;

	/**
	 * Request codes identify which stream a reply belongs to. SPOKEN_UPDATE_ITEM is the only code
	 * whose reply is a downloaded file rather than a JSON envelope.
	 */
	private final int HEARING_PRACTICE = 100;
	private final int HEARING_LISTEN = 200;
	private final int SPOKEN_UPDATE = 300;
	private final int SPOKEN_UPDATE_ITEM = 400;
	private final int READ_UPDATE = 500;
	private final int NETWORK_UPLOAD_WORD = 600;
	private final int NETWORK_UPLOAD_SENTENCE = 700;
	private final int NETWORK_UPLOAD_NOTE = 800;
	/**
	 * Number of streams that must finish before the completed card is shown. uploadWord lowers it
	 * to 6 when it sends no word request, so the count can still be reached.
	 */
	private int UPDATE_ALL = 7;

	private MyTextView simple_num;
	
	private List<Upload_collect_entity> uploads;

	/*
	 *听力练习 
	 */
	private String lastUpdateTime;
	/**
	 * Accumulates the practice rows returned by the server. It is cleared at the start of each
	 * sync so a second tap does not insert the same rows twice.
	 */
	private List<CloudPracticeItemEntity> listeninglog = new ArrayList<CloudPracticeItemEntity>();
	private List<CloudPracticeItemEntity> listListen = new ArrayList<CloudPracticeItemEntity>();
	/*
	 * 听力记录
	 */
	private String lastUpdateListenTime;
	/*
	 * 口语记录
	 */
	private String lastUpdateSpokenTime;
	/*
	 * 阅读记录
	 */
	private String lastUpdateReadTime;

	private CardView synchronous_start, synchronous_ing, synchronous_comple;
	private MyTextView synchronous_ing_txt;

	// 听力记录在处理
	private int listeninglogSize =0;
	/**
	 * Row count of qrelist_write, taken once in initData. updateLocalDB compares only against this
	 * snapshot of local practice rows.
	 */
	private int qrelist_writeSize=0;

	/**
	 * Suffixes appended to the user id to form preference keys for each stream's sync time; user
	 * 42 gives "42practice". The trailing spaces in three of them are part of the stored keys, so
	 * changing them would lose the saved times.
	 */
	private String practice ="practice";
	private String listen ="listen ";
	private String spoken ="spoken ";
	private String read ="read ";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.learning_cloud_activity);
		initViews();
		initData();
	}

	@Override
	public void initViews() {
		simple_num = (MyTextView) findViewById(R.id.simple_num);

		findViewById(R.id.iv_back).setOnClickListener(this);
		findViewById(R.id.simple_num_fram).setOnClickListener(this);

		((MyTextView) findViewById(R.id.tv_title)).setText("云端同步");

		synchronous_start = (CardView) findViewById(R.id.synchronous_start);
		synchronous_ing = (CardView) findViewById(R.id.synchronous_ing);
		synchronous_comple = (CardView) findViewById(R.id.synchronous_comple);
		synchronous_ing_txt = (MyTextView) findViewById(R.id.synchronous_ing_txt);
	}

	private List<QuestionRecordEntity> qrelist_write;
	@Override
	public void initData() {
		db = new DBManager(this);
		su = new ShareUtils(this);
		mdb = new MyDBManager(context);

		// An absent key yields "", which is sent as syncTime.
		lastUpdateTime = su.getString(su.getInt("userid", 0)+practice, "");
		lastUpdateListenTime = su.getString(su.getInt("userid", 0)+listen, "");
		lastUpdateSpokenTime = su.getString(su.getInt("userid", 0)+spoken, "");
		lastUpdateReadTime = su.getString(su.getInt("userid", 0)+read, "");

		// Local practice rows for this user, used by updateLocalDB to drop server rows that
		// already exist locally.
		qrelist_write = mdb.query_questionRecord("select * from learning_log where uid="+su.getInt("userid", 0));
		qrelist_writeSize = qrelist_write.size();
		// With no local practice rows, the stored practice sync time is ignored and "" is sent
		// instead.
		if(qrelist_write.size()==0){
			lastUpdateTime="";
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.simple_num_fram:
			// 新安装时首页尚未解压题目数据库，同步取标题前先解压
			for (String name : new String[] { "toeflapp", "toeflquestion", "ssslist" }) {
				if (!new File(Configs.local_path + "/" + name + ".sqlite").exists()) {
					try {
						UnzipAssets.UnpackZip(this, name + ".zip", Configs.local_path, null, -1);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			synchronous_start.setVisibility(View.GONE);
			synchronous_ing.setVisibility(View.VISIBLE);
			// Resets per-run state so a repeated tap starts counting and downloading from zero.
			resultCount = 0;
			spokenUpdateIndex.clear();
			listeninglog.clear();
			// 单词上传下载
			uploadWord();
			syncCollectionDataFormServer();
			// 听力练习同步
			RequestParams params = new RequestParams();
			params.put("userID", su.getInt("userid", 0));
			params.put("syncTime", lastUpdateTime);
			params.put("sourcePort", "android");
			
			// 网络请求封装
			new Controler(context, params,
					"http://sync.example/iphone/ajaxlisteninglearnlog", Configs.POST_NET, null,
					HEARING_PRACTICE, this);

			// 听力记录同步
			RequestParams paramsListen = new RequestParams();
			paramsListen.put("userID", su.getInt("userid", 0));
			paramsListen.put("syncTime", lastUpdateListenTime);
			paramsListen.put("sourcePort", "android");
			paramsListen.put("result_list", "");
			// 网络请求封装
			new Controler(context, paramsListen,
					"http://sync.example/iphone/ajaxlistenlogv4", Configs.POST_NET, null,
					HEARING_LISTEN, this);

			// 口语记录同步
			//创建Uri对象
			String url = "http://sync.example/iphone/ajaxspeakinglearnlog";
			// This stream uses GET, with its parameters appended to the query string, while the
			// practice, listening, reading and notes streams POST RequestParams.
			Uri uriNet = Uri.parse(url);

			//创建Uri.Builder()对象
			Uri.Builder builder = uriNet.buildUpon();

			//拼接参数
			builder.appendQueryParameter("userID", "" + su.getInt("userid", 0));
			builder.appendQueryParameter("syncTime", lastUpdateSpokenTime);
			builder.appendQueryParameter("sourcePort", "android");
			//创建Uri对象
			Uri uri = builder.build();
			// 网络请求封装
			new Controler(context, null,
					uri.toString(), Configs.GET_NET, null,
					SPOKEN_UPDATE, this);

			// 阅读记录同步
			RequestParams paramsRead = new RequestParams();
			paramsRead.put("userID", su.getInt("userid", 0));
			paramsRead.put("syncTime", lastUpdateReadTime);
			paramsRead.put("sourcePort", "android");
			// 网络请求封装
			new Controler(context, paramsRead,
					"http://sync.example/iphone/ajaxreadinglearnlog", Configs.POST_NET, null,
					READ_UPDATE, this);


			// 笔记上传
			upDownNotes();

			break;

		default:
			break;
		}

	}

	/**
	 * Number of finished streams in the current run, compared with UPDATE_ALL after each callback.
	 */
	private int resultCount =0;
	@Override
	public void onCallback(int requestType, View v, int position,String response_str) {
		BaseResult result1Bean = null;
		// Download replies are skipped here because they have no status envelope to parse. Every
		// other reply must parse into BaseResult before the switch.
		if (requestType!=SPOKEN_UPDATE_ITEM) {
			result1Bean = JSON.parseObject(response_str,
					BaseResult.class);

			// Any status other than 1 shows the server's result text as a toast.
			if (result1Bean.getStatus() != 1) {
				Toast.makeText(context, result1Bean.getResult(), Toast.LENGTH_SHORT).show();
				resultCount++;
				// counted as done, with nothing to merge
				requestType = 0;
			}
		}
		
		
		switch (requestType) {
		case HEARING_PRACTICE:
			CloudPracticeEntity resultBean = JSON.parseObject(result1Bean.getResult(), CloudPracticeEntity.class);
		
			// The sync time is saved only when a log list came back; otherwise the previous time
			// is kept for the next run.
			if (resultBean.getListeninglog()!=null) {
				listeninglog.addAll(resultBean.getListeninglog());
				// updateLocalDB walks the list backwards from this size while removing duplicates,
				// so the size is recorded before any removal.
				listeninglogSize = listeninglog.size();
				// 更新本地数据库
				updateLocalDB();
				
				su.saveString(su.getInt("userid", 0)+practice, resultBean.getSyncTime());
				lastUpdateTime = resultBean.getSyncTime();
			}
			
			resultCount++;
			break;
		case HEARING_LISTEN:
			CloudPracticeEntity resultBeanListen = JSON.parseObject(result1Bean.getResult(), CloudPracticeEntity.class);
			if (resultBeanListen.getList()!=null) {
				// Replaces rather than appends. This stream's rows are applied directly as updates
				// or inserts in dictation_log.
				listListen=resultBeanListen.getList();
				
				updateLocalListenDB();
				
				su.saveString(su.getInt("userid", 0)+listen, resultBeanListen.getSyncTime());
				lastUpdateListenTime = resultBeanListen.getSyncTime();
			}
			resultCount++;
			break;

		case SPOKEN_UPDATE:
			String s = result1Bean.getResult();
			if (!TextUtils.isEmpty(s)) {
				// Queues a recording for download only when its filename resolves inside the
				// record directory and the file is not already there. spokenUpdateIndex stores
				// positions in recordEntities, not filenames.
				recordEntities = JsonObjectUtils.downloadRecordJson(context, s);
				for (int i = 0; i < recordEntities.size(); i++) {
					RecordEntity one = recordEntities.get(i);
					if(isInsideRecordPath(one.getFilename())
							&& !FileUtils.isFileExist1(Configs.tuofushuo_recordpath+"/"+one.getFilename())){
						spokenUpdateIndex.add(i);
					}
				}
				
				if (spokenUpdateIndex.size()>0) {
					RecordEntity one = recordEntities.get(spokenUpdateIndex.get(0));
					// Downloads run one at a time. The position passed to Controler is the index
					// in spokenUpdateIndex, returned in the callback so the next file can be
					// chosen.
					int nowNetPosition = 0;
					new Controler(context, "http://media.example/"
							+ one.getFilename(), Configs.tuofushuo_recordpath,
							one.getFilename(),
							Configs.QINIU_DOWNLOAD_NET,
							SPOKEN_UPDATE_ITEM, null, nowNetPosition, this);
				}else{
				// With nothing to download the stream finishes here. It copies the value stored
				// under "kouyusyncTime" plus user id into this stream's own key.
				lastUpdateSpokenTime = su.getString("kouyusyncTime" + su.getInt("userid", 0), "");
				su.saveString(su.getInt("userid", 0)+spoken, lastUpdateSpokenTime);
					resultCount++;
				}
			} else {
				resultCount++;
			}

			break;

		case SPOKEN_UPDATE_ITEM:
			
			// Position is the index in spokenUpdateIndex of the file just handled. With three
			// queued files the callbacks arrive with 0, 1 and 2, and only after 2 does the next
			// index, 3, equal the size, so the stream is counted once.
			int nowNetPosition1 = position;
			nowNetPosition1++;
			
			if (nowNetPosition1 == spokenUpdateIndex.size()) {
				resultCount ++;
				lastUpdateSpokenTime = su.getString("kouyusyncTime" + su.getInt("userid", 0), "");
				su.saveString(su.getInt("userid", 0)+spoken, lastUpdateSpokenTime);
				
			} else {
				RecordEntity one = recordEntities.get(spokenUpdateIndex.get(nowNetPosition1));
				new Controler(context, "http://media.example/"
						+ one.getFilename(), Configs.tuofushuo_recordpath,
						one.getFilename(),
						Configs.QINIU_DOWNLOAD_NET,
						SPOKEN_UPDATE_ITEM, null, nowNetPosition1, this);
			}

			break;
		case READ_UPDATE:
			// Counted before the empty check, so an empty result still finishes the stream without
			// saving a new reading sync time.
			resultCount++;
			String readResult = result1Bean.getResult();
			if (TextUtils.isEmpty(readResult)) {
				Toast.makeText(context, "阅读同步失败", Toast.LENGTH_SHORT).show();
				break;
			}

			JsonObjectUtils.downloadReadJson(context, readResult);
			// The time saved for this stream is whatever is stored under "readingsyncTime" plus
			// user id after downloadReadJson has run.
			lastUpdateReadTime = su.getString("readingsyncTime"
					+ su.getInt("userid", 0), "");
			su.saveString(su.getInt("userid", 0)+read, lastUpdateReadTime);
			break;
		case NETWORK_UPLOAD_WORD:
			// The raw response is passed on because JSONWord reads its own status and result
			// fields.
			resultCount++;
			// 更新单词库
			JSONWord(response_str);
			
			break;
		case NETWORK_UPLOAD_SENTENCE:
			resultCount++;
			// 修改句子收藏状态
			String userID1 ="" + su.getInt("userid", 0);
			// Every sentence entity sent in syncCollectionDataFormServer is stamped with the
			// current time and its own is_favorite value. The uploads list must still hold what
			// was sent.
			SimpleDateFormat df = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			 String format = df.format(new Date());
			for (Upload_collect_entity uce : uploads) {
				mdb.updateIsFavoriteByJid(uce.getJid(),
						format, userID1, uce.getIs_favorite(),
						"0");
			}
			UserJsonParse user= new UserJsonParse(context);
			user.uploadDictationResultParse(response_str);
			break;
		case NETWORK_UPLOAD_NOTE:
			resultCount++;
			try {
				// Local note changes are committed only when the server returned a result.
				// Uploaded notes are marked with status 1 and deleted notes are removed by jid
				// before the server's notes are merged in. Any exception is logged, and the stream
				// is already counted.
				if (!TextUtils.isEmpty(result1Bean.getResult())) {
					for (NoteEntity itembean : noteslist) {
						itembean.setUploadStatus(1);
						NoteDatabase.getInstance(context).updateNoteInfo(itembean);
					}
					
					for (NoteEntity itembean : notesdeletelist) {
						NoteDatabase.getInstance(context).deleteNoteByJid(""+itembean.getJid());
					}
					// 更新笔记本
					JsonObjectUtils.downloadNoteJson(context, result1Bean.getResult());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		default:
			break;
		}

		// The completed card appears only when the count exactly equals UPDATE_ALL, so each stream
		// must add exactly one.
		if (resultCount==UPDATE_ALL) {
			synchronous_start.setVisibility(View.GONE);
			synchronous_ing.setVisibility(View.GONE);
			synchronous_comple.setVisibility(View.VISIBLE);
		}		
	}

	@Override
	public void onFailCallback(int requestType, View v, int position,
			String response_str) {
		// A failed download does not stop the chain. It moves on to the next queued file, and the
		// stream still completes once the index reaches the end of spokenUpdateIndex.
		if (requestType == SPOKEN_UPDATE_ITEM) {
			int nowNetPosition = position;
			nowNetPosition ++;
			if (nowNetPosition >= spokenUpdateIndex.size()) {
				resultCount++;
				lastUpdateSpokenTime = su.getString("kouyusyncTime"
						+ su.getInt("userid", 0), "");
				su.saveString(su.getInt("userid", 0)+spoken, lastUpdateSpokenTime);
				
				if (resultCount==UPDATE_ALL) {
					synchronous_start.setVisibility(View.GONE);
					synchronous_ing.setVisibility(View.GONE);
				synchronous_comple.setVisibility(View.VISIBLE);
				}
			}else{
			RecordEntity one = recordEntities.get(spokenUpdateIndex.get(nowNetPosition));
			new Controler(context, "http://media.example/"
					+ one.getFilename(), Configs.tuofushuo_recordpath,
					one.getFilename(), Configs.QINIU_DOWNLOAD_NET,
					SPOKEN_UPDATE_ITEM, null, nowNetPosition, this);
			}
		}else{
			// Other failures only change the progress text. resultCount is not advanced, so the
			// completed card does not appear in this run.
			synchronous_ing_txt.setText("同步失败");
		}
	}

	/**
	 * 更新听力
	 */
	private void updateLocalListenDB() {
		for (int i = 0; i < listListen.size(); i++) {

			CloudPracticeItemEntity itemBean = listListen.get(i);
			
			String qid = itemBean.getQid();
			
			List<DictationRecordEntity> drelist_listen = mdb.query_listenRecord("select * from dictation_log where uid="+su.getInt("userid", 0)+" and type=1 and qid="+qid);
			if(drelist_listen.size()!=0){
				mdb.update_dictation(drelist_listen.get(0).getId(), df.format(Long.parseLong(itemBean.getCompletetime())*1000L), "", itemBean.getCompletecount(), "");
			}else{
				List<String> dd_list = new ArrayList<String>();
				dd_list.add(itemBean.getTitle());
				dd_list.add(itemBean.getTitle_zh());
				dd_list.add(itemBean.getSortseq());
				mdb.add_dictation(dd_list, df.format(Long.parseLong(itemBean.getCompletetime())*1000L), qid, "1", "", itemBean.getCompletecount(), "0", ""+su.getInt("userid", 0), "");
			}
		}
	}
	/**
	 * 去重
	 */
	private void updateLocalDB() {
		if(qrelist_writeSize!=0){
		// Iterates backwards so removing index i never shifts an element that is still to be
		// visited. The inner break stops after the first local match. A row whose comparison
		// throws, for example from a null exam_unique, is kept.
		for (int i = listeninglogSize-1 ; i >-1; i--) {
			for(int j = 0 ; j < qrelist_writeSize ; j ++){
				try {
					if(qrelist_write.get(j).getExam_unique().equals(listeninglog.get(i).getExam_unique())){
						listeninglog.remove(i);
						break;
					}
				} catch (Exception e) {
				}
			}
		}
		}
		

		if(listeninglog.size()>0)insertDB();
	}

	/**
	 * Writes each remaining practice row as a local question record. The score is the count of
	 * sub-questions whose judge is "1" over the total; 3 of 5 gives "3/5". The sub-question
	 * details are stored as a JSON string holding exam_unique, sheet id as pid, mode "listen" and
	 * the sorted per-question detail list.
	 */
	private void insertDB() {
		for (int i = 0; i < listeninglog.size(); i++) {
			List<String> mylist = new ArrayList<String>();
			CloudPracticeItemEntity item = listeninglog.get(i);
			List<CloudSubQuestion> subQuestList = JSON.parseArray(item.getSubQuestion(), CloudSubQuestion.class);
			int AllQuest = subQuestList.size();
			int correctNum = 0;
			for (int j = 0; j < AllQuest; j++) {
				if(subQuestList.get(j).getJudge().equals("1")){
					correctNum++;
				}
			}
			mylist.add(item.getSubTitle());
			mylist.add(item.getIntroducetitle());
			mylist.add(item.getTitle());
			List<LittleQuestionEntity> lqelist = new ArrayList<LittleQuestionEntity>();
			getAnswerStatus(subQuestList, lqelist);
			// sheet_id is inserted into the JSON unquoted, so it must already be a valid JSON
			// value.
			String result_list = "[{" + "\"exam_unique\":\"" + item.getExam_unique()
			+ "\"," + "\"pid\":" + item.getSheet_id() + "," + "\"mode\":"
			+ "\"listen\"" + ",\"detail\":" + JSONHelper1.list2json(lqelist) 
			+ "}]";
			mdb.add_questionZT(mylist, item.getTime(),
					item.getSheet_id(), correctNum+"/"+subQuestList.size(), ""+su.getInt("userid", 0), result_list, "0", item.getExam_unique());
		}
		
	}
	/**
	 * 获取每道小题的作答状态，未作答记为-1
	 */
	private void getAnswerStatus(List<CloudSubQuestion> subQuesList,
			List<LittleQuestionEntity> lqelist) {
		for (int i = 0; i < subQuesList.size(); i++) {
			String qid = subQuesList.get(i).getQid();
			LittleQuestionEntity lqe = new LittleQuestionEntity();
			lqe.setQid(qid);
			

			// Start time is exam_unique with every "u" removed.
			String startime = subQuesList.get(i).getExam_unique()
					.replace("u", "");
			lqe.setStart_time(startime);
			// Brackets and quotes are stripped to test whether anything was answered; submitted
			// ["B"] gives B.
			String user_answer = subQuesList.get(i).getU_answer_submitted()
					.replace("[", "").replace("]", "").replace("\"", "");
			if (subQuesList.get(i).getQ_typename().equals("101")) {
				// The stripped answer is wrapped twice with Arrays.toString, so B is stored as
				// [[B]].
				String[] str_answer = { user_answer };
				String[] str_answer_1 = { Arrays.toString(str_answer) };
				lqe.setU_answer_submitted(Arrays.toString(str_answer_1));
				if (!TextUtils.isEmpty(user_answer) && user_answer.length() >= 1) {
					lqe.setJudge(subQuesList.get(i).getJudge());
				} else {
					lqe.setJudge("-1");
				}
				lqe.setCost(subQuesList.get(i).getCost());
			} else if (subQuesList.get(i).getQ_typename().equals("211")) {
				List<String> arr111 = new ArrayList<String>();
				String[] str_answer = { user_answer };
				String[] str_answer_1 = { Arrays.toString(str_answer) };
				lqe.setU_answer_submitted(Arrays.toString(str_answer_1));
				if (!TextUtils.isEmpty(user_answer) && user_answer.length() >= 1) {
					lqe.setJudge(subQuesList.get(i).getJudge());
				} else {
					lqe.setJudge("-1");
				}
				lqe.setCost(subQuesList.get(i).getCost());
			} else if (subQuesList.get(i).getQ_typename().equals("216")) {
				// Stores the submitted text without quotes. Braces are also stripped before the
				// emptiness test, so a submission of {} counts as unanswered and gets judge -1.
				String nwoAnswer = subQuesList.get(i).getU_answer_submitted()
						.replace("\"", "");
				lqe.setU_answer_submitted(nwoAnswer);
				user_answer = user_answer.replace("{", "").replace("}", "");
				if (!TextUtils.isEmpty(user_answer) && user_answer.length() >= 1) {
					lqe.setJudge(subQuesList.get(i).getJudge());
				} else {
					lqe.setJudge("-1");
				}
				lqe.setCost(subQuesList.get(i).getCost());
			} else if (subQuesList.get(i).getQ_typename().equals("251")) {
				// Stores the submission unchanged; only the emptiness test uses the stripped form.
				lqe.setU_answer_submitted(subQuesList.get(i)
						.getU_answer_submitted());
				
				if (!TextUtils.isEmpty(user_answer) && user_answer.length() >= 1) {
					lqe.setJudge(subQuesList.get(i).getJudge());
				} else {
					lqe.setJudge("-1");
				}
				lqe.setCost(subQuesList.get(i).getCost());
			}
			lqelist.add(lqe);
		}

		Comparator<Object> comp = new SortComparator();
		Collections.sort(lqelist, comp);
	}
	
	// 对每道大题对应的小题列表进行排序
	class SortComparator implements Comparator<Object> {

		@Override
		public int compare(Object lhs, Object rhs) {
			LittleQuestionEntity a = (LittleQuestionEntity) lhs;
			LittleQuestionEntity b = (LittleQuestionEntity) rhs;
			int aQid = 0;
			int bQid = 0;
			try {
				aQid = Integer.parseInt(a.getQid());
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				bQid = Integer.parseInt(b.getQid());
			} catch (Exception e) {
				e.printStackTrace();
			}
			return aQid - bQid;
		}
	}
	


	/**
	 * Pending word entities split by collection status. JSONWord uses them after the server
	 * accepts the upload.
	 */
	private List<CollectionWordEntity> deleteWord ;
	private List<CollectionWordEntity> updateWord ;

	private String favWords ;
	private String unFavWords ;
	
	
	/**
	 * 上传单词
	 */
	private void uploadWord() {
		// Without the local word database no word request is sent. Lowering UPDATE_ALL keeps the
		// completion check reachable with six streams.
		if (!FileUtils.isFileExist1(Configs.wordsqlite_local_path)) {
			UPDATE_ALL =6;
			return;
		}
		int userId = su.getInt("userid", 0);
		List<CollectionWordEntity> uploadCollectionWord = MyDBManager.getInstance(
				context).getUploadCollectionWord(userId);
		updateWord = new ArrayList<CollectionWordEntity>();
		deleteWord = new ArrayList<CollectionWordEntity>();
		List<UploadCollectionWordEntity> cancelWords = new ArrayList<UploadCollectionWordEntity>();
		List<UploadCollectionWordEntity> collectionWords = new ArrayList<UploadCollectionWordEntity>();
		for (CollectionWordEntity entity : uploadCollectionWord) {
			UploadCollectionWordEntity collectionWordEntity = new UploadCollectionWordEntity();
			collectionWordEntity.setWord(entity.getWordContent());
			collectionWordEntity.setCreateTime(entity.getCreateTime());
			collectionWordEntity.setLastmodifyTime(entity.getLastmodifyTime());
			// Status 0 marks an un-favourited word, sent in unFavWords and deleted locally on
			// success. Any other status is sent with its article id in favWords and marked
			// uploaded on success.
			if (entity.getCollectionStatus() == 0) {
				cancelWords.add(collectionWordEntity);
				deleteWord.add(entity);
			} else {
				collectionWordEntity.setArticle_id(entity.getQid());
				collectionWords.add(collectionWordEntity);
				updateWord.add(entity);
			}
		}
		favWords = JSON.toJSONString(collectionWords);
		unFavWords = JSON.toJSONString(cancelWords);
		RequestParams wordParams = new RequestParams();
		wordParams.put("uid", userId);
		wordParams.put("favWords", favWords);
		wordParams.put("unFavWords", unFavWords);
		// "0" is sent when this user has never synced words.
		wordParams.put("syncTime", su.getString("lastSyncWordTime"+userId, "0"));
		wordParams.put("sourcePort", "android");
		new Controler(context, wordParams,
				"http://sync.example/iphone/ajaxappopfavwordsv3", Configs.POST_NET, null,
				NETWORK_UPLOAD_WORD, this);
		

	}

	/**
	 * 上传收藏
	 */
	public void syncCollectionDataFormServer() {
		String userID = ""+su.getInt("userid", 0);

		// Kept in a field so the sentence callback can update exactly the entities that were sent.
		uploads = mdb
				.queryUnUploadEntitys(userID);

		String result_list = JSON.toJSONString(uploads);
		//创建Uri对象
		String url = "http://sync.example/iphone/ajaxfavoritelogv3";
		Uri uriNet = Uri.parse(url);

		//创建Uri.Builder()对象
		Uri.Builder builder = uriNet.buildUpon();

		//拼接参数
		builder.appendQueryParameter("userID", userID);
		builder.appendQueryParameter("syncTime", su.getString("lastSyncTime"+userID, "0"));
		builder.appendQueryParameter("sourcePort", "android");
		builder.appendQueryParameter("type", "4");
		// The whole pending list is sent as JSON in a single query parameter, so the request URL
		// grows with the number of pending sentences.
		builder.appendQueryParameter("result_list", result_list);
		
		//创建Uri对象
		Uri uri = builder.build();
		// 上传收藏句子记录
		new Controler(context, null,
				uri.toString(), Configs.GET_NET, null,
				NETWORK_UPLOAD_SENTENCE, this);

	}
	
	/**
	 * On status "1" it commits the local changes sent by uploadWord and saves the current time in
	 * seconds as the next word sync time. It then applies the server's word list: unknown words
	 * are inserted with details from the word dictionary, and words already collected are updated.
	 * Any other status changes nothing, and a JSON parse failure is only logged.
	 */
	private void JSONWord(String result) {
		int  userId = su.getInt("userid", 0);
		SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String lastmodifyTime = dataFormat.format(new Date());
		
		try {
			JSONObject object = new JSONObject(result);
			String status = object.optString("status");
			if ("1".equals(status)) {
				for (CollectionWordEntity entity : updateWord) {
					MyDBManager.getInstance(context).updateCollectionWordInfo(entity.getWordId(), userId, lastmodifyTime, 1, 1);
				}
				for (CollectionWordEntity entity : deleteWord) {
					MyDBManager.getInstance(context).deleteCollectionWord(entity.getWordId(), userId);
				}
				su.saveString("lastSyncWordTime"+userId, String.valueOf(System.currentTimeMillis()/1000));
				
				String result2 = object.optString("result");
				List<UploadCollectionWordEntity> parseArray = JSON.parseArray(result2, UploadCollectionWordEntity.class);
				
				
				for (UploadCollectionWordEntity entity : parseArray) {
					boolean collectionWordExist = MyDBManager.getInstance(context).isCollectionWordExist(entity.getWord(),userId);
					BaseWordInfo wordBaseInfo = QueryWordDetailDatabase.getInstance(context).getWordBaseInfo(entity.getWord());
					if (!collectionWordExist) {
						String lastProperty = "";
						StringBuilder stringBuilder = new StringBuilder();
						// Joins each property name and translation, skipping a property whose name
						// matches the previous one, ignoring case. Properties n/A, n/B, v/C give
						// "n,Av,C", with no separator between entries.
						for (BaseWordProperty property :wordBaseInfo.getProperty()) {
							if (!lastProperty.equalsIgnoreCase(property.getPropertyName())) {
								stringBuilder.append(property.getPropertyName())
								.append(",")
								.append(property.getPropertyTranslate());
								lastProperty = property.getPropertyName();
							}
						}
						
						CollectionWordEntity en = new CollectionWordEntity();
						en.setWordId(wordBaseInfo.getId());
						en.setUserId(userId);
						en.setQid(entity.getArticle_id());
						en.setJid("");
						en.setWordContent(entity.getWord());
						en.setProperty(stringBuilder.toString());
						en.setUsPron(wordBaseInfo.getUs_pron());
						en.setUkPron(wordBaseInfo.getUk_pron());
						en.setCreateTime(entity.getCreateTime());
						en.setLastmodifyTime(lastmodifyTime);
						en.setCollectionStatus(1);
						en.setUploadStatus(1);//上传完成
						en.setWordType(1);
						MyDBManager.getInstance(context).addCollectionWord(en);
					} else {
						MyDBManager.getInstance(context).updateCollectionWordInfo(wordBaseInfo.getId(), userId, lastmodifyTime, 1, 1);
					}
				}
				
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	private ArrayList<NoteEntity> noteslist;
	private ArrayList<NoteEntity> notesdeletelist;
	/**
	 * Sends unsynced and locally deleted notes as two JSON lists. Both lists are kept in fields so
	 * the notes callback can mark or delete those same notes once the server answers.
	 */
	private void upDownNotes() {
		
		// 未同步notedatabase
		noteslist = (ArrayList<NoteEntity>) NoteDatabase.getInstance(this).getUploadNotes();
		notesdeletelist = (ArrayList<NoteEntity>) NoteDatabase.getInstance(this).getUploadDeleteNotes();

		String notse=JsonObjectUtils.NoteEntityListToJson(this, noteslist);
		String delnotes=JsonObjectUtils.NoteEntityListToJson(this,notesdeletelist);
		String url = "http://sync.example/iphone/appnote";
		RequestParams params = new RequestParams();
		params.put("uid", su.getInt("userid", 0));
		params.put("notes", notse);
		params.put("delnotes", delnotes);
		// Note sync time is stored under user id plus "notessyncTime", defaulting to "0".
		params.put("syncTime", su.getString(su.getInt("userid", 0)+"notessyncTime", "0"));
		params.put("sourcePort", "android");
		new Controler(context, params, url,Configs.POST_NET, null, NETWORK_UPLOAD_NOTE, this);

	}

	/**
	 * Resolves the filename against the record directory and accepts it only if the canonical
	 * result lies below that directory. "a/b.mp3" passes, while "../b.mp3" resolves outside and is
	 * refused. An empty name, or an IOException while resolving, returns false.
	 */
	private boolean isInsideRecordPath(String filename) {
		if (TextUtils.isEmpty(filename)) {
			return false;
		}
		try {
			File base = new File(Configs.tuofushuo_recordpath).getCanonicalFile();
			File target = new File(base, filename).getCanonicalFile();
			String basePath = base.getPath();
			// The trailing separator keeps a sibling directory whose name merely starts with the
			// same characters from passing the prefix test.
			if (!basePath.endsWith(File.separator)) {
				basePath += File.separator;
			}
			return target.getPath().startsWith(basePath);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Positions in recordEntities of recordings still to download, in download order.
	 */
	private List<Integer> spokenUpdateIndex = new ArrayList<Integer>();
	private ArrayList<RecordEntity> recordEntities;
	
	private boolean isSynchronous = true;

		/**
		 * Formatter for completion times in updateLocalListenDB. As a field initializer it is
		 * ready before onCreate runs.
		 */
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
}
