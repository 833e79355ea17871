/*
 * Converts between the app's study records and the JSON text used for syncing, in both directions.
 * The upload builders turn speaking records and notes into JSONObjects and join them with
 * list2json into one array string. The download parsers read speaking logs, reading logs and notes
 * from response text. They write the results through the record, reading and note database
 * singletons, then store a per-user sync time in ShareUtils. The class keeps no state of its own;
 * methods that need the user id read it from ShareUtils each time, and building a speaking record
 * for upload can rename its audio file and update its database row before the JSON is returned.
 */
package com.pelsato.kaotuofu.json;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.pelsato.kaotuofu.db.LocalDatabase;
import com.pelsato.kaotuofu.db.MyDBManager;
import com.pelsato.kaotuofu.db.NoteDatabase;
import com.pelsato.kaotuofu.db.ReadDataBase;
import com.pelsato.kaotuofu.db.RecordDataBase;
import com.pelsato.kaotuofu.entity.ListenToelfSQLEntity;
import com.pelsato.kaotuofu.entity.NoteEntity;
import com.pelsato.kaotuofu.entity.ReadDatasBean;
import com.pelsato.kaotuofu.entity.RecordEntity;
import com.pelsato.kaotuofu.entity.SSSListEntity;
import com.pelsato.kaotuofu.utils.FileUtils;
import com.pelsato.kaotuofu.utils.ShareUtils;
import com.pelsato.kaotuofu.utils.StringUtil;
import com.pelsato.kaotuofu.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has only static methods and no fields, so instances carry nothing and calls share no state
 * beyond the preferences and databases they touch.
 */
public class JsonObjectUtils {

	/**
	 * Builds JSON array text by concatenating each element's toString() between brackets. The
	 * result is valid JSON only when the elements print themselves as JSON, as JSONObject does. A
	 * null or empty list gives "[]".
	 */
	public static String list2json(List<?> list) {
		StringBuilder json = new StringBuilder();
		json.append("[");
		if (list != null && list.size() > 0) {
			for (Object bean : list) {
				json.append(bean).append(",");
			}
			// The loop leaves a trailing comma, so two objects produce "[{..},{..},". Overwriting
			// that last character with the closing bracket gives "[{..},{..}]".
			json.setCharAt(json.length() - 1, ']');
		} else {
			// There is no trailing comma to replace here, so the closing bracket is appended
			// directly after the opening one.
			json.append("]");
		}
		return json.toString();

	}

	/**
	 * Serializes one speaking record into a one-element JSON array string for upload; wrapping it
	 * in a list lets the loop body match the list-based builders. The passed entity is changed,
	 * not just read: blank scores become "0". Its audio file may also be renamed, with the new
	 * name written to the record database.
	 */
	public static String RecordEntityListToJson(Context context, RecordEntity one) {
		ShareUtils su = new ShareUtils(context);
		List<JSONObject> jsonarry = new ArrayList<JSONObject>();
		ArrayList<RecordEntity> list = new ArrayList<RecordEntity>();
		list.add(one);
		for (int i = 0; i < list.size(); i++) {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("uid", "" + list.get(i).getUid());
				// user_name comes from the stored preference username, not from the entity.
				jsonObject.put("user_name", su.getString("username"));
				jsonObject.put("qid", list.get(i).getQid());
				// A null or empty score is replaced by "0" on the entity itself before it is sent,
				// so none of the three level fields in the JSON is ever empty.
				if (TextUtils.isEmpty(list.get(i).getScore_1()))
					list.get(i).setScore_1("0");
				jsonObject.put("level_one", list.get(i).getScore_1());
				if (TextUtils.isEmpty(list.get(i).getScore_2()))
					list.get(i).setScore_2("0");
				jsonObject.put("level_two", list.get(i).getScore_2());
				if (TextUtils.isEmpty(list.get(i).getScore_3()))
					list.get(i).setScore_3("0");
				jsonObject.put("level_three", list.get(i).getScore_3());
				// A filename that already starts with the prefix is left alone, so a second call
				// for the same record does not rename the file again.
				if (!list.get(i).getFilename().startsWith("qiniu")) {
					// The new name is the prefix, then the MD5 of the old filename joined with the
					// stored userid (0 passed as default), then ".mp3". Adding the user id gives
					// the same filename different results for different users.
					String filename = "qiniu" + Utils.getMD5(list.get(i).getFilename()+su.getInt("userid",0)) + ".mp3";
					// The file is renamed first, then the entity is updated and persisted. The
					// database row then names the file that now exists, and the JSON below carries
					// the new name.
					FileUtils.RenameTo(list.get(i).getFilename(), filename);
					list.get(i).setFilename(filename);
					RecordDataBase.getInstance(context).updateRecordEntity(list.get(i));
				}
				jsonObject.put("u_answer_submitted", list.get(i).getFilename());
				// createdate is stored as text in this pattern and parsed in the device's default
				// time zone. The download parser formats with the same pattern, so the two
				// directions match.
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Date date = null;
				try {
					date = format.parse(list.get(i).getCreatedate());
				} catch (ParseException e) {
					e.printStackTrace();
				}
				// time_start is sent in whole seconds: getTime() returns milliseconds and long
				// division truncates, so 1234567 ms becomes 1234.
				jsonObject.put("time_start", date.getTime()
						/ 1000);
				Log.i("time_start---", "" + date.getTime());
				// cost carries the recorded duration exactly as getRecordtime returns it.
				jsonObject.put("cost", list.get(i).getRecordtime());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			jsonarry.add(jsonObject);
		}
		return JsonObjectUtils.list2json(jsonarry);
	}

	/**
	 * Builds the upload array for a list of speaking records using only uid, qid and the audio
	 * filename. Scores, times and the user name are left out, and an empty list gives "[]".
	 */
	public static String RecordDeleEntityListToJson(Context context, ArrayList<RecordEntity> list) {
		ShareUtils su = new ShareUtils(context);
		List<JSONObject> jsonarry = new ArrayList<JSONObject>();
		for (int i = 0; i < list.size(); i++) {
			JSONObject jsonObject = new JSONObject();
			try {
				// Concatenating with an empty string writes uid as text whatever getUid returns,
				// matching the upload builder above.
				jsonObject.put("uid", "" + list.get(i).getUid());
				jsonObject.put("qid", list.get(i).getQid());
				jsonObject.put("u_answer_submitted", list.get(i).getFilename());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			jsonarry.add(jsonObject);
		}
		return JsonObjectUtils.list2json(jsonarry);
	}

	/**
	 * Parses a speaking-log download. Each element of the speakinglog array becomes a
	 * RecordEntity, all of them go into one downinsertRecord call, and the response's syncTime is
	 * stored per user. Returns the parsed list; after a JSONException it holds whatever was parsed
	 * before the failure.
	 */
	public static ArrayList<RecordEntity> downloadRecordJson(Context context, String jsonString) {
		ArrayList<RecordEntity> list = new ArrayList<RecordEntity>();
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			// getJSONArray throws JSONException when the key is absent, so a response without
			// speakinglog goes straight to the catch and skips the sync-time save. An empty array
			// skips only the parsing and the insert.
			if (jsonObj.getJSONArray("speakinglog") != null && jsonObj.getJSONArray("speakinglog").length() > 0) {
				JSONArray speakingLog = jsonObj.getJSONArray("speakinglog");
				for (int i = 0; i < speakingLog.length(); i++) {
					JSONObject jsonObject1 = speakingLog.getJSONObject(i);
					RecordEntity one = new RecordEntity();
					one.setUid(jsonObject1.getString("uid"));
					one.setQid(jsonObject1.getString("qid"));
					one.setFilename(jsonObject1.getString("u_answer_submitted"));

					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					// time arrives as epoch seconds in a string; multiplying by 1000 gives the
					// milliseconds Date expects, so "1234" becomes 1234000 ms. It is formatted in
					// the same pattern the upload parses. A non-numeric value throws
					// NumberFormatException, which is not a JSONException.
					String date = sdf.format(new Date(Long.parseLong(jsonObject1.getString("time"))*1000));
		            one.setCreatedate(date);

					// The three scores are read together. If any one key is missing, all three are
					// set to "0", including those already read from this element.
					try {
						one.setScore_1(jsonObject1.getString("level_one"));
						one.setScore_2(jsonObject1.getString("level_two"));
						one.setScore_3(jsonObject1.getString("level_three"));
					} catch (JSONException e) {
						one.setScore_1("0");
						one.setScore_2("0");
						one.setScore_3("0");
						e.printStackTrace();
					}
					// titleText, introduceText and cost are required; a missing key ends the whole
					// parse through the outer catch.
					one.setTitle(jsonObject1.getString("titleText"));
					one.setQuestion(jsonObject1.getString("introduceText"));
					one.setRecordtime(jsonObject1.getString("cost"));
					// Lookup table whose records are separated by "|" and whose fields are
					// separated by ";". Field 0 is compared with the question id, and fields 3 and
					// 4 supply the Chinese and English titles. The other fields are not read here.
					String data = "3683;01;Question 1;对你重要的书;The important book;物品|" +
		          			"3684;01;Question 2;电视对社会的影响;The influence of television on society;物品|" +
		          			"3685;01;Question 3;森特维尔学院新闻;Letter in the Centerville College News;学校计划|" +
		          			"3686;01;Question 4;集体思维;Groupthink;社会科学|" +
		          			"3687;01;Question 5;总结解释材料;Summarize problem;校园生活|" +
		          			"3688;01;Question 6;孩子的数学能力;The mathematical abilities of babies;人文科学|" +
		          			"3689;02;Question 1;常去的地方;A place you go to often;地点|" +
		          			"3690;02;Question 2;选课;Course selection;事件|" +
		          			"3691;02;Question 3;巴士服务取消计划;Bus Service Elimination Planned;学校计划|" +
		          			"3692;02;Question 4;社会互动;Social Interaction;社会科学|" +
		          			"3693;02;Question 5;总结解释材料;Summarize problem;校园生活|" +
		          			"3694;02;Question 6;钱的定义;Definitions of money;社会科学|" +

		          			"3696;03;Question 1;优秀的家长;Good parents;人物|" +
		          			"3697;03;Question 2;学生工作方式;Students work;事件|" +
		          			"3698;03;Question 3;总结解释材料;Summarize problem;学校计划|" +
		          			"3699;03;Question 4;认知失调;Cognitive Dissonance;人文科学|" +
		          			"3700;03;Question 5;女人的问题;Woman's problem;校园生活|" +
		          			"3701;03;Question 6;广告策略;Advertising strategy;社会科学|" +
		          			"3702;04;Question 1;我最怀念的;Miss most;地点|" +
		          			"3703;04;Question 2;在线或传统教育;Online or Traditional education;事件|" +
		          			"3704;04;Question 3;调度变化;A scheduling change;学校计划|" +
		          			"3705;04;Question 4;语言和非语言交流;Verbal and Nonverbal Communication;人文科学|" +
		          			"3706;04;Question 5;总结解释材料;Summarize problem;校园生活|" +
		          			"3707;04;Question 6;视觉元素;Visual elements;人文科学|" +
		          			"3708;05;Question 1;喜欢去的地方;A place you enjoyed going to;地点|" +
		          			"3709;05;Question 2;理科或文科;Math Science or Art Literature;事件|" +
		          			"3710;05;Question 3;校园餐饮俱乐部;Campus Dining Club Announced;学校计划|" +
		          			"3711;05;Question 4;目标市场营销;Target Marketing;社会科学|" +
		          			"3712;05;Question 5;总结解释材料;Summarize problem;校园生活|" +
		          			"3714;05;Question 6;解释动机;Explain motivation;生命科学|" +
		          			"3715;06;Question 1;难忘的照片或画;Memorable photo or Painting;物品|" +
		          			"3716;06;Question 2;一个职业或多个职业;One career or Multiple career;事件|" +
		          			"3717;06;Question 3;历史研讨会;History Seminars Should Be Shorter;学校政策|" +
		          			"3718;06;Question 4;外显记忆和内隐记忆;Explicit Memories and Implicit Memories;生命科学|" +
		          			"3719;06;Question 5;总结解释材料;Summarize problem;校园生活|" +
		          			"3720;06;Question 6;主动和被动的关注;Active and Passive attention;社会科学|" +
		          			"3721;07;Question 1;建议游览的城市;Suggest to visit city or place;地点|" +
		          			"3722;07;Question 2;在线或传统教育;Online or Traditional education;事件|" +
		          			"3723;07;Question 3;雕塑课程;Sculpture Courses to Be Discontinued;学校计划|" +
		          			"3724;07;Question 4;行为矫正;Behavior Modification;社会科学|" +
		          			"3725;07;Question 5;总结解释材料;Summarize problem;校园生活|" +
		          			"3726;07;Question 6;产品质量;Product quality;社会科学|" +
		          			"3727;08;Question 1;帮助你的人;The person helped you;事件|" +
		          			"3728;08;Question 2;风险和新事物;Risks and Trying new things;事件|" +
		          			"3729;08;Question 3;自助餐厅音乐;Music Coming to Cafeterias;学校计划|" +
		          			"3730;08;Question 4;色彩;Revealing Coloration;生命科学|" +
		          			"3731;08;Question 5;解决方案;Solution;校园生活|" +
		          			"3732;08;Question 6;定价策略;Pricing strategies;社会科学|" +
		          			"3733;09;Question 1;重要经验;Important experience;事件|" +
		          			"3734;09;Question 2;家庭还是朋友;Family members or Friends;人物|" +
		          			"3735;09;Question 3;工作经验;Required Work Experience;学校政策|" +
		          			"3736;09;Question 4;远景;The Establishing Shot;人文科学|" +
		          			"3737;09;Question 5;解决方案;Solution;校园生活|" +
		          			"3738;09;Question 6;抵御虫害;Defend insects;生命科学|" +
		          			"3739;10;Question 1;完成艰难的事情;Accomplished something;事件|" +
		          			"3740;10;Question 2;第二语言;Second language in school;事件|" +
		          			"3741;10;Question 3;学生艺术展览;Student Art Display;校园设施|" +
		          			"3742;10;Question 4;娱乐营销;Entertainment Merchandising;社会科学|" +
		          			"3743;10;Question 5;女人的问题;Woman's problem;校园生活|" +
		          			"3744;10;Question 6;婴儿感到同期;Babies may feel empathy;生命科学|" +
		          			"3745;11;Question 1;有趣的书;An interesting book;物品|" +
		          			"3746;11;Question 2;选择电视节目;Choose television programs;事件|" +
		          			"3747;11;Question 3;房屋装修计划;Housing Renovations Planned;学校计划|" +
		          			"3748;11;Question 4;局外人艺术;Outsider Art;人文科学|" +
		          			"3749;11;Question 5;可能的解决办法;Possible solutions;校园生活|" +
		          			"3750;11;Question 6;室内设计;Interior design;人文科学|" +
		          			"3751;12;Question 1;高效的交通工具;Efficient type of transportation;物品|" +
		          			"3752;12;Question 2;音乐教育;Music education;事件|" +
		          			"3753;12;Question 3;大学电台经历;College Radio Station to Undergo Major Changes?;学校计划|" +
		          			"3754;12;Question 4;阈下知觉;Subliminal Perception;生命科学|" +
		          			"3755;12;Question 5;总结解释材料;Summarize problem;校园生活|" +
		          			"3756;12;Question 6;货物影响;Influence of goods;社会科学|" +
		          			"3757;13;Question 1;游戏，体育或活动;Game, Sport or Group activity;事件|" +
		          			"3758;13;Question 2;互联网和书;Internet or books;事件|" +
		          			"3759;13;Question 3;新体育场;New Stadium;学校计划|" +
		          			"3760;13;Question 4;知觉;Perceptual Constancy;生命科学|" +
		          			"3761;13;Question 5;总结解释材料;Summarize problem;校园生活|" +
		          			"3762;13;Question 6;伪装;Camouflage;自然科学|" +
		          			"3763;14;Question 1;喜欢哪类书籍;Different types of books;物品|" +
		          			"3764;14;Question 2;失败是成功之母;Making mistakes;事件|" +
		          			"3765;14;Question 3;大学课程吃东西;University Should Allow Eating in Class;学校政策|" +
		          			"3766;14;Question 4;偏见;Comfort Zone Bias;社会科学|" +
		          			"3767;14;Question 5;解决方案;The solution;校园生活|" +
		          			"3768;14;Question 6;鳗鱼和琵琶鱼;The eel and the angler fish;自然科学|" +
		          			"3769;15;Question 1;交朋友的方法;Good way to make new friends;事件|" +
		          			"3770;15;Question 2;声明;Statement;事件|" +
		          			"3771;15;Question 3;大学跑道;University Should Pave Running Trails;校园设施|" +
		          			"3772;15;Question 4;实验者效应;Experimenter Effect;社会科学|" +
		          			"3773;15;Question 5;解决方案;The solution;校园生活|" +
		          			"3774;15;Question 6;鸟类的眼睛;Birds' eyes;自然科学|" +
		          			"3775;16;Question 1;理想的工作;Job or Career you wanted;事件|" +
		          			"3776;16;Question 2;意外收入;Unexpectedly receive;事件|" +
		          			"3777;16;Question 3;学生健康服务;Student Health Services Need Improvement;校园设施|" +
		          			"3778;16;Question 4;社会惰化;Social Loafing;社会科学|" +
		          			"3779;16;Question 5;解决方案;The solution;校园生活|" +
		          			"3780;16;Question 6;内外控制点;Internal and external locus of control;生命科学|" +
		          			"3781;17;Question 1;特别的机会;A special opportunity;事件|" +
		          			"3782;17;Question 2;带手机进入教室;Bring phones into classroom;事件|" +
		          			"3783;17;Question 3;图书馆工作室;New Library Workspaces;校园设施|" +
		          			"3784;17;Question 4;仪式化;Ritualization;自然科学|" +
		          			"3785;17;Question 5;总结解释材料;Summarize problem;校园生活|" +
		          			"3786;17;Question 6;扩散的概念;The concept of diffusion;社会科学|" +
		          			"3787;18;Question 1;十年后的生活;After ten years of life;人物|" +
		          			"3788;18;Question 2;其他文化;Other cultures;事件|" +
		          			"3789;18;Question 3;大学合唱团;University Choir to Enter Off-Campus Singing Competitions;校园生活|" +
		          			"3790;18;Question 4;残遗的行为;Relict Behavior;自然科学|" +
		          			"3791;18;Question 5;总结问题;Summarize discussing;校园生活|" +
		          			"3792;18;Question 6;营销策略;The marketing strategy;人文科学|" +
		          			"3793;19;Question 1;重要的技能或能力;Important skill or ability;人物|" +
		          			"3794;19;Question 2;电子商务还是实体店;Buying items on the Internet or store;事件|" +
		          			"3795;19;Question 3;大学的计划;Fee Increase for Recreation Center Use;学校政策|" +
		          			"3796;19;Question 4;社会学习;Social Learning;社会科学|" +
		          			"3797;19;Question 5;总结问题;Summarize discussing;校园生活|" +
		          			"3798;19;Question 6;信天翁和海燕;The albatross and the fulmar;自然科学|" +
		          			"3799;20;Question 1;团队品质;Important quality for a team member to have;人物|" +
		          			"3800;20;Question 2;网络或电视;Internet or television;事件|" +
		          			"3801;20;Question 3;能源成本;Energy costs reach sky-high levels;学校计划|" +
		          			"3802;20;Question 4;特许经营;Franchising;社会科学|" +
		          			"3803;20;Question 5;总结解释材料;Summarize problem;校园生活|" +
		          			"3804;20;Question 6;防御机制;Defense mechanisms;人文科学|" +
		          			"3805;21;Question 1;重要的新闻事件;Important news event;事件|" +
		          			"3806;21;Question 2;朋友对生活的影响;The influence of friends for life;人物|" +
		          			"3807;21;Question 3;电子邮件与校园活动;Daily E-mail with campus activities;学校计划|" +
		          			"3808;21;Question 4;质疑意识;Questioning Awareness of Effect;社会科学|" +
		          			"3809;21;Question 5;总结解释材料;Summarize problem;校园生活|" +
		          			"3810;21;Question 6;机器对制造的影响;The impact on the manufacturing machine;人文科学|" +
		          			"3811;22;Question 1;性格改变;Personality change;人物|" +
		          			"3812;22;Question 2;实用技能;Practical skills;事件|" +
		          			"3813;22;Question 3;大学校园导游;University announces changes in campus tour guide;学校计划|" +
		          			"3814;22;Question 4;非理性承诺;Irrational Commitment;人文科学|" +
		          			"3815;22;Question 5;总结解释材料;Summarize problem;校园生活|" +
		          			"3816;22;Question 6;地下适应;Underground adaptation;自然科学|" +
		          			"3817;23;Question 1;国外的生活;Living in another country;地点|" +
		          			"3818;23;Question 2;空闲时间;Spending free time;事件|" +
		          			"3819;23;Question 3;国际新闻;No More International News;学校计划|" +
		          			"3820;23;Question 4;参照组;Reference Groups;人文科学|" +
		          			"3821;23;Question 5;总结解释材料;Summarize problem;校园生活|" +
		          			"3822;23;Question 6;捕蝇草和茅膏菜;The Venus flytrap and the sundew;自然科学|" +
		          			"3823;24;Question 1;聚会场所;Gathering place;地点|" +
		          			"3824;24;Question 2;是否同意声明;Agree or disagree with statement;事件|" +
		          			"3825;24;Question 3;校园咖啡厅;Close the Campus Coffee house;校园设施|" +
		          			"3826;24;Question 4;旗舰物种;Flagship Species;自然科学|" +
		          			"3827;24;Question 5;总结解释材料;Summarize problem;校园生活|" +
		          			"3828;24;Question 6;学生收获;Students benefit;人文科学|" +
		          			"3829;25;Question 1;取得好成绩;Get better grades;事件|" +
		          			"3830;25;Question 2;购物的区别;Shopping;事件|" +
		          			"3831;25;Question 3;毕业说分手;Split Graduation;学校计划|" +
		          			"3832;25;Question 4;文化落后;Cultural Lag;人文科学|" +
		          			"3833;25;Question 5;总结解释材料;Summarize problem;校园生活|" +
		          			"3834;25;Question 6;风化作用;Weathering occurs;自然科学|" +
		          			"3835;26;Question 1;感兴趣的书;A book interested in reading;物品|" +
		          			"3836;26;Question 2;随身携带手机;Bring phone everywhere;物品|" +
		          			"3837;26;Question 3;顾问会议;Advisor Meetings Should No Longer Be Required;学校政策|" +
		          			"3838;26;Question 4;附生植物;Epiphytes;自然科学|" +
		          			"3839;26;Question 5;总结解释材料;Summarize problem;校园生活|" +
		          			"3840;26;Question 6;吸引消费者;Appeal to consumers;人文科学|" +
		          			"3841;27;Question 1;演员、歌手艺术家;Popular actor, Musician, or Artist;人物|" +
		          			"3842;27;Question 2;选择大学;Choose university;事件|" +
		          			"3843;27;Question 3;电子教科书;Switch to Electronic Textbooks;学校计划|" +
		          			"3844;27;Question 4;群体智慧;Swarm Intelligence;自然科学|" +
		          			"3845;27;Question 5;总结解释材料;Summarize problem;校园生活|" +
		          			"3846;27;Question 6;罗马城市;Roman cities;人文科学|" +
		          			"3847;28;Question 1;学术作业;Academic assignments;物品|" +
		          			"3848;28;Question 2;儿童健康;Children's health;事件|" +
		          			"3849;28;Question 3;音乐大楼;Keep the Music Building Open Later;校园设施|" +
		          			"3850;28;Question 4;反驳与说服;Refute-and-Persuade;社会科学|" +
		          			"3851;28;Question 5;总结解释材料;Summarize problem;校园生活|" +
		          			"3852;28;Question 6;湖泊消失;Lakes disappearing;自然科学|" +
		          			"3853;29;Question 1;最有益的工作;Most rewarding jobs;人物|" +
		          			"3854;29;Question 2;学习地点;The place of study;地点|" +
		          			"3855;29;Question 3;旧自行车处理;Remove old Bicycles from Campus Racks;校园生活|" +
		          			"3856;29;Question 4;散射囤积;Scatter Hoarding;自然科学|" +
		          			"3857;29;Question 5;总结解释材料;Summarize problem;校园生活|" +
		          			"3858;29;Question 6;公司多元化;Company diversify;人文科学|" +
		          			"3859;30;Question 1;新的地方生活;New place to live;地点|" +
		          			"3860;30;Question 2;选择职业;Choose a career;事件|" +
		          			"3861;30;Question 3;校园建设;Campus Construction Should Happen During the Summer;校园生活|" +
		          			"3862;30;Question 4;情商;Emotional Intelligence;人文科学|" +
		          			"3863;30;Question 5;总结问题;Summarize discussing;校园生活|" +
		          			"3864;30;Question 6;蜥蜴;Benefits of subsurface locomotion;自然科学|" +
		          			"3865;31;Question 1;健康的生活方式;Healthy lifestyles;事件|" +
		          			"3866;31;Question 2;困难或容易的课程;Difficult classes or easier class;事件|" +
		          			"3867;31;Question 3;电影集合;Students Need Access to Movie Collection;学校政策|" +
		          			"3868;31;Question 4;心理会计;Mental Accounting;人文科学|" +
		          			"3869;31;Question 5;总结问题;Summarize discussing;校园生活|" +
		          			"3870;31;Question 6;北极的动物;Arctic animals;自然科学|" +
		          			"3871;32;Question 1;小组学习;Group study;事件|" +
		          			"3872;32;Question 2;从家务中赚钱;Receive money for doing household tasks;事件|" +
		          			"3873;32;Question 3;机场巴士;An Airport Bus for School Breaks;校园生活|" +
		          			"3874;32;Question 4;支持选择偏误;Choice-Supportive Bias;人文科学|" +
		          			"3875;32;Question 5;总结问题;Summarize discussing;校园生活|" +
		          			"3876;32;Question 6;星蓟和狐狸;The star thistle and the Kit fox;自然科学|" +
		          			"3877;33;Question 1;大学的研究方向;University research direction;事件|" +
		          			"3878;33;Question 2;健康的食物;Healthy food;事件|" +
		          			"3879;33;Question 3;自行车借款程序;Bicycle Borrowing Program;校园生活|" +
		          			"3880;33;Question 4;承载能力;Carrying Capacity;自然科学|" +
		          			"3881;33;Question 5;总结问题;Summarize discussing;校园生活|" +
		          			"3882;33;Question 6;特许经营的优势;Advantages of franchising.;人文科学|" +
		          			"7578;34;Question 1;图书馆里开快餐店;Open a café in library;事件|" +
		          			"7579;34;Question 2;大城市停车问题;Parking issue;事件|" +
		          			"7580;34;Question 3;免费家教项目;Program to Provide Free Tutoring;学校计划|" +
		          			"7581;34;Question 4;相似性原则;The Familiarity Principle;人文科学|" +
		          			"7582;34;Question 5;护照问题;Passport issue;校园生活|" +
		          			"7583;34;Question 6;干燥环境下的青蛙;Dry-climate Frog;自然科学|";
					// The whole table is split again for every downloaded record, so the work
					// grows with records times table rows.
					List<String> listTitle = StringUtil.getListFromString(data,"|");
					for(int j = 0;j<listTitle.size();j++){
						// Each row is split once per field it reads. A row whose first field
						// equals this record's qid sets both titles; a qid with no row leaves
						// title_ch and title_en unset.
						String qid = StringUtil.getListFromString(listTitle.get(j), ";").get(0);
						if(one.getQid().equals(qid)){
							one.setTitle_ch(StringUtil.getListFromString(listTitle.get(j), ";").get(3));
							one.setTitle_en(StringUtil.getListFromString(listTitle.get(j), ";").get(4));
						}

					}
					list.add(one);
				}
				// Everything is inserted in one batch after the loop, so an exception partway
				// through the array inserts none of the records.
				RecordDataBase.getInstance(context).downinsertRecord(list);
			}
			ShareUtils su = new ShareUtils(context);
			// The response's syncTime is saved under kouyusyncTime followed by the user id.
			// optString avoids an exception when syncTime is absent.
			su.saveString("kouyusyncTime"+su.getInt("userid",0), jsonObj.optString("syncTime"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	//同步下载 ---- 阅读
	public static ArrayList<ReadDatasBean> downloadReadJson(Context context, String jsonString) {
		// Counts the sub-questions judged correct for the current log entry. It is reset after
		// each entry is stored, so counts never carry over between entries.
		int rightCount = 0;//答对的小题数
		ArrayList<ReadDatasBean> readinglogList = new ArrayList<ReadDatasBean>();
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			// As in the speaking parser, a missing readinglog key throws into the catch, which
			// skips the sync-time save and returns an empty list.
			if (jsonObj.getJSONArray("readinglog") != null && jsonObj.getJSONArray("readinglog").length() > 0) {
                //返回数据非空
				JSONArray readinglog = jsonObj.getJSONArray("readinglog");
				JSONObject jsonObject_readinglog;
				ReadDatasBean bean_readinglog = null;
				JSONArray subQuestions;
				JSONObject jsonObject_subQuestion;
				MyDBManager mdb = new MyDBManager(context);
				ShareUtils su = new ShareUtils(context);
				// Values from query_ReadRecordTime for the current user's rows are compared with
				// each entry's exam_unique. An entry whose exam_unique is already in that list is
				// neither parsed nor inserted again.
				List<String> readTimeDB = mdb.query_ReadRecordTime("select * from userTotalReadingExerciseTabel where uid="+su.getInt("userid",0));
				for (int i = 0; i < readinglog.length(); i++) {
                    //解析list
					jsonObject_readinglog = readinglog.getJSONObject(i);
					if (!readTimeDB.contains(jsonObject_readinglog.getString("exam_unique"))) {
						bean_readinglog = new ReadDatasBean();
						bean_readinglog.setTime(jsonObject_readinglog.getString("time"));
						bean_readinglog.setSheet_id(jsonObject_readinglog.getString("sheet_id"));
						bean_readinglog.setCost_total(jsonObject_readinglog.getInt("cost_total"));
						bean_readinglog.setTitleText(jsonObject_readinglog.getString("titleText"));
						bean_readinglog.setExam_unique(jsonObject_readinglog.getString("exam_unique"));
						// subQuestion is a string holding JSON array text, which is parsed
						// separately below. The raw string is also kept on the bean.
						String subQuestion_str = jsonObject_readinglog.getString("subQuestion");
						bean_readinglog.setSubQuestion(subQuestion_str);
						List<List<String>> q_answer_correct_list ;
						List<List<String>> u_answer_submitted_list ;
						List<ReadDatasBean> subQuestionList = new ArrayList<ReadDatasBean>();
						String subQuestionStr = jsonObject_readinglog.getString("subQuestion");
						if (subQuestionStr != null && subQuestionStr.length()>0) {
							subQuestions = new JSONArray(subQuestionStr);
							// One bean is reused for every sub-question. Its per-question fields
							// are overwritten, downInsertRecord writes a row for each, and the
							// same object is added to subQuestionList each time, so the list's
							// size equals the number of sub-questions.
							for (int j = 0; j < subQuestions.length(); j++) {
								jsonObject_subQuestion = subQuestions.getJSONObject(j);
								bean_readinglog.setQid(jsonObject_subQuestion.getString("qid"));
								q_answer_correct_list = Utils.getListFromString(jsonObject_subQuestion.getString("q_answer_correct"));
								bean_readinglog.setQ_answer_correct(q_answer_correct_list);
								u_answer_submitted_list = Utils.getListFromString(jsonObject_subQuestion.getString("u_answer_submitted"));
								bean_readinglog.setU_answer_submitted(u_answer_submitted_list);
								bean_readinglog.setJudge(jsonObject_subQuestion.getInt("judge"));
								bean_readinglog.setCost(jsonObject_subQuestion.getInt("cost"));
								bean_readinglog.setQ_seq(jsonObject_subQuestion.getInt("q_seq"));
								subQuestionList.add(bean_readinglog);
								ReadDataBase.getInstance(context).downInsertRecord(bean_readinglog);
								// Only judge equal to 1 counts as correct; any other value adds
								// nothing to rightCount.
								if (jsonObject_subQuestion.getInt("judge") == 1) {
									rightCount += 1;
								}
							}
						}
						// Accuracy is stored as text "right/total", so 3 of 5 sub-questions judged
						// 1 gives "3/5". An empty subQuestion string gives "0/0".
						bean_readinglog.setAccuracy(rightCount + "/" + subQuestionList.size());

						readinglogList.add(bean_readinglog);
						// The summary row is written after the per-question rows. At that point
						// the bean holds the last sub-question's fields plus the accuracy.
						ReadDataBase.getInstance(context).downInsertRecordTwo(bean_readinglog);
						rightCount = 0;
					}


				}
			}
			ShareUtils su = new ShareUtils(context);
			// Saved under readingsyncTime followed by the user id. This line runs even when the
			// array was empty or every entry was skipped.
			su.saveString("readingsyncTime"+su.getInt("userid",0), jsonObj.optString("syncTime"));

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return readinglogList;
	}

	/**
	 * Builds the upload array for notes, mapping lid to article_id and jid to sentence_id;
	 * downloadNoteJson reads the same names back. Content is concatenated with an empty string, so
	 * a null note content is sent as the text "null".
	 */
	public static String NoteEntityListToJson(Context context, ArrayList<NoteEntity> list) {
		ShareUtils su = new ShareUtils(context);
		List<JSONObject> jsonarry = new ArrayList<JSONObject>();
		for (int i = 0; i < list.size(); i++) {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("content", "" + list.get(i).getNoteContent());
				jsonObject.put("createTime", list.get(i).getCreateTime());
				jsonObject.put("lastmodifyTime", list.get(i).getLastmodifyTime());
				jsonObject.put("article_id", list.get(i).getLid());
				jsonObject.put("sentence_id", list.get(i).getJid());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			jsonarry.add(jsonObject);
		}
		return JsonObjectUtils.list2json(jsonarry);
	}

	/**
	 * Parses a bare JSON array of notes and merges it into the note database. A note whose
	 * sentence id already exists is updated; any other note is added, with titles looked up from
	 * the local question data. Every stored note gets upload status 1, and nothing is returned.
	 */
	public static void downloadNoteJson(Context context, String jsonString) {
		try {
			JSONArray notes = new JSONArray(jsonString);
				if (notes != null && notes.length() > 0) {
					for (int i = 0; i < notes.length(); i++) {
						JSONObject jsonObject1 = notes.getJSONObject(i);
						NoteEntity one = new NoteEntity();
						// uid, article_id and sentence_id arrive as strings and are parsed to int.
						// A non-numeric value throws NumberFormatException, which is not a
						// JSONException and so leaves this method.
						one.setUserId(Integer.parseInt(jsonObject1.getString("uid")));

						one.setLid(Integer.parseInt(jsonObject1.getString("article_id")));
						one.setJid(Integer.parseInt(jsonObject1.getString("sentence_id")));
						one.setNoteContent(jsonObject1.getString("content"));
						one.setCreateTime(jsonObject1.getString("createTime"));
						one.setLastmodifyTime(jsonObject1.getString("lastmodifyTime"));
						one.setOriginalSentence(jsonObject1.getString("content_en"));
						one.setTranslate(jsonObject1.getString("content_zh"));
						// Existence is checked by the sentence id alone, passed as a string; the
						// article id plays no part.
						if(NoteDatabase.getInstance(context).isNoteExist(""+one.getJid())){
							one.setUploadStatus(1);
							NoteDatabase.getInstance(context).updateNoteInfo(one);
						}else {
							// New notes get type 1, then a title and a type label from whichever
							// local entity matches the article id. Both lookups always run.
							one.setType(1);
							ListenToelfSQLEntity toelfSQLEntity = LocalDatabase.getInstance(context).getListenQuestionById(one.getLid());
							SSSListEntity sssListEntity = LocalDatabase.getInstance(context).getSSSListById(one.getLid());
							// A listen question is used only when its source is non-null and
							// non-empty. Its title is taken, and the label depends on the source
							// text.
							if (toelfSQLEntity != null && toelfSQLEntity.getSource()!=null && !toelfSQLEntity.getSource().equals("")) {
								one.setTitle(toelfSQLEntity.getTitle());
								if (toelfSQLEntity.getSource().contains("TPO")) {
									// The label is TPO-, then the order, then a dash, then the
									// section's first and last characters. So order 5 with section
									// "Lecture2" gives "TPO-5-L2".
									one.setTypeTitle("TPO-"+toelfSQLEntity.getOrder()+"-"+toelfSQLEntity.getSection().substring(0,1)+toelfSQLEntity.getSection().charAt(toelfSQLEntity.getSection().length()-1));
								} else if (toelfSQLEntity.getSource().contains("Part")) {
									// A source containing Part but not TPO gets Part-C- plus the
									// order. A source containing neither sets the title but no
									// label.
									one.setTypeTitle("Part-C-"+toelfSQLEntity.getOrder());
								}
							}
							// This check runs after the listen question, so when both entities
							// match, the SSS title and the label SSS- plus order_index replace the
							// earlier values.
							if (sssListEntity!=null && sssListEntity.getOrder_index()!=null && !sssListEntity.getOrder_index().equals("")) {
								one.setTitle(sssListEntity.getTitle());
								one.setTypeTitle("SSS-"+sssListEntity.getOrder_index());
							}
							// Nulls are replaced with empty strings, so a note with no matching
							// entity is stored with a blank title and label.
							if(one.getTitle()==null){
								one.setTitle("");
							}
							if(one.getTypeTitle()==null){
								one.setTypeTitle("");
							}
							one.setUploadStatus(1);
							NoteDatabase.getInstance(context).addNote(one);
						}
					}
				}
			ShareUtils su = new ShareUtils(context);
			// Unlike the speaking and reading parsers, this sync time is the device clock in epoch
			// seconds, and the key puts the user id before notessyncTime. It is saved even for an
			// empty array, but not when parsing throws.
			su.saveString(su.getInt("userid",0)+"notessyncTime", ""+System.currentTimeMillis()/1000);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
}
