/*
 * Shows a two-level place picker inside the dialog. initOptionPicker loads the province list and
 * the per-province city lists from an asset via PickerViewUtils.getPlaceData, builds the options
 * picker and adds its view into the inflated root. When the select button is tapped, the picker
 * reports the chosen indices. These are turned back into a province name followed by a city name
 * and passed to onPlaceSelected, an empty hook that subclasses override.
 */
package com.zennovio;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

import java.util.ArrayList;

public class InformationBirthplaceDialog extends UserDialogFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.dlg_place, container, false);
        initOptionPicker(root);
        return root;
    }

    /**
     * Gets province text and city text joined with no separator, for example the name of province
     * 0 followed by the third city of that province when the indices are 0 and 2.
     */
    public void onPlaceSelected(String place) { }

    OptionsPickerView pvOptions;

    private void initOptionPicker(ViewGroup container) {
        //选项选择器
        final ArrayList<JsonBean> options1Items = new ArrayList<>();
        final ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
        final ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
        // getPlaceData appends to all three lists in step, so index i of each describes the same
        // province.
        PickerViewUtils.getPlaceData(getContext(), options1Items, options2Items, options3Items);
        pvOptions = PickerViewUtils.createPlacePickerView(
                getContext(),
                container,
                new OnOptionsSelectListener() {

                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // The indices refer to the same lists given to setPicker, so option2 is a
                        // city position within the province at options1; the province text comes
                        // from the JsonBean's getPickerViewText.
                        String place = options1Items.get(options1).getPickerViewText() + options2Items.get(options1).get(option2);
                        onPlaceSelected(place);
                    }
                },
                R.layout.include_place,
                new com.bigkoo.pickerview.listener.CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        v.findViewById(R.id.select)
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        pvOptions.returnData();
                                    }
                                });

                    }
                }
        );
        pvOptions.setKeyBackCancelable(false);
        // Passing two levels makes the picker show a province wheel and a city wheel whose
        // contents follow the chosen province.
        pvOptions.setPicker(options1Items, options2Items);
        container.addView(pvOptions.getDialogContainerLayout());
    }

}
