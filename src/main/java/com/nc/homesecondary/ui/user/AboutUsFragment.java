/*
 * Shows the static about-us layout, keeping no state; AboutUsActivity adds it to its container.
 */
package com.nc.homesecondary.ui.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.common.BaseFragment;
import com.nc.homesecondary.AppResources;

public class AboutUsFragment extends BaseFragment {
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
                             @Nullable Bundle bundle) {
        // attachToRoot is false so the fragment manager attaches the view.
        return layoutInflater.inflate(AppResources.Layout.frag_about_us, viewGroup, false);
    }
}
