/*
 * Screen where the text of a speaking-task QR code is typed or pasted, checked and passed on.
 * Tapping OK sends the trimmed text to handleDecode, which accepts it only if it parses as a JSON
 * object with both qid and source keys; otherwise a toast appears and the screen stays open.
 * Accepted text goes unchanged to SpeakScanRecordActivity with a flag asking it to download the
 * task first, and this screen then closes.
 */
package com.pelsato.kaotuofu.zxing;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsato.kaotuofu.BaseActivity;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.activity.speak.SpeakScanRecordActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扫一扫：识别口语任务的二维码，然后打开口语录音（先下载题目）。
 * 这里没有摄像头解码，二维码的内容（一段 JSON）由输入框给出。
 */
public class MipcaActivityCapture extends BaseActivity {
	private ImageButton back_button;
	private TextView textview_title;
	private EditText edit_scan_result;
	private Button button_scan_ok;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mipca_capture);
		back_button = (ImageButton) findViewById(R.id.back_button);
		textview_title = (TextView) findViewById(R.id.textview_title);
		textview_title.setText("扫一扫");
		edit_scan_result = (EditText) findViewById(R.id.edit_scan_result);
		button_scan_ok = (Button) findViewById(R.id.button_scan_ok);
		back_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		button_scan_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimming drops spaces and line breaks around pasted text before parsing.
				handleDecode(edit_scan_result.getText().toString().trim());
			}
		});
	}

	/**
	 * 处理扫描结果：口语任务的 JSON 至少有 qid 和 source
	 */
	public void handleDecode(String resultString) {
		try {
			// Anything that is not a JSON object, empty text included, throws JSONException.
			JSONObject object = new JSONObject(resultString);
			// The values are discarded; getString is called only because it throws when a key is
			// absent.
			object.getString("qid");
			object.getString("source");
		} catch (JSONException e) {
			Toast.makeText(MipcaActivityCapture.this, "无法识别该二维码", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent(MipcaActivityCapture.this, SpeakScanRecordActivity.class);
		// The raw JSON text is forwarded, not the checked fields.
		intent.putExtra("resultString", resultString);
		// "1": 先下载题目
		intent.putExtra("isDowloadTag", "1");
		startActivity(intent);
		// Finishing removes this screen from the back stack, so Back from the recording screen
		// does not return here.
		finish();
	}
}
