/*
 * Main screen of the app. It shows one of three fragments at a time through a bottom radio group
 * and, while it is created, starts background jobs. The jobs send the device id, fetch the user's
 * picture and, for a logged-in user, re-send local records still flagged upload_success=1 from
 * three tables. The upload tasks read back the lists held in collectlist, drelist_listen and
 * qrelist to update the same rows once the server answers "1". A "go_intent" broadcast switches
 * tabs, and the back key has to be pressed twice within three seconds to finish.
 */
package com.pelsato.kaotuofu;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.pelsato.kaotuofu.UserBusiness.UserBusiness;
import com.pelsato.kaotuofu.https.HttpUtils;
import com.pelsato.kaotuofu.adapter.CollectSenAdapter_2;
import com.pelsato.kaotuofu.db.MyDBManager;
import com.pelsato.kaotuofu.entity.CollectEntity;
import com.pelsato.kaotuofu.entity.DictationRecordEntity;
import com.pelsato.kaotuofu.entity.QuestionRecordEntity;
import com.pelsato.kaotuofu.entity.Upload_collect_entity;
import com.pelsato.kaotuofu.entity.User;
import com.pelsato.kaotuofu.utils.Configs;
import com.pelsato.kaotuofu.utils.JSONHelper1;
import com.pelsato.kaotuofu.utils.ShareUtils;
import com.pelsato.kaotuofu.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

	/**
	 * Index 0 is the search fragment, 1 the public course one and 2 the main one; this order
	 * matches rbOne, rbThree and rbFour in the tab listener.
	 */
	private Fragment[] mFragments;
	private FragmentManager fragmentManager;
	/**
	 * Reused for each tab switch: a new transaction hides all three fragments and then shows one.
	 */
	private FragmentTransaction fragmentTransaction;
	private View lo_cmvre_layout;
	private RadioGroup bottomRg;
	private RadioButton rbOne, rbThree, rbFour;
	BroadcastReceiver mReceiver;
	MyDBManager mdb;
	private final int ADVERTISING = 100;
	/**
	 * Counts back presses; a timer puts it back to 0 three seconds after the first press.
	 */
	private int keyBackClickCount = 0;
	/**
	 * The query results are kept in fields because the upload tasks' onPostExecute walks the same
	 * lists to update or delete those rows.
	 */
	List<QuestionRecordEntity> qrelist;
	List<DictationRecordEntity> drelist_listen;
	List<CollectEntity> collectlist;
	/**
	 * Set in onCreate to the newest instance of this activity.
	 */
	public static Activity main_act;
	/**
	 * A "userid" of 0 means no user, and all three uploads in onCreate are then skipped.
	 */
	ShareUtils su;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		su = new ShareUtils(MainActivity.this);
		main_act = MainActivity.this;
		mdb = new MyDBManager(MainActivity.this);
		// 获取手机的IMEI，用来唯一的标识设备。
		TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		// getDeviceId needs the phone-state permission; without it the id is left null. It can
		// also return null on devices without telephony.
		String DEVICE_ID;
		try {
			DEVICE_ID = tm.getDeviceId();
		} catch (SecurityException e) {
			DEVICE_ID = null;
		}
		// 后台上传Deviceid
		LoginTask task = new LoginTask();
		// The id may be null here; LoginTask swallows any exception from the call and ignores the
		// result.
		task.execute(new String[] { DEVICE_ID });

		mFragments = new Fragment[3];
		fragmentManager = getSupportFragmentManager();
		// 初始化时，取得全部的Fragment
		mFragments[0] = fragmentManager.findFragmentById(R.id.fragement_search);
		mFragments[1] = fragmentManager
				.findFragmentById(R.id.fragement_course_public);
		mFragments[2] = fragmentManager.findFragmentById(R.id.fragement_main);
		// All three fragments are hidden before the first one is shown, so the screen opens on the
		// first tab, which setFragmentIndicator also colours as selected.
		fragmentTransaction = fragmentManager.beginTransaction()
				.hide(mFragments[0]).hide(mFragments[1]).hide(mFragments[2]);
		fragmentTransaction.show(mFragments[0]).commit();
		// This must run after mFragments is filled, because the listener shows its entries. It
		// also sets rbThree and rbFour, which the receiver registered below uses.
		setFragmentIndicator();

		// 上传收藏的问句至服务器
		if(su.getInt("userid", 0)!=0){
		// upload_success=1 marks rows not yet accepted by the server; UploadCollectTask sets it to
		// "0" or deletes the row.
		collectlist = mdb.query_collect("select * from user_label_jj where upload_success=1 and uid="+su.getInt("userid", 0));
		
			if (collectlist.size() > 0) {
				List<Upload_collect_entity> collect_list = new ArrayList<Upload_collect_entity>();
				for (int i = 0; i < collectlist.size(); i++) {
					Upload_collect_entity uce = new Upload_collect_entity();
					uce.setUid(collectlist.get(i).getUid());
					uce.setJid(collectlist.get(i).getJid());
					uce.setType(collectlist.get(i).getType());
					uce.setQ_source(collectlist.get(i).getQ_source());
					uce.setIs_favorite(collectlist.get(i).getIs_favorite());
					uce.setLastmodifyTime(collectlist.get(i).getLastmodifyTime());
					// The server's qid is taken from the local lid column.
					uce.setQid(collectlist.get(i).getLid());
					collect_list.add(uce);
				}
				String result_list = JSONHelper1.list2json(collect_list);
				UploadCollectTask uct = new UploadCollectTask();
				uct.execute(new String[] { result_list });
			}
		}
		// 上传听写记录
		if(su.getInt("userid", 0)!=0){
		// Dictation rows pending upload for this user; each row stores its entries as a JSON array
		// text.
		drelist_listen = mdb.query_listenRecord("select * from dictation_log where upload_success=1 and uid="+su.getInt("userid", 0));
		if (drelist_listen.size() > 0) {
			// The player's entries ([{qid, completetime, lyric_id, q_source}]) are joined as they are
			JSONArray udelist = new JSONArray();
			for (int i = 0; i < drelist_listen.size(); i++) {
				String result_list = drelist_listen.get(i).getResult_list();
				try {
					JSONArray ja = new JSONArray(result_list);
					for (int j = 0; j < ja.length(); j++) {
						udelist.put(ja.getJSONObject(j));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// If no row gives an entry, nothing is sent and the rows stay pending.
			if (udelist.length() > 0) {
				UploadLyricTask utu = new UploadLyricTask();
				utu.execute(new String[] { su.getInt("userid", 0)+"", udelist.toString() });
			}
		}
		}
		// 如果有没有上传成功的练习记录，重新上传
		if(su.getInt("userid", 0)!=0){
		qrelist = mdb.query_questionRecord("select * from learning_log where upload_success=1 and uid="+su.getInt("userid", 0));
		if (qrelist.size() > 0) {
			// The merged text starts empty, and each record adds its array without the closing
			// bracket. Only the first record keeps its opening bracket.
			String str_result_list="";
			for (int i = 0; i < qrelist.size(); i++) {
				String result_list = qrelist.get(i).getResult_list();
				// Each stored result_list is a JSON array: the records' entries are joined into one
				// array, the final record closing it with "]" and every other one adding ",", so
				// "[a]" and "[b]" become "[a,b]".
				str_result_list+=result_list.substring(i==0?0:1, result_list.length()-1);
				// With one record the result matches the last-record case: "[a]" becomes "[a" and
				// then "[a]".
				if(qrelist.size()==1){
					str_result_list = str_result_list+"]";
				}else if(i==qrelist.size()-1){
					str_result_list = str_result_list+"]";
				}else{
					str_result_list += ",";
				}
			}
			UploadQuestionTask uqt = new UploadQuestionTask();
			uqt.execute(new String[] {su.getInt("userid", 0)+"", str_result_list });
		}

		}
		// 注册广播接收器，按记录类型切换主界面的页签
		mReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				int record_type = intent.getIntExtra("record_type", 0);
				fragmentTransaction = fragmentManager.beginTransaction()
						.hide(mFragments[0]).hide(mFragments[1])
						.hide(mFragments[2]);

				if (record_type == 1) {
					// 类型1时不切换页签
				} else if (record_type == 2) {
					rbThree.setChecked(true);
				} else if (record_type == 3) {
					rbThree.setChecked(true);
				} else if (record_type == 4) {
					rbFour.setChecked(true);
				} else if (record_type == 5) {
					rbThree.setChecked(true);
				}
			}
		};
		IntentFilter intentFilter = new IntentFilter("go_intent");
		// Registered here and unregistered in onDestroy.
		registerReceiver(mReceiver, intentFilter);
		// 获取用户信息后，及时的更新用户头像
		User mUser = new User();
		mUser.setUserid(su.getInt("userid", 0));
		GetUserInfoTask gtask = new GetUserInfoTask();
		// The lookup itself uses the "passport_id" preference; the user only carries the userid
		// into the task.
		gtask.execute(new User[] { mUser });
	}

	/**
	 * 初始化界面为主界面
	 */
	private void setFragmentIndicator() {
		bottomRg = (RadioGroup) findViewById(R.id.bottomRg);
		rbOne = (RadioButton) findViewById(R.id.rbOne);
		rbThree = (RadioButton) findViewById(R.id.rbThree);
		rbFour = (RadioButton) findViewById(R.id.rbFour);

		rbOne.setTypeface(MyApplication.face_ch);
		rbThree.setTypeface(MyApplication.face_ch);
		rbFour.setTypeface(MyApplication.face_ch);
		// The selected tab gets the teal colour; the others get 0x503d3d41, the same grey at an
		// alpha of 0x50, about 31% opacity.
		rbOne.setTextColor(Color.parseColor("#3dacb7"));
		rbThree.setTextColor(0x503d3d41);
		rbFour.setTextColor(0x503d3d41);
		bottomRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				fragmentTransaction = fragmentManager.beginTransaction()
						.hide(mFragments[0]).hide(mFragments[1])
						.hide(mFragments[2]);

				// Each case first stops the shared player in CollectSenAdapter_2 if it is playing,
				// so audio does not go on behind another tab. commitAllowingStateLoss lets a
				// switch triggered by the broadcast after the state is saved go through without
				// throwing.
				switch (checkedId) {
				case R.id.rbOne:
					if (CollectSenAdapter_2.mMediaPlayer != null) {
						if (CollectSenAdapter_2.mMediaPlayer.isPlaying()) {
							CollectSenAdapter_2.mMediaPlayer.stop();
						}
					}
					rbOne.setTextColor(Color.parseColor("#3dacb7"));
					rbThree.setTextColor(0x503d3d41);
					rbFour.setTextColor(0x503d3d41);
					fragmentTransaction.show(mFragments[0])
							.commitAllowingStateLoss();
					break;
				case R.id.rbThree:
					if (CollectSenAdapter_2.mMediaPlayer != null) {
						if (CollectSenAdapter_2.mMediaPlayer.isPlaying()) {
							CollectSenAdapter_2.mMediaPlayer.stop();
						}
					}
					rbOne.setTextColor(0x503d3d41);
					rbThree.setTextColor(Color.parseColor("#3dacb7"));
					rbFour.setTextColor(0x503d3d41);
					fragmentTransaction.show(mFragments[1])
							.commitAllowingStateLoss();
					break;
				case R.id.rbFour:
					if (CollectSenAdapter_2.mMediaPlayer != null) {
						if (CollectSenAdapter_2.mMediaPlayer.isPlaying()) {
							CollectSenAdapter_2.mMediaPlayer.stop();
						}
					}
					rbOne.setTextColor(0x503d3d41);
					rbThree.setTextColor(0x503d3d41);
					rbFour.setTextColor(Color.parseColor("#3dacb7"));
					fragmentTransaction.show(mFragments[2])
							.commitAllowingStateLoss();
					break;
				}
			}
		});

	}

	public void onResume() {
		super.onResume();
	}

	public void onPause() {
		super.onPause();
		// Reports the pause to the analytics agent.
		MobclickAgent.onPause(this);
	}

	public void onDestroy() {
		super.onDestroy();
		if (mReceiver != null) {
			// The check guards against onDestroy running before onCreate reached the registration.
			unregisterReceiver(mReceiver);
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back key events are always consumed (true is returned); every other key gets the default
		// handling.
		boolean ret = true;
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_BACK:
			// Only the first down event counts, so holding the key, which repeats, does not count
			// as a second press.
			if (event.getAction() == KeyEvent.ACTION_DOWN
					&& event.getRepeatCount() == 0) {
				// First press (count 0): a toast plus a timer that sets the count back to 0 after
				// 3000 ms, on the timer's own thread. Second press within that time (count 1):
				// finish.
				switch (keyBackClickCount++) {
				case 0:
					Toast.makeText(this, "再点击一次退出", Toast.LENGTH_SHORT).show();
					final Timer timer = new Timer();
					timer.schedule(new TimerTask() {
						@Override
						public void run() {
							keyBackClickCount = 0;
							timer.cancel();
						}
					}, 3000);
					break;
				case 1:
					finish();
					break;
				default:
					break;
				}
			}
			break;
		default:
			ret = super.dispatchKeyEvent(event);
			break;
		}
		return ret;
	}

	/**
	 * Sends the device id in the background; the reply is not used.
	 */
	public class LoginTask extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			UserBusiness login = new UserBusiness(MainActivity.this);
			try {
				return login.putDeviceID(params[0]);
			} catch (Exception e) {
				return null;
			}
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
		}
	}

	/**
	 * Fetches the user by the stored passport id and fills in the picture URL only if none is
	 * saved yet.
	 */
	public class GetUserInfoTask extends AsyncTask<User, String, User> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected User doInBackground(User... params) {
			User result = null;
			User mUser = params[0];
			UserBusiness login = new UserBusiness(MainActivity.this);
			String passport_id;
			try {
				// The int is turned into text and URL-encoded, so a missing preference sends "0".
				passport_id = URLEncoder.encode(su.getInt("passport_id",0)+"", "utf-8");
				User user = login.getUserInfoByPasspordId(passport_id);
				if (user != null) {
					result = user;
				}
			} catch (UnsupportedEncodingException e) {
			}

			return result;
		}

		@Override
		protected void onPostExecute(User result) {
			if (result != null) {
				// Both an empty and a null username skip the save: "".equals(null) is false, and
				// the null check then fails.
				if (!("".equals(result.getUsername()))
						&& result.getUsername() != null) {
					if (su.getString("Pic_url")==null || su.getString("Pic_url").equals("")) {
						su.saveString("Pic_url", result.getPic_url());
					}

				}
			}

			super.onPostExecute(result);
		}
	}

	/**
	 * On a "1" reply, rows whose is_favorite is "0" are removed locally. For type "4" the cached
	 * file Configs.local_path/collect/<jid>.mp3 is deleted too. All other rows are marked as
	 * uploaded ("0").
	 */
	public class UploadCollectTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			UserBusiness login = new UserBusiness(MainActivity.this);
			return login.UploadCollectResult(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (result.equals("1")) {
				for(int i=0;i<collectlist.size();i++){
					if(collectlist.get(i).getIs_favorite().equals("0")){
						if(collectlist.get(i).getType().equals("4")){
							Utils.deleteFile(Configs.local_path+"/collect/"+collectlist.get(i).getJid()+".mp3");
						}
						mdb.delete_collect(collectlist.get(i).getJid());
					}else{
						mdb.update_success(collectlist.get(i).getId(), "0");
					}

				}
			}
		}

	}

	/**
	 * Posts the merged dictation entries with the user id, the sync time in whole seconds and the
	 * source "android".
	 */
	public class UploadLyricTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			// sent as the dictation player sends it
			try {
				return new UserJsonParse(MainActivity.this).uploadLyricResultParse(HttpUtils.postByHttpClient(MainActivity.this,
						"http://api.dictation.example/iphone/ajaxlistenlogv4", new BasicNameValuePair("userID", params[0]),
						new BasicNameValuePair("syncTime", System.currentTimeMillis() / 1000 + ""),
						new BasicNameValuePair("sourcePort", "android"), new BasicNameValuePair("result_list", params[1])));
			} catch (IOException e) {
				// A network failure counts as "0", so the rows keep upload_success=1 and are sent
				// again on the next launch.
				return "0";
			}
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Marks every queried dictation row as uploaded, including rows whose JSON could not
			// be parsed.
			if (result.equals("1")) {
				for (int i = 0; i < drelist_listen.size(); i++) {
					mdb.update_dictation_success(drelist_listen.get(i).getId(), "0");
				}
			}
		}

	}

	/**
	 * Sends the merged practice records for the user, and on a "1" reply marks every queried
	 * learning_log row as uploaded.
	 */
	public class UploadQuestionTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			UserBusiness login = new UserBusiness(MainActivity.this);
			return login.UploadQuestionResult(params[0], params[1]);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (result.equals("1")) {
				for (int i = 0; i < qrelist.size(); i++) {
					mdb.update_question_success(qrelist.get(i).getId(), "0");
				}
			}
		}
	}
}
