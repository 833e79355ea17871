/*
 * Shows the names of a list of InEnglishBean items as rows, picking one of four background images
 * from each row's position so that the rows read as one grouped block. Tapping a row opens
 * TopInEnglishViewPageActivity with the whole list, the tapped index and the title given to the
 * constructor.
 */
package com.pelsato.kaotuofu.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.activity.TopInEnglishViewPageActivity;
import com.pelsato.kaotuofu.db.DBManager;
import com.pelsato.kaotuofu.entity.InEnglishBean;

import java.util.ArrayList;

/**
 * TOP In English 列表adapter
 */
public class TopInEnglishAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private DBManager databasemanager;
	private ArrayList<InEnglishBean> dataList;
	private String title;


	public TopInEnglishAdapter(Context context, ArrayList<InEnglishBean> dataList,String title) {
		this.context = context;
		this.dataList=dataList;
		// 得到系统加载View的方法
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 加载数据库
		databasemanager = DBManager.getInstance(context);
		this.title=title;
	}
	
	/**
	 * Redraws the rows; callers use it after changing the shared dataList in place, since the
	 * adapter holds that list and not a copy.
	 */
	public void setData(){
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int Position) {
		return Position;
	}

	@Override
	public long getItemId(int Position) {
		return Position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup viewGroup) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// 初始化 View，使用 top_write_item
			convertView = inflater.inflate(R.layout.top_write_item, null);
			// 实例化控件
			holder.tv_tpo_item_title = (TextView) convertView
					.findViewById(R.id.tv_tpo_item_title);
			holder.item_linear_download = (LinearLayout) convertView
					.findViewById(R.id.item_linear_download);
			holder.image_last = (ImageView) convertView
					.findViewById(R.id.image_last);
			holder.view_item_fram = (RelativeLayout) convertView
					.findViewById(R.id.view_item_fram);
	
			// 保存 ViewHolder
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 显示名称
		holder.tv_tpo_item_title.setText(dataList.get(position).getName());
		// 隐藏下载区域
		holder.item_linear_download.setVisibility(View.GONE);
		// 按在列表中的位置设置背景图
		if (dataList.size() == 1) {
			holder.image_last.setImageResource(R.drawable.one_nomal);
		} else if(position == 0){
			holder.image_last.setImageResource(R.drawable.first_nomal);
		}else if(position == dataList.size()-1){
			holder.image_last.setImageResource(R.drawable.last_nomal);
		}else{
			holder.image_last.setImageResource(R.drawable.centre_nomal);
		}
		// A new listener is set on every bind so that a recycled row opens the index it now shows,
		// not the one it was created for.
		holder.view_item_fram.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, TopInEnglishViewPageActivity.class);
				intent.putExtra("index",position);
				// Passes the entire list so the opened activity can page through every item,
				// starting at the tapped index.
				intent.putExtra("bean", dataList);
				intent.putExtra("title", title);
				context.startActivity(intent);
			}
		} );
		
		// 返回更新完成后的 View
		return convertView;
	}


	/**
	 * Caches the title, background image, download area and clickable frame of one row.
	 */
	class ViewHolder {
		TextView tv_tpo_item_title;
		ImageView image_last;
		LinearLayout item_linear_download;
		RelativeLayout view_item_fram;
		
	}

}
