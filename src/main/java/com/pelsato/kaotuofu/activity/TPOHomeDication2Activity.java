/*
 * Shows four tabbed pages of TPO subcategories, each page being the window of an embedded activity
 * hosted through a LocalActivityManager. onCreate ties the radio-button tab strip and the
 * ViewPager to each other, then starts a background task that loads the category lists from the
 * database. Only when that task finishes are the four pages built and attached, so the pager is
 * empty until then. Checking a tab slides an indicator image and switches the page, and swiping a
 * page clicks the matching tab, which runs the same tab handler. billList carries the loaded data
 * from the background task to the page builder and is cleared once the pages hold it.
 */
package com.pelsato.kaotuofu.activity;

import android.annotation.SuppressLint;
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

import com.pelsato.kaotuofu.BaseActivity;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.db.SecondLevelDataBase;
import com.pelsato.kaotuofu.entity.SecondClassification;
import com.pelsato.kaotuofu.myview.GifView;
import com.pelsato.kaotuofu.util.Constant;

import java.util.ArrayList;

/**
 * TPO详细分类界面
 */
public class TPOHomeDication2Activity extends BaseActivity implements
		RadioGroup.OnCheckedChangeListener, View.OnClickListener {

	private RadioGroup mRadioGroup2;
	private RadioButton mRadioButton_1, mRadioButton_2, mRadioButton_3,
			mRadioButton_4, mRadioButton_5;
	private ImageView mImageView2;
	private ViewPager mViewPager2;
	private ArrayList<View> mViews2;
	/**
	 * Hosts the embedded page activities; it must receive this activity's create and destroy
	 * dispatches, which onCreate and onDestroy forward.
	 */
	LocalActivityManager manager = null;
	/**
	 * Left position, in pixels from a dimension resource, of the checked tab; it is the start of
	 * the next indicator slide and the base of the scroll offset.
	 */
	private float mCurrentCheckedRadioLeft2;
	private HorizontalScrollView horizontalScrollView2;
	ImageButton back_button;
	TextView tpo_item_textview;
	/**
	 * The outer list holds one inner list per page, indexed 0 to 3; pagerLoading fills it on a
	 * worker thread, and it is set back to null once the pages are built.
	 */
	ArrayList<ArrayList<SecondClassification>> billList = null;
	private RelativeLayout rl_loading;
	private GifView loading;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tpo_home_dication2);
		

		// Passing true puts the manager in single mode, where only one embedded activity is
		// resumed at a time; dispatchCreate hands the saved state on to the embedded activities.
		manager = new LocalActivityManager(this, true);
		manager.dispatchCreate(savedInstanceState);

		// Views must be found before listeners are attached, and the listener must be attached
		// before the first tab is checked, because setChecked below already fires
		// onCheckedChanged, which uses these views.
		iniController();

		iniListener2();
		// This fires onCheckedChanged for btn_1 while mCurrentCheckedRadioLeft2 is still 0, so the
		// indicator slides from 0 to the rdo1 position plus 30.
		mRadioButton_1.setChecked(true);
		// The pager has no adapter yet; the real starting page is set in onPostExecute from the
		// "item" extra.
		mViewPager2.setCurrentItem(0);
		mCurrentCheckedRadioLeft2 = getCurrentCheckedRadioLeft2();
		back_button = (ImageButton) findViewById(R.id.back_button);
		tpo_item_textview = (TextView) findViewById(R.id.textview_title);
		tpo_item_textview.setText("TPO分类精听");
		back_button.setOnClickListener(this);
		rl_loading = (RelativeLayout) findViewById(R.id.rl_loading);
		loading = (GifView) findViewById(R.id.loading);
		loading.setMovieResource(R.raw.loading);
		// Loading runs on the shared thread pool so the database query stays off the main thread;
		// the loading views set up just above are hidden when it completes.
		new pagerLoading().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
	}

	@Override
	protected void onDestroy() {
		// Passing whether the host is finishing lets the embedded page activities be destroyed
		// along with it.
		manager.dispatchDestroy(isFinishing());
		super.onDestroy();
	}

	/**
	 * Starts the embedded activity under the given id and uses the decor view of its window as a
	 * whole page.
	 */
	private View getView(String id, Intent intent) {
		return manager.startActivity(id, intent).getDecorView();
	}

	/**
	 * Must run only after billList is loaded: it reads indices 0 to 3, so the list needs at least
	 * four entries or get throws IndexOutOfBoundsException. Page order b, c, d, e matches tabs
	 * btn_1 to btn_4 and pager positions 0 to 3.
	 */
	private void iniVariable2() {

		Intent intent1 = new Intent(this, TPOClass1Activity.class);
		Intent intent2 = new Intent(this, TPOClass2Activity.class);
		Intent intent3 = new Intent(this, TPOClass3Activity.class);
		Intent intent4 = new Intent(this, TPOClass4Activity.class);

		intent1.putExtra("is_dication", "0");
		intent2.putExtra("is_dication", "0");
		intent3.putExtra("is_dication", "0");
		intent4.putExtra("is_dication", "0");
		intent1.putExtra("secondClassificationList", billList.get(0));
		intent2.putExtra("secondClassificationList", billList.get(1));
		intent3.putExtra("secondClassificationList", billList.get(2));
		intent4.putExtra("secondClassificationList", billList.get(3));

		mViews2 = new ArrayList<View>();
		mViews2.add(getView("b", intent1));
		mViews2.add(getView("c", intent2));
		mViews2.add(getView("d", intent3));
		mViews2.add(getView("e", intent4));

		// The adapter is set last, after all four views exist, since its count is mViews2.size().
		mViewPager2.setAdapter(new MyPagerAdapter2());

	}

	@SuppressLint("NewApi")
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each branch adds its own pixel offset (30, 50, 70, 100) to the tab's dimension as the
		// end of the slide, and fillAfter keeps the indicator there after the 80 ms animation.
		AnimationSet animationSet = new AnimationSet(true);
		Log.i("zj", "checkedid=" + checkedId);
		if (checkedId == R.id.btn_1) {
			TranslateAnimation translateAnimation = new TranslateAnimation(
					mCurrentCheckedRadioLeft2, getResources().getDimension(
							R.dimen.rdo1) + 30f, 0, 0f);
			animationSet.addAnimation(translateAnimation);
			animationSet.setFillBefore(false);
			animationSet.setFillAfter(true);
			animationSet.setDuration(80);
			mImageView2.startAnimation(animationSet);
			mViewPager2.setCurrentItem(0);
		} else if (checkedId == R.id.btn_2) {
			TranslateAnimation translateAnimation = new TranslateAnimation(
					mCurrentCheckedRadioLeft2, getResources().getDimension(
							R.dimen.rdo2) + 50f, 0, 0f);
			animationSet.addAnimation(translateAnimation);
			animationSet.setFillBefore(false);
			animationSet.setFillAfter(true);
			animationSet.setDuration(80);
			mImageView2.startAnimation(animationSet);
			mViewPager2.setCurrentItem(1);
		} else if (checkedId == R.id.btn_3) {
			TranslateAnimation translateAnimation = new TranslateAnimation(
					mCurrentCheckedRadioLeft2, getResources().getDimension(
							R.dimen.rdo3) + 70f, 0, 0f);
			animationSet.addAnimation(translateAnimation);
			animationSet.setFillBefore(false);
			animationSet.setFillAfter(true);
			animationSet.setDuration(80);
			mImageView2.startAnimation(animationSet);
			mViewPager2.setCurrentItem(2);
		} else if (checkedId == R.id.btn_4) {
			TranslateAnimation translateAnimation = new TranslateAnimation(
					mCurrentCheckedRadioLeft2, getResources().getDimension(
							R.dimen.rdo4) + 100f, 0, 0f);
			animationSet.addAnimation(translateAnimation);
			animationSet.setFillBefore(false);
			animationSet.setFillAfter(true);
			animationSet.setDuration(80);
			mImageView2.startAnimation(animationSet);
			mViewPager2.setCurrentItem(3);
		}

		// Refreshed after the slide starts, so it holds the new tab's plain dimension without the
		// extra offset, and the next slide starts from that value. The scroll x is this value
		// minus rdo2, e.g. rdo3 - rdo2 for the third tab.
		mCurrentCheckedRadioLeft2 = getCurrentCheckedRadioLeft2();
		horizontalScrollView2.smoothScrollTo(
				(int) mCurrentCheckedRadioLeft2
						- (int) getResources().getDimension(R.dimen.rdo2), 0);
	}

	/**
	 * Returns the dimension of the first checked tab, checked in order 1 to 4, or 0 when none is
	 * checked.
	 */
	private float getCurrentCheckedRadioLeft2() {
		if (mRadioButton_1.isChecked()) {
			return getResources().getDimension(R.dimen.rdo1);
		} else if (mRadioButton_2.isChecked()) {
			return getResources().getDimension(R.dimen.rdo2);
		} else if (mRadioButton_3.isChecked()) {
			return getResources().getDimension(R.dimen.rdo3);
		} else if (mRadioButton_4.isChecked()) {
			return getResources().getDimension(R.dimen.rdo4);
		} else {
			return 0f;
		}
	}

	private void iniListener2() {
		mRadioGroup2.setOnCheckedChangeListener(this);
		mViewPager2.setOnPageChangeListener(new MyPagerOnPageChangeListener());

	}

	private void iniController() {
		mRadioGroup2 = (RadioGroup) findViewById(R.id.radioGroup2);
		mRadioButton_1 = (RadioButton) findViewById(R.id.btn_1);
		mRadioButton_2 = (RadioButton) findViewById(R.id.btn_2);
		mRadioButton_3 = (RadioButton) findViewById(R.id.btn_3);
		mRadioButton_4 = (RadioButton) findViewById(R.id.btn_4);

		mImageView2 = (ImageView) findViewById(R.id.img2);
		horizontalScrollView2 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView2);

		mViewPager2 = (ViewPager) findViewById(R.id.pager2);

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.back_button:
			finish();
			break;

		}

	}

	/**
	 * Pages are the prebuilt views in mViews2, so instantiateItem only attaches the view at that
	 * position and returns it as its key, and destroyItem only detaches it while the list keeps it
	 * for reuse. isViewFromObject therefore compares by identity, and saveState returns null so no
	 * pager state is kept.
	 */
	private class MyPagerAdapter2 extends PagerAdapter {

		@Override
		public void destroyItem(View container, int position, Object object) {

			((ViewPager) container).removeView(mViews2.get(position));
		}

		@Override
		public void finishUpdate(View container) {

		}

		@Override
		public int getCount() {

			return mViews2.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {

			((ViewPager) container).addView(mViews2.get(position));

			return mViews2.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {

			return view == object;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {

		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}

	}

	private class MyPagerOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		/**
		 * Syncs the tab with a swipe by clicking the matching radio button, which fires
		 * onCheckedChanged and calls setCurrentItem for the page already shown. When the change
		 * came from a tab, that tab is already checked, and clicking a checked RadioButton leaves
		 * it checked, so no further change event fires and the round trip ends.
		 */
		@Override
		public void onPageSelected(int position) {

			if (position == 0) {
				mRadioButton_1.performClick();
			} else if (position == 1) {
				mRadioButton_2.performClick();
			} else if (position == 2) {
				mRadioButton_3.performClick();
			} else if (position == 3) {
				mRadioButton_4.performClick();
			}

		}

	}
	
	public class pagerLoading extends AsyncTask<String, String, ArrayList<ArrayList<SecondClassification>>>{

		@Override
		protected ArrayList<ArrayList<SecondClassification>> doInBackground(
				String... params) {
			// The result is stored in the field as well as returned; onPostExecute reads the
			// field, not its result parameter.
			billList = new SecondLevelDataBase(TPOHomeDication2Activity.this).getSecondClassificationListByFirst("1","1", "0");
			return billList;
		}
		
		@Override
		protected void onPostExecute(
				ArrayList<ArrayList<SecondClassification>> result) {
			super.onPostExecute(result);
			// Builds the pages, then moves to the page from the "item" extra, defaulting to 0, and
			// the page-change listener checks the matching tab.
			iniVariable2();
			mViewPager2.setCurrentItem(getIntent().getIntExtra("item", 0));
			loading.setVisibility(View.GONE);
			rl_loading.setVisibility(View.GONE);
			// The pages now hold their sublists through intent extras, so the shared list is
			// dropped; Constant.readList is cleared here too.
			billList = null;
			Constant.readList = null;
		}
		
	}

}
