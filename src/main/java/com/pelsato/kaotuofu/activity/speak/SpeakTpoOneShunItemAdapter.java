/*
 * Shows one row per ItemTiBean with its order index padded to two digits, and opens
 * SpeakTpoTwoActivity for that index when the row is tapped. Row views are reused through a
 * ViewHolder kept in each view's tag, and setData redraws from the same list object the adapter
 * was given.
 */
package com.pelsato.kaotuofu.activity.speak;

import android.content.Context;
import android.content.Intent;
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

public class SpeakTpoOneShunItemAdapter extends BaseAdapter {

	private List<ItemTiBean> itemtiListBean;
	private Context context;
	private LayoutInflater inflater;

	public SpeakTpoOneShunItemAdapter(Context context, List<ItemTiBean> itemtiListBean) {
		this.context = context;
		this.itemtiListBean = itemtiListBean;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Only asks the list to redraw; the rows are read again from the same list reference, so the
	 * caller changes that list in place before calling this.
	 */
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.adapter_tpo_read_speak_shun_item, null);
			holder.tpo_txt = (MyTextView) convertView.findViewById(R.id.tpo_txt);
			holder.tpo_item_fram = (RelativeLayout) convertView.findViewById(R.id.tpo_item_fram);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Pads single-digit indexes with a leading zero, so 7 shows as "07" and 12 shows as "12";
		// both the title and the order_index extra are later read back from this text.
		if (itemtiListBean.get(position).getOrder_index() < 10) {
			holder.tpo_txt.setText("0" + itemtiListBean.get(position).getOrder_index());
		} else {
			holder.tpo_txt.setText(itemtiListBean.get(position).getOrder_index() + "");
		}
		// A final copy of the holder, so the listener reads whatever text the row shows at the
		// moment it is tapped.
		final ViewHolder clickHolder = holder;
		holder.tpo_item_fram.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					Intent intent = new Intent(context, SpeakTpoTwoActivity.class);
					// Sends 0 so the next screen loads by TPO number and reads "order_index" as a
					// String.
					intent.putExtra("orderOrClass", 0);
					// The title is "TPO " followed by the padded number and a fixed suffix, for
					// example "TPO 07" plus the suffix.
					intent.putExtra("title", "TPO " + clickHolder.tpo_txt.getText().toString() + "口语真题");
					intent.putExtra("order_index", clickHolder.tpo_txt.getText().toString());
					System.out.println();
					context.startActivity(intent);
			}
		});
		return convertView;
	}

	class ViewHolder {
		ProgressBar pb01;
		ImageView badge01;
		ImageView lock01;
		MyTextView tpo_txt;
		RelativeLayout tpo_item_fram;

	}
}
