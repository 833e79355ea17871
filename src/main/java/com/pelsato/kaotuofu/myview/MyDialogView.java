/*
 * Builds a two-button confirm dialog with no title bar and a transparent window, whose text comes
 * from the constructors. After cancel or confirm is tapped, the dialog cancels itself and the
 * caller reads choose() for the button and answered() to tell a button press apart from other ways
 * of closing.
 */
package com.pelsato.kaotuofu.myview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelsato.kaotuofu.R;

public class MyDialogView extends Dialog implements android.view.View.OnClickListener {

	private TextView tv1, tv2,tv3,tv4;
    private ImageView img_check;
	private String title1,title2,title3,title4;
	private Context context;
	private boolean choose=false,answered=false;
	private boolean isauto=false;
	private int showImage=0;
	private boolean isCheck=false;
	/**
	 * Only the two message lines are set here; the buttons keep the text from the layout because
	 * isauto stays false.
	 */
	public MyDialogView(Context context,String title1,String title2) {
		super(context);
		this.context=context;
		this.title1=title1;
		this.title2=title2;
	}
	/**
	 * isauto makes initView overwrite the cancel and confirm texts with title3 and title4.
	 */
	public MyDialogView(Context context,String title1,String title2,String title3,String title4) {
		super(context);
		this.context=context;
		this.title1=title1;
		this.title2=title2;
		this.title3=title3;
		this.title4=title4;
		isauto=true;
	}
	/**
	 * A showImage of 1 makes the check image visible; any other value leaves it as the layout
	 * defines it.
	 */
	public MyDialogView(Context context,String title1,String title2,String title3,String title4,int showImage) {
		super(context);
		this.context=context;
		this.title1=title1;
		this.title2=title2;
		this.title3=title3;
		this.title4=title4;
		isauto=true;
		this.showImage=showImage;
	}	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature request has to come before setContentView, as the platform requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.mydialog);
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        
		initView();
	}

	private void initView() {
		tv1 = (TextView) findViewById(R.id.dialog_title1);
		tv2 = (TextView) findViewById(R.id.dialog_title2);
		tv3 = (TextView) findViewById(R.id.dialog_cancel);
		tv4 = (TextView) findViewById(R.id.dialog_confirm);
        img_check= (ImageView) findViewById(R.id.img_check);
        
		tv1.setText(title1);
		
		tv2.setText(title2);
		
		// An empty second title removes that line from the layout altogether.
		if(title2.equals("")){
			tv2.setVisibility(View.GONE);
		}
		if(isauto){
			tv3.setText(title3);	
			tv4.setText(title4);	
		}
		if(showImage==1){
			img_check.setVisibility(View.VISIBLE);
		}
		tv3.setOnClickListener(this);
		tv4.setOnClickListener(this);
		img_check.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both buttons record the choice and set answered before cancel(), so cancel or dismiss
		// listeners already see the final values.
		case R.id.dialog_cancel:
			choose=false;
			answered=true;
			cancel();
			break;
		case R.id.dialog_confirm:
			choose=true;
			answered=true;
			cancel();
			break;
		default:
			break;
		
		}
	}
	public boolean choose(){
		return choose;
	}
	/**
	 * Stays false when the dialog is closed with the back key or an outside touch, because onClick
	 * is never reached.
	 */
	public boolean answered(){
		return answered;
	}
}
