/*
 * Feeds an ExpandableListView in which collections are groups and their notes are children, and
 * lets the user mark notes for deletion. Two lists hold the selection: deleteChildList holds every
 * marked note, and deleteParentList holds groups whose every note is marked. Clicking a group's
 * check toggles all its notes, and clicking a child row toggles one note; selectAllData and
 * selectNone reset both lists. Each of these reports the number of marked notes through the
 * UpdateCollectionCount callback, if one is set, and then redraws. getGroupView also adds a group
 * to deleteParentList while drawing once all its notes are marked, so group state catches up after
 * a child click.
 */
package com.pelsato.kaotuofu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.entity.NoteEntity;
import com.pelsato.kaotuofu.entity.StudyCollectionEntity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class NoteDeleteExpandableAdapter extends BaseExpandableListAdapter
{

    private Context context;

    // 子元素
    private List<List<NoteEntity>> childList;
    // 分组元素
    private List<StudyCollectionEntity> parentList;
    // 加入删除的父列表
    private List<StudyCollectionEntity> deleteParentList;
    // 加入删除的子列表
    private List<NoteEntity> deleteChildList;
    /**
     * Optional callback set through setUpdateInterface; every change to the selection checks it
     * for null before calling it.
     */
    private UpdateCollectionCount updateCollectionCount;
    /**
     * Today's and yesterday's dates as yyyy-MM-dd strings, computed once in the constructor and
     * compared with the date part of each group's create time.
     */
    private final String today;
    private final String yesterday;
    /**
     * When it is 3, group rows can show a date header; any other value hides the header and its
     * background.
     */
    private int sortWay;

    public NoteDeleteExpandableAdapter(Context context, int sortWay,
            List<List<NoteEntity>> childList,
            List<StudyCollectionEntity> parentList)
    {
        this.context = context;
        this.sortWay = sortWay;
        this.childList = childList;
        this.parentList = parentList;
        this.deleteParentList = new ArrayList<StudyCollectionEntity>();
        this.deleteChildList = new ArrayList<NoteEntity>();

        // Both dates use the device's default time zone and locale, through Calendar.getInstance
        // and the one-argument SimpleDateFormat constructor.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar todayCalendar = Calendar.getInstance();
        // Adding zero days keeps the current moment; only the yesterday calendar below moves back
        // one day.
        todayCalendar.add(Calendar.DAY_OF_MONTH, 0);

        Date todayCalendarTime = todayCalendar.getTime();
        Calendar yesterdayCalendar = Calendar.getInstance();
        yesterdayCalendar.add(Calendar.DAY_OF_MONTH, -1);

        Date yesterdayCalendarTime = yesterdayCalendar.getTime();

        today = format.format(todayCalendarTime);
        yesterday = format.format(yesterdayCalendarTime);
    }

    @Override
    public int getGroupCount()
    {
        return parentList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition)
    {
        // Groups and children are matched by index, so childList must have one inner list per
        // entry of parentList, in the same order; a shorter childList throws
        // IndexOutOfBoundsException here.
        List<NoteEntity> notes = childList.get(groupPosition);
        return notes.size();
    }

    @Override
    public StudyCollectionEntity getGroup(int groupPosition)
    {
        return parentList.get(groupPosition);
    }

    @Override
    public NoteEntity getChild(int groupPosition, int childPosition)
    {
        return childList.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition)
    {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition)
    {
        return childPosition;
    }

    @Override
    public boolean hasStableIds()
    {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded,
            View convertView, ViewGroup parent)
    {
        ParentViewHolder parentViewHolder;
        // A new row is inflated only when no recycled view is given; otherwise the holder stored
        // as the view's tag is reused, so every field below must be set again on each call.
        if (convertView == null)
        {
            parentViewHolder = new ParentViewHolder();

            convertView = LayoutInflater.from(context).inflate(
                    R.layout.collection_parent_item, null, false);

            parentViewHolder.tvParentTitle = (TextView) convertView
                    .findViewById(R.id.tv_parent_title);
            parentViewHolder.tvChildTitle = (TextView) convertView
                    .findViewById(R.id.tv_child_title);
            parentViewHolder.tvNumber = (TextView) convertView
                    .findViewById(R.id.tv_number);
            parentViewHolder.tvTime = (TextView) convertView
                    .findViewById(R.id.tv_time);
            parentViewHolder.ivArrow = (ImageView) convertView
                    .findViewById(R.id.iv_arrow_up);
            parentViewHolder.ivCheck = (ImageView) convertView
                    .findViewById(R.id.iv_check);
            parentViewHolder.background = convertView
                    .findViewById(R.id.view);

            convertView.setTag(parentViewHolder);
        } else
        {
            parentViewHolder = (ParentViewHolder) convertView.getTag();
        }

        if (isExpanded)
        {
            parentViewHolder.ivArrow
                    .setBackgroundResource(R.drawable.collection_group_up);
        } else
        {
            parentViewHolder.ivArrow
                    .setBackgroundResource(R.drawable.collection_group_down);

        }

        // The check icon is shown in every group row of this adapter.
        parentViewHolder.ivCheck.setVisibility(View.VISIBLE);

        final StudyCollectionEntity studyCollectionEntity = parentList.get(groupPosition);

        // 按时间排序时，只在每个日期的第一组上显示日期
        if (sortWay == 3)
        {
            // The date is the part of the create time before the first space; getPositionInList
            // cuts the same part, so both sides compare like with like.
            String time = studyCollectionEntity.getCreateTime().split(" ")[0];
            // Only the first group with this date gets the header: for dates A, A, B at positions
            // 0, 1, 2, getPositionInList gives 0 for A and 2 for B, so rows 0 and 2 show a header
            // and row 1 hides it.
            if (groupPosition == getPositionInList(time))
            {
                // Today's and yesterday's dates get fixed labels and any other date is shown as
                // is; the background view is hidden only under the today header.
                if (time.equalsIgnoreCase(today))
                {
                    parentViewHolder.tvTime.setText("今天");
                    parentViewHolder.background.setVisibility(View.GONE);
                } else if (time.equalsIgnoreCase(yesterday))
                {
                    parentViewHolder.tvTime.setText("昨天");
                    parentViewHolder.background.setVisibility(View.VISIBLE);
                } else
                {
                    parentViewHolder.tvTime.setText(time);
                    parentViewHolder.background.setVisibility(View.VISIBLE);
                }
                parentViewHolder.tvTime.setVisibility(View.VISIBLE);
            } else
            {
                parentViewHolder.tvTime.setVisibility(View.GONE);
                parentViewHolder.background.setVisibility(View.GONE);
            }
        } else
        {
            parentViewHolder.tvTime.setVisibility(View.GONE);
            parentViewHolder.background.setVisibility(View.GONE);
        }

        parentViewHolder.tvParentTitle.setText(studyCollectionEntity
                .getBigTitle());
        parentViewHolder.tvChildTitle.setText(studyCollectionEntity.getTitle());

        final List<NoteEntity> notes = childList.get(groupPosition);

        // The count label is the number of notes in this group followed by a fixed suffix.
        parentViewHolder.tvNumber.setText(String.valueOf(notes.size())
                + "句");
        // A group not yet marked becomes marked here, during drawing, once every one of its notes
        // is in deleteChildList; this is how a group gets marked after its last note is clicked,
        // since the child click only ever removes groups. A group with no notes passes the loop
        // and is marked too.
        if (!deleteParentList.contains(studyCollectionEntity))
        {
            boolean contentAll = true;
            // 判断该类下面的文章是不是都被选中了
            for (int i = 0; i < notes.size(); i++)
            {
                if (!deleteChildList.contains(notes.get(i)))
                {
                    contentAll = false;
                    break;
                }
            }
            if (contentAll)
            {// 母文章下面的附庸文章都被选中
                deleteParentList.add(studyCollectionEntity);
                parentViewHolder.ivCheck
                        .setBackgroundResource(R.drawable.icon_selected);
            } else
            {
                parentViewHolder.ivCheck
                        .setBackgroundResource(R.drawable.icon_unselected);
            }
        } else
        {
            parentViewHolder.ivCheck
                    .setBackgroundResource(R.drawable.icon_selected);
        }

        // The listener is replaced on each bind and captures this position's group and notes, so a
        // recycled row acts on the group it now shows.
        parentViewHolder.ivCheck.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                if (deleteParentList.contains(studyCollectionEntity))
                {
                    // Unmarking a group removes all its notes from the selection as well.
                    deleteParentList.remove(studyCollectionEntity);
                    deleteChildList.removeAll(notes);
                } else
                {
                    deleteParentList.add(studyCollectionEntity);

                    // Notes are added only if absent, so this path adds no duplicate and the list
                    // size stays the count of marked notes.
                    for (NoteEntity entity : notes)
                    {
                        if (!deleteChildList.contains(entity))
                        {
                            deleteChildList.add(entity);
                        }
                    }
                }
                if (updateCollectionCount != null)
                {
                    // The callback gets the size of deleteChildList, the number of marked notes,
                    // not of groups.
                    updateCollectionCount.updateCount(deleteChildList.size());
                }
                // Redrawing updates every check icon, and group rows re-run the all-marked test
                // above.
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent)
    {
        ParentViewHolder childViewHolder;
        if (convertView == null)
        {
            childViewHolder = new ParentViewHolder();

            convertView = LayoutInflater.from(context).inflate(
                    R.layout.collection_child_note_item, null, false);

            childViewHolder.tvParentTitle = (TextView) convertView
                    .findViewById(R.id.tv_content);
            childViewHolder.tvChildTitle = (TextView) convertView
                    .findViewById(R.id.tv_sentence);
            childViewHolder.ivArrow = (ImageView) convertView
                    .findViewById(R.id.iv_horn);
            childViewHolder.ivCheck = (ImageView) convertView
                    .findViewById(R.id.iv_check);
            childViewHolder.rlParent = (RelativeLayout) convertView
                    .findViewById(R.id.rl_parent);

            convertView.setTag(childViewHolder);
        } else
        {
            childViewHolder = (ParentViewHolder) convertView.getTag();
        }

        // Child rows reuse the group holder: tvParentTitle holds the note content, tvChildTitle
        // the original sentence, and the horn view in ivArrow is hidden.
        childViewHolder.ivArrow.setVisibility(View.GONE);
        childViewHolder.ivCheck.setVisibility(View.VISIBLE);
        final NoteEntity entity = childList.get(groupPosition).get(childPosition);
        childViewHolder.tvParentTitle.setText(entity.getNoteContent());
        childViewHolder.tvChildTitle.setText("原句："
                + entity.getOriginalSentence());
        final StudyCollectionEntity studyCollectionEntity = parentList.get(groupPosition);

        // A marked group shows all its children checked, whatever deleteChildList says about each
        // note.
        if (deleteParentList.contains(studyCollectionEntity))
        {
            childViewHolder.ivCheck
                    .setImageResource(R.drawable.icon_selected);
        } else if (deleteChildList.contains(entity))
        {
            childViewHolder.ivCheck
                    .setImageResource(R.drawable.icon_selected);
        } else
        {
            childViewHolder.ivCheck
                    .setImageResource(R.drawable.icon_unselected);
        }

        // The whole row, not just the check icon, takes the click.
        childViewHolder.rlParent.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                if (deleteChildList.contains(entity))
                {
                    // Unmarking one note also unmarks its group, since the group no longer has all
                    // its notes marked.
                    if (deleteParentList.contains(studyCollectionEntity))
                    {
                        deleteParentList.remove(studyCollectionEntity);
                    }
                    deleteChildList.remove(entity);
                } else
                {

                    // Marking a note does not mark its group here; the redraw that follows lets
                    // getGroupView mark it once all the group's notes are in.
                    deleteChildList.add(entity);

                }
                if (updateCollectionCount != null)
                {
                    updateCollectionCount.updateCount(deleteChildList.size());
                }
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition)
    {
        // Children are not selectable as list items; their clicks go through the rlParent listener
        // instead.
        return false;
    }

    /**
     * 返回日期在数据列表中第一次出现的位置
     * 
     * @param time
     * @return 日期在数据列表中第一次出现的位置，找不到时返回0
     */
    public int getPositionInList(String time)
    {
        // Starts at 0, so a date found nowhere gives 0, the same result as a date first found in
        // the first group.
        int position = 0;

        for (int i = 0; i < parentList.size(); i++)
        {
            StudyCollectionEntity collectionEntity = parentList.get(i);
            // Splits on a space and compares the first piece ignoring case, matching the cut in
            // getGroupView.
            String[] split = collectionEntity.getCreateTime().split(" ");
            if (split[0].equalsIgnoreCase(time))
            {
                position = i;
                break;
            }
        }

        return position;
    }

    public void reFlushData(int sortWay, List<List<NoteEntity>> childList,
            List<StudyCollectionEntity> parentList)
    {
        // The data and the sort mode are replaced and the selection starts empty, so notes that
        // are no longer shown are not deleted again.
        this.sortWay = sortWay;
        this.childList = childList;
        this.parentList = parentList;
        // selectNone also reports a count of zero and redraws, so no separate notifyDataSetChanged
        // is needed here.
        selectNone();
    }

    /**
     * 设置全选
     */
    public void selectAllData()
    {
        // Both lists are cleared first so that notes already marked are not added a second time.
        deleteChildList.clear();
        deleteParentList.clear();
        // Every group and every note of every group is marked; the callback then gets the total
        // note count across all groups.
        deleteParentList.addAll(parentList);
        for (List<NoteEntity> entities : childList)
        {
            deleteChildList.addAll(entities);
        }
        
        if (updateCollectionCount != null)
        {
            updateCollectionCount.updateCount(deleteChildList.size());
        }
        
        notifyDataSetChanged();
    }

    /**
     * 全不选
     */
    public void selectNone()
    {
        deleteChildList.clear();
        deleteParentList.clear();
        if (updateCollectionCount != null)
        {
            updateCollectionCount.updateCount(deleteChildList.size());
        }
        notifyDataSetChanged();
    }

    public List<NoteEntity> getDeleteEntity()
    {
        // Returns the adapter's own list, not a copy, so later clicks and resets change what the
        // caller holds.
        return deleteChildList;
    }

    /**
     * One holder class serves both group and child rows; each row type fills only the fields its
     * layout has, so rlParent stays null in group rows and tvNumber, tvTime and background stay
     * null in child rows.
     */
    static class ParentViewHolder
    {

        public TextView tvParentTitle;
        public TextView tvChildTitle;
        public TextView tvNumber;
        public TextView tvTime;
        public ImageView ivArrow;
        public RelativeLayout rlParent;
        public ImageView ivCheck;
        public View background;
    }

    public void setUpdateInterface(UpdateCollectionCount inteface)
    {
        this.updateCollectionCount = inteface;
    }

    /**
     * Receives the number of marked notes after each change to the selection.
     */
    public interface UpdateCollectionCount
    {
        public void updateCount(int count);
    }
}
