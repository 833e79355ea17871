/*
 * Shows the stored user's favorites in two tabs, questions (type 1) and dictations (type 4), each
 * in its own list with its own adapter. onCreate reads both sets from the database once, builds
 * the views and adapters, and gives the clickable views the shared listener l. Tapping a tab swaps
 * the visible list and header colors and sets favorite_flag, which nodata reads to show or hide
 * the empty placeholder and set its button text. onDestroy uses state held in fAdapter_2 to delete
 * the audio files of dictations taken out of favorites and to release its media player.
 */
package com.pelsato.kaotuofu.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsato.kaotuofu.BaseActivity;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.adapter.FavoriteAdapter_1;
import com.pelsato.kaotuofu.adapter.FavoriteAdapter_2;
import com.pelsato.kaotuofu.db.MyDBManager;
import com.pelsato.kaotuofu.entity.CollectEntity;
import com.pelsato.kaotuofu.setting.SettingActivity;
import com.pelsato.kaotuofu.utils.Configs;
import com.pelsato.kaotuofu.utils.ShareUtils;
import com.pelsato.kaotuofu.utils.Utils;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FavoriteActivity extends BaseActivity {

	private ListView list_1;
	private ListView list_2;
	private TextView textview_title;
	private ImageButton back_button;
	private RelativeLayout fav_title_1;
	private RelativeLayout fav_title_2;
	private TextView tv_fav_1;
	private TextView tv_fav_2;
	private TextView fav_title_buttom_1;
	private TextView fav_title_buttom_2;
	private TextView tv_go;
	private LinearLayout linear_nodata_favorite;
	private LinearLayout linear_go;
	MyDBManager mdb;
	ShareUtils su;
	List<CollectEntity> celist_question = new ArrayList<CollectEntity>();
	List<CollectEntity> celist_dictation = new ArrayList<CollectEntity>();
	/**
	 * Selected tab: 1 for questions, 2 for dictations. With any other value, nodata leaves the
	 * placeholder untouched.
	 */
	int favorite_flag = 1;
	/**
	 * Kept as a field, unlike the question adapter, because onDestroy reads its cancel map and
	 * media player.
	 */
	FavoriteAdapter_2 fAdapter_2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.l_favorite);
		
		// Tells the Umeng push agent that the app has started.
		PushAgent.getInstance(this).onAppStart();
		mdb = new MyDBManager(FavoriteActivity.this);
		su = new ShareUtils(FavoriteActivity.this);
		// Both lists are read once here, with no is_favorite filter, and are not reloaded on
		// resume. The user id falls back to 0 when none is stored.
		celist_question = mdb
				.query_collect("select * from user_label_jj where type=1 and uid="
						+ su.getInt("userid", 0));
		celist_dictation = mdb
				.query_collect("select * from user_label_jj where type=4 and uid="
						+ su.getInt("userid", 0));
		linear_nodata_favorite = (LinearLayout) findViewById(R.id.linear_nodata_favorite);
		linear_go = (LinearLayout) findViewById(R.id.linear_go);
		tv_go = (TextView) findViewById(R.id.tv_go);
		textview_title = (TextView) findViewById(R.id.textview_title);
		back_button = (ImageButton) findViewById(R.id.back_button);
		fav_title_1 = (RelativeLayout) findViewById(R.id.fav_title_1);
		fav_title_2 = (RelativeLayout) findViewById(R.id.fav_title_2);
		tv_fav_1 = (TextView) findViewById(R.id.tv_fav_1);
		tv_fav_2 = (TextView) findViewById(R.id.tv_fav_2);
		fav_title_buttom_1 = (TextView) findViewById(R.id.fav_title_buttom_1);
		fav_title_buttom_2 = (TextView) findViewById(R.id.fav_title_buttom_2);
		list_1 = (ListView) findViewById(R.id.fav_list_1);
		list_2 = (ListView) findViewById(R.id.fav_list_2);
		FavoriteAdapter_1 fAdapter_1 = new FavoriteAdapter_1(
				FavoriteActivity.this, celist_question);
		list_1.setAdapter(fAdapter_1);
		fAdapter_2 = new FavoriteAdapter_2(FavoriteActivity.this,
				celist_dictation);
		list_2.setAdapter(fAdapter_2);
		textview_title.setText("收藏夹");

		fav_title_1.setOnClickListener(l);
		fav_title_2.setOnClickListener(l);
		back_button.setOnClickListener(l);
		linear_go.setOnClickListener(l);
		// favorite_flag starts at 1, so the placeholder first reflects the question list.
		nodata();
	}

	private void nodata() {
		if (favorite_flag == 1) {
			if (celist_question.size() == 0) {
				linear_nodata_favorite.setVisibility(View.VISIBLE);
				tv_go.setText("马上去做题");
			} else {
				linear_nodata_favorite.setVisibility(View.GONE);
			}
		}
		if (favorite_flag == 2) {
			if (celist_dictation.size() == 0) {
				linear_nodata_favorite.setVisibility(View.VISIBLE);
				tv_go.setText("马上去听写");
			} else {
				linear_nodata_favorite.setVisibility(View.GONE);
			}
		}
	}

	private View.OnClickListener l = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// v is compared by identity, so each branch handles exactly one of the four views
			// given this listener.
			if (v == linear_go) {
				// Closes both the settings screen held in SettingActivity.setting_act, when one is
				// open, and this one.
				if(SettingActivity.setting_act!=null) {SettingActivity.setting_act.finish();}
				FavoriteActivity.this.finish();
			}

			if (v == back_button) {
				FavoriteActivity.this.finish();
			}

			// The chosen tab's text turns #0385ff with its underline shown, and the other turns
			// #919191 with its underline hidden. nodata then rechecks the list now on screen.
			if (v == fav_title_1) {
				favorite_flag = 1;
				list_1.setVisibility(View.VISIBLE);
				list_2.setVisibility(View.GONE);
				tv_fav_1.setTextColor(Color.parseColor("#0385ff"));
				fav_title_buttom_1.setVisibility(View.VISIBLE);
				tv_fav_2.setTextColor(Color.parseColor("#919191"));
				fav_title_buttom_2.setVisibility(View.GONE);
				nodata();
			}
			if (v == fav_title_2) {
				favorite_flag = 2;
				list_1.setVisibility(View.GONE);
				list_2.setVisibility(View.VISIBLE);
				tv_fav_1.setTextColor(Color.parseColor("#919191"));
				fav_title_buttom_1.setVisibility(View.GONE);
				tv_fav_2.setTextColor(Color.parseColor("#0385ff"));
				fav_title_buttom_2.setVisibility(View.VISIBLE);
				nodata();
			}
		}
	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// delete the audio files of dictations that were removed from favorites
		if (fAdapter_2.cancle_map.size() > 0) {
			// The keys serve only to look up values. Each value is a file base name, so a value of
			// abc deletes Configs.local_path + "/collect/abc.mp3".
			Iterator<Integer> it = fAdapter_2.cancle_map.keySet().iterator();
			while (it.hasNext()) {
				int key = it.next();
				String value = fAdapter_2.cancle_map.get(key);
				Utils.deleteFile(Configs.local_path + "/collect/" + value
						+ ".mp3");
			}
		}
		// Playback is stopped only if it is running, and the player is then released in either
		// case.
		if (fAdapter_2.mMediaPlayer != null) {
			if (fAdapter_2.mMediaPlayer.isPlaying()) {
				fAdapter_2.mMediaPlayer.stop();
			}
			fAdapter_2.mMediaPlayer.release();
		}
	}
}
