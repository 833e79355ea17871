package com.pelsato.kaotuofu.entity;

import java.io.Serializable;

/**
 * One interest article: title, time, text and picture. Serializable because a User holds a list
 * of them and the list travels in an Intent.
 */
public class InterestEntity implements Serializable {
	private String title;
	private String mTime;
	private String content;
	private String contentImage;
	private String contentImageRatio;
	private String seq;
	private String url;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getmTime() {
		return mTime;
	}

	public void setmTime(String mTime) {
		this.mTime = mTime;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getContentImage() {
		return contentImage;
	}

	public void setContentImage(String contentImage) {
		this.contentImage = contentImage;
	}

	public String getContentImageRatio() {
		return contentImageRatio;
	}

	public void setContentImageRatio(String contentImageRatio) {
		this.contentImageRatio = contentImageRatio;
	}

	public void setSeq(String seq) {
		this.seq = seq;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
