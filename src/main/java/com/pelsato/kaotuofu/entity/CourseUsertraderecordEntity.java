/*
 * A flat record of one account trade, with each value stored as text as received. Subject, fee,
 * creation time and op can be read back; the other fields are only written.
 */
package com.pelsato.kaotuofu.entity;

/**
 * One trade record of the course account.
 */
public class CourseUsertraderecordEntity {
	private String id;
	private String passport_id;
	private String type;
	private String subject;
	/**
	 * The fee is text, so any sum or comparison must parse it first; null means it was never set.
	 */
	private String manfen_fee;
	private String createtime;
	private String site;
	private String source;
	private String op;

	public void setId(String id) {
		this.id = id;
	}

	public void setPassport_id(String passport_id) {
		this.passport_id = passport_id;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getManfen_fee() {
		return manfen_fee;
	}

	public void setManfen_fee(String manfen_fee) {
		this.manfen_fee = manfen_fee;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public void setSite(String site) {
		this.site = site;
	}

	public void setSource(String source) {
		this.source = source;
	}

	/**
	 * The op value is passed through unchanged; this class attaches no meaning to it.
	 */
	public String getOp() {
		return op;
	}

	public void setOp(String op) {
		this.op = op;
	}
}
