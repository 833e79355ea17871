/*
 * Shows the dated items of one course, each with a purchase status, and records on each item
 * whether it can still be bought. On the first view creation it fetches the course details in the
 * background, using the stored passport_id and the course id. It then inflates one row per item
 * into coures_time_layout. The fetched entity is kept in mCourseDetailsEntity, so a later view
 * creation rebuilds the rows from it without fetching again. getCourseDetailsEntity hands the same
 * object out, including the is_can_buy flags the row building writes. An extra content text stays
 * visible only for four course ids.
 */
package com.pelsato.kaotuofu.activity;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.UserBusiness.UserBusiness;
import com.pelsato.kaotuofu.entity.CourseDetailsEntity;
import com.pelsato.kaotuofu.entity.CourseDetailsItemEntity;
import com.pelsato.kaotuofu.utils.DateUtils;
import com.pelsato.kaotuofu.utils.ShareUtils;
import com.pelsato.kaotuofu.utils.StringUtil;

/**
 * Lint's ValidFragment check is suppressed because the course id arrives through a constructor
 * argument, which keeps it in the arguments Bundle for a rebuild from saved state.
 */
@SuppressLint("ValidFragment")
public class LocourseDetailFragment3 extends Fragment implements View.OnClickListener {
    /**
     * Root of the most recently inflated layout. onPostExecute looks up the row container inside
     * it, so rows always go into the current view.
     */
    private View view;
    private LinearLayout coures_time_layout;
    /**
     * Stays null until the first non-null fetch result arrives, and is never replaced after that.
     * Each pass that builds the rows rewrites its items' is_can_buy values.
     */
    private CourseDetailsEntity mCourseDetailsEntity = null;
    private String cid = "";

    /**
     * Used when the framework recreates the fragment. In that case cid is restored from the
     * arguments in onCreate.
     */
    public LocourseDetailFragment3() {
    }

    /**
     * The id is stored both in the field and in the arguments Bundle, and onCreate reads it back
     * from the Bundle.
     */
    public LocourseDetailFragment3(String cid) {
        this.cid = cid;
        Bundle args = new Bundle();
        args.putString("cid", cid);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the id from the arguments so that an instance made by either constructor ends up
        // with the same cid.
        cid = getArguments().getString("cid");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.lo_course_detail_frag3, container, false);
        initView(view);
        // With no cached details a fetch is started. Otherwise the rows are rebuilt at once from
        // the cached entity.
        if (mCourseDetailsEntity == null) {
            // The parameter order is the passport id, then the course id, matching params[0] and
            // params[1] in doInBackground. If no passport_id is stored, the int default 0 is sent
            // as "0".
            new GetcourseInfoTask().execute("" + new ShareUtils(getActivity()).getInt("passport_id", 0), cid);
        } else {
            coures_time_layout = (LinearLayout) view.findViewById(R.id.coures_time_layout);
            for (int i = 0; i < mCourseDetailsEntity.getItemList().size(); i++) {
                // The row is inflated against the container so it gets the right layout params,
                // but it is not attached. The addView below attaches it, which gives exactly one
                // add per item.
                LinearLayout view1 = (LinearLayout) LayoutInflater
                        .from(getActivity()).inflate(
                                R.layout.lo_course_accounts_buy_item,
                                coures_time_layout, false);
                coures_time_layout.addView(view1);
                ImageView coures_statue_iv1 = (ImageView) view1
                        .findViewById(R.id.coures_statue_iv1);
                TextView coures_statue_tv1 = (TextView) view1
                        .findViewById(R.id.coures_statue_tv1);
                TextView coures_time_tv1 = (TextView) view1.findViewById(R.id.coures_time_tv1);
                TextView coures_title_tv1 = (TextView) view1.findViewById(R.id.coures_title_tv1);
                // The alias is used unless it equals the empty string. Only then does the row fall
                // back to the item name.
                if (!"".equals(mCourseDetailsEntity.getItemList().get(i).getAlias())) {
                    coures_title_tv1.setText(mCourseDetailsEntity.getItemList().get(i).getAlias());
                } else {
                    coures_title_tv1.setText(mCourseDetailsEntity.getItemList().get(i).getName());
                }
                // Shows the start and end dates as two month-day strings joined by "-". An empty
                // start or end time shows the placeholder text instead.
                if (!"".equals(mCourseDetailsEntity.getItemList().get(i).getTask_starttime()) &&
                        !"".equals(mCourseDetailsEntity.getItemList().get(i).getTask_endtime())) {
                    // Each time string is parsed to a long by StringUtil.getLongFromString and
                    // then formatted by DateUtils.
                    coures_time_tv1.setText(DateUtils.getDateToStringYueRi(StringUtil.getLongFromString(mCourseDetailsEntity.getItemList().get(i).getTask_starttime()))
                            + "-" + DateUtils.getDateToStringYueRi(StringUtil.getLongFromString(mCourseDetailsEntity.getItemList().get(i).getTask_endtime())));
                } else {
                    coures_time_tv1.setText("待定");
                }
                // The status is chosen in this order. With access "1" the row shows the purchased
                // label. Otherwise, with a non-zero limit_count, the row is open while limit_count
                // > buyed_count and shows the full label when not. A zero limit means there is no
                // cap. Note that is_can_buy is "0" for a buyable item and "1" for one that is
                // bought or full. For example, limit 30 with 29 bought gives "0", and 30 with 30
                // bought gives the full label and "1".
                if ("1".equals(mCourseDetailsEntity.getItemList().get(i).getAccess())) {
                    coures_statue_iv1.setVisibility(View.GONE);
                    coures_statue_tv1.setVisibility(View.VISIBLE);
                    coures_statue_tv1.setText("课程已购");
                    mCourseDetailsEntity.getItemList().get(i).setIs_can_buy("1");
                } else if (mCourseDetailsEntity.getItemList().get(i).getLimit_count() != 0) {
                    if (mCourseDetailsEntity.getItemList().get(i).getLimit_count() > mCourseDetailsEntity.getItemList().get(i).getBuyed_count()) {
                        mCourseDetailsEntity.getItemList().get(i).setIs_can_buy("0");
                        coures_statue_iv1.setVisibility(View.GONE);
                        coures_statue_tv1.setVisibility(View.GONE);
                    } else {
                        coures_statue_tv1.setText("课程已满");
                        coures_statue_tv1.setVisibility(View.VISIBLE);
                        coures_statue_iv1.setVisibility(View.GONE);
                        mCourseDetailsEntity.getItemList().get(i).setIs_can_buy("1");
                    }
                } else {
                    coures_statue_iv1.setVisibility(View.GONE);
                    coures_statue_tv1.setVisibility(View.GONE);
                    mCourseDetailsEntity.getItemList().get(i).setIs_can_buy("0");
                }
            }
        }
        // Only ids 44, 45, 42 and 43 keep frag3_content_tv. These are the ids LocourseFragment2
        // passes for its first four buttons. Any other cid, such as "93" or "", hides it.
        if (!"44".equals(cid) && !"45".equals(cid) && !"42".equals(cid) && !"43".equals(cid)) {
            view.findViewById(R.id.frag3_content_tv).setVisibility(View.GONE);
        }
        return view;
    }

    private void initView(View view) {
    }

    /**
     * Returns null until the first fetch succeeds. After that it returns the entity whose
     * is_can_buy flags were set while the rows were built.
     */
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

    /**
     * An inner class, so it reads and writes the fragment's view, cid and mCourseDetailsEntity
     * directly.
     */
    public class GetcourseInfoTask extends AsyncTask<String, String, CourseDetailsEntity> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected CourseDetailsEntity doInBackground(String... params) {
            // Runs on the background thread. UserBusiness.courseInfo gets the passport id and the
            // course id in the order execute passed them.
            UserBusiness login = new UserBusiness(getActivity());
            return login.courseInfo(params[0], params[1]);
        }

        @Override
        protected void onPostExecute(CourseDetailsEntity result) {
            super.onPostExecute(result);
            // A null result leaves the container empty and is not retried. A result that arrives
            // after details are already cached is dropped, so the rows are not built twice.
            if (result != null && mCourseDetailsEntity == null) {
                mCourseDetailsEntity = result;
                // When the fragment is detached, the result is still kept, so the next
                // onCreateView builds the rows from the cache.
                if (getActivity() == null) {
                    return;
                }
                // Rows are appended to the container in the most recently created view, and only
                // for the first result that arrives.
                coures_time_layout = (LinearLayout) view.findViewById(R.id.coures_time_layout);
                // This row logic matches the cached branch in onCreateView, including the
                // is_can_buy values. A change to one should be made to the other.
                for (int i = 0; i < mCourseDetailsEntity.getItemList().size(); i++) {
                    LinearLayout view1 = (LinearLayout) LayoutInflater
                            .from(getActivity()).inflate(
                                    R.layout.lo_course_accounts_buy_item,
                                    coures_time_layout, false);
                    coures_time_layout.addView(view1);
                    ImageView coures_statue_iv1 = (ImageView) view1
                            .findViewById(R.id.coures_statue_iv1);
                    TextView coures_statue_tv1 = (TextView) view1
                            .findViewById(R.id.coures_statue_tv1);
                    TextView coures_time_tv1 = (TextView) view1.findViewById(R.id.coures_time_tv1);
                    TextView coures_title_tv1 = (TextView) view1.findViewById(R.id.coures_title_tv1);
                    if (!"".equals(mCourseDetailsEntity.getItemList().get(i).getAlias())) {
                        coures_title_tv1.setText(mCourseDetailsEntity.getItemList().get(i).getAlias());
                    } else {
                        coures_title_tv1.setText(mCourseDetailsEntity.getItemList().get(i).getName());
                    }
                    if (!"".equals(mCourseDetailsEntity.getItemList().get(i).getTask_starttime()) &&
                            !"".equals(mCourseDetailsEntity.getItemList().get(i).getTask_endtime())) {
                        coures_time_tv1.setText(DateUtils.getDateToStringYueRi(StringUtil.getLongFromString(mCourseDetailsEntity.getItemList().get(i).getTask_starttime()))
                                + "-" + DateUtils.getDateToStringYueRi(StringUtil.getLongFromString(mCourseDetailsEntity.getItemList().get(i).getTask_endtime())));
                    } else {
                        coures_time_tv1.setText("待定");
                    }
                    if ("1".equals(mCourseDetailsEntity.getItemList().get(i).getAccess())) {
                        coures_statue_iv1.setVisibility(View.GONE);
                        coures_statue_tv1.setVisibility(View.VISIBLE);
                        coures_statue_tv1.setText("课程已购");
                        mCourseDetailsEntity.getItemList().get(i).setIs_can_buy("1");
                    } else if (mCourseDetailsEntity.getItemList().get(i).getLimit_count() != 0) {
                        if (mCourseDetailsEntity.getItemList().get(i).getLimit_count() > mCourseDetailsEntity.getItemList().get(i).getBuyed_count()) {
                            mCourseDetailsEntity.getItemList().get(i).setIs_can_buy("0");
                            coures_statue_iv1.setVisibility(View.GONE);
                            coures_statue_tv1.setVisibility(View.GONE);
                        } else {
                            coures_statue_tv1.setText("课程已满");
                            coures_statue_tv1.setVisibility(View.VISIBLE);
                            coures_statue_iv1.setVisibility(View.GONE);
                            mCourseDetailsEntity.getItemList().get(i).setIs_can_buy("1");
                        }
                    } else {
                        coures_statue_iv1.setVisibility(View.GONE);
                        coures_statue_tv1.setVisibility(View.GONE);
                        mCourseDetailsEntity.getItemList().get(i).setIs_can_buy("0");
                    }
                }
            }
        }
    }
}
