/*
 * Hosts the app's preference screen inside a toolbar activity and guards setup with a handler that
 * saves the stack trace and shows it in a dialog. The activity adds SettingsFragment on first
 * creation and, on Android 15+, pads its layout from window insets. The fragment inflates the
 * preference tree and links the switches: the fingerprint switch checks biometric availability and
 * controls the home-lock entry, and the app-lock switch opens a password dialog whose listener
 * then settles the lock state. It also fills summaries from stored device values and from a
 * profile observed through an activity-scoped UserViewModel.
 */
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

import androidx.activity.EdgeToEdge;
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
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                EdgeToEdge.enable(this);
            }

            super.onCreate(savedInstanceState);
            setContentView(R.layout.settings_activity);

            Window window = getWindow();

            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            toolbar.setNavigationIcon(R.drawable.ic_baseline_arrow_back_24);
            // The toolbar arrow starts MainActivity rather than going back through the back
            // dispatcher.
            toolbar.setNavigationOnClickListener(v -> {
                openMainActivity(v);
            });

            // After recreation the fragment manager restores the existing fragment, so adding it
            // only on a fresh start avoids a second copy.
            if (savedInstanceState == null) {
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.settings, new SettingsFragment())
                        .commit();
            }

            // Edge-to-edge: pad root content so toolbar and content stay visible
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                // Inset padding is applied only on Android 15+, the same versions where
                // edge-to-edge is enabled above.
                LinearLayout rootLayout = findViewById(R.id.master_container_l);
                if (rootLayout != null) {
                    WindowCompat.setDecorFitsSystemWindows(window, false);
                    ViewCompat.setOnApplyWindowInsetsListener(rootLayout, (v, insets) -> {
                        Insets systemBars = insets.getInsets(
                            WindowInsetsCompat.Type.systemBars()
                            | WindowInsetsCompat.Type.displayCutout());

                        int orientation = getResources().getConfiguration().orientation;
                        // In landscape both sides get the larger side inset, so a cutout of 80 on
                        // the left pads 80 on both sides; portrait pads only the bottom.
                        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            int horizontal = Math.max(systemBars.left, systemBars.right);
                            v.setPadding(horizontal, 0, horizontal, 0);
                            toolbar.setPadding(horizontal, 0, horizontal, 0);
                        } else {
                            v.setPadding(0, 0, 0, systemBars.bottom);
                            toolbar.setPadding(0, 0, 0, 0);
                        }
                        return WindowInsetsCompat.CONSUMED;
                    });
                }
            }

        } catch (Exception e) {
            // Any exception during setup is turned into full stack-trace text, saved under
            // "last_crash" in the private "crash_log" preferences with apply(), and shown in a
            // dialog. The dialog is posted to the main looper so it appears after onCreate has
            // returned.
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw));
            getSharedPreferences("crash_log", Context.MODE_PRIVATE).edit().putString("last_crash", sw.toString()).apply();

            new Handler(Looper.getMainLooper()).post(() -> {
                showErrorDialog(sw);
            });
        }
    }

    private void openMainActivity(View v) {
        Intent mainActivityIntent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(mainActivityIntent);
    }

    /**
     * Shows the trace in a scrollable, selectable text view. The dialog cannot be cancelled: Close
     * finishes the activity and the neutral button copies the trace to the clipboard. An exception
     * while building it is only logged.
     */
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

    /**
     * All wiring happens in onCreatePreferences, inside a try that reports failures the same way
     * the activity does.
     */
    public static class SettingsFragment extends PreferenceFragmentCompat {

        /**
         * Becomes true once a profile with a non-empty member id has been applied.
         */
        private boolean profileLoaded = false;

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            try {
                setPreferencesFromResource(R.xml.root_preferences, rootKey);

                DetectableCancelEditTextPreference passwordPref = findPreference("setpassword");
                if (passwordPref != null) {
                    // Tints the password edit field with the accent colour each time its dialog
                    // binds the field.
                    passwordPref.setOnBindEditTextListener(this::tintPasswordField);
                }

                SwitchPreferenceCompat fingerprintPref = findPreference("gunakanfingerprint");
                SwitchPreferenceCompat applockPref = findPreference("gunakanapplock");
                SwitchPreferenceCompat homelockPref = findPreference("gunakanhomelock");

            /* homelock follows fingerprint:
               - fingerprint ON with usable biometrics -> homelock enabled
               - fingerprint unusable or switched OFF  -> homelock disabled */
                if (fingerprintPref != null) {
                    // Returning true always lets the switch turn on. When biometrics are unusable,
                    // the revert is posted 500 ms later because the library applies the new value
                    // only after this listener returns, so an immediate setChecked(false) would be
                    // overwritten. Calling setChecked from code does not call this listener again,
                    // so the revert causes no loop.
                    fingerprintPref.setOnPreferenceChangeListener((preference, newValue) -> {
                        boolean on = (boolean) newValue;

                        if (on) {
                            // Turning fingerprint ON — check biometric hardware first
                            switch (BiometricAvailability.check(requireContext())) {
                                case AVAILABLE:
                                    if (homelockPref != null) {
                                        homelockPref.setVisible(true);
                                    }
                                    break;
                                // Hardware exists but nothing is enrolled: the switch is reverted
                                // and a dialog explains why, instead of a toast.
                                case NONE_ENROLLED:
                                    // Revert after a short delay, then show guided dialog
                                    new Handler(Looper.getMainLooper()).postDelayed(
                                            () -> uncheckSwitch(fingerprintPref), 500);
                                    showBiometricUnavailableDialog();
                                    if (homelockPref != null) {
                                        homelockPref.setVisible(false);
                                    }
                                    break;
                                // No usable hardware: the switch is reverted and a short toast is
                                // shown.
                                case NO_HARDWARE:
                                case HARDWARE_UNAVAILABLE:
                                    new Handler(Looper.getMainLooper()).postDelayed(
                                            () -> uncheckSwitchOnError(fingerprintPref), 500);
                                    Toast.makeText(requireContext(), R.string.toast_fingerprint_unavailable, Toast.LENGTH_SHORT).show();
                                    if (homelockPref != null) {
                                        homelockPref.setVisible(false);
                                    }
                                    break;
                                // Any other result leaves the switch on without changing home-lock
                                // visibility.
                                default:
                                    break;
                            }

                        } else if (homelockPref != null) {
                            homelockPref.setVisible(false);
                        }

                        return true; // allow the change
                    });
                }


                // Password field is enabled only while app lock is on
                if (applockPref != null) {
                    // The password entry's initial visibility follows the stored app-lock state.
                    if (applockPref.isChecked() == true) {
                        if (passwordPref != null) {
                            passwordPref.setVisible(true);
                        }
                    } else {
                        if (passwordPref != null) {
                            passwordPref.setVisible(false);
                        }
                    }
                    applockPref.setOnPreferenceChangeListener((preference, newValue) ->
                            onAppLockToggled(applockPref, passwordPref, homelockPref, preference, newValue));
                }

                // Home-lock is shown if either lock is on; the check runs only when all three
                // preferences exist.
                if (homelockPref != null && fingerprintPref != null && applockPref != null) {
                    homelockPref.setVisible(fingerprintPref.isChecked() || applockPref.isChecked());
                }

                // getActivity() is null when the fragment is detached, and then the device
                // summaries and the profile observer are skipped.
                if (getActivity() != null) {
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    // Summaries come from values stored under "imei" and "model" in the default
                    // preferences; missing keys show as empty text.
                    String imei = prefs.getString("imei", "");
                    {
                        String model = prefs.getString("model", "");

                        Preference modelPref = findPreference("model");
                        if (modelPref != null) {
                            modelPref.setSummary(model);
                        }

                        Preference imeiPref = findPreference("imei");
                        if (imeiPref != null) {
                            imeiPref.setSummary(imei);
                        }

                        final PreferenceScreen idMemberPref = findPreference("idmember");
                        final PreferenceScreen phonePref = findPreference("nohp");

                        // The model is scoped to the host activity, and observing with this
                        // fragment as owner ties the subscription to the fragment's lifecycle.
                        UserViewModel userModel = new ViewModelProvider(requireActivity()).get(UserViewModel.class);

                        userModel.getProfile().observe(this, profile -> {
                            applyProfileData(idMemberPref, phonePref, profile);
                        });
                    }
                }
            }catch(Exception e){
                // Same crash capture as in the activity, but the fragment's own dialog closes the
                // host activity.
                StringWriter sw = new StringWriter();
                e.printStackTrace(new PrintWriter(sw));
                requireContext().getSharedPreferences("crash_log", Context.MODE_PRIVATE).edit().putString("last_crash", sw.toString()).apply();

                new Handler(Looper.getMainLooper()).post(() -> {
                    showErrorDialog(sw);
                });
            }
        }

        @Override
        public void onDisplayPreferenceDialog(Preference preference) {
            // Show DetectableCancelEditTextPreference in the app's own edit dialog
            if (preference instanceof DetectableCancelEditTextPreference) {
                // Preferences of this custom type open PreferenceEditDialog, keyed by the
                // preference key. The target fragment lets the dialog reach back to this fragment,
                // and the tag is the one the library uses for its own preference dialogs. All
                // other types get the default dialog.
                PreferenceEditDialog dlg =
                    PreferenceEditDialog.newInstance(preference.getKey());
                dlg.setTargetFragment(this, 0);
                dlg.show(getParentFragmentManager(), "androidx.preference.PreferenceFragment.DIALOG");
                } else {
                    super.onDisplayPreferenceDialog(preference);
                }
        }

        /**
         * Applies profile data (idmember, nohp) to the preference screens,
         * once per fragment instance.
         */
        private void applyProfileData(PreferenceScreen idMemberPref, PreferenceScreen phonePref, PaymentMethodItem profile) {
            // An empty member id is ignored without setting the flag, so a later emission with a
            // real id still fills the summaries.
            if (!profile.getMemberId().isEmpty() && !profileLoaded) {
                if (idMemberPref != null) idMemberPref.setSummary(profile.getMemberId());
                if (phonePref != null) phonePref.setSummary(profile.getPhoneNumber());
                profileLoaded = true;
            }
        }

        /**
         * Same tint as tintPasswordField, registered each time app lock is switched on.
         */
        private void tintPasswordFieldOnToggle(EditText et) {
            et.setBackgroundTintList(
                    android.content.res.ColorStateList.valueOf(
                            getResources().getColor(R.color.color_accent)));
        }

        private void onExitConfirmed(DialogInterface dialog, int position) {
            dialog.dismiss();
            requireActivity().finish();
        }

        private void copyErrorToClipboard(StringWriter sw, DialogInterface dialog, int position) {
            android.content.ClipboardManager cm = (android.content.ClipboardManager) requireActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setPrimaryClip(android.content.ClipData.newPlainText("error", sw.toString()));
            Toast.makeText(requireActivity(), requireActivity().getString(R.string.successcopytoclipboard), Toast.LENGTH_SHORT).show();
        }

        private void tintPasswordField(EditText et) {
            et.setBackgroundTintList(
                    android.content.res.ColorStateList.valueOf(
                            getResources().getColor(R.color.color_accent)));
        }

        /**
         * Applies the value reported by the password preference's listener. True checks app lock
         * and shows the password and home-lock entries; false unchecks it and hides both. The two
         * dependent preferences may be null, but applockPref may not.
         */
        private static void setLockEnabled(SwitchPreferenceCompat applockPref,
                DetectableCancelEditTextPreference passwordPref, SwitchPreferenceCompat homelockPref,
                boolean hasValue) {
            if (hasValue == true) {
                applockPref.setChecked(true);
                if (passwordPref != null) passwordPref.setVisible(true);
                if (homelockPref != null) homelockPref.setVisible(true);
            } else {
                applockPref.setChecked(false);
                if (passwordPref != null) passwordPref.setVisible(false);
                if (homelockPref != null) homelockPref.setVisible(false);
            }
        }

        /**
         * Switching on returns true at once, so the switch shows as on while the password dialog
         * is open. The final state is set only when the preference's listener calls
         * setLockEnabled, which may uncheck it again. getPreferenceManager().showDialog routes
         * back to onDisplayPreferenceDialog, so the custom dialog is used. Switching off only
         * hides the dependent entries.
         */
        private boolean onAppLockToggled(SwitchPreferenceCompat applockPref,
                DetectableCancelEditTextPreference passwordPref, SwitchPreferenceCompat homelockPref,
                Preference preference, Object newValue) {
            if((boolean) newValue){
                // Looks up "setpassword" again instead of using passwordPref, and attaches a fresh
                // tint and listener on each switch-on.
                DetectableCancelEditTextPreference dp = (DetectableCancelEditTextPreference) findPreference("setpassword");
                if (dp != null) {
                    dp.setOnBindEditTextListener(this::tintPasswordFieldOnToggle);
                    dp.setListener(hasValue -> setLockEnabled(applockPref, passwordPref, homelockPref, hasValue));
                    getPreferenceManager().showDialog(dp);
                }
            }else{
                if (passwordPref != null) passwordPref.setVisible(false);
                if (homelockPref != null) homelockPref.setVisible(false);
            }

            return true; // allow the change
        }

        /**
         * Non-cancellable notice used when biometrics exist but none are enrolled; its only button
         * closes it.
         */
        private void showBiometricUnavailableDialog() {
            new AlertDialog.Builder(requireContext())
                    .setTitle(requireContext().getString(R.string.biokunabilcap))
                    .setMessage(requireContext().getString(R.string.fingerprintunavailablemsg))
                    .setPositiveButton(requireContext().getString(R.string.ok), (dialog, which) -> dialog.dismiss())
                    .setCancelable(false)
                    .show();
        }

        /**
         * Reverts the switch without invoking its change listener, so the home-lock visibility set
         * in the listener is left as is.
         */
        private static void uncheckSwitch(SwitchPreferenceCompat pref) {
            pref.setChecked(false);
        }

        /**
         * Same revert, used for the no-hardware cases.
         */
        private static void uncheckSwitchOnError(SwitchPreferenceCompat pref) {
            pref.setChecked(false);
        }

        /**
         * Fragment version of the error dialog: Close finishes the host activity through
         * onExitConfirmed, and the neutral button copies the trace to the clipboard.
         */
        private void showErrorDialog(StringWriter sw) {
            try {
                TextView tv = new TextView(requireActivity());
                tv.setText(sw.toString());
                tv.setTextIsSelectable(true);
                tv.setPadding(32, 32, 32, 32);
                ScrollView sv = new ScrollView(requireActivity());
                sv.addView(tv);
                new AlertDialog.Builder(requireActivity())
                        .setTitle("Error")
                        .setView(sv)
                        .setPositiveButton(requireActivity().getString(R.string.closekcs), this::onExitConfirmed)
                        .setNeutralButton(requireActivity().getString(R.string.copytoclipboard), (d, which) -> copyErrorToClipboard(sw, d, which))
                        .setCancelable(false)
                        .show();
            } catch (Exception e) {
                android.util.Log.e("exxxx" , e.toString());
            }
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }
    }

}
