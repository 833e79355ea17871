/*
 * Shows a grid of six topic names with a banner advert above it, reusing the layout of the range
 * grid screen. onCreateView binds the views first; then initData starts the advert request and
 * hands the fixed topic list to TpoUsaFenLeiAdapter. When the advert reply arrives, the callback
 * loads the banner image and makes a tap open WebVedioActivity with the advert link, or hides the
 * image if the reply cannot be parsed.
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
 * 三层分类下的美国月报分类
 */

public class TpoUsaFenLeiFragment extends Fragment implements View.OnClickListener {

    private Context context;
    private LinearLayout adver_fram;
    private ImageView tpo_hear_advert_iv;
    private MyGridView grid_list;
    private TpoUsaFenLeiAdapter adapter;
    /**
     * Topic names in grid order; the adapter receives this list itself.
     */
    private ArrayList<String> dataList = new ArrayList<String>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        context = getActivity();
        // Inflates fragment_old_shunxun, so adver_fram, tpo_hear_advert_iv and grid_list must
        // exist in that layout.
        View v = LayoutInflater.from(context).inflate(R.layout.fragment_old_shunxun, null);
        initViews(v);
        initData();
        return v;
    }

    private void initViews(View v) {
        adver_fram = (LinearLayout) v.findViewById(R.id.adver_fram);
        tpo_hear_advert_iv = (ImageView) v.findViewById(R.id.tpo_hear_advert_iv);
        grid_list = (MyGridView) v.findViewById(R.id.grid_list);
        // The banner container is always shown; the callback decides whether the image inside is
        // visible.
        adver_fram.setVisibility(View.VISIBLE);
    }

    private void initData() {
        // Called after initViews, so tpo_hear_advert_iv is already bound when the reply arrives.
        // It requests the same slot key as the other screens, with the stored passport_id as pd,
        // or "0" by default.
        getAdvertEntityHttpClientPost("toeflandroid_speaking_tpo_topbanner", "" + new ShareUtils(context).getInt("passport_id", 0));
        // The six topics are fixed here; adding one needs only another add before the adapter is
        // built.
        dataList.add("Technology");
        dataList.add("Science");
        dataList.add("Earth");
        dataList.add("Health");
        dataList.add("Mind");
        dataList.add("Space");

        adapter = new TpoUsaFenLeiAdapter(context, dataList);
        grid_list.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
    }

    /*************************************
     * 请求广告数据(post)
     * 
     *************************************/
    public void getAdvertEntityHttpClientPost(final String as, String pd) {
        // A new client is made for each request; the post is asynchronous and returns at once.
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
                // Replies other than HTTP 200 are ignored.
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    try {
                        // The body is decoded with the platform default charset before parsing.
                        JSONObject jsonObj = new JSONObject(new String(content));
                        int status = jsonObj.getInt("status");
                        if (status == 1) {
                            advertEntity.resultSize = jsonObj.getInt("resultSize");
                            // A zero or negative resultSize means no advert, and the image is left
                            // as it is.
                            if (advertEntity.resultSize > 0) {
                                JSONObject jsonObj3 = jsonObj.getJSONObject("result");
                                // Looked up under the requested slot name; if the name is absent,
                                // getJSONObject throws and the catch below hides the image.
                                JSONObject jsonObj1 = jsonObj3.getJSONObject(as);
                                advertEntity.id = jsonObj1.getString("id");
                                advertEntity.link_method = jsonObj1.getString("link_method");
                                advertEntity.closable = jsonObj1.getString("closable");
                                advertEntity.linkUrl = jsonObj1.getString("linkUrl");
                                JSONArray jsonArray = jsonObj1.getJSONArray("content_arr");
                                // Every element shows the image and is stored in aieList; only
                                // type "1" elements pass s to Utils.showHttpImage, all into this
                                // one ImageView.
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
                                    // Each element installs an equivalent listener that opens
                                    // WebVedioActivity with linkUrl as "vedioUrl".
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
                        // Any JSONException, such as a missing field, hides the image and logs the
                        // error.
                        tpo_hear_advert_iv.setVisibility(View.GONE);
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Only logs the error; the banner is left unchanged.
                error.printStackTrace();
            }
        });
    }
}
