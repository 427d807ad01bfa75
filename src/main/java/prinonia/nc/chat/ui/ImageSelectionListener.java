/*
 * Callbacks from the child picker fragments back to ImageParentFragment.
 */
package prinonia.nc.chat.ui;

import prinonia.nc.chat.utils.PhotoGroup;

public interface ImageSelectionListener {

    void onGroupSelected(int groupIndex, PhotoGroup group);

    void onImageSelected(String imgPath);

    void onGroupBrowseRequested();
}
