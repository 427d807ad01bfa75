/*
 * Callbacks the waiting presenter sends on the main thread: answer loaded or failed, share bitmap
 * drawn or failed, and image uploaded or failed.
 */
package com.nc.homesecondary.ui.revelation;

import android.graphics.Bitmap;

import com.core.bean.UpdateLoadImgBean;
import com.core.bean.revelation.RevelationBean;

public interface RevelationWaitingView {

    void onRevelationError();

    void onRevelationLoaded(RevelationBean.DataBean bean);

    void onShareBitmapCreated(Bitmap bitmap);

    void onCreateBitmapFailed();

    void onUploadFailed();

    void onImageUploaded(Bitmap source, UpdateLoadImgBean bean);
}
