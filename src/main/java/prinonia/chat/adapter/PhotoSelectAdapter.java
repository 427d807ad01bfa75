/*
 * Shows the photos of one album in an AdapterView, each with an image and a radio button, with at
 * most one photo selected at a time. selectedPosition decides which radio is checked;
 * setSelectedPosition changes it and refreshes the rows, and setPhotos swaps the photo list and
 * can clear the selection. Each getView loads the photo by file path through ImageLoader.
 */
package prinonia.chat.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.common.utils.ImageLoader;

import prinonia.nc.chat.ChatResource;
import prinonia.nc.chat.utils.PhotoGroup;

import java.util.List;

public class PhotoSelectAdapter extends BaseAdapter {
    private List<PhotoGroup.PhotoFile> photos = null;
    /**
     * -1 means nothing is selected; the value is never range-checked against the list.
     */
    int selectedPosition = -1;

    public PhotoSelectAdapter(List<PhotoGroup.PhotoFile> photos) {
        this.photos = photos;
    }

    public void setPhotos(List<PhotoGroup.PhotoFile> photos,boolean checkFirstPosition) {
        this.photos = photos;
        // When the flag is true the selection is cleared to -1; otherwise the old index carries
        // over to the new list.
        if(checkFirstPosition) selectedPosition = -1;
        // Uses invalidated rather than changed, which tells the AdapterView that the previous data
        // set is no longer valid.
        notifyDataSetInvalidated();
    }

    @Override
    public int getCount() {
        return photos == null ? 0 : photos.size();
    }

    @Override
    public Object getItem(int position) {
        return getPhoto(position);
    }

    public PhotoGroup.PhotoFile getPhoto(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SelectImageHolder holder;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), ChatResource.layout.item_select_image,null);
            holder = new SelectImageHolder(convertView);
            convertView.setTag(holder);
        } else holder = (SelectImageHolder) convertView.getTag();
        // Recycled holders are pointed at the row they now show.
        holder.setPosition(position);

        PhotoGroup.PhotoFile photo = getPhoto(position);

        holder.checkBox.setChecked(selectedPosition == position);

        ImageLoader.loadUrlNoResize(parent.getContext(), photos.get(position).path, holder.imageView);
        return convertView;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Returns true only when the selection actually moved, and refreshes rows only then, so
     * callers can skip work on repeat taps.
     */
    public boolean setSelectedPosition(int position) {
        boolean ret = false;
        if (selectedPosition != position) {
            ret = true;
            selectedPosition = position;
            notifyDataSetChanged();

        }
        return ret;
    }

    private class SelectImageHolder implements View.OnClickListener {
        /**
         * Stays -1 until getView assigns a row.
         */
        private int position = -1;
        ImageView imageView;
        RadioButton checkBox;

        public SelectImageHolder(View convertView) {
            imageView = (ImageView) convertView.findViewById(ChatResource.id.imageview_item_image);
            checkBox = (RadioButton) convertView.findViewById(ChatResource.id.toggle_item_image);
        }

        private void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
        }
    }

}
