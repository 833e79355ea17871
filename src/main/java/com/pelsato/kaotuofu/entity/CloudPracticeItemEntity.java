/*
 * Serializable bean for one practice record, holding its identifiers, timing, counts and titles in
 * private fields reached only through getters and setters. Nearly all values are Strings, counts
 * and times included, so callers must parse them before any arithmetic. type_lw is the only int
 * field and reads 0 when never set, while every String field reads null.
 */
package com.pelsato.kaotuofu.entity;

import java.io.Serializable;

public class CloudPracticeItemEntity implements Serializable {

    private String section;

    private String sheet_id;

    /**
     * Stored as text, so if callers compare two values as Strings, "10" comes before "9".
     */
    private String order_index;
    private String time;
    private String completetime;
    /**
     * completecount, question_total and question_correct are text too. Any arithmetic on them
     * needs parsing first, for example with Integer.parseInt, which throws NumberFormatException
     * on null or non-numeric text.
     */
    private String completecount;
    private String question_total;
    private String question_correct;
    private String title_zh;
    /**
     * A primitive int, so an unset value cannot be told apart from an explicit 0.
     */
    private int type_lw;
    //模考的下标
    private String sortseq;
    /**
     * uid and qid are plain Strings with no format check, and the setters store whatever they
     * receive unchanged.
     */
    private String uid;
    private String q_typename;
    private String qid;

    private String exam_unique;

    private String createtime;
    //模考中的子题集合
    private String subQuestion;
    private String subTitle;
    private String title;
    private String introducetitle;

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getOrder_index() {
        return order_index;
    }

    public void setOrder_index(String order_index) {
        this.order_index = order_index;
    }

    public int getType_lw() {
        return type_lw;
    }

    public void setType_lw(int type_lw) {
        this.type_lw = type_lw;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public String getCompletetime() {
        return completetime;
    }

    public void setCompletetime(String completetime) {
        this.completetime = completetime;
    }

    public String getCompletecount() {
        return completecount;
    }

    public void setCompletecount(String completecount) {
        this.completecount = completecount;
    }

    public String getTitle_zh() {
        return title_zh;
    }

    public void setTitle_zh(String title_zh) {
        this.title_zh = title_zh;
    }

    public String getSortseq() {
        return sortseq;
    }

    public void setSortseq(String sortseq) {
        this.sortseq = sortseq;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getQuestion_correct() {
        return question_correct;
    }

    public void setQuestion_correct(String question_correct) {
        this.question_correct = question_correct;
    }

    /**
     * exam_unique, qid and q_typename share their names with fields of CloudSubQuestion in this
     * package.
     */
    public String getExam_unique() {
        return exam_unique;
    }

    public void setExam_unique(String exam_unique) {
        this.exam_unique = exam_unique;
    }

    public String getSheet_id() {
        return sheet_id;
    }

    public void setSheet_id(String sheet_id) {
        this.sheet_id = sheet_id;
    }

    public String getQuestion_total() {
        return question_total;
    }

    public void setQuestion_total(String question_total) {
        this.question_total = question_total;
    }

    public String getSubQuestion() {
        return subQuestion;
    }

    public void setSubQuestion(String subQuestion) {
        this.subQuestion = subQuestion;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getIntroducetitle() {
        return introducetitle;
    }

    public void setIntroducetitle(String introducetitle) {
        this.introducetitle = introducetitle;
    }

    public String getQ_typename() {
        return q_typename;
    }

    public void setQ_typename(String q_typename) {
        this.q_typename = q_typename;
    }

}
