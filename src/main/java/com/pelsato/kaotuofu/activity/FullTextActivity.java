/*
 * Shows the full text for one question as a scrolling list. onCreate takes the question id "qid"
 * from the intent extras and asks DBManager for that question's lyric ids. It then loads each id's
 * lyrics and appends them, in id order, to one flat list. TextAdapter draws that list with one row
 * per Lyric, and the back image closes the screen.
 */
package com.pelsato.kaotuofu.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsato.kaotuofu.BaseAppCompatActivity;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.db.DBManager;
import com.pelsato.kaotuofu.entity.Lyric;

import java.util.ArrayList;
import java.util.List;

public class FullTextActivity extends BaseAppCompatActivity{
	private ListView text_list;
	private ImageView iv_back;

	List<Lyric> lyricContentList = new ArrayList<Lyric>();
	LayoutInflater inflater;
	String qid;
	DBManager db;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fulltext_main);
		// getExtras() must be non-null and must carry "qid"; with no extras this line throws
		// before any data is loaded.
		qid = getIntent().getExtras().getString("qid");
		db = new DBManager(this);
		List<String> id_list = db.getlyric_id(this,qid);
		// Flattens the per-id lists into one: ids [a, b] with 2 and 3 lyrics give 5 rows, a's two
		// first and then b's three.
		for(int i=0;i<id_list.size();i++){
			List<Lyric> itemLyric = db.getItemLyric(this,qid,id_list.get(i));
			for(int j = 0;j<itemLyric.size();j++){
				Lyric lyric = itemLyric.get(j);
				
				lyricContentList.add(lyric);
			}
		}
		inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		text_list = (ListView) findViewById(R.id.text_list);
		TextAdapter textAdapter = new TextAdapter();
		text_list.setAdapter(textAdapter);
		iv_back.setOnClickListener(backClickListener);
	}
	class TextAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return lyricContentList.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		RelativeLayout relative_content_single;
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			// Reuses a recycled row when the ListView offers one, so each row must be fully reset
			// below; that is why the background is cleared on every call.
			if(convertView == null){
				view = inflater.inflate(R.layout.dictation_list_item, null);
			}else{
				view = convertView;
			}
			relative_content_single = (RelativeLayout) view.findViewById(R.id.relative_content_single);
			TextView tv_content_en = (TextView) view.findViewById(R.id.tv_content_en);
			TextView tv_content_zh = (TextView) view.findViewById(R.id.tv_content_zh);
			tv_content_en.setText(lyricContentList.get(position).getContent());
			tv_content_en.setTextColor(Color.parseColor("#FF212121"));
            relative_content_single.setBackgroundResource(0);
			return view;
		}
		
	}
	// 返回按钮监听
	private View.OnClickListener backClickListener = new View.OnClickListener() {
		public void onClick(View v) {

			// Only a click on iv_back ends the activity; this listener is attached to nothing else
			// here.
			if (v == iv_back) {
				FullTextActivity.this.finish();
			}
		}
	};
}
