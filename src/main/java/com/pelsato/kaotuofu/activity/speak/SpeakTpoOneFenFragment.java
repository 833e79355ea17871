/*
 * Shows twelve category tiles; tapping one opens SpeakTpoTwoActivity with the tile's title, a
 * category id, the tile index and orderOrClass 1. The index of the last tapped tile is stored
 * through ShareUtils under a key built from the current user id, read back in initData and
 * rewritten on each tap. Each position i in the view arrays holds the views of tile i, found
 * through the id array at the same position.
 */
package com.pelsato.kaotuofu.activity.speak;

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

public class SpeakTpoOneFenFragment extends Fragment implements View.OnClickListener {
    private View view;
    private Context context;
    /**
     * Five parallel arrays of twelve views, filled in initViews from the id arrays below; index i
     * in each belongs to the same tile.
     */
    private RelativeLayout mTpoItemFrams[] = new RelativeLayout[12];
    private ImageView mBadges[] = new ImageView[12];
    private MyTextView mTpoTexts[] = new MyTextView[12];
    private ImageView mLocks[] = new ImageView[12];
    private ProgressBar mPbs[] = new ProgressBar[12];
    private int mTpoItemFramIds[] = {R.id.tpo_item_fram01, R.id.tpo_item_fram02, R.id.tpo_item_fram03,
            R.id.tpo_item_fram04, R.id.tpo_item_fram05, R.id.tpo_item_fram06,
            R.id.tpo_item_fram07, R.id.tpo_item_fram08, R.id.tpo_item_fram09,
            R.id.tpo_item_fram10, R.id.tpo_item_fram11, R.id.tpo_item_fram12,};
    private int mBadgeIds[] = {
            R.id.badge01, R.id.badge02, R.id.badge03,
            R.id.badge04, R.id.badge05, R.id.badge06,
            R.id.badge07, R.id.badge08, R.id.badge09,
            R.id.badge10, R.id.badge11, R.id.badge12};
    private int mTpoTextIds[] = {
            R.id.tpo_txt01, R.id.tpo_txt02, R.id.tpo_txt03,
            R.id.tpo_txt04, R.id.tpo_txt05, R.id.tpo_txt06,
            R.id.tpo_txt07, R.id.tpo_txt08, R.id.tpo_txt09,
            R.id.tpo_txt10, R.id.tpo_txt11, R.id.tpo_txt12};
    private int mLockIds[] = {
            R.id.lock01, R.id.lock02, R.id.lock03,
            R.id.lock04, R.id.lock05, R.id.lock06,
            R.id.lock07, R.id.lock08, R.id.lock09,
            R.id.lock10, R.id.lock11, R.id.lock12};
    private int mPbIds[] = {
            R.id.pb01, R.id.pb02, R.id.pb03,
            R.id.pb04, R.id.pb05, R.id.pb06,
            R.id.pb07, R.id.pb08, R.id.pb09,
            R.id.pb10, R.id.pb11, R.id.pb12
    };

    private ShareUtils su;
    /**
     * Index of the last tapped tile, loaded from storage in initData and overwritten in onClick.
     */
    int lookPosition = -1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getActivity();
        // The layout is inflated once and reused when the pager asks for the view again; initViews
        // and initData still run on every call.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_speak_tpo_one_fen, container, false);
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
        for (int i = 0; i < 12; i++) {
            mTpoItemFrams[i] = (RelativeLayout) view.findViewById(mTpoItemFramIds[i]);
            mBadges[i] = (ImageView) view.findViewById(mBadgeIds[i]);
            mTpoTexts[i] = (MyTextView) view.findViewById(mTpoTextIds[i]);
            mLocks[i] = (ImageView) view.findViewById(mLockIds[i]);
            mPbs[i] = (ProgressBar) view.findViewById(mPbIds[i]);
            mTpoItemFrams[i].setOnClickListener(this);
            // The tag stores the tile's index so onClick can recover it without searching the id
            // arrays.
            mTpoItemFrams[i].setTag(i);
        }
    }

    private void initData() {
        su = new ShareUtils(context);
        // Key is "speaking|" plus the user id, e.g. user 42 gives "speaking|42"; with no stored
        // user id the key becomes "speaking|0".
        lookPosition = su.getInt("speaking|" + su.getInt("userid", 0));
    }

    @Override
    public void onClick(View v) {
        Intent speakList = new Intent(context, SpeakTpoTwoActivity.class);
        String title = null;
        String id = null;
        // Category ids do not follow tile order, e.g. the fifth tile sends "11" and the second
        // sends "15"; an unknown view leaves title and id null.
        switch (v.getId()) {
            case R.id.tpo_item_fram01:
                title = "物品";
                id = "10";
                break;
            case R.id.tpo_item_fram02:
                title = "地点";
                id = "15";
                break;
            case R.id.tpo_item_fram03:
                title = "事件";
                id = "16";
                break;
            case R.id.tpo_item_fram04:
                title = "人物";
                id = "17";
                break;
            case R.id.tpo_item_fram05:
                title = "学校计划";
                id = "11";
                break;
            case R.id.tpo_item_fram06:
                title = "社会科学";
                id = "12";
                break;
            case R.id.tpo_item_fram07:
                title = "校园生活";
                id = "13";
                break;
            case R.id.tpo_item_fram08:
                title = "人文科学";
                id = "14";
                break;
            case R.id.tpo_item_fram09:
                title = "生命科学";
                id = "18";
                break;
            case R.id.tpo_item_fram10:
                title = "学校政策";
                id = "19";
                break;
            case R.id.tpo_item_fram11:
                title = "校园设施";
                id = "20";
                break;
            case R.id.tpo_item_fram12:
                title = "自然科学";
                id = "21";
                break;
            default:
                break;
        }
        // Tag is the tile index 0 to 11, e.g. the third tile gives 2, which is saved and also sent
        // as lookPosition.
        lookPosition = (int) v.getTag();
        su.saveInt("speaking|" + su.getInt("userid", 0), lookPosition);
        speakList.putExtra("title", title);
        speakList.putExtra("lookPosition", lookPosition);
        speakList.putExtra("id", id);
        speakList.putExtra("orderOrClass", 1);
        startActivity(speakList);
    }
}
