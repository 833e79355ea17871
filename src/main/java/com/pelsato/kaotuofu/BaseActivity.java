package com.pelsato.kaotuofu;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the app's plain screens. A FragmentActivity, so the pages that the TPO/PBT/SSS homes
 * embed through LocalActivityManager can still be hosted, and the screens with fragment tabs get
 * getSupportFragmentManager().
 */
public class BaseActivity extends FragmentActivity {
}
