/*
 * Callbacks a revelation list screen receives for loading the list, liking an item and deleting
 * one, each as a success, a failure and a finished step.
 */
package com.nc.homesecondary.ui.revelation;

import com.core.bean.revelation.RevelationListBean;

import java.util.List;

public interface RevelationListView {

    void onListLoaded(List<RevelationListBean.DataBean> list);

    void onListLoadFailed();

    void onListLoadFinished();

    void onFavorSuccess(int like, int position);

    void onFavorFailed();

    void onFavorFinished();

    void onDeleteSuccess(int position);

    void onDeleteFailed();

    void onDeleteFinished();
}
