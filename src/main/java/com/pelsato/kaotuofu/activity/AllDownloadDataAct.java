/*
 * Lists the question packs found as folders under kaotuofu on the SD card and opens practice for
 * the one tapped. onCreate reads the two intent extras, wires the views and starts
 * LoadDownloadDataTask. Its background step turns folder names into database rows, then filters
 * and sorts them. onPostExecute swaps them into dataList and builds two-line rows in the same
 * order, so a tapped position indexes dataList directly. Until the task finishes, the list has no
 * adapter and shows the empty view.
 */
package com.pelsato.kaotuofu.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.pelsato.kaotuofu.BaseActivity;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.db.SecondLevelDataBase;
import com.pelsato.kaotuofu.entity.SecondClassification;
import com.pelsato.kaotuofu.jumpcontrol.ActivityJumpControl;
import com.pelsato.kaotuofu.utils.SdcardUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 已下载的全部题目（SD卡 kaotuofu 目录下按 qid 解压的题目包）。
 * choice_type: 0 全部，1~4 只看该一级分类（生命科学/自然科学/社会科学/艺术讲座）；
 * sort_type: 0 按题号正序，1 按题号倒序。点一项开始练习。
 */
public class AllDownloadDataAct extends BaseActivity {
	private ImageButton back_button;
	private TextView textview_title;
	private ListView all_download_list;
	private TextView tv_all_download_empty;

	int choice_type;
	int sort_type;
	private List<SecondClassification> dataList = new ArrayList<SecondClassification>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.all_download_data);
		choice_type = getIntent().getIntExtra("choice_type", 0);
		sort_type = getIntent().getIntExtra("sort_type", 0);

		back_button = (ImageButton) findViewById(R.id.back_button);
		textview_title = (TextView) findViewById(R.id.textview_title);
		textview_title.setText("已下载");
		all_download_list = (ListView) findViewById(R.id.all_download_list);
		tv_all_download_empty = (TextView) findViewById(R.id.tv_all_download_empty);
		all_download_list.setEmptyView(tv_all_download_empty);

		back_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		all_download_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				SecondClassification item = dataList.get(position);
				ActivityJumpControl.getInstance(AllDownloadDataAct.this).gotoToneSoundActivity(item.getTitle(), item);
			}
		});
		new LoadDownloadDataTask().execute();
	}

	/**
	 * 读取已下载的题目
	 */
	public class LoadDownloadDataTask extends AsyncTask<String, String, List<SecondClassification>> {

		@Override
		protected List<SecondClassification> doInBackground(String... params) {
			List<SecondClassification> list = new ArrayList<SecondClassification>();
			File[] files = new File(SdcardUtil.getSDPath() + "/kaotuofu").listFiles();
			// listFiles returns null when the folder is missing or cannot be listed, which yields
			// an empty list.
			if (files == null) {
				return list;
			}
			SecondLevelDataBase secondLevelDataBase = new SecondLevelDataBase(AllDownloadDataAct.this);
			for (File file : files) {
				if (!file.isDirectory()) {
					continue;
				}
				// Each folder name is taken as a qid, and folders with no matching row are
				// skipped.
				SecondClassification item = secondLevelDataBase.getSecondClassificationListByQid(file.getName());
				if (item == null) {
					continue;
				}
				// first_class is compared as text, so choice_type 2 keeps only items whose
				// first_class is exactly "2".
				if (choice_type == 0 || String.valueOf(choice_type).equals(item.getFirst_class())) {
					list.add(item);
				}
			}
			Collections.sort(list, new Comparator<SecondClassification>() {
				@Override
				public int compare(SecondClassification lhs, SecondClassification rhs) {
					// order_index must parse as an integer. Example: "3" against "12" gives -9, so
					// 3 comes first when sort_type is 0 and last when it is 1.
					int result = Integer.parseInt(lhs.getOrder_index()) - Integer.parseInt(rhs.getOrder_index());
					return sort_type == 0 ? result : -result;
				}
			});
			return list;
		}

		@Override
		protected void onPostExecute(List<SecondClassification> result) {
			super.onPostExecute(result);
			// dataList is replaced only here, on the main thread, which keeps it in step with the
			// rows that the click handler indexes.
			dataList = result;
			List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
			for (SecondClassification item : dataList) {
				Map<String, String> row = new HashMap<String, String>();
				row.put("title", item.getTitle());
				row.put("class", item.getFirst_class_content() + " · " + item.getSecond_class_content());
				rows.add(row);
			}
			all_download_list.setAdapter(new SimpleAdapter(AllDownloadDataAct.this, rows,
					android.R.layout.simple_list_item_2, new String[] { "title", "class" },
					new int[] { android.R.id.text1, android.R.id.text2 }));
		}
	}
}
