/*
 * Binds each TopicBean to a hearing_item_layout row. The row gets a section label taken from seq,
 * the topic title, hidden download and result areas, and an edge image chosen by position. A tap
 * first checks, for seq 1 only, that the topic id is in filelist. It then opens
 * TopWritingContentActivity with the bean and a title built from order_index and the section.
 */
package com.pelsato.kaotuofu.activity.write;

import android.content.Context;
import android.content.Intent;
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
import com.pelsato.kaotuofu.entity.TopicBean;

import java.util.List;

/**
 * TPO 写作：一个TPO的写作题（seq 1 综合写作，其他 独立写作），点击进入题目页。
 * 综合写作要用到 write/<题目id> 下的听力材料，filelist 是该目录下已有的题目id。
 */
public class TopWritingPageAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<TopicBean> dataList;
	/**
	 * Ids are compared as strings, so a topic with id 12 needs the entry "12".
	 */
	private List<String> filelist;

	/**
	 * listView is the list showing these rows; the rows need nothing from it.
	 */
	public TopWritingPageAdapter(Context context, List<TopicBean> dataList, List<String> filelist,
			ListView listView) {
		this.context = context;
		this.dataList = dataList;
		this.filelist = filelist;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public TopicBean getItem(int position) {
		// Returns the bean itself; getView reads each row's data through this.
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup viewGroup) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.hearing_item_layout, null);
			holder.view_item_fram = (RelativeLayout) convertView.findViewById(R.id.view_item_fram);
			holder.image_last = (ImageView) convertView.findViewById(R.id.image_last);
			holder.tv_tpo_item_title = (TextView) convertView.findViewById(R.id.tv_tpo_item_title);
			holder.tv_tpo_item = (TextView) convertView.findViewById(R.id.tv_tpo_item);
			holder.item_linear_download = (LinearLayout) convertView
					.findViewById(R.id.item_linear_download);
			holder.item_linear_zuotiResult = (LinearLayout) convertView
					.findViewById(R.id.item_linear_zuotiResult);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final TopicBean itemBean = getItem(position);
		// Any seq other than 1, including 0, is labelled as independent writing.
		final String section = itemBean.getSeq() == 1 ? "综合写作" : "独立写作";
		holder.tv_tpo_item_title.setText(section);
		holder.tv_tpo_item.setText(itemBean.getTitle());
		// Writing has nothing to download here and no results to show.
		holder.item_linear_download.setVisibility(View.GONE);
		holder.item_linear_zuotiResult.setVisibility(View.GONE);
		// Position 0 is tested first, so a one-row list shows the first image. With three rows the
		// images are first, centre, last.
		if (position == 0)
			holder.image_last.setImageResource(R.drawable.first_nomal);
		else if (position == dataList.size() - 1)
			holder.image_last.setImageResource(R.drawable.last_nomal);
		else
			holder.image_last.setImageResource(R.drawable.centre_nomal);

		holder.view_item_fram.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The integrated task plays its lecture from write/<id>, so it opens only when that
				// material is on the device.
				if (itemBean.getSeq() == 1 && !filelist.contains(String.valueOf(itemBean.getId()))) {
					Toast.makeText(context, "本题听力材料未下载", Toast.LENGTH_SHORT).show();
					return;
				}
				String order_index = itemBean.getOrder_index();
				// Pads a one-character index: "3" becomes "03", giving "TPO-03 综合写作". Longer
				// values are left as they are.
				if (order_index.length() < 2)
					order_index = "0" + order_index;
				Intent intent = new Intent(context, TopWritingContentActivity.class);
				// TopicBean travels as an intent extra, so it crosses to the next screen as a
				// Serializable or Parcelable copy.
				intent.putExtra("bean", itemBean);
				intent.putExtra("title", "TPO-" + order_index + " " + section);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	class ViewHolder {
		RelativeLayout view_item_fram;
		ImageView image_last;
		TextView tv_tpo_item_title;
		TextView tv_tpo_item;
		LinearLayout item_linear_download;
		LinearLayout item_linear_zuotiResult;
	}

}
