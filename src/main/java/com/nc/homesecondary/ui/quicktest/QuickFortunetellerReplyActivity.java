/*
 * Hosts a two-step reply flow for one order. The first reply fragment is added with only the order
 * id; when it calls submitAnswer, the second fragment replaces it with the answer details. onBack
 * pops back to the first step, and onSubmitSuccess returns RESULT_OK to the activity that started
 * this one for a result, then finishes.
 */
package com.nc.homesecondary.ui.quicktest;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;

import com.common.BaseNoActionBarActivity;
import com.common.utils.FragmentUtils;
import com.nc.homesecondary.R;

public class QuickFortunetellerReplyActivity extends BaseNoActionBarActivity implements QuickFortunetellerReplyFragment.ReplyListener {

    static final String EXTRA_ID = "extra_id";

    /**
     * The caller gets the result under the requestCode it passes here.
     */
    public static void start(Activity activity, String orderId, int requestCode){
        Intent intent = new Intent(activity, QuickFortunetellerReplyActivity.class);
        intent.putExtra(EXTRA_ID, orderId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("快测解答");
        }

        String id = getIntent().getStringExtra(EXTRA_ID);
        // The first step receives only the order id from the intent.
        FragmentUtils.addFragment(getSupportFragmentManager(), QuickFortunetellerReplyFragment.class, R.id.container, false, null
                , QuickFortunetellerReplyFragment.newArguments(id));
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onSubmitSuccess() {
        setResult(RESULT_OK);
        // Closing right after setResult delivers RESULT_OK to the starting activity.
        finish();
    }

    @Override
    public void submitAnswer(String uid, String replyToken, String answerText, String MASTERORDERID) {
        // The second step replaces the first in R.id.container; onBack undoes it with
        // popBackStack.
        FragmentUtils.replaceFragment(getSupportFragmentManager(), QuickFortunetellerReplyFragment2.class, R.id.container, true, null
                , QuickFortunetellerReplyFragment2.newArguments(uid, replyToken, answerText, MASTERORDERID));
    }

    @Override
    public void onBack() {
        getSupportFragmentManager().popBackStack();
    }
}
