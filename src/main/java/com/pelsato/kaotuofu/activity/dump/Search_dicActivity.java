/*
 * Dictionary search screen; onCreate sets the search_main layout and nothing else.
 */
package com.pelsato.kaotuofu.activity.dump;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsato.kaotuofu.BaseActivity;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.db.DBManager;
import com.pelsato.kaotuofu.entity.SSSListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 词典搜索
 */
public class Search_dicActivity extends BaseActivity {
    private EditText search_edit;
    private LinearLayout ll_1, ll_2;
    private TextView tv_search_cancle, tv_tishi, tv_search_result;
    private ImageButton back_button;
    private LinearLayout ll_search_result;
    private DBManager databasemanager;

    /**
     * These lists are created along with the activity, so they start empty instead of null.
     */
    List<String> en_titleList = new ArrayList<String>();
    List<String> ch_titleList = new ArrayList<String>();
    List<String> num_titleList = new ArrayList<String>();
    List<String> id_titleList = new ArrayList<String>();


    List<String> partc_num_titleList = new ArrayList<String>();
    List<String> partc_id_titleList = new ArrayList<String>();

    List<String> sss_num_titleList = new ArrayList<String>();
    List<String> sss_id_titleList = new ArrayList<String>();

    List<SSSListEntity> ssslist;
    String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_main);
    }

}
