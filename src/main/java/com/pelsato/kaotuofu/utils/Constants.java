/*
 * Holds shared string constants. BundleKey groups key names that callers can reference by constant
 * instead of repeating the literal.
 */
package com.pelsato.kaotuofu.utils;

public interface Constants {
	
	public interface BundleKey{
		String Title = "title";
		String HEARING = "hearing";
		String READING = "reading";
		String SPEAKING = "speaking";
		String WRITING = "writing";
		String ORDERORCLASS = "orderorclass";
		String PATH = "path";
		String HEARINGOLD = "hearingold";
		String INENGLISH = "inenglish";
		String HEARING_USA = "hearingusa";
		/**
		 * 添加听力部分C的key
		 */
		String HEARING_PARTC = "PartC";
		String USERID = "userid";
		String INDEX = "index";
		String TYPE = "type";
		String BEAN = "bean";
		String LOCALPATH = "localpath";
	}

}
