/*
 * Lists the timed lessons of a course, each showing its name and a time line. The time line is the
 * day formatted to month and day, two spaces, then the hour interval text. A lesson with a
 * non-empty URL gets the pressed circle icon, and any other lesson gets the normal one.
 * `dataChanged` swaps in a new list and redraws. `getList` returns the list reference the adapter
 * currently reads.
 */
package com.pelsato.kaotuofu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.entity.CourseDetailsTimeEntity;
import com.pelsato.kaotuofu.utils.DateUtils;
import com.pelsato.kaotuofu.utils.StringUtil;

import java.util.ArrayList;

/**
 * 课程详情界面  适配器
 * 
 */
public class Lo_course_detailsAdapter extends BaseAdapter{

	private Context mContext;	
	LayoutInflater inflater;
	private ArrayList<CourseDetailsTimeEntity> list = null;
	ViewHolder holder = null; 
	public Lo_course_detailsAdapter(Context c,ArrayList<CourseDetailsTimeEntity> list) {	
		
		mContext = c;
		inflater = LayoutInflater.from(c);
		this.list = list;
    }
	
	/**
	 * Replaces the list reference rather than copying into it, so later changes to the passed list
	 * show up on the next redraw.
	 */
	public void dataChanged(ArrayList<CourseDetailsTimeEntity> list){
		this.list = list;
		notifyDataSetChanged();
	}
	  
    public int getCount() {  
    	return list.size();
    }
    
    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
    		
    	if (convertView == null) { 
    		convertView = inflater.inflate(R.layout.lo_course_details_item, null);
    		holder = new ViewHolder(); 
    		holder.lo_course_iv = (ImageView) convertView.findViewById(R.id.lo_course_iv);
     		holder.lo_course_title = (TextView) convertView.findViewById(R.id.lo_course_title);
     		holder.lo_course_time = (TextView) convertView.findViewById(R.id.lo_course_time);
     		convertView.setTag(holder); 
    	} else { 
    		holder = (ViewHolder) convertView.getTag(); 
    	}
    	holder.lo_course_title.setText(list.get(position).getName());
    	// The day string is parsed to a long before formatting, then the hour interval text is
    	// appended after two spaces.
    	holder.lo_course_time.setText(DateUtils.getDateToStringYueRi(StringUtil.getLongFromString(list.get(position).getDay()))+"  "+list.get(position).getHour_ntervals());
    	
    	// Both null and empty URLs count as no URL and get the normal icon. The background is
    	// reset on every bind, so recycled views never keep the wrong state.
    	if(list.get(position).getUrl() != null && !"".equals(list.get(position).getUrl())){
    		holder.lo_course_iv.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.lo_course_detail_yuan_press));
    	}else{
    		holder.lo_course_iv.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.lo_course_detail_yuan_normal));
    	}
    	return convertView;
    }
  
    class ViewHolder { // 自定义控件集合  
    	
        TextView lo_course_title; // 课程title
        TextView lo_course_time; // 上课时间
        ImageView lo_course_iv; // 状态图标
    } 

	/**
	 * Returns the same list object the adapter reads, not a copy, so callers that change it should
	 * call `dataChanged` or `notifyDataSetChanged` afterwards.
	 */
	public ArrayList<CourseDetailsTimeEntity> getList() {
		return list;
	}




}
