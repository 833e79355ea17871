/*
 * Binds SecondClassification items to rows of ui_tpo_listview_item_item, each showing the title,
 * the order_index as a number, a read marker and a download state. Rows are recycled through a
 * ViewHolder kept in the view tag. Download state comes from whether the zip and its unpacked
 * folder exist under kaotuofu/, with the downloaded fraction shown as a percent on a progress
 * ring. Tapping the ring of a row not yet unpacked starts a DownFileTask that receives the shared
 * fileMap.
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
public class FileItemAdapter extends BaseAdapter {
	private List<SecondClassification> list = null;
	private Context mContext;
	private Map<String, SecondClassification> fileMap = null;
	/**
	 * getView assigns tpoNumber for every row before reading it, so the constructor value is never
	 * displayed.
	 */
	private String tpoNumber,isRead="0";
	public FileItemAdapter(Context c, String tpoNumber,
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
					R.layout.ui_tpo_listview_item_item, null);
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
		// Rows without an order_index show 00; both branches assign, so no number carries over
		// from a previously bound row.
		if (list.get(position).getOrder_index()!=null&&!"".equals(list.get(position).getOrder_index())) {
			tpoNumber=list.get(position).getOrder_index();
		}else{
			tpoNumber="00";
		}
		holder.textview_index.setText(tpoNumber);
		// 是否显示已阅读标记
		if (list.get(position).getIs_read().equals("1")) {
			holder.icon_isRead.setVisibility(View.VISIBLE);
		} else {// 没阅读
			holder.icon_isRead.setVisibility(View.GONE);
		}
		// 判断是否下载
		if (FileUtils.isFileExist("kaotuofu/"
				+ list.get(position).getFileName())) { // 有压缩包
			// 解压包是否存在
			if (FileUtils.isFileExist("kaotuofu/"
					+ list.get(position).getFileName().replace(".zip", ""))) {
				// 显示
				holder.layout_number1.setVisibility(View.VISIBLE);
				holder.image_down.setVisibility(View.GONE);
			} else {// 没解压
				// Zip present but not unpacked: a size of exactly 0 keeps the download button, and
				// any partial size shows the ring.
				if (list.get(position).getDownloadSize() == 0) { // 未开始下载
					holder.layout_number1.setVisibility(View.GONE);
					holder.image_down.setVisibility(View.VISIBLE);
				} else {
					// 显示下载进度
					holder.layout_number1.setVisibility(View.VISIBLE);
					holder.image_down.setVisibility(View.GONE);
				}
			}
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
			// Overrides the visibility set above: an unpacked folder shows 100 and leaves the ring
			// INVISIBLE but still taking space, with no click listener attached.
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
			// Each click starts a new DownFileTask on THREAD_POOL_EXECUTOR, so it runs alongside
			// other downloads, saving under SdcardUtil.getSDPath() plus /kaotuofu.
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
	 * Caches a row's child views in its tag so recycled rows skip findViewById.
	 */
	class ViewHolder {
		TextView textview_tpo_title,textview_index, text_proess1;;
		RoundProgressBar roundProgressBar1;
		ImageView ImageView,imageview_tpo_icon, image_down, icon_isRead;
		RelativeLayout layout_number1;
	}
}
