package com.quasarix.otoreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.quasarix.otoreport.library.DatabaseHandler;

import device.ShadowCardIsoDep;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCardIsoDep.class)
public class NfcActivityTest {

    private static final byte[] UID = {0x04, 0x5A, 0x1C, 0x22, 0x6F, 0x61, (byte) 0x80};
    private static final byte[] OK = {(byte) 0x90, 0x00};

    private ActivityController<NfcActivity> controller;
    private NfcActivity activity;

    @Before
    public void setUp() throws Exception {
        ViewModelFactoryReset.reset();
        StubServer.start();
        DatabaseHandler.getInstance(RuntimeEnvironment.getApplication()).addUser("", "", "", "Budi Santoso", "", "", "",
                "Reseller", "250000", "0", "0", "0", "0", "0", StubServer.DEMO_KEY);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(true);
        controller = Robolectric.buildActivity(NfcActivity.class).setup();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String waitForNote(String key) throws InterruptedException {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        for (int i = 0; i < 300 && prefs.getString(key, "").isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return prefs.getString(key, "");
    }

    private static byte[] answer(int... bytes) {
        byte[] out = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) out[i] = (byte) bytes[i];
        return out;
    }

    private void tap(Tag tag) {
        controller.newIntent(new Intent(NfcAdapter.ACTION_TECH_DISCOVERED)
                .putExtra(NfcAdapter.EXTRA_TAG, tag).putExtra(NfcAdapter.EXTRA_ID, UID));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    // Mandiri e-money: select ok; card number 6032 9840 1234 5678; balance 150000 little-endian
    private static Tag emoneyCard() {
        return ShadowCardIsoDep.tap(UID, true, OK, answer(0x60, 0x32, 0x98, 0x40, 0x12, 0x34, 0x56, 0x78, 0x90, 0x00),
                answer(0xF0, 0x49, 0x02, 0x00, 0x90, 0x00));
    }

    @Test
    public void mandiriEmoneyCardShowsItsNumberAndBalance() {
        tap(emoneyCard());

        assertEquals(3, ShadowCardIsoDep.commands.size());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_card).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_waiting).getVisibility());
        assertEquals("6032  9840  1234  5678", text(R.id.card_uid));
        assertEquals("150.000", text(R.id.balance_value));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.read_button).getVisibility());
    }

    @Test
    public void tagCarryingNdefMessagesIsReadWithoutCrashing() {
        NdefMessage message = new NdefMessage(NdefRecord.createTextRecord("id", "OtoReport"),
                NdefRecord.createUri("https://otoreport.example"));
        controller.newIntent(new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED)
                .putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new Parcelable[]{message}));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_waiting).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_card).getVisibility());
    }

    @Test
    public void tagWithoutIsoDepIsNotDetected() {
        tap(ShadowCardIsoDep.tap(UID, false));

        assertEquals(activity.getString(R.string.desc_card_notdetected), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_card).getVisibility());
        assertTrue(ShadowCardIsoDep.commands.isEmpty());
    }

    @Test
    public void topUpButtonOpensProductPickerWithTheStandInsProductCode() throws Exception {
        String code = waitForNote("catatanemoney"); // prdemoney, asked once the member is loaded
        assertFalse(code.isEmpty());
        assertEquals("prdemoney", StubServer.lastRequest().get("act"));
        tap(emoneyCard());

        activity.findViewById(R.id.action_button).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PilihProdukActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(code, next.getStringExtra("jenis"));
        assertEquals("6032984012345678", next.getStringExtra("tujuan"));
        PilihProdukActivity picker = Robolectric.buildActivity(PilihProdukActivity.class, next).setup().get();
        TextView shown = (TextView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(shown.getText().toString().contains("jenis: " + code + "\n"));
    }
}
