/*
 * Feeds a list view with lecture topic rows whose done count comes from the user's learning log
 * rather than the dictation log. flag splits one shared title list into pages: "0" and "1" start
 * at index 0, "2" at 5, "3" at 13, and any other value at 17, and getCount returns the matching
 * page size. The constructor reads the log once into qidlist. getView maps each position through
 * that offset into both list and Configs.getTPO_lecture_Id(), so both must share the same order.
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

public class TPOLectureListAdapter extends BaseAdapter {

	List<String> list;
	List<QuestionRecordEntity> qrelist;
	List<String> qidlist = new ArrayList<String>();
	Context context;
	LayoutInflater inflater;
	MyDBManager mdb;
	ShareUtils su;
	/**
	 * Compared with equals, so it must not be null; values outside "0" to "3" select the last
	 * page.
	 */
	String flag;

	public TPOLectureListAdapter(Context context, List<String> list, String flag) {
		this.context = context;
		this.list = list;
		this.flag = flag;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		su = new ShareUtils(context);
		mdb = new MyDBManager(context);
		// Reads every learning_log row for the saved user id (0 if none is stored), with no type
		// filter, unlike the dictation adapters.
		qrelist = mdb.query_questionRecord("select * from learning_log where uid="
				+ su.getInt("userid", 0));
		for (int i = 0; i < qrelist.size(); i++) {
			qidlist.add(qrelist.get(i).getQid());
		}

		Utils.removeDuplicateWithOrder(qidlist);
	}

	@Override
	public int getCount() {
		// Page sizes line up with the offsets in getView: flag "1" shows indices 0 to 4, "2" shows
		// 5 to 12, "3" shows 13 to 16, and the default 8 shows 17 to 24. For that last page, list
		// and the lecture id table need at least 25 entries.
		int count = 8;
		if (flag.equals("0")) {
			count = list.size();
		} else if (flag.equals("1")) {
			count = 5;
		} else if (flag.equals("2")) {
			count = 8;
		} else if (flag.equals("3")) {
			count = 4;
		}
		return count;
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
		int count = 0;
		if (flag.equals("0")) {
			tv_tpo_item.setText(list.get(position));
			strid = Configs.getTPO_lecture_Id().get(position);
			// The highlight compares the saved title, not a position, so two rows with equal
			// titles would both be marked; the empty default matches only an empty title.
			if (su.getString("last_click_topic_lecture", "").equals(list.get(position))) {
				iv_tpo_item.setVisibility(View.VISIBLE);
			} else {
				iv_tpo_item.setVisibility(View.GONE);
			}
			// Counts the learning-log ids that belong to this row; each qidlist entry adds at most
			// 1, so the result cannot exceed the size of qidlist.
			for (int i = 0; i < qidlist.size(); i++) {
				List<String> ids = StringUtil.getListFromString(
						Configs.getTPO_lecture_Id().get(position),
						"|");
				if (ids.contains(qidlist.get(i))) {
					count++;
				}
			}
		} else if (flag.equals("1")) {
			tv_tpo_item.setText(list.get(position));
			strid = Configs.getTPO_lecture_Id().get(position);
			if (su.getString("last_click_topic_lecture", "").equals(list.get(position))) {
				iv_tpo_item.setVisibility(View.VISIBLE);
			} else {
				iv_tpo_item.setVisibility(View.GONE);
			}
			for (int i = 0; i < qidlist.size(); i++) {
				List<String> ids = StringUtil.getListFromString(
						Configs.getTPO_lecture_Id().get(position),
						"|");
				if (ids.contains(qidlist.get(i))) {
					count++;
				}
			}
		} else if (flag.equals("2")) {
			// Offset 5 skips the rows of page "1"; for example, position 3 reads list index 8 and
			// lecture id entry 8.
			tv_tpo_item.setText(list.get(position + 5));
			strid = Configs.getTPO_lecture_Id().get(position + 5);
			if (su.getString("last_click_topic_lecture", "").equals(
					list.get(position + 5))) {
				iv_tpo_item.setVisibility(View.VISIBLE);
			} else {
				iv_tpo_item.setVisibility(View.GONE);
			}
			for (int i = 0; i < qidlist.size(); i++) {
				List<String> ids = StringUtil.getListFromString(
						Configs.getTPO_lecture_Id().get(position + 5),
						"|");
				if (ids.contains(qidlist.get(i))) {
					count++;
				}
			}
		} else if (flag.equals("3")) {
			// Offset 13 is 5 + 8, the rows of pages "1" and "2"; positions 0 to 3 read indices 13
			// to 16.
			tv_tpo_item.setText(list.get(position + 13));
			strid = Configs.getTPO_lecture_Id().get(position + 13);
			if (su.getString("last_click_topic_lecture", "").equals(
					list.get(position + 13))) {
				iv_tpo_item.setVisibility(View.VISIBLE);
			} else {
				iv_tpo_item.setVisibility(View.GONE);
			}
			for (int i = 0; i < qidlist.size(); i++) {
				List<String> ids = StringUtil.getListFromString(
						Configs.getTPO_lecture_Id().get(position + 13),
						"|");
				if (ids.contains(qidlist.get(i))) {
					count++;
				}
			}
		} else {
			// Offset 17 is 13 + 4; with the default page size of 8, this reads indices 17 to 24.
			tv_tpo_item.setText(list.get(position + 17));
			strid = Configs.getTPO_lecture_Id().get(position + 17);
			if (su.getString("last_click_topic_lecture", "").equals(
					list.get(position + 17))) {
				iv_tpo_item.setVisibility(View.VISIBLE);
			} else {
				iv_tpo_item.setVisibility(View.GONE);
			}
			for (int i = 0; i < qidlist.size(); i++) {
				List<String> ids = StringUtil.getListFromString(
						Configs.getTPO_lecture_Id().get(position + 17),
						"|");
				if (ids.contains(qidlist.get(i))) {
					count++;
				}
			}
		}

		// strid was set in whichever branch ran, so the total describes the same id string that
		// the count loop used.
		tv_tpo_denominator.setText(" / "
				+ StringUtil.getListFromString(strid,
						"|").size());
		// Shows the number of qidlist entries found in the row's ids, next to the total set just
		// above.
		tv_tpo_element.setText(count + "");
		return view;
	}
}
