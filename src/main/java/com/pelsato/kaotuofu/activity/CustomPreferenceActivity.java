/*
 * Shows the personal-centre screen. It shows the account name, email and phone, and offers logout,
 * cache clearing and a collapsible about text. initView, called from onCreate, loads sPreferences,
 * and onResume depends on that. On each resume the login state is rebuilt from preferences. If a
 * password is saved, the labels are first filled from the local user database and then overwritten
 * by GetUserMessgeTask when the server reply arrives. The is_login flag is shared state: onResume
 * sets it, the click handler and the fetch task read it, and the logout dialog clears it.
 */
package com.pelsato.kaotuofu.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsato.kaotuofu.BaseActivity;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.UserBusiness.UserBusiness;
import com.pelsato.kaotuofu.db.UserDataBase;
import com.pelsato.kaotuofu.entity.User;
import com.pelsato.kaotuofu.jumpcontrol.ActivityJumpControl;
import com.pelsato.kaotuofu.utils.FileUtils;
import com.pelsato.kaotuofu.utils.ShareUtils;
import com.pelsato.kaotuofu.util.SharedPreferencesUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 个人中心界面
 *
 */
public class CustomPreferenceActivity extends BaseActivity implements
        View.OnClickListener {
    private RelativeLayout userNameLayout, emailLayout, mobileLayout;

    private ImageButton back_button;

    private TextView textview_title, textview_username, textview_email,
            textview_mobile, textview_about;
    private ImageView btn_text_hide;

    private Button logoutButton;

    private Button clearDataButton;

    /**
     * Rebuilt on every resume from the saved uid and uname and handed to GetUserMessgeTask, which
     * uses only its id.
     */
    private User mUser;

    private ContextWrapper mActivity;

    /**
     * Set true only in onResume when a password is saved, and set false only by the logout dialog;
     * it decides whether row taps jump to login and whether fetched data is shown.
     */
    private boolean is_login = false;
    /**
     * Tracks whether the about text is expanded; btn_text_hide flips it together with the arrow
     * image.
     */
    private boolean text_visible = true;

    private int uid;

    /**
     * Assigned in initView, so onResume can read it only after onCreate has run.
     */
    private SharedPreferences sPreferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.preference);
        initView();

    }

    @Override
    protected void onResume() {
        // 如果本地存有密码，则视为已登录并刷新用户信息
        if (sPreferences.getBoolean("isSavePassword", false)) {
            mUser = new User();
            mUser.setUserid(sPreferences.getInt("uid", 0));
            mUser.setUsername(sPreferences.getString("uname", ""));
            is_login = true;
            // The local record is shown immediately; the labels are replaced later, on the main
            // thread, when the background fetch finishes.
            getLocalUserData(sPreferences.getInt("uid", 0));
            new GetUserMessgeTask().execute(mUser);
        } else {
            mUser = new User();
            mUser.setUserid(sPreferences.getInt("uid", 0));
            mUser.setUsername(sPreferences.getString("uname", ""));
        }

        if (is_login) {
            logoutButton.setVisibility(View.VISIBLE);

        }
        super.onResume();
    }

    /**
     * The labels are reset to placeholders first, so a null lookup result or an empty stored
     * username leaves "未设置" and "未绑定" showing; the uid is passed to the lookup as a decimal
     * string.
     */
    protected void getLocalUserData(int uid) {
        textview_username.setText("未设置");
        textview_email.setText("未绑定");
        textview_mobile.setText("未绑定");
        UserDataBase userdb = new UserDataBase(this);
        User u = userdb.checkUserByUseID(uid + "");
        textview_username.setVisibility(View.VISIBLE);
        if (u != null && !"".equals(u.getUsername())) {
            try {
                // A null username passes the empty check above and makes contains throw here; the
                // catch lets the email and phone lines below still run. Names containing "@qq" or
                // "@sina" get a generic account label instead of the raw name.
                if (u.getUsername().contains("@qq")) {
                    textview_username.setText("QQ用户");
                } else if (u.getUsername().contains("@sina")) {
                    textview_username.setText("sina微博用户");
                } else
                    textview_username.setText(u.getUsername());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The literal text "null" is treated like an empty value, so it never replaces the
            // placeholder; the phone number below follows the same rule.
            if (!"".equals(u.getEmail()) && !"null".equals(u.getEmail())) {
                textview_email.setText(u.getEmail());
            }
            if (!"".equals(u.getPhoneNumber())
                    && !"null".equals(u.getPhoneNumber())) {
                textview_mobile.setText(u.getPhoneNumber());
            }
        }

    }

    /**
     * @Description 初始化组件
     */
    private void initView() {
        userNameLayout = (RelativeLayout) findViewById(R.id.userNameLayout);
        emailLayout = (RelativeLayout) findViewById(R.id.emailLayout);
        mobileLayout = (RelativeLayout) findViewById(R.id.mobileLayout);

        back_button = (ImageButton) findViewById(R.id.back_button);
        textview_title = (TextView) findViewById(R.id.textview_title);
        textview_username = (TextView) findViewById(R.id.textview_username);
        textview_email = (TextView) findViewById(R.id.textview_email);
        textview_mobile = (TextView) findViewById(R.id.textview_mobile);
        btn_text_hide = (ImageView) findViewById(R.id.btn_text_hide);
        textview_about = (TextView) findViewById(R.id.textview_about);

        logoutButton = (Button) findViewById(R.id.logoutButton);
        clearDataButton = (Button) findViewById(R.id.ClearDataButton);

        back_button.setOnClickListener(this);
        userNameLayout.setOnClickListener(this);
        emailLayout.setOnClickListener(this);
        mobileLayout.setOnClickListener(this);
        btn_text_hide.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
        clearDataButton.setOnClickListener(this);

        sPreferences = SharedPreferencesUtil.getInstance(this);
        uid = sPreferences.getInt("uid", 0);

        File file = new File(Environment.getExternalStorageDirectory()
                + "/kaotuofu");

        // The size number is turned into a string, and only its first four characters are shown
        // with an MB suffix. For example, "12.3456" is shown as "12.3MB".
        String str_size = FileUtils.getSize(file) + "";

        // listFiles() 在目录不存在时返回 null
        File[] files = file.listFiles();
        // The length check keeps substring(0, 4) from throwing on strings shorter than four
        // characters. Those strings, and a directory with two or fewer entries, fall back to the
        // 0MB label.
        if (files != null && files.length > 2 && str_size.length() > 3) {
            clearDataButton.setText("删除听力缓存文件("
                    + str_size.substring(0, 4) + "MB)");
        } else {
            clearDataButton.setText("删除听力缓存文件(0MB)");
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                this.finish();
                break;
            case R.id.ClearDataButton:
                // Deletion runs on a background thread; the label is reset only when the task
                // reports success.
                new GetClearUpTask().execute("");
                break;
            case R.id.userNameLayout:
                // When already logged in, tapping the name row does nothing.
                if (!is_login) {
                    ActivityJumpControl.getInstance(this).gotoLogin();
                }

                break;
            case R.id.emailLayout:
                if (!is_login) {
                    ActivityJumpControl.getInstance(this).gotoLogin();
                } else {
                    // The label text doubles as state: the completion screen opens only while the
                    // placeholder is showing, so an email that is already bound cannot be changed
                    // from here; the mobile row works the same way.
                    if (textview_email.getText().toString().equals("未绑定")) {
                        ActivityJumpControl.getInstance(this)
                                .gotoCompleteEmailInfo();
                    }
                }
                break;
            case R.id.mobileLayout:
                if (!is_login) {
                    ActivityJumpControl.getInstance(this).gotoLogin();
                } else {
                    if (textview_mobile.getText().toString().equals("未绑定")) {
                        ActivityJumpControl.getInstance(this).gotoCompleteInfo();
                    }
                }
                break;
            case R.id.logoutButton:
                // Logout happens only after the user confirms in this dialog.
                SetShortCutShowDialog logoutDialog = new SetShortCutShowDialog(
                        this, R.style.myDialogTheme, 2);
                logoutDialog.show();
                break;
            case R.id.btn_text_hide:

                if (text_visible) {
                    textview_about.setVisibility(View.GONE);
                    btn_text_hide
                            .setImageResource(R.drawable.preference_text_hide_down);
                    text_visible = false;
                } else {
                    textview_about.setVisibility(View.VISIBLE);
                    btn_text_hide
                            .setImageResource(R.drawable.preference_text_hide_up);
                    text_visible = true;
                }

                break;
        }
    }

    /**
     * As an inner class, its OK handler changes the enclosing activity's login flag, preferences
     * and labels directly; cancel only closes the dialog.
     */
    public class SetShortCutShowDialog extends Dialog {

        public SetShortCutShowDialog(final Context context, int theme,
                                     int defaultChoose) {
            super(context, theme);

            this.setContentView(R.layout.shortcutdialog);

            Button button_cancel = (Button) findViewById(R.id.button_cancel);
            Button button_ok = (Button) findViewById(R.id.button_ok);

            button_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    is_login = false;
                    // Clears uid, isSavePassword and passport_id but keeps uname, and clears the
                    // ShareUtils user that the launcher routes by. With
                    // isSavePassword false, the next onResume will not treat the user as logged
                    // in. commit writes synchronously before the labels change.
                    sPreferences
                            .edit()
                            .putInt("uid", 0)
                            .putBoolean("isSavePassword", false)
                            .putInt("passport_id", 0).commit();
                    ShareUtils shareUtils = new ShareUtils(context);
                    shareUtils.saveInt("passport_id", 0);
                    shareUtils.saveInt("userid", 0);
                    shareUtils.saveString("username", "");
                    logoutButton.setVisibility(View.GONE);
                    // "未登录" differs from the "未绑定" placeholders, and with is_login false any row
                    // tap now leads to the login screen.
                    textview_username.setText("未登录");
                    textview_email.setText("未登录");
                    textview_mobile.setText("未登录");
                    dismiss();
                }
            });

            button_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }
    }

    /**
     * Fetches the profile by user id off the main thread. It returns null when the lookup gives
     * null or encoding fails, and in that case the labels are left as they are.
     */
    public class GetUserMessgeTask extends AsyncTask<User, String, User> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected User doInBackground(User... params) {
            User u = params[0];
            User return_u = null;
            UserBusiness mUserBusiness = new UserBusiness(
                    CustomPreferenceActivity.this);
            String uid;
            try {
                // The numeric id is URL-encoded as UTF-8 before the request; a plain integer such
                // as 42 comes out unchanged as "42".
                uid = URLEncoder.encode(u.getUserid() + "", "utf-8");
                u = mUserBusiness.getUserInfo(uid);

                if (u != null) {
                    return_u = u;
                }
            } catch (UnsupportedEncodingException e) {
            }

            return return_u;
        }

        @Override
        protected void onPostExecute(User result) {
            super.onPostExecute(result);
            // is_login is checked again on completion, so a logout confirmed while the request was
            // running keeps the "未登录" labels. The empty check comes before the null check, which
            // works because "".equals(null) is false.
            if (is_login && result != null && !"".equals(result.getUsername())
                    && result.getUsername() != null) {
                is_login = true;
                textview_username.setText("未设置");
                textview_email.setText("未绑定");
                textview_mobile.setText("未绑定");
                // For names containing qq, sina or renren markers, the empty statement keeps the
                // "未设置" placeholder. This differs from getLocalUserData, which shows a named
                // account label.
                if (result.getUsername().contains("@qq")
                        || result.getUsername().contains("@sina")
                        || result.getUsername().contains("@renren"))
                    ;
                else
                    textview_username.setText(result.getUsername());
                if (!"".equals(result.getEmail())
                        && !"null".equals(result.getEmail())) {
                    textview_email.setText(result.getEmail());
                }
                if (!"".equals(result.getPhoneNumber())
                        && !"null".equals(result.getPhoneNumber())) {
                    textview_mobile.setText(result.getPhoneNumber());
                }

            }

        }

    }

    /**
     * Passes the kaotuofu directory on external storage to FileUtils.deleteFile, and returns "1"
     * whenever that call returns without throwing. DictationListenCoverActivity opens its question
     * databases under this same root directory.
     */
    public class GetClearUpTask extends AsyncTask<String, String, String> {

        File file = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {
            String param = params[0];
            String status = "0";

            file = new File(Environment.getExternalStorageDirectory()
                    + "/kaotuofu");

            FileUtils.deleteFile(file);

            status = "1";
            return status;
        }

        @Override
        protected void onPostExecute(String result) {

            super.onPostExecute(result);
            // The label is reset to 0MB directly rather than by measuring the directory again.
            if ("1".equals(result)) {
                Toast.makeText(CustomPreferenceActivity.this, "清理缓存文件成功.",
                        Toast.LENGTH_SHORT).show();
                clearDataButton.setText("删除听力缓存文件(0MB)");
            }

        }
    }

}
