/*
 * Shows the questions of one entry, taken from a list passed in the intent, as swipeable pages:
 * one page per question, then a closing page. initData reads the list and the start index, loads
 * that entry's questions through DBManager, inflates the page views and hands them to the inner
 * PagerAdapter. Page selection updates the zero-padded counter. The closing page can finish the
 * activity, or advance positionIntent and rebuild pageViews and the adapter in place. At the last
 * entry it shows a dialog instead.
 */
package com.pelsato.kaotuofu.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelsato.kaotuofu.BaseActivityTwo;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.db.DBManager;
import com.pelsato.kaotuofu.entity.InEnglishBean;
import com.pelsato.kaotuofu.myview.CustomDialog;
import com.pelsato.kaotuofu.myview.MyTextView;

import java.util.ArrayList;
import java.util.List;

public class TopInEnglishViewPageActivity extends BaseActivityTwo implements
		ViewPager.OnPageChangeListener {
	/**
	 * Shows the selected page number, padded to two digits; all_txt shows "/" and the question
	 * count, padded the same way.
	 */
	private MyTextView now_txt;
	private MyTextView all_txt;
	private ViewPager viewpage_fram;
	private ImageView iv_back;
	private MyTextView tv_title;
	private ViewPageAdapter adapter;
	private DBManager databasemanager;
	private ArrayList<InEnglishBean> dataList;
	public LayoutInflater inflater;
	/**
	 * One inflated view per question, followed by one closing view, so its size is
	 * showDataList.size() + 1 once built.
	 */
	private List<View> pageViews;
	/**
	 * Index into dataList of the entry now shown; only the more_date button advances it.
	 */
	private int positionIntent;
	private String topTitle;// top题名称

	public CustomDialog customDialog;
	private TopInEnglishViewPageActivity activity;
	/**
	 * Questions of the current entry; question i is drawn on pageViews entry i.
	 */
	private List<InEnglishBean.QuestionBean> showDataList;

	InEnglishBean inEnglishBean;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.top_writing_viewpage_activity);

		// initViews must run first, because initData writes to the views and uses inflater.
		initViews();
		initData();
	}

	@Override
	public void initViews() {
		now_txt = (MyTextView) findViewById(R.id.now_txt);
		all_txt = (MyTextView) findViewById(R.id.all_txt);
		viewpage_fram = (ViewPager) findViewById(R.id.viewpage_fram);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_title = (MyTextView) findViewById(R.id.tv_title);
		inflater = LayoutInflater.from(context);
		iv_back.setOnClickListener(this);
		viewpage_fram.setOnPageChangeListener(this);
	}

	@Override
	public void initData() {
		activity = this;
		topTitle = getIntent().getStringExtra("title");
		databasemanager = DBManager.getInstance(context);
		dataList = (ArrayList<InEnglishBean>) getIntent().getSerializableExtra(
				"bean");
		positionIntent = getIntent().getIntExtra("index", 0);
		// The "index" extra must be a valid position in dataList, or get throws.
		inEnglishBean = dataList.get(positionIntent);
		String title =topTitle+" "+inEnglishBean.getName();
		tv_title.setText(title);  
		pageViews = new ArrayList<View>();
		// The intent's entry is replaced by the bean DBManager returns, and the questions are read
		// from that result.
		inEnglishBean=databasemanager.getInEnglishBeanList(context, inEnglishBean);
		showDataList = inEnglishBean.getQuestionList();
		pageViews.clear();
		for (int i = 0; i < showDataList.size(); i++) {
			pageViews.add(inflater.inflate(R.layout.top_write_viewpage_item,
					null));
		}
		// The closing page comes after the questions: with 3 questions, pageViews holds 4 views
		// and the closing one is at index 3.
		pageViews.add(inflater.inflate(R.layout.top_write_viewpage_item2, null));
		adapter = new ViewPageAdapter();
		viewpage_fram.setAdapter(adapter);
		now_txt.setText("01");
		// Pads the total to two digits: 7 questions give "/07", 12 give "/12", and counts of three
		// digits or more are unpadded.
		if (showDataList.size()<10) {
			all_txt.setText("/0" + showDataList.size());
		}else {
			all_txt.setText("/"+showDataList.size());
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		// Selecting the closing page leaves the counter unchanged. With 5 questions, pages 0–4
		// show 01–05, and page 5 keeps showing "05".
		if (arg0 != (pageViews.size() - 1)) {
			if ((arg0+1)<10) {
				now_txt.setText("0" +(arg0 + 1));
			}else {
				now_txt.setText(""+(arg0 + 1));
			}
			
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;

		default:
			break;
		}
	}

	class ViewPageAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return pageViews != null ? pageViews.size() : 0;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Each page is keyed by its own view, because instantiateItem returns the view it
			// added.
			return arg0 == arg1;
		}

		@Override
		public void finishUpdate(View arg0) {
		}

		@Override
		public Object instantiateItem(View container, final int position) {
			((ViewPager) container).addView(pageViews.get(position), 0);
			if (position < (pageViews.size() - 1)) {
				MyTextView zhong_name = (MyTextView) container
						.findViewById(R.id.zhong_name);
				MyTextView english_name = (MyTextView) container
						.findViewById(R.id.english_name);

				RelativeLayout content_fram = (RelativeLayout) container
						.findViewById(R.id.content_fram);
				final MyTextView content_hide = (MyTextView) container
						.findViewById(R.id.content_hide);
				final MyTextView content_show = (MyTextView) container
						.findViewById(R.id.content_show);

				// Splits at an ASCII or full-width opening parenthesis. For "A(B)" the first part
				// "A" goes to zhong_name, and "B)" loses its last character to give "B". Without a
				// parenthesis, english_name is left unset.
				String[] title = showDataList.get(position).getQuestion()
						.split("\\(|（");

				zhong_name.setText(title[0]);
				if (title.length > 1) {
					english_name.setText(title[1].substring(0,
							title[1].length() - 1));
				}

				// The answer stays hidden until the content area is tapped. The tap swaps the
				// placeholder for this position's answer.
				content_fram.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						content_hide.setVisibility(View.GONE);
						content_show.setVisibility(View.VISIBLE);
						content_show.setText(showDataList.get(position)
								.getAswer());
					}
				});
			} else {

				// Buttons of the closing page: complete_date finishes the activity.
				container.findViewById(R.id.complete_date).setOnClickListener(
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								activity.finish();
							}
						});
				container.findViewById(R.id.more_date).setOnClickListener(
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// Advances only while a later entry exists. For example, with 3
								// entries and positionIntent at 2, the dialog is shown instead.
								if ((positionIntent + 1) < dataList.size()) {
									positionIntent++;
									inEnglishBean = dataList.get(positionIntent);
									inEnglishBean=databasemanager.getInEnglishBeanList(context, inEnglishBean);
									showDataList = inEnglishBean
											.getQuestionList();
									// Refills pageViews the same way initData does, so the closing
									// page stays last.
									pageViews.clear();
									for (int i = 0; i < showDataList.size(); i++) {
										pageViews.add(inflater
												.inflate(
														R.layout.top_write_viewpage_item,
														null));
									}
									pageViews
											.add(inflater
													.inflate(
															R.layout.top_write_viewpage_item2,
															null));

									now_txt.setText("01");
									if (showDataList.size()<10) {
										all_txt.setText("/0" + showDataList.size());
									}else {
										all_txt.setText("/"+showDataList.size());
									}
									// Setting a fresh adapter makes the ViewPager rebuild its
									// pages from the refilled pageViews and start again at the
									// first page, which matches the "01" counter.
									adapter = new ViewPageAdapter();
									viewpage_fram.setAdapter(adapter);
									String title = topTitle+" "+inEnglishBean.getName();
									tv_title.setText(title);
								} else {
									// The dialog is built and wired once, the first time the end
									// is reached; later taps only show the same instance again.
									if (customDialog == null) {
										customDialog = CustomDialog
												.getInstance(context);
										customDialog.setTitle("已完成最后一个Part")
												.setContent("没有下一组了，点击返回列表。")
												.setBootomLeft("取消")
												.setBootomRight("返回列表")
												.show();
										customDialog
												.setLeftClick(new View.OnClickListener() {

													@Override
													public void onClick(View v) {
														customDialog.dismiss();
													}
												});
										customDialog
												.setRightClick(new View.OnClickListener() {

													@Override
													public void onClick(View v) {
														activity.finish();
													}
												});
									} else {
										customDialog.show();
									}
								}
							}
						});
			}
			// Returns the view itself as the page key that isViewFromObject matches.
			return pageViews.get(position);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}
	}
}
