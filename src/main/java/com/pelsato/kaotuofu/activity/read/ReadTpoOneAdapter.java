/*
 * List adapter over groups. Each row shows a group title and a nested MyGridView, whose adapter
 * comes from itemAdapter(). Subclasses override that one method to change what the grid cells are
 * and what they open, and keep the row layout and binding.
 */
package com.pelsato.kaotuofu.activity.read;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.entity.ItemTiBean;
import com.pelsato.kaotuofu.entity.ItemTiListBean;
import com.pelsato.kaotuofu.myview.MyGridView;
import com.pelsato.kaotuofu.myview.MyTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 托福阅读TPO，顺序：每组一个标题和一格格的TPO号
 */
public class ReadTpoOneAdapter extends BaseAdapter {

	/**
	 * Protected so that a subclass's itemAdapter can hand it to the grid adapter it builds.
	 */
	protected Context context;
	private LayoutInflater inflater;
	private List<ItemTiListBean> dataList;

	/**
	 * type is the tab: only the order tab (0) lists groups through this adapter.
	 */
	public ReadTpoOneAdapter(Context context, ArrayList<ItemTiListBean> dataList, int type) {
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
		// Returns the position rather than the ItemTiListBean.
		return Position;
	}

	@Override
	public long getItemId(int Position) {
		return Position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.adapter_tpo_shunxu_item, null);
			holder.tpo_title = (MyTextView) convertView.findViewById(R.id.tpo_title);
			holder.topic_fram = (MyGridView) convertView.findViewById(R.id.topic_fram);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tpo_title.setText(dataList.get(position).getTitle());
		// A fresh grid adapter is built on every bind, even for a recycled row, so the grid always
		// shows the items of the group now at this position.
		holder.topic_fram.setAdapter(itemAdapter(dataList.get(position).getItemtiListBean()));
		return convertView;
	}

	/** The grid of one group's TPO numbers; SpeakTpoOneAdapter opens speaking items instead. */
	protected BaseAdapter itemAdapter(List<ItemTiBean> items) {
		return new ReadTpoOneShunItemAdapter(context, items);
	}

	class ViewHolder {
		MyTextView tpo_title;
		MyGridView topic_fram;
	}

}
