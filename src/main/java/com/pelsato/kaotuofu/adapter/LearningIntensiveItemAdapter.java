/*
 * Lists intensive-listening results as rows under bracketed sync-time headers, grouping
 * consecutive rows that share the same getSync_time value. Each row is compared only with its
 * neighbours, so the list must already be ordered with equal sync times adjacent. Each row's
 * item_iv works as a divider: a solid color_c5 fill ends a group and the line_record_line drawable
 * separates rows inside one.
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
import com.pelsato.kaotuofu.entity.UserIntersiveListeningResult;

import java.util.ArrayList;

public class LearningIntensiveItemAdapter extends BaseAdapter {
	/**
	 * Holds the previous row's sync time during getView. It is overwritten before each read, so
	 * nothing carries over between calls.
	 */
	private String time = "";
	Context mContext;
	LayoutInflater inflater;
	ArrayList<UserIntersiveListeningResult> items;
	public LearningIntensiveItemAdapter(Context context,ArrayList<UserIntersiveListeningResult> items) {
		mContext = context;
		this.inflater = LayoutInflater.from(context);
		this.items=items;
	}
	
	/**
	 * Swaps in the new list reference and redraws. From then on the adapter reads only the new
	 * list.
	 */
	public void dataChanged(Boolean is_new_latest,ArrayList<UserIntersiveListeningResult> items){
		this.items=items;
		this.notifyDataSetChanged();
	}
	

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.ui_learning_record_3_item, null);
			holder=new ViewHolder();
			holder.collect_time_tv = (TextView) convertView.findViewById(R.id.collect_time_tv);
			holder.textview_behind_title = (TextView) convertView.findViewById(R.id.textview_behind_title);
			holder.item_iv = (ImageView) convertView.findViewById(R.id.item_iv);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		holder.textview_behind_title.setText(items.get(position).getSecondTitle());
	
		// A header shows on the first row and on any row whose sync time differs from the row
		// above. For example, times A, A, B put headers on rows 0 and 2.
		if(position==0){
			holder.collect_time_tv.setVisibility(View.VISIBLE);
			holder.collect_time_tv.setText("["+items.get(position).getSync_time()+"]");
			// If the next row starts a new group, the divider is solid; if it continues the same
			// group, it is the line drawable.
			if(position<items.size()-1){
				if(!(items.get(position).getSync_time().equals(items.get(position+1).getSync_time()))){
					holder.item_iv.setBackgroundColor(this.mContext.getResources().getColor(R.color.color_c5));
				}else{
					holder.item_iv.setBackgroundDrawable(this.mContext.getResources().getDrawable(R.drawable.line_record_line));
				}
			}
		}else{
			// Every non-first row reaches here, so position-1 is always a valid index.
			time=items.get(position-1).getSync_time();
			if(time.equals(items.get(position).getSync_time())){
				holder.collect_time_tv.setVisibility(View.GONE);
				if(position<items.size()-1){
					if(!(items.get(position).getSync_time().equals(items.get(position+1).getSync_time()))){
						holder.item_iv.setBackgroundColor(this.mContext.getResources().getColor(R.color.color_c5));
					}else{
						holder.item_iv.setBackgroundDrawable(this.mContext.getResources().getDrawable(R.drawable.line_record_line));
					}
				}
				
			}else{
				holder.collect_time_tv.setVisibility(View.VISIBLE);
				holder.collect_time_tv.setText("["+items.get(position).getSync_time()+"]");
				if(position<items.size()-1){
					if(!(items.get(position).getSync_time().equals(items.get(position+1).getSync_time()))){
						holder.item_iv.setBackgroundColor(this.mContext.getResources().getColor(R.color.color_c5));
					}else{
						holder.item_iv.setBackgroundDrawable(this.mContext.getResources().getDrawable(R.drawable.line_record_line));
					}
				}
			}
		}
		// The last row has no next row, so it always gets the solid divider. This overrides
		// whatever was set above or left on a recycled view.
		if(position==items.size()-1){
			holder.item_iv.setBackgroundColor(this.mContext.getResources().getColor(R.color.color_c5));
		}
		return convertView;
	}
	
	
	class ViewHolder {
		TextView collect_time_tv;
		TextView textview_behind_title;
		ImageView item_iv;
	}

}
