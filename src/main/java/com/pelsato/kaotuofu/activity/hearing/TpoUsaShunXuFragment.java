/*
 * Fills a list screen with numbered test entries grouped under year titles, and adds a footer
 * whose image comes from an advert lookup. onCreateView inflates the layout, and initViews
 * attaches the footer to the list. initData starts the asynchronous advert request, then builds
 * dataList one group at a time and hands it to a TpoHearAdapter set to the "hearingusa" type. The
 * advert reply arrives later on its callback and only touches the footer image, so the list
 * appears whether or not the request succeeds.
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

public class TpoUsaShunXuFragment extends Fragment implements View.OnClickListener{
    private LayoutInflater footLnflater;
    private View footView;
    private Context context;
    /**
     * Holds one ItemTiListBean per year. TpoDate fills it in call order, and that order is the
     * order the groups appear in the list.
     */
    private ArrayList<ItemTiListBean> dataList=new ArrayList<ItemTiListBean>();
    private TpoHearAdapter adapter;
    private ImageView tpo_hear_advert_iv;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        context = getActivity();
        View view= LayoutInflater.from(context).inflate(R.layout.fragment_tpo_shunxun,null);
        // A separate system inflater, used only for the footer view in initViews.
        footLnflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initViews(view);
        initData();
        return view;
    }

    private ListView listview_list;
    private void initViews(View view) {
        // The footer has to be added before setAdapter in initData; onCreateView runs initViews
        // first, so the order holds.
        footView=footLnflater.inflate(R.layout.adver_add_footer,null);
        footView.setVisibility(View.VISIBLE);
        tpo_hear_advert_iv=(ImageView) footView.findViewById(R.id.tpo_hear_advert_iv);
        listview_list=(ListView) view.findViewById(R.id.listview_list);
        listview_list.addFooterView(footView);
    }

    private void initData() {
        // The passport id is read with a default of 0, so when nothing is stored the request sends
        // "0".
        getAdvertEntityHttpClientPost("toeflandroid_speaking_tpo_topbanner", "" + new ShareUtils(context).getInt("passport_id", 0));
        // Each call counts down from the start number to just above the end number: (9,0) gives 9
        // down to 1, and (7,6) gives only 7.
        TpoDate(9,0,"2015");
        TpoDate(12,0,"2014");
        TpoDate(12,0,"2013");
        TpoDate(7,6,"2012");
        adapter=new TpoHearAdapter(context, dataList, 0);
        adapter.setHearingType("hearingusa");
        listview_list.setAdapter(adapter);
    }
    /**
     * Builds one year group with items numbered from startInex down to finalIndex+1, each carrying
     * the group title, and appends it to dataList. If startInex is not above finalIndex, the group
     * is still added, with an empty item list.
     */
    private void TpoDate(int startInex, int finalIndex, String title) {
        //初始化数据
        ArrayList<ItemTiBean> list=new ArrayList<ItemTiBean>();
        for(int i=startInex; i>finalIndex; i--){
            ItemTiBean itemBean=new ItemTiBean();
            itemBean.setOrder_index(i);
            itemBean.setTitle(title);
            list.add(itemBean);
        }
        ItemTiListBean itemTiListBean=new ItemTiListBean();
        itemTiListBean.setTitle(title);
        itemTiListBean.setItemtiListBean(list);

        dataList.add(itemTiListBean);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Posts the slot key and passport id. On an HTTP 200 reply with status 1 and a positive
     * resultSize, it reads the entry stored under the same key inside "result" and shows it in the
     * footer image.
     */
    public void getAdvertEntityHttpClientPost(final String as,String passport_id) {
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

                // A new entity is made for each reply, and the click listener below captures it,
                // so the link it opens is the linkUrl parsed from this reply.
                AdvertEntity advertEntity=new AdvertEntity();
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    try {
                        JSONObject jsonObj = new JSONObject(new String(responseBody));
                        if(jsonObj.getInt("status")==1){
                            advertEntity.resultSize=jsonObj.getInt("resultSize");
                            if(advertEntity.resultSize>0){
                                JSONObject jsonObj3 = jsonObj.getJSONObject("result");
                                // The slot key passed in as "as" is also the field name of the
                                // entry to read, which is why the parameter is final.
                                JSONObject jsonObj1=jsonObj3.getJSONObject(as);
                                advertEntity.id=jsonObj1.getString("id");
                                advertEntity.link_method=jsonObj1.getString("link_method");
                                advertEntity.closable=jsonObj1.getString("closable");
                                advertEntity.linkUrl=jsonObj1.getString("linkUrl");
                                JSONArray  jsonArray= jsonObj1.getJSONArray("content_arr");
                                // For each content item the footer image is made visible and given
                                // a click listener, but only items whose t is "1" have their s
                                // value loaded as the image. The listener set for the last item is
                                // the one that stays, and every listener opens the same linkUrl.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    AdvertItemEntity aie=new AdvertItemEntity();
                                    JSONObject jsonObj2 = (JSONObject) jsonArray.get(i);
                                    aie.t=jsonObj2.getString("t");
                                    aie.w=jsonObj2.getString("w");
                                    aie.h=jsonObj2.getString("h");
                                    aie.s=jsonObj2.getString("s");
                                    advertEntity.aieList.add(aie);
                                    tpo_hear_advert_iv.setVisibility(View.VISIBLE);
                                    if(aie.t.equals("1")) Utils.showHttpImage(aie.s, tpo_hear_advert_iv);
                                    tpo_hear_advert_iv.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Opens the advert link in WebVedioActivity, passed
                                            // under the extra name "vedioUrl".
                                            Intent intent=new Intent(context,
                                                    WebVedioActivity.class);
                                            intent.putExtra("vedioUrl", advertEntity.linkUrl);
                                            context.startActivity(intent);
                                        }
                                    });
                                }
                            }
                        }

                    } catch (JSONException e) {
                        // Any missing or mistyped field hides the footer image, and fields parsed
                        // before the error are dropped with the entity.
                        tpo_hear_advert_iv.setVisibility(View.GONE);
                        e.printStackTrace();
                    }

                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                  Throwable error) {
                // A failed request only logs the error and leaves the footer image as it was.
                error.printStackTrace();
            }
        });
    }

}
