package com.pelsato.kaotuofu.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelsato.kaotuofu.BaseActivity;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.UserBusiness.UserBusiness;
import com.pelsato.kaotuofu.db.UserDataBase;
import com.pelsato.kaotuofu.entity.LyricFullText;
import com.pelsato.kaotuofu.entity.LyricSentenceText;
import com.pelsato.kaotuofu.entity.SecondClassification;
import com.pelsato.kaotuofu.jumpcontrol.ActivityJumpControl;
import com.pelsato.kaotuofu.music.AllMusicMessage;
import com.pelsato.kaotuofu.utils.DateUtils;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Dictation screen that plays the audio one sentence at a time and hides the text rows until each
 * cell is tapped.
 */
public class DictationListenActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView txTitle, tx_current_sentence, tx_totle_sentence;

	private Button btnNext;

	private CheckBox btn_check_full_text;

	private TextView lrc_1_textview1, lrc_1_textview2, lrc_1_textview3,
			lrc_1_textview4, lrc_1_textview5, lrc_1_textview6, lrc_1_textview7;
	private TextView lrc_2_textview1, lrc_2_textview2, lrc_2_textview3,
			lrc_2_textview4, lrc_2_textview5, lrc_2_textview6, lrc_2_textview7;
	private TextView lrc_3_textview1, lrc_3_textview2, lrc_3_textview3,
			lrc_3_textview4, lrc_3_textview5, lrc_3_textview6, lrc_3_textview7;
	private TextView lrc_4_textview1, lrc_4_textview2, lrc_4_textview3,
			lrc_4_textview4, lrc_4_textview5, lrc_4_textview6, lrc_4_textview7;
	private TextView lrc_5_textview1, lrc_5_textview2, lrc_5_textview3,
			lrc_5_textview4, lrc_5_textview5, lrc_5_textview6, lrc_5_textview7;
	private TextView lrc_6_textview1, lrc_6_textview2, lrc_6_textview3,
			lrc_6_textview4, lrc_6_textview5, lrc_6_textview6, lrc_6_textview7;
	private TextView lrc_7_textview1, lrc_7_textview2, lrc_7_textview3,
			lrc_7_textview4, lrc_7_textview5, lrc_7_textview6, lrc_7_textview7;
	private TextView lrc_8_textview1, lrc_8_textview2, lrc_8_textview3,
			lrc_8_textview4, lrc_8_textview5, lrc_8_textview6, lrc_8_textview7;
	private TextView lrc_9_textview1, lrc_9_textview2, lrc_9_textview3,
			lrc_9_textview4, lrc_9_textview5, lrc_9_textview6, lrc_9_textview7;

	private String strTitle;
	private Button rightButton;

	private int uid;
	private PopupWindow popupWindow;
	private LyricFullText mLyricFullText;

	private AllMusicMessage allMusicMessage;

	private ArrayList<LyricSentenceText> mLyricSentenceTextList = new ArrayList<>();

	Handler handler = new Handler();
	private MediaPlayer mMediaPlayer;
	private int pro;

	private SecondClassification mSecondClassification;

	/**
	 * Zero-based index into mLyricSentenceTextList.
	 */
	private int currentSenPosition = 0;

	private int currentState = 1;

	private String exam_unique = "";

	private String secondClass;

	private void checkPlayModle() {
		switch (currentState) {
		default:
			break;
		}
	}

	private void updataDisplay() {
		txTitle.setText(secondClass);

		// Shown one-based, so index 0 displays "1".
		tx_current_sentence.setText(currentSenPosition + 1 + "");
		tx_totle_sentence.setText(mLyricSentenceTextList.size() + "");

	}

	private void pause() {
		currentState = 0;
		mMediaPlayer.pause();
	}

	/**
	 * Toggles playback. State 1 starts the player, schedules the runnable and sets 0. State 0
	 * pauses and sets 1.
	 */
	private void start() {
		switch (currentState) {
		case 0:
			currentState = 1;
			mMediaPlayer.pause();
			break;

		case 1:
			currentState = 0;
			mMediaPlayer.start();
			handler.postDelayed(runnable, 49L);
			break;
		}

		checkPlayModle();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_button:
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			} else {

				popupWindow.showAsDropDown(v);
			}
			break;
		case R.id.btn_playMusic_replay:
			currentState = 0;
			// Replay seeks back to the start of the current sentence. The start time is converted
			// to milliseconds because seekTo expects milliseconds.
			pro = DateUtils
					.getDateSecondMs(mLyricSentenceTextList.get(
							currentSenPosition).getStart_time());

			// The source is only set while not playing. If the player already has one, MediaPlayer
			// throws IllegalStateException, which is caught and printed, and the seek below goes
			// ahead on the loaded audio.
			if (!mMediaPlayer.isPlaying()) {
				try {
					mMediaPlayer.setDataSource(allMusicMessage.get_data());

					mMediaPlayer.prepare();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			mMediaPlayer.seekTo(pro);
			updataDisplay();

			mMediaPlayer.start();
			// The runnable is first run 49 ms after playback starts.
			handler.postDelayed(runnable, 49L);
			break;

		case R.id.btn_playMusic_next:
			start();

			currentState = 0;
			// Advancing to index size-1 swaps the button to the replay look. One more tap reaches
			// size and wraps to 0 with the next look restored. With 5 sentences, taps give 1, 2,
			// 3, 4 (replay icon), then 0.
			currentSenPosition++;
			Log.i("elan", currentSenPosition + "");

			if (currentSenPosition == mLyricSentenceTextList.size() - 1)
				btnNext.setBackgroundResource(R.drawable.all_replay_selector);

			// past the last sentence: wrap around to the first one
			if (currentSenPosition == mLyricSentenceTextList.size()) {
				currentSenPosition = 0;
				btnNext.setBackgroundResource(R.drawable.next_selector_dic);
			}
			pro = DateUtils
					.getDateSecondMs(mLyricSentenceTextList.get(
							currentSenPosition).getStart_time());
			inputTextData(currentSenPosition);
			mMediaPlayer.seekTo(pro);
			mMediaPlayer.start();
			Log.i("guozi", currentSenPosition + " "
					+ mLyricSentenceTextList.size() + "");
			// When unchecked, inputTextData runs a second time for the same index. When checked,
			// the full text replaces the single sentence.
			if (btn_check_full_text.isChecked()) {
				LookAllTextVisibility();
			} else {

				inputTextData(currentSenPosition);
			}
			handler.postDelayed(runnable, 49L);
			break;

		case R.id.pop_btn1:
			// The pending runnable is removed before release so it never runs against a released
			// player. The activity finishes right after.
			handler.removeCallbacks(runnable);
			mMediaPlayer.release();
			popupWindow.dismiss();

			ActivityJumpControl.getInstance(DictationListenActivity.this)
					.IntensiveListenActivity(strTitle, mSecondClassification);
			finish();
			break;
		case R.id.pop_btn2:
			popupWindow.dismiss();
			handler.removeCallbacks(runnable);
			mMediaPlayer.release();

			// Source "2" opens PBTHomeActivity with item = first_class - 28, so "30" gives 2.
			// Source "3" opens SSSHomeActivity with first_class - 58. Any other source only
			// finishes. Non-numeric first_class throws NumberFormatException.
			if (mSecondClassification.getSource().equals("2")) {
				Intent intent1 = new Intent(DictationListenActivity.this,
						PBTHomeActivity.class);
				// CLEAR_TOP brings an existing instance forward and closes the activities above
				// it.
				intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent1.putExtra("item", Integer.parseInt(mSecondClassification
						.getFirst_class()) - 28);
				startActivity(intent1);

			} else if (mSecondClassification.getSource().equals("3")) {
				Intent intent1 = new Intent(DictationListenActivity.this,
						SSSHomeActivity.class);
				intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent1.putExtra("item", Integer.parseInt(mSecondClassification
						.getFirst_class()) - 58);
				startActivity(intent1);

			}

			finish();

			break;


		// Tapping a cell layout only reveals its TextView. Rows 1–9 each have cells 1–7, and
		// nothing in this switch hides them again.
		case R.id.lrc_1_layout1:
			lrc_1_textview1.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_1_layout2:
			lrc_1_textview2.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_1_layout3:
			lrc_1_textview3.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_1_layout4:
			lrc_1_textview4.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_1_layout5:
			lrc_1_textview5.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_1_layout6:
			lrc_1_textview6.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_1_layout7:
			lrc_1_textview7.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_2_layout1:
			lrc_2_textview1.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_2_layout2:
			lrc_2_textview2.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_2_layout3:
			lrc_2_textview3.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_2_layout4:
			lrc_2_textview4.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_2_layout5:
			lrc_2_textview5.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_2_layout6:
			lrc_2_textview6.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_2_layout7:
			lrc_2_textview7.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_3_layout1:
			lrc_3_textview1.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_3_layout2:
			lrc_3_textview2.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_3_layout3:
			lrc_3_textview3.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_3_layout4:
			lrc_3_textview4.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_3_layout5:
			lrc_3_textview5.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_3_layout6:
			lrc_3_textview6.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_3_layout7:
			lrc_3_textview7.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_4_layout1:
			lrc_4_textview1.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_4_layout2:
			lrc_4_textview2.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_4_layout3:
			lrc_4_textview3.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_4_layout4:
			lrc_4_textview4.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_4_layout5:
			lrc_4_textview5.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_4_layout6:
			lrc_4_textview6.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_4_layout7:
			lrc_4_textview7.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_5_layout1:
			lrc_5_textview1.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_5_layout2:
			lrc_5_textview2.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_5_layout3:
			lrc_5_textview3.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_5_layout4:
			lrc_5_textview4.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_5_layout5:
			lrc_5_textview5.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_5_layout6:
			lrc_5_textview6.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_5_layout7:
			lrc_5_textview7.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_6_layout1:
			lrc_6_textview1.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_6_layout2:
			lrc_6_textview2.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_6_layout3:
			lrc_6_textview3.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_6_layout4:
			lrc_6_textview4.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_6_layout5:
			lrc_6_textview5.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_6_layout6:
			lrc_6_textview6.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_6_layout7:
			lrc_6_textview7.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_7_layout1:
			lrc_7_textview1.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_7_layout2:
			lrc_7_textview2.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_7_layout3:
			lrc_7_textview3.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_7_layout4:
			lrc_7_textview4.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_7_layout5:
			lrc_7_textview5.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_7_layout6:
			lrc_7_textview6.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_7_layout7:
			lrc_7_textview7.setVisibility(View.VISIBLE);
			break;
		// Checked shows the whole text. Unchecked refills the rows from the current sentence.
		case R.id.check_full_text:
			if (btn_check_full_text.isChecked()) {
				LookAllTextVisibility();
			} else {
				inputTextData(currentSenPosition);
			}
			break;

		case R.id.lrc_8_layout1:
			lrc_8_textview1.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_8_layout2:
			lrc_8_textview2.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_8_layout3:
			lrc_8_textview3.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_8_layout4:
			lrc_8_textview4.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_8_layout5:
			lrc_8_textview5.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_8_layout6:
			lrc_8_textview6.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_8_layout7:
			lrc_8_textview7.setVisibility(View.VISIBLE);
			break;

		case R.id.lrc_9_layout1:
			lrc_9_textview1.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_9_layout2:
			lrc_9_textview2.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_9_layout3:
			lrc_9_textview3.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_9_layout4:
			lrc_9_textview4.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_9_layout5:
			lrc_9_textview5.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_9_layout6:
			lrc_9_textview6.setVisibility(View.VISIBLE);
			break;
		case R.id.lrc_9_layout7:
			lrc_9_textview7.setVisibility(View.VISIBLE);
			break;

		}
	}

	/**
	 * Back toggles the popup, but super.onKeyDown is still returned, so the default back handling
	 * runs as well.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			} else {
				popupWindow.showAsDropDown(rightButton);
			}
			break;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Uploads one sentence result. Params are [0] passed through to UploadLyricResult, [1] lyric
	 * id, [2] exam unique and [3] type.
	 */
	public class UploadLyricTask extends AsyncTask<String, String, String> {

		String lyric_id = "";

		@Override
		protected String doInBackground(String... params) {

			UserBusiness login = new UserBusiness(DictationListenActivity.this);
			lyric_id = params[1];
			// Lyric id and type go in unquoted, so they must be numeric text, and exam unique must
			// not contain a double quote. For example "E1", "12", "2" give
			// [{"exam_unique":"E1","lyric_id":12,"type":2}].
			String result_list = "[{\"exam_unique\":\"" + params[2]
					+ "\",\"lyric_id\":" + lyric_id + ",\"type\":" + params[3]
					+ "}]";
			Log.i("ssss", "result_list" + result_list);
			return login.UploadLyricResult(params[0], result_list);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// Source "1" gives "TPO-<order>-<title>", "2" gives "PartC-<title>" and "3" gives
			// "SSS-<title>". Any other source leaves the title empty.
			String title = "";
			if (mSecondClassification.getSource().equals("1")) {

				title = "TPO-" + mSecondClassification.getOrder_index() + "-"
						+ mSecondClassification.getTitle();
			} else if (mSecondClassification.getSource().equals("2")) {
				title = "PartC-" + mSecondClassification.getTitle();

			}

			if (mSecondClassification.getSource().equals("3"))
				title = "SSS-" + mSecondClassification.getTitle();
			// Runs on the main thread. A result of "1" stores status "1" and anything else stores
			// "0". A null result throws here. The row uses the activity's exam_unique field, not
			// params[2].
			if (result.equals("1")) {

				new UserDataBase(DictationListenActivity.this)
						.insertIntensiveListeningResultData(uid + "",
								mLyricFullText.getId() + "", exam_unique,
								lyric_id, "2", "1",
								DateUtils.getNowDate1(),
								mSecondClassification.getSource(), title
						);
			} else {

				new UserDataBase(DictationListenActivity.this)
						.insertIntensiveListeningResultData(uid + "",
								mLyricFullText.getId() + "", exam_unique,
								lyric_id, "2", "0",
								DateUtils.getNowDate1(),
								mSecondClassification.getSource(), title
						);

			}

		}
	}

}
