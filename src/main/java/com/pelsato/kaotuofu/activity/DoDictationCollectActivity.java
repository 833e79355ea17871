/*
 * Lists the words and notes collected for one dictation item, picked by the qid extra, in two
 * lists whose headers hide when their list is empty. initData loads words for the current user id
 * and qid from MyDBManager and notes for qid from NoteDatabase. It shows the empty-state layout
 * only when both come back empty. Tapping a word opens WordDetailActivity with that word's id.
 */
package com.pelsato.kaotuofu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsato.kaotuofu.BaseActivityTwo;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.adapter.DictionCollectionWordAdapter;
import com.pelsato.kaotuofu.adapter.ListenNotesAdapter;
import com.pelsato.kaotuofu.db.MyDBManager;
import com.pelsato.kaotuofu.db.NoteDatabase;
import com.pelsato.kaotuofu.entity.CollectionWordEntity;
import com.pelsato.kaotuofu.entity.NoteEntity;
import com.pelsato.kaotuofu.myview.MyListView;
import com.pelsato.kaotuofu.utils.ShareUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 听写时浏览收藏的单词和笔记
 */
public class DoDictationCollectActivity extends BaseActivityTwo implements AdapterView.OnItemClickListener{
	private ImageButton iv_back;
	private TextView textview_title,tv_words,tv_notes;
	private MyListView  list_words, list_notes;
	private String qid;
	private ShareUtils su;
	MyDBManager dbManager;
	private DictionCollectionWordAdapter adapter;
	private List<CollectionWordEntity> collectionWordEntities;

	private LinearLayout llEmpty;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_do_dictation_collect);
		initViews();
		initData();
	}
	
	@Override
	public void initViews() { 
		llEmpty = (LinearLayout) findViewById(R.id.ll_empty);
		iv_back = (ImageButton) findViewById(R.id.back_button);
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DoDictationCollectActivity.this.finish();
			}
		});
		textview_title = (TextView) findViewById(R.id.textview_title);
		textview_title.setText("收藏的单词和笔记");
		tv_words = (TextView) findViewById(R.id.tv_words);
		tv_notes = (TextView) findViewById(R.id.tv_notes);
		list_words = (MyListView) findViewById(R.id.list_words);
		list_notes = (MyListView) findViewById(R.id.list_notes);
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DoDictationCollectActivity.this.finish();
			}
		});
	}

	@Override
	public void initData() { 
		// A missing or empty qid returns before any query, leaving the headers, the lists and the
		// empty layout as the layout file sets them.
		qid = getIntent().getStringExtra("qid");
        if (qid==null||qid.equals("")){
        	return;
		}
		su = new ShareUtils(this);
		dbManager = new MyDBManager(DoDictationCollectActivity.this);
		// The user id comes from ShareUtils under "userid", defaults to 0, and is passed as a
		// string.
		collectionWordEntities = dbManager.getCollectionWordsByQid(""+su.getInt("userid", 0), qid);
		if (collectionWordEntities!=null&&collectionWordEntities.size()>0){
			tv_words.setVisibility(View.VISIBLE);
		 	adapter = new DictionCollectionWordAdapter(this, collectionWordEntities,2);
			list_words.setAdapter(adapter);
			// The click listener is set only when words exist, and onItemClick's position indexes
			// the same list the adapter shows.
			list_words.setOnItemClickListener(this);
		}else{
			tv_words.setVisibility(View.GONE);
		}

		ArrayList<NoteEntity> noteEntityArrayList = NoteDatabase.getInstance(this).getNoteBylid(qid);
		if (noteEntityArrayList!=null&&noteEntityArrayList.size()>0){
			tv_notes.setVisibility(View.VISIBLE);
			ListenNotesAdapter listenNotesAdapter = new ListenNotesAdapter(DoDictationCollectActivity.this, noteEntityArrayList,1);
			list_notes.setAdapter(listenNotesAdapter);
		}else{
			tv_notes.setVisibility(View.GONE);
		}
		// The empty layout appears only when both queries returned empty lists.
		if (collectionWordEntities.size()==0&&noteEntityArrayList.size()==0){
			llEmpty.setVisibility(View.VISIBLE);
		}else{
			llEmpty.setVisibility(View.GONE);
		}
	}


	@Override
	public void onClick(View v) { }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CollectionWordEntity entity = collectionWordEntities.get(position);
		Intent intent = new Intent(DoDictationCollectActivity.this, WordDetailActivity.class);
		intent.putExtra("wordId",entity.getWordId());
		startActivity(intent);
	}
}
