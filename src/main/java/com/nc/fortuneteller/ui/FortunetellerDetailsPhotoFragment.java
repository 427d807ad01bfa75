/*
 * Displays the album photos in a two-column grid. The bean list arrives in the argument bundle
 * built by newInstance. Tapping any cell opens a picture dialog over all images, starting at the
 * tapped position.
 */
package com.nc.fortuneteller.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.common.BaseFragment;
import com.common.widget.picturedialog.PictureDialog;
import com.core.bean.MasterDetailsImageBean;
import com.nc.fortuneteller.R;
import com.nc.fortuneteller.adapter.FortunetellerImageAdapter;

import java.util.ArrayList;
import java.util.List;

import tzy.base.BaseRecyclerAdapter;

/**
 * 图片墙
 */
public class FortunetellerDetailsPhotoFragment extends BaseFragment {
    private final static String ARG_PHOTO_LIST = "args_fortuneteller_details_photo";
    private final static String ARG_CURRENT_INDEX = "args_fortuneteller_details_photo_curr";

    /**
     * Returns only the argument bundle, not a fragment. The activity passes it to
     * FragmentUtils.addFragment together with this class, which creates the fragment.
     */
    public static Bundle newInstance(int curr, ArrayList<MasterDetailsImageBean.DataBean.ListBean> arrayList) {
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_CURRENT_INDEX, curr);
        bundle.putParcelableArrayList(ARG_PHOTO_LIST, arrayList);
        return bundle;
    }

    RecyclerView recyclerView;

    @Nullable
    @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_fortuneteller_details_photo, container, false);
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // Bundle.get returns an Object, so the list is cast back to the bean list stored under
        // ARG_PHOTO_LIST by newInstance.
        List<MasterDetailsImageBean.DataBean.ListBean> list = (List<MasterDetailsImageBean.DataBean.ListBean>) getArguments().get(ARG_PHOTO_LIST);
        FortunetellerImageAdapter imageAdapter = new FortunetellerImageAdapter(list);
        imageAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, BaseRecyclerAdapter baseRecyclerAdapter, int position) {
                // The image strings are rebuilt on each tap in list order, so the adapter position
                // indexes the same photo in the dialog. With 6 beans, tapping position 2 opens the
                // dialog on the third image of 6.
                int size = list.size();
                ArrayList<String> arrayList = new ArrayList<>(size);
                for(int i = 0; i < size; i++) {
                    arrayList.add(list.get(i).image);
                }
                // Uses the child fragment manager, so the dialog is tied to this fragment rather
                // than to the activity.
                PictureDialog.show(getChildFragmentManager(), arrayList, position);
            }
        });
        recyclerView.setAdapter(imageAdapter);
    }
}
