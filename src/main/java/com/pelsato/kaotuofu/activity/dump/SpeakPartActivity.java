/*
 * Shows one group of spoken-practice questions and the user's progress on them. The group is
 * chosen from the intent's title, mode and index. getStr_qid builds a "|"-separated string of
 * question ids and counts how many of them have at least one audio_record row for the current
 * user. initData then hands that string to ListItemViewTwo, which draws the items into
 * layout_content. On every resume after the first, refesh re-reads the database for the last
 * clicked item and updates its badge, its state icon and the completion line. The collapsing app
 * bar's scroll offset fades tv_title in and out.
 */
package com.pelsato.kaotuofu.activity.dump;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsato.kaotuofu.BaseActivityTwo;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.db.MyDBManager;
import com.pelsato.kaotuofu.entity.SpeakAudioRecordBean;
import com.pelsato.kaotuofu.myview.ListItemViewTwo;
import com.pelsato.kaotuofu.myview.MyTextView;
import com.pelsato.kaotuofu.utils.Configs;
import com.pelsato.kaotuofu.utils.ShareUtils;
import com.pelsato.kaotuofu.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class SpeakPartActivity extends BaseActivityTwo implements AppBarLayout.OnOffsetChangedListener {
    private TextView tv_title;
    private String title;
    private AppBarLayout mAppBarLayout;
    private static final int ALPHA_ANIMATIONS_DURATION = 200;
    private static final float PERCENTAGE_TO_SHOW_TITLE_AT_TOOLBAR = 0.9f;
    private static final float PERCENTAGE_TO_HIDE_TITLE_DETAILS = 0.3f;
    private ImageView iv_back;
    private MyTextView top_speaking_title;
    private LinearLayout layout_content;
    private MyTextView top_speaking_introduce;
    private int orderOrClass; // 0 表示 真题模式 ，其他表示 分类
    private ListItemViewTwo liv;
    /**
     * Every audio_record row of the current user; it must be loaded before getStr_qid runs, and
     * refesh reloads it.
     */
    private List<SpeakAudioRecordBean> recordBeanlist_all;
    private List<SpeakAudioRecordBean> recordBeanlist_qid;
    /**
     * Question ids parsed from str_qid; their count is cached in qidList_size and used as the
     * denominator of the completion line.
     */
    private List<String> qidList = null;
    MyDBManager mdb;
    private ShareUtils shareUtils;
    /**
     * Intent "index": the group number in order mode, or a category selector (7 to 18) otherwise.
     */
    private int lookPosition;
    private boolean isRefash = false; // 第一次进入该界面时为 false
    private String str_qid = ""; // 以 | 分隔的题目 id
    /**
     * Completed-question count as shown: zero-padded to two digits when between 1 and 9.
     */
    String completeNumber;
    private int qidList_size;
    /**
     * startPostion and finaPostion bound a half-open range of indices into
     * Configs.getTPOKOUYUId(); they are set only in order mode.
     */
    int startPostion;
    int finaPostion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speak_part);
        initViews();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume follows onCreate, whose initData has already drawn the list, so it only
        // arms the flag; later resumes, after returning from another screen, redraw the item last
        // clicked.
        if (isRefash == true) {
            refesh(liv.getClickPositon());
        } else isRefash = true;
    }

    @Override
    public void initViews() {
        title = getIntent().getStringExtra("title");
        tv_title = (TextView) this.findViewById(R.id.tv_title);
        // A zero-duration fade-out hides the title at once, matching mIsTheTitleVisible starting
        // false, until the app bar collapses.
        startAlphaAnimation(tv_title, 0, View.INVISIBLE);
        tv_title.setText(title);
        mAppBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        mAppBarLayout.addOnOffsetChangedListener(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        CollapsingToolbarLayout collapsingToolbar =
                (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        // An empty title and a transparent colour keep the collapsing toolbar's own title from
        // showing over tv_title.
        collapsingToolbar.setTitle("");
        collapsingToolbar.setExpandedTitleColor(Color.TRANSPARENT);
        collapsingToolbar.setCollapsedTitleTextColor(Color.TRANSPARENT);
        iv_back = (ImageView) this.findViewById(R.id.iv_back);

        top_speaking_title = (MyTextView) findViewById(R.id.top_speaking_title);
        layout_content = (LinearLayout) findViewById(R.id.layout_content);
        top_speaking_introduce = (MyTextView) findViewById(R.id.top_speaking_introduce);
        // The activity is the click listener; onClick closes the screen for iv_back.
        iv_back.setOnClickListener(this);
    }

    @Override
    public void initData() {
        orderOrClass = getIntent().getIntExtra("orderorclass", 0);
        lookPosition = getIntent().getIntExtra("index", 0);
        top_speaking_title.setText(title);
        mdb = new MyDBManager(this);
        shareUtils = new ShareUtils(context);
        // The user id comes from ShareUtils, with 0 when it is absent.
        recordBeanlist_all = mdb.query_speakAudioRecord(
                "select * from audio_record where uid=" + shareUtils.getInt("userid", 0));
        // Also sets startPostion and the completion text, and both are needed before the list is
        // built on the next line.
        getStr_qid();
        liv = new ListItemViewTwo(context, startPostion, layout_content, str_qid, orderOrClass, 3, title, null, "-1");
        if (liv != null)
            liv.setView();
    }

    public void refesh(int position) {
        // Views are looked up by the clicked position; when none is stored there, nothing is
        // refreshed.
        RelativeLayout item_view = (RelativeLayout) liv.getView_look_state_map().get(position);
        if (item_view != null) {
            // Each item view carries its question id as its tag, and that id narrows the query to
            // this question.
            String qid = (String) item_view.getTag();
            recordBeanlist_qid = mdb.query_speakAudioRecord(
                    "select * from audio_record where uid=" + shareUtils.getInt("userid", 0) + " and qid=" + qid);
            ImageView image_last = (ImageView) item_view.findViewById(R.id.image_last);
            LinearLayout item_linear_kouyuResult = (LinearLayout) item_view
                    .findViewById(R.id.item_linear_kouyuResult);
            TextView tv_kouyuCount = (TextView) item_view.findViewById(R.id.tv_kouyuCount);
            // Becomes 1 when the question has at least one recording, and is passed to whichever
            // ListItemViewTwo method redraws the icon.
            int look = 0;
            if (recordBeanlist_qid != null && recordBeanlist_qid.size() > 0) {
                item_linear_kouyuResult.setVisibility(View.VISIBLE);
                tv_kouyuCount.setText("× " + recordBeanlist_qid.size());
                ++look;

                // Reloaded because a recording may have been saved while another screen was open;
                // the completion line then reflects it.
                recordBeanlist_all = mdb.query_speakAudioRecord(
                        "select * from audio_record where uid=" + shareUtils.getInt("userid", 0));

                List<String> list_s = new ArrayList<>();
                int qrelist_speak_size = recordBeanlist_all.size();
                for (int i = 0; i < qrelist_speak_size; i++) {
                    list_s.add(recordBeanlist_all.get(i).getQid());
                }

                // Counts entries of qidList that appear at least once among the user's record ids,
                // so several recordings of one question still count once.
                int total = 0;
                for (int i = 0; i < qidList_size; i++) {
                    if (list_s.contains(qidList.get(i))) {
                        total++;
                    }
                }

                // Worked cases: 3 gives "03", 0 gives "0", 12 gives "12".
                if (total > 0 && total < 10) {
                    completeNumber = "0" + total;
                } else if (total == 0) {
                    completeNumber = "0";
                } else {
                    completeNumber = "" + total;
                }
                top_speaking_introduce.setText("已完成 " + completeNumber + "/" + qidList_size);
            }
            // The icon's tag selects the redraw method; any tag other than "F", "C" or "O" goes to
            // lookLaoTuoStateLast.
            String imgTag = (String) image_last.getTag();
            if (imgTag.equals("F")) {
                liv.lookLaoTuoStateFitst(image_last, look);
            } else if (imgTag.equals("C")) {
                liv.lookLaoTuoStateCenter(image_last, look);
            } else if (imgTag.equals("O")) {
                liv.lookStateOne(image_last, look);
            } else
                liv.lookLaoTuoStateLast(image_last, look);

        }
    }

    private void getStr_qid() {
        if (orderOrClass == 0) {
            // Groups hold five questions: lookPosition 2 gives indices 10 to 14.
            startPostion = lookPosition * 5;

            finaPostion = startPostion + 5;
            // For lookPosition 6, startPostion is 30 and finaPostion 35 is clamped to 34, so
            // indices 30 to 33 are used.
            if (finaPostion > 33)
                finaPostion = 34; // 最后一组为4道题，所以结束为34.

            for (int i = startPostion; i < finaPostion; i++) {
                // Each id is followed by "|", so the string ends with a separator before parsing.
                str_qid += Configs.getTPOKOUYUId().get(i) + "|";
            }
        } else {
            // Positions 7 to 18 each pick one category by name; any other value leaves str_qid as
            // the empty string it started with.
            switch (lookPosition) {
                case 7:
                    str_qid = Configs.getKouyu_fenlei("地点");
                    break;
                case 8:
                    str_qid = Configs.getKouyu_fenlei("人物");
                    break;
                case 9:
                    str_qid = Configs.getKouyu_fenlei("物品");
                    break;
                case 10:
                    str_qid = Configs.getKouyu_fenlei("事件");
                    break;
                case 11:
                    str_qid = Configs.getKouyu_fenlei("人文科学");
                    break;
                case 12:
                    str_qid = Configs.getKouyu_fenlei("社会科学");
                    break;
                case 13:
                    str_qid = Configs.getKouyu_fenlei("自然科学");
                    break;
                case 14:
                    str_qid = Configs.getKouyu_fenlei("生命科学");
                    break;
                case 15:
                    str_qid = Configs.getKouyu_fenlei("校园设施");
                    break;
                case 16:
                    str_qid = Configs.getKouyu_fenlei("校园生活");
                    break;
                case 17:
                    str_qid = Configs.getKouyu_fenlei("学校计划");
                    break;
                case 18:
                    str_qid = Configs.getKouyu_fenlei("学校政策");
                    break;
                default:
                    break;
            }
        }
        qidList = StringUtil.getListFromString(str_qid, "|");
        // Record ids may repeat, because one question can have several recordings; only presence
        // matters for the count below.
        List<String> list_qre = new ArrayList<>();
        int qrelist_speak_size = recordBeanlist_all.size();
        for (int i = 0; i < qrelist_speak_size; i++) {
            list_qre.add(recordBeanlist_all.get(i).getQid());
        }

        qidList_size = qidList.size();
        int total = 0;
        for (int i = 0; i < qidList_size; i++) {
            if (list_qre.contains(qidList.get(i))) {
                total++;
            }
        }

        if (total > 0 && total < 10) {
            completeNumber = "0" + total;
        } else if (total == 0) {
            completeNumber = "0";
        } else {
            completeNumber = "" + total;
        }
        // For example, 3 done out of 5 shows "已完成 03/5".
        top_speaking_introduce.setText("已完成 " + completeNumber + "/" + qidList_size);
    }

    @Override
    public void onClick(View v) {
        // Only iv_back is registered with this listener, so every other id falls through to the
        // empty default case.
        switch (v.getId()) {
            case R.id.iv_back:
                this.finish();
                break;

            default:
                break;
        }
    }

    /**
     * Holds the title's current state, so a fade starts only when the collapse percentage crosses
     * the threshold, not on every offset change.
     */
    private boolean mIsTheTitleVisible = false;

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // verticalOffset runs from 0 (expanded) to minus the total scroll range (collapsed), so
        // percentage goes from 0 to 1.
        int maxScroll = appBarLayout.getTotalScrollRange();
        float percentage = (float) Math.abs(verticalOffset) / (float) maxScroll;
        handleToolbarTitleVisibility(percentage);
    }

    private void handleToolbarTitleVisibility(float percentage) {
        // The title fades in once the bar is at least 90% collapsed and fades out when it drops
        // below that.
        if (percentage >= PERCENTAGE_TO_SHOW_TITLE_AT_TOOLBAR) {
            if (!mIsTheTitleVisible) {
                startAlphaAnimation(tv_title, ALPHA_ANIMATIONS_DURATION, View.VISIBLE);
                mIsTheTitleVisible = true;
            }
        } else {
            if (mIsTheTitleVisible) {
                startAlphaAnimation(tv_title, ALPHA_ANIMATIONS_DURATION, View.INVISIBLE);
                mIsTheTitleVisible = false;
            }
        }
    }

    /**
     * The view's visibility property is never changed; only an alpha animation runs, and
     * setFillAfter keeps the final alpha once it ends, so a fade-out leaves the view transparent.
     */
    public static void startAlphaAnimation(View v, long duration, int visibility) {
        AlphaAnimation alphaAnimation = (visibility == View.VISIBLE)
                ? new AlphaAnimation(0f, 1f)
                : new AlphaAnimation(1f, 0f);

        alphaAnimation.setDuration(duration);
        alphaAnimation.setFillAfter(true);
        v.startAnimation(alphaAnimation);
    }
}
