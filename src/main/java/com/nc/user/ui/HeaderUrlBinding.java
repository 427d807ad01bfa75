/*
 * Binding adapter for the android:headerUrl attribute that has ImageLoader load the URL into the
 * view cropped, passing the default portrait drawable along.
 */
package com.nc.user.ui;

import android.databinding.BindingAdapter;
import android.widget.ImageView;

import com.common.utils.ImageLoader;
import com.nc.user.R;

public class HeaderUrlBinding {
  @BindingAdapter("android:headerUrl")
  public static void bindHeaderUrl(ImageView imageView, String url) {
    ImageLoader.loadUrlCropped(imageView.getContext(), imageView, url,
      R.drawable.information_head_portrait);
  }
}
