/*
 * Serializable holder for one reading answer row: the question and answer ids, the row's title
 * number, the option ids and letters, the _my id and letter lists, the right id and letter, a
 * selected flag, and a background given both as a Color and as a string. The fields have no access
 * modifier, so code in the same package can read and write them without going through the
 * accessors.
 */
package com.pelsato.kaotuofu.entity;

import android.graphics.Color;

import java.io.Serializable;
import java.util.ArrayList;

public class ReadAnswerBean implements Serializable {
    String answerId;
    String questionId;
    String title;//第几题
    ArrayList<String> answerId_list;//数据源
    /**
     * The plain lists and the _my lists are separate; nothing here copies one into the other or
     * checks that paired lists have the same length.
     */
    ArrayList<String> select_list;//数据源
    boolean isSelect;
    /**
     * bg and bg_color are stored independently, so setting one does not update the other.
     */
    Color bg;
    String bg_color;
    String answerId_right;
    String selectLetter_right;
    ArrayList<String> answerId_list_my;//数据源
    ArrayList<String> select_list_my;//数据源

    public ArrayList<String> getAnswerId_list_my() {
        return answerId_list_my;
    }

    public void setAnswerId_list_my(ArrayList<String> answerId_list_my) {
        this.answerId_list_my = answerId_list_my;
    }

    public ArrayList<String> getSelect_list_my() {
        return select_list_my;
    }

    public void setSelect_list_my(ArrayList<String> select_list_my) {
        this.select_list_my = select_list_my;
    }

    public String getAnswerId_right() {
        return answerId_right;
    }

    public void setAnswerId_right(String answerId_right) {
        this.answerId_right = answerId_right;
    }

    public String getSelectLetter_right() {
        return selectLetter_right;
    }

    public void setSelectLetter_right(String selectLetter_right) {
        this.selectLetter_right = selectLetter_right;
    }

    public Color getBg() {
        return bg;
    }

    public void setBg(Color bg) {
        this.bg = bg;
    }

    public String getBg_color() {
        return bg_color;
    }

    public void setBg_color(String bg_color) {
        this.bg_color = bg_color;
    }

    /**
     * Declared among the methods but an ordinary field like the rest; it is null until
     * setSelectLetter runs.
     */
    String selectLetter;

    /**
     * Reads and writes the title field. Because there is no getTitle, title is reached only
     * through these TitleNum accessors.
     */
    public String getTitleNum() {
        return title;
    }

    public void setTitleNum(String titleNum) {
        this.title = titleNum;
    }

    public String getAnswerId() {
        return answerId;
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    public ArrayList<String> getAnswerId_list() {
        return answerId_list;
    }

    public void setAnswerId_list(ArrayList<String> answerId_list) {
        this.answerId_list = answerId_list;
    }

    /**
     * Returns false until setSelect runs.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public ArrayList<String> getSelect_list() {
        return select_list;
    }

    public void setSelect_list(ArrayList<String> select_list) {
        this.select_list = select_list;
    }

    public String getSelectLetter() {
        return selectLetter;
    }

    public void setSelectLetter(String selectLetter) {
        this.selectLetter = selectLetter;
    }
}
