package com.quasarix.otoreport.library;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

/** Menjalankan tugas di thread latar, lalu memanggil callback dengan hasilnya di main thread. */
public class AsyncCallRunner {

    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public <T> void execute(Callable<T> task, Consumer<T> callback) {
        executor.execute(() -> {
            try {
                T result = task.call();
                mainHandler.post(() -> callback.accept(result));
            } catch (Exception e) {
                Log.e("AsyncCallRunner", "Gagal menjalankan tugas", e);
            }
        });
    }
}
