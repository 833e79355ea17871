package com.pelsato.kaotuofu.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Plain holder for one question's text, audio, picture and lyric data. It is Serializable with no
 * declared serialVersionUID, so the default one is computed from the class's members. Adding,
 * removing or retyping a field makes previously serialized instances unreadable.
 */
public class QuestionEntity implements Serializable {
    private String id;
    private String eTitle;
    private String cTitle;
    private String audioEx;
    private String audioDialog;
    private String audioContent;
    private String picSrc;
    private String content;
    private String exContent;
    private String exTime;
    private String exTitle;
    private String tips;
    private String lyricDownUrl;
    private long lyricDate;
    /**
     * The list setters store the caller's list and the getters return that same object, so changes
     * made on either side show up here. Each list stays null until its setter runs.
     */
    private ArrayList<String> lyricContent;
    private ArrayList<Integer> lyricTime;
    private ArrayList<String> lyricAudioSrc;
    private ArrayList<String> simple;
    private ArrayList<Integer> simpleId;
    private String type;
    private String lyricAudioId;
    /**
     * Stays 0 when never set, which cannot be told apart from an explicit zero.
     */
    private int answerTime;
    private String belongQ;
    private String belongTpo;
    public int getAnswerTime() {
        return answerTime;
    }

    public void setAnswerTime(int answerTime) {
        this.answerTime = answerTime;
    }

    public ArrayList<Integer> getSimpleId() {
        return simpleId;
    }

    public void setSimpleId(ArrayList<Integer> simpleId) {
        this.simpleId = simpleId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLyricAudioId() {
        return lyricAudioId;
    }

    public void setLyricAudioId(String lyricAudioId) {
        this.lyricAudioId = lyricAudioId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }



    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getBelongQ() {
        return belongQ;
    }

    public void setBelongQ(String belongQ) {
        this.belongQ = belongQ;
    }

    public String getBelongTpo() {
        return belongTpo;
    }

    public void setBelongTpo(String belongTpo) {
        this.belongTpo = belongTpo;
    }

    /**
     * The lower-case letter after get mirrors the field name eTitle, and getcTitle and both
     * setters follow the same pattern. Renaming them changes the bean property name the JavaBeans
     * rules derive from them.
     */
    public String geteTitle() {
        return eTitle;
    }

    public void seteTitle(String eTitle) {
        this.eTitle = eTitle;
    }

    public String getcTitle() {
        return cTitle;
    }

    public void setcTitle(String cTitle) {
        this.cTitle = cTitle;
    }

    public String getExContent() {
        return exContent;
    }

    public void setExContent(String exContent) {
        this.exContent = exContent;
    }

    public String getExTitle() {
        return exTitle;
    }

    public void setExTitle(String exTitle) {
        this.exTitle = exTitle;
    }

    public String getExTime() {
        return exTime;
    }

    public void setExTime(String exTime) {
        this.exTime = exTime;
    }

    public ArrayList<String> getSimple() {
        return simple;
    }

    public void setSimple(ArrayList<String> simple) {
        this.simple = simple;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getAudioEx() {
        return audioEx;
    }

    public void setAudioEx(String audioEx) {
        this.audioEx = audioEx;
    }

    public String getAudioDialog() {
        return audioDialog;
    }

    public void setAudioDialog(String audioDialog) {
        this.audioDialog = audioDialog;
    }

    public String getAudioContent() {
        return audioContent;
    }

    public void setAudioContent(String audioContent) {
        this.audioContent = audioContent;
    }

    public String getPicSrc() {
        return picSrc;
    }

    public void setPicSrc(String picSrc) {
        this.picSrc = picSrc;
    }

    public String getLyricDownUrl() {
        return lyricDownUrl;
    }

    public void setLyricDownUrl(String lyricDownUrl) {
        this.lyricDownUrl = lyricDownUrl;
    }

    public long getLyricDate() {
        return lyricDate;
    }

    public void setLyricDate(long lyricDate) {
        this.lyricDate = lyricDate;
    }

    public ArrayList<String> getLyricContent() {
        return lyricContent;
    }

    public void setLyricContent(ArrayList<String> lyricContent) {
        this.lyricContent = lyricContent;
    }

    public ArrayList<Integer> getLyricTime() {
        return lyricTime;
    }

    public void setLyricTime(ArrayList<Integer> lyricTime) {
        this.lyricTime = lyricTime;
    }

    public ArrayList<String> getLyricAudioSrc() {
        return lyricAudioSrc;
    }

    public void setLyricAudioSrc(ArrayList<String> lyricAudioSrc) {
        this.lyricAudioSrc = lyricAudioSrc;
    }
}
