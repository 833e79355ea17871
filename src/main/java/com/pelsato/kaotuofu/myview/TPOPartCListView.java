/*
 * Builds one row per practice item inside a given LinearLayout, then opens or downloads each
 * item's audio package. Each list entry is a ";"-separated record whose first field is the
 * question id. Rows are keyed by list position in the four view maps and canClick_map, so click
 * handlers, downloadAll and the download tasks all reach the same row. The constructor loads the
 * local file names and the user's finished records, and setView uses them to pick each row's
 * icons. Tapping a row either opens DoDictationActivity or starts a DownFileTask, while
 * downloadAll queues every missing row and steps through that queue with the handler.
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

public class TPOPartCListView {
    	
	ShareUtils su;
	LayoutInflater inflater;
    List<String> list;
    List<DictationRecordEntity> drelist_listen;
    /**
     * Maps row index to that row's clickable container; the three maps below hold the row's
     * progress text, download icon and finished icon under the same index.
     */
    Map<Integer, View> view_item_map=new HashMap<Integer, View>();
    Map<Integer, View> view_progress_map=new HashMap<Integer, View>();
	Map<Integer, View> view_download_map=new HashMap<Integer, View>();
	Map<Integer, View> view_result_over_map=new HashMap<Integer, View>();
	/**
	 * Per-row click gate: set to false when a download for that row starts, so further taps on it
	 * are ignored; the map is also handed to each DownFileTask.
	 */
	Map<Integer, Boolean> canClick_map=new HashMap<Integer, Boolean>();
	MyDBManager mdb;
	Context context;
	List<String> filelist;
	String kind_partC,TPOId_part_c_list;
	/**
	 * Only the most recently started task; downFileTask_list keeps every started task so
	 * cancleDownload can reach them all.
	 */
	DownFileTask downFileTask;
	List<DownFileTask> downFileTask_list=new ArrayList<DownFileTask>();
	public TPOPartCListView(Context context,List<String> list,String kind_partC,String TPOId_part_c_list){
		this.context=context;
		this.list=list;
		this.kind_partC=kind_partC;
		this.TPOId_part_c_list=TPOId_part_c_list;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mdb=new MyDBManager(context);
		su=new ShareUtils(context);
		// Must run before setView, which reads filelist and drelist_listen without null checks.
		getCardData();
	}
	
	public void getCardData() {
		filelist = Utils.getSDFileName(Configs.local_path+"/dictation/");
		// Loads type=1 records for the stored user id, using 0 when none is saved.
		drelist_listen=mdb.query_listenRecord("select * from dictation_log where type=1 and uid="+su.getInt("userid", 0));
	}
	
	public void setView(LinearLayout linear){
		for(int i=0;i<list.size();i++){
			final int view_i=i;
			canClick_map.put(i, true);
			View view=inflater.inflate(R.layout.tpo_partc_threepage_item, null);
			RelativeLayout view_item = (RelativeLayout) view.findViewById(R.id.view_item);
			view_item_map.put(i, view_item);
			TextView tv_tpo_item_num = (TextView) view.findViewById(R.id.tv_tpo_item_num);
			TextView tv_tpo_item_title = (TextView) view.findViewById(R.id.tv_tpo_item_title);
			TextView tv_tpo_item = (TextView) view.findViewById(R.id.tv_tpo_item);
			ImageView btn_download = (ImageView) view.findViewById(R.id.btn_download);
			ImageView iv_practice_result_over = (ImageView) view.findViewById(R.id.iv_practice_result_over);
			view_download_map.put(i, btn_download);
			TextView tv_download_progress=(TextView)view.findViewById(R.id.tv_download_progress);
			view_progress_map.put(i, tv_download_progress);

			
			TextView tv_practice_result=(TextView)view.findViewById(R.id.tv_practice_result);
			view_result_over_map.put(i, iv_practice_result_over);
			// Every entry needs at least four fields: field 3 goes to tv_tpo_item, field 2 is the
			// title and field 1 the item number.
			String title_c=StringUtil.getListFromString(list.get(i), ";").get(3);
			String title_en=StringUtil.getListFromString(list.get(i), ";").get(2);
			String title_1=StringUtil.getListFromString(list.get(i), ";").get(1);
			tv_tpo_item_num.setText(title_1);
			// Titles longer than 22 characters are cut, e.g. a 30-character title shows its first
			// 22 characters followed by " · · ·".
			if(title_en.length()>22){
				String title_short = title_en.substring(0, 22) + " · · ·";
				tv_tpo_item_title.setText(title_short);
			}else{
				tv_tpo_item_title.setText(title_en);
			}
			tv_tpo_item.setText(title_c);
			
			// A record whose qid matches field 0 shows the finished icon and breaks, so later
			// records cannot overwrite it. Each non-matching record resets the row and shows the
			// download icon only when the qid is not among the local file names.
			if(drelist_listen.size()>0){
				for(int m=0;m<drelist_listen.size();m++){
					if(drelist_listen.get(m).getQid().equals(StringUtil.getListFromString(list.get(i), ";").get(0))){
						tv_practice_result.setVisibility(View.GONE);
						iv_practice_result_over.setVisibility(View.VISIBLE);
						btn_download.setVisibility(View.GONE);
						tv_download_progress.setVisibility(View.GONE);
						break;
					}else{
						tv_practice_result.setVisibility(View.GONE);
						iv_practice_result_over.setVisibility(View.GONE);
						if (filelist.contains(StringUtil.getListFromString(list.get(i), ";").get(0))) {
							btn_download.setVisibility(View.GONE);
							tv_download_progress.setVisibility(View.GONE);
						} else {
							btn_download.setVisibility(View.VISIBLE);
							tv_download_progress.setVisibility(View.GONE);
						}
					}
				}
			}else{
				tv_practice_result.setVisibility(View.GONE);
				iv_practice_result_over.setVisibility(View.GONE);
				if(filelist.contains(StringUtil.getListFromString(list.get(i), ";").get(0))){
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
					// Unboxing is safe here because setView put an entry for every row index.
					if(canClick_map.get(view_i)){
						List<String> qidlist;
						String qid,title_1;
						// For kind "1" the qid and qid list come from the built-in catalog by row
						// position, so row i must line up with catalog entry i; the title number
						// still comes from list.
						if(kind_partC.equals("1")){
							// Built-in catalog, entries "qid;number;English title;Chinese title" separated by "|"
							String CMain="2091;1;One On One Tutor;一对一辅导|168;2;Insurance;保险|2092;3;Walking On The Moon And On Mars;漫步在月球与火星上|206;4;Everglades;沼泽地|2093;5;Space Suit;太空服|2094;6;Twyla Tharp's Rock Ballet;撒普的摇滚芭蕾|209;7;Baby Hypothesis;婴儿假说|2095;8;Monticello;蒙蒂塞洛|211;9;Agenda;议程|2096;10;Thatching;茅屋|213;11;Coffee;咖啡|214;12;Photography;摄影|215;13;James Polk;詹姆斯·波尔克|2097;14;Balloon Voyage;热气球之旅|217;15;Earth's Interior;地球内部|2098;16;Main Elements Of Voice;语音的主要元素|219;17;Mail Delivery;邮件传递|220;18;Astronomers;天文学家|2099;19;Workbook Introduction;工作薄简介|222;20;Trouble Sleeping;睡眠问题|2100;21;Private Transportation;私人运输|2101;22;Household Pests;家庭害虫|225;23;Research Paper;研究论文|226;24;The Painter Grant Wood;画家格兰特·伍德|227;25;Pattern Books For Building Hosuse;房屋建设的模板书|228;26;Rainbow;	彩虹|229;27;Summer Program;暑期课程|2102;28;Midterm Exam;期中考试|2103;29;Prehistoric People Of the Nevada Desert;内达华沙漠的史前人|2104;30;Environment For Fish;环境之于鱼类|233;31;Food Labels;食物标签|2105;32;Career In Airline;在航空公司的职业生涯|235;33;Climatic Shift;气候变化|236;34;Park Notice;园区公告|237;35;Molly Pitcher;莫莉军士|238;36;Children Interaction;儿童互动|239;37;Auk;海雀|2106;38;Minerals;矿物质|2107;39;Yellowstone;黄石公园|2108;40;Housing For Next Year;为下一年租房|243;41;Tyrannosaurus Rex;霸王龙|244;42;Workplace Technology;职场技巧|245;43;Watches And Clocks;钟表|2109;44;Electric Fish;电鱼|247;45;History Of Dance;舞蹈史|248;46;Fossil Fuels;化石燃料|249;47;Ceramics Workshop;陶瓷车间|250;48;Hypersomniacs;嗜睡|2110;49;Recalculate The Elevation Of Mt. Everest;重新计算珠穆朗玛峰的高度|252;50;Mouse;老鼠|2111;51;Congressional Aides;国会助手|254;52;Earthquake;地震|255;53;Lois Weber;路易斯·韦伯|2112;54;Homo Erectus;直立人|257;55;The Short Story;短篇小说|258;56;The Sediment On The Ocean Floor;海底沉积物|2113;57;Comics In The 1950's;1950年的漫画|2114;58;Log Structures;木结构|2115;59;The Old Canada Road;旧加拿大道|262;60;Classification Of Trees;树木的分类|2116;61;Coin Collection;收集硬币|2117;62;Wasp;黄蜂|2118;63;Farmers' Life;农民生活|2119;64;Spider;蜘蛛|2120;65;Magazines;杂志|2121;66;Folk Art;民间艺术|2122;67;The Women's Studies Program;妇女研究项目|2123;68;Frank Lloyd Wright;弗兰克·劳埃德·赖特|271;69;Small-Business Management;小企业管理|272;70;Shaker Furniture Design;沙克式家具设计|2124;71;Gas Hydrate;天然气水化物|2125;72;Cariboo Gold Rush;卡里布淘金|275;73;The Great Plains;大平原|276;74;Moods;情绪|2126;75;New Words;新词|2127;76;Sleep;睡觉|2128;77;Naphtha;石脑油|280;78;Charles Csuri;查理斯·苏黎|2129;79;Kangaroo ;袋鼠|282;80;The Ten Kilometer Run;十公里长跑|2130;81;Hiram Powers;希伦·鲍尔斯|284;82;Frogs;青蛙|285;83;Soap;肥皂|286;84;Tornado ;龙卷风|287;85;Human Language;人类语言|2131;86;Opening Hours Of The Student Center ;学生中心的开放时间|2132;87;Radio;广播|290;88;Train In The US;美国境内的火车|291;89;Eastern Woodland Indian;	东部林地的印第安人|292;90;Migration Patterns Of Birds;鸟类的迁徙模式|293;91;Adding Grains In Diet;增加谷物饮食|294;92;Mary Walker;玛丽·沃克|2133;93;Placebos;安慰剂";
							List<String> list = StringUtil.getListFromString(CMain, "|");
							qidlist = new ArrayList<String>();
							for(int m=0;m<list.size();m++){
								qidlist.add(StringUtil.getListFromString(list.get(m), ";").get(0));
							}
							qid=StringUtil.getListFromString(list.get(view_i), ";").get(0);
							title_1=StringUtil.getListFromString(list.get(view_i), ";").get(1);
						}else{
							// Otherwise TPOId_part_c_list holds "|"-separated ids, and the row
							// index picks the id.
							qidlist=StringUtil.getListFromString(TPOId_part_c_list, "|");
							qid=StringUtil.getListFromString(TPOId_part_c_list, "|").get(view_i);
							title_1=StringUtil.getListFromString(list.get(view_i), ";").get(1);
						}
						double sizeMb=FileUtils.getSize(new File(Configs.local_path+"/dictation/"+qid));
						// The package counts as present only if it exists and its size is above
						// zero, so an empty leftover leads to a fresh download.
						if(FileUtils.isFileExist("pelsato/kaotuofu2.0/dictation/"+qid) && sizeMb>0){
							HashMap<String, String> map = new HashMap<String, String>();  
							map.put("type", "PARTC");
							MobclickAgent.onEvent(context, "doDictation", map);
							MobclickAgent.onEvent(context, "dictationType", map);
							Intent in=new Intent(context,DoDictationActivity.class);
							in.putExtra("title", "精选老托 "+title_1);
							in.putExtra("qid", qid);
							in.putStringArrayListExtra("qidlist", (ArrayList<String>) qidlist);
							in.putExtra("dictation_type", "2");
							context.startActivity(in);
						}else{
							// Removes any leftover partial content before downloading again.
							File f=new File(Configs.local_path+"/dictation/"+qid);
							if(f.exists()){
								FileUtils.RecursionDeleteFile(f);
							}
							view_result_over_map.get(view_i).setVisibility(View.GONE);
							view_download_map.get(view_i).setVisibility(View.GONE);
							view_progress_map.get(view_i).setVisibility(View.VISIBLE);
							// Blocks further taps on this row while its download runs.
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
		for(int i=0;i<list.size();i++){
			String qid=StringUtil.getListFromString(list.get(i), ";").get(0);
			// Rows whose package is missing are disabled, switched to the progress view and queued
			// by row index.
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
	
	/**
	 * Position inside int_pos_list of the row currently being handled.
	 */
	int down_i=0;
	List<Integer> int_pos_list=new ArrayList<Integer>();
	private void download_next(){
		String qid=StringUtil.getListFromString(list.get(int_pos_list.get(down_i)), ";").get(0);
		// A row already on disk is skipped by posting message 0 at once; the queue moves to the
		// next row only when message 0 reaches handle.
		if(!FileUtils.isFileExist("pelsato/kaotuofu2.0/dictation/"+qid)){
			DownLoad(qid,int_pos_list.get(down_i));
		}else{
			handle.sendEmptyMessage(0);
		}
	}
	
	/**
	 * The no-argument Handler binds to the Looper of the thread that creates this object, so the
	 * object must be built on a thread with a Looper.
	 */
	Handler handle =new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				// Advances only while entries remain; with three queued rows down_i goes 0, 1, 2,
				// and a message at 2 stops the chain.
				if(down_i<int_pos_list.size()-1){
					down_i+=1;
					download_next();
				}
				break;
			default:
				break;
			}
	};
	};
	
	private void DownLoad(String id,int position){
		// Saves id.zip into the dictation folder and gives the task this row's progress view, its
		// index, the click gate map and the handler.
		downFileTask=new DownFileTask(Configs.local_path+"/dictation", id+".zip", view_progress_map.get(position), position,canClick_map,handle);
		downFileTask_list.add(downFileTask);
		// THREAD_POOL_EXECUTOR lets several row downloads run at the same time rather than on
		// AsyncTask's default serial executor.
		downFileTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "http://media.example/toefl/zip/listenaudiozip/"+id+".zip");
	}
	
	public void cancleDownload(){
		for(DownFileTask task:downFileTask_list){
			// Finished tasks are skipped; running ones get the task's own cancel call with false
			// and then AsyncTask.cancel(true), which may interrupt the worker thread.
			if(task.getStatus()!= AsyncTask.Status.FINISHED){
				task.cancleTask(false);
				task.cancel(true);
			}
		}
		// Drops all task references, including finished ones, so a later cancel only sees newly
		// started downloads.
		downFileTask_list.clear();
	}

}
