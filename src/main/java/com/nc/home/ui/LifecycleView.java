package com.nc.home.ui;

public interface LifecycleView {
    public void onStart();
    public void onResume2();
    public void onPause2();
    public void onStop();
}
