/*
 * Hosts the Scientific American listening screen as two tabs, 顺序 and 分类, each backed by its own
 * fragment in a ViewPager. While the tabs are built, it starts a background request using the id
 * that getSSSBigQid reads from the local database. When the server answers with status 1 and a
 * list, that list is written back through DBManager.addSSSList. The tabs are set up at once and do
 * not wait for this request.
 */
package com.pelsato.kaotuofu.activity.hearing;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.pelsato.kaotuofu.BaseActivityTwo;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.UserBusiness.UserBusiness;
import com.pelsato.kaotuofu.adapter.PagerTabFragmentAdapter;
import com.pelsato.kaotuofu.db.DBManager;
import com.pelsato.kaotuofu.entity.Result;
import com.pelsato.kaotuofu.entity.SSSListEntity;
import com.pelsato.kaotuofu.myview.MyTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 这个是用来写听力美国人
 * tpo 听力 美国人详情页面
 *
 */
public class TopHearingUsaActivity extends BaseActivityTwo{
	private TabLayout mPagerSlidingTabStrip;
	private ViewPager mPager;
	/**
	 * Tab labels in the same order as fragmentsList: 顺序 for the sequential fragment, 分类 for the
	 * category fragment.
	 */
	String[] TITLES = {"顺序","分类" };
	private MyTextView tv_title;
	private ImageView iv_back;
	private ArrayList<Fragment> fragmentsList;
	private TpoUsaShunXuFragment shunxuFragment;
    private TpoUsaFenLeiFragment fenleiFragment;
    private List<SSSListEntity> ssslist;
	private DBManager databasemanager; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.top_hearing_activity);
		initViews();
		initData();
	}
	@Override
	public void initViews() {
		tv_title=(MyTextView)findViewById(R.id.tv_title);
		tv_title.setText("科学美国人");	
		iv_back=(ImageView)findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		mPagerSlidingTabStrip = (TabLayout) findViewById(R.id.course_tabs);
		mPager = (ViewPager) findViewById(R.id.vPager);
	}
	@Override
	public void initData() {
		databasemanager = DBManager.getInstance(this);
		String bigQid=databasemanager.getSSSBigQid(context);
		// The fetch starts before the pager exists and runs in the background; its result only
		// updates the database, not the fragments already created.
		new getNewSSSTask().execute(bigQid);
		fragmentsList = new ArrayList<Fragment>();
		shunxuFragment = new TpoUsaShunXuFragment();
		fenleiFragment = new TpoUsaFenLeiFragment();
		fragmentsList.add(shunxuFragment);
		fragmentsList.add(fenleiFragment);
		PagerTabFragmentAdapter	mPagerAdapter = new PagerTabFragmentAdapter(getSupportFragmentManager(),TITLES,fragmentsList);
		mPager.setAdapter(mPagerAdapter);
		mPagerSlidingTabStrip.setupWithViewPager(mPager);
        mPagerSlidingTabStrip.setTabsFromPagerAdapter(mPagerAdapter); 
		// A limit of 2 keeps both pages alive, so switching tabs does not rebuild either fragment.
		mPager.setOffscreenPageLimit(2);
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
	
	/**
	 * 获取最新SSS
	 */
	public class getNewSSSTask extends AsyncTask<String, String, Result> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		/**
		 * Runs off the UI thread with the id passed to execute as params[0]; a null result reaches
		 * onPostExecute unchanged.
		 */
		@Override
		protected Result doInBackground(String... params) {
			UserBusiness userBusiness =new UserBusiness(context);
			Result result=userBusiness.getNewSSSResult(params[0]);
				if(result==null){
				result=null;
			}
			return result;
		}

		@Override
		protected void onPostExecute(Result result) {
			super.onPostExecute(result);
			dismissLoadDataDialog();
			// Only a non-null result with status 1 and a non-null list is saved; any other answer
			// leaves the stored list as it was.
			if (result != null) {
				if (result.getStatus()==1) {
					if (result.getSsslistentity()!=null ) {
						databasemanager.addSSSList(result.getSsslistentity());
					}
				}
			}
		}

	}
	
	

}
