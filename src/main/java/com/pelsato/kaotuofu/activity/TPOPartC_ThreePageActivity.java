/*
 * Shows one topic's list of Part C listening items and how many of them the current user has
 * finished. onCreate reads the topic's "|"-separated id string from the intent extras and filters
 * a built-in catalog down to those ids with getTpoList. The filtered entries go to a
 * TPOPartCListView, which draws them into the layout and handles downloads. It counts completed
 * items from dictation_log rows for the stored user id. It also registers a receiver for "go_live"
 * broadcasts that can open a dialog, and onDestroy cancels downloads, unregisters that receiver
 * and dismisses any open dialog.
 */
package com.pelsato.kaotuofu.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsato.kaotuofu.BaseActivity;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.db.MyDBManager;
import com.pelsato.kaotuofu.entity.DictationRecordEntity;
import com.pelsato.kaotuofu.myview.TPOPartCListView;
import com.pelsato.kaotuofu.utils.ShareUtils;
import com.pelsato.kaotuofu.utils.StringUtil;
import com.pelsato.kaotuofu.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TPOPartC_ThreePageActivity extends BaseActivity {
	private TextView textview_title, tv_tpo_topic, tv_tpo_introduction;
	private ImageButton back_button;
	TPOPartCListView tpolistview;
	String TPOId_part_c_list, topic_part_c_title, TPO_part_c_part;
	/**
	 * Catalog entries picked by getTpoList, each kept as the raw "id;number;English title;Chinese
	 * title" string.
	 */
	List<String> tt_tileList = new ArrayList<String>();
	/**
	 * One-shot guard, so the download-all row starts downloadAll at most once for this screen.
	 */
	boolean download_flag = true;
	private LinearLayout ll_download_all;
	List<DictationRecordEntity> drelist_listen;
	MyDBManager mdb;
	Dialog dialog;
	BroadcastReceiver mReceiver;
	ShareUtils su;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tpo_threepage_main);
		su = new ShareUtils(this);
		mdb = new MyDBManager(this);
		// Loads this user's type-1 dictation records, using the user id saved in ShareUtils (0 if
		// none is saved), to count finished items below.
		drelist_listen = mdb.query_listenRecord("select * from dictation_log where type=1 and uid="+su.getInt("userid", 0));
		((LinearLayout)findViewById(R.id.linear_sss)).setVisibility(View.GONE);
		Bundle bundle = getIntent().getExtras();
		if(bundle!=null){
			TPOId_part_c_list = bundle.getString("TPOId_part_c_list");
			topic_part_c_title = bundle.getString("topic_part_c_title");
			TPO_part_c_part = bundle.getString("TPO_part_c_part");
		}
		tv_tpo_topic = (TextView)findViewById(R.id.tv_tpo_topic);
		tv_tpo_introduction = (TextView)findViewById(R.id.tv_tpo_introduction);
		textview_title = (TextView)findViewById(R.id.textview_title);
		back_button = (ImageButton)findViewById(R.id.back_button);
		ll_download_all = (LinearLayout)findViewById(R.id.ll_download_all);
		// Must run before the list view is built, because it fills tt_tileList, which is passed to
		// that view.
		getTpoList();
		LinearLayout tpo_threepage_linear = (LinearLayout)findViewById(R.id.tpo_threepage_linear);
		tpolistview = new TPOPartCListView(this,tt_tileList , "2",TPOId_part_c_list);
		tpolistview.setView(tpo_threepage_linear);
		tv_tpo_topic.setText(topic_part_c_title);
		// Counts records whose qid is one of this topic's ids. Two records for the same qid count
		// twice.
		int sum = 0;
		for(int j = 0;j<drelist_listen.size();j++){
			if(StringUtil.getListFromString(TPOId_part_c_list, "|").contains(drelist_listen.get(j).getQid())){
				sum++;
			}
		}
		// Builds the localized introduction text, with tt_tileList.size() as the total and sum as
		// the completed count.
		tv_tpo_introduction.setText("老托福的Part C部分类似现在新托福听力Lecture的缩减版本，我们选取了经典的93篇老托PartC材料，适合刚接触托福的同学学习。共"+tt_tileList.size()+"篇，已完成"+sum+"篇");
		
		textview_title.setText(topic_part_c_title);
		back_button.setOnClickListener(clickListener);
		ll_download_all.setOnClickListener(clickListener);
		// On each "go_live" broadcast, the receiver shows the dialog at most once per hour window
		// per day.
		mReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd");
				long time = System.currentTimeMillis();
				// mDate holds the day a dialog was last shown. On a new day, all four window flags
				// are reset to true so each window can fire again.
				if(!su.getString("mDate", "").equals(sdf.format(new Date(time)))){
					su.saveBoolean("toast_10", true);
					su.saveBoolean("toast_16", true);
					su.saveBoolean("toast_20", true);
					su.saveBoolean("toast_21", true);
				}
				// The else-if chain opens at most one dialog per broadcast. The first window that
				// Utils.doToast accepts for today and that has not fired yet is marked used. Today
				// is also stored in mDate.
				if(Utils.doToast(sdf.format(new Date(time))+" 10:00:00",sdf.format(new Date(time))+" 10:59:59")&&su.getBoolean("toast_10", true)){
					noteDialog();
					su.saveBoolean("toast_10", false);
					su.saveString("mDate",sdf.format(new Date(time)));
				}
				else if(Utils.doToast(sdf.format(new Date(time))+" 16:00:00",sdf.format(new Date(time))+" 16:59:59")&&su.getBoolean("toast_16", true)){
					noteDialog();
					su.saveBoolean("toast_16", false);
					su.saveString("mDate",sdf.format(new Date(time)));
				}
				else if(Utils.doToast(sdf.format(new Date(time))+" 20:00:00",sdf.format(new Date(time))+" 20:59:59")&&su.getBoolean("toast_20", true)){
					noteDialog();
					su.saveBoolean("toast_20", false);
					su.saveString("mDate",sdf.format(new Date(time)));
				}
				else if(Utils.doToast(sdf.format(new Date(time))+" 21:00:00",sdf.format(new Date(time))+" 21:59:59")&&su.getBoolean("toast_21", true)){
					noteDialog();
					su.saveBoolean("toast_21", false);
					su.saveString("mDate",sdf.format(new Date(time)));
				}
			}
		};
		// The receiver only reacts to the "go_live" action. It stays registered until onDestroy.
		IntentFilter intentFilter = new IntentFilter("go_live");
		this.registerReceiver(mReceiver, intentFilter);
		
		
	}
	
	/**
	 * A single listener handles both clickable views by comparing the clicked view with the stored
	 * fields.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v == back_button) {
				finish();
			}
			if(v == ll_download_all){
				if(download_flag){
					tpolistview.downloadAll();
					download_flag = false;
				}
				
			}
			
			
		}
	};

    /**
     * Filters the built-in catalog to the topic's ids.
     */
    private void getTpoList(){
    	List<String> id_list = StringUtil.getListFromString(TPOId_part_c_list, "|");
    	// Entries are separated by "|" and fields within an entry by ";". The first field is the
    	// id that is compared with the topic's id list.
    	String str = "2091;1;One On One Tutor;一对一辅导|168;2;Insurance;保险|2092;3;Walking On The Moon And On Mars;漫步在月球与火星上|206;4;Everglades;沼泽地|2093;5;Space Suit;太空服|2094;6;Twyla Tharp's Rock Ballet;撒普的摇滚芭蕾|209;7;Baby Hypothesis;婴儿假说|2095;8;Monticello;蒙蒂塞洛|211;9;Agenda;议程|2096;10;Thatching;茅屋|213;11;Coffee;咖啡|214;12;Photography;摄影|215;13;James Polk;詹姆斯·波尔克|2097;14;Balloon Voyage;热气球之旅|217;15;Earth's Interior;地球内部|2098;16;Main Elements Of Voice;语音的主要元素|219;17;Mail Delivery;邮件传递|220;18;Astronomers;天文学家|2099;19;Workbook Introduction;工作薄简介|222;20;Trouble Sleeping;睡眠问题|2100;21;Private Transportation;私人运输|2101;22;Household Pests;家庭害虫|225;23;Research Paper;研究论文|226;24;The Painter Grant Wood;画家格兰特·伍德|227;25;Pattern Books For Building Hosuse;房屋建设的模板书|228;26;Rainbow;\t彩虹|229;27;Summer Program;暑期课程|2102;28;Midterm Exam;期中考试|2103;29;Prehistoric People Of the Nevada Desert;内达华沙漠的史前人|2104;30;Environment For Fish;环境之于鱼类|233;31;Food Labels;食物标签|2105;32;Career In Airline;在航空公司的职业生涯|235;33;Climatic Shift;气候变化|236;34;Park Notice;园区公告|237;35;Molly Pitcher;莫莉军士|238;36;Children Interaction;儿童互动|239;37;Auk;海雀|2106;38;Minerals;矿物质|2107;39;Yellowstone;黄石公园|2108;40;Housing For Next Year;为下一年租房|243;41;Tyrannosaurus Rex;霸王龙|244;42;Workplace Technology;职场技巧|245;43;Watches And Clocks;钟表|2109;44;Electric Fish;电鱼|247;45;History Of Dance;舞蹈史|248;46;Fossil Fuels;化石燃料|249;47;Ceramics Workshop;陶瓷车间|250;48;Hypersomniacs;嗜睡|2110;49;Recalculate The Elevation Of Mt. Everest;重新计算珠穆朗玛峰的高度|252;50;Mouse;老鼠|2111;51;Congressional Aides;国会助手|254;52;Earthquake;地震|255;53;Lois Weber;路易斯·韦伯|2112;54;Homo Erectus;直立人|257;55;The Short Story;短篇小说|258;56;The Sediment On The Ocean Floor;海底沉积物|2113;57;Comics In The 1950's;1950年的漫画|2114;58;Log Structures;木结构|2115;59;The Old Canada Road;旧加拿大道|262;60;Classification Of Trees;树木的分类|2116;61;Coin Collection;收集硬币|2117;62;Wasp;黄蜂|2118;63;Farmers' Life;农民生活|2119;64;Spider;蜘蛛|2120;65;Magazines;杂志|2121;66;Folk Art;民间艺术|2122;67;The Women's Studies Program;妇女研究项目|2123;68;Frank Lloyd Wright;弗兰克·劳埃德·赖特|271;69;Small-Business Management;小企业管理|272;70;Shaker Furniture Design;沙克式家具设计|2124;71;Gas Hydrate;天然气水化物|2125;72;Cariboo Gold Rush;卡里布淘金|275;73;The Great Plains;大平原|276;74;Moods;情绪|2126;75;New Words;新词|2127;76;Sleep;睡觉|2128;77;Naphtha;石脑油|280;78;Charles Csuri;查理斯·苏黎|2129;79;Kangaroo ;袋鼠|282;80;The Ten Kilometer Run;十公里长跑|2130;81;Hiram Powers;希伦·鲍尔斯|284;82;Frogs;青蛙|285;83;Soap;肥皂|286;84;Tornado ;龙卷风|287;85;Human Language;人类语言|2131;86;Opening Hours Of The Student Center ;学生中心的开放时间|2132;87;Radio;广播|290;88;Train In The US;美国境内的火车|291;89;Eastern Woodland Indian;\t东部林地的印第安人|292;90;Migration Patterns Of Birds;鸟类的迁徙模式|293;91;Adding Grains In Diet;增加谷物饮食|294;92;Mary Walker;玛丽·沃克|2133;93;Placebos;安慰剂";
    	   List<String> title_list = StringUtil.getListFromString(str, "|");
    	   // keep the entries whose leading id appears in the id list, in id-list order
    	   for(int i = 0;i<id_list.size();i++){
    		   // Scans the whole catalog for each id. With ids "168|2091", the entry
    		   // "168;2;Insurance;…" is added first and then "2091;1;…". An id that is not in the
    		   // catalog adds nothing. A repeated id adds the same entry again.
    		   for(int j = 0;j<title_list.size();j++){
    			   String id = StringUtil.getListFromString(title_list.get(j),";").get(0);
    			   if(id_list.get(i).equals(id)){
    				   tt_tileList.add(title_list.get(j));
    				   // Stops at the first matching entry, so each id adds at most one entry.
    				   break;
    			   }
    		   }
    	   }
    } 
    @Override
    protected void onDestroy() {
    	// Stops any downloads the list view started before the activity goes away.
    	tpolistview.cancleDownload();
    	// The receiver is unregistered and nulled, so it cannot be unregistered twice.
    	if(mReceiver!=null){
    		unregisterReceiver(mReceiver);
    		mReceiver=null;
    	}
    	
    	// Dismissing a dialog that is still showing keeps it from outliving its activity.
    	if (dialog != null && dialog.isShowing()) {
    		dialog.dismiss();
    	}
    	super.onDestroy();
    }
    /**
     * Builds and shows the live-class prompt from quit_dialog. It stores the dialog in the dialog
     * field, where onDestroy can reach it.
     */
    private  void noteDialog(){
		View view =View.inflate(this, R.layout.quit_dialog, null);
		TextView tv_content = (TextView)view.findViewById(R.id.tv_content);
		TextView tv_quit = (TextView)view.findViewById(R.id.tv_quit);
		TextView tv_cancle = (TextView)view.findViewById(R.id.tv_cancle);
		tv_content.setText("云课堂公开课正在直播中，赶快加入吧");
		tv_quit.setText("取消");
		tv_cancle.setText("进入");
		// tv_quit is the dismiss-only choice. It only closes the dialog and leaves this screen
		// open.
		tv_quit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();	
				
			}
		});
		// tv_cancle is the enter choice. It closes this screen and the previous Part C screen,
		// then broadcasts "go_intent" with record_type 4 for a receiver elsewhere to handle.
		tv_cancle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();	
				finish();
				// The previous screen is reached through its static instance field and is finished
				// only when that field is set.
				if(TPOPartCExam_TwoPageActivity.tpopart_twop_act!=null){
					TPOPartCExam_TwoPageActivity.tpopart_twop_act.finish();
				}
				Intent in = new Intent("go_intent");
				in.putExtra("record_type",4);
				sendBroadcast(in);
			}
		});
		
		// Uses the choose_dialog style with no title bar. A touch outside the dialog also
		// dismisses it.
		dialog  = new Dialog(this, R.style.choose_dialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);  
		
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();  
		
		WindowManager.LayoutParams lp = window.getAttributes();  
		window.setGravity(Gravity.CENTER);  
		getWindowManager().getDefaultDisplay();  
		
		window.setAttributes(lp);  
		dialog.show();
	}
}
