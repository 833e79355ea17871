/*
 * Lists score strings and marks one of them as selected. getView inflates a new score_list_item
 * row on every call, without reusing convertView, writes the string at that position, and shows
 * the check image only where the position equals start_flag.
 */
package com.pelsato.kaotuofu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsato.kaotuofu.R;

import java.util.List;

public class ScoreAdapter extends BaseAdapter {

	LayoutInflater inflater;
	Context context;
	List<String> list;
	/**
	 * Position of the checked row; a value outside 0 to size-1, such as -1, leaves every row
	 * unchecked.
	 */
	int start_flag;
	public ScoreAdapter(Context context,List<String> lists,int flag){
		this.context= context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.list = lists;
		this.start_flag = flag;
	}
	
	/**
	 * Moves the check mark to the given position and redraws every row.
	 */
	public void dataChanged(int position){
		start_flag = position;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View view = inflater.inflate(R.layout.score_list_item, null);
		RelativeLayout layout = (RelativeLayout)view.findViewById(R.id.rl_item);
		TextView tv_score = (TextView)view.findViewById(R.id.tv_score);
		ImageView iv_checked = (ImageView)view.findViewById(R.id.iv_checked);

		tv_score.setText(list.get(position));
		if(position == start_flag) {
			iv_checked.setVisibility(View.VISIBLE);
		} else {
			iv_checked.setVisibility(View.GONE);
		}
		
		return view;
	}

}
