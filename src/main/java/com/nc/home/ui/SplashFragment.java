/*
 * Shows a swipeable guide of three images. Tapping the last image records that the guide was shown
 * and asks the parent LoadingParentFragment to move on. The parent reference is taken in onAttach
 * and dropped in onDetach, and the click handler checks it first, so a tap after detaching does
 * nothing.
 */
package com.nc.home.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.common.BaseFragment;
import com.nc.home.R2;
import com.nc.home.utils.GuideUtils;

import java.util.ArrayList;
import java.util.List;

import tzy.viewpager.IndicateViewPager;

public class SplashFragment extends BaseFragment {

    LoadingParentFragment loadingParent;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Casting here means this fragment must be a child of a LoadingParentFragment; a parent of
        // any other type makes onAttach throw ClassCastException.
        loadingParent = (LoadingParentFragment) getParentFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    public void onDetach() {
        loadingParent = null;
        super.onDetach();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R2.layout.frag_splash, container, false);
    }

    ViewPager viewPager;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager = (ViewPager) view.findViewById(R2.id.viewpager);
        List<Integer> list = new ArrayList<>();
        list.add (R2.mipmap.app_navigation0);
        list.add (R2.mipmap.app_navigation1);
        list.add (R2.mipmap.app_navigation2);

        IndicateViewPager.SimpleIndicatePagerAdapter<Integer> adapter = new IndicateViewPager.SimpleIndicatePagerAdapter<Integer>(getContext(), list) {
            @Override
            public View createView(ViewGroup container, View convertView, final int position) {
                // A recycled view is reused as it is, and only a new ImageView gets the scale type
                // and white background. The image and the click listener are reset on every call
                // because the position changes.
                ImageView imageView = (ImageView) convertView;
                if (imageView == null) {
                    imageView = new ImageView(SplashFragment.this.getContext());
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    imageView.setBackgroundColor(Color.WHITE);
                }
                imageView.setImageResource(getItem(position));
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (loadingParent == null){
                            return;
                        }
                        // Only the last page reacts: with three images getCount() is 3, so a tap
                        // is ignored unless position is 2.
                        if (position != getCount() - 1) {
                            return;
                        }
                        // The guide flag is saved before control passes to the parent.
                        GuideUtils.setGuideShown(SplashFragment.this.getContext());
                        loadingParent.proceedToUpdate();
                    }
                });
                return imageView;
            }
        };
        viewPager.setAdapter(adapter);
    }

}
