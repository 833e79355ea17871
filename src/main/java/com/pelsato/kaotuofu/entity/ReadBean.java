/*
 * Serializable holder for one reading question as it is placed on a page and answered: its page
 * placement (parent tag, question text, Q label, section and page title), up to eight options a to
 * h each with text and an id, an option count, answer and explanation fields, and category and
 * ordering values. Every accessor stores or returns one field; none validates or derives anything.
 * Fields without an initializer start as null, 0 or false. Many fields are package-private, so
 * code in the same package can bypass the accessors, and field declarations sit between the
 * methods without changing their meaning.
 */
package com.pelsato.kaotuofu.entity;

import android.graphics.Color;

import java.io.Serializable;
import java.util.ArrayList;

public class ReadBean implements Serializable {
    String answerId;
    String questionId;
    String titleNum;

    /**
     * Writes the same isSelect field as setSelect further down; either name works, and the last
     * call wins.
     */
    public void setIsSelect(boolean select) {
        isSelect = select;
    }

    /**
     * Private, unlike the package-private fields around it, so outside code reaches status only
     * through these two accessors.
     */
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * The plain lists and the _my lists are separate fields; nothing here copies one into the
     * other or checks that paired lists have the same length.
     */
    ArrayList<String> answerId_list;//数据源
    ArrayList<String> select_list;//数据源
    boolean isSelect;
    /**
     * As in the bg_color pair below, the Color object and the color string are stored
     * independently, and setting one leaves the other unchanged.
     */
    Color bg;
    String bg_color;
    String answerId_right;
    String selectLetter_right;
    ArrayList<String> answerId_list_my;//数据源
    ArrayList<String> select_list_my;//数据源

    String page_tag; //父ID标签
    String page_content_question;    //分页(题号、题目和题目说明)
    String page_content_question_inter;    //concat('Q',n)
    String page_content_section; // 小标题

    public String getPage_tag() {
        return page_tag;
    }

    public void setPage_tag(String page_tag) {
        this.page_tag = page_tag;
    }

    public String getPage_content_question() {
        return page_content_question;
    }

    public void setPage_content_question(String page_content_question) {
        this.page_content_question = page_content_question;
    }

    public String getPage_content_question_inter() {
        return page_content_question_inter;
    }

    public void setPage_content_question_inter(String page_content_question_inter) {
        this.page_content_question_inter = page_content_question_inter;
    }

    public String getPage_content_section() {
        return page_content_section;
    }

    public void setPage_content_section(String page_content_section) {
        this.page_content_section = page_content_section;
    }

    public String getPage_content_title() {
        return page_content_title;
    }

    public void setPage_content_title(String page_content_title) {
        this.page_content_title = page_content_title;
    }

    String page_content_title;  //大标题
    /**
     * The options are eight fixed slots rather than a list, so a ninth option would need a new
     * field and new accessors.
     */
    String choose_a;
    String choose_b;
    String choose_c;
    String choose_d;
    String choose_e;
    String choose_f;
    String choose_g;
    String choose_h;

    public String getChoose_a() {
        return choose_a;
    }

    public void setChoose_a(String choose_a) {
        this.choose_a = choose_a;
    }

    public String getChoose_b() {
        return choose_b;
    }

    public void setChoose_b(String choose_b) {
        this.choose_b = choose_b;
    }

    public String getChoose_c() {
        return choose_c;
    }

    public void setChoose_c(String choose_c) {
        this.choose_c = choose_c;
    }

    public String getChoose_d() {
        return choose_d;
    }

    public void setChoose_d(String choose_d) {
        this.choose_d = choose_d;
    }

    public String getChoose_e() {
        return choose_e;
    }

    public void setChoose_e(String choose_e) {
        this.choose_e = choose_e;
    }

    public String getChoose_f() {
        return choose_f;
    }

    public void setChoose_f(String choose_f) {
        this.choose_f = choose_f;
    }

    public String getChoose_g() {
        return choose_g;
    }

    public void setChoose_g(String choose_g) {
        this.choose_g = choose_g;
    }

    public String getChoose_h() {
        return choose_h;
    }

    public void setChoose_h(String choose_h) {
        this.choose_h = choose_h;
    }

    public String getChoose_a_id() {
        return choose_a_id;
    }

    public void setChoose_a_id(String choose_a_id) {
        this.choose_a_id = choose_a_id;
    }

    public String getChoose_b_id() {
        return choose_b_id;
    }

    public void setChoose_b_id(String choose_b_id) {
        this.choose_b_id = choose_b_id;
    }

    public String getChoose_c_id() {
        return choose_c_id;
    }

    public void setChoose_c_id(String choose_c_id) {
        this.choose_c_id = choose_c_id;
    }

    public String getChoose_d_id() {
        return choose_d_id;
    }

    public void setChoose_d_id(String choose_d_id) {
        this.choose_d_id = choose_d_id;
    }

    public String getChoose_e_id() {
        return choose_e_id;
    }

    public void setChoose_e_id(String choose_e_id) {
        this.choose_e_id = choose_e_id;
    }

    public String getChoose_f_id() {
        return choose_f_id;
    }

    public void setChoose_f_id(String choose_f_id) {
        this.choose_f_id = choose_f_id;
    }

    public String getChoose_g_id() {
        return choose_g_id;
    }

    public void setChoose_g_id(String choose_g_id) {
        this.choose_g_id = choose_g_id;
    }

    public String getChoose_h_id() {
        return choose_h_id;
    }

    public void setChoose_h_id(String choose_h_id) {
        this.choose_h_id = choose_h_id;
    }

    /**
     * The id slots mirror the text slots letter by letter, but nothing here checks that a text
     * that is set has its id, or the reverse.
     */
    String choose_a_id;
    String choose_b_id;
    String choose_c_id;
    String choose_d_id;
    String choose_e_id;
    String choose_f_id;
    String choose_g_id;
    String choose_h_id;
    /**
     * Not computed from the option slots, so it stays 0 until set. For example, if slots a to c
     * are filled but choose_size is left at 0, a loop bounded by it visits no options.
     */
    int choose_size;
    /**
     * question_seq, seq and sequence are three separate int fields, each 0 by default, and setting
     * one does not change the others.
     */
    int question_seq;

    public int getChoose_size() {
        return choose_size;
    }

    public void setChoose_size(int choose_size) {
        this.choose_size = choose_size;
    }

    public int getQuestion_seq() {
        return question_seq;
    }

    public void setQuestion_seq(int question_seq) {
        this.question_seq = question_seq;
    }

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
     * Placed among the methods, but it is an ordinary package-private field that is null until
     * set.
     */
    String selectLetter;

    public String getTitleNum() {
        return titleNum;
    }

    public void setTitleNum(String titleNum) {
        this.titleNum = titleNum;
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
     * Returns false until either setSelect or setIsSelect runs.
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


    /**
     * This explanation id and content are kept apart from ex_information below, and the class does
     * not link them.
     */
    private String explain_id;
    private String explain_content;

    public String getExplain_id() {
        return explain_id;
    }

    public void setExplain_id(String explain_id) {
        this.explain_id = explain_id;
    }

    public String getExplain_content() {
        return explain_content;
    }

    public void setExplain_content(String explain_content) {
        this.explain_content = explain_content;
    }

    public String getAnswer_id() {
        return answer_id;
    }

    public void setAnswer_id(String answer_id) {
        this.answer_id = answer_id;
    }

    public String getEx_information() {
        return ex_information;
    }

    public void setEx_information(String ex_information) {
        this.ex_information = ex_information;
    }

    public int getEx_property_id() {
        return ex_property_id;
    }

    public void setEx_property_id(int ex_property_id) {
        this.ex_property_id = ex_property_id;
    }

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    private String answer_id;//答案id
    private String ex_information;//问题解析内容
    /**
     * An int, while question_id is a String; the class does no conversion between them.
     */
    private int ex_property_id;//问题id


    private int sequence;          // 在同级别中的排序的值
    /**
     * Defaults to 0 until set and is independent of cate_type.
     */
    private int type;              // 类型
    /**
     * title_zh and title_cn are two independent fields with their own accessors, so setting one
     * leaves the other untouched.
     */
    private String title_zh;       // 中文标题
    private String title_cn;       // 中文标题
    private String source;
    private int seq;
    /**
     * Held as text, unlike the int sort fields, so comparing order_index values as strings puts
     * "10" before "9".
     */
    private String order_index;
    private String section;
    /**
     * cate_sort, cate_type and cate_level all default to 0, so a reader cannot tell an unset value
     * from a real zero.
     */
    private int cate_sort;
    private int cate_type;
    private int cate_level;
    private String question_id;
    private String parent;
    private String content;
    private String content_zh;
    /**
     * This bean's own text id is separate from answerId, questionId and question_id, and none of
     * them is derived from another.
     */
    private String id;
    /**
     * Separate from titleNum, whose accessors read and write titleNum rather than this field.
     */
    private String title;

    public void setTitle_zh(String title_zh) {
        this.title_zh = title_zh;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContent_zh(String content_zh) {
        this.content_zh = content_zh;
    }

    public String getTitle_zh() {
        return title_zh;
    }

    public String getParent() {
        return parent;
    }

    public String getContent() {
        return content;
    }

    public String getContent_zh() {
        return content_zh;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle_cn() {
        return title_cn;
    }

    public void setTitle_cn(String title_cn) {
        this.title_cn = title_cn;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getOrder_index() {
        return order_index;
    }

    public void setOrder_index(String order_index) {
        this.order_index = order_index;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public int getCate_sort() {
        return cate_sort;
    }

    public void setCate_sort(int cate_sort) {
        this.cate_sort = cate_sort;
    }

    public int getCate_type() {
        return cate_type;
    }

    public void setCate_type(int cate_type) {
        this.cate_type = cate_type;
    }

    public int getCate_level() {
        return cate_level;
    }

    public void setCate_level(int cate_level) {
        this.cate_level = cate_level;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

}
