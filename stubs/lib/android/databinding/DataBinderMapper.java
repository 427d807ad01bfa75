/*
 * Stand-in for android.databinding.DataBinderMapper (data binding runtime): finds the binding class of
 * a layout. The app's generated DataBinderMapperImpl lists its layouts.
 */
package android.databinding;

import android.view.View;

public abstract class DataBinderMapper {
    /** The binding of the inflated layout layoutId rooted at view, or null if the layout has none. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);
}
