/*
 * Plain data holder filled through setters. The name, length and picture can be read back, while
 * the id has a setter only.
 */
package com.pelsato.kaotuofu.entity;

/**
 * One audio row of a listening item: file name, length ("83.47") and picture.
 */
public class Audio {
	private String id;
	private String name;
	private String audio_time;
	private String audio_pic;

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAudio_time() {
		return audio_time;
	}

	public void setAudio_time(String audio_time) {
		this.audio_time = audio_time;
	}

	public String getAudio_pic() {
		return audio_pic;
	}

	public void setAudio_pic(String audio_pic) {
		this.audio_pic = audio_pic;
	}
}
