/*
 * Runs the search screen. A custom edit field in the toolbar takes a keyword, and either the
 * keyboard action or the search menu item submits it. Non-blank text is saved to search history
 * and shown in the result fragment. That fragment replaces the history fragment in the container
 * or, if already visible, is told to search again. setKeyword and onSearchRequested are the
 * outside entry points; only the first saves history.
 */
package com.nc.fortuneteller.ui;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.BaseNoActionBarActivity;
import com.common.db.DatabaseProvider;
import com.common.db.entity.SearchHistory;
import com.common.db.repository.CachedSearchHistorySource;
import com.common.utils.FragmentUtils;
import com.common.utils.ToastUtils;
import com.nc.fortuneteller.R;

/**
 * 算命搜索活动页面
 */
@Route(path = "/fortuneteller/aty/search")
public class FortunetellerSearchActivity extends BaseNoActionBarActivity implements SearchRequestListener {
    static final String TAG = FortunetellerSearchActivity.class.getName();

    EditText searchEdit;
    CachedSearchHistorySource searchHistoryDao;

    /**
     * Every editor action submits, whatever its actionId. Returning true consumes the event.
     */
    private final TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            submitSearch();
            return true;
        }
    };

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupActionBar must run first, because it assigns searchEdit, which every submit reads.
        setupActionBar();
        FortunetellerSearchResultFragment resultFragment =
                (FortunetellerSearchResultFragment) FragmentUtils.findFragment(getSupportFragmentManager(), FortunetellerSearchResultFragment.class);
        // The history fragment is added only when the container is empty, so after recreation the
        // restored fragment, history or results, stays in place.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            FragmentUtils.addFragment(getSupportFragmentManager(), FortunetellerSearchHistoryFragment.class, R.id.container);
        }
        searchHistoryDao = DatabaseProvider.provideSearchHistoryRepository(getApplicationContext());
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_fortuneteller_search;
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.men_fortuneteller_search, menu);
        setupSearchMenu();
        return true;
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        // This menu shares the search item id with the list screen. Here it submits the typed text
        // instead of opening the search screen.
        if (item.getItemId() == R.id.menu_search) {
            submitSearch();
        }
        else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    private void submitSearch() {
        String editQuery = searchEdit.getText().toString();
        // Whitespace-only input counts as empty: "  " has a trimmed length of 0 and shows the
        // toast. Valid text is saved untrimmed.
        if (TextUtils.getTrimmedLength(editQuery) > 0) {
            // Focus is cleared before searching and the keyboard is hidden afterwards, so the
            // result appears without the input field in use.
            searchEdit.clearFocus();
            saveAndSearch(editQuery);
            setKeyboardVisible(false);
        }
        else {
            ToastUtils.show("关键字不能为空");
        }
    }

    private void setKeyboardVisible(boolean visible){
        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        if (!visible) {
            imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
        }
        else {
            // The keyboard is shown only when the input method manager reports active. Hiding has
            // no such check.
            if(imm.isActive()){
                imm.showSoftInput(searchEdit,0);
            }
        }
    }

    private void setupSearchMenu() {
    }

    /**
     * Reuses the normal submit path, so a blank keyword shows the toast and a valid one is written
     * to history.
     */
    public void setKeyword(String keyword) {
        searchEdit.setText(keyword);
        submitSearch();
    }

    @Override public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    private void setupActionBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        ActionBar searchActionBar = getSupportActionBar();

        if (searchActionBar != null) {
            searchActionBar.setDisplayHomeAsUpEnabled(true);
            View customNav = View.inflate(this, R.layout.include_search_view, null);
            // The search layout fills the whole action bar and the title is hidden. searchEdit is
            // assigned only when an action bar exists.
            searchActionBar.setCustomView(customNav, new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            searchActionBar.setDisplayShowCustomEnabled(true);
            searchActionBar.setDisplayShowTitleEnabled(false);
            searchEdit = searchActionBar.getCustomView().findViewById(R.id.search_edit);
            searchEdit.setOnEditorActionListener(editorActionListener);
        }
    }

    private void showResult(String keyword) {
        FortunetellerSearchResultFragment resultFragment =
                (FortunetellerSearchResultFragment) FragmentUtils.findFragment(getSupportFragmentManager(), FortunetellerSearchResultFragment.class);
        // If no result fragment exists or it is not visible, for example while history shows, the
        // container is replaced by a new one that receives the keyword as its arguments. Otherwise
        // the visible fragment is reused and asked to search.
        if (resultFragment == null || !resultFragment.isVisible()) {
            FragmentUtils.replaceFragment(
                    getSupportFragmentManager(),
                    FortunetellerSearchResultFragment.class,
                    R.id.container,
                    false,
                    null,
                    FortunetellerSearchResultFragment.createArguments(keyword));
        }
        else {
            resultFragment.search(keyword);
        }
    }

    public void saveAndSearch(String editQuery) {
        // store
        String key = editQuery;
        SearchHistory entity = new SearchHistory(key);
        // The keyword is saved exactly as given, before the result is shown.
        searchHistoryDao.save(entity);
        // search
        showResult(editQuery);
    }

    @Override public void onSearchRequested(String keyword) {
        // Unlike saveAndSearch, this shows results without writing a history entry.
        showResult(keyword);
    }
}
