/*
 * Lists the signed-in user's courses. On view creation it shows a looping loading animation and
 * starts a background fetch of the used courses for the stored passport_id. A non-null result
 * hides the loading views. It then shows the courses through Lo_course_frag3Adapter, or the empty
 * layout when there are none. The adapter is kept, so a view rebuilt with a non-empty mcdeList
 * reattaches it without fetching. The signup button broadcasts a "go_intent" intent with
 * record_type 3 for a receiver elsewhere to act on.
 */
package com.pelsato.kaotuofu.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.UserBusiness.UserBusiness;
import com.pelsato.kaotuofu.adapter.Lo_course_frag3Adapter;
import com.pelsato.kaotuofu.entity.CourseDetailsEntity;
import com.pelsato.kaotuofu.entity.CourseUseDetailsEntity;
import com.pelsato.kaotuofu.myview.GifView;
import com.pelsato.kaotuofu.myview.XListView;
import com.pelsato.kaotuofu.utils.ShareUtils;

import java.util.ArrayList;

public class LocourseMyFragment extends Fragment implements XListView.IXListViewListener {
    private RelativeLayout no_list_layout, rl_loading;
    private View view;
    private ListView mListView;
    private GifView loading;
    private int page = 1;
    private ImageButton back_button;
    private Button lo_course_signup_bt;
    private Lo_course_frag3Adapter mLo_course_frag3Adapter = null;
    ArrayList<CourseDetailsEntity> mcdeList = new ArrayList<CourseDetailsEntity>();
    ShareUtils su;
    private CourseUseDetailsEntity mCourseUseDetailsEntity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        su = new ShareUtils(getActivity());
        view = inflater.inflate(R.layout.lo_course_frag3, container, false);
        initView(view);
        su = new ShareUtils(getActivity());
        // An empty mcdeList starts a new fetch. A non-empty one hides the loading views and
        // reattaches the kept adapter if one exists.
        if (mcdeList.size() == 0) {
            // If no passport_id is stored, the int default 0 is sent as "0".
            new GetusecourseTask().execute("" + su.getInt("passport_id", 0));
        } else {
            loading.setVisibility(View.GONE);
            rl_loading.setVisibility(View.GONE);
            if (mLo_course_frag3Adapter != null) {
                mListView.setAdapter(mLo_course_frag3Adapter);
            }
        }
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initView(View view) {
        mListView = (ListView) view.findViewById(R.id.lo_list_show);
        no_list_layout = (RelativeLayout) view.findViewById(R.id.no_list_layout);
        rl_loading = (RelativeLayout) view.findViewById(R.id.rl_loading);
        lo_course_signup_bt = (Button) view.findViewById(R.id.lo_course_signup_bt);
        back_button = (ImageButton) view.findViewById(R.id.back_button);
        loading = (GifView) view.findViewById(R.id.loading);
        // The loading overlay is made visible here and stays up until onPostExecute hides it, or
        // until a rebuild with a non-empty mcdeList does.
        loading.setMovieResource(R.raw.loading);
        rl_loading.setVisibility(View.VISIBLE);
        lo_course_signup_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The action is "go_intent" with record_type 3. This fragment does nothing else on
                // click and relies on a registered receiver.
                Intent in = new Intent("go_intent");
                in.putExtra("record_type", 3);
                getActivity().sendBroadcast(in);
            }
        });
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        page++;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * An inner class, so it updates the fragment's loading views, list and adapter field directly.
     */
    public class GetusecourseTask extends AsyncTask<String, String, CourseUseDetailsEntity> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected CourseUseDetailsEntity doInBackground(String... params) {
            UserBusiness login = new UserBusiness(getActivity());
            Log.i("ssss", "params[0]__" + params[0]);
            // Runs on the background thread and passes the passport id string unchanged.
            return login.usecourse(params[0]);
        }

        @Override
        protected void onPostExecute(CourseUseDetailsEntity result) {
            super.onPostExecute(result);
            // A null result leaves the loading overlay showing and no list or empty layout.
            if (result != null) {
                loading.setVisibility(View.GONE);
                rl_loading.setVisibility(View.GONE);
                no_list_layout.setVisibility(View.GONE);
                mCourseUseDetailsEntity = result;
                // A non-empty list gets a new adapter. An empty one shows no_list_layout instead.
                // If building the adapter throws, the trace is printed and the list keeps whatever
                // adapter it had before.
                if (result.getUseCourseList().size() > 0) {
                    try {
                        // The adapter is kept in a field so a later onCreateView can reattach it.
                        mLo_course_frag3Adapter = new Lo_course_frag3Adapter(getActivity(), result.getUseCourseList());
                        mListView.setAdapter(mLo_course_frag3Adapter);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    no_list_layout.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
