/*
 * Builds and sends form-encoded POST requests for account, study-record and course operations.
 * Each public method serves one server endpoint and turns the reply into a value through
 * UserJsonParse. A method wraps its fields in anonymous NameValuePair objects and passes them,
 * with the stored Context, to HttpUtils.postByHttpClient. It then hands the reply text to the
 * matching parser method, which builds the User, entity, Result or String the caller gets. The
 * only state shared between calls is the constructor's Context and the productLinePair field,
 * which many requests add as their last field. Failures are reported per method: a User carrying a
 * ResultStatus with status 0 and error -9999, a fixed string such as "0", "busy" or "false", or
 * the parser's result for the reply text as it stood when the post failed.
 */
package com.pelsato.kaotuofu.UserBusiness;

import android.content.Context;
import android.util.Log;

import com.pelsato.kaotuofu.UserJsonParse;
import com.pelsato.kaotuofu.entity.CourseAccountsEntity;
import com.pelsato.kaotuofu.entity.CourseDetailsEntity;
import com.pelsato.kaotuofu.entity.CourseFormorderEntity;
import com.pelsato.kaotuofu.entity.CourseUseDetailsEntity;
import com.pelsato.kaotuofu.entity.CourseUsetraderePageEntity;
import com.pelsato.kaotuofu.entity.CoursepublicEntity;
import com.pelsato.kaotuofu.entity.JijListEntity;
import com.pelsato.kaotuofu.entity.JijTitleEntity;
import com.pelsato.kaotuofu.entity.RecommendcourseEntity;
import com.pelsato.kaotuofu.entity.Result;
import com.pelsato.kaotuofu.entity.ResultStatus;
import com.pelsato.kaotuofu.entity.SpecialcourseEntity;
import com.pelsato.kaotuofu.entity.StatistEntity;
import com.pelsato.kaotuofu.entity.User;
import com.pelsato.kaotuofu.entity.ZhiChiEntity;
import com.pelsato.kaotuofu.https.HttpUtils;
import com.pelsato.kaotuofu.utils.ShareUtils;
import com.pelsato.kaotuofu.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class UserBusiness {
	/**
	 * One constant field instance shared by the whole object; every request that includes it sends
	 * the same product_line value. Requests such as putDeviceID, getInterest, the upload methods,
	 * the phone-code methods and InfoBusiness leave it out, so adding or removing it changes what
	 * the server receives for each endpoint separately.
	 */
	NameValuePair productLinePair = new NameValuePair() {
		@Override
		public String getValue() {
			return "toefl-tingting";
		}
		@Override
		public String getName() {
			return "product_line";
		}
	};
	/**
	 * The only per-instance state besides productLinePair; every HttpUtils call, UserJsonParse and
	 * ShareUtils built in this class receives this Context.
	 */
	Context mContext;
	public UserBusiness(Context context) {
		mContext = context;
	}

	/**
	 * Posts the device identifier with a fixed source value and returns the raw reply text; unlike
	 * the other methods no parser runs. The -9999 branch and the catch both return backString. A
	 * caller therefore gets the server text when the reply contains -9999, and the initial value
	 * of backString when the post throws, because the assignment never happened.
	 */
	public String putDeviceID(final String deviceID){
		String NetUrl = "http://stats.example/iphone/userstat";
		String backString = "";
		NameValuePair sourcePortPair = new NameValuePair() {
			@Override
			public String getValue() {
				return "android";
			}
			@Override
			public String getName() {
				return "source";
			}
		};
		NameValuePair uniqueCodePair = new NameValuePair() {
			@Override
			public String getValue() {
				return deviceID;
			}

			@Override
			public String getName() {
				return "uniqueCode";
			}
		};
		try {
			backString = HttpUtils.postByHttpClient(mContext, NetUrl, sourcePortPair,uniqueCodePair);
			// A substring test over the whole reply text, not a read of a parsed status field, so
			// -9999 anywhere in the body takes this branch.
			if (backString.contains("-9999")) {
				ResultStatus resultStatus = new ResultStatus();
				resultStatus.setStatus(0);
				ArrayList<Integer> errorList = new ArrayList<Integer>();
				errorList.add(-9999);
				resultStatus.setErrorList(errorList);
				return backString;
			}
		} catch (Exception e) {
			ResultStatus resultStatus = new ResultStatus();
			resultStatus.setStatus(0);
			ArrayList<Integer> errorList = new ArrayList<Integer>();
			errorList.add(-9999);
			resultStatus.setErrorList(errorList);
			return backString;
		}

		return backString;

	}
	/**
	 * Requests activity data for one user id and hands the reply to interestParse. Unlike
	 * getLoginResult the reply is not checked for -9999, so only an exception from the post
	 * produces the error User built in the catch.
	 */
	public User getInterest(String uid) {
		// Returned only on the failure path; on success the variable is replaced by whatever
		// interestParse returns.
		User mUser = new User();
		String NetUrl = "http://listen.example/iphone/getmobileactivityv2";
		NameValuePair dataFromPair = new NameValuePair() {
			@Override
			public String getValue() {
				return "android_tingting";
			}
			@Override
			public String getName() {
				return "dataFrom";
			}
		};
		NameValuePair userIDPair = new NameValuePair() {
			@Override
			public String getValue() {
				return uid;
			}

			@Override
			public String getName() {
				return "userID";
			}
		};
		String backString = "";
		try {
			backString = HttpUtils.postByHttpClient(mContext, NetUrl,
					dataFromPair,userIDPair);

		} catch (Exception e) {
			// Error shape used by the User-returning methods in this class: status 0 plus a
			// one-element error list holding -9999, attached to the User created at the start of
			// the method, which has no other fields set here.
			ResultStatus resultStatus = new ResultStatus();
			resultStatus.setStatus(0);
			ArrayList<Integer> errorList = new ArrayList<Integer>();
			errorList.add(-9999);
			resultStatus.setErrorList(errorList);
			mUser.setResultStatus(resultStatus);
			return mUser;
		}

		// A new parser is created for each call, with the same Context; nothing from a previous
		// call is reused.
		UserJsonParse parser = new UserJsonParse(mContext);
		mUser = parser.interestParse(backString);

		return mUser;
	}

	/**
	 * Sends the user name, password, sourcePort and the shared product line, then builds the User
	 * from parserUserLoginJson. A reply containing -9999 and a thrown exception end the same way:
	 * a User whose ResultStatus has status 0 and -9999 as its only error.
	 */
	public User getLoginResult(final String userName, final String userPassword) {

		User mUser = new User();
		// Set first so that the error User returned on either failure path still carries the name
		// and password the caller passed.
		mUser.setUsername(userName);
		mUser.setUserpassword(userPassword);

		String loginNetUrl = "https://listen.example/member/login";
		NameValuePair userNamePair = new NameValuePair() {
			@Override
			public String getValue() {
				return userName;
			}

			@Override
			public String getName() {
				return "userName";
			}
		};
		NameValuePair userPasswordPair = new NameValuePair() {
			@Override
			public String getValue() {
				return userPassword;
			}

			@Override
			public String getName() {
				return "userPassword";
			}
		};
		NameValuePair sourcePortPair = new NameValuePair() {
			@Override
			public String getValue() {
				return "android";
			}

			@Override
			public String getName() {
				return "sourcePort";
			}
		};
		
		
		String backString = "";
		try {
			backString = HttpUtils.postByHttpClient(mContext, loginNetUrl,
					userNamePair, userPasswordPair,sourcePortPair,productLinePair);
			// Checked before parsing, so a -9999 reply never reaches parserUserLoginJson and gives
			// exactly the same result as a failed post.
			if (backString.contains("-9999")) {
				ResultStatus resultStatus = new ResultStatus();
				resultStatus.setStatus(0);
				ArrayList<Integer> errorList = new ArrayList<Integer>();
				errorList.add(-9999);
				resultStatus.setErrorList(errorList);
				mUser.setResultStatus(resultStatus);
				return mUser;
			}
		} catch (Exception e) {
			ResultStatus resultStatus = new ResultStatus();
			resultStatus.setStatus(0);
			ArrayList<Integer> errorList = new ArrayList<Integer>();
			errorList.add(-9999);
			resultStatus.setErrorList(errorList);
			mUser.setResultStatus(resultStatus);
			return mUser;
		}

		UserJsonParse parser = new UserJsonParse(mContext);
		mUser = parser.parserUserLoginJson(backString);
		// mUser now refers to the object the parser returned, so the name is set again here and
		// overrides any name the parser set; the password set earlier is not copied onto it.
		mUser.setUsername(userName);
		return mUser;
	}
	
	/**
	 * Uploads result_list for the user id stored through ShareUtils, together with the last sync
	 * time saved for that user and a fixed type of "4". It returns "0" when the reply contains
	 * -9999 or the post throws. Otherwise it returns whatever uploadDictationResultParse makes of
	 * the reply.
	 */
	public String UploadCollectResult(String result_list) {
		String NetUrl = "http://listen.example/iphone/ajaxfavoritelogv3";
		ShareUtils shareUtils = new ShareUtils(mContext);
		// With no stored id the default 0 is used, so the request still goes out with userID "0"
		// and the sync time is read from the key for user 0.
		int userId = shareUtils.getInt("userid", 0);

		// The key is built per user: userId 42 reads lastSyncTime42. When nothing has been saved
		// under that key the default "0" is sent. This method only reads the key and never writes
		// it.
		final String lastSyncTime = shareUtils.getString(
				"lastSyncTime" + userId, "0");


		// Copied into a final local so the anonymous pair below can capture it.
		final String resultList = result_list;

		NameValuePair result_listPair = new NameValuePair() {
			@Override
			public String getValue() {
				return resultList;
			}

			@Override
			public String getName() {
				return "result_list";
			}
		};
		NameValuePair syncTimePair = new NameValuePair() {
			@Override
			public String getValue() {
				return lastSyncTime;
			}

			@Override
			public String getName() {
				return "syncTime";
			}
		};
		NameValuePair userIDPair = new NameValuePair() {
			@Override
			public String getValue() {
				// String.valueOf turns the int into decimal text, so userId 0 is sent as "0".
				return String.valueOf(userId);
			}

			@Override
			public String getName() {
				return "userID";
			}
		};
		NameValuePair typePair = new NameValuePair() {
			@Override
			public String getValue() {
				return "4";
			}

			@Override
			public String getName() {
				return "type";
			}
		};
		
		NameValuePair sourcePortPair = new NameValuePair() {
			@Override
			public String getValue() {
				return "android";
			}

			@Override
			public String getName() {
				return "sourcePort";
			}
		};
		

		String backString = "";
		try {
			backString = HttpUtils.postByHttpClient(mContext, NetUrl,
					result_listPair, syncTimePair, userIDPair, typePair,sourcePortPair);
			// Same substring test as in putDeviceID; here it maps the reply to the string "0"
			// instead of returning it.
			if (backString.contains("-9999")) {
				return "0";
			}
		} catch (Exception e) {
			
			
			// The stack trace is printed, but the caller receives only "0" and cannot tell a
			// thrown exception from a -9999 reply.
			e.printStackTrace();
			return "0";
		}

		UserJsonParse parser = new UserJsonParse(mContext);
		// The parser's string is returned as is; this method stores no new sync time itself.
		return parser.uploadDictationResultParse(backString);
	}


	/**
	 * Uploads listening records for userID, with the current time as sync_time and dataFrom fixed
	 * to android_tingting. It returns "0" on a -9999 reply or a thrown exception; otherwise it
	 * returns the value of uploadLyricResultParse.
	 */
	public String UploadLyricResult(final String userID,
			final String result_list) {

		String NetUrl = "http://listen.example/iphone/ajaxlistenlogv2";
		NameValuePair userIDPair = new NameValuePair() {
			@Override
			public String getValue() {
				return userID;
			}

			@Override
			public String getName() {
				return "userID";
			}
		};
		NameValuePair result_listPair = new NameValuePair() {
			@Override
			public String getValue() {
				return result_list;
			}

			@Override
			public String getName() {
				return "result_list";
			}
		};
		NameValuePair syncTimePair = new NameValuePair() {
			@Override
			public String getValue() {
				// Computed inside getValue, so the time is taken whenever HttpUtils reads the
				// pair, not when the pair is built. Two reads can give two different values.
				return System.currentTimeMillis() + "";
			}

			@Override
			public String getName() {
				return "sync_time";
			}
		};
		
		NameValuePair dataFromPair = new NameValuePair() {
					@Override
					public String getValue() {
						return "android_tingting";
					}
		
					@Override
					public String getName() {
						return "dataFrom";
					}
				};

		String backString = "";
		try {
			backString = HttpUtils.postByHttpClient(mContext, NetUrl,
					userIDPair, result_listPair, syncTimePair, dataFromPair);
			// The -9999 test comes before parsing, so the parser only ever sees replies without
			// that text.
			if (backString.contains("-9999")) {
				return "0";
			}
		} catch (Exception e) {
			
			
			e.printStackTrace();
			return "0";
		}

		UserJsonParse parser = new UserJsonParse(mContext);
		return parser.uploadLyricResultParse(backString);
	}

	/**
	 * Same flow as UploadLyricResult, against another endpoint and with the fields in another
	 * order. Its reply is also read by uploadLyricResultParse, so a change to that parser affects
	 * both uploads.
	 */
	public String UploadQuestionResult(final String userID,
			final String result_list) {

		String NetUrl = "http://listen.example/iphone/exercisev3";
		NameValuePair userIDPair = new NameValuePair() {
			@Override
			public String getValue() {
				return userID;
			}

			@Override
			public String getName() {
				return "userID";
			}
		};

		NameValuePair dataFromPair = new NameValuePair() {
			@Override
			public String getValue() {
				return "android_tingting";
			}

			@Override
			public String getName() {
				return "dataFrom";
			}
		};
		
		NameValuePair syncTimePair = new NameValuePair() {
			@Override
			public String getValue() {
				// Same lazily computed timestamp as in UploadLyricResult: milliseconds since the
				// epoch as decimal text, read at the moment getValue runs.
				return System.currentTimeMillis() + "";
			}

			@Override
			public String getName() {
				return "sync_time";
			}
		};
		NameValuePair result_listPair = new NameValuePair() {
			@Override
			public String getValue() {
				return result_list;
			}

			@Override
			public String getName() {
				return "result_list";
			}
		};
		
		

		String backString = "";
		try {
			backString = HttpUtils.postByHttpClient(mContext, NetUrl,
					userIDPair, dataFromPair, syncTimePair,result_listPair);
			if (backString.contains("-9999")) {
				return "0";
			}
		} catch (Exception e) {
			
			
			e.printStackTrace();
			return "0";
		}

		UserJsonParse parser = new UserJsonParse(mContext);
		return parser.uploadLyricResultParse(backString);
	}


	/**
	 * Downloads the stored exercise log for uid and returns a status string. It returns "busy"
	 * when the reply contains -1075 and "false" when the post throws. Otherwise it returns the
	 * string syncResultParse produces from the reply and uid.
	 */
	public String getSyncInfo(final String uid) {
		String NetUrl = "http://listen.example/iphone/downexerciselog";
		NameValuePair userIDPair = new NameValuePair() {
			@Override
			public String getValue() {
				return uid;
			}

			@Override
			public String getName() {
				return "userID";
			}
		};
		NameValuePair dataFromPair = new NameValuePair() {
			@Override
			public String getValue() {
				return "android_tingting";
			}

			@Override
			public String getName() {
				return "dataFrom";
			}
		};

		String backString = "";
		try {
			backString = HttpUtils.postByHttpClient(mContext, NetUrl,
					userIDPair, dataFromPair);
			// Checked before parsing, so a busy reply never reaches syncResultParse. Unlike the
			// upload methods, -9999 gets no special handling here and is left to the parser.
			if (backString.contains("-1075")) {
				return "busy";
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "false";
		}

		UserJsonParse parser = new UserJsonParse(mContext);
		// uid is passed to the parser as well as sent in the request, so the parser can tie the
		// downloaded log to that user.
		return parser.syncResultParse(backString, uid);
	}


	/**
	 * Logs in through an external account: passport_id, openid and site are posted with sourcePort
	 * and the product line. The reply is not checked for -9999; only a thrown exception yields the
	 * error User, and any reply text is parsed.
	 */
	public User getQQorSinaLoginResult(final String passpord_id,final String open_id,final String site) {
		User mUser = new User();
		String loginNetUrl = "https://listen.example/member/parsepassportid";
		NameValuePair passportIdPair = new NameValuePair() {
					@Override
					public String getValue() {
						return passpord_id;
					}

					@Override
					public String getName() {
						return "passport_id";
					}
				};
		NameValuePair openIdPair = new NameValuePair() {
			@Override
			public String getValue() {
				return open_id;
			}

			@Override
			public String getName() {
				return "openid";
			}
		};
		NameValuePair sourcePortPair = new NameValuePair() {
			@Override
			public String getValue() {
				return "android";
			}

			@Override
			public String getName() {
				return "sourcePort";
			}
		};
		NameValuePair sitePair = new NameValuePair() {
			@Override
			public String getValue() {
				return site;
			}
			@Override
			public String getName() {
				return "site";
			}	
		};

		String backString = "";
		try {
			backString = HttpUtils.postByHttpClient(mContext, loginNetUrl,
					passportIdPair, openIdPair,sourcePortPair,sitePair,productLinePair);

		} catch (Exception e) {
			ResultStatus resultStatus = new ResultStatus();
			resultStatus.setStatus(0);
			ArrayList<Integer> errorList = new ArrayList<Integer>();
			errorList.add(-9999);
			resultStatus.setErrorList(errorList);
			mUser.setResultStatus(resultStatus);
			return mUser;
		}
		// Every Log.i call in this class uses the tag ssss, so filtering on that tag shows each
		// logged reply and id.
		Log.i("ssss", "QQ_SINA_LOGIN_backString"+backString);

		UserJsonParse parser = new UserJsonParse(mContext);
		// The passport id text is converted by StringUtil only after a reply has arrived, and the
		// resulting int is handed to the parser together with the reply.
		int passportId = StringUtil.getIntegerFromString(passpord_id);
		Log.i("ssss", "QQ_SINA_LOGIN"+passportId);
		mUser = parser.parserQQSinaLogin(passportId,backString);
		return mUser;
	}
	
	/**
	 * Links the external account given by openid, site and unionid to passport_id. Error handling
	 * matches getQQorSinaLoginResult: a thrown exception gives the status-0, -9999 User, and any
	 * reply text goes to parsergetAddbindingTaskResult.
	 */
	public User getAddbindingTaskResult(final String passpord_id,final String open_id,final String site,final String unionid) {
		User mUser = new User();
		String NetUrl = "https://listen.example/member/addbinding";
		NameValuePair passportIdPair = new NameValuePair() {
					@Override
					public String getValue() {
						return passpord_id;
					}

					@Override
					public String getName() {
						return "passport_id";
					}
				};
		NameValuePair openIdPair = new NameValuePair() {
			@Override
			public String getValue() {
				return open_id;
			}

			@Override
			public String getName() {
				return "openid";
			}
		};
		NameValuePair sourcePortPair = new NameValuePair() {
			@Override
			public String getValue() {
				return "android";
			}

			@Override
			public String getName() {
				return "sourcePort";
			}
		};
		NameValuePair sitePair = new NameValuePair() {
			@Override
			public String getValue() {
				return site;
			}
			@Override
			public String getName() {
				return "site";
			}	
		};
		NameValuePair unionidPair = new NameValuePair() {
			@Override
			public String getValue() {
				return unionid;
			}
			@Override
			public String getName() {
				return "unionid";
			}	
		};

		String backString = "";
		try {
			backString = HttpUtils.postByHttpClient(mContext, NetUrl,
					passportIdPair, openIdPair,sourcePortPair,sitePair,unionidPair,productLinePair);

		} catch (Exception e) {
			ResultStatus resultStatus = new ResultStatus();
			resultStatus.setStatus(0);
			ArrayList<Integer> errorList = new ArrayList<Integer>();
			errorList.add(-9999);
			resultStatus.setErrorList(errorList);
			mUser.setResultStatus(resultStatus);
			return mUser;
		}
		// The reply is logged in full before parsing.
		Log.i("ssss", "getAddbindingTaskResult_backString"+backString);
		UserJsonParse parser = new UserJsonParse(mContext);
		mUser = parser.parsergetAddbindingTaskResult(backString);
		return mUser;
	}
	
	/**
	 * Sends uid with the old and the new password in one request, and takes the outcome from
	 * parserModifypasswordJson. This method does not compare the two passwords itself.
	 */
	public User getModifypasswordResult(final String uid,final String oldPassword,final String newPassword) {
		User mUser = new User();
		String NetUrl = "https://listen.example/member/modifypassword";
		NameValuePair uidPair = new NameValuePair() {
					@Override
					public String getValue() {
						return uid;
					}

					@Override
					public String getName() {
						return "uid";
					}
				};
		NameValuePair oldPasswordPair = new NameValuePair() {
			@Override
			public String getValue() {
				return oldPassword;
			}

			@Override
			public String getName() {
				return "oldPassword";
			}
		};
		NameValuePair sourcePortPair = new NameValuePair() {
			@Override
			public String getValue() {
				return "android";
			}

			@Override
			public String getName() {
				return "sourcePort";
			}
		};
		NameValuePair newPasswordPair = new NameValuePair() {
			@Override
			public String getValue() {
				return newPassword;
			}
			@Override
			public String getName() {
				return "newPassword";
			}	
		};

		String backString = "";
		try {
			
			backString = HttpUtils.postByHttpClient(mContext, NetUrl,
					uidPair, oldPasswordPair,sourcePortPair,newPasswordPair,productLinePair);

		} catch (Exception e) {
			ResultStatus resultStatus = new ResultStatus();
			resultStatus.setStatus(0);
			ArrayList<Integer> errorList = new ArrayList<Integer>();
			errorList.add(-9999);
			resultStatus.setErrorList(errorList);
			mUser.setResultStatus(resultStatus);
			return mUser;
		}
		Log.i("ssss", "ModifypasswordJson_backString"+backString);
		UserJsonParse parser = new UserJsonParse(mContext);
		mUser = parser.parserModifypasswordJson(backString);
		
		return mUser;
	}
	/**
	 * Fetches profile data for uid; the reply is logged and then parsed together with uid
	 * converted to an int.
	 */
	public User getUserInfo(final String uid) {
		User mUser = new User();
		String NetUrl = "http://listen.example/iphone/getUserInfo";
		NameValuePair uidPair = new NameValuePair() {
					@Override
					public String getValue() {
						// uid + "" turns a null uid into the text "null" instead of failing here.
						return uid+"";
					}
					@Override
					public String getName() {
						return "uid";
					}
				};
		NameValuePair sourcePortPair = new NameValuePair() {
			@Override
			public String getValue() {
				return "android";
			}

			@Override
			public String getName() {
				return "sourcePort";
			}
		};
		

		String backString = "";
		try {
			
			backString = HttpUtils.postByHttpClient(mContext, NetUrl,
					uidPair,sourcePortPair,productLinePair);

		} catch (Exception e) {
			ResultStatus resultStatus = new ResultStatus();
			resultStatus.setStatus(0);
			ArrayList<Integer> errorList = new ArrayList<Integer>();
			errorList.add(-9999);
			resultStatus.setErrorList(errorList);
			mUser.setResultStatus(resultStatus);
			return mUser;
		}
		Log.i("ssss", "INFO_backString"+backString);
		UserJsonParse parser = new UserJsonParse(mContext);
		// uid must be decimal integer text. Integer.parseInt runs after the request and outside
		// the try, so a uid such as "abc" throws NumberFormatException to the caller even when the
		// post itself succeeded.
		mUser = parser.parserUserInfoJson(Integer.parseInt(uid),backString);
		return mUser;
	}
	
	
/**
 * Looks up user info by passport_id rather than by uid, through parserUserInfoByPassportIdsJson.
 * No number conversion is done here, so any text is accepted and sent.
 */
public User getUserInfoByPasspordId(final String passport_id) {
		User mUser = new User();
		String NetUrl = "https://listen.example/member/getUserInfo";
		NameValuePair passportIdPair = new NameValuePair() {
					@Override
					public String getValue() {
						return passport_id+"";
					}
					@Override
					public String getName() {
						return "passport_id";
					}
				};
		NameValuePair sourcePortPair = new NameValuePair() {
			@Override
			public String getValue() {
				return "android";
			}

			@Override
			public String getName() {
				return "sourcePort";
			}
		};
		

		String backString = "";
		try {
			
			backString = HttpUtils.postByHttpClient(mContext, NetUrl,
					passportIdPair,sourcePortPair,productLinePair);

		} catch (Exception e) {
			ResultStatus resultStatus = new ResultStatus();
			resultStatus.setStatus(0);
			ArrayList<Integer> errorList = new ArrayList<Integer>();
			errorList.add(-9999);
			resultStatus.setErrorList(errorList);
			mUser.setResultStatus(resultStatus);
			return mUser;
		}
		Log.i("ssss", "PasssportID_INFO_backString"+backString);
		UserJsonParse parser = new UserJsonParse(mContext);
		mUser = parser.parserUserInfoByPassportIdsJson(backString);
		return mUser;
	}
	
/**
 * 解除绑定
 * @return
 */
public User unBindingTask(final String passport_id,final String open_id,final String site) {
	// Request fields match getQQorSinaLoginResult, passport_id, openid, site, sourcePort and
	// product line; only the endpoint and the parser differ. A thrown exception yields the
	// status-0, -9999 User.
	User mUser = new User();
	String NetUrl = "https://listen.example/member/unbinding";
	NameValuePair passportIdPair = new NameValuePair() {
				@Override
				public String getValue() {
					return passport_id+"";
				}
				@Override
				public String getName() {
					return "passport_id";
				}
			};
	NameValuePair openIdPair = new NameValuePair() {
		@Override
		public String getValue() {
			return open_id;
		}
		@Override
		public String getName() {
			return "openid";
		}
		};
		NameValuePair sourcePortPair = new NameValuePair() {
			@Override
			public String getValue() {
				return "android";
			}
	
			@Override
			public String getName() {
				return "sourcePort";
			}
		};
		NameValuePair sitePair = new NameValuePair() {
			@Override
			public String getValue() {
				return site;
			}
			@Override
			public String getName() {
			return "site";
		}
	};
		

		String backString = "";
		try {
			
			backString = HttpUtils.postByHttpClient(mContext, NetUrl,
					passportIdPair,openIdPair,sourcePortPair,sitePair,productLinePair);

		} catch (Exception e) {
			ResultStatus resultStatus = new ResultStatus();
			resultStatus.setStatus(0);
			ArrayList<Integer> errorList = new ArrayList<Integer>();
			errorList.add(-9999);
			resultStatus.setErrorList(errorList);
			mUser.setResultStatus(resultStatus);
			return mUser;
		}
		Log.i("ssss", "unbing_backString"+backString);
		UserJsonParse parser = new UserJsonParse(mContext);
		mUser = parser.parserunBindingTaskJson(backString);
		return mUser;
	}
	
	
/**
 * Requests a code for phoneNumber. The int type is sent as decimal text under the capitalised
 * field name Type, so type 2 becomes "2". Neither sourcePort nor the product line is sent.
 */
public User getPhoneIDCode(final String phoneNumber,final int type) {
	User mUser = new User();
	String NetUrl = "https://listen.example/member/getPhoneIDCode";
	NameValuePair phoneNumberPair = new NameValuePair() {
				@Override
				public String getValue() {
					return phoneNumber+"";
				}
				@Override
				public String getName() {
					return "phoneNumber";
				}
			};
	NameValuePair typePair = new NameValuePair() {
					@Override
					public String getValue() {
						return type+"";
					}
					@Override
					public String getName() {
						return "Type";
					}
	};	
		
		

	String backString = "";
	try {
		
		backString = HttpUtils.postByHttpClient(mContext, NetUrl,
				phoneNumberPair,typePair);

	} catch (Exception e) {
		ResultStatus resultStatus = new ResultStatus();
		resultStatus.setStatus(0);
		ArrayList<Integer> errorList = new ArrayList<Integer>();
		errorList.add(-9999);
		resultStatus.setErrorList(errorList);
		mUser.setResultStatus(resultStatus);
		return mUser;
	}
	UserJsonParse parser = new UserJsonParse(mContext);
	mUser = parser.parserPhoneIDCode(backString);
	return mUser;	
}

/**
 * Posts phoneNumber and idcode, the latter under the field name IDCode, and returns the User built
 * by parserCheckPhoneIDCode; no other fields are sent.
 */
public User checkPhoneIDCode(final String phoneNumber,final String idcode) {
	User mUser = new User();
	String NetUrl = "https://listen.example/member/verifyIDCode";
	NameValuePair phoneNumberPair = new NameValuePair() {
				@Override
				public String getValue() {
					return phoneNumber+"";
				}
				@Override
				public String getName() {
					return "phoneNumber";
				}
			};
	NameValuePair idcodePair = new NameValuePair() {
					@Override
					public String getValue() {
						return idcode+"";
					}
					@Override
					public String getName() {
						return "IDCode";
					}
	};	
		
		

	String backString = "";
	try {
		
		backString = HttpUtils.postByHttpClient(mContext, NetUrl,
				phoneNumberPair,idcodePair);

	} catch (Exception e) {
		ResultStatus resultStatus = new ResultStatus();
		resultStatus.setStatus(0);
		ArrayList<Integer> errorList = new ArrayList<Integer>();
		errorList.add(-9999);
		resultStatus.setErrorList(errorList);
		mUser.setResultStatus(resultStatus);
		return mUser;
	}
	
	UserJsonParse parser = new UserJsonParse(mContext);
	mUser = parser.parserCheckPhoneIDCode(backString);
	return mUser;
	
}


	/**
	 * Registers an account with nine form fields. registerType goes out first and is also handed
	 * to registerParse along with the reply. A thrown exception yields the status-0, -9999 User.
	 */
	public User RegisterBusiness(final String username,final String userEmail,final String password,final String phoneNumber,final String uid,final String siteFrom,final String registerType) {
		User mUser = new User();
		String NetUrl = "https://listen.example/member/register";
		NameValuePair userNamePair = new NameValuePair() {
			@Override
			public String getValue() {
				// Each + "" conversion in this method maps a null argument to the text "null", so
				// an absent email or phone is sent as that text rather than left out.
				// registerType, uid and siteFrom are passed without it.
				return username+"";
			}
			@Override
			public String getName() {
				return "userName";
			}
		};
		NameValuePair userEmailPair = new NameValuePair() {
			@Override
			public String getValue() {
				return userEmail+"";
			}
			@Override
			public String getName() {
				return "userEmail";
			}
		};
		NameValuePair userPasswordPair = new NameValuePair() {
			@Override
			public String getValue() {
				return password+"";
			}
			@Override
			public String getName() {
				return "userPassword";
			}
		};
		NameValuePair phoneNumberPair = new NameValuePair() {
			@Override
			public String getValue() {
				return phoneNumber+"";
			}
			@Override
			public String getName() {
				return "phoneNumber";
			}
		};
		NameValuePair registerTypePair = new NameValuePair() {
					@Override
					public String getValue() {
						return registerType;
					}
					@Override
					public String getName() {
						return "registerType";
					}
		};	
		NameValuePair sourcePortPair = new NameValuePair() {
			@Override
			public String getValue() {
				return "android";
			}
			@Override
			public String getName() {
				return "sourcePort";
			}
		};	
		NameValuePair userIDPair = new NameValuePair() {
			@Override
			public String getValue() {
				return uid;
			}
			@Override
			public String getName() {
				return "userID";
			}
		};	
		
		NameValuePair siteFromPair = new NameValuePair() {
			@Override
			public String getValue() {
				return siteFrom;
			}
			@Override
			public String getName() {
				return "siteFrom";
			}
		};	
	String backString = "";
	try {		
		// The order of pairs here is the order HttpUtils receives them; registerType comes before
		// the user fields although it is declared after them.
		backString = HttpUtils.postByHttpClient(mContext, NetUrl,
				registerTypePair, userNamePair,userEmailPair,userPasswordPair,phoneNumberPair,sourcePortPair,userIDPair,siteFromPair,productLinePair);

	} catch (Exception e) {
		ResultStatus resultStatus = new ResultStatus();
		resultStatus.setStatus(0);
		ArrayList<Integer> errorList = new ArrayList<Integer>();
		errorList.add(-9999);
		resultStatus.setErrorList(errorList);
		mUser.setResultStatus(resultStatus);
		return mUser;
	}
	UserJsonParse parser = new UserJsonParse(mContext);
	mUser = parser.registerParse(backString,registerType);

	return mUser;
		}
/*注册绑定操作*/
	public User BindBusiness(final String username,final String password,final String uid,final String site) {
		// Binds an account by name and password to uid for the given site. The field names here
		// are name and password, not the userName and userPassword used by login and register. The
		// outcome comes from bindParse.
		User mUser = new User();
		String NetUrl = "https://listen.example/member/bind";
		
		NameValuePair namePair = new NameValuePair() {
			@Override
			public String getValue() {
				return username+"";
			}
			@Override
			public String getName() {
				return "name";
			}
		};
		NameValuePair passwordPair = new NameValuePair() {
			@Override
			public String getValue() {
				return password+"";
			}
			@Override
			public String getName() {
				return "password";
			}
		};
		NameValuePair sitePair = new NameValuePair() {
			@Override
			public String getValue() {
				return site;
			}
			@Override
			public String getName() {
				return "site";
			}
		};
	
		NameValuePair sourcePortPair = new NameValuePair() {
			@Override
			public String getValue() {
				return "android";
			}
			@Override
			public String getName() {
				return "sourcePort";
			}
		};	
		NameValuePair uidPair = new NameValuePair() {
			@Override
			public String getValue() {
				return uid;
			}
			@Override
			public String getName() {
				return "uid";
			}
		};	
	String backString = "";
	try {		
		backString = HttpUtils.postByHttpClient(mContext, NetUrl,
				namePair,passwordPair,sitePair,sourcePortPair,uidPair,productLinePair);

	} catch (Exception e) {
		ResultStatus resultStatus = new ResultStatus();
		resultStatus.setStatus(0);
		ArrayList<Integer> errorList = new ArrayList<Integer>();
		errorList.add(-9999);
		resultStatus.setErrorList(errorList);
		mUser.setResultStatus(resultStatus);
		return mUser;
	}
	UserJsonParse parser = new UserJsonParse(mContext);
	mUser = parser.bindParse(backString);

	return mUser;
		}
	/**
	 * Posts uid, email and mobile account to the same endpoint bindPhoneOrEmail uses. It sends no
	 * sourcePort or product line, and it reads the reply with infoParse instead of parserBind.
	 */
	public User InfoBusiness(final String uid,final  String userEmail,final String mobileAccount) {
		User mUser = new User();
		String NetUrl = "https://listen.example/member/bound";
		NameValuePair userIDPair = new NameValuePair() {
			@Override
			public String getValue() {
				return uid;
			}
			@Override
			public String getName() {
				return "userID";
			}
		};
		NameValuePair emailPair = new NameValuePair() {
			@Override
			public String getValue() {
				return userEmail+"";
			}
			@Override
			public String getName() {
				return "email";
			}
		};
		NameValuePair mobileAccountPair = new NameValuePair() {
			@Override
			public String getValue() {
				return mobileAccount+"";
			}
			@Override
			public String getName() {
				return "mobileaccount";
			}
		};
	String backString = "";
	try {		
		backString = HttpUtils.postByHttpClient(mContext, NetUrl,
				emailPair,userIDPair,mobileAccountPair);

	} catch (Exception e) {
		ResultStatus resultStatus = new ResultStatus();
		resultStatus.setStatus(0);
		ArrayList<Integer> errorList = new ArrayList<Integer>();
		errorList.add(-9999);
		resultStatus.setErrorList(errorList);
		mUser.setResultStatus(resultStatus);
		return mUser;
	}
	
	UserJsonParse parser = new UserJsonParse(mContext);
	mUser = parser.infoParse(backString);
	return mUser;
		}

	/**
	 * Sets a new password for the account of phoneNumber, sending both new-password entries as
	 * given. This method does not compare them, so any mismatch is left to the server reply that
	 * requestMobilePasswordParse reads.
	 */
	public User requestMobilePassword(final String phoneNumber,final  String newPassword,final String reNewPassword) {
		User mUser = new User();
		String NetUrl = "https://listen.example/member/mobileModifyPassword";
		NameValuePair phoneNumberPair = new NameValuePair() {
			@Override
			public String getValue() {
				return phoneNumber+"";
			}
			@Override
			public String getName() {
				return "phoneNumber";
			}
		};
		NameValuePair newPasswordPair = new NameValuePair() {
			@Override
			public String getValue() {
				return newPassword+"";
			}
			@Override
			public String getName() {
				return "newPassword";
			}
		};
		NameValuePair reNewPasswordPair = new NameValuePair() {
			@Override
			public String getValue() {
				return reNewPassword+"";
			}
			@Override
			public String getName() {
				return "reNewPassword";
			}
			};
	String backString = "";
	try {		
		backString = HttpUtils.postByHttpClient(mContext, NetUrl,
				phoneNumberPair,newPasswordPair,reNewPasswordPair);

	} catch (Exception e) {
		ResultStatus resultStatus = new ResultStatus();
		resultStatus.setStatus(0);
		ArrayList<Integer> errorList = new ArrayList<Integer>();
		errorList.add(-9999);
		resultStatus.setErrorList(errorList);
		mUser.setResultStatus(resultStatus);
		return mUser;
	}
	
	UserJsonParse parser = new UserJsonParse(mContext);
	mUser = parser.requestMobilePasswordParse(backString);
	return mUser;
		}
/**
 * Like every method below with an empty catch, it builds no error object. A failed post leaves
 * backString at its initial value, and the parser alone decides what the caller gets.
 */
public ArrayList<RecommendcourseEntity> recommendcourse() {
		String loginNetUrl = "http://course.example/appinterface/recommendcourse";
		String backString = "";
		NameValuePair sourcePortPair = new NameValuePair() {
			@Override
			public String getValue() {
				return "android";
			}
			@Override
			public String getName() {
				return "sourcePort";
			}
		};
		try {		
			backString = HttpUtils.postByHttpClient(mContext, loginNetUrl,sourcePortPair,productLinePair);
		} catch (Exception e) {
			// on failure the empty response is parsed below
		} 
		UserJsonParse user = new UserJsonParse(mContext);
		return user.recommendcourseParse(backString);
	}
/**
 * Same request shape as recommendcourse, sourcePort and product line only, differing just in
 * endpoint and parser.
 */
public ArrayList<SpecialcourseEntity> specialcourse() {
	String loginNetUrl = "http://course.example/appinterface/specialcourse";
	String backString = "";
	NameValuePair sourcePortPair = new NameValuePair() {
		@Override
		public String getValue() {
			return "android";
		}
		@Override
		public String getName() {
			return "sourcePort";
		}
	};
	try {		
		backString = HttpUtils.postByHttpClient(mContext, loginNetUrl,sourcePortPair,productLinePair);
	} catch (Exception e) {
		// on failure the empty response is parsed below
	} 
	UserJsonParse user = new UserJsonParse(mContext);
	return user.specialcourseParse(backString);
}
	
/**
 * Sends passport_id with a fixed ver of "3", while courseMyInfo sends ver "5". The reply is logged
 * before publiccourseParse reads it.
 */
public CoursepublicEntity publiccourse(String passport_id) {
	String loginNetUrl = "http://course.example/appinterface/publiccourse";
	String backString = "";
	NameValuePair sourcePortPair = new NameValuePair() {
		@Override
		public String getValue() {
			return "android";
		}
		@Override
		public String getName() {
			return "sourcePort";
		}
	};
	NameValuePair verPair = new NameValuePair() {
		@Override
		public String getValue() {
			return "3";
		}
		@Override
		public String getName() {
			return "ver";
		}
	};
	// Copied to a final local so the anonymous pair can read it. No + "" is applied here, so a
	// null passport id makes getValue return null.
	final String finalPassport_id = passport_id;
	NameValuePair passportIdPair = new NameValuePair() {
		@Override
		public String getValue() {
			return finalPassport_id;
		}
		@Override
		public String getName() {
			return "passport_id";
		}
	};
	try {		
		backString = HttpUtils.postByHttpClient(mContext, loginNetUrl,sourcePortPair,verPair,passportIdPair,productLinePair);
	} catch (Exception e) {
		// on failure the empty response is parsed below
	} 
	
	Log.i("ssss", "publiccourse_backString"+backString);
	UserJsonParse user = new UserJsonParse(mContext);
	return user.publiccourseParse(backString);
	
}
/**
 * Fetches the courses under pid for a passport id. Both ids are sent as text through + "", so a
 * null becomes "null".
 */
public CourseDetailsEntity courseInfo(String Passport_id,final String pid) {
	String loginNetUrl = "http://course.example/appinterface/childcourse";
	String backString = "";
	NameValuePair pidPair = new NameValuePair() {
		@Override
		public String getValue() {
			return pid+"";
		}
		@Override
		public String getName() {
			return "pid";
		}
	};
	final String passport_id = Passport_id;
	NameValuePair passportIdPair = new NameValuePair() {
		@Override
		public String getValue() {
			return passport_id+"";
		}
		@Override
		public String getName() {
			return "passport_id";
		}
	};
	NameValuePair sourcePortPair = new NameValuePair() {
		@Override
		public String getValue() {
			return "android";
		}
		@Override
		public String getName() {
			return "sourcePort";
		}
	};
	try {		
		backString = HttpUtils.postByHttpClient(mContext, loginNetUrl,pidPair,passportIdPair,sourcePortPair,productLinePair);
	} catch (Exception e) {
		// on failure the empty response is parsed below
	} 
	UserJsonParse user = new UserJsonParse(mContext);
	return user.courseInfoParse(backString);
	
}

/**
 * Sends uniqueCode and passport_id to the member service and parses the reply into a ZhiChiEntity.
 * A failed post leaves the parser with the initial reply text.
 */
public ZhiChiEntity zhichiInfo(String Passport_id,final String uniqueCode) {
	String NetUrl = "https://listen.example/member/getextuserinfo";
	
	
	String backString = "";
	NameValuePair uniqueCodePair = new NameValuePair() {
		@Override
		public String getValue() {
			return uniqueCode+"";
		}
		@Override
		public String getName() {
			return "uniqueCode";
		}
	};
	final String passport_id = Passport_id;
	NameValuePair passportIdPair = new NameValuePair() {
		@Override
		public String getValue() {
			return passport_id+"";
		}
		@Override
		public String getName() {
			return "passport_id";
		}
	};
	NameValuePair sourcePortPair = new NameValuePair() {
		@Override
		public String getValue() {
			return "android";
		}
		@Override
		public String getName() {
			return "sourcePort";
		}
	};
	
	try {		
		backString = HttpUtils.postByHttpClient(mContext, NetUrl,uniqueCodePair,passportIdPair,sourcePortPair,productLinePair);
	} catch (Exception e) {
		// on failure the empty response is parsed below
	} 
	UserJsonParse parser = new UserJsonParse(mContext);
	return parser.zhichiInfoParse(backString);
	
}

/**
 * Unlike courseInfo, which queries by pid, this asks by cid and adds ver "5". Both return a
 * CourseDetailsEntity, but from different parser methods.
 */
public CourseDetailsEntity courseMyInfo(String Passport_id,final String cid) {
	String loginNetUrl = "http://course.example/appinterface/courseinfo";
	String backString = "";
	NameValuePair cidPair = new NameValuePair() {
		@Override
		public String getValue() {
			return cid+"";
		}
		@Override
		public String getName() {
			return "cid";
		}
	};
	final String passport_id = Passport_id;
	NameValuePair passportIdPair = new NameValuePair() {
		@Override
		public String getValue() {
			return passport_id+"";
		}
		@Override
		public String getName() {
			return "passport_id";
		}
	};
	NameValuePair sourcePortPair = new NameValuePair() {
		@Override
		public String getValue() {
			return "android";
		}
		@Override
		public String getName() {
			return "sourcePort";
		}
	};
	NameValuePair verPair = new NameValuePair() {
		@Override
		public String getValue() {
			return "5";
		}
		@Override
		public String getName() {
			return "ver";
		}
	};
	
	try {		
		backString = HttpUtils.postByHttpClient(mContext, loginNetUrl,cidPair,passportIdPair,sourcePortPair,verPair,productLinePair);
	} catch (Exception e) {
		// on failure the empty response is parsed below
	} 
	UserJsonParse user = new UserJsonParse(mContext);
	return user.courseMyInfoParse(backString);
	
}

/**
 * Lists the courses tied to passport_id; only the passport id, sourcePort and product line are
 * sent.
 */
public CourseUseDetailsEntity usecourse(String Passport_id) {
	String loginNetUrl = "http://course.example/appinterface/usercourse";
	String backString = "";
	final String passport_id = Passport_id;
	NameValuePair passportIdPair = new NameValuePair() {
		@Override
		public String getValue() {
			return passport_id+"";
		}
		@Override
		public String getName() {
			return "passport_id";
		}
	};
	NameValuePair sourcePortPair = new NameValuePair() {
		@Override
		public String getValue() {
			return "android";
		}
		@Override
		public String getName() {
			return "sourcePort";
		}
	};
	
	try {		
		backString = HttpUtils.postByHttpClient(mContext, loginNetUrl,passportIdPair,sourcePortPair,productLinePair);
	} catch (Exception e) {
		// on failure the empty response is parsed below
	} 
	UserJsonParse user = new UserJsonParse(mContext);
	return user.usecourseParse(backString);
	
}

/**
 * Same three fields as usecourse, but the reply goes to courseAccountsParse and becomes a
 * CourseAccountsEntity.
 */
public CourseAccountsEntity courseAccounts(String passport_id) {
	String loginNetUrl = "http://course.example/appinterface/useraccount";
	String backString = "";
	final String finalPassport_id = passport_id;
	NameValuePair passportIdPair = new NameValuePair() {
		@Override
		public String getValue() {
			return finalPassport_id+"";
		}
		@Override
		public String getName() {
			return "passport_id";
		}
	};
	NameValuePair sourcePortPair = new NameValuePair() {
		@Override
		public String getValue() {
			return "android";
		}
		@Override
		public String getName() {
			return "sourcePort";
		}
	};
	
	try {		
		backString = HttpUtils.postByHttpClient(mContext, loginNetUrl,passportIdPair,sourcePortPair,productLinePair);
	} catch (Exception e) {
		// on failure the empty response is parsed below
	} 
	UserJsonParse user = new UserJsonParse(mContext);
	return user.courseAccountsParse(backString);
	
}

/**
 * Fetches one page of trade records. per is fixed at "10" and s at "0" on every call; only the
 * page, under field p, and the type vary with the arguments. Both are passed through + "", so null
 * becomes "null".
 */
public CourseUsetraderePageEntity usertraderecord(String passport_id,String page,String type) {
	String loginNetUrl = "http://course.example/appinterface/usertraderecord";
	String backString = "";
	final String finalPassport_id = passport_id; 
	NameValuePair passportIdPair = new NameValuePair() {
		@Override
		public String getValue() {
			return finalPassport_id+"";
		}
		@Override
		public String getName() {
			return "passport_id";
		}
	};
	NameValuePair perPair = new NameValuePair() {
		@Override
		public String getValue() {
			return "10";
		}
		@Override
		public String getName() {
			return "per";
		}
	};
	final String pg = page;
	NameValuePair pagePair = new NameValuePair() {
		@Override
		public String getValue() {
			return pg+"";
		}
		@Override
		public String getName() {
			return "p";
		}
	};
	final String t = type;
	NameValuePair typePair = new NameValuePair() {
		@Override
		public String getValue() {
			return t+"";
		}
		@Override
		public String getName() {
			return "type";
		}
	};
	NameValuePair sPair = new NameValuePair() {
		@Override
		public String getValue() {
			// 0 + "" is the string "0"; this field never varies.
			return 0+"";
		}
		@Override
		public String getName() {
			return "s";
		}
	};
	
	NameValuePair sourcePortPair = new NameValuePair() {
		@Override
		public String getValue() {
			return "android";
		}
		@Override
		public String getName() {
			return "sourcePort";
		}
	};
	
	try {		
		backString = HttpUtils.postByHttpClient(mContext, loginNetUrl,passportIdPair,perPair,pagePair,typePair,sPair,sourcePortPair,productLinePair);
	} catch (Exception e) {
		// on failure the empty response is parsed below
	} 
	UserJsonParse user = new UserJsonParse(mContext);
	return user.usertraderecordParse(backString);
	
}

/**
 * Posts passport_id, cid, qq and tel with sourcePort and product line, and parses the reply into a
 * ResultStatus. The tel argument goes out under the field name telphone. qq and tel are captured
 * without + "", so a null stays null in getValue.
 */
public ResultStatus consume(String passport_id, String cid, String qq,
		String tel) {
	String loginNetUrl = "http://course.example/appinterface/consume";
	String backString = "";
	final String finalpid = passport_id;
	NameValuePair passportIdPair = new NameValuePair() {
		@Override
		public String getValue() {
			return finalpid + "";
		}

		@Override
		public String getName() {
			return "passport_id";
		}
	};
	final String finalcid = cid;
	NameValuePair cidPair = new NameValuePair() {
		@Override
		public String getValue() {
			return finalcid + "";
		}

		@Override
		public String getName() {
			return "cid";
		}
	};

	NameValuePair sourcePortPair = new NameValuePair() {
		@Override
		public String getValue() {
			return "android";
		}

		@Override
		public String getName() {
			return "sourcePort";
		}
	};

	NameValuePair qqPair = new NameValuePair() {
		@Override
		public String getValue() {
			return qq;
		}

		@Override
		public String getName() {
			return "qq";
		}
	};
	NameValuePair telPair = new NameValuePair() {
		@Override
		public String getValue() {
			return tel;
		}

		@Override
		public String getName() {
			return "telphone";
		}
	};

	try {
		backString = HttpUtils.postByHttpClient(mContext, loginNetUrl,
				passportIdPair, cidPair, sourcePortPair, qqPair, telPair,productLinePair);
	} catch (Exception e) {
		// on failure the empty response is parsed below
	}
	UserJsonParse user = new UserJsonParse(mContext);
	return user.consumeParse(backString);

}

/**
 * Sends passport_id and price as given text. No number check or formatting is done here, so a
 * value such as "9.90" reaches the server unchanged.
 */
public CourseFormorderEntity formorder(String passport_id, String price) {
	String loginNetUrl = "http://course.example/appinterface/formorder";
	String backString = "";
	final String finalPassport_id = passport_id;
	NameValuePair passportIdPair = new NameValuePair() {
		@Override
		public String getValue() {
			return finalPassport_id + "";
		}

		@Override
		public String getName() {
			return "passport_id";
		}
	};

	final String finalPrice = price;
	NameValuePair pricePair = new NameValuePair() {
		@Override
		public String getValue() {
			return finalPrice + "";
		}

		@Override
		public String getName() {
			return "price";
		}
	};

	NameValuePair sourcePortPair = new NameValuePair() {
		@Override
		public String getValue() {
			return "android";
		}

		@Override
		public String getName() {
			return "sourcePort";
		}
	};

	try {
		backString = HttpUtils.postByHttpClient(mContext, loginNetUrl,
				passportIdPair, pricePair, sourcePortPair, productLinePair);
	} catch (Exception e) {
		// on failure the empty response is parsed below
	}
	UserJsonParse user = new UserJsonParse(mContext);
	return user.formorderParse(backString);

}

/**
 * Syncs exam data for userid and result_list; whether historyTime is sent depends on its value.
 * dataFrom is "android" here, not the android_tingting the other listen requests send.
 */
public Result getTimeResult(String userid, String result_list,
		String historyTime) {
	String NetUrl = "http://listen.example/iphone/syncuserexaminfo";
	NameValuePair userIDPair = new NameValuePair() {
		@Override
		public String getValue() {
			return userid;
		}

		@Override
		public String getName() {
			return "userID";
		}
	};
	NameValuePair resultListPair = new NameValuePair() {
		@Override
		public String getValue() {
			return result_list;
		}

		@Override
		public String getName() {
			return "result_list";
		}
	};
	NameValuePair dataFromPair = new NameValuePair() {
		@Override
		public String getValue() {
			return "android";
		}

		@Override
		public String getName() {
			return "dataFrom";
		}
	};
	
	NameValuePair historyTimePair = new NameValuePair() {
		@Override
		public String getValue() {
			return historyTime;
		}

		@Override
		public String getName() {
			return "historyTime";
		}
	};
	
	String backString = "";
	try {
		// An empty historyTime leaves the historyTime field out entirely. A null one makes equals
		// throw NullPointerException inside the try; the catch swallows it, so no request is sent
		// and examTimeParse gets the initial reply text.
		if(historyTime.equals("")){
			backString = HttpUtils.postByHttpClient(mContext, NetUrl, userIDPair,
					resultListPair, dataFromPair);
		}else{
			backString = HttpUtils.postByHttpClient(mContext, NetUrl, userIDPair,
					resultListPair, dataFromPair,historyTimePair);
		}
		
	} catch (Exception e) {
		// on failure the empty response is parsed below
	}
	UserJsonParse parser = new UserJsonParse(mContext);
	return parser.examTimeParse(backString);
}


/**
 * Binds an email, and optionally a phone, to uid; bind_type selects which fields go out. Failures
 * in the post yield the status-0, -9999 User.
 */
public User bindPhoneOrEmail(final String uid,final String email,final String phone,final String bind_type) {
	
	User mUser = new User();
	String NetUrl = "https://listen.example/member/bound";
	
	String backString = "";
	NameValuePair userIDPair = new NameValuePair() {
		@Override
		public String getValue() {
			return uid;
		}
		@Override
		public String getName() {
			return "userID";
		}
	};
	NameValuePair emailPair = new NameValuePair() {
		@Override
		public String getValue() {
			return email;
		}
		@Override
		public String getName() {
			return "email";
		}
	};
	NameValuePair mobileAccountPair = new NameValuePair() {
		@Override
		public String getValue() {
			return phone;
		}
		@Override
		public String getName() {
			return "mobileaccount";
		}
	};
	
	NameValuePair sourcePortPair = new NameValuePair() {
		@Override
		public String getValue() {
			return "android";
		}
		@Override
		public String getName() {
			return "sourcePort";
		}
	};
try {		
	// Type "1" sends email and mobileaccount, and "2" sends only email. Any other value sends
	// nothing and leaves backString at its initial value for parserBind. A null bind_type throws
	// NullPointerException, which the catch turns into the error User.
	if(bind_type.equals("1")){
		backString = HttpUtils.postByHttpClient(mContext, NetUrl,
				userIDPair,emailPair,mobileAccountPair,sourcePortPair,productLinePair);
	}else if(bind_type.equals("2")){
		backString = HttpUtils.postByHttpClient(mContext, NetUrl,
				userIDPair,emailPair,sourcePortPair,productLinePair);
	}
	

} catch (Exception e) {
	ResultStatus resultStatus = new ResultStatus();
	resultStatus.setStatus(0);
	ArrayList<Integer> errorList = new ArrayList<Integer>();
	errorList.add(-9999);
	resultStatus.setErrorList(errorList);
	mUser.setResultStatus(resultStatus);
	return mUser;
}

UserJsonParse parser = new UserJsonParse(mContext);
mUser = parser.parserBind(backString);
return mUser;

}

/**
 * Binds phone to passport_id and sends the account password with it. A thrown exception gives the
 * status-0, -9999 User; any reply goes to parserBindMobile.
 */
public User boundmobile(final String passport_id,final String phone,final String password) {
	
	User mUser = new User();
	String NetUrl = "https://listen.example/member/boundmobile";
	
	String backString = "";
	NameValuePair passportIdPair = new NameValuePair() {
		@Override
		public String getValue() {
			return passport_id;
		}
		@Override
		public String getName() {
			return "passport_id";
		}
	};
	NameValuePair mobileAccountPair = new NameValuePair() {
		@Override
		public String getValue() {
			return phone;
		}
		@Override
		public String getName() {
			return "mobileaccount";
		}
	};
	NameValuePair passwordPair = new NameValuePair() {
		@Override
		public String getValue() {
			return password;
		}
		@Override
		public String getName() {
			return "password";
		}
	};
	
	NameValuePair sourcePortPair = new NameValuePair() {
		@Override
		public String getValue() {
			return "android";
		}
		@Override
		public String getName() {
			return "sourcePort";
		}
	};
try {		
	backString = HttpUtils.postByHttpClient(mContext, NetUrl,passportIdPair,mobileAccountPair,passwordPair,sourcePortPair,productLinePair);


} catch (Exception e) {
	ResultStatus resultStatus = new ResultStatus();
	resultStatus.setStatus(0);
	ArrayList<Integer> errorList = new ArrayList<Integer>();
	errorList.add(-9999);
	resultStatus.setErrorList(errorList);
	mUser.setResultStatus(resultStatus);
	return mUser;
}

UserJsonParse parser = new UserJsonParse(mContext);
mUser = parser.parserBindMobile(backString);
return mUser;

}

/**
 * Sets a user name for passport_id with the same request and error shape as boundmobile, read by
 * parserBindName.
 */
public User boundname(final String passport_id,final String userName) {
	
	User mUser = new User();
	String NetUrl = "https://listen.example/member/boundname";
	
	String backString = "";
	NameValuePair passportIdPair = new NameValuePair() {
		@Override
		public String getValue() {
			return passport_id;
		}
		@Override
		public String getName() {
			return "passport_id";
		}
	};
	NameValuePair userNamePair = new NameValuePair() {
		@Override
		public String getValue() {
			return userName;
		}
		@Override
		public String getName() {
			return "userName";
		}
	};
	
	NameValuePair sourcePortPair = new NameValuePair() {
		@Override
		public String getValue() {
			return "android";
		}
		@Override
		public String getName() {
			return "sourcePort";
		}
	};
try {		
	backString = HttpUtils.postByHttpClient(mContext, NetUrl,passportIdPair,userNamePair,sourcePortPair,productLinePair);


} catch (Exception e) {
	ResultStatus resultStatus = new ResultStatus();
	resultStatus.setStatus(0);
	ArrayList<Integer> errorList = new ArrayList<Integer>();
	errorList.add(-9999);
	resultStatus.setErrorList(errorList);
	mUser.setResultStatus(resultStatus);
	return mUser;
}

UserJsonParse parser = new UserJsonParse(mContext);
mUser = parser.parserBindName(backString);
return mUser;

}
/**
 * Sends bigQid under the field name qid with dataFrom android_tingting. A failed post is not
 * reported; newSSSParse receives the initial reply text.
 */
public Result getNewSSSResult(String bigQid) {
	String NetUrl = "http://listen.example/iphone/ajaxsssdata";
	NameValuePair qidPair = new NameValuePair() {
		@Override
		public String getValue() {
			return bigQid;
		}
		@Override
		public String getName() {
			return "qid";
		}
	};
	
	NameValuePair dataFromPair = new NameValuePair() {
		@Override
		public String getValue() {
			return "android_tingting";
		}

		@Override
		public String getName() {
			return "dataFrom";
		}
	};
	
	String backString = "";
	try {
		backString = HttpUtils.postByHttpClient(mContext, NetUrl, qidPair,dataFromPair);
	} catch (Exception e) {
		// on failure the empty response is parsed below
	}
	UserJsonParse parser = new UserJsonParse(mContext);
	return parser.newSSSParse(backString);
}
	/**
	 * Requests data newer than last_sync_time. The value is sent exactly as given, unlike the
	 * upload methods, which take the current time at send.
	 */
	public Result getNewDataResult(String last_sync_time) {
		String NetUrl = "http://listen.example/iphone/ajaxlistendown";
		NameValuePair syncTimePair = new NameValuePair() {
			@Override
			public String getValue() {
				return last_sync_time;
			}
			@Override
			public String getName() {
				return "sync_time";
			}
		};
		
		NameValuePair dataFromPair = new NameValuePair() {
			@Override
			public String getValue() {
				return "android_tingting";
			}
	
			@Override
			public String getName() {
				return "dataFrom";
			}
		};
		String backString = "";
		try {
			backString = HttpUtils.postByHttpClient(mContext, NetUrl, syncTimePair,dataFromPair);
		} catch (Exception e) {
			// on failure the empty response is parsed below
		}
		UserJsonParse parser = new UserJsonParse(mContext);
		return parser.newDataParse(backString);
	}
/**
 * Requests learn records for an int user id sent as decimal text, so 42 becomes "42". The caller
 * gets whatever statistParse builds from the reply.
 */
public StatistEntity getStatistResult(int uid) {
	StatistEntity statistEntity = new StatistEntity();
	String NetUrl = "http://listen.example/iphone/getuserlearnrecord";
	NameValuePair userIDPair = new NameValuePair() {
		@Override
		public String getValue() {
			return uid +"";
		}
		@Override
		public String getName() {
			return "userID";
		}
	};
	NameValuePair dataFromPair = new NameValuePair() {
		@Override
		public String getValue() {
			return "android_tingting";
		}
		@Override
		public String getName() {
			return "dataFrom";
		}
	};
	String backString = "";
	try {
		backString = HttpUtils.postByHttpClient(mContext, NetUrl, userIDPair,dataFromPair);
	} catch (Exception e) {
		// on failure the empty response is parsed below
	}
	UserJsonParse parser = new UserJsonParse(mContext);
	return parser.statistParse(backString);
}

//type := im的类型  
//type_id := im类型的id  
public String courseImConverID(String type, String type_id) {
	// Sends type and type_id with sourcePort and product line, and returns the string
	// courseImConverIDParse extracts from the reply; a failed post is not reported separately.
	String NetUrl = "http://portal.example/im/objectid";
	String backString = "";
	NameValuePair sourcePortPair = new NameValuePair() {
		@Override
		public String getValue() {
			return "android";
		}
		@Override
		public String getName() {
			return "sourcePort";
		}
	};
	

	NameValuePair typePair = new NameValuePair() {
		@Override
		public String getValue() {
			return type;
		}

		@Override
		public String getName() {
			return "type";
		}
	};
	NameValuePair typeIdPair = new NameValuePair() {
		@Override
		public String getValue() {
			return type_id;
		}

		@Override
		public String getName() {
			return "type_id";
		}
	};

	try {
	backString = HttpUtils.postByHttpClient(mContext, NetUrl,sourcePortPair,typePair, typeIdPair,productLinePair);
	} catch (Exception e) {
	// on failure the empty response is parsed below
	}
	UserJsonParse parser = new UserJsonParse(mContext);
	return parser.courseImConverIDParse(backString);

	
}
/**
 * Posts the fixed values type "15" and dataFrom "1". Unlike the other listen requests, dataFrom is
 * numeric text here rather than android_tingting.
 */
public JijTitleEntity getJijingResult() {
	JijTitleEntity jijTitleEntity = new JijTitleEntity();
	String NetUrl = "http://listen.example/iphone/lastestjj";
	NameValuePair typePair = new NameValuePair() {
		@Override
		public String getValue() {
			return 15+"";
		}

		@Override
		public String getName() {
			return "type";
		}
	};

	NameValuePair dataFromPair = new NameValuePair() {
		@Override
		public String getValue() {
			return 1+"";
		}

		@Override
		public String getName() {
			return "dataFrom";
		}
	};
	String backString = "";
	try {	
		backString = HttpUtils.postByHttpClient(mContext, NetUrl, typePair,dataFromPair);
		// Goes to standard output rather than through Log, so it does not appear under the ssss
		// tag.
		System.out.print("backString="+backString);
	} catch (Exception e) {
		// on failure the empty response is parsed below
	}
	UserJsonParse parser = new UserJsonParse(mContext);
	return parser.jijingParse(backString);
}
/**
 * Fetches the list for one id with dataFrom "1". Like getJijingResult it creates no error object
 * when the post fails; jijingListParse decides the returned list.
 */
public List<JijListEntity> getJijingListResult(String id) {
	List<JijListEntity> jijListEntities = new ArrayList<JijListEntity>();
	String NetUrl = "http://listen.example/iphone/jjlist";
	NameValuePair idPair = new NameValuePair() {
		@Override
		public String getValue() {
			return id;
		}

		@Override
		public String getName() {
			return "id";
		}
	};
	
	NameValuePair dataFromPair = new NameValuePair() {
		@Override
		public String getValue() {
			return 1+"";
		}

		@Override
		public String getName() {
			return "dataFrom";
		}
	};
	String backString = "";
	try {	
		backString = HttpUtils.postByHttpClient(mContext, NetUrl, idPair,dataFromPair);
	} catch (Exception e) {
		// on failure the empty response is parsed below
	}
	UserJsonParse parser = new UserJsonParse(mContext);
	return parser.jijingListParse(backString);
}
}
