/*
 * Adapter over LyricSentenceText items that highlights exactly one row, the one whose index equals
 * start_flag. dataChanged moves that index and redraws the list. Because rows are recycled, both
 * branches of the colour check set the background and text colour every time.
 */
package com.pelsato.kaotuofu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.entity.LyricSentenceText;

import java.util.ArrayList;

/**
 * Sentences of an intensive-listening text; the sentence being played is highlighted.
 */
public class IntensiveItemAdapter extends BaseAdapter {

	Context context;
	LayoutInflater inflater;
	ArrayList<LyricSentenceText> list;
	/** Index of the sentence being played. */
	int start_flag;

	/**
	 * A flag outside 0 to size-1, such as -1, highlights no row.
	 */
	public IntensiveItemAdapter(Context context, ArrayList<LyricSentenceText> list, int flag) {
		this.context = context;
		this.list = list;
		this.start_flag = flag;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Moves the highlight to this sentence.
	 */
	public void dataChanged(int position) {
		start_flag = position;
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_intensive, null);
			holder.tv_intensive_content = (TextView) convertView
					.findViewById(R.id.tv_intensive_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_intensive_content.setText(list.get(position).getContent());
		// With start_flag 2, only the third row gets the light blue background and theme text
		// colour; every other row gets the light grey style.
		if (position == start_flag) {
			convertView.setBackgroundColor(Color.parseColor("#FFE0EEF9"));
			holder.tv_intensive_content.setTextColor(context.getResources().getColor(R.color.main_theme));
		} else {
			convertView.setBackgroundColor(Color.parseColor("#f9f9f9"));
			holder.tv_intensive_content.setTextColor(context.getResources().getColor(R.color.top_tv));
		}
		return convertView;
	}

	class ViewHolder {
		TextView tv_intensive_content;
	}

}
