/*
 * Renders favorited question entries (CollectEntity) as list rows and lets the user toggle each
 * one's favorite state. getView inflates a fresh row for each call and fills it with the titles,
 * the stem, the correct and chosen answers and the options parsed from JSON. It then shows a star
 * icon driven by the position-keyed map hm. A star click updates the entity's timestamps and
 * is_favorite flag and adds or removes it in the local MyDBManager store. It then passes the
 * entity to upload_collect, which serializes it and sends it through the background
 * UploadCollectTask.
 */
package com.pelsato.kaotuofu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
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
import com.pelsato.kaotuofu.UserBusiness.UserBusiness;
import com.pelsato.kaotuofu.db.MyDBManager;
import com.pelsato.kaotuofu.entity.CollectEntity;
import com.pelsato.kaotuofu.entity.Upload_collect_entity;
import com.pelsato.kaotuofu.myview.MyViewGroup;
import com.pelsato.kaotuofu.utils.JSONHelper1;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class FavoriteAdapter_1 extends BaseAdapter {

	Context context;
	LayoutInflater inflater;
	List<CollectEntity> celist_question;
	/**
	 * Scratch value that carries the state just chosen in a click into hm; its initial true is
	 * also the seed for every hm entry, since all rows start as favorited.
	 */
	boolean flag_fav = true;
	MyDBManager mdb;
	/**
	 * 判断是不是已收藏 true收藏
	 */
	HashMap<Integer, Boolean> hm = new HashMap<Integer, Boolean>();

	public FavoriteAdapter_1(Context context,
			List<CollectEntity> celist_question) {
		this.context = context;
		this.celist_question = celist_question;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Every index present at construction gets a true entry; getView and the click handler
		// unbox hm.get(position), so each displayed position relies on an entry from here.
		for (int i = 0; i < celist_question.size(); i++) {
			hm.put(i, flag_fav);
		}
		mdb = new MyDBManager(context);
	}

	@Override
	public int getCount() {
		return celist_question.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the index itself rather than the entity; getItemId does the same.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call, so the option views added below always go into
		// empty containers.
		View view = inflater.inflate(R.layout.l_favoritelist_item, null);
		TextView tv_fav_item_title = (TextView) view
				.findViewById(R.id.tv_fav_item_title);
		TextView tv_fav_item_title_1 = (TextView) view
				.findViewById(R.id.tv_fav_item_title_1);
		final ImageView iv_fav_item = (ImageView) view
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

		tv_fav_item_title.setText(celist_question.get(position).getTitle_1());
		tv_fav_item_title_1.setText("-"
				+ celist_question.get(position).getTitle_2());
		tv_fav_item_topic.setText(celist_question.get(position)
				.getQuestion_title());
		// 设置答案与选项
		if (celist_question.get(position).getAnswer().contains("|")) {
			// getAnswer may hold "correct|chosen", split at the first "|": "B|AC" shows B as the
			// correct answer and AC as the chosen one; without a "|" the chosen line is hidden and
			// the whole string is the correct answer.
			tv_fav_item_useranswer.setVisibility(View.VISIBLE);
			tv_fav_item_answer.setText("正确答案："
					+ celist_question.get(position)
							.getAnswer()
							.substring(
									0,
									celist_question.get(position).getAnswer()
											.indexOf("|")));
			tv_fav_item_useranswer.setText("我选择了："
					+ celist_question
							.get(position)
							.getAnswer()
							.substring(
									celist_question.get(position).getAnswer()
											.indexOf("|") + 1));
		} else {
			tv_fav_item_useranswer.setVisibility(View.GONE);
			tv_fav_item_answer.setText("正确答案："
					+ celist_question.get(position).getAnswer());
		}

		try {
			// question_option is a JSON array string whose element shape depends on the question
			// type checked next.
			JSONArray arr = new JSONArray(celist_question.get(position)
					.getQuestion_option());
			// For type "216", question_title_little is a JSON array of sub-titles, and element i
			// of the option array is itself a JSON array string holding the options for sub-title
			// i, so both arrays are walked with the same index; other types treat the option array
			// as a flat list of option strings.
			if (celist_question.get(position).getQuestion_type().equals("216")) {
				ll_option.setVisibility(View.GONE);
				ll_option_reasoning.setVisibility(View.VISIBLE);
				JSONArray arr_little_title = new JSONArray(celist_question
						.get(position).getQuestion_title_little());
				for (int i = 0; i < arr_little_title.length(); i++) {
					View item_view = View.inflate(context,
							R.layout.reason_list_item, null);
					TextView tv_reason_item_title = (TextView) item_view
							.findViewById(R.id.tv_reason_item_title);
					tv_reason_item_title.setText(arr_little_title.get(i)
							.toString());
					MyViewGroup linear_reason_item_option = (MyViewGroup) item_view
							.findViewById(R.id.linear_reason_item_option);
					JSONArray arr_little_option = new JSONArray(
							arr.getString(i));
					for (int j = 0; j < arr_little_option.length(); j++) {
						View item_option_view = View.inflate(context,
								R.layout.reason_item_option, null);
						TextView tv_little_option = (TextView) item_option_view
								.findViewById(R.id.tv_little_option);
						// Options are shown disabled because the row only displays them.
						tv_little_option.setEnabled(false);
						tv_little_option.setText(arr_little_option.getString(j));
						linear_reason_item_option.addView(item_option_view);
					}

					ll_option_reasoning.addView(item_view);
				}
			} else {
				ll_option.setVisibility(View.VISIBLE);
				ll_option_reasoning.setVisibility(View.GONE);
				// Each option becomes a plain TextView styled in code with the application
				// typeface face_e and 20 px top padding, stacked in ll_option.
				for (int i = 0; i < arr.length(); i++) {
					TextView tv_option = new TextView(context);
					tv_option.setTextColor(Color.parseColor("#3d3f41"));
					tv_option.setTextSize(15);
					tv_option.setTypeface(MyApplication.face_e);// 字体
					tv_option.setPadding(0, 20, 0, 0);
					tv_option.setText(arr.getString(i));
					ll_option.addView(tv_option);
				}
			}

		} catch (JSONException e) {
			// Malformed JSON only logs the trace; the row is still returned with whatever option
			// views were added before the failure.
			e.printStackTrace();
		}

		// The icon is read from hm rather than the entity, so a toggle survives the row being
		// re-created on scroll.
		if (hm.get(position)) {// 收藏
			iv_fav_item.setImageResource(R.drawable.fav_press);
		} else {// 取消
			iv_fav_item.setImageResource(R.drawable.fav_normal);
		}

		iv_fav_item.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Favoriting stamps createTime in Unix seconds (1700000000500 ms becomes
				// "1700000000") and lastmodifyTime as local "yyyy-MM-dd HH:mm:ss", marks
				// is_favorite "1" and re-adds the entity locally; unfavoriting deletes it locally
				// by jid and marks "0". Both branches then upload the updated entity.
				if (!hm.get(position)) {
					iv_fav_item.setImageResource(R.drawable.fav_press);
					flag_fav = true;
					celist_question.get(position).setCreateTime(""+System.currentTimeMillis()/1000);
					SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					celist_question.get(position).setLastmodifyTime(df.format(new Date()));
					celist_question.get(position).setIs_favorite("1");
					mdb.add_collect(celist_question.get(position));// 本地添加收藏
					upload_collect(celist_question.get(position));
				} else {
					iv_fav_item.setImageResource(R.drawable.fav_normal);
					flag_fav = false;
					mdb.delete_collect(celist_question.get(position).getJid());// 本地删除收藏
					SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					celist_question.get(position).setLastmodifyTime(df.format(new Date()));
					celist_question.get(position).setIs_favorite("0");
					upload_collect(celist_question.get(position));
				}
				// Stores the new state so the next click on this row takes the opposite branch.
				hm.put(position, flag_fav);
			}
		});

		return view;
	}
	/**
	 * Copies six fields of the entity into a one-element Upload_collect_entity list, so the
	 * payload is a JSON array even for a single change.
	 */
	private void upload_collect(CollectEntity entity){
		List<Upload_collect_entity> collect_list = new ArrayList<Upload_collect_entity>();
		Upload_collect_entity uce = new Upload_collect_entity();
		uce.setUid(entity.getUid());
		uce.setJid(entity.getJid());
		uce.setType(entity.getType());
		uce.setQ_source(entity.getQ_source());
		uce.setIs_favorite(entity.getIs_favorite());
		uce.setLastmodifyTime(entity.getLastmodifyTime());
		collect_list.add(uce);
		
		
		String result_list = JSONHelper1.list2json(collect_list);
		new UploadCollectTask().execute(result_list);
	}
	/**
	 * Calls UserBusiness.UploadCollectResult off the UI thread with the JSON string passed as
	 * params[0]; onPostExecute does nothing with the returned result.
	 */
	public class UploadCollectTask extends AsyncTask<String, String, String> {

		public UploadCollectTask() {
		}

		@Override
		protected String doInBackground(String... params) {
			UserBusiness login = new UserBusiness(context);
			return login.UploadCollectResult(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
		}
	}

}
