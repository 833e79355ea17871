package com.pelsato.kaotuofu.myview;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.entity.Answer;
import com.pelsato.kaotuofu.entity.QuestionItemInformation;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a DragView: the sentences of an ordering question, either Answer options (text already
 * prefixed "A: ") or QuestionItemInformation items (shown as "A: text"). move() reorders them.
 */
public class DragListAdapter extends BaseAdapter {

	private static final int DRAGGING_BACKGROUND = Color.parseColor("#E0EEF9");

	private Context context;
	private LayoutInflater inflater;
	/** Answer or QuestionItemInformation items, in the user's order. */
	private ArrayList list;
	/** Row being dragged, shown highlighted; INVALID_POSITION when none. */
	private int draggingPosition = AdapterView.INVALID_POSITION;

	public DragListAdapter(Context context, List<?> list) {
		this.context = context;
		this.list = new ArrayList(list);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * The items in their current order.
	 */
	public ArrayList getList() {
		return list;
	}

	/**
	 * Moves the item at from to position to, shifting the ones between.
	 */
	@SuppressWarnings("unchecked")
	public void move(int from, int to) {
		Object item = list.remove(from);
		list.add(to, item);
		draggingPosition = to;
		notifyDataSetChanged();
	}

	public void setDraggingPosition(int position) {
		draggingPosition = position;
		notifyDataSetChanged();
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
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_drag_list, null);
			holder.tv_drag_content = (TextView) convertView.findViewById(R.id.tv_drag_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Object item = list.get(position);
		if (item instanceof Answer) {
			holder.tv_drag_content.setText(((Answer) item).getContent());
		} else {
			QuestionItemInformation information = (QuestionItemInformation) item;
			holder.tv_drag_content.setText(information.getSequence_name() + ": "
					+ information.getContent());
		}
		convertView.setBackgroundColor(position == draggingPosition ? DRAGGING_BACKGROUND
				: Color.TRANSPARENT);
		return convertView;
	}

	class ViewHolder {
		TextView tv_drag_content;
	}

}
