/*
 * Shows a two-tab screen whose pages are lists of group labels, chosen by the "twopage_type"
 * string read from the launching intent. For most types, onCreate builds both pages at once from
 * fixed label lists. For type "3", an AsyncTask first passes the id from getSSSBigQid to
 * UserBusiness.getNewSSSResult and stores any returned entries in the database. It then derives
 * year and year-month groups from the stored order_index values and sends message 2 to the
 * handler, which builds the pages. Each page is inflated from the same layout and filled by a
 * TPListAdapter given the grouped labels, a mode string and the type.
 */
package com.pelsato.kaotuofu.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsato.kaotuofu.BaseAppCompatActivity;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.UserBusiness.UserBusiness;
import com.pelsato.kaotuofu.adapter.PagerTabViewAdapter;
import com.pelsato.kaotuofu.adapter.TPListAdapter;
import com.pelsato.kaotuofu.db.DBManager;
import com.pelsato.kaotuofu.entity.Result;
import com.pelsato.kaotuofu.entity.SSSListEntity;
import com.pelsato.kaotuofu.myview.GifView;
import com.pelsato.kaotuofu.utils.AlertProgressDialog;
import com.pelsato.kaotuofu.utils.ShareUtils;
import com.pelsato.kaotuofu.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class TwoPage_tl_Activity extends BaseAppCompatActivity {
	private ImageView iv_back;
	private TextView titleTv;
	private PagerTabViewAdapter mPagerAdapter;
	/**
	 * Pages handed to the pager in order: the sequence page first, then the category page,
	 * matching the two titles.
	 */
	ArrayList<View> viewList;
	View view_shunxu, view_fenlei;
	/**
	 * Kept as a field so the delayed runnable for type "5" can reach the category list after
	 * onCreate returns.
	 */
	ListView myListview_fenlei;
	private ViewPager viewpager;
	private TabLayout tabs;
	/**
	 * Read once in onCreate and compared with equals in every branch, so the extras must carry it.
	 */
	String twopage_type;
	AlertProgressDialog progress;
	ShareUtils su;

	/**
	 * Filled only in onPostExecute; getList_5 reads it, so type "3" pages can only be built after
	 * the task finishes.
	 */
	private List<SSSListEntity> ssslist;
	private GifView loading;
	private RelativeLayout rl_loading;
	private DBManager databasemanager;
	/**
	 * Both are filled in onPostExecute from the first four and first six characters of each
	 * order_index, after duplicate removal and Utils.descSort.
	 */
	List<String> list_year, list_yearAndmonth;
	
	/**
	 * Only the length of this array is read here: it makes six category groups, and group j
	 * matches category string j+2, so "2" through "7".
	 */
	String[] str_sss_fenlei = {"Technology", "Science", "Earth",
			"Health", "Mind", "Space"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tpo_twopage_main);

		// The loading overlay starts hidden and is shown only while getNewSSSTask runs.
		rl_loading = (RelativeLayout) findViewById(R.id.rl_loading);
		loading = (GifView) findViewById(R.id.loading);
		loading.setMovieResource(R.raw.loading);
		rl_loading.setVisibility(View.GONE);

		databasemanager = DBManager.getInstance(this);
		su = new ShareUtils(this);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			twopage_type = bundle.getString("twopage_type");
		}
		iv_back = (ImageView) findViewById(R.id.iv_back);
		titleTv = (TextView) findViewById(R.id.titleTv);

		viewpager = (ViewPager) findViewById(R.id.viewpager);
		tabs = (TabLayout) findViewById(R.id.tabs);

		iv_back.setOnClickListener(backClickListener);
		// Picks the screen title from the type; a type matching none of these branches keeps the
		// title the layout gives.
		if (twopage_type.equals("0") || twopage_type.equals("4")
				|| twopage_type.equals("5")) {
			titleTv.setText("TPO听力真题");
		} else {
			if (twopage_type.equals("2")) {
				titleTv.setText("PartC听力真题");
			} else {
				if (twopage_type.equals("3")) {
					titleTv.setText("SSS听力真题");
				} else {
					if (twopage_type.equals("8") || twopage_type.equals("10")
							|| twopage_type.equals("11")) {
						titleTv.setText("TPO口语真题");
					}
				}
			}
		}

		viewList = new ArrayList<View>();
		String[] TITLES = { "顺序", "分类" };

		// Type "3" cannot build its pages yet, because getList_4 and getList_5 need data the task
		// loads; the handler builds them later.
		if (twopage_type.equals("3")) {

			String bigQid = databasemanager.getSSSBigQid(this);
			getNewSSSTask task = new getNewSSSTask();
			task.execute(bigQid);
		} else {
			// Both branches build the same pager; types "4", "5", "10" and "11" also open on the
			// category tab at index 1.
			if (!twopage_type.equals("4") && !twopage_type.equals("5")
					&& !twopage_type.equals("10") && !twopage_type.equals("11")) {
				viewList.add(view_shunxu());
				viewList.add(view_fenlei());

				mPagerAdapter = new PagerTabViewAdapter(TwoPage_tl_Activity.this,
						TITLES, viewList);
				viewpager.setAdapter(mPagerAdapter);
				tabs.setupWithViewPager(viewpager);
				tabs.setTabsFromPagerAdapter(mPagerAdapter);
			} else {
				viewList.add(view_shunxu());
				viewList.add(view_fenlei());

				mPagerAdapter = new PagerTabViewAdapter(TwoPage_tl_Activity.this,
						TITLES, viewList);
				viewpager.setAdapter(mPagerAdapter);
				tabs.setupWithViewPager(viewpager);
				tabs.setTabsFromPagerAdapter(mPagerAdapter);
				viewpager.setCurrentItem(1);
			}
		}
		
		// After 500 ms, type "5" focuses the category list and selects row 2. The delay lets the
		// runnable run after the pager and list have been attached and laid out.
		if (twopage_type.equals("5")) {
			
			myListview_fenlei.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					myListview_fenlei.requestFocusFromTouch();
					myListview_fenlei.requestFocus();
					myListview_fenlei.setSelection(2);
				}
			}, 500);
		
		}
	}

	private View.OnClickListener backClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v == iv_back) {
				finish();
			}
		}
	};

	/**
	 * Builds the sequence page. Types "0", "4", "5", "8", "10" and "11" share getList, type "2"
	 * uses getList_2, and type "3" uses the year groups and also passes list_year to the adapter.
	 */
	private View view_shunxu() {

		getLayoutInflater();
		view_shunxu = LayoutInflater.from(this).inflate(
				R.layout.layout_shunxu, null);
		ListView myListview = (ListView) view_shunxu
				.findViewById(R.id.myListview);
		TPListAdapter adapter = null;
		if (twopage_type.equals("0") || twopage_type.equals("4")
				|| twopage_type.equals("5") || twopage_type.equals("8")
				|| twopage_type.equals("10") || twopage_type.equals("11")) {
			adapter = new TPListAdapter(this, getList(), "shunxu",
					twopage_type, null);
		} else {
			if (twopage_type.equals("2")) {
				adapter = new TPListAdapter(this, getList_2(), "shunxu",
						twopage_type, null);
			} else {
				if (twopage_type.equals("3")) {
					adapter = new TPListAdapter(this, getList_4(), "shunxu",
							twopage_type, list_year);
				}
			}
		}
		myListview.setAdapter(adapter);

		return view_shunxu;
	}

	/**
	 * Builds the category page and stores its list in myListview_fenlei. Type "2" passes the mode
	 * "laotuo_fenlei", while the other types pass "fenlei".
	 */
	private View view_fenlei() {
		getLayoutInflater();
		view_fenlei = LayoutInflater.from(this).inflate(R.layout.layout_shunxu,
				null);
		myListview_fenlei = (ListView) view_fenlei
				.findViewById(R.id.myListview);
		TPListAdapter adapter = null;

		if (twopage_type.equals("0") || twopage_type.equals("4")
				|| twopage_type.equals("5")) {
			adapter = new TPListAdapter(this, getList_1(), "fenlei",
					twopage_type, null);
		} else {
			if (twopage_type.equals("2")) {
				adapter = new TPListAdapter(this, getList_3(),
						"laotuo_fenlei", twopage_type, null);
			} else {
				if (twopage_type.equals("3")) {
					adapter = new TPListAdapter(this, getList_5(), "fenlei",
							twopage_type, list_year);
				} else {
					if (twopage_type.equals("8") || twopage_type.equals("10")
							|| twopage_type.equals("11")) {
						adapter = new TPListAdapter(this, getList_6(), "fenlei",
								twopage_type, null);
					}
				}
			}
		}

		myListview_fenlei.setAdapter(adapter);
		return view_fenlei;
	}

	/**
	 * Returns three groups of numbered labels. The first loop pads to two digits: i=0 gives "01"
	 * and i=9 gives "10". The second gives "11" to "20", and the third adds 14 labels, "21" to
	 * "34".
	 */
	private ArrayList<ArrayList<String>> getList() {
		ArrayList<ArrayList<String>> list = new ArrayList<ArrayList<String>>();
		ArrayList<String> item_list = new ArrayList<String>();
		for (int i = 0; i < 10; i++) {
			if (i < 9) {
				item_list.add("0" + (i + 1));
			} else {
				item_list.add((i + 1) + "");
			}
		}
		list.add(item_list);
		ArrayList<String> item_list_1 = new ArrayList<String>();
		for (int i = 0; i < 10; i++) {
			item_list_1.add((i + 11) + "");
		}
		list.add(item_list_1);
		ArrayList<String> item_list_2 = new ArrayList<String>();
		for (int i = 0; i < 14; i++) {
			item_list_2.add((i + 21) + "");
		}
		list.add(item_list_2);
		return list;
	}

	/**
	 * Returns six fixed groups of topic names, holding 3, 5, 5, 8, 4 and 8 entries.
	 */
	private ArrayList<ArrayList<String>> getList_1() {
		ArrayList<ArrayList<String>> list = new ArrayList<ArrayList<String>>();
		ArrayList<String> item_list = new ArrayList<String>();
		item_list.add("课程与作业");
		item_list.add("选课与换课");
		item_list.add("研究项目");
		list.add(item_list);
		ArrayList<String> item_list_1 = new ArrayList<String>();
		item_list_1.add("图书馆与书店");
		item_list_1.add("校内工作");
		item_list_1.add("住宿与餐饮");
		item_list_1.add("询问");
		item_list_1.add("社团与活动");
		list.add(item_list_1);
		ArrayList<String> item_list_2 = new ArrayList<String>();
		item_list_2.add("天文");
		item_list_2.add("环境/生态");
		item_list_2.add("地质");
		item_list_2.add("化学");
		item_list_2.add("计算机");
		list.add(item_list_2);
		ArrayList<String> item_list_3 = new ArrayList<String>();
		item_list_3.add("考古");
		item_list_3.add("历史");
		item_list_3.add("经济/商业");
		item_list_3.add("心理");
		item_list_3.add("人类学");
		item_list_3.add("语言学");
		item_list_3.add("哲学");
		item_list_3.add("社会");
		list.add(item_list_3);
		ArrayList<String> item_list_4 = new ArrayList<String>();
		item_list_4.add("动物");
		item_list_4.add("生物行为");
		item_list_4.add("生物原理");
		item_list_4.add("植物");
		list.add(item_list_4);
		ArrayList<String> item_list_5 = new ArrayList<String>();
		item_list_5.add("艺术史");
		item_list_5.add("音乐");
		item_list_5.add("文学");
		item_list_5.add("建筑");
		item_list_5.add("美术");
		item_list_5.add("舞蹈");
		item_list_5.add("戏剧");
		item_list_5.add("摄影");
		list.add(item_list_5);
		return list;
	}

	/**
	 * Returns a single group of 19 range labels in steps of five, whose last entry is the shorter
	 * range "91-93".
	 */
	private ArrayList<ArrayList<String>> getList_2() {
		ArrayList<ArrayList<String>> list = new ArrayList<ArrayList<String>>();
		ArrayList<String> item_list = new ArrayList<String>();
		item_list.add("01-05");
		item_list.add("06-10");
		item_list.add("11-15");
		item_list.add("16-20");
		item_list.add("21-25");
		item_list.add("26-30");
		item_list.add("31-35");
		item_list.add("36-40");
		item_list.add("41-45");
		item_list.add("46-50");
		item_list.add("51-55");
		item_list.add("56-60");
		item_list.add("61-65");
		item_list.add("66-70");
		item_list.add("71-75");
		item_list.add("76-80");
		item_list.add("81-85");
		item_list.add("86-90");
		item_list.add("91-93");
		list.add(item_list);
		return list;
	}

	/**
	 * Returns five fixed groups of topic names, holding 2, 5, 3, 4 and 2 entries.
	 */
	private ArrayList<ArrayList<String>> getList_3() {
		ArrayList<ArrayList<String>> list = new ArrayList<ArrayList<String>>();
		ArrayList<String> item_list = new ArrayList<String>();
		item_list.add("地质");
		item_list.add("环境/生态/气象/天文");
		list.add(item_list);
		ArrayList<String> item_list_1 = new ArrayList<String>();
		item_list_1.add("交通运输");
		item_list_1.add("教育/经济/商业");
		item_list_1.add("历史");
		item_list_1.add("人类/社会");
		item_list_1.add("心理/语言");
		list.add(item_list_1);
		ArrayList<String> item_list_2 = new ArrayList<String>();
		item_list_2.add("动物/植物");
		item_list_2.add("生物行为/生物原理");
		item_list_2.add("医学");
		list.add(item_list_2);
		ArrayList<String> item_list_3 = new ArrayList<String>();
		item_list_3.add("建筑");
		item_list_3.add("美术/摄影/手工");
		item_list_3.add("书刊杂志/文学");
		item_list_3.add("舞蹈/艺术史");
		list.add(item_list_3);
		ArrayList<String> item_list_4 = new ArrayList<String>();
		item_list_4.add("生活相关");
		item_list_4.add("学习相关");
		list.add(item_list_4);
		return list;
	}

	/**
	 * Builds one group per year in list_year's order. Each group holds the year-month strings
	 * whose first four characters equal that year, in list_yearAndmonth's order. For example, year
	 * "2015" collects "201503" and "201501" if both are present. Both lists must already be set by
	 * onPostExecute.
	 */
	private ArrayList<ArrayList<String>> getList_4() {
		ArrayList<ArrayList<String>> list = new ArrayList<ArrayList<String>>();
		for (int i = 0; i < list_year.size(); i++) {
			ArrayList<String> list_year_item = new ArrayList<String>();
			for (int j = 0; j < list_yearAndmonth.size(); j++) {
				if (list_year.get(i).equals(
						list_yearAndmonth.get(j).substring(0, 4))) {
					list_year_item.add(list_yearAndmonth.get(j));
				}
			}
			list.add(list_year_item);

		}
		return list;
	}

	/**
	 * Builds one group per category index. Group j keeps entries whose category equals j+2 as a
	 * string, so j=0 matches "2". Each entry contributes the first six characters of its
	 * order_index, and each group is deduplicated and passed through Utils.descSort separately.
	 */
	private ArrayList<ArrayList<String>> getList_5() {
		ArrayList<ArrayList<String>> list = new ArrayList<ArrayList<String>>();

		for (int j = 0; j < str_sss_fenlei.length; j++) {
			ArrayList<String> list_cate_item = new ArrayList<String>();
			for (int i = 0; i < ssslist.size(); i++) {
				if (((j + 2) + "").equals(ssslist.get(i).getCategory())) {
					list_cate_item.add(ssslist.get(i).getOrder_index()
							.substring(0, 6));
				}
			}
			Utils.removeDuplicateWithOrder(list_cate_item);
			Utils.descSort(list_cate_item);
			list.add(list_cate_item);
		}
		return list;
	}

	/**
	 * Returns two identical groups of seven range labels, each ending with "31-34".
	 */
	private ArrayList<ArrayList<String>> getList_6() {
		ArrayList<ArrayList<String>> list = new ArrayList<ArrayList<String>>();
		ArrayList<String> item_list = new ArrayList<String>();
		item_list.add("01-05");
		item_list.add("06-10");
		item_list.add("11-15");
		item_list.add("16-20");
		item_list.add("21-25");
		item_list.add("26-30");
		item_list.add("31-34");
		list.add(item_list);
		ArrayList<String> item_list_1 = new ArrayList<String>();
		item_list_1.add("01-05");
		item_list_1.add("06-10");
		item_list_1.add("11-15");
		item_list_1.add("16-20");
		item_list_1.add("21-25");
		item_list_1.add("26-30");
		item_list_1.add("31-34");
		list.add(item_list_1);
		return list;
	}
	
	/**
	 * Created during field initialisation on the main thread, so its messages are handled there.
	 * Message 1 starts the same fetch that onCreate starts. Message 2 builds the type "3" pages
	 * with their own tab titles, once the task has set ssslist, list_year and list_yearAndmonth.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				String bigQid = databasemanager.getSSSBigQid(TwoPage_tl_Activity.this);
				getNewSSSTask task = new getNewSSSTask();
				task.execute(bigQid);

				break;

			case 2:
				String[] TITLES_sss = { "时间", "分类" };
				viewList.add(view_shunxu());
				viewList.add(view_fenlei());

				mPagerAdapter = new PagerTabViewAdapter(TwoPage_tl_Activity.this,
						TITLES_sss, viewList);
				viewpager.setAdapter(mPagerAdapter);
				tabs.setupWithViewPager(viewpager);
				tabs.setTabsFromPagerAdapter(mPagerAdapter);
				break;
			}
			// Falls through to the base handling after either case, and also for unknown message
			// codes.
			super.handleMessage(msg);
		}
	};
	
	/**
	 * Loads the entries for type "3". onPreExecute shows the overlay, doInBackground runs the
	 * UserBusiness call off the main thread, and onPostExecute saves the entries, derives the
	 * groups and triggers page building.
	 */
	public class getNewSSSTask extends AsyncTask<String, String, Result> {

		@Override
		protected void onPreExecute() {
			loading.setVisibility(View.VISIBLE);
			rl_loading.setVisibility(View.VISIBLE);
			super.onPreExecute();
		}

		@Override
		protected Result doInBackground(String... params) {
			UserBusiness userBusiness = new UserBusiness(TwoPage_tl_Activity.this);
			// params[0] is the id passed to execute; the result may be null, and onPostExecute
			// checks for that.
			Result result = userBusiness.getNewSSSResult(params[0]);
			if (result == null) {
				result = null;
			}
			return result;
		}

		@Override
		protected void onPostExecute(Result result) {
			super.onPostExecute(result);
			// Entries are stored only when a result exists, its status equals 1 and it carries a
			// list.
			if (result != null) {
				if (result.getStatus() == 1) {
					if (result.getSsslistentity() != null) {
						databasemanager.addSSSList(result.getSsslistentity());
					}
				}
			}

			// The database is read whether or not the fetch succeeded, so a null result or other
			// status still shows what was stored earlier.
			ssslist = databasemanager.getSSSList(TwoPage_tl_Activity.this);
			list_year = new ArrayList<String>();
			list_yearAndmonth = new ArrayList<String>();
			// Each order_index must have at least six characters, or substring throws. One
			// starting "201503" adds "2015" and "201503".
			for (int i = 0; i < ssslist.size(); i++) {
				list_year.add(ssslist.get(i).getOrder_index().substring(0, 4));
				list_yearAndmonth.add(ssslist.get(i).getOrder_index()
						.substring(0, 6));
			}
			// Duplicates are removed before sorting, so each year and each year-month appears
			// once.
			Utils.removeDuplicateWithOrder(list_year);
			Utils.removeDuplicateWithOrder(list_yearAndmonth);
			Utils.descSort(list_year);
			Utils.descSort(list_yearAndmonth);
			loading.setVisibility(View.GONE);
			rl_loading.setVisibility(View.GONE);
			// Page building is handed to the handler rather than done inline, so it runs as a
			// separate message on the main thread after the overlay is hidden.
			handler.sendEmptyMessage(2);
		}
	}
	

	

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
