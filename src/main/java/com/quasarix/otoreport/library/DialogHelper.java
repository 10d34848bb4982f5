package com.quasarix.otoreport.library;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.InputType;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import com.quasarix.otoreport.WebViewActivity;

import app.ui.ImageSliderAdapter;

import org.json.JSONArray;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/**
 * Dialog bersama aplikasi: pesan satu tombol, konfirmasi dua tombol, dialog detail (notifikasi),
 * kunci sidik jari dan kunci kata sandi (pref "setpassword"), serta format angka dan cek data JSON.
 */
public class DialogHelper {

    // ===== Cek data "0101": array JSON yang tidak kosong =====
    public boolean isValid(String data) {
        if (data == null || data.trim().isEmpty()) return false;
        try {
            return new JSONArray(data).length() > 0;
        } catch (Exception e) {
            return false;
        }
    }

    // ===== Daftar level "|a|b|" =====
    public static boolean contains(String list, String needle) {
        return list != null && needle != null && list.contains(needle);
    }

    public static boolean isNumeric(String s) {
        return s != null && s.matches("-?\\d+");
    }

    // ===== Format angka: 12500 -> 12.500 =====
    public static String formatNumber(String angka) {
        if (angka == null) return "";
        String clean = angka.trim();
        if (!isNumeric(clean)) return angka;
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setGroupingSeparator('.');
        return new DecimalFormat("#,##0", symbols).format(Long.parseLong(clean));
    }

    public static String formatCurrency(String angka) { return formatNumber(angka); }

    public static int getScreenWidth(Activity activity) {
        return ImageSliderAdapter.getScreenWidth(activity);
    }

    // ===== Dialog satu tombol =====
    public static void showDialog(Activity activity, String title, String message, String button,
                                  Runnable onButton, boolean cancelable) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(button, (dialog, which) -> {
                    dialog.dismiss();
                    if (onButton != null) onButton.run();
                })
                .show();
    }

    public static void showAlert(Activity a, String t, String m, String b, Runnable r, boolean c) { showDialog(a, t, m, b, r, c); }

    // ===== Konfirmasi dua tombol =====
    public static void showConfirmation(Activity activity, String title, String message,
                                        String okLabel, Runnable onOk, String cancelLabel, Runnable onCancel) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(okLabel, (dialog, which) -> {
                    dialog.dismiss();
                    if (onOk != null) onOk.run();
                })
                .setNegativeButton(cancelLabel, (dialog, which) -> {
                    dialog.dismiss();
                    if (onCancel != null) onCancel.run();
                })
                .show();
    }

    // ===== Dialog detail (gambar + teks + tautan) =====
    // jenis target seperti banner: "2" browser, "3" WebViewActivity, lainnya tanpa aksi
    public static void showDetailDialog(Activity activity, String title, String message, String gambar,
                                        String jenis, String link, String tombol1, String tombol2) {
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        content.setPadding(pad, pad, pad, 0);
        ImageView image = new ImageView(activity);
        image.setAdjustViewBounds(true);
        content.addView(image);
        ImageLoader.loadImage(image, gambar, 0, 0);
        TextView text = new TextView(activity);
        text.setText(message);
        content.addView(text);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(content)
                .setPositiveButton(tombol1.isEmpty() ? activity.getString(android.R.string.ok) : tombol1, (dialog, which) -> {
                    dialog.dismiss();
                    if (link.isEmpty()) return;
                    if ("2".equals(jenis)) {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(link));
                        activity.startActivity(i);
                    } else if ("3".equals(jenis)) {
                        Intent i = new Intent(activity, WebViewActivity.class);
                        i.putExtra("target", link);
                        activity.startActivity(i);
                    }
                });
        if (!tombol2.isEmpty()) {
            builder.setNegativeButton(tombol2, (dialog, which) -> dialog.dismiss());
        }
        builder.show();
    }

    // ===== Kunci sidik jari =====
    public static void authenticate(FragmentActivity activity, Runnable onSuccess, Runnable onFail) {
        BiometricPrompt prompt = new BiometricPrompt(activity, ContextCompat.getMainExecutor(activity),
                new BiometricPrompt.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                        if (onSuccess != null) onSuccess.run();
                    }

                    @Override
                    public void onAuthenticationError(int errorCode, CharSequence errString) {
                        if (onFail != null) onFail.run();
                    }
                });
        BiometricPrompt.PromptInfo info = new BiometricPrompt.PromptInfo.Builder()
                .setTitle("Verifikasi sidik jari")
                .setNegativeButtonText("Batal")
                .build();
        prompt.authenticate(info);
    }

    // ===== Kunci kata sandi: benar = tutup, salah = onRetry, batal = onExit =====
    public static void showPasswordLock(Activity activity, Runnable onRetry, Runnable onExit) {
        EditText input = new EditText(activity);
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        input.setHint("Password");
        new AlertDialog.Builder(activity)
                .setTitle("App Lock")
                .setView(input)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
                    String stored = prefs.getString("setpassword", null);
                    dialog.dismiss();
                    if (stored == null || stored.isEmpty() || !stored.equals(input.getText().toString())) {
                        if (onRetry != null) onRetry.run();
                    }
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                    dialog.dismiss();
                    if (onExit != null) onExit.run();
                })
                .show();
    }
}
