/*
 * Inflates item_lo_course_detail_frag2 rows and puts each string of dateList through Html.fromHtml
 * into item_value. Rows are reused through a ViewHolder tag.
 */
package com.pelsato.kaotuofu.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelsato.kaotuofu.R;

import java.util.ArrayList;

/**
 * 课程详情：课程安排。每行一项，项内的"<br>"换行显示。
 */
public class Lo_course_detail_frag2Adapter extends BaseAdapter {

	LayoutInflater inflater;
	private ArrayList<String> dateList = null;

	public Lo_course_detail_frag2Adapter(Context c, ArrayList<String> dateList) {
		inflater = LayoutInflater.from(c);
		this.dateList = dateList;
	}

	@Override
	public int getCount() {
		return dateList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the raw string, markup included.
		return dateList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_lo_course_detail_frag2, null);
			holder = new ViewHolder();
			holder.item_value = (TextView) convertView.findViewById(R.id.item_value);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Html.fromHtml interprets every supported tag in the item, not only "<br>", so markup is
		// rendered rather than shown as text.
		holder.item_value.setText(Html.fromHtml(dateList.get(position)));
		return convertView;
	}

	class ViewHolder {
		TextView item_value;
	}

}
