package com.pelsato.kaotuofu;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the screens built on the support action bar and fragments.
 */
public class BaseAppCompatActivity extends AppCompatActivity {
}
