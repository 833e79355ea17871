/*
 * Lists favourited sentence groups, one row per distinct title, and builds child views under each
 * row for that group's sentences, queried from the local database. A collapsed group shows two
 * sentences, and a toggle label reveals the rest. Tapping a sentence's icon removes it from
 * favourites and offers an undo; both rebuild the group's children and send message 0 to the
 * caller's handler. Tapping a sentence's text plays its cached audio through the static player, or
 * first downloads the file on a worker thread, depending on the network type. The context must be
 * an Activity, because the dialogs, the download thread and the timer cast it.
 */
package com.pelsato.kaotuofu.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.db.MyDBManager;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class CollectSenAdapter_2 extends BaseAdapter  {
	LayoutInflater inflater;

	/**
	 * Owner id used in the per-group favourites query.
	 */
	int uid = 0;
	MyDBManager mdb;
	Context context;
	/**
	 * Keyed by child index within a group, not by group: every build overwrites entries from 0
	 * upward for whichever group is being built, and each entry is read back at once to add it to
	 * the layout.
	 */
	Map<Integer, View> viewlist = new HashMap<Integer, View>();

	List<CollectEntity> celist_question;
	/**
	 * Static, so one player is shared by all instances; each constructor replaces it with a new
	 * one.
	 */
	public static MediaPlayer mMediaPlayer;
	/**
	 * Cache folder for sentence audio; files are named by jid with an .mp3 extension.
	 */
	String mp3_path = "";
	MyMediaPlayer mmp;

	public CollectSenAdapter_2(Context context1,CoordinatorLayout coordinatorLayout,
			List<CollectEntity> celist_question1, int uid1,Handler handler) {
		context = context1;
		celist_question = celist_question1;
		uid = uid1;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mdb = new MyDBManager(context);
		mMediaPlayer =new MediaPlayer();
		mp3_path = Configs.local_path + "/collect";
		mmp = new MyMediaPlayer(context,mMediaPlayer);
		container = coordinatorLayout;
		this.handler = handler;
	}
	/**
	 * Acts only when something is playing, then notifies the list so its rows rebind.
	 */
	public void finish(){
		if(mMediaPlayer != null && mMediaPlayer.isPlaying()){
			mMediaPlayer.stop();
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return celist_question.size();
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
	public View getView(int position, View convertView, final ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated without a parent, so the layout parameters on the XML root are not applied
			// to the row.
			convertView = inflater.inflate(R.layout.collect_question_item1,
					null);
			holder.tv_fav_item_title = (TextView) convertView
					.findViewById(R.id.tv_fav_item_title);
			holder.tv_sentence_total = (TextView) convertView
					.findViewById(R.id.tv_sentence_total);
			holder.ll_top = (LinearLayout) convertView.findViewById(R.id.ll_top);
			holder.ll_parent = (LinearLayout) convertView
					.findViewById(R.id.ll_parent);
			holder.tv_sentence_showmore = (TextView) convertView
					.findViewById(R.id.tv_sentence_showmore);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.tv_fav_item_title.setText(celist_question.get(position).getTitle_1());
		// The query and child rows are built when a holder is first bound to a title group. Later
		// binds of the same recycled view to the same group reuse them.
		if(holder.celist_question1 == null || !String.valueOf(celist_question.get(position).getTitle_1()).equals(holder.title_1)){
			holder.title_1 = String.valueOf(celist_question.get(position).getTitle_1());
			remAllView(holder.ll_parent);
			holder.tv_sentence_showmore.setText("展开");
			// Single quotes in the title are doubled so the title stays inside the SQL literal.
			// Type 4 and is_favorite '1' select this user's favourited sentences, and ordering by
			// jid decides which two are shown when the group is collapsed.
			holder.celist_question1 = mdb.query_collect("select  *  from user_label_jj where type="+4+" and is_favorite='1' and uid=" + uid + " and title_1 = '" + String.valueOf(celist_question.get(position).getTitle_1()).replace("'", "''") + "' order by jid ");
			holder.tv_sentence_total.setText("共 "+holder.celist_question1.size()+" 句");
			
			// With fewer than three sentences, all are shown and the toggle is hidden. For
			// example, with 5 sentences rows 0 and 1 are built and the toggle shows; expanding
			// adds rows 2 to 4.
			if (holder.celist_question1.size() < 3) {
				for(int i=0;i<holder.celist_question1.size();i++){
					viewlist.put(i, addView1(i,holder.celist_question1.get(i),holder.celist_question1,holder.tv_sentence_total,convertView,holder.tv_sentence_showmore,holder.ll_parent));
					holder.ll_parent.addView(viewlist.get(i));	
				}
				holder.tv_sentence_showmore.setVisibility(View.GONE);
			} else {
				for(int i=0;i<2;i++){
					viewlist.put(i, addView1(i,holder.celist_question1.get(i),holder.celist_question1,holder.tv_sentence_total,convertView,holder.tv_sentence_showmore,holder.ll_parent));
					holder.ll_parent.addView(viewlist.get(i));	
				}
				holder.tv_sentence_showmore.setVisibility(View.VISIBLE);
			}
		}
		// The listener is set again on every bind, so it always acts on this holder's current
		// list. The label text holds the state: the first label means collapsed.
		holder.tv_sentence_showmore.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(holder.tv_sentence_showmore.getText().equals("展开")){
					for(int i=2;i<holder.celist_question1.size();i++){
						viewlist.put(i, addView1(i,holder.celist_question1.get(i),holder.celist_question1,holder.tv_sentence_total,holder.ll_top,holder.tv_sentence_showmore,holder.ll_parent));
						holder.ll_parent.addView(viewlist.get(i));	
					}
					holder.tv_sentence_showmore.setText("收起");
				}else{
					// Collapsing trims the group back to its first two children.
					removeView(holder.ll_parent);
					holder.tv_sentence_showmore.setText("展开");
				}
			}
		});

		return convertView;
	}
	/**
	 * Removes the last child on each pass until two remain: with 5 children the indices removed
	 * are 4, 3 and 2.
	 */
	private void removeView(LinearLayout linearLayout){
		int count =linearLayout.getChildCount();
		for(int i=count;i>2;i--){
			linearLayout.removeViewAt(count-(count-i)-1);
		}
	}
	/**
	 * Works like removeView but continues down to zero, removing from the last index to the first.
	 */
	private void remAllView(LinearLayout linearLayout){
		int count =linearLayout.getChildCount();
		for(int i=count;i>0;i--){
			linearLayout.removeViewAt(count-(count-i)-1);
		}
	}
	/**
	 * Builds one sentence row bound to its group's list, total label, toggle and container, so the
	 * delete and undo handlers can rebuild the whole group from inside the row.
	 */
	private View addView1(int pos,final CollectEntity one,final List<CollectEntity> celist,final TextView totalCount,final View ll_top,final TextView tv_sentence_showmore,final LinearLayout ll_parent) {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
		final View view = LayoutInflater.from(context).inflate(R.layout.collect_sentence_item2, null);
		TextView tv_sentence_id = (TextView) view
				.findViewById(R.id.tv_sentence_id);
		ImageView iv_collect = (ImageView) view
				.findViewById(R.id.iv_sentence_collect);
		iv_collect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unfavouriting writes '0' to the database, drops the entity from the group's
				// list, then rebuilds every remaining row. The group therefore ends up expanded,
				// and the label becomes the collapse text.
				view.setVisibility(View.GONE);
				
				one.setIs_favorite("0");
				mdb.update_Is_favorite(one.getId(), one.getIs_favorite());
				celist.remove(one);
				
				totalCount.setText("共 "+celist.size()+" 句");
				remAllView(ll_parent);
				for(int i=0;i<celist.size();i++){
					viewlist.put(i, addView1(i,celist.get(i),celist,totalCount,ll_top,tv_sentence_showmore,ll_parent));
					ll_parent.addView(viewlist.get(i));	
				}
				tv_sentence_showmore.setText("收起");
				// The toggle is shown only with three or more rows, the same threshold getView
				// uses.
				if(celist.size()<3){
					tv_sentence_showmore.setVisibility(View.GONE);
				}else{
					tv_sentence_showmore.setVisibility(View.VISIBLE);
				}
				handler.sendEmptyMessage(0);
				// Undo writes '1' back and appends the entity to the end of the list, so in the
				// rebuilt rows it appears last rather than at its jid position.
				Snackbar.make(container, "已取消收藏", Snackbar.LENGTH_LONG).setAction("撤销", new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						view.setVisibility(View.VISIBLE);
						
						one.setIs_favorite("1");
						mdb.update_Is_favorite(one.getId(), one.getIs_favorite());
						celist.add(one);
						totalCount.setText("共 "+celist.size()+" 句");
						// ll_top is the row view for rows built on the first bind, and the header
						// layout for rows added by expanding.
						ll_top.setVisibility(View.VISIBLE);
						
						if(celist.size()>2){
							tv_sentence_showmore.setVisibility(View.VISIBLE);
						}else{
							tv_sentence_showmore.setVisibility(View.GONE);
						}
						remAllView(ll_parent);
						for(int i=0;i<celist.size();i++){
							viewlist.put(i, addView1(i,celist.get(i),celist,totalCount,ll_top,tv_sentence_showmore,ll_parent));
							ll_parent.addView(viewlist.get(i));	
						}
						tv_sentence_showmore.setText("收起");
						handler.sendEmptyMessage(0);
					}
				}).show();
				
				
				// Redraws the outer list; the rebuilt children survive because the holder's title
				// still matches.
				notifyDataSetChanged();
			}
		});
		final TextView tv_sentence_detial = (TextView) view
				.findViewById(R.id.tv_sentence_detial);
		tv_sentence_id.setText(one.getTitle_2());
		tv_sentence_detial.setText(one.getContent_en());
		tv_sentence_detial.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap while anything is playing only stops the player, whichever sentence is
				// sounding.
				if (mMediaPlayer.isPlaying()) {
					mMediaPlayer.stop();
				} else {
					// With the file cached, playback starts and polling begins, so the highlight
					// colour is restored when playback ends.
					if(FileUtils.isFileExist1(mp3_path + "/" + one.getJid()+".mp3")){
						mmp.mp3Play(mp3_path + "/" + one.getJid() + ".mp3");
						mMediaPlayer.start();
						timeCount(tv_sentence_detial);
						tv_sentence_detial.setTextColor(context.getResources()
								.getColor(R.color.main_theme));
					}else{
						// Makes sure the cache folder exists before a download writes into it.
						FileUtils.createSDDirs1(CollectSenAdapter_2.this.mp3_path);
						if(NetWorkHelper.isWifi(context)){
							// Integer.parseInt throws NumberFormatException if jid is not numeric.
							// The remote folder is jid modulo 100: jid 12345 gives folder 45 and
							// file 12345.mp3.
							int jid = Integer.parseInt((one.getJid()));
							String url = "http://media.example/toefl/listening/" +
									"playlist/"+jid%100+"/"+jid+".mp3";
							AlertProgressDialog progress = new AlertProgressDialog((Activity) context);
							progress.showProgress("正在下载本句音频");
							// The thread only saves the file; playing it takes another tap, which
							// then finds the file cached.
							new DownLoadFileThread(context, url, mp3_path + "/" + one.getJid()+".mp3", progress).start();
						}else if(NetWorkHelper.isMobile(context)){
							// On mobile data the user is asked first; the download starts when the
							// dialog is cancelled and choose() reports acceptance.
							final MyDialogView my = new MyDialogView(context, context.getResources().getString(R.string.downDialog_text), "");
							my.show();
							my.setOnCancelListener(new DialogInterface.OnCancelListener() {
								
								@Override
								public void onCancel(DialogInterface dialog) {
									if(my.choose()){
										int jid = Integer.parseInt((one.getJid()));
										String url = "http://media.example/toefl/listening/" +
												"playlist/"+jid%100+"/"+jid+".mp3";
										AlertProgressDialog progress = new AlertProgressDialog((Activity) context);
										progress.showProgress("正在下载本句音频");
										new DownLoadFileThread(context, url, mp3_path + "/" + one.getJid()+".mp3", progress).start();
									}
								}
							});
						}else {
							Toast.makeText(context, "请联网下载本句音频!", Toast.LENGTH_SHORT).show();
						}
						
					}
				}

			}
			});
		view.setLayoutParams(lp);
		return view;

	}
	/**
	 * Polls the shared player every 10 ms on the Timer's own thread. Once it stops playing, the
	 * timer is cancelled and the text colour is reset on the UI thread, since views may only be
	 * changed there.
	 */
	private void timeCount(final TextView textView) {
		final Timer mTimer = new Timer();
		TimerTask mTimerTask = new TimerTask() {
			private int times;
			@Override
			public void run() {
				if(times >= mMediaPlayer.getDuration() || !mMediaPlayer.isPlaying()){
					mTimer.cancel();
					times = 0;
					((Activity) context).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							textView.setTextColor(context.getResources().getColor(R.color.top_tv));
						}
					});
					times += 10;
				}
			}
		};
		mTimer.schedule(mTimerTask, 0, 10);
	}
	/**
	 * 异步下载文件的线程
	 * 
	 */
	class DownLoadFileThread extends Thread {
		Context context;
		String url; // 下载的地址
		/**
		 * Set to true on construction; the copy loop reads only while it is true.
		 */
		boolean isDown; // 下载状态
		/**
		 * Content length reported by the server; if it is 0 or less, nothing is written and no
		 * file is created.
		 */
		int fileSize; // 下载文件的总大小
		String path;
		AlertProgressDialog progress;

		/**
		 * 
		 * @param url
		 *            下载的地址
		 * @param path
		 *            保存的路径
		 * @param progress
		 *            显示进度
		 */
		public DownLoadFileThread(Context context, String url, String path,
				AlertProgressDialog progress) {
			super();
			this.context = context;
			this.url = url;
			this.isDown = true;
			this.path = path;
			this.progress = progress;
		}

		@Override
		public void run() {
			// An empty URL skips everything, including dismissing the progress dialog.
			if (!"".equals(url)) {
				InputStream in = null;
				FileOutputStream out = null;
				try {
					URL u = new URL(url);
					URLConnection con = u.openConnection();
					con.connect();
					in = con.getInputStream();
					fileSize = con.getContentLength();
					// Copies in 1 KB chunks until read() returns -1; temp counts the bytes copied.
					if (fileSize > 0) {
						out = new FileOutputStream(path);
						byte[] buf = new byte[1024];
						int temp = 0;
						boolean isstart = true;
						while (isstart) {
							if (isDown == true) {
								int len = in.read(buf);
								if (len != -1) {
									out.write(buf, 0, len);
									temp += len;
								} else {
									isstart = false;
								}
							}
						}
					}

				} catch (Exception e) {
					// Once the output was opened, the partial file is deleted, so the existence
					// check never treats a failed download as cached.
					if (out != null) {
						new File(path).delete();
					}
					((Activity) context).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(context, "本句音频下载失败", Toast.LENGTH_SHORT).show();
						}
					});
				} finally {
					try {
						// Errors while closing are swallowed, so the dialog is still dismissed
						// below.
						if (out != null) {
							out.close();
						}
						if (in != null) {
							in.close();
						}
					} catch (Exception e) {
					}
				}
				// Reached after success and after any caught exception alike.
				progress.dismissProgress();
			}
		}
	}
	
	/**
	 * The queried list held here is passed by reference to every child row's handlers, so deleting
	 * or undoing edits it in place.
	 */
	class ViewHolder {
		// -------分類ITEM控件
		TextView tv_fav_item_title;
		LinearLayout ll_top;
		LinearLayout ll_parent;
		TextView tv_sentence_showmore;
		TextView tv_sentence_total;
		List<CollectEntity> celist_question1;
		String title_1;
	}
	/**
	 * Anchor view for the undo snackbar.
	 */
	private CoordinatorLayout container;
	/**
	 * Receives empty message 0 after each unfavourite and after each undo.
	 */
	private Handler handler;
}
