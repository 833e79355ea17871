/*
 * Fills each row of the notice list with a message's date and content, and shows an unread marker
 * unless is_check is "1". Tapping a row marks the message as read in memory and in NoticeDataBase,
 * then opens its url in a web screen if it has one. Rows are recycled through a ViewHolder kept in
 * the view's tag.
 */
package com.pelsato.kaotuofu.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.entity.NoticeMessage;
import com.pelsato.kaotuofu.jumpcontrol.ActivityJumpControl;
import com.pelsato.kaotuofu.utils.NoticeDataBase;

import java.util.ArrayList;

/**
 * 我的消息：每条消息显示日期和内容，未读的带红点。点击后标为已读，有链接时打开网页。
 */
public class NoticeMessageAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private ArrayList<NoticeMessage> list;

	public NoticeMessageAdapter(Context context, ArrayList<NoticeMessage> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_notice_message, null);
			holder = new ViewHolder();
			holder.tv_notice_date = (TextView) convertView.findViewById(R.id.tv_notice_date);
			holder.tv_notice_content = (TextView) convertView.findViewById(R.id.tv_notice_content);
			holder.iv_notice_unread = convertView.findViewById(R.id.iv_notice_unread);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final NoticeMessage message = list.get(position);
		holder.tv_notice_date.setText(message.getDate());
		holder.tv_notice_content.setText(message.getContent());
		// "1".equals(...) also tolerates a null flag, so any value other than "1", null included,
		// counts as unread and shows the marker.
		holder.iv_notice_unread.setVisibility("1".equals(message.getIs_check()) ? View.INVISIBLE
				: View.VISIBLE);
		// A fresh listener is set on every bind, so a recycled row always acts on the message and
		// holder of its current position, not on an earlier one.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!"1".equals(message.getIs_check())) {
					message.setIs_check("1");
					// Saves the changed flag, so the message stays read the next time the list is
					// loaded.
					new NoticeDataBase(context).UpdateNoticeData(message);
					holder.iv_notice_unread.setVisibility(View.INVISIBLE);
				}
				if (!TextUtils.isEmpty(message.getUrl())) {
					// The cast means the adapter must be built with an Activity as its context;
					// any other Context throws ClassCastException on the first tap that has a url.
					ActivityJumpControl.getInstance((Activity) context)
							.gotoLoadURLWebActivity(message.getUrl());
				}
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView tv_notice_date;
		TextView tv_notice_content;
		View iv_notice_unread;
	}

}
