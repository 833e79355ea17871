package com.pelsato.kaotuofu.myview;

/**
 * 饼状图数据封装类
 *
 */
public class PieChartData {
	
	/** 所占百分比 */
	private double fPercentage;
	/** 自定义的名称 */
	private String strTitle;
	
	/**
	 * 创建一个饼状图数据类
	 * @param fPercentage 所占百分比
	 * @param strTitle 自定义的名称
	 */
	public PieChartData(double fPercentage, String strTitle) {
		this.fPercentage = fPercentage;
		this.strTitle = strTitle;
	}
	
	/**
	 * 获得所占百分比
	 * @return 所占百分比
	 */
	public double getfPercentage() {
		return fPercentage;
	}
	
	/**
	 * 设置所占百分比
	 * @param fPercentage 所占百分比
	 */
	public void setfPercentage(double fPercentage) {
		this.fPercentage = fPercentage;
	}
	
	/**
	 * 获得自定义的名称
	 * @return 自定义的名称
	 */
	public String getstrTitle() {
		return strTitle;
	}
	
	/**
	 * 设置自定义的名称
	 * @param strTitle 自定义的名称
	 */
	public void setstrTitle(String strTitle) {
		this.strTitle = strTitle;
	}
	
	
	
}
