/*
 * Holds one listening topic with its listing data: ids, titles, source, ordering and category
 * fields. It also holds client-side state for downloading dictation and topic-train content:
 * completion flags, file sizes, a total size and two progress values. It is Serializable, so all
 * of this state, progress included, travels with a serialized copy. Fields are private and reached
 * only through the accessors, and no method derives one field from another.
 */
package com.pelsato.kaotuofu.entity;

import java.io.Serializable;

/**
 * 听力话题导练实体类
 *
 */
public class TopicBean implements Serializable{
    private int id;
    private String title;
    private String title_cn;
    private String source;
    /**
     * A String, so sorting by it compares text: "10" comes before "9" unless callers parse it.
     */
    private String order_index;
    private String section;
    /**
     * cate_sort and seq are ints that default to 0, while the other category fields are Strings.
     */
    private int cate_sort;
    private String cate_type;
    private String cate_sec;
    private String cate_level;
    private int seq;
    /**
     * Starts false, and its accessors are isDowningComplete and setDowningComplete. The int
     * isDowning below is a separate value with its own getIsDowning and setIsDowning, and nothing
     * keeps the two in step.
     */
    private boolean isDowningComplete=false;
    /**
     * An int with no constraint here; it defaults to 0, and callers decide what its values mean.
     */
    private int isDowning;
    private int navigation;
    private int dictation_total;
    /**
     * Both completion flags start false and change only through their setters; nothing here sets
     * them from the progress values.
     */
    private boolean dictationComplete=false;
    private boolean topictrainComplete=false;
    /**
     * The per-part sizes are Strings while allSize is a double, so allSize is not computed from
     * them. A caller must parse and add them; for example, "1.5" and "2.5" give 4.0.
     */
    private String dictationfileSize;
    private String topictrainfileSize;
    private double allSize;
    /**
     * Both progress values default to 0.0 and have no range check, so their scale is whatever
     * callers store.
     */
    private double topictrainUpdateIng;
    private double dicatationUpdateIng;

    public double getDicatationUpdateIng() {
        return dicatationUpdateIng;
    }

    public void setDicatationUpdateIng(double dicatationUpdateIng) {
        this.dicatationUpdateIng = dicatationUpdateIng;
    }

    public double getTopictrainUpdateIng() {
        return topictrainUpdateIng;
    }

    public void setTopictrainUpdateIng(double topictrainUpdateIng) {
        this.topictrainUpdateIng = topictrainUpdateIng;
    }

    public double getAllSize() {
        return allSize;
    }

    public void setAllSize(double allSize) {
        this.allSize = allSize;
    }



    public String getDictationfileSize() {
        return dictationfileSize;
    }

    public void setDictationfileSize(String dictationfileSize) {
        this.dictationfileSize = dictationfileSize;
    }

    public String getTopictrainfileSize() {
        return topictrainfileSize;
    }

    public void setTopictrainfileSize(String topictrainfileSize) {
        this.topictrainfileSize = topictrainfileSize;
    }

    public boolean isDictationComplete() {
        return dictationComplete;
    }

    public void setDictationComplete(boolean dictationComplete) {
        this.dictationComplete = dictationComplete;
    }

    public boolean isTopictrainComplete() {
        return topictrainComplete;
    }

    public void setTopictrainComplete(boolean topictrainComplete) {
        this.topictrainComplete = topictrainComplete;
    }

    public int getDictation_total() {
        return dictation_total;
    }

    public void setDictation_total(int dictation_total) {
        this.dictation_total = dictation_total;
    }


    /**
     * Declared among the accessors, but it is an ordinary private field and is serialized with the
     * others.
     */
    private String question_result;

    public String getQuestion_result() {
        return question_result;
    }

    public void setQuestion_result(String question_result) {
        this.question_result = question_result;
    }

    public boolean isDowningComplete() {
        return isDowningComplete;
    }

    public void setDowningComplete(boolean downingComplete) {
        isDowningComplete = downingComplete;
    }

    public int getIsDowning() {
        return isDowning;
    }

    public void setIsDowning(int isDowning) {
        this.isDowning = isDowning;
    }

    public int getNavigation() {
        return navigation;
    }

    public void setNavigation(int navigation) {
        this.navigation = navigation;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle_cn() {
        return title_cn;
    }

    public void setTitle_cn(String title_cn) {
        this.title_cn = title_cn;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getOrder_index() {
        return order_index;
    }

    public void setOrder_index(String order_index) {
        this.order_index = order_index;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public int getCate_sort() {
        return cate_sort;
    }

    public void setCate_sort(int cate_sort) {
        this.cate_sort = cate_sort;
    }

    public String getCate_type() {
        return cate_type;
    }

    public void setCate_type(String cate_type) {
        this.cate_type = cate_type;
    }

    public String getCate_sec() {
        return cate_sec;
    }

    public void setCate_sec(String cate_sec) {
        this.cate_sec = cate_sec;
    }

    public String getCate_level() {
        return cate_level;
    }

    public void setCate_level(String cate_level) {
        this.cate_level = cate_level;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

}
