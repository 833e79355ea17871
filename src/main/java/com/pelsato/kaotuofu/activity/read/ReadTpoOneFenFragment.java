/*
 * Shows seven topic tiles for the reading tests; tapping one opens ReadTpoTwoActivity with that
 * topic's title and id, flagged as a request by topic. initViews tags each tile with its index.
 * onClick stores the tapped index per user in ShareUtils and also sends it as "lookPosition".
 * initData reads the stored index back into lookPosition whenever the view is created.
 */
package com.pelsato.kaotuofu.activity.read;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.myview.MyTextView;
import com.pelsato.kaotuofu.utils.ShareUtils;

public class ReadTpoOneFenFragment extends Fragment implements View.OnClickListener {
    /**
     * Kept across onCreateView calls, so the layout is inflated once and later calls reuse it.
     */
    private View view;
    private Context context;
    /**
     * Five parallel arrays indexed by tile number; initViews fills slots 0 to 6 from the id arrays
     * below.
     */
    private RelativeLayout[] mTpoItemFrams = new RelativeLayout[8];
    private ImageView[] mBadges = new ImageView[8];
    private MyTextView[] mTpoTexts = new MyTextView[8];
    private ImageView[] mLocks = new ImageView[8];
    private ProgressBar[] mPbs = new ProgressBar[8];

    private ShareUtils su;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
        @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_read_tpo_one_seq, container, false);
        }
        initViews(view);
        initData();
        return view;
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    private void initViews(View view) {
        // Seven passes, one per entry of each id array, and index i picks out the same tile in all
        // five arrays. The tag i is what onClick reads back as lookPosition.
        for (int i = 0; i < 7; i++) {
            mTpoItemFrams[i] = (RelativeLayout) view.findViewById(mTpoItemFramIds[i]);
            mBadges[i] = (ImageView) view.findViewById(mBadgeIds[i]);
            mTpoTexts[i] = (MyTextView) view.findViewById(mTpoTextIds[i]);
            mLocks[i] = (ImageView) view.findViewById(mLockIds[i]);
            mPbs[i] = (ProgressBar) view.findViewById(mPbIds[i]);

            mTpoItemFrams[i].setOnClickListener(this);
            mTpoItemFrams[i].setTag(i);

        }
    }

    /**
     * Tile ids in on-screen order. The position here becomes the tag value, so tpo_item_fram01
     * gets tag 0 and tpo_item_fram07 gets tag 6.
     */
    private int[] mTpoItemFramIds = {R.id.tpo_item_fram01, R.id.tpo_item_fram02, R.id.tpo_item_fram03,R.id.tpo_item_fram04,R.id.tpo_item_fram05,R.id.tpo_item_fram06,R.id.tpo_item_fram07};
    private int[] mBadgeIds = {R.id.badge01, R.id.badge02, R.id.badge03,R.id.badge04,R.id.badge05,R.id.badge06,R.id.badge07};
    private int[] mTpoTextIds = {R.id.tpo_txt01, R.id.tpo_txt02, R.id.tpo_txt03,R.id.tpo_txt04,R.id.tpo_txt05,R.id.tpo_txt06,R.id.tpo_txt07};
    private int[] mLockIds = {R.id.lock01, R.id.lock02, R.id.lock03,R.id.lock04,R.id.lock05,R.id.lock06,R.id.lock07};
    private int[] mPbIds = {R.id.pb01, R.id.pb02, R.id.pb03,R.id.pb04,R.id.pb05,R.id.pb06,R.id.pb07};

    /**
     * Stays -1 until initData loads a stored value or a tile is tapped.
     */
    int lookPosition = -1;

    private void initData() {
        su = new ShareUtils(context);
        //记录位置的值
        int userId = su.getInt("userid",0);
        String key = "reading|"+userId;
        // Restores the index of the last tile this user tapped, as saved by onClick.
        int position = su.getInt(key);
        lookPosition = position;

    }

    @Override
    public void onClick(View v) {
        // Every tile shares this handler; the switch maps the tile id to a topic title and a topic
        // id string from "10" to "16".
        Intent readList = new Intent(context, ReadTpoTwoActivity.class);

        String title = null;
        String id = null;
        switch (v.getId()) {

            case R.id.tpo_item_fram01:
                title = "地理/环境/能源";
                id = "10";
                break;
            case R.id.tpo_item_fram02:
                title = "艺术";
                id = "11";
                break;
            case R.id.tpo_item_fram03:
                title = "生物/生态学";
                id = "12";
                break;
            case R.id.tpo_item_fram04:
                title = "人类/考古";
                id = "13";
                break;
            case R.id.tpo_item_fram05:
                title = "自然科学";
                id = "14";
                break;
            case R.id.tpo_item_fram06:
                title = "社会科学";
                id = "15";
                break;
            case R.id.tpo_item_fram07:
                title = "天文";
                id = "16";
                break;

            default:
                break;
        }
        // Reads the tag set in initViews, so tapping the third tile gives 2.
        lookPosition = (Integer) (v.getTag());

        //写入位置值
        int userId = su.getInt("userid",0);
        String key = "reading|"+userId;
        // Stored under "reading|" plus the user id, the key initData reads.
        su.saveInt(key, lookPosition);
        // orderOrClass 1 marks a request by topic, while the in-order tile adapter sends 0.
        readList.putExtra("title", title);
        readList.putExtra("lookPosition", lookPosition);
        readList.putExtra("id", id);
        readList.putExtra("orderOrClass", 1);
        startActivity(readList);

    }
}
