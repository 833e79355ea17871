/*
 * Holds one practice log record: its ids (its own id, qid, pid and exam_unique), a title in three
 * forms, the log time, a result string, a result list stored as one string, and a detail list of
 * LittleQuestionEntity. Every accessor only stores or returns its field, and all fields stay null
 * until set. Unlike QuestionEntity and the Read beans, this class does not implement Serializable.
 */
package com.pelsato.kaotuofu.entity;

import java.util.List;

public class QuestionRecordEntity {
    private String id;
    private String qid;
    private String log_title;
    private String log_title_en;
    private String log_title_ch;
    private String log_time;
    private String question_result;
    private String exam_unique;
    private String pid;
    /**
     * Kept as a single string, separate from the typed detail list; this class neither parses it
     * nor keeps the two consistent.
     */
    private String result_list;
    private List<LittleQuestionEntity> detail;

    public String getId() {
        return id;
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

    public String getQuestion_result() {
        return question_result;
    }

    public void setQuestion_result(String question_result) {
        this.question_result = question_result;
    }

    public String getExam_unique() {
        return exam_unique;
    }

    public void setExam_unique(String exam_unique) {
        this.exam_unique = exam_unique;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public List<LittleQuestionEntity> getDetail() {
        return detail;
    }

    /**
     * Stores the caller's list reference rather than a copy, so later changes to that list show up
     * through getDetail.
     */
    public void setDetail(List<LittleQuestionEntity> detail) {
        this.detail = detail;
    }

    public String getResult_list() {
        return result_list;
    }

    public void setResult_list(String result_list) {
        this.result_list = result_list;
    }
}
