/*
 * Shows one tab page of a course-detail screen as a ListView whose first row is a blank header
 * placeholder, so the page content starts below a shared header. The page index and course id from
 * the fragment arguments choose the content: page 0 uses the inner SamAdapter with fixed
 * description text, page 1 fills a fixed per-course list of schedule strings for another adapter,
 * and page 2 loads course data through a background task. Scroll and touch events are forwarded to
 * the inherited mScrollTabHolder with the page index, and adjustScroll lets that holder line this
 * list up with the other pages. The fields are filled in onCreate, the view in onCreateView, and
 * the adapter and listeners are wired in onActivityCreated, so that order must hold.
 */
package com.pelsato.kaotuofu.myview;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.UserBusiness.UserBusiness;
import com.pelsato.kaotuofu.activity.LoCourseDetaisActivity1;
import com.pelsato.kaotuofu.adapter.Lo_course_detail_frag2Adapter;
import com.pelsato.kaotuofu.adapter.Lo_course_detail_frag3Adapter;
import com.pelsato.kaotuofu.entity.CourseDetailsEntity;
import com.pelsato.kaotuofu.utils.ShareUtils;

import java.util.ArrayList;

public class SampleListFragment extends ScrollTabHolderFragment {
	private static final String ARG_POSITION = "position";
	private static final String ARG_CID = "cid";

	/**
	 * Holds the list built in onCreateView; onActivityCreated, adjustScroll, the scroll and touch
	 * listeners and the task callback all use it afterwards.
	 */
	private ListView mListView;
	/**
	 * Page index from the arguments; 0, 1 and 2 each pick a different data source, and any other
	 * value leaves the list without an adapter.
	 */
	private int mPosition;
	/**
	 * Course id compared as a string against fixed values to pick text and backgrounds; it is also
	 * passed to the background request and to the page-2 adapter.
	 */
	private String mCid;
	/**
	 * Row data built in onCreate; only pages 0 and 1 hand it to an adapter.
	 */
	private ArrayList<String> mListItems;
	
	/**
	 * Set only when the page-2 request returns a non-null result.
	 */
	private CourseDetailsEntity mCourseDetailsEntity = null;

	/**
	 * Both values go into the arguments Bundle rather than fields, because the framework restores
	 * arguments when it re-creates the fragment; onCreate reads them back, so creating the
	 * fragment without this factory leaves getArguments() null.
	 */
	public static Fragment newInstance(int position, String cid) {
		SampleListFragment f = new SampleListFragment();
		Bundle b = new Bundle();
		b.putInt(ARG_POSITION, position);
		b.putString(ARG_CID, cid);
		f.setArguments(b);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mPosition = getArguments().getInt(ARG_POSITION);
		mCid = getArguments().getString(ARG_CID);

		mListItems = new ArrayList<String>();
		// Page 0 gets a single blank item, so SamAdapter draws its one description layout exactly
		// once.
		if (mPosition == 0) {
			mListItems.add(" ");
		} else if (mPosition == 1) {
			if ("44".equals(mCid)) {
				mListItems.add("直播互动：托福听力导学课");
				mListItems.add("知识点精讲：了解托福考试<br>" +
								"专项练习：精选真题练习   听力能力提高分解练习1");
				mListItems.add("知识点精讲：如何做精研（含精听）   如何做关键词听记<br>" +
								"专项练习：真题精研练习   关键词听记练习   听力能力提高分解练习2");
				mListItems.add("知识点精讲：如何高效记笔记<br>" +
								"专项练习：听力记笔记专项练习   听力能力提高分解练习3");
				mListItems.add("直播互动：直播课2");
				mListItems.add("知识点精讲：题型二及真题解析<br>" +
								"专项练习：听力真题精研练习   听力能力提高分解练习4");
				mListItems.add("知识点精讲：题型三及真题解析<br>" +
								"专项练习：听力真题精研练习   听力能力提高分解练习5");
				mListItems.add("直播互动：直播课3");
				mListItems.add("知识点精讲：题型五及真题解析<br>" +
								"专项练习：听力真题精研练习   听力能力提高分解练习6");
				mListItems.add("知识点精讲：题型六＋真题解析<br>" +
								"专项练习：听力真题精研练习   听力能力提高分解练习7");
				mListItems.add("专项练习：听力真题精研练习   听力能力提高分解练习8");
				mListItems.add("直播互动：直播课课4");
				mListItems.add("知识点精讲：如何听懂长难句<br>" +
								"专项练习：听力真题精研练习   听力能力提高分解练习9");
				mListItems.add("知识点精讲：TPO考点真题解析<br>" +
								"专项练习：听力真题精研练习   听力能力提高分解练习10");
				mListItems.add("直播互动：直播课5");
			} else if ("45".equals(mCid)) {
				mListItems.add("直播互动：托福口语导学课");
				mListItems.add("知识点精讲：Task1分类练习方法<br>" +
								"专项练习：影子跟读练习   TPO 1 综合写作听力   TPO 1 - 5 Task 1 在线练习录音");
				mListItems.add("知识点精讲：TPO 1 - 5 Task 1 串讲<br>" +
								"专项练习：TPO 1 - 5 Task 1 答案精修");
				mListItems.add("知识点精讲：Task 2 分类练习方法<br>" +
								"专项练习：TPO 6 - 10 Task 2 在线练习录音");
				mListItems.add("直播互动：Task 1，2练习精讲及在线demo");
				mListItems.add("知识点精讲：Task 3 题型讲解及即时demo<br>" +
								"专项练习：TPO 6 - 10 Task 2 答案精修  TPO3、4独立写作精读   TPO 3 - 5 Task 3 在线练习录音");
				mListItems.add("知识点精讲：Task 3 练习精讲<br>" +
								"专项练习：TPO 3 - 5 Task 3 答案精修");
				mListItems.add("直播互动：Task 4 题型讲解及课堂练习");
				mListItems.add("知识点精讲：Task 4 练习精讲<br>" +
								"专项练习：TPO 6-8 Task 4 在线练习录音   TPO 6-8 Task 4 答案精修");
				mListItems.add("知识点精讲：Task 5 题型讲解及即时demo<br>" +
								"专项练习：TPO 6-8 Task 5 在线练习录音");
				mListItems.add("直播互动：Task 5 练习精讲及课堂练习");
				mListItems.add("知识点精讲：Task 6 题型讲解及即时demo<br>" +
								"专项练习：TPO 6-8 精修  再练 TPO 3-5 练习   TPO 4-6 Task 6 在线练习录音");
				mListItems.add("知识点精讲：Task 6 练习精讲<br>" +
								"专项练习：TPO 4-6 Task 6 答案精修");
				mListItems.add("直播互动：口语考试长短期提分要诀及方案");
				mListItems.add("互动答疑互动答疑");
			} else if ("42".equals(mCid)) {
				mListItems.add("直播互动：托福阅读导学课");
				mListItems.add("知识点精讲：托福词汇问题  <br> 托福词根词缀问题专项练习：词根词缀练习");
				mListItems.add("知识点精讲：上下文线索<br>专项练习：上下文线索练习");
				mListItems.add("知识点精讲：词义词性活用问题<br>专项练习：词义词性活用练习   词汇综合题精选练习");
				mListItems.add("直播互动：托福词汇问题与练习总结答疑互动");
				mListItems.add("知识点精讲：学术交流黄金原则   基本句法常识   长难句分类解决方案<br>" +
								"专项练习：句子优化精选练习ab");
				mListItems.add("知识点精讲：句子简化题解决方案<br>" +
								"专项练习：句子简化题精选练习A（真题）   句子简化题精选练习B（真题）");
				mListItems.add("直播互动：托福长难句问题与练习总结答疑互动");
				mListItems.add("知识点精讲：学术文章篇章结构   段落展开方式<br>" +
								"专项练习：寻找总结主旨句专项练习");
				mListItems.add("知识点精讲：预判式阅读笔记方法   总结题和表格题解决方案<br>" +
								"专项练习：预判式阅读专项练习A   预判式阅读专项练习B   预判式阅读专项练习C   预判式阅读专项练习D   预判式阅读专项练习E");
				mListItems.add("知识点精讲：修辞目的题解决方案<br>" +
								"专项练习：修辞目的题精选练习A   修辞目的题精选练习B");
				mListItems.add("直播互动：托福篇章段落问题与练习总结答疑互动");
				mListItems.add("知识点精讲：细节解决方案   排除题解决方案   推理题解决方案<br>" +
								"专项练习：细节题精选练   习排除题精选练习A   排除题精选练习B   推理题精选练习");
				mListItems.add("知识点精讲：指代题解决方案   句子插入题解决方案<br>" +
								"专项练习：指代题精选练习   句子插入题精选练习A   句子插入题精选练习B");
				mListItems.add("直播互动：托福题型问题与练习总结答疑互动课");
			} else if ("43".equals(mCid)) {
				mListItems.add("直播互动：托福写作导学课");
				mListItems.add("知识点精讲：TPO1独立写作范文精讲<br>" +
								"专项练习：TPO1、2独立写作范文精读   TPO1独立写作范文默写");
				mListItems.add("知识点精讲：TPO2独立写作范文精讲<br>" +
								"专项练习：TPO2独立写作范文默写");
				mListItems.add("知识点精讲：高分句型精讲<br>" +
								"专项练习：中翻英练习-常用表达练习：Agree or disagree Part 1-6；Preference Part 1-6");
				mListItems.add("直播互动：作业答疑+TPO1 综写讲解堂练");
				mListItems.add("知识点精讲：TPO2综合写作精讲<br>" +
								"专项练习：TPO2 综合写作练习   TPO3、4独立写作精读   TPO19 综合写作练习");
				mListItems.add("知识点精讲：TPO4 独立写作精讲<br>" +
								"专项练习：TPO 3、4独立写作默写");
				mListItems.add("知识点精讲：高分句型精讲<br>" +
								"专项练习：中翻英练习-常用表达练习：Agree or disagree Part7-12；Preference Part7-12");
				mListItems.add("直播互动：明远范文精选内部变量写法精讲");
				mListItems.add("知识点精讲：《高级写作》Unit练习精讲<br>" +
								"专项练习：Television & telephone范文默");
				mListItems.add("知识点精讲：高分句型精讲<br>" +
								"专项练习：中翻英练习-话题分类练习：学校&教育 Part1-5；家庭&社会Part1-5");
				mListItems.add("直播互动：明远范文精选外部变量范文精讲");
				mListItems.add("知识点精讲：TPO 7 综合写作精讲<br>" +
								"专项练习：getting advice & being different 范文默写   TPO7 综合写作练习");
				mListItems.add("知识点精讲：高分句型精讲及句型在考试中的运用<br>" +
								"专项练习：中翻英练习-话题分类练习：经济&商业 Part1-5；生活&想法Part1-5");
				mListItems.add("直播互动：课程总结+独立题串讲+复习方案");
				mListItems.add("知识点精讲：句子的改写");
			} else {
				mListItems.add("课程直播：阅读写作各2个小时机经练习：阅读考前必做练习集    写作预测题目练习");
				mListItems.add("课程直播：听力口语各2个小时机经练习：听力考前必做题目集    口语机经练习");
				mListItems.add("一直到考试前，都会有大小范围的专项练习课程答疑服务将一直持续到考试结束");
			}
		} else if (mPosition == 2) {
			Log.i("ssss", "mPosition == 2");
			mListItems.add(" ");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the root view gets default layout params; the fragment
		// container attaches it when it is returned.
		View v = inflater.inflate(R.layout.fragment_list, null);
		mListView = (ListView) v.findViewById(R.id.listView);

		// Inflated with the list as parent but not attached, so it gets the list's layout params;
		// addHeaderView then makes it row 0, and adapter rows start at row 1.
		View placeHolderView = inflater.inflate(
				R.layout.view_header_placeholder, mListView, false);

		placeHolderView.setBackgroundColor(Color.WHITE);
		mListView.addHeaderView(placeHolderView);

		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Scroll events reach the holder only after the fragment is attached to its activity,
		// because mScrollTabHolder is inherited and may still be null at this point.
		mListView.setOnScrollListener(new OnScroll());

		if (mPosition == 0) {
			mListView.setAdapter(new SamAdapter(getActivity(), mListItems));
		} else if (mPosition == 1) {
			mListView.setAdapter(new Lo_course_detail_frag2Adapter(
					getActivity(), mListItems));
		} else if (mPosition == 2) {
			// The stored passport id is read with a default of 0 and turned into a string by
			// concatenation, so an absent id is sent as "0". Until the task finishes, the list
			// shows only the header.
			new GetcourseInfoTask().execute(
					new ShareUtils(getActivity()).getInt(
							"passport_id", 0)+"",
						mCid);
		}

		// When the activity's static flag is set, each touch also sends a zero-valued onScroll
		// with this page index to the holder. Returning false means the ListView still handles the
		// touch and scrolls normally.
		if (LoCourseDetaisActivity1.NEEDS_PROXY) {
			mListView.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (mScrollTabHolder == null)
						return false;
					mScrollTabHolder.onScroll(mListView, 0, 0, 0, mPosition);
					return false;
				}
			});
		}

	}

	@Override
	public void adjustScroll(int scrollHeight) {
		// Keep the list where it is when no offset is requested and the header is already scrolled away
		if (scrollHeight != 0 || mListView.getFirstVisiblePosition() < 1) {
			mListView.setSelectionFromTop(1, scrollHeight);
		}
	}

	/**
	 * Left empty because this page gets its scroll events through OnScroll and only passes them
	 * on.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount, int pagePosition) {
	}

	/**
	 * Forwards every list scroll to the holder and adds this page's index, so the holder can tell
	 * which page is moving. Scroll-state changes are ignored.
	 */
	public class OnScroll implements AbsListView.OnScrollListener {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			if (mScrollTabHolder != null)
				mScrollTabHolder.onScroll(view, firstVisibleItem,
						visibleItemCount, totalItemCount, mPosition);
		}

	}
	
	
	
	/**
	 * Takes the passport id and course id as params[0] and params[1], in that order, fetches the
	 * course details off the main thread, and installs the page-2 adapter on the main thread.
	 */
	public class GetcourseInfoTask extends AsyncTask<String, String, CourseDetailsEntity> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected CourseDetailsEntity doInBackground(String... params) {

			UserBusiness userBusiness = new UserBusiness(getActivity());

			// Runs on a worker thread; what courseInfo returns when the request fails is decided
			// inside UserBusiness, and this method passes it on as it is.
			return userBusiness.courseInfo(params[0], params[1]);
		}

		@Override
		protected void onPostExecute(CourseDetailsEntity result) {
			super.onPostExecute(result);
			// A null result leaves the list with only its header and no adapter.
			if (result != null) {

				mCourseDetailsEntity = result;
				Log.i("ssss", "mCourseDetailsEntity");
				// Any exception from reading the item list or building the adapter is caught and
				// logged, so a bad response leaves the list unchanged rather than stopping the
				// app.
				try {
					mListView.setAdapter(new Lo_course_detail_frag3Adapter(getActivity(),mCourseDetailsEntity.getItemList(),mCid));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}
	

	/**
	 * Adapter for page 0 only. It shows one row per list item, and page 0 holds one blank item, so
	 * it draws a single description layout.
	 */
	class SamAdapter extends BaseAdapter {
		private Context mContext;
		/**
		 * Same list object as the fragment's mListItems, passed in by the constructor; only its
		 * size matters here.
		 */
		private ArrayList<String> mListItems = null;
		LayoutInflater inflater;

		public SamAdapter(Context context, ArrayList<String> mListItems) {
			this.mContext = context;
			this.inflater = LayoutInflater.from(context);
			this.mListItems = mListItems;
		}

		@Override
		public int getCount() {
			return mListItems.size();
		}

		@Override
		public Object getItem(int position) {
			return mListItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Inflates a new layout on every call instead of reusing convertView. It fills the layout
		 * only when the fragment's page index is 0, which is the only page that sets this adapter.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (mPosition == 0) {
				convertView = inflater.inflate(R.layout.lo_course_detail_frag1,
						null);
				
				TextView detail_MyTextView1 = (TextView) convertView
						.findViewById(R.id.detail_MyTextView1);
				TextView detail_MyTextView2 = (TextView) convertView
						.findViewById(R.id.detail_MyTextView2);
				TextView detail_MyTextView3 = (TextView) convertView
						.findViewById(R.id.detail_MyTextView3);
				TextView detail_MyTextView4 = (TextView) convertView
						.findViewById(R.id.detail_MyTextView4);
				TextView detail_MyTextView5 = (TextView) convertView
						.findViewById(R.id.detail_MyTextView5);
				TextView MyTextView1 = (TextView) convertView
						.findViewById(R.id.MyTextView1);
				TextView MyTextView2 = (TextView) convertView
						.findViewById(R.id.MyTextView2);
				
				View linearLayout03 = convertView
						.findViewById(R.id.LinearLayout03);
				View linearLayout04 = convertView
						.findViewById(R.id.LinearLayout04);
				View linearLayout05 = convertView
						.findViewById(R.id.LinearLayout05);
				



				RelativeLayout teacher_layout_rl = (RelativeLayout)convertView.findViewById(R.id.teacher_layout_rl);

				
				Button play_vedio_bt = (Button) convertView.findViewById(R.id.play_vedio_bt);

				
				// Each of the four known course ids sets five fixed text blocks and either a
				// header background or a hidden teacher section. Two ids share the same background
				// drawable.
				if ("44".equals(mCid)) {
					
					
					teacher_layout_rl.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.lo_teacher_1_bg));
					
					detail_MyTextView1
					.setText("在All in One 托福全程班，你可以得到：3＋2：经典知识点分析讲解录播课程＋针对性分解知识点在线练习＋名师直播互动答疑交流，三位一体，外加基于数据的诊断分析、备考建议、名师批改点评15＋365： 每科15天名师在线课程＋辅导教师学习进度提醒服务＋即时名师托友交流，外加直到考试结束的备考咨询、难点辅导、机经预测与心理支持");
			detail_MyTextView2
					.setText("听力All in One课程由托福名师林晓雨设计，用15天的时间，重点讲解听力基础能力（精听、笔记、关键词听记）培养，听力综合应用能力（文章结构、题型解析、考点预判）提高，并且通过精选的分解练习和真题训练帮助考生快速提高听力实力与考试技巧。该课程由考满分网在线系统支持，以直播互动课、录播课及实时练习三者结合的方式呈现，最大程度为考生提供方便、快捷、有效的备考解决方案。");
			detail_MyTextView3
					.setText("录播视频精讲—— “林老师精研7步法”＋高效记笔记＋听力长难句理解＋关键词听记＋听力六大题型详析＋对话／讲座考点预判＋真题解析，累计共10小时的录播课程，涵盖从听力基础能力提高到题型解析的多个知识点，可以随时随地，无限遍数的观看！专项在线练习—— 听力能力分项练习＋精选真题练习＋TPO文章笔记范例＋场景学科词汇，课程期间，每天都有配合当日直播／录播课知识点的专项练习，听课与练习的结合，知识点把握妥妥的～名师直播互动—— 累计超过10小时的直播互动课，一对一的互动答疑帮你克服备考中的疑难问题，老师用最直接的方式讲解知识点，和每一位学员面对面！");
			detail_MyTextView4
					.setText("1.3个月之内要参加托福考试的同学2.托福听力在15分以上，希望冲击25分＋的同学3.一直在刷TPO，一直在练精听，但是感觉没什么提高的同学4.没有参加过托福考试，希望少走弯路，快速提高的同学5.孤军奋战感觉没动力想要体会鸡血威力的同学");
			detail_MyTextView5
					.setText("林晓雨，现考满分网听力课程主讲老师。林姐是英国伯明翰大学金融学硕士，留校教授经济学专业课程并写下几万字的英文学术论文，回国后加入新东方，在总部国外考试中心负责托福教学教研工作，教授托福大班与一对一课程近5年，主要方向是听力和写作。林姐授课耐心仔细，逻辑性、针对性强，教学内容精准定位学生难点和弱点，理论与实践科学搭配，课程中的“林老师精研七步法”，“林老师考点预判”等方法不仅帮助很多考生扎实听力基本功，而且提高了听力成绩。其教学风格严谨不失幽默，严格不失温和；传道、授业、解惑每一步都用数据和科学的方法说话，每一步都充满耐心和爱心，被学生亲切的称为“林姐”。");				}else if ("43".equals(mCid)) {

					teacher_layout_rl.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.lo_teacher_2_bg));

			detail_MyTextView1
					.setText("在All in One 托福全程班，你可以得到：3＋2：经典知识点分析讲解录播课程＋针对性分解知识点在线练习＋名师直播互动答疑交流，三位一体，外加基于数据的诊断分析、备考建议、名师批改点评15＋365： 每科15天名师在线课程＋辅导教师学习进度提醒服务＋即时名师托友交流，外加直到考试结束的备考咨询、难点辅导、机经预测与心理支持。");
			detail_MyTextView2
					.setText("16天课程=5次10小时名师互动讲练+11次考试技巧及知识点精析+10套精品范文+100句高频美句所有内容均由明远老师（阿远哥哥）精心挑选设计，让你在最有限的时间内用最易实现的方法实现写作能力和英文能力的双重突破；另有班级专属QQ资料分享及答疑小群，讨论、提问、上课及作业督促均由授课老师和辅导；老师亲自管理，给你真正的“班级感受”，不再“孤军奋战”或“全凭自觉”。");
			detail_MyTextView3
					.setText("自测是否符合以上几点特征，符合的越多说明报班的必要性越大：1.短期内希望托福写作上涨5分以上2.报过其他机构各种课程无效果3.想要报班却因为工作或学业繁忙而时间不灵活4.考试只会用模版却分数不佳5.看到题目没有思路，想到思路又不知如何用英文表达6.综合写作不知如何记笔记7.综合写作不会筛选信息导致分数低于预期8.英文不错但考试却不得要领，连中文都写不好");
			detail_MyTextView4
					.setText("1.英语基础优良者达到写作27+ 2.英语基础薄弱这达到写作23+ 3.为今后的其他考试（GRE等）、留学文书写作、大学论文写作打下良好基础，出国不求人");
			detail_MyTextView5
					.setText("人见人爱的阿远哥，原名陈明远，考满分网写作与口语主讲老师，中国托福培训界名师，出国留学规划专家及文书顾问。精通托福、SAT等英语类出国考试的写作教学与教师培训，熟谙北美方向高中、本科及研究生留学申请规划。同时也是中国培训行业精细化教学的代表性人物，以注重实战、结果导向的教学风格著称。历任北京新东方学校国外考试部写作中心项目经理、人力资源部招聘主管；后被聘为新东方教育科技集团演讲师，负责每年春秋季的全国备考及留学巡讲；2012年被调往集团总公司负责新东方全国范围内教学培训师及演讲师的竞聘和培训工作。2014年加入考满分网，成为学生最喜欢的写作的口语老师。尤其值得一提的是，由于其长期在新东方总公司市场部兼任行政职务，获得了大量与ETS（美国教育考试服务中心，托福、GRE命题机构）高管及命题人的接触机会，在长达一年半的时间里负责ETS来华人员的接待及英文专访工作，成为中国大陆地区最了解ETS考试的培训师之一。");
				} else if ("42".equals(mCid)) {
					teacher_layout_rl.setVisibility(View.GONE);

			detail_MyTextView1
					.setText("在All in One 托福全程班，你可以得到：3＋2：经典知识点分析讲解录播课程＋针对性分解知识点在线练习＋名师直播互动答疑交流，三位一体，外加基于数据的诊断分析、备考建议、名师批改点评15＋365： 每科15天名师在线课程＋辅导教师学习进度提醒服务＋即时名师托友交流，外加直到考试结束的备考咨询、难点辅导、机经预测与心理支持。");
			detail_MyTextView2
					.setText("15天5次10小时名师互动，19次27小时知识点精讲，22套1000道专项练习题，1620分钟的知识点精讲；独一无二的教学视角，反复观看，你的学习再无死角；针对性分解知识点在线练习，对症下药；600分钟的在线直播，名师开路，解决错题；15天24小时全天跟踪辅导，辅导老师实时在线答疑。");
			detail_MyTextView3
					.setText("1.考过托福但英语基础尚可，四级通过，或者高考英语110分+（150满分），或者重点高中英语成绩年级前百分之十。2.希望三个月到四个月时间全力冲击托福阅读满分的同学。3.已经考过托福，阅读成绩20分左右，希望冲击满分的同学4.通过各种线下线上托福阅读课程，仍然找不到自己的弱点，无法实质性提高的。5.在满分网做过大量阅读真题，题目正确率没有明显提高的同学。");
			detail_MyTextView4
					.setText("First，通过本次学习，杨叔首先会教会你如何正确有效的备考托福，独到的学习方法论和全面的知识点讲解，解决你为什么不能快速提分的问题。The Next，22套1000道强化练习，帮你挖掘你的潜力，不逼你自己一把，你就不知道自己能考多高。Last，考满分网站每年几十万考生的学习记录，分享给你，你也可以学到如何科学的使用考满分网站最快最高效的提高分数。我们的现在以及以后的目标一直都是：助你考满分！");
			detail_MyTextView5
					.setText("赵宁老师就读于瑞典Kristianstad大学英语语言文学专业和瑞典Uppsala大学英文语料库语言学专业。从事英语教学十年，教授托福阅读，SAT阅读，雅思阅读，高级语法等多项科目。历任北京新东方学校教师培训负责人、讲座团讲师、项目教学负责人及项目经理等，先后在小马过河国际教育担任产品部总监及总裁助理。赵老师还是一位业余文学作品翻译爱好者，大家可以关注他的译著《太阳照常升起》（长江文艺出版社）《波莉安娜》（长江文艺出版社）。");
				} else if ("45".equals(mCid)) {

					teacher_layout_rl.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.lo_teacher_2_bg));
			
			detail_MyTextView1
					.setText("在All in One 托福全程班，你可以得到：3＋2：经典知识点分析讲解录播课程＋针对性分解知识点在线练习＋名师直播互动答疑交流，三位一体，外加基于数据的诊断分析、备考建议、名师批改点评15＋365： 每科15天名师在线课程＋辅导教师学习进度提醒服务＋即时名师托友交流，外加直到考试结束的备考咨询、难点辅导、机经预测与心理支持。");
			detail_MyTextView2
					.setText("14天课程=5次10小时名师互动讲练+9次口语题型分类精讲+21套TPO口语实战精练+8种独立口语思路扩展秘训+综合口语简易高分模版以上内容均由托福名师陈明远独家设计精选，拒绝复杂，拒绝无效工作，以最实用的方法帮助各位实现从stammer到the King of Speech的逆袭，不仅实现口语提分，更能掌握小白也能学会的英文学习方法另有班级专属QQ资料分享及答疑小群，讨论、提问、上课及作业督促均由授课老师和辅导老师亲自管理，给你真正的“班级感受”，不再“孤军奋战”或“全凭自觉”。");
			detail_MyTextView3
					.setText("1.语音语调不得要领，自己都觉得不标准；2.英文现场组织能力弱，说话磕磕巴巴且错误繁多；3.Task 1、2思路局限，临场反应不过来4.Task 3、4、5、6信息筛选不得要领，貌似看懂却不得重点；5. Task 3、4、5、6输出信息时结构失当，导致有效信息没说完，无效信息说一堆；6.平时经常说英文，但口语成绩在24分以下，低于预期；7.时间安排有问题，要么说不完，要么冷场过长。自测是否符合以上几点特征，符合的越多说明报班的必要性越大");
			detail_MyTextView4
					.setText("1.英文基础优良者口语达到26+2.英文基础薄弱这口语达到23+3.为今后的学校面试及使馆面签打下坚实口语基础，不再为开口说英文而烦恼");
			detail_MyTextView5
					.setText("人见人爱的阿远哥，原名陈明远，考满分网写作与口语主讲老师，中国托福培训界名师，出国留学规划专家及文书顾问。精通托福、SAT等英语类出国考试的写作教学与教师培训，熟谙北美方向高中、本科及研究生留学申请规划。同时也是中国培训行业精细化教学的代表性人物，以注重实战、结果导向的教学风格著称。历任北京新东方学校国外考试部写作中心项目经理、人力资源部招聘主管；后被聘为新东方教育科技集团演讲师，负责每年春秋季的全国备考及留学巡讲；2012年被调往集团总公司负责新东方全国范围内教学培训师及演讲师的竞聘和培训工作。2014年加入考满分网，成为学生最喜欢的写作的口语老师。尤其值得一提的是，由于其长期在新东方总公司市场部兼任行政职务，获得了大量与ETS（美国教育考试服务中心，托福、GRE命题机构）高管及命题人的接触机会，在长达一年半的时间里负责ETS来华人员的接待及英文专访工作，成为中国大陆地区最了解ETS考试的培训师之一。");
				} else {
					linearLayout03.setVisibility(View.GONE);
					linearLayout04.setVisibility(View.GONE);
					linearLayout05.setVisibility(View.GONE);
					teacher_layout_rl.setVisibility(View.GONE);

					detail_MyTextView1
							.setText("报名点题班，获得超值服务，帮助你在申请刷分的道路上有的放矢。考前很慌是不是？口语和写作的机经那么多，重点是哪些？范文该怎么看？听力和阅读能“打鸡血”吗？不论你是初上战场的小白，还是久经沙场的老鸟，考满分托福点题班都将是你考前应急的加油站。");
					// Html.fromHtml turns the <br> tags into line breaks here. The texts in the
					// known-id branches use plain setText and contain no markup.
					detail_MyTextView2.setText(Html
							.fromHtml("1.口语写作重点考题思路串讲及模板分享<br>"
									+ "2.听力阅读重点话题点睛及词汇预测<br>" + "3.业内最专业仿真模考练习系统<br>"
									+ "4.辅导老师课后答疑<br>" + "5.全部课程均有回放视频，无限次学习<br>"
									+ "6.从购买之日起，3个月内可免费获取业内最准小范围考满分托福机经"));

					MyTextView1.setText("课程特色");
					MyTextView2.setText("服务承诺");

				}

			}
			return convertView;
		}

	}
}
