/*
 * Fragment that charts the user's activity over the last seven days, oldest day first and today
 * last. For each day it adds intensive-listening records to answered questions, both counted by
 * UserDataBase for that day's date string. It feeds these counts to one PathView as daily values
 * and to a second PathView as running totals. Each chart's upper axis value is rounded up to a
 * multiple of 5, with a floor of 10. Baidu StatService is notified on resume and pause so the page
 * is tracked.
 */
package com.pelsato.kaotuofu.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobstat.StatService;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.db.UserDataBase;
import com.pelsato.kaotuofu.myview.PathView;
import com.pelsato.kaotuofu.utils.DateUtils;

import java.util.Date;

public class LearningRecord_Fragment1 extends Fragment{
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// The view is inflated with attachToRoot false because the fragment manager attaches the
		// returned view itself.
		View view=inflater.inflate(R.layout.learning_record_fragment1,container,false);
		initView(view);
		return view;
	}
	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(getActivity());
	}
	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(getActivity());
	}

	/**
	 * 设置视图：最近7天每日记录数与累计记录数
	 */
	private void initView(View view) {
		// Both charts come from this inflated layout, so initView must run before onCreateView
		// returns the view.
		PathView pw=(PathView)view.findViewById(R.id.pv1);
		int[] sumInt=new int[7];
		// sum1 is six days ago and sum7 is today; each adds the two record types counted by sync
		// time for that day.
		int sum1=new UserDataBase(getActivity()).getAllIntensiveListeningRecordBySyncTime(DateUtils.getDateByTime1(DateUtils.getDateBefore(new Date(), 6)))+	new UserDataBase(getActivity()).getAllQuestionDoBySyncTime(DateUtils.getDateByTime1(DateUtils.getDateBefore(new Date(), 6)));
		int sum2=new UserDataBase(getActivity()).getAllIntensiveListeningRecordBySyncTime(DateUtils.getDateByTime1(DateUtils.getDateBefore(new Date(), 5)))+	new UserDataBase(getActivity()).getAllQuestionDoBySyncTime(DateUtils.getDateByTime1(DateUtils.getDateBefore(new Date(), 5)));
		int sum3=new UserDataBase(getActivity()).getAllIntensiveListeningRecordBySyncTime(DateUtils.getDateByTime1(DateUtils.getDateBefore(new Date(), 4)))+	new UserDataBase(getActivity()).getAllQuestionDoBySyncTime(DateUtils.getDateByTime1(DateUtils.getDateBefore(new Date(), 4)));
		int sum4=new UserDataBase(getActivity()).getAllIntensiveListeningRecordBySyncTime(DateUtils.getDateByTime1(DateUtils.getDateBefore(new Date(), 3)))+	new UserDataBase(getActivity()).getAllQuestionDoBySyncTime(DateUtils.getDateByTime1(DateUtils.getDateBefore(new Date(), 3)));
		int sum5=new UserDataBase(getActivity()).getAllIntensiveListeningRecordBySyncTime(DateUtils.getDateByTime1(DateUtils.getDateBefore(new Date(), 2)))+	new UserDataBase(getActivity()).getAllQuestionDoBySyncTime(DateUtils.getDateByTime1(DateUtils.getDateBefore(new Date(), 2)));
		int sum6=new UserDataBase(getActivity()).getAllIntensiveListeningRecordBySyncTime(DateUtils.getDateByTime1(DateUtils.getDateBefore(new Date(), 1)))+	new UserDataBase(getActivity()).getAllQuestionDoBySyncTime(DateUtils.getDateByTime1(DateUtils.getDateBefore(new Date(), 1)));
		int sum7=new UserDataBase(getActivity()).getAllIntensiveListeningRecordBySyncTime(DateUtils.getDateByTime1(new Date()))+	new UserDataBase(getActivity()).getAllQuestionDoBySyncTime(DateUtils.getDateByTime1(new Date()));
		sumInt[0]=sum1;
		sumInt[1]=sum2;
		sumInt[2]=sum3;
		sumInt[3]=sum4;
		sumInt[4]=sum5;
		sumInt[5]=sum6;
		sumInt[6]=sum7;
		// Starts max from day one; each pass of the loop below raises it to cover sumInt[i], so
		// after the last pass it is the largest daily count.
		int max=sumInt[0];
		// The chart settings sit inside the loop and are applied on every pass; the last pass,
		// with the final max and the running sums, determines what is drawn.
		for(int i=0;i<sumInt.length;i++){
			if(max<sumInt[i]){
				max=sumInt[i];
			}
			// 坐标上限取5的倍数，至少为10
			double max_dou=((double)max)/5;
			// Example: max 23 gives 4.6, ceil 5, axis 25; max 7 gives 10 after the floor below;
			// max 0 also gives 10.
			int max_int=(int) Math.ceil(max_dou)*5;
			if(max_int<10)
			{
				max_int=10;
			}
			pw.setValueAxis(max_int,5);
			pw.setDotRadius(4);
			// The labels match the order of sumInt, from six days ago through today.
			pw.setRecentDay(new String[]{DateUtils.getDateByTime(DateUtils.getDateBefore(new Date(), 6)),
					DateUtils.getDateByTime(DateUtils.getDateBefore(new Date(), 5)),
					DateUtils.getDateByTime(DateUtils.getDateBefore(new Date(), 4)),
					DateUtils.getDateByTime(DateUtils.getDateBefore(new Date(), 3)),
					DateUtils.getDateByTime(DateUtils.getDateBefore(new Date(), 2)),
					DateUtils.getDateByTime(DateUtils.getDateBefore(new Date(), 1)),
					DateUtils.getDateByTime(new Date())});
			pw.setValues(sumInt);
			
			PathView pw2=(PathView)view.findViewById(R.id.pv2);
			// The axis for the running totals uses the seven-day total, because that is the last
			// and largest running sum.
			int sum_all=sumInt[0]+sumInt[1]+sumInt[2]+sumInt[3]+sumInt[4]+sumInt[5]+sumInt[6];
			double sum_dou=((double)sum_all)/5;
			int sum_int=(int) Math.ceil(sum_dou)*5;
			if(sum_int<10)
			{
				sum_int=10;
			}
			pw2.setValueAxis(sum_int,5);
			pw2.setDotRadius(4);
			pw2.setRecentDay(new String[]{DateUtils.getDateByTime(DateUtils.getDateBefore(new Date(), 6)),
					DateUtils.getDateByTime(DateUtils.getDateBefore(new Date(), 5)),
					DateUtils.getDateByTime(DateUtils.getDateBefore(new Date(), 4)),
					DateUtils.getDateByTime(DateUtils.getDateBefore(new Date(), 3)),
					DateUtils.getDateByTime(DateUtils.getDateBefore(new Date(), 2)),
					DateUtils.getDateByTime(DateUtils.getDateBefore(new Date(), 1)),
					DateUtils.getDateByTime(new Date())});
			// Running totals: daily counts 1, 2, 0, 4, 0, 0, 3 become 1, 3, 3, 7, 7, 7, 10.
			pw2.setValues(new int[]{sumInt[0],sumInt[0]+sumInt[1],sumInt[0]+sumInt[1]+sumInt[2],sumInt[0]+sumInt[1]+sumInt[2]+sumInt[3],sumInt[0]+sumInt[1]+sumInt[2]+sumInt[3]+sumInt[4],sumInt[0]+sumInt[1]+sumInt[2]+sumInt[3]+sumInt[4]+sumInt[5],sumInt[0]+sumInt[1]+sumInt[2]+sumInt[3]+sumInt[4]+sumInt[5]+sumInt[6]});
		}
	}
}
