package com.common;

/**
 * 跟随 Fragment 生命周期的 presenter。
 */
public interface FragmentLifecycle extends BasePresenter {
}
