/*
 * The application class, created before any activity. onCreate chains a crash handler that saves
 * the stack trace to shared preferences before passing the crash on. It also counts started
 * activities so ForegroundState is marked background when the last one stops and foreground when
 * one starts again. The active flag and context field are plain holders set by callers.
 */
package com.quasarix.otoreport.library;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import app.BaseApplication;

import java.io.PrintWriter;
import java.io.StringWriter;

public class GlobalVariables extends BaseApplication {

    private Context context;
    private boolean active;
    private int activityCount = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        // Captured before replacing it, so whatever handler was installed earlier still runs after
        // the log is stored.
        Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            saveCrashLog(thread, throwable);
            if (previousHandler != null) previousHandler.uncaughtException(thread, throwable);
        });

        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
            @Override public void onActivityResumed(Activity activity) {}

            @Override
            public void onActivityStarted(Activity activity) {
                // The count rises on every start and falls on every stop. For example, A starts
                // (1), B starts (2), A stops (1), B stops (0).
                activityCount++;
                // A value of 1 means the first activity became visible after all were stopped. The
                // flags are switched only when ForegroundState still reports background.
                if (activityCount == 1 && ForegroundState.isBackground()) {
                    ForegroundState.setBackground(false);
                    ForegroundState.setForeground(true);
                }
            }

            @Override public void onActivityPaused(Activity activity) {}

            @Override
            public void onActivityStopped(Activity activity) {
                activityCount--;
                // Reaching zero means no started activity is left. Only the background flag is
                // changed here.
                if (activityCount == 0) {
                    ForegroundState.setBackground(true);
                }
            }

            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
            @Override public void onActivityDestroyed(Activity activity) {}
        });
    }

    private void saveCrashLog(Thread thread, Throwable throwable) {
        StringWriter sw = new StringWriter();
        throwable.printStackTrace(new PrintWriter(sw));
        // commit() writes synchronously, so the trace is stored before the process goes on to the
        // previous handler. Each crash overwrites the same "last_crash" entry.
        getSharedPreferences("crash_log", Context.MODE_PRIVATE)
                .edit()
                .putString("last_crash", sw.toString())
                .commit();
    }

    public boolean getActive() {
        return active;
    }

    public void setContext(Context _Context) {
        this.context = _Context;
    }

    /**
     * The Boolean is unboxed, so passing null throws NullPointerException.
     */
    public void setActive(Boolean state) {
        active = state;
    }
}
