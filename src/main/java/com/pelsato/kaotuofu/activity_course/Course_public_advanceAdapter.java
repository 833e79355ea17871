/*
 * Binds a list of upcoming public courses to list rows and lets the user toggle a reservation on
 * each one. getView reuses inflated rows through a ViewHolder stored as the view tag. It formats
 * each course's start time as a month-day string and uses that same string as the reservation key.
 * All reservations live in one concatenated string saved under "public_advance" through
 * ShareUtils. A row shows as reserved when that string contains its date, and the click handler
 * edits the string and calls notifyDataSetChanged so every visible row is redrawn from it.
 */
package com.pelsato.kaotuofu.activity_course;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.entity.CoursepublicitemEntity;
import com.pelsato.kaotuofu.utils.DateUtils;
import com.pelsato.kaotuofu.utils.ShareUtils;
import com.pelsato.kaotuofu.utils.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class Course_public_advanceAdapter extends BaseAdapter {
	ShareUtils su ;
	DisplayImageOptions options;
	// 保存数据
	private ArrayList<CoursepublicitemEntity> list = null;
	LayoutInflater inflater;
	private Context mContext;
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	public Course_public_advanceAdapter(Context c,
			ArrayList<CoursepublicitemEntity> list) {
		this.mContext = c;
		inflater = LayoutInflater.from(c);
		this.list = list;
		su = new ShareUtils(mContext);
	}
	/**
	 * Replaces the backing list reference instead of copying into it, then asks the attached list
	 * view to rebind every row.
	 */
	public void dataChanged(ArrayList<CoursepublicitemEntity> list) {
		this.list = list;
		notifyDataSetChanged();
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
	/**
	 * Shared across getView calls, so it only ever refers to the holder of the row currently being
	 * bound.
	 */
	ViewHolder holder = null;
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.course_public_advance_item, null);
			holder = new ViewHolder();
			holder.public_advance_time = (TextView)convertView.findViewById(R.id.public_advance_time);
			holder.public_advance_title = (TextView)convertView.findViewById(R.id.public_advance_title);
			holder.public_advance_teacher = (TextView)convertView.findViewById(R.id.public_advance_teacher);
			holder.course_adv_right_tv = (TextView)convertView.findViewById(R.id.course_adv_right_tv);
			holder.course_adv_right_iv = (ImageView)convertView.findViewById(R.id.course_adv_right_iv);
			holder.public_layout1_view = convertView.findViewById(R.id.public_layout1_view);
			holder.bottom_view = convertView.findViewById(R.id.bottom_view);
			holder.course_adv_right_layout = (LinearLayout)convertView.findViewById(R.id.course_adv_right_layout);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		// The top view is made INVISIBLE rather than GONE on the first row, so that row keeps the
		// view's layout space; the bottom view appears only on the last row.
		if(position==0){
			holder.public_layout1_view.setVisibility(View.INVISIBLE);
		}else{
			holder.public_layout1_view.setVisibility(View.VISIBLE);
		}
		if(position==list.size()-1){
			holder.bottom_view.setVisibility(View.VISIBLE);
		}else{
			holder.bottom_view.setVisibility(View.GONE);
		}
		// The start time string is parsed to a long and formatted as month and day. This text is
		// both displayed and used as the reservation key, so courses that fall on the same
		// formatted day show and toggle one shared state.
		final String flag_nianyueri = DateUtils.getDateToStringYueRi(StringUtil.getLongFromString(list.get(position).getStime()));
		holder.public_advance_time.setText(flag_nianyueri);
		holder.public_advance_title.setText(list.get(position).getTitle());
		holder.public_advance_teacher.setText("主讲老师:"+list.get(position).getTeacher_name());
		// Read again on every bind, so a toggle made from any row is picked up once
		// notifyDataSetChanged redraws the list.
		String public_advance = su.getString("public_advance", "");
		if(public_advance.contains(flag_nianyueri)){
			holder.course_adv_right_tv.setText("已预约");
			holder.course_adv_right_tv.setTextColor(Color.parseColor("#FFBDBDBD"));
			holder.course_adv_right_iv.setVisibility(View.GONE);
		}else{
			holder.course_adv_right_tv.setText("预约");
			holder.course_adv_right_tv.setTextColor(Color.parseColor("#FFFFBB2F"));
			holder.course_adv_right_iv.setVisibility(View.VISIBLE);
		}
		// A new listener is set on every bind, so a recycled row always toggles the date of the
		// item it currently shows.
		holder.course_adv_right_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String public_advance = su.getString("public_advance", "");
				// Toggling works on raw text. Removing deletes every occurrence of the date from
				// the stored string, and adding appends the date with no separator.
				if(public_advance.contains(flag_nianyueri)){
					public_advance = public_advance.replace(flag_nianyueri, "");
					su.saveString("public_advance", public_advance);
				}else {
					su.saveString("public_advance", public_advance+flag_nianyueri);
				}
				notifyDataSetChanged();
			}
		});
		return convertView;
	}
	public ArrayList<CoursepublicitemEntity> getList() {
		return list;
	}

	class ViewHolder {
		TextView public_advance_time,public_advance_title,public_advance_teacher,course_adv_right_tv;
		View public_layout1_view,bottom_view;
		LinearLayout course_adv_right_layout;
		ImageView course_adv_right_iv;
	}
}
