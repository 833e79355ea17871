/*
 * Backs an expandable list in which each group is a StudyCollectionEntity and its children are
 * that group's CollectEntity sentences, each with a check mark for choosing what to delete. The
 * choice is held in two lists: deleteChildList holds the chosen sentences, and deleteParentList
 * holds the groups marked as fully chosen. Group clicks, child clicks, selectAllData and
 * selectNone each change both lists, report the chosen-sentence count through
 * UpdateCollectionCount, and call notifyDataSetChanged so the rows redraw from that state. In date
 * sort mode a day label appears only on the first group of each day. getDeleteEntity hands the
 * chosen sentences to the caller.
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
import com.pelsato.kaotuofu.entity.CollectEntity;
import com.pelsato.kaotuofu.entity.StudyCollectionEntity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 删除管理的adapter
 * 
 */
public class DictationDeleteExpandableAdapter extends BaseExpandableListAdapter {

	private Context context;
	/**
	 * Indexed in step with parentList: childList.get(i) holds the children of parentList.get(i),
	 * so both lists must have the same order and length.
	 */
	private List<List<CollectEntity>> childList;
	private List<StudyCollectionEntity> parentList;
	/**
	 * A group is in this list only while it is marked as fully chosen; getGroupView adds it once
	 * every child is in deleteChildList, and unchecking any child removes it.
	 */
	private List<StudyCollectionEntity> deleteParentList;// 展示的时候需要区分删除的文章
	// 需要操作的对象
	private List<CollectEntity> deleteChildList;
	/**
	 * Optional listener; every change to the selection passes it the new size of deleteChildList.
	 */
	private UpdateCollectionCount updateCollectionCount;
	/**
	 * Only the value 3 is tested here; any other value hides the date label.
	 */
	private int sortWay;// 3:显示文章日期
	/**
	 * today and yesterday are formatted once in the constructor, so they keep the values from when
	 * the adapter was built, even if it outlives that day.
	 */
	private final String today;
	private final String yesterday;

	public DictationDeleteExpandableAdapter(Context context, int sortWay, List<List<CollectEntity>> childList,
			List<StudyCollectionEntity> parentList) {
		this.context = context;
		this.sortWay = sortWay;
		this.childList = childList;
		this.parentList = parentList;
		deleteParentList = new ArrayList<StudyCollectionEntity>();
		deleteChildList = new ArrayList<CollectEntity>();
		
		// This pattern must match the date part of getCreateTime() (the text before the first
		// space), because header matching compares the two strings.
		DateFormat format =new SimpleDateFormat("yyyy-MM-dd");
		
		Calendar todayCal =Calendar.getInstance();
		todayCal.add(Calendar.DATE, 0);
		Date todayDate =todayCal.getTime();
		
		Calendar yesterdayCal =Calendar.getInstance();
		yesterdayCal.add(Calendar.DATE,-1);
		Date yesterdayDate =yesterdayCal.getTime();
		
		today =format.format(todayDate);
		yesterday=format.format(yesterdayDate);
		
	}

	@Override
	public int getGroupCount() {
		return parentList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Throws if childList has fewer entries than parentList, which is why the two lists must
		// stay aligned.
		List<CollectEntity> collectEntities = childList.get(groupPosition);
		return collectEntities.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return parentList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childList.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		ParentViewHolder parentViewHolder;
		// Standard holder reuse: a recycled row keeps its holder in the tag, so the findViewById
		// lookups run only once per inflated view.
		if (convertView == null) {
			parentViewHolder = new ParentViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.collection_parent_item, null, false);
			parentViewHolder.tvParentTitle = (TextView) convertView.findViewById(R.id.tv_parent_title);
			parentViewHolder.tvChildTitle = (TextView) convertView.findViewById(R.id.tv_child_title);
			parentViewHolder.tvNumber = (TextView) convertView.findViewById(R.id.tv_number);
			parentViewHolder.tvTime = (TextView)convertView.findViewById(R.id.tv_time);
			parentViewHolder.ivArrow = (ImageView) convertView.findViewById(R.id.iv_arrow_up);
			parentViewHolder.ivCheck = (ImageView) convertView.findViewById(R.id.iv_check);
			convertView.setTag(parentViewHolder);
		} else {
			parentViewHolder = (ParentViewHolder) convertView.getTag();
		}

		if (isExpanded) {
			parentViewHolder.ivArrow.setBackgroundResource(R.drawable.collection_group_up);
		} else {
			parentViewHolder.ivArrow.setBackgroundResource(R.drawable.collection_group_down);
		}

		final StudyCollectionEntity studyCollectionEntity = parentList.get(groupPosition);
		
		//处理文章日期
		if(sortWay ==3){
			// Keeps only the date part of a value such as "<date> <time>", split on the first
			// space.
			String createTime = studyCollectionEntity.getCreateTime().split(" ")[0];
			// The label shows only on the first group with this date. For example, if groups 0 and
			// 1 share a date and group 2 has a later one, groups 0 and 2 show a label and group 1
			// hides it.
			if(groupPosition ==getPositionInList(createTime)){
				if(createTime.equalsIgnoreCase(today)){
					parentViewHolder.tvTime.setText("今天");
				}else if(createTime.equalsIgnoreCase(yesterday)){
					parentViewHolder.tvTime.setText("昨天");
				}else{
					parentViewHolder.tvTime.setText(createTime);
				}
				parentViewHolder.tvTime.setVisibility(View.VISIBLE);
			}else{
				// Hiding it explicitly matters because a recycled view may still show the label
				// from another group.
				parentViewHolder.tvTime.setVisibility(View.GONE);
			}
		}else{
			parentViewHolder.tvTime.setVisibility(View.GONE);
		}
	
		//文章信息
		parentViewHolder.tvParentTitle.setText(studyCollectionEntity.getBigTitle());
		parentViewHolder.tvChildTitle.setText(studyCollectionEntity.getTitle());
		// The count comes from the entity's getChildCount(), not from the size of its child list.
		parentViewHolder.tvNumber.setText(String.valueOf(studyCollectionEntity.getChildCount()) + "句");
		
		//设置选择的小部件
		parentViewHolder.ivCheck.setVisibility(View.VISIBLE);
		
		final List<CollectEntity> collectEntities = childList.get(groupPosition);
		// Binding also settles the group's mark: if every child is already chosen, the group is
		// added to deleteParentList here. For a group with no children, contentAll stays true, so
		// that group is marked as chosen as soon as it is drawn.
		if (!deleteParentList.contains(studyCollectionEntity)) {
			boolean contentAll = true;
			for (int i = 0; i < collectEntities.size(); i++) {
				if (!deleteChildList.contains(collectEntities.get(i))) {
					contentAll = false;
					break;
				}
			}

			// 此时全部都入了数组
			if (contentAll) {
				deleteParentList.add(studyCollectionEntity);
				parentViewHolder.ivCheck.setBackgroundResource(R.drawable.icon_selected);
			} else {
				parentViewHolder.ivCheck.setBackgroundResource(R.drawable.icon_unselected);
			}
		} else {
			parentViewHolder.ivCheck.setBackgroundResource(R.drawable.icon_selected);
		}

		// The listener is attached again on each bind so that it captures this group's entity and
		// children, not those of whatever group the recycled view last showed.
		parentViewHolder.ivCheck.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 如果包含直接移除所有数据
				if (deleteParentList.contains(studyCollectionEntity)) {
					deleteParentList.remove(studyCollectionEntity);
					// Unchecking a group also clears every one of its children, including children
					// that were chosen one by one.
					deleteChildList.removeAll(collectEntities);
				} else {
					// 如果不包含添加所有数据
					deleteParentList.add(studyCollectionEntity);

					// The contains check stops duplicates when some children were already chosen
					// one at a time, so the count passed to updateCount stays correct.
					for (CollectEntity collectEntity : collectEntities) {
						if (!deleteChildList.contains(collectEntity)) {
							deleteChildList.add(collectEntity);
						}
					}
				}

				// 更新view
				if (updateCollectionCount != null) {
					updateCollectionCount.updateCount(deleteChildList.size());
				}
				// Redraws the group and its visible children so their check icons match the
				// changed lists.
				notifyDataSetChanged();
			}
		});

		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		// Child rows reuse ParentViewHolder but fill only tvParentTitle, ivArrow, ivCheck and
		// rlParent; the other fields stay null.
		ParentViewHolder childViewHolder;
		if (convertView == null) {
			childViewHolder = new ParentViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.collection_child_item, null, false);
			childViewHolder.tvParentTitle = (TextView) convertView.findViewById(R.id.tv_content);
			childViewHolder.ivArrow = (ImageView) convertView.findViewById(R.id.iv_horn);
			childViewHolder.ivCheck = (ImageView) convertView.findViewById(R.id.iv_check);
			childViewHolder.rlParent = (RelativeLayout) convertView.findViewById(R.id.rl_parent);
			convertView.setTag(childViewHolder);

		} else {
			childViewHolder = (ParentViewHolder) convertView.getTag();
		}

		final CollectEntity collectEntity = childList.get(groupPosition).get(childPosition);
		childViewHolder.tvParentTitle.setText(collectEntity.getContent_en());
		childViewHolder.ivCheck.setVisibility(View.VISIBLE);
		// In this layout ivArrow holds the play horn, which is hidden in delete mode.
		childViewHolder.ivArrow.setVisibility(View.GONE);

		final StudyCollectionEntity studyCollectionEntity = parentList.get(groupPosition);
		// A fully chosen group shows every child as chosen, whatever deleteChildList holds.
		if (deleteParentList.contains(studyCollectionEntity)) {
			childViewHolder.ivCheck.setBackgroundResource(R.drawable.icon_selected);
		} else {
			if (deleteChildList.contains(collectEntity)) {
				childViewHolder.ivCheck.setBackgroundResource(R.drawable.icon_selected);
			} else {
				childViewHolder.ivCheck.setBackgroundResource(R.drawable.icon_unselected);
			}
		}

		// The click target is the whole row, not only the check icon.
		childViewHolder.rlParent.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Unchecking one child also removes the group's full mark, so the group icon turns
				// unchecked on the next redraw.
				if (deleteChildList.contains(collectEntity)) {
					if (deleteParentList.contains(studyCollectionEntity)) {
						deleteParentList.remove(studyCollectionEntity);
					}
					deleteChildList.remove(collectEntity);
				} else {
					// TODO 是否考虑把同类型为删除的对象添加到父类？
					deleteChildList.add(collectEntity);
				}

				// Checking the last unchecked child does not mark the group here; the redraw below
				// runs getGroupView, which finds every child chosen and adds the group then.
				if (updateCollectionCount != null) {
					updateCollectionCount.updateCount(deleteChildList.size());
				}
				notifyDataSetChanged();
			}
		});

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children are not selectable through the list itself, because selection is handled by
		// rlParent's click listener.
		return false;
	}

	static class ParentViewHolder {
		public TextView tvParentTitle, tvChildTitle, tvNumber,tvTime;
		public ImageView ivCheck, ivArrow;
		public RelativeLayout rlParent;
	}

	/**
	 * 根据日期返回第一个匹配的位置
	 * 
	 * @param date 日期
	 * @return 位置，未找到时返回0
	 */
	public int getPositionInList(String date) {
		// Linear scan that compares only the date part of each group's createTime.
		for (int i = 0; i < parentList.size(); i++) {
			StudyCollectionEntity collectionEntity = parentList.get(i);
			String[] timeArr = collectionEntity.getCreateTime().split(" ");
			if (timeArr[0].equalsIgnoreCase(date)) {
				return i;
			}
		}
		// Returns 0 when nothing matches, which is also a valid position.
		return 0;
	}

	public void selectAllData() {
		// Clearing both lists first keeps them free of duplicates before all groups and children
		// are added.
		deleteChildList.clear();
		deleteParentList.clear();
		deleteParentList.addAll(parentList);

		for (List<CollectEntity> list : childList) {
			deleteChildList.addAll(list);
		}

		if (updateCollectionCount != null) {
			updateCollectionCount.updateCount(deleteChildList.size());
		}
		notifyDataSetChanged();
	}

	/**
	 * Empties both lists and reports a count of 0.
	 */
	public void selectNone() {
		deleteChildList.clear();
		deleteParentList.clear();
		if (updateCollectionCount != null) {
			updateCollectionCount.updateCount(deleteChildList.size());
		}
		notifyDataSetChanged();
	}

	public void setUpdateInterface(UpdateCollectionCount inteface) {
		this.updateCollectionCount = inteface;
	}

	public interface UpdateCollectionCount {
		public void updateCount(int number);
	}
	/**
	 * Returns the adapter's own list object, so later clicks still change what the caller holds.
	 */
	public List<CollectEntity> getDeleteEntity(){
		return deleteChildList;
	}

}
