/*
 * Entry point for alert notifications: it reads the alert fields from the launching Intent, hands
 * them to the app, then finishes at once so it never stays on screen. When nothing is subscribed
 * to NotificationPayload, the extras are forwarded to MainActivity. Otherwise they are posted on
 * EventBus, which delivers them on the main thread.
 */
package com.quasarix.otoreport.notifikasi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.quasarix.otoreport.MainActivity;

public class  NotificationReceiverActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        String act = intent.getStringExtra("act");
        String title = intent.getStringExtra("title");
        String message = intent.getStringExtra("message");
        String idTrx = intent.getStringExtra("idtrx");
        String gbc = intent.getStringExtra("gbc");
        String lbc = intent.getStringExtra("lbc");
        String trgbc = intent.getStringExtra("trgbc");
        String tb1 = intent.getStringExtra("tb1");
        String tb2 = intent.getStringExtra("tb2");

        // Any other act, including null, skips both paths and only finishes.
        if ("alert".equals(act)) {

            // Cek apakah ada subscriber yang aktif
            if (!EventBus.hasSubscribers(NotificationPayload.class)) {
                Intent launchIntent =
                        new Intent(this, MainActivity.class);
                // All original extras are copied, so MainActivity receives the same act, title,
                // message and other keys.
                launchIntent.putExtras(intent);
                launchIntent.setFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_CLEAR_TOP);

                startActivity(launchIntent);
            } else {
                EventBus.post(new NotificationPayload(
                        act,
                        title,
                        message,
                        idTrx,
                        gbc,
                        lbc,
                        trgbc,
                        tb1,
                        tb2
                ));
            }
        }
        finish();
    }
}
