/*
 * Single-choice list of a master's services. selectedPosition marks the highlighted row and is -1
 * when nothing is selected. setDataWithSelection moves the requested service to the front, selects
 * it and then installs the data. A click moves the selection and refreshes the old and new rows,
 * so bind redraws the highlight.
 */
package com.nc.fortuneteller.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.utils.CollectionUtils;
import com.core.bean.MasterServiceBean;
import com.nc.fortuneteller.AppResources;

import java.util.List;

import tzy.base.BaseRecyclerAdapter;

public class ServiceAdapter extends BaseRecyclerAdapter<MasterServiceBean.DataBean, RecyclerView.ViewHolder> {

    /**
     * -1 means no selection; getSelectedItem passes this value straight to getItem.
     */
    int selectedPosition = -1;

    @Override
    public void setData(List<MasterServiceBean.DataBean> data) {
        // Plain setData leaves selectedPosition unchanged, so the old index may now point into the
        // new list.
        super.setData(data);
    }

    public void setDataWithSelection(List<MasterServiceBean.DataBean> data, String selectedId) {
        // The selection is computed before setData because findAndMoveToFront reorders the
        // caller's list in place before that list is handed over.
        selectedPosition = findAndMoveToFront(data, selectedId);
        setData(data);
    }

    /**
     * Returns the index to select: -1 for an empty list, otherwise 0. With ids [a, b, c] and
     * selectedId c, it swaps a and c to give [c, b, a] and returns 0. An unknown id or an empty
     * selectedId keeps the order and returns 0.
     */
    private static int findAndMoveToFront(List<MasterServiceBean.DataBean> data, String selectedId) {
        int selectedPosition = -1;

        int size = CollectionUtils.size(data);
        if (size <= 0) {
            // 没有数据，返回非法位置，不用调整数组
            selectedPosition = -1;
        } else {
            if (TextUtils.isEmpty(selectedId)) {
                // 没有指定选中ID，选中第一项，不用调整数组
                selectedPosition = 0;
            } else {
                // 有指定选中ID，找到对应项的位置
                for (int i = 0; i < size; i++) {
                    // Only the first matching ID is taken. selectedId is the receiver of equals,
                    // so a null bean ID does not throw.
                    if (selectedId.equals(data.get(i).ID)) {
                        selectedPosition = i;
                        break;
                    }
                }
                // 没找到选中ID，默认选中第一项，不用调整数组
                if (selectedPosition < 0) {
                    return 0;
                }

                // 把选中的项与第一项交换，选中位置变为0
                if (selectedPosition != 0) {
                    // This is a swap, not a shift. Every other item keeps its place except the old
                    // first item, which moves into the selected item's slot.
                    MasterServiceBean.DataBean selectedItem = data.get(selectedPosition);
                    MasterServiceBean.DataBean topItem = data.get(0);
                    data.set(0, selectedItem);
                    data.set(selectedPosition, topItem);

                    selectedPosition = 0;
                }
            }
        }

        return selectedPosition;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public MasterServiceBean.DataBean getSelectedItem() {
        return getItem(selectedPosition);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ServiceViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ServiceViewHolder) {
            ((ServiceViewHolder) holder).bind(getItem(position));
        }
    }

    /**
     * 服务项的Holder
     */
    class ServiceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView nameView;
        TextView price;

        ServiceViewHolder(View itemView) {
            super(itemView);

            nameView = (TextView) itemView.findViewById(AppResources.IdRes.name);
            price = (TextView) itemView.findViewById(AppResources.IdRes.detail);

            itemView.setOnClickListener(this);
        }

        ServiceViewHolder(ViewGroup container) {
            this(LayoutInflater.from(container.getContext())
                    .inflate(AppResources.LayoutRes.item_service, container, false));
        }

        /**
         * 数据绑定
         *
         * @param bean 数据
         */
        void bind(MasterServiceBean.DataBean bean) {
            nameView.setText(bean.NAME);
            price.setText("\u00a5" + bean.PRICE);

            // 如果是选中项，那么字体要变大变红
            if (selectedPosition == getAdapterPosition()) {
                nameView.setTextColor(0xffe5644e);
                nameView.setTextSize(14);
                price.setTextColor(0xffe5644e);
            } else {
                nameView.setTextColor(0xff666666);
                nameView.setTextSize(13);
                price.setTextColor(0xff666666);
            }
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();

            // 先更新选中项。把新旧两项先刷新，这样可以看到颜色的变化
            int oldSelectedPosition = selectedPosition;
            selectedPosition = position;

            // The old row is skipped when there was no selection. Clicking the row that is already
            // selected notifies the same position twice.
            if (oldSelectedPosition >= 0) {
                notifyItemChanged(oldSelectedPosition);
            }
            notifyItemChanged(selectedPosition);
        }
    }

}
