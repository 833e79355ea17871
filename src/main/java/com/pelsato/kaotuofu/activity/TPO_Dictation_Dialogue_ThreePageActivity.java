/*
 * Second-level picker for dialogue dictation that opens TPO_Dictation_Dialogue_FourPageActivity
 * for the tapped row. It reads a title and a kind, as TPO_Dictation_Dialogue_TwoPageActivity sends
 * them, and shows tpo_dialog_list_1() when kind is 1 and tpo_dialog_list_2() otherwise. The same
 * kind also picks the Configs id list (getTPO_dictation_dialogue_Id_1 or _Id_2) and the preference
 * key that stores the tapped position. In each branch the row, title and id therefore come from
 * the same index.
 */
package com.pelsato.kaotuofu.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.pelsato.kaotuofu.BaseActivity;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.adapter.TPODictationDialogueThreePageAdapter;
import com.pelsato.kaotuofu.utils.Configs;
import com.pelsato.kaotuofu.utils.ShareUtils;

import java.util.ArrayList;
import java.util.List;

public class TPO_Dictation_Dialogue_ThreePageActivity extends BaseActivity {
    private ImageButton back_button;
    private TextView textview_title;
    private ListView tpo_twopage_listview;
    public static Activity tpo_dd_thp_act;
    ShareUtils su;
    /**
     * Shown as the page title; it stays "" without extras.
     */
    String title = "";
    /**
     * From the "kind" extra; Bundle.getInt gives 0 when the key is absent, and 0 takes the same
     * branch as 2.
     */
    int kind;
    TPODictationDialogueThreePageAdapter tpoAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tpo_twopage_main);
        // Static handle to the newest instance, released in onDestroy only if it still points
        // here.
        tpo_dd_thp_act = this;
        su = new ShareUtils(TPO_Dictation_Dialogue_ThreePageActivity.this);

        Bundle bundle = getIntent().getExtras();   //获取传来的值
        if (bundle != null) {
            title = bundle.getString("title");
            kind = bundle.getInt("kind");
        }

        tpo_twopage_listview=(ListView) findViewById(R.id.tpo_twopage_listview);
        back_button=(ImageButton) findViewById(R.id.back_button);
        textview_title=(TextView) findViewById(R.id.textview_title);
        // Example: the caller sends kind 1 for its second row, which shows the four names of
        // tpo_dialog_list_1(); kind 2 shows the six names of tpo_dialog_list_2().
        if(kind==1)
            tpoAdapter = new TPODictationDialogueThreePageAdapter(TPO_Dictation_Dialogue_ThreePageActivity.this,tpo_dialog_list_1(),kind);
        else
            tpoAdapter = new TPODictationDialogueThreePageAdapter(TPO_Dictation_Dialogue_ThreePageActivity.this,tpo_dialog_list_2(),kind);
        tpo_twopage_listview.setAdapter(tpoAdapter);
        textview_title.setText(title);

        back_button.setOnClickListener(l);
        tpo_twopage_listview.setOnItemClickListener(listener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (tpo_dd_thp_act == this) {
            tpo_dd_thp_act = null;
        }
    }

    private View.OnClickListener l = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == back_button) {
                TPO_Dictation_Dialogue_ThreePageActivity.this.finish();
            }
        }
    };

    private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent in;
            if(kind == 1) {
                // The position is stored under a separate key per kind, so the two lists'
                // selections are kept apart.
                su.saveInt("last_click_dictation_dialog_3_1", position);
                in = new Intent(TPO_Dictation_Dialogue_ThreePageActivity.this, TPO_Dictation_Dialogue_FourPageActivity.class);
                // The position indexes the Configs id list directly, so row 0 takes the first id,
                // matching the first name in tpo_dialog_list_1().
                in.putExtra("TPOId_list", Configs.getTPO_dictation_dialogue_Id_1().get(position));
                in.putExtra("topic_title", tpo_dialog_list_1().get(position));
            }
            else {
                su.saveInt("last_click_dictation_dialog_3_2", position);
                in = new Intent(TPO_Dictation_Dialogue_ThreePageActivity.this, TPO_Dictation_Dialogue_FourPageActivity.class);
                in.putExtra("TPOId_list", Configs.getTPO_dictation_dialogue_Id_2().get(position));
                in.putExtra("topic_title", tpo_dialog_list_2().get(position));
            }
            startActivity(in);
        }
    };

    /**
     * Built fresh on each call; its order must match Configs.getTPO_dictation_dialogue_Id_1(),
     * since one position indexes both.
     */
    private List<String> tpo_dialog_list_1() {
        List<String> tpo_dialog_list = new ArrayList<String>();
        tpo_dialog_list.add("全部课程学业");
        tpo_dialog_list.add("课程与作业");
        tpo_dialog_list.add("选课与换课");
        tpo_dialog_list.add("研究项目");
        return tpo_dialog_list;
    }

    /**
     * The same rule applies to these six names and Configs.getTPO_dictation_dialogue_Id_2().
     */
    private List<String> tpo_dialog_list_2() {
        List<String> tpo_dialog_list = new ArrayList<String>();
        tpo_dialog_list.add("全部校园生活");
        tpo_dialog_list.add("图书馆与书店");
        tpo_dialog_list.add("校内工作");
        tpo_dialog_list.add("住宿与餐饮");
        tpo_dialog_list.add("问询");
        tpo_dialog_list.add("社团与活动");
        return tpo_dialog_list;
    }
}
