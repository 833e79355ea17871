/*
 * Fills the grid for one category with one cell per question item, showing each item's title.
 * Tapping a cell opens a hearing page activity and passes it the item bean and its title.
 * TpoHearAdapter creates one instance per row and may call setHearingType before handing it to the
 * grid.
 */
package com.pelsato.kaotuofu.activity.hearing;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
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

import java.io.Serializable;
import java.util.List;

/**
 * 托福听力分类，分类
 */
public class TpoFenLeiItemAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<ItemTiBean> dataList;
	/**
	 * Read when a cell is clicked: null or empty opens TopHearingPageActivity, and "PartC" opens
	 * TopOldTHearingPageActivity.
	 */
	private String hearingType;

	public TpoFenLeiItemAdapter(Context context, List<ItemTiBean> dataList) {
		this.context = context;
		this.dataList = dataList;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Only triggers a redraw; callers change the shared list themselves.
	 */
	public void setData() {
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int Position) {
		// Returns the position index rather than the bean; the click code reads dataList directly.
		return Position;
	}

	@Override
	public long getItemId(int Position) {
		return Position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup viewGroup) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// The cell is inflated once and its views are cached in the tag, so recycled cells
			// skip findViewById.
			convertView = inflater.inflate(R.layout.adapter_tpo_fenlei_item, null);
			holder.tpo_txt = (MyTextView) convertView.findViewById(R.id.tpo_txt);
			holder.tpo_item_fram=(RelativeLayout) convertView.findViewById(R.id.tpo_item_fram);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tpo_txt.setText(dataList.get(position).getTitle());
		// The listener is reattached on every bind, so the captured position always matches the
		// item now shown.
		holder.tpo_item_fram.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = null;
				// The target activity is chosen at click time, so a later setHearingType call
				// changes cells that are already shown.
				if(TextUtils.isEmpty(hearingType)){
					intent = new Intent(context, TopHearingPageActivity.class);
				}else{
					if (hearingType.equals("PartC")) {
						intent = new Intent(context,TopOldTHearingPageActivity.class);
					}
				}
				// This adapter always sends the constant 1 as "type".
				intent.putExtra("type", 1);
				// The cast needs ItemTiBean to implement Serializable; otherwise the click throws
				// ClassCastException.
				intent.putExtra("bean", (Serializable) dataList.get(position));
				intent.putExtra("title", dataList.get(position).getTitle());
				context.startActivity(intent);
			}
		});
		
		return convertView;
	}

	class ViewHolder {
		MyTextView tpo_txt;
		ImageView lock01, badge01;
		ProgressBar pb01;
		RelativeLayout tpo_item_fram;
	}

	public void setHearingType(String hearingType) {
		this.hearingType = hearingType;
	}
	
}
