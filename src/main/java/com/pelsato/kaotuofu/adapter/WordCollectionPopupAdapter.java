/*
 * Shows a list of meaning lines in the word popup. Each row splits its line into a property part
 * and a translation part. Rows are recycled through a ViewHolder kept in the view's tag.
 */
package com.pelsato.kaotuofu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelsato.kaotuofu.R;

import java.util.List;

/**
 * Meanings in the word popup of a dictation. Each line is "property,translations", e.g.
 * "n.,书；卷", shown as the property and its translations side by side.
 */
public class WordCollectionPopupAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<String> list;

	public WordCollectionPopupAdapter(Context context, List<String> list) {
		this.list = list;
		inflater = LayoutInflater.from(context);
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
			convertView = inflater.inflate(R.layout.item_word_collection_popup, null);
			holder = new ViewHolder();
			holder.tv_property = (TextView) convertView.findViewById(R.id.tv_property);
			holder.tv_translate = (TextView) convertView.findViewById(R.id.tv_translate);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String line = list.get(position);
		// Every line must contain a comma, and only the first comma splits. For "v.,跑,奔", comma is
		// 2, so the property is "v." and the translation is "跑,奔".
		int comma = line.indexOf(",");
		// With no comma, indexOf returns -1 and substring(0, -1) throws
		// StringIndexOutOfBoundsException, so input lines must keep the comma.
		holder.tv_property.setText(line.substring(0, comma));
		holder.tv_translate.setText(line.substring(comma + 1));
		return convertView;
	}

	class ViewHolder {
		TextView tv_property;
		TextView tv_translate;
	}

}
