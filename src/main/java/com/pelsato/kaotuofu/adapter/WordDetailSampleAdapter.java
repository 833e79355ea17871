/*
 * Shows a word's example sentences, one WordSample per row, with the English line numbered from 1
 * and the Chinese line under it. Rows are recycled through a ViewHolder kept in the view's tag,
 * and the list is kept by reference.
 */
package com.pelsato.kaotuofu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.entity.WordSample;

import java.util.List;

/**
 * 单词详情：例句，英文在上，中文在下，按序号排列。
 */
public class WordDetailSampleAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<WordSample> list;

	public WordDetailSampleAdapter(Context context, List<WordSample> list) {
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
			convertView = inflater.inflate(R.layout.item_word_detail_sample, null);
			holder = new ViewHolder();
			holder.tv_sample_english = (TextView) convertView.findViewById(R.id.tv_sample_english);
			holder.tv_sample_chinese = (TextView) convertView.findViewById(R.id.tv_sample_chinese);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The number is position plus one, so the entry at position 0 reads "1. " followed by its
		// English sentence, and position 2 reads "3. ".
		holder.tv_sample_english.setText((position + 1) + ". "
				+ list.get(position).getSampleEnglish());
		holder.tv_sample_chinese.setText(list.get(position).getSampleChinese());
		return convertView;
	}

	class ViewHolder {
		TextView tv_sample_english;
		TextView tv_sample_chinese;
	}

}
