/*
 * Shows one dictionary word by id. The word, phonetics, part-of-speech list and example sentences
 * come from the local word database, and base info fills in when the detailed row has no content.
 * The heart icon toggles a per-user collection row in MyDBManager and leaves it with upload status
 * 0, so it waits for sync. The horn icon streams the UK pronunciation through one MediaPlayer, and
 * its completion callback restores the icon. On destroy, pending collection rows are posted
 * through Controler, and onCallback finalises local rows and merges the server's favourites when
 * the response status is "1".
 */
package com.pelsato.kaotuofu.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.pelsato.kaotuofu.BaseActivity;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.adapter.WordDetailPropertyAdapter;
import com.pelsato.kaotuofu.adapter.WordDetailSampleAdapter;
import com.pelsato.kaotuofu.db.MyDBManager;
import com.pelsato.kaotuofu.db.QueryWordDetailDatabase;
import com.pelsato.kaotuofu.entity.BaseWordInfo;
import com.pelsato.kaotuofu.entity.BaseWordProperty;
import com.pelsato.kaotuofu.entity.CollectionWordEntity;
import com.pelsato.kaotuofu.entity.UploadCollectionWordEntity;
import com.pelsato.kaotuofu.entity.WordInfo;
import com.pelsato.kaotuofu.entity.WordSample;
import com.pelsato.kaotuofu.https.NetWorkHelper;
import com.pelsato.kaotuofu.myview.MyListView;
import com.pelsato.kaotuofu.utils.ActivityCallback;
import com.pelsato.kaotuofu.utils.Configs;
import com.pelsato.kaotuofu.utils.Controler;
import com.pelsato.kaotuofu.utils.FileUtils;
import com.pelsato.kaotuofu.utils.ShareUtils;
import com.loopj.android.http.RequestParams;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 单词详情
 */
public class WordDetailActivity extends BaseActivity implements View.OnClickListener, MediaPlayer.OnCompletionListener,ActivityCallback.ICallback {

	private WordInfo wordInfo;
	private TextView tvPron, tvSample, tvContent;
	private MyListView listViewProperty, listViewSample;
	private ScrollView scrollView;
	private ImageView ivCollection, ivVoice;
	private MediaPlayer mediaPlayer;
	private AnimationDrawable animationDrawable;
	/**
	 * True while this word is collected for userId. It sets the heart icon, decides which way a
	 * click toggles, and gates the upload in onDestroy.
	 */
	private boolean exist;
	/**
	 * Read from ShareUtils key "userid", defaulting to 0. Every collection query and the sync
	 * request use it.
	 */
	private int userId;
	private SimpleDateFormat dataFormat;
	/**
	 * Rows sent in the last upload, split by collection status. onCallback marks updateWord rows
	 * uploaded and deletes deleteWord rows, so both lists must be filled before the response
	 * arrives.
	 */
	private List<CollectionWordEntity> updateWord,deleteWord;
	private ShareUtils shareUtils;
	/**
	 * Request code handed to Controler and matched again in onCallback to recognise the upload
	 * response.
	 */
	private final int NETWORK_UPLOAD_WORD = 100;
	 private String favWords,unFavWords;
	 private String articleId,jid,createTime;
	 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_word_detial);
		// initView must run first because initData sets backgrounds and adapters on the views it
		// looks up.
		initView();
		initData();
	}

	private void initData() {
		
		
        Intent intent = getIntent();
        // Defaults to 0 when the extra is missing.
        int wordId = intent.getIntExtra("wordId", 0);
        articleId = intent.getStringExtra("articleId");
        jid = intent.getStringExtra("jid");
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnCompletionListener(this);
		shareUtils=new ShareUtils(this);
		userId = shareUtils.getInt("userid", 0);
		dataFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		//判断该单词是否存在
		exist = MyDBManager.getInstance(this).isCollectionWordExist(wordId, userId);
		if (exist) {
			ivCollection.setBackgroundResource(R.drawable.btn_fav_press);
		} else {
			ivCollection.setBackgroundResource(R.drawable.btn_fav_normal);	
		}

		wordInfo = QueryWordDetailDatabase.getInstance(this).getWordInfo(
				String.valueOf(wordId));
		// When the detailed row has no content, id, text, pronunciations, phonetic and properties
		// are copied from base info. Samples keep whatever the detailed query returned.
		if (TextUtils.isEmpty(wordInfo.getContent())) {
			BaseWordInfo baseInfo = QueryWordDetailDatabase.getInstance(this)
					.getWordBaseInfo(wordId);
			wordInfo.setId(baseInfo.getId());
			wordInfo.setContent(baseInfo.getContent());
			wordInfo.setUk_pron(baseInfo.getUk_pron());
			wordInfo.setUs_pron(baseInfo.getUs_pron());
			wordInfo.setPhon(baseInfo.getPhon());
			wordInfo.setProperty(baseInfo.getProperty());
		}
		tvContent.setText(wordInfo.getContent());
		tvContent.requestFocus();//此处设置为了让scrollView中默认不聚焦在EditText上
		tvPron.setText(wordInfo.getPhon());
		List<BaseWordProperty> propertys = wordInfo.getProperty();
		// An empty property list hides the list view. An empty sample list hides both the sample
		// list and its title.
		if (propertys.size() > 0) {
			listViewProperty.setVisibility(View.VISIBLE);
			WordDetailPropertyAdapter mAdapter = new WordDetailPropertyAdapter(this,
					propertys);
			listViewProperty.setAdapter(mAdapter);
		} else {
			listViewProperty.setVisibility(View.GONE);
		}

		List<WordSample> samples = wordInfo.getSamples();
		if (samples.size() > 0) {
			listViewSample.setVisibility(View.VISIBLE);
			tvSample.setVisibility(View.VISIBLE);
			WordDetailSampleAdapter mAdapter = new WordDetailSampleAdapter(this,
					samples);
			listViewSample.setAdapter(mAdapter);
		} else {
			listViewSample.setVisibility(View.GONE);
			tvSample.setVisibility(View.GONE);
		}
		// Scrolls back to the top once the adapters are in place, so the screen opens on the word
		// itself.
		scrollView.smoothScrollTo(0, 0);
	}

	private void initView() {
		ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
		ivBack.setOnClickListener(this);
		ivCollection = (ImageView) findViewById(R.id.iv_collect);
		ivCollection.setOnClickListener(this);
		ivVoice = (ImageView) findViewById(R.id.iv_voice);
		ivVoice.setOnClickListener(this);

		listViewProperty = (MyListView) findViewById(R.id.list_property);
		listViewSample = (MyListView) findViewById(R.id.list_sample);
		tvContent = (TextView) findViewById(R.id.tv_content);
		tvPron = (TextView) findViewById(R.id.tv_phon);
		tvSample = (TextView) findViewById(R.id.tv_sample);
		scrollView = (ScrollView) findViewById(R.id.scroll);
	}

	@Override
	public void onClick(View v) {
		 // Formatted as yyyy-MM-dd HH:mm:ss on every click, including back. Both collect branches
		 // stamp rows with it.
		 String createTime = dataFormat.format(new Date());
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.iv_collect:
			// Un-collecting keeps the row but sets collection status 0 and upload status 0. The
			// next upload then sends it in unFavWords and deletes it only after the server
			// confirms.
			if (exist) {
				exist = false;
				ivCollection.setBackgroundResource(R.drawable.btn_fav_normal);
                MyDBManager.getInstance(this).updateCollectionWordInfo(wordInfo.getId(), userId,createTime,0,0);
			} else {
				exist = true;
				ivCollection.setBackgroundResource(R.drawable.btn_fav_press);
				//当它是未收藏的	
									
				boolean isExist = MyDBManager.getInstance(this).isCollectionWordExist(wordInfo.getContent(), userId);
				BaseWordInfo baseInfo = QueryWordDetailDatabase.getInstance(this).getWordBaseInfo(wordInfo.getContent());
                if (!isExist) {//如果不存在单词收藏记录,新建
					String property = "";
					StringBuilder propertyTran = new  StringBuilder();
					// Only the last property name is remembered, so only adjacent duplicates are
					// skipped, compared case-insensitively. Names n, n, v with translations t1,
					// t2, t3 give "n,t1v,t3", with no separator between pairs. Names n, v, n give
					// all three pairs.
					for (BaseWordProperty baseproperty : baseInfo.getProperty()) {
						if (!property.equalsIgnoreCase(baseproperty.getPropertyName())) {
							propertyTran.append(baseproperty.getPropertyName()).append(",").append(baseproperty.getPropertyTranslate());
							property = baseproperty.getPropertyName();
						}
					}
					CollectionWordEntity wordEntity = new CollectionWordEntity();
					wordEntity.setWordId(baseInfo.getId());
					wordEntity.setUserId(userId);
					wordEntity.setQid(articleId);
					wordEntity.setJid(jid);
					wordEntity.setWordContent(wordInfo.getContent());
					wordEntity.setProperty(propertyTran.toString());
					wordEntity.setUsPron(baseInfo.getUs_pron());
					wordEntity.setUkPron(baseInfo.getUk_pron());
					wordEntity.setCreateTime(createTime);
					wordEntity.setLastmodifyTime(createTime);
					// A new row starts collected (1) and not uploaded (0), so uploadWord will send
					// it as a favourite.
					wordEntity.setCollectionStatus(1);
					wordEntity.setUploadStatus(0);
					wordEntity.setWordType(1);//单词收藏
					MyDBManager.getInstance(this).addCollectionWord(wordEntity);	
				}else {//如果已存在，更新状态为1，上传状态为0
					MyDBManager.getInstance(this ).updateCollectionWordInfo(wordInfo.getId(), userId,createTime,1,0);
				}
			}
			break;
		case R.id.iv_voice:
			if (NetWorkHelper.isConnect(this)) {
				// The background is swapped to an animation drawable and cast so it can be started
				// here and stopped in onCompletion.
				ivVoice.setBackgroundResource(R.anim.horn_flash);
				animationDrawable = (AnimationDrawable) ivVoice.getBackground();
				animationDrawable.start();
				playWordPron(wordInfo.getUk_pron());
			}else {
				Toast.makeText(this, "需要联网才能播放音频", Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			break;
		}

	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Also called directly after a data-source failure, so the horn icon is restored even when
		// nothing played.
		if (animationDrawable != null) {
			if (animationDrawable.isRunning()) {
				animationDrawable.stop();
			}
		}
		ivVoice.setBackgroundResource(R.drawable.icon_horn);
	}

	// 播放mp3文件
	private void playWordPron(String pron_name) {
		// At least five characters are needed because the first five form the directory segment of
		// the URL. A name "abcdefg.mp3" gives ".../abcde/abcdefg.mp3". Shorter or empty names show
		// the no-audio toast instead.
		if (!TextUtils.isEmpty(pron_name) && pron_name.length() >= 5) {
			// 英发
			String uk_path = "http://media.example/toefl/dict/"
					+ pron_name.substring(0, 5) + "/" + pron_name;
			if (mediaPlayer == null) {
				mediaPlayer = new MediaPlayer();
			} else {
				try {
					// reset() lets the same player serve repeated taps. prepareAsync() loads
					// the audio off the calling thread and playback starts once prepared.
					mediaPlayer.reset();
					mediaPlayer.setDataSource(uk_path);
					mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
						@Override
						public void onPrepared(MediaPlayer mp) {
							mp.start();
						}
					});
					mediaPlayer.prepareAsync();
				} catch (IOException e) {
					e.printStackTrace();
					// Treats the failure like the end of playback, which stops the animation and
					// restores the horn icon.
					onCompletion(mediaPlayer);
				}

			}

		} else {
			Toast.makeText(this, "单词暂无音频", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onDestroy() {
		// Stops the animation and releases the player before the sync is started.
		if (animationDrawable != null && animationDrawable.isRunning()) {
			animationDrawable.stop();
		}
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}	
		
		//未收藏且本地词库文件存在时同步收藏记录
		if (!exist && FileUtils.isFileExist1(Configs.wordsqlite_local_path)) {

			uploadWord();
			
		}
		super.onDestroy();
	}

	
	 private void uploadWord() {
			
	        // Sends every row getUploadCollectionWord returns for the user, not only this word.
	        List<CollectionWordEntity> uploadWord = MyDBManager.getInstance(this).getUploadCollectionWord(userId);
	        updateWord = new ArrayList<CollectionWordEntity>();
	        deleteWord = new ArrayList<CollectionWordEntity>();
	        List<UploadCollectionWordEntity> unFavList = new ArrayList<UploadCollectionWordEntity>();
	        List<UploadCollectionWordEntity> favList = new ArrayList<UploadCollectionWordEntity>();
	        
	        for (CollectionWordEntity word : uploadWord) {
				UploadCollectionWordEntity uploadEm=new UploadCollectionWordEntity();
				uploadEm.setWord(word.getWordContent());
				uploadEm.setCreateTime(word.getCreateTime());
				uploadEm.setLastmodifyTime(word.getLastmodifyTime());
				// Status 0 rows go to unFavList without an article id. Other rows go to favList
				// with their qid as article_id.
				if (word.getCollectionStatus()==0) {//代表这个单词收藏状态变成未收藏状态，需要在服务器端删除
					unFavList.add(uploadEm);
					deleteWord.add(word);
				}else {//收藏状态
					uploadEm.setArticle_id(word.getQid());
					favList.add(uploadEm);
					updateWord.add(word);
				}
			}
	        // Both lists are serialised with fastjson as JSON arrays. Empty lists give "[]".
	        favWords = JSON.toJSONString(favList);
	        unFavWords = JSON.toJSONString(unFavList);
	 		RequestParams params = new RequestParams();
			params.put("uid", userId);
			params.put("favWords", favWords);
			params.put("unFavWords", unFavWords);
			// The last successful sync time, in seconds, is stored per user and is "0" when the
			// user has never synced. onCallback writes it.
			params.put("syncTime", shareUtils.getString("lastSyncWordTime"+userId, "0"));
			params.put("sourcePort", "android");
			// Sent as a POST. The response comes back to onCallback with NETWORK_UPLOAD_WORD
			// because this activity is passed as the callback.
			new Controler(this, params, "http://sync.example/iphone/ajaxappopfavwordsv3", Configs.POST_NET,null, NETWORK_UPLOAD_WORD, this);
	        
		}


	@Override
	public void onCallback(int requestCode, View view, int position,String response) {
		
		String lastmodifyTime;
		switch (requestCode) {
		case NETWORK_UPLOAD_WORD:
			// Local rows are finalised only when the response status is "1". Sent favourites become
			// uploaded (1) and sent un-favourites are deleted.
			lastmodifyTime= dataFormat.format(new Date());
			try {
			
			JSONObject json = new JSONObject(response);
		    String status = json.optString("status");
		    if ("1".equals(status)) {
				for (CollectionWordEntity entity : updateWord) {
					MyDBManager.getInstance(this).updateCollectionWordInfo(entity.getWordId(), userId, lastmodifyTime, 1, 1);
				}
				for (CollectionWordEntity entity : deleteWord) {
					MyDBManager.getInstance(this).deleteCollectionWord(entity.getWordId(), userId);
				}
				// Stored in seconds (currentTimeMillis / 1000) under the same per-user key that
				// uploadWord reads.
				shareUtils.saveString("lastSyncWordTime"+userId, String.valueOf(System.currentTimeMillis()/1000));
				//添加后台返回的收藏记录，上传状态为1
				String result = json.optString("result");
				// The server's favourites are merged locally. Missing words are inserted, and
				// existing ones are set to collected and uploaded.
				List<UploadCollectionWordEntity> uploadList =	JSON.parseArray(result, UploadCollectionWordEntity.class);
				for (UploadCollectionWordEntity entity : uploadList) {
					boolean isExist = MyDBManager.getInstance(this).isCollectionWordExist(entity.getWord(), userId);
					BaseWordInfo baseInfo = QueryWordDetailDatabase.getInstance(this).getWordBaseInfo(entity.getWord());
	                if (!isExist) {//如果不存在单词收藏记录,新建
						String property = "";
						StringBuilder propertyTran = new  StringBuilder();
						for (BaseWordProperty baseproperty : baseInfo.getProperty()) {
							if (!property.equalsIgnoreCase(baseproperty.getPropertyName())) {
								propertyTran.append(baseproperty.getPropertyName()).append(",").append(baseproperty.getPropertyTranslate());
								property = baseproperty.getPropertyName();
							}
						}
						CollectionWordEntity wordEntity = new CollectionWordEntity();
						wordEntity.setWordId(baseInfo.getId());
						wordEntity.setUserId(userId);
						wordEntity.setQid(entity.getArticle_id());
						// The server record carries no jid, so it is stored empty. The creation
						// time comes from the server entry.
						wordEntity.setJid("");
						wordEntity.setWordContent(entity.getWord());		
						wordEntity.setProperty(propertyTran.toString());
						wordEntity.setUsPron(baseInfo.getUs_pron());
						wordEntity.setUkPron(baseInfo.getUk_pron());
						wordEntity.setCreateTime(entity.getCreateTime());
						wordEntity.setLastmodifyTime(lastmodifyTime);
						wordEntity.setCollectionStatus(1);
						wordEntity.setUploadStatus(1);
						wordEntity.setWordType(1);//单词收藏
						MyDBManager.getInstance(this).addCollectionWord(wordEntity);	
					}else {//如果已存在，更新状态为1，上传状态为1
						// Updates by the base-info id looked up from the returned word content.
						MyDBManager.getInstance(this).updateCollectionWordInfo(baseInfo.getId(), userId,lastmodifyTime,1,1);
					}
					
				}
		    }
			
			} catch (JSONException e) {
				// On a malformed response, rows already finalised in this pass stay changed. The
				// sync time is written only after the local updates and deletes succeed.
				e.printStackTrace();
			}
				
			break;

		default:
			break;
		}
	}

	/**
	 * Failures leave every local row unchanged.
	 */
	@Override
	public void onFailCallback(int requestCode, View view, int position,String response) {
		
	}
}
