/*
 * Shows 34 pages in a ViewPager, each page being the window of a separate TPO activity embedded
 * through a LocalActivityManager, with a horizontally scrolling row of 34 radio buttons above it
 * kept in step with the pager. onCreate binds the views and listeners, then starts the
 * pagerLoading task, which reads nested lists from SecondLevelDataBase on a worker thread. Back on
 * the UI thread, the task builds one intent per page carrying is_dication "0" and the matching
 * inner list, turns the started activities into page views, attaches the adapter, opens the page
 * named by the "item" extra and hides the loading overlay. Checking a button slides an indicator
 * image from mCurrentCheckedRadioLeft1 to that button's dimension, switches the pager and scrolls
 * the row; selecting a page clicks the matching button, so the two listeners drive each other.
 * billList is shared between the task's two halves and must hold at least 34 inner lists before
 * iniVariable1 runs.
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
 * Acts as its own listener for check changes in the button row and for clicks on the header back
 * button.
 */
public class TPOHomeDication1Activity extends BaseActivity implements
		RadioGroup.OnCheckedChangeListener, View.OnClickListener {
	/**
	 * The single group holding all 34 buttons; its check-change listener is the one place that
	 * moves the indicator and the pager.
	 */
	private RadioGroup mRadioGroup1;
	/**
	 * Button n corresponds to pager page n - 1, to dimension rdo n and to TPO n Activity; for
	 * example, mRadioButton5 goes with page 4, R.dimen.rdo5 and TPO5Activity.
	 */
	private RadioButton mRadioButton1;
	private RadioButton mRadioButton2;
	private RadioButton mRadioButton3;
	private RadioButton mRadioButton4;
	private RadioButton mRadioButton5;
	private RadioButton mRadioButton6;
	private RadioButton mRadioButton7;
	private RadioButton mRadioButton8;
	private RadioButton mRadioButton9;
	private RadioButton mRadioButton10;
	private RadioButton mRadioButton11;
	private RadioButton mRadioButton12;
	private RadioButton mRadioButton13;
	private RadioButton mRadioButton14;
	private RadioButton mRadioButton15;
	private RadioButton mRadioButton16;
	private RadioButton mRadioButton17;
	private RadioButton mRadioButton18;
	private RadioButton mRadioButton19;
	private RadioButton mRadioButton20;
	private RadioButton mRadioButton21;
	private RadioButton mRadioButton22;
	private RadioButton mRadioButton23;
	private RadioButton mRadioButton24;
	private RadioButton mRadioButton25;
	private RadioButton mRadioButton26;
	private RadioButton mRadioButton27;
	private RadioButton mRadioButton28;
	private RadioButton mRadioButton29;
	private RadioButton mRadioButton30;
	private RadioButton mRadioButton31;
	private RadioButton mRadioButton32;
	private RadioButton mRadioButton33;
	private RadioButton mRadioButton34;

	/**
	 * Set in onCreate and again after each check change; it is the start X of the next indicator
	 * slide and the base of the row's scroll target.
	 */
	private float mCurrentCheckedRadioLeft1;// 当前被选中的RadioButton距离左侧的距离

	/**
	 * Indicator drawn under the buttons; it is only moved by view animations, so its layout
	 * position never changes.
	 */
	private ImageView mImageView1;
	private HorizontalScrollView horizontalScrollView1;
	private ViewPager mViewPager1;
	/**
	 * Page views in page order, filled once by iniVariable1; the adapter adds and removes these
	 * same View objects rather than creating new ones.
	 */
	private ArrayList<View> mViews1;
	/**
	 * Hosts the embedded TPO activities whose decor views become the pages; it needs the create
	 * and destroy dispatches from this activity's lifecycle.
	 */
	LocalActivityManager manager = null;
	/**
	 * Overlay shown while the background load runs; it is hidden in onPostExecute.
	 */
	private RelativeLayout rl_loading;
	private GifView loading;
	ImageButton back_button;
	TextView tpo_item_textview;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The manager is built after setContentView with this activity as parent, in single mode,
		// and dispatchCreate hands it the saved state so embedded activities can be restored.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tpo_home_dication1);
		manager = new LocalActivityManager(this, true);
		manager.dispatchCreate(savedInstanceState);

		// Views must be bound before listeners are attached and before mRadioButton1 and
		// mViewPager1 are used below.
		iniController();
		iniListener1();

		// If this changes the checked button, the group listener set just above runs
		// onCheckedChanged. The pager has no adapter until the background load finishes, so the
		// page that finally shows is the one chosen in onPostExecute.
		mRadioButton1.setChecked(true);
		mViewPager1.setCurrentItem(0);
		// Seeds the stored offset from whichever button is now checked (button 1 here), so the
		// first slide starts from button 1's position.
		mCurrentCheckedRadioLeft1 = getCurrentCheckedRadioLeft1();

		back_button = (ImageButton) findViewById(R.id.back_button);
		tpo_item_textview = (TextView) findViewById(R.id.textview_title);
		// Fixed header title for this screen; the back button is handled in onClick.
		tpo_item_textview.setText("TPO顺序精听");
		back_button.setOnClickListener(this);
		rl_loading = (RelativeLayout) findViewById(R.id.rl_loading);
		loading = (GifView) findViewById(R.id.loading);
		// The animated loading image comes from a raw resource and stays visible until the page
		// views have been built.
		loading.setMovieResource(R.raw.loading);
		// Runs on the shared thread pool instead of the default serial executor; the empty string
		// argument is not read by doInBackground.
		new pagerLoading().executeOnExecutor(
				AsyncTask.THREAD_POOL_EXECUTOR, "");
	}

	@Override
	protected void onDestroy() {
		// Destroys the embedded activities before the host itself goes, telling them whether the
		// host is finishing or only being torn down.
		manager.dispatchDestroy(isFinishing());
		super.onDestroy();
	}

	/**
	 * Starts, or reuses under the same id, an embedded activity and returns its window's root view
	 * to be used as a pager page.
	 */
	private View getView(String id, Intent intent) {
		return manager.startActivity(id, intent).getDecorView();
	}

	/**
	 * Builds the 34 page views; it reads billList, so it may run only after
	 * pagerLoading.doInBackground has filled it, and it needs at least 34 entries or get() throws
	 * IndexOutOfBoundsException.
	 */
	private void iniVariable1() {
		Intent intent1 = new Intent(this, TPO1Activity.class);
		Intent intent2 = new Intent(this, TPO2Activity.class);
		Intent intent3 = new Intent(this, TPO3Activity.class);
		Intent intent4 = new Intent(this, TPO4Activity.class);
		Intent intent5 = new Intent(this, TPO5Activity.class);
		Intent intent6 = new Intent(this, TPO6Activity.class);
		Intent intent7 = new Intent(this, TPO7Activity.class);
		Intent intent8 = new Intent(this, TPO8Activity.class);
		Intent intent9 = new Intent(this, TPO9Activity.class);
		Intent intent10 = new Intent(this, TPO10Activity.class);
		Intent intent11 = new Intent(this, TPO11Activity.class);
		Intent intent12 = new Intent(this, TPO12Activity.class);
		Intent intent13 = new Intent(this, TPO13Activity.class);
		Intent intent14 = new Intent(this, TPO14Activity.class);
		Intent intent15 = new Intent(this, TPO15Activity.class);
		Intent intent16 = new Intent(this, TPO16Activity.class);
		Intent intent17 = new Intent(this, TPO17Activity.class);
		Intent intent18 = new Intent(this, TPO18Activity.class);
		Intent intent19 = new Intent(this, TPO19Activity.class);
		Intent intent20 = new Intent(this, TPO20Activity.class);
		Intent intent21 = new Intent(this, TPO21Activity.class);
		Intent intent22 = new Intent(this, TPO22Activity.class);
		Intent intent23 = new Intent(this, TPO23Activity.class);
		Intent intent24 = new Intent(this, TPO24Activity.class);
		Intent intent25 = new Intent(this, TPO25Activity.class);
		Intent intent26 = new Intent(this, TPO26Activity.class);
		Intent intent27 = new Intent(this, TPO27Activity.class);
		Intent intent28 = new Intent(this, TPO28Activity.class);
		Intent intent29 = new Intent(this, TPO29Activity.class);
		Intent intent30 = new Intent(this, TPO30Activity.class);
		Intent intent31 = new Intent(this, TPO31Activity.class);
		Intent intent32 = new Intent(this, TPO32Activity.class);
		Intent intent33 = new Intent(this, TPO33Activity.class);
		Intent intent34 = new Intent(this, TPO34Activity.class);

		// Every one of the 34 intents gets the same is_dication value "0".
		intent1.putExtra("is_dication", "0");
		intent2.putExtra("is_dication", "0");
		intent3.putExtra("is_dication", "0");
		intent4.putExtra("is_dication", "0");
		intent5.putExtra("is_dication", "0");
		intent6.putExtra("is_dication", "0");
		intent7.putExtra("is_dication", "0");
		intent8.putExtra("is_dication", "0");
		intent9.putExtra("is_dication", "0");
		intent10.putExtra("is_dication", "0");
		intent11.putExtra("is_dication", "0");
		intent12.putExtra("is_dication", "0");
		intent13.putExtra("is_dication", "0");
		intent14.putExtra("is_dication", "0");
		intent15.putExtra("is_dication", "0");
		intent16.putExtra("is_dication", "0");
		intent17.putExtra("is_dication", "0");
		intent18.putExtra("is_dication", "0");
		intent19.putExtra("is_dication", "0");
		intent20.putExtra("is_dication", "0");
		intent21.putExtra("is_dication", "0");
		intent22.putExtra("is_dication", "0");
		intent23.putExtra("is_dication", "0");
		intent24.putExtra("is_dication", "0");
		intent25.putExtra("is_dication", "0");
		intent26.putExtra("is_dication", "0");
		intent27.putExtra("is_dication", "0");
		intent28.putExtra("is_dication", "0");
		intent29.putExtra("is_dication", "0");
		intent30.putExtra("is_dication", "0");
		intent31.putExtra("is_dication", "0");
		intent32.putExtra("is_dication", "0");
		intent33.putExtra("is_dication", "0");
		intent34.putExtra("is_dication", "0");

		// Page n receives inner list n - 1; for example, TPO5Activity gets billList.get(4). The
		// ArrayList goes through the Serializable putExtra overload.
		intent1.putExtra("secondClassificationList", billList.get(0));
		intent2.putExtra("secondClassificationList", billList.get(1));
		intent3.putExtra("secondClassificationList", billList.get(2));
		intent4.putExtra("secondClassificationList", billList.get(3));
		intent5.putExtra("secondClassificationList", billList.get(4));
		intent6.putExtra("secondClassificationList", billList.get(5));
		intent7.putExtra("secondClassificationList", billList.get(6));
		intent8.putExtra("secondClassificationList", billList.get(7));
		intent9.putExtra("secondClassificationList", billList.get(8));
		intent10.putExtra("secondClassificationList", billList.get(9));
		intent11.putExtra("secondClassificationList", billList.get(10));
		intent12.putExtra("secondClassificationList", billList.get(11));
		intent13.putExtra("secondClassificationList", billList.get(12));
		intent14.putExtra("secondClassificationList", billList.get(13));
		intent15.putExtra("secondClassificationList", billList.get(14));
		intent16.putExtra("secondClassificationList", billList.get(15));
		intent17.putExtra("secondClassificationList", billList.get(16));
		intent18.putExtra("secondClassificationList", billList.get(17));
		intent19.putExtra("secondClassificationList", billList.get(18));
		intent20.putExtra("secondClassificationList", billList.get(19));
		intent21.putExtra("secondClassificationList", billList.get(20));
		intent22.putExtra("secondClassificationList", billList.get(21));
		intent23.putExtra("secondClassificationList", billList.get(22));
		intent24.putExtra("secondClassificationList", billList.get(23));
		intent25.putExtra("secondClassificationList", billList.get(24));
		intent26.putExtra("secondClassificationList", billList.get(25));
		intent27.putExtra("secondClassificationList", billList.get(26));
		intent28.putExtra("secondClassificationList", billList.get(27));
		intent29.putExtra("secondClassificationList", billList.get(28));
		intent30.putExtra("secondClassificationList", billList.get(29));
		intent31.putExtra("secondClassificationList", billList.get(30));
		intent32.putExtra("secondClassificationList", billList.get(31));
		intent33.putExtra("secondClassificationList", billList.get(32));
		intent34.putExtra("secondClassificationList", billList.get(33));

		// The order of adds fixes page order, and the ids "1" to "34" keep each embedded activity
		// distinct inside the manager.
		mViews1 = new ArrayList<View>();
		mViews1.add(getView("1", intent1));
		mViews1.add(getView("2", intent2));
		mViews1.add(getView("3", intent3));
		mViews1.add(getView("4", intent4));
		mViews1.add(getView("5", intent5));
		mViews1.add(getView("6", intent6));
		mViews1.add(getView("7", intent7));
		mViews1.add(getView("8", intent8));
		mViews1.add(getView("9", intent9));
		mViews1.add(getView("10", intent10));
		mViews1.add(getView("11", intent11));
		mViews1.add(getView("12", intent12));
		mViews1.add(getView("13", intent13));
		mViews1.add(getView("14", intent14));
		mViews1.add(getView("15", intent15));
		mViews1.add(getView("16", intent16));
		mViews1.add(getView("17", intent17));
		mViews1.add(getView("18", intent18));
		mViews1.add(getView("19", intent19));
		mViews1.add(getView("20", intent20));
		mViews1.add(getView("21", intent21));
		mViews1.add(getView("22", intent22));
		mViews1.add(getView("23", intent23));
		mViews1.add(getView("24", intent24));
		mViews1.add(getView("25", intent25));
		mViews1.add(getView("26", intent26));
		mViews1.add(getView("27", intent27));
		mViews1.add(getView("28", intent28));
		mViews1.add(getView("29", intent29));
		mViews1.add(getView("30", intent30));
		mViews1.add(getView("31", intent31));
		mViews1.add(getView("32", intent32));
		mViews1.add(getView("33", intent33));
		mViews1.add(getView("34", intent34));
		// The adapter is attached only after all 34 views exist, because getCount and
		// instantiateItem read mViews1 directly.
		mViewPager1.setAdapter(new MyPagerAdapter1());
	}
	/**
	 * Maps the checked button id to its page and indicator target, animates, switches the page,
	 * then updates the stored offset and scrolls the row so the checked button comes into view.
	 */
	@SuppressLint("NewApi") @Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Passing true makes the set's animations share its interpolator; the set holds only the
		// one translation.
		AnimationSet animationSet = new AnimationSet(true);
		TranslateAnimation translateAnimation;
		Log.i("zj", "checkedid=" + checkedId);

		// Each branch has the same shape: slide horizontally from the previous offset to this
		// button's rdo dimension with no vertical move, then show page index one less than the
		// button number.
		if (checkedId == R.id.btn1) {
			translateAnimation = new TranslateAnimation(
					mCurrentCheckedRadioLeft1, getResources().getDimension(R.dimen.rdo1), 0f, 0f);
			animationSet.addAnimation(translateAnimation);
			// fillAfter keeps the image drawn at the end X once the 80 ms slide ends; without it
			// the indicator would jump back to its layout position.
			animationSet.setFillBefore(false);
			animationSet.setFillAfter(true);
			animationSet.setDuration(80);
			mImageView1.startAnimation(animationSet);
			// When a button is tapped, this selects the page and fires onPageSelected, whose
			// performClick hits the already-checked button; a checked RadioButton does not toggle
			// off, so the loop ends there.
			mViewPager1.setCurrentItem(0);
		} else if (checkedId == R.id.btn2) {
			translateAnimation = new TranslateAnimation(
					mCurrentCheckedRadioLeft1, getResources().getDimension(R.dimen.rdo2), 0f, 0f);
			animationSet.addAnimation(translateAnimation);
			animationSet.setFillBefore(false);
			animationSet.setFillAfter(true);
			animationSet.setDuration(80);
			mImageView1.startAnimation(animationSet);
			// Same pattern as the first branch, for button 2 and page index 1.
			mViewPager1.setCurrentItem(1);
		} else if (checkedId == R.id.btn3) {
			translateAnimation = new TranslateAnimation(
					mCurrentCheckedRadioLeft1, getResources().getDimension(R.dimen.rdo3), 0f, 0f);
			animationSet.addAnimation(translateAnimation);
			animationSet.setFillBefore(false);
			animationSet.setFillAfter(true);
			animationSet.setDuration(80);
			mImageView1.startAnimation(animationSet);
			mViewPager1.setCurrentItem(2);
		} else if (checkedId == R.id.btn4) {
			translateAnimation = new TranslateAnimation(
					mCurrentCheckedRadioLeft1, getResources().getDimension(R.dimen.rdo4), 0f, 0f);
			animationSet.addAnimation(translateAnimation);
			animationSet.setFillBefore(false);
			animationSet.setFillAfter(true);
			animationSet.setDuration(80);
			mImageView1.startAnimation(animationSet);
			mViewPager1.setCurrentItem(3);
		} else if (checkedId == R.id.btn5) {
			translateAnimation = new TranslateAnimation(
					mCurrentCheckedRadioLeft1, getResources().getDimension(R.dimen.rdo5), 0f, 0f);
			animationSet.addAnimation(translateAnimation);
			animationSet.setFillBefore(false);
			animationSet.setFillAfter(true);
			animationSet.setDuration(80);
			mImageView1.startAnimation(animationSet);
			mViewPager1.setCurrentItem(4);
		} else if (checkedId == R.id.btn6) {
			translateAnimation = new TranslateAnimation(
					mCurrentCheckedRadioLeft1, getResources().getDimension(R.dimen.rdo6), 0f, 0f);
			animationSet.addAnimation(translateAnimation);
			animationSet.setFillBefore(false);
			animationSet.setFillAfter(true);
			animationSet.setDuration(80);
			mImageView1.startAnimation(animationSet);
			mViewPager1.setCurrentItem(5);
		} else if (checkedId == R.id.btn7) {
			translateAnimation = new TranslateAnimation(
					mCurrentCheckedRadioLeft1, getResources().getDimension(R.dimen.rdo7), 0f, 0f);
			animationSet.addAnimation(translateAnimation);
			animationSet.setFillBefore(false);
			animationSet.setFillAfter(true);
			animationSet.setDuration(80);
			mImageView1.startAnimation(animationSet);
			mViewPager1.setCurrentItem(6);
		} else if (checkedId == R.id.btn8) {
			translateAnimation = new TranslateAnimation(
					mCurrentCheckedRadioLeft1, getResources().getDimension(R.dimen.rdo8), 0f, 0f);
			animationSet.addAnimation(translateAnimation);
			animationSet.setFillBefore(false);
			animationSet.setFillAfter(true);
			animationSet.setDuration(80);
			mImageView1.startAnimation(animationSet);
			mViewPager1.setCurrentItem(7);
		} else if (checkedId == R.id.btn9) {
			translateAnimation = new TranslateAnimation(
					mCurrentCheckedRadioLeft1, getResources().getDimension(R.dimen.rdo9), 0f, 0f);
			animationSet.addAnimation(translateAnimation);
			animationSet.setFillBefore(false);
			animationSet.setFillAfter(true);
			animationSet.setDuration(80);
			mImageView1.startAnimation(animationSet);
			// Button 9 maps to page index 8 and dimension rdo9.
			mViewPager1.setCurrentItem(8);
		} else if (checkedId == R.id.btn10) {
			translateAnimation = new TranslateAnimation(
					mCurrentCheckedRadioLeft1, getResources().getDimension(R.dimen.rdo10), 0f, 0f);
			animationSet.addAnimation(translateAnimation);
			animationSet.setFillBefore(false);
			animationSet.setFillAfter(true);
			animationSet.setDuration(80);
			mImageView1.startAnimation(animationSet);
			mViewPager1.setCurrentItem(9);
		} else if (checkedId == R.id.btn11) {
			translateAnimation = new TranslateAnimation(
					mCurrentCheckedRadioLeft1, getResources().getDimension(R.dimen.rdo11), 0f, 0f);
			animationSet.addAnimation(translateAnimation);
			animationSet.setFillBefore(false);
			animationSet.setFillAfter(true);
			animationSet.setDuration(80);
			mImageView1.startAnimation(animationSet);
			mViewPager1.setCurrentItem(10);
		} else if (checkedId == R.id.btn12) {
			translateAnimation = new TranslateAnimation(
					mCurrentCheckedRadioLeft1, getResources().getDimension(R.dimen.rdo12), 0f, 0f);
			animationSet.addAnimation(translateAnimation);
			animationSet.setFillBefore(false);
			animationSet.setFillAfter(true);
			animationSet.setDuration(80);
			mImageView1.startAnimation(animationSet);
			mViewPager1.setCurrentItem(11);
		} else if (checkedId == R.id.btn13) {
			translateAnimation = new TranslateAnimation(
					mCurrentCheckedRadioLeft1, getResources().getDimension(R.dimen.rdo13), 0f, 0f);
			animationSet.addAnimation(translateAnimation);
			animationSet.setFillBefore(false);
			animationSet.setFillAfter(true);
			animationSet.setDuration(80);
			mImageView1.startAnimation(animationSet);
			mViewPager1.setCurrentItem(12);
		} else if (checkedId == R.id.btn14) {
			translateAnimation = new TranslateAnimation(
					mCurrentCheckedRadioLeft1, getResources().getDimension(R.dimen.rdo14), 0f, 0f);
			animationSet.addAnimation(translateAnimation);
			animationSet.setFillBefore(false);
			animationSet.setFillAfter(true);
			animationSet.setDuration(80);
			mImageView1.startAnimation(animationSet);
			mViewPager1.setCurrentItem(13);
		} else if (checkedId == R.id.btn15) {
			translateAnimation = new TranslateAnimation(
					mCurrentCheckedRadioLeft1, getResources().getDimension(R.dimen.rdo15), 0f, 0f);
			animationSet.addAnimation(translateAnimation);
			animationSet.setFillBefore(false);
			animationSet.setFillAfter(true);
			animationSet.setDuration(80);
			mImageView1.startAnimation(animationSet);
			mViewPager1.setCurrentItem(14);
		} else if (checkedId == R.id.btn16) {
			translateAnimation = new TranslateAnimation(
					mCurrentCheckedRadioLeft1, getResources().getDimension(R.dimen.rdo16), 0f, 0f);
			animationSet.addAnimation(translateAnimation);
			animationSet.setFillBefore(false);
			animationSet.setFillAfter(true);
			animationSet.setDuration(80);
			mImageView1.startAnimation(animationSet);
			// Button 16 maps to page index 15 and dimension rdo16.
			mViewPager1.setCurrentItem(15);
		} else if (checkedId == R.id.btn17) {
			translateAnimation = new TranslateAnimation(
					mCurrentCheckedRadioLeft1, getResources().getDimension(R.dimen.rdo17), 0f, 0f);
			animationSet.addAnimation(translateAnimation);
			animationSet.setFillBefore(false);
			animationSet.setFillAfter(true);
			animationSet.setDuration(80);
			mImageView1.startAnimation(animationSet);
			mViewPager1.setCurrentItem(16);
		} else if (checkedId == R.id.btn18) {
			translateAnimation = new TranslateAnimation(
					mCurrentCheckedRadioLeft1, getResources().getDimension(R.dimen.rdo18), 0f, 0f);
			animationSet.addAnimation(translateAnimation);
			animationSet.setFillBefore(false);
			animationSet.setFillAfter(true);
			animationSet.setDuration(80);
			mImageView1.startAnimation(animationSet);
			mViewPager1.setCurrentItem(17);
		} else if (checkedId == R.id.btn19) {
			translateAnimation = new TranslateAnimation(
					mCurrentCheckedRadioLeft1, getResources().getDimension(R.dimen.rdo19), 0f, 0f);
			animationSet.addAnimation(translateAnimation);
			animationSet.setFillBefore(false);
			animationSet.setFillAfter(true);
			animationSet.setDuration(80);
			mImageView1.startAnimation(animationSet);
			mViewPager1.setCurrentItem(18);
		} else if (checkedId == R.id.btn20) {
			translateAnimation = new TranslateAnimation(
					mCurrentCheckedRadioLeft1, getResources().getDimension(R.dimen.rdo20), 0f, 0f);
			animationSet.addAnimation(translateAnimation);
			animationSet.setFillBefore(false);
			animationSet.setFillAfter(true);
			animationSet.setDuration(80);
			mImageView1.startAnimation(animationSet);
			mViewPager1.setCurrentItem(19);
		} else if (checkedId == R.id.btn21) {
			translateAnimation = new TranslateAnimation(
					mCurrentCheckedRadioLeft1, getResources().getDimension(R.dimen.rdo21), 0f, 0f);
			animationSet.addAnimation(translateAnimation);
			animationSet.setFillBefore(false);
			animationSet.setFillAfter(true);
			animationSet.setDuration(80);
			mImageView1.startAnimation(animationSet);
			mViewPager1.setCurrentItem(20);
		} else if (checkedId == R.id.btn22) {
			translateAnimation = new TranslateAnimation(
					mCurrentCheckedRadioLeft1, getResources().getDimension(R.dimen.rdo22), 0f, 0f);
			animationSet.addAnimation(translateAnimation);
			animationSet.setFillBefore(false);
			animationSet.setFillAfter(true);
			animationSet.setDuration(80);
			mImageView1.startAnimation(animationSet);
			mViewPager1.setCurrentItem(21);
		} else if (checkedId == R.id.btn23) {
			translateAnimation = new TranslateAnimation(
					mCurrentCheckedRadioLeft1, getResources().getDimension(R.dimen.rdo23), 0f, 0f);
			animationSet.addAnimation(translateAnimation);
			animationSet.setFillBefore(false);
			animationSet.setFillAfter(true);
			animationSet.setDuration(80);
			mImageView1.startAnimation(animationSet);
			// Button 23 maps to page index 22 and dimension rdo23.
			mViewPager1.setCurrentItem(22);
		} else if (checkedId == R.id.btn24) {
			translateAnimation = new TranslateAnimation(
					mCurrentCheckedRadioLeft1, getResources().getDimension(R.dimen.rdo24), 0f, 0f);
			animationSet.addAnimation(translateAnimation);
			animationSet.setFillBefore(false);
			animationSet.setFillAfter(true);
			animationSet.setDuration(80);
			mImageView1.startAnimation(animationSet);
			mViewPager1.setCurrentItem(23);
		} else if (checkedId == R.id.btn25) {
			translateAnimation = new TranslateAnimation(
					mCurrentCheckedRadioLeft1, getResources().getDimension(R.dimen.rdo25), 0f, 0f);
			animationSet.addAnimation(translateAnimation);
			animationSet.setFillBefore(false);
			animationSet.setFillAfter(true);
			animationSet.setDuration(80);
			mImageView1.startAnimation(animationSet);
			mViewPager1.setCurrentItem(24);
		} else if (checkedId == R.id.btn26) {
			translateAnimation = new TranslateAnimation(
					mCurrentCheckedRadioLeft1, getResources().getDimension(R.dimen.rdo26), 0f, 0f);
			animationSet.addAnimation(translateAnimation);
			animationSet.setFillBefore(false);
			animationSet.setFillAfter(true);
			animationSet.setDuration(80);
			mImageView1.startAnimation(animationSet);
			mViewPager1.setCurrentItem(25);
		} else if (checkedId == R.id.btn27) {
			translateAnimation = new TranslateAnimation(
					mCurrentCheckedRadioLeft1, getResources().getDimension(R.dimen.rdo27), 0f, 0f);
			animationSet.addAnimation(translateAnimation);
			animationSet.setFillBefore(false);
			animationSet.setFillAfter(true);
			animationSet.setDuration(80);
			mImageView1.startAnimation(animationSet);
			mViewPager1.setCurrentItem(26);
		} else if (checkedId == R.id.btn28) {
			translateAnimation = new TranslateAnimation(
					mCurrentCheckedRadioLeft1, getResources().getDimension(R.dimen.rdo28), 0f, 0f);
			animationSet.addAnimation(translateAnimation);
			animationSet.setFillBefore(false);
			animationSet.setFillAfter(true);
			animationSet.setDuration(80);
			mImageView1.startAnimation(animationSet);
			mViewPager1.setCurrentItem(27);
		} else if (checkedId == R.id.btn29) {
			translateAnimation = new TranslateAnimation(
					mCurrentCheckedRadioLeft1, getResources().getDimension(R.dimen.rdo29), 0f, 0f);
			animationSet.addAnimation(translateAnimation);
			animationSet.setFillBefore(false);
			animationSet.setFillAfter(true);
			animationSet.setDuration(80);
			mImageView1.startAnimation(animationSet);
			mViewPager1.setCurrentItem(28);
		} else if (checkedId == R.id.btn30) {
			translateAnimation = new TranslateAnimation(
					mCurrentCheckedRadioLeft1, getResources().getDimension(R.dimen.rdo30), 0f, 0f);
			animationSet.addAnimation(translateAnimation);
			animationSet.setFillBefore(false);
			animationSet.setFillAfter(true);
			animationSet.setDuration(80);
			mImageView1.startAnimation(animationSet);
			// Button 30 maps to page index 29 and dimension rdo30.
			mViewPager1.setCurrentItem(29);
		} else if (checkedId == R.id.btn31) {
			translateAnimation = new TranslateAnimation(
					mCurrentCheckedRadioLeft1, getResources().getDimension(R.dimen.rdo31), 0f, 0f);
			animationSet.addAnimation(translateAnimation);
			animationSet.setFillBefore(false);
			animationSet.setFillAfter(true);
			animationSet.setDuration(80);
			mImageView1.startAnimation(animationSet);
			mViewPager1.setCurrentItem(30);
		} else if (checkedId == R.id.btn32) {
			translateAnimation = new TranslateAnimation(
					mCurrentCheckedRadioLeft1, getResources().getDimension(R.dimen.rdo32), 0f, 0f);
			animationSet.addAnimation(translateAnimation);
			animationSet.setFillBefore(false);
			animationSet.setFillAfter(true);
			animationSet.setDuration(80);
			mImageView1.startAnimation(animationSet);
			mViewPager1.setCurrentItem(31);
		} else if (checkedId == R.id.btn33) {
			translateAnimation = new TranslateAnimation(
					mCurrentCheckedRadioLeft1, getResources().getDimension(R.dimen.rdo33), 0f, 0f);
			animationSet.addAnimation(translateAnimation);
			animationSet.setFillBefore(false);
			animationSet.setFillAfter(true);
			animationSet.setDuration(80);
			mImageView1.startAnimation(animationSet);
			mViewPager1.setCurrentItem(32);
		} else if (checkedId == R.id.btn34) {
			translateAnimation = new TranslateAnimation(
					mCurrentCheckedRadioLeft1, getResources().getDimension(R.dimen.rdo34), 0f, 0f);
			animationSet.addAnimation(translateAnimation);
			animationSet.setFillBefore(false);
			animationSet.setFillAfter(true);
			animationSet.setDuration(80);
			mImageView1.startAnimation(animationSet);
			// Last branch: button 34 maps to page index 33, the final page. An id matching no
			// branch, such as -1 when the group is cleared, skips animation and paging but still
			// runs the lines below.
			mViewPager1.setCurrentItem(33);
		} 
		// Stored only after the animation was built, so the slide above started from the previous
		// button's offset and the next slide will start from this one.
		mCurrentCheckedRadioLeft1 = getCurrentCheckedRadioLeft1();
		// These log lines are diagnostic only and change no state.
		Log.i(
				"zj", "getCurrentCheckedRadioLeft=" + getCurrentCheckedRadioLeft1());
		Log.i("zj", "getDimension=" + getResources().getDimension(R.dimen.rdo2));
		// Scroll target is the checked button's offset minus rdo3 plus 50 px, each term truncated
		// to int separately; if the offset were 600 px and rdo3 200 px, the row would scroll to
		// 600 - 200 + 50 = 450. HorizontalScrollView clamps the target to its scroll range, so a
		// negative result leaves the row at its left edge.
		horizontalScrollView1.smoothScrollTo(
				(int) mCurrentCheckedRadioLeft1 -
				(int) getResources().getDimension(R.dimen.rdo3) + 50, 0);
	}

	/**
	 * Tests the buttons in order 1 to 34 and returns the rdo dimension, in pixels, of the first
	 * checked one; in a radio group at most one is checked.
	 */
	private float getCurrentCheckedRadioLeft1() {
		if (mRadioButton1.isChecked()) {
			return getResources().getDimension(R.dimen.rdo1);
		} else if (mRadioButton2.isChecked()) {
			return getResources().getDimension(R.dimen.rdo2);
		} else if (mRadioButton3.isChecked()) {
			return getResources().getDimension(R.dimen.rdo3);
		} else if (mRadioButton4.isChecked()) {
			return getResources().getDimension(R.dimen.rdo4);
		} else if (mRadioButton5.isChecked()) {
			return getResources().getDimension(R.dimen.rdo5);
		} else if (mRadioButton6.isChecked()) {
			return getResources().getDimension(R.dimen.rdo6);
		} else if (mRadioButton7.isChecked()) {
			return getResources().getDimension(R.dimen.rdo7);
		} else if (mRadioButton8.isChecked()) {
			return getResources().getDimension(R.dimen.rdo8);
		} else if (mRadioButton9.isChecked()) {
			return getResources().getDimension(R.dimen.rdo9);
		} else if (mRadioButton10.isChecked()) {
			return getResources().getDimension(R.dimen.rdo10);
		} else if (mRadioButton11.isChecked()) {
			return getResources().getDimension(R.dimen.rdo11);
		} else if (mRadioButton12.isChecked()) {
			return getResources().getDimension(R.dimen.rdo12);
		} else if (mRadioButton13.isChecked()) {
			return getResources().getDimension(R.dimen.rdo13);
		} else if (mRadioButton14.isChecked()) {
			return getResources().getDimension(R.dimen.rdo14);
		} else if (mRadioButton15.isChecked()) {
			return getResources().getDimension(R.dimen.rdo15);
		} else if (mRadioButton16.isChecked()) {
			return getResources().getDimension(R.dimen.rdo16);
		} else if (mRadioButton17.isChecked()) {
			return getResources().getDimension(R.dimen.rdo17);
		} else if (mRadioButton18.isChecked()) {
			return getResources().getDimension(R.dimen.rdo18);
		} else if (mRadioButton19.isChecked()) {
			return getResources().getDimension(R.dimen.rdo19);
		} else if (mRadioButton20.isChecked()) {
			return getResources().getDimension(R.dimen.rdo20);
		} else if (mRadioButton21.isChecked()) {
			return getResources().getDimension(R.dimen.rdo21);
		} else if (mRadioButton22.isChecked()) {
			return getResources().getDimension(R.dimen.rdo22);
		} else if (mRadioButton23.isChecked()) {
			return getResources().getDimension(R.dimen.rdo23);
		} else if (mRadioButton24.isChecked()) {
			return getResources().getDimension(R.dimen.rdo24);
		} else if (mRadioButton25.isChecked()) {
			return getResources().getDimension(R.dimen.rdo25);
		} else if (mRadioButton26.isChecked()) {
			return getResources().getDimension(R.dimen.rdo26);
		} else if (mRadioButton27.isChecked()) {
			return getResources().getDimension(R.dimen.rdo27);
		} else if (mRadioButton28.isChecked()) {
			return getResources().getDimension(R.dimen.rdo28);
		} else if (mRadioButton29.isChecked()) {
			return getResources().getDimension(R.dimen.rdo29);
		} else if (mRadioButton30.isChecked()) {
			return getResources().getDimension(R.dimen.rdo30);
		} else if (mRadioButton31.isChecked()) {
			return getResources().getDimension(R.dimen.rdo31);
		} else if (mRadioButton32.isChecked()) {
			return getResources().getDimension(R.dimen.rdo32);
		} else if (mRadioButton33.isChecked()) {
			return getResources().getDimension(R.dimen.rdo33);
		} else if (mRadioButton34.isChecked()) {
			return getResources().getDimension(R.dimen.rdo34);
		}  else {
			return 0;
		}
	}

	/**
	 * Links the two directions of sync: button checks drive the pager here, and page changes drive
	 * the buttons through MyPagerOnPageChangeListener.
	 */
	private void iniListener1() {
		mRadioGroup1.setOnCheckedChangeListener(this);
		mViewPager1.setOnPageChangeListener(new MyPagerOnPageChangeListener());
	}

	/**
	 * Binds the group, the 34 buttons, the indicator image, the scrolling row and the pager from
	 * the layout; any missing id leaves its field null and fails at first use.
	 */
	private void iniController() {
		mRadioGroup1 = (RadioGroup) findViewById(R.id.radioGroup1);
		mRadioButton1 = (RadioButton) findViewById(R.id.btn1);
		mRadioButton2 = (RadioButton) findViewById(R.id.btn2);
		mRadioButton3 = (RadioButton) findViewById(R.id.btn3);
		mRadioButton4 = (RadioButton) findViewById(R.id.btn4);
		mRadioButton5 = (RadioButton) findViewById(R.id.btn5);
		mRadioButton6 = (RadioButton) findViewById(R.id.btn6);
		mRadioButton7 = (RadioButton) findViewById(R.id.btn7);
		mRadioButton8 = (RadioButton) findViewById(R.id.btn8);
		mRadioButton9 = (RadioButton) findViewById(R.id.btn9);
		mRadioButton10 = (RadioButton) findViewById(R.id.btn10);
		mRadioButton11 = (RadioButton) findViewById(R.id.btn11);
		mRadioButton12 = (RadioButton) findViewById(R.id.btn12);
		mRadioButton13 = (RadioButton) findViewById(R.id.btn13);
		mRadioButton14 = (RadioButton) findViewById(R.id.btn14);
		mRadioButton15 = (RadioButton) findViewById(R.id.btn15);
		mRadioButton16 = (RadioButton) findViewById(R.id.btn16);
		mRadioButton17 = (RadioButton) findViewById(R.id.btn17);
		mRadioButton18 = (RadioButton) findViewById(R.id.btn18);
		mRadioButton19 = (RadioButton) findViewById(R.id.btn19);
		mRadioButton20 = (RadioButton) findViewById(R.id.btn20);
		mRadioButton21 = (RadioButton) findViewById(R.id.btn21);
		mRadioButton22 = (RadioButton) findViewById(R.id.btn22);
		mRadioButton23 = (RadioButton) findViewById(R.id.btn23);
		mRadioButton24 = (RadioButton) findViewById(R.id.btn24);
		mRadioButton25 = (RadioButton) findViewById(R.id.btn25);
		mRadioButton26 = (RadioButton) findViewById(R.id.btn26);
		mRadioButton27 = (RadioButton) findViewById(R.id.btn27);
		mRadioButton28 = (RadioButton) findViewById(R.id.btn28);
		mRadioButton29 = (RadioButton) findViewById(R.id.btn29);
		mRadioButton30 = (RadioButton) findViewById(R.id.btn30);
		mRadioButton31 = (RadioButton) findViewById(R.id.btn31);
		mRadioButton32 = (RadioButton) findViewById(R.id.btn32);
		mRadioButton33 = (RadioButton) findViewById(R.id.btn33);
		mRadioButton34 = (RadioButton) findViewById(R.id.btn34);
		mImageView1 = (ImageView) findViewById(R.id.img1);

		// The row is scrolled by onCheckedChanged, and the pager is filled by iniVariable1.
		horizontalScrollView1 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView1);
		mViewPager1 = (ViewPager) findViewById(R.id.pager1);
	}

	/**
	 * Serves the prebuilt views in mViews1; nothing is inflated here, so page count and content
	 * come entirely from that list.
	 */
	private class MyPagerAdapter1 extends PagerAdapter {

		/**
		 * Detaches the page's view from the pager, but the view stays in mViews1 so a later
		 * instantiateItem can attach it again.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(mViews1.get(position));
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public int getCount() {
			return mViews1.size();
		}

		/**
		 * Attaches the prebuilt view for the position and returns that same view as the page key,
		 * which isViewFromObject relies on.
		 */
		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(mViews1.get(position));
			return mViews1.get(position);
		}

		/**
		 * Identity comparison works because instantiateItem returns the view itself as the key.
		 */
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		/**
		 * Returns no saved state, so page contents are not kept in saved state; restoreState
		 * likewise does nothing.
		 */
		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}
	}

	/**
	 * Keeps the button row in step when the user swipes; only page selection is handled, and
	 * scroll progress is ignored.
	 */
	private class MyPagerOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		/**
		 * Clicks the button for the newly selected page (page n selects button n + 1), which
		 * checks it and runs onCheckedChanged to move the indicator and scroll the row; positions
		 * outside 0 to 33 do nothing.
		 */
		@Override
		public void onPageSelected(int arg0) {
			if (arg0 == 0) {
				// performClick goes through the button's normal click path, so it checks the
				// button just as a tap would.
				mRadioButton1.performClick();
			}else if (arg0 == 1) {
				mRadioButton2.performClick();
			}else if (arg0 == 2) {
				mRadioButton3.performClick();
			}else if (arg0 == 3) {
				mRadioButton4.performClick();
			}else if (arg0 == 4) {
				mRadioButton5.performClick();
			}else if (arg0 == 5) {
				mRadioButton6.performClick();
			}else if (arg0 == 6) {
				mRadioButton7.performClick();
			}else if (arg0 == 7) {
				mRadioButton8.performClick();
			}else if (arg0 == 8) {
				mRadioButton9.performClick();
			}else if (arg0 == 9) {
				mRadioButton10.performClick();
			}else if (arg0 == 10) {
				mRadioButton11.performClick();
			}else if (arg0 == 11) {
				mRadioButton12.performClick();
			}else if (arg0 == 12) {
				mRadioButton13.performClick();
			}else if (arg0 == 13) {
				mRadioButton14.performClick();
			}else if (arg0 == 14) {
				mRadioButton15.performClick();
			}else if (arg0 == 15) {
				mRadioButton16.performClick();
			}else if (arg0 == 16) {
				mRadioButton17.performClick();
			}else if (arg0 == 17) {
				mRadioButton18.performClick();
			}else if (arg0 == 18) {
				mRadioButton19.performClick();
			}else if (arg0 == 19) {
				mRadioButton20.performClick();
			}else if (arg0 == 20) {
				mRadioButton21.performClick();
			}else if (arg0 == 21) {
				mRadioButton22.performClick();
			}else if (arg0 == 22) {
				mRadioButton23.performClick();
			}else if (arg0 == 23) {
				mRadioButton24.performClick();
			}else if (arg0 == 24) {
				mRadioButton25.performClick();
			}else if (arg0 == 25) {
				mRadioButton26.performClick();
			}else if (arg0 == 26) {
				mRadioButton27.performClick();
			}else if (arg0 == 27) {
				mRadioButton28.performClick();
			}else if (arg0 == 28) {
				mRadioButton29.performClick();
			}else if (arg0 == 29) {
				mRadioButton30.performClick();
			}else if (arg0 == 30) {
				mRadioButton31.performClick();
			}else if (arg0 == 31) {
				mRadioButton32.performClick();
			}else if (arg0 == 32) {
				mRadioButton33.performClick();
			}else if (arg0 == 33) {
				mRadioButton34.performClick();
			}
		}
	}
	/**
	 * Loads the page data off the UI thread and then builds the pages on it; the result travels
	 * through the billList field rather than the result parameter.
	 */
	public class pagerLoading extends
	AsyncTask<String, String, ArrayList<ArrayList<SecondClassification>>> {
		@Override
		protected ArrayList<ArrayList<SecondClassification>> doInBackground(
				String... params) {
			// Runs on a worker thread and writes billList, which onPostExecute reads on the UI
			// thread after this returns. The three string arguments are passed to the database
			// query as they stand.
			billList = new SecondLevelDataBase(TPOHomeDication1Activity.this)
			.getSecondClassificationListByIndex("1", "01", "0");
			return billList;
		}

		@Override
		protected void onPostExecute(
				ArrayList<ArrayList<SecondClassification>> result) {
			super.onPostExecute(result);
			// The pages are built here rather than in onCreate because the intents need the loaded
			// lists.
			iniVariable1();
			// Opens the page requested by the launching intent, defaulting to page 0; ViewPager
			// clamps values outside 0 to 33 to the nearest page. The page listener then checks the
			// matching button.
			mViewPager1.setCurrentItem(getIntent().getIntExtra("item", 0));
			// Both the animated image and its surrounding overlay are hidden so the pager becomes
			// visible.
			loading.setVisibility(View.GONE);
			rl_loading.setVisibility(View.GONE);
			// 回收
			billList = null;
			// billList is cleared because the lists now live in the intents; Constant.readList,
			// shared outside this class, is cleared too.
			Constant.readList = null;
		}
	}
	/**
	 * Null before the load and again after onPostExecute; it holds data only between
	 * doInBackground and the page build.
	 */
	ArrayList<ArrayList<SecondClassification>> billList = null;
	/**
	 * Only the header back button is handled; it closes this activity, and onDestroy then tears
	 * down the embedded pages.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			finish();
			break;

		// Clicks from any other view registered with this listener are ignored.
		default:
			break;
		}
	}
}
