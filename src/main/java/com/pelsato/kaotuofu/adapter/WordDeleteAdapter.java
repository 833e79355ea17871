/*
 * Lists collected words in delete mode: each row shows a check image instead of the play button,
 * and tapping it toggles the entity in a separate deletion list, reports that list's size to an
 * optional listener and redraws. With sortWay 1 or 2, a letter or date header appears above the
 * first row of each group, and that row is found by scanning the list from the start. selectedAll
 * and selectedNone rewrite the deletion list, and getDeleteEntity returns that same list to the
 * caller.
 */
package com.pelsato.kaotuofu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.entity.CollectionWordEntity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WordDeleteAdapter extends BaseAdapter {
	
	/**
	 * 收藏语句的数据集
	 */
	private List<CollectionWordEntity> collectionWords;
	private Context context;
	/**
	 * 判断是字典排序还是时间排序的标记
	 */
	private int sortWay;
	/**
	 * 需要删除的收藏语句的数据集
	 */
	private List<CollectionWordEntity> deleteCollectionWords;
	/**
	 * Both day strings are computed once in the constructor, so a list left open past midnight
	 * keeps comparing against the previous day.
	 */
	private final String today;
	private final String yesterday;
	private UpdateCollectionCountListener listener;
	
	public WordDeleteAdapter(List<CollectionWordEntity> collectionWords , Context context, int sortWay){
		this.collectionWords = collectionWords;
		this.context = context;
		this.sortWay = sortWay;
		deleteCollectionWords = new ArrayList<CollectionWordEntity>();
		//使用simple data format来转换日期时间的保留格式
		DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar1 = Calendar.getInstance();
		calendar1.add(Calendar.DAY_OF_MONTH, 0);
		Date todayDate = calendar1.getTime();
		// Calendar carries the subtraction across months and years, so the first day of a month
		// yields the last day of the month before.
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, -1);
		Date yesterdayDate = calendar.getTime();
		today = format.format(todayDate);
		yesterday = format.format(yesterdayDate);
	}
	
	@Override
	public int getCount() {
		return collectionWords.size();
	}

	@Override
	public CollectionWordEntity getItem(int position) {
		return collectionWords.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.fragment_collection_word, null, false);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tvWord = (TextView) convertView.findViewById(R.id.tv_word);
			holder.tvProperty = (TextView) convertView.findViewById(R.id.tv_property);
			holder.ivPlay = (ImageView) convertView.findViewById(R.id.iv_play);
			holder.ivChecked = (ImageView) convertView.findViewById(R.id.iv_checked);
			holder.rlContent = (RelativeLayout) convertView.findViewById(R.id.rl_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final CollectionWordEntity entity = collectionWords.get(position);
		holder.ivPlay.setVisibility(View.GONE);
		holder.ivChecked.setVisibility(View.VISIBLE);
		final String wordContent = entity.getWordContent();
		// Only the part before the first space is used as the date, so the "今天" and "昨天" labels
		// appear only when createTime starts with a yyyy-MM-dd part.
		final String[] split = entity.getCreateTime().split(" ");
		// substring(0, 1) throws on empty or blank word content, so each entity needs at least one
		// non-space character.
		String firstLetter = wordContent.trim().substring(0, 1);
		// A header shows only on the first row of its group. For example, the sorted words
		// "apple", "Avocado" and "bean" get "A" on row 0, no header on row 1 and "B" on row 2,
		// because letters are compared ignoring case.
		if(sortWay == 1 && position == getPositionInList(firstLetter)){
			holder.tvTime.setVisibility(View.VISIBLE);
			holder.tvTime.setText(firstLetter.toUpperCase());
		} else if (sortWay == 2 &&position == getPositionInList(split[0])) {
			holder.tvTime.setVisibility(View.VISIBLE);
			if (split[0].equals(today)) {
				holder.tvTime.setText("今天");
			} else if (split[0].equals(yesterday)) {
				holder.tvTime.setText("昨天");
			} else {
				holder.tvTime.setText(split[0]);
			}
		} else {
			holder.tvTime.setVisibility(View.GONE);
		}
		holder.tvWord.setText(wordContent);
		holder.tvProperty.setText(entity.getProperty());
		
		// contains and remove rely on CollectionWordEntity's equals to recognise an entity already
		// in the deletion list.
		if (deleteCollectionWords.contains(entity)) {
			holder.ivChecked.setBackgroundResource(R.drawable.icon_selected);
		} else {
			holder.ivChecked.setBackgroundResource(R.drawable.icon_unselected);
		}
		holder.rlContent.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Tapping again removes the entity, so each row toggles between selected and
				// unselected.
				if (deleteCollectionWords.contains(entity)) {
					deleteCollectionWords.remove(entity);
					holder.ivChecked.setBackgroundResource(R.drawable.icon_unselected);
				} else {
					deleteCollectionWords.add(entity);
					holder.ivChecked.setBackgroundResource(R.drawable.icon_selected);
				}
				if (listener != null) {
					listener.updateCount(deleteCollectionWords.size());
				}
				// The icon is already updated directly; the redraw keeps the other rows consistent
				// with the deletion list.
				notifyDataSetChanged();
			}
		});
		
		return convertView;
	}
	
	/**
	 * Lets the screen show how many words are currently marked for deletion.
	 */
	public interface UpdateCollectionCountListener {
		/**
		 * 更新收藏语句的数量
		 * @param count 收藏语句的数量
		 */
		public void updateCount(int count);
	}

	/**
	 * 判断需要显示是时间还是字母的位置标记
	 * @param string 需要判断的时间还是字母
	 * @return 如果为-1，集合里没有要判断的时间或字母
	 */
	private int getPositionInList(String string) {
		// Returns the index of the first match, or -1 if none. In date mode the test is contains
		// on the whole createTime, so the date may match anywhere in that string. Each row bind
		// runs this scan, so drawing costs grow with the list's length.
		int position = -1;
		for (int i = 0; i < collectionWords.size(); i++) {
			CollectionWordEntity entity = collectionWords.get(i);
			String first = entity.getWordContent().trim().substring(0, 1);
			if (sortWay == 1) {
				if (first.equalsIgnoreCase(string)) {
					position = i;
					break;
				}
			} else if (sortWay == 2) {
				String createTime = entity.getCreateTime();
				if (createTime.contains(string)) {
					position = i;
					break;
				}
			}
		}
		return position;
	}
	
	public static class ViewHolder {
		public TextView tvTime;
		public TextView tvWord;
		public ImageView ivPlay;
		public TextView tvProperty;
		public ImageView ivChecked;
		public RelativeLayout rlContent;
	}
	
	/**
	 * 获取需要删除的收藏语句的数据集
	 * @return 需要删除的收藏语句的数据集
	 */
	public List<CollectionWordEntity> getDeleteEntity() {
		// Returns the internal list itself, so changes the caller makes to it change which rows
		// show as selected.
		return deleteCollectionWords;
	}
	
	public void selectedNone() {
		deleteCollectionWords.clear();
		notifyDataSetChanged();
	}
	
	public void selectedAll() {
		// Cleared first so that no entity is added twice when all rows are selected.
		deleteCollectionWords.clear();
		deleteCollectionWords.addAll(collectionWords);
		notifyDataSetChanged();
	}
	
	/**
	 * May be left unset; the click handler checks for null before calling it.
	 */
	public void setUpdateCollectionCountListener(UpdateCollectionCountListener listener) {
		this.listener = listener;
	}
}
