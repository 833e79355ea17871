/*
 * Builds a list of TPO set numbers grouped into ranges and shows it in a ListView through
 * SpeakTpoOneAdapter in mode 0. initData makes one ItemTiListBean per range, each holding one
 * ItemTiBean per set number, and appends them in order to dataList before binding the adapter.
 */
package com.pelsato.kaotuofu.activity.speak;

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

public class SpeakTpoOneShunFragment extends Fragment implements View.OnClickListener {
    private View view;
    private Context context;
    private ListView listview_list;
    private ArrayList<ItemTiListBean> dataList = new ArrayList<>();
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getActivity();
        // The layout is inflated only once; later calls reuse it but still rerun initViews and
        // initData.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_speak_tpo_one_shun, container, false);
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
        // Ranges are zero-based with an exclusive end and each entry gets i + 1, e.g. (30, 34)
        // yields sets 31 to 34 and (39, 48) yields 40 to 48, so 35 to 39 are not listed.
        TpoSeqDate(0, 10,"TPO 01-10");
        TpoSeqDate(10, 20,"TPO 11-20");
        TpoSeqDate(20, 30,"TPO 21-30");
        TpoSeqDate(30, 34,"TPO 31-34");
        TpoSeqDate(39, 48,"TPO 40-48");
        SpeakTpoOneAdapter adapter = new SpeakTpoOneAdapter(context, dataList,0);
        listview_list.setAdapter(adapter);
    }

    /**
     * Adds one group to dataList holding the given title and a bean for each set number in
     * [startInex + 1, finalIndex]; an empty range still adds a titled group with no items.
     */
    private void TpoSeqDate(int startInex, int finalIndex,String title) {
        ArrayList<ItemTiBean> list = new ArrayList<>();
        for (int i = startInex; i < finalIndex; i++) {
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
}
