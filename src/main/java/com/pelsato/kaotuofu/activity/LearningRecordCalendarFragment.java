/*
 * Shows a calendar and, below it, the learning records of the chosen day. onResume reloads allList
 * for the saved user from four tables (dictation, question, spoken and reading logs) and then
 * filters it to that day, so returning from practice refreshes the list. Picking another day only
 * filters again. selectDay starts as today and is matched as a prefix of each record's time.
 */
package com.pelsato.kaotuofu.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.adapter.RecordCalendarAdapter;
import com.pelsato.kaotuofu.db.MyDBManager;
import com.pelsato.kaotuofu.db.RecordDataBase;
import com.pelsato.kaotuofu.entity.CloudPracticeItemEntity;
import com.pelsato.kaotuofu.utils.ShareUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** 学习记录日历：选一天，列出当天的听力、做题、口语和阅读记录
 *
 */
public class LearningRecordCalendarFragment extends Fragment {
	private Context context;
	private CalendarView calendar_view;
	private TextView tv_calendar_day;
	private ListView calendar_record_list;
	private RecordCalendarAdapter adapter;
	// 全部记录
	private List<CloudPracticeItemEntity> allList = new ArrayList<CloudPracticeItemEntity>();
	// 选中那天的记录，adapter 直接显示这个列表
	private List<CloudPracticeItemEntity> dayList = new ArrayList<CloudPracticeItemEntity>();
	// yyyy-MM-dd
	private String selectDay;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		context = getActivity();
		View view = LayoutInflater.from(context).inflate(R.layout.learning_record_calendar_fragment, null);
		calendar_view = (CalendarView) view.findViewById(R.id.calendar_view);
		tv_calendar_day = (TextView) view.findViewById(R.id.tv_calendar_day);
		calendar_record_list = (ListView) view.findViewById(R.id.calendar_record_list);

		// Locale.US keeps the digits ASCII, so they can match the stored yyyy-MM-dd HH:mm:ss
		// times.
		selectDay = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
		adapter = new RecordCalendarAdapter(context, dayList);
		calendar_record_list.setAdapter(adapter);
		calendar_view.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
			@Override
			public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
				// CalendarView months are zero-based, hence the +1. Zero-padding gives the same
				// yyyy-MM-dd shape as the record times.
				selectDay = String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, dayOfMonth);
				showDay();
			}
		});
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// 做完练习回来时刷新
		initData();
		// initData must run before showDay, which filters allList.
		showDay();
	}

	private void initData() {
		ShareUtils su = new ShareUtils(context);
		MyDBManager mdb = new MyDBManager(context);
		String uid = String.valueOf(su.getInt("userid", 0));
		// allList is replaced by the first query and the other three are appended to it, so a
		// reload never duplicates records.
		allList = mdb.query_listenRecordZt("select * from dictation_log where uid=?", uid);
		allList.addAll(mdb.query_questionRecordZt("select * from learning_log where uid=?", uid));
		allList.addAll(RecordDataBase.getInstance(context).query_spokenRecordZt("select * from audio_record where uid=?", uid));
		allList.addAll(mdb.query_ReadRecord("select * from userTotalReadingExerciseTabel where uid=?", uid));
	}

	private void showDay() {
		// dayList is emptied and refilled in place, never replaced, because it is the list object
		// the adapter was built with.
		dayList.clear();
		for (CloudPracticeItemEntity item : allList) {
			// Records with no time are dropped here, so the comparator below never meets a null.
			if (item.getTime() != null && item.getTime().startsWith(selectDay)) {
				dayList.add(item);
			}
		}
		// 时间是 yyyy-MM-dd HH:mm:ss，按字符串倒序就是最近的在前
		Collections.sort(dayList, new Comparator<CloudPracticeItemEntity>() {
			@Override
			public int compare(CloudPracticeItemEntity lhs, CloudPracticeItemEntity rhs) {
				return rhs.getTime().compareTo(lhs.getTime());
			}
		});
		tv_calendar_day.setText(selectDay + "  共" + dayList.size() + "条学习记录");
		adapter.setData();
	}
}
