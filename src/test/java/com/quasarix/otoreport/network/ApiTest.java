package com.quasarix.otoreport.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import com.quasarix.otoreport.R;
import com.quasarix.otoreport.library.StringCipher;

import app.request.SecureReportRequests;
import app.request.TicketActionSender;
import app.request.TransferRequests;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ApiTest {

    private static final String REG_ID = "fcm-token-0123456789";
    private ActivityController<FragmentActivity> controller;
    private final Object[] answer = new Object[2]; // {JSONObject or error String, thread}
    private final ResponseCallback callback = new ResponseCallback() {
        @Override public void onSuccess(JSONObject response) { answer[0] = response; answer[1] = Thread.currentThread(); }
        @Override public void onError(String error) { answer[0] = error; answer[1] = Thread.currentThread(); }
    };

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        Api.resetErrorReported();
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        PreferenceManager.getDefaultSharedPreferences(controller.get()).edit().putString("regID", REG_ID).commit();
    }

    private void await() throws InterruptedException {
        for (int i = 0; i < 300 && answer[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String dec(Map<String, String> form, String field, String key) throws Exception {
        return new String(new StringCipher().decrypt(form.get(field), key));
    }

    @Test
    public void newTicketReachesStandInAndAnswersOnMainThread() throws Exception {
        TicketActionSender.sendTicketAction(controller.get(), StubServer.DEMO_KEY, "", "Saldo terpotong",
                "Saldo terpotong dua kali untuk S10", "", callback);
        await();

        Map<String, String> form = StubServer.lastRequest();
        assertEquals("10140", form.get("D0001"));
        assertEquals(StubServer.DEMO_KEY, dec(form, "1001", ""));
        assertEquals(StubServer.DEMO_KEY, dec(form, "1011", REG_ID));
        assertEquals(REG_ID, dec(form, "1111", ""));
        assertEquals("Saldo terpotong", dec(form, "0100", ""));
        assertEquals("Saldo terpotong dua kali untuk S10", dec(form, "0111", ""));

        assertSame(Looper.getMainLooper().getThread(), answer[1]);
        JSONObject response = (JSONObject) answer[0];
        assertEquals("00", response.getString("0001"));
        String message = new String(new StringCipher().decrypt(response.getString("0011"), ""));
        StubServer.Ticket last = StubServer.tickets(StubServer.DEMO_KEY).get(StubServer.tickets(StubServer.DEMO_KEY).size() - 1);
        assertEquals("Saldo terpotong", last.judul);
        assertEquals("Tiket #" + last.id + " berhasil dibuat", message);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void http500ReachesOnError() throws Exception {
        HashMap<String, String> noSelector = new HashMap<>();
        noSelector.put("1001", "x");
        Api.sendRequest(controller.get(), 1, noSelector, callback);
        await();
        assertEquals("HTTP 500", answer[0]);
    }

    @Test
    public void unreachableServerGivesNoInternetText() throws Exception {
        Api.sendRequest(controller.get(), 0, new HashMap(), callback);
        await();
        assertEquals(controller.get().getString(R.string.error_nointernet), answer[0]);
    }

    @Test
    public void destroyedOwnerGetsNothing() throws Exception {
        synchronized (StubServer.class) { // the stand-in cannot answer while the owner goes away
            TicketActionSender.sendReport(controller.get(), StubServer.DEMO_KEY, "", "0", false, callback);
            Thread.sleep(300);
            controller.pause().stop().destroy();
        }
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(answer[0]);
    }

    @Test
    public void failedEncryptionSendsNothingAndReachesOnError() throws Exception {
        Map<String, String> before = StubServer.lastRequest();
        SecureReportRequests.sendEncryptedPartialReport(controller.get(), StubServer.DEMO_KEY, null, "081234567890", "", callback);
        await();
        assertTrue(answer[0] instanceof String);
        assertEquals(before, StubServer.lastRequest());

        answer[0] = null;
        SecureReportRequests.sendEncryptedFullReport(controller.get(), null, false, "", "Saldo terpotong", "", "", callback);
        await();
        assertTrue(answer[0] instanceof String);
        assertEquals(before, StubServer.lastRequest());
    }

    @Test
    public void beneficiaryUpdateSendsTheGivenDestination() throws Exception {
        TransferRequests.sendBeneficiaryUpdate(controller.get(), StubServer.DEMO_KEY, "add", "081234567890", "", "", callback);
        await();
        Map<String, String> form = StubServer.lastRequest();
        assertEquals("10130", form.get("D0001"));
        assertEquals("081234567890", dec(form, "1101", REG_ID));
    }

    @Test
    public void cipherRoundTripWithDefaultAndRegIdKey() throws Exception {
        StringCipher cipher = new StringCipher();
        String text = "Transaksi S10 ke 081234567890 sukses, saldo Rp 1.250.000";
        String plain = StringCipher.encode(cipher.encrypt(text, ""));
        String keyed = StringCipher.encode(cipher.encrypt(text, REG_ID));
        assertEquals(text, new String(cipher.decrypt(plain, "")));
        assertEquals(text, new String(cipher.decrypt(keyed, REG_ID)));
        assertNotEquals(plain, keyed);
        assertNotEquals(text, new String(cipher.decrypt(keyed, "")));
    }
}
