package com.quasarix.otoreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.hardware.biometrics.BiometricManager;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;
import androidx.preference.PreferenceManager;
import androidx.preference.SwitchPreferenceCompat;

import com.quasarix.otoreport.library.GlobalVariables;
import com.quasarix.otoreport.library.PreferenceEditDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.time.Duration;
import java.util.Collections;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SettingsActivity.SettingsFragment openSettings() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        idle();
        return (SettingsActivity.SettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.settings);
    }

    // switches the app lock on and answers the password dialog (null = cancel)
    private static void switchAppLockOn(SettingsActivity.SettingsFragment fragment, String password) {
        fragment.<Preference>findPreference("gunakanapplock").performClick();
        idle();
        PreferenceEditDialog dialogFragment = (PreferenceEditDialog) fragment.getParentFragmentManager()
                .findFragmentByTag("androidx.preference.PreferenceFragment.DIALOG");
        AlertDialog dialog = (AlertDialog) dialogFragment.getDialog();
        if (password != null) {
            ((EditText) dialog.findViewById(android.R.id.edit)).setText(password);
        }
        dialog.getButton(password != null ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
    }

    private static android.app.AlertDialog answerLock(String password) {
        android.app.AlertDialog lock = ShadowAlertDialog.getLatestAlertDialog();
        EditText input = (EditText) shadowOf(lock).getView();
        input.setText(password);
        lock.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return lock;
    }

    @Test
    public void appLockPasswordSetInSettingsLocksAScreenUntilItIsEntered() {
        SettingsActivity.SettingsFragment settings = openSettings();
        SwitchPreferenceCompat applock = settings.findPreference("gunakanapplock");
        Preference password = settings.findPreference("setpassword");
        assertFalse(password.isVisible());

        switchAppLockOn(settings, null);  // cancelled: the switch goes back off
        assertFalse(applock.isChecked());
        assertFalse(password.isVisible());

        switchAppLockOn(settings, "rahasia");
        assertTrue(applock.isChecked());
        assertTrue(password.isVisible());
        assertTrue(prefs.getBoolean("gunakanapplock", false));
        assertEquals("rahasia", prefs.getString("setpassword", ""));

        // the app comes back from the background: a locked screen asks for the password
        ((GlobalVariables) app).setActive(false);
        Robolectric.buildActivity(HapusAkunActivity.class).setup();
        android.app.AlertDialog wrong = answerLock("salah");
        android.app.AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(wrong, again);
        assertTrue(again.isShowing());
        answerLock("rahasia");
        assertSame(again, ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(again.isShowing());
    }

    private ShadowBiometricManager biometrics() {
        return Shadow.extract(app.getSystemService(BiometricManager.class));
    }

    @Test
    public void fingerprintWithoutUsableBiometricsRevertsAndKeepsHomeLockHidden() {
        biometrics().setCanAuthenticate(false);
        SettingsActivity.SettingsFragment settings = openSettings();
        SwitchPreferenceCompat fingerprint = settings.findPreference("gunakanfingerprint");
        fingerprint.performClick();
        assertTrue(fingerprint.isChecked());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse(fingerprint.isChecked());
        assertFalse(settings.findPreference("gunakanhomelock").isVisible());

        biometrics().setCanAuthenticate(true);
        fingerprint.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(fingerprint.isChecked());
        assertTrue(settings.findPreference("gunakanhomelock").isVisible());
    }

    @Test
    public void soundboxTestSpeaksThePaymentTextInTheChosenVoice() {
        prefs.edit().putString("fitursb", "1").apply();
        Voice indonesian = new Voice("id-id-x-ida-local", new Locale("id", "ID"), Voice.QUALITY_HIGH,
                Voice.LATENCY_NORMAL, false, Collections.emptySet());
        ShadowTextToSpeech.addVoice(indonesian);
        Settings2Activity settings = Robolectric.buildActivity(Settings2Activity.class).setup().get();
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);

        settings.findViewById(R.id.fitursoundbox_cb).performClick();
        assertTrue(prefs.getBoolean("fitursoundbox", false));
        assertEquals(Manifest.permission.BLUETOOTH_SCAN, shadowOf(settings).getLastRequestedPermission().requestedPermissions[1]);

        settings.findViewById(R.id.mainmenutobeactivated5_i).performClick();
        ListView voices = ShadowDialog.getLatestDialog().findViewById(R.id.daftar_lv);
        assertEquals(1, voices.getAdapter().getCount());
        voices.performItemClick(voices.getAdapter().getView(0, null, voices), 0, 0);
        assertEquals("id-id-x-ida-local", prefs.getString("suarasoundbox", ""));

        settings.findViewById(R.id.testvoice_b).performClick();
        assertEquals("Pembayaran diterima", shadowOf(tts).getLastSpokenText());
        assertEquals(indonesian, shadowOf(tts).getCurrentVoice());
    }

    @Test
    public void leavingTheSoundboxSettingsShutsTheSpeechEngineDown() {
        Robolectric.buildActivity(Settings2Activity.class).setup().pause().stop().destroy();
        assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).isShutdown());
    }
}
