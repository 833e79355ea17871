/*
 * Hosts two tabbed pages for the reading tests: an in-order list and a grid by topic.
 * initViewPager looks up the views, pairs the titles in TITLES with the fragments by index, binds
 * the pager to the tab strip, and wires the back icon to close the screen.
 */
package com.pelsato.kaotuofu.activity.read;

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

public class ReadTpoOneActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The tab labels match fragmentsList by index, so the first tab shows ReadTpoOneShunFragment
     * and the second shows ReadTpoOneFenFragment.
     */
    private static String[] TITLES =new String[]{"顺序","分类"};
    private  PagerTabFragmentAdapter mPagerAdapter;

    private ArrayList<Fragment>fragmentsList;
    private ViewPager mReadTpoVp;
    private TabLayout mReadTpoTabs;
    private MyTextView mReadTpoTitleTv;
    private ImageView mIvBack;

    private ReadTpoOneShunFragment mFragment1;
    private ReadTpoOneFenFragment mFragment2;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_tpo_one);
        initViewPager();
    }

    private void initViewPager() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mReadTpoTitleTv = (MyTextView) findViewById(R.id.speak_tpo_titleTv);
        mReadTpoTabs = (TabLayout) findViewById(R.id.speak_tpo_tabs);
        mReadTpoVp = (ViewPager) findViewById(R.id.speak_tpo_vp);


        fragmentsList = new ArrayList<>();
        mFragment1 = new ReadTpoOneShunFragment();
        mFragment2 = new ReadTpoOneFenFragment();
        fragmentsList.add(mFragment1);
        fragmentsList.add(mFragment2);

        // The adapter takes titles and fragments as parallel lists, so adding or reordering a
        // fragment needs the same change in TITLES.
        mPagerAdapter = new PagerTabFragmentAdapter(getSupportFragmentManager(),TITLES,fragmentsList);
        mReadTpoVp.setAdapter(mPagerAdapter);
        // setupWithViewPager builds the tabs from the adapter's titles and follows page swipes;
        // the next call sets the tabs from the same adapter again.
        mReadTpoTabs.setupWithViewPager(mReadTpoVp);
        mReadTpoTabs.setTabsFromPagerAdapter(mPagerAdapter);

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
