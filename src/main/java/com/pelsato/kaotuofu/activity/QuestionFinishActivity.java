/*
 * Grades a finished set of listening sub-questions, shows the result screen, and records the
 * attempt. onCreate sums per-question seconds from the SerializableMap passed in and shows the
 * total and average time. getAnswerStatus then grades each sub-question against answer rows read
 * through DBManager and fills lqelist. The following loop calls the judge* methods, which count
 * correct answers in total_result, and the count picks a remark. upload_question turns lqelist
 * into the result_list JSON and either posts it through Controler or stores it with MyDBManager;
 * the callbacks store it after the request finishes. The sMap maps use 1-based question numbers,
 * while childQuestionlist uses 0-based indexes.
 */
package com.pelsato.kaotuofu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pelsato.kaotuofu.BaseAppCompatActivity;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.db.DBManager;
import com.pelsato.kaotuofu.db.MyDBManager;
import com.pelsato.kaotuofu.entity.Answer;
import com.pelsato.kaotuofu.entity.Answer_ex_information;
import com.pelsato.kaotuofu.entity.BaseResult;
import com.pelsato.kaotuofu.entity.LittleQuestionEntity;
import com.pelsato.kaotuofu.entity.Question;
import com.pelsato.kaotuofu.entity.SerializableMap;
import com.pelsato.kaotuofu.utils.ActivityCallback;
import com.pelsato.kaotuofu.utils.Controler;
import com.pelsato.kaotuofu.utils.JSONHelper1;
import com.pelsato.kaotuofu.utils.ShareUtils;
import com.pelsato.kaotuofu.utils.Utils;
import com.loopj.android.http.RequestParams;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements ActivityCallback.ICallback so that Controler can report the submitAdd request back
 * through onCallback or onFailCallback.
 */
public class QuestionFinishActivity extends BaseAppCompatActivity implements ActivityCallback.ICallback {
	private ImageView iv_back;
	private TextView tv_title, tv_to_result, tv_totalTime, tv_everyTime,
			tv_trueAnswers, tv_totalAnswers, tv_dianping;
	/**
	 * Used by the judge* methods; getAnswerStatus creates its own DBManager instead.
	 */
	DBManager db;
	MyDBManager mdb;
	String qid, fenlei_title, title, id_list;

	/**
	 * Holds maps keyed by 1-based question number: seconds spent (getMap), start times
	 * (getMap_starttime) and user answers (getAnswer_map).
	 */
	SerializableMap sMap;
	List<Answer> user_sort_answerList;
	List<Question> childQuestionlist;
	ShareUtils su;
	/**
	 * Never read here except to pass it on to DoResultActivity and into each stored record.
	 */
	List<String> mylist;
	String result_list = "";
	/**
	 * Request id given to Controler; onCallback only handles this value.
	 */
	private final int submitAdd = 100;
	/**
	 * One entry per sub-question, in childQuestionlist order; it becomes the "detail" array of
	 * result_list.
	 */
	List<LittleQuestionEntity> lqelist = new ArrayList<LittleQuestionEntity>();

	/**
	 * 时间戳
	 */
	private String nowDate = null;
	/**
	 * 完成时间
	 */
	private String complete = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.question_finish_main);
		su = new ShareUtils(QuestionFinishActivity.this);
		db = new DBManager(QuestionFinishActivity.this);
		mdb = new MyDBManager(QuestionFinishActivity.this);
		Intent intent = getIntent();
		qid = intent.getStringExtra("qid");
		fenlei_title = intent.getStringExtra("tv_fenlei_title");
		title = intent.getStringExtra("title");
		id_list = intent.getStringExtra("id_list");
		sMap = (SerializableMap) intent.getSerializableExtra("map_time");
		mylist = getIntent().getStringArrayListExtra("mylist");
		childQuestionlist = (List<Question>) getIntent().getSerializableExtra(
				"childQuestionlist");
		user_sort_answerList = (List<Answer>) getIntent().getSerializableExtra(
				"user_sort_answerList");
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_to_result = (TextView) findViewById(R.id.tv_to_result);
		tv_totalTime = (TextView) findViewById(R.id.tv_totalTime);
		tv_everyTime = (TextView) findViewById(R.id.tv_everyTime);
		tv_trueAnswers = (TextView) findViewById(R.id.tv_trueAnswers);
		tv_totalAnswers = (TextView) findViewById(R.id.tv_totalAnswers);
		tv_dianping = (TextView) findViewById(R.id.tv_dianping);
		// totalTime is in seconds; for example, 40 and 35 seconds give 75, which formats as
		// "01:15".
		int totalTime = 0;
		for (Map.Entry<Integer, Integer> entry : sMap.getMap().entrySet()) {
			totalTime += sMap.getMap().get(entry.getKey());
		}
		CharSequence time = DateFormat.format("mm:ss", totalTime * 1000L);
		tv_totalTime.setText(time + "");
		// Integer division: 75 seconds over 4 questions gives 75000/4 = 18750 ms, shown as
		// "00:18". The list must be non-empty or the division throws ArithmeticException.
		CharSequence everytime = DateFormat.format("mm:ss", totalTime * 1000
				/ childQuestionlist.size());
		tv_everyTime.setText(everytime + "");
		tv_title.setText(Utils.getTitle(qid, 0, "DoQuestionReadyActivity"));
		iv_back.setOnClickListener(clickListener);
		tv_to_result.setOnClickListener(clickListener);
		// lqelist is filled only here, so this must run before upload_question. It does not touch
		// total_result; that count comes from the judge* calls in the loop below.
		getAnswerStatus();

		// Each type code routes to its judge* method, and only those methods raise total_result.
		// Codes other than these four are not counted.
		for (int i = 0; i < childQuestionlist.size(); i++) {
			LittleQuestionEntity lqe = new LittleQuestionEntity();
			lqe.setQid(childQuestionlist.get(i).getId());//获取子题id
			lqe.setStart_time(sMap.getMap_starttime().get(i + 1));//获取开始时间
			String user_answer = "";
			// With an empty answer map the answer stays "", which every judge* method treats as
			// unanswered.
			if (sMap.getAnswer_map().size() > 0) {
				user_answer = sMap.getAnswer_map().get(i + 1);//获取用户答案
			}
			if (childQuestionlist.get(i).getType().equals("101")) {
				// The answer is wrapped twice by Arrays.toString: "x" becomes "[x]" and then
				// "[[x]]".
				String[] str_answer = { user_answer };
				String[] str_answer_1 = { Arrays.toString(str_answer) };
				lqe.setU_answer_submitted(Arrays.toString(str_answer_1));
				judgeRadio(i, user_answer,lqe);
			} else if (childQuestionlist.get(i).getType().equals("211")) {// 多选
				String[] str_answer = { user_answer };
				String[] str_answer_1 = { Arrays.toString(str_answer) };
				lqe.setU_answer_submitted(Arrays.toString(str_answer_1));
				judgeMultiple(i, user_answer,lqe);
			} else if (childQuestionlist.get(i).getType().equals("216")) {
				judgeReason(i, user_answer,lqe);
			} else if (childQuestionlist.get(i).getType().equals("251")) {// 排序
				judgeSort(i,lqe);
				List<String> list=new ArrayList<String>();
				List<String> list1=new ArrayList<String>();
				if (user_sort_answerList != null
						&& user_sort_answerList.size() > 0) {
					for (int ii = 0; ii < user_sort_answerList.size(); ii++) {
						list1.add(user_sort_answerList.get(ii).getId());
					}
				}
				// The user's ordered option ids, for example 3, 1, 2, become "[3, 1, 2]" and then
				// "[[3, 1, 2]]".
				list.add(Arrays.toString(list1.toArray()));
				lqe.setU_answer_submitted(Arrays.toString(list.toArray()));
			}
		}
		tv_totalAnswers.setText("/" + childQuestionlist.size());
		tv_trueAnswers.setText(total_result + "");
		// The thresholds use the absolute correct count, not a share of the total. total_result is
		// never negative, so one branch always sets a remark.
		if (total_result >= 5) {
			tv_dianping.setText("大神，你的大腿借我抱一抱吧！");
		} else if (total_result == 3 || total_result == 4) {
			tv_dianping.setText("还不错哦，再加把劲就好啦！");
		} else if (total_result < 3) {
			tv_dianping.setText("同学，你真得多花点时间练习啦！");
		}
		
		// Must come last: it reads lqelist and total_result, which the grading above sets.
		upload_question();
	}
	/**
	 * Back closes the screen. The result link forwards the same extras to DoResultActivity and
	 * closes this screen, so going back from there skips it.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v == iv_back) {
				finish();
			}
			if (v == tv_to_result) {
				Intent in = new Intent(QuestionFinishActivity.this,
						DoResultActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("map_time", sMap);
				in.putExtras(bundle);
				in.putExtra("tv_fenlei_title", fenlei_title);
				in.putExtra("title", title);
				in.putExtra("childQuestionlist",
						(Serializable) childQuestionlist);
				in.putExtra("qid", qid);
				in.putExtra("id_list", id_list);
				in.putStringArrayListExtra("mylist", (ArrayList<String>) mylist);
				// The sorted answer list is forwarded only when it is non-empty.
				if (user_sort_answerList != null
						&& user_sort_answerList.size() > 0) {
					in.putExtra("user_sort_answerList",
							(Serializable) user_sort_answerList);
				}
				startActivity(in);
				finish();
			}
		}
	};

	private void upload_question() {
		// The random 10–99 is added to the epoch seconds as numbers before the text conversion.
		// For example, 1000 seconds plus 42 gives "1042", not "100042".
		nowDate = System.currentTimeMillis() / 1000
				+ (int) (Math.random() * 90 + 10) + "";
		// Builds a one-element JSON array. pid is inserted without quotes, so qid must be numeric
		// text for the JSON to stay valid.
		result_list = "[{\"exam_unique\":\"u" + nowDate + "\",\"pid\":" + qid
				+ ",\"mode\":\"listen\",\"detail\":"
				+ JSONHelper1.list2json(lqelist) + "}]";
		complete = (System.currentTimeMillis() / 1000) + "";
		// A stored userid of 0, the default, counts as no logged-in user.
		if (su.getInt("userid", 0) != 0) {
			RequestParams params = new RequestParams();
			params.put("userID", su.getInt("userid", 0));
			params.put("sync_time", complete);
			params.put("dataFrom", "android_tingting");
			params.put("result_list", result_list);

			SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// The request has already taken the epoch-seconds form as sync_time. From here on,
			// complete holds "yyyy-MM-dd HH:mm:ss", and that is what the callbacks store locally
			// (an offline failure calls back before the constructor returns).
			complete = sf.format(Long.parseLong(complete) * 1000);
			// Controler receives this activity as the callback and submitAdd as the request id,
			// and onCallback matches on that id.
			new Controler(QuestionFinishActivity.this, params,
					"http://api.example/iphone/exercisev3", 3, null, submitAdd,
					this);
		} else {
			// With no logged-in user (userid 0) nothing is sent. The record is stored with the
			// same "yyyy-MM-dd HH:mm:ss" time as a logged-in one and an empty upload flag.
			complete = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Long.parseLong(complete) * 1000);
			// The score text is "correct/total", for example "3/5".
			mdb.add_questionZT(mylist, complete, qid, total_result + "/"
					+ childQuestionlist.size(), "" + su.getInt("userid", 0),
					result_list, "", "u" + nowDate);
		}
	}

	/**
	 * Reads nowDate, complete and result_list, all set by upload_question before the request
	 * starts.
	 */
	@Override
	public void onCallback(int requestId, View view, int position, String result) {
		String upload_success;
		BaseResult result1Bean = null;
		switch (requestId) {
		case submitAdd:
			// Defaults to "1" (not uploaded). Only a parsed response with status 1 sets "0". A
			// parse failure, or a null bean whose getStatus throws, is caught and leaves "1".
			upload_success = "1";
			try {
				result1Bean = JSON.parseObject(result, BaseResult.class);
				if (result1Bean.getStatus() == 1) {
					upload_success = "0";
				} else {
					upload_success = "1";
				}
			} catch (Exception e) {
			}
			mdb.add_questionZT(mylist, complete, qid, total_result + "/"
					+ childQuestionlist.size(), "" + su.getInt("userid", 0),
					result_list, upload_success, "u" + nowDate);
			break;

		default:
			break;
		}
	}

	/**
	 * A failed request keeps the record locally as not uploaded ("1"), for MainActivity to send
	 * again.
	 */
	@Override
	public void onFailCallback(int requestId, View view, int position,
			String result) {
		mdb.add_questionZT(mylist, complete, qid, total_result + "/"
				+ childQuestionlist.size(), "" + su.getInt("userid", 0),
				result_list, "1", "u" + nowDate);
	}


	/**
	 * 根据用户选择的答案，判断正确错误
	 */
	private void judgeOption(String u_answer, String option,
			String curr, LittleQuestionEntity lqe) {
		// A null answer fails the reference test and then matches the null test before equals
		// runs, so null counts as unanswered (-1). Options other than the one chosen leave judge
		// unchanged. This overload never changes total_result.
		if (u_answer == "" || u_answer == null || u_answer.equals("")) {
			lqe.setJudge("-1");
		} else if (u_answer.equals(option)) {
			if (!curr.equals(u_answer)) {
				lqe.setJudge("0");
			} else {
				lqe.setJudge("1");
			}
		}
	}

	/**
	 * Starts at 0. Only the five-argument judgeOption, judgeMultiple, judgeReason and judgeSort
	 * increment it, once per correct question.
	 */
	int total_result;
	/**
	 * Set by getAnswerStatus for each 0-based question index: true when it graded that question
	 * correct.
	 */
	Map<Integer, Boolean> status_map = new HashMap<Integer, Boolean>();

	// 判题
	private void getAnswerStatus() {
		// Mirrors the judge* methods for every question but writes judge codes (1 right, 0 wrong,
		// -1 unanswered), cost seconds and the submitted-answer text into entities added to
		// lqelist.
		DBManager db = new DBManager(this);
		for (int i = 0; i < childQuestionlist.size(); i++) {
			LittleQuestionEntity lqe = new LittleQuestionEntity();
			lqe.setQid(childQuestionlist.get(i).getId());
			lqe.setStart_time(sMap.getMap_starttime().get(i + 1));
			status_map.put(i, false);
			String user_answer = "";
			if (sMap.getAnswer_map().size() > 0) {
				user_answer = sMap.getAnswer_map().get(i + 1);
			}
			if (childQuestionlist.get(i).getType().equals("101")) {
				String[] str_answer = new String[1];
				str_answer[0]=user_answer;
				String[] str_answer_1 = new String[1];
				str_answer_1[0]=Arrays.toString(str_answer);
				lqe.setU_answer_submitted(Arrays.toString(str_answer_1));
				// Answer rows of kind "2" list the correct option ids. An option whose id appears
				// there gets current set to its id; otherwise current stays "".
				List<String> child_qidlist = db.getOptionId(this, qid,
						childQuestionlist.get(i).getId());// 获取子问题选项id
				List<Answer_ex_information> answerAndExplainlist = db
						.getAnswerAndExplain(this, qid, "2");// 获取答案和解析
				/** 第一步，比较答案 */
				for (int k = 0; k < child_qidlist.size(); k++) {
					String current = "";
					List<Answer> answerlist = db.getOptionContent(this, qid,
							child_qidlist.get(k));
					for (int n = 0; n < answerAndExplainlist.size(); n++) {
						if (answerAndExplainlist.get(n).getAnswer_id()
								.equals(answerlist.get(0).getId())) {
							current = answerlist.get(0).getId();
							break;
						}
					}
					// Marks the question right when the chosen option is one of the correct ones.
					if (user_answer.equals(answerlist.get(0).getId())) {
						if (current.equals(user_answer)) {
							status_map.put(i, true);
						}
					}
					// Only the first four options, k 0 to 3, are passed to judgeOption, and all
					// four branches make the same call.
					if (k == 0) {
						judgeOption(user_answer, answerlist.get(0)
								.getId(), current, lqe);
					} else if (k == 1) {
						judgeOption(user_answer, answerlist.get(0)
								.getId(), current, lqe);
					} else if (k == 2) {
						judgeOption(user_answer, answerlist.get(0)
								.getId(), current, lqe);
					} else if (k == 3) {
						judgeOption(user_answer, answerlist.get(0)
								.getId(), current, lqe);
					}
				}
				 // Also covers a question with no options, where the loop never calls judgeOption.
				 if (user_answer==""||user_answer ==null||user_answer.equals("")) {
					 lqe.setJudge("-1");
				 }
				lqe.setCost(String.valueOf(sMap.getMap().get(i + 1)));
			} else if (childQuestionlist.get(i).getType().equals("211")) {// 多选
				List<String> an_list = new ArrayList<String>();
				String[] str_answer = new String[1];
				str_answer[0]=user_answer;
				String[] str_answer_1 = new String[1];
				str_answer_1[0]=Arrays.toString(str_answer);
				lqe.setU_answer_submitted(Arrays.toString(str_answer_1));
				List<String> child_qidlist = db.getOptionId(this, qid,
						childQuestionlist.get(i).getId());// 获取子问题选项id
				List<Answer_ex_information> answerAndExplainlist = db
						.getAnswerAndExplain(this, qid, "2");// 获取答案和解析
				String[] arrayStr = null;
				// Splits comma-separated option ids; for example, "a,c" gives ["a","c"].
				if (!user_answer.equals("") && user_answer != null) {
					arrayStr = user_answer.split(",");
				}
				for (int k = 0; k < child_qidlist.size(); k++) {
					List<Answer> answerlist = db.getOptionContent(this, qid,
							child_qidlist.get(k));
					for (int j = 0; j < answerAndExplainlist.size(); j++) {
						if (answerAndExplainlist.get(j).getAnswer_id()
								.equals(answerlist.get(0).getId())) {
							an_list.add(answerlist.get(0).getId());
						}
					}
				}
				// An answer counts as correct when it picks exactly the correct ids.
				boolean b = true;
				if (arrayStr != null) {
					for (int t = 0; t < arrayStr.length; t++) {
						if (!an_list.contains(arrayStr[t])&&!(arrayStr[t].equals(""))) {
							b = false;
						}
					}
					if (arrayStr.length != an_list.size()) {
						b = false;
					}
				}else{
					// With no answer, b is false and arrayStr is null, so the else-if below leaves
					// the -1 in place.
					lqe.setJudge("-1");
					b=false;
				}
				if (b) {
					status_map.put(i, true);
					lqe.setJudge("1");
				} else if (arrayStr != null) {
					lqe.setJudge("0");
				}
				lqe.setCost(String.valueOf(sMap.getMap().get(i + 1)));
			} else if (childQuestionlist.get(i).getType().equals("216")) {
				// Rows of kind "5" are matched to answer entries by position: row k takes the k-th
				// comma-separated entry. The answer therefore needs at least one entry per row.
				List<String> child_qidlist = db.getOptionId(this, qid,
						childQuestionlist.get(i).getId());// 获取子问题选项id
				String[] arrayStr = null;
				if (!user_answer.equals("") && user_answer != null
						&& user_answer.length() > 0) {
					arrayStr = user_answer.split(",");
				}
				Map<String,String> map=new HashMap<String, String>();
				boolean b = true;
				List<Answer_ex_information> aeilist = db.getLittleContent(this,
						qid, "5");
				// A row is right only when its entry equals the row's answer_id and no other
				// option id matches that entry.
				for (int k = 0; k < aeilist.size(); k++) {
					String user_a="";
					if(arrayStr!=null&&arrayStr.length>0){
						user_a = arrayStr[k];
						map.put(aeilist.get(k).getId(),user_a);
					}else{
						lqe.setJudge("-1");
					}
					for (int j = 0; j < child_qidlist.size(); j++) {
						db.getOptionContent(this, qid, child_qidlist.get(j));
						if (aeilist.get(k).getAnswer_id()
								.equals(child_qidlist.get(j))) {
							if (!child_qidlist.get(j).equals(user_a)) {
								b = false;
							}
						} else {
							if(child_qidlist.get(j).equals(user_a)){
								b = false;
							}
						}
					}
					// Rewritten on every row, so after the last row it holds the row-id-to-choice
					// map for all rows.
					lqe.setU_answer_submitted("[{"+Utils.mapToString(map)+"}]");
				}
				if (b) {
					status_map.put(i, true);
					lqe.setJudge("1");
				} else if (arrayStr != null) {
					lqe.setJudge("0");
				}
				lqe.setCost(String.valueOf(sMap.getMap().get(i + 1)));
			} else if (childQuestionlist.get(i).getType().equals("251")) {// 排序
				db.getOptionId(this, qid,
						childQuestionlist.get(i).getId());
				// Each kind-"4" row gives an integer position in ex_information. getSortOption on
				// its answer_id yields the expected value for that position.
				List<Answer_ex_information> answerAndExplainlist = db
						.getAnswerAndExplain(this, qid, "4");// 获取答案和解析
				Map<Integer, String> answer_map = new HashMap<Integer, String>();
				for (int k = 0; k < answerAndExplainlist.size(); k++) {
					List<Answer_ex_information> optionlist = db.getSortOption(
							this, qid, answerAndExplainlist.get(k)
									.getAnswer_id());
					answer_map.put(
							Integer.parseInt(answerAndExplainlist.get(k)
									.getEx_information()), optionlist.get(0)
									.getEx_information());
				}
				Map<Integer, String> user_answer_map = new HashMap<Integer, String>();
				List<String> list=new ArrayList<String>();
				List<String> list1=new ArrayList<String>();
				if (user_sort_answerList != null
						&& user_sort_answerList.size() > 0) {
					for (int s = 0; s < user_sort_answerList.size(); s++) {
						// User positions are 1-based in list order, and each holds the first
						// character of the option's content. For example, options starting "B",
						// "A", "C" give {1:B, 2:A, 3:C}.
						user_answer_map.put(s + 1, user_sort_answerList.get(s)
								.getContent().substring(0, 1));
						list1.add(user_sort_answerList.get(s).getId());
					}
				}else{
					lqe.setJudge("-1");
				}
				list.add(Arrays.toString(list1.toArray()));
				lqe.setU_answer_submitted(Arrays.toString(list.toArray()));
				// With no ordering given, b starts false, so an empty answer is never counted
				// correct. Only the positions the user filled are compared.
				boolean b = !user_answer_map.isEmpty();
				for (int q = 0; q < user_answer_map.size(); q++) {
					if (!user_answer_map.get(q + 1).equals(
							Utils.exChange(answer_map.get(q + 1)))) {
						b = false;
					}
				}
				if (b) {
					status_map.put(i, true);
					lqe.setJudge("1");
				} else if (!user_answer_map.isEmpty()) {
					status_map.put(i, false);
					lqe.setJudge("0");
				}
				lqe.setCost(String.valueOf(sMap.getMap().get(i + 1)));
			}
			// Every sub-question adds an entity, even with an unknown type code; it then carries
			// only the id and start time.
			lqelist.add(lqe);
		}

	}

	/**
	 * 判断单选题并计入正确数
	 */
	private void judgeRadio(int p, String user_answer,LittleQuestionEntity lqe) {
		
		String current;
		// Each option is checked against the kind-"2" answer rows, and the five-argument
		// judgeOption counts it. If option ids are distinct, only the chosen option matches, so
		// total_result rises by at most one per question.
		List<String> child_qidlist = db.getOptionId(QuestionFinishActivity.this,
				qid, childQuestionlist.get(p).getId());// 获取子问题选项id
		// 获取答案和解析
		List<Answer_ex_information> answerAndExplainlist = db.getAnswerAndExplain(
				QuestionFinishActivity.this, qid, "2");
		for (int i = 0; i < child_qidlist.size(); i++) {
			List<Answer> answerlist = db.getOptionContent(QuestionFinishActivity.this,
					qid, child_qidlist.get(i));
			if (i == 0) {
				current = rightOptionId(answerAndExplainlist,
						answerlist.get(0).getId());
				judgeOption(user_answer, answerlist.get(0).getId(),
						current, p,lqe);
			} else if (i == 1) {
				current = rightOptionId(answerAndExplainlist,
						answerlist.get(0).getId());
				judgeOption(user_answer, answerlist.get(0).getId(),
						current, p,lqe);
			} else if (i == 2) {
				current = rightOptionId(answerAndExplainlist,
						answerlist.get(0).getId());
				judgeOption(user_answer, answerlist.get(0).getId(),
						current, p,lqe);
			} else if (i == 3) {
				current = rightOptionId(answerAndExplainlist,
						answerlist.get(0).getId());
				judgeOption(user_answer, answerlist.get(0).getId(),
						current, p,lqe);
			}
		}
	}

	/**
	 * 选项是正确答案时返回其id，否则返回空字符串
	 */
	private String rightOptionId(
			List<Answer_ex_information> answerAndExplainlist, String right_id) {
		// Example: answer rows with ids {x} return "x" for right_id x and "" for right_id y.
		String current = "";
		for (int n = 0; n < answerAndExplainlist.size(); n++) {
			if (answerAndExplainlist.get(n).getAnswer_id().equals(right_id)) {
				current = right_id;
				break;
			}
		}
		return current;
	}

	/**
	 * 根据用户选择的答案，判断正确错误，答对时计入正确数
	 */
	private void judgeOption(String u_answer, String option,
			String curr, int pp,LittleQuestionEntity lqe) {
		// Same checks as the four-argument overload, but a chosen correct option also increments
		// total_result.
		if (u_answer == "" || u_answer == null || u_answer.equals("")) {
			lqe.setJudge("-1");
		}else{
			if (u_answer.equals(option)) {
			if (!curr.equals(u_answer)) {
				lqe.setJudge("0");
			}else{
				total_result++;
				lqe.setJudge("1");
			}
			
		}
		}
		
	}

	/** 多选题判题 */
	private void judgeMultiple(int p, String user_answer,LittleQuestionEntity lqe) {
		List<String> an_list = new ArrayList<String>();
		// Cost is set before grading, so it is recorded even for an unanswered question.
		lqe.setCost(String.valueOf(sMap.getMap().get(p + 1)));
		
		List<String> child_qidlist = db.getOptionId(QuestionFinishActivity.this,
				qid, childQuestionlist.get(p).getId());// 获取子问题选项id
		List<Answer_ex_information> answerAndExplainlist = db.getAnswerAndExplain(
				QuestionFinishActivity.this, qid, "2");// 获取答案和解析
		String[] arrayStr=null;
		if(!user_answer.equals("")&&user_answer!=null){
			arrayStr = user_answer.split(",");
		}
		// 收集正确选项id
		for (int i = 0; i < child_qidlist.size(); i++) {
			List<Answer> answerlist = db.getOptionContent(QuestionFinishActivity.this,
					qid, child_qidlist.get(i));
			for (int j = 0; j < answerAndExplainlist.size(); j++) {
				if (answerAndExplainlist.get(j).getAnswer_id()
						.equals(answerlist.get(0).getId())) {
					an_list.add(answerlist.get(0).getId());
				}
			}
		}
		// With correct ids {a,c}: "a,c" passes. "a" fails the length check (1 vs 2), and "a,b"
		// fails because b is not a correct id. "a,,c" splits into 3 items and fails on length.
		boolean b = true;
		if (arrayStr != null) {
			for (int t = 0; t < arrayStr.length; t++) {
				if (!an_list.contains(arrayStr[t])&&!(arrayStr[t].equals(""))) {
					b = false;
				}
			}
			if (arrayStr.length != an_list.size()) {
				b = false;
			}
		}else{
			lqe.setJudge("-1");
			b=false;
		}
		if (b) {
			total_result++;
			lqe.setJudge("1");
		} else {
			lqe.setJudge("0");
		}
	}

	private void judgeReason(int p, String user_answer,LittleQuestionEntity lqe) {
		String t_an = "";
		// t_an collects the converted names of the correct options while the rows are walked.
		lqe.setCost(String.valueOf(sMap.getMap().get(p + 1)));
		List<String> child_qidlist = db.getOptionId(QuestionFinishActivity.this,
				qid, childQuestionlist.get(p).getId());// 获取子问题选项id
		String[] arrayStr = null;
		if (!user_answer.equals("") && user_answer != null
				&& user_answer.length() > 0) {
			arrayStr = user_answer.split(",");
		}
		Map<String,String> map=new HashMap<String, String>();
		boolean b = true;
		List<Answer_ex_information> aeilist = db.getLittleContent(
				QuestionFinishActivity.this, qid, "5");
		// A row reads arrayStr[i], so a shorter answer list than the kind-"5" rows throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < aeilist.size(); i++) {
			String user_a = "";
			if (arrayStr != null && arrayStr.length > 0) {
				user_a = arrayStr[i];
				map.put(aeilist.get(i).getId(), user_a);
			}else{
				lqe.setJudge("-1");
			}
			for (int j = 0; j < child_qidlist.size(); j++) {
				if (aeilist.get(i).getAnswer_id()
						.equals(child_qidlist.get(j))) {
					String an = db.getReasonOptionName(QuestionFinishActivity.this,
							qid, child_qidlist.get(j));
					t_an += Utils.exChange(an);
					// A row left unanswered ("0") or answered otherwise makes the question wrong.
					if (!child_qidlist.get(j).equals(user_a)) {
						b = false;
					}
				} else {
					if (child_qidlist.get(j).equals(user_a)) {
						b = false;
					}
				}
			}
			lqe.setU_answer_submitted("[{"+Utils.mapToString(map)+"]}");
		}
		// An unanswered question gets -1 and is never counted, whatever b holds.
		if (arrayStr == null || arrayStr.length == 0) {
			lqe.setJudge("-1");
		} else {
			if (b) {
				total_result++;
				lqe.setJudge("1");
			} else {
				lqe.setJudge("0");
			}
		}

	}

	/** 排序题判题 */
	private void judgeSort(int p,LittleQuestionEntity lqe) {
		// The expected order comes from the kind-"4" rows, keyed by the parsed integer position,
		// as in getAnswerStatus.
		lqe.setCost(String.valueOf(sMap.getMap().get(p + 1)));
		db.getOptionId(QuestionFinishActivity.this,
				qid, childQuestionlist.get(p).getId());// 获取子问题选项id
		// 获取答案和解析
		List<Answer_ex_information> answerAndExplainlist = db.getAnswerAndExplain(
				QuestionFinishActivity.this, qid, "4");
		Map<Integer, String> answer_map = new HashMap<Integer, String>();
		for (int i = 0; i < answerAndExplainlist.size(); i++) {
			List<Answer_ex_information> optionlist = db.getSortOption(
					QuestionFinishActivity.this, qid, answerAndExplainlist
							.get(i).getAnswer_id());
			answer_map.put(
					Integer.parseInt(answerAndExplainlist.get(i)
							.getEx_information()), optionlist.get(0)
							.getEx_information());

		}
		String a_t = "";
		// Reads positions 1 to size in order, which assumes the parsed positions run consecutively
		// from 1.
		for (int j = 0; j < answer_map.size(); j++) {
			String o = answer_map.get(j + 1);
			a_t += Utils.exChange(o);
		}
		Map<Integer, String> user_answer_map = new HashMap<Integer, String>();
		if (user_sort_answerList != null && user_sort_answerList.size() > 0) {
			for (int s = 0; s < user_sort_answerList.size(); s++) {
				user_answer_map.put(s + 1, user_sort_answerList.get(s)
						.getContent().substring(0, 1));
			}
		}else{
			lqe.setJudge("-1");
		}
		// b starts false for an empty ordering, so only a filled order whose every position
		// matches Utils.exChange of the expected value is counted.
		boolean b = !user_answer_map.isEmpty();
		for (int q = 0; q < user_answer_map.size(); q++) {
			if (!user_answer_map.get(q + 1).equals(
					Utils.exChange(answer_map.get(q + 1)))) {
				b = false;
			}
		}
		if (b) {
			total_result++;
			lqe.setJudge("1");
		} else if (!user_answer_map.isEmpty()) {
			lqe.setJudge("0");
		}
	}
}
