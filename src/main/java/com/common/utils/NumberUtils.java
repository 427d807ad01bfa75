/*
 * Formats numbers without a trailing ".0" when the value is whole: 3.0 becomes "3", 3.5 stays
 * "3.5", and text that does not parse is returned unchanged.
 */
package com.common.utils;

public class NumberUtils {

    public static String formatNumberString(String numberStr){
        try{
            double number = Double.parseDouble(numberStr);
            return formatNumber(number);
        }catch(NumberFormatException e){
        }
        return numberStr;
    }

    public static String formatNumber(double number){
        long longValue = (long)number;
        // A value too large for long, such as 1e20, fails this test after the cast and prints as
        // "1.0E20".
        if(longValue == number){
            return Long.toString(longValue);
        }
        return Double.toString(number);
    }
}
