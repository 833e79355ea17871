/*
 * Lists collected words with their properties and, when sortWay is 2, shows a horn button on each
 * row that streams the word's UK pronunciation. A single MediaPlayer serves every row. A click
 * stops the previous animation, starts a frame animation on the clicked row's icon, records that
 * row in imageViews and lastPosition, and starts asynchronous playback. When playback completes,
 * or the data source fails, stopAnimation restores the static horn on the recorded row. updateData
 * replaces the list and the sort mode together.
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 收藏的单词适配器
 * 
 */
public class DictionCollectionWordAdapter extends BaseAdapter implements MediaPlayer.OnCompletionListener{

	private Context context;
	
	private List<CollectionWordEntity> collectionWordEntities;

	// 1:表示按字母顺序排列,2:按照时间顺序
	private int sortWay;

	public static class ViewHolder {
		public TextView tvWord, tvProperty;
		public TextView tvTime;
		public ImageView ivPlay;
	}
	/**
	 * Position of the row whose horn was last started; stopAnimation uses it to find the icon to
	 * reset.
	 */
	private int lastPosition;
	private MediaPlayer mediaPlayer;
	/**
	 * Maps a row position to the play icon that was animating for it; entries are added on click
	 * and are not removed.
	 */
	private Map<Integer,ImageView> imageViews;
	/**
	 * The animation currently running, replaced on each successful play click.
	 */
	private AnimationDrawable animationDrawable;
	
	public DictionCollectionWordAdapter(Context context, List<CollectionWordEntity> collectionWordEntities, int sortWay) {
		this.context = context;
		this.collectionWordEntities = collectionWordEntities;
		this.sortWay = sortWay;
		mediaPlayer = new MediaPlayer();
		imageViews =new HashMap<Integer, ImageView>();
		// The adapter itself receives completion callbacks, so finished playback ends the horn
		// animation.
		mediaPlayer.setOnCompletionListener(this);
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
	public View getView(final int position,View convertView,ViewGroup parent) {
		ViewHolder holder;
		if(convertView ==null){
			
			holder =new ViewHolder();
			convertView =LayoutInflater.from(context).inflate(R.layout.fragment_collection_word, null,false);
			holder.tvTime =(TextView)convertView.findViewById(R.id.tv_time);
			holder.tvWord =(TextView)convertView.findViewById(R.id.tv_word);
			holder.tvProperty =(TextView)convertView.findViewById(R.id.tv_property);
			holder.ivPlay =(ImageView)convertView.findViewById(R.id.iv_play);
			convertView.setTag(holder);
		}else{
			holder =(ViewHolder)convertView.getTag();
		}
		
		final CollectionWordEntity entity =collectionWordEntities.get(position);
		String wordContent =entity.getWordContent();
		
		entity.getCreateTime().split(" ");
		wordContent.trim().substring(0, 1);
		
		holder.tvWord.setText(wordContent);
		holder.tvProperty.setText(entity.getProperty());
		
		if(sortWay ==2){
			holder.ivPlay.setVisibility(View.VISIBLE);
			// A final copy so the anonymous listener can reach this row's holder.
			final ViewHolder holder1 =holder;
			holder.ivPlay.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Rejects sounds whose path is empty or shorter than 5 characters; this also
					// protects substring(0, 5) in playWordPron.
					if(TextUtils.isEmpty(entity.getUkPron()) || entity.getUkPron().length()<5){
						Toast.makeText(context, "本单词没有音频文件！", Toast.LENGTH_SHORT).show();
					}else{
						if(NetWorkHelper.isConnect(context)){
							// Stops the previous row's animation before animationDrawable is
							// pointed at the new one, or the old animation could no longer be
							// stopped.
							stopAnimation();
			                
							holder1.ivPlay.setBackgroundResource(R.anim.horn_flash);
							// getBackground() returns the AnimationDrawable inflated from the
							// animation resource just set, which is then started by hand.
							animationDrawable =(AnimationDrawable)holder1.ivPlay.getBackground();
							animationDrawable.start();
							
							imageViews.put(position, holder1.ivPlay);
							lastPosition =position;
			                playWordPron(entity.getUkPron());
							
						}else{
							Toast.makeText(context, "联网播放音频", Toast.LENGTH_SHORT).show();
						}
						
					}
				}
			});
		}else{
			holder.ivPlay.setVisibility(View.GONE);			
		}
		
		//时间不显示
		holder.tvTime.setVisibility(View.GONE);
		
		return convertView;
	}

	/**
	 * Changes both fields before notifyDataSetChanged, so getView reads the new list with its
	 * matching mode.
	 */
	public void updateData(List<CollectionWordEntity> collectionWordEntities, int sortWay) {
		this.collectionWordEntities = collectionWordEntities;
		this.sortWay = sortWay;
		notifyDataSetChanged();
	}

	/**
	 * Returns the first index that matches, or -1. In mode 1 the word's first letter is compared
	 * without regard to case, so "b" matches "Book"; in mode 2 createTime only has to contain the
	 * text.
	 */
	private int getPositionInList(String content) {

		for (int i = 0; i < collectionWordEntities.size(); i++) {
			CollectionWordEntity entity = collectionWordEntities.get(i);
			
			String createTime = entity.getCreateTime();
			String substring = entity.getWordContent().substring(0, 1);

			if (sortWay == 1) {
				if (substring.equalsIgnoreCase(content)) {
					return i;
				}
			} else if (sortWay == 2) {
				if(createTime.contains(content)){
					return i;
				}
			}
		}

		return -1;
	}

	/**
	 * 播放单词音频
	 * 
	 * @param path
	 *            音频路径
	 */
	private void playWordPron(String path) {

		if (!TextUtils.isEmpty(path)) {
			// Builds the address from a base URL, then the first five characters of the path as a
			// folder, then the full path; for "abcde1.mp3" the folder part is "abcde/".
			String uk_path = "http://media.example/toefl/dict/" + path.substring(0, 5) + "/" + path;
			if (mediaPlayer == null) {
				mediaPlayer = new MediaPlayer();
			} else {
				
				try {
					// reset() returns the shared player to its idle state, which setDataSource
					// needs after an earlier playback.
					mediaPlayer.reset();
					mediaPlayer.setDataSource(uk_path);
					// prepareAsync returns at once; playback starts when the stream is ready.
					mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
						@Override
						public void onPrepared(MediaPlayer mp) {
							mp.start();
						}
					});
					mediaPlayer.prepareAsync();
				} catch (IOException e) {
					// If the data source fails, the horn animation is stopped so it does not run
					// with no sound.
					e.printStackTrace();
					stopAnimation();
				}
			}
	
		}
	}



	@Override
	public void onCompletion(MediaPlayer mp) {
		stopAnimation();
	}



	private void stopAnimation() {
		// Only the icon recorded for lastPosition is reset. Because list views are recycled, that
		// ImageView may by now show another row.
		ImageView imageView = imageViews.get(lastPosition);
		if (imageView != null) {
			if(animationDrawable !=null){
				animationDrawable.stop();
			}
			// Replaces the animated background with the static horn icon.
			imageView.setBackgroundResource(R.drawable.icon_horn);
		}
	}
}
