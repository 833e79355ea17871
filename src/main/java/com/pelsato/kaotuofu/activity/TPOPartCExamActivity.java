/*
 * Shows a fixed list of 93 old-TOEFL Part C listening lectures, tells the user how many of them
 * they have finished, offers a one-time "download all", and can pop up a live-class dialog when a
 * "go_live" broadcast arrives. onCreate reads the current user's listening records from the
 * database once. It builds the list view from a delimited string and counts the records that match
 * each lecture's id. Then it registers the broadcast receiver, which onDestroy unregisters along
 * with cancelling downloads and dismissing the dialog. The receiver and the dialog share state
 * through ShareUtils preference keys: "mDate" plus one boolean flag per hourly window.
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
import java.util.Date;
import java.util.List;

/**
 * tpo三部分考试列表页面
 */
public class TPOPartCExamActivity extends BaseActivity {
	private ImageButton back_button; // 返回按钮
	private TextView textview_title; // 标题
	TPOPartCListView tpolistview; // tpo各种列表页面
	private TextView tv_tpo_topic;    // 专项标题
	private TextView tv_tpo_introduction; // 简介
	String TPO_lecture_order_part = "";
	private LinearLayout ll_download_all;
	/**
	 * Guards downloadAll so the click handler starts it at most once for the life of this activity
	 * instance.
	 */
	boolean download_flag = true;
	/**
	 * Preference store used both for the user id in the record query and for the once-per-day
	 * dialog flags.
	 */
	ShareUtils su;
	/**
	 * Created and registered in onCreate and unregistered in onDestroy; it is set to null so it
	 * cannot be unregistered twice.
	 */
	BroadcastReceiver mReceiver;
	MyDBManager mdb;
	/**
	 * Loaded once in onCreate, so the finished count shown in the introduction is a snapshot and
	 * does not change while this page stays open.
	 */
	List<DictationRecordEntity> drelist_listen;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tpo_threepage_main);
		mdb = new MyDBManager(TPOPartCExamActivity.this);
		su = new ShareUtils(TPOPartCExamActivity.this);
		// Selects dictation_log rows of type 1 for the saved user id; when no "userid" is stored
		// the id defaults to 0.
		drelist_listen = mdb.query_listenRecord("select * from dictation_log where type=1 and uid="
				+ su.getInt("userid", 0));

		LinearLayout linear_sss = (LinearLayout) findViewById(R.id.linear_sss);
		// This page hides the linear_sss section of the shared tpo_threepage_main layout.
		linear_sss.setVisibility(View.GONE);
		back_button = (ImageButton) findViewById(R.id.back_button);
		textview_title = (TextView) findViewById(R.id.textview_title);
		tv_tpo_topic = (TextView) findViewById(R.id.tv_tpo_topic);
		tv_tpo_introduction = (TextView) findViewById(R.id.tv_tpo_introduction);
		ll_download_all=(LinearLayout) findViewById(R.id.ll_download_all);

		// Container into which TPOPartCListView places its rows. The list data is one string where
		// "|" separates entries and ";" separates the fields of each entry: question id, order
		// number, English title, Chinese title.
		LinearLayout tpo_threepage_linear = (LinearLayout) findViewById(R.id.tpo_threepage_linear);

		// 将老托福Part C数据放到listview
		tpolistview = new TPOPartCListView(TPOPartCExamActivity.this,StringUtil.getListFromString(
				"2091;1;One On One Tutor;一对一辅导|168;2;Insurance;保险|" +
						"2092;3;Walking On The Moon And On Mars;漫步在月球与火星上|206;4;Everglades;沼泽地|" +
						"2093;5;Space Suit;太空服|2094;6;Twyla Tharp's Rock Ballet;撒普的摇滚芭蕾|" +
						"209;7;Baby Hypothesis;婴儿假说|2095;8;Monticello;蒙蒂塞洛|211;9;Agenda;议程|" +
						"2096;10;Thatching;茅屋|213;11;Coffee;咖啡|214;12;Photography;摄影|" +
						"215;13;James Polk;詹姆斯·波尔克|2097;14;Balloon Voyage;热气球之旅|" +
						"217;15;Earth's Interior;地球内部|2098;16;Main Elements Of Voice;语音的主要元素|" +
						"219;17;Mail Delivery;邮件传递|220;18;Astronomers;天文学家|" +
						"2099;19;Workbook Introduction;工作薄简介|222;20;Trouble Sleeping;睡眠问题|" +
						"2100;21;Private Transportation;私人运输|2101;22;Household Pests;家庭害虫|" +
						"225;23;Research Paper;研究论文|226;24;The Painter Grant Wood;画家格兰特·伍德|" +
						"227;25;Pattern Books For Building Hosuse;房屋建设的模板书|228;26;Rainbow;\t彩虹|" +
						"229;27;Summer Program;暑期课程|2102;28;Midterm Exam;期中考试|" +
						"2103;29;Prehistoric People Of the Nevada Desert;内达华沙漠的史前人|" +
						"2104;30;Environment For Fish;环境之于鱼类|233;31;Food Labels;食物标签|" +
						"2105;32;Career In Airline;在航空公司的职业生涯|235;33;Climatic Shift;气候变化|" +
						"236;34;Park Notice;园区公告|237;35;Molly Pitcher;莫莉军士|238;36;Children Interaction;儿童互动|" +
						"239;37;Auk;海雀|2106;38;Minerals;矿物质|2107;39;Yellowstone;黄石公园|" +
						"2108;40;Housing For Next Year;为下一年租房|243;41;Tyrannosaurus Rex;霸王龙|" +
						"244;42;Workplace Technology;职场技巧|245;43;Watches And Clocks;钟表|" +
						"2109;44;Electric Fish;电鱼|247;45;History Of Dance;舞蹈史|" +
						"248;46;Fossil Fuels;化石燃料|249;47;Ceramics Workshop;陶瓷车间|" +
						"250;48;Hypersomniacs;嗜睡|2110;49;Recalculate The Elevation Of Mt. Everest;" +
						"重新计算珠穆朗玛峰的高度|252;50;Mouse;老鼠|2111;51;Congressional Aides;国会助手|" +
						"254;52;Earthquake;地震|255;53;Lois Weber;路易斯·韦伯|" +
						"2112;54;Homo Erectus;直立人|257;55;The Short Story;短篇小说|" +
						"258;56;The Sediment On The Ocean Floor;海底沉积物|2113;57;Comics In The 1950's;1950年的漫画|" +
						"2114;58;Log Structures;木结构|2115;59;The Old Canada Road;旧加拿大道|" +
						"262;60;Classification Of Trees;树木的分类|2116;61;Coin Collection;收集硬币|" +
						"2117;62;Wasp;黄蜂|2118;63;Farmers' Life;农民生活|2119;64;Spider;蜘蛛|" +
						"2120;65;Magazines;杂志|2121;66;Folk Art;民间艺术|" +
						"2122;67;The Women's Studies Program;妇女研究项目|2123;68;Frank Lloyd Wright;弗兰克·劳埃德·赖特|" +
						"271;69;Small-Business Management;小企业管理|272;70;Shaker Furniture Design;沙克式家具设计|" +
						"2124;71;Gas Hydrate;天然气水化物|2125;72;Cariboo Gold Rush;卡里布淘金|" +
						"275;73;The Great Plains;大平原|276;74;Moods;情绪|" +
						"2126;75;New Words;新词|2127;76;Sleep;睡觉|" +
						"2128;77;Naphtha;石脑油|280;78;Charles Csuri;查理斯·苏黎|" +
						"2129;79;Kangaroo ;袋鼠|282;80;The Ten Kilometer Run;十公里长跑|" +
						"2130;81;Hiram Powers;希伦·鲍尔斯|284;82;Frogs;青蛙|" +
						"285;83;Soap;肥皂|286;84;Tornado ;龙卷风|287;85;Human Language;人类语言|" +
						"2131;86;Opening Hours Of The Student Center ;学生中心的开放时间|2132;87;Radio;广播|" +
						"290;88;Train In The US;美国境内的火车|291;89;Eastern Woodland Indian;\t东部林地的印第安人|" +
						"292;90;Migration Patterns Of Birds;鸟类的迁徙模式|" +
						"293;91;Adding Grains In Diet;增加谷物饮食|294;92;Mary Walker;玛丽·沃克|2133;93;Placebos;安慰剂"
				, "|"),"1","");
			// Attaches the list to the container. This must happen after tpolistview is
			// constructed, since onDestroy and the download button both use that object.
			tpolistview.setView(tpo_threepage_linear);
			textview_title.setText("精选老托福93篇");
			tv_tpo_topic.setText("精选老托福93篇");
			// Counts finished lectures. For each entry the first ";" field is taken as the qid;
			// for "2091;1;One On One Tutor;一对一辅导" that is "2091". The qid is then compared with
			// every loaded record. Every matching record adds one, so two records with the same
			// qid count twice.
			int sum = 0;
		// The loop bound and the qid lookup re-parse their own copies of the lecture string. These
		// copies and the one passed to the list view must stay identical, or the count will refer
		// to different lectures than the ones shown.
		for(int i=0;i<StringUtil.getListFromString("2091;1;One On One Tutor;" +
				"一对一辅导|168;2;Insurance;保险|2092;3;Walking On The Moon And On" +
				" Mars;漫步在月球与火星上|206;4;Everglades;沼泽地|2093;5;Space Suit;" +
				"太空服|2094;6;Twyla Tharp's Rock Ballet;撒普的摇滚芭蕾|209;7;Baby Hypothesis;" +
				"婴儿假说|2095;8;Monticello;蒙蒂塞洛|211;9;Agenda;议程|2096;10;Thatching;" +
				"茅屋|213;11;Coffee;咖啡|214;12;Photography;摄影|215;13;James Polk;" +
				"詹姆斯·波尔克|2097;14;Balloon Voyage;热气球之旅|217;15;Earth's Interior;" +
				"地球内部|2098;16;Main Elements Of Voice;语音的主要元素|219;17;Mail Delivery;" +
				"邮件传递|220;18;Astronomers;天文学家|2099;19;Workbook Introduction;" +
				"工作薄简介|222;20;Trouble Sleeping;睡眠问题|2100;21;Private Transportation;" +
				"私人运输|2101;22;Household Pests;家庭害虫|225;23;Research Paper;" +
				"研究论文|226;24;The Painter Grant Wood;画家格兰特·伍德|227;25;Pattern Books For Building Hosuse;" +
				"房屋建设的模板书|228;26;Rainbow;\t彩虹|229;27;Summer Program;" +
				"暑期课程|2102;28;Midterm Exam;期中考试|2103;29;Prehistoric People Of the Nevada " +
				"Desert;内达华沙漠的史前人|2104;30;Environment For Fish;环境之于鱼类|233;31;Food Labels;" +
				"食物标签|2105;32;Career In Airline;在航空公司的职业生涯|235;33;Climatic Shift;" +
				"气候变化|236;34;Park Notice;园区公告|237;35;Molly Pitcher;莫莉军士|238;36;Children Interaction;" +
				"儿童互动|239;37;Auk;海雀|2106;38;Minerals;矿物质|2107;39;Yellowstone;黄石公园|2108;40;" +
				"Housing For Next Year;为下一年租房|243;41;Tyrannosaurus Rex;霸王龙|244;42;Workplace Technology;" +
				"职场技巧|245;43;Watches And Clocks;钟表|2109;44;Electric Fish;电鱼|247;45;History Of Dance;" +
				"舞蹈史|248;46;Fossil Fuels;化石燃料|249;47;Ceramics Workshop;陶瓷车间|250;48;" +
				"Hypersomniacs;嗜睡|2110;49;Recalculate The Elevation Of Mt. Everest;重新计算珠穆朗玛峰的" +
				"高度|252;50;Mouse;老鼠|2111;51;Congressional Aides;国会助手|254;52;Earthquake;" +
				"地震|255;53;Lois Weber;路易斯·韦伯|2112;54;Homo Erectus;直立人|257;55;The Short Story;" +
				"短篇小说|258;56;The Sediment On The Ocean Floor;海底沉积物|2113;57;Comics In The 1950's;" +
				"1950年的漫画|2114;58;Log Structures;木结构|2115;59;The Old Canada Road;旧加拿大道|262;60;" +
				"Classification Of Trees;树木的分类|2116;61;Coin Collection;收集硬币|2117;62;Wasp;" +
				"黄蜂|2118;63;Farmers' Life;农民生活|2119;64;Spider;蜘蛛|2120;65;Magazines;" +
				"杂志|2121;66;Folk Art;民间艺术|2122;67;The Women's Studies Program;" +
				"妇女研究项目|2123;68;Frank Lloyd Wright;弗兰克·劳埃德·赖特|271;69;Small-Business " +
				"Management;小企业管理|272;70;Shaker Furniture Design;沙克式家具设计|2124;71;" +
				"Gas Hydrate;天然气水化物|2125;72;Cariboo Gold Rush;卡里布淘金|275;73;The Great Plains;" +
				"大平原|276;74;Moods;情绪|2126;75;New Words;新词|2127;76;Sleep;睡觉|2128;77;Naphtha;" +
				"石脑油|280;78;Charles Csuri;查理斯·苏黎|2129;79;Kangaroo ;袋鼠|282;80;The Ten " +
				"Kilometer Run;十公里长跑|2130;81;Hiram Powers;希伦·鲍尔斯|284;82;Frogs;青蛙|285;83;" +
				"Soap;肥皂|286;84;Tornado ;龙卷风|287;85;Human Language;人类语言|2131;86;" +
				"Opening Hours Of The Student Center ;学生中心的开放时间|2132;87;Radio;广播|" +
				"290;88;Train In The US;美国境内的火车|291;89;Eastern Woodland Indian;\t" +
				"东部林地的印第安人|292;90;Migration Patterns Of Birds;鸟类的迁徙模式|" +
				"293;91;Adding Grains In Diet;增加谷物饮食|294;92;Mary Walker;玛丽·沃克|2133;93;Placebos;安慰剂",
				"|").size();i++) {
				// Splits the whole string by "|" again, takes entry i, splits it by ";" and keeps
				// field 0, the question id.
				String qid = StringUtil.getListFromString(StringUtil.getListFromString("2091;1;One On One Tutor;一对一辅导|168;2;" +
						"Insurance;保险|2092;3;Walking On The Moon And On Mars;漫步在月球与火星上|206;" +
						"4;Everglades;沼泽地|2093;5;Space Suit;太空服|2094;6;Twyla Tharp's Rock Ballet;" +
						"撒普的摇滚芭蕾|209;7;Baby Hypothesis;婴儿假说|2095;8;Monticello;蒙蒂塞洛|" +
						"211;9;Agenda;议程|2096;10;Thatching;茅屋|213;11;Coffee;咖啡|214;12;Photography;" +
						"摄影|215;13;James Polk;詹姆斯·波尔克|2097;14;Balloon Voyage;热气球之旅|217;" +
						"15;Earth's Interior;地球内部|2098;16;Main Elements Of Voice;语音的主要元素|" +
						"219;17;Mail Delivery;邮件传递|220;18;Astronomers;天文学家|2099;19;" +
						"Workbook Introduction;工作薄简介|222;20;Trouble Sleeping;睡眠问题|" +
						"2100;21;Private Transportation;私人运输|2101;22;Household Pests;家庭害虫|225;" +
						"23;Research Paper;研究论文|226;24;The Painter Grant Wood;画家格兰特·伍德|" +
						"227;25;Pattern Books For Building Hosuse;房屋建设的模板书|228;26;Rainbow;\t" +
						"彩虹|229;27;Summer Program;暑期课程|2102;28;Midterm Exam;期中考试|2103;29;" +
						"Prehistoric People Of the Nevada Desert;内达华沙漠的史前人|" +
						"2104;30;Environment For Fish;环境之于鱼类|233;31;Food Labels;食物标签|" +
						"2105;32;Career In Airline;在航空公司的职业生涯|235;33;Climatic Shift;气候变化|" +
						"236;34;Park Notice;园区公告|237;35;Molly Pitcher;莫莉军士|238;36;" +
						"Children Interaction;儿童互动|239;37;Auk;海雀|2106;38;" +
						"Minerals;矿物质|2107;39;Yellowstone;黄石公园|2108;40;" +
						"Housing For Next Year;为下一年租房|243;41;Tyrannosaurus Rex;" +
						"霸王龙|244;42;Workplace Technology;职场技巧|245;43;" +
						"Watches And Clocks;钟表|2109;44;Electric Fish;电鱼|247;" +
						"45;History Of Dance;舞蹈史|248;46;Fossil Fuels;化石燃料|249;" +
						"47;Ceramics Workshop;陶瓷车间|250;48;Hypersomniacs;" +
						"嗜睡|2110;49;Recalculate The Elevation Of Mt. Everest;" +
						"重新计算珠穆朗玛峰的高度|252;50;Mouse;老鼠|2111;51;" +
						"Congressional Aides;国会助手|254;52;Earthquake;地震|255;" +
						"53;Lois Weber;路易斯·韦伯|2112;54;Homo Erectus;直立人|257;55;The Short Story;" +
						"短篇小说|258;56;The Sediment On The Ocean Floor;海底沉积物|2113;57;Comics In The 1950's;" +
						"1950年的漫画|2114;58;Log Structures;木结构|2115;59;The Old Canada Road;旧加拿大道|262;60;" +
						"Classification Of Trees;树木的分类|2116;61;Coin Collection;收集硬币|2117;62;Wasp;" +
						"黄蜂|2118;63;Farmers' Life;农民生活|2119;64;Spider;蜘蛛|2120;65;Magazines;" +
						"杂志|2121;66;Folk Art;民间艺术|2122;67;The Women's Studies Program;" +
						"妇女研究项目|2123;68;Frank Lloyd Wright;弗兰克·劳埃德·赖特|271;69;Small-Business " +
						"Management;小企业管理|272;70;Shaker Furniture Design;沙克式家具设计|2124;71;" +
						"Gas Hydrate;天然气水化物|2125;72;Cariboo Gold Rush;卡里布淘金|275;73;The Great Plains;" +
						"大平原|276;74;Moods;情绪|2126;75;New Words;新词|2127;76;Sleep;睡觉|2128;77;Naphtha;" +
						"石脑油|280;78;Charles Csuri;查理斯·苏黎|2129;79;Kangaroo ;袋鼠|282;80;The Ten " +
						"Kilometer Run;十公里长跑|2130;81;Hiram Powers;希伦·鲍尔斯|284;82;Frogs;青蛙|285;83;" +
						"Soap;肥皂|286;84;Tornado ;龙卷风|287;85;Human Language;人类语言|2131;86;" +
						"Opening Hours Of The Student Center ;学生中心的开放时间|2132;87;Radio;广播|" +
						"290;88;Train In The US;美国境内的火车|291;89;Eastern Woodland Indian;\t" +
						"东部林地的印第安人|292;90;Migration Patterns Of Birds;鸟类的迁徙模式|" +
						"293;91;Adding Grains In Diet;增加谷物饮食|294;92;Mary Walker;玛丽·沃克|" +
						"2133;93;Placebos;安慰剂",
						"|").get(i), ";").get(0);
				// A plain linear scan: 93 entries times n records gives 93·n string comparisons.
				for (int j = 0; j < drelist_listen.size(); j++) {
					if (qid.equals(drelist_listen.get(j).getQid())) {
						sum++;
					}
				}
		}
		// Both 93s in this text are fixed wording, separate from the list size; only sum is
		// computed.
		tv_tpo_introduction.setText("老托福的Part C部分类似现在新托福听力Lecture的缩减版本，我们选取了经典的93篇老托PartC材料，适合刚接触托福的同学学习。共93篇，完成"+sum+"篇");

		//各种点击事件
		back_button.setOnClickListener(clickListener);
		// Both views share one listener, which tells them apart by reference.
		ll_download_all.setOnClickListener(clickListener);
		mReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// The "yyyy-MM-dd" day string serves as the key in "mDate" and is also the prefix
				// of each window bound, for example day + " 10:00:00" to day + " 10:59:59".
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				long time = System.currentTimeMillis();

				// On the first broadcast of a new day, compared with the last day a dialog was
				// shown, all four flags are reset to true so each window can show the dialog once
				// again. "mDate" is written only when a dialog actually shows.
				if (!su.getString("mDate", "").equals(sdf.format(new Date(time)))) {
					su.saveBoolean("toast_10", true);
					su.saveBoolean("toast_16", true);
					su.saveBoolean("toast_20", true);
					su.saveBoolean("toast_21", true);
				}
				// Windows are checked in the order 10, 16, 20, 21 with else-if, so one broadcast
				// shows at most one dialog. A missing flag reads as true. Clearing the flag after
				// showing stops repeat dialogs within the same window on the same day.
				if (Utils.doToast(sdf.format(new Date(time))+" 10:00:00", sdf.format(new Date(time))+" 10:59:59") &&
						su.getBoolean("toast_10", true)) {
					noteDialog();
					su.saveBoolean("toast_10", false);
					su.saveString("mDate", sdf.format(new Date(time)));
				} else if (Utils.doToast(sdf.format(new Date(time))+" 16:00:00", sdf.format(new Date(time))+" 16:59:59") &&
						su.getBoolean("toast_16", true)) {
					noteDialog();
					su.saveBoolean("toast_16", false);
					su.saveString("mDate", sdf.format(new Date(time)));
				} else if (Utils.doToast(sdf.format(new Date(time))+" 20:00:00", sdf.format(new Date(time))+" 20:59:59") &&
						su.getBoolean("toast_20", true)) {
					noteDialog();
					su.saveBoolean("toast_20", false);
					su.saveString("mDate", sdf.format(new Date(time)));
				} else if (Utils.doToast(sdf.format(new Date(time))+" 21:00:00", sdf.format(new Date(time))+" 21:59:59") &&
						su.getBoolean("toast_21", true)) {
					noteDialog();
					su.saveBoolean("toast_21", false);
					su.saveString("mDate", sdf.format(new Date(time)));
				}
			}
		};

		// Listens only for the "go_live" action; onDestroy pairs this registration with
		// unregisterReceiver.
		IntentFilter intentFilter = new IntentFilter("go_live");
		registerReceiver(mReceiver, intentFilter);

	}

	/**
	 * 所有点击事件
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// These are two separate ifs rather than else-if; this is harmless because v can equal
			// only one of the views.
			if (v == back_button) {       // 返回按钮
				finish();
			}
			if (v == ll_download_all) { // 一键下载按钮
				// After the first tap the flag stays false, so later taps do nothing until the
				// activity is recreated.
				if (download_flag) {
					tpolistview.downloadAll();
					download_flag = false;
				}
			}
		}
	};

	@Override
	protected void onDestroy() {
		// Stops downloads started by downloadAll before the page goes away; tpolistview is always
		// set in onCreate.
		tpolistview.cancleDownload();
		if (mReceiver != null) {
			unregisterReceiver(mReceiver);
			mReceiver = null;
		}
		// Dismissing a dialog that is still showing keeps its window from outliving the destroyed
		// activity.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		super.onDestroy();
	}

	/**
	 * Holds the most recently created dialog. Each noteDialog call replaces it, so onDestroy and
	 * the button handlers reach only the latest one.
	 */
	Dialog dialog;

	/**
	 * Builds the live-class prompt from the quit_dialog layout. The view with id tv_quit is given
	 * the "取消" (cancel) label and only dismisses. The view with id tv_cancle is given the "进入"
	 * (enter) label and leaves the page.
	 */
	private void noteDialog() {
		View view = View.inflate(TPOPartCExamActivity.this, R.layout.quit_dialog, null);
		TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
		TextView tv_quit = (TextView) view.findViewById(R.id.tv_quit);
		TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
		tv_content.setText("考满分公开课正在直播中，赶快加入吧");
		tv_quit.setText("取消");
		tv_cancle.setText("进入");
		tv_quit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Reads the field at click time, which is the dialog assigned below before show().
				dialog.dismiss();

			}
		});
		tv_cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Dismisses and finishes this page first, then sends a "go_intent" broadcast with
				// record_type 4 for a receiver elsewhere to act on.
				dialog.dismiss();
				finish();

				Intent in = new Intent("go_intent");
				in.putExtra("record_type",4);
				TPOPartCExamActivity.this.sendBroadcast(in);
			}
		});
		// Android requires requestWindowFeature to be called before setContentView, so the
		// no-title request comes first.
		dialog = new Dialog(TPOPartCExamActivity.this, R.style.choose_dialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		// Tapping outside closes the prompt without running either button's action.
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// 改变窗口的显示位置
		window.setGravity(Gravity.CENTER);
		getWindowManager().getDefaultDisplay();
		// The attributes read above are written back after the window gravity has been set to
		// center.
		window.setAttributes(lp);
		dialog.show();
	}

}
