/*
 * Shows the current user's favorite sentence rows from the local database as an expandable list,
 * with one group per distinct title_1 value and that title's rows as its children. onCreateView
 * inflates and wires the layout once, and each onResume calls initData, which queries the rows,
 * builds groups through addParentData, queries each group's children in a second pass and hands
 * the two parallel lists to the adapter. addParentData labels groups from source "1" and source
 * "2" by matching pieces of title_1 against two embedded lookup tables, each parsed on first use
 * and kept in a field. A sort popup replaces the remembered comparator, so the chosen order is
 * reapplied on later reloads, and the edit button opens a separate deletion screen with the
 * current sort code.
 */
package com.pelsato.kaotuofu.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.adapter.DictationCollectionExpandableAdapter;
import com.pelsato.kaotuofu.db.MyDBManager;
import com.pelsato.kaotuofu.entity.CollectEntity;
import com.pelsato.kaotuofu.entity.SSSListEntity;
import com.pelsato.kaotuofu.entity.StudyCollectionEntity;
import com.pelsato.kaotuofu.utils.ShareUtils;
import com.pelsato.kaotuofu.utils.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Serves as the click listener both for the header's sort and edit buttons and for the items of
 * the sort popup, so onClick dispatches on view ids from both layouts.
 */
public class CollectFragmentSentence extends Fragment implements View.OnClickListener {

    /**
     * Created once in onCreateView and used for every query, both the full favorite query and the
     * per-group child queries.
     */
    private MyDBManager dbManager;
    private ExpandableListView list;
    private DictationCollectionExpandableAdapter adapter;
    /**
     * Raw favorite rows from the last initData query. onClick checks its size before it opens the
     * popup, starts editing or sorts, which is why it starts as an empty list rather than null.
     */
    private List<CollectEntity> celist_dictation = new ArrayList<CollectEntity>();
    private LinearLayout linear_top;
    /**
     * Sort code passed to the adapter and to the delete screen: 1 is ascending title, 2 descending
     * title, 3 newest first. It starts at 1 even though no comparator is set until the user picks
     * one.
     */
    private int sortWay = 1;
    /**
     * Comparator last chosen in the popup, kept so initData can reapply it on every reload. While
     * it is null, groups stay in the order their titles first appear in the query result.
     */
    private Comparator sortComparator;
    private TextView tv_sort_collection;
    private TextView tv_edit_collection;
    /**
     * A new popup is built each time the sort button is pressed; this field holds the latest one
     * so the sort handlers can dismiss it.
     */
    private PopupWindow collectionPopupWindow;
    private ProgressBar progressBar;
    /**
     * Root view cached across onCreateView calls, so the layout, database manager and lists are
     * built only once per fragment instance.
     */
    private View view;
    private ImageView empty_image;
    private TextView empty_text;

    /**
     * Child rows per group. Entry i holds the rows whose title_1 equals the big title of
     * parentList entry i, so after any sort both lists must be rebuilt in the same order.
     */
    private List<List<CollectEntity>> childList;
    /**
     * One entry per distinct non-empty title_1, carrying the title, a row count, the creation time
     * used for time sorting and an optional display title.
     */
    private List<StudyCollectionEntity> parentList;
    private ShareUtils shareUtils;
    /**
     * User id read from shared preferences as text and concatenated into every SQL query. When no
     * id is stored it becomes "0".
     */
    private String userId;
    /**
     * Lookup table for source "1" groups, parsed on the first such group and reused by all later
     * ones.
     */
    private List<String> tpoList;
    /**
     * Lookup table for source "2" groups, parsed lazily in the same way as tpoList.
     */
    private List<String> partCList;
    private List<SSSListEntity> sssList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating and initializing only when view is null means a second call returns the same
        // tree with its existing listeners and lists instead of building new ones.
        if (view == null) {
            view = inflater.inflate(R.layout.collect_detial_main, container, false);
            dbManager = new MyDBManager(getActivity());
            shareUtils = new ShareUtils(getActivity());
            // getInt falls back to 0, so a missing preference still yields a numeric id that keeps
            // the queries well-formed.
            userId = String.valueOf(shareUtils.getInt("userid", 0));
            childList = new ArrayList<List<CollectEntity>>();
            parentList = new ArrayList<>();
            // initView looks widgets up inside view, so it must run after view has been assigned
            // above.
            initView();
        }
        return view;
    }

    /**
     * Finds the widgets in the cached root view, sets the empty-state picture and text, registers
     * this fragment for the sort and edit buttons, and hides linear_top until initData decides
     * whether any favorites exist.
     */
    private void initView() {
        linear_top = (LinearLayout) view.findViewById(R.id.linear_top);
        list = (ExpandableListView) view.findViewById(R.id.list);
        empty_image = (ImageView) view.findViewById(R.id.empty_image);
        empty_image.setImageDrawable(getResources().getDrawable(R.drawable.collect_empty_image));
        empty_text = (TextView) view.findViewById(R.id.empty_text);
        empty_text.setText("暂无句子收藏记录，快去精听吧~");
        tv_sort_collection = (TextView) view.findViewById(R.id.tv_sort_collection);
        tv_sort_collection.setOnClickListener(this);
        tv_edit_collection = (TextView) view.findViewById(R.id.tv_edit_collection);
        tv_edit_collection.setOnClickListener(this);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        // initData toggles this visibility on every reload: shown when there are no rows, hidden
        // otherwise.
        linear_top.setVisibility(View.GONE);
    }


    /**
     * Rebuilds the groups and child lists from the database and pushes them to the adapter. It
     * runs synchronously on the calling thread, so every query finishes before the method returns.
     */
    private void initData() {
        // The progress bar is shown at the start and hidden at the end of this same call, so it is
        // visible only while this work runs.
        progressBar.setVisibility(View.VISIBLE);
        // Both lists are cleared first; without this every resume would append a second copy of
        // all groups and children.
        childList.clear();
        parentList.clear();
        // Selects rows of type 4 whose is_favorite column is '1' and whose uid matches the stored
        // user id.
        celist_dictation = dbManager.query_collect("select * from user_label_jj where type=4 and is_favorite='1'  and uid=" + userId);
        // A null or empty result takes the else branch, which shows linear_top and empties the
        // adapter.
        if (celist_dictation != null && celist_dictation.size() > 0) {
            linear_top.setVisibility(View.GONE);
            // Groups rows by title_1 in one pass. For rows with titles A, B, A, parentList ends as
            // [A with count 2, B with count 1], in order of first appearance.
            for (int i = 0; i < celist_dictation.size(); i++) {
                CollectEntity itemEntity = celist_dictation.get(i);
                String title_1 = itemEntity.getTitle_1();
                // The first row always starts a group, since there is nothing yet to compare
                // against.
                if (parentList.size() == 0) {
                    addParentData(itemEntity);
                } else {
                    boolean isExist = false;
                    // Scans every group without stopping early; only one can match, because
                    // addParentData is called only for titles not yet present.
                    for (StudyCollectionEntity dataEntity : parentList) {
                        if (title_1.equals(dataEntity.getBigTitle())) {
                            isExist = true;
                            dataEntity.setChildCount(dataEntity.getChildCount() + 1);
                        }
                    }
                    // A title seen for the first time gets a new group with count 1 through
                    // addParentData.
                    if (!isExist) {
                        addParentData(itemEntity);
                    }
                }
            }
            // Reapplies the comparator from the last popup choice, so a resume keeps the user's
            // order instead of falling back to query order.
            if (sortComparator != null) Collections.sort(parentList, sortComparator);
            // Second pass: for each group in its final order, its child rows are queried and
            // appended, which keeps childList index-aligned with parentList.
            for (StudyCollectionEntity parentEntity : parentList) {
                // Single quotes in the title are doubled to form a valid SQL string literal. For
                // example a title It's is sent as 'It''s'.
                List<CollectEntity> cee_dictation = dbManager.query_collect("select * from user_label_jj where type = 4 and is_favorite = '1' and uid = " + userId + " and title_1 = '" + parentEntity.getBigTitle().replace("'", "''") + "'");
                childList.add(cee_dictation);
            }
            // The adapter is created and attached only once; later reloads pass it the refreshed
            // lists together with the current sort code.
            if (adapter == null) {
                adapter = new DictationCollectionExpandableAdapter(getActivity(), sortWay, childList, parentList);
                list.setAdapter(adapter);
            } else {
                adapter.reFlushData(sortWay, childList, parentList);
            }
        } else {
            // With no favorites, linear_top is shown, and an existing adapter is handed the
            // just-cleared lists so that rows left from a previous load disappear.
            linear_top.setVisibility(View.VISIBLE);
            if (adapter != null) {
                adapter.reFlushData(sortWay, childList, parentList);
            }
        }
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Creates a group for the row's title_1 and, for sources "1" and "2", looks up a display title
     * in the matching table. An empty title_1 adds no group at all.
     */
    private void addParentData(CollectEntity item) {
        StudyCollectionEntity parentEntity = new StudyCollectionEntity();
        String title_1 = item.getTitle_1();
        parentEntity.setBigTitle(title_1);
        // Starts at 1 for this row; initData raises the count for each later row with the same
        // title.
        parentEntity.setChildCount(1);
        // The group's time comes from its first row in query order, and the time-based sort
        // compares only this value.
        parentEntity.setCreateTime(item.getLastmodifyTime());
        String source = item.getQ_source();
        // The title is split on '-' before the empty check. The lookups below read pieces 1 and 2
        // for source "1" and piece 1 for source "2".
        String[] titleSplit = title_1.split("-");
        if (!TextUtils.isEmpty(title_1)) {
            // Source "1": compare title pieces with records from the first table.
            if (source.equals("1")) {
                // Parsed on first use. The text holds '|'-separated records of ';'-separated
                // fields, '|' is passed as the second argument, and only fields 1 to 3 of each
                // record are read below.
                if (tpoList == null) {
                    tpoList = StringUtil.getListFromString("1;01;Conversation 1;Find articles in the library;在图书馆找文献资料;校园生活·图书馆与书店" +
                            "|7;01;Lecture 1;Rose Frantzen;画家弗兰森;文化艺术·美术" +
                            "|15;01;Lecture 2;Uranium-Lead Dating;用铀来测定地质年代;自然科学·地质" +
                            "|22;01;Conversation 2;Classroom observation and feedback;听课感受与分享;课程学业·课程与作业" +
                            "|28;01;Lecture 3;Catalhoyuk;农业遗址卡特胡约;社会科学·考古" +
                            "|1982;01;Lecture 4;Marmots;两种土拨鼠的生活习性;生命科学·生物行为" +
                            "|41;02;Conversation 1;Write up the research project;如何写研究报告;课程学业·研究项目" +
                            "|47;02;Lecture 1;Behaviorism;肌肉运动和思维的关系;社会科学·心理" +
                            "|61;02;Conversation 2;Poetry club activity and time management;诗社活动与课余安排;校园生活·社团与活动" +
                            "|74;02;Lecture 4;Bode's Law;行星分布的伯德模式;自然科学·天文" +
                            "|1983;02;Lecture 3;Aristotle;亚里士多德的幸福观;社会科学·哲学" +
                            "|1985;02;Lecture 2;Manila Hemp;马尼拉麻的用途;生命科学·植物" +
                            "|80;03;Conversation 1;Find where to take physics classes;物理课的上课地点;校园生活·问询" +
                            "|93;03;Lecture 2;Jean Painlevé;潘拉维作品的风格;文化艺术·摄影" +
                            "|100;03;Conversation 2;Apply for an archaeology project;申请参加考古研究项目;校园生活·校内工作" +
                            "|106;03;Lecture 3;Chauvet Paintings;肖维洞穴艺术;文化艺术·艺术史" +
                            "|113;03;Lecture 4;Spectroscopy;光谱学在天文中的应用;自然科学·天文" +
                            "|1984;03;Lecture 1;Humming Birds;蜂鸟栖息地的减少;生命科学·生物行为" +
                            "|120;04;Conversation 1;Find contemporary reviews for a play;找一本剧的当代评论;校园生活·图书馆与书店" +
                            "|126;04;Lecture 1;Displacement Activity;动物的转移行为;生命科学·生物行为" +
                            "|133;04;Lecture 2;Emerson's Self-reliance;解读艾默生的《自立》;文化艺术·文学" +
                            "|140;04;Conversation 2;Reasons for difficulties in a project;分析项目难题的原因;课程学业·研究项目" +
                            "|146;04;Lecture 3;Moving Rocks;关于石头移动的理论;自然科学·地质" +
                            "|153;04;Lecture 4;Government Support for Arts;政府对艺术的支持;社会科学·历史" +
                            "|162;05;Conversation 1;Adjustment to life at university;适应大学生活;校园生活·问询" +
                            "|169;05;Lecture 1;Meme;模因;社会科学·社会" +
                            "|184;05;Conversation 2;Prerequisites for a film theory course;电影理论课跟不上;课程学业·课程与作业" +
                            "|190;05;Lecture 3;Spectroscopy;一个光谱学的化学应用;自然科学·化学" +
                            "|197;05;Lecture 4;Folk Tales and Fairy Tales;民间故事和童话故事;文化艺术·文学" +
                            "|1986;05;Lecture 2;Moon Landing;登陆月球;自然科学·天文" +
                            "|308;06;Lecture 2;Nightcap Oak;夜冠橡树;生命科学·植物" +
                            "|315;06;Conversation 2;The plan for term paper;期末论文的规划;课程学业·课程与作业" +
                            "|1987;06;Conversation 1;Attend a career fair;参加招聘会的问题;校园生活·社团与活动" +
                            "|1988;06;Lecture 1;Boom and Bust;经济的繁荣与萧条;社会科学·经济/商业" +
                            "|1989;06;Lecture 3;Character Sketch;怎样塑造生动的人物;文化艺术·文学" +
                            "|1990;06;Lecture 4;Climate Change in Sahara Desert;撒哈拉沙漠的气候变化;自然科学·地质" +
                            "|335;07;Conversation 1;Volunteer to help organize a party;聚会的志愿者;校园生活·校内工作" +
                            "|341;07;Lecture 1;the Well-made Play;怎样撰写一部戏剧;文化艺术·戏剧" +
                            "|348;07;Lecture 2;Bats' Use of Ultrasound;蝙蝠对超声波的利用;生命科学·动物" +
                            "|355;07;Conversation 2;Learn about the library's resources;了解图书馆的资源;校园生活·图书馆与书店" +
                            "|361;07;Lecture 3;Iroquois people & Birch Tree;易罗魁人和桦树;社会科学·人类学" +
                            "|368;07;Lecture 4;Glacial Movement;冰川运动;自然科学·地质" +
                            "|381;08;Lecture 1;Active Habitat Selection;动物的选择栖息地行为;生命科学·生物行为" +
                            "|401;08;Lecture 3;Vision Correction;视觉校正发展史;社会科学·历史" +
                            "|408;08;Lecture 4;The Periodic Table of Elements;元素周期表;自然科学·化学" +
                            "|1991;08;Conversation 1;Submit a document for graduation;提交一份毕业文件;校园生活·问询" +
                            "|1992;08;Lecture 2;Women Artists in Paris;巴黎女性艺术家发展史;文化艺术·艺术史" +
                            "|1993;08;Conversation 2;A strategy for attracting customers;吸引消费者的策略;课程学业·课程与作业" +
                            "|427;09;Lecture 1;Philippe Jacques de Loutherbourg;卢瑟伯的布景设计创意;文化艺术·戏剧" +
                            "|434;09;Lecture 2;Shrubs in Tundra;苔原地的灌木丛;自然科学·环境/生态" +
                            "|447;09;Lecture 3;Desert Lakes;沙漠湖泊形成的假说;自然科学·地质" +
                            "|454;09;Lecture 4;Features of Human Language;人类语言的特点;社会科学·语言学" +
                            "|1994;09;Conversation 1;Advice on a term paper's topic;期末论文选题;课程学业·课程与作业" +
                            "|1995;09;Conversation 2;Return a sociology book;归还一本社科书;校园生活·图书馆与书店" +
                            "|461;10;Conversation 1;How to get photographs exhibited;如何让作品上展览;课程学业·课程与作业" +
                            "|467;10;Lecture 1;Whales;鲸鱼的进化史;生命科学·动物" +
                            "|474;10;Lecture 2;American Food Crops;欧洲的美洲农作物引入;社会科学·历史" +
                            "|481;10;Conversation 2;Return a literature book;归还一本文学书;校园生活·图书馆与书店" +
                            "|494;10;Lecture 4;Childhood Amnesia;童年遗忘症的原因分析;社会科学·心理" +
                            "|1996;10;Lecture 3;Phosphorus Cycle;磷元素的循环圈;自然科学·环境/生态" +
                            "|501;11;Conversation 1;Use the gym pass;体育馆通行证的使用;校园生活·社团与活动" +
                            "|507;11;Lecture 1;Distraction Display;鸟类的护雏方式;生命科学·生物行为" +
                            "|521;11;Conversation 2;Work for the biology committee;加入生物教学委员会;校园生活·校内工作" +
                            "|527;11;Lecture 3;Landscape & Climate;地形与气候的关系;自然科学·环境/生态" +
                            "|1997;11;Lecture 2;Cape Cod House;“海角”式房屋;文化艺术·建筑" +
                            "|1998;11;Lecture 4;Advertising;制作广告的要点;社会科学·经济/商业" +
                            "|550;12;Conversation 1;Revise a Hemingway  paper;修改一篇论文;课程学业·课程与作业" +
                            "|570;12;Conversation 2;A problem of the TA's payroll;助教的工资问题;校园生活·校内工作" +
                            "|576;12;Lecture 3;Opera;戏剧的早期发展史;文化艺术·音乐" +
                            "|1999;12;Lecture 1;Cell Division;细胞分裂;生命科学·生物原理" +
                            "|2000;12;Lecture 2;Managing by Wandering Around;了解顾客需求;社会科学·经济/商业" +
                            "|2001;12;Lecture 4;Solar Energy;太阳能未能重用的原因;自然科学·环境/生态" +
                            "|591;13;Conversation 1;Understand the assignment in psychology course;心理学课的作业问题;课程学业·研究项目" +
                            "|597;13;Lecture 1;Pedestrian Malls;步行街的考虑要素;文化艺术·建筑" +
                            "|617;13;Lecture 3;Medieval Poetry;中世纪诗歌;文化艺术·文学" +
                            "|624;13;Lecture 4;Meteorites;陨石的起源和特性;自然科学·天文" +
                            "|2002;13;Lecture 2;Interrelationships;物种和生态系统;自然科学·环境/生态" +
                            "|2003;13;Conversation 2;How to use language lab;怎样使用语言实验室;校园生活·图书馆与书店" +
                            "|631;14;Conversation 1;Locate a political book;找一本政治书;校园生活·图书馆与书店" +
                            "|637;14;Lecture 1;Cognition;认知力的一些限制;社会科学·心理" +
                            "|644;14;Lecture 2;Microclimate;“微气候”;生命科学·动物" +
                            "|651;14;Conversation 2;Prepare for a career in journalism;怎样能当一名记者;课程学业·选课与换课" +
                            "|2004;14;Lecture 3;Seafarers and Stars;古航海家对星星的利用;自然科学·天文" +
                            "|2005;14;Lecture 4;Passage Graves;通道式坟墓中的回音效果;社会科学·考古" +
                            "|711;15;Lecture 1;Distraction;注意力分散的处理机制;社会科学·心理" +
                            "|735;15;Lecture 3;Palimpsest;阿基米德重写本的复原;文化艺术·艺术史" +
                            "|744;15;Lecture 4;Biological community;关于生物群落的新发现;生命科学·生物原理" +
                            "|2006;15;Conversation 1;The campus newspaper's reporter position;校报记者职位;校园生活·校内工作" +
                            "|2007;15;Lecture 2;Geologic Time Periods;地质年代的划分;自然科学·地质" +
                            "|2008;15;Conversation 2;Performance on a biology exam;生物考试的成绩;课程学业·课程与作业" +
                            "|753;16;Conversation 1;Reserve the room for a rehearsal;预订排练地点;校园生活·社团与活动" +
                            "|814;16;Lecture 4;Stained Glass Art;染色玻璃的艺术;文化艺术·艺术史" +
                            "|2009;16;Lecture 1;Lechuguilla Cave;龙舌兰洞;自然科学·地质" +
                            "|2010;16;Lecture 2;Piano;钢琴的影响;文化艺术·音乐" +
                            "|2011;16;Conversation 2;Reschedule the medieval history test;更改考试时间;课程学业·课程与作业" +
                            "|2012;16;Lecture 3;Foraging Behavior Among Beavers;河狸的觅食行为;生命科学·生物行为" +
                            "|825;17;Conversation 1;Find materials for an opera paper;为论文寻找视频资源;课程学业·课程与作业" +
                            "|831;17;Lecture 1;Prehistoric Art Dating;史前测定年代方法;文化艺术·艺术史" +
                            "|839;17;Lecture 2;Milankovitch Hypothesis;米兰科维奇假说;自然科学·环境/生态" +
                            "|847;17;Conversation 2;Reschedule part-time job in campus dining hall;更改餐厅兼职工作时间;校园生活·校内工作" +
                            "|2013;17;Lecture 3;Ancient Egyptian Calendar;古埃及编年法;社会科学·历史" +
                            "|2014;17;Lecture 4;Octopus;章鱼的自卫手段;生命科学·动物" +
                            "|899;18;Lecture 1;Sunspots;太阳黑子;自然科学·天文" +
                            "|906;18;Lecture 2;Copies of Greek Sculptures;古罗马雕像的争论;文化艺术·艺术史" +
                            "|914;18;Conversation 2;Possible participation in a sociology project;参加社会学项目;校园生活·校内工作" +
                            "|930;18;Lecture 4;North American Wood Frog;北美林蛙;生命科学·动物" +
                            "|2015;18;Conversation 1;Apply for a part-time job on campus;申请校内兼职工作;校园生活·校内工作" +
                            "|2016;18;Lecture 3;Spices;香料的历史地位;社会科学·历史" +
                            "|974;19;Lecture 1;Family Tree Model;语言的“家族树”模型;社会科学·语言学" +
                            "|992;19;Conversation 2;Issues related to cafeteria's food policy ;食堂政策的问题;校园生活·住宿与餐饮" +
                            "|999;19;Lecture 3;Plants in salt mashes;盐沼中的植物;生命科学·植物" +
                            "|1008;19;Lecture 4;Cecilia Beaux;博克斯;文化艺术·美术" +
                            "|2017;19;Conversation 1;A discussion about animal's deception;关于动物伪装的讨论;课程学业·课程与作业" +
                            "|2018;19;Lecture 2;Difficulties in Astronomy;天文学中的疑难问题;自然科学·天文" +
                            "|1020;20;Conversation 1;Library policies for returning books;图书馆的还书规定;校园生活·图书馆与书店" +
                            "|1035;20;Lecture 2;Interglacial Periods;间冰期;自然科学·环境/生态" +
                            "|1060;20;Conversation 2;Apply for the undergraduate research fund;申请研究经费的问题;课程学业·研究项目" +
                            "|1068;20;Lecture 3;Folk Tales;挪威民间故事;文化艺术·文学" +
                            "|1077;20;Lecture 4;Snowshoe Hare;雪兔;生命科学·动物" +
                            "|2019;20;Lecture 1;Gricean Maxims;格莱斯定律;社会科学·语言学" +
                            "|1312;21;Conversation 1;Find a building for orientation;新生介绍会的地点;校园生活·问询" +
                            "|1341;21;Conversation 2;Which elective courses to take;选择选修课的建议;课程学业·选课与换课" +
                            "|1349;21;Lecture 3;Evolution Theory;进化论;生命科学·动物" +
                            "|1359;21;Lecture 4;Alice Neel;爱丽丝尼尔;文化艺术·美术" +
                            "|2020;21;Lecture 1;Geocentric Theory;地心说;自然科学·天文" +
                            "|2021;21;Lecture 2;Software Development;软件开发;自然科学·计算机" +
                            "|1374;22;Conversation 1;Complain about a biased article;谴责不实报道;校园生活·社团与活动" +
                            "|1383;22;Lecture 1;State Formation;早期部落的形成;社会科学·人类学" +
                            "|1392;22;Lecture 2;Faint Young Sun Paradox;黯淡太阳悖论;自然科学·天文" +
                            "|1402;22;Conversation 2;Revise a music history paper;修改音乐史论文;课程学业·课程与作业" +
                            "|1422;22;Lecture 4;Musicians & Film Industry;音乐人与电影产业;文化艺术·音乐" +
                            "|2022;22;Lecture 3;Pleistocene Rewilding;还原更新世的生态系统;生命科学·动物" +
                            "|1444;23;Lecture 2;Earth Radiation Budget;云对全球温度的影响;自然科学·环境/生态" +
                            "|1464;23;Lecture 4;Screen Dance;屏幕舞蹈;文化艺术·舞蹈" +
                            "|2024;23;Conversation 1;Post a student announcement;发表学生声明;校园生活·社团与活动" +
                            "|2025;23;Lecture 1;Antikythera Mechanism;安提凯西拉装置;社会科学·考古" +
                            "|2026;23;Conversation 2;Advice on choosing courses;选课的建议;课程学业·选课与换课" +
                            "|2027;23;Lecture 3;Dolphin's navigation;海豚是如何导航的;生命科学·动物" +
                            "|1499;24;Lecture 2;Modern Dance;当代舞蹈;文化艺术·舞蹈" +
                            "|1512;24;Lecture 3;Megafauna;巨型动物;社会科学·考古" +
                            "|1519;24;Lecture 4;Shield Volcanoes on Venus;金星上的盾火山;自然科学·天文" +
                            "|2028;24;Conversation 1;Find a science book ;寻找一本科学书;校园生活·图书馆与书店" +
                            "|2029;24;Lecture 1;Crocodile Vocalization;鳄鱼的发声;生命科学·动物" +
                            "|2031;24;Conversation 2;Discussion about hydrologic cycle;关于水循环的讨论;课程学业·选课与换课" +
                            "|1533;25;Lecture 1;Assisted Migration Conservation;受助式迁徙;生命科学·生物行为" +
                            "|1553;25;Conversation 2;Discuss whales' breath;讨论鲸鱼的呼吸系统;校园生活·校内工作" +
                            "|2051;25;Conversation 1;Graduation requirements;毕业的条件;课程学业·课程与作业" +
                            "|2052;25;Lecture 2;Béla Bartók;贝拉巴托克;文化艺术·音乐" +
                            "|2053;25;Lecture 3;Egyptian Hieroglyphs; ;社会科学·历史" +
                            "|2054;25;Lecture 4;Play; ;生命科学·生物行为" +
                            "|2037;26;Lecture 3;Comets;彗星轨道;自然科学·天文" +
                            "|2055;26;Conversation 1;Advertise the printing business; ;课程学业·课程与作业" +
                            "|2056;26;Lecture 1;Green Marketing;绿色营销;社会科学·经济/商业" +
                            "|2057;26;Lecture 2;Carbon Cycling; ;生命科学·生物原理" +
                            "|2058;26;Conversation 2;A paper topic about jellyfish; ;校园生活·图书馆与书店" +
                            "|2059;26;Lecture 4;Archimedes Palimpsest; ;文化艺术·艺术史" +
                            "|1674;27;Lecture 1;Coral Reefs Marine;珊瑚礁的保护;生命科学·动物" +
                            "|1681;27;Lecture 2;Cremonese Violins;克雷莫纳提琴;文化艺术·音乐" +
                            "|1688;27;Conversation 2;Write a paper about hydroponic farming;水培种植的论文;课程学业·课程与作业" +
                            "|1694;27;Lecture 3;Sauropod;蜥脚类动物;生命科学·动物" +
                            "|2060;27;Conversation 1;Look for information on a volcano; ;课程学业·课程与作业" +
                            "|2061;27;Lecture 4;Primary Colors; ;文化艺术·美术" +
                            "|1714;28;Lecture 1;Foundationalism;基础论;社会科学·哲学" +
                            "|1721;28;Lecture 2;Mirror Self-Recognition;鸟类的自我认知能力;生命科学·生物行为" +
                            "|1728;28;Conversation 2;Requirements of the senior thesis;理解论文的要求;课程学业·选课与换课" +
                            "|2062;28;Conversation 1;Suggestions on paper revision; ;课程学业·课程与作业" +
                            "|2063;28;Lecture 3;Plants' photoreceptors;植物的感光器;生命科学·植物" +
                            "|2064;28;Lecture 4;Gonur-depe;中亚的古文明;社会科学·考古" +
                            "|1754;29;Lecture 1;Pedodiversity Plant;老龄林的土壤多样性;自然科学·环境/生态" +
                            "|1761;29;Lecture 2;Reverberation;回音和室内设计;文化艺术·建筑" +
                            "|1768;29;Conversation 2;Instructions on a world music assignment;世界音乐课作业指导;校园生活·社团与活动" +
                            "|2065;29;Conversation 1;Fix a problem with class schedule;更改课程表;课程学业·课程与作业" +
                            "|2066;29;Lecture 3;Clovis people & caches;克罗维斯人的藏物处;社会科学·考古" +
                            "|2067;29;Lecture 4;Carbon Nanotubes;空间探测技术;自然科学·天文" +
                            "|1788;30;Conversation 1;Arrange work space for a club;为俱乐部寻找工作地点;课程学业·课程与作业" +
                            "|1794;30;Lecture 1;Metacognition;动物的“元认知”;社会科学·心理" +
                            "|2068;30;Lecture 2;Oviraptor;鸟类抚养行为的起源;自然科学·地质" +
                            "|2069;30;Conversation 2;Student's ideas about the class assignment;学生关于作业的想法;课程学业·课程与作业" +
                            "|2070;30;Lecture 3;Jarosite;探测火星上生命的技术;自然科学·天文" +
                            "|2071;30;Lecture 4;Electric Guitar ;电吉他的发展史;文化艺术·音乐" +
                            "|1828;31;Conversation 1;Discussion about colonial settlements;关于殖民地课题的讨论;校园生活·问询" +
                            "|1834;31;Lecture 1;Music in ancient Greece;古希腊音乐;文化艺术·音乐" +
                            "|1854;31;Lecture 3;decline of coral reefs;珊瑚礁减少的原因;生命科学·动物" +
                            "|1861;31;Lecture 4;the Botai culture;博泰文明和驯养动物;社会科学·人类学" +
                            "|2073;31;Lecture 2;Plate Drift;大陆漂移假说;自然科学·地质" +
                            "|2074;31;Conversation 2;An error in registration record;注册记录中的错误;校园生活·图书馆与书店" +
                            "|1868;32;Conversation 1;The bookstore's buyback policies;图书回购的政策;课程学业·课程与作业" +
                            "|1874;32;Lecture 1;ancient bananas;关于香蕉的新发现;社会科学·考古" +
                            "|2076;32;Lecture 2;Relationships among species;物种间的关系;自然科学·环境/生态" +
                            "|2077;32;Conversation 2;Paper topic about wood harvesting techniques;伐木技术的论文题目;校园生活·住宿与餐饮" +
                            "|2078;32;Lecture 3;the Copper Basin;堆烤的环境影响;自然科学·地质" +
                            "|2079;32;Lecture 4;Harriet Morrison Irwin;建筑师欧文;文化艺术·建筑" +
                            "|1942;33;Conversation 1;University's policies regarding dorm rooms;大学的宿舍政策;课程学业·课程与作业" +
                            "|1955;33;Lecture 2;Colorado's water;科罗拉多的水资源分配;自然科学·环境/生态" +
                            "|1975;33;Lecture 4;the Renaissance gardens;文艺复兴时期的花园;文化艺术·建筑" +
                            "|2081;33;Lecture 1;the Great Pyramid;金字塔;社会科学·考古" +
                            "|2082;33;Conversation 2;Write about genetic explanation of picky eaters;挑食者基因解释的报告;课程学业·课程与作业" +
                            "|2084;33;Lecture 3;Notothenioids;南极鱼;生命科学·动物" +
                            "|7021;34;Conversation 1;Policies for library's annual book sale;图书馆的售书政策;校园生活·图书馆与书店" +
                            "|7022;34;Lecture 1;Dadasim;达达主义;文化艺术·艺术史" +
                            "|7023;34;Lecture 2;APS digestion;APS有机废物处理技术;自然科学·环境/生态" +
                            "|7024;34;Conversation 2;Discuss Welty's writing style;创意写作课后讨论;课程学业·课程与作业" +
                            "|7025;34;Lecture 3;Plants and Pollinators;植物和它们的传粉者;生命科学·植物" +
                            "|7026;34;Lecture 4;The Life Cycle of Innovation;产品的生命周期;社会科学·经济/商业",
                            "|");
                }
                // Walks the records in order and stops at the first match; if no record matches,
                // the group's title stays unset.
                for (int i = 0; i < tpoList.size(); i++) {
                    String tpoInfo = tpoList.get(i);
                    // Rewrites the label in the record's third field to short form, "Conversation
                    // 1" to "C1" and "Lecture 2" to "L2", so it can be compared directly with a
                    // title piece. The else-if means a record gets only one of the two rewrites.
                    if (tpoInfo.contains("Conversation ")) {
                        tpoInfo = tpoInfo.replace("Conversation ", "C");
                    } else if (tpoInfo.contains("Lecture ")) {
                        tpoInfo = tpoInfo.replace("Lecture ", "L");
                    }
                    // After the rewrite, infos[1] is the two-digit number field, infos[2] the
                    // short label and infos[3] the English title used as the display title.
                    String[] infos = tpoInfo.split(";");
                    // Field 1 must contain title piece 1, and field 2 must equal piece 2 ignoring
                    // case. For pieces "01" and "c1", the record beginning "1;01;Conversation
                    // 1;Find articles in the library" becomes "1;01;C1;…", matches, and gives the
                    // title "Find articles in the library".
                    if (infos[1].contains(titleSplit[1]) && titleSplit[2].equalsIgnoreCase(infos[2])) {
                        parentEntity.setTitle(infos[3]);
                        break;
                    }
                }
            } else if (source.equals("2")) {
                // Parsed on first use, with the same record layout as the first table and '|' as
                // the separator.
                if (partCList == null) {
                    partCList = StringUtil.getListFromString("2091;1;One On One Tutor;一对一辅导;校园生活·学习相关" +
                            "|168;2;Insurance;保险;社会科学·教育/经济/商业" +
                            "|2092;3;Walking On The Moon And On Mars;漫步在月球与火星上;自然科学·环境/生态/气象/天文" +
                            "|206;4;Everglades;沼泽地;自然科学·地质" +
                            "|2093;5;Space Suit;太空服;自然科学·环境/生态/气象/天文" +
                            "|2094;6;Twyla Tharp's Rock Ballet;撒普的摇滚芭蕾;文化艺术·舞蹈/艺术史" +
                            "|209;7;Baby Hypothesis;婴儿假说;社会科学·心理/语言" +
                            "|2095;8;Monticello;蒙蒂塞洛;文化艺术·建筑" +
                            "|211;9;Agenda;议程;社会科学·人类/社会" +
                            "|2096;10;Thatching;茅屋;文化艺术·建筑" +
                            "|213;11;Coffee;咖啡;社会科学·教育/经济/商业" +
                            "|214;12;Photography;摄影;文化艺术·美术/摄影/手工" +
                            "|215;13;James Polk;詹姆斯·波尔克;社会科学·历史" +
                            "|2097;14;Balloon Voyage;热气球之旅;社会科学·交通运输" +
                            "|217;15;Earth's Interior;地球内部;自然科学·地质" +
                            "|2098;16;Main Elements Of Voice;语音的主要元素;生命科学·生物行为/生物原理" +
                            "|219;17;Mail Delivery;邮件传递;社会科学·交通运输" +
                            "|220;18;Astronomers;天文学家;自然科学·环境/生态/气象/天文" +
                            "|2099;19;Workbook Introduction;工作薄简介;校园生活·生活相关" +
                            "|222;20;Trouble Sleeping;睡眠问题;生命科学·医学" +
                            "|2100;21;Private Transportation;私人运输;社会科学·交通运输" +
                            "|2101;22;Household Pests;家庭害虫;生命科学·动物/植物" +
                            "|225;23;Research Paper;研究论文;校园生活·学习相关" +
                            "|226;24;The Painter Grant Wood;画家格兰特·伍德;文化艺术·美术/摄影/手工" +
                            "|227;25;Pattern Books For Building Hosuse;房屋建设的模板书;文化艺术·建筑" +
                            "|228;26;Rainbow;彩虹;自然科学·环境/生态/气象/天文" +
                            "|229;27;Summer Program;暑期课程;校园生活·学习相关" +
                            "|2102;28;Midterm Exam;期中考试;校园生活·学习相关" +
                            "|2103;29;Prehistoric People Of the Nevada Desert;内达华沙漠的史前人;社会科学·历史" +
                            "|2104;30;Environment For Fish;环境之于鱼类;生命科学·生物行为/生物原理" +
                            "|233;31;Food Labels;食物标签;社会科学·教育/经济/商业" +
                            "|2105;32;Career In Airline;在航空公司的职业生涯;社会科学·交通运输" +
                            "|235;33;Climatic Shift;气候变化;自然科学·环境/生态/气象/天文" +
                            "|236;34;Park Notice;园区公告;校园生活·生活相关" +
                            "|237;35;Molly Pitcher;莫莉军士;社会科学·历史" +
                            "|238;36;Children Interaction;儿童互动;社会科学·教育/经济/商业" +
                            "|239;37;Auk;海雀;生命科学·动物/植物" +
                            "|2106;38;Minerals;矿物质;自然科学·地质" +
                            "|2107;39;Yellowstone;黄石公园;自然科学·地质" +
                            "|2108;40;Housing For Next Year;为下一年租房;校园生活·生活相关" +
                            "|243;41;Tyrannosaurus Rex;霸王龙;生命科学·动物/植物" +
                            "|244;42;Workplace Technology;职场技巧;社会科学·历史" +
                            "|245;43;Watches And Clocks;钟表;文化艺术·美术/摄影/手工" +
                            "|2109;44;Electric Fish;电鱼;生命科学·生物行为/生物原理" +
                            "|247;45;History Of Dance;舞蹈史;文化艺术·舞蹈/艺术史" +
                            "|248;46;Fossil Fuels;化石燃料;自然科学·环境/生态/气象/天文" +
                            "|249;47;Ceramics Workshop;陶瓷车间;文化艺术·美术/摄影/手工" +
                            "|250;48;Hypersomniacs;嗜睡;生命科学·医学" +
                            "|2110;49;Recalculate The Elevation Of Mt. Everest;重新计算珠穆朗玛峰的高度;自然科学·地质" +
                            "|252;50;Mouse;老鼠;生命科学·生物行为/生物原理" +
                            "|2111;51;Congressional Aides;国会助手;社会科学·历史" +
                            "|254;52;Earthquake;地震;自然科学·地质" +
                            "|255;53;Lois Weber;路易斯·韦伯;文化艺术·美术/摄影/手工" +
                            "|2112;54;Homo Erectus;直立人;社会科学·人类/社会" +
                            "|257;55;The Short Story;短篇小说;文化艺术·书刊杂志/文学" +
                            "|258;56;The Sediment On The Ocean Floor;海底沉积物;自然科学·地质" +
                            "|2113;57;Comics In The 1950's;1950年的漫画;文化艺术·书刊杂志/文学" +
                            "|2114;58;Log Structures;木结构;文化艺术·建筑" +
                            "|2115;59;The Old Canada Road;旧加拿大道;社会科学·交通运输" +
                            "|262;60;Classification Of Trees;树木的分类;生命科学·动物/植物" +
                            "|2116;61;Coin Collection;收集硬币;社会科学·历史" +
                            "|2117;62;Wasp;黄蜂;生命科学·生物行为/生物原理" +
                            "|2118;63;Farmers' Life;农民生活;社会科学·人类/社会" +
                            "|2119;64;Spider;蜘蛛;生命科学·生物行为/生物原理" +
                            "|2120;65;Magazines;杂志;文化艺术·书刊杂志/文学" +
                            "|2121;66;Folk Art;民间艺术;文化艺术·舞蹈/艺术史" +
                            "|2122;67;The Women's Studies Program;妇女研究项目;社会科学·教育/经济/商业" +
                            "|2123;68;Frank Lloyd Wright;弗兰克·劳埃德·赖特;文化艺术·建筑" +
                            "|271;69;Small-Business Management;小企业管理;社会科学·教育/经济/商业" +
                            "|272;70;Shaker Furniture Design;沙克式家具设计;文化艺术·美术/摄影/手工" +
                            "|2124;71;Gas Hydrate;天然气水化物;自然科学·环境/生态/气象/天文" +
                            "|2125;72;Cariboo Gold Rush;卡里布淘金;社会科学·历史" +
                            "|275;73;The Great Plains;大平原;自然科学·地质" +
                            "|276;74;Moods;情绪;社会科学·心理/语言" +
                            "|2126;75;New Words;新词;文化艺术·书刊杂志/文学" +
                            "|2127;76;Sleep;睡觉;生命科学·医学" +
                            "|2128;77;Naphtha;石脑油;自然科学·环境/生态/气象/天文" +
                            "|280;78;Charles Csuri;查理斯·苏黎;文化艺术·舞蹈/艺术史" +
                            "|2129;79;Kangaroo;袋鼠;生命科学·生物行为/生物原理" +
                            "|282;80;The Ten Kilometer Run;十公里长跑;校园生活·生活相关" +
                            "|2130;81;Hiram Powers;希伦·鲍尔斯;文化艺术·舞蹈/艺术史" +
                            "|284;82;Frogs;青蛙;生命科学·生物行为/生物原理" +
                            "|285;83;Soap;肥皂;文化艺术·美术/摄影/手工" +
                            "|286;84;Tornado ;龙卷风;自然科学·地质" +
                            "|287;85;Human Language;人类语言;社会科学·心理/语言" +
                            "|2131;86;Opening Hours Of The Student Center ;学生中心的开放时间;校园生活·生活相关" +
                            "|2132;87;Radio;广播;社会科学·历史" +
                            "|290;88;Train In The US;美国境内的火车;社会科学·交通运输" +
                            "|291;89;Eastern Woodland Indian;东部林地的印第安人;社会科学·历史" +
                            "|292;90;Migration Patterns Of Birds;鸟类的迁徙模式;生命科学·生物行为/生物原理" +
                            "|293;91;Adding Grains In Diet;增加谷物饮食;生命科学·医学" +
                            "|294;92;Mary Walker;玛丽·沃克;社会科学·历史" +
                            "|2133;93;Placebos;安慰剂;生命科学·医学",
                            "|");
                }
                // Stops at the first record whose second field matches; if none matches, the title
                // stays unset.
                for (int i = 0; i < partCList.size(); i++) {
                    String partCInfo = partCList.get(i);
                    String[] infos = partCInfo.split(";");
                    // Compares the whole piece, ignoring case. A piece "2" matches the record
                    // "168;2;Insurance;…" and yields the title "Insurance".
                    if (titleSplit[1].equalsIgnoreCase(infos[1])) {
                        parentEntity.setTitle(infos[2]);
                        break;
                    }
                }
            } else if (source.equals("3")) {
            }
            // Every non-empty title_1 reaches this line, whether or not a lookup found a display
            // title.
            parentList.add(parentEntity);
        }

    }

    /**
     * Reloads on every resume, including the first display and each return from another screen
     * such as the delete activity, so deletions made there appear here.
     */
    public void onResume() {
        super.onResume();
        initData();
    }

    @Override
    public void onDestroy() {
        // The adapter exists only if an initData call found favorites, hence the null check before
        // releasing it.
        super.onDestroy();
        if (adapter != null) {
            adapter.release();
        }
    }

    /**
     * Handles clicks from the header buttons and the popup items, which all share this listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sort_collection:
                // The popup opens only when rows were loaded; otherwise the tap does nothing and
                // shows no message.
                if (celist_dictation.size() != 0) {
                    showCollectionPopupWindow();
                }
                break;
            case R.id.tv_edit_collection:
                // Editing is offered only when favorites exist; the delete screen is started with
                // the current sort code in the "sortWay" extra.
                if (celist_dictation.size() > 0) {
                    //编辑
                    Intent intent = new Intent(getActivity(), DictationCollectDeleteActivity.class);
                    intent.putExtra("sortWay", sortWay);
                    startActivity(intent);
                }
                break;
            // The three popup options each check for rows, build a comparator, store the matching
            // sort code, re-sort and then close the popup.
            case R.id.tv_sort_up:
                // Returning here shows a short message and leaves the popup open, because the
                // dismiss at the end of the case is skipped.
                if (celist_dictation.size() == 0) {
                    Toast.makeText(getActivity(), "不存在收藏内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Ascending order by big title using String.compareTo, which is case-sensitive and
                // lexicographic: "B" sorts before "a" because uppercase letters have lower
                // character codes.
                Comparator upComparator = new Comparator<StudyCollectionEntity>() {
                    @Override
                    public int compare(StudyCollectionEntity lhs, StudyCollectionEntity rhs) {
                        return lhs.getBigTitle().compareTo(rhs.getBigTitle());
                    }
                };
                // The code is stored before sortData so the adapter receives it together with the
                // reordered lists.
                sortWay = 1;
                sortData(sortWay, upComparator);
                if (collectionPopupWindow != null && collectionPopupWindow.isShowing()) {
                    collectionPopupWindow.dismiss();
                }
                break;
            case R.id.tv_sort_down:
                if (celist_dictation.size() == 0) {
                    Toast.makeText(getActivity(), "不存在收藏内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Descending order by big title, obtained by swapping the operands of the same
                // comparison.
                Comparator downComparator = new Comparator<StudyCollectionEntity>() {
                    @Override
                    public int compare(StudyCollectionEntity lhs, StudyCollectionEntity rhs) {
                        return rhs.getBigTitle().compareTo(lhs.getBigTitle());
                    }
                };
                sortWay = 2;
                sortData(sortWay, downComparator);
                if (collectionPopupWindow != null && collectionPopupWindow.isShowing()) {
                    collectionPopupWindow.dismiss();
                }
                break;
            case R.id.tv_sort_collection_time:
                if (celist_dictation.size() == 0) {
                    Toast.makeText(getActivity(), "不存在收藏内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Negating the comparison of the creation-time texts puts the lexicographically
                // greater text first, so "b" would come before "a".
                Comparator timeComparator = new Comparator<StudyCollectionEntity>() {
                    @Override
                    public int compare(StudyCollectionEntity lhs, StudyCollectionEntity rhs) {
                        return -(lhs.getCreateTime().compareTo(rhs.getCreateTime()));
                    }
                };
                sortWay = 3;
                sortData(sortWay, timeComparator);
                if (collectionPopupWindow != null && collectionPopupWindow.isShowing()) {
                    collectionPopupWindow.dismiss();
                }
                break;
        }
    }

    /**
     * Stores the comparator for later reloads, sorts the groups, re-queries each group's children
     * in the new order and refreshes the adapter. It is reached only from popup options that
     * require loaded rows, and by then initData has created the adapter.
     */
    private void sortData(int sortWay, Comparator comparator) {
        // Kept so the next initData, for example after a resume, reapplies this order instead of
        // query order.
        sortComparator = comparator;
        Collections.sort(parentList, comparator);
        // Children are rebuilt rather than reordered, so the old list must be emptied to keep
        // index i matching group i.
        if (childList.size() > 0) {
            childList.clear();
        }
        // The same per-group query and quote escaping as in initData, so both paths produce
        // identical child lists.
        for (StudyCollectionEntity parentEntity : parentList) {
            List<CollectEntity> cee_dictation = dbManager.query_collect("select * from user_label_jj where type = 4 and is_favorite = '1' and uid = " + userId + " and title_1 = '" + parentEntity.getBigTitle().replace("'", "''") + "'");
            childList.add(cee_dictation);
        }
        // The adapter receives the sort code along with the reordered lists.
        adapter.reFlushData(sortWay, childList, parentList);
    }

    /**
     * Builds a fresh popup with the three sort options each time; when the fragment has no
     * activity it does nothing.
     */
    private void showCollectionPopupWindow() {
        Context context = getActivity();
        if (context != null) {
            collectionPopupWindow = new PopupWindow(context);
            // Focusable plus outside-touchable lets a tap outside the popup, or the back key,
            // close it.
            collectionPopupWindow.setOutsideTouchable(true);
            collectionPopupWindow.setFocusable(true);
            collectionPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            collectionPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            View layout = LayoutInflater.from(context).inflate(R.layout.collection_sort_popup, null, false);
            TextView tvSortCollectionUp = (TextView) layout.findViewById(R.id.tv_sort_up);
            // The option views use this fragment as listener, so their clicks arrive in onClick
            // under their own ids.
            tvSortCollectionUp.setOnClickListener(this);
            TextView tvSortCollectionDown = (TextView) layout.findViewById(R.id.tv_sort_down);
            tvSortCollectionDown.setOnClickListener(this);
            TextView tvSortCollectionTime = (TextView) layout.findViewById(R.id.tv_sort_collection_time);
            tvSortCollectionTime.setOnClickListener(this);
            collectionPopupWindow.setContentView(layout);
            // Gives the window a background, which PopupWindow on older platform versions needs
            // before outside touches dismiss it.
            collectionPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            // Places the popup 30 pixels in from the bottom-left corner of the window.
            collectionPopupWindow.showAtLocation(layout, Gravity.BOTTOM | Gravity.LEFT, 30, 30);
        }
    }
}
