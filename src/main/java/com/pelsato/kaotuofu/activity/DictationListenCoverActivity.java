/*
 * Shows the cover screen for one dictation exercise, described by the SecondClassification passed
 * in the intent. onCreate counts the sentences in the downloaded question database and builds the
 * title and label parts. onResume reloads the saved progress and refreshes the views, so a return
 * visit shows progress made since. initLog must run before initView, because initView reads
 * sentenceNum. The buttons start DictationListenActivity from the saved sentence or from 0, or go
 * back to the matching home list. Every button finishes this cover.
 */
package com.pelsato.kaotuofu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsato.kaotuofu.BaseActivity;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.db.SecondLevelDataBase;
import com.pelsato.kaotuofu.db.TuofuDownDataBase;
import com.pelsato.kaotuofu.db.UserDataBase;
import com.pelsato.kaotuofu.entity.LyricFullText;
import com.pelsato.kaotuofu.entity.LyricSentenceText;
import com.pelsato.kaotuofu.entity.QuestionEntity;
import com.pelsato.kaotuofu.entity.SecondClassification;
import com.pelsato.kaotuofu.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class DictationListenCoverActivity extends BaseActivity implements View.OnClickListener {
    private TextView textview_title, tv_testTime, tv_testNum2, tv_testNum4, tv_sentenceNum, tv_sentenceSize, tv_sentenceTitle, tv_restart, right_button;
    private Button btn_continue, btn_start;

    // 记录当前完成的句子数
    private String sentenceNum;
    /**
     * Total sentences across all sections of the downloaded text; it stays 0 when the question
     * database cannot be read.
     */
    private int sentenceCount;
    /**
     * strNumber, firstClass and secondClass are joined in initView as strNumber + secondClass + "
     * " + firstClass; the two class parts are also forwarded to DictationListenActivity.
     */
    private String strNumber;
    private String firstClass;
    private String secondClass;
    private String secondTitle;
    /**
     * Read from the launching intent before anything else; every later step depends on it being
     * present.
     */
    private SecondClassification mSecondClassification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dictationlisten_cover);
        initData();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // initLog runs first because initView reads sentenceNum.
        initLog();
        initView();

    }

    private void initData() {
        mSecondClassification = (SecondClassification) getIntent().getSerializableExtra(
                "mSecondClassification");
        // The database path is the file name without ".zip" plus qid. For example, "abc.zip" with
        // qid 17 gives kaotuofu/abc/17.sqlite. A null question entity counts as a broken database:
        // sentenceCount stays 0 and a toast is shown.
        QuestionEntity mQuestionEntity = new TuofuDownDataBase(this, Environment.getExternalStorageDirectory()
                + "/kaotuofu/" + mSecondClassification.getFileName().replace(".zip", ""),
                mSecondClassification.getQid() + ".sqlite").getQuestionEntity("0", "0");
        if (mQuestionEntity != null) {
            // The same database file is opened a second time to read the full text.
            LyricFullText mLyricFullText = new TuofuDownDataBase(this,
                    Environment.getExternalStorageDirectory() + "/kaotuofu/"
                            + mSecondClassification.getFileName().replace(".zip", ""),
                    mSecondClassification.getQid() + ".sqlite").getLyricFullTextByLevel("0");
            List<LyricSentenceText> mLyricSentenceTextList = new ArrayList<LyricSentenceText>();
            // Flattens the sentence lists of all sections into one list. For example, two sections
            // with 3 and 5 sentences give sentenceCount 8.
            for (int i = 0; i < mLyricFullText.getLyricSectionTextList().size(); i++) {
                mLyricSentenceTextList.addAll(mLyricFullText.getLyricSectionTextList().get(i)
                        .getLyricSentenceTextTextList());

            }
            sentenceCount = mLyricSentenceTextList.size();
        } else {
            Toast.makeText(this, "该题数据库出错,请您选择其他题目练习", Toast.LENGTH_SHORT).show();
        }
        strNumber = "";
        // The loop copies order_index character by character, so "05" stays "05"; a null or empty
        // value becomes "00".
        if (mSecondClassification.getOrder_index() != null
                && !"".equals(mSecondClassification.getOrder_index())) {
            for (int i = 0; i < mSecondClassification.getOrder_index().length(); i++) {
                strNumber += mSecondClassification.getOrder_index().charAt(i);
            }
        } else {
            strNumber = "00";
        }

        // The two-element result is read as index 0 for the first class and index 1 for the second
        // class.
        String[] mclass = new SecondLevelDataBase(this)
                .checkSecondClassificationClass(mSecondClassification.getQid());
        firstClass = mclass[0];
        if (firstClass == null || firstClass.contains("null")) {
            firstClass = "";
        }
        // Source "3" uses a fixed suffix. Otherwise a null mclass[1] concatenates to "-null",
        // which the contains check below turns into "".
        if (mSecondClassification.getSource().equals("3")) {
            secondClass = "-60's";
        } else {
            secondClass = "-" + mclass[1];
        }
        if (secondClass == null || secondClass.contains("null")) {
            secondClass = "";
        }
        // The source is parsed as an int: 2 and 3 get titles, any other number gets an empty
        // title, and non-numeric text throws NumberFormatException.
        switch (Integer.parseInt(mSecondClassification.getSource())) {
            case 2:
                secondTitle = "老托PartC听写练习";
                break;
            case 3:
                secondTitle = "科学60秒听写练习";
                break;
            default:
                secondTitle = "";
                break;
        }

    }

    /**
     * Looks up saved progress for the current uid (0 when none is saved) and this qid, with an
     * empty type. initView compares the result to "0" and the click handler parses it as an int,
     * so it is expected to be a decimal string.
     */
    public void initLog() {
        String useid = SharedPreferencesUtil.getInstance(this).getInt("uid", 0) + "";
        String pid = mSecondClassification.getQid();
        String type = "";
        UserDataBase userLog = new UserDataBase(this);
        sentenceNum = userLog.checkDictationProgress(useid, pid, type);
    }

    /**
     * @Description 初始化组件
     */
    public void initView() {
        // Runs on every resume, so views are looked up and listeners attached each time; the
        // visibility below is recomputed from the latest progress.
        btn_start = (Button) findViewById(R.id.btn_start);
        btn_continue = (Button) findViewById(R.id.btn_continue);
        tv_restart = (TextView) findViewById(R.id.tv_restart);
        right_button = (TextView) findViewById(R.id.right_button);
        textview_title = (TextView) findViewById(R.id.textview_title);

        btn_start.setOnClickListener(this);
        btn_continue.setOnClickListener(this);
        tv_restart.setOnClickListener(this);
        right_button.setOnClickListener(this);

        tv_sentenceSize = (TextView) findViewById(R.id.tv_testSize);
        tv_sentenceTitle = (TextView) findViewById(R.id.tv_sentenceTitle);
        tv_testTime = (TextView) findViewById(R.id.tv_testTime);
        tv_sentenceNum = (TextView) findViewById(R.id.tv_testNum);
        tv_testNum2 = (TextView) findViewById(R.id.tv_testNum2);
        tv_testNum4 = (TextView) findViewById(R.id.tv_testNum4);

        // Progress "0" shows only the start button and the total count; any other value swaps in
        // the continue button and keeps the completed-count views visible.
        if (sentenceNum.equals("0")) {
            btn_start.setVisibility(View.VISIBLE);
            btn_continue.setVisibility(View.GONE);
        } else {
            btn_continue.setVisibility(View.VISIBLE);
            btn_start.setVisibility(View.GONE);
        }
        if (sentenceNum.equals("0")) {
            tv_testNum2.setText("个句子");
            tv_testNum4.setVisibility(View.GONE);
            tv_sentenceNum.setVisibility(View.GONE);
        }
        textview_title.setText(secondTitle);
        tv_sentenceTitle.setText(mSecondClassification.getTitle());
        tv_sentenceSize.setText(sentenceCount + "");
        tv_sentenceNum.setText(sentenceNum);
        // For example, order_index "05", source "3" and an empty firstClass give "05-60's ".
        tv_testTime.setText(strNumber + secondClass + " " + firstClass);

    }

    /*
     * click listener
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.right_button:
                // Source "2" returns to PBTHomeActivity and source "3" to SSSHomeActivity, with
                // item set to first_class minus a per-source offset. For example, first_class "30"
                // with source "2" gives item 2. CLEAR_TOP clears activities above an existing home
                // instance. Any other source only finishes this screen.
                if (mSecondClassification.getSource().equals("2")) {
                    Intent intent = new Intent(this, PBTHomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra(
                            "item",
                            Integer.parseInt(mSecondClassification.getFirst_class())
                                    - 28);

                    startActivity(intent);
                } else if (mSecondClassification.getSource().equals("3")) {
                    Intent intent = new Intent(this, SSSHomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra(
                            "item",
                            Integer.parseInt(mSecondClassification.getFirst_class())
                                    - 58);

                    startActivity(intent);
                }

                this.finish();
                break;
            // btn_start and btn_continue send the same extras. Start is visible only when progress
            // is "0", so it always passes 0, while continue passes the saved count. Finishing the
            // cover means Back from the exercise does not return here.
            case R.id.btn_start:
                Intent intent = new Intent(DictationListenCoverActivity.this,
                        DictationListenActivity.class);

                intent.putExtra("secondTitle", secondTitle);
                intent.putExtra("secondClass", secondClass);
                intent.putExtra("firstClass", firstClass);
                intent.putExtra("sentenceNum", Integer.parseInt(sentenceNum));
                intent.putExtra("mSecondClassification", mSecondClassification);
                startActivity(intent);
                this.finish();
                break;
            case R.id.btn_continue:
                Intent intent3 = new Intent(DictationListenCoverActivity.this,
                        DictationListenActivity.class);

                intent3.putExtra("secondTitle", secondTitle);
                intent3.putExtra("secondClass", secondClass);
                intent3.putExtra("firstClass", firstClass);
                intent3.putExtra("sentenceNum", Integer.parseInt(sentenceNum));
                intent3.putExtra("mSecondClassification", mSecondClassification);
                startActivity(intent3);
                this.finish();
                break;
            case R.id.tv_restart:
                Intent intent2 = new Intent(DictationListenCoverActivity.this,
                        DictationListenActivity.class);

                intent2.putExtra("secondTitle", secondTitle);
                intent2.putExtra("secondClass", secondClass);
                intent2.putExtra("firstClass", firstClass);
                // Restart always begins at sentence 0, whatever progress is saved.
                intent2.putExtra("sentenceNum", 0);
                intent2.putExtra("mSecondClassification", mSecondClassification);
                startActivity(intent2);
                this.finish();
                break;
            default:
                break;
        }
    }
}
