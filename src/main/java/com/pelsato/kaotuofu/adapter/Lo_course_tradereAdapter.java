/*
 * Shows a user's trade records as list rows of subject, formatted time and amount, reusing
 * recycled rows through a holder tag. dataChanged replaces the whole list, while appendList adds a
 * further page onto the current one. Both then ask the list view to redraw.
 */
package com.pelsato.kaotuofu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.entity.CourseUsertraderecordEntity;
import com.pelsato.kaotuofu.utils.DateUtils;
import com.pelsato.kaotuofu.utils.StringUtil;

import java.util.ArrayList;

public class Lo_course_tradereAdapter extends BaseAdapter {
	

	private ArrayList<CourseUsertraderecordEntity> list = null;
	
	LayoutInflater inflater;
	private Context mContext;

	public Lo_course_tradereAdapter(Context c, ArrayList<CourseUsertraderecordEntity> list) {
		mContext = c;
		inflater = LayoutInflater.from(c);
		this.list = list;
		
		
	}

	/**
	 * 更新数据
	 * 
	 * @param list
	 */
	public void dataChanged(ArrayList<CourseUsertraderecordEntity> list) {
		this.list = list;
		this.notifyDataSetChanged();

	}

	/**
	 * 加载更多数据
	 * 
	 * @param mList
	 *            新增临时数据
	 */
	public void appendList(ArrayList<CourseUsertraderecordEntity> mList) {

		// A null or empty page adds nothing, but the list view is still told to redraw.
		if (mList != null) {
			if (mList != null && mList.size() > 0) {
				list.addAll(mList);
			}
		}
		this.notifyDataSetChanged();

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
	public View getView(int position, View convertView, ViewGroup parent) {
			// When there is no recycled row, a new one is inflated and its three text views are
			// cached in its tag; otherwise the cached holder is reused.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.lo_course_my_traderecord_item, null);
				holder = new ViewHolder();
				holder.lo_course_tra_title=(TextView)convertView.findViewById(R.id.lo_course_tra_title);
				holder.lo_course_tra_time=(TextView)convertView.findViewById(R.id.lo_course_tra_time);
				holder.lo_course_tra_number=(TextView)convertView.findViewById(R.id.lo_course_tra_number);
								
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			holder.lo_course_tra_title.setText(list.get(position).getSubject());
			// createtime is parsed to a long and multiplied by 1000 before formatting, so it is
			// treated as seconds: "1400000000" becomes 1400000000000 milliseconds.
			holder.lo_course_tra_time.setText(DateUtils.getDateToString(StringUtil.getLongFromString(list.get(position).getCreatetime()).longValue()*1000L));
			// The op string is placed directly before the fee, so an op of "-" and a fee of "20"
			// give "-20满分币".
			holder.lo_course_tra_number.setText(list.get(position).getOp()+list.get(position).getManfen_fee()+"满分币");
			
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					

				}
			});

		return convertView;
	}
	
	ViewHolder holder = null;
	class ViewHolder {

		TextView lo_course_tra_title,lo_course_tra_time,lo_course_tra_number;

	}

	public ArrayList<CourseUsertraderecordEntity> getList() {
		return list;
	}

}
