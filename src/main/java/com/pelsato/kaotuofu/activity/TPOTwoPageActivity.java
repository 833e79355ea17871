/*
 * Shows the titles "TPO 01" to "TPO 34" for one part and opens TPOThreePageActivity for the tapped
 * row. The part comes from the TPO_order_part extra. onCreate reads the part, builds the adapter
 * from tpo_list() and sets the page title. The item listener maps the row position to one index
 * into Configs.getTPOId(), tpo_list() and Configs.TPO_difficult, adding 25 for any part other than
 * "0" or "1". It forwards the id, title, difficulty and part to the next page and stores the
 * tapped title under "last_click_topic_tpo" through ShareUtils.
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
import com.pelsato.kaotuofu.adapter.TPOListAdapter;
import com.pelsato.kaotuofu.utils.Configs;
import com.pelsato.kaotuofu.utils.ShareUtils;

import java.util.ArrayList;
import java.util.List;

public class TPOTwoPageActivity extends BaseActivity {
    private ImageButton back_button;
    private TextView textview_title;
    private ListView tpo_twopage_listview;
    /**
     * Part selector from the launching intent; it stays "" when no extras arrive, which sends both
     * the title and the click mapping into their last, offset branch.
     */
    String TPO_order_part = "";
    public static Activity twopage_act;
    ShareUtils su;

    TPOListAdapter tpoAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tpo_twopage_main);
        // Static handle to the most recently created instance; each onCreate overwrites it and
        // onDestroy clears it.
        twopage_act = this;
        su = new ShareUtils(TPOTwoPageActivity.this);

        Bundle bundle = getIntent().getExtras();   //获取传来的值
        if (bundle != null) {
            TPO_order_part = bundle.getString("TPO_order_part");
        }

        tpo_twopage_listview=(ListView) findViewById(R.id.tpo_twopage_listview);
        back_button=(ImageButton) findViewById(R.id.back_button);
        textview_title=(TextView) findViewById(R.id.textview_title);

        // tpo_list() holds all 34 titles; the part string is handed to the adapter as well, and
        // the title below is picked from the same value.
        tpoAdapter = new TPOListAdapter(TPOTwoPageActivity.this,tpo_list(),TPO_order_part);
        tpo_twopage_listview.setAdapter(tpoAdapter);
        if(TPO_order_part.equals("0"))
            textview_title.setText("TPO 01-34");
        else if(TPO_order_part.equals("1"))
            textview_title.setText("TPO 01-25");
        else
            textview_title.setText("TPO 26-34");

        back_button.setOnClickListener(l);
        tpo_twopage_listview.setOnItemClickListener(listener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the instance still held in the static field clears it, so an older page destroyed
        // after a newer one was created leaves the newer handle in place.
        if (twopage_act == this) {
            twopage_act = null;
        }
    }

    private View.OnClickListener l = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == back_button) {
                TPOTwoPageActivity.this.finish();
            }
        }
    };

    private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent in = new Intent(TPOTwoPageActivity.this,TPOThreePageActivity.class);
            // Parts "0" and "1" use the row position as the index directly, and both branches fill
            // the same four values.
            if(TPO_order_part.equals("0")) {
                in.putExtra("TPOId_list", Configs.getTPOId().get(position));
                in.putExtra("topic_title", tpo_list().get(position));
                in.putExtra("tpo_difficult", Configs.TPO_difficult[position]);
                su.saveString("last_click_topic_tpo",tpo_list().get(position));
            }
            else if(TPO_order_part.equals("1")) {
                in.putExtra("TPOId_list", Configs.getTPOId().get(position));
                in.putExtra("topic_title", tpo_list().get(position));
                in.putExtra("tpo_difficult", Configs.TPO_difficult[position]);
                su.saveString("last_click_topic_tpo",tpo_list().get(position));
            }
            else {
                // the second part starts at TPO 26
                in.putExtra("TPOId_list", Configs.getTPOId().get(position+25));
                in.putExtra("topic_title", tpo_list().get(position+25));
                in.putExtra("tpo_difficult", Configs.TPO_difficult[position+25]);
                su.saveString("last_click_topic_tpo",tpo_list().get(position+25));
            }
            // The part is passed on so the next page receives the same selector this page used.
            in.putExtra("TPO_order_part",TPO_order_part);
            startActivity(in);
            // Redraws the rows after the tapped title has been stored and the next page has been
            // requested.
            tpoAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Rebuilt on every call: i runs from 1 to 34, and values below 10 get a leading zero, so 7
     * gives "TPO 07" and 12 gives "TPO 12".
     */
    private List<String> tpo_list() {
        List<String> tpo_list = new ArrayList<String>();
        for(int i=1;i<35;i++){
            if(i<10)
                tpo_list.add("TPO 0"+i);
            else
                tpo_list.add("TPO "+i);
        }
        return tpo_list;
    }
}
