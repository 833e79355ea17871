/*
 * Fragment base that implements ScrollTabHolder and keeps another holder, set through
 * setScrollTabHolder, in a protected field.
 */
package com.pelsato.kaotuofu.myview;

import android.support.v4.app.Fragment;

public abstract class ScrollTabHolderFragment extends Fragment implements ScrollTabHolder {

  protected ScrollTabHolder mScrollTabHolder;

  public void setScrollTabHolder(ScrollTabHolder scrollTabHolder) {
    mScrollTabHolder = scrollTabHolder;
  }
}
