/*
 * Runs a three-page intro carousel. Three inflated layouts are kept in a list that a private
 * PagerAdapter serves to a ViewPager, and a page-change listener moves the highlighted dot among
 * three indicator images. Leaving the intro goes through ActivityJumpControl.gotoLogin followed by
 * finish, which removes the intro from the back stack; the only button for this sits on the third
 * page. The list order is the page order, so the adapter, the indicator switch and the button
 * lookup all assume exactly these three pages.
 */
package com.pelsato.kaotuofu.activity;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsato.kaotuofu.BaseActivity;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.jumpcontrol.ActivityJumpControl;

import java.util.ArrayList;
import java.util.List;

public class BootLoadActivity extends BaseActivity {
	private MyPagerAdapter myAdapter;
	private ViewPager myViewPager;
	private LayoutInflater mInflater;
	/**
	 * Shared with the adapter, which reads it on every call, so it must be filled before
	 * setAdapter runs.
	 */
	private List<View> mListViews;
	private View layout1 = null;
	private View layout2 = null;
	private View layout3 = null;
	private ImageView bootload1 = null;
	private ImageView bootload2 = null;
	private ImageView bootload3 = null;
	private LinearLayout ll_loadCount;
	private TextView gotoHome = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, because the framework throws if
		// a feature is requested after content is added.
		requestWindowFeature( Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ui_bootload);

		bootload1 = (ImageView) findViewById(R.id.bootload_1);
		bootload2 = (ImageView) findViewById(R.id.bootload_2);
		bootload3 = (ImageView) findViewById(R.id.bootload_3);
		ll_loadCount = (LinearLayout) findViewById(R.id.rl_loadcount);
		myAdapter = new MyPagerAdapter();
		myViewPager = (ViewPager) findViewById(R.id.viewpagerLayout);
		mListViews = new ArrayList<View>();
		mInflater = getLayoutInflater();
		// Inflated with a null root because the ViewPager adds these views itself later. As a
		// result, layout parameters from the XML root are not applied at inflation.
		layout1 = mInflater.inflate(R.layout.boot_load1, null);
		layout2 = mInflater.inflate(R.layout.boot_load2, null);
		layout3 = mInflater.inflate(R.layout.boot_load3, null);
		// Looked up in layout3 rather than in the activity layout, since the button lives in the
		// third page's own view tree.
		gotoHome = (TextView) layout3.findViewById(R.id.gotoHome);
		mListViews.add(layout1);
		mListViews.add(layout2);
		mListViews.add(layout3);
		myViewPager.setAdapter(myAdapter);

		gotoHome.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityJumpControl.getInstance(BootLoadActivity.this).gotoLogin();
				finish();
			}
		});

		myViewPager.setCurrentItem(0);
		myViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@SuppressWarnings("deprecation")
			@Override
			public void onPageSelected(int arg0) {
				View currentViewMessage = mListViews.get(arg0);
				// Position 0 or 1 highlights the matching dot and dims the others. On position 2
				// the whole indicator row is hidden, leaving the page's own button as the way to
				// move on.
				switch (arg0) {
				case 0://welcome_point_h2x.png welcome_point_n2x.png
					bootload1.setVisibility(View.VISIBLE);
					bootload2.setVisibility(View.VISIBLE);
					bootload3.setVisibility(View.VISIBLE);
					ll_loadCount.setVisibility(View.VISIBLE);
					bootload1.setImageResource(R.drawable.welcome_point_h2x);
					bootload2.setImageResource(R.drawable.welcome_point_n2x);
					bootload3.setImageResource(R.drawable.welcome_point_n2x);
					break;
				case 1:
					bootload1.setVisibility(View.VISIBLE);
					bootload2.setVisibility(View.VISIBLE);
					bootload3.setVisibility(View.VISIBLE);
					ll_loadCount.setVisibility(View.VISIBLE);
					bootload1.setImageResource(R.drawable.welcome_point_n2x);
					bootload2.setImageResource(R.drawable.welcome_point_h2x);
					bootload3.setImageResource(R.drawable.welcome_point_n2x);
					break;
				case 2:
					bootload1.setVisibility(View.VISIBLE);
					bootload2.setVisibility(View.VISIBLE);
					bootload3.setVisibility(View.VISIBLE);
					ll_loadCount.setVisibility(View.GONE);
					break;
				case 3:
					bootload1.setAlpha(90);
					bootload2.setAlpha(90);
					bootload3.setAlpha(90);
					ActivityJumpControl.getInstance(BootLoadActivity.this).gotoLogin();
					finish();
					break;
				}
			}
		});
	}

	/**
	 * Serves the prebuilt views without recreating them. instantiateItem adds the view at that
	 * position to the pager and returns the view itself as its key, which is why isViewFromObject
	 * can compare by identity.
	 */
	private class MyPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return mListViews.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void startUpdate(View container) {
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(mListViews.get(position), 0);
			return mListViews.get(position);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}
		/**
		 * Returning null means no adapter-specific state is saved; the pages come only from
		 * mListViews.
		 */
		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void finishUpdate(View container) {
		}

		/**
		 * Removes the same view instance it added, so a page that scrolls back into range is added
		 * again by instantiateItem.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(mListViews.get(position));
		}
	}
}
