/*
 * Shows the user's viewing record: summary totals in three text views and a paged list of watched
 * courses loaded ten at a time. onCreate and onLoadMore both call
 * getPcviewlogByAsyncHttpClientPost with the stored passport_id and the current page, and the
 * response is parsed by hand into a CoursePublicStatisEntity and its item rows. The first
 * successful page creates the adapter and keeps its entity in mCoursePublicStatisEntity. Later
 * pages append their rows to that entity's list and pass the whole list to the adapter. page is
 * raised before each load-more request and lowered again on failure, and pull-to-load is switched
 * off once the total looks reached or a parse error ends paging.
 */
package com.pelsato.kaotuofu.activity_course;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsato.kaotuofu.BaseAppCompatActivity;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.UserJsonParse;
import com.pelsato.kaotuofu.entity.CoursePublicStatisEntity;
import com.pelsato.kaotuofu.entity.CoursePublicStatisItemEntity;
import com.pelsato.kaotuofu.entity.ResultStatus;
import com.pelsato.kaotuofu.myview.XListView;
import com.pelsato.kaotuofu.utils.ShareUtils;
import com.pelsato.kaotuofu.utils.StringUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 听课记录
 *
 */
public class CoursePublicStatisActivity extends BaseAppCompatActivity implements XListView.IXListViewListener{
	ImageButton back_button;
	private TextView  statis_tv1 ;
	private TextView  statis_tv2 ;
	private TextView  statis_tv3 ;
	private XListView  statis_listview;
	private RelativeLayout statis_no_layout;
	/**
	 * One-based number of the last requested page, shared by onLoadMore and the response
	 * callbacks.
	 */
	int page=1;
	/**
	 * Holds the first page's parsed entity; its totals feed the header views, and its item list
	 * grows with each later page.
	 */
	private CoursePublicStatisEntity mCoursePublicStatisEntity=null;
	/**
	 * Null until the first successful page; the callbacks use it to tell a first load from a
	 * load-more.
	 */
	private Course_public_statisAdapter mCourse_public_statisAdapter=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.course_public_statis);
		initView();
		// The passport_id read from ShareUtils defaults to 0 when absent and is sent as a string
		// together with page 1.
		getPcviewlogByAsyncHttpClientPost(new ShareUtils(this).getInt("passport_id", 0)+"", page+"");
	}
	private void initView() {
		back_button=(ImageButton)findViewById(R.id.back_button);
		TextView textview_title=(TextView)findViewById(R.id.textview_title);
		textview_title.setText("听课记录");
		statis_no_layout=(RelativeLayout)findViewById(R.id.statis_no_layout);
		statis_tv1=(TextView)findViewById(R.id.statis_tv1);
		statis_tv2=(TextView)findViewById(R.id.statis_tv2);
		statis_tv3=(TextView)findViewById(R.id.statis_tv3);
		statis_listview=(XListView)findViewById(R.id.statis_listview);
		statis_listview.setPullLoadEnable(true);
		// Only load-more is enabled, because onRefresh does nothing.
		statis_listview.setPullRefreshEnable(false);
		statis_listview.setXListViewListener(this);
		back_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});	
	}
	@Override
	public void onRefresh() {
		
	}
	@Override
	public void onLoadMore() {
		// page moves forward before the request; onFailure steps it back, so the next pull asks
		// for the same page again.
		page++;
		getPcviewlogByAsyncHttpClientPost(new ShareUtils(this).getInt("passport_id", 0)+"", page+"");
		if(mCoursePublicStatisEntity!=null ){
			// With ten rows per page, paging stops once page*10 reaches the total. For example, a
			// total of "25" stops paging when page 3 is requested (30 >= 25). The check uses the
			// first page's entity and runs before the new response arrives.
			if(page*10>=StringUtil.getIntegerFromString(mCoursePublicStatisEntity.getTotal())){
				statis_listview.setPullLoadEnable(false);
			}	
		}
	}
	
	/**
	 * 接口请求--获取观看的课程列表
	 * @param passport_id   用户ID
	 * @param p  页码
	 */
	public void getPcviewlogByAsyncHttpClientPost(String passport_id,String p){
		
		AsyncHttpClient client=new AsyncHttpClient();
		String url="http://courses.example/appinterface/pcviewlog";
		RequestParams params=new RequestParams();
		params.put("passport_id", passport_id);
		params.put("p",p);
		// This page size matches the 10 used in onLoadMore and in the first-page check below.
		params.put("pageSize", "10");
		params.put("sourcePort", "android");
		params.put("product_line", "toefl");

		client.post(url, params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] body,
					Throwable e) {
				e.printStackTrace();
				// On page 1 nothing is rolled back or restored, so the screen keeps whatever it
				// showed.
				if(page>1){
					page--;
					statis_listview.setPullLoadEnable(true);
					statis_listview.stopLoadMore();
				}
			}
			
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] response) {
				if(statusCode==200){
					UserJsonParse user=new UserJsonParse(
							CoursePublicStatisActivity.this);
					Log.i("ssss", "responseBody:"+new String(response));

					try {
						JSONObject jsonObj = new JSONObject(new String(response));
						ResultStatus resultStatus = new ResultStatus();
						resultStatus.setStatus(jsonObj.getInt("status"));
						
						// A missing "result" or "status" throws and lands in the outer catch,
						// which shows the empty state when no rows are shown yet.
						JSONObject jsonObj1 = jsonObj.getJSONObject("result");
						CoursePublicStatisEntity cse=new CoursePublicStatisEntity();
						
						// Status 1 means a usable result. Any other value shows the empty state on
						// a first load, or only ends the load-more footer.
						if(resultStatus.getStatus()==1){
						
							cse.setTotalPage(jsonObj1.getInt("totalPage"));
							cse.setList_size(jsonObj1.getInt("list_size"));
							// The inner catch lets a missing or partial "complete" object pass.
							// Fields set before the failure stay, the rest keep the entity's
							// defaults, and the rows are still parsed.
							try {
								JSONObject jsonObj2 = jsonObj1.getJSONObject("complete");
								cse.setTotal(jsonObj2.getString("total"));
								cse.setDuration(jsonObj2.getString("duration"));
								cse.setMobile(jsonObj2.getString("mobile"));
								cse.setPc(jsonObj2.getString("pc"));
								cse.setExceed_rate(jsonObj2.getString("exceed_rate"));
								cse.setDuration_min(jsonObj2.getString("duration_min"));
							} catch (JSONException e) {
								e.printStackTrace();
							}
							// A missing "list" throws to the outer catch, which keeps rows
							// already shown.
							JSONArray jsonArray = jsonObj1.getJSONArray("list");
							ArrayList<CoursePublicStatisItemEntity> itemList=new ArrayList<CoursePublicStatisItemEntity>();
							// Each row must carry all thirteen string fields; one missing key
							// throws to the outer catch and drops the whole page.
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject jsonObj3 = (JSONObject)jsonArray.get(i);
								CoursePublicStatisItemEntity csie =new CoursePublicStatisItemEntity();
								csie.setId(jsonObj3.getString("id"));
								csie.setPassport_id(jsonObj3.getString("passport_id"));
								csie.setExam_unique(jsonObj3.getString("exam_unique"));
								csie.setCid(jsonObj3.getString("cid"));
								csie.setJoin_time(jsonObj3.getString("join_time"));
								csie.setDuration(jsonObj3.getString("duration"));
								csie.setSource(jsonObj3.getString("source"));
								csie.setChannel(jsonObj3.getString("channel"));
								csie.setDuration_min(jsonObj3.getString("duration_min"));
								csie.setSite(jsonObj3.getString("site"));
								csie.setSubject(jsonObj3.getString("subject"));
								csie.setSubject_type(jsonObj3.getString("subject_type"));
								csie.setTitle(jsonObj3.getString("title"));
								itemList.add(csie);   
							}
							cse.setItemList(itemList);
							if(mCourse_public_statisAdapter==null){
								// On the first page, a total under ten means everything fits on
								// that page, and a total of zero swaps the list for
								// statis_no_layout.
								if(StringUtil.getIntegerFromString(cse.getTotal())<10){
									statis_listview.setPullLoadEnable(false);
								}
								if(StringUtil.getIntegerFromString(cse.getTotal())==0){
									statis_no_layout.setVisibility(View.VISIBLE);
									statis_listview.setVisibility(View.GONE);
									statis_listview.setPullLoadEnable(false);
								}
								mCoursePublicStatisEntity=cse;
								mCourse_public_statisAdapter=new Course_public_statisAdapter(CoursePublicStatisActivity.this, itemList);
								statis_listview.setAdapter(mCourse_public_statisAdapter);
							}else{
								// On later pages the new rows are appended to the first page's
								// list and the full list goes to AddChanged. The cse parsed here,
								// including its totals, is otherwise dropped.
								if(page>1){
									mCoursePublicStatisEntity.getItemList().addAll(itemList);
									Log.i("ssss", "dateList.size():"+mCoursePublicStatisEntity.getItemList().size());
									mCourse_public_statisAdapter.AddChanged(mCoursePublicStatisEntity.getItemList());
									statis_listview.stopRefresh();
									statis_listview.stopLoadMore();
								}
							}
							// The header always shows the totals from the first page's entity,
							// even after later pages load.
							statis_tv1.setText(mCoursePublicStatisEntity.getTotal());
							statis_tv2.setText(mCoursePublicStatisEntity.getDuration_min());
							statis_tv3.setText(mCoursePublicStatisEntity.getExceed_rate());
						}else if(mCourse_public_statisAdapter==null){
							statis_no_layout.setVisibility(View.VISIBLE);
							statis_listview.setVisibility(View.GONE);
						}else{
							statis_listview.stopLoadMore();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						if(mCourse_public_statisAdapter==null){
							statis_no_layout.setVisibility(View.VISIBLE);
							statis_listview.setVisibility(View.GONE);
						}else{
							statis_listview.stopLoadMore();
						}
						statis_listview.setPullLoadEnable(false);
						
					}
				}
				
			}
		});
	}
}
