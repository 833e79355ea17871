/*
 * Backs a list of search results in which each row shows one SearchBean and, when tapped, either
 * opens the matching reading, speaking or listening screen or first downloads that row's zip
 * package. getView chooses a branch from the bean's var string, fills the two text views and sets
 * the row's entry in canClick_map: true means a tap opens the screen, and false means a tap starts
 * a download. Each download is a MyDownFileTask run on AsyncTask's thread pool executor. The task
 * is handed the row's download views, its position, canClick_map and handle. running_task_map,
 * keyed by folder and id, stops a second tap from starting the same package again. A tap that
 * starts a speaking, TPO listening or PartC download also adds or updates a user_progress record
 * for the stored user id.
 */
package com.pelsato.kaotuofu.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.activity.KouyuActivity;
import com.pelsato.kaotuofu.activity.ReadyPageActivity;
import com.pelsato.kaotuofu.activity.read.ReadingPageActivity;
import com.pelsato.kaotuofu.db.MyDBManager;
import com.pelsato.kaotuofu.entity.ProgressEntity;
import com.pelsato.kaotuofu.entity.SearchBean;
import com.pelsato.kaotuofu.utils.CommonUtils;
import com.pelsato.kaotuofu.utils.Configs;
import com.pelsato.kaotuofu.utils.FileUtils;
import com.pelsato.kaotuofu.utils.MyDownFileTask;
import com.pelsato.kaotuofu.utils.NewDownFileTast;
import com.pelsato.kaotuofu.utils.ShareUtils;
import com.pelsato.kaotuofu.utils.StringUtil;
import com.pelsato.kaotuofu.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private ArrayList<SearchBean> mListDatas;
	MyDownFileTask downFileTask;
	ShareUtils su;
	MyDBManager mdb;
	boolean isKouYUExist = false;
	private ListView mListView;
	// 用来控制不能连续点击
	Map<Integer, Boolean> canClick_map = new HashMap<Integer, Boolean>();
	// Tasks by folder and id, so a tap while that package downloads starts no second download.
	Map<String, MyDownFileTask> running_task_map = new HashMap<String, MyDownFileTask>();

	// 储存 downFileTast 根据每一项的索引
	Map<Integer, View> view_download_map = new HashMap<Integer, View>();
	/**
	 * Like the map above and the one below, this map is keyed by list position and is overwritten
	 * on every getView call. The download helpers therefore reach the views that were last bound
	 * to that position.
	 */
	Map<Integer, View> view_download_image_map = new HashMap<Integer, View>();
	Map<Integer, View> view_download_progress_map = new HashMap<Integer, View>();

	/**
	 * The list is kept by reference, not copied, until updatae swaps it. mListView is kept only so
	 * that updatae can scroll back to the first row.
	 */
	public SearchAdapter(Context context, ArrayList<SearchBean> mListDatas,
			ListView mListView) {
		this.context = context;
		this.mListDatas = mListDatas;
		this.mListView = mListView;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		su = new ShareUtils(context);
		mdb = new MyDBManager(context);
	}

	@Override
	public int getCount() {
		return mListDatas.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the SearchBean at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A row whose download still runs is not reused for another row, since its task updates
		// the views it was given; each task is kept as the tag of its row's download view.
		MyDownFileTask rowTask = convertView == null ? null : (MyDownFileTask) ((ViewHolder) convertView.getTag()).itemDownload.getTag();
		// For example, say row 3 is still downloading when it scrolls off and its view is offered
		// for row 12. Its tag holds an unfinished task, so row 12 gets a freshly inflated view,
		// and row 3's task keeps the views it was given.
		if (convertView == null || (rowTask != null && rowTask.getStatus() != AsyncTask.Status.FINISHED)) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_search, null);
			holder.itemSearchResult = (RelativeLayout) convertView
					.findViewById(R.id.search_result);
			holder.itemSearchTv1 = (TextView) convertView
					.findViewById(R.id.search_result_tv1);
			holder.itemSearchTv2 = (TextView) convertView
					.findViewById(R.id.search_result_tv2);
			holder.itemDownload = (LinearLayout) convertView
					.findViewById(R.id.item_download);
			holder.imageDownload = (ImageView) convertView
					.findViewById(R.id.image_download);
			holder.tvDownloadSize = (TextView) convertView
					.findViewById(R.id.tv_download_size);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// These three maps are filled before the branches below. Both the branches and the
		// download helpers look up the row's views by position rather than through the holder.
		view_download_map.put(position, holder.itemDownload);
		view_download_image_map.put(position, holder.imageDownload);
		view_download_progress_map.put(position, holder.tvDownloadSize);

		// The var value picks one branch. For "speak_jj", or a value that matches no branch, the
		// texts and click listener are left as this view last had them.
		final SearchBean searchBean = mListDatas.get(position);
		System.out.println("口语：mListDatas:" + mListDatas.toString() + " "
				+ mListDatas.size());
		// 判断阅读
		if (searchBean.getVar().equals("read_tpo")) {
			final String pid = searchBean.getPid();
			final String source = searchBean.getSource();
			final String order_index = searchBean.getOrder_index();
			final String section = searchBean.getSection();
			String title = searchBean.getTitle();
			// Reading rows never download. The download view is hidden and no canClick_map entry
			// is written, because the listener opens the reader directly.
			view_download_map.get(position).setVisibility(View.GONE);
			holder.itemSearchTv1.setText(source + "-" + order_index + " "
					+ section);
			holder.itemSearchTv2.setText(title);

			holder.itemSearchResult.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent in = new Intent(context,
							ReadingPageActivity.class);
					in.putExtra("id", pid);
					in.putExtra("section", section);
					in.putExtra("order_index", order_index);
					context.startActivity(in);
				}
			});

		} else if (searchBean.getVar().equals("speak_tpo")) {// 判断口语
			final String pid = searchBean.getPid();
			String order_index = searchBean.getOrder_index();
			final String section = searchBean.getSection();
			String title = searchBean.getTitle();
			String tpo_kouyu_str = searchBean.getStr_configs();
			// Replacing "|" leaves ";" as the only separator. The string is then split on ";" and
			// index 2 is taken as the question type. A split with fewer than three parts makes
			// list.get(2) throw IndexOutOfBoundsException.
			tpo_kouyu_str = tpo_kouyu_str.replace("|", ";");
			final String tpo_kouyu = StringUtil.getStringFromString(
					tpo_kouyu_str, ";");
			List<String> list = StringUtil.getListFromString(tpo_kouyu, ";");// 用“;”分割
			final String question_type = list.get(2);

			holder.itemSearchTv1.setText("TPO-" + order_index + " " + section);
			holder.itemSearchTv2.setText(title);

			// 是否下载
			if (!searchBean.isDownload()) {
				// A bean whose isDownload() is false needs nothing fetched. The button is hidden
				// and the position is marked true, so a tap opens the screen.
				view_download_map.get(position).setVisibility(View.GONE);
				canClick_map.put(position, true);
			} else {
				// When isDownload() is true, the idle download image is shown and the progress
				// text is hidden. The position is marked false, so the first tap downloads instead
				// of opening.
				view_download_progress_map.get(position).setVisibility(
						View.GONE);
				view_download_image_map.get(position).setBackgroundResource(
						R.drawable.image_download_btn_bg);
				view_download_map.get(position).setVisibility(View.VISIBLE);
				canClick_map.put(position, false);
			}

			holder.itemSearchResult.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					System.out.println("口语：tpo_kouyu:" + tpo_kouyu + "  "
							+ question_type);
					// The Boolean is unboxed here. getView always writes this position's entry
					// before it sets this listener.
					if (!canClick_map.get(position)) {
						// The running-download check comes before the network check, so a tap
						// during an active download returns silently without a toast.
						if (isDownloading("shuoshuo/" + pid)) {
							return;
						}
						if (offline()) {
							return;
						}
						// Any existing shuoshuo folder for this id is removed before the new
						// download starts, so nothing from an earlier copy stays behind.
						File f = new File(Configs.local_path + "/shuoshuo/"
								+ pid);
						if (f.exists()) {
							FileUtils.RecursionDeleteFile(f);
						}
						DownLoad_shuoshuo(position, pid);
						// The query matches the stored user id and the escaped qid. With no match,
						// a record is added with type code "3" (the TPO listening, PartC and 科学美国人
						// rows use "0", "1" and "2"). Otherwise only the record's time is updated.
						List<ProgressEntity> pelist = mdb
								.query_progress("select * from user_progress where uid="
										+ su.getInt("userid", 0)
										+ " and qid="
										+ DatabaseUtils.sqlEscapeString(pid));
						if (pelist.size() == 0) {
							mdb.add_progress(pid, "3", su.getInt("userid", 0)
									+ "", Utils
									.getCurrentTime("yyyy-MM-dd HH:mm:ss"), "0");
						} else {
							mdb.update_progress(pid, Utils
									.getCurrentTime("yyyy-MM-dd HH:mm:ss"), "0");
						}
					} else {
						Intent in = new Intent(context, KouyuActivity.class);
						// The receiving activity must read the configs string under this exact key
						// text.
						in.putExtra("list.get(i)", tpo_kouyu);
						in.putExtra("qid", pid);
						in.putExtra("question_type", question_type);
						context.startActivity(in);
					}
				}
			});
		} else if (searchBean.getVar().equals("speak_jj")) {// 判断口语

		} else if (searchBean.getVar().equals("listen_tpo")) {// 判断tpo听力

			final String pid = searchBean.getPid();
			String order_index = searchBean.getOrder_index();
			final String section = searchBean.getSection();
			final String en_title = searchBean.getTitle();
			String tpo_listen_str = searchBean.getStr_configs();
			tpo_listen_str = tpo_listen_str.replace("|", ";");
			String tpo_listen = StringUtil.getStringFromString(tpo_listen_str,
					";");
			List<String> list = StringUtil.getListFromString(tpo_listen, ";");// 用“;”分割
			// TPO listening configs give the Chinese title at index 4 and the category at index 5.
			// The category is then split on "·", and its first part becomes the title; for "X·Y"
			// the title is "X".
			final String ch_title = list.get(4);
			final String fenlei_title = list.get(5);
			list = StringUtil.getListFromString(fenlei_title, "·");
			final String title = list.get(0);

			holder.itemSearchTv1.setText("TPO-" + order_index + " " + section);
			holder.itemSearchTv2.setText(en_title);

			if (!searchBean.isDownload()) {
				view_download_map.get(position).setVisibility(View.GONE);
				canClick_map.put(position, true);
			} else {
				view_download_progress_map.get(position).setVisibility(
						View.GONE);
				view_download_image_map.get(position).setBackgroundResource(
						R.drawable.image_download_btn_bg);
				view_download_map.get(position).setVisibility(View.VISIBLE);
				canClick_map.put(position, false);
			}

			holder.itemSearchResult.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					if (!canClick_map.get(position)) {
						if (isDownloading("dictation/" + pid)) {
							return;
						}
						if (offline()) {
							return;
						}
						// This row fetches two packages: a question zip into topictrain and an
						// audio zip into dictation. Both folders are therefore cleared first. Only
						// the audio task is tracked in running_task_map and tied to the row's
						// views.
						File f1 = new File(Configs.local_path + "/dictation/"
								+ pid);
						if (f1.exists()) {
							FileUtils.RecursionDeleteFile(f1);
						}
						File f2 = new File(Configs.local_path + "/topictrain/"
								+ pid);
						if (f2.exists()) {
							FileUtils.RecursionDeleteFile(f2);
						}
						DownLoad_Question(pid);
						DownLoad(pid, position);
						List<ProgressEntity> pelist = mdb
								.query_progress("select * from user_progress where uid="
										+ su.getInt("userid", 0)
										+ " and qid="
										+ DatabaseUtils.sqlEscapeString(pid));
						if (pelist.size() == 0) {
							mdb.add_progress(pid, "0", su.getInt("userid", 0)
									+ "", Utils
									.getCurrentTime("yyyy-MM-dd HH:mm:ss"), "0");
						} else {
							mdb.update_progress(pid, Utils
									.getCurrentTime("yyyy-MM-dd HH:mm:ss"), "0");
						}
					} else {
						Intent in = new Intent(context, ReadyPageActivity.class);
						in.putExtra("flag", 0);
						in.putExtra("title", title);
						in.putExtra("en_title", en_title);
						in.putExtra("ch_title", ch_title);
						in.putExtra("fenlei_title", fenlei_title);
						in.putExtra("qid", pid);
						in.putExtra("dictation_type", "1");
						context.startActivity(in);
					}
				}
			});

		} else if (searchBean.getVar().equals("listen_sss")) {// 判断科学美国人

			final String pid = searchBean.getPid();
			final String order_index = searchBean.getOrder_index();
			final String en_title = searchBean.getTitle();

			holder.itemSearchTv1.setText(en_title);
			holder.itemSearchTv2.setText(order_index);

			if (!searchBean.isDownload()) {
				view_download_map.get(position).setVisibility(View.GONE);
				canClick_map.put(position, true);
			} else {
				view_download_progress_map.get(position).setVisibility(
						View.GONE);
				view_download_image_map.get(position).setBackgroundResource(
						R.drawable.image_download_btn_bg);
				view_download_map.get(position).setVisibility(View.VISIBLE);
				canClick_map.put(position, false);
			}

			holder.itemSearchResult.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					if (!canClick_map.get(position)) {
						if (isDownloading("dictation/" + pid)) {
							return;
						}
						if (offline()) {
							return;
						}
						DownLoad(pid, position);
					} else {
						// Unlike the other listening rows, this one writes its progress record on
						// the opening tap rather than when the download starts. It also does not
						// clear the old folder before downloading.
						List<ProgressEntity> pelist = mdb
								.query_progress("select * from user_progress where uid="
										+ su.getInt("userid", 0)
										+ " and qid="
										+ DatabaseUtils.sqlEscapeString(pid));
						if (pelist.size() == 0) {
							mdb.add_progress(pid, "2", su.getInt("userid", 0)
									+ "", Utils
									.getCurrentTime("yyyy-MM-dd HH:mm:ss"), "0");
						} else {
							mdb.update_progress(pid, Utils
									.getCurrentTime("yyyy-MM-dd HH:mm:ss"), "0");
						}
						Intent in = new Intent(context, ReadyPageActivity.class);
						in.putExtra("flag", 2);
						// These rows parse no str_configs. The title is therefore the fixed 科学美国人
						// text, ch_title is empty and order_index stands in as the category.
						in.putExtra("title", "科学美国人");
						in.putExtra("en_title", en_title);
						in.putExtra("ch_title", "");
						in.putExtra("fenlei_title", order_index);
						in.putExtra("qid", pid);
						in.putExtra("dictation_type", "3");
						context.startActivity(in);
					}
				}
			});
		} else if (searchBean.getVar().equals("listen_partc")) {// 判断partC

			final String pid = searchBean.getPid();
			final String order_index = searchBean.getOrder_index();
			final String en_title = searchBean.getTitle();

			String partc_listen_str = searchBean.getStr_configs();
			partc_listen_str = partc_listen_str.replace("|", ";");
			String partc_listen = StringUtil.getStringFromString(
					partc_listen_str, ";");
			List<String> list = StringUtil.getListFromString(partc_listen, ";");// 用“;”分割
			// PartC configs hold the Chinese title and category one index earlier than TPO
			// listening, at 3 and 4.
			final String ch_title = list.get(3);
			final String fenlei_title = list.get(4);
			list = StringUtil.getListFromString(fenlei_title, "·");
			final String title = list.get(0);

			holder.itemSearchTv1.setText("PartC-" + order_index);
			holder.itemSearchTv2.setText(en_title);

			if (!searchBean.isDownload()) {
				view_download_map.get(position).setVisibility(View.GONE);
				canClick_map.put(position, true);
			} else {
				view_download_progress_map.get(position).setVisibility(
						View.GONE);
				view_download_image_map.get(position).setBackgroundResource(
						R.drawable.image_download_btn_bg);
				view_download_map.get(position).setVisibility(View.VISIBLE);
				canClick_map.put(position, false);
			}

			holder.itemSearchResult.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					if (!canClick_map.get(position)) {
						if (isDownloading("dictation/" + pid)) {
							return;
						}
						if (offline()) {
							return;
						}
						File f = new File(Configs.local_path + "/dictation/"
								+ pid);
						if (f.exists()) {
							FileUtils.RecursionDeleteFile(f);
						}
						DownLoad(pid, position);
						List<ProgressEntity> pelist = mdb
								.query_progress("select * from user_progress where uid="
										+ su.getInt("userid", 0)
										+ " and qid="
										+ DatabaseUtils.sqlEscapeString(pid));
						if (pelist.size() == 0) {
							mdb.add_progress(pid, "1", su.getInt("userid", 0)
									+ "", Utils
									.getCurrentTime("yyyy-MM-dd HH:mm:ss"), "0");
						} else {
							mdb.update_progress(pid, Utils
									.getCurrentTime("yyyy-MM-dd HH:mm:ss"), "0");
						}
					} else {
						Intent in = new Intent(context, ReadyPageActivity.class);
						in.putExtra("flag", 1);
						in.putExtra("title", title);
						in.putExtra("en_title", en_title);
						in.putExtra("ch_title", ch_title);
						in.putExtra("fenlei_title", fenlei_title);
						in.putExtra("qid", pid);
						in.putExtra("dictation_type", "2");
						context.startActivity(in);
					}
				}
			});
		}
		return convertView;
	}

	/**
	 * Replaces the list reference, redraws and scrolls to the top. Position-keyed maps keep their
	 * old entries until each row is bound again by getView.
	 */
	public void updatae(ArrayList<SearchBean> mListDatas) {
		this.mListDatas = mListDatas;
		SearchAdapter.this.notifyDataSetChanged();
		mListView.setSelection(0);
	}

	/**
	 * Passed to each MyDownFileTask. Its switch has no cases, so a message gets only Handler's
	 * default handling on the looper of the thread that built the adapter.
	 */
	Handler handle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			}
		}
	};

	/**
	 * Keys look like "shuoshuo/<id>" or "dictation/<id>". Two rows with the same pid and folder
	 * share a key, so a tap on either is ignored while that package downloads.
	 */
	private boolean isDownloading(String key) {
		MyDownFileTask task = running_task_map.get(key);
		return task != null && task.getStatus() != AsyncTask.Status.FINISHED;
	}

	/** Says so and returns true when there is no network, before a row deletes or records anything. */
	private boolean offline() {
		if (CommonUtils.isNetWorkConnected(context)) {
			return false;
		}
		Toast.makeText(context, "暂无网络，请先连接网络！", Toast.LENGTH_SHORT).show();
		return true;
	}

	/**
	 * The row is switched to its in-progress look before the task starts. The task is registered
	 * in running_task_map and as the download view's tag before executeOnExecutor, so that
	 * isDownloading and getView's recycling check see it at once.
	 */
	private void DownLoad_shuoshuo(int position, String id) {
		if (!CommonUtils.isNetWorkConnected(context)) {
			Toast.makeText(context, "暂无网络，请先连接网络！", Toast.LENGTH_SHORT).show();
			return;
		}
		view_download_progress_map.get(position).setVisibility(View.VISIBLE);
		view_download_image_map.get(position).setBackgroundResource(
				R.drawable.image_download_btn_bg_ing);
		downFileTask = new MyDownFileTask(Configs.local_path + "/shuoshuo",
				id + ".zip", view_download_map.get(position),
				view_download_progress_map.get(position), position,
				canClick_map, handle);
		running_task_map.put("shuoshuo/" + id, downFileTask);
		view_download_map.get(position).setTag(downFileTask);
		downFileTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
				new String[] { "http://files.example/toefl/zip/speaking/v2/"
						+ id + ".zip" });
	}

	/**
	 * This question zip is not tracked: it has no progress view, no running_task_map entry and no
	 * canClick_map update. A repeat tap can start it again once the audio task has finished.
	 */
	private void DownLoad_Question(String qid) {

		if (!CommonUtils.isNetWorkConnected(context)) {
			Toast.makeText(context, "暂无网络，请先连接网络！", Toast.LENGTH_SHORT).show();
			return;
		}
		NewDownFileTast downFileTask = new NewDownFileTast(Configs.local_path
				+ "/topictrain", qid + ".zip");
		downFileTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
				new String[] { "http://files.example/toefl/zip/listenquestionzip/"
						+ qid + ".zip" });
	}

	/**
	 * This follows the same steps as DownLoad_shuoshuo, but saves to the dictation folder and uses
	 * the audio zip path. The audio task is the one that receives the row's views and
	 * canClick_map.
	 */
	private void DownLoad(String id, int position) {

		// Without a network the position is set to false, so its next tap retries the download
		// instead of taking the open branch.
		if (!CommonUtils.isNetWorkConnected(context)) {
			canClick_map.put(position, false);
			Toast.makeText(context, "暂无网络，请先连接网络！", Toast.LENGTH_SHORT).show();
			return;
		}
		view_download_progress_map.get(position).setVisibility(View.VISIBLE);
		view_download_image_map.get(position).setBackgroundResource(
				R.drawable.image_download_btn_bg_ing);
		downFileTask = new MyDownFileTask(Configs.local_path + "/dictation",
				id + ".zip", view_download_map.get(position),
				view_download_progress_map.get(position), position,
				canClick_map, handle);
		running_task_map.put("dictation/" + id, downFileTask);
		view_download_map.get(position).setTag(downFileTask);
		downFileTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
				new String[] { "http://files.example/toefl/zip/listenaudiozip/"
						+ id + ".zip" });
	}

	/**
	 * Filled once for each inflated row. The itemDownload view's tag also carries that row's
	 * download task, which getView reads when deciding whether to reuse a row.
	 */
	class ViewHolder {
		RelativeLayout itemSearchResult;
		TextView itemSearchTv1;
		TextView itemSearchTv2;
		LinearLayout itemDownload;
		ImageView imageDownload;
		TextView tvDownloadSize;
	}
}
