package com.quasarix.otoreport.notifikasi;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class EventBus {

    /**
     * Keys are exact event classes and values are CopyOnWriteArrayLists of EventSubscriber. Lists
     * are never removed, so a type stays in the map with an empty list after its last subscriber
     * unregisters.
     */
    private static final ConcurrentHashMap subscribers =
            new ConcurrentHashMap();


    /**
     * Bound to the main looper, so onEvent always runs on the main thread, whatever thread called
     * post.
     */
    private static final Handler mainHandler =
            new Handler(Looper.getMainLooper());

    // ======================
    // CEK ADA SUBSCRIBER ATAU TIDAK
    // ======================
    public static boolean hasSubscribers(Class eventType) {

        CopyOnWriteArrayList list =
                (CopyOnWriteArrayList) subscribers.get(eventType);

        // An empty list counts as no subscribers, because unregister leaves the list in the map.
        return list != null && !list.isEmpty();
    }
    // ======================
    // KIRIM EVENT KE SEMUA SUBSCRIBER (AMAN MAIN THREAD)
    // ======================
    private static void deliverEvent(EventSubscriber subscriber, Object event) {
        subscriber.onEvent(event);
    }
    public static void post(Object event) {

        // Lookup uses the exact runtime class, so subscribers registered for a superclass or
        // interface get nothing. A null event throws here.
        CopyOnWriteArrayList list =
                (CopyOnWriteArrayList) subscribers.get(event.getClass());

        if (list == null) return;

        for (EventSubscriber subscriber : (CopyOnWriteArrayList<EventSubscriber>) list) {
            // Each delivery is queued on its own. A subscriber removed after post but before the
            // queued run still receives the event.
            mainHandler.post(() -> deliverEvent(subscriber, event));
        }
    }

    // ======================
    // REGISTER
    // ======================
    public static void register(
            Activity activity,
            Class eventType,
            EventSubscriber subscriber) {

        // Konteinar aman thread
        CopyOnWriteArrayList list =
                (CopyOnWriteArrayList) subscribers.get(eventType);

        // --- Langkah 1: Pastikan Listnya Ada ---
        // Jika ini adalah pemanggilan pertama untuk tipe event ini,
        // buat List baru dan masukkan ke Map.
        if (list == null) {
            // Buat instance CopyOnWriteArrayList baru
            list = new CopyOnWriteArrayList<>();

            // Gunakan putIfAbsent untuk keamanan Thread (Race Condition Prevention)
            CopyOnWriteArrayList existingList = (CopyOnWriteArrayList) subscribers
                    .putIfAbsent(eventType, list);

            // Jika Thread lain sudah membuat Listnya, gunakan List mereka
            if (existingList != null) {
                // putIfAbsent makes two threads registering the same type for the first time share
                // one list, so neither subscriber is lost.
                list = existingList;
            }
        }
        // Registering the same subscriber twice delivers every event twice. Each unregister call
        // removes only one copy.
        list.add(subscriber);

        // Auto unregister saat destroy
        if (activity instanceof LifecycleOwner) {

            ((LifecycleOwner) activity).getLifecycle()
                    .addObserver(new DefaultLifecycleObserver() {
                        @Override
                        public void onDestroy(LifecycleOwner owner) {
                            // Removal happens only when the activity is a LifecycleOwner.
                            // Otherwise the caller must call unregister itself.
                            unregister(eventType, subscriber);
                        }
                    });
        }
    }

    // ======================
    // UNREGISTER
    // ======================
    public static void unregister(Class eventType,
                                  EventSubscriber subscriber) {

        CopyOnWriteArrayList list =
                (CopyOnWriteArrayList) subscribers.get(eventType);

        if (list != null) {
            list.remove(subscriber);
        }
    }
}
