/*
 * Grid adapter over category names. Each cell shows one name, and a tap on its frame opens
 * TopHearingUsaPageActivity with type 1 and that name as the title.
 */
package com.pelsato.kaotuofu.activity.hearing;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.myview.MyTextView;

import java.util.ArrayList;

/**
 * 科学美国人，分类：每格一个分类名，点击进入该分类的列表
 */
public class TpoUsaFenLeiAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private ArrayList<String> dataList;

	public TpoUsaFenLeiAdapter(Context context, ArrayList<String> dataList) {
		this.context = context;
		this.dataList = dataList;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int Position) {
		// Returns the position, not the name; callers needing the name read dataList.
		return Position;
	}

	@Override
	public long getItemId(int Position) {
		return Position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup viewGroup) {
		ViewHolder holder;
		// Rows are inflated once and reused through the ViewHolder stored in the view's tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.adapter_tpo_fenlei_item, null);
			holder.tpo_txt = (MyTextView) convertView.findViewById(R.id.tpo_txt);
			holder.tpo_item_fram = (RelativeLayout) convertView.findViewById(R.id.tpo_item_fram);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tpo_txt.setText(dataList.get(position));
		// The listener is set again on every bind, so a recycled cell opens the category at its
		// current position rather than the one it was first built for.
		holder.tpo_item_fram.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// type 1 lists the articles whose category matches the title.
				Intent intent = new Intent(context, TopHearingUsaPageActivity.class);
				intent.putExtra("type", 1);
				intent.putExtra("title", dataList.get(position));
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	class ViewHolder {
		MyTextView tpo_txt;
		RelativeLayout tpo_item_fram;
	}

}
