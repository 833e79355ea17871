/*
 * Shows eight child activities as pages of a ViewPager, under a RadioGroup tab strip with an
 * underline image that slides to the checked tab. onCreate finds the views, attaches listeners and
 * starts a background task that loads grouped lists from the database. When the task finishes, its
 * onPostExecute starts one child activity per group through the LocalActivityManager and uses
 * their window views as the pages. It then hides the loading overlay. The tabs and the pager drive
 * each other: checking a radio button moves the pager, and selecting a page clicks the matching
 * radio button.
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

public class PBTHomeDicationActivity extends Activity implements
		RadioGroup.OnCheckedChangeListener, View.OnClickListener {

	/**
	 * Hosts the embedded child activities; it is created in onCreate and must receive the
	 * dispatchCreate and dispatchDestroy calls that match this activity's lifecycle.
	 */
	LocalActivityManager manager = null;
	private RadioGroup mRadioGroup2;
	private ViewPager mViewPager2;
	private ImageView mImageView2;
	private RadioButton mRadioButton_1;
	private RadioButton mRadioButton_2;
	private RadioButton mRadioButton_3;
	private RadioButton mRadioButton_4;
	private RadioButton mRadioButton_5;
	private RadioButton mRadioButton_6;
	private RadioButton mRadioButton_7;
	private RadioButton mRadioButton_8;
	private ArrayList<View> mViews2;
	/**
	 * X offset where the underline currently sits, used as the start of the next slide animation;
	 * it is refreshed after every tab change so each animation starts where the previous one
	 * ended.
	 */
	private float mCurrentCheckedRadioLeft2;
	private HorizontalScrollView horizontalScrollView2;
	ImageButton tpo_back_Layout;
	TextView tpo_item_textview;
	
	private RelativeLayout rl_loading;
	private GifView loading;
	
	/**
	 * Written by the background task and read by iniVariable2 on the UI thread; it must hold at
	 * least eight groups because indices 0 to 7 are read, and it is set back to null once the
	 * pages are built.
	 */
	ArrayList<ArrayList<SecondClassification>> billList=null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pbt_home);
		// The second argument puts the manager in single-activity mode.
		manager = new LocalActivityManager(this, true);
		manager.dispatchCreate(savedInstanceState);
		iniController();
		iniListener2();
		// The checked-change listener is already attached here, so this call can run
		// onCheckedChanged for btn_1 before the pager has an adapter.
		mRadioButton_1.setChecked(true);
		mViewPager2.setCurrentItem(0);
		// Seeds the underline start with the first tab's offset so the first tab change animates
		// from there.
		mCurrentCheckedRadioLeft2 = getCurrentCheckedRadioLeft2();
		
		tpo_back_Layout=(ImageButton) this.findViewById(R.id.back_button);
		tpo_item_textview=(TextView) this.findViewById(R.id.textview_title);
		tpo_item_textview.setText("PBT老托Part C");
		tpo_back_Layout.setOnClickListener(this);
		
		rl_loading=(RelativeLayout) findViewById(R.id.rl_loading);
		loading=(GifView) findViewById(R.id.loading);
		loading.setMovieResource(R.raw.loading);
		
		// Pages cannot be built until billList is loaded, so the database read runs on the thread
		// pool; the empty-string argument is not read by doInBackground.
		pagerLoading pl=new pagerLoading(); 
		pl.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");	
	}

	@Override
	protected void onDestroy() {
		// Passing isFinishing lets the manager destroy the embedded child activities together with
		// this one.
		manager.dispatchDestroy(isFinishing());
		super.onDestroy();
	}

	
	/**
	 * Starts the child activity registered under id, or reuses it if one is already registered,
	 * and returns its decor view to embed as a page; the distinct ids "b" to "i" keep the eight
	 * children apart.
	 */
	private View getView(String id, Intent intent) {
		return manager.startActivity(id, intent).getDecorView();
	}

	/**
	 * Must run only after billList is loaded, from onPostExecute. Group i goes to the
	 * PBTClass(i+1) activity with is_dication "0", and the order of mViews2 becomes the page order
	 * that onCheckedChanged and onPageSelected index by.
	 */
	private void iniVariable2() {

		Intent intent1 = new Intent(this, PBTClass1Activity.class);
		Intent intent2 = new Intent(this, PBTClass2Activity.class);
		Intent intent3 = new Intent(this, PBTClass3Activity.class);
		Intent intent4 = new Intent(this, PBTClass4Activity.class);
		Intent intent5 = new Intent(this, PBTClass5Activity.class);
		Intent intent6 = new Intent(this, PBTClass6Activity.class);
		Intent intent7 = new Intent(this, PBTClass7Activity.class);
		Intent intent8 = new Intent(this, PBTClass8Activity.class);
		intent1.putExtra("is_dication", "0");
		intent2.putExtra("is_dication", "0");
		intent3.putExtra("is_dication", "0");
		intent4.putExtra("is_dication", "0");
		intent5.putExtra("is_dication", "0");
		intent6.putExtra("is_dication", "0");
		intent7.putExtra("is_dication", "0");
		intent8.putExtra("is_dication", "0");
		
		intent1.putExtra("secondClassificationList", billList.get(0));
		intent2.putExtra("secondClassificationList", billList.get(1));
		intent3.putExtra("secondClassificationList", billList.get(2));
		intent4.putExtra("secondClassificationList", billList.get(3));
		intent5.putExtra("secondClassificationList", billList.get(4));
		intent6.putExtra("secondClassificationList", billList.get(5));
		intent7.putExtra("secondClassificationList", billList.get(6));
		intent8.putExtra("secondClassificationList", billList.get(7));
		
		mViews2 = new ArrayList<View>();
		mViews2.add(getView("b", intent1));
		mViews2.add(getView("c", intent2));
		mViews2.add(getView("d", intent3));
		mViews2.add(getView("e", intent4));
		mViews2.add(getView("f", intent5));
		mViews2.add(getView("g", intent6));
		mViews2.add(getView("h", intent7));
		mViews2.add(getView("i", intent8));
		// The adapter is set only after all eight views exist, because getCount and
		// instantiateItem read mViews2 directly.
		mViewPager2.setAdapter(new MyPagerAdapter2());
	}


	@SuppressLint("NewApi")
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each branch slides the underline from the previous offset to the checked tab's dimension
		// over 80 ms and then moves the pager to that tab's index. setFillAfter keeps the image
		// drawn at the end position, because the view itself does not move.
		AnimationSet animationSet = new AnimationSet(true);
		Log.i("zj", "checkedid=" + checkedId);

		TranslateAnimation translateAnimation = null;
		if (checkedId == R.id.btn_1) {
			translateAnimation = new TranslateAnimation(mCurrentCheckedRadioLeft2, getResources()
					.getDimension(R.dimen.rdo1), 0f, 0f);
			animationSet.addAnimation(translateAnimation);
			animationSet.setFillBefore(false);
			animationSet.setFillAfter(true);
			animationSet.setDuration(80);
			mImageView2.startAnimation(animationSet);
			mViewPager2.setCurrentItem(0);
		} else if (checkedId == R.id.btn_2) {
			translateAnimation = new TranslateAnimation(mCurrentCheckedRadioLeft2, getResources()
					.getDimension(R.dimen.rdo2), 0f, 0f);
			animationSet.addAnimation(translateAnimation);
			animationSet.setFillBefore(false);
			animationSet.setFillAfter(true);
			animationSet.setDuration(80);
			mImageView2.startAnimation(animationSet);
			mViewPager2.setCurrentItem(1);
		} else if (checkedId == R.id.btn_3) {
			translateAnimation = new TranslateAnimation(mCurrentCheckedRadioLeft2, getResources()
					.getDimension(R.dimen.rdo3), 0f, 0f);
			animationSet.addAnimation(translateAnimation);
			animationSet.setFillBefore(false);
			animationSet.setFillAfter(true);
			animationSet.setDuration(80);
			mImageView2.startAnimation(animationSet);
			mViewPager2.setCurrentItem(2);
		} else if (checkedId == R.id.btn_4) {
			translateAnimation = new TranslateAnimation(mCurrentCheckedRadioLeft2, getResources()
					.getDimension(R.dimen.rdo4), 0f, 0f);
			animationSet.addAnimation(translateAnimation);
			animationSet.setFillBefore(false);
			animationSet.setFillAfter(true);
			animationSet.setDuration(80);
			mImageView2.startAnimation(animationSet);
			mViewPager2.setCurrentItem(3);
		} else if (checkedId == R.id.btn_5) {
			translateAnimation = new TranslateAnimation(mCurrentCheckedRadioLeft2, getResources()
					.getDimension(R.dimen.rdo5), 0f, 0f);
			animationSet.addAnimation(translateAnimation);
			animationSet.setFillBefore(false);
			animationSet.setFillAfter(true);
			animationSet.setDuration(80);
			mImageView2.startAnimation(animationSet);
			mViewPager2.setCurrentItem(4);
		}else if (checkedId == R.id.btn_6) {
			translateAnimation = new TranslateAnimation(mCurrentCheckedRadioLeft2, getResources()
					.getDimension(R.dimen.rdo6), 0f, 0f);
			animationSet.addAnimation(translateAnimation);
			animationSet.setFillBefore(false);
			animationSet.setFillAfter(true);
			animationSet.setDuration(80);
			mImageView2.startAnimation(animationSet);
			mViewPager2.setCurrentItem(5);
		} else if (checkedId == R.id.btn_7) {
			translateAnimation = new TranslateAnimation(mCurrentCheckedRadioLeft2, getResources()
					.getDimension(R.dimen.rdo7), 0f, 0f);
			animationSet.addAnimation(translateAnimation);
			animationSet.setFillBefore(false);
			animationSet.setFillAfter(true);
			animationSet.setDuration(80);
			mImageView2.startAnimation(animationSet);
			mViewPager2.setCurrentItem(6);
		} else if (checkedId == R.id.btn_8) {
			translateAnimation = new TranslateAnimation(mCurrentCheckedRadioLeft2, getResources()
					.getDimension(R.dimen.rdo8), 0f, 0f);
			animationSet.addAnimation(translateAnimation);
			animationSet.setFillBefore(false);
			animationSet.setFillAfter(true);
			animationSet.setDuration(80);
			mImageView2.startAnimation(animationSet);
			mViewPager2.setCurrentItem(7);
		}
		// The offset is re-read from the now-checked button, and the strip is scrolled to that
		// offset minus rdo3 plus 50; for example, with rdo5 at 400 px and rdo3 at 200 px, checking
		// tab 5 scrolls to 250.
		mCurrentCheckedRadioLeft2 = getCurrentCheckedRadioLeft2();
		horizontalScrollView2.smoothScrollTo((int) mCurrentCheckedRadioLeft2
				- (int) getResources().getDimension(R.dimen.rdo3) + 50, 0);

	}

	/**
	 * Returns the offset of the first checked button, testing them in order 1 to 8, or 0f if none
	 * is checked.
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
		} else if (mRadioButton_5.isChecked()) {
			return getResources().getDimension(R.dimen.rdo5);
		}else if (mRadioButton_6.isChecked()) {
			return getResources().getDimension(R.dimen.rdo6);
		}else if (mRadioButton_7.isChecked()) {
			return getResources().getDimension(R.dimen.rdo7);
		}else if (mRadioButton_8.isChecked()) {
			return getResources().getDimension(R.dimen.rdo8);
		}
		return 0f;
	}

	/**
	 * Keeps the tabs in step when the user swipes pages: performClick checks the matching radio
	 * button, which runs onCheckedChanged; that handler then animates the underline and sets the
	 * pager to the page it already shows. Indexes outside 0 to 7 are ignored.
	 */
	private class MyPagerOnPageChangeListener implements
			ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {

			if (arg0 == 0) {
				mRadioButton_1.performClick();
			} else if (arg0 == 1) {
				mRadioButton_2.performClick();
				
			} else if (arg0 == 2) {
				mRadioButton_3.performClick();
				
			} else if (arg0 == 3) {
				mRadioButton_4.performClick();
				
			} else if (arg0 == 4) {
				mRadioButton_5.performClick();
				
			} else if (arg0 == 5) {
				mRadioButton_6.performClick();
				
			} else if (arg0 == 6) {
				mRadioButton_7.performClick();
				
			} else if (arg0 == 7) {
				mRadioButton_8.performClick();
				
			}
		}

	}

	private void iniListener2() {
		mRadioGroup2.setOnCheckedChangeListener(this);
		mViewPager2.setOnPageChangeListener(new MyPagerOnPageChangeListener());
	}

	/**
	 * Works from views that are already built: instantiateItem adds the view at the given position
	 * and returns that same view as the page key, isViewFromObject compares by identity, and
	 * destroyItem only detaches the view, which stays in mViews2 for reuse. saveState returns
	 * null, so no pager state is kept.
	 */
	private class MyPagerAdapter2 extends PagerAdapter {

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(mViews2.get(position));
		}

		@Override
		public void finishUpdate(View arg0) {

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
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {

		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View arg0) {

		}
	}

	/**
	 * Must run before iniListener2 and before any use of the radio buttons or the pager, because
	 * those fields stay null until this runs.
	 */
	private void iniController() {
		mRadioGroup2 = (RadioGroup) findViewById(R.id.radioGroup2);
		mRadioButton_1 = (RadioButton) findViewById(R.id.btn_1);
		mRadioButton_2 = (RadioButton) findViewById(R.id.btn_2);
		mRadioButton_3 = (RadioButton) findViewById(R.id.btn_3);
		mRadioButton_4 = (RadioButton) findViewById(R.id.btn_4);
		mRadioButton_5 = (RadioButton) findViewById(R.id.btn_5);
		mRadioButton_6 = (RadioButton) findViewById(R.id.btn_6);
		mRadioButton_7 = (RadioButton) findViewById(R.id.btn_7);
		mRadioButton_8 = (RadioButton) findViewById(R.id.btn_8);
		mImageView2 = (ImageView) findViewById(R.id.img2);
		horizontalScrollView2 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView2);
		mViewPager2 = (ViewPager) findViewById(R.id.pager2);
	}

	/**
	 * Only the back button is handled; it closes this screen.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			finish();
			break;
		}
	}
	
	/**
	 * doInBackground reads the database off the main thread and also stores the result in
	 * billList. onPostExecute then runs on the UI thread, builds the pages and opens the page
	 * given by the "item" extra, which defaults to 0. A non-zero item triggers onPageSelected,
	 * which checks the matching tab.
	 */
	public class pagerLoading  extends AsyncTask<String,String, ArrayList<ArrayList<SecondClassification>>>{
	
		@Override
		protected ArrayList<ArrayList<SecondClassification>> doInBackground(String... params) {
			
			SecondLevelDataBase sldb=new SecondLevelDataBase(PBTHomeDicationActivity.this);
			billList = sldb.getSecondClassificationListByFirst("2","30","0");
			return billList;
			
		}
		
		@Override
		protected void onPostExecute(ArrayList<ArrayList<SecondClassification>> result) {
			super.onPostExecute(result);
			iniVariable2();
			mViewPager2.setCurrentItem(getIntent().getIntExtra("item", 0));
			loading.setVisibility(View.GONE);
			rl_loading.setVisibility(View.GONE);
			// The lists can be dropped here because each child activity already received its own
			// group through its intent extras.
			billList=null;
			Constant.readList=null;
		}
		
	}
	

}
