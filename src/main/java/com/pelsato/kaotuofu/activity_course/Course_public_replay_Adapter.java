/*
 * Binds public course replays to list rows and opens PublicReplayWebActivity for the tapped one.
 * getView reuses rows through a ViewHolder tag and fills in the title, first teacher, minutes,
 * view count and description from each CoursePulicReplyEntity. A tap passes the entity's polyv
 * code as "url" and the entity itself as "mpre". The private unlockDialog builds a centred,
 * untitled dialog with two actions. One opens this app's store page and records "unlock_replay" in
 * ShareUtils. The other opens the feedback screen.
 */
package com.pelsato.kaotuofu.activity_course;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.entity.CoursePulicReplyEntity;
import com.pelsato.kaotuofu.activity.OpinionFeedbackActivity;
import com.pelsato.kaotuofu.utils.ShareUtils;
import com.pelsato.kaotuofu.utils.StringUtil;

import java.util.ArrayList;

public class Course_public_replay_Adapter extends BaseAdapter {
	private ArrayList<CoursePulicReplyEntity> dateList = null;
	LayoutInflater inflater;
	private Context mContext;

	public Course_public_replay_Adapter(Context c,
                                        ArrayList<CoursePulicReplyEntity> dateList) {
		this.mContext = c;
		inflater = LayoutInflater.from(c);
		this.dateList = dateList;
		su = new ShareUtils(mContext);
	}

	@Override
	public int getCount() {
		return dateList.size();
	}

	@Override
	public Object getItem(int position) {
		return dateList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * Shared across getView calls and reassigned on each bind, so it refers only to the holder of
	 * the row being filled.
	 */
	ViewHolder holder = null;
	ShareUtils su ;
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.course_public_replay_item1, null);
			holder = new ViewHolder();
			holder.coures_title_tv = (TextView)convertView.findViewById(R.id.coures_title_tv);
			holder.coures_tea_tv = (TextView)convertView.findViewById(R.id.coures_tea_tv);
			holder.course_replay_time = (TextView)convertView.findViewById(R.id.course_replay_time);
			holder.course_replay_num = (TextView)convertView.findViewById(R.id.course_replay_num);
			holder.course_introduce_tv = (TextView)convertView.findViewById(R.id.course_introduce_tv);
			holder.replay_layout1_iv = (ImageView)convertView.findViewById(R.id.replay_layout1_iv);
			holder.replay_layout1_iv1 = (ImageView)convertView.findViewById(R.id.replay_layout1_iv1);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		holder.coures_title_tv.setText(dateList.get(position).getCourse_name());
		// Only the first teacher is shown. The label falls back to the undecided text when the
		// list is empty, when the name is null or the literal string "null", or when reading the
		// name throws.
		if(dateList.get(position).getTeacherList().size()>0){
			try {
				if("null".equals(dateList.get(position).getTeacherList().get(0).name)||dateList.get(position).getTeacherList().get(0).name==null){
					holder.coures_tea_tv.setText("主讲老师:未定");
				}else{
					holder.coures_tea_tv.setText("主讲老师:"+dateList.get(position).getTeacherList().get(0).name);
				}
			}catch (Exception e){
				holder.coures_tea_tv.setText("主讲老师:未定");
				e.printStackTrace();
			}

		}else{
			holder.coures_tea_tv.setText("主讲老师:未定");
		}
		// The second marker image is hidden only on the last row, so the final item has nothing
		// trailing below it.
		if(position==dateList.size()-1){
			holder.replay_layout1_iv1.setVisibility(View.GONE);
		}else{
			holder.replay_layout1_iv1.setVisibility(View.VISIBLE);
		}
		// The video time is parsed as an integer count of seconds and divided using integer
		// division. For example, "150" shows as 2 minutes, and any value under 60 shows as 0.
		holder.course_replay_time.setText(StringUtil.getIntegerFromString(dateList.get(position).getVideo_time())/60+"分钟");
		holder.course_replay_num.setText(dateList.get(position).getView_count()+"人看过");
		holder.course_introduce_tv.setText(dateList.get(position).getDesc());
		if(position==0||position==1){
			holder.replay_layout1_iv.setBackgroundResource(R.drawable.course_public_replay_yes);
			holder.replay_layout1_iv1.setBackgroundColor(Color.parseColor("#FF3DACB7"));
		}else{
			holder.replay_layout1_iv.setBackgroundResource(R.drawable.course_public_replay_yes);
			holder.replay_layout1_iv1.setBackgroundColor(Color.parseColor("#FF3DACB7"));
		}
		// A fresh listener is attached on every bind. It captures the final position parameter, so
		// a recycled row always opens the item it currently displays.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// mContext must be an Activity, or this cast throws before the intent is started.
				Intent intent = new Intent((Activity)mContext,PublicReplayWebActivity.class);
				// Putting the entity into the intent as an extra requires CoursePulicReplyEntity
				// to be Serializable or Parcelable.
				intent.putExtra("url",dateList.get(position).getPolyv_code());
				intent.putExtra("mpre",dateList.get(position));
				mContext.startActivity(intent);
				
			}
		});
		return convertView;
	}
	/**
	 * Each of the two choices dismisses the dialog whether or not its own action succeeded. Any
	 * exception from starting the target screen is only printed.
	 */
	private void unlockDialog() {
		View view = View.inflate(mContext, R.layout.course_replay_unlock_dialog, null);
		RelativeLayout unlock_layout1 = (RelativeLayout)view.findViewById(R.id.unlock_layout1);
		RelativeLayout unlock_layout2 = (RelativeLayout)view.findViewById(R.id.unlock_layout2);
		final Dialog dialog = new Dialog(mContext,R.style.choose_dialog);
		unlock_layout1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try {
					// The unlock flag is saved only after startActivity returns without throwing.
					// A device with nothing to handle the market URI therefore leaves the flag
					// unset.
					Uri uri = Uri.parse("market://details?id=" + mContext.getPackageName());
					Intent intent_pl = new Intent(Intent.ACTION_VIEW, uri);
					// NEW_TASK allows the store activity to start even when mContext is not an
					// Activity.
					intent_pl.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(intent_pl);
					su.saveBoolean("unlock_replay", true);
				} catch (Exception e) {
					e.printStackTrace();
				}
				dialog.dismiss();
			}
		});
		unlock_layout2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try {
					Intent in_fb = new Intent(mContext,OpinionFeedbackActivity.class);
					mContext.startActivity(in_fb);
				} catch (Exception e) {
					e.printStackTrace();
				}
				dialog.dismiss();
			}
		});
		// requestWindowFeature must run before setContentView, or Android throws. After that, the
		// window gets centred gravity and its existing attributes are written back.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		window.setGravity(Gravity.CENTER);
		((Activity)mContext).getWindowManager().getDefaultDisplay();
		window.setAttributes(lp);
		dialog.show();
	}
	class ViewHolder {
		TextView coures_title_tv,coures_tea_tv,course_introduce_tv,course_replay_time,course_replay_num;
		ImageView replay_layout1_iv,replay_layout1_iv1;
	}
}
