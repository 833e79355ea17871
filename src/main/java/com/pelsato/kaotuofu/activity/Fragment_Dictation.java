/*
 * Shows the dictation menu and prepares the SSS list that some of its buttons open. On activity
 * creation it makes sure the dictation folder exists. It then either unzips the bundled ssslist
 * archive on a worker thread, handing that thread the handler, or, when the database file is
 * already there, sends message 1 straight away. Message 1 runs getNewSSSTask with the value from
 * getSSSBigQid. That task stores any returned entries and always ends with message 2, which loads
 * ssslist from the database. Clicks go to one shared listener that opens an activity per button.
 * SSS buttons do nothing until ssslist has been loaded.
 */
package com.pelsato.kaotuofu.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.UserBusiness.UserBusiness;
import com.pelsato.kaotuofu.activity.dump.Search_dicActivity;
import com.pelsato.kaotuofu.db.DBManager;
import com.pelsato.kaotuofu.entity.Result;
import com.pelsato.kaotuofu.entity.SSSListEntity;
import com.pelsato.kaotuofu.utils.AlertProgressDialog;
import com.pelsato.kaotuofu.utils.Configs;
import com.pelsato.kaotuofu.utils.UnzipAssets;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Fragment_Dictation extends Fragment {

	/**
	 * The rows are three order rows, seven sort rows and six sss rows; all of them use the
	 * listener l, which tells them apart by object identity.
	 */
	private LinearLayout 
				ll_dictation_order_part1,ll_dictation_order_part2,ll_dictation_order_part3,
				ll_dictation_sort_dialogue,ll_dictation_sort_lecture,ll_dictation_sort_nature,ll_dictation_sort_society,
				ll_dictation_sort_life,ll_dictation_sort_culture,ll_dictation_sort_school,
				ll_dictation_sss_tec,ll_dictation_sss_sci,ll_dictation_sss_ear,ll_dictation_sss_hea,ll_dictation_sss_mind,ll_dictation_sss_spa;
	 
	private TextView tv;
	private DBManager databasemanager;
	/**
	 * Stays null until the handler processes message 2, so clicks on SSS buttons fall through the
	 * listener without effect until then.
	 */
	private List<SSSListEntity> ssslist;
	private ImageView iv_search;
	AlertProgressDialog progress;
	 
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	        Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_dictation, container, false);
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {		
		super.onActivityCreated(savedInstanceState);
		
		// A failed mkdirs is not detected, because its boolean result is ignored and it does not
		// throw for an ordinary failure.
		File f_file = new File(Configs.local_path+"/dictation");
		if (!f_file.exists()) {
			try{
				f_file.mkdirs();
			}catch (Exception e) {
			}
		}
		
		databasemanager = DBManager.getInstance(getActivity());
		progress=new AlertProgressDialog(getActivity());
		
		// Whether this file exists decides between the unzip path and the direct sync path.
		final File file = new File(Configs.local_path+"/ssslist.sqlite");
		if (!file.exists()) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						UnzipAssets.unZip(getActivity(), "ssslist.zip",Configs.local_path, handler);
					} catch (IOException e) {
						e.printStackTrace();
						// Toast has to be shown on the main thread, so the error message is posted
						// through the handler instead of being shown on the worker thread.
						handler.post(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(getActivity(), "解压失败，请检查存储空间", Toast.LENGTH_SHORT).show();
							}
						});
					}
				}
			}).start();
		}else {
			// The database already exists, so the unzip is skipped and the server sync starts at
			// once.
			handler.sendEmptyMessage(1);
		}
		
		// getView is non-null here because onCreateView has already returned the inflated layout.
		tv = (TextView)getView().findViewById(R.id.titleTv);
		tv.setText("精听听写");
		
		ll_dictation_order_part1 = (LinearLayout) getView().findViewById(R.id.ll_dictation_order_part1);
		ll_dictation_order_part2 = (LinearLayout) getView().findViewById(R.id.ll_dictation_order_part2);
		ll_dictation_order_part3 = (LinearLayout) getView().findViewById(R.id.ll_dictation_order_part3);
		
		ll_dictation_sort_dialogue = (LinearLayout) getView().findViewById(R.id.ll_dictation_sort_dialogue);
		ll_dictation_sort_lecture = (LinearLayout) getView().findViewById(R.id.ll_dictation_sort_lecture);
		ll_dictation_sort_nature = (LinearLayout) getView().findViewById(R.id.ll_dictation_sort_nature);
		ll_dictation_sort_society = (LinearLayout) getView().findViewById(R.id.ll_dictation_sort_society);
		ll_dictation_sort_life = (LinearLayout) getView().findViewById(R.id.ll_dictation_sort_life);
		ll_dictation_sort_culture = (LinearLayout) getView().findViewById(R.id.ll_dictation_sort_culture);
		ll_dictation_sort_school = (LinearLayout) getView().findViewById(R.id.ll_dictation_sort_school);

		ll_dictation_sss_tec = (LinearLayout) getView().findViewById(R.id.ll_dictation_sss_tec);
		ll_dictation_sss_sci = (LinearLayout) getView().findViewById(R.id.ll_dictation_sss_sci);
		ll_dictation_sss_ear = (LinearLayout) getView().findViewById(R.id.ll_dictation_sss_ear);
		ll_dictation_sss_hea = (LinearLayout) getView().findViewById(R.id.ll_dictation_sss_hea);
		ll_dictation_sss_mind = (LinearLayout) getView().findViewById(R.id.ll_dictation_sss_mind);
		ll_dictation_sss_spa = (LinearLayout) getView().findViewById(R.id.ll_dictation_sss_spa);
		
		iv_search = (ImageView)getView().findViewById(R.id.iv_search);
		 	
		ll_dictation_order_part1.setOnClickListener(l);
		ll_dictation_order_part2.setOnClickListener(l);
		ll_dictation_order_part3.setOnClickListener(l);
		
		ll_dictation_sort_dialogue.setOnClickListener(l);
		ll_dictation_sort_lecture.setOnClickListener(l);
		ll_dictation_sort_nature.setOnClickListener(l);
		ll_dictation_sort_society.setOnClickListener(l);
		ll_dictation_sort_life.setOnClickListener(l);
		ll_dictation_sort_culture.setOnClickListener(l);
		ll_dictation_sort_school.setOnClickListener(l);
		
		ll_dictation_sss_tec.setOnClickListener(l);
		ll_dictation_sss_sci.setOnClickListener(l);
		ll_dictation_sss_ear.setOnClickListener(l);
		ll_dictation_sss_hea.setOnClickListener(l);
		ll_dictation_sss_mind.setOnClickListener(l);
		ll_dictation_sss_spa.setOnClickListener(l);
				
		iv_search.setOnClickListener(l);
		
	
		
	}
	/**
	 * Created when the fragment is constructed on the main thread, so each message is handled on
	 * the UI thread, where views and Toasts are allowed.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				progress.dismissProgress();
				// The value read from the local database is passed as params[0] to doInBackground.
				String bigQid = databasemanager.getSSSBigQid(getActivity());
				getNewSSSTask getnewssstask = new getNewSSSTask();
				getnewssstask.execute(new String[]{bigQid});
				break;
			case 2:
				// Reached after the sync whether it succeeded or not, so the list always reflects
				// whatever the local database now holds.
				ssslist = databasemanager.getSSSList(getActivity());
				break;
			default:
				break;
			}
		
			super.handleMessage(msg);
		}
	};
	private View.OnClickListener l = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent in;
			// The order of checks matters: part3 and the six sss rows match none of the earlier
			// branches and end up in the final ssslist branch.
			if (v == iv_search) {
				in = new Intent(getActivity(),Search_dicActivity.class);
				startActivity(in);
			} else if (v == ll_dictation_order_part1) {
				startActivity(new Intent(getActivity(), TPOOrderExamActivity.class));
			} else if (v == ll_dictation_order_part2) {
				startActivity(new Intent(getActivity(), TPOPartCExamActivity.class));
			} else if (v == ll_dictation_sort_dialogue) {
				startActivity(new Intent(getActivity(), TPO_Dictation_Dialogue_TwoPageActivity.class));
			} else if (v == ll_dictation_sort_lecture) {
				startActivity(new Intent(getActivity(), TPO_Dictation_Lecture_TwoPageActivity.class));
			} else if (v == ll_dictation_sort_school) {
				in = new Intent(getActivity(), TPO_Dictation_Dialogue_ThreePageActivity.class);
				in.putExtra("kind", 2);
				in.putExtra("title", "校园生活");
				startActivity(in);
			} else if (v == ll_dictation_sort_nature || v == ll_dictation_sort_society
					|| v == ll_dictation_sort_life || v == ll_dictation_sort_culture) {
				// kind 1 to 4 as on TPO_Dictation_Lecture_TwoPageActivity's rows
				String[] titles = { "自然科学", "社会科学", "生命科学", "文化艺术" };
				// Example: a click on the society row gives kind 2, and titles[kind - 1] is
				// titles[1], the second title.
				int kind = v == ll_dictation_sort_nature ? 1 : v == ll_dictation_sort_society ? 2
						: v == ll_dictation_sort_life ? 3 : 4;
				in = new Intent(getActivity(), TPO_Dictation_Lecture_ThreePageActivity.class);
				in.putExtra("kind", kind);
				in.putExtra("title", titles[kind - 1]);
				startActivity(in);
			} else if (ssslist != null) {
				// SSS: part 3 is the whole list (category "1"), the six buttons categories "2" to "7".
				View[] sss = { ll_dictation_order_part3, ll_dictation_sss_tec, ll_dictation_sss_sci,
						ll_dictation_sss_ear, ll_dictation_sss_hea, ll_dictation_sss_mind, ll_dictation_sss_spa };
				// indexOf is zero-based, so the +1 maps part3 to "1" and ll_dictation_sss_ear, at
				// index 3, to "4"; every view that reaches this branch is in the array, so the
				// index is never -1.
				String category = String.valueOf(Arrays.asList(sss).indexOf(v) + 1);
				in = new Intent(getActivity(), SSSORderExamActivity.class);
				// For category "1" the full list is sent as is; for any other category a filtered
				// ArrayList is built, and ArrayList is Serializable.
				in.putExtra("ssslist", (Serializable) (category.equals("1") ? ssslist : getSSSList_category(category)));
				in.putExtra("sss_category", category);
				startActivity(in);
			}
		}
	};
	
	/**
	 * A linear pass that keeps the original order and matches the category by exact string
	 * equality. It returns an empty list when nothing matches. It needs ssslist to be non-null,
	 * which the caller checks first.
	 */
	private List<SSSListEntity> getSSSList_category(String t_category){
		List<SSSListEntity> categoryList=new ArrayList<SSSListEntity>();
		
		for (int i = 0; i < ssslist.size(); i++) {
			if (ssslist.get(i).getCategory().equals(t_category)) {
				categoryList.add(ssslist.get(i));
			}
		}
		return categoryList;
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
	 * doInBackground runs the network call off the main thread; onPostExecute runs on the main
	 * thread and hands control back through the handler.
	 */
	public class getNewSSSTask extends AsyncTask<String, String, Result>{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected Result doInBackground(String... params) {
			UserBusiness userBusiness = new UserBusiness(getActivity());
			Result result = userBusiness.getNewSSSResult(params[0]);
			if (result == null) {
				result = null;
			}
			return result;
		}
		@Override
		protected void onPostExecute(Result result) {
			super.onPostExecute(result);
			// A status of 1 is the only outcome that stores data; a null result or any other
			// status still sends message 2, so the list is loaded from what is already stored.
			if (result !=null && result.getStatus() ==1) {
				if (result.getSsslistentity() !=null) {
					// The new entries are saved before message 2 is sent, so the reload in the
					// handler includes them.
					databasemanager.addSSSList(result.getSsslistentity());
				}
				handler.sendEmptyMessage(2);
			}else {
				handler.sendEmptyMessage(2);
			}
		}
	}
}
