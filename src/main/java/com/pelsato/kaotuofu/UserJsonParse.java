/*
 * Turns JSON replies from the app's server into entity objects. For the dictation-upload and sync
 * replies it also writes local rows through MyDBManager and a timestamp through ShareUtils. Every
 * public parser builds a JSONObject from the reply text and reads the integer "status". Only
 * status 1 counts as success; on other statuses a parser either collects the integers of an error
 * field into a ResultStatus or leaves its returned object at defaults. Each parser catches and
 * prints JSONException, so callers get a partly filled object, an empty list, a "0"/"false" flag
 * or null instead of an exception. The only state shared between calls is the Context given at
 * construction.
 */
package com.pelsato.kaotuofu;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelsato.kaotuofu.db.DBManager;
import com.pelsato.kaotuofu.db.MyDBManager;
import com.pelsato.kaotuofu.entity.CollectEntity;
import com.pelsato.kaotuofu.entity.CourseAccountsEntity;
import com.pelsato.kaotuofu.entity.CourseDetailsEntity;
import com.pelsato.kaotuofu.entity.CourseDetailsItemEntity;
import com.pelsato.kaotuofu.entity.CourseDetailsValueEntity;
import com.pelsato.kaotuofu.entity.CourseFormorderEntity;
import com.pelsato.kaotuofu.entity.CoursePulicReplyEntity;
import com.pelsato.kaotuofu.entity.CoursePulicReplyTime;
import com.pelsato.kaotuofu.entity.CourseUseDetailsEntity;
import com.pelsato.kaotuofu.entity.CourseUsertraderecordEntity;
import com.pelsato.kaotuofu.entity.CourseUsetraderePageEntity;
import com.pelsato.kaotuofu.entity.CourseVideoOperationEntity;
import com.pelsato.kaotuofu.entity.CoursepublicEntity;
import com.pelsato.kaotuofu.entity.CoursepublicitemEntity;
import com.pelsato.kaotuofu.entity.InterestEntity;
import com.pelsato.kaotuofu.entity.JijListEntity;
import com.pelsato.kaotuofu.entity.JijTitleEntity;
import com.pelsato.kaotuofu.entity.MutiVidoEntity;
import com.pelsato.kaotuofu.entity.NewDataEntity;
import com.pelsato.kaotuofu.entity.RecommendcourseEntity;
import com.pelsato.kaotuofu.entity.Result;
import com.pelsato.kaotuofu.entity.ResultStatus;
import com.pelsato.kaotuofu.entity.Result_content;
import com.pelsato.kaotuofu.entity.SSSListEntity;
import com.pelsato.kaotuofu.entity.SpecialcourseEntity;
import com.pelsato.kaotuofu.entity.StatistEntity;
import com.pelsato.kaotuofu.entity.TeacherCourseEntity;
import com.pelsato.kaotuofu.entity.TeacherEntity;
import com.pelsato.kaotuofu.entity.User;
import com.pelsato.kaotuofu.entity.ZhiChiEntity;
import com.pelsato.kaotuofu.utils.ShareUtils;
import com.pelsato.kaotuofu.utils.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state besides the Context, so one instance can parse any number of replies in any
 * order. Each public method stands alone, and syncResultParse is the only one that hands work to
 * the private loaders add_dictation and add_question.
 */
public class UserJsonParse{

	/**
	 * Read by uploadDictationResultParse (ShareUtils, MyDBManager, DBManager), syncResultParse
	 * (MyDBManager) and parserUserInfoJson (SharedPreferences); the other parsers never touch it.
	 */
	private Context mContext;
	
	/**
	 * The Context is stored exactly as passed, with no check; methods that only parse JSON work
	 * the same whatever it is.
	 */
	public UserJsonParse(Context mContext) {
		super();
		this.mContext = mContext;
	}
	
	/**
	 * @Description: 解析用户登录接口返回的json
	 * @param jsonText
	 * @return User
	 */
	public User parserUserLoginJson(String jsonText) {
		// On status 1 the user gets authkey, passport_id, name, email, uid, and the "remember"
		// integer stored through setIsActivate. Otherwise only error codes are filled in. "result"
		// is read as an object before the status test, so a reply without a result object throws
		// before setResultStatus is reached and the User comes back without this status.
		User mUser = new User();

		try {
			JSONObject jsonObj = new JSONObject(jsonText);

			ResultStatus resultStatus = new ResultStatus();
			resultStatus.setStatus(jsonObj.getInt("status"));

			JSONObject jsonObj1 = jsonObj.getJSONObject("result");

			if (resultStatus.getStatus() == 1) {
				mUser.setAuthkey(jsonObj1.getString("authkey"));
				mUser.setPassport_id(jsonObj1.getInt("passport_id"));
				mUser.setUsername(jsonObj1.getString("name"));
				mUser.setEmail(jsonObj1.getString("email"));
				mUser.setIsActivate(jsonObj1.getInt("remember"));
				mUser.setUserid(jsonObj1.getInt("uid"));
			} else {
				// The failure shape is result.error_code as an integer array; e.g.
				// {"status":0,"result":{"error_code":[3,7]}} leaves the ResultStatus with status 0
				// and error list [3, 7].
				JSONArray jsonArray = jsonObj1.getJSONArray("error_code");

				ArrayList<Integer> errorList = new ArrayList<Integer>();

				for (int i = 0; i < jsonArray.length(); i++) {
					errorList.add(jsonArray.getInt(i));
				}
				resultStatus.setErrorList(errorList);
			}
			mUser.setResultStatus(resultStatus);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return mUser;
	}
	
	/**
	 * Only "status" is read; the method answers "1" for status 1 and "0" for any other status or
	 * unparsable text, so callers get a string flag rather than a ResultStatus.
	 */
	public String uploadLyricResultParse(String jsonText) {
		
		String resultString = "0";
		
		try {
			JSONObject jsonObj = new JSONObject(jsonText);
			
			ResultStatus resultStatus = new ResultStatus();
			resultStatus.setStatus(jsonObj.getInt("status"));
			
			if (resultStatus.getStatus() == 1) {
				resultString = "1";
			} 
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return resultString;
	}
	
	public String uploadDictationResultParse(String jsonText){
		// Answers "1" only when status is 1 and every record was walked without a JSONException,
		// otherwise "0". On success it saves a sync time for the current user, then copies each
		// element of the result array into the local collection table, skipping any record for
		// which isCollectionExist(jid, uid) is true.
		String resultString = "0";
		
		try {
			JSONObject jsonObj = new JSONObject(jsonText);
			
			ResultStatus resultStatus = new ResultStatus();
			resultStatus.setStatus(jsonObj.getInt("status"));
			
			if (resultStatus.getStatus() == 1) {
				ShareUtils shareUtils = new ShareUtils(mContext);
				int userId = shareUtils.getInt("userid");
				// The key is "lastSyncTime" followed by the stored user id, and the value is whole
				// seconds since the epoch; e.g. user 42 at 1,234,567 ms gets "lastSyncTime42" =
				// "1234". It is written before any record is read, so it stays updated even when a
				// later record throws and the method returns "0".
				shareUtils.saveString("lastSyncTime" + userId, String.valueOf(System.currentTimeMillis() / 1000));
				
				// optJSONArray yields null when result is absent or is not an array, so a status-1
				// reply must carry a result array for this loop to run.
				JSONArray result = jsonObj.optJSONArray("result");
				MyDBManager dbManager = new MyDBManager(mContext);
				for (int i = 0; i < result.length(); i++) {
					JSONObject record = (JSONObject) result.get(i);
					// Each field uses optString, which turns a missing key into an empty string
					// instead of throwing, so records lacking some fields still become rows.
					String type = record.optString("type");
					String uid = record.optString("uid");
					String jid = record.optString("jid");
					String qid = record.optString("qid");
					String createTime = record.optString("createTime");
					String q_source = record.optString("q_source");
					String is_favorite = record.optString("is_favorite");
					String lastmodifyTime = record.optString("lastmodifyTime");
					String body = record.optString("body");
					String subBody = record.optString("subBody");
					
					// The title comes from the DBManager singleton by qid, while rows go through
					// the MyDBManager above. The lookup runs for every record, including those
					// then skipped as existing.
					String title = DBManager.getInstance(mContext).getListTitleByQid(qid);
					
					// New rows start with upload_success "0" and use qid as lid. body goes to
					// content_en, subBody to content_zh, and title_2, question_type,
					// question_title, question_option, question_title_little and answer are stored
					// as empty strings, since the reply carries none of them.
					if (!dbManager.isCollectionExist(jid, uid)) {
						CollectEntity entity = new CollectEntity();
						entity.setType(type);
						entity.setUid(uid);
						entity.setJid(jid);
						entity.setCreateTime(createTime);
						entity.setQ_source(q_source);
						entity.setIs_favorite(is_favorite);
						entity.setLastmodifyTime(lastmodifyTime);
						entity.setUpload_success("0");
						entity.setTitle_1(title);
						entity.setTitle_2("");
						entity.setContent_en(body);
						entity.setContent_zh(subBody);
						entity.setQuestion_type("");
						entity.setQuestion_title("");
						entity.setQuestion_option("");
						entity.setQuestion_title_little("");
						entity.setAnswer("");
						entity.setLid(qid);
						dbManager.add_collect(entity);
					}
				}
				resultString = "1";
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return resultString;
	}
	
	public String syncResultParse(String jsonText, String uid)
	{
		// Answers "success" whenever status and the result object parse, even when status is not 1
		// and nothing is written; only a JSONException yields "false". With status 1, each section
		// found makes its loader delete the user's local rows of that kind and insert the server's
		// copy.
		String resultString = "false";
		try {
			JSONObject jsonObj = new JSONObject(jsonText);
			ResultStatus resultStatus = new ResultStatus();
			resultStatus.setStatus(jsonObj.getInt("status"));
			
			JSONObject jsonObj1 = jsonObj.getJSONObject("result");
			if (resultStatus.getStatus() == 1) 
			{
				MyDBManager mdb = new MyDBManager(mContext);
				// Sections are picked by a substring test on the whole reply text, not on result's
				// keys. If the word occurs elsewhere but result lacks that key, getString throws
				// and the method answers "false".
				if (jsonText.contains("drillinglog"))
				{
					String dictation_str = jsonObj1.getString("drillinglog");
					add_dictation(dictation_str, uid, mdb);
				}
				if (jsonText.contains("practicelog"))
				{
					String question_str = jsonObj1.getString("practicelog");
					add_question(question_str, uid, mdb);
				}
				
			} 
			resultString = "success";
			
		} catch (JSONException e) {
			e.printStackTrace();
			resultString = "false";
		}
		return resultString;
	}
	
	/**
	 * delete_local_dictation(uid) runs before parsing, so a reply that then fails has already had
	 * its deletion applied, and one failing midway keeps only the rows inserted before the
	 * failure. Each entry's "title" field is itself JSON text holding title, title_zh and sortseq,
	 * which become the three-item list given to add_dictation.
	 */
	private void add_dictation(String dictation_str, String uid, MyDBManager mdb) {
		mdb.delete_local_dictation(uid);
		try {
			JSONArray ja = new JSONArray(dictation_str);
			for (int i = 0; i < ja.length(); i++) {
				List<String> list = new ArrayList<String>();
				JSONObject jo = (JSONObject) ja.get(i);
				String str_title = jo.getString("title");
				JSONObject jo_title = new JSONObject(str_title);
				list.add(jo_title.getString("title"));
				list.add(jo_title.getString("title_zh"));
				list.add(jo_title.getString("sortseq"));
				// Each row takes lastlogtime, qid, num and the entry's own uid, plus the fixed
				// values "1", "", "0" and "" in the other slots. The row's uid comes from the
				// entry, not from the uid parameter used for the deletion.
				mdb.add_dictation(list, jo.getString("lastlogtime"),
						jo.getString("qid"), "1", "", jo.getString("num"),
						"0", jo.getString("uid"), "");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Follows the same replace pattern: delete_local_question(uid) first, then practicelog is read
	 * as an object. Each of its values is JSON text with a nested "title" text and a "detail"
	 * array, and each key gives at most one summary row, in keys() order.
	 */
	private void add_question(String question_str, String uid, MyDBManager mdb) {
		mdb.delete_local_question(uid);
		try {
			JSONObject jo = new JSONObject(question_str);
			Iterator<String> it = jo.keys();
			while (it.hasNext()) {
				String key = it.next();
				String value = jo.getString(key);
				
				JSONObject json_content = new JSONObject(value);
				List<String> list = new ArrayList<String>();
				JSONObject jo_title = new JSONObject(json_content.getString("title"));
				list.add(jo_title.getString("title"));
				list.add(jo_title.getString("title_zh"));
				list.add(jo_title.getString("sortseq"));
				
				JSONArray ja_detail = new JSONArray(json_content.getString("detail"));
				
				// Per key the loop counts judge "1" among entries whose parent_question is not "0"
				// and keeps the time of the last such entry. pid holds the parent_question of the
				// last entry walked, even if that one was skipped. The score text divides by the
				// detail length minus one, whatever was skipped. Trace: [{pid 0}, {pid 9, judge 1,
				// time 100}, {pid 9, judge 0, time 160}] gives total 1, date from 160 s, pid "9"
				// and score "1/2".
				int total_result = 0;
				String pid = null;
				Date date = null;
				
				// The pattern has no year, and SimpleDateFormat built this way uses the device's
				// default time zone and locale, so the stored time text is month-day and clock
				// time only.
				SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm:ss");
				
				for (int i = 0; i < ja_detail.length(); i++) {
					JSONObject jo_item = (JSONObject) ja_detail.get(i);
					pid = jo_item.getString("parent_question");
					if(pid.equals("0"))
						continue;
					String time = jo_item.getString("time");
					// time is taken as whole seconds since the epoch and scaled by 1000 to the
					// milliseconds Date expects.
					date = new Date(Long.parseLong(time) * 1000);
					String judge = jo_item.getString("judge");
					if(judge.equals("1"))
						total_result++;
				}
				
				// A key whose detail array is empty, or holds only parent_question "0" entries,
				// leaves date null and writes no row.
				if (date == null)
					continue;
				
				// One row is written per key in "practicelog" that has a counted entry, holding the
				// title triple from the key's "title" JSON.
				mdb.add_question(list,  format.format(date), pid, total_result + "/" + (ja_detail.length() - 1), uid, "", "0");
			}		
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public User parserModifypasswordJson(String jsonText) {
		// A successful reply carries nothing to keep; result and its error_code are read only on
		// failure. Unlike most parsers here, a JSONException still attaches a fresh ResultStatus
		// with status 0, so a malformed reply reads as a plain failure.
		User mUser = new User();

		try {
			JSONObject jsonObj = new JSONObject(jsonText);

			ResultStatus resultStatus = new ResultStatus();
			resultStatus.setStatus(jsonObj.getInt("status"));

			JSONObject jsonObj1 = jsonObj.getJSONObject("result");

			if (resultStatus.getStatus() != 1) {
				JSONArray jsonArray = jsonObj1.getJSONArray("error_code");

				ArrayList<Integer> errorList = new ArrayList<Integer>();

				for (int i = 0; i < jsonArray.length(); i++) {
					errorList.add(jsonArray.getInt(i));
				}
				resultStatus.setErrorList(errorList);
			}
			mUser.setResultStatus(resultStatus);

		} catch (JSONException e) {
			// Replaces any status read before the failure, so a reply with status 1 but a broken
			// result still ends up as status 0.
			ResultStatus resultStatus = new ResultStatus();
			resultStatus.setStatus(0);
			mUser.setResultStatus(resultStatus);
			e.printStackTrace();
		}

		return mUser;
	}

	/**
	 * @Description: 解析返回QQ/Sina登录为新用户
	 * @param jsonText
	 * @return   User   
	 */
	public User parserQQSinaLogin(int passport_id, String jsonText) {
		// The caller's passport_id is set before parsing, so it survives a failed parse. Status 1
		// adds the newUser value as a string and the uid. A JSONException, like in
		// parserModifypasswordJson, leaves a ResultStatus with status 0 attached.
		User mUser = new User();
		mUser.setPassport_id(passport_id);
		
		try {
			JSONObject jsonObj = new JSONObject(jsonText);

			ResultStatus resultStatus = new ResultStatus();
			resultStatus.setStatus(jsonObj.getInt("status"));

			JSONObject jsonObj1 = jsonObj.getJSONObject("result");

			if (resultStatus.getStatus() == 1) {
				mUser.setNewUser(jsonObj1.getString("newUser"));
				mUser.setUserid(jsonObj1.getInt("uid"));
			} else {
				JSONArray jsonArray = jsonObj1.getJSONArray("error_code");

				ArrayList<Integer> errorList = new ArrayList<Integer>();

				for (int i = 0; i < jsonArray.length(); i++) {
					errorList.add(jsonArray.getInt(i));
				}
				resultStatus.setErrorList(errorList);
			}
			mUser.setResultStatus(resultStatus);

		} catch (JSONException e) {
			ResultStatus resultStatus = new ResultStatus();
			resultStatus.setStatus(0);
			mUser.setResultStatus(resultStatus);
			e.printStackTrace();
		}

		return mUser;
	}
	
	public User parserUserInfoJson(int uid, String jsonText) {
		// On status 1 the user receives userName, passport_id, pic_url, userEmail, userMobile and
		// the qq_id, sina_id and wx_id values. These key names differ from those bindParse reads
		// ("name", "email", "mobileaccount"), so the two parsers are not interchangeable for the
		// same reply shape.
		User mUser = new User();
		// The reply does not carry the uid back, so the asked one is the user's.
		mUser.setUserid(uid);
		
		try {
			JSONObject jsonObj = new JSONObject(jsonText);

			ResultStatus resultStatus = new ResultStatus();
			resultStatus.setStatus(jsonObj.getInt("status"));

			JSONObject jsonObj1 = jsonObj.getJSONObject("result");

			if (resultStatus.getStatus() == 1) {
				mUser.setUsername(jsonObj1.getString("userName"));
				mUser.setPassport_id(jsonObj1.getInt("passport_id"));
				mUser.setPic_url(jsonObj1.getString("pic_url"));
				mUser.setEmail(jsonObj1.getString("userEmail"));
				mUser.setPhoneNumber(jsonObj1.getString("userMobile"));
				mUser.setQq_id(jsonObj1.getString("qq_id"));
				mUser.setSina_id(jsonObj1.getString("sina_id"));
				mUser.setWeixin_id(jsonObj1.getString("wx_id"));

				SharedPreferences mShared = mContext.getSharedPreferences("ceshi", Context.MODE_PRIVATE);
				mShared.getInt("uid", 0);

			} else {
				JSONArray jsonArray = jsonObj1.getJSONArray("error_code");

				ArrayList<Integer> errorList = new ArrayList<Integer>();

				for (int i = 0; i < jsonArray.length(); i++) {
					errorList.add(jsonArray.getInt(i));
				}
				resultStatus.setErrorList(errorList);
			}
			mUser.setResultStatus(resultStatus);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return mUser;
	}
	
	public ArrayList<String> parserUserNeedQuestion(String jsonText) {
		// On status 1 returns the strings of result.qids in array order. Any other status gives an
		// empty list, and a failure part way keeps the ids read so far.
		ArrayList<String> mList = new ArrayList<String>();
		
		try {
			JSONObject jsonObj = new JSONObject(jsonText);

			ResultStatus resultStatus = new ResultStatus();
			resultStatus.setStatus(jsonObj.getInt("status"));

			JSONObject jsonObj1 = jsonObj.getJSONObject("result");

			if (resultStatus.getStatus() == 1) {
				JSONArray jsonArray = jsonObj1.getJSONArray("qids");
				for (int i = 0; i < jsonArray.length(); i++) {
					mList.add(jsonArray.getString(i));
				}
				

			}
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return mList;
	}
	

	public User parserPhoneIDCode(String jsonText) {
		// Status 1 keeps only result.mobile as the phone number; other statuses fill the error
		// list. A JSONException leaves the User without a ResultStatus set.
		User mUser = new User();

		try {
			JSONObject jsonObj = new JSONObject(jsonText);

			ResultStatus resultStatus = new ResultStatus();
			resultStatus.setStatus(jsonObj.getInt("status"));

			JSONObject jsonObj1 = jsonObj.getJSONObject("result");

			if (resultStatus.getStatus() == 1) {
				mUser.setPhoneNumber(jsonObj1.getString("mobile"));

			} else {
				JSONArray jsonArray = jsonObj1.getJSONArray("error_code");

				ArrayList<Integer> errorList = new ArrayList<Integer>();

				for (int i = 0; i < jsonArray.length(); i++) {
					errorList.add(jsonArray.getInt(i));
				}
				resultStatus.setErrorList(errorList);
			}
			mUser.setResultStatus(resultStatus);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return mUser;
	}
	
	public User parserCheckPhoneIDCode(String jsonText) {
		// Both branches read result.error_code, so the ResultStatus carries an error list on
		// success too. A reply lacking error_code, even with status 1, throws before
		// setResultStatus, and callers must tell the outcomes apart with getStatus.
		User mUser = new User();

		try {
			JSONObject jsonObj = new JSONObject(jsonText);

			ResultStatus resultStatus = new ResultStatus();
			resultStatus.setStatus(jsonObj.getInt("status"));

			JSONObject jsonObj1 = jsonObj.getJSONObject("result");

			if (resultStatus.getStatus() == 1) {
				JSONArray jsonArray = jsonObj1.getJSONArray("error_code");

				ArrayList<Integer> errorList = new ArrayList<Integer>();

				for (int i = 0; i < jsonArray.length(); i++) {
					errorList.add(jsonArray.getInt(i));
				}
				resultStatus.setErrorList(errorList);

			} else {
				JSONArray jsonArray = jsonObj1.getJSONArray("error_code");

				ArrayList<Integer> errorList = new ArrayList<Integer>();

				for (int i = 0; i < jsonArray.length(); i++) {
					errorList.add(jsonArray.getInt(i));
				}
				resultStatus.setErrorList(errorList);
			}
			mUser.setResultStatus(resultStatus);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return mUser;
	}
	/**
	 * @Description: 解析用户注册接口返回的json
	 * @param jsonText
	 * @return User  
	 */
	public User registerParse(String jsonText, String registerType) {
		// With status 1, registerType "1" expects name, email, passport_id, uid, password and
		// mobileaccount. Any other type expects a success reply that also carries error_code, plus
		// name, email, mobile_account (underscored), passport_id, authkey and uid. Error codes are
		// read first there, so a missing error_code leaves every user field unset.
		User mUser = new User();
		
		try {
			JSONObject jsonObj = new JSONObject(jsonText);
			
			ResultStatus resultStatus = new ResultStatus();
			resultStatus.setStatus(jsonObj.getInt("status"));
			
			JSONObject jsonObj1 = jsonObj.getJSONObject("result");
			
			if (resultStatus.getStatus() == 1) {
				if("1".equals(registerType)){
					mUser.setUsername(jsonObj1.getString("name"));
					mUser.setEmail(jsonObj1.getString("email"));
					mUser.setPassport_id(jsonObj1.getInt("passport_id"));
					mUser.setUserid(jsonObj1.getInt("uid"));
					mUser.setUserpassword(jsonObj1.getString("password"));
					mUser.setPhoneNumber(jsonObj1.getString("mobileaccount"));
				}else{
					JSONArray jsonArray = jsonObj1.getJSONArray("error_code");
					
					ArrayList<Integer> errorList = new ArrayList<Integer>();
					
					for (int i = 0; i < jsonArray.length(); i++) {
						errorList.add(jsonArray.getInt(i));
					}
					resultStatus.setErrorList(errorList);
					mUser.setUsername(jsonObj1.getString("name"));
					mUser.setEmail(jsonObj1.getString("email"));
					mUser.setPhoneNumber(jsonObj1.getString("mobile_account"));
					mUser.setPassport_id(jsonObj1.getInt("passport_id"));
					mUser.setAuthkey(jsonObj1.getString("authkey"));
					mUser.setUserid(jsonObj1.getInt("uid"));
				}
				
			} else {
				JSONArray jsonArray = jsonObj1.getJSONArray("error_code");

				ArrayList<Integer> errorList = new ArrayList<Integer>();

				for (int i = 0; i < jsonArray.length(); i++) {
					errorList.add(jsonArray.getInt(i));
				}
				resultStatus.setErrorList(errorList);
			}
			mUser.setResultStatus(resultStatus);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return mUser;
	}
		
	public User bindParse(String jsonText) {
		// Status 1 copies uid, name, passport_id, pic_url, email, mobileaccount and the qq_id,
		// sina_id and wx_id values; each is required, and the first missing key stops the copy and
		// skips setResultStatus.
		User mUser = new User();
		
		try {
			JSONObject jsonObj = new JSONObject(jsonText);
			
			ResultStatus resultStatus = new ResultStatus();
			resultStatus.setStatus(jsonObj.getInt("status"));
			
			JSONObject jsonObj1 = jsonObj.getJSONObject("result");
			
			if (resultStatus.getStatus() == 1) {
				mUser.setUserid(jsonObj1.getInt("uid"));
				mUser.setUsername(jsonObj1.getString("name"));
				mUser.setPassport_id(jsonObj1.getInt("passport_id"));
				mUser.setPic_url(jsonObj1.getString("pic_url"));
				mUser.setEmail(jsonObj1.getString("email"));
				mUser.setPhoneNumber(jsonObj1.getString("mobileaccount"));
				mUser.setQq_id(jsonObj1.getString("qq_id"));
				mUser.setSina_id(jsonObj1.getString("sina_id"));
				mUser.setWeixin_id(jsonObj1.getString("wx_id"));

			} else {
				JSONArray jsonArray = jsonObj1.getJSONArray("error_code");
				
				ArrayList<Integer> errorList = new ArrayList<Integer>();
				
				for (int i = 0; i < jsonArray.length(); i++) {
					errorList.add(jsonArray.getInt(i));
				}
				resultStatus.setErrorList(errorList);
			}
			mUser.setResultStatus(resultStatus);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return mUser;
	}
	
	public User interestParse(String jsonText) {
		// Here result is an array, read before the status test. On status 1 each element becomes
		// an InterestEntity in array order, and the list is attached only after all elements
		// parse; otherwise the user holds just its status.
		User mUser = new User();
		
		try {
			JSONObject jsonObj = new JSONObject(jsonText);
			
			ResultStatus resultStatus = new ResultStatus();
			resultStatus.setStatus(jsonObj.getInt("status"));
			
			JSONArray jsonArr = jsonObj.getJSONArray("result");
			
			ArrayList<InterestEntity>  list;
			if (resultStatus.getStatus() == 1) {
				list = new ArrayList<InterestEntity>();
				for (int i = 0; i < jsonArr.length(); i++) {
					JSONObject jo = (JSONObject) jsonArr.get(i);
					InterestEntity ie = new InterestEntity();
					ie.setSeq(jo.getString("seq"));
					ie.setTitle(jo.getString("title"));
					ie.setContent(jo.getString("content"));
					ie.setUrl(jo.getString("url"));
					list.add(ie);
				}
				
				mUser.setInterestlist(list);
				
			} 
			
			mUser.setResultStatus(resultStatus);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return mUser;
	}
	
	
	/**
	 * @Description: 解析用户信息完善接口返回的json
	 * @param jsonText
	 * @return User   
	 */
	public User infoParse(String jsonText) {
		// Success reads nothing past status. On failure, result is either an array of integer
		// codes or one integer, picked by whether its text contains "["; e.g.
		// {"status":0,"result":[4,5]} gives [4, 5] and {"status":0,"result":6} gives [6].
		User mUser = new User();
		
		try {
			JSONObject jsonObj = new JSONObject(jsonText);
			
			ResultStatus resultStatus = new ResultStatus();
			resultStatus.setStatus(jsonObj.getInt("status"));
			
			if (resultStatus.getStatus() != 1) {
				if(jsonObj.getString("result").contains("[")) {
					JSONArray jsonArray = jsonObj.getJSONArray("result");
					
					ArrayList<Integer> errorList = new ArrayList<Integer>();
					
					for (int i = 0; i < jsonArray.length(); i++) {
						errorList.add(jsonArray.getInt(i));
					}
					resultStatus.setErrorList(errorList);
				} else {
					ArrayList<Integer> errorList = new ArrayList<Integer>();
					errorList.add(jsonObj.getInt("result"));
					resultStatus.setErrorList(errorList);
				}
			}
			mUser.setResultStatus(resultStatus);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return mUser;
	}
	
	/**
	 * @Description: 邮箱找回密码
	 */
	public User requestEmailPasswordParse(String jsonText) {
		// Reads result.error_code on both statuses, so success and failure both return an error
		// list. A reply without that array throws and leaves the User with no ResultStatus.
		User mUser = new User();
		
		try {
			JSONObject jsonObj = new JSONObject(jsonText);
			
			ResultStatus resultStatus = new ResultStatus();
			resultStatus.setStatus(jsonObj.getInt("status"));
			
			JSONObject jsonObj1 = jsonObj.getJSONObject("result");
			
			if (resultStatus.getStatus() == 1) {
				JSONArray jsonArray = jsonObj1.getJSONArray("error_code");
				
				ArrayList<Integer> errorList = new ArrayList<Integer>();
				
				for (int i = 0; i < jsonArray.length(); i++) {
					errorList.add(jsonArray.getInt(i));
				}
				resultStatus.setErrorList(errorList);
			} else {
				JSONArray jsonArray = jsonObj1.getJSONArray("error_code");
				
				ArrayList<Integer> errorList = new ArrayList<Integer>();
				
				for (int i = 0; i < jsonArray.length(); i++) {
					errorList.add(jsonArray.getInt(i));
				}
				resultStatus.setErrorList(errorList);
			}
			mUser.setResultStatus(resultStatus);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return mUser;
	}
	
	
	/**
	 * @Description: 手机找回密码
	 */
	public User requestMobilePasswordParse(String jsonText) {
		// Same parsing as requestEmailPasswordParse: error_code is read whatever the status, and
		// callers separate success from failure only by getStatus.
		User mUser = new User();
		
		try {
			JSONObject jsonObj = new JSONObject(jsonText);
			
			ResultStatus resultStatus = new ResultStatus();
			resultStatus.setStatus(jsonObj.getInt("status"));
			
			JSONObject jsonObj1 = jsonObj.getJSONObject("result");
			
			if (resultStatus.getStatus() == 1) {
				JSONArray jsonArray = jsonObj1.getJSONArray("error_code");
				
				ArrayList<Integer> errorList = new ArrayList<Integer>();
				
				for (int i = 0; i < jsonArray.length(); i++) {
					errorList.add(jsonArray.getInt(i));
				}
				resultStatus.setErrorList(errorList);
			} else {
				JSONArray jsonArray = jsonObj1.getJSONArray("error_code");
				
				ArrayList<Integer> errorList = new ArrayList<Integer>();
				
				for (int i = 0; i < jsonArray.length(); i++) {
					errorList.add(jsonArray.getInt(i));
				}
				resultStatus.setErrorList(errorList);
			}
			mUser.setResultStatus(resultStatus);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return mUser;
	}
	
    public ArrayList<RecommendcourseEntity> recommendcourseParse(String jsonText){
		
		// Builds one RecommendcourseEntity per element of result, in order, on status 1. Times are
		// converted only when task_starttime is a non-empty string; then both start and end go
		// through Integer.parseInt, e.g. "1200" becomes 1200. A JSONException part way returns the
		// entities added so far.
		ArrayList<RecommendcourseEntity> rceList=new ArrayList<RecommendcourseEntity>();
		
		try {
			JSONObject jsonObj = new JSONObject(jsonText);
			ResultStatus resultStatus = new ResultStatus();
			resultStatus.setStatus(jsonObj.getInt("status"));
			
			JSONArray jsonArray1 = jsonObj.getJSONArray("result");
			
			if (resultStatus.getStatus() == 1) {
				
				for(int i=0;i<jsonArray1.length();i++){
					JSONObject jsonObj1 = jsonArray1.getJSONObject(i);
					RecommendcourseEntity rce=new RecommendcourseEntity();
					rce.setId(jsonObj1.getInt("id"));
					rce.setName(jsonObj1.getString("name"));
					rce.setBanner(jsonObj1.getString("banner"));
					rce.setTeacher_name(jsonObj1.getString("teacher_name"));
					if(!"".equals(jsonObj1.getString("task_starttime"))){
						rce.setTask_starttime(Integer.parseInt(jsonObj1.getString("task_starttime")));
						rce.setTask_endtime(Integer.parseInt(jsonObj1.getString("task_endtime")));
					}
					rceList.add(rce);
				}
			}
			
		}catch(JSONException e){
			e.printStackTrace();
		}		
		return rceList;
	}
	
    public ArrayList<SpecialcourseEntity> specialcourseParse(String jsonText){
		
		// Like recommendcourseParse, but times go through StringUtil.getIntegerFromString inside
		// an inner catch-all together with more.introduce. Whatever fails there, the entity is
		// still added with the fields set before the failure, and its value list, when set, holds
		// exactly one name/content pair.
		ArrayList<SpecialcourseEntity> rceList=new ArrayList<SpecialcourseEntity>();
		
		try {
			JSONObject jsonObj = new JSONObject(jsonText);
			ResultStatus resultStatus = new ResultStatus();
			resultStatus.setStatus(jsonObj.getInt("status"));
			
			JSONArray jsonArray1 = jsonObj.getJSONArray("result");
			
			if (resultStatus.getStatus() == 1) {
				
				for(int i=0;i<jsonArray1.length();i++){
					JSONObject jsonObj1 = jsonArray1.getJSONObject(i);
					SpecialcourseEntity rce=new SpecialcourseEntity();
					rce.setId(jsonObj1.getInt("id"));
					rce.setName(jsonObj1.getString("name"));
					rce.setBanner(jsonObj1.getString("banner"));
					rce.setTeacher_name(jsonObj1.getString("teacher_name"));
					try{
					rce.setTask_starttime(StringUtil.getIntegerFromString(jsonObj1.getString("task_starttime")));
					rce.setTask_endtime(StringUtil.getIntegerFromString(jsonObj1.getString("task_endtime")));
					 JSONObject jsonObj4 = jsonObj1.getJSONObject("more")
							 .getJSONObject("introduce");
					 
					 ArrayList<CourseDetailsValueEntity> cdveList = new ArrayList<CourseDetailsValueEntity>();
					 CourseDetailsValueEntity cdbe = new CourseDetailsValueEntity();
					 cdbe.setName(jsonObj4.getString("name"));
					 cdbe.setContent(jsonObj4.getString("content"));
                     cdveList.add(cdbe);
					 rce.setValueList(cdveList);
					
					}catch(Exception e){
					  e.printStackTrace();
					}
				    rceList.add(rce);
				}
			}
			
		}catch(JSONException e){
			e.printStackTrace();
		}		
		return rceList;
	}
    
    
    public CoursepublicEntity publiccourseParse(String jsonText){
    	// Returns null for any status but 1, or when parsing fails before the entity exists. After
    	// creation, a JSONException returns the entity without an item list, because setItemList
    	// runs only at the end. today_data "0" reads only the next items; any other value reads
    	// the detailed today items first, then appends the next ones.
    	CoursepublicEntity mCoursepublicEntity=null;
		try {
			JSONObject jsonObj = new JSONObject(jsonText);
			ResultStatus resultStatus = new ResultStatus();
			resultStatus.setStatus(jsonObj.getInt("status"));
			
			JSONObject jsonObj1 = jsonObj.getJSONObject("result");
			
			if (resultStatus.getStatus() == 1) {
				mCoursepublicEntity=new CoursepublicEntity();
				mCoursepublicEntity.setToday_data(jsonObj1.getString("today_data"));
			if(!"0".equals(mCoursepublicEntity.getToday_data())){
			 JSONArray todayArray = jsonObj1.getJSONArray("today");
			 ArrayList<CoursepublicitemEntity> iList = new ArrayList<CoursepublicitemEntity>();
			 for(int i=0;i<todayArray.length();i++){
				JSONObject jsonObj11 = todayArray.getJSONObject(i);
				CoursepublicitemEntity cte=new CoursepublicitemEntity();
				// Only items from the today array are marked is_today "1"; next items leave it at
				// the entity's default, which is how the two kinds can be told apart in the merged
				// list.
				cte.setIs_today("1");
				cte.setId(jsonObj11.getString("id"));
				cte.setTitle(jsonObj11.getString("title"));
				cte.setContent(jsonObj11.getString("content"));
				cte.setStime(jsonObj11.getString("stime"));
				cte.setEtime(jsonObj11.getString("etime"));
				cte.setTeacher_id(jsonObj11.getString("teacher_id"));
				// Each today item must carry replay, liveurl, qq_consult, teacher and gensee; a
				// missing one aborts the whole parse. Replay start/end pairs keep array order.
				JSONArray replayArray = jsonObj11.getJSONArray("replay");
				ArrayList<CoursePulicReplyTime> replyTimeList=new ArrayList<CoursePulicReplyTime>();
				for(int j=0;j<replayArray.length();j++){
					JSONObject jsonObj22=replayArray.getJSONObject(j);
					CoursePulicReplyTime cpt=new CoursePulicReplyTime();
					cpt.setRstime(jsonObj22.getString("replay_stime"));
					cpt.setRetime(jsonObj22.getString("replay_etime"));
					replyTimeList.add(cpt);
				}
				cte.setReplyTimeList(replyTimeList);
				cte.setTo_live(jsonObj11.getString("liveurl"));
				cte.setQq_consult(jsonObj11.getString("qq_consult"));
				
				JSONObject jsonObj2=jsonObj11.getJSONObject("teacher");
				cte.setTeacher_name(jsonObj2.getString("name"));
				cte.setTeacher_infos(jsonObj2.getString("infos"));
				cte.setTeacher_pic(jsonObj2.getString("pic"));
				cte.setQq_group_url(jsonObj2.getString("qq_group_url"));
				cte.setQq_group(jsonObj2.getString("qq_group"));
				
				JSONObject jsonObj4=jsonObj11.getJSONObject("gensee");
				MutiVidoEntity mve=new MutiVidoEntity();
				mve.setJoinToken(jsonObj4.getString("joinToken"));
				mve.setNumber(jsonObj4.getString("number"));
				mve.setService(jsonObj4.getString("service"));
				mve.setDomain(jsonObj4.getString("domain"));
				mve.setPort(jsonObj4.getString("port"));
				mve.setUid(jsonObj4.getString("uid"));
				mve.setName(jsonObj4.getString("name"));
				cte.setMutiVidoEntity(mve);
				
				iList.add(cte);
			 }
			
			 // In this branch next items also take teacher name, infos, pic and qq_group_url, so
			 // each needs a teacher object here. None of replay, gensee, teacher_id or qq_consult
			 // is read for next items.
			 JSONArray nextArray = jsonObj1.getJSONArray("next");
	         for(int i=0;i<nextArray.length();i++){
				JSONObject jsonObj3 = nextArray.getJSONObject(i);
				CoursepublicitemEntity ce=new CoursepublicitemEntity();
				ce.setId(jsonObj3.getString("id"));
				ce.setTitle(jsonObj3.getString("title"));
				ce.setContent(jsonObj3.getString("content"));
				ce.setStime(jsonObj3.getString("stime"));
				ce.setEtime(jsonObj3.getString("etime"));
				ce.setTo_live(jsonObj3.getString("liveurl"));
				
				JSONObject jsonObj4=jsonObj3.getJSONObject("teacher");
				ce.setTeacher_name(jsonObj4.getString("name"));
				ce.setTeacher_infos(jsonObj4.getString("infos"));
				ce.setTeacher_pic(jsonObj4.getString("pic"));
				ce.setQq_group_url(jsonObj4.getString("qq_group_url"));
				
				iList.add(ce);
			  }
			 mCoursepublicEntity.setItemList(iList);
			 }else{
			     // With today_data "0" next items keep only id, title, content, stime, etime and
			     // liveurl; no teacher object is read, so one without it still parses.
			     JSONArray nextArray = jsonObj1.getJSONArray("next");
			     ArrayList<CoursepublicitemEntity> iList = new ArrayList<CoursepublicitemEntity>();
			     for(int i=0;i<nextArray.length();i++){
					JSONObject jsonObj3 = nextArray.getJSONObject(i);
					CoursepublicitemEntity ce=new CoursepublicitemEntity();
					ce.setId(jsonObj3.getString("id"));
					ce.setTitle(jsonObj3.getString("title"));
					ce.setContent(jsonObj3.getString("content"));
					ce.setStime(jsonObj3.getString("stime"));
					ce.setEtime(jsonObj3.getString("etime"));
					ce.setTo_live(jsonObj3.getString("liveurl"));
					iList.add(ce);
			     }
			     mCoursepublicEntity.setItemList(iList);
			   }
			}
			
		}catch(JSONException e){
			e.printStackTrace();
		}		
		return mCoursepublicEntity;
	}
    
    
    public ZhiChiEntity zhichiInfoParse(String jsonText){
    	// The entity is created up front and returned on every path; only status 1 fills the four
    	// ex_ fields, and a failure part way keeps the ones already set.
    	ZhiChiEntity cde=new ZhiChiEntity();
		try {
			JSONObject jsonObj = new JSONObject(jsonText);
			ResultStatus resultStatus = new ResultStatus();
			resultStatus.setStatus(jsonObj.getInt("status"));
			
			JSONObject jsonObj1 = jsonObj.getJSONObject("result");
			
			if (resultStatus.getStatus() == 1) {
				cde.setEx_uid(jsonObj1.getString("ex_uid"));
				cde.setEx_name(jsonObj1.getString("ex_name"));
				cde.setEx_email(jsonObj1.getString("ex_email"));
				cde.setEx_mobile(jsonObj1.getString("ex_mobile"));
			}
		}catch(JSONException e){
			e.printStackTrace();
		}
		return cde;
	}
    public CourseDetailsEntity courseMyInfoParse(String jsonText){
    	// Basic course fields come first, then the "more" array inside a catch-all, so a missing
    	// or malformed "more" leaves only valueList unset. classscheduleList_num must be present
    	// even when zero, and only a positive value reads classscheduleList, whose practise and
    	// video parts each need their own count key.
    	CourseDetailsEntity cde=new CourseDetailsEntity();
		try {
			JSONObject jsonObj = new JSONObject(jsonText);
			ResultStatus resultStatus = new ResultStatus();
			resultStatus.setStatus(jsonObj.getInt("status"));
			
			JSONObject jsonObj1 = jsonObj.getJSONObject("result");
			
			if (resultStatus.getStatus() == 1) {
				cde.setId(jsonObj1.getString("id").toString());
				cde.setName(jsonObj1.getString("name").toString());
				cde.setBuyed_count(jsonObj1.getInt("buyed_count"));
				cde.setPrice(jsonObj1.getInt("price"));
				cde.setLimit_count(jsonObj1.getInt("limit_count"));
				cde.setBanner(jsonObj1.getString("banner").toString());
				cde.setTask_starttime(jsonObj1.getString("begintime").toString());// 开课时间
				cde.setTask_endtime(jsonObj1.getString("endtime").toString());// 结课时间
				cde.setQq_group(jsonObj1.getString("qq_group").toString());// 课程使用QQ群名
				cde.setQq_group_url(jsonObj1.getString("qq_group_url").toString());// 课程QQ群链接
				cde.setWeibo_url(jsonObj1.getString("weibo_url").toString());// 微博链接
				cde.setWeixin_url(jsonObj1.getString("weixin_url").toString());// 微信公众编码链接
				cde.setWeixin_name(jsonObj1.getString("weixin_name").toString());
				cde.setTeacher_name(jsonObj1.getString("teacher_name").toString());
				cde.setAccess(jsonObj1.getString("access").toString());
				try {
				    JSONArray moreArray = jsonObj1.getJSONArray("more");
				    ArrayList<CourseDetailsValueEntity> cdveList = new ArrayList<CourseDetailsValueEntity>();
					for(int i=0;i<moreArray.length();i++){
						 JSONObject jsonObj2 = moreArray.getJSONObject(i);
						 CourseDetailsValueEntity cdve=new CourseDetailsValueEntity();
						 cdve.setName(jsonObj2.getString("name").toString());
						 cdve.setContent(jsonObj2.getString("content").toString());
						 cdveList.add(cdve);
					}
					cde.setValueList(cdveList);
				    
			    }catch(Exception e){
				  e.printStackTrace();
			    } 
				if(jsonObj1.getInt("classscheduleList_num")>0){
					JSONObject jsonObj3 = jsonObj1.getJSONObject("classscheduleList");
					if(jsonObj3.getInt("practise_list_num")>0){
						JSONArray practiseArray = jsonObj3.getJSONArray("practise");
						 ArrayList<CourseVideoOperationEntity> cdveList = new ArrayList<CourseVideoOperationEntity>();
				         // Work items are flattened: each takes its group's date and a 1-based day
				         // from the group index. E.g. practise = [{date A, work [w1, w2]}, {date
				         // B, work [w3]}] gives three entries with days "1", "1", "2".
				         // setOperationList runs inside the inner loop, so a section whose groups
				         // hold no work leaves the operation list unset.
				         for(int i=0;i<practiseArray.length();i++){
				        	JSONObject jsonObj2 = practiseArray.getJSONObject(i);
				        	String date = jsonObj2.getString("date").toString();
				        	JSONArray workArray = jsonObj2.getJSONArray("work");
				        	for(int j=0;j<workArray.length();j++){
					        	JSONObject jsonObj4 = workArray.getJSONObject(j);
					        	CourseVideoOperationEntity cvoe=new CourseVideoOperationEntity();
					        	cvoe.setDate(date);
					        	cvoe.setDay(""+(i+1));
					        	cvoe.setId(jsonObj4.getString("id").toString());
					        	cvoe.setCreatetime(jsonObj4.getString("createtime").toString());
					        	cvoe.setType(jsonObj4.getString("type").toString());
					        	cvoe.setName(jsonObj4.getString("name").toString());
					        	cvoe.setTarget_id(jsonObj4.getString("target_id").toString());
					        	cvoe.setUrl(jsonObj4.getString("url").toString());
					        	cvoe.setClass_id(jsonObj4.getString("class_id").toString());
					        	cvoe.setTasktiem(jsonObj4.getString("tasktime").toString());
					        	cvoe.setOpentime(jsonObj4.getString("opentime").toString());
					        	cvoe.setComment_1(jsonObj4.getString("comment_1").toString());
					        	cvoe.setComment_2(jsonObj4.getString("comment_2").toString());
					        	cvoe.setMark(jsonObj4.getString("mark").toString());
					        	cvoe.setStatus(jsonObj4.getString("status").toString());
					        	cdveList.add(cvoe);
					        	cde.setOperationList(cdveList);
				        	}
				         }
					}
                     // The video part repeats the practise flattening into its own list and hands
                     // it to setVidioList; it needs video_list_num even when practise was skipped.
                     if(jsonObj3.getInt("video_list_num")>0){
                	   JSONArray videoArray = jsonObj3.getJSONArray("video");
                	   ArrayList<CourseVideoOperationEntity> cdveList = new ArrayList<CourseVideoOperationEntity>();
				       for(int i=0;i<videoArray.length();i++){
			        	JSONObject jsonObj2 = videoArray.getJSONObject(i);
			        	String date = jsonObj2.getString("date").toString();
			        	JSONArray workArray = jsonObj2.getJSONArray("work");
			        	for(int j=0;j<workArray.length();j++){
				        	JSONObject jsonObj4 = workArray.getJSONObject(j);
				        	CourseVideoOperationEntity cvoe=new CourseVideoOperationEntity();
				        	cvoe.setDate(date);
				        	cvoe.setDay(""+(i+1));
				        	cvoe.setId(jsonObj4.getString("id").toString());
				        	cvoe.setCreatetime(jsonObj4.getString("createtime").toString());
				        	cvoe.setType(jsonObj4.getString("type").toString());
				        	cvoe.setName(jsonObj4.getString("name").toString());
				        	cvoe.setTarget_id(jsonObj4.getString("target_id").toString());
				        	cvoe.setUrl(jsonObj4.getString("url").toString());
				        	cvoe.setClass_id(jsonObj4.getString("class_id").toString());
				        	cvoe.setTasktiem(jsonObj4.getString("tasktime").toString());
				        	cvoe.setOpentime(jsonObj4.getString("opentime").toString());
				        	cvoe.setComment_1(jsonObj4.getString("comment_1").toString());
				        	cvoe.setComment_2(jsonObj4.getString("comment_2").toString());
				        	cvoe.setMark(jsonObj4.getString("mark").toString());
				        	cvoe.setStatus(jsonObj4.getString("status").toString());
				        	cdveList.add(cvoe);
				        	cde.setVidioList(cdveList);
			        	}
			          }
		            }
				}
			}
		}catch(JSONException e){
			e.printStackTrace();
		}
		return cde;
	}
    public CourseUseDetailsEntity usecourseParse(String jsonText){
    	// On status 1 the three count strings decide which arrays are read. Courses from inclass,
    	// nostarted and ended are appended to the entity's own use-course list in that order, with
    	// flag_curriculum 0, 1 and 2. E.g. counts "2", "0", "1" yield two flag-0 courses followed
    	// by one flag-2 course.
    	CourseUseDetailsEntity mCourseUseDetailsEntity=new CourseUseDetailsEntity();
		try {
			JSONObject jsonObj = new JSONObject(jsonText);
			ResultStatus resultStatus = new ResultStatus();
			resultStatus.setStatus(jsonObj.getInt("status"));
			
			JSONObject jsonObj1 = jsonObj.getJSONObject("result");
			
			if (resultStatus.getStatus() == 1) {
				mCourseUseDetailsEntity.setNostarted_num(jsonObj1.getString("nostarted_num").toString());
				mCourseUseDetailsEntity.setInclass_num(jsonObj1.getString("inclass_num").toString());
				mCourseUseDetailsEntity.setEnded_num(jsonObj1.getString("ended_num").toString());
				// Counts are converted with StringUtil.getIntegerFromString, and an array is read
				// only when its count is positive, so a zero count skips that group even if the
				// array is present.
				if(StringUtil.getIntegerFromString(mCourseUseDetailsEntity.getInclass_num())>0){
					JSONArray jsonArray1 = jsonObj1.getJSONArray("inclass");	

					for(int i=0;i<jsonArray1.length();i++){
						CourseDetailsEntity cde=new CourseDetailsEntity();
						JSONObject jsonObj2 = jsonArray1.getJSONObject(i);	
						cde.setFlag_curriculum(0);
						cde.setId(jsonObj2.getString("id").toString());
						cde.setName(jsonObj2.getString("name").toString());
						cde.setBuyed_count(jsonObj2.getInt("buyed_count"));
						cde.setPrice(jsonObj2.getInt("price"));
						cde.setLimit_count(jsonObj2.getInt("limit_count"));
						cde.setBanner(jsonObj2.getString("banner").toString());
						
						cde.setStarttime(jsonObj2.getString("begintime").toString());
						cde.setEndtime(jsonObj2.getString("endtime").toString());
						cde.setTask_starttime(jsonObj2.getString("task_starttime").toString());
						cde.setTask_endtime(jsonObj2.getString("task_endtime").toString());
						// Inner catch-all: teacherList is set before more.introduce is read, so a
						// missing introduce keeps the teachers but not the value list, and the
						// course is still added either way.
						try{
							JSONArray jsonArray2 = jsonObj2.getJSONArray("teacher_list");
							 ArrayList<String> teacherList = new ArrayList<String>();
							 for(int j=0;j<jsonArray2.length();j++){
								 JSONObject jsonObj5 = jsonArray2.getJSONObject(j);
								 teacherList.add(jsonObj5.getString("name").toString());
							 }
							 cde.setTeacherList(teacherList);
							 
							 JSONObject jsonObj3 = jsonObj2.getJSONObject("more");
							 JSONObject jsonObj4 = jsonObj3.getJSONObject("introduce");
							 
							 ArrayList<CourseDetailsValueEntity> cdveList = new ArrayList<CourseDetailsValueEntity>();
							 CourseDetailsValueEntity cdbe = new CourseDetailsValueEntity();
							 cdbe.setName(jsonObj4.getString("name").toString());
							 cdbe.setContent(jsonObj4.getString("content").toString());
		                     cdveList.add(cdbe);
							 cde.setValueList(cdveList);
						}catch(Exception e){
							 e.printStackTrace();
						}
						
						mCourseUseDetailsEntity.getUseCourseList().add(cde);
					}
				}
				// Same field set as the inclass group; only the flag differs, marking these as not
				// yet started for whoever reads flag_curriculum.
				if(StringUtil.getIntegerFromString(mCourseUseDetailsEntity.getNostarted_num())>0){
					JSONArray jsonArray1 = jsonObj1.getJSONArray("nostarted");	

					for(int i=0;i<jsonArray1.length();i++){
						CourseDetailsEntity cde=new CourseDetailsEntity();
						JSONObject jsonObj2 = jsonArray1.getJSONObject(i);	
						cde.setFlag_curriculum(1);
						cde.setId(jsonObj2.getString("id").toString());
						cde.setName(jsonObj2.getString("name").toString());
						cde.setBuyed_count(jsonObj2.getInt("buyed_count"));
						cde.setPrice(jsonObj2.getInt("price"));
						cde.setLimit_count(jsonObj2.getInt("limit_count"));
						cde.setBanner(jsonObj2.getString("banner").toString());
						cde.setStarttime(jsonObj2.getString("begintime").toString());
						cde.setEndtime(jsonObj2.getString("endtime").toString());
						cde.setTask_starttime(jsonObj2.getString("task_starttime").toString());
						cde.setTask_endtime(jsonObj2.getString("task_endtime").toString());
						try{
							JSONArray jsonArray2 = jsonObj2.getJSONArray("teacher_list");
							 ArrayList<String> teacherList = new ArrayList<String>();
							 for(int j=0;j<jsonArray2.length();j++){
								 JSONObject jsonObj5 = jsonArray2.getJSONObject(j);
								 teacherList.add(jsonObj5.getString("name").toString());
							 }
							 cde.setTeacherList(teacherList);
							 
							 JSONObject jsonObj3 = jsonObj2.getJSONObject("more");
							 JSONObject jsonObj4 = jsonObj3.getJSONObject("introduce");
							 
							 ArrayList<CourseDetailsValueEntity> cdveList = new ArrayList<CourseDetailsValueEntity>();
							 CourseDetailsValueEntity cdbe = new CourseDetailsValueEntity();
							 cdbe.setName(jsonObj4.getString("name").toString());
							 cdbe.setContent(jsonObj4.getString("content").toString());
		                     cdveList.add(cdbe);
							 cde.setValueList(cdveList);
						}catch(Exception e){
							 e.printStackTrace();
						}
						
						mCourseUseDetailsEntity.getUseCourseList().add(cde);
					}
				}
				
				// Ended courses go last with flag 2; a failure in any group's required fields ends
				// the whole parse, leaving only the courses already appended.
				if(StringUtil.getIntegerFromString(mCourseUseDetailsEntity.getEnded_num())>0){
					JSONArray jsonArray1 = jsonObj1.getJSONArray("ended");	

					for(int i=0;i<jsonArray1.length();i++){
						CourseDetailsEntity cde=new CourseDetailsEntity();
						JSONObject jsonObj2 = jsonArray1.getJSONObject(i);	
						cde.setFlag_curriculum(2);
						cde.setId(jsonObj2.getString("id").toString());
						cde.setName(jsonObj2.getString("name").toString());
						cde.setBuyed_count(jsonObj2.getInt("buyed_count"));
						cde.setPrice(jsonObj2.getInt("price"));
						cde.setLimit_count(jsonObj2.getInt("limit_count"));
						cde.setBanner(jsonObj2.getString("banner").toString());
						cde.setStarttime(jsonObj2.getString("begintime").toString());// 开课时间
						cde.setEndtime(jsonObj2.getString("endtime").toString());// 结课时间
						cde.setTask_starttime(jsonObj2.getString("task_starttime").toString());
						cde.setTask_endtime(jsonObj2.getString("task_endtime").toString());
						try{
							JSONArray jsonArray2 = jsonObj2.getJSONArray("teacher_list");
							 ArrayList<String> teacherList = new ArrayList<String>();
							 for(int j=0;j<jsonArray2.length();j++){
								 JSONObject jsonObj5 = jsonArray2.getJSONObject(j);
								 teacherList.add(jsonObj5.getString("name").toString());
							 }
							 cde.setTeacherList(teacherList);
							 
							 JSONObject jsonObj3 = jsonObj2.getJSONObject("more");
							 JSONObject jsonObj4 = jsonObj3.getJSONObject("introduce");
							 
							 ArrayList<CourseDetailsValueEntity> cdveList = new ArrayList<CourseDetailsValueEntity>();
							 CourseDetailsValueEntity cdbe = new CourseDetailsValueEntity();
							 cdbe.setName(jsonObj4.getString("name").toString());
							 cdbe.setContent(jsonObj4.getString("content").toString());
		                     cdveList.add(cdbe);
							 cde.setValueList(cdveList);
						}catch(Exception e){
							 e.printStackTrace();
						}
						
						mCourseUseDetailsEntity.getUseCourseList().add(cde);
					}
				}
			}
		}catch(JSONException e){
			e.printStackTrace();
		}		
		return mCourseUseDetailsEntity;
	}
    
    
    public CourseAccountsEntity courseAccountsParse(String jsonText){
    	// Status 1 copies five text fields, with "balance" stored through setBlance; any other
    	// status or a failure returns the entity with whatever defaults or fields were already
    	// set.
    	CourseAccountsEntity mCourseAccountsEntity=new CourseAccountsEntity();
		try {
			JSONObject jsonObj = new JSONObject(jsonText);
			ResultStatus resultStatus = new ResultStatus();
			resultStatus.setStatus(jsonObj.getInt("status"));
			
			JSONObject jsonObj1 = jsonObj.getJSONObject("result");
			
			if (resultStatus.getStatus() == 1) {
				mCourseAccountsEntity.setPassport_id(jsonObj1.getString("passport_id").toString());
				mCourseAccountsEntity.setBlance(jsonObj1.getString("balance").toString());
				mCourseAccountsEntity.setCharge_remain(jsonObj1.getString("charge_remain").toString());
				mCourseAccountsEntity.setScholarship_remain(jsonObj1.getString("scholarship_remain").toString());
				mCourseAccountsEntity.setScholarship_remain_manfenbi(jsonObj1.getString("scholarship_remain_manfenbi").toString());
				
			}
		}catch(JSONException e){
			e.printStackTrace();
		}		
		return mCourseAccountsEntity;
	}
    
    public CourseUsetraderePageEntity usertraderecordParse(String jsonText){
    	// On status 1, page.total and page.p are read as text and converted with Integer.parseInt,
    	// while total_page is read with getInt. Records are then added in list order and attached
    	// once all have parsed.
    	CourseUsetraderePageEntity mCourseUsetraderePageEntity=new CourseUsetraderePageEntity();
		try {
			JSONObject jsonObj = new JSONObject(jsonText);
			ResultStatus resultStatus = new ResultStatus();
			resultStatus.setStatus(jsonObj.getInt("status"));
			
			JSONObject jsonObj1 = jsonObj.getJSONObject("result");
			
			if (resultStatus.getStatus() == 1) {
				
				JSONObject jsonObj2 = jsonObj1.getJSONObject("page");
				
				mCourseUsetraderePageEntity.setTotal(Integer.parseInt(jsonObj2.getString("total").toString()));
				
				mCourseUsetraderePageEntity.setTotal_page(jsonObj2.getInt("total_page"));
				
				mCourseUsetraderePageEntity.setPage(Integer.parseInt(jsonObj2.getString("p").toString()));
				
				JSONArray jsonArray1 = jsonObj1.getJSONArray("list");
				
				ArrayList<CourseUsertraderecordEntity> useCourseList = new ArrayList<CourseUsertraderecordEntity>();
				
				for(int i=0;i<jsonArray1.length();i++){
					CourseUsertraderecordEntity cute=new CourseUsertraderecordEntity();
					JSONObject jsonObj3 = jsonArray1.getJSONObject(i);
					cute.setId(jsonObj3.getString("id").toString());
					cute.setPassport_id(jsonObj3.getString("passport_id").toString());
					cute.setType(jsonObj3.getString("type").toString());
					cute.setSubject(jsonObj3.getString("subject").toString());
					cute.setManfen_fee(jsonObj3.getString("manfen_fee").toString());
					cute.setCreatetime(jsonObj3.getString("createtime").toString());
					cute.setSite(jsonObj3.getString("site").toString());
					cute.setSource(jsonObj3.getString("source").toString());
					cute.setOp(jsonObj3.getString("op").toString());
					
					useCourseList.add(cute);
				}
				mCourseUsetraderePageEntity.setUseCourseList(useCourseList);
			}
		}catch(JSONException e){
			e.printStackTrace();
		}		
		return mCourseUsetraderePageEntity;
	}
    
    public CourseDetailsEntity courseInfoParse(String jsonText){
    	// On status 1 reads name, price, teacher_name, begintime and endtime, then the "more"
    	// array inside a catch-all so its absence leaves only valueList unset. An empty item list
    	// is always attached once list_num has been read.
    	CourseDetailsEntity cde=new CourseDetailsEntity();
		try {
			JSONObject jsonObj = new JSONObject(jsonText);
			ResultStatus resultStatus = new ResultStatus();
			resultStatus.setStatus(jsonObj.getInt("status"));
			
			JSONObject jsonObj1 = jsonObj.getJSONObject("result");
			
			if (resultStatus.getStatus() == 1) {

				cde.setName(jsonObj1.getString("name").toString());
				cde.setPrice(jsonObj1.getInt("price"));
				cde.setTeacher_name(jsonObj1.getString("teacher_name").toString());
				cde.setStarttime(jsonObj1.getString("begintime").toString());
				cde.setEndtime(jsonObj1.getString("endtime").toString());
				try{
				    JSONArray moreArray = jsonObj1.getJSONArray("more");
				    ArrayList<CourseDetailsValueEntity> cdveList = new ArrayList<CourseDetailsValueEntity>();
					for(int i=0;i<moreArray.length();i++){
						 JSONObject jsonObj2 = moreArray.getJSONObject(i);
						 CourseDetailsValueEntity cdve=new CourseDetailsValueEntity();
						 cdve.setName(jsonObj2.getString("name").toString());
						 cdve.setContent(jsonObj2.getString("content").toString());
						 cdveList.add(cdve);
					}
					cde.setValueList(cdveList);
				    
			    }catch(Exception e){
				  e.printStackTrace();
			    }
				
				ArrayList<CourseDetailsItemEntity> itemList = new ArrayList<CourseDetailsItemEntity>();
				// list_num must be present; only a positive value reads the "list" array, and each
				// item's begintime and endtime go into the task start and end fields.
				if(jsonObj1.getInt("list_num")>0){
					JSONArray listArray = jsonObj1.getJSONArray("list");
					for(int i=0;i<listArray.length();i++){
						JSONObject jsonObj3 = listArray.getJSONObject(i);
						CourseDetailsItemEntity cdte=new CourseDetailsItemEntity();
						cdte.setId(jsonObj3.getString("id").toString());
						cdte.setName(jsonObj3.getString("name").toString());
						cdte.setAlias(jsonObj3.getString("alias").toString());
						cdte.setBuyed_count(jsonObj3.getInt("buyed_count"));
						cdte.setLimit_count(jsonObj3.getInt("limit_count"));
						cdte.setTask_starttime(jsonObj3.getString("begintime").toString());
						cdte.setTask_endtime(jsonObj3.getString("endtime").toString());
						cdte.setAccess(jsonObj3.getString("access").toString());
						// This inner handler catches only JSONException, so a missing teacher_list
						// leaves that item without teachers while the item itself is still added.
						try{
							JSONArray teacherArray = jsonObj3.getJSONArray("teacher_list");
							ArrayList<TeacherEntity> teacherList = new ArrayList<TeacherEntity>();
							for(int j=0;j<teacherArray.length();j++){
								JSONObject jsonObj4 = teacherArray.getJSONObject(j);
								TeacherEntity te=new TeacherEntity();
								te.name=jsonObj4.getString("name").toString();
								teacherList.add(te);
							}
							cdte.setTeacherList(teacherList);
							}catch(JSONException e ){
								e.printStackTrace();
							}
						 itemList.add(cdte);
					}
				}
				cde.setItemList(itemList);
			}
		}catch(JSONException e){
			e.printStackTrace();
		}		
		return cde;
	}
    
    public ArrayList<CoursePulicReplyEntity> publiccoursereplayParse(String jsonText){
		// On status 1 and a positive replay_num, each replay element becomes an entity in order. A
		// failure part way keeps the entities already added to the returned list.
		ArrayList<CoursePulicReplyEntity> coursePulicReplyList = new ArrayList<CoursePulicReplyEntity>();
		try {
			JSONObject jsonObj = new JSONObject(jsonText);
			ResultStatus resultStatus = new ResultStatus();
			resultStatus.setStatus(jsonObj.getInt("status"));
			
			JSONObject jsonObj1 = jsonObj.getJSONObject("result");
			
			if (resultStatus.getStatus() == 1) {
				int replay_num=jsonObj1.getInt("replay_num");
				if(replay_num>0){
					JSONArray replayArray = jsonObj1.getJSONArray("replay");
					for(int i=0;i<replayArray.length();i++){
						JSONObject jsonObj2 = replayArray.getJSONObject(i);
						CoursePulicReplyEntity cpe=new CoursePulicReplyEntity();
						cpe.setCourse_name(jsonObj2.getString("course_name"));
						cpe.setTeacher_num(jsonObj2.getString("teacher_num"));
						cpe.setJs_code(jsonObj2.getString("js_code"));
						cpe.setHtml_code(jsonObj2.getString("html_code"));
						cpe.setPolyv_code(jsonObj2.getString("polyv_code"));
						cpe.setVideo_time(jsonObj2.getString("video_time"));
						cpe.setView_count(jsonObj2.getString("view_count"));
						cpe.setVideo_id(jsonObj2.getString("video_id"));
						cpe.setDesc(jsonObj2.getString("desc"));
						// Teachers are read only when teacher_num is not the text "0"; each takes
						// name and head_pic, the latter stored in the pic field.
						if(!"0".equals(cpe.getTeacher_num())){
							JSONArray teacherArray = jsonObj2.getJSONArray("teacher");
							ArrayList<TeacherEntity> teList=new ArrayList<TeacherEntity>();
							for(int j=0;j<teacherArray.length();j++){
								JSONObject jsonObj3=teacherArray.getJSONObject(j);
								TeacherEntity te=new TeacherEntity();
								te.name=jsonObj3.getString("name");
								te.pic=jsonObj3.getString("head_pic");
								teList.add(te);
							}
							cpe.setTeacherList(teList);
						}
						coursePulicReplyList.add(cpe);
					}
				}
			}
		}catch(JSONException e){
			e.printStackTrace();
		}
		return coursePulicReplyList;
	}
    
    public ArrayList<TeacherCourseEntity> coursebyteacherid(String jsonText){
		
		// On status 1 each element of result.list becomes a TeacherCourseEntity in order, with
		// every field kept as text, counts included.
		ArrayList<TeacherCourseEntity> tceList=new ArrayList<TeacherCourseEntity>();
		
		try {
			JSONObject jsonObj = new JSONObject(jsonText);
			ResultStatus resultStatus = new ResultStatus();
			resultStatus.setStatus(jsonObj.getInt("status"));
			JSONObject jsonObj1 = jsonObj.getJSONObject("result");
			
			if (resultStatus.getStatus() == 1) {
				JSONArray listArray = jsonObj1.getJSONArray("list");
				for(int j=0;j<listArray.length();j++){
					TeacherCourseEntity cde=new TeacherCourseEntity();
					JSONObject jsonObj2 = listArray.getJSONObject(j);
					cde.setId(jsonObj2.getString("id"));
					cde.setParent(jsonObj2.getString("parent"));
					cde.setName(jsonObj2.getString("name"));
					cde.setBuyed_count(jsonObj2.getString("buyed_count"));
					cde.setLimit_count(jsonObj2.getString("limit_count"));
					cde.setSite(jsonObj2.getString("site"));
					cde.setSubject(jsonObj2.getString("subject"));
					cde.setRef_type(jsonObj2.getString("ref_type"));

					tceList.add(cde);
				}
			}
		}catch(JSONException e){
			e.printStackTrace();
		}		
		return tceList;
	}
    
    public CourseFormorderEntity formorderParse(String jsonText){
    	// Returns null for any status other than 1 or for a parse failure before creation. A
    	// success missing trade_order_id or signstr still returns the entity with the fields set
    	// so far.
    	CourseFormorderEntity mCourseFormorderEntity=null;
		try {
			JSONObject jsonObj = new JSONObject(jsonText);
			ResultStatus resultStatus = new ResultStatus();
			resultStatus.setStatus(jsonObj.getInt("status"));
			JSONObject jsonObj1 = jsonObj.getJSONObject("result");
			if (resultStatus.getStatus() == 1) {
				mCourseFormorderEntity=new CourseFormorderEntity();
				mCourseFormorderEntity.setTrade_order_id(jsonObj1.getString("trade_order_id").toString());
				mCourseFormorderEntity.setSignstr(jsonObj1.getString("signstr").toString());
			}
		}catch(JSONException e){
			e.printStackTrace();
		}		
		return mCourseFormorderEntity;
	}
    
    public Result examTimeParse(String jsonText) {
    	
		// The status is stored on the Result itself, with no ResultStatus. A Result_content is
		// attached only when status is 1 and the result object has at least one key.
		Result result = new Result();
		
		try {
			JSONObject jsonObj = new JSONObject(jsonText);
	
			result.setStatus(jsonObj.getInt("status"));
			
			JSONObject jsonObj1 = jsonObj.getJSONObject("result");		
			
			if (result.getStatus() == 1) {
				if(jsonObj1.length() > 0) { 
				Result_content result_content = new Result_content();
				result_content.setExam_time_year(jsonObj1.getString("exam_time_year"));
				result_content.setExam_time_month(jsonObj1.getString("exam_time_month"));
				result_content.setExam_time_day(jsonObj1.getString("exam_time_day"));
				result_content.setTarget_total_score(jsonObj1.getString("target_total_score"));
				result_content.setTarget_total_score(jsonObj1.getString("target_listen_score"));
				result_content.setTarget_total_score(jsonObj1.getString("target_say_score"));
				result_content.setTarget_total_score(jsonObj1.getString("target_read_score"));
				result_content.setTarget_total_score(jsonObj1.getString("target_write_score"));
				result.setResult(result_content);
				}
			}
		}catch(JSONException e){
			e.printStackTrace();
		}
		return result;
	}		

	public Result newSSSParse(String jsonText) {
		
		// On status 1 with a non-empty result object, each key's value is considered in keys()
		// order. The list is attached only after all keys are walked, so a failure part way
		// attaches nothing.
		Result result = new Result();
		List<SSSListEntity> list  = new ArrayList<SSSListEntity>();
		
		try {
			JSONObject jsonObj = new JSONObject(jsonText);
			result.setStatus(jsonObj.getInt("status"));				
			JSONObject jsonObj1 = jsonObj.getJSONObject("result");		
			if (result.getStatus() == 1) {
				if(jsonObj1.length() > 0) { 
					Iterator<String> it = jsonObj1.keys();
					while (it.hasNext()) {
						String key = it.next();
						// A value is used only when its text contains "category", which filters
						// out non-object entries without checking their type.
						if(jsonObj1.getString(key).contains("category")) {
							JSONObject json_content = jsonObj1.getJSONObject(key);
							SSSListEntity sssentity = new SSSListEntity();
							sssentity.setQuestion_id(json_content.getString("question_id"));
							sssentity.setTitle(json_content.getString("title"));
							sssentity.setOrder_index(json_content.getString("order_index"));
							String category = json_content.getString("category");
							// category is JSON array text, and only its first element is kept as a
							// string; an empty array throws and ends the parse before the list is
							// attached.
							sssentity.setCategory(new JSONArray(category).get(0).toString());
							list.add(sssentity);
						}
					}
					result.setSsslistentity(list);
				}
			}
		}catch(JSONException e){
			e.printStackTrace();
		}
		return result;
	}	
	
	public Result newDataParse(String jsonText) {
		
		// result is read as an array before the status test; on status 1 each element gives
		// data_id, type and lastmodifyTime, and the list is attached only when non-empty.
		Result result = new Result();
		List<NewDataEntity> list = new ArrayList<NewDataEntity>();
		try {
			JSONObject jsonObj = new JSONObject(jsonText);
			result.setStatus(jsonObj.getInt("status"));				
			JSONArray jsonArray = jsonObj.getJSONArray("result");
			
			if (result.getStatus() == 1) {
				if(jsonArray.length() > 0) { 
					for(int i = 0; i < jsonArray.length();i++) {
						JSONObject nde_obj = jsonArray.getJSONObject(i);
						NewDataEntity nde = new NewDataEntity();
						nde.setData_id(nde_obj.getString("data_id"));
						nde.setType(nde_obj.getString("type"));
						nde.setLastmodifyTime(nde_obj.getString("lastmodifyTime"));
						
						list.add(nde);
					}

					result.setNewData(list);
				}
			}
		}catch(JSONException e){
			e.printStackTrace();
		}
		return result;
	}	
	
	
	   public ResultStatus consumeParse(String jsonText) {
			// Returns a ResultStatus directly; on failure the error list holds the single integer
			// stored as result, e.g. {"status":0,"result":12} gives [12].
			ResultStatus resultStatus = new ResultStatus();
			
			try {
				JSONObject jsonObj = new JSONObject(jsonText);
		
				resultStatus.setStatus(jsonObj.getInt("status"));
				
				if (resultStatus.getStatus() != 1) {
					ArrayList<Integer> errorList = new ArrayList<Integer>();
					errorList.add(jsonObj.getInt("result"));
					resultStatus.setErrorList(errorList);
				}
			}catch(JSONException e){
				e.printStackTrace();
			}
			return resultStatus;
		}
			/**
			 * @Description: 解析用户是否绑定接口返回的json
			 * @return User  
			 */
			public User parserBind(String jsonText){
				// Success reads nothing past status; result and its error_code are needed only on
				// failure, so a status-1 reply may omit result entirely.
				User mUser = new User();
				
				try {
					JSONObject jsonObj = new JSONObject(jsonText);
					
					ResultStatus resultStatus = new ResultStatus();
					resultStatus.setStatus(jsonObj.getInt("status"));
					
					
					if (resultStatus.getStatus() != 1) {
						JSONObject jsonObj1 = jsonObj.getJSONObject("result");
						JSONArray jsonArray = jsonObj1
								.getJSONArray("error_code");
						
						ArrayList<Integer> errorList = new ArrayList<Integer>();
						
						for (int i = 0; i < jsonArray.length(); i++) {
							errorList.add(jsonArray.getInt(i));
						}
						resultStatus.setErrorList(errorList);
					}
					mUser.setResultStatus(resultStatus);
					
				} catch (JSONException e) {
					
					e.printStackTrace();
				}
				
				return mUser;
			}
			

			
			public User parserBindMobile(String jsonText) {
						// Parses the same way as parserBind: only a failed status reads
						// result.error_code, and any JSONException leaves the User without a
						// ResultStatus.
						User mUser = new User();

						try {
							JSONObject jsonObj = new JSONObject(jsonText);

							ResultStatus resultStatus = new ResultStatus();
							resultStatus.setStatus(jsonObj.getInt("status"));

							if (resultStatus.getStatus() != 1) {
								JSONObject jsonObj1 = jsonObj
										.getJSONObject("result");
								JSONArray jsonArray = jsonObj1
										.getJSONArray("error_code");

								ArrayList<Integer> errorList = new ArrayList<Integer>();

								for (int i = 0; i < jsonArray.length(); i++) {
									errorList.add(jsonArray.getInt(i));
								}
								resultStatus.setErrorList(errorList);
							}
							mUser.setResultStatus(resultStatus);

						} catch (JSONException e) {
							e.printStackTrace();
						}

						return mUser;
					}
			public User parserBindName(String jsonText) {
				// Reads the same user fields as bindParse under the same keys, and the same
				// error_code array on failure.
				User mUser = new User();
				
				try {
					JSONObject jsonObj = new JSONObject(jsonText);
					
					ResultStatus resultStatus = new ResultStatus();
					resultStatus.setStatus(jsonObj.getInt("status"));
					
					JSONObject jsonObj1 = jsonObj.getJSONObject("result");
					
					if (resultStatus.getStatus() == 1) {
						mUser.setUserid(jsonObj1.getInt("uid"));
						mUser.setUsername(jsonObj1.getString("name"));
						mUser.setPassport_id(jsonObj1.getInt("passport_id"));
						mUser.setPic_url(jsonObj1.getString("pic_url"));
						mUser.setEmail(jsonObj1.getString("email"));
						mUser.setPhoneNumber(jsonObj1.getString("mobileaccount"));
						mUser.setQq_id(jsonObj1.getString("qq_id"));
						mUser.setSina_id(jsonObj1.getString("sina_id"));
						mUser.setWeixin_id(jsonObj1.getString("wx_id"));

					} else {
						JSONArray jsonArray = jsonObj1.getJSONArray("error_code");

						ArrayList<Integer> errorList = new ArrayList<Integer>();

						for (int i = 0; i < jsonArray.length(); i++) {
							errorList.add(jsonArray.getInt(i));
						}
						resultStatus.setErrorList(errorList);
					}
					mUser.setResultStatus(resultStatus);
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				return mUser;
			}

			public User parserUserInfoByPassportIdsJson(String jsonText) {
				// Same field set and key names as parserBindName; a missing field on success stops
				// the copy and skips setResultStatus.
				User mUser = new User();
				
				try {
					JSONObject jsonObj = new JSONObject(jsonText);
					
					ResultStatus resultStatus = new ResultStatus();
					resultStatus.setStatus(jsonObj.getInt("status"));
					
					JSONObject jsonObj1 = jsonObj.getJSONObject("result");
					
					if (resultStatus.getStatus() == 1) {
						mUser.setUserid(jsonObj1.getInt("uid"));
						mUser.setUsername(jsonObj1.getString("name"));
						mUser.setPassport_id(jsonObj1.getInt("passport_id"));
						mUser.setPic_url(jsonObj1.getString("pic_url"));
						mUser.setEmail(jsonObj1.getString("email"));
						mUser.setPhoneNumber(jsonObj1.getString("mobileaccount"));
						mUser.setQq_id(jsonObj1.getString("qq_id"));
						mUser.setSina_id(jsonObj1.getString("sina_id"));
						mUser.setWeixin_id(jsonObj1.getString("wx_id"));
						
					} else {
						JSONArray jsonArray = jsonObj1.getJSONArray("error_code");
						
						ArrayList<Integer> errorList = new ArrayList<Integer>();
						
						for (int i = 0; i < jsonArray.length(); i++) {
							errorList.add(jsonArray.getInt(i));
						}
						resultStatus.setErrorList(errorList);
					}
					mUser.setResultStatus(resultStatus);
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				return mUser;
			}
			
			/**
			 * @Description: 解析用户解除绑定任务接口返回的json
			 * @param jsonText
			 * @return User   
			 */
			
			public User parserunBindingTaskJson(String jsonText) {
				// Again the bindParse shape: status 1 fills nine user fields from result, and any
				// other status copies result.error_code.
				User mUser = new User();
				
				try {
					JSONObject jsonObj = new JSONObject(jsonText);
					
					ResultStatus resultStatus = new ResultStatus();
					resultStatus.setStatus(jsonObj.getInt("status"));
					
					JSONObject jsonObj1 = jsonObj.getJSONObject("result");
					
					if (resultStatus.getStatus() == 1) {
						
						mUser.setUserid(jsonObj1.getInt("uid"));
						mUser.setUsername(jsonObj1.getString("name"));
						mUser.setPassport_id(jsonObj1.getInt("passport_id"));
						mUser.setPic_url(jsonObj1.getString("pic_url"));
						mUser.setEmail(jsonObj1.getString("email"));
						mUser.setPhoneNumber(jsonObj1.getString("mobileaccount"));
						mUser.setQq_id(jsonObj1.getString("qq_id"));
						mUser.setSina_id(jsonObj1.getString("sina_id"));
						mUser.setWeixin_id(jsonObj1.getString("wx_id"));
						
						
					} else {
						JSONArray jsonArray = jsonObj1.getJSONArray("error_code");
						
						ArrayList<Integer> errorList = new ArrayList<Integer>();
						
						for (int i = 0; i < jsonArray.length(); i++) {
							errorList.add(jsonArray.getInt(i));
						}
						resultStatus.setErrorList(errorList);
					}
					mUser.setResultStatus(resultStatus);
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				return mUser;
			}
/**
 * @Description: 解析用户添加绑定任务接口返回的json
 * @param jsonText
 * @return User   
 */

public User parsergetAddbindingTaskResult(String jsonText) {
	// Same shape as parserunBindingTaskJson, with result read before the status test, so a reply
	// lacking a result object fails on either status.
	User mUser = new User();
	
	try {
		JSONObject jsonObj = new JSONObject(jsonText);
		
		ResultStatus resultStatus = new ResultStatus();
		resultStatus.setStatus(jsonObj.getInt("status"));
		
		JSONObject jsonObj1 = jsonObj.getJSONObject("result");
		
		if (resultStatus.getStatus() == 1) {
			
			mUser.setUserid(jsonObj1.getInt("uid"));
			mUser.setUsername(jsonObj1.getString("name"));
			mUser.setPassport_id(jsonObj1.getInt("passport_id"));
			mUser.setPic_url(jsonObj1.getString("pic_url"));
			mUser.setEmail(jsonObj1.getString("email"));
			mUser.setPhoneNumber(jsonObj1.getString("mobileaccount"));
			mUser.setQq_id(jsonObj1.getString("qq_id"));
			mUser.setSina_id(jsonObj1.getString("sina_id"));
			mUser.setWeixin_id(jsonObj1.getString("wx_id"));
			
			
		} else {
			JSONArray jsonArray = jsonObj1.getJSONArray("error_code");
			
			ArrayList<Integer> errorList = new ArrayList<Integer>();
			
			for (int i = 0; i < jsonArray.length(); i++) {
				errorList.add(jsonArray.getInt(i));
			}
			resultStatus.setErrorList(errorList);
		}
		mUser.setResultStatus(resultStatus);
		
	} catch (JSONException e) {
		e.printStackTrace();
	}
	
	return mUser;
}

public StatistEntity statistParse(String jsonText) {
	// Error is set to "success" only after all three counts are read on status 1, and "error" on
	// other statuses; a JSONException leaves error unset. result is read as text and parsed again
	// as an object.
	StatistEntity se = new StatistEntity();
	
	try {
		JSONObject jsonObj = new JSONObject(jsonText);
		
		ResultStatus resultStatus = new ResultStatus();
		resultStatus.setStatus(jsonObj.getInt("status"));
		
		if (resultStatus.getStatus() == 1) {
			String resultStr = jsonObj.getString("result");
			
			JSONObject jo_result = new JSONObject(resultStr);                  
			
			se.setAccurate_times(jo_result.getString("accurate_times"));
			se.setToefl_listen_drilling_counts(jo_result.getString("toefl_listen_drilling_counts"));
			se.setToefl_listen_practice_counts(jo_result.getString("toefl_listen_practice_counts"));
			
			se.setError("success");
		} else {
			se.setError("error");
		}

	} catch (JSONException e) {
		
		e.printStackTrace();
	}
	
	return se;
}/**
 * @Description: 解析直播聊天室接口返回的json
 * @param jsonText
 * @return String object_id，失败时为null
 */
public String courseImConverIDParse(String jsonText){
	// Returns result.object_id for status 1, and null for other statuses or a parse failure; the
	// ResultStatus is only used for the status test.
	ResultStatus resultStatus = new ResultStatus();
	try {
		JSONObject jsonObj = new JSONObject(jsonText);
		resultStatus.setStatus(jsonObj.getInt("status"));
		if (resultStatus.getStatus() == 1) {
		JSONObject jsonObj1 = jsonObj.getJSONObject("result");
		return  jsonObj1.getString("object_id");
		}
	}catch(JSONException e){
		e.printStackTrace();
	}
	return null;
	
}

	public JijTitleEntity jijingParse(String jsonText) {
		// On status 1, result is read as text and parsed again to fill five fields. Other statuses
		// or a failure return the entity with only the fields set so far.
		JijTitleEntity se = new JijTitleEntity();
		
		try {
			JSONObject jsonObj = new JSONObject(jsonText);
			
			ResultStatus resultStatus = new ResultStatus();
			resultStatus.setStatus(jsonObj.getInt("status"));
			
			if (resultStatus.getStatus() == 1) {
				String resultStr = jsonObj.getString("result");
				
				JSONObject jo_result = new JSONObject(resultStr);                  
				
				se.setId(jo_result.getString("id"));
				se.setTitle(jo_result.getString("title"));
				se.setView_count(jo_result.getString("view_count"));
				se.setLast_modify_time(jo_result.getString("last_modify_time"));
				se.setQuestion_count(jo_result.getString("question_count"));

			}
			
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
		
		return se;
	}
	
	public List<JijListEntity> jijingListParse(String jsonText){
		// On status 1 each element of the result array becomes a JijListEntity in order; the list
		// is returned even if a failure cut it short.
		List<JijListEntity> jjList = new ArrayList<JijListEntity>();
		
		try {
			JSONObject jsonObj = new JSONObject(jsonText);
			
			ResultStatus resultStatus = new ResultStatus();
			resultStatus.setStatus(jsonObj.getInt("status"));
			if (resultStatus.getStatus() == 1) {
				JSONArray jsonArray = jsonObj.getJSONArray("result");
				for(int i = 0; i < jsonArray.length(); i++){
					JSONObject jo = (JSONObject)jsonArray.get(i);
					JijListEntity jj = new JijListEntity();
					jj.setId(jo.getString("id"));
					jj.setTitle_zh(jo.getString("title_zh"));
					jj.setSeq(jo.getString("seq"));
					jjList.add(jj);
				}
			}
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
		
		return jjList;
		
	}
	
}
