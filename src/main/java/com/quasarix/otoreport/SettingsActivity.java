package com.quasarix.otoreport;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.r_2;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreferenceCompat;

import base.BaseActivity;

import app.ui.UserViewModel;

import com.quasarix.otoreport.library.BiometricAvailability;
import com.quasarix.otoreport.library.DetectableCancelEditTextPreference;
import com.quasarix.otoreport.library.PaymentMethodItem;
import com.quasarix.otoreport.library.PreferenceEditDialog;

import java.io.PrintWriter;
import java.io.StringWriter;

public class SettingsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // Android 15+ window setup
            if (Build.VERSION.SDK_INT >= 35) {
                r_2.a(this);
            }

            super.onCreate(savedInstanceState);
            setContentView(R.layout.settings_activity);

            Window window = getWindow();

            Toolbar toolbar = findViewById(R.id.toolbar);
            J0(toolbar);
            toolbar.setNavigationIcon(R.drawable.ic_baseline_arrow_back_24);
            toolbar.setNavigationOnClickListener(v -> {
                openMainActivity(v);
            });

            if (savedInstanceState == null) {
                o0()
                        .o()
                        .b(R.id.settings, new SettingsFragment())
                        .h();
            }

            // Edge-to-edge: pad root content so toolbar and content stay visible
            if (Build.VERSION.SDK_INT >= 35) {
                LinearLayout rootLayout = findViewById(R.id.master_container_l);
                if (rootLayout != null) {
                    WindowCompat.b(window, false);
                    ViewCompat.x0(rootLayout, (v, insets) -> {
                        Insets systemBars = insets.f(
                            WindowInsetsCompat.Type.e()
                            | WindowInsetsCompat.Type.a());

                        int orientation = getResources().getConfiguration().orientation;
                        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            int horizontal = Math.max(systemBars.a, systemBars.c);
                            v.setPadding(horizontal, 0, horizontal, 0);
                            toolbar.setPadding(horizontal, 0, horizontal, 0);
                        } else {
                            v.setPadding(0, 0, 0, systemBars.d);
                            toolbar.setPadding(0, 0, 0, 0);
                        }
                        return WindowInsetsCompat.b;
                    });
                }
            }

        } catch (Exception e) {
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw));
            getSharedPreferences("crash_log", 0).edit().putString("last_crash", sw.toString()).apply();

            new Handler(Looper.getMainLooper()).post(() -> {
                showErrorDialog(sw);
            });
        }
    }

    private void openMainActivity(View v) {
        Intent mainActivityIntent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(mainActivityIntent);
    }

    private void showErrorDialog(StringWriter sw) {
        try {
            TextView tv = new TextView(this);
            tv.setText(sw.toString());
            tv.setTextIsSelectable(true);
            tv.setPadding(32, 32, 32, 32);
            ScrollView sv = new ScrollView(this);
            sv.addView(tv);
            new AlertDialog.Builder(this)
                    .setTitle("Error")
                    .setView(sv)
                    .setPositiveButton(getString(R.string.closekcs), (d, which) -> {
                        d.dismiss();
                        finish();
                    })
                    .setNeutralButton(getString(R.string.copytoclipboard), (d, which) -> {
                        android.content.ClipboardManager cm = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        cm.setPrimaryClip(android.content.ClipData.newPlainText("error", sw.toString()));
                        Toast.makeText(this, getString(R.string.successcopytoclipboard), Toast.LENGTH_SHORT).show();
                    })
                    .setCancelable(false)
                    .show();
        } catch (Exception e) {
            android.util.Log.e("exxxx" , e.toString());
        }
    }

    public static class SettingsFragment extends PreferenceFragmentCompat {

        private boolean profileLoaded = false;

        @Override
        public void a2(Bundle savedInstanceState, String rootKey) {
            try {
                i2(R.xml.root_preferences, rootKey);

                DetectableCancelEditTextPreference passwordPref = a("setpassword");
                if (passwordPref != null) {
                    passwordPref.Q0(this::tintPasswordField);
                }

                SwitchPreferenceCompat fingerprintPref = a("gunakanfingerprint");
                SwitchPreferenceCompat applockPref = a("gunakanapplock");
                SwitchPreferenceCompat homelockPref = a("gunakanhomelock");

            /* homelock follows fingerprint:
               - fingerprint ON with usable biometrics -> homelock enabled
               - fingerprint unusable or switched OFF  -> homelock disabled */
                if (fingerprintPref != null) {
                    fingerprintPref.v0((preference, newValue) -> {
                        boolean on = (boolean) newValue;

                        if (on) {
                            // Turning fingerprint ON — check biometric hardware first
                            switch (BiometricAvailability.check(z1())) {
                                case AVAILABLE:
                                    if (homelockPref != null) {
                                        homelockPref.C0(true);
                                    }
                                    break;
                                case NONE_ENROLLED:
                                    // Revert after a short delay, then show guided dialog
                                    new Handler(Looper.getMainLooper()).postDelayed(
                                            () -> uncheckSwitch(fingerprintPref), 500);
                                    showBiometricUnavailableDialog();
                                    if (homelockPref != null) {
                                        homelockPref.C0(false);
                                    }
                                    break;
                                case NO_HARDWARE:
                                case HARDWARE_UNAVAILABLE:
                                    new Handler(Looper.getMainLooper()).postDelayed(
                                            () -> uncheckSwitchOnError(fingerprintPref), 500);
                                    Toast.makeText(z1(), R.string.toast_fingerprint_unavailable, Toast.LENGTH_SHORT).show();
                                    if (homelockPref != null) {
                                        homelockPref.C0(false);
                                    }
                                    break;
                                default:
                                    break;
                            }

                        } else if (homelockPref != null) {
                            homelockPref.C0(false);
                        }

                        return true; // allow the change
                    });
                }


                // Password field is enabled only while app lock is on
                if (applockPref != null) {
                    if (applockPref.I0() == true) {
                        if (passwordPref != null) {
                            passwordPref.C0(true);
                        }
                    } else {
                        if (passwordPref != null) {
                            passwordPref.C0(false);
                        }
                    }
                    applockPref.v0((preference, newValue) ->
                            onAppLockToggled(applockPref, passwordPref, homelockPref, preference, newValue));
                }

                if (homelockPref != null && fingerprintPref != null && applockPref != null) {
                    homelockPref.C0(fingerprintPref.I0() || applockPref.I0());
                }

                if (o() != null) {
                    SharedPreferences prefs = PreferenceManager.b(o());
                    String notif_imei = prefs.getString("imei", "");
                    {
                        String notif_hpno = prefs.getString("model", "");

                        Preference sharedPref_hpno = (PreferenceScreen) a("model");
                        if (sharedPref_hpno != null) {
                            sharedPref_hpno.y0(notif_hpno);
                        }

                        Preference sharedPref_imei = (PreferenceScreen) a("imei");
                        if (sharedPref_imei != null) {
                            sharedPref_imei.y0(notif_imei);
                        }

                        final PreferenceScreen idmember_S = (PreferenceScreen) a("idmember");
                        final PreferenceScreen nohp_S = (PreferenceScreen) a("nohp");

                        UserViewModel userModel = new ViewModelProvider(x1()).a(UserViewModel.class);

                        userModel.getProfile().h(this, pmi -> {
                            applyProfileData(idmember_S, nohp_S, pmi);
                        });
                    }
                }
            }catch(Exception e){
                StringWriter sw = new StringWriter();
                e.printStackTrace(new PrintWriter(sw));
                z1().getSharedPreferences("crash_log", 0).edit().putString("last_crash", sw.toString()).apply();

                new Handler(Looper.getMainLooper()).post(() -> {
                    showErrorDialog(sw);
                });
            }
        }

        @Override
        public void e(Preference preference) {
            // Show DetectableCancelEditTextPreference in the app's own edit dialog
            if (preference instanceof DetectableCancelEditTextPreference) {
                PreferenceEditDialog dlg =
                    PreferenceEditDialog.newInstance(preference.t());
                dlg.N1(this, 0);
                dlg.h2(N(), "androidx.preference.PreferenceFragment.DIALOG");
                } else {
                    super.e(preference);
                }
        }

        /**
         * Applies profile data (idmember, nohp) to the preference screens,
         * once per fragment instance.
         */
        private void applyProfileData(PreferenceScreen idmember_S, PreferenceScreen nohp_S, PaymentMethodItem pmi) {
            if (!pmi.getMemberId().isEmpty() && !profileLoaded) {
                if (idmember_S != null) idmember_S.y0(pmi.getMemberId());
                if (nohp_S != null) nohp_S.y0(pmi.getPhoneNumber());
                profileLoaded = true;
            }
        }

        private void tintPasswordFieldOnToggle(EditText et) {
            et.setBackgroundTintList(
                    android.content.res.ColorStateList.valueOf(
                            T().getColor(R.color.color_accent)));
        }

        private void onExitConfirmed(DialogInterface dialog, int position) {
            dialog.dismiss();
            x1().finish();
        }

        private void copyErrorToClipboard(StringWriter sw, DialogInterface dialog, int position) {
            android.content.ClipboardManager cm = (android.content.ClipboardManager) x1().getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setPrimaryClip(android.content.ClipData.newPlainText("error", sw.toString()));
            Toast.makeText(x1(), x1().getString(R.string.successcopytoclipboard), Toast.LENGTH_SHORT).show();
        }

        private void tintPasswordField(EditText et) {
            et.setBackgroundTintList(
                    android.content.res.ColorStateList.valueOf(
                            T().getColor(R.color.color_accent)));
        }

        private static void setLockEnabled(SwitchPreferenceCompat applockPref,
                DetectableCancelEditTextPreference passwordPref, SwitchPreferenceCompat homelockPref,
                boolean hasValue) {
            if (hasValue == true) {
                applockPref.J0(true);
                if (passwordPref != null) passwordPref.C0(true);
                if (homelockPref != null) homelockPref.C0(true);
            } else {
                applockPref.J0(false);
                if (passwordPref != null) passwordPref.C0(false);
                if (homelockPref != null) homelockPref.C0(false);
            }
        }

        private boolean onAppLockToggled(SwitchPreferenceCompat applockPref,
                DetectableCancelEditTextPreference passwordPref, SwitchPreferenceCompat homelockPref,
                Preference preference, Object newValue) {
            if((boolean) newValue){
                DetectableCancelEditTextPreference dp = (DetectableCancelEditTextPreference) a("setpassword");
                if (dp != null) {
                    dp.Q0(this::tintPasswordFieldOnToggle);
                    dp.setOnResultListener(hasValue -> setLockEnabled(applockPref, passwordPref, homelockPref, hasValue));
                    V1().u(dp);
                }
            }else{
                if (passwordPref != null) passwordPref.C0(false);
                if (homelockPref != null) homelockPref.C0(false);
            }

            return true; // allow the change
        }

        private void showBiometricUnavailableDialog() {
            new AlertDialog.Builder(z1())
                    .setTitle(z1().getString(R.string.biokunabilcap))
                    .setMessage(z1().getString(R.string.fingerprintunavailablemsg))
                    .setPositiveButton(z1().getString(R.string.ok), (dialog, which) -> dialog.dismiss())
                    .setCancelable(false)
                    .show();
        }

        private static void uncheckSwitch(SwitchPreferenceCompat pref) {
            pref.J0(false);
        }

        private static void uncheckSwitchOnError(SwitchPreferenceCompat pref) {
            pref.J0(false);
        }

        private void showErrorDialog(StringWriter sw) {
            try {
                TextView tv = new TextView(x1());
                tv.setText(sw.toString());
                tv.setTextIsSelectable(true);
                tv.setPadding(32, 32, 32, 32);
                ScrollView sv = new ScrollView(x1());
                sv.addView(tv);
                new AlertDialog.Builder(x1())
                        .setTitle("Error")
                        .setView(sv)
                        .setPositiveButton(x1().getString(R.string.closekcs), this::onExitConfirmed)
                        .setNeutralButton(x1().getString(R.string.copytoclipboard), (d, which) -> copyErrorToClipboard(sw, d, which))
                        .setCancelable(false)
                        .show();
            } catch (Exception e) {
                android.util.Log.e("exxxx" , e.toString());
            }
        }

        @Override
        public void x0(Bundle savedInstanceState) {
            super.x0(savedInstanceState);
        }
    }

}
