/*
 * Lists the current user's collected words from MyDBManager in a ListView, reloading on every
 * onResume and reapplying the last chosen comparator. The sort popup offers two orders:
 * alphabetical, on the tv_sort_down row with new text, and newest first by createTime. The
 * ascending row is hidden. Choosing either order sets sortWay, sorts collectionWords in place and
 * passes the list to the adapter. Tapping a row opens WordDetailActivity with that word's ids, and
 * the edit button opens WordCollectDeleteActivity with the current sortWay.
 */
package com.pelsato.kaotuofu.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.adapter.CollectionWordFragmentAdapter;
import com.pelsato.kaotuofu.db.MyDBManager;
import com.pelsato.kaotuofu.entity.CollectionWordEntity;
import com.pelsato.kaotuofu.utils.ShareUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 学习管家- -收藏单词
 */
public class CollectFragmentWord extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Filled by initData on each resume; rows are looked up in it by list position when clicked.
     */
    private List<CollectionWordEntity> collectionWords;
    private LinearLayout llTop;
    private ShareUtils shareUtils;
    /**
     * Read in onCreate from the "userid" preference, defaulting to 0, and passed to the query as
     * text.
     */
    private int userId;
    private View view;
    private ListView listView;
    private ProgressBar progressBar;
    private PopupWindow collectionPopupWindow;
    private CollectionWordFragmentAdapter adapter;
    /**
     * 排序方式：
     * 0：默认
     * 1：按单词字母排序。
     * 2：收藏时间降序排序(最新收藏在最上面)
     */
    private int sortWay = 0;
    /**
     * Null until the user picks a sort; it is assigned inside the Collections.sort calls in
     * onClick.
     */
    private Comparator<CollectionWordEntity> sortComparator;

    public CollectFragmentWord() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView and onResume, so userId is set before initData first
        // queries.
        shareUtils = new ShareUtils(getActivity());
        userId = shareUtils.getInt("userid", 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached, so when the fragment's view is created again the same
        // widgets and listeners are reused.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_word_collect, container, false);
            llTop = (LinearLayout) view.findViewById(R.id.linear_top);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            progressBar.setVisibility(View.VISIBLE);
            listView = (ListView) view.findViewById(R.id.list);
            TextView tvSort = (TextView) view.findViewById(R.id.tv_sort_collection);
            tvSort.setOnClickListener(this);
            TextView tvEdit = (TextView) view.findViewById(R.id.tv_edit_collection);
            tvEdit.setOnClickListener(this);
        }
        return view;
    }

    private void initData() {
        collectionWords = MyDBManager.getInstance(getActivity()).getCollectionWords(String.valueOf(userId));
        // The saved order is reapplied before the adapter sees the reloaded list, so a sort choice
        // survives leaving and returning.
        if (sortComparator != null) {
            Collections.sort(collectionWords, sortComparator);
        }
        if (collectionWords.size() > 0) {
            llTop.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            // The adapter and the item click listener are attached once; later loads only call
            // updateData.
            if (null == adapter) {
                adapter = new CollectionWordFragmentAdapter(getActivity(), collectionWords, sortWay);
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(this);
            } else {
                adapter.updateData(collectionWords, sortWay);
            }
        } else {
            // With no words, the list is hidden and the empty block is shown; an existing adapter
            // keeps its old rows but they are not visible.
            llTop.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sort_collection:
                // collectionWords is set in onResume, before the user can tap anything.
                if (collectionWords.size() > 0) {
                    showCollectionPopupWindow();
                }
                break;

            case R.id.tv_edit_collection:
                // Editing is offered only when at least one word exists.
                if (collectionWords.size() > 0) {
                    Intent intent = new Intent(getActivity(), WordCollectDeleteActivity.class);
                    intent.putExtra("sortWay", sortWay);
                    startActivity(intent);
                }
                break;

            case R.id.tv_sort_down:
                if (collectionWords.size() > 0) {
                    sortWay = 1;
                    // The comparison lowercases both words, so "apple" comes before "Banana";
                    // without lowercasing, "Banana" would come first because capital letters have
                    // lower code points.
                    Collections.sort(collectionWords, sortComparator = new Comparator<CollectionWordEntity>() {
                        @Override
                        public int compare(CollectionWordEntity lhs, CollectionWordEntity rhs) {
                            return lhs.getWordContent().toLowerCase().compareTo(rhs.getWordContent().toLowerCase());
                        }
                    });
                    // The same list instance is passed back, together with the new sortWay.
                    adapter.updateData(collectionWords, sortWay);
                    if (collectionPopupWindow != null && collectionPopupWindow.isShowing()) {
                        collectionPopupWindow.dismiss();
                    }
                    break;
                } else {
                    // With no words, nothing is sorted, a toast reports that nothing is collected,
                    // and the popup is left as it is.
                    Toast.makeText(getActivity(), "不存在收藏内容", Toast.LENGTH_SHORT).show();
                    break;
                }

            case R.id.tv_sort_collection_time:
                if (collectionWords.size() > 0) {
                    sortWay = 2;
                    Collections.sort(collectionWords, sortComparator = new Comparator<CollectionWordEntity>() {
                        @Override
                        public int compare(CollectionWordEntity lhs, CollectionWordEntity rhs) {
                            // Negating compareTo puts the word with the later createTime first.
                            return -(lhs.getCreateTime().compareTo(rhs.getCreateTime()));
                        }
                    });
                    adapter.updateData(collectionWords, sortWay);
                    if (collectionPopupWindow != null && collectionPopupWindow.isShowing()) {
                        collectionPopupWindow.dismiss();
                    }
                    break;
                } else {
                    Toast.makeText(getActivity(), "不存在收藏内容", Toast.LENGTH_SHORT).show();
                    break;
                }
        }
    }

    /**
     * 显示收藏排序popupwindow
     */
    private void showCollectionPopupWindow() {
        Context context = getActivity();
        // getActivity returns null once the fragment is detached; in that case no popup is shown.
        if (context != null) {
            // Unlike the note tab, a fresh popup is built each time it opens.
            collectionPopupWindow = new PopupWindow(context);
            collectionPopupWindow.setOutsideTouchable(true);
            collectionPopupWindow.setFocusable(true);
            collectionPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            collectionPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            View menu = LayoutInflater.from(context).inflate(R.layout.collection_sort_popup, null, false);
            TextView tvSortCollectionUp = (TextView) menu.findViewById(R.id.tv_sort_up);
            // The shared popup layout is adapted here: the ascending row is hidden and the down
            // row is relabelled as alphabetical sort.
            tvSortCollectionUp.setVisibility(View.GONE);
            TextView tvSortCollectionDown = (TextView) menu.findViewById(R.id.tv_sort_down);
            tvSortCollectionDown.setText("按字母排序");
            tvSortCollectionDown.setOnClickListener(this);
            TextView tvSortCollectionTime = (TextView) menu.findViewById(R.id.tv_sort_collection_time);
            tvSortCollectionTime.setOnClickListener(this);
            collectionPopupWindow.setContentView(menu);
            //响应返回键必须的语句。
            collectionPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            collectionPopupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.LEFT, 30, 30);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes collectionWords, which is the same list the adapter was last given.
        CollectionWordEntity item = collectionWords.get(position);
        Intent intent = new Intent(getActivity(), WordDetailActivity.class);
        intent.putExtra("wordId", item.getWordId());
        // The word's qid is sent under the key "articleId".
        intent.putExtra("articleId", item.getQid());
        intent.putExtra("jid", item.getJid());
        startActivity(intent);
    }
}
