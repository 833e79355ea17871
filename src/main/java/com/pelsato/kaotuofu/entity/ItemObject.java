package com.pelsato.kaotuofu.entity;

/**
 * A cached file item shown in a list that can be sorted by size ("12.3MB") or time.
 */
public class ItemObject {
	private String filesize;
	private String createtime;

	public String getFilesize() {
		return filesize;
	}

	public String getCreatetime() {
		return createtime;
	}
}
