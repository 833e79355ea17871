/*
 * Shows one CourseCalendarEntity per row as a month-day string. StringUtil parses the entity's day
 * string to a Long, and DateUtils formats that value.
 */
package com.pelsato.kaotuofu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.entity.CourseCalendarEntity;
import com.pelsato.kaotuofu.utils.DateUtils;
import com.pelsato.kaotuofu.utils.StringUtil;

import java.util.ArrayList;

/**
 * 我的课程日历：一天的作业列表，每行显示其日期（月日）。
 */
public class Lo_course_MyCaAdapter extends BaseAdapter {

	LayoutInflater inflater;
	private ArrayList<CourseCalendarEntity> dateList = null;

	public Lo_course_MyCaAdapter(Context c, ArrayList<CourseCalendarEntity> dateList) {
		// The context is used only to build the inflater.
		inflater = LayoutInflater.from(c);
		this.dateList = dateList;
	}

	@Override
	public int getCount() {
		return dateList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the entity, unlike adapters here that return the position.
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
			convertView = inflater.inflate(R.layout.item_lo_course_my_ca, null);
			holder = new ViewHolder();
			holder.item_day = (TextView) convertView.findViewById(R.id.item_day);
			convertView.setTag(holder);
		} else {
			// Recycled rows keep their holder in the tag, so the date text is set again on every
			// bind.
			holder = (ViewHolder) convertView.getTag();
		}
		// day is in epoch seconds, e.g. "1500000000" shows as "07月14日".
		holder.item_day.setText(DateUtils.getDateToStringYueRi(StringUtil.getLongFromString(
				dateList.get(position).getDay()).longValue()));
		return convertView;
	}

	class ViewHolder {
		TextView item_day;
	}

}
