/*
 * Sends form-encoded POST requests on a background thread and delivers the JSON reply or an error
 * text to a ResponseCallback on the main thread. The public senders resolve a Context, merge fixed
 * parameters with the caller's values, and hand off to startRequest. startRequest builds the
 * shared state for one request, which RequestTask passes back into runRequest. A lifecycle
 * observer and the progress dialog's cancel listener can cancel a request until its response code
 * arrives. Every outcome is posted through postOnMain, which dismisses the dialog and removes the
 * observer first.
 */
package com.quasarix.otoreport.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.quasarix.otoreport.R;
import com.quasarix.otoreport.library.ProgressDialogHelper;
import com.quasarix.otoreport.library.setting;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class Api {

    /**
     * Process-wide and shared by all requests. After one error is delivered, reportError drops
     * every later error until resetErrorReported clears the flag.
     */
    private static final AtomicBoolean errorReported = new AtomicBoolean(false);

    private static void performRequest(
            String urlToCall,
            Object lock,
            HttpURLConnection[] connHolder,
            AtomicBoolean cancelled,
            Runnable cancelOnce,
            Handler mainHandler,
            LifecycleOwner lifecycleOwner,
            DefaultLifecycleObserver[] lifecycleObserverHolder,
            ProgressDialogHelper progressDialogHelper,
            HashMap paramsToSend,
            AtomicBoolean finished,
            Context context,
            ResponseCallback callback
    ) {
        HttpURLConnection conn = null;
        try {
            URL url = new URL(urlToCall);
            conn = (HttpURLConnection) url.openConnection();

            // Publishing the connection under the lock lets a later cancel disconnect it. If
            // cancellation already happened, the method returns before any network I/O.
            synchronized (lock) {
                connHolder[0] = conn;
                if (cancelled.get()) {
                    cancelOnce.run();
                    // a cancelled request delivers nothing to the callback
                    postOnMain(mainHandler, lifecycleOwner, lifecycleObserverHolder[0], progressDialogHelper, () -> {
                    });
                    return;
                }
            }

            // 50000 ms is 50 seconds, applied to connecting and to each blocking read.
            conn.setReadTimeout(50000);
            conn.setConnectTimeout(50000);
            conn.setRequestMethod("POST");
            conn.setDoInput(true);
            conn.setDoOutput(true);

            OutputStream os = conn.getOutputStream();
            BufferedWriter writer = new BufferedWriter(
                    new OutputStreamWriter(os, StandardCharsets.UTF_8));
            // The body is the merged parameter map, URL-encoded, for example "K0101=abc&V1001=14".
            writer.write(encodeParams(paramsToSend));
            writer.flush();
            writer.close();
            os.close();

            // getResponseCode blocks until the status line is read.
            int responseCode = conn.getResponseCode();

            synchronized (lock) {
                // From this point runIfNotCancelled returns early and onDestroy skips the
                // disconnect, so the request is no longer cancellable.
                finished.set(true);
            }

            if (progressDialogHelper != null) {
                // hide runs first. The later postOnMain dismisses the dialog fully before the
                // callback runs.
                mainHandler.post(() -> progressDialogHelper.hide());
            }

            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream is = conn.getInputStream();
                BufferedReader br = new BufferedReader(
                        new InputStreamReader(is));

                StringBuilder result = new StringBuilder();
                String line;
                // readLine drops line breaks, so a multi-line body is joined into one string. The
                // reader uses the platform default charset.
                while ((line = br.readLine()) != null) {
                    result.append(line);
                }

                br.close();
                is.close();

                try {
                    // The body must be a JSON object. An empty body or a top-level array throws
                    // JSONException, whose message is reported as the error.
                    JSONObject obj = new JSONObject(result.toString());
                    postOnMain(mainHandler, lifecycleOwner, lifecycleObserverHolder[0], progressDialogHelper, () -> callback.onSuccess(obj));
                } catch (JSONException e) {
                    postOnMain(mainHandler, lifecycleOwner, lifecycleObserverHolder[0], progressDialogHelper, () -> reportError(context, callback, e.getMessage()));
                }

            } else {
                // A non-200 status is reported as text, for example "HTTP 500". The body is not
                // read.
                postOnMain(mainHandler, lifecycleOwner, lifecycleObserverHolder[0], progressDialogHelper, () -> reportError(context, callback, "HTTP " + responseCode));
            }

        } catch (IOException e) {
            boolean wasCancelled;

            synchronized (lock) {
                // A disconnect from a cancel makes blocking I/O throw. The exception counts as a
                // cancel only if finished was not yet set, so a failure while reading the body
                // after the status line is still reported.
                wasCancelled = cancelled.get() && !finished.get();
            }

            if (wasCancelled) {
                Log.d("exxx", "Request cancelled by user");
                // a cancelled request delivers nothing to the callback
                postOnMain(mainHandler, lifecycleOwner, lifecycleObserverHolder[0], progressDialogHelper, () -> {
                });
            } else {
                // IOException biasanya: tidak ada internet / DNS gagal / server down / timeout
                Log.e("exxx", "Request error", e);

                // The "nointernet" marker is turned into the localized message inside reportError.
                postOnMain(mainHandler, lifecycleOwner, lifecycleObserverHolder[0], progressDialogHelper, () -> {
                    // Jangan tampilkan e.getMessage()
                    reportError(context, callback, "nointernet");
                });
            }

        } catch (Exception e) {
            Log.e("exxx", "Unexpected error", e);
            // Covers failures that are not IOException. The reported text is the exception
            // message, which may be null.
            postOnMain(mainHandler, lifecycleOwner, lifecycleObserverHolder[0], progressDialogHelper, () -> reportError(context, callback, e.getMessage()));

        } finally {
            // Runs on every path, so the connection is disconnected once the request ends. It is a
            // no-op if a cancel already used up the one-shot disconnect.
            cancelOnce.run();
        }
    }

    /**
     * Runs on the main thread. The dialog is dismissed and the observer is removed before the
     * action, so a callback never sees the dialog still shown. Failures while removing the
     * observer are ignored so the action still runs.
     */
    private static void removeObserverAndRun(ProgressDialogHelper progressDialogHelper, LifecycleOwner lifecycleOwner, DefaultLifecycleObserver lifecycleObserver, Runnable action) {
        if (progressDialogHelper != null) {
            progressDialogHelper.dismiss();
        }

        try {
            // remove biar gak numpuk / bocor
            lifecycleOwner.getLifecycle().removeObserver(lifecycleObserver);
        } catch (Exception ignored) {
        }

        action.run();
    }

    private static void reportError(Context context, ResponseCallback callback, String err) {
        // compareAndSet lets only the first error through. For example, "HTTP 404" is delivered,
        // and a later "HTTP 500" is dropped until resetErrorReported runs. Successful responses do
        // not clear the flag.
        if (errorReported.compareAndSet(false, true)) {
            if ("nointernet".equals(err)) {
                callback.onError(context.getString(R.string.error_nointernet));
            } else {
                callback.onError(err);
            }
        }
    }

    public static void sendRequest(
            LifecycleOwner lifecycleOwner,
            int baseUrlType,
            HashMap values,
            ResponseCallback callback
    ){
        // Throws IllegalArgumentException for an owner that is neither a Context nor a Fragment.
        Context context = resolveContext(lifecycleOwner);
        setting _setting = new setting(context);
        String baseUrl = getBaseUrl(baseUrlType, _setting);
        HashMap paramsToSend = buildParams(values, _setting);
        startRequest(context, baseUrl, paramsToSend, lifecycleOwner, null, callback);
    }

    public static void sendRequestWithProgress(
            LifecycleOwner lifecycleOwner,
            int baseUrlType,
            HashMap values,
            int messageResId,
            ResponseCallback callback
    ) {
        Context context = resolveContext(lifecycleOwner);
        setting _setting = new setting(context);
        String baseUrl = getBaseUrl(baseUrlType, _setting);

        // The dialog is shown before the thread starts, and its cancel listener is wired inside
        // startRequest.
        ProgressDialogHelper progressDialogHelper = new ProgressDialogHelper(context, messageResId);
        progressDialogHelper.show();

        HashMap paramsToSend = buildParams(values, _setting);
        startRequest(context, baseUrl, paramsToSend, lifecycleOwner, progressDialogHelper, callback);
    }

    /**
     * Must be called to re-enable error delivery after an error has been reported.
     */
    public static void resetErrorReported() {
        errorReported.set(false);
    }

    // Entry point for the background request thread
    public static void runRequest(
            String urlToCall,
            Object lock,
            HttpURLConnection[] connHolder,
            AtomicBoolean cancelled,
            Runnable cancelOnce,
            Handler mainHandler,
            LifecycleOwner lifecycleOwner,
            DefaultLifecycleObserver[] lifecycleObserverHolder,
            ProgressDialogHelper progressDialogHelper,
            HashMap paramsToSend,
            AtomicBoolean finished,
            Context context,
            ResponseCallback callback
    ) {
        // A public wrapper that lets RequestTask reach the private performRequest. It runs on the
        // background request thread and blocks until the request ends.
        performRequest(urlToCall, lock, connHolder, cancelled, cancelOnce, mainHandler, lifecycleOwner,
                lifecycleObserverHolder, progressDialogHelper, paramsToSend, finished, context, callback);
    }

    private static String getBaseUrl(int type, setting setting) {
        // A type of 1 selects the configured base URL, and any other value uses the fixed one. The
        // chosen URL is posted to as-is, with no path appended.
        return (type == 1)
                ? setting.baseUrl
                : "https://android.backend.example/api/";
    }

    public static Context resolveContext(LifecycleOwner lifecycleOwner) {
        // Activities are both Context and LifecycleOwner. For a fragment, requireContext throws if
        // the fragment is not attached.
        if (lifecycleOwner instanceof Context) {
            return (Context) lifecycleOwner;
        }

        if (lifecycleOwner instanceof Fragment) {
            return ((Fragment) lifecycleOwner).requireContext();
        }

        throw new IllegalArgumentException("Unsupported LifecycleOwner");
    }

    private static HashMap buildParams(HashMap values, setting setting) {
        HashMap paramsToSend = new HashMap();

        // The fixed fields go in first, so caller values put afterwards override them. For
        // example, passing "V1001" replaces "14".
        paramsToSend.put("K0101", setting.appKey);
        paramsToSend.put("N0101", setting.appName);
        paramsToSend.put("N0111", setting.appLabel);
        paramsToSend.put("V1001", "14");
        paramsToSend.put("V1002", "22");
        paramsToSend.put("V1003", "1");
        paramsToSend.put("V1004", "22");

        // A null values map sends only the fixed fields.
        if (values != null) {
            paramsToSend.putAll(values);
        }

        return paramsToSend;
    }

    private static void startRequest(
            Context context,
            String baseUrl,
            HashMap paramsToSend,
            LifecycleOwner lifecycleOwner,
            ProgressDialogHelper progressDialogHelper,
            ResponseCallback callback
    ) {
        // Bound to the main looper, so every posted callback runs on the UI thread.
        Handler mainHandler = new Handler(Looper.getMainLooper());

        AtomicBoolean finished = new AtomicBoolean(false);
        AtomicBoolean cancelled = new AtomicBoolean(false);
        // This flag is separate from cancelled. It only limits the disconnect to one run, whether
        // that run comes from a cancel or from the finally block.
        AtomicBoolean cancelledOnce = new AtomicBoolean(false);

        // One-element arrays let the lambdas, the observer and the worker thread share references
        // that are set later, because captured locals must be effectively final.
        HttpURLConnection[] connHolder = new HttpURLConnection[1];
        Object lock = new Object();

        Runnable cancelOnce = () -> disconnectOnce(cancelledOnce, connHolder);

        DefaultLifecycleObserver[] lifecycleObserverHolder = new DefaultLifecycleObserver[1];
        lifecycleObserverHolder[0] = new DefaultLifecycleObserver() {
            @Override
            public void onDestroy(LifecycleOwner owner) {
                synchronized (lock) {
                    // The check runs under the same lock as finished.set in performRequest, so a
                    // destroy that arrives after the status line does not disconnect.
                    if (!finished.get()) {
                        cancelled.set(true);
                        cancelOnce.run();
                    }
                }
                if (progressDialogHelper != null) progressDialogHelper.dismiss();
                // The observer removes itself here, and removeObserverAndRun removes it again when
                // the result is posted. Either path leaves it unregistered.
                owner.getLifecycle().removeObserver(lifecycleObserverHolder[0]);
            }
        };
        lifecycleOwner.getLifecycle().addObserver(lifecycleObserverHolder[0]);

        if (progressDialogHelper != null) {
            // Cancelling the dialog marks the request cancelled and disconnects it, unless the
            // response code has already arrived.
            progressDialogHelper.setOnCancelListener(() -> runIfNotCancelled(lock, finished, cancelled, cancelOnce));
        }

        // Each request gets its own thread, which runs RequestTask and then ends.
        new Thread(new RequestTask(
                baseUrl,
                lock,
                connHolder,
                cancelled,
                cancelOnce,
                mainHandler,
                lifecycleOwner,
                lifecycleObserverHolder,
                progressDialogHelper,
                paramsToSend,
                finished,
                context,
                callback
        )).start();
    }

    private static void postOnMain(
            Handler mainHandler,
            LifecycleOwner lifecycleOwner,
            DefaultLifecycleObserver lifecycleObserver,
            ProgressDialogHelper progressDialogHelper,
            Runnable action
    ) {
        // Everything is deferred to the main thread, so UI work and callbacks never run on the
        // request thread.
        mainHandler.post(() -> removeObserverAndRun(
                progressDialogHelper,
                lifecycleOwner,
                lifecycleObserver,
                action
        ));
    }

    private static void runIfNotCancelled(
            Object lock,
            AtomicBoolean finished,
            AtomicBoolean cancelled,
            Runnable onCancel
    ) {
        // Holding the lock makes the finished check and the cancel atomic with respect to
        // finished.set in performRequest.
        synchronized (lock) {
            if (finished.get()) return;
            cancelled.set(true);
            onCancel.run();
        }
    }

    private static void disconnectOnce(
            AtomicBoolean cancelledOnce,
            HttpURLConnection[] connHolder
    ) {
        // Only the first caller passes, so at most one disconnect happens. If the connection was
        // not published yet, nothing is disconnected and later calls do nothing.
        if (!cancelledOnce.compareAndSet(false, true)) return;

        HttpURLConnection conn = connHolder[0];
        if (conn != null) {
            conn.disconnect();
        }
    }

    private static String encodeParams(HashMap<String, String> params)
            throws UnsupportedEncodingException {

        StringBuilder result = new StringBuilder();
        boolean first = true;

        // Pairs follow HashMap iteration order, which is unspecified. For example, {a=1, b=null}
        // becomes "a=1&b=" or "b=&a=1".
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (first) first = false;
            else result.append("&");

            String key = entry.getKey();
            String value = entry.getValue() == null ? "" : entry.getValue();

            // URLEncoder encodes a space as "+" and "&" as "%26", so values cannot break the pair
            // separators.
            result.append(URLEncoder.encode(key, "UTF-8"));
            result.append("=");
            result.append(URLEncoder.encode(value, "UTF-8"));
        }
        return result.toString();
    }

}
