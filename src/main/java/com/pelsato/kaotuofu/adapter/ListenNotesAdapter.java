/*
 * Shows a list of notes, each with the note text and its original sentence prefixed by "原句：". A
 * divider separates rows and is made invisible on the last row, where it still keeps its space.
 * When `type` is 1, every row gets a different text colour, a 16sp text size and a hidden point
 * icon. The type is fixed when the adapter is built, so all rows share one style.
 */
package com.pelsato.kaotuofu.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.entity.NoteEntity;

import java.util.ArrayList;

public class ListenNotesAdapter extends BaseAdapter{
    private Context context;
    private int type;
	ArrayList<NoteEntity> rdlist;
	public ListenNotesAdapter(Context context, ArrayList<NoteEntity> rdlist,
			int type) {
		super();
		this.context = context;
		this.rdlist = rdlist;
		this.type = type;
	}
	@Override
	public int getCount() {
		return rdlist.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.listen_notes_item, null);
			holder.tv_edit_content = (TextView) convertView.findViewById(R.id.tv_edit_content);
			holder.tv_original_sentence = (TextView) convertView.findViewById(R.id.tv_original_sentence);
			holder.line = convertView.findViewById(R.id.line);
			holder.iv_point = (ImageView) convertView.findViewById(R.id.iv_point);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_edit_content.setText(rdlist.get(position).getNoteContent());
		holder.tv_original_sentence.setText("原句："+rdlist.get(position).getOriginalSentence());
		// INVISIBLE rather than GONE, so the last row keeps the same height as the others.
		if(position == rdlist.size()-1){
			holder.line.setVisibility(View.INVISIBLE);
		}else{
			holder.line.setVisibility(View.VISIBLE);
		}
		// The views are only restyled when type is 1. Since the type is fixed per adapter,
		// recycled views never mix the two styles.
		if(type == 1){
			holder.tv_edit_content.setTextColor(this.context.getResources().getColor(R.color.color_c35));
			holder.tv_edit_content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			holder.tv_original_sentence.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			holder.iv_point.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	class ViewHolder {
		TextView tv_edit_content;
		TextView tv_original_sentence;
		View line;
		ImageView iv_point;
	}

}
