/*
 * Binds a phone number to the stored user id in three network steps. The confirm button does two
 * jobs, chosen by phone_mark. While it is 1, a press requests an SMS code for an 11-character
 * number through GetPhoneIDCodeTask; on success a 60-second countdown starts, phone_mark becomes 0
 * and the code entry area appears. After that, a press sends the stored phoneNumber and a
 * 6-character code through CheckPhoneIDCodeTask, whose success chains into infoTask to bind the
 * number to uid and close the screen. Each task makes its request off the UI thread and reports
 * failures in the shared error text and icon.
 */
package com.pelsato.kaotuofu.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsato.kaotuofu.BaseActivity;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.UserBusiness.UserBusiness;
import com.pelsato.kaotuofu.entity.User;
import com.pelsato.kaotuofu.util.SharedPreferencesUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/*
 * 绑定手机页面
 */
public class CompleteInfoActivity extends BaseActivity implements
        View.OnClickListener {

    EditText phone_number;// 手机号码框
    RelativeLayout captcha_layout;// 验证码获取按钮
    ImageButton define_button;// 确定按钮
    private ImageButton back_button;// 返回按钮
    private ImageButton phone_delete_ib;// 删除按钮
    private TextView textview_title;// 标题
    private Button right_button;
    private LinearLayout layout1;// 验证码输入区域
    private LinearLayout layout2;// 时间计时
    EditText captcha_et;// 验证码框
    TextView captcha_time;// 计时时间
    /**
     * Read once in onCreate, when the activity has its context, so a uid stored later is not seen
     * here. It defaults to 0 when no "uid" key exists.
     */
    SharedPreferences sPreferences;
    /**
     * Sent as the first infoTask argument after conversion to a string, so a missing key binds
     * against "0".
     */
    private int uid;
    private TextView error_textView;//错误信息
    private ImageView error_imageview;//错误图标
    Intent mIntent;

    /**
     * Starts at 1 and is set to 0 once a code request succeeds. No shown code sets it back to 1,
     * so later confirm presses verify a code.
     */
    private int phone_mark = 1;// 标志点击情况
    /**
     * Passed unchanged to getPhoneIDCode; this class never changes it from 0.
     */
    private int flag = 0;// 标志用户所在的模块

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sPreferences = SharedPreferencesUtil.getInstance(CompleteInfoActivity.this);
        uid = sPreferences.getInt("uid", 0);
        setContentView(R.layout.ui_mobile_register);
        // initView must follow setContentView, because every findViewById call in it reads from
        // this layout.
        initView();
    }

    @Override
    protected void onDestroy() {
        // Drops any pending countdown tick so the runnable does not update captcha_time after the
        // activity is gone.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    private void initView() {
        phone_number = (EditText) findViewById(R.id.phone_number);
        captcha_et = (EditText) findViewById(R.id.captcha_et);//验证码框
        define_button = (ImageButton) findViewById(R.id.define_button);//确认按钮
        back_button = (ImageButton) findViewById(R.id.back_button);//返回按钮
        phone_delete_ib = (ImageButton) findViewById(R.id.phone_delete_ib);//删除按钮
        right_button = (Button) findViewById(R.id.right_button);//左上角右边按钮
        // right_button stays hidden; if its click reached onClick it would fall to the default
        // case and do nothing.
        right_button.setVisibility(View.GONE);
        captcha_time = (TextView) findViewById(R.id.captcha_time);//验证码计时
        error_textView = (TextView) findViewById(R.id.error_mobile_textview);//错误信息
        error_imageview = (ImageView) findViewById(R.id.error_mobile_imageview);//错误图标

        textview_title = (TextView) findViewById(R.id.textview_title);//标题
        captcha_layout = (RelativeLayout) findViewById(R.id.captcha_layout);
        layout1 = (LinearLayout) findViewById(R.id.linear1);
        layout2 = (LinearLayout) findViewById(R.id.linear2);
        // The code entry area and the timer stay hidden until a code request succeeds.
        layout1.setVisibility(View.GONE);
        layout2.setVisibility(View.GONE);
        // The clear button starts hidden, then the watcher below shows it whenever the number box
        // holds any text.
        phone_delete_ib.setVisibility(View.GONE);
        define_button.setOnClickListener(this);//确定
        captcha_layout.setOnClickListener(this);//验证码刷新
        back_button.setOnClickListener(this);//返回
        phone_delete_ib.setOnClickListener(this);//删除手机号码
        right_button.setOnClickListener(this);
        textview_title.setText("绑定手机号");

        phone_number.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (s.length() > 0) {
                    phone_delete_ib.setVisibility(View.VISIBLE);
                } else {
                    phone_delete_ib.setVisibility(View.GONE);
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
                // phone_mark picks the step: request a code while it is 1, otherwise verify the
                // typed code.
                if (phone_mark == 1) {// 发送验证码
                    String str = phone_number.getText().toString();
                    // Only the length is checked, so any 11 characters pass here; they are
                    // URL-encoded before sending.
                    if (str.length() == 11) {
                        error_textView.setVisibility(View.GONE);
                        error_imageview.setVisibility(View.GONE);
                        // Stored so that the verify step and infoTask use the number the code was
                        // sent to, even if the box is edited later, unless a resend stores a new
                        // one.
                        phoneNumber = str;
                        new GetPhoneIDCodeTask().execute(phoneNumber);
                    } else {
                        error_textView.setVisibility(View.VISIBLE);
                        error_imageview.setVisibility(View.VISIBLE);
                        error_textView.setText("请检查手机号.");
                    }
                } else {// 校验验证码

                    String str = captcha_et.getText().toString();
                    // The code must be exactly 6 characters; an empty box fails the same check.
                    if (str == null || "".equals(str) || str.length() != 6) {
                        error_textView.setVisibility(View.VISIBLE);
                        error_imageview.setVisibility(View.VISIBLE);
                        error_textView.setText("请检查验证码.");
                    } else {
                        error_textView.setVisibility(View.GONE);
                        error_imageview.setVisibility(View.GONE);
                        new CheckPhoneIDCodeTask().execute(phoneNumber, str);
                    }
                }
                break;
            case R.id.phone_delete_ib:
                phone_number.setText("");
                break;
            case R.id.captcha_layout:// 点击验证码获取按钮
                // Resends using whatever is in the box. This skips the length check, stores the
                // number in phoneNumber and leaves phone_mark as it is.
                phoneNumber = phone_number.getText().toString();
                new GetPhoneIDCodeTask().execute(phoneNumber);
                break;
            default:
                break;
        }
    }

    /**
     * 检测验证码的正确性
     */
    public class CheckPhoneIDCodeTask extends AsyncTask<String, String, User> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected User doInBackground(String... params) {
            // params holds the phone number and then the code, in the order onClick passes them.
            String numberPhone = params[0];
            String idcode = params[1];
            UserBusiness login = new UserBusiness(CompleteInfoActivity.this);
            User user = null;
            try {
                // Only the number is URL-encoded; the code goes as typed. If UTF-8 is rejected,
                // the exception is swallowed and null is returned, which onPostExecute shows as a
                // failure.
                String number = URLEncoder.encode(numberPhone, "utf-8");
                user = login.checkPhoneIDCode(number, idcode);

                if (null == user) {
                    user = null;
                }
            } catch (UnsupportedEncodingException e) {

            }
            return user;
        }

        @Override
        protected void onPostExecute(User result) {
            super.onPostExecute(result);
            // A null result or any status other than 1 counts as failure; only status 1 moves on
            // to binding.
            if (result == null
                    || result.getResultStatus().getStatus() != 1) {
                error_textView.setVisibility(View.VISIBLE);
                error_imageview.setVisibility(View.VISIBLE);
                if (result == null) {
                    error_textView.setText("验证失败~");
                    return;
                }
                ArrayList<Integer> errorList = result.getResultStatus()
                        .getErrorList();
                String str = "";
                // Error codes are read in order. -1047 replaces the message built so far, -1046
                // appends to it, and any other code appends a generic failure and stops the loop.
                // An empty list leaves an empty message with the icon showing.
                for (int i = 0; i < errorList.size(); i++) {
                    if (errorList.get(i) == -1047) {
                        str = "手机验证码错误~";
                    } else if (errorList.get(i) == -1046) {// 验证码已经失效
                        str += "手机验证码已过期~";
                    } else {
                        str += "验证失败~";
                        break;
                    }
                }
                error_textView.setText(str);
            } else {
                // Binding sends uid as a string, an empty second argument and the number stored
                // when the code was requested.
                new infoTask().execute(uid + "", "", phoneNumber);
            }
        }
    }

    String phoneNumber;

    /**
     * 获取手机验证码
     */
    public class GetPhoneIDCodeTask extends AsyncTask<String, String, User> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected User doInBackground(String... params) {
            String numberPhone = params[0];
            UserBusiness login = new UserBusiness(CompleteInfoActivity.this);
            User user = null;
            try {
                // The number is URL-encoded before sending, which leaves digits unchanged. An
                // encoding exception is swallowed and leaves null, which onPostExecute reports as
                // a system error.
                String number = URLEncoder.encode(numberPhone, "utf-8");
                user = login.getPhoneIDCode(number, flag);

                if (null == user) {
                    user = null;
                }
            } catch (UnsupportedEncodingException e) {

            }
            return user;
        }

        @Override
        protected void onPostExecute(User result) {
            super.onPostExecute(result);
            if (result == null
                    || result.getResultStatus().getStatus() != 1) {
                error_textView.setVisibility(View.VISIBLE);
                error_imageview.setVisibility(View.VISIBLE);
                if (result == null) {
                    error_textView.setText("系统错误~");
                    return;
                }
                ArrayList<Integer> errorList = result.getResultStatus()
                        .getErrorList();
                String str = "";
                // -1045 and -1015 each replace the message so far, so if both are present the
                // later one wins. Any other code appends the generic error and ends the loop.
                for (int i = 0; i < errorList.size(); i++) {
                    if (errorList.get(i) == -1045) {
                        str = "手机已经被注册~";
                    } else if (errorList.get(i) == -1015) {
                        str = "用户不存在~";
                    } else {
                        str += "系统错误~";
                        break;
                    }
                }
                error_textView.setText(str);
            } else {
                // Removing pending ticks first keeps a single countdown chain when a code is
                // requested again before the last countdown ended. Without it, time_s would drop
                // twice per second.
                handler.removeCallbacks(runnable);
                time_s = 60;
                handler.postDelayed(runnable, 1000);
                // From here on, the confirm button verifies codes instead of requesting them.
                phone_mark = 0;
                layout1.setVisibility(View.VISIBLE);
                layout2.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Built with the activity on the UI thread, so runnable runs there and can update captcha_time
     * directly.
     */
    Handler handler = new Handler();
    /**
     * Seconds left in the countdown; reset to 60 on each successful request and when the countdown
     * ends.
     */
    int time_s = 60;
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // Decrementing before display means the first tick, one second after the request,
            // shows 59. The tick that reaches 0 shows its count only briefly before the re-request
            // text replaces it.
            time_s--;
            captcha_time.setText("重新发送(" + time_s + ")");
            if (time_s == 0) {
                captcha_time.setText("重新获取验证码");
                // The chain would stop here anyway, because no further post is made on this
                // branch.
                handler.removeCallbacks(this);
                time_s = 60;
            } else {
                handler.postDelayed(this, 1000);
            }

        }
    };


    /*
     * 个人信息
     */
    public class infoTask extends AsyncTask<String, String, User> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected User doInBackground(String... params) {
            // params are uid, an empty string and the phone number, in the order
            // CheckPhoneIDCodeTask starts this task.
            UserBusiness login = new UserBusiness(CompleteInfoActivity.this);
            User user = null;
            try {
                // Any exception from InfoBusiness is swallowed and leaves null, which
                // onPostExecute reports as a binding failure.
                user = login.InfoBusiness(params[0], params[1], params[2]);

                if (user == null) {
                    user = null;
                }
            } catch (Exception e) {

            }
            return user;
        }

        @Override
        protected void onPostExecute(User result) {
            super.onPostExecute(result);
            if (result != null) {
                if (result.getResultStatus().getStatus() != 1) {
                    error_textView.setVisibility(View.VISIBLE);
                    error_imageview.setVisibility(View.VISIBLE);
                    String str = "";

                    ArrayList<Integer> errorList = result.getResultStatus()
                            .getErrorList();
                    // -1046 appends the expiry text; any other code appends the generic error and
                    // ends the loop. A list holding -1046 followed by another code shows both
                    // texts.
                    for (int i = 0; i < errorList.size(); i++) {
                        if (errorList.get(i) == -1046) {// 手机验证码已过期
                            str += "手机验证码已过期~";
                        } else {
                            str += "系统错误~";
                            break;
                        }
                    }
                    error_textView.setText(str);
                } else {
                    // The activity closes only when binding succeeds.
                    Toast.makeText(CompleteInfoActivity.this, "绑定成功~", Toast.LENGTH_LONG).show();
                    finish();
                }
            } else {
                error_textView.setText("绑定失败");
            }
        }
    }

}
