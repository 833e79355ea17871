/*
 * Shows a list of titled sections. Each row has a header text and a GridView filled by a
 * TPListItemAdapter built from that row's string list. The column count and header come from
 * twopage_type and flag: types "0", "4" and "5" share one layout, and "2", "3", "8", "10" and "11"
 * each choose their own. The header is read from a fixed title array by row position, so the list
 * may hold no more rows than that array has entries. A new TPListItemAdapter is built on every
 * getView call.
 */
package com.pelsato.kaotuofu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.pelsato.kaotuofu.R;

import java.util.ArrayList;
import java.util.List;

import materialView.widget.TextView;

public class TPListAdapter extends BaseAdapter {
	List<String> sss_title;
	ArrayList<ArrayList<String>> list = new ArrayList<ArrayList<String>>();
	Context context;
	LayoutInflater inflater;
	String flag = "";
	// 标题书信息
	String[] str_title_1 = { "TPO 01-10", "TPO 11-20", "TPO 21-34" };
	String[] str_title_2 = { "对话 - 课程学业", "对话 - 校园生活", "讲座 - 自然科学",
			"讲座 - 社会科学", "讲座 - 生命科学", "讲座 - 文化艺术" };
	String[] str_title_3 = { "自然科学", "社会科学", "生命科学", "文化科学", "校园生活" };
	String[] str_title_4 = { "Technology", "Science", "Earth", "Health",
			"Mind", "Space" };
	String[] str_title_5 = { "独立口语题目", "综合口语题目" };

	String twopage_type = "";

	public TPListAdapter(Context context, ArrayList<ArrayList<String>> list,
			String flag, String twopage_type, List<String> sss_title) {
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.list = list;
		this.flag = flag;
		this.twopage_type = twopage_type;
		this.sss_title = sss_title;
	}

	/**
	 * Only notifies the view. Rows read the list reference passed to the constructor, so changes
	 * made to that same list appear after this call.
	 */
	public void setData() {
		notifyDataSetChanged();

	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int Position) {
		return Position;
	}

	@Override
	public long getItemId(int Position) {
		return Position;
	}

	@Override
	public View getView(int Position, View convertView, ViewGroup viewGroup) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.tp_listview_item, null);
			holder.item_tv_title = (TextView) convertView
					.findViewById(R.id.item_tv_title);
			holder.item_grid = (GridView) convertView
					.findViewById(R.id.item_grid);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Types "0", "4" and "5" use the shared layout in the else branch: "shunxu" gets 5 columns
		// and str_title_1, and "fenlei" gets 2 columns and str_title_2.
		if (!twopage_type.equals("0") && !twopage_type.equals("4")
				&& !twopage_type.equals("5")) {
			if (twopage_type.equals("2")) {
				holder.tpListItemAdapter = new TPListItemAdapter(context,
						list.get(Position), this, flag, twopage_type, "");
				if (flag.equals("shunxu")) {
					holder.item_grid.setNumColumns(3);
					holder.item_tv_title.setText("老托01-93");
				} else if (flag.equals("fenlei") || flag.equals("laotuo_fenlei")) {
					holder.item_grid.setNumColumns(2);
					// str_title_3 has five entries, so a sixth row here throws
					// ArrayIndexOutOfBoundsException.
					holder.item_tv_title.setText(str_title_3[Position]);
				}
			} else if (twopage_type.equals("3")) {// sss
				holder.tpListItemAdapter = new TPListItemAdapter(context,
						list.get(Position), this, flag, twopage_type, "");
				if (flag.equals("shunxu")) {
					holder.item_grid.setNumColumns(3);
					holder.item_tv_title.setText(sss_title.get(Position));
				} else if (flag.equals("fenlei")) {
					holder.item_grid.setNumColumns(3);
					holder.item_tv_title.setText(str_title_4[Position]);
				}
			} else if (twopage_type.equals("8") || twopage_type.equals("10")
					|| twopage_type.equals("11")) {
				if (flag.equals("shunxu")) {
					holder.tpListItemAdapter = new TPListItemAdapter(context,
							list.get(Position), this, flag, twopage_type, "");
					holder.item_grid.setNumColumns(5);
					holder.item_tv_title.setText(str_title_1[Position]);
				} else if (flag.equals("fenlei")) {
					// Only this case passes a section name to the item adapter. Row 0 passes
					// "独立口语题目" and row 1 passes "综合口语题目", while every other case passes "".
					holder.tpListItemAdapter = new TPListItemAdapter(context,
							list.get(Position), this, flag, twopage_type,
							str_title_5[Position]);
					holder.item_grid.setNumColumns(3);
					holder.item_tv_title.setText(str_title_5[Position]);
				}
			}

		} else {// 二级页面的标题是否显示判断
			holder.tpListItemAdapter = new TPListItemAdapter(context,
					list.get(Position), this, flag, twopage_type, "");
			if (flag.equals("shunxu")) {
				holder.item_grid.setNumColumns(5);
				holder.item_tv_title.setText(str_title_1[Position]);
			} else if (flag.equals("fenlei")) {
				holder.item_grid.setNumColumns(2);
				holder.item_tv_title.setText(str_title_2[Position]);
			}
		}
		// If no branch above assigned an adapter, for example for type "1" or a flag no branch
		// matches, a new holder gives the grid null. A recycled holder keeps the adapter it was
		// last given.
		holder.item_grid.setAdapter(holder.tpListItemAdapter);

		return convertView;
	}

	class ViewHolder {
		TextView item_tv_title;
		GridView item_grid;
		TPListItemAdapter tpListItemAdapter;
	}

}
