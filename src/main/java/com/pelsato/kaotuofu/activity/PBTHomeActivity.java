/*
 * Shows eight categories as swipeable pages under a scrollable strip of eight radio tabs, each
 * page being the window of a child activity hosted by a LocalActivityManager. onCreate finds the
 * controls, registers the tab and page listeners, and starts an AsyncTask that reads grouped
 * classification lists from the database on a pool thread. Its onPostExecute builds the eight
 * child activities and the pager adapter, then hides the loading GIF. Tabs and pages drive each
 * other: checking a tab slides an indicator image and moves the pager, and selecting a page clicks
 * the matching tab. mCurrentCheckedRadioLeft2 holds the indicator's current x offset, which starts
 * the next slide.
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

public class PBTHomeActivity extends Activity implements RadioGroup.OnCheckedChangeListener,View.OnClickListener{
	ImageButton tpo_back_Layout;
	TextView tpo_item_textview;
	private ImageView mImageView2;
	private HorizontalScrollView horizontalScrollView2;
	LocalActivityManager manager = null;
	private ViewPager mViewPager2;
	private ArrayList<View> mViews2;
	private RadioGroup mRadioGroup2;
	private RadioButton mRadioButton_1;
	private RadioButton  mRadioButton_2;
	private RadioButton mRadioButton_3;
	private RadioButton mRadioButton_4;
	private RadioButton  mRadioButton_5;
	private RadioButton mRadioButton_6;
	private RadioButton mRadioButton_7;
	private RadioButton mRadioButton_8;
	/**
	 * X offset of the indicator image under the checked tab, taken from the rdo1 to rdo8
	 * dimensions; it is the start point of the next TranslateAnimation.
	 */
	private float mCurrentCheckedRadioLeft2;
	/**
	 * Filled on the background thread and read by iniVariable2 on the UI thread, then set back to
	 * null once the intents carry its groups.
	 */
	ArrayList<ArrayList<SecondClassification>> billList=null;
	private RelativeLayout rl_loading;
	private GifView loading;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pbt_home);
		// Single mode is on; dispatchCreate hands the saved state to the hosted child activities,
		// so it must run before any child is started.
		manager = new LocalActivityManager(this, true);
		manager.dispatchCreate(savedInstanceState);
		iniController();
		iniListener2();
		// The listeners are already registered, so this check runs onCheckedChanged once before
		// the pager has an adapter.
		this.mRadioButton_1.setChecked(true);
		this.mViewPager2.setCurrentItem(0);
		this.mCurrentCheckedRadioLeft2=getCurrentCheckedRadioLeft2();
		tpo_back_Layout=(ImageButton) findViewById(R.id.back_button);
		tpo_item_textview=(TextView) findViewById(R.id.textview_title);
		tpo_item_textview.setText("PBT老托Part C");
		tpo_back_Layout.setOnClickListener(this);
		rl_loading = (RelativeLayout) findViewById(R.id.rl_loading);
		loading = (GifView) findViewById(R.id.loading);
		loading.setMovieResource(R.raw.loading);
		new pagerLoading().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
	}

	@Override
	protected void onDestroy() {
		// Passes whether this activity is finishing, so the hosted children are torn down together
		// with it.
		manager.dispatchDestroy(isFinishing());
		super.onDestroy();
	}

	/**
	 * Starts or reuses the child activity under the given id and returns its decor view, which
	 * becomes one pager page.
	 */
	private View getView(String id, Intent intent) {
		return manager.startActivity(id, intent).getDecorView();
	}
	/**初始化控件*/
	private void iniVariable2(){
		// Runs only after billList is loaded, and it needs at least eight groups: group k goes to
		// PBTClass(k+1)Activity and so to page k.
		Intent i1=new Intent(this, PBTClass1Activity.class);
		Intent i2=new Intent(this, PBTClass2Activity.class);
		Intent i3=new Intent(this, PBTClass3Activity.class);
		Intent i4=new Intent(this, PBTClass4Activity.class);
		Intent i5=new Intent(this, PBTClass5Activity.class);
		Intent i6=new Intent(this, PBTClass6Activity.class);
		Intent i7=new Intent(this, PBTClass7Activity.class);
		Intent i8=new Intent(this, PBTClass8Activity.class);
		i1.putExtra("is_dication", "1");
		i2.putExtra("is_dication", "1");
		i3.putExtra("is_dication", "1");
		i4.putExtra("is_dication", "1");
		i5.putExtra("is_dication", "1");
		i6.putExtra("is_dication", "1");
		i7.putExtra("is_dication", "1");
		i8.putExtra("is_dication", "1");
		i1.putExtra("secondClassificationList", billList.get(0));
		i2.putExtra("secondClassificationList", billList.get(1));
		i3.putExtra("secondClassificationList", billList.get(2));
		i4.putExtra("secondClassificationList", billList.get(3));
		i5.putExtra("secondClassificationList", billList.get(4));
		i6.putExtra("secondClassificationList", billList.get(5));
		i7.putExtra("secondClassificationList", billList.get(6));
		i8.putExtra("secondClassificationList", billList.get(7));
		// The order of adds fixes the page index, so page 0 is the "b" child built from
		// billList.get(0); the ids differ so each child is hosted separately.
		mViews2=new ArrayList<View>();
		mViews2.add(getView("b",i1));
		mViews2.add(getView("c",i2));
		mViews2.add(getView("d",i3));
		mViews2.add(getView("e",i4));
		mViews2.add(getView("f",i5));
		mViews2.add(getView("g",i6));
		mViews2.add(getView("h",i7));
		mViews2.add(getView("i",i8));
		mViewPager2.setAdapter(new MyPagerAdapter2());
	}
	/**初始化顶部控件*/
	private void iniController(){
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

	/**初始化点击监听器*/
	private void iniListener2(){
		mRadioGroup2.setOnCheckedChangeListener(this);
		mViewPager2.setOnPageChangeListener(new MyPagerOnPageChangeListener());
	}

	/**获取偏移量*/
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
		} else if (mRadioButton_6.isChecked()) {
			return getResources().getDimension(R.dimen.rdo6);
		} else if (mRadioButton_7.isChecked()) {
			return getResources().getDimension(R.dimen.rdo7);
		} else if (mRadioButton_8.isChecked()) {
			return getResources().getDimension(R.dimen.rdo8);
		}
		return 0;
	}
	@SuppressLint("NewApi")
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each branch slides the indicator from the previous offset to the chosen tab's offset in
		// 80 ms, with fillAfter keeping it drawn at the end point because the animation does not
		// move the view itself; it then shows page index equal to the tab number minus one.
		TranslateAnimation _TranslateAnimation;
		final AnimationSet _AnimationSet = new AnimationSet(true);
		Log.i("zj", "checkedid="+checkedId);
		if (checkedId == R.id.btn_1) {
			_TranslateAnimation = new TranslateAnimation(mCurrentCheckedRadioLeft2, getResources().getDimension(R.dimen.rdo1), 0f, 0f);
			_AnimationSet.addAnimation(_TranslateAnimation);
			_AnimationSet.setFillBefore(false);
			_AnimationSet.setFillAfter(true);
			_AnimationSet.setDuration(80);
			mImageView2.startAnimation(_AnimationSet);
			mViewPager2.setCurrentItem(0);
		} else if (checkedId == R.id.btn_2) {
			_TranslateAnimation = new TranslateAnimation(mCurrentCheckedRadioLeft2, getResources().getDimension(R.dimen.rdo2), 0f, 0f);
			_AnimationSet.addAnimation(_TranslateAnimation);
			_AnimationSet.setFillBefore(false);
			_AnimationSet.setFillAfter(true);
			_AnimationSet.setDuration(80);
			mImageView2.startAnimation(_AnimationSet);
			mViewPager2.setCurrentItem(1);
		} else if (checkedId == R.id.btn_3) {
			_TranslateAnimation = new TranslateAnimation(mCurrentCheckedRadioLeft2, getResources().getDimension(R.dimen.rdo3), 0f, 0f);
			_AnimationSet.addAnimation(_TranslateAnimation);
			_AnimationSet.setFillBefore(false);
			_AnimationSet.setFillAfter(true);
			_AnimationSet.setDuration(80);
			mImageView2.startAnimation(_AnimationSet);
			mViewPager2.setCurrentItem(2);
		} else if (checkedId == R.id.btn_4) {
			_TranslateAnimation = new TranslateAnimation(mCurrentCheckedRadioLeft2, getResources().getDimension(R.dimen.rdo4), 0f, 0f);
			_AnimationSet.addAnimation(_TranslateAnimation);
			_AnimationSet.setFillBefore(false);
			_AnimationSet.setFillAfter(true);
			_AnimationSet.setDuration(80);
			mImageView2.startAnimation(_AnimationSet);
			mViewPager2.setCurrentItem(3);
		}else if (checkedId == R.id.btn_5) {
			_TranslateAnimation = new TranslateAnimation(mCurrentCheckedRadioLeft2, getResources().getDimension(R.dimen.rdo5), 0f, 0f);
			_AnimationSet.addAnimation(_TranslateAnimation);
			_AnimationSet.setFillBefore(false);
			_AnimationSet.setFillAfter(true);
			_AnimationSet.setDuration(80);
			mImageView2.startAnimation(_AnimationSet);
			mViewPager2.setCurrentItem(4);
		}else if (checkedId == R.id.btn_6) {
			_TranslateAnimation = new TranslateAnimation(mCurrentCheckedRadioLeft2, getResources().getDimension(R.dimen.rdo6), 0f, 0f);
			_AnimationSet.addAnimation(_TranslateAnimation);
			_AnimationSet.setFillBefore(false);
			_AnimationSet.setFillAfter(true);
			_AnimationSet.setDuration(80);
			mImageView2.startAnimation(_AnimationSet);
			mViewPager2.setCurrentItem(5);
		}else if (checkedId == R.id.btn_7) {
			_TranslateAnimation = new TranslateAnimation(mCurrentCheckedRadioLeft2, getResources().getDimension(R.dimen.rdo7), 0f, 0f);
			_AnimationSet.addAnimation(_TranslateAnimation);
			_AnimationSet.setFillBefore(false);
			_AnimationSet.setFillAfter(true);
			_AnimationSet.setDuration(80);
			mImageView2.startAnimation(_AnimationSet);
			mViewPager2.setCurrentItem(6);
		}else if (checkedId == R.id.btn_8) {
			_TranslateAnimation = new TranslateAnimation(mCurrentCheckedRadioLeft2, getResources().getDimension(R.dimen.rdo8), 0f, 0f);
			_AnimationSet.addAnimation(_TranslateAnimation);
			_AnimationSet.setFillBefore(false);
			_AnimationSet.setFillAfter(true);
			_AnimationSet.setDuration(80);
			mImageView2.startAnimation(_AnimationSet);
			mViewPager2.setCurrentItem(7);
		}
		// Refreshes the stored offset so the next slide starts where this one ended.
		mCurrentCheckedRadioLeft2 = getCurrentCheckedRadioLeft2();
		// Scrolls the strip to the tab offset minus rdo3 plus 50 pixels; for example an offset of
		// 400 with rdo3 at 200 scrolls to 250, and a negative target leaves the strip at its left
		// edge.
		horizontalScrollView2.smoothScrollTo((int) mCurrentCheckedRadioLeft2
				- (int) getResources().getDimension(R.dimen.rdo3)+50, 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The title bar's back button closes this activity, and onDestroy then destroys the hosted
		// children.
		case R.id.back_button:
			finish();
			break;

		default:
			break;
		}

	}

	/**PagerAdapter*/
	private class MyPagerAdapter2 extends PagerAdapter {

		/**
		 * Only detaches the view; the list keeps every page view for the activity's lifetime, so
		 * instantiateItem can attach the same view again.
		 */
		@Override
		public void destroyItem(View v, int position, Object obj) {
			((ViewPager) v).removeView(mViews2.get(position));
		}

		@Override
		public void finishUpdate(View arg0) {
		}

		@Override
		public int getCount() {
			// Always eight once iniVariable2 has run.
			return mViews2.size();
		}

		/**
		 * Returns the page view itself as the key, which lets isViewFromObject compare by
		 * identity.
		 */
		@Override
		public Object instantiateItem(View v, int position) {
			((ViewPager) v).addView(mViews2.get(position));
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
			// No pager state is saved, and restoreState ignores what it receives.
			return null;
		}

		@Override
		public void startUpdate(View arg0) {

		}
	}

	/**监听*/
	private class MyPagerOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		/**
		 * Clicking the tab checks it, which runs onCheckedChanged and asks the pager for the page
		 * it already shows; positions outside 0 to 7 are ignored.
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
			}else if (position == 4) {
				mRadioButton_5.performClick();
			}else if (position == 5) {
				mRadioButton_6.performClick();
			}else if (position == 6) {
				mRadioButton_7.performClick();
			}else if (position == 7) {
				mRadioButton_8.performClick();
			}
		}
	}

	/**异步加载数据*/
	public class pagerLoading extends AsyncTask<String, String, ArrayList<ArrayList<SecondClassification>>> {

		@Override
		protected ArrayList<ArrayList<SecondClassification>> doInBackground(String... params) {
			// Runs on a pool thread and writes the shared field directly; the execute argument is
			// unused.
			billList=new SecondLevelDataBase(PBTHomeActivity.this).getSecondClassificationListByFirst("2", "30", "1");
			return billList;
		}
		@Override
		protected void onPostExecute(ArrayList<ArrayList<SecondClassification>> result) {
			super.onPostExecute(result);
			// Runs on the UI thread, so the hosted child views can be built here, after the data
			// has arrived.
			iniVariable2();
			// Opens the page from the launching intent's "item" extra, or page 0, which also
			// checks the matching tab through onPageSelected.
			mViewPager2.setCurrentItem(getIntent().getIntExtra("item", 0));
			loading.setVisibility(View.GONE);
			rl_loading.setVisibility(View.GONE);
			// Both lists are dropped once the intents hold the groups; Constant.readList is
			// cleared here as well.
			billList=null;
			Constant.readList=null;
		}
	}
}
