/*
 * Builds the in-order list of reading tests as titled groups of numbered items and binds them to a
 * ReadTpoOneAdapter. initData adds the groups in display order, each made from a half-open range
 * of numbers.
 */
package com.pelsato.kaotuofu.activity.read;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.entity.ItemTiBean;
import com.pelsato.kaotuofu.entity.ItemTiListBean;

import java.util.ArrayList;

public class ReadTpoOneShunFragment extends Fragment implements View.OnClickListener {
    private Context context;
    /**
     * Cached so the layout is inflated only on the first onCreateView.
     */
    private View view;
    private ListView listview_list;
    private ArrayList<ItemTiListBean> dataList = new ArrayList<ItemTiListBean>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_read_tpo_one_cate, container, false);
        }
        initViews(view);
        initData();
        return view;
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    private void initViews(View view) {
        listview_list = (ListView) view.findViewById(R.id.listview_list);
    }

    private void initData() {
        // The groups hold 1-10, 11-20, 21-30, 31-34 and 40-48. Each title string is passed in
        // separately and is not derived from its range.
        TpoSeqDate(0,10, "TPO 01-10");
        TpoSeqDate(10,20,"TPO 11-20");
        TpoSeqDate(20,30,"TPO 21-30");
        TpoSeqDate(30,34,"TPO 31-34");
        TpoSeqDate(39,48,"TPO 40-48");
        ReadTpoOneAdapter adapter=new ReadTpoOneAdapter(context, dataList, 0);
        listview_list.setAdapter(adapter);
    }

    /**
     * Makes one item for each i from startInex up to finalIndex minus one, numbered i+1, so
     * (30,34) gives 31 to 34. Only the group carries the title; the items do not.
     */
    private void TpoSeqDate(int startInex, int finalIndex, String title) {
        //初始化数据
        ArrayList<ItemTiBean> list=new ArrayList<ItemTiBean>();
        for(int i = startInex; i<finalIndex; i++){
            ItemTiBean itemBean=new ItemTiBean();
            itemBean.setOrder_index(i+1);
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
}
