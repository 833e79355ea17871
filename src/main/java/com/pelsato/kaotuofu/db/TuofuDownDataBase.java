/*
 * Turns rows of the offline SQLite file into entity objects. It can load one question by level and
 * parent, the audio entry for a question, or every non-root question with its explanation, audio
 * names, answer choices and computed right-answer string. It can also load a three-level lyric
 * tree. Each query method opens the file through CreateDB, follows link tables (question-to-audio,
 * question-to-explain, question-to-answer, answer ex information) with nested cursors, then closes
 * every cursor and the database before returning. The db field is the only state the methods
 * share, and no call order is needed beyond constructing the object.
 */
package com.pelsato.kaotuofu.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import com.pelsato.kaotuofu.entity.LyricFullText;
import com.pelsato.kaotuofu.entity.LyricSectionText;
import com.pelsato.kaotuofu.entity.LyricSentenceText;
import com.pelsato.kaotuofu.entity.QuestionEntity;
import com.pelsato.kaotuofu.entity.QuestionItemInformation;
import com.pelsato.kaotuofu.entity.QuestionItemPerty;
import com.pelsato.kaotuofu.entity.QuestionItemPertyItem;
import com.pelsato.kaotuofu.entity.QuestionItemSingle;
import com.pelsato.kaotuofu.music.AllMusicMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Reads question, audio, explanation, answer and lyric rows from the offline TPO SQLite file at
 * the path given to the constructor. Every public method reopens that file into db before
 * querying, so each call works even though every method closes it when done.
 */
public class TuofuDownDataBase {
		
	/**
	 * Every method assigns a freshly opened handle here on entry and closes it before returning,
	 * so between calls it refers to a closed database.
	 */
	private SQLiteDatabase db = null;
	
	/**
	 * The context, path and file name are kept only so that each query method can reopen the same
	 * file through CreateDB.
	 */
	Context context = null;
	String tpo_database_path = null;
	String tpo_database_filename = null;
	
	CreateDB cbd = null;
	
	/**
	 * Opens the file once through CreateDB and closes it straight away, so the object holds only
	 * the location; each query method opens it again for itself.
	 */
	public TuofuDownDataBase(Context context, String tpo_database_path, String tpo_database_filename) {
		super();
		
		this.context = context;
		this.tpo_database_path = tpo_database_path;
		this.tpo_database_filename = tpo_database_filename;
		
		CreateDB cbd= new CreateDB(context);
		db = cbd.openTPOOffineDatabase(tpo_database_path, tpo_database_filename);
		if (db != null) db.close();
	}
	
	/**
	 * Returns only the first row whose level and parent both match; further matches are ignored,
	 * and null comes back when nothing matches.
	 */
	public QuestionEntity getQuestionEntity(String level, String parent) {
		
		db = new CreateDB(context).openTPOOffineDatabase(tpo_database_path, tpo_database_filename);
		
		QuestionEntity question = null;
        // The two placeholders are bound in order from level and parent, so the values never
        // become part of the SQL text.
        Cursor c = db.query(TableEntity.Tuofu_question, null, "level = ? and parent = ?", new String[]{level, parent}, null, null, null);
        
        if(c != null && c.getCount()>0){
            c.moveToFirst();
            
            question = new QuestionEntity();
            question.setId(c.getInt(c.getColumnIndex("id")));
            question.setType(c.getString(c.getColumnIndex("type")));
            question.setLevel(c.getString(c.getColumnIndex("level")));
            question.setParent(c.getString(c.getColumnIndex("parent")));
            question.setContent(c.getString(c.getColumnIndex("content")));
            question.setBackup_file(c.getString(c.getColumnIndex("backup_file")));
            question.setStatus(c.getString(c.getColumnIndex("status")));
            question.setSubject(c.getString(c.getColumnIndex("subject")));
            question.setSeq(c.getString(c.getColumnIndex("seq")));
            question.setTitle(c.getString(c.getColumnIndex("title")));
            
        }
        
        // Cursor and database are both closed before returning; the returned entity holds plain
        // copies of the column values, not the cursor.
        c.close();
        if (db != null) db.close();
        
        return question;
	}
	
	/**
	 * Uses only the first question-to-audio link row for the question and reads the linked audio
	 * row just for its audio_time. It returns null when either the link or the audio row is
	 * missing.
	 */
	public AllMusicMessage getAudioMessage(QuestionEntity questionEntity, String filename) {
		
		db = new CreateDB(context).openTPOOffineDatabase(tpo_database_path, tpo_database_filename);
		
		AllMusicMessage music = null;
		
		Cursor c = db.query(TableEntity.Tuofu_questionToAudio, null, "question_id = ? ", new String[]{questionEntity.getId()+""}, null, null, null);
        
        if(c != null && c.getCount()>0){
            c.moveToFirst();
            
            // The link row's audio_id is passed as a string argument to look up the audio row by
            // id.
            Cursor c1 = db.query(TableEntity.Tuofu_audio, null, "id = ? ", new String[]{c.getString(c.getColumnIndex("audio_id"))}, null, null, null);
        
        	if(c1 != null && c1.getCount()>0){
        		
            	c1.moveToFirst();
            	
            	music = new AllMusicMessage();
            	
            	// The file path comes from the zip name and the question's backup_file, not from
            	// the audio row; e.g. filename "tpo1.zip" and backup_file "q3" give external
            	// storage + "/kaotuofu/tpo1/q3.mp3".
            	music.set_data(Environment.getExternalStorageDirectory()+"/kaotuofu/"+filename.replace(".zip", "")+"/"+questionEntity.getBackup_file()+".mp3");
            	
            	String audio_time = c1.getString(c1.getColumnIndex("audio_time"));
            	
            	int audio_times = 0;
            	
            	// A dotted time has its dot removed and is multiplied by ten, e.g. "12.5" becomes
            	// "125" and then 1250, while "90" stays 90. A null or non-numeric value throws out
            	// of the method.
            	if(audio_time.contains(".")) {
            		audio_times = Integer.parseInt(audio_time.replace(".", ""))*10;
            	}else{
            		audio_times = Integer.parseInt(audio_time);
            	}
            	
				// The title is the backup file name, and artist and album are the fixed text
				// "tuofu" for every entry.
				music.setTitle(questionEntity.getBackup_file());
				music.setDuration(audio_times);
				music.setArtist("tuofu");
				music.setAlbum("tuofu");
				music.setYear("未知年份");
            }
        	// c1 is closed inside the outer branch because it is only created when a link row
        	// exists.
        	c1.close();
        }
        
        c.close();
        if (db != null) db.close();
        
        return music;
	}

	/**
	 * Builds the full question list in one pass. For each question row it attaches the
	 * explanation, fills up to three audio names by link type, then builds the answer data in a
	 * form chosen by the question's type. Each cursor is closed before moving on to the next row.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public ArrayList<QuestionEntity> getAllQuestionEntity() {
		
		db = new CreateDB(context).openTPOOffineDatabase(tpo_database_path, tpo_database_filename);
		
		ArrayList<QuestionEntity> questList = new ArrayList<QuestionEntity>();
		
        // Selects every row whose parent is not "0", so rows with parent "0" never appear in the
        // list.
        Cursor c = db.query(TableEntity.Tuofu_question, null, "parent != ?", new String[]{"0"}, null, null, null);
        
        if(c != null && c.getCount()>0){
            c.moveToFirst();
            while(!c.isAfterLast()){
                QuestionEntity question = new QuestionEntity();
                
                question.setId(c.getInt(c.getColumnIndex("id")));
                question.setType(c.getString(c.getColumnIndex("type")));
                question.setLevel(c.getString(c.getColumnIndex("level")));
                question.setParent(c.getString(c.getColumnIndex("parent")));
                question.setContent(c.getString(c.getColumnIndex("content")));
                question.setBackup_file(c.getString(c.getColumnIndex("backup_file")));
                question.setStatus(c.getString(c.getColumnIndex("status")));
                question.setSubject(c.getString(c.getColumnIndex("subject")));
                question.setSeq(c.getString(c.getColumnIndex("seq")));
                question.setTitle(c.getString(c.getColumnIndex("title")));
                
                // Any exception while reading the explanation is printed and swallowed; the
                // question then keeps no result_parsing, and its audio and answers are still
                // loaded.
                try{
                	Cursor c7 = db.query(TableEntity.Tuofu_questionToexplain, null, "question_id = ?", new String[]{question.getId()+""}, null, null, null);
                	
                	if(c7 != null && c7.getCount()>0){
                		c7.moveToFirst();
           				
                 		// A null or empty explain_id skips the explain lookup altogether.
                 		String explain_id = c7.getString(c7.getColumnIndex("explain_id"));
                 		
                 		if(explain_id != null && !"".equals(explain_id)) {
                 			
                 			// Only the first explain row's content is used as the parsing text.
                 			Cursor c8 = db.query(TableEntity.Tuofu_explain, null, "id = ?", new String[]{explain_id}, null, null, null);
         					
        					if(c8 != null && c8.getCount() >0) {
        						
        						c8.moveToFirst();
        						
        						question.setResult_parsing(c8.getString(c8.getColumnIndex("content")));
        						
        						Log.i("devlog", "parsing"+question.getResult_parsing());
        						
        		            }
        		            c8.close();
        				}
        			}
        			c7.close();
                }catch (Exception e) {
        			e.printStackTrace();
        		}
                
                // Walks every audio link of the question. The link's type chooses which audio slot
                // receives the audio row's name.
                Cursor c1 = db.query(TableEntity.Tuofu_questionToAudio, null, "question_id = ?", new String[]{question.getId()+""}, null, null, null);
                
                if(c1 != null && c1.getCount()>0){
                    c1.moveToFirst();
                    
                    while(!c1.isAfterLast()){
                    	
                    	// Type "0" fills zero_audio, "1" fills one_audio and "2" fills two_audio;
                    	// links of any other type are ignored. A later link of the same type
                    	// overwrites the earlier name.
                    	if(c1.getString(c1.getColumnIndex("type")).equals("0")) {
                    		Cursor c2 = db.query(TableEntity.Tuofu_audio, null, "id = ?", new String[]{c1.getString(c1.getColumnIndex("audio_id"))}, null, null, null);
                    		
                    		if(c2 != null && c2.getCount()>0){
                    			c2.moveToFirst();
                    			question.setZero_audio(c2.getString(c2.getColumnIndex("name")));
                    		}
                    		c2.close();
                    	}
                    	
                    	if(c1.getString(c1.getColumnIndex("type")).equals("1")) {
                    		Cursor c2 = db.query(TableEntity.Tuofu_audio, null, "id = ?", new String[]{c1.getString(c1.getColumnIndex("audio_id"))}, null, null, null);
                    		
                    		if(c2 != null && c2.getCount()>0){
                    			c2.moveToFirst();
                    			question.setOne_audio(c2.getString(c2.getColumnIndex("name")));
                    		}
                    		c2.close();
                    	}
                    	
                    	if(c1.getString(c1.getColumnIndex("type")).equals("2")) {
                    		Cursor c2 = db.query(TableEntity.Tuofu_audio, null, "id = ?", new String[]{c1.getString(c1.getColumnIndex("audio_id"))}, null, null, null);
                    		
                    		if(c2 != null && c2.getCount()>0){
                    			c2.moveToFirst();
                    			question.setTwo_audio(c2.getString(c2.getColumnIndex("name")));
                    		}
                    		c2.close();
                    	}
                    	
                        c1.moveToNext();
                    }
                }
                c1.close();
                
                // Types "101" and "211" share one choice form: one QuestionItemSingle per linked
                // answer row, in the order the link rows come back.
                if(question.getType().equals("101") || question.getType().equals("211")) {
         			Cursor c2 = db.query(TableEntity.Tuofu_questionToanswer, null, "question_id = ?", new String[]{question.getId()+""}, null, null, null);
             		
        			ArrayList<QuestionItemSingle> singleItems = new ArrayList<QuestionItemSingle>();
         			
        			if(c2 != null && c2.getCount()>0){
             			c2.moveToFirst();
             			
             			while(!c2.isAfterLast()){
             				
             				Cursor c3 = db.query(TableEntity.Tuofu_answer, null, "id = ?", new String[]{c2.getString(c2.getColumnIndex("answer_id"))}, null, null, null);
             				
             				if(c3 != null && c3.getCount()>0){
             					c3.moveToFirst();
             					
             					QuestionItemSingle qis = new QuestionItemSingle();
             					qis.setId(c3.getInt(c3.getColumnIndex("id")));
             					qis.setQuesion_id(question.getId()+"");
             					qis.setContent(c3.getString(c3.getColumnIndex("content")));
             					qis.setSequence(c3.getString(c3.getColumnIndex("sequence")));
             					
             					// The letter comes from the stored sequence, "0" to "4" mapping to
             					// A to E; any other sequence leaves sequence_name unset.
             					if("0".equals(qis.getSequence())) {
             						
             						qis.setSequence_name("A");
             						
             					}else if("1".equals(qis.getSequence())) {
             						
             						qis.setSequence_name("B");
             					}else if("2".equals(qis.getSequence())) {
             						
             						qis.setSequence_name("C");
             					}
             					else if("3".equals(qis.getSequence())) {
             						
             						qis.setSequence_name("D");
             					}else if("4".equals(qis.getSequence())) {
             						
             						qis.setSequence_name("E");
             					}
             					
             					qis.setSolution_seq(c3.getString(c3.getColumnIndex("solution_seq")));
             					
             					// A choice counts as correct when a row with property id "2"
             					// exists for its answer id. Only the existence of that row
             					// matters, not its content.
             					Cursor c4 = db.query(TableEntity.Tuofu_answer_ex_information, null, "answer_id = ? and ex_property_id = ?", new String[]{qis.getId()+"", "2"}, null, null, null);
             					Log.i("devlog","----------is_currect"+qis.getId());
             					if(c4 != null && c4.getCount() >0) {
             						
             						c4.moveToFirst();
             						
             						qis.setIs_correct(true);
             						
             						 // Every correct choice appends a space and its letter, so
             						 // correct choices B and D add " B D" to whatever
             						 // right_question already held.
             						 question.setRight_question(question.getRight_question()+" "+qis.getSequence_name());
             						 Log.i("devlog","+++++++++++++is_currect"+qis.getId()+":"+qis.getSequence_name());
             						 Log.i("devlog","+++++++++++++is_currect"+question.getRight_question());
             						
             					}
             					c4.close();
             					
             					singleItems.add(qis);
             				}
             				c3.close();
             				
             				c2.moveToNext();
             			}
             			
             			// The list is attached only when at least one link row exists; otherwise
             			// the question keeps whatever list it had.
             			question.setQuestionItemSingleList(singleItems);
             		}
             		c2.close();
                	
                }if(question.getType().equals("216")) {
                	
             		// Type "216" makes two passes over the same answer links. The first builds the
             		// shared option list and the second builds one QuestionItemPerty per property
             		// "5" row.
             		Cursor c2 = db.query(TableEntity.Tuofu_questionToanswer, null, "question_id = ?", new String[]{question.getId()+""}, null, null, null);
             			
            		ArrayList<QuestionItemPertyItem> pertyItemItems = new ArrayList<QuestionItemPertyItem>();
             			
            		if(c2 != null && c2.getCount()>0){
                 			c2.moveToFirst();
                 			// Here letters follow the position in the link order rather than the
                 			// stored sequence. A link whose answer row is missing still advances
                 			// position, and fifth and later options get no letter.
                 			int position = 0;
                 			while(!c2.isAfterLast()){
                 				
                 				Cursor c3 = db.query(TableEntity.Tuofu_answer, null, "id = ?", new String[]{c2.getString(c2.getColumnIndex("answer_id"))}, null, null, null);
                 				
                 				if(c3 != null && c3.getCount()>0){
                 					c3.moveToFirst();
		                 					
			                 		QuestionItemPertyItem qis = new QuestionItemPertyItem();
		                 			qis.setId(c3.getInt(c3.getColumnIndex("id")));
		                 			qis.setQuesion_id(question.getId()+"");
		                 			qis.setContent(c3.getString(c3.getColumnIndex("content")));
		                 			qis.setSequence(c3.getString(c3.getColumnIndex("sequence")));
		                 			
		                 			if(position == 0) {
		                 				qis.setSequence_name("A");
		                 			}else if(position == 1) {
		                 				qis.setSequence_name("B");
		                 			}else if(position == 2) {
		                 				qis.setSequence_name("C");
		                 			}else if(position == 3) {
		                 				qis.setSequence_name("D");
		                 			}
		                 			
		                 			qis.setSolution_seq(c3.getString(c3.getColumnIndex("solution_seq")));
		                 			
		                 			pertyItemItems.add(qis);
		                 		}
                 				c3.close();
                 				
                 				position = position+1;
                 				
	                 			c2.moveToNext();
                 			}
                 		}
            		c2.close();
            		
            		// Second pass over the same link rows, this time reading the answer ex
            		// information rows of each linked answer.
            		Cursor c4 = db.query(TableEntity.Tuofu_questionToanswer, null, "question_id = ?", new String[]{question.getId()+""}, null, null, null);
         			
            		ArrayList<QuestionItemPerty> pertyItems = new ArrayList<QuestionItemPerty>();
         	 		
            		if(c4 != null && c4.getCount()>0){
            			
                 		c4.moveToFirst();
                 		
                 		while(!c4.isAfterLast()){
                 			
                 			// Each property "5" row of an answer becomes its own
                 			// QuestionItemPerty, so one answer can yield several entries or none
                 			// at all.
                 			Cursor c5 = db.query(TableEntity.Tuofu_answer_ex_information, null, "answer_id = ? and ex_property_id = ?", new String[]{c4.getString(c4.getColumnIndex("answer_id")), "5"}, null, null, null);
                     		
                 			if(c5 != null && c5.getCount()>0){
                 				
                     			c5.moveToFirst();
                     			while(!c5.isAfterLast()){
                     				QuestionItemPerty qis = new QuestionItemPerty();
                     				qis.setId(c5.getInt(c5.getColumnIndex("id")));
                     				qis.setAnswer_id(c5.getString(c5.getColumnIndex("answer_id")));
                     				qis.setQuesion_id(question.getId()+"");
                     				qis.setEx_property_id(c5.getString(c5.getColumnIndex("ex_property_id")));
                     				qis.setEx_information(c5.getString(c5.getColumnIndex("ex_information")));
                     				
                     				// Every QuestionItemPerty of this question receives the same
                     				// pertyItemItems list instance, so a change through one entry
                     				// is seen by all of them.
                     				qis.setItemList(pertyItemItems);
                     				
                     				pertyItems.add(qis);
                     				
                     				// The right answer is read from the first property "1" row of
                     				// the same answer, so all "5" rows of one answer get the same
                     				// right answer.
                     				Cursor c6 = db.query(TableEntity.Tuofu_answer_ex_information, null, "answer_id = ? and ex_property_id = ?", new String[]{c4.getString(c4.getColumnIndex("answer_id")), "1"}, null, null, null);
                             		
                         			if(c6 != null && c6.getCount()>0){
                         				
                             			c6.moveToFirst();
                             			
                             			qis.setRight_answer(c6.getString(c6.getColumnIndex("ex_information")));
                             			
                             		}
                         			c6.close();
                     				
                     				c5.moveToNext();
                     			}
                     			
                     		}
                 			c5.close();
                 			c4.moveToNext();
                 		}
                 		
                 		// Orders the entries by ascending row id of their ex information row
                 		// before the right-answer string is built.
                 		Comparator compa = new Comparator(){
	        		  		public int compare(Object A, Object B){
	        		  			QuestionItemPerty a = (QuestionItemPerty)A;
	        		  			QuestionItemPerty b = (QuestionItemPerty)B;
		        		  		return (a.getId()<b.getId())?-1:1;
	        		  		}
        		  		};
                 		
        		  		Collections.sort(pertyItems, compa);
        		  		
	        		  	question.setQuestionItemPertyList(pertyItems);
	        		  	
	        		  	String str = "";
	        		  	
            		  	// Joins the sorted right answers, each preceded by a space; e.g. "b" then
            		  	// "a" gives " b a".
            		  	for(int i=0;i < pertyItems.size(); i++) {
            		  		
            		  		 str += " "+ pertyItems.get(i).getRight_answer();
            		  	}
            		  	
            		  	// Uppercases the letters a to f anywhere in the string, so " b a" becomes
            		  	// " B A".
            		  	str = str.replace("a", "A").replace("b", "B").replace("c", "C").replace("d", "D").replace("e", "E").replace("f", "F");
            		  	
            		  	question.setRight_question(str);
            		  	
            		  	Log.i("devlog","推理:"+str);
                 	}
            		c4.close();
             		
                }if(question.getType().equals("251")) {
                	// Type "251" loads one QuestionItemInformation per linked answer. Its right
                	// answer is the choice letters ordered by the number held in each answer's
                	// property "4" row.
                	Cursor c2 = db.query(TableEntity.Tuofu_questionToanswer, null, "question_id = ?", new String[]{question.getId()+""}, null, null, null);
             			
        			ArrayList<QuestionItemInformation> singleItems = new ArrayList<QuestionItemInformation>();
         			
        			if(c2 != null && c2.getCount()>0){
             			c2.moveToFirst();
             			
             			while(!c2.isAfterLast()){
             				
             				Cursor c3 = db.query(TableEntity.Tuofu_answer, null, "id = ?", new String[]{c2.getString(c2.getColumnIndex("answer_id"))}, null, null, "id");
             				
             				if(c3 != null && c3.getCount()>0){
             					c3.moveToFirst();
             					
             					QuestionItemInformation qis = new QuestionItemInformation();
             					qis.setId(c3.getInt(c3.getColumnIndex("id")));
             					qis.setQuesion_id(question.getId()+"");
             					qis.setContent(c3.getString(c3.getColumnIndex("content")));
             					qis.setSequence(c3.getString(c3.getColumnIndex("sequence")));
             					
             					// Letters come from the stored sequence, "0" to "4" mapping to A
             					// to E, the same mapping used for the single-choice types.
             					if("0".equals(qis.getSequence())) {
             						
             						qis.setSequence_name("A");
             						
             					}else if("1".equals(qis.getSequence())) {
             						
             						qis.setSequence_name("B");
             					}else if("2".equals(qis.getSequence())) {
             						
             						qis.setSequence_name("C");
             					}
             					else if("3".equals(qis.getSequence())) {
             						
             						qis.setSequence_name("D");
             					}else if("4".equals(qis.getSequence())) {
             						
             						qis.setSequence_name("E");
             					}
             					
             					qis.setSolution_seq(c3.getString(c3.getColumnIndex("solution_seq")));
             					
             					// The first property "4" row's ex_information is kept as text and
             					// later parsed as the ordering number.
             					Cursor c5 = db.query(TableEntity.Tuofu_answer_ex_information, null, "answer_id = ? and ex_property_id = ?", new String[]{qis.getId()+"", "4"}, null, null, null);
        		 					
        		 					if(c5 != null && c5.getCount() >0) {
        		 						
        		 						c5.moveToFirst();
        		 						
        		 						qis.setEx_information(c5.getString(c5.getColumnIndex("ex_information")));
        		 						
        		 					}
             					c5.close();
             					
             					singleItems.add(qis);
             				}
             				c3.close();
             				
             				c2.moveToNext();
             			}
             			
            			// A copy is attached to the question before sorting, so the question's
            			// list keeps link order; only singleItems, and hence the right-answer
            			// string, follows the numeric order.
            			ArrayList<QuestionItemInformation> singleItemss = new ArrayList<QuestionItemInformation>();
            			singleItemss.addAll(singleItems);
             			
                    	question.setQuestionItemInformationList(singleItemss);
        		  		
        		  		Comparator compa = new Comparator(){
        		  			public int compare(Object A, Object B){
        		  				QuestionItemInformation a = (QuestionItemInformation)A;
        		  				QuestionItemInformation b = (QuestionItemInformation)B;
		        		  		// Compares the property "4" values as integers. A null or
		        		  		// non-integer value throws out of the sort, and nothing in this
		        		  		// method catches it.
		        		  		return (Integer.parseInt(a.getEx_information())<Integer.parseInt(b.getEx_information()))?-1:1;
	        		  		}
	        		  	};
	        		  	
	        		  	Collections.sort(singleItems, compa);
	        		  	
	        		  	String str = "";
	        		  	
        		  		// Joins the letters in sorted order; e.g. A with value 2 and B with value
        		  		// 1 give " B A".
        		  		for(int i=0;i < singleItems.size(); i++) {
        		  		
	        		  		 str += " "+ singleItems.get(i).getSequence_name();
	        		  	}
        		  		
            		  	question.setRight_question(str);
            		  	
            		  	Log.i("devlog","str"+str);
            		  	
             		}
             		// c2 is closed whether or not any link rows were found.
             		c2.close();
                	
                }
                // Every selected row is added, including those whose type matches none of the
                // answer forms; such rows carry only their base fields, explanation and audio.
                questList.add(question);
                c.moveToNext();
            }
        }
        
        c.close();
        if (db != null) db.close();
        
        return questList;
	}
	
	/**
	 * Builds a three-level lyric tree from one table: the first row with the given level, its
	 * children at level "1" as sections, and their children at level "2" as sentences. It returns
	 * null when no row has that level.
	 */
	public LyricFullText getLyricFullTextByLevel(String level) {
		
		db = new CreateDB(context).openTPOOffineDatabase(tpo_database_path, tpo_database_filename);
		
		LyricFullText fullText = null;
		
		Cursor c = db.query(TableEntity.Lyric_1_lyric, null, "level = ?", new String[]{level}, null, null, null);
        
        if(c != null && c.getCount()>0){
            c.moveToFirst();
            
            fullText = new LyricFullText();
            
            fullText.setId(c.getInt(c.getColumnIndex("id")));
            // Content stays empty at the full-text and section levels; only sentence rows carry
            // text.
            fullText.setContent("");
            fullText.setWords_num(c.getString(c.getColumnIndex("words_num")));
            fullText.setLevel(c.getString(c.getColumnIndex("level")));
            fullText.setParent(c.getString(c.getColumnIndex("parent")));
            fullText.setSeq(c.getString(c.getColumnIndex("seq")));
            // The whole text always starts at "00:00:00"; section start times come from their
            // first sentence.
            fullText.setStart_time("00:00:00");
            fullText.setAudio_time(c.getString(c.getColumnIndex("audio_time")));
            
            // Sections are rows whose parent is the full text's id and whose level is "1".
            Cursor c1 = db.query(TableEntity.Lyric_1_lyric, null, "parent = ? and level = ?", new String[]{fullText.getId()+"", "1"}, null, null, null);
            
            int sentence_number = 0;
            
            if(c1 != null && c1.getCount()>0){
            	
            	c1.moveToFirst();
            	
            	ArrayList<LyricSectionText> lyricSectionTextList = new ArrayList<LyricSectionText>();
            	
            	while(!c1.isAfterLast()){
            		
            		LyricSectionText lst = new LyricSectionText();
            		
            		// Sections are numbered from 1 in query order, so the third section read gets
            		// "3".
            		sentence_number = sentence_number + 1;
            		
            		lst.setId(c1.getInt(c1.getColumnIndex("id")));
            		lst.setContent("");
            		lst.setWords_num(c1.getString(c1.getColumnIndex("words_num")));
            		lst.setSentence_number(sentence_number + "");
            		lst.setLevel(c1.getString(c1.getColumnIndex("level")));
            		lst.setParent(c1.getString(c1.getColumnIndex("parent")));
            		lst.setSeq(c1.getString(c1.getColumnIndex("seq")));
            		lst.setAudio_time(c1.getString(c1.getColumnIndex("audio_time")));
                	
                	// Sentences are rows whose parent is this section's id and whose level is "2".
                	Cursor c2 = db.query(TableEntity.Lyric_1_lyric, null, "parent = ? and level = ?", new String[]{lst.getId()+"", "2"}, null, null, null);
                	
                	if(c2 != null && c2.getCount()>0){
                		
                		c2.moveToFirst();
                		
                		ArrayList<LyricSentenceText> lyricSentenceTextTextList = new ArrayList<LyricSentenceText>();
                		
                		while(!c2.isAfterLast()){
                			
                			LyricSentenceText lyst = new LyricSentenceText();
                			
                			lyst.setId(c2.getInt(c2.getColumnIndex("id")));
                			lyst.setContent(c2.getString(c2.getColumnIndex("content")));
                			lyst.setWords_num(c2.getString(c2.getColumnIndex("words_num")));
                			lyst.setLevel(c2.getString(c2.getColumnIndex("level")));
                			lyst.setParent(c2.getString(c2.getColumnIndex("parent")));
                			lyst.setSeq(c2.getString(c2.getColumnIndex("seq")));
                			lyst.setStart_time(c2.getString(c2.getColumnIndex("start_time")));
                			lyst.setAudio_time(c2.getString(c2.getColumnIndex("audio_time")));
                			// Each sentence copies its section's number, which lets a sentence be
                			// traced back to its section.
                			lyst.setSentence_number(lst.getSentence_number());
                			
                			lyricSentenceTextTextList.add(lyst);
                			
                			lst.setLyricSentenceTextTextList(lyricSentenceTextTextList);
                			
                			// The section's start time is set from its first sentence on every
                			// pass; the value does not change after the first sentence.
                			lst.setStart_time(lyricSentenceTextTextList.get(0).getStart_time());
                			
                			c2.moveToNext();
                		}
                		
                	}
                	
                	c2.close();
                	
                	lyricSectionTextList.add(lst);
        			
        			// The same section list object is set again on each pass, so the full text
        			// ends up holding every section. With no sections the list is never set.
        			fullText.setLyricSectionTextList(lyricSectionTextList);
        			
        			c1.moveToNext();
            	}
            }
            c1.close();
        }
        
        c.close();
        // The database is closed after the whole tree is built; the returned objects hold copied
        // values only.
        if (db != null) db.close();
        return fullText;
	}

}
