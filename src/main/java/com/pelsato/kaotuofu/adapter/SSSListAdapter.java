/*
 * Lists month groups of questions. Each row shows year and month, how many of that month's
 * questions the current user has finished against the month's total, and a marker on the row last
 * chosen in this category. The constructor loads the user's type-1 dictation_log rows once and
 * keeps their question ids in qidlist, so rows show the log as it was when the adapter was built.
 * getView matches each month string against order_index prefixes in ssslist and counts the
 * matching questions whose ids are in qidlist.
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
import com.pelsato.kaotuofu.entity.SSSListEntity;
import com.pelsato.kaotuofu.utils.ShareUtils;
import com.pelsato.kaotuofu.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class SSSListAdapter extends BaseAdapter {
	Context context;
	List<String> list;
	List<String> qidlist = new ArrayList<String>();
	/**
	 * Holds the total for each month, indexed in parallel with list.
	 */
	List<Integer> sumlist;
	LayoutInflater inflater;
	ShareUtils su;
	MyDBManager mdb;
	List<DictationRecordEntity> drelist_listen;

	List<SSSListEntity> ssslist;
	/**
	 * Selects which stored last-click key is read, "1" through "7".
	 */
	String sss_category;
	public SSSListAdapter(Context context, List<String> list, List<Integer> sumlist, String sss_category, List<SSSListEntity> ssslist) {
		super();
		this.context = context;
		this.list = list;
		this.sumlist = sumlist;
		this.sss_category = sss_category;
		this.ssslist = ssslist;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		su = new ShareUtils(context);
		mdb = new MyDBManager(context);
		// uid comes from the stored "userid" preference, with 0 as the default. type=1 limits the
		// query to one kind of dictation record.
		drelist_listen = mdb.query_listenRecord("select * from dictation_log where type=1 and uid=" + su.getInt("userid", 0));
		for (int i = 0; i < drelist_listen.size(); i++) {
			qidlist.add(drelist_listen.get(i).getQid());
		}
		// qidlist goes through Utils.removeDuplicateWithOrder before any row is drawn.
		Utils.removeDuplicateWithOrder(qidlist);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Returns the position, not a list element.
		return arg0;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		// Rows are recycled, so the text fields below are rewritten on every call.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.tpo_twopage_item, null);
		}
		ImageView iv_tpo_item = (ImageView) convertView.findViewById(R.id.iv_tpo_item);
		TextView tv_tpo_item = (TextView) convertView.findViewById(R.id.tv_tpo_item);
		TextView tv_tpo_denominator = (TextView) convertView.findViewById(R.id.tv_tpo_denominator);
		TextView tv_tpo_element = (TextView) convertView.findViewById(R.id.tv_tpo_element);
		// Each list entry must hold at least six characters in year-then-month form. For example,
		// "201703" shows as 2017年03月.
		tv_tpo_item.setText(list.get(position).substring(0, 4) + "年" + list.get(position).substring(4, 6) + "月");
		tv_tpo_denominator.setText(" / " + String.valueOf(sumlist.get(position)));
		// Each category reads its own preference key for the last clicked position. The default is
		// -1, so no row matches when nothing has been stored. For a category outside "1" to "7"
		// the marker's visibility is not set here, and a recycled row keeps its earlier state.
		if (sss_category.equals("1")) {
			if (su.getInt("last_click_dictation_sss_1", -1) == position) {
				iv_tpo_item.setVisibility(View.VISIBLE);
			} else {
				iv_tpo_item.setVisibility(View.GONE);
			}
		} else if (sss_category.equals("2")) {
			if (su.getInt("last_click_dictation_sss_2", -1) == position) {
				iv_tpo_item.setVisibility(View.VISIBLE);
			} else {
				iv_tpo_item.setVisibility(View.GONE);
			}
		} else if (sss_category.equals("3")) {
			if (su.getInt("last_click_dictation_sss_3", -1) == position) {
				iv_tpo_item.setVisibility(View.VISIBLE);
			} else {
				iv_tpo_item.setVisibility(View.GONE);
			}
		} else if (sss_category.equals("4")) {
			if (su.getInt("last_click_dictation_sss_4", -1) == position) {
				iv_tpo_item.setVisibility(View.VISIBLE);
			} else {
				iv_tpo_item.setVisibility(View.GONE);
			}
		} else if (sss_category.equals("5")) {
			if (su.getInt("last_click_dictation_sss_5", -1) == position) {
				iv_tpo_item.setVisibility(View.VISIBLE);
			} else {
				iv_tpo_item.setVisibility(View.GONE);
			}
		} else if (sss_category.equals("6")) {
			if (su.getInt("last_click_dictation_sss_6", -1) == position) {
				iv_tpo_item.setVisibility(View.VISIBLE);
			} else {
				iv_tpo_item.setVisibility(View.GONE);
			}
		} else if (sss_category.equals("7")) {
			if (su.getInt("last_click_dictation_sss_7", -1) == position) {
				iv_tpo_item.setVisibility(View.VISIBLE);
			} else {
				iv_tpo_item.setVisibility(View.GONE);
			}
		}
		int doneCount = 0;
		// A question counts when its order_index starts with this row's month string and its id is in
		// qidlist. This scans ssslist × qidlist for every row drawn.
		for (int i = 0; i < ssslist.size(); i++) {
			if (ssslist.get(i).getOrder_index().startsWith(list.get(position))) {
				for(int j=0;j<qidlist.size();j++){
					if(qidlist.get(j).equals(ssslist.get(i).getQuestion_id())){
						doneCount++;
					}
				}
			}
		}
		// The finished count goes in its own view, next to the " / total" text set above.
		tv_tpo_element.setText(String.valueOf(doneCount));
		return convertView;
	}

}
