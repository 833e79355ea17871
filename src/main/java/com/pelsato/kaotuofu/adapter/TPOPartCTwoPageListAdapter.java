/*
 * Feeds a list view with Part C dictation rows, each showing how many of the row's question ids
 * appear in the user's type=1 dictation records, out of that row's own id total. partc_flag picks
 * one of the Configs.getTPO_PartC_Id tables and the matching saved last-click position key. The
 * constructor reads the records once into qidlist. getView fills the reused tpo_twopage_item view
 * from list, the chosen table and qidlist.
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

public class TPOPartCTwoPageListAdapter extends BaseAdapter {

	List<String> list;
	List<DictationRecordEntity> drelist_listen;
	List<String> qidlist = new ArrayList<String>();
	Context context;
	LayoutInflater inflater;
	MyDBManager mdb;
	ShareUtils su;
	/**
	 * Compared with equals in getView, so it must be non-null; "1" to "4" pick their own tables
	 * and any other string uses table "5".
	 */
	String partc_flag;

	public TPOPartCTwoPageListAdapter(Context context, List<String> list,
			String partc_flag) {
		this.context = context;
		this.list = list;
		this.partc_flag = partc_flag;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		su = new ShareUtils(context);
		mdb = new MyDBManager(context);
		// Records are matched on the saved "userid", with 0 when it is absent.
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
		// The title is set before the branches, and each branch sets the same text again.
		tv_tpo_item.setText(list.get(position));
		TextView tv_tpo_denominator = (TextView) view
				.findViewById(R.id.tv_tpo_denominator);
		TextView tv_tpo_element = (TextView) view
				.findViewById(R.id.tv_tpo_element);
		String strid="";
		
		if (partc_flag.equals("1")) {
			tv_tpo_item.setText(list.get(position));
			strid = Configs.getTPO_PartC_Id("1").get(position);
			// Highlights by position; the -1 default marks no row until a position is saved for
			// this part.
			if (position == su.getInt("last_click_dictation_partc_1", -1)) {
				iv_tpo_item.setVisibility(View.VISIBLE);
			} else {
				iv_tpo_item.setVisibility(View.GONE);
			}
		} else if (partc_flag.equals("2")) {
			tv_tpo_item.setText(list.get(position));
			strid = Configs.getTPO_PartC_Id("2").get(position);
			if (position == su.getInt("last_click_dictation_partc_2", -1)) {
				iv_tpo_item.setVisibility(View.VISIBLE);
			} else {
				iv_tpo_item.setVisibility(View.GONE);
			}
		} else if (partc_flag.equals("3")) {
			tv_tpo_item.setText(list.get(position));
			strid = Configs.getTPO_PartC_Id("3").get(position);
			if (position == su.getInt("last_click_dictation_partc_3", -1)) {
				iv_tpo_item.setVisibility(View.VISIBLE);
			} else {
				iv_tpo_item.setVisibility(View.GONE);
			}
		} else if (partc_flag.equals("4")){
			tv_tpo_item.setText(list.get(position));
			strid = Configs.getTPO_PartC_Id("4").get(position);
			if (position == su.getInt("last_click_dictation_partc_4", -1)) {
				iv_tpo_item.setVisibility(View.VISIBLE);
			} else {
				iv_tpo_item.setVisibility(View.GONE);
			}
		} else {
			tv_tpo_item.setText(list.get(position));
			strid = Configs.getTPO_PartC_Id("5").get(position);
			if (position == su.getInt("last_click_dictation_partc_5", -1)) {
				iv_tpo_item.setVisibility(View.VISIBLE);
			} else {
				iv_tpo_item.setVisibility(View.GONE);
			}
		}
		
		// The total is the entry count of strid split on | by StringUtil; an id string of 4
		// entries shows " / 4".
		tv_tpo_denominator.setText(" / "
				+ StringUtil.getListFromString(strid,
						"|").size());
		int count = 0;
		for (int i = 0; i < qidlist.size(); i++) {
			// Looks up the id string again using partc_flag itself; for flags "1" to "5", this is
			// the same string held in strid.
			List<String> ids = StringUtil.getListFromString(
					Configs.getTPO_PartC_Id(partc_flag).get(position),
					"|");
			if (ids.contains(qidlist.get(i))) {
				count++;
			}
		}
		// Shows the number of qidlist entries found in the row's ids; with 2 matches and 4 ids,
		// the row reads "2 / 4".
		tv_tpo_element.setText(count + "");
		return view;
	}

}
