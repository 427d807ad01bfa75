/*
 * Stand-in for Umeng's com.umeng.socialize.weixin.view.WXCallbackActivity (Umeng share SDK, not served here):
 * the activity WeChat calls back after a login or a share. Umeng's share service can't be had here, so the
 * callback has nothing to hand the answer to and the activity closes, as the real one does after handing it on.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
