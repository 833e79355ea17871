/*
 * Runs the course purchase screen: it shows the course passed in the intent, lets the user choose
 * a class session from a spinner, and collects a QQ number and phone number. Pressing the sign-up
 * button creates an order on a background task, hands the returned signed string to PayUtils.pay,
 * and receives the payment result back on mHandler. A success status then starts a second
 * background task that records the purchase, broadcasts the change and closes this screen together
 * with the course details screen. The price rounded up to a multiple of ten and the chosen session
 * id (use_check_cid) are the state shared between these steps.
 */
package com.pelsato.kaotuofu.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsato.kaotuofu.BaseAppCompatActivity;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.UserBusiness.UserBusiness;
import com.pelsato.kaotuofu.entity.CourseDetailsEntity;
import com.pelsato.kaotuofu.entity.CourseDetailsItemEntity;
import com.pelsato.kaotuofu.entity.CourseFormorderEntity;
import com.pelsato.kaotuofu.entity.ResultStatus;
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
import java.util.List;
import java.util.Locale;
import java.util.Random;

/*
 * 课程支付
 */

public class LoCourseAccountsBuyActivity2 extends BaseAppCompatActivity implements View.OnClickListener {

  public static final String PARTNER = "";

  public static final String SELLER = "";

  public static final String RSA_PRIVATE = "";
  public static final String RSA_PUBLIC = "";

  /**
   * Passed to PayUtils.pay as the message code and matched in mHandler to recognise the payment
   * result message.
   */
  private static final int SDK_PAY_FLAG = 1;
  private static final int SDK_CHECK_FLAG = 2;

  public static int ITEMCOURSER = 1;

  private ImageButton go_back_common_btn;
  private TextView textview_title;

  private View buy_all_lay;
  private View buy_item_lay1;

  private TextView buy_name_tv;//课程名称
  private TextView buy_tiem_tv;//课程时长
  private TextView buy_balance_tv;//账户余额
  private EditText buy_qq_et;//qq
  private EditText buy_tel_et;//手机
  private TextView buy_zhye_tv;//占位
  private TextView lo_price_tv;//价格
  private TextView buy_jxj_tv;//奖学金
  private TextView buy_kcjg_tv;//课程折扣

  private Button singup_bt;
  private LinearLayout coures_time_layout;
  private Spinner buy_item_spinner;

  /**
   * "0" means no session chosen; onClick refuses to create an order while it holds that value.
   * onCreate overwrites it from the intent, and the spinner overwrites it on each selection.
   */
  String use_check_cid = "0";
  private String cid;

  /**
   * Holds the course price rounded up to a multiple of ten; its value divided by ten is what is
   * shown and sent as the order amount.
   */
  private int neepaymanfenbi = 0;
  CourseFormorderEntity mCourseFormorderEntity = null;
  CourseDetailsEntity mCourseDetailsEntity = null;
  ShareUtils su = null;

  @SuppressLint("HandlerLeak")
  private Handler mHandler = new Handler() {
    // Runs on the main thread, so it can show toasts and start GetConsumeTask directly after the
    // payment result arrives.
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case SDK_PAY_FLAG: {
          // msg.obj is expected to be the raw result string; PayResult parses it, and only its
          // status code decides the branch below.
          PayResult payResult = new PayResult((String) msg.obj);
          payResult.getResult();
          String resultStatus = payResult.getResultStatus();

          // 判断resultStatus 为“9000”则代表支付成功
          if (TextUtils.equals(resultStatus, "9000")) {
            Toast.makeText(LoCourseAccountsBuyActivity2.this, "支付成功", Toast.LENGTH_SHORT).show();
            //发请求消费
            if (!"".equals(buy_qq_et.getText().toString()) && !"".equals(buy_tel_et.getText().toString())) {
              // Argument order must match consume(params[0..3]): passport id (0 when none is
              // stored), session id, QQ, phone.
              new GetConsumeTask().execute(new String[] { su.getInt("passport_id", 0) + "", use_check_cid, buy_qq_et.getText().toString(),
                  buy_tel_et.getText().toString() });//调用接口
            } else {
              Toast.makeText(LoCourseAccountsBuyActivity2.this, "qq或电话号码不能为空", Toast.LENGTH_SHORT).show();
            }
          } else if (TextUtils.equals(resultStatus, "8000")) {
            // “8000” 代表支付结果还在等待确认
            Toast.makeText(LoCourseAccountsBuyActivity2.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
          } else {
            // 其他状态代表支付失败
            Toast.makeText(LoCourseAccountsBuyActivity2.this, "支付失败", Toast.LENGTH_SHORT).show();
          }
          break;
        }
        case SDK_CHECK_FLAG: {
          Toast.makeText(LoCourseAccountsBuyActivity2.this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
          break;
        }
        default:
          break;
      }
    }
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.lo_course_accounts_buy2);
    // Keeps the soft keyboard closed when the screen opens; controlKeyboardLayout handles it once
    // the user focuses a field.
    this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    // Must be read before initView, which dereferences mCourseDetailsEntity for the name, price
    // and session list.
    mCourseDetailsEntity = (CourseDetailsEntity) getIntent().getSerializableExtra("mCourseDetailsEntity");
    su = new ShareUtils(this);
    use_check_cid = getIntent().getStringExtra("use_check_cid");
    cid = getIntent().getStringExtra("cid");
    initView();
    // Called after initView because buy_all_lay and singup_bt are only assigned there.
    controlKeyboardLayout(buy_all_lay, singup_bt);
  }

  private void initView() {//初始化数据
    go_back_common_btn = (ImageButton) findViewById(R.id.back_button);
    go_back_common_btn.setOnClickListener(this);
    textview_title = (TextView) findViewById(R.id.textview_title);
    buy_all_lay = findViewById(R.id.buy_all_lay);
    buy_item_lay1 = findViewById(R.id.buy_item_lay1);
    buy_name_tv = (TextView) findViewById(R.id.buy_name_tv);
    buy_tiem_tv = (TextView) findViewById(R.id.buy_tiem_tv);
    buy_balance_tv = (TextView) findViewById(R.id.buy_balance_tv);
    buy_qq_et = (EditText) findViewById(R.id.buy_qq_et);
    buy_tel_et = (EditText) findViewById(R.id.buy_tel_et);
    buy_zhye_tv = (TextView) findViewById(R.id.buy_zhye_tv);
    lo_price_tv = (TextView) findViewById(R.id.lo_price_tv);
    buy_jxj_tv = (TextView) findViewById(R.id.buy_jxj_tv);
    buy_kcjg_tv = (TextView) findViewById(R.id.buy_kcjg_tv);

    textview_title.setText("课程支付");
    singup_bt = (Button) findViewById(R.id.singup_bt);
    singup_bt.setOnClickListener(this);

    buy_name_tv.setText(mCourseDetailsEntity.getName());
    // Integer division drops the remainder, e.g. a price of 125 shows as 12.
    buy_balance_tv.setText(mCourseDetailsEntity.getPrice() / 10 + "");

    // Shows the full unrounded price as a negative amount.
    buy_kcjg_tv.setText("-" + mCourseDetailsEntity.getPrice() + "");
    //自己支付的金额
    neepaymanfenbi = mCourseDetailsEntity.getPrice();

    // Rounds up to the next multiple of ten, e.g. 123 becomes (12 + 1) * 10 = 130, shown as ¥13;
    // 120 is left as is and shown as ¥12.
    if (neepaymanfenbi % 10 == 0) {//能被十整除
    } else {//不能被十整除，向上取整到十的倍数
      neepaymanfenbi = (neepaymanfenbi / 10 + 1) * 10;
    }
    lo_price_tv.setText("￥" + neepaymanfenbi / 10);

    coures_time_layout = (LinearLayout) findViewById(R.id.coures_time_layout);
    buy_item_spinner = (Spinner) findViewById(R.id.buy_item_spinner);
    // The adapter keeps the entity's own list, so the setIs_can_buy calls in getView change the
    // same items this activity reads.
    MyAdapter _MyAdapter = new MyAdapter(this, mCourseDetailsEntity.getItemList());
    buy_item_spinner.setAdapter(_MyAdapter);

    buy_item_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the same list the adapter displays, so the chosen row's id becomes the
        // session id sent with the purchase.
        use_check_cid = mCourseDetailsEntity.getItemList().get(position).getId();
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });

    //课程时长
    if ("44".equals(cid)) {
      // Only these cid values set a duration text; any other cid leaves buy_tiem_tv with the text
      // its layout gives it.
      buy_tiem_tv.setText("课程时长:" + "15天");
    } else if ("45".equals(cid)) {
      buy_tiem_tv.setText("课程时长:" + "15天");
    } else if ("42".equals(cid)) {
      buy_tiem_tv.setText("课程时长:" + "15天");
    } else if ("43".equals(cid)) {
      buy_tiem_tv.setText("课程时长:" + "15天");
    } else if ("93".equals(cid)) {
      buy_tiem_tv.setText("课程时长:" + "3天");
    }

  }

  /**
   * Scrolls root so that scrollToView sits just above the soft keyboard while it is open, and
   * restores the layout when it closes.
   */
  private void controlKeyboardLayout(final View root, final View scrollToView) {
    root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

      @Override
      public void onGlobalLayout() {
        // Runs on every layout pass of the tree, so the check below is repeated each time the
        // keyboard opens, closes or the layout changes.
        Rect rect = new Rect();
        //获取root在窗体的可视区域
        root.getWindowVisibleDisplayFrame(rect);
        //获取root在窗体的不可视区域高度(被其他View遮挡的区域高度)
        int rootInvisibleHeight = root.getRootView().getHeight() - rect.bottom;
        //若不可视区域高度大于100，则键盘显示
        if (rootInvisibleHeight > 100) {
          // Example: root view height 1920 and visible bottom 1100 give 820 hidden pixels, so the
          // keyboard counts as open; a button at y 1500 with height 120 gives a scroll of 1500 +
          // 120 - 1100 = 520.
          int[] location = new int[2];
          //获取scrollToView在窗体的坐标
          scrollToView.getLocationInWindow(location);
          //计算root滚动高度，使scrollToView在可见区域的底部
          int srollHeight = (location[1] + scrollToView.getHeight()) - rect.bottom;
          root.scrollTo(0, srollHeight);

          // Hides this section while typing so less of the form has to scroll; it is shown again
          // when the keyboard closes.
          buy_item_lay1.setVisibility(View.GONE);
        } else {
          //键盘隐藏
          root.scrollTo(0, 0);
          buy_item_lay1.setVisibility(View.VISIBLE);
        }
      }
    });
  }

  @Override
  public void onClick(View v) {

    if (v.getId() == R.id.back_button) {
      this.finish();
    } else if (v.getId() == R.id.singup_bt) {
      //友盟统计
      if ("44".equals(cid)) {
        // Each known cid sends the courseBooking event with its own label; other cids send no
        // event.
        MobclickAgent.onEvent(this, "courseBooking", "听");
      } else if ("45".equals(cid)) {
        MobclickAgent.onEvent(this, "courseBooking", "说");
      } else if ("42".equals(cid)) {
        MobclickAgent.onEvent(this, "courseBooking", "读");
      } else if ("43".equals(cid)) {
        MobclickAgent.onEvent(this, "courseBooking", "写");
      } else if ("93".equals(cid)) {
        MobclickAgent.onEvent(this, "courseBooking", "点题");
      }

      //判断逻辑
      // 1、判断开课班次  2、qq和电话号码 3、创建订单
      if ("0".equals(use_check_cid)) {
        // Checks run in this order, so a missing session is reported before empty QQ or phone
        // fields.
        Toast.makeText(LoCourseAccountsBuyActivity2.this, "选择开课班次", Toast.LENGTH_SHORT).show();
      } else if ("".equals(buy_qq_et.getText().toString()) || "".equals(buy_tel_et.getText().toString())) {
        Toast.makeText(LoCourseAccountsBuyActivity2.this, "qq或电话号码不能为空", Toast.LENGTH_SHORT).show();
      } else {

        // Rounds again in case the value is not yet a multiple of ten, so the division below sends
        // a whole amount, e.g. 130 is sent as 13.
        if (neepaymanfenbi % 10 == 0) {

        } else {//不能被十整除，向上取整到十的倍数
          neepaymanfenbi = (neepaymanfenbi / 10 + 1) * 10;
        }
        // The passport id falls back to 0 when none is stored; the result is handled in
        // GetFormorderTask.onPostExecute.
        new GetFormorderTask().execute(new String[] { su.getInt("passport_id", 0) + "", neepaymanfenbi / 10 + "" });//调用接口
      }
    }
  }

  /**
   * The outcome does not return here; it arrives later on mHandler as an SDK_PAY_FLAG message.
   */
  public void pay(String payInfo) {
    PayUtils.pay(this, payInfo, mHandler, SDK_PAY_FLAG);
  }

  /**
   * Signs content with the RSA_PRIVATE key through SignUtils.
   */
  public String sign(String content) {
    return SignUtils.sign(content, RSA_PRIVATE);
  }

  /**
   * Returned as a ready key="value" pair so it can be appended to a signed order string.
   */
  public String getSignType() {
    return "sign_type=\"RSA\"";
  }

  /**
   * create the order info. 创建订单信息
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
    // Every value is wrapped in double quotes and the pairs are joined with &, in the order they
    // were appended.
    return orderInfo;
  }

  /**
   * get the out_trade_no for an order. 获取订单号
   */
  public String getOutTradeNo() {

    // Produces ten digits: month, day, hour, minute, second.
    SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss", Locale.getDefault());
    Date date = new Date();
    String key = format.format(date);

    Random r = new Random();
    // Appends a random int, which can be negative, so a minus sign may end up inside the number.
    key = key + r.nextInt();
    // Keeps the ten time digits plus the first five characters of the random part.
    key = key.substring(0, 15);
    return key;
  }

  //下拉列表
  class MyAdapter extends BaseAdapter {
    private Context mContext;
    private List<CourseDetailsItemEntity> mList;

    /**
     * Stores the list itself, not a copy, so changes to its items show up both here and in the
     * activity.
     */
    public MyAdapter(Context pContext, List<CourseDetailsItemEntity> pList) {
      mContext = pContext;
      mList = pList;
    }

    //获取数组的大小
    @Override
    public int getCount() {
      return mList.size();
    }

    //获取数组中的一项
    @Override
    public Object getItem(int position) {
      return mList.get(position);
    }

    //获取ID
    @Override
    public long getItemId(int position) {
      // The row position doubles as the id; the session id comes from the list item instead.
      return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
      // Inflates a new row on every call rather than reusing convertView.
      View view = LayoutInflater.from(mContext).inflate(R.layout.lo_spinner_item, null);
      if (view != null) {
        ImageView coures_statue_iv1 = (ImageView) view.findViewById(R.id.coures_statue_iv1);
        TextView coures_statue_tv1 = (TextView) view.findViewById(R.id.coures_statue_tv1);
        TextView coures_time_tv1 = (TextView) view.findViewById(R.id.coures_time_tv1);
        TextView coures_title_tv1 = (TextView) view.findViewById(R.id.coures_title_tv1);

        // An empty alias falls back to the session name.
        if (!"".equals(mList.get(position).getAlias())) {
          coures_title_tv1.setText(mList.get(position).getAlias());
        } else {
          coures_title_tv1.setText(mList.get(position).getName());
        }

        // Both times must be present to show a date range; if either one is empty the row shows
        // the pending text instead.
        if (!"".equals(mList.get(position).getTask_starttime()) && !"".equals(mList.get(position).getTask_endtime())) {
          coures_time_tv1.setText(DateUtils.getDateToStringYueRi(StringUtil.getLongFromString(mList.get(position).getTask_starttime()))
              + "-" + DateUtils.getDateToStringYueRi(StringUtil.getLongFromString(mList.get(position).getTask_endtime())));

        } else {
          coures_time_tv1.setText("待定");
        }

        //视图逻辑
        if ("1".equals(mList.get(position).getAccess())) {//已购课程
          // Already purchased sessions show a text badge and are marked with is_can_buy "1".
          coures_statue_iv1.setVisibility(View.GONE);
          coures_statue_tv1.setVisibility(View.VISIBLE);
          coures_statue_tv1.setText("课程已购");
          mList.get(position).setIs_can_buy("1");
        } else {//未购课程
          // A limit of 0 means no limit, so no badge is shown. Example: a limit of 30 with 29
          // bought can still be bought, while 30 bought shows the full badge.
          if (mList.get(position).getLimit_count() != 0) {//有报名人数限制
            //报名的人数小于限制的人数，说明可以继续报名
            if (mList.get(position).getLimit_count() > mList.get(position).getBuyed_count()) {
              mList.get(position).setIs_can_buy("0");//可以购买
              coures_statue_iv1.setVisibility(View.GONE);
              coures_statue_tv1.setVisibility(View.GONE);
            } else {
              //报名的人数达到限制人数，说明课程已经满了。
              coures_statue_tv1.setText("课程已满");
              // A full session keeps whatever is_can_buy value it already had; only the open
              // branch sets it to "0".
              coures_statue_tv1.setVisibility(View.VISIBLE);
              coures_statue_iv1.setVisibility(View.GONE);
            }
          } else {//图标不需要显示
            coures_statue_iv1.setVisibility(View.GONE);
            coures_statue_tv1.setVisibility(View.GONE);
          }
        }
      }
      return view;
    }

  }

  /**
   * 课程消耗异步请求
   */
  @SuppressLint("ShowToast")
  public class GetConsumeTask extends AsyncTask<String, String, ResultStatus> {

    @Override
    protected void onPreExecute() {
      super.onPreExecute();
      // Stored in the activity-level progress field so that onPostExecute can dismiss the same
      // dialog.
      progress = new AlertProgressDialog(LoCourseAccountsBuyActivity2.this);
      progress.showProgress();
    }

    @Override
    protected ResultStatus doInBackground(String... params) {
      UserBusiness login = new UserBusiness(LoCourseAccountsBuyActivity2.this);
      // Makes the network call off the main thread using the four values that mHandler passed in.
      return login.consume(params[0], params[1], params[2], params[3]);
    }

    @Override
    protected void onPostExecute(final ResultStatus result) {
      super.onPostExecute(result);
      progress.dismissProgress();
      // A null result only closes the dialog, and no message is shown.
      if (result != null) {
        if (result.getStatus() == 1) {
          Toast.makeText(LoCourseAccountsBuyActivity2.this, "购买课程成功", Toast.LENGTH_SHORT).show();
          // Broadcast with record_type 5 for any receivers listening for the go_intent action.
          Intent in = new Intent("go_intent");
          in.putExtra("record_type", 5);
          sendBroadcast(in);
          // Also closes the course details screen through its static reference, so the user does
          // not return to it after buying.
          if (LoCourseDetaisActivity1.mActivity != null) {
            LoCourseDetaisActivity1.mActivity.finish();
          }
          LoCourseAccountsBuyActivity2.this.finish();
        } else {
          //-1075 课程 不存在 -1003 用户不存在  -1060 账号余额不足   -1076课程 已满 -1063已经 购买 此课程 -1004服务器异常 -9999系统错误
          String errorStr = "购买失败";
          // Only the first error code is mapped to a message; an empty list or an unlisted code
          // keeps the generic failure text.
          if (result.getErrorList().size() > 0) {
            switch (result.getErrorList().get(0)) {

              case -1075://课程 不存在
                errorStr = "课程 不存在";
                break;
              case -9999://系统错误
                errorStr = "系统错误";
                break;
              case -1004://服务器异常
                errorStr = "服务器异常";
                break;
              case -1063://已经 购买 此课程
                errorStr = "已经 购买 此课程";
                break;
              case -1003://用户不存在
                errorStr = "用户不存在";
                break;
              case -1060://账号余额不足
                errorStr = "账号余额不足";
                break;
              case -1076://课程 已满
                errorStr = "课程 已满";
                break;
            }
          }
          Toast.makeText(LoCourseAccountsBuyActivity2.this, errorStr, Toast.LENGTH_SHORT).show();
        }
      }
    }
  }

  /**
   * ============以下有关支付宝=================
   */
  /**
   * 创建订单请求
   */
  public class GetFormorderTask extends AsyncTask<String, String, CourseFormorderEntity> {

    @Override
    protected void onPreExecute() {
      super.onPreExecute();
    }

    @Override
    protected CourseFormorderEntity doInBackground(String... params) {
      UserBusiness login = new UserBusiness(LoCourseAccountsBuyActivity2.this);
      // Params are the passport id and the amount already divided by ten, as built in onClick.
      return login.formorder(params[0], params[1]);
    }

    @Override
    protected void onPostExecute(CourseFormorderEntity result) {
      super.onPostExecute(result);
      // A non-null order starts payment with its signed string; a null result ends the flow with a
      // failure toast.
      if (result != null) {
        //开始支付宝支付
        mCourseFormorderEntity = result;
        pay(result.getSignstr());

      } else {
        Toast.makeText(LoCourseAccountsBuyActivity2.this, "创建订单失败", Toast.LENGTH_SHORT).show();
      }
    }
  }

  /**
   * Shared by all GetConsumeTask runs; each run replaces it in onPreExecute before dismissing it
   * in onPostExecute.
   */
  AlertProgressDialog progress = null;
}
