/*
 * Lets the user pick a three-digit string, each digit from its own 0 to 9 wheel, inside the
 * dialog. The parent fragment must implement OnNumberChangedListener: onAttach casts it, and on
 * select the digits are joined and passed through onPlaceSelected to that listener. The listener's
 * boolean result decides whether the dialog is dismissed. The reference is cleared in onDetach so
 * no callback reaches a detached parent.
 */
package com.zennovio;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

import java.util.ArrayList;
import java.util.List;

public class InformationNumberDialog extends UserDialogFragment {

    OnNumberChangedListener mOnNumberChangedListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A parent fragment that does not implement the interface makes this cast throw
        // ClassCastException; with no parent fragment the cast gives null and selections then do
        // nothing.
        mOnNumberChangedListener = (OnNumberChangedListener)getParentFragment();
    }

    @Override
    public void onDetach() {
        mOnNumberChangedListener = null;
        super.onDetach();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.dlg_number, container, false);
        initOptionPicker(root);
        return root;
    }

    /**
     * Receives the three-digit string, for example "407" for wheels at 4, 0 and 7, and dismisses
     * only when the listener returns true, so the listener can keep the dialog open by returning
     * false.
     */
    public void onPlaceSelected(String number) {

        if (mOnNumberChangedListener != null) {
            if (mOnNumberChangedListener.onNumberChanged(number)) {
                dismiss();
            }
        }
    }

    OptionsPickerView pvOptions;

    private void initOptionPicker(ViewGroup container) {
        //选项选择器
        final List<String> options1Items = new ArrayList<>(10);
        // Digits 0 to 9 as strings, so a wheel index equals the digit it shows.
        for (int i = 0; i < 10; ++i) {
            options1Items.add(String.valueOf(i));
        }

        pvOptions = PickerViewUtils.createPlacePickerView(
                getContext(),
                container,
                new OnOptionsSelectListener() {

                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        StringBuilder builder = new StringBuilder(3);
                        // One list backs all three wheels, so each index maps straight to its
                        // digit and leading zeros are kept: indices 0, 0, 5 give "005".
                        builder.append(options1Items.get(options1)).append(options1Items.get(option2)).append(options1Items.get(options3));

                        onPlaceSelected(builder.toString());

                    }
                },
                R.layout.include_number,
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
        // setNPicker makes three independent wheels, unlike setPicker, where later levels depend
        // on the first.
        pvOptions.setNPicker(options1Items, options1Items, options1Items);
        container.addView(pvOptions.getDialogContainerLayout());
    }

    public interface OnNumberChangedListener {
        boolean onNumberChanged(String number);
    }

}
