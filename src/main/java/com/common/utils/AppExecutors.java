/*
 * Holds three shared executors: one background thread for disk work, a fixed pool for network
 * work, and one that posts to the main thread. The public constructor hands these defaults to the
 * private one, which stores them unchanged for the getters.
 */
package com.common.utils;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Global executor pools for the whole application.
 */
public class AppExecutors {

    /**
     * Network tasks run on at most three threads at once, and further tasks queue until a thread
     * is free.
     */
    private static final int THREAD_COUNT = 3;

    private final Executor networkIO;

    private final Executor diskIO;

    private final Executor mainThread;



    @VisibleForTesting
    private AppExecutors(Executor diskIO, Executor networkIO, Executor mainThread) {
        this.diskIO = diskIO;
        this.networkIO = networkIO;
        this.mainThread = mainThread;
    }



    public AppExecutors() {
        this(new SingleThreadExecutor(),
                Executors.newFixedThreadPool(THREAD_COUNT),
                new MainThreadExecutor());
    }

    public Executor getDiskIO() {
        return diskIO;
    }

    public Executor getNetworkIO() {
        return networkIO;
    }

    public Executor getMainThread() {
        return mainThread;
    }

    /**
     * Each command is posted to a Handler on the main looper, so it runs later on the UI thread
     * even when execute is called from the UI thread.
     */
    private static class MainThreadExecutor implements Executor {
        private Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(@NonNull Runnable command) {
            handler.post(command);
        }
    }

}
