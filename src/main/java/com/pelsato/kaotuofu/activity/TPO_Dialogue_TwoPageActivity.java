/*
 * Lists eight dialogue topics for one part and opens TPO_Dialogue_ThreePageActivity for the tapped
 * row. The part comes from the TPO_dialog_order_part extra. onCreate reads the part, builds a
 * TPODialogueListAdapter over tpo_dialog_list() and picks one of three page titles. The item
 * listener turns the row position into one index shared by Configs.getTPO_dialogue_Id(),
 * tpo_dialog_list() and Configs.dialogue_difficult, shifting it by 3 for any part other than "0"
 * or "1". It passes the id, topic, difficulty and part on and saves the tapped topic under
 * "last_click_topic_dialog".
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
import com.pelsato.kaotuofu.adapter.TPODialogueListAdapter;
import com.pelsato.kaotuofu.utils.Configs;
import com.pelsato.kaotuofu.utils.ShareUtils;

import java.util.ArrayList;
import java.util.List;

public class TPO_Dialogue_TwoPageActivity extends BaseActivity {
    private ImageButton back_button;
    private TextView textview_title;
    private ListView tpo_twopage_listview;
    /**
     * Defaults to "", so a launch with no extras falls through to the last title and the shifted
     * index.
     */
    String TPO_dialog_order_part = "";
    public static Activity tpo_diaTp_act;
    ShareUtils su;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tpo_twopage_main);
        // Static handle to the latest instance; each onCreate replaces it and onDestroy clears
        // it.
        tpo_diaTp_act = this;
        su = new ShareUtils(TPO_Dialogue_TwoPageActivity.this);

        Bundle bundle = getIntent().getExtras();   //获取传来的值
        if (bundle != null) {
            TPO_dialog_order_part = bundle.getString("TPO_dialog_order_part");
        }

        tpo_twopage_listview=(ListView) findViewById(R.id.tpo_twopage_listview);
        back_button=(ImageButton) findViewById(R.id.back_button);
        textview_title=(TextView) findViewById(R.id.textview_title);

        // Held only as a local, so the click handler below does not redraw the list after a tap.
        TPODialogueListAdapter tpoAdapter = new TPODialogueListAdapter(TPO_Dialogue_TwoPageActivity.this,tpo_dialog_list(),TPO_dialog_order_part);
        tpo_twopage_listview.setAdapter(tpoAdapter);

        if(TPO_dialog_order_part.equals("0"))
            textview_title.setText("对话分类练习");
        else if(TPO_dialog_order_part.equals("1"))
            textview_title.setText("课程学业");
        else
            textview_title.setText("校园生活");

        back_button.setOnClickListener(l);
        tpo_twopage_listview.setOnItemClickListener(listener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static handle only when it still points at this instance, so a newer page's
        // handle survives an older page being destroyed.
        if (tpo_diaTp_act == this) {
            tpo_diaTp_act = null;
        }
    }

    private View.OnClickListener l = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == back_button) {
                TPO_Dialogue_TwoPageActivity.this.finish();
            }
        }
    };

    private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent in = new Intent(TPO_Dialogue_TwoPageActivity.this,TPO_Dialogue_ThreePageActivity.class);
            // Parts "0" and "1" index directly by position and set the same four values.
            if(TPO_dialog_order_part.equals("0")) {
                in.putExtra("TPOId_dialog_list", Configs.getTPO_dialogue_Id().get(position));
                in.putExtra("topic_dialog_title", tpo_dialog_list().get(position));
                in.putExtra("dialogue_difficult", Configs.dialogue_difficult[position]);
                su.saveString("last_click_topic_dialog",tpo_dialog_list().get(position));
            }
            else if(TPO_dialog_order_part.equals("1")) {
                in.putExtra("TPOId_dialog_list", Configs.getTPO_dialogue_Id().get(position));
                in.putExtra("topic_dialog_title", tpo_dialog_list().get(position));
                in.putExtra("dialogue_difficult", Configs.dialogue_difficult[position]);
                su.saveString("last_click_topic_dialog",tpo_dialog_list().get(position));
            }
            else {
                // campus-life topics start after the three course topics
                in.putExtra("TPOId_dialog_list", Configs.getTPO_dialogue_Id().get(position+3));
                in.putExtra("topic_dialog_title", tpo_dialog_list().get(position+3));
                in.putExtra("dialogue_difficult", Configs.dialogue_difficult[position+3]);
                su.saveString("last_click_topic_dialog",tpo_dialog_list().get(position+3));
            }
            // Forwarding the part lets the next page see which selector led to it.
            in.putExtra("TPO_dialog_order_part",TPO_dialog_order_part);
            startActivity(in);
        }
    };

    /**
     * Builds a fresh list on every call with eight topics in a fixed order. The first three are
     * the entries the shifted index skips, so this order must stay aligned with the Configs id
     * list and difficulty array.
     */
    private List<String> tpo_dialog_list() {
        List<String> tpo_dialog_list = new ArrayList<String>();

        tpo_dialog_list.add("课程与作业");
        tpo_dialog_list.add("选课与换课");
        tpo_dialog_list.add("研究项目");
        tpo_dialog_list.add("图书馆与书店");
        tpo_dialog_list.add("校内工作");
        tpo_dialog_list.add("住宿与餐饮");
        tpo_dialog_list.add("问询");
        tpo_dialog_list.add("社团与活动");
        return tpo_dialog_list;
    }
}
