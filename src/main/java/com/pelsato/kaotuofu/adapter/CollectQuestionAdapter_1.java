/*
 * Builds each favourite row from scratch. A row holds the titles, the question, the correct answer
 * and, when stored, the user's own answer, followed by options parsed from JSON. Type 216 gets one
 * option group per sub-question, and other types get a flat option list. Star taps go through
 * sendChange, which posts to handler and then signals handler1. The adapter does not change
 * celist_question itself; the owner does.
 */
package com.pelsato.kaotuofu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsato.kaotuofu.MyApplication;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.entity.CollectEntity;
import com.pelsato.kaotuofu.myview.MyViewGroup;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Favourited questions of the collection page. Tapping a row's star un-favourites it: the owner's
 * handler gets arg1 = 1 and arg2 = the row, and a Snackbar offers "撤销", which sends arg1 = 0 with
 * the same row to put it back. The owner updates the list and the database.
 */
public class CollectQuestionAdapter_1 extends BaseAdapter {

	Context context;
	LayoutInflater inflater;
	/**
	 * Read by getCount and getView; the owner changes it in response to the handler messages.
	 */
	List<CollectEntity> celist_question;
	/** Anchor of the undo Snackbar. */
	private CoordinatorLayout container;
	/** Removes (arg1 == 1) or restores (arg1 == 0) the row at arg2. */
	private Handler handler;
	/** Told after every change of the list. */
	private Handler handler1;

	public CollectQuestionAdapter_1(Context context, CoordinatorLayout container,
			List<CollectEntity> celist_question, Handler handler, Handler handler1) {
		this.context = context;
		this.container = container;
		this.celist_question = celist_question;
		this.handler = handler;
		this.handler1 = handler1;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return celist_question.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row every time, so the option layouts start empty.
		View view = inflater.inflate(R.layout.l_favoritelist_item, null);
		TextView tv_fav_item_title = (TextView) view
				.findViewById(R.id.tv_fav_item_title);
		TextView tv_fav_item_title_1 = (TextView) view
				.findViewById(R.id.tv_fav_item_title_1);
		ImageView iv_fav_item = (ImageView) view
				.findViewById(R.id.iv_fav_item);
		TextView tv_fav_item_topic = (TextView) view
				.findViewById(R.id.tv_fav_item_topic);
		TextView tv_fav_item_answer = (TextView) view
				.findViewById(R.id.tv_fav_item_answer);
		TextView tv_fav_item_useranswer = (TextView) view
				.findViewById(R.id.tv_fav_item_useranswer);
		TextPaint tp = tv_fav_item_topic.getPaint();
		tp.setFakeBoldText(true);// 设置题面粗体
		LinearLayout ll_option = (LinearLayout) view
				.findViewById(R.id.ll_option);
		LinearLayout ll_option_reasoning = (LinearLayout) view
				.findViewById(R.id.ll_option_reasoning);

		CollectEntity entity = celist_question.get(position);
		tv_fav_item_title.setText(entity.getTitle_1());
		tv_fav_item_title_1.setText("-" + entity.getTitle_2());
		tv_fav_item_topic.setText(entity.getQuestion_title());
		// 答案是"正确答案|我的答案"时两项都显示
		String answer = entity.getAnswer();
		// Splits at the first "|": "B|C" shows B as correct and C as chosen. Anything after a
		// second bar stays in the chosen part.
		if (answer.contains("|")) {
			tv_fav_item_useranswer.setVisibility(View.VISIBLE);
			tv_fav_item_answer.setText("正确答案：" + answer.substring(0, answer.indexOf("|")));
			tv_fav_item_useranswer.setText("我选择了：" + answer.substring(answer.indexOf("|") + 1));
		} else {
			tv_fav_item_useranswer.setVisibility(View.GONE);
			tv_fav_item_answer.setText("正确答案：" + answer);
		}

		// On malformed JSON the stack trace is printed and the row still shows, with whatever
		// options were added before the failure.
		try {
			JSONArray arr = new JSONArray(entity.getQuestion_option());
			if (entity.getQuestion_type().equals("216")) {
				// 推理题：每个小题一组选项
				ll_option.setVisibility(View.GONE);
				ll_option_reasoning.setVisibility(View.VISIBLE);
				// Sub-question i is paired with the option array at index i of arr. A missing
				// entry throws JSONException, which the catch handles, leaving the sub-questions
				// built so far.
				JSONArray arr_little_title = new JSONArray(entity.getQuestion_title_little());
				for (int i = 0; i < arr_little_title.length(); i++) {
					View item_view = View.inflate(context, R.layout.reason_list_item, null);
					TextView tv_reason_item_title = (TextView) item_view
							.findViewById(R.id.tv_reason_item_title);
					tv_reason_item_title.setText(arr_little_title.get(i).toString());
					MyViewGroup linear_reason_item_option = (MyViewGroup) item_view
							.findViewById(R.id.linear_reason_item_option);
					JSONArray arr_little_option = new JSONArray(arr.getString(i));
					for (int j = 0; j < arr_little_option.length(); j++) {
						View item_option_view = View.inflate(context,
								R.layout.reason_item_option, null);
						TextView tv_little_option = (TextView) item_option_view
								.findViewById(R.id.tv_little_option);
						// Disabled because the options here are for display only, not for
						// choosing.
						tv_little_option.setEnabled(false);
						tv_little_option.setText(arr_little_option.getString(j));
						linear_reason_item_option.addView(item_option_view);
					}
					ll_option_reasoning.addView(item_view);
				}
			} else {
				ll_option.setVisibility(View.VISIBLE);
				ll_option_reasoning.setVisibility(View.GONE);
				for (int i = 0; i < arr.length(); i++) {
					TextView tv_option = new TextView(context);
					tv_option.setTextColor(Color.parseColor("#3d3f41"));
					tv_option.setTextSize(15);
					tv_option.setTypeface(MyApplication.face_e);// 字体
					// Padding is in pixels, 20 above each option.
					tv_option.setPadding(0, 20, 0, 0);
					tv_option.setText(arr.getString(i));
					ll_option.addView(tv_option);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Every row of this list is a favourite.
		iv_fav_item.setImageResource(R.drawable.fav_press);
		iv_fav_item.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The position captured at bind time is sent for both the removal and the undo, so
				// undo restores the same index.
				sendChange(1, position);
				Snackbar.make(container, "已取消收藏", Snackbar.LENGTH_LONG)
						.setAction("撤销", new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								sendChange(0, position);
							}
						}).show();
			}
		});

		return view;
	}

	/**
	 * Asks the owner to remove (1) or restore (0) the row at position.
	 */
	private void sendChange(int arg1, int position) {
		// obtainMessage takes a message from the shared pool rather than allocating one.
		Message msg = handler.obtainMessage();
		msg.arg1 = arg1;
		msg.arg2 = position;
		handler.sendMessage(msg);
		// handler1 receives an empty message with what 0 after every change, whether removal or
		// restore.
		handler1.sendEmptyMessage(0);
	}

}
