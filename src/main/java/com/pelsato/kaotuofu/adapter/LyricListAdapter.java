/*
 * Binds the sentences of a dictation text to list rows, with a header row at position 0, so
 * sentence i appears at position i+1. Each sentence row shows English and Chinese text. The
 * sentence at start_flag is highlighted with a note button, and sentences whose id matches a
 * collected entry are marked. An inline icon is added when the note database holds a note for the
 * sentence. dataChanged moves the highlight, collectChanged replaces the collected entries and
 * showTrans rewrites the translation flags, and each of them redraws the list. A note click
 * records the sentence index for getPosition and forwards the sentence to the listener set through
 * setDictationAddNote.
 */
package com.pelsato.kaotuofu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.db.MyDBManager;
import com.pelsato.kaotuofu.db.NoteDatabase;
import com.pelsato.kaotuofu.entity.CollectEntity;
import com.pelsato.kaotuofu.entity.Lyric;
import com.pelsato.kaotuofu.interfaces.IDictationAddNote;
import com.pelsato.kaotuofu.myview.SelectedTextView;
import com.pelsato.kaotuofu.utils.ShareUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LyricListAdapter extends BaseAdapter {
	/** 是否有句子显示翻译 */
	boolean translationVisible;

	/**
	 * One flag per sentence index. getView shows the Chinese line only when the flag is false, so
	 * the constructor's true leaves the line as the layout sets it, and showTrans(false) shows it
	 * on every row.
	 */
	Map<Integer, Boolean> map_show = new HashMap<Integer, Boolean>();

	/**
	 * Per sentence index, filled with true at construction; binding sets it to false once a
	 * matching collected entry is found and back to true on a mismatch.
	 */
	public Map<Integer, Boolean> collect_map = new HashMap<Integer, Boolean>();

	Context context;
	List<Lyric> lyricList;
	List<CollectEntity> ceList;
	/** 当前播放句子的位置 */
	int start_flag;
	String dictation_type;

	String title;

	String qid;

	ImageView iv_fav;

	private int editNotePosition;
	/** 监听笔记添加 */
	private IDictationAddNote dictationAddNote;

	LayoutInflater inflater;

	ShareUtils su;

	MyDBManager mdb;

	/**
	 * 构造方法
	 * 
	 * @param lyricList
	 * @param start_flag
	 */
	public LyricListAdapter(Context context, List<Lyric> lyricList, List<CollectEntity> ceList,
			int start_flag, String dictation_type, String title, String qid, LinearLayout linear_fav,ImageView iv_fav) {
		this.context = context;
		this.lyricList = lyricList;
		this.ceList = ceList;
		this.start_flag = start_flag;
		this.dictation_type = dictation_type;
		this.title = title;
		this.qid = qid;
		this.iv_fav = iv_fav;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		for (int i = 0; i < lyricList.size(); i++) {
			map_show.put(i, true);
			collect_map.put(i, true);
		}

		su = new ShareUtils(context);

		mdb = new MyDBManager(context);
	}

	public void dataChanged(int flag) {
		this.start_flag = flag;
		this.notifyDataSetChanged();
	}

	public void collectChanged(List<CollectEntity> ceList) {
		this.ceList = ceList;
		notifyDataSetChanged();
	}

	/**
	 * 显示翻译按钮
	 * 
	 * @param flag
	 *            是否显示
	 */
	public void showTrans(boolean flag) {
		this.translationVisible = flag;
		/* 初始化map */
		for (int i = 0; i < lyricList.size(); i++) {
			map_show.put(i, flag);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {

		// The extra count is the header row at position 0.
		return lyricList.size() + 1;
	}

	@Override
	public Lyric getItem(int position) {
		return lyricList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View view = null;

		if (position == 0) {
			view = inflater.inflate(R.layout.dictation_list_item_top, null);

		} else {
			view = inflater.inflate(R.layout.dictation_list_item2, null);
		}

		if(position>0){

		LinearLayout relative_content_single = (LinearLayout) view.findViewById(R.id.ll_list_view_item);
		SelectedTextView tv_content_en = (SelectedTextView) view.findViewById(R.id.tv_content_en);
		TextView tv_content_zh = (TextView) view.findViewById(R.id.tv_content_zh);
		final ImageView collectedView = (ImageView) view.findViewById(R.id.view);
		final ImageView iv_note = (ImageView) view.findViewById(R.id.iv_note);

		final boolean noteExists = NoteDatabase.getInstance(context).isNoteExists(
				lyricList.get(position-1).getId());

		// The note icon is put into the text as an HTML img whose src is the drawable resource id,
		// which ProImageGetter parses back. If building that text throws, the separate note button
		// is shown instead.
		if (noteExists) {
			try {

				tv_content_en
						.setText(Html
								.fromHtml(
										lyricList.get(position-1)
												.getContent()
												+ " <img src=\"" + R.drawable.add_noet
														+ "\">",
										new ProImageGetter(), null));
			} catch (Exception e) {
				iv_note.setVisibility(View.VISIBLE);
			}

		} else {
			tv_content_en.setText(lyricList.get(position-1).getContent());
		}
		
		tv_content_zh.setText(lyricList.get(position-1).getContent_zh());

		// 正在播放的一句高亮显示，并显示笔记按钮
		if (position-1 == start_flag) {

			// For the current sentence the background is highlighted and the note button shown. An
			// existing note switches the text back to plain and uses the modify icon; otherwise
			// the add icon is used.
			relative_content_single.setBackgroundColor(Color
					.parseColor("#FFE0EEF9"));
			
				iv_note.setVisibility(View.VISIBLE);
				if (noteExists) {
					tv_content_en.setText(lyricList.get(position-1).getContent());
					iv_note.setImageResource(R.drawable.image_modify_note);
				} else {
					iv_note.setImageResource(R.drawable.image_add_note);
				
			}

		} else {

			relative_content_single.setBackgroundColor(Color
					.parseColor("#f9f9f9"));
			iv_note.setVisibility(View.GONE);
		}

		if (!map_show.get(position-1)) {
			tv_content_zh.setVisibility(View.VISIBLE);
		}

		/** 收藏状态改变 */
		for (int i = 0; i < ceList.size(); i++) {

			// Entries are scanned in order: the first jid equal to the sentence id marks the
			// sentence collected and stops the scan, and each earlier mismatch marks it
			// uncollected. With an empty list neither branch runs, so the icon and the map entry
			// stay as they were.
			if (lyricList.get(position-1).getId()
					.equals(ceList.get(i).getJid())) {

				collect_map.put(position-1, false);
				// 收藏
				collectedView.setVisibility(View.VISIBLE);
				break;
			} else {
				// 没有收藏
				collectedView.setVisibility(View.INVISIBLE);
				collect_map.put(position-1, true);
			}
		}

		/** 为笔记重新设定点击事件 */
		iv_note.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (dictationAddNote != null) {
					// The stored index is position-1, while addNote receives the list position, so
					// for the first sentence getPosition returns 0 and addNote gets 1.
					editNotePosition = position-1;
					dictationAddNote.addNote(noteExists, false, position,lyricList.get(position-1));

				}

			}
		});
		}

		return view;
	}

	public void setDictationAddNote(IDictationAddNote dictationAddNote) {
		this.dictationAddNote = dictationAddNote;
	}

	public int getPosition() {
		return editNotePosition;
	}

	/* 为笔记添加小图标 */
	private final class ProImageGetter implements Html.ImageGetter {

		@Override
		public Drawable getDrawable(String source) {
			// source is the resource id written into the img tag; bounds are set to the drawable's
			// own size so Html can lay it out inline.
			int id = Integer.parseInt(source);
			Drawable d = context.getResources().getDrawable(id);
			d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			return d;
		}

	}


}
