/*
 * Supplies a RecyclerView with a fixed count of 50 rows, each inflated from the private chat list
 * layout with avatar, count, name, content and time views. Creation and binding go through the
 * public createHolder and bindHolder methods, so a subclass can replace either while the
 * RecyclerView callbacks stay the same.
 */
package prinonia.chat.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import prinonia.nc.chat.ChatResource;

import tzy.base.BasePageAdapter;

public class PrivateChatListAdapter extends BasePageAdapter {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder is declared to return ChatListViewHolder.
        bindHolder((ChatListViewHolder) holder, position);
    }

    /**
     * The body is empty, so rows show the layout as inflated unless a subclass fills in the views.
     */
    public void bindHolder(ChatListViewHolder holder, int position){

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    public ChatListViewHolder createHolder(ViewGroup parent, int viewType){
        return  new ChatListViewHolder(parent);
    }


    @Override
    public int getItemCount() {
        // The count ignores any data and is always 50.
        return 50;
    }


    class ChatListViewHolder extends RecyclerView.ViewHolder {
        ImageView headerPortrait;
        TextView numText;
        TextView nameText;
        TextView contentText;
        TextView timeText;

        ChatListViewHolder(ViewGroup parent) {
            // Inflates against the parent without attaching to it, so the RecyclerView adds the
            // view itself and the layout params match the parent.
            this(LayoutInflater.from(parent.getContext()).inflate(ChatResource.layout.item_private_chat_list, parent, false));
        }

        ChatListViewHolder(View itemView) {
            super(itemView);
            headerPortrait = (ImageView) itemView.findViewById(ChatResource.id.header_portrait);
            numText = (TextView) itemView.findViewById(ChatResource.id.num);
            nameText = (TextView) itemView.findViewById(ChatResource.id.name);
            contentText = (TextView) itemView.findViewById(ChatResource.id.content);
            timeText = (TextView) itemView.findViewById(ChatResource.id.time);
        }

    }
}
