/*
 * Cover screen shown before an intensive-listening exercise. initData runs once in onCreate. It
 * reads the passed SecondClassification, opens that item's downloaded SQLite file to get the audio
 * duration, and formats an item number and chapter labels from a second database. It also picks a
 * title by source. initView runs on every onResume, binds the views and writes those precomputed
 * strings. Starting moves on to IntensiveListenActivity1, while the right button and the back key
 * return to a source-specific home screen, and all three paths finish this activity.
 */
package com.pelsato.kaotuofu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsato.kaotuofu.BaseActivity;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.db.SecondLevelDataBase;
import com.pelsato.kaotuofu.db.TuofuDownDataBase;
import com.pelsato.kaotuofu.entity.QuestionEntity;
import com.pelsato.kaotuofu.entity.SecondClassification;
import com.pelsato.kaotuofu.music.AllMusicMessage;
import com.pelsato.kaotuofu.music.MusicData;
import com.pelsato.kaotuofu.music.Util;

public class IntensiveListenCoverActivity extends BaseActivity implements
		View.OnClickListener {
	private Button btn_start, btn_continue;
	/**
	 * Duration shown as Chinese minutes and seconds; it stays null if the question row could not
	 * be read.
	 */
	private String durationText;
	private SecondClassification mSecondClassification;
	private TextView right_button, textview_title;
	private TextView tv_sentenceSize, tv_sentenceTitle, tv_testTime,
			tv_sentenceNum, tv_testNum1, tv_testNum2, tv_testNum4;
	private TextView tv_restart;
	private String strNumber;
	private String firstClass = "";
	/**
	 * secondClass is either empty or starts with "-", so it appends directly to strNumber in
	 * initView.
	 */
	private String secondClass,secondTitle;
	/**
	 * Set by initData only when a question row exists; getDuration is read from it right after
	 * loading.
	 */
	private AllMusicMessage allMusicMessage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dictationlisten_cover);
		initData();
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		initView();
	}

	private void initData() {
		mSecondClassification = (SecondClassification) getIntent()
				.getSerializableExtra("mSecondClassification");
		// 通过0，0来取第一句话的时长，进而取音频时长
		QuestionEntity mQuestionEntity = new TuofuDownDataBase(this,
				Environment.getExternalStorageDirectory() + "/kaotuofu/"
						+ mSecondClassification.getFileName()
								.replace(".zip", ""),
				mSecondClassification.getQid() + ".sqlite")
				.getQuestionEntity("0", "0");
		if (mQuestionEntity != null) {
			// The shared list is emptied first, so the size check below always passes and the
			// audio message is loaded fresh from this item's database.
			MusicData.allMusicList.clear();
			if (MusicData.allMusicList.size() == 0) {
				allMusicMessage = new TuofuDownDataBase(this,
						Environment.getExternalStorageDirectory()
								+ "/kaotuofu/"
								+ mSecondClassification.getFileName().replace(
										".zip", ""),
						mSecondClassification.getQid() + ".sqlite")
						.getAudioMessage(mQuestionEntity,
								mSecondClassification.getFileName());
			}
			durationText = Util.toTime(allMusicMessage.getDuration());
			// 01:48---> 1分48秒
			durationText = durationText.replaceAll(":(0?)", "分");
			durationText += "秒";
			durationText = durationText.replaceAll("^0", "");
		} else {
			Toast.makeText(this, "该题数据库出错,请您选择其他题目练习", Toast.LENGTH_SHORT).show();
		}
		// 题号：在第4、第6位后插入"."
		strNumber = "";
		// Example: order_index "12345678" becomes "1234.56.78", because dots follow index 3 and
		// index 5; a string of four characters or fewer gets no dots.
		if (mSecondClassification.getOrder_index() != null
				&& !"".equals(mSecondClassification.getOrder_index())) {
			for (int i = 0; i < mSecondClassification.getOrder_index()
					.length(); i++) {
				strNumber += mSecondClassification.getOrder_index().charAt(i);
				if (i == 3 || i == 5) {
					strNumber += ".";
				}
			}
		} else {
			strNumber = "00";
		}
		// 章节
		String[] mclass = new SecondLevelDataBase(this)
				.checkSecondClassificationClass(mSecondClassification.getQid());
		// Index 0 holds the first-level chapter name and index 1 the second-level name; any value
		// containing "null" is blanked.
		firstClass = mclass[0];
		if (firstClass == null || firstClass.contains("null")) {
			firstClass = "";
		}
		// Source "3" always shows a fixed "-60s" suffix instead of the looked-up second-level
		// name.
		if (mSecondClassification.getSource().equals("3")) {
			secondClass = "-60s";
		} else {
			secondClass = "-" + mclass[1];
		}
		if (secondClass == null || secondClass.contains("null")) {
			secondClass = "";
		}
		// getSource must parse as an integer; values other than 1 to 3 leave the screen title
		// empty.
		switch (Integer.parseInt(mSecondClassification.getSource())) {
		case 1:
			secondTitle = "TPO精听练习";
			break;
		case 2:
			secondTitle = "老托PartC精听练习";
			break;
		case 3:
			secondTitle = "科学60秒精听练习";
			break;
		default:
			secondTitle = "";
			break;
		}

	}

	/**
	 * Runs from onResume, so views are looked up again and refilled on every return, using the
	 * strings computed once in onCreate.
	 */
	public void initView() {

		btn_start = (Button) findViewById(R.id.btn_start);
		btn_continue = (Button) findViewById(R.id.btn_continue);
		tv_restart = (TextView) findViewById(R.id.tv_restart);
		right_button = (TextView) findViewById(R.id.right_button);
		textview_title = (TextView) findViewById(R.id.textview_title);
		btn_start.setOnClickListener(this);
		right_button.setOnClickListener(this);
		tv_sentenceSize = (TextView) findViewById(R.id.tv_testSize);
		tv_sentenceTitle = (TextView) findViewById(R.id.tv_sentenceTitle);
		tv_testTime = (TextView) findViewById(R.id.tv_testTime);
		tv_sentenceNum = (TextView) findViewById(R.id.tv_testNum);
		tv_testNum2 = (TextView) findViewById(R.id.tv_testNum2);
		tv_testNum4 = (TextView) findViewById(R.id.tv_testNum4);
		tv_testNum1 = (TextView) findViewById(R.id.tv_testNum1);
		// The cover always starts in the fresh-start state: the continue and restart controls are
		// hidden.
		btn_start.setVisibility(View.VISIBLE);
		btn_continue.setVisibility(View.GONE);
		tv_restart.setVisibility(View.GONE);
		tv_testNum1.setText("时长");
		tv_testNum2.setVisibility(View.GONE);
		tv_sentenceNum.setVisibility(View.GONE);
		tv_testNum4.setVisibility(View.GONE);
		textview_title.setText(secondTitle);
		tv_sentenceTitle.setText(mSecondClassification.getTitle());
		tv_sentenceSize.setText(durationText + "");
		tv_testTime.setText(strNumber + secondClass + " " + firstClass);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_button:
			// Source "2" and source "3" each open their own home screen, with the item index
			// derived from first_class by a fixed per-source offset; other sources open nothing
			// and just finish.
			if (mSecondClassification.getSource().equals("2")) {
				Intent mIntent1;
				mIntent1 = new Intent(IntensiveListenCoverActivity.this,
						PBTHomeDicationActivity.class);
				// FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance of the home screen in the
				// task and removes the activities above it.
				mIntent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				mIntent1.putExtra(
						"item",
						Integer.parseInt(mSecondClassification
								.getFirst_class()) - 28);
				startActivity(mIntent1);
			} else if (mSecondClassification.getSource().equals("3")) {
				Intent mIntent1;
				mIntent1 = new Intent(IntensiveListenCoverActivity.this,
						SSSHomeDicationActivity.class);
				mIntent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				mIntent1.putExtra(
						"item",
						Integer.parseInt(mSecondClassification
								.getFirst_class()) - 58);
				startActivity(mIntent1);
			}
			finish();
			break;
		case R.id.btn_start:
			Intent intent = new Intent(IntensiveListenCoverActivity.this,
					IntensiveListenActivity1.class);
			intent.putExtra("secondTitle", secondTitle);
			// The same SecondClassification and title are forwarded, so the exercise screen needs
			// no database lookups for them.
			intent.putExtra("mSecondClassification", mSecondClassification);
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: {
			// Back follows the same navigation as the right button before the default back
			// handling runs.
			if (mSecondClassification.getSource().equals("2")) {
				Intent mIntent1;
				mIntent1 = new Intent(IntensiveListenCoverActivity.this,
						PBTHomeDicationActivity.class);
				mIntent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				mIntent1.putExtra(
						"item",
						Integer.parseInt(mSecondClassification
								.getFirst_class()) - 28);
				startActivity(mIntent1);
			} else if (mSecondClassification.getSource().equals("3")) {
				Intent mIntent1;
				mIntent1 = new Intent(IntensiveListenCoverActivity.this,
						SSSHomeDicationActivity.class);
				mIntent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				mIntent1.putExtra(
						"item",
						Integer.parseInt(mSecondClassification
								.getFirst_class()) - 58);
				startActivity(mIntent1);
			}
			finish();
		}
		}
		return super.onKeyDown(keyCode, event);
	}
}
