/*
 * Lists TPO question groups in a ListView whose footer holds an advert banner. onCreateView gets
 * the system inflater first because initViews needs it to build the footer. initViews then
 * attaches the footer, and initData starts the advert request and builds five groups of numbered
 * questions for TpoHearAdapter. The advert callback runs once a reply arrives and fills, shows or
 * hides the footer image; tapping the image opens WebVedioActivity with the advert link.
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

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 三层分类下的TPO顺序
 */

public class TpoShunXuFragment extends Fragment implements View.OnClickListener {

    private Context context;
    private ImageView tpo_hear_advert_iv;
    private ListView listview_list;
    private TpoHearAdapter adapter;
    /**
     * One entry per group; each holds the group title and its own list of question beans.
     */
    private ArrayList<ItemTiListBean> dataList = new ArrayList<ItemTiListBean>();
    /** listview的footView相关 **/
    private LayoutInflater footLnflater;
    /**
     * Footer row holding the banner; it is built in initViews and attached to the list before any
     * adapter is set.
     */
    private View footView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        View v = LayoutInflater.from(context).inflate(R.layout.fragment_tpo_shunxun, null);
        /** 动态加载界面显示 **/
        footLnflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Must follow the inflater lookup above, since initViews inflates the footer with
        // footLnflater.
        initViews(v);
        initData();
        return v;
    }

    private void initViews(View v) {
        footView = footLnflater.inflate(R.layout.adver_add_footer, null);
        footView.setVisibility(View.VISIBLE);
        // The banner image is looked up inside the footer rather than the fragment layout, so the
        // advert callback changes the footer row.
        tpo_hear_advert_iv = (ImageView) footView.findViewById(R.id.tpo_hear_advert_iv);
        listview_list = (ListView) v.findViewById(R.id.listview_list);
        // Added here, before initData calls setAdapter; older ListView versions accept footers
        // only before an adapter is set.
        listview_list.addFooterView(footView);// 底部广告
    }

    private void initData() {
        // Started before the groups are built; the view fields it uses were already assigned in
        // initViews. pd carries the stored passport_id as text, or "0" when the default applies.
        getAdvertEntityHttpClientPost("toeflandroid_speaking_tpo_topbanner", "" + new ShareUtils(context).getInt("passport_id", 0));
        // Bounds are zero-based, end-exclusive indexes turned into 1-based question numbers: (0,
        // 10) yields 1 to 10 and (30, 34) yields 31 to 34. The last call starts at 39, so it
        // yields 40 to 48, and no group holds 35 to 39.
        TpoDate(0, 10, "TPO 01-10");
        TpoDate(10, 20, "TPO 11-20");
        TpoDate(20, 30, "TPO 21-30");
        TpoDate(30, 34, "TPO 31-34");
        TpoDate(39, 48, "TPO 40-48");

        adapter = new TpoHearAdapter(context, dataList, 0);
        listview_list.setAdapter(adapter);
    }

    /**
     * Builds one ItemTiBean per index i in [start_inex, final_index), numbered i + 1, then wraps
     * them with the title; an end not above the start gives an empty group.
     */
    private void TpoDate(int start_inex, int final_index, String title) {
        ArrayList<ItemTiBean> list = new ArrayList<ItemTiBean>();
        for (int i = start_inex; i < final_index; i++) {
            ItemTiBean itemBean = new ItemTiBean();
            itemBean.setOrder_index(i + 1);
            list.add(itemBean);
        }
        ItemTiListBean itemTiListBean = new ItemTiListBean();
        itemTiListBean.setTitle(title);
        itemTiListBean.setItemtiListBean(list);
        dataList.add(itemTiListBean);
    }

    @Override
    public void onClick(View v) {
    }

    /*************************************
     * 请求广告数据(post)
     * 
     *************************************/
    public void getAdvertEntityHttpClientPost(final String as, String pd) {
        // Sends the slot key, user id, platform and product line as form fields, the same as the
        // other screens.
        AsyncHttpClient httpClient = new AsyncHttpClient();
        String uri = "https://ads.example/da/do";
        RequestParams params = new RequestParams();
        params.put("as", as);
        params.put("pd", pd);
        params.put("sourcePort", "android");
        params.put("product_line", "toefl-tingting");
        httpClient.post(uri, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] content) {
                final AdvertEntity advertEntity = new AdvertEntity();
                // Only an HTTP 200 reply is read; other codes leave the footer image untouched.
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    try {
                        JSONObject jsonObj = new JSONObject(new String(content));
                        int status = jsonObj.getInt("status");
                        // status must equal 1 and resultSize must be above 0 before any advert
                        // field is read.
                        if (status == 1) {
                            advertEntity.resultSize = jsonObj.getInt("resultSize");
                            if (advertEntity.resultSize > 0) {
                                JSONObject jsonObj3 = jsonObj.getJSONObject("result");
                                // The advert object is looked up by the requested slot name, so
                                // the key sent and the key read match.
                                JSONObject jsonObj1 = jsonObj3.getJSONObject(as);
                                advertEntity.id = jsonObj1.getString("id");
                                advertEntity.link_method = jsonObj1.getString("link_method");
                                advertEntity.closable = jsonObj1.getString("closable");
                                advertEntity.linkUrl = jsonObj1.getString("linkUrl");
                                JSONArray jsonArray = jsonObj1.getJSONArray("content_arr");
                                // For each content entry the image is made visible, and when t is
                                // "1" its s value is handed to Utils.showHttpImage for the same
                                // footer image.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    AdvertItemEntity aie = new AdvertItemEntity();
                                    JSONObject jsonObj2 = (JSONObject) jsonArray.get(i);
                                    aie.t = jsonObj2.getString("t");
                                    aie.w = jsonObj2.getString("w");
                                    aie.h = jsonObj2.getString("h");
                                    aie.s = jsonObj2.getString("s");
                                    advertEntity.aieList.add(aie);
                                    tpo_hear_advert_iv.setVisibility(View.VISIBLE);
                                    if (aie.t.equals("1")) {// 图片
                                        Utils.showHttpImage(aie.s, tpo_hear_advert_iv);
                                    }
                                    // Re-set on each entry with the same behaviour: a tap opens
                                    // WebVedioActivity with linkUrl under "vedioUrl".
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
                        // Any JSON error hides only the image; the footer row itself stays in the
                        // list.
                        tpo_hear_advert_iv.setVisibility(View.GONE);
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Failures are logged, and the footer is left as it was.
                error.printStackTrace();
            }
        });
    }
}
