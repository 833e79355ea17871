/*
 * A menu of five buttons. Each one logs an analytics event and opens the course details screen for
 * a fixed course id. initView attaches this fragment as the click listener of every button, and
 * onClick picks the event label and id by view id.
 */
package com.pelsato.kaotuofu.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.utils.ActivityJumpControl;
import com.umeng.analytics.MobclickAgent;

import materialView.widget.Button;

public class LocourseFragment2 extends Fragment implements View.OnClickListener {
    /**
     * These are materialView buttons, not framework ones. The casts in initView depend on the
     * layout using that widget type.
     */
    private Button lo_course_ting_bt, lo_course_shuo_bt, lo_course_du_bt, lo_course_xie_bt, lo_course_dian_bt;
    private View view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.lo_course_frag2, container, false);
        initView(view);
        return view;
    }

    /**
     * The views must be looked up before the listeners are set. A missing id in lo_course_frag2
     * would throw when setOnClickListener is called on null.
     */
    private void initView(View view) {
        lo_course_ting_bt = (Button) view.findViewById(R.id.lo_course_ting_bt);
        lo_course_shuo_bt = (Button) view.findViewById(R.id.lo_course_shuo_bt);
        lo_course_du_bt = (Button) view.findViewById(R.id.lo_course_du_bt);
        lo_course_xie_bt = (Button) view.findViewById(R.id.lo_course_xie_bt);
        lo_course_dian_bt = (Button) view.findViewById(R.id.lo_course_dian_bt);
        lo_course_ting_bt.setOnClickListener(this);
        lo_course_shuo_bt.setOnClickListener(this);
        lo_course_du_bt.setOnClickListener(this);
        lo_course_xie_bt.setOnClickListener(this);
        lo_course_dian_bt.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        // Mapping of button to course id: ting to 44, du to 42, shuo to 45, xie to 43 and dian to
        // 93. The ids do not follow button order.
        switch (v.getId()) {
            case R.id.lo_course_ting_bt:
                // Every button logs the same event id, "courseDetail", with its own label, so the
                // clicks are grouped under one event.
                MobclickAgent.onEvent(getActivity(), "courseDetail", "听");
                ActivityJumpControl.getInstance(getActivity()).gotoLoCourseDetailsActivity("44");
                break;
            case R.id.lo_course_du_bt:
                MobclickAgent.onEvent(getActivity(), "courseDetail", "读");
                ActivityJumpControl.getInstance(getActivity()).gotoLoCourseDetailsActivity("42");
                break;
            case R.id.lo_course_shuo_bt:
                MobclickAgent.onEvent(getActivity(), "courseDetail", "说");
                ActivityJumpControl.getInstance(getActivity()).gotoLoCourseDetailsActivity("45");
                break;
            case R.id.lo_course_xie_bt:
                MobclickAgent.onEvent(getActivity(), "courseDetail", "写");
                ActivityJumpControl.getInstance(getActivity()).gotoLoCourseDetailsActivity("43");
                break;
            case R.id.lo_course_dian_bt:
                MobclickAgent.onEvent(getActivity(), "courseDetail", "点题");
                ActivityJumpControl.getInstance(getActivity()).gotoLoCourseDetailsActivity("93");
                break;
            default:
                break;
        }
    }
}
