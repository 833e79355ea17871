/*
 * Callback contract that passes list scroll positions for each page and requests to adjust scroll
 * height.
 */
package com.pelsato.kaotuofu.myview;

import android.widget.AbsListView;

public interface ScrollTabHolder {

  void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagePosition);

  void adjustScroll(int scrollHeight);
}
