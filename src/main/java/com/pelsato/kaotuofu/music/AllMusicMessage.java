/*
 * _data holds the file path; duration is in milliseconds, the same unit Util.toTime takes.
 */
package com.pelsato.kaotuofu.music;

/**
 * 一条音频：文件路径、标题、作者、专辑、年份和时长（毫秒）
 */
public class AllMusicMessage {

	private String _data;
	private String title;
	private String artist;
	private String album;
	/**
	 * year is text and is kept as given.
	 */
	private String year;
	/**
	 * duration is an int, so the longest value it can hold is 2,147,483,647 ms, about 24.8 days.
	 */
	private int duration;

	public String get_data() {
		return _data;
	}

	public void set_data(String _data) {
		this._data = _data;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getArtist() {
		return artist;
	}

	public void setArtist(String artist) {
		this.artist = artist;
	}

	public void setAlbum(String album) {
		this.album = album;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}
}
