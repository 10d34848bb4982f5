package com.quasarix.otoreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;

import com.quasarix.otoreport.library.DatabaseHandler;
import com.quasarix.otoreport.library.GlobalVariables;
import com.quasarix.otoreport.library.StringCipher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HapusAkunTest {

    private static final String KEY = "HPS0001";
    private final Context app = RuntimeEnvironment.getApplication();
    private HapusAkunActivity screen;

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    // a signed-in member the stand-in holds, the app lock on; the screen opens behind the lock
    @Before
    public void openBehindTheLock() throws Exception {
        // AndroidViewModelFactory caches the first test's Application in a static: forget it
        ReflectionHelpers.setStaticField(ViewModelProvider.AndroidViewModelFactory.class, "_instance", null);
        StubServer.start();
        StubServer.addMember(KEY, "Toko Hapus", "Reseller", 50000);
        DatabaseHandler.getInstance(app).addUser("", "", KEY, "Toko Hapus", "081200001111", "", "", "Reseller",
                "50000", "0", "0", "0", "0", "0", KEY);
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("gunakanapplock", true).putString("setpassword", "rahasia").commit();
        ((GlobalVariables) app).setActive(false);

        screen = Robolectric.buildActivity(HapusAkunActivity.class).setup().get();
        AlertDialog lock = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(lock).getView()).setText("rahasia");
        lock.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        View deskripsi = screen.findViewById(R.id.deskripsi);
        await(() -> deskripsi.getVisibility() == View.VISIBLE);
        assertTrue(((TextView) deskripsi).getText().toString().startsWith("Hapus akun Toko Hapus"));
        screen.findViewById(R.id.tutupform).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.bungkushelp).getVisibility());
    }

    @Test
    public void deletionWithAReasonReachesTheStandInAndLogsOut() throws Exception {
        ((EditText) screen.findViewById(R.id.txtketerangan)).setText("Tidak dipakai lagi");
        screen.findViewById(R.id.btnokeh).performClick();
        await(() -> StubServer.member(KEY) == null);
        assertEquals("Tidak dipakai lagi",
                new String(new StringCipher().decrypt(StubServer.lastRequest().get("0111"), "")));

        await(() -> ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE)
                .getText().toString().equals(app.getString(R.string.txtbtn04))
                && app.getString(R.string.judulsuccess).equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent logout = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), logout.getComponent().getClassName());
        assertTrue(logout.getBooleanExtra("logout", false));

        Robolectric.buildActivity(MainActivity.class, logout).setup();
        await(() -> DatabaseHandler.getInstance(app).getUser().getMemberId().isEmpty());
    }

    @Test
    public void sessionExpiredAnswerToTheDeletionLogsOut() throws Exception {
        StubServer.member(KEY).logout = true;
        ((EditText) screen.findViewById(R.id.txtketerangan)).setText("Tidak dipakai lagi");
        screen.findViewById(R.id.btnokeh).performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "Sesi berakhir".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(screen).getNextStartedActivity().getBooleanExtra("logout", false));
    }

    @Test
    public void anEmptyReasonIsNotSent() {
        screen.findViewById(R.id.btnokeh).performClick();
        assertEquals(app.getString(R.string.mohonisijumlah), ShadowToast.getTextOfLatestToast());
        assertNotEquals("10121", StubServer.lastRequest().get("D0001"));
        assertNotNull(StubServer.member(KEY));
    }
}
