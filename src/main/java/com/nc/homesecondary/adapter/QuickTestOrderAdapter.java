/*
 * Paged list adapter with a single row layout: every view type gets a QuickTestOrderHolder
 * inflated from item_secondary_quick_test_order_info, and creation and binding go through the
 * public createHolder and bindHolder, which a subclass can override.
 */
package com.nc.homesecondary.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nc.homesecondary.R;

import tzy.base.BasePageAdapter;

public class QuickTestOrderAdapter extends BasePageAdapter {
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds as long as createHolder returns a QuickTestOrderHolder, which the version
        // here always does.
        bindHolder((QuickTestOrderHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public QuickTestOrderHolder createHolder(ViewGroup parent, int viewType) {
        return new QuickTestOrderHolder(parent);
    }

    public void bindHolder(QuickTestOrderHolder holder, int position) {

    }

    class QuickTestOrderHolder extends RecyclerView.ViewHolder {
        QuickTestOrderHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_secondary_quick_test_order_info, parent, false));
        }

        public QuickTestOrderHolder(View itemView) {
            super(itemView);
        }
    }
}
