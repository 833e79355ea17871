/*
 * Fills a menu list from maps. The "img" key holds a drawable resource id as an Integer, and the
 * "text" key holds the title String. Each row gets its icon as a background, the home_item_bg
 * background and a white title. The login flag is stored at construction, but in the shown
 * branches the last row gets the same styling whether or not it is set.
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
import java.util.Map;

public class MainListAdapter extends BaseAdapter {
	boolean is_login=false;
	Context mContext;
	LayoutInflater inflater;
	/**
	 * Kept by reference. Because dataChanged only notifies, updates must be made in this same
	 * list.
	 */
	List<Map<String, Object>> items;
	public MainListAdapter(Context context, List<Map<String, Object>> items,boolean is_login) {
		mContext = context;
		this.inflater = LayoutInflater.from(context);
		this.items=items;
		this.is_login=is_login;
	}
	
	/**
	 * Takes no new data. Callers change the list passed to the constructor, then call this to
	 * redraw it.
	 */
	public void dataChanged(Boolean is_new_latest){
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
			convertView = inflater.inflate(R.layout.behind_list_item, null);
			holder=new ViewHolder();
			holder.imageview_behind_icon = (ImageView) convertView.findViewById(R.id.imageview_behind_icon);
			holder.textview_behind_title = (TextView) convertView.findViewById(R.id.textview_behind_title);
			holder.textview_number = (TextView) convertView.findViewById(R.id.textview_number);
			holder.textview_no_have = (TextView) convertView.findViewById(R.id.textview_no_have);
			holder.layout_number = (RelativeLayout) convertView.findViewById(R.id.layout_number);
			holder.center_behind_layout = (RelativeLayout) convertView.findViewById(R.id.center_behind_layout);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		// A value of another type under "img" or "text" throws ClassCastException at these casts.
		holder.imageview_behind_icon.setBackgroundDrawable(this.mContext.getResources().getDrawable((Integer) items.get(position).get("img")));
		holder.textview_behind_title.setText(((String) items.get(position).get("text")));
		
		// The no_have label is hidden on every row, including recycled ones.
		holder.textview_no_have.setVisibility(View.GONE);
		// The last-row branches and the other rows set the same background and white text, so
		// every row ends up styled alike.
		if(position == items.size()-1){
			if(!is_login){
				holder.center_behind_layout.setBackgroundDrawable(this.mContext.getResources().getDrawable(R.drawable.home_item_bg));
				holder.textview_behind_title.setTextColor(this.mContext.getResources().getColor(R.color.white));
			}else{
				holder.center_behind_layout.setBackgroundDrawable(this.mContext.getResources().getDrawable(R.drawable.home_item_bg));
				holder.textview_behind_title.setTextColor(this.mContext.getResources().getColor(R.color.white));
			}
		}else {
			holder.center_behind_layout.setBackgroundDrawable(this.mContext.getResources().getDrawable(R.drawable.home_item_bg));
			holder.textview_behind_title.setTextColor(this.mContext.getResources().getColor(R.color.white));
		}
		return convertView;
	}
	/**
	 * Holds the row's child views in its tag, so a recycled row skips the lookups.
	 */
	class ViewHolder {
		RelativeLayout layout_number;
		RelativeLayout center_behind_layout;
		TextView textview_behind_title;
		TextView textview_number;
		TextView textview_no_have;
		ImageView imageview_behind_icon;
	}

}
