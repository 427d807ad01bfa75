/*
 * A dialog for viewing pictures. show stores the URL list and start position in the arguments
 * bundle. onCreateView builds a ViewPager whose adapter creates one ImageView per page, loads its
 * URL through ImageLoader and dismisses the dialog on tap.
 */
package com.common.widget.picturedialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.common.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看大图: 左右滑动翻看图片, 点击图片关闭
 */
public class PictureDialog extends DialogFragment {

    private static final String ARG_URLS = "picture_urls";
    private static final String ARG_POSITION = "picture_position";

    public static void show(FragmentManager fm, List<String> urls, int position) {
        Bundle args = new Bundle();
        // Copied into an ArrayList because putStringArrayList takes one. Fragment arguments
        // survive recreation, so the dialog rebuilds from them.
        args.putStringArrayList(ARG_URLS, new ArrayList<>(urls));
        args.putInt(ARG_POSITION, position);
        PictureDialog dialog = new PictureDialog();
        dialog.setArguments(args);
        dialog.show(fm, PictureDialog.class.getName());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final List<String> urls = getArguments().getStringArrayList(ARG_URLS);
        ViewPager viewPager = new ViewPager(inflater.getContext());
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page is the ImageView itself, so the key returned by instantiateItem is the
                // view.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                // The adapter must add the page to the container itself before returning it.
                container.addView(imageView);
                ImageLoader.loadUrl(container.getContext(), imageView, urls.get(position));
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes pages the pager drops, so only pages near the current one stay attached.
                container.removeView((View) object);
            }
        });
        // Set after the adapter is attached; ViewPager clamps an out-of-range index into
        // 0..getCount()-1.
        viewPager.setCurrentItem(getArguments().getInt(ARG_POSITION));
        return viewPager;
    }
}
