/*
 * Describes one group header: a big title and a title, the creation time, the article id that
 * groups the entries, and how many entries sit under it.
 */
package com.pelsato.kaotuofu.entity;

/**
 * Group header of the favourite and note lists: one article with its child count.
 */
public class StudyCollectionEntity {
	private String bigTitle;
	private String title;
	private String createTime;
	private String articleId;
	/**
	 * childCount is a plain int that starts at 0; it changes only through setChildCount, never by
	 * itself when entries change.
	 */
	private int childCount;

	public String getBigTitle() {
		return bigTitle;
	}

	public void setBigTitle(String bigTitle) {
		this.bigTitle = bigTitle;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getArticleId() {
		return articleId;
	}

	public void setArticleId(String articleId) {
		this.articleId = articleId;
	}

	public int getChildCount() {
		return childCount;
	}

	public void setChildCount(int childCount) {
		this.childCount = childCount;
	}
}
