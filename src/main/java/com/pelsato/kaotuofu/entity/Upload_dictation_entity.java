/*
 * Holds three strings for a dictation upload: exam_unique, lyric_id and type. It is not
 * Serializable and has only the default constructor, so all three start null until set.
 */
package com.pelsato.kaotuofu.entity;

public class Upload_dictation_entity {
    private String exam_unique;
    private String lyric_id;
    private String type;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
