/*
 * A Runnable that carries one request's state from Api.startRequest to a new thread and passes it
 * unchanged to Api.runRequest. The fields are the same objects startRequest keeps, so the lock,
 * the flags and the one-slot holders are shared by this thread, the lifecycle observer and the
 * dialog's cancel listener. Changes made by either side are seen by the other.
 */
package com.quasarix.otoreport.network;

import android.content.Context;
import android.os.Handler;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.quasarix.otoreport.library.ProgressDialogHelper;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class RequestTask implements Runnable {
    public final String url;
    public final Object lock;
    /**
     * A one-slot holder. The worker stores the opened connection here so a cancel can disconnect
     * it.
     */
    public final HttpURLConnection[] connections;
    public final AtomicBoolean cancelled;
    /**
     * The one-shot disconnect used both by cancels and by the request's final cleanup.
     */
    public final Runnable cancelAction;
    public final Handler handler;
    public final LifecycleOwner owner;
    /**
     * A one-slot holder for the lifecycle observer, which postOnMain removes once a result is
     * posted.
     */
    public final DefaultLifecycleObserver[] lifecycleObservers;
    public final ProgressDialogHelper progressHelper;
    public final HashMap params;
    /**
     * Set once the response code arrives. After that, cancels are ignored.
     */
    public final AtomicBoolean finished;
    public final Context context;
    public final ResponseCallback callback;

    public RequestTask(
            String url,
            Object lock,
            HttpURLConnection[] connections,
            AtomicBoolean cancelled,
            Runnable cancelAction,
            Handler handler,
            LifecycleOwner owner,
            DefaultLifecycleObserver[] lifecycleObservers,
            ProgressDialogHelper progressHelper,
            HashMap params,
            AtomicBoolean finished,
            Context context,
            ResponseCallback callback
    ) {
        this.url = url;
        this.lock = lock;
        this.connections = connections;
        this.cancelled = cancelled;
        this.cancelAction = cancelAction;
        this.handler = handler;
        this.owner = owner;
        this.lifecycleObservers = lifecycleObservers;
        this.progressHelper = progressHelper;
        this.params = params;
        this.finished = finished;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Runs on the thread started by startRequest and blocks for the whole network exchange.
        Api.runRequest(
                url,
                lock,
                connections,
                cancelled,
                cancelAction,
                handler,
                owner,
                lifecycleObservers,
                progressHelper,
                params,
                finished,
                context,
                callback
        );
    }
}
