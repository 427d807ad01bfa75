/*
 * Screen for reviewing one order: start puts the order in the intent, and onCreate hands it to a
 * CommentFragment as arguments, which sets RESULT_OK and finishes this activity after a successful
 * submission.
 */
package com.nc.homesecondary.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;

import com.common.BaseNoActionBarActivity;
import com.common.utils.FragmentUtils;
import com.core.bean.OrderList;
import com.nc.homesecondary.AppResources;

public class CommentActivity extends BaseNoActionBarActivity {

    private static final String EXTRA_DATA_KEY = "extra_data";

    /**
     * Started for a result so the caller learns through RESULT_OK that the review was posted.
     */
    public static void start(Activity activity, OrderList.DataBean data, int requestCode) {
        Intent intent = new Intent(activity, CommentActivity.class);
        intent.putExtra(EXTRA_DATA_KEY, data);
        activity.startActivityForResult(intent, requestCode);
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowTitleEnabled(true);
            supportActionBar.setTitle("发表评价");
        }

        // Read with the same key start used, then forwarded under CommentFragment's own argument
        // key.
        OrderList.DataBean data = getIntent().getParcelableExtra(EXTRA_DATA_KEY);
        FragmentUtils.addFragment(getSupportFragmentManager(), CommentFragment.class,
                AppResources.Id.container, false, null, CommentFragment.createArguments(data));
    }

    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
