/*
 * Shows a list of JijListEntity items in linear_content through ListItemView, taking them from a
 * locally saved User object when one exists and otherwise from a background request. getStr_qid
 * chooses the path. On the saved-file path, a worker thread reads the file and posts message 1,
 * and the handler then builds the list on the main thread. On the request path, getJijingListTask
 * fetches through UserBusiness, builds the list in onPostExecute, saves it wrapped in a User, then
 * posts message 0 to close the progress dialog. b_jjlist, liv and progress are shared by the
 * thread, the task and the handler.
 */
package com.pelsato.kaotuofu.activity.dump;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsato.kaotuofu.BaseActivityTwo;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.UserBusiness.UserBusiness;
import com.pelsato.kaotuofu.db.MyDBManager;
import com.pelsato.kaotuofu.entity.JijListEntity;
import com.pelsato.kaotuofu.entity.RecordEntity;
import com.pelsato.kaotuofu.entity.User;
import com.pelsato.kaotuofu.myview.ListItemView;
import com.pelsato.kaotuofu.utils.AlertProgressDialog;
import com.pelsato.kaotuofu.utils.Configs;
import com.pelsato.kaotuofu.utils.FileUtils;
import com.pelsato.kaotuofu.utils.ShareUtils;
import com.pelsato.kaotuofu.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 口语机经
 *
 */
public class SpeakJJActivity extends BaseActivityTwo implements AppBarLayout.OnOffsetChangedListener {

	// 机经列表
	private ListItemView liv;
	private LinearLayout linear_content;
	private ShareUtils shareUtils;
	private static final int ALPHA_ANIMATIONS_DURATION = 200;
	private boolean mIsTheTitleVisible = false;
	private TextView tv_title;
	private AppBarLayout mAppBarLayout;
	private static final float PERCENTAGE_TO_SHOW_TITLE_AT_TOOLBAR = 0.9f;
	private static final float PERCENTAGE_TO_HIDE_TITLE_DETAILS = 0.3f;
	private ImageView iv_back;
	MyDBManager mdb;
	/**
	 * Created while the activity is built on the main thread, so its messages run there and may
	 * touch views. Message 0 only closes the dialog, while message 1 builds the list from
	 * b_jjlist.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				progress.dismissProgress();
				break;
			case 1:// 请求数据库
				// b_jjlist is still null when reading the saved file threw, so only the dialog is
				// closed.
				if (b_jjlist == null) {
					progress.dismissProgress();
					break;
				}
				String sql = "select * from audio_record where uid="
						+ shareUtils.getInt("userid", 0);
				List<RecordEntity> rdlist = mdb.query_audio(sql);
				List<String> list_qid = new ArrayList<String>();
				List<String> list_record = new ArrayList<String>();
				for (int i = 0; i < rdlist.size(); i++) {
					list_record.add(rdlist.get(i).getQid());
				}
				for (int i = 0; i < b_jjlist.size(); i++) {
					list_qid.add(b_jjlist.get(i).getId());
				}
				int total = 0;
				for (int j = 0; j < list_qid.size(); j++) {
					if (list_record.contains(list_qid.get(j))) {
						total++;
					}
				}
				// Builds the list view from the items read on the worker thread, with the same
				// arguments the request path uses.
				liv = new ListItemView(SpeakJJActivity.this, linear_content,
						"", -1, 4, "", b_jjlist, "-1");

				liv.setView();
				progress.dismissProgress();
				break;
			}
		}

	};

	/**
	 * Set from the "jjId" intent extra in onCreate and stays "" when the intent has no extras.
	 */
	private String jjId = "";
	List<JijListEntity> b_jjlist = null;
	AlertProgressDialog progress = new AlertProgressDialog(SpeakJJActivity.this);

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_speak_jj);
		mdb = new MyDBManager(SpeakJJActivity.this);
		shareUtils = new ShareUtils(SpeakJJActivity.this);
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			// Bundle.getString gives null when the key is absent, so jjId can become null here.
			jjId = bundle.getString("jjId");
		}
		initViews();
		initData();
	}

	@Override
	public void initViews() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		startAlphaAnimation(tv_title, 0, View.INVISIBLE);
		tv_title.setText("2016年1月23、24日");
		mAppBarLayout = (AppBarLayout) findViewById(R.id.appbar);
		mAppBarLayout.addOnOffsetChangedListener(this);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		final CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
		collapsingToolbar.setTitle("");
		collapsingToolbar.setExpandedTitleColor(Color.TRANSPARENT);
		collapsingToolbar.setCollapsedTitleTextColor(Color.TRANSPARENT);
		// 机经列表
		linear_content = (LinearLayout) findViewById(R.id.layout_jj);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
	}

	@Override
	public void initData() {
		//初始化的时候 去看看列表中是否有数据
		getStr_qid();
		// On a first create liv is still null here, because both loading paths assign it only
		// after their background work finishes.
		if (liv != null) {
			liv.setView();
		}
	}


	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		}
	}

	public void getStr_qid() {
		String path = "pelsato/kaotuofu2.0/jijingInfo";
		// An existing file selects the worker-thread read; otherwise the list is requested through
		// getJijingListTask.
		if (FileUtils.isFileExist(path)) {// 读文件
			progress.showProgress();
			new Thread(new Runnable() {
				@Override
				public void run() {
					User user;
					try {
						user = Utils
								.readUserObject(new File(Configs.local_path
										+ "/jijingInfo"));
						b_jjlist = user.getJjlist();
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Sent even after an exception, so the handler always gets the chance to close
					// the dialog.
					handler.sendEmptyMessage(1);
				}
			}).start();

		} else {// 若文件不存在
			// jjId reaches doInBackground as params[0].
			new getJijingListTask().execute(jjId);
		}
	}

	public class getJijingListTask extends
			AsyncTask<String, String, List<JijListEntity>> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progress.showProgress();

		}

		@Override
		protected List<JijListEntity> doInBackground(String... params) {
			UserBusiness userBusiness = new UserBusiness(SpeakJJActivity.this);
			// params[0] is the jjId passed to execute.
			List<JijListEntity> jjlist = userBusiness.getJijingListResult(params[0]);//得到口语机经列表
			if (jjlist == null) {
				jjlist = null;
			}
			return jjlist;
		}

		@Override
		protected void onPostExecute(List<JijListEntity> jjlist) {
			super.onPostExecute(jjlist);
			// Only a non-null result is shown and saved.
			if (jjlist != null) {
				//列表数据
				liv = new ListItemView(SpeakJJActivity.this, linear_content,
						"", -1, 4, "", jjlist, "-1");
				liv.setView();
				// 将口语机经列表信息保存到本地
				User user = new User();
				// Wrapped in a User, the same type the saved-file path reads back with
				// readUserObject.
				user.setJjlist(jjlist);
				try {
					// 写入本地
					Utils.writeObject(user, "jijingInfo");
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Sent after showing and saving, even when the save threw, so the dialog opened in
				// onPreExecute gets closed.
				handler.sendEmptyMessage(0);
			}
		}
	}

	@Override
	public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
		int maxScroll = appBarLayout.getTotalScrollRange();
		// For a 400-pixel scroll range and an offset of -380, the fraction is 0.95, past the 0.9
		// show threshold.
		float percentage = (float) Math.abs(offset) / (float) maxScroll;

		handleToolbarTitleVisibility(percentage);
	}

	/**
	 * The flag means the title fades only when the fraction crosses 0.9, not on every callback.
	 */
	private void handleToolbarTitleVisibility(float percentage) {
		if (percentage >= PERCENTAGE_TO_SHOW_TITLE_AT_TOOLBAR) {

			if (!mIsTheTitleVisible) {
				startAlphaAnimation(tv_title, ALPHA_ANIMATIONS_DURATION, View.VISIBLE);
				mIsTheTitleVisible = true;
			}

		} else {

			if (mIsTheTitleVisible) {
				startAlphaAnimation(tv_title, ALPHA_ANIMATIONS_DURATION, View.INVISIBLE);
				mIsTheTitleVisible = false;
			}
		}
	}
	/**
	 * setFillAfter keeps the end alpha after the animation, and only the fade direction depends on
	 * visibility; the view's visibility itself is left as it is.
	 */
	public static void startAlphaAnimation(View v, long duration, int visibility) {
		AlphaAnimation alphaAnimation = (visibility == View.VISIBLE)
				? new AlphaAnimation(0f, 1f)
				: new AlphaAnimation(1f, 0f);

		alphaAnimation.setDuration(duration);
		alphaAnimation.setFillAfter(true);
		v.startAnimation(alphaAnimation);
	}
}
