/*
 * Serializable record of one answered question sheet. It holds the question's answer and the
 * user's answer, each both as a string and as a list of string lists, along with exam and sheet
 * ids, accuracy as text, time costs, a judge value, an upload flag, a sequence number and several
 * time strings. Every accessor just stores or returns its field, and the list setters keep the
 * caller's reference rather than a copy.
 */
package com.pelsato.kaotuofu.entity;

import java.io.Serializable;
import java.util.List;

public class ReadDatasBean implements Serializable {
    String q_answer;
    String u_answer;
    String exam_unique;
    /**
     * Kept as a string, so no numeric range is enforced and the caller chooses its format.
     */
    String accuracy;
    /**
     * cost and cost_total are independent ints; cost_total is not summed from cost here.
     */
    int cost;
    int cost_total;
    /**
     * Set explicitly to 0, which is also Java's default for an int, so a new bean reads 0 here
     * until setIsUpload changes it.
     */
    int isUpload = 0;
    /**
     * Defaults to 0 until set, and this class gives no meaning to particular values.
     */
    int judge;
    /**
     * A list of string lists. This class fixes no shape for the inner lists and does not tie them
     * to the q_answer string.
     */
    List<List<String>> q_answer_correct;
    int q_seq;
    String qid;
    String sheet_id;
    String start_time;
    String subQuestion;
    /**
     * start_time, syncTime and time are all plain strings, and this class does no parsing or
     * ordering of them.
     */
    String syncTime;
    String time;
    String title;
    String titleText;

    public String getQ_answer() {
        return q_answer;
    }

    public void setQ_answer(String q_answer) {
        this.q_answer = q_answer;
    }

    public String getU_answer() {
        return u_answer;
    }

    public void setU_answer(String u_answer) {
        this.u_answer = u_answer;
    }

    public String getExam_unique() {
        return exam_unique;
    }

    public void setExam_unique(String exam_unique) {
        this.exam_unique = exam_unique;
    }

    public String getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(String accuracy) {
        this.accuracy = accuracy;
    }

    public int getCost() {
        return cost;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }

    public int getCost_total() {
        return cost_total;
    }

    public void setCost_total(int cost_total) {
        this.cost_total = cost_total;
    }

    public int getIsUpload() {
        return isUpload;
    }

    public void setIsUpload(int isUpload) {
        this.isUpload = isUpload;
    }

    public int getJudge() {
        return judge;
    }

    public void setJudge(int judge) {
        this.judge = judge;
    }

    public List<List<String>> getQ_answer_correct() {
        return q_answer_correct;
    }

    public void setQ_answer_correct(List<List<String>> q_answer_correct) {
        this.q_answer_correct = q_answer_correct;
    }

    public int getQ_seq() {
        return q_seq;
    }

    public void setQ_seq(int q_seq) {
        this.q_seq = q_seq;
    }

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public String getSheet_id() {
        return sheet_id;
    }

    public void setSheet_id(String sheet_id) {
        this.sheet_id = sheet_id;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getSubQuestion() {
        return subQuestion;
    }

    public void setSubQuestion(String subQuestion) {
        this.subQuestion = subQuestion;
    }

    public String getSyncTime() {
        return syncTime;
    }

    public void setSyncTime(String syncTime) {
        this.syncTime = syncTime;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleText() {
        return titleText;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public List<List<String>> getU_answer_submitted() {
        return u_answer_submitted;
    }

    public void setU_answer_submitted(List<List<String>> u_answer_submitted) {
        this.u_answer_submitted = u_answer_submitted;
    }

    /**
     * Declared after its accessors at the end of the class. Like q_answer_correct, it is null
     * until set and independent of the u_answer string.
     */
    List<List<String>> u_answer_submitted;


}
