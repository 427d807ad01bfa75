/*
 * Empty AppCompatActivity subclass that app activities extend, such as BaseNoActionBarActivity.
 */
package com.common;

import android.support.v7.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
}
