/*
 * Builds the rows of a listening dictation list in a LinearLayout and controls each row's download
 * or practice state. The constructor loads the names of the local dictation folders and the user's
 * listening records; setView then decides for each row whether to show a finished icon, a download
 * button or nothing. Tapping a row opens DoDictationActivity when its files are present, or starts
 * a download otherwise. downloadAll queues every missing row and fetches them one after another
 * through the handler. All per-row view maps and canClick_map use the row index as their key and
 * are filled by setView, which has to run before downloadAll.
 */
package com.pelsato.kaotuofu.myview;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.activity.DoDictationActivity;
import com.pelsato.kaotuofu.db.MyDBManager;
import com.pelsato.kaotuofu.entity.DictationRecordEntity;
import com.pelsato.kaotuofu.entity.SSSListEntity;
import com.pelsato.kaotuofu.utils.Configs;
import com.pelsato.kaotuofu.utils.DownFileTask;
import com.pelsato.kaotuofu.utils.FileUtils;
import com.pelsato.kaotuofu.utils.ShareUtils;
import com.pelsato.kaotuofu.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SSSListView {
	Context context;
	LayoutInflater inflater;
	List<SSSListEntity> ssslist;
    Map<Integer,View> view_item_map=new HashMap<Integer,View>();  	
	
    Map<Integer,View> view_progress_map=new HashMap<Integer,View>(); 
	Map<Integer,View> view_download_map=new HashMap<Integer,View>(); 
    Map<Integer,View> view_result_over_map=new HashMap<Integer,View>(); 
    /**
     * false while a row is downloading, so taps on it are ignored; the map is also given to each
     * DownFileTask.
     */
    Map<Integer,Boolean> canClick_map=new HashMap<Integer,Boolean>(); 
    MyDBManager mdb;
    List<DictationRecordEntity> drelist_listen;
    ShareUtils su;
    List<String> filelist;
	public SSSListView(Context context,List<SSSListEntity> ssslist) {
		this.context=context;
		this.ssslist=ssslist;
		inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mdb=new MyDBManager(context);
		su=new ShareUtils(context);
		getCardData();
	}
	public void getCardData(){
		 // The file names in the local dictation folder; a row counts as downloaded when this list
		 // contains its question id.
		 filelist = Utils.getSDFileName(Configs.local_path+"/dictation/");
		 

		// Listening records (type 1) of the user id kept in ShareUtils, with 0 used when none is
		// stored.
		drelist_listen=mdb.query_listenRecord("select * from dictation_log where type=1 and uid="+su.getInt("userid", 0));
	}
	
	public void setView(LinearLayout linear){
		for (int i = 0; i < ssslist.size(); i++) {
			final int view_i=i;
			canClick_map.put(i, true);
			final View view=inflater.inflate(R.layout.tpo_threepage_item, null);
			RelativeLayout view_item=(RelativeLayout) view.findViewById(R.id.view_item);
			view_item_map.put(i, view_item);
			
			final TextView tv_tpo_item_title=(TextView) view.findViewById(R.id.tv_tpo_item_title);
			TextView tv_tpo_item=(TextView) view.findViewById(R.id.tv_tpo_item);
			ImageView btn_download=(ImageView) view.findViewById(R.id.btn_download);
			ImageView iv_practice_result_over=(ImageView) view.findViewById(R.id.iv_practice_result_over);
			 
			TextView tv_download_progress=(TextView) view.findViewById(R.id.tv_download_progress);
			TextView tv_practice_result=(TextView) view.findViewById(R.id.tv_practice_result);
			
			 
			view_download_map.put(i, btn_download);
			view_progress_map.put(i, tv_download_progress);
			view_result_over_map.put(i, iv_practice_result_over);
			
			
			if(ssslist.get(i).getTitle().length()>22){
				// Example: a 30-character title shows its first 22 characters followed by " · ·
				// ·"; titles of 22 characters or fewer are shown whole.
				String title_short=ssslist.get(i).getTitle().substring(0, 22)+" · · ·";
				tv_tpo_item_title.setText(title_short);
			}else{
				tv_tpo_item_title.setText(ssslist.get(i).getTitle());
			}
			
			tv_tpo_item.setText(ssslist.get(i).getOrder_index());
			
			// A matching record shows the finished icon and ends the loop; each record that does
			// not match sets the download state from filelist, so the outcome depends on whether a
			// match comes before the loop ends.
			if(drelist_listen.size()>0){
				for (int m = 0; m < drelist_listen.size(); m++) {
					if(drelist_listen.get(m).getQid().equals(ssslist.get(i).getQuestion_id())){
						tv_practice_result.setVisibility(View.GONE);
						iv_practice_result_over.setVisibility(View.VISIBLE);
						btn_download.setVisibility(View.GONE);
						tv_download_progress.setVisibility(View.GONE);
						break;
					}else{
						tv_practice_result.setVisibility(View.GONE);
						iv_practice_result_over.setVisibility(View.GONE);
						if(filelist.contains(ssslist.get(i).getQuestion_id())){
							btn_download.setVisibility(View.GONE);
							tv_download_progress.setVisibility(View.GONE);
						}else{
							btn_download.setVisibility(View.VISIBLE);
							tv_download_progress.setVisibility(View.GONE);
						}
					}
				}
			}else{
				tv_practice_result.setVisibility(View.GONE);
				iv_practice_result_over.setVisibility(View.GONE);
				if(filelist.contains(ssslist.get(i).getQuestion_id())){
					btn_download.setVisibility(View.GONE);
					tv_download_progress.setVisibility(View.GONE);
				}else{
					btn_download.setVisibility(View.VISIBLE);
					tv_download_progress.setVisibility(View.GONE);
				}
			}
			
			view_item_map.get(i).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(canClick_map.get(view_i)){
						List<String> qidlist=new ArrayList<String>();
						
						// The full list of question ids goes to the activity along with the tapped
						// one.
						for (int j = 0; j < ssslist.size(); j++) {
							qidlist.add(ssslist.get(j).getQuestion_id());
						}
						
						String qid=ssslist.get(view_i).getQuestion_id();
						File file2=new File(Configs.local_path+"/dictation/"+qid);
						double sizeMb=FileUtils.getSize(file2);
						// Opens practice only if the entry exists and its size is above zero;
						// otherwise any leftover folder is removed and downloaded again.
						if(FileUtils.isFileExist("pelsato/kaotuofu2.0/dictation/"+qid) && sizeMb>0){
							HashMap<String, String> map = new HashMap<String, String>();  
						    map.put("type", "SSS");
						    MobclickAgent.onEvent(context, "doDictation", map);  
						    MobclickAgent.onEvent(context, "dictationType", map);
							Intent in=new Intent(context,DoDictationActivity.class);
							in.putExtra("title", ssslist.get(view_i).getOrder_index());
							// title and sss_date both carry the order index, and dictation_type
							// "3" marks this list type for DoDictationActivity.
							in.putExtra("sss_date", ssslist.get(view_i).getOrder_index());
							in.putExtra("qid", qid);
							in.putStringArrayListExtra("qidlist", (java.util.ArrayList<String>) qidlist);
							in.putExtra("dictation_type", "3");
							context.startActivity(in);
						}else{
							
							File f=new File(Configs.local_path+"/dictation/"+qid);
							if(f.exists()){
								FileUtils.RecursionDeleteFile(f);
							}
		
							view_result_over_map.get(view_i).setVisibility(View.GONE);
							view_download_map.get(view_i).setVisibility(View.GONE);
							view_progress_map.get(view_i).setVisibility(View.VISIBLE);
							
							// Locks the row so that repeated taps cannot start a second download
							// of the same question.
							canClick_map.put(view_i, false);
							DownLoad(qid,view_i);
							
						}
							
							
					}
					
					
				}
			});
			linear.addView(view);
		}
		
		
	}

	public void downloadAll(){
		
		for (int i = 0; i < ssslist.size(); i++) {
			String qid=ssslist.get(i).getQuestion_id();
			// Rows already present are skipped; each missing row shows progress, is locked and has
			// its index added to int_pos_list in row order.
			if(!FileUtils.isFileExist("pelsato/kaotuofu2.0/dictation/"+qid)){
				view_result_over_map.get(i).setVisibility(View.GONE);
				view_download_map.get(i).setVisibility(View.GONE);
				view_progress_map.get(i).setVisibility(View.VISIBLE);
				canClick_map.put(i, false);
				int_pos_list.add(i);
			}
		}
		
		if(int_pos_list.size()>0){
			download_next();	
		}
		
		
	}
	Handler handle=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				// Message 0 moves to the next queued row. Example: with int_pos_list [1, 4, 5],
				// down_i goes 0, 1, 2, fetching rows 1, 4 and 5, and stops once down_i equals size
				// - 1.
				if(down_i<int_pos_list.size()-1){
					down_i=down_i+1;
					download_next();
				}
				break;

			default:
				break;
			}
					
		};
	};
	
	/**
	 * Cursor into int_pos_list; it advances only through message 0.
	 */
	int down_i=0;
	List<Integer> int_pos_list=new ArrayList<Integer>();
	private void download_next(){
		
			String qid=ssslist.get(int_pos_list.get(down_i)).getQuestion_id();
			// A row that appeared on disk since it was queued is skipped by posting message 0
			// instead of downloading.
			if(FileUtils.isFileExist("pelsato/kaotuofu2.0/dictation/"+qid)){
				handle.sendEmptyMessage(0);
			}else{
				DownLoad(qid,int_pos_list.get(down_i));
			}
			
	}
	
	DownFileTask downFileTask;
	List<DownFileTask> downFileTask_list=new ArrayList<DownFileTask>();
	private void DownLoad(String id,int position){
		// The archive is saved as qid + ".zip" under the dictation folder; the task gets the row's
		// progress view, its index, the click-lock map and the handler.
		downFileTask=new DownFileTask(Configs.local_path+"/dictation", id+".zip", view_progress_map.get(position),position,canClick_map,handle);
		downFileTask_list.add(downFileTask);
		// Runs on the shared thread pool, so a download from a row tap can run at the same time as
		// the downloadAll chain.
		downFileTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,  
		         "http://files.example/toefl/zip/listenaudiozip/"+id+".zip");
	}
	
	
	
	/**
	 * Stops every task that has not finished, through both its own cancleTask(false) and
	 * AsyncTask.cancel(true), which interrupts its thread, and then forgets all tasks.
	 */
	public void cancleDownload(){
		for(DownFileTask task:downFileTask_list){
			if(task.getStatus()!=AsyncTask.Status.FINISHED){
				task.cancleTask(false);
				task.cancel(true);
			}
		}
		downFileTask_list.clear();
	}
	
	
	
}
