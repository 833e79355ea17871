/*
 * Binds TeacherCourseEntity items to rows of course_muto_item, reusing rows through a ViewHolder
 * kept in each row's tag. Each row shows the course name and a seat label worked out from
 * limit_count and buyed_count. Both counts arrive as strings and are converted with
 * StringUtil.getIntegerFromString. Unlike Course_detail_frag3Adapter, it writes nothing back to
 * the entities. Only the first row shows muto_item_layout1.
 */
package com.pelsato.kaotuofu.activity_course;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.entity.TeacherCourseEntity;
import com.pelsato.kaotuofu.utils.StringUtil;

import java.util.ArrayList;

public class Course_muto_item1Adapter extends BaseAdapter {
	private ArrayList<TeacherCourseEntity> dateList = null;
	private Context mContext;
	LayoutInflater inflater;
	/**
	 * Reassigned on every getView call, so it carries no state between rows.
	 */
	ViewHolder holder=null;
    public Course_muto_item1Adapter(Context c,
			ArrayList<TeacherCourseEntity> dateList) {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null){
			convertView = inflater.inflate(R.layout.course_muto_item, null);
			holder = new ViewHolder();
			holder.coures_statue_iv1=(ImageView)convertView.findViewById(R.id.coures_statue_iv1);
			holder.coures_title_tv1=(TextView)convertView.findViewById(R.id.coures_title_tv1);
			holder.frag3_content_tv=(TextView)convertView.findViewById(R.id.frag3_content_tv);
			holder.coures_statue_tv1=(TextView)convertView.findViewById(R.id.coures_statue_tv1);
			holder.muto_item_layout1=(RelativeLayout)convertView.findViewById(R.id.muto_item_layout1);
			
			convertView.setTag(holder);
		} else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Set in both branches because a recycled first row would otherwise keep muto_item_layout1
		// visible.
		if(position==0){
			holder.muto_item_layout1.setVisibility(View.VISIBLE);
		}else{
			holder.muto_item_layout1.setVisibility(View.GONE);
		}
		
		holder.coures_title_tv1.setText(dateList.get(position).getName());
		
		// A limit of zero means no seat limit, so both status views are hidden.
		if(StringUtil.getIntegerFromString(dateList.get(position).getLimit_count())==0){
			holder.coures_statue_iv1.setVisibility(View.GONE);
			holder.coures_statue_tv1.setVisibility(View.GONE);
		}else{
			// With a limit, the remaining seats are the limit minus the bought count. For example,
			// a limit of 30 with 12 bought leaves 18, which is under 20, so "快满" shows. 25
			// remaining hides the label, and a bought count at or over the limit shows "已满".
			// coures_statue_iv1 is hidden in every branch.
			if(StringUtil.getIntegerFromString(dateList.get(position).getLimit_count())>StringUtil.getIntegerFromString(dateList.get(position).getBuyed_count())){
				if(StringUtil.getIntegerFromString(dateList.get(position).getLimit_count())-StringUtil.getIntegerFromString(dateList.get(position).getBuyed_count())<20){
					holder.coures_statue_tv1.setText("快满");
					holder.coures_statue_tv1.setTextColor(mContext.getResources().getColor(R.color.color_c4));
					holder.coures_statue_tv1.setVisibility(View.VISIBLE);
					holder.coures_statue_iv1.setVisibility(View.GONE);
				}else {
					holder.coures_statue_tv1.setTextColor(mContext.getResources().getColor(R.color.color_c7));
					holder.coures_statue_iv1.setVisibility(View.GONE);
					holder.coures_statue_tv1.setVisibility(View.GONE);
				}
			
				
			}else{
				holder.coures_statue_tv1.setText("已满");
				holder.coures_statue_tv1.setTextColor(mContext.getResources().getColor(R.color.color_c4));
				holder.coures_statue_tv1.setVisibility(View.VISIBLE);
				holder.coures_statue_iv1.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	class ViewHolder {
		ImageView coures_statue_iv1;
		TextView coures_title_tv1;
		TextView frag3_content_tv;
		TextView coures_statue_tv1;
		RelativeLayout muto_item_layout1;	
	}
}
