/*
 * Shows special courses as rows with a banner image, the course name, the teacher's name and a
 * summary rendered from HTML. Banner loading goes to ImageUtil.setThumbnailView, using the
 * ImageCallback the caller supplied and Configs.IMAGE_LOAD_NORMAL. getList returns the bound list
 * so callers can reach the entity behind a row.
 */
package com.pelsato.kaotuofu.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.entity.SpecialcourseEntity;
import com.pelsato.kaotuofu.util_image.Configs;
import com.pelsato.kaotuofu.util_image.ImageUtil;

import java.util.ArrayList;

public class Lo_course_frag2Adapter extends BaseAdapter {
	private ArrayList<SpecialcourseEntity> list = null;
	LayoutInflater inflater;
	/**
	 * The callback supplied by the caller, passed unchanged to every thumbnail load.
	 */
	private ImageUtil.ImageCallback callBack;
	/**
	 * One holder field is shared across getView calls and reassigned before each use.
	 */
	ViewHolder holder=null;
	private Context mContext;
	public Lo_course_frag2Adapter(Context c, ArrayList<SpecialcourseEntity> list,ImageUtil.ImageCallback callBack) {
		mContext = c;
		this.inflater = LayoutInflater.from(c);
		this.list = list;
		this.callBack=callBack;
	}
	/**
	 * Replaces the list reference and redraws from the new list.
	 */
	public void dataChanged(ArrayList<SpecialcourseEntity> list){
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
			convertView = inflater.inflate(R.layout.lo_course_frag2_item, null);
			
			holder = new ViewHolder();
			holder.lo_course_title = (TextView) convertView.findViewById(R.id.lo_course_title);
			holder.lo_course_name = (TextView) convertView.findViewById(R.id.lo_course_name);
			holder.lo_course_content = (TextView) convertView.findViewById(R.id.lo_course_content);
			holder.lo_course_iv = (ImageView) convertView.findViewById(R.id.lo_course_iv);
			
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		
		// Runs on every bind, including recycled rows, and always passes this row's banner.
		ImageUtil.setThumbnailView(list.get(position).getBanner(), holder.lo_course_iv, this.mContext, this.callBack, false, Configs.IMAGE_LOAD_NORMAL);
		
		holder.lo_course_title.setText(list.get(position).getName());
		holder.lo_course_name.setText(list.get(position).getTeacher_name());
		// Only the first value entry is shown, rendered from HTML. An empty value list shows
		// "暂无简介".
		if(list.get(position).getValueList().size()>0){
			holder.lo_course_content.setText(Html.fromHtml(list.get(position).getValueList().get(0).getContent()));
		}else{
			holder.lo_course_content.setText("暂无简介");
		}
		
		return convertView;
	}
	class ViewHolder { 
		TextView lo_course_title;
		TextView lo_course_name;
		TextView lo_course_content;
		ImageView lo_course_iv;
		}
	/**
	 * Returns the list reference currently bound, not a copy.
	 */
	public ArrayList<SpecialcourseEntity> getList() {
		return list;
	}
	
	
}
