/*
 * Plain list adapter: each string in dataList fills the listen_content text of one
 * item_top_write_listen row. Rows are reused through a ViewHolder kept in the view's tag.
 */
package com.pelsato.kaotuofu.activity.write;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelsato.kaotuofu.R;

import java.util.ArrayList;

/**
 * 听力原文：综合写作讲座的句子，一行一句。
 */
public class TopWriteListenAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<String> dataList;

	/**
	 * The context is used only to get the inflater and is not kept.
	 */
	public TopWriteListenAdapter(Context context, ArrayList<String> dataList) {
		this.dataList = dataList;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the sentence.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_top_write_listen, null);
			holder.listen_content = (TextView) convertView.findViewById(R.id.listen_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.listen_content.setText(dataList.get(position));
		return convertView;
	}

	class ViewHolder {
		TextView listen_content;
	}

}
