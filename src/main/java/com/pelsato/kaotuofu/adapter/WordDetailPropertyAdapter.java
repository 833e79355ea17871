/*
 * Shows a word's parts of speech, one BaseWordProperty per row, with the property name beside its
 * translation. Rows are recycled through a ViewHolder kept in the view's tag, and the list is kept
 * by reference. It is the same kind of list a BaseWordInfo carries in its property field.
 */
package com.pelsato.kaotuofu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.entity.BaseWordProperty;

import java.util.List;

/**
 * 单词详情：词性和释义。
 */
public class WordDetailPropertyAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<BaseWordProperty> list;

	public WordDetailPropertyAdapter(Context context, List<BaseWordProperty> list) {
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
			convertView = inflater.inflate(R.layout.item_word_detail_property, null);
			holder = new ViewHolder();
			holder.tv_property_name = (TextView) convertView.findViewById(R.id.tv_property_name);
			holder.tv_property_translate = (TextView) convertView
					.findViewById(R.id.tv_property_translate);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Both texts are set on every bind, so a recycled row never keeps the text of the entry it
		// showed before.
		holder.tv_property_name.setText(list.get(position).getPropertyName());
		holder.tv_property_translate.setText(list.get(position).getPropertyTranslate());
		return convertView;
	}

	class ViewHolder {
		TextView tv_property_name;
		TextView tv_property_translate;
	}

}
