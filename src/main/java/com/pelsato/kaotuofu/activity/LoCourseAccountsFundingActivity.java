/*
 * Runs an account top-up screen. As the user types an amount, the entry is rounded up to a
 * multiple of 10, and one tenth of it is shown as the price. On confirm, a background task asks
 * UserBusiness to create an order for the stored passport id and that price. On success, the
 * entity's sign string is handed to PayUtils, and the payment outcome reaches mHandler, which
 * turns the status code into a toast. The remaining methods build and sign a key-value order
 * string locally.
 */
package com.pelsato.kaotuofu.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsato.kaotuofu.BaseActivity;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.UserBusiness.UserBusiness;
import com.pelsato.kaotuofu.entity.CourseFormorderEntity;
import com.pelsato.kaotuofu.utils.ShareUtils;
import com.pelsato.kaotuofu.zhifubao.PayResult;
import com.pelsato.kaotuofu.zhifubao.PayUtils;
import com.pelsato.kaotuofu.zhifubao.SignUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class LoCourseAccountsFundingActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * The partner and seller ids are quoted into getOrderInfo, and RSA_PRIVATE is the key that
	 * sign passes to SignUtils.
	 */
	public static final String PARTNER = "";
	public static final String SELLER = "";
	public static final String RSA_PRIVATE = "";
	public static final String RSA_PUBLIC = "";

	private TextView textview_title, fun_usename_tv, fun_balance_tv,
			fun_money_tv, fun_pay_tv;
	private EditText fun_recharge_et;
	private Button singup_bt;
	private ImageButton go_back_common_btn;
	/**
	 * Holds the last accepted entry, rounded up to a multiple of 10; onClick sends one tenth of it
	 * as the order amount.
	 */
	private int manfen_number = 0;
	ShareUtils su;
	CourseFormorderEntity mCourseFormorderEntity = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lo_course_accounts_funding);
		su = new ShareUtils(this);
		initView();

	}

	private void initView() {
		go_back_common_btn = (ImageButton) this.findViewById(R.id.back_button);
		go_back_common_btn.setOnClickListener(this);
		textview_title = (TextView) this.findViewById(R.id.textview_title);
		fun_usename_tv = (TextView) findViewById(R.id.fun_usename_tv);
		fun_balance_tv = (TextView) findViewById(R.id.fun_balance_tv);
		fun_money_tv = (TextView) findViewById(R.id.fun_money_tv);
		fun_pay_tv = (TextView) findViewById(R.id.fun_pay_tv);
		fun_recharge_et = (EditText) findViewById(R.id.fun_recharge_et);

		textview_title.setText("账户充值");
		singup_bt = (Button) findViewById(R.id.singup_bt);
		singup_bt.setOnClickListener(this);

		fun_recharge_et.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Reads the whole field rather than s, so it sees the current text. An empty field
				// resets both labels to zero.
				if (!"".equals(fun_recharge_et.getText().toString())) {
					// Entries of up to nine digits stay below Integer.MAX_VALUE, so parseInt
					// cannot overflow. Longer entries only show a toast and leave manfen_number
					// and the labels at their last values.
					if (fun_recharge_et.getText().toString().length() < 10) {
						manfen_number = Integer.parseInt(fun_recharge_et
								.getText().toString());
						if (manfen_number % 10 == 0) {

						} else {
							// Rounds up to the next multiple of 10. For example, 23 gives (2 + 1)
							// * 10 = 30, shown as ￥3 and 3元, while 30 stays 30.
							manfen_number = (manfen_number / 10 + 1) * 10;
						}

						fun_money_tv.setText("￥" + manfen_number / 10);
						fun_pay_tv.setText((manfen_number / 10) + "元");
					} else {
						// A duration of 0 is the same as Toast.LENGTH_SHORT.
						Toast.makeText(LoCourseAccountsFundingActivity.this,
								"输入金额过大,建议分批购买", 0).show();
					}

				} else {
					fun_money_tv.setText("￥0");
					fun_pay_tv.setText("0元");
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
		case R.id.singup_bt:// 确认充值
			if (!"".equals(fun_recharge_et.getText().toString())) {
				// Writes the rounded value back into the field, which fires onTextChanged again;
				// since the value is already a multiple of 10, it is left unchanged. passport_id
				// falls back to 0 when none is stored.
				fun_recharge_et.setText(manfen_number + "");
				int passport_id = su.getInt("passport_id", 0);
				new GetFormorderTask().execute(passport_id + "", manfen_number
						/ 10 + "");
			} else {
				Toast.makeText(this, "输入数量有误", 0).show();
			}
			break;

		default:
			break;
		}
	}
	
	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_CHECK_FLAG = 2;

	/**
	 * Built on the main thread with the no-argument constructor, so its messages are handled on
	 * the main looper, where toasts and views may be touched.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				PayResult payResult = new PayResult((String) msg.obj);
				// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
				payResult.getResult();// 同步返回需要验证的信息
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为9000则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					// 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
					Toast.makeText(LoCourseAccountsFundingActivity.this, "支付成功",
							Toast.LENGTH_SHORT).show();
				} else {
					// 判断resultStatus 为非“9000”则代表可能支付失败
					// “8000” 代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(LoCourseAccountsFundingActivity.this,
								"支付结果确认中", Toast.LENGTH_SHORT).show();

					} else {
						// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
						Toast.makeText(LoCourseAccountsFundingActivity.this,
								"支付失败", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			}
			// Shows whatever object arrived with the check message as part of the toast text.
			case SDK_CHECK_FLAG: {
				Toast.makeText(LoCourseAccountsFundingActivity.this, "检查结果为："
						+ msg.obj, Toast.LENGTH_SHORT).show();
				break;
			}
			default:
				break;
			}
		};
	};

	/**
	 * The SDK_PAY_FLAG passed here is the what value that mHandler's first case matches.
	 */
	public void pay(final String payInfo) {
		PayUtils.pay(this, payInfo, mHandler, SDK_PAY_FLAG);
	}

	/**
	 * sign the order info. 对订单信息进行签名
	 * 
	 * @param content
	 *            待签名订单信息
	 */
	public String sign(String content) {
		return SignUtils.sign(content, RSA_PRIVATE);
	}

	/**
	 * get the sign type we use. 获取签名方式
	 * 
	 */
	public String getSignType() {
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
		orderInfo += "&notify_url=" + "\"" + "http://pay.example/apprecharge/notifyurl"
				+ "\"";

		// 服务接口名称， 固定值
		orderInfo += "&service=\"mobile.securitypay.pay\"";

		// 支付类型， 固定值
		orderInfo += "&payment_type=\"1\"";

		// 参数编码， 固定值
		orderInfo += "&_input_charset=\"utf-8\"";

		// 设置未付款交易的超时时间
		orderInfo += "&it_b_pay=\"30m\"";

		// 支付宝处理完请求后，当前页面跳转到商户指定页面的路径，可空
		orderInfo += "&return_url=\"m.alipay.com\"";
		// Produces key="value" pairs joined by &, with a fresh out_trade_no generated on each
		// call.
		return orderInfo;
	}

	/**
	 * get the out_trade_no for an order. 生成商户订单号，该值在商户端应保持唯一（可自定义格式规范）
	 * 
	 */
	public String getOutTradeNo() {
		SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss",
				Locale.getDefault());
		Date date = new Date();
		String key = format.format(date);

		Random r = new Random();
		key = key + r.nextInt();
		// The 10-character month-to-second stamp is followed by Random.nextInt, which may be
		// negative, and the result is cut to 15 characters. For example, 0412093015 plus
		// -123456789 gives 0412093015-1234.
		key = key.substring(0, 15);
		return key;
	}

	/**
	 * 创建订单
	 */
	public class GetFormorderTask extends
			AsyncTask<String, String, CourseFormorderEntity> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected CourseFormorderEntity doInBackground(String... params) {
			// Runs on a worker thread. params[0] is the passport id and params[1] is the amount,
			// both passed as strings from onClick.
			UserBusiness login = new UserBusiness(
					LoCourseAccountsFundingActivity.this);
			return login.formorder(params[0], params[1]);
		}

		@Override
		protected void onPostExecute(CourseFormorderEntity result) {
			super.onPostExecute(result);
			// Runs on the main thread. A null entity means no order was created, so no payment is
			// started.
			if (result != null) {
				mCourseFormorderEntity = result;
				// The payment string comes already signed inside the entity, not from getOrderInfo
				// or sign.
				pay(result.getSignstr());
			} else {
				// 提交失败
				Toast.makeText(LoCourseAccountsFundingActivity.this, "创建订单失败", 0)
						.show();
			}

		}

	}
}
