/*
 * Hosts the quick test detail screens and picks one fragment from the int extra
 * "extra_question_detail_type": 1 a single question, 2 a question collection, 4 a master's
 * feedback, with 1 as the default. It is also the OrderNavigator that its fragments cast their
 * context to. Asking a question first fetches the master system list for a price and then opens
 * the order screen, while opening feedback goes through AppRouter to start another instance of
 * this activity with type 4.
 */
package com.nc.homesecondary.ui.quicktest;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.AppRouter;
import com.common.BaseNoActionBarActivity;
import com.common.BaseResultObserver;
import com.common.utils.FragmentUtils;
import com.core.api.HttpManager;
import com.core.bean.QTMasterSystem;
import com.nc.homesecondary.R;

import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 快测详情: 1 单个问题, 2 问答集锦, 4 反馈详情
 */
@Route(path = "/secondary/aty/QuestionDetailActivity")
public class QuestionDetailActivity extends BaseNoActionBarActivity implements OrderNavigator {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // After recreation the fragment manager restores the fragment already added, so adding it
        // again would put a second copy in the container.
        if (savedInstanceState != null) {
            return;
        }
        Intent intent = getIntent();
        String typeId = intent.getStringExtra("extra_question_type_id");
        String id = intent.getStringExtra("extra_question_id");
        String title = intent.getStringExtra("extra_question_title");
        // A type other than 1, 2 or 4 matches no case and leaves the container empty.
        switch (intent.getIntExtra("extra_question_detail_type", 1)) {
            case 1:
                FragmentUtils.addFragment(getSupportFragmentManager(), QuestionSingleDetailFragment.class, R.id.container, false, null,
                        QuestionSingleDetailFragment.newArguments(typeId, id, title));
                break;
            case 2:
                FragmentUtils.addFragment(getSupportFragmentManager(), QuestionGatherDetailFragment.class, R.id.container, false, null,
                        QuestionGatherDetailFragment.newArguments(typeId, title));
                break;
            case 4:
                // Only the feedback screen sets the title here; the collection fragment sets its
                // own title in onAttach.
                if (actionBar != null) {
                    actionBar.setTitle(title);
                }
                FragmentUtils.addFragment(getSupportFragmentManager(), FeedbackDetailFragment.class, R.id.container, false, null,
                        FeedbackDetailFragment.newArguments(typeId, intent.getStringExtra("extra_question_master_order_id"),
                                intent.getStringExtra("extra_question_master_id")));
                break;
        }
    }

    /**
     * 提问: 以系统匹配大师的价格创建快测订单
     */
    @Override
    public void openAskQuestion(final String typeId, final String questionSysId, final String scope, final String content, String payMoney) {
        // The pay amount is taken from the price of the first entry in the returned master system
        // list; type id, question system id, scope and content pass through unchanged.
        HttpManager.getApiService().getQuicklyMasterSystemList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<QTMasterSystem>() {
                    @Override
                    public void onSuccess(QTMasterSystem bean) {
                        HashMap<String, Object> orderData = new HashMap<>();
                        orderData.put("typeId", typeId);
                        orderData.put("questionSysId", questionSysId);
                        orderData.put("scope", scope);
                        orderData.put("content", content);
                        orderData.put("payMoney", bean.data.get(0).price);
                        // Order data with no order id, the reverse of the call MyQuickTestFragment
                        // uses to reopen an unpaid order.
                        QuickTestOrderActivity.start(QuestionDetailActivity.this, orderData, null);
                    }
                });
    }

    @Override
    public void openFeedbackDetail(String typeId, String questionSysId, String masterOrderId, String masterId, String title) {
        // Routed as detail type 4, which onCreate in the new activity turns into
        // FeedbackDetailFragment with the master order and master ids.
        AppRouter.openQuestionDetailType4(this, typeId, questionSysId, masterOrderId, masterId, title);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
