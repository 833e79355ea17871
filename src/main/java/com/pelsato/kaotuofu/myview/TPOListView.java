/*
 * Builds a vertical list of TPO listening items inside a LinearLayout, shows for each item whether
 * it is finished, already on disk or still needs downloading, and on tap either opens the practice
 * screen or downloads its zip. The constructor picks the local folder from type and calls
 * getCardData to load the folder's entry names and the user's records. setView must run before
 * downloadAll or a tap, because both read the per-position view maps that setView fills. Each
 * download is a pair: a foreground task into this list's folder and a background task into the
 * other folder. For download-all, each kind runs as a sequential queue that the handler advances;
 * cancleDownload stops every tracked task.
 */
package com.pelsato.kaotuofu.myview;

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

import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.activity.DoDictationActivity;
import com.pelsato.kaotuofu.activity.DoQuestionReadyActivity;
import com.pelsato.kaotuofu.db.MyDBManager;
import com.pelsato.kaotuofu.entity.DictationRecordEntity;
import com.pelsato.kaotuofu.entity.QuestionRecordEntity;
import com.pelsato.kaotuofu.utils.BackDownFileTask;
import com.pelsato.kaotuofu.utils.Configs;
import com.pelsato.kaotuofu.utils.DownFileTask;
import com.pelsato.kaotuofu.utils.FileUtils;
import com.pelsato.kaotuofu.utils.ShareUtils;
import com.pelsato.kaotuofu.utils.StringUtil;
import com.pelsato.kaotuofu.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//听力逐道学习tpo列表
public class TPOListView {

	Context context;
	LayoutInflater inflater;

	List<String> list;// 要显示的题目标题列表
	/**
	 * Entry names in the local folder; an item counts as downloaded when its qid appears here.
	 */
	List<String> filelist;
	/**
	 * Learning records for the current user, loaded only when type is 1.
	 */
	List<QuestionRecordEntity> qrelist;
	/**
	 * Dictation records for the current user, loaded only when type is 2.
	 */
	List<DictationRecordEntity> drelist_listen;

	MyDBManager mdb;
	ShareUtils su;

	DownFileTask downFileTask;
	BackDownFileTask backDownFileTask;
	/**
	 * Every task started is recorded here so cancleDownload can stop it later.
	 */
	List<DownFileTask> downFileTask_list = new ArrayList<DownFileTask>();
	List<BackDownFileTask> backDownFileTask_list = new ArrayList<BackDownFileTask>();

	// item view
	Map<Integer, View> view_item_map = new HashMap<Integer, View>();
	/**
	 * All view maps are keyed by row position, the same index used in list and in the qid list.
	 */
	Map<Integer, View> view_progress_map = new HashMap<Integer, View>(); // 每个题目的进度条view
	Map<Integer, View> view_download_map = new HashMap<Integer, View>(); // 每个题目的下载按钮view
	Map<Integer, View> view_result_map = new HashMap<Integer, View>(); // 每个题目的结果view
	Map<Integer, View> view_result_over_map = new HashMap<Integer, View>();
	/**
	 * The same map object is also handed to each DownFileTask along with the row position.
	 */
	Map<Integer, Boolean> canClick_map = new HashMap<Integer, Boolean>(); // 标记下载工作进行时不允许重新下载

	int type; // 1学习2听写
	/**
	 * A '|'-separated string of qids; entry i must belong to row i of list.
	 */
	String TPOId_list; // 对应题目qid列表
	String topic_title;
	/**
	 * Set once in the constructor; it selects both the storage folder and the download branch.
	 */
	String path = "";

	/**
	 * A Handler built with no Looper binds to the creating thread's looper, so queue state is only
	 * changed on that thread. Message 0 advances the foreground queue and message 2 (the code
	 * given to every BackDownFileTask) advances the background queue.
	 */
	Handler handle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case 0:// 下载完一个
				// With queued positions [2, 5] and down_i 0, the first message moves to index 1
				// and downloads row 5; the next message finds down_i equal to size - 1 and the
				// queue stops.
				if (down_i < int_pos_list.size() - 1) {
					down_i++;
					download_next();
				}
				break;
			case 2:
				if (down_i_1 < int_pos_list_1.size() - 1) {
					down_i_1++;
					download_next_1();
				}
				break;
			}
		}
	};

	/**
	 * Index into int_pos_list of the foreground download currently running; int_pos_list holds the
	 * row positions queued by downloadAll.
	 */
	int down_i = 0;
	List<Integer> int_pos_list = new ArrayList<Integer>();

	/**
	 * The same pair for the background queue.
	 */
	int down_i_1 = 0;
	List<Integer> int_pos_list_1 = new ArrayList<Integer>();

	public TPOListView(Context context, List<String> list, int type,
			String TPOId_list, String topic_title) {
		this.context = context;
		this.list = list;
		this.type = type;
		this.TPOId_list = TPOId_list;
		this.topic_title = topic_title;

		inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);

		su = new ShareUtils(context);
		mdb = new MyDBManager(context);

		// Any type other than 1 uses the dictation folder.
		if (type == 1) {
			path = "/topictrain";
		} else {
			path = "/dictation";
		}

		getCardData();
	}

	/**
	 * Type 1 reads learning_log and type 2 reads dictation_log rows with type=1, both filtered by
	 * the user id stored in preferences (0 when none is stored).
	 */
	public void getCardData() {
		// 获取本地文件列表
		filelist = Utils.getSDFileName(Configs.local_path + path + "/");

		// 获取本地数据库列表
		if (type == 1) {// 学习
			qrelist = mdb.query_questionRecord("select * from learning_log where uid="+ su.getInt("userid", 0));
		}else if (type == 2) {// 听写
			drelist_listen = mdb.query_listenRecord("select * from dictation_log where type=1 and uid="+ su.getInt("userid", 0));
		}
	}

	// 添加view并设置监听
	public void setView(LinearLayout linear) {
		for (int i = 0; i < list.size(); i++) {

			final int view_i = i;
			// Every row starts clickable; this flag is cleared while its download runs.
			canClick_map.put(view_i, true);

			View view = inflater.inflate(R.layout.tpo_threepage_item, null);

			RelativeLayout view_item = (RelativeLayout) view.findViewById(R.id.view_item);
			view_item_map.put(i, view_item);

			ImageView iv_practice_result_over = (ImageView) view.findViewById(R.id.iv_practice_result_over); // 完成的对勾
			ImageView btn_download = (ImageView) view.findViewById(R.id.btn_download);
			TextView tv_download_progress = (TextView) view.findViewById(R.id.tv_download_progress);
			TextView tv_practice_result = (TextView) view.findViewById(R.id.tv_practice_result);

			TextView tv_tpo_item_title = (TextView) view.findViewById(R.id.tv_tpo_item_title);
			TextView tv_tpo_item = (TextView) view.findViewById(R.id.tv_tpo_item);

			view_download_map.put(i, btn_download);
			view_progress_map.put(i, tv_download_progress);
			view_result_map.put(i, tv_practice_result);
			view_result_over_map.put(i, iv_practice_result_over);

			// 设置标题
			if (list.get(i).contains(";")) {// 有副标题
				tv_tpo_item.setVisibility(View.VISIBLE);

				String title = StringUtil.getListFromString(list.get(i), ";").get(3);
				// A 30-character title shows its first 22 characters followed by " · · ·".
				if (title.length() > 22) { // 标题过长时截断

					String title_short = title.substring(0, 22) + " · · ·";
					tv_tpo_item_title.setText(title_short);
				} else {

					tv_tpo_item_title.setText(title);
				}

				String title_2 = StringUtil.getListFromString(list.get(i), ";").get(1);
				String title_3 = StringUtil.getListFromString(list.get(i), ";").get(2);

				tv_tpo_item.setText("TPO-" + title_2 + " " + title_3);
			} else {// 无副标题
				tv_tpo_item.setVisibility(View.GONE);

				if (list.get(i).length() > 22) { // 标题过长时截断

					String title_short = list.get(i).substring(0, 22) + " · · ·";
					tv_tpo_item_title.setText(title_short);
				} else {

					tv_tpo_item_title.setText(list.get(i));
				}
			}

			// 设置完成状态显示
			if (type == 1) { // 学习
				// A learning record whose qid matches this row shows its result and hides the
				// download button and progress; otherwise the button shows only when no folder
				// entry is named after the qid.
				if (qrelist.size() > 0) {
					for (int m = 0; m < qrelist.size(); m++) {
						if (qrelist.get(m).getQid()
								.equals(StringUtil.getListFromString(TPOId_list, "|").get(i))) {
							tv_practice_result.setVisibility(View.VISIBLE);
							btn_download.setVisibility(View.GONE);
							tv_download_progress.setVisibility(View.GONE);
							tv_practice_result.setText("练习结果："+ qrelist.get(m).getQuestion_result());
							break;
						} else {
							tv_practice_result.setVisibility(View.GONE);

							if (filelist.contains(StringUtil.getListFromString(TPOId_list, "|").get(i))) {
								btn_download.setVisibility(View.GONE);
								tv_download_progress.setVisibility(View.GONE);
							} else {
								btn_download.setVisibility(View.VISIBLE);
								tv_download_progress.setVisibility(View.GONE);
							}
						}
					}
				} else {
					tv_practice_result.setVisibility(View.GONE);

					if (filelist.contains(StringUtil.getListFromString(TPOId_list, "|").get(i))) {
						btn_download.setVisibility(View.GONE);
						tv_download_progress.setVisibility(View.GONE);
					} else {
						btn_download.setVisibility(View.VISIBLE);
						tv_download_progress.setVisibility(View.GONE);
					}
				}
			} else {// 听写

				// In dictation mode a matching record shows the completed check mark instead of a
				// result text.
				if (drelist_listen.size() > 0) {
					for (int m = 0; m < drelist_listen.size(); m++) {
						if (drelist_listen.get(m).getQid().equals(StringUtil.getListFromString(TPOId_list, "|").get(i))) {
							tv_practice_result.setVisibility(View.GONE);
							iv_practice_result_over.setVisibility(View.VISIBLE);
							btn_download.setVisibility(View.GONE);
							tv_download_progress.setVisibility(View.GONE);
							break;
						} else {
							iv_practice_result_over.setVisibility(View.GONE);
							tv_practice_result.setVisibility(View.GONE);

							if (filelist.contains(StringUtil.getListFromString(TPOId_list, "|").get(i))) {
								btn_download.setVisibility(View.GONE);
								tv_download_progress.setVisibility(View.GONE);
							} else {
								btn_download.setVisibility(View.VISIBLE);
								tv_download_progress.setVisibility(View.GONE);
							}
						}
					}
				} else {
					iv_practice_result_over.setVisibility(View.GONE);
					tv_practice_result.setVisibility(View.GONE);

					if (filelist.contains(StringUtil.getListFromString(TPOId_list, "|").get(i))) {
						btn_download.setVisibility(View.GONE);
						tv_download_progress.setVisibility(View.GONE);
					} else {
						btn_download.setVisibility(View.VISIBLE);
						tv_download_progress.setVisibility(View.GONE);
					}
				}
			}

			// 设置点击监听
			view_item_map.get(i).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Taps are ignored while this row's download is in progress.
					if (canClick_map.get(view_i)) {

						String qid = StringUtil.getListFromString(TPOId_list, "|").get(view_i);

						File file = new File(Configs.local_path + path + "/"+ qid);
						// The size check guards against a folder that exists but is still empty.
						double sizeMb = FileUtils.getSize(file);// 判断文件有没有下载完

						if ((FileUtils.isFileExist("pelsato/kaotuofu2.0"+ path + "/" + qid)) && sizeMb > 0) {// 文件已下载

							Intent in;
							// Dictation logs two analytics events, then passes the full qid list
							// with dictation_type "1"; learning passes the raw '|' string instead.
							// Both get the title and the tapped qid.
							if (type == 2) {
								HashMap<String, String> map = new HashMap<String, String>();
								map.put("type", "TPO");
								MobclickAgent.onEvent(context, "doDictation",map);
								MobclickAgent.onEvent(context, "dictationType",map);

								in = new Intent(context, DoDictationActivity.class);
								in.putStringArrayListExtra("qidlist", (ArrayList<String>) StringUtil.getListFromString(TPOId_list, "|"));
								in.putExtra("dictation_type", "1");
							} else {
								in = new Intent(context, DoQuestionReadyActivity.class);
								in.putExtra("id_list", TPOId_list);
							}
							in.putExtra("title", topic_title + " "+ Utils.p_title(list.get(view_i)));
							in.putExtra("qid", qid);
							context.startActivity(in);
						} else {
							// A partial copy is deleted so the new download starts from an empty
							// folder.
							File f = new File(Configs.local_path + path+ "/" + qid);
							// 删除未下载完的文件
							if (f.exists()) {
								FileUtils.RecursionDeleteFile(f);
							}

							// Progress replaces the button and result views and the row is locked
							// before the tasks start.
							view_download_map.get(view_i).setVisibility(View.GONE);
							view_progress_map.get(view_i).setVisibility(View.VISIBLE);
							view_result_map.get(view_i).setVisibility(View.GONE);
							view_result_over_map.get(view_i).setVisibility(View.GONE);
							canClick_map.put(view_i, false);

							// The foreground task reports into this row's progress view; the
							// background task fetches the matching zip for the other folder.
							DownLoad(qid, view_i);
							backDownLoad(qid);
						}
					}
				}
			});

			linear.addView(view);
		}
	}

	// 下载全部
	public void downloadAll() {

		// Queues every position whose folder is missing; both queues receive the same positions in
		// the same order.
		for (int i = 0; i < StringUtil.getListFromString(TPOId_list, "|").size(); i++) { // i为位置,获取要下载的题目id

			String qid = StringUtil.getListFromString(TPOId_list, "|").get(i);

			if (!FileUtils.isFileExist("pelsato/kaotuofu2.0" + path + "/"+ qid)) {

				view_result_map.get(i).setVisibility(View.GONE);
				view_result_over_map.get(i).setVisibility(View.GONE);
				view_download_map.get(i).setVisibility(View.GONE);
				view_progress_map.get(i).setVisibility(View.VISIBLE);
				canClick_map.put(i, false);

				int_pos_list.add(i);

				int_pos_list_1.add(i);
			}
		}

		// Only the first item of each queue starts here; the handler chains the rest one after
		// another.
		if (int_pos_list.size() > 0) {
			download_next();
		}
		if (int_pos_list_1.size() > 0) {
			download_next_1();
		}
	}

	/**
	 * If the folder appeared in the meantime, for example through a tap, it posts 0 so the queue
	 * moves on without downloading.
	 */
	private void download_next() {
		String qid = StringUtil.getListFromString(TPOId_list, "|").get(int_pos_list.get(down_i));

		if (!FileUtils.isFileExist("pelsato/kaotuofu2.0" + path + "/" + qid)) {
			DownLoad(qid, int_pos_list.get(down_i));
		} else {
			handle.sendEmptyMessage(0);
		}
	}

	private void download_next_1() {
		String qid = StringUtil.getListFromString(TPOId_list, "|").get(int_pos_list_1.get(down_i_1));
		// Checks the other folder, matching where backDownLoad stores its files for this type.
		String dir = type == 1 ? "/dictation/" : "/topictrain/";
		if (FileUtils.isFileExist("pelsato/kaotuofu2.0" + dir + qid)) {
			handle.sendEmptyMessage(2);
		} else {
			backDownLoad(qid);
		}
	}

	// 下载题目
	private void DownLoad(String id, int position) {

		// Saves id + ".zip" under this list's folder, with the row's progress view, its position,
		// the click map and the handler.
		downFileTask = new DownFileTask(Configs.local_path + path, id + ".zip",
				view_progress_map.get(position), position, canClick_map, handle);
		downFileTask_list.add(downFileTask);

		// Type 1 fetches the question zip; any other type fetches the audio zip.
		if (type == 1) {
			downFileTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
					"http://img.cdn-host.example/toefl/zip/listenquestionzip/" + id+ ".zip");
		} else {
			downFileTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
					"http://img.cdn-host.example/toefl/zip/listenaudiozip/" + id+ ".zip");
		}

	}

	// 后台下载动作
	private void backDownLoad(String id) {
		// The reverse pairing: learning fetches the audio zip into dictation, and dictation
		// fetches the question zip into topictrain. Nothing starts when that folder already
		// exists.
		if (type == 1) {// 听力学习
			if (!FileUtils.isFileExist("pelsato/kaotuofu2.0/dictation/" + id)) {
				backDownFileTask = new BackDownFileTask(Configs.local_path + "/dictation", id
						+ ".zip", handle, 2);
				backDownFileTask_list.add(backDownFileTask);
				backDownFileTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,"http://img.cdn-host.example/toefl/zip/listenaudiozip/"+ id + ".zip");
			}
		} else {// 听写
			if (!FileUtils.isFileExist("pelsato/kaotuofu2.0/topictrain/"+ id)) {
				backDownFileTask = new BackDownFileTask(Configs.local_path+ "/topictrain", id + ".zip",
						handle, 2);
				backDownFileTask_list.add(backDownFileTask);
				backDownFileTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,"http://img.cdn-host.example/toefl/zip/listenquestionzip/"+ id + ".zip");
			}
		}
	}

	/**
	 * Each unfinished task gets cancleTask(false) and then AsyncTask.cancel(true), which may
	 * interrupt its worker thread; both lists are cleared afterwards.
	 */
	public void cancleDownload() {
		for (DownFileTask task : downFileTask_list) {
			if (task.getStatus() != AsyncTask.Status.FINISHED) {
				task.cancleTask(false);
				task.cancel(true);
			}
		}
		downFileTask_list.clear();
		for (BackDownFileTask task : backDownFileTask_list) {
			if (task.getStatus() != AsyncTask.Status.FINISHED) {
				task.cancleTask(false);
				task.cancel(true);
			}
		}
		backDownFileTask_list.clear();

		// Also stops the most recently started task of each kind, which the fields still reference
		// after the lists are cleared.
		if (downFileTask != null) {
			if (downFileTask.getStatus() != AsyncTask.Status.FINISHED) {
				downFileTask.cancleTask(false);
				downFileTask.cancel(true);
			}
		}

		if (backDownFileTask != null) {
			if (backDownFileTask.getStatus() != AsyncTask.Status.FINISHED) {
				backDownFileTask.cancleTask(false);
				backDownFileTask.cancel(true);
			}
		}
	}
}
