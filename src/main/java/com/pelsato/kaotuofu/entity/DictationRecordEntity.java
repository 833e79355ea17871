/*
 * Bean for one dictation log record, holding ids, titles in several fields, a log time, results
 * and flags. Unlike most beans in this package it is not Serializable, so it cannot go into an
 * Intent as a Serializable extra. record_type is the only int and defaults to 0, while every other
 * field is a String that stays null until set.
 */
package com.pelsato.kaotuofu.entity;

public class DictationRecordEntity {

    private String id;
    private String uid;
    private String qid;
    /**
     * Stored as an int, while type below is a String; the two are independent fields and neither
     * is derived from the other.
     */
    private int record_type;

    private String type;

    private String log_title;
    private String log_title_en;
    private String log_title_ch;

    private String log_time;

    private String zhiding;

    /**
     * dictation_result and dictation_total are both text, so any arithmetic on values such as 8
     * and 10 needs each parsed first, and Integer.parseInt throws on null.
     */
    private String dictation_result;

    private String dictation_total;
    private String exam_unique;
    /**
     * A String rather than a boolean, so callers must agree on the text that marks success.
     */
    private String upload_success;
    /**
     * A single String, so any list it carries is serialized text that the caller parses.
     */
    private String result_list;
    private String lyric_id;

    public int getRecord_type() {
        return record_type;
    }

    public void setRecord_type(int record_type) {
        this.record_type = record_type;
    }

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLog_title() {
        return log_title;
    }

    public void setLog_title(String log_title) {
        this.log_title = log_title;
    }

    public String getLog_title_en() {
        return log_title_en;
    }

    public void setLog_title_en(String log_title_en) {
        this.log_title_en = log_title_en;
    }

    public String getLog_title_ch() {
        return log_title_ch;
    }

    public void setLog_title_ch(String log_title_ch) {
        this.log_title_ch = log_title_ch;
    }

    public String getLog_time() {
        return log_time;
    }

    public void setLog_time(String log_time) {
        this.log_time = log_time;
    }

    public String getZhiding() {
        return zhiding;
    }

    public void setZhiding(String zhiding) {
        this.zhiding = zhiding;
    }

    public String getDictation_result() {
        return dictation_result;
    }

    public void setDictation_result(String dictation_result) {
        this.dictation_result = dictation_result;
    }

    public String getDictation_total() {
        return dictation_total;
    }

    public void setDictation_total(String dictation_total) {
        this.dictation_total = dictation_total;
    }

    public String getExam_unique() {
        return exam_unique;
    }

    public void setExam_unique(String exam_unique) {
        this.exam_unique = exam_unique;
    }

    public String getLyric_id() {
        return lyric_id;
    }

    public void setLyric_id(String lyric_id) {
        this.lyric_id = lyric_id;
    }

    public String getUpload_success() {
        return upload_success;
    }

    public void setUpload_success(String upload_success) {
        this.upload_success = upload_success;
    }

    public String getResult_list() {
        return result_list;
    }

    public void setResult_list(String result_list) {
        this.result_list = result_list;
    }

}
