/*
 * Feeds a list view with lecture dictation rows, one per title in list, each showing how many of
 * that row's question ids the current user already has in the dictation log. The constructor reads
 * the log once into qidlist, so the counts reflect the records present when the adapter is built.
 * kind picks which Configs id table and which saved last-click position apply. getView inflates or
 * reuses tpo_twopage_item and fills in the title, the done count, the total and the last-clicked
 * marker.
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

public class TPODictationLectureThreePageAdapter extends BaseAdapter {

	/**
	 * Row titles; its size sets getCount, and each index must also exist in the Configs id table
	 * chosen by kind.
	 */
	List<String> list;
	/**
	 * Question ids from the user's type=1 dictation records, filled once in the constructor and
	 * only read in getView.
	 */
	List<String> qidlist = new ArrayList<String>();
	Context context;
	LayoutInflater inflater;
	MyDBManager mdb;
	List<DictationRecordEntity> drelist_listen;
	ShareUtils su;
	int kind;

	public TPODictationLectureThreePageAdapter(Context context,
			List<String> list, int kind) {
		this.context = context;
		this.list = list;
		this.kind = kind;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		su = new ShareUtils(context);
		mdb = new MyDBManager(context);
		// Records are matched on the user id saved under "userid", falling back to 0 when none is
		// stored.
		drelist_listen = mdb
				.query_listenRecord("select * from dictation_log where type=1 and uid="
						+ su.getInt("userid", 0));
		for (int i = 0; i < drelist_listen.size(); i++) {
			qidlist.add(drelist_listen.get(i).getQid());
		}

		// Runs after the list is filled, so the counts in getView work on whatever list this call
		// leaves behind rather than on the raw records.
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
		String strid = "";
		tv_tpo_item.setText(list.get(position));
		if (kind == 0) {
			strid = Configs.getTPO_dictation_lecture_Id_0().get(position);
		} else if (kind == 1) {
			strid = Configs.getTPO_dictation_lecture_Id_1().get(position);
			// Kinds 1 to 4 highlight by row position rather than by title; the -1 default matches
			// no row, so nothing is marked until a position has been saved.
			if (position == su.getInt("last_click_dictation_lecture_3_1", -1)) {
				iv_tpo_item.setVisibility(View.VISIBLE);
			} else {
				iv_tpo_item.setVisibility(View.GONE);
			}
		} else if (kind == 2) {
			strid = Configs.getTPO_dictation_lecture_Id_2().get(position);
			if (position == su.getInt("last_click_dictation_lecture_3_2", -1)) {
				iv_tpo_item.setVisibility(View.VISIBLE);
			} else {
				iv_tpo_item.setVisibility(View.GONE);
			}
		} else if (kind == 3) {
			strid = Configs.getTPO_dictation_lecture_Id_3().get(position);
			if (position == su.getInt("last_click_dictation_lecture_3_3", -1)) {
				iv_tpo_item.setVisibility(View.VISIBLE);
			} else {
				iv_tpo_item.setVisibility(View.GONE);
			}
		} else {
			strid = Configs.getTPO_dictation_lecture_Id_4().get(position);
			if (position == su.getInt("last_click_dictation_lecture_3_4", -1)) {
				iv_tpo_item.setVisibility(View.VISIBLE);
			} else {
				iv_tpo_item.setVisibility(View.GONE);
			}
		}
		// The total is the size of the list built from strid with the | separator; for example, an
		// id string giving 6 entries shows " / 6".
		tv_tpo_denominator.setText(" / "
				+ StringUtil.getListFromString(strid,
						"|").size());
		// Counts the entries of qidlist found in this row's ids; with qidlist [a, b, c] and ids
		// [b, c, d], the row shows 2.
		int count = 0;
		for (int i = 0; i < qidlist.size(); i++) {
			List<String> ids = StringUtil.getListFromString(strid,
					"|");
			if (ids.contains(qidlist.get(i))) {
				count++;
			}
		}
		tv_tpo_element.setText(count + "");
		return view;
	}

}
