/*
 * Outer list adapter in which each row has a title and a MyGridView. The grid gets a nested
 * adapter built from that row's child item list. Type 0 uses TpoShunXuItemAdapter; any other type
 * uses TpoFenLeiItemAdapter in two columns. hearingType decides how titles are formatted and, when
 * it is not empty, is passed on to each nested adapter.
 */
package com.pelsato.kaotuofu.activity.hearing;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.entity.ItemTiListBean;
import com.pelsato.kaotuofu.myview.MyGridView;
import com.pelsato.kaotuofu.myview.MyTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 托福听力TPO，托福听力分类
 */
public class TpoHearAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<ItemTiListBean> dataList;
	/**
	 * 0 selects the sequential item adapter; any other value selects the two-column category grid.
	 */
	private int type;
	/**
	 * Computed only when type is 1, so other non-zero types get a horizontal spacing of 0.
	 */
	private int hspace = 0;
	private String hearingType;

	public TpoHearAdapter(Context context, ArrayList<ItemTiListBean> dataList, int type) {
		this.context = context;
		this.dataList = dataList;
		this.type = type;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (type==1) {
			hspace = dip2px(context, 16);
		}
		
	}

	public void setData() {
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return dataList.size();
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
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		ViewHolder holder;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = inflater
					.inflate(R.layout.adapter_tpo_shunxu_item, null);
			holder.tpo_title = (MyTextView) convertView.findViewById(R.id.tpo_title);
			holder.topic_fram = (MyGridView) convertView.findViewById(R.id.topic_fram);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Null, empty or "writing" shows the plain title, "hearingusa" adds 年, and "PartC" shows
		// the plain title. Any other value sets no text during this call.
		if (TextUtils.isEmpty(hearingType) || hearingType.equals("writing")) {
			holder.tpo_title.setText(dataList.get(position).getTitle());
		}else{
			if (hearingType.equals("hearingusa")) {
				// For example, a title of "18" is shown as "18年".
				holder.tpo_title.setText(dataList.get(position).getTitle()+"年");
			}else if (hearingType.equals("PartC")) {
				holder.tpo_title.setText(dataList.get(position).getTitle());
			}
		}
		
		// A new nested adapter is built on every bind, so a recycled row always shows the current
		// row's items.
		BaseAdapter itemAdapter;
		if (type == 0) {
			itemAdapter = new TpoShunXuItemAdapter(context, dataList.get(position).getItemtiListBean());
			if (!TextUtils.isEmpty(hearingType)) {
				((TpoShunXuItemAdapter) itemAdapter).setHearingType(hearingType);
			}
		}else{
			// Two columns separated by hspace, which is 16dp converted to pixels when type is 1.
			holder.topic_fram.setNumColumns(2);  
			holder.topic_fram.setHorizontalSpacing(hspace);// 设置横向间距  
			itemAdapter = new TpoFenLeiItemAdapter(context, dataList.get(position).getItemtiListBean());
			if (!TextUtils.isEmpty(hearingType)) {
				((TpoFenLeiItemAdapter) itemAdapter).setHearingType(hearingType);
			}
		}
		holder.topic_fram.setAdapter(itemAdapter);
		return convertView;
	}

	class ViewHolder {
		MyTextView tpo_title;
		MyGridView topic_fram;
	}

	 /**
	  * Multiplies by screen density and adds 0.5 before truncating, which rounds to the nearest
	  * pixel. For example, 16dp at density 1.33 gives 21.28 + 0.5 = 21.78, which becomes 21.
	  */
	 public static int dip2px(Context context, float dpValue) { 
	        final float scale = context.getResources().getDisplayMetrics().density; 
	        return (int) (dpValue * scale + 0.5f); 
	    } 

	/**
	 * Only affects rows bound after this call, so it should be set before the list first draws.
	 */
	public void setHearingType(String hearingType) {
		this.hearingType = hearingType;
	}
	
}
