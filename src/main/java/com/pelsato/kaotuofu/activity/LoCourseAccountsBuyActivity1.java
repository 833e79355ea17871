/*
 * Lets a signed-in user buy one sub-course (time slot) of a course. The course's
 * CourseDetailsEntity arrives as the intent extra "mCourseDetailsEntity", and up to six slot rows
 * show its dates and bought/full status. onCreate builds the rows from the entity's item list,
 * then GetAccountInfoTask fetches the account and fills the balance and amount-due labels. Tapping
 * a row stores its item id in use_check_cid. The signup button runs GetConsumeTask directly when
 * the balance covers the price; otherwise GetFormorderTask creates a recharge order whose signed
 * string goes to the Alipay SDK through pay(), and on success mHandler adds the recharge to the
 * cached balance and runs GetConsumeTask. The flag fields, use_check_cid, neepaymanfenbi and the
 * cached entities are the state these steps share, all read and written on the main thread.
 */
package com.pelsato.kaotuofu.activity;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsato.kaotuofu.BaseActivity;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.UserBusiness.UserBusiness;
import com.pelsato.kaotuofu.entity.CourseAccountsEntity;
import com.pelsato.kaotuofu.entity.CourseDetailsEntity;
import com.pelsato.kaotuofu.entity.CourseFormorderEntity;
import com.pelsato.kaotuofu.entity.ResultStatus;
import com.pelsato.kaotuofu.utils.AlertProgressDialog;
import com.pelsato.kaotuofu.utils.DateUtils;
import com.pelsato.kaotuofu.utils.ShareUtils;
import com.pelsato.kaotuofu.utils.StringUtil;
import com.pelsato.kaotuofu.zhifubao.PayResult;
import com.pelsato.kaotuofu.zhifubao.PayUtils;
import com.pelsato.kaotuofu.zhifubao.SignUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * 描述：课程购买  从多个课程时间中选择一个进行购买
 * 
 */
public class LoCourseAccountsBuyActivity1 extends BaseActivity implements
		View.OnClickListener {
	/**
	 * The six slot rows. Row n stands for entry n-1 of mCourseDetailsEntity.getItemList(), and
	 * onClick reads that same index when a row is tapped, so rows and list entries must stay in
	 * step.
	 */
	private RelativeLayout coures_time_layout1,coures_time_layout2,coures_time_layout3,coures_time_layout4,coures_time_layout5,coures_time_layout6;
	private Button singup_bt;
	private ImageButton go_back_common_btn;
	/**
	 * initView hides the tick on every row it shows, and onClick shows it only on the row last
	 * tapped, so at most one tick is visible after a tap.
	 */
	private ImageView coures_statue_iv1,coures_statue_iv2,coures_statue_iv3,coures_statue_iv4,coures_statue_iv5,coures_statue_iv6;//对号——是否选课
	private TextView coures_time_tv1,coures_time_tv2,coures_time_tv3,coures_time_tv4,coures_time_tv5,coures_time_tv6;//课程时间——根据课程时间个数决定显示
	/**
	 * Filled with 课程已购 or 课程已满 when a row cannot be chosen, and hidden otherwise.
	 */
	private TextView coures_statue_tv1,coures_statue_tv2,coures_statue_tv3,coures_statue_tv4,coures_statue_tv5,coures_statue_tv6;//课程状态 已满  显示
	private EditText buy_qq_et,buy_tel_et;
	/**
	 * Preferences helper. passport_id (default 0) is sent with every request, and username fills
	 * the user label.
	 */
	ShareUtils su;
	private TextView textview_title;
	private TextView buy_usename_tv,buy_name_tv,buy_time_tv,buy_balance_tv,buy_zhye_tv,buy_jxj_tv,buy_kcjg_tv,buy_zhifu_tv,fun_pay_tv;//定义输入框登模块

	/**
	 * Set by initView's switch to the number of rows shown, capped at 6. A value of 0 makes the
	 * signup button toast that there are no sub-courses instead of buying.
	 */
	int flag_statue = 1;//显示的子课程个数，0表示没有子课程
	/**
	 * Row number (1 to 6) of the last tapped row, 0 until the first tap. Nothing in this class
	 * resets it, and the direct-buy branch requires it to be nonzero.
	 */
	int flag_check = 0;//判断是否点击选课
	/**
	 * Becomes 1 when at least one shown row is neither bought nor full. It only picks which toast
	 * explains a missing selection.
	 */
	int flag_can_buy = 0;//是否有可购买的课程
	/**
	 * Item id of the tapped row, sent as the second parameter of GetConsumeTask. It stays "0"
	 * until a row is tapped.
	 */
	String use_check_cid = "0";//选择进行购买的课程ID
	/**
	 * Shortfall between price and balance, rounded up to a multiple of 10. Divided by 10 it is the
	 * amount sent to GetFormorderTask and shown with 元. After a successful payment the undivided
	 * value is added to the cached balance.
	 */
	private int neepaymanfenbi = 0;// 还需支付的积分（充值面板）
	/**
	 * Last order returned by GetFormorderTask; its signstr is what pay() forwards to the payment
	 * SDK.
	 */
	CourseFormorderEntity mCourseFormorderEntity = null;
	/**
	 * Stays null until GetAccountInfoTask returns a non-null result. While it is null the signup
	 * button does nothing.
	 */
	CourseAccountsEntity mCourseAccountsEntity = null;
	/**
	 * Read from the intent in onCreate before initView. initView, onClick and both price branches
	 * dereference it, so the extra has to be present when the screen opens.
	 */
	CourseDetailsEntity mCourseDetailsEntity = null;


	/** 
	 * 支付宝借口类库
	 * */
	// 商户PID
	public static final String PARTNER = "";
	// 商户收款账号
	public static final String SELLER = "";
	// 商户私钥，pkcs8格式
	public static final String RSA_PRIVATE = "";
	// 支付宝公钥
	public static final String RSA_PUBLIC = "";
	/**
	 * Message what code passed to PayUtils.pay. mHandler matches it to parse the payment result.
	 */
	private static final int SDK_PAY_FLAG = 1;

	/**
	 * mHandler answers this code by toasting msg.obj.
	 */
	private static final int SDK_CHECK_FLAG = 2;

	/**
	 * Order matters here. The layout is set first so findViewById works, and the course entity is
	 * read before initView because initView builds the rows from it. The account request starts
	 * last because its onPostExecute writes into labels that initView looks up.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lo_course_accounts_buy1);
		
		// Created before anything reads passport_id or username.
		su = new ShareUtils(LoCourseAccountsBuyActivity1.this);
		// The cast assumes the caller stored a CourseDetailsEntity under this exact key.
		mCourseDetailsEntity = (CourseDetailsEntity) getIntent().getSerializableExtra("mCourseDetailsEntity");
		// Must run before the account request, so every label that request's callback writes
		// already exists.
		initView();
		// 请求账户信息
		new GetAccountInfoTask().execute(new String[] { su.getInt("passport_id", 0) + "", });// 查看账户信息
		
	}

	/**
	 * Looks up every view. The size of the item list then chooses how many slot rows show and what
	 * each says. Finally the course header is filled from mCourseDetailsEntity and the stored
	 * username.
	 */
	private void initView() {
		go_back_common_btn = (ImageButton) findViewById(R.id.back_button);
		go_back_common_btn.setOnClickListener(this);

		coures_time_layout1 = (RelativeLayout) findViewById(R.id.coures_time_layout1);
		coures_time_layout2 = (RelativeLayout) findViewById(R.id.coures_time_layout2);
		coures_time_layout3 = (RelativeLayout) findViewById(R.id.coures_time_layout3);
		coures_time_layout4 = (RelativeLayout) findViewById(R.id.coures_time_layout4);
		coures_time_layout5 = (RelativeLayout) findViewById(R.id.coures_time_layout5);
		coures_time_layout6 = (RelativeLayout) findViewById(R.id.coures_time_layout6);
		// Listeners are attached before the switch below because setOnClickListener makes a view
		// clickable again. The later setClickable(false) on bought or full rows only sticks
		// because it runs afterwards. Rows set to GONE receive no taps at all.
		coures_time_layout1.setOnClickListener(this);
		coures_time_layout2.setOnClickListener(this);
		coures_time_layout3.setOnClickListener(this);
		coures_time_layout4.setOnClickListener(this);
		coures_time_layout5.setOnClickListener(this);
		coures_time_layout6.setOnClickListener(this);
		
		coures_statue_iv1 = (ImageView) findViewById(R.id.coures_statue_iv1);
		coures_statue_iv2 = (ImageView) findViewById(R.id.coures_statue_iv2);
		coures_statue_iv3 = (ImageView) findViewById(R.id.coures_statue_iv3);
		coures_statue_iv4 = (ImageView) findViewById(R.id.coures_statue_iv4);
		coures_statue_iv5 = (ImageView) findViewById(R.id.coures_statue_iv5);
		coures_statue_iv6 = (ImageView) findViewById(R.id.coures_statue_iv6);
		
		coures_statue_tv1 = (TextView) findViewById(R.id.coures_statue_tv1);
		coures_statue_tv2 = (TextView) findViewById(R.id.coures_statue_tv2);
		coures_statue_tv3 = (TextView) findViewById(R.id.coures_statue_tv3);
		coures_statue_tv4 = (TextView) findViewById(R.id.coures_statue_tv4);
		coures_statue_tv5 = (TextView) findViewById(R.id.coures_statue_tv5);
		coures_statue_tv6 = (TextView) findViewById(R.id.coures_statue_tv6);
		
		//课程时间判断
		coures_time_tv1= (TextView) findViewById(R.id.coures_time_tv1);
		 coures_time_tv2= (TextView) findViewById(R.id.coures_time_tv2);
		 coures_time_tv3= (TextView) findViewById(R.id.coures_time_tv3);
		 coures_time_tv4= (TextView) findViewById(R.id.coures_time_tv4);
		 coures_time_tv5= (TextView) findViewById(R.id.coures_time_tv5); 
		 coures_time_tv6= (TextView) findViewById(R.id.coures_time_tv6);
		 
		 // Each case k shows the first k rows, hides the rest, and runs the same date and status
		 // steps for items 0 to k-1. Sizes above six fall to default, which uses only the first
		 // six items.
		 switch (mCourseDetailsEntity.getItemList().size()) {
		// With no items every row is hidden, flag_statue becomes 0 and flag_can_buy stays 0. The
		// direct-balance path of the signup button then stops at the no-sub-course toast.
		case 0:
					  coures_time_layout1.setVisibility(View.GONE);
					  coures_time_layout2.setVisibility(View.GONE);
					  coures_time_layout3.setVisibility(View.GONE);
					  coures_time_layout4.setVisibility(View.GONE);
					  coures_time_layout5.setVisibility(View.GONE);
					  coures_time_layout6.setVisibility(View.GONE); 
					  flag_statue=0;
			break;
		// One item: only row 1 is shown.
		case 1:
					  coures_time_layout1.setVisibility(View.VISIBLE);
					  coures_time_layout2.setVisibility(View.GONE);
					  coures_time_layout3.setVisibility(View.GONE);
					  coures_time_layout4.setVisibility(View.GONE);
					  coures_time_layout5.setVisibility(View.GONE);
					  coures_time_layout6.setVisibility(View.GONE); 
					  // A value of 1 keeps the no-sub-course toast away; a tap on row 1 is still
					  // needed before buying from balance.
					  flag_statue=1;
					  //1没有Task_starttime 就显示待定
					if("".equals(mCourseDetailsEntity.getItemList().get(0).getTask_starttime())||"".equals(mCourseDetailsEntity.getItemList().get(0).getTask_endtime())){
						coures_time_tv1.setText("待定");
					}else{
						coures_time_tv1.setText(DateUtils.getDateToStringYueRi(StringUtil.getLongFromString(mCourseDetailsEntity.getItemList().get(0).getTask_starttime())) + "-" + DateUtils.getDateToStringYueRi(StringUtil.getLongFromString(mCourseDetailsEntity.getItemList().get(0).getTask_endtime())));
					}
					 // Each row has three outcomes. access "1" means already bought: the row shows
					 // 课程已购 and becomes unclickable. Otherwise, a limit_count of 0, or a nonzero
					 // limit_count above buyed_count, leaves the row open and sets flag_can_buy. A
					 // nonzero limit that is reached or passed shows 课程已满 and blocks the row.
					 if("1".equals(mCourseDetailsEntity.getItemList().get(0).getAccess())){//已经选过 此课程 
							coures_statue_iv1.setVisibility(View.GONE);
							coures_statue_tv1.setVisibility(View.VISIBLE);
							coures_statue_tv1.setText("课程已购");
							// Keeps onClick from firing for this row, so its item id can never
							// become use_check_cid.
							coures_time_layout1.setClickable(false);
					 }else{
						 //1没有限制数量限制   可选    1有数量限制
						 if(mCourseDetailsEntity.getItemList().get(0).getLimit_count()!=0){ 
							 // The comparison is strict. With limit_count 30, a buyed_count of 29
							 // leaves the row open, while 30 or more marks it full.
							 if(mCourseDetailsEntity.getItemList().get(0).getLimit_count()>mCourseDetailsEntity.getItemList().get(0).getBuyed_count()){
								 coures_statue_iv1.setVisibility(View.GONE);
								 coures_statue_tv1.setVisibility(View.GONE);
								
								 // One open row is enough, and no later full or bought row clears
								 // the flag again.
								 flag_can_buy=1;
							 }else{
								 coures_statue_tv1.setText("课程已满");
								 coures_statue_tv1.setVisibility(View.VISIBLE);
								 coures_statue_iv1.setVisibility(View.GONE);
								 // A full row cannot be tapped, so it can never be the chosen
								 // slot.
								 coures_time_layout1.setClickable(false);
				  			 }
						}else{
							// A limit_count of 0 skips the capacity check entirely and counts as
							// unlimited.
							flag_can_buy=1;
							coures_statue_iv1.setVisibility(View.GONE);
							coures_statue_tv1.setVisibility(View.GONE);
						}
				 }
			break;
			// Two items: rows 1 and 2 are shown, and each takes its date text and status from
			// items 0 and 1.
			case 2:
					  coures_time_layout1.setVisibility(View.VISIBLE);
					  coures_time_layout2.setVisibility(View.VISIBLE);
					  coures_time_layout3.setVisibility(View.GONE);
					  coures_time_layout4.setVisibility(View.GONE);
					  coures_time_layout5.setVisibility(View.GONE);
					  coures_time_layout6.setVisibility(View.GONE); 
					  // flag_statue 2 lets the signup check pass once either row is tapped.
					  flag_statue=2;
					  //1没有Task_starttime 就显示待定
					if("".equals(mCourseDetailsEntity.getItemList().get(0).getTask_starttime())||"".equals(mCourseDetailsEntity.getItemList().get(0).getTask_endtime())){
						coures_time_tv1.setText("待定");
					}else{
						coures_time_tv1.setText(DateUtils.getDateToStringYueRi(StringUtil.getLongFromString(mCourseDetailsEntity.getItemList().get(0).getTask_starttime())) + "-" + DateUtils.getDateToStringYueRi(StringUtil.getLongFromString(mCourseDetailsEntity.getItemList().get(0).getTask_endtime())));
					}
					// Same empty-or-format rule as row 1, using item 1 for row 2.
					if("".equals(mCourseDetailsEntity.getItemList().get(1).getTask_starttime())||"".equals(mCourseDetailsEntity.getItemList().get(1).getTask_endtime())){
						coures_time_tv2.setText("待定");
					}else{
						 coures_time_tv2.setText(DateUtils.getDateToStringYueRi(StringUtil.getLongFromString(mCourseDetailsEntity.getItemList().get(1).getTask_starttime())) + "-" + DateUtils.getDateToStringYueRi(StringUtil.getLongFromString(mCourseDetailsEntity.getItemList().get(1).getTask_endtime())));
					} 
					 if("1".equals(mCourseDetailsEntity.getItemList().get(0).getAccess())){//已经选过 此课程  
							coures_statue_iv1.setVisibility(View.GONE);
							coures_statue_tv1.setVisibility(View.VISIBLE);
							coures_statue_tv1.setText("课程已购");
							coures_time_layout1.setClickable(false);
					 }else{
						 //1没有限制数量限制   可选    1有数量限制
						 if(mCourseDetailsEntity.getItemList().get(0).getLimit_count()!=0){ 
							 if(mCourseDetailsEntity.getItemList().get(0).getLimit_count()>mCourseDetailsEntity.getItemList().get(0).getBuyed_count()){
								 flag_can_buy=1;
								 coures_statue_iv1.setVisibility(View.GONE);
								 coures_statue_tv1.setVisibility(View.GONE);
							 }else{
								 coures_statue_tv1.setText("课程已满");
								 coures_statue_tv1.setVisibility(View.VISIBLE);
								 coures_statue_iv1.setVisibility(View.GONE);
								 coures_time_layout1.setClickable(false);
				  			 }
						}else{
							flag_can_buy=1;
							coures_statue_iv1.setVisibility(View.GONE);
							coures_statue_tv1.setVisibility(View.GONE);
						}
				 }
					 // Row 2 status, same rule as row 1 but on item 1; flag_can_buy may already be
					 // 1 from row 1.
					 if("1".equals(mCourseDetailsEntity.getItemList().get(1).getAccess())){//已经选过 此课程 
							coures_statue_iv2.setVisibility(View.GONE);
							coures_statue_tv2.setVisibility(View.VISIBLE);
							coures_statue_tv2.setText("课程已购");
							coures_time_layout2.setClickable(false);
					 }else{
						 //1没有限制数量限制   可选    1有数量限制
						 if(mCourseDetailsEntity.getItemList().get(1).getLimit_count()!=0){ 
							 if(mCourseDetailsEntity.getItemList().get(1).getLimit_count()>mCourseDetailsEntity.getItemList().get(1).getBuyed_count()){
								 flag_can_buy=1;
								 coures_statue_iv2.setVisibility(View.GONE);
								 coures_statue_tv2.setVisibility(View.GONE);
							 }else{
								 coures_statue_tv2.setText("课程已满");
								 coures_statue_tv2.setVisibility(View.VISIBLE);
								 coures_statue_iv2.setVisibility(View.GONE);
								 coures_time_layout2.setClickable(false);
				  			 }
						}else{
							flag_can_buy=1;
							coures_statue_iv2.setVisibility(View.GONE);
							coures_statue_tv2.setVisibility(View.GONE);
						}
				 }
			break;
			// Three items: rows 1 to 3 are shown and rows 4 to 6 hidden.
			case 3:
				  coures_time_layout1.setVisibility(View.VISIBLE);
				  coures_time_layout2.setVisibility(View.VISIBLE);
				  coures_time_layout3.setVisibility(View.VISIBLE);
				  coures_time_layout4.setVisibility(View.GONE);
				  coures_time_layout5.setVisibility(View.GONE);
				  coures_time_layout6.setVisibility(View.GONE);	
				  // flag_statue 3 lets the signup check pass once any of the three rows is tapped.
				  flag_statue=3;
				  //1没有Task_starttime 就显示待定
				if("".equals(mCourseDetailsEntity.getItemList().get(0).getTask_starttime())||"".equals(mCourseDetailsEntity.getItemList().get(0).getTask_endtime())){
					coures_time_tv1.setText("待定");
				}else{
					coures_time_tv1.setText(DateUtils.getDateToStringYueRi(StringUtil.getLongFromString(mCourseDetailsEntity.getItemList().get(0).getTask_starttime())) + "-" + DateUtils.getDateToStringYueRi(StringUtil.getLongFromString(mCourseDetailsEntity.getItemList().get(0).getTask_endtime())));
				} 
				if("".equals(mCourseDetailsEntity.getItemList().get(1).getTask_starttime())||"".equals(mCourseDetailsEntity.getItemList().get(1).getTask_endtime())){
					coures_time_tv2.setText("待定");
				}else{
					 coures_time_tv2.setText(DateUtils.getDateToStringYueRi(StringUtil.getLongFromString(mCourseDetailsEntity.getItemList().get(1).getTask_starttime())) + "-" + DateUtils.getDateToStringYueRi(StringUtil.getLongFromString(mCourseDetailsEntity.getItemList().get(1).getTask_endtime())));
				} 
				// Row 3 takes its dates from item 2.
				if("".equals(mCourseDetailsEntity.getItemList().get(2).getTask_starttime())||"".equals(mCourseDetailsEntity.getItemList().get(2).getTask_endtime())){
					coures_time_tv3.setText("待定");
				}else{
					 coures_time_tv3.setText(DateUtils.getDateToStringYueRi(StringUtil.getLongFromString(mCourseDetailsEntity.getItemList().get(2).getTask_starttime())) + "-" + DateUtils.getDateToStringYueRi(StringUtil.getLongFromString(mCourseDetailsEntity.getItemList().get(2).getTask_endtime())));
				} 
				 if("1".equals(mCourseDetailsEntity.getItemList().get(0).getAccess())){//已经选过 此课程  
						coures_statue_iv1.setVisibility(View.GONE);
						coures_statue_tv1.setVisibility(View.VISIBLE);
						coures_statue_tv1.setText("课程已购");
						coures_time_layout1.setClickable(false);
				 }else{
					 //1没有限制数量限制   可选    1有数量限制
					 if(mCourseDetailsEntity.getItemList().get(0).getLimit_count()!=0){ 
						 if(mCourseDetailsEntity.getItemList().get(0).getLimit_count()>mCourseDetailsEntity.getItemList().get(0).getBuyed_count()){
							 flag_can_buy=1;
							 coures_statue_iv1.setVisibility(View.GONE);
							 coures_statue_tv1.setVisibility(View.GONE);
						 }else{
							 coures_statue_tv1.setText("课程已满");
							 coures_statue_tv1.setVisibility(View.VISIBLE);
							 coures_statue_iv1.setVisibility(View.GONE);
							 coures_time_layout1.setClickable(false);
			  			 }
					}else{
						flag_can_buy=1;
						coures_statue_iv1.setVisibility(View.GONE);
						coures_statue_tv1.setVisibility(View.GONE);
					}
				}
				 if("1".equals(mCourseDetailsEntity.getItemList().get(1).getAccess())){//已经选过 此课程 
						coures_statue_iv2.setVisibility(View.GONE);
						coures_statue_tv2.setVisibility(View.VISIBLE);
						coures_statue_tv2.setText("课程已购");
						coures_time_layout2.setClickable(false);
				 }else{
					 //1没有限制数量限制   可选    1有数量限制
					 if(mCourseDetailsEntity.getItemList().get(1).getLimit_count()!=0){ 
						 if(mCourseDetailsEntity.getItemList().get(1).getLimit_count()>mCourseDetailsEntity.getItemList().get(1).getBuyed_count()){
							 flag_can_buy=1;
							 coures_statue_iv2.setVisibility(View.GONE);
							 coures_statue_tv2.setVisibility(View.GONE);
						 }else{
							 coures_statue_tv2.setText("课程已满");
							 coures_statue_tv2.setVisibility(View.VISIBLE);
							 coures_statue_iv2.setVisibility(View.GONE);
							 coures_time_layout2.setClickable(false);
			  			 }
					}else{
						flag_can_buy=1;
						coures_statue_iv2.setVisibility(View.GONE);
						coures_statue_tv2.setVisibility(View.GONE);
					}
				}
				 // Row 3 status comes from item 2, following the same bought, open or full rule.
				 if("1".equals(mCourseDetailsEntity.getItemList().get(2).getAccess())){//已经选过 此课程 
						coures_statue_iv3.setVisibility(View.GONE);
						coures_statue_tv3.setVisibility(View.VISIBLE);
						coures_statue_tv3.setText("课程已购");
						coures_time_layout3.setClickable(false);
				 }else{
					 //1没有限制数量限制   可选    1有数量限制
					 if(mCourseDetailsEntity.getItemList().get(2).getLimit_count()!=0){ 
						 if(mCourseDetailsEntity.getItemList().get(2).getLimit_count()>mCourseDetailsEntity.getItemList().get(2).getBuyed_count()){
							 flag_can_buy=1;
							 coures_statue_iv3.setVisibility(View.GONE);
							 coures_statue_tv3.setVisibility(View.GONE);
						 }else{
							 coures_statue_tv3.setText("课程已满");
							 coures_statue_tv3.setVisibility(View.VISIBLE);
							 coures_statue_iv3.setVisibility(View.GONE);
							 coures_time_layout3.setClickable(false);
			  			 }
					}else{
						flag_can_buy=1;
						coures_statue_iv3.setVisibility(View.GONE);
						coures_statue_tv3.setVisibility(View.GONE);
					}
				}
			break;
			// Four items: rows 1 to 4 are shown and rows 5 and 6 hidden.
			case 4:
				  coures_time_layout1.setVisibility(View.VISIBLE);
				  coures_time_layout2.setVisibility(View.VISIBLE);
				  coures_time_layout3.setVisibility(View.VISIBLE);
				  coures_time_layout4.setVisibility(View.VISIBLE);
				  coures_time_layout5.setVisibility(View.GONE);
				  coures_time_layout6.setVisibility(View.GONE);
				  flag_statue=4;
				  //1没有Task_starttime 就显示待定
				if("".equals(mCourseDetailsEntity.getItemList().get(0).getTask_starttime())||"".equals(mCourseDetailsEntity.getItemList().get(0).getTask_endtime())){
					coures_time_tv1.setText("待定");
				}else{
					coures_time_tv1.setText(DateUtils.getDateToStringYueRi(StringUtil.getLongFromString(mCourseDetailsEntity.getItemList().get(0).getTask_starttime())) + "-" + DateUtils.getDateToStringYueRi(StringUtil.getLongFromString(mCourseDetailsEntity.getItemList().get(0).getTask_endtime())));
				} 
				if("".equals(mCourseDetailsEntity.getItemList().get(1).getTask_starttime())||"".equals(mCourseDetailsEntity.getItemList().get(1).getTask_endtime())){
					coures_time_tv2.setText("待定");
				}else{
					 coures_time_tv2.setText(DateUtils.getDateToStringYueRi(StringUtil.getLongFromString(mCourseDetailsEntity.getItemList().get(1).getTask_starttime())) + "-" + DateUtils.getDateToStringYueRi(StringUtil.getLongFromString(mCourseDetailsEntity.getItemList().get(1).getTask_endtime())));
				} 
				if("".equals(mCourseDetailsEntity.getItemList().get(2).getTask_starttime())||"".equals(mCourseDetailsEntity.getItemList().get(2).getTask_endtime())){
					coures_time_tv3.setText("待定");
				}else{
					 coures_time_tv3.setText(DateUtils.getDateToStringYueRi(StringUtil.getLongFromString(mCourseDetailsEntity.getItemList().get(2).getTask_starttime())) + "-" + DateUtils.getDateToStringYueRi(StringUtil.getLongFromString(mCourseDetailsEntity.getItemList().get(2).getTask_endtime())));
				} 
				// Row 4 takes its dates from item 3.
				if("".equals(mCourseDetailsEntity.getItemList().get(3).getTask_starttime())||"".equals(mCourseDetailsEntity.getItemList().get(3).getTask_endtime())){
					coures_time_tv4.setText("待定");
				}else{
					 coures_time_tv4.setText(DateUtils.getDateToStringYueRi(StringUtil.getLongFromString(mCourseDetailsEntity.getItemList().get(3).getTask_starttime())) + "-" + DateUtils.getDateToStringYueRi(StringUtil.getLongFromString(mCourseDetailsEntity.getItemList().get(3).getTask_endtime())));
				} 
				 if("1".equals(mCourseDetailsEntity.getItemList().get(0).getAccess())){//已经选过 此课程  
						coures_statue_iv1.setVisibility(View.GONE);
						coures_statue_tv1.setVisibility(View.VISIBLE);
						coures_statue_tv1.setText("课程已购");
						coures_time_layout1.setClickable(false);
				 }else{
					 //1没有限制数量限制   可选    1有数量限制
					 if(mCourseDetailsEntity.getItemList().get(0).getLimit_count()!=0){ 
						 if(mCourseDetailsEntity.getItemList().get(0).getLimit_count()>mCourseDetailsEntity.getItemList().get(0).getBuyed_count()){
							 flag_can_buy=1;
							 coures_statue_iv1.setVisibility(View.GONE);
							 coures_statue_tv1.setVisibility(View.GONE);
						 }else{
							 coures_statue_tv1.setText("课程已满");
							 coures_statue_tv1.setVisibility(View.VISIBLE);
							 coures_statue_iv1.setVisibility(View.GONE);
							 coures_time_layout1.setClickable(false);
			  			 }
					}else{
						flag_can_buy=1;
						coures_statue_iv1.setVisibility(View.GONE);
						coures_statue_tv1.setVisibility(View.GONE);
					}
				}
				 if("1".equals(mCourseDetailsEntity.getItemList().get(1).getAccess())){//已经选过 此课程 
						coures_statue_iv2.setVisibility(View.GONE);
						coures_statue_tv2.setVisibility(View.VISIBLE);
						coures_statue_tv2.setText("课程已购");
						coures_time_layout2.setClickable(false);
				 }else{
					 //1没有限制数量限制   可选    1有数量限制
					 if(mCourseDetailsEntity.getItemList().get(1).getLimit_count()!=0){ 
						 if(mCourseDetailsEntity.getItemList().get(1).getLimit_count()>mCourseDetailsEntity.getItemList().get(1).getBuyed_count()){
							 flag_can_buy=1;
							 coures_statue_iv2.setVisibility(View.GONE);
							 coures_statue_tv2.setVisibility(View.GONE);
						 }else{
							 coures_statue_tv2.setText("课程已满");
							 coures_statue_tv2.setVisibility(View.VISIBLE);
							 coures_statue_iv2.setVisibility(View.GONE);
							 coures_time_layout2.setClickable(false);
			  			 }
					}else{
						flag_can_buy=1;
						coures_statue_iv2.setVisibility(View.GONE);
						coures_statue_tv2.setVisibility(View.GONE);
					}
				}
				 if("1".equals(mCourseDetailsEntity.getItemList().get(2).getAccess())){//已经选过 此课程 
						coures_statue_iv3.setVisibility(View.GONE);
						coures_statue_tv3.setVisibility(View.VISIBLE);
						coures_statue_tv3.setText("课程已购");
						coures_time_layout3.setClickable(false);
				 }else{
					 //1没有限制数量限制   可选    1有数量限制
					 if(mCourseDetailsEntity.getItemList().get(2).getLimit_count()!=0){ 
						 if(mCourseDetailsEntity.getItemList().get(2).getLimit_count()>mCourseDetailsEntity.getItemList().get(2).getBuyed_count()){
							 flag_can_buy=1;
							 coures_statue_iv3.setVisibility(View.GONE);
							 coures_statue_tv3.setVisibility(View.GONE);
						 }else{
							 coures_statue_tv3.setText("课程已满");
							 coures_statue_tv3.setVisibility(View.VISIBLE);
							 coures_statue_iv3.setVisibility(View.GONE);
							 coures_time_layout3.setClickable(false);
			  			 }
					}else{
						flag_can_buy=1;
						coures_statue_iv3.setVisibility(View.GONE);
						coures_statue_tv3.setVisibility(View.GONE);
					}
				}
				 // Row 4 status comes from item 3.
				 if("1".equals(mCourseDetailsEntity.getItemList().get(3).getAccess())){//已经选过 此课程 
						coures_statue_iv4.setVisibility(View.GONE);
						coures_statue_tv4.setVisibility(View.VISIBLE);
						coures_statue_tv4.setText("课程已购");
						coures_time_layout4.setClickable(false);
				 }else{
					 //1没有限制数量限制   可选    1有数量限制
					 if(mCourseDetailsEntity.getItemList().get(3).getLimit_count()!=0){ 
						 if(mCourseDetailsEntity.getItemList().get(3).getLimit_count()>mCourseDetailsEntity.getItemList().get(3).getBuyed_count()){
							 flag_can_buy=1;
							 coures_statue_iv4.setVisibility(View.GONE);
							 coures_statue_tv4.setVisibility(View.GONE);
						 }else{
							 coures_statue_tv4.setText("课程已满");
							 coures_statue_tv4.setVisibility(View.VISIBLE);
							 coures_statue_iv4.setVisibility(View.GONE);
							 coures_time_layout4.setClickable(false);
			  			 }
					}else{
						flag_can_buy=1;
						coures_statue_iv4.setVisibility(View.GONE);
						coures_statue_tv4.setVisibility(View.GONE);
					}
				}
			break;
			// Five items: only row 6 stays hidden.
			case 5:
				  coures_time_layout1.setVisibility(View.VISIBLE);
				  coures_time_layout2.setVisibility(View.VISIBLE);
				  coures_time_layout3.setVisibility(View.VISIBLE);
				  coures_time_layout4.setVisibility(View.VISIBLE);
				  coures_time_layout5.setVisibility(View.VISIBLE);
				  coures_time_layout6.setVisibility(View.GONE);
				  flag_statue=5;
				  //1没有Task_starttime 就显示待定
				if("".equals(mCourseDetailsEntity.getItemList().get(0).getTask_starttime())||"".equals(mCourseDetailsEntity.getItemList().get(0).getTask_endtime())){
					coures_time_tv1.setText("待定");
				}else{
					coures_time_tv1.setText(DateUtils.getDateToStringYueRi(StringUtil.getLongFromString(mCourseDetailsEntity.getItemList().get(0).getTask_starttime())) + "-" + DateUtils.getDateToStringYueRi(StringUtil.getLongFromString(mCourseDetailsEntity.getItemList().get(0).getTask_endtime())));
				} 
				if("".equals(mCourseDetailsEntity.getItemList().get(1).getTask_starttime())||"".equals(mCourseDetailsEntity.getItemList().get(1).getTask_endtime())){
					coures_time_tv2.setText("待定");
				}else{
					 coures_time_tv2.setText(DateUtils.getDateToStringYueRi(StringUtil.getLongFromString(mCourseDetailsEntity.getItemList().get(1).getTask_starttime())) + "-" + DateUtils.getDateToStringYueRi(StringUtil.getLongFromString(mCourseDetailsEntity.getItemList().get(1).getTask_endtime())));
				} 
				if("".equals(mCourseDetailsEntity.getItemList().get(2).getTask_starttime())||"".equals(mCourseDetailsEntity.getItemList().get(2).getTask_endtime())){
					coures_time_tv3.setText("待定");
				}else{
					 coures_time_tv3.setText(DateUtils.getDateToStringYueRi(StringUtil.getLongFromString(mCourseDetailsEntity.getItemList().get(2).getTask_starttime())) + "-" + DateUtils.getDateToStringYueRi(StringUtil.getLongFromString(mCourseDetailsEntity.getItemList().get(2).getTask_endtime())));
				} 
				if("".equals(mCourseDetailsEntity.getItemList().get(3).getTask_starttime())||"".equals(mCourseDetailsEntity.getItemList().get(3).getTask_endtime())){
					coures_time_tv4.setText("待定");
				}else{
					 coures_time_tv4.setText(DateUtils.getDateToStringYueRi(StringUtil.getLongFromString(mCourseDetailsEntity.getItemList().get(3).getTask_starttime())) + "-" + DateUtils.getDateToStringYueRi(StringUtil.getLongFromString(mCourseDetailsEntity.getItemList().get(3).getTask_endtime())));
				} 
				// Row 5 takes its dates from item 4.
				if("".equals(mCourseDetailsEntity.getItemList().get(4).getTask_starttime())||"".equals(mCourseDetailsEntity.getItemList().get(4).getTask_endtime())){
					coures_time_tv5.setText("待定");
				}else{
					 coures_time_tv5.setText(DateUtils.getDateToStringYueRi(StringUtil.getLongFromString(mCourseDetailsEntity.getItemList().get(4).getTask_starttime())) + "-" + DateUtils.getDateToStringYueRi(StringUtil.getLongFromString(mCourseDetailsEntity.getItemList().get(4).getTask_endtime())));
				} 
				 if("1".equals(mCourseDetailsEntity.getItemList().get(0).getAccess())){//已经选过 此课程  
						coures_statue_iv1.setVisibility(View.GONE);
						coures_statue_tv1.setVisibility(View.VISIBLE);
						coures_statue_tv1.setText("课程已购");
						coures_time_layout1.setClickable(false);
				 }else{
					 //1没有限制数量限制   可选    1有数量限制
					 if(mCourseDetailsEntity.getItemList().get(0).getLimit_count()!=0){ 
						 if(mCourseDetailsEntity.getItemList().get(0).getLimit_count()>mCourseDetailsEntity.getItemList().get(0).getBuyed_count()){
							 flag_can_buy=1;
							 coures_statue_iv1.setVisibility(View.GONE);
							 coures_statue_tv1.setVisibility(View.GONE);
						 }else{
							 coures_statue_tv1.setText("课程已满");
							 coures_statue_tv1.setVisibility(View.VISIBLE);
							 coures_statue_iv1.setVisibility(View.GONE);
							 coures_time_layout1.setClickable(false);
			  			 }
					}else{
						flag_can_buy=1;
						coures_statue_iv1.setVisibility(View.GONE);
						coures_statue_tv1.setVisibility(View.GONE);
					}
				}
				 if("1".equals(mCourseDetailsEntity.getItemList().get(1).getAccess())){//已经选过 此课程 
						coures_statue_iv2.setVisibility(View.GONE);
						coures_statue_tv2.setVisibility(View.VISIBLE);
						coures_statue_tv2.setText("课程已购");
						coures_time_layout2.setClickable(false);
				 }else{
					 //1没有限制数量限制   可选    1有数量限制
					 if(mCourseDetailsEntity.getItemList().get(1).getLimit_count()!=0){ 
						 if(mCourseDetailsEntity.getItemList().get(1).getLimit_count()>mCourseDetailsEntity.getItemList().get(1).getBuyed_count()){
							 flag_can_buy=1;
							 coures_statue_iv2.setVisibility(View.GONE);
							 coures_statue_tv2.setVisibility(View.GONE);
						 }else{
							 coures_statue_tv2.setText("课程已满");
							 coures_statue_tv2.setVisibility(View.VISIBLE);
							 coures_statue_iv2.setVisibility(View.GONE);
							 coures_time_layout2.setClickable(false);
			  			 }
					}else{
						flag_can_buy=1;
						coures_statue_iv2.setVisibility(View.GONE);
						coures_statue_tv2.setVisibility(View.GONE);
					}
				}
				 if("1".equals(mCourseDetailsEntity.getItemList().get(2).getAccess())){//已经选过 此课程 
						coures_statue_iv3.setVisibility(View.GONE);
						coures_statue_tv3.setVisibility(View.VISIBLE);
						coures_statue_tv3.setText("课程已购");
						coures_time_layout3.setClickable(false);
				 }else{
					 //1没有限制数量限制   可选    1有数量限制
					 if(mCourseDetailsEntity.getItemList().get(2).getLimit_count()!=0){ 
						 if(mCourseDetailsEntity.getItemList().get(2).getLimit_count()>mCourseDetailsEntity.getItemList().get(2).getBuyed_count()){
							 flag_can_buy=1;
							 coures_statue_iv3.setVisibility(View.GONE);
							 coures_statue_tv3.setVisibility(View.GONE);
						 }else{
							 coures_statue_tv3.setText("课程已满");
							 coures_statue_tv3.setVisibility(View.VISIBLE);
							 coures_statue_iv3.setVisibility(View.GONE);
							 coures_time_layout3.setClickable(false);
			  			 }
					}else{
						flag_can_buy=1;
						coures_statue_iv3.setVisibility(View.GONE);
						coures_statue_tv3.setVisibility(View.GONE);
					}
				}
				 if("1".equals(mCourseDetailsEntity.getItemList().get(3).getAccess())){//已经选过 此课程 
						coures_statue_iv4.setVisibility(View.GONE);
						coures_statue_tv4.setVisibility(View.VISIBLE);
						coures_statue_tv4.setText("课程已购");
						coures_time_layout4.setClickable(false);
				 }else{
					 //1没有限制数量限制   可选    1有数量限制
					 if(mCourseDetailsEntity.getItemList().get(3).getLimit_count()!=0){ 
						 if(mCourseDetailsEntity.getItemList().get(3).getLimit_count()>mCourseDetailsEntity.getItemList().get(3).getBuyed_count()){
							 flag_can_buy=1;
							 coures_statue_iv4.setVisibility(View.GONE);
							 coures_statue_tv4.setVisibility(View.GONE);
						 }else{
							 coures_statue_tv4.setText("课程已满");
							 coures_statue_tv4.setVisibility(View.VISIBLE);
							 coures_statue_iv4.setVisibility(View.GONE);
							 coures_time_layout4.setClickable(false);
			  			 }
					}else{
						flag_can_buy=1;
						coures_statue_iv4.setVisibility(View.GONE);
						coures_statue_tv4.setVisibility(View.GONE);
					}
				}
				 // Row 5 status comes from item 4.
				 if("1".equals(mCourseDetailsEntity.getItemList().get(4).getAccess())){//已经选过 此课程 
						coures_statue_iv5.setVisibility(View.GONE);
						coures_statue_tv5.setVisibility(View.VISIBLE);
						coures_statue_tv5.setText("课程已购");
						coures_time_layout5.setClickable(false);
				 }else{
					 //1没有限制数量限制   可选    1有数量限制
					 if(mCourseDetailsEntity.getItemList().get(4).getLimit_count()!=0){ 
						 if(mCourseDetailsEntity.getItemList().get(4).getLimit_count()>mCourseDetailsEntity.getItemList().get(4).getBuyed_count()){
							 flag_can_buy=1;
							 coures_statue_iv5.setVisibility(View.GONE);
							 coures_statue_tv5.setVisibility(View.GONE);
						 }else{
							 coures_statue_tv5.setText("课程已满");
							 coures_statue_tv5.setVisibility(View.VISIBLE);
							 coures_statue_iv5.setVisibility(View.GONE);
							 coures_time_layout5.setClickable(false);
			  			 }
					}else{
						flag_can_buy=1;
						coures_statue_iv5.setVisibility(View.GONE);
						coures_statue_tv5.setVisibility(View.GONE);
					}
				}
			break;
			// Six items: every row is shown, one per item.
			case 6:
				  coures_time_layout1.setVisibility(View.VISIBLE);
				  coures_time_layout2.setVisibility(View.VISIBLE);
				  coures_time_layout3.setVisibility(View.VISIBLE);
				  coures_time_layout4.setVisibility(View.VISIBLE);
				  coures_time_layout5.setVisibility(View.VISIBLE);
				  coures_time_layout6.setVisibility(View.VISIBLE);
				  flag_statue=6;
				  //1没有Task_starttime 就显示待定
				if("".equals(mCourseDetailsEntity.getItemList().get(0).getTask_starttime())||"".equals(mCourseDetailsEntity.getItemList().get(0).getTask_endtime())){
					coures_time_tv1.setText("待定");
				}else{
					coures_time_tv1.setText(DateUtils.getDateToStringYueRi(StringUtil.getLongFromString(mCourseDetailsEntity.getItemList().get(0).getTask_starttime())) + "-" + DateUtils.getDateToStringYueRi(StringUtil.getLongFromString(mCourseDetailsEntity.getItemList().get(0).getTask_endtime())));
				}
				if("".equals(mCourseDetailsEntity.getItemList().get(1).getTask_starttime())||"".equals(mCourseDetailsEntity.getItemList().get(1).getTask_endtime())){
					coures_time_tv2.setText("待定");
				}else{
					 coures_time_tv2.setText(DateUtils.getDateToStringYueRi(StringUtil.getLongFromString(mCourseDetailsEntity.getItemList().get(1).getTask_starttime())) + "-" + DateUtils.getDateToStringYueRi(StringUtil.getLongFromString(mCourseDetailsEntity.getItemList().get(1).getTask_endtime())));
				} 
				if("".equals(mCourseDetailsEntity.getItemList().get(2).getTask_starttime())||"".equals(mCourseDetailsEntity.getItemList().get(2).getTask_endtime())){
					coures_time_tv3.setText("待定");
				}else{
					 coures_time_tv3.setText(DateUtils.getDateToStringYueRi(StringUtil.getLongFromString(mCourseDetailsEntity.getItemList().get(2).getTask_starttime())) + "-" + DateUtils.getDateToStringYueRi(StringUtil.getLongFromString(mCourseDetailsEntity.getItemList().get(2).getTask_endtime())));
				} 
				if("".equals(mCourseDetailsEntity.getItemList().get(3).getTask_starttime())||"".equals(mCourseDetailsEntity.getItemList().get(3).getTask_endtime())){
					coures_time_tv4.setText("待定");
				}else{
					 coures_time_tv4.setText(DateUtils.getDateToStringYueRi(StringUtil.getLongFromString(mCourseDetailsEntity.getItemList().get(3).getTask_starttime())) + "-" + DateUtils.getDateToStringYueRi(StringUtil.getLongFromString(mCourseDetailsEntity.getItemList().get(3).getTask_endtime())));
				} 
				if("".equals(mCourseDetailsEntity.getItemList().get(4).getTask_starttime())||"".equals(mCourseDetailsEntity.getItemList().get(4).getTask_endtime())){
					coures_time_tv5.setText("待定");
				}else{
					 coures_time_tv5.setText(DateUtils.getDateToStringYueRi(StringUtil.getLongFromString(mCourseDetailsEntity.getItemList().get(4).getTask_starttime())) + "-" + DateUtils.getDateToStringYueRi(StringUtil.getLongFromString(mCourseDetailsEntity.getItemList().get(4).getTask_endtime())));
				} 
				// Row 6 takes its dates from item 5.
				if("".equals(mCourseDetailsEntity.getItemList().get(5).getTask_starttime())||"".equals(mCourseDetailsEntity.getItemList().get(5).getTask_endtime())){
					coures_time_tv6.setText("待定");
				}else{
					 coures_time_tv6.setText(DateUtils.getDateToStringYueRi(StringUtil.getLongFromString(mCourseDetailsEntity.getItemList().get(5).getTask_starttime())) + "-" + DateUtils.getDateToStringYueRi(StringUtil.getLongFromString(mCourseDetailsEntity.getItemList().get(5).getTask_endtime())));
				} 
				 if("1".equals(mCourseDetailsEntity.getItemList().get(0).getAccess())){//已经选过 此课程  
						coures_statue_iv1.setVisibility(View.GONE);
						coures_statue_tv1.setVisibility(View.VISIBLE);
						coures_statue_tv1.setText("课程已购");
						coures_time_layout1.setClickable(false);
				 }else{
					 //1没有限制数量限制   可选    1有数量限制
					 if(mCourseDetailsEntity.getItemList().get(0).getLimit_count()!=0){ 
						 if(mCourseDetailsEntity.getItemList().get(0).getLimit_count()>mCourseDetailsEntity.getItemList().get(0).getBuyed_count()){
							 flag_can_buy=1;
							 coures_statue_iv1.setVisibility(View.GONE);
							 coures_statue_tv1.setVisibility(View.GONE);
						 }else{
							 coures_statue_tv1.setText("课程已满");
							 coures_statue_tv1.setVisibility(View.VISIBLE);
							 coures_statue_iv1.setVisibility(View.GONE);
							 coures_time_layout1.setClickable(false);
			  			 }
					}else{
						flag_can_buy=1;
						coures_statue_iv1.setVisibility(View.GONE);
						coures_statue_tv1.setVisibility(View.GONE);
					}
				}
				 if("1".equals(mCourseDetailsEntity.getItemList().get(1).getAccess())){//已经选过 此课程 
						coures_statue_iv2.setVisibility(View.GONE);
						coures_statue_tv2.setVisibility(View.VISIBLE);
						coures_statue_tv2.setText("课程已购");
						coures_time_layout2.setClickable(false);
				 }else{
					 //1没有限制数量限制   可选    1有数量限制
					 if(mCourseDetailsEntity.getItemList().get(1).getLimit_count()!=0){ 
						 if(mCourseDetailsEntity.getItemList().get(1).getLimit_count()>mCourseDetailsEntity.getItemList().get(1).getBuyed_count()){
							 flag_can_buy=1;
							 coures_statue_iv2.setVisibility(View.GONE);
							 coures_statue_tv2.setVisibility(View.GONE);
						 }else{
							 coures_statue_tv2.setText("课程已满");
							 coures_statue_tv2.setVisibility(View.VISIBLE);
							 coures_statue_iv2.setVisibility(View.GONE);
							 coures_time_layout2.setClickable(false);
			  			 }
					}else{
						flag_can_buy=1;
						coures_statue_iv2.setVisibility(View.GONE);
						coures_statue_tv2.setVisibility(View.GONE);
					}
				}
				 if("1".equals(mCourseDetailsEntity.getItemList().get(2).getAccess())){//已经选过 此课程 
						coures_statue_iv3.setVisibility(View.GONE);
						coures_statue_tv3.setVisibility(View.VISIBLE);
						coures_statue_tv3.setText("课程已购");
						coures_time_layout3.setClickable(false);
				 }else{
					 //1没有限制数量限制   可选    1有数量限制
					 if(mCourseDetailsEntity.getItemList().get(2).getLimit_count()!=0){ 
						 if(mCourseDetailsEntity.getItemList().get(2).getLimit_count()>mCourseDetailsEntity.getItemList().get(2).getBuyed_count()){
							 flag_can_buy=1;
							 coures_statue_iv3.setVisibility(View.GONE);
							 coures_statue_tv3.setVisibility(View.GONE);
						 }else{
							 coures_statue_tv3.setText("课程已满");
							 coures_statue_tv3.setVisibility(View.VISIBLE);
							 coures_statue_iv3.setVisibility(View.GONE);
							 coures_time_layout3.setClickable(false);
			  			 }
					}else{
						flag_can_buy=1;
						coures_statue_iv3.setVisibility(View.GONE);
						coures_statue_tv3.setVisibility(View.GONE);
					}
				}
				 if("1".equals(mCourseDetailsEntity.getItemList().get(3).getAccess())){//已经选过 此课程 
						coures_statue_iv4.setVisibility(View.GONE);
						coures_statue_tv4.setVisibility(View.VISIBLE);
						coures_statue_tv4.setText("课程已购");
						coures_time_layout4.setClickable(false);
				 }else{
					 //1没有限制数量限制   可选    1有数量限制
					 if(mCourseDetailsEntity.getItemList().get(3).getLimit_count()!=0){ 
						 if(mCourseDetailsEntity.getItemList().get(3).getLimit_count()>mCourseDetailsEntity.getItemList().get(3).getBuyed_count()){
							 flag_can_buy=1;
							 coures_statue_iv4.setVisibility(View.GONE);
							 coures_statue_tv4.setVisibility(View.GONE);
						 }else{
							 coures_statue_tv4.setText("课程已满");
							 coures_statue_tv4.setVisibility(View.VISIBLE);
							 coures_statue_iv4.setVisibility(View.GONE);
							 coures_time_layout4.setClickable(false);
			  			 }
					}else{
						flag_can_buy=1;
						coures_statue_iv4.setVisibility(View.GONE);
						coures_statue_tv4.setVisibility(View.GONE);
					}
				}
				 if("1".equals(mCourseDetailsEntity.getItemList().get(4).getAccess())){//已经选过 此课程 
						coures_statue_iv5.setVisibility(View.GONE);
						coures_statue_tv5.setVisibility(View.VISIBLE);
						coures_statue_tv5.setText("课程已购");
						coures_time_layout5.setClickable(false);
				 }else{
					 //1没有限制数量限制   可选    1有数量限制
					 if(mCourseDetailsEntity.getItemList().get(4).getLimit_count()!=0){ 
						 if(mCourseDetailsEntity.getItemList().get(4).getLimit_count()>mCourseDetailsEntity.getItemList().get(4).getBuyed_count()){
							 flag_can_buy=1;
							 coures_statue_iv5.setVisibility(View.GONE);
							 coures_statue_tv5.setVisibility(View.GONE);
						 }else{
							 coures_statue_tv5.setText("课程已满");
							 coures_statue_tv5.setVisibility(View.VISIBLE);
							 coures_statue_iv5.setVisibility(View.GONE);
							 coures_time_layout5.setClickable(false);
			  			 }
					}else{
						flag_can_buy=1;
						coures_statue_iv5.setVisibility(View.GONE);
						coures_statue_tv5.setVisibility(View.GONE);
					}
				}
				 // Row 6 status comes from item 5.
				 if("1".equals(mCourseDetailsEntity.getItemList().get(5).getAccess())){//已经选过 此课程 
						coures_statue_iv6.setVisibility(View.GONE);
						coures_statue_tv6.setVisibility(View.VISIBLE);
						coures_statue_tv6.setText("课程已购");
						coures_time_layout6.setClickable(false);
				 }else{
					 //1没有限制数量限制   可选    1有数量限制
					 if(mCourseDetailsEntity.getItemList().get(5).getLimit_count()!=0){ 
						 if(mCourseDetailsEntity.getItemList().get(5).getLimit_count()>mCourseDetailsEntity.getItemList().get(5).getBuyed_count()){
							 flag_can_buy=1;
							 coures_statue_iv6.setVisibility(View.GONE);
							 coures_statue_tv6.setVisibility(View.GONE);
						 }else{
							 coures_statue_tv6.setText("课程已满");
							 coures_statue_tv6.setVisibility(View.VISIBLE);
							 coures_statue_iv6.setVisibility(View.GONE);
							 coures_time_layout6.setClickable(false);
			  			 }
					}else{
						flag_can_buy=1;
						coures_statue_iv6.setVisibility(View.GONE);
						coures_statue_tv6.setVisibility(View.GONE);
					}
				}
			break; 
		default://最多6个 以上的显示全 
			 coures_time_layout1.setVisibility(View.VISIBLE);
			  coures_time_layout2.setVisibility(View.VISIBLE);
			  coures_time_layout3.setVisibility(View.VISIBLE);
			  coures_time_layout4.setVisibility(View.VISIBLE);
			  coures_time_layout5.setVisibility(View.VISIBLE);
			  coures_time_layout6.setVisibility(View.VISIBLE);
					  // Capped at 6 even when the list is longer, to match the six rows. Entries
					  // after the sixth get no row and so can never be chosen.
					  flag_statue=6;
					  //1没有Task_starttime 就显示待定
					if("".equals(mCourseDetailsEntity.getItemList().get(0).getTask_starttime())||"".equals(mCourseDetailsEntity.getItemList().get(0).getTask_endtime())){
						coures_time_tv1.setText("待定");
					}else{
						coures_time_tv1.setText(DateUtils.getDateToStringYueRi(StringUtil.getLongFromString(mCourseDetailsEntity.getItemList().get(0).getTask_starttime())) + "-" + DateUtils.getDateToStringYueRi(StringUtil.getLongFromString(mCourseDetailsEntity.getItemList().get(0).getTask_endtime())));
					}
					if("".equals(mCourseDetailsEntity.getItemList().get(1).getTask_starttime())||"".equals(mCourseDetailsEntity.getItemList().get(1).getTask_endtime())){
						coures_time_tv2.setText("待定");
					}else{
						 coures_time_tv2.setText(DateUtils.getDateToStringYueRi(StringUtil.getLongFromString(mCourseDetailsEntity.getItemList().get(1).getTask_starttime())) + "-" + DateUtils.getDateToStringYueRi(StringUtil.getLongFromString(mCourseDetailsEntity.getItemList().get(1).getTask_endtime())));
					} 
					if("".equals(mCourseDetailsEntity.getItemList().get(2).getTask_starttime())||"".equals(mCourseDetailsEntity.getItemList().get(2).getTask_endtime())){
						coures_time_tv3.setText("待定");
					}else{
						 coures_time_tv3.setText(DateUtils.getDateToStringYueRi(StringUtil.getLongFromString(mCourseDetailsEntity.getItemList().get(2).getTask_starttime())) + "-" + DateUtils.getDateToStringYueRi(StringUtil.getLongFromString(mCourseDetailsEntity.getItemList().get(2).getTask_endtime())));
					} 
					if("".equals(mCourseDetailsEntity.getItemList().get(3).getTask_starttime())||"".equals(mCourseDetailsEntity.getItemList().get(3).getTask_endtime())){
						coures_time_tv4.setText("待定");
					}else{
						 coures_time_tv4.setText(DateUtils.getDateToStringYueRi(StringUtil.getLongFromString(mCourseDetailsEntity.getItemList().get(3).getTask_starttime())) + "-" + DateUtils.getDateToStringYueRi(StringUtil.getLongFromString(mCourseDetailsEntity.getItemList().get(3).getTask_endtime())));
					} 
					if("".equals(mCourseDetailsEntity.getItemList().get(4).getTask_starttime())||"".equals(mCourseDetailsEntity.getItemList().get(4).getTask_endtime())){
						coures_time_tv5.setText("待定");
					}else{
						 coures_time_tv5.setText(DateUtils.getDateToStringYueRi(StringUtil.getLongFromString(mCourseDetailsEntity.getItemList().get(4).getTask_starttime())) + "-" + DateUtils.getDateToStringYueRi(StringUtil.getLongFromString(mCourseDetailsEntity.getItemList().get(4).getTask_endtime())));
					} 
					if("".equals(mCourseDetailsEntity.getItemList().get(5).getTask_starttime())||"".equals(mCourseDetailsEntity.getItemList().get(5).getTask_endtime())){
						coures_time_tv6.setText("待定");
					}else{
						 coures_time_tv6.setText(DateUtils.getDateToStringYueRi(StringUtil.getLongFromString(mCourseDetailsEntity.getItemList().get(5).getTask_starttime())) + "-" + DateUtils.getDateToStringYueRi(StringUtil.getLongFromString(mCourseDetailsEntity.getItemList().get(5).getTask_endtime())));
					} 
					 if("1".equals(mCourseDetailsEntity.getItemList().get(0).getAccess())){//已经选过 此课程  
							coures_statue_iv1.setVisibility(View.GONE);
							coures_statue_tv1.setVisibility(View.VISIBLE);
							coures_statue_tv1.setText("课程已购");
							coures_time_layout1.setClickable(false);
					 }else{
						 //1没有限制数量限制   可选    1有数量限制
						 if(mCourseDetailsEntity.getItemList().get(0).getLimit_count()!=0){ 
							 if(mCourseDetailsEntity.getItemList().get(0).getLimit_count()>mCourseDetailsEntity.getItemList().get(0).getBuyed_count()){
								 flag_can_buy=1;
								 coures_statue_iv1.setVisibility(View.GONE);
								 coures_statue_tv1.setVisibility(View.GONE);
							 }else{
								 coures_statue_tv1.setText("课程已满");
								 coures_statue_tv1.setVisibility(View.VISIBLE);
								 coures_statue_iv1.setVisibility(View.GONE);
								 coures_time_layout1.setClickable(false);
				  			 }
						}else{
							flag_can_buy=1;
							coures_statue_iv1.setVisibility(View.GONE);
							coures_statue_tv1.setVisibility(View.GONE);
						}
					}
					 if("1".equals(mCourseDetailsEntity.getItemList().get(1).getAccess())){//已经选过 此课程 
							coures_statue_iv2.setVisibility(View.GONE);
							coures_statue_tv2.setVisibility(View.VISIBLE);
							coures_statue_tv2.setText("课程已购");
							coures_time_layout2.setClickable(false);
					 }else{
						 //1没有限制数量限制   可选    1有数量限制
						 if(mCourseDetailsEntity.getItemList().get(1).getLimit_count()!=0){ 
							 if(mCourseDetailsEntity.getItemList().get(1).getLimit_count()>mCourseDetailsEntity.getItemList().get(1).getBuyed_count()){
								 flag_can_buy=1;
								 coures_statue_iv2.setVisibility(View.GONE);
								 coures_statue_tv2.setVisibility(View.GONE);
							 }else{
								 coures_statue_tv2.setText("课程已满");
								 coures_statue_tv2.setVisibility(View.VISIBLE);
								 coures_statue_iv2.setVisibility(View.GONE);
								 coures_time_layout2.setClickable(false);
				  			 }
						}else{
							flag_can_buy=1;
							coures_statue_iv2.setVisibility(View.GONE);
							coures_statue_tv2.setVisibility(View.GONE);
						}
					}
					 if("1".equals(mCourseDetailsEntity.getItemList().get(2).getAccess())){//已经选过 此课程 
							coures_statue_iv3.setVisibility(View.GONE);
							coures_statue_tv3.setVisibility(View.VISIBLE);
							coures_statue_tv3.setText("课程已购");
							coures_time_layout3.setClickable(false);
					 }else{
						 //1没有限制数量限制   可选    1有数量限制
						 if(mCourseDetailsEntity.getItemList().get(2).getLimit_count()!=0){ 
							 if(mCourseDetailsEntity.getItemList().get(2).getLimit_count()>mCourseDetailsEntity.getItemList().get(2).getBuyed_count()){
								 flag_can_buy=1;
								 coures_statue_iv3.setVisibility(View.GONE);
								 coures_statue_tv3.setVisibility(View.GONE);
							 }else{
								 coures_statue_tv3.setText("课程已满");
								 coures_statue_tv3.setVisibility(View.VISIBLE);
								 coures_statue_iv3.setVisibility(View.GONE);
								 coures_time_layout3.setClickable(false);
				  			 }
						}else{
							flag_can_buy=1;
							coures_statue_iv3.setVisibility(View.GONE);
							coures_statue_tv3.setVisibility(View.GONE);
						}
					}
					 if("1".equals(mCourseDetailsEntity.getItemList().get(3).getAccess())){//已经选过 此课程 
							coures_statue_iv4.setVisibility(View.GONE);
							coures_statue_tv4.setVisibility(View.VISIBLE);
							coures_statue_tv4.setText("课程已购");
							coures_time_layout4.setClickable(false);
					 }else{
						 //1没有限制数量限制   可选    1有数量限制
						 if(mCourseDetailsEntity.getItemList().get(3).getLimit_count()!=0){ 
							 if(mCourseDetailsEntity.getItemList().get(3).getLimit_count()>mCourseDetailsEntity.getItemList().get(3).getBuyed_count()){
								 flag_can_buy=1;
								 coures_statue_iv4.setVisibility(View.GONE);
								 coures_statue_tv4.setVisibility(View.GONE);
							 }else{
								 coures_statue_tv4.setText("课程已满");
								 coures_statue_tv4.setVisibility(View.VISIBLE);
								 coures_statue_iv4.setVisibility(View.GONE);
								 coures_time_layout4.setClickable(false);
				  			 }
						}else{
							flag_can_buy=1;
							coures_statue_iv4.setVisibility(View.GONE);
							coures_statue_tv4.setVisibility(View.GONE);
						}
					}
					 if("1".equals(mCourseDetailsEntity.getItemList().get(4).getAccess())){//已经选过 此课程 
							coures_statue_iv5.setVisibility(View.GONE);
							coures_statue_tv5.setVisibility(View.VISIBLE);
							coures_statue_tv5.setText("课程已购");
							coures_time_layout5.setClickable(false);
					 }else{
						 //1没有限制数量限制   可选    1有数量限制
						 if(mCourseDetailsEntity.getItemList().get(4).getLimit_count()!=0){ 
							 if(mCourseDetailsEntity.getItemList().get(4).getLimit_count()>mCourseDetailsEntity.getItemList().get(4).getBuyed_count()){
								 flag_can_buy=1;
								 coures_statue_iv5.setVisibility(View.GONE);
								 coures_statue_tv5.setVisibility(View.GONE);
							 }else{
								 coures_statue_tv5.setText("课程已满");
								 coures_statue_tv5.setVisibility(View.VISIBLE);
								 coures_statue_iv5.setVisibility(View.GONE);
								 coures_time_layout5.setClickable(false);
				  			 }
						}else{
							flag_can_buy=1;
							coures_statue_iv5.setVisibility(View.GONE);
							coures_statue_tv5.setVisibility(View.GONE);
						}
					}
					 if("1".equals(mCourseDetailsEntity.getItemList().get(5).getAccess())){//已经选过 此课程 
							coures_statue_iv6.setVisibility(View.GONE);
							coures_statue_tv6.setVisibility(View.VISIBLE);
							coures_statue_tv6.setText("课程已购");
							coures_time_layout6.setClickable(false);
					 }else{
						 //1没有限制数量限制   可选    1有数量限制
						 if(mCourseDetailsEntity.getItemList().get(5).getLimit_count()!=0){ 
							 if(mCourseDetailsEntity.getItemList().get(5).getLimit_count()>mCourseDetailsEntity.getItemList().get(5).getBuyed_count()){
								 flag_can_buy=1;
								 coures_statue_iv6.setVisibility(View.GONE);
								 coures_statue_tv6.setVisibility(View.GONE);
							 }else{
								 coures_statue_tv6.setText("课程已满");
								 coures_statue_tv6.setVisibility(View.VISIBLE);
								 coures_statue_iv6.setVisibility(View.GONE);
								 coures_time_layout6.setClickable(false);
				  			 }
						}else{
							flag_can_buy=1;
							coures_statue_iv6.setVisibility(View.GONE);
							coures_statue_tv6.setVisibility(View.GONE);
						}
					}
			break;
		}
		
		// Header and payment labels, looked up after the rows. The account task later writes
		// buy_zhye_tv, buy_jxj_tv, buy_zhifu_tv and fun_pay_tv.
		textview_title = (TextView) findViewById(R.id.textview_title);
		buy_name_tv = (TextView) findViewById(R.id.buy_name_tv);
		buy_balance_tv = (TextView) findViewById(R.id.buy_balance_tv);
		buy_time_tv = (TextView) findViewById(R.id.buy_time_tv);
		buy_usename_tv = (TextView) findViewById(R.id.buy_usename_tv);
		buy_qq_et = (EditText) findViewById(R.id.buy_qq_et);
		buy_tel_et = (EditText) findViewById(R.id.buy_tel_et);
		buy_zhye_tv = (TextView) findViewById(R.id.buy_zhye_tv);
		buy_jxj_tv = (TextView) findViewById(R.id.buy_jxj_tv);
		buy_kcjg_tv = (TextView) findViewById(R.id.buy_kcjg_tv);
		buy_zhifu_tv = (TextView) findViewById(R.id.buy_zhifu_tv);
		fun_pay_tv = (TextView) findViewById(R.id.fun_pay_tv);
		
		// Fixed title text. The back button in the same header only calls finish in onClick.
		textview_title.setText("购买课程");
		singup_bt = (Button) findViewById(R.id.singup_bt);
		// The signup button's handling lives in the singup_bt case of onClick.
		singup_bt.setOnClickListener(this);
		
		buy_name_tv.setText(mCourseDetailsEntity.getName());
		// buy_balance_tv receives the course price, the same number that buy_kcjg_tv shows with a
		// leading minus sign.
		buy_balance_tv.setText(mCourseDetailsEntity.getPrice()+"");
		buy_kcjg_tv.setText("-"+mCourseDetailsEntity.getPrice());
		// Whole-course date range. Unlike the rows there is no empty-string check, so the stored
		// times go straight to the parser.
		buy_time_tv.setText(DateUtils.getDateToStringYueRi(StringUtil.getLongFromString(mCourseDetailsEntity.getStarttime())) + "-" + DateUtils.getDateToStringYueRi(StringUtil.getLongFromString(mCourseDetailsEntity.getEndtime())));
		// Username saved in ShareUtils, or empty text when none is stored.
		buy_usename_tv.setText(su.getString("username", ""));
	}

	 
	/*** 支付的时候的 回调 设置 */
	private Handler mHandler = new Handler() {
		// Runs on the main thread, because the Handler is built during activity construction
		// without an explicit Looper. The cast on msg.obj shows that an SDK_PAY_FLAG message
		// carries the raw result string.
		@SuppressWarnings("unused")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				// PayResult splits the raw string into a status and result text.
				PayResult payResult = new PayResult((String) msg.obj);
				// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
				String resultInfo = payResult.getResult();// 同步返回需要验证的信息
				// Only the status drives the branches below: 9000, 8000 and any other value lead
				// to success, pending and failure handling.
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
				if (TextUtils.equals(resultStatus, "9000")) {
					Toast.makeText(LoCourseAccountsBuyActivity1.this, "支付成功",
							Toast.LENGTH_SHORT).show();
					// 一次支付完成后 1.积分增加 数额为支付积分的数额 2.发起请求
					mCourseAccountsEntity.setBlance(neepaymanfenbi + Integer.parseInt(mCourseAccountsEntity.getBlance())+ "");
					// 支付完之后进行 提交 选课交易 操作

					if(!"".equals(buy_qq_et.getText().toString())&&!"".equals(buy_tel_et.getText().toString())){
						// Parameters are passport id, the chosen item id, QQ and phone. They are
						// read from the fields at this moment, so any edits made while paying are
						// what gets sent.
						new GetConsumeTask().execute(new String[] { su.getInt("passport_id", 0) + "", use_check_cid,buy_qq_et.getText().toString(),buy_tel_et.getText().toString() });// 交易购买
					}else{
						// Without both fields, no purchase request follows the payment.
						Toast.makeText(LoCourseAccountsBuyActivity1.this, "qq或电话号码不能为空", Toast.LENGTH_SHORT).show();
					}
				} else if (TextUtils.equals(resultStatus, "8000")) {
					// A pending result leaves both the balance and the purchase untouched.
					Toast.makeText(LoCourseAccountsBuyActivity1.this, "支付结果确认中",
							Toast.LENGTH_SHORT).show();
				} else {
					// Any other status, including an empty or unknown one, ends here.
					Toast.makeText(LoCourseAccountsBuyActivity1.this, "支付失败",
							Toast.LENGTH_SHORT).show();
				}
				break;
			}
			// Toasts whatever msg.obj holds.
			case SDK_CHECK_FLAG: {
				Toast.makeText(LoCourseAccountsBuyActivity1.this,
						"检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
				break;
			}
			default:
				break;
			}
		};
	};
	
	@Override
	public void onClick(View v) {
		// Dispatches by view id. The six row cases sit around the signup case, and each follows
		// the same pattern.
		switch (v.getId()) {
		case R.id.back_button:
			// Closes the screen without sending any request.
			finish();
			break;
		// Records row 1 as chosen: flag_check 1, use_check_cid from item 0, and the tick shown
		// here and cleared on the other five rows. This only fires while row 1 is visible and
		// clickable, so item 0 exists.
		case R.id.coures_time_layout1://选中 第一个
				flag_check = 1;
				use_check_cid=mCourseDetailsEntity.getItemList().get(0).getId();
				coures_statue_iv1.setVisibility(View.VISIBLE);
				coures_statue_iv2.setVisibility(View.GONE);
				coures_statue_iv3.setVisibility(View.GONE);
				coures_statue_iv4.setVisibility(View.GONE);
				coures_statue_iv5.setVisibility(View.GONE);
				coures_statue_iv6.setVisibility(View.GONE);
			break;
		case R.id.singup_bt:
			// Does nothing until GetAccountInfoTask has stored an account, so taps before then are
			// silently ignored.
			if (mCourseAccountsEntity != null) {
				// The balance comes from StringUtil.getIntegerFromString on the stored string, so
				// that helper decides what counts as enough.
				int useblance = StringUtil.getIntegerFromString(mCourseAccountsEntity.getBlance());
				if (useblance >= mCourseDetailsEntity.getPrice()) {// 余额充足 直接进行交易
																	// 之后才是根据状态选择是否直接支付
																	// 选择课程 交易
					
					if(!"".equals(buy_qq_et.getText().toString())&&!"".equals(buy_tel_et.getText().toString())){
						// Needs both conditions: rows exist and one was tapped. Example:
						// flag_statue 3 and flag_check 2 send the id of item 1.
						if(flag_statue!=0&&flag_check!=0){
							new GetConsumeTask().execute(new String[] { su.getInt("passport_id", 0) + "",use_check_cid,buy_qq_et.getText().toString(),buy_tel_et.getText().toString()});
						}else{
							// No sub-courses exist. The next check is skipped because it needs a
							// nonzero flag_statue.
							if(flag_statue==0){
								Toast.makeText(LoCourseAccountsBuyActivity1.this, "暂时没有子课程,请耐心等待", Toast.LENGTH_SHORT).show();
							}
							if(flag_check==0&&flag_statue!=0){
								 // Picks the message: either an open row exists and the user just
								 // has to choose one, or every row is bought or full.
								 if(flag_can_buy==1){
									 Toast.makeText(LoCourseAccountsBuyActivity1.this, "请您选择课程时间!", Toast.LENGTH_SHORT).show(); 
								 }else{
									 Toast.makeText(LoCourseAccountsBuyActivity1.this, "请查看课程状态是否已购或已满", Toast.LENGTH_SHORT).show(); 
								 }
								}
						}
					}else{
						Toast.makeText(LoCourseAccountsBuyActivity1.this, "qq或电话号码不能为空", Toast.LENGTH_SHORT).show();
					}
				    // Reset on every tap in this branch, whether or not GetConsumeTask was
				    // started.
				    buy_zhifu_tv.setText(mCourseDetailsEntity.getPrice()+"");
				    fun_pay_tv.setText("0元"); 
				} else {// 余额不足 直接支付
						// 减法运算
					if(!"".equals(buy_qq_et.getText().toString())&&!"".equals(buy_tel_et.getText().toString())){
						// Worked example: a price of 125 and a balance of 48 give a shortfall of
						// 77.
						neepaymanfenbi = mCourseDetailsEntity.getPrice()- useblance;
						if (neepaymanfenbi % 10 != 0) {
							// 77 % 10 is 7, so 77 / 10 + 1 = 8 and the value becomes 80; an exact
							// 70 stays 70. Integer division makes this a round-up to the next ten.
							neepaymanfenbi = (neepaymanfenbi / 10 + 1) * 10;
						} 
						// Sends "8" in the example, the rounded shortfall divided by ten, together
						// with the passport id. The order returned here leads to pay() in
						// GetFormorderTask.onPostExecute.
						new GetFormorderTask().execute(new String[] {su.getInt("passport_id", 0) + "", neepaymanfenbi / 10 + "" });// 选课标识
						// Shows the unrounded shortfall (77 in the example) while fun_pay_tv shows
						// 8元, so the two labels differ whenever rounding applied.
						buy_zhifu_tv.setText(""+(mCourseDetailsEntity.getPrice() - useblance));
						fun_pay_tv.setText(neepaymanfenbi / 10 + "元");
					}else{
						Toast.makeText(LoCourseAccountsBuyActivity1.this, "qq或电话号码不能为空", Toast.LENGTH_SHORT).show();
					}
					
				}
			}
			break;
		// Row 2: item 1's id becomes use_check_cid and flag_check becomes 2. Choosing another row
		// later simply overwrites both.
		case R.id.coures_time_layout2://选中 第二个
				flag_check = 2;
				use_check_cid=mCourseDetailsEntity.getItemList().get(1).getId();
				coures_statue_iv2.setVisibility(View.VISIBLE);
				coures_statue_iv1.setVisibility(View.GONE);
				coures_statue_iv3.setVisibility(View.GONE);
				coures_statue_iv4.setVisibility(View.GONE);
				coures_statue_iv5.setVisibility(View.GONE);
				coures_statue_iv6.setVisibility(View.GONE);
			break;
		// Row 3 uses item 2, with the tick moved to this row.
		case R.id.coures_time_layout3://选中 第3个
				flag_check = 3;
				use_check_cid=mCourseDetailsEntity.getItemList().get(2).getId();
				coures_statue_iv3.setVisibility(View.VISIBLE);
				coures_statue_iv2.setVisibility(View.GONE);
				coures_statue_iv1.setVisibility(View.GONE);
				coures_statue_iv4.setVisibility(View.GONE);
				coures_statue_iv5.setVisibility(View.GONE);
				coures_statue_iv6.setVisibility(View.GONE);
			break;
		// Row 4 uses item 3.
		case R.id.coures_time_layout4: //选中 第4个
				flag_check = 4;
				use_check_cid=mCourseDetailsEntity.getItemList().get(3).getId();
				coures_statue_iv4.setVisibility(View.VISIBLE);
				coures_statue_iv2.setVisibility(View.GONE);
				coures_statue_iv3.setVisibility(View.GONE);
				coures_statue_iv1.setVisibility(View.GONE);
				coures_statue_iv5.setVisibility(View.GONE);
				coures_statue_iv6.setVisibility(View.GONE);
			break;
		// Row 5 uses item 4.
		case R.id.coures_time_layout5://选中 第5个
				flag_check = 5;
				use_check_cid=mCourseDetailsEntity.getItemList().get(4).getId();
				coures_statue_iv5.setVisibility(View.VISIBLE);
				coures_statue_iv2.setVisibility(View.GONE);
				coures_statue_iv3.setVisibility(View.GONE);
				coures_statue_iv4.setVisibility(View.GONE);
				coures_statue_iv1.setVisibility(View.GONE);
				coures_statue_iv6.setVisibility(View.GONE);
			break;
		// Row 6 uses item 5; the other five ticks are cleared.
		case R.id.coures_time_layout6://选中 第6个
				flag_check = 6;
				use_check_cid=mCourseDetailsEntity.getItemList().get(5).getId();
				coures_statue_iv6.setVisibility(View.VISIBLE);
				coures_statue_iv2.setVisibility(View.GONE);
				coures_statue_iv3.setVisibility(View.GONE);
				coures_statue_iv4.setVisibility(View.GONE);
				coures_statue_iv5.setVisibility(View.GONE);
				coures_statue_iv1.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * Fetches the account for the passport id in params[0] and fills the balance labels. The
	 * signup button depends on its result.
	 */
	public class GetAccountInfoTask extends
			AsyncTask<String, String, CourseAccountsEntity> {
		@Override
		protected CourseAccountsEntity doInBackground(String... params) {
			// Each task builds its own UserBusiness with the activity as context.
			UserBusiness login = new UserBusiness(
					LoCourseAccountsBuyActivity1.this);
			// Runs on the background thread; only the returned entity crosses back to
			// onPostExecute.
			return login.courseAccounts(params[0]);
		}

		@Override
		protected void onPostExecute(CourseAccountsEntity result) {
			super.onPostExecute(result);
			// A null result leaves mCourseAccountsEntity null, which keeps the signup button
			// inert.
			if (result != null) {
				// 学习卡 （财活天地，充值）
				// <?xml version="1.0" encoding="UTF-8"?> <course_account>
				// <blance>822</blance> 充值卡 <scholarship>20</scholarship>
				// <charge_remain>8220</charge_remain>财活天地
				// <scholarship_remain>200</scholarship_remain></course_account>
				mCourseAccountsEntity = result;
				// Shown as the raw strings from the entity, with no parsing.
				buy_zhye_tv.setText(result.getCharge_remain());
				buy_jxj_tv.setText(result.getScholarship_remain());
				// Same split as the signup button: an enough balance shows the full price and 0元.
				if (StringUtil.getIntegerFromString(result.getBlance()) >= mCourseDetailsEntity
						.getPrice()) {
				    buy_zhifu_tv.setText(mCourseDetailsEntity.getPrice() + "");
				    fun_pay_tv.setText("0元");
				} else {
					// Same rounding as the signup button, so opening the screen already previews
					// the amount to pay. For example, a price of 125 and a blance of "48" give 80
					// and 8元.
					neepaymanfenbi = mCourseDetailsEntity.getPrice()- StringUtil.getIntegerFromString(result.getBlance());
					if (neepaymanfenbi % 10 != 0) {
						neepaymanfenbi = (neepaymanfenbi / 10 + 1) * 10;
					}
					// Shows the unrounded shortfall, 77 in that example.
					buy_zhifu_tv.setText(mCourseDetailsEntity.getPrice() - StringUtil.getIntegerFromString(result.getBlance())+ "");
					fun_pay_tv.setText(neepaymanfenbi / 10 + "元");
				}
			}
		}
	}

	/**
	 * 创建订单
	 * 
	 */
	public class GetFormorderTask extends
			AsyncTask<String, String, CourseFormorderEntity> {
		/**
		 * Only defers to super, so no dialog is shown while the order is created, unlike
		 * GetConsumeTask.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected CourseFormorderEntity doInBackground(String... params) {
			UserBusiness login = new UserBusiness(
					LoCourseAccountsBuyActivity1.this);
			// params[0] is the passport id and params[1] the amount in tens computed from
			// neepaymanfenbi.
			return login.formorder(params[0], params[1]);
		}

		@Override
		protected void onPostExecute(CourseFormorderEntity result) {
			super.onPostExecute(result);
			// Success stores the order and starts payment with its signstr. A null result shows
			// 创建订单失败, and no payment starts.
			if (result != null) {
				mCourseFormorderEntity = result;
				pay(result.getSignstr());
			} else {
				Toast.makeText(LoCourseAccountsBuyActivity1.this, "创建订单失败",
						Toast.LENGTH_SHORT).show();
			}
		}
	}
	/**
	 * Created in GetConsumeTask.onPreExecute and dismissed in its onPostExecute. The field is
	 * shared, so it holds the dialog of the most recently started task.
	 */
	AlertProgressDialog progress = null;
	/**
	 * 开始进行 选课交易
	 * 
	 */
	@SuppressLint("ShowToast")
	public class GetConsumeTask extends
			AsyncTask<String, String, ResultStatus> {
		/**
		 * The dialog appears on the main thread before the background request begins.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progress = new AlertProgressDialog(
					LoCourseAccountsBuyActivity1.this);
			progress.showProgress();
		}

		@Override
		protected ResultStatus doInBackground(String... params) {
			UserBusiness login = new UserBusiness(
					LoCourseAccountsBuyActivity1.this);
			// Same four-parameter order as every execute call: passport id, item id, QQ, phone.
			return login.consume(params[0], params[1],params[2],params[3]);
		}

		@Override
		protected void onPostExecute(ResultStatus result) {
			super.onPostExecute(result);
			// Dismissed before the null check, so the dialog also closes when no result came back.
			progress.dismissProgress();
			// A null result ends silently, with no toast.
			if (result != null) {
				// Status 1 counts as success: a toast is shown, then the activity closes.
				if (result.getStatus() == 1) {
					Toast.makeText(LoCourseAccountsBuyActivity1.this,
							"购买成功,请到我的课程页面查看已购买课程", Toast.LENGTH_SHORT).show();
					LoCourseAccountsBuyActivity1.this.finish();
				} else {
					String errorStr = "购买失败";
					// Only the first error code is mapped; an empty list keeps the text 购买失败.
					if (result.getErrorList().size() > 0) {
						switch (result.getErrorList().get(0)) {
						// Example: a first code of -1060 gives 账号余额不足, and any code not listed
						// falls to the default 购买失败.
						case -1060:
							errorStr = "账号余额不足";
							break;
						case -9999:
							errorStr = "系统错误";
							break;
						case -1003:
							errorStr = "用户不存在";
							break;
						case -1004:
							errorStr = "服务器异常";
							break;
						case -1063:
							errorStr = "已经 购买 此课程";
							break;
						case -1076:
							errorStr = "课程 已满";
							break;
						case -1075:
							errorStr = "课程 不存在";
							break;
						default:
							errorStr = "购买失败";
							break;
						}
					}
					Toast.makeText(LoCourseAccountsBuyActivity1.this, errorStr,
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/**
	 * Hands the signed order string to PayUtils along with mHandler and SDK_PAY_FLAG. The outcome
	 * comes back as a message handled in mHandler's handleMessage.
	 */
	public void pay(String payInfo) {
		PayUtils.pay(this, payInfo, mHandler, SDK_PAY_FLAG);
	}
	/**
	 * 分为几个模块： 1.账户余额查询 2.支付模块 3.创建订单 4.更新余额 5.进行交易！
	 */

	/**
	 * get the sign type we use. 获取签名方式
	 * 
	 */
	public String getSignType() {
		// Returns a fixed key="value" fragment, in the same quoting style that getOrderInfo uses.
		return "sign_type=\"RSA\"";
	}

	/**
	 * create the order info. 创建订单信息
	 * 
	 */
	public String getOrderInfo(String subject, String body, String price) {
		// 签约合作者身份ID
		String orderInfo = "partner=" + "\"" + PARTNER + "\"";

		// 签约卖家支付宝账号
		orderInfo += "&seller_id=" + "\"" + SELLER + "\"";

		// 商户网站唯一订单号
		orderInfo += "&out_trade_no=" + "\"" + getOutTradeNo() + "\"";

		// 商品名称
		orderInfo += "&subject=" + "\"" + subject + "\"";

		// 商品详情
		orderInfo += "&body=" + "\"" + body + "\"";

		// 商品金额
		orderInfo += "&total_fee=" + "\"" + price + "\"";

		// 服务器异步通知页面路径
		orderInfo += "&notify_url=" + "\"" + "http://pay.payment-host.example/apprecharge/notifyurl" + "\"";

		// 服务接口名称， 固定值
		orderInfo += "&service=\"mobile.securitypay.pay\"";

		// 支付类型， 固定值
		orderInfo += "&payment_type=\"1\"";

		// 参数编码， 固定值
		orderInfo += "&_input_charset=\"utf-8\"";

		// 设置未付款交易的超时时间为30分钟
		orderInfo += "&it_b_pay=\"30m\"";

		// 支付宝处理完请求后，当前页面跳转到商户指定页面的路径
		orderInfo += "&return_url=\"m.alipay.com\"";

		// Built as &-joined key="value" pairs in a fixed order, with out_trade_no generated fresh
		// on each call. subject, body and price are inserted as given. The result carries no
		// signature until it is passed to sign.
		return orderInfo;
	}

	/**
	 * get the out_trade_no for an order. 获取外部订单号
	 * 
	 */
	public String getOutTradeNo() {
		// Builds a 15-character trade number: the current time as MMddHHmmss (10 characters,
		// default locale) followed by the text of a random int, cut after 15 characters.
		SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss",
				Locale.getDefault());
		Date date = new Date();
		String key = format.format(date);

		Random r = new Random();
		// nextInt can be negative, so a minus sign may follow the timestamp. Example: "0315142233"
		// plus "-123456789" cut to 15 characters gives "0315142233-1234".
		key = key + r.nextInt();
		// With a positive draw such as 987654321, the key is "031514223398765".
		key = key.substring(0, 15);
		return key;
	}

	/**
	 * sign the order info. 对订单信息进行签名
	 * 
	 * @param content
	 *            待签名订单信息
	 */
	public String sign(String content) {
		// Signs the content with SignUtils using RSA_PRIVATE; getSignType returns the matching
		// sign type fragment.
		return SignUtils.sign(content, RSA_PRIVATE);
	}
}
