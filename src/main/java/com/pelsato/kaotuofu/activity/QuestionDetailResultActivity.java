/*
 * Shows the graded results of a finished question set as pages in a ViewPager, one page per
 * question, and reports the set to a server. onCreate reads the questions from the Intent.
 * inititemPage builds a page for each question, and the per-type init methods fill it in, compare
 * the user's answer with the right answer and write the is_right_question flag onto each entity.
 * Only after that does onCreate, for a stored user, serialize every question with that flag into a
 * JSON string and hand it to an AsyncTask, which uploads it and then stores a local record with
 * the count of right answers. Page changes update the shared item index, the progress text, the
 * Next/Submit label and the row of right/wrong icons. The title-bar button and the Back key open
 * an exit dialog that either goes to the listening screen or closes this one.
 */
package com.pelsato.kaotuofu.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsato.kaotuofu.BaseActivity;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.UserBusiness.UserBusiness;
import com.pelsato.kaotuofu.db.UserDataBase;
import com.pelsato.kaotuofu.entity.QuestionEntity;
import com.pelsato.kaotuofu.entity.QuestionItemSingle;
import com.pelsato.kaotuofu.entity.SecondClassification;
import com.pelsato.kaotuofu.jumpcontrol.ActivityJumpControl;
import com.pelsato.kaotuofu.myview.DragListAdapter;
import com.pelsato.kaotuofu.myview.DragView;
import com.pelsato.kaotuofu.utils.DateUtils;
import com.pelsato.kaotuofu.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers clicks for its own two buttons through onClick, while each page keeps its own listeners
 * for the answer panel. All screen state lives in the fields below and is written mostly during
 * onCreate. After that, page changes and clicks update the page index, item_big, is_open_answer,
 * mAnswerList and, for type 251, a question's answer list.
 */
public class QuestionDetailResultActivity extends BaseActivity implements
		OnClickListener {

	/**
	 * Kept so onKeyDown can read the "secondTitle" extra again when the Back dialog opens the
	 * listening screen.
	 */
	private Intent mIntent;

	private TextView textview_title;

	private Button right_button;
	/**
	 * Read from the Intent and passed unchanged to ActivityJumpControl by both exit dialogs;
	 * nothing in this class reads its contents.
	 */
	private SecondClassification mSecondClassification;
	private Button next_button;
	private ViewPager myViewPager;
	/**
	 * MyPagerAdapter adds and removes these same instances, so every page is built once in
	 * inititemPage and keeps its checked boxes and panel state for the life of the screen. Index k
	 * matches question k only while every earlier question has type 101, 211, 216 or 251, because
	 * other types add no page.
	 */
	private List<View> mListViews;// 使用的ViewPager的数据数组
	private MyPagerAdapter myAdapter;
	private LayoutInflater mInflater;
	/**
	 * Templates inflated in onCreate and used by the first question. inititemPage reassigns the
	 * field of the matching type for each later question, so after it runs each field holds the
	 * last page built of its type, or the template if no later question had that type.
	 */
	private View layout1 = null;
	private View layout2 = null;
	private View layout3 = null;
	private View layout4 = null;

	/**
	 * Index of the page on screen. inititemPage clamps it to a valid question index,
	 * onPageSelected sets it from the pager, and onClick reads it to decide between moving on and
	 * finishing.
	 */
	private int item = 0;
	/**
	 * Highest page index reached so far; onPageSelected only ever raises it.
	 */
	private int item_big = 0;

	/**
	 * Questions passed in as "infoList". The initLayout methods set is_right_question on these
	 * entities, and onCreate's upload loop, showResultIcons and the upload task's count all read
	 * that flag afterwards, so the entities also hold the grading results.
	 */
	private ArrayList<QuestionEntity> mQuestionEntityList = null;

	/**
	 * Written by the answer-panel listener of every page, so it holds the state of whichever panel
	 * was toggled last, not necessarily that of the page on screen.
	 */
	boolean is_open_answer = false;

	/**
	 * Emptied on every page change in onPageSelected.
	 */
	private ArrayList<QuestionItemSingle> mAnswerList = new ArrayList<QuestionItemSingle>();

	/**
	 * Zero means no stored user, and onCreate then skips the upload entirely.
	 */
	private int uid = 0;// 用户ID

	private Map<Integer, ArrayList<View>> ViewMap = new HashMap<Integer, ArrayList<View>>();

	/**
	 * Builds and grades every page, then uploads. The order matters: inititemPage must run before
	 * setAdapter, and before the upload loop, because the judge field of each entry comes from the
	 * is_right_question flags that the initLayout methods set. The Intent must carry a non-empty
	 * "infoList" and a "secondTitle", since both are used without checks.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_question_detail_result);

		// The account screens keep the signed-in user as "userid" in the "kaotuofu" file.
		SharedPreferences preferences = getSharedPreferences("kaotuofu",
				MODE_PRIVATE);

		// getInt returns 0 when the key is absent, and the uid != 0 test below treats that as no
		// user.
		uid = preferences.getInt("userid", 0);// 获取用户ID

		mIntent = getIntent();

		// Math.random() lies in [0, 1), so after scaling by 100, adding 1 and truncating, this is
		// a whole number from 1 to 100.
		int num = (int) ((Math.random()) * 100 + 1);

		// Id for this attempt, sent in the payload and stored with the local record. With a clock
		// reading of 5000 ms and num 42 it is "u500042"; the two parts are joined without a
		// separator.
		exam_unique = "u" + System.currentTimeMillis() + num;

		mSecondClassification = (SecondClassification) mIntent
				.getSerializableExtra("mSecondClassification");

		textview_title = (TextView) findViewById(R.id.textview_title);

		right_button = (Button) findViewById(R.id.right_button);
		right_button.setOnClickListener(QuestionDetailResultActivity.this);

		myAdapter = new MyPagerAdapter();
		myViewPager = (ViewPager) findViewById(R.id.viewpager);
		mListViews = new ArrayList<View>();
		mInflater = getLayoutInflater();
		layout1 = mInflater.inflate(R.layout.ui_question_result_layout1, null);
		layout2 = mInflater.inflate(R.layout.ui_question_result_layout2, null);
		layout3 = mInflater.inflate(R.layout.ui_question_result_layout3, null);
		layout4 = mInflater.inflate(R.layout.ui_question_result_layout4, null);

		// Unchecked cast of the serialized list. Every later step indexes it from 0, and the
		// upload takes pid from entry 0, so it must hold at least one question.
		mQuestionEntityList = (ArrayList<QuestionEntity>) mIntent
				.getSerializableExtra("infoList");

		// Underscores become hyphens for display, so "Part_2_A" shows as "Part-2-A"; onKeyDown
		// applies the same replacement when passing the title on.
		textview_title
				.setText(mIntent.getStringExtra("secondTitle").replace("_", "-"));

		// 初始化所有页面
		inititemPage(mInflater);
		// The pager reads the page count when the adapter is set, so the pages come first.
		myViewPager.setAdapter(myAdapter);
		// Runs after inititemPage so that mListViews is filled when initView compares item with
		// the page count.
		initView();
		// Paints the icon row on the first visible page. showResultIcons reads entries 0 to 4
		// without a size check, so the set must hold at least five questions.
		showResultIcons(item);

		// Upload only for a stored user. Each question becomes one detail entry; questions of any
		// other type are skipped and leave no entry.
		if (uid != 0) {
			String result_list = "";
			// Opens the envelope by hand: a one-element array holding exam_unique, the parent id
			// of the first question as pid, and the start of the detail array. Values are inserted
			// as their string forms, with quotes only where written here.
			result_list = "[{\"exam_unique\":\"" + exam_unique + "\"," + "\"pid\":"
					+ mQuestionEntityList.get(0).getParent() + "," + "\"detail\":"
					+ "[";
			for (int i = 0; i < mQuestionEntityList.size(); i++) {
				// Type 101: the ids of the chosen items go into a JSONArray, which is then wrapped
				// in another pair of brackets, so answer ids 12 and 15 give
				// "u_answer_submitted":[[12,15]]. judge is the string "1" or "0" from
				// is_right_question, and both times are quoted strings.
				if (mQuestionEntityList.get(i).getType().equals("101")) {
					JSONArray jsonArray = new JSONArray();
					for (int j = 0; j < mQuestionEntityList.get(i)
							.getAnswerList().size(); j++) {
						jsonArray.put(mQuestionEntityList.get(i).getAnswerList()
								.get(j).getId());
					}
					result_list += "{\"qid\":" + mQuestionEntityList.get(i).getId()
							+ "," + "\"u_answer_submitted\":["
							+ jsonArray.toString() + "]," + "\"judge\":\""
							+ (mQuestionEntityList.get(i).isIs_right_question()?1:0) + "\","
							+ "\"start_time\":\""+mQuestionEntityList.get(i).getStart_time()+"\"," + "\"over_time\":\""
							+ mQuestionEntityList.get(i).getOver_time() + "\"},";
				} else if (mQuestionEntityList.get(i).getType().equals("211")) {
					// Type 211 builds exactly the same entry shape as type 101, also from
					// getAnswerList.
					JSONArray jsonArray = new JSONArray();
					for (int j = 0; j < mQuestionEntityList.get(i)
							.getAnswerList().size(); j++) {
						jsonArray.put(mQuestionEntityList.get(i).getAnswerList()
								.get(j).getId());
					}
					result_list += "{\"qid\":" + mQuestionEntityList.get(i).getId()
							+ "," + "\"u_answer_submitted\":["
							+ jsonArray.toString() + "]," + "\"judge\":\""
							+ (mQuestionEntityList.get(i).isIs_right_question()?1:0) + "\","
							+ "\"start_time\":\""+mQuestionEntityList.get(i).getStart_time()+"\"," + "\"over_time\":\""
							+ mQuestionEntityList.get(i).getOver_time() + "\"},";
				} else if (mQuestionEntityList.get(i).getType().equals("216")) {
					// Type 216: one JSON object per question, keyed by each row's id as text and
					// holding the id of the item answered in that row, so rows 7 and 8 answered
					// with items 31 and 40 give {"7":31,"8":40}. A later row with the same id
					// overwrites the earlier key.
					JSONObject jsonObject = new JSONObject();
					for (int j = 0; j < mQuestionEntityList.get(i)
							.getQuestionItemPertyList().size(); j++) {
						try {
							jsonObject
									.put(""
											+ mQuestionEntityList.get(i)
													.getQuestionItemPertyList()
													.get(j).getId(),
											mQuestionEntityList.get(i)
													.getQuestionItemPertyList()
													.get(j).getAnswerItem()
													.getId());
						} catch (JSONException e) {
							// A failed put is only printed; that row is left out of the object and
							// the loop goes on with the next row.
							e.printStackTrace();
						}
					}

					// The object is wrapped in brackets, so the field becomes an array holding one
					// object, as in [{"7":31}].
					result_list += "{\"qid\":" + mQuestionEntityList.get(i).getId()
							+ "," + "\"u_answer_submitted\":["
							+ jsonObject.toString() + "]," + "\"judge\":\""
							+ (mQuestionEntityList.get(i).isIs_right_question()?1:0) + "\","
							+ "\"start_time\":\""+mQuestionEntityList.get(i).getStart_time()+"\"," + "\"over_time\":\""
							+ mQuestionEntityList.get(i).getOver_time() + "\"},";
				} else if (mQuestionEntityList.get(i).getType().equals("251")) {
					// Type 251 sends the ids of getAnswerInformationList in their list order,
					// wrapped the same way as type 101.
					JSONArray jsonArray = new JSONArray();
					for (int j = 0; j < mQuestionEntityList.get(i)
							.getAnswerInformationList().size(); j++) {
						jsonArray
								.put(mQuestionEntityList.get(i)
										.getAnswerInformationList().get(j)
										.getId());
					}
					result_list += "{\"qid\":" + mQuestionEntityList.get(i).getId()
							+ "," + "\"u_answer_submitted\":["
							+ jsonArray.toString() + "]," + "\"judge\":\""
							+ (mQuestionEntityList.get(i).isIs_right_question()?1:0) + "\","
							+ "\"start_time\":\""+mQuestionEntityList.get(i).getStart_time()+"\"," + "\"over_time\":\""
							+ mQuestionEntityList.get(i).getOver_time() + "\"},";
				}
			}
			// Every entry ends with a comma, and cutting the last character removes the final one
			// before the detail array and the envelope are closed. For one right type-101 question
			// 30 with answer 12 under parent 5 the result is
			// [{"exam_unique":"u500042","pid":5,"detail":[{"qid":30,"u_answer_submitted":[[12]],"judge":"1",...}]}].
			// With no entry of a handled type, the cut falls on the "[" of detail instead.
			result_list = result_list.substring(0, result_list.length() - 1)
					+ "]}]";

			// Logs the whole payload, user answers included, under the tag "guozi".
			Log.i("guozi", "result_list:" + result_list);
			// Runs the upload off the main thread; params[0] is the user id as text and params[1]
			// the payload, in the order doInBackground reads them.
			new UploadQuestionResultTtsk().execute(uid + "", result_list);
		}
	}

	/**
	 * Wires next_button and the page-change listener. The Submit label is also set here for the
	 * starting page, because the listener is registered after setCurrentItem and so is not told
	 * about that page.
	 */
	private void initView() {
		next_button = (Button) findViewById(R.id.next_button);
		next_button.setOnClickListener(QuestionDetailResultActivity.this);
		
		myViewPager.setCurrentItem(item);

		// For a set of six shown from page 5, 5 + 1 == 6 and the label reads Submit; a single-page
		// set shows Submit at once.
		if (item + 1 == mListViews.size()) {
			next_button.setText("Submit");
		}

		myViewPager
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageSelected(int position) {
						mAnswerList.clear();
						// Keeps item in step with swipes as well as Next taps, so onClick always
						// acts on the page on screen.
						item = position;

						// Repaints the icon row of the page just selected, since each page carries
						// its own copy of the row.
						showResultIcons(item);
						// The label is set both ways because the user can swipe back from the last
						// page.
						if (item + 1 == mListViews.size()) {
							next_button.setText("Submit");
						} else {
							next_button.setText("Next");
						}

						// item_big never decreases, so after visiting pages 0, 3 and 1 it stays 3.
						if (item_big < item) {
							item_big = item;
						}

						Log.d("k", "onPageSelected - " + position);
						// Writes the progress on the selected page, e.g. "4" and "/6" on the
						// fourth of six pages. initLayout1, 2 and 4 already wrote the same text at
						// build time; initLayout3 does not, so a type-216 page first gets its
						// counter here.
						View v = mListViews.get(position);
						TextView textView_progress1 = (TextView) v
								.findViewById(R.id.textView_progress1);
						TextView textView_progress2 = (TextView) v
								.findViewById(R.id.textView_progress2);
						textView_progress1.setText((item + 1) + "");
						textView_progress2.setText("/" + mListViews.size());
					}

					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {
					}

					@Override
					public void onPageScrollStateChanged(int arg0) {
					}
				});
	}

	// 初始化所有页面
	private void inititemPage(LayoutInflater mInflater) {
		// Walks the questions in order and appends one page per handled type. Each initLayout call
		// comes after the add because those methods look up the result icons through
		// mListViews.get(i).
		for (int i = 0; i < mQuestionEntityList.size(); i++) {
			// The first question reuses the views inflated in onCreate. Later questions of types
			// 101, 211, 216 and 251 inflate new views, so each of those pages has its own.
			if (i == 0) {
				if (mQuestionEntityList.get(0).getType().equals("101")) {
					mListViews.add(layout1);
					// Grades question 0 and marks its own icon on this page; the same call order
					// holds in every branch below.
					initLayout1(layout1, i);
				} else if (mQuestionEntityList.get(0).getType().equals("211")) {
					mListViews.add(layout2);
					initLayout2(layout2, i);
				} else if (mQuestionEntityList.get(0).getType().equals("216")) {
					mListViews.add(layout3);
					initLayout3(layout3, i);
				} else if (mQuestionEntityList.get(0).getType().equals("251")) {
					mListViews.add(layout4);
					initLayout4(layout4, i);
				}
			} else {
				if (mQuestionEntityList.get(i).getType().equals("101")) {
					// Reassigning the field, not a local, leaves layout1 pointing at this newest
					// type-101 page once the loop ends.
					layout1 = mInflater.inflate(
							R.layout.ui_question_result_layout1, null);
					mListViews.add(layout1);
					initLayout1(layout1, i);
				} else if (mQuestionEntityList.get(i).getType().equals("211")) {
					layout2 = mInflater.inflate(
							R.layout.ui_question_result_layout2, null);
					mListViews.add(layout2);
					initLayout2(layout2, i);
				} else if (mQuestionEntityList.get(i).getType().equals("216")) {
					layout3 = mInflater.inflate(
							R.layout.ui_question_result_layout3, null);
					mListViews.add(layout3);
					initLayout3(layout3, i);
				} else if (mQuestionEntityList.get(i).getType().equals("251")) {
					layout4 = mInflater.inflate(
							R.layout.ui_question_result_layout4, null);
					mListViews.add(layout4);
					initLayout4(layout4, i);
				}
			}
		}

		// Keeps item a valid question index before initView and showResultIcons use it. Any value
		// outside 0 to size-1 falls back to the first page.
		if (item + 1 > mQuestionEntityList.size() || item < 0) {
			item = 0;
		}

	}

	// 初始化216类型题
	private void initLayout3(View layout3, int i) {
		// Fills a type-216 page: a grid of up to six rows from getQuestionItemPertyList, each with
		// an Ex_information caption and up to four option cells. It rebuilds the user's choices as
		// letters from each row's answer item, grades them against getRight_question, and sets
		// this question's icon on its own page. The progress counter is not written here;
		// onPageSelected fills it.
		TextView l3_textview_title = (TextView) layout3
				.findViewById(R.id.l3_textview_title);
		l3_textview_title.setText(mQuestionEntityList.get(i).getContent());

		TextView textview1 = (TextView) layout3.findViewById(R.id.textview1);
		TextView textview2 = (TextView) layout3.findViewById(R.id.textview2);
		TextView textview3 = (TextView) layout3.findViewById(R.id.textview3);
		TextView textview4 = (TextView) layout3.findViewById(R.id.textview4);
		TextView textview5 = (TextView) layout3.findViewById(R.id.textview5);
		TextView textview6 = (TextView) layout3.findViewById(R.id.textview6);

		LinearLayout linear1 = (LinearLayout) layout3.findViewById(R.id.linear1);
		LinearLayout linear2 = (LinearLayout) layout3.findViewById(R.id.linear2);
		LinearLayout linear3 = (LinearLayout) layout3.findViewById(R.id.linear3);
		LinearLayout linear4 = (LinearLayout) layout3.findViewById(R.id.linear4);
		LinearLayout linear5 = (LinearLayout) layout3.findViewById(R.id.linear5);
		LinearLayout linear6 = (LinearLayout) layout3.findViewById(R.id.linear6);

		TextView l1_textview1 = (TextView) layout3
				.findViewById(R.id.l1_textview1);
		TextView l1_textview2 = (TextView) layout3
				.findViewById(R.id.l1_textview2);
		TextView l1_textview3 = (TextView) layout3
				.findViewById(R.id.l1_textview3);
		TextView l1_textview4 = (TextView) layout3
				.findViewById(R.id.l1_textview4);

		TextView l2_textview1 = (TextView) layout3
				.findViewById(R.id.l2_textview1);
		TextView l2_textview2 = (TextView) layout3
				.findViewById(R.id.l2_textview2);
		TextView l2_textview3 = (TextView) layout3
				.findViewById(R.id.l2_textview3);
		TextView l2_textview4 = (TextView) layout3
				.findViewById(R.id.l2_textview4);

		TextView l3_textview1 = (TextView) layout3
				.findViewById(R.id.l3_textview1);
		TextView l3_textview2 = (TextView) layout3
				.findViewById(R.id.l3_textview2);
		TextView l3_textview3 = (TextView) layout3
				.findViewById(R.id.l3_textview3);
		TextView l3_textview4 = (TextView) layout3
				.findViewById(R.id.l3_textview4);

		TextView l4_textview1 = (TextView) layout3
				.findViewById(R.id.l4_textview1);
		TextView l4_textview2 = (TextView) layout3
				.findViewById(R.id.l4_textview2);
		TextView l4_textview3 = (TextView) layout3
				.findViewById(R.id.l4_textview3);
		TextView l4_textview4 = (TextView) layout3
				.findViewById(R.id.l4_textview4);

		TextView l5_textview1 = (TextView) layout3
				.findViewById(R.id.l5_textview1);
		TextView l5_textview2 = (TextView) layout3
				.findViewById(R.id.l5_textview2);
		TextView l5_textview3 = (TextView) layout3
				.findViewById(R.id.l5_textview3);
		TextView l5_textview4 = (TextView) layout3
				.findViewById(R.id.l5_textview4);

		TextView l6_textview1 = (TextView) layout3
				.findViewById(R.id.l6_textview1);
		TextView l6_textview2 = (TextView) layout3
				.findViewById(R.id.l6_textview2);
		TextView l6_textview3 = (TextView) layout3
				.findViewById(R.id.l6_textview3);
		TextView l6_textview4 = (TextView) layout3
				.findViewById(R.id.l6_textview4);

		// Receives the rebuilt answer letters, such as "C A", after they are trimmed below.
		TextView myresult_tv = (TextView) layout3.findViewById(R.id.myresult_tv);

		TextView right_content = (TextView) layout3
				.findViewById(R.id.right_content);
		// The explanation is parsed as HTML, so tags in getResult_parsing render as formatting
		// instead of showing as text.
		right_content.setText(Html.fromHtml(mQuestionEntityList.get(i)
				.getResult_parsing()));
		RelativeLayout open_answer_layout1 = (RelativeLayout) layout3
				.findViewById(R.id.open_answer_layout1);
		final RelativeLayout open_answer_layout2 = (RelativeLayout) layout3
				.findViewById(R.id.open_answer_layout2);
		// Hidden at build time, so every page opens with its explanation collapsed whatever the
		// layout file sets.
		open_answer_layout2.setVisibility(View.GONE);
		final ImageButton open_answer_ib = (ImageButton) layout3
				.findViewById(R.id.open_answer_ib);
		final TextView open_answer_tv = (TextView) layout3
				.findViewById(R.id.open_answer_tv);
		// One listener per page, capturing that page's panel, icon and label through final locals,
		// so toggling one page never changes another page's panel; only is_open_answer is shared
		// across pages.
		open_answer_layout1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Flips this page's panel and sets is_open_answer, the icon, text colour, label and
				// panel visibility to match the new state. The current state is read from this
				// page's own panel.
				if (open_answer_layout2.getVisibility() == View.VISIBLE) {
					is_open_answer = false;
					open_answer_ib.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.open_answer));
					open_answer_tv.setTextColor(getResources().getColor(
							R.color.color_c3));
					open_answer_tv.setText("答案解析");
					open_answer_layout2.setVisibility(View.GONE);
				} else {
					is_open_answer = true;
					open_answer_ib.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.open_answer_pressed));
					open_answer_tv.setTextColor(getResources().getColor(
							R.color.color_c5));
					open_answer_tv.setText("收起解析");
					open_answer_layout2.setVisibility(View.VISIBLE);
				}
			}
		});

		// Collects one letter per row whose answer item is found in that row's item list, in row
		// order and each preceded by a space; a row with no match adds nothing.
		String checkString = "";// 我的答案

		// Row 0: the position j of the item whose id equals the row's answer item id becomes the
		// letter, 0 to A through 3 to D. The chosen cell gets left_selector_bg1 and the other
		// three left_selector_bg. A match at position 4 or later adds no letter. Each row must
		// have an answer item, since its id is read directly.
		for (int j = 0; j < mQuestionEntityList.get(i).getQuestionItemPertyList()
				.get(0).getItemList().size(); j++) {
			if (!(mQuestionEntityList.get(i).getQuestionItemPertyList().get(0)
					.getAnswerItem().getId() == mQuestionEntityList.get(i)
					.getQuestionItemPertyList().get(0).getItemList().get(j)
					.getId())) {
				continue;
			}
			switch (j) {
			case 0:
				checkString = checkString + " " + "A";
				l1_textview1.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.left_selector_bg1));
				l1_textview2.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.left_selector_bg));
				l1_textview3.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.left_selector_bg));
				l1_textview4.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.left_selector_bg));
				break;
			case 1:
				checkString = checkString + " " + "B";
				l1_textview1.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.left_selector_bg));
				l1_textview2.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.left_selector_bg1));
				l1_textview3.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.left_selector_bg));
				l1_textview4.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.left_selector_bg));
				break;
			case 2:
				checkString = checkString + " " + "C";
				l1_textview1.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.left_selector_bg));
				l1_textview2.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.left_selector_bg));
				l1_textview3.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.left_selector_bg1));
				l1_textview4.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.left_selector_bg));
				break;
			case 3:
				checkString = checkString + " " + "D";
				l1_textview1.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.left_selector_bg));
				l1_textview2.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.left_selector_bg));
				l1_textview3.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.left_selector_bg));
				l1_textview4.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.left_selector_bg1));
				break;
			}
		}

		// Row 1 repeats the row 0 logic on the l2 cells. It has no size guard, so a type-216
		// question must have at least two rows.
		for (int j = 0; j < mQuestionEntityList.get(i).getQuestionItemPertyList()
				.get(1).getItemList().size(); j++) {
			if (!(mQuestionEntityList.get(i).getQuestionItemPertyList().get(1)
					.getAnswerItem().getId() == mQuestionEntityList.get(i)
					.getQuestionItemPertyList().get(1).getItemList().get(j)
					.getId())) {
				continue;
			}
			switch (j) {
			case 0:
				checkString = checkString + " " + "A";
				l2_textview1.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.left_selector_bg1));
				l2_textview2.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.left_selector_bg));
				l2_textview3.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.left_selector_bg));
				l2_textview4.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.left_selector_bg));
				break;
			case 1:
				checkString = checkString + " " + "B";
				l2_textview1.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.left_selector_bg));
				l2_textview2.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.left_selector_bg1));
				l2_textview3.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.left_selector_bg));
				l2_textview4.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.left_selector_bg));
				break;
			case 2:
				checkString = checkString + " " + "C";
				l2_textview1.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.left_selector_bg));
				l2_textview2.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.left_selector_bg));
				l2_textview3.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.left_selector_bg1));
				l2_textview4.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.left_selector_bg));
				break;
			case 3:
				checkString = checkString + " " + "D";
				l2_textview1.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.left_selector_bg));
				l2_textview2.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.left_selector_bg));
				l2_textview3.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.left_selector_bg));
				l2_textview4.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.left_selector_bg1));
				break;
			}
		}

		// Rows 2 to 5 are optional, and each is matched only when the row list is long enough to
		// hold it.
		if (mQuestionEntityList.get(i).getQuestionItemPertyList().size() > 2) {
			for (int j = 0; j < mQuestionEntityList.get(i)
					.getQuestionItemPertyList().get(2).getItemList().size(); j++) {
				if (!(mQuestionEntityList.get(i).getQuestionItemPertyList()
						.get(2).getAnswerItem().getId() == mQuestionEntityList
						.get(i).getQuestionItemPertyList().get(2).getItemList()
						.get(j).getId())) {
					continue;
				}
				switch (j) {
				case 0:
					checkString = checkString + " " + "A";
					l3_textview1.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.left_selector_bg1));
					l3_textview2.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.left_selector_bg));
					l3_textview3.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.left_selector_bg));
					l3_textview4.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.left_selector_bg));
					break;
				case 1:
					checkString = checkString + " " + "B";
					l3_textview1.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.left_selector_bg));
					l3_textview2.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.left_selector_bg1));
					l3_textview3.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.left_selector_bg));
					l3_textview4.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.left_selector_bg));
					break;
				case 2:
					checkString = checkString + " " + "C";
					l3_textview1.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.left_selector_bg));
					l3_textview2.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.left_selector_bg));
					l3_textview3.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.left_selector_bg1));
					l3_textview4.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.left_selector_bg));
					break;
				case 3:
					checkString = checkString + " " + "D";
					l3_textview1.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.left_selector_bg));
					l3_textview2.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.left_selector_bg));
					l3_textview3.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.left_selector_bg));
					l3_textview4.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.left_selector_bg1));
					break;
				}
			}
		}

		if (mQuestionEntityList.get(i).getQuestionItemPertyList().size() > 3) {
			for (int j = 0; j < mQuestionEntityList.get(i)
					.getQuestionItemPertyList().get(3).getItemList().size(); j++) {
				if (!(mQuestionEntityList.get(i).getQuestionItemPertyList()
						.get(3).getAnswerItem().getId() == mQuestionEntityList
						.get(i).getQuestionItemPertyList().get(3).getItemList()
						.get(j).getId())) {
					continue;
				}
				switch (j) {
				case 0:
					checkString = checkString + " " + "A";
					l4_textview1.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.left_selector_bg1));
					l4_textview2.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.left_selector_bg));
					l4_textview3.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.left_selector_bg));
					l4_textview4.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.left_selector_bg));
					break;
				case 1:
					checkString = checkString + " " + "B";
					l4_textview1.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.left_selector_bg));
					l4_textview2.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.left_selector_bg1));
					l4_textview3.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.left_selector_bg));
					l4_textview4.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.left_selector_bg));
					break;
				case 2:
					checkString = checkString + " " + "C";
					l4_textview1.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.left_selector_bg));
					l4_textview2.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.left_selector_bg));
					l4_textview3.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.left_selector_bg1));
					l4_textview4.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.left_selector_bg));
					break;
				case 3:
					checkString = checkString + " " + "D";
					l4_textview1.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.left_selector_bg));
					l4_textview2.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.left_selector_bg));
					l4_textview3.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.left_selector_bg));
					l4_textview4.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.left_selector_bg1));
					break;
				}
			}
		}

		if (mQuestionEntityList.get(i).getQuestionItemPertyList().size() > 4) {

			for (int j = 0; j < mQuestionEntityList.get(i)
					.getQuestionItemPertyList().get(4).getItemList().size(); j++) {
				if (!(mQuestionEntityList.get(i).getQuestionItemPertyList()
						.get(4).getAnswerItem().getId() == mQuestionEntityList
						.get(i).getQuestionItemPertyList().get(4).getItemList()
						.get(j).getId())) {
					continue;
				}
				switch (j) {
				case 0:
					checkString = checkString + " " + "A";
					l5_textview1.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.left_selector_bg1));
					l5_textview2.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.left_selector_bg));
					l5_textview3.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.left_selector_bg));
					l5_textview4.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.left_selector_bg));
					break;
				case 1:
					checkString = checkString + " " + "B";
					l5_textview1.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.left_selector_bg));
					l5_textview2.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.left_selector_bg1));
					l5_textview3.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.left_selector_bg));
					l5_textview4.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.left_selector_bg));
					break;
				case 2:
					checkString = checkString + " " + "C";
					l5_textview1.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.left_selector_bg));
					l5_textview2.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.left_selector_bg));
					l5_textview3.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.left_selector_bg1));
					l5_textview4.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.left_selector_bg));
					break;
				case 3:
					checkString = checkString + " " + "D";
					l5_textview1.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.left_selector_bg));
					l5_textview2.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.left_selector_bg));
					l5_textview3.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.left_selector_bg));
					l5_textview4.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.left_selector_bg1));
					break;
				}
			}
		}

		if (mQuestionEntityList.get(i).getQuestionItemPertyList().size() > 5) {

			for (int j = 0; j < mQuestionEntityList.get(i)
					.getQuestionItemPertyList().get(5).getItemList().size(); j++) {
				if (!(mQuestionEntityList.get(i).getQuestionItemPertyList()
						.get(5).getAnswerItem().getId() == mQuestionEntityList
						.get(i).getQuestionItemPertyList().get(5).getItemList()
						.get(j).getId())) {
					continue;
				}
				switch (j) {
				case 0:
					checkString = checkString + " " + "A";
					l6_textview1.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.left_selector_bg1));
					l6_textview2.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.left_selector_bg));
					l6_textview3.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.left_selector_bg));
					l6_textview4.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.left_selector_bg));
					break;
				case 1:
					checkString = checkString + " " + "B";
					l6_textview1.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.left_selector_bg));
					l6_textview2.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.left_selector_bg1));
					l6_textview3.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.left_selector_bg));
					l6_textview4.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.left_selector_bg));
					break;
				case 2:
					checkString = checkString + " " + "C";
					l6_textview1.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.left_selector_bg));
					l6_textview2.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.left_selector_bg));
					l6_textview3.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.left_selector_bg1));
					l6_textview4.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.left_selector_bg));
					break;
				case 3:
					checkString = checkString + " " + "D";
					l6_textview1.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.left_selector_bg));
					l6_textview2.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.left_selector_bg));
					l6_textview3.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.left_selector_bg));
					l6_textview4.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.left_selector_bg1));
					break;
				}
			}
		}

		// Fills captions and option texts for as many rows as the question has. Each case repeats
		// the same per-row block; the number of rows filled equals the case number, and rows 5 and
		// 6 are the only ones whose containers are made visible here.
		if (mQuestionEntityList.get(i).getQuestionItemPertyList().size() > 0) {

			// Switches on the row count: 3 rows fill rows 1 to 3 and 6 rows fill all six. Any
			// count above six falls to default, which fills the first six like case 6 and leaves
			// the rest out.
			switch (mQuestionEntityList.get(i).getQuestionItemPertyList()
					.size()) {

			case 1:
				textview1.setText(mQuestionEntityList.get(i)
						.getQuestionItemPertyList().get(0).getEx_information());

				for (int j = 0; j < mQuestionEntityList.get(i)
						.getQuestionItemPertyList().get(0).getItemList().size(); j++) {
					switch (j) {
					case 0:
						l1_textview1.setText(mQuestionEntityList.get(i)
								.getQuestionItemPertyList().get(0)
								.getItemList().get(j).getContent());
						break;
					case 1:
						l1_textview2.setText(mQuestionEntityList.get(i)
								.getQuestionItemPertyList().get(0)
								.getItemList().get(j).getContent());
						break;
					case 2:
						// Only the third and fourth option cells are made visible explicitly; the
						// first two are only given text.
						l1_textview3.setVisibility(View.VISIBLE);
						l1_textview3.setText(mQuestionEntityList.get(i)
								.getQuestionItemPertyList().get(0)
								.getItemList().get(j).getContent());
						break;
					case 3:
						l1_textview4.setVisibility(View.VISIBLE);
						l1_textview4.setText(mQuestionEntityList.get(i)
								.getQuestionItemPertyList().get(0)
								.getItemList().get(j).getContent());
						break;
					}
				}
				break;

			case 2:
				textview1.setText(mQuestionEntityList.get(i)
						.getQuestionItemPertyList().get(0).getEx_information());

				for (int j = 0; j < mQuestionEntityList.get(i)
						.getQuestionItemPertyList().get(0).getItemList().size(); j++) {
					switch (j) {
					case 0:
						l1_textview1.setText(mQuestionEntityList.get(i)
								.getQuestionItemPertyList().get(0)
								.getItemList().get(j).getContent());
						break;
					case 1:
						l1_textview2.setText(mQuestionEntityList.get(i)
								.getQuestionItemPertyList().get(0)
								.getItemList().get(j).getContent());
						break;
					case 2:
						l1_textview3.setVisibility(View.VISIBLE);
						l1_textview3.setText(mQuestionEntityList.get(i)
								.getQuestionItemPertyList().get(0)
								.getItemList().get(j).getContent());
						break;
					case 3:
						l1_textview4.setVisibility(View.VISIBLE);
						l1_textview4.setText(mQuestionEntityList.get(i)
								.getQuestionItemPertyList().get(0)
								.getItemList().get(j).getContent());
						break;
					}
				}
				textview2.setText(mQuestionEntityList.get(i)
						.getQuestionItemPertyList().get(1).getEx_information());

				for (int j = 0; j < mQuestionEntityList.get(i)
						.getQuestionItemPertyList().get(1).getItemList().size(); j++) {
					switch (j) {
					case 0:
						l2_textview1.setText(mQuestionEntityList.get(i)
								.getQuestionItemPertyList().get(1)
								.getItemList().get(j).getContent());
						break;
					case 1:
						l2_textview2.setText(mQuestionEntityList.get(i)
								.getQuestionItemPertyList().get(1)
								.getItemList().get(j).getContent());
						break;
					case 2:
						l2_textview3.setVisibility(View.VISIBLE);
						l2_textview3.setText(mQuestionEntityList.get(i)
								.getQuestionItemPertyList().get(1)
								.getItemList().get(j).getContent());
						break;
					case 3:
						l2_textview4.setVisibility(View.VISIBLE);
						l2_textview4.setText(mQuestionEntityList.get(i)
								.getQuestionItemPertyList().get(1)
								.getItemList().get(j).getContent());
						break;
					}
				}
				break;
			case 3:
				textview1.setText(mQuestionEntityList.get(i)
						.getQuestionItemPertyList().get(0).getEx_information());

				for (int j = 0; j < mQuestionEntityList.get(i)
						.getQuestionItemPertyList().get(0).getItemList().size(); j++) {
					switch (j) {
					case 0:
						l1_textview1.setText(mQuestionEntityList.get(i)
								.getQuestionItemPertyList().get(0)
								.getItemList().get(j).getContent());
						break;
					case 1:
						l1_textview2.setText(mQuestionEntityList.get(i)
								.getQuestionItemPertyList().get(0)
								.getItemList().get(j).getContent());
						break;
					case 2:
						l1_textview3.setVisibility(View.VISIBLE);
						l1_textview3.setText(mQuestionEntityList.get(i)
								.getQuestionItemPertyList().get(0)
								.getItemList().get(j).getContent());
						break;
					case 3:
						l1_textview4.setVisibility(View.VISIBLE);
						l1_textview4.setText(mQuestionEntityList.get(i)
								.getQuestionItemPertyList().get(0)
								.getItemList().get(j).getContent());
						break;
					}
				}
				textview2.setText(mQuestionEntityList.get(i)
						.getQuestionItemPertyList().get(1).getEx_information());

				for (int j = 0; j < mQuestionEntityList.get(i)
						.getQuestionItemPertyList().get(1).getItemList().size(); j++) {
					switch (j) {
					case 0:
						l2_textview1.setText(mQuestionEntityList.get(i)
								.getQuestionItemPertyList().get(1)
								.getItemList().get(j).getContent());
						break;
					case 1:
						l2_textview2.setText(mQuestionEntityList.get(i)
								.getQuestionItemPertyList().get(1)
								.getItemList().get(j).getContent());
						break;
					case 2:
						l2_textview3.setVisibility(View.VISIBLE);
						l2_textview3.setText(mQuestionEntityList.get(i)
								.getQuestionItemPertyList().get(1)
								.getItemList().get(j).getContent());
						break;
					case 3:
						l2_textview4.setVisibility(View.VISIBLE);
						l2_textview4.setText(mQuestionEntityList.get(i)
								.getQuestionItemPertyList().get(1)
								.getItemList().get(j).getContent());
						break;
					}
				}

				textview3.setText(mQuestionEntityList.get(i)
						.getQuestionItemPertyList().get(2).getEx_information());

				for (int j = 0; j < mQuestionEntityList.get(i)
						.getQuestionItemPertyList().get(2).getItemList().size(); j++) {
					switch (j) {
					case 0:
						l3_textview1.setText(mQuestionEntityList.get(i)
								.getQuestionItemPertyList().get(2)
								.getItemList().get(j).getContent());
						break;
					case 1:
						l3_textview2.setText(mQuestionEntityList.get(i)
								.getQuestionItemPertyList().get(2)
								.getItemList().get(j).getContent());
						break;
					case 2:
						l3_textview3.setVisibility(View.VISIBLE);
						l3_textview3.setText(mQuestionEntityList.get(i)
								.getQuestionItemPertyList().get(2)
								.getItemList().get(j).getContent());
						break;
					case 3:
						l3_textview4.setVisibility(View.VISIBLE);
						l3_textview4.setText(mQuestionEntityList.get(i)
								.getQuestionItemPertyList().get(2)
								.getItemList().get(j).getContent());
						break;
					}
				}
				break;
			case 4:
				textview1.setText(mQuestionEntityList.get(i)
						.getQuestionItemPertyList().get(0).getEx_information());

				for (int j = 0; j < mQuestionEntityList.get(i)
						.getQuestionItemPertyList().get(0).getItemList().size(); j++) {
					switch (j) {
					case 0:
						l1_textview1.setText(mQuestionEntityList.get(i)
								.getQuestionItemPertyList().get(0)
								.getItemList().get(j).getContent());
						break;
					case 1:
						l1_textview2.setText(mQuestionEntityList.get(i)
								.getQuestionItemPertyList().get(0)
								.getItemList().get(j).getContent());
						break;
					case 2:
						l1_textview3.setVisibility(View.VISIBLE);
						l1_textview3.setText(mQuestionEntityList.get(i)
								.getQuestionItemPertyList().get(0)
								.getItemList().get(j).getContent());
						break;
					case 3:
						l1_textview4.setVisibility(View.VISIBLE);
						l1_textview4.setText(mQuestionEntityList.get(i)
								.getQuestionItemPertyList().get(0)
								.getItemList().get(j).getContent());
						break;
					}
				}
				textview2.setText(mQuestionEntityList.get(i)
						.getQuestionItemPertyList().get(1).getEx_information());

				for (int j = 0; j < mQuestionEntityList.get(i)
						.getQuestionItemPertyList().get(1).getItemList().size(); j++) {
					switch (j) {
					case 0:
						l2_textview1.setText(mQuestionEntityList.get(i)
								.getQuestionItemPertyList().get(1)
								.getItemList().get(j).getContent());
						break;
					case 1:
						l2_textview2.setText(mQuestionEntityList.get(i)
								.getQuestionItemPertyList().get(1)
								.getItemList().get(j).getContent());
						break;
					case 2:
						l2_textview3.setVisibility(View.VISIBLE);
						l2_textview3.setText(mQuestionEntityList.get(i)
								.getQuestionItemPertyList().get(1)
								.getItemList().get(j).getContent());
						break;
					case 3:
						l2_textview4.setVisibility(View.VISIBLE);
						l2_textview4.setText(mQuestionEntityList.get(i)
								.getQuestionItemPertyList().get(1)
								.getItemList().get(j).getContent());
						break;
					}
				}

				textview3.setText(mQuestionEntityList.get(i)
						.getQuestionItemPertyList().get(2).getEx_information());

				for (int j = 0; j < mQuestionEntityList.get(i)
						.getQuestionItemPertyList().get(2).getItemList().size(); j++) {
					switch (j) {
					case 0:
						l3_textview1.setText(mQuestionEntityList.get(i)
								.getQuestionItemPertyList().get(2)
								.getItemList().get(j).getContent());
						break;
					case 1:
						l3_textview2.setText(mQuestionEntityList.get(i)
								.getQuestionItemPertyList().get(2)
								.getItemList().get(j).getContent());
						break;
					case 2:
						l3_textview3.setVisibility(View.VISIBLE);
						l3_textview3.setText(mQuestionEntityList.get(i)
								.getQuestionItemPertyList().get(2)
								.getItemList().get(j).getContent());
						break;
					case 3:
						l3_textview4.setVisibility(View.VISIBLE);
						l3_textview4.setText(mQuestionEntityList.get(i)
								.getQuestionItemPertyList().get(2)
								.getItemList().get(j).getContent());
						break;
					}
				}

				textview4.setText(mQuestionEntityList.get(i)
						.getQuestionItemPertyList().get(3).getEx_information());

				for (int j = 0; j < mQuestionEntityList.get(i)
						.getQuestionItemPertyList().get(3).getItemList().size(); j++) {
					switch (j) {
					case 0:
						l4_textview1.setText(mQuestionEntityList.get(i)
								.getQuestionItemPertyList().get(3)
								.getItemList().get(j).getContent());
						break;
					case 1:
						l4_textview2.setText(mQuestionEntityList.get(i)
								.getQuestionItemPertyList().get(3)
								.getItemList().get(j).getContent());
						break;
					case 2:
						l4_textview3.setVisibility(View.VISIBLE);
						l4_textview3.setText(mQuestionEntityList.get(i)
								.getQuestionItemPertyList().get(3)
								.getItemList().get(j).getContent());
						break;
					case 3:
						l4_textview4.setVisibility(View.VISIBLE);
						l4_textview4.setText(mQuestionEntityList.get(i)
								.getQuestionItemPertyList().get(3)
								.getItemList().get(j).getContent());
						break;
					}
				}
				break;
			case 5:
				textview1.setText(mQuestionEntityList.get(i)
						.getQuestionItemPertyList().get(0).getEx_information());

				for (int j = 0; j < mQuestionEntityList.get(i)
						.getQuestionItemPertyList().get(0).getItemList().size(); j++) {
					switch (j) {
					case 0:
						l1_textview1.setText(mQuestionEntityList.get(i)
								.getQuestionItemPertyList().get(0)
								.getItemList().get(j).getContent());
						break;
					case 1:
						l1_textview2.setText(mQuestionEntityList.get(i)
								.getQuestionItemPertyList().get(0)
								.getItemList().get(j).getContent());
						break;
					case 2:
						l1_textview3.setVisibility(View.VISIBLE);
						l1_textview3.setText(mQuestionEntityList.get(i)
								.getQuestionItemPertyList().get(0)
								.getItemList().get(j).getContent());
						break;
					case 3:
						l1_textview4.setVisibility(View.VISIBLE);
						l1_textview4.setText(mQuestionEntityList.get(i)
								.getQuestionItemPertyList().get(0)
								.getItemList().get(j).getContent());
						break;
					}
				}
				textview2.setText(mQuestionEntityList.get(i)
						.getQuestionItemPertyList().get(1).getEx_information());

				for (int j = 0; j < mQuestionEntityList.get(i)
						.getQuestionItemPertyList().get(1).getItemList().size(); j++) {
					switch (j) {
					case 0:
						l2_textview1.setText(mQuestionEntityList.get(i)
								.getQuestionItemPertyList().get(1)
								.getItemList().get(j).getContent());
						break;
					case 1:
						l2_textview2.setText(mQuestionEntityList.get(i)
								.getQuestionItemPertyList().get(1)
								.getItemList().get(j).getContent());
						break;
					case 2:
						l2_textview3.setVisibility(View.VISIBLE);
						l2_textview3.setText(mQuestionEntityList.get(i)
								.getQuestionItemPertyList().get(1)
								.getItemList().get(j).getContent());
						break;
					case 3:
						l2_textview4.setVisibility(View.VISIBLE);
						l2_textview4.setText(mQuestionEntityList.get(i)
								.getQuestionItemPertyList().get(1)
								.getItemList().get(j).getContent());
						break;
					}
				}

				textview3.setText(mQuestionEntityList.get(i)
						.getQuestionItemPertyList().get(2).getEx_information());

				for (int j = 0; j < mQuestionEntityList.get(i)
						.getQuestionItemPertyList().get(2).getItemList().size(); j++) {
					switch (j) {
					case 0:
						l3_textview1.setText(mQuestionEntityList.get(i)
								.getQuestionItemPertyList().get(2)
								.getItemList().get(j).getContent());
						break;
					case 1:
						l3_textview2.setText(mQuestionEntityList.get(i)
								.getQuestionItemPertyList().get(2)
								.getItemList().get(j).getContent());
						break;
					case 2:
						l3_textview3.setVisibility(View.VISIBLE);
						l3_textview3.setText(mQuestionEntityList.get(i)
								.getQuestionItemPertyList().get(2)
								.getItemList().get(j).getContent());
						break;
					case 3:
						l3_textview4.setVisibility(View.VISIBLE);
						l3_textview4.setText(mQuestionEntityList.get(i)
								.getQuestionItemPertyList().get(2)
								.getItemList().get(j).getContent());
						break;
					}
				}

				textview4.setText(mQuestionEntityList.get(i)
						.getQuestionItemPertyList().get(3).getEx_information());

				for (int j = 0; j < mQuestionEntityList.get(i)
						.getQuestionItemPertyList().get(3).getItemList().size(); j++) {
					switch (j) {
					case 0:
						l4_textview1.setText(mQuestionEntityList.get(i)
								.getQuestionItemPertyList().get(3)
								.getItemList().get(j).getContent());
						break;
					case 1:
						l4_textview2.setText(mQuestionEntityList.get(i)
								.getQuestionItemPertyList().get(3)
								.getItemList().get(j).getContent());
						break;
					case 2:
						l4_textview3.setVisibility(View.VISIBLE);
						l4_textview3.setText(mQuestionEntityList.get(i)
								.getQuestionItemPertyList().get(3)
								.getItemList().get(j).getContent());
						break;
					case 3:
						l4_textview4.setVisibility(View.VISIBLE);
						l4_textview4.setText(mQuestionEntityList.get(i)
								.getQuestionItemPertyList().get(3)
								.getItemList().get(j).getContent());
						break;
					}
				}

				// From five rows up, the caption and container of row 5 are made visible before
				// their text is filled.
				textview5.setText(mQuestionEntityList.get(i)
						.getQuestionItemPertyList().get(4).getEx_information());
				textview5.setVisibility(View.VISIBLE);
				linear5.setVisibility(View.VISIBLE);

				for (int j = 0; j < mQuestionEntityList.get(i)
						.getQuestionItemPertyList().get(4).getItemList().size(); j++) {
					switch (j) {
					case 0:
						l5_textview1.setText(mQuestionEntityList.get(i)
								.getQuestionItemPertyList().get(4)
								.getItemList().get(j).getContent());
						break;
					case 1:
						l5_textview2.setText(mQuestionEntityList.get(i)
								.getQuestionItemPertyList().get(4)
								.getItemList().get(j).getContent());
						break;
					case 2:
						l5_textview3.setVisibility(View.VISIBLE);
						l5_textview3.setText(mQuestionEntityList.get(i)
								.getQuestionItemPertyList().get(4)
								.getItemList().get(j).getContent());
						break;
					case 3:
						l5_textview4.setVisibility(View.VISIBLE);
						l5_textview4.setText(mQuestionEntityList.get(i)
								.getQuestionItemPertyList().get(4)
								.getItemList().get(j).getContent());
						break;
					}
				}
				break;
			case 6:
				textview1.setText(mQuestionEntityList.get(i)
						.getQuestionItemPertyList().get(0).getEx_information());

				for (int j = 0; j < mQuestionEntityList.get(i)
						.getQuestionItemPertyList().get(0).getItemList().size(); j++) {
					switch (j) {
					case 0:
						l1_textview1.setText(mQuestionEntityList.get(i)
								.getQuestionItemPertyList().get(0)
								.getItemList().get(j).getContent());
						break;
					case 1:
						l1_textview2.setText(mQuestionEntityList.get(i)
								.getQuestionItemPertyList().get(0)
								.getItemList().get(j).getContent());
						break;
					case 2:
						l1_textview3.setVisibility(View.VISIBLE);
						l1_textview3.setText(mQuestionEntityList.get(i)
								.getQuestionItemPertyList().get(0)
								.getItemList().get(j).getContent());
						break;
					case 3:
						l1_textview4.setVisibility(View.VISIBLE);
						l1_textview4.setText(mQuestionEntityList.get(i)
								.getQuestionItemPertyList().get(0)
								.getItemList().get(j).getContent());
						break;
					}
				}
				textview2.setText(mQuestionEntityList.get(i)
						.getQuestionItemPertyList().get(1).getEx_information());

				for (int j = 0; j < mQuestionEntityList.get(i)
						.getQuestionItemPertyList().get(1).getItemList().size(); j++) {
					switch (j) {
					case 0:
						l2_textview1.setText(mQuestionEntityList.get(i)
								.getQuestionItemPertyList().get(1)
								.getItemList().get(j).getContent());
						break;
					case 1:
						l2_textview2.setText(mQuestionEntityList.get(i)
								.getQuestionItemPertyList().get(1)
								.getItemList().get(j).getContent());
						break;
					case 2:
						l2_textview3.setVisibility(View.VISIBLE);
						l2_textview3.setText(mQuestionEntityList.get(i)
								.getQuestionItemPertyList().get(1)
								.getItemList().get(j).getContent());
						break;
					case 3:
						l2_textview4.setVisibility(View.VISIBLE);
						l2_textview4.setText(mQuestionEntityList.get(i)
								.getQuestionItemPertyList().get(1)
								.getItemList().get(j).getContent());
						break;
					}
				}

				textview3.setText(mQuestionEntityList.get(i)
						.getQuestionItemPertyList().get(2).getEx_information());

				for (int j = 0; j < mQuestionEntityList.get(i)
						.getQuestionItemPertyList().get(2).getItemList().size(); j++) {
					switch (j) {
					case 0:
						l3_textview1.setText(mQuestionEntityList.get(i)
								.getQuestionItemPertyList().get(2)
								.getItemList().get(j).getContent());
						break;
					case 1:
						l3_textview2.setText(mQuestionEntityList.get(i)
								.getQuestionItemPertyList().get(2)
								.getItemList().get(j).getContent());
						break;
					case 2:
						l3_textview3.setVisibility(View.VISIBLE);
						l3_textview3.setText(mQuestionEntityList.get(i)
								.getQuestionItemPertyList().get(2)
								.getItemList().get(j).getContent());
						break;
					case 3:
						l3_textview4.setVisibility(View.VISIBLE);
						l3_textview4.setText(mQuestionEntityList.get(i)
								.getQuestionItemPertyList().get(2)
								.getItemList().get(j).getContent());
						break;
					}
				}

				textview4.setText(mQuestionEntityList.get(i)
						.getQuestionItemPertyList().get(3).getEx_information());

				for (int j = 0; j < mQuestionEntityList.get(i)
						.getQuestionItemPertyList().get(3).getItemList().size(); j++) {
					switch (j) {
					case 0:
						l4_textview1.setText(mQuestionEntityList.get(i)
								.getQuestionItemPertyList().get(3)
								.getItemList().get(j).getContent());
						break;
					case 1:
						l4_textview2.setText(mQuestionEntityList.get(i)
								.getQuestionItemPertyList().get(3)
								.getItemList().get(j).getContent());
						break;
					case 2:
						l4_textview3.setVisibility(View.VISIBLE);
						l4_textview3.setText(mQuestionEntityList.get(i)
								.getQuestionItemPertyList().get(3)
								.getItemList().get(j).getContent());
						break;
					case 3:
						l4_textview4.setVisibility(View.VISIBLE);
						l4_textview4.setText(mQuestionEntityList.get(i)
								.getQuestionItemPertyList().get(3)
								.getItemList().get(j).getContent());
						break;
					}
				}

				textview5.setText(mQuestionEntityList.get(i)
						.getQuestionItemPertyList().get(4).getEx_information());
				textview5.setVisibility(View.VISIBLE);
				linear5.setVisibility(View.VISIBLE);

				for (int j = 0; j < mQuestionEntityList.get(i)
						.getQuestionItemPertyList().get(4).getItemList().size(); j++) {
					switch (j) {
					case 0:
						l5_textview1.setText(mQuestionEntityList.get(i)
								.getQuestionItemPertyList().get(4)
								.getItemList().get(j).getContent());
						break;
					case 1:
						l5_textview2.setText(mQuestionEntityList.get(i)
								.getQuestionItemPertyList().get(4)
								.getItemList().get(j).getContent());
						break;
					case 2:
						l5_textview3.setVisibility(View.VISIBLE);
						l5_textview3.setText(mQuestionEntityList.get(i)
								.getQuestionItemPertyList().get(4)
								.getItemList().get(j).getContent());
						break;
					case 3:
						l5_textview4.setVisibility(View.VISIBLE);
						l5_textview4.setText(mQuestionEntityList.get(i)
								.getQuestionItemPertyList().get(4)
								.getItemList().get(j).getContent());
						break;
					}
				}

				textview6.setText(mQuestionEntityList.get(i)
						.getQuestionItemPertyList().get(5).getEx_information());
				textview6.setVisibility(View.VISIBLE);
				linear6.setVisibility(View.VISIBLE);

				for (int j = 0; j < mQuestionEntityList.get(i)
						.getQuestionItemPertyList().get(5).getItemList().size(); j++) {
					switch (j) {
					case 0:
						l6_textview1.setText(mQuestionEntityList.get(i)
								.getQuestionItemPertyList().get(5)
								.getItemList().get(j).getContent());
						break;
					case 1:
						l6_textview2.setText(mQuestionEntityList.get(i)
								.getQuestionItemPertyList().get(5)
								.getItemList().get(j).getContent());
						break;
					case 2:
						l6_textview3.setVisibility(View.VISIBLE);
						l6_textview3.setText(mQuestionEntityList.get(i)
								.getQuestionItemPertyList().get(5)
								.getItemList().get(j).getContent());
						break;
					case 3:
						l6_textview4.setVisibility(View.VISIBLE);
						l6_textview4.setText(mQuestionEntityList.get(i)
								.getQuestionItemPertyList().get(5)
								.getItemList().get(j).getContent());
						break;
					}
				}
				break;
			// Reached only for more than six rows, because a count of 0 never enters the switch.
			default:
				textview1.setText(mQuestionEntityList.get(i)
						.getQuestionItemPertyList().get(0).getEx_information());

				for (int j = 0; j < mQuestionEntityList.get(i)
						.getQuestionItemPertyList().get(0).getItemList().size(); j++) {
					switch (j) {
					case 0:
						l1_textview1.setText(mQuestionEntityList.get(i)
								.getQuestionItemPertyList().get(0)
								.getItemList().get(j).getContent());
						break;
					case 1:
						l1_textview2.setText(mQuestionEntityList.get(i)
								.getQuestionItemPertyList().get(0)
								.getItemList().get(j).getContent());
						break;
					case 2:
						l1_textview3.setVisibility(View.VISIBLE);
						l1_textview3.setText(mQuestionEntityList.get(i)
								.getQuestionItemPertyList().get(0)
								.getItemList().get(j).getContent());
						break;
					case 3:
						l1_textview4.setVisibility(View.VISIBLE);
						l1_textview4.setText(mQuestionEntityList.get(i)
								.getQuestionItemPertyList().get(0)
								.getItemList().get(j).getContent());
						break;
					}
				}
				textview2.setText(mQuestionEntityList.get(i)
						.getQuestionItemPertyList().get(1).getEx_information());

				for (int j = 0; j < mQuestionEntityList.get(i)
						.getQuestionItemPertyList().get(1).getItemList().size(); j++) {
					switch (j) {
					case 0:
						l2_textview1.setText(mQuestionEntityList.get(i)
								.getQuestionItemPertyList().get(1)
								.getItemList().get(j).getContent());
						break;
					case 1:
						l2_textview2.setText(mQuestionEntityList.get(i)
								.getQuestionItemPertyList().get(1)
								.getItemList().get(j).getContent());
						break;
					case 2:
						l2_textview3.setVisibility(View.VISIBLE);
						l2_textview3.setText(mQuestionEntityList.get(i)
								.getQuestionItemPertyList().get(1)
								.getItemList().get(j).getContent());
						break;
					case 3:
						l2_textview4.setVisibility(View.VISIBLE);
						l2_textview4.setText(mQuestionEntityList.get(i)
								.getQuestionItemPertyList().get(1)
								.getItemList().get(j).getContent());
						break;
					}
				}

				textview3.setText(mQuestionEntityList.get(i)
						.getQuestionItemPertyList().get(2).getEx_information());

				for (int j = 0; j < mQuestionEntityList.get(i)
						.getQuestionItemPertyList().get(2).getItemList().size(); j++) {
					switch (j) {
					case 0:
						l3_textview1.setText(mQuestionEntityList.get(i)
								.getQuestionItemPertyList().get(2)
								.getItemList().get(j).getContent());
						break;
					case 1:
						l3_textview2.setText(mQuestionEntityList.get(i)
								.getQuestionItemPertyList().get(2)
								.getItemList().get(j).getContent());
						break;
					case 2:
						l3_textview3.setVisibility(View.VISIBLE);
						l3_textview3.setText(mQuestionEntityList.get(i)
								.getQuestionItemPertyList().get(2)
								.getItemList().get(j).getContent());
						break;
					case 3:
						l3_textview4.setVisibility(View.VISIBLE);
						l3_textview4.setText(mQuestionEntityList.get(i)
								.getQuestionItemPertyList().get(2)
								.getItemList().get(j).getContent());
						break;
					}
				}

				textview4.setText(mQuestionEntityList.get(i)
						.getQuestionItemPertyList().get(3).getEx_information());

				for (int j = 0; j < mQuestionEntityList.get(i)
						.getQuestionItemPertyList().get(3).getItemList().size(); j++) {
					switch (j) {
					case 0:
						l4_textview1.setText(mQuestionEntityList.get(i)
								.getQuestionItemPertyList().get(3)
								.getItemList().get(j).getContent());
						break;
					case 1:
						l4_textview2.setText(mQuestionEntityList.get(i)
								.getQuestionItemPertyList().get(3)
								.getItemList().get(j).getContent());
						break;
					case 2:
						l4_textview3.setVisibility(View.VISIBLE);
						l4_textview3.setText(mQuestionEntityList.get(i)
								.getQuestionItemPertyList().get(3)
								.getItemList().get(j).getContent());
						break;
					case 3:
						l4_textview4.setVisibility(View.VISIBLE);
						l4_textview4.setText(mQuestionEntityList.get(i)
								.getQuestionItemPertyList().get(3)
								.getItemList().get(j).getContent());
						break;
					}
				}

				textview5.setText(mQuestionEntityList.get(i)
						.getQuestionItemPertyList().get(4).getEx_information());
				textview5.setVisibility(View.VISIBLE);
				linear5.setVisibility(View.VISIBLE);

				for (int j = 0; j < mQuestionEntityList.get(i)
						.getQuestionItemPertyList().get(4).getItemList().size(); j++) {
					switch (j) {
					case 0:
						l5_textview1.setText(mQuestionEntityList.get(i)
								.getQuestionItemPertyList().get(4)
								.getItemList().get(j).getContent());
						break;
					case 1:
						l5_textview2.setText(mQuestionEntityList.get(i)
								.getQuestionItemPertyList().get(4)
								.getItemList().get(j).getContent());
						break;
					case 2:
						l5_textview3.setVisibility(View.VISIBLE);
						l5_textview3.setText(mQuestionEntityList.get(i)
								.getQuestionItemPertyList().get(4)
								.getItemList().get(j).getContent());
						break;
					case 3:
						l5_textview4.setVisibility(View.VISIBLE);
						l5_textview4.setText(mQuestionEntityList.get(i)
								.getQuestionItemPertyList().get(4)
								.getItemList().get(j).getContent());
						break;
					}
				}

				textview6.setText(mQuestionEntityList.get(i)
						.getQuestionItemPertyList().get(5).getEx_information());
				textview6.setVisibility(View.VISIBLE);
				linear6.setVisibility(View.VISIBLE);

				for (int j = 0; j < mQuestionEntityList.get(i)
						.getQuestionItemPertyList().get(5).getItemList().size(); j++) {
					switch (j) {
					case 0:
						l6_textview1.setText(mQuestionEntityList.get(i)
								.getQuestionItemPertyList().get(5)
								.getItemList().get(j).getContent());
						break;
					case 1:
						l6_textview2.setText(mQuestionEntityList.get(i)
								.getQuestionItemPertyList().get(5)
								.getItemList().get(j).getContent());
						break;
					case 2:
						l6_textview3.setVisibility(View.VISIBLE);
						l6_textview3.setText(mQuestionEntityList.get(i)
								.getQuestionItemPertyList().get(5)
								.getItemList().get(j).getContent());
						break;
					case 3:
						l6_textview4.setVisibility(View.VISIBLE);
						l6_textview4.setText(mQuestionEntityList.get(i)
								.getQuestionItemPertyList().get(5)
								.getItemList().get(j).getContent());
						break;
					}
				}
				break;

			}

		}

		// The icons come from mListViews.get(i), which is this page only while every earlier
		// question had a handled type.
		ImageView result_iv1 = (ImageView) mListViews.get(i).findViewById(
				R.id.result_iv1);
		ImageView result_iv2 = (ImageView) mListViews.get(i).findViewById(
				R.id.result_iv2);
		ImageView result_iv3 = (ImageView) mListViews.get(i).findViewById(
				R.id.result_iv3);
		ImageView result_iv4 = (ImageView) mListViews.get(i).findViewById(
				R.id.result_iv4);
		ImageView result_iv5 = (ImageView) mListViews.get(i).findViewById(
				R.id.result_iv5);
		ImageView result_iv6 = (ImageView) mListViews.get(i).findViewById(
				R.id.result_iv6);
		TextView right_tv = (TextView) mListViews.get(i).findViewById(
				R.id.right_tv);
		// Trimmed before comparing, so " C A" from the loops becomes "C A" and matches a right
		// answer of "C A" or " C A ". Letter order counts: "A C" does not match "C A".
		checkString = checkString.trim();
		myresult_tv.setText(checkString);
		if (checkString.equals(mQuestionEntityList.get(i).getRight_question()
				.trim())) {
			// The flag is only ever set to true by the grading, so a flag that arrived true in the
			// Intent stays true whatever the comparison finds.
			mQuestionEntityList.get(i).setIs_right_question(true);
			// Only the icon at this question's own position, on this page, is set, to right_press
			// or error_press. Questions after the sixth set no icon here.
			switch (i) {
			case 0:
				result_iv1.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.result_right_press));
				break;
			case 1:
				result_iv2.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.result_right_press));
				break;
			case 2:
				result_iv3.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.result_right_press));
				break;
			case 3:
				result_iv4.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.result_right_press));
				break;
			case 4:
				result_iv5.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.result_right_press));
				break;
			case 5:
				result_iv6.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.result_right_press));
				break;
			}

		} else {
			switch (i) {
			case 0:
				result_iv1.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.result_error_press));
				break;
			case 1:
				result_iv2.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.result_error_press));
				break;
			case 2:
				result_iv3.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.result_error_press));
				break;
			case 3:
				result_iv4.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.result_error_press));
				break;
			case 4:
				result_iv5.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.result_error_press));
				break;
			case 5:
				result_iv6.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.result_error_press));
				break;
			}
		}
		// Shows the stored right answer as given, without trimming.
		right_tv.setText(mQuestionEntityList.get(i).getRight_question());
	}

	// 初始化251类型题
	private void initLayout4(View layout4, int i) {
		// Fills a type-251 ordering page: progress, prompt, a list of items shown through
		// DragListAdapter, the explanation panel, and the grading for this question.
		TextView textView_progress1 = (TextView) layout4
				.findViewById(R.id.textView_progress1);
		TextView textView_progress2 = (TextView) layout4
				.findViewById(R.id.textView_progress2);
		textView_progress1.setText((i + 1) + "");
		textView_progress2.setText("/" + mQuestionEntityList.size());

		TextView textView3 = (TextView) layout4.findViewById(R.id.textView3);
		textView3.setText(mQuestionEntityList.get(i).getContent());

		// The list shows getQuestionItemInformationList. onClick later reads the possibly
		// reordered list back from this view and stores it as the question's answer list.
		ListView dragView = (ListView) layout4.findViewById(R.id.dragView);
		DragListAdapter adapter = new DragListAdapter(QuestionDetailResultActivity.this,
				mQuestionEntityList.get(i).getQuestionItemInformationList());
		dragView.setAdapter(adapter);

		ImageView result_iv1 = (ImageView) mListViews.get(i).findViewById(
				R.id.result_iv1);
		ImageView result_iv2 = (ImageView) mListViews.get(i).findViewById(
				R.id.result_iv2);
		ImageView result_iv3 = (ImageView) mListViews.get(i).findViewById(
				R.id.result_iv3);
		ImageView result_iv4 = (ImageView) mListViews.get(i).findViewById(
				R.id.result_iv4);
		ImageView result_iv5 = (ImageView) mListViews.get(i).findViewById(
				R.id.result_iv5);
		ImageView result_iv6 = (ImageView) mListViews.get(i).findViewById(
				R.id.result_iv6);
		TextView right_tv = (TextView) mListViews.get(i).findViewById(
				R.id.right_tv);
		TextView myresult_tv = (TextView) mListViews.get(i).findViewById(
				R.id.myresult_tv);

		String checkString = "";
		TextView right_content = (TextView) layout4
				.findViewById(R.id.right_content);
		right_content.setText(Html.fromHtml(mQuestionEntityList.get(i)
				.getResult_parsing()));

		RelativeLayout open_answer_layout1 = (RelativeLayout) layout4
				.findViewById(R.id.open_answer_layout1);
		final RelativeLayout open_answer_layout2 = (RelativeLayout) layout4
				.findViewById(R.id.open_answer_layout2);
		open_answer_layout2.setVisibility(View.GONE);
		final ImageButton open_answer_ib = (ImageButton) layout4
				.findViewById(R.id.open_answer_ib);
		final TextView open_answer_tv = (TextView) layout4
				.findViewById(R.id.open_answer_tv);
		// Same per-page toggle as on the other page types, bound to this page's own panel, icon
		// and label.
		open_answer_layout1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (open_answer_layout2.getVisibility() == View.VISIBLE) {
					is_open_answer = false;
					open_answer_ib.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.open_answer));
					open_answer_tv.setTextColor(getResources().getColor(
							R.color.color_c3));
					open_answer_tv.setText("答案解析");
					open_answer_layout2.setVisibility(View.GONE);
				} else {
					is_open_answer = true;
					open_answer_ib.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.open_answer_pressed));
					open_answer_tv.setTextColor(getResources().getColor(
							R.color.color_c5));
					open_answer_tv.setText("收起解析");
					open_answer_layout2.setVisibility(View.VISIBLE);
				}
			}
		});

		// When the entity already has an answer list, its order gives the user's answer; otherwise
		// the question's own item order is used. Either way each entry adds a space and its
		// sequence name, so names A, C, B give " A C B".
		if (mQuestionEntityList.get(i).getAnswerInformationList() != null) {
			if (mQuestionEntityList.get(i).getAnswerInformationList().size() > 0) {

				for (int j = 0; j < mQuestionEntityList.get(i)
						.getAnswerInformationList().size(); j++) {
					checkString = checkString
							+ " "
							+ mQuestionEntityList.get(i)
									.getAnswerInformationList().get(j)
									.getSequence_name();
				}

			}
		} else {
			if (mQuestionEntityList.get(i).getQuestionItemInformationList()
					.size() > 0) {

				for (int j = 0; j < mQuestionEntityList.get(i)
						.getQuestionItemInformationList().size(); j++) {
					checkString = checkString
							+ " "
							+ mQuestionEntityList.get(i)
									.getQuestionItemInformationList().get(j)
									.getSequence_name();
				}

			}
		}

		// The string keeps its leading space and is compared with getRight_question exactly, with
		// neither side trimmed.
		myresult_tv.setText(checkString);

		if (checkString.equals(mQuestionEntityList.get(i).getRight_question())) {
			mQuestionEntityList.get(i).setIs_right_question(true);
			switch (i) {
			case 0:
				result_iv1.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.result_right_press));
				break;
			case 1:
				result_iv2.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.result_right_press));
				break;
			case 2:
				result_iv3.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.result_right_press));
				break;
			case 3:
				result_iv4.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.result_right_press));
				break;
			case 4:
				result_iv5.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.result_right_press));
				break;
			case 5:
				result_iv6.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.result_right_press));
				break;
			}

		} else {
			switch (i) {
			case 0:
				result_iv1.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.result_error_press));
				break;
			case 1:
				result_iv2.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.result_error_press));
				break;
			case 2:
				result_iv3.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.result_error_press));
				break;
			case 3:
				result_iv4.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.result_error_press));
				break;
			case 4:
				result_iv5.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.result_error_press));
				break;
			case 5:
				result_iv6.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.result_error_press));
				break;
			}
		}

		// Shows the right answer beside the user's order for comparison, as stored.
		right_tv.setText(mQuestionEntityList.get(i).getRight_question());

	}

	private void initLayout1(View layout1, int i) {

		// Fills a type-101 single-choice page, checks the radio button of the user's first answer
		// and grades it. Options are read at indices 0 to 3 without a size check, so the question
		// must have at least four.
		TextView textView_progress1 = (TextView) layout1
				.findViewById(R.id.textView_progress1);
		TextView textView_progress2 = (TextView) layout1
				.findViewById(R.id.textView_progress2);
		textView_progress1.setText((i + 1) + "");
		textView_progress2.setText("/" + mQuestionEntityList.size());

		TextView textView3 = (TextView) layout1.findViewById(R.id.textView3);
		textView3.setText(mQuestionEntityList.get(i).getContent());
		RadioGroup group = (RadioGroup) layout1.findViewById(R.id.genderGroup);

		RadioButton radioButton1 = (RadioButton) layout1
				.findViewById(R.id.radioButton1);
		RadioButton radioButton2 = (RadioButton) layout1
				.findViewById(R.id.radioButton2);
		RadioButton radioButton3 = (RadioButton) layout1
				.findViewById(R.id.radioButton3);
		RadioButton radioButton4 = (RadioButton) layout1
				.findViewById(R.id.radioButton4);

		TextView radioTextview1_content = (TextView) layout1
				.findViewById(R.id.radioTextview1_content);
		TextView radioTextview2_content = (TextView) layout1
				.findViewById(R.id.radioTextview2_content);
		TextView radioTextview3_content = (TextView) layout1
				.findViewById(R.id.radioTextview3_content);
		TextView radioTextview4_content = (TextView) layout1
				.findViewById(R.id.radioTextview4_content);

		ArrayList<QuestionItemSingle> iList = mQuestionEntityList.get(i)
				.getQuestionItemSingleList();

		radioTextview1_content.setText(iList.get(0).getContent());
		radioTextview2_content.setText(iList.get(1).getContent());
		radioTextview3_content.setText(iList.get(2).getContent());
		radioTextview4_content.setText(iList.get(3).getContent());

		ImageView result_iv1 = (ImageView) mListViews.get(i).findViewById(
				R.id.result_iv1);
		ImageView result_iv2 = (ImageView) mListViews.get(i).findViewById(
				R.id.result_iv2);
		ImageView result_iv3 = (ImageView) mListViews.get(i).findViewById(
				R.id.result_iv3);
		ImageView result_iv4 = (ImageView) mListViews.get(i).findViewById(
				R.id.result_iv4);
		ImageView result_iv5 = (ImageView) mListViews.get(i).findViewById(
				R.id.result_iv5);
		ImageView result_iv6 = (ImageView) mListViews.get(i).findViewById(
				R.id.result_iv6);
		TextView right_tv = (TextView) mListViews.get(i).findViewById(
				R.id.right_tv);
		TextView myresult_tv = (TextView) mListViews.get(i).findViewById(
				R.id.myresult_tv);

		TextView right_content = (TextView) layout1
				.findViewById(R.id.right_content);
		right_content.setText(Html.fromHtml(mQuestionEntityList.get(i)
				.getResult_parsing()));
		RelativeLayout open_answer_layout1 = (RelativeLayout) layout1
				.findViewById(R.id.open_answer_layout1);
		final RelativeLayout open_answer_layout2 = (RelativeLayout) layout1
				.findViewById(R.id.open_answer_layout2);
		open_answer_layout2.setVisibility(View.GONE);
		final ImageButton open_answer_ib = (ImageButton) layout1
				.findViewById(R.id.open_answer_ib);
		final TextView open_answer_tv = (TextView) layout1
				.findViewById(R.id.open_answer_tv);
		// Same per-page toggle as on the other page types, bound to this page's own panel, icon
		// and label.
		open_answer_layout1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (open_answer_layout2.getVisibility() == View.VISIBLE) {
					is_open_answer = false;
					open_answer_ib.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.open_answer));
					open_answer_tv.setTextColor(getResources().getColor(
							R.color.color_c3));
					open_answer_tv.setText("答案解析");
					open_answer_layout2.setVisibility(View.GONE);
				} else {
					is_open_answer = true;
					open_answer_ib.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.open_answer_pressed));
					open_answer_tv.setTextColor(getResources().getColor(
							R.color.color_c5));
					open_answer_tv.setText("收起解析");
					open_answer_layout2.setVisibility(View.VISIBLE);
				}
			}
		});

		// Only the first answer is used. Its sequence name is tested for A, then B, C and D in
		// turn, so a name containing two letters checks the earlier one.
		if (mQuestionEntityList.get(i).getAnswerList().size() > 0) {
			if (mQuestionEntityList.get(i).getAnswerList().get(0)
					.getSequence_name().contains("A")) {
				radioButton1.setChecked(true);
			} else if (mQuestionEntityList.get(i).getAnswerList().get(0)
					.getSequence_name().contains("B")) {
				radioButton2.setChecked(true);
			} else if (mQuestionEntityList.get(i).getAnswerList().get(0)
					.getSequence_name().contains("C")) {
				radioButton3.setChecked(true);
			} else if (mQuestionEntityList.get(i).getAnswerList().get(0)
					.getSequence_name().contains("D")) {
				radioButton4.setChecked(true);
			}

			myresult_tv.setText(mQuestionEntityList.get(i).getAnswerList()
					.get(0).getSequence_name());

			// Right only when the sequence name equals the trimmed right answer exactly. The name
			// itself is not trimmed, so "A" matches " A" but " A" does not match "A".
			if (mQuestionEntityList.get(i).getAnswerList().get(0)
					.getSequence_name()
					.equals(mQuestionEntityList.get(i).getRight_question()
							.trim())) {
				mQuestionEntityList.get(i).setIs_right_question(true);
				switch (i) {
				case 0:
					result_iv1.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.result_right_press));
					break;
				case 1:
					result_iv2.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.result_right_press));
					break;
				case 2:
					result_iv3.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.result_right_press));
					break;
				case 3:
					result_iv4.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.result_right_press));
					break;
				case 4:
					result_iv5.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.result_right_press));
					break;
				case 5:
					result_iv6.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.result_right_press));
					break;
				}
			} else {
				switch (i) {
				case 0:
					result_iv1.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.result_error_press));
					break;
				case 1:
					result_iv2.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.result_error_press));
					break;
				case 2:
					result_iv3.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.result_error_press));
					break;
				case 3:
					result_iv4.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.result_error_press));
					break;
				case 4:
					result_iv5.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.result_error_press));
					break;
				case 5:
					result_iv6.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.result_error_press));
					break;
				}
			}
		} else {
			// No answer at all counts as wrong: the icon at this question's position gets
			// error_press and is_right_question is left as it was.
			switch (i) {
			case 0:
				result_iv1.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.result_error_press));
				break;
			case 1:
				result_iv2.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.result_error_press));
				break;
			case 2:
				result_iv3.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.result_error_press));
				break;
			case 3:
				result_iv4.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.result_error_press));
				break;
			case 4:
				result_iv5.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.result_error_press));
				break;
			case 5:
				result_iv6.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.result_error_press));
				break;
			}
		}
		// Shows the stored right answer, untrimmed, whether or not the user answered.
		right_tv.setText(mQuestionEntityList.get(i).getRight_question());
	}

	private void initLayout2(View layout2, int i) {

		// Fills a type-211 multiple-choice page with four or five options, ticks every option
		// whose letter appears in the user's answers, and grades the whole set.
		TextView textView_progress1 = (TextView) layout2
				.findViewById(R.id.textView_progress1);
		TextView textView_progress2 = (TextView) layout2
				.findViewById(R.id.textView_progress2);
		textView_progress1.setText((i + 1) + "");
		textView_progress2.setText("/" + mQuestionEntityList.size());

		TextView textView3 = (TextView) layout2.findViewById(R.id.textView3);
		textView3.setText(mQuestionEntityList.get(i).getContent());

		CheckBox checkBox1 = (CheckBox) layout2.findViewById(R.id.checkBox1);
		CheckBox checkBox2 = (CheckBox) layout2.findViewById(R.id.checkBox2);
		CheckBox checkBox3 = (CheckBox) layout2.findViewById(R.id.checkBox3);
		CheckBox checkBox4 = (CheckBox) layout2.findViewById(R.id.checkBox4);
		CheckBox checkBox5 = (CheckBox) layout2.findViewById(R.id.checkBox5);
		TextView checkBoxTextview1_content = (TextView) layout2
				.findViewById(R.id.checkBoxTextview1_content);
		TextView checkBoxTextview2_content = (TextView) layout2
				.findViewById(R.id.checkBoxTextview2_content);
		TextView checkBoxTextview3_content = (TextView) layout2
				.findViewById(R.id.checkBoxTextview3_content);
		TextView checkBoxTextview4_content = (TextView) layout2
				.findViewById(R.id.checkBoxTextview4_content);
		TextView checkBoxTextview5_content = (TextView) layout2
				.findViewById(R.id.checkBoxTextview5_content);
		ImageView result_iv1 = (ImageView) mListViews.get(i).findViewById(
				R.id.result_iv1);
		ImageView result_iv2 = (ImageView) mListViews.get(i).findViewById(
				R.id.result_iv2);
		ImageView result_iv3 = (ImageView) mListViews.get(i).findViewById(
				R.id.result_iv3);
		ImageView result_iv4 = (ImageView) mListViews.get(i).findViewById(
				R.id.result_iv4);
		ImageView result_iv5 = (ImageView) mListViews.get(i).findViewById(
				R.id.result_iv5);
		ImageView result_iv6 = (ImageView) mListViews.get(i).findViewById(
				R.id.result_iv6);
		TextView right_tv = (TextView) mListViews.get(i).findViewById(
				R.id.right_tv);
		TextView myresult_tv = (TextView) mListViews.get(i).findViewById(
				R.id.myresult_tv);

		TextView right_content = (TextView) layout2
				.findViewById(R.id.right_content);
		right_content.setText(Html.fromHtml(mQuestionEntityList.get(i)
				.getResult_parsing()));
		RelativeLayout open_answer_layout1 = (RelativeLayout) layout2
				.findViewById(R.id.open_answer_layout1);
		final RelativeLayout open_answer_layout2 = (RelativeLayout) layout2
				.findViewById(R.id.open_answer_layout2);
		open_answer_layout2.setVisibility(View.GONE);
		final ImageButton open_answer_ib = (ImageButton) layout2
				.findViewById(R.id.open_answer_ib);
		final TextView open_answer_tv = (TextView) layout2
				.findViewById(R.id.open_answer_tv);
		// Same per-page toggle as on the other page types, bound to this page's own panel, icon
		// and label.
		open_answer_layout1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (open_answer_layout2.getVisibility() == View.VISIBLE) {
					is_open_answer = false;
					open_answer_ib.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.open_answer));
					open_answer_tv.setTextColor(getResources().getColor(
							R.color.color_c3));
					open_answer_tv.setText("答案解析");
					open_answer_layout2.setVisibility(View.GONE);
				} else {
					is_open_answer = true;
					open_answer_ib.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.open_answer_pressed));
					open_answer_tv.setTextColor(getResources().getColor(
							R.color.color_c5));
					open_answer_tv.setText("收起解析");
					open_answer_layout2.setVisibility(View.VISIBLE);
				}
			}
		});

		ArrayList<QuestionItemSingle> itemList = mQuestionEntityList.get(i)
				.getQuestionItemSingleList();
		// Exactly five items shows the fifth row; any other count fills four rows from indices 0
		// to 3, so at least four items are needed.
		if (itemList.size() == 5) {
			LinearLayout linear5 = (LinearLayout) layout2
					.findViewById(R.id.linear5);
			linear5.setVisibility(View.VISIBLE);
			checkBoxTextview1_content.setText(itemList.get(0).getContent());
			checkBoxTextview2_content.setText(itemList.get(1).getContent());
			checkBoxTextview3_content.setText(itemList.get(2).getContent());
			checkBoxTextview4_content.setText(itemList.get(3).getContent());
			checkBoxTextview5_content.setText(itemList.get(4).getContent());
		} else {
			checkBoxTextview1_content.setText(itemList.get(0).getContent());
			checkBoxTextview2_content.setText(itemList.get(1).getContent());
			checkBoxTextview3_content.setText(itemList.get(2).getContent());
			checkBoxTextview4_content.setText(itemList.get(3).getContent());
		}
		// Joins the sequence names of all answers with a leading space each, so A and C give " A
		// C"; an empty answer list leaves it empty.
		String checkStr = "";
		for (int j = 0; j < mQuestionEntityList.get(i).getAnswerList().size(); j++) {
			checkStr = checkStr
					+ " "
					+ mQuestionEntityList.get(i).getAnswerList().get(j)
							.getSequence_name();
		}

		myresult_tv.setText(checkStr);

		// Each box is ticked when its letter appears anywhere in the joined string, so the order
		// of answers does not matter for the ticks.
		if (checkStr.contains("A")) {
			checkBox1.setChecked(true);
		}

		if (checkStr.contains("B")) {
			checkBox2.setChecked(true);
		}

		if (checkStr.contains("C")) {
			checkBox3.setChecked(true);
		}

		if (checkStr.contains("D")) {
			checkBox4.setChecked(true);
		}

		if (checkStr.contains("E")) {
			checkBox5.setChecked(true);
		}

		// Right when the trimmed lengths match and StringUtil.compareString accepts the pair. For
		// " A C", trimmed to "A C" of length 3, against a right answer "A C" of length 3, the
		// length test passes and the decision rests with compareString.
		if (checkStr.trim().length() == mQuestionEntityList.get(i)
				.getRight_question().trim().length()
				&& StringUtil.compareString(checkStr, mQuestionEntityList.get(i)
						.getRight_question())) {
			mQuestionEntityList.get(i).setIs_right_question(true);
			switch (i) {
			case 0:
				result_iv1.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.result_right_press));
				break;
			case 1:
				result_iv2.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.result_right_press));
				break;
			case 2:
				result_iv3.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.result_right_press));
				break;
			case 3:
				result_iv4.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.result_right_press));
				break;
			case 4:
				result_iv5.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.result_right_press));
				break;
			case 5:
				result_iv6.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.result_right_press));
				break;
			}
		} else {
			switch (i) {
			case 0:
				result_iv1.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.result_error_press));
				break;
			case 1:
				result_iv2.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.result_error_press));
				break;
			case 2:
				result_iv3.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.result_error_press));
				break;
			case 3:
				result_iv4.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.result_error_press));
				break;
			case 4:
				result_iv5.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.result_error_press));
				break;
			case 5:
				result_iv6.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.result_error_press));
				break;
			}
		}

		// Shows the stored right answer next to the user's joined letters.
		right_tv.setText(mQuestionEntityList.get(i).getRight_question());
	}

	/**
	 * Serves the prebuilt pages in mListViews. It never inflates or binds anything, so getCount is
	 * the list size and each page object is its own view. It overrides the older View-based
	 * callbacks of PagerAdapter.
	 */
	private class MyPagerAdapter extends PagerAdapter {

		/**
		 * Detaches the page view but keeps it in mListViews, so instantiateItem can attach the
		 * same view, with its checked state, when the user comes back.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(mListViews.get(position));

			Log.d("k", "destroyItem");
		}

		@Override
		public void finishUpdate(View container) {
			Log.d("k", "finishUpdate");
		}

		@Override
		public int getCount() {
			Log.d("k", "getCount");
			return mListViews.size();
		}

		/**
		 * Attaches the prebuilt view and returns the view itself as the key that isViewFromObject
		 * later matches.
		 */
		@Override
		public Object instantiateItem(View container, int position) {
			Log.d("k", "instantiateItem");
			((ViewPager) container).addView(mListViews.get(position), 0);
			return mListViews.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			Log.d("k", "isViewFromObject");
			// Identity check, which works because instantiateItem returns the page view itself as
			// its key.
			return view == object;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
			Log.d("k", "restoreState");
		}

		/**
		 * Returning null saves no adapter state; the pages come from the Intent again when the
		 * activity is created anew.
		 */
		@Override
		public Parcelable saveState() {
			Log.d("k", "saveState");
			return null;
		}

		@Override
		public void startUpdate(View container) {
			Log.d("k", "startUpdate");
		}
	}

	/**
	 * Repaints the icon row on the given page from the is_right_question flags. The icon at the
	 * page's own position gets result_right_press and other right questions get
	 * result_right_normal. Wrong questions are not touched, so they keep what initLayout or the
	 * layout gave them. Entries 0 to 4 are read without a size check.
	 */
	private void showResultIcons(int item) {
		ImageView result_iv1 = (ImageView) mListViews.get(item).findViewById(
				R.id.result_iv1);
		ImageView result_iv2 = (ImageView) mListViews.get(item).findViewById(
				R.id.result_iv2);
		ImageView result_iv3 = (ImageView) mListViews.get(item).findViewById(
				R.id.result_iv3);
		ImageView result_iv4 = (ImageView) mListViews.get(item).findViewById(
				R.id.result_iv4);
		ImageView result_iv5 = (ImageView) mListViews.get(item).findViewById(
				R.id.result_iv5);
		ImageView result_iv6 = (ImageView) mListViews.get(item).findViewById(
				R.id.result_iv6);

		// One case for each position from 0 to 5; a page at index 6 or later repaints nothing.
		switch (item) {
		case 0:
			if (mQuestionEntityList.get(0).isIs_right_question()) {
				result_iv1.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.result_right_press));
			}

			if (mQuestionEntityList.get(1).isIs_right_question()) {
				result_iv2.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.result_right_normal));
			}

			if (mQuestionEntityList.get(2).isIs_right_question()) {
				result_iv3.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.result_right_normal));
			}

			if (mQuestionEntityList.get(3).isIs_right_question()) {
				result_iv4.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.result_right_normal));
			}

			if (mQuestionEntityList.get(4).isIs_right_question()) {
				result_iv5.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.result_right_normal));
			}
			// The sixth icon is painted only when a sixth question exists; with exactly five
			// questions it is hidden.
			if (mQuestionEntityList.size() > 5) {
				if (mQuestionEntityList.get(5).isIs_right_question()) {
					result_iv6.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.result_right_normal));
				}
			} else {
				result_iv6.setVisibility(View.GONE);
			}
			break;
		case 1:
			if (mQuestionEntityList.get(0).isIs_right_question()) {
				result_iv1.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.result_right_normal));
			}

			if (mQuestionEntityList.get(1).isIs_right_question()) {
				result_iv2.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.result_right_press));
			}

			if (mQuestionEntityList.get(2).isIs_right_question()) {
				result_iv3.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.result_right_normal));
			}

			if (mQuestionEntityList.get(3).isIs_right_question()) {
				result_iv4.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.result_right_normal));
			}

			if (mQuestionEntityList.get(4).isIs_right_question()) {
				result_iv5.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.result_right_normal));
			}
			if (mQuestionEntityList.size() > 5) {
				if (mQuestionEntityList.get(5).isIs_right_question()) {
					result_iv6.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.result_right_normal));
				}
			} else {
				result_iv6.setVisibility(View.GONE);
			}
			break;
		case 2:
			if (mQuestionEntityList.get(0).isIs_right_question()) {
				result_iv1.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.result_right_normal));
			}

			if (mQuestionEntityList.get(1).isIs_right_question()) {
				result_iv2.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.result_right_normal));
			}

			if (mQuestionEntityList.get(2).isIs_right_question()) {
				result_iv3.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.result_right_press));
			}

			if (mQuestionEntityList.get(3).isIs_right_question()) {
				result_iv4.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.result_right_normal));
			}

			if (mQuestionEntityList.get(4).isIs_right_question()) {
				result_iv5.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.result_right_normal));
			}
			if (mQuestionEntityList.size() > 5) {
				if (mQuestionEntityList.get(5).isIs_right_question()) {
					result_iv6.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.result_right_normal));
				}
			} else {

				result_iv6.setVisibility(View.GONE);
			}
			break;
		case 3:
			if (mQuestionEntityList.get(0).isIs_right_question()) {
				result_iv1.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.result_right_normal));
			}

			if (mQuestionEntityList.get(1).isIs_right_question()) {
				result_iv2.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.result_right_normal));
			}

			if (mQuestionEntityList.get(2).isIs_right_question()) {
				result_iv3.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.result_right_normal));
			}

			if (mQuestionEntityList.get(3).isIs_right_question()) {
				result_iv4.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.result_right_press));
			}

			if (mQuestionEntityList.get(4).isIs_right_question()) {
				result_iv5.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.result_right_normal));
			}
			if (mQuestionEntityList.size() > 5) {
				if (mQuestionEntityList.get(5).isIs_right_question()) {
					result_iv6.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.result_right_normal));
				}
			} else {
				result_iv6.setVisibility(View.GONE);
			}
			break;
		case 4:
			if (mQuestionEntityList.get(0).isIs_right_question()) {
				result_iv1.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.result_right_normal));
			}

			if (mQuestionEntityList.get(1).isIs_right_question()) {
				result_iv2.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.result_right_normal));
			}

			if (mQuestionEntityList.get(2).isIs_right_question()) {
				result_iv3.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.result_right_normal));
			}

			if (mQuestionEntityList.get(3).isIs_right_question()) {
				result_iv4.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.result_right_normal));
			}

			if (mQuestionEntityList.get(4).isIs_right_question()) {
				result_iv5.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.result_right_press));
			}
			if (mQuestionEntityList.size() > 5) {
				if (mQuestionEntityList.get(5).isIs_right_question()) {
					result_iv6.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.result_right_normal));
				}
			} else {
				result_iv6.setVisibility(View.GONE);
			}
			break;
		case 5:
			if (mQuestionEntityList.get(0).isIs_right_question()) {
				result_iv1.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.result_right_normal));
			}

			if (mQuestionEntityList.get(1).isIs_right_question()) {
				result_iv2.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.result_right_normal));
			}

			if (mQuestionEntityList.get(2).isIs_right_question()) {
				result_iv3.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.result_right_normal));
			}

			if (mQuestionEntityList.get(3).isIs_right_question()) {
				result_iv4.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.result_right_normal));
			}

			if (mQuestionEntityList.get(4).isIs_right_question()) {
				result_iv5.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.result_right_normal));
			}
			if (mQuestionEntityList.size() > 5) {
				if (mQuestionEntityList.get(5).isIs_right_question()) {
					result_iv6.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.result_right_normal));
				}
			} else {
				result_iv6.setVisibility(View.GONE);
			}
			break;
		}
	}

	/**
	 * Handles the title-bar button and the Next/Submit button; controls on the pages have their
	 * own listeners.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_button:
			// Creates and shows a plain AlertDialog, then replaces its window content with
			// show_exit_dialog. setContentView comes after show() because AlertDialog installs its
			// own content when shown and would otherwise replace the custom layout.
			final android.app.AlertDialog dlg = new android.app.AlertDialog.Builder(
					QuestionDetailResultActivity.this).create();
			dlg.show();
			Window window = dlg.getWindow();
			// 设置窗口的内容页面
			window.setContentView(R.layout.show_exit_dialog);
			Button ok = (Button) window.findViewById(R.id.btn_ok);
			// Relabels the confirm button for this dialog only; the Back-key dialog keeps the
			// layout's label.
			ok.setText("精听此文");
			ok.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dlg.cancel();
					// Opens the listening screen with a fixed title and the same classification;
					// this handler does not finish the screen.
					ActivityJumpControl.getInstance(
							QuestionDetailResultActivity.this)
							.IntensiveListenActivity("文章精听",
									mSecondClassification);
				}
			});
			Button cancel = (Button) window.findViewById(R.id.btn_cancel);
			cancel.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dlg.dismiss();
					// Cancel both closes the dialog and finishes this screen.
					finish();
				}
			});
			break;
		case R.id.next_button:
			// On the last page the button acts as Submit and only closes the screen; the upload,
			// if any, was started in onCreate, so nothing is sent here.
			if (item + 1 == mListViews.size()) {
				next_button.setText("Submit");
				QuestionDetailResultActivity.this.finish();
			} else {
				// Before leaving a type-251 page, its current order is read back from the DragView
				// and stored as the answer list. This must come before setCurrentItem, because
				// onPageSelected then moves item on to the next page.
				if (mQuestionEntityList.get(item).getType().equals("251")) {
					DragView dragView = (DragView) mListViews.get(item)
							.findViewById(R.id.dragView);
					mQuestionEntityList.get(item).setAnswerInformationList(
							dragView.getList());
				}

				// Moving the pager fires onPageSelected, which updates item, the label, the icons
				// and the progress text.
				myViewPager.setCurrentItem(item + 1);
			}
			break;

		}
	}

	/**
	 * Declared after its first use in onCreate; field initializers run at construction, so this ""
	 * is replaced before anything reads it.
	 */
	private String exam_unique = "";//考试唯一标识

	/**
	 * Intercepts Back to show the same exit dialog as the title-bar button, except that confirming
	 * passes the screen title on instead of a fixed one.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			final android.app.AlertDialog dlg = new android.app.AlertDialog.Builder(
					QuestionDetailResultActivity.this).create();
			dlg.show();
			Window window = dlg.getWindow();
			// 设置窗口的内容页面
			window.setContentView(R.layout.show_exit_dialog);
			Button ok = (Button) window.findViewById(R.id.btn_ok);
			ok.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dlg.cancel();
					// Reads "secondTitle" from the saved Intent again and applies the same
					// underscore-to-hyphen change as the title bar.
					ActivityJumpControl.getInstance(
							QuestionDetailResultActivity.this)
							.IntensiveListenActivity(
									mIntent.getStringExtra("secondTitle")
											.replace("_", "-"),
									mSecondClassification);
				}
			});
			Button cancel = (Button) window.findViewById(R.id.btn_cancel);
			cancel.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dlg.dismiss();
					finish();
				}
			});
			break;
		}

		// Back only opens the exit dialog (or popup); leaving is the dialog's choice.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	/**
	 * Uploads the payload on a worker thread and records the attempt locally on the main thread
	 * afterwards. As a non-static inner class it reads uid, exam_unique and mQuestionEntityList
	 * straight from the activity.
	 */
	public class UploadQuestionResultTtsk extends
			AsyncTask<String, String, String> {

		String result_list = "";

		@Override
		protected String doInBackground(String... params) {
			UserBusiness login = new UserBusiness(
					QuestionDetailResultActivity.this);
			// Kept in a field because onPostExecute, which receives only the server reply, stores
			// the same payload locally.
			result_list = params[1];
			// Returns whatever UserBusiness.UploadQuestionResult returns; onPostExecute treats the
			// reply "1" as one case and anything else as the other.
			return login.UploadQuestionResult(params[0], params[1]);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Counts the questions the initLayout methods graded right, e.g. 4 of 6; both the
			// count and the set size are stored as text.
			int right_number = 0;
			for (int i = 0; i < mQuestionEntityList.size(); i++) {
				if (mQuestionEntityList.get(i).isIs_right_question()) {
					right_number++;
				}
			}

			// Reply "1": the local row gets the current time in milliseconds and the flag "1". The
			// date, the parent id of the first question, the payload, exam_unique and both counts
			// are stored in both branches.
			if (result.equals("1")) {
				UserDataBase userDataBase = new UserDataBase(
						QuestionDetailResultActivity.this);
				userDataBase
						.insertDoQuestionResultData(
								"" + uid,
								DateUtils.getNowDate1(),
								mQuestionEntityList.get(0).getParent(),
								result_list,
								System.currentTimeMillis() + "",
								"1",
								exam_unique,
								right_number + "",
								mQuestionEntityList.size() + "");
			} else {
				UserDataBase userDataBase = new UserDataBase(
						QuestionDetailResultActivity.this);
				// Any other reply stores an empty time string and the flag "0" with the same
				// payload, so the row still records the attempt.
				userDataBase.insertDoQuestionResultData("" + uid,
						DateUtils.getNowDate1(), mQuestionEntityList.get(0)
								.getParent(), result_list, "", "0",exam_unique,right_number+"",mQuestionEntityList.size()+"");
			}
		}
	}
}
