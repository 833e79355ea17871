/*
 * Shows a seven-tab screen: a RadioGroup of tabs inside a horizontal scroll view sits above a
 * ViewPager, and each page is the decor view of a child activity run by a LocalActivityManager.
 * onCreate binds the views and listeners, then starts an AsyncTask that reads a list of lists from
 * SecondLevelDataBase off the main thread. Its onPostExecute builds the seven pages, opens the
 * page named by the "item" extra and hides the loading animation. Tab checks and page swipes drive
 * each other, and mCurrentCheckedRadioLeft2 carries the indicator offset between them.
 */
package com.pelsato.kaotuofu.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.db.SecondLevelDataBase;
import com.pelsato.kaotuofu.entity.SecondClassification;
import com.pelsato.kaotuofu.myview.GifView;
import com.pelsato.kaotuofu.util.Constant;

import java.util.ArrayList;

public class SSSHomeDicationActivity extends Activity implements
		RadioGroup.OnCheckedChangeListener, View.OnClickListener {

	/**
	 * 顶部分类标签的控件
	 */
	private RadioGroup mRadioGroup2;
	private RadioButton mRadioButton_1;
	private RadioButton mRadioButton_2;
	private RadioButton mRadioButton_3;
	private RadioButton mRadioButton_4;
	private RadioButton mRadioButton_5;
	private RadioButton mRadioButton_6;
	private RadioButton mRadioButton_7;

	private HorizontalScrollView horizontalScrollView2;
	private ImageView mImageView2;
	private float mCurrentCheckedRadioLeft2;// 当前被选中的RadioButton距离左侧的距离
	private ViewPager mViewPager2;// 内容区域
	private ArrayList<View> mViews2;
	/**
	 * Hosts the seven child activities whose windows become the pager pages; the dispatch calls in
	 * onCreate and onDestroy pass the host's lifecycle on to them.
	 */
	LocalActivityManager manager = null;
	TextView tpo_item_textview;
	ImageButton tpo_back_Layout;
	private RelativeLayout rl_loading;
	private GifView loading;
	/**
	 * Written by the background task, read by iniVariable2 on the main thread, then set back to
	 * null once the pages hold their data; it must have at least seven entries, since index 6 is
	 * read.
	 */
	ArrayList<ArrayList<SecondClassification>> billList = null;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.sss_home);
		manager = new LocalActivityManager(this, true);
		// Must come before any startActivity on the manager, so getView can only be used after
		// this point.
		manager.dispatchCreate(savedInstanceState);
		iniController();
		iniListener2();
		// The listener was registered on the line above, so this check already runs
		// onCheckedChanged, sliding the indicator from the field's default 0 to the rdo1 position.
		mRadioButton_1.setChecked(true);
		mViewPager2.setCurrentItem(0);
		mCurrentCheckedRadioLeft2 = getCurrentCheckedRadioLeft2();
		tpo_back_Layout = (ImageButton) this.findViewById(R.id.back_button);
		tpo_item_textview = (TextView) this.findViewById(R.id.textview_title);
		tpo_item_textview.setText("精听-SSS");
		tpo_back_Layout.setOnClickListener(this);
		rl_loading = (RelativeLayout) this.findViewById(R.id.rl_loading);
		loading = (GifView) this.findViewById(R.id.loading);
		loading.setMovieResource(R.raw.loading);
		// The thread pool executor lets the query run alongside other tasks instead of queuing
		// behind them; the empty string argument is ignored by doInBackground.
		new pagerLoading().executeOnExecutor(
				AsyncTask.THREAD_POOL_EXECUTOR, "");
	}

	@Override
	protected void onDestroy() {
		// Passes whether the host is finishing, so the child activities are torn down along with
		// it.
		manager.dispatchDestroy(isFinishing());
		super.onDestroy();
	}

	/**
	 * Starts the child activity under the given id, or reuses the one already running under it,
	 * and returns the root view of its window to use as a page.
	 */
	private View getView(String id, Intent intent) {
		return manager.startActivity(id, intent).getDecorView();
	}

	/**
	 * Runs only after billList is filled; it gives child i the list at index i-1 together with the
	 * same "is_dication" value, then installs the adapter.
	 */
	private void iniVariable2() {
		Intent intent1 = new Intent(this, SSSClass1Activity.class);
		Intent intent2 = new Intent(this, SSSClass2Activity.class);
		Intent intent3 = new Intent(this, SSSClass3Activity.class);
		Intent intent4 = new Intent(this, SSSClass4Activity.class);
		Intent intent5 = new Intent(this, SSSClass5Activity.class);
		Intent intent6 = new Intent(this, SSSClass6Activity.class);
		Intent intent7 = new Intent(this, SSSClass7Activity.class);
		intent1.putExtra("is_dication", "0");
		intent2.putExtra("is_dication", "0");
		intent3.putExtra("is_dication", "0");
		intent4.putExtra("is_dication", "0");
		intent5.putExtra("is_dication", "0");
		intent6.putExtra("is_dication", "0");
		intent7.putExtra("is_dication", "0");
		intent1.putExtra("secondClassificationList", billList.get(0));
		intent2.putExtra("secondClassificationList", billList.get(1));
		intent3.putExtra("secondClassificationList", billList.get(2));
		intent4.putExtra("secondClassificationList", billList.get(3));
		intent5.putExtra("secondClassificationList", billList.get(4));
		intent6.putExtra("secondClassificationList", billList.get(5));
		intent7.putExtra("secondClassificationList", billList.get(6));
		// Each id is distinct, so every page gets its own child activity; the order here sets page
		// indices 0 to 6 to match btn_1 to btn_7.
		mViews2 = new ArrayList<View>();
		mViews2.add(getView("b1", intent1));
		mViews2.add(getView("c1", intent2));
		mViews2.add(getView("d1", intent3));
		mViews2.add(getView("e1", intent4));
		mViews2.add(getView("f1", intent5));
		mViews2.add(getView("g1", intent6));
		mViews2.add(getView("h1", intent7));
		mViewPager2.setAdapter(new MyPagerAdapter2());
	}

	@SuppressLint("NewApi")
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each branch builds the same 80 ms horizontal slide, from the indicator's current offset
		// to the tab's dimen; fillAfter keeps the image at the end position once the animation
		// stops.
		AnimationSet animationSet = new AnimationSet(true);
		TranslateAnimation translateAnimation;
		Log.i("zj", "checkedid=" + checkedId);
		// For example, going from tab 1 to tab 3 slides the indicator from rdo1 to rdo3 and shows
		// page 2.
		if (checkedId == R.id.btn_1) {
			translateAnimation = new TranslateAnimation(
					mCurrentCheckedRadioLeft2, this.getResources()
							.getDimension(R.dimen.rdo1), 0f, 0f);
			animationSet.addAnimation(translateAnimation);
			animationSet.setFillBefore(false);
			animationSet.setFillAfter(true);
			animationSet.setDuration(80);

			mImageView2.startAnimation(animationSet);
			// This fires onPageSelected, which clicks the tab that is already checked; the loop
			// stops there because clicking a checked RadioButton leaves it checked and reports no
			// change.
			mViewPager2.setCurrentItem(0);

		} else if (checkedId == R.id.btn_2) {
			translateAnimation = new TranslateAnimation(
					mCurrentCheckedRadioLeft2, this.getResources()
							.getDimension(R.dimen.rdo2), 0f, 0f);
			animationSet.addAnimation(translateAnimation);
			animationSet.setFillBefore(false);
			animationSet.setFillAfter(true);
			animationSet.setDuration(80);

			mImageView2.startAnimation(animationSet);
			mViewPager2.setCurrentItem(1);

		} else if (checkedId == R.id.btn_3) {
			translateAnimation = new TranslateAnimation(
					mCurrentCheckedRadioLeft2, this.getResources()
							.getDimension(R.dimen.rdo3), 0f, 0f);
			animationSet.addAnimation(translateAnimation);
			animationSet.setFillBefore(false);
			animationSet.setFillAfter(true);
			animationSet.setDuration(80);

			mImageView2.startAnimation(animationSet);
			mViewPager2.setCurrentItem(2);

		} else if (checkedId == R.id.btn_4) {
			translateAnimation = new TranslateAnimation(
					mCurrentCheckedRadioLeft2, this.getResources()
							.getDimension(R.dimen.rdo4), 0f, 0f);
			animationSet.addAnimation(translateAnimation);
			animationSet.setFillBefore(false);
			animationSet.setFillAfter(true);
			animationSet.setDuration(80);

			mImageView2.startAnimation(animationSet);
			mViewPager2.setCurrentItem(3);

		} else if (checkedId == R.id.btn_5) {
			translateAnimation = new TranslateAnimation(
					mCurrentCheckedRadioLeft2, this.getResources()
							.getDimension(R.dimen.rdo5), 0f, 0f);
			animationSet.addAnimation(translateAnimation);
			animationSet.setFillBefore(false);
			animationSet.setFillAfter(true);
			animationSet.setDuration(80);

			mImageView2.startAnimation(animationSet);
			mViewPager2.setCurrentItem(4);

		} else if (checkedId == R.id.btn_6) {
			translateAnimation = new TranslateAnimation(
					mCurrentCheckedRadioLeft2, this.getResources()
							.getDimension(R.dimen.rdo6), 0f, 0f);
			animationSet.addAnimation(translateAnimation);
			animationSet.setFillBefore(false);
			animationSet.setFillAfter(true);
			animationSet.setDuration(80);

			mImageView2.startAnimation(animationSet);
			mViewPager2.setCurrentItem(5);

		} else if (checkedId == R.id.btn_7) {
			translateAnimation = new TranslateAnimation(
					mCurrentCheckedRadioLeft2, this.getResources()
							.getDimension(R.dimen.rdo7), 0f, 0f);
			animationSet.addAnimation(translateAnimation);
			animationSet.setFillBefore(false);
			animationSet.setFillAfter(true);
			animationSet.setDuration(80);

			mImageView2.startAnimation(animationSet);
			mViewPager2.setCurrentItem(6);

		}
		// Read only after the branch so the next animation starts from the tab just chosen.
		mCurrentCheckedRadioLeft2 = getCurrentCheckedRadioLeft2();
		// Scrolls the tab strip so the checked tab sits near the start of the view; with an offset
		// of 400 and rdo3 of 300 it scrolls to 150, and the scroll view clamps negative targets to
		// 0.
		horizontalScrollView2.smoothScrollTo(
				(int) mCurrentCheckedRadioLeft2
						- (int) this.getResources().getDimension(R.dimen.rdo3) + 50,
				0);
	}

	/**
	 * Returns the dimen of the first checked button in order 1 to 7, or 0 when none is checked.
	 */
	private float getCurrentCheckedRadioLeft2() {
		float f;
		if (mRadioButton_1.isChecked()) {
			f = this.getResources().getDimension(R.dimen.rdo1);
		} else if (mRadioButton_2.isChecked()) {
			f = this.getResources().getDimension(R.dimen.rdo2);
		} else if (mRadioButton_3.isChecked()) {
			f = this.getResources().getDimension(R.dimen.rdo3);
		} else if (mRadioButton_4.isChecked()) {
			f = this.getResources().getDimension(R.dimen.rdo4);
		} else if (mRadioButton_5.isChecked()) {
			f = this.getResources().getDimension(R.dimen.rdo5);
		} else if (mRadioButton_6.isChecked()) {
			f = this.getResources().getDimension(R.dimen.rdo6);
		} else if (mRadioButton_7.isChecked()) {
			f = this.getResources().getDimension(R.dimen.rdo7);
		} else {
			f = 0;
		}
		return f;
	}

	private void iniListener2() {
		mRadioGroup2.setOnCheckedChangeListener(this);
		// The page listener feeds swipes back into the tabs, closing the two-way link with
		// onCheckedChanged.
		mViewPager2.setOnPageChangeListener(new MyPagerOnPageChangeListener());
	}

	// 获取页面中的控件
	private void iniController() {
		mRadioGroup2 = (RadioGroup) findViewById(R.id.radioGroup2);
		mRadioButton_1 = (RadioButton) findViewById(R.id.btn_1);
		mRadioButton_2 = (RadioButton) findViewById(R.id.btn_2);
		mRadioButton_3 = (RadioButton) findViewById(R.id.btn_3);
		mRadioButton_4 = (RadioButton) findViewById(R.id.btn_4);
		mRadioButton_5 = (RadioButton) findViewById(R.id.btn_5);
		mRadioButton_6 = (RadioButton) findViewById(R.id.btn_6);
		mRadioButton_7 = (RadioButton) findViewById(R.id.btn_7);
		mImageView2 = (ImageView) findViewById(R.id.img2);

		horizontalScrollView2 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView2);
		mViewPager2 = (ViewPager) findViewById(R.id.pager2);
	}

	/**
	 * 滑动切换页面时同步选中对应的标签
	 */
	private class MyPagerOnPageChangeListener implements
			ViewPager.OnPageChangeListener {
		
		/**
		 * The scroll callbacks are left empty; only a settled page selection matters here.
		 */
		public void onPageScrollStateChanged(int arg0) {

		}
		
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		
		/**
		 * Turns a swiped-to page into a tab click so the indicator follows; an index above 6
		 * matches no tab and is ignored.
		 */
		public void onPageSelected(int index) {
			if (index == 0) {
				mRadioButton_1.performClick();
			} else if (index == 1) {
				mRadioButton_2.performClick();
			} else if(index==2){
				mRadioButton_3.performClick();
			} else if(index==3){
				mRadioButton_4.performClick();
			} else if(index==4){
				mRadioButton_5.performClick();
			} else if(index==5){
				mRadioButton_6.performClick();
			} else if(index==6){
				mRadioButton_7.performClick();
			}
		}
	}

	/**
	 * 下面对应内容的滑动区域的适配器
	 */
	private class MyPagerAdapter2 extends PagerAdapter {

		
		/**
		 * Only detaches the view; it stays in mViews2, so instantiateItem can attach the same
		 * child view again later.
		 */
		public void destroyItem(View v, int position, Object obj) {
			((ViewPager) v).removeView(mViews2.get(position));
		}

		
		public void finishUpdate(View container) {
		}

		
		public int getCount() {
			return mViews2.size();
		}

		
		/**
		 * The page view itself is returned as the key, which is why isViewFromObject compares by
		 * identity.
		 */
		public Object instantiateItem(View v, int position) {
			((ViewPager) v).addView(mViews2.get(position));
			return mViews2.get(position);
		}

		
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

	
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		
		/**
		 * Returning null means the pager keeps no adapter state across recreation.
		 */
		public Parcelable saveState() {
			return null;
		}

		
		public void startUpdate(View container) {
		}
	}

	
	/**
	 * Only the back button reacts; it closes this screen, and onDestroy then tears down the child
	 * activities.
	 */
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_button:
			finish();
			break;
		default:
			break;
		}
	}

	public class pagerLoading
			extends
			AsyncTask<String, String, ArrayList<ArrayList<SecondClassification>>> {

		protected ArrayList<ArrayList<SecondClassification>> doInBackground(
				String... pars) {
			// The result is written to the field as well as returned, and onPostExecute reads the
			// field through iniVariable2 rather than its result parameter.
			billList = new SecondLevelDataBase(
					SSSHomeDicationActivity.this).getSecondClassificationListByFirst1(
					"3", "61", "0");
			return billList;
		}

		protected void onPostExecute(ArrayList<ArrayList<SecondClassification>> result) {
			super.onPostExecute(result);
			iniVariable2();
			// For a nonzero "item" extra this switches the page, which through onPageSelected also
			// checks the matching tab and moves the indicator.
			mViewPager2.setCurrentItem(getIntent().getIntExtra("item", 0));
			loading.setVisibility(View.GONE);
			rl_loading.setVisibility(View.GONE);
			// The child activities already received their lists through their intents, so the
			// local reference is dropped here.
			billList = null;
			Constant.readList = null;
		}

	}

}
