/*
 * Callback for quick test outcomes: success and error each come in three forms, adding a data
 * string, then a shop title and URL, to the title and URL.
 */
package com.nc.homesecondary.ui.quicktest;

public interface QuickTestResultListener {
    void onSuccess(String title, String url);
    void onSuccessWithData(String title, String url, String data);
    void onSuccessWithDetails(String title, String url, String data, String shopTitle, String shopUrl);

    void onError(String title, String url);
    void onErrorWithData(String title, String url, String data);
    void onErrorWithDetails(String title, String url, String data, String shopTitle, String shopUrl);
}
