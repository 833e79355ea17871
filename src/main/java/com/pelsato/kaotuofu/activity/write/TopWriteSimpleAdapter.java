/*
 * Fills a list with one row per sample id, each showing a one-based "Sample N" label and the text
 * DBManager returns for that id with its "[br/]" markers turned into line breaks. Rows reuse
 * recycled views through a ViewHolder kept in the view tag, and seq picks between two text
 * layouts.
 */
package com.pelsato.kaotuofu.activity.write;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.db.DBManager;

import java.util.List;

import materialView.widget.TextView;

public class TopWriteSimpleAdapter extends BaseAdapter {

	private Context context;
	private List<String> dataList;
	private LayoutInflater inflater;
	private DBManager databasemanager;
	/**
	 * Picks the layout in getView: 1 gives single line breaks, any other value gives double ones.
	 */
	private int seq;
	public TopWriteSimpleAdapter(Context context, List<String> dataList,int seq) {
		this.context = context;
		this.dataList = dataList;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		databasemanager = DBManager.getInstance(this.context);
		this.seq=seq;
	}

	/**
	 * Only redraws the rows; the list passed to the constructor is the one read, so callers change
	 * that list first.
	 */
	public void setData() {
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		ViewHolder view = null;
		if(convertView == null) {
			view = new ViewHolder();
			convertView = inflater.inflate(R.layout.adapter_simple_item, null);
			view.simple_num = (TextView)convertView.findViewById(R.id.simple_num);
			view.simple_content = (TextView)convertView.findViewById(R.id.simple_content);
			convertView.setTag(view);
		}else {
			view = (ViewHolder)convertView.getTag();
		}
		view.simple_num.setText("Sample "+(position+1));
		String content=databasemanager.getMaterialContent(context, dataList.get(position));
		// Example "A[br/]B[br/]": with seq 1 it becomes "A\nB\n\n"; otherwise it becomes
		// "A\n\nB\n\n" and the last two characters are cut, leaving "A\n\nB".
		if(seq==1){
			content=content.replace("[br/]", "\n");
			content+="\n";
		}else{
			content=content.replace("[br/]", "\n\n");
			content=content.substring(0, content.length()-2);
		}
		
		view.simple_content.setText(content);
		
		return convertView;
	}
	class ViewHolder {
        TextView simple_num;
        TextView simple_content;
    }
}
