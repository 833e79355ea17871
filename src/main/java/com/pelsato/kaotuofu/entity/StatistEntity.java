/*
 * Holds practice statistics for one uid: correct and wrong counts, the last practice time and two
 * listening question counts. All counts are Strings, so any arithmetic needs parsing first. For
 * example, accurate_times "8" and error "2" give 8 correct out of 10.
 */
package com.pelsato.kaotuofu.entity;

import java.io.Serializable;

public class StatistEntity implements Serializable {
    /**
     * An int, so an unset uid reads 0, unlike the String count fields.
     */
    private int uid;
    private String accurate_times; //答对题目数
    private String error;//答错题数
    private String lasttime;//最近练习时间
    private String toefl_listen_drilling_counts;//精听题目数
    private String toefl_listen_practice_counts;//泛听题目数

    public String getAccurate_times() {
        return accurate_times;
    }

    public void setAccurate_times(String accurate_times) {
        this.accurate_times = accurate_times;
    }

    public String getToefl_listen_drilling_counts() {
        return toefl_listen_drilling_counts;
    }

    public void setToefl_listen_drilling_counts(String toefl_listen_drilling_counts) {
        this.toefl_listen_drilling_counts = toefl_listen_drilling_counts;
    }

    public String getToefl_listen_practice_counts() {
        return toefl_listen_practice_counts;
    }

    public void setToefl_listen_practice_counts(String toefl_listen_practice_counts) {
        this.toefl_listen_practice_counts = toefl_listen_practice_counts;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getLasttime() {
        return lasttime;
    }

    public void setLasttime(String lasttime) {
        this.lasttime = lasttime;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
