/*
 * Lists photo albums in an AdapterView with single selection: each row shows the album name, the
 * album's first photo as a thumbnail, and a radio button checked only at selectedIndex. setGroups
 * swaps in a new list and selects the first album, or none when the list is empty.
 * setSelectedIndex keeps the index within range and refreshes only when it changes.
 */
package prinonia.chat.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.common.utils.ImageLoader;

import prinonia.nc.chat.ChatResource;
import prinonia.nc.chat.utils.PhotoGroup;

import java.util.List;

public class PhotoGroupAdapter extends BaseAdapter {
    List<PhotoGroup> groups;
    /**
     * -1 means no album is selected.
     */
    private int selectedIndex = -1;

    public PhotoGroupAdapter(List<PhotoGroup> groups) {
        this.groups = groups;
    }

    public void setGroups(List<PhotoGroup> groups) {
        this.groups = groups;
        // Selection resets with every new list; the notify that follows refreshes even when the
        // index stays the same, so new names and thumbnails always show.
        setSelectedIndex(groups.size() > 0 ? 0 : -1);
        notifyDataSetChanged();
    }

    public void setSelectedIndex(int selectedIndex) {
        // Any index at or past the end becomes -1, so a stale selection clears instead of pointing
        // past the list.
        if (selectedIndex >= getCount()) selectedIndex = -1;
        if (this.selectedIndex != selectedIndex) {
            this.selectedIndex = selectedIndex;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public Object getItem(int position) {
        return getGroup(position);
    }

    public PhotoGroup getGroup(int index) {
        return groups.get(index);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same ID, 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupViewHolder holder;

        // Rows are recycled through the view tag, so the findViewById lookups run only once per
        // inflated view.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), ChatResource.layout.item_select_image_groups, null);
            holder = new GroupViewHolder(convertView);
            convertView.setTag(holder);
        } else holder = (GroupViewHolder) convertView.getTag();

        PhotoGroup group = getGroup(position);
        holder.titleText.setText(group.name);
        holder.checkBox.setChecked(position == selectedIndex);
        // Each group needs at least one photo, because the first file's path supplies the
        // thumbnail.
        ImageLoader.loadUrlNoResize(parent.getContext(), group.photoFiles.get(0).path, holder.thumbnail);

        return convertView;
    }

    static public class GroupViewHolder {
        public ImageView thumbnail;
        public TextView titleText;
        public RadioButton checkBox;

        private GroupViewHolder(View convertView) {
            thumbnail = (ImageView) convertView.findViewById(ChatResource.id.imageview_item_image_select);
            titleText = (TextView) convertView.findViewById(ChatResource.id.textview_item_image_select);
            checkBox = (RadioButton) convertView.findViewById(ChatResource.id.toggle_item_image_select);
        }
    }
}
