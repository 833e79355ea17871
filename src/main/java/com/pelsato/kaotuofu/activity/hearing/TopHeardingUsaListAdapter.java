/*
 * Lists downloadable listening items and shows for each whether its audio zip is downloaded or
 * downloading, plus its listen count. Tapping a downloaded row opens ReadyPageActivity with the
 * item's title, order index and question id. Tapping a row that is not downloaded marks it as
 * downloading and hands the download to Controler, with this adapter as the callback. Progress and
 * results come back through onCallback and onFailCallback. These update the shared SSSListEntity
 * objects and, for progress, change the matching visible row directly.
 */
package com.pelsato.kaotuofu.activity.hearing;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.activity.ReadyPageActivity;
import com.pelsato.kaotuofu.entity.SSSListEntity;
import com.pelsato.kaotuofu.utils.ActivityCallback;
import com.pelsato.kaotuofu.utils.Configs;
import com.pelsato.kaotuofu.utils.Controler;
import com.pelsato.kaotuofu.utils.GetFileSize;

import java.util.List;

public class TopHeardingUsaListAdapter extends BaseAdapter implements ActivityCallback.ICallback{

	/**
	 * Lets the anonymous click listener pass this adapter to Controler as the callback.
	 */
	private TopHeardingUsaListAdapter adapter;
	private GetFileSize getFileSize;
	private int type;
	public Context context;

	private List<SSSListEntity> dataList;
	public LayoutInflater inflater;
	/**
	 * Needed by onCallback to find the visible row for a reported position.
	 */
	private ListView listView;

	/**
	 * Request id given to Controler for item downloads; onFailCallback only acts on this id.
	 */
	private final int QUES_ID = 100;
	private final int GETSIZE = 101;
	@SuppressWarnings("unused")
	private final int TOP_TRAIN_GETSIZE = 102;
	private static final int TYPE_CONTENT = 0;
	@SuppressWarnings("unused")
	private static final int TYPE_NAVIGATION = 1;

	public TopHeardingUsaListAdapter(Context context,List<SSSListEntity> dataList,ListView listView,int type) {
		this.dataList = dataList;
		this.context = context;
		this.listView = listView;
		this.adapter = TopHeardingUsaListAdapter.this;
		this.type = type;
		
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setData() {
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public SSSListEntity getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup viewGroup) {

		final ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.hearing_item_layout, null);
			holder.image_last = (ImageView) convertView.findViewById(R.id.image_last);
			holder.tv_tpo_item_title = (TextView) convertView.findViewById(R.id.tv_tpo_item_title);
			holder.tv_tpo_item = (TextView) convertView.findViewById(R.id.tv_tpo_item);
			holder.item_linear_download = (LinearLayout) convertView.findViewById(R.id.item_linear_download);
			holder.item_linear_tingliResult = (LinearLayout) convertView.findViewById(R.id.item_linear_tingliResult);
			holder.item_linear_zuotiResult = (LinearLayout) convertView.findViewById(R.id.item_linear_zuotiResult);
			holder.item_linear_result = (LinearLayout) convertView.findViewById(R.id.item_linear_result);
			holder.image_downloadBtn = (ImageView) convertView.findViewById(R.id.image_downloadBtn);
			holder.tv_downloadSize = (TextView) convertView.findViewById(R.id.tv_downloadSize);
			holder.tv_zuotinum = (TextView) convertView.findViewById(R.id.tv_zuotinum);
			holder.tv_tingliCount = (TextView) convertView.findViewById(R.id.tv_tingliCount);
			holder.tv_zuotiResult = (TextView) convertView.findViewById(R.id.tv_zuotiResult);
			holder.view_item_fram =(RelativeLayout) convertView.findViewById(R.id.view_item_fram);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final SSSListEntity itemBean = getItem(position);

		// onCallback compares this tag with the reported position before it touches the row.
		holder.item_linear_download.setTag(position);
		holder.tv_tpo_item_title.setText(itemBean.getTitle());
		
		if(itemBean.isDowningComplete()){
			holder.item_linear_download.setVisibility(View.GONE);
			holder.tv_tpo_item.setText("精听次数: "+itemBean.getIslisten());
			holder.item_linear_zuotiResult.setVisibility(View.GONE);
			
			// The row icon depends on the row's place in the list and on whether the item has been
			// listened to. With five items, position 0 takes the first image, 4 the last and 1 to
			// 3 the centre one. A single item is position 0 and so takes the first image, since
			// that test comes first.
			if(itemBean.getIslisten() > 0){
				if(position == 0){
					holder.image_last.setImageResource(R.drawable.first_complete);
				}else if(position == dataList.size() -1){
					holder.image_last.setImageResource(R.drawable.last_complete);
				}else{
					holder.image_last.setImageResource(R.drawable.centre_complete);
				}
			}else{
				if(position == 0){
					holder.image_last.setImageResource(R.drawable.first_nomal);
				}else if(position == dataList.size() -1){
					holder.image_last.setImageResource(R.drawable.last_nomal);
				}else{
					holder.image_last.setImageResource(R.drawable.centre_nomal);
				}
			}
		}else{
			holder.item_linear_download.setVisibility(View.VISIBLE);
			holder.tv_tpo_item.setText("");

			if(position == 0){
				holder.image_last.setImageResource(R.drawable.first_nomal);
			}else if(position == dataList.size() -1){
				holder.image_last.setImageResource(R.drawable.last_nomal);
			}else{
				holder.image_last.setImageResource(R.drawable.centre_nomal);
			}
		}
		
		// isDowning is 1 while a download runs. Any other value shows the idle button and hides
		// the size text, and clearing the text keeps a recycled row from showing another item's
		// percentage.
		if(itemBean.getIsDowning() == 1){
			holder.image_downloadBtn.setBackgroundResource(R.drawable.image_download_btn_bg_ing);
			holder.tv_downloadSize.setVisibility(View.VISIBLE);
		}else{
			holder.image_downloadBtn.setBackgroundResource(R.drawable.image_download_btn_bg);
			holder.tv_downloadSize.setVisibility(View.GONE);
			holder.tv_downloadSize.setText("");
		}

		holder.view_item_fram.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(itemBean.isDowningComplete()){
					Intent in = new Intent(context, ReadyPageActivity.class);
					in.putExtra("flag", 2);
					in.putExtra("title", "科学美国人");
					in.putExtra("en_title", dataList.get(position).getTitle());
					in.putExtra("ch_title", "");
					in.putExtra("fenlei_title", dataList.get(position).getOrder_index());
					in.putExtra("qid", dataList.get(position).getQuestion_id());
					in.putExtra("dictation_type", "3");
					context.startActivity(in);

				}else{
					// Setting isDowning to 1 before starting stops a second tap from starting
					// another download of the same zip while the first runs.
					if(itemBean.getIsDowning() != 1){
						holder.image_downloadBtn.setBackgroundResource(R.drawable.image_download_btn_bg_ing);
						itemBean.setIsDowning(1);
						String pathUrl=	"http://img.audio-host.example/toefl/zip/listenaudiozip/"+itemBean.getQuestion_id()+".zip";
						// The zip is named by question id and stored under Configs.hear_path; the
						// row's download view and position go along so the callback can find the
						// row.
						new Controler(context, pathUrl, Configs.hear_path, itemBean.getQuestion_id() + ".zip", Configs.DOWNLOAD_NET, QUES_ID, holder.item_linear_download, position, adapter);
					}
				}
			}
		});

		return convertView;
	}
	
	
	private void DownLoad(String id,final int position){
	}

	@Override
	public void onCallback(int requestId, View view, int position, String result) {
		// "net_complete" only updates the data; the row shows the finished state the next time it
		// is bound.
		if(result.equals("net_complete")){
			dataList.get(position).setIsDowning(0);
			dataList.get(position).setDowningComplete(true);
		}else{
			// Any other result is taken as a progress percentage string.
			int firstVisiblePosition = listView.getFirstVisiblePosition();
			int lastVisiblePosition = listView.getLastVisiblePosition();
			
			if (position >= firstVisiblePosition && position <= lastVisiblePosition) {
				// ListView children are indexed from the first visible row, so with first visible
				// 10 and position 12 the row is child 2.
				View nowV = listView.getChildAt(position - firstVisiblePosition);
				View nowV2 = nowV.findViewById(R.id.item_linear_download);
				// the row may have been recycled for another position
				if (Integer.valueOf(position).equals(nowV2.getTag())) {

					TextView tv_downloadSize = (TextView)nowV.findViewById(R.id.tv_downloadSize);
					tv_downloadSize.setVisibility(View.VISIBLE);
					tv_downloadSize.setText(result+"%");
					// At "100" the item is marked done and the row is changed in place, hiding the
					// download area and showing the listen count without a full redraw.
					if(result.equals("100")){
						dataList.get(position).setIsDowning(0);
						dataList.get(position).setDowningComplete(true);
						nowV2.setVisibility(View.GONE);
						TextView tv_tpo_item = (TextView)nowV.findViewById(R.id.tv_tpo_item);
						tv_tpo_item.setText("精听次数: "+dataList.get(position).getIslisten());
					}
				}
			}
		}
	}


	@Override
	public void onFailCallback(int requestId, View view, int position, String result) {
		switch (requestId) {
		case QUES_ID:
			// Clearing isDowning lets a later tap start the download again.
			dataList.get(position).setIsDowning(0);
			break;
		}
	}


	class ViewHolder {
		ImageView image_last;
		TextView tv_tpo_item_title;
		TextView tv_tpo_item;
		LinearLayout item_linear_download;
		LinearLayout item_linear_tingliResult;
		LinearLayout item_linear_zuotiResult;
		LinearLayout item_linear_result;
		ImageView image_downloadBtn;
		TextView tv_downloadSize;
		TextView tv_zuotinum;
		TextView tv_tingliCount;
		TextView tv_zuotiResult;
		RelativeLayout view_item_fram;
	}

}
