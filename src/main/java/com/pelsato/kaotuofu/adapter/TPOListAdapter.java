/*
 * Feeds a list view with TPO set rows, each showing how many of the set's question ids appear in
 * the user's learning log, out of a fixed total of 6. flag pages one shared title list: "0" shows
 * the whole list, "1" the first 25 titles, and any other value 9 titles starting at index 25. The
 * constructor loads the log once into qidlist. getView fills the reused tpo_twopage_item view and
 * marks the row whose title matches the last clicked one.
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
import com.pelsato.kaotuofu.entity.QuestionRecordEntity;
import com.pelsato.kaotuofu.utils.Configs;
import com.pelsato.kaotuofu.utils.ShareUtils;
import com.pelsato.kaotuofu.utils.StringUtil;
import com.pelsato.kaotuofu.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class TPOListAdapter extends BaseAdapter {

	List<String> list;
	List<QuestionRecordEntity> qrelist;
	/**
	 * Question ids from the user's learning log, filled once in the constructor and only read in
	 * getView.
	 */
	List<String> qidlist = new ArrayList<String>();
	Context context;
	LayoutInflater inflater;
	MyDBManager mdb;
	ShareUtils su;
	String flag;

	public TPOListAdapter(Context context, List<String> list, String flag) {
		this.context = context;
		this.list = list;
		this.flag = flag;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		su = new ShareUtils(context);
		mdb = new MyDBManager(context);
		qrelist = mdb.query_questionRecord("select * from learning_log where uid="
				+ su.getInt("userid", 0));
		for (int i = 0; i < qrelist.size(); i++) {
			qidlist.add(qrelist.get(i).getQid());
		}

		Utils.removeDuplicateWithOrder(qidlist);
	}

	@Override
	public int getCount() {
		// For the default page, positions 0 to 8 map to indices 25 to 33 in getView, so list and
		// Configs.getTPOId() need at least 34 entries there.
		return flag.equals("0") ? list.size() : flag.equals("1") ? 25 : 9;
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
		// The denominator is fixed at 6 here, not derived from the id string as in the lecture
		// adapters.
		tv_tpo_denominator.setText(" / 6");
		if (flag.equals("0")) {
			tv_tpo_item.setText(list.get(position));
			// Matched by title under "last_click_topic_tpo"; the empty default marks a row only if
			// its title is empty.
			if (su.getString("last_click_topic_tpo", "").equals(list.get(position))) {
				iv_tpo_item.setVisibility(View.VISIBLE);
			} else {
				iv_tpo_item.setVisibility(View.GONE);
			}
			int count = 0;
			// Each qidlist entry present in this set's ids adds one; for example, with ids q1 to
			// q6 and qidlist holding q2 and q5, the row shows "2 / 6".
			for (int i = 0; i < qidlist.size(); i++) {
				List<String> ids = StringUtil.getListFromString(
						Configs.getTPOId().get(position), "|");
				if (ids.contains(qidlist.get(i))) {
					count++;
				}
			}
			tv_tpo_element.setText(count + "");
		} else if (flag.equals("1")) {
			tv_tpo_item.setText(list.get(position));
			if (su.getString("last_click_topic_tpo", "").equals(list.get(position))) {
				iv_tpo_item.setVisibility(View.VISIBLE);
			} else {
				iv_tpo_item.setVisibility(View.GONE);
			}
			int count = 0;
			for (int i = 0; i < qidlist.size(); i++) {
				List<String> ids = StringUtil.getListFromString(
						Configs.getTPOId().get(position), "|");
				if (ids.contains(qidlist.get(i))) {
					count++;
				}
			}
			tv_tpo_element.setText(count + "");
		} else {
			// Offset 25 continues after the 25 titles of page "1"; position 0 reads index 25 of
			// both list and the id table.
			tv_tpo_item.setText(list.get(position + 25));
			if (su.getString("last_click_topic_tpo", "").equals(
					list.get(position + 25))) {
				iv_tpo_item.setVisibility(View.VISIBLE);
			} else {
				iv_tpo_item.setVisibility(View.GONE);
			}
			int count = 0;
			for (int i = 0; i < qidlist.size(); i++) {
				List<String> ids = StringUtil.getListFromString(
						Configs.getTPOId().get(position + 25),
						"|");
				if (ids.contains(qidlist.get(i))) {
					count++;
				}
			}
			tv_tpo_element.setText(count + "");
		}
		return view;
	}
}
