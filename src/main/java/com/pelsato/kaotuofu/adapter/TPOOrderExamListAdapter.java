/*
 * Feeds a list view with TPO set rows for dictation, one per title, each showing how many of the
 * set's question ids occur in the user's type=1 dictation records, over a fixed total of 6. The
 * constructor loads those records once into qidlist. getView maps position directly into both list
 * and Configs.getTPOId(), so the two must be in the same order, and Configs needs at least as many
 * entries as list.
 */
package com.pelsato.kaotuofu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.db.MyDBManager;
import com.pelsato.kaotuofu.entity.DictationRecordEntity;
import com.pelsato.kaotuofu.utils.Configs;
import com.pelsato.kaotuofu.utils.ShareUtils;
import com.pelsato.kaotuofu.utils.StringUtil;
import com.pelsato.kaotuofu.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class TPOOrderExamListAdapter extends BaseAdapter {

	List<String> list;
	List<DictationRecordEntity> drelist_listen;
	List<String> qidlist = new ArrayList<String>();
	Context context;
	LayoutInflater inflater;
	MyDBManager mdb;
	ShareUtils su;

	public TPOOrderExamListAdapter(Context context, List<String> list) {
		this.context = context;
		this.list = list;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		su = new ShareUtils(context);
		mdb = new MyDBManager(context);
		// Matches records on the saved "userid", defaulting to 0 when nothing is stored.
		drelist_listen = mdb
				.query_listenRecord("select * from dictation_log where type=1 and uid="
						+ su.getInt("userid", 0));
		for (int i = 0; i < drelist_listen.size(); i++) {
			qidlist.add(drelist_listen.get(i).getQid());
		}

		Utils.removeDuplicateWithOrder(qidlist);
	}

	@Override
	public int getCount() {
		return list.size();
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
		View view = convertView;
		if (view == null) {
			view = inflater.inflate(R.layout.tpo_twopage_item, null);
		}
		ImageView iv_tpo_item = (ImageView) view
				.findViewById(R.id.iv_tpo_item);
		TextView tv_tpo_item = (TextView) view.findViewById(R.id.tv_tpo_item);
		TextView tv_tpo_denominator = (TextView) view
				.findViewById(R.id.tv_tpo_denominator);
		TextView tv_tpo_element = (TextView) view
				.findViewById(R.id.tv_tpo_element);
		tv_tpo_item.setText(list.get(position));
		tv_tpo_denominator.setText(" / 6");
		// The highlight is by title under "last_click_dictation_tpo", a separate key from the one
		// the learning-log TPO list uses.
		if (su.getString("last_click_dictation_tpo", "").equals(list.get(position))) {
			iv_tpo_item.setVisibility(View.VISIBLE);
		} else {
			iv_tpo_item.setVisibility(View.GONE);
		}
		int count = 0;
		// Counts the qidlist entries found in the set's ids; for example, 3 matches show "3 / 6".
		for (int i = 0; i < qidlist.size(); i++) {
			List<String> ids = StringUtil.getListFromString(
					Configs.getTPOId().get(position), "|");
			if (ids.contains(qidlist.get(i))) {
				count++;
			}
		}
		tv_tpo_element.setText(count + "");
		return view;
	}
}
