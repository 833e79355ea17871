/*
 * Shows a list of course video entries, one row per entry, with a date, a "Day n" label and a
 * name. Two marker layouts are toggled based on the row's position and on whether its day number
 * rose from the previous row's. Rows are recycled through a ViewHolder kept in the view's tag. The
 * list is fixed at construction, since nothing here replaces it or notifies of changes.
 */
package com.pelsato.kaotuofu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.entity.CourseVideoOperationEntity;
import com.pelsato.kaotuofu.utils.StringUtil;

import java.util.ArrayList;

public class Lo_course_my_detail_frag2Adapter extends BaseAdapter {
	private Context mContext;

	private ArrayList<CourseVideoOperationEntity> dateList = null;

	ViewHolder holder = null;
	LayoutInflater inflater;
	
	public Lo_course_my_detail_frag2Adapter(Context c, ArrayList<CourseVideoOperationEntity> dateList) {
		mContext = c;
		inflater = LayoutInflater.from(c);
		this.dateList = dateList;
	}

	@Override
	public int getCount() {
		return dateList.size();
	}

	@Override
	public Object getItem(int position) {
		return dateList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Eight views are looked up and cached once per new row; getView later reads only some of
		// them.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.lo_course_my_detail_frag2_item, null);
			holder = new ViewHolder();
			holder.item_day = (TextView) convertView.findViewById(R.id.item_day);
			holder.item_day1 = (TextView) convertView.findViewById(R.id.item_day1);
			holder.item_value = (TextView) convertView.findViewById(R.id.item_value);
			holder.lo_zhibo_time_tv = (TextView) convertView.findViewById(R.id.lo_zhibo_time_tv);
			holder.flag_item_layout1 = (LinearLayout) convertView
					.findViewById(R.id.flag_item_layout1);
			holder.flag_item_layout2 = (LinearLayout) convertView
					.findViewById(R.id.flag_item_layout2);
			holder.flag_item_layout3 = (LinearLayout) convertView
					.findViewById(R.id.flag_item_layout3);
			holder.flag_item_layout4 = (LinearLayout) convertView
					.findViewById(R.id.flag_item_layout4);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// An eight-character date is shown as characters 4–6 and 6–8 joined by a hyphen, so
		// "12345678" becomes "56-78". Any other length is shown unchanged.
		if(dateList.get(position).getDate().length() == 8){
			holder.item_day.setText(dateList.get(position)
					.getDate().substring(4, 6)
					+"-"
					+dateList.get(position)
					.getDate().substring(6, 8));
		}else{
			holder.item_day.setText(dateList.get(position)
					.getDate());
		}
		holder.item_day1.setText("Day " + dateList.get(position).getDay());

		holder.item_value.setText(dateList.get(position).getName());
		// Both layouts are set in every branch, so a recycled row never keeps another row's
		// visibility. The first row always shows layout4 and hides layout3.
		if(position == 0){
			holder.flag_item_layout4.setVisibility(View.VISIBLE);
			holder.flag_item_layout3.setVisibility(View.GONE);
		}else{
			
			// For later rows, layout3 appears only when the day number is strictly greater than
			// the previous row's. For example, "3" after "2" shows it, while "3" after "3" hides
			// it. This depends on the list being ordered by day.
			if(StringUtil.getIntegerFromString(dateList.get(position).getDay()) >
			StringUtil.getIntegerFromString(dateList.get(position - 1).getDay())){
				holder.flag_item_layout3.setVisibility(View.VISIBLE);
			}else{
				holder.flag_item_layout3.setVisibility(View.GONE);
			}
			holder.flag_item_layout4.setVisibility(View.GONE);
		}
		return convertView;
	}

	class ViewHolder {
		TextView item_day;
		TextView item_day1;
		TextView item_value;
		TextView lo_zhibo_time_tv;
		LinearLayout flag_item_layout1;
		LinearLayout flag_item_layout2;
		LinearLayout flag_item_layout3;
		LinearLayout flag_item_layout4;
	}
}
