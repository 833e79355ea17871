/*
 * Shows the TPO writing index: five titled groups of numbered tests are built in memory and given
 * to TpoHearAdapter, which is set to the "writing" type. onCreate sets the layout, binds the views
 * and then builds the data, and the back arrow closes the screen.
 */
package com.pelsato.kaotuofu.activity.write;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.pelsato.kaotuofu.BaseActivityTwo;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.activity.hearing.TpoHearAdapter;
import com.pelsato.kaotuofu.entity.ItemTiBean;
import com.pelsato.kaotuofu.entity.ItemTiListBean;
import com.pelsato.kaotuofu.myview.MyTextView;

import java.util.ArrayList;

public class TopWritingActivity extends BaseActivityTwo{
	
	private ListView listview_list;
	private ImageView iv_back;
	private MyTextView tv_title;
	private ArrayList<ItemTiListBean> dataList=new ArrayList<ItemTiListBean>();
	private TpoHearAdapter adapter;
		   
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.top_writing_activity);
		initViews();
		initData();
	 }
	 @Override
	 public void initViews() {
		 listview_list=(ListView) findViewById(R.id.listview_list);
		 tv_title=(MyTextView) findViewById(R.id.tv_title);
		 tv_title.setText("TPO 写作部分");
		 iv_back = (ImageView) findViewById(R.id.iv_back);
		 iv_back.setOnClickListener(this);
	 }


	 @Override
	 public void initData() {
		
		 // Each call adds one group whose items hold order indexes startInex+1 to finalIndex, so
		 // TpoDate(30, 34, ...) gives 31 to 34 and TpoDate(39, 48, ...) gives 40 to 48.
		 TpoDate(0, 10,"TPO 01-10");
		 TpoDate(10, 20,"TPO 11-20");
		 TpoDate(20, 30,"TPO 21-30");
		 TpoDate(30, 34,"TPO 31-34");
		 TpoDate(39, 48,"TPO 40-48");
		 // The adapter is built only after all five groups are in dataList, in the order the calls
		 // ran.
		 adapter=new TpoHearAdapter(context, dataList,0);
		 adapter.setHearingType("writing");
		 listview_list.setAdapter(adapter);
	 }
	 /**
	  * Appends one ItemTiListBean with the given title. Only order_index is set on each item; the
	  * other fields keep their defaults.
	  */
	 private void TpoDate(int startInex,int finalIndex,String title){//添加数据
		 ArrayList<ItemTiBean> list=new ArrayList<ItemTiBean>();
		 for(int i=startInex;i<finalIndex;i++){
			 ItemTiBean itemBean=new ItemTiBean();
			 itemBean.setOrder_index(i+1);
			 list.add(itemBean);
		 }
		 ItemTiListBean itemTiListBean=new ItemTiListBean();
		 itemTiListBean.setTitle(title);
		 itemTiListBean.setItemtiListBean(list);
		 dataList.add(itemTiListBean);
 	}
	 @Override
	 public void onClick(View v) {
		 switch (v.getId()) {
			case R.id.iv_back://返回
				finish();
				break;
			default:
				break;
			}
	 }
}
