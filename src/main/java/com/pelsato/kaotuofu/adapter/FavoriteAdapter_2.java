/*
 * Shows favorited dictation entries as rows with English and Chinese text and plays each entry's
 * mp3 when its row is tapped. Star clicks toggle hm, the local MyDBManager store and the server
 * copy through upload_collect and UploadCollectTask. They also record unfavorited entries in the
 * static cancle_map. Playback runs through one MediaPlayer wrapped by MyMediaPlayer. The
 * constructor creates that player and stores it in a static field, so the field always holds the
 * player of the most recently built adapter.
 */
package com.pelsato.kaotuofu.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsato.kaotuofu.MyApplication;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.UserBusiness.UserBusiness;
import com.pelsato.kaotuofu.db.MyDBManager;
import com.pelsato.kaotuofu.entity.CollectEntity;
import com.pelsato.kaotuofu.entity.Upload_collect_entity;
import com.pelsato.kaotuofu.utils.Configs;
import com.pelsato.kaotuofu.utils.JSONHelper1;
import com.pelsato.kaotuofu.utils.MyMediaPlayer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FavoriteAdapter_2 extends BaseAdapter {
	/**
	 * Public and static, so it can be reached without an adapter instance; each constructor call
	 * replaces it.
	 */
	public static MediaPlayer mMediaPlayer;
	
	/**
	 * Maps list position to jid for entries unfavorited since the last adapter was built. The
	 * constructor clears it, and an entry is removed when that position is favorited again.
	 */
	public static Map<Integer,String> cancle_map = new HashMap<Integer,String>();
	Context context;
	LayoutInflater inflater;
	List<CollectEntity> celist_dictation;
	boolean flag_fav = true;
	MyDBManager mdb;
	/**
	 * 判断是不是已收藏 true收藏
	 */
	HashMap<Integer, Boolean> hm = new HashMap<Integer, Boolean>();
	MyMediaPlayer mmp;
	/**
	 * Directory prefix set in the constructor; each entry's audio file is this plus its jid and
	 * ".mp3".
	 */
	String mp3_path = "";

	public FavoriteAdapter_2(Context context,
			List<CollectEntity> celist_dictation) {
		this.context = context;
		this.celist_dictation = celist_dictation;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Every row starts as favorited; hm.get(position) is unboxed later, so each shown position
		// needs an entry from here.
		for (int i = 0; i < celist_dictation.size(); i++) {
			hm.put(i, flag_fav);
		}
		cancle_map.clear();
		mdb = new MyDBManager(context);
		mMediaPlayer = new MediaPlayer();
		mp3_path = Configs.local_path+"/collect/";
		mmp = new MyMediaPlayer(context, mMediaPlayer);
	}

	@Override
	public int getCount() {
		return celist_dictation.size();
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
		View view = inflater.inflate(R.layout.l_favoritelist_item_2, null);
		LinearLayout linear_item = (LinearLayout) view
				.findViewById(R.id.linear_item);
		TextView tv_fav_item_title = (TextView) view
				.findViewById(R.id.tv_fav_item_title);
		TextView tv_fav_item_title_1 = (TextView) view
				.findViewById(R.id.tv_fav_item_title_1);
		final ImageView iv_fav_item = (ImageView) view
				.findViewById(R.id.iv_fav_item_2);
		TextView tv_fav_item_en = (TextView) view
				.findViewById(R.id.tv_fav_item_en);
		TextView tv_fav_item_zh = (TextView) view
				.findViewById(R.id.tv_fav_item_zh);

		tv_fav_item_title.setText(celist_dictation.get(position).getTitle_1());
		tv_fav_item_title_1.setText("-"
				+ celist_dictation.get(position).getTitle_2());
		tv_fav_item_en.setText(celist_dictation.get(position).getContent_en());
		tv_fav_item_zh.setText(celist_dictation.get(position).getContent_zh());
		// Titles containing that text get the face_ch typeface instead of the layout's default.
		if(tv_fav_item_title.getText().toString().contains("精选老托")){
			tv_fav_item_title.setTypeface(MyApplication.face_ch);
		}

		if (hm.get(position)) {// 收藏
			iv_fav_item.setImageResource(R.drawable.fav_press);
		} else {// 取消
			iv_fav_item.setImageResource(R.drawable.fav_normal);
		}

		iv_fav_item.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Besides the local store and upload, favoriting drops the position from
				// cancle_map, and unfavoriting records it. Unfavoriting position 3 with jid "a1"
				// stores 3 -> "a1".
				if (!hm.get(position)) {
					iv_fav_item.setImageResource(R.drawable.fav_press);
					flag_fav = true;
					celist_dictation.get(position).setCreateTime(""+System.currentTimeMillis()/1000);
					SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					celist_dictation.get(position).setLastmodifyTime(df.format(new Date()));
					celist_dictation.get(position).setIs_favorite("1");
					mdb.add_collect(celist_dictation.get(position));// 本地添加收藏
					cancle_map.remove(position);
					upload_collect(celist_dictation.get(position));
				} else {
					flag_fav = false;
					iv_fav_item.setImageResource(R.drawable.fav_normal);
					mdb.delete_collect(celist_dictation.get(position).getJid());// 本地删除收藏
					cancle_map.put(position,
							celist_dictation.get(position).getJid());
					celist_dictation.get(position).setIs_favorite("0");
					celist_dictation.get(position).setLastmodifyTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
					upload_collect(celist_dictation.get(position));
				}
				hm.put(position, flag_fav);
			}
		});

		linear_item.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Stops any clip already playing so that tapping another row switches audio
				// instead of overlapping. The file path then goes to mp3Play, and start begins
				// playback on the shared player.
				if (mMediaPlayer.isPlaying()) {
					mMediaPlayer.stop();
				}
				mmp.mp3Play(mp3_path + celist_dictation.get(position).getJid()+ ".mp3");
				mMediaPlayer.start();
			}
		});

		return view;
	}
	/**
	 * Builds a single-item JSON payload of six copied fields, serialized by JSONHelper1.list2json
	 * and sent by UploadCollectTask.
	 */
	private void upload_collect(CollectEntity entity){
		List<Upload_collect_entity> collect_list = new ArrayList<Upload_collect_entity>();
		Upload_collect_entity uce = new Upload_collect_entity();
		uce.setUid(entity.getUid());
		uce.setJid(entity.getJid());
		uce.setType(entity.getType());
		uce.setQ_source(entity.getQ_source());
		uce.setIs_favorite(entity.getIs_favorite());
		uce.setLastmodifyTime(entity.getLastmodifyTime());
		collect_list.add(uce);
		
		
		String result_list = JSONHelper1.list2json(collect_list);
		new UploadCollectTask().execute(result_list);
	}
	
	/**
	 * Uploads off the UI thread; the server reply returned from doInBackground is ignored in
	 * onPostExecute.
	 */
	public class UploadCollectTask extends AsyncTask<String, String, String> {

		public UploadCollectTask() {
		}

		@Override
		protected String doInBackground(String... params) {
			UserBusiness login = new UserBusiness(context);
			return login.UploadCollectResult(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
		}
	}
}
