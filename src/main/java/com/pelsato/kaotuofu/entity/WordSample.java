/*
 * Stores an example's int id, its English sentence with a Chinese translation, and two
 * pronunciation file references, one US and one UK.
 */
package com.pelsato.kaotuofu.entity;

/**
 * One example sentence of a dictionary word, with its translation and pronunciation files.
 */
public class WordSample {
	/**
	 * sampleId starts at 0, and the pronunciation fields stay null when no value has been set for
	 * them.
	 */
	private int sampleId;
	private String sampleEnglish;
	private String sampleChinese;
	private String us_pron;
	private String uk_pron;

	public void setSampleId(int sampleId) {
		this.sampleId = sampleId;
	}

	public String getSampleEnglish() {
		return sampleEnglish;
	}

	public void setSampleEnglish(String sampleEnglish) {
		this.sampleEnglish = sampleEnglish;
	}

	public String getSampleChinese() {
		return sampleChinese;
	}

	public void setSampleChinese(String sampleChinese) {
		this.sampleChinese = sampleChinese;
	}

	public String getUs_pron() {
		return us_pron;
	}

	public void setUs_pron(String us_pron) {
		this.us_pron = us_pron;
	}

	public String getUk_pron() {
		return uk_pron;
	}

	public void setUk_pron(String uk_pron) {
		this.uk_pron = uk_pron;
	}
}
