/*
 * Serializable data holder for one question, with accessors over two groups of fields:
 * lesson-style content (English and Chinese titles, audio paths, a picture, explanation text,
 * lyric lines with their times and audio sources, and sample lists) and a second group of
 * question-table fields (parent, audio names, parsing text, the right answer, timing, three option
 * lists and the user's answers). Only setId(int) computes anything. Every other accessor stores or
 * returns a field as it is, so a returned list is the entity's own instance and changes made
 * through it show in the entity. Because the class implements Serializable, all fields travel when
 * the object is serialized, which also requires every list element to be serializable.
 */
package com.pelsato.kaotuofu.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class QuestionEntity implements Serializable {
    /**
     * Both id setters write this field, so it holds text whether the id arrived as a String or as
     * an int.
     */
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
    /**
     * Reads 0 until setLyricDate runs, since a long field defaults to 0.
     */
    private long lyricDate;
    /**
     * Like the other list fields that have no initializer, this is null until its setter runs, so
     * readers must check it before iterating.
     */
    private ArrayList<String> lyricContent;
    private ArrayList<Integer> lyricTime;
    private ArrayList<String> lyricAudioSrc;
    private ArrayList<String> simple;
    private ArrayList<Integer> simpleId;
    private String type;
    private String lyricAudioId;
    /**
     * Defaults to 0 until set; this class fixes no unit for it.
     */
    private int answerTime;
    private String belongQ;
    private String belongTpo;
    public int getAnswerTime() {
        return answerTime;
    }

    /**
     * Accepts any int, including negatives, because no range is enforced.
     */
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
     * The accessor names keep the field's lowercase first letter, giving geteTitle and getcTitle
     * rather than getETitle.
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

    /**
     * Stores the caller's list reference rather than a copy, so later changes the caller makes to
     * that list also show up here.
     */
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

    /*
     * TPO listening question members, filled by db.TuofuDownDataBase from an item's question
     * table and read by QuestionDetailResultActivity. The int id of that table is kept in the
     * same String id.
     */
    private String level;
    private String parent;
    private String backup_file;
    private String status;
    private String subject;
    private String seq;
    private String title;
    private String zero_audio;
    private String one_audio;
    private String two_audio;
    private String result_parsing;
    /**
     * Starts empty: the loader appends each correct letter after a space, and callers compare it
     * trimmed.
     */
    private String right_question = "";
    private boolean is_right_question;
    private String start_time;
    private String over_time;
    private ArrayList<QuestionItemSingle> questionItemSingleList;
    private ArrayList<QuestionItemPerty> questionItemPertyList;
    private ArrayList<QuestionItemInformation> questionItemInformationList;
    /**
     * The user's chosen options (types 101/211); empty until options are added to it.
     */
    private ArrayList<QuestionItemSingle> answerList = new ArrayList<QuestionItemSingle>();
    /**
     * The user's order of the items (type 251); null until set.
     */
    private ArrayList<QuestionItemInformation> answerInformationList;

    /**
     * Stores the number as its decimal text in the same field that setId(String) writes, so
     * setId(42) makes getId return "42"; whichever setter ran last decides the value.
     */
    public void setId(int id) {
        this.id = String.valueOf(id);
    }

    /**
     * level has no getter in this class, and neither do status, subject, seq, title or the three
     * audio fields; each of them has only a setter.
     */
    public void setLevel(String level) {
        this.level = level;
    }

    public String getParent() {
        return parent;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public String getBackup_file() {
        return backup_file;
    }

    public void setBackup_file(String backup_file) {
        this.backup_file = backup_file;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * zero_audio, one_audio and two_audio are three separate slots, and nothing here checks that
     * they are set together.
     */
    public void setZero_audio(String zero_audio) {
        this.zero_audio = zero_audio;
    }

    public void setOne_audio(String one_audio) {
        this.one_audio = one_audio;
    }

    public void setTwo_audio(String two_audio) {
        this.two_audio = two_audio;
    }

    public String getResult_parsing() {
        return result_parsing;
    }

    public void setResult_parsing(String result_parsing) {
        this.result_parsing = result_parsing;
    }

    public String getRight_question() {
        return right_question;
    }

    /**
     * Replaces the whole accumulated string, so calling it after letters have been appended
     * discards them.
     */
    public void setRight_question(String right_question) {
        this.right_question = right_question;
    }

    /**
     * Defaults to false and is not derived from right_question in this class, so whoever sets it
     * must keep the two consistent.
     */
    public boolean isIs_right_question() {
        return is_right_question;
    }

    public void setIs_right_question(boolean is_right_question) {
        this.is_right_question = is_right_question;
    }

    /**
     * The start and end times are kept as text; this class neither parses nor compares them.
     */
    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getOver_time() {
        return over_time;
    }

    public void setOver_time(String over_time) {
        this.over_time = over_time;
    }

    /**
     * Null until set, and the getter hands back the stored list itself, so items added through it
     * belong to the entity.
     */
    public ArrayList<QuestionItemSingle> getQuestionItemSingleList() {
        return questionItemSingleList;
    }

    public void setQuestionItemSingleList(ArrayList<QuestionItemSingle> questionItemSingleList) {
        this.questionItemSingleList = questionItemSingleList;
    }

    public ArrayList<QuestionItemPerty> getQuestionItemPertyList() {
        return questionItemPertyList;
    }

    public void setQuestionItemPertyList(ArrayList<QuestionItemPerty> questionItemPertyList) {
        this.questionItemPertyList = questionItemPertyList;
    }

    public ArrayList<QuestionItemInformation> getQuestionItemInformationList() {
        return questionItemInformationList;
    }

    public void setQuestionItemInformationList(ArrayList<QuestionItemInformation> questionItemInformationList) {
        this.questionItemInformationList = questionItemInformationList;
    }

    /**
     * There is no setter, so this getter is the only way to change the list. It returns the
     * field's own instance, which is never null because the field is initialized where it is
     * declared.
     */
    public ArrayList<QuestionItemSingle> getAnswerList() {
        return answerList;
    }

    /**
     * Unlike getAnswerList, this can return null, so callers must check it before reading the
     * user's order.
     */
    public ArrayList<QuestionItemInformation> getAnswerInformationList() {
        return answerInformationList;
    }

    public void setAnswerInformationList(ArrayList<QuestionItemInformation> answerInformationList) {
        this.answerInformationList = answerInformationList;
    }
}
