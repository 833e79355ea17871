/*
 * Shows a fixed "about" screen. The title bar gets a set heading, and a text view gets a block of
 * HTML that is built in code and rendered through Html.fromHtml. The back button closes the
 * activity. All setup happens once in onCreate after the layout is set, because initView looks its
 * views up in that layout.
 */
package com.pelsato.kaotuofu.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pelsato.kaotuofu.BaseActivity;
import com.pelsato.kaotuofu.R;

public class AboutKaotuofuActivity extends BaseActivity implements View.OnClickListener {
	private ImageButton back_button;
	private TextView textview_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_about_kaotuofu);
		initView();
	}

	/**
	 * Each findViewById call depends on setContentView having run first. Before it, the lookups
	 * return null and the listener and text calls would throw.
	 */
	private void initView() {
		back_button = (ImageButton) findViewById(R.id.back_button);
		back_button.setOnClickListener(this);
		textview_title = (TextView) findViewById(R.id.textview_title);
		textview_title.setText("关于我们");
		TextView textView_about = (TextView) findViewById(R.id.textView_about);
		// The markup is assembled piece by piece and turned into styled text only once, by the
		// Html.fromHtml call at the end.
		StringBuilder sb = new StringBuilder();  
        sb.append("<!doctype html>");  
        sb.append("<head>");
        sb.append("<style type='text/css'>");
        sb.append("");          
        sb.append("</style>");
        sb.append("</head>");
        sb.append("<body >");
        sb.append("<div style='padding-top:15px;font-size:16px;color:#3298d9;'>托福听力All in One</div>");
        sb.append("<div style='font-size:12px;text-align:left;color:#243257;wordSpacing:10px;'>为托福考生量身定做的听力模拟练习、逐句精听与听写功能，包含了市面上最主要的托福听力备考材料——TPO、老托福Part C和美国科学人60秒（SSS），未来还会根据大家的需求不断更新更多的听力备考材料，欢迎通过反馈给我们提出你的需求。</div>");
        sb.append("<div style='font-size:14px;text-align:left;padding-top:25px;'>逐句精听——唯有精细，方能优秀</div>");
        sb.append("<div style='font-size:12px;text-align:left;color:#243257'>根据我们的备考经验，只有认真地对每一个句子进行精听，吃透句子，方能从根本上提高托福的听力水平。因此我们提供的所有听力备考材料，都以句为单位进行了精确的切分，因此大家在练习时，可以一句一句反复回听，直到吃透为止。我们和你一样，认真、精细！</div>");
        sb.append("<div style='font-size:14px;text-align:left;padding-top:25px;color:#3298d9;'>关注托福·优学堂 <br>http://toefl.site.example</div>");
        sb.append("<div style='font-size:12px;text-align:left;color:#243257;'>托福听听由优学堂团队开发，除了托福听听以外，我们还有专门为托福口语练习而设计的托福说说app，以及我们的在线备考网站http://toefl.site.example，上面包含了托福备考中听说读写的所有备考资料与工具，欢迎访问使用。</div>");
        sb.append("<br><br>");
        sb.append("<div style='padding-top:15px;font-size:16px;'>优学堂</div>");
        sb.append("<div style='padding-top:15px;font-size:16px;'>Keep Moving Forward!</div>");
        sb.append("<br><br>");
        sb.append("</body></html>");
        String str_about = sb.toString();
        // The Spanned result from fromHtml is set directly, so the view shows formatted text
        // rather than the raw tags.
        textView_about.setText(Html.fromHtml(str_about));
	}

	/**
	 * Only the back button is registered with this listener. Any other id falls through to default
	 * and is ignored.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			finish();
			break;

		default:
			break;
		}
	}
}
