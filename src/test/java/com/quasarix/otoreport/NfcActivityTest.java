package com.quasarix.otoreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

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

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCardIsoDep.class)
public class NfcActivityTest {

    private static final byte[] UID = {0x04, 0x5A, 0x1C, 0x22, 0x6F, 0x61, (byte) 0x80};
    private static final byte[] OK = {(byte) 0x90, 0x00};

    private ActivityController<NfcActivity> controller;
    private NfcActivity activity;

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(true);
        controller = Robolectric.buildActivity(NfcActivity.class).setup();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tap(Tag tag) {
        controller.newIntent(new Intent(NfcAdapter.ACTION_TECH_DISCOVERED)
                .putExtra(NfcAdapter.EXTRA_TAG, tag).putExtra(NfcAdapter.EXTRA_ID, UID));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void mandiriEmoneyCardShowsItsNumberAndBalance() {
        // select ok; card number 6032 9840 1234 5678; balance 150000 little-endian (F0 49 02 00)
        tap(ShadowCardIsoDep.tap(UID, true, OK,
                new byte[]{0x60, 0x32, (byte) 0x98, 0x40, 0x12, 0x34, 0x56, 0x78, (byte) 0x90, 0x00},
                new byte[]{(byte) 0xF0, 0x49, 0x02, 0x00, (byte) 0x90, 0x00}));

        assertEquals(3, ShadowCardIsoDep.commands.size());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_card).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_waiting).getVisibility());
        assertEquals("6032  9840  1234  5678", text(R.id.card_uid));
        assertEquals("150.000", text(R.id.balance_value));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.read_button).getVisibility());
    }

    @Test
    public void tagWithoutIsoDepIsNotDetected() {
        tap(ShadowCardIsoDep.tap(UID, false));

        assertEquals(activity.getString(R.string.desc_card_notdetected), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_card).getVisibility());
        assertTrue(ShadowCardIsoDep.commands.isEmpty());
    }
}
