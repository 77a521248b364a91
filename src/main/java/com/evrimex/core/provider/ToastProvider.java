/*
 * Shows toast messages through one process-wide instance, posting each toast to the main looper so
 * callers on any thread can use it.
 */
package com.evrimex.core.provider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastProvider {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static class SingleTon {
        private static final ToastProvider instance = new ToastProvider();
    }

    public static ToastProvider provider() {
        return SingleTon.instance;
    }

    public void showLong(Context context, String msg) {
        // Posting defers the toast to the main thread; the context and message are held by the
        // lambda until it runs.
        mainHandler.post(() -> Toast.makeText(context, msg, Toast.LENGTH_LONG).show());
    }

    public void showShort(Context context, String msg) {
        mainHandler.post(() -> Toast.makeText(context, msg, Toast.LENGTH_SHORT).show());
    }
}
