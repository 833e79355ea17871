/*
 * Adds one row per entry of list to a given LinearLayout, for one of three page kinds chosen by
 * type, and either starts practice or downloads the zip for each row's qid. The qids come from
 * id_list split on '|' and match list by index. getCardData loads local folder names and the
 * user's practice records, which setView uses to show a result, a finished mark or a download
 * button. Tapping a row opens DoQuestionReadyActivity or DoDictationActivity when the qid folder
 * exists and is non-empty; otherwise it deletes the folder and downloads it again. downloadAll
 * queues the missing rows and fetches them one after another through handle messages 0 and 2, and
 * cancleDownload cancels each started task that has not finished.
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
import com.pelsato.kaotuofu.activity.DoQuestionReadyActivity;
import com.pelsato.kaotuofu.db.MyDBManager;
import com.pelsato.kaotuofu.entity.DictationRecordEntity;
import com.pelsato.kaotuofu.entity.QuestionRecordEntity;
import com.pelsato.kaotuofu.utils.BackDownFileTask;
import com.pelsato.kaotuofu.utils.Configs;
import com.pelsato.kaotuofu.utils.DownFileTask;
import com.pelsato.kaotuofu.utils.FileUtils;
import com.pelsato.kaotuofu.utils.ShareUtils;
import com.pelsato.kaotuofu.utils.StringUtil;
import com.pelsato.kaotuofu.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * @Description 原文章、听译、听写界面
 * @提示：
 *	点击每章标题，未下载时开始下载，并显示进度 
 */
public class DialogOrLectureThreePage {
	Context context;
	LayoutInflater inflater;
	List<String> list,filelist;//传进来的列表,本地列表
	/**
	 * These maps are all keyed by row index and filled by setView, so downloadAll and the click
	 * handlers need setView to have run first.
	 */
	Map<Integer,View> view_item_map=new HashMap<>();	
	Map<Integer, View> view_progress_map = new HashMap<Integer, View>();//进度view
	Map<Integer, View> view_download_map = new HashMap<Integer, View>();//下载btn
	Map<Integer, View> view_result_map = new HashMap<Integer, View>();//听TPO数据 练习结果
	Map<Integer, View> view_result_over_map = new HashMap<Integer, View>();//听写完数据（未用听写结果)
	/**
	 * Set to false when a row's download starts so repeated taps are ignored; the map itself is
	 * handed to each DownFileTask.
	 */
	Map<Integer, Boolean> canClick_map = new HashMap<Integer, Boolean>();
			
	MyDBManager mdb;
	ShareUtils su;
	int type;// 1:原文章 2:听译 3:听写
	/**
	 * Split on '|', where entry i is the qid for row i of list.
	 */
	String id_list;// 页面id列表
	List<QuestionRecordEntity> qrelist;
	List<DictationRecordEntity> drelist_listen;// 听译记录
	String topic_dialog_title;	
	DownFileTask downFileTask;
	BackDownFileTask backDownFileTask;//后台下载用的
	/**
	 * Every started task is kept here so cancleDownload can reach it later.
	 */
	List<DownFileTask> downFileTasks=new ArrayList<>();
	List<BackDownFileTask> backDownFileTasks=new ArrayList<>();
	
	/**
	 * @param type 1文章 2听译 3听写
	 */
	public DialogOrLectureThreePage(Context context, List<String> list, int type,
			String TPOId_dialog_list,String topic_dialog_title) {
		this.context = context;
		this.list = list;
		this.type = type;
		this.id_list = TPOId_dialog_list;
		this.topic_dialog_title=topic_dialog_title;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mdb=new MyDBManager(context);
		su=new ShareUtils(context);
		// path must be set before getCardData lists files under it; the field initializer path=""
		// runs before this constructor body, so it does not overwrite this value.
		if(type==1){path="/topictrain";
		}else{path="/dictation";}
		getCardData();
	}

	String path="";//下载目录
	
	/**
	 * 获取原文章/听译/数据
	 */
	public void getCardData() {
		// filelist holds the entry names in the local folder for this page kind, and setView
		// checks qids against it.
		filelist=Utils.getSDFileName(Configs.local_path+path+"/");
		if (type == 1) {
			// Only types 1 and 2 load practice records here, each filtered by the stored userid,
			// which defaults to 0.
			qrelist = mdb.query_questionRecord("select * from learning_log where uid="+su.getInt("userid", 0));
		} else if (type == 2) {
			drelist_listen = mdb.query_listenRecord("select * from dictation_log where type=1 and uid="+su.getInt("userid", 0));
		}
	}
	
	/**
	 * 布局显示TPO三界面
	 */
	public void setView(LinearLayout linear)
	{
		for (int i = 0; i < list.size(); i++) {
			final int view_i=i;
			canClick_map.put(i, true);
			View view = inflater.inflate(R.layout.tpo_threepage_item, null);
			RelativeLayout view_item=(RelativeLayout) view.findViewById(R.id.view_item);
			view_item_map.put(i, view_item);
			ImageView btn_download=(ImageView) view.findViewById(R.id.btn_download);
			ImageView iv_practice_result_over=(ImageView) view.findViewById(R.id.iv_practice_result_over);
			TextView tv_download_progress=(TextView) view.findViewById(R.id.tv_download_progress);
			TextView tv_practice_result=(TextView) view.findViewById(R.id.tv_practice_result);
			TextView tv_tpo_item_title=(TextView) view.findViewById(R.id.tv_tpo_item_title);
			TextView tv_tpo_item=(TextView) view.findViewById(R.id.tv_tpo_item);
			view_download_map.put(i, btn_download);
			view_progress_map.put(i, tv_download_progress);
			view_result_map.put(i, tv_practice_result);
			view_result_over_map.put(i, iv_practice_result_over);
			// An entry with ';' is read as fields f0;f1;f2;f3: f3 becomes the title and "TPO-f1
			// f2" the subtitle. Titles longer than 22 characters are cut to their first 22
			// followed by dots.
			if (list.get(i).contains(";")) {
				tv_tpo_item.setVisibility(View.VISIBLE);
				String title=StringUtil.getListFromString(list.get(i), ";").get(3);
				if (title.length()>22) {
					String title_short=title.substring(0, 22)+" · · ·";
					tv_tpo_item_title.setText(title_short);
				}else {
					tv_tpo_item_title.setText(title);
				}
				String title_2=StringUtil.getListFromString(list.get(i), ";").get(1);
				String title_3=StringUtil.getListFromString(list.get(i), ";").get(2);
				tv_tpo_item.setText("TPO-" + title_2 + " " + title_3);
			} else {
				tv_tpo_item.setVisibility(View.GONE);
				tv_tpo_item_title.setText(list.get(i));
			}
			// Each record that does not match resets the download state, and a match shows the
			// result and breaks. After the loop the row therefore shows the matching record, or
			// the file state when no record matches.
			if (type==1) {
				if (qrelist.size() > 0) {
					for (int m = 0; m < qrelist.size(); m++) {
						if (qrelist.get(m).getQid().equals(StringUtil.getListFromString(id_list, "|").get(i))) {
							tv_practice_result.setVisibility(View.VISIBLE);
							tv_practice_result.setText("练习结果："+qrelist.get(m).getQuestion_result());
							btn_download.setVisibility(View.GONE);
							tv_download_progress.setVisibility(View.GONE);
							break;
						}else {
							tv_practice_result.setVisibility(View.GONE);
							// A qid already in filelist counts as downloaded, so no download
							// button is shown.
							if (filelist.contains(StringUtil.getListFromString(id_list, "|").get(i)))
							{
								btn_download.setVisibility(View.GONE);
								tv_download_progress.setVisibility(View.GONE);
							}else {
								btn_download.setVisibility(View.VISIBLE);
								tv_download_progress.setVisibility(View.GONE);
							}
						}
					}
				} else {
					tv_practice_result.setVisibility(View.GONE);
					if (filelist.contains(StringUtil.getListFromString(id_list, "|").get(i)))
					{
						btn_download.setVisibility(View.GONE);
						tv_download_progress.setVisibility(View.GONE);
					}else {
						btn_download.setVisibility(View.VISIBLE);
						tv_download_progress.setVisibility(View.GONE);
					}
				}
			} else {
				// Types 2 and 3 show the finished icon instead of a result text.
				if (drelist_listen.size() > 0) {
					for (int m = 0; m < drelist_listen.size(); m++) {
						if (drelist_listen.get(m).getQid().equals(StringUtil.getListFromString(id_list, "|").get(i))) {
							tv_practice_result.setVisibility(View.GONE);
							iv_practice_result_over.setVisibility(View.VISIBLE);
							btn_download.setVisibility(View.GONE);
							tv_download_progress.setVisibility(View.GONE);
							break;
						} else {
							tv_practice_result.setVisibility(View.GONE);
							iv_practice_result_over.setVisibility(View.GONE);
							if (filelist.contains(StringUtil.getListFromString(id_list, "|").get(i)))
							{
								btn_download.setVisibility(View.GONE);
								tv_download_progress.setVisibility(View.GONE);
							}else {
								btn_download.setVisibility(View.VISIBLE);
								tv_download_progress.setVisibility(View.GONE);
							}
						}
					}
				} else {
					tv_practice_result.setVisibility(View.GONE);
					iv_practice_result_over.setVisibility(View.GONE);
					if (filelist.contains(StringUtil.getListFromString(id_list, "|").get(i)))
					{
						btn_download.setVisibility(View.GONE);
						tv_download_progress.setVisibility(View.GONE);
					}else {
						btn_download.setVisibility(View.VISIBLE);
						tv_download_progress.setVisibility(View.GONE);
					}
				}
			}
			//点击图标，相关操作
			view_item_map.get(i).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// canClick_map is false while this row is downloading, so taps do nothing
					// until it is set back to true.
					if (canClick_map.get(view_i)) {
						String qid=StringUtil.getListFromString(id_list, "|").get(view_i);
						String title_2=StringUtil.getListFromString(list.get(view_i), ";").get(1);
						String title_3=StringUtil.getListFromString(list.get(view_i), ";").get(2);
						double sizeMb=FileUtils.getSize(new File(Configs.local_path+path+"/"+qid));
						// Counts as complete only if the qid folder exists and its size is above
						// zero; an empty leftover folder is treated as a failed download.
						if ((FileUtils.isFileExist("pelsato/kaotuofu2.0"+path+"/"+qid)&&sizeMb>0)) {
							//文件完整，可直接做题
							Intent in;
							if(type==1){
								in = new Intent(context,DoQuestionReadyActivity.class);
								in.putExtra("title", "TPO-" + title_2 + "-"+ Utils.p_title(title_3));
								in.putExtra("id_list", id_list);
							}else {//启动听写界面
								HashMap<String, String> map1=new HashMap<String,String>();
								map1.put("type", "TPO");
								MobclickAgent.onEvent(context, "doDictation", map1);
								MobclickAgent.onEvent(context, "dictationType", map1);
								in = new Intent(context,DoDictationActivity.class);
								in.putExtra("title", "TPO-" + title_2+" "+title_3);
								// The whole qid list is passed on, so DoDictationActivity receives
								// every qid on the page along with the one tapped.
								in.putStringArrayListExtra("qidlist",(ArrayList<String>)StringUtil.getListFromString(id_list, "|"));
								in.putExtra("dictation_type", "1");
							}
							in.putExtra("qid", qid);
							context.startActivity(in);
						}
						else {
							//重新下载
							File f=new File(Configs.local_path+path+"/"+qid);
							// Removes a partial folder so the new download starts from nothing.
							if (f.exists()) {//删除下不完整
								FileUtils.RecursionDeleteFile(f);
							}

							view_result_map.get(view_i).setVisibility(View.GONE);
							view_result_over_map.get(view_i).setVisibility(View.GONE);
							view_download_map.get(view_i).setVisibility(View.GONE);
							view_progress_map.get(view_i).setVisibility(View.VISIBLE);
							// Locks the row, then starts the main zip in path and the companion
							// zip in the other folder.
							canClick_map.put(view_i, false);
							DownLoad(qid, view_i);
							backDownLoad(qid);
						}

						

					}
				}
			});
			
			linear.addView(view);
		}
	}
	
	//下载全部	
	int down_i=0;
	/**
	 * down_i indexes into this queue of row positions.
	 */
	List<Integer> int_pos_list=new ArrayList<>();//待下载的位置
	/**
	 * Queues each row whose folder is missing into both the foreground queue and the background
	 * queue, and switches those rows to their progress view.
	 */
	public void downloadAll(){
		for (int i = 0; i < StringUtil.getListFromString(id_list, "|").size(); i++) {
			String qid = StringUtil.getListFromString(id_list, "|").get(i);
			if (!FileUtils.isFileExist("pelsato/kaotuofu2.0"+path+"/"+qid) ){
				view_result_map.get(i).setVisibility(View.GONE);
				view_result_over_map.get(i).setVisibility(View.GONE);
				view_download_map.get(i).setVisibility(View.GONE);
				view_progress_map.get(i).setVisibility(View.VISIBLE);
				canClick_map.put(i, false);
				int_pos_list.add(i);
				int_pos_list_1.add(i);
			}
		}
		// Only the first item starts here; each later one is chained from handle when the one
		// before it reports completion.
		if (int_pos_list.size()>0) {
			download_next();
		}
		if (int_pos_list_1.size()>0) {
			download_next_1();
		}
	}
	
	//下载下一个
	private void download_next(){
		// If the folder already exists, it sends message 0 at once so the chain moves on to the
		// next queued row.
		String qid=StringUtil.getListFromString(id_list,"|").get(int_pos_list.get(down_i));
		if (!FileUtils.isFileExist("pelsato/kaotuofu2.0"+path+"/"+qid)) {
			DownLoad(qid, int_pos_list.get(down_i));
		}else {
			handle.sendEmptyMessage(0);
		}
	}

	int down_i_1=0;
	List<Integer> int_pos_list_1=new ArrayList<>();//后台待下载的位置
	//下载下一个zip
	private void download_next_1(){
		String qid=StringUtil.getListFromString(id_list,"|").get(int_pos_list_1.get(down_i_1));
		// The companion folder is the opposite of path: /dictation/ for type 1 and /topictrain/
		// otherwise, matching backDownLoad.
		String dir=type==1?"/dictation/":"/topictrain/";
		if (FileUtils.isFileExist("pelsato/kaotuofu2.0"+dir+qid)) {
			handle.sendEmptyMessage(2);
		}else {
			backDownLoad(qid);
		}
	}
	
	/**
	 * Handler() binds to the Looper of the thread that builds this object, so the page must be
	 * created on a thread with a Looper. Messages 0 and 2 advance the two queues separately: with
	 * queue [1,4,6], down_i moves 0→1→2 on the first two messages and stops there.
	 */
	Handler handle=new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0://DownLoad（qid，i)下载回调处理
				if (down_i<int_pos_list.size()-1) {
					down_i++;
					download_next();
				}
	break;

			case 2://backDownLoad(String id)下载zip回调
				if (down_i_1<int_pos_list_1.size()-1) {
					down_i_1++;
					download_next_1();
				}
				break;
			}
		};
	};
	/**
	 * Saves qid.zip under local_path+path. The task gets the row's progress view, canClick_map and
	 * handle. The thread-pool executor lets it run alongside the background task.
	 */
	private void DownLoad(String qid,int p)
	{
		downFileTask = new DownFileTask(Configs.local_path+path, qid + ".zip",
				view_progress_map.get(p), p,
				canClick_map, handle);
		downFileTasks.add(downFileTask);
		if (type == 1) {//原文章
			downFileTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,//线程池，执行并行任务
					new String[] { "http://img.vendor.example/toefl/zip/listenquestionzip/"+qid+".zip"});
		}else {//听译/听写
			downFileTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,//线程池，执行并行任务
					new String[] { "http://img.vendor.example/toefl/zip/listenaudiozip/"+qid+".zip"});
		}
	}

	/**
	 * Fetches the other kind of zip for the same id, and skips the task when that folder already
	 * exists. Each task reports to handle with message 2.
	 */
	private void backDownLoad(String id)
	{
		if (type == 1) {
			if (!FileUtils.isFileExist("pelsato/kaotuofu2.0/dictation/"+id)) {
				backDownFileTask = new BackDownFileTask(Configs.local_path+"/dictation", id + ".zip",handle,2);//2为下载完调用
				backDownFileTasks.add(backDownFileTask);
				backDownFileTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,//线程池，执行并行任务
						new String[] { "http://img.vendor.example/toefl/zip/listenaudiozip/"+id+".zip"});	
			}
			
		}else {//听译/听写
			if (!FileUtils.isFileExist("pelsato/kaotuofu2.0/topictrain/"+id)) {
				backDownFileTask = new BackDownFileTask(Configs.local_path+"/topictrain", id + ".zip",handle,2);//2为下载完调用
				backDownFileTasks.add(backDownFileTask);
				backDownFileTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,//线程池，执行并行任务
						new String[] { "http://img.vendor.example/toefl/zip/listenquestionzip/"+id+".zip"});
			}
		}
	}
	
	/**停止下载*/
	public void cancleDownload(){
		// Only tasks not yet FINISHED are touched; each gets cancleTask(false) and then
		// cancel(true), which may interrupt its worker thread.
		for (DownFileTask t : downFileTasks) {
			if (t.getStatus()!=AsyncTask.Status.FINISHED) {
				t.cancleTask(false);
				t.cancel(true);
			}
		}
		for (BackDownFileTask t : backDownFileTasks) {
			if (t.getStatus()!=AsyncTask.Status.FINISHED) {
				t.cancleTask(false);
				t.cancel(true);
			}
		}
	}
}
