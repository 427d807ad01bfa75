/*
 * Routed screen for a regular article. It reads the article id from the intent extra, adds an up
 * arrow and a fixed title to the action bar, and places ArticleDetailFragment in the container; up
 * navigation finishes the activity.
 */
package com.nc.homesecondary.ui.hotarticle;

import android.os.Bundle;
import android.support.v7.app.ActionBar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.BaseNoActionBarActivity;
import com.common.utils.FragmentUtils;
import com.nc.homesecondary.AppResources;

@Route(path = "/secondary/aty/ArticleDetail")
public class ArticleDetailActivity extends BaseNoActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String articleId = getIntent().getStringExtra("extra_article_id");
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("情感分析");
        }
        // The bundle comes from HotArticleDetailFragment.createArguments, whose key string is the
        // same one ArticleDetailFragment reads, so the id still arrives.
        FragmentUtils.addFragment(getSupportFragmentManager(), ArticleDetailFragment.class, AppResources.Id.container, false, null, HotArticleDetailFragment.createArguments(articleId));
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
