package com.quasarix.otoreport.library;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

/** Mencatat kejadian (mis. "transaksi") secara lokal: jumlah per kejadian di SharedPreferences + log. */
public class TransactionTracker {

    public static void track(Context context, String event, Bundle params) {
        SharedPreferences prefs = context.getSharedPreferences("tracker", Context.MODE_PRIVATE);
        int count = prefs.getInt(event, 0) + 1;
        prefs.edit().putInt(event, count).putLong(event + "_waktu", System.currentTimeMillis()).apply();
        Log.i("TransactionTracker", event + " #" + count + (params != null ? " " + params : ""));
    }
}
