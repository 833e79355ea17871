/*
 * Lists question-practice records. Each row shows "TPO-<order_index>-<title>" from its
 * SecondClassification and a right-over-total score. Consecutive rows with the same sync time form
 * a group, and only a group's first row shows the bracketed time. The item_iv divider is solid
 * color_c5 at the end of a group or the list, and the line_record_line drawable elsewhere. Groups
 * are found by comparing neighbours only, so equal sync times must sit next to each other.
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
import com.pelsato.kaotuofu.entity.UserDoQuestionRecordText;

import java.util.ArrayList;

public class LearningRecordItemAdapter extends BaseAdapter {
	/**
	 * Holds the previous row's sync time for the comparison in getView. It is overwritten before
	 * each use.
	 */
	private String time = "";
	Context mContext;
	LayoutInflater inflater;
	ArrayList<UserDoQuestionRecordText> items;
	public LearningRecordItemAdapter(Context context,ArrayList<UserDoQuestionRecordText> items) {
		mContext = context;
		this.inflater = LayoutInflater.from(context);
		this.items=items;
	}
	
	/**
	 * Swaps in the new list reference and asks the list view to redraw from it.
	 */
	public void dataChanged(Boolean is_new_latest,ArrayList<UserDoQuestionRecordText> items){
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
			convertView = inflater.inflate(R.layout.ui_learning_record_2_item, null);
			holder=new ViewHolder();
			holder.textview_behind_num = (TextView) convertView.findViewById(R.id.textview_behind_num);
			holder.textview_behind_right = (TextView) convertView.findViewById(R.id.textview_behind_right);
			holder.collect_time_tv = (TextView) convertView.findViewById(R.id.collect_time_tv);
			holder.textview_behind_title = (TextView) convertView.findViewById(R.id.textview_behind_title);
			holder.item_iv = (ImageView) convertView.findViewById(R.id.item_iv);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		// For example, an order_index of "12" and a title of "Reading" make the row read
		// "TPO-12-Reading".
		holder.textview_behind_title.setText("TPO-"+items.get(position).getSecondClassification().getOrder_index()+"-"+items.get(position).getSecondClassification().getTitle());
		holder.textview_behind_right.setText(items.get(position).getRight_number());
		// The score is split across two views: right_number alone, then total_number prefixed with
		// a slash, as in "8" and "/10".
		holder.textview_behind_num.setText("/"+items.get(position).getTotal_number());
		
		// The first row has nothing above it, so it always opens a group and shows its time.
		if(position==0){
			holder.collect_time_tv.setVisibility(View.VISIBLE);
			holder.collect_time_tv.setText("["+items.get(position).getSync_time()+"]");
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
			}
		}
		// The last row always gets the solid divider, as does any row whose next row starts a new group.
		if(position==items.size()-1 || !(items.get(position).getSync_time().equals(items.get(position+1).getSync_time()))){
			holder.item_iv.setBackgroundColor(this.mContext.getResources().getColor(R.color.color_c5));
		}else{
			holder.item_iv.setBackgroundDrawable(this.mContext.getResources().getDrawable(R.drawable.line_record_line));
		}
		return convertView;
	}
	
	
	class ViewHolder {
		TextView collect_time_tv;
		TextView textview_behind_right;
		TextView textview_behind_num;
		TextView textview_behind_title;
		ImageView item_iv;
	}

}
