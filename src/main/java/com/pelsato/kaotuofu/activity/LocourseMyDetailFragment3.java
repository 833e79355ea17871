/*
 * Shows up to two name and content pairs from a course details entity handed in through the
 * constructor. The entity lives only in a field and is never stored in the arguments, so the texts
 * are filled only in an instance built with that constructor. With a null entity the layout is
 * shown unfilled.
 */
package com.pelsato.kaotuofu.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.entity.CourseDetailsEntity;
import com.pelsato.kaotuofu.entity.CourseDetailsValueEntity;

/**
 * Suppressed because the only constructor takes the entity rather than reading it from arguments.
 */
@SuppressLint("ValidFragment")
public class LocourseMyDetailFragment3 extends Fragment implements View.OnClickListener {
    private View view;
    private CourseDetailsEntity mCourseDetailsEntity = null;

    public LocourseMyDetailFragment3(CourseDetailsEntity mCourseDetailsEntity) {
        this.mCourseDetailsEntity = mCourseDetailsEntity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.lo_course_my_details_flag2, container, false);
        // Skips filling the texts when the entity is null, so initView can assume a non-null
        // entity.
        if (mCourseDetailsEntity != null) {
            initView(view);
        }
        return view;
    }

    private void initView(View view) {
        TextView MyTextView1 = (TextView) view.findViewById(R.id.MyTextView1);
        TextView detail_MyTextView1 = (TextView) view.findViewById(R.id.detail_MyTextView1);
        TextView MyTextView2 = (TextView) view.findViewById(R.id.MyTextView2);
        TextView detail_MyTextView2 = (TextView) view.findViewById(R.id.detail_MyTextView2);
        // Size 0 leaves all four texts as the layout set them. Size 1 fills the first pair only.
        // Size 2 or more fills both pairs, and items after index 1 are ignored.
        if (mCourseDetailsEntity.getValueList().size() > 0) {
            if (mCourseDetailsEntity.getValueList().size() == 1) {
                MyTextView1.setText(mCourseDetailsEntity.getValueList().get(0).getName());
                detail_MyTextView1.setText(mCourseDetailsEntity.getValueList().get(0).getContent());
            }
            if (mCourseDetailsEntity.getValueList().size() > 1) {
                MyTextView1.setText(mCourseDetailsEntity.getValueList().get(0).getName());
                detail_MyTextView1.setText(mCourseDetailsEntity.getValueList().get(0).getContent());
                MyTextView2.setText(mCourseDetailsEntity.getValueList().get(1).getName());
                detail_MyTextView2.setText(mCourseDetailsEntity.getValueList().get(1).getContent());
            }
        }
    }

    public CourseDetailsEntity getCourseDetailsEntity() {
        return mCourseDetailsEntity;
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
        switch (v.getId()) {
            default:
                break;
        }
    }
}
