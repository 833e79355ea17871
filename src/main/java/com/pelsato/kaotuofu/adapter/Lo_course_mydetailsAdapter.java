/*
 * Lists the sessions of a course, each row showing the session name, a date followed by its hour
 * interval, and a circle icon whose drawable shows whether the session has a URL. Tapping a row
 * opens that URL in a web screen, and rows without one ignore the tap. dataChanged swaps in a new
 * list and redraws, and getList returns the same list reference the adapter reads.
 */
package com.pelsato.kaotuofu.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.entity.CourseDetailsTimeEntity;
import com.pelsato.kaotuofu.utils.ActivityJumpControl;
import com.pelsato.kaotuofu.utils.DateUtils;
import com.pelsato.kaotuofu.utils.StringUtil;

import java.util.ArrayList;

public class Lo_course_mydetailsAdapter extends BaseAdapter {
	private Context mContext;

	private ArrayList<CourseDetailsTimeEntity> list = null;

	ViewHolder holder = null;
	LayoutInflater inflater;
	
	public Lo_course_mydetailsAdapter(Context c, ArrayList<CourseDetailsTimeEntity> list) {
		mContext = c;
		inflater = LayoutInflater.from(c);
		this.list = list;
	}
	
	public void dataChanged(ArrayList<CourseDetailsTimeEntity> list)
	{
		this.list = list;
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
		// View lookups happen only for a new row; recycled rows fetch the cached holder from the
		// tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.lo_course_details_item, null);
			holder = new ViewHolder();
			holder.lo_course_iv = (ImageView) convertView
					.findViewById(R.id.lo_course_iv);
			holder.lo_course_title = (TextView) convertView
					.findViewById(R.id.lo_course_title);
			holder.lo_course_time = (TextView) convertView
					.findViewById(R.id.lo_course_time);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.lo_course_title.setText(list.get(position).getName());
		// The day field is a string parsed to a long, formatted by getDateToStringYueRi, and then
		// followed by two spaces and the hour interval text.
		holder.lo_course_time.setText(DateUtils.getDateToStringYueRi(StringUtil.getLongFromString(list.get(position).getDay()))
							+ "  " + list.get(position).getHour_ntervals());
		// Null and empty URLs both count as having no link. The click handler uses the same test,
		// so the icon state and the click behavior always agree.
		if(list.get(position).getUrl() != null && !"".equals(list.get(position).getUrl())){
			holder.lo_course_iv.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.lo_course_detail_yuan_press));
			
		}else{
			holder.lo_course_iv.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.lo_course_detail_yuan_normal));
		}
		// Replaced on each bind so the captured position matches the current item; the URL is read
		// at click time rather than at bind time.
		convertView.setOnClickListener(new View.OnClickListener() {
			
				@Override
				public void onClick(View v) {
					String url = list.get(position).getUrl();
					if (url == null || "".equals(url)) {
						return;
					}
					// Casting the context means the adapter must be built with an Activity.
					ActivityJumpControl.getInstance((Activity) mContext).
					gotoLoLoadURLWebActivity(url);
				}
			});
		return convertView;
	}
	
	public ArrayList<CourseDetailsTimeEntity> getList()
	{
		return this.list;
	}
	
	class ViewHolder  {
		ImageView lo_course_iv;
		TextView lo_course_time;
		TextView lo_course_title;
	}
}
