/*
 * Notified with the new status bar color value when it changes.
 */
package com.nc.home.ui;

public interface CountListener {
    public void onStatusBarColorChanged(int color);
}
