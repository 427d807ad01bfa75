/*
 * Callbacks that the image picker fragment makes to its host activity.
 */
package prinonia.nc.chat.ui;

import android.graphics.Bitmap;

public interface ImagePickerCallback {
    void onImageReady(String imgPath, Bitmap thumbnail, String fileName);

    void onSelectionCleared();

    void onPermissionDenied();
}
