/*
 * Shows each ItemTiBean's title in a row inflated from adapter_tpo_read_seq_item, reusing rows
 * through a ViewHolder kept in the view tag. It holds the caller's list reference, so the caller
 * changes that list and then calls setData to redraw.
 */
package com.pelsato.kaotuofu.activity.dump;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.entity.ItemTiBean;
import com.pelsato.kaotuofu.myview.MyTextView;

import java.util.List;

/**
 * 阅读的套题内容ListView
 */
public class ReadTpoOneFenItemAdapter extends BaseAdapter{

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Must be non-null, because getCount reads its size directly.
	 */
	private List<ItemTiBean> itemtiListBean ;
	private String readType;



	public ReadTpoOneFenItemAdapter(Context context,List<ItemTiBean>  itemtiList) {
		this.context = context;
		this.itemtiListBean = itemtiList;
		inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
	}

	public void setData() {
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return itemtiListBean.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the ItemTiBean at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		ViewHolder holder;
		// Views are looked up only when a row is inflated; a recycled row reuses the holder from
		// its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.adapter_tpo_read_seq_item, null);
			holder.tpo_txt = (MyTextView) convertView.findViewById(R.id.tpo_txt);
			holder.tpo_item_fram = (RelativeLayout) convertView.findViewById(R.id.tpo_item_fram);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tpo_txt.setText(itemtiListBean.get(position).getTitle());
		// A new listener is set on every bind, replacing the one left from the row's earlier
		// position; its body does nothing.
		holder.tpo_item_fram.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		return convertView;
	}

	class ViewHolder {
		MyTextView tpo_txt;
		RelativeLayout tpo_item_fram;
		ImageView badge01, lock01;
		ProgressBar pb01;
	}


	public void setReadType(String readType) {
		this.readType = readType;
	}
}
