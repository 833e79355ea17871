/*
 * Lets the user pick sentence bookmarks and unmark them. initData queries the user's favourited
 * type-4 rows and groups them by title_1 into parentList with a count per group. It sorts the
 * groups by the sortWay extra, then builds childList so that index i of both lists describes the
 * same group, and hands both lists to DictationDeleteExpandableAdapter. The adapter reports
 * selection changes through updateCount, which drives the delete button text and the select-all
 * toggle. Confirming a delete sets is_favorite to "0" for each chosen row and reruns initData,
 * which rebuilds the lists and a new adapter from the database.
 */
package com.pelsato.kaotuofu.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.adapter.DictationDeleteExpandableAdapter;
import com.pelsato.kaotuofu.db.MyDBManager;
import com.pelsato.kaotuofu.entity.CollectEntity;
import com.pelsato.kaotuofu.entity.StudyCollectionEntity;
import com.pelsato.kaotuofu.myview.MyDialogView;
import com.pelsato.kaotuofu.utils.Configs;
import com.pelsato.kaotuofu.utils.ShareUtils;
import com.pelsato.kaotuofu.utils.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 取消句子收藏
 */
public class DictationCollectDeleteActivity extends AppCompatActivity implements View.OnClickListener, DictationDeleteExpandableAdapter.UpdateCollectionCount {
    private ImageView ivSelectAll;
    private Button btnDelete;
    private List<StudyCollectionEntity> parentList;
    private List<List<CollectEntity>> childList;
    private DictationDeleteExpandableAdapter adapter;
    private ExpandableListView expandableListView;
    private boolean selectAll = true;
    private MyDBManager dbManager;
    private String userId;
    // 收藏的句子总数
    private int total;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dictation_collect_delete);
        dbManager = new MyDBManager(this);
        // userid is stored as an int and is turned into text for the query's uid parameter; it
        // falls back to 0 when unset.
        userId = String.valueOf(new ShareUtils(this).getInt("userid", 0));
        initView();
        initData();
    }

    private void initView() {
        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        LinearLayout llSelectAll = (LinearLayout) findViewById(R.id.ll_select_all);
        llSelectAll.setOnClickListener(this);
        ivSelectAll = (ImageView) findViewById(R.id.iv_select_all);
        btnDelete = (Button) findViewById(R.id.btn_delete);
        btnDelete.setOnClickListener(this);
        expandableListView = (ExpandableListView) findViewById(R.id.el_collection);
    }

    /**
     * 按文章（title_1）分组，与句子收藏页一样
     */
    private void initData() {
        int sortWay = getIntent().getIntExtra("sortWay", 1);
        parentList = new ArrayList<>();
        childList = new ArrayList<>();
        List<CollectEntity> celist = dbManager.query_collect("select * from user_label_jj where type=4 and is_favorite='1' and uid=?", userId);
        total = 0;
        for (CollectEntity item : celist) {
            String title_1 = item.getTitle_1();
            // Rows without title_1 belong to no group, so they are neither shown nor counted in
            // total.
            if (TextUtils.isEmpty(title_1)) {
                continue;
            }
            StudyCollectionEntity group = null;
            // This is a linear search per row. A new group takes its article title and createTime
            // from the first row seen with that title_1.
            for (StudyCollectionEntity entity : parentList) {
                if (title_1.equals(entity.getBigTitle())) {
                    group = entity;
                }
            }
            if (group == null) {
                group = new StudyCollectionEntity();
                group.setBigTitle(title_1);
                group.setTitle(getArticleTitle(item));
                group.setCreateTime(item.getLastmodifyTime());
                group.setChildCount(0);
                parentList.add(group);
            }
            group.setChildCount(group.getChildCount() + 1);
            total++;
        }
        // sortWay 1 and 2 order the groups by title_1 as text, so TPO-10 sorts before TPO-2.
        // sortWay 3 puts the latest createTime first, and any other value keeps the query's order.
        if (sortWay == 1) {
            Collections.sort(parentList, new Comparator<StudyCollectionEntity>() {
                @Override
                public int compare(StudyCollectionEntity lhs, StudyCollectionEntity rhs) {
                    return lhs.getBigTitle().compareTo(rhs.getBigTitle());
                }
            });
        } else if (sortWay == 2) {
            Collections.sort(parentList, new Comparator<StudyCollectionEntity>() {
                @Override
                public int compare(StudyCollectionEntity lhs, StudyCollectionEntity rhs) {
                    return rhs.getBigTitle().compareTo(lhs.getBigTitle());
                }
            });
        } else if (sortWay == 3) {
            Collections.sort(parentList, new Comparator<StudyCollectionEntity>() {
                @Override
                public int compare(StudyCollectionEntity lhs, StudyCollectionEntity rhs) {
                    return -(lhs.getCreateTime().compareTo(rhs.getCreateTime()));
                }
            });
        }
        // childList.get(i) 是 parentList.get(i) 的句子
        for (StudyCollectionEntity entity : parentList) {
            List<CollectEntity> child = new ArrayList<CollectEntity>();
            for (CollectEntity item : celist) {
                // Each group's sentences keep the query's order.
                if (entity.getBigTitle().equals(item.getTitle_1())) {
                    child.add(item);
                }
            }
            childList.add(child);
        }
        adapter = new DictationDeleteExpandableAdapter(this, sortWay, childList, parentList);
        expandableListView.setAdapter(adapter);
        adapter.setUpdateInterface(this);
        // A fresh adapter starts with nothing selected, so the button and the select-all icon are
        // reset to the zero state, also after a delete.
        updateCount(0);
    }

    /**
     * 文章标题：title_1 形如 TPO-01-C1（听力）或 PartC-4
     */
    private String getArticleTitle(CollectEntity item) {
        // Example from TPO-01-C1: the parts are TPO, 01 and C1. For q_source 1, each entry of
        // Configs.dialog_threeTitle has its Conversation/Lecture words shortened to C/L and is
        // split on ";". It matches when its second field contains 01 and its third equals C1
        // ignoring case, and its fourth field is returned. For q_source 2, PartC-4 matches an
        // entry of Configs.PartC_title whose second field is 4, and its third field is returned.
        // No match, or any other source, gives an empty title.
        String[] titleSplit = item.getTitle_1().split("-");
        if ("1".equals(item.getQ_source())) {
            for (String tpoInfo : StringUtil.getListFromString(Configs.dialog_threeTitle, "|")) {
                if (tpoInfo.contains("Conversation ")) {
                    tpoInfo = tpoInfo.replace("Conversation ", "C");
                } else if (tpoInfo.contains("Lecture ")) {
                    tpoInfo = tpoInfo.replace("Lecture ", "L");
                }
                String[] infos = tpoInfo.split(";");
                if (infos[1].contains(titleSplit[1]) && titleSplit[2].equalsIgnoreCase(infos[2])) {
                    return infos[3];
                }
            }
        } else if ("2".equals(item.getQ_source())) {
            for (String partCInfo : StringUtil.getListFromString(Configs.PartC_title, "|")) {
                String[] infos = partCInfo.split(";");
                if (titleSplit[1].equalsIgnoreCase(infos[1])) {
                    return infos[2];
                }
            }
        }
        return "";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back://返回
                finish();
                break;
            case R.id.ll_select_all://全选
                // selectAll holds what the next tap does, and updateCount flips it.
                if (selectAll) {
                    adapter.selectAllData();
                } else {
                    adapter.selectNone();
                }
                break;
            case R.id.btn_delete://取消收藏
                final List<CollectEntity> deleteEntity = adapter.getDeleteEntity();
                if (deleteEntity.size() > 0) {
                    final MyDialogView mydialog = new MyDialogView(this, "确定要取消收藏选中的句子吗？", "");
                    mydialog.show();
                    mydialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        public void onCancel(DialogInterface dialog) {
                            mydialog.dismiss();
                            // Only a dialog whose choose() reports a confirmation marks the rows;
                            // otherwise nothing changes.
                            if (mydialog.choose()) {
                                for (CollectEntity entity : new ArrayList<CollectEntity>(deleteEntity)) {
                                    dbManager.update_Is_favorite(entity.getId(), "0");
                                }
                                //重新加载数据
                                initData();
                            }
                        }
                    });
                } else {
                    Toast.makeText(this, "请选择要取消收藏的句子", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * 选择改变后更新选中的数量
     */
    @Override
    public void updateCount(int count) {
        // count is the number of selected sentences; zero greys out the button and drops the
        // number from its label.
        if (count == 0) {
            btnDelete.setTextColor(Color.parseColor("#FFBDBDBD"));
            btnDelete.setText("取消收藏");
        } else {
            btnDelete.setTextColor(Color.parseColor("#FFFF6B6B"));
            btnDelete.setText("取消收藏(" + count + ")");
        }
        // 全部选中时，再点“全选”就是全不选
        if (count > 0 && count >= total) {
            // Example: with total 5, a count of 5 turns select-all on, so the next tap clears the
            // selection, while a count of 4 or 0 leaves it off. With total 0, the count > 0 check
            // keeps it off.
            selectAll = false;
            ivSelectAll.setBackgroundResource(R.drawable.icon_selected);
        } else {
            selectAll = true;
            ivSelectAll.setBackgroundResource(R.drawable.icon_unselected);
        }
    }
}
