/*
 * Binding adapter that lets layouts set an ImageView's bitmap through the android:bitmap
 * attribute.
 */
package com.nc.user.ui;

import android.databinding.BindingAdapter;
import android.graphics.Bitmap;
import android.widget.ImageView;

public class BitmapBinding {
  @BindingAdapter("android:bitmap")
  public static void bindBitmap(ImageView imageView, Bitmap bitmap) {

    imageView.setImageBitmap(bitmap);

  }
}
