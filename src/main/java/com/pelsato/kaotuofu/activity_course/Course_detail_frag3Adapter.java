/*
 * Binds course-detail entries to rows of course_detail_frag3_item, reusing inflated rows through a
 * ViewHolder kept in each row's tag. Besides setting text, getView writes each entry's is_can_buy
 * flag from its access value and seat counts, so an entry's flag is set only once its row has been
 * drawn. Only the first row shows the coures_time_title header.
 */
package com.pelsato.kaotuofu.activity_course;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.entity.CourseDetailsItemEntity;
import com.pelsato.kaotuofu.utils.DateUtils;
import com.pelsato.kaotuofu.utils.StringUtil;

import java.util.ArrayList;

public class Course_detail_frag3Adapter extends BaseAdapter {
	private ArrayList<CourseDetailsItemEntity> dateList = null;
	private Context mContext;
	LayoutInflater inflater;
	/**
	 * A single holder field shared across calls; getView reassigns it on each call before use, so
	 * it only refers to the row being bound.
	 */
	ViewHolder holder=null;
    public Course_detail_frag3Adapter(Context c,
			ArrayList<CourseDetailsItemEntity> dateList) {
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
			convertView = inflater.inflate(R.layout.course_detail_frag3_item, null);
			holder = new ViewHolder();
			holder.coures_time_tv1=(TextView)convertView.findViewById(R.id.coures_time_tv1);
			holder.coures_title_tv1=(TextView)convertView.findViewById(R.id.coures_title_tv1);
			holder.frag3_content_tv=(TextView)convertView.findViewById(R.id.frag3_content_tv);
			holder.coures_statue_tv1=(TextView)convertView.findViewById(R.id.coures_statue_tv1);
			holder.coures_time_title=(TextView)convertView.findViewById(R.id.coures_time_title);
			holder.coures_tea_tv=(TextView)convertView.findViewById(R.id.coures_tea_tv);
			convertView.setTag(holder);
		} else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Visibility is set in both branches because rows are recycled; a reused first row would
		// otherwise keep its header.
		if(position==0){
			holder.coures_time_title.setVisibility(View.VISIBLE);
		}else {
			holder.coures_time_title.setVisibility(View.GONE);
		}
		
		// Only the first teacher's name is shown. An empty teacher list clears the text, so a
		// recycled row does not keep an old name.
		if(dateList.get(position).getTeacherList().size()>0){
			holder.coures_tea_tv.setText("讲师:"+dateList.get(position).getTeacherList().get(0).name);
		}else{
			holder.coures_tea_tv.setText("");
		}
		// The alias is shown unless it is exactly the empty string, in which case the name is
		// used.
		if(!"".equals(dateList.get(position).getAlias())){
			holder.coures_title_tv1.setText(dateList.get(position).getAlias());
		}else{
			holder.coures_title_tv1.setText(dateList.get(position).getName());
		}

		// Both timestamps must be non-empty. Each is converted to a long, formatted by
		// DateUtils.getDateToStringYueRi and joined with a dash; otherwise the "待定" text is shown.
		if(!"".equals(dateList.get(position).getTask_starttime()) && !"".equals(dateList.get(position).getTask_endtime())){
			holder.coures_time_tv1.setText(DateUtils.getDateToStringYueRi(StringUtil.getLongFromString(dateList.get(position).getTask_starttime()))
					+"-"+DateUtils.getDateToStringYueRi(StringUtil.getLongFromString(dateList.get(position).getTask_endtime())));
		}else{
			holder.coures_time_tv1.setText("待定");
		}
		
		// An access of "1" takes precedence: it shows "已购" and sets is_can_buy to "1". Otherwise a
		// non-zero limit_count means limited seats. With a limit of 50 and 35 bought, 15 remain,
		// which is under 20, so "快满" shows and is_can_buy becomes "0". With 35 remaining the label
		// is hidden. When buyed_count reaches the limit, "已满" shows and is_can_buy becomes "1". A
		// zero limit hides the label and sets "0".
		if("1".equals(dateList.get(position).getAccess())){
			holder.coures_statue_tv1.setVisibility(View.VISIBLE);
			holder.coures_statue_tv1.setText("已购");
			dateList.get(position).setIs_can_buy("1");
			holder.coures_statue_tv1.setTextColor(Color.parseColor("#FFBDBDBD"));
		}
		else if(dateList.get(position).getLimit_count()!=0){//有限报人
			if(dateList.get(position).getLimit_count()>dateList.get(position).getBuyed_count()){
				if(dateList.get(position).getLimit_count()-dateList.get(position).getBuyed_count()<20){
					holder.coures_statue_tv1.setText("快满");
					holder.coures_statue_tv1.setTextColor(Color.parseColor("#FFFFBB2F"));
					holder.coures_statue_tv1.setVisibility(View.VISIBLE);
				}else {
					holder.coures_statue_tv1.setTextColor(Color.parseColor("#FFBDBDBD"));
					holder.coures_statue_tv1.setVisibility(View.GONE);
				}
				
				dateList.get(position).setIs_can_buy("0");
			}else{
				holder.coures_statue_tv1.setText("已满");
				holder.coures_statue_tv1.setTextColor(Color.parseColor("#FFFFBB2F"));
				holder.coures_statue_tv1.setVisibility(View.VISIBLE);
				dateList.get(position).setIs_can_buy("1");
			}
		}else{
			holder.coures_statue_tv1.setVisibility(View.GONE);
			dateList.get(position).setIs_can_buy("0");
		}
		return convertView;
	}

	class ViewHolder {
		TextView coures_time_tv1;
		TextView coures_title_tv1;
		TextView frag3_content_tv;
		TextView coures_statue_tv1;
		TextView coures_time_title;
		TextView coures_tea_tv;
		
	}

}
