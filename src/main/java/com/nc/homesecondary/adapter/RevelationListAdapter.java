/*
 * Shows a list of revelations with two row layouts chosen per item: items whose deletable() is
 * true use the "mine" layout, which adds a delete button, and the rest use the "others" layout.
 * There is no header, so adapter positions match getItem indexes directly. Both holders bind the
 * same image, evaluation count, favor icon and like count. They forward taps to an optional
 * listener with the tapped view, this adapter and the adapter position, and the listener looks up
 * the item itself.
 */
package com.nc.homesecondary.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.utils.ImageLoader;
import com.core.bean.revelation.RevelationListBean;
import com.nc.homesecondary.AppResources.DrawableRes;
import com.nc.homesecondary.AppResources.Id;
import com.nc.homesecondary.AppResources.Layout;

import tzy.base.BasePageAdapter;

public class RevelationListAdapter extends BasePageAdapter<RevelationListBean.DataBean, RecyclerView.ViewHolder> {

    private static final int TYPE_OTHERS = 0;
    private static final int TYPE_MINE = 1;

    /**
     * May stay null; each callback checks it first.
     */
    OnItemActionListener listener;

    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * No callback receives an item; callers read it from the adapter at the given position.
     */
    public interface OnItemActionListener {

        void onImageClick(View image, RevelationListAdapter adapter, int position);

        void onEvaluationClick(View itemView,
                               RevelationListAdapter adapter, int position);

        void onFavorClick(View favorArea, RevelationListAdapter adapter, int position);

        void onDeleteClick(View deleteButton, RevelationListAdapter adapter, int position);
    }

    @Override
    public int getItemViewType(int position) {
        // The type is worked out from the item's data on every call. For example, an item with
        // deletable() true gives TYPE_MINE (1) and a MineViewHolder.
        RevelationListBean.DataBean item = getItem(position);
        return item.deletable() ? TYPE_MINE : TYPE_OTHERS;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type not listed.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_OTHERS:
                holder = new OthersViewHolder(parent);
                break;
            case TYPE_MINE:
                holder = new MineViewHolder(parent);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RevelationListBean.DataBean item = getItem(position);
        // Picks the bind by holder class; holders of any other class are left unbound.
        if (holder instanceof OthersViewHolder) {
            ((OthersViewHolder) holder).bind(item);
        } else if (holder instanceof MineViewHolder) {
            ((MineViewHolder) holder).bind(item);
        }
    }

    /**
     * Row for revelations the user cannot delete. The image, evaluation count and favor area are
     * click targets.
     */
    class OthersViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        ImageView revelationImage;
        TextView evaluationCount;
        ImageView favorIcon;
        TextView favorCount;
        View favorArea;

        public OthersViewHolder(View itemView) {
            super(itemView);
            revelationImage = (ImageView) itemView.findViewById(Id.revelation_image);
            evaluationCount = (TextView) itemView.findViewById(Id.revelation_evaluation_count);
            favorIcon = (ImageView) itemView.findViewById(Id.favor_image);
            favorCount = (TextView) itemView.findViewById(Id.favor_count);
            favorArea = itemView.findViewById(Id.favor_area);

            evaluationCount.setOnClickListener(this);
            revelationImage.setOnClickListener(this);
            favorArea.setOnClickListener(this);
        }

        public OthersViewHolder(ViewGroup parent) {
            // The layout is inflated with the parent so it gets layout params, but it is not
            // attached to the parent.
            this(LayoutInflater.from(parent.getContext())
                    .inflate(Layout.item_revelation_list_others, parent, false));
        }

        void bind(RevelationListBean.DataBean data) {
            ImageLoader.loadUrl(revelationImage.getContext(), revelationImage, data.image);
            evaluationCount.setText(data.evaluationnum);
            // The icon is chosen by favored(). The like count is shown as the bean holds it.
            favorIcon.setImageResource(data.favored() ? DrawableRes.icon_revelation_like : DrawableRes.icon_revelation_unlike);
            favorCount.setText(data.likenum);
        }

        @Override
        public void onClick(View v) {
            // Chooses the callback by the id of the tapped view. Each callback gets the position
            // as getAdapterPosition returns it.
            int id = v.getId();
            if (id == Id.revelation_image) {
                if (listener != null) {
                    listener.onImageClick(v, RevelationListAdapter.this, getAdapterPosition());
                }
            } else if (id == Id.revelation_evaluation_count) {
                if (listener != null) {
                    listener.onEvaluationClick(v, RevelationListAdapter.this, getAdapterPosition());
                }
            } else if (id == Id.favor_area) {
                if (listener != null) {
                    listener.onFavorClick(v, RevelationListAdapter.this, getAdapterPosition());
                }
            }
        }
    }

    /**
     * Row for revelations the user can delete. It has the same three click targets as the others
     * row, plus a delete button.
     */
    class MineViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        ImageView revelationImage;
        TextView evaluationCount;
        ImageView favorIcon;
        TextView favorCount;
        View favorArea;
        ImageView deleteButton;

        public MineViewHolder(View itemView) {
            super(itemView);
            revelationImage = (ImageView) itemView.findViewById(Id.revelation_image);
            evaluationCount = (TextView) itemView.findViewById(Id.revelation_evaluation_count);
            favorIcon = (ImageView) itemView.findViewById(Id.favor_image);
            favorCount = (TextView) itemView.findViewById(Id.favor_count);
            favorArea = itemView.findViewById(Id.favor_area);
            // In this layout the delete control is an ImageView.
            deleteButton = (ImageView) itemView.findViewById(Id.delete);

            evaluationCount.setOnClickListener(this);
            revelationImage.setOnClickListener(this);
            favorArea.setOnClickListener(this);
            deleteButton.setOnClickListener(this);
        }

        public MineViewHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext())
                    .inflate(Layout.item_revelation_list_mine, parent, false));
        }

        /**
         * Binds the same fields as OthersViewHolder; the delete button's visibility comes from the
         * layout alone.
         */
        void bind(RevelationListBean.DataBean data) {
            ImageLoader.loadUrl(revelationImage.getContext(), revelationImage, data.image);
            evaluationCount.setText(data.evaluationnum);
            favorIcon.setImageResource(data.favored() ? DrawableRes.icon_revelation_like : DrawableRes.icon_revelation_unlike);
            favorCount.setText(data.likenum);
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == Id.revelation_image) {
                if (listener != null) {
                    listener.onImageClick(v, RevelationListAdapter.this, getAdapterPosition());
                }
            } else if (id == Id.revelation_evaluation_count) {
                if (listener != null) {
                    listener.onEvaluationClick(v, RevelationListAdapter.this, getAdapterPosition());
                }
            } else if (id == Id.favor_area) {

            } else if (id == Id.delete) {
                // Hands the delete tap to the listener; this holder removes nothing itself.
                if (listener != null) {
                    listener.onDeleteClick(v, RevelationListAdapter.this, getAdapterPosition());
                }
            }
        }
    }
}
