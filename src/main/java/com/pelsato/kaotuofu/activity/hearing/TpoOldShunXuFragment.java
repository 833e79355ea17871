/*
 * Shows a grid of question-number ranges with a banner advert above it. onCreateView runs
 * initViews and then initData. initViews starts the advert request and binds the banner and grid
 * views; initData fills dataList with nineteen range entries and hands that list to the grid
 * adapter. The advert reply arrives asynchronously. Its callback shows and loads the banner image
 * and makes a tap open WebVedioActivity with the advert link, or hides the image if the reply
 * cannot be parsed.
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
import android.widget.LinearLayout;

import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.activity.WebVedioActivity;
import com.pelsato.kaotuofu.entity.AdvertEntity;
import com.pelsato.kaotuofu.entity.AdvertItemEntity;
import com.pelsato.kaotuofu.entity.ItemTiBean;
import com.pelsato.kaotuofu.myview.MyGridView;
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
 * 三层分类下的老题顺序
 */

public class TpoOldShunXuFragment extends Fragment implements View.OnClickListener {

    /**
     * Activity the fragment is attached to when its view is created; used for inflation,
     * preferences, the adapter and launching the advert link.
     */
    private Context context;
    private LinearLayout adver_fram;
    private ImageView tpo_hear_advert_iv;
    private MyGridView grid_list;
    private TpoOldShunXuAdapter adapter;
    /**
     * Range entries in display order; initData appends to it and the adapter receives this same
     * list.
     */
    private ArrayList<ItemTiBean> dataList = new ArrayList<ItemTiBean>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        context = getActivity();
        View v = LayoutInflater.from(context).inflate(R.layout.fragment_old_shunxun, null);
        initViews(v);
        initData();
        return v;
    }

    private void initViews(View v) {
        // Sent before the views below are looked up; this works because the response handler runs
        // later, after initViews has assigned tpo_hear_advert_iv. The stored passport_id is sent
        // as text with 0 given as the default, so pd is "0" when none is stored.
        getAdvertEntityHttpClientPost("toeflandroid_speaking_tpo_topbanner", "" + new ShareUtils(context).getInt("passport_id", 0));
        adver_fram = (LinearLayout) v.findViewById(R.id.adver_fram);
        tpo_hear_advert_iv = (ImageView) v.findViewById(R.id.tpo_hear_advert_iv);
        grid_list = (MyGridView) v.findViewById(R.id.grid_list);
        // Forces the banner container visible; whether the image inside shows is left to the
        // advert callback.
        adver_fram.setVisibility(View.VISIBLE);
    }

    /**
     * Each call adds one grid entry whose start is zero-based and whose end equals the last number
     * in its title, so (0, 5, "01-05") stands for questions 1 to 5. The final range is shorter: 90
     * to 93 for questions 91 to 93. The adapter is built only after all entries are added.
     */
    private void initData() {
        TpoDate(0, 5, "01-05");
        TpoDate(5, 10, "06-10");
        TpoDate(10, 15, "11-15");
        TpoDate(15, 20, "16-20");
        TpoDate(20, 25, "21-25");
        TpoDate(25, 30, "26-30");
        TpoDate(30, 35, "31-35");
        TpoDate(35, 40, "36-40");
        TpoDate(40, 45, "41-45");
        TpoDate(45, 50, "46-50");
        TpoDate(50, 55, "51-55");
        TpoDate(55, 60, "56-60");
        TpoDate(60, 65, "61-65");
        TpoDate(65, 70, "66-70");
        TpoDate(70, 75, "71-75");
        TpoDate(75, 80, "76-80");
        TpoDate(80, 85, "81-85");
        TpoDate(85, 90, "86-90");
        TpoDate(90, 93, "91-93");

        adapter = new TpoOldShunXuAdapter(context, dataList);
        grid_list.setAdapter(adapter);
    }

    /**
     * Wraps one range and its label in an ItemTiBean and appends it to dataList; the bounds are
     * neither checked nor reordered.
     */
    private void TpoDate(int start_inex, int final_index, String title) {
        ItemTiBean itemBean = new ItemTiBean();
        itemBean.setStart_index(start_inex);
        itemBean.setFinal_index(final_index);
        itemBean.setTitle(title);
        dataList.add(itemBean);
    }

    @Override
    public void onClick(View v) {
    }

    /*************************************
     * 请求广告数据(post)
     * 
     *************************************/
    public void getAdvertEntityHttpClientPost(final String as, String pd) {
        // Posts the slot key as, the user id pd and two fixed fields to the advert endpoint as
        // form parameters.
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
                // Only a 200 reply is parsed; any other status leaves the banner image as the
                // layout set it.
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    try {
                        JSONObject jsonObj = new JSONObject(new String(content));
                        int status = jsonObj.getInt("status");
                        // The body must carry status 1 and a positive resultSize; otherwise
                        // nothing on screen is changed.
                        if (status == 1) {
                            advertEntity.resultSize = jsonObj.getInt("resultSize");
                            if (advertEntity.resultSize > 0) {
                                JSONObject jsonObj3 = jsonObj.getJSONObject("result");
                                // Advert data sits under result, keyed by the same slot name that
                                // was requested, which is why as is final and captured by this
                                // handler.
                                JSONObject jsonObj1 = jsonObj3.getJSONObject(as);
                                advertEntity.id = jsonObj1.getString("id");
                                advertEntity.link_method = jsonObj1.getString("link_method");
                                advertEntity.closable = jsonObj1.getString("closable");
                                advertEntity.linkUrl = jsonObj1.getString("linkUrl");
                                JSONArray jsonArray = jsonObj1.getJSONArray("content_arr");
                                // Each content_arr element is recorded in aieList and makes the
                                // image visible. An entry whose t is "1" has its s value sent to
                                // the same ImageView, so with several such entries the later ones
                                // follow the earlier ones into that view.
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
                                    // The listener is replaced on every pass, but every pass opens
                                    // the one linkUrl, passed to WebVedioActivity under the
                                    // "vedioUrl" key.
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
                        // A missing key or malformed body hides the image, even if an earlier
                        // content entry already made it visible and set its listener.
                        tpo_hear_advert_iv.setVisibility(View.GONE);
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A network failure is only logged; the banner keeps its current visibility.
                error.printStackTrace();
            }
        });
    }
}
