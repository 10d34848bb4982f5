package com.quasarix.otoreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.preference.PreferenceManager;

import com.quasarix.otoreport.notifikasi.EventBus;
import com.quasarix.otoreport.notifikasi.NotificationPayload;
import com.quasarix.otoreport.notifikasi.NotificationReceiverActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NotificationAlertTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = app.getSystemService(NotificationManager.class);

    // Robolectric keeps statics between tests, and earlier tests' activities are never destroyed
    @Before
    public void forgetSubscribersOfEarlierTests() {
        ((Map<?, ?>) ReflectionHelpers.getStaticField(EventBus.class, "subscribers")).clear();
    }

    private static NotificationPayload alert(String message, String idTrx) {
        return new NotificationPayload("alert", "Transaksi", message, idTrx, null, null, null, null, null);
    }

    // The push service's part (none runs here): a system notification (id 0) whose tap opens the receiver.
    private void postSystemNotification(String message, String idTrx) {
        Intent tap = new Intent(app, NotificationReceiverActivity.class)
                .putExtra("act", "alert").putExtra("title", "Transaksi")
                .putExtra("message", message).putExtra("idtrx", idTrx);
        Notification n = new Notification.Builder(app, app.getString(R.string.default_notification_channel_id))
                .setContentTitle("Transaksi").setContentText(message)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentIntent(PendingIntent.getActivity(app, 0, tap, PendingIntent.FLAG_IMMUTABLE)).build();
        manager.notify(0, n);
    }

    @Test
    public void payloadPostedWhileAScreenIsOpenShowsItsDialogAndClearsTheSystemNotification() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        postSystemNotification("Saldo masuk Rp 10.000", "0");
        assertTrue(EventBus.hasSubscribers(NotificationPayload.class));

        EventBus.post(alert("Saldo masuk Rp 10.000", "0"));
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Saldo masuk Rp 10.000", shadowOf(dialog).getMessage().toString());
        assertEquals(0, shadowOf(manager).getActiveNotifications().length);

        main.destroy();
        assertFalse(EventBus.hasSubscribers(NotificationPayload.class));
    }

    @Test
    public void withNoSubscriberTheNotificationTapOpensMainWhoseDetailOpensTheReceipt() {
        assertFalse(EventBus.hasSubscribers(NotificationPayload.class));
        Robolectric.buildActivity(MainActivity.class).setup().destroy();  // the app's channel exists
        postSystemNotification("Transaksi pulsa sukses", "12345");

        // tap
        PendingIntent tap = shadowOf(manager).getNotification(0).contentIntent;
        Intent receiverIntent = shadowOf(tap).getSavedIntent();
        NotificationReceiverActivity receiver =
                Robolectric.buildActivity(NotificationReceiverActivity.class, receiverIntent).create().get();
        assertTrue(receiver.isFinishing());
        Intent forwarded = shadowOf(receiver).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), forwarded.getComponent().getClassName());

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, forwarded).setup();
        MainActivity main = controller.get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Transaksi pulsa sukses", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();  // detail transaksi
        shadowOf(Looper.getMainLooper()).idle();
        Intent receipt = shadowOf(main).getNextStartedActivity();
        assertEquals(StrukTransaksi.class.getName(), receipt.getComponent().getClassName());
        assertEquals("12345", receipt.getStringExtra("kodedata"));
        controller.destroy();
    }

    @Test
    public void alertsSwitchedOffInSettings2ShowNoDialog() {
        ActivityController<Settings2Activity> settings = Robolectric.buildActivity(Settings2Activity.class).setup();
        assertTrue(EventBus.hasSubscribers(NotificationPayload.class));
        settings.get().findViewById(R.id.pesanalert_cb).performClick();
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("pesanalertaktif", true));

        EventBus.post(alert("Saldo masuk", "0"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        settings.destroy();
    }
}
