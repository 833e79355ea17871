/*
 * Parcelable bean for a saved word with its pronunciations, timestamps and status flags, so it can
 * be passed between Android components in a Bundle or Intent. writeToParcel and the Parcel
 * constructor write and read the same thirteen fields in the same order. CREATOR is the hook
 * Android uses to rebuild instances from that stream. The public no-argument constructor is for
 * building entries in code through the setters.
 */
package com.pelsato.kaotuofu.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CollectionWordEntity implements Parcelable {

    //服务器全球唯一id
    private int wordId;
    //用户id
    private int userId;

    private String qid;
    //脑图的id 如果是练习录中复制的单词为0
    private String jid;
    //单词
    private String wordContent;
    //音标
    private String property;
    //uk音频
    private String ukPron;
    //us音频
    private String usPron;
    //创建时间
    private String createTime;
    //最后修改时间
    private String lastmodifyTime;
    //0代表未收藏  1代表收藏
    private int collectionStatus;
    //上传服务器标记，0代表未上传，1代表已上传
    private int uploadStatus;
    //0代表复制的单词 1代表收藏的单词
    private int wordType;

    public int getWordId() {
        return wordId;
    }

    public void setWordId(int wordId) {
        this.wordId = wordId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int user_id) {
        this.userId = user_id;
    }

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public String getWordContent() {
        return wordContent;
    }

    public void setWordContent(String word_content) {
        this.wordContent = word_content;
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }



    public String getUsPron() {
        return usPron;
    }

    public void setUsPron(String usPron) {
        this.usPron = usPron;
    }

    public String getUkPron() {
        return ukPron;
    }

    public void setUkPron(String ukPron) {
        this.ukPron = ukPron;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String create_time) {
        this.createTime = create_time;
    }

    public String getLastmodifyTime() {
        return lastmodifyTime;
    }

    public void setLastmodifyTime(String lastmodify_time) {
        this.lastmodifyTime = lastmodify_time;
    }

    public int getCollectionStatus() {
        return collectionStatus;
    }

    public void setCollectionStatus(int collection_status) {
        this.collectionStatus = collection_status;
    }

    public int getUploadStatus() {
        return uploadStatus;
    }

    public void setUploadStatus(int upload_status) {
        this.uploadStatus = upload_status;
    }

    public int getWordType() {
        return wordType;
    }

    public void setWordType(int word_type) {
        this.wordType = word_type;
    }



    /**
     * Returns 0 because no field is a file descriptor, which is the only case that would need a
     * flag here.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes usPron before ukPron, the reverse of their declaration order. What matters is that
     * the Parcel constructor reads them in this same order. A new field must be written and read
     * at the same position in both places, or every later value shifts into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.wordId);
        dest.writeInt(this.userId);
        dest.writeString(this.qid);
        dest.writeString(this.jid);
        dest.writeString(this.wordContent);
        dest.writeString(this.property);
        dest.writeString(this.usPron);
        dest.writeString(this.ukPron);
        dest.writeString(this.createTime);
        dest.writeString(this.lastmodifyTime);
        dest.writeInt(this.collectionStatus);
        dest.writeInt(this.uploadStatus);
        dest.writeInt(this.wordType);
    }

    /**
     * Leaves the three int flags at 0, which the field comments read as not collected, not
     * uploaded and a copied word; every String field stays null.
     */
    public CollectionWordEntity() {
    }

    /**
     * Protected, so only CREATOR and subclasses build from a Parcel. The reads must mirror
     * writeToParcel exactly, since Parcel values carry no names.
     */
    protected CollectionWordEntity(Parcel in) {
        this.wordId = in.readInt();
        this.userId = in.readInt();
        this.qid = in.readString();
        this.jid = in.readString();
        this.wordContent = in.readString();
        this.property = in.readString();
        this.usPron = in.readString();
        this.ukPron = in.readString();
        this.createTime = in.readString();
        this.lastmodifyTime = in.readString();
        this.collectionStatus = in.readInt();
        this.uploadStatus = in.readInt();
        this.wordType = in.readInt();
    }

    /**
     * Android looks this field up by the exact name CREATOR when unparcelling, so it must stay
     * public and static and keep that name.
     */
    public static final Creator<CollectionWordEntity> CREATOR = new Creator<CollectionWordEntity>() {
        @Override
        public CollectionWordEntity createFromParcel(Parcel source) {
            return new CollectionWordEntity(source);
        }

        // Returns an array of nulls sized for Parcel's typed-array reading.
        @Override
        public CollectionWordEntity[] newArray(int size) {
            return new CollectionWordEntity[size];
        }
    };
}
