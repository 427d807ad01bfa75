/*
 * Reports a tab index on selection and while scrolling.
 */
package com.nc.home.ui;

public interface TabListener {
    public void onTabSelected(int index);
    public void onTabScrolled(int index);
}
