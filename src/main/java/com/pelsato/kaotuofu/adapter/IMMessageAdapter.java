/*
 * Turns a list of instant-messaging messages into chat rows for a list view. For each position,
 * getView asks getItemViewType for a type code, which comes from the message's class and from
 * whether its sender matches the stored username or a device-based guest name. createViewByMessage
 * inflates the matching layout, then getView looks up its widgets into a ViewHolder and fills in
 * text, image or audio content. Image rows load thumbnails through callback and open
 * SetShortCutShowDialog on tap. Audio rows share one MediaPlayer field, so starting any clip
 * resets whichever clip was playing. dataChanged swaps in a new list and triggers a redraw.
 */
package com.pelsato.kaotuofu.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.messages.AVIMAudioMessage;
import com.avos.avoscloud.im.v2.messages.AVIMFileMessage;
import com.avos.avoscloud.im.v2.messages.AVIMImageMessage;
import com.avos.avoscloud.im.v2.messages.AVIMLocationMessage;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.avos.avoscloud.im.v2.messages.AVIMVideoMessage;
import com.pelsato.kaotuofu.MyApplication;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.util_image.Configs;
import com.pelsato.kaotuofu.util_image.ImageUtil;
import com.pelsato.kaotuofu.utils.DateUtils;
import com.pelsato.kaotuofu.utils.ShareUtils;

import java.util.ArrayList;

public class IMMessageAdapter extends BaseAdapter {
	/**
	 * Held by reference, not copied; the constructor and dataChanged replace it. A null list gives
	 * a count of zero and null items.
	 */
	private ArrayList<AVIMMessage> messageList = new ArrayList<AVIMMessage>();
	/**
	 * Overwritten at the start of every getView, so it only holds the type of the row bound most
	 * recently.
	 */
	private int message_type = 0;
	private LayoutInflater inflater;
	// 消息类型text
	private static final int MESSAGE_TYPE_RECV_TXT = 0;
	/**
	 * Each kind of message has a sent and a received code; getItemViewType returns one of the
	 * codes 0 to 11, or -1 when nothing matches.
	 */
	private static final int MESSAGE_TYPE_SENT_TXT = 1;
	private static final int MESSAGE_TYPE_SENT_IMAGE = 2;
	private static final int MESSAGE_TYPE_RECV_IMAGE = 3;
	private static final int MESSAGE_TYPE_SENT_LOCATION = 4;
	private static final int MESSAGE_TYPE_RECV_LOCATION = 5;
	private static final int MESSAGE_TYPE_SENT_AUDIO = 6;
	private static final int MESSAGE_TYPE_RECV_AUDIO = 7;
	private static final int MESSAGE_TYPE_SENT_VIDEO = 8;
	private static final int MESSAGE_TYPE_RECV_VIDEO = 9;
	private static final int MESSAGE_TYPE_SENT_FILE = 10;
	private static final int MESSAGE_TYPE_RECV_FILE = 11;
	private static final int MESSAGE_TYPE_SENT_VOICE_CALL = 12;
	private static final int MESSAGE_TYPE_RECV_VOICE_CALL = 13;
	private static final int MESSAGE_TYPE_SENT_VIDEO_CALL = 14;
	private static final int MESSAGE_TYPE_RECV_VIDEO_CALL = 15;
	private static final int MESSAGE_TYPE_SENT_ROBOT_MENU = 16;
	private static final int MESSAGE_TYPE_RECV_ROBOT_MENU = 17;
	private Context context;
	/**
	 * One player for the whole adapter, so clicking a second audio row resets and replaces the
	 * first clip.
	 */
	MediaPlayer mMediaPlayer = null;
	/**
	 * Set to the icon of the clip last started; only the timer of a sent clip clears it again.
	 */
	private ImageView IvPlaying = null;
	public IMMessageAdapter(Context c,ArrayList<AVIMMessage> list){
		messageList = list;
		context = c;
		inflater = LayoutInflater.from(context);
	}
	
	/**
	 * Replaces the whole list instead of merging, then notifyDataSetChanged makes the list view
	 * call getCount and getView again.
	 */
	public void dataChanged(ArrayList<AVIMMessage> list){
		messageList = list;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return messageList==null?0:messageList.size();
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids shift whenever messages are inserted above a row.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call, so the widget lookups below always run against a
		// freshly built layout of the right type.
		final AVIMMessage message = getItem(position);
		message_type = getItemViewType(position);
		ViewHolder holder = null;
		View view = null;
		view = createViewByMessage(position);
		holder = new ViewHolder();
		// findViewById returns null for ids a layout lacks, and the empty catches also swallow
		// cast failures, so any holder field may end up null.
		if (message_type == MESSAGE_TYPE_RECV_IMAGE || message_type == MESSAGE_TYPE_SENT_IMAGE) {
			try {
				holder.iv = ((ImageView) view.findViewById(R.id.iv_sendPicture));
				holder.iv_avatar = (ImageView) view.findViewById(R.id.iv_userhead);
				holder.tv = (TextView) view.findViewById(R.id.percentage);
				holder.pb = (ProgressBar) view.findViewById(R.id.progressBar);
				holder.staus_iv = (ImageView) view.findViewById(R.id.msg_status);
				holder.tv_usernick = (TextView) view.findViewById(R.id.tv_userid);
			} catch (Exception e1) {}
				
		} else if (message_type == MESSAGE_TYPE_SENT_VIDEO || message_type == MESSAGE_TYPE_RECV_VIDEO) {
			try{
				holder.iv = ((ImageView) view.findViewById(R.id.chatting_content_iv));
				holder.iv_avatar = (ImageView) view.findViewById(R.id.iv_userhead);
				holder.tv = (TextView) view.findViewById(R.id.percentage);
				holder.pb = (ProgressBar) view.findViewById(R.id.progressBar);
				holder.staus_iv = (ImageView) view.findViewById(R.id.msg_status);
				holder.size = (TextView) view.findViewById(R.id.chatting_size_iv);
				holder.timeLength = (TextView) view.findViewById(R.id.chatting_length_iv);
				holder.playBtn = (ImageView) view.findViewById(R.id.chatting_status_btn);
				holder.container_status_btn = (LinearLayout) view.findViewById(R.id.container_status_btn);
				holder.tv_usernick = (TextView) view.findViewById(R.id.tv_userid);
			}catch(Exception e1){}

		} else if (message_type == MESSAGE_TYPE_SENT_LOCATION || message_type == MESSAGE_TYPE_RECV_LOCATION) {
			try{
				holder.iv_avatar = (ImageView) view.findViewById(R.id.iv_userhead);
				holder.tv = (TextView) view.findViewById(R.id.tv_location);
				holder.pb = (ProgressBar) view.findViewById(R.id.pb_sending);
				holder.staus_iv = (ImageView) view.findViewById(R.id.msg_status);
				holder.tv_usernick = (TextView) view.findViewById(R.id.tv_userid);
			}catch(Exception e1){}

		} else if (message_type == MESSAGE_TYPE_SENT_AUDIO || message_type == MESSAGE_TYPE_RECV_AUDIO) {
			try{
				holder.iv = ((ImageView) view.findViewById(R.id.iv_voice));
				holder.iv_avatar = (ImageView) view.findViewById(R.id.iv_userhead);
				holder.tv = (TextView) view.findViewById(R.id.tv_length);
				holder.pb = (ProgressBar) view.findViewById(R.id.pb_sending);
				holder.staus_iv = (ImageView) view.findViewById(R.id.msg_status);
				holder.tv_usernick = (TextView) view.findViewById(R.id.tv_userid);
				holder.iv_read_status = (ImageView) view.findViewById(R.id.iv_unread_voice);
			}catch(Exception e1){}

		} else if (message_type == MESSAGE_TYPE_RECV_FILE || message_type == MESSAGE_TYPE_SENT_FILE) {
			try{
				holder.iv_avatar = (ImageView) view.findViewById(R.id.iv_userhead);
				holder.tv_file_name = (TextView) view.findViewById(R.id.tv_file_name);
				holder.tv_file_size = (TextView) view.findViewById(R.id.tv_file_size);
				holder.pb = (ProgressBar) view.findViewById(R.id.pb_sending);
				holder.staus_iv = (ImageView) view.findViewById(R.id.msg_status);
				holder.tv_file_download_state = (TextView) view.findViewById(R.id.tv_file_state);
				holder.ll_container = (LinearLayout) view.findViewById(R.id.ll_file_container);
				// 这里是进度值
				holder.tv = (TextView) view.findViewById(R.id.percentage);
			}catch(Exception e1){}

			
			try{
				holder.tv_usernick = (TextView) view.findViewById(R.id.tv_userid);
			}catch(Exception e1){}
				
		} else if (message_type == MESSAGE_TYPE_RECV_TXT || message_type == MESSAGE_TYPE_SENT_TXT) {
			try{
				holder.pb = (ProgressBar) view.findViewById(R.id.pb_sending);
				holder.staus_iv = (ImageView) view.findViewById(R.id.msg_status);
				holder.iv_avatar = (ImageView) view.findViewById(R.id.iv_userhead);
				holder.tv = (TextView) view.findViewById(R.id.tv_chatcontent);
				holder.tv_usernick = (TextView) view.findViewById(R.id.tv_userid);
			}catch(Exception e1){}
				
		}
		// Looked up outside the type branches so that every layout, including the fallback one for
		// type -1, gets its timestamp view.
		holder.timestamp = (TextView) view.findViewById(R.id.timestamp);
		// 解析消息
		if (message_type == MESSAGE_TYPE_RECV_TXT || message_type == MESSAGE_TYPE_SENT_TXT) {
			if (holder.pb != null) {
				if (message.getMessageStatus().getStatusCode() == 1) {
					holder.pb.setVisibility(View.VISIBLE);
				} else if (message.getMessageStatus().getStatusCode() == 2) {
					holder.pb.setVisibility(View.GONE);
				} else {
					holder.pb.setVisibility(View.GONE);
				}
			}
			if(message instanceof AVIMTextMessage){
				// The header line is the sender id, a space, then the timestamp formatted by
				// DateUtils.
				holder.timestamp.setText(((AVIMTextMessage)message).getFrom()+" "+DateUtils.getDateToStringShiFenMiao(((AVIMTextMessage)message).getTimestamp()));
				if(holder.tv!=null){
					// The text is parsed as HTML, so tags are rendered and entities decoded
					// instead of being shown literally.
					holder.tv.setText(Html.fromHtml(((AVIMTextMessage)message).getText()));
				}
			}
		} else if (message_type == MESSAGE_TYPE_RECV_IMAGE || message_type == MESSAGE_TYPE_SENT_IMAGE) {
			if (holder.pb != null) {
				if (message.getMessageStatus().getStatusCode() == 1) {
					holder.pb.setVisibility(View.VISIBLE);
				} else if (message.getMessageStatus().getStatusCode() == 2) {
					holder.pb.setVisibility(View.GONE);
				} else {
					holder.pb.setVisibility(View.GONE);
				}
			}
			// The instanceof guard skips binding when a message's class does not match the type
			// that was chosen for it.
			if(message instanceof AVIMImageMessage){
				try{
					holder.timestamp.setText(((AVIMImageMessage)message).getFrom()+" "+DateUtils.getDateToStringShiFenMiao(((AVIMImageMessage)message).getTimestamp()));
					// The thumbnail loads through callback, which uses the same mode as this call.
					ImageUtil.setThumbnailView(((AVIMImageMessage)message).getFileUrl(), holder.iv, context, callback, false, Configs.IMAGE_LOAD_USER);
					// Tapping the thumbnail opens a dialog that shows the full file URL at the
					// dialog's theme.
					holder.iv.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							new SetShortCutShowDialog(context,R.style.myDialogTheme,((AVIMImageMessage)message).getFileUrl()).show();
						}
					});
				}catch(Exception e1){
					e1.printStackTrace();
				}
				
			}
		} else if (message_type == MESSAGE_TYPE_SENT_AUDIO || message_type == MESSAGE_TYPE_RECV_AUDIO) {
			if (holder.pb != null) {
				if (message.getMessageStatus().getStatusCode() == 1) {
					holder.pb.setVisibility(View.VISIBLE);
				} else if (message.getMessageStatus().getStatusCode() == 2) {
					holder.pb.setVisibility(View.GONE);
				} else {
					holder.pb.setVisibility(View.GONE);
				}
			}
			if(message instanceof AVIMAudioMessage){
				try{
					// Final copies let the click listener below reach this row's views and message
					// after getView returns.
					final ViewHolder holder1 = holder;
					final AVIMAudioMessage ms  = ((AVIMAudioMessage)message);
					holder.timestamp.setText(((AVIMAudioMessage)message).getFrom()+" "+DateUtils.getDateToStringShiFenMiao(((AVIMAudioMessage)message).getTimestamp()));
					// The cast truncates the duration, so a clip of 3.7 seconds shows as "3s".
					holder.tv.setText((int)ms.getDuration() + "s");
					// The shared player is created on the first bind of an audio row and reused
					// afterwards. The click handler reads the field when it runs.
					if (mMediaPlayer == null) {
						mMediaPlayer = new MediaPlayer();
					}
					holder1.iv.setOnClickListener(new View.OnClickListener() {
						// Each audio row's listener has its own Handler and runnable, so a timer
						// only restores this row's icon.
						private Runnable runnable;
						private final Handler mHandler = new Handler();

						@Override
						public void onClick(View arg0) {
							try {
								// The type is worked out again at click time from position, using
								// the current list and stored username.
								final int itemtype = getItemViewType(position);
								if (itemtype == MESSAGE_TYPE_RECV_AUDIO) {
									holder1.iv.setImageResource(R.drawable.voice_from_icon);
								} else {
									holder1.iv.setImageResource(R.drawable.voice_to_icon);
								}
								// Assumes both voice icons are AnimationDrawables; any other
								// drawable throws here and is caught and printed below.
								final AnimationDrawable animationDrawable = (AnimationDrawable) holder1.iv.getDrawable();
								animationDrawable.start();
								// reset returns the shared player to its idle state, stopping any
								// clip in progress, since setDataSource is only allowed from idle.
								mMediaPlayer.reset();
								mMediaPlayer.setDataSource(ms.getFileUrl());
								// prepareAsync() prepares the source at the URL in the background.
								// Playback starts only after it has been prepared.
								mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
									@Override
									public void onPrepared(MediaPlayer mp) {
										mp.start();
									}
								});
								mMediaPlayer.prepareAsync();
								IvPlaying = holder1.iv;
								// Cancels the pending icon restore from this row's previous click,
								// so replaying a clip does not stop the new animation early.
								mHandler.removeCallbacks(runnable);
								runnable =new Runnable() {
									public void run() {
										if (itemtype == MESSAGE_TYPE_RECV_AUDIO) {
											animationDrawable.stop();
											holder1.iv.setImageResource(R.drawable.chatfrom_voice_playing);
										} else {
											IvPlaying = null;
											animationDrawable.stop();
											holder1.iv.setImageResource(R.drawable.chatto_voice_playing);
										}
									}
								};
								// The delay is the message's duration in milliseconds, for example
								// 2.5 s gives 2500 ms; it is not tied to when playback actually
								// finishes.
								mHandler.postDelayed(runnable, (long) (ms.getDuration() * 1000));

							} catch (IllegalStateException e) {
								e.printStackTrace();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
				
				}catch(Exception e1){
					e1.printStackTrace();
				}
				
			}
		}
		// Rows of other types are returned with only their inflated layout, and with a timestamp
		// view that has no text set.
		return view;
	}
	
	/**
	 * The argument is a list position. Types with no case here, such as location, file and -1,
	 * get the received-text layout.
	 */
	private View createViewByMessage(int position) {
		View view = null;
		// Uses the same type lookup as getView, so the two stay consistent only while the list and
		// stored username do not change between calls.
		switch (getItemViewType(position)) {
		case MESSAGE_TYPE_SENT_TXT:
			// Inflating with a null parent ignores the root element's layout parameters; the list
			// view applies its defaults.
			view = inflater.inflate(R.layout.row_sent_message, null);
			break;
		case MESSAGE_TYPE_RECV_TXT:
			view = inflater.inflate(R.layout.row_received_message, null);
			break;
		case MESSAGE_TYPE_SENT_IMAGE:
			view = inflater.inflate(R.layout.row_sent_picture, null);
			break;

		case MESSAGE_TYPE_RECV_IMAGE:// 接收到的图片
			view = inflater.inflate(R.layout.row_received_picture, null);
			break;

		case MESSAGE_TYPE_SENT_AUDIO:
			view = inflater.inflate(R.layout.row_sent_voice, null);
			break;
		// 音频
		case MESSAGE_TYPE_RECV_AUDIO:
			view = inflater.inflate(R.layout.row_received_voice, null);
			break;
		// 视频
		case MESSAGE_TYPE_SENT_VIDEO:
			view = inflater.inflate(R.layout.row_sent_video, null);
			break;
		case MESSAGE_TYPE_RECV_VIDEO:
			view = inflater.inflate(R.layout.row_received_video, null);
			break;

		default:
			view = inflater.inflate(R.layout.row_received_message, null);

		}
		return view;
	}
	@Override
	public int getItemViewType(int position) {
		// A null item, which is what getItem gives for an out-of-range position, maps to -1.
		AVIMMessage message = getItem(position);
		if (message == null) {
			return -1;
		}
		// The username is read from storage on every call, so a change takes effect on the next
		// getView.
		ShareUtils shareutil = new ShareUtils(context);
		String username = shareutil.getString("username", "");
		// With no stored username, the local user is a guest whose name is a fixed prefix followed
		// by MyApplication.DEVICE_ID.
		if("".equals(username))
			username="Anroid\u6e38\u5ba2"+MyApplication.DEVICE_ID;

		// 自己发的消息
		if (message instanceof AVIMTextMessage) {
			// Any other sender, including the same person under a different id, counts as
			// received.
			if(message.getFrom().equals(username)){
				return MESSAGE_TYPE_SENT_TXT;
			}else{
				return MESSAGE_TYPE_RECV_TXT;
			}
		}
		if (message instanceof AVIMImageMessage) {
			if(message.getFrom().equals(username)){
				return MESSAGE_TYPE_SENT_IMAGE;
			}else{
				return MESSAGE_TYPE_RECV_IMAGE;
			}
		}
		if (message instanceof AVIMAudioMessage) {
			if(message.getFrom().equals(username)){
				return MESSAGE_TYPE_SENT_AUDIO;
			}else{
				return MESSAGE_TYPE_RECV_AUDIO;
			}
		}
		if (message instanceof AVIMVideoMessage) {
			if(message.getFrom().equals(username)){
				return MESSAGE_TYPE_SENT_VIDEO;
			}else{
				return MESSAGE_TYPE_RECV_VIDEO;
			}
		}
		// The checks run in order and the first match wins, so a message is tested as image, audio
		// or video before it is tested as a file.
		if (message instanceof AVIMFileMessage) {
			if(message.getFrom().equals(username)){
				return MESSAGE_TYPE_SENT_FILE;
			}else{
				return MESSAGE_TYPE_RECV_FILE;
			}
		}
		if (message instanceof AVIMLocationMessage) {
			if(message.getFrom().equals(username)){
				return MESSAGE_TYPE_SENT_LOCATION;
			}else{
				return MESSAGE_TYPE_RECV_LOCATION;
			}
		}
		return -1;// invalid
	}

	@Override
	public AVIMMessage getItem(int position) {
		// Positions at or past the end give null instead of throwing; a negative position still
		// throws from ArrayList.get.
		return messageList!=null&&position<messageList.size()?messageList.get(position):null;
	}
	
	
	/**
	 * getView creates a new holder for every row and does not store it on the view; fields a
	 * branch does not set stay null.
	 */
	public static class ViewHolder {
		ImageView iv_avatar;
		LinearLayout tvList;
		ImageView iv;
		TextView tv;
		TextView tv_usernick;
		TextView timestamp;
		ImageView iv_read_status;
		TextView tv_delivered;
		TextView tv_ack;
		ProgressBar pb;
		ImageView staus_iv;
		TextView tvTitle;
		TextView tv_file_name;
		TextView tv_file_size;
		TextView tv_file_download_state;
		LinearLayout ll_container;

		ImageView playBtn;
		TextView timeLength;
		TextView size;
		LinearLayout container_status_btn;
	}
	/**
	 * Receives the loaded bitmap and hands it to ImageUtil in user-image mode; a null ImageView is
	 * logged instead of crashing the load.
	 */
	ImageUtil.ImageCallback callback = new ImageUtil.ImageCallback() {

		@Override
		public void loadImage(ImageView imageView, Bitmap bitmap, String imagePath) {
			try {
				ImageUtil.loadImage(context, bitmap, imageView, Configs.IMAGE_LOAD_USER);
			} catch (NullPointerException e) {
				Log.e("error", "ImageView = null");
			}
		}
	};
	/**
	 * Same as callback, but draws in normal image mode.
	 */
	ImageUtil.ImageCallback callback1 = new ImageUtil.ImageCallback() {

		@Override
		public void loadImage(ImageView imageView, Bitmap bitmap, String imagePath) {
			try {
				ImageUtil.loadImage(context, bitmap, imageView, Configs.IMAGE_LOAD_NORMAL);
			} catch (NullPointerException e) {
				Log.e("error", "ImageView = null");
			}
		}
	};
	/**
	 * Shows the image by loading its URL as a page in the WebView. Single-column layout, a wide
	 * viewport and overview mode scale the page to fit the dialog's width.
	 */
	public class SetShortCutShowDialog extends Dialog {

		public SetShortCutShowDialog(Context context, int theme, String image_url) {
			super(context, theme);
			setContentView(R.layout.dialog_image_layout);
			ImageView iv = (ImageView) findViewById(R.id.dialog_iv);
			WebView wv = (WebView) findViewById(R.id.dialog_web);
			wv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			WebSettings settings = wv.getSettings();
			settings.setUseWideViewPort(true);
			settings.setLoadWithOverviewMode(true);
			wv.loadUrl(image_url);
		}
	}
}
