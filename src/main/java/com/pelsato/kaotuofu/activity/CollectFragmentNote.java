/*
 * Shows the user's saved notes as an expandable list, with one group per lid and that lid's notes
 * as its children. Each onResume runs initData, which reloads every note from NoteDatabase,
 * rebuilds the group and child lists, reapplies the last chosen comparator, and then either
 * creates the adapter or passes it the new lists. Choosing an option in the sort popup stores a
 * comparator and a sortWay, reorders the groups and fetches each group's notes again, so
 * parentList and childList stay aligned by index. The edit button opens DeleteNoteActivity and
 * passes the current sortWay.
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
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.adapter.NoteExpandableAdapter;
import com.pelsato.kaotuofu.db.NoteDatabase;
import com.pelsato.kaotuofu.entity.NoteEntity;
import com.pelsato.kaotuofu.entity.StudyCollectionEntity;
import com.pelsato.kaotuofu.utils.ShareUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 学习管家- -收藏笔记
 */
public class CollectFragmentNote extends Fragment implements View.OnClickListener {
    /**
     * 数据库中全部数据集合
     */
    private List<NoteEntity> allNotes;
    /**
     * 笔记数据集合
     */
    private List<StudyCollectionEntity> parentList;
    /**
     * 笔记数据
     */
    private List<List<NoteEntity>> childList;
    private ShareUtils shareUtils;
    /**
     * Read once from the "userid" preference and kept as text, so a missing preference gives "0".
     */
    private String userId;
    private View view;
    /**
     * Created on the first load that finds notes; every later load passes its new lists to
     * reFlushData instead.
     */
    private NoteExpandableAdapter adapter;
    /**
     * Built the first time the sort button opens it and reused after that, so its row listeners
     * are registered only once.
     */
    private PopupWindow collectionPopupWindow;
    private ExpandableListView list;
    private LinearLayout linearTop;
    private ProgressBar progressBar;
    /**
     * Working value for the grouping loop: it holds the lid of the last group created and is reset
     * to 0 before each pass.
     */
    private int articleId = 0;
    /**
     * 排序方式：
     * 0：默认
     * 1：试卷简称正序排序。
     * 2：试卷简称逆序排序。
     * 3：收藏时间降序排序(最新收藏在最上面)
     */
    private int sortWay = 0;
    /**
     * Raw comparator over StudyCollectionEntity, stored by sortData so each reload sorts the
     * groups the same way; while it is null the groups keep first-appearance order.
     */
    private Comparator sortComparator;

    public CollectFragmentNote() {
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached, so when the fragment's view is created again the same view
        // is returned and the setup below runs only once per fragment instance.
        if (view == null) {
            view = inflater.inflate(R.layout.collect_detial_main, container, false);
            shareUtils = new ShareUtils(getActivity());
            userId = String.valueOf(shareUtils.getInt("userid", 0));
            parentList = new ArrayList<>();
            childList = new ArrayList<>();
            initView();
            // The bar stays visible until initData hides it at the end of the first onResume.
            progressBar.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The data is reloaded on every resume, so notes removed in DeleteNoteActivity are gone
        // when the user comes back.
        initData();
    }


    private void initData() {
        progressBar.setVisibility(View.VISIBLE);
        // This query runs synchronously, and the progress bar is shown and hidden within the same
        // call.
        allNotes = NoteDatabase.getInstance(getActivity()).getAllNotes();

        if (allNotes.size() > 0) {
            linearTop.setVisibility(View.GONE);
            // Both lists are emptied first; without this, each resume would append a duplicate set
            // of groups.
            parentList.clear();
            childList.clear();
            // One group per lid, in the order each lid first appears: lids 5,5,7,5 give groups 5,7.
            articleId = 0;
            List<Integer> lids = new ArrayList<>();
            for (NoteEntity note : allNotes) {
                if (articleId != note.getLid()) {
                    if (!lids.contains(note.getLid())) {
                        lids.add(note.getLid());
                        articleId = note.getLid();
                        StudyCollectionEntity parentEntity = new StudyCollectionEntity();
                        // The group takes its time, title and type title from the first note seen
                        // with that lid; the type title becomes bigTitle, which the title sorts
                        // compare.
                        parentEntity.setCreateTime(note.getCreateTime());
                        parentEntity.setTitle(note.getTitle());
                        parentEntity.setBigTitle(note.getTypeTitle());
                        parentEntity.setArticleId(articleId + "");
                        parentEntity.setChildCount(1);
                        parentList.add(parentEntity);
                    }
                }
            }
            // Sorting happens before the children are fetched, so childList.get(i) holds the notes
            // of parentList.get(i).
            if (sortComparator != null) Collections.sort(parentList, sortComparator);

            for (StudyCollectionEntity parent : parentList) {
                // There is one database query per group, keyed by the lid stored as text in
                // articleId.
                ArrayList<NoteEntity> list = NoteDatabase.getInstance(getActivity()).getNoteBylid(parent.getArticleId());
                childList.add(list);
            }

            if (adapter == null) {
                adapter = new NoteExpandableAdapter(getActivity(), sortWay, childList, parentList);
                list.setAdapter(adapter);
            } else {
                adapter.reFlushData(sortWay, childList, parentList);
            }
        } else {
            // With no notes the linearTop block is shown, and any existing adapter receives the
            // emptied lists so that groups shown earlier disappear.
            linearTop.setVisibility(View.VISIBLE);
            parentList.clear();
            childList.clear();
            if (adapter != null) {
                adapter.reFlushData(sortWay, childList, parentList);
            }
        }
        progressBar.setVisibility(View.GONE);
    }


    /**
     * 初始化控件
     */
    private void initView() {
        // Runs from onCreateView after inflation; it fills in the empty-state image and message
        // and registers this fragment for the sort and edit buttons.
        linearTop = (LinearLayout) view.findViewById(R.id.linear_top);
        list = (ExpandableListView) view.findViewById(R.id.list);
        ImageView empty_image = (ImageView) view.findViewById(R.id.empty_image);
        empty_image.setImageDrawable(getResources().getDrawable(R.drawable.collect_empty_image));
        TextView empty_text = (TextView) view.findViewById(R.id.empty_text);
        empty_text.setText("暂无笔记记录，快去精听界面添加笔记吧~");
        TextView tv_sort_collection = (TextView) view.findViewById(R.id.tv_sort_collection);
        tv_sort_collection.setOnClickListener(this);
        TextView tv_edit_collection = (TextView) view.findViewById(R.id.tv_edit_collection);
        tv_edit_collection.setOnClickListener(this);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        // Hidden at first; initData decides on each load whether it is shown.
        linearTop.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Handles the fragment's own buttons and the popup's rows, because
        // showCollectionPopupWindow registers this fragment as the listener for each row.
        switch (v.getId()) {
            case R.id.tv_sort_collection:
                // The popup opens only when there is at least one note; allNotes is filled by
                // initData during onResume.
                if (allNotes.size() != 0) {
                    showCollectionPopupWindow();
                }
                break;

            case R.id.tv_edit_collection:
                // Unlike the sort button, editing is offered even when the list is empty.
                Intent intent1 = new Intent(getActivity(), DeleteNoteActivity.class);
                intent1.putExtra("sortWay", sortWay);
                startActivity(intent1);
                break;


            case R.id.tv_sort_up:
                Comparator<StudyCollectionEntity> upComparator = new Comparator<StudyCollectionEntity>() {
                    @Override
                    public int compare(StudyCollectionEntity lhs, StudyCollectionEntity rhs) {
                        // Ascending String order of bigTitle, for example "A..." before "B...".
                        return lhs.getBigTitle().compareTo(rhs.getBigTitle());
                    }
                };

                // sortWay is passed on to the adapter through sortData.
                sortWay = 1;
                sortData(sortWay, upComparator);
                if (collectionPopupWindow != null && collectionPopupWindow.isShowing()) {
                    collectionPopupWindow.dismiss();
                }
                break;

            case R.id.tv_sort_down:
                Comparator<StudyCollectionEntity> downComparator = new Comparator<StudyCollectionEntity>() {
                    @Override
                    public int compare(StudyCollectionEntity lhs, StudyCollectionEntity rhs) {
                        // The ascending comparison is negated, so the order is reversed.
                        return -(lhs.getBigTitle().compareTo(rhs.getBigTitle()));
                    }
                };
                sortWay = 2;
                sortData(sortWay, downComparator);
                if (collectionPopupWindow != null && collectionPopupWindow.isShowing()) {
                    collectionPopupWindow.dismiss();
                }
                break;

            case R.id.tv_sort_collection_time:
                Comparator<StudyCollectionEntity> timeComparator = new Comparator<StudyCollectionEntity>() {
                    @Override
                    public int compare(StudyCollectionEntity lhs, StudyCollectionEntity rhs) {
                        // Negating compareTo puts the group with the later createTime first.
                        return -(lhs.getCreateTime().compareTo(rhs.getCreateTime()));
                    }
                };
                sortWay = 3;
                sortData(sortWay, timeComparator);
                if (collectionPopupWindow != null && collectionPopupWindow.isShowing()) {
                    collectionPopupWindow.dismiss();
                }
                break;
        }
    }

    /**
     * 显示收藏排序popupwindow
     */
    private void showCollectionPopupWindow() {
        Context context = getActivity();
        // The popup is built once and reused. Every opening anchors it to the fragment's root view.
        if (collectionPopupWindow == null) {
            collectionPopupWindow = new PopupWindow(context);
            collectionPopupWindow.setOutsideTouchable(true);
            collectionPopupWindow.setFocusable(true);
            collectionPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            collectionPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            View menu = LayoutInflater.from(context).inflate(R.layout.collection_sort_popup, null, false);
            TextView tvSortCollectionUp = (TextView) menu.findViewById(R.id.tv_sort_up);
            tvSortCollectionUp.setOnClickListener(this);
            TextView tvSortCollectionDown = (TextView) menu.findViewById(R.id.tv_sort_down);
            tvSortCollectionDown.setOnClickListener(this);
            TextView tvSortCollectionTime = (TextView) menu.findViewById(R.id.tv_sort_collection_time);
            tvSortCollectionTime.setOnClickListener(this);
            collectionPopupWindow.setContentView(menu);
            //响应返回键必须的语句。
            collectionPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            // Anchored to the bottom-left of the fragment's root view, offset by 30 pixels on x
            // and y.
            collectionPopupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.LEFT, 30, 30);
        } else {
            collectionPopupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.LEFT, 30, 30);
        }
    }

    /**
     * 排序
     *
     * @param comparator 排序的条件
     */
    private void sortData(int sortWay, Comparator comparator) {
        // Sorts parentList in place, rebuilds childList in the new order with one query per group,
        // then refreshes the adapter. The adapter already exists at this point, because the popup
        // can only open after a load that found notes, and that load created it.
        sortComparator = comparator;
        // The stored comparator is applied again by initData on every later resume.
        Collections.sort(parentList, comparator);
        if (childList.size() > 0) {
            childList.clear();
        }

        for (StudyCollectionEntity parent : parentList) {
            ArrayList<NoteEntity> list = NoteDatabase.getInstance(getActivity()).getNoteBylid(parent.getArticleId());
            childList.add(list);
        }
        adapter.reFlushData(sortWay, childList, parentList);
    }


}
