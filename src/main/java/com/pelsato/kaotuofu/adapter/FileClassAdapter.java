/*
 * Binds SecondClassification items to rows of ui_tpo_listview_class_item, reusing inflated rows
 * through a ViewHolder stored in the view tag. Each row shows a shortened title followed by its
 * second_class_content, a TPO label built from order_index and question_type, a read marker, and a
 * download state. That state is judged from whether the zip and its unpacked folder exist under
 * kaotuofu/. Tapping the progress ring of a row not yet unpacked starts a DownFileTask that
 * receives the shared fileMap and the item.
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
 * <p>
 * tpo文件下载适配器
 */
@SuppressLint("NewApi")
public class FileClassAdapter extends BaseAdapter {
	private List<SecondClassification> list = null;
	private Context mContext;
	private Map<String, SecondClassification> fileMap = null;
	private String tpoNumber;
	public FileClassAdapter(Context c, String tpoNumber,
			List<SecondClassification> list,
			Map<String, SecondClassification> fileMap) {
		mContext = c;
		this.list = list;
		this.fileMap = fileMap;
		this.tpoNumber = tpoNumber;
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return list.get(position).getId();
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		// 获得view
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.ui_tpo_listview_class_item, null);
			holder = new ViewHolder();
			holder.textview_tpo_title = (TextView) convertView
					.findViewById(R.id.textview_tpo_title);
			holder.textview_tpo_item = (TextView) convertView
					.findViewById(R.id.textview_tpo_item);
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
		String strTitle=list.get(position).getTitle();
		// Titles longer than 20 characters are cut to their first 20, so a 25-character title
		// loses its last five before the bracketed second_class_content is appended.
		if (strTitle.length()>20) {
			strTitle=strTitle.substring(0, 20);
		}
		holder.textview_tpo_title.setText(strTitle+"["+list.get(position).getSecond_class_content()+"]");
		// This local shadows the field: each row starts from 01 and takes its own non-empty
		// order_index, so no number carries over between rows.
		String tpoNumber="01";
		if (list.get(position).getOrder_index()!=null&&!"".equals(list.get(position).getOrder_index())) {
			tpoNumber=list.get(position).getOrder_index();
		}
		String tpo_item="TPO-"+tpoNumber+"-Lecture 1";
		// question_type must parse as an int. 1 and 4 are conversations, 2, 3, 5 and 6 are
		// lectures 1 to 4, and other values keep the Lecture 1 default; e.g. order_index 07 with
		// question_type 4 gives TPO-07-Conversation 2.
		switch (Integer.parseInt(list.get(position).getQuestion_type())) {
		case 2:
			tpo_item="TPO-"+tpoNumber+"-Lecture 1";
			break;
		case 3:
			tpo_item="TPO-"+tpoNumber+"-Lecture 2";
			break;
		case 5:
			tpo_item="TPO-"+tpoNumber+"-Lecture 3";
			break;
		case 6:
			tpo_item="TPO-"+tpoNumber+"-Lecture 4";
			break;
		case 1:
			tpo_item="TPO-"+tpoNumber+"-Conversation 1";
			break;
		case 4:
			tpo_item="TPO-"+tpoNumber+"-Conversation 2";
			break;
		default:
			break;
		}
		holder.textview_tpo_item.setText(tpo_item);
		// 是否显示已阅读标记
		if (list.get(position).getIs_read().equals("1")) {
			holder.icon_isRead.setVisibility(View.VISIBLE);
		} else {// 没阅读
			holder.icon_isRead.setVisibility(View.GONE);
		}
		// 判断是否下载
		if (FileUtils.isFileExist("kaotuofu/"
				+ list.get(position).getFileName())) { // 有压缩包
				// 显示
				holder.layout_number1.setVisibility(View.VISIBLE);
				// A present zip shows the ring whatever its download size; the folder check below
				// can still hide it.
				holder.image_down.setVisibility(View.GONE);
		} else { // 没压缩包
			// 显示为未下载
			holder.layout_number1.setVisibility(View.GONE);
			holder.image_down.setVisibility(View.VISIBLE);
		}
		// 判断是否下载
		if (FileUtils.isFileExist("kaotuofu/"
				+ list.get(position).getFileName().replace(".zip", ""))) { // 如果存在文件夹
			// 显示进度为100
			holder.text_proess1.setText("100");
			holder.roundProgressBar1.setProgress(100);
			// An unpacked folder pins the ring at 100 and makes it INVISIBLE, keeping its layout
			// space, and attaches no click listener.
			holder.layout_number1.setVisibility(View.INVISIBLE);
		} else {
			// 显示进度为已下载的
			holder.text_proess1
					.setText((int) (list.get(position).getDownloadSize() * 1.0
							/ list.get(position).getFileSize() * 100) + "");
			// The percent is truncated from a double division, e.g. 350 of 1000 gives 35; a
			// fileSize of 0 yields Integer.MAX_VALUE, or 0 when nothing is downloaded.
			holder.roundProgressBar1
					.setProgress((int) (list.get(position).getDownloadSize()
							* 1.0 / list.get(position).getFileSize() * 100));
			// Each click creates and starts a separate DownFileTask on the thread pool executor,
			// with the item's download address as its only parameter and SdcardUtil.getSDPath()
			// plus /kaotuofu as the target directory.
			holder.roundProgressBar1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					DownFileTask downFileTask = new DownFileTask(mContext,
							SdcardUtil.getSDPath() + "/kaotuofu",
							list.get(position).getFileName(), fileMap, list
									.get(position));
					downFileTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
							new String[] { list.get(position)
									.getDownLoadAddress() });

				}
			});
		}
		return convertView;
	}

	/**
	 * Row view cache kept in the view tag; it holds no category icon, as getView sets none for
	 * these rows.
	 */
	class ViewHolder {
		TextView textview_tpo_title, textview_tpo_item, text_proess1;;
		RoundProgressBar roundProgressBar1;
		ImageView  image_down, icon_isRead;
		RelativeLayout layout_number1;
	}
}
