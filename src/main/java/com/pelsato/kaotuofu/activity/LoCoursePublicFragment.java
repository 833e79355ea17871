/*
 * Loads the public-course list once for the saved passport id and shows it. The adapter outlives
 * the fragment's view: when the view is created again after a successful load, the adapter is
 * reattached without another request. A failed or empty load leaves the adapter null, so the next
 * view creation asks again.
 */
package com.pelsato.kaotuofu.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.UserBusiness.UserBusiness;
import com.pelsato.kaotuofu.adapter.Lo_course_publicAdapter;
import com.pelsato.kaotuofu.entity.CoursepublicEntity;
import com.pelsato.kaotuofu.utils.ShareUtils;

/**
 * 每日公开课: today's public classes, then the coming ones, fetched once through
 * GetpubliccourseTask and shown with Lo_course_publicAdapter.
 */
public class LoCoursePublicFragment extends Fragment {
	private View view;
	private ListView mListView;
	private View rl_loading;
	private TextView no_list_tv;
	private Lo_course_publicAdapter mLo_course_publicAdapter = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.lo_course_public, container, false);
		mListView = (ListView) view.findViewById(R.id.lo_list_show);
		rl_loading = view.findViewById(R.id.rl_loading);
		no_list_tv = (TextView) view.findViewById(R.id.no_list_tv);
		if (mLo_course_publicAdapter == null) {
			// The id goes in as text, and with no saved id it is "0".
			new GetpubliccourseTask().execute(
					"" + new ShareUtils(getActivity()).getInt("passport_id", 0));
		} else {
			rl_loading.setVisibility(View.GONE);
			mListView.setAdapter(mLo_course_publicAdapter);
		}
		return view;
	}

	public class GetpubliccourseTask extends AsyncTask<String, String, CoursepublicEntity> {

		@Override
		protected CoursepublicEntity doInBackground(String... params) {
			UserBusiness userBusiness = new UserBusiness(getActivity());
			return userBusiness.publiccourse(params[0]);
		}

		@Override
		protected void onPostExecute(CoursepublicEntity result) {
			super.onPostExecute(result);
			// The loading view is hidden in every case. The empty-list text appears when the
			// result is null or has no items.
			rl_loading.setVisibility(View.GONE);
			if (result != null && result.getItemList().size() > 0) {
				// getActivity() is read when the task finishes, so the adapter uses whichever
				// activity the fragment is attached to at that time.
				mLo_course_publicAdapter = new Lo_course_publicAdapter(getActivity(),
						result.getItemList());
				mListView.setAdapter(mLo_course_publicAdapter);
			} else {
				no_list_tv.setVisibility(View.VISIBLE);
			}
		}
	}
}
