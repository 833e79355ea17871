/*
 * Binds favourited words to rows under one of two groupings. With sortWay 1, the capital letter
 * heads each first-letter group; with sortWay 2, a today, yesterday or date label heads each
 * creation-date group and rows show a play button. A row shows its header only when
 * getPositionInList finds it is the first entry with its key, so groups stay together only if the
 * list is already sorted by that key. The play button animates the row's horn icon and streams the
 * pronunciation through one shared MediaPlayer. Completion, error and failure all stop the
 * animation of the last tapped row.
 */
package com.pelsato.kaotuofu.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.entity.CollectionWordEntity;
import com.pelsato.kaotuofu.https.NetWorkHelper;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectionWordFragmentAdapter extends BaseAdapter implements MediaPlayer.OnCompletionListener {
	private Context context;
	private List<CollectionWordEntity> collectionWordEntities;//单词列表
	private int sortWay;
	/**
	 * Both strings are computed once in the constructor as yyyy-MM-dd, so a list kept open past
	 * midnight still compares against the day the adapter was built.
	 */
	private final String yesterday;
	private final String today;
	private MediaPlayer mediaPlayer;
	private AnimationDrawable animationDrawable;
	/**
	 * Horn icons keyed by list position; stopAnimation reads only the entry at lastPosition.
	 */
	private Map<Integer, ImageView> imageViews;
	private int lastPosition;

	public CollectionWordFragmentAdapter(Context context, List<CollectionWordEntity> collectionWordEntities, int sortWay) {
		this.context = context;
		this.collectionWordEntities = collectionWordEntities;
		this.sortWay = sortWay;

		mediaPlayer = new MediaPlayer();
		imageViews = new HashMap<>();
		mediaPlayer.setOnCompletionListener(this);
		mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				mp.start();
			}
		});
		// Returning true marks the error as handled, so MediaPlayer does not also call
		// onCompletion.
		mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				Toast.makeText(context, "音频播放失败", Toast.LENGTH_SHORT).show();
				stopAnimation();
				return true;
			}
		});

		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, 0);
		Date date1 = calendar.getTime();

		calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, -1);
		Date date2 = calendar.getTime();

		today = dateFormat.format(date1);
		yesterday = dateFormat.format(date2);
	}

	@Override
	public int getCount() {
		return collectionWordEntities.size();
	}

	@Override
	public CollectionWordEntity getItem(int position) {
		return collectionWordEntities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.fragment_collection_word, null, false);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tvWord = (TextView) convertView.findViewById(R.id.tv_word);
			holder.tvProperty = (TextView) convertView.findViewById(R.id.tv_property);
			holder.ivPlay = (ImageView) convertView.findViewById(R.id.iv_play);
			holder.background = convertView.findViewById(R.id.view);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final CollectionWordEntity entity = collectionWordEntities.get(position);

		String word = entity.getWordContent();//获得单词内容
		// Splitting on a space leaves the date part in element 0, which must use the same
		// yyyy-MM-dd form as today for the labels to match.
		String[] createDate = entity.getCreateTime().split(" ");//获得收藏日期

		// substring(0,1) throws if the word is empty or contains only spaces.
		String wordFirstChar = word.trim().substring(0,1);//去掉空格，并取单词的首字母
		// The header appears only at the first index with this key. For example, with sorted words
		// ant, Apple and bee under sortWay 1, ant gets header A, Apple gets none because the
		// case-insensitive match returns index 0, and bee gets B.
		if (sortWay == 1 && position == getPositionInList(wordFirstChar)) {
			holder.tvTime.setVisibility(View.VISIBLE);
			holder.tvTime.setText(wordFirstChar.toUpperCase());
			holder.background.setVisibility(View.GONE);
		} else if (sortWay == 2 && position == getPositionInList(createDate[0])) {
			holder.tvTime.setVisibility(View.VISIBLE);
			if (createDate[0].equals(today)) {
				holder.tvTime.setText("今天");
				holder.background.setVisibility(View.GONE);
			} else if (createDate[0].equals(yesterday)) {
				holder.tvTime.setText("昨天");
				// The background view shows for every date header except today's, and for no
				// letter header.
				holder.background.setVisibility(View.VISIBLE);
			} else {
				holder.tvTime.setText(createDate[0]);
				holder.background.setVisibility(View.VISIBLE);
			}
		} else {
			holder.tvTime.setVisibility(View.GONE);
			holder.background.setVisibility(View.GONE);
		}

		holder.tvWord.setText(word);
		holder.tvProperty.setText(entity.getProperty());
		if (sortWay == 2) {//按时间排序时，显示音频按钮
			holder.ivPlay.setVisibility(View.VISIBLE);
			holder.ivPlay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Resets the previously tapped icon before animating this one, so only one
					// horn flashes at a time.
					stopAnimation();
					if (NetWorkHelper.isConnect(context)) {
						holder.ivPlay.setBackgroundResource(R.anim.horn_flash);
						animationDrawable = (AnimationDrawable) holder.ivPlay.getBackground();
						animationDrawable.start();
						// Recorded so the completion and error callbacks can find this icon later.
						imageViews.put(position, holder.ivPlay);
						lastPosition = position;
						playWordPron(entity.getUkPron());
					} else {
						Toast.makeText(context, "需要联网才能播放音频", Toast.LENGTH_SHORT).show();
					}
				}
			});
		} else {
			holder.ivPlay.setVisibility(View.GONE);
		}
		return convertView;
	}

	public void updateData(List<CollectionWordEntity> collectionWordEntities, int sortWay) {
		this.collectionWordEntities = collectionWordEntities;
		this.sortWay = sortWay;
		notifyDataSetChanged();
	}

	/**
	 * Linear scan for the first index with the same key: the first letter, ignoring case, for
	 * sortWay 1, or a create time containing the date for sortWay 2. It returns -1 if nothing
	 * matches or for any other sortWay, and -1 never equals a position.
	 */
	private int getPositionInList(String compare) {
		int pos = -1;
		for (int i = 0; i < collectionWordEntities.size(); i++) {
			CollectionWordEntity entity = collectionWordEntities.get(i);
			String wordFirstChar = entity.getWordContent().trim().substring(0,1);
			if (sortWay == 1 && wordFirstChar.equalsIgnoreCase(compare))
				return i;
			else if (sortWay == 2 && entity.getCreateTime().contains(compare))
				return i;
		}
		return pos;
	}

	public static class ViewHolder {
		public TextView tvTime;
		public TextView tvWord;
		public TextView tvProperty;
		public ImageView ivPlay;
		public View background;
	}

	private void playWordPron(String pron) {
		// At least five characters are needed because the remote folder is the first five: pron
		// abcdefg.mp3 resolves to folder abcde, then that file name.
		if (!TextUtils.isEmpty(pron) && pron.length()>=5) {
			String uk_path = "http://media.example/toefl/dict/" +
					pron.substring(0, 5) + "/" + pron;
			if (mediaPlayer == null)
				mediaPlayer = new MediaPlayer();
			else {
				try {
					// reset() returns the player to idle, so a new data source can be set even
					// while an earlier clip is playing.
					mediaPlayer.reset();
					mediaPlayer.setDataSource(uk_path);
					// prepareAsync() fetches the remote audio in the background; playback starts
					// in the prepared listener.
					mediaPlayer.prepareAsync();
				} catch (IOException e) {
					e.printStackTrace();
					Toast.makeText(context, "音频播放失败", Toast.LENGTH_SHORT).show();
					stopAnimation();
				}
			}
		} else {
			Toast.makeText(context, "单词暂无音频", Toast.LENGTH_SHORT).show();
			stopAnimation();
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		stopAnimation();
	}

	private void stopAnimation() {
		// Only the icon at lastPosition is restored; if nothing has been recorded yet, the lookup
		// gives null and nothing happens.
		ImageView imageView = imageViews.get(lastPosition);
		if (imageView != null) {
			if (animationDrawable != null) {
				animationDrawable.stop();
			}
			imageView.setBackgroundResource(R.drawable.icon_horn);
		}
	}
}
