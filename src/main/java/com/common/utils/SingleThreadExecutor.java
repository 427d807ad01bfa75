/*
 * Hands each command to one background thread, so commands run one at a time in the order they are
 * submitted.
 */
package com.common.utils;

import android.support.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class SingleThreadExecutor implements Executor {

    private final Executor executor = Executors.newSingleThreadExecutor();

    @Override
    public void execute(@NonNull Runnable command) {
        executor.execute(command);
    }

}
