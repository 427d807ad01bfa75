/*
 * Contract a host context implements to receive requested search keywords.
 */
package com.nc.fortuneteller.ui;

public interface SearchRequestListener {

    void onSearchRequested(String keyword);
}
