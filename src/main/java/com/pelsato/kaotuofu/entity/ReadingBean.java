/*
 * Bundles one reading-exercise log: the mode, the passage id pid, exam_unique and a detail list of
 * ReadDatasBean entries. fastjson reads the getters by default, so renaming a getter changes the
 * JSON key that is sent.
 */
package com.pelsato.kaotuofu.entity;

import java.util.List;

/**
 * One reading exercise log sent to exercisev3 (serialized by fastjson: mode, pid, exam_unique,
 * detail).
 */
public class ReadingBean {
	private String mode;
	private String pid;
	private String exam_unique;
	/**
	 * Stays null until setDetail is called.
	 */
	private List<ReadDatasBean> detail;

	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getExam_unique() {
		return exam_unique;
	}

	public void setExam_unique(String exam_unique) {
		this.exam_unique = exam_unique;
	}

	public List<ReadDatasBean> getDetail() {
		return detail;
	}

	public void setDetail(List<ReadDatasBean> detail) {
		this.detail = detail;
	}
}
