package com.nc.homesecondary.money;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.common.utils.ImageLoader;
import com.lorrilia.prinonia.server.BackendServer;
import com.nc.user.Screens;

/** What the money and personal page tests share besides {@link Screens}. */
final class Money {
    private Money() {
    }

    /** Starts the backend, points the app's API and pictures at it and signs userId in. */
    static BackendServer startSignedIn(String userId) {
        BackendServer server = Screens.startServer();
        // Pictures load from the same server as the API.
        ImageLoader.setBaseUrl(server.url());
        Screens.signIn(server, userId);
        return server;
    }

    /** The text of the view id in the row at position of the list. */
    static String rowText(RecyclerView list, int position, int id) {
        // position indexes the laid-out child views, not adapter positions, so only rows on screen
        // can be read.
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }
}
