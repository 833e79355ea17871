/*
 * Binds a list of courses to list-view rows, each showing the course name, a start-to-end date
 * range, its teachers and a status label whose text and backgrounds come from the course's
 * curriculum flag. dataChanged replaces the list and appendList adds to it; both trigger a redraw,
 * and getList returns the same list reference the adapter reads. Rows are recycled through a
 * ViewHolder kept in the view's tag. Tapping either the row or its button opens the same course
 * details screen with the item's banner and id, so the context passed in must be an Activity.
 */
package com.pelsato.kaotuofu.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.entity.CourseDetailsEntity;
import com.pelsato.kaotuofu.utils.ActivityJumpControl;
import com.pelsato.kaotuofu.utils.DateUtils;
import com.pelsato.kaotuofu.utils.StringUtil;

import java.util.ArrayList;

import materialView.widget.Button;

public class Lo_course_frag3Adapter extends BaseAdapter {
	private Context mContext;

	/**
	 * Must be non-null before the list view first calls getCount, because getCount, getItem and
	 * getView read it directly.
	 */
	private ArrayList<CourseDetailsEntity> list = null;

	/**
	 * Reassigned on every getView call, so it only refers to the row being bound at that moment;
	 * the click listeners read the list, not this field.
	 */
	ViewHolder holder = null;
	LayoutInflater inflater;
	
	public Lo_course_frag3Adapter(Context c, ArrayList<CourseDetailsEntity> list) {
		mContext = c;
		inflater = LayoutInflater.from(c);
		this.list = list;
	}
	
	public void dataChanged(ArrayList<CourseDetailsEntity> list)
	{
		this.list = list;
		notifyDataSetChanged();
	}
	
	/**
	 * A null or empty argument adds nothing, but the adapter still notifies. Otherwise the items
	 * are added to the caller's own list, the one passed to the constructor or to dataChanged.
	 */
	public void appendList(ArrayList<CourseDetailsEntity> mList) {
		if (null != mList && mList != null && mList.size() > 0) {
			list.addAll(mList);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated without a parent. The holder is built only here, once per new row view, and
			// then reused through the tag.
			convertView = inflater.inflate(R.layout.lo_course_frag3_item, null);
			holder = new ViewHolder();
			holder.lo_course_title = (TextView) convertView
					.findViewById(R.id.lo_course_title);
			holder.course_status_tv = (TextView) convertView
					.findViewById(R.id.course_status_tv);
			holder.course_time_tv = (TextView) convertView
					.findViewById(R.id.course_time_tv);
			holder.course_teacher_tv = (TextView) convertView
					.findViewById(R.id.course_teacher_tv);
			holder.lo_cou_into = (Button) convertView
					.findViewById(R.id.lo_cou_into);
			holder.layout1 = (RelativeLayout) convertView
					.findViewById(R.id.layout1);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.lo_course_title.setText(list.get(position).getName());
		// Start and end times arrive as strings; each is parsed to a long and formatted by
		// getDateToStringYueRi, and the two results are joined with a hyphen.
		holder.course_time_tv.setText(DateUtils.getDateToStringYueRi(StringUtil.getLongFromString(list.get(position).getStarttime()))
				+ "-"
				+ DateUtils.getDateToStringYueRi(StringUtil.getLongFromString(list
						.get(position).getEndtime())));
		// With no teachers a placeholder is shown and with one the name gets a suffix. With two or
		// more only the first two names are joined by a slash, so teachers A, B and C display as
		// A/B plus the suffix.
		if(list.get(position).getTeacherList().size() == 0){
			holder.course_teacher_tv.setText("老师待定");
		}else if(list.get(position).getTeacherList().size() == 1){
			holder.course_teacher_tv.setText(list.get(position).getTeacherList().get(0) + "老师");
		}else if(list.get(position).getTeacherList().size() > 1){
			holder.course_teacher_tv.setText(list.get(position).getTeacherList().get(0) + "/" + list.get(position).getTeacherList().get(1) + "等老师");
		}else{
			holder.course_teacher_tv.setText("老师待定");
		}
		
		
		// For any flag other than 0, 1 or 2, nothing in this block runs, so the status text and
		// backgrounds stay as the recycled row last had them.
		if(list.get(position).getFlag_curriculum() == 0){
			
			// Both dates are first reduced to year-month-day strings, so the time of day does not
			// affect the count. A positive result is shown as "Day n", and anything else shows the
			// in-progress text.
			int day = DateUtils.daysBetweenTwo(DateUtils.getDateToStringNianYueRi(
					StringUtil.getLongFromString(list.get(position).getStarttime())), DateUtils.getDateToStringNianYueRi(System.currentTimeMillis()));
			
			if(day > 0){
				holder.course_status_tv.setText("Day " + day);
			}else{
				holder.course_status_tv.setText("进行中");
			}
			
			// The white background has to be set again because a recycled row may still carry the
			// ended-course background from flag 2.
			holder.layout1.setBackgroundResource(R.color.white);
			// Even and odd positions alternate between two status drawables; ended courses swap
			// the pair.
			if(position % 2 == 0){
				holder.course_status_tv.setBackgroundResource(R.drawable.lo_course_day_bg1);	
			}else{
				holder.course_status_tv.setBackgroundResource(R.drawable.lo_course_day_bg2);
			}
			
			
		}else if(list.get(position).getFlag_curriculum() == 1){
			holder.course_status_tv.setText("未开始");
			holder.layout1.setBackgroundResource(R.color.white);
			if(position % 2 == 0){
				holder.course_status_tv.setBackgroundResource(R.drawable.lo_course_day_bg1);	
			}else{
				holder.course_status_tv.setBackgroundResource(R.drawable.lo_course_day_bg2);
			}
			
		}else if(list.get(position).getFlag_curriculum() == 2){
			holder.course_status_tv.setText("已结束");
			holder.layout1.setBackgroundResource(R.drawable.lo_course_day_bg3);
			if(position % 2 == 0){
				holder.course_status_tv.setBackgroundResource(R.drawable.lo_course_day_bg2);	
			}else{
				holder.course_status_tv.setBackgroundResource(R.drawable.lo_course_day_bg1);
			}
		}
		// The listener is replaced on every bind so that the captured position matches the item
		// now shown in this recycled view.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ActivityJumpControl.getInstance((Activity) mContext).
				gotoLoCourseMyDetailsActivity(list.get(position).getBanner(),
						list.get(position).getId()+"");
			}
		});
		holder.lo_cou_into.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ActivityJumpControl.getInstance((Activity) mContext).
				gotoLoCourseMyDetailsActivity(list.get(position).getBanner(),
						list.get(position).getId()+"");
			}
		});
		return convertView;
	}
	
	public ArrayList<CourseDetailsEntity> getList()
	{
		return this.list;
	}
	
	class ViewHolder  {
		TextView lo_course_title;
		TextView course_status_tv;
		TextView course_time_tv;
		TextView course_teacher_tv;
		Button lo_cou_into;
		RelativeLayout layout1;
	}
}
