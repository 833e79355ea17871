/*
 * Lists dialogue or lecture groups. Each row shows its title, how many of its configured question
 * ids appear in the user's type-1 dictation_log, the group's total, and a marker on the last
 * clicked row. The log is read once in the constructor into qidlist. getView picks the id table
 * from flag and counts matches row by row. Each entry of list must line up with the entry at the
 * same index in the chosen Configs table.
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

public class TPODictationDialogTwoPageAdapter extends BaseAdapter {
	Context context;
	List<String> list;
	List<String> qidlist = new ArrayList<String>();
	String flag;// 哪个table的
	LayoutInflater inflater;
	ShareUtils su;
	MyDBManager mdb;
	List<DictationRecordEntity> drelist_listen;

	public TPODictationDialogTwoPageAdapter(Context context, List<String> list, String flag) {
		super();
		this.context = context;
		this.list = list;
		this.flag = flag;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		su = new ShareUtils(context);
		mdb = new MyDBManager(context);
		// uid comes from the stored "userid" preference with default 0, and only type=1 rows are
		// read.
		drelist_listen = mdb.query_listenRecord("select * from dictation_log where type=1 and uid=" + su.getInt("userid", 0));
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
		// Only "flag_dialogue" selects the dialogue ids and key, and any other value selects the
		// lecture ones. The marker compares a stored int position with default -1, so no row
		// matches until one is saved.
		if (flag.equals("flag_dialogue")) {
			strid = Configs.getTPO_allDialog_Id().get(position);
			if (position == su.getInt("last_click_dictation_dialog_2", -1)) {
				iv_tpo_item.setVisibility(View.VISIBLE);
			} else {
				iv_tpo_item.setVisibility(View.GONE);
			}
		} else {
			strid = Configs.getTPO_allLecture_Id().get(position);
			if (position == su.getInt("last_click_dictation_lecture_2", -1)) {
				iv_tpo_item.setVisibility(View.VISIBLE);
			} else {
				iv_tpo_item.setVisibility(View.GONE);
			}
		}
		// The denominator is the number of ids after splitting on "|". For example, "a|b|c" gives
		// " / 3".
		tv_tpo_denominator.setText(" / " + StringUtil.getListFromString(strid, "|").size());
		tv_tpo_item.setText(list.get(position));
		int sum = 0;
		// Counts the distinct logged ids that appear in this row's id list, splitting strid again
		// for each id.
		for(int i=0;i<qidlist.size();i++){
			if(StringUtil.getListFromString(strid, "|").contains(qidlist.get(i))){
				sum++;
			}
		}
		tv_tpo_element.setText(String.valueOf(sum));
		return convertView;
	}

}
