/*
 * Describes one dictionary word: a numeric id, the word text, phonetics, US and UK pronunciation
 * values, a list of BaseWordProperty entries and a list of WordSample example sentences.
 */
package com.pelsato.kaotuofu.entity;

import java.util.List;

/**
 * A dictionary word with its translations and example sentences, shown on the word page.
 */
public class WordInfo {
	/**
	 * id is an int, unlike the text ids of most other entities in this package.
	 */
	private int id;
	private String content;
	private String phon;
	private String us_pron;
	private String uk_pron;
	/**
	 * Both lists stay null until they are set, unlike SpecialcourseEntity's list, so check for
	 * null before iterating.
	 */
	private List<BaseWordProperty> property;
	private List<WordSample> samples;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getPhon() {
		return phon;
	}

	public void setPhon(String phon) {
		this.phon = phon;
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

	public List<BaseWordProperty> getProperty() {
		return property;
	}

	public void setProperty(List<BaseWordProperty> property) {
		this.property = property;
	}

	public List<WordSample> getSamples() {
		return samples;
	}

	public void setSamples(List<WordSample> samples) {
		this.samples = samples;
	}
}
