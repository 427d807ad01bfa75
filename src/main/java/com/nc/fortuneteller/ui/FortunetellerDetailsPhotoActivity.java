/*
 * Shows a photo album screen. A fragment calls start with the tapped index and the list of image
 * beans. onCreate puts the photo count in the toolbar title and, on a fresh start, adds the grid
 * fragment with the same index and list. Up navigation acts like the back key.
 */
package com.nc.fortuneteller.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.common.utils.FragmentUtils;
import com.core.bean.MasterDetailsImageBean;
import com.nc.fortuneteller.R;

import java.util.ArrayList;

public class FortunetellerDetailsPhotoActivity extends AppCompatActivity {
    private static final String PHOTO_LIST_EXTRA = "extra_fortuneteller_details_photo";
    private static final String CURRENT_INDEX_EXTRA = "extra_fortuneteller_details_photo_curr";
    /**
     * Builds the intent from the fragment's context and carries the list as a parcelable array
     * extra, so the beans travel by value into the new activity.
     */
    public static void start(Fragment fragment, int curr, ArrayList<MasterDetailsImageBean.DataBean.ListBean> list) {
        Intent intent = new Intent(fragment.getContext(), FortunetellerDetailsPhotoActivity.class);
        intent.putExtra(CURRENT_INDEX_EXTRA, curr);
        intent.putParcelableArrayListExtra(PHOTO_LIST_EXTRA, list);
        fragment.startActivity(intent);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fortuneteller_details_photo);
        Toolbar toolbar = findViewById(R.id.action_bar);
        // The list is read before the toolbar branch because both the title and the fragment
        // arguments use it. For example, 5 beans give the title 案例相册(5).
        ArrayList<MasterDetailsImageBean.DataBean.ListBean> list = getIntent().getParcelableArrayListExtra(PHOTO_LIST_EXTRA);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("案例相册(" + list.size() + ")");
        }
        // Adds the fragment only on a fresh start. After recreation the fragment manager restores
        // the existing fragment, and adding again would stack a second copy. If the index extra is
        // missing, the fragment gets -1.
        if (savedInstanceState == null) {
            FragmentUtils.addFragment(
                    getSupportFragmentManager(),
                    FortunetellerDetailsPhotoFragment.class,
                    R.id.container,
                    false, null,
                    FortunetellerDetailsPhotoFragment.newInstance(
                            getIntent().getIntExtra(CURRENT_INDEX_EXTRA, -1),
                            list
                    )
            );
        }
    }

    @Override public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
