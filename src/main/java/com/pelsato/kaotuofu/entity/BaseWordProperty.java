package com.pelsato.kaotuofu.entity;

/**
 * One part of speech of a dictionary word and its Chinese translation.
 */
public class BaseWordProperty {
	private int propertyId;
	private String propertyName;
	private String propertyTranslate;

	public void setPropertyId(int propertyId) {
		this.propertyId = propertyId;
	}

	public String getPropertyName() {
		return propertyName;
	}

	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}

	public String getPropertyTranslate() {
		return propertyTranslate;
	}

	public void setPropertyTranslate(String propertyTranslate) {
		this.propertyTranslate = propertyTranslate;
	}
}
