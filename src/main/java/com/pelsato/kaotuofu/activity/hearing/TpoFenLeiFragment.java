/*
 * Shows the TOEFL listening questions grouped into six categories, in one list. Each category's
 * items come from the local database by parent id, and TpoHearAdapter renders them in class mode
 * (type 1). At the same time an advert request is posted. When the JSON reply reports status 1
 * with at least one entry, the footer image shows the advert and opens WebVedioActivity when
 * tapped. initViews must run before initData, because initData sets the adapter on the list view
 * that initViews looks up.
 */
package com.pelsato.kaotuofu.activity.hearing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.activity.WebVedioActivity;
import com.pelsato.kaotuofu.db.HearingListDBManager;
import com.pelsato.kaotuofu.entity.AdvertEntity;
import com.pelsato.kaotuofu.entity.AdvertItemEntity;
import com.pelsato.kaotuofu.entity.ItemTiBean;
import com.pelsato.kaotuofu.entity.ItemTiListBean;
import com.pelsato.kaotuofu.utils.ShareUtils;
import com.pelsato.kaotuofu.utils.Utils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 托福听力分类
 */
public class TpoFenLeiFragment extends Fragment implements View.OnClickListener {
	/**
	 * Taken from getActivity() in onCreateView and shared by the database calls, the adapter and
	 * the advert click intent.
	 */
	private Context context;
	private View footView;
	private LayoutInflater footLnflater;
	private ImageView tpo_hear_advert_iv;
	private TpoHearAdapter adapter;
	private ListView listview_list;
	private HearingListDBManager hearingDb;
	/**
	 * One entry per category, in display order. The adapter is given this same list object.
	 */
	private ArrayList<ItemTiListBean> dataList = new ArrayList<ItemTiListBean>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();
		View view = LayoutInflater.from(context).inflate(R.layout.fragment_tpo_shunxun, null);
		footLnflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		initViews(view);
		initData();
		return view;
	}

	private void initViews(View view) {
		// The footer holds the advert image. Whether that image is shown is decided later by the
		// advert response handler.
		footView = footLnflater.inflate(R.layout.adver_add_footer, null);
		footView.setVisibility(View.VISIBLE);
		tpo_hear_advert_iv = (ImageView) footView
				.findViewById(R.id.tpo_hear_advert_iv);
		listview_list = (ListView) view.findViewById(R.id.listview_list);
		// The footer is added here, before initData calls setAdapter. On older Android versions
		// addFooterView must come before setAdapter.
		listview_list.addFooterView(footView);
	}

	private void initData() {
		
		// The user id is read from ShareUtils, defaulting to 0, and is sent as text, for example
		// "0".
		getAdvertEntityHttpClientPost("toeflandroid_speaking_tpo_topbanner", ""+new ShareUtils(context).getInt("passport_id", 0));
		
		// The manager must exist before the TpoFEenLeiDate calls below, because getListFenLei
		// queries through it.
		hearingDb = HearingListDBManager.getInstance(context);
		
		// The second argument is the parent value looked up in the listenclass table. The call
		// order here is the row order on screen.
		TpoFEenLeiDate("对话-课程学业", 10);
		TpoFEenLeiDate("对话-校园生活", 11);
		TpoFEenLeiDate("讲座-社会科学", 12);
		TpoFEenLeiDate("讲座-生命科学", 13);
		TpoFEenLeiDate("讲座-文化艺术", 14);
		TpoFEenLeiDate("讲座-自然科学", 15);
		
		// Type 1 makes each row a two-column grid backed by TpoFenLeiItemAdapter.
		adapter = new TpoHearAdapter(context, dataList,1);
		listview_list.setAdapter(adapter);

	}
	
	/**
	 * Builds one category row from its title, its id and its child items, which are read
	 * synchronously, then appends it to dataList.
	 */
	private void TpoFEenLeiDate(String fenleiTitle,int id) {
		ItemTiListBean itemTiListBean = new ItemTiListBean();
		itemTiListBean.setTitle(fenleiTitle);
		itemTiListBean.setId(id);
		itemTiListBean.setItemtiListBean(getListFenLei(context, id));
		dataList.add(itemTiListBean);
	}
	
	public List<ItemTiBean> getListFenLei(Context context,int id){
		// The query is built by concatenating the id, so id 12 gives "select * from listenclass
		// where parent=12".
		return hearingDb.getClassList(context, "select * from listenclass where parent=" + id);
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * The slot name as is posted and is also the key read inside the reply's result object. The
	 * reply arrives in the callbacks below.
	 */
	public void getAdvertEntityHttpClientPost(final String as, String passport_id) {
		AsyncHttpClient client = new AsyncHttpClient();
		String url = "http://ads.example/da/do";
		RequestParams params = new RequestParams();
		params.put("as", as);
		params.put("pd", passport_id);
		params.put("sourcePort", "android");
		params.put("product_line", "toefl-tingting");
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				final AdvertEntity advertEntity = new AdvertEntity();
				// A success callback with any status other than 200 is ignored, and the image
				// keeps its current visibility.
				if (statusCode == HttpURLConnection.HTTP_OK) {
					JSONObject jsonObj;
					try {
						jsonObj = new JSONObject(new String(responseBody));
						int status = jsonObj.getInt("status");
						// A status other than 1, or a resultSize of 0, leaves the image untouched.
						if (status == 1) {
							advertEntity.resultSize = jsonObj
									.getInt("resultSize");
							if (advertEntity.resultSize > 0) {
								JSONObject jsonObj3 = jsonObj
										.getJSONObject("result");
								JSONObject jsonObj1 = jsonObj3
										.getJSONObject(as);
								advertEntity.id = jsonObj1.getString("id");
								advertEntity.link_method = jsonObj1
										.getString("link_method");
								advertEntity.closable = jsonObj1
										.getString("closable");
								advertEntity.linkUrl = jsonObj1
										.getString("linkUrl");

								JSONArray jsonArray = jsonObj1
										.getJSONArray("content_arr");
								// Each content entry makes the image visible. Entries with t equal
								// to "1" load the image from s, so a later such entry replaces an
								// earlier one. The click listener is rebound on every pass, but
								// every binding opens the same linkUrl.
								for (int i = 0; i < jsonArray.length(); i++) {
									AdvertItemEntity aie = new AdvertItemEntity();
									JSONObject jsonObj2 = (JSONObject) jsonArray
											.get(i);
									aie.t = jsonObj2.getString("t");
									aie.w = jsonObj2.getString("w");
									aie.h = jsonObj2.getString("h");
									aie.s = jsonObj2.getString("s");
									advertEntity.aieList.add(aie);
									tpo_hear_advert_iv.setVisibility(View.VISIBLE);
									if (aie.t.equals("1")) {
										Utils.showHttpImage(aie.s, tpo_hear_advert_iv);
									}
									
									tpo_hear_advert_iv.setOnClickListener(new View.OnClickListener() {
										
										@Override
										public void onClick(View v) {
											// The advert link is passed to WebVedioActivity under
											// the extra "vedioUrl".
											Intent intent = new Intent(context, WebVedioActivity.class);
											intent.putExtra("vedioUrl", advertEntity.linkUrl);
											context.startActivity(intent);
										}
									});
									
								}
							}
						}
					} catch (JSONException e) {
						// Any missing key or wrong type in the reply lands here and hides the
						// image. Fields parsed before the error stay only in the discarded entity.
						tpo_hear_advert_iv.setVisibility(View.GONE);
						e.printStackTrace();
					}
					
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				// Network failures are only logged; the image's visibility does not change.
				error.printStackTrace();
			}
		});
	}
	
}
