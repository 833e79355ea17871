/*
 * Shows the user's notes grouped by article in an expandable list, lets them tick notes or select
 * all, and deletes the ticked notes from NoteDatabase after a confirmation dialog. initData reads
 * every note, builds one parent entry per article, and sorts the parents by the sortWay extra. It
 * then fetches each parent's notes, so childList stays index-aligned with parentList. The adapter
 * reports selection changes through updateCount, which recolours the delete button and keeps the
 * select-all icon in step. After a delete, initData runs again to rebuild both lists and refresh
 * the same adapter.
 */
package com.pelsato.kaotuofu.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.adapter.NoteDeleteExpandableAdapter;
import com.pelsato.kaotuofu.db.NoteDatabase;
import com.pelsato.kaotuofu.entity.NoteEntity;
import com.pelsato.kaotuofu.entity.StudyCollectionEntity;
import com.pelsato.kaotuofu.myview.MyDialogView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 取消笔记
 */
public class DeleteNoteActivity extends AppCompatActivity implements View.OnClickListener, NoteDeleteExpandableAdapter.UpdateCollectionCount {
    private ImageView ivSelectAll;
    private Button btnDelete;
    private List<StudyCollectionEntity> parentList;
    private List<List<NoteEntity>> childList;
    private NoteDeleteExpandableAdapter adapter;
    private ExpandableListView expandableListView;
    /**
     * Starts true, so the first tap on the select-all row selects every note.
     */
    private boolean selectAll = true;
    /**
     * Holds the full note list from the last load; updateCount compares the selected count against
     * its size.
     */
    private List<NoteEntity> allNotes;
    //记录上一次的文章Id
    private int articleId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delete_note);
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

    private void initData() {
        // sortWay 1 sorts articles by subject ascending, 2 by subject descending, and 3 by
        // creation time in reverse order; any other value keeps first-appearance order.
        int sortWay = getIntent().getIntExtra("sortWay", 0);
        // Clearing instead of recreating keeps the list objects that were handed to the adapter on
        // the first load, and without clearing a reload would append duplicate groups.
        if (childList == null) {
            childList = new ArrayList<>();
        } else {
            childList.clear();
        }
        if (parentList == null) {
            parentList = new ArrayList<>();
        } else {
            parentList.clear();
        }
        // Reset so that a reload starts grouping from scratch.
        articleId = 0;
        allNotes = NoteDatabase.getInstance(this).getAllNotes();
        List<Integer> lids = new ArrayList<>();
        for (NoteEntity entity : allNotes) {
            // One group per article, in the order each article first appears in getAllNotes.
            if (articleId != entity.getLid() && !lids.contains(entity.getLid())) {
                lids.add(entity.getLid());
                // articleId skips a run of notes from the same article, and lids catches an
                // article that comes back later; lids 7, 7, 3, 7 give the groups 7 and 3.
                articleId = entity.getLid();
                StudyCollectionEntity collectionEntity = new StudyCollectionEntity();
                // Each group takes its time, title and subject from the first note seen for that
                // article, and its childCount is set to 1 whatever number of notes it has.
                collectionEntity.setCreateTime(entity.getCreateTime());
                collectionEntity.setTitle(entity.getTitle());
                collectionEntity.setBigTitle(entity.getTypeTitle());
                collectionEntity.setArticleId(String.valueOf(articleId));
                collectionEntity.setChildCount(1);
                parentList.add(collectionEntity);
            }
        }
        if (sortWay == 1) {
            //按照科目排序
            Comparator upComparator = new Comparator<StudyCollectionEntity>() {
                @Override
                public int compare(StudyCollectionEntity lhs, StudyCollectionEntity rhs) {
                    return lhs.getBigTitle().compareTo(rhs.getBigTitle());
                }
            };
            sortData(upComparator);
        } else if (sortWay == 2) {
            //按照科目降序排序
            Comparator downComparator = new Comparator<StudyCollectionEntity>() {
                @Override
                public int compare(StudyCollectionEntity lhs, StudyCollectionEntity rhs) {
                    return -lhs.getBigTitle().compareTo(rhs.getBigTitle());
                }
            };
            sortData(downComparator);
        } else if (sortWay == 3) {
            //按照时间排序
            Comparator timeComparator = new Comparator<StudyCollectionEntity>() {
                @Override
                public int compare(StudyCollectionEntity lhs, StudyCollectionEntity rhs) {
                    // Negating compareTo puts larger createTime values first.
                    return -lhs.getCreateTime().compareTo(rhs.getCreateTime());
                }
            };
            sortData(timeComparator);
        } else {
            sortData(null);
        }
        // The adapter is built only once; later loads pass the rebuilt lists to reFlushData.
        if (adapter == null) {
            adapter = new NoteDeleteExpandableAdapter(this, sortWay, childList, parentList);
            expandableListView.setAdapter(adapter);
            adapter.setUpdateInterface(this);
        } else {
            adapter.reFlushData(sortWay, childList, parentList);
        }
        // After every load the button goes back to its grey state with no count, the same state
        // updateCount shows for zero.
        btnDelete.setText("取消收藏");
        btnDelete.setTextColor(Color.parseColor("#FFBDBDBD"));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back://返回
                finish();
                break;
            case R.id.ll_select_all://全选
                if (selectAll) {
                    adapter.selectAllData();
                    ivSelectAll.setBackgroundResource(R.drawable.icon_selected);
                    selectAll = false;
                } else {
                    adapter.selectNone();
                    ivSelectAll.setBackgroundResource(R.drawable.icon_unselected);
                    selectAll = true;
                }
                break;
            case R.id.btn_delete://删除
                // Declared final so the dialog's listener can use it after onClick has returned.
                final List<NoteEntity> deleteEntity = adapter.getDeleteEntity();
                if (deleteEntity.size() > 0) {
                    final MyDialogView mydialog = new MyDialogView(this, "确定要取消收藏选中的句子吗？", "");
                    mydialog.show();
                    // The result is read in the cancel listener: choose() decides whether the
                    // delete goes ahead, and the dialog is dismissed either way.
                    mydialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        public void onCancel(DialogInterface dialog) {
                            if (mydialog.choose()) {
                                mydialog.dismiss();
                                readyDeleteData(deleteEntity);
                            } else {
                                mydialog.dismiss();
                            }
                        }
                    });
                } else {
                    Toast.makeText(this, "请选择要删除的句子", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void readyDeleteData(List<NoteEntity> entities) {
        for (NoteEntity entity :
                entities) {
            // Notes are removed one at a time by jid, and initData then re-reads everything, so an
            // article left with no notes gets no group.
            NoteDatabase.getInstance(this).deleteNoteByJid(String.valueOf(entity.getJid()));
        }
        //重新加载数据
        initData();
    }

    /**
     * 改变选項後更新選中的數量
     */
    @Override
    public void updateCount(int count) {
        // There are three states. Zero is grey with no count. A partial selection is red with the
        // count. A count of at least allNotes.size() is red and marks select-all as selected.
        // selectAll tells what the next tap on select-all does, as in onClick.
        if (count == 0) {
            btnDelete.setTextColor(Color.parseColor("#FFBDBDBD"));
            btnDelete.setText("取消收藏");
            selectAll = true;
            ivSelectAll.setBackgroundResource(R.drawable.icon_unselected);
        } else if (count < allNotes.size()) {
            btnDelete.setTextColor(Color.parseColor("#FFFF6B6B"));
            btnDelete.setText("取消收藏(" + count + ")");
            selectAll = true;
            ivSelectAll.setBackgroundResource(R.drawable.icon_unselected);
        } else {
            btnDelete.setTextColor(Color.parseColor("#FFFF6B6B"));
            btnDelete.setText("取消收藏(" + count + ")");
            selectAll = false;
            ivSelectAll.setBackgroundResource(R.drawable.icon_selected);
        }
    }

    /**
     * The sort must run before the loop, because childList is filled in parentList order so that
     * entry i holds the notes of parent i; a null comparator keeps insertion order.
     */
    private void sortData(Comparator comparator) {
        if (comparator != null) {
            Collections.sort(parentList, comparator);
        }
        for (StudyCollectionEntity entity : parentList) {
            ArrayList<NoteEntity> child = NoteDatabase.getInstance(this).getNoteBylid(entity.getArticleId());
            childList.add(child);
        }
    }
}
