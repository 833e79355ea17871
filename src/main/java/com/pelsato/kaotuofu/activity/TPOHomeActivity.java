/*
 * Shows two swipeable sets of embedded activities, a 34-page pager and a 4-page pager, each driven
 * by a horizontally scrolling row of radio buttons, with a button that toggles which set is
 * visible. onCreate checks the starting button from an intent extra and starts a pagerLoading
 * task. That task reads one list per page from SecondLevelDataBase off the UI thread, then builds
 * the pages through LocalActivityManager and attaches the listeners. After that, checking a radio
 * button slides an image to that button's dimension offset and turns the pager, and swiping the
 * pager clicks the matching button. TPOFLAG selects which pager, button group and position field
 * every callback acts on, and onePosition and twoPosition keep each pager's last page across
 * toggles.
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
import android.widget.Button;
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
 * One instance is the checked-change listener for both radio groups and the click listener for the
 * back and toggle buttons, so each callback tells the two apart by view id or by TPOFLAG.
 */
public class TPOHomeActivity extends BaseActivity implements
		RadioGroup.OnCheckedChangeListener, View.OnClickListener {
	/**
	 * Hosts every embedded page activity; created in onCreate and told of destruction in
	 * onDestroy, so a page view must never be built before onCreate has run dispatchCreate.
	 */
	LocalActivityManager manager = null;

	/**
	 * Group 1 holds the 34 buttons of pager 1 and group 2 the four buttons of pager 2; both report
	 * to onCheckedChanged.
	 */
	private RadioGroup mRadioGroup1, mRadioGroup2;
	/**
	 * mRadioButtonN (N from 1 to 34) is tied to page N-1 of pager 1 and to the dimension rdoN,
	 * which the code uses as that button's distance from the left edge of its row.
	 */
	private RadioButton mRadioButton1, mRadioButton2, mRadioButton3,
			mRadioButton4, mRadioButton5, mRadioButton6, mRadioButton7,
			mRadioButton8, mRadioButton9, mRadioButton10, mRadioButton11,
			mRadioButton12, mRadioButton13, mRadioButton14, mRadioButton15,
			mRadioButton16, mRadioButton17, mRadioButton18, mRadioButton19,
			mRadioButton20, mRadioButton21, mRadioButton22, mRadioButton23,
			mRadioButton24, mRadioButton25, mRadioButton26, mRadioButton27,
			mRadioButton28, mRadioButton29, mRadioButton30, mRadioButton31,
			mRadioButton32, mRadioButton33, mRadioButton34;
	/**
	 * mRadioButton_N (N from 1 to 4) is tied to page N-1 of pager 2 and to the dimension rdoN,
	 * plus a fixed pixel offset for N from 2 to 4.
	 */
	private RadioButton mRadioButton_1, mRadioButton_2, mRadioButton_3,
			mRadioButton_4;
	/**
	 * Each image is moved horizontally by a TranslateAnimation to the checked button's offset in
	 * its own group; mImageView1 belongs to group 1 and mImageView2 to group 2.
	 */
	private ImageView mImageView1, mImageView2;
	/**
	 * Scrolled by onCheckedChanged so the checked button comes into view; each is shown or hidden
	 * together with its pager.
	 */
	private HorizontalScrollView horizontalScrollView1, horizontalScrollView2;
	private ViewPager mViewPager1, mViewPager2;
	/**
	 * Page roots in button order, filled by iniVariable1 and iniVariable2; the adapters index
	 * straight into these lists, so their size is each pager's page count.
	 */
	private ArrayList<View> mViews1;
	private ArrayList<View> mViews2;
	private float mCurrentCheckedRadioLeft1; // 当前被选中的RadioButton距离左侧的距离
	/**
	 * Same as the field above but for group 2; it is the start X of the next animation of
	 * mImageView2.
	 */
	private float mCurrentCheckedRadioLeft2;

	ImageButton back_button;// 回退按钮
	TextView tpo_item_textview;
	Button right_button;
	/**
	 * Overlay shown while a pagerLoading task runs and hidden again in its onPostExecute.
	 */
	private RelativeLayout rl_loading;
	private GifView loading;
	/**
	 * 1 means pager 1 and group 1 are active; onClick switches it to 2 for pager 2 and back to 1,
	 * and every pagerLoading task copies it at construction.
	 */
	private int TPOFLAG = 1;
	/**
	 * Holds the raw one-based "onePosition" extra at start, then the zero-based index of the page
	 * to show in pager 1.
	 */
	private int onePosition = 0;
	/**
	 * Zero-based page of pager 2, updated on each page change in pager 2 and used to check the
	 * matching button when onClick switches to pager 2; starts at 0, the first page.
	 */
	private int twoPosition = 0;
	/**
	 * Set by pagerLoading's onPostExecute to its own result and back to null once the pages are
	 * built.
	 */
	ArrayList<ArrayList<SecondClassification>> billList = null;

	@Override
	public void onCreate(Bundle savedInstanceState) { // 程序的运行入口

		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.tpo_home);

		// The second argument puts the manager in single mode, in which only one embedded activity
		// is kept resumed at a time.
		manager = new LocalActivityManager(this, true);
		// Forwards the saved state so the manager can restore the embedded activities; it has to
		// run before getView starts any of them.
		manager.dispatchCreate(savedInstanceState);

		// Reads the one-based starting button; if the extra is missing, the field's current value
		// 0 is kept.
		onePosition = this.getIntent().getIntExtra("onePosition", onePosition);

		// Looks up every view used below, so it has to come before the first setChecked call.
		iniController();// 初始化控件

		// Only pager 1 and its row are shown at start, matching TPOFLAG's initial value of 1.
		mViewPager2.setVisibility(View.GONE);
		horizontalScrollView2.setVisibility(View.GONE);
		// Checks button 1 first so that some button is checked even if the switch below picks
		// none; a later setChecked in the same group replaces it.
		mRadioButton1.setChecked(true);
		// The group listeners are not attached until pagerLoading finishes, so these setChecked
		// calls only mark a button and start no animation or page change; for example an extra of
		// 5 checks mRadioButton5 and the next line turns onePosition into 4, while 0 or 40 falls
		// to button 1 and page 0.
		switch (onePosition) {
		case 1:
			mRadioButton1.setChecked(true);
			break;
		case 2:
			mRadioButton2.setChecked(true);
			break;
		case 3:
			mRadioButton3.setChecked(true);
			break;
		case 4:
			mRadioButton4.setChecked(true);
			break;
		case 5:
			mRadioButton5.setChecked(true);
			break;
		case 6:
			mRadioButton6.setChecked(true);
			break;
		case 7:
			mRadioButton7.setChecked(true);
			break;
		case 8:
			mRadioButton8.setChecked(true);
			break;
		case 9:
			mRadioButton9.setChecked(true);
			break;
		case 10:
			mRadioButton10.setChecked(true);
			break;
		case 11:
			mRadioButton11.setChecked(true);
			break;
		case 12:
			mRadioButton12.setChecked(true);
			break;
		case 13:
			mRadioButton13.setChecked(true);
			break;
		case 14:
			mRadioButton14.setChecked(true);
			break;
		case 15:
			mRadioButton15.setChecked(true);
			break;
		case 16:
			mRadioButton16.setChecked(true);
			break;
		case 17:
			mRadioButton17.setChecked(true);
			break;
		case 18:
			mRadioButton18.setChecked(true);
			break;
		case 19:
			mRadioButton19.setChecked(true);
			break;
		case 20:
			mRadioButton20.setChecked(true);
			break;
		case 21:
			mRadioButton21.setChecked(true);
			break;
		case 22:
			mRadioButton22.setChecked(true);
			break;
		case 23:
			mRadioButton23.setChecked(true);
			break;
		case 24:
			mRadioButton24.setChecked(true);
			break;
		case 25:
			mRadioButton25.setChecked(true);
			break;
		case 26:
			mRadioButton26.setChecked(true);
			break;
		case 27:
			mRadioButton27.setChecked(true);
			break;
		case 28:
			mRadioButton28.setChecked(true);
			break;
		case 29:
			mRadioButton29.setChecked(true);
			break;
		case 30:
			mRadioButton30.setChecked(true);
			break;
		case 31:
			mRadioButton31.setChecked(true);
			break;
		case 32:
			mRadioButton32.setChecked(true);
			break;
		case 33:
			mRadioButton33.setChecked(true);
			break;
		case 34:
			mRadioButton34.setChecked(true);
			break;
		default:
			mRadioButton1.setChecked(true);
			break;
		}
		// From here on onePosition is the zero-based page of the button checked above.
		onePosition = (onePosition >= 1 && onePosition <= 34) ? onePosition - 1 : 0;

		// Seeds the start X of the first slide with the offset of the button just checked, for
		// example rdo5 when the extra was 5; group 2 has nothing checked yet, so its value is 0.
		mCurrentCheckedRadioLeft1 = getCurrentCheckedRadioLeft1();// 获取当前被选中的RadioButton距离左侧的距离
		mCurrentCheckedRadioLeft2 = getCurrentCheckedRadioLeft2();
		// The title bar starts in the pager 1 state; onClick later swaps these two texts when the
		// mode changes.
		back_button = (ImageButton) findViewById(R.id.back_button);
		right_button = (Button) findViewById(R.id.right_button);
		tpo_item_textview = (TextView) findViewById(R.id.textview_title);
		tpo_item_textview.setText("TPO顺序练习");
		right_button.setText("分类练习");

		right_button.setVisibility(View.VISIBLE);

		// 设置点击效果

		right_button.setOnClickListener(this);
		back_button.setOnClickListener(this);

		// The loading overlay sits over the pagers until the first task's onPostExecute hides it.
		rl_loading = (RelativeLayout) findViewById(R.id.rl_loading);
		loading = (GifView) findViewById(R.id.loading);
		loading.setMovieResource(R.raw.loading);
		// Runs on the shared thread pool rather than the serial default, so a load started from
		// onClick can run alongside one that has not finished; the string argument is not read by
		// doInBackground.
		new pagerLoading().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
				new String[] { "" });

	}

	@Override
	protected void onDestroy() {
		// Passes whether this activity is finishing so the manager can finish or just destroy the
		// embedded activities along with it.
		manager.dispatchDestroy(isFinishing());
		super.onDestroy();
	}

	/**
	 * Starts, or gets back from the manager, the embedded activity under the given id and returns
	 * its window's decor view as a ready page; the ids used are unique across both pager sets, so
	 * their activities are kept apart.
	 */
	private View getView(String id, Intent intent) {
		return manager.startActivity(id, intent).getDecorView();
	}

	/**
	 * Builds pager 2: one intent per page, each carrying its list from billList, then the four
	 * page views and a fresh adapter; billList must hold at least four lists, or get throws.
	 */
	private void iniVariable2() {
		Intent class1Intent = new Intent(this, TPOClass1Activity.class);
		Intent class2Intent = new Intent(this, TPOClass2Activity.class);
		Intent class3Intent = new Intent(this, TPOClass3Activity.class);
		Intent class4Intent = new Intent(this, TPOClass4Activity.class);

		// Every page, in both sets, gets the same extra with the value "1".
		class1Intent.putExtra("is_dication", "1");
		class2Intent.putExtra("is_dication", "1");
		class3Intent.putExtra("is_dication", "1");
		class4Intent.putExtra("is_dication", "1");

		// 分类数据从数据库获取，从列表ArrayList中取值
		class1Intent.putExtra("secondClassificationList", billList.get(0));
		class2Intent.putExtra("secondClassificationList", billList.get(1));
		class3Intent.putExtra("secondClassificationList", billList.get(2));
		class4Intent.putExtra("secondClassificationList", billList.get(3));

		// A new list replaces any earlier one, so a repeated load rebuilds all four pages and
		// drops the old view references from this activity.
		mViews2 = new ArrayList<View>();
		// The order of adds sets the page index: class1Intent is page 0 and class4Intent is page
		// 3, matching buttons btn_1 to btn_4.
		mViews2.add(getView("bbb", class1Intent));
		mViews2.add(getView("ccc", class2Intent));
		mViews2.add(getView("ddd", class3Intent));
		mViews2.add(getView("eee", class4Intent));
		// A new adapter makes the pager reread the count and views from the new mViews2.
		mViewPager2.setAdapter(new MyPagerAdapter2());
	}

	/**
	 * Builds pager 1 in the same way with 34 pages, so billList must hold at least 34 lists; TPO N
	 * gets billList.get(N-1) and becomes page N-1.
	 */
	private void iniVariable1() {
		Intent tpo1Intent = new Intent(this, TPO1Activity.class);
		Intent tpo2Intent = new Intent(this, TPO2Activity.class);
		Intent tpo3Intent = new Intent(this, TPO3Activity.class);
		Intent tpo4Intent = new Intent(this, TPO4Activity.class);
		Intent tpo5Intent = new Intent(this, TPO5Activity.class);
		Intent tpo6Intent = new Intent(this, TPO6Activity.class);
		Intent tpo7Intent = new Intent(this, TPO7Activity.class);
		Intent tpo8Intent = new Intent(this, TPO8Activity.class);
		Intent tpo9Intent = new Intent(this, TPO9Activity.class);
		Intent tpo10Intent = new Intent(this, TPO10Activity.class);
		Intent tpo11Intent = new Intent(this, TPO11Activity.class);
		Intent tpo12Intent = new Intent(this, TPO12Activity.class);
		Intent tpo13Intent = new Intent(this, TPO13Activity.class);
		Intent tpo14Intent = new Intent(this, TPO14Activity.class);
		Intent tpo15Intent = new Intent(this, TPO15Activity.class);
		Intent tpo16Intent = new Intent(this, TPO16Activity.class);
		Intent tpo17Intent = new Intent(this, TPO17Activity.class);
		Intent tpo18Intent = new Intent(this, TPO18Activity.class);
		Intent tpo19Intent = new Intent(this, TPO19Activity.class);
		Intent tpo20Intent = new Intent(this, TPO20Activity.class);
		Intent tpo21Intent = new Intent(this, TPO21Activity.class);
		Intent tpo22Intent = new Intent(this, TPO22Activity.class);
		Intent tpo23Intent = new Intent(this, TPO23Activity.class);
		Intent tpo24Intent = new Intent(this, TPO24Activity.class);
		Intent tpo25Intent = new Intent(this, TPO25Activity.class);
		Intent tpo26Intent = new Intent(this, TPO26Activity.class);
		Intent tpo27Intent = new Intent(this, TPO27Activity.class);
		Intent tpo28Intent = new Intent(this, TPO28Activity.class);
		Intent tpo29Intent = new Intent(this, TPO29Activity.class);
		Intent tpo30Intent = new Intent(this, TPO30Activity.class);
		Intent tpo31Intent = new Intent(this, TPO31Activity.class);
		Intent tpo32Intent = new Intent(this, TPO32Activity.class);
		Intent tpo33Intent = new Intent(this, TPO33Activity.class);
		Intent tpo34Intent = new Intent(this, TPO34Activity.class);

		// Each of the 34 intents gets the same extra as in iniVariable2.
		tpo1Intent.putExtra("is_dication", "1");
		tpo2Intent.putExtra("is_dication", "1");
		tpo3Intent.putExtra("is_dication", "1");
		tpo4Intent.putExtra("is_dication", "1");
		tpo5Intent.putExtra("is_dication", "1");
		tpo6Intent.putExtra("is_dication", "1");
		tpo7Intent.putExtra("is_dication", "1");
		tpo8Intent.putExtra("is_dication", "1");
		tpo9Intent.putExtra("is_dication", "1");
		tpo10Intent.putExtra("is_dication", "1");
		tpo11Intent.putExtra("is_dication", "1");
		tpo12Intent.putExtra("is_dication", "1");
		tpo13Intent.putExtra("is_dication", "1");
		tpo14Intent.putExtra("is_dication", "1");
		tpo15Intent.putExtra("is_dication", "1");
		tpo16Intent.putExtra("is_dication", "1");
		tpo17Intent.putExtra("is_dication", "1");
		tpo18Intent.putExtra("is_dication", "1");
		tpo19Intent.putExtra("is_dication", "1");
		tpo20Intent.putExtra("is_dication", "1");
		tpo21Intent.putExtra("is_dication", "1");
		tpo22Intent.putExtra("is_dication", "1");
		tpo23Intent.putExtra("is_dication", "1");
		tpo24Intent.putExtra("is_dication", "1");
		tpo25Intent.putExtra("is_dication", "1");
		tpo26Intent.putExtra("is_dication", "1");
		tpo27Intent.putExtra("is_dication", "1");
		tpo28Intent.putExtra("is_dication", "1");
		tpo29Intent.putExtra("is_dication", "1");
		tpo30Intent.putExtra("is_dication", "1");
		tpo31Intent.putExtra("is_dication", "1");
		tpo32Intent.putExtra("is_dication", "1");
		tpo33Intent.putExtra("is_dication", "1");
		tpo34Intent.putExtra("is_dication", "1");

		// 点击items顺序练习数据从数据库获取，从列表ArrayList中取值
		tpo1Intent.putExtra("secondClassificationList", billList.get(0));
		// The list index is always one less than the number in the intent's name, so the list at
		// index 9 goes to tpo10Intent and so to page 9.
		tpo2Intent.putExtra("secondClassificationList", billList.get(1));
		tpo3Intent.putExtra("secondClassificationList", billList.get(2));
		tpo4Intent.putExtra("secondClassificationList", billList.get(3));
		tpo5Intent.putExtra("secondClassificationList", billList.get(4));
		tpo6Intent.putExtra("secondClassificationList", billList.get(5));
		tpo7Intent.putExtra("secondClassificationList", billList.get(6));
		tpo8Intent.putExtra("secondClassificationList", billList.get(7));
		tpo9Intent.putExtra("secondClassificationList", billList.get(8));
		tpo10Intent.putExtra("secondClassificationList", billList.get(9));
		tpo11Intent.putExtra("secondClassificationList", billList.get(10));
		tpo12Intent.putExtra("secondClassificationList", billList.get(11));
		tpo13Intent.putExtra("secondClassificationList", billList.get(12));
		tpo14Intent.putExtra("secondClassificationList", billList.get(13));
		tpo15Intent.putExtra("secondClassificationList", billList.get(14));
		tpo16Intent.putExtra("secondClassificationList", billList.get(15));
		tpo17Intent.putExtra("secondClassificationList", billList.get(16));
		tpo18Intent.putExtra("secondClassificationList", billList.get(17));
		tpo19Intent.putExtra("secondClassificationList", billList.get(18));
		tpo20Intent.putExtra("secondClassificationList", billList.get(19));
		tpo21Intent.putExtra("secondClassificationList", billList.get(20));
		tpo22Intent.putExtra("secondClassificationList", billList.get(21));
		tpo23Intent.putExtra("secondClassificationList", billList.get(22));
		tpo24Intent.putExtra("secondClassificationList", billList.get(23));
		tpo25Intent.putExtra("secondClassificationList", billList.get(24));
		tpo26Intent.putExtra("secondClassificationList", billList.get(25));
		tpo27Intent.putExtra("secondClassificationList", billList.get(26));
		tpo28Intent.putExtra("secondClassificationList", billList.get(27));
		tpo29Intent.putExtra("secondClassificationList", billList.get(28));
		tpo30Intent.putExtra("secondClassificationList", billList.get(29));
		tpo31Intent.putExtra("secondClassificationList", billList.get(30));
		tpo32Intent.putExtra("secondClassificationList", billList.get(31));
		tpo33Intent.putExtra("secondClassificationList", billList.get(32));
		tpo34Intent.putExtra("secondClassificationList", billList.get(33));

		// Ids "1" to "34" name the embedded activities of pager 1; they differ from the ids of
		// pager 2, so the two sets never share an activity.
		mViews1 = new ArrayList<View>();
		mViews1.add(getView("1", tpo1Intent));
		mViews1.add(getView("2", tpo2Intent));
		mViews1.add(getView("3", tpo3Intent));
		mViews1.add(getView("4", tpo4Intent));
		mViews1.add(getView("5", tpo5Intent));
		mViews1.add(getView("6", tpo6Intent));
		mViews1.add(getView("7", tpo7Intent));
		mViews1.add(getView("8", tpo8Intent));
		mViews1.add(getView("9", tpo9Intent));
		mViews1.add(getView("10", tpo10Intent));
		mViews1.add(getView("11", tpo11Intent));
		mViews1.add(getView("12", tpo12Intent));
		mViews1.add(getView("13", tpo13Intent));
		mViews1.add(getView("14", tpo14Intent));
		mViews1.add(getView("15", tpo15Intent));
		mViews1.add(getView("16", tpo16Intent));
		mViews1.add(getView("17", tpo17Intent));
		mViews1.add(getView("18", tpo18Intent));
		mViews1.add(getView("19", tpo19Intent));
		mViews1.add(getView("20", tpo20Intent));
		mViews1.add(getView("21", tpo21Intent));
		mViews1.add(getView("22", tpo22Intent));
		mViews1.add(getView("23", tpo23Intent));
		mViews1.add(getView("24", tpo24Intent));
		mViews1.add(getView("25", tpo25Intent));
		mViews1.add(getView("26", tpo26Intent));
		mViews1.add(getView("27", tpo27Intent));
		mViews1.add(getView("28", tpo28Intent));
		mViews1.add(getView("29", tpo29Intent));
		mViews1.add(getView("30", tpo30Intent));
		mViews1.add(getView("31", tpo31Intent));
		mViews1.add(getView("32", tpo32Intent));
		mViews1.add(getView("33", tpo33Intent));
		mViews1.add(getView("34", tpo34Intent));
		// Setting a new adapter is what lets the pager show the freshly built mViews1.
		mViewPager1.setAdapter(new MyPagerAdapter1());

	}

	/**
	 * Handles a check in either group: it slides the mode's image from the last stored offset to
	 * the new button's offset over 80 ms, turns the pager to the matching page, stores the new
	 * offset and scrolls the row; TPOFLAG, not the group passed in, picks which set of ids is
	 * compared.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onCheckedChanged(RadioGroup arg0, int checkedId) {

		// A new set per call; sharing the interpolator (true) keeps its single translation on the
		// set's default interpolator.
		AnimationSet _AnimationSet = new AnimationSet(true);
		Log.i("zj", "checkedid=" + checkedId);

		// In mode 1 only ids btn1 to btn34 are matched; an id from group 2 matches none of them
		// and goes straight to the offset update and scroll below.
		if (TPOFLAG == 1) {

			if (checkedId == R.id.btn1) // 组别第一层
			{
				// Each branch has the same shape: start X is mCurrentCheckedRadioLeft1, end X is
				// rdoN, and Y stays 0, so the image only slides horizontally.
				TranslateAnimation _TranslateAnimation = new TranslateAnimation(
						mCurrentCheckedRadioLeft1, getResources().getDimension(
								R.dimen.rdo1), 0f, 0f);
				_AnimationSet.addAnimation(_TranslateAnimation);
				// No fill-before and fill-after true make the image rest at the end offset after
				// the 80 ms slide instead of jumping back to where it started.
				_AnimationSet.setFillBefore(false);
				_AnimationSet.setFillAfter(true);
				_AnimationSet.setDuration(80);
				mImageView1.startAnimation(_AnimationSet);

				// btnN always maps to page N-1, here btn1 to page 0; when the pager is already on
				// that page, as after a swipe, this call repeats the page it shows.
				mViewPager1.setCurrentItem(0);

			} else if (checkedId == R.id.btn2) {
				TranslateAnimation _TranslateAnimation = new TranslateAnimation(
						mCurrentCheckedRadioLeft1, getResources().getDimension(
								R.dimen.rdo2), 0f, 0f);
				_AnimationSet.addAnimation(_TranslateAnimation);
				_AnimationSet.setFillBefore(false);
				_AnimationSet.setFillAfter(true);
				_AnimationSet.setDuration(80);
				mImageView1.startAnimation(_AnimationSet);
				mViewPager1.setCurrentItem(1);

			} else if (checkedId == R.id.btn3) {
				TranslateAnimation _TranslateAnimation = new TranslateAnimation(
						mCurrentCheckedRadioLeft1, getResources().getDimension(
								R.dimen.rdo3), 0f, 0f);
				_AnimationSet.addAnimation(_TranslateAnimation);
				_AnimationSet.setFillBefore(false);
				_AnimationSet.setFillAfter(true);
				_AnimationSet.setDuration(80);
				mImageView1.startAnimation(_AnimationSet);

				mViewPager1.setCurrentItem(2);
			} else if (checkedId == R.id.btn4) {
				TranslateAnimation _TranslateAnimation = new TranslateAnimation(
						mCurrentCheckedRadioLeft1, getResources().getDimension(
								R.dimen.rdo4), 0f, 0f);
				_AnimationSet.addAnimation(_TranslateAnimation);
				_AnimationSet.setFillBefore(false);
				_AnimationSet.setFillAfter(true);
				_AnimationSet.setDuration(80);
				mImageView1.startAnimation(_AnimationSet);
				mViewPager1.setCurrentItem(3);
			} else if (checkedId == R.id.btn5) {
				TranslateAnimation _TranslateAnimation = new TranslateAnimation(
						mCurrentCheckedRadioLeft1, getResources().getDimension(
								R.dimen.rdo5), 0f, 0f);

				_AnimationSet.addAnimation(_TranslateAnimation);
				_AnimationSet.setFillBefore(false);
				_AnimationSet.setFillAfter(true);
				_AnimationSet.setDuration(80);
				mImageView1.startAnimation(_AnimationSet);
				mViewPager1.setCurrentItem(4);

			} else if (checkedId == R.id.btn6) {
				TranslateAnimation _TranslateAnimation = new TranslateAnimation(
						mCurrentCheckedRadioLeft1, getResources().getDimension(
								R.dimen.rdo6), 0f, 0f);
				_AnimationSet.addAnimation(_TranslateAnimation);
				_AnimationSet.setFillBefore(false);
				_AnimationSet.setFillAfter(true);
				_AnimationSet.setDuration(80);
				mImageView1.startAnimation(_AnimationSet);
				mViewPager1.setCurrentItem(5);
			} else if (checkedId == R.id.btn7) {
				TranslateAnimation _TranslateAnimation = new TranslateAnimation(
						mCurrentCheckedRadioLeft1, getResources().getDimension(
								R.dimen.rdo7), 0f, 0f);
				_AnimationSet.addAnimation(_TranslateAnimation);
				_AnimationSet.setFillBefore(false);
				_AnimationSet.setFillAfter(true);
				_AnimationSet.setDuration(80);
				mImageView1.startAnimation(_AnimationSet);
				mViewPager1.setCurrentItem(6);
			} else if (checkedId == R.id.btn8) {
				TranslateAnimation _TranslateAnimation = new TranslateAnimation(
						mCurrentCheckedRadioLeft1, getResources().getDimension(
								R.dimen.rdo8), 0f, 0f);
				_AnimationSet.addAnimation(_TranslateAnimation);
				_AnimationSet.setFillBefore(false);
				_AnimationSet.setFillAfter(true);
				_AnimationSet.setDuration(80);
				mImageView1.startAnimation(_AnimationSet);
				mViewPager1.setCurrentItem(7);
			} else if (checkedId == R.id.btn9) {
				TranslateAnimation _TranslateAnimation = new TranslateAnimation(
						mCurrentCheckedRadioLeft1, getResources().getDimension(
								R.dimen.rdo9), 0f, 0f);
				_AnimationSet.addAnimation(_TranslateAnimation);
				_AnimationSet.setFillBefore(false);
				_AnimationSet.setFillAfter(true);
				_AnimationSet.setDuration(80);
				mImageView1.startAnimation(_AnimationSet);
				mViewPager1.setCurrentItem(8);
			} else if (checkedId == R.id.btn10) {
				TranslateAnimation _TranslateAnimation = new TranslateAnimation(
						mCurrentCheckedRadioLeft1, getResources().getDimension(
								R.dimen.rdo10), 0f, 0f);
				_AnimationSet.addAnimation(_TranslateAnimation);
				_AnimationSet.setFillBefore(false);
				_AnimationSet.setFillAfter(true);
				_AnimationSet.setDuration(80);
				mImageView1.startAnimation(_AnimationSet);
				mViewPager1.setCurrentItem(9);
			} else if (checkedId == R.id.btn11) {
				TranslateAnimation _TranslateAnimation = new TranslateAnimation(
						mCurrentCheckedRadioLeft1, getResources().getDimension(
								R.dimen.rdo11), 0f, 0f);
				_AnimationSet.addAnimation(_TranslateAnimation);
				_AnimationSet.setFillBefore(false);
				_AnimationSet.setFillAfter(true);
				_AnimationSet.setDuration(80);
				mImageView1.startAnimation(_AnimationSet);
				mViewPager1.setCurrentItem(10);
			} else if (checkedId == R.id.btn12) {
				TranslateAnimation _TranslateAnimation = new TranslateAnimation(
						mCurrentCheckedRadioLeft1, getResources().getDimension(
								R.dimen.rdo12), 0f, 0f);
				_AnimationSet.addAnimation(_TranslateAnimation);
				_AnimationSet.setFillBefore(false);
				_AnimationSet.setFillAfter(true);
				_AnimationSet.setDuration(80);
				mImageView1.startAnimation(_AnimationSet);
				mViewPager1.setCurrentItem(11);
			} else if (checkedId == R.id.btn13) {
				TranslateAnimation _TranslateAnimation = new TranslateAnimation(
						mCurrentCheckedRadioLeft1, getResources().getDimension(
								R.dimen.rdo13), 0f, 0f);

				_AnimationSet.addAnimation(_TranslateAnimation);
				_AnimationSet.setFillBefore(false);
				_AnimationSet.setFillAfter(true);
				_AnimationSet.setDuration(80);
				mImageView1.startAnimation(_AnimationSet);
				mViewPager1.setCurrentItem(12);

			} else if (checkedId == R.id.btn14) {
				TranslateAnimation _TranslateAnimation = new TranslateAnimation(
						mCurrentCheckedRadioLeft1, getResources().getDimension(
								R.dimen.rdo14), 0f, 0f);
				_AnimationSet.addAnimation(_TranslateAnimation);
				_AnimationSet.setFillBefore(false);
				_AnimationSet.setFillAfter(true);
				_AnimationSet.setDuration(80);
				mImageView1.startAnimation(_AnimationSet);
				mViewPager1.setCurrentItem(13);
			} else if (checkedId == R.id.btn15) {
				TranslateAnimation _TranslateAnimation = new TranslateAnimation(
						mCurrentCheckedRadioLeft1, getResources().getDimension(
								R.dimen.rdo15), 0f, 0f);
				_AnimationSet.addAnimation(_TranslateAnimation);
				_AnimationSet.setFillBefore(false);
				_AnimationSet.setFillAfter(true);
				_AnimationSet.setDuration(80);
				mImageView1.startAnimation(_AnimationSet);
				mViewPager1.setCurrentItem(14);
			} else if (checkedId == R.id.btn16) {
				TranslateAnimation _TranslateAnimation = new TranslateAnimation(
						mCurrentCheckedRadioLeft1, getResources().getDimension(
								R.dimen.rdo16), 0f, 0f);
				_AnimationSet.addAnimation(_TranslateAnimation);
				_AnimationSet.setFillBefore(false);
				_AnimationSet.setFillAfter(true);
				_AnimationSet.setDuration(80);
				mImageView1.startAnimation(_AnimationSet);
				mViewPager1.setCurrentItem(15);
			} else if (checkedId == R.id.btn17) {
				TranslateAnimation _TranslateAnimation = new TranslateAnimation(
						mCurrentCheckedRadioLeft1, getResources().getDimension(
								R.dimen.rdo17), 0f, 0f);
				_AnimationSet.addAnimation(_TranslateAnimation);
				_AnimationSet.setFillBefore(false);
				_AnimationSet.setFillAfter(true);
				_AnimationSet.setDuration(80);
				mImageView1.startAnimation(_AnimationSet);
				mViewPager1.setCurrentItem(16);
			} else if (checkedId == R.id.btn18) {
				TranslateAnimation _TranslateAnimation = new TranslateAnimation(
						mCurrentCheckedRadioLeft1, getResources().getDimension(
								R.dimen.rdo18), 0f, 0f);
				_AnimationSet.addAnimation(_TranslateAnimation);
				_AnimationSet.setFillBefore(false);
				_AnimationSet.setFillAfter(true);
				_AnimationSet.setDuration(80);
				mImageView1.startAnimation(_AnimationSet);
				mViewPager1.setCurrentItem(17);
			} else if (checkedId == R.id.btn19) {
				TranslateAnimation _TranslateAnimation = new TranslateAnimation(
						mCurrentCheckedRadioLeft1, getResources().getDimension(
								R.dimen.rdo19), 0f, 0f);
				_AnimationSet.addAnimation(_TranslateAnimation);
				_AnimationSet.setFillBefore(false);
				_AnimationSet.setFillAfter(true);
				_AnimationSet.setDuration(80);
				mImageView1.startAnimation(_AnimationSet);
				mViewPager1.setCurrentItem(18);
			} else if (checkedId == R.id.btn20) {
				TranslateAnimation _TranslateAnimation = new TranslateAnimation(
						mCurrentCheckedRadioLeft1, getResources().getDimension(
								R.dimen.rdo20), 0f, 0f);
				_AnimationSet.addAnimation(_TranslateAnimation);
				_AnimationSet.setFillBefore(false);
				_AnimationSet.setFillAfter(true);
				_AnimationSet.setDuration(80);
				mImageView1.startAnimation(_AnimationSet);
				mViewPager1.setCurrentItem(19);
			} else if (checkedId == R.id.btn21) {
				TranslateAnimation _TranslateAnimation = new TranslateAnimation(
						mCurrentCheckedRadioLeft1, getResources().getDimension(
								R.dimen.rdo21), 0f, 0f);
				_AnimationSet.addAnimation(_TranslateAnimation);
				_AnimationSet.setFillBefore(false);
				_AnimationSet.setFillAfter(true);
				_AnimationSet.setDuration(80);
				mImageView1.startAnimation(_AnimationSet);
				mViewPager1.setCurrentItem(20);
			} else if (checkedId == R.id.btn22) {
				TranslateAnimation _TranslateAnimation = new TranslateAnimation(
						mCurrentCheckedRadioLeft1, getResources().getDimension(
								R.dimen.rdo22), 0f, 0f);
				_AnimationSet.addAnimation(_TranslateAnimation);
				_AnimationSet.setFillBefore(false);
				_AnimationSet.setFillAfter(true);
				_AnimationSet.setDuration(80);
				mImageView1.startAnimation(_AnimationSet);
				mViewPager1.setCurrentItem(21);
			} else if (checkedId == R.id.btn23) {
				TranslateAnimation _TranslateAnimation = new TranslateAnimation(
						mCurrentCheckedRadioLeft1, getResources().getDimension(
								R.dimen.rdo23), 0f, 0f);
				_AnimationSet.addAnimation(_TranslateAnimation);
				_AnimationSet.setFillBefore(false);
				_AnimationSet.setFillAfter(true);
				_AnimationSet.setDuration(80);
				mImageView1.startAnimation(_AnimationSet);
				mViewPager1.setCurrentItem(22);
			} else if (checkedId == R.id.btn24) {
				TranslateAnimation _TranslateAnimation = new TranslateAnimation(
						mCurrentCheckedRadioLeft1, getResources().getDimension(
								R.dimen.rdo24), 0f, 0f);
				_AnimationSet.addAnimation(_TranslateAnimation);
				_AnimationSet.setFillBefore(false);
				_AnimationSet.setFillAfter(true);
				_AnimationSet.setDuration(80);
				mImageView1.startAnimation(_AnimationSet);
				mViewPager1.setCurrentItem(23);
			} else if (checkedId == R.id.btn25) {
				TranslateAnimation _TranslateAnimation = new TranslateAnimation(
						mCurrentCheckedRadioLeft1, getResources().getDimension(
								R.dimen.rdo25), 0f, 0f);
				_AnimationSet.addAnimation(_TranslateAnimation);
				_AnimationSet.setFillBefore(false);
				_AnimationSet.setFillAfter(true);
				_AnimationSet.setDuration(80);
				mImageView1.startAnimation(_AnimationSet);
				mViewPager1.setCurrentItem(24);
			} else if (checkedId == R.id.btn26) {
				TranslateAnimation _TranslateAnimation = new TranslateAnimation(
						mCurrentCheckedRadioLeft1, getResources().getDimension(
								R.dimen.rdo26), 0f, 0f);
				_AnimationSet.addAnimation(_TranslateAnimation);
				_AnimationSet.setFillBefore(false);
				_AnimationSet.setFillAfter(true);
				_AnimationSet.setDuration(80);
				mImageView1.startAnimation(_AnimationSet);
				mViewPager1.setCurrentItem(25);
			} else if (checkedId == R.id.btn27) {
				TranslateAnimation _TranslateAnimation = new TranslateAnimation(
						mCurrentCheckedRadioLeft1, getResources().getDimension(
								R.dimen.rdo27), 0f, 0f);
				_AnimationSet.addAnimation(_TranslateAnimation);
				_AnimationSet.setFillBefore(false);
				_AnimationSet.setFillAfter(true);
				_AnimationSet.setDuration(80);
				mImageView1.startAnimation(_AnimationSet);
				mViewPager1.setCurrentItem(26);
			} else if (checkedId == R.id.btn28) {
				TranslateAnimation _TranslateAnimation = new TranslateAnimation(
						mCurrentCheckedRadioLeft1, getResources().getDimension(
								R.dimen.rdo28), 0f, 0f);
				_AnimationSet.addAnimation(_TranslateAnimation);
				_AnimationSet.setFillBefore(false);
				_AnimationSet.setFillAfter(true);
				_AnimationSet.setDuration(80);
				mImageView1.startAnimation(_AnimationSet);
				mViewPager1.setCurrentItem(27);
			} else if (checkedId == R.id.btn29) {
				TranslateAnimation _TranslateAnimation = new TranslateAnimation(
						mCurrentCheckedRadioLeft1, getResources().getDimension(
								R.dimen.rdo29), 0f, 0f);
				_AnimationSet.addAnimation(_TranslateAnimation);
				_AnimationSet.setFillBefore(false);
				_AnimationSet.setFillAfter(true);
				_AnimationSet.setDuration(80);
				mImageView1.startAnimation(_AnimationSet);
				mViewPager1.setCurrentItem(28);
			} else if (checkedId == R.id.btn30) {
				TranslateAnimation _TranslateAnimation = new TranslateAnimation(
						mCurrentCheckedRadioLeft1, getResources().getDimension(
								R.dimen.rdo30), 0f, 0f);
				_AnimationSet.addAnimation(_TranslateAnimation);
				_AnimationSet.setFillBefore(false);
				_AnimationSet.setFillAfter(true);
				_AnimationSet.setDuration(80);
				mImageView1.startAnimation(_AnimationSet);
				mViewPager1.setCurrentItem(29);
			} else if (checkedId == R.id.btn31) {
				TranslateAnimation _TranslateAnimation = new TranslateAnimation(
						mCurrentCheckedRadioLeft1, getResources().getDimension(
								R.dimen.rdo31), 0f, 0f);
				_AnimationSet.addAnimation(_TranslateAnimation);
				_AnimationSet.setFillBefore(false);
				_AnimationSet.setFillAfter(true);
				_AnimationSet.setDuration(80);
				mImageView1.startAnimation(_AnimationSet);
				mViewPager1.setCurrentItem(30);
			} else if (checkedId == R.id.btn32) {
				TranslateAnimation _TranslateAnimation = new TranslateAnimation(
						mCurrentCheckedRadioLeft1, getResources().getDimension(
								R.dimen.rdo32), 0f, 0f);
				_AnimationSet.addAnimation(_TranslateAnimation);
				_AnimationSet.setFillBefore(false);
				_AnimationSet.setFillAfter(true);
				_AnimationSet.setDuration(80);
				mImageView1.startAnimation(_AnimationSet);
				mViewPager1.setCurrentItem(31);
			} else if (checkedId == R.id.btn33) {
				TranslateAnimation _TranslateAnimation = new TranslateAnimation(
						mCurrentCheckedRadioLeft1, getResources().getDimension(
								R.dimen.rdo33), 0f, 0f);
				_AnimationSet.addAnimation(_TranslateAnimation);
				_AnimationSet.setFillBefore(false);
				_AnimationSet.setFillAfter(true);
				_AnimationSet.setDuration(80);
				mImageView1.startAnimation(_AnimationSet);
				mViewPager1.setCurrentItem(32);
			}

			else if (checkedId == R.id.btn34) {
				TranslateAnimation _TranslateAnimation = new TranslateAnimation(
						mCurrentCheckedRadioLeft1, getResources().getDimension(
								R.dimen.rdo34), 0f, 0f);
				_AnimationSet.addAnimation(_TranslateAnimation);
				_AnimationSet.setFillBefore(false);
				_AnimationSet.setFillAfter(true);
				_AnimationSet.setDuration(80);
				mImageView1.startAnimation(_AnimationSet);
				mViewPager1.setCurrentItem(33);
			}

			// Stored after the animation has been built, so the next slide starts from this
			// button's offset; for example btn1 then btn4 gives a slide from rdo1 to rdo4 and a
			// stored value of rdo4.
			mCurrentCheckedRadioLeft1 = getCurrentCheckedRadioLeft1();
			// Debug logs of the new offset and of the rdo2 dimension; they do not change any
			// state.
			Log.i("zj", "getCurrentCheckedRadioLeft="
					+ getCurrentCheckedRadioLeft1());
			Log.i("zj",
					"getDimension="
							+ getResources().getDimension(R.dimen.rdo2));
			// Scrolls so the checked button sits about rdo3 minus 50 px from the row's left edge;
			// for example an offset of 600 px with rdo3 at 200 px scrolls to 450, and
			// smoothScrollTo clamps negative results at the start of the row.
			horizontalScrollView1.smoothScrollTo((int) mCurrentCheckedRadioLeft1
					- (int) getResources().getDimension(R.dimen.rdo3) + 50, 0);

		} else {

			// Mode 2 mirrors mode 1 for the four buttons of group 2, moving mImageView2 and pager
			// 2.
			if (checkedId == R.id.btn_1) {
				TranslateAnimation mTranslateAnimation = new TranslateAnimation(
						mCurrentCheckedRadioLeft2, getResources().getDimension(
								R.dimen.rdo1), 0f, 0f);
				_AnimationSet.addAnimation(mTranslateAnimation);
				_AnimationSet.setFillBefore(false);
				_AnimationSet.setFillAfter(true);
				_AnimationSet.setDuration(80);
				mImageView2.startAnimation(_AnimationSet);

				mViewPager2.setCurrentItem(0);

			} else if (checkedId == R.id.btn_2) {
				// From btn_2 on, the end X adds a fixed pixel amount to the dimension (50, 70 and
				// 100 for btn_2, btn_3 and btn_4); onClick uses the same amounts when it checks a
				// button of this group.
				TranslateAnimation mTranslateAnimation = new TranslateAnimation(
						mCurrentCheckedRadioLeft2, getResources().getDimension(
								R.dimen.rdo2) + 50, 0f, 0f);
				_AnimationSet.addAnimation(mTranslateAnimation);
				_AnimationSet.setFillBefore(false);
				_AnimationSet.setFillAfter(true);
				_AnimationSet.setDuration(80);
				mImageView2.startAnimation(_AnimationSet);
				mViewPager2.setCurrentItem(1);

			} else if (checkedId == R.id.btn_3) {
				TranslateAnimation mTranslateAnimation = new TranslateAnimation(
						mCurrentCheckedRadioLeft2, getResources().getDimension(
								R.dimen.rdo3) + 70, 0f, 0f);
				_AnimationSet.addAnimation(mTranslateAnimation);
				_AnimationSet.setFillBefore(false);
				_AnimationSet.setFillAfter(true);
				_AnimationSet.setDuration(80);
				mImageView2.startAnimation(_AnimationSet);
				mViewPager2.setCurrentItem(2);

			} else if (checkedId == R.id.btn_4) {
				TranslateAnimation mTranslateAnimation = new TranslateAnimation(
						mCurrentCheckedRadioLeft2, getResources().getDimension(
								R.dimen.rdo4) + 100, 0f, 0f);
				_AnimationSet.addAnimation(mTranslateAnimation);
				_AnimationSet.setFillBefore(false);
				_AnimationSet.setFillAfter(true);
				_AnimationSet.setDuration(80);
				mImageView2.startAnimation(_AnimationSet);
				mViewPager2.setCurrentItem(3);

			}
			// getCurrentCheckedRadioLeft2 returns the bare dimension without the pixel amounts
			// added above, and that is the start X of the next slide.
			mCurrentCheckedRadioLeft2 = getCurrentCheckedRadioLeft2();
			// Scrolls pager 2's row so the checked button sits about rdo2 to the right of the
			// row's left edge, clamped at 0.
			horizontalScrollView2.smoothScrollTo((int) mCurrentCheckedRadioLeft2
					- (int) getResources().getDimension(R.dimen.rdo2), 0);

		}

	}

	/**
	 * Returns the offset of the first checked button of group 2, or 0 when none is checked, as in
	 * onCreate before the group is ever used.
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
		}
		return 0f;
	}

	/**
	 * Tests the buttons in order and returns rdoN for the first one checked; 0 comes back only if
	 * no button of group 1 is checked.
	 */
	private float getCurrentCheckedRadioLeft1() // 获取当前被选中的RadioButton距离左侧的距离
	{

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
		}
		return 0f;
	}

	/**
	 * Called only from onPostExecute, after pager 1 has an adapter, so no page or check event can
	 * reach the callbacks before mViews1 exists; each call adds a new page listener object.
	 */
	private void iniListener1() {
		mRadioGroup1.setOnCheckedChangeListener(this);
		mViewPager1.setOnPageChangeListener(new MyPagerOnPageChangeListener());
	}

	/**
	 * The pager 2 counterpart of iniListener1, called after iniVariable2 has set its adapter.
	 */
	private void iniListener2() {
		mRadioGroup2.setOnCheckedChangeListener(this);
		mViewPager2.setOnPageChangeListener(new MyPagerOnPageChangeListener());

	}

	/**
	 * Caches every view from the tpo_home layout; a missing id gives null, and later use of that
	 * field would throw.
	 */
	private void iniController() {
		mRadioGroup2 = (RadioGroup) findViewById(R.id.radioGroup2);
		mRadioButton_1 = (RadioButton) findViewById(R.id.btn_1);
		mRadioButton_2 = (RadioButton) findViewById(R.id.btn_2);
		mRadioButton_3 = (RadioButton) findViewById(R.id.btn_3);
		mRadioButton_4 = (RadioButton) findViewById(R.id.btn_4);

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
		mImageView2 = (ImageView) findViewById(R.id.img2);
		horizontalScrollView1 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView1);
		horizontalScrollView2 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView2);
		mViewPager1 = (ViewPager) findViewById(R.id.pager1);
		mViewPager2 = (ViewPager) findViewById(R.id.pager2);
	}

	/**
	 * Back finishes this activity; the right button swaps between the two pagers and reloads the
	 * data for the mode it switches to.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		// Finishing also leads to onDestroy, which passes true to the manager so the embedded
		// activities end too.
		case R.id.back_button:
			finish();
			break;

		case R.id.right_button:// 切换的按钮
			// Both pagers are hidden and the overlay shown first, so neither set of pages is
			// visible while the new mode's data loads.
			mViewPager1.setVisibility(View.GONE);
			mViewPager2.setVisibility(View.GONE);
			rl_loading.setVisibility(View.VISIBLE);
			loading.setVisibility(View.VISIBLE);
			// Decides the direction from the mode in effect before the click: 1 goes to pager 2,
			// any other value goes back to pager 1.
			if (TPOFLAG == 1) {
				// TPOFLAG is changed before the task is created, because pagerLoading copies
				// TPOFLAG when it is constructed; swapping the two lines would load and build the
				// wrong set of pages.
				TPOFLAG = 2;
				// An exception from creating or starting the task is only printed, and the switch
				// to pager 2 still goes on.
				try {
					new pagerLoading().executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR, new String[] { "" });
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Pager 2 and its row are made visible at once, while the loading overlay stays up
				// until the task completes.
				mViewPager2.setVisibility(View.VISIBLE);
				horizontalScrollView2.setVisibility(View.VISIBLE);
				mViewPager1.setVisibility(View.GONE);
				horizontalScrollView1.setVisibility(View.GONE);
				tpo_item_textview.setText("TPO分类练习");
				right_button.setText("顺序精听");
				// End X for the slide of mImageView2, worked out the same way as in
				// onCheckedChanged's mode 2 branch, pixel amounts included.
				float leftPosition;
				// Restores the page last shown in pager 2; values outside 0 to 3 fall back to the
				// first button and rdo1, like the default case of onCreate's switch.
				switch (twoPosition) {
				case 0:
					mRadioButton_1.setChecked(true);
					leftPosition = getResources().getDimension(R.dimen.rdo1);
					break;
				case 1:
					mRadioButton_2.setChecked(true);
					leftPosition = getResources().getDimension(R.dimen.rdo2) + 50f;
					break;
				case 2:
					mRadioButton_3.setChecked(true);
					leftPosition = getResources().getDimension(R.dimen.rdo3) + 70;
					break;
				case 3:
					mRadioButton_4.setChecked(true);
					leftPosition = getResources().getDimension(R.dimen.rdo4) + 100;
					break;
				default:
					mRadioButton_1.setChecked(true);
					leftPosition = getResources().getDimension(R.dimen.rdo1);
					break;
				}
				// Slides mImageView2 from its last stored offset to the restored button, using the
				// same 80 ms and fill settings as onCheckedChanged.
				AnimationSet _AnimationSet = new AnimationSet(true);
				TranslateAnimation _TranslateAnimation = new TranslateAnimation(mCurrentCheckedRadioLeft2, leftPosition, 0f,
						0f);
				_AnimationSet.addAnimation(_TranslateAnimation);
				_AnimationSet.setFillBefore(false);
				_AnimationSet.setFillAfter(true);
				_AnimationSet.setDuration(80);
				mImageView2.startAnimation(_AnimationSet);
				

			} else {
				// Returning to pager 1 shows it and its row right away and swaps the title texts
				// back to their onCreate values.
				TPOFLAG = 1;
				mViewPager1.setVisibility(View.VISIBLE);
				horizontalScrollView1.setVisibility(View.VISIBLE);
				mViewPager2.setVisibility(View.GONE);
				horizontalScrollView2.setVisibility(View.GONE);
				tpo_item_textview.setText("TPO顺序练习");
				right_button.setText("分类练习");
				float leftPosition;
				// onePosition is zero-based here, so case K checks button K+1 and uses rdoK+1; for
				// example 9 checks mRadioButton10 and slides to rdo10, and anything outside 0 to
				// 33 falls back to button 1.
				switch (onePosition) {
				case 0:
					mRadioButton1.setChecked(true);
					leftPosition = getResources().getDimension(R.dimen.rdo1);
					break;
				case 1:
					mRadioButton2.setChecked(true);
					leftPosition = getResources().getDimension(R.dimen.rdo2);
					break;
				case 2:
					mRadioButton3.setChecked(true);
					leftPosition = getResources().getDimension(R.dimen.rdo3);
					break;
				case 3:
					mRadioButton4.setChecked(true);
					leftPosition = getResources().getDimension(R.dimen.rdo4);
					break;
				case 4:
					mRadioButton5.setChecked(true);
					leftPosition = getResources().getDimension(R.dimen.rdo5);
					break;
				case 5:
					mRadioButton6.setChecked(true);
					leftPosition = getResources().getDimension(R.dimen.rdo6);
					break;
				case 6:
					mRadioButton7.setChecked(true);
					leftPosition = getResources().getDimension(R.dimen.rdo7);
					break;
				case 7:
					mRadioButton8.setChecked(true);
					leftPosition = getResources().getDimension(R.dimen.rdo8);
					break;
				case 8:
					mRadioButton9.setChecked(true);
					leftPosition = getResources().getDimension(R.dimen.rdo9);
					break;
				case 9:
					mRadioButton10.setChecked(true);
					leftPosition = getResources().getDimension(R.dimen.rdo10);
					break;
				case 10:
					mRadioButton11.setChecked(true);
					leftPosition = getResources().getDimension(R.dimen.rdo11);
					break;
				case 11:
					mRadioButton12.setChecked(true);
					leftPosition = getResources().getDimension(R.dimen.rdo12);
					break;
				case 12:
					mRadioButton13.setChecked(true);
					leftPosition = getResources().getDimension(R.dimen.rdo13);
					break;
				case 13:
					mRadioButton14.setChecked(true);
					leftPosition = getResources().getDimension(R.dimen.rdo14);
					break;
				case 14:
					mRadioButton15.setChecked(true);
					leftPosition = getResources().getDimension(R.dimen.rdo15);
					break;
				case 15:
					mRadioButton16.setChecked(true);
					leftPosition = getResources().getDimension(R.dimen.rdo16);
					break;
				case 16:
					mRadioButton17.setChecked(true);
					leftPosition = getResources().getDimension(R.dimen.rdo17);
					break;
				case 17:
					mRadioButton18.setChecked(true);
					leftPosition = getResources().getDimension(R.dimen.rdo18);
					break;
				case 18:
					mRadioButton19.setChecked(true);
					leftPosition = getResources().getDimension(R.dimen.rdo19);
					break;
				case 19:
					mRadioButton20.setChecked(true);
					leftPosition = getResources().getDimension(R.dimen.rdo20);
					break;
				case 20:
					mRadioButton21.setChecked(true);
					leftPosition = getResources().getDimension(R.dimen.rdo21);
					break;
				case 21:
					mRadioButton22.setChecked(true);
					leftPosition = getResources().getDimension(R.dimen.rdo22);
					break;
				case 22:
					mRadioButton23.setChecked(true);
					leftPosition = getResources().getDimension(R.dimen.rdo23);
					break;
				case 23:
					mRadioButton24.setChecked(true);
					leftPosition = getResources().getDimension(R.dimen.rdo24);
					break;
				case 24:
					mRadioButton25.setChecked(true);
					leftPosition = getResources().getDimension(R.dimen.rdo25);
					break;
				case 25:
					mRadioButton26.setChecked(true);
					leftPosition = getResources().getDimension(R.dimen.rdo26);
					break;
				case 26:
					mRadioButton27.setChecked(true);
					leftPosition = getResources().getDimension(R.dimen.rdo27);
					break;
				case 27:
					mRadioButton28.setChecked(true);
					leftPosition = getResources().getDimension(R.dimen.rdo28);
					break;
				case 28:
					mRadioButton29.setChecked(true);
					leftPosition = getResources().getDimension(R.dimen.rdo29);
					break;
				case 29:
					mRadioButton30.setChecked(true);
					leftPosition = getResources().getDimension(R.dimen.rdo30);
					break;
				case 30:
					mRadioButton31.setChecked(true);
					leftPosition = getResources().getDimension(R.dimen.rdo31);
					break;
				case 31:
					mRadioButton32.setChecked(true);
					leftPosition = getResources().getDimension(R.dimen.rdo32);
					break;
				case 32:
					mRadioButton33.setChecked(true);
					leftPosition = getResources().getDimension(R.dimen.rdo33);
					break;
				case 33:
					mRadioButton34.setChecked(true);
					leftPosition = getResources().getDimension(R.dimen.rdo34);
					break;

				default:
					mRadioButton1.setChecked(true);
					leftPosition = getResources().getDimension(R.dimen.rdo1);
					break;
				}
				// Hands pager 1 a new adapter over whatever mViews1 holds now; the task started
				// below later replaces mViews1 and sets yet another adapter.
				mViewPager1.setAdapter(new MyPagerAdapter1());
				// Slides mImageView1 from its last stored offset to the restored button so the
				// image lines up with it before the new pages appear.
				AnimationSet animationSet = new AnimationSet(true);
				TranslateAnimation _TranslateAnimation = new TranslateAnimation(mCurrentCheckedRadioLeft1, leftPosition, 0F,
						0f);
				animationSet.addAnimation(_TranslateAnimation);
				animationSet.setFillBefore(false);
				animationSet.setFillAfter(true);
				animationSet.setDuration(80);
				mImageView1.startAnimation(animationSet);
				// Runs after TPOFLAG is back to 1, so this task reads and builds the pager 1 data.
				new pagerLoading().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] { "" });

			}
			break;
		default:
			break;
		}
	}

	/**
	 * Loads the lists for the current mode off the UI thread, then builds that mode's pages.
	 * Each task keeps the mode that was current when it was made, so a toggle while an earlier
	 * task still runs cannot give that task's pages the other mode's lists.
	 */
	public class pagerLoading extends AsyncTask<String, String, ArrayList<ArrayList<SecondClassification>>> {
		/**
		 * Read once while the task is being built, which always happens on the UI thread in this
		 * class, so later changes to TPOFLAG do not affect it.
		 */
		private final int mode = TPOFLAG;

		@Override
		protected ArrayList<ArrayList<SecondClassification>> doInBackground(String... params) {

			// A new database helper for each task, built on the background thread with the
			// activity as its context.
			SecondLevelDataBase secondlDb = new SecondLevelDataBase(TPOHomeActivity.this);
			if (mode == 1) {
				// Returns a list of lists in which index K feeds page K of the chosen pager; only
				// the query method differs between the two modes, and its string arguments are
				// passed through as they stand.
				return secondlDb.getSecondClassificationListByIndex("1", "01", "1");
			} else {
				return secondlDb.getSecondClassificationListByFirst("1", "1", "1");
			}
		}

		@Override
		protected void onPostExecute(ArrayList<ArrayList<SecondClassification>> result) {
			// Runs on the UI thread, so changing billList, the views and the adapters here does
			// not race with the click and page callbacks.
			super.onPostExecute(result);
			// iniVariable1 and iniVariable2 read billList, so it holds this task's own result
			// while the pages are built.
			billList = result;
			// Uses the mode copied when the task was created, not the current TPOFLAG, to choose
			// which pager to build.
			if (mode == 1) {
				iniVariable1();
				iniListener1();
				// An "item" extra, if present, picks pager 1's starting page and overrides
				// onePosition; with no such extra and onePosition 4, the fifth page is shown.
				mViewPager1.setCurrentItem(getIntent().getIntExtra("item", onePosition));
			} else {
				iniVariable2();
				iniListener2();
				// Shows the last page seen in pager 2, 0 on the first switch there.
				mViewPager2.setCurrentItem(twoPosition);
			}
			// Hides the overlay only after the pages are built, so it covers the whole load and
			// build.
			loading.setVisibility(View.GONE);
			rl_loading.setVisibility(View.GONE);
			billList = null;
			// A shared static in Constant, set back to null at the end of every load of either
			// mode.
			Constant.readList = null;
		}
	}

	/**
	 * Serves the prebuilt views in mViews1 through the older View-container PagerAdapter methods;
	 * pages are only added to and removed from the pager, never rebuilt by it.
	 */
	private class MyPagerAdapter1 extends PagerAdapter {

		/**
		 * Removes the page's view from the pager but leaves it in mViews1, so instantiateItem can
		 * add the same view again later.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(mViews1.get(position));
		}

		@Override
		public void finishUpdate(View arg0) {
		}

		@Override
		public int getCount() {
			// The page count follows mViews1, so 34 after iniVariable1; mViews1 must be set before
			// this adapter is given to the pager.
			return mViews1.size();
		}

		/**
		 * Adds the stored view and returns that same view as the page key, which lets
		 * isViewFromObject compare by identity.
		 */
		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(mViews1.get(position));
			return mViews1.get(position);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// True only when the view is the exact object instantiateItem returned for that page.
			return arg0 == arg1;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			// Returns no state, so nothing about the pages is saved or restored by the pager.
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}

	}

	/**
	 * The pager 2 counterpart of MyPagerAdapter1, backed by the four views in mViews2 and built
	 * the same way.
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
	 * Keeps each radio group in step with swipes and records each pager's last page; each pager
	 * gets its own instance, but the shared TPOFLAG decides which pager's state it updates.
	 */
	private class MyPagerOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {
			// In mode 1 the page index is stored as onePosition, so switching away and back in
			// onClick returns to this page.
			if (TPOFLAG == 1) {
				onePosition = arg0;
				// Page K clicks mRadioButton(K+1); the click checks it in its group, which runs
				// onCheckedChanged to slide the image and scroll the row, and that calls
				// setCurrentItem with the page already showing.
				if (arg0 == 0) {
					mRadioButton1.performClick();
				} else if (arg0 == 1) {
					mRadioButton2.performClick();
				} else if (arg0 == 2) {
					mRadioButton3.performClick();
				} else if (arg0 == 3) {
					mRadioButton4.performClick();
				} else if (arg0 == 4) {
					mRadioButton5.performClick();
				} else if (arg0 == 5) {
					mRadioButton6.performClick();
				} else if (arg0 == 6) {
					mRadioButton7.performClick();
				} else if (arg0 == 7) {
					mRadioButton8.performClick();
				} else if (arg0 == 8) {
					mRadioButton9.performClick();
				} else if (arg0 == 9) {
					mRadioButton10.performClick();
				} else if (arg0 == 10) {
					mRadioButton11.performClick();
				} else if (arg0 == 11) {
					mRadioButton12.performClick();
				} else if (arg0 == 12) {
					mRadioButton13.performClick();
				} else if (arg0 == 13) {
					mRadioButton14.performClick();
				} else if (arg0 == 14) {
					mRadioButton15.performClick();
				} else if (arg0 == 15) {
					mRadioButton16.performClick();
				} else if (arg0 == 16) {
					mRadioButton17.performClick();
				} else if (arg0 == 17) {
					mRadioButton18.performClick();
				} else if (arg0 == 18) {
					mRadioButton19.performClick();
				} else if (arg0 == 19) {
					mRadioButton20.performClick();
				} else if (arg0 == 20) {
					mRadioButton21.performClick();
				} else if (arg0 == 21) {
					mRadioButton22.performClick();
				} else if (arg0 == 22) {
					mRadioButton23.performClick();
				} else if (arg0 == 23) {
					mRadioButton24.performClick();
				} else if (arg0 == 24) {
					mRadioButton25.performClick();
				} else if (arg0 == 25) {
					mRadioButton26.performClick();
				} else if (arg0 == 26) {
					mRadioButton27.performClick();
				} else if (arg0 == 27) {
					mRadioButton28.performClick();
				} else if (arg0 == 28) {
					mRadioButton29.performClick();
				} else if (arg0 == 29) {
					mRadioButton30.performClick();
				} else if (arg0 == 30) {
					mRadioButton31.performClick();
				} else if (arg0 == 31) {
					mRadioButton32.performClick();
				} else if (arg0 == 32) {
					mRadioButton33.performClick();
				} else if (arg0 == 33) {
					mRadioButton34.performClick();

				}
			} else {
				// In mode 2 the page is stored as twoPosition and pages 0 to 3 click btn_1 to
				// btn_4; any other index clicks nothing.
				twoPosition = arg0;
				if (arg0 == 0) {
					mRadioButton_1.performClick();
				} else if (arg0 == 1) {
					mRadioButton_2.performClick();
				} else if (arg0 == 2) {
					mRadioButton_3.performClick();
				} else if (arg0 == 3) {
					mRadioButton_4.performClick();
				}
			}

		}
	}

}
