/*
 * Lists collected sentences, showing each entry's English text beside a horn icon, and plays the
 * sentence's audio when its row is tapped. Audio is cached as the jid plus .mp3 under
 * Configs.local_path/collect; a missing file is fetched on a DownLoadFileThread straight away on
 * Wi-Fi, after a confirmation dialog on mobile data, and otherwise only a toast is shown. One
 * MediaPlayer serves every row, and playingFlags, keyed by row position, records which row is
 * playing so that each notifyDataSetChanged rebind animates that row's horn and shows the static
 * icon on the rest. Playback does not start when a download finishes, so the user taps again, and
 * the owner calls release() to free the player.
 */
package com.pelsato.kaotuofu.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.entity.CollectEntity;
import com.pelsato.kaotuofu.https.NetWorkHelper;
import com.pelsato.kaotuofu.myview.MyDialogView;
import com.pelsato.kaotuofu.utils.AlertProgressDialog;
import com.pelsato.kaotuofu.utils.Configs;
import com.pelsato.kaotuofu.utils.FileUtils;
import com.pelsato.kaotuofu.utils.MyMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReadyPageCollectionSentenceAdapter extends BaseAdapter {
	/**
	 * Holds the horn animation started by the latest bind of a playing row, so release() can stop
	 * it.
	 */
	private AnimationDrawable animationDrawable = null;
	private Context context;

	private List<CollectEntity> childList;

	private MediaPlayer mMediaPlayer;

	private MyMediaPlayer mmp;

    private String mp3_path = "";

    /**
     * Position of the most recently tapped row; the next tap and the completion listener clear its
     * playing flag.
     */
    private int lastChildPosition = 0;
    private final String today;
    private final String yesterday;
    /**
     * Playing state per row position; a position with no entry counts as not playing.
     */
    private Map<Integer, Boolean> playingFlags = new HashMap<Integer, Boolean>();

    /**
     * Maps a position to the ImageView last bound for it; because rows are recycled, an entry is
     * only reliable for the position currently being bound in getView.
     */
    private Map<Integer, ImageView> hornViews = new HashMap<Integer, ImageView>();

	public ReadyPageCollectionSentenceAdapter(Context context,
                                              List<CollectEntity> itemCollectionEntity) {
		super();
		this.context = context;
		this.childList = itemCollectionEntity;
		// MyMediaPlayer is handed this same instance, so its mp3Play and the start call in the
		// click handler act on one player.
		mMediaPlayer = new MediaPlayer();

        mp3_path = Configs.local_path+"/collect";

        mmp = new MyMediaPlayer(context, mMediaPlayer);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, 0);
		Date today = c.getTime();

		Calendar c1 = Calendar.getInstance();
		c1.add(Calendar.DATE, -1);
		Date yesterday = c1.getTime();
		this.today = sdf.format(today);
		this.yesterday = sdf.format(yesterday);

		playingFlags = new HashMap<Integer, Boolean>();
	}

	@Override
	public int getCount() {
		return childList.size();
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
	public View getView(final int childPosition, View convertView,
                        ViewGroup parent) {
		ParentViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ParentViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.readypage_collection_child_item, null, false);

			viewHolder.tvParentTitle = (TextView) convertView
					.findViewById(R.id.tv_content);
            viewHolder.ivArrow = (ImageView) convertView
                    .findViewById(R.id.iv_horn);
            viewHolder.rlParent = (RelativeLayout) convertView
                    .findViewById(R.id.rl_parent);

			convertView.setTag(viewHolder); // 设置View的标记
		} else {
			viewHolder = (ParentViewHolder) convertView.getTag(); // 获取View的标记
		}

		// Seeds a false flag the first time a position is bound.
		if(playingFlags.get(childPosition)==null){
			playingFlags.put(childPosition,false);
		}

		hornViews.put(childPosition, viewHolder.ivArrow);
		final CollectEntity collectEntity = childList.get(childPosition);

		viewHolder.tvParentTitle.setText(collectEntity
				.getContent_en());
		/**
		 * 点击播放本句音频，本地没有时先下载
		 */
		viewHolder.rlParent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clears the previously tapped row's flag first, so the row that was playing loses
				// its flag before the tapped row may gain one.
				playingFlags.put(lastChildPosition, false);
				// A tap while anything is playing only stops it, even when a different row is
				// tapped; a second tap is needed to start the new sentence.
				if(mMediaPlayer.isPlaying()){
					mMediaPlayer.stop();

				}else{
					if(FileUtils.isFileExist1(mp3_path+"/"+collectEntity.getJid()+".mp3")){
                        mmp.mp3Play(mp3_path+"/"+collectEntity.getJid()+".mp3");
                        mMediaPlayer.start();
                        playingFlags.put(childPosition, true);
                    }else{
                        FileUtils.createSDDirs1(mp3_path);
                    	if(NetWorkHelper.isWifi(context)){
                            // jid must be a decimal integer string; the server folder is jid mod
                            // 100, so jid 12345 gives the path 45/12345.mp3.
                            int jid_i = Integer.parseInt(collectEntity.getJid());
                            String url = "http://audio.example/toefl/listening/playlist/"+jid_i%100+"/"+jid_i+".mp3";
                            AlertProgressDialog progress = new AlertProgressDialog((Activity) context);
                            progress.showProgress("正在下载本句音频");
                            new DownLoadFileThread(context, url, mp3_path+"/"+collectEntity.getJid()+".mp3",progress).start();
                    	}
                    	else if(NetWorkHelper.isMobile(context)){
                            // The download starts from the cancel callback only when choose()
                            // reports that the user confirmed.
                            final MyDialogView my = new MyDialogView(context,context.getResources().getString(R.string.downDialog_text), "");
                            my.show();
                            my.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    if(my.choose()){
                                        int jid_i = Integer.parseInt(collectEntity.getJid());
                                        String url = "http://audio.example/toefl/listening/playlist/"+jid_i%100+"/"+jid_i+".mp3";
                                        AlertProgressDialog progress = new AlertProgressDialog((Activity) context);
                                        progress.showProgress("正在下载本句音频");
                                        new DownLoadFileThread(context, url, mp3_path+"/"+collectEntity.getJid()+".mp3",progress).start();
                                    }
                                }
                            });
						}else{
                    		Toast.makeText(context, "请联网下载本句音频!", Toast.LENGTH_SHORT).show();
                    	}
                    }

				}
                lastChildPosition = childPosition;
                // Rebinding every row applies the changed flags to the horn icons.
                notifyDataSetChanged();
			}
		});

		// Set again on each bind; every version replaces the flag map, so when a sentence ends
		// every horn returns to the static icon.
		mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				playingFlags = new HashMap<Integer, Boolean>();
				playingFlags.put(lastChildPosition, false);
				notifyDataSetChanged();
			}
		});

		// hornViews was updated for this position above, so this reaches the icon of the row being
		// bound.
		if(playingFlags.get(childPosition)!=null&&playingFlags.get(childPosition)){
			hornViews.get(childPosition).setBackgroundResource(
					R.anim.horn_flash);
			animationDrawable = (AnimationDrawable) hornViews.get(
					childPosition).getBackground();
			animationDrawable.start();
		}else{
			hornViews.get(childPosition).setBackgroundResource(
					R.drawable.readypage_collect_play);
		}

		return convertView;
	}


	static class ParentViewHolder{
		public TextView tvParentTitle;
        public ImageView ivArrow;
        public RelativeLayout rlParent;
        public TextView tvTime;
        public ImageView ivCheck;
        public TextView tvNumber;
        public TextView tvChildTitle;
    }


	/**
	 * After this the shared player is released and cannot play again, and only the animation held
	 * in animationDrawable is stopped.
	 */
	public void release(){
		if(mMediaPlayer!=null){
			mMediaPlayer.release();
		}
		if(animationDrawable!=null){//停止播放动画
			if(animationDrawable.isRunning())
				animationDrawable.stop();
		}
	}


	class DownLoadFileThread extends Thread {
		Context context;
		String url;
		String path;
        int fileSize;
		boolean isDown;
        AlertProgressDialog progress;
		
    	public DownLoadFileThread(Context context,String url,String path,AlertProgressDialog progress) {
            this.context = context;
    		this.url = url;
            this.isDown = true;
            this.path = path;
            this.progress = progress;
        }

        public void run() {
    		if(!"".equals(url)){
    			URL myURL = null;  
	            URLConnection conn = null;  
	            InputStream is = null;  
	            FileOutputStream fos = null;  
	            boolean complete = false;
	            try {  
	                myURL = new URL(url);  
	                conn = myURL.openConnection();  
	                conn.connect();  
	                is = conn.getInputStream();  
	                // A length of zero or below, such as -1 when the server sends none, skips
	                // writing, so no file is created and the row stays without audio.
	                this.fileSize = conn.getContentLength();// 根据响应获取文件大小  
	                if (this.fileSize > 0) {// 取不到文件大小时不下载
	                    fos = new FileOutputStream(path);  
	                    byte[] buf = new byte[1024];  
	                    int ch = -1;  
	                    int process = 0;  
	                    // Copies 1 KB chunks until read returns -1 at end of stream, which clears
	                    // isDown and ends the loop.
	                    while (isDown) {  
	                        if((ch = is.read(buf)) != -1){
	                        	fos.write(buf, 0, ch);  
		                        process += ch;  
	                        }else{
	                        	isDown = false;
	                        }
	                    }
	                    // Example: with a length of 3000, reads of 1024, 1024 and 952 bytes total
	                    // 3000, so the file is kept; a stream ending at 2048 bytes leaves it
	                    // incomplete and it is deleted below.
	                    complete = process >= this.fileSize;
	                }
	            } catch (Exception e) {  
	                e.printStackTrace();  
	                // Removes a partial file on failure so a later tap does not find a broken mp3
	                // and try to play it.
	                new File(path).delete();
	            } finally {  
	                try {  
	                    if (is != null) is.close();  
	                    if (fos != null) fos.close();  
	                } catch (Exception e) {  
	                    e.printStackTrace();  
	                }  
	                // Only a file that was opened for writing and not fully received is deleted;
	                // skipped downloads never created one.
	                if (fos != null && !complete) {
	                    new File(path).delete();
	                }
	            }
                // Runs after every download attempt, whether it succeeded or not.
                progress.dismissProgress();
	    	}
    	}
    }

    /**
     * Swaps in the new list and redraws; the playback flags and horn map are kept as they are,
     * keyed by position.
     */
    public void reFlushData(List<CollectEntity> childLists){
        childList = childLists;
        notifyDataSetChanged();
    }
}
