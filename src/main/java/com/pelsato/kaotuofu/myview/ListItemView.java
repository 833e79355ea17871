package com.pelsato.kaotuofu.myview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.activity.KouyuActivity;
import com.pelsato.kaotuofu.db.MyDBManager;
import com.pelsato.kaotuofu.entity.JijListEntity;
import com.pelsato.kaotuofu.entity.SpeakAudioRecordBean;
import com.pelsato.kaotuofu.utils.CommonUtils;
import com.pelsato.kaotuofu.utils.Configs;
import com.pelsato.kaotuofu.utils.FileUtils;
import com.pelsato.kaotuofu.utils.MyDownFileTask;
import com.pelsato.kaotuofu.utils.ShareUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fills a LinearLayout with one row per speaking question (the 机经 list). A row whose question
 * package is not on the device downloads it when tapped; a downloaded row opens KouyuActivity. The
 * row shows how many recordings the user has made of the question.
 */
public class ListItemView {

	private static final String DOWNLOAD_URL = "http://img.downloads.example/toefl/zip/speaking/v2/";

	protected Context context;
	private LinearLayout layout;
	private LayoutInflater inflater;
	/**
	 * One record per row, "id;title;Question n;Chinese title;English title;category", the form
	 * KouyuActivity reads from its "list.get(i)" extra.
	 */
	protected List<String> records = new ArrayList<String>();
	/** Rows of the 机经 list open KouyuActivity in its 机经 mode. */
	private boolean jijing;
	/** Row last opened; -1 before any. */
	protected int clickPositon = -1;
	/** Each row's RelativeLayout by position, tagged with its question id. */
	protected Map<Integer, View> view_look_state_map = new HashMap<Integer, View>();
	private Map<Integer, Boolean> canClick_map = new HashMap<Integer, Boolean>();
	/** Row views whose package download has been started, by position, each tagged with its task; kept across rebuilds while that task runs. */
	private Map<Integer, View> downloading_map = new HashMap<Integer, View>();
	private ShareUtils su;
	private MyDBManager mdb;
	/** MyDownFileTask sends 0 when a package is unpacked; the rows are rebuilt to show it. */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				setView();
			}
		}
	};

	/**
	 * Rows for the 机经 list. SpeakJJActivity passes "" / -1 / 4 / "" / "-1" for the other values,
	 * which this list does not need.
	 */
	public ListItemView(Activity activity, LinearLayout layout, String str_qid, int orderOrClass,
			int type, String title, List<JijListEntity> jjlist, String jjId) {
		this(activity, layout);
		jijing = true;
		for (JijListEntity jj : jjlist) {
			String section = "Question " + jj.getSeq();
			records.add(jj.getId() + ";" + section + ";" + section + ";" + jj.getTitle_zh() + ";"
					+ section + ";" + jj.getTitle_zh());
		}
	}

	protected ListItemView(Context context, LinearLayout layout) {
		this.context = context;
		this.layout = layout;
		inflater = LayoutInflater.from(context);
		su = new ShareUtils(context);
		mdb = new MyDBManager(context);
	}

	/**
	 * (Re)builds the rows from the records and the user's recordings.
	 */
	public void setView() {
		layout.removeAllViews();
		view_look_state_map.clear();
		List<SpeakAudioRecordBean> recordBeanlist_all = mdb.query_speakAudioRecord(
				"select * from audio_record where uid=" + su.getInt("userid", 0));
		for (int i = 0; i < records.size(); i++) {
			final int position = i;
			final String record = records.get(i);
			final String[] fields = record.split(";");
			final String id = fields[0];

			View running = downloading_map.get(position);
			if (running != null && !isDownloaded(id)
					&& ((MyDownFileTask) running.getTag()).getStatus() != AsyncTask.Status.FINISHED) {
				// The row still downloads; its task updates these views, so they are kept.
				view_look_state_map.put(position, running.findViewById(R.id.view_item));
				layout.addView(running);
				continue;
			}
			downloading_map.remove(position);

			final View item = inflater.inflate(R.layout.adapter_peak_tpo_stwo_item, layout, false);
			RelativeLayout view_item = (RelativeLayout) item.findViewById(R.id.view_item);
			ImageView image_last = (ImageView) item.findViewById(R.id.image_last);
			TextView tv_tpo_item_title = (TextView) item.findViewById(R.id.tv_tpo_item_title);
			TextView tv_tpo_item = (TextView) item.findViewById(R.id.tv_tpo_item);
			final LinearLayout item_linear_download = (LinearLayout) item
					.findViewById(R.id.item_linear_download);
			final ImageView image_downloadBtn = (ImageView) item.findViewById(R.id.image_downloadBtn);
			final TextView tv_downloadSize = (TextView) item.findViewById(R.id.tv_downloadSize);
			LinearLayout item_linear_kouyuResult = (LinearLayout) item
					.findViewById(R.id.item_linear_kouyuResult);
			TextView tv_kouyuCount = (TextView) item.findViewById(R.id.tv_kouyuCount);

			view_item.setTag(id);
			view_look_state_map.put(position, view_item);
			if (jijing) {
				tv_tpo_item_title.setText(fields[2]);
			} else {
				tv_tpo_item_title.setText("TPO " + fields[1] + " " + fields[2]);
			}
			tv_tpo_item.setText(fields[3]);

			int recordCount = 0;
			for (SpeakAudioRecordBean bean : recordBeanlist_all) {
				if (id.equals(bean.getQid())) {
					recordCount++;
				}
			}
			if (recordCount > 0) {
				item_linear_kouyuResult.setVisibility(View.VISIBLE);
				tv_kouyuCount.setText("× " + recordCount);
			} else {
				item_linear_kouyuResult.setVisibility(View.GONE);
			}
			int look = recordCount > 0 ? 1 : 0;
			if (records.size() == 1) {
				image_last.setTag("O");
				lookStateOne(image_last, look);
			} else if (position == 0) {
				image_last.setTag("F");
				lookLaoTuoStateFitst(image_last, look);
			} else if (position == records.size() - 1) {
				image_last.setTag("L");
				lookLaoTuoStateLast(image_last, look);
			} else {
				image_last.setTag("C");
				lookLaoTuoStateCenter(image_last, look);
			}

			boolean downloaded = isDownloaded(id);
			canClick_map.put(position, downloaded);
			tv_downloadSize.setVisibility(View.GONE);
			image_downloadBtn.setBackgroundResource(R.drawable.image_download_btn_bg);
			item_linear_download.setVisibility(downloaded ? View.GONE : View.VISIBLE);

			view_item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (canClick_map.get(position)) {
						Intent in = new Intent(context, KouyuActivity.class);
						in.putExtra("list.get(i)", record);
						in.putExtra("qid", id);
						in.putExtra("question_type", fields[2]);
						if (jijing) {
							in.putExtra("jijing", "jijing");
						}
						clickPositon = position;
						context.startActivity(in);
					} else if (!CommonUtils.isNetWorkConnected(context)) {
						Toast.makeText(context, "暂无网络，请先连接网络！", Toast.LENGTH_SHORT).show();
					} else if (tv_downloadSize.getVisibility() != View.VISIBLE) {
						// A package is fetched once; the row ignores taps while it downloads.
						File dir = new File(Configs.local_path + "/shuoshuo");
						dir.mkdirs();
						File old = new File(dir, id);
						if (old.exists()) {
							FileUtils.RecursionDeleteFile(old);
						}
						tv_downloadSize.setVisibility(View.VISIBLE);
						image_downloadBtn.setBackgroundResource(R.drawable.image_download_btn_bg_ing);
						MyDownFileTask task = new MyDownFileTask(dir.getPath(), id + ".zip", item_linear_download,
								tv_downloadSize, position, canClick_map, handler);
						item.setTag(task);
						downloading_map.put(position, item);
						task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, DOWNLOAD_URL + id + ".zip");
					}
				}
			});
			layout.addView(item);
		}
	}

	/**
	 * A question package counts as downloaded when its folder exists and is not empty.
	 */
	private boolean isDownloaded(String id) {
		double size = FileUtils.getSize(new File(Configs.local_path + "/shuoshuo/" + id));
		return FileUtils.isFileExist("pelsato/kaotuofu2.0/shuoshuo/" + id) && size > 0;
	}

	/** Icon of the first row: look is 0 before any recording, more once recorded. */
	public void lookLaoTuoStateFitst(ImageView image, int look) {
		image.setImageResource(look > 0 ? R.drawable.first_complete : R.drawable.first_nomal);
	}

	public void lookLaoTuoStateCenter(ImageView image, int look) {
		image.setImageResource(look > 0 ? R.drawable.centre_complete : R.drawable.centre_nomal);
	}

	public void lookLaoTuoStateLast(ImageView image, int look) {
		image.setImageResource(look > 0 ? R.drawable.last_complete : R.drawable.last_nomal);
	}

	/** Icon of a list that has only one row. */
	public void lookStateOne(ImageView image, int look) {
		image.setImageResource(look > 0 ? R.drawable.one_complete : R.drawable.one_nomal);
	}

}
