/*
 * Lists fortune-teller choices and tracks which are chosen in selectedKeys. An optional system
 * entry, taken from header 0 of the base page adapter, comes first, followed by the master items.
 * When the system entry exists it occupies adapter position 0 and each master sits one position
 * after its index in items. getItemCount, getItemViewType, onBindViewHolder, getItemAt, positionOf
 * and notifyItemsInserted all apply this same one-row offset. The system entry and the masters
 * exclude each other: choosing one clears the other kind, while several masters can be chosen
 * together. Changes are reported through SelectionListener, and buildSelectionJson turns the
 * chosen items into a JSON list.
 */
package com.nc.homesecondary.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.utils.ImageLoader;
import com.common.utils.NumberSumUtils;
import com.common.widget.LabelLayout;
import com.core.bean.QTMasterListBean;
import com.core.bean.QTMasterSystem;
import com.google.gson.Gson;
import com.nc.homesecondary.AppResources;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import tzy.base.BasePageAdapter;

public class ChooseFortunetellerAdapter extends BasePageAdapter<QTMasterListBean.DataBean, RecyclerView.ViewHolder> {

    public static final int TYPE_SYSTEM = 0;
    public static final int TYPE_MASTER = 1;

    /**
     * Holds SYSTEM_KEY for the system entry or masterid strings for masters. Clicks and
     * selectMaster keep the two kinds from being mixed.
     */
    private Set<String> selectedKeys = new HashSet<>();

    /**
     * Key stored in selectedKeys for the system entry; it is separate from the system's own id.
     */
    private static final String SYSTEM_KEY = "constant_0";

    private SelectionListener selectionListener;

    public interface SelectionListener {

        void onSystemSelectionChanged(Set<String> selectedKeys, ChooseFortunetellerAdapter adapter);

        void onMasterSelectionChanged(Set<String> selectedKeys, ChooseFortunetellerAdapter adapter);
    }

    public void setSelectionListener(SelectionListener listener) {
        this.selectionListener = listener;
    }

    /**
     * Replaces the whole selection with one entry: the system if its id equals
     * toBeSelectedMasterId, otherwise the master with that masterid. Only that row is refreshed;
     * when nothing matches, the selection is left empty and position 0 is refreshed. The listener
     * is told through onMasterSelectionChanged even when the system was chosen. The id must be
     * non-null because equals is called on it.
     */
    public void selectMaster(String toBeSelectedMasterId) {
        if (selectedKeys == null) {
            selectedKeys = new HashSet<>();
        }
        selectedKeys.clear();
        int firstItemPosition = 0;
        QTMasterSystem.DataBean system = (QTMasterSystem.DataBean) getHeader(0);
        boolean hasSystem = system != null;
        if (hasSystem && toBeSelectedMasterId.equals(system.id)) {
            selectedKeys.add(SYSTEM_KEY);
        } else {
            for (int i = 0; i < items.size(); i++) {
                QTMasterListBean.DataBean masterItem = (QTMasterListBean.DataBean) items.get(i);
                if (toBeSelectedMasterId.equals(masterItem.masterid)) {
                    // With a system entry, the master at items index 2 is at adapter position 3.
                    firstItemPosition = i + (hasSystem ? 1 : 0);
                    selectedKeys.add(toBeSelectedMasterId);
                    break;
                }
            }
        }
        notifyItemChanged(firstItemPosition);
        if (selectionListener != null) {
            selectionListener.onMasterSelectionChanged(selectedKeys, this);
        }
    }

    @Override
    protected void notifyItemsInserted(int positionStart, int itemCount) {
        boolean hasSystem = getHeader(0) != null;
        super.notifyItemsInserted(positionStart + (hasSystem ? 1 : 0), itemCount);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_SYSTEM:
                holder = new SystemViewHolder(parent);
                break;
            case TYPE_MASTER:
                holder = new MasterViewHolder(parent);
                break;
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        boolean hasSystem = getHeader(0) != null;
        // With a system entry only position 0 is TYPE_SYSTEM; without one every position is
        // TYPE_MASTER.
        if (position < (hasSystem ? 1 : 0)) {
            return TYPE_SYSTEM;
        }
        return TYPE_MASTER;
    }

    @Override
    public int getItemCount() {
        QTMasterSystem.DataBean system = (QTMasterSystem.DataBean) getHeader(0);
        boolean hasSystem = system != null;
        // Adds one extra row for the system entry on top of the base count.
        return super.getItemCount() + (hasSystem ? 1 : 0);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        QTMasterSystem.DataBean system = (QTMasterSystem.DataBean) getHeader(0);
        boolean hasSystem = system != null;
        if (position < (hasSystem ? 1 : 0)) {
            ((SystemViewHolder) holder).bindSystem(system);
        } else {
            // Subtracting the offset turns the adapter position back into an index in items.
            QTMasterListBean.DataBean master = (QTMasterListBean.DataBean) items.get(position - (hasSystem ? 1 : 0));
            ((MasterViewHolder) holder).bindMaster(master);
        }
    }

    /**
     * Sums the two counts with NumberSumUtils.sumLongs and appends the suffix shown under each
     * entry.
     */
    private String formatSelectionCount(String customCount, String actualCount) {
        return NumberSumUtils.sumLongs(customCount, actualCount) + "位用户选择";
    }

    // 有system时，位置0为system，其余为master
    private Object getItemAt(int position) {
        Object system = getHeader(0);
        boolean hasSystem = system != null;
        if (position >= (hasSystem ? 1 : 0)) {
            return items.get(position - (hasSystem ? 1 : 0));
        }
        return system;
    }

    /**
     * Resolves a key from selectedKeys to its item: the system header for SYSTEM_KEY when one
     * exists, otherwise the master with that masterid, or null if none matches. selectedKey must
     * be non-null because equals is called on it.
     */
    public Object findItem(String selectedKey) {
        if (hasSystemItem() && SYSTEM_KEY.equals(selectedKey)) {
            return getHeader(0);
        }
        for (int i = 0; i < items.size(); i++) {
            Object masterItem = items.get(i);
            if (selectedKey.equals(((QTMasterListBean.DataBean) masterItem).masterid)) {
                return masterItem;
            }
        }
        return null;
    }

    /**
     * Gives the adapter position of a key so the row can be refreshed. SYSTEM_KEY maps to 0, and a
     * master maps to its items index plus one when the system row exists. An unknown key falls
     * back to 0.
     */
    private int positionOf(String selectedKey) {
        if (SYSTEM_KEY.equals(selectedKey)) {
            return 0;
        }
        for (int i = 0; i < items.size(); i++) {
            QTMasterListBean.DataBean master = (QTMasterListBean.DataBean) items.get(i);
            if (selectedKey.equals(master.masterid)) {
                return hasSystemItem() ? i + 1 : i;
            }
        }
        return 0;
    }

    private boolean hasSystemItem() {
        return getHeader(0) != null;
    }

    public int getSelectedCount() {
        return selectedKeys.size();
    }

    public boolean isSystemSelected() {
        return selectedKeys.contains(SYSTEM_KEY);
    }

    /**
     * Builds a JSON array with one map per resolvable selected key, each holding masterId and
     * money, taken from the item's price. Keys with no matching item are skipped. Entries follow
     * HashSet iteration order, not list order.
     */
    public String buildSelectionJson() {
        List<Map<String, Object>> selections = new ArrayList<>(getSelectedCount());
        for (String selectedKey : selectedKeys) {
            QTMasterListBean.DataBean item = (QTMasterListBean.DataBean) findItem(selectedKey);
            if (item == null) {
                continue;
            }
            Map<String, Object> selection = new HashMap<>();
            selection.put("masterId", item.masterid);
            selection.put("money", item.price);
            selections.add(selection);
        }
        return new Gson().toJson(selections);
    }

    class SystemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView avatar;
        TextView nameView;
        LabelLayout labelLayout;
        TextView chooseNumView;
        CheckBox checkBox;
        TextView priceView;

        public SystemViewHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(AppResources.Id.head_portrait);
            nameView = (TextView) itemView.findViewById(AppResources.Id.fortuneteller_name);
            labelLayout = (LabelLayout) itemView.findViewById(AppResources.Id.label);
            chooseNumView = (TextView) itemView.findViewById(AppResources.Id.choose_num);
            checkBox = (CheckBox) itemView.findViewById(AppResources.Id.check);
            priceView = (TextView) itemView.findViewById(AppResources.Id.price);
            itemView.setOnClickListener(this);
        }

        public SystemViewHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext())
                    .inflate(AppResources.Layout.item_choose_fortuneteller_system, parent, false));
        }

        /**
         * A tap on the system row first drops any master keys. They are copied first because the
         * set is cleared before each former row is refreshed. Then SYSTEM_KEY is toggled.
         */
        @Override
        public void onClick(View v) {
            if (selectedKeys.size() > 0 && !selectedKeys.contains(SYSTEM_KEY)) {
                Set<String> previousKeys = new HashSet<>(selectedKeys);
                selectedKeys.clear();
                for (String key : previousKeys) {
                    notifyItemChanged(positionOf(key));
                }
            }
            if (selectedKeys.contains(SYSTEM_KEY)) {
                selectedKeys.remove(SYSTEM_KEY);
            } else {
                selectedKeys.add(SYSTEM_KEY);
            }

            // The checkbox is set directly instead of through notifyItemChanged, since this holder
            // is the row being changed.
            checkBox.setChecked(selectedKeys.contains(SYSTEM_KEY));

            if (selectionListener != null) {
                selectionListener.onSystemSelectionChanged(selectedKeys, ChooseFortunetellerAdapter.this);
            }
        }

        public void bindSystem(QTMasterSystem.DataBean system) {
            ImageLoader.loadTransformedUrl(itemView.getContext(), avatar, system.headimage, AppResources.Drawable2.head_portrait_replace2, 3);
            nameView.setText(system.title);
            // Fixed labels are set, but the layout is made INVISIBLE, which hides it while keeping
            // its space in the row.
            labelLayout.setText(new String[]{"八字", "合婚", "事业",});
            labelLayout.setVisibility(View.INVISIBLE);
            chooseNumView.setText(formatSelectionCount(system.customnum, system.actualnum));
            priceView.setText("¥" + system.price);
            // Rebinding reads selectedKeys so recycled rows show the current state.
            checkBox.setChecked(selectedKeys.contains(SYSTEM_KEY));
        }
    }

    class MasterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView avatar;
        TextView nameView;
        LabelLayout labelLayout;
        TextView chooseNumView;
        CheckBox checkBox;
        TextView priceView;

        public MasterViewHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(AppResources.Id.head_portrait);
            nameView = (TextView) itemView.findViewById(AppResources.Id.fortuneteller_name);
            labelLayout = (LabelLayout) itemView.findViewById(AppResources.Id.label);
            chooseNumView = (TextView) itemView.findViewById(AppResources.Id.choose_num);
            checkBox = (CheckBox) itemView.findViewById(AppResources.Id.check);
            priceView = (TextView) itemView.findViewById(AppResources.Id.price);
            itemView.setOnClickListener(this);
        }

        public MasterViewHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext())
                    .inflate(AppResources.Layout.item_choose_fortuneteller, parent, false));
        }

        /**
         * A tap on a master first clears a selected system entry and refreshes row 0, then toggles
         * this master. Other selected masters stay selected.
         */
        @Override
        public void onClick(View v) {
            if (selectedKeys.contains(SYSTEM_KEY)) {
                selectedKeys.clear();
                notifyItemChanged(0);
            }
            int position = getAdapterPosition();
            // getItemAt removes the system-row offset from the adapter position.
            QTMasterListBean.DataBean master = (QTMasterListBean.DataBean) getItemAt(position);
            String masterId = master.masterid;
            if (selectedKeys.contains(masterId)) {
                selectedKeys.remove(masterId);
                checkBox.setChecked(false);
            } else {
                selectedKeys.add(masterId);
                checkBox.setChecked(true);
            }
            if (selectionListener != null) {
                selectionListener.onMasterSelectionChanged(selectedKeys, ChooseFortunetellerAdapter.this);
            }
        }

        public void bindMaster(QTMasterListBean.DataBean master) {
            ImageLoader.loadTransformedUrl(itemView.getContext(), avatar, master.headimage, AppResources.Drawable2.head_portrait_replace2, 3);
            nameView.setText(master.mastername);
            // tag is split without a null check here, so master rows need a non-null tag; each
            // comma-separated part becomes one label.
            labelLayout.setText(master.tag.split(","));
            chooseNumView.setText(formatSelectionCount(master.customnum, master.actualnum));
            priceView.setText("¥" + master.price);
            checkBox.setChecked(selectedKeys.contains(master.masterid));
        }
    }
}
