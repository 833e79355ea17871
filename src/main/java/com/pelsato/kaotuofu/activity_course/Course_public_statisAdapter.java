/*
 * Binds a list of watch records to rows that show when each item was joined, how long it was
 * watched, and its title. Rows are reused through a ViewHolder tag. AddChanged swaps in a new list
 * and triggers a full rebind.
 */
package com.pelsato.kaotuofu.activity_course;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.entity.CoursePublicStatisItemEntity;
import com.pelsato.kaotuofu.utils.DateUtils;
import com.pelsato.kaotuofu.utils.StringUtil;

import java.util.ArrayList;

public class Course_public_statisAdapter extends BaseAdapter {
	private ArrayList<CoursePublicStatisItemEntity> dateList = null;
	LayoutInflater inflater;
	private Context mContext;

	public Course_public_statisAdapter(Context c,
			ArrayList<CoursePublicStatisItemEntity> dateList) {
		this.mContext = c;
		inflater = LayoutInflater.from(c);
		this.dateList = dateList;
	}

	/**
	 * Replaces the whole list reference rather than appending to it, so callers must pass the
	 * complete list each time.
	 */
	public void AddChanged(ArrayList<CoursePublicStatisItemEntity> dateList) {
		this.dateList = dateList;
		notifyDataSetChanged();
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
	ViewHolder holder = null;
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.course_public_statis_item, null);
			holder = new ViewHolder();
			holder.coures_title_tv = (TextView)convertView.findViewById(R.id.coures_title_tv);
			holder.coures_time_tv = (TextView)convertView.findViewById(R.id.coures_time_tv);
			holder.course_introduce_tv = (TextView)convertView.findViewById(R.id.course_introduce_tv);
			holder.statis_layout1_iv1 = (ImageView)convertView.findViewById(R.id.statis_layout1_iv1);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		// The trailing image is hidden only on the last row, so the final item shows none.
		if(position==dateList.size()-1){
			holder.statis_layout1_iv1.setVisibility(View.GONE);
		}else{
			holder.statis_layout1_iv1.setVisibility(View.VISIBLE);
		}
		// join_time is parsed to a long twice, once for each formatter. It is rendered as
		// month-day, a space, then hour-minute, giving one date-time line.
		holder.coures_title_tv.setText(DateUtils.getDateToStringYueRi(StringUtil.getLongFromString(dateList.get(position).getJoin_time()))+
				" "+DateUtils.getDateToStringShiFen(StringUtil.getLongFromString(dateList.get(position).getJoin_time())));
		// The duration is displayed exactly as stored, with no unit conversion, followed by "min".
		holder.coures_time_tv.setText("观看时长："+dateList.get(position).getDuration_min()+"min");
		holder.course_introduce_tv.setText(dateList.get(position).getTitle());
		return convertView;
	}

	class ViewHolder {
		TextView coures_title_tv,coures_time_tv,course_introduce_tv;
		ImageView statis_layout1_iv1;
	}
}
