/*
 * Binds DictationRecordEntity records to rows showing a title, time, two text lines and a
 * done-versus-total sentence count. Row clicks are not handled here. The pin label and the delete
 * icon each post a Message to one of the two Handlers the caller supplies, carrying the row
 * position so the owner can change its data. The adapter only reads drelist_write, so changes to
 * that list appear after the owner refreshes the adapter.
 */
package com.pelsato.kaotuofu.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelsato.kaotuofu.MyApplication;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.entity.DictationRecordEntity;

import java.util.List;

public class RecordAdapter_3 extends BaseAdapter{
	LayoutInflater inflater;
	Context context;
	/**
	 * handler receives delete requests with the row position in arg1. handler_zd receives pin
	 * toggles in a Bundle.
	 */
	Handler handler,handler_zd;
	List<DictationRecordEntity> drelist_write;
	public RecordAdapter_3(Context context,List<DictationRecordEntity> drelist_write, Handler handler, Handler handler_zd) {
		super();
		this.context = context;
		this.handler = handler;
		this.handler_zd = handler_zd;
		this.drelist_write = drelist_write;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return drelist_write.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Returns the position itself rather than the record, so callers must index drelist_write
		// themselves.
		return arg0;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 // Made final so both click listeners below report the row they were created for.
		 final int pos = position;
		// convertView is ignored and a new row is inflated on every call, so text and listeners
		// never come from another row.
		convertView = inflater.inflate(R.layout.l_recordlist_item, null);
		TextView tv_sec_item_title = (TextView) convertView.findViewById(R.id.tv_sec_item_title);
		TextView tv_sec_item_time = (TextView) convertView.findViewById(R.id.tv_sec_item_time);
		TextView tv_sec_item_content = (TextView) convertView.findViewById(R.id.tv_sec_item_content);
		TextView tv_sec_item_buttom = (TextView) convertView.findViewById(R.id.tv_sec_item_buttom);
		TextView tv_sec_item_sum = (TextView) convertView.findViewById(R.id.tv_sec_item_sum);
		// getDictation_result is expected as "done/total". For "3/10", index 1 gives 共10句 and
		// index 0 gives 完成3句. A value without "/" makes str_result[1] throw.
		String[] str_result = drelist_write.get(position).getDictation_result().split("/");
		tv_sec_item_sum.setText("共"+str_result[1]+"句，完成"+str_result[0]+"句");
		final TextView tv_sec_item_uptofirst = (TextView) convertView.findViewById(R.id.tv_sec_item_uptofirst);
		ImageView iv_delete = (ImageView) convertView.findViewById(R.id.iv_delete);

		tv_sec_item_title.setText(drelist_write.get(position).getLog_title());
		if (tv_sec_item_title.getText().toString().contains("TPO")) {
			tv_sec_item_title.setTypeface(MyApplication.face_e);
		} else {
			tv_sec_item_title.setTypeface(MyApplication.face_ch);
		}
		tv_sec_item_time.setText(drelist_write.get(position).getLog_time());
		tv_sec_item_content.setText(drelist_write.get(position).getLog_title_en());
		tv_sec_item_buttom.setText(drelist_write.get(position).getLog_title_ch());
		// Zhiding "0" means the record is not pinned, so the button offers 置顶 (pin). Any other
		// value offers 取消置顶 (unpin).
		if (drelist_write.get(position).getZhiding().equals("0")) {
			tv_sec_item_uptofirst.setText("置顶");
		}else{
			tv_sec_item_uptofirst.setText("取消置顶");
		}
		tv_sec_item_uptofirst.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int p;
				// The choice reads the button's current label rather than the record, so the label
				// flips at once. p carries the new state: 1 when pinning and 0 when unpinning.
				if(tv_sec_item_uptofirst.getText().toString().equals("置顶")){
					tv_sec_item_uptofirst.setText("取消置顶");
					p=1;
				}else{
					tv_sec_item_uptofirst.setText("置顶");
					p=0;
				}
				Message msg = handler_zd.obtainMessage();
				Bundle b = new Bundle();
				b.putInt("pos", pos);
				b.putInt("zhiding", p);
				msg.setData(b);
				msg.sendToTarget();
			}
		});
		iv_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only arg1 is set, and it carries the position. What the delete does is left to
				// the owner of handler.
				Message msg = handler.obtainMessage();
				msg.arg1=pos;
				msg.sendToTarget();
			}
		});
		return convertView;
	}

}
