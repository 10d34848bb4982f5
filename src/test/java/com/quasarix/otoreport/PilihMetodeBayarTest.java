package com.quasarix.otoreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.quasarix.otoreport.library.DatabaseHandler;
import com.quasarix.otoreport.library.GlobalVariables;
import com.quasarix.otoreport.library.StringCipher;
import com.quasarix.otoreport.network.Api;

import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stub.StubServer;

/** Checkout: balance and e-wallet payment through the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PilihMetodeBayarTest {

    private static int counter;
    private String key;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        Api.resetErrorReported();
        ViewModelFactoryReset.reset();
        key = "BYR" + (++counter) + System.nanoTime() % 100000;
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        DatabaseHandler.getInstance(RuntimeEnvironment.getApplication()).addUser("", "", key, "Toko Bayar",
                "081200000000", "", "", "1", "100000", "0", "0", "0", "0", "0", key);
    }

    private PilihMetodeBayar start(long saldo) {
        StubServer.addMember(key, "Toko Bayar", "1", saldo).ewallet[1] = 20000;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PilihMetodeBayar.class)
                .putExtra("kodeproduk", "S10").putExtra("tujuan", "081211112222").putExtra("jenis", "pulsa")
                .putExtra("qty", "1").putExtra("hargabulk", "10.500").putExtra("hargajual", "10500");
        return Robolectric.buildActivity(PilihMetodeBayar.class, intent).setup().get();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 750 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static String text(PilihMetodeBayar activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks the confirmation button of the dialog shown last. */
    private static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void pay(PilihMetodeBayar activity) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        activity.findViewById(R.id.bayar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals(dialog, ShadowAlertDialog.getLatestAlertDialog());
        confirm();
    }

    private static void awaitMessage(String message) throws InterruptedException {
        await(() -> ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && message.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
    }

    @Test
    public void payingWithBalanceOpensResultWithStandInAnswer() throws Exception {
        prefs.edit().putBoolean("gunakanapplock", true).putString("setpassword", "1234").commit();
        PilihMetodeBayar activity = start(100000);
        // the app lock asks for the password first
        AlertDialog lock = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(lock).getView()).setText("1234");
        confirm();
        await(() -> text(activity, R.id.footerText1).contains("S10"));
        assertEquals("10.500", text(activity, R.id.hargaProduk));

        pay(activity);
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(TransaksiProsesActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("S10", result.getStringExtra("produk"));
        assertEquals("081211112222", result.getStringExtra("tujuan"));
        assertEquals("10500", result.getStringExtra("harga"));
        assertEquals(89500, StubServer.member(key).saldo);
        await(() -> text(activity, R.id.priceValue).equals("89500"));

        TransaksiProsesActivity screen = Robolectric.buildActivity(TransaksiProsesActivity.class, result).setup().get();
        assertEquals(result.getStringExtra("kodetransaksi"),
                ((TextView) screen.findViewById(R.id.kodetransaksi)).getText().toString());
        assertTrue(result.getStringExtra("kodetransaksi").startsWith("TRX"));
    }

    @Test
    public void choosingAnEwalletShowsItsFeeAndTheTotal() throws Exception {
        prefs.edit().putString("fiturewallet", "1").commit();
        ((GlobalVariables) RuntimeEnvironment.getApplication()).setActive(true);
        PilihMetodeBayar activity = start(100000);
        await(() -> text(activity, R.id.ewallet2Name).equals("OVO"));
        assertEquals("20000", text(activity, R.id.ewallet2Fee));

        activity.findViewById(R.id.layoutEwallet2).performClick();
        assertEquals("1500", text(activity, R.id.rincianBiaya));
        assertEquals("12.000", text(activity, R.id.totalPembelian));

        // paying with it pre-submits (D0001 1021), then opens the e-wallet's page
        pay(activity);
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("1021", StubServer.lastRequest().get("D0001"));
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://pay.otoreport.example/ovo", web.getStringExtra("target"));
        assertEquals("OVO", web.getStringExtra("kodeewallet"));
    }

    @Test
    public void shortBalanceShowsTheStandInMessage() throws Exception {
        ((GlobalVariables) RuntimeEnvironment.getApplication()).setActive(true);
        PilihMetodeBayar activity = start(5000);
        pay(activity);
        awaitMessage("Saldo tidak mencukupi untuk transaksi Rp 10500");
        assertEquals(5000, StubServer.member(key).saldo);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void duplicateGuardResendsWithNewUuidAfterConfirming() throws Exception {
        ((GlobalVariables) RuntimeEnvironment.getApplication()).setActive(true);
        PilihMetodeBayar activity = start(100000);
        pay(activity);
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        shadowOf(activity).getNextStartedActivity();

        pay(activity);
        awaitMessage("S10 ke 081211112222 sudah dibeli hari ini. Ulangi transaksi?");
        assertEquals("", prefs.getString("uuid", ""));
        confirm();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);

        String uuid = prefs.getString("uuid", "");
        assertEquals(36, uuid.length());
        Map<String, String> form = StubServer.lastRequest();
        assertEquals(uuid, new String(new StringCipher().decrypt(form.get("uuid"), "")));
        assertEquals("1", new String(new StringCipher().decrypt(form.get("0010"), "")));
        assertEquals(100000 - 2 * 10500, StubServer.member(key).saldo);
    }
}
