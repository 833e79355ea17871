/*
 * Shows the favorited questions of the stored user as a paged list with pull-to-load, and lets
 * rows be unfavorited or restored. onResume reloads the first page through initData, and
 * onLoadMore appends further blocks of 10. The adapter is handed handler, whose messages remove or
 * reinsert a row in celist_question and write the change to the database. That list is shared by
 * the adapter, the handler and onLoadMore.
 */
package com.pelsato.kaotuofu.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.adapter.CollectQuestionAdapter_1;
import com.pelsato.kaotuofu.db.MyDBManager;
import com.pelsato.kaotuofu.entity.CollectEntity;
import com.pelsato.kaotuofu.myview.XListView;
import com.pelsato.kaotuofu.utils.ShareUtils;

import java.util.ArrayList;
import java.util.List;

public class CollectFragmentQuestion extends Fragment implements XListView.IXListViewListener{
	private View view;
	private LinearLayout linear_top;
	private XListView list;
	private ImageView empty_image;
	private TextView empty_text;
	private CoordinatorLayout container;
	MyDBManager mdb;
	ShareUtils su;
	private CollectQuestionAdapter_1 adapter_1;
	/**
	 * Backing list of the adapter: initData replaces it, while the handler and onLoadMore change
	 * it in place.
	 */
	List<CollectEntity> celist_question = new ArrayList<CollectEntity>();
	/**
	 * The row last taken out by the handler, kept so a later restore message can put it back.
	 */
	private CollectEntity removedItem;
	private int page = 0;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.collect_detial_main, container, false);
		mdb = new MyDBManager(getActivity());
		su = new ShareUtils(getActivity());
		initView();
		return view;
	}

	private void initView() {
		linear_top = (LinearLayout) view.findViewById(R.id.linear_top);
		list = (XListView) view.findViewById(R.id.list);
		// Loading starts enabled, and initData then sets it from the size of the first page.
		list.setPullLoadEnable(true);
		list.setPullRefreshEnable(false);
		list.setXListViewListener(this);
		empty_image = (ImageView) view.findViewById(R.id.empty_image);
		empty_image.setImageDrawable(getResources().getDrawable(
				R.drawable.collect_empty_image));
		empty_text = (TextView) view.findViewById(R.id.empty_text);
		empty_text.setText("暂无题目收藏纪录，快去做题吧~");
		container = (CoordinatorLayout) view.findViewById(R.id.container);
	}

	private void initData() {
		// Reads the first page, rows 1 to 10 ordered newest lastmodifyTime first; onLoadMore reads
		// the next ones. Only favorited questions (type 1, is_favorite '1') of the stored user id
		// are read, and the id is 0 when none is stored.
		page = 0;
		celist_question = mdb
				.query_collect("select  *  from user_label_jj where type=1 and is_favorite='1'  and uid="
						+ su.getInt("userid", 0)
						+ " order by lastmodifyTime desc  limit 10*"
						+ page
						+ ",10");
		if (celist_question != null && celist_question.size() > 0) {
			linear_top.setVisibility(View.GONE);
			// The first page holds at most 10 rows, so loading stays on only when exactly 10 came
			// back; 7 rows give 7 % 10 = 7 and switch it off.
			if (celist_question.size() == 0 || celist_question.size() % 10 != 0) {
				list.setPullLoadEnable(false);
			} else {
				list.setPullLoadEnable(true);
			}
			adapter_1 = new CollectQuestionAdapter_1(getActivity(), container,
					celist_question, handler, handler1);
			list.setAdapter(adapter_1);
		} else {
			// An empty list still gets an adapter, so the handler and onLoadMore work on non-null
			// objects.
			celist_question = new ArrayList<CollectEntity>();
			adapter_1 = new CollectQuestionAdapter_1(getActivity(), container,
					celist_question, handler, handler1);
			list.setAdapter(adapter_1);
			linear_top.setVisibility(View.VISIBLE);
		}
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		// Reloading on every resume shows changes made elsewhere, but it also drops any extra
		// pages loaded before.
		initData();
	}

	// arg1 == 1 removes the item at arg2 from favorites; otherwise the last removed item is restored there
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.arg1 == 1) {
				// arg2 is a position in celist_question, so it must match the list as the adapter
				// shows it.
				removedItem = celist_question.get(msg.arg2);
				removedItem.setIs_favorite("0");
				celist_question.remove(msg.arg2);
			} else {
				removedItem.setIs_favorite("1");
				// Reinserting at arg2 puts the row back where it was, as long as no other change
				// came in between.
				celist_question.add(msg.arg2, removedItem);
			}

			// Writes the current state of removedItem to the database. A restore therefore relies on an
			// earlier removal having set removedItem.
			mdb.update_Is_favorite(removedItem.getId(), removedItem.getIs_favorite());
			if (celist_question != null && celist_question.size() > 0) {
				linear_top.setVisibility(View.GONE);
			} else {
				linear_top.setVisibility(View.VISIBLE);
			}
			if (null != adapter_1) {
				adapter_1.notifyDataSetChanged();
			}
			
		}
	};
	Handler handler1 = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int what = msg.what;
		}

	};
	/**
	 * Pull-to-refresh is turned off in initView.
	 */
	public void onRefresh() {
		
		
	}

	public void onLoadMore() {
		// The next block of 10 starts after the rows already shown.
		page++;
		// With the list size as the offset, paging stays right after removals. With 10 shown and
		// one unfavorited, 9 remain and the query skips 9 rows, because the removed row no longer
		// matches is_favorite='1'.
		List<CollectEntity> celist_question1 = mdb
				.query_collect("select  *  from user_label_jj where type=1 and is_favorite='1' and uid="
						+ su.getInt("userid", 0)
						+ " order by lastmodifyTime desc  limit "
						+ celist_question.size()
						+ ",10");

		celist_question.addAll(celist_question1);
		adapter_1.notifyDataSetChanged();
		list.stopRefresh();
		list.stopLoadMore();

		// A short block, such as 4 rows, means the end was reached. A full block of 10 keeps
		// loading on, so the next pull may return nothing.
		if (celist_question1.size() < 10) {

			list.setPullLoadEnable(false);
		}
	}
}
