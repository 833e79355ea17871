/*
 * Lists the current user's collected words in a checkable list, lets the user uncollect the chosen
 * ones, and syncs collection changes with a server when the screen is destroyed. initData loads
 * rows from the local database, optionally sorts them and binds them to the adapter. Header clicks
 * and the adapter's count callback keep the select-all icon and the delete button label in step. A
 * confirmed delete flags the chosen rows locally and reloads the list. On destroy, uploadWord
 * splits pending rows into collected and uncollected JSON lists and sends them. onCallback then
 * applies the server's reply using the updateWord and deleteWord lists that uploadWord filled.
 */
package com.pelsato.kaotuofu.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.pelsato.kaotuofu.BaseActivity;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.adapter.WordDeleteAdapter;
import com.pelsato.kaotuofu.db.MyDBManager;
import com.pelsato.kaotuofu.db.QueryWordDetailDatabase;
import com.pelsato.kaotuofu.entity.BaseWordInfo;
import com.pelsato.kaotuofu.entity.BaseWordProperty;
import com.pelsato.kaotuofu.entity.CollectionWordEntity;
import com.pelsato.kaotuofu.entity.UploadCollectionWordEntity;
import com.pelsato.kaotuofu.myview.MyDialogView;
import com.pelsato.kaotuofu.utils.ActivityCallback;
import com.pelsato.kaotuofu.utils.Configs;
import com.pelsato.kaotuofu.utils.Controler;
import com.pelsato.kaotuofu.utils.FileUtils;
import com.pelsato.kaotuofu.utils.ShareUtils;
import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WordCollectDeleteActivity extends BaseActivity implements View.OnClickListener, WordDeleteAdapter.UpdateCollectionCountListener, ActivityCallback.ICallback {
    private ImageView ivSelectAll;
    private Button btnDelete;
    private ListView listView;
    private WordDeleteAdapter adapter;
    private List<CollectionWordEntity> collectionWords;
    /**
     * 1 sorts by word text ignoring case, 2 by create time with larger values first, and any other
     * value keeps database order; the value is also passed to the adapter.
     */
    private int sortWay;
    private ShareUtils shareUtils;
    /**
     * Read from preferences with 0 as the default; it keys every database call and the per-user
     * sync time preference.
     */
    private int userId;
    /**
     * Shared formatter for the create time written in readyDeleteData and the modify time written
     * in onCallback.
     */
    private SimpleDateFormat dataFormat;
    
    private String favWords;
    /**
     * Filled by uploadWord and read by onCallback, so a callback only has rows to apply after
     * uploadWord has run.
     */
    private List<CollectionWordEntity> updateWord;
    private List<CollectionWordEntity> deleteWord;
    private String unFavWords;
    /**
     * Request id given to Controler and matched in onCallback to recognise the upload reply.
     */
    private final int NETWORK_UPLOAD_WORD = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, because initData uses listView, btnDelete and
        // ivSelectAll.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_collect_delete);
        initView();
        initData();
    }

    private void initData() {
        // initData also runs again after each delete, so it re-reads the intent and rebuilds the
        // list and adapter from scratch.
        sortWay = getIntent().getIntExtra("sortWay", 0);
        shareUtils = new ShareUtils(this);
        userId = shareUtils.getInt("userid", 0);
        dataFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        collectionWords = MyDBManager.getInstance(this).getCollectionWords(String.valueOf(userId));
        if (sortWay == 1) {
            Collections.sort(collectionWords, new Comparator<CollectionWordEntity>() {
                @Override
                public int compare(CollectionWordEntity lhs, CollectionWordEntity rhs) {
                    // Lower-casing both sides stops capitals sorting first, so "apple" comes
                    // before "Banana".
                    return lhs.getWordContent().toLowerCase().compareTo(rhs.getWordContent().toLowerCase());
                }
            });
        } else if (sortWay == 2) {
            Collections.sort(collectionWords, new Comparator<CollectionWordEntity>() {
                @Override
                public int compare(CollectionWordEntity lhs, CollectionWordEntity rhs) {
                    // Negating the comparison reverses getCreateTime's natural order, putting
                    // larger values first.
                    return -lhs.getCreateTime().compareTo(rhs.getCreateTime());
                }
            });
        }
        adapter = new WordDeleteAdapter(collectionWords, WordCollectDeleteActivity.this, sortWay);
        listView.setAdapter(adapter);
        // The adapter reports selection changes to updateCount through this listener.
        adapter.setUpdateCollectionCountListener(this);
        // Reset the button and the select-all header to the nothing-selected look, so they match
        // the freshly built list.
        btnDelete.setText("取消收藏");
        btnDelete.setTextColor(Color.parseColor("#FFBDBDBD"));
        selectedAll = false;
        ivSelectAll.setBackgroundResource(R.drawable.icon_unselected);

    }

    private void initView() {
        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);

        LinearLayout llSelectAll = (LinearLayout) findViewById(R.id.ll_select_all);
        llSelectAll.setOnClickListener(this);
        ivSelectAll = (ImageView) findViewById(R.id.iv_select_all);
        btnDelete = (Button) findViewById(R.id.btn_delete);
        btnDelete.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.list);
    }
    
    /**
     * True only while the header shows all words selected; it is toggled by header clicks and set
     * or cleared by updateCount.
     */
    private boolean selectedAll = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_select_all:
                if (selectedAll) {
                    selectedAll = false;
                    adapter.selectedNone();
                    ivSelectAll.setBackgroundResource(R.drawable.icon_unselected);
                    btnDelete.setTextColor(Color.parseColor("#FFBDBDBD"));
                    btnDelete.setText("取消收藏");
                } else {
                    adapter.selectedAll();
                    selectedAll = true;
                    ivSelectAll.setBackgroundResource(R.drawable.icon_selected);
                    btnDelete.setTextColor(Color.parseColor("#FFFF6B6B"));
                    // The count is the full list size, so a list of 12 words shows "取消收藏(12)".
                    btnDelete.setText("取消收藏(" + collectionWords.size() + ")");
                }
                break;
            case R.id.btn_delete:
                // Declared final so the dialog listener below can pass the same selection to
                // readyDeleteData.
                final List<CollectionWordEntity> deleteEntity = adapter.getDeleteEntity();
                if (deleteEntity.size() > 0) {
                    final MyDialogView mydialog = new MyDialogView(WordCollectDeleteActivity.this,
                            "确定要取消收藏选中的单词吗？", "");
                    mydialog.show();
                    mydialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            // The dialog reports its result through its cancel listener; only when
                            // choose() is true are the selected rows processed, otherwise the
                            // dialog just closes.
                            if (mydialog.choose()) {
                                mydialog.dismiss();
                                readyDeleteData(deleteEntity);
                            } else {
                                mydialog.dismiss();
                            }
                        }
                    });
                } else {
                    // Shown when the adapter reports no selected entries, so no dialog opens.
                    Toast.makeText(WordCollectDeleteActivity.this, "请选择要删除的句子", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void readyDeleteData(List<CollectionWordEntity> deleteEntity) {
        // One timestamp is shared by every row in this batch.
        String createTime = dataFormat.format(new Date());
        for (CollectionWordEntity wordEntity : deleteEntity) {
            // Rows stay in the database here and are only updated with both flags 0;
            // deleteCollectionWord runs later in onCallback, for rows that getUploadCollectionWord
            // returned with collection status 0.
            MyDBManager.getInstance(this).updateCollectionWordInfo(wordEntity.getWordId(), userId, createTime, 0, 0);
        }
        //重新初始化视图
        initData();
    }

    @Override
    public void updateCount(int count) {
        // Clearing the flag first means deselecting one word after select-all turns the icon off
        // again.
        selectedAll = false;
        ivSelectAll.setBackgroundResource(R.drawable.icon_unselected);
        // With 5 words, a count of 0 shows the plain grey label, 3 shows "取消收藏(3)" in red, and 5
        // switches the header to all-selected.
        if (count == 0) {
            btnDelete.setTextColor(Color.parseColor("#FFBDBDBD"));
            btnDelete.setText("取消收藏");
        } else if (count < collectionWords.size()) {
            btnDelete.setTextColor(Color.parseColor("#FFFF6B6B"));
            btnDelete.setText("取消收藏(" + count + ")");
        } else {
            adapter.selectedAll();
            selectedAll = true;
            ivSelectAll.setBackgroundResource(R.drawable.icon_selected);
            btnDelete.setTextColor(Color.parseColor("#FFFF6B6B"));
            btnDelete.setText("取消收藏(" + count + ")");
        }
    }
    
    
    @Override
    protected void onDestroy() {
        // The upload is only attempted when the local word database file exists.
        if (FileUtils.isFileExist1(Configs.wordsqlite_local_path)) {
            uploadWord();
        }
        super.onDestroy();
    }
    
    private void uploadWord() {
        // Pending rows for this user; each is sorted below by its collection status.
        List<CollectionWordEntity> uploadCollectionWord = MyDBManager.getInstance(this).getUploadCollectionWord(userId);
        updateWord = new ArrayList<>();
        deleteWord = new ArrayList<>();
        List<UploadCollectionWordEntity> cancelWords = new ArrayList<>();
        List<UploadCollectionWordEntity> favList = new ArrayList<>();
        for (CollectionWordEntity entity : uploadCollectionWord) {
            UploadCollectionWordEntity collectionWordEntity = new UploadCollectionWordEntity();
            collectionWordEntity.setWord(entity.getWordContent());
            collectionWordEntity.setCreateTime(entity.getCreateTime());
            collectionWordEntity.setLastmodifyTime(entity.getLastmodifyTime());
            // Status 0 rows go to unFavWords and deleteWord; all others go to favWords and
            // updateWord, and only these carry an article id taken from getQid.
            if (entity.getCollectionStatus() == 0) {
                cancelWords.add(collectionWordEntity);
                deleteWord.add(entity);
            } else {
                collectionWordEntity.setArticle_id(entity.getQid());
                favList.add(collectionWordEntity);
                updateWord.add(entity);
            }
        }
        // fastjson turns each list into a JSON array string; an empty list becomes "[]".
        favWords = JSON.toJSONString(favList);
        unFavWords = JSON.toJSONString(cancelWords);
        RequestParams params = new RequestParams();
        params.put("uid", userId);
        params.put("favWords", favWords);
        params.put("unFavWords", unFavWords);
        // Per-user last sync time, sent as "0" when no sync has been saved yet.
        params.put("syncTime", shareUtils.getString("lastSyncWordTime"+userId, "0"));
        params.put("sourcePort", "android");
        // Controler sends the POST and reports back through onCallback or onFailCallback with
        // NETWORK_UPLOAD_WORD as the request id.
        new Controler(this, params, "http://sync.example/iphone/ajaxappopfavwordsv3", Configs.POST_NET, null, NETWORK_UPLOAD_WORD,  this);
    }

    @Override
    public void onCallback(int requestid, View v, int paramsId, String result) {
        switch (requestid) {
            case NETWORK_UPLOAD_WORD:
                // One modify time is shared by every row this reply updates or adds.
                String lastmodifyTime = dataFormat.format(new Date());
                //拉取收藏单词
                try {
                    JSONObject object = new JSONObject(result);
                    String status = object.optString("status");
                    // Only status "1" changes the database; any other status leaves every local
                    // row and the stored sync time as they were.
                    if ("1".equals(status)) {
                        //更新本地数据库
                        for (CollectionWordEntity entity : updateWord) {
                            // Rows sent as collected are updated with both flags set to 1, the
                            // same values used for rows that the server returns.
                            MyDBManager.getInstance(this).updateCollectionWordInfo(entity.getWordId(), userId, lastmodifyTime, 1, 1);
                        }
                        for (CollectionWordEntity entity : deleteWord) {
                            MyDBManager.getInstance(this).deleteCollectionWord(entity.getWordId(), userId);
                        }
                        // Stored in whole seconds, so 5432 ms becomes "5".
                        shareUtils.saveString("lastSyncWordTime" + userId, String.valueOf(System.currentTimeMillis() / 1000));
                        String result1 = object.optString("result");
                        // The reply's result field is a JSON array of collected words; each one is
                        // either added locally or updated.
                        List<UploadCollectionWordEntity> uploadCollectionWordEntities = JSON.parseArray(result1, UploadCollectionWordEntity.class);
                        for (UploadCollectionWordEntity entity : uploadCollectionWordEntities) {
                            boolean collectionWordExist = MyDBManager.getInstance(WordCollectDeleteActivity.this).isCollectionWordExist(entity.getWord(), userId);
                            // Word id, properties and pronunciations come from the dictionary
                            // database, keyed by the word text.
                            BaseWordInfo wordBaseInfo = QueryWordDetailDatabase.getInstance(WordCollectDeleteActivity.this).getWordBaseInfo(entity.getWord());
                            if (!collectionWordExist) {
                                String lastProperty = "";
                                StringBuilder stringBuilder = new StringBuilder();
                                // Consecutive properties whose names match ignoring case are
                                // skipped, and entries are joined with no separator, so
                                // [("n.","apple"),("n.","fruit"),("v.","eat")] gives
                                // "n.,applev.,eat".
                                for (BaseWordProperty property : wordBaseInfo.getProperty()) {
                                    if (!lastProperty.equalsIgnoreCase(property.getPropertyName())) {
                                        stringBuilder.append(property.getPropertyName()).append(",").append(property.getPropertyTranslate());
                                        lastProperty = property.getPropertyName();
                                    }
                                }
                                // A new row combines the server's word, article id and create time
                                // with dictionary data, an empty jid and all status fields set to
                                // 1.
                                CollectionWordEntity en = new CollectionWordEntity();
                                en.setWordId(wordBaseInfo.getId());
                                en.setUserId(userId);
                                en.setQid(entity.getArticle_id());
                                en.setJid("");
                                en.setWordContent(entity.getWord());
                                en.setProperty(stringBuilder.toString());
                                en.setUsPron(wordBaseInfo.getUs_pron());
                                en.setUkPron(wordBaseInfo.getUk_pron());
                                en.setCreateTime(entity.getCreateTime());
                                en.setLastmodifyTime(lastmodifyTime);
                                en.setCollectionStatus(1);
                                en.setUploadStatus(1);
                                en.setWordType(1);
                                MyDBManager.getInstance(WordCollectDeleteActivity.this).addCollectionWord(en);
                            } else {
                                // An existing row gets the same update as the uploaded collected
                                // rows.
                                MyDBManager.getInstance(WordCollectDeleteActivity.this).updateCollectionWordInfo(wordBaseInfo.getId(), userId, lastmodifyTime, 1, 1);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A reply that cannot be parsed as a JSON object is only logged, and nothing
                    // is written.
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onFailCallback(int requstid, View v, int paramsId, String result) {

    }
}
