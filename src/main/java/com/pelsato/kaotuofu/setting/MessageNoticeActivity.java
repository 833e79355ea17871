/*
 * Shows the message notification screen with its title set; the back button closes it.
 */
package com.pelsato.kaotuofu.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pelsato.kaotuofu.BaseActivity;
import com.pelsato.kaotuofu.R;

public class MessageNoticeActivity extends BaseActivity
{
	private ImageButton back_button;
	private TextView textview_title;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.messagenotice_main);
		
		textview_title = (TextView) findViewById(R.id.textview_title);
		back_button = (ImageButton) findViewById(R.id.back_button);
		
		textview_title.setText("消息通知");
		back_button.setOnClickListener(l);
	}
	
	/**
	 * Compares the clicked view with back_button by identity, so any other view given this
	 * listener does nothing.
	 */
	private View.OnClickListener l = new View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			if (v == back_button)
			{
				finish();
			}
		}
	};

}
