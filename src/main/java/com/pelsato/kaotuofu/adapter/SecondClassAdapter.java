/*
 * Feeds a list view of downloadable audio items, where each row shows the item's name and its
 * downloaded share of the total size, both as text and on a round progress bar. The adapter keeps
 * references to the caller's list and file map, so the row count and progress follow whatever the
 * caller has stored there when the list is redrawn. Tapping a row's progress bar starts a download
 * task for that item on the shared thread pool. The same file map and item are passed to that
 * task.
 */
package com.pelsato.kaotuofu.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.entity.SecondClassification;
import com.pelsato.kaotuofu.https.DownFileTask;
import com.pelsato.kaotuofu.myview.RoundProgressBar;
import com.pelsato.kaotuofu.utils.SdcardUtil;

import java.util.List;
import java.util.Map;

/**
 * 
 * @desc:   具体的听力音频文件列表适配器
 */
public class SecondClassAdapter extends BaseAdapter {
	private List<SecondClassification> list = null;
	private Map<String,SecondClassification> fileMap=null;
	private Context mContext;

	public SecondClassAdapter(Context c,List<SecondClassification> list,Map<String,SecondClassification> fileMap) {
		this.mContext = c;
		this.list = list;
		this.fileMap=fileMap;
	}

	public int getCount() {
		return this.list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return list.get(position).getId();
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		// 按布局配置获取实例
		if (convertView == null) {
			// The row layout is inflated only when the list has no recycled view to reuse, and it
			// is inflated without a parent.
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.ui_tpo_listview_item, null);
		}
		// 名称，显示名称不要太长，否则会挡住其他view
		TextView textview_tpo_title = (TextView) convertView
				.findViewById(R.id.textview_tpo_title);
		RoundProgressBar roundProgressBar1 = (RoundProgressBar) convertView
				.findViewById(R.id.roundProgressBar1);
		TextView text_proess1=(TextView)convertView.findViewById(R.id.text_proess1);
		textview_tpo_title.setText(list.get(position).getFileName());
		// The 1.0 factor forces floating-point division, so a partial download doesn't truncate to
		// 0 before scaling. For example, 350 of 1000 bytes gives 0.35 × 100, shown as 35.
		text_proess1.setText(""+(int)(1.0*list.get(position).getDownloadSize()/list.get(position).getFileSize()*100));
		roundProgressBar1.setProgress((int)(1.0*list.get(position).getDownloadSize()/list.get(position).getFileSize()*100));
		// A recycled row gets a new listener on each getView call, so a tap always acts on the
		// item at this row's current position.
		roundProgressBar1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			
					// Each tap creates a new task that is given the SD card path, the item's file
					// name, the shared map and the item itself, then runs it with the item's
					// download address.
					DownFileTask downFileTask=new DownFileTask(mContext, SdcardUtil.getSDPath(), list.get(position).getFileName(), fileMap,list.get(position));
					downFileTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,list.get(position).getDownLoadAddress());

			}
		});
		return convertView;
	}
}
