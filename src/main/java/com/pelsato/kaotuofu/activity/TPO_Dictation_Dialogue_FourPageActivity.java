/*
 * Shows one page of a listening-dictation catalogue. It turns the pipe-separated id list and title
 * from the launching intent into the matching entries of a built-in catalogue, hands them to a
 * DialogOrLectureThreePage view, and reports how many of those ids the current user already has
 * records for. While the page is open it listens for "go_live" broadcasts and shows a reminder
 * dialog during certain hour windows, tracked per day by saved flags and a saved date. The
 * dialog's enter button closes this page and the related dictation pages, then broadcasts
 * "go_intent". onDestroy releases the receiver registered in onCreate, the view's downloads and
 * any open dialog.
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
import com.pelsato.kaotuofu.myview.DialogOrLectureThreePage;
import com.pelsato.kaotuofu.utils.ShareUtils;
import com.pelsato.kaotuofu.utils.StringUtil;
import com.pelsato.kaotuofu.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TPO_Dictation_Dialogue_FourPageActivity extends BaseActivity{

	private ImageButton back_button;
	private TextView textview_title;

	DialogOrLectureThreePage dOrLlistview;
	String TPOId_list;
	List<String> tt_tileList = new ArrayList<String>();
	private LinearLayout ll_download_all;
	private TextView tv_tpo_topic, tv_tpo_introduction;
	/**
	 * Listened records of type 1 for the current user, loaded once in onCreate and read only to
	 * count completed entries.
	 */
	List<DictationRecordEntity> drelist_listen;
	MyDBManager mdb;
	ShareUtils su;
	String topic_title;
	/**
	 * Starts true and becomes false on the first download-all tap, so downloadAll runs at most
	 * once per instance of this page.
	 */
	boolean download_flag = true;
	/**
	 * Assigned in onCreate and set to null in onDestroy right after unregistering, so the receiver
	 * is unregistered only once.
	 */
	BroadcastReceiver mReceiver;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tpo_threepage_main);
		su = new ShareUtils(this);
		mdb = new MyDBManager(this);
		// The user id comes from the ShareUtils key "userid" and falls back to 0. The query runs
		// only here, so the completed count does not refresh while the page stays open.
		drelist_listen=mdb.query_listenRecord("select * from dictation_log where type=1 and uid="+su.getInt("userid", 0));
		LinearLayout linear_sss = (LinearLayout)findViewById(R.id.linear_sss);
		linear_sss.setVisibility(View.GONE);
		
		// Without extras, TPOId_list and topic_title stay null and are passed on unchanged to
		// getTpoList, the view and the title texts.
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			TPOId_list = bundle.getString("TPOId_list");
			topic_title = bundle.getString("topic_title");
		}
		
		ll_download_all = (LinearLayout)findViewById(R.id.ll_download_all);
		tv_tpo_topic = (TextView)findViewById(R.id.tv_tpo_topic);
		tv_tpo_introduction = (TextView)findViewById(R.id.tv_tpo_introduction);
		textview_title = (TextView)findViewById(R.id.textview_title);
		back_button = (ImageButton)findViewById(R.id.back_button);
		//获取列表集合
		getTpoList();
		LinearLayout tpo_threepage_linear = (LinearLayout)findViewById(R.id.tpo_threepage_linear);
		// getTpoList runs first, so the list handed to the view is already filled with the matched
		// catalogue entries.
		dOrLlistview = new DialogOrLectureThreePage(this, tt_tileList, 2, TPOId_list,topic_title);
		dOrLlistview.setView(tpo_threepage_linear);
		
		tv_tpo_topic.setText(topic_title);
		textview_title.setText(topic_title);
		
		// Counts each record whose qid is one of the ids in TPOId_list, so repeated records for
		// one id are counted more than once. For example, record qids 7, 7 and 15 with TPOId_list
		// "1|7" give sum 2.
		int sum = 0;
		for (int j = 0; j < drelist_listen.size(); j++) {
				List<String> list1 = StringUtil.getListFromString(TPOId_list, "|");
				if(list1.contains(drelist_listen.get(j).getQid())){
					sum += 1;
				}
		}
	
		// The total is the number of catalogue entries that matched, not the number of ids passed
		// in. An id missing from the catalogue therefore lowers the total, while a record for that
		// id still counts as completed.
		tv_tpo_introduction.setText("TPO是英文TOEFL Practice Online的缩写。" +
				"TPO中的材料都是之前考试出现过的真题，对考生考前模拟和复习有很大的价值。" +
				"共"+tt_tileList.size()+"篇，已完成"+sum+"篇");
		
		
		back_button.setOnClickListener(l);
		ll_download_all.setOnClickListener(l);
		
		mReceiver = new BroadcastReceiver() {
			
			@Override
			public void onReceive(Context context, Intent intent) {
				// The date string serves two purposes: it is the per-day key stored as "mDate",
				// and it is the prefix of each hour window passed to Utils.doToast.
				SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
				long time=System.currentTimeMillis();
				// On the first broadcast of a date that differs from the saved "mDate", all four
				// window flags are reset to true. A flag cleared on an earlier day can therefore
				// fire again today.
				if (!su.getString("mDate", "").equals(sdf.format(new Date(time)))) {

					su.saveBoolean("toast_10", true);
					su.saveBoolean("toast_16", true);
					su.saveBoolean("toast_20", true);
					su.saveBoolean("toast_21", true);
				}
				// The windows are tried in order, and at most one branch runs per broadcast. The
				// dialog appears only if Utils.doToast accepts that window and its flag is still
				// true. Clearing the flag and saving today's date keeps later broadcasts in the
				// same window from showing it again. For example, after a reminder at 16:30, a
				// broadcast at 16:40 finds "mDate" equal to today, so nothing is reset, toast_16
				// is false, and no dialog is shown.
				if (Utils.doToast(sdf.format(new Date(time))+" 10:00:00",sdf.format(new Date(time))+" 10:59:59") && su.getBoolean("toast_10", true)) {
					noteDialog();
					su.saveBoolean("toast_10", false);
					su.saveString("mDate", sdf.format(new Date(time)));
				}else if (Utils.doToast(sdf.format(new Date(time))+" 16:00:00",sdf.format(new Date(time))+" 16:59:59") && su.getBoolean("toast_16", true)) {
					noteDialog();
					su.saveBoolean("toast_16", false);
					su.saveString("mDate", sdf.format(new Date(time)));
				}else if (Utils.doToast(sdf.format(new Date(time))+" 20:00:00",sdf.format(new Date(time))+" 20:59:59") && su.getBoolean("toast_20", true)) {
					noteDialog();
					su.saveBoolean("toast_20", false);
					su.saveString("mDate", sdf.format(new Date(time)));
				}else if (Utils.doToast(sdf.format(new Date(time))+" 21:00:00",sdf.format(new Date(time))+" 21:59:59") && su.getBoolean("toast_21", true)) {
					noteDialog();
					su.saveBoolean("toast_21", false);
					su.saveString("mDate", sdf.format(new Date(time)));
				}
			}
		};
		// Only broadcasts with the action "go_live" reach the receiver while it is registered,
		// that is, between onCreate and onDestroy.
		IntentFilter intentFilter = new IntentFilter("go_live");
		registerReceiver(mReceiver,intentFilter);
	}
	
	private void getTpoList(){
		// Entries are separated by '|', and each entry's fields by ';'. The fields are a leading
		// id, a two-digit group, a section label, an English title and a Chinese title. Some
		// entries have a single space as the last field. Only the leading id is used for matching,
		// so stray tabs in later fields do not affect it.
		String catalogue = "1;01;Conversation 1;Find articles in the library;在图书馆找文献资料|" +
				"7;01;Lecture 1;Rose Frantzen;画家弗兰森|" +
				"15;01;Lecture 2;Uranium-Lead Dating;用铀来测定地质年代|" +
				"22;01;Conversation 2;Classroom observation and feedback;听课感受与分享|" +
				"28;01;Lecture 3;Catalhoyuk;农业遗址卡特胡约|" +
				"1982;01;Lecture 4;Marmots;两种土拨鼠的生活习性|" +
				"41;02;Conversation 1;Write up the research project;如何写研究报告|" +
				"47;02;Lecture 1;Behaviorism;肌肉运动和思维的关系|" +
				"61;02;Conversation 2;Poetry club activity and time management;诗社活动与课余安排|" +
				"74;02;Lecture 4;Bode's Law;行星分布的伯德模式|" +
				"1983;02;Lecture 3;Aristotle;亚里士多德的幸福观|" +
				"1985;02;Lecture 2;Manila Hemp;马尼拉麻的用途|" +
				"80;03;Conversation 1;Find where to take physics classes;物理课的上课地点|" +
				"93;03;Lecture 2;Jean Painlevé;潘拉维作品的风格|" +
				"100;03;Conversation 2;Apply for an archaeology project;申请参加考古研究项目|" +
				"106;03;Lecture 3;Chauvet Paintings;肖维洞窟艺术|" +
				"113;03;Lecture 4;Spectroscopy;光谱学在天文中的应用|" +
				"1984;03;Lecture 1;Humming Birds;蜂鸟栖息地的减少|" +
				"120;04;Conversation 1;Find contemporary reviews for a play;找一本剧的当代评论|" +
				"126;04;Lecture 1;Displacement Activity;动物的转移行为|" +
				"133;04;Lecture 2;Emerson's Self-reliance;解读艾默生的《自立》|" +
				"140;04;Conversation 2;Reasons for difficulties in a project;分析项目难题的原因|" +
				"146;04;Lecture 3;Moving Rocks;关于石头移动的理论|" +
				"153;04;Lecture 4;Government Support for Arts;政府对艺术的支持|" +
				"162;05;Conversation 1;Adjustment to life at university;适应大学生活|" +
				"169;05;Lecture 1;Meme;模因|" +
				"184;05;Conversation 2;Prerequisites for a film theory course;电影理论课跟不上|" +
				"190;05;Lecture 3;Spectroscopy;一个光谱学的化学应用|" +
				"197;05;Lecture 4;Folk Tales and Fairy Tales;民间故事和童话故事|" +
				"1986;05;Lecture 2;Moon Landing;登陆月球|" +
				"308;06;Lecture 2;Nightcap Oak;夜冠橡树|" +
				"315;06;Conversation 2;The plan for term paper;期末论文的规划|" +
				"1987;06;Conversation 1;Attend a career fair;参加招聘会的问题|" +
				"1988;06;Lecture 1;Boom and Bust;经济的繁荣与萧条|" +
				"1989;06;Lecture 3;Character Sketch;怎样塑造生动的人物|" +
				"1990;06;Lecture 4;Climate Change in Sahara Desert;撒哈拉沙漠的气候变化|" +
				"335;07;Conversation 1;Volunteer to help organize a party;聚会的志愿者|" +
				"341;07;Lecture 1;the Well-made Play;怎样撰写一部戏剧|" +
				"348;07;Lecture 2;Bats' Use of Ultrasound;蝙蝠对超声波的利用|" +
				"355;07;Conversation 2;Learn about the library's resources;了解图书馆的资源|" +
				"361;07;Lecture 3;Iroquois people & Birch Tree;易罗魁人和桦树|" +
				"368;07;Lecture 4;Glacial Movement;冰川运动|" +
				"381;08;Lecture 1;Active Habitat Selection;动物的选择栖息地行为|" +
				"401;08;Lecture 3;Vision Correction;视觉校正发展史|" +
				"408;08;Lecture 4;The Periodic Table of Elements;元素周期表|" +
				"1991;08;Conversation 1;Submit a document for graduation;提交一份毕业文件|" +
				"1992;08;Lecture 2;Women Artists in Paris;巴黎女性艺术家发展史|" +
				"1993;08;Conversation 2;A strategy for attracting customers;吸引消费者的策略|" +
				"427;09;Lecture 1;Philippe Jacques de Loutherbourg;卢瑟伯的布景设计创意|" +
				"434;09;Lecture 2;Shrubs in Tundra;苔原地的灌木丛|" +
				"447;09;Lecture 3;Desert Lakes;沙漠湖泊形成的假说|" +
				"454;09;Lecture 4;Features of Human Language;人类语言的特点|" +
				"1994;09;Conversation 1;Advice on a term paper's topic;期末论文选题|" +
				"1995;09;Conversation 2;Return a sociology book;归还一本社科书|" +
				"461;10;Conversation 1;How to get photographs exhibited;如何让作品上展览|" +
				"467;10;Lecture 1;Whales\t;鲸鱼的进化史|" +
				"474;10;Lecture 2;American Food Crops;欧洲的美洲农作物引入|" +
				"481;10;Conversation 2;Return a literature book;归还一本文学书|" +
				"494;10;Lecture 4;Childhood Amnesia;童年遗忘症的原因分析|" +
				"1996;10\t;Lecture 3;Phosphorus Cycle;磷元素的循环圈|" +
				"501;11;Conversation 1;Use the gym pass;体育馆通行证的使用|" +
				"507;11;Lecture 1;Distraction Display;鸟类的护雏方式|" +
				"521;11;Conversation 2;Work for the biology committee;加入生物教学委员会|" +
				"527;11;Lecture 3;Landscape & Climate;地形与气候的关系|" +
				"1997;11;Lecture 2;Cape Cod House;“海角”式房屋|" +
				"1998;11;Lecture 4;Advertising;制作广告的要点|" +
				"550;12;Conversation 1;Revise a Hemingway  paper;修改一篇论文|" +
				"570;12;Conversation 2;A problem of the TA's payroll;助教的工资问题|" +
				"576;12;Lecture 3;Opera;戏剧的早期发展史|" +
				"1999;12;Lecture 1;Cell Division;细胞分裂|" +
				"2000;12;Lecture 2;Managing by Wandering Around;了解顾客需求|" +
				"2001;12\t;Lecture 4;Solar Energy;太阳能未能重用的原因|" +
				"591;13;Conversation 1;Understand the assignment in psychology course;心理学课的作业问题|" +
				"597;13;Lecture 1;Pedestrian Malls;步行街的考虑要素|" +
				"617;13;Lecture 3;Medieval Poetry;中世纪诗歌|" +
				"624;13;Lecture 4;Meteorites;陨石的起源和特性|" +
				"2002;13;Lecture 2;Interrelationships;物种和生态系统|" +
				"2003;13;Conversation 2;How to use language lab;怎样使用语言实验室|" +
				"631;14;Conversation 1;Locate a political book;找一本政治书|" +
				"637;14;Lecture 1;Cognition;认知力的一些限制|" +
				"644;14;Lecture 2;Microclimate;“微气候”|" +
				"651;14;Conversation 2;Prepare for a career in journalism;怎样能当一名记者|" +
				"2004;14;Lecture 3;Seafarers and Stars;古航海家对星星的利用|" +
				"2005;14;Lecture 4;Passage Graves;通道式坟墓中的回音效果|" +
				"711;15;Lecture 1;Distraction;注意力分散的处理机制|" +
				"735;15;Lecture 3;Palimpsest;阿基米德重写本的复原|" +
				"744;15;Lecture 4;Biological community;关于生物群落的新发现|" +
				"2006;15;Conversation 1;The campus newspaper's reporter position;校报记者职位|" +
				"2007;15;Lecture 2;Geologic Time Periods;地质年代的划分|" +
				"2008;15;Conversation 2;Performance on a biology exam;生物考试的成绩|" +
				"753;16;Conversation 1;Reserve the room for a rehearsal;预订排练地点|" +
				"814;16;Lecture 4;Stained Glass Art;染色玻璃的艺术|" +
				"2009;16;Lecture 1;Lechuguilla Cave;龙舌兰洞|" +
				"2010;16;Lecture 2;Piano;钢琴的影响|" +
				"2011;16;Conversation 2;Reschedule the medieval history test;更改考试时间|" +
				"2012;16;Lecture 3;Foraging Behavior Among Beavers;河狸的觅食行为|" +
				"825;17;Conversation 1;Find materials for an opera paper;为论文寻找视频资源|" +
				"831;17;Lecture 1;Prehistoric Art Dating;史前测定年代方法|" +
				"839;17;Lecture 2;Milankovitch Hypothesis;米兰科维奇假说|" +
				"847;17;Conversation 2;Reschedule part-time job in campus dining hall;更改餐厅兼职工作时间|" +
				"2013;17;Lecture 3;Ancient Egyptian Calendar;古埃及编年法|" +
				"2014;17;Lecture 4;Octopus;章鱼的自卫手段|" +
				"899;18;Lecture 1;Sunspots;太阳黑子|" +
				"906;18;Lecture 2;Copies of Greek Sculptures;古罗马雕像的争论|" +
				"914;18;Conversation 2;Possible participation in a sociology project;参加社会学项目|" +
				"930;18;Lecture 4;North American Wood Frog;北美林蛙|" +
				"2015;18;Conversation 1;Apply for a part-time job on campus;申请校内兼职工作|" +
				"2016;18;Lecture 3;Spices;香料的历史地位|" +
				"974;19;Lecture 1;Family Tree Model;语言的“家族树”模型|" +
				"992;19;Conversation 2;Issues related to cafeteria's food policy ;食堂政策的问题|" +
				"999;19;Lecture 3;Plants in salt mashes;盐沼中的植物|" +
				"1008;19;Lecture 4;Cecilia Beaux;博克斯|" +
				"2017;19;Conversation 1;A discussion about animal's deception;关于动物伪装的讨论|" +
				"2018;19;Lecture 2;Difficulties in Astronomy;天文学中的疑难问题|" +
				"1020;20;Conversation 1;Library policies for returning books;图书馆的还书规定|" +
				"1035;20;Lecture 2;Interglacial Periods;间冰期|" +
				"1060;20;Conversation 2;Apply for the undergraduate research fund;申请研究经费的问题|" +
				"1068;20;Lecture 3;Folk Tales;挪威民间故事|" +
				"1077;20;Lecture 4;Snowshoe Hare;雪兔|" +
				"2019;20;Lecture 1;Gricean Maxims;格莱斯定律|" +
				"1312;21;Conversation 1;Find a building for orientation;新生介绍会的地点|" +
				"1341;21;Conversation 2;Which elective courses to take;选择选修课的建议|" +
				"1349;21;Lecture 3;Evolution Theory;进化论|" +
				"1359;21;Lecture 4;Alice Neel;爱丽丝尼尔|" +
				"2020;21;Lecture 1;Geocentric Theory;地心说|" +
				"2021;21;Lecture 2;Software Development;软件开发|" +
				"1374;22;Conversation 1;Complain about a biased article;谴责不实报道|" +
				"1383;22;Lecture 1;State Formation;早期部落的形成|" +
				"1392;22;Lecture 2;Faint Young Sun Paradox;黯淡太阳悖论|" +
				"1402;22;Conversation 2;Revise a music history paper;修改音乐史论文|" +
				"1422;22;Lecture 4;Musicians & Film Industry;音乐人与电影产业|" +
				"2022;22;Lecture 3;Pleistocene Rewilding;还原更新世的生态系统|" +
				"1444;23;Lecture 2;Earth Radiation Budget;云对全球温度的影响|" +
				"1464;23;Lecture 4;Screen Dance;屏幕舞蹈|" +
				"2024;23;Conversation 1;Post a student announcement;发表学生声明|" +
				"2025;23;Lecture 1;Antikythera Mechanism;安提凯西拉装置|" +
				"2026;23;Conversation 2;Advice on choosing courses;选课的建议|" +
				"2027;23;Lecture 3;Dolphin's navigation;海豚是如何导航的|" +
				"1499;24;Lecture 2;Modern Dance;当代舞蹈|" +
				"1512;24;Lecture 3;Megafauna;巨型动物|" +
				"1519;24;Lecture 4;Shield Volcanoes on Venus;金星上的盾火山|" +
				"2028;24;Conversation 1;Find a science book ;寻找一本科学书|" +
				"2029;24;Lecture 1;Crocodile Vocalization;鳄鱼的发声|" +
				"2031;24;Conversation 2;Discussion about hydrologic cycle;关于水循环的讨论|" +
				"1533;25;Lecture 1;Assisted Migration Conservation;受助式迁徙|" +
				"1553;25;Conversation 2;Discuss whales' breath;讨论鲸鱼的呼吸系统|" +
				"2051;25;Conversation 1;Graduation requirements;毕业的条件|" +
				"2052;25;Lecture 2;Béla Bartók;贝拉巴托克|" +
				"2053;25;Lecture 3;Egyptian Hieroglyphs; |" +
				"2054;25;Lecture 4;Play; |" +
				"2037;26;Lecture 3;Comets;彗星轨道|" +
				"2055;26;Conversation 1;Advertise the printing business; |" +
				"2056;26;Lecture 1;Green Marketing;绿色营销|" +
				"2057;26;Lecture 2;Carbon Cycling; |" +
				"2058;26;Conversation 2;A paper topic about jellyfish; |" +
				"2059;26;Lecture 4;Archimedes Palimpsest; |" +
				"1674;27;Lecture 1;Coral Reefs Marine;珊瑚礁的保护|" +
				"1681;27;Lecture 2;Cremonese Violins;克雷莫纳提琴|" +
				"1688;27;Conversation 2;Write a paper about hydroponic farming;水培种植的论文|" +
				"1694;27;Lecture 3;Sauropod;蜥脚类动物|" +
				"2060;27;Conversation 1;Look for information on a volcano; |" +
				"2061;27;Lecture 4;Primary Colors; |" +
				"1714;28;Lecture 1;Foundationalism;基础论|" +
				"1721;28;Lecture 2;Mirror Self-Recognition;鸟类的自我认知能力|" +
				"1728;28;Conversation 2;Requirements of the senior thesis;理解论文的要求|" +
				"2062;28;Conversation 1;Suggestions on paper revision; |" +
				"2063;28;Lecture 3;Plants' photoreceptors;植物的感光器|" +
				"2064;28;Lecture 4;Gonur-depe;中亚的古文明|" +
				"1754;29;Lecture 1;Pedodiversity Plant;老龄林的土壤多样性|" +
				"1761;29;Lecture 2;Reverberation;回音和室内设计|" +
				"1768;29;Conversation 2;Instructions on a world music assignment;世界音乐课作业指导|" +
				"2065;29;Conversation 1;Fix a problem with class schedule;更改课程表|" +
				"2066;29;Lecture 3;Clovis people & caches;克罗维斯人的藏物处|" +
				"2067;29;Lecture 4;Carbon Nanotubes;空间探测技术|" +
				"1788;30;Conversation 1;Arrange work space for a club;为俱乐部寻找工作地点|" +
				"1794;30;Lecture 1;Metacognition;动物的“元认知”|" +
				"2068;30;Lecture 2;Oviraptor;鸟类抚养行为的起源|" +
				"2069;30;Conversation 2;Student's ideas about the class assignment;学生关于作业的想法|" +
				"2070;30;Lecture 3;Jarosite;探测火星上生命的技术|" +
				"2071;30;Lecture 4;Electric Guitar ;电吉他的发展史|" +
				"1828;31;Conversation 1;Discussion about colonial settlements;关于殖民地课题的讨论|" +
				"1834;31;Lecture 1;Music in ancient Greece;古希腊音乐|" +
				"1854;31;Lecture 3;decline of coral reefs;珊瑚礁减少的原因|" +
				"1861;31;Lecture 4;the Botai culture;博泰文明和驯养动物|" +
				"2073;31;Lecture 2;Plate Drift;大陆漂移假说|" +
				"2074;31;Conversation 2;An error in registration record;注册记录中的错误|" +
				"1868;32;Conversation 1;The bookstore's buyback policies;图书回购的政策|" +
				"1874;32;Lecture 1;ancient bananas;关于香蕉的新发现|" +
				"2076;32;Lecture 2;Relationships among species;物种间的关系|" +
				"2077;32;Conversation 2;Paper topic about wood harvesting techniques;伐木技术的论文题目|" +
				"2078;32;Lecture 3;the Copper Basin;堆烤的环境影响|" +
				"2079;32;Lecture 4;Harriet Morrison Irwin;建筑师欧文|" +
				"1942;33;Conversation 1;University's policies regarding dorm rooms;大学的宿舍政策|" +
				"1955;33;Lecture 2;Colorado's water;科罗拉多的水资源分配|" +
				"1975;33;Lecture 4;the Renaissance gardens;文艺复兴时期的花园|" +
				"2081;33;Lecture 1;the Great Pyramid;金字塔|" +
				"2082;33;Conversation 2;Write about genetic explanation of picky eaters;挑食者基因解释的报告|" +
				"2084;33;Lecture 3;Notothenioids;南极鱼|" +
				"7021;34;Conversation 1;Policies for library's annual book sale;图书馆的售书政策|" +
				"7022;34;Lecture 1;Dadasim;达达主义|" +
				"7023;34;Lecture 2;APS digestion;APS有机废物处理技术|" +
				"7024;34;Conversation 2;Discuss Welty's writing style;创意写作课后讨论|" +
				"7025;34;Lecture 3;Plants and Pollinators;植物和它们的传粉者|" +
				"7026;34;Lecture 4;The Life Cycle of Innovation;产品的生命周期";
		
		// Both strings are split on '|'. idlist holds the requested ids, and tlist holds the whole
		// catalogue entries.
		List<String> idlist = StringUtil.getListFromString(TPOId_list, "|");
		List<String> tlist = StringUtil.getListFromString(catalogue, "|");
		// keep the entries whose leading id is in TPOId_list, in TPOId_list order
		for (int i = 0; i < idlist.size(); i++) {
			// Each requested id scans the catalogue from the start, splits each entry on ';' and
			// stops at the first entry whose leading id equals it. An id with no entry adds
			// nothing, and an id repeated in TPOId_list adds its entry again. For example,
			// TPOId_list "7|1" yields the Lecture 1 entry with id 7 followed by the Conversation 1
			// entry with id 1.
			for (int j = 0; j < tlist.size(); j++) {
				List<String> list = StringUtil.getListFromString(tlist.get(j), ";");
				String id = list.get(0);
				if(idlist.get(i).equals(id)){
					tt_tileList.add(tlist.get(j));
					break;
				}
			}
		}
	}

	/**
	 * One listener serves both the back button and the download-all row. It tells them apart by
	 * comparing the clicked view to the stored fields, and the two checks are independent.
	 */
	private View.OnClickListener l = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v == back_button) {
				// Closes only this page. Downloads started here are cancelled in onDestroy.
				finish();
			}
			// Later taps on the row do nothing once download_flag is false, even after the first
			// download has finished.
			if (v == ll_download_all) {
				if (download_flag) {
					dOrLlistview.downloadAll();
					download_flag = false;
				}
				
			}
		
		}
	};
	@Override
	protected void onDestroy() {
		// Runs before super.onDestroy and before the receiver is removed. It relies on
		// dOrLlistview having been created in onCreate.
		dOrLlistview.cancleDownload();
		if (mReceiver != null) {
			// Without unregistering, the receiver would still be tied to this destroyed activity,
			// and a later "go_live" broadcast could try to show a dialog on it.
			unregisterReceiver(mReceiver);
			mReceiver = null;
		}
		// A reminder still on screen is dismissed so that its window does not outlive the
		// activity.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		super.onDestroy();
	}
	/**
	 * Holds the most recent reminder dialog. Each call to noteDialog replaces it, and the button
	 * handlers and onDestroy act on whichever dialog is current.
	 */
	Dialog dialog;
	/**
	 * Inflates a fresh quit_dialog layout on every call. The layout's three text views get the
	 * reminder message and two button labels, and the dialog is shown immediately.
	 */
	private void noteDialog() {
		View view = View.inflate(this, R.layout.quit_dialog, null);
		TextView tv_content = (TextView)view.findViewById(R.id.tv_content);
		TextView tv_quit = (TextView)view.findViewById(R.id.tv_quit);
		TextView tv_cancle = (TextView)view.findViewById(R.id.tv_cancle);
		
		tv_content.setText("考满分公开课正在直播中，赶快加入吧");
		// tv_quit carries the cancel label and only dismisses the dialog. tv_cancle carries the
		// enter label and leads into the navigation below.
		tv_quit.setText("取消");
		tv_cancle.setText("进入");
		
		tv_quit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
		tv_cancle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The dialog is dismissed before this activity finishes, so it is not left
				// attached to a finishing window.
				dialog.dismiss();
				TPO_Dictation_Dialogue_FourPageActivity.this.finish();
				// Each related page is reached through a static reference and finished only when
				// that reference is not null, which closes every one of those pages that is still
				// open.
				if (TPO_Dictation_Dialogue_ThreePageActivity.tpo_dd_thp_act!=null) {
					TPO_Dictation_Dialogue_ThreePageActivity.tpo_dd_thp_act.finish();
				}
				if (TPO_Dictation_Dialogue_TwoPageActivity.tpo_dd_twop_act!=null) {
					TPO_Dictation_Dialogue_TwoPageActivity.tpo_dd_twop_act.finish();
				}
				
				if (TPO_Dictation_Lecture_ThreePageActivity.tpo_dl_thp_act!=null) {
					TPO_Dictation_Lecture_ThreePageActivity.tpo_dl_thp_act.finish();
				}
				if (TPO_Dictation_Lecture_TwoPageActivity.tpo_dl_twop_act!=null) {
					TPO_Dictation_Lecture_TwoPageActivity.tpo_dl_twop_act.finish();
				}
				// Sent after the pages are closed. The extra record_type is 4, and whatever
				// registered for "go_intent" elsewhere handles it.
				Intent in = new Intent("go_intent");
				in.putExtra("record_type", 4);
				sendBroadcast(in);
			}
		});
		// The dialog uses the choose_dialog style with no title bar. It can be dismissed by a tap
		// outside it and is centered through its window's gravity.
		dialog = new Dialog(this, R.style.choose_dialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(true);
		
		Window window =dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		window.setGravity(Gravity.CENTER);
		getWindowManager().getDefaultDisplay();
		window.setAttributes(lp);
		dialog.show();
	}
}
