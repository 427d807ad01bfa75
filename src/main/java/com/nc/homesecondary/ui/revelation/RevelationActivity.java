/*
 * Drives the fortune-asking screen by swapping between an input page for the question and a
 * fragment container. Tapping ask with a non-blank question hides the input page and puts the
 * waiting fragment in the container. showResultPage later replaces it with the result fragment.
 * showInputPage or showDetailPage removes whatever fragment is in the container and shows the
 * input page again. showPage hides the input page whenever it shows a fragment, so only one of the
 * two is visible at a time.
 */
package com.nc.homesecondary.ui.revelation;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.BaseNoActionBarActivity;
import com.common.utils.FragmentUtils;
import com.common.utils.ToastUtils;
import com.nc.homesecondary.AppResources;

/**
 * 求签：输入问题 -> 等待签文 -> 签文结果
 */
@Route(path = "/secondary/aty/Revelation")
public class RevelationActivity extends BaseNoActionBarActivity {

    private EditText questionView;
    private View inputPage;

    @Override
    protected int getLayoutId() {
        return AppResources.Layout.activity_revelation;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("求签");
        }
        inputPage = findViewById(AppResources.Id.revelation_input);
        questionView = findViewById(AppResources.Id.revelation_question);
        findViewById(AppResources.Id.revelation_ask).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed first, so a question of only spaces counts as empty and
                // shows the hint toast instead of starting a request.
                String question = questionView.getText().toString().trim();
                if (TextUtils.isEmpty(question)) {
                    ToastUtils.show("请输入您想问的事");
                } else {
                    showPage(RevelationWaitingFragment.class, RevelationWaitingFragment.createArguments(question));
                }
            }
        });
    }

    public void showDetailPage() {
        // Clears the previous question so the input page starts blank when it returns.
        questionView.setText(null);
        showInputPage();
    }

    public void showInputPage() {
        Fragment page = getSupportFragmentManager().findFragmentById(AppResources.Id.container);
        if (page != null) {
            // commit is asynchronous, so the removed fragment may stay attached for a moment after
            // the input page becomes visible.
            getSupportFragmentManager().beginTransaction().remove(page).commit();
        }
        inputPage.setVisibility(View.VISIBLE);
    }

    public void showResultPage(String question, String answer) {
        showPage(RevelationResultFragment.class, RevelationResultFragment.createArguments(question, answer));
    }

    private void showPage(Class<? extends Fragment> page, Bundle args) {
        inputPage.setVisibility(View.GONE);
        FragmentUtils.replaceFragment(getSupportFragmentManager(), page, AppResources.Id.container, false, null, args);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
