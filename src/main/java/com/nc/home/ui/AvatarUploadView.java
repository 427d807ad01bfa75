package com.nc.home.ui;

import android.graphics.Bitmap;

import com.core.bean.UpdateLoadImgBean;

public interface AvatarUploadView {
    void onAvatarUploaded(Bitmap bitmap, UpdateLoadImgBean value);
    void onAvatarUploadError();
    void showQuestions(BaseHomeModel.OrderCountData value);
    void onContentError();
}
