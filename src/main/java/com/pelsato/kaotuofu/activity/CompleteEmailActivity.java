/*
 * Lets a user bind an email address to the account whose uid is stored in preferences. The
 * registration layout is reused with only its first section shown. The confirm button checks the
 * input for an '@', then an infoTask sends the uid, the email and an empty third value through
 * UserBusiness.InfoBusiness off the main thread. onPostExecute either shows a success toast and
 * finishes, or fills the shared error text view from the returned error codes; the same error
 * views also show the local format message.
 */
package com.pelsato.kaotuofu.activity;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsato.kaotuofu.BaseActivity;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.UserBusiness.UserBusiness;
import com.pelsato.kaotuofu.entity.User;
import com.pelsato.kaotuofu.util.SharedPreferencesUtil;

import java.util.ArrayList;

public class CompleteEmailActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout register_layout1;
	private LinearLayout register_layout2;
	private LinearLayout register_layout3;
	Button define_button;
	EditText register_name_Et;
	EditText register_passwd;
	EditText register_emailet;
	String userName;
	String userPassword;
	String userEmail;
	private int flag;
	private TextView textview_title;
	private ImageButton back_button;
	private ImageButton username_delete_ib1;
	private ImageButton username_delete_ib2;
	private ImageButton username_delete_ib3;

	private TextView error_textView;
	private ImageView error_imageview;
	private ImageView right_mobile_imageview;
	TextView register_tv1;
	TextView register_tv2;
	/**
	 * Read once in onCreate, when the activity has its context. The uid is 0 when no "uid" is
	 * stored, and is never refreshed.
	 */
	SharedPreferences sPreferences;
	private int uid;
	private String siteFrom="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sPreferences = SharedPreferencesUtil.getInstance(this);
		uid = sPreferences.getInt("uid", 0);
		setContentView(R.layout.ui_register);
		
		initView();
	}
	
	/**
	 * Only register_layout1 stays visible, and the error and clear-button views start hidden. They
	 * are revealed later by the text watcher, the '@' check or the task result.
	 */
	private void initView(){
		register_tv1 = (TextView) findViewById(R.id.register_tv1);
		register_tv2 = (TextView) findViewById(R.id.register_tv2);
		define_button = (Button) findViewById(R.id.define_button);
		back_button = (ImageButton) findViewById(R.id.back_button);
		
		username_delete_ib1 = (ImageButton) findViewById(R.id.username_delete_ib1);
		register_emailet = (EditText) findViewById(R.id.register_emailet);
		error_textView = (TextView) findViewById(R.id.error_mobile_textview);
		error_imageview = (ImageView) findViewById(R.id.error_mobile_imageview);
		right_mobile_imageview = (ImageView) findViewById(R.id.right_mobile_imageview);
		textview_title = (TextView) findViewById(R.id.textview_title);
		register_layout1 = (LinearLayout) findViewById(R.id.register_layout1);
		register_layout2 = (LinearLayout) findViewById(R.id.register_layout2);
		
		register_layout3 = (LinearLayout) findViewById(R.id.register_layout3);
		register_tv1.setVisibility(View.GONE);
		register_tv2.setVisibility(View.GONE);
		register_layout1.setVisibility(View.VISIBLE);
		register_layout2.setVisibility(View.GONE);
		register_layout3.setVisibility(View.GONE);
		textview_title.setText("绑定资料");
		error_imageview.setVisibility(View.GONE);
		right_mobile_imageview.setVisibility(View.GONE);
		username_delete_ib1.setVisibility(View.GONE);
		error_textView.setVisibility(View.GONE);
		
		
		define_button.setOnClickListener(this);
		username_delete_ib1.setOnClickListener(this);
		back_button.setOnClickListener(this);
		
		// The clear button tracks the field content: it is shown while the field holds at least
		// one character and hidden when it is emptied, including by the clear button's own setText
		// call.
		register_emailet.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if(s.length()>0){
					username_delete_ib1.setVisibility(View.VISIBLE);
					
				}else{
					username_delete_ib1.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				
				
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			finish();
			break;
		case R.id.define_button:
			
			// The only local check is for an '@' character, so "a@" passes and is left to the
			// server. The else branch covers exactly the input without an '@'.
			userEmail =register_emailet.getText().toString();
			if(userEmail.contains("@")){
				infoTask taskInfo = new infoTask();
				// Arguments arrive in doInBackground as params[0..2]: the uid as a string (for
				// example "0" when none was stored), the email, and an empty string.
				taskInfo.execute(uid+"",userEmail,"");
			}else if(!userEmail.contains("@")){
				error_imageview.setVisibility(View.VISIBLE);
				error_textView.setVisibility(View.VISIBLE);
				error_textView.setText("邮箱名不合法");
			}
			
			break;
		case R.id.username_delete_ib1:
			register_emailet.setText("");
			break;
		default:
			break;
		}
	}

	public class infoTask extends AsyncTask<String, String, User>{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		/**
		 * Runs off the main thread. Any exception from the business call is caught and turned into
		 * a null result, which onPostExecute reports as a plain failure.
		 */
		@SuppressWarnings("unused")
		@Override
		protected User doInBackground(String... params) {
			UserBusiness login = new UserBusiness(CompleteEmailActivity.this);
			User user = null;
			try {
				user = login.InfoBusiness(params[0], params[1],params[2]);
				if (user == null) {
					user = null;
				}
			} catch (Exception e) {
				user = null;
			}
			return user;
		}

		@Override
		protected void onPostExecute(final User result) {
			super.onPostExecute(result);
			if (result != null) {
				// Status 1 is the only success value checked; any other status shows the error
				// views.
				if (result.getResultStatus().getStatus() == 1) {
					Toast.makeText(CompleteEmailActivity.this, "绑定成功~", Toast.LENGTH_LONG).show();
					finish();
				} else {
					error_textView.setVisibility(View.VISIBLE);
					error_imageview.setVisibility(View.VISIBLE);
					ArrayList<Integer> errorList = result.getResultStatus()
							.getErrorList();
					String str = "";
					// Messages are concatenated in list order. Codes [-1009, -1005] give the
					// invalid-email text followed by the already-registered text. Codes [-1005, 7,
					// -1009] stop after the system-error text for 7, so -1009 is never reached. An
					// empty list leaves the text empty while the error icon is still shown.
					for (int i = 0; i < errorList.size(); i++) {
						if (errorList.get(i) == -1009) {
							str += "邮箱名不合法~";
						} else if (errorList.get(i) == -1005||errorList.get(i) == -1010) {
							str += "邮箱已经被注册~";
						} else {
							str += "系统错误~";
							break;
						}
					}
					error_textView.setText(str);
				}
			} else {
				// A null result covers both an exception and a null return from the business
				// layer.
				error_textView.setVisibility(View.VISIBLE);
				error_imageview.setVisibility(View.VISIBLE);
				error_textView.setText("绑定失败");
			}
		}
		
	}
}
