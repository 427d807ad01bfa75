/*
 * `InputFilter` for decimal input: it limits the digits after the point to `decimalDigits`, which
 * defaults to 2. It also turns a leading "." typed into an empty field into "0.".
 */
package com.nc.homesecondary.helper;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 小数位数过滤器
 */
public class DecimalInputFilter implements InputFilter {
    private int decimalDigits;
    private static final int DEFAULT_DECIMAL_DIGITS = 2;

    public DecimalInputFilter() {
        decimalDigits = DEFAULT_DECIMAL_DIGITS;
    }
    public DecimalInputFilter(int decimalDigits) {
        this.decimalDigits = decimalDigits;
    }

    @Override
    public CharSequence filter(CharSequence charSequence, int start, int end, Spanned spanned, int dstart, int dend) {
        // Returning null keeps the typed text as is, while returning "" rejects it.
        if (spanned.length() == 0 && charSequence.equals(".")) {
            return "0.";
        }
        String[] strArr = spanned.toString().split("\\.");
        if (strArr.length > 1) {
            // Insertions after the point are rejected once the fraction is full. Example: with
            // "3.14" and two digits, typing at the end is blocked, but typing before the point
            // still works.
            if (strArr[1].length() == decimalDigits && dstart > spanned.toString().indexOf(".")) {
                return "";
            }
        }
        return null;
    }
}
