/*
 * Renders course entries as dated schedule rows. Every date field comes from the entity's stime
 * string, parsed to a long by StringUtil.getLongFromString and formatted by DateUtils. Each row
 * shows a full date with its weekday, a month abbreviation and a day number. When both stime and
 * etime are present it also shows an hour-minute range. getList exposes the bound list so callers
 * can reach the entity behind a row.
 */
package com.pelsato.kaotuofu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.entity.CoursepublicitemEntity;
import com.pelsato.kaotuofu.utils.DateUtils;
import com.pelsato.kaotuofu.utils.StringUtil;

import java.util.ArrayList;

public class Lo_course_frag1Adapter extends BaseAdapter {
	private ArrayList<CoursepublicitemEntity> list = null;
	LayoutInflater inflater;
	/**
	 * One holder field is shared by every getView call. Each call reassigns it before use, so it
	 * refers only to the row currently being bound.
	 */
	ViewHolder holder=null;
	private Context mContext;
	public Lo_course_frag1Adapter(Context c, ArrayList<CoursepublicitemEntity> list) {
		mContext = c;
		this.inflater = LayoutInflater.from(c);
		this.list = list;
	}
	/**
	 * Replaces the list reference and redraws from the new list.
	 */
	public void dataChanged(ArrayList<CoursepublicitemEntity> list){
		this.list=list;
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
	
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.lo_course_frag1_item, null);
			
			holder = new ViewHolder();
			holder.lo_public_date_tv1 = (TextView) convertView.findViewById(R.id.lo_public_date_tv1);
			holder.lo_public_date_tv2 = (TextView) convertView.findViewById(R.id.lo_public_date_tv2);
			holder.flag1_time_tv = (TextView) convertView.findViewById(R.id.flag1_time_tv);
			holder.lo_course_title_tv = (TextView) convertView.findViewById(R.id.lo_course_title_tv);
			holder.lo_course_de_time = (TextView) convertView.findViewById(R.id.lo_course_de_time);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		final CoursepublicitemEntity result=list.get(position);
		

		// The formatted date string is passed to dayForWeek as well, so the weekday is derived
		// from the same date that is displayed.
		String flag_nianyueri=DateUtils.getDateToStringNianYueRi(StringUtil.getLongFromString(result.getStime()));
		holder.flag1_time_tv.setText(flag_nianyueri+"  "+DateUtils.dayForWeek(flag_nianyueri));
		
		// Both times must be non-empty to show a start-end range in hour-minute form. If either is
		// empty, the row shows "暂定" instead.
		if(!("").equals(result.getStime())&&!("").equals(result.getEtime())){
			holder.lo_course_de_time.setText(DateUtils.getDateToStringShiFen((StringUtil.getLongFromString(result.getStime()).longValue()))+"-"+
					DateUtils.getDateToStringShiFen(StringUtil.getLongFromString(result.getEtime()).longValue()));
		}else{
			holder.lo_course_de_time.setText("暂定");
		}
		
		holder.lo_course_title_tv.setText(result.getTitle());
		
		// getDateToStringYue yields a two-digit month string. For example, "03" is mapped below to
		// "MAR".
		String flag_yue=DateUtils.getDateToStringYue(StringUtil.getLongFromString(result.getStime()));
		if("01".equals(flag_yue)){
			holder.lo_public_date_tv1.setText("JAN");
		}else if("02".equals(flag_yue)){
			holder.lo_public_date_tv1.setText("FEB");
		}else if("03".equals(flag_yue)){
			holder.lo_public_date_tv1.setText("MAR");
		}else if("04".equals(flag_yue)){
			holder.lo_public_date_tv1.setText("APR");
		}else if("05".equals(flag_yue)){
			holder.lo_public_date_tv1.setText("MAY");
		}else if("06".equals(flag_yue)){
			holder.lo_public_date_tv1.setText("JUN");
		}else if("07".equals(flag_yue)){
			holder.lo_public_date_tv1.setText("JUL");
		}else if("08".equals(flag_yue)){
			holder.lo_public_date_tv1.setText("AUG");
		}else if("09".equals(flag_yue)){
			holder.lo_public_date_tv1.setText("SEP");
		}
		else if("10".equals(flag_yue)){
			holder.lo_public_date_tv1.setText("OCT");
		}else if("11".equals(flag_yue)){
			holder.lo_public_date_tv1.setText("NOV");
		}else if("12".equals(flag_yue)){
			holder.lo_public_date_tv1.setText("DEC");
		}else{
			// Any value other than "01" through "12" falls back to "DEC".
			holder.lo_public_date_tv1.setText("DEC");
		}
		
		
		// The day of the month is taken from the same stime value as the month above.
		holder.lo_public_date_tv2.setText(DateUtils.getDateToStringRi((StringUtil.getLongFromString(result.getStime()).longValue())));
		return convertView;
	}
	class ViewHolder { 
		TextView lo_public_date_tv1;
		TextView lo_public_date_tv2;
		TextView flag1_time_tv;
		TextView lo_course_de_time;
		TextView lo_course_title_tv;
		}
	/**
	 * Returns the list reference the adapter is bound to, not a copy.
	 */
	public ArrayList<CoursepublicitemEntity> getList() {
		return list;
	}
	
	
}
