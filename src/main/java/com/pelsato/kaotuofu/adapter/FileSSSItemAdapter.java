/*
 * Binds each SecondClassification to a list row that shows its title, a dotted index, a read
 * marker, and either a download icon or a circular progress display. Download state comes from the
 * file system under "kaotuofu/". It checks the zip named by getFileName and a folder of the same
 * name without ".zip". When that folder is absent, tapping the row's progress bar starts a
 * DownFileTask for the entry. The task gets the save directory, the file name, the fileMap passed
 * to the constructor and the entity itself.
 */
package com.pelsato.kaotuofu.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.entity.SecondClassification;
import com.pelsato.kaotuofu.https.DownFileTask;
import com.pelsato.kaotuofu.myview.RoundProgressBar;
import com.pelsato.kaotuofu.utils.FileUtils;
import com.pelsato.kaotuofu.utils.SdcardUtil;

import java.util.List;
import java.util.Map;

/**
 * 第二层级的列表(带有下载)的数据适配器
 *
 */
@SuppressLint("NewApi")
public class FileSSSItemAdapter extends BaseAdapter {
	private Context mContext;

	/**
	 * The list and fileMap are stored as given, not copied. Changes the caller makes to them show
	 * after notifyDataSetChanged.
	 */
	public FileSSSItemAdapter(Context c , String tpoNumber, List<SecondClassification> list, Map<String, SecondClassification> fileMap) {
		mContext = c;
		this.list = list;
		this.fileMap = fileMap;

	}

	private List<SecondClassification> list = null;
	private Map<String, SecondClassification> fileMap = null;


	public int getCount() {
		return list.size();
	}
	public Object getItem(int position) {
		return list.get(position);
	}
	/**
	 * Returns the entity's own id rather than the position, so an id stays tied to its item when
	 * the list is reordered.
	 */
	public long getItemId(int position) {
		return list.get(position).getId();
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.ui_ssss_listview_item_item, null);

			holder = new ViewHolder();
			holder.textview_tpo_title = (TextView) convertView
					.findViewById(R.id.textview_tpo_title);
			holder.textview_index = (TextView) convertView
					.findViewById(R.id.textview_index);
			holder.roundProgressBar1 = (RoundProgressBar) convertView
					.findViewById(R.id.roundProgressBar1);
			holder.text_proess1 = (TextView) convertView
					.findViewById(R.id.text_proess1);
			holder.layout_number1 = (RelativeLayout) convertView
					.findViewById(R.id.layout_number1);
			holder.image_down = (ImageView) convertView
					.findViewById(R.id.image_down);
			holder.icon_isRead = (ImageView) convertView
					.findViewById(R.id.icon_isRead);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.textview_tpo_title.setText(list.get(position).getTitle());
		
		// 在第4位和第6位字符后插入点号
		String strNumber = "";
		// A dot follows the fourth and sixth characters. For example, order_index "20150312"
		// becomes "2015.03.12". A value shorter than four characters gets no dots, and a null or
		// empty value shows "00".
		if(list.get(position).getOrder_index() != null && !("").equals(list.get(position).getOrder_index())){
			for (int i = 0; i < list.get(position).getOrder_index().length(); i++) {
				strNumber += list.get(position).getOrder_index().charAt(i);
				if (i == 3 || i == 5) {
					strNumber += ".";
				}
			}
		}else{
			strNumber = "00";
		}
		holder.textview_index.setText(strNumber);
		
		
		// Only the exact string "1" shows the read icon, and any other value hides it. A recycled
		// row never keeps an earlier row's marker.
		if(list.get(position).getIs_read().equals("1")){
			holder.icon_isRead.setVisibility(View.VISIBLE);
		} else {
			holder.icon_isRead.setVisibility(View.GONE);
		}

		// The progress area shows when the zip exists and either the extracted folder exists or a
		// nonzero downloaded size is recorded. Every other case shows the download icon instead.
		if (FileUtils.isFileExist("kaotuofu/" + list.get(position).getFileName())) {
			if (FileUtils.isFileExist("kaotuofu/"
					+ list.get(position).getFileName().replace(".zip", ""))
					|| list.get(position).getDownloadSize() != 0) {
				holder.layout_number1.setVisibility(View.VISIBLE);
				holder.image_down.setVisibility(View.GONE);
			} else {
				holder.layout_number1.setVisibility(View.GONE);
				holder.image_down.setVisibility(View.VISIBLE);
			}
		} else {
			holder.layout_number1.setVisibility(View.GONE);
			holder.image_down.setVisibility(View.VISIBLE);
		}

		// Once the extracted folder exists, the row reports 100 and hides the progress area with
		// INVISIBLE. This overrides the visibility chosen just above and keeps the row's layout
		// space.
		if (FileUtils.isFileExist("kaotuofu/"
				+ list.get(position).getFileName().replace(".zip", ""))) {
			holder.text_proess1.setText("100");
			holder.roundProgressBar1.setProgress(100);
			holder.layout_number1.setVisibility(View.INVISIBLE);

		} else {
			// The percentage is truncated to an int. For example, a downloadSize of 350 with a
			// fileSize of 1000 gives 0.35 * 100 = 35.
			holder.text_proess1
					.setText((int) (((list.get(position).getDownloadSize() * 1.00 / list
							.get(position).getFileSize())) * 100) + "");
			holder.roundProgressBar1
					.setProgress((int) (((list.get(position).getDownloadSize() * 1.00 / list
							.get(position).getFileSize())) * 100));

			// A download listener is attached only when the extracted folder is missing. The
			// position is captured final, so the click always acts on the entity bound here.
			holder.roundProgressBar1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					DownFileTask downFileTask = new DownFileTask(mContext, // 下载
							SdcardUtil.getSDPath() + "/kaotuofu", list.get(position)
									.getFileName(), fileMap,
							list.get(position));
					// THREAD_POOL_EXECUTOR lets several downloads run at once instead of queuing
					// on AsyncTask's serial default. This call needs API 11, hence the NewApi
					// suppression on the class.
					downFileTask.executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR,
							list.get(position).getDownLoadAddress());
				}
			});

		}

		return convertView;
	}
	/**
	 * Holds the row's child views in the row's tag, so a recycled row is rebound without searching
	 * its view tree again.
	 */
	class ViewHolder {
		TextView textview_tpo_title;
		TextView textview_index;
		TextView text_proess1;
		RoundProgressBar roundProgressBar1;
		RelativeLayout layout_number1;
		ImageView image_down;
		ImageView icon_isRead;
	}

}
