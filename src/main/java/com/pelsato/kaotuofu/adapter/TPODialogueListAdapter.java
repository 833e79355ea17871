/*
 * Shows topic rows, each with a count of finished questions against the number of question ids
 * configured for that topic, plus a marker on the last clicked topic. The constructor reads every
 * learning_log row for the current user once and keeps the question ids in qidlist. flag picks
 * which slice of list and of Configs.getTPO_dialogue_Id() is shown. Both lists are read at the
 * same index, so they must stay aligned.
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

public class TPODialogueListAdapter extends BaseAdapter {
	Context context;
	List<String> list;
	List<String> qidlist = new ArrayList<String>();
	LayoutInflater inflater;
	ShareUtils su;
	MyDBManager mdb;
	/**
	 * "0" shows all of list, "1" shows the first three entries, and any other value shows five
	 * entries starting at index 3.
	 */
	String flag;
	List<QuestionRecordEntity> qrelist;

	public TPODialogueListAdapter(Context context, List<String> list, String flag) {
		super();
		this.context = context;
		this.list = list;
		this.flag = flag;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		su = new ShareUtils(context);
		mdb = new MyDBManager(context);
		// No type filter is applied here, unlike the dictation adapters, so every learning_log row
		// of the user counts.
		qrelist = mdb.query_questionRecord("select * from learning_log where uid=" + su.getInt("userid", 0));
		for (int i = 0; i < qrelist.size(); i++) {
			qidlist.add(qrelist.get(i).getQid());
		}
		Utils.removeDuplicateWithOrder(qidlist);
	}

	@Override
	public int getCount() {
		// flag "1" always gives 3 rows and any other non-"0" flag gives 5, whatever list's length.
		// With the offset in getView, the 5-row case needs at least eight entries in list and in
		// the id table.
		if (flag.equals("0")) {
			return list.size();
		} else if (flag.equals("1")) {
			return 3;
		} else {
			return 5;
		}
	}

	@Override
	public Object getItem(int arg0) {
		return arg0;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.tpo_twopage_item, null);
		}
		ImageView iv_tpo_item = (ImageView) convertView.findViewById(R.id.iv_tpo_item);
		TextView tv_tpo_item = (TextView) convertView.findViewById(R.id.tv_tpo_item);
		TextView tv_tpo_denominator = (TextView) convertView.findViewById(R.id.tv_tpo_denominator);
		TextView tv_tpo_element = (TextView) convertView.findViewById(R.id.tv_tpo_element);
		String strid;
		if (flag.equals("0")) {
			tv_tpo_item.setText(list.get(position));
			strid = Configs.getTPO_dialogue_Id().get(position);
			// The marker compares the stored title string rather than a position, so it follows
			// the topic whichever slice is shown.
			if (su.getString("last_click_topic_dialog", "").equals(list.get(position))) {
				iv_tpo_item.setVisibility(View.VISIBLE);
			} else {
				iv_tpo_item.setVisibility(View.GONE);
			}
			// 计算这题数组所含元素的数量比例
			int sum = 0;
			// Each distinct logged id found in the row's pipe-separated id string adds one. For
			// ids "a|b|c" and a log holding b and c, the row shows 2 / 3. The string is split
			// again for every id checked.
			for (int i = 0; i < qidlist.size(); i++) {
				if (StringUtil.getListFromString(Configs.getTPO_dialogue_Id().get(position), "|").contains(qidlist.get(i))) {
					sum++;
				}
			}
			tv_tpo_element.setText(String.valueOf(sum));
		} else if (flag.equals("1")) {
			tv_tpo_item.setText(list.get(position));
			strid = Configs.getTPO_dialogue_Id().get(position);
			if (su.getString("last_click_topic_dialog", "").equals(list.get(position))) {
				iv_tpo_item.setVisibility(View.VISIBLE);
			} else {
				iv_tpo_item.setVisibility(View.GONE);
			}
			// 计算这题数组所含元素的数量比例
			int sum = 0;
			for (int i = 0; i < qidlist.size(); i++) {
				if (StringUtil.getListFromString(Configs.getTPO_dialogue_Id().get(position), "|").contains(qidlist.get(i))) {
					sum++;
				}
			}
			tv_tpo_element.setText(String.valueOf(sum));
		} else {
			// Positions are shifted by 3, so rows 0 to 4 show entries 3 to 7.
			tv_tpo_item.setText(list.get(position + 3));
			strid = Configs.getTPO_dialogue_Id().get(position + 3);
			if (su.getString("last_click_topic_dialog", "").equals(list.get(position + 3))) {
				iv_tpo_item.setVisibility(View.VISIBLE);
			} else {
				iv_tpo_item.setVisibility(View.GONE);
			}
			// 计算这题数组所含元素的数量比例
			int sum = 0;
			for (int i = 0; i < qidlist.size(); i++) {
				if (StringUtil.getListFromString(Configs.getTPO_dialogue_Id().get(position + 3), "|").contains(qidlist.get(i))) {
					sum++;
				}
			}
			tv_tpo_element.setText(String.valueOf(sum));
		}
		// strid is set in every branch above, so the denominator counts the same id list used for
		// the finished count.
		tv_tpo_denominator.setText(" / " + StringUtil.getListFromString(strid, "|").size());
		return convertView;
	}

}
