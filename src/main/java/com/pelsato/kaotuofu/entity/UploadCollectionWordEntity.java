/*
 * Holds one favourite word with its creation and last-modified times and the id of the article it
 * is tied to, all as text.
 */
package com.pelsato.kaotuofu.entity;

/**
 * One word favourite as exchanged with ajaxappopfavwordsv3 (fastjson); the JSON keys are the
 * property names.
 */
public class UploadCollectionWordEntity {
	private String word;
	private String createTime;
	private String lastmodifyTime;
	/**
	 * article_id keeps its underscore, so its JSON key is article_id, while the two time keys are
	 * camel case.
	 */
	private String article_id;

	public String getWord() {
		return word;
	}

	public void setWord(String word) {
		this.word = word;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getLastmodifyTime() {
		return lastmodifyTime;
	}

	public void setLastmodifyTime(String lastmodifyTime) {
		this.lastmodifyTime = lastmodifyTime;
	}

	public String getArticle_id() {
		return article_id;
	}

	public void setArticle_id(String article_id) {
		this.article_id = article_id;
	}
}
