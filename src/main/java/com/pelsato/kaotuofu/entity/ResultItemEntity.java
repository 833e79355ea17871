/*
 * Holds one completed item as strings: qid, a completion time, a lyric_id and q_source. It is
 * Serializable, and every field, completetime included, is kept as raw text, so any parsing of the
 * time is left to callers.
 */
package com.pelsato.kaotuofu.entity;

import java.io.Serializable;

public class ResultItemEntity implements Serializable {
    private String qid;
    private String completetime;
    private String lyric_id;
    private String q_source;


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

    public String getLyric_id() {
        return lyric_id;
    }

    public void setLyric_id(String lyric_id) {
        this.lyric_id = lyric_id;
    }

    public String getQ_source() {
        return q_source;
    }

    public void setQ_source(String q_source) {
        this.q_source = q_source;
    }

}
