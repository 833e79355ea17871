/*
 * Records one user's result on an exercise for an article: the right and total counts, ids, a
 * result list, upload status and times, and a SecondClassification reference. Every field except
 * that reference is a String. Unlike the question classes, this class does not implement
 * Serializable.
 */
package com.pelsato.kaotuofu.entity;

public class UserDoQuestionRecordText {
 
	/**
	 * Counts are strings, so a score needs parsing. For example, right "7" of total "10" gives
	 * 7/10 = 0.7 only after Integer.parseInt on both values, and a null or blank value makes that
	 * parse throw.
	 */
	private String right_number;//做对的题目数量

	private String total_number;//题目总共数量
	
	private String pid; //文章的id
	
	private String useid; //用户的id
	
	private String sync_time;
	
	private String exam_unique; //互动练习的唯一性
	
	private String result_list;
	
	/**
	 * Kept as text rather than a boolean, so the value used for success must be compared with
	 * equals, not ==.
	 */
	private String is_upload_ok;//是否上传服务器成功
	
	private String upload_ok_time;
	
	private SecondClassification secondClassification;
	

	public String getUseid() {
		return useid;
	}

	public void setUseid(String useid) {
		this.useid = useid;
	}

	public String getRight_number() {
		return right_number;
	}

	public void setRight_number(String right_number) {
		this.right_number = right_number;
	}

	public String getTotal_number() {
		return total_number;
	}

	public void setTotal_number(String total_number) {
		this.total_number = total_number;
	}

	public SecondClassification getSecondClassification() {
		return secondClassification;
	}

	public void setSecondClassification(SecondClassification secondClassification) {
		this.secondClassification = secondClassification;
	}

	public String getSync_time() {
		return sync_time;
	}

	public void setSync_time(String sync_time) {
		this.sync_time = sync_time;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getResult_list() {
		return result_list;
	}

	public void setResult_list(String result_list) {
		this.result_list = result_list;
	}

	public String getIs_upload_ok() {
		return is_upload_ok;
	}

	public void setIs_upload_ok(String is_upload_ok) {
		this.is_upload_ok = is_upload_ok;
	}
	
	public String getUpload_ok_time() {
		return upload_ok_time;
	}

	public void setUpload_ok_time(String upload_ok_time) {
		this.upload_ok_time = upload_ok_time;
	}

	public String getExam_unique() {
		return exam_unique;
	}

	public void setExam_unique(String exam_unique) {
		this.exam_unique = exam_unique;
	}

}
