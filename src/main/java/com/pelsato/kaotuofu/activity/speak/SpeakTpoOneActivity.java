/*
 * Shows a TabLayout over a ViewPager with two pages: SpeakTpoOneShunFragment lists TPO sets by
 * number and SpeakTpoOneFenFragment lists them by category. All pages and tabs are set up once in
 * onCreate.
 */
package com.pelsato.kaotuofu.activity.speak;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.pelsato.kaotuofu.BaseActivity;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.adapter.PagerTabFragmentAdapter;
import com.pelsato.kaotuofu.myview.MyTextView;

import java.util.ArrayList;

public class SpeakTpoOneActivity extends BaseActivity implements View.OnClickListener {
    private MyTextView mSpeakTpoTitleTv;
    private ImageView mIvBack;
    private TabLayout mSpeakTpoTabs;
    private ViewPager mSpeakTpoVp;
    /**
     * Tab titles match fragmentsList by position: the first title labels the numbered list, the
     * second the category grid.
     */
    private static String[] TITLES = new String[]{"顺序", "分类"};
    private PagerTabFragmentAdapter mPagerAdapter;
    private ArrayList<Fragment> fragmentsList;
    private SpeakTpoOneShunFragment mFragment1;
    private SpeakTpoOneFenFragment mFragment2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speak_tpo_one);
        initViewPager();
    }

    private void initViewPager() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mSpeakTpoTitleTv = (MyTextView) findViewById(R.id.speak_tpo_titleTv);
        mSpeakTpoTabs = (TabLayout) findViewById(R.id.speak_tpo_tabs);
        mSpeakTpoVp = (ViewPager) findViewById(R.id.speak_tpo_vp);
        fragmentsList = new ArrayList<>();

        mFragment1 = new SpeakTpoOneShunFragment();
        mFragment2 = new SpeakTpoOneFenFragment();
        fragmentsList.add(mFragment1);
        fragmentsList.add(mFragment2);
        // The adapter pairs TITLES and fragmentsList by index, so both must keep the same order
        // and length.
        mPagerAdapter = new PagerTabFragmentAdapter(getSupportFragmentManager(), TITLES, fragmentsList);
        mSpeakTpoVp.setAdapter(mPagerAdapter);
        // Links the tabs to the pager so selecting a tab and swiping stay in step; the following
        // call fills the tabs from the adapter's titles.
        mSpeakTpoTabs.setupWithViewPager(mSpeakTpoVp);
        mSpeakTpoTabs.setTabsFromPagerAdapter(mPagerAdapter);
        mIvBack.setOnClickListener(this);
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
}
