/*
 * Shows the results of a finished reading exercise: the intent extras carry the user's answers,
 * the page content, the title and the time spent, and the question list for readId is read from
 * the database. onCreate runs a fixed pipeline. getAnswerStatus copies each question's answers
 * into index-keyed maps and judges it into map_status and map_judge, setAnswerStatus builds the
 * row of numbered markers, setPageView builds one ViewPager page per question, and parsingDatas
 * loads explanation text. The results are then uploaded when a user id is stored and written to
 * two local tables. The markers, the pager, the answer bar and the explanation WebView are kept in
 * step through last_pos, and a successful upload callback marks each question's local row as
 * uploaded.
 */
package com.pelsato.kaotuofu.activity.read;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pelsato.kaotuofu.BaseActivityTwo;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.adapter.MyPagerAdapter;
import com.pelsato.kaotuofu.db.DBManager;
import com.pelsato.kaotuofu.db.MyDBManager;
import com.pelsato.kaotuofu.db.ReadDataBase;
import com.pelsato.kaotuofu.entity.ReadBean;
import com.pelsato.kaotuofu.entity.ReadDatasBean;
import com.pelsato.kaotuofu.entity.ReadQuestionBean;
import com.pelsato.kaotuofu.entity.ReadingBean;
import com.pelsato.kaotuofu.myview.MyDialogView;
import com.pelsato.kaotuofu.utils.ActivityCallback;
import com.pelsato.kaotuofu.utils.Controler;
import com.pelsato.kaotuofu.utils.ShareUtils;
import com.pelsato.kaotuofu.utils.Utils;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements ActivityCallback.ICallback so that the upload request started in uploadDatas, which
 * passes this activity and the request id submitAdd to Controler, reports back through onCallback
 * or onFailCallback.
 */
public class ReadDoResultsActivity extends BaseActivityTwo implements ActivityCallback.ICallback {
    private ImageView mIvBack;
    private LinearLayout mTvDoDictation;
    private TextView mReadResultTv1;
    private TextView mReadResultFenlei;//TPO 16 Reading
    private TextView mReadResultTime;//耗时
    private LinearLayout mReadQuestionNumber;
    private LinearLayout mResultLinearQuestionId;
    private ViewPager mViewpager;
    private LinearLayout mReadResultBottom;
    private TextView mReadResultMyAnswer;
    private TextView mReadResultMyAnswerLetter;
    private TextView mReadResultRightAnswer;
    private TextView mReadResultRightAnswerLetter;
    private TextView mReadResultParsing;
    private RelativeLayout mReadResultParsingLook;
    private TextView mReadResultParsingTv;
    private WebView mReadResultParsingWv;
    /**
     * Toggle state for showReadData: false means the explanation panel is hidden and the next tap
     * slides it in. It flips as soon as an animation starts, not when it ends.
     */
    private boolean isShowAnim = false;
    /**
     * One answer bean per question, read by the same index as readQuestionList, so both lists must
     * have the same length and order. When the extra is absent the answer maps stay empty,
     * setAnswerLetter leaves the bar untouched and judgeAnswer sets nothing.
     */
    private ArrayList<ReadBean> readAnswerBeanList;
    private ShareUtils shareUtils;
    /**
     * Read from preferences with a default of 0. uploadDatas treats 0 as having no user and skips
     * the network request.
     */
    private int userId;
    private HashMap<Integer, Boolean> isSelect_map;
    /**
     * Page content beans, matched to questions by question id in setPageView rather than by
     * position.
     */
    private ArrayList<ReadBean> readPageBean_list;
    /**
     * Replaced by the extra of the same key and then used as the key for the question query, the
     * upload pid and both local records.
     */
    private String readId = "";
    private String title;
    private List<ReadBean> readQuestionList;
    /**
     * Combined with section in initData to build the label stored in resultSort.
     */
    private String order_index_pass;
    private String section;
    private DBManager mDBManager;
    /**
     * Filled by parsingDatas. Like every map below it, it is keyed by the question's index in
     * readQuestionList.
     */
    Map<Integer, String> question_id_map = new HashMap<Integer, String>();//id集合
    /**
     * An index with no entry shows the fallback text "无解析" instead of an explanation.
     */
    Map<Integer, String> explain_content_map = new HashMap<Integer, String>();//解析内容
    /**
     * Chosen letter and correct letter for single-answer questions (type codes 101 and 261). A
     * null chosen letter means the user picked nothing.
     */
    Map<Integer, String> selectLetter_map = new HashMap<Integer, String>();
    Map<Integer, String> selectLetter_right_map = new HashMap<Integer, String>();
    /**
     * Correct and chosen letter lists for the list-based types 211 and 252, used only for display
     * in the answer bar and for the stored answer record.
     */
    Map<Integer, ArrayList<String>> select_list_right_map = new HashMap<Integer, ArrayList<String>>();
    Map<Integer, ArrayList<String>> select_list_my_map = new HashMap<Integer, ArrayList<String>>();
    /**
     * Chosen and correct option ids for types 101 and 261. judgeAnswer compares these ids, not the
     * letters, to decide correctness.
     */
    Map<Integer, String> answerId_my_map = new HashMap<Integer, String>();
    Map<Integer, String> answerId_right_map = new HashMap<Integer, String>();
    /**
     * Chosen and correct id lists for types 211 and 252. judgeAnswer compares these lists, and
     * they are what gets uploaded.
     */
    Map<Integer, ArrayList<String>> answerId_list_right_map = new HashMap<Integer, ArrayList<String>>();
    Map<Integer, ArrayList<String>> answerId_list_my_map = new HashMap<Integer, ArrayList<String>>();
    /**
     * Scratch fields overwritten on each pass of getAnswerStatus. judgeAnswer reads selectLetter
     * from here, so it sees the value copied for the index being judged only because it runs right
     * after the copy.
     */
    private String selectLetter;
    private String selectLetter_right;
    private ArrayList<String> select_list_right;
    private ArrayList<String> select_list_my;
    private String answerId_my;
    private String answerId_right;
    private ArrayList<String> answerId_list_right;
    private ArrayList<String> answerId_list_my;
    private MyDBManager mdb;
    /**
     * Sequence numbers sent as q_seq: num[i] is i + 1. With fourteen entries, an index past 13
     * would throw ArrayIndexOutOfBoundsException, so the exercise is expected to hold at most
     * fourteen questions.
     */
    private int[] num = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14};
    /**
     * JSON text of the upload payload, built in uploadDatas.
     */
    private String result_list;
    /**
     * Total time taken, from the extras. It is split evenly into time_one and also stored whole in
     * the per-passage record.
     */
    private int time_tag_do;
    /**
     * Per-question cost: time_tag_do divided by the question count with integer division, sent and
     * stored for every question alike.
     */
    private int time_one;
    private String result_explain_content = null;
    /**
     * Set by uploadDatas before either cache method runs, and written into both local records as
     * their upload flag.
     */
    private int isUpload = 0;// 0 未上传 1 已提交上传
    /**
     * Request id passed to Controler and matched in onCallback to tell the exercise upload apart
     * from other requests.
     */
    private final int submitAdd = 100;
    private ReadDataBase mReadDataBase;
    /**
     * Display text for the time taken, shown as-is in initData.
     */
    private String time_do;
    /**
     * Label built in initData, shown at the top and saved with the per-passage record. It must be
     * set before cacheLocalAllDatas runs.
     */
    private String resultSort;
    /**
     * Index of the page most recently selected. The Runnable posted in onPageSelected reads it
     * when it runs, not when it is posted.
     */
    private int my_pos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_do_results);
        shareUtils = new ShareUtils(this);
        mdb = new MyDBManager(this);
        mDBManager = DBManager.getInstance(this);
        mReadDataBase = new ReadDataBase(this);
        // A missing user id yields 0, which turns off the upload and is stored as the user in the
        // local records.
        userId = shareUtils.getInt("userid", 0);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Unchecked casts of serialized extras. They hold only as long as the sender put these
            // exact types under these keys.
            readAnswerBeanList = (ArrayList<ReadBean>) bundle.getSerializable("readAnswerBeanList");
            isSelect_map = (HashMap<Integer, Boolean>) bundle.getSerializable("isSelect_map");
            readPageBean_list = (ArrayList<ReadBean>) bundle.getSerializable("readPageBean_list");
            title = bundle.getString("title");
            readId = bundle.getString("readId");
            order_index_pass = bundle.getString("order_index_pass");
            section = bundle.getString("section");
            time_do = bundle.getString("time_do");
            time_tag_do = bundle.getInt("time_tag_do");

            // The question list drives every loop in this activity. Its size is the number of
            // markers, pages and records.
            readQuestionList = mDBManager.getReadQuestion(this, readId);
            // Integer division drops the remainder: 1250 over 14 questions gives 89 per question,
            // and 14 times 89 is 1246. An empty question list would throw ArithmeticException
            // here.
            time_one = time_tag_do / readQuestionList.size();
        }

        // The order matters. initViews must come before initData, which sets text on those views.
        // getAnswerStatus must fill map_status before setAnswerStatus colors the markers.
        // uploadDatas sets isUpload before both cache methods store it.
        initViews();
        initData();
        getAnswerStatus();//获取答案对错
        setAnswerStatus();//题号及颜色
        setPageView();//布局内容
        parsingDatas();//解析的数据
        uploadDatas();//上传到服务器的数据
        cacheLocalDatas();//缓存某一道数据到exercise表中
        cacheLocalAllDatas();//缓存所有的数据
        // Page 0 is shown first, so the explanation for index 0 is loaded here. Later changes
        // reload it from onPageSelected or from a marker tap.
        result_explain_content = explain_content_map.get(0);
        if (result_explain_content != null) {
            // The stored content is parsed as HTML and flattened to plain text by
            // Html.fromHtml(...).toString(), and that text is what the WebView renders. The base
            // URL is null.
            mReadResultParsingWv.loadDataWithBaseURL(null,
                    Html.fromHtml(result_explain_content).toString(),
                    "text/html", "UTF-8", null);
        } else {
            mReadResultParsingWv.loadDataWithBaseURL(null, "无解析", "text/html", "UTF-8", null);
        }

        // Keeps the marker row, the answer bar and the explanation in step when the user swipes
        // between pages.
        mViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                // Stored in a field because the posted Runnable below reads the position when it
                // runs, after this callback has returned.
                my_pos = i;
                // The marker update is posted to the pager's message queue, while the answer
                // letters and the explanation below are updated at once.
                mViewpager.post(new Runnable() {
                    @Override
                    public void run() {
                        //设置白色底
                        map_empty.get(my_pos).setVisibility(View.GONE);
                        // The selected marker shows its solid state with a white number. Its
                        // background depends on whether the question was judged right.
                        map_solid.get(my_pos).setVisibility(View.VISIBLE);
                        ((TextView) map_solid_num.get(my_pos)).setText((my_pos + 1) + "");
                        ((TextView) map_solid_num.get(my_pos)).setTextColor(Color.parseColor("#ffffff"));
                        if (map_status.get(my_pos)) {
                            map_solid.get(my_pos).setBackgroundResource(R.drawable.image_zt_right_result_checked);
                        } else {
                            map_solid.get(my_pos).setBackgroundResource(R.drawable.image_zt_error_result_checked);
                        }
                        //纯色底
                        if (my_pos != last_pos) {
                            map_empty.get(last_pos).setVisibility(View.VISIBLE);
                            map_solid.get(last_pos).setVisibility(View.GONE);
                            if (map_status.get(last_pos)) {
                                ((TextView) map_empty_num.get(last_pos)).setTextColor(Color.parseColor("#80c269"));
                                map_empty.get(last_pos).setBackgroundResource(R.drawable.image_zt_right_result);
                            } else {
                                ((TextView) map_empty_num.get(last_pos)).setTextColor(Color.parseColor("#eb6877"));
                                map_empty.get(last_pos).setBackgroundResource(R.drawable.image_zt_error_result);
                            }
                            last_pos = my_pos;
                        }
                    }
                });
                // Runs immediately, so the answer bar shows index i even before the posted marker
                // update.
                setAnswerLetter(i);
                result_explain_content = explain_content_map.get(i);
                if (result_explain_content != null) {
                    mReadResultParsingWv.loadDataWithBaseURL(null,
                            Html.fromHtml(result_explain_content).toString(),
                            "text/html", "UTF-8", null);
                } else {
                    mReadResultParsingWv.loadDataWithBaseURL(null, "无解析", "text/html", "UTF-8", null);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }


    /***
     * 数据初始化
     */
    @Override
    public void initData() {
        // The panel height is two fifths of the screen height minus the integer part of the
        // density. For example, 1920 pixels at density 3.0 gives 1917, and 1917 * 2 / 5 = 766.
        int heightPixels = getResources().getDisplayMetrics().heightPixels;
        int density = (int) getResources().getDisplayMetrics().density;
        int height = heightPixels - density;
        ViewGroup.LayoutParams params = mReadResultParsingLook.getLayoutParams();
        params.height = height * 2 / 5;
        mReadResultParsingLook.setLayoutParams(params);
        // For order_index_pass "3" and section "Reading" the label is "TPO 3 Reading". A null
        // value would show as the text "null".
        resultSort = "TPO " + order_index_pass + " " + section;
        mReadResultFenlei.setText(resultSort);
        mReadResultTime.setText(time_do);
    }

    @Override
    public void initViews() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvDoDictation = (LinearLayout) findViewById(R.id.tv_do_dictation);
        mReadResultTv1 = (TextView) findViewById(R.id.read_result_tv1);
        mReadResultFenlei = (TextView) findViewById(R.id.read_result_fenlei);
        mReadResultTime = (TextView) findViewById(R.id.read_result_time);
        mReadQuestionNumber = (LinearLayout) findViewById(R.id.read_question_number);
        mResultLinearQuestionId = (LinearLayout) findViewById(R.id.result_linear_questionId);
        mViewpager = (ViewPager) findViewById(R.id.viewpager);
        mReadResultBottom = (LinearLayout) findViewById(R.id.read_result_bottom);
        mReadResultMyAnswer = (TextView) findViewById(R.id.read_result_my_answer);
        mReadResultMyAnswerLetter = (TextView) findViewById(R.id.read_result_my_answer_letter);
        mReadResultRightAnswer = (TextView) findViewById(R.id.read_result_right_answer);
        mReadResultRightAnswerLetter = (TextView) findViewById(R.id.read_result_right_answer_letter);
        mReadResultParsing = (TextView) findViewById(R.id.read_result_parsing);
        mReadResultParsingLook = (RelativeLayout) findViewById(R.id.read_result_parsing_look);
        mReadResultParsingTv = (TextView) findViewById(R.id.read_result_parsing_tv);
        mReadResultParsingWv = (WebView) findViewById(R.id.read_result_parsing_wv);
        // Both clicks go to this activity's onClick. The back icon opens the exit dialog and the
        // parsing label toggles the explanation panel.
        mIvBack.setOnClickListener(this);
        mReadResultParsing.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The activity finishes only if choose() reports true when the dialog is cancelled.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Same exit dialog as the back icon in onClick. The activity finishes from the cancel
            // listener only when choose() returns true.
            MyDialogView exitDialog = new MyDialogView(this, "退出练习", "确定要退出练习？");
            exitDialog.show();
            exitDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    if (exitDialog.choose()) {
                        finish();
                    }
                }
            });
            // Returning true consumes the back key, so the activity stays open unless the dialog
            // path calls finish.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 获取到答案的状态
     */
    private void getAnswerStatus() {
        // Walks the questions by index. Every map filled here uses that index as its key, which
        // links markers, pages, answers and upload rows.
        for (int i = 0; i < readQuestionList.size(); i++) {
            ReadQuestionBean readQuestionBean = new ReadQuestionBean();
            readQuestionBean.setRead_qid(readQuestionList.get(i).getId());
            //初始化answer状态
            map_status.put(i, false);
            if (readAnswerBeanList != null) {
                // Reads the answer bean at the same index as the question, which relies on
                // readAnswerBeanList matching readQuestionList in length and order.
                ReadBean readAnswerBean = readAnswerBeanList.get(i);
                // Types 101 and 261 carry one chosen letter and one option id. Types 211 and 252
                // carry lists and are handled the same way in the two branches below.
                if (readQuestionList.get(i).getType() == 101 || readQuestionList.get(i).getType() == 261) {
                    selectLetter = readAnswerBean.getSelectLetter();
                    selectLetter_right = readAnswerBean.getSelectLetter_right();
                    selectLetter_map.put(i, selectLetter);
                    selectLetter_right_map.put(i, selectLetter_right);
                    answerId_right = readAnswerBean.getAnswerId_right();
                    answerId_my = readAnswerBean.getAnswerId();
                    answerId_my_map.put(i, answerId_my);
                    answerId_right_map.put(i, answerId_right);
                } else if (readQuestionList.get(i).getType() == 211) {
                    select_list_right = readAnswerBean.getSelect_list();
                    select_list_my = readAnswerBean.getSelect_list_my();
                    select_list_right_map.put(i, select_list_right);
                    select_list_my_map.put(i, select_list_my);
                    answerId_list_right = readAnswerBean.getAnswerId_list();
                    answerId_list_my = readAnswerBean.getAnswerId_list_my();
                    answerId_list_right_map.put(i, answerId_list_right);
                    answerId_list_my_map.put(i, answerId_list_my);
                } else if (readQuestionList.get(i).getType() == 252) {
                    select_list_right = readAnswerBean.getSelect_list();
                    select_list_my = readAnswerBean.getSelect_list_my();
                    select_list_right_map.put(i, select_list_right);
                    select_list_my_map.put(i, select_list_my);
                    answerId_list_right = readAnswerBean.getAnswerId_list();
                    answerId_list_my = readAnswerBean.getAnswerId_list_my();
                    answerId_list_right_map.put(i, answerId_list_right);
                    answerId_list_my_map.put(i, answerId_list_my);
                }
            }
            // This must run after the branch above, because judgeAnswer reads the selectLetter
            // field that was just set for this same index.
            judgeAnswer(i);

        }
    }

    /**
     * Index of the marker currently shown in its solid state. It starts at 0 because
     * setAnswerStatus highlights marker 0 and the pager opens on page 0.
     */
    int last_pos = 0;
    /**
     * Target index of the most recent marker tap. It is compared with last_pos inside the posted
     * Runnable.
     */
    int curr_pos = 0;
    /**
     * Per-index views of each marker's two states. map_empty holds the outline layout with its
     * number view in map_empty_num, and map_solid holds the highlighted layout with its number
     * view in map_solid_num. Exactly one of the two is visible for each index.
     */
    Map<Integer, View> map_empty = new HashMap<Integer, View>();
    Map<Integer, View> map_empty_num = new HashMap<Integer, View>();
    Map<Integer, View> map_solid = new HashMap<Integer, View>();
    Map<Integer, View> map_solid_num = new HashMap<Integer, View>();

    /***
     * 动态添加空心圆加数字,并加点击事件
     */
    private void setAnswerStatus() {
        // Builds one marker per question, in index order, inside mResultLinearQuestionId.
        for (int i = 0; i < readQuestionList.size(); i++) {
            // Final copy of the index for use inside the click listener and its Runnable.
            final int pos = i;
            // Each inflated item has an outline state and a solid, highlighted state. Only one of
            // the two is made visible at a time.
            View item_view = View.inflate(ReadDoResultsActivity.this, R.layout.choice_question_item, null);
            //纯色无数字
            final LinearLayout linear_qid_1 = (LinearLayout) item_view.findViewById(R.id.linear_qid_1);
            final TextView tv_qid_1 = (TextView) item_view.findViewById(R.id.tv_qid_1);

            //白色有数字
            final LinearLayout linear_qid_1_checked = (LinearLayout) item_view.findViewById(R.id.linear_qid_1_checked);
            final TextView tv_qid_1_checked = (TextView) item_view.findViewById(R.id.tv_qid_1_checked);

            map_empty.put(i, linear_qid_1);
            map_empty_num.put(i, tv_qid_1);

            map_solid.put(i, linear_qid_1_checked);
            map_solid_num.put(i, tv_qid_1_checked);

            // Markers are numbered from 1, so index 0 is labelled "1".
            tv_qid_1.setText((i + 1) + "");
            // The outline color comes from the judged result, so map_status must be filled before
            // this loop runs.
            if (map_status.get(i)) {
                tv_qid_1.setTextColor(Color.parseColor("#80c269"));
                linear_qid_1.setBackgroundResource(R.drawable.image_zt_right_result);
            } else {
                tv_qid_1.setTextColor(Color.parseColor("#eb6877"));
                linear_qid_1.setBackgroundResource(R.drawable.image_zt_error_result);
            }
            // Marker 0 starts highlighted to match page 0 and last_pos 0. setAnswerLetter(0) fills
            // the answer bar for the first page.
            if (i == 0) {
                linear_qid_1.setVisibility(View.GONE);
                linear_qid_1_checked.setVisibility(View.VISIBLE);
                tv_qid_1_checked.setText("1");
                tv_qid_1_checked.setTextColor(Color.parseColor("#ffffff"));
                if (map_status.get(0)) {
                    linear_qid_1_checked.setBackgroundResource(R.drawable.image_zt_right_result_checked);
                } else {
                    linear_qid_1_checked.setBackgroundResource(R.drawable.image_zt_error_result_checked);
                }
                setAnswerLetter(i);
            }
            mResultLinearQuestionId.addView(item_view);
            // Only the outline state gets a listener, so tapping the marker already highlighted
            // does nothing.
            map_empty.get(i).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Recorded before posting so the Runnable compares the tapped index with
                    // last_pos when it runs.
                    curr_pos = pos;
                    mViewpager.post(new Runnable() {

                        @Override
                        public void run() {
                            // When pos differs from the current page, ViewPager also calls
                            // onPageSelected, so the swipe path and this path update the same
                            // marker state.
                            mViewpager.setCurrentItem(pos);
                            //底部为白色块,有数字
                            linear_qid_1.setVisibility(View.GONE);
                            linear_qid_1_checked.setVisibility(View.VISIBLE);
                            tv_qid_1_checked.setText((pos + 1) + "");
                            tv_qid_1_checked.setTextColor(Color.parseColor("#ffffff"));
                            if (map_status.get(pos)) {
                                linear_qid_1_checked.setBackgroundResource(R.drawable.image_zt_right_result_checked);
                            } else {
                                linear_qid_1_checked.setBackgroundResource(R.drawable.image_zt_error_result_checked);
                            }
                            //底部无数字纯色块
                            if (curr_pos != last_pos) {
                                map_empty.get(last_pos).setVisibility(View.VISIBLE);
                                map_solid.get(last_pos).setVisibility(View.GONE);
                                if (map_status.get(last_pos)) {
                                    ((TextView) map_empty_num.get(last_pos)).setTextColor(Color.parseColor("#80c269"));
                                    map_empty.get(last_pos).setBackgroundResource(R.drawable.image_zt_right_result);
                                } else {
                                    ((TextView) map_empty_num.get(last_pos)).setTextColor(Color.parseColor("#eb6877"));
                                    map_empty.get(last_pos).setBackgroundResource(R.drawable.image_zt_error_result);
                                }
                                last_pos = curr_pos;
                            }
                            // Refreshes the answer bar and the explanation for the tapped index,
                            // falling back to "无解析" when no explanation was loaded.
                            setAnswerLetter(curr_pos);
                            result_explain_content = explain_content_map.get(curr_pos);
                            if (result_explain_content != null) {
                                mReadResultParsingWv.loadDataWithBaseURL(null,
                                        Html.fromHtml(result_explain_content).toString(),
                                        "text/html", "UTF-8", null);
                            } else {
                                mReadResultParsingWv.loadDataWithBaseURL(null, "无解析", "text/html", "UTF-8", null);
                            }
                        }
                    });
                }
            });
        }
    }

    /***
     * viewpage实现横屏翻页
     */
    private void setPageView() {
        // Builds one page per question in the same order as the markers, so page i, marker i and
        // the map entries keyed i all refer to the same question.
        ArrayList<View> views = new ArrayList<View>();
        getLayoutInflater();
        LayoutInflater lf = LayoutInflater.from(this);
        //每页内容不同
        for (int i = 0; i < readQuestionList.size(); i++) {
            View view = null;
            // The question id is passed through a ReadQuestionBean and read back as read_qid for
            // matching against the page beans.
            ReadQuestionBean readQuestionBean = new ReadQuestionBean();
            readQuestionBean.setRead_qid(readQuestionList.get(i).getId());
            String read_qid = readQuestionBean.getRead_qid();

            // All four types inflate the same layout and differ only in the fill method used.
            if (readQuestionList.get(i).getType() == 101) {
                view = lf.inflate(R.layout.read_result_content_radio, null);
                // Scans every page bean. Each bean whose question_id matches is applied to the
                // view, so a later match overwrites what an earlier one set.
                for (int ii = 0; ii < readPageBean_list.size(); ii++) {
                    ReadBean readPageBean = readPageBean_list.get(ii);
                    String question_id = readPageBean.getQuestion_id();
                    if (read_qid.equals(question_id)) {
                        setView_radio(view, i, readPageBean);
                    }
                }
            } else if (readQuestionList.get(i).getType() == 211) {
                view = lf.inflate(R.layout.read_result_content_radio, null);
                for (int ii = 0; ii < readPageBean_list.size(); ii++) {
                    ReadBean readPageBean = readPageBean_list.get(ii);
                    String question_id = readPageBean.getQuestion_id();
                    if (read_qid.equals(question_id)) {
                        setView_box_double(view, i, readPageBean);
                    }
                }
            } else if (readQuestionList.get(i).getType() == 252) {
                view = lf.inflate(R.layout.read_result_content_radio, null);
                for (int ii = 0; ii < readPageBean_list.size(); ii++) {
                    ReadBean readPageBean = readPageBean_list.get(ii);
                    String question_id = readPageBean.getQuestion_id();
                    if (read_qid.equals(question_id)) {
                        // Debug print of the matched ids for the multi-choice type.
                        System.out.println("多选id:" + read_qid + "-" + question_id);
                        setView_box(view, i, readPageBean);
                    }
                }
            } else if (readQuestionList.get(i).getType() == 261) {
                view = lf.inflate(R.layout.read_result_content_radio, null);
                for (int ii = 0; ii < readPageBean_list.size(); ii++) {
                    ReadBean readPageBean = readPageBean_list.get(ii);
                    String question_id = readPageBean.getQuestion_id();
                    if (read_qid.equals(question_id)) {
                        setView_insert(view, i, readPageBean);
                    }
                }
            }
            views.add(view);
        }
        // The adapter receives the pages in question order, so a page position equals the question
        // index.
        MyPagerAdapter myPagerAdapter = new MyPagerAdapter(this, views);
        mViewpager.setAdapter(myPagerAdapter);
    }

    /***
     * 点击事件监听
     */
    @Override
    public void onClick(View v) {
        // Dispatches clicks registered in initViews on view id.
        switch (v.getId()) {
            case R.id.iv_back:
                // Same exit confirmation as the back key: the activity finishes from the cancel
                // listener only when choose() returns true.
                MyDialogView exitDialog = new MyDialogView(this, "退出练习", "确定要退出练习？");
                exitDialog.show();
                exitDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (exitDialog.choose()) {
                            finish();
                        }
                    }
                });
                break;
            case R.id.read_result_parsing://解析
                // Slides the explanation panel in or out, depending on isShowAnim.
                showReadData();
                break;
        }
    }

    /***
     * 设置用户答案和解析菜单的字母
     */
    private void setAnswerLetter(int i) {
        // With no answer list the answer bar is left as the layout defines it.
        if (readAnswerBeanList != null) {
            if (readQuestionList.get(i).getType() == 101 || readQuestionList.get(i).getType() == 261) {
                // These locals shadow the scratch fields, so the values come from the maps for
                // index i, not from the last pass of getAnswerStatus.
                String selectLetter = selectLetter_map.get(i);
                String selectLetter_right = selectLetter_right_map.get(i);
                //用户选项
                if (selectLetter == null) {
                    // A null chosen letter means no choice was made, and it is shown as "无".
                    mReadResultMyAnswerLetter.setText("无");
                } else {
                    mReadResultMyAnswerLetter.setText(selectLetter);
                }
                // The color follows map_status, so judgeAnswer must already have run for this
                // index.
                if (map_status.get(i)) {
                    mReadResultMyAnswerLetter.setTextColor(Color.parseColor("#FF87B97F"));
                } else {
                    mReadResultMyAnswerLetter.setTextColor(Color.parseColor("#FFF27C7C"));
                }
                // Normalizes the correct letter by upper-casing it and dropping brackets and
                // commas. For example, "[a]" becomes "A".
                String s = selectLetter_right.toUpperCase().replace("[", "").replace("]", "")
                        .replace(",", "");
                mReadResultRightAnswerLetter.setText(s);
            } else if (readQuestionList.get(i).getType() == 211) {
                //多选正确答案字母集合
                ArrayList<String> select_list_right = select_list_right_map.get(i);
                //多选用户答案字母集合
                ArrayList<String> select_list_my = select_list_my_map.get(i);
                if (select_list_my == null) {
                    mReadResultMyAnswerLetter.setText("无");
                } else {
                    // The chosen list's text has its brackets and commas removed, so "[C, A]"
                    // becomes "C A". That text goes through Utils.mySort, and the returned
                    // characters are joined with each one trimmed, which drops the spaces. The
                    // chosen letters are not upper-cased.
                    char[] chars = Utils.mySort(select_list_my.toString().replace("[", "").replace("]", "")
                            .replace(",", ""));
                    String str = "";
                    for (int ii = 0; ii < chars.length; ii++) {
                        String s1 = (chars[ii] + "").trim();
                        str = str + s1;
                    }
                    mReadResultMyAnswerLetter.setText(str.trim());
                }
                if (map_status.get(i)) {
                    mReadResultMyAnswerLetter.setTextColor(Color.parseColor("#FF87B97F"));
                } else {
                    mReadResultMyAnswerLetter.setTextColor(Color.parseColor("#FFF27C7C"));
                }
                // The correct list is upper-cased and stripped of brackets and commas, but the
                // spaces stay. For example, "[a, c]" becomes "A C". trim only removes spaces at
                // the ends.
                String s = select_list_right.toString().toUpperCase().replace("[", "").replace("]", "")
                        .replace(",", "");
                mReadResultRightAnswerLetter.setText(s.trim());
            } else if (readQuestionList.get(i).getType() == 252) {
                ArrayList<String> select_list_right = select_list_right_map.get(i);
                ArrayList<String> select_list_my = select_list_my_map.get(i);
                if (select_list_my == null) {
                    mReadResultMyAnswerLetter.setText("无");
                } else {
                    char[] chars = Utils.mySort(select_list_my.toString().replace("[", "").replace("]", "")
                            .replace(",", ""));
                    String str = "";
                    for (int ii = 0; ii < chars.length; ii++) {
                        String s1 = (chars[ii] + "").trim();
                        str = str + s1;
                    }
                    mReadResultMyAnswerLetter.setText(str.trim());
                }
                if (map_status.get(i)) {
                    mReadResultMyAnswerLetter.setTextColor(Color.parseColor("#FF87B97F"));
                } else {
                    mReadResultMyAnswerLetter.setTextColor(Color.parseColor("#FFF27C7C"));
                }
                String s = select_list_right.toString().toUpperCase().replace("[", "").replace("]", "")
                        .replace(",", "");
                mReadResultRightAnswerLetter.setText(s.trim());

            }
        }
    }

    /***
     * 判断该题是否做对
     */
    private void judgeAnswer(int i) {
        // Writes the result for index i into both maps. With no answer list it writes nothing,
        // leaving the false that getAnswerStatus seeded.
        if (readAnswerBeanList != null) {
            if (readQuestionList.get(i).getType() == 101 || readQuestionList.get(i).getType() == 261) {
                String answerId_my = answerId_my_map.get(i);
                String answerId_right = answerId_right_map.get(i);
                //用户没选
                if (selectLetter == null) {
                    map_status.put(i, false);
                    map_judge.put(i, 0);
                } else {
                    //做对了
                    if (answerId_my.equals(answerId_right)) {
                        map_status.put(i, true);
                        map_judge.put(i, 1);
                    }
                    //做错啦
                    else {
                        map_status.put(i, false);
                        map_judge.put(i, 0);
                    }
                }
            } else if (readQuestionList.get(i).getType() == 211) {
                ArrayList<String> answer_id_list_my = answerId_list_my_map.get(i);
                ArrayList<String> answer_id_list_right = answerId_list_right_map.get(i);
                if (answer_id_list_my == null) {
                    map_status.put(i, false);
                    map_judge.put(i, 0);
                } else {
                    // Counted correct only if both lists have the same size and each chosen id
                    // appears in the right list. Order is ignored, so right [12, 15]
                    // and chosen [15, 12] pass, while chosen [12] fails on size. The first miss
                    // sets false and stops the loop. Two empty lists never enter the loop and keep
                    // the false set in getAnswerStatus.
                    if (answer_id_list_right.size() == answer_id_list_my.size()) {
                        for (int m = 0; m < answer_id_list_right.size(); m++) {
                            //如果有一项错误，就是false
                            if (!answer_id_list_right.contains(answer_id_list_my.get(m))) {
                                map_status.put(i, false);
                                map_judge.put(i, 0);
                                break;
                            } else {
                                map_status.put(i, true);
                                map_judge.put(i, 1);
                            }
                        }
                    } else {
                        map_status.put(i, false);
                        map_judge.put(i, 0);
                    }
                }
            } else if (readQuestionList.get(i).getType() == 252) {

                ArrayList<String> answer_id_list_my = answerId_list_my_map.get(i);
                ArrayList<String> answer_id_list_right = answerId_list_right_map.get(i);
                if (answer_id_list_my == null) {
                    map_status.put(i, false);
                    map_judge.put(i, 0);
                } else {
                    if (answer_id_list_right.size() == answer_id_list_my.size()) {
                        for (int m = 0; m < answer_id_list_right.size(); m++) {
                            //如果有一项错误，就是false
                            if (!answer_id_list_right.contains(answer_id_list_my.get(m))) {
                                map_status.put(i, false);
                                map_judge.put(i, 0);
                                break;
                            } else {
                                map_status.put(i, true);
                                map_judge.put(i, 1);
                            }
                        }
                    } else {
                        map_status.put(i, false);
                        map_judge.put(i, 0);
                    }
                }
            }
        }
    }


    /***
     * adapter里单选的item
     */

    private void setView_radio(View view, int i, ReadBean readPageBean) {
        // Fills the single-answer page: title, passage section, question line and options A to D,
        // with the chosen option highlighted.
        TextView readQuestionSection = (TextView) view.findViewById(R.id.read_question_section);//标题段落
        TextView readQuestionContentSection = (TextView) view.findViewById(R.id.read_question_content_section);//文章段落
        TextView readQuestionParent = (TextView) view.findViewById(R.id.read_question_parent);//题目的头顶一行文字
        TextView tvAOption = (TextView) view.findViewById(R.id.tv_a_option);//ABCD选项
        TextView tvBOption = (TextView) view.findViewById(R.id.tv_b_option);
        TextView tvCOption = (TextView) view.findViewById(R.id.tv_c_option);
        TextView tvDOption = (TextView) view.findViewById(R.id.tv_d_option);

        String page_content_section = readPageBean.getPage_content_section();
        String page_content_question = readPageBean.getPage_content_question();
        String choose_a = readPageBean.getChoose_a();
        String choose_b = readPageBean.getChoose_b();
        String choose_c = readPageBean.getChoose_c();
        String choose_d = readPageBean.getChoose_d();

        // At most one option is highlighted, the first whose id equals the chosen id. A null
        // chosen id equals none of them, so nothing is highlighted.
        String answerId_my_item = answerId_my_map.get(i);
        if (readPageBean.getChoose_a_id().equals(answerId_my_item)) {
            tvAOption.setBackgroundResource(R.drawable.option_bg_checked);
        } else if (readPageBean.getChoose_b_id().equals(answerId_my_item)) {
            tvBOption.setBackgroundResource(R.drawable.option_bg_checked);
        } else if (readPageBean.getChoose_c_id().equals(answerId_my_item)) {
            tvCOption.setBackgroundResource(R.drawable.option_bg_checked);
        } else if (readPageBean.getChoose_d_id().equals(answerId_my_item)) {
            tvDOption.setBackgroundResource(R.drawable.option_bg_checked);
        }
        // Every page shows the same title from the extras as its heading.
        readQuestionSection.setText(title);
        readQuestionContentSection.setText(page_content_section);
        readQuestionParent.setText(page_content_question);
        tvAOption.setText(choose_a);
        tvBOption.setText(choose_b);
        tvCOption.setText(choose_c);
        tvDOption.setText(choose_d);
    }

    /**
     * Fills a four-option page where several options may be chosen. Each chosen id highlights the
     * option A to D whose id it equals.
     */
    private void setView_box_double(View view, int i, ReadBean readPageBean) {
        TextView readQuestionSection = (TextView) view.findViewById(R.id.read_question_section);//标题段落
        TextView readQuestionContentSection = (TextView) view.findViewById(R.id.read_question_content_section);//文章段落
        TextView readQuestionParent = (TextView) view.findViewById(R.id.read_question_parent);//题目的头顶一行文字
        TextView tvAOption = (TextView) view.findViewById(R.id.tv_a_option);//ABCD选项
        TextView tvBOption = (TextView) view.findViewById(R.id.tv_b_option);
        TextView tvCOption = (TextView) view.findViewById(R.id.tv_c_option);
        TextView tvDOption = (TextView) view.findViewById(R.id.tv_d_option);

        String page_content_section = readPageBean.getPage_content_section();
        String page_content_question = readPageBean.getPage_content_question();
        String choose_a = readPageBean.getChoose_a();
        String choose_b = readPageBean.getChoose_b();
        String choose_c = readPageBean.getChoose_c();
        String choose_d = readPageBean.getChoose_d();


        readQuestionSection.setText(title);
        readQuestionContentSection.setText(page_content_section);
        readQuestionParent.setText(page_content_question);
        tvAOption.setText(choose_a);
        tvBOption.setText(choose_b);
        tvCOption.setText(choose_c);
        tvDOption.setText(choose_d);

        // With no chosen list nothing is highlighted. A chosen id that matches none of A to D is
        // ignored.
        ArrayList<String> answerId_my_item_list = answerId_list_my_map.get(i);
        if (answerId_my_item_list != null) {
            for (int y = 0; y < answerId_my_item_list.size(); y++) {
                if (readPageBean.getChoose_a_id().equals(answerId_my_item_list.get(y))) {
                    tvAOption.setBackgroundResource(R.drawable.option_bg_checked);
                } else if (readPageBean.getChoose_b_id().equals(answerId_my_item_list.get(y))) {
                    tvBOption.setBackgroundResource(R.drawable.option_bg_checked);
                } else if (readPageBean.getChoose_c_id().equals(answerId_my_item_list.get(y))) {
                    tvCOption.setBackgroundResource(R.drawable.option_bg_checked);
                } else if (readPageBean.getChoose_d_id().equals(answerId_my_item_list.get(y))) {
                    tvDOption.setBackgroundResource(R.drawable.option_bg_checked);
                }
            }

        }
    }

    /**
     * Fills a multi-choice page with between four and eight options. getChoose_size decides how
     * many of the E to H option views are looked up and made visible.
     */
    private void setView_box(View view, int i, ReadBean readPageBean) {
        TextView readQuestionSection = (TextView) view.findViewById(R.id.read_question_section);//标题段落
        TextView readQuestionContentSection = (TextView) view.findViewById(R.id.read_question_content_section);//文章段落
        TextView readQuestionParent = (TextView) view.findViewById(R.id.read_question_parent);//题目的头顶一行文字

        TextView tvAOption = (TextView) view.findViewById(R.id.tv_a_option);//ABCD选项
        TextView tvBOption = (TextView) view.findViewById(R.id.tv_b_option);
        TextView tvCOption = (TextView) view.findViewById(R.id.tv_c_option);
        TextView tvDOption = (TextView) view.findViewById(R.id.tv_d_option);
        TextView tvEOption = null;
        TextView tvFOption = null;
        TextView tvGOption = null;
        TextView tvHOption = null;
        // Sizes 5 to 8 reveal extra options in letter order. Size 6, for example, shows E and F.
        // Any other size leaves only A to D.
        int size = readPageBean.getChoose_size();//选项的数量
        if (size == 5) {
            tvEOption = (TextView) view.findViewById(R.id.tv_e_option);
            tvEOption.setVisibility(View.VISIBLE);//显示出来
        } else if (size == 6) {
            tvEOption = (TextView) view.findViewById(R.id.tv_e_option);
            tvFOption = (TextView) view.findViewById(R.id.tv_f_option);
            tvEOption.setVisibility(View.VISIBLE);
            System.out.println("66666666666666666666666666");
            tvFOption.setVisibility(View.VISIBLE);

        } else if (size == 7) {
            tvEOption = (TextView) view.findViewById(R.id.tv_e_option);
            tvFOption = (TextView) view.findViewById(R.id.tv_f_option);
            tvGOption = (TextView) view.findViewById(R.id.tv_g_option);
            tvEOption.setVisibility(View.VISIBLE);
            tvFOption.setVisibility(View.VISIBLE);
            tvGOption.setVisibility(View.VISIBLE);

        } else if (size == 8) {
            tvEOption = (TextView) view.findViewById(R.id.tv_e_option);
            tvFOption = (TextView) view.findViewById(R.id.tv_f_option);
            tvGOption = (TextView) view.findViewById(R.id.tv_g_option);
            tvHOption = (TextView) view.findViewById(R.id.tv_h_option);
            tvEOption.setVisibility(View.VISIBLE);
            tvFOption.setVisibility(View.VISIBLE);
            tvGOption.setVisibility(View.VISIBLE);
            tvHOption.setVisibility(View.VISIBLE);

        }
        String page_content_section = readPageBean.getPage_content_section();
        String page_content_question = readPageBean.getPage_content_question();
        String choose_a = readPageBean.getChoose_a();
        String choose_b = readPageBean.getChoose_b();
        String choose_c = readPageBean.getChoose_c();
        String choose_d = readPageBean.getChoose_d();
        String choose_e = readPageBean.getChoose_e();
        String choose_f = readPageBean.getChoose_f();
        String choose_g = readPageBean.getChoose_g();
        String choose_h = readPageBean.getChoose_h();

        readQuestionSection.setText(title);
        readQuestionContentSection.setText(page_content_section);
        readQuestionParent.setText(page_content_question);
        tvAOption.setText(choose_a);
        tvBOption.setText(choose_b);
        tvCOption.setText(choose_c);
        tvDOption.setText(choose_d);

        // Views for E to H stay null unless revealed above, so their text is set only for options
        // that exist on this page.
        if (tvEOption != null) {
            tvEOption.setText(choose_e);
        }
        if (tvFOption != null) {
            tvFOption.setText(choose_f);
        }
        if (tvGOption != null) {
            tvGOption.setText(choose_g);
        }
        if (tvHOption != null) {
            tvHOption.setText(choose_h);
        }
        // Each chosen id is checked against A to D first. Only if none of those match is it
        // checked against the revealed options E to H.
        ArrayList<String> answerId_my_item_list = answerId_list_my_map.get(i);
        if (answerId_my_item_list != null) {
            for (int y = 0; y < answerId_my_item_list.size(); y++) {
                if (readPageBean.getChoose_a_id().equals(answerId_my_item_list.get(y))) {
                    tvAOption.setBackgroundResource(R.drawable.option_bg_checked);
                } else if (readPageBean.getChoose_b_id().equals(answerId_my_item_list.get(y))) {
                    tvBOption.setBackgroundResource(R.drawable.option_bg_checked);
                } else if (readPageBean.getChoose_c_id().equals(answerId_my_item_list.get(y))) {
                    tvCOption.setBackgroundResource(R.drawable.option_bg_checked);
                } else if (readPageBean.getChoose_d_id().equals(answerId_my_item_list.get(y))) {
                    tvDOption.setBackgroundResource(R.drawable.option_bg_checked);
                } else {
                    // The size checks here mirror the ones above, so only option views that were
                    // looked up are dereferenced.
                    if (size == 5) {
                        if (readPageBean.getChoose_e_id().equals(answerId_my_item_list.get(y))) {
                            tvEOption.setBackgroundResource(R.drawable.option_bg_checked);
                        }
                    } else if (size == 6) {
                        if (readPageBean.getChoose_e_id().equals(answerId_my_item_list.get(y))) {
                            tvEOption.setBackgroundResource(R.drawable.option_bg_checked);
                        }
                        if (readPageBean.getChoose_f_id().equals(answerId_my_item_list.get(y))) {
                            tvFOption.setBackgroundResource(R.drawable.option_bg_checked);
                        }

                    } else if (size == 7) {
                        if (readPageBean.getChoose_e_id().equals(answerId_my_item_list.get(y))) {
                            tvEOption.setBackgroundResource(R.drawable.option_bg_checked);
                        }
                        if (readPageBean.getChoose_f_id().equals(answerId_my_item_list.get(y))) {
                            tvFOption.setBackgroundResource(R.drawable.option_bg_checked);
                        }
                        if (readPageBean.getChoose_g_id().equals(answerId_my_item_list.get(y))) {
                            tvGOption.setBackgroundResource(R.drawable.option_bg_checked);
                        }
                    } else if (size == 8) {
                        if (readPageBean.getChoose_e_id().equals(answerId_my_item_list.get(y))) {
                            tvEOption.setBackgroundResource(R.drawable.option_bg_checked);
                        }
                        if (readPageBean.getChoose_f_id().equals(answerId_my_item_list.get(y))) {
                            tvFOption.setBackgroundResource(R.drawable.option_bg_checked);
                        }
                        if (readPageBean.getChoose_g_id().equals(answerId_my_item_list.get(y))) {
                            tvGOption.setBackgroundResource(R.drawable.option_bg_checked);
                        }
                        if (readPageBean.getChoose_h_id().equals(answerId_my_item_list.get(y))) {
                            tvHOption.setBackgroundResource(R.drawable.option_bg_checked);
                        }
                    }
                }
            }

        }
    }

    /**
     * Fills an insert-sentence page like the single-answer page, plus the sentence to insert,
     * shown in a line that is hidden by default.
     */
    private void setView_insert(View view, int i, ReadBean readPageBean) {
        TextView readQuestionSection = (TextView) view.findViewById(R.id.read_question_section);//标题段落
        TextView readQuestionContentSection = (TextView) view.findViewById(R.id.read_question_content_section);//文章段落
        TextView readQuestionParent = (TextView) view.findViewById(R.id.read_question_parent);//题目的头顶一行文字
        TextView readQuestionParentInter = (TextView) view.findViewById(R.id.read_question_parent_inter);//插入句
        TextView tvAOption = (TextView) view.findViewById(R.id.tv_a_option);//ABCD选项
        TextView tvBOption = (TextView) view.findViewById(R.id.tv_b_option);
        TextView tvCOption = (TextView) view.findViewById(R.id.tv_c_option);
        TextView tvDOption = (TextView) view.findViewById(R.id.tv_d_option);

        String page_content_section = readPageBean.getPage_content_section();
        String page_content_question = readPageBean.getPage_content_question();
        String page_content_question_inter = readPageBean.getPage_content_question_inter();
        String choose_a = readPageBean.getChoose_a();
        String choose_b = readPageBean.getChoose_b();
        String choose_c = readPageBean.getChoose_c();
        String choose_d = readPageBean.getChoose_d();

        // Highlights the option whose id equals the chosen id, as in setView_radio.
        String answerId_my_item = answerId_my_map.get(i);
        if (readPageBean.getChoose_a_id().equals(answerId_my_item)) {
            tvAOption.setBackgroundResource(R.drawable.option_bg_checked);
        } else if (readPageBean.getChoose_b_id().equals(answerId_my_item)) {
            tvBOption.setBackgroundResource(R.drawable.option_bg_checked);
        } else if (readPageBean.getChoose_c_id().equals(answerId_my_item)) {
            tvCOption.setBackgroundResource(R.drawable.option_bg_checked);
        } else if (readPageBean.getChoose_d_id().equals(answerId_my_item)) {
            tvDOption.setBackgroundResource(R.drawable.option_bg_checked);
        }
        readQuestionSection.setText(title);
        readQuestionContentSection.setText(page_content_section);
        readQuestionParent.setText(page_content_question);
        // The insert line is hidden in the shared layout and shown only for this question type.
        readQuestionParentInter.setVisibility(View.VISIBLE);
        readQuestionParentInter.setText(page_content_question_inter);

        tvAOption.setText(choose_a);
        tvBOption.setText(choose_b);
        tvCOption.setText(choose_c);
        tvDOption.setText(choose_d);
    }

    /***
     * 点击展示或隐藏解析
     */
    private void showReadData() {
        // Slide in: the bottom bar moves from 0.925 of its own height below its place up to its
        // place. The panel becomes visible at the start of the animation so it slides in with the
        // bar.
        if (!isShowAnim) {
            TranslateAnimation myAnimation_Translate = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.925f,
                    Animation.RELATIVE_TO_SELF, 0.0f);
            myAnimation_Translate.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation arg0) {
                    mReadResultParsing.setText("隐藏解析");
                    mReadResultParsingLook.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation arg0) {

                }

                @Override
                public void onAnimationEnd(Animation arg0) {

                }
            });
            // Both directions take 300 ms with an accelerate-decelerate curve.
            myAnimation_Translate.setDuration(300);
            myAnimation_Translate.setInterpolator(AnimationUtils
                    .loadInterpolator(this,
                            android.R.anim.accelerate_decelerate_interpolator));
            mReadResultBottom.startAnimation(myAnimation_Translate);
            // Set as the animation starts, so a second tap during the 300 ms already runs the hide
            // branch.
            isShowAnim = true;

        } else {
            // Slide out: the bar moves down by 0.925 of the parent's height. The panel is hidden
            // only when the animation ends.
            TranslateAnimation myAnimation_Translate = new TranslateAnimation(
                    Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 0.925f);
            myAnimation_Translate.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation arg0) {

                }

                @Override
                public void onAnimationRepeat(Animation arg0) {

                }

                // No fillAfter is set, so the bar is drawn back at its layout position when the
                // animation ends. Hiding the panel here gives the final collapsed state.
                @Override
                public void onAnimationEnd(Animation arg0) {
                    mReadResultParsing.setText("题目解析");
                    mReadResultParsingLook.setVisibility(View.GONE);
                }
            });
            myAnimation_Translate.setDuration(300);
            myAnimation_Translate.setInterpolator(AnimationUtils
                    .loadInterpolator(this,
                            android.R.anim.accelerate_decelerate_interpolator));
            mReadResultBottom.startAnimation(myAnimation_Translate);
            isShowAnim = false;

        }
    }

    /***
     * 解析数据
     */
    private void parsingDatas() {
        // Two lookups per question: question id to explain id, then explain id to content.
        for (int i = 0; i < readQuestionList.size(); i++) {
            ReadBean readBean = readQuestionList.get(i);//问题
            String questionId = readBean.getId();//问题id
            question_id_map.put(i, questionId);
            ReadBean readQuestionExplainId = mDBManager.getReadQuestionExplainId(this, questionId);
            // A question with no explain id gets no entry, which later shows "无解析".
            if (readQuestionExplainId != null) {
                String explain_id = readQuestionExplainId.getExplain_id();
                ReadBean readQuestionExplain = mDBManager.getReadQuestionExplain(this, explain_id);
                String explain_content = readQuestionExplain.getExplain_content();
                explain_content_map.put(i, explain_content);
            }
        }
    }

    /**
     * map_status drives the colors, while map_judge holds the same result as 1 or 0 for upload and
     * storage. judgeAnswer fills both.
     */
    Map<Integer, Boolean> map_status = new HashMap<Integer, Boolean>();
    Map<Integer, Integer> map_judge = new HashMap<Integer, Integer>();

    /***
     * 上传数据
     */
    private void uploadDatas() {
        System.out.println("上传更新开始啦");
        // The upload is built and sent only with a stored user id. Without one isUpload stays 0,
        // and the local rows are written as not uploaded.
        if (userId != 0) {
            // Unix time in seconds. It also makes the exam id, which is "u" followed by those
            // seconds.
            String syncTime = System.currentTimeMillis() / 1000 + "";
            List<ReadingBean> list_1 = new ArrayList<ReadingBean>();
            ReadingBean readingBean = new ReadingBean();
            readingBean.setMode("reading");
            readingBean.setPid(readId);
            readingBean.setExam_unique("u" + syncTime);
            //单个问题
            List<ReadDatasBean> listDatas = new ArrayList<ReadDatasBean>();
            for (int i = 0; i < readQuestionList.size(); i++) {
                // Start time in seconds, taken again for each question, so the values may differ
                // if a second boundary passes during the loop.
                String nowDate = (System.currentTimeMillis() / 1000) + "";
                String questionId = readQuestionList.get(i).getId();
                ReadDatasBean oneQuestionBean = new ReadDatasBean();
                oneQuestionBean.setQid(questionId);
                oneQuestionBean.setCost(time_one);
                // The 1 or 0 from judgeAnswer, sent unchanged.
                oneQuestionBean.setJudge(map_judge.get(i));
                oneQuestionBean.setStart_time(nowDate);
                // Sequence number i + 1 from num.
                oneQuestionBean.setQ_seq(num[i]);
                // A single chosen id is wrapped twice, so id "57" is sent as [["57"]]. A null id
                // is sent as [[null]].
                if (readQuestionList.get(i).getType() == 101 || readQuestionList.get(i).getType() == 261) {
                    String u_answer_submitted = answerId_my_map.get(i);
                    List<String> list = new ArrayList<String>();
                    list.add(u_answer_submitted);
                    List<List<String>> list1 = new ArrayList<List<String>>();
                    list1.add(list);
                    oneQuestionBean.setU_answer_submitted(list1);
                } else if (readQuestionList.get(i).getType() == 211) {
                    // A chosen id list is wrapped once, so ["57","58"] becomes [["57","58"]].
                    ArrayList<String> u_answer_submitted = answerId_list_my_map.get(i);
                    List<List<String>> list1 = new ArrayList<List<String>>();
                    list1.add(u_answer_submitted);
                    oneQuestionBean.setU_answer_submitted(list1);
                } else if (readQuestionList.get(i).getType() == 252) {
                    ArrayList<String> u_answer_submitted = answerId_list_my_map.get(i);
                    List<List<String>> list1 = new ArrayList<List<String>>();
                    list1.add(u_answer_submitted);
                    oneQuestionBean.setU_answer_submitted(list1);
                }
                listDatas.add(oneQuestionBean);
                // The same detail list is set again on each pass. After the loop the bean holds
                // every question's entry.
                readingBean.setDetail(listDatas);
            }
            list_1.add(readingBean);
            // The payload is a JSON array holding this one reading bean.
            result_list = JSON.toJSONString(list_1);

            RequestParams params = new RequestParams();
            // The request parameters are the user id, a sync_time of 0, a fixed source tag and the
            // JSON payload.
            params.put("userID", userId);
            params.put("sync_time", 0);
            params.put("dataFrom", "android_tingting");
            params.put("result_list", result_list);
            // The request carries the id submitAdd and this activity as callback, so the response
            // arrives in onCallback or onFailCallback.
            new Controler(ReadDoResultsActivity.this, params, "http://api.example/iphone/exercisev3", 3, null, submitAdd, this);
            // Set when the request is issued, not when it succeeds, so the local rows written next
            // carry 1 even before the response arrives.
            isUpload = 1;
        } else {
            isUpload = 0;
        }
    }

    /**
     * 缓存本地每一道数据
     */
    private void cacheLocalDatas() {
        // Writes one row per question, carrying the user, the current time, the passage id, the
        // upload flag, the question id, the correct and chosen answers, the judgement and the
        // per-question cost.
        for (int i = 0; i < readQuestionList.size(); i++) {
            ReadBean readBean = readQuestionList.get(i);//问题
            String questionId = readBean.getId();//问题id
            if (readQuestionList.get(i).getType() == 101 || readQuestionList.get(i).getType() == 261) {
                String u_answer_submitted = answerId_my_map.get(i);
                String q_answer_correct = answerId_right_map.get(i);
                // Single-answer types store the correct and chosen option ids as plain strings.
                mReadDataBase.downInsertRecord(userId, Utils.getCurrentTime("yyyy-MM-dd HH:mm:ss"), readId,
                        isUpload, questionId, q_answer_correct, u_answer_submitted, map_judge.get(i), time_one, 0);
            } else if (readQuestionList.get(i).getType() == 211) {
                ArrayList<String> u_answer_list = answerId_list_my_map.get(i);
                ArrayList<String> q_answer_list = answerId_list_right_map.get(i);
                // List types store both id lists joined by Utils.listToString with "," as the
                // separator.
                String u_answer = Utils.listToString(u_answer_list, ",");
                String q_answer = Utils.listToString(q_answer_list, ",");
                mReadDataBase.downInsertRecord(userId, Utils.getCurrentTime("yyyy-MM-dd HH:mm:ss"), readId,
                        isUpload, questionId, q_answer, u_answer, map_judge.get(i), time_one, 0);

            } else if (readQuestionList.get(i).getType() == 252) {
                ArrayList<String> u_answer_list = answerId_list_my_map.get(i);
                ArrayList<String> q_answer_list = answerId_list_right_map.get(i);
                String u_answer = Utils.listToString(u_answer_list, ",");
                String q_answer = Utils.listToString(q_answer_list, ",");
                mReadDataBase.downInsertRecord(userId, Utils.getCurrentTime("yyyy-MM-dd HH:mm:ss"), readId,
                        isUpload, questionId, q_answer, u_answer, map_judge.get(i), time_one, 0);
            }

        }
    }

    /**
     * 缓存本地每篇数据
     */
    private void cacheLocalAllDatas() {
        // rightCount counts questions judged 1, and the score is stored as rightCount over total,
        // for example "9/14".
        int rightCount = 0;
        // One string per question, stored as the list's toString in the per-passage record.
        List<String> subQuestion = new ArrayList<>();
        for (int i = 0; i < readQuestionList.size(); i++) {
            ReadBean readBean = readQuestionList.get(i);//问题
            ReadDatasBean bean = new ReadDatasBean();
            bean.setQid(readBean.getId());
            List<List<String>> list1 = new ArrayList<List<String>>();
            List<String> list2 = new ArrayList<String>();
            List<List<String>> list3 = new ArrayList<List<String>>();
            List<String> list4 = new ArrayList<String>();
            if (readQuestionList.get(i).getType() == 101 || readQuestionList.get(i).getType() == 261) {
                //正确答案
                String q_answer_letter = selectLetter_right_map.get(i);
                list2.add(q_answer_letter);
                list1.add(list2);
                bean.setQ_answer_correct(list1);
                //用户答案
                String u_answer_id = answerId_my_map.get(i);
                list4.add(u_answer_id);
                list3.add(list4);
                bean.setU_answer_submitted(list3);
            } else if (readQuestionList.get(i).getType() == 211) {
                //正确答案
                ArrayList<String> q_answer_letter_list = select_list_right_map.get(i);
                list1.add(q_answer_letter_list);
                bean.setQ_answer_correct(list1);
                //用户答案
                ArrayList<String> u_answer_id_list = answerId_list_my_map.get(i);
                list3.add(u_answer_id_list);
                bean.setU_answer_submitted(list3);
            } else if (readQuestionList.get(i).getType() == 252) {
                //正确答案
                ArrayList<String> q_answer_letter_list = select_list_right_map.get(i);
                list1.add(q_answer_letter_list);
                bean.setQ_answer_correct(list1);
                //用户答案
                ArrayList<String> u_answer_id_list = answerId_list_my_map.get(i);
                list3.add(u_answer_id_list);
                bean.setU_answer_submitted(list3);
            }

            bean.setJudge(map_judge.get(i));
            bean.setQ_seq(num[i]);
            bean.setCost(time_one);
            // Fields are joined with no separator. For example, qid "57", [[A]], [[203]], judge 1,
            // seq 3 and cost 89 give "57[[A]][[203]]1389".
            subQuestion.add(bean.getQid() + bean.getQ_answer_correct() + bean.getU_answer_submitted() + bean.getJudge()
                    + bean.getQ_seq() + bean.getCost() + "");
            // Adds up the questions judged 1 for the score, stored as for example "9/14".
            if (map_judge.get(i) == 1) {
                rightCount += 1;
            }
        }
        long currentTimeMillis = System.currentTimeMillis();
        // Milliseconds times 1000, so the last three digits are always zero. It forms the record's
        // unique id, "u" followed by the digits.
        String microseconds = String.valueOf(currentTimeMillis * 1000);

        // Writes the per-passage record with the label, the upload flag, the per-question strings,
        // the total time, the score and the unique id.
        mReadDataBase.downInsertRecordTwo(userId, Utils.getCurrentTime("yyyy-MM-dd HH:mm:ss"), readId, resultSort,
                isUpload, subQuestion.toString(), time_tag_do, rightCount + "/" + readQuestionList.size(), "u" + microseconds);
    }

    /***
     * 接口上传成功的回调
     */
    @Override
    public void onCallback(int requestId, View view, int position, String result) {
        // Logs the request id, position and raw response. The response text is not checked before
        // rows are marked.
        System.out.println("上传更新成功啦：：" + requestId + "  " + position + "  " + result);
        switch (requestId) {
            // For the exercise upload, every question of this passage is marked uploaded by its
            // question id.
            case submitAdd:
                //逐题更新上传状态(根据questionId)
                for (int i = 0; i < readQuestionList.size(); i++) {
                    ReadBean readBean = readQuestionList.get(i);//问题
                    String questionId = readBean.getId();//问题id
                    //说明已经上传成功
                    mReadDataBase.updateReadExerciseTabel(questionId, 1);
                }

                break;

            default:
                break;
        }
    }

    @Override
    public void onFailCallback(int requestId, View view, int position, String result) {
        // Failures are only logged. The local rows keep the flag they were written with.
        System.out.println("上传更新失败啦：：" + requestId + "  " + position + "  " + result);
    }

}
