/*
 * Builds rows with the same shape as the other dictation lists: title, finished count, total and
 * last-click marker. The rows cover one of three dialogue id groups, picked by kind. The
 * constructor reads the user's type-1 dictation_log once into qidlist. getView counts how many of
 * those ids appear in the row's pipe-separated id string. list must line up by index with the
 * Configs table that kind selects.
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

public class TPODictationDialogueThreePageAdapter extends BaseAdapter {
	Context context;
	List<String> list;
	List<String> qidlist = new ArrayList<String>();
	int kind;// 选择第0、1、2组题目编号
	LayoutInflater inflater;
	ShareUtils su;
	MyDBManager mdb;
	List<DictationRecordEntity> drelist_listen;

	public TPODictationDialogueThreePageAdapter(Context context, List<String> list, int kind) {
		super();
		this.context = context;
		this.list = list;
		this.kind = kind;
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
		tv_tpo_item.setText(list.get(position));
		String strid;
		// kind 0 uses the first table but sets no marker visibility, so a recycled row keeps
		// whatever state its last use left. Any kind other than 0 or 1 falls through to the third
		// table.
		if (kind == 0) {
			strid = Configs.getTPO_dictation_dialogue_Id_0().get(position);
		} else if (kind == 1) {
			strid = Configs.getTPO_dictation_dialogue_Id_1().get(position);
			// Each group keeps its own last-click position, under the key ending _3_1 or _3_2. The
			// default of -1 matches no row.
			if (position == su.getInt("last_click_dictation_dialog_3_1", -1)) {
				iv_tpo_item.setVisibility(View.VISIBLE);
			} else {
				iv_tpo_item.setVisibility(View.GONE);
			}
		} else {
			strid = Configs.getTPO_dictation_dialogue_Id_2().get(position);
			if (position == su.getInt("last_click_dictation_dialog_3_2", -1)) {
				iv_tpo_item.setVisibility(View.VISIBLE);
			} else {
				iv_tpo_item.setVisibility(View.GONE);
			}
		}
		// The total is the number of ids in strid split on "|". For example, "a|b" gives " / 2".
		tv_tpo_denominator.setText(" / " + StringUtil.getListFromString(strid, "|").size());
		int sum = 0;
		// Each distinct logged id adds one if it is in this row's list, and strid is split again
		// for every id.
		for(int i=0;i<qidlist.size();i++){
			if(StringUtil.getListFromString(strid, "|").contains(qidlist.get(i))){
				sum++;
			}
		}
		tv_tpo_element.setText(String.valueOf(sum));
		return convertView;
	}

}
