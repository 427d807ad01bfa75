/*
 * Receives the master-detail presenter's results: the combined detail load, follow and unfollow
 * outcomes, login prompts and order events. The presenter checks for a null view before each call
 * it makes, and its results arrive on the main thread.
 */
package com.nc.fortuneteller.ui;

import com.core.bean.CreateOrderBean;
import com.core.bean.FollowResultBean;
import com.core.bean.MasterDetailInfoBean;
import com.core.bean.MasterDetailsAllImageBean;
import com.core.bean.MasterDetailsBean_v_1_4;
import com.core.bean.MasterEvaluationListBean;
import com.core.bean.MasterIsFollowBean;
import com.core.bean.MasterServiceBean;

public interface MasterDetailView {

    void onDetailsLoaded(MasterDetailsBean_v_1_4 detailsBean,
                         MasterIsFollowBean followBean,
                         MasterDetailsAllImageBean imageBean,
                         MasterDetailInfoBean infoBean,
                         MasterServiceBean serviceBean,
                         MasterEvaluationListBean evaluationBean);

    void onFollowResult(FollowResultBean result);

    void onFollowSuccess(FollowResultBean result);

    void onUnfollowSuccess(FollowResultBean result);

    void onFollowFinished();

    /**
     * Called only when a follow request, not an unfollow, fails with code 400.
     */
    void onFollowBlocked(FollowResultBean result);

    void onLoginRequired();

    void onOrderCreated(CreateOrderBean result);

    void onOrderLoginRequired();

    void onOrderFailed();

    void onOrderFinished();
}
