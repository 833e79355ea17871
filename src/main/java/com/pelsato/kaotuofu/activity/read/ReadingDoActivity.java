/*
 * Runs a timed reading-practice session over the questions of one passage. onCreate loads the
 * passage and the question rows, initData indexes them into parallel per-question lists, and
 * getQuestionData builds the screen and the expected answers for the question at pos. Option
 * listeners write choices into the current answer bean, and saveData stores it and its page bean
 * at index pos, replacing any earlier entry there. Next, the review grid and its item clicks move
 * pos and readDoNext together, and Submit passes the lists, the answered flags and the elapsed
 * time to ReadDoResultsActivity. showReadData slides the passage panel open or shut, and
 * passageState tells the back key which state it is in.
 */
package com.pelsato.kaotuofu.activity.read;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelsato.kaotuofu.BaseActivityTwo;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.db.DBManager;
import com.pelsato.kaotuofu.db.MyDBManager;
import com.pelsato.kaotuofu.entity.ReadBean;
import com.pelsato.kaotuofu.myview.MyDialogView;
import com.pelsato.kaotuofu.utils.MyTimer;
import com.pelsato.kaotuofu.utils.ShareUtils;
import com.pelsato.kaotuofu.utils.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReadingDoActivity extends BaseActivityTwo implements AdapterView.OnItemClickListener {

    /**
     * Labels for the review grid cells. initReviewData uses RECORDS[i] for question index i, so
     * cell i shows i+1, and a passage with more than 14 questions would run past the end of this
     * array.
     */
    private static final String[] RECORDS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14"};
    /**
     * Marker text taken from the current question's content in initData; it is then wrapped into
     * the form stored in stringLogo_list.
     */
    private String stringLogo;
    private String title = "";
    private String content = "";
    private String content_first = "";
    private String readQuestionContent;
    private String readQuestionId;
    private int readQuestionSeq;
    private int readQuestionType;
    private String answer_content;
    private String answer_id;
    /**
     * Answer ids of the current question's options in display order. getQuestionData replaces it
     * for each question, and option tags index into it, so tag 2 maps to the third id.
     */
    private List<String> answer_id_list;
    private String ex_information;
    private int ex_property_id;
    /**
     * Zero-based index into every per-question list. Outside the initData loop it stays equal to
     * readDoNext minus one, because each navigation step moves both.
     */
    private int pos;//第几题
    private int readQuestionSize;//一共有几道题
    /**
     * Compared with the question's sequence number in getQuestionData, and with readQuestionSize
     * to choose between the Next and Submit labels.
     */
    private int readDoNext;//初始第几题，next后就+1
    private int seq_page;
    private String readId = "";
    /**
     * Passage paragraphs built from content_first with "|" as the separator. initData picks one
     * paragraph per question and falls back to index 0, so this list must hold at least one entry.
     */
    private List<String> readContentList;
    private String readQuestionContentSection;
    private ShareUtils shareUtils;
    private MyDBManager mdb;
    private ReadBean readQuestionBean;
    private ReadBean readQuestionAnswerBean;
    private ReadBean readQuestionAnswerRightBean;
    private ReadBean readQuestionAnswer_idBean;
    private ReadBean readAnswerBean;
    private DBManager mDBManager;
    private ArrayList<ReadBean> readQuestionAnswerBeanList;
    private ArrayList<ReadBean> readQuestionAnswerRightList;
    private ArrayList<ReadBean> readQuestionAnswerIdList;
    /**
     * readAnswerBeanList and readPageBean_list run in parallel, indexed by question position;
     * saveData writes both at the same index.
     */
    private ArrayList<ReadBean> readAnswerBeanList = new ArrayList<>();//所有正误情况集合
    private ArrayList<String> readQuestionId_list = new ArrayList<>();//所有问题id集合
    private ArrayList<Integer> readQuestionSeq_list = new ArrayList<>();//所有问题的序号集合
    private ArrayList<Integer> readQuestionType_list = new ArrayList<>();//所有问题的题型集合
    private ArrayList<String> readQuestionContent_list = new ArrayList<>();//所有问题的标题集合
    /**
     * Entries take three forms: "[x]" for a plain marker, an open-ended "[x-" when the marker
     * contains "insert:", and a bare "-1" when there is no marker.
     */
    private ArrayList<String> stringLogo_list = new ArrayList<>();//所有题对应文章序号集合
    private ArrayList<String> readContentLogo_list = new ArrayList<>();//所有题对应具体文章集合
    private List<ReadBean> readQuestionList;
    /**
     * Answered flag per question index. initData seeds false for every index, so later get() calls
     * unbox without null. The option listeners set it, onItemClick clears it when jumping back,
     * and the whole map goes to the results screen.
     */
    private Map<Integer, Boolean> isSelect_map = new HashMap<>();
    /**
     * Snapshot of what the current question shows: its texts, option labels, option ids and type
     * tag. getQuestionData makes a new one for each build, and saveData stores it.
     */
    private ReadBean readPageBean;
    private ArrayList<ReadBean> readPageBean_list = new ArrayList<>();
    private MyTimer myTimer;
    /**
     * Seconds the clock starts from, read from the extras and copied into time_tag_do.
     */
    private int time_tag;
    private String section;
    private String order_index_pass;
    private RelativeLayout mReadBack;
    private LinearLayout mReadCheckBox;
    private ImageView mReadClose;
    private TextView mReadContentX;
    private RelativeLayout mReadDORl;
    private LinearLayout mReadDoBottom;
    private RelativeLayout mReadDoBottomRl;
    private View mReadDoBottomRlV;
    private GridView mReadDoGv;
    private RelativeLayout mReadDoLook;
    private RelativeLayout mReadDoReviewBack;
    private ScrollView mReadDoSv;
    private LinearLayout mReadDoubleCheckBox;
    private TextView mReadLook;
    private TextView mReadNext;
    private TextView mReadQuestionContentSection;
    private TextView mReadQuestionParent;
    private TextView mReadQuestionParentInter;
    private TextView mReadQuestionTitle;
    private RadioGroup mReadRadioGroup;
    private TextView mReadReview;
    private RelativeLayout mReadReviewRl;
    private RelativeLayout mReadReviewRl1;
    private RelativeLayout mReadReviewRl2;
    private RelativeLayout mReadReviewRl3;
    private TextView mReadTime;
    private TextView mReadTimeBegin;
    private TextView mReadTitle;
    private TextView mReadTitleX;
    private RelativeLayout mRelativeLayout1;
    private RelativeLayout mRelativeLayout2;
    /**
     * Whether the passage panel is open. showReadData reads it to pick a direction, and each
     * caller flips it only after that call returns.
     */
    boolean isShowAnim = false;
    /**
     * Eight boxes for type 252 questions; getQuestionData looks each one up as its option is laid
     * out.
     */
    private CheckBox[] readCheckBox = new CheckBox[8];
    private int[] readCheckBoxIds = {R.id.read_checkBox_a, R.id.read_checkBox_b, R.id.read_checkBox_c,
            R.id.read_checkBox_d, R.id.read_checkBox_e, R.id.read_checkBox_f, R.id.read_checkBox_g,
            R.id.read_checkBox_h};
    /**
     * Boxes for type 211 questions. There are only four ids, so at most four options of that type
     * can be laid out.
     */
    private CheckBox[] readDoubleCheckBox = new CheckBox[8];
    private int[] readDoubleCheckBoxIds = {R.id.read_double_checkBox_a, R.id.read_double_checkBox_b,
            R.id.read_double_checkBox_c, R.id.read_double_checkBox_d};
    /**
     * Radio buttons shared by types 261 and 101, which lay out exactly four options.
     */
    private RadioButton[] readRadioButton = new RadioButton[4];
    private int[] readRadioButtonIds = {R.id.read_radioGroup_a, R.id.read_radioGroup_b, R.id.read_radioGroup_c,
            R.id.read_radioGroup_d};
    /**
     * Cell data for the review grid. initReviewData appends one item per question, and closing the
     * panel or picking a cell clears it so the next review does not show duplicated cells.
     */
    private ArrayList<ReadBean> mReadRecordItemDatas = new ArrayList<>();
    /**
     * Letters indexed by option tag, so tag 0 reads "A" and tag 7 reads "H".
     */
    private String[] readQuestionButtons = {"A", "B", "C", "D", "E", "F", "G", "H"};
    /**
     * True while the current question has a selection; saveData resets it for the next question.
     */
    private boolean mIsDo = false;
    /**
     * Running count of elapsed seconds, advanced by the handler. It is sent to the results screen
     * as a number, alongside the formatted screen text.
     */
    int time_tag_do = 0;
    /**
     * -1 while the passage panel is closed and 0 while it is open; showReadData sets it and
     * onKeyDown reads it.
     */
    int passageState = -1;

    // 计时器每秒发送一次消息，刷新已用时间
    Handler mhandler = new Handler() {
        // Only messages with what == 1 move the clock. Each one adds a second and formats the
        // count as mm:ss from milliseconds, so 75 seconds becomes 75000 ms and shows 01:15.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    time_tag_do = time_tag_do + 1;
                    CharSequence t = DateFormat.format("mm:ss", time_tag_do * 1000);
                    mReadTime.setText(t);
                    break;
                default:
                    break;
            }
        }
    };

    // 单选题选项点击
    private View.OnClickListener readButton = new View.OnClickListener() {
        // The view's tag is the option index set in getQuestionData, and it selects both the
        // answer id and the letter: tag 1 gives "B" and the second id in answer_id_list. The
        // answered flag goes into isSelect_map under the current pos and onto readAnswerBean,
        // which is the bean getQuestionData built for this question.
        @Override
        public void onClick(View v) {
            mIsDo = true;
            isSelect_map.put(pos, true);
            readAnswerBean.setSelect(true);
            int tag = (Integer) v.getTag();
            String answerId = answer_id_list.get(tag);
            String letter = readQuestionButtons[tag];
            readAnswerBean.setSelectLetter(letter);
            readAnswerBean.setAnswerId(answerId);
        }
    };

    // 多选题（252）选项勾选变化
    private CompoundButton.OnCheckedChangeListener checkedChange = new CompoundButton.OnCheckedChangeListener() {
        // The tick state is held in fields of this one listener object, which every type 252 box
        // shares. The lists therefore keep the ticked options in tick order, and the answer bean
        // receives the same list objects on each change.
        String answerId;
        String letter;
        int tag;
        ArrayList<Integer> tag_list = new ArrayList<>();
        ArrayList<String> answerId_list = new ArrayList<>();
        ArrayList<String> letter_list = new ArrayList<>();

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                tag = (Integer) buttonView.getTag();
                tag_list.add(tag);
                answerId = answer_id_list.get(tag);
                answerId_list.add(answerId);
                letter = readQuestionButtons[tag];
                System.out.println("tester--选中：" + letter);
                letter_list.add(letter);
                System.out.println("tester--长度：" + letter_list.size());
            } else {
                tag = (Integer) buttonView.getTag();
                int index_tag = tag_list.indexOf(tag);
                tag_list.remove(index_tag);
                answerId = answer_id_list.get(tag);
                int index_answer_id = answerId_list.indexOf(answerId);
                answerId_list.remove(index_answer_id);
                letter = readQuestionButtons[tag];
                int index_letter = letter_list.indexOf(letter);
                letter_list.remove(index_letter);
                System.out.println("tester--取消：" + letter + "-索引-" + index_letter);
            }
            System.out.println("tester--最终长度：" + letter_list.size());
            // While at least one option stays ticked, the question counts as answered and both
            // lists are stored on the answer bean. Once the last one is unticked, only the flags
            // are cleared, and saveData later stores "0" as the answer list.
            if (letter_list.size() > 0 && answerId_list.size() > 0) {
                mIsDo = true;
                isSelect_map.put(pos, true);
                readAnswerBean.setSelect(true);
                readAnswerBean.setAnswerId_list_my(answerId_list);
                System.out.println("tester--多选我选择：" + answerId_list.toString());
                readAnswerBean.setSelect_list_my(letter_list);
            } else {
                mIsDo = false;
                isSelect_map.put(pos, false);
                readAnswerBean.setSelect(false);
            }
            System.out.println("tester--多选我选择：" + answerId_list.toString() + "    " + letter_list.toString());
        }
    };

    // 多选题（211）选项勾选变化
    private CompoundButton.OnCheckedChangeListener doubleCheckedChange = new CompoundButton.OnCheckedChangeListener() {
        // Same bookkeeping as checkedChange, held in a separate listener object for the type 211
        // boxes, so the two question types never share tick lists.
        String answerId;
        String letter;
        int tag;
        ArrayList<Integer> tag_list = new ArrayList<>();
        ArrayList<String> answerId_list = new ArrayList<>();
        ArrayList<String> letter_list = new ArrayList<>();

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                tag = (Integer) buttonView.getTag();
                tag_list.add(tag);
                answerId = answer_id_list.get(tag);
                answerId_list.add(answerId);
                letter = readQuestionButtons[tag];
                System.out.println("tester--选中：" + letter);
                letter_list.add(letter);
                System.out.println("tester--长度：" + letter_list.size());
            } else {
                tag = (Integer) buttonView.getTag();
                int index_tag = tag_list.indexOf(tag);
                tag_list.remove(index_tag);
                answerId = answer_id_list.get(tag);
                int index_answer_id = answerId_list.indexOf(answerId);
                answerId_list.remove(index_answer_id);
                letter = readQuestionButtons[tag];
                int index_letter = letter_list.indexOf(letter);
                letter_list.remove(index_letter);
                System.out.println("tester--取消：" + letter + "-索引-" + index_letter);
            }
            System.out.println("tester--最终长度：" + letter_list.size());
            if (letter_list.size() > 0 && answerId_list.size() > 0) {
                mIsDo = true;
                isSelect_map.put(pos, true);
                readAnswerBean.setSelect(true);
                readAnswerBean.setAnswerId_list_my(answerId_list);
                System.out.println("tester--多选我选择：" + answerId_list.toString());
                readAnswerBean.setSelect_list_my(letter_list);
            } else {
                mIsDo = false;
                isSelect_map.put(pos, false);
                readAnswerBean.setSelect(false);
            }
            System.out.println("tester--多选我选择：" + answerId_list.toString() + "    " + letter_list.toString());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reading_do);
        shareUtils = new ShareUtils(this);
        mdb = new MyDBManager(this);
        mDBManager = DBManager.getInstance(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            order_index_pass=bundle.getString("order_index_pass");
            section=bundle.getString("section");
            time_tag = bundle.getInt("time_tag");
            readId = bundle.getString("id");
            title = bundle.getString("title");
            content = bundle.getString("content");
            content_first = bundle.getString("content_first");
            content_first = content_first.replace("[br/]", "|");
            readContentList = StringUtil.getListFromString(content_first, "|");
            readQuestionList = mDBManager.getReadQuestion(this, readId);
        }
        // The clock resumes from the time passed in rather than from zero.
        time_tag_do = time_tag;
        System.out.println("readId:" + readId);
        initViews();
        initData();
        // The timer starts last, after the views exist, because every tick writes to mReadTime.
        myTimer = new MyTimer(mhandler);
        myTimer.startTimer();
    }

    @Override
    public void initViews() {
        mReadDORl = (RelativeLayout) findViewById(R.id.read_do_rl);
        mReadBack = (RelativeLayout) findViewById(R.id.read_back);
        mReadTitle = (TextView) findViewById(R.id.read_title);
        mReadTimeBegin = (TextView) findViewById(R.id.read_time_begin);
        mReadTime = (TextView) findViewById(R.id.read_time);
        mReadQuestionTitle = (TextView) findViewById(R.id.read_question_section);
        mReadQuestionContentSection = (TextView) findViewById(R.id.read_question_content_section);
        mReadQuestionParent = (TextView) findViewById(R.id.read_question_parent);
        mReadQuestionParentInter = (TextView) findViewById(R.id.read_question_parent_inter);
        mReadDoSv = (ScrollView) findViewById(R.id.read_do_sv);
        mRelativeLayout1 = (RelativeLayout) findViewById(R.id.relative_layout1);
        mRelativeLayout2 = (RelativeLayout) findViewById(R.id.relative_layout2);
        mReadCheckBox = (LinearLayout) findViewById(R.id.read_checkBox);
        mReadDoubleCheckBox = (LinearLayout) findViewById(R.id.read_double_checkBox);
        mReadRadioGroup = (RadioGroup) findViewById(R.id.read_radioGroup);
        mReadDoBottom = (LinearLayout) findViewById(R.id.read_do_bottom);
        mReadReview = (TextView) findViewById(R.id.read_review);
        mReadLook = (TextView) findViewById(R.id.read_look);
        mReadNext = (TextView) findViewById(R.id.read_next);
        mReadClose = (ImageView) findViewById(R.id.read_close);
        mReadDoLook = (RelativeLayout) findViewById(R.id.read_do_look);
        mReadTitleX = (TextView) findViewById(R.id.read_title_x);
        mReadContentX = (TextView) findViewById(R.id.read_content_x);
        mReadDoBottomRl = (RelativeLayout) findViewById(R.id.read_do_bottom_rl);
        mReadDoBottomRlV = findViewById(R.id.read_do_bottom_rl_v);
        mReadReviewRl = (RelativeLayout) findViewById(R.id.read_review_rl);
        mReadReviewRl1 = (RelativeLayout) findViewById(R.id.read_review_rl1);
        mReadReviewRl2 = (RelativeLayout) findViewById(R.id.read_review_rl2);
        mReadReviewRl3 = (RelativeLayout) findViewById(R.id.read_review_rl3);
        mReadDoReviewBack = (RelativeLayout) findViewById(R.id.read_do_review_back);
        mReadDoGv = (GridView) findViewById(R.id.read_do_gv);

        mReadReview.setOnClickListener(this);
        mReadLook.setOnClickListener(this);
        mReadNext.setOnClickListener(this);
        mReadBack.setOnClickListener(this);
        mReadClose.setOnClickListener(this);
        mReadReviewRl1.setOnClickListener(this);
        mReadDoReviewBack.setOnClickListener(this);
        mReadDoGv.setOnItemClickListener(this);// 设置监听
    }

    @Override
    public void initData() {
        readQuestionSize = readQuestionList.size();
        readDoNext = 1;
        for (int i = 0; i < readQuestionSize; i++) {//存储题目信息：① 获取题id列表 ② 获取题id
            pos = i;
            readQuestionBean = readQuestionList.get(i);
            readQuestionContent = readQuestionBean.getContent();
            readQuestionContent_list.add(readQuestionContent);
            readQuestionId = readQuestionBean.getId();
            readQuestionId_list.add(readQuestionId);
            readQuestionSeq = readQuestionBean.getSeq();
            readQuestionSeq_list.add(readQuestionSeq);
            readQuestionType = readQuestionBean.getType();
            readQuestionType_list.add(readQuestionType);
            // Worked cases: a value containing "insert:", such as "insert:2", is stored as
            // "[insert:2-" so it can match the start of a longer bracket in a paragraph. "-1" is
            // kept bare, and any other value x becomes "[x]".
            stringLogo = StringUtil.getStringFromString(readQuestionContent);
            if (stringLogo.contains("insert:")) {
                stringLogo_list.add("[" + stringLogo + "-");
            } else if (stringLogo.equals("-1")) {
                stringLogo_list.add("-1");
            } else {
                stringLogo_list.add("[" + stringLogo + "]");
            }
            // The paragraph containing the marker is kept. Otherwise the first paragraph stands in
            // for it.
            String readContentLogo = readContentList.get(0);
            // The search compares trimmed paragraphs and stops at the first hit. A "-1" marker is
            // never searched for, so such questions keep paragraph 0.
            for (int ii = 0; ii < readContentList.size(); ii++) {
                if (!stringLogo_list.get(i).equals("-1") && readContentList.get(ii).trim().contains(stringLogo_list.get(i))) {
                    readContentLogo = readContentList.get(ii);
                    break;
                }
            }
            readContentLogo_list.add(readContentLogo);
            // Seeding every index means isSelect_map.get never returns null in saveData or
            // initReviewData.
            isSelect_map.put(i, false);
            getQuestionData();
        }
        pos = 0;

        mReadTitleX.setText(title);
        mReadContentX.setText(content);

    }

    /**
     * Rebuilds the screen and both beans for the question at pos, but only when its sequence
     * number equals readDoNext. Otherwise it only hides the insertion text, clears the radio group
     * and updates the labels. The type sets the layout: 261 and 101 use the four radios, 211 the
     * double boxes and 252 the eight boxes. For each option it reads the option's right rows from
     * DBManager to fill in the expected answer on readAnswerBean.
     */
    private void getQuestionData() {//获取每一道题的所有数据
        ArrayList<String> choose_list;
        String questionId;
        mReadQuestionParentInter.setVisibility(View.GONE);
        mReadRadioGroup.clearCheck();
        // This label is also the switch that onClick tests: "Submit" on the last question sends
        // the results and "Next" advances, so the strings here and in onClick must match.
        if (readDoNext == readQuestionSize) {
            mReadNext.setText("Submit");
        } else {
            mReadNext.setText("Next");
        }
        if (readQuestionSeq_list.get(pos).equals(readDoNext)) {
            seq_page = readQuestionSeq_list.get(pos);
            mReadQuestionTitle.setText(title);
            // Fresh beans are made for each build. The previous ones survive only if saveData
            // stored them first, which is why every caller saves before moving pos.
            readAnswerBean = new ReadBean();//记录结果每道题目的实体类
            readPageBean = new ReadBean();
            answer_id_list = new ArrayList<>();
            questionId = readQuestionId_list.get(pos);//获取问题id
            readAnswerBean.setQuestionId(questionId);
            readQuestionAnswerIdList = mDBManager.getReadQuestionAnswerId(this, questionId);//获取所有选项id
            // Type 261 shows placeholders. Every bracket in the question becomes "[■]"; in the
            // paragraph only "[insert:...]" markers become "[■]", and a second pass then deletes
            // text matched by the bracket-colon pattern.
            if (readQuestionType_list.get(pos).equals(261)) {
                choose_list = new ArrayList<>();
                String readQuestionContentInter = "";
                mReadCheckBox.setVisibility(View.GONE);
                mReadDoubleCheckBox.setVisibility(View.GONE);
                mReadRadioGroup.setVisibility(View.VISIBLE);
                mReadQuestionParentInter.setVisibility(View.VISIBLE);
                if (readQuestionContent_list.get(pos).contains("[")) {
                    readQuestionContent = readQuestionContent_list.get(pos).replaceAll("\\[.*?]", "[■]");
                } else {
                    readQuestionContent = readQuestionContent_list.get(pos);
                }
                if (readContentLogo_list.get(pos).contains("[insert")) {
                    readQuestionContentSection = readContentLogo_list.get(pos).replaceAll("\\[insert:.*?]", "[■]");
                } else {
                    readQuestionContentSection = readContentLogo_list.get(pos);
                }
                if (readQuestionContentSection.contains("[")) {
                    readQuestionContentSection = readQuestionContentSection.replaceAll("\\[.*?:.*?]", "");
                }
                // The options here are positions, not texts: the radios read "A. Position 1", "B.
                // Position 2" and so on, each tagged with the index that readButton uses.
                for (int ii = 0; ii < readQuestionAnswerIdList.size(); ii++) {
                    readRadioButton[ii] = (RadioButton) findViewById(readRadioButtonIds[ii]);
                    readRadioButton[ii].setText(readQuestionButtons[ii] + ". " + "Position " + (ii + 1));
                    readQuestionAnswer_idBean = readQuestionAnswerIdList.get(ii);
                    answer_id = readQuestionAnswer_idBean.getAnswer_id();
                    answer_id_list.add(answer_id);
                    readRadioButton[ii].setTag(ii);
                    readRadioButton[ii].setOnClickListener(readButton);
                    readQuestionAnswerRightList = mDBManager.getReadQuestionAnswerRight(this, answer_id);
                    String answer_id_right = "";
                    // First pass over the option's right rows. A row with ex_property_id 2 marks
                    // this option's id as correct, and its ex_information becomes the text shown
                    // in mReadQuestionParentInter. answer_id_right starts empty for each option,
                    // so an option without such a row leaves the earlier result in place.
                    for (int iii = 0; iii < readQuestionAnswerRightList.size(); iii++) {
                        readQuestionAnswerRightBean = readQuestionAnswerRightList.get(iii);
                        ex_information = readQuestionAnswerRightBean.getEx_information();
                        ex_property_id = readQuestionAnswerRightBean.getEx_property_id();
                        if (ex_property_id == 2) {
                            answer_id_right = readQuestionAnswerRightBean.getAnswer_id();
                            readAnswerBean.setAnswerId_right(answer_id_right);
                            readQuestionContentInter = readQuestionAnswerRightBean.getEx_information();
                        }
                    }
                    // This pass needs the id found by the first pass, so the two loops cannot be
                    // merged. A row with ex_property_id 1 and the same answer id supplies the
                    // correct letter. The local answer_id shadows the field, which keeps the
                    // option's own id.
                    for (int iii = 0; iii < readQuestionAnswerRightList.size(); iii++) {
                        readQuestionAnswerRightBean = readQuestionAnswerRightList.get(iii);
                        String answer_id = readQuestionAnswerRightBean.getAnswer_id();
                        ex_information = readQuestionAnswerRightBean.getEx_information();
                        ex_property_id = readQuestionAnswerRightBean.getEx_property_id();
                        if (ex_property_id == 1 && answer_id.equals(answer_id_right)) {
                            String ex_information_right = readQuestionAnswerRightBean.getEx_information();
                            readAnswerBean.setSelectLetter_right(ex_information_right);
                        }
                    }
                    choose_list.add(readQuestionButtons[ii] + ". " + "Position " + (ii + 1));
                }
                // mIsDo is false after saveData, so a freshly built question starts with answer id
                // "0", the same value saveData uses for no answer.
                if (!mIsDo) {
                    readAnswerBean.setAnswerId("0");
                }
                mReadQuestionContentSection.setText(readQuestionContentSection);
                mReadQuestionParent.setText(readQuestionContent);
                mReadQuestionParentInter.setText(readQuestionContentInter);
                readPageBean.setQuestion_seq(seq_page);
                readPageBean.setQuestion_id(questionId);
                readPageBean.setPage_tag("261");
                readPageBean.setPage_content_question(readQuestionContent);
                readPageBean.setPage_content_question_inter(readQuestionContentInter);
                readPageBean.setPage_content_section(readQuestionContentSection);
                // Assumes exactly four options: get(3) needs four entries, and readRadioButtonIds
                // has no slot for a fifth.
                readPageBean.setChoose_a(choose_list.get(0));
                readPageBean.setChoose_b(choose_list.get(1));
                readPageBean.setChoose_c(choose_list.get(2));
                readPageBean.setChoose_d(choose_list.get(3));
                readPageBean.setChoose_a_id(answer_id_list.get(0));
                readPageBean.setChoose_b_id(answer_id_list.get(1));
                readPageBean.setChoose_c_id(answer_id_list.get(2));
                readPageBean.setChoose_d_id(answer_id_list.get(3));
                choose_list.clear();
            } else if (readQuestionType_list.get(pos).equals(101)) {
                choose_list = new ArrayList<>();
                mReadCheckBox.setVisibility(View.GONE);
                mReadDoubleCheckBox.setVisibility(View.GONE);
                mReadRadioGroup.setVisibility(View.VISIBLE);
                if (readQuestionContent_list.get(pos).contains("[")) {
                    readQuestionContent = readQuestionContent_list.get(pos).replaceAll("\\[.*?]", "");
                } else {
                    readQuestionContent = readQuestionContent_list.get(pos);
                }
                if (readContentLogo_list.get(pos).contains("[")) {
                    readQuestionContentSection = readContentLogo_list.get(pos).replaceAll("\\[.*?]", "");
                } else {
                    readQuestionContentSection = readContentLogo_list.get(pos);
                }
                mReadQuestionContentSection.setText(readQuestionContentSection);
                mReadQuestionParent.setText(readQuestionContent);
                for (int ii = 0; ii < readQuestionAnswerIdList.size(); ii++) {
                    readRadioButton[ii] = (RadioButton) findViewById(readRadioButtonIds[ii]);
                    readQuestionAnswer_idBean = readQuestionAnswerIdList.get(ii);
                    answer_id = readQuestionAnswer_idBean.getAnswer_id();
                    answer_id_list.add(answer_id);
                    readQuestionAnswerBean = mDBManager.getReadQuestionAnswer(this, answer_id);
                    answer_content = readQuestionAnswerBean.getContent();
                    readRadioButton[ii].setText(readQuestionButtons[ii] + ". " + answer_content);
                    readRadioButton[ii].setTag(ii);
                    readRadioButton[ii].setOnClickListener(readButton);
                    readQuestionAnswerRightList = mDBManager.getReadQuestionAnswerRight(this, answer_id);
                    String answer_id_right = "";
                    for (int iii = 0; iii < readQuestionAnswerRightList.size(); iii++) {
                        readQuestionAnswerRightBean = readQuestionAnswerRightList.get(iii);
                        ex_information = readQuestionAnswerRightBean.getEx_information();
                        ex_property_id = readQuestionAnswerRightBean.getEx_property_id();
                        if (ex_property_id == 2) {
                            answer_id_right = readQuestionAnswerRightBean.getAnswer_id();
                            readAnswerBean.setAnswerId_right(answer_id_right);
                        }
                    }
                    for (int iii = 0; iii < readQuestionAnswerRightList.size(); iii++) {
                        readQuestionAnswerRightBean = readQuestionAnswerRightList.get(iii);
                        String answer_id = readQuestionAnswerRightBean.getAnswer_id();
                        ex_information = readQuestionAnswerRightBean.getEx_information();
                        ex_property_id = readQuestionAnswerRightBean.getEx_property_id();
                        if (ex_property_id == 1 && answer_id.equals(answer_id_right)) {
                            String ex_information_right = readQuestionAnswerRightBean.getEx_information();
                            readAnswerBean.setSelectLetter_right(ex_information_right);
                        }
                    }
                    choose_list.add(readQuestionButtons[ii] + ". " + answer_content);
                }
                readPageBean.setQuestion_seq(seq_page);
                readPageBean.setQuestion_id(questionId);
                readPageBean.setPage_tag("101");
                readPageBean.setPage_content_question(readQuestionContent);
                readPageBean.setPage_content_section(readQuestionContentSection);
                readPageBean.setChoose_a(choose_list.get(0));
                readPageBean.setChoose_b(choose_list.get(1));
                readPageBean.setChoose_c(choose_list.get(2));
                readPageBean.setChoose_d(choose_list.get(3));
                readPageBean.setChoose_a_id(answer_id_list.get(0));
                readPageBean.setChoose_b_id(answer_id_list.get(1));
                readPageBean.setChoose_c_id(answer_id_list.get(2));
                readPageBean.setChoose_d_id(answer_id_list.get(3));
                choose_list.clear();
            } else if (readQuestionType_list.get(pos).equals(211)) {
                choose_list = new ArrayList<>();
                mReadRadioGroup.setVisibility(View.GONE);
                mReadCheckBox.setVisibility(View.GONE);
                mReadDoubleCheckBox.setVisibility(View.VISIBLE);
                if (readQuestionContent_list.get(pos).contains("[")) {
                    readQuestionContent = readQuestionContent_list.get(pos).replaceAll("\\[.*?]", "");
                } else {
                    readQuestionContent = readQuestionContent_list.get(pos);
                }
                if (readContentLogo_list.get(pos).contains("[")) {
                    readQuestionContentSection = readContentLogo_list.get(pos).replaceAll("\\[.*?]", "");
                } else {
                    readQuestionContentSection = readContentLogo_list.get(pos);
                }
                mReadQuestionContentSection.setText(readQuestionContentSection);
                mReadQuestionParent.setText(readQuestionContent);
                String answer_id_right = "";
                ArrayList<String> answer_id_right_list = new ArrayList<>();
                ArrayList<String> ex_information_right_list = new ArrayList<>();
                for (int ii = 0; ii < readQuestionAnswerIdList.size(); ii++) {
                    // Each box used is made visible as its option is filled.
                    readDoubleCheckBox[ii] = (CheckBox) findViewById(readDoubleCheckBoxIds[ii]);
                    readDoubleCheckBox[ii].setVisibility(View.VISIBLE);
                    readQuestionAnswer_idBean = readQuestionAnswerIdList.get(ii);
                    answer_id = readQuestionAnswer_idBean.getAnswer_id();
                    answer_id_list.add(answer_id);
                    readQuestionAnswerBean = mDBManager.getReadQuestionAnswer(this, answer_id);
                    answer_content = readQuestionAnswerBean.getContent();
                    readDoubleCheckBox[ii].setText(readQuestionButtons[ii] + ". " + answer_content);
                    readDoubleCheckBox[ii].setTag(ii);
                    readDoubleCheckBox[ii].setOnCheckedChangeListener(doubleCheckedChange);
                    readQuestionAnswerRightList = mDBManager.getReadQuestionAnswerRight(this, answer_id);
                    for (int iii = 0; iii < readQuestionAnswerRightList.size(); iii++) {
                        readQuestionAnswerRightBean = readQuestionAnswerRightList.get(iii);
                        ex_information = readQuestionAnswerRightBean.getEx_information();
                        ex_property_id = readQuestionAnswerRightBean.getEx_property_id();
                        if (ex_property_id == 2) {
                            answer_id_right = readQuestionAnswerRightBean.getAnswer_id();
                            answer_id_right_list.add(answer_id_right);
                        }
                    }
                    for (int iii = 0; iii < readQuestionAnswerRightList.size(); iii++) {
                        readQuestionAnswerRightBean = readQuestionAnswerRightList.get(iii);
                        String answer_id = readQuestionAnswerRightBean.getAnswer_id();
                        ex_information = readQuestionAnswerRightBean.getEx_information();
                        ex_property_id = readQuestionAnswerRightBean.getEx_property_id();
                        if (ex_property_id == 1 && answer_id.equals(answer_id_right)) {
                            String ex_information_right = readQuestionAnswerRightBean.getEx_information();
                            ex_information_right_list.add(ex_information_right);
                        }
                    }
                    choose_list.add(readQuestionButtons[ii] + ". " + answer_content);
                }
                readAnswerBean.setAnswerId_list(answer_id_right_list);
                readAnswerBean.setSelect_list(ex_information_right_list);
                readPageBean.setQuestion_seq(seq_page);
                readPageBean.setQuestion_id(questionId);
                readPageBean.setPage_tag("211");
                readPageBean.setPage_content_question(readQuestionContent);
                readPageBean.setPage_content_section(readQuestionContentSection);
                readPageBean.setChoose_a(choose_list.get(0));
                readPageBean.setChoose_b(choose_list.get(1));
                readPageBean.setChoose_c(choose_list.get(2));
                readPageBean.setChoose_d(choose_list.get(3));
                readPageBean.setChoose_a_id(answer_id_list.get(0));
                readPageBean.setChoose_b_id(answer_id_list.get(1));
                readPageBean.setChoose_c_id(answer_id_list.get(2));
                readPageBean.setChoose_d_id(answer_id_list.get(3));
                choose_list.clear();
            } else if (readQuestionType_list.get(pos).equals(252)) {
                choose_list = new ArrayList<>();
                mReadRadioGroup.setVisibility(View.GONE);
                mReadDoubleCheckBox.setVisibility(View.GONE);
                mReadCheckBox.setVisibility(View.VISIBLE);
                if (readQuestionContent_list.get(pos).contains("[")) {
                    readQuestionContent = readQuestionContent_list.get(pos).replaceAll("\\[.*?]", "");
                } else {
                    readQuestionContent = readQuestionContent_list.get(pos);
                }
                if (readContentLogo_list.get(pos).contains("[")) {
                    readQuestionContentSection = readContentLogo_list.get(pos).replaceAll("\\[.*?]", "");
                } else {
                    readQuestionContentSection = readContentLogo_list.get(pos);
                }
                mReadQuestionContentSection.setText(readQuestionContentSection);
                mReadQuestionParent.setText(readQuestionContent);
                String answer_id_right = "";
                ArrayList<String> answer_id_right_list = new ArrayList<>();
                ArrayList<String> ex_information_right_list = new ArrayList<>();
                for (int ii = 0; ii < readQuestionAnswerIdList.size(); ii++) {
                    readCheckBox[ii] = (CheckBox) findViewById(readCheckBoxIds[ii]);
                    readCheckBox[ii].setVisibility(View.VISIBLE);
                    readQuestionAnswer_idBean = readQuestionAnswerIdList.get(ii);
                    answer_id = readQuestionAnswer_idBean.getAnswer_id();
                    answer_id_list.add(answer_id);
                    readQuestionAnswerBean = mDBManager.getReadQuestionAnswer(this, answer_id);
                    answer_content = readQuestionAnswerBean.getContent();
                    readCheckBox[ii].setText(readQuestionButtons[ii] + ". " + answer_content);
                    readCheckBox[ii].setTag(ii);
                    readCheckBox[ii].setOnCheckedChangeListener(checkedChange);
                    readQuestionAnswerRightList = mDBManager.getReadQuestionAnswerRight(this, answer_id);
                    for (int iii = 0; iii < readQuestionAnswerRightList.size(); iii++) {
                        readQuestionAnswerRightBean = readQuestionAnswerRightList.get(iii);
                        ex_information = readQuestionAnswerRightBean.getEx_information();
                        ex_property_id = readQuestionAnswerRightBean.getEx_property_id();
                        if (ex_property_id == 2) {
                            answer_id_right = readQuestionAnswerRightBean.getAnswer_id();
                            answer_id_right_list.add(answer_id_right);
                        }
                    }
                    for (int iii = 0; iii < readQuestionAnswerRightList.size(); iii++) {
                        readQuestionAnswerRightBean = readQuestionAnswerRightList.get(iii);
                        String answer_id = readQuestionAnswerRightBean.getAnswer_id();
                        ex_information = readQuestionAnswerRightBean.getEx_information();
                        ex_property_id = readQuestionAnswerRightBean.getEx_property_id();
                        if (ex_property_id == 1 && answer_id.equals(answer_id_right)) {
                            String ex_information_right = readQuestionAnswerRightBean.getEx_information();
                            ex_information_right_list.add(ex_information_right);
                        }
                    }
                    choose_list.add(readQuestionButtons[ii] + ". " + answer_content);
                }
                readAnswerBean.setAnswerId_list(answer_id_right_list);
                readAnswerBean.setSelect_list(ex_information_right_list);
                int size = choose_list.size();
                System.out.println("多选++size:" + size);
                readPageBean.setChoose_size(size);
                readPageBean.setQuestion_seq(seq_page);
                readPageBean.setQuestion_id(questionId);
                readPageBean.setPage_tag("252");
                readPageBean.setPage_content_question(readQuestionContent);
                readPageBean.setPage_content_section(readQuestionContentSection);
                readPageBean.setChoose_a(choose_list.get(0));
                readPageBean.setChoose_b(choose_list.get(1));
                readPageBean.setChoose_c(choose_list.get(2));
                readPageBean.setChoose_d(choose_list.get(3));
                readPageBean.setChoose_a_id(answer_id_list.get(0));
                readPageBean.setChoose_b_id(answer_id_list.get(1));
                readPageBean.setChoose_c_id(answer_id_list.get(2));
                readPageBean.setChoose_d_id(answer_id_list.get(3));
                // Each range admits one count only: 5 fills E, 6 fills E and F, 7 fills E to G,
                // and 8 fills E to H. With four options no branch runs and E to H stay unset.
                if (size < 6 && size > 4) {
                    readPageBean.setChoose_e(choose_list.get(4));
                    readPageBean.setChoose_e_id(answer_id_list.get(4));
                } else if (size < 7 && size > 5) {
                    readPageBean.setChoose_e(choose_list.get(4));
                    readPageBean.setChoose_f(choose_list.get(5));
                    readPageBean.setChoose_e_id(answer_id_list.get(4));
                    readPageBean.setChoose_f_id(answer_id_list.get(5));
                } else if (size < 8 && size > 6) {
                    readPageBean.setChoose_e(choose_list.get(4));
                    readPageBean.setChoose_f(choose_list.get(5));
                    readPageBean.setChoose_g(choose_list.get(6));
                    readPageBean.setChoose_e_id(answer_id_list.get(4));
                    readPageBean.setChoose_f_id(answer_id_list.get(5));
                    readPageBean.setChoose_g_id(answer_id_list.get(6));
                } else if (size < 9 && size > 7) {
                    readPageBean.setChoose_e(choose_list.get(4));
                    readPageBean.setChoose_f(choose_list.get(5));
                    readPageBean.setChoose_g(choose_list.get(6));
                    readPageBean.setChoose_h(choose_list.get(7));
                    readPageBean.setChoose_e_id(answer_id_list.get(4));
                    readPageBean.setChoose_f_id(answer_id_list.get(5));
                    readPageBean.setChoose_g_id(answer_id_list.get(6));
                    readPageBean.setChoose_h_id(answer_id_list.get(7));
                }
                choose_list.clear();
            }
        }
        // Shows 1-based progress, for example 3/5 on the third of five questions.
        mReadTitle.setText("正在练习 第" + readDoNext + "/" + readQuestionSize + "题");

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        myTimer.stopTimer();
        mhandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (passageState == -1) {
                final MyDialogView exitDialog = new MyDialogView(this, "退出练习", "确定要退出练习？");
                exitDialog.show();
                exitDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {// dialog退出事件监听器
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (exitDialog.choose()) {
                            finish();
                        }
                    }
                });
                return true;
            } else if (passageState == 0) {
                // passageState 0 means the passage is open and isShowAnim is true, so this call
                // collapses it.
                showReadData();
                isShowAnim = false;
                return handled;
            }
        }
        handled = super.onKeyDown(keyCode, event);
        return handled;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.read_back:
                final MyDialogView exitDialog = new MyDialogView(this, "退出练习", "确定要退出练习？");
                exitDialog.show();
                exitDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {// dialog退出事件监听器
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (exitDialog.choose()) {
                            finish();
                        }
                    }
                });
                break;
            case R.id.read_review:
                initReviewData();//答题表
                mReadReviewRl.setVisibility(View.VISIBLE);
                break;
            case R.id.read_look:
                showReadData();//查看文章
                isShowAnim = true;
                break;
            case R.id.read_next:
                // Saving comes before pos moves on both branches, so the last answer is stored on
                // Submit too. If readDoNext already equals the count, Next only scrolls to the
                // top.
                saveData();
                if (mReadNext.getText().toString().equals("Next")) {
                    if (readDoNext < readQuestionSize) {
                        readDoNext++;
                        pos++;
                        getQuestionData();
                    }
                    mReadDoSv.scrollTo(0, 0);
                } else {
                    // The screen text, such as "03:20", and the raw second count are both passed;
                    // stopping the timer first keeps them from drifting apart.
                    CharSequence time_do = mReadTime.getText();
                    myTimer.stopTimer();
                    Intent intent = new Intent(this, ReadDoResultsActivity.class);
                    intent.putExtra("title",title);
                    intent.putExtra("order_index_pass",order_index_pass);
                    intent.putExtra("section",section);
                    intent.putExtra("time_do", time_do);
                    intent.putExtra("readId", readId);
                    // Both lists are indexed by question position, and isSelect_map uses the same
                    // indices. HashMap is Serializable, which the cast relies on.
                    intent.putExtra("readAnswerBeanList", readAnswerBeanList);
                    intent.putExtra("readPageBean_list", readPageBean_list);
                    intent.putExtra("isSelect_map", (Serializable) isSelect_map);
                    intent.putExtra("time_tag_do", time_tag_do);
                    startActivity(intent);
                    finish();
                }
                break;
            case R.id.read_close:
                showReadData();
                isShowAnim = false;
                break;
            // Both close controls hide the grid and empty its data, because initReviewData appends
            // cells each time it runs.
            case R.id.read_review_rl1:
            case R.id.read_do_review_back:
                mReadReviewRl.setVisibility(View.GONE);
                mReadRecordItemDatas.clear();
                break;
            default:
                break;
        }
    }

    private void initReviewData() {
        // Saves the current question first so its state is in the lists. It then builds one cell
        // per question, labelled from RECORDS and coloured by isSelect_map with one colour for
        // answered and another for unanswered, and sets a new adapter over that data.
        saveData();
        for (int i = 0; i < readQuestionSize; i++) {
            ReadBean readAnswerItem = new ReadBean();
            readAnswerItem.setTitleNum(RECORDS[i]);
            mReadRecordItemDatas.add(readAnswerItem);
            if (isSelect_map.get(i)) {
                readAnswerItem.setBg_color("#FFFFBB2F");
            } else {
                readAnswerItem.setBg_color("#FFE9E9E9");
            }
        }
        mReadDoGv.setAdapter(new ReadRecordAdapter());
    }

    private void saveData() {
        // A question without a selection gets "0" as its answer: a one-element list ["0"] for
        // types 252 and 211, and a plain "0" otherwise.
        if (!isSelect_map.get(pos)) {
            if (readQuestionType_list.get(pos).equals(252)) {//多选
                ArrayList<String> list = new ArrayList<>();
                list.add("0");
                readAnswerBean.setAnswerId_list_my(list);
            } else if (readQuestionType_list.get(pos).equals(211)) {//多选
                ArrayList<String> list = new ArrayList<>();
                list.add("0");
                readAnswerBean.setAnswerId_list_my(list);
            } else {
                readAnswerBean.setAnswerId("0");
            }
        }
        // Reset so that the next getQuestionData treats its question as unanswered.
        mIsDo = false;
        // A question saved before (Review, or a jump back) is replaced at pos; a new one is appended.
        if (pos < readAnswerBeanList.size()) {
            readPageBean_list.set(pos, readPageBean);
            readAnswerBeanList.set(pos, readAnswerBean);
        } else {
            readPageBean_list.add(readPageBean);
            readAnswerBeanList.add(readAnswerBean);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        System.out.println("review-position:" + position + "-id" + id + "-readDoNext:" + readDoNext + "-pos:" + pos);
        // clearCount uses readDoNext before it is reassigned below. From pos 4 (readDoNext 5) to
        // cell 1 it is 5 − 1 = 4, and tag walks from 4 down, clearing indices 4, 3, 2 and 1.
        int clearCount = readDoNext - position;
        int tag = pos;
        if (pos == position) {
            mReadReviewRl.setVisibility(View.GONE);
        } else if (pos > position) {
            readDoNext = position + 1;
            pos = position;
            getQuestionData();
            for (int i = 0; i < clearCount; i++) {
                isSelect_map.put(tag, false);
                System.out.println("review-position--tag前前前:" + tag);
                tag--;
                System.out.println("review-position--tag后后后:" + tag);
            }
        } else if (pos < position) {
            int steps = position - pos;
            for (int i = 0; i < steps; i++) {
                saveData();
                if (readDoNext < readQuestionSize) {
                    readDoNext++;
                    pos++;
                    getQuestionData();
                }
                // Scrolling each step keeps the new question at the top.
                mReadDoSv.scrollTo(0, 0);
            }
        }
        mReadReviewRl.setVisibility(View.GONE);
        mReadRecordItemDatas.clear();
    }

    private void showReadData() {
        // The direction comes from isShowAnim. When it is false the passage opens: passageState
        // becomes 0, and the bottom panel slides over 500 ms from 0.925 of the parent's height
        // below its place up to it. When it is true the panel slides back down and passageState
        // becomes -1. The buttons are hidden at the start of opening and shown again only at the
        // end of closing.
        if (!isShowAnim) {// 展开文章
            passageState = 0;
            TranslateAnimation myAnimation_Translate = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.925f, Animation.RELATIVE_TO_PARENT, 0.0f);
            myAnimation_Translate.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    mReadDoLook.setVisibility(View.VISIBLE);
                    mReadDoBottomRlV.setVisibility(View.GONE);
                    mReadLook.setVisibility(View.GONE);
                    mReadReview.setVisibility(View.GONE);
                    mReadNext.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The close button appears and the first layout hides only after the slide up
                    // has finished.
                    mReadClose.setVisibility(View.VISIBLE);
                    mRelativeLayout1.setVisibility(View.GONE);
                    mReadDoBottomRl.setBackgroundColor(Color.parseColor("#3dacb7"));

                }
            });
            myAnimation_Translate.setDuration(500);
            myAnimation_Translate.setInterpolator(AnimationUtils.loadInterpolator(this, android.R.anim.accelerate_decelerate_interpolator));
            mReadDoBottom.startAnimation(myAnimation_Translate);

        } else {// 收起文章
            passageState = -1;
            // Reverse slide, from the panel's place down by 0.925 of the parent's height.
            TranslateAnimation myAnimation_Translate = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.925f);
            myAnimation_Translate.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    mReadClose.setVisibility(View.GONE);
                    mRelativeLayout1.setVisibility(View.VISIBLE);
                    mReadDoBottomRl.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    mReadDoBottomRlV.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mReadDoLook.setVisibility(View.GONE);
                    mReadLook.setVisibility(View.VISIBLE);
                    mReadReview.setVisibility(View.VISIBLE);
                    mReadNext.setVisibility(View.VISIBLE);
                }
            });
            myAnimation_Translate.setDuration(500);
            myAnimation_Translate.setInterpolator(AnimationUtils.loadInterpolator(this, android.R.anim.accelerate_decelerate_interpolator));
            mReadDoBottom.startAnimation(myAnimation_Translate);
        }
    }

    /**
     * Grid adapter that reads mReadRecordItemDatas directly, so the list must be filled before
     * setAdapter runs and emptied only when the grid is hidden. getItemId returns the position,
     * which onItemClick receives as id.
     */
    public class ReadRecordAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mReadRecordItemDatas.size();
        }

        @Override
        public Object getItem(int position) {
            return mReadRecordItemDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(getApplicationContext(), R.layout.item_read_record, null);
            }

            TextView readRecordT = (TextView) convertView.findViewById(R.id.read_record_t);
            RelativeLayout readRecordRl = (RelativeLayout) convertView.findViewById(R.id.read_record_rl);

            ReadBean readAnswerItem = mReadRecordItemDatas.get(position);
            readRecordT.setText(readAnswerItem.getTitleNum());
            readRecordRl.setBackgroundColor(Color.parseColor(readAnswerItem.getBg_color()));

            return convertView;
        }
    }

}
