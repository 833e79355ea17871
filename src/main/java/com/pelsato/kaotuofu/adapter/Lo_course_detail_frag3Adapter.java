/*
 * Binds course sessions to list rows, and writes a purchase flag back into each session entity as
 * it is bound. The first row alone shows the header layout, and the last row alone shows the
 * bottom view. The title uses the alias unless it is empty, in which case it uses the name. The
 * date range is formatted from start and end timestamps, or shows "待定" when either is empty. The
 * status label reflects access and the purchase limit. The content summary is shown only for
 * course ids 42 to 45.
 */
package com.pelsato.kaotuofu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.entity.CourseDetailsItemEntity;
import com.pelsato.kaotuofu.utils.DateUtils;
import com.pelsato.kaotuofu.utils.StringUtil;

import java.util.ArrayList;

/**
 * 课程详情界面  适配器
 * 
 */
public class Lo_course_detail_frag3Adapter extends BaseAdapter{

	private Context mContext;	
	LayoutInflater inflater;
	private ArrayList<CourseDetailsItemEntity> dateList = null;
	/**
	 * A single holder field is reassigned on every `getView` call, not kept per row.
	 */
	ViewHolder holder = null; 
	String mCid;
	/**
	 * `mCid` chooses whether the content summary view is shown for every row.
	 */
	public Lo_course_detail_frag3Adapter(Context c,ArrayList<CourseDetailsItemEntity> dateList,String mCid) {	
		
		mContext = c;
		inflater = LayoutInflater.from(c);
		this.dateList = dateList;
		this.mCid = mCid;
    }
	  
    public int getCount() {  	
    	return dateList.size();
    }
    
    public Object getItem(int position) {
        return dateList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
    	
    	if (convertView == null) { 
    		convertView = inflater.inflate(R.layout.lo_course_detail_frag3_item, null);
    		holder = new ViewHolder(); 

    		holder.coures_statue_iv1 = (ImageView) convertView.findViewById(R.id.coures_statue_iv1);   		
     		holder.coures_time_tv1 = (TextView) convertView.findViewById(R.id.coures_time_tv1);     		
     		holder.coures_title_tv1 = (TextView) convertView.findViewById(R.id.coures_title_tv1);  
     		holder.frag3_content_tv = (TextView) convertView.findViewById(R.id.frag3_content_tv);
     		holder.coures_statue_tv1 = (TextView) convertView.findViewById(R.id.coures_statue_tv1);
     		holder.flag3_item_layout = (LinearLayout) convertView.findViewById(R.id.flag3_item_layout);
     	    holder.view_bottom  = convertView.findViewById(R.id.view_bottom);
    		convertView.setTag(holder); 
    	} else { 
    		holder = (ViewHolder) convertView.getTag(); 
    	}
    		
    		// The header layout is toggled on every bind because recycled views may come from a
    		// different position.
    		if(position == 0){
    			holder.flag3_item_layout.setVisibility(View.VISIBLE);
    		}else{
    			holder.flag3_item_layout.setVisibility(View.GONE);
    		}
    		if(position == dateList.size()-1){
    			holder.view_bottom.setVisibility(View.VISIBLE);
    		}else{
    			holder.view_bottom.setVisibility(View.GONE);
    		}
    		
    		
    		// An empty alias falls back to the name. The test uses `"".equals`, so a null alias is
    		// still shown as the title.
    		if(!"".equals(dateList.get(position).getAlias())){
    			holder.coures_title_tv1.setText(dateList.get(position).getAlias());
    		}else{
    			holder.coures_title_tv1.setText(dateList.get(position).getName());
    		}
    		
    		
    		// Both timestamps must be non-empty. They are parsed to longs and each is formatted to
    		// month and day, joined by "-".
    		if(!"".equals(dateList.get(position).getTask_starttime()) && !"".equals(dateList.get(position).getTask_endtime())){
    			holder.coures_time_tv1.setText(DateUtils.getDateToStringYueRi(StringUtil.getLongFromString(dateList.get(position).getTask_starttime()))+"-"+DateUtils.getDateToStringYueRi(StringUtil.getLongFromString(dateList.get(position).getTask_endtime())));
    		}else{
    			holder.coures_time_tv1.setText("待定");
    		}
    		  		
    		// Sets `is_can_buy` to "1" for bought or full sessions and to "0" otherwise. The flag
    		// is only written when a row is bound, so sessions not yet shown keep their previous
    		// value.
    		if("1".equals(dateList.get(position).getAccess())){  // 已经购买的
    			holder.coures_statue_iv1.setVisibility(View.GONE);
    			holder.coures_statue_tv1.setVisibility(View.VISIBLE);
    			holder.coures_statue_tv1.setText("课程已购");
    			dateList.get(position).setIs_can_buy("1");
    		}else{  // 未购买的
    			// A limit of 0 means there is no limit. Otherwise, for example, a limit of 30 with
    			// 29 bought still allows a purchase, while 30 bought shows "课程已满".
    			if(dateList.get(position).getLimit_count() != 0){  // 限购的
        			if(dateList.get(position).getLimit_count() > dateList.get(position).getBuyed_count()){ // 还有名额
        				dateList.get(position).setIs_can_buy("0");
        				holder.coures_statue_iv1.setVisibility(View.GONE);
        				holder.coures_statue_tv1.setVisibility(View.GONE);
        			}else{
        				holder.coures_statue_tv1.setText("课程已满");
        				holder.coures_statue_tv1.setVisibility(View.VISIBLE);
        				holder.coures_statue_iv1.setVisibility(View.GONE);	
        				dateList.get(position).setIs_can_buy("1");
        			} 
        		}else{  //不需要限购
        			holder.coures_statue_iv1.setVisibility(View.GONE);  
        			holder.coures_statue_tv1.setVisibility(View.GONE);
        			dateList.get(position).setIs_can_buy("0");
        		}
    		}
    		
    		
    		
    		// Ids 42, 43, 44 and 45 each show the summary, and any other id hides it. The view is
    		// looked up by id here instead of through `holder.frag3_content_tv`.
    		if("44".equals(mCid)){
    			convertView.findViewById(R.id.frag3_content_tv).setVisibility(View.VISIBLE);
    		}else if("45".equals(mCid)){
    			convertView.findViewById(R.id.frag3_content_tv).setVisibility(View.VISIBLE);
    		
    		}else if("42".equals(mCid)){
    			convertView.findViewById(R.id.frag3_content_tv).setVisibility(View.VISIBLE);
    		}else if("43".equals(mCid)){
    			convertView.findViewById(R.id.frag3_content_tv).setVisibility(View.VISIBLE);
    		}else{
    			convertView.findViewById(R.id.frag3_content_tv).setVisibility(View.GONE);
    		}

    	         	
        return convertView;
    }
  
 

    class ViewHolder { // 自定义控件集合  
    	        
        TextView coures_title_tv1; // 课程title       
        TextView coures_time_tv1; // 时间       
        TextView frag3_content_tv;// 课程内容的摘要
        TextView coures_statue_tv1; // 课程购买状态 已购 已满
    	ImageView coures_statue_iv1; // 课程状态图标
    	LinearLayout flag3_item_layout; 
    	View view_bottom;
    } 
}
