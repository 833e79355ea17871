/*
 * Top page of dialogue dictation: it shows three fixed entries from strList() and routes each tap.
 * Row 0 opens TPO_Dictation_Dialogue_FourPageActivity directly with the first id from
 * Configs.getTPO_dictation_dialogue_Id_0(). Rows 1 and 2 open
 * TPO_Dictation_Dialogue_ThreePageActivity with the position as "kind" and the entry as its title.
 * Each tap first stores the position under "last_click_dictation_dialog_2".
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
import com.pelsato.kaotuofu.adapter.TPODictationDialogTwoPageAdapter;
import com.pelsato.kaotuofu.utils.Configs;
import com.pelsato.kaotuofu.utils.ShareUtils;

import java.util.ArrayList;
import java.util.List;

public class TPO_Dictation_Dialogue_TwoPageActivity extends BaseActivity {
    private ImageButton back_button;
    private TextView textview_title;
    private ListView tpo_twopage_listview;
    public static Activity tpo_dd_twop_act;
    ShareUtils su;
    TPODictationDialogTwoPageAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tpo_twopage_main);
        // Static handle to the latest instance, cleared in onDestroy only while it still points
        // here.
        tpo_dd_twop_act = this;
        su = new ShareUtils(TPO_Dictation_Dialogue_TwoPageActivity.this);

        back_button=(ImageButton) findViewById(R.id.back_button);
        textview_title=(TextView) findViewById(R.id.textview_title);
        tpo_twopage_listview=(ListView) findViewById(R.id.tpo_twopage_listview);

        textview_title.setText("TPO-对话");
        back_button.setOnClickListener(l);
        // The adapter gets the same strList() that the click handler indexes, plus a fixed flag
        // string.
        adapter =new TPODictationDialogTwoPageAdapter(TPO_Dictation_Dialogue_TwoPageActivity.this,strList(),"flag_dialogue");
        tpo_twopage_listview.setAdapter(adapter);
        tpo_twopage_listview.setOnItemClickListener(listener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (tpo_dd_twop_act == this) {
            tpo_dd_twop_act = null;
        }
    }

    private View.OnClickListener l = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == back_button) {
                TPO_Dictation_Dialogue_TwoPageActivity.this.finish();
            }
        }
    };

    private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent in;
            // Saved before the branch, so row 0 is recorded like the others.
            su.saveInt("last_click_dictation_dialog_2",position);
            // the first entry opens all dialogues directly, the others open a sub-category page
            if(position==0) {
                in = new Intent(TPO_Dictation_Dialogue_TwoPageActivity.this, TPO_Dictation_Dialogue_FourPageActivity.class);
                in.putExtra("topic_title", strList().get(0));
                in.putExtra("TPOId_list", Configs.getTPO_dictation_dialogue_Id_0().get(0));
            }
            else {
                in = new Intent(TPO_Dictation_Dialogue_TwoPageActivity.this, TPO_Dictation_Dialogue_ThreePageActivity.class);
                // The position doubles as the kind: row 1 sends 1, which the next page reads as
                // its first list, and row 2 sends 2, which falls to its other list.
                in.putExtra("kind",position);
                in.putExtra("title",strList().get(position));
            }

            startActivity(in);
        }
    };

    /**
     * Rebuilt on every call; the three entries must stay in this order because positions 1 and 2
     * are sent as kinds.
     */
    private List<String> strList() {
        List<String> strList = new ArrayList<String>();
        strList.add("全部对话");
        strList.add("课程学业");
        strList.add("校园生活");
        return strList;
    }
}
