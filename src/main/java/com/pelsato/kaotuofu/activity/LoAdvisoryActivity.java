/*
 * Shows a fixed FAQ about courses. The shared about layout gets a new title and a body parsed from
 * an HTML string, and the back button closes the screen.
 */
package com.pelsato.kaotuofu.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pelsato.kaotuofu.BaseActivity;
import com.pelsato.kaotuofu.R;

public class LoAdvisoryActivity extends BaseActivity implements View.OnClickListener{

	private TextView textview_title;
	private ImageButton back_button;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_about_kaotuofu);
		initView();
	}
	private void initView(){
		back_button = (ImageButton) findViewById(R.id.back_button);
		back_button.setOnClickListener(this);
		textview_title = (TextView) findViewById(R.id.textview_title);
		textview_title.setText("课程相关FAQ");
		TextView textView_about = (TextView) findViewById(R.id.textView_about);
		// Html.fromHtml turns the p and br tags into styled text, which leaves blank lines between
		// each question and answer.
		textView_about.setText(Html.fromHtml("<p>"
				+ "    Q: 为什么要填写手机号？</p><p>    A: 用户报名后，我们的助教人员会在整个课程中跟进，随时沟通，系统还会发送免费的提醒短信，如直播提醒，课程最新通知等，请核实后填写。"
				+ "</p><p>    <br/></p>"
				+ "<p>    Q: 报名之后还能退课吗？</p>"
				+ "<p>    A: 学途的所有课程，均可以无条件随时退课。另外，每个课程都会有一个全额退课的限期，一般为报名后的7天内，具体请查看具体的课程介绍。</p>"
				+ "<p>    <br/></p><p>    Q: 为什么要填写QQ号？</p>"
				+ "<p>    A: 针对第一个课程，我们都会创建一个专门的QQ群，安排专门的管理员来为大家当辅导员服务。这个QQ群，只有报名参加我们课程的童鞋才可以加入，因此需要你填写QQ号作为标识。</p>"	));
	}

	@Override
	public void onClick(View v) {
		// Only the back button is registered with this listener.
		switch (v.getId()) {
		case R.id.back_button:
			this.finish();
			break;

		default:
			break;
		}
	}
}
