/*
 * Lists the items inside a course class, each row showing a bracketed label chosen from the item's
 * numeric type code, an icon shown for some types, and the item name. Tapping a row opens the
 * item's URL in a web screen, but only for types 0, 3 and 6, which are the same types that show
 * the icon. Rows are recycled through a ViewHolder kept in the view's tag, and the context must be
 * an Activity because the click handler casts it.
 */
package com.pelsato.kaotuofu.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.entity.CourseMyDetailsItemClassItemEntity;
import com.pelsato.kaotuofu.utils.ActivityJumpControl;
import com.pelsato.kaotuofu.utils.StringUtil;

import java.util.ArrayList;

public class Lo_course_my_detail_itemAdapter extends BaseAdapter {
	private Context mContext;

	private ArrayList<CourseMyDetailsItemClassItemEntity> dateList = null;

	ViewHolder holder = null;
	LayoutInflater inflater;

	public Lo_course_my_detail_itemAdapter(Context c,
			ArrayList<CourseMyDetailsItemClassItemEntity> dateList) {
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The holder is created and its three views are looked up only for a new row view;
		// recycled views bring their holder back through the tag.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.lo_course_my_detail_item_item, null);
			holder = new ViewHolder();
			holder.item_type = (TextView) convertView
					.findViewById(R.id.item_type);
			holder.item_imageview = (ImageView) convertView
					.findViewById(R.id.item_imageview);
			holder.item_value = (TextView) convertView
					.findViewById(R.id.item_value);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The type is parsed once per bind and declared final so the click listener below can
		// capture it alongside position.
		final int type = StringUtil.getIntegerFromString(dateList.get(position)
				.getType());
		// Types 0, 3 and 6 make the icon visible; types 1, 2, 4, 5 and 7 hide it. A code outside
		// 0–7 changes neither the label nor the icon, so the recycled row keeps its previous ones.
		if (type == 0) {
			holder.item_type.setText("【直播】");
			holder.item_imageview.setVisibility(View.VISIBLE);
		} else if (type == 1) {
			holder.item_type.setText("【练习】");
			holder.item_imageview.setVisibility(View.GONE);
		} else if (type == 2) {
			holder.item_type.setText("【课件】");
			holder.item_imageview.setVisibility(View.GONE);
		} else if (type == 3) {
			holder.item_type.setText("【视频】");
			holder.item_imageview.setVisibility(View.VISIBLE);
		} else if (type == 4) {
			holder.item_type.setText("【作业批改】");
			holder.item_imageview.setVisibility(View.GONE);
		} else if (type == 5) {
			holder.item_imageview.setVisibility(View.GONE);
			holder.item_type.setText("【口语批改】");
		} else if (type == 6) {
			holder.item_type.setText("【回放】");
			holder.item_imageview.setVisibility(View.VISIBLE);
		} else if (type == 7) {
			holder.item_type.setText("【模考】");
			holder.item_imageview.setVisibility(View.GONE);
		}
		holder.item_value.setText(dateList.get(position).getName());
		// The listener is set on every bind so that the captured type and position belong to the
		// item currently shown in this view.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Only live, video and replay items open a web page
				if (type == 0 || type == 3 || type == 6) {
					ActivityJumpControl
							.getInstance((Activity) mContext)
							.gotoLoLoadURLWebActivity(
									dateList.get(position).getUrl());
				}
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView item_type;
		TextView item_value;
		ImageView item_imageview;
	}
}
