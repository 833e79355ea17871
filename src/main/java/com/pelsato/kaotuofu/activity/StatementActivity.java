/*
 * Shows a fixed disclaimer screen. onCreate inflates the layout and then initView sets the title,
 * routes the back button's taps to this activity's onClick, and fills the body TextView with one
 * long HTML string converted by Html.fromHtml. Pressing back closes the screen.
 */
package com.pelsato.kaotuofu.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pelsato.kaotuofu.BaseActivity;
import com.pelsato.kaotuofu.R;

/**
 * 免责声明界面
 */
public class StatementActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Back button in the title bar; its only job is to finish this activity through onClick.
     */
    private ImageButton back_button;// 返回键
    private TextView textview_title; // 标题

    /**
     * The order matters: the layout has to be set before initView, because findViewById only
     * searches the content view that is already inflated and would return null for every id
     * otherwise.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_statement_kaosifa);
        initView();
    }

    /**
     * Looks up the title bar views and the body text view, sets the fixed title, registers the
     * click listener, then renders the statement text.
     */
    private void initView() {
        back_button = (ImageButton) findViewById(R.id.back_button);
        textview_title = (TextView) findViewById(R.id.textview_title);
        textview_title.setText("免责声明");
        // Passing this sends the tap to the onClick method below, which this class provides as a
        // View.OnClickListener.
        back_button.setOnClickListener(this);
        TextView textView_about = (TextView) findViewById(R.id.textView_about);
        // Html.fromHtml turns the markup into a styled Spanned text before it reaches the
        // TextView. The p tags become paragraph breaks, which split the text into a heading and a
        // body for each of the five numbered sections. The text is built by string concatenation
        // inside the call, so changing the wording means editing these literals.
        textView_about
                .setText(Html
                        .fromHtml("用户使用声明<p><p style='font-size: 14;text-align:left;'>一、用户账号</p><p style='font-size: 12;text-align:left;color:#2f2413'>用户注册成功后，便成为托福听听的合法用户，会得到一个密码和帐号。用户需采取合理措施维护其密码和帐号的安全。"
                                + "用户对利用该密码和帐号所进行的一切活动负全部责任；由该等活动所导致的任何损失或损害由用户承担，考司法网不承担任何责任。</p>"
                                + "<p style='font-size:14px;text-align:left;padding-top:25px;'>二、用户承诺</p><p style='font-size:12;text-align:left;color:#2f2413'>用户同意遵守《中华人民共和国保守国家秘密法》、《中华人民共和国著作权法》、"
                                + " 《互联网电子公告服务管理规定》、《信息网络传播权保护条例》、《中华人民共和国计算机信息系统安全保护条例》、《计算机软件保护条例》等有关的法律、法规以及政府部门的规定。在任何情况下，如有他人投诉用户违反上述规定的，"
                                + "考司法网如果认为用户的行为可能违反上述法律、法规，"
                                + "考司法网可以在任何时候，有权不经事先通知终止向该用户提供服务。"
                                + " 考司法网欢迎用户举报任何违反上述法律或侵犯他人权利的上传内容，一经发现违法或侵权的上传内容，考司法网将根据相关的法律规定进行删除。"
                                + "</p><p style='font-size:14px;text-align:left;padding-top:25px;'>"
                                + "三、禁止行为</p><p style='font-size:12;text-align:left;color:#2f2413'>"
                                + "除注册协议所规定的禁止性规定外，用户承诺使用托福听听的过程中，尊重原创作者知识产权等合法权益，不得采取下列行为："
                                + "1、未经权利人许可，将不具有著作权的作品上传致托福听听网；"
                                + "2、未经托福听听网书面许可，将使用托福听听网站所载作品进行复制及进行信息网络传播；"
                                + "3、对他人作品进行评价过程中不得作出倾向性的恶意评价以及人身攻击；"
                                + "4、上传侵犯他人人身权的作品；"
                                + "5、上传泄漏他人商业机密、个人隐私、国家机密作品或者言论的。"
                                + "</p><p style='font-size:14px;text-align:left;padding-top:25px;'>"
                                + "四、处罚措施"
                                + "</p><p style='font-size: 12;text-align:left;color:#2f2413'>"
                                + "1、如果托福听听网发现用户违背本协议禁止性规定，有权利注销用户账户。用户依据《注册协议》发布或传送之任何信息、通讯资料和其它内容，如被删除或"
                                + "未予储存，考司法毋须承担任何责任。"
                                + "2、如果用户的违规行为侵犯他人权益或者违反国家法律禁止性规定，托福听听网有权利向权利人以及国家主管机关公开用户注册信息，该行为不视为侵犯用户隐私权。"
                                + "3、用户在注册账户时填写的电子邮件地址视为用户联系地址，就客户端使用过程中出现的事宜，托福听听网将通过该邮箱地址与用户进行联系。"
                                + "</p><p style='font-size:14px;text-align:left;padding-top:25px;'>"
                                + "五、免责声明</p><p style='font-size: 12;text-align:left;padding-bottom:15px;'>"
                                + "托福听听网站以及客户端为互联网服务提供商，为网络用户提供在线考试相关服务以及沟通交流平台，考司法网并不针对用户提供试题内容或者资料下载等实质性内容服务。"
                                + "根据《侵权责任法》以及《信息网络传播权保护条例》规定，对于用户个人侵权行为，考司法网不承担民事责任。"
                                + "</p></body></html>"));

    }

    /**
     * Only back_button registers this listener, so it is the only id the switch handles. Any other
     * view id falls through the switch and does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                this.finish();
                break;
        }
    }
}
