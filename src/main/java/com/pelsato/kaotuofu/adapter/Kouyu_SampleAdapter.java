/*
 * Lists the sample answers of one speaking question and plays each sample's audio on request. Each
 * row shows a numbered title and the sample text, and shows its audio control only when the
 * database has a sample file name for it. All rows share one MediaPlayer. Clicking a row pauses
 * the question audio, stops the record list's playback, then toggles this player through
 * `currentState`. A per-click timer rewrites the row's time label with the elapsed seconds. The
 * row icons are tracked by position in two maps, so the completion handler and click logic can
 * switch the icons of whichever row `currtten` names.
 */
package com.pelsato.kaotuofu.adapter;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.db.DBManager;
import com.pelsato.kaotuofu.entity.QuestionEntity;
import com.pelsato.kaotuofu.entity.SampleEntity;
import com.pelsato.kaotuofu.myview.GifView;
import com.pelsato.kaotuofu.utils.Configs;
import com.pelsato.kaotuofu.utils.MyMediaPlayer;
import com.pelsato.kaotuofu.utils.Utils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 口语样本列表适配器
 */
public class Kouyu_SampleAdapter extends BaseAdapter {
	private Context context;
	private QuestionEntity questionEntity;

	private String qid;
	private MediaPlayer mMediaPlayerSample;
	private MyMediaPlayer mmp;
	private DBManager db;
	String mp3_path;
	/**
	 * Keyed by list position and overwritten on every `getView`, so each entry holds the views
	 * currently bound to that position.
	 */
	Map<Integer, GifView> animatedIcons = new HashMap<Integer, GifView>();
	Map<Integer, ImageView> staticIcons = new HashMap<Integer, ImageView>();
	// 问题音频播放器
	MediaPlayer questionMediaPlayer;
	Kouyu_RecordAdapter kouyu_recordAdapter;
	/**
	 * Created without a Looper argument, so it runs on the thread that built the adapter. It is
	 * sent a message on playback completion, and then pauses the playing row's animation and shows
	 * its static icon again.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			animatedIcons.get(currtten).setPaused(!mMediaPlayerSample.isPlaying());
			staticIcons.get(currtten).setVisibility(View.VISIBLE);
		}
	};
	/**
	 * 1 means the next `start()` call starts playback; 0 means it pauses. Completion resets it to
	 * 1.
	 */
	private int currentState = 1;
	/**
	 * Position of the row whose icons follow the shared player.
	 */
	private int currtten = 0;
	/**
	 * The timer started by the latest `timeCount` call; older timers stop at their next tick.
	 */
	private volatile Timer mCountTimer;

	public Kouyu_SampleAdapter(Context context, QuestionEntity questionEntity,
			String qid, DBManager db, MediaPlayer questionMediaPlayer,
			Kouyu_RecordAdapter kouyu_recordAdapter) {
		super();
		this.context = context;
		this.questionEntity = questionEntity;
		this.qid = qid;
		this.db = db;
		// Sample files are resolved as this directory plus the sample's name from the database.
		this.mp3_path = Configs.local_path + "/shuoshuo/" + qid + "/";
		this.mMediaPlayerSample = new MediaPlayer();
		this.mmp = new MyMediaPlayer(context, mMediaPlayerSample);
		this.questionMediaPlayer = questionMediaPlayer;
		this.kouyu_recordAdapter = kouyu_recordAdapter;
	}

	/**
	 * The record list, built after this adapter, so that a sample stops its playback.
	 */
	public void setRecordAdapter(Kouyu_RecordAdapter kouyu_recordAdapter) {
		this.kouyu_recordAdapter = kouyu_recordAdapter;
	}

	/**
	 * Stops only a playing sample, then rebinds every row so the animations return to their paused
	 * first frame.
	 */
	public void finish() {
		if (mMediaPlayerSample != null && mMediaPlayerSample.isPlaying()) {
			mMediaPlayerSample.stop();
			notifyDataSetChanged();

		}

	}

	@Override
	public int getCount() {
		return questionEntity.getSimple().size();
	}

	@Override
	public Object getItem(int position) {

		return position;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.sample_list_item, null);
			holder.relative_item = (RelativeLayout) convertView
					.findViewById(R.id.relative_item);
			holder.tv_sample_title = (TextView) convertView
					.findViewById(R.id.tv_sample_title);
			holder.tv_sample_content = (TextView) convertView
					.findViewById(R.id.tv_sample_content);
			holder.relative_audio = (RelativeLayout) convertView
					.findViewById(R.id.relative_audio);
			holder.record_gif = (GifView) convertView
					.findViewById(R.id.record_gif);
			holder.im_record_gif = (ImageView) convertView
					.findViewById(R.id.im_record_gif);
			holder.tv_audio_time = (TextView) convertView
					.findViewById(R.id.tv_audio_time);
			holder.view_line = convertView.findViewById(R.id.view_line);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 监听样本播放完成
		mMediaPlayerSample
				.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

					// Registered again on every `getView`; each registration replaces the previous
					// listener on the shared player.
					@Override
					public void onCompletion(MediaPlayer mp) {
						currentState = 1;
						handler.sendEmptyMessage(1);

					}
				});
		staticIcons.put(position, holder.im_record_gif);
		animatedIcons.put(position, holder.record_gif);
		holder.tv_sample_title.setText("Sample " + (position + 1));
		Utils.setTextBold(holder.tv_sample_title);
		holder.tv_sample_content.setText(questionEntity.getSimple().get(
				position));
		final SampleEntity sampleEntity = db.getSampleInfo(context, this.qid,
				String.valueOf(questionEntity.getSimpleId().get(position)));
		// A missing database record, or a name that is empty or the literal text "null", hides the
		// whole audio row.
		if (sampleEntity != null) {
			if (sampleEntity.getName().equals("")
					|| sampleEntity.getName().equals("null")) {
				holder.relative_item.setVisibility(View.GONE);
			} else {
				holder.relative_item.setVisibility(View.VISIBLE);
				holder.tv_audio_time.setText(sampleEntity.getAudio_time() + "\"");
				animatedIcons.get(position).setMovieResource(
						R.raw.icon_audio_littlelaba_1);
				animatedIcons.get(position).setPaused(true);
			}
		} else {
			holder.relative_item.setVisibility(View.GONE);
		}
		final ViewHolder holder1 = holder;
		holder.relative_audio.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Only one audio source plays at a time: the question audio is paused and the
				// record list is told to stop before the sample starts.
				if (questionMediaPlayer != null && questionMediaPlayer.isPlaying()) {
					questionMediaPlayer.pause();
				}
				if (kouyu_recordAdapter != null) {
					kouyu_recordAdapter.finish();
				}
				toPlaySample(String.valueOf(questionEntity.getSimpleId().get(
						position)));
				if (mMediaPlayerSample != null) {

					if (mMediaPlayerSample.isPlaying()) {

						// Playing and the same row was clicked: keep the static icon hidden.
						// Playing and a different row was clicked: restore the old row's static
						// icon and pause its animation before `currtten` moves.
						if (currtten == position) {
							staticIcons.get(currtten)
									.setVisibility(View.GONE);
						} else {
							staticIcons.get(currtten)
									.setVisibility(View.VISIBLE);
							animatedIcons.get(currtten).setPaused(true);
							currtten = position;
							staticIcons.get(currtten)
									.setVisibility(View.GONE);
						}

					} else {
						// Nothing is playing after the toggle, so the clicked row becomes current
						// and shows its static icon.
						currtten = position;
						staticIcons.get(currtten)
						.setVisibility(View.VISIBLE);
					
					}
					// The animation runs only while the player reports it is playing.
					animatedIcons.get(currtten).setPaused(
							mMediaPlayerSample.isPlaying() ? false : true);
				}
				timeCount(holder1.tv_audio_time, sampleEntity.getAudio_time());
			}
		});
		// Only the last row shows the bottom divider. For example, with 3 samples only position 2
		// shows it.
		if (position == questionEntity.getSimple().size() - 1) {
			holder.view_line.setVisibility(View.VISIBLE);
		} else {
			holder.view_line.setVisibility(View.GONE);
		}

		return convertView;
	}

	class ViewHolder {
		RelativeLayout relative_item;
		RelativeLayout relative_audio;
		TextView tv_sample_title;
		TextView tv_sample_content;
		GifView record_gif;
		ImageView im_record_gif;
		TextView tv_audio_time;
		View view_line;
	}

	/** 开始播放样本 **/
	private void toPlaySample(String sample_id) {
		// The record is looked up again by sample id, so this method does not depend on the row's
		// view state.
		SampleEntity sampleEntity = db.getSampleInfo(context, this.qid,
				sample_id);

		if (sampleEntity != null) {
			if (sampleEntity.getName().equals("")
					|| sampleEntity.getName().equals("null")) {
				Toast.makeText(context, "暂无音频", Toast.LENGTH_SHORT).show();
			} else {
				// If the player is playing after loading, it is paused and the state is set to 1,
				// so the `start()` below resumes it. If it is not playing, `start()` acts on
				// whatever state was left before.
				mmp.mp3Play(mp3_path + sampleEntity.getName());
				if (mMediaPlayerSample.isPlaying()) {
					currentState = 1;
					mMediaPlayerSample.pause();
				}

				start();
			}
		} else {
			Toast.makeText(context, "暂无音频", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Flips between start and pause. Two clicks on the same sample pass through state 1 then 0,
	 * giving start then pause.
	 */
	private void start() {
		switch (currentState) {
		case 0:
			currentState = 1;
			mMediaPlayerSample.pause();
			break;
		case 1:
			currentState = 0;
			mMediaPlayerSample.start();
			break;
		default:
			break;
		}
	}

	private void timeCount(final TextView textView, final String audioTime) {

		// A new Timer is made on each click. The `mTimer == mCountTimer` test inside the task lets
		// only the newest one keep updating the label.
		final Timer mTimer = new Timer();
		mCountTimer = mTimer;
		final TimerTask mTimerTask = new TimerTask() {

			private int times;

			@Override
			public void run() {
				// The task runs on the timer thread, so the label is changed through
				// `runOnUiThread`. This requires the context to be an Activity. A position of 4500
				// ms shows as "4''" because of the integer division by 1000.
				if (mTimer == mCountTimer && times < mMediaPlayerSample.getDuration()
						&& mMediaPlayerSample.isPlaying()) {
					((Activity) context).runOnUiThread(new Runnable() {

						@Override
						public void run() {
							textView.setText(mMediaPlayerSample
									.getCurrentPosition()
									/ 1000
									+ "''");

						}
					});
				} else {
					// Once the timer is superseded, or playback ends or pauses, it cancels itself
					// and puts the total audio time back in the label.
					mTimer.cancel();
					times = 0;
					((Activity) context).runOnUiThread(new Runnable() {

						@Override
						public void run() {
							textView.setText(audioTime + "''");
						}
					});
					times += 1000;
				}
			}

		};
		// The first tick runs at once, and later ticks follow every second.
		mTimer.schedule(mTimerTask, 0, 1000);
	}

}
