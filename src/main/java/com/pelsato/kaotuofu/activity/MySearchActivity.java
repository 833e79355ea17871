/*
 * Searches question titles as the user types. A background thread first unpacks three bundled
 * SQLite databases from assets when their files are missing, then signals the handler, which
 * starts LoadSearchDataTask to build allList from two database queries and three '|'-separated
 * config strings. Every text change runs search, which filters allList by title, marks each hit
 * with whether its files still need fetching and hands the hits to SearchAdapter. Text typed
 * before loading ends is filtered against an empty list, and the task reruns search when it
 * completes.
 */
package com.pelsato.kaotuofu.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelsato.kaotuofu.BaseActivity;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.adapter.SearchAdapter;
import com.pelsato.kaotuofu.db.SearchDataBase;
import com.pelsato.kaotuofu.entity.SearchBean;
import com.pelsato.kaotuofu.utils.Configs;
import com.pelsato.kaotuofu.utils.FileUtils;
import com.pelsato.kaotuofu.utils.StringUtil;
import com.pelsato.kaotuofu.utils.UnzipAssets;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

/**
 * 搜索：按中英文标题查找 TPO 阅读、口语、听力，PartC 和科学美国人的题目。
 * 结果交给 SearchAdapter 显示（已下载的直接打开，未下载的先下载）。
 */
public class MySearchActivity extends BaseActivity {
	private EditText search_edit;
	private TextView tv_search_cancle;
	private TextView tv_search_tishi;
	private ListView search_list;
	private SearchAdapter adapter;
	// 全部可搜索的题目
	private ArrayList<SearchBean> allList = new ArrayList<SearchBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_search);
		search_edit = (EditText) findViewById(R.id.search_edit);
		tv_search_cancle = (TextView) findViewById(R.id.tv_search_cancle);
		tv_search_tishi = (TextView) findViewById(R.id.tv_search_tishi);
		search_list = (ListView) findViewById(R.id.search_list);

		adapter = new SearchAdapter(this, new ArrayList<SearchBean>(), search_list);
		search_list.setAdapter(adapter);

		tv_search_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		search_edit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				search(s.toString().trim());
			}
		});

		// 题目数据库随应用打包，第一次使用时解压
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Each database is unpacked only when its file is absent, so later launches
					// skip the work.
					if (!new File(Configs.local_path + "/toeflapp.sqlite").exists()) {
						UnzipAssets.UnpackZip(MySearchActivity.this, "toeflapp.zip", Configs.local_path, handler, -1);
					}
					if (!new File(Configs.local_path + "/toeflquestion.sqlite").exists()) {
						UnzipAssets.UnpackZip(MySearchActivity.this, "toeflquestion.zip", Configs.local_path, handler, -1);
					}
					if (!new File(Configs.local_path + "/ssslist.sqlite").exists()) {
						UnzipAssets.UnpackZip(MySearchActivity.this, "ssslist.zip", Configs.local_path, handler, -1);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				// Sent even after an IOException, so the load still runs with whichever databases
				// exist.
				handler.sendEmptyMessage(1);
			}
		}).start();
	}

	/**
	 * Created while the activity is constructed on the main thread, so message 1 starts the
	 * AsyncTask from that thread. Any other message code falls to default and is ignored.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				new LoadSearchDataTask().execute();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 读取全部可搜索的题目
	 */
	public class LoadSearchDataTask extends AsyncTask<String, String, ArrayList<SearchBean>> {

		@Override
		protected ArrayList<SearchBean> doInBackground(String... params) {
			ArrayList<SearchBean> list = new ArrayList<SearchBean>();
			SearchDataBase searchDataBase = SearchDataBase.getInstance(MySearchActivity.this);
			for (SearchBean bean : searchDataBase.getReadListTPO(MySearchActivity.this)) {
				bean.setVar("read_tpo");
				list.add(bean);
			}
			// 口语：id;order_index;section;中文标题;英文标题;分类
			for (String str : StringUtil.getListFromString(Configs.TPO_kouyu, "|")) {
				// Each record needs at least five ';'-separated fields, or the indexing below
				// throws. Unlike the listening records, the Chinese title comes before the English
				// one here. str_configs keeps the type followed by the whole raw record, e.g.
				// 'speak_tpo|' plus the record.
				String[] infos = str.split(";");
				SearchBean bean = new SearchBean();
				bean.setVar("speak_tpo");
				bean.setPid(infos[0]);
				bean.setOrder_index(infos[1]);
				bean.setSection(infos[2]);
				bean.setTitle_cn(infos[3]);
				bean.setTitle(infos[4]);
				bean.setStr_configs("speak_tpo|" + str);
				list.add(bean);
			}
			// TPO听力：id;order_index;section;英文标题;中文标题;分类
			for (String str : StringUtil.getListFromString(Configs.dialog_threeTitle, "|")) {
				String[] infos = str.split(";");
				SearchBean bean = new SearchBean();
				bean.setVar("listen_tpo");
				bean.setPid(infos[0]);
				bean.setOrder_index(infos[1]);
				bean.setSection(infos[2]);
				bean.setTitle(infos[3]);
				bean.setTitle_cn(infos[4]);
				bean.setStr_configs("listen_tpo|" + str);
				list.add(bean);
			}
			// PartC：id;序号;英文标题;中文标题;分类
			for (String str : StringUtil.getListFromString(Configs.PartC_title, "|")) {
				// PartC records have no section field, so their titles sit one field earlier than
				// in TPO listening records.
				String[] infos = str.split(";");
				SearchBean bean = new SearchBean();
				bean.setVar("listen_partc");
				bean.setPid(infos[0]);
				bean.setOrder_index(infos[1]);
				bean.setTitle(infos[2]);
				bean.setTitle_cn(infos[3]);
				bean.setStr_configs("listen_partc|" + str);
				list.add(bean);
			}
			for (SearchBean bean : searchDataBase.getListenSSSList(MySearchActivity.this)) {
				bean.setVar("listen_sss");
				list.add(bean);
			}
			return list;
		}

		@Override
		protected void onPostExecute(ArrayList<SearchBean> result) {
			super.onPostExecute(result);
			allList = result;
			// Reapplies the current text, so results for text typed during loading appear without
			// another keystroke.
			search(search_edit.getText().toString().trim());
		}
	}

	/**
	 * 按标题（不区分大小写）过滤
	 */
	private void search(String key) {
		ArrayList<SearchBean> resultList = new ArrayList<SearchBean>();
		// An empty key gives no results and shows the prompt instead of listing everything.
		if (key.length() > 0) {
			String lowKey = key.toLowerCase(Locale.US);
			for (SearchBean bean : allList) {
				// The English title and the key are both lower-cased with Locale.US, so 'Bio'
				// matches 'Biology Lecture'. The Chinese title is compared with the key as typed.
				if ((bean.getTitle() != null && bean.getTitle().toLowerCase(Locale.US).contains(lowKey))
						|| (bean.getTitle_cn() != null && bean.getTitle_cn().contains(key))) {
					// The flag is the negation of isDownloaded, so it is true when the question's
					// files still have to be fetched. It is recomputed on every search, so files
					// fetched in the meantime are picked up.
					bean.setDownload(!isDownloaded(bean));
					resultList.add(bean);
				}
			}
		}
		if (key.length() == 0) {
			tv_search_tishi.setText("输入题目的中文或英文标题");
			tv_search_tishi.setVisibility(View.VISIBLE);
		} else if (resultList.size() == 0) {
			tv_search_tishi.setText("没有找到相关题目");
			tv_search_tishi.setVisibility(View.VISIBLE);
		} else {
			tv_search_tishi.setVisibility(View.GONE);
		}
		adapter.updatae(resultList);
	}

	/**
	 * 题目文件是否已下载
	 */
	private boolean isDownloaded(SearchBean bean) {
		String var = bean.getVar();
		if (var.equals("speak_tpo")) {
			return hasFiles("shuoshuo/" + bean.getPid());
		} else if (var.equals("listen_tpo")) {
			// A TPO listening question needs both its dictation and its topictrain folder. Any
			// other type, such as read_tpo, counts as downloaded.
			return hasFiles("dictation/" + bean.getPid()) && hasFiles("topictrain/" + bean.getPid());
		} else if (var.equals("listen_partc") || var.equals("listen_sss")) {
			return hasFiles("dictation/" + bean.getPid());
		}
		return true;
	}

	private boolean hasFiles(String dir) {
		File file = new File(Configs.local_path + "/" + dir);
		// A folder counts only if it exists, is a directory and FileUtils.getSize reports more
		// than zero.
		return file.exists() && file.isDirectory() && FileUtils.getSize(file) > 0;
	}
}
