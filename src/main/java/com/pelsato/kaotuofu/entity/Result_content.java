/*
 * Holds a user's profile and exam targets. It stores a uid and user name, the exam time both as
 * one string and as separate year, month and day strings, target scores for total, listen, say,
 * read and write, and a last-modify time. Every value except uid is a String, so scores and dates
 * get no numeric or calendar checks here.
 */
package com.pelsato.kaotuofu.entity;

public class Result_content {
    /**
     * An int, so an absent uid reads as 0 rather than null.
     */
    private int uid;
    private String user_name;
    /**
     * Nothing keeps exam_time in step with the year, month and day fields below. Setting one
     * leaves the others unchanged, so code that updates the date must set all four.
     */
    private String exam_time;
    private String exam_time_year;
    private String exam_time_month;
    private String exam_time_day;
    /**
     * Scores are strings, so comparing or adding them needs parsing by the caller. As text, "100"
     * sorts before "90". The total is also not derived from the four part scores.
     */
    private String target_total_score;
    private String target_listen_score;
    private String target_say_score;
    private String target_read_score;
    private String target_write_score;
    private String lastmodifyTime;


    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getExam_time() {
        return exam_time;
    }

    public void setExam_time(String exam_time) {
        this.exam_time = exam_time;
    }

    public String getExam_time_year() {
        return exam_time_year;
    }

    public void setExam_time_year(String exam_time_year) {
        this.exam_time_year = exam_time_year;
    }

    public String getExam_time_month() {
        return exam_time_month;
    }

    public void setExam_time_month(String exam_time_month) {
        this.exam_time_month = exam_time_month;
    }

    public String getExam_time_day() {
        return exam_time_day;
    }

    public void setExam_time_day(String exam_time_day) {
        this.exam_time_day = exam_time_day;
    }

    public String getTarget_total_score() {
        return target_total_score;
    }

    public void setTarget_total_score(String target_total_score) {
        this.target_total_score = target_total_score;
    }

    public String getTarget_listen_score() {
        return target_listen_score;
    }

    public void setTarget_listen_score(String target_listen_score) {
        this.target_listen_score = target_listen_score;
    }

    public String getTarget_say_score() {
        return target_say_score;
    }

    public void setTarget_say_score(String target_say_score) {
        this.target_say_score = target_say_score;
    }

    public String getTarget_read_score() {
        return target_read_score;
    }

    public void setTarget_read_score(String target_read_score) {
        this.target_read_score = target_read_score;
    }

    public String getTarget_write_score() {
        return target_write_score;
    }

    public void setTarget_write_score(String target_write_score) {
        this.target_write_score = target_write_score;
    }

    public String getLastmodifyTime() {
        return lastmodifyTime;
    }

    public void setLastmodifyTime(String lastmodifyTime) {
        this.lastmodifyTime = lastmodifyTime;
    }

}
