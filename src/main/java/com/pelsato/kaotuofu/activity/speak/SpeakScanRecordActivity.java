/*
 * Shows the intro screen for a scanned speaking question, using a JSON string passed in the
 * launching intent. initData reads qid and source from it, then either posts message 1 to the
 * handler at once (tag "-1") or starts a download (tag "1"). The download callback unzips the
 * archive on a worker thread and then posts message 1. Handling message 1 loads the question
 * record from the extracted sqlite file and fills the title and intro text for that source. The
 * start button hands the record and start time to SpeakScanTextActivity.
 */
package com.pelsato.kaotuofu.activity.speak;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.db.SpeakDataBase;
import com.pelsato.kaotuofu.entity.SpeakDataBean;
import com.pelsato.kaotuofu.myview.MyTextView;
import com.pelsato.kaotuofu.utils.ActivityCallback;
import com.pelsato.kaotuofu.utils.AlertProgressDialog;
import com.pelsato.kaotuofu.utils.CommonUtils;
import com.pelsato.kaotuofu.utils.Configs;
import com.pelsato.kaotuofu.utils.Controler;
import com.pelsato.kaotuofu.utils.SdcardUtil;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives download results through ActivityCallback.ICallback, matched by QUES_ID.
 */
public class SpeakScanRecordActivity extends AppCompatActivity implements ActivityCallback.ICallback, View.OnClickListener {
	private MyTextView mTextviewTitle;
	private ImageButton mBackButton;
	private RelativeLayout mRecordContent;   //内容主体
	private TextView mRecordTvTitle;
	private TextView mRecordTvContent;
	private RelativeLayout mRecordStart;   //开始录音
	private SpeakDataBean speakQuestionBean;
	/**
	 * Read from the loaded question record and used to build the screen title.
	 */
	private int order_index;
	/**
	 * Time in milliseconds taken when initData starts, forwarded as the "cost" extra.
	 */
	private long cost;
	private int seq;
	private SpeakDataBase speakDataBase;
	/**
	 * Request id given to Controler so that the callbacks can recognise this download.
	 */
	private final int QUES_ID = 100;

	private String qid_result;
	private String source;
	private String resultString;
	/**
	 * Only "-1" (post message 1 at once) and "1" (download first) lead to any action in initData.
	 */
	private String isDowloadTag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_speak_record);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			resultString = bundle.getString("resultString");
			isDowloadTag = bundle.getString("isDowloadTag");
		}
		speakDataBase = new SpeakDataBase(this);
		initViews();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initViews() {
		mTextviewTitle = (MyTextView) findViewById(R.id.textview_title);
		mBackButton = (ImageButton) findViewById(R.id.back_button);
		mRecordContent = (RelativeLayout) findViewById(R.id.record_content);
		mRecordTvTitle = (TextView) findViewById(R.id.record_tv_title);
		mRecordTvContent = (TextView) findViewById(R.id.record_tv_content);
		mRecordStart = (RelativeLayout) findViewById(R.id.record_start);
		mRecordStart.setOnClickListener(this);
		mBackButton.setOnClickListener(this);
	}

	private void initData() {
		cost = System.currentTimeMillis();
		try {
			JSONObject object = new JSONObject(resultString);
			qid_result = object.getString("qid");
			source = object.getString("source");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		mTextviewTitle.setText("托福口语录音机");
		// The dialog is dismissed either by the handler's case 1 or by the rejection branch just
		// below.
		progress.showKouYuProgress();
		networkUrl = "http://img.download.example/toefl/zip/speaking/v2/" + qid_result + ".zip";
		fileNamePath = Configs.local_path + "/shuoshuo";
		// A null qid skips the check; any other qid must name a direct child of the base folder,
		// or the screen stops here.
		if (qid_result != null && !isInsideFolder(new File(fileNamePath), qid_result)) {
			progress.dismissProgress();
			Toast.makeText(this, "下载失败,请重新扫描！", Toast.LENGTH_SHORT).show();
			return;
		}
		fileName = qid_result + ".zip";
		if (isDowloadTag.equals("-1")) {
			if (source.equals("1")) {
				handler.sendEmptyMessage(1);
			} else if (source.equals("4")) {
				handler.sendEmptyMessage(1);
			} else if (source.equals("15")) {
				handler.sendEmptyMessage(1);
			}
		} else if (isDowloadTag.equals("1")) {
			if (source.equals("1")) {
				DownLoadKouYu(qid_result);
			} else if (source.equals("4")) {
				DownLoadKouYu(qid_result);
			} else if (source.equals("15")) {
				DownLoadKouYu(qid_result);
			}
		}
	}

	/**
	 * Canonicalises base, base/name and base/name.zip and returns true only when both child paths
	 * start with the base prefix and base/name has no separator after that prefix. With base
	 * /d/shuoshuo, "../x" gives /d/x and fails the prefix test, while "a/b" gives /d/shuoshuo/a/b
	 * and fails the separator test. An IOException gives false.
	 */
	private boolean isInsideFolder(File base, String name) {
		try {
			String basePath = base.getCanonicalPath();
			String childPath = new File(base, name).getCanonicalPath();
			String zipPath = new File(base, name + ".zip").getCanonicalPath();
			// The trailing separator stops a sibling such as /d/shuoshuo2 from matching the prefix
			// /d/shuoshuo.
			String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
			return childPath.startsWith(prefix) && zipPath.startsWith(prefix)
					&& childPath.indexOf(File.separatorChar, prefix.length()) < 0;
		} catch (IOException e) {
			return false;
		}
	}

	private void DownLoadKouYu(String qid_result) {
		if (!CommonUtils.isNetWorkConnected(getApplicationContext())) {
			Toast.makeText(this, "暂无网络，请先连接网络！", Toast.LENGTH_SHORT).show();
		} else {
			// Downloads networkUrl into fileNamePath/fileName and reports back to this activity
			// under QUES_ID.
			new Controler(getApplicationContext(), networkUrl, fileNamePath, fileName,
					5, QUES_ID, null, 0, this);
		}
	}

	@Override
	public void onCallback(int requestId, View v, int result, String data) {
		switch (requestId) {
			case QUES_ID:
				// A successful download leads to extraction, which then posts message 1.
				unpackZipTOFolder();
				break;
		}
	}

	@Override
	public void onFailCallback(int requestId, View v, int result, String data) {
		switch (requestId) {
			case QUES_ID:
				Toast.makeText(this, "下载失败,请重新扫描！", Toast.LENGTH_SHORT).show();
				break;
		}
	}

	/**
	 * Runs off the main thread and posts message 1 only after the unzip succeeds. If the zip is
	 * absent or extraction throws, no message is sent and the zip is not deleted.
	 */
	private void unpackZipTOFolder() {
		Thread unpackThread = new Thread(new Runnable() {
			@Override
			public void run() {
				File fromFileDir = new File(fileNamePath);
				if (!fromFileDir.exists()) {
					fromFileDir.mkdirs();
				}
				File fromFile = new File(fromFileDir, fileName);
				if (fromFile.exists()) {
					try {
						// The archive is extracted into fileNamePath/<qid>, which is the folder
						// the handler later queries.
						String toDir = fileNamePath + "/" + fileName.replace(".zip", "");
						File toFileDir = new File(toDir);
						if (!toFileDir.exists()) {
							toFileDir.mkdir();
						}
						SdcardUtil.upZipFile(fromFile, toDir);// 解压
						fromFile.delete();
						handler.sendEmptyMessage(1);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
		unpackThread.start();
	}

	String networkUrl = "";
	String fileNamePath = "";
	String fileName = "";
	/**
	 * Created with the activity at construction, before onCreate runs.
	 */
	AlertProgressDialog progress = new AlertProgressDialog(this);
	/**
	 * Built on the thread that constructs the activity, so handleMessage runs there and can touch
	 * the views.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					progress.dismissProgress();
					mRecordContent.setVisibility(View.VISIBLE);
					if (source.equals("1")) {//TPO
						// When the sqlite file is missing, a new download is started, and its
						// callback posts message 1 again. The query on the next line still runs
						// right away.
						File sqLitePath = new File(fileNamePath + "/" + qid_result + "/" + qid_result + ".sqlite");
						if (!sqLitePath.exists()) {
							DownLoadKouYu(qid_result);
						}
						speakQuestionBean = speakDataBase.getSpeakTPO(SpeakScanRecordActivity.this, fileNamePath + "/" + qid_result, qid_result);
						order_index = speakQuestionBean.getOrder_index();
						seq = speakQuestionBean.getSeq();
						// Pads single-digit numbers: order_index 3 and seq 2 give "TPO-03 Q2",
						// while 12 gives "TPO-12 Q2".
						if (order_index < 10) {
							mTextviewTitle.setText("TPO-0" + order_index + " Q" + seq);
						} else {
							mTextviewTitle.setText("TPO-" + order_index + " Q" + seq);
						}
						mRecordTvTitle.setText("Q" + seq + " 题型介绍");
						// Q1 and Q2 get the independent-task intro; every other seq gets the
						// integrated-task intro.
						if (seq == 1 || seq == 2) {
							mRecordTvContent.setText("TOEFL口语考试中的 Q" + seq + " 属于独立题，要求考生根据题目表达自己的观点并解释原因。问题会被朗读出来，同时出现在屏幕上。");
						} else {
							mRecordTvContent.setText("TOEFL口语考试中的 Q" + seq + " 属于综合题，要求考生针对给出的听力或阅读材料，总结、复述、解释其中的主要内容等。问题会被朗读出来，同时出现在屏幕上。");
						}
					} else if (source.equals("4")) {//黄金口语
						// Same missing-file handling as the TPO branch.
						File sqLitePath = new File(fileNamePath + "/" + qid_result + "/" + qid_result + ".sqlite");
						if (!sqLitePath.exists()) {
							DownLoadKouYu(qid_result);
						}
						speakQuestionBean = speakDataBase.getSpeakGOLD(SpeakScanRecordActivity.this, fileNamePath + "/" + qid_result, qid_result);
						order_index = speakQuestionBean.getOrder_index();
						seq = speakQuestionBean.getSeq();
						mTextviewTitle.setText("黄金口语" + order_index);
						mRecordTvTitle.setText("题型介绍");
						mRecordTvContent.setText("黄金口语80题是公认的口语备考必备资料，涵盖了几乎全部常见的口语话题。建议在时间允许的情况下，练习每道题目，并将答案背的滚瓜烂熟。");
					} else if (source.equals("15")) {//口语机经
						// Same missing-file handling as the TPO branch.
						File sqLitePath = new File(fileNamePath + "/" + qid_result + "/" + qid_result + ".sqlite");
						if (!sqLitePath.exists()) {
							DownLoadKouYu(qid_result);
						}
						speakQuestionBean = speakDataBase.getSpeakJJ(SpeakScanRecordActivity.this, fileNamePath + "/" + qid_result, qid_result);
						order_index = speakQuestionBean.getOrder_index();
						seq = speakQuestionBean.getSeq();
						mTextviewTitle.setText("学优口语机经");
						mRecordTvTitle.setText("题型介绍");
						mRecordTvContent.setText("经过学优口语名师们的搜集和整理，学优口语机经具有范围小、命中率高的优点。建议在临近考试之前，多多练习最近几期的机经题目。");
					}
					break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.record_start:
				// Forwards the parsed ids, the raw JSON, the loaded record and the start time to
				// the next screen.
				Intent in = new Intent(SpeakScanRecordActivity.this, SpeakScanTextActivity.class);
				in.putExtra("qid_result", qid_result);
				in.putExtra("resultString", resultString);
				in.putExtra("source", source);
				in.putExtra("speakQuestionBean", speakQuestionBean);
				in.putExtra("cost", cost);
				startActivity(in);
				// Finishing this screen means going back from the next screen does not return
				// here.
				finish();
				break;
			case R.id.back_button:
				finish();
				break;
		}
	}
}
