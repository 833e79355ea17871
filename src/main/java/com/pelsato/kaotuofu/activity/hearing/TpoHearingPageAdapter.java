/*
 * Backs a ListView of listening topics, drawing each row's title, download state, practice count
 * and quiz result, and starting downloads of each topic's two zip packages: audio, tagged
 * "dictation", and questions, tagged "topictrain". Clicking a row opens ReadyPageActivity when
 * both packages are on disk, and otherwise creates Controler downloads that report back to this
 * adapter. onProgress merges the bytes of both packages into one percentage, and onUpdateComplete
 * marks each package done. The TopicBean list is shared state: click handlers and callbacks change
 * its flags and sizes, and getView draws whatever those flags hold at the next redraw.
 */
package com.pelsato.kaotuofu.activity.hearing;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.activity.ReadyPageActivity;
import com.pelsato.kaotuofu.db.HearingListDBManager;
import com.pelsato.kaotuofu.entity.TopicBean;
import com.pelsato.kaotuofu.utils.ActivityCallback;
import com.pelsato.kaotuofu.utils.CommonUtils;
import com.pelsato.kaotuofu.utils.Configs;
import com.pelsato.kaotuofu.utils.Controler;
import com.pelsato.kaotuofu.utils.FileUtils;
import com.pelsato.kaotuofu.utils.GetFileSize;

import java.io.File;
import java.util.List;

public class TpoHearingPageAdapter extends BaseAdapter implements ActivityCallback.ICallback,Controler.NetDownCallBack{

	/**
	 * The caller's list is kept by reference, so the flag and size changes made by the callbacks
	 * below are visible to its owner.
	 */
	private List<TopicBean> dataList;
	public LayoutInflater inflater;
	public Context context;
	private ListView listView;
	/**
	 * Needed because inside the anonymous click listener `this` is the listener. This reference is
	 * passed to each Controler as the adapter argument and as the net callback.
	 */
	private TpoHearingPageAdapter adapter;
	/**
	 * Every Controler created in this file uses this request id, and onFailCallback reacts to no
	 * other id.
	 */
	private final int  QUES_ID = 100;//试题
	/**
	 * GETSIZE and TOP_TRAIN_GETSIZE are the request ids that onCallback switches on to tell which
	 * package size has arrived.
	 */
	private final int GETSIZE = 101;//音频大小
	private final int TOP_TRAIN_GETSIZE = 102;//试题包大小
	/**
	 * Any value other than 0 gets the "TPO-" prefix with a two-digit order index in getView.
	 */
	private int type;//0 只显示章节标题，其他带TPO编号
	
	private final static int TYPE_CONTENT = 0;// 数据是内容
	private final static int TYPE_NAVIGATION = 1;
	/**
	 * Holds only the most recent size task; each size request replaces it.
	 */
	private GetFileSize getFileSize;
	
	public TpoHearingPageAdapter(Context context,List<TopicBean> dataList,ListView listView,int type){
		this.dataList = dataList;
		this.context = context;
		this.listView = listView;
		this.adapter = this;
		this.type = type;
		inflater = (LayoutInflater)context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
	}
	
	
	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public TopicBean getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup viewGroup) {
		ViewHolder holder;
		// Standard row recycling: child views are looked up once per inflated row and cached in
		// the ViewHolder tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.hearing_item_layout, null);
			holder.view_item_fram = (RelativeLayout) convertView.findViewById(R.id.view_item_fram);
			holder.item_linear_download = (LinearLayout) convertView.findViewById(R.id.item_linear_download);
			holder.image_last = (ImageView) convertView.findViewById(R.id.image_last);
			holder.image_downloadBtn = (ImageView)convertView.findViewById(R.id.image_downloadBtn);
			holder.tv_tpo_item_title = (TextView) convertView.findViewById(R.id.tv_tpo_item_title);
			holder.tv_downloadSize = (TextView)convertView.findViewById(R.id.tv_downloadSize);
			holder.item_linear_zuotiResult = (LinearLayout)convertView.findViewById(R.id.item_linear_zuotiResult);
			holder.tv_tpo_item = (TextView) convertView.findViewById(R.id.tv_tpo_item);
			//做题结果
			holder.tv_zuotinum = (TextView)convertView.findViewById(R.id.tv_zuotinum);
			holder.tv_zuotiResult = (TextView)convertView.findViewById(R.id.tv_zuotiResult);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Records which position this recycled row now shows, so onProgress can check that the row
		// still belongs to the position it is updating.
		holder.item_linear_download.setTag(position);
		//根据position获取数据
		final TopicBean itemBean = getItem(position);
		
		if(type == 0){
			holder.tv_tpo_item_title.setText(itemBean.getSection());
		}else {
			String order_index = itemBean.getOrder_index();
			// Pads one-digit indexes to two digits: "7" gives "TPO-07 ", and "12" gives "TPO-12 ".
			// order_index must not be null.
			if(order_index.length()==1)
				holder.tv_tpo_item_title.setText("TPO-0"+order_index+" "+itemBean.getSection());
			else
				holder.tv_tpo_item_title.setText("TPO-"+order_index+" "+itemBean.getSection());
		}
		
		// Every field below is set in both branches, because a recycled row may still show the
		// previous item's state.
		if(itemBean.isDowningComplete()){//听力包下载完成
			holder.item_linear_download.setVisibility(View.GONE);
			holder.tv_tpo_item.setText("精听次数: "+itemBean.getDictation_total());
			if(!TextUtils.isEmpty(itemBean.getQuestion_result())){
				holder.item_linear_zuotiResult.setVisibility(View.VISIBLE);
				// The result is expected as two parts separated by a slash: "3/5" shows "3" in
				// tv_zuotinum and "/5" in tv_zuotiResult. Any other shape leaves both texts as the
				// recycled row had them.
				String[] showTi = itemBean.getQuestion_result().split("/");
				if(showTi!=null && showTi.length==2){
					holder.tv_zuotinum.setText(showTi[0]);
					holder.tv_zuotiResult.setText("/"+showTi[1]);
				}
			}else{
				holder.item_linear_zuotiResult.setVisibility(View.GONE);
			}
			
			// The "nomal" icons mean nothing has been practised yet: no practice count and no quiz
			// result. Otherwise the "complete" icons are used. Position 0 gets the first icon even
			// in a one-item list.
			if(itemBean.getDictation_total()<=0 && TextUtils.isEmpty(itemBean.getQuestion_result())){
				if(position==0)
					holder.image_last.setImageResource(R.drawable.first_nomal);
				else if(position==dataList.size()-1)
					holder.image_last.setImageResource(R.drawable.last_nomal);
				else
					holder.image_last.setImageResource(R.drawable.centre_nomal);
			}else{
				if(position==0)
					holder.image_last.setImageResource(R.drawable.first_complete);
				else if(position==dataList.size()-1)
					holder.image_last.setImageResource(R.drawable.last_complete);
				else
					holder.image_last.setImageResource(R.drawable.centre_complete);
			}
		}else{
			// Not yet downloaded: the download area is shown and the practice text is cleared.
			holder.item_linear_download.setVisibility(View.VISIBLE);
			holder.tv_tpo_item.setText("");
			holder.item_linear_zuotiResult.setVisibility(View.GONE);
			if(position==0)
				holder.image_last.setImageResource(R.drawable.first_nomal);
			else if(position==dataList.size()-1)
				holder.image_last.setImageResource(R.drawable.last_nomal);
			else
				holder.image_last.setImageResource(R.drawable.centre_nomal);
		}
		//下载状态
		if(itemBean.getIsDowning()==1){
			// isDowning 1 means a download is in progress. The else branch clears the text so a
			// recycled row does not keep another item's percentage.
			holder.image_downloadBtn.setBackgroundResource(R.drawable.image_download_btn_bg_ing);
			holder.tv_downloadSize.setVisibility(View.VISIBLE);
		}else{
			holder.image_downloadBtn.setBackgroundResource(R.drawable.image_download_btn_bg);
			holder.tv_downloadSize.setVisibility(View.GONE);
			holder.tv_downloadSize.setText("");
		}
		
		// A final copy for the anonymous listener. A new listener replaces the old one on every
		// bind.
		final ViewHolder itemHolder = holder;
		holder.view_item_fram.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String title = "";
				// Even when the topic is marked complete, both package directories must exist and
				// be non-empty. If either check fails, only the missing package is downloaded
				// again.
				if(itemBean.isDowningComplete()){
					//听力包下载完成，文件齐全时直接进入详情页面
					double dictationDirSize = FileUtils.getSize(new File(Configs.local_path+"/dictation/"+itemBean.getId()));//听力包大小
					if(FileUtils.isFileExist("pelsato/kaotuofu2.0/dictation/"+itemBean.getId()) && dictationDirSize>0){
						double topictrainDirSize = FileUtils.getSize(new File(Configs.local_path+"/topictrain/"+itemBean.getId()));//试题包大小
						if(FileUtils.isFileExist("pelsato/kaotuofu2.0/topictrain/"+itemBean.getId()) && topictrainDirSize>0){
							String order_index = itemBean.getOrder_index();
							if(order_index.length()<2)order_index = "0"+order_index;
							String section = itemBean.getSection();
							// Takes the first and last character of the section: order "7" with
							// section "Lecture 3" gives "TPO-07-L3". The section must have at
							// least one character.
							title = "TPO-"+order_index+"-"+section.substring(0, 1)+section.substring(section.length()-1);
						
							HearingListDBManager hearDB = HearingListDBManager.getInstance(context);
							// The category title is added only when at least two names come back,
							// joined with a middle dot.
							String[] feiLei = hearDB.getFeiLei(context, itemBean.getCate_type(), itemBean.getCate_sec());
							Intent in = new Intent(context,ReadyPageActivity.class);
							in.putExtra("flag", 0);
							in.putExtra("title", title);//标题，TPO
							in.putExtra("en_title", itemBean.getTitle());//英文标题
							in.putExtra("ch_title", itemBean.getTitle_cn());//中文标题
							in.putExtra("qid", itemBean.getId()+"");//文件id
							in.putExtra("dictation_type", "1");//tpo资料标记
							in.putExtra("cate_level", itemBean.getCate_level());
							if(feiLei!=null && feiLei.length >1)
								in.putExtra("fenlei_title", feiLei[0]+"·"+feiLei[1]);//听力分类标题
							context.startActivity(in);
						}else if(itemBean.getIsDowning()!=1){//下载试题文件
							itemBean.setIsDowning(1);
							String pathUrl = "https://img.cdn.example/toefl/zip/listenquestionzip/"+itemBean.getId()+".zip";
							// No start call is made here. The Controler is only given this adapter
							// as its callback and a tag that matches the strings that onProgress
							// and onUpdateComplete branch on.
							Controler controlerT = new Controler(context, pathUrl,
								Configs.hear_topictrain_path, itemBean.getId()+".zip", Configs.DOWNLOAD_NET, QUES_ID, itemHolder.item_linear_download, position, adapter);
							controlerT.setNetCallBack(adapter);
							controlerT.setTagType("topictrain");
						}
					}else if(itemBean.getIsDowning()!=1){//下载听力文件
						// Flags the item before creating the download, which is the same guard as
						// the question-package branch.
						itemBean.setIsDowning(1);
						String pathUrl = "https://img.cdn.example/toefl/zip/listenaudiozip/"+itemBean.getId()+".zip";
						Controler controlerD = new Controler(context, pathUrl,
								Configs.hear_path, itemBean.getId()+".zip", Configs.DOWNLOAD_NET, QUES_ID, itemHolder.item_linear_download, position, adapter);
						controlerD.setNetCallBack(adapter);
						controlerD.setTagType("dictation");
					}
				}else{
					if(itemBean.getIsDowning()!=1){
						// The button changes at once, before any progress arrives, and the flag is
						// set first so a second click does nothing.
						itemHolder.image_downloadBtn.setBackgroundResource(R.drawable.image_download_btn_bg_ing);
						
						itemBean.setIsDowning(1);
						
						//判断 听力包和试题包是否下载完成
						if(!itemBean.isTopictrainComplete()){//如果试题包没下载完成
							// Both package downloads may start from this one click. Each one
							// reports progress under its own tag.
							String pathUrl = "https://img.cdn.example/toefl/zip/listenquestionzip/"+itemBean.getId()+".zip";
							Controler controlerT = new Controler(context, pathUrl,
									Configs.hear_topictrain_path, itemBean.getId()+".zip", Configs.DOWNLOAD_NET, QUES_ID, itemHolder.item_linear_download, position, adapter);
							controlerT.setNetCallBack(adapter);
							controlerT.setTagType("topictrain");
						}
						
						if(!itemBean.isDictationComplete()){//听力包没下载完成
							String pathUrl = "https://img.cdn.example/toefl/zip/listenaudiozip/"+itemBean.getId()+".zip";
							Controler controlerD = new Controler(context, pathUrl,
									Configs.hear_path, itemBean.getId()+".zip", Configs.DOWNLOAD_NET, QUES_ID, itemHolder.item_linear_download, position, adapter);
							controlerD.setNetCallBack(adapter);
							controlerD.setTagType("dictation");
						}
					}
				}
			}
		});
		return convertView;
	}
	
	/**
	 * Caches the child views found once per inflated row so getView does not search for them again
	 * on each bind.
	 */
	class ViewHolder {
		TextView hearing_top_txt;//第一个item的上面一行文字
		View devier_line;//每个item上面的分割线
		ImageView image_last;
		RelativeLayout view_item_fram;
		ImageView image_downloadBtn;//右边的下载按钮
		TextView tv_tpo_item_title;//第一排的标题
		TextView tv_downloadSize;//下载进度
		LinearLayout item_linear_download;
		
		LinearLayout item_linear_zuotiResult;
		TextView tv_tpo_item;//底部文字
		//做题结果
		TextView tv_zuotinum;//做题
		TextView tv_zuotiResult;//正确后面的文字
	}

	@Override
	public void onUpdateComplete(int requestId, View view,int position,String tag,String result) {
		// Only the "net_complete" result counts. The topic becomes complete once both package
		// flags are true. No redraw is requested here, so the row changes at the next getView or
		// through onProgress.
		if(result.equals("net_complete")){
			if(tag.equals("topictrain"))
				dataList.get(position).setTopictrainComplete(true);
			else if(tag.equals("dictation"))
				dataList.get(position).setDictationComplete(true);
			if(dataList.get(position).isTopictrainComplete() && dataList.get(position).isDictationComplete()){
				dataList.get(position).setIsDowning(0);//（未在下载0，下载中1）
				dataList.get(position).setDowningComplete(true);
			}
		}
	}
	
	@Override
	public void onProgress(int requestId,View view, int position, String tag, long bytesWritten, long totalSize) {
		// Progress is measured across both packages. With allSize 10,000,000, 3,000,000 audio
		// bytes already stored and a question callback reporting 1,000,000, the fraction is 0.4
		// and percent is 40.
		double percent = 0;
		double fraction = 0;
		double allSize = dataList.get(position).getAllSize();
		if(tag.equals("topictrain")){
			// totalSize is stored before the fallback below reads it, so the package reporting now
			// always counts toward the divisor.
			dataList.get(position).setTopictrainfileSize(totalSize+"");
			dataList.get(position).setTopictrainUpdateIng(bytesWritten);
			if(allSize!=0)
				fraction= (dataList.get(position).getDicatationUpdateIng() + bytesWritten)/allSize;
			else{
				// Used when allSize was never set, because onCallback sets it only while the row
				// is visible. Empty sizes count as 0 bytes.
				String dictationSize = dataList.get(position).getDictationfileSize();
				String toptrainSize = dataList.get(position).getTopictrainfileSize();
				if(TextUtils.isEmpty(dictationSize))dictationSize="0";
				if(TextUtils.isEmpty(toptrainSize))toptrainSize="0";
				double dictationSizeDouble = Double.parseDouble(dictationSize);
				double toptrainSizeDouble = Double.parseDouble(toptrainSize);
				double d = bytesWritten;
				try{
				fraction= (dataList.get(position).getDicatationUpdateIng() + d)/(dictationSizeDouble+toptrainSizeDouble);
				}catch(Exception e){
					
				}
			}
			// Math.round yields a whole number, but percent is a double, so the text reads like
			// "50.0%".
			percent=Math.round(100*fraction);
		}else if(tag.equals("dictation")){
			// Mirrors the question branch, with the roles of the two byte counters swapped.
			dataList.get(position).setDictationfileSize(totalSize+"");
			dataList.get(position).setDicatationUpdateIng(bytesWritten);
			if(allSize!=0)
				fraction= (dataList.get(position).getTopictrainUpdateIng() + bytesWritten)/allSize;
			else{
				String dictationSize = dataList.get(position).getDictationfileSize();
				String toptrainSize = dataList.get(position).getTopictrainfileSize();
				if(TextUtils.isEmpty(dictationSize))dictationSize="0";
				if(TextUtils.isEmpty(toptrainSize))toptrainSize="0";
				double dictationSizeDouble = Double.parseDouble(dictationSize);
				double toptrainSizeDouble = Double.parseDouble(toptrainSize);
				double d = bytesWritten;
				try{
				fraction= (dataList.get(position).getTopictrainUpdateIng() + d)/(dictationSizeDouble+toptrainSizeDouble);
				}catch(Exception e){
					
				}
			}
			percent=Math.round(100*fraction);
		}
		// Only an on-screen row is changed directly. Rows off screen pick up the bean's state when
		// getView runs for them again.
		final int firstVisibleIndex = listView.getFirstVisiblePosition();
		final int lastVisibleIndex = listView.getLastVisiblePosition();
		if(position>=firstVisibleIndex && position<=lastVisibleIndex){
			View nowV = listView.getChildAt(position - firstVisibleIndex);
			View nowV2 = nowV.findViewById(R.id.item_linear_download);
			// Skips the write if the row has since been recycled to show another position.
			if(Integer.valueOf(position).equals(nowV2.getTag())){
				TextView tv_downloadSize = (TextView)nowV.findViewById(R.id.tv_downloadSize);
				tv_downloadSize.setVisibility(View.VISIBLE);
				tv_downloadSize.setText(percent+"%");
				// Reaching 100 marks the topic complete and hides the download area, separately
				// from onUpdateComplete.
				if(percent==100){
					dataList.get(position).setIsDowning(0);
					dataList.get(position).setDowningComplete(true);
					nowV2.setVisibility(View.GONE);
					TextView tv_tpo_item = (TextView) nowV.findViewById(R.id.tv_tpo_item);
					tv_tpo_item.setText("精听次数: "+dataList.get(position).getDictation_total());
				}
			}
		}
	}

	/**
	 * Checks the network first and shows a toast when offline. Otherwise it queues a GetFileSize
	 * task whose result comes back through onCallback with the given requestId.
	 */
	private void GetDitationSize(int id, int requestId, int position) {
		if(!CommonUtils.isNetWorkConnected(context))
			Toast.makeText(context, "暂无网络，请先连接网络！", Toast.LENGTH_SHORT).show();
		else{
			getFileSize = new GetFileSize(context, requestId, position,this);
			// On SERIAL_EXECUTOR, size requests from every row run one after another.
			getFileSize.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, 
					new String[]{"https://img.cdn.example/toefl/zip/listenaudiozip/"+id+".zip"});
		}
	}
	/**
	 * The same as GetDitationSize, but for the question package.
	 */
	private void GetToptrainSize(int id, int requestId, int position){
		if(!CommonUtils.isNetWorkConnected(context))
			Toast.makeText(context, "暂无网络，请先连接网络！", Toast.LENGTH_SHORT).show();
		else{
			getFileSize = new GetFileSize(context, requestId, position,this);
			getFileSize.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, 
					new String[]{"https://img.cdn.example/toefl/zip/listenquestionzip/"+id+".zip"});
		}
	}
	
	@Override
	public void onCallback(int requestId, View view,int downPosition ,String result) {
		switch (requestId) {
		case GETSIZE://听力包的大小
			// The size is stored before the visibility check, so an off-screen row still keeps its
			// audio size for the fallback in onProgress.
			dataList.get(downPosition).setDictationfileSize(result);
			synchronized(this){
				final int firstVisibleIndex = listView.getFirstVisiblePosition();
				final int lastVisibleIndex = listView.getLastVisiblePosition();
				if(downPosition>=firstVisibleIndex && downPosition<=lastVisibleIndex){
					View v = listView.getChildAt(downPosition - firstVisibleIndex);
					if(v!=null){
					String topSize = dataList.get(downPosition).getTopictrainfileSize();
					if(TextUtils.isEmpty(topSize))topSize="0";
					// Both strings must parse as numbers. A missing question size counts as 0.
					double d = Double.parseDouble(result)+Double.parseDouble(topSize);
					dataList.get(downPosition).setAllSize(d);
					// Bytes to megabytes, rounded to one decimal: 5,400,000 bytes is 5.1498, then
					// 51.498 is rounded to 51, which gives 5.1.
					double size_M = d/1024/1024;
					size_M=Math.round(10*size_M)/10d;

					TextView tv = (TextView) v.findViewById(R.id.tv_tpo_item);
					tv.setText("未下载"+size_M+"Mb");
					}
				}
			}
			break;
		// Mirrors GETSIZE for the question package, adding the stored audio size to the total.
		case TOP_TRAIN_GETSIZE:
			dataList.get(downPosition).setTopictrainfileSize(result);
				
			synchronized(this){
				final int firstVisibleIndex = listView.getFirstVisiblePosition();
				final int lastVisibleIndex = listView.getLastVisiblePosition();
				if(downPosition>=firstVisibleIndex && downPosition<=lastVisibleIndex){
					View v = listView.getChildAt(downPosition - firstVisibleIndex);
					if(v!=null){
					String dicSize = dataList.get(downPosition).getDictationfileSize();
					if(TextUtils.isEmpty(dicSize))dicSize="0";
					double d = Double.parseDouble(result)+Double.parseDouble(dicSize);
					dataList.get(downPosition).setAllSize(d);
					double size_M = d/1024/1024;
					size_M=Math.round(10*size_M)/10d;
					TextView tv = (TextView) v.findViewById(R.id.tv_tpo_item);
					tv.setText("未下载"+size_M+"Mb");
					}
				}
			}
			break;
		default: break;
		}
	}

	@Override
	public void onFailCallback(int requestId, View view, int position, String result) {
		// Only the flag is cleared, so the row can be clicked again. The button background goes
		// back at the next getView.
		switch (requestId) {
		case QUES_ID:
			dataList.get(position).setIsDowning(0);
			break;
		}
	}

}
