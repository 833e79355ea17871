/*
 * Holds one reading question page as plain text: a sequence number, page tag, question id,
 * question text, the question's meaning, its section and title, up to eight option texts with a
 * matching id for each, and an option count. Instances are Serializable, so a whole page can be
 * passed on as one serialized value. Every field is package-private, so classes in this package
 * can read or write the fields directly without the setters. Nothing here links one field to
 * another, so whoever fills the bean must keep them consistent.
 */
package com.pelsato.kaotuofu.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the serialization id is computed from the class structure.
 * Adding or removing a field changes that id, and copies serialized before the change then fail to
 * deserialize.
 */
public class ReadPageBean implements Serializable{
	/**
	 * An int, so an unset sequence reads as 0 rather than null.
	 */
	int question_seq;		//问题编号
	String page_tag;	// 页码
	String question_id;		//问题id
	String page_content_question;		// 问题
	String page_content_question_inter;		// 题目题意
	String page_content_section;		// 问题段落
	String page_content_title;		// 问题标题
	/**
	 * Options sit in eight fixed slots, a to h, and an unused slot stays null. The slot letter is
	 * the only link between an option text and its id field below.
	 */
	String choose_a;		// 选项1
	String choose_b;		// 选项2
	String choose_c;		// 选项3
	String choose_d;		// 选项4
	String choose_e;		// 选项5
	String choose_f;		// 选项6
	String choose_g;		// 选项7
	String choose_h;		// 选项8
	
	/**
	 * Each id pairs with the option of the same letter; for example, choose_c_id belongs to
	 * choose_c, so the two setters must be called in matching pairs.
	 */
	String choose_a_id;	//选项1的ID
	String choose_b_id;	//选项2的ID
	String choose_c_id;	//选项3的ID
	String choose_d_id;	//选项4的ID
	String choose_e_id;	//选项5的ID
	String choose_f_id;	//选项6的ID
	String choose_g_id;	//选项7的ID
	String choose_h_id;	//选项8的ID
	
	/**
	 * Stored on its own and never computed from the slots. For example, setting choose_a and
	 * choose_b leaves this at 0 until setChoose_size(2) is called, so any reader that relies on it
	 * needs it set explicitly.
	 */
	int choose_size;//选项数目
	
	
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
	public String getQuestion_id() {
		return question_id;
	}
	public void setQuestion_id(String question_id) {
		this.question_id = question_id;
	}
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
	
	
}
