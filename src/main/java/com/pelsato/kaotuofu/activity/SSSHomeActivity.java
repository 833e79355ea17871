/*
 * Shows seven tab pages in a ViewPager, each page being the window of a child activity started
 * through a LocalActivityManager, with a scrolling row of seven radio buttons above them. onCreate
 * finds the views, sets the listeners and starts a background task that reads the nested category
 * lists from the database. The pages and the adapter are built only in that task's onPostExecute.
 * A radio change slides an indicator image and switches the page, and a page swipe clicks the
 * matching radio button, so both paths end in onCheckedChanged. mCurrentCheckedRadioLeft2 is the
 * state they share, holding where the next indicator animation starts.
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

public class SSSHomeActivity extends Activity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener{

	private ViewPager mViewPager2;
	private ArrayList<View> mViews2;
	private RadioGroup mRadioGroup2;
	private RadioButton mRadioButton_1, mRadioButton_2, mRadioButton_3, mRadioButton_4, mRadioButton_5,mRadioButton_6,mRadioButton_7;
	private ImageView mImageView2;
	/**
	 * Start x of the next indicator TranslateAnimation. It is refreshed after every radio change,
	 * so each slide starts where the last one ended.
	 */
	private float mCurrentCheckedRadioLeft2;//当前被选中的RadioButton距离左侧的距离
	private HorizontalScrollView horizontalScrollView2;
	ImageButton tpo_back_Layout;
	TextView tpo_item_textview;
	LocalActivityManager manager=null;
	private RelativeLayout rl_loading;//加载框
	private GifView loading;
	/**
	 * Written by doInBackground and read by iniVariable2 on the UI thread. It must hold at least
	 * seven groups, because iniVariable2 reads indices 0 to 6.
	 */
	ArrayList<ArrayList<SecondClassification>> billList = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sss_home);
		
		// The manager hosts the embedded page activities. dispatchCreate passes the saved state on
		// and must run before getView starts any child activity.
		manager=new LocalActivityManager(this, true);
		manager.dispatchCreate(savedInstanceState);
		
		iniController();
		iniListener2();
		
		// The listener is already set, so if this changes the checked state it runs
		// onCheckedChanged. The real start page is chosen later in onPostExecute.
		mRadioButton_1.setChecked(true);
		mViewPager2.setCurrentItem(0);
		mCurrentCheckedRadioLeft2 = getCurrentCheckedRadioLeft2();
		
		tpo_back_Layout = (ImageButton) findViewById(R.id.back_button);
		tpo_item_textview = (TextView) findViewById(R.id.textview_title);
		tpo_item_textview.setText("精听-SSS");
		tpo_back_Layout.setOnClickListener(this);
		
		//加载框
		rl_loading = (RelativeLayout) findViewById(R.id.rl_loading);
		loading = (GifView) findViewById(R.id.loading);
		loading.setMovieResource(R.raw.loading);
		// Runs on the thread pool so it does not wait behind other AsyncTasks on the serial
		// executor. The string argument is never read by doInBackground.
		new pagerLoading().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,new String[] {""});
	}

	@Override
	protected void onDestroy() {
		// Passing isFinishing lets the embedded activities finish along with this one.
		manager.dispatchDestroy(isFinishing());
		super.onDestroy();
	}

	/**
	 * Starts the child activity under the given id and returns its decor view to use as a pager
	 * page, so each page needs its own id.
	 */
	private View getView(String id,Intent intent){
	    return manager.startActivity(id, intent).getDecorView();
	}
	
	/**
	 * Called only from onPostExecute, once billList is loaded. Intent n gets the flag "1" and
	 * group n of billList, so page index, radio index and group index all line up.
	 */
	private void iniVariable2(){
		Intent intent1 = new Intent(this,SSSClass1Activity.class);
		Intent intent2 = new Intent(this,SSSClass2Activity.class);
		Intent intent3 = new Intent(this,SSSClass3Activity.class);
		Intent intent4 = new Intent(this,SSSClass4Activity.class);
		Intent intent5 = new Intent(this,SSSClass5Activity.class);
		Intent intent6 = new Intent(this,SSSClass6Activity.class);
		Intent intent7 = new Intent(this,SSSClass7Activity.class);
		intent1.putExtra("is_dication", "1");
		intent2.putExtra("is_dication", "1");
		intent3.putExtra("is_dication", "1");
		intent4.putExtra("is_dication", "1");
		intent5.putExtra("is_dication", "1");
		intent6.putExtra("is_dication", "1");
		intent7.putExtra("is_dication", "1");
		// ArrayList is Serializable, so each group is sent as a Serializable extra.
		intent1.putExtra("secondClassificationList", billList.get(0));
		intent2.putExtra("secondClassificationList", billList.get(1));
		intent3.putExtra("secondClassificationList", billList.get(2));
		intent4.putExtra("secondClassificationList", billList.get(3));
		intent5.putExtra("secondClassificationList", billList.get(4));
		intent6.putExtra("secondClassificationList", billList.get(5));
		intent7.putExtra("secondClassificationList", billList.get(6));
		mViews2 = new ArrayList<View>();
		mViews2.add(getView("b1", intent1));
		mViews2.add(getView("c1", intent2));
		mViews2.add(getView("d1", intent3));
		mViews2.add(getView("e1", intent4));
		mViews2.add(getView("f1", intent5));
		mViews2.add(getView("g1", intent6));
		mViews2.add(getView("h1", intent7));


		// The adapter is set last, after all seven views exist, because getCount reads mViews2.
		mViewPager2.setAdapter(new MyPagerAdapter2());
	}
	
	/**
	 * 监听RadioButton的切换
	 */
	@SuppressLint("NewApi") @Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each branch animates the indicator from the previous offset to the new button's dimen
		// over 80 ms. fillAfter keeps it at the end point. For example, going from btn_1 to btn_3
		// slides from rdo1 to rdo3 and shows page 2.
		TranslateAnimation animation = null;
		AnimationSet animationSet = new AnimationSet(true);
		Log.i("zj", "checkedid="+checkedId );
		if (checkedId == R.id.btn_1) {
			animation = new TranslateAnimation(mCurrentCheckedRadioLeft2, getResources().getDimension(R.dimen.rdo1), 0f, 0f);
			animationSet.addAnimation(animation);
			animationSet.setFillBefore(false);
			animationSet.setFillAfter(true);
			animationSet.setDuration(80);
			mImageView2.startAnimation(animationSet);
			mViewPager2.setCurrentItem(0);
		} else if (checkedId == R.id.btn_2) {
			animation = new TranslateAnimation(mCurrentCheckedRadioLeft2, getResources().getDimension(R.dimen.rdo2), 0f, 0f);
			animationSet.addAnimation(animation);
			animationSet.setFillBefore(false);
			animationSet.setFillAfter(true);
			animationSet.setDuration(80);
			mImageView2.startAnimation(animationSet);
			mViewPager2.setCurrentItem(1);
		} else if (checkedId == R.id.btn_3) {
			animation = new TranslateAnimation(mCurrentCheckedRadioLeft2, getResources().getDimension(R.dimen.rdo3), 0f, 0f);
			animationSet.addAnimation(animation);
			animationSet.setFillBefore(false);
			animationSet.setFillAfter(true);
			animationSet.setDuration(80);
			mImageView2.startAnimation(animationSet);
			mViewPager2.setCurrentItem(2);
		} else if (checkedId == R.id.btn_4) {
			animation = new TranslateAnimation(mCurrentCheckedRadioLeft2, getResources().getDimension(R.dimen.rdo4), 0f, 0f);
			animationSet.addAnimation(animation);
			animationSet.setFillBefore(false);
			animationSet.setFillAfter(true);
			animationSet.setDuration(80);
			mImageView2.startAnimation(animationSet);
			mViewPager2.setCurrentItem(3);
		} else if (checkedId == R.id.btn_5) {
			animation = new TranslateAnimation(mCurrentCheckedRadioLeft2, getResources().getDimension(R.dimen.rdo5), 0f, 0f);
			animationSet.addAnimation(animation);
			animationSet.setFillBefore(false);
			animationSet.setFillAfter(true);
			animationSet.setDuration(80);
			mImageView2.startAnimation(animationSet);
			mViewPager2.setCurrentItem(4);
		} else if (checkedId == R.id.btn_6) {
			animation = new TranslateAnimation(mCurrentCheckedRadioLeft2, getResources().getDimension(R.dimen.rdo6), 0f, 0f);
			animationSet.addAnimation(animation);
			animationSet.setFillBefore(false);
			animationSet.setFillAfter(true);
			animationSet.setDuration(80);
			mImageView2.startAnimation(animationSet);
			mViewPager2.setCurrentItem(5);
		} else if (checkedId == R.id.btn_7) {
			animation = new TranslateAnimation(mCurrentCheckedRadioLeft2, getResources().getDimension(R.dimen.rdo7), 0f, 0f);
			animationSet.addAnimation(animation);
			animationSet.setFillBefore(false);
			animationSet.setFillAfter(true);
			animationSet.setDuration(80);
			mImageView2.startAnimation(animationSet);
			mViewPager2.setCurrentItem(6);
		}
		// Runs after the animation has started, because it reads the newly checked button to set
		// the next start offset.
		mCurrentCheckedRadioLeft2 = getCurrentCheckedRadioLeft2();
		// Scrolls to x = checked offset - rdo3 + 50, so the checked button sits rdo3 - 50 from the
		// visible left edge. For btn_3 that gives a scroll to 50. A negative result stops at the
		// start of the row.
		horizontalScrollView2.smoothScrollTo((int)mCurrentCheckedRadioLeft2-(int)getResources().getDimension(R.dimen.rdo3)+50, 0);
	}

	/**
	 * 获得当前被选中RadioButton距离左侧的距离
	 */
	private float getCurrentCheckedRadioLeft2() {
		// Gives 0 when no button is checked, so the next slide then starts from the left edge.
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
		}else {
			return 0f;
		}
	}	
		
	/**
	 * Must run after iniController, since both fields it uses are assigned there.
	 */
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
		mRadioButton_5 = (RadioButton) findViewById(R.id.btn_5);	
		mRadioButton_6 = (RadioButton) findViewById(R.id.btn_6);
		mRadioButton_7 = (RadioButton) findViewById(R.id.btn_7);
		
		mImageView2 = (ImageView)findViewById(R.id.img2);
		horizontalScrollView2 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView2);
		mViewPager2 = (ViewPager)findViewById(R.id.pager2);
	}
	@Override
	public void onClick(View v) {

		// Only the back button registers this listener, and it closes the screen.
		switch (v.getId()) {
		case R.id.back_button:
			finish();
			break;
		default:
			break;
		}

	}

	/**
	 * Serves the prebuilt views in mViews2. destroyItem only detaches a view and instantiateItem
	 * re-adds that same view, so child activities are never rebuilt on paging.
	 */
	private class MyPagerAdapter2 extends PagerAdapter{

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager)container).removeView(mViews2.get(position));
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
			((ViewPager)container).addView(mViews2.get(position));
			return mViews2.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {			
			// Identity check works because instantiateItem returns the view itself as the key.
			return view == object;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {			
		}

		@Override
		public Parcelable saveState() {						
			// Nothing is saved, and restoreState ignores its input, so the page views are not kept
			// across state saves.
			return null;
		}

		@Override
		public void startUpdate(View container) {						
		}		
	}
	
	private class MyPagerOnPageChangeListener implements ViewPager.OnPageChangeListener{

		@Override
		public void onPageScrollStateChanged(int state) {						
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {						
		}

		@Override
		public void onPageSelected(int position) {			
			// Clicking the matching button checks it and fires onCheckedChanged, which animates
			// the indicator and sets the same page again. Positions beyond 6 are ignored.
			if (position == 0) {
				mRadioButton_1.performClick();
			} else if (position == 1) {
				mRadioButton_2.performClick();
			} else if (position == 2) {
				mRadioButton_3.performClick();
			} else if (position == 3) {
				mRadioButton_4.performClick();
			} else if (position == 4) {
				mRadioButton_5.performClick();
			} else if (position == 5) {
				mRadioButton_6.performClick();
			} else if (position == 6) {
				mRadioButton_7.performClick();
			}
		}	
	}
	
	
	
	/**
	 * Loads the category groups on a worker thread, then builds the pages and hides the loading
	 * view on the UI thread.
	 */
	public class pagerLoading
	extends
	AsyncTask<String, String, ArrayList<ArrayList<SecondClassification>>> {
		@Override
		protected ArrayList<ArrayList<SecondClassification>> doInBackground(
				String... params) {
			// The query uses fixed arguments, and the task's params are not used.
			SecondLevelDataBase secondLevelDataBase=new SecondLevelDataBase(SSSHomeActivity.this);
			billList=secondLevelDataBase.getSecondClassificationListByFirst1("3", "61", "1");
			return billList;
		}

		@Override
		protected void onPostExecute(
				ArrayList<ArrayList<SecondClassification>> result) {
			super.onPostExecute(result);
			iniVariable2();
			// The "item" extra picks the first page and defaults to 0. A nonzero value fires
			// onPageSelected, which checks the matching radio button.
			mViewPager2.setCurrentItem(getIntent().getIntExtra("item", 0));
			loading.setVisibility(View.GONE);
			rl_loading.setVisibility(View.GONE);
			// The groups are dropped once each intent carries its own group.
			billList = null;
			Constant.readList = null;
			
		}
	}	
}
