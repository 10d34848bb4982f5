package com.quasarix.otoreport.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;

import androidx.preference.PreferenceManager;

import com.quasarix.otoreport.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PasswordLockTest {

    private MainActivity activity;
    private int retries;
    private int exits;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("setpassword", "4321").commit();
        DialogHelper.showPasswordLock(activity, () -> retries++, () -> exits++);
    }

    private AlertDialog press(String password, int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (password != null) ((EditText) shadowOf(dialog).getView()).setText(password);
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void rightPasswordDismisses() {
        AlertDialog dialog = press("4321", AlertDialog.BUTTON_POSITIVE);
        assertFalse(dialog.isShowing());
        assertEquals(0, retries);
        assertEquals(0, exits);
    }

    @Test
    public void wrongPasswordRetries() {
        press("1111", AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, retries);
        assertEquals(0, exits);
    }

    @Test
    public void cancelExits() {
        press(null, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(0, retries);
        assertEquals(1, exits);
    }
}
