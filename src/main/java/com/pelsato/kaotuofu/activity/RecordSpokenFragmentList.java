/*
 * Shows the current user's spoken-practice records from the local record database in a list,
 * newest first, with a placeholder view when there are none. onCreateView inflates the layout and
 * attaches the placeholder once. onResume reloads the records each time the fragment returns to
 * the foreground, sorts them with SortComparator by parsed timestamp, and installs a fresh
 * adapter. The user id used in the query comes from ShareUtils under "userid".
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
import com.pelsato.kaotuofu.db.RecordDataBase;
import com.pelsato.kaotuofu.entity.CloudPracticeItemEntity;
import com.pelsato.kaotuofu.myview.MyTextView;
import com.pelsato.kaotuofu.utils.ShareUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class RecordSpokenFragmentList extends Fragment {

	private Context context;
	private ShareUtils			su;
	private RecordHearingAdapter adapter;
	private List<CloudPracticeItemEntity> spokenDateList;
	private ListView record_list;
	private RecordDataBase mdb;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();
		View view = LayoutInflater.from(context).inflate(
				R.layout.learning_list_fragment, null);
		initViews(view);
		return view;
	}
	
	private void initViews(View view) {
		record_list = (ListView) view.findViewById(R.id.record_list);
		
		// Placeholder for an empty list. setEmptyView only toggles visibility, so the view must
		// first be added to the list's parent to be drawn. It starts GONE and the ListView shows
		// it whenever the adapter is empty.
		View emptyView = LayoutInflater.from(context).inflate(R.layout.record_defult_item, null);
		ImageView record_defult_icon = (ImageView) emptyView.findViewById(R.id.record_defult_icon);
		record_defult_icon.setImageResource(R.drawable.spoken_defult_icon);
		MyTextView record_defult_txt = (MyTextView) emptyView.findViewById(R.id.record_defult_txt);
		record_defult_txt.setText("暂时还没有口语纪录");
		emptyView.setVisibility(View.GONE);
		((ViewGroup)record_list.getParent()).addView(emptyView);
		
		record_list.setEmptyView(emptyView);
	}
	
	/**
	 * Shared by SortComparator: sdr parses record times in the pattern "yyyy-MM-dd HH:mm:ss", and
	 * date holds the last parsed value.
	 */
	Date date;
	SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	@Override
	public void onResume() {
		super.onResume();
		// Reloading here rather than in onCreateView lets the list pick up records added while the
		// fragment was hidden.
		initData();
	}

	private void initData() {
		su = new ShareUtils(context);
		mdb = RecordDataBase.getInstance(context);
		// The uid is concatenated into the SQL text and falls back to 0 when no "userid" has been
		// saved.
		spokenDateList = mdb.query_spokenRecordZt("select * from audio_record where uid="+su.getInt("userid", 0));
		Comparator comp = new SortComparator();
		Collections.sort(spokenDateList,comp);

		adapter = new RecordHearingAdapter(context, spokenDateList);
		record_list.setAdapter(adapter);
	}
	
	/**
	 * Sorts newest first by parsed time in milliseconds. For example, with aTime 1000 and bTime
	 * 2000, compare returns 1, so b is placed before a. A time that fails to parse counts as 0, so
	 * such records sort last.
	 */
	class SortComparator implements Comparator {
        @Override
        public int compare(Object lhs, Object rhs) {
            CloudPracticeItemEntity a = (CloudPracticeItemEntity) lhs;
            CloudPracticeItemEntity b = (CloudPracticeItemEntity) rhs;
            long aTime = 0, bTime = 0;
			try {
				date = sdr.parse(a.getTime());
				aTime = date.getTime();
			} catch (ParseException e) {
				e.printStackTrace();
			}
			try {
				date = sdr.parse(b.getTime());
				bTime = date.getTime();
			} catch (ParseException e) {
				e.printStackTrace();
			}
            // Compares rather than subtracting, because narrowing a long difference to int could
            // flip its sign.
            return bTime==aTime?0:(bTime>aTime?1:-1);
        }
    }
}
