/*
 * Builds the history list rows: question-practice records come first, then dictation records, and
 * each row shows its date, its title and either a strip of numbered right/wrong badges or a
 * dictation count. The constructor flattens both record lists into parallel qid and date lists, so
 * positions below qrelist.size() are question records. getView matches each row back to its record
 * by date and qid, and setResultShow parses the stored result JSON into judge values for the
 * badges. A click on a question row first checks the result and the two local data folders.
 * setResultShow1 then refills the shared timing and answer fields, which are packed into the
 * intent for DoResultActivity.
 */
package com.pelsato.kaotuofu.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.activity.DoResultActivity;
import com.pelsato.kaotuofu.db.DBManager;
import com.pelsato.kaotuofu.entity.Answer;
import com.pelsato.kaotuofu.entity.DictationRecordEntity;
import com.pelsato.kaotuofu.entity.LittleQuestionEntity;
import com.pelsato.kaotuofu.entity.Question;
import com.pelsato.kaotuofu.entity.QuestionRecordEntity;
import com.pelsato.kaotuofu.entity.SerializableMap;
import com.pelsato.kaotuofu.utils.Configs;
import com.pelsato.kaotuofu.utils.FileUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//考拓服历史列表
public class RecordAdapter_1 extends BaseAdapter {

	Context context;
	/**
	 * Parallel to datelist: index i holds the qid and ten-character date of row i, with question
	 * records first and dictation records after them.
	 */
	List<String> qidlist   = new ArrayList<String>();
	List<String> datelist  = new ArrayList<String>();
	LayoutInflater inflater;
	List<QuestionRecordEntity> qrelist;
	List<DictationRecordEntity> drelist_listen;

	HashMap<Integer, Boolean> map = new HashMap<Integer, Boolean>();
	/**
	 * Shared holder that is replaced on every getView call; it only points at the row currently
	 * being built.
	 */
	RecordAdapter_1.ViewHolder holder = null;
	/**
	 * These four fields are cleared and refilled by setResultShow1 just before a click sends them
	 * to DoResultActivity, so they hold the data of the last row whose click reached that step.
	 */
	Map<Integer, Integer> map_time = new HashMap<Integer, Integer>();
	Map<Integer, String> map_starttime = new HashMap<Integer, String>();
	Map<Integer, String> myAnswerMap   = new HashMap<Integer, String>();
	List<Answer> user_sort_answerList = new ArrayList<Answer>(); 
	public RecordAdapter_1(Context context,List<QuestionRecordEntity> qrelist, List<DictationRecordEntity> drelist_listen) {
		super();
		this.context = context;
		this.qrelist = qrelist;
		this.drelist_listen = drelist_listen;
		inflater = LayoutInflater.from(context);
		for(int i = 0; i < qrelist.size(); i ++){
			String date = qrelist.get(i).getLog_time();
			// Dates are cut to their first ten characters so that getView can compare them with
			// substring(0, 10) of the same log_time; shorter strings are kept whole.
			if(date.length() > 10){
				date = date.substring(0, 10);
			}
			datelist.add(date);
			qidlist.add(qrelist.get(i).getQid());
		}
		
		for(int i = 0; i < drelist_listen.size(); i ++){
			String date = drelist_listen.get(i).getLog_time();
			if(date.length() > 10){
				date = date.substring(0, 10);
			}
			datelist.add(date);
			qidlist.add(drelist_listen.get(i).getQid());
		}
	}
		
	
	@Override
	public int getCount() {
		return qidlist.size();
	}

	@Override
	public Object getItem(int position) {
		return qidlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		View view = null;
		// A new row is inflated on every call and convertView is not reused, so the badges added
		// below always start from an empty container.
		view = inflater.inflate(R.layout.l_recordlist_item, null);  
		holder = new ViewHolder();
		holder.tv_top_date = (TextView) view.findViewById(R.id.tv_top_date);
		holder.tv_item_title = (TextView) view.findViewById(R.id.tv_item_title);
		
		holder.linear_write_result = (LinearLayout) view.findViewById(R.id.linear_write_result);
		holder.tv_record_write = (TextView) view.findViewById(R.id.tv_record_write);
		
		holder.linear_question_result = (LinearLayout) view.findViewById(R.id.linear_question_result);
		holder.tv_record_question = (TextView) view.findViewById(R.id.tv_record_question);
		holder.linear_question_result_show = (LinearLayout) view.findViewById(R.id.linear_question_result_show);
		view.setTag(holder);
		
		// Dashes become dots for display only; datelist keeps the dashed form for matching.
		holder.tv_top_date.setText(datelist.get(position).replace("-", "."));
		
		Log.i("ssss", "position"+position);
		// Finds the first question record with the same date and qid as this row. The break stops
		// the search there, so a second record with the same pair adds no further badges.
		for(int m = 0; m < qrelist.size(); m++){
			if(qrelist.get(m).getLog_time().substring(0, 10).equals(datelist.get(position)) && qrelist.get(m).getQid().equals(qidlist.get(position))){
				
				holder.linear_question_result.setVisibility(View.GONE);
				holder.tv_item_title.setText(qrelist.get(m).getLog_title() +":"+ qrelist.get(m).getLog_title_en() + "-" + qrelist.get(m).getLog_title_ch());
				holder.linear_question_result_show.setVisibility(View.VISIBLE);
				
				String result = qrelist.get(m).getResult_list();
				// One badge per detail entry, numbered from 1 in parse order across all result
				// groups.
				List<LittleQuestionEntity> list = setResultShow(result);
				for(int k = 0; k < list.size(); k++){
				   View item_view = View.inflate(context, R.layout.result_question_item, null);
				   LinearLayout linear_qid = (LinearLayout) item_view.findViewById(R.id.linear_qid);
				   TextView tv_qid = (TextView) item_view.findViewById(R.id.tv_qid);
				   tv_qid.setText(""+(k + 1));
				   	// Judge "-1" or "0" gives the error badge, and any other value gives the right
				   	// badge; the text is white in both cases.
				   	if(list.get(k).getJudge().equals("-1") || list.get(k).getJudge().equals("0")){
	   					linear_qid.setBackgroundResource(R.drawable.result_question_item_error);
	   					tv_qid.setTextColor(Color.parseColor("#FFFFFFFF"));
	   				}else{
	   					linear_qid.setBackgroundResource(R.drawable.result_question_item_right);
	   					tv_qid.setTextColor(Color.parseColor("#FFFFFFFF"));
	   				}
				   holder.linear_question_result_show.addView(item_view);
				}
				break;
			}
		}
		
		// There is no break here: if several dictation records share the row's date and qid, the
		// last one sets the title and count.
		for(int m = 0; m < drelist_listen.size(); m++){
			if(drelist_listen.get(m).getLog_time().substring(0, 10).equals(datelist.get(position)) && drelist_listen.get(m).getQid().equals(qidlist.get(position))){
				holder.linear_write_result.setVisibility(View.VISIBLE);
				holder.tv_item_title.setText(drelist_listen.get(m).getLog_title() +":"+ drelist_listen.get(m).getLog_title_en() + "-" + drelist_listen.get(m).getLog_title_ch());
				holder.tv_record_write.setText("精听：X "+drelist_listen.get(m).getDictation_total());
				
			}
		}
		
		
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Rows after the question records are dictation records, which have no question
				// result to open. An empty result_list is shown as website practice data that has
				// no local details to open.
				if(position >= qrelist.size()){
					return;
				}else if(qrelist.get(position).getResult_list().isEmpty()){
					Toast.makeText(context, "网站做题数据,暂无结果详情", Toast.LENGTH_SHORT).show();
					return;
				}else if(! (FileUtils.isFileExist("pelsato/kaotuofu2.0/topictrain/"+qrelist.get(position).getQid()) &&
				   	FileUtils.isFileExist("pelsato/kaotuofu2.0/dictation/"+qrelist.get(position).getQid())  )){
					
					Toast.makeText(context, "做题数据包被删除,请到做题页下载后,查看详情", Toast.LENGTH_SHORT).show();
					return ;
				}
				
				Intent in = new Intent(context, DoResultActivity.class);
				in.putExtra("qid", qrelist.get(position).getQid());
				in.putExtra("title", qrelist.get(position).getLog_title());
				ArrayList<String> mylist = new ArrayList<String>();
				mylist.add(qrelist.get(position).getLog_title_en());
				mylist.add(qrelist.get(position).getLog_title_ch());
				mylist.add(qrelist.get(position).getLog_title());
				
				in.putStringArrayListExtra("mylist", mylist);
				// Must run before the extras below are added, because it refills
				// user_sort_answerList and the three maps from this row's qid and result.
				setResultShow1(qrelist.get(position).getQid(), qrelist.get(position).getResult_list());
				
				in.putExtra("user_sort_answerList", (Serializable) user_sort_answerList);
				SerializableMap sMap = new SerializableMap();
				sMap.setMap(map_time);
				sMap.setMap_starttime(map_starttime);
				sMap.setAnswer_map(myAnswerMap);
				Bundle bundle = new Bundle();
			    // The three maps travel wrapped in one SerializableMap under the key map_time.
			    bundle.putSerializable("map_time", sMap);
				in.putExtras(bundle);
				context.startActivity(in);
			}
		});
		
		return view;
	}

	/**
	 * Rebuilds the answer data for DoResultActivity from a record's result JSON, which is an array
	 * of groups, each with a detail string that is itself a JSON array. For detail entry m it
	 * stores cost and start_time under key m+1 and builds an answer string according to the type
	 * of child question m from the database, so detail order must match childQuestionlist order.
	 * Keys restart at 1 for each group, so a later group overwrites an earlier one. On a
	 * JSONException, the entries already stored remain.
	 */
	private List<LittleQuestionEntity> setResultShow1(String qid, String result) {
		List<LittleQuestionEntity> lqeList = new ArrayList<LittleQuestionEntity>();
		map_time.clear();
		map_starttime.clear();
		myAnswerMap.clear();
		user_sort_answerList.clear();
		try {
			DBManager db = new DBManager(context);  //现在查询对应story下的所有题
			List<Question> childQuestionlist = db.getChildQuestionTitle(context, qid, qid);
			
			JSONArray jsonArray = new JSONArray(result);
			for(int i = 0; i < jsonArray.length(); i ++){
				JSONObject jo = (JSONObject) jsonArray.get(i);
				
				JSONArray jsonArray_1 = new JSONArray(jo.getString("detail"));
				for(int m = 0; m < jsonArray_1.length(); m++){
					
					JSONObject jo_1 = (JSONObject) jsonArray_1.get(m);
					map_time.put(m+1, Integer.parseInt(jo_1.getString("cost")));
					map_starttime.put(m+1, jo_1.getString("start_time"));
					String answer = "";
					// Types 101 and 211 keep the submitted text with its outer [[ and ]] removed;
					// for example, [[abc]] gives abc.
					if(childQuestionlist.get(m).getType().equals("101") || childQuestionlist.get(m).getType().equals("211")){
						answer = jo_1.getString("u_answer_submitted").replace("[[", "").replace("]]", "");
						
					}else if(childQuestionlist.get(m).getType().equals("216")){
						
						String map_str = jo_1.getString("u_answer_submitted").replace("[{", "").replace("}]", "").replace("]}", ""); //1:did,\"2\":\"after\",\"3\":\"it\"
						// Each comma-separated pair keeps the part after its first colon, and
						// quotes stay. For example, "1":"did","2":"after" gives "did","after".
						String[] arrayStr = map_str.split(",");
						for(int n = 0; n < arrayStr.length; n++){
							//1:did
							if(n < arrayStr.length -1){
								answer = answer + arrayStr[n].substring(arrayStr[n].indexOf(":") + 1) + ",";
							}else{
								answer = answer + arrayStr[n].substring(arrayStr[n].indexOf(":") + 1);
							}
						}
					}else if(childQuestionlist.get(m).getType().equals("251")){
						// Type 251 leaves answer empty. Instead it adds one Answer per option id,
						// labelled with Configs.str_option at the same index plus the content of
						// the first matching option row.
						List<String> child_qidlist = db.getOptionId(context, qid, childQuestionlist.get(m).getId());
						for(int y = 0; y < child_qidlist.size(); y++){
							Answer answer1 = new Answer();
							List<Answer> answerlist = db.getOptionContent(context, qid, child_qidlist.get(y));
							answer1.setContent(Configs.str_option[y]+": "+answerlist.get(0).getContent());
							answer1.setId(child_qidlist.get(y));
							user_sort_answerList.add(answer1);
						}
					}
					myAnswerMap.put(m+1, answer);
					
				}
				
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return lqeList;
	}

	/**
	 * Flattens the judge values of every detail entry in every group into one list, in order. An
	 * empty or malformed result makes new JSONArray throw, so the list comes back empty or holds
	 * only the entries read before the error.
	 */
	private List<LittleQuestionEntity> setResultShow(String result) {
		List<LittleQuestionEntity> lqeList = new ArrayList<LittleQuestionEntity>();
		try {
			JSONArray jsonArray = new JSONArray(result);
			for(int i = 0; i < jsonArray.length(); i ++){
				JSONObject jo = (JSONObject) jsonArray.get(i);
				
				JSONArray jsonArray_1 = new JSONArray(jo.getString("detail"));
				for(int m = 0; m < jsonArray_1.length(); m++){
					
					JSONObject jo_1 = (JSONObject) jsonArray_1.get(m);
					LittleQuestionEntity lqe = new LittleQuestionEntity();
					lqe.setJudge(jo_1.getString("judge"));
					lqeList.add(lqe);
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return lqeList;
	}

	class ViewHolder{
		TextView tv_top_date, tv_item_title, tv_record_write,tv_record_question;
		LinearLayout linear_question_result, linear_question_result_show, linear_write_result;
	}
}
