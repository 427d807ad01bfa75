/*
 * Routes the place chosen in the base place picker to a parent fragment implementing
 * OnBirthplaceChangedListener, set in onAttach and cleared in onDetach. The dialog dismisses
 * itself only when that listener returns true.
 */
package com.zennovio;

import android.content.Context;

public class QuickTestBirthplaceDialog extends InformationBirthplaceDialog {

    public interface OnBirthplaceChangedListener {
        boolean onPlaceChanged(String place);
    }

    OnBirthplaceChangedListener mListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mListener = (OnBirthplaceChangedListener)getParentFragment();
    }

    @Override
    public void onPlaceSelected(String place) {

        if (mListener != null) {
            if (mListener.onPlaceChanged(place)) {
                dismiss();
            }
        }
    }

    @Override
    public void onDetach() {
        mListener = null;
        super.onDetach();
    }

}
