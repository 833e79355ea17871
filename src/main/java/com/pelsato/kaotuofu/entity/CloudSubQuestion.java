/*
 * Serializable bean for one sub-question result, holding the correct answer, the submitted answer,
 * the judgement, cost and sequence as eight private String fields with plain getters and setters.
 */
package com.pelsato.kaotuofu.entity;

import java.io.Serializable;

public class CloudSubQuestion implements Serializable {

    private String q_typename;

    private String cost;

    /**
     * Both answers are stored as raw text and nothing here compares them, so any judgement is only
     * what the judge field is given.
     */
    private String q_answer_correct;

    private String u_answer_submitted;

    private String exam_unique;

    private String qid;
    private String judge;
    /**
     * Held as a String, so ordering by sequence needs parsing; every field stays null until it is
     * set.
     */
    private String q_seq;

    public String getQ_typename() {
        return q_typename;
    }

    public void setQ_typename(String q_typename) {
        this.q_typename = q_typename;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getQ_answer_correct() {
        return q_answer_correct;
    }

    public void setQ_answer_correct(String q_answer_correct) {
        this.q_answer_correct = q_answer_correct;
    }

    public String getU_answer_submitted() {
        return u_answer_submitted;
    }

    public void setU_answer_submitted(String u_answer_submitted) {
        this.u_answer_submitted = u_answer_submitted;
    }

    public String getExam_unique() {
        return exam_unique;
    }

    public void setExam_unique(String exam_unique) {
        this.exam_unique = exam_unique;
    }

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public String getJudge() {
        return judge;
    }

    public void setJudge(String judge) {
        this.judge = judge;
    }

    public String getQ_seq() {
        return q_seq;
    }

    public void setQ_seq(String q_seq) {
        this.q_seq = q_seq;
    }

}
