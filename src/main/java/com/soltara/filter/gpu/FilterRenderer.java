package com.soltara.filter.gpu;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import callback.FilterRenderCallback;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Renders a filter off the main thread and hands the result back on the main thread.
 */
public final class FilterRenderer {
    /**
     * One thread runs renders one after another, so callbacks arrive in request order. Being a
     * daemon, it does not keep the process alive.
     */
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "FilterRenderer");
        thread.setDaemon(true);
        return thread;
    });

    private FilterRenderer() {
    }

    /**
     * Applies the filter to src on the executor (the renderer's own thread when null) and calls
     * back on the handler (the main thread when null); a null src gives a null result.
     */
    public static void render(Context context, final Bitmap src, final GpuFilter filter, Executor executor,
                              Handler handler, final FilterRenderCallback callback) {
        // When no handler is given, a new main-thread handler is created on each call.
        final Handler target = handler != null ? handler : new Handler(Looper.getMainLooper());
        (executor != null ? executor : WORKER).execute(new Runnable() {
            @Override
            public void run() {
                // The filter runs on the worker thread, never on the caller's.
                final Bitmap result = src == null ? null : filter.apply(src);
                // The result is posted even when it is null.
                target.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFilterRendered(result);
                    }
                });
            }
        });
    }
}
