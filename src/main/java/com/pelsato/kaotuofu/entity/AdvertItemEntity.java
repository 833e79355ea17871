package com.pelsato.kaotuofu.entity;

import java.io.Serializable;

/**
 * One element of an advert's content_arr: t is the content type ("1" = picture link), w and h the
 * size, s the source (the picture address). Public fields, filled by hand or by fastjson.
 */
public class AdvertItemEntity implements Serializable {
	public String t;
	public String w;
	public String h;
	public String s;

	public String getS() {
		return s;
	}
}
