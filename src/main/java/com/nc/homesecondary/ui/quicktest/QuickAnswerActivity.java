/*
 * Hosts the quick-answer screen for one order whose id arrives as an intent extra. The
 * QuickOrderPresenter lives inside a PresenterHolder fragment tagged with the presenter's class
 * name, so a re-created activity finds that holder and reuses its presenter. A QuickAnswerFragment
 * is added under its own class-name tag only when none exists, and only that new instance is
 * handed the presenter.
 */
package com.nc.homesecondary.ui.quicktest;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;

import com.common.BaseNoActionBarActivity;
import com.common.PresenterHolder;
import com.nc.homesecondary.R;
import com.nc.homesecondary.ui.quicktest.evaluation.QuickOrderPresenter;

public class QuickAnswerActivity extends BaseNoActionBarActivity {

    private static final String ORDER_ID_EXTRA = "extra_order_id";

    /**
     * Started from a fragment; the order id is read back in createPresenter.
     */
    public static void start(Fragment fragment, String orderId) {
        Intent intent = new Intent(fragment.getContext(), QuickAnswerActivity.class);
        intent.putExtra(ORDER_ID_EXTRA, orderId);
        fragment.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("快测解答");
        }

        // Fetched before the fragment lookup so a new fragment holds the presenter before its
        // onCreate calls setView.
        QuickOrderPresenter presenter = getOrCreatePresenter();

        QuickAnswerFragment fragment = (QuickAnswerFragment) getSupportFragmentManager().findFragmentByTag(QuickAnswerFragment.class.getName());
        // An existing fragment keeps its presenter field, because QuickAnswerFragment retains its
        // instance.
        if(fragment == null){
            fragment = new QuickAnswerFragment();

            fragment.setPresenter(presenter);

            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment, QuickAnswerFragment.class.getName()).commit();
        }

    }

    private QuickOrderPresenter createPresenter() {
        // Built with the application context and the order id extra, which may be null if the
        // intent lacks it.
        QuickOrderPresenter presenter = new QuickOrderPresenter(getApplicationContext(), getIntent().getStringExtra(ORDER_ID_EXTRA));
        return presenter;
    }

    private QuickOrderPresenter getOrCreatePresenter() {
        // Holder and answer fragment are both added to R.id.container and told apart by their
        // tags.
        PresenterHolder holder = (PresenterHolder) getSupportFragmentManager().findFragmentByTag(QuickOrderPresenter.class.getName());
        QuickOrderPresenter presenter;
        if(holder == null){
            presenter = createPresenter();
            holder = PresenterHolder.of(presenter);
            getSupportFragmentManager().beginTransaction().add(R.id.container, holder, QuickOrderPresenter.class.getName()).commit();
        }else{
            presenter = (QuickOrderPresenter) holder.getPresenter();
            // A holder that exists but has lost its presenter gets a freshly created one.
            if(presenter == null){
                presenter = createPresenter();
                holder.setPresenter(presenter);
            }
        }

        return presenter;
    }

    /**
     * Looks up the presenter without creating one; returns null when there is no holder or it
     * holds no presenter.
     */
    private QuickOrderPresenter findPresenter() {
        PresenterHolder holder = (PresenterHolder) getSupportFragmentManager().findFragmentByTag(QuickOrderPresenter.class.getName());
        QuickOrderPresenter presenter = null;
        if(holder != null){
            presenter = (QuickOrderPresenter) holder.getPresenter();
        }
        return presenter;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The Up arrow behaves the same as the back button.
        onBackPressed();
        return true;
    }
}
