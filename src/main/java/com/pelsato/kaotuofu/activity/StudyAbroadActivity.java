/*
 * Collects a study-abroad consultation request with a target country, current grade, planned
 * departure year and phone number, then sends it. Three action-sheet dialogs store a label and a
 * numeric code in fields as an item is tapped. Each sheet's confirm button copies the label into
 * its TextView and swaps the add_nomal card for add_start. The phone field's focus listener and
 * this activity's TextWatcher handle its alignment, the pencil icon and the same card swap. Submit
 * checks the labels and phone length, shows a progress dialog and hands the codes to a Controler
 * with this activity as callback, whose onCallback or onFailCallback closes the progress.
 */
package com.pelsato.kaotuofu.activity;

import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.pelsato.kaotuofu.BaseActivityTwo;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.entity.BaseResult;
import com.pelsato.kaotuofu.myview.ActionSheetDialog;
import com.pelsato.kaotuofu.myview.ActionSheetDialog.OnSheetItemClickListener;
import com.pelsato.kaotuofu.myview.ActionSheetDialog.SheetItemColor;
import com.pelsato.kaotuofu.myview.CustomDialog;
import com.pelsato.kaotuofu.myview.MyTextView;
import com.pelsato.kaotuofu.utils.ActivityCallback.ICallback;
import com.pelsato.kaotuofu.utils.AlertProgressDialog;
import com.pelsato.kaotuofu.utils.Controler;
import com.pelsato.kaotuofu.utils.ShareUtils;
import com.loopj.android.http.RequestParams;

import java.util.Calendar;

public class StudyAbroadActivity extends BaseActivityTwo implements ICallback, OnSheetItemClickListener, TextWatcher{
	private CardView add_nomal;
	private CardView add_start;
	private TextView intention_countries;
	private TextView now_grade;
	private TextView go_abroad_date;
	private EditText input_phoe;
	private ImageView edit_phoe;
	private InputMethodManager imm;
	private Controler controler;
	private ShareUtils su;
	private CustomDialog customDialog;
	/**
	 * Current year, read each time the date sheet opens; onClick(int) adds the tapped item's
	 * offset to it.
	 */
	private int year;
	/**
	 * Request id passed to Controler for the submit call; onCallback does not look at requestId.
	 */
	private final int submitAdd = 100;
	/**
	 * Display labels for the three choices; an empty string means not yet chosen, and the submit
	 * check relies on that.
	 */
	private String countriesName = "";
	private String grade = "";
	private String goDate = "";
	/**
	 * Codes actually sent to the server: -1 until an item is tapped; countries use 1-7, grades
	 * 1-6, and the date uses 0 for the first (undecided) item or the chosen year.
	 */
	private int countriesNameInt = -1;
	private int gradeInt = -1;
	private int goDateInt = -1;
	private AlertProgressDialog progress;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.study_about_activity);
		// Fetched before initViews because the phone field's focus listener uses imm.
		imm=(InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);  
		initViews();
		initData();
	}

	@Override
	public void initViews() {
		((MyTextView)findViewById(R.id.tv_title)).setText("留学咨询");
		add_nomal=(CardView) findViewById(R.id.add_nomal);
		add_start=(CardView) findViewById(R.id.add_start);
		findViewById(R.id.iv_back).setOnClickListener(this);
		findViewById(R.id.submit_add).setOnClickListener(this);
		findViewById(R.id.intention_countries_fram).setOnClickListener(this);
		findViewById(R.id.now_grade_fram).setOnClickListener(this);
		findViewById(R.id.go_abroad_date_fram).setOnClickListener(this);
		findViewById(R.id.edit_phoe_fram).setOnClickListener(this);
		findViewById(R.id.frame_content).setOnClickListener(this);
		intention_countries=(TextView) findViewById(R.id.intention_countries);
		now_grade=(TextView) findViewById(R.id.now_grade);
		go_abroad_date=(TextView) findViewById(R.id.go_abroad_date);
		input_phoe=(EditText) findViewById(R.id.input_phoe);
		edit_phoe=(ImageView) findViewById(R.id.edit_phoe);
		//手机号获取焦点，改变布局
		input_phoe.setOnFocusChangeListener(new OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					input_phoe.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
					edit_phoe.setVisibility(View.GONE);
					imm.showSoftInput(input_phoe, InputMethodManager.SHOW_FORCED);
				}else{
					imm.hideSoftInputFromWindow(input_phoe.getWindowToken(),0);
					if (input_phoe.getText().toString().length() < 1) {
						edit_phoe.setVisibility(View.VISIBLE);
					}else{
						input_phoe.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
					}
				}
			}
		});
		// onTextChanged below toggles the two cards as the phone text goes empty or non-empty.
		input_phoe.addTextChangedListener(this);
	}

	@Override
	public void initData() {
		su = new ShareUtils(StudyAbroadActivity.this);
	}

	@Override
	public void onClick(View v) {
		// Any click except the phone frame moves focus to intention_countries. This takes focus
		// off input_phoe, so its focus listener hides the keyboard and re-aligns the field.
		if (v.getId() != R.id.edit_phoe_fram) {
			intention_countries.setFocusable(true);
			intention_countries.setFocusableInTouchMode(true);
			intention_countries.requestFocus();
		}
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.intention_countries_fram:
			showCountriesDialog();
			break;
		case R.id.now_grade_fram:
			showGrade();
			break;
		case R.id.go_abroad_date_fram:
			showGoAbroadDateDialog();
			break;
		case R.id.edit_phoe_fram:
			edit_phoe.setVisibility(View.GONE);
			input_phoe.setVisibility(View.VISIBLE);
			input_phoe.setFocusable(true);
			input_phoe.setFocusableInTouchMode(true);
			input_phoe.requestFocus();
			input_phoe.findFocus();
			break;
		case R.id.submit_add:
			// Fails if any label is still empty or the phone text is under 11 characters. A
			// 10-digit entry is rejected, while any text of 11 or more characters passes, since
			// only length is checked.
			if (TextUtils.isEmpty(countriesName) || TextUtils.isEmpty(grade) || TextUtils.isEmpty(goDate) || input_phoe.getText().toString().length() < 11) {
				// The warning dialog is built on the first failed submit and kept; later failures
				// just show the same instance again.
				if (customDialog == null) {
					customDialog = CustomDialog.getInstance(context);
					customDialog.setTitle("请认真填写有关信息").setCancleGone().setContentGone().setconfirmText("好的").show();
					customDialog.setRightClick(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							customDialog.dismiss();
						}
					});
				}else{
					customDialog.show();
				}
				
			}else{
				// A fresh progress dialog is made per submit; the callbacks dismiss whichever one
				// the field holds last.
				progress = new AlertProgressDialog(StudyAbroadActivity.this);
				progress.showProgress();
				RequestParams params = new RequestParams();
				// User id read from su, with 0 used when none is stored.
				params.put("uid", su.getInt("userid", 0));
				params.put("country", countriesNameInt);
				params.put("grade", gradeInt);
				params.put("plan_time", goDateInt);
				params.put("tel", input_phoe.getText().toString());
				// Passing this activity as the callback makes the Controler report back through
				// onCallback or onFailCallback.
				controler = new Controler(context, params, "http://study.example/iphone/appoverseasstudyask", 3, v, submitAdd, StudyAbroadActivity.this);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Each item only records grade and gradeInt (1-6); nothing reaches the screen until confirm.
	 * Confirming without tapping an item writes the previous label, which is empty on first use.
	 */
	private void showGrade() {
		new ActionSheetDialog(context).builder().setCancelable(true)
				.setTitle("目前就读几年级")
				.setCanceledOnTouchOutside(true)
				.addSheetItem("初中以前", SheetItemColor.Blue,
						new OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								grade = "初中以前";
								gradeInt = 1;
							}
						})
				.addSheetItem("初中高中", SheetItemColor.Blue,
						new OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								grade = "初中高中";
								gradeInt = 2;
							}
						})
				.addSheetItem("高中毕业已工作", SheetItemColor.Blue,
						new OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								grade = "高中毕业已工作";
								gradeInt = 3;
							}
						})
				.addSheetItem("本科", SheetItemColor.Blue,
						new OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								grade = "本科";
								gradeInt = 4;
							}
						})
				.addSheetItem("大学毕业已工作", SheetItemColor.Blue,
						new OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								grade = "大学毕业已工作";
								gradeInt = 5;
							}
						})
				.addSheetItem("其他", SheetItemColor.Blue,
						new OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								grade = "其他";
								gradeInt = 6;
							}
						})
				.setConfirmClick(new OnSheetItemClickListener() {
					
					@Override
					public void onClick(int which) {
						now_grade.setText(grade);
						add_nomal.setVisibility(View.GONE);
						add_start.setVisibility(View.VISIBLE);
					}
				}).show();
		
	}

	/**
	 * Same pattern as showGrade, with seven country items coded 1-7 and the label shown in
	 * intention_countries on confirm.
	 */
	private void showCountriesDialog() {
		new ActionSheetDialog(context).builder().setCancelable(true)
				.setTitle("意向国家")
				.setCanceledOnTouchOutside(true)
				.addSheetItem("美国", SheetItemColor.Blue,
						new OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								countriesName = "美国";
								countriesNameInt = 1;
							}
						})
				.addSheetItem("英国", SheetItemColor.Blue,
						new OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								countriesName = "英国";
								countriesNameInt = 2;
							}
						})
				.addSheetItem("加拿大", SheetItemColor.Blue,
						new OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								countriesName = "加拿大";
								countriesNameInt = 3;
							}
						})
				.addSheetItem("澳洲", SheetItemColor.Blue,
						new OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								countriesName = "澳洲";
								countriesNameInt = 4;
							}
						})
				.addSheetItem("欧洲", SheetItemColor.Blue,
						new OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								countriesName = "欧洲";
								countriesNameInt = 5;
							}
						})
				.addSheetItem("亚洲", SheetItemColor.Blue,
						new OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								countriesName = "亚洲";
								countriesNameInt = 6;
							}
						})
				.addSheetItem("其他", SheetItemColor.Blue,
						new OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								countriesName = "其他";
								countriesNameInt = 7;
							}
						})
				.setConfirmClick(new OnSheetItemClickListener() {
					
					@Override
					public void onClick(int which) {
						intention_countries.setText(countriesName);
						add_nomal.setVisibility(View.GONE);
						add_start.setVisibility(View.VISIBLE);
					}
				}).show();
		
	}

	/**
	 * Builds an undecided item followed by 19 years, from the current year to year+18. Every item
	 * uses this activity as its listener, so onClick(int) works out the value from the item
	 * position alone.
	 */
	public void showGoAbroadDateDialog(){
		Calendar calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		new ActionSheetDialog(context).builder().setCancelable(true)
				.setTitle("计划出国时间")
				.setCanceledOnTouchOutside(true)
				.addSheetItem("待定", SheetItemColor.Blue,this)
				.addSheetItem(year+"", SheetItemColor.Blue,
						this)
				.addSheetItem((year+1)+"", SheetItemColor.Blue,
						this)
				.addSheetItem((year+2)+"", SheetItemColor.Blue,
						this)
				.addSheetItem((year+3)+"", SheetItemColor.Blue,
						this)
				.addSheetItem((year+4)+"", SheetItemColor.Blue,
						this)
				.addSheetItem((year+5)+"", SheetItemColor.Blue,
						this)
				.addSheetItem((year+6)+"", SheetItemColor.Blue,
						this)
				.addSheetItem((year+7)+"", SheetItemColor.Blue,
						this)
				.addSheetItem((year+8)+"", SheetItemColor.Blue,
						this)
				.addSheetItem((year+9)+"", SheetItemColor.Blue,
						this)
				.addSheetItem((year+10)+"", SheetItemColor.Blue,
						this)
				.addSheetItem((year+11)+"", SheetItemColor.Blue,
						this)
				.addSheetItem((year+12)+"", SheetItemColor.Blue,
						this)
				.addSheetItem((year+13)+"", SheetItemColor.Blue,
						this)
				.addSheetItem((year+14)+"", SheetItemColor.Blue,
						this)
				.addSheetItem((year+15)+"", SheetItemColor.Blue,
						this)
				.addSheetItem((year+16)+"", SheetItemColor.Blue,
						this)
				.addSheetItem((year+17)+"", SheetItemColor.Blue,
						this)
				.addSheetItem((year+18)+"", SheetItemColor.Blue,
						this)
				.setConfirmClick(new OnSheetItemClickListener() {
					
					@Override
					public void onClick(int which) {
						go_abroad_date.setText(goDate);
						add_nomal.setVisibility(View.GONE);
						add_start.setVisibility(View.VISIBLE);
					}
				}).show();
	}

	/**
	 * Handles date-sheet items only. which==1 is treated as the undecided item, so which=2 gives
	 * year and which=5 gives year+3. The label and the code are always set together.
	 */
	@Override
	public void onClick(int which) {
		if (which == 1) {
			goDate = "待定";
			goDateInt = 0;
		}else{
			goDate = year+which-2+"";
			goDateInt = year+which-2;
		}
	}

	@Override
	public void onCallback(int requestId, View view, int position, String result) {
		progress.dismissProgress();
		BaseResult resultBean = JSON.parseObject(result, BaseResult.class);
		if (resultBean.getStatus() == 1) {
			Toast.makeText(context, "已提交，留学顾问将会在一周内联系您", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onFailCallback(int requestId, View view, int position, String result) {
		progress.dismissProgress();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,int after) {	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s.length() > 0) {
			add_nomal.setVisibility(View.GONE);
			add_start.setVisibility(View.VISIBLE);
		}else{
			add_nomal.setVisibility(View.VISIBLE);
			add_start.setVisibility(View.GONE);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {	}
}
