/*
 * Binds each SecondClassification in the list to a row of ui_tpo_listview_item. Each row shows the
 * title, a category icon, a label built from the row position and a running TPO number, a read
 * marker, and a download or progress indicator. getView reuses inflated rows through a ViewHolder
 * kept in the view tag. It works out the download state from whether the zip and its unpacked
 * folder exist under kaotuofu/, and it wires the progress ring to start a DownFileTask that
 * receives the shared fileMap.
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
public class FileAdapter extends BaseAdapter {
	private List<SecondClassification> list = null;
	private Context mContext;
	private Map<String, SecondClassification> fileMap = null;
	/**
	 * Starts as the constructor value, and getView overwrites it with each row's non-empty
	 * order_index, so a row without one shows whatever number the previously bound row left here.
	 */
	private String tpoNumber;
	public FileAdapter(Context c, String tpoNumber,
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
		// The id comes from the entity, not from the position, so it follows the item rather than
		// its place in the list.
		return list.get(position).getId();
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		// 获得view
		ViewHolder holder = null;
		// Only a freshly inflated row looks up its children; recycled rows take them from the tag,
		// so any widget a branch below does not set keeps the state of the row it last showed.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.ui_tpo_listview_item, null);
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
			holder.imageview_tpo_icon = (ImageView) convertView
					.findViewById(R.id.imageview_tpo_icon);
			holder.image_down = (ImageView) convertView
					.findViewById(R.id.image_down);
			holder.icon_isRead = (ImageView) convertView
					.findViewById(R.id.icon_isRead);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.textview_tpo_title.setText(list.get(position).getTitle());
		if (list.get(position).getOrder_index()!=null&&!"".equals(list.get(position).getOrder_index())) {
			tpoNumber=list.get(position).getOrder_index();
		}
		// first_class must parse as an int or parseInt throws NumberFormatException; 0 and 5 both
		// map to secondlevel_other, and any other value leaves the icon a recycled row already
		// had.
		switch (Integer.parseInt(list.get(position).getFirst_class())) {
		case 0:
			holder.imageview_tpo_icon.setBackgroundDrawable(mContext
					.getResources()
					.getDrawable(R.drawable.secondlevel_other));
			break;
		case 1:
			holder.imageview_tpo_icon.setBackgroundDrawable(mContext
					.getResources()
					.getDrawable(R.drawable.secondlevel_nature));
			break;
		case 2:
			holder.imageview_tpo_icon.setBackgroundDrawable(mContext
					.getResources().getDrawable(
							R.drawable.secondlevel_society));
			break;
		case 3:
			holder.imageview_tpo_icon.setBackgroundDrawable(mContext
					.getResources().getDrawable(R.drawable.secondlevel_life));
			break;
		case 4:
			holder.imageview_tpo_icon.setBackgroundDrawable(mContext
					.getResources()
					.getDrawable(R.drawable.secondlevel_art_x));
			break;
		case 5:
			holder.imageview_tpo_icon.setBackgroundDrawable(mContext
					.getResources()
					.getDrawable(R.drawable.secondlevel_other));
			break;

		default:
			break;
		}
		// 是写死的，以后主意
		String tpo_item=tpoNumber+"-"+"Lecture 1";
		// The label depends on list position, not on the item: positions 0 and 3 are conversations
		// and also replace the category icon with secondlevel_conversion, while 1, 2, 4 and 5 are
		// lectures. Any later position keeps the Lecture 1 default; e.g. tpoNumber 12 at position
		// 3 gives 12-Conversation 2.
		switch (position) {
		case 1:
			tpo_item=tpoNumber+"-"+"Lecture 1";
			break;
		case 2:
			tpo_item=tpoNumber+"-"+"Lecture 2";
			break;
		case 3:
			holder.imageview_tpo_icon.setBackgroundDrawable(mContext
					.getResources().getDrawable(
							R.drawable.secondlevel_conversion));
			tpo_item=tpoNumber+"-"+"Conversation 2";
			break;
		case 4:
			tpo_item=tpoNumber+"-"+"Lecture 3";
			break;
		case 5:
			tpo_item=tpoNumber+"-"+"Lecture 4";
			break;
		case 0:
			holder.imageview_tpo_icon.setBackgroundDrawable(mContext
					.getResources().getDrawable(
							R.drawable.secondlevel_conversion));
			tpo_item=tpoNumber+"-"+"Conversation 1";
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
			// 解压包是否存在
			if (FileUtils.isFileExist("kaotuofu/"
					+ list.get(position).getFileName().replace(".zip", ""))) {
				// 显示
				holder.layout_number1.setVisibility(View.VISIBLE);
				holder.image_down.setVisibility(View.GONE);
			} else {// 没解压
				// The zip is present but not unpacked here, so a download size of exactly 0 shows
				// the download button and any other size shows the progress ring.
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
			// Overrides the visibility chosen above: an unpacked folder hides the ring while
			// keeping its layout space, and this branch attaches no click listener.
			holder.layout_number1.setVisibility(View.INVISIBLE);
		} else {
			// 显示进度为已下载的
			holder.text_proess1
					.setText((int) (list.get(position).getDownloadSize() * 1.0
							/ list.get(position).getFileSize() * 100) + "");
			// The percent is computed in double and truncated, e.g. 350 of 1000 gives 35. A
			// fileSize of 0 gives Infinity, which casts to Integer.MAX_VALUE, or NaN, which casts
			// to 0, when nothing is downloaded.
			holder.roundProgressBar1
					.setProgress((int) (list.get(position).getDownloadSize()
							* 1.0 / list.get(position).getFileSize() * 100));
			// Each click builds a new DownFileTask for this row that saves under
			// SdcardUtil.getSDPath() plus /kaotuofu and receives fileMap and the item.
			// executeOnExecutor with THREAD_POOL_EXECUTOR runs it alongside other tasks instead of
			// queuing it behind them.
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
		TextView textview_tpo_title, textview_tpo_item, text_proess1;;
		RoundProgressBar roundProgressBar1;
		ImageView imageview_tpo_icon, image_down, icon_isRead;
		RelativeLayout layout_number1;
	}
}
