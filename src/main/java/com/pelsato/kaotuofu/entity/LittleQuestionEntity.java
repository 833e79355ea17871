/*
 * Plain bean for one answered question holding qid, submitted answer, judgement, cost and start
 * time. All are Strings that stay null until set, with no Serializable or Parcelable support.
 */
package com.pelsato.kaotuofu.entity;

public class LittleQuestionEntity {
    private String qid;
    private String u_answer_submitted;
    private String judge;
    /**
     * cost and start_time are text, so timing arithmetic needs parsing first, and parsing fails on
     * null.
     */
    private String cost;
    private String start_time;

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public String getU_answer_submitted() {
        return u_answer_submitted;
    }

    public void setU_answer_submitted(String u_answer_submitted) {
        this.u_answer_submitted = u_answer_submitted;
    }

    public String getJudge() {
        return judge;
    }

    public void setJudge(String judge) {
        this.judge = judge;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

}
