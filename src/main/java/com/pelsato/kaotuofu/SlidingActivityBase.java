package com.pelsato.kaotuofu;

import android.view.View;
import android.view.ViewGroup;

import com.pelsato.kaotuofu.slidingmenu.SlidingMenu;

/**
 * Contract for activities that host a SlidingMenu with a menu view behind the content. The three
 * setBehindContentView overloads set that view from a View, a View with layout params, or a layout
 * resource ID.
 */
public interface SlidingActivityBase {

	/**
	 * 设置菜单.
	 * 
	 * @param v
	 *            菜单
	 */
	public void setBehindContentView(View v, ViewGroup.LayoutParams params);

	/**
	 * 设置菜单.
	 * 
	 * @param view
	 *            菜单
	 */
	public void setBehindContentView(View view);

	/**
	 * 设置菜单.
	 * 
	 * @param layoutResID
	 *            菜单
	 */
	public void setBehindContentView(int layoutResID);

	/**
	 * 设置有头部状态栏的程序使用滑出式菜单.
	 * 
	 * @param slidingActionBarEnabled 
	 */
	public void setSlidingActionBarEnabled(boolean slidingActionBarEnabled);

	/**
	 * 返回SlidingMenu菜单视图
	 * 
	 * @return
	 */
	public SlidingMenu getSlidingMenu();

	/**
	 * Toggle slide menu.
	 */
	public void toggle();

	/**
	 * Show content.
	 */
	public void showContent();

	/**
	 * Show menu.
	 */
	public void showMenu();

	/**
	 * Show the secondary (right) menu.
	 */
	public void showSecondaryMenu();
}
