/*
 * Shows the user's reading exercise records. Rows are taken from a local table for the stored user
 * id, sorted newest first and bound to a ListView through the same adapter type the listening list
 * uses. The data is reloaded on each onResume. A placeholder view replaces the list when it is
 * empty.
 */
package com.pelsato.kaotuofu.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.adapter.RecordHearingAdapter;
import com.pelsato.kaotuofu.db.MyDBManager;
import com.pelsato.kaotuofu.entity.CloudPracticeItemEntity;
import com.pelsato.kaotuofu.myview.MyTextView;
import com.pelsato.kaotuofu.utils.ShareUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * 阅读记录
 */
public class RecordReadFragmentList extends Fragment {

	private ListView record_list;

	private RecordHearingAdapter adapter;

	private MyDBManager mdb;
	private List<CloudPracticeItemEntity> readDateList;

	private ShareUtils su;
	private Context context;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		context = getActivity();
		View view = LayoutInflater.from(context).inflate(R.layout.learning_list_fragment, null);
		initViews(view);
		return view;
	}

	private void initViews(View view) {
		record_list = (ListView) view.findViewById(R.id.record_list);

		// 展示一个自定的空记录界面
		View emptyView = LayoutInflater.from(context).inflate(R.layout.record_defult_item, null);
		((ImageView) emptyView.findViewById(R.id.record_defult_icon)).setImageResource(R.drawable.reading_defult_icon);
		((MyTextView) emptyView.findViewById(R.id.record_defult_txt)).setText("暂时还没有阅读纪录");
		// Starts hidden; setEmptyView shows it only while the adapter has no rows.
		emptyView.setVisibility(View.GONE);
		((ViewGroup) record_list.getParent()).addView(emptyView);
		record_list.setEmptyView(emptyView);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads on each resume so newly saved reading records show up after returning.
		initData();
	}

	private void initData() {
		mdb = new MyDBManager(context);
		su = new ShareUtils(context);
		// The user id falls back to 0 when none is stored in ShareUtils.
		readDateList = mdb.query_ReadRecord("select * from userTotalReadingExerciseTabel where uid=" + su.getInt("userid", 0));
		// Any runtime exception thrown by the comparator is caught here, so the adapter is still
		// set and the list still shows.
		try {
			Comparator comp = new SortComparator();
			Collections.sort(readDateList, comp);
		}catch(Exception e){
			// 排序失败时保持原有顺序
		}

		adapter = new RecordHearingAdapter(context,readDateList);
		record_list.setAdapter(adapter);
	}

	/**
	 * Scratch field reused by every compare call; the formatter below parses both entries' times.
	 */
	Date date;
	SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	// 按时间倒序排列
	class SortComparator implements Comparator {
		@Override
		public int compare(Object lhs, Object rhs) {
			CloudPracticeItemEntity first = (CloudPracticeItemEntity) lhs;
			CloudPracticeItemEntity second = (CloudPracticeItemEntity) rhs;
			long firstTime = 0;
			long secondTime = 0;
			try {
				date = sdr.parse(first.getTime());
				firstTime = date.getTime();
			} catch (ParseException e) {
				e.printStackTrace();
			}
			try {
				date = sdr.parse(second.getTime());
				secondTime = date.getTime();
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// The later time returns -1 so it comes first. A time that fails to parse counts as 0.
			return secondTime == firstTime ? 0 : (secondTime > firstTime ? 1 : -1);
		}
	}
}
