/*
 * Specialises the birthday picker for a parent fragment implementing OnBirthDataChangedListener.
 * The chosen date is forwarded there, and the dialog dismisses when the listener returns true. The
 * hour wheel is hidden, so only year, month and day show.
 */
package com.zennovio;

import android.content.Context;

import java.util.Date;

public class QuickTestBirthdayDialog extends InformationBirthdayDialog {


    public interface OnBirthDataChangedListener {
        boolean onDataChanged(Date date);
    }

    OnBirthDataChangedListener mListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A parent fragment without the interface makes this cast throw.
        mListener = (OnBirthDataChangedListener)getParentFragment();
    }

    @Override
    protected void onBirthdayChanged(Date date) {

        if (mListener != null) {
            if (mListener.onDataChanged(date)) {
                dismiss();
            }
        }
    }

    @Override
    public void onDetach() {
        mListener = null;
        super.onDetach();
    }

    @Override
    protected boolean[] getDateTimeVisible() {
        return new boolean[]{true, true, true, false, false, false};
    }

}
