/*
 * Callback that EventBus invokes on the main thread with each event posted for its registered
 * type.
 */
package com.quasarix.otoreport.notifikasi;

public interface EventSubscriber {
    void onEvent(Object event);
}
