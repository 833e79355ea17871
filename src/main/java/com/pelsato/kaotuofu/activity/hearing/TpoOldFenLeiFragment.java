/*
 * Builds a page that lists five listening categories, each with its subcategories read from the
 * local database, and adds a footer image that an advert request fills in. onCreateView inflates
 * the layout. initViews then creates the footer and attaches it to the list. initData starts the
 * advert POST, loads the categories and sets a TpoHearAdapter. The advert response arrives
 * asynchronously and only touches the footer ImageView and the context field, so it relies on
 * initViews having run first.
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
 * tpo精听[老托精选]
 * 
 */
public class TpoOldFenLeiFragment extends Fragment implements View.OnClickListener {

    private Context context;
    private ListView listview_list;
    private ImageView tpo_hear_advert_iv;
    private View footView;
    private TpoHearAdapter adapter;
    private LayoutInflater footLnflater;
    /**
     * Shared by reference with the adapter created in initData; it is filled completely before the
     * adapter is set, and nothing in this class adds to it afterwards.
     */
    private ArrayList<ItemTiListBean> dataList = new ArrayList<ItemTiListBean>();
    private HearingListDBManager hearingDb;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_tpo_shunxun, null);
        // Separate inflater used only for the footer layout in initViews.
        footLnflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // initViews must run before initData, because initData sets the adapter on listview_list
        // and the advert callback writes to tpo_hear_advert_iv, and initViews assigns both.
        initViews(view);
        initData();
        return view;
    }

    private void initViews(View view) {
        footView = footLnflater.inflate(R.layout.adver_add_footer, null);
        footView.setVisibility(View.VISIBLE);
        tpo_hear_advert_iv = (ImageView) footView.findViewById(R.id.tpo_hear_advert_iv);
        listview_list = (ListView) view.findViewById(R.id.listview_list);
        // The footer is added here, before setAdapter in initData; on older platform versions
        // ListView rejects addFooterView once an adapter is set.
        listview_list.addFooterView(footView);
        
    }

    private void initData() {
        // 门户广告
        getAdvertEntityHttpClientPost("toeflandroid_speaking_tpo_topbanner", "" + new ShareUtils(context).getInt("passport_id", 0));
        // Must be assigned before the TpoFEenLeiDate calls, since getListFenLei reads hearingDb.
        hearingDb = HearingListDBManager.getInstance(context);
        // Each call appends one row in this order; the number is the parent value that its
        // subcategories match in the listenclass table.
        TpoFEenLeiDate("社会科学", 59);
        TpoFEenLeiDate("生命科学", 60);
        TpoFEenLeiDate("文化艺术", 61);
        TpoFEenLeiDate("校园生活", 62);
        TpoFEenLeiDate("自然科学", 63);
        adapter = new TpoHearAdapter(context, dataList, 1);
        adapter.setHearingType("PartC");
        listview_list.setAdapter(adapter);
    }

    private void TpoFEenLeiDate(String fenleiTitle, int id) {
        ItemTiListBean itemTiListBean = new ItemTiListBean();
        itemTiListBean.setTitle(fenleiTitle);
        itemTiListBean.setId(id);
        itemTiListBean.setItemtiListBean(getListFenLei(context, id));
        dataList.add(itemTiListBean);
    }

    public List<ItemTiBean> getListFenLei(Context context, int id) {
        // The id is concatenated into the SQL text, so 59 gives "select * from listenclass where
        // parent=59", and getClassList returns the matching rows as ItemTiBean.
        return hearingDb.getClassList(context, "select * from listenclass where parent=" + id);
    }

    @Override
    public void onClick(View v) {
        
    }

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
                // Declared final so the click listener set below can still read linkUrl after this
                // callback returns.
                final AdvertEntity advertEntity = new AdvertEntity();
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    try {
                        JSONObject jsonObj = new JSONObject(new String(responseBody));
                        // A missing key or wrong type anywhere in the parse throws JSONException,
                        // which lands in the catch and hides the footer image; a status other than
                        // 1, or a resultSize of 0, leaves the image as it was.
                        if (jsonObj.getInt("status") == 1) {
                            advertEntity.resultSize = jsonObj.getInt("resultSize");
                            if (advertEntity.resultSize > 0) {
                                JSONObject jsonObj3 = jsonObj.getJSONObject("result");
                                // The advert sits under result, keyed by the same slot string that
                                // was sent as the "as" parameter.
                                JSONObject jsonObj1 = jsonObj3.getJSONObject(as);
                                advertEntity.id = jsonObj1.getString("id");
                                advertEntity.link_method = jsonObj1.getString("link_method");
                                advertEntity.closable = jsonObj1.getString("closable");
                                advertEntity.linkUrl = jsonObj1.getString("linkUrl");
                                JSONArray jsonArray = jsonObj1.getJSONArray("content_arr");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    AdvertItemEntity aie = new AdvertItemEntity();
                                    JSONObject jsonObj2 = (JSONObject) jsonArray.get(i);
                                    aie.t = jsonObj2.getString("t");
                                    aie.w = jsonObj2.getString("w");
                                    aie.h = jsonObj2.getString("h");
                                    aie.s = jsonObj2.getString("s");
                                    advertEntity.aieList.add(aie);
                                    // Visibility and the click listener are set once per content
                                    // item, so with several items only the last listener is kept;
                                    // every one of them opens the same linkUrl.
                                    tpo_hear_advert_iv.setVisibility(View.VISIBLE);
                                    // Only an item whose t is "1" is loaded into the image.
                                    if (aie.t.equals("1")) {
                                        Utils.showHttpImage(aie.s, tpo_hear_advert_iv);
                                    }
                                    tpo_hear_advert_iv.setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(context, WebVedioActivity.class);
                                            intent.putExtra("vedioUrl", advertEntity.linkUrl);
                                            context.startActivity(intent);
                                        }
                                    });
                                }
                            }
                        }
                    } catch (JSONException e) {
                        tpo_hear_advert_iv.setVisibility(View.GONE);
                        e.printStackTrace();

                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failed request is only logged, and the footer stays as it was inflated.
                error.printStackTrace();
            }
        });
    }
}
