package com.nc.home.ui;

public interface CountListener {
    public void onCountChanged(int newCount);
}
