/*
 * Shows a set of charge-amount options where at most one is selected at a time. selectedPositions
 * holds the adapter position of the chosen option, and bindItem reads it to choose the selected or
 * unselected look. Each OptionItem's selected flag is also set. A selection comes either from a
 * tap on a row, which toggles it, or from selectMoney, which picks the option whose value matches
 * a given string. Each change calls notifyItemChanged on the affected positions so only those rows
 * are rebound, and taps are then passed on to the base adapter's onItemClickListener.
 */
package com.nc.homesecondary.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nc.homesecondary.AppResources;

import java.util.ArrayList;
import java.util.List;

import tzy.base.BaseRecyclerAdapter;

public class ChargeMoneyOptionAdapter extends BaseRecyclerAdapter {

    /**
     * Holds zero or one adapter position; bindItem treats a row as selected only if its position
     * is in this list.
     */
    private List<Integer> selectedPositions = new ArrayList<>(); // 0-1个

    /**
     * Moves the selection to the first option whose value equals money. For example, with values
     * "10", "30" and "50" and money "30", position 1 becomes selected. If no value matches, the
     * selection stays empty. equals is called on item.value, so item values must be non-null.
     */
    public void selectMoney(String money) {
        if (selectedPositions == null) {
            selectedPositions = new ArrayList<>();
        }
        // The old row is refreshed after the list is cleared, so it rebinds with the unselected
        // look.
        if (selectedPositions.size() > 0) {
            int holdAdapterPosition = selectedPositions.get(0);
            selectedPositions.clear();
            notifyItemChanged(holdAdapterPosition);
        }
        int position = -1;
        for (int i = 0; i < items.size(); i++) {
            OptionItem item = (OptionItem) items.get(i);
            if (item.value.equals(money)) {
                position = i;
                item.selected = true;
                selectedPositions.add(i);
                break;
            }
        }
        notifyItemChanged(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindOption((OptionViewHolder) holder, position);
    }

    public OptionViewHolder createHolder(ViewGroup parent, int viewType) {
        return new OptionViewHolder(parent);
    }

    public void bindOption(OptionViewHolder holder, final int position) {
        OptionItem item = (OptionItem) getItem(position);
        holder.bindItem(item);
    }

    class OptionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView label;

        public OptionViewHolder(View itemView) {
            super(itemView);
            label = (TextView) itemView.findViewById(AppResources.Id.charge_money);
            itemView.setOnClickListener(this);
        }

        public OptionViewHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(AppResources.Layout.item_charge_option, parent, false));
        }

        /**
         * A tap on the selected row deselects it. A tap on another row first clears and refreshes
         * the old one, so the list never holds more than one position after a click.
         */
        @Override
        public void onClick(View v) {
            OptionItem item = (OptionItem) getItem(getAdapterPosition());
            int id = getAdapterPosition();
            if (selectedPositions.contains(id)) {
                // The cast to Integer makes List.remove(Object) remove the value, not the element
                // at index id.
                selectedPositions.remove((Integer) id);
                item.selected = false;
                notifyItemChanged(getAdapterPosition());
            } else {
                if (selectedPositions.size() > 0) {
                    int holdAdapterPosition = selectedPositions.get(0);
                    ((OptionItem)getItem(holdAdapterPosition)).selected = false;
                    selectedPositions.clear();
                    notifyItemChanged(holdAdapterPosition);
                }
                item.selected = true;
                selectedPositions.add(getAdapterPosition());
                notifyItemChanged(getAdapterPosition());
            }
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, ChargeMoneyOptionAdapter.this, getAdapterPosition());
            }
        }

        void bindItem(OptionItem item) {
            label.setText(item.text);
            // The selected row gets opaque white text on the selected background; other rows get
            // opaque grey text on the unselected one.
            if (selectedPositions.contains(getAdapterPosition())) {
                label.setBackgroundResource(AppResources.DrawableRes.shape_charge_money_selected_bg);
                label.setTextColor(0xFFFFFFFF);
            } else {
                label.setBackgroundResource(AppResources.DrawableRes.shape_charge_money_unselect_bg);
                label.setTextColor(0xFF666666);
            }
        }
    }

    /**
     * text is what the row shows; value is what selectMoney matches against.
     */
    public static class OptionItem {

        public OptionItem(int id, String text, String value) {
            this.id = id;
            this.text = text;
            this.value = value;
        }

        int id;
        String text;
        boolean selected;
        String value;
    }
}
