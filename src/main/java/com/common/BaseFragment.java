/*
 * Empty abstract support Fragment that the common fragment bases extend.
 */
package com.common;

import android.support.v4.app.Fragment;

public abstract class BaseFragment extends Fragment {
}
