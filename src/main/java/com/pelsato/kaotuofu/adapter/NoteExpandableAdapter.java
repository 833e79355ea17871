/*
 * Feeds an ExpandableListView with the same group and child data as the delete adapter, but only
 * for display: collections are groups, their notes are children, and there is no selection state.
 * Groups and children are paired by index, so childList needs one inner list per entry of
 * parentList. When sortWay is 3, the first group of each date gets a date header, found by
 * comparing each group's position with getPositionInList. reFlushData swaps in new data and a new
 * sortWay and redraws.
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
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class NoteExpandableAdapter extends BaseExpandableListAdapter
{

    private Context context;

    // 子元素
    private List<List<NoteEntity>> childList;
    // 分组元素
    private List<StudyCollectionEntity> parentList;
    /**
     * Today's and yesterday's dates as yyyy-MM-dd strings, fixed at construction and used to label
     * date headers.
     */
    private final String today;
    private final String yesterday;
    private int sortWay;

    public NoteExpandableAdapter(Context context, int sortWay,
            List<List<NoteEntity>> childList,
            List<StudyCollectionEntity> parentList)
    {
        this.context = context;
        this.sortWay = sortWay;
        this.childList = childList;
        this.parentList = parentList;

        DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar todayCalendar = Calendar.getInstance();
        // Adding zero days keeps the current moment; only the yesterday calendar moves back one
        // day.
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
        // An index past the end of childList throws IndexOutOfBoundsException, so both lists must
        // have the same length and order.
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
        // Views are inflated only when none is recycled; a recycled row brings its holder in the
        // tag, so every field is set again below.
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

        final StudyCollectionEntity studyCollectionEntity = parentList.get(groupPosition);

        // 按时间排序时，只在每个日期的第一组上显示日期
        if (sortWay == 3)
        {
            // The date is the create time up to its first space, cut the same way as in
            // getPositionInList.
            String time = studyCollectionEntity.getCreateTime().split(" ")[0];
            // Only the first group with a given date shows the header: for dates A, A, B at
            // positions 0, 1, 2, rows 0 and 2 show it and row 1 hides it.
            if (groupPosition == getPositionInList(time))
            {
                // Today and yesterday get fixed labels and any other date is shown as is; the
                // background view shows except under the today header.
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
            // With any sortWay other than 3, no row shows a date header or its background.
            parentViewHolder.tvTime.setVisibility(View.GONE);
            parentViewHolder.background.setVisibility(View.GONE);
        }

        parentViewHolder.tvParentTitle.setText(studyCollectionEntity
                .getBigTitle());
        parentViewHolder.tvChildTitle.setText(studyCollectionEntity.getTitle());

        final List<NoteEntity> notes = childList.get(groupPosition);

        // Shows how many notes the group holds, followed by a fixed suffix.
        parentViewHolder.tvNumber.setText(String.valueOf(notes.size())
                + "句");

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
            childViewHolder.rlParent = (RelativeLayout) convertView
                    .findViewById(R.id.rl_parent);

            convertView.setTag(childViewHolder);
        } else
        {
            childViewHolder = (ParentViewHolder) convertView.getTag();
        }

        // In child rows tvParentTitle holds the note content and tvChildTitle the original
        // sentence; ivArrow points at the horn view and gets the add-note icon.
        NoteEntity entity = childList.get(groupPosition).get(childPosition);
        childViewHolder.ivArrow.setImageResource(R.drawable.icon_add_note);
        childViewHolder.tvParentTitle.setText(entity.getNoteContent());
        childViewHolder.tvChildTitle.setText("原句："
                + entity.getOriginalSentence());

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition)
    {
        // Child rows are not selectable as list items.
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
        // Starts at 0, so a date that no group has gives the same result as one first seen in
        // group 0.
        int position = 0;

        for (int i = 0; i < parentList.size(); i++)
        {
            StudyCollectionEntity collectionEntity = parentList.get(i);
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
        this.sortWay = sortWay;
        this.childList = childList;
        this.parentList = parentList;
        // Unlike the delete adapter there is no selection to clear, so only a redraw follows.
        notifyDataSetChanged();
    }

    /**
     * Shared by group and child rows; each fills only the views its layout has, so rlParent is set
     * only in child rows and tvNumber, tvTime and background only in group rows.
     */
    static class ParentViewHolder
    {

        public TextView tvParentTitle;
        public TextView tvChildTitle;
        public TextView tvNumber;
        public TextView tvTime;
        public ImageView ivArrow;
        public RelativeLayout rlParent;
        public View background;
    }
}
