/*
 * Describes one item of the older listening lists: its ids, title, two levels of category each
 * with its text, source, question type, order and file name, plus its download progress (address,
 * state, file size and bytes done). Implementing Serializable lets the whole object, download
 * fields included, pass through an Intent.
 */
package com.pelsato.kaotuofu.entity;

import java.io.Serializable;

/**
 * One item of the old listening lists (a row of secondLevelConfigTable's class/source tables)
 * with its zip and download state. Serializable because it travels in Intents.
 */
public class SecondClassification implements Serializable {
	/**
	 * id is numeric, whereas qid and every other identifier here is a string.
	 */
	private int id;
	private String title;
	/** Category and read mark: an item made in code, not read from a list (the download samples), is category 0 and unread. */
	private String first_class = "0";
	private String first_class_content;
	/**
	 * second_class and second_class_content follow the same code-plus-text pattern as first_class
	 * and first_class_content.
	 */
	private String second_class;
	private String second_class_content;
	private String source;
	private String qid;
	private String createTime;
	private String question_type;
	/**
	 * order_index is text, so ordering by it compares characters unless it is converted first.
	 */
	private String order_index;
	private String fileName;
	private String is_read = "0";
	/**
	 * downLoadAddress, downloadState, fileSize and downloadSize describe the download side; they
	 * stay null or 0 until they are set.
	 */
	private String downLoadAddress;
	private String downloadState;
	/**
	 * fileSize and downloadSize are ints that start at 0; an int tops out at 2,147,483,647, about
	 * 2 GiB, so a larger size overflows.
	 */
	private int fileSize;
	private int downloadSize;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getFirst_class() {
		return first_class;
	}

	public void setFirst_class(String first_class) {
		this.first_class = first_class;
	}

	public String getFirst_class_content() {
		return first_class_content;
	}

	public void setFirst_class_content(String first_class_content) {
		this.first_class_content = first_class_content;
	}

	public String getSecond_class() {
		return second_class;
	}

	public void setSecond_class(String second_class) {
		this.second_class = second_class;
	}

	public String getSecond_class_content() {
		return second_class_content;
	}

	public void setSecond_class_content(String second_class_content) {
		this.second_class_content = second_class_content;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getQid() {
		return qid;
	}

	public void setQid(String qid) {
		this.qid = qid;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getQuestion_type() {
		return question_type;
	}

	public void setQuestion_type(String question_type) {
		this.question_type = question_type;
	}

	public String getOrder_index() {
		return order_index;
	}

	public void setOrder_index(String order_index) {
		this.order_index = order_index;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getIs_read() {
		return is_read;
	}

	public void setIs_read(String is_read) {
		this.is_read = is_read;
	}

	public String getDownLoadAddress() {
		return downLoadAddress;
	}

	public void setDownLoadAddress(String downLoadAddress) {
		this.downLoadAddress = downLoadAddress;
	}

	public void setDownloadState(String downloadState) {
		this.downloadState = downloadState;
	}

	public int getFileSize() {
		return fileSize;
	}

	public void setFileSize(int fileSize) {
		this.fileSize = fileSize;
	}

	public int getDownloadSize() {
		return downloadSize;
	}

	public void setDownloadSize(int downloadSize) {
		this.downloadSize = downloadSize;
	}
}
