/*
 * Turns a pushed NotificationPayload into an in-app dialog on the given activity. show first
 * clears the system notification with id 0. It then shows nothing if the activity is IsiPulsaGo2,
 * the pesanalertaktif preference is off, or act is not "alert". Otherwise it picks one of three
 * DialogHelper dialogs: a success confirmation that can open the transaction receipt, an image
 * detail dialog when gbc is set, or a plain OK dialog.
 */
package com.quasarix.otoreport.notifikasi;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.quasarix.otoreport.IsiPulsaGo2;
import com.quasarix.otoreport.R;
import com.quasarix.otoreport.StrukTransaksi;
import com.quasarix.otoreport.library.DialogHelper;

public abstract class NotificationHelper {

    // ==========================
    // FUNGSI UTAMA
    // ==========================
    public static void show(Activity activity,
                            NotificationPayload payload) {

        // ===== Hapus notifikasi sistem dengan id 0 =====
        NotificationManager manager =
                (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);

        // getSystemService may return null, so the cancel is guarded; the cancel runs even when no
        // dialog is shown afterwards.
        if (manager != null) {
            manager.cancel(0);
        }

        // ===== Jika sedang di IsiPulsa → abaikan =====
        boolean ignore = activity instanceof IsiPulsaGo2;

        // ===== Baca setting pesan alert =====
        SharedPreferences setting = PreferenceManager.getDefaultSharedPreferences(activity);
        // A missing preference counts as enabled, so alerts show until the user turns them off.
        boolean isAktif = setting.getBoolean("pesanalertaktif", true);

        // 1 marks a success message, matched case-insensitively on sukses, berhasil or success;
        // e.g. "Transaksi BERHASIL" gives 1, while a null message gives 0.
        int statusalert = 0;
        if (payload.message != null &&
                (payload.message.toLowerCase().contains("sukses") ||
                        payload.message.toLowerCase().contains("berhasil") ||
                        payload.message.toLowerCase().contains("success"))) {
            statusalert = 1;
        } else {
            statusalert = 0;
        }

        if (isAktif && !ignore) {

            if (payload.act != null && "alert".equals(payload.act)) {

                // Title and message are required for every dialog kind; if either is null, the
                // alert is dropped silently.
                if (payload.title == null || payload.message == null) return;

                // The receipt button only appears for a real transaction: idTrx must pass
                // DialogHelper.isNumeric, must not be "0", and the message must read as a success.
                if (DialogHelper.isNumeric(payload.idTrx)
                        &&  !"0".equals(payload.idTrx)
                        && statusalert != 0 ) {
                    // ===== Alert transaksi sukses dengan tombol OK / Detail Transaksi =====
                    DialogHelper.showConfirmation(
                            activity,
                            payload.title,
                            payload.message,
                            activity.getString(R.string.btnok),
                            NotificationHelper::onConfirm,
                            activity.getString(R.string.detailtransaksi),
                            () -> openTransactionDetail(activity, payload)
                    );

                } else if (payload.gbc != null && !payload.gbc.isEmpty()) {

                    // ===== Detail dialog dengan gambar dan teks =====
                    String gbc = payload.gbc;
                    String lbc = (payload.lbc != null) ? payload.lbc : "";
                    // Optional fields are replaced with empty strings so DialogHelper gets no
                    // nulls; trgbc alone falls back to "2".
                    String trgbc = (payload.trgbc != null) ? payload.trgbc : "2"; // default "2"
                    String tb1 = (payload.tb1 != null) ? payload.tb1 : "";
                    String tb2 = (payload.tb2 != null) ? payload.tb2 : "";

                    DialogHelper.showDetailDialog(
                            activity,
                            payload.title,
                            payload.message,
                            gbc,
                            trgbc,
                            lbc,
                            tb1,
                            tb2
                    );

                } else {

                    // ===== Alert dasar / informasi =====
                    DialogHelper.showDialog(
                            activity,
                            payload.title,
                            payload.message,
                            activity.getString(R.string.btnok),
                            NotificationHelper::onDismiss,
                            true
                    );
                }
            }
        }
    }

    // ==========================
    // HANDLER ACTION
    // ==========================
    private static void onConfirm() {
        // Tidak ada aksi
    }

    private static void onDismiss() {
        // Tidak ada aksi
    }

    /**
     * Opens the StrukTransaksi screen, passing idTrx under the key kodedata.
     */
    private static void openTransactionDetail(Activity activity,
                                              NotificationPayload payload) {
        // Aksi Lihat Detail Transaksi
        Intent intent = new Intent(
                activity,
                StrukTransaksi.class);
        intent.putExtra("kodedata", payload.idTrx);
        activity.startActivity(intent);
    }
}
