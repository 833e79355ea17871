/*
 * Shows the word, sentence and note collection tabs as pages of a ViewPager linked to a TabLayout,
 * with a back button that finishes the screen and a sync button that opens LearningCLoudActivity.
 */
package com.pelsato.kaotuofu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.pelsato.kaotuofu.BaseActivity;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.adapter.PagerTabFragmentAdapter;

import java.util.ArrayList;

/**
 * 学习管家Activity
 */
public class CollectMainFragment extends BaseActivity {


    private ViewPager mPager;
    private TabLayout mTabLayout;
    private ArrayList<Fragment> fragmentsList;
    private CollectFragmentWord wordFragment;
    private CollectFragmentSentence sentenceFragment;
    private CollectFragmentNote noteFragment;
    private PagerTabFragmentAdapter mPagerAdapter;
    /**
     * Tab titles in page order; index 0 is words, 1 is sentences and 2 is notes, matching the
     * order of fragmentsList.
     */
    private static String[] TITLES = {"单词", "句子", "笔记"};
    private ImageView iv_back, iv_sync;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collect_main_fragment);
        // This must run after setContentView, because it looks up the widgets in that layout.
        initViewPager();
    }


    private void initViewPager() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_sync = (ImageView) findViewById(R.id.iv_sync);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        iv_sync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CollectMainFragment.this, LearningCLoudActivity.class));
            }
        });

        mPager = (ViewPager) findViewById(R.id.collect_main_vPager);
        mTabLayout = (TabLayout) findViewById(R.id.collect_main_tabs);
        fragmentsList = new ArrayList<>();
        wordFragment = new CollectFragmentWord();
        sentenceFragment = new CollectFragmentSentence();
        noteFragment = new CollectFragmentNote();
        // The order in which fragments are added fixes their page and tab positions, so it must
        // match TITLES.
        fragmentsList.add(wordFragment);
        fragmentsList.add(sentenceFragment);
        fragmentsList.add(noteFragment);

        mPagerAdapter = new PagerTabFragmentAdapter(getSupportFragmentManager(), TITLES, fragmentsList);
        mPager.setAdapter(mPagerAdapter);
        // Links the tabs to the pager so that swiping pages and tapping tabs stay in step; the
        // next call then rebuilds the tabs from the adapter's titles.
        mTabLayout.setupWithViewPager(mPager);
        mTabLayout.setTabsFromPagerAdapter(mPagerAdapter);
    }
}
