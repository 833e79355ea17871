/*
 * Reads word entries from the word database opened through CreateDB: a word's pronunciations, its
 * parts of speech with Chinese translations, and, for the full entry, its example sentences. A
 * shared instance holds only the context; each method opens the database, reads one joined result
 * and closes it. Each method returns a new object even when nothing matches, so callers get empty
 * fields and an empty list rather than null, except when the database cannot be opened, in which
 * case the list is never set.
 */
package com.pelsato.kaotuofu.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelsato.kaotuofu.entity.BaseWordInfo;
import com.pelsato.kaotuofu.entity.BaseWordProperty;
import com.pelsato.kaotuofu.entity.WordInfo;
import com.pelsato.kaotuofu.entity.WordSample;

import java.util.ArrayList;
import java.util.List;

public class QueryWordDetailDatabase {
	
	/**
	 * Built once with the context from the first getInstance call; later contexts are ignored.
	 */
	private static QueryWordDetailDatabase mInstance = null;
	private Context context ;
	
	private QueryWordDetailDatabase(Context context){
		this.context = context;
	} 
	
	/**
	 * 获取单例数据库操作类
	 * @param context
	 * @return
	 */
	public static QueryWordDetailDatabase getInstance(Context context){
		if(mInstance == null){
			synchronized (QueryWordDetailDatabase.class) {
				if(mInstance == null){
					mInstance = new QueryWordDetailDatabase(context);
				}
			}
		}
		return mInstance;
	}
	
	/**
	 * 根据word 查询单词基本信息
	 * @param word 查询的单词
	 * @return
	 * @throws RuntimeException 
	 */
	public BaseWordInfo getWordBaseInfo(String word) throws RuntimeException{     //需要排除重复属性
		// Each row joins one translate entry with its vocabulary and vocab_property rows, so the
		// word-level fields are rewritten with each row. One property is added per row, with no
		// merging of repeats.
		BaseWordInfo baseWordInfo = new BaseWordInfo();
		SQLiteDatabase db = new CreateDB(context).openWordDatabase();
		if(db != null){
			Cursor cursor = db.rawQuery("select v.id,v.content,v.phon,v.us_pron,v.uk_pron,t.property_id,t.cn_translate," +
					"vp.content as vp_content from vocabulary as v,translate as t,vocab_property as vp " +
					"where v.id = t.vocab_id and t.property_id = vp.id and v.content = ?",new String[]{word});
			List<BaseWordProperty> baseWordPropertys = new ArrayList<BaseWordProperty>();
			while(cursor.moveToNext()){     //数据库操作获取单词信息
				baseWordInfo.setId(cursor.getInt(cursor.getColumnIndex("id")));
				baseWordInfo.setContent(cursor.getString(cursor.getColumnIndex("content")));
				baseWordInfo.setPhon(cursor.getString(cursor.getColumnIndex("phon")));
				baseWordInfo.setUs_pron(cursor.getString(cursor.getColumnIndex("us_pron")));
				baseWordInfo.setUk_pron(cursor.getString(cursor.getColumnIndex("uk_pron")));
				BaseWordProperty baseWordProperty = new BaseWordProperty();
				baseWordProperty.setPropertyId(cursor.getInt(cursor.getColumnIndex("property_id")));
				baseWordProperty.setPropertyName(cursor.getString(cursor.getColumnIndex("vp_content")));
				baseWordProperty.setPropertyTranslate(cursor.getString(cursor.getColumnIndex("cn_translate")));
				
				baseWordPropertys.add(baseWordProperty);
			}
			baseWordInfo.setProperty(baseWordPropertys);
			cursor.close();
			db.close();
		}
		
		return baseWordInfo;
	}
	
	/**
	 * 根据word id 查询单词基本信息
	 * @param wordId 查询的单词id
	 * @return
	 * @throws RuntimeException 
	 */
	public BaseWordInfo getWordBaseInfo(int wordId) throws RuntimeException{     //需要排除重复属性
		// Same join as the text lookup, but keyed on the vocabulary id, which is passed to the
		// query as a string.
		BaseWordInfo baseWordInfo = new BaseWordInfo();
		SQLiteDatabase db = new CreateDB(context).openWordDatabase();
		if(db != null){
			Cursor cursor = db.rawQuery("select v.id,v.content,v.phon,v.us_pron,v.uk_pron,t.property_id,t.cn_translate," +
					"vp.content as vp_content from vocabulary as v,translate as t,vocab_property as vp " +
					"where v.id = t.vocab_id and t.property_id = vp.id and v.id = ?",new String[]{String.valueOf(wordId)});
			List<BaseWordProperty> baseWordPropertys = new ArrayList<BaseWordProperty>();
			while(cursor.moveToNext()){     //数据库操作获取单词信息
				baseWordInfo.setId(cursor.getInt(cursor.getColumnIndex("id")));
				baseWordInfo.setContent(cursor.getString(cursor.getColumnIndex("content")));
				baseWordInfo.setPhon(cursor.getString(cursor.getColumnIndex("phon")));
				baseWordInfo.setUs_pron(cursor.getString(cursor.getColumnIndex("us_pron")));
				baseWordInfo.setUk_pron(cursor.getString(cursor.getColumnIndex("uk_pron")));
				BaseWordProperty baseWordProperty = new BaseWordProperty();
				baseWordProperty.setPropertyId(cursor.getInt(cursor.getColumnIndex("property_id")));
				baseWordProperty.setPropertyName(cursor.getString(cursor.getColumnIndex("vp_content")));
				baseWordProperty.setPropertyTranslate(cursor.getString(cursor.getColumnIndex("cn_translate")));
				
				baseWordPropertys.add(baseWordProperty);
			}
			baseWordInfo.setProperty(baseWordPropertys);
			cursor.close();
			db.close();
		}
		
		return baseWordInfo;
	}
	
	
	/**
	 * 根据word id 查询单词详细信息
	 * @param wordId 查询的单词id
	 * @return
	 * @throws RuntimeException 
	 */
	public WordInfo getWordInfo(String wordId) throws RuntimeException{
		// Joins vocabulary, translate, sample and vocab_property, giving one row per example
		// sentence. A translation with no sample rows matches no row and is left out, and a word
		// with no samples comes back empty.
		WordInfo wordInfo = new WordInfo();
		SQLiteDatabase db = new CreateDB(context).openWordDatabase();
		if(db != null){
			// Columns that share a name across the tables are aliased (vid, tid, sid, s_us_pron,
			// s_uk_pron, vp_content) so getColumnIndex can tell the word's values from the
			// sample's.
			Cursor cursor = db.rawQuery("select v.id as vid,v.content,v.phon,v.us_pron,v.uk_pron," +
					"t.id as tid,t.property_id,t.cn_translate,s.id as sid,s.sample,s.cn_sample,s.us_pron as s_us_pron,s.uk_pron as s_uk_pron," +
					"vp.content as vp_content from vocabulary as v,translate as t,sample as s,vocab_property as vp " +
					"where v.id = t.vocab_id and t.id = s.translate_id and t.property_id = vp.id and v.id = ?", new String[]{wordId});
			List<BaseWordProperty> baseWordPropertys = new ArrayList<BaseWordProperty>();
			List<WordSample> wordSamples = new ArrayList<WordSample>();
			String translate = "";
			while(cursor.moveToNext()){     //获取单词信息，包括单词表中信息和词性，释义表信息以及例句表中信息
				wordInfo.setId(cursor.getInt(cursor.getColumnIndex("vid")));
				wordInfo.setContent(cursor.getString(cursor.getColumnIndex("content")));
				wordInfo.setPhon(cursor.getString(cursor.getColumnIndex("phon")));
				wordInfo.setUs_pron(cursor.getString(cursor.getColumnIndex("us_pron")));
				wordInfo.setUk_pron(cursor.getString(cursor.getColumnIndex("uk_pron")));
				String tempTranslate = cursor.getString(cursor.getColumnIndex("cn_translate"));   //因为是一对多的关系需要去除重复属性
				// Only consecutive rows are compared. For example, rows (A, s1), (A, s2), (B, s3)
				// give properties [A, B] and samples [s1, s2, s3]. If rows for A were not next to
				// each other, A would be added twice, and two distinct translations with the same
				// text that come in a row are merged into one.
				if(!translate.equals(tempTranslate)){
					BaseWordProperty baseWordProperty = new BaseWordProperty();
					baseWordProperty.setPropertyId(cursor.getInt(cursor.getColumnIndex("property_id")));
					baseWordProperty.setPropertyName(cursor.getString(cursor.getColumnIndex("vp_content")));
					baseWordProperty.setPropertyTranslate(tempTranslate);
					baseWordPropertys.add(baseWordProperty);
					translate = tempTranslate;
				}
				WordSample wordSample = new WordSample();
				wordSample.setSampleId(cursor.getInt(cursor.getColumnIndex("sid")));
				wordSample.setSampleEnglish(cursor.getString(cursor.getColumnIndex("sample")));
				wordSample.setSampleChinese(cursor.getString(cursor.getColumnIndex("cn_sample")));
				wordSample.setUk_pron(cursor.getString(cursor.getColumnIndex("s_uk_pron")));
				wordSample.setUs_pron(cursor.getString(cursor.getColumnIndex("s_us_pron")));
				wordSamples.add(wordSample);
			}
			// Properties and samples come back as two flat lists; nothing in the result records
			// which sample belongs to which property.
			wordInfo.setProperty(baseWordPropertys);
			wordInfo.setSamples(wordSamples);
			cursor.close();
			db.close();
		}
		return wordInfo;
	}
}
