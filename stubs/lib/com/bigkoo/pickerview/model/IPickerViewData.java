/*
 * Stand-in for Android-PickerView's IPickerViewData: an option that gives its own text on the wheel
 * (other options show their toString()).
 */
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}
