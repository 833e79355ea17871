/*
 * Buys the course passed in through the intent, paying from the account balance and topping it up
 * through a payment SDK when the balance falls short. onCreate reads the course, the chosen class
 * id and the category id, then GetAccountInfoTask loads the account and shows how much must still
 * be paid. A buy click either runs GetConsumeTask right away, or runs GetFormorderTask to fetch a
 * signed order string and hands it to pay. On a successful payment, mHandler adds the top-up to
 * the cached balance and then runs GetConsumeTask. The tasks and the handler share the cached
 * entities, neepaymanfenbi and the input fields.
 */
package com.pelsato.kaotuofu.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.UserBusiness.UserBusiness;
import com.pelsato.kaotuofu.entity.CourseAccountsEntity;
import com.pelsato.kaotuofu.entity.CourseDetailsEntity;
import com.pelsato.kaotuofu.entity.CourseFormorderEntity;
import com.pelsato.kaotuofu.entity.ResultStatus;
import com.pelsato.kaotuofu.utils.ActivityJumpControl;
import com.pelsato.kaotuofu.utils.AlertProgressDialog;
import com.pelsato.kaotuofu.utils.DateUtils;
import com.pelsato.kaotuofu.utils.ShareUtils;
import com.pelsato.kaotuofu.utils.StringUtil;
import com.pelsato.kaotuofu.zhifubao.PayResult;
import com.pelsato.kaotuofu.zhifubao.PayUtils;
import com.pelsato.kaotuofu.zhifubao.SignUtils;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * 课程账户支付
 * 
 */
public class LoCourseAccountsBuyActivity extends Activity implements
		View.OnClickListener {

	public static final String PARTNER = "";
	public static final String SELLER = "";
	public static final String RSA_PRIVATE = "";
	public static final String RSA_PUBLIC = "";
	/**
	 * pay passes this value to PayUtils.pay together with mHandler, and mHandler's switch matches
	 * on it and on SDK_CHECK_FLAG.
	 */
	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_CHECK_FLAG = 2;
	/**
	 * onActivityResult accepts a picked class only when the request code equals this value.
	 */
	public static int ITEMCOURSER=1;
	private TextView buy_name_tv;
	private TextView buy_balance_tv;
	private TextView buy_time_tv;
	private TextView buy_check_course_tv;
	private EditText buy_qq_et;
	private EditText buy_tel_et;
	private TextView buy_zhye_tv;
	private TextView buy_jxj_tv;
	private TextView buy_kcjg_tv;
	private TextView buy_zhifu_tv;
	private TextView fun_pay_tv;
	private ImageButton go_back_common_btn;
	private Button singup_bt;
	private TextView textview_title;
	/**
	 * The value "0" means no class has been chosen, and onClick refuses to buy while it stays "0";
	 * onCreate overwrites it with the intent extra.
	 */
	String use_check_cid = "0";
	/**
	 * Holds the shortfall rounded up to a multiple of 10; dividing it by 10 gives the amount in
	 * yuan to charge.
	 */
	private int neepaymanfenbi =0;//需要支付的满分币
	CourseFormorderEntity mCourseFormorderEntity = null;
	CourseAccountsEntity mCourseAccountsEntity = null;
	CourseDetailsEntity mCourseDetailsEntity = null;
	private LinearLayout coures_time_layout ;
	private String cid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lo_course_accounts_buy);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// The course must be in the intent, because initView and the price checks dereference it
		// without a null check.
		mCourseDetailsEntity = (CourseDetailsEntity)getIntent().getSerializableExtra("mCourseDetailsEntity");
		su = new ShareUtils(LoCourseAccountsBuyActivity.this);
		use_check_cid = getIntent().getStringExtra("use_check_cid");
		cid = getIntent().getStringExtra("cid");
		initView();
		// The passport id comes from ShareUtils with a default of 0 and is sent as a string.
		new GetAccountInfoTask().execute(new String[] { su.getInt("passport_id", 0)
				+ "" });
	}

	private void initView() {
		go_back_common_btn = (ImageButton) findViewById(R.id.back_button);
		go_back_common_btn.setOnClickListener(this);
		textview_title = (TextView) findViewById(R.id.textview_title);
		buy_name_tv = (TextView) findViewById(R.id.buy_name_tv);
		buy_balance_tv = (TextView) findViewById(R.id.buy_balance_tv);
		buy_time_tv = (TextView) findViewById(R.id.buy_time_tv);
		buy_check_course_tv = (TextView) findViewById(R.id.buy_check_course_tv);
		buy_check_course_tv.setOnClickListener(this);
		buy_qq_et = (EditText) findViewById(R.id.buy_qq_et);
		buy_tel_et = (EditText) findViewById(R.id.buy_tel_et);
		buy_zhye_tv = (TextView) findViewById(R.id.buy_zhye_tv);
		buy_jxj_tv = (TextView) findViewById(R.id.buy_jxj_tv);
		buy_kcjg_tv = (TextView) findViewById(R.id.buy_kcjg_tv);
		buy_zhifu_tv = (TextView)findViewById(R.id.buy_zhifu_tv);
		fun_pay_tv = (TextView)findViewById(R.id.fun_pay_tv);
		textview_title.setText("购买课程");
		singup_bt = (Button) findViewById(R.id.singup_bt);
		singup_bt.setOnClickListener(this);
		buy_name_tv.setText(mCourseDetailsEntity.getName());
		// Uses integer division, so a price of 235 is shown as 23.
		buy_balance_tv.setText(mCourseDetailsEntity.getPrice()/10+"");
		buy_kcjg_tv.setText("-"+mCourseDetailsEntity.getPrice());
		// Start and end are parsed to longs, each formatted as month and day, then joined with
		// "-".
		buy_time_tv.setText(DateUtils.getDateToStringYueRi(StringUtil.getLongFromString(mCourseDetailsEntity.getStarttime()))+"-"+DateUtils.getDateToStringYueRi(StringUtil.getLongFromString(mCourseDetailsEntity.getEndtime())));
		coures_time_layout = (LinearLayout)findViewById(R.id.coures_time_layout);
		for(int i =0;i<mCourseDetailsEntity.getItemList().size() ;i++){
		}
	}

	ShareUtils su = null;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK reply from the class picker replaces the shown title and the class id
		// used for the purchase.
		if (requestCode == ITEMCOURSER && resultCode == Activity.RESULT_OK) {
			buy_check_course_tv.setText(data.getStringExtra("use_check_title"));
			use_check_cid = data.getStringExtra("use_check_cid");
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back_button) {
			finish();
		} else if (v.getId() == R.id.singup_bt) {
			// Each known cid sends the booking analytics event with its own label, and any other
			// cid sends none.
			if("44".equals(cid)){
				MobclickAgent.onEvent(this, "courseBooking","听");
			}else if("45".equals(cid)){
				MobclickAgent.onEvent(this, "courseBooking","说");
			}else if("42".equals(cid)){
				MobclickAgent.onEvent(this, "courseBooking","读");
			}else if("43".equals(cid)){
				MobclickAgent.onEvent(this, "courseBooking","写");
			}else if("93".equals(cid)){
				MobclickAgent.onEvent(this, "courseBooking","点题");
			}
			//点击购买事件
			if(mCourseAccountsEntity != null){
				if("0".equals(use_check_cid)){
					Toast.makeText(LoCourseAccountsBuyActivity.this, "选择开课班次", 0).show();
				}else{
					
					//判断账户余额是否足够
					int useblance = StringUtil.getIntegerFromString(mCourseAccountsEntity.getBlance());
					if(useblance>=mCourseDetailsEntity.getPrice()){
						// Both the QQ and phone fields must be non-empty, but the amount labels
						// below are updated either way.
						if(!"".equals(buy_qq_et.getText().toString())&&!"".equals(buy_tel_et.getText().toString())){
							new GetConsumeTask().execute(new String[]{su.getInt("passport_id", 0)+"",use_check_cid ,buy_qq_et.getText().toString() ,buy_tel_et.getText().toString()});
						}else{
							Toast.makeText(LoCourseAccountsBuyActivity.this, "qq或电话号码不能为空", 0).show();
						}
						buy_zhifu_tv.setText(mCourseDetailsEntity.getPrice()+"");
						fun_pay_tv.setText("0元");
						
					}else{
						//充值
						if(!"".equals(buy_qq_et.getText().toString())&&!"".equals(buy_tel_et.getText().toString())){
							// Example: price 235 and balance 100 give 135; 135 % 10 is not 0, so
							// it becomes (13 + 1) * 10 = 140, and 14 yuan is requested.
							neepaymanfenbi = mCourseDetailsEntity.getPrice() - useblance;
							
							if(neepaymanfenbi%10 !=0){
								neepaymanfenbi = (neepaymanfenbi/10 +1)*10;
							}
							// Sends the passport id and the yuan amount; the order string that
							// comes back goes to pay in GetFormorderTask.
							new GetFormorderTask().execute(new String[]{su.getInt("passport_id", 0)+"" ,neepaymanfenbi/10+"" });
							// Shows the exact shortfall (135 in the example), while fun_pay_tv
							// shows the rounded yuan (14).
							buy_zhifu_tv.setText((mCourseDetailsEntity.getPrice() - useblance)+"");
							fun_pay_tv.setText((neepaymanfenbi/10)+"元");
						}else{
							Toast.makeText(LoCourseAccountsBuyActivity.this, "qq或电话号码不能为空", 0).show();
						}
					}
				}
			}

		} else if (v.getId() == R.id.buy_check_course_tv) {
			// Opens the class picker with the course and cid; the chosen class comes back through
			// onActivityResult.
			ActivityJumpControl.getInstance(LoCourseAccountsBuyActivity.this).gotoLoCourseDetailItemActivity(mCourseDetailsEntity, cid);
		}
	}

	/**
	 * The SDK's result is expected in mHandler under SDK_PAY_FLAG.
	 */
	public void pay(String payInfo) {
		PayUtils.pay(this, payInfo, mHandler, SDK_PAY_FLAG);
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
		orderInfo += "&notify_url=" + "\"" + "http://pay.example/apprecharge/notifyurl" + "\"";

		// 服务接口名称， 固定值
		orderInfo += "&service=\"mobile.securitypay.pay\"";

		// 支付类型， 固定值
		orderInfo += "&payment_type=\"1\"";

		// 参数编码， 固定值
		orderInfo += "&_input_charset=\"utf-8\"";

		// 设置未付款交易的超时时间
		orderInfo += "&it_b_pay=\"30m\"";

		// 支付宝处理完请求后，当前页面跳转到商户指定页面的路径
		orderInfo += "&return_url=\"m.alipay.com\"";

		// Each field is written as key="value" and joined with "&", and a new out_trade_no is
		// generated on every call.
		return orderInfo;
	}

	/**
	 * get the out_trade_no for an order. 生成商户订单号,该值在商户端应保持唯一（可自定义格式规范）
	 * 
	 */
	public String getOutTradeNo() {
		SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss",
				Locale.getDefault());
		Date date = new Date();
		String key = format.format(date);

		Random r = new Random();
		// The key is ten digits of month, day and time, followed by a random int that may begin
		// with "-"; the joined text is cut to its first 15 characters.
		return (key + r.nextInt()).substring(0, 15);
	}

	/**
	 * sign the order info. 对订单信息进行签名
	 * 
	 * @param content
	 *            待签名订单信息
	 */
	public String sign(String content) {
		// Signs the content with RSA_PRIVATE through SignUtils.
		return SignUtils.sign(content, RSA_PRIVATE);
	}

	/**
	 * get the sign type we use.获取签名方式
	 */
	public String getSignType() {
		// Returns the sign type in the same key="value" form used by getOrderInfo.
		return "sign_type=\"RSA\"";
	}

	private Handler mHandler = new Handler() {
		@SuppressWarnings("unused")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				// msg.obj holds the raw result string, which PayResult splits into status and
				// result.
				PayResult payResult = new PayResult((String) msg.obj);
				// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
				String resultInfo = payResult.getResult();
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
				if (TextUtils.equals(resultStatus, "9000")) {
					Toast.makeText(LoCourseAccountsBuyActivity.this, "支付成功", Toast.LENGTH_SHORT)
							.show();
					//设置余额
					mCourseAccountsEntity.setBlance(""+(neepaymanfenbi+ Integer.parseInt(mCourseAccountsEntity.getBlance())));
					// The fields are checked again because the user may have cleared them while
					// the payment was in progress.
					if(!"".equals(buy_qq_et.getText().toString())&&!"".equals(buy_tel_et.getText().toString())){
						new GetConsumeTask().execute(new String[]{su.getInt("passport_id", 0)
								+"",use_check_cid , buy_qq_et.getText().toString() ,buy_tel_et.getText().toString() });
					}else{
						Toast.makeText(LoCourseAccountsBuyActivity.this, "qq或电话号码不能为空", 0).show();
					}
				} else {
					// 判断resultStatus 为非“9000”则代表可能支付失败
					// “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(LoCourseAccountsBuyActivity.this, "支付结果确认中",
								Toast.LENGTH_SHORT).show();

					} else {
						// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
						Toast.makeText(LoCourseAccountsBuyActivity.this, "支付失败", Toast.LENGTH_SHORT)
								.show();

					}
				}
				break;
			}
			case SDK_CHECK_FLAG: {
				// Shows whatever msg.obj holds, without parsing it.
				Toast.makeText(LoCourseAccountsBuyActivity.this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT)
						.show();
				break;
			}
			default:
				break;
			}
		}
	};

	/**
	 * Fetches the account for the passport id on a background thread and caches it for onClick and
	 * mHandler.
	 */
	public class GetAccountInfoTask extends
			AsyncTask<String, String, CourseAccountsEntity> {

		@Override
		protected CourseAccountsEntity doInBackground(String... params) {
			UserBusiness login = new UserBusiness(LoCourseAccountsBuyActivity.this);
			return login.courseAccounts(params[0]);
		}

		@Override
		protected void onPostExecute(CourseAccountsEntity result) {
			super.onPostExecute(result);
			if (result != null) {
				mCourseAccountsEntity =result;
				buy_zhye_tv.setText(result.getCharge_remain());
				buy_jxj_tv.setText(result.getScholarship_remain());
				// Uses the same shortfall rounding as onClick, so the labels already show the
				// amount due before any click.
				if(StringUtil.getIntegerFromString(result.getBlance())>=mCourseDetailsEntity.getPrice()){
					buy_zhifu_tv.setText(mCourseDetailsEntity.getPrice()+"");
					fun_pay_tv.setText("0元");
				}else{
					neepaymanfenbi = mCourseDetailsEntity.getPrice()- StringUtil.getIntegerFromString(result.getBlance());
					if(neepaymanfenbi%10 !=0){
						neepaymanfenbi = (neepaymanfenbi/10 +1)*10;
					}
					buy_zhifu_tv.setText((mCourseDetailsEntity.getPrice()- StringUtil.getIntegerFromString(result.getBlance()))+"");
					fun_pay_tv.setText((neepaymanfenbi/10)+"元");
				}
			}
		}
	}
	
	/**
	 * Shared with GetConsumeTask, which creates it in onPreExecute and dismisses it in
	 * onPostExecute.
	 */
	AlertProgressDialog progress = null;

	@SuppressLint("ShowToast")
	public class GetConsumeTask extends AsyncTask<String, String, ResultStatus> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progress = new AlertProgressDialog(LoCourseAccountsBuyActivity.this);
			progress.showProgress();

		}

		@Override
		protected ResultStatus doInBackground(String... params) {
			UserBusiness login = new UserBusiness(LoCourseAccountsBuyActivity.this);
			// The params order is passport id, class id, QQ, then phone, matching the arrays built
			// in onClick and mHandler.
			return login.consume(params[0],  params[1], params[2],  params[3]);
		}

		@Override
		protected void onPostExecute(ResultStatus result) {
			super.onPostExecute(result);
			progress.dismissProgress();
			if (result != null) {
				// A status of 1 means the purchase went through, and the screen closes.
				if (result.getStatus() == 1) {
					Toast.makeText(LoCourseAccountsBuyActivity.this, "购买成功,请到我的课程页面查看已购买课程", 0).show();
					finish();
				} else {
					String errorStr = "购买失败";
					// Only the first error code is mapped to a message; an unlisted code keeps the
					// default failure text.
					if (result.getErrorList().size() > 0) {
						switch (result.getErrorList().get(0)) {
						case -9999:
							errorStr = "系统错误";
							break;
						case -1004:
							errorStr = "服务器异常";
							break;
						case -1003:
							errorStr = "用户不存在";
							break;
						case -1063:
							errorStr = "已经 购买 此课程";
							break;
						case -1075:
							errorStr = "课程 不存在";
							break;
						case -1076:
							errorStr = "课程 已满";
							break;
						case -1060:
							errorStr = "账号余额不足";
							break;

						}

					}
					Toast.makeText(LoCourseAccountsBuyActivity.this, errorStr, 0).show();
				}
			}
		}

	}
	/**
	 * 获取订单
	 */
	public class GetFormorderTask extends
			AsyncTask<String, String, CourseFormorderEntity> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected CourseFormorderEntity doInBackground(String... params) {
			UserBusiness login = new UserBusiness(LoCourseAccountsBuyActivity.this);
			// The params are the passport id and the top-up amount in yuan.
			return login.formorder(params[0],params[1]);
		}

		@Override
		protected void onPostExecute(CourseFormorderEntity result) {
			super.onPostExecute(result);
			if (result != null) {
				mCourseFormorderEntity = result;
				// The signed string from the server goes straight to the payment SDK; a null
				// result shows the order-creation failure instead.
				pay(result.getSignstr());
			} else {
				Toast.makeText(LoCourseAccountsBuyActivity.this, "创建订单失败", 0).show();
			}
		}
	}
}
