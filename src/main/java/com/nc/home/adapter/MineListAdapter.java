/*
 * Shows a menu of icon-and-title rows in a RecyclerView, each taken from a MineListItem in the
 * adapter's data. onCreateViewHolder and onBindViewHolder forward to newViewHolder and
 * bindViewHolder. Binding copies the item's icon resource and title into the holder's views. Each
 * row reports taps, with its current adapter position, to the inherited onItemClickListener when
 * one is set.
 */
package com.nc.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nc.home.R2;

import tzy.base.BaseRecyclerAdapter;

public class MineListAdapter extends BaseRecyclerAdapter {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ListItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    public ListItemViewHolder newViewHolder(ViewGroup parent, int viewType) {
        return new ListItemViewHolder(parent);
    }

    public void bindViewHolder(ListItemViewHolder holder, int position) {
        // Binding uses the passed position, and the adapter sets the holder's views directly
        // instead of going through a holder method.
        MineListItem item = (MineListItem) getItem(position);
        holder.icon.setImageResource(item.iconRes);
        holder.text.setText(item.title);
    }

    class ListItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        ImageView icon;
        TextView text;

        ListItemViewHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(R2.layout.item_mine_list, parent, false));
        }

        public ListItemViewHolder(View itemView) {
            super(itemView);

            icon = (ImageView) itemView.findViewById(R2.id.image);
            text = (TextView) itemView.findViewById(R2.id.text);

            // The holder itself is the click listener, so one object per row handles every click
            // on it.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(onItemClickListener != null)
                onItemClickListener.onItemClick(v, MineListAdapter.this, getAdapterPosition());
        }
    }

    /**
     * A plain value holder for one row. kind is public and is not read anywhere in this file,
     * while iconRes and title are package-private and read by bindViewHolder.
     */
    public static class MineListItem {

        int iconRes;
        String title;
        public int kind;

        /**
         * The argument order is kind first, then the icon resource, then the title.
         */
        public MineListItem(int kind, int iconRes, String title) {
            this.iconRes = iconRes;
            this.title = title;
            this.kind = kind;
        }
    }
}
