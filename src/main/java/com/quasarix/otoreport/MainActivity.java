package com.quasarix.otoreport;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.ui.NotificationChannels;
import app.ui.UserViewModel;
import base.BaseActivity;

import com.quasarix.otoreport.notifikasi.NotificationHelper;
import com.quasarix.otoreport.notifikasi.NotificationPayload;

public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra("keluar", false)) {
            finish();
            return;
        }
        if (getIntent().getBooleanExtra("logout", false)) {
            // keluar akun: hapus member yang login dari database lokal
            new ViewModelProvider(this).get(UserViewModel.class).logout();
        }
        setContentView(R.layout.activity_main);
        createAlertChannel();
        showForwardedAlert(getIntent());
    }

    // Kanal notifikasi sistem untuk alert push (Android 8+)
    private void createAlertChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(NotificationManager.class).createNotificationChannel(
                    NotificationChannels.createChannel(getString(R.string.default_notification_channel_id),
                            getString(R.string.notif_channel_name), NotificationManager.IMPORTANCE_HIGH));
        }
    }

    // Alert yang diteruskan NotificationReceiverActivity saat tidak ada layar yang berlangganan
    private void showForwardedAlert(Intent intent) {
        if ("alert".equals(intent.getStringExtra("act"))) {
            NotificationHelper.show(this, new NotificationPayload(
                    intent.getStringExtra("act"),
                    intent.getStringExtra("title"),
                    intent.getStringExtra("message"),
                    intent.getStringExtra("idtrx"),
                    intent.getStringExtra("gbc"),
                    intent.getStringExtra("lbc"),
                    intent.getStringExtra("trgbc"),
                    intent.getStringExtra("tb1"),
                    intent.getStringExtra("tb2")));
        }
    }
}
