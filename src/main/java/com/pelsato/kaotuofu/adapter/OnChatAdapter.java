/*
 * Lists the chat messages of one conversation with sender name, local time and text. init chooses
 * the source: the id -1000 reads PublicChatManager, and any other id reads the PrivateChatManager
 * list for that user. The rows show a snapshot taken at the last init call.
 */
package com.pelsato.kaotuofu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.entity.AbsChatMessage;
import com.pelsato.kaotuofu.entity.PrivateChatManager;
import com.pelsato.kaotuofu.entity.PublicChatManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 直播讨论：聊天消息列表。init(-1000) 显示公共聊天，其他 id 显示与该用户的私聊。
 */
public class OnChatAdapter extends BaseAdapter {

	/** Id that stands for the public chat. */
	private static final long PUBLIC_CHAT_ID = -1000;

	private LayoutInflater inflater;
	/**
	 * Starts empty, so getCount returns 0 until init is called.
	 */
	private List<AbsChatMessage> msgList = new ArrayList<AbsChatMessage>();
	private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

	public OnChatAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Shows the current messages of the public chat (userId -1000) or of the private chat with
	 * userId.
	 */
	public void init(long userId) {
		// A new list is filled with the manager's current messages. Messages the manager receives
		// later appear only after another init call.
		msgList = new ArrayList<AbsChatMessage>();
		if (userId == PUBLIC_CHAT_ID) {
			msgList.addAll(PublicChatManager.getIns().getMsgList());
		} else {
			msgList.addAll(PrivateChatManager.getIns().getMsgList(userId));
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return msgList.size();
	}

	@Override
	public Object getItem(int position) {
		return msgList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_on_chat, null);
			holder = new ViewHolder();
			holder.tv_chat_name = (TextView) convertView.findViewById(R.id.tv_chat_name);
			holder.tv_chat_time = (TextView) convertView.findViewById(R.id.tv_chat_time);
			holder.tv_chat_msg = (TextView) convertView.findViewById(R.id.tv_chat_msg);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		AbsChatMessage message = msgList.get(position);
		holder.tv_chat_name.setText(message.getmSendName());
		// The message time is in milliseconds and is shown in the device's time zone on a 24-hour
		// clock, so a message sent at 1:05:09 pm shows as "13:05:09".
		holder.tv_chat_time.setText(timeFormat.format(new Date(message.getTime())));
		holder.tv_chat_msg.setText(message.getMsg());
		return convertView;
	}

	class ViewHolder {
		TextView tv_chat_name;
		TextView tv_chat_time;
		TextView tv_chat_msg;
	}

}
