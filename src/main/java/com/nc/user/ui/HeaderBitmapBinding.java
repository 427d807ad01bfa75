/*
 * Binding adapter for the android:headerBitmap attribute. A null bitmap shows the default portrait
 * drawable, and any other bitmap goes through ImageLoader's circle loader with that same drawable
 * passed along.
 */
package com.nc.user.ui;

import android.databinding.BindingAdapter;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.common.utils.ImageLoader;
import com.nc.user.R;

public class HeaderBitmapBinding {
  @BindingAdapter("android:headerBitmap")
  public static void bindHeaderBitmap(ImageView imageView, Bitmap bitmap) {
    if (bitmap == null) {
      imageView.setImageResource(R.drawable.information_head_portrait);
    } else {
      ImageLoader.loadCircleBitmap(imageView.getContext(), imageView, bitmap,
        R.drawable.information_head_portrait);
      imageView.setImageBitmap(bitmap);
    }
  }
}
