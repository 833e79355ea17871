/*
 * Collects a feedback text and an optional email and submits them through FeedbackAgent, but only
 * when CheckUtil reports a network. initView wires the back and send buttons to onClick and hides
 * the success banner. On send, onClick reuses or creates the agent's user info, fills its contact
 * map, adds the typed text as a reply on the default conversation and syncs. Both branches of the
 * send case end in finish, so one press always closes the screen.
 */
package com.pelsato.kaotuofu.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsato.kaotuofu.BaseActivity;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.util.CheckUtil;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class OpinionFeedbackActivity extends BaseActivity implements View.OnClickListener {

	private ImageButton back_button;
	private Button right_button;
	private EditText opinion_Emali_Et;
	private EditText opinion_txt_Et;
	private RelativeLayout successful_tips_rl;
	private TextView textview_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.ui_opinion_feeback);
		initView();
	}

	private void initView() {
		opinion_Emali_Et = (EditText) findViewById(R.id.opinion_Emali_Et);
		opinion_txt_Et = (EditText) findViewById(R.id.opinion_txt_Et);
		successful_tips_rl = (RelativeLayout) findViewById(R.id.successful_tips_rl);
		// The success banner starts hidden and is shown only after a submission has been handed to
		// the agent.
		successful_tips_rl.setVisibility(View.GONE);
		textview_title = (TextView) findViewById(R.id.textview_title);
		textview_title.setText("意见反馈");
		back_button = (ImageButton) findViewById(R.id.back_button);
		right_button = (Button) findViewById(R.id.right_button);
		back_button.setOnClickListener(this);
		right_button.setOnClickListener(this);
		// The right-hand button is shown and relabelled as the send action; both of its clicks and
		// the back button's go to onClick.
		right_button.setVisibility(View.VISIBLE);
		right_button.setText("发送");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			finish();
			break;
		case R.id.right_button:
			// With no network nothing is built or submitted; the user only sees a toast.
			if (CheckUtil.checkNetWork(this)) {
				FeedbackAgent agent = new FeedbackAgent(this);
				UserInfo info = agent.getUserInfo();
				// Stored user info and its contact map are reused when present, so earlier contact
				// entries are kept; otherwise both start empty, and the new map is set on the info.
				if (info == null)
					info = new UserInfo();
				Map<String, String> contact = info.getContact();
				if (contact == null)
					contact = new HashMap<String, String>();
				info.setContact(contact);
				// Despite its name, this holds the feedback body typed by the user, which becomes
				// the reply text below.
				String contact_info = opinion_txt_Et.getEditableText().toString();
				SharedPreferences sp = getSharedPreferences("kaotuofu", Context.MODE_PRIVATE);
				String params = sp.getString("username", "");
				// The logged-in user's name (ShareUtils' "kaotuofu" preferences, where the account
				// screens keep it) goes under "plain". It is an empty string when none was saved.
				contact.put("plain", params);
				String email_text = opinion_Emali_Et.getEditableText().toString();
				// Email is stored only when it contains "@", e.g. "a@b" is kept while "ab" is
				// dropped, leaving only the "plain" entry.
				if (email_text.contains("@") && !email_text.equals("") && email_text != null) {
					contact.put("Email", email_text);
				}
				// The user info is set before sync so the contact map is in place when the
				// conversation is synced.
				agent.setUserInfo(info);
				agent.getDefaultConversation().addUserReply(contact_info);
				agent.sync();
				successful_tips_rl.setVisibility(View.VISIBLE);
			} else {
				Toast.makeText(this, "请检查网络~", Toast.LENGTH_SHORT).show();
			}
			// This runs on both branches, so the activity closes right after the banner is shown
			// or the toast is raised.
			finish();
			break;

		default:
			break;
		}
	}
}
